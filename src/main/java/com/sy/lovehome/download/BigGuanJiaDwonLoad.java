/*
 * Worker-thread task that places an order through IAppImpl.GetResouceByURL and parses the JSON
 * reply. It posts state, message and billcode to the handler with what 1. The bill code is only
 * read when state is "0".
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大管家下单
 * 
 * @file : BigGuanJiaDwonLoad.java
 */
public class BigGuanJiaDwonLoad implements Runnable {

	String state = null;
	String message = null;
	/**
	 * Stays null unless the reply reports state "0" and includes billcode.
	 */
	String billcode = null;

	Handler handler;
	// ACTION操作
	Object[] MethodParm;
	// 参数
	Object[] parms;

	public BigGuanJiaDwonLoad(Handler handler, Object[] MethodParm,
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
		bundle.putString("billcode", billcode);
		msg.setData(bundle);
		msg.what = 1;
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
				// If billcode is missing when state is "0", the exception skips errorMsg. The
				// handler then gets state "0" with a null message and a null billcode.
				if (state.equals("0")) {
					billcode = jsonObject.getString("billcode");
				}
				// 返回错误信息
				message = jsonObject.getString("errorMsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
