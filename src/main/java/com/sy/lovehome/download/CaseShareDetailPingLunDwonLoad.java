/*
 * Downloads the comments for a case share and hands the total count and the comment list to the
 * Handler in a what 10 message, under the keys "nums" and "lsit". run fetches through
 * IAppImpl.GetResouceByURL and calls parseJson, which fills the instance fields num and
 * listCaseShareDetail. run then bundles those fields rather than parseJson's return value.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.CaseShareDetailPingLun;
import com.sy.lovehome.hepler.IAppImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseShareDetailPingLunDwonLoad implements Runnable{

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	
	String num = null;
	CaseShareDetailPingLun shareDetailPingLun;
	List<CaseShareDetailPingLun> listCaseShareDetail = null;
	
	public CaseShareDetailPingLunDwonLoad(Handler handler, Object[] MethodParm,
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
		bundle.putString("nums", num);
		// The cast succeeds for the ArrayList built in parseJson. The list stays null when there
		// were no comments, the reply was null, or parsing failed before the list was created.
		bundle.putSerializable("lsit",(Serializable) listCaseShareDetail);
		msg.setData(bundle);
		msg.what = 10;
		handler.sendMessage(msg);
	}
	
	public List<CaseShareDetailPingLun> parseJson(String jsonstr) {
		try {
			if(jsonstr!=null){
				JSONObject jsonObject = new JSONObject(jsonstr);
				num = jsonObject.getString("totalNums");
				
				JSONArray jsonArray = jsonObject.getJSONArray("comment");
				// An empty comment array leaves the list null instead of empty, so the receiver
				// gets a null "lsit" next to a real "nums" value.
				if(jsonArray.length()>0){
					listCaseShareDetail = new ArrayList<CaseShareDetailPingLun>();
					for(int i = 0;i < jsonArray.length();i++){
						jsonObject = jsonArray.optJSONObject(i);
						shareDetailPingLun = new CaseShareDetailPingLun();
						shareDetailPingLun.setContent(jsonObject.getString("content"));
						shareDetailPingLun.setCreatetime(jsonObject.getString("createtime"));
						shareDetailPingLun.setId(jsonObject.getString("id"));
						shareDetailPingLun.setIsresponse(jsonObject.getString("isresponse"));
						shareDetailPingLun.setLoginname(jsonObject.getString("loginname"));
						listCaseShareDetail.add(shareDetailPingLun);
					}
					return listCaseShareDetail;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on a null reply, an empty comment array, or a JSONException.
		return null;
	}
	
}
