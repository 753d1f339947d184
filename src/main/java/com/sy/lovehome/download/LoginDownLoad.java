/*
 * Sends a login request through IAppImpl.GetResouceByURL, turns a successful reply into a Users
 * object, and posts it with any error text to the handler as message 10 under "user" and
 * "message". Success is state "1". Any other state fills only the message, leaving user null.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 用户登陆
 * </p>
 */
public class LoginDownLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String message = null;
	Users user;

	public LoginDownLoad(Handler handler, Object[] MethodParm, Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms = parms;

	}

	@Override
	public void run() {

		String resultString = IAppImpl.GetResouceByURL(MethodParm, parms);
		parseJson(resultString);
		// 返回结果
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", user);
		bundle.putString("message", message);
		msg.setData(bundle);

		msg.what = 10;
		handler.sendMessage(msg);

	}

	/**
	 * 获取json数据
	 */
	public void parseJson(String str) {
		try {
			if (str != null) {
				JSONObject json_p = new JSONObject(str);
				String state = json_p.getString("state");
				if (state.equals("1")) {
					// The Users object is created before its seven reads. A reply with state "1"
					// but no "coupon" key still sends a user holding headImg, tel, customerId and
					// points, with message null.
					user = new Users();
					user.setHeadImg(json_p.getString("headImg"));
					user.setTel(json_p.getString("tel"));
					user.setCustomerId(json_p.getString("customerId"));
					user.setPoints(json_p.getString("points"));
					user.setCoupon(json_p.getString("coupon"));
					user.setMoney(json_p.getString("money"));
					user.setLoginName(json_p.getString("loginName"));

				} else
					message = json_p.getString("errorMsg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
