/*
 * Builds and grows the case-share list. getAdapter inflates one Read_CaseShareLayout per data
 * item, numbers it by position and creates a single B_Adapter over the data and row lists.
 * updataAdapter inflates rows for newly arrived items and gives them the click listener. Whenever
 * B_Adapter asks for a view, adapterListeren fills the row's name from the item's "title" entry.
 * Call getAdapter before updataAdapter, because only getAdapter creates the adapter that
 * updataAdapter returns.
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

import java.util.ArrayList;

public class Read_CaseShareManageAdapter {

	private Context m_Context = null;
	private ArrayList<B_ListData> dataList = null;
	private ArrayList<RelativeLayout> layoutList = null;
	private B_Adapter adapter = null;

	public Read_CaseShareManageAdapter(Context context) {
		m_Context = context;
	}

	/**
	 * 获取Adapter
	 * 
	 * @param dataList
	 *            数据List
	 * @param layoutList
	 *            Layout的List
	 * @return Adapter
	 */
	public B_Adapter getAdapter(ArrayList<B_ListData> dataList,
			ArrayList<RelativeLayout> layoutList, String tmpPath) {
		this.dataList = dataList;
		this.layoutList = layoutList;

		// Rows are appended to the caller's list, and each row's id equals its index in dataList;
		// for example, three items give rows with ids 0, 1 and 2.
		for (int i = 0; i < dataList.size(); i++) {
			Read_CaseShareLayout item = (Read_CaseShareLayout) LayoutInflater
					.from(m_Context).inflate(R.layout.caseshare_item, null)
					.findViewById(R.id.caseshare_item);
			item.init(i);
			layoutList.add(item);
		}
		// The B_Adapter is built on the first call only; later calls keep that first adapter and
		// its listener.
		if (adapter == null) {
			adapter = new B_Adapter(m_Context, dataList, layoutList, "", tmpPath);
			adapter.setB_AdapterListeren(adapterListeren);
		} 
		return adapter;
	}

	private B_AdapterListeren adapterListeren = new B_AdapterListeren() {

		@Override
		public View getView(int positon, B_ListData data, RelativeLayout layout) {
			Read_CaseShareLayout item = (Read_CaseShareLayout) layout;
			item.name_tv.setText(data.dataMap.get("title"));
			 
            return layout;
		}
	};

	/**
	 * 更新Adapter
	 * 
	 * @param dataList
	 *            新到的数据
	 * @param layoutList
	 *            Layout的List
	 * @param l
	 *            点击事件的监听
	 * @return Adapter
	 */
	public B_Adapter updataAdapter(ArrayList<B_ListData> dataList,
			ArrayList<RelativeLayout> layoutList,
			B_ListViewOnClickButtonListener l) {

		// When the data list has shrunk, every existing row is dropped, so rows are rebuilt from
		// index 0 and ids again equal positions; for example, 10 rows and 4 items leave a fresh
		// list of 4.
		if (layoutList.size() > dataList.size()) {
			layoutList.clear();
		}
		this.dataList = dataList;
		this.layoutList = layoutList;

		// The loop starts at the current row count, so only items past the existing rows get new
		// rows, each with l attached; for example, 10 rows and 15 items add rows 10 to 14.
		for (int i = layoutList.size(); i < dataList.size(); i++) {
			Read_CaseShareLayout item = (Read_CaseShareLayout) LayoutInflater
					.from(m_Context).inflate(R.layout.caseshare_item, null)
					.findViewById(R.id.caseshare_item);
			item.init(i);
			item.setB_ListViewOnClickButtonListener(l);
			layoutList.add(item);
		}
		return adapter;
	}

}
