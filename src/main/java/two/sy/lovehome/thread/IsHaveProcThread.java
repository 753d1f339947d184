/*
 * Asks whether a customer has a project by sending the customer id, then passes the parsed
 * IsHaveProject to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import two.sy.lovehome.entity.IsHaveProject;
import two.sy.lovehome.parse.IsHaveProcParse;

public class IsHaveProcThread extends BaseThread {

	public IsHaveProcThread(Handler mHandler, int what, String strCustomerId) {
		super(mHandler, what);
		setParms("CiyFactory", "IsHaveProject", strCustomerId);
	}

	@Override
	public void run() {
		super.run();
		try {
			IsHaveProject obj = new IsHaveProcParse(result).getP();
			returnBack(obj);
		}catch (Exception e) {
			mHandler.sendEmptyMessage(123);
			e.printStackTrace();
		}
	}

}
