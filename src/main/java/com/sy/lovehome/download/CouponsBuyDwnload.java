/*
 * Fetches a page of goods, appends each one as a B_ListData row to the caller's list, and sends
 * the Handler a what 10 message carrying a SearchProductNum. The reply's "nums" and "totalNums"
 * become that object's counts. Each entry of the "goods" array fills eight map keys before
 * initImageUrl runs on its row. The caller's list is only appended to, never cleared, so the
 * caller reads the new rows from its own reference.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bm.B_ListData;
import com.sy.lovehome.entity.SearchProductNum;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsBuyDwnload implements Runnable{

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	SearchProductNum searchProductNum;
	
	private ArrayList<B_ListData> listData = null;
	private String key[] = null;
	private String urlKey[] = null;
	String nums = null;

	public CouponsBuyDwnload(Handler handler, Object[] MethodParm,
			Object[] parms, ArrayList<B_ListData> listData, String[] key,
			String[] urlKey) {
		super();
		this.key = key;
		this.urlKey = urlKey;
		this.listData = listData;
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;
	}
	@Override
	public void run() {
		try {
			String jsonstr = IAppImpl.GetResouceByURL(MethodParm, parms);
			// Prints the raw reply, prefixed with "buy", to standard output.
			System.out.println("buy"+jsonstr);
			parseJson(jsonstr);
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putSerializable("searchProductNum", searchProductNum);
			msg.setData(bundle);
			msg.what = 10;
			handler.sendMessage(msg);
		} catch (Exception e) {
			
		}
	}
	
	public void parseJson(String jsonstr) {
		try {
			if(jsonstr!=null){
				JSONObject jsonObject = new JSONObject(jsonstr);
				
				// The counts object is created before the array is read, so a reply without
				// "goods" still delivers its counts. A null reply leaves searchProductNum null in
				// the bundle.
				searchProductNum = new SearchProductNum();
				searchProductNum.setNums(jsonObject.getString("nums"));
				searchProductNum.setAllNums(jsonObject.getString("totalNums"));
	
				JSONArray jsonArray = jsonObject.getJSONArray("goods");
				for(int i = 0;i < jsonArray.length();i++){
					jsonObject = jsonArray.optJSONObject(i);
					B_ListData lData = new B_ListData(key, urlKey);
					lData.dataMap.put("id", jsonObject.getString("id"));
					lData.dataMap.put("imgURL", jsonObject.getString("imgURL"));
					lData.dataMap.put("price", jsonObject.getString("price"));
					lData.dataMap.put("model", jsonObject.getString("model"));
					lData.dataMap.put("standard", jsonObject.getString("standard"));
					lData.dataMap.put("martPrice", jsonObject.getString("martPrice"));
					lData.dataMap.put("name", jsonObject.getString("name"));
					lData.dataMap.put("code", jsonObject.getString("code"));
					lData.initImageUrl();
					listData.add(lData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
