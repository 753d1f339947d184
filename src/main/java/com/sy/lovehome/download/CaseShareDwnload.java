/*
 * Fetches one page of case-share entries, appends them to a list of B_ListData supplied by the
 * caller, then signals the Handler with what 1 and the reply's "nums" value. The caller keeps its
 * own reference to listData and sees the appended rows when the message arrives. Nothing here
 * clears the list, so repeated runs accumulate rows. Each row is built with the key and urlKey
 * arrays and receives "id", "imgURL" and "title" before initImageUrl is called on it.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bm.B_ListData;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseShareDwnload implements Runnable{

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	private ArrayList<B_ListData> listData = null;
	private String key[] = null;
	private String urlKey[] = null;
	String nums = null;

	public CaseShareDwnload(Handler handler, Object[] MethodParm,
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
		// Any exception escaping the parse, such as from a null listData, still sends the what 1
		// message with the "nums" value read so far.
		try {
			String jsonstr = IAppImpl.GetResouceByURL(MethodParm, parms);
			parseJson(jsonstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("nums",nums);
		msg.setData(bundle);
		msg.what = 1;
		handler.sendMessage(msg);
	}
	public void parseJson(String jsonstr) {
		try {
			if(jsonstr!=null){
				JSONObject jsonObject = new JSONObject(jsonstr);
				
				// nums is read before the array, so a reply without "example" still reports its
				// count.
				nums = jsonObject.getString("nums");
				JSONArray jsonArray = jsonObject.getJSONArray("example");
				for(int i = 0;i < jsonArray.length();i++){
					jsonObject = jsonArray.optJSONObject(i);
					B_ListData lData = new B_ListData(key, urlKey);
					lData.dataMap.put("id", jsonObject.getString("id"));
					// The reply's "picurl" value is stored under the map key "imgURL" rather than
					// under its JSON name.
					lData.dataMap.put("imgURL", jsonObject.getString("picurl"));
					lData.dataMap.put("title", jsonObject.getString("title"));
					lData.initImageUrl();
					listData.add(lData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
