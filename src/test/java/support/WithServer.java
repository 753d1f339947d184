package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.IAppImpl;
import com.sy.lovehome.hepler.TempUser;

import two.sy.lovehome.helper.Const;
import wapservice.Store;
import wapservice.WapServer;

/**
 * Starts the web-service replacement for one test, points the app at it, grants the permissions the
 * manifest asks for (as the device's user would) and clears the app's process-wide state.
 */
public class WithServer extends ExternalResource {
	public WapServer server;

	@Override
	protected void before() throws Exception {
		server = WapServer.start();
		IAppImpl.servicesURL = server.url();
		com.sy.lovehome.TuanGouDetailActivity.geocodeURL = server.geocodeUrl();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		TempUser.setUser(null);
		DifferentLogin.setLoginNum(0);
		Const.CustomerId = Const.ProjectId = Const.ProjectNumber = Const.ProjectName = "";
		Const.PurchaseID = Const.PurchaseName = "";
	}

	@Override
	protected void after() {
		server.stop();
		// the app's timers keep posting to its screens: let what they posted run within this test
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Runs the main looper until the condition holds (the app's requests run on their own threads). */
	public static void until(String what, Callable<Boolean> condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!holds(condition)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits for an alert dialog showing the message. */
	public static AlertDialog dialog(final String message) throws InterruptedException {
		until("a dialog saying " + message, () -> message.equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a dialog's button and runs what the press posts. */
	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the dialog's positive button. */
	public static void ok(AlertDialog dialog) {
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	/** The class name of the screen the activity started. */
	public static String next(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** The screen the activity started, built. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The city the home screen keeps (written at first start). */
	public static void city(String name) {
		RuntimeEnvironment.getApplication().getSharedPreferences("city_info", 0).edit().putString("cityname", name).commit();
	}

	/** A customer as registering makes one (password 123456, phone 13800000001); its record. */
	public JSONObject user(String customerId, String loginName) {
		JSONObject u = Store.obj("customerId", customerId, "loginName", loginName, "password", "123456", "email", "",
				"tel", "13800000001", "province", "上海", "city", "上海市", "headImg", "", "points", "0", "coupon", "0",
				"money", "0");
		server.store.list("users").add(u);
		return u;
	}

	/** The customer, logged in as LoginActivity leaves it; its record. */
	public JSONObject logIn(String customerId, String loginName) {
		Users user = new Users();
		user.setCustomerId(customerId);
		user.setLoginName(loginName);
		TempUser.setUser(user);
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("customerId", customerId)
				.putString("loginName", loginName).commit();
		return user(customerId, loginName);
	}

	private static boolean holds(Callable<Boolean> condition) {
		try {
			return condition.call();
		} catch (Exception e) {
			return false;
		}
	}
}
