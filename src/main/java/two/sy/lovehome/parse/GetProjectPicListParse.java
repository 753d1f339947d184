/*
 * Builds a PicInfo page from the totalNums and nums counts and the pic array. Each entry becomes a
 * Pic with id, projectid, purchaseid, picurl, title, createtime and memo. No state or errorMsg is
 * read.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.Pic;
import two.sy.lovehome.entity.PicInfo;

public class GetProjectPicListParse extends BaseParse{

	private PicInfo p;
	private Pic r;
	
	public GetProjectPicListParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new PicInfo();
		// Unlike the comment parser, there is no default here. A missing count throws
		// JSONException, and a non-numeric value such as "" throws NumberFormatException.
		p.setTotalCount(Integer.parseInt(json.getString("totalNums")));
		p.setTotalPage(Integer.parseInt(json.getString("nums")));
		
		JSONArray ja = json.getJSONArray("pic");
		for(int i = 0; i < ja.length(); i++) {
			JSONObject j = (JSONObject) ja.getJSONObject(i);
			r = new Pic();
			r.setId(j.getString("id"));
			r.setProjectid(j.getString("projectid"));
			r.setPurchaseid(j.getString("purchaseid"));
			r.setPicurl(j.getString("picurl"));
			r.setTitle(j.getString("title"));
			r.setCreatetime(j.getString("createtime"));
			r.setMemo(j.getString("memo"));
			p.getList().add(r);
		}
		
	}

	public PicInfo getP() throws Exception {
		parse();
		return p;
	}

}
