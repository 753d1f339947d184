/*
 * Submits an answer by sending id, result and userID joined by '|'. It then passes the parsed
 * SubmitAnswer to returnBack, or null on failure.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.SubmitAnswer;
import two.sy.lovehome.parse.SubmitAnswerParse;

public class SubmitAnswerThread extends BaseThread {

	public SubmitAnswerThread(Handler handler, int what, String id,
			String result, String userID) {
		super(handler, what);
		setParms("CiyFactory", "SubmitAnswer", id + "|"
				+ result + "|"+ userID);
	}

	@Override
	public void run() {
		super.run();
		try {
			// Here result is the inherited field, not the constructor parameter of the same name,
			// which exists only inside the constructor.
			SubmitAnswer obj = new SubmitAnswerParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
			returnBack(null);
		} catch (Exception e) {
			e.printStackTrace();
			returnBack(null);
		}
	}
}
