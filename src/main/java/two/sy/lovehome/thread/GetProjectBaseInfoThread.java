/*
 * Requests a project's base data by its id alone and returns it to the handler as a CreateProject
 * built by GetProjectBaseInfoParse. Failures are logged and send no message.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.CreateProject;
import two.sy.lovehome.parse.GetProjectBaseInfoParse;

public class GetProjectBaseInfoThread extends BaseThread {

	public GetProjectBaseInfoThread(Handler mHandler, int what,String strProjectId) {
		super(mHandler, what);
		setParms("CiyFactory", "GetProjectBaseInfo",strProjectId);
	}

	@Override
	public void run() {
		super.run();
		try {
			CreateProject obj = new GetProjectBaseInfoParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
