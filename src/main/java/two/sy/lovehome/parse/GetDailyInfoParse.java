/*
 * Builds a DailyPurchaseInfo from state, errorMsg and the purchase array. Each array entry becomes
 * a Purchase carrying a date, name, color and ishaveremind value.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.DailyPurchaseInfo;
import two.sy.lovehome.entity.Purchase;

public class GetDailyInfoParse extends BaseParse {

	private DailyPurchaseInfo p;
	private Purchase n;

	public GetDailyInfoParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new DailyPurchaseInfo();
		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));

		// The purchase array is read whatever the state is. A missing array throws, and so does
		// any entry that lacks date, purchasename, color or ishaveremind.
		JSONArray ja = json.getJSONArray("purchase");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = (JSONObject) ja.getJSONObject(i);
			n = new Purchase();

			n.setDate(j.getString("date"));
			n.setName(j.getString("purchasename"));
			n.setColor(j.getString("color"));
			n.setIshaveremind(j.getString("ishaveremind"));

			p.getList().add(n);
		}

	}

	public DailyPurchaseInfo getP() throws Exception {
		parse();
		return p;
	}

}
