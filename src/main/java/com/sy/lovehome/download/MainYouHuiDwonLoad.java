/*
 * Fetches discount entries from the "promotional" array through IAppImpl.GetResouceByURL into a
 * static list, then sends message 3 with no Bundle. The list is read afterward through
 * getlistMainYouHuiInfo. Because it is static, all instances share it and the last run wins. Each
 * entry keeps only imgURL and code.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.MainYouHui;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 获取优惠产品
 * </p>
 */
public class MainYouHuiDwonLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	MainYouHui mainYouHui;
	static List<MainYouHui> listMainYouHui;

	public MainYouHuiDwonLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;

	}

	@Override
	public void run() {

		// On an exception the handler still receives what == 3, with a null list.
		try {
			String resultString = IAppImpl.GetResouceByURL(MethodParm, parms);
			// 将返回结果解析成 ArrayList
			listMainYouHui = parseJson(resultString);
			// 返回结果
			Message msg = handler.obtainMessage();

			msg.what = 3;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			listMainYouHui = null;
			handler.sendEmptyMessage(3);
		}

	}

	/**
	 * 获取json数据
	 */
	public List<MainYouHui> parseJson(String str) {

		try {

			if (str != null) {

				JSONObject json_p = new JSONObject(str);
				JSONArray jsonarray = json_p.getJSONArray("promotional");
				listMainYouHui = new ArrayList<MainYouHui>();
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json = jsonarray.optJSONObject(i);
					mainYouHui = new MainYouHui();
					mainYouHui.setImgURL(json.getString("imgURL"));
					mainYouHui.setCode(json.getString("code"));
					listMainYouHui.add(mainYouHui);
				}
				return listMainYouHui;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static List getlistMainYouHuiInfo() {
		return listMainYouHui;
	}
}
