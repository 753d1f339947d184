/*
 * Builds a QuestionInfo from state, errorMsg, an optional purchaseid and the quest array. Each
 * entry becomes a Question.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.Question;
import two.sy.lovehome.entity.QuestionInfo;

public class GetPurchaseQuestParse extends BaseParse{

	private QuestionInfo p;
	private Question q;
	
	public GetPurchaseQuestParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new QuestionInfo();
		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));
		// purchaseid alone is optional: a missing key's exception is printed and skipped, so
		// purchaseid stays unset and the quest array is still parsed.
		try {
			p.setPurchaseid(json.getString("purchaseid"));
		} catch(Exception e) {
			e.printStackTrace();
		}
		JSONArray ja = json.getJSONArray("quest");
		for(int i = 0; i < ja.length(); i++) {
			JSONObject j = (JSONObject) ja.getJSONObject(i);
			q = new Question();
			q.setId(j.getString("id"));
			// The entry's content text is stored as the question's title.
			q.setTitle(j.getString("content"));
			p.getList().add(q);
		}
	}
	
	public QuestionInfo getP() throws Exception {
		parse();
		return p;
	}

}
