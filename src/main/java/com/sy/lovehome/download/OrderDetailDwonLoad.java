/*
 * Obtains a response string from IAppImpl.GetResouceByURL and parses it into two parts. The
 * top-level fields go into an OrderDetail that run sends to the handler under the "orderDetail"
 * Bundle key with message 1. The "goods" array becomes OrderDetail_url items in a static list read
 * through getlistOrderDetail_urlInfo. run ignores the list parseJson returns, so the static getter
 * is the only route by which the goods reach a caller.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.OrderDetail;
import com.sy.lovehome.entity.OrderDetail_url;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailDwonLoad implements Runnable{
	
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	OrderDetail orderDetail;
	OrderDetail_url orderDetail_url;
	static  List<OrderDetail_url> listOrderDetail_url;
	public OrderDetailDwonLoad(Handler handler, Object[] MethodParm,
			Object[] parms) {
		this.handler = handler;
		this.MethodParm = MethodParm;
		this.parms=parms;
	}
	@Override
	public void run() {
		String result=IAppImpl.GetResouceByURL(MethodParm,parms);
		parseJson(result);
		Message msg=handler.obtainMessage();
		Bundle bundle=new Bundle();
		bundle.putSerializable("orderDetail", orderDetail);
		msg.setData(bundle);
		msg.what=1;
		handler.sendMessage(msg);
	}
	public List<OrderDetail_url> parseJson(String jsonStr){
			try {
				// With a null response, orderDetail stays null on a fresh instance and the Bundle
				// carries null under "orderDetail".
				if(jsonStr != null){
					JSONObject jsonObj = new JSONObject(jsonStr);
					// The OrderDetail is created before any field is read, so a missing key such
					// as "code" throws after the earlier setters ran, and the handler still
					// receives this partly filled object.
					orderDetail=new OrderDetail();
					orderDetail.setOrderstate(jsonObj.getString("orderstate"));
					orderDetail.setDeliverFee(jsonObj.getString("deliverFee"));
					orderDetail.setPayType(jsonObj.getString("payType"));
					orderDetail.setProductAmount(jsonObj.getString("productAmount"));
					orderDetail.setReceiveAddress(jsonObj.getString("receiveAddress"));
					orderDetail.setReceiveCon(jsonObj.getString("receiveCon"));
					orderDetail.setReceiveDriver(jsonObj.getString("receiveDriver"));
					orderDetail.setReceiveName(jsonObj.getString("receiveName"));
					orderDetail.setCode(jsonObj.getString("code"));
					orderDetail.setFactPayNumber(jsonObj.getString("factPayNumber"));
					orderDetail.setDiscountDeduction(jsonObj.getString("discountDeduction"));
					orderDetail.setAccountBalance(jsonObj.getString("accountBalance"));
					JSONArray jsonArray=jsonObj.getJSONArray("goods");
					// The list is replaced only after all twelve top-level fields have parsed; a
					// failure before this line keeps the previous static list.
					listOrderDetail_url=new ArrayList<OrderDetail_url>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject obj = jsonArray.optJSONObject(i);
						orderDetail_url=new OrderDetail_url();
						orderDetail_url.setCode(obj.getString("code"));
						orderDetail_url.setImgUrl(obj.getString("imgUrl"));
						orderDetail_url.setName(obj.getString("name"));
						orderDetail_url.setNums(obj.getString("nums"));
						orderDetail_url.setPrice(obj.getString("price"));
						listOrderDetail_url.add(orderDetail_url);
					}
					return listOrderDetail_url;
				}
			} catch (JSONException e) {
				e.printStackTrace();
	}
			return null;
	}
	public static List getlistOrderDetail_urlInfo(){
		return listOrderDetail_url;
	}
}
