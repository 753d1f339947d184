/*
 * Fetches a case-share detail, parses the JSON reply into a CaseShareDetail plus a list of image
 * items, and posts the detail to the given Handler. run calls IAppImpl.GetResouceByURL, then
 * parseJson, then sends a what 1 message with the detail under the key "caseShareDetail". The
 * image list lives in a static field, so getlistCaseShareDetailInfo returns whatever the most
 * recent parse on any instance produced. Read it after the what 1 message arrives.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.CaseShareDetail;
import com.sy.lovehome.entity.CaseShareDetailItem;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseShareDetailDwonLoad implements Runnable{

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	CaseShareDetail caseShareDetail;
	
	String desc;
	/**
	 * Static and shared by all instances; after a parse it holds only the last item built in the
	 * loop.
	 */
	static CaseShareDetailItem shareDetailItem;
	static List<CaseShareDetailItem> listshareDetailItem;
	
	public CaseShareDetailDwonLoad(Handler handler, Object[] MethodParm,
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
		// If the reply was null, caseShareDetail is still null. If parsing threw partway, it is
		// only partly filled. The message is sent in either case.
		bundle.putSerializable("caseShareDetail", caseShareDetail);
		msg.setData(bundle);
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	public List<CaseShareDetailItem> parseJson(String jsonstr) {
		try {
			if(jsonstr!=null){
				JSONObject jsonObject = new JSONObject(jsonstr);
				caseShareDetail = new CaseShareDetail();
				// optString with a default of "0" lets the two counts be absent. Every other field
				// uses getString, so a missing key throws JSONException and leaves the remaining
				// fields unset.
				caseShareDetail.setCommentscount(jsonObject.optString("commentscount","0"));
				caseShareDetail.setFavorite(jsonObject.getString("favorite"));
				caseShareDetail.setKeyword(jsonObject.getString("keyword"));
				caseShareDetail.setLogonname(jsonObject.getString("logonname"));
				caseShareDetail.setSharecount(jsonObject.optString("sharecount","0"));
				caseShareDetail.setState(jsonObject.getString("state"));
				caseShareDetail.setTags(jsonObject.getString("tags"));
				caseShareDetail.setArea(jsonObject.getString("area"));
				caseShareDetail.setDepartmentname(jsonObject.getString("departmentname"));
				caseShareDetail.setTitle(jsonObject.getString("title"));
				caseShareDetail.setMemo(jsonObject.getString("memo"));
				
				JSONArray jsonArray = jsonObject.getJSONArray("imglist");
					// A fresh list replaces the static one before the loop, so an exception inside
					// the loop leaves the static list partly filled.
					listshareDetailItem = new ArrayList<CaseShareDetailItem>();
					for(int i = 0;i < jsonArray.length();i++){
						// The outer jsonObject variable is reused for each element. optJSONObject
						// gives null for a non-object entry, and the getString calls below would
						// then throw NullPointerException, which the JSONException catch does not
						// handle.
						jsonObject = jsonArray.optJSONObject(i);
						shareDetailItem = new CaseShareDetailItem();
						shareDetailItem.setPicurl(jsonObject.getString("picurl"));
						shareDetailItem.setKeyword(jsonObject.getString("keyword"));
						shareDetailItem.setTags(jsonObject.getString("tags"));
						listshareDetailItem.add(shareDetailItem);
					}
					return listshareDetailItem;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on a null reply or any JSONException; run ignores the return value either way.
		return null;
	}
	
	/**
	 * Returns the static list raw-typed; it is null until some parse reaches the image array.
	 */
	public static List getlistCaseShareDetailInfo(){
		return listshareDetailItem;
	}
}
