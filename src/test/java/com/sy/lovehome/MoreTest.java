/*
 * Tests cover the More screen: each entry opening its screen, feedback that needs a login before
 * it is stored, and dialling the chosen city's hotline from the feedback and cart screens. While
 * TempUser holds no user, the personal centre entry opens LoginActivity. The feedback test checks
 * that nothing is stored before the login and that the text is stored once the same form is
 * submitted again after it.
 */
package com.sy.lovehome;

import static com.sy.lovehome.AccountTest.dialogAfter;
import static com.sy.lovehome.AccountTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.ok;
import static support.WithServer.text;
import static support.WithServer.type;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.TempUser;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import support.WithServer;

/** The More screen's entries, help, about, feedback and the city hotline. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	@Rule
	public WithServer app = new WithServer();

	@Test
	public void moreEntriesOpenTheirScreens() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// rows[i] must open screens[i]; asSubclass lets next return the started screen typed as an
		// Activity, which must not be finishing.
		int[] rows = { R.id.LinearMyCenter, R.id.LinearShiBie, R.id.LinearYiJian, R.id.LinearLayouthelp,
				R.id.LinearLayoutAbout, R.id.LinearLayoutAboutZXB };
		Class<?>[] screens = { LoginActivity.class, CaptureActivity.class, YiJianActivity.class, HelpActivity.class,
				AboatActivity.class, AboatZXBActivity.class };
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			Activity screen = next(more, screens[i].asSubclass(Activity.class));
			assertFalse(screen.isFinishing());
		}
		// With a user set, the personal centre entry opens MyCenterActivity instead of login.
		TempUser.setUser(new Users());
		more.findViewById(R.id.LinearMyCenter).performClick();
		assertEquals(MyCenterActivity.class.getName(), next(more));
	}

	@Test
	public void feedbackIsStoredOnceLoggedIn() throws Exception {
		// Creates the account used to log in below; its id c-1 is the one the stored feedback
		// carries.
		app.user("c-1", "zhangsan");
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		WithServer.city("上海");
		more.findViewById(R.id.LinearYiJian).performClick();
		YiJianActivity yiJian = next(more, YiJianActivity.class);
		// An empty submit shows a dialog asking for feedback.
		yiJian.findViewById(R.id.btnYiJian).performClick();
		assertEquals("请输入您的宝贵意见!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		type(yiJian, R.id.edYiJian, "希望增加|更多城市");
		// Submitting while logged out opens login instead of storing the text.
		yiJian.findViewById(R.id.btnYiJian).performClick();
		LoginActivity login = next(yiJian, LoginActivity.class);
		type(login, R.id.editTextUser, "zhangsan");
		type(login, R.id.editTextPass, "123456");
		// toastAfter only presses the login button here; its toast text is not checked.
		toastAfter(login, R.id.btnLogin);
		next(login, MyCenterActivity.class);
		// After logging in the app goes on to the personal centre, and the feedback store is still
		// empty.
		assertTrue(app.server.store.list("feedback").isEmpty());

		// Back on the same feedback screen, a second submit stores the text, bar included, under
		// c-1; confirming the dialog closes the screen.
		assertEquals("意见提交成功!", dialogAfter(yiJian, R.id.btnYiJian));
		JSONObject feedback = app.server.store.find("feedback", "customerId", "c-1");
		assertEquals("希望增加|更多城市", feedback.getString("text"));
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(yiJian.isFinishing());
	}

	@Test
	public void theChosenCitysHotlineIsDialled() throws Exception {
		LoveHomeActivity home = Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
		home.findViewById(R.id.linearLayoutChooseCity).performClick();
		ChooseCittyActivity choose = next(home, ChooseCittyActivity.class);
		ListView cities = (ListView) choose.findViewById(R.id.lvCity);
		WithServer.until("the city list", () -> cities.getAdapter().getCount() == 3);
		// Choosing the second city stores its hotline, which both screens below show or dial.
		cities.performItemClick(null, 1, 1);

		YiJianActivity yiJian = Robolectric.buildActivity(YiJianActivity.class).setup().get();
		assertEquals("010-52529600", text(yiJian, R.id.TextVPhone));
		yiJian.findViewById(R.id.tvClickMe).performClick();
		Intent dial = shadowOf(yiJian).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel://010-52529600", dial.getAction() + " " + dial.getDataString());

		ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
		cart.findViewById(R.id.ivCallPhone).performClick();
		dial = shadowOf(cart).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:010-52529600", dial.getAction() + " " + dial.getDataString());
	}
}
