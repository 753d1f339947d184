/*
 * Gives each screen that extends it a bottom tab bar, an options menu and a shopping-cart badge,
 * all sharing one Intent and its extras Bundle b. onCreate takes the Intent that started the
 * screen, or a new one, and reuses it for every jump, so extras put into b travel on to the next
 * screen. Subclasses must call setContentView before super.onCreate, since the bar is found under
 * R.id.layout_buttom in the content view. The my-center and ZhuangXiuBao tabs go to login when
 * TempUser has no user, and myHandler finishes that trip on message 10, using temp to choose the
 * target.
 */
package com.sy.lovehome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

import java.util.List;

import two.sy.lovehome.activity.ZhuangXiuBaoActivity;

public class BaseActivity extends Activity implements OnClickListener{

	ImageView imageViewShouYe;
	ImageView imageViewZhuangXiuBao;
	ImageView imageViewClassify;
	ImageView  imageViewShoppingCar;
	ImageView imageViewMyCenter;
	ImageView  imageViewMore;
	TextView tvShopingNum;
	Users user = new Users();
	Intent intent;
	/**
	 * Shared with subclasses. Whatever is put here is written back to intent before a jump, so
	 * keys carry across screens until they are overwritten.
	 */
	Bundle b;
	SharedPreferences user_info;
	SharedPreferences city;
	private ProgressDialog dialog = null;
	/**
	 * Set by the tab click before the login check and read by myHandler on message 10.
	 */
	private int temp = 0;//判断 从那个页面返回  我的中心或者装修包
	List<TempShoppingCar> listtemp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// 获取底部布局的控件
		View v = this.findViewById(R.id.layout_buttom);
		// 获取对应内容页的intent、Bundle
		intent = getIntent();
		// Falls back to an empty Intent so every navigation path below has a non-null intent to
		// reuse.
		if (intent == null)
			intent = new Intent();
		b = intent.getExtras();
		if (b == null)
			b = new Bundle();
		user_info = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
		city = getSharedPreferences("city_info", Activity.MODE_PRIVATE);
		imageViewShouYe = (ImageView) v.findViewById(R.id.imageViewShouYe);
		imageViewZhuangXiuBao = (ImageView) v.findViewById(R.id.imageViewZhuangXiuBao);
		imageViewClassify = (ImageView) v.findViewById(R.id.imageViewClassify);
		imageViewShoppingCar = (ImageView) v.findViewById(R.id.imageViewShoppingCar);
		imageViewMyCenter = (ImageView) v.findViewById(R.id.imageViewMyCenter);
		imageViewMore = (ImageView) v.findViewById(R.id.imageViewMore);
		tvShopingNum = (TextView) v.
				findViewById(R.id.tvShopingNum);
		// This dialog is private to this class, so subclasses that declare their own dialog field
		// do not share it.
		dialog = new ProgressDialog(this);   
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);   
		dialog.setCancelable(true);   
		
		
		imageViewShouYe.setOnClickListener(this);
		imageViewZhuangXiuBao.setOnClickListener(this);
		imageViewClassify.setOnClickListener(this);
		imageViewShoppingCar.setOnClickListener(this);
		imageViewMyCenter.setOnClickListener(this);
		imageViewMore.setOnClickListener(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.loginItem:
			setTitle("登录");
			// With a cached TempUser no login is needed, and the user object is put into b so
			// MyCenterActivity receives it.
			if(TempUser.getUser() != null){
				dialog.show();
				b.putSerializable("user", TempUser.getUser());
				intent.putExtras(b);
				intent.setClass(this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				// Finishes only after a direct jump. The login branch keeps this screen, so going
				// back from login returns here.
				finish();
			}else{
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

		default:
			break;
		}
		// The framework's handling runs after the switch for every item, matched or not.
		return super.onMenuItemSelected(featureId, item);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewShouYe:
			// CLEAR_TOP on the reused intent: if the target is already in the task, the screens
			// above it are closed.
			intent.setClass(this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewZhuangXiuBao:
			// Set before the login check so that message 10 knows which screen the login was for.
			temp = 1;
			if(TempUser.getUser() != null){
				dialog.show();
				b.putSerializable("user", TempUser.getUser());
				intent.putExtras(b);
				intent.setClass(this, ZhuangXiuBaoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}else{
				// Only this branch sets DifferentLogin's number; the my-center branch leaves it as
				// it was.
				DifferentLogin.setLoginNum(13);
				intent.setClass(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			
			break;
		case R.id.imageViewClassify:
			intent.setClass(this, ProductClassifyOne.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewMyCenter:
			temp = 0;
			if(TempUser.getUser() != null){
				dialog.show();
				b.putSerializable("user", TempUser.getUser());
				intent.putExtras(b);
				intent.setClass(this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}else{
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
			finish();
			
			break;
		case R.id.imageViewMore:
			intent.setClass(this, MoreActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			
			break;

		default:
			break;
		}
	}
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (msg.what) {
			case 10:
				// If the message carries no user, nothing navigates, but the dialog is still
				// dismissed below.
				user  = (Users) data.getSerializable("user");
				if (user != null) {
					TempUser.setUser(user);
					b.putSerializable("user", user);
					intent.putExtras(b);
					// temp 0 opens MyCenterActivity and temp 1 opens ZhuangXiuBaoActivity. Any
					// other value leaves intent pointing at whatever class was last set.
					if (temp == 0) {
						intent.setClass(BaseActivity.this, MyCenterActivity.class);

					}else if (temp == 1) {
						intent.setClass(BaseActivity.this, ZhuangXiuBaoActivity.class);
						
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				}	
				break;
			default:
				break;
			}
			// close
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Looked up in the whole content view and refreshed on every resume, so cart changes made
		// on other screens show on return.
		tvShopingNum = (TextView) this.findViewById(R.id.tvShopingNum);
		listtemp = Helper.getShoppingCarEntity(this, "shoppingCar");
		// The badge shows the count when the cart has items. With an empty cart it is cleared.
		if (listtemp.size()>0) {
			tvShopingNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shopiing));
			tvShopingNum.setText(listtemp.size()+"");
		} else {
			tvShopingNum.setBackgroundDrawable(null);
			tvShopingNum.setText("");
		}
	}
	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps a showing dialog from outliving the activity's
		// window.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	
	
}
