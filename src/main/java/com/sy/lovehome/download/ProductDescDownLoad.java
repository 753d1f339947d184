/*
 * Obtains a response string from IAppImpl.GetResouceByURL, reads its "describe" value and sends it
 * to the handler under the "describe" Bundle key with message 1.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取产品详情
 */
public class ProductDescDownLoad implements Runnable{
	
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String describe=null;
	public ProductDescDownLoad(Handler handler, Object[] MethodParm,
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
		bundle.putString("describe", describe);
		msg.setData(bundle);
		msg.what=1;
		handler.sendMessage(msg);
	}
	public void parseJson(String jsonStr){
			try {
				if(jsonStr != null){
					JSONObject jsonObj = new JSONObject(jsonStr);
					// If the response is null or malformed, or lacks "describe", the field stays
					// null and the handler still receives message 1 with a null value.
					describe=jsonObj.getString("describe");
					System.out.println(describe);
				}
			} catch (JSONException e) {
				e.printStackTrace();
	}
	}
}
