/*
 * Sends a request, reads state and errorMsg from the JSON reply, and posts them as "state" and
 * "message" in a message with what 1. A null reply or a JSON error leaves one or both values null
 * in the Bundle. An exception from the fetch itself is not caught and ends run without a message.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class TuanGouBaoMingDwonLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String message = null;
	String state = null;


	public TuanGouBaoMingDwonLoad(Handler handler, Object[] methodParm,
			Object[] parms) {
		this.handler = handler;
		MethodParm = methodParm;
		this.parms = parms;
	}

	public void run() {

		String jsonString = IAppImpl.GetResouceByURL(MethodParm, parms);
		parseJson(jsonString);
		Message msg = handler.obtainMessage();
		Bundle bun = new Bundle();
		bun.putString("message", message);
		bun.putString("state", state);
		msg.setData(bun);
		msg.what = 1;
		handler.sendMessage(msg);

	}

	public void parseJson(String jsonstr) {
		try {
			if (jsonstr != null) {
				JSONObject jsonObject = new JSONObject(jsonstr);
				state = jsonObject.getString("state");
				message = jsonObject.getString("errorMsg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
