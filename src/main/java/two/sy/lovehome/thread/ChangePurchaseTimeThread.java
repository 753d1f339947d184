/*
 * Sends a ChangePurchaseTime request for one purchase of a project and reports the CommonParse
 * result to the handler under the given what.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.parse.CommonParse;

public class ChangePurchaseTimeThread extends BaseThread {

	public ChangePurchaseTimeThread(Handler mHandler, int what,String projectid, String purchaseid, String date) {
		super(mHandler, what);
		// Sends projectid|purchaseid|date with a trailing separator, e.g. "7","3","d" gives
		// "7|3|d|". On failure the handler receives null.
		setParms("CiyFactory", "ChangePurchaseTime",
				new StringBuilder(String.valueOf(projectid)).append("|").append(purchaseid)
				.append("|").append(date).append("|").toString());
	}

	@Override
	public void run() {
		super.run();
		try {
			// result holds the raw reply fetched by super.run. Both catch branches report the same
			// null.
			BaseEntity obj=new CommonParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
			returnBack(null);
		} catch(Exception e){
			e.printStackTrace();
			returnBack(null);
		}
	}
}
