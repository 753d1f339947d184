/*
 * Sends picid, titile and memo joined by '|' as an update request and passes the parsed BaseEntity
 * to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.parse.CommonParse;

public class UpdatePicThread extends BaseThread {
	public UpdatePicThread(Handler handler, int what, String picid,
			String titile, String memo) {
		super(handler, what);
		setParms("CiyFactory", "UpdatePic", picid+"|"+titile+"|"+memo);
	}

	@Override
	public void run() {
		super.run();
		try {
			BaseEntity obj = new CommonParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
			returnBack(null);
		} catch (Exception e) {
			e.printStackTrace();
			returnBack(null);
		}
	}
}
