/*
 * Exercises the rebate flow. FanLieActivity lists the rebate shops for the city and searches them,
 * and FanLieDetailActivity collects two pictures, contact and purchase fields and a date, then
 * sends the application. MyCenterActivity leads to MyFanLieActivity and MyFanlieDetailActivity,
 * which show the customer's own rebates. The static helpers shops, picture and date can be reused
 * by other tests; picture feeds camera, gallery and crop results back through ShadowActivity,
 * since no real camera or gallery runs. Stored applications are read straight from the server's
 * store.
 */
package com.sy.lovehome;

import static com.sy.lovehome.AccountTest.dialogAfter;
import static com.sy.lovehome.AccountTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.ok;
import static support.WithServer.text;
import static support.WithServer.type;

import java.net.URL;
import java.util.Base64;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Gallery;
import android.widget.ListView;

import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.TempUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;
import wapservice.WapServer;

/** The rebate shops and their search, applying for a rebate with its pictures, my rebates. */
@RunWith(RobolectricTestRunner.class)
public class RebateTest {
	@Rule
	public WithServer app = new WithServer();

	@Before
	public void city() {
		WithServer.city("上海");
	}

	/**
	 * Waits until the list has an adapter with exactly `rows` entries, then returns the list; for
	 * example 3 unfiltered shops in 上海 and 2 after searching 地板.
	 */
	static ListView shops(FanLieActivity a, int rows) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.lvFanlie);
		WithServer.until(rows + " shops", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
		return lv;
	}

	/** The slot's picture, taken (camera, then crop) or picked (gallery, then crop), handed back as the host would. */
	static void picture(FanLieDetailActivity d, int slot, boolean take) {
		// Both paths must then ask for the crop action, on temp.jpg after a capture or on the
		// picked item (segment 7) after a pick. The capture result carries no data, while the pick
		// result carries the content URI. The crop result returns a 300x320 bitmap under "data".
		d.findViewById(slot).performClick();
		d.camreaDialog.findViewById(take ? R.id.photo_make : R.id.photo_album).performClick();
		ShadowActivity host = shadowOf(d);
		Intent asked = host.getNextStartedActivity();
		assertEquals(take ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		host.receiveResult(asked, Activity.RESULT_OK, take ? null : new Intent().setData(picked));
		Intent crop = host.getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(take ? "temp.jpg" : "7", crop.getData().getLastPathSegment());
		host.receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 320, Bitmap.Config.ARGB_8888)));
	}

	/** The purchase date chosen with the date picker. */
	static void date(FanLieDetailActivity d) {
		d.findViewById(R.id.EditTextTime).performClick();
		// DatePicker months count from zero, so updateDate(2013, 4, 8) shows up in the field as
		// 2013-5-8.
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) pick.findViewById(R.id.datePicker1)).updateDate(2013, 4, 8);
		ok(pick);
	}

	@Test
	public void rebateShopsAndTheirSearch() throws Exception {
		// Logged in as c-1 so that tapping a shop opens its detail instead of the login screen.
		app.logIn("c-1", "zhangsan");
		FanLieActivity a = Robolectric.buildActivity(FanLieActivity.class).setup().get();
		shops(a, 3);
		type(a, R.id.autoSearch, "地板");
		a.findViewById(R.id.ivSearch).performClick();
		ListView lv = shops(a, 2);
		// Row 1 of the two 地板 hits is checked by name and address, and tapping it opens its detail
		// with fanlieid r-002.
		assertEquals("圣象地板浦东店 上海市浦东新区张杨路888号", text(lv.getAdapter().getView(1, null, lv), R.id.tvName) + " "
				+ text(lv.getAdapter().getView(1, null, lv), R.id.tvAddress));
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
		FanLieDetailActivity d = next(a, FanLieDetailActivity.class);
		assertEquals("r-002 圣象地板浦东店", d.getIntent().getStringExtra("fanlieid") + " " + text(d, R.id.tvName));
	}

	@Test
	public void searchNeedsAKeywordAndAShopNeedsALogin() throws Exception {
		FanLieActivity a = Robolectric.buildActivity(FanLieActivity.class).setup().get();
		ListView lv = shops(a, 3);
		// Searching with no keyword only shows the prompt.
		assertEquals("请输入搜索关键字!", toastAfter(a, R.id.ivSearch));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertEquals(LoginActivity.class.getName(), next(a));
		// Tapping a shop while logged out opens LoginActivity, and DifferentLogin.getLoginNum() is
		// 6 afterwards.
		assertEquals(6, DifferentLogin.getLoginNum());
		type(a, R.id.autoSearch, "沙发");
		a.findViewById(R.id.ivSearch).performClick();
		// A keyword with no hits shows the linearLayoutQiDai placeholder.
		WithServer.until("the placeholder", () -> a.linearLayoutQiDai.getVisibility() == View.VISIBLE);
	}

	@Test
	public void applyForARebateWithItsPictures() throws Exception {
		app.logIn("c-1", "zhangsan");
		// The shop name passed as "name" is what the stored record later holds as corpname.
		FanLieDetailActivity d = Robolectric.buildActivity(FanLieDetailActivity.class,
				new Intent().putExtra("fanlieid", "r-001").putExtra("name", "绿源地板徐汇店")).setup().get();
		// The goods picture is taken with the camera and the payment picture is picked from the
		// gallery, so both paths of picture are used.
		picture(d, R.id.ivShangPin, true);
		picture(d, R.id.ivFuKuan, false);
		type(d, R.id.editTextTel, "13800000001");
		type(d, R.id.EditTextName, "张三");
		type(d, R.id.EditTextCode, "FP-001");
		type(d, R.id.EditTextMoney, "128.5");
		date(d);
		assertEquals("2013-5-8", text(d, R.id.EditTextTime));
		assertEquals("您的返利已提交成功!", dialogAfter(d, R.id.butSave));
		JSONObject r = app.server.store.find("rebates", "customerId", "c-1");
		// The expected total has four decimals (128.5000), the state is the pending one, and the
		// trailing space means sendgoodpicurl is expected empty. paymentpicurl must be a URL whose
		// content can be read and is not empty.
		assertEquals("13800000001 张三 FP-001 128.5000 2013-5-8 绿源地板徐汇店 待审核 ", r.getString("tel") + " " + r.getString("name")
				+ " " + r.getString("paybillnumber") + " " + r.getString("total") + " " + r.getString("buytime") + " "
				+ r.getString("corpname") + " " + r.getString("statename") + " " + r.getString("sendgoodpicurl"));
		assertTrue(new URL(r.getString("paymentpicurl")).openStream().readAllBytes().length > 0);
		// Confirming the success dialog finishes the application screen.
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(d.isFinishing());
	}

	@Test
	public void aRebateNeedsItsPicturesAndFields() throws Exception {
		app.logIn("c-1", "zhangsan");
		FanLieDetailActivity d = Robolectric.buildActivity(FanLieDetailActivity.class,
				new Intent().putExtra("fanlieid", "r-001")).setup().get();
		// Checks run in order: with one picture the picture toast appears; with both pictures but
		// empty fields the fields toast appears; with all fields filled the phone length is
		// checked.
		picture(d, R.id.ivShangPin, true);
		assertEquals("必选图片不能为空!", toastAfter(d, R.id.butSave));
		picture(d, R.id.ivFuKuan, true);
		assertEquals("提交信息不能为空!", toastAfter(d, R.id.butSave));
		// Twelve digits, one more than the valid number used in the other test.
		type(d, R.id.editTextTel, "138000000011");
		type(d, R.id.EditTextName, "张三");
		type(d, R.id.EditTextCode, "FP-001");
		type(d, R.id.EditTextMoney, "128.5");
		date(d);
		assertEquals("手机号码长度不正确!", toastAfter(d, R.id.butSave));
		// None of the failed attempts stored anything.
		assertTrue(app.server.store.list("rebates").isEmpty());
	}

	@Test
	public void myRebatesAndTheirDetail() throws Exception {
		app.logIn("c-1", "zhangsan");
		// A rebate is created by calling the service's SendRebate directly with a bar-joined
		// parameter string. Both picture fields carry placeholder.png as Base64, and shop r-001 is
		// given, so the list later shows that shop's name.
		String pic = Base64.getEncoder().encodeToString(WapServer.class.getResourceAsStream("placeholder.png").readAllBytes());
		app.server.call("RebateFactory", "SendRebate",
				"c-1|13800000001|张三|128.5|FP-001|2013-5-8|||" + pic + "|" + pic + "||r-001|上海");
		// MyCenterActivity is given the logged-in user from TempUser as its "user" extra.
		MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class,
				new Intent().putExtra("user", TempUser.getUser())).setup().get();
		center.findViewById(R.id.RelativeFanLie).performClick();
		MyFanLieActivity mine = next(center, MyFanLieActivity.class);
		ListView lv = (ListView) mine.findViewById(R.id.lvMyFanLie);
		WithServer.until("my rebate", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		// The list shows the amount with two decimals. The detail screen is awaited on its state
		// text, then shows the money as ￥ with a space before 128.50.
		assertEquals("绿源地板徐汇店 ￥128.50", text(row, R.id.tvName) + " " + text(row, R.id.tvPrice));
		lv.performItemClick(row, 0, 0);
		MyFanlieDetailActivity d = next(mine, MyFanlieDetailActivity.class);
		WithServer.until("the detail", () -> text(d, R.id.tvState).equals("待审核"));
		assertEquals("绿源地板徐汇店 张三 2013-5-8 FP-001 ￥ 128.50", text(d, R.id.tvProName) + " " + text(d, R.id.tvName) + " "
				+ text(d, R.id.tvTime) + " " + text(d, R.id.tvCode) + " " + text(d, R.id.tvMoney));
		Gallery pictures = (Gallery) d.findViewById(R.id.galleryFanLie);
		// Both stored pictures must load into the detail gallery.
		WithServer.until("both pictures", () -> pictures.getCount() == 2 && pictures.getAdapter().getItem(1) != null);
	}

	@Test
	public void noRebatesYet() throws Exception {
		app.logIn("c-1", "zhangsan");
		// With no rebates stored for c-1, the list screen only toasts that none exist.
		Robolectric.buildActivity(MyFanLieActivity.class).setup();
		WithServer.until("the empty list", () -> "您还没有申请返利!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
