/*
 * Builds an AllPuchaseInfo for a project purchase list. It reads state and errorMsg, then turns
 * each purchase entry into a Purchase with an id, a name and a begin value.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.AllPuchaseInfo;
import two.sy.lovehome.entity.Purchase;

public class GetMyProjectPurchaseListParse extends BaseParse {

	private AllPuchaseInfo p;
	private Purchase pur;
	
	public GetMyProjectPurchaseListParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new AllPuchaseInfo();
		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));
		
		JSONArray ja = json.getJSONArray("purchase");
		for(int i = 0; i < ja.length(); i++) {
			JSONObject j = (JSONObject) ja.getJSONObject(i);
			pur = new Purchase();
			
			// These keys carry a purchase prefix, unlike the plain id and name that
			// GetProjectPurchaseListParse reads into the same entity type.
			pur.setId(j.getString("purchaseid"));
			pur.setName(j.getString("purchasename"));
			pur.setBegin(j.getString("purchasebegin"));
			
			p.getList().add(pur);
		}
		
	}
	
	public AllPuchaseInfo getP() throws Exception {
		parse();
		return p;
	}

}
