/*
 * Turns a password-check response into a CheckPassword holding state, errorMsg and projectid. Each
 * field uses optString with an empty fallback, so a missing key gives an empty string instead of
 * an exception.
 */
package two.sy.lovehome.parse;

import org.json.JSONException;

import two.sy.lovehome.entity.CheckPassword;

public class CheckPasswordParse extends BaseParse{

	private CheckPassword p;
	
	public CheckPasswordParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new CheckPassword();
		p.setState(json.optString("state", ""));
		p.setErrorMsg(json.optString("errorMsg", ""));
		p.setProjectid(json.optString("projectid", ""));
	}
	
	public CheckPassword getP() throws Exception {
		parse();
		return p;
	}

}
