/*
 * Maps a project-creation response onto a CreateProjectRes. All five fields are optional, so a
 * sparse reply still yields an entity.
 */
package two.sy.lovehome.parse;

import org.json.JSONException;

import two.sy.lovehome.entity.CreateProjectRes;

public class CreateProcParse extends BaseParse {

	private CreateProjectRes p;
	
	public CreateProcParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new CreateProjectRes();
		// With no fallback given, Android's optString still returns an empty string for a missing
		// key, matching the other fields.
		p.setErrorMsg(json.optString("errorMsg"));
		p.setState(json.optString("state", ""));
		p.setTitle(json.optString("title", ""));
		p.setProjectid(json.optString("projectid", ""));
		p.setId(json.optString("id", ""));
	}
	
	public CreateProjectRes getP() throws Exception {
		parse();
		return p;
	}

}
