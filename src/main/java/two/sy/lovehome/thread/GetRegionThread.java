/*
 * Requests regions for a code and passes the parsed RegionInfo to returnBack. It uses the
 * BaseFactory group rather than CiyFactory, which the sibling threads use.
 */
package two.sy.lovehome.thread;

import android.os.Handler;

import org.json.JSONException;

import two.sy.lovehome.entity.RegionInfo;
import two.sy.lovehome.parse.GetRegionInfoParse;

public class GetRegionThread extends BaseThread {

	public GetRegionThread(Handler handler, int what, String code) {
		super(handler,what);
		setParms("BaseFactory", "GetRegion", code);
	}

	@Override
	public void run() {
		super.run();
		try {
			RegionInfo obj = new GetRegionInfoParse(result).getP();
			returnBack(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
