/*
 * Uploads a picture by sending userID, projectid, purchaseid, image, title and memo joined by '|',
 * then passes the parsed BaseEntity to returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.parse.CommonParse;

public class UploadPicThread extends BaseThread {

	public UploadPicThread(Handler handler, int what,String userID,
			String projectid, String purchaseid, String image,
			String title, String memo) {
		super(handler, what);
		// The six values are joined in this fixed order, and a '|' inside image or title shifts
		// every field after it.
		setParms("CiyFactory", "UploadPic", 
				userID+"|"+projectid+"|"+purchaseid+"|"+image+"|"+title+"|"+memo);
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
