/*
 * Requests questions for a purchase by sending the purchase id and num joined by '|', then passes
 * the parsed QuestionInfo to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.QuestionInfo;
import two.sy.lovehome.parse.GetPurchaseQuestParse;

public class GetPurchaseQuestThread extends BaseThread {
	public GetPurchaseQuestThread(Handler handler, int what,
			String purchaseid, String num) {
		super(handler, what);
		// For purchaseid "5" and num "3" the argument string is "5|3".
		setParms("CiyFactory", "GetPurchaseQuest",purchaseid+"|"+num);
	}

	@Override
	public void run() {
		super.run();
		try {
			QuestionInfo obj = new GetPurchaseQuestParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
