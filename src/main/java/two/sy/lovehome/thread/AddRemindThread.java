/*
 * Sends an AddRemind request as content|date|projectid|deviceid; for example "hi","d","7","x"
 * gives "hi|d|7|x". The reply is parsed with CommonParse, and on any failure the handler receives
 * null under the same what.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.parse.CommonParse;

public class AddRemindThread extends BaseThread {

	public AddRemindThread(Handler mHandler, int what,String content, String date, String projectid, String deviceid) {
		super(mHandler, what);
		setParms("CiyFactory", "AddRemind",
				new StringBuilder(String.valueOf(content)).append("|").append(date)
				.append("|").append(projectid).append("|")
				.append(deviceid).toString());
	}

	@Override
	public void run() {
		super.run();
		try {
			BaseEntity obj=new CommonParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
			returnBack(null);
		} catch(Exception e){
			e.printStackTrace();
			returnBack(null);
		}
	}
}
