/*
 * Fetches a page of favorites through IAppImpl.GetResouceByURL and appends each one to the list
 * the caller passed in, as a B_ListData built with the caller's key and urlKey arrays. Message 1
 * carries no data, so the caller reads its own list after it arrives. Items are only appended,
 * never cleared, so repeated runs on the same list add pages one after another.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.bm.B_ListData;
import com.sy.lovehome.entity.SearchProductNum;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 查看更多我的收藏
 * </p>
 */
public class MoreShouCangDownLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	SearchProductNum searchProductNum;

	private ArrayList<B_ListData> listData = null;
	private String[] key = null;
	private String[] urlKey = null;

	public MoreShouCangDownLoad(Handler handler, Object[] MethodParm,
			Object[] parms,ArrayList<B_ListData> data,String[]key,String[]urlKey) {
		this.key=key;
		this.urlKey=urlKey;
		listData=data;
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;

	}

	@Override
	public void run() {

		try {
			String resultString = IAppImpl.GetResouceByURL(MethodParm, parms);
			// 将返回结果解析到 listData
			parseJson(resultString);
			// 返回结果
			Message msg = handler.obtainMessage();

			msg.what = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// 出错时也通知调用方，避免其一直等待
			handler.sendEmptyMessage(1);
		}

	}

	/**
	 * 获取json数据
	 */
	public void parseJson(String str) {

		try {

			if (str != null) {

				JSONObject json_p = new JSONObject(str);
				JSONArray jsonarray = json_p.getJSONArray("favorites");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json = jsonarray.optJSONObject(i);
					B_ListData data = new B_ListData(key,urlKey);
					// The favorite's "id" is stored under "code", not under "id". A favorite
					// missing any of the four keys ends the loop, and the items added before it
					// stay in the list.
					data.dataMap.put("imgURL", json.getString("imgURL"));
					data.dataMap.put("price", json.getString("price"));
					data.dataMap.put("name", json.getString("name"));
					data.dataMap.put("code", json.getString("id"));
					data.initImageUrl();
					listData.add(data);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
