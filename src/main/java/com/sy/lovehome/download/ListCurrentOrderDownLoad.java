/*
 * Fetches a page of current orders through IAppImpl.GetResouceByURL, posts the "nums" and
 * "totalNums" strings to the handler as message 1, and keeps the parsed orders in a static list.
 * The message carries only the two counts, so the handler reads the orders through
 * getlistcheckOrderInfo after the message arrives. The list is static: every instance writes the
 * same one, and the last parse wins.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.CheckOrder;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 在线查单
 * </p>
 */
public class ListCurrentOrderDownLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	CheckOrder checkOrder;
	static List<CheckOrder> listcheckOrder;
	String Currentnums;
	String CurrenttotalNums;

	public ListCurrentOrderDownLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;

	}

	@Override
	public void run() {

		String resultString = IAppImpl.GetResouceByURL(MethodParm, parms);
		// 将返回结果解析成 ArrayList
		parseJson(resultString);
		// 返回结果
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("Currentnums", Currentnums);
		b.putString("CurrenttotalNums", CurrenttotalNums);
		msg.setData(b);

		msg.what = 1;
		handler.sendMessage(msg);

	}

	/**
	 * 获取json数据
	 */
	public List<CheckOrder> parseJson(String str) {
		try {
			if (str != null) {
				JSONObject json_p = new JSONObject(str);
				Currentnums = json_p.getString("nums");
				CurrenttotalNums = json_p.getString("totalNums");
				JSONArray jsonarray = json_p.getJSONArray("orders");
				// The list is replaced before the loop. If the third of five orders lacks "price",
				// the static list keeps the first two, both counts stay set, and parseJson returns
				// null.
				listcheckOrder = new ArrayList<CheckOrder>();
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json = jsonarray.optJSONObject(i);
					checkOrder = new CheckOrder();
					checkOrder.setId(json.getString("id"));
					checkOrder.setTime(json.getString("time"));
					checkOrder.setOrderState(json.getString("orderState"));
					checkOrder.setPrice(json.getString("price"));
					checkOrder.setCode(json.getString("code"));
					listcheckOrder.add(checkOrder);
				}
				return listcheckOrder;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Raw List type. It returns null until some parse has reached the "orders" array.
	 */
	public static List getlistcheckOrderInfo() {
		return listcheckOrder;
	}
}
