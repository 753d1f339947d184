/*
 * Loads providers (id, name and address) from the reply's "provider" array into a static list and
 * sends what 1 so the receiver can read the list through getlistFanlieListInfo. The catch block in
 * run also clears the list and sends what 1, so the failure path notifies the receiver too.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.FanlieList;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanlieListDwonLoad implements Runnable{

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	
	FanlieList fanlieList;
	static List<FanlieList> listFanlieList;
	
	public FanlieListDwonLoad(Handler handler, Object[] MethodParm,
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
			// A null or unparsable response sets the shared list to null, but the message is still
			// sent. Other exceptions also set the shared list to null and send the message.
			listFanlieList = parseJson(jsonstr);
			Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			listFanlieList = null;
			handler.sendEmptyMessage(1);
		}
	}
	
	public List<FanlieList> parseJson(String jsonstr) {
		try {
			if(jsonstr!=null){
				JSONObject jsonObject = new JSONObject(jsonstr);
				JSONArray jsonArray = jsonObject.getJSONArray("provider");
				// The static list is replaced before the loop. A JSONException partway through
				// leaves it partial, but run then overwrites it with the null return.
				listFanlieList = new ArrayList<FanlieList>();
				for(int i = 0;i < jsonArray.length();i++){
					jsonObject = jsonArray.optJSONObject(i);
					fanlieList = new FanlieList();
					fanlieList.setId(jsonObject.getString("id"));
					fanlieList.setName(jsonObject.getString("name"));
					fanlieList.setAddress(jsonObject.getString("address"));
					listFanlieList.add(fanlieList);
				}
				return listFanlieList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Raw-typed; it returns null before the first successful run and after any run that fails.
	 */
	public static List getlistFanlieListInfo(){
		return listFanlieList;
	}
	
}
