/*
 * Runs on a worker thread to fetch a cart reply through IAppImpl.GetResouceByURL. It turns the
 * reply's products array into B_ListData rows and adds them to the list the caller passed in. It
 * then posts a message with what 1 to the handler, carrying the reply's totalPrice under the
 * "totalPrice" key. The caller's list is filled before the message is sent, so the handler can
 * read it when the message arrives.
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

public class ShoppingCarDownLoad implements Runnable {
	private ArrayList<B_ListData> listData = null;
	SearchProductNum searchProductNum;
	private String[] key = null;
	private String[] urlKey = null;
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String totalPrice = null;
	String sendgoodscost = null;

	public ShoppingCarDownLoad(Handler handler, Object[] methodParm,
			Object[] parms, ArrayList<B_ListData> listData, String[] key,
			String[] urlKey) {
		this.key = key;
		this.urlKey = urlKey;
		this.listData = listData;
		this.handler = handler;
		MethodParm = methodParm;
		this.parms = parms;
	}

	/**
	 * parseJson catches its own JSON errors, so a bad or null reply still sends the message, with
	 * totalPrice null unless it was already read. Any other exception is swallowed here, and then
	 * no message is sent.
	 */
	public void run() {
		try {
			String jsonString = IAppImpl.GetResouceByURL(MethodParm, parms);
			parseJson(jsonString);
			Message msg = handler.obtainMessage();
			Bundle bun = new Bundle();
			bun.putString("totalPrice", totalPrice);
			msg.setData(bun);
			msg.what = 1;
			handler.sendMessage(msg);

		} catch (Exception e) {
		}
	}

	public void parseJson(String jsonstr) {
		try {
			if (jsonstr != null) {
				JSONObject jsonObject = new JSONObject(jsonstr);
				// This is read before the products array, so a reply that has totalPrice but no
				// products still reports the price.
				totalPrice = jsonObject.getString("totalPrice");
				JSONArray jsonArray = jsonObject.getJSONArray("products");
				// Rows are appended to the supplied list and it is never cleared. A key missing
				// from a product stops the loop, and none of this reply's rows is added.
				ArrayList<B_ListData> rows = new ArrayList<B_ListData>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobj = jsonArray.optJSONObject(i);
					B_ListData b_listData = new B_ListData(key, urlKey);
					b_listData.dataMap.put("id", jsonobj.getString("id"));
					b_listData.dataMap.put("imgURL", jsonobj
							.getString("imgURL"));
					b_listData.dataMap.put("name", jsonobj.getString("name"));
					b_listData.dataMap.put("code", jsonobj.getString("code"));
					b_listData.dataMap.put("sendgoodscost", jsonobj
							.getString("sendgoodscost"));
					b_listData.dataMap.put("nums", jsonobj.getString("nums"));
					b_listData.dataMap.put("productPrice", jsonobj
							.getString("productPrice"));
					// Called only after all seven fields are in dataMap, on a row built with the
					// key and urlKey arrays given to the constructor.
					b_listData.initImageUrl();
					rows.add(b_listData);
				}
				listData.addAll(rows);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
