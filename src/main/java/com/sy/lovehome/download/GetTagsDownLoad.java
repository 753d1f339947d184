/*
 * Fetches a response string through IAppImpl.GetResouceByURL, takes its "tags" value, and posts it
 * to the handler as message 200 under the key "Tags". parseJson passes the value back through the
 * Tags field, not through its return value.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.Address;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTagsDownLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	String Tags = null;

	public GetTagsDownLoad(Handler handler, Object[] MethodParm, Object[] parms) {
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
		bundle.putString("Tags", Tags);

		msg.setData(bundle);

		msg.what = 200;
		handler.sendMessage(msg);

	}

	/**
	 * 获取json数据
	 */
	public List<Address> parseJson(String str) {

		try {

			if (str != null) {
				JSONObject json_p = new JSONObject(str);
				Tags = json_p.getString("tags");

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Always null. A null input, unreadable JSON or a missing "tags" key leaves Tags null, and
		// run still sends message 200.
		return null;
	}

}
