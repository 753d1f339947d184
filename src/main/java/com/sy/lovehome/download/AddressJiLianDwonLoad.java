/*
 * Fetches one level of a cascading region list on a worker thread and parses the locations array
 * into name and code pairs. The result is stored in a static list, and the handler is notified
 * with what 1. The bundle sent is empty, so the receiver reads the result through
 * getlistLocationInfo.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.Location;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 级联地址查询
 * 
 * @file : AddressJiLianDwonLoad.java
 */
public class AddressJiLianDwonLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	Location location;
	/**
	 * Static, so every instance shares the last successful result. It is null until a parse
	 * succeeds.
	 */
	static List<Location> listLocation;

	public AddressJiLianDwonLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;
	}

	@Override
	public void run() {
		// 下载
		String json = IAppImpl.GetResouceByURL(this.MethodParm, parms);
		// 解析
		parseJson(json);
		// 将数据结果放入message
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		// The empty bundle only gives the receiver a non-empty getData; no result is inside it.
		msg.setData(bundle);
		msg.what = 1;
		// Sent even when the reply was null or failed to parse, leaving the previous list in
		// place.
		handler.sendMessage(msg);
	}

	/*
	 * 解析Json串
	 */
	public List<Location> parseJson(String json) {
		try {
			if (json != null) {
				// A reply without locations, or an entry without name or code, throws and returns
				// null.
				JSONArray array = new JSONObject(json)
						.getJSONArray("locations");
				// The list is built locally and replaces the shared list only when parsing
				// completes.
				List<Location> parsed = new ArrayList<Location>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.optJSONObject(i);
					location = new Location();
					location.setName(jsonObject.getString("name"));
					location.setCode(jsonObject.getString("code"));
					parsed.add(location);
				}
				listLocation = parsed;
				return listLocation;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * 获取地区列表信息
	 */
	public static List getlistLocationInfo() {
		// Read this only after the what 1 message, because the worker thread assigns the list.
		return listLocation;
	}
}
