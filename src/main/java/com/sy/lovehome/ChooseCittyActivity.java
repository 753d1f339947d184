/*
 * Lets the user pick a service city and shows the city the device is currently in. In onCreate,
 * one background thread downloads the city list, and a location listener starts a reverse
 * geocoding thread on each location fix. Both threads report to myHandler: message 0 shows the
 * located city name, 1 fills the ListView, and 10 carries a logged-in user. Tapping a city saves
 * it to the "city_info" preferences and opens the home activity. The bottom icons and the options
 * menu all reuse the single incoming intent, so extras put into intentExtras travel on to every
 * later screen.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.sy.lovehome.download.ChooseCityDownLoad;
import com.sy.lovehome.entity.City;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.BMapApiApp;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import two.sy.lovehome.activity.ZhuangXiuBaoActivity;

public class ChooseCittyActivity extends MapActivity implements
		View.OnClickListener {

	/**
	 * Opened only when a list item is tapped, and read and written under the keys "cityname" and
	 * "citytel".
	 */
	SharedPreferences city;// 城市信息
	BMapApiApp app;// 百度地图相关
	/**
	 * Holds the latest fix in microdegrees. The location listener writes it and myThreadLoad reads
	 * it, so it is null until the first location arrives.
	 */
	GeoPoint Mypt;
	String lat = "";
	String log = "";

	/**
	 * Checked by handler case 0, and the name shown is taken from it only when it is non-empty.
	 */
	String res = "";
	/**
	 * Fallback name filled by setTapCoordinates and shown when res is empty.
	 */
	String res2 = "";
	/**
	 * Picks the screen opened by handler case 10: 0 opens MyCenterActivity and 1 opens
	 * ZhuangXiuBaoActivity. The ZhuangXiuBao icon sets it to 1.
	 */
	private int temp = 0;

	LocationListener mLocationListener = null;
	private ProgressDialog dialog = null;

	/**
	 * Taken from getIntent in onCreate and reused for every navigation, so its flags, class and
	 * extras carry over from one jump to the next.
	 */
	Intent intent;
	Bundle intentExtras;

	LinearLayout linearLoading = null;
	TextView tvCity = null;
	ListView lvCity = null;

	// 底部图标

	ImageView imageViewShouYe;
	ImageView imageViewZhuangXiuBa;
	ImageView imageViewClassify;
	ImageView imageViewShoppingCar;
	ImageView imageViewMore;
	ImageView imageViewMyCenter;

	// 城市信息
	List<City> listCity = new ArrayList<City>();
	Users user = new Users();

	MyBaseAdapter myBaseAdapter;
	TextView tvShopingNum;
	List<TempShoppingCar> listtemp;
	SharedPreferences user_info;

	/**
	 * Built during field initialisation on the main thread, so messages sent from worker threads
	 * are handled on the UI thread, where touching views is allowed.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			// 显示根据经纬度获取的城市名称
			case 0:
				if (!"".equals(res)) {
					System.out.println(res);
					// Drops the country prefix and keeps the first three characters. For example,
					// "中国上海市浦东" becomes "上海市浦东" and then "上海市". substring(0, 3) throws if fewer
					// than three characters remain.
					res = res.replace("中国", "");
					res = res.substring(0, 3);
					linearLoading.setVisibility(View.GONE);
					tvCity.setText(res + "");
				} else {
					linearLoading.setVisibility(View.GONE);
					tvCity.setText(res2 + "");
				}
				break;
			case 1:
				// Reads the list that the download thread stored in ChooseCityDownLoad. An empty
				// or null result shows a toast instead of an adapter.
				listCity = ChooseCityDownLoad.getListCityInfo();
				if (listCity != null && listCity.size() > 0) {
					myBaseAdapter = new MyBaseAdapter();
					lvCity.setAdapter(myBaseAdapter);
				} else {
					Toast.makeText(ChooseCittyActivity.this, "获取数据失败,请重试!",
							2).show();
				}
				break;
			case 10:
				// Expects a serialized Users object under "user" in the message bundle. A null
				// user leaves the screen unchanged.
				user = (Users) bundle.getSerializable("user");
				if (user != null) {
					TempUser.setUser(user);
					intentExtras.putSerializable("user", user);
					intent.putExtras(intentExtras);
					if (temp == 0) {
						intent.setClass(ChooseCittyActivity.this,
								MyCenterActivity.class);
					} else if (temp == 1) {
						intent.setClass(ChooseCittyActivity.this,
								ZhuangXiuBaoActivity.class);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
				}
				break;
			}
			// Runs after every message, so whichever message arrives first closes the loading
			// dialog shown in onCreate.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	// 线程根据坐标获取城市名称
	Thread myThreadLoad = new Thread() {
		// Each location fix wraps this object in a new Thread, so this body runs on that new
		// thread. The geocoder's blocking lookup therefore stays off the UI thread.
		public void run() {
			try {
				setTapCoordinates(Mypt);
				// Sent even when geocoding found nothing, so the loading row is always hidden and
				// the current res2 is shown.
				myHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * @Description: 初始化控件,及监听器
	 * @param savedInstanceState
	 * @see com.baidu.mapapi.MapActivity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.choosecity);
		System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaa");

		user_info = getSharedPreferences("user_info", 0);

		// 初始化地图
		BMapApiApp app = (BMapApiApp) this.getApplication();
		// One map manager is created per application and shared by every activity. start is called
		// on every create, and onPause and onResume stop and restart it.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new BMapApiApp.MyGeneralListener());
		}
		app.mBMapMan.start();

		intent = getIntent();
		// Guarantees that intent and intentExtras are non-null, because every navigation branch
		// writes to them.
		if (intent == null) {
			intent = new Intent();
		}
		intentExtras = intent.getExtras();
		if (intentExtras == null) {
			intentExtras = new Bundle();
		}

		linearLoading = (LinearLayout) findViewById(R.id.linearLoading);
		tvCity = (TextView) findViewById(R.id.tvCity);
		lvCity = (ListView) findViewById(R.id.lvCity);
		lvCity.setCacheColorHint(0);// 去掉listview的蓝色选中背景
		imageViewShouYe = (ImageView) findViewById(R.id.imageViewShouYe);
		imageViewZhuangXiuBa = (ImageView) findViewById(R.id.imageViewZhuangXiuBao);
		imageViewClassify = (ImageView) findViewById(R.id.imageViewClassify);
		imageViewShoppingCar = (ImageView) findViewById(R.id.imageViewShoppingCar);
		imageViewMore = (ImageView) findViewById(R.id.imageViewMore);
		imageViewMyCenter = (ImageView) findViewById(R.id.imageViewMyCenter);

		// Stays visible until the handler gets its first message, or until the user cancels it.
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();

		// 为五个图标设置监听器
		imageViewShouYe.setOnClickListener(this);
		imageViewZhuangXiuBa.setOnClickListener(this);
		imageViewClassify.setOnClickListener(this);
		imageViewShoppingCar.setOnClickListener(this);
		imageViewMore.setOnClickListener(this);

		// 注册定位事件
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					// Converts degrees to integer microdegrees. For example, 31.2304 becomes
					// 31230400.
					Mypt = new GeoPoint((int) (location.getLatitude() * 1e6),
							(int) (location.getLongitude() * 1e6));
					System.out.println("sssssssssssssssssss--->"
							+ Mypt.toString());
					// 根据经纬度获取城市名称
					new Thread(myThreadLoad).start();
				}
			}
		};

		// 加载城市信息
		String[] str = { "" };
		// Names the remote call as type/strFunction/parmList with the values
		// BaseFactory/GetAllCity and an empty parameter string. The handler is passed along, and
		// its case 1 then reads the downloaded list.
		String parms1 = Helper.getString(str);
		Object[] methodparms = { "type", "strFunction", "parmList" };
		Object[] parms = { "BaseFactory", "GetAllCity", parms1 };
		new Thread(new ChooseCityDownLoad(myHandler, methodparms, parms))
				.start();

		// 为listview的item设置监听器
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				city = getSharedPreferences("city_info", 0);
				// 判断是否和上次选择的城市一样

				if (city.getString("cityname", null).equals(
						listCity.get(position).getCityName())) {
					SharedPreferences.Editor editor = city.edit();
					editor.putString("cityname", listCity.get(position)
							.getCityName());
					editor.putString("citytel", listCity.get(position).getTel());
					editor.commit();

					intent.setClass(ChooseCittyActivity.this,
							LoveHomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				} else {
					BMapApiApp.getActivity().finish();// 结束主页activity

					SharedPreferences.Editor editor = city.edit();
					editor.putString("cityname", listCity.get(position)
							.getCityName());
					editor.putString("citytel", listCity.get(position).getTel());
					editor.commit();

					intent.setClass(ChooseCittyActivity.this,
							LoveHomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		// 暂停时反注册定位监听
		BMapApiApp app = (BMapApiApp) this.getApplication();
		// Pairs with onResume: listening stops while the activity is not visible and starts again
		// on return.
		app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		app.mBMapMan.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 恢复时注册定位监听
		BMapApiApp app = (BMapApiApp) this.getApplication();
		app.mBMapMan.getLocationManager().requestLocationUpdates(
				mLocationListener);
		app.mBMapMan.start();

		tvShopingNum = (TextView) findViewById(R.id.tvShopingNum);
		// Reads the stored "shoppingCar" entries. A non-empty list shows a badge with the count,
		// for example 3, and an empty list clears both the badge and the text.
		listtemp = Helper
				.getShoppingCarEntity(ChooseCittyActivity.this, "shoppingCar");
		if (listtemp.size() > 0) {
			tvShopingNum.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_shopiing));
			tvShopingNum.setText(listtemp.size() + "");
		} else {
			tvShopingNum.setBackgroundDrawable(null);
			tvShopingNum.setText("");
		}

		super.onResume();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// This map screen displays no route.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewShouYe:// 首页
			intent.setClass(this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewZhuangXiuBao:// 装修宝
			// Recorded before the login check, so a later handler message 10 opens
			// ZhuangXiuBaoActivity instead of the personal centre.
			temp = 1;
			if (TempUser.getUser() != null) {
				intentExtras.putSerializable("user", TempUser.getUser());
				intent.putExtras(intentExtras);
				intent.setClass(this, ZhuangXiuBaoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			} else {
				// Sets a value in DifferentLogin before opening LoginActivity, for the login flow
				// to read.
				DifferentLogin.setLoginNum(13);
				intent.setClass(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
		case R.id.imageViewClassify:// 分类查看
			intent.setClass(this, ProductClassifyOne.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewMyCenter:// 个人中心
			intent.setClass(this, MyCenterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewShoppingCar:// 购物车
			intent.setClass(this, ShoppingCarActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewMore:// 更多
			intent.setClass(this, MoreActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		}
	}

	/**
	 * @Description: 初始化menu
	 * @param menu
	 * @return
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		System.out.println("wwwwwwwwww");

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * @Description: 设置菜单监听器
	 * @param featureId
	 * @param item
	 * @return
	 * @see android.app.Activity#onMenuItemSelected(int,
	 *      android.view.MenuItem)
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {
		case R.id.loginItem:
			setTitle("登录");
			if (TempUser.getUser() != null) {
				// The dialog is shown and dismissed within the same call, before finish.
				dialog.show();
				intentExtras.putSerializable("user", TempUser.getUser());
				intent.putExtras(intentExtras);
				intent.setClass(this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				dialog.dismiss();
				finish();
			} else {
				intent.setClass(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}

			break;
		case R.id.zhucheItem:
			setTitle("注册");
			intent.setClass(this, RegisterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.fanlieItem:
			setTitle("我要返利");
			intent.setClass(this, FanLieActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.couponItem:
			setTitle("优惠券下载");
			intent.setClass(this, CouponsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.naerbyItem:
			setTitle("周边商家");
			intent.setClass(this, NearByBusiness.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.yijianItem:
			setTitle("意见反馈");
			intent.setClass(this, YiJianActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		}

		// Every item also falls through to the default handling, whose result is returned.
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Turns microdegrees back into degrees and asks the platform Geocoder for one address. The
	 * locality goes into res2. If the list is empty, res2 keeps its old value, and if the lookup
	 * throws IOException, res2 gets a fixed default city.
	 */
	public void setTapCoordinates(GeoPoint p) {
		Geocoder geoCoder = new Geocoder(getBaseContext(), Locale.getDefault());
		try {
			List<Address> list = geoCoder.getFromLocation(
					p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6, 1);
			StringBuilder add = new StringBuilder();
			if (list.size() > 0) {
				System.out.println(list.toString());
				int iMaxLine = list.get(0).getMaxAddressLineIndex();
				System.out.println(list.get(0).getLocality());
				add.append(list.get(0).getAddressLine(Math.max(iMaxLine - 1, 0)));
				res2 = list.get(0).getLocality();
			}

		} catch (IOException e) {
			res2 = "上海市";
		}
	}

	/**
	 * @Description: 根据经纬度获得城市名称
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public String GetAddr(String latitude, String longitude) {

		String addr = "";
		String url = String
				.format("http://ditu.google.cn/maps/geo?output=csv&key=abcdef&q=%s,%s",
						latitude, longitude);

		URL myURL = null;

		try {

			myURL = new URL(url);

		} catch (MalformedURLException e) {

			e.printStackTrace();

			return null;

		}

		URLConnection httpsConn;

		try {

			httpsConn = (URLConnection) myURL.openConnection();

			if (httpsConn != null) {

				InputStreamReader insr = new InputStreamReader(
						httpsConn.getInputStream(), "UTF-8");

				try {
				BufferedReader br = new BufferedReader(insr);

				String data = null;

				if ((data = br.readLine()) != null) {

					System.out.println(data);

					String retList[] = data.split(",");

					if (retList.length > 2 && ("200").equals(retList[0])) {

						addr = retList[2].replace("\"", "");

					} else {

						addr = "";

					}

				}
				} finally {
				// Closed in finally, so the stream is released even if reading or parsing throws.
				insr.close();
				}

			}

		} catch (IOException e) {

			e.printStackTrace();

			addr = null;

		}
		return addr;
	}

	/**
	 * @Description: 自定义适配器
	 */
	class MyBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listCity.size();
		}

		@Override
		public Object getItem(int position) {
			// Item lookups are not used: the click listener indexes listCity by position itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(ChooseCittyActivity.this).inflate(
					R.layout.choosecity_item, null);
			TextView tvcityname = (TextView) v.findViewById(R.id.tvcityname);
			tvcityname.setText(listCity.get(position).getCityName() + "");

			return v;
		}

	}

	/**
	 * On success, shows the city from the result's address components and hides the loading row;
	 * on error, it shows a toast with the error number. The route and POI callbacks do nothing.
	 */
	public class MySearchListener implements MKSearchListener {

		@Override
		public void onGetAddrResult(MKAddrInfo res, int error) {

			if (error != 0) {
				String str = String.format("错误号：%d", error);
				Toast.makeText(ChooseCittyActivity.this, str,
						Toast.LENGTH_LONG).show();
			} else {
				linearLoading.setVisibility(View.GONE);
				tvCity.setText(res.addressComponents.city + "");
				System.out.println(res.addressComponents.city);
			}

		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

		}

		@Override
		public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

		}

	}

}
