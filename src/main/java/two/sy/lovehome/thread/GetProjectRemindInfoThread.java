/*
 * Requests purchase reminders for one project and hands the parsed RemindInfo to returnBack. The
 * request sends the project id, date, top and type joined by '|'.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.RemindInfo;
import two.sy.lovehome.parse.GetProjectRemindInfoParse;

public class GetProjectRemindInfoThread extends BaseThread {

	public GetProjectRemindInfoThread(Handler mHandler, int what,
			String strProjectid, String strdate, String strTop, String type) {
		super(mHandler, what);
		setParms("CiyFactory", "GetPurchaseRemind", strProjectid + "|"
				+ strdate + "|" + strTop + "|" + type);
	}

	@Override
	public void run() {
		super.run();
		try {
			RemindInfo obj = new GetProjectRemindInfoParse(result).getP();
			returnBack(obj);
		}catch (JSONException e) {
			// A JSON failure sends an empty message with what 123 in place of a result. Other
			// failures only print the stack trace.
			mHandler.sendEmptyMessage(123);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
