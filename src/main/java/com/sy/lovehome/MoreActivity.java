/*
 * Runs the "more" tab screen. The bottom navigation icons and the menu rows all go through one
 * onClick switch, which reuses a single Intent and Bundle to open other screens, passing the
 * signed-in user from TempUser where a screen needs it or opening login when none is set. The
 * update row reads the package versionCode and hands it, with "android", to GetVersionDwonload on
 * a new thread. myHandler receives the reply on the UI thread as message 5 and shows an update
 * dialog or an up-to-date dialog. A message 10 carrying a user stores that user and opens the
 * screen chosen by temp, and onResume refreshes the cart badge.
 */
package com.sy.lovehome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sy.lovehome.download.GetVersionDwonload;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.entity.Version;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.util.List;

import two.sy.lovehome.activity.ZhuangXiuBaoActivity;

/**
 * 更多
 */
public class MoreActivity extends Activity implements View.OnClickListener {

	ImageView imageViewShouYe;// 首页
	ImageView imageViewZhuangXiuBa;// 装修宝
	ImageView imageViewClassify;// 分类
	ImageView imageViewShoppingCar;// 购物车
	ImageView imageViewMore;// 更多
	ImageView imageViewMyCenter;// 我的中心

	LinearLayout LinearMyCenter;// 我的中心
	LinearLayout LinearShiBie;// 识别
	LinearLayout LinearYiJian;// 意见
	LinearLayout LinearLayouthelp;// 帮助
	LinearLayout LinearLayoutAbout;// 关于
	LinearLayout LinearLayoutAboutZXB;// 装修宝
	LinearLayout LinearLayoutUpdate;// 检查更新
	
	TextView tvShopingNum;
	/**
	 * Cart entries loaded in onResume; only the list size is used, for the badge.
	 */
	List<TempShoppingCar> listtemp;
	// 判断是我的中心还是我的装修宝
	private  int temp =0;
	/**
	 * Created in onCreate; shown while a version check runs, and dismissed by myHandler after any
	 * message it handles.
	 */
	private ProgressDialog dialog = null;

	SharedPreferences user_info;// 登录用户信息
	SharedPreferences city;// 存储城市相关信息

	/**
	 * One Intent is reused by every navigation branch. Each branch overwrites the target class and
	 * flags, but extras put by earlier clicks, such as "user", stay on it for later launches.
	 */
	Intent intent = new Intent();
	/**
	 * putExtras copies these entries into intent each time; the "user" key is replaced on every
	 * put.
	 */
	Bundle extrasBundle = new Bundle();
	/**
	 * Last user received in a message 10, kept so the handler can attach it to the intent.
	 */
	Users user = new Users();
	/**
	 * Result of the last version check; the update button's listener reads its download address
	 * only when tapped.
	 */
	Version version = new Version();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		// Mode 0 is MODE_PRIVATE, so both preference files are private to this app.
		user_info = getSharedPreferences("user_info", 0);
		city = getSharedPreferences("city_info", 0);

		imageViewShouYe = (ImageView) findViewById(R.id.imageViewShouYe);// 首页
		imageViewZhuangXiuBa = (ImageView) findViewById(R.id.imageViewZhuangXiuBao);// 装修宝
		imageViewClassify = (ImageView) findViewById(R.id.imageViewClassify);// 分类
		imageViewShoppingCar = (ImageView) findViewById(R.id.imageViewShoppingCar);// 购物车
		imageViewMore = (ImageView) findViewById(R.id.imageViewMore);// 更多
		imageViewMyCenter = (ImageView) findViewById(R.id.imageViewMyCenter);// 我的中心

