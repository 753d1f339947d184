/*
 * Worker-thread task that fetches a JSON reply through IAppImpl.GetResouceByURL for the given
 * action names and values. It extracts state and errorMsg and posts both in a Bundle to the
 * handler with what 3. Run it on a background thread; the handler receives the result on its own
 * thread.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏
 * 
 * @file : AddShouCangDownLoad.java
 */
public class AddShouCangDownLoad implements Runnable {

	/**
	 * Both stay null when the reply is null or unparsable. If only errorMsg is missing, state is
	 * set and message stays null.
	 */
	String state = null;
	String message = null;

	Handler handler;
	// ACTION操作
	Object[] MethodParm;
	// 参数
	Object[] parms;

	public AddShouCangDownLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;
	}

	@Override
	public void run() {
		// 下载
		String json = IAppImpl.GetResouceByURL(MethodParm, parms);
		// 解析
		parseJson(json);
		// 将数据结果放入message
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("state", state);
		bundle.putString("message", message);
		msg.setData(bundle);
		// Receivers tell this result apart from other tasks by the value 3.
		msg.what = 3;
		// 发送消息通知UI线程更新UI
		handler.sendMessage(msg);
	}

	/*
	 * 解析Json串
	 */
	public void parseJson(String json) {
		JSONObject jsonObject;
		if (json != null) {
			try {
				jsonObject = new JSONObject(json);
				// 响应状态
				state = jsonObject.getString("state");
				// 返回错误信息
				message = jsonObject.getString("errorMsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
