// Part of the web-service replacement: ProductFactory (home promotions, catalogue, cart pricing, group buys).
package wapservice;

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

	/** The site city of a request; the app's default when none is sent. */
	static String city(String cityname) {
		return cityname.isEmpty() ? "上海" : cityname;
	}
}
