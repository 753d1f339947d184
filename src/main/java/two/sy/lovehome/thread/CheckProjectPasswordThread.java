package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.CheckPassword;
import two.sy.lovehome.parse.CheckPasswordParse;

public class CheckProjectPasswordThread extends BaseThread{

	public CheckProjectPasswordThread(Handler mHandler, int what,String projectid, String pass, String id) {
		super(mHandler,what);
		// Sends projectid|pass|id, e.g. "7","p","1" gives "7|p|1". Null arguments become the text
		// "null"; on failure the handler gets null.
		setParms("CiyFactory", "CheckProjectPassword",
				new StringBuilder(String.valueOf(projectid)).append("|")
						.append(pass).append("|")
						.append(id).toString());
	}
	@Override
	public void run() {
		super.run();
		try {
			CheckPassword obj=new CheckPasswordParse(result).getP();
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
