/*
 * Account hub screen that shows the user's login name, points, head image and shopping-cart count,
 * and routes taps on tabs, account rows, menu items and the back key to other activities. All
 * navigation reuses the one intent this activity was started with, so the "user" Users object and
 * any other extras travel with it. The head image downloads on myThread and reaches the UI through
 * myHandler as message what 1. Handler case 10 stores a user in TempUser and opens either this
 * screen or ZhuangXiuBaoActivity, chosen by temp. Logging out clears TempUser and opens
 * LoginActivity.
 */
package com.sy.lovehome;

import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

import java.util.List;

import two.sy.lovehome.activity.ZhuangXiuBaoActivity;

public class MyCenterActivity extends Activity implements View.OnClickListener {

	ImageView imageViewShouYe;
	ImageView imageViewZhuangXiuBa;
	ImageView imageViewClassify; // 分类
	ImageView imageViewShoppingCar; // 购物车
	ImageView imageViewMore; // 更多
	ImageView imageViewMyCenter;// 我的账号
	RelativeLayout RelativeLayoutAddress; // 收货地址
	RelativeLayout RelativeOrder; // 我的订单
	RelativeLayout RelativeUpPass;// 修改密码
	RelativeLayout RelativeShouCang;// 我的收藏
	RelativeLayout RelativeFanLie; // 返利
	RelativeLayout relativeCase;
	RelativeLayout RelativeExit;// 退出
	Users user = new Users(); // 用户类
	private Bundle extrasBundle;
	SharedPreferences user_info;
	SharedPreferences city;
	TextView tvName;
	TextView tvPoints;
	TextView tvShopingNum;// 购物车数量
	List<TempShoppingCar> listtemp;
	ImageView ivHead;

	private ProgressDialog dialog = null;

	Bitmap bit;

