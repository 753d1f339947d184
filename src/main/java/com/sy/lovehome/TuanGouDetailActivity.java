/*
 * Shows one group-buy deal's details. onCreate starts a background download whose result reaches
 * myHandler as message 1, which fills the text views and starts myThread to fetch the picture; the
 * picture comes back as message 4. Tapping the route area runs myThreadLoad, which geocodes the
 * deal's address over HTTP into the static publat/publog pair and posts message 11, so the handler
 * opens a map view at those coordinates or shows a failure toast. The Baidu map manager and
 * location listener run between onResume and onPause, and the listener keeps the device position
 * in mylat/mylog. Bottom-bar icons and menu items navigate by reusing the single intent field.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.sy.lovehome.download.TuanGouDetailDwonLoad;
import com.sy.lovehome.entity.NearHomeMap;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.entity.TuanGouDetail;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.BMapApiApp;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends MapActivity so the Baidu map manager, location listener and POI search can be used here;
 * isRouteDisplayed reports that no route is shown.
 */
public class TuanGouDetailActivity extends MapActivity implements View.OnClickListener{
	TextView tvname, tvtime, tvaddress, tvdetail;
	ImageView ivpicurl,imageViewShouYe,imageViewClassify,imageViewShoppingCar, 
	imageViewMore,imageViewMyCenter;
	Button butshare, butBaoMing;
	RelativeLayout relativeLayoutRoad;
	Bitmap bit;
	Bundle extrasBundle;
	/**
	 * Device longitude and latitude in degrees, written by the location listener; they stay 0.0
	 * until a first fix arrives and are passed as strings to the route screen.
	 */
	double mylog, mylat;
	BMapApiApp app;
	MKSearch mSearch=null;
	LocationListener mLocationListener = null; 
	GeoPoint Mypt;
	/**
	 * Destination handed to the route or map screen, with its latitude and longitude held as
	 * strings.
	 */
	NearHomeMap nearHomeMap = new NearHomeMap();
	SharedPreferences city;
	/**
	 * Coordinates from the last geocode, as decimal strings; being static, they are shared by
	 * every instance of this activity, and an empty latitude marks no result.
	 */
	static String publat ="";
	static String publog ="";
	// 地理编码服务的地址（启动和测试把它指向替代服务）
	public static String geocodeURL = "http://maps.googleapis.com/maps/api/geocode/json";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuangou_detail);
		// Falls back to an empty Intent and Bundle so that later putExtras and getString calls
		// never run on null.
		user_info=getSharedPreferences("user_info", Context.MODE_PRIVATE);
		intent=getIntent();
		if (intent==null) {
			intent=new Intent();
		}
			
		extrasBundle=intent.getExtras();
		if (extrasBundle==null) {
			extrasBundle=new Bundle();
		}

		// The map manager lives on the application object, so it is created and initialised with
		// the app key only once and later screens reuse it.
		app = (BMapApiApp)this.getApplication();
		if (app.mBMapMan == null) {
	        app.mBMapMan = new BMapManager(getApplication());
	        app.mBMapMan.init(app.mStrKey, new BMapApiApp.MyGeneralListener());
	   }
		// Started here and again in onResume; onPause and a successful POI search stop it.
		app.mBMapMan.start();
		mSearch = new MKSearch();        
		// Search results are delivered to MySearchResult.
		mSearch.init(app.mBMapMan, new MySearchResult());  
		
		mLocationListener = new LocationListener(){
			@Override
			public void onLocationChanged(Location location) {            
				if (location != null){
	                // GeoPoint takes microdegrees, so a latitude of 31.23 becomes 31230000.
	                Mypt = new GeoPoint((int)(location.getLatitude()*1e6),(int)(location.getLongitude()*1e6));
	                mylog = location.getLongitude();
	                mylat = location.getLatitude();
				}
			}            
		};
		
		
		city=getSharedPreferences("city_info", Context.MODE_PRIVATE);
		tvname = (TextView) findViewById(R.id.tvname);
		tvtime = (TextView) findViewById(R.id.tvtime);
		tvaddress = (TextView) findViewById(R.id.tvaddress);
		tvdetail = (TextView) findViewById(R.id.tvdetail);
		ivpicurl = (ImageView) findViewById(R.id.ivpicurl);
		butshare = (Button) findViewById(R.id.butshare);
		butBaoMing = (Button) findViewById(R.id.butBaoMing);
		
		relativeLayoutRoad = (RelativeLayout) this.findViewById(R.id.relativeLayoutRoad);
		imageViewShouYe = (ImageView) findViewById(R.id.imageViewShouYe);
		imageViewClassify = (ImageView) findViewById(R.id.imageViewClassify);
		imageViewShoppingCar = (ImageView) findViewById(R.id.imageViewShoppingCar);
		imageViewMore = (ImageView) findViewById(R.id.imageViewMore);
		imageViewMyCenter = (ImageView) findViewById(R.id.imageViewMyCenter);
		
		// One dialog serves the initial load, the geocode lookup and the personal-center
		// navigation; the handler dismisses it after every message.
		dialog=new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
		// The request arguments are the deal id from the launching intent and the saved city name;
		// city_info must hold cityname, because with the null default toString would throw.
		String[] str = { extrasBundle.getString("id"),city.getString("cityname", null).toString()};
		String parms1 = Helper.getString(str);
		// Names and values pair up by position: type=ProductFactory, strFunction=GetGroupBuyInfo,
		// parmList=the joined arguments.
		Object[] methodparms = new Object[] { "type", "strFunction", "parmList" };
		Object[] parms = new Object[] { "ProductFactory", "GetGroupBuyInfo", parms1 };
		// Runs off the UI thread; the handler's case 1 reads the result under the key
		// tuanGouDetail.
		new Thread(new TuanGouDetailDwonLoad(myHandler, methodparms, parms)).start();
		
		butshare.setOnClickListener(this);
		butBaoMing.setOnClickListener(this);
		imageViewShouYe.setOnClickListener(this);
		imageViewClassify.setOnClickListener(this);
		imageViewShoppingCar.setOnClickListener(this);
		imageViewMore.setOnClickListener(this);
		relativeLayoutRoad.setOnClickListener(this);
		imageViewMyCenter.setOnClickListener(this);
	}
	
	@Override
	protected void onPause() {
		BMapApiApp app = (BMapApiApp)this.getApplication();
		// Removes the updates registered in onResume, so the listener gets no fixes while the
		// screen is paused.
		app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		app.mBMapMan.stop();
		super.onPause();
	}
	TextView tvShopingNum;
	List<TempShoppingCar> listtemp;
	@Override
	protected void onResume() {
		BMapApiApp app = (BMapApiApp)this.getApplication();
		app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		app.mBMapMan.start();
		
		tvShopingNum = (TextView) findViewById(R.id.tvShopingNum);
		// The cart is read afresh on each resume, so the badge reflects changes made on other
		// screens.
		listtemp=Helper.getShoppingCarEntity(this, "shoppingCar");
    	// The badge is set when the cart has items; an empty cart clears it.
    	if(listtemp.size()>0){
    		tvShopingNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shopiing));
    		tvShopingNum.setText(String.valueOf(listtemp.size()));
    	}else {
    		tvShopingNum.setBackgroundDrawable(null);
    		tvShopingNum.setText("");
    	}
		super.onResume();
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	public void onClick(View v) {
		// Most branches reuse the shared intent field, so extras added by earlier branches, such
		// as user, stay on it for later navigation.
		switch (v.getId() ) {
		case R.id.imageViewShouYe:
			intent.setClass(this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			TuanGouDetailActivity.this.finish();
			break;
		case R.id.imageViewClassify:
			intent.setClass(this, ProductClassifyOne.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			TuanGouDetailActivity.this.finish();
			break;

		case R.id.imageViewMyCenter:
			// A cached user goes straight to the personal center; without one the login screen
			// opens and this activity stays open.
			if(TempUser.getUser()!=null){
				dialog.show();
				extrasBundle.putSerializable("user", TempUser.getUser());
				intent.putExtras(extrasBundle);
				intent.setClass(this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				dialog.dismiss();
			}else {
				intent.setClass(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
			
		case R.id.imageViewShoppingCar:
			intent.setClass(this, ShoppingCarActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			TuanGouDetailActivity.this.finish();
			break;
			
		case R.id.imageViewMore:
			intent.setClass(this, MoreActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			TuanGouDetailActivity.this.finish();
			break;
		case R.id.relativeLayoutRoad:
			// tuanGouDetail starts as an empty object and becomes null only when the download
			// returned none, so this check also passes before the download finishes.
			if(tuanGouDetail!=null ){
				dialog.setMessage("正在定位,请稍候...");
				dialog.show();
				city=getSharedPreferences("city_info", Context.MODE_PRIVATE);
				// myThreadLoad is used only as a Runnable inside a fresh Thread, so the lookup can
				// run again on every tap.
				new Thread(myThreadLoad).start();
			}
			break;
			
		case R.id.butshare:
			if(tuanGouDetail!=null ){
				String textSina = "乐居示例网 " +tuanGouDetail.getName()+"  \n连接地址: "+tuanGouDetail.groupurl;
				// This local intent shadows the field, so the shared navigation intent is left
				// unchanged.
				Intent intent = new Intent(Intent.ACTION_SEND); 
				intent.setType("text/plain"); 
				intent.putExtra(Intent.EXTRA_SUBJECT, "乐居示例"); 
				intent.putExtra(Intent.EXTRA_TEXT, textSina); 
				startActivity(Intent.createChooser(intent, "分享操作")); 
			}
			break;
			
		case R.id.butBaoMing:
			if(tuanGouDetail!=null ){
				// Replaces the shared intent field, so later navigation from this screen reuses
				// this Intent with its name and Type extras.
				intent =new Intent(this,TuanGouBaoMingActivity.class);
				extrasBundle.putString("name", tuanGouDetail.getName());
				extrasBundle.putString("Type", tuanGouDetail.getType());
				intent.putExtras(extrasBundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
			
		}
	}
	
	SharedPreferences user_info;
	Intent intent;
	private ProgressDialog dialog=null;
	
	TuanGouDetail tuanGouDetail=new TuanGouDetail();
	Users user=new Users();
	/**
	 * Bound to the UI thread that created it, so background threads report here and all view
	 * updates happen in handleMessage.
	 */
	Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			Bundle bundle=msg.getData();
			switch (msg.what) {
			case 1:
				// A null result means the deal was not found; only a found deal starts the picture
				// download.
				tuanGouDetail=(TuanGouDetail) bundle.getSerializable("tuanGouDetail");
				if(tuanGouDetail!=null ){
					tvname.setText(tuanGouDetail.getName());
					tvtime.setText(tuanGouDetail.getDateandtime());
					tvaddress.setText(tuanGouDetail.getAddress());
					tvdetail.setText(tuanGouDetail.getMemo());
					myThread.start();
				}else {
					Toast.makeText(TuanGouDetailActivity.this, "该团购不存在！", Toast.LENGTH_LONG).show();
				}
				
				break;
				
			case 4:
				// Skips the image view when getUri returned no bitmap.
				if (bit!=null) {
					ivpicurl.setScaleType(ImageView.ScaleType.FIT_XY);
					ivpicurl.setBackgroundResource(R.drawable.iv_bg);
					ivpicurl.setPadding(2, 2, 2, 2);
					ivpicurl.setImageBitmap(bit);
				}
				
				break;
				
			case 10:
				// Caches the user in TempUser so other screens see the login, then opens the
				// personal center and closes this screen.
				user=(Users) bundle.getSerializable("user");
				if(user!=null){
					TempUser.setUser(user);
					extrasBundle.putSerializable("user", user);
					intent.putExtras(extrasBundle);
					intent.setClass(TuanGouDetailActivity.this, MyCenterActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				}
				break;
			
			case 11:
				dialog.dismiss();
				// An empty publat means the last lookup parsed no coordinates; message 11 is sent
				// whether or not the geocode succeeded, so this is where success is decided.
				if(!publat.equals("")){
					nearHomeMap.setEastLongitude(publog);
					nearHomeMap.setNorthLatitude(publat);
					// Opens a map URL in a viewer with latitude,longitude as the query, for
					// example q=31.23,121.47 followed by a place label.
					Intent i = new Intent("android.intent.action.VIEW", Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="+publat+","+publog+"(活动地址)"));
					startActivity(i);
					overridePendingTransition(0, 0);
				}else {
					Toast.makeText(TuanGouDetailActivity.this, "定位失败", 0).show();
				}
				
				break;
				
			default:
				break;
			}
			// Every message closes the dialog, including those that leave this screen open.
			if(dialog!=null){
				dialog.dismiss();
				}
			super.handleMessage(msg);
		};
	};
	
	Thread myThread = new Thread(){
		public void run() {
			try {
				// The bitmap is passed to the handler through the bit field, and message 4 signals
				// that the field has been set.
				bit=Helper.getUri(tuanGouDetail.getPicurl().toString());
				Message msg = new Message();
				msg.what = 4;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		};	
	};
	
	Thread myThreadLoad = new Thread(){
		public void run() {
			try {
				publat = "";
				publog = "";
				// If the service cannot be reached, this returns an empty JSONObject; its missing
				// results key makes getGeoPoint fail, which leaves publat empty.
				JSONObject jb=getLocationInfo(tuanGouDetail.getAddress());
				getGeoPoint(jb);
				
				myHandler.sendEmptyMessage(11);
			} catch (Exception e) {
				e.printStackTrace();
			}
		};	
	};
	
	/**
	 * Geocodes addr with a CSV-format request. If a line comes back, it reads field 2 as latitude
	 * and field 3 as longitude, then opens the route screen with those values and the device
	 * position.
	 */
	public void getCoordinate(final String addr) {
		
		System.out.println("gggggggg"+addr);
		String address = null; // 这里是传递搜索的条件
		try {
			address = java.net.URLEncoder.encode(addr, "UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String output = "csv";
		String key = "abc";// 你的google maps Key
		System.out.println("address--->" + address);
		String url = String.format(
				"http://maps.google.com/maps/geo?q=%s&output=%s&key=%s",
				address, output, key);
		URL myURL = null;
		try {
			myURL = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			URLConnection httpsConn = (URLConnection) myURL.openConnection();
			if (httpsConn != null) {
				InputStreamReader insr = new InputStreamReader(httpsConn
						.getInputStream(), "UTF-8");
				BufferedReader br = new BufferedReader(insr);
				String data = br.readLine();
				if (data != null) {
					System.out.println(data);
					// For a reply line whose third and fourth fields are 31.23 and 121.47, the
					// destination becomes latitude 31.23 and longitude 121.47.
					String[] retList = data.split(",");
					System.out.println(retList[2]+"   "+retList[3]);
					dialog.dismiss();
					nearHomeMap.setEastLongitude(retList[3]);
					nearHomeMap.setNorthLatitude(retList[2]);
					intent.setClass(TuanGouDetailActivity.this, WayLineActivity.class);	
					extrasBundle.putSerializable("NearHomeMap", nearHomeMap);
					// mylog and mylat are still 0.0 if no location fix has arrived.
					extrasBundle.putString("mylog", String.valueOf(mylog));
					extrasBundle.putString("mylat", String.valueOf(mylat));
					intent.putExtras(extrasBundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
					if (retList.length > 2 && "200".equals(retList[0])) {
						String lat = retList[2];
						String adr = addr.replace("/", "");
					}
				}
				insr.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Each item sets the title and navigates with the shared intent; the super call after the
		// switch runs for every item.
		switch (item.getItemId()) {

		case R.id.loginItem:
			this.setTitle("登录");
			if(TempUser.getUser()!=null){
				dialog.show();
				extrasBundle.putSerializable("user", TempUser.getUser());
				intent.putExtras(extrasBundle);
				intent.setClass(this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				dialog.dismiss();
				// Unlike the bottom-bar path, the menu login path closes this activity after
				// opening the personal center.
				finish();
			}else {
				intent.setClass(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			
			break;
		case R.id.zhucheItem:
			this.setTitle("注册");
			intent.setClass(this, RegisterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;

		case R.id.fanlieItem:
			this.setTitle("我要返利");
			intent.setClass(this, FanLieActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;

		case R.id.couponItem:
			this.setTitle("优惠券下载");
			intent.setClass(this, CouponsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;

		case R.id.naerbyItem:
			this.setTitle("周边商家");
			intent.setClass(this, NearByBusiness.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
			
		case R.id.yijianItem:
			this.setTitle("意见反馈");
			intent.setClass(this, YiJianActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
			
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	/**
	 * Receives MKSearch callbacks; only POI results are acted on, and the route and address
	 * callbacks do nothing.
	 */
	class MySearchResult implements MKSearchListener{
		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,int arg1) {
		}
		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0,int arg1) {
		}
		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,int arg1) {
		}

		public void onGetAddrResult(MKAddrInfo res, int error){			
		}
		
		@Override
		public void onGetPoiResult(MKPoiResult res, int type, int error) {
			// Acts only on a search with no error and at least one POI, and uses only the first
			// POI.
			if(error == 0 &&res!=null&&res.getCurrentNumPois()>0){
				dialog.dismiss();
				System.out.println(res.getCurrentNumPois()+res.getAllPoi().get(0).address);
				// Converts microdegrees back to degrees: 121470000 / 1000000 = 121.47.
				nearHomeMap.setEastLongitude(String.valueOf((double)res.getAllPoi().get(0).pt.getLongitudeE6()/1000000));
				nearHomeMap.setNorthLatitude(String.valueOf((double)res.getAllPoi().get(0).pt.getLatitudeE6()/1000000));
				intent.setClass(TuanGouDetailActivity.this, WayLineActivity.class);	
				extrasBundle.putSerializable("NearHomeMap", nearHomeMap);
				extrasBundle.putString("mylog", String.valueOf(mylog));
				extrasBundle.putString("mylat", String.valueOf(mylat));
				intent.putExtras(extrasBundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				// Stops the map manager once the route screen is launched; onResume starts it
				// again.
				app.mBMapMan.stop();
			}
		}
	}
	
	
	//解析生成URL
    public static JSONObject getLocationInfo(String address) { 
        // encode the address so it cannot break or extend the query string
        String query = address;
        // A null address reaches the query as the text null, and an encoding failure leaves the
        // raw address in place.
        try {
            if (address != null) {
                query = URLEncoder.encode(address, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpGet httpGet = new HttpGet(geocodeURL+"?address="+query+"&sensor=false"); 
        System.out.println( "http://maps.google.com/maps/api/geocode/json?address="+query+"&sensor=false"); 
        
        HttpClient client = new DefaultHttpClient(); 
        HttpResponse response; 
        StringBuilder stringBuilder = new StringBuilder(); 
        
        try { 
            response = client.execute(httpGet); 
            HttpEntity entity = response.getEntity(); 
            InputStream stream = entity.getContent(); 
            int b; 
            // Reads the body one byte at a time and appends each byte as a char.
            while ((b = stream.read()) != -1) { 
                stringBuilder.append((char) b); 
            } 
        } catch (ClientProtocolException e) { 
            e.printStackTrace(); 
        } catch (IOException e) { 
            e.printStackTrace(); 
        } 
        // The client is shut down after each call, so every lookup uses a new client.
        client.getConnectionManager().shutdown();
        // Starts as an empty object, so a failed request or an unparsable body returns an empty
        // object rather than null.
        JSONObject jsonObject = new JSONObject(); 
        try { 
            jsonObject = new JSONObject(stringBuilder.toString()); 
            System.out.println(stringBuilder.toString()+" sdf");
        } catch (JSONException e) { 
            e.printStackTrace(); 
        } 
        
        return jsonObject; 
        
    } 

    
  //获取经度纬度
    public static GeoPoint getGeoPoint(JSONObject jsonObject) { 
         
        // Both start at 0, so a failed parse returns GeoPoint(0,0).
        Double lon = new Double(0); 
        Double lat = new Double(0); 
        
        try { 
            
            // Reads results[0].geometry.location. A missing key, an empty results array or a
            // non-numeric value throws JSONException, which skips the publat/publog assignment
            // below.
            lon = ((JSONArray)jsonObject.get("results")).getJSONObject(0) 
                    .getJSONObject("geometry").getJSONObject("location") 
                    .getDouble("lng"); 
            
            lat = ((JSONArray)jsonObject.get("results")).getJSONObject(0) 
            .getJSONObject("geometry").getJSONObject("location") 
            .getDouble("lat"); 
            
            // publat and publog are static, so they outlive this activity; the lookup thread
            // clears them before each lookup, so a failed lookup leaves them empty.
            publat = lat+"";
            publog = lon+"";
            
        } catch (JSONException e) { 
            e.printStackTrace(); 
        } 
        
        // Scales degrees to microdegrees for GeoPoint; the int cast truncates toward zero, so a
        // latitude of 31.23 gives about 31230000.
        return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6)); 
        
    } 
        
 
	
}
