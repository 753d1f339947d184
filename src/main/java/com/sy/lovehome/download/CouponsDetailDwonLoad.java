/*
 * Fetches one coupon's details and sends them to the Handler in a what 1 message. The message
 * carries either a CouponsDetail under "couponsDetail" or the server's error text under "message".
 * parseJson chooses between them by the reply's "state".
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.CouponsDetail;
import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsDetailDwonLoad implements Runnable{

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	CouponsDetail couponsDetail;
	String message = null;
	
	public CouponsDetailDwonLoad(Handler handler, Object[] MethodParm,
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
		bundle.putSerializable("couponsDetail", couponsDetail);
		bundle.putString("message", message);
		msg.setData(bundle);
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	public void parseJson(String jsonstr) {
		try {
			if(jsonstr!=null){
				JSONObject jsonObject = new JSONObject(jsonstr);
				// For example, a state of "0" sets the detail and leaves message null. A state of
				// "1" leaves the detail null and sets message to errorMsg. A missing "state" key
				// throws and leaves both null.
				if(jsonObject.getString("state").equals("0")){
					couponsDetail = new CouponsDetail();
					couponsDetail.setBeginTime(jsonObject.getString("beginTime"));
					couponsDetail.setEndTime(jsonObject.getString("endTime"));
					couponsDetail.setMessage(jsonObject.getString("message"));
					couponsDetail.setTitle(jsonObject.getString("title"));
				}else{
					message = jsonObject.getString("errorMsg");
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