		LinearMyCenter = (LinearLayout) findViewById(R.id.LinearMyCenter);// 我的中心
		LinearShiBie = (LinearLayout) findViewById(R.id.LinearShiBie);// 识别
		LinearYiJian = (LinearLayout) findViewById(R.id.LinearYiJian);// 意见
		LinearLayouthelp = (LinearLayout) findViewById(R.id.LinearLayouthelp);// 帮助
		LinearLayoutAbout = (LinearLayout) findViewById(R.id.LinearLayoutAbout);// 关于
		LinearLayoutAboutZXB = (LinearLayout) findViewById(R.id.LinearLayoutAboutZXB);// 装修宝
		LinearLayoutUpdate = (LinearLayout) findViewById(R.id.LinearLayoutUpdate);// 检查更新
		
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		// The user may close the dialog early. The version thread still runs, and its result
		// dialog still appears unless this screen has finished by then.
		dialog.setCancelable(true);
		
		
		// Every view reports to this activity's onClick, which tells them apart by view id.
		imageViewShouYe.setOnClickListener(this);// 首页
		imageViewZhuangXiuBa.setOnClickListener(this);// 装修宝
		imageViewClassify.setOnClickListener(this);// 分类
		imageViewShoppingCar.setOnClickListener(this);// 购物车
		imageViewMore.setOnClickListener(this);// 更多
		imageViewMyCenter.setOnClickListener(this);// 我的中心
		LinearMyCenter.setOnClickListener(this);// 我的中心
		LinearShiBie.setOnClickListener(this);// 识别
		LinearYiJian.setOnClickListener(this);// 意见
		LinearLayouthelp.setOnClickListener(this);// 帮助
		LinearLayoutAbout.setOnClickListener(this);// 关于
		LinearLayoutAboutZXB.setOnClickListener(this);// 装修包
		LinearLayoutUpdate.setOnClickListener(this);// 检查更新

	}

	/**
	 * 返回键回到首页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the home screen instead of only closing this one: CLEAR_TOP removes
		// activities above an existing LoveHomeActivity, and finish drops this screen.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键
			intent.setClass(MoreActivity.this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;

		}
		// Other keys still get the default handling, and so does back after the redirect above.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		// Branches that call finish replace this screen; those that don't leave it under the new
		// screen, so back returns here.
		switch (v.getId()) {

		// 底部导航栏
		case R.id.imageViewShouYe:// 首页
			intent.setClass(MoreActivity.this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewZhuangXiuBao:// 装修宝
		    // Remembered so a later message 10 opens ZhuangXiuBaoActivity rather than
		    // MyCenterActivity.
		    temp =1;
			if(TempUser.getUser() !=null)
			{
				// The user goes as a Serializable extra under "user", the same key the handler
				// uses.
				extrasBundle.putSerializable("user", TempUser.getUser());
				intent.putExtras(extrasBundle);
				intent.setClass(MoreActivity.this, ZhuangXiuBaoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}else
			{
				// Stores 13 in DifferentLogin before login; the My Center login branches below do
				// not set it, so they leave whatever value was there.
				DifferentLogin.setLoginNum(13);
				intent.setClass(MoreActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
		case R.id.imageViewClassify:// 分类
			intent.setClass(MoreActivity.this, ProductClassifyOne.class);// 产品列
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewShoppingCar:// 购物车
			intent.setClass(MoreActivity.this, ShoppingCarActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.imageViewMyCenter:// 我的中心
			// Marks My Center as the screen a later message 10 should open.
			temp = 0;
			if(TempUser.getUser() !=null)
			{
				dialog.show();
				extrasBundle.putSerializable("user", TempUser.getUser());
				intent.putExtras(extrasBundle);
				intent.setClass(MoreActivity.this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				dialog.dismiss();
			}else
			{
				intent.setClass(MoreActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			
			break;

		// Same handling as the My Center icon above; the two branches must be changed together.
		case R.id.LinearMyCenter:// 我的中心
		    temp = 0;
			if(TempUser.getUser() !=null)
			{
				dialog.show();
				extrasBundle.putSerializable("user", TempUser.getUser());
				intent.putExtras(extrasBundle);
				intent.setClass(MoreActivity.this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				dialog.dismiss();
			}else
			{
				intent.setClass(MoreActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			
			break;
			
		case R.id.LinearShiBie:// 识别
			intent.setClass(MoreActivity.this, CaptureActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.LinearLayouthelp:// 帮助
			intent.setClass(MoreActivity.this, HelpActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.LinearYiJian:// 意见
			intent.setClass(MoreActivity.this, YiJianActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;

		case R.id.LinearLayoutAbout:// 关于
			intent.setClass(MoreActivity.this, AboatActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.LinearLayoutAboutZXB:// 关于装修宝
			intent.setClass(MoreActivity.this, AboatZXBActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
			
		case R.id.LinearLayoutUpdate://检查更新
			// Stays up until myHandler dismisses it after the reply, unless the user cancels it
			// first.
			dialog.show();
			// Stays 0 if the package lookup throws, so the server is then sent "0" as the version.
			int Version=0;
			try {
	    		Version=getVersionName();   
			} catch (Exception e) {
				e.printStackTrace();
			}   
	    	//设置更新条件
	    	String strFunction="GetVersion";
	    	// For versionCode 12 the arguments are "12" and "android", from which Helper.getString
	    	// builds the parms1 string.
	    	String [] versionArgs={String.valueOf(Version),"android"};
	    	String parms1=Helper.getString(versionArgs);
	    	
	    	// Names and values pair by position: type is BaseFactory, strFunction is GetVersion
	    	// and parmList is parms1.
	    	Object [] methodparms={"type","strFunction","parmList"};
			Object [] parms={"BaseFactory",strFunction,parms1};
			
			// The request runs off the UI thread; myHandler handles its reply as message 5.
			new Thread(new GetVersionDwonload(myHandler,methodparms,parms)).start();
			break;
		}
	}

	
	/**
	 * 获取当前应用版本号
	 * */
	private int getVersionName() throws Exception
	{
		PackageManager packageManager = getPackageManager();
//        getPackageName()是你当前类的包名，0代表是获取版本信息		
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);    
        // Returns the integer versionCode, not the versionName string.
        int version= packInfo.versionCode;
        return version;
	}
	
	/**
	 * 处理版本检查和用户信息的结果
	 */
	Handler myHandler = new Handler() {
		// 重写消息处理函数
		@Override
		public void handleMessage(Message msg) {
			// The handler is built with the no-argument constructor during field initialization,
			// so it runs on the thread that creates the activity, the UI thread, where dialogs and
			// startActivity are allowed.
			Bundle bundle = msg.getData();
			
			// Message 5 carries the version result and message 10 a user; any other code only
			// dismisses the progress dialog.
			switch (msg.what) {
			case 5:
				
				version = (Version)bundle.getSerializable("version"); 
				AlertDialog.Builder  builder = new AlertDialog.Builder(MoreActivity.this);
					// No dialog is shown if the reply had no version or this screen is finishing,
					// since a dialog needs a live window.
					if(version != null && !isFinishing())
					{
						// Only the exact string "1" counts as needing an update; any other value
						// shows the up-to-date message.
						if(version.getNeedupdate().equals("1"))
						{
							builder.setTitle("更新提示").setMessage("我爱我家有最新版本！")
							.setPositiveButton("更新",    
					                  new DialogInterface.OnClickListener() {    
					                      @Override
					                      public void onClick(DialogInterface dialog, int which) {     
					                    	  // The download address is read from the version
					                    	  // field at tap time and opened by whatever app
					                    	  // handles the link.
					                    	  Intent i = new Intent(Intent.ACTION_VIEW, 
					                    			  Uri.parse(version.getDownloadAddress())); 
					                    	  startActivity(i);																	                    		  
					                      
					                      }    
					                  })
					                  .setNegativeButton("取消", null)
					                  .create().show();
						}else
						{
							builder.setTitle("更新提示").setMessage("您当前已是最新版本!")
							.setPositiveButton("确定", null)
							.create().show();
						}
					
					}
				
				break;
				
			case 10:
				// A user found in the bundle is stored globally, attached to the shared intent,
				// and opens the screen picked by temp: 0 gives MyCenterActivity and 1 gives
				// ZhuangXiuBaoActivity. A null user only leads to the dialog being dismissed.
				user = (Users)bundle.getSerializable("user"); 
				if(user != null)
				{
					// 将装修宝用户信息保存在全局
		            TempUser.setUser(user);
		            extrasBundle.putSerializable("user", user);
					intent.putExtras(extrasBundle);
					
					// If temp held another value, the intent would keep its previous target class.
					if(temp ==0)
					{
						intent.setClass(MoreActivity.this, MyCenterActivity.class);
					}else if(temp ==1)
					{
						intent.setClass(MoreActivity.this, ZhuangXiuBaoActivity.class);
					}
					
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
					// Unlike the click handlers for these screens, this path closes this screen
					// after launching.
					finish();
				}
				
				break;
			}
			// Runs after every message, including unknown codes, so the progress dialog does not
			// stay up after a reply.
			if (dialog != null) {
				dialog.dismiss();
			}

		}
	};
	
	
	/*
	 * 当恢复的时候
	 * 
	 */
	@Override
	protected void onResume() {

		super.onResume();
		// Paired with StatService.onPause in onPause so the statistics service can time this page.
		StatService.onResume(this);// 百度统计
		
		// Reloaded on each resume so the badge reflects cart changes made on other screens.
		tvShopingNum = (TextView)findViewById(R.id.tvShopingNum);
		listtemp =  Helper.getShoppingCarEntity(this,"shoppingCar");
		// With 3 saved entries the badge gets the cart icon and the text "3"; with none, both are
		// cleared.
		if (listtemp.size() > 0) {
			tvShopingNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shopiing));
			tvShopingNum.setText(listtemp.size()+"");
		} else {
			tvShopingNum.setBackgroundDrawable(null);
			tvShopingNum.setText("");
		}
	}

	/*
	 * 当暂停的时候
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);// 百度统计
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items here and returns the superclass result.
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Each item sets the activity title before navigating; only the signed-in login path
		// finishes this screen.
		switch (item.getItemId()) {
		case R.id.loginItem:// 登录

			setTitle("登录");
			// A signed-in user goes straight to My Center as in onClick, but here this screen also
			// finishes.
			if(TempUser.getUser() !=null)
			{
				dialog.show();
				extrasBundle.putSerializable("user", TempUser.getUser());
				intent.putExtras(extrasBundle);
				intent.setClass(MoreActivity.this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				dialog.dismiss();
				finish();
			}else
			{
				intent.setClass(MoreActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			
			break;

		case R.id.zhucheItem:// 注册
			setTitle("注册");
			intent.setClass(MoreActivity.this, RegisterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;

		case R.id.fanlieItem:// 我要返利
			setTitle("我要返利");
			intent.setClass(MoreActivity.this, FanLieActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;

		case R.id.couponItem:// 优惠券下载
			setTitle("优惠券下载");
			intent.setClass(MoreActivity.this, CouponsActivity.class);// 优惠券下载
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;

		case R.id.naerbyItem:// 周边商家
			setTitle("周边商家");
			intent.setClass(MoreActivity.this, NearByBusiness.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;

		case R.id.yijianItem:// 意见反馈
			setTitle("意见反馈");
			intent.setClass(MoreActivity.this, YiJianActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;

		}
		// Returning the superclass result lets default menu handling continue after navigation.
		return super.onMenuItemSelected(featureId, item);
	}

}
