/*
 * Fetches one rebate record through IAppImpl.GetResouceByURL, copies eleven of its values into a
 * MyFanLieDetail, and posts that object to the handler as message 1 under "myFanLieDetail". run
 * depends on parseJson having set the field before the Bundle is built. A null reply sends null,
 * and nothing is kept beyond this instance's field.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.MyFanLieDetail;
import com.sy.lovehome.hepler.IAppImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 返利详单
 * </p>
 */
public class MyFanLieDetailDownLoad implements Runnable {

	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	MyFanLieDetail myFanLieDetail;

	public MyFanLieDetailDownLoad(Handler handler, Object[] MethodParm,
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
		bundle.putSerializable("myFanLieDetail", myFanLieDetail);
		msg.setData(bundle);

		msg.what = 1;
		handler.sendMessage(msg);

	}

	/**
	 * 获取json数据
	 */
	public void parseJson(String str) {
		try {
			if (str != null) {
				JSONObject json_p = new JSONObject(str);
				// The object exists before the reads begin. If "statename" is missing, the handler
				// still gets a MyFanLieDetail with buytime through sendtime set, and statename,
				// total, sendgoodpicurl and corpname unset.
				myFanLieDetail = new MyFanLieDetail();
				myFanLieDetail.setBuytime(json_p.getString("buytime"));
				myFanLieDetail.setId(json_p.getString("id"));
				myFanLieDetail.setMerchandisepicurl(json_p
						.getString("merchandisepicurl"));
				myFanLieDetail.setName(json_p.getString("name"));
				myFanLieDetail.setPaybillnumber(json_p
						.getString("paybillnumber"));
				myFanLieDetail
						.setPaymentpicurl(json_p.getString("paymentpicurl"));
				myFanLieDetail.setSendtime(json_p.getString("sendtime"));
				myFanLieDetail.setStatename(json_p.getString("statename"));
				myFanLieDetail.setTotal(json_p.getString("total"));
				myFanLieDetail.setSendgoodpicurl(json_p
						.getString("sendgoodpicurl"));
				myFanLieDetail.setCorpname(json_p
						.getString("corpname"));
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
