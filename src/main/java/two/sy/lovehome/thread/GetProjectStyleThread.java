/*
 * Requests the project style list with an empty argument string and passes the parsed
 * ProjectStyleInfo to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.ProjectStyleInfo;
import two.sy.lovehome.parse.GetProjectStyleInfoParse;

public class GetProjectStyleThread extends BaseThread {

	public GetProjectStyleThread(Handler mHandler, int what) {
		super(mHandler, what);
		setParms("CiyFactory", "GetProjectStyle", "");
	}

	@Override
	public void run() {
		super.run();
		try {
			ProjectStyleInfo obj = new GetProjectStyleInfoParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
