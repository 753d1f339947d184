/*
 * Submits a message through IAppImpl.GetResouceByURL and posts the reply's state, plus either its
 * message or its errorMsg, to the handler as message 1. The "state" key is always put in the
 * Bundle, and it is null when the reply could not be read.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 留言给客服
 * </p>
 */
public class MessageServierDwonLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String state = null;
	String message = null;
	String errorMsg = null;

	public MessageServierDwonLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;

	}

	@Override
	public void run() {

		String resultString = IAppImpl.GetResouceByURL(MethodParm, parms);
		parseJson(resultString);
		// 返回结果
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("state", state);
		bundle.putString("message", message);
		bundle.putString("errorMsg", errorMsg);
		msg.setData(bundle);

		msg.what = 1;
		handler.sendMessage(msg);

	}

	public void parseJson(String str) {

		try {

			if (str != null) {

				JSONObject json_p = new JSONObject(str);
				// state is set before the branch. A reply with state "0" but no "message" key
				// reports state "0" with both texts null.
				state = json_p.getString("state");
				if (state.equals("0")) {
					message = json_p.getString("message");
				} else {
					errorMsg = json_p.getString("errorMsg");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
