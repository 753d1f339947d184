// Part of the web-service replacement: OrderFactory (orders submitted from the cart, listed and shown).
package wapservice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderFactory {

	/**
	 * customerId|loginName|providerId|cityId|payType|sendType|date|name|address|zip|mobile||couponCode|
	 * couponPassword|useBalance 1/0|cartJson|cityname: an order of the cart priced from the catalogue, less
	 * the coupon (which is then used) and the balance taken from the customer's money.
	 */
	public static JSONObject SubmitOrder(Store s, Parms p) throws Exception {
		JSONObject user = s.find("users", "customerId", p.get(0));
		if (user == null) {
			return Store.fail("请先登录");
		}
		List<JSONObject> lines = ProductFactory.cart(s, p.get(15));
		if (lines.isEmpty()) {
			return Store.fail("购物车为空");
		}
		JSONObject coupon = null;
		if (!p.get(12).isEmpty()) {
			for (JSONObject c : s.where("couponinstances", "code", p.get(12))) {
				String owner = c.getString("customerId");
				if ((owner.isEmpty() || owner.equals(p.get(0))) && c.getString("password").equals(p.get(13))
						&& !c.optBoolean("used")) {
					coupon = c;
				}
			}
			if (coupon == null) {
				return Store.fail("优惠券号或密码错误");
			}
		}
		double amount = 0, fee = 0;
		JSONArray goods = new JSONArray();
		for (JSONObject line : lines) {
			amount += line.getDouble("price") * line.getInt("nums");
			fee += line.getDouble("freight") * line.getInt("nums");
			goods.put(line);
		}
		double discount = coupon == null ? 0 : Math.min(coupon.getDouble("price"), amount + fee);
		double balance = "1".equals(p.get(14)) ? Math.min(user.optDouble("money", 0), amount + fee - discount) : 0;
		double pay = amount + fee - discount - balance;
		if (coupon != null) {
			coupon.put("used", true);
		}
		user.put("money", ProductFactory.money(user.optDouble("money", 0) - balance));
		List<JSONObject> orders = s.list("orders");
		String id = Store.newId(), code = new SimpleDateFormat("yyyyMMdd").format(new Date())
				+ String.format("%04d", orders.size() + 1);
		orders.add(Store.obj("id", id, "code", code, "customerId", p.get(0), "providerId", p.get(2), "cityId",
				p.get(3), "city", p.get(16), "payType", p.get(4), "sendType", p.get(5), "date", p.get(6), "name",
				p.get(7), "address", p.get(8), "zip", p.get(9), "mobile", p.get(10), "couponCode", p.get(12),
				"productAmount", ProductFactory.money(amount), "deliverFee", ProductFactory.money(fee),
				"discountDeduction", ProductFactory.money(discount), "accountBalance", ProductFactory.money(balance),
				"factPayNumber", ProductFactory.money(pay), "orderstate",
				"网上支付".equals(p.get(4)) && pay > 0 ? "等待付款" : "等待发货", "time",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "goods", goods));
		return Store.obj("state", "0", "id", id, "code", code, "errorMsg", "");
	}

	/** customerId|page|cityname: the customer's orders of the last month, newest first, 10 a page. */
	public static JSONObject GetOneMonthOrder(Store s, Parms p) throws Exception {
		return orders(s, p, true);
	}

	/** customerId|page|cityname: the customer's orders older than a month, newest first, 10 a page. */
	public static JSONObject GetHistoryOrder(Store s, Parms p) throws Exception {
		return orders(s, p, false);
	}

	private static JSONObject orders(Store s, Parms p, boolean lastMonth) throws Exception {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		String monthAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : s.where("orders", "customerId", p.get(0))) {
			if (o.getString("time").compareTo(monthAgo) >= 0 == lastMonth) {
				found.add(Store.obj("id", o.getString("id"), "code", o.getString("code"), "time",
						o.getString("time"), "orderState", o.getString("orderstate"), "price",
						o.getString("factPayNumber")));
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("time").compareTo(a.optString("time"));
			}
		});
		return Store.obj("nums", Store.pages(found.size(), 10), "totalNums", String.valueOf(found.size()), "orders",
				Store.page(found, p.page(1), 10));
	}

	/** orderId|cityname: the order with its amounts, receiver, delivery, payment and goods. */
	public static JSONObject GetOrderDetail(Store s, Parms p) throws Exception {
		JSONObject o = s.find("orders", "id", p.get(0));
		if (o == null) {
			return Store.fail("没有该订单");
		}
		JSONArray goods = new JSONArray();
		for (int i = 0; i < o.getJSONArray("goods").length(); i++) {
			JSONObject g = o.getJSONArray("goods").getJSONObject(i);
			goods.put(Store.obj("code", g.getString("code"), "name", g.getString("name"), "imgUrl",
					g.getString("imgUrl"), "price", g.getString("price"), "nums", g.getString("nums") + ".00"));
		}
		return Store.obj("state", "0", "code", o.getString("code"), "orderstate", o.getString("orderstate"),
				"payType", o.getString("payType"), "productAmount", o.getString("productAmount"), "deliverFee",
				o.getString("deliverFee"), "discountDeduction", o.getString("discountDeduction"),
				"accountBalance", o.getString("accountBalance"), "factPayNumber", o.getString("factPayNumber"),
				"receiveName", o.getString("name"), "receiveAddress", o.getString("address"), "receiveCon",
				o.getString("mobile"), "receiveDriver", o.getString("sendType"), "goods", goods);
	}
}
