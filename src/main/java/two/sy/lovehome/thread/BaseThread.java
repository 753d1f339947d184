/*
 * Subclass constructors call setParms, which stores the type, function name and delimited argument
 * list and then starts the thread. run fetches the reply into result through IAppImpl, after which
 * the subclass run parses result and reports through returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

public class BaseThread extends Thread {
	protected Message msg;
	protected Handler mHandler;
	protected int what;
	protected String result;
	protected Object[] methodparms = { "type", "strFunction", "parmList" };
	protected Object[] parms = new Object[3];

	public BaseThread(Handler mHandler, int what) {
		msg = new Message();
		this.mHandler = mHandler;
		this.what = what;
	}

	@Override
	public void run() {
		super.run();
		try {
			result = IAppImpl.GetResouceByURLs(methodparms, parms);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure, result stays null and the handler receives what 100.
			mHandler.sendEmptyMessage(100);
		}
	}

	public void returnBack(Object obj) {
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	public void setParms(String param1, String param2, String param3) {
		parms[0] = param1;
		parms[1] = param2;
		parms[2] = param3;
		// The thread starts here, so callers must not start it again; a second start throws
		// IllegalThreadStateException.
		start();
	}
}
