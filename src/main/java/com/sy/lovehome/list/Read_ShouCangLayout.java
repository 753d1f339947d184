/*
 * Holds one row of the favourites list. After init, the name, price and picture views are kept in
 * public fields for the adapter to fill. The delete area reports finished touches to the
 * registered B_ListViewOnClickButtonListener, with the row's position as id.
 */
package com.sy.lovehome.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.B_ListViewOnClickButtonListener;
import com.sy.lovehome.R;

public class Read_ShouCangLayout extends RelativeLayout 
{
	public LinearLayout linearLayoutDelete;
	public TextView tvShouCangPrice = null;
	public TextView tvShouCangName = null;
	public ImageView imageViewShouCang;
	public ImageView ivDelete;
	private int id = -1;
	

	private B_ListViewOnClickButtonListener listener = null;

	public Read_ShouCangLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	/**
	 * Call this after inflation. It is also what attaches the touch listener to the delete area,
	 * so that area reports nothing until this runs and a listener is set.
	 */
	public void init(int id) 
	{
		this.id = id;
		linearLayoutDelete = (LinearLayout) findViewById(R.id.linearLayoutDelete);
		tvShouCangPrice = (TextView) findViewById(R.id.tvShouCangPrice);
		tvShouCangName = (TextView) findViewById(R.id.tvShouCangName);
		imageViewShouCang = (ImageView) findViewById(R.id.imageViewShouCang);
		linearLayoutDelete.setOnTouchListener(touchListener);

	}

	public void setB_ListViewOnClickButtonListener(
			B_ListViewOnClickButtonListener l) 
	{
		listener = l;
	}

	private OnTouchListener touchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			// Consuming ACTION_DOWN keeps the rest of the gesture coming. Only ACTION_UP reports
			// the row, and other actions such as ACTION_MOVE are ignored.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				;
			} else {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (null != listener) {
						listener.onListViewClick(v, id, false);
					}
				} else {
				}
			}
			// Consuming every event stops the delete area's own click handling from running.
			return true;
		}
	};

	private OnClickListener on = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			if (null != listener) {
				listener.onListViewClick(v, id, false);
			}
		}
	};
}
