/*
 * Requests the projects of one user id and returns them as a CreateProjectInfo from
 * GetProjectByCustomerParse. If parsing fails, nothing reaches the handler; the error is only
 * logged.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.CreateProjectInfo;
import two.sy.lovehome.parse.GetProjectByCustomerParse;

public class GetProjectByCustomerThread extends BaseThread{

	public GetProjectByCustomerThread(Handler mHandler, int what,String userID) {
		super(mHandler,what);
		setParms("CiyFactory", "GetProjectByCustomer",userID);
	}
	@Override
	public void run() {
		super.run();
		try {
			CreateProjectInfo obj=new GetProjectByCustomerParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

}
