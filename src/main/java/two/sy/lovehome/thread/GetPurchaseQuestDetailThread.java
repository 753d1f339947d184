/*
 * Requests the question detail for one purchase id and passes the parsed QuestionInfo to
 * returnBack. It uses the same parser as GetPurchaseQuestThread, which sends a different request.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.QuestionInfo;
import two.sy.lovehome.parse.GetPurchaseQuestParse;

public class GetPurchaseQuestDetailThread extends BaseThread {
	public GetPurchaseQuestDetailThread(Handler handler, int what,
			String purchaseid) {
		super(handler, what);
		setParms("CiyFactory", "GetQuestDetail", purchaseid);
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
