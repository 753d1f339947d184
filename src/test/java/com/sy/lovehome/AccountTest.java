/*
 * Robolectric tests that drive the account screens against the server of the WithServer rule. Each
 * test builds an activity, types into fields, clicks, and waits for the resulting toast or dialog.
 * It then checks both the screen and the records in app.server.store. setUp saves a current city
 * and seeds the customer c-1 before every test. The static helpers toastAfter, dialogAfter and
 * logIn are shared with the other test classes, which import them.
 */
package com.sy.lovehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.ok;
import static support.WithServer.text;
import static support.WithServer.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.TempUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;
import two.sy.lovehome.activity.ZhuangXiuBaoActivity;

/** Register, log in, forgotten password, My Centre, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own rule, server and
	 * store.
	 */
	@Rule
	public WithServer app = new WithServer();

	@Before
	public void setUp() throws Exception {
		// The register screen starts with this saved province selected, as registerThenLogIn
		// checks.
		WithServer.city("上海");
		// Seeds c-1 with the profile values My Centre shows; the head image points at a stored
		// file so that screen can load it. The tests log this user in with password 123456 and
		// rely on the phone number that comes with the seeded user.
		app.user("c-1", "zhangsan").put("email", "zs@example.com").put("headImg", app.server.store.url("head.png"))
				.put("points", "120").put("coupon", "2").put("money", "50");
	}

	/** Clicks and waits for the toast the click ends with. */
	static String toastAfter(Activity a, int id) throws Exception {
		// The count is taken before the click so an older toast cannot satisfy the wait; comparing
		// counts rather than text also catches a repeat of the same message.
		int shown = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		WithServer.until("a toast", () -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks and waits for a new alert dialog other than the progress dialog; its message. */
	static String dialogAfter(Activity a, int id) throws Exception {
		// ProgressDialog extends AlertDialog, so the progress dialog of the request would
		// otherwise be taken for the answer. The earlier dialog is kept so that a stale one is not
		// read.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(id).performClick();
		WithServer.until("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The login screen after a login with these values; its toast is the latest. */
	static LoginActivity logIn(String name, String pass) throws Exception {
		// Each call builds a fresh login screen, so one test can log in several times; the caller
		// reads the outcome from ShadowToast or from the screen the login started.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.editTextUser, name);
		type(login, R.id.editTextPass, pass);
		toastAfter(login, R.id.btnLogin);
		return login;
	}

	@Test
	public void registerThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btnNewUser).performClick();
		RegisterActivity reg = next(login, RegisterActivity.class);
		Spinner province = (Spinner) reg.findViewById(R.id.spinnerProvide);
		Spinner city = (Spinner) reg.findViewById(R.id.spinnerAear);
		// Waits until the cities of the province saved in setUp have loaded before the province is
		// changed.
		WithServer.until("the cities of the saved province", () -> "上海市".equals(city.getSelectedItem()));
		assertEquals("上海", province.getSelectedItem());
		// Position 2 is 浙江, as the stored record checked below shows; its city list has two
		// entries, and position 1 is 宁波市.
		province.setSelection(2);
		WithServer.until("the cities of 浙江", () -> city.getCount() == 2);
		city.setSelection(1);
		type(reg, R.id.name, "lisi");
		type(reg, R.id.pass, "abc123");
		type(reg, R.id.aginpass, "abc123");
		type(reg, R.id.maoil, "lisi@example.com");
		type(reg, R.id.tel, "13900000002");
		((CheckBox) reg.findViewById(R.id.checkBoxAgrin)).setChecked(true);
		assertEquals("恭喜您注册成功！", dialogAfter(reg, R.id.butSave));
		// This is the record the server created, looked up by login name; its customerId must
		// later match the logged-in user.
		JSONObject user = app.server.store.find("users", "loginName", "lisi");
		assertEquals("浙江 宁波市 13900000002", user.getString("province") + " " + user.getString("city") + " " + user.getString("tel"));
		// Confirming the success dialog leaves the register screen for LoveHomeActivity; next with
		// only the activity returns the class name of the started screen.
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(LoveHomeActivity.class.getName(), next(reg));

		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.editTextUser, "lisi");
		type(login, R.id.editTextPass, "abc123");
		((CheckBox) login.findViewById(R.id.checkBoxMe)).setChecked(true);
		// checkBoxMe is ticked, so a successful login must store the name and password for the
		// next login screen.
		assertEquals("登录成功lisi", toastAfter(login, R.id.btnLogin));
		// TempUser holds the logged-in user, carrying the id the server assigned at registration.
		assertEquals(user.getString("customerId"), TempUser.getUser().getCustomerId());
		// With no login code set, a successful login opens My Centre with the user in the
		// serializable extra.
		Intent center = shadowOf(login).getNextStartedActivity();
		assertEquals(MyCenterActivity.class.getName(), center.getComponent().getClassName());
		assertEquals("lisi", ((Users) center.getSerializableExtra("user")).getLoginName());
		// remembered: the next login screen is filled in
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("lisi abc123", text(login, R.id.editTextUser) + " " + text(login, R.id.editTextPass));
		assertTrue(((CheckBox) login.findViewById(R.id.checkBoxMe)).isChecked());
	}

	@Test
	public void registerChecksComeBeforeTheServerWhichRefusesATakenName() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Waits for the city spinner to fill, so the form has loaded before the checks run.
		WithServer.until("the cities", () -> ((Spinner) reg.findViewById(R.id.spinnerAear)).getCount() > 0);
		// Each click below fails one local check in turn: the empty form, the mismatched
		// passwords, then the unticked terms box.
		assertEquals("注册信息不能为空!", toastAfter(reg, R.id.butSave));
		type(reg, R.id.name, "zhangsan");
		type(reg, R.id.pass, "abc123");
		type(reg, R.id.aginpass, "abc124");
		type(reg, R.id.maoil, "z@example.com");
		type(reg, R.id.tel, "13900000003");
		assertEquals("两次密码输入不一致,请重新输入!", toastAfter(reg, R.id.butSave));
		// The mismatch clears the repeated password, so it must be typed again.
		assertEquals("", text(reg, R.id.aginpass));
		type(reg, R.id.aginpass, "abc123");
		assertEquals("请选中同意服务条款!", toastAfter(reg, R.id.butSave));
		// None of the three refusals reached the server: its call log holds no Register request.
		assertFalse(app.server.calls.toString().contains("Register"));
		((CheckBox) reg.findViewById(R.id.checkBoxAgrin)).setChecked(true);
		// Only now does the server answer, and it refuses the login name seeded in setUp.
		assertEquals("该用户名已被注册", dialogAfter(reg, R.id.butSave));
	}

	@Test
	public void loginRulesAndDestinations() throws Exception {
		// An empty password is refused on the device, before any CheckLogin call.
		logIn("zhangsan", "");
		assertEquals("用户名或密码不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(app.server.calls.toString().contains("CheckLogin"));
		// a failed login keeps what an earlier login remembered
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putBoolean("checkBoxMe", true).putString("loginName", "zhangsan").commit();
		// 654321 is not the seeded password, so the server refuses the login.
		LoginActivity login = logIn("zhangsan", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("zhangsan", login.getSharedPreferences("user_info", 0).getString("loginName", null));
		// After the refusal no user is kept and no screen is started.
		assertNull(TempUser.getUser());
		assertNull(shadowOf(login).getNextStartedActivity());
		// a screen that asked for the login (codes 1-12) is returned to
		DifferentLogin.setLoginNum(5);
		// The seeded phone number works as the login name; with code 5 the login screen finishes
		// instead of opening another screen.
		login = logIn("13800000001", "123456");
		assertTrue(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		// the decoration-project tab (13)
		DifferentLogin.setLoginNum(13);
		assertEquals(ZhuangXiuBaoActivity.class.getName(), next(logIn("zhangsan", "123456")));
		// The code is reset to 0 once the login has used it.
		assertEquals(0, DifferentLogin.getLoginNum());
	}

	@Test
	public void forgottenPasswordIsSentToThePhone() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btnForgetPass).performClick();
		ForgetPassActivity forget = next(login, ForgetPassActivity.class);
		// An empty name is refused with a toast, before any request.
		assertEquals("提交信息不能为空！", toastAfter(forget, R.id.btnSure));
		type(forget, R.id.edName, "wangwu");
		// An unknown name gets the server's refusal as a dialog.
		assertEquals("该用户不存在", dialogAfter(forget, R.id.btnSure));
		type(forget, R.id.edName, "zhangsan");
		assertEquals("密码已发送至注册时的手机.", dialogAfter(forget, R.id.btnSure));
		// The server records outgoing texts in the sms list; the first goes to the seeded phone
		// and carries the password 123456.
		JSONObject sms = app.server.store.list("sms").get(0);
		assertEquals("13800000001", sms.getString("tel"));
		assertTrue(sms.getString("text").contains("123456"));
		// Confirming the dialog closes the forgotten-password screen.
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(forget.isFinishing());
	}

	@Test
	public void myCentreShowsTheLoggedInUser() throws Exception {
		// A successful login with no code set opens My Centre; next returns that started screen as
		// a built activity.
		MyCenterActivity center = next(logIn("zhangsan", "123456"), MyCenterActivity.class);
		assertEquals("zhangsan", text(center, R.id.tvName));
		assertEquals("120", text(center, R.id.tvPoints));
		ImageView head = (ImageView) center.findViewById(R.id.ivHead);
		// The head image loads from the stored file set in setUp, so the test waits for a
		// drawable.
		WithServer.until("the head image", () -> head.getDrawable() != null);
	}

	@Test
	public void changePassword() throws Exception {
		MyCenterActivity center = next(logIn("zhangsan", "123456"), MyCenterActivity.class);
		center.findViewById(R.id.RelativeUpPass).performClick();
		UpdateModifActivity modify = next(center, UpdateModifActivity.class);
		// editText1 takes the old password, and EditText01 and EditText02 take the new one twice;
		// here the old one is wrong and the two new ones differ.
		type(modify, R.id.editText1, "111111");
		type(modify, R.id.EditText01, "secret9");
		type(modify, R.id.EditText02, "secret8");
		modify.findViewById(R.id.btnSubmit).performClick();
		// The message is read straight after the click without waiting, so the mismatch is caught
		// before any request; only the server finds the wrong old password.
		assertEquals("两次新密码不一致,请重新输入!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		type(modify, R.id.EditText02, "secret9");
		assertEquals("原密码错误", dialogAfter(modify, R.id.btnSubmit));
		type(modify, R.id.editText1, "123456");
		// With the right old password the change succeeds, and the new password replaces the
		// remembered one in user_info.
		assertEquals("修改密码成功！", dialogAfter(modify, R.id.btnSubmit));
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("secret9", modify.getSharedPreferences("user_info", 0).getString("pass", null));

		// The server now refuses the old password and accepts the new one.
		logIn("zhangsan", "123456");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		logIn("zhangsan", "secret9");
		assertEquals("登录成功zhangsan", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOut() throws Exception {
		MyCenterActivity center = next(logIn("zhangsan", "123456"), MyCenterActivity.class);
		center.findViewById(R.id.RelativeExit).performClick();
		// Exit asks first; confirming clears TempUser and returns to the login screen.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出账号吗?", shadowOf(ask).getMessage());
		ok(ask);
		assertNull(TempUser.getUser());
		assertNotNull(next(center, LoginActivity.class));
	}
}
