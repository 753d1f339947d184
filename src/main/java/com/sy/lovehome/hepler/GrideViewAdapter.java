/*
 * Adapter showing one page of a shared tag list in a grid, reading the "tag" entry of each map.
 * Each page gets its own adapter over the same list and computes its start index once in the
 * constructor.
 */
package com.sy.lovehome.hepler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sy.lovehome.R;

import java.util.List;
import java.util.Map;

/**
 * 上传案例的标签页：第 pageIndex 页（从0起）的9个标签
 */
public class GrideViewAdapter extends BaseAdapter {
	public static final int PAGE_SIZE = 9;
	private Context context;
	private List<Map> list;
	private int start;

	public GrideViewAdapter(Context context, List<Map> list, int pageIndex) {
		this.context = context;
		this.list = list;
		// For example, page 2 starts at index 18.
		this.start = pageIndex * PAGE_SIZE;
	}

	public int getCount() {
		// The last page may be short: with 20 tags, page 2 starts at 18 and shows min(9, 2) = 2
		// cells.
		return Math.min(PAGE_SIZE, list.size() - start);
	}

	public Object getItem(int position) {
		return list.get(start + position);
	}

	public long getItemId(int position) {
		// The item id is the index in the whole list, not the position on this page.
		return start + position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cameraload_buttom_choose_item, null);
		}
		TextView tvNameTag = (TextView) convertView.findViewById(R.id.tvNameTag);
		// Concatenating "" turns a missing tag into the text "null" instead of throwing.
		tvNameTag.setText(list.get(start + position).get("tag") + "");
		return convertView;
	}
}
