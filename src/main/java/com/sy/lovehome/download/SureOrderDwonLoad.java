/*
 * Fetches a reply and builds one ShoppingOrder per entry in its products array. The list is kept
 * in a static field, which getlistShoppingOrdertInfo hands to other code. After each run the
 * handler gets a message with what 1, so a receiver should read the static list only after that
 * message. A later run by any instance replaces the list.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.ShoppingOrder;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SureOrderDwonLoad implements Runnable {
	ShoppingOrder shoppingOrder;
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String totalPrice = null;
	String sendgoodscost = null;
	static List<ShoppingOrder> listShoppingOrdert;

	public SureOrderDwonLoad(Handler handler, Object[] methodParm,
			Object[] parms) {
		this.handler = handler;
		MethodParm = methodParm;
		this.parms = parms;
	}

	public void run() {
		try {
			String jsonString = IAppImpl.GetResouceByURL(MethodParm, parms);
			// parseJson also sets this field, but this assignment replaces it with the return
			// value. So a null reply, or a JSON error partway through the loop, leaves it null
			// rather than partly filled.
			listShoppingOrdert = parseJson(jsonString);
			Message msg = handler.obtainMessage();
			Bundle bun = new Bundle();
			bun.putString("totalPrice", totalPrice);
			msg.setData(bun);
			msg.what = 1;
			handler.sendMessage(msg);

		} catch (Exception e) {
			// On failure the list is set to null and a what 1 message is still sent, this time
			// with no data. A receiver that finds no totalPrice should expect a null list.
			e.printStackTrace();
			listShoppingOrdert = null;
			handler.sendEmptyMessage(1);
		}
	}

	public List<ShoppingOrder> parseJson(String jsonstr) {
		try {
			if (jsonstr != null) {
				JSONObject jsonObject = new JSONObject(jsonstr);
				totalPrice = jsonObject.getString("totalPrice");
				JSONArray jsonArray = jsonObject.getJSONArray("products");
				listShoppingOrdert = new ArrayList<ShoppingOrder>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobj = jsonArray.optJSONObject(i);
					shoppingOrder = new ShoppingOrder();
					shoppingOrder.setId(jsonobj.getString("id"));
					shoppingOrder.setCode(jsonobj.getString("code"));
					shoppingOrder.setImgURL(jsonobj.getString("imgURL"));
					shoppingOrder.setName(jsonobj.getString("name"));
					shoppingOrder.setNums(jsonobj.getString("nums"));
					shoppingOrder.setProductPrice(jsonobj.getString("productPrice"));
					listShoppingOrdert.add(shoppingOrder);
				}
				return listShoppingOrdert;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns whatever the last run left, which is null before any run or after a failed one.
	 */
	public static List getlistShoppingOrdertInfo() {

		return listShoppingOrdert;

	}
}