	/**
	 * Selects the target of handler case 10: 0 reopens this screen, 1 opens ZhuangXiuBaoActivity.
	 * Only the ZhuangXiuBao tab sets it to 1.
	 */
	int temp = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycenter);

		user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		city = getSharedPreferences("city_info", Context.MODE_PRIVATE);

		// The started intent is reused for every launch, so its extras are carried forward to each
		// screen opened from here.
		intent = this.getIntent();
		if (intent == null)
			intent = new Intent();

		extrasBundle = intent.getExtras();
		if (extrasBundle == null)
			extrasBundle = new Bundle();

		// Overwrites any incoming "setting" extra with null before the bundle is copied back into
		// the intent.
		extrasBundle.putString("setting", null);
		intent.putExtras(extrasBundle);

		// May be null when no "user" extra was passed. The name and points then keep their layout
		// values and no image download starts.
		user = (Users) extrasBundle.getSerializable("user");

		ivHead = (ImageView) findViewById(R.id.ivHead);
		imageViewShouYe = (ImageView) findViewById(R.id.imageViewShouYe);
		imageViewZhuangXiuBa = (ImageView) findViewById(R.id.imageViewZhuangXiuBao);
		imageViewClassify = (ImageView) findViewById(R.id.imageViewClassify);
		imageViewShoppingCar = (ImageView) findViewById(R.id.imageViewShoppingCar);
		imageViewMore = (ImageView) findViewById(R.id.imageViewMore);
		imageViewMyCenter = (ImageView) findViewById(R.id.imageViewMyCenter);
		RelativeLayoutAddress = (RelativeLayout) findViewById(R.id.RelativeLayoutAddress);
		RelativeOrder = (RelativeLayout) findViewById(R.id.RelativeOrder);
		RelativeUpPass = (RelativeLayout) findViewById(R.id.RelativeUpPass);
		RelativeShouCang = (RelativeLayout) findViewById(R.id.RelativeShouCang);
		RelativeFanLie = (RelativeLayout) findViewById(R.id.RelativeFanLie);
		relativeCase = (RelativeLayout) findViewById(R.id.relativeCase);
		RelativeExit = (RelativeLayout) findViewById(R.id.RelativeExit);

		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在退出账号,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);

		imageViewShouYe.setOnClickListener(this);
		imageViewZhuangXiuBa.setOnClickListener(this);
		imageViewClassify.setOnClickListener(this);
		imageViewShoppingCar.setOnClickListener(this);
		imageViewMore.setOnClickListener(this);

		RelativeLayoutAddress.setOnClickListener(this);
		RelativeOrder.setOnClickListener(this);
		RelativeUpPass.setOnClickListener(this);
		RelativeShouCang.setOnClickListener(this);
		RelativeFanLie.setOnClickListener(this);

		relativeCase.setOnClickListener(this);

		RelativeExit.setOnClickListener(this);

		tvName = (TextView) findViewById(R.id.tvName);
		tvPoints = (TextView) findViewById(R.id.tvPoints);

		if (user != null) {

			tvName.setText(user.getLoginName());
			tvPoints.setText(user.getPoints());
			// The download starts only for a non-empty head image URL. A Thread can be started
			// once, and this field's thread is started at most once per onCreate.
			if (user.getHeadImg() != null
					&& !user.getHeadImg().equals("")) {
				myThread.start();
			}
			
		}

	}
	//开启读取图片线程
	Thread myThread = new Thread() {

		@Override
		public void run() {
			// bit is written on this background thread and read in handler case 1 on the main
			// thread. Any exception is printed and no message is sent, so the default head image
			// stays.
			try {
				bit = Helper.getUri(user.getHeadImg().toString());
				Message msg = new Message();
				msg.what = 1;
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {

			// Stores the returned user process-wide and in the shared extras. It then relaunches
			// with CLEAR_TOP, choosing the target by temp; a null user does nothing.
			case 10:
				user = (Users) bundle.getSerializable("user");
				if (user != null) {
					TempUser.setUser(user);
					extrasBundle.putSerializable("user", user);
					intent.putExtras(extrasBundle);
					if (temp == 0) {
						intent.setClass(MyCenterActivity.this,
								MyCenterActivity.class);
					} else if (temp == 1) {
						intent.setClass(MyCenterActivity.this,
								ZhuangXiuBaoActivity.class);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
				}
				break;
			case 1:
				// A failed or empty download leaves bit null and the default image untouched.
				if (bit != null) {

					ivHead.setScaleType(ImageView.ScaleType.FIT_XY);
					ivHead.setBackgroundResource(R.drawable.iv_bg);

					ivHead.setImageBitmap(bit);
				}
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Shared by every branch; each one only changes the class and flags, so extras added earlier,
	 * such as "myCaseShare", stay on later launches.
	 */
	private Intent intent;

	/**
	 * 监听
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The home, classify, cart and more tabs call finish() after launching, which removes this
		// screen. The account rows keep it on the back stack.
		case R.id.imageViewShouYe://首页
			intent.setClass(MyCenterActivity.this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewZhuangXiuBao://装修包
			// temp is set before the login check, so a later what 10 message after logging in
			// opens ZhuangXiuBaoActivity instead of this screen.
			temp = 1;
			// A non-null TempUser user means logged in. Otherwise DifferentLogin is given 13
			// before LoginActivity opens.
			if (TempUser.getUser() != null) {
				extrasBundle.putSerializable("user", TempUser.getUser());
				intent.putExtras(extrasBundle);
				intent.setClass(this, ZhuangXiuBaoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			} else {
				DifferentLogin.setLoginNum(13);
				intent.setClass(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
		case R.id.imageViewClassify:// 分类
			intent.setClass(MyCenterActivity.this, ProductClassifyOne.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewShoppingCar:// 购物车
			System.out.println(":::::::::::::::::::::::::::::::::::::;");
			intent.setClass(MyCenterActivity.this, ShoppingCarActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewMore:// 更多
			intent.setClass(MyCenterActivity.this, MoreActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.RelativeOrder:// 我的订单
			intent.setClass(MyCenterActivity.this, OrderManagerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.RelativeUpPass:// 修改密码
			intent.setClass(MyCenterActivity.this, UpdateModifActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.RelativeLayoutAddress:// 收货地址
			intent.setClass(MyCenterActivity.this, AddressActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);

			break;
		case R.id.RelativeShouCang:// 我的收藏
			intent.setClass(MyCenterActivity.this, MoreShouCangActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);

			break;
		case R.id.RelativeFanLie:// 返利
			intent.setClass(MyCenterActivity.this, MyFanLieActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.relativeCase:

			intent.setClass(MyCenterActivity.this, CaseShareActivity.class);
			// Marker extra for CaseShareActivity. It stays in extrasBundle and the intent
			// afterwards.
			extrasBundle.putString("myCaseShare", "myCaseShare");
			intent.putExtras(extrasBundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);

			break;

		case R.id.RelativeExit:// 退出

			new AlertDialog.Builder(this).setTitle("操作提示")
					.setMessage("确定要退出账号吗?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Clearing TempUser is what logs out for screens that read it.
									// The progress dialog is shown and dismissed in the same call,
									// so it is visible only briefly before finish().
									TempUser.setUser(null);
									MyCenterActivity.this.dialog.show();
									intent.setClass(MyCenterActivity.this,
											LoginActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									overridePendingTransition(0, 0);
									MyCenterActivity.this.dialog.dismiss();
									finish();
								}
							}).setNegativeButton("取消", null).create().show();

			break;
		}
	}

	/**
	 * 菜单的建立
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 菜单的事件管理
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Each item sets this screen's title and then launches through the shared intent. super is
		// still called for every item, including unmatched ones.
		switch (item.getItemId()) {
		case R.id.zhucheItem:
			this.setTitle("注册");
			intent.setClass(MyCenterActivity.this, RegisterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.fanlieItem:
			this.setTitle("我要返利");
			intent.setClass(MyCenterActivity.this, FanLieActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.couponItem:
			this.setTitle("优惠券下载");
			intent.setClass(MyCenterActivity.this, CouponsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.naerbyItem:
			this.setTitle("周边商家");
			intent.setClass(MyCenterActivity.this, NearByBusiness.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.yijianItem:
			this.setTitle("意见反馈");
			intent.setClass(MyCenterActivity.this, YiJianActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * 重写onkeydown事件.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Opens LoveHomeActivity, then falls through to super.onKeyDown, so the normal back
		// handling also runs for this key.
		case KeyEvent.KEYCODE_BACK:// 返回键监听
			intent.setClass(MyCenterActivity.this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);

			break;
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 显示购物车商品数量
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause in onPause so that each visible period of this screen is
		// reported.
		StatService.onResume(this);// 百度统计

		tvShopingNum = (TextView) findViewById(R.id.tvShopingNum);
		// Recounted on every resume, so cart changes made on other screens show when returning. An
		// empty cart removes both the badge background and the number.
		listtemp = Helper.getShoppingCarEntity(this, "shoppingCar");
		if (listtemp.size() > 0) {
			tvShopingNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shopiing));
			tvShopingNum.setText(listtemp.size()+ "");

		} else {
			tvShopingNum.setBackgroundDrawable(null);
			tvShopingNum.setText("");
		}

	}

	/**
	 * 百度统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
