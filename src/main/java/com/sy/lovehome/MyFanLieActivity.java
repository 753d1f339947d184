/*
 * Shows the signed-in customer's rebate list and opens a detail screen for a tapped entry.
 * onCreate shows a cancelable progress dialog and reads the customer id and city name from
 * preferences. Only when a customer id exists does it start a MyFanLieDwonLoad worker thread with
 * myHandler; otherwise it closes the dialog. The worker reports back through myHandler, which
 * takes the downloaded list, installs MyBaseAdapter or shows a notice, and closes the dialog.
 * MyBaseAdapter reads listMyFanLie and keeps one row view per position in rowViews.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.download.MyFanLieDwonLoad;
import com.sy.lovehome.entity.MyFanLie;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFanLieActivity extends BaseActivity {
	ListView lvMyFanLie;
	MyBaseAdapter myBaseAdapter;
	SharedPreferences user_info;
	SharedPreferences city;
	private ProgressDialog dialog = null;
	/**
	 * Row cache keyed by list position; getView fills it and nothing clears it, so each row keeps
	 * the text it was given when first shown.
	 */
	public Map<Integer, View> rowViews = new HashMap<Integer, View>();
	/**
	 * Starts empty so the click listener and adapter never see null before a download arrives; the
	 * handler replaces it with the downloaded list.
	 */
	List<MyFanLie> listMyFanLie = new ArrayList<MyFanLie>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.myfanlie_lits);
		super.onCreate(savedInstanceState);
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
		user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		city = getSharedPreferences("city_info", Context.MODE_PRIVATE);
		lvMyFanLie = (ListView) findViewById(R.id.lvMyFanLie);
		lvMyFanLie.setCacheColorHint(0);
		lvMyFanLie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped entry's id is stored under the "fanlieID" key, which the detail
				// screen reads to request that rebate.
				b.putString("fanlieID", listMyFanLie.get(position)
						.getId());
				intent.putExtras(b);
				intent.setClass(MyFanLieActivity.this,
						MyFanlieDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		});
		if (user_info != null) {
			if (user_info.getString("customerId", null) != null) {
				// The customer id and city name are sent in this order; the city name is null if
				// it was never stored.
				String[] parmValues = { user_info.getString("customerId", null),
						city.getString("cityname", null) };
				String parmList = Helper.getString(parmValues);
				// The name and value arrays line up by index: "type" gets "RebateFactory",
				// "strFunction" gets "GetRebateList" and "parmList" gets the joined values.
				Object[] methodparms = { "type", "strFunction", "parmList" };
				Object[] parms = { "RebateFactory", "GetRebateList", parmList };
				new Thread(new MyFanLieDwonLoad(myHandler, methodparms, parms))
						.start();
			} else if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Built as a field so it exists before onCreate hands it to the worker; it is created on the
	 * thread that builds the activity, so handleMessage runs there and may update views.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 means the download finished; the list comes from MyFanLieDwonLoad's
				// static getter, not from the message.
				listMyFanLie = MyFanLieDwonLoad.getlistMyFanLieInfo();
				if (listMyFanLie != null && listMyFanLie.size() > 0) {
					myBaseAdapter = new MyBaseAdapter();
					lvMyFanLie.setAdapter(myBaseAdapter);
				} else {
					Toast.makeText(MyFanLieActivity.this, "您还没有申请返利!",
							Toast.LENGTH_LONG).show();
				}
				break;
			}
			// Runs for every message code, so the dialog also closes for codes other than 1.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	class MyBaseAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listMyFanLie.size();
		}

		@Override
		public Object getItem(int position) {
			return listMyFanLie.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are cached per position and built only once
			View rowView = rowViews.get(position);
			TextView tvName;
			TextView tvPrice;
			TextView tvTime;
			// convertView is ignored; a cached row is returned as is, without refreshing its text.
			if (rowView == null) {
				rowView = LayoutInflater.from(MyFanLieActivity.this).inflate(
						R.layout.myfanlie_lits_item, null);
				tvName = (TextView) rowView.findViewById(R.id.tvName);
				tvName.setText(listMyFanLie.get(position).getName());
				tvPrice = (TextView) rowView.findViewById(R.id.tvPrice);
				// The total loses its last two characters before the yen sign is added, e.g.
				// "12345" shows as "￥123", so the total must have at least two characters.
				tvPrice.setText("￥"
						+ listMyFanLie.get(position).getTotal()
								.substring(
										0,
										listMyFanLie.get(position).getTotal()
												.length() - 2));
				tvTime = (TextView) rowView.findViewById(R.id.tvTime);
				tvTime.setText(listMyFanLie.get(position).getSendtime());
				rowViews.put(position, rowView);
			}
			return rowView;
		}

	}
}
