/*
 * Checks the push-message service and the alarm toast under Robolectric, with the WithServer rule
 * supplying the replacement server and clearing process-wide state before each test. The first
 * test stores a city, feeds the location client a canned fix and starts the service. It waits
 * until the longitude is saved in preferences, then triggers the push through the service's
 * handler. It checks the request the server recorded, then follows the notification's intent into
 * NotifyActivity. The second test calls the alarm receiver directly and reads the latest toast.
 */
package com.sy.lovehome.hepler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.sy.lovehome.NotifyActivity;
import com.sy.lovehome.R;
import com.sy.lovehome.naozhong.AlarmReceiver;

import support.WithServer;

/** Push messages for the device's place and the alarm toast. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
	@Rule
	public WithServer app = new WithServer();

	@Test
	public void messageForThePlaceArrivesAsANotificationThatOpensIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The stored city becomes the last field of the push request checked after the wait.
		WithServer.city("上海");
		// The request is expected to carry y (121.47) before x (31.23), and the longitude kept in
		// preferences is the y value.
		LocationClient.setTestResult("{\"content\":{\"point\":{\"x\":\"31.23\",\"y\":\"121.47\"}}}");
		try {
			MessageService service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1).get();
			// Waiting for the saved longitude means the fix has been handled before the push is
			// triggered, so the request can carry the coordinates.
			WithServer.until("the fix kept", () -> "121.47".equals(
					context.getSharedPreferences("test", 0).getString("Location_longitude", null)));
			service.myHandler.sendEmptyMessage(2);
			final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			WithServer.until("the notification", () -> shadowOf(nm).size() == 1);
		} finally {
			// Cleared in finally so the canned fix cannot leak into later tests, even when a wait
			// times out.
			LocationClient.setTestResult(null);
		}
		// Only the last recorded call is checked, since earlier calls may come from the service
		// starting up.
		String sent = app.server.calls.get(app.server.calls.size() - 1);
		assertTrue(sent, sent.startsWith("PushFactory.SendPushMessage||") && sent.endsWith("|121.47|31.23|上海"));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The saved intent is what tapping the notification would start.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NotifyActivity.class.getName(), open.getComponent().getClassName());
		NotifyActivity shown = Robolectric.buildActivity(NotifyActivity.class, open).setup().get();
		assertEquals("上海地板团购会本周六开幕，欢迎报名！", WithServer.text(shown, R.id.tvNotify_message));
	}

	@Test
	public void alarmBroadcastShowsItsToast() {
		// onReceive is called directly with an empty intent, and the assertion reads the newest
		// toast Robolectric recorded.
		new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		assertEquals("你设置的闹钟时间到了", ShadowToast.getTextOfLatestToast());
	}
}
