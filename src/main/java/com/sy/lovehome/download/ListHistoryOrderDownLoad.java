/*
 * Fetches a page of history orders through IAppImpl.GetResouceByURL, posts "nums" and "totalNums"
 * to the handler as message 2 under Historynums and HistorytotalNums, and stores the orders in a
 * static list. The handler reads the orders through getlistHistorycheckOrderInfo. This static list
 * belongs to this class alone, so it is separate from ListCurrentOrderDownLoad's, but each new
 * history parse overwrites it.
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
 * Title:查询历史单
 * </p>
 */
public class ListHistoryOrderDownLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	CheckOrder checkOrder;
	static List<CheckOrder> listcheckOrder;
	String Historynums;
	String HistorytotalNums;

	public ListHistoryOrderDownLoad(Handler handler, Object[] MethodParm,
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
		b.putString("Historynums", Historynums);
		b.putString("HistorytotalNums", HistorytotalNums);
		msg.setData(b);

		msg.what = 2;
		handler.sendMessage(msg);

	}

	/**
	 * 获取json数据
	 */
	public List<CheckOrder> parseJson(String str) {
		try {
			if (str != null) {
				JSONObject json_p = new JSONObject(str);
				Historynums = json_p.getString("nums");
				HistorytotalNums = json_p.getString("totalNums");
				JSONArray jsonarray = json_p.getJSONArray("orders");
				// Because the list is replaced before the loop, an order missing "code" at index 1
				// of 3 leaves one order in the list. Both counts are already set, and parseJson
				// returns null.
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

	public static List getlistHistorycheckOrderInfo() {
		return listcheckOrder;
	}
}
