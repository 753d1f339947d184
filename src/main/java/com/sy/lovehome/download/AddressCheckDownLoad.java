/*
 * Fetches a user's addresses on a worker thread and parses the userAddress array into Address
 * objects. The result goes into a static list, and the handler is then notified with what 1. The
 * message carries no data, so the receiver must call getlistAddressInfo after the message arrives.
 */
package com.sy.lovehome.download;

import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.Address;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询地址
 * 
 * @file : AddressCheckDownLoad.java
 */
public class AddressCheckDownLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	Address address;
	/**
	 * Shared by all instances and keeps the last successful parse. It is null until a parse
	 * succeeds.
	 */
	static List<Address> listAddress;

	public AddressCheckDownLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;
	}

	@Override
	public void run() {
		// 下载
		String json = IAppImpl.GetResouceByURL(this.MethodParm, parms);
		// 解析
		parseJson(json);
		// 将数据结果放入message
		Message msg = handler.obtainMessage();
		// Sent whether or not parsing worked, so the receiver may find an old list or null.
		msg.what = 1;
		handler.sendMessage(msg);
	}
	/*
	 * 解析Json串
	 */
	public List<Address> parseJson(String json) {
		try {
			if (json != null) {
				// Each entry needs all seven string keys. One missing key makes getString throw,
				// and the method returns null.
				JSONArray array = new JSONObject(json).getJSONArray("userAddress");
				// The static list is replaced only after every entry has been parsed.
				List<Address> list = new ArrayList<Address>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.optJSONObject(i);
					address = new Address();
					address.setAddress(jsonObject.getString("address"));
					address.setName(jsonObject.getString("name"));
					address.setAddressId(jsonObject.getString("addressId"));
					address.setCity(jsonObject.getString("city"));
					address.setMobile(jsonObject.getString("mobile"));
					address.setProvince(jsonObject.getString("province"));
					address.setZip(jsonObject.getString("zip"));
					list.add(address);
				}
				listAddress = list;
				return listAddress;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * 获取地址列表信息
	 */
	public static List getlistAddressInfo() {
		// Returns null before any successful parse, and the same list object until the next one.
		return listAddress;
	}
}
