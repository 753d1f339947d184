/*
 * Obtains a response string from IAppImpl.GetResouceByURL, parses its "coupons" array into
 * OrderCouponsd objects held in a static list, then sends message 2 to the handler without data.
 * The receiver reads the list through getlistOrderCouponsdInfo, and since the field is static,
 * every instance shares it.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.OrderCouponsd;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单卷
 */
public class OrderCouponsdDownLoad implements Runnable{
	
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	OrderCouponsd orderCouponsd;
	static  List<OrderCouponsd> listOrderCouponsd;
	public OrderCouponsdDownLoad(Handler handler, Object[] MethodParm,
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
		msg.what=2;
		handler.sendMessage(msg);
	}
	public List<OrderCouponsd> parseJson(String jsonStr){
			try {
				// A null response leaves the static list as the previous run left it, and
				// parseJson returns null.
				if(jsonStr != null){
					JSONObject jsonObj = new JSONObject(jsonStr);
					JSONArray jsonArray=jsonObj.getJSONArray("coupons");
					listOrderCouponsd=new ArrayList<OrderCouponsd>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject obj = jsonArray.optJSONObject(i);
						orderCouponsd=new OrderCouponsd();
						orderCouponsd.setCode(obj.getString("code"));
						orderCouponsd.setName(obj.getString("name"));
						// This key is read as "Password" with a capital P; getString throws
						// JSONException when it is absent, ending the loop with a partial list.
						orderCouponsd.setPassword(obj.getString("Password"));
						orderCouponsd.setPrice(obj.getString("price"));
						orderCouponsd.setTime(obj.getString("time"));
						listOrderCouponsd.add(orderCouponsd);
					}
					return listOrderCouponsd;
				}
			} catch (JSONException e) {
				e.printStackTrace();
	}
			return null;
	}
	public static List getlistOrderCouponsdInfo(){
		return listOrderCouponsd;
	}
}
