/*
 * Reads state, errorMsg, id and ishaveproject from a JSON reply into an IsHaveProject, all as
 * strings. getP parses afresh on each call and throws JSONException if any of these keys is
 * missing.
 */
package two.sy.lovehome.parse;

import org.json.JSONException;

import two.sy.lovehome.entity.IsHaveProject;

public class IsHaveProcParse extends BaseParse{
	private IsHaveProject info;
	
	public IsHaveProcParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception{
		info=new IsHaveProject();
		info.setState(json.getString("state"));
		info.setErrorMsg(json.getString("errorMsg"));
		info.setProcID(json.getString("id"));
		info.setIsHaveProc(json.getString("ishaveproject"));
	}

	public IsHaveProject getP() throws Exception{
		parse();
		return info;
	}

}
