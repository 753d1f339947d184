/*
 * Obtains a response string from IAppImpl.GetResouceByURL and parses the count fields into a
 * SearchProductNum. Each "goods" element becomes a B_ListData appended to the list the caller
 * passed in. run then sends message 1 carrying the SearchProductNum under "searchProductNum". The
 * caller's list is changed in place and never cleared here, so successive runs given the same list
 * add to it.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bm.B_ListData;
import com.sy.lovehome.entity.Search;
import com.sy.lovehome.entity.SearchProductNum;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDwonLoad implements Runnable{
	
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	Search search;
	SearchProductNum searchProductNum;
	static  List<Search> listsearch;
	private ArrayList<B_ListData> listData=null;
	private String[] key=null;
	private String[] urlKey=null;
	/**
	 * key and urlKey are passed unchanged into every B_ListData built in parseJson.
	 */
	public SearchDwonLoad(Handler handler, Object[] MethodParm,
			Object[] parms,ArrayList<B_ListData> listdata,String[] key,String[] urlKey) {
		this.key=key;
		this.urlKey=urlKey;
		this.listData = listdata;
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms=parms;
	}
	@Override
	public void run() {
		// On any exception a message is still sent, without search counts.
		try {
			String result=IAppImpl.GetResouceByURL(MethodParm,parms);
			parseJson(result);
			Message msg=handler.obtainMessage();
			Bundle bundle=new Bundle();
			bundle.putSerializable("searchProductNum", searchProductNum);
			msg.setData(bundle);
			msg.what=1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(1));
		}
	}
	public void parseJson(String jsonStr){
			try {
				if(jsonStr != null){
					JSONObject jsonObj = new JSONObject(jsonStr);
					searchProductNum=new SearchProductNum();
					searchProductNum.setNums(jsonObj.getString("nums"));
					// The reply's "totalNums" fills setAllNums, while "nums" fills setNums.
					searchProductNum.setAllNums(jsonObj.getString("totalNums"));
					JSONArray jsonArray=jsonObj.getJSONArray("goods");
					for(int i=0;i<jsonArray.length();i++){
						JSONObject obj = jsonArray.optJSONObject(i);
						// Each entry stores eight fields by name in dataMap before initImageUrl is
						// called on it, and the reply key "martPrice" is kept as the map key; a
						// JSONException partway leaves the entries already added in the caller's
						// list.
						B_ListData b_data=new B_ListData(key,urlKey);
						b_data.dataMap.put("id", obj.getString("id"));
						b_data.dataMap.put("imgURL", obj.getString("imgURL"));
						b_data.dataMap.put("price", obj.getString("price"));
						b_data.dataMap.put("model", obj.getString("model"));
						b_data.dataMap.put("standard", obj.getString("standard"));
						b_data.dataMap.put("martPrice", obj.getString("martPrice"));
						b_data.dataMap.put("name", obj.getString("name"));
						b_data.dataMap.put("code", obj.getString("code"));
						b_data.initImageUrl();
						listData.add(b_data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
	}
	}
}
