/*
 * Fetches the rebate list from "rebatelist" through IAppImpl.GetResouceByURL, stores it in a
 * static list, and sends message 1 with an empty Bundle. The handler reads the list through
 * getlistMyFanLieInfo. Because the field is static, every instance shares it. Each entry keeps
 * name, id, sendtime and total.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.MyFanLie;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 获取我的返利
 * </p>
 */
public class MyFanLieDwonLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	MyFanLie myFanLie;
	static List<MyFanLie> listMyFanLie;

	public MyFanLieDwonLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;

	}

	@Override
	public void run() {

		String resultString = IAppImpl.GetResouceByURL(MethodParm, parms);
		// 将返回结果解析成 ArrayList
		parseJson(resultString);
		// 返回结果
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		msg.setData(bundle);

		msg.what = 1;
		handler.sendMessage(msg);

	}

	/**
	 * 获取json数据
	 */
	public List<MyFanLie> parseJson(String str) {
		try {
			if (str != null) {
				JSONObject json_p = new JSONObject(str);
				JSONArray jsonarray = json_p.getJSONArray("rebatelist");
				// The list is replaced after the loop. A missing key in one entry leaves the
				// previous list in place.
				List<MyFanLie> list = new ArrayList<MyFanLie>();
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json = jsonarray.optJSONObject(i);
					myFanLie = new MyFanLie();
					myFanLie.setName(json.getString("name"));
					myFanLie.setId(json.getString("id"));
					myFanLie.setSendtime(json.getString("sendtime"));
					myFanLie.setTotal(json.getString("total"));
					list.add(myFanLie);
				}
				listMyFanLie = list;
				return listMyFanLie;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null until the first complete parse. Afterward, a null reply also leaves the earlier
	 * list in place.
	 */
	public static List getlistMyFanLieInfo() {
		return listMyFanLie;
	}

}
