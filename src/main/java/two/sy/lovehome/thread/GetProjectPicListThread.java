/*
 * Requests a picture list with seven |-separated fields and returns the PicInfo from
 * GetProjectPicListParse to the handler. Failures are only logged.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.PicInfo;
import two.sy.lovehome.parse.GetProjectPicListParse;

public class GetProjectPicListThread extends BaseThread {

	public GetProjectPicListThread(Handler mHandler, int what, String listtype,
			String userid, String projectid, String type, String purchaseid,
			String keyword, int page) {
		super(mHandler, what);
		// page is appended as a decimal number, and a null string becomes the text null. For
		// example, "a","u","7","t","3","k",2 gives "a|u|7|t|3|k|2".
		setParms("CiyFactory", "GetProjectPicList",
				new StringBuilder(String.valueOf(listtype)).append("|").append(userid)
						.append("|").append(projectid).append("|").append(type)
						.append("|").append(purchaseid).append("|")
						.append(keyword).append("|").append(page).toString());
	}

	@Override
	public void run() {
		super.run();
		try {

			PicInfo obj = new GetProjectPicListParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
