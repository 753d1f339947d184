/*
 * Sends a DeletePic request for one picture of a project and passes the CommonParse result to the
 * handler.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.parse.CommonParse;

public class DeletePicThread extends BaseThread {


	public DeletePicThread(Handler mHandler, int what, String projectid,
			String picid) {
		super(mHandler, what);
		// Sends projectid|picid, e.g. "7","12" gives "7|12". Failures are logged and the
		// handler receives a null result.
		setParms("CiyFactory", "DeletePic",new StringBuilder(String.valueOf(projectid)).append("|").append(picid).toString());
	}

	@Override
	public void run() {
		super.run();
		try {
			// This runs on the worker thread after super.run has filled result, and obj is
			// delivered on the handler's thread.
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
