/*
 * Reads only state and errorMsg into a BaseEntity. Both use getString, so if either key is absent
 * getP throws JSONException instead of returning a partly filled entity.
 */
package two.sy.lovehome.parse;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;

public class CommonParse extends BaseParse{

	private BaseEntity p;
	
	public CommonParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new BaseEntity();
		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));
	}
	
	public BaseEntity getP() throws Exception {
		parse();
		return p;
	}

}
