/*
 * Builds a RegionInfo from the locations array, with a code and a name from each entry. No state
 * or errorMsg is read, so a reply without locations throws.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.Region;
import two.sy.lovehome.entity.RegionInfo;

public class GetRegionInfoParse extends BaseParse{

	private RegionInfo p;
	private Region r;
	
	public GetRegionInfoParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new RegionInfo();
		
		JSONArray ja = json.getJSONArray("locations");
		for(int i = 0; i < ja.length(); i++) {
			JSONObject j = (JSONObject) ja.getJSONObject(i);
			r = new Region();
			r.setCode(j.getString("code"));
			r.setName(j.getString("name"));
			p.getList().add(r);
		}
	}
	
	public RegionInfo getP() throws Exception {
		parse();
		return p;
	}

}
