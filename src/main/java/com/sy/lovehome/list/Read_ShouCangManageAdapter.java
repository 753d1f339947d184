/*
 * Builds and refreshes the favourites list. getAdapter inflates one Read_ShouCangLayout per item
 * and creates a single B_Adapter over the data and row lists. updataAdapter attaches the click
 * listener to all rows and adds rows for newly arrived items. adapterListeren fills each requested
 * row with the item's "name" and a yen-prefixed "price" from Helper. getAdapter must be called
 * first, as updataAdapter returns the adapter it stored.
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

public class Read_ShouCangManageAdapter 
{
	private Context m_Context = null;
	private ArrayList<B_ListData> dataList = null;
	private ArrayList<RelativeLayout> layoutList = null;
	private B_Adapter adapter = null;

	public Read_ShouCangManageAdapter(Context context) 
	{
		m_Context = context;
	}
	
	/**
	 * 获取Adapter
	 * @param dataList 数据List
	 * @param layoutList Layout的List
	 * @return Adapter
	 */
	public B_Adapter getAdapter(ArrayList<B_ListData> dataList, ArrayList<RelativeLayout> layoutList,String tmpPath) 
	{
		this.dataList = dataList;
		this.layoutList = layoutList;

		// Rows are added to the caller's list, with ids matching their index in dataList.
		for (int i = 0; i < dataList.size(); i++) 
		{
			Read_ShouCangLayout item = (Read_ShouCangLayout) LayoutInflater
					.from(m_Context).inflate(R.layout.more_shoucang_item, null)
					.findViewById(R.id.more_shoucang_item);
			item.init(i);
			layoutList.add(item);
		}
		// The adapter is created on the first call only and reused afterwards.
		if (adapter == null) { 
			adapter = new B_Adapter(m_Context, dataList, layoutList, "",tmpPath);
			adapter.setB_AdapterListeren(adapterListeren);
		} 
		return adapter;
	}

	private B_AdapterListeren adapterListeren = new B_AdapterListeren() 
	{
		@Override
		public View getView(int positon, B_ListData data, RelativeLayout layout) 
		{
			Read_ShouCangLayout item = (Read_ShouCangLayout) layout;
			item.tvShouCangName.setText(data.dataMap.get("name"));
			item.tvShouCangPrice.setText("￥ "+Helper.getDoulbeValue(data.dataMap.get("price"), 2));
			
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

		// A shorter data list discards all rows, so they are rebuilt from index 0 with ids
		// matching positions; for example, 5 rows and 2 items leave 2 new rows.
		if (layoutList.size() > dataList.size()) {
			layoutList.clear();
		}
		this.dataList = dataList;
		this.layoutList = layoutList;

		// Existing rows get l too, since rows made by getAdapter carry no listener.
		for (int i = 0; i < layoutList.size(); i++) {
			((Read_ShouCangLayout) layoutList.get(i)).setB_ListViewOnClickButtonListener(l);
		}
		// For example, 2 rows and 4 items inflate rows 2 and 3, each with l attached.
		for (int i = layoutList.size(); i < dataList.size(); i++) {
			Read_ShouCangLayout item = (Read_ShouCangLayout) LayoutInflater
					.from(m_Context).inflate(R.layout.more_shoucang_item, null)
					.findViewById(R.id.more_shoucang_item);
			item.init(i);
			item.setB_ListViewOnClickButtonListener(l);
			layoutList.add(item);
		}
		return adapter;
	}
}
