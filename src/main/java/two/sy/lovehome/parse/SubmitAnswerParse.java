/*
 * Reads state, errorMsg, score and treasure from a JSON reply into a SubmitAnswer, each as a
 * string. getP parses afresh on every call and lets the JSONException for a missing key propagate.
 */
package two.sy.lovehome.parse;

import org.json.JSONException;

import two.sy.lovehome.entity.SubmitAnswer;

public class SubmitAnswerParse extends BaseParse{
	private SubmitAnswer info;

	public SubmitAnswerParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception{
		info=new SubmitAnswer();
		info.setState(json.getString("state"));
		info.setErrorMsg(json.getString("errorMsg"));
		info.setScore(json.getString("score"));
		info.setTreasure(json.getString("treasure"));
	}

	public SubmitAnswer getP() throws Exception{
		parse();
		return info;
	}

}
