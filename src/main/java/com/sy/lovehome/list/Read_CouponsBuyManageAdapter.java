/*
 * Builds and grows the coupon-purchase list. getAdapter inflates one Read_CouponsBuyLayout per
 * data item and wraps the data and row lists in a single B_Adapter. updataAdapter later inflates
 * rows only for items beyond the current rows and attaches the click listener to them. When
 * B_Adapter asks for a row, adapterListeren writes the item's "name" and its "price" passed
 * through Helper behind a "￥ " prefix. getAdapter must run first, because updataAdapter only
 * returns the adapter getAdapter made.
 */
package com.sy.lovehome.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bm.B_Adapter;
import com.bm.B_AdapterListeren;
import com.bm.B_ListData;
import com.bm.B_ListViewOnClickButtonListener;
import com.sy.lovehome.R;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;

public class Read_CouponsBuyManageAdapter {
	private Context m_Context = null;
	private ArrayList<B_ListData> dataList = null;
	private ArrayList<RelativeLayout> layoutList = null;
	private B_Adapter adapter = null;

	public Read_CouponsBuyManageAdapter(Context context) {
		m_Context = context;
	}

	/**
	 * 获取Adapter
	 * @param dataList 数据List
	 * @param layoutList Layout的List
	 * @return Adapter
	 */
	public B_Adapter getAdapter(ArrayList<B_ListData> dataList, ArrayList<RelativeLayout> layoutList,String tmpPath) {
		this.dataList = dataList;
		this.layoutList = layoutList;
		
		// Each row's id is its index in dataList, and the rows are appended to the caller's list
		// as it stands.
		for (int i = 0; i < dataList.size(); i++) {
			Read_CouponsBuyLayout item = (Read_CouponsBuyLayout) LayoutInflater
					.from(m_Context).inflate(R.layout.coupons_buy_item, null)
					.findViewById(R.id.coupons_buy_item);
			item.init(i); 
			layoutList.add(item);
		}
		// The adapter is created and wired only on the first call; later calls reuse it.
		if (adapter == null) { 
			adapter = new B_Adapter(m_Context, dataList, layoutList,"",tmpPath);
			adapter.setB_AdapterListeren(adapterListeren);
		} 
		return adapter;
	}

	private B_AdapterListeren adapterListeren = new B_AdapterListeren() {

		@Override
		public View getView(final int positon, B_ListData data, RelativeLayout layout) {
			Read_CouponsBuyLayout item = (Read_CouponsBuyLayout) layout;
			item.name_tv.setText(data.dataMap.get("name")); 
			item.price_tv.setText(data.dataMap.get("price")); 
			item.price_tv.setText("￥ "+Helper.getDoulbeValue(data.dataMap.get("price"), 2)); 
			
			return layout;
		}
	};

	/**
	 * 更新Adapter
	 * @param dataList 新到的数据
	 * @param layoutList Layout的List
	 * @param l 点击事件的监听
	 * @return Adapter
	 */
	public B_Adapter updataAdapter(ArrayList<B_ListData> dataList,
			ArrayList<RelativeLayout> layoutList,
			B_ListViewOnClickButtonListener l) { 

		// A shorter data list discards all rows, so they are rebuilt from index 0 and ids keep
		// matching positions.
		if (layoutList.size() > dataList.size()) {
			layoutList.clear();
		}
		this.dataList = dataList;
		this.layoutList = layoutList;

		// Only missing rows are inflated; for example, 20 rows and 25 items create rows 20 to 24,
		// each given l.
		for (int i = layoutList.size(); i < dataList.size(); i++) {
			Read_CouponsBuyLayout item = (Read_CouponsBuyLayout) LayoutInflater
					.from(m_Context).inflate(R.layout.coupons_buy_item, null)
					.findViewById(R.id.coupons_buy_item);
			item.init(i); 
			item.setB_ListViewOnClickButtonListener(l);
			layoutList.add(item);
		}
		return adapter;
	}

}
