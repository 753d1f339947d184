/*
 * Requests the project purchase list with no arguments, then parses the inherited result into an
 * AllPuchaseInfo that is handed to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.AllPuchaseInfo;
import two.sy.lovehome.parse.GetProjectPurchaseListParse;

public class GetProjectPurchaseThread extends BaseThread {

	public GetProjectPurchaseThread(Handler mHandler, int what) {
		super(mHandler, what);
		setParms("CiyFactory", "GetProjectPurchase", "");
	}

	@Override
	public void run() {
		super.run();
		try {
			AllPuchaseInfo obj = new GetProjectPurchaseListParse(result)
					.getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
