/*
 * Lists the stores that NearHomeMapDwonLoad fetches for the saved city and, on a tap, opens
 * WayLineActivity with that store and the latest own coordinates. onCreate shows a progress dialog
 * and starts a NearHomeMapDwonLoad thread for GetNearHomeMap. That thread reports back through
 * myHandler, which on what 1 binds NearByAdapter to the fetched list or shows a toast when the
 * list is empty. Location updates from the shared BMapManager arrive only between onResume and
 * onPause and fill mylog and mylat, which the tap passes on.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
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

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.sy.lovehome.download.NearHomeMapDwonLoad;
import com.sy.lovehome.entity.NearHomeMap;
import com.sy.lovehome.hepler.BMapApiApp;
import com.sy.lovehome.hepler.Helper;

import java.util.List;

/**
 * 周边商家：当前城市的门店，点一家看到它的路线
 */
public class NearByBusiness extends BaseActivity {
	TextView tvMyLocation;
	ListView lvNearBy;
	List<NearHomeMap> listNearHomeMap;
	BMapApiApp app;
	LocationListener mLocationListener;
	// 最后一次定位，没有定位时为0
	double mylog, mylat;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.nearby);
		super.onCreate(savedInstanceState);
		tvMyLocation = (TextView) findViewById(R.id.tvMyLocation);
		lvNearBy = (ListView) findViewById(R.id.lvNearBy);
		tvMyLocation.setText(city.getString("cityname", ""));
		app = (BMapApiApp) getApplication();
		// The map manager lives on the application object and is built and initialised here only
		// when none exists yet.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new BMapApiApp.MyGeneralListener());
		}
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					mylog = location.getLongitude();
					mylat = location.getLatitude();
					// The label switches from the city name to "longitude,latitude", for example
					// 116.4,39.9.
					tvMyLocation.setText(mylog + "," + mylat);
				}
			}
		};
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
		String parms1 = Helper.getString(new String[] { city.getString("cityname", null) });
		// The two arrays pair by index: type gets ProductFactory, strFunction gets GetNearHomeMap,
		// and parmList gets the packed city name.
		Object[] methodparms = { "type", "strFunction", "parmList" };
		Object[] parms = { "ProductFactory", "GetNearHomeMap", parms1 };
		// The fetch runs off the UI thread, and its result comes back only through myHandler.
		new Thread(new NearHomeMapDwonLoad(myHandler, methodparms, parms)).start();
		lvNearBy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position indexes listNearHomeMap directly, which matches because NearByAdapter shows
			// that same list in order.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 和团购详情一样：商家坐标和自己的坐标交给路线页面
				b.putSerializable("NearHomeMap", listNearHomeMap.get(position));
				// The coordinates travel as text, so before any fix they arrive as "0.0".
				b.putString("mylog", String.valueOf(mylog));
				b.putString("mylat", String.valueOf(mylat));
				intent.putExtras(b);
				intent.setClass(NearByBusiness.this, WayLineActivity.class);
				// CLEAR_TOP brings an existing WayLineActivity forward and closes whatever sits
				// above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		});
	}

	@Override
	protected void onResume() {
		// Updates are requested when the screen shows and removed in onPause, so none arrive while
		// it is hidden.
		app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		app.mBMapMan.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		app.mBMapMan.stop();
		super.onPause();
	}

	/**
	 * The handler is built on the main thread along with the activity, so handleMessage may touch
	 * views.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The list is read from NearHomeMapDwonLoad's static getter, not from the message.
				listNearHomeMap = NearHomeMapDwonLoad.getlistNearHomeMapInfo();
				if (listNearHomeMap != null && listNearHomeMap.size() > 0) {
					lvNearBy.setAdapter(new NearByAdapter());
				} else {
					Toast.makeText(NearByBusiness.this, "附近没有商家!", Toast.LENGTH_LONG).show();
				}
			}
			// The dialog is closed for every message, whether the fetch succeeded or not.
			dialog.dismiss();
			super.handleMessage(msg);
		}
	};

	class NearByAdapter extends BaseAdapter {
		public int getCount() {
			return listNearHomeMap.size();
		}

		public Object getItem(int position) {
			return listNearHomeMap.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view offered by the list is reused, and fanlie_item is inflated only when none
			// is offered.
			if (convertView == null) {
				convertView = LayoutInflater.from(NearByBusiness.this).inflate(R.layout.fanlie_item, null);
			}
			TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
			TextView tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
			tvName.setText(listNearHomeMap.get(position).getName());
			tvAddress.setText(listNearHomeMap.get(position).getAddress());
			return convertView;
		}
	}
}
