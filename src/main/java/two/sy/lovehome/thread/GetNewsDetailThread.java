/*
 * Requests one news item by its id alone, parses it into a News and hands it to the handler. On
 * any exception it only logs, so the handler receives nothing.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.News;
import two.sy.lovehome.parse.GetNewsDetailParse;

public class GetNewsDetailThread extends BaseThread {

	public GetNewsDetailThread(Handler mHandler, int what, String strId) {
		super(mHandler, what);
		setParms("CiyFactory", "GetNewsDetail",
				strId);
	}

	@Override
	public void run() {
		super.run();
		try {

			News obj = new GetNewsDetailParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
