// Part of the web-service replacement: PushFactory (messages pushed to the devices of a city).
package wapservice;

import org.json.JSONObject;

public class PushFactory {

	/** customerId|deviceId|longitude|latitude|cityname: the next message for the city not yet sent to this device. */
	public static JSONObject SendPushMessage(Store s, Parms p) throws Exception {
		String device = p.get(1);
		s.list("locations").add(Store.obj("deviceId", device, "longitude", p.get(2), "latitude", p.get(3)));
		for (JSONObject m : s.where("pushmessages", "city", ProductFactory.city(p.get(4)))) {
			JSONObject sent = m.optJSONObject("sentTo");
			if (sent == null) {
				m.put("sentTo", sent = new JSONObject());
			}
			if (!sent.has(device)) {
				sent.put(device, true);
				return Store.obj("state", "0", "message", m.getString("message"), "errorMsg", "");
			}
		}
		return Store.fail("没有新消息");
	}
}
