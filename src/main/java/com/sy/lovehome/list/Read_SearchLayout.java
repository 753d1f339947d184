/*
 * Holds one row of the product search list. After init, the picture, name, model, standard, price
 * and list-price views are kept in public fields for the adapter to fill. The row's position is
 * kept to identify it to a registered B_ListViewOnClickButtonListener.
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

public class Read_SearchLayout extends RelativeLayout {

	public ImageView product_pic = null;
	public TextView name_tv = null;
	public TextView tvmodel = null;
	public TextView tvstandard = null;
	public TextView price_tv = null;
	public TextView tvmarkprice = null;

	private int id = -1;
	private B_ListViewOnClickButtonListener listener = null;

	public Read_SearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must be called after the row is inflated; until then all six view fields are null and id is
	 * -1.
	 */
	public void init(int id) {
		this.id = id;
		product_pic = (ImageView) findViewById(R.id.product_pic);
		name_tv = (TextView) findViewById(R.id.name_tv);
		tvmodel = (TextView) findViewById(R.id.tvmodel);
		price_tv = (TextView) findViewById(R.id.price_tv);
		tvstandard = (TextView) findViewById(R.id.tvstandard);
		tvmarkprice = (TextView) findViewById(R.id.tvmarkprice);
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
