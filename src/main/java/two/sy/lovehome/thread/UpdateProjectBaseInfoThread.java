/*
 * Updates a project's base info using the argument string built by pro.update(), then passes the
 * parsed BaseEntity to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.entity.CreateProject;
import two.sy.lovehome.parse.CommonParse;

public class UpdateProjectBaseInfoThread extends BaseThread {

	public UpdateProjectBaseInfoThread(Handler handler, int what,
			CreateProject pro) {
		super(handler, what);
		// pro must not be null, because update() is called on it here in the constructor, before
		// run ever starts.
		setParms("CiyFactory", "UpdateProjectBaseInfo", pro.update());
	}

	@Override
	public void run() {
		super.run();
		// Failure passes null to returnBack.
		try {
			BaseEntity obj = new CommonParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
			returnBack(null);
		} catch (Exception e) {
			e.printStackTrace();
			returnBack(null);
		}
	}
}
