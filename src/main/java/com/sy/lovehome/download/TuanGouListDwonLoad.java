/*
 * Fetches a reply whose "promotional" array is turned into TuanGouList items holding name and
 * code, stored in a static list. The message sent with what 1 carries no data. Receivers read the
 * list through getlistTuanGouListInfo after the message arrives.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.TuanGouList;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuanGouListDwonLoad implements Runnable {
	TuanGouList tuanGouList ;
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	static List<TuanGouList> listTuanGouList;

	public TuanGouListDwonLoad(Handler handler, Object[] methodParm,
			Object[] parms) {
		this.handler = handler;
		MethodParm = methodParm;
		this.parms = parms;
	}

	/**
	 * Any exception is swallowed here, and then the handler gets no message.
	 */
	public void run() {
		 try {			
			String jsonString = IAppImpl.GetResouceByURL(MethodParm, parms);
			// Overwrites the list parseJson built with parseJson's return value, which is null for
			// a null reply or a JSON error.
			listTuanGouList = parseJson(jsonString);
			Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
		}
	}

	public List<TuanGouList> parseJson(String jsonstr) {
		try {
			if (jsonstr != null) {
				JSONObject jsonObject = new JSONObject(jsonstr);
				JSONArray jsonArray = jsonObject.getJSONArray("promotional");
				listTuanGouList = new ArrayList<TuanGouList>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobj = jsonArray.optJSONObject(i);
					tuanGouList = new TuanGouList();
					tuanGouList.setName(jsonobj.getString("name"));
					tuanGouList.setCode(jsonobj.getString("code"));
					listTuanGouList.add(tuanGouList);
				}
				return listTuanGouList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The list is shared by all instances; this returns the last run's list, or null before any
	 * run.
	 */
	public static List getlistTuanGouListInfo() {

		return listTuanGouList;

	}

}
