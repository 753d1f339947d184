/*
 * Sends a request, reads state and errorMsg from the JSON reply, and posts them as "state" and
 * "message" in a message with what 15. That code differs from the 1 sent by the other
 * handler-using classes here. Either value stays null on a null reply, or on a JSON error raised
 * before that value is read.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDateFavoriteDwonload implements Runnable {
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String message = null;
	String state;


	public UpDateFavoriteDwonload(Handler handler, Object[] methodParm,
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
		bun.putString("state", state);
		bun.putString("message", message);
		msg.setData(bun);
		msg.what = 15;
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
