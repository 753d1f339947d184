/*
 * Shows a list of group-buy items for the city saved in the "city_info" preferences. onCreate
 * shows a progress dialog and starts a TuanGouListDwonLoad thread for the "GetGroupBuyList" call,
 * passing myHandler. When the handler gets message 1, it reads the list from the downloader and
 * binds it through MyBaseAdapter, or reveals the placeholder layout if nothing came back. Tapping
 * a row passes that item's code as "id" to TuanGouDetailActivity.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.lovehome.download.TuanGouListDwonLoad;
import com.sy.lovehome.entity.TuanGouList;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;
import java.util.List;

public class TuanGouListActivity extends BaseActivity {
	ListView lvTuanGou;
	private ProgressDialog dialog = null;
	SharedPreferences city;
	LinearLayout linearLayoutQiDai;
	/**
	 * Starts empty so nothing reads a null list before data arrives; the handler replaces it
	 * wholesale, and both the adapter and the item click read this field by position.
	 */
	List<TuanGouList> listTuanGouList = new ArrayList<TuanGouList>();

	MyBaseAdapter myBaseAdapter;

	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				// The result is taken from the downloader's static accessor, not from the message
				// itself.
				listTuanGouList = TuanGouListDwonLoad.getlistTuanGouListInfo();
				// A null or empty result shows linearLayoutQiDai instead of attaching an adapter,
				// so the list stays blank.
				if (listTuanGouList != null && listTuanGouList.size() > 0) {
					myBaseAdapter = new MyBaseAdapter();
					lvTuanGou.setAdapter(myBaseAdapter);
				} else
					linearLayoutQiDai.setVisibility(View.VISIBLE);
				break;

			}
			// Runs after the switch for every message, including codes other than 1, so the
			// spinner closes whatever the reply.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}

	};

	View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tuangou_list);
		super.onCreate(savedInstanceState);
		linearLayoutQiDai = (LinearLayout) findViewById(R.id.linearLayoutQiDai);
		lvTuanGou = (ListView) findViewById(R.id.lvTuanGou);
		lvTuanGou.setCacheColorHint(0); // 去除背景色选中后变黑
		lvTuanGou.setDivider(null);// 去掉分割线
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
		city = getSharedPreferences("city_info", MODE_PRIVATE);
		// Without a saved city name no request is made: the dialog closes at once and the
		// placeholder shows.
		if (city != null && city.getString("cityname", null) != null) {
			String str[] = { city.getString("cityname", null).toString() };
			String parms1 = Helper.getString(str);
			// Two parallel arrays: methodparms names the request fields and parms gives their
			// values in the same order, with the city encoded into one string by Helper.getString.
			Object[] methodparms = { "type", "strFunction", "parmList" };
			Object[] parms = { "ProductFactory", "GetGroupBuyList", parms1 };
			new Thread(new TuanGouListDwonLoad(myHandler, methodparms, parms))
					.start();

		} else {
			dialog.dismiss();
			linearLayoutQiDai.setVisibility(View.VISIBLE);
		}
		lvTuanGou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes listTuanGouList directly, which lines up with the rows because
				// getView uses the same index.
				String ID = listTuanGouList.get(position).getCode();
				b.putString("id", ID);
				intent.putExtras(b);
				intent.setClass(TuanGouListActivity.this,
						TuanGouDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);

			}
		});

	}

	class MyBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Row count follows the current list; an adapter is only attached once the list is
			// non-empty.
			return listTuanGouList.size();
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
			View v = LayoutInflater.from(TuanGouListActivity.this).inflate(
					R.layout.tuangou_list_item, null);
			TextView tvTuanGouName = (TextView) v
					.findViewById(R.id.tvTuanGouName);
			tvTuanGouName.setText(listTuanGouList.get(position).getName());
			return v;
		}

	}

}
