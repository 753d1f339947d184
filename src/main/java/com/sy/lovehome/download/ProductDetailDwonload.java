/*
 * Obtains a response string from IAppImpl.GetResouceByURL and parses a product's details in three
 * parts. Scalar fields go into a ProductDetail sent to the handler under "productDetail" with
 * message 1. The "sendgoods" array becomes a static map from each statename to its list of
 * ProductDetail_city entries. The "imgURL" array becomes a static list of ProductDetail_url. The
 * map and list are read through the two static getters, and being static, they are shared by every
 * instance and hold whatever the latest parse left.
 */
package com.sy.lovehome.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sy.lovehome.entity.ProductDetail;
import com.sy.lovehome.entity.ProductDetail_city;
import com.sy.lovehome.entity.ProductDetail_provide;
import com.sy.lovehome.entity.ProductDetail_url;
import com.sy.lovehome.hepler.IAppImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class ProductDetailDwonload implements Runnable{
	
	Handler handler;
	Object[] MethodParm;
	Object[] parms;
	ProductDetail productDetail;
	ProductDetail_provide productDetail_provide;
	ProductDetail_city productDetail_city;
	static  List<ProductDetail_url> listProductDetail_url;
	static  Map<String,List<ProductDetail_city>> mapProductDetail_provide;
	ProductDetail_url productDetail_url;
	List<ProductDetail_city> listProductDetail_city;
	public ProductDetailDwonload(Handler handler, Object[] MethodParm,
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
		bundle.putSerializable("productDetail", productDetail);
		msg.setData(bundle);
		msg.what=1;
		handler.sendMessage(msg);
	}
	
	public void parseJson(String jsonStr){
			try {
				if(jsonStr != null){
					JSONObject jsonObj = new JSONObject(jsonStr);
					productDetail=new ProductDetail();
					productDetail.setStock(jsonObj.getString("stock"));
					productDetail.setMarkPrice(jsonObj.getString("markPrice"));
					productDetail.setName(jsonObj.getString("name"));
					productDetail.setPrice(jsonObj.getString("price"));
					productDetail.setProviderId(jsonObj.getString("providerId"));
					productDetail.setModel(jsonObj.getString("model"));
					productDetail.setStandard(jsonObj.getString("standard"));
					productDetail.setProducingArea(jsonObj.getString("producingArea"));
					productDetail.setId(jsonObj.getString("id"));
					// The share URL comes from the reply's top-level "url" key, the same key name
					// that is read inside each "imgURL" element.
					productDetail.setShaerurl(jsonObj.getString("url"));
					JSONArray jsonArrayprovide=jsonObj.getJSONArray("sendgoods");
					mapProductDetail_provide=new HashMap<String,List<ProductDetail_city>>();
					// Both static containers are replaced here, before either array is read, so a
					// JSONException in the "sendgoods" loop leaves an empty image list and a
					// partly filled map.
					listProductDetail_url=new ArrayList<ProductDetail_url>();
					for(int i=0;i<jsonArrayprovide.length();i++){
						JSONObject objProvide = jsonArrayprovide.optJSONObject(i);
						productDetail_provide=new ProductDetail_provide();
						productDetail_provide.setStateid(objProvide.getString("stateid"));
						productDetail_provide.setStatename(objProvide.getString("statename"));
						// Each sendgoods entry gets a fresh list, so each map value holds only
						// that entry's cities.
						listProductDetail_city=new ArrayList<ProductDetail_city>();
						JSONArray jsonArraycity=objProvide.getJSONArray("citylist");
						for(int j=0;j<jsonArraycity.length();j++){
							JSONObject objcity=jsonArraycity.optJSONObject(j);
							productDetail_city=new ProductDetail_city();
							productDetail_city.setCityid(objcity.getString("cityid"));
							productDetail_city.setCityname(objcity.getString("cityname"));
							productDetail_city.setTransportcosts(objcity.getString("transportcosts"));
							listProductDetail_city.add(productDetail_city);
						}
						// The map is keyed by statename, so two entries with the same statename
						// keep only the later city list; for example, two "A" entries with 3 and 2
						// cities leave one key mapped to the 2 cities.
						mapProductDetail_provide.put(objProvide.getString("statename"), listProductDetail_city);
					}
					JSONArray jsonArrayurl=jsonObj.getJSONArray("imgURL");
					for(int k=0;k<jsonArrayurl.length();k++){
						JSONObject objUrl=jsonArrayurl.optJSONObject(k);
						productDetail_url=new ProductDetail_url();
						productDetail_url.setImgURL(objUrl.getString("url"));
						listProductDetail_url.add(productDetail_url);
					}
					System.out.println(listProductDetail_url.size());
				}
			} catch (JSONException e) {
				e.printStackTrace();
	}
	}
	public static  Map getmapProductDetail_provideInfo(){
		return mapProductDetail_provide;
	}
	public static List getlistProductDetail_urlInfo(){
		return listProductDetail_url;
	}
}
