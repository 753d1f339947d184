/*
 * Shows the signed-in customer's saved products in a list and lets them delete one, with all
 * network work on background threads. onCreate builds the adapter over dataList and layoutList. If
 * a customerId is stored, it starts MoreShouCangDownLoad with a GetCollect request, passing it
 * dataList and myHandler. Message what 1 then refreshes the list. A row's delete button asks for
 * confirmation, stores the row index in location and starts DeleteShouCangDownLoad with
 * DelCollect. Message what 4 removes that row on success. Row images load lazily for the visible
 * range, driven by the scroll listener and drawn by updataImageListeren.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bm.B_Adapter;
import com.bm.B_ListData;
import com.bm.B_ListViewOnClickButtonListener;
import com.bm.B_UpdataImageViewBitmapListeren;
import com.sy.lovehome.download.DeleteShouCangDownLoad;
import com.sy.lovehome.download.MoreShouCangDownLoad;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.list.Read_ShouCangLayout;
import com.sy.lovehome.list.Read_ShouCangManageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

// 收藏
public class MoreShouCangActivity extends BaseActivity {

	private ProgressDialog dialog = null;
	private ArrayList<B_ListData> dataList = null;
	private ArrayList<RelativeLayout> layoutList = null;

	/**
	 * Fields read from each item's data map; "code" is later used as the product code for detail
	 * and delete requests.
	 */
	private String key[] = new String[] { "imgURL", "price", "name", "code" };
	/**
	 * Marks which field holds the image URL, so the adapter can fetch a bitmap per row.
	 */
	private String urlKey[] = new String[] { "imgURL" };
	private Read_ShouCangManageAdapter manageAdapter = null;

	private B_Adapter adapter = null;
	ListView lvMoreShouCang = null;

	/**
	 * Built during field initialisation, so it is bound to the main looper. Background downloads
	 * can post here and the UI is touched only on the main thread.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:

				// An empty result shows a toast instead of refreshing, so the list stays blank.
				if (dataList.size() > 0) {
					manageAdapter.updataAdapter(dataList, layoutList,
							listviewListener);
					adapter.notifyDataSetChanged();

				} else {

					Toast.makeText(MoreShouCangActivity.this, "您还没有收藏商品!",
							Toast.LENGTH_LONG).show();
				}

				break;

			case 4:

				String state = bundle.getString("state");

				// Only a reply state of "0" counts as success; a null or any other state shows the
				// failure toast and leaves the list unchanged.
				if (state != null && state.equals("0")) {

					Toast.makeText(MoreShouCangActivity.this, "删除成功！",
							2).show();

					// Clearing bool lets onScroll start image loading again after the list
					// shrinks.
					bool = false;

					// location was set when the delete was confirmed. layoutList is cleared so the
					// adapter rebuilds its row views against the shifted indices.
					dataList.remove(location);
					layoutList.clear();
					manageAdapter.updataAdapter(dataList, layoutList,
							listviewListener);
					adapter.notifyDataSetChanged();

				} else {

					Toast.makeText(MoreShouCangActivity.this, "删除失败,请重试!",
							Toast.LENGTH_LONG).show();
				}

				break;
			}

			// Runs for every message, so the progress dialog closes after both loading and
			// deleting, whichever succeeded.
			if (dialog != null)
				dialog.dismiss();

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.more_shoucang);
		super.onCreate(savedInstanceState);

		user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		city = getSharedPreferences("city_info", Context.MODE_PRIVATE);

		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();

		dataList = new ArrayList<B_ListData>();
		layoutList = new ArrayList<RelativeLayout>();
		manageAdapter = new Read_ShouCangManageAdapter(MoreShouCangActivity.this);
		adapter = manageAdapter.getAdapter(dataList, layoutList, "temp/");
		adapter.setB_UpdataImageViewBitmapListeren(updataImageListeren);
		lvMoreShouCang = (ListView) findViewById(R.id.lvMoreShouCang);
		lvMoreShouCang.setCacheColorHint(0);

		// Without a stored customerId no request starts, so the progress dialog stays up until the
		// user cancels it.
		if (user_info != null
				&& user_info.getString("customerId", null) != null) {

			String temp[] = new String[] { user_info.getString("customerId",
					null), city.getString("cityname", null) };
			String parms1 = Helper.getString(temp);
			// The two arrays line up by index: type is ProductFactory, strFunction is GetCollect
			// and parmList is the joined customerId and city name.
			Object trMethodparms[] = { "type", "strFunction", "parmList" };
			Object trParms[] = { "ProductFactory", "GetCollect", parms1 };
			new Thread(new MoreShouCangDownLoad(myHandler, trMethodparms,
					trParms, dataList, key, urlKey)).start();

		}

		lvMoreShouCang.setAdapter(adapter);
		lvMoreShouCang.setOnScrollListener(scrollListeren);
		lvMoreShouCang.setOnItemClickListener(itemListener);

	}

	/**
	 * Becomes true once the user drags, or once onScroll sees the same visible count twice. While
	 * it is true, onScroll no longer loads images and loading waits for the idle state.
	 */
	private boolean bool = false;

	private int firstVisibleItem = 0;
	private int visibleItemCount = 0;
	private OnScrollListener scrollListeren = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView comView, int scrollState) {
			// On idle, loads images for rows firstVisibleItem up to, but not including,
			// firstVisibleItem + visibleItemCount.
			if (scrollState == SCROLL_STATE_IDLE) {
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem
						+ visibleItemCount);
			} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				bool = true;
			}
		}

		@Override
		public void onScroll(AbsListView comView, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// Example: the first callback arrives while the stored count is still 0, so images
			// for, say, rows 0 to 7 load. The next callback with the same count of 8 sets bool,
			// and later loads happen only when scrolling stops.
			if (MoreShouCangActivity.this.visibleItemCount != 0
					&& MoreShouCangActivity.this.visibleItemCount == visibleItemCount) {

				bool = true;

			} else if (!bool) {
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem
						+ visibleItemCount);
			}

			// Stored because onScrollStateChanged receives no positions and needs the last visible
			// range.
			MoreShouCangActivity.this.firstVisibleItem = firstVisibleItem;
			MoreShouCangActivity.this.visibleItemCount = visibleItemCount;

		}
	};

	private OnItemClickListener itemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// position indexes dataList directly. The shared b bundle and intent are inherited
			// from BaseActivity, so the code is written into them before each launch.
			String productCode = dataList.get(position).dataMap.get("code");

			b.putString("productCode", productCode);
			intent.putExtras(b);
			intent.setClass(MoreShouCangActivity.this,
					ProductDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);

		}
	};

	private B_UpdataImageViewBitmapListeren updataImageListeren = new B_UpdataImageViewBitmapListeren() {

		@Override
		public void updataBitmap(int position, HashMap<String, Bitmap> bitmaps,
				RelativeLayout layoutView, B_ListData data) {

			Read_ShouCangLayout layout = (Read_ShouCangLayout) layoutView;

			// The item's first image URL is the key into the bitmap map handed back by the
			// adapter.
			layout.imageViewShouCang.setImageBitmap(bitmaps.get(data.imageUrl
					.get(0)));

		}
	};

	private B_ListViewOnClickButtonListener listviewListener = new B_ListViewOnClickButtonListener() {

		@Override
		public void onListViewClick(View view, final int position, boolean bool) {

			// Only the delete button is handled; clicks from any other view id do nothing.
			switch (view.getId()) {

			case R.id.linearLayoutDelete:
				new AlertDialog.Builder(MoreShouCangActivity.this).setTitle(
						"操作提示").setMessage("确定要删除改商品吗?").setPositiveButton(
						"确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {

								if (user_info != null
										&& user_info.getString("customerId",
												null) != null) {

									dialog.setMessage("正在删除商品,请稍候...");
									dialog.show();
									// Only one pending delete is tracked; a second confirmation
									// before the reply overwrites location.
									location = position;

									// The request parameters are, in order: customerId, product
									// code and city name.
									String temp[] = new String[] {
											user_info.getString("customerId",
													null),
											dataList.get(position).dataMap
													.get("code"),
											city.getString("cityname",
													null) };

									String parms1 = Helper.getString(temp);
									Object trMethodparms[] = { "type",
											"strFunction", "parmList" };
									Object trParms[] = { "ProductFactory",
											"DelCollect", parms1 };

									new Thread(new DeleteShouCangDownLoad(
											myHandler, trMethodparms, trParms))
											.start();

								}

							}

						}).setNegativeButton("取消", null).create().show();

				break;

			}

		}

	};

	int location = 0;

	SharedPreferences user_info;
	SharedPreferences city;

	@Override
	protected void onDestroy() {
		// Stops the adapter's image loading before the activity is torn down.
		adapter.quitLoadingImage();
		super.onDestroy();
	}
}
