/*
 * Shows two paged lists of orders, current and history, with buttons that switch which list is
 * visible. onCreate opens a progress dialog and starts a ListCurrentOrderDownLoad thread for page
 * 1. Download threads report back through myHandler, which takes the fetched page from the
 * downloader's static getter, appends it to the list behind the matching adapter and manages a
 * "load more" footer. Each footer click raises that list's page counter and starts another
 * download with the customerId, page number and city name. Tapping a row opens OrderDetailActivity
 * with that order's id.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.download.ListCurrentOrderDownLoad;
import com.sy.lovehome.download.ListHistoryOrderDownLoad;
import com.sy.lovehome.entity.CheckOrder;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerActivity extends BaseActivity {
	SharedPreferences user_info;
	SharedPreferences city;
	Button btnCurren, btnHistory;
	public Button but;
	private ProgressDialog dialog = null;
	ListView lvShaiDanPingLunCurren, lvShaiDanPingLunHistory;
	/**
	 * The non-temp lists gather every page received and back the two adapters. The temp lists hold
	 * only the most recent page from the downloader.
	 */
	List<CheckOrder> listcheckOrder = new ArrayList<CheckOrder>();
	List<CheckOrder> listcheckOrdertemp = new ArrayList<CheckOrder>();
	List<CheckOrder> listHistorycheckOrder = new ArrayList<CheckOrder>();
	List<CheckOrder> listHistorycheckOrdertemp = new ArrayList<CheckOrder>();

	MyBaseAdapter orderBaseAdapter;
	MyHistoryBaseAdapter myHistoryBaseAdapter;
	View loading, loadingHistory;
	/**
	 * numCurren and numHistory hold the count parsed from the result bundle. Both page counters
	 * start at 1 and go up by one on each "load more" click.
	 */
	int numCurren,numHistory;
	int pageCurren = 1,pageHistory=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ordermanager);
		super.onCreate(savedInstanceState);
		user_info = getSharedPreferences("user_info", MODE_PRIVATE);
		city = getSharedPreferences("city_info", MODE_PRIVATE);
		lvShaiDanPingLunCurren = (ListView) this
				.findViewById(R.id.lvShaiDanPingLunCurren);
		lvShaiDanPingLunHistory = (ListView) this
				.findViewById(R.id.lvShaiDanPingLunHistory);
		lvShaiDanPingLunHistory.setVisibility(View.GONE);
		btnCurren = (Button) this.findViewById(R.id.btnCurren);
		btnHistory = (Button) this.findViewById(R.id.btnHistory);
		// Each list has its own loading footer view. It is shown while the next page is
		// fetched.
		loading = LayoutInflater.from(this).inflate(R.layout.loading, null);
		loadingHistory = LayoutInflater.from(this).inflate(R.layout.loading, null);
		// The dialog is closed only in myHandler. Because it is cancelable, the user can also
		// dismiss it, which matters when no download is started.
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
		// A request is only made when city_info holds a cityname. Otherwise no thread starts and
		// the dialog stays up until the user cancels it.
		if (city != null && city.getString("cityname", null) != null) {
			String[] str = { user_info.getString("customerId", null),
					String.valueOf(pageCurren),
					city.getString("cityname", null).toString() };
			String parms1 = Helper.getString(str);
			// methodparms and parms are two three-element arrays kept in the same order: type,
			// strFunction, parmList.
			Object[] methodparms = { "type", "strFunction", "parmList" };
			Object[] parms = { "OrderFactory", "GetOneMonthOrder", parms1 };
			new Thread(new ListCurrentOrderDownLoad(myHandler, methodparms,
					parms)).start();
		}
		lvShaiDanPingLunCurren
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// arg2 is the clicked position, used to index listcheckOrder, the list the
						// adapter draws from.
						String orderID = listcheckOrder.get(arg2).getId();
						b.putString("orderID", orderID);
						intent.putExtras(b);
						intent.setClass(OrderManagerActivity.this,
								OrderDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						OrderManagerActivity.this.overridePendingTransition(0,
								0);
					}
				});
		lvShaiDanPingLunHistory
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						String orderID = listHistorycheckOrder.get(arg2)
								.getId();
						b.putString("orderID", orderID);
						intent.putExtras(b);
						intent.setClass(OrderManagerActivity.this,
								OrderDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						OrderManagerActivity.this.overridePendingTransition(0,
								0);

					}
				});
		btnCurren.setOnClickListener(myOnClickListener);
		btnHistory.setOnClickListener(myOnClickListener);
	}

	/**
	 * what 1 means a current-order page is ready and what 2 means a history page. The handler is
	 * created as a field while the activity is built, so messages run on the UI thread and can
	 * change the lists and views.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			Bundle bundle;
			bundle = msg.getData();
			switch (msg.what) {
			// 当前订单读取完成
			case 1:
				listcheckOrdertemp = ListCurrentOrderDownLoad
						.getlistcheckOrderInfo();
				// An empty or null page removes the loading footer. The toast is shown only when
				// no rows have been loaded yet.
				if (listcheckOrdertemp == null
						|| (listcheckOrdertemp != null && listcheckOrdertemp
								.size() <= 0)) {
					lvShaiDanPingLunCurren.removeFooterView(loading);
					if (listcheckOrder.size() == 0) {
						Toast.makeText(OrderManagerActivity.this, "您还没有下过订单,快去购买中意的商品吧!",
								Toast.LENGTH_LONG).show();
					}
				}else{
				// Currentnums is read only for a non-empty page. When it is null, the footers are
				// left as they are.
				String num = bundle.getString("Currentnums");
				if (num != null) {
					numCurren = Integer.valueOf(num);
					// The footer is kept only while the count is greater than the current page.
					// Example: count 3 and page 1 gives a "load more" button. After two clicks the
					// page is 3 and the else branch removes the footers.
					if (numCurren > pageCurren) {
						lvShaiDanPingLunCurren.removeFooterView(loading);
						// A new Button is created for every page, and the shared but field is set
						// to the newest one.
						but = new Button(OrderManagerActivity.this);
						but.setText("加载更多....");
						lvShaiDanPingLunCurren.addFooterView(but);
						// 为button按钮设置监听事件
						but.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 移除“加载更多”按钮
								lvShaiDanPingLunCurren.removeFooterView(v);
								// 添加加载中的底部视图
								lvShaiDanPingLunCurren.addFooterView(loading);
								// The page is raised before the request is built. The first click
								// therefore asks for page 2.
								pageCurren++;
								if (city != null
										&& city.getString("cityname", null) != null) {
									String[] str = {
											user_info.getString("customerId",
													null),
											String.valueOf(pageCurren),
											city.getString("cityname", null)
													.toString() };
									String parms1 = Helper.getString(str);
									Object[] methodparms = { "type",
											"strFunction", "parmList" };
									Object[] parms = { "OrderFactory",
											"GetOneMonthOrder", parms1 };
									new Thread(new ListCurrentOrderDownLoad(
											myHandler, methodparms, parms))
											.start();
								}
							}
						});
					} else {
						lvShaiDanPingLunCurren.removeFooterView(but);
						lvShaiDanPingLunCurren.removeFooterView(loading);
					}
				}
				// New rows are appended and a fresh adapter is set. setSelection then scrolls to
				// the last row of the earlier pages. Example: 10 rows, then a page of 10, gives 20
				// - 10 - 1 = 9.
				if (listcheckOrdertemp != null
						&& listcheckOrdertemp.size() > 0) {
					for (int j = 0; j < listcheckOrdertemp.size(); j++) {
						listcheckOrder.add(listcheckOrdertemp.get(j));
					}
					orderBaseAdapter = new MyBaseAdapter();
					lvShaiDanPingLunCurren.setAdapter(orderBaseAdapter);
					lvShaiDanPingLunCurren.setSelection(listcheckOrder
							.size() - listcheckOrdertemp.size() - 1);
				}
			}
				break;
			case 2:
				listHistorycheckOrdertemp = ListHistoryOrderDownLoad
						.getlistHistorycheckOrderInfo();
				// Unlike case 1, Historynums is read before the empty check, but it is used only
				// in the non-empty branch.
				String numm = bundle.getString("Historynums");
				if (listHistorycheckOrdertemp == null
						|| (listHistorycheckOrdertemp != null && listHistorycheckOrdertemp
								.size() <= 0)) {
					lvShaiDanPingLunHistory.removeFooterView(loadingHistory);
					if (listHistorycheckOrder.size() == 0) {
						Toast.makeText(OrderManagerActivity.this, "您还没有下过订单,快去购买中意的商品吧!",
								Toast.LENGTH_LONG).show();
					}
				} else {
					if (numm != null) {
						numHistory = Integer.valueOf(numm);
						// This follows the same rule as the current list: with count 4 and page 2
						// the button stays, and once the page reaches 4 the footers are removed.
						if (numHistory > pageHistory) {
							lvShaiDanPingLunHistory.removeFooterView(loadingHistory);
							but = new Button(OrderManagerActivity.this);
							but.setText("加载更多....");
							lvShaiDanPingLunHistory.addFooterView(but);
							// 为button按钮设置监听事件
							but.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 移除“加载更多”按钮
									lvShaiDanPingLunHistory.removeFooterView(v);
									// 添加加载中的底部视图
									lvShaiDanPingLunHistory.addFooterView(loadingHistory);
									pageHistory++;
									if (city != null
											&& city.getString("cityname", null) != null) {
										String[] str = {
												user_info.getString("customerId",
														null),
												String.valueOf(pageHistory),
												city.getString("cityname", null)
														.toString() };
										String parms1 = Helper.getString(str);
										Object[] methodparms = { "type",
												"strFunction", "parmList" };
										Object[] parms = { "OrderFactory",
												"GetHistoryOrder", parms1 };
										new Thread(new ListHistoryOrderDownLoad(
												myHandler, methodparms, parms))
												.start();
									}
								}
							});
						} else {
							lvShaiDanPingLunHistory.removeFooterView(but);
							lvShaiDanPingLunHistory.removeFooterView(loadingHistory);
						}
					}
					if (listHistorycheckOrdertemp != null
							&& listHistorycheckOrdertemp.size() > 0) {
						for (int j = 0; j < listHistorycheckOrdertemp.size(); j++) {
							listHistorycheckOrder
									.add(listHistorycheckOrdertemp.get(j));
						}
						myHistoryBaseAdapter = new MyHistoryBaseAdapter();
						lvShaiDanPingLunHistory
								.setAdapter(myHistoryBaseAdapter);
						lvShaiDanPingLunHistory
								.setSelection(listHistorycheckOrder.size()
										- listHistorycheckOrdertemp.size()
										- 1);
					}
				}
				break;

			}
			// The dialog is closed after every message, including empty results, so the first
			// reply always ends the initial wait.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Row count and contents come straight from listcheckOrder. getItem and getItemId return fixed
	 * values, so the click listeners index the list themselves.
	 */
	class MyBaseAdapter extends BaseAdapter {

		public MyBaseAdapter() {
		}

		@Override
		public int getCount() {

			return listcheckOrder.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a new order_item view and ignores convertView, so no row view is
			// reused.
			View vOrder = LayoutInflater.from(OrderManagerActivity.this)
					.inflate(R.layout.order_item, null);
			TextView tvOrderName = (TextView) vOrder
					.findViewById(R.id.tvOrderName);
			tvOrderName.setText(listcheckOrder.get(position).getCode());
			TextView tvOrderSate = (TextView) vOrder
					.findViewById(R.id.tvOrderSate);
			tvOrderSate.setText(listcheckOrder.get(position).getOrderState());
			TextView tvTime = (TextView) vOrder.findViewById(R.id.tvTime);
			tvTime.setText(listcheckOrder.get(position).getTime());
			TextView tvPrice = (TextView) vOrder.findViewById(R.id.tvPrice);
			// The price is shown with " 元" appended.
			tvPrice.setText(listcheckOrder.get(position).getPrice() + " 元");

			ImageView view = (ImageView) vOrder.findViewById(R.id.imageView1);
			LinearLayout linear = (LinearLayout) vOrder
					.findViewById(R.id.linearLayout1);
			// Setting a listener makes linearLayout1 clickable. Taps inside it are handled by this
			// empty listener and go no further.
			linear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			return vOrder;
		}
	}

	/**
	 * This mirrors MyBaseAdapter but reads from listHistorycheckOrder.
	 */
	class MyHistoryBaseAdapter extends BaseAdapter {

		public MyHistoryBaseAdapter() {
		}

		@Override
		public int getCount() {
			return listHistorycheckOrder.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vOrder = LayoutInflater.from(OrderManagerActivity.this)
					.inflate(R.layout.order_item, null);
			TextView tvOrderName = (TextView) vOrder
					.findViewById(R.id.tvOrderName);
			tvOrderName.setText(listHistorycheckOrder.get(position).getCode());
			TextView tvOrderSate = (TextView) vOrder
					.findViewById(R.id.tvOrderSate);
			tvOrderSate.setText(listHistorycheckOrder.get(position)
					.getOrderState());
			TextView tvTime = (TextView) vOrder.findViewById(R.id.tvTime);
			tvTime.setText(listHistorycheckOrder.get(position).getTime());
			TextView tvPrice = (TextView) vOrder.findViewById(R.id.tvPrice);
			tvPrice.setText(listHistorycheckOrder.get(position).getPrice() + " 元");
			ImageView view = (ImageView) vOrder.findViewById(R.id.imageView1);
			LinearLayout linear = (LinearLayout) vOrder
					.findViewById(R.id.linearLayout1);
			linear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			return vOrder;
		}

	}

	// 定义监听事件
	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Both cases swap the two button backgrounds and show one ListView while hiding the
			// other.
			switch (v.getId()) {
			case R.id.btnCurren:
				btnCurren.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_orderhistory));
				btnHistory.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_ordercurren));
				lvShaiDanPingLunHistory.setVisibility(View.GONE);
				lvShaiDanPingLunCurren.setVisibility(View.VISIBLE);
				if (listcheckOrder == null && listcheckOrder.size() == 0) {
					dialog.show();
					if (city != null
							&& city.getString("cityname", null) != null) {
						String[] str = {
								user_info.getString("customerId", null),
								String.valueOf(pageCurren),
								city.getString("cityname", null).toString() };
						String parms1 = Helper.getString(str);
						Object[] methodparms = { "type", "strFunction",
								"parmList" };
						Object[] parms = { "OrderFactory", "GetOneMonthOrder",
								parms1 };
						new Thread(new ListCurrentOrderDownLoad(myHandler,
								methodparms, parms)).start();
					}
				}

				break;
			case R.id.btnHistory:
				btnCurren.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_ordercurren));
				btnHistory.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_orderhistory));
				lvShaiDanPingLunHistory.setVisibility(View.VISIBLE);
				lvShaiDanPingLunCurren.setVisibility(View.GONE);
				// The check uses the temp list. A history request is sent while the last history
				// page received is missing or empty, including on the first tap when nothing has
				// arrived yet.
				if (listHistorycheckOrdertemp == null || listHistorycheckOrdertemp.size() == 0) {
					if (city != null
							&& city.getString("cityname", null) != null) {
						// Here the dialog is shown only when a request is actually started.
						dialog.show();
						String[] str = {
								user_info.getString("customerId", null),
								String.valueOf(pageHistory),
								city.getString("cityname", null).toString() };
						String parms1 = Helper.getString(str);
						Object[] methodparms = { "type", "strFunction",
								"parmList" };
						Object[] parms = { "OrderFactory", "GetHistoryOrder",
								parms1 };
						new Thread(new ListHistoryOrderDownLoad(myHandler,
								methodparms, parms)).start();
					}
				}
				break;
			}
		}
	};
}
