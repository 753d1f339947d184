/*
 * Fills a ProjectTypeInfo with state, errorMsg and one ProjectType per entry of the projecttype
 * array. Each type holds an id and a name.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.ProjectType;
import two.sy.lovehome.entity.ProjectTypeInfo;

public class GetProjectTypeInfoParse extends BaseParse{

	private ProjectTypeInfo p;
	private ProjectType r;
	
	public GetProjectTypeInfoParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new ProjectTypeInfo();
		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));
		
		// The array is required even when state reports an error, and an entry without id or name
		// aborts the parse.
		JSONArray ja = json.getJSONArray("projecttype");
		for(int i = 0; i < ja.length(); i++) {
			JSONObject j = (JSONObject) ja.getJSONObject(i);
			r = new ProjectType();
			r.setId(j.getString("id"));
			r.setName(j.getString("name"));
			p.getList().add(r);
		}
	}
	
	public ProjectTypeInfo getP() throws Exception {
		parse();
		return p;
	}

}
