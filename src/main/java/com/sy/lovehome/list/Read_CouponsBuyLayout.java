/*
 * Holds one row of the coupon-purchase list. After init, its picture, name and price views sit in
 * public fields for the adapter to fill. Its row position is kept for reporting to a registered
 * B_ListViewOnClickButtonListener.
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

public class Read_CouponsBuyLayout extends RelativeLayout {
	public ImageView product_pic = null;
	public TextView name_tv = null;
	public TextView price_tv = null;
	
	private int id = -1;
	private B_ListViewOnClickButtonListener listener = null;
	
	public Read_CouponsBuyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Call this once the row is inflated. Until then the view fields are null, and after it id is
	 * the row index passed to the listener.
	 */
	public void init(int id){
		this.id = id;
		product_pic = (ImageView) findViewById(R.id.product_pic);
	    name_tv = (TextView) findViewById(R.id.name_tv);
	    price_tv = (TextView) findViewById(R.id.price_tv);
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
