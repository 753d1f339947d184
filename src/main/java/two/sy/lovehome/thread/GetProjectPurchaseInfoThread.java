/*
 * Requests a project's purchase info by project id and returns a PurchaseInfo from
 * GetProjectPurchaseInfoParse to the handler.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.PurchaseInfo;
import two.sy.lovehome.parse.GetProjectPurchaseInfoParse;

public class GetProjectPurchaseInfoThread extends BaseThread{

	public GetProjectPurchaseInfoThread(Handler mHandler, int what,String strProjectid) {
		super(mHandler,what);
		setParms("CiyFactory", "GetProjectPurchaseInfo",strProjectid);
	}
	@Override
	public void run() {
		super.run();
		try {
			PurchaseInfo obj=new GetProjectPurchaseInfoParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			// A JSON error sends what 123 instead of a result; any other exception is only logged.
			mHandler.sendEmptyMessage(123);
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

}
