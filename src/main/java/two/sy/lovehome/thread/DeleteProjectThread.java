package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.parse.CommonParse;

public class DeleteProjectThread extends BaseThread{

	public DeleteProjectThread(Handler mHandler, int what,String projectid) {
		super(mHandler,what);
		// The project id is sent alone, with no separator. On failure null is sent to the handler.
		setParms("CiyFactory", "DeleteProject", projectid);
	}
	@Override
	public void run() {
		super.run();
		try {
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
