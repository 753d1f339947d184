// Part of the web-service replacement: BaseFactory (version, launch log, site cities, regions, feedback).
package wapservice;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseFactory {

	/** versionCode|android: offers the update when the server holds a newer version code. */
	public static JSONObject GetVersion(Store s, Parms p) throws Exception {
		JSONObject latest = s.list("version").get(0);
		int client;
		try {
			client = Integer.parseInt(p.get(0));
		} catch (NumberFormatException e) {
			client = 0;
		}
		boolean newer = latest.getInt("versionCode") > client;
		return Store.obj("needupdate", newer ? "1" : "0", "version", latest.getString("version"),
				"downloadAddress", latest.getString("downloadAddress"));
	}

	/** deviceId: the launch statistic. */
	public static JSONObject Account(Store s, Parms p) {
		s.list("launches").add(Store.obj("deviceId", p.get(0), "time", System.currentTimeMillis()));
		return Store.ok();
	}

	/** The site cities with their hotlines. */
	public static JSONObject GetAllCity(Store s, Parms p) throws Exception {
		JSONArray site = new JSONArray();
		for (JSONObject c : s.list("sites")) {
			site.put(Store.obj("city", c.getString("city"), "tel", c.getString("tel")));
		}
		return Store.obj("site", site);
	}

	/** parent region code ("0" for the provinces): its regions. */
	public static JSONObject GetRegion(Store s, Parms p) throws Exception {
		JSONArray locations = new JSONArray();
		for (JSONObject r : s.where("regions", "parent", p.get(0).isEmpty() ? "0" : p.get(0))) {
			locations.put(Store.obj("code", r.getString("code"), "name", r.getString("name")));
		}
		return Store.obj("locations", locations);
	}

	/** customerId|text: the customer's feedback (kept in the list "feedback"); the text may hold "|". */
	public static JSONObject SetRecommand(Store s, Parms p) {
		String text = String.join("|", Arrays.asList(p.fields).subList(1, p.size())).trim();
		s.list("feedback").add(Store.obj("customerId", p.get(0), "text", text, "time", System.currentTimeMillis()));
		return Store.ok();
	}

	/** city name of an address (a region city, "上海市" or "上海"): its delivery-city id. */
	public static JSONObject GetCityIdByName(Store s, Parms p) throws Exception {
		for (JSONObject r : s.list("regions")) {
			if (!r.getString("parent").equals("0") && (r.getString("name").equals(p.get(0))
					|| r.getString("name").equals(p.get(0) + "市"))) {
				return Store.obj("state", "0", "id", r.getString("code"), "errorMsg", "");
			}
		}
		return Store.fail("没有送往该城市的配送");
	}
}
