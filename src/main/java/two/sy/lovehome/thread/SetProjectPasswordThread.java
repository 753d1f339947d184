/*
 * Sets a project password by sending the project id and password joined by '|', then passes the
 * parsed BaseEntity to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.parse.CommonParse;

public class SetProjectPasswordThread extends BaseThread {

	public SetProjectPasswordThread(Handler mHandler, int what, String projectid, String pass) {
		super(mHandler, what);
		setParms("CiyFactory", "SetProjectPassword", projectid + "|" + pass);
	}

	@Override
	public void run() {
		super.run();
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
