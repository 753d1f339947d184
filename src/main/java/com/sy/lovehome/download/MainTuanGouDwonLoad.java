/*
 * Fetches group-buy entries from the "promotional" array through IAppImpl.GetResouceByURL into a
 * static list, then signals the handler with message 1, which carries no data. The handler reads
 * the list through getlistMainTuanGouInfo after that message. parseJson fills the static field
 * itself, and run then overwrites it with the return value, so the field ends up as whatever
 * parseJson returned.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.MainTuanGou;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 获取团购产品
 * </p>
 */
public class MainTuanGouDwonLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	MainTuanGou mainTuanGou;
	static List<MainTuanGou> listMainTuanGou;

	public MainTuanGouDwonLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;

	}

	@Override
	public void run() {

		// If anything throws before sendMessage, the message is still sent with an empty (null) result.
		try {
			String resultString = IAppImpl.GetResouceByURL(MethodParm, parms);
			// 将返回结果解析成 ArrayList
			listMainTuanGou = parseJson(resultString);
			// 返回结果
			Message msg = handler.obtainMessage();

			msg.what = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			listMainTuanGou = null;
			handler.sendEmptyMessage(1);
		}

	}

	/**
	 * 获取json数据
	 */
	public List<MainTuanGou> parseJson(String str) {

		try {

			if (str != null) {

				JSONObject json_p = new JSONObject(str);
				JSONArray jsonarray = json_p.getJSONArray("promotional");
				listMainTuanGou = new ArrayList<MainTuanGou>();
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json = jsonarray.optJSONObject(i);
					mainTuanGou = new MainTuanGou();
					mainTuanGou.setImgUrl(json.getString("imgURL"));
					mainTuanGou.setCode(json.getString("code"));
					listMainTuanGou.add(mainTuanGou);
				}
				return listMainTuanGou;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static List getlistMainTuanGouInfo() {
		return listMainTuanGou;
	}
}
