/*
 * Builds a PromotionalInfo from state, errorMsg and the promotional array. Each entry becomes a
 * Promotional holding a name and a code.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.Promotional;
import two.sy.lovehome.entity.PromotionalInfo;

public class GetPromotionalListParse extends BaseParse{

	private PromotionalInfo p;
	private Promotional n;
	
	
	public GetPromotionalListParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new PromotionalInfo();
		
		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));
		
		// The array must be present; an empty array gives an empty list, while a missing one
		// throws.
		JSONArray ja = json.getJSONArray("promotional");
		for(int i = 0; i < ja.length(); i++) {
			JSONObject j = (JSONObject) ja.getJSONObject(i);
			n = new Promotional();
			n.setName(j.getString("name"));
			n.setCode(j.getString("code"));
			p.getList().add(n);
		}
		
	}
	
	public PromotionalInfo getP() throws Exception {
		parse();
		return p;
	}

}
