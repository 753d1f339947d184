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

	/** The site city of a request; the app's default when none is sent. */
	static String city(String cityname) {
		return cityname.isEmpty() ? "上海" : cityname;
	}
}
