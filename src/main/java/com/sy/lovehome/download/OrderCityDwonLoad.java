/*
 * Obtains a response string from IAppImpl.GetResouceByURL using the given method and call
 * parameters, parses its "citylist" array into OrderCity objects and then sends message 3 to the
 * handler without data. The parsed list lives in a static field, so the receiver reads it through
 * getlistOrderCityInfo, and every instance shares it, the latest parse replacing it.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.OrderCity;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市订单号
 */
public class OrderCityDwonLoad implements Runnable{
	
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	OrderCity orderCity;
	static  List<OrderCity> listOrderCity;
	public OrderCityDwonLoad(Handler handler, Object[] MethodParm,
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
		msg.what=3;
		handler.sendMessage(msg);
	}
	public List<OrderCity> parseJson(String jsonStr){
			try {
				if(jsonStr != null){
					JSONObject jsonObj = new JSONObject(jsonStr);
					JSONArray jsonArray=jsonObj.getJSONArray("citylist");
					// The static list is replaced before the loop, so a JSONException on, say, the
					// third entry leaves it holding only the first two; a null response leaves the
					// earlier list untouched.
					listOrderCity=new ArrayList<OrderCity>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject obj = jsonArray.optJSONObject(i);
						orderCity=new OrderCity();
						orderCity.setAddress(obj.getString("address"));
						orderCity.setCityid(obj.getString("cityid"));
						orderCity.setId(obj.getString("id"));
						orderCity.setName(obj.getString("name"));
						listOrderCity.add(orderCity);
					}
					return listOrderCity;
				}
			} catch (JSONException e) {
				e.printStackTrace();
	}
			return null;
	}
	public static List getlistOrderCityInfo(){
		return listOrderCity;
	}
}
