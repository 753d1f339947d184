/*
 * Fetches nearby shops from the "shoplist" array through IAppImpl.GetResouceByURL, keeps them in a
 * static list, and sends message 1 with no data. The handler reads the shops through
 * getlistNearHomeMapInfo. Because the field is static, a newer run replaces what an earlier one
 * left. Longitude and latitude stay as the strings received.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.NearHomeMap;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 获取地图上门店
 * </p>
 */
public class NearHomeMapDwonLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	NearHomeMap nearHomeMap;
	static List<NearHomeMap> listNearHomeMap;

	public NearHomeMapDwonLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;

	}

	@Override
	public void run() {

		// An exception before sendMessage is logged and reported with a null list, as a failed parse is.
		try {
			String resultString = IAppImpl.GetResouceByURL(MethodParm, parms);
			// 将返回结果解析成 ArrayList
			listNearHomeMap = parseJson(resultString);
			// 返回结果
			Message msg = handler.obtainMessage();

			msg.what = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			listNearHomeMap = null;
			Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessage(msg);
		}

	}

	/**
	 * 获取json数据
	 */
	public List<NearHomeMap> parseJson(String str) {

		try {

			if (str != null) {

				JSONObject json_p = new JSONObject(str);
				JSONArray jsonarray = json_p.getJSONArray("shoplist");
				// A null reply skips this block and returns null, which run also writes back, so
				// the field is null after such a run.
				listNearHomeMap = new ArrayList<NearHomeMap>();
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json = jsonarray.optJSONObject(i);
					nearHomeMap = new NearHomeMap();
					nearHomeMap.setId(json.getString("id"));
					nearHomeMap.setIsRebate(json.getString("isRebate"));
					nearHomeMap.setName(json.getString("name"));
					nearHomeMap.setEastLongitude(json
							.getString("eastLongitude"));
					nearHomeMap.setNorthLatitude(json
							.getString("northLatitude"));
					nearHomeMap.setLinkManTel(json
							.getString("linkManTel"));
					nearHomeMap.setAddress(json
							.getString("address"));
					listNearHomeMap.add(nearHomeMap);
				}
				return listNearHomeMap;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static List getlistNearHomeMapInfo() {
		return listNearHomeMap;
	}
}
