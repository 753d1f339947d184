/*
 * Holds one row of the case-share list. Once init has run, its picture and name views sit in
 * public fields for the adapter to fill. It also keeps its row position, so a registered
 * B_ListViewOnClickButtonListener can be told which row was acted on.
 */
package com.sy.lovehome.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.B_ListViewOnClickButtonListener;
import com.sy.lovehome.R;

public class Read_CaseShareLayout extends RelativeLayout {
	 
	public ImageView product_pic = null;
	public TextView name_tv = null;

	 
	private int id = -1;
	private B_ListViewOnClickButtonListener listener = null;
	
	public Read_CaseShareLayout(Context context, AttributeSet attrs) {
		super(context, attrs); 
	}

	/**
	 * Must run after the row is inflated; until it does, product_pic and name_tv stay null and id
	 * stays -1.
	 */
	public void init(int id){
		this.id = id;
		product_pic = (ImageView) findViewById(R.id.product_pic);
	    name_tv = (TextView) findViewById(R.id.name_tv);
	}

	public void setB_ListViewOnClickButtonListener(
			B_ListViewOnClickButtonListener l) {
		listener = l;
	}

	private OnClickListener on = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (null != listener) {
				listener.onListViewClick(v, id, false);
			}
		}
	};
}
