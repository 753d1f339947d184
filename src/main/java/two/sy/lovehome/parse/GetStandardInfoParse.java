/*
 * Maps a JSON reply into a StandardInfo. It reads state and errorMsg, then builds one Standard
 * (id, name) for each element of the standard array, in array order. getP runs parse and returns
 * the result.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.Standard;
import two.sy.lovehome.entity.StandardInfo;

public class GetStandardInfoParse extends BaseParse{
	private StandardInfo info;
	private Standard item;

	public GetStandardInfoParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception{
		info=new StandardInfo();
		info.setState(json.getString("state"));
		info.setErrorMsg(json.getString("errorMsg"));
		JSONArray jsonArray=json.getJSONArray("standard");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonItem=jsonArray.getJSONObject(i);
			item=new Standard();
			item.setId(jsonItem.getString("id"));
			item.setName(jsonItem.getString("name"));
			info.getList().add(item);
		}
	}

	/**
	 * Every call parses again into a new info object. A missing key throws JSONException from
	 * here.
	 */
	public StandardInfo getP() throws Exception{
		parse();
		return info;
	}

}
