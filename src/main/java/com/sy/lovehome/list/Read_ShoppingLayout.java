/*
 * Holds one row of the shopping cart list. init finds the name, price, count, picture and detail
 * views. It also sends touches on the delete, minus, plus, favourite and share images to one
 * shared touch listener. That listener reports a finished touch to the registered
 * B_ListViewOnClickButtonListener, passing the touched view and the row's id.
 */
package com.sy.lovehome.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.B_ListViewOnClickButtonListener;
import com.sy.lovehome.R;

public class Read_ShoppingLayout extends RelativeLayout {

	public ImageView ivJia, ivJian;
	public ImageView ivshopping = null;
	public TextView tvMakertPrice = null;
	public TextView tvshoppingName = null;
	public TextView tvNums = null;
	public TextView edNum;
	public ImageView ivDeleteShopping = null;
	public ImageView ivShouCang;
	public ImageView ivShare;
	private int id = -1;
	public RelativeLayout RelativeLayoutDetail = null;

	private B_ListViewOnClickButtonListener listener = null;

	public Read_ShoppingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run after inflation. It fills the view fields and attaches the touch listener, so a row
	 * that skips it has null fields and dead buttons.
	 */
	public void init(int id) {
		this.id = id;
		RelativeLayoutDetail = (RelativeLayout) findViewById(R.id.RelativeLayoutDetail);

		tvMakertPrice = (TextView) findViewById(R.id.tvMakertPrice);
		tvshoppingName = (TextView) findViewById(R.id.tvshoppingName);
		tvNums = (TextView) findViewById(R.id.tvNums);
		ivDeleteShopping = (ImageView) findViewById(R.id.ivDeleteShopping);
		ivshopping = (ImageView) findViewById(R.id.ivshopping);
		ivJian = (ImageView) findViewById(R.id.ivJian);
		edNum = (TextView) findViewById(R.id.editNum);
		ivJia = (ImageView) findViewById(R.id.ivJia);
		ivShouCang = (ImageView) findViewById(R.id.ivShouCang);
		ivShare = (ImageView) findViewById(R.id.ivShare);

		ivDeleteShopping.setOnTouchListener(touchListener);
		ivJian.setOnTouchListener(touchListener);
		ivJia.setOnTouchListener(touchListener);
		ivShouCang.setOnTouchListener(touchListener);
		ivShare.setOnTouchListener(touchListener);

	}

	/**
	 * This can be set after init, because the touch listener reads the field on each touch. With
	 * no listener set, touches are still consumed but are reported to no one.
	 */
	public void setB_ListViewOnClickButtonListener(
			B_ListViewOnClickButtonListener l) {
		listener = l;
	}

	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_DOWN is consumed without action so the view keeps receiving the gesture; the
			// row is reported only on ACTION_UP.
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
			// Returning true for every event means the image handles the whole touch here, so its
			// own click handling never runs.
			return true;
		}
	};

	private OnClickListener on = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (null != listener) {
				listener.onListViewClick(v, id, false);
			}
		}
	};
}
