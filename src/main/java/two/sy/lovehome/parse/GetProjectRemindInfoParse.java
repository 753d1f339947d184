/*
 * Builds a RemindInfo by branching on the state string. When state is "1", the info holds only the
 * server errorMsg; otherwise the errorMsg is blank and each entry of the remind array becomes a
 * Remind.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.Remind;
import two.sy.lovehome.entity.RemindInfo;

public class GetProjectRemindInfoParse extends BaseParse {

	private RemindInfo p = new RemindInfo();
	private Remind r;

	public GetProjectRemindInfoParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new RemindInfo();
		
		String str = json.getString("state");
		p.setState(str);
		// Only "1" counts as an error. Any other value, including an unexpected one, requires a
		// remind array and throws without it.
		if (str.equals("1")) {
			p.setErrorMsg(json.getString("errorMsg"));
		} else {
			p.setErrorMsg("");
			JSONArray ja = json.getJSONArray("remind");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject j = (JSONObject) ja.getJSONObject(i);
				r = new Remind();

				r.setId(j.getString("id"));
				r.setType(j.getString("type"));
				r.setBegintime(j.getString("begintime"));
				r.setWaptopicid(j.getString("waptopicid"));
				// Content is the only optional field; a missing content becomes an empty string.
				r.setContent(j.optString("content", ""));

				p.getList().add(r);
			}
		}

	}

	public RemindInfo getP() throws Exception {
		parse();
		return p;
	}

}
