/*
 * Loads providers from the reply's "provider" array into a static list and notifies the Handler
 * with an empty what 1 message. The receiver reads the list through getCouponsListInfo. Each entry
 * contributes its id, name, address and title.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.CouponsList;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsListDownLoad implements Runnable{

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	
	CouponsList couponsList;
	static List<CouponsList> listCouponsList;
	
	public CouponsListDownLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		super();
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;
	}
	@Override
	public void run() {
		try {
			String jsonstr = IAppImpl.GetResouceByURL(MethodParm, parms);
			// The return value overwrites the list that parseJson built. A null reply or a
			// JSONException therefore leaves the static list null, even if an earlier run had
			// filled it.
			listCouponsList = parseJson(jsonstr);
			Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
	
	public List<CouponsList> parseJson(String jsonstr) {
		try {
			if(jsonstr!=null){
				JSONObject jsonObject = new JSONObject(jsonstr);
				JSONArray jsonArray = jsonObject.getJSONArray("provider");
				listCouponsList = new ArrayList<CouponsList>();
				for(int i = 0;i < jsonArray.length();i++){
					jsonObject = jsonArray.optJSONObject(i);
					couponsList = new CouponsList();
					couponsList.setId(jsonObject.getString("id"));
					couponsList.setName(jsonObject.getString("name"));
					couponsList.setAddress(jsonObject.getString("address"));
					couponsList.setTitle(jsonObject.getString("title"));
					listCouponsList.add(couponsList);
				}
				return listCouponsList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Raw-typed view of the static list, shared by every instance.
	 */
	public static List getCouponsListInfo(){
		return listCouponsList;
	}
	
}
