/*
 * Fetches a response string through IAppImpl.GetResouceByURL, builds a Version from its
 * needupdate, version and downloadAddress values, and posts it to the handler as message 5 under
 * the key "version". run relies on parseJson having set the version field before the Bundle is
 * filled.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.Version;
import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVersionDwonload implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	Version version;

	public GetVersionDwonload(Handler handler, Object[] MethodParm,
			Object[] parms) {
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
		bundle.putSerializable("version", version);
		msg.setData(bundle);

		msg.what = 5;
		handler.sendMessage(msg);

	}

	/**
	 * 获取json数据
	 */
	public void parseJson(String str) {

		try {

			if (str != null) {
				JSONObject json_p = new JSONObject(str);
				// The Version is created before the three reads. If "downloadAddress" is missing,
				// the handler still gets a Version with needupdate and version set. A null input
				// sends null.
				version = new Version();
				version.setNeedupdate(json_p.getString("needupdate"));
				version.setVersion(json_p.getString("version"));
				version.setDownloadAddress(json_p.getString("downloadAddress"));

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
