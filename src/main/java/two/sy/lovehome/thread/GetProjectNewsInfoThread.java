/*
 * Sends a GetPurchaseNews request as projectid|date|top; for example "7","d","10" gives "7|d|10".
 * It returns the NewsInfo from GetProjectNewsInfoParse to the handler.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.NewsInfo;
import two.sy.lovehome.parse.GetProjectNewsInfoParse;

public class GetProjectNewsInfoThread extends BaseThread {

	public GetProjectNewsInfoThread(Handler mHandler, int what,String strProjectid, String strdate, String strTop) {
		super(mHandler, what);
		setParms("CiyFactory", "GetPurchaseNews",
				new StringBuilder(String.valueOf(strProjectid)).append("|").append(strdate).append("|")
						.append(strTop).toString());
	}

	@Override
	public void run() {
		super.run();
		try {

			NewsInfo obj = new GetProjectNewsInfoParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			// On a JSONException the handler receives what 123 instead of a result. Other
			// exceptions are only logged.
			mHandler.sendEmptyMessage(123);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
