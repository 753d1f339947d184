/*
 * Requests the group-buy list as cityName|top; for example "c","5" gives "c|5". It returns the
 * PromotionalInfo built by GetPromotionalListParse to the handler.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.PromotionalInfo;
import two.sy.lovehome.parse.GetPromotionalListParse;

public class GetGroupBuyListThread extends BaseThread{

	public GetGroupBuyListThread(Handler mHandler, int what,String cityName, String strTop) {
		super(mHandler,what);
		setParms("CiyFactory", "GetGroupBuyList",
				new StringBuilder(String.valueOf(cityName)).append("|").append(strTop).toString());
	}
	@Override
	public void run() {
		super.run();
		try {

			PromotionalInfo obj=new GetPromotionalListParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			// JSON errors notify the handler with what 123; any other exception is only logged.
			mHandler.sendEmptyMessage(123);
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
