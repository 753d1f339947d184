/*
 * Sends an order-submission request through IAppImpl.GetResouceByURL and parses the reply's state.
 * Depending on that state it reads either the id and code or the errorMsg text, then hands all
 * four values to the handler in a Bundle with message 4.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交
 */
public class OrderCommitDwonLoad implements Runnable{
	
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String state=null;
	String message=null;
	String id=null;
	String code=null;
	public OrderCommitDwonLoad(Handler handler, Object[] MethodParm,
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
		bundle.putString("id", id);
		bundle.putString("code", code);
		bundle.putString("message", message);
		msg.setData(bundle);
		msg.what=4;
		handler.sendMessage(msg);
	}
	public void parseJson(String jsonStr){
			try {
				if(jsonStr != null){
					JSONObject jsonObj = new JSONObject(jsonStr);
					state=jsonObj.getString("state");
					// Only state "0" fills id and code, and any other state fills message instead,
					// so on a fresh instance the other branch's keys reach the Bundle as null; if
					// state itself is missing, all four stay null.
					if(state.equals("0")){
						id=jsonObj.getString("id");
						code=jsonObj.getString("code");
					}else{
						message=jsonObj.getString("errorMsg");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
	}
	}
}
