/*
 * Home screen that picks a layout by the screen-size bucket from Helper.getWidth, checks for a
 * network, then starts background downloads for a version check, a usage report, the group-buy
 * banner list and the latest-offers list. The download runnables and two image threads report back
 * through myHandler using what codes. Cases 1 and 3 fill each bitmap list with null slots and
 * start an image thread, and that thread posts 2 or 4 after each image so the adapter redraws. A
 * Timer posts 15 every three seconds to advance the banner and its dots. One shared intent and
 * bundle carry every navigation, so extras put in earlier stay on later launches.
 */
package com.sy.lovehome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sy.lovehome.download.AsyncImageLoader;
import com.sy.lovehome.download.GetVersionDwonload;
import com.sy.lovehome.download.MainTuanGouDwonLoad;
import com.sy.lovehome.download.MainYouHuiDwonLoad;
import com.sy.lovehome.download.TongJIDwonLoad;
import com.sy.lovehome.entity.Keywords;
import com.sy.lovehome.entity.MainTuanGou;
import com.sy.lovehome.entity.MainYouHui;
import com.sy.lovehome.entity.ProductClassfy;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.entity.Version;
import com.sy.lovehome.hepler.BMapApiApp;
import com.sy.lovehome.hepler.DetialGallery;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.MessageService;
import com.sy.lovehome.hepler.TempUser;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import two.sy.lovehome.activity.ZhuangXiuBaoActivity;

/**
 * Implements OnClickListener so the bottom bar, the city chooser and the offer arrows can all
 * share the one onClick switch.
 */
public class LoveHomeActivity extends Activity implements OnClickListener {

	ImageView imageViewShouYe,imageViewZhuangXiuBa, imageViewClassify, imageViewShoppingCar,
			imageViewMyCenter, imageViewMore;
	/**
	 * Arrows that step the latest-offers gallery by one position, and only once offers have
	 * loaded.
	 */
	ImageView ivMian_Left, ivMian_Right;
	/**
	 * Row of banner dots, filled by handler case 1 with one ImageView and one spacer TextView per
	 * group-buy entry.
	 */
	LinearLayout linearLayoutAddIndex;
	/**
	 * Replaced in handler case 5; the update dialog's button reads its download address when
	 * clicked.
	 */
	Version version = new Version();
	
	private AsyncImageLoader loader = new AsyncImageLoader();

	List<ProductClassfy> listproductClassfy = new ArrayList<ProductClassfy>();
	// 进度对话框
	private ProgressDialog dialog = null;

	/**
	 * Holds the bucket code from Helper.getWidth, not a pixel count; onCreate and
	 * YouHuiBaseAdapter switch on values 1 to 5.
	 */
	int width;
	LinearLayout linearList,linearLoading;
	AutoCompleteTextView editSearch = null;// 搜索key
	Button ivSearch = null;// 搜索
	ImageView ivDelete=null; 
	/**
	 * Search history, reloaded in each onResume; null or empty hides the delete icon.
	 */
	List<Keywords> listKeywords = null;
	Keywords keywords=null;
	
	// 团购广告
	DetialGallery galleryShopping = null;
	// 团购列表
	List<MainTuanGou> listTuanGou = new ArrayList<MainTuanGou>();
	// 图片
	List<Bitmap> listBitTuanGou = new ArrayList<Bitmap>();
	// 首页点
	List<ImageView> listIndex = new ArrayList<ImageView>();
	Gallery galleryIndex;
	// 最新优惠信息
	Gallery galleryYouHui = null;
	List<MainYouHui> listYouHui = new ArrayList<MainYouHui>();
	// 图片
	List<Bitmap> listBitYouHui = new ArrayList<Bitmap>();
	// 服务
	String[] Name = { 
			"团购报名", 
			"我要返利", 
			"优惠券下载",
			"家装案例分享", 
			"周边商家",
			"材料计算器",
			"抵用券购买"
			};
	/**
	 * Must have the same length and order as Name, since onCreate reads resID[i] for each Name
	 * index.
	 */
	int[] resID = { 
			R.drawable.icon_1, 
			R.drawable.icon_2,
			R.drawable.icon_3, 
			R.drawable.icon_4,
			R.drawable.icon_5,
			R.drawable.icon_6,
			R.drawable.icon_7
			};
	// 跳转
	Intent intent = new Intent();
	Bundle b = new Bundle();
	Users user = new Users();
	// 购物车
	List<TempShoppingCar> listtemp;
	TextView tvShopingNum;
	// 选择城市
	private Button btnChooseCity;
	SharedPreferences user_info,city,um;
	LinearLayout linearLayoutChooseCity;
	// 滚动广告加载状态
	ProgressBar pdloading,pdloading_Coupons;
	Animation animation;
	//是否图片动画
	boolean Isanimaion = true;
	//判断登陆类型,0我的账户，1装修宝
	private int temp=0;
	/**
	 * Static, so these refer to the current instance's views; they are reassigned in
	 * onWindowFocusChanged and onCreate.
	 */
	public static ImageView ivDouDong;
	public static LinearLayout linearLayoutTiShi;
	// 定时器广告
	private Timer autoGallery;
	

