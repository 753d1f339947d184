/*
 * Fetches a response string through IAppImpl.GetResouceByURL on whatever thread runs it, reads
 * either a city id or an error text from the JSON, and posts both to the handler as message 10
 * under "cityid" and "message". run calls parseJson first, so both fields are filled before the
 * Bundle is built.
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
 * Title: 获取城市
 * </p>
 */
public class GetCityIDDownLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String cityid = null;
	String message = null;

	public GetCityIDDownLoad(Handler handler, Object[] MethodParm,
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
		bundle.putString("cityid", cityid);
		bundle.putString("message", message);
		msg.setData(bundle);

		msg.what = 10;
		handler.sendMessage(msg);

	}

	public void parseJson(String str) {

		try {

			if (str != null) {

				JSONObject json_p = new JSONObject(str);
				// State "0" fills only cityid, and any other state fills only message. A reply
				// that lacks "state" throws, leaving both null, and the message is still sent.
				if (json_p.getString("state").equals("0")) {
					cityid = json_p.getString("id");
				} else {
					message = json_p.getString("errorMsg");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
