/*
 * Obtains a response string from IAppImpl.GetResouceByURL, reads its state and errorMsg, and sends
 * both to the handler in a Bundle with message 2.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDwonLoad implements Runnable{
	
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String message=null;
	String state=null;
	public RegisterDwonLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms=parms;
	}
	@Override
	public void run() {
		String result=IAppImpl.GetResouceByURL(MethodParm,parms);
		parseJson(result);
		Message msg=handler.obtainMessage();
		Bundle bundle=new Bundle();
		bundle.putString("state", state);
		bundle.putString("message", message);
		msg.setData(bundle);
		msg.what=2;
		handler.sendMessage(msg);
	}
	public void parseJson(String jsonStr){
			try {
				if(jsonStr != null){
					JSONObject jsonObj = new JSONObject(jsonStr);
					state=jsonObj.getString("state");
					// errorMsg is read for every state: if state parses but errorMsg is absent,
					// the handler gets the state with a null message, and with a null response
					// both values are null.
					message=jsonObj.getString("errorMsg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
	}
	}
}
