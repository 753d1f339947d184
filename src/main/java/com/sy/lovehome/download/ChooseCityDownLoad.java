/*
 * Loads the cities and their phone numbers from the reply's "site" array into a static list that
 * is read through getListCityInfo. run sends an empty what 1 message once the list is assigned,
 * and the receiver then pulls the list from the static getter.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.City;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityDownLoad implements Runnable{

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	
	City city;
	static List<City> listcity;
	
	public ChooseCityDownLoad(Handler handler, Object[] MethodParm,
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
			// The static list is written twice: parseJson assigns it while building, and this line
			// reassigns it with the return value. That value is null for a null reply or a
			// JSONException.
			listcity = parseJson(jsonstr);
			Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
	
	public List<City> parseJson(String jsonstr) {
		try {
			if(jsonstr!=null){
				JSONObject jsonObject = new JSONObject(jsonstr);
				JSONArray jsonArray = jsonObject.getJSONArray("site");
				listcity = new ArrayList<City>();
				for(int i = 0;i < jsonArray.length();i++){
					jsonObject = jsonArray.optJSONObject(i);
					city = new City();
					city.setCityName(jsonObject.getString("city"));
					city.setTel(jsonObject.getString("tel"));
					listcity.add(city);
				}
				return listcity;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static List getListCityInfo(){
		return listcity;
	}
	
}
