/*
 * Requests news for one purchase as purchaseid|top and returns the NewsInfo from
 * GetProjectNewsInfoParse to the handler.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.NewsInfo;
import two.sy.lovehome.parse.GetProjectNewsInfoParse;

public class GetNewsByPurchaseThread extends BaseThread{

	public GetNewsByPurchaseThread(Handler mHandler, int what,String purchaseid, String strTop) {
		super(mHandler, what);
		setParms("CiyFactory", "GetNewsByPurchase",
				new StringBuilder(String.valueOf(purchaseid)).append("|").append(strTop).toString());
	}
	@Override
	public void run() {
		super.run();
		try {
			// Both catch branches only log, so on any failure the handler receives no message from
			// this method.
			NewsInfo obj=new GetProjectNewsInfoParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

}
