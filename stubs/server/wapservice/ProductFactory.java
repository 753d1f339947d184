// Part of the web-service replacement: ProductFactory (home promotions, catalogue, cart pricing, group buys).
package wapservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductFactory {

	/** cityname: the group-buy banners of the city. */
	public static JSONObject GetIndexImagePromotional(Store s, Parms p) throws Exception {
		JSONArray promotional = new JSONArray();
		for (JSONObject g : s.where("groupbuys", "city", city(p.get(0)))) {
			promotional.put(Store.obj("imgURL", s.url(g.getString("picurl")), "code", g.getString("id")));
		}
		return Store.obj("promotional", promotional);
	}

	/** cityname: the promoted products of the city. */
	public static JSONObject GetIndexMerchandisePromotional(Store s, Parms p) throws Exception {
		JSONArray promotional = new JSONArray();
		for (JSONObject pr : s.where("products", "city", city(p.get(0)))) {
			if (pr.optBoolean("promoted")) {
				promotional.put(Store.obj("imgURL", s.url(pr.getJSONArray("images").getString(0)), "code", pr.getString("id")));
			}
		}
		return Store.obj("promotional", promotional);
	}

	/** "root" or a category code|cityname: the categories under it. */
	public static JSONObject GetProductSort(Store s, Parms p) throws Exception {
		JSONArray category = new JSONArray();
		for (JSONObject c : s.where("categories", "parent", p.get(0))) {
			category.put(Store.obj("name", c.getString("name"), "categoryCode", c.getString("code")));
		}
		return Store.obj("category", category);
	}

	/**
	 * keyword|sort|page|categoryCode|cityname: the city's products whose name or model holds the keyword,
	 * in the category or one under it, newest first ("time") or cheapest first ("price"), 15 a page.
	 */
	public static JSONObject SearchProduct(Store s, Parms p) throws Exception {
		String key = p.get(0), category = p.get(3);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject pr : s.where("products", "city", city(p.get(4)))) {
			if ((pr.getString("name").contains(key) || pr.getString("model").contains(key))
					&& (category.isEmpty() || under(s, pr.getString("categoryCode"), category))) {
				found.add(pr);
			}
		}
		if (found.isEmpty()) {
			return Store.fail("没有搜索到商品");
		}
		if (p.get(1).equals("time")) {
			Collections.sort(found, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Long.compare(b.optLong("created"), a.optLong("created"));
				}
			});
		} else if (p.get(1).equals("price")) {
			Collections.sort(found, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(a.optDouble("price"), b.optDouble("price"));
				}
			});
		}
		List<JSONObject> goods = new ArrayList<JSONObject>();
		for (JSONObject pr : found) {
			goods.add(Store.obj("id", pr.getString("id"), "code", pr.getString("code"), "name", pr.getString("name"),
					"model", pr.getString("model"), "standard", pr.getString("standard"), "price",
					pr.getString("price"), "martPrice", pr.getString("markPrice"), "imgURL",
					s.url(pr.getJSONArray("images").getString(0))));
		}
		return Store.obj("nums", Store.pages(goods.size(), 15), "totalNums", String.valueOf(goods.size()), "goods",
				Store.page(goods, p.page(2), 15));
	}

	/** Whether the category is the given one or lies under it. */
	private static boolean under(Store s, String code, String category) {
		for (JSONObject c = s.find("categories", "code", code); c != null; c = s.find("categories", "code",
				c.optString("parent"))) {
			if (c.optString("code").equals(category)) {
				return true;
			}
		}
		return false;
	}

	/** productId|cityname: the product; "" when there is none. */
	public static Object GetProductInfo(Store s, Parms p) throws Exception {
		return info(s, s.find("products", "id", p.get(0)));
	}

	/** barcode|cityname: the city's product of that bar code; "" when there is none. */
	public static Object GetProductInfoByBarCode(Store s, Parms p) throws Exception {
		for (JSONObject pr : s.where("products", "barcode", p.get(0))) {
			if (pr.getString("city").equals(city(p.get(1)))) {
				return info(s, pr);
			}
		}
		return "";
	}

	/** A product with its images and the cities it is sent to (by province, with the freight of each). */
	private static Object info(Store s, JSONObject pr) throws Exception {
		if (pr == null) {
			return "";
		}
		Map<String, JSONObject> states = new LinkedHashMap<String, JSONObject>();
		JSONObject freight = pr.getJSONObject("freight");
		for (Iterator<String> it = freight.keys(); it.hasNext();) {
			JSONObject city = s.find("regions", "code", it.next());
			JSONObject state = states.get(city.getString("parent"));
			if (state == null) {
				JSONObject r = s.find("regions", "code", city.getString("parent"));
				state = Store.obj("stateid", r.getString("code"), "statename", r.getString("name"), "citylist",
						new JSONArray());
				states.put(r.getString("code"), state);
			}
			state.getJSONArray("citylist").put(Store.obj("cityid", city.getString("code"), "cityname",
					city.getString("name"), "transportcosts", freight.getString(city.getString("code"))));
		}
		JSONArray imgURL = new JSONArray();
		for (int i = 0; i < pr.getJSONArray("images").length(); i++) {
			imgURL.put(Store.obj("url", s.url(pr.getJSONArray("images").getString(i))));
		}
		return Store.obj("id", pr.getString("id"), "name", pr.getString("name"), "price", pr.getString("price"),
				"markPrice", pr.getString("markPrice"), "stock", pr.getString("stock"), "providerId",
				pr.getString("providerId"), "model", pr.getString("model"), "standard", pr.getString("standard"),
				"producingArea", pr.getString("producingArea"), "url", s.base + "/product/" + pr.getString("id"),
				"sendgoods", new JSONArray(states.values()), "imgURL", imgURL);
	}

	/** productId|cityname: the product's description (HTML). */
	public static JSONObject GetProductDetail(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("products", "id", p.get(0));
		return pr == null ? Store.fail("没有该商品") : Store.obj("describe", pr.getString("describe"));
	}

	/** productId|cityname: the ordering, return and delivery notes of the product's provider. */
	public static JSONObject GetOrderGoodsNotes(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("products", "id", p.get(0));
		if (pr == null) {
			return Store.fail("没有该商品");
		}
		JSONObject pv = s.find("providers", "id", pr.getString("providerId"));
		return Store.obj("state", "0", "orderGoodsNote", pv.getString("orderGoodsNote"), "sendbackGoodsNote",
				pv.getString("sendbackGoodsNote"), "sendGoodsNote", pv.getString("sendGoodsNote"), "errorMsg", "");
	}

	/** productId|page|cityname: the product's reviews, newest first, 10 a page. */
	public static JSONObject GetProductComments(Store s, Parms p) throws Exception {
		List<JSONObject> all = s.where("comments", "productId", p.get(0));
		Collections.reverse(all);
		Collections.sort(all, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("time").compareTo(a.optString("time"));
			}
		});
		List<JSONObject> commets = new ArrayList<JSONObject>();
		for (JSONObject c : all) {
			commets.add(Store.obj("userName", c.getString("userName"), "content", c.getString("content"), "rating",
					c.getString("rating"), "time", c.getString("time")));
		}
		return Store.obj("nums", Store.pages(commets.size(), 10), "commets", Store.page(commets, p.page(1), 10));
	}

	/** customerId|productId|content|1|score|cityname (the content may hold "|"): adds a review. */
	public static JSONObject SendProductComment(Store s, Parms p) throws Exception {
		if (s.find("products", "id", p.get(1)) == null) {
			return Store.fail("没有该商品");
		}
		JSONObject user = s.find("users", "customerId", p.get(0));
		String content = String.join("|", Arrays.copyOfRange(p.fields, 2, p.size() - 3)).trim();
		s.list("comments").add(Store.obj("productId", p.get(1), "customerId", p.get(0), "userName",
				user == null ? "匿名" : user.getString("loginName"), "content", content, "rating", p.fromEnd(1),
				"time", Store.now()));
		return Store.ok();
	}

	/** customerId|productId|cityname: adds a favourite once. */
	public static JSONObject SetCollect(Store s, Parms p) throws Exception {
		if (s.find("products", "id", p.get(1)) == null) {
			return Store.fail("没有该商品");
		}
		for (JSONObject f : s.where("favorites", "customerId", p.get(0))) {
			if (f.getString("productId").equals(p.get(1))) {
				return Store.fail("该商品已收藏");
			}
		}
		s.list("favorites").add(Store.obj("customerId", p.get(0), "productId", p.get(1)));
		return Store.ok();
	}

	/** customerId|cityname: the customer's favourite products. */
	public static JSONObject GetCollect(Store s, Parms p) throws Exception {
		JSONArray favorites = new JSONArray();
		for (JSONObject f : s.where("favorites", "customerId", p.get(0))) {
			JSONObject pr = s.find("products", "id", f.getString("productId"));
			favorites.put(Store.obj("id", pr.getString("id"), "name", pr.getString("name"), "price",
					pr.getString("price"), "imgURL", s.url(pr.getJSONArray("images").getString(0))));
		}
		return Store.obj("favorites", favorites);
	}

	/** customerId|productId|cityname: removes a favourite. */
	public static JSONObject DelCollect(Store s, Parms p) throws Exception {
		for (JSONObject f : s.where("favorites", "customerId", p.get(0))) {
			if (f.getString("productId").equals(p.get(1))) {
				s.list("favorites").remove(f);
				return Store.ok();
			}
		}
		return Store.fail("删除失败");
	}

	/**
	 * cartJson|cityname: the cart's lines priced from the catalogue, in the cart's order: the unit price,
	 * the unit freight to the line's delivery city, and the total of both times the quantities.
	 */
	public static JSONObject GetShopCar(Store s, Parms p) throws Exception {
		JSONArray products = new JSONArray();
		double total = 0;
		for (JSONObject line : cart(s, p.get(0))) {
			products.put(Store.obj("id", line.getString("productId"), "code", line.getString("code"), "name",
					line.getString("name"), "imgURL", line.getString("imgUrl"), "nums", line.getString("nums"),
					"productPrice", line.getString("price"), "sendgoodscost", line.getString("freight")));
			total += (line.getDouble("price") + line.getDouble("freight")) * line.getInt("nums");
		}
		return Store.obj("totalPrice", money(total), "products", products);
	}

	/** The lines of a cart the app sends ({"product":[{productCode, productNums, cityid, ...}]}), priced. */
	static List<JSONObject> cart(Store s, String cartJson) throws Exception {
		List<JSONObject> lines = new ArrayList<JSONObject>();
		JSONArray product = new JSONObject(cartJson).getJSONArray("product");
		for (int i = 0; i < product.length(); i++) {
			JSONObject item = product.getJSONObject(i);
			JSONObject pr = s.find("products", "id", item.getString("productCode"));
			lines.add(Store.obj("productId", pr.getString("id"), "code", pr.getString("code"), "name",
					pr.getString("name"), "imgUrl", s.url(pr.getJSONArray("images").getString(0)), "nums",
					String.valueOf(item.getInt("productNums")), "price", pr.getString("price"), "freight",
					pr.getJSONObject("freight").getString(item.getString("cityid"))));
		}
		return lines;
	}

	static String money(double amount) {
		return String.format("%.2f", amount);
	}

	/** customerId|cityname: the customer's coupons not yet used. */
	public static JSONObject GetCoupons(Store s, Parms p) throws Exception {
		JSONArray coupons = new JSONArray();
		for (JSONObject c : s.where("couponinstances", "customerId", p.get(0))) {
			if (!c.optBoolean("used")) {
				coupons.put(Store.obj("code", c.getString("code"), "name", c.getString("couponId"), "Password",
						c.getString("password"), "price", c.getString("price"), "time", c.getString("time")));
			}
		}
		return Store.obj("coupons", coupons);
	}

	/** cityid: the pick-up points (showrooms) of the delivery city. */
	public static JSONObject GetLogisticsDeliveryAddressList(Store s, Parms p) throws Exception {
		JSONArray citylist = new JSONArray();
		for (JSONObject c : s.where("pickups", "cityid", p.get(0))) {
			citylist.put(Store.obj("id", c.getString("id"), "cityid", c.getString("cityid"), "name",
					c.getString("name"), "address", c.getString("address")));
		}
		return Store.obj("citylist", citylist);
	}

	/** cityname: the city's group buys. */
	public static JSONObject GetGroupBuyList(Store s, Parms p) throws Exception {
		JSONArray promotional = new JSONArray();
		for (JSONObject g : s.where("groupbuys", "city", city(p.get(0)))) {
			promotional.put(Store.obj("name", g.getString("name"), "code", g.getString("id")));
		}
		return Store.obj("promotional", promotional);
	}

	/** groupBuyId|cityname: the group buy. */
	public static JSONObject GetGroupBuyInfo(Store s, Parms p) throws Exception {
		JSONObject g = s.find("groupbuys", "id", p.get(0));
		if (g == null) {
			return Store.fail("该团购不存在");
		}
		return Store.obj("state", "0", "name", g.getString("name"), "dateandtime", g.getString("dateandtime"),
				"address", g.getString("address"), "memo", g.getString("memo"), "picurl", s.url(g.getString("picurl")),
				"groupurl", g.getString("groupurl"), "type", g.getString("type"), "errorMsg", "");
	}

	/** groupBuyName|tel|email|personName|type|cityname: signs up for the group buy of that name, once a phone. */
	public static JSONObject AttendGroup(Store s, Parms p) throws Exception {
		for (JSONObject g : s.where("groupbuys", "name", p.get(0))) {
			if (g.getString("type").equals(p.get(4)) && g.getString("city").equals(city(p.get(5)))) {
				for (JSONObject a : s.where("attendees", "groupbuyId", g.getString("id"))) {
					if (a.getString("tel").equals(p.get(1))) {
						return Store.fail("该手机号已报名");
					}
				}
				s.list("attendees").add(Store.obj("groupbuyId", g.getString("id"), "tel", p.get(1), "email", p.get(2),
						"name", p.get(3)));
				return Store.ok();
			}
		}
		return Store.fail("该团购不存在");
	}

	/** cityname: the shops of the city, with their coordinates (nearby shops). */
	public static JSONObject GetNearHomeMap(Store s, Parms p) throws Exception {
		JSONArray shoplist = new JSONArray();
		for (JSONObject n : s.where("nearbyshops", "city", city(p.get(0)))) {
			JSONObject shop = new JSONObject();
			for (String key : new String[] { "id", "isRebate", "name", "eastLongitude", "northLatitude", "linkManTel",
					"address" }) {
				shop.put(key, n.getString(key));
			}
			shoplist.put(shop);
		}
		return Store.obj("shoplist", shoplist);
	}

	/** The site city of a request; the app's default when none is sent. */
	static String city(String cityname) {
		return cityname.isEmpty() ? "上海" : cityname;
	}
}
