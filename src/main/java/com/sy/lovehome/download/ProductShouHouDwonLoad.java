/*
 * Obtains a response string from IAppImpl.GetResouceByURL and parses a state code, three note
 * texts and an errorMsg. It sends all five to the handler in a Bundle with message 1.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *产品退换货
 */
public class ProductShouHouDwonLoad implements Runnable{
	
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String state=null;
	String message=null;
	String orderGoodsNote=null;
	String sendbackGoodsNote=null;
	String sendGoodsNote=null;
	public ProductShouHouDwonLoad(Handler handler, Object[] MethodParm,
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
		bundle.putString("orderGoodsNote", orderGoodsNote);
		bundle.putString("sendbackGoodsNote", sendbackGoodsNote);
		bundle.putString("sendGoodsNote", sendGoodsNote);
		msg.setData(bundle);
		msg.what=1;
		handler.sendMessage(msg);
	}
	public void parseJson(String jsonStr){
			try {
				if(jsonStr != null){
					JSONObject jsonObj = new JSONObject(jsonStr);
					state=jsonObj.getString("state");
					// The three notes are read only when state is "0"; for any other state they
					// stay null.
					if(state.equals("0")){
						orderGoodsNote=jsonObj.getString("orderGoodsNote");
						sendbackGoodsNote=jsonObj.getString("sendbackGoodsNote");
						sendGoodsNote=jsonObj.getString("sendGoodsNote");
					}
					// errorMsg is read for every state, so a success reply lacking it throws here
					// after the notes were set, leaving message null while the notes arrive
					// filled.
					message=jsonObj.getString("errorMsg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
	}
	}
}
