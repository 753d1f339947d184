/*
 * Obtains a response string from IAppImpl.GetResouceByURL, reads its "nums" value and its
 * "commets" array of reviews, and sends message 1 with nums in the Bundle. The reviews, each with
 * content, userName, rating and time, go into a static list that receivers read through
 * getlistProductPingjiaInfo and that every instance shares.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.ProductPingjia;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品评价
 */
public class ProductPingJianDwonLoad implements Runnable{
	
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	ProductPingjia productPingjia;
	static  List<ProductPingjia> listProductPingjia;
	String totalNums=null;
	String name=null;
	String nums=null;
	public ProductPingJianDwonLoad(Handler handler, Object[] MethodParm,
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
		bundle.putString("nums", nums);
		msg.setData(bundle);
		msg.what=1;
		handler.sendMessage(msg);
	}
	public List<ProductPingjia> parseJson(String jsonStr){
			try {
				if(jsonStr != null){
					JSONObject jsonObj = new JSONObject(jsonStr);
					// nums is read first, so a reply missing "commets" still delivers nums while
					// the static list keeps its earlier contents.
					nums=jsonObj.getString("nums");
					JSONArray jsonArray=jsonObj.getJSONArray("commets");
					// The list is replaced once the array is found, so a failure inside the loop
					// leaves a partial list visible through the getter.
					listProductPingjia=new ArrayList<ProductPingjia>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject obj = jsonArray.optJSONObject(i);
						productPingjia=new ProductPingjia();
						productPingjia.setContent(obj.getString("content"));
						// The reply's "userName" is stored through setName.
						productPingjia.setName(obj.getString("userName"));
						productPingjia.setRating(obj.getString("rating"));
						productPingjia.setTime(obj.getString("time"));
						listProductPingjia.add(productPingjia);
					}
					return listProductPingjia;
				}
			} catch (JSONException e) {
				e.printStackTrace();
	}
			return null;
	}
	public static List getlistProductPingjiaInfo(){
		return listProductPingjia;
	}
}
