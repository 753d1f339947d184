/*
 * Submits a comment by sending title, content, userID and projectID joined by '|', then passes the
 * parsed BaseEntity to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.parse.CommonParse;

public class SubmitCommentThread extends BaseThread {

	public SubmitCommentThread(Handler mHandler, int what, String title,
			String content, String userID, String projectID) {
		super(mHandler, what);
		setParms("CiyFactory", "SubmitComment", title + "|" + content + "|"
				+ userID + "|" + projectID);
	}

	@Override
	public void run() {
		super.run();
		// obj starts as null so that returnBack runs once after the try, receiving null if parsing
		// threw.
		BaseEntity obj = null;
		try {
			obj = new CommonParse(result).getP();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnBack(obj);
	}

}
