/*
 * Requests the purchase list of one project id and returns an AllPuchaseInfo from
 * GetMyProjectPurchaseListParse. When parsing throws, the error is logged and the handler receives
 * no message.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.AllPuchaseInfo;
import two.sy.lovehome.parse.GetMyProjectPurchaseListParse;

public class GetProjectPurchaseListThread extends BaseThread{

	public GetProjectPurchaseListThread(Handler mHandler, int what,String projectid) {
		super(mHandler, what);
		setParms("CiyFactory", "GetProjectPurchaseList",projectid);

	}

	@Override
	public void run() {
		super.run();
		try {
			AllPuchaseInfo obj=new GetMyProjectPurchaseListParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

}
