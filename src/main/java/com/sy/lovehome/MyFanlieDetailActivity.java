/*
 * Shows one rebate's details plus a gallery of two or three pictures with a row of index dots.
 * onCreate shows a progress dialog and wires the views. If a "fanlieID" value is present, it
 * starts a MyFanLieDetailDownLoad worker with myHandler. Message 1 carries the detail object: the
 * handler fills the text views, collects picture URLs, adds one empty bitmap slot and one dot per
 * URL, starts myThread and installs the GalleryTimer adapter. myThread downloads each picture into
 * its slot and sends message 2, which refreshes the gallery. Selecting a gallery item highlights
 * the dot whose view id equals its position.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sy.lovehome.download.MyFanLieDetailDownLoad;
import com.sy.lovehome.entity.MyFanLieDetail;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;
import java.util.List;

public class MyFanlieDetailActivity extends BaseActivity {
	Gallery galleryImage;
	GalleryTimer galleryTimer;
	LinearLayout linearLayoutIndex;
	TextView tvProName, tvName, tvCode, tvState, tvTime, tvMoney;
	MyFanLieDetail myFanLieDetail = new MyFanLieDetail();
	/**
	 * Picture URLs in display order: product picture, then payment picture, then the delivery
	 * picture when it exists.
	 */
	List<String> list = new ArrayList<String>();
	/**
	 * One bitmap slot per URL, null until myThread fills it; GalleryTimer's item count is the size
	 * of this list.
	 */
	List<Bitmap> listbit = new ArrayList<Bitmap>();
	/**
	 * Index dots; each dot's view id is its index here, so the selection listener can match it to
	 * a gallery position.
	 */
	List<ImageView> listIndex = new ArrayList<ImageView>();
	ProgressBar pdloading;
	SharedPreferences city;
	private ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.myfanliedetail);
		super.onCreate(savedInstanceState);
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
		city = getSharedPreferences("city_info", Context.MODE_PRIVATE);
		pdloading = (ProgressBar) findViewById(R.id.pdloading);
		galleryImage = (Gallery) findViewById(R.id.galleryFanLie);
		linearLayoutIndex = (LinearLayout) findViewById(R.id.linearLayoutIndex);
		tvProName = (TextView) findViewById(R.id.tvProName);
		tvName = (TextView) findViewById(R.id.tvName);
		tvCode = (TextView) findViewById(R.id.tvCode);
		tvState = (TextView) findViewById(R.id.tvState);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvMoney = (TextView) findViewById(R.id.tvMoney);
		// With no id no request is sent, so the dialog stays until the user cancels it.
		if (b.getString("fanlieID") != null) {
			String[] parmValues = { b.getString("fanlieID"),
					city.getString("cityname", null) };
			String parmList = Helper.getString(parmValues);
			Object[] methodparms = { "type", "strFunction", "parmList" };
			Object[] parms = { "RebateFactory", "GetRebateDetail", parmList };
			new Thread(new MyFanLieDetailDownLoad(myHandler, methodparms, parms))
					.start();
		}
		galleryImage
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Highlight the index dot of the selected picture
						int index = 0;
						// Every dot is reset on each selection; with dots 0, 1, 2 and position 1,
						// dot 1 gets pic_1 and dots 0 and 2 get pic_2.
						for (; index < listIndex.size(); index++) {
							if (position == listIndex.get(index).getId()) {
								listIndex.get(index).setBackgroundDrawable(
										getResources().getDrawable(
												R.drawable.pic_1));
							} else {
								listIndex.get(index).setBackgroundDrawable(
										getResources().getDrawable(
												R.drawable.pic_2));
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				// The detail object arrives serialized in the message bundle under
				// "myFanLieDetail"; if it is null, nothing is shown and only the dialog closes.
				myFanLieDetail = (MyFanLieDetail) bundle
						.getSerializable("myFanLieDetail");
				if (myFanLieDetail != null) {
					tvProName.setText(myFanLieDetail.getCorpname());
					tvName.setText(myFanLieDetail.getName());
					tvTime.setText(myFanLieDetail.getBuytime());
					tvCode.setText(myFanLieDetail.getPaybillnumber());
					// The last two characters are dropped as in the list screen, e.g. "12345"
					// shows as "￥ 123", so the total needs at least two characters.
					tvMoney.setText("￥ "
							+ myFanLieDetail.getTotal().substring(
									0,
									myFanLieDetail.getTotal().length() - 2));
					tvState.setText(myFanLieDetail.getStatename());
					list.add(myFanLieDetail.getMerchandisepicurl());
					list.add(myFanLieDetail.getPaymentpicurl());
					// The delivery picture is optional; a null or empty URL adds no slot.
					if (myFanLieDetail.getSendgoodpicurl() != null
							&& !myFanLieDetail.getSendgoodpicurl().equals("")) {
						list.add(myFanLieDetail.getSendgoodpicurl());
					}
					for (int i = 0; i < list.size(); i++) {
						Bitmap bit = null;
						// The null placeholder reserves index i so myThread can call
						// listbit.set(i, ...) without going out of range.
						listbit.add(bit);
						ImageView iv = new ImageView(MyFanlieDetailActivity.this);
						iv.setId(i);
						TextView tv = new TextView(MyFanlieDetailActivity.this);
						tv.setText("  ");
						// The first dot starts highlighted to match the gallery's starting
						// position 0.
						if (iv.getId() == 0) {
							iv.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.pic_1));
						} else {
							iv.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.pic_2));
						}
						listIndex.add(iv);
						linearLayoutIndex.addView(iv);
						// The blank TextView puts space between neighbouring dots.
						linearLayoutIndex.addView(tv);
					}
					// myThread's messages are queued to this handler's thread and handled only
					// after this call returns, so galleryTimer is assigned before any message 2
					// uses it.
					myThread.start();
					galleryTimer = new GalleryTimer();
					galleryImage.setAdapter(galleryTimer);
					galleryImage.setSpacing(18);
				}
				break;
			case 2:
				// Message 2 means one more bitmap is in its slot; refreshing lets the gallery draw
				// it.
				galleryTimer.notifyDataSetChanged();
				break;
			}
			// Runs for every message, including each message 2 after the first.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	class GalleryTimer extends BaseAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(MyFanlieDetailActivity.this);
			// Each call builds a new 200 by 200 pixel frame without reusing convertView; a slot
			// that is still null shows only the background.
			imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
			imageView.setBackgroundResource(R.drawable.iv_bg);
			imageView.setPadding(2, 2, 2, 2);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			if (listbit.get(position) != null && listbit.size() > 0) {
				// The loading spinner is hidden as soon as any shown slot has its bitmap.
				pdloading.setVisibility(View.GONE);
				imageView.setImageBitmap(listbit.get(position));
			}
			return imageView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return listbit.get(position);
		}

		@Override
		public int getCount() {
			return listbit.size();
		}
	}

	// Loads the pictures one by one and refreshes the gallery after each
	Thread myThread = new Thread() {
		@Override
		public void run() {
			try {
				// Pictures are fetched in list order, and a message 2 follows each one, so they
				// appear one at a time.
				for (int i = 0; i < list.size(); i++) {
					Bitmap bit = Helper.getUri(list.get(i).toString());
					listbit.set(i, bit);
					Message msg = new Message();
					msg.what = 2;
					myHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				// An exception ends the loop, so later slots stay null and keep showing empty
				// frames.
				e.printStackTrace();
			}
		}
	};
}
