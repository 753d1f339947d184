/*
 * Keeps a worker thread that checks the clock every second. At 10:30 each day, if a login and a
 * project id are saved in shared preferences, it requests that day's reminders for the project.
 * The reply comes back through mHandler, which posts a notification opening ZhuangXiuBaoActivity
 * when the reminder list is not empty. isRun links onDestroy to the worker loop.
 */
package two.sy.lovehome.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;

import com.sy.lovehome.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import two.sy.lovehome.activity.ZhuangXiuBaoActivity;
import two.sy.lovehome.entity.RemindInfo;
import two.sy.lovehome.thread.GetProjectRemindInfoThread;

@SuppressLint("HandlerLeak")
public class NetworkService extends Service {
	/**
	 * This handler is built with the no-argument constructor during service construction, so it
	 * binds to the main looper. As a result, handleMessage runs on the main thread, not on the
	 * worker.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 1:
				RemindInfo res = (RemindInfo) msg.obj;
				int len=res.getList().size();
				if (len != 0) {
					addNotification("亲,您有新的消息了,请点击查看!", NetworkService.this);
				}
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private Thread thread;
	private String android_id;
	private int count = 0;
	/**
	 * isRun is volatile because onDestroy writes it on the main thread while the worker loop reads
	 * it.
	 */
	private volatile boolean isRun = true;
	/**
	 * firedDay holds the day of year of the last fetch. Its start value of -1 lets the first
	 * matching minute fire; hour and min fix the trigger at 10:30.
	 */
	private int firedDay = -1;
	private int hour = 10;
	private int min = 30;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		isRun = true;
		// The worker is created once per service instance, so a repeated startService call only
		// sets isRun again.
		if (thread == null) {
			thread = new Thread(new Runnable() {

				@Override
				public void run() {
					while (isRun) {
						judge();
						try {
							// With one-second ticks, the check fires on the first tick inside the
							// target minute, once per day.
							Thread.sleep(1000);
						} catch (InterruptedException e) {

							e.printStackTrace();
						}
					}
				}

				// Once a day during hour:min, fetch reminders for the saved project of a logged-in user
				private void judge() {
					Calendar c = Calendar.getInstance();
					if (c.get(Calendar.HOUR_OF_DAY) == hour
							&& c.get(Calendar.MINUTE) == min
							&& c.get(Calendar.DAY_OF_YEAR) != firedDay) {
						// Example: the tick at 10:30:00 on day 45 sets firedDay to 45, so the
						// later ticks of that minute fail the day test.
						firedDay = c.get(Calendar.DAY_OF_YEAR);
						SharedPreferences user_info=getSharedPreferences("user_info", 0);
						if (user_info.getString("loginName", null)!=null&&user_info.getString("pass", null)!=null) {
							SharedPreferences lixiang = getSharedPreferences(
									"lixiang", 0);
							if (lixiang.getString("projectid", null) != null) {
								// No start() follows this constructor. The BaseThread subclasses
								// shown start themselves from setParms. The reply reaches mHandler
								// as what 1, and the date is sent in yyyy-MM-dd form.
								new GetProjectRemindInfoThread(mHandler, 1,
										lixiang.getString("projectid", null),
										fomatDate(new Date()), "", "");
							}
						}
						
					}
				}
			});
			thread.start();
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	private void addNotification(String content, Context context) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.icon_lovehome,
				content, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = new Intent(context,
				ZhuangXiuBaoActivity.class);
		notificationIntent.putExtra("isPush", true);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, "装修掌中宝", content,
				contentIntent);
		// Cancelling and reposting id 0 keeps at most one of these notifications, replacing any
		// earlier one.
		mNotificationManager.cancel(0);
		mNotificationManager.notify(0, notification);
	}

	// Restarts the service whenever it is destroyed
	@Override
	public void onDestroy() {
		// This ends the old worker loop after its current sleep. The restart below is served by a
		// new instance, which builds its own thread.
		isRun = false;
		Intent localIntent = new Intent();
		localIntent.setClass(this, NetworkService.class);
		startService(localIntent);
	}

	private String fomatDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String str = format.format(date);
		return str;
	}

}
