/*
 * Requests the room type list with an empty argument string and passes the parsed RoomTypeInfo to
 * returnBack.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.RoomTypeInfo;
import two.sy.lovehome.parse.GetRoomTypeInfoParse;

public class GetRoomTypeThread extends BaseThread {

	public GetRoomTypeThread(Handler handler, int what) {
		super(handler, what);
		setParms("CiyFactory", "GetRoomType", "");
	}

	@Override
	public void run() {
		super.run();
		try {
			RoomTypeInfo obj = new GetRoomTypeInfoParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
