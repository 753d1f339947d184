/*
 * Builds and refreshes the shopping cart list. getAdapter inflates one Read_ShoppingLayout per
 * cart item and creates a single B_Adapter over the data and row lists. updataAdapter then
 * attaches the click listener to every row and inflates rows for items beyond the existing ones.
 * Whenever B_Adapter asks for a view, adapterListeren fills the row's name, a yen-prefixed product
 * price from Helper, and its count in both tvNums and edNum. Call getAdapter first, since
 * updataAdapter returns the adapter that getAdapter stored.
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

public class Read_ShoppingManageAdapter {

	private Context m_Context = null;
	private ArrayList<B_ListData> dataList = null;
	private ArrayList<RelativeLayout> layoutList = null;
	private B_Adapter adapter = null;

	public Read_ShoppingManageAdapter(Context context) {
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

		// Rows are appended to layoutList as it stands. They get no listener, so the buttons do
		// nothing until updataAdapter gives them one.
		for (int i = 0; i < dataList.size(); i++) {
			Read_ShoppingLayout item = (Read_ShoppingLayout) LayoutInflater
					.from(m_Context).inflate(R.layout.shopping_car_item, null)
					.findViewById(R.id.shopping_car_item);
			item.init(i);
			layoutList.add(item);
		}
		// The adapter is built once; repeated getAdapter calls keep the first one.
		if (adapter == null) { 
			adapter = new B_Adapter(m_Context, dataList, layoutList, "",tmpPath);
			adapter.setB_AdapterListeren(adapterListeren);
		} 
		return adapter;
	}

	private B_AdapterListeren adapterListeren = new B_AdapterListeren() {

		@Override
		public View getView(int positon, B_ListData data, RelativeLayout layout) {

			Read_ShoppingLayout item = (Read_ShoppingLayout) layout;
			item.tvshoppingName.setText(data.dataMap.get("name"));
			item.tvMakertPrice.setText("￥ "+Helper.getDoulbeValue(data.dataMap.get("productPrice"), 2));  
			item.tvNums.setText(data.dataMap.get("nums"));   
			item.edNum.setText(data.dataMap.get("nums"));   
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

		// If the cart has shrunk, every row is dropped, so the loops below rebuild all rows from
		// index 0 and each id again equals its position; for example, 6 rows and 3 items leave 3
		// fresh rows.
		if (layoutList.size() > dataList.size()) {
			layoutList.clear();
		}
		this.dataList = dataList;
		this.layoutList = layoutList;

		// Existing rows get l as well, since rows from getAdapter were created without one.
		for (int i = 0; i < layoutList.size(); i++) {
			((Read_ShoppingLayout) layoutList.get(i)).setB_ListViewOnClickButtonListener(l);
		}
		// For example, 3 rows and 5 items inflate rows 3 and 4.
		for (int i = layoutList.size(); i < dataList.size(); i++) {
			Read_ShoppingLayout item = (Read_ShoppingLayout) LayoutInflater
					.from(m_Context).inflate(R.layout.shopping_car_item, null)
					.findViewById(R.id.shopping_car_item);
			item.init(i);
			item.setB_ListViewOnClickButtonListener(l);
			layoutList.add(item);
		}
		return adapter;
	}

 
}
