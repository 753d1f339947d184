/*
 * Sends a DeleteRemind request for one reminder and hands the CommonParse result to the handler
 * under the given what.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.parse.CommonParse;

public class DeleteRemindThread extends BaseThread{

	public DeleteRemindThread(Handler mHandler, int what,String id) {
		super(mHandler,what);
		// Only the reminder id is sent. If parsing fails, the handler gets null.
		setParms("CiyFactory", "DeleteRemind",id);
	}

	@Override
	public void run() {
		super.run();
		try {
			// result was set by super.run, and both catch branches behave alike.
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
