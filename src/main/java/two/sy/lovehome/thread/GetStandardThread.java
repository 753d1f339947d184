/*
 * Requests the standard list with no arguments and passes the parsed StandardInfo to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.StandardInfo;
import two.sy.lovehome.parse.GetStandardInfoParse;

public class GetStandardThread extends BaseThread {

	public GetStandardThread(Handler mHandler, int what) {
		super(mHandler, what);
		setParms("CiyFactory","GetStandard","");
	}

	@Override
	public void run() {
		super.run();
		try {
			StandardInfo obj = new GetStandardInfoParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
