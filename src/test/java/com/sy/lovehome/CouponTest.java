/*
 * Robolectric tests drive the coupons screen, its two lists, the coupon detail screen and its
 * download dialog against the test server supplied by the WithServer rule. They check both the
 * views and the records the server stored. The city() method sets the city before each test,
 * because the vouchers and coupons are looked up per city. Replies arrive asynchronously, so each
 * test waits with WithServer.until on a view condition before asserting on what that condition
 * guards.
 */
package com.sy.lovehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.WithServer.next;
import static support.WithServer.ok;
import static support.WithServer.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sy.lovehome.list.Read_CouponsBuyLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

/** The voucher products and the coupons of the city's shops, a coupon downloaded to a phone. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	/**
	 * The rule supplies the test server; its store is read back to check what a download wrote and
	 * what message was sent.
	 */
	@Rule
	public WithServer app = new WithServer();

	@Before
	public void city() {
		// Set before each test because the two-row lists and the shop address asserted below are
		// this city's; another city would give other rows.
		WithServer.city("上海");
	}

	@Test
	public void vouchersAndCouponShops() throws Exception {
		CouponsActivity a = Robolectric.buildActivity(CouponsActivity.class).setup().get();
		ListView goods = (ListView) a.findViewById(R.id.lvDown), coupons = (ListView) a.findViewById(R.id.lvCoupons);
		// Counts are read only once both adapters exist; reading them earlier could meet a null
		// adapter.
		WithServer.until("both lists", () -> coupons.getAdapter() != null && goods.getAdapter() != null);
		assertEquals(2, goods.getAdapter().getCount());
		// The row is built through the adapter and cast to its layout class, so its name field can
		// be read directly.
		Read_CouponsBuyLayout voucher = (Read_CouponsBuyLayout) goods.getAdapter().getView(0, null, goods);
		assertEquals("装修抵用券100元", voucher.name_tv.getText().toString());
		// Clicking the first voucher must start the product detail screen with that voucher's code
		// as the productCode extra.
		goods.performItemClick(voucher, 0, 0);
		assertEquals("a0000000-0000-4000-8000-000000000018",
				next(a, ProductDetailActivity.class).getIntent().getStringExtra("productCode"));

		// The download button shows the coupon list, which must then be visible and hold two
		// coupons.
		a.findViewById(R.id.but_Down).performClick();
		assertEquals(View.VISIBLE, coupons.getVisibility());
		assertEquals(2, coupons.getAdapter().getCount());
		View row = coupons.getAdapter().getView(1, null, coupons);
		assertEquals("瓷砖50元券 佛山陶瓷展厅", text(row, R.id.tvTitle) + " " + text(row, R.id.tvName));
		// The second coupon opens its detail screen; its address can be checked at once, but the
		// title is waited for before the dates are read.
		coupons.performItemClick(row, 1, 0);
		CouponsDetailActivity d = next(a, CouponsDetailActivity.class);
		assertEquals("上海市闵行区吴中路1000号", text(d, R.id.tv_Address));
		WithServer.until("the coupon", () -> text(d, R.id.tvTitle).equals("瓷砖50元券"));
		assertEquals("2013-05-01 2013-09-30", text(d, R.id.tvStartTime) + " " + text(d, R.id.tvEndTime));
	}

	@Test
	public void downloadACouponToAPhone() throws Exception {
		// A customer id and phone saved in user_info make the dialog prefill that phone and tie
		// the stored instance to c-1.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("customerId", "c-1")
				.putString("tel", "13800000001").commit();
		CouponsDetailActivity d = Robolectric.buildActivity(CouponsDetailActivity.class,
				new Intent().putExtra("id", "cp-001")).setup().get();
		WithServer.until("the coupon", () -> text(d, R.id.tvTitle).equals("满3000减200"));
		d.findViewById(R.id.butLoad).performClick();
		assertEquals("13800000001", d.CouponsLoadDialog.edTel.getText().toString());
		d.CouponsLoadDialog.butSure.performClick();
		AlertDialog done = WithServer.dialog("恭喜您下载成功!");
		// The instance is looked up by customer id and must carry the coupon id, the phone, the
		// price and an unused flag; the text sent to that phone must contain the instance's
		// password.
		JSONObject c = app.server.store.find("couponinstances", "customerId", "c-1");
		assertEquals("cp-001 13800000001 200.00 false", c.getString("couponId") + " " + c.getString("tel") + " "
				+ c.getString("price") + " " + c.getBoolean("used"));
		assertTrue(app.server.store.find("sms", "tel", "13800000001").getString("text").contains(c.getString("password")));
		// Confirming the success dialog closes the detail screen.
		ok(done);
		assertTrue(d.isFinishing());
	}

	@Test
	public void aCouponNeedsAPhoneButNoLogin() throws Exception {
		// Nothing is saved in user_info here, so the phone field starts empty and confirming it at
		// once only gives a toast asking for a number.
		CouponsDetailActivity d = Robolectric.buildActivity(CouponsDetailActivity.class,
				new Intent().putExtra("id", "cp-002")).setup().get();
		d.findViewById(R.id.butLoad).performClick();
		d.CouponsLoadDialog.butSure.performClick();
		assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.butLoad).performClick();
		d.CouponsLoadDialog.edTel.setText("13900000002");
		d.CouponsLoadDialog.butSure.performClick();
		WithServer.dialog("恭喜您下载成功!");
		// The instance is found by phone, as no customer id was saved for this test.
		assertEquals("", app.server.store.find("couponinstances", "tel", "13900000002").getString("customerId"));
	}
}
