/*
 * Fetches detail JSON and, only when its state is "0", copies seven fields into a TuanGouDetail.
 * That object is sent as a Serializable under "tuanGouDetail" in a message with what 1. Any other
 * state, a null reply, or a JSON error before the object is built sends null. The exception is
 * when this instance already built one on an earlier run, because the field is never reset.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.TuanGouDetail;
import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class TuanGouDetailDwonLoad implements Runnable {
	TuanGouDetail tuanGouDetail;
	Handler handler;
	Object[] MethodParm;
	Object[] parms;

	public TuanGouDetailDwonLoad(Handler handler, Object[] methodParm,
			Object[] parms) {
		this.handler = handler;
		MethodParm = methodParm;
		this.parms = parms;
	}

	public void run() {

		String jsonString = IAppImpl.GetResouceByURL(MethodParm, parms);
		parseJson(jsonString);
		Message msg = handler.obtainMessage();
		Bundle bun = new Bundle();
		bun.putSerializable("tuanGouDetail", tuanGouDetail);
		msg.setData(bun);
		msg.what = 1;
		handler.sendMessage(msg);

	}

	public void parseJson(String jsonstr) {
		try {
			if (jsonstr != null) {
				JSONObject jsonObject = new JSONObject(jsonstr);
				if (jsonObject.getString("state").equals("0")) {
					// The object is created before the fields are read, so a missing field stops
					// the copying and a partly filled object is still sent.
					tuanGouDetail = new TuanGouDetail();
					tuanGouDetail.setAddress(jsonObject.getString("address"));
					tuanGouDetail.setDateandtime(jsonObject
							.getString("dateandtime"));
					tuanGouDetail.setGroupurl(jsonObject.getString("groupurl"));
					tuanGouDetail.setMemo(jsonObject.getString("memo"));
					tuanGouDetail.setName(jsonObject.getString("name"));
					tuanGouDetail.setPicurl(jsonObject.getString("picurl"));
					tuanGouDetail.setType(jsonObject.getString("type"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
