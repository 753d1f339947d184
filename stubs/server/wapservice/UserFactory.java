// Part of the web-service replacement: UserFactory (accounts, passwords, delivery addresses).
package wapservice;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFactory {

	/** loginName|password|email|phone|province|city: a new account; the login name is unique. */
	public static JSONObject Register(Store s, Parms p) {
		if (s.find("users", "loginName", p.get(0)) != null) {
			return Store.fail("该用户名已被注册");
		}
		s.list("users").add(Store.obj("customerId", Store.newId(), "loginName", p.get(0), "password", p.get(1),
				"email", p.get(2), "tel", p.get(3), "province", p.get(4), "city", p.get(5), "headImg", "",
				"points", "0", "coupon", "0", "money", "0"));
		return Store.ok();
	}

	/** loginName (or phone)|password|cityname: the profile; here success is state "1", a refusal "0". */
	public static JSONObject CheckLogin(Store s, Parms p) throws Exception {
		JSONObject u = user(s, p.get(0));
		if (u == null || !u.getString("password").equals(p.get(1))) {
			return Store.obj("state", "0", "errorMsg", "用户名或密码错误");
		}
		JSONObject answer = Store.obj("state", "1", "errorMsg", "");
		for (String key : new String[] { "customerId", "loginName", "tel", "headImg", "points", "coupon", "money" }) {
			answer.put(key, u.getString(key));
		}
		return answer;
	}

	/** loginName or phone: "sends" the password to the registered phone (kept in the list "sms"). */
	public static JSONObject GetPassword(Store s, Parms p) throws Exception {
		JSONObject u = user(s, p.get(0));
		if (u == null) {
			return Store.fail("该用户不存在");
		}
		s.list("sms").add(Store.obj("tel", u.getString("tel"), "text", "您的密码是：" + u.getString("password")));
		return Store.ok();
	}

	/** customerId|newPassword|oldPassword: changes the password when the old one is right. */
	public static JSONObject ModifyPassword(Store s, Parms p) throws Exception {
		JSONObject u = s.find("users", "customerId", p.get(0));
		if (u == null || !u.getString("password").equals(p.get(2))) {
			return Store.fail("原密码错误");
		}
		u.put("password", p.get(1));
		return Store.ok();
	}

	/** customerId: the customer's delivery addresses. */
	public static JSONObject GetCommonAddress(Store s, Parms p) throws Exception {
		JSONArray userAddress = new JSONArray();
		for (JSONObject a : s.where("addresses", "customerId", p.get(0))) {
			JSONObject row = new JSONObject();
			for (String key : new String[] { "addressId", "name", "mobile", "province", "city", "address", "zip" }) {
				row.put(key, a.getString(key));
			}
			userAddress.put(row);
		}
		return Store.obj("userAddress", userAddress);
	}

	/** customerId|addressId|newAdd, modify or delete|province|city|street||mobile|zip|name. */
	public static JSONObject SetCommonAddress(Store s, Parms p) throws Exception {
		JSONObject a = null;
		if ("newAdd".equals(p.get(2))) {
			a = Store.obj("addressId", Store.newId(), "customerId", p.get(0));
			s.list("addresses").add(a);
		} else {
			for (JSONObject o : s.where("addresses", "customerId", p.get(0))) {
				if (o.getString("addressId").equals(p.get(1))) {
					a = o;
				}
			}
			if (a == null) {
				return Store.fail("该地址不存在");
			}
			if ("delete".equals(p.get(2))) {
				s.list("addresses").remove(a);
				return Store.ok();
			}
		}
		a.put("province", p.get(3)).put("city", p.get(4)).put("address", p.get(5)).put("mobile", p.get(7))
				.put("zip", p.get(8)).put("name", p.get(9));
		return Store.ok();
	}

	/** The user of a login name or phone number, or null. */
	static JSONObject user(Store s, String name) {
		JSONObject u = s.find("users", "loginName", name);
		return u != null ? u : s.find("users", "tel", name);
	}
}