	/**
	 * Runs on both focus gain and loss, rebinding and restarting the frame animation each time.
	 * AnimationDrawable.start has no visible effect before the window is attached, which is why it
	 * is started here and not in onCreate.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		//抖动
		ivDouDong = (ImageView)findViewById(R.id.ivDouDong);
		ivDouDong.setBackgroundResource(R.anim.xiangxia);	
	    AnimationDrawable ad= (AnimationDrawable) ivDouDong.getBackground();
	    ad.start();
		super.onWindowFocusChanged(hasFocus);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Buckets 2, 3 and any unknown value share the 480x800 layout; only 1 and 4 have their
		// own.
		width = Helper.getWidth(LoveHomeActivity.this);
		// 根据屏幕分辨率设置布局
		switch (width) {
		case 1:
			setContentView(R.layout.main_320_480);
			break;
		case 2:
			setContentView(R.layout.main_480_800);
			break;
		case 3:
			setContentView(R.layout.main_480_800);
			break;
		case 4:
			setContentView(R.layout.main);
			break;
		default:
			setContentView(R.layout.main_480_800);
			break;

		}
		//设置默认城市
		city = getSharedPreferences("city_info", MODE_PRIVATE);
		if(city!=null){
			if(city.getString("cityname",null)==null){
				SharedPreferences.Editor editor = city.edit();
				editor.putString("cityname","上海");
				editor.putString("citytel","021-52529600");
				editor.commit();
			}
		}
		// 检查网络是否可用
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		// With no network the dialog's button finishes the activity. No views are bound and no
		// timer or download starts in that case, which leaves autoGallery null.
		if (networkinfo == null || !networkinfo.isAvailable()) {
			new AlertDialog.Builder(LoveHomeActivity.this)
					.setMessage("检查到没有可用的网络连接,请打开网络连接")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									LoveHomeActivity.this.finish();
								}
							}).show();
		} else {
			// 开启地图应用
				BMapApiApp.setIsOpen(1);
			// 开启消息推送
			Intent messageIntent = new Intent(this, MessageService.class);
			messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			LoveHomeActivity.this.startService(messageIntent);
			// Stays 0 if the package lookup throws, and 0 is still sent to the server.
			int Version = 0;
			try {
				Version = getVersionName();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Each call pairs the names array with the values array by position: type, function
			// name, then the packed parameter string. Handler case 5 expects a Version under the
			// key "version".
			String versionParm = Helper.getString(new String[] { String.valueOf(Version), "android" });
			Object[] versionMethodparms = { "type", "strFunction", "parmList" };
			Object[] versionParms = { "BaseFactory", "GetVersion", versionParm };
			new Thread(new GetVersionDwonload(myHandler, versionMethodparms, versionParms)).start();
			// 统计功能
			String accountParm = Helper.getString(new String[] { getPhoneID() });
			Object[] accountMethodparms = { "type", "strFunction", "parmList" };
			Object[] accountParms = { "BaseFactory", "Account", accountParm };
			new Thread(new TongJIDwonLoad(accountMethodparms, accountParms)).start();
			linearLayoutTiShi=(LinearLayout)findViewById(R.id.linearLayoutTiShi);
			linearLoading=(LinearLayout)findViewById(R.id.linearLoading);
			linearList=(LinearLayout)findViewById(R.id.linearList);
			linearLayoutAddIndex = (LinearLayout) findViewById(R.id.linearLayoutAddIndex);// 首页点
			btnChooseCity = (Button) findViewById(R.id.btnChooseCity);
			linearLayoutChooseCity = (LinearLayout) findViewById(R.id.linearLayoutChooseCity);
			pdloading=(ProgressBar)findViewById(R.id.pdloading);
			pdloading_Coupons=(ProgressBar)findViewById(R.id.pdloading_Coupons);
			//底部
			imageViewShouYe= (ImageView) findViewById(R.id.imageViewShouYe);
			imageViewZhuangXiuBa = (ImageView) findViewById(R.id.imageViewZhuangXiuBao);
			imageViewClassify = (ImageView) findViewById(R.id.imageViewClassify);
			imageViewShoppingCar = (ImageView) findViewById(R.id.imageViewShoppingCar);
			imageViewMyCenter = (ImageView) findViewById(R.id.imageViewMyCenter);
			imageViewMore = (ImageView) findViewById(R.id.imageViewMore);
			ivMian_Left = (ImageView) findViewById(R.id.ivMian_Left);
			ivMian_Right = (ImageView) findViewById(R.id.ivMian_Right);
			// 团购信息,最新优惠
			galleryShopping = (DetialGallery) findViewById(R.id.galleryShopping);
			galleryShopping.setFadingEdgeLength(1);
			galleryYouHui = (Gallery) findViewById(R.id.galleryYouHui);
			galleryYouHui.setFadingEdgeLength(1);
			// 实例化dialog
			dialog = new ProgressDialog(LoveHomeActivity.this);
			dialog.setTitle("操作提示");
			dialog.setMessage("正在读取数据,请稍候...");
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			// 定时器广告
			autoGallery = new Timer();
			autoGallery.schedule(new TimerTask() {
				// 图片下标
				int gallerypisition = 0;

				@Override
				public void run() {
					// Cycles through 0..size-1. With 3 banners it posts 1, 2, 0, 1 and so on.
					// While the list is empty, size-1 is -1, so it posts 0 each tick and case 15
					// finds no dots.
					if (gallerypisition < listBitTuanGou.size() - 1) {
						gallerypisition++;
					} else {
						gallerypisition = 0;
					}
					Message msg = new Message();
					Bundle date = new Bundle();
					date.putInt("pos", gallerypisition);
					msg.setData(date);
					msg.what = 15;
					myHandler.sendMessage(msg);
				}
			}, 3000, 3000);
			// Gallery监听
			galleryShopping
					.setOnItemSelectedListener(new OnItemSelectedListener() {
						// Highlights the dot whose id equals the newly selected banner position
						// and dims every other dot.
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							for (int i = 0; i < listIndex.size(); i++) {
								if (position == listIndex.get(i).getId()) {
									listIndex.get(i).setBackgroundDrawable(
											getResources().getDrawable(
													R.drawable.pic_1));
								} else {

									listIndex.get(i).setBackgroundDrawable(
											getResources().getDrawable(
													R.drawable.pic_2));
								}
							}
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			// Requests the banner list for the stored city, or for the default city if none is
			// stored. Handler case 1 reads the result from MainTuanGouDwonLoad's static getter.
			if(city!=null&&city.getString("cityname",null)!=null){
				// 获取团购信息
				String tuanGouParm = Helper.getString(new String[] { city.getString("cityname",
						null).toString() });
				Object[] tuanGouMethodparms = { "type", "strFunction", "parmList" };
				Object[] tuanGouParms = { "ProductFactory", "GetIndexImagePromotional", tuanGouParm };
				new Thread(new MainTuanGouDwonLoad(myHandler, tuanGouMethodparms, tuanGouParms))
						.start();
			}else{
				// 获取团购信息
				String tuanGouParm = Helper.getString(new String[] { "上海" });
				Object[] tuanGouMethodparms = { "type", "strFunction", "parmList" };
				Object[] tuanGouParms = { "ProductFactory", "GetIndexImagePromotional", tuanGouParm };
				new Thread(new MainTuanGouDwonLoad(myHandler, tuanGouMethodparms, tuanGouParms))
						.start();
			}
			// Same city choice for the latest-offers list, which handler case 3 reads from
			// MainYouHuiDwonLoad's static getter.
			if(city!=null&&city.getString("cityname",null)!=null){
				// 获取最新信息
				String youHuiParm = Helper.getString(new String[] { city.getString("cityname", null)
						.toString() });
				Object[] youHuiMethodparms = { "type", "strFunction", "parmList" };
				Object[] youHuiParms = { "ProductFactory", "GetIndexMerchandisePromotional", youHuiParm };
				new Thread(new MainYouHuiDwonLoad(myHandler, youHuiMethodparms, youHuiParms))
						.start();
			}else{
				// 获取最新信息
				String youHuiParm = Helper.getString(new String[] { "上海" });
				Object[] youHuiMethodparms = { "type", "strFunction", "parmList" };
				Object[] youHuiParms = { "ProductFactory", "GetIndexMerchandisePromotional", youHuiParm };
				new Thread(new MainYouHuiDwonLoad(myHandler, youHuiMethodparms, youHuiParms))
						.start();
			}
			
			// 团购信息点击
			galleryShopping
					.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// A click on a banner whose image is still null does nothing;
							// otherwise the matching entry's code opens the detail screen.
							if (listBitTuanGou.get(arg2) != null) {
								String id = listTuanGou.get(arg2).getCode();
									b.putString("id", id);
									intent.putExtras(b);
									intent.setClass(LoveHomeActivity.this,
											TuanGouDetailActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									LoveHomeActivity.this.startActivity(intent);
									LoveHomeActivity.this
											.overridePendingTransition(0, 0);
							}
						}
					});
			// 最新优惠点击
			galleryYouHui.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// 获得位置
						String productCode = listYouHui.get(
								arg2 % listYouHui.size()).getCode();
						b.putString("productCode", productCode);
						intent.putExtras(b);
						intent.setClass(LoveHomeActivity.this,
								ProductDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						LoveHomeActivity.this.startActivity(intent);
						LoveHomeActivity.this.overridePendingTransition(0, 0);
				}

			});
			// Each row's id is its index, and the click switch below depends on that.
			for (int i = 0; i < Name.length; i++) {
				View layout1 = LayoutInflater.from(this).inflate(
						R.layout.lovehome_item, null);
				layout1.setBackgroundResource(R.drawable.aginbuy);
				layout1.setId(i);
				// These three rows are hidden but still added, so the ids of later rows still
				// match their switch cases.
				if(Name[i].toString().equals("我要返利")||Name[i].toString().equals("优惠券下载")||
						Name[i].toString().equals("周边商家")){
					layout1.setVisibility(View.GONE);
				}
				TextView tvName = (TextView) layout1.findViewById(R.id.tvName);
				tvName.setText(Name[i].toString());
				ImageView iv = (ImageView) layout1.findViewById(R.id.ivIndex);
				iv.setBackgroundDrawable(getResources().getDrawable(resID[i]));
				ImageView ivJianTou = (ImageView) layout1
						.findViewById(R.id.ivJianTou);
				ivJianTou.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pic_classfy_jiantou));
				layout1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println(v.getId());
						switch (v.getId()) {
						// 团购信息
						case 0:
								intent.setClass(LoveHomeActivity.this,
										TuanGouListActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								LoveHomeActivity.this.startActivity(intent);
								LoveHomeActivity.this.overridePendingTransition(0, 0);
							break;
						// 我要返利
						case 1:
								intent.setClass(LoveHomeActivity.this,
										FanLieActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								LoveHomeActivity.this.startActivity(intent);
								LoveHomeActivity.this.overridePendingTransition(0, 0);
							break;
						// 优惠券下载
						case 2:
								intent.setClass(LoveHomeActivity.this,
										CouponsActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								LoveHomeActivity.this.startActivity(intent);
								LoveHomeActivity.this.overridePendingTransition(0, 0);
							break;
						// 家装案例
						case 3:
								// Writes null explicitly so that no value left in the shared
								// bundle reaches the case-share screen.
								b.putString("myCaseShare", null);
								intent.putExtras(b);
								intent.setClass(LoveHomeActivity.this,
										CaseShareActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								LoveHomeActivity.this.startActivity(intent);
								LoveHomeActivity.this.overridePendingTransition(0, 0);
							break;
						// 周边商家
						case 4:
							intent.setClass(LoveHomeActivity.this,
									NearByBusiness.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							LoveHomeActivity.this.startActivity(intent);
							LoveHomeActivity.this.overridePendingTransition(0, 0);
							break;
						//材料计算器
						case 5:
							intent.setClass(LoveHomeActivity.this,
									CalculatorActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							LoveHomeActivity.this.startActivity(intent);
							LoveHomeActivity.this.overridePendingTransition(0, 0);
							break;	
							//抵用券购买
						case 6:
							// Opens search with a fixed keyword in the shared bundle's
							// "searchKey".
							b.putString("searchKey", "抵用券");
							intent.putExtras(b);
							intent.setClass(LoveHomeActivity.this,
									SearchActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							LoveHomeActivity.this.startActivity(intent);
							LoveHomeActivity.this.overridePendingTransition(0, 0);
							break;
						}
					}
				});
				linearList.addView(layout1);
			}
			// 监听事件
			btnChooseCity.setOnClickListener(this);
			linearLayoutChooseCity.setOnClickListener(this);
			imageViewZhuangXiuBa.setOnClickListener(this);
			imageViewClassify.setOnClickListener(this);
			imageViewShoppingCar.setOnClickListener(this);
			imageViewMyCenter.setOnClickListener(this);
			imageViewMore.setOnClickListener(this);
			ivMian_Left.setOnClickListener(this);
			ivMian_Right.setOnClickListener(this);
		}

	}

	// 获取手机串号
	public String getPhoneID() {
		// 获得串号（GSM手机的 IMEI 和 CDMA手机的 MEID.）
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneMark = tm.getDeviceId();
		return phoneMark;
	}

	// 获取当前版本
	private int getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		int version = packInfo.versionCode;
		return version;
	}

	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs on the
	 * UI thread. That lets the download threads and the timer reach views only through it.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			// 获取团购信息
			case 1:
				// Case 1 runs once the banner list has downloaded.
				listTuanGou = MainTuanGouDwonLoad.getlistMainTuanGouInfo();
				if (listTuanGou != null && listTuanGou.size() > 0) {
					for (int i = 0; i < listTuanGou.size(); i++) {
						Bitmap bit = null;
						// A null placeholder per entry lets TuanGouThread fill slot i with set(i,
						// ...) and gives the adapter its full count before any image arrives.
						listBitTuanGou.add(bit);
						ImageView iv = new ImageView(LoveHomeActivity.this);
						iv.setId(i);
						TextView tv = new TextView(LoveHomeActivity.this);
						tv.setText("  ");
						// The first dot starts highlighted to match the gallery's initial position
						// 0.
						if (iv.getId() == 0)
							iv.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.pic_1));
						else
							iv.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.pic_2));
						listIndex.add(iv);
						linearLayoutAddIndex.addView(iv);
						linearLayoutAddIndex.addView(tv);
					}
					// A Thread can be started only once, so this case must run at most once per
					// activity or start throws.
					TuanGouThread.start();
					galleryTimewAdapter = new GalleryTimer();
					galleryShopping.setAdapter(galleryTimewAdapter);
					galleryShopping.setSpacing(8);
				}
				break;
			case 2:
				// Posted after each banner image arrives. The adapter already exists because case
				// 1 creates it before any image can arrive.
				galleryTimewAdapter.notifyDataSetChanged();
				break;
				// 获取最新信息
			case 3:
				listYouHui = MainYouHuiDwonLoad.getlistMainYouHuiInfo();
				if (listYouHui != null && listYouHui.size() > 0) {
					for (int i = 0; i < listYouHui.size(); i++) {
						Bitmap bit = null;
						// Null slots let YouHuiThread fill images by index, as the banner does.
						listBitYouHui.add(bit);
					}
					YouHuiThread.start();
					youHuiBaseAdapter = new YouHuiBaseAdapter();
					galleryYouHui.setAdapter(youHuiBaseAdapter);
					galleryYouHui.setSpacing(15);
					// Starting at 900 gives room to scroll left in the wrapped list; with 4
					// offers, 900 % 4 shows index 0 first.
					galleryYouHui.setSelection(900);
				}
				break;
			case 4:
				youHuiBaseAdapter.notifyDataSetChanged();
				break;
				// 版本更新
			case 5:
				// Case 5 carries the version-check result.
				version = (Version) bundle.getSerializable("version");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						LoveHomeActivity.this);
				// The dialog is shown only when needupdate is exactly "1". A null version, or a
				// result that comes after this screen has finished, skips it.
				if (version != null && !isFinishing() && version.getNeedupdate().equals("1")) {
					builder.setTitle("更新提示")
							.setMessage("我爱我家有最新版本！")
							.setPositiveButton("更新",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent i = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse(version
															.getDownloadAddress()));
											startActivity(i);

										}
									}).setNegativeButton("取消", null).create()
							.show();
				}
				break;
			case 10:
				// Case 10 receives a logged-in user. The user is stored in TempUser and the temp
				// field picks the destination.
				user = (Users) bundle.getSerializable("user");
				if (user != null) {
					TempUser.setUser(user);
					b.putSerializable("user", user);
					intent.putExtras(b);
					if(temp==0)
						intent.setClass(LoveHomeActivity.this,
							MyCenterActivity.class);
					else if(temp==1)
						intent.setClass(LoveHomeActivity.this,
								ZhuangXiuBaoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					LoveHomeActivity.this.startActivity(intent);
					LoveHomeActivity.this.overridePendingTransition(0, 0);
				}
				break;
			// 自动滚动广告
			case 15:
				// Moves the banner to the posted position and lights only the dot with that id.
				for (int i = 0; i < listIndex.size(); i++) {
					if (msg.getData().getInt("pos") == listIndex.get(i).getId()) {
						galleryShopping.setSelection(msg.getData().getInt("pos"));
						listIndex.get(i).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.pic_1));
					} else {
						listIndex.get(i).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.pic_2));
					}
				}
				break;
			}
			// Runs after every message, so the first timer tick or download result hides the
			// loading panel and closes the dialog.
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				linearLoading.setVisibility(View.GONE);
			}
			super.handleMessage(msg);
		}
	};
	// 团购广告Adapter
	GalleryTimer galleryTimewAdapter;

	/**
	 * Banner adapter that builds a fresh ImageView on every call and ignores convertView; the view
	 * id is set to the position.
	 */
	class GalleryTimer extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView imageView = new ImageView(LoveHomeActivity.this);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setId(position);
			imageView.setBackgroundResource(R.drawable.iv_bg);
			imageView.setPadding(2, 2, 2, 2);
			// A null slot shows the waiting image. The first real bitmap shown hides the banner
			// progress bar.
			if (listBitTuanGou.get(position) != null
					&& listBitTuanGou.size() > 0) {
				pdloading.setVisibility(View.GONE);
				imageView.setImageBitmap(listBitTuanGou.get(position));
			} else {
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.pic_shouyedengdai));

			}
			return imageView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return listBitTuanGou.get(position);
		}

		@Override
		public int getCount() {
			// Tracks the number of slots added in case 1, not the number of images that have
			// loaded.
			return listBitTuanGou.size();
		}
	}

	// 最新优惠Adapter
	YouHuiBaseAdapter youHuiBaseAdapter;

	/**
	 * Offers adapter that makes the gallery look endless by reporting a huge count and wrapping
	 * each position modulo the list size.
	 */
	class YouHuiBaseAdapter extends BaseAdapter {
		public YouHuiBaseAdapter() {
			TypedArray typedArray = obtainStyledAttributes(R.styleable.Gallery);
			typedArray.recycle();
		}

		@Override
		public int getCount() {
			// Lets the user keep scrolling in either direction; getView maps each position back
			// into the real list.
			return Integer.MAX_VALUE;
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
			if (position < 0)
				position = position + position % listYouHui.size();
			ImageView iv = new ImageView(LoveHomeActivity.this);
			// Fixed pixel sizes per bucket. Bucket 5 gets its own size here, while onCreate sends
			// 5 to the default layout.
			switch (width) {
			case 1:
				iv.setLayoutParams(new Gallery.LayoutParams(85, 85));
				break;
			case 2:
				iv.setLayoutParams(new Gallery.LayoutParams(135, 135));
				break;
			case 3:
				iv.setLayoutParams(new Gallery.LayoutParams(65, 55));
				break;
			case 4:
				iv.setLayoutParams(new Gallery.LayoutParams(155, 155));
				break;
			case 5:
				iv.setLayoutParams(new Gallery.LayoutParams(160, 160));
				break;
			default:
				iv.setLayoutParams(new Gallery.LayoutParams(135, 135));
				break;
			}
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setBackgroundResource(R.drawable.iv_bg);
			iv.setPadding(2, 2, 2, 2);
			// Wraps the position the same way; a null slot shows the waiting drawable, and the
			// first loaded image hides the offers progress bar.
			if (listBitYouHui.get(position % listBitYouHui.size()) != null
					&& listBitYouHui.size() > 0) {
				pdloading_Coupons.setVisibility(View.GONE);
				iv.setImageBitmap(listBitYouHui.get(position
						% listBitYouHui.size()));
			} else {
				iv.setImageDrawable(getResources().getDrawable(
						R.drawable.pic_dengdai));
			}
			return iv;
		}
	}

	// 团购线程
	Thread TuanGouThread = new Thread() {
		public void run() {
			try {
				for (int i = 0; i < listTuanGou.size(); i++) {
					Bitmap bit = Helper.getUri(listTuanGou.get(i).getImgUrl()
							.toString());
					listBitTuanGou.set(i, bit);
					Message msg = new Message();
					msg.what = 2;
					myHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	// 最新优惠
	Thread YouHuiThread = new Thread() {
		public void run() {
			try {
				for (int i = 0; i < listYouHui.size(); i++) {
					Bitmap bit = Helper.getUri(listYouHui.get(i).getImgURL()
							.toString());
					listBitYouHui.set(i, bit);
					Message msg = new Message();
					msg.what = 4;
					myHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Shared handler for the bottom bar, the city chooser and the two offer arrows.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// 装修宝
		case R.id.imageViewZhuangXiuBao:
			// Set before branching so that a later login result in case 10 routes to the correct
			// target.
			temp=1;
			if (TempUser.getUser() != null) {
				b.putSerializable("user", TempUser.getUser());
				intent.putExtras(b);
				intent.setClass(LoveHomeActivity.this,ZhuangXiuBaoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}else{
				DifferentLogin.setLoginNum(13);
				intent.setClass(LoveHomeActivity.this,LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
		// 商品分类
		case R.id.imageViewClassify:
			intent.setClass(LoveHomeActivity.this,ProductClassifyOne.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		// 我的帐户
		case R.id.imageViewMyCenter:
			// Selects the account screen as the case 10 destination.
			temp=0;
			if (TempUser.getUser() != null) {
				// The dialog stays up until the next handler message dismisses it.
				dialog.show();
				b.putSerializable("user", TempUser.getUser());
				intent.putExtras(b);
				intent.setClass(LoveHomeActivity.this,MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			} else {
				intent.setClass(LoveHomeActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
		// 购物车
		case R.id.imageViewShoppingCar:
			intent.setClass(LoveHomeActivity.this, ShoppingCarActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		// 更多
		case R.id.imageViewMore:
			intent.setClass(LoveHomeActivity.this, MoreActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
			//选择城市
		case R.id.linearLayoutChooseCity:
			// Registers this activity so that onResume, on return from city choice, sees a
			// non-null activity and hides the loading panel.
			BMapApiApp.setActivity(this);
			intent.setClass(LoveHomeActivity.this, ChooseCittyActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;	
		// 最新优惠向左箭头
		case R.id.ivMian_Left:
			// A non-empty list means case 3 has run and created youHuiBaseAdapter, so the refresh
			// below has an adapter. The left arrow moves the selection forward by one.
			if (listYouHui != null && listYouHui.size() > 0) {
				int i = galleryYouHui.getSelectedItemPosition();
				galleryYouHui.setSelection(i + 1);
				System.out.println(i);
				youHuiBaseAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.ivMian_Right:
			// The right arrow moves the selection back by one, with the same guard.
			if (listYouHui != null && listYouHui.size() > 0) {
				int i = galleryYouHui.getSelectedItemPosition();
				galleryYouHui.setSelection(i - 1);
				youHuiBaseAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	// 语音
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	// 语音识别结果回调方法，填充查询条件，直接进入搜索
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the voice request's successful result is handled. The first recognition match
		// becomes the search key.
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			// 取得语音的字符
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			String s = matches.get(0);
			Toast.makeText(LoveHomeActivity.this, s + "", 2)
					.show();
			b.putString("searchKey", s);
			intent.putExtras(b);
			intent.setClass(LoveHomeActivity.this, SearchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/*
	 * 发送识别语音的捷径到系统的语音识别虚拟机，并等待返回结果
	 */
	private void startVoiceRecognitionActivity() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请说关键字");
		startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		
		if(BMapApiApp.getActivity()!=null){
			linearLoading=(LinearLayout)findViewById(R.id.linearLoading);
			linearLoading.setVisibility(View.GONE);
		}
		// 显示当前城市
		btnChooseCity = (Button) findViewById(R.id.btnChooseCity);
		city = getSharedPreferences("city_info", MODE_PRIVATE);
		if(city!=null){
			if(city.getString("cityname",null)!=null){
				btnChooseCity.setText(""+city.getString("cityname", null));
			}
		}
		// 购物车数量
		tvShopingNum = (TextView) findViewById(R.id.tvShopingNum);
		// A positive cart count shows the badge background and the number; zero clears both.
		listtemp = Helper.getShoppingCarEntity(LoveHomeActivity.this, "shoppingCar");// 获取购物车
		if (listtemp.size() > 0) {
			tvShopingNum
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_shopiing));
			tvShopingNum.setText(listtemp.size() + "");
		} else {
			tvShopingNum.setBackgroundDrawable(null);
			tvShopingNum.setText("");
		}
		listKeywords = Helper.getEntity(LoveHomeActivity.this, "keywords_info");
		editSearch = (AutoCompleteTextView) findViewById(R.id.editSearch);
		ivDelete=(ImageView) findViewById(R.id.ivDelete);
		if (listKeywords != null&&listKeywords.size() > 0) {
			ivDelete.setVisibility(View.VISIBLE);
		}else{
			ivDelete.setVisibility(View.GONE);
		}
		ivSearch = (Button) findViewById(R.id.ivSearch);

		editSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listKeywords != null && listKeywords.size() > 0) {
					// Copies the history into an array for the dropdown. A threshold of 100 keeps
					// typing from opening suggestions, so the list appears only through
					// showDropDown on tap.
					String[] keywordArray = new String[listKeywords.size()];
					for (int i = 0; i < listKeywords.size(); i++) {
						keywordArray[i] = listKeywords.get(i).getKeyword()
								.toString();
					}
					// 给默认的输入框自动填充
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							LoveHomeActivity.this,
							android.R.layout.simple_dropdown_item_1line,
							keywordArray);
					editSearch.setAdapter(adapter);
					editSearch.setThreshold(100);
					editSearch.showDropDown();
				}
			}
		});
		//删除搜素记录
		ivDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listKeywords != null && listKeywords.size() > 0) {
					new AlertDialog.Builder(LoveHomeActivity.this).setTitle("操作提示")
					.setMessage("确定要删除已搜索过的关键字吗?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ivDelete.setVisibility(View.GONE);
							// Empties the in-memory list, then saves the empty list under the same
							// key.
							listKeywords.removeAll(listKeywords);
							Helper.saveEntity(LoveHomeActivity.this, listKeywords, "keywords_info");
							editSearch.setText("");
						}
					}).setNegativeButton("取消", null).create()
					.show();
				}
			}
		});
		//搜素
		ivSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed, so an entry of only spaces is treated as empty.
				String search = editSearch.getText().toString().trim();
				if (search.length() == 0) {
					Toast.makeText(LoveHomeActivity.this, "请输入关键字", 2).show();
				} else {
					if (listKeywords != null && listKeywords.size() > 0) {
						// isExist stays true when no stored keyword equals the search; a match
						// sets it false and stops the loop, so duplicates are not added.
						boolean isExist = true;
						for (int i = 0; i < listKeywords.size(); i++) {
							if (listKeywords.get(i).getKeyword().equals(search)) {
								isExist = false;
								break;
							}
						}
						if (isExist) {
							// 保存不重复的关键字
							keywords = new Keywords();
							keywords.setKeyword(search);
							listKeywords.add(keywords);
							Helper.saveEntity(LoveHomeActivity.this,listKeywords, "keywords_info");
						}
						Helper.saveEntity(LoveHomeActivity.this, listKeywords,"keywords_info");
					} else {
						// First search with no history starts a new list and saves the single
						// keyword through saveSingleEntity.
						listKeywords = new ArrayList<Keywords>();
						keywords = new Keywords();
						keywords.setKeyword(search);
						Helper.saveSingleEntity(LoveHomeActivity.this,keywords, "keywords_info");
						listKeywords.add(keywords);
					}
					// The search key goes into the shared bundle, so it also rides along on later
					// intents.
					b.putString("searchKey", search);
					intent.putExtras(b);
					intent.setClass(LoveHomeActivity.this,SearchActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
				}
			}
		});
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Pairs with the onResume calls so both analytics libraries can time each visit.
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Each menu item sets the window title, then opens its screen; login checks TempUser
		// first.
		switch (item.getItemId()) {
		case R.id.loginItem:
			this.setTitle("登录");
			if (TempUser.getUser() != null) {
				b.putSerializable("user", TempUser.getUser());
				intent.putExtras(b);
				intent.setClass(LoveHomeActivity.this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			} else {
				intent.setClass(LoveHomeActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
		case R.id.zhucheItem:
			this.setTitle("注册");
			intent.setClass(LoveHomeActivity.this, RegisterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.fanlieItem:
			this.setTitle("我要返利");
				intent.setClass(LoveHomeActivity.this, FanLieActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			break;
		case R.id.couponItem:
			this.setTitle("优惠券下载");
				intent.setClass(LoveHomeActivity.this, CouponsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			break;
		case R.id.naerbyItem:
			this.setTitle("周边商家");
			intent.setClass(LoveHomeActivity.this, NearByBusiness.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.yijianItem:
			this.setTitle("意见反馈");
			intent.setClass(LoveHomeActivity.this, YiJianActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Consumes the back key by returning true, so the activity closes only through the
		// dialog's confirm button.
		case KeyEvent.KEYCODE_BACK:
			new AlertDialog.Builder(LoveHomeActivity.this).setTitle("操作提示")
					.setMessage("确定要退出程序吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog1,int which) {
							dialog.setMessage("正在退出程序,请稍候...");
							dialog.show();
							// 退出程序删除密码
							user_info = getSharedPreferences("user_info",MODE_PRIVATE);
							if (user_info != null) {
								if (user_info.getString("loginName", null) != null) {
									boolean ischeck = user_info.getBoolean("checkBoxMe", false);
									if (ischeck == false) {
										user_info.edit().clear().commit();
									}
								}
							}
							// Saved address data is always cleared on exit.
							SharedPreferences address_info = getSharedPreferences("address_info", MODE_PRIVATE);
							address_info.edit().clear().commit();
							// 清除产品分类
							listproductClassfy = Helper.getClassifyEntity(LoveHomeActivity.this, "Classfy_info");
							listproductClassfy.removeAll(listproductClassfy);
							Helper.saveClassifyEntity(LoveHomeActivity.this, listproductClassfy, "Classfy_info");
							System.exit(0);
							LoveHomeActivity.this.finish();
						}
					}).setNegativeButton("取消", null).create()
					.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// Cleans the image cache folder on external storage.
		new File(Environment.getExternalStorageDirectory()
				+ "/TestSyncListView/");
		Helper.delSDCardListBitmap("/sdcard/TestSyncListView");
		// The timer is cancelled first so no new 15 messages arrive; then pending ones are removed
		// so none reach the handler after destroy.
		if (autoGallery != null) {
			autoGallery.cancel();
		}
		myHandler.removeMessages(15);
		super.onDestroy();
	}
	
}
