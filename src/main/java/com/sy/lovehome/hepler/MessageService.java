/*
 * Runs as an unbound background service. It periodically requests the device location, caches the
 * coordinates in the "test" preferences, asks the server for a push message and shows any message
 * as a notification. onCreate starts the location client and a Timer. Each tick, when a network is
 * available, posts message 2 to myHandler, which calls getLocationInfo. When the client accepts
 * the request, getLocationInfo calls getServerMessage, and that starts a MessageServierDwonLoad
 * thread holding myHandler. Location data arrives through MyReceiveListenner into logMsg.
 * Notification objects are built in onStart, so onStart must run before a message 1 is handled.
 */
package com.sy.lovehome.hepler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.location.LocServiceMode;
import com.baidu.location.LocationChangedListener;
import com.baidu.location.LocationClient;
import com.baidu.location.ReceiveListener;
import com.sy.lovehome.NotifyActivity;
import com.sy.lovehome.R;
import com.sy.lovehome.download.MessageServierDwonLoad;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MessageService extends Service {

    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    /**
     * ID for the next notification, starting at 1000.
     */
    private int messageNotificationID = 1000;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;
    private String mData;
    /**
     * isOpenLocation records that the client was started; isOpenLocationTask records that the
     * timer runs. Together they make repeated open or close calls harmless.
     */
    private boolean isOpenLocation = false;

    private boolean isOpenLocationTask = false;

    private LocationClient mLocationClient = null;
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, used both as the first timer delay and as the period.
     */
    private static int myTime = 2 * 60 * 60 * 1000;// 默认时间：2小时

    private static String TAG = "locationApplicationBeanError";
    String serverMessage;
    SharedPreferences city;
    SharedPreferences user_info;
    SharedPreferences test;
    SharedPreferences notify_message;

    /**
     * Created with the service on the main thread, so its work is serialized with the service
     * callbacks.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    String serverMessage = bundle.getString("message"); // 广播
                    if (serverMessage != null) {

                        // 保存最后一条通知
                        notify_message = getSharedPreferences("notify_message", 0);
                        // commit writes synchronously, so the last message is stored before the
                        // notification is posted.
                        SharedPreferences.Editor mEdit = notify_message.edit();
                        mEdit.putString("msg", serverMessage);
                        mEdit.commit();
                        // Uses messageNotification and messagePendingIntent, both created in
                        // onStart.
                        messageNotification.setLatestEventInfo(MessageService.this, "我爱我家通知", serverMessage, messagePendingIntent);
                        messageNotificatioManager.notify(messageNotificationID, messageNotification);
                        // Each message gets its own ID (1000, 1001, ...), so notifications stack
                        // instead of replacing each other.
                        messageNotificationID = messageNotificationID + 1;
                    }
                    break;
                case 2:// 定位
                    // Posted by the timer task; it moves the location request onto this thread.
                    getLocationInfo();
                    break;
                default:
                    break;

            }

            super.handleMessage(msg);
        }

    };

    /**
     * Index 0 is parsed from the response's "y" field and index 1 from its "x" field; see logMsg.
     */
    private double[] jingweidu = new double[2];// longitude 经度、 latitude 纬度

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The client must exist before openLocationTask configures and starts it.
        mLocationClient = new LocationClient(this);
        openLocationTask();
    }

    @Override
    public void onDestroy() {
        // Stops the client and cancels the timer, so no tick runs after the service ends.
        closeLocationTask();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        city = getSharedPreferences("city_info", 0);
        user_info = getSharedPreferences("user_info", 0);
        test = getSharedPreferences("test", 0);

        // 初始通知图标
        messageNotification = new Notification(R.drawable.notifiny, "消息通知", System.currentTimeMillis());
        messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        messageIntent = new Intent(this, NotifyActivity.class);
        messageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and flags 0, so every notification shares this one PendingIntent to
        // NotifyActivity.
        messagePendingIntent = PendingIntent.getActivity(MessageService.this, 0, messageIntent, 0);

        super.onCreate();
        super.onStart(intent, startId);
    }

    /*
     * 从服务器获取信息
     */

    public void getServerMessage() {
        city = getSharedPreferences("city_info", 0);
        user_info = getSharedPreferences("user_info", 0);
        test = getSharedPreferences("test", 0);

        // Sends nothing until both coordinates are cached by setLocalJingweidu. Ticks before the
        // first location response therefore do nothing.
        if (test.getString("Location_longitude", null) != null && test.getString("Location_latitude", null) != null) {
            if (user_info.getString("customerId", null) != null) { // 如果是登录用户
                // Order sent: customer id, device id, longitude, latitude, city name. The guest
                // branch sends an empty customer id instead.
                String[] msg = { user_info.getString("customerId", null), getPhoneID(), test.getString("Location_longitude", null), test.getString("Location_latitude", null), city.getString("cityname", null) };
                String parms1 = Helper.getString(msg);
                Object[] methodparms = { "type", "strFunction", "parmList" };
                Object[] parms = { "PushFactory", "SendPushMessage", parms1 };
                // Runs the request on a new thread and hands it myHandler.
                new Thread(new MessageServierDwonLoad(myHandler, methodparms, parms)).start();
            } else {
                String[] msg = { "", getPhoneID(), test.getString("Location_longitude", null), test.getString("Location_latitude", null), city.getString("cityname", null) };
                String parms1 = Helper.getString(msg);
                Object[] methodparms = { "type", "strFunction", "parmList" };
                Object[] parms = { "PushFactory", "SendPushMessage", parms1 };
                new Thread(new MessageServierDwonLoad(myHandler, methodparms, parms)).start();
            }
        }
    }

    // 获取手机串码
    public String getPhoneID() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission and may return null.
        String phoneMark = tm.getDeviceId();
        return phoneMark;
    }

    // 字符串转换为double，失败时返回0
    private double stringToDouble(String text) {
        // Returns 0 for null, blank or unparseable text. For example, " 12.5 " gives 12.5, and
        // "abc" gives 0 plus a log line.
        double d = 0;
        if (text != null && !text.trim().equals("")) {
            try {
                d = Double.parseDouble(text.trim());
            } catch (NumberFormatException e) {
                Log.i(TAG, "string转换成double 失败 ");
            }
        }
        return d;
    }

    private void logMsg(String str) {
        try {
            mData = str.trim();
            Log.i(TAG, "进入了定位 定时器 更新了经纬度方法  -- 信息：" + mData);
            // Expects content.point.x and content.point.y. Invalid JSON or a missing key throws
            // into the catch below, leaving jingweidu and the cache unchanged.
            JSONObject jsonObject = new JSONObject(mData);
            JSONObject jsonjingweidu = jsonObject.getJSONObject("content").getJSONObject("point");
            String longitude = jsonjingweidu.getString("y");// 经度
            String latitude = jsonjingweidu.getString("x");// 纬度
            // Coordinates that fail to parse become 0 and are still cached.
            jingweidu = new double[] { stringToDouble(longitude), stringToDouble(latitude) };
            Log.i(TAG, "longitude :" + jingweidu[0] + "latitude : " + jingweidu[1]);
            setLocalJingweidu();

        } catch (Exception e) {
            Log.i(TAG, "更新操作异常" + e.toString());
        }
    }

    /**
     * Receives each raw location response from the client and passes it to logMsg.
     */
    private class MyReceiveListenner implements ReceiveListener {

        @Override
        public void onReceive(String strData) {
            logMsg(strData);

        }
    }

    private class MyLocationChangedListener implements LocationChangedListener {

        @Override
        // 当定位的位置发生改变的时候,由LocationClien进行调用
        public void onLocationChanged() {
        }

    }

    private void startLocation() {
        try {
            // Registers the listener and starts the client only once; closeLocation clears the
            // flag.
            if (!isOpenLocation) {

                mLocationClient.setCoorType("bd09ll");// 百度09经纬度坐标系
                // Gives the client myLocationTime (7,150,000 ms) as its own interval, 50 seconds
                // under the timer period.
                mLocationClient.setTimeSpan(myLocationTime);
                mLocationClient.setAddrType("street_number");
                mLocationClient.setServiceMode(LocServiceMode.Immediat);
                mLocationClient.addRecerveListener(new MyReceiveListenner());// 添加数据监听
                mLocationClient.start();
                isOpenLocation = true;// 在第一次打开主动定位的时候，将此变量置为true，这里主动定位的方法只能调用一次。
            }
        } catch (Exception e) {
            Log.i(TAG, "打开定位异常" + e.toString());
        }

    }

    /*
     * 关闭定位业务对象。
     */
    private void closeLocation() {
        try {
            mLocationClient.stop();
            isOpenLocation = false;
        } catch (Exception e) {
            Log.i(TAG, "结束定位异常" + e.toString());
        }

    }

    /*
     * 定位用到的成员变量
     */
    private Timer myLocationTimer = null;
    private TimerTask myLocationTimerTask = null;
    private int myLocationTime = 7150 * 1000;// 定位请求间隔（毫秒）

    private void initLocationTime() {
        // A Timer cannot be reused after cancel. closeLocationTask nulls the field, so reopening
        // creates a new Timer here.
        if (myLocationTimer == null) {
            Log.i(TAG, "myLocationTimer 已经被清空了");
            myLocationTimer = new Timer();
        } else {
            Log.i(TAG, "myLocationTimer 已经存在");
        }
    }

    private void initLocationTimeTask() {

        // A TimerTask can be scheduled only once, so each open builds a new one.
        myLocationTimerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread and only posts a message. Ticks without an available
                // network are skipped.
                if (NetWorkStatus()) {
                    myHandler.sendEmptyMessage(2);
                }
            }

        };

    }

    /**
     * 获取网络连接状态
     */
    private boolean NetWorkStatus() {
        boolean netSataus = false;
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        cwjManager.getActiveNetworkInfo();
        // A null active network counts as unavailable.
        if (cwjManager.getActiveNetworkInfo() != null) {
            netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
        }

        return netSataus;
    }

    private void initLocationTimeAndTimeTask() {
        initLocationTime();
        initLocationTimeTask();
    }

    private void destroyLocationTimeAndTimeTask() {
        myLocationTimer = null;
        myLocationTimerTask = null;
    }

    /*
     * 主动请求获取定位位置
     */
    public void openLocationTask() {
        try {
            if (!isOpenLocationTask) {
                startLocation();// 首先主动去定位一次，然后开启定时任务，每隔一段时间定位一次。
                initLocationTimeAndTimeTask();// 初始化定位定时器资源
                // The first tick comes after myTime and then every myTime. No tick runs
                // immediately.
                myLocationTimer.schedule(myLocationTimerTask, myTime, myTime);
                Log.i(TAG, " 打开了定位定时器线程 ");
                isOpenLocationTask = true;
            } else {
                Log.i(TAG, " 已经开启了定位定时器线程 ");
            }
        } catch (Exception e) {
            Log.i(TAG, "打开定位定时器线程 异常" + e.toString());
        }

    }

    public void getLocationInfo() {
        // Only a return of 0 leads to getServerMessage, which sends whatever coordinates are
        // cached at that moment. Every other code is only logged.
        int self = mLocationClient.getLocation();
        String TAGfont = "getLocationInfo() : ";
        switch (self) {
            case 2:
                Log.i(TAG, TAGfont + "没有监听函数。 ");
                break;
            case 1:
                Log.i(TAG, TAGfont + "SDK还未启动。");
                break;
            case 6:
                Log.i(TAG, TAGfont + "请求间隔过短。 ");
                break;
            case 0:
                Log.i(TAG, TAGfont + "正常。");
                getServerMessage();// 定位成功以后请求服务器获取信息
                break;
            default:
                Log.i(TAG, TAGfont + "其他原因\t");
                break;
        }

    }

    /**
     * 关闭定位功能
     */
    public void closeLocationTask() {
        try {
            // Stops the client, cancels the timer and drops both timer references, so a later
            // openLocationTask rebuilds everything.
            if (isOpenLocationTask) {
                closeLocation();
                myLocationTimer.cancel();
                destroyLocationTimeAndTimeTask();
                Log.i(TAG, " 关闭了定位定时器线程 ");
                isOpenLocationTask = false;
            } else {
                Log.i(TAG, " 已经关闭了定位定时器线程 ");
            }
        } catch (Exception e) {
            Log.i(TAG, "关闭定位定时器线程异常: " + e.toString());
        }
    }

    /**
     * 缓存地理位置到本地。
     *
     * @return int 成功返回1，失败返回0
     */
    private int setLocalJingweidu() {
        // Returns 1 on success and 0 on failure.
        int b = 1;
        try {
            SharedPreferences usersetting = getApplicationContext().getSharedPreferences("test", MODE_PRIVATE);
            SharedPreferences.Editor userinfoeditor = usersetting.edit();
            // Stored as strings, for example 116.4 becomes "116.4". getServerMessage checks these
            // keys before sending.
            userinfoeditor.putString("Location_longitude", "" + jingweidu[0]);
            userinfoeditor.putString("Location_latitude", "" + jingweidu[1]);
            userinfoeditor.commit();
        } catch (Exception e) {
            Log.i(TAG, "  保存经纬度，到本地失败" + e.toString());
            b = 0;
        }
        return b;
    }

    /**
     * 获取缓存在本地的地理位置。 A[0] 经度 longitude A[1] 纬度 latitude
     * <p>
     * 如果没有获取到，则返回经度纬度均为0
     *
     * @return double[]
     */
    private double[] getLocalJingweidu() {
        // Missing keys read as "0" and give 0.0. A stored non-number resets both values to 0.0.
        double[] jinweidu = {0.0, 0.0};
        try {
            SharedPreferences usersetting = getApplicationContext().getSharedPreferences("test", MODE_PRIVATE);
            double longitude = Double.parseDouble(usersetting.getString("Location_longitude", "0"));
            double latitude = Double.parseDouble(usersetting.getString("Location_latitude", "0"));
            jinweidu[0] = longitude;
            jinweidu[1] = latitude;
        } catch (NumberFormatException e) {
            jinweidu = new double[]{0.0, 0.0};
            Log.i(TAG, "空值异常" + e.toString());
        } catch (Exception e) {
            jinweidu = new double[]{0.0, 0.0};
            Log.i(TAG, "获取异常" + e.toString());
        }
        return jinweidu;
    }

}
