/*
 * Issues a request through IAppImpl.GetResouceByURL and forwards the reply's "state" and
 * "errorMsg" to the Handler, as "state" and "message", in a what 4 message.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteShouCangDownLoad implements Runnable{

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String state = null;
	String message = null;
	
	public DeleteShouCangDownLoad(Handler handler, Object[] MethodParm,Object[] parms) {
		super();
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;
	}
	@Override
	public void run() {
		String jsonstr = IAppImpl.GetResouceByURL(MethodParm, parms);
		parseJson(jsonstr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("state", state);
		bundle.putString("message", message);
		msg.setData(bundle);
		msg.what = 4;
		handler.sendMessage(msg);
	}
	
	public void parseJson(String jsonstr) {
		try {
			if(jsonstr!=null){
				JSONObject jsonObject = new JSONObject(jsonstr);
				// If the reply is null, or "state" is missing, both values go out as null. If only
				// "errorMsg" is missing, the state is kept.
				state = jsonObject.getString("state");
				message = jsonObject.getString("errorMsg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
