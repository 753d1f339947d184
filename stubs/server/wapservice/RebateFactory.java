// Part of the web-service replacement: RebateFactory (rebate shops and rebate applications, coupons to download).
package wapservice;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONArray;
import org.json.JSONObject;

public class RebateFactory {

	/** keyword|cityname: the city's rebate shops whose name or address holds the keyword. */
	public static JSONObject GetProviderList(Store s, Parms p) throws Exception {
		JSONArray provider = new JSONArray();
		for (JSONObject r : s.where("rebateshops", "city", ProductFactory.city(p.get(1)))) {
			if (r.getString("name").contains(p.get(0)) || r.getString("address").contains(p.get(0))) {
				provider.put(Store.obj("id", r.getString("id"), "name", r.getString("name"), "address",
						r.getString("address")));
			}
		}
		return Store.obj("provider", provider);
	}

	/**
	 * customerId|tel|name|amount|billNumber|buyDate|""|""|goodsPicture|paymentPicture|pickupPicture or ""|shopId|cityname
	 * (pictures in Base64; the last five read from the end): a rebate application, to be checked.
	 */
	public static JSONObject SendRebate(Store s, Parms p) throws Exception {
		JSONObject shop = s.find("rebateshops", "id", p.fromEnd(1));
		if (shop == null) {
			return Store.fail("该商家不存在");
		}
		s.list("rebates").add(Store.obj("id", Store.newId(), "customerId", p.get(0), "tel", p.get(1), "name", p.get(2),
				"total", new BigDecimal(p.get(3)).setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString(),
				"paybillnumber", p.get(4), "buytime", p.get(5), "sendtime", Store.now(), "statename", "待审核",
				"shopId", shop.getString("id"), "corpname", shop.getString("name"),
				"merchandisepicurl", s.putPicture(p.fromEnd(4)), "paymentpicurl", s.putPicture(p.fromEnd(3)),
				"sendgoodpicurl", p.fromEnd(2).isEmpty() ? "" : s.putPicture(p.fromEnd(2))));
		return Store.ok();
	}

	/** customerId|cityname: the customer's rebate applications, newest first (totals with 4 decimals). */
	public static JSONObject GetRebateList(Store s, Parms p) throws Exception {
		List<JSONObject> mine = s.where("rebates", "customerId", p.get(0));
		Collections.reverse(mine);
		JSONArray rebatelist = new JSONArray();
		for (JSONObject r : mine) {
			rebatelist.put(Store.obj("id", r.getString("id"), "name", r.getString("corpname"), "sendtime",
					r.getString("sendtime"), "total", r.getString("total")));
		}
		return Store.obj("rebatelist", rebatelist);
	}

	/** rebateId|cityname: the application as sent, its state and the addresses of its pictures. */
	public static JSONObject GetRebateDetail(Store s, Parms p) throws Exception {
		JSONObject r = s.find("rebates", "id", p.get(0));
		if (r == null) {
			return Store.fail("该返利不存在");
		}
		JSONObject answer = new JSONObject();
		for (String key : new String[] { "id", "name", "corpname", "buytime", "sendtime", "paybillnumber", "total",
				"statename", "merchandisepicurl", "paymentpicurl", "sendgoodpicurl" }) {
			answer.put(key, r.getString(key));
		}
		return answer;
	}

	/** cityname: the coupons of the city's shops that can be downloaded. */
	public static JSONObject GetCouponProviderList(Store s, Parms p) throws Exception {
		JSONArray provider = new JSONArray();
		for (JSONObject c : s.where("coupons", "city", ProductFactory.city(p.get(0)))) {
			provider.put(Store.obj("id", c.getString("id"), "name", c.getString("name"), "address",
					c.getString("address"), "title", c.getString("title")));
		}
		return Store.obj("provider", provider);
	}

	/** couponId|cityname: the coupon's title, text and validity. */
	public static JSONObject GetCouponDetail(Store s, Parms p) throws Exception {
		JSONObject c = s.find("coupons", "id", p.get(0));
		if (c == null) {
			return Store.fail("该优惠券不存在");
		}
		return Store.obj("state", "0", "title", c.getString("title"), "message", c.getString("message"), "beginTime",
				c.getString("beginTime"), "endTime", c.getString("endTime"), "errorMsg", "");
	}

	/**
	 * customerId or ""|couponId|tel|cityname: issues the coupon (a code and password worth its price, kept in
	 * "couponinstances" for GetCoupons and SubmitOrder) and texts them to the phone.
	 */
	public static JSONObject SendCoupon(Store s, Parms p) throws Exception {
		JSONObject c = s.find("coupons", "id", p.get(1));
		if (c == null) {
			return Store.fail("该优惠券不存在");
		}
		String code = String.valueOf(ThreadLocalRandom.current().nextLong(1000000000L, 10000000000L));
		String password = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
		s.list("couponinstances").add(Store.obj("code", code, "password", password, "couponId", c.getString("id"),
				"customerId", p.get(0), "tel", p.get(2), "price", c.getString("price"), "time", Store.now(), "used", false));
		s.list("sms").add(Store.obj("tel", p.get(2), "text",
				c.getString("name") + c.getString("title") + "，券号" + code + "，密码" + password));
		return Store.ok();
	}
}
