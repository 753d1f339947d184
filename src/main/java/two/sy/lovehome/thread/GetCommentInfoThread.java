/*
 * Fetches comments as projectId|top|isNeedResponse|pageNumber; for example "7","10","1","2" gives
 * "7|10|1|2". It returns the CommentInfo built by GetCommentInfoParse to the handler.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.CommentInfo;
import two.sy.lovehome.parse.GetCommentInfoParse;

public class GetCommentInfoThread extends BaseThread {

	public GetCommentInfoThread(Handler mHandler, int what, String strProjectId, String strTop, String strIsNeedResponse,String strPageNumber) {
		super(mHandler, what);
		setParms("CiyFactory", "GetComment", new StringBuilder(String.valueOf(strProjectId))
				.append("|").append(strTop).append("|")
				.append(strIsNeedResponse).append("|").append(strPageNumber).toString());
	}

	@Override
	public void run() {
		super.run();
		try {

			CommentInfo obj = new GetCommentInfoParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			// A JSONException sends only what 123, with no result message. Other exceptions are
			// logged and nothing is sent.
			mHandler.sendEmptyMessage(123);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
