/*
 * Requests one picture by its id, parses the reply into a Pic and returns it to the handler. Any
 * exception is logged and no message is sent.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.Pic;
import two.sy.lovehome.parse.GetProjectPicDetailParse;

public class GetProjectPicDetailThread extends BaseThread{

	public GetProjectPicDetailThread(Handler mHandler, int what,String picid) {
		super(mHandler,what);
		setParms("CiyFactory", "GetProjectPicDetail", picid);
	}
	@Override
	public void run() {
		super.run();
		try {
			Pic obj=new GetProjectPicDetailParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

}
