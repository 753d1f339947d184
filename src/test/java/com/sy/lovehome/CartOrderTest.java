/*
 * Robolectric tests for the cart kept on the device, the order screen, the order list, order
 * detail and payment. Tests seed the cart with cart(...) through Helper under the key shoppingCar
 * and open screens with Robolectric. They act by clicks or synthetic touch events, then check the
 * screens, the cart read back from the device and the records in app.server.store. OAK costs
 * 268.00 with freight 10 per unit and TEAK costs 318.00 with freight 8, so one OAK and two TEAK
 * come to 904.00 plus 26.00 freight. Some orders go straight to the server through order(...)
 * instead of through the order screen.
 */
package com.sy.lovehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.ok;
import static support.WithServer.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.chinapnr.payment2.Payment;
import com.chinapnr.payment2.PluginSetting;
import com.sy.lovehome.dialog.ChooseSongHuoCityDialog;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;
import com.sy.lovehome.list.Read_ShoppingLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;
import wapservice.Store;

/** The cart (and a favourite from a cart row), submitting an order, my orders, an order's detail, paying. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {
	/**
	 * These are product ids of the seeded store; TILE comes from another provider and NONE has no
	 * stock, as cartRules shows.
	 */
	static final String OAK = "a0000000-0000-4000-8000-000000000001", TILE = "a0000000-0000-4000-8000-000000000002",
			TEAK = "a0000000-0000-4000-8000-000000000003", NONE = "a0000000-0000-4000-8000-000000000017";
	@Rule
	public WithServer app = new WithServer();

	@Before
	public void city() {
		// Writes the saved city together with its phone, which the cart shows and the payment
		// setting carries.
		RuntimeEnvironment.getApplication().getSharedPreferences("city_info", 0).edit().putString("cityname", "上海")
				.putString("citytel", "021-52529600").commit();
	}

	void logIn() throws Exception {
		// Logs c-1 in through the rule and gives him a balance of 50, which submitAnOrder spends
		// in full.
		app.logIn("c-1", "zhangsan").put("money", "50");
	}

	/** Puts lines into the cart the device keeps, as the product screen does: product, delivery city, quantity. */
	void cart(Object... lines) throws Exception {
		List<TempShoppingCar> cart = new ArrayList<TempShoppingCar>();
		// The arguments are read in threes; a count that is not a multiple of three, or a wrong
		// type, throws.
		for (int i = 0; i < lines.length; i += 3) {
			TempShoppingCar line = new TempShoppingCar();
			line.setProductCode((String) lines[i]);
			line.setProductCityId((String) lines[i + 1]);
			line.setProviderId("p-001");
			line.setProductNums((Integer) lines[i + 2]);
			// The price is copied from the store's product when the line is made, so a later price
			// change does not reach the line.
			line.setProductPrice(app.server.store.find("products", "id", (String) lines[i]).getString("price"));
			cart.add(line);
		}
		// Replaces the whole saved cart; called with no lines, it saves an empty cart.
		Helper.saveShoppingCarEntity(RuntimeEnvironment.getApplication(), cart, "shoppingCar");
	}

	static List<TempShoppingCar> cart() {
		return Helper.getShoppingCarEntity(RuntimeEnvironment.getApplication(), "shoppingCar");
	}

	/** The cart screen, once it shows its rows. */
	static ShoppingCarActivity openCart(int rows) throws Exception {
		ShoppingCarActivity a = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lvShoppingCar);
		// Waits for the rows and for a total, which the screen fills in from the server's answer.
		WithServer.until(rows + " cart rows", () -> lv.getAdapter().getCount() == rows && text(a, R.id.tvTotal).length() > 0);
		return a;
	}

	static Read_ShoppingLayout row(Activity a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.lvShoppingCar);
		// A view the adapter builds fresh, not the one on screen; the tests read and tap it, so
		// its state is whatever the adapter gives new views.
		return (Read_ShoppingLayout) lv.getAdapter().getView(i, null, lv);
	}

	/** A finger lifted from a row's image (the row reacts to the touch's end). */
	static void tap(View v) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_UP is sent, at 0,0, with no ACTION_DOWN before it.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** A finger on a list row, as a user taps it. */
	static void tap(ListView lv, int row) {
		// Idles first so the list has laid out its children; getChildAt counts visible children,
		// which match row positions while the list is at the top.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View r = lv.getChildAt(row);
		float x = r.getLeft() + r.getWidth() / 2f, y = r.getTop() + r.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up are 50 ms apart at the row's centre; idling 500 ms afterwards lets the
		// list's delayed press and click handling run.
		lv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static String text(View v, int... ids) {
		String s = "";
		for (int id : ids) {
			// The separator depends on the text so far, so an empty first field adds no space: ''
			// followed by '2' gives '2'.
			s += (s.isEmpty() ? "" : " ") + ((TextView) v.findViewById(id)).getText();
		}
		return s;
	}

	static String text(Activity a, int... ids) {
		return text(a.getWindow().getDecorView(), ids);
	}

	static String fields(JSONObject o, String... keys) throws Exception {
		String s = "";
		for (String key : keys) {
			// getString throws when a key is missing, and it turns numbers and booleans into text.
			s += (s.isEmpty() ? "" : " ") + o.getString(key);
		}
		return s;
	}

	/** The product screen as a list row opens it, once the product shows. */
	static ProductDetailActivity product(String id) throws Exception {
		ProductDetailActivity d = Robolectric
				.buildActivity(ProductDetailActivity.class, new Intent().putExtra("productCode", id)).setup().get();
		// Waits until the product request has filled productDetail and its name.
		WithServer.until("the product", () -> d.productDetail != null && d.productDetail.getName() != null);
		return d;
	}

	static String message() {
		// Message of the newest alert dialog, read without waiting.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void addToCartFromTheProduct() throws Exception {
		ProductDetailActivity d = product(OAK);
		// Adding needs a delivery city, so the test waits until cityID is 310100.
		WithServer.until("the delivery city", () -> "310100".equals(d.cityID));
		d.findViewById(R.id.ivAddShoppingCar).performClick();
		// The on-screen counter and the saved line both show one unit, at the product's price and
		// from provider p-001.
		assertEquals("1", text(d, R.id.tvShopingNum));
		TempShoppingCar line = cart().get(0);
		assertEquals(OAK + " 310100 p-001 1 268.00", line.getProductCode() + " " + line.getProductCityId() + " "
				+ line.getProviderId() + " " + line.getProductNums() + " " + line.getProductPrice());
	}

	@Test
	public void cartRules() throws Exception {
		// the same product adds to its line
		ProductDetailActivity d = product(OAK);
		WithServer.until("the delivery city", () -> d.cityID != null);
		d.findViewById(R.id.ivAddShoppingCar).performClick();
		// The second add uses the quantity typed in editTextNum and merges into the existing line:
		// 1 + 2 = 3.
		type(d, R.id.editTextNum, "2");
		d.findViewById(R.id.ivAddShoppingCar).performClick();
		assertEquals(1, cart().size());
		assertEquals(3, (int) cart().get(0).getProductNums());
		// another provider is refused
		ProductDetailActivity tile = product(TILE);
		WithServer.until("the delivery city", () -> tile.cityID != null);
		// TILE's provider differs from the line already in the cart, so the add is refused and the
		// cart keeps one line.
		tile.findViewById(R.id.ivAddShoppingCar).performClick();
		assertEquals("请选择相同供应商和要送往的市区!", message());
		assertEquals(1, cart().size());
		// The NONE product is refused as out of stock.
		product(NONE).findViewById(R.id.ivAddShoppingCar).performClick();
		assertEquals("对不起,该商品现在无货!", message());
		// a product sent nowhere, into an empty cart
		cart(new Object[0]);
		// The product is copied through toString, so clearing the freight leaves the OAK record
		// unchanged; with no freight cities the add has nowhere to send to.
		JSONObject nowhere = new JSONObject(app.server.store.find("products", "id", OAK).toString());
		app.server.store.list("products").add(nowhere.put("id", "x-1").put("freight", new JSONObject()));
		product("x-1").findViewById(R.id.ivAddShoppingCar).performClick();
		assertEquals("没有送往城市!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cart().size());
	}

	@Test
	public void cartShowsTheServersTotalAndFreight() throws Exception {
		cart(OAK, "310100", 1, TEAK, "310100", 2);
		// 930.00 is 268 + 2 × 318 plus freight 10 + 2 × 8, and the phone is the one written in
		// setUp.
		ShoppingCarActivity a = openCart(2);
		assertEquals("￥ 930.00 运 费:￥26.00 021-52529600", text(a, R.id.tvTotal, R.id.tvYunFei, R.id.tvTel));
		assertEquals("柚木实木地板 ￥ 318.00 2", text(row(a, 1), R.id.tvshoppingName, R.id.tvMakertPrice, R.id.tvNums));
	}

	@Test
	public void anEmptyCartSaysSo() throws Exception {
		ShoppingCarActivity a = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
		// The empty cart is reported during setup, so no wait is needed.
		assertEquals("购物车为空!", ShadowToast.getTextOfLatestToast());
		// linearLayout4 is hidden, yet the checkout button still answers with a dialog.
		assertEquals(View.GONE, a.findViewById(R.id.linearLayout4).getVisibility());
		a.findViewById(R.id.ButJieSuan).performClick();
		assertEquals("您的购物车是空的!", message());
	}

	@Test
	public void changeAQuantity() throws Exception {
		// The price is changed before cart(...), which copies it into the line.
		app.server.store.find("products", "id", OAK).put("price", "98.50");
		cart(OAK, "310100", 2, TEAK, "310100", 2);
		ShoppingCarActivity a = openCart(2);
		// Tapping the list row shows its detail part with the plus and minus buttons.
		tap((ListView) a.findViewById(R.id.lvShoppingCar), 0);
		assertEquals(View.VISIBLE, row(a, 0).RelativeLayoutDetail.getVisibility());
		// Plus raises the saved quantity to 3 and redraws the totals.
		tap(row(a, 0).ivJia);
		assertEquals(3, (int) cart().get(0).getProductNums());
		assertEquals("3", text(row(a, 0), R.id.tvNums));
		// 3 × 98.50 + 2 × 318 + freight 3 × 10 + 2 × 8
		assertEquals("总 价:￥ 977.50 运 费:￥46.00", text(a, R.id.tvTotal, R.id.tvYunFei));
		// Three minus taps from 3 stop at 1, so the quantity does not go below one: 98.50 + 636 +
		// freight 26 = 760.50.
		tap(row(a, 0).ivJian);
		tap(row(a, 0).ivJian);
		tap(row(a, 0).ivJian);
		assertEquals(1, (int) cart().get(0).getProductNums());
		assertEquals("总 价:￥ 760.50", text(a, R.id.tvTotal));
	}

	@Test
	public void removeAnItem() throws Exception {
		cart(OAK, "310100", 1, TEAK, "310100", 2);
		ShoppingCarActivity a = openCart(2);
		// Deleting asks first; after confirming, TEAK is gone and the total is 268 + 10 freight =
		// 278.
		tap(row(a, 1).ivDeleteShopping);
		assertEquals("确定要删除商品吗?", message());
		ok(ShadowAlertDialog.getLatestAlertDialog());
		ListView lv = (ListView) a.findViewById(R.id.lvShoppingCar);
		WithServer.until("one row", () -> lv.getAdapter().getCount() == 1 && "￥ 278.00".equals(text(a, R.id.tvTotal)));
		assertEquals(OAK, cart().get(0).getProductCode());
		tap(row(a, 0).ivDeleteShopping);
		ok(ShadowAlertDialog.getLatestAlertDialog());
		// Removing the last line empties the saved cart and shows the empty-cart toast.
		assertEquals("购物车为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cart().size());
	}

	@Test
	public void openAProductFromTheCart() throws Exception {
		cart(OAK, "310100", 1, TEAK, "310100", 2);
		ShoppingCarActivity a = openCart(2);
		// ivShare on row 1 opens the detail of that row's product, TEAK.
		tap(row(a, 1).ivShare);
		ProductDetailActivity d = next(a, ProductDetailActivity.class);
		WithServer.until("the product", () -> "柚木实木地板".equals(text(d, R.id.tvName)));
	}

	@Test
	public void favouriteFromACartRow() throws Exception {
		cart(OAK, "310100", 1);
		ShoppingCarActivity a = openCart(1);
		tap(row(a, 0).ivShouCang);
		// Favouriting needs a login, so the screen sends the user to LoginActivity with code 3.
		assertEquals(LoginActivity.class.getName(), next(a));
		assertEquals(3, DifferentLogin.getLoginNum());
		// The login goes through the rule, so the same cart screen is tapped again.
		logIn();
		tap(row(a, 0).ivShouCang);
		WithServer.dialog("收藏成功!");
		// The favourite is stored for c-1 with OAK's id.
		assertEquals(OAK, app.server.store.find("favorites", "customerId", "c-1").getString("productId"));
	}

	/** The order screen reached from the cart's 结算, once it shows the cart. */
	static SureOrderActivity checkout(ShoppingCarActivity cart, int rows) throws Exception {
		// Checkout opens the order screen, which lists one child view per cart line.
		cart.findViewById(R.id.ButJieSuan).performClick();
		SureOrderActivity s = next(cart, SureOrderActivity.class);
		LinearLayout lines = (LinearLayout) s.findViewById(R.id.linearLayoutOrder_Product);
		WithServer.until("the order's lines", () -> lines.getChildCount() == rows);
		return s;
	}

	@Test
	public void submitAnOrder() throws Exception {
		logIn();
		// An address and an unused coupon worth 100 for c-1, both of which the order screen
		// offers.
		app.server.store.list("addresses").add(Store.obj("addressId", "a-1", "customerId", "c-1", "name", "张三",
				"mobile", "13800000001", "province", "上海", "city", "上海市", "address", "南京路2号", "zip", "200001"));
		app.server.store.list("couponinstances").add(Store.obj("code", "Q100", "password", "8888", "couponId", "k-1",
				"customerId", "c-1", "tel", "13800000001", "price", "100", "time", "2013-12-31", "used", false));
		cart(OAK, "310100", 1, TEAK, "310100", 2);
		ShoppingCarActivity cart = openCart(2);
		SureOrderActivity s = checkout(cart, 2);
		assertEquals("￥ 930.00", text(s, R.id.tvTotalMoney));
		Spinner coupons = (Spinner) s.findViewById(R.id.spinnerCoupone);
		// The single coupon is offered, with its code and password filled in.
		WithServer.until("the coupon", () -> coupons.getCount() == 1 && "Q100 8888".equals(text(s, R.id.editCode, R.id.editPass)));
		// the address, from the list
		s.findViewById(R.id.relatChooseAddress).performClick();
		AddressActivity list = next(s, AddressActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lvAddress);
		WithServer.until("the address", () -> lv.getAdapter().getCount() == 1);
		// A tap on the only address returns a new order screen, s2, which the rest of the test
		// uses.
		tap(lv, 0);
		SureOrderActivity s2 = next(list, SureOrderActivity.class);
		assertEquals("张三 南京路2号", text(s2, R.id.tvShowName, R.id.tvShowAddress));
		// pick-up at a showroom
		((RadioButton) s2.findViewById(R.id.radziti)).setChecked(true);
		// Choosing pick-up opens a dialog of pick-up points for the city; there are two, and the
		// first is chosen.
		WithServer.until("the pick-up points", () -> ShadowDialog.getLatestDialog() instanceof ChooseSongHuoCityDialog);
		ListView points = ((ChooseSongHuoCityDialog) ShadowDialog.getLatestDialog()).lv_prompt_Dialog;
		assertEquals(2, points.getAdapter().getCount());
		tap(points, 0);
		// The chosen point is shown as the pick-up address.
		assertEquals("上海市徐汇区漕溪北路88号", text(s2, R.id.tvShowChooseAddress));
		// date (tomorrow), payment, coupon, balance
		s2.findViewById(R.id.tvstrPreSendGoodsTime).performClick();
		// Confirming the date dialog keeps its default day; the field then holds year-month-day,
		// with one or two digits for month and day.
		ok(ShadowAlertDialog.getLatestAlertDialog());
		String date = text(s2, R.id.tvstrPreSendGoodsTime);
		assertTrue(date, date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
		((RadioButton) s2.findViewById(R.id.RadLine)).setChecked(true);
		// s2 loads the coupons itself, so the test waits for the password before ticking the
		// balance box.
		WithServer.until("the coupon", () -> "8888".equals(text(s2, R.id.editPass)));
		((CheckBox) s2.findViewById(R.id.RadZhangHu)).setChecked(true);
		s2.findViewById(R.id.butCommit).performClick();
		WithServer.until("the order", () -> app.server.store.list("orders").size() == 1);
		JSONObject order = app.server.store.list("orders").get(0);
		// The success dialog carries the order code the server gave.
		AlertDialog done = WithServer.dialog("恭喜您下单成功！您的订单号:" + order.getString("code"));
		// priced by the server: 904 + 26 freight − 100 coupon − 50 balance
		assertEquals("904.00 26.00 100.00 50.00 780.00 等待付款", fields(order, "productAmount", "deliverFee",
				"discountDeduction", "accountBalance", "factPayNumber", "orderstate"));
		// The stored address is the home address followed by the pick-up point in brackets; the
		// date is the one picked above, and Q100 is the coupon used.
		assertEquals("c-1 p-001 310100 网上支付 展厅自提 " + date + " 张三 南京路2号(上海市徐汇区漕溪北路88号) 200001 13800000001 Q100",
				fields(order, "customerId", "providerId", "cityId", "payType", "sendType", "date", "name", "address", "zip",
						"mobile", "couponCode"));
		assertEquals(2, order.getJSONArray("goods").length());
		// The balance is spent down to 0.00, and the coupon is marked used.
		assertEquals("0.00", app.server.store.find("users", "customerId", "c-1").getString("money"));
		assertTrue(app.server.store.find("couponinstances", "code", "Q100").getBoolean("used"));
		// Confirming clears the saved cart, finishes the cart screen and opens the new order's
		// detail.
		ok(done);
		assertEquals(0, cart().size());
		assertTrue(cart.isFinishing());
		OrderDetailActivity detail = next(s2, OrderDetailActivity.class);
		WithServer.until("the order", () -> order.getString("code").equals(text(detail, R.id.tvCode)));
	}

	@Test
	public void orderChecksAndRefusals() throws Exception {
		// The line is for city 330200 rather than 310100, and nobody is logged in yet.
		cart(OAK, "330200", 1);
		ShoppingCarActivity cart = openCart(1);
		cart.findViewById(R.id.ButJieSuan).performClick();
		// Checkout without a login goes to LoginActivity with code 3; after logIn() the same cart
		// screen checks out.
		assertEquals(LoginActivity.class.getName(), next(cart));
		assertEquals(3, DifferentLogin.getLoginNum());
		logIn();
		SureOrderActivity s = checkout(cart, 1);
		// c-1 holds no coupons here, so the screen says so and leaves the coupon fields for
		// typing.
		WithServer.until("no coupons", () -> "暂时没有可用优惠券,可自行输入优惠券号和密码!".equals(ShadowToast.getTextOfLatestToast()));
		// no pick-up point in 宁波
		((RadioButton) s.findViewById(R.id.radziti)).setChecked(true);
		WithServer.until("none", () -> "没有自提点!".equals(ShadowToast.getTextOfLatestToast()));
		// With no pick-up point available, home delivery is selected again.
		assertTrue(((RadioButton) s.findViewById(R.id.radhome)).isChecked());
		// no date, no address
		s.findViewById(R.id.butCommit).performClick();
		// No date and no address are set, so submitting is refused on the device.
		assertEquals("请填写订单信息!", ShadowToast.getTextOfLatestToast());
		// a coupon the customer does not hold
		submitWithCoupon("Q999", "1");
		WithServer.dialog("下单失败:优惠券号或密码错误");
		// After the refusal nothing is stored, and the cart keeps its line.
		assertEquals(0, app.server.store.list("orders").size());
		assertEquals(1, cart().size());
	}

	@Test
	public void homeDeliveryAfterARefusedPickUpOrderGoesToTheAddressAlone() throws Exception {
		logIn();
		cart(OAK, "310100", 1);
		// Writes the chosen address straight into address_info, as choosing from the list does.
		RuntimeEnvironment.getApplication().getSharedPreferences("address_info", 0).edit().putString("name", "张三")
				.putString("address", "南京路2号").putString("city", "上海市").commit();
		SureOrderActivity s = checkout(openCart(1), 1);
		((TextView) s.findViewById(R.id.tvstrPreSendGoodsTime)).setText("2030-1-2");
		((RadioButton) s.findViewById(R.id.radziti)).setChecked(true);
		// The date is set as text and pick-up is chosen; with a wrong coupon the server refuses
		// the order.
		WithServer.until("the pick-up points", () -> ShadowDialog.getLatestDialog() instanceof ChooseSongHuoCityDialog);
		tap(((ChooseSongHuoCityDialog) ShadowDialog.getLatestDialog()).lv_prompt_Dialog, 0);
		type(s, R.id.editCode, "Q999");
		type(s, R.id.editPass, "1");
		s.findViewById(R.id.butCommit).performClick();
		WithServer.dialog("下单失败:优惠券号或密码错误");
		((RadioButton) s.findViewById(R.id.radhome)).setChecked(true);
		// Back on home delivery, with the coupon fields cleared, the order goes through.
		type(s, R.id.editCode, "");
		type(s, R.id.editPass, "");
		s.findViewById(R.id.butCommit).performClick();
		WithServer.until("the order", () -> app.server.store.list("orders").size() == 1);
		// The stored address is the home address alone, without the refused pick-up point in
		// brackets.
		assertEquals("送货到家 南京路2号", fields(app.server.store.list("orders").get(0), "sendType", "address"));
	}

	/** A new order screen with the address kept on the device, a delivery date and the coupon typed in, submitted. */
	static void submitWithCoupon(String code, String password) {
		// Writes the address the order screen reads, then builds the screen with no extras and
		// sets the date text directly instead of going through the date dialog.
		RuntimeEnvironment.getApplication().getSharedPreferences("address_info", 0).edit().putString("name", "张三")
				.putString("address", "中山路1号").putString("city", "宁波市").commit();
		SureOrderActivity s = Robolectric.buildActivity(SureOrderActivity.class).setup().get();
		((TextView) s.findViewById(R.id.tvstrPreSendGoodsTime)).setText("2030-1-2");
		type(s, R.id.editCode, code);
		type(s, R.id.editPass, password);
		// It only submits, so callers wait for the dialog or the stored order.
		s.findViewById(R.id.butCommit).performClick();
	}

	@Test
	public void aCouponTextedWithoutALoginPaysAnOrder() throws Exception {
		// Sends a coupon by text to a phone that is not c-1's, straight through the server's
		// SendCoupon call.
		app.server.call("RebateFactory", "SendCoupon", "|cp-001|13900000002|上海");
		JSONObject sent = app.server.store.find("couponinstances", "tel", "13900000002");
		logIn();
		cart(OAK, "310100", 1);
		// c-1 pays with that code and password; the order takes the 200.00 discount, and the
		// coupon is marked used.
		submitWithCoupon(sent.getString("code"), sent.getString("password"));
		WithServer.until("the order", () -> app.server.store.list("orders").size() == 1);
		assertEquals("200.00", app.server.store.list("orders").get(0).getString("discountDeduction"));
		assertTrue(sent.getBoolean("used"));
	}

	/** An order as the order screen sends it: 2 × OAK to 上海市, home delivery. */
	String order(String pay) {
		// One cart line in the JSON shape the order screen sends: 2 × OAK for city 310100.
		String cart = "{\"product\":[{\"productCode\":\"" + OAK + "\",\"productNums\":2,\"cityid\":\"310100\"}]}";
		// Calls SubmitOrder directly with pipe-separated fields; pay is the payment type, and the
		// returned reply is read as JSON by detail.
		return app.server.call("OrderFactory", "SubmitOrder", "c-1|zhangsan|p-001|310100|" + pay
				+ "|送货到家|2030-1-2|张三|南京路2号|200001|13800000001||||0|" + cart + "|上海");
	}

	@Test
	public void myOrdersCurrentAndHistoryPaged() throws Exception {
		logIn();
		MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class,
				new Intent().putExtra("user", TempUser.getUser())).setup().get();
		center.findViewById(R.id.RelativeOrder).performClick();
		next(center, OrderManagerActivity.class);
		// The first visit finds no orders and shows the empty toast.
		WithServer.until("no orders", () -> "您还没有下过订单,快去购买中意的商品吧!".equals(ShadowToast.getTextOfLatestToast()));
		// Twelve orders of 2 × OAK, each 536 + 20 freight = 556.00.
		for (int i = 0; i < 12; i++) {
			order("网上支付");
		}
		List<JSONObject> orders = app.server.store.list("orders");
		// The first order gets an old time, so it moves to the history list; the second gets a
		// far-future time, so it becomes the first current row.
		orders.get(0).put("time", "2012-01-05 10:00:00");
		orders.get(1).put("time", "2099-01-01 10:00:00");
		center.findViewById(R.id.RelativeOrder).performClick();
		OrderManagerActivity m = next(center, OrderManagerActivity.class);
		ListView current = (ListView) m.findViewById(R.id.lvShaiDanPingLunCurren);
		// The first page holds 10 of the 11 current orders; m.but loads the next page, bringing
		// the count to 11.
		WithServer.until("page 1", () -> SearchJobsTest.rows(current) == 10);
		assertEquals(orders.get(1).getString("code") + " 等待付款 2099-01-01 10:00:00 556.00 元", text(current.getAdapter()
				.getView(0, null, current), R.id.tvOrderName, R.id.tvOrderSate, R.id.tvTime, R.id.tvPrice));
		m.but.performClick();
		WithServer.until("page 2", () -> SearchJobsTest.rows(current) == 11);
		m.findViewById(R.id.btnHistory).performClick();
		ListView history = (ListView) m.findViewById(R.id.lvShaiDanPingLunHistory);
		WithServer.until("the old order", () -> SearchJobsTest.rows(history) == 1);
		assertEquals(orders.get(0).getString("code"), text(history.getAdapter().getView(0, null, history), R.id.tvOrderName));
		// Tapping a history row opens the detail with that order's id.
		tap(history, 0);
		assertEquals(orders.get(0).getString("id"), shadowOf(m).getNextStartedActivity().getStringExtra("orderID"));
	}

	static OrderDetailActivity detail(String answer) throws Exception {
		// The SubmitOrder reply is JSON whose id opens the detail; the wait ends when the order
		// code shows.
		String id = new JSONObject(answer).getString("id");
		OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderID", id))
				.setup().get();
		WithServer.until("the order", () -> text(d, R.id.tvCode).length() > 0);
		return d;
	}

	@Test
	public void orderDetail() throws Exception {
		logIn();
		OrderDetailActivity d = detail(order("网上支付"));
		// 2 × 268 = 536, freight 20 and no discount make a total of 556.
		assertEquals("等待付款 2 ￥ 536.00 ￥20.00 ￥ 0.00 ￥ 556.00", text(d, R.id.tvState, R.id.tvNums, R.id.tvMoney,
				R.id.tvdeliverFee, R.id.tvdiscountDeduction, R.id.tvfactPayNumber));
		assertEquals("张三 南京路2号 13800000001 送货到家 网上支付",
				text(d, R.id.tvName, R.id.tvAddress, R.id.tvLianXin, R.id.tvSongHuo, R.id.tvZhifu));
		LinearLayout goods = (LinearLayout) d.findViewById(R.id.linearOrderProudtc);
		assertEquals("橡木实木地板", text(goods.getChildAt(0), R.id.tvName));
		// An online-paid order waiting for payment shows the pay button; an order paid in the
		// showroom does not.
		assertEquals(View.VISIBLE, d.findViewById(R.id.butPay).getVisibility());
		// paid in the showroom: nothing to pay here
		assertEquals(View.GONE, detail(order("展厅付款")).findViewById(R.id.butPay).getVisibility());
	}

	@Test
	public void payAnOrder() throws Exception {
		logIn();
		String answer = order("网上支付");
		OrderDetailActivity d = detail(answer);
		// Pay starts the payment plug-in with a PluginSetting carrying the order's payment page
		// and the saved city phone.
		d.findViewById(R.id.butPay).performClick();
		Intent pay = shadowOf(d).getNextStartedActivity();
		PluginSetting setting = (PluginSetting) pay.getSerializableExtra("chinapnr");
		assertEquals("http://member.shop.example/chinapnr/Payorder.aspx?id=" + new JSONObject(answer).getString("id")
				+ " 021-52529600", setting.getUrl() + " " + setting.getTel());
		// The plug-in's own result code, with no payment made, is reported as a failed trade.
		Payment plugin = Robolectric.buildActivity(Payment.class, pay).setup().get();
		shadowOf(d).receiveResult(pay, shadowOf(plugin).getResultCode(), null);
		assertEquals("交易失败!", message());
		// paid (the plug-in's answer for a payment made)
		shadowOf(d).receiveResult(pay, 10, null);
		// Code 10 reports success, and confirming the dialog finishes the detail screen.
		AlertDialog paid = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("交易成功!", message());
		ok(paid);
		assertTrue(d.isFinishing());
	}
}
