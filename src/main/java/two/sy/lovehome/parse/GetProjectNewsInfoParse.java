/*
 * Builds a NewsInfo from state, errorMsg and an optional news array. Each entry gives a News with
 * only an id and a title.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.News;
import two.sy.lovehome.entity.NewsInfo;

public class GetProjectNewsInfoParse extends BaseParse {

	/**
	 * This initial instance is replaced on every call to parse().
	 */
	private NewsInfo p = new NewsInfo();
	private News n;

	public GetProjectNewsInfoParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new NewsInfo();
		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));
		// optJSONArray returns null when the key is missing or is not an array, so the list stays
		// empty instead of throwing.
		JSONArray ja = json.optJSONArray("news");
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject j = (JSONObject) ja.getJSONObject(i);
				n = new News();

				n.setId(j.getString("id"));
				n.setTitle(j.getString("title"));
				p.getList().add(n);
			}
		}

	}

	public NewsInfo getP() throws Exception {
		parse();
		return p;
	}

}
