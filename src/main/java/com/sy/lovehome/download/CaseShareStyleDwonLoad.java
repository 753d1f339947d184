/*
 * Downloads four attributes of a case share (room type, style, color and budget) and passes them
 * as strings to the Handler in a what 2 message. parseJson copies the four reply keys into fields,
 * and run puts those fields into the Bundle under the same names.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class CaseShareStyleDwonLoad implements Runnable{

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String message = null;
	String roomtype = null;
	String style = null;
	String color = null;
	String budgt = null;
	
	Users user;
	
	public CaseShareStyleDwonLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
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
		bundle.putString("roomtype", roomtype);
		bundle.putString("style", style);
		bundle.putString("color", color);
		bundle.putString("budgt", budgt);
		msg.setData(bundle);
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
	public void parseJson(String jsonstr) {
		try {
			if(jsonstr!=null){
				JSONObject jsonObject = new JSONObject(jsonstr);
				// The four reads run in order, so a missing key throws and leaves that field and
				// every later one null. A null reply leaves all four null. The message is still
				// sent with whatever was set.
				roomtype = jsonObject.getString("roomtype");
				style = jsonObject.getString("style");
				color = jsonObject.getString("color");
				budgt = jsonObject.getString("budgt");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
