/*
 * Obtains a response string from IAppImpl.GetResouceByURL and parses its "category" array into
 * ProductClassfy items, each with a name and categoryCode. It stores them in the static
 * listClassfy and sends message 1 to the handler without data; readers fetch the list through
 * getListClassfyInfo.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.ProductClassfy;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductClassifyOneDownLoad implements Runnable{
	
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	ProductClassfy productClassfy;
	static  List<ProductClassfy> listClassfy;
	public ProductClassifyOneDownLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms=parms;
	}
	@Override
	public void run() {
		// Any exception, including ones thrown outside parseJson, clears the list and message 1
		// is still sent.
		try {
			String result=IAppImpl.GetResouceByURL(MethodParm,parms);
			// Assigning the return value means that a null response or a JSONException sets the
			// static list to null rather than keeping an older result.
			listClassfy=parseJson(result);
			Message msg=handler.obtainMessage();
			msg.what=1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			listClassfy=null;
			handler.sendEmptyMessage(1);
		}
	}
	public List<ProductClassfy> parseJson(String jsonStr){
			try {
				if(jsonStr != null){
					JSONObject jsonObj = new JSONObject(jsonStr);
					JSONArray jsonArray=jsonObj.getJSONArray("category");
					listClassfy=new ArrayList<ProductClassfy>();
					for(int i=0;i<jsonArray.length();i++){
						// optJSONObject yields null for a non-object element, and the getString
						// call then throws NullPointerException, which only run's catch handles.
						JSONObject obj = jsonArray.optJSONObject(i);
						productClassfy=new ProductClassfy();
						productClassfy.setName(obj.getString("name"));
						productClassfy.setCategoryCode(obj.getString("categoryCode"));
						listClassfy.add(productClassfy);
					}
					System.out.println(listClassfy.size());
					return listClassfy;
				}
			} catch (JSONException e) {
				e.printStackTrace();
	}
			return null;
	}
	public static List getListClassfyInfo(){
		return listClassfy;
	}
}
