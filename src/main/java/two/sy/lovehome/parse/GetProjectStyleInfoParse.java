/*
 * Fills a ProjectStyleInfo with state, errorMsg and one ProjectStyle per entry of the projectstyle
 * array. Each style holds an id and a name.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.ProjectStyle;
import two.sy.lovehome.entity.ProjectStyleInfo;

public class GetProjectStyleInfoParse extends BaseParse{

	private ProjectStyleInfo p;
	private ProjectStyle r;
	
	public GetProjectStyleInfoParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new ProjectStyleInfo();
		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));
		
		// The array is required even when state reports an error, and an entry without id or name
		// aborts the parse.
		JSONArray ja = json.getJSONArray("projectstyle");
		for(int i = 0; i < ja.length(); i++) {
			JSONObject j = (JSONObject) ja.getJSONObject(i);
			r = new ProjectStyle();
			r.setId(j.getString("id"));
			r.setName(j.getString("name"));
			p.getList().add(r);
		}
	}
	
	public ProjectStyleInfo getP() throws Exception {
		parse();
		return p;
	}

}
