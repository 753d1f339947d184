/*
 * Reads one picture's detail into a Pic: state, errorMsg, picurl, title, memo, and the pre and
 * next values. All of these keys are required.
 */
package two.sy.lovehome.parse;

import org.json.JSONException;

import two.sy.lovehome.entity.Pic;

public class GetProjectPicDetailParse extends BaseParse{

	private Pic p;
	
	public GetProjectPicDetailParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new Pic();
		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));
		p.setPicurl(json.getString("picurl"));
		p.setTitle(json.getString("title"));
		p.setMemo(json.getString("memo"));
		p.setPre(json.getString("pre"));
		p.setNext(json.getString("next"));
	}
	
	public Pic getP() throws Exception {
		parse();
		return p;
	}

}
