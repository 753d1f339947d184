/*
 * Modifies a reminder by sending id, content and date joined by '|', then passes the parsed
 * BaseEntity to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.parse.CommonParse;

public class ModifyRemindThread extends BaseThread {

	public ModifyRemindThread(Handler mHandler, int what, String id,
			String content, String date) {
		super(mHandler, what);
		setParms("CiyFactory", "ModifyRemind", id + "|" + content + "|" + date);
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
