package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;

import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.IAppImpl;
import com.sy.lovehome.hepler.TempUser;

import two.sy.lovehome.helper.Const;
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

	private static boolean holds(Callable<Boolean> condition) {
		try {
			return condition.call();
		} catch (Exception e) {
			return false;
		}
	}
}
