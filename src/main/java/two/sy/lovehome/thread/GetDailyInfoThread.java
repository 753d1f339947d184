/*
 * Background request for one project's daily entries over a time span. The constructor sets the
 * service and method names and a pipe-joined argument, and run parses the reply into a
 * DailyPurchaseInfo and passes it to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.DailyPurchaseInfo;
import two.sy.lovehome.parse.GetDailyInfoParse;

public class GetDailyInfoThread extends BaseThread {

	public GetDailyInfoThread(Handler mHandler, int what, String strProjectid,
			String strBegin, String strEnd) {
		super(mHandler, what);
		// 施工日志时间段查询：projectid|begin|end
		setParms("CiyFactory", "GetDailyInfo", strProjectid + "|" + strBegin
				+ "|" + strEnd);
	}

	@Override
	public void run() {
		super.run();
		try {
			// The inherited result is parsed only after the base run has returned. A JSON parse
			// failure sends empty message 123 to the handler; any other exception is only printed,
			// and nothing is passed back.
			DailyPurchaseInfo obj = new GetDailyInfoParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			mHandler.sendEmptyMessage(123);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
