/*
 * Sends a request and posts what 1 with "state" and "message" taken from the reply's state and
 * errorMsg. state is read first, so a reply lacking errorMsg sends a state with a null message. A
 * null reply sends both as null, and an exception thrown by the fetch escapes run with no message.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class YiJianDwonLoad implements Runnable {
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String state = null;
	String message = null;

	
	public YiJianDwonLoad(Handler handler, Object[] methodParm, Object[] parms) {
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
