/*
 * Lists a project's purchases as an AllPuchaseInfo. It reads state and errorMsg, then keeps only
 * id and name from each entry of the purchase array.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.AllPuchaseInfo;
import two.sy.lovehome.entity.Purchase;

public class GetProjectPurchaseListParse extends BaseParse{

	private AllPuchaseInfo p;
	private Purchase pur;
	
	public GetProjectPurchaseListParse(String content) throws JSONException {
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
			
			// These unprefixed keys differ from the purchaseid and purchasename keys that
			// GetMyProjectPurchaseListParse reads into the same types.
			pur.setId(j.getString("id"));
			pur.setName(j.getString("name"));
			
			p.getList().add(pur);
		}
		
	}
	
	public AllPuchaseInfo getP() throws Exception {
		parse();
		return p;
	}

}
