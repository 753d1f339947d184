/*
 * Builds and grows the product search list. getAdapter inflates one Read_SearchLayout per item
 * from the product_classify_detail_item layout and creates a single B_Adapter over the data and
 * row lists. updataAdapter adds rows only for items past the existing ones and gives those rows
 * the click listener. When B_Adapter requests a row, adapterListeren shows name, model, standard,
 * a yen-prefixed price from Helper, and a struck-through list price. getAdapter has to be called
 * before updataAdapter, which returns the stored adapter.
 */
package com.sy.lovehome.list;

import android.content.Context;
import android.graphics.Paint;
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

public class Read_SearchManageAdapter {
	private Context m_Context = null;
	private ArrayList<B_ListData> dataList = null;
	private ArrayList<RelativeLayout> layoutList = null;
	private B_Adapter adapter = null;

	public Read_SearchManageAdapter(Context context) {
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

		// Rows go onto the caller's list with ids 0 up to dataList.size() - 1.
		for (int i = 0; i < dataList.size(); i++) {
			 
			
			Read_SearchLayout item = (Read_SearchLayout) LayoutInflater
					.from(m_Context).inflate(R.layout.product_classify_detail_item, null)
					.findViewById(R.id.product_classify_detail_item);
			item.init(i);
			layoutList.add(item);
		}
		// Only the first call creates the adapter and wires adapterListeren into it.
		if (adapter == null) { 
			adapter = new B_Adapter(m_Context, dataList, layoutList,"",tmpPath);
			adapter.setB_AdapterListeren(adapterListeren);
		} 

		return adapter;
	}

	private B_AdapterListeren adapterListeren = new B_AdapterListeren() {

		@Override
		public View getView(int positon, B_ListData data, RelativeLayout layout) {
		 
			Read_SearchLayout item = (Read_SearchLayout) layout;
			item.name_tv.setText(data.dataMap.get("name"));
			item.tvmodel.setText(data.dataMap.get("model"));
			item.tvstandard.setText(data.dataMap.get("standard"));
			item.price_tv.setText("￥ "+Helper.getDoulbeValue(data.dataMap.get("price"), 2)); 
			// The list price keeps only its whole part and shows two zero decimals. For example,
			// "129.5" becomes "￥ 129.00", while "88", which has no dot, becomes "￥ 88.00".
			if (data.dataMap.get("martPrice").indexOf(".")>0) { 
			item.tvmarkprice.setText("￥ "+data.dataMap.get("martPrice").substring(0, data.dataMap.get("martPrice").indexOf("."))+".00");
			}else {
				item.tvmarkprice.setText("￥ "+data.dataMap.get("martPrice")+".00");
			}
			// Draws the list price struck through, adding the flag to the paint's existing
			// flags.
			item.tvmarkprice.getPaint().setFlags(item.tvmarkprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
			 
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

		// When the data has shrunk, all rows are dropped and rebuilt, so ids match positions
		// again.
		if (layoutList.size() > dataList.size()) {
			layoutList.clear();
		}
		this.dataList = dataList;
		this.layoutList = layoutList;

		// For example, 8 rows and 12 items inflate rows 8 to 11, each with l set.
		for (int i = layoutList.size(); i < dataList.size(); i++) {
			Read_SearchLayout item = (Read_SearchLayout) LayoutInflater
					.from(m_Context).inflate(R.layout.product_classify_detail_item, null)
					.findViewById(R.id.product_classify_detail_item);
			item.init(i);
			item.setB_ListViewOnClickButtonListener(l);
			layoutList.add(item);
		}
		return adapter;
	}

 
}
