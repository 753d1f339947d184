// Part of the web-service replacement: ShareFactory (the calculators' usage log).
package wapservice;

import org.json.JSONObject;

public class ShareFactory {

	/** customerId: a calculator was used (kept in the list "calculatorlog"). */
	public static JSONObject SendUseManagerInfo(Store s, Parms p) {
		s.list("calculatorlog").add(Store.obj("customerId", p.get(0), "time", System.currentTimeMillis()));
		return Store.ok();
	}
}
