/*
 * Requests the project type list with an empty argument string and passes the parsed
 * ProjectTypeInfo to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.ProjectTypeInfo;
import two.sy.lovehome.parse.GetProjectTypeInfoParse;

public class GetProjectTypeThread extends BaseThread {

	public GetProjectTypeThread(Handler mHandler, int what) {
		super(mHandler, what);
		setParms("CiyFactory", "GetProjectType", "");
	}

	@Override
	public void run() {
		super.run();
		try {
			ProjectTypeInfo obj = new GetProjectTypeInfoParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
