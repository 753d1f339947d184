/*
 * Shows the locally saved shopping cart, fetches its product rows from the server and lets the
 * user change quantities, collect, open or delete items before checking out. onCreate reads the
 * cart entries saved under "shoppingCar", turns them into JSON and starts a ShoppingCarDownLoad
 * thread that fills dataList and posts message 1 to myHandler. The handler then works out freight
 * and refreshes the adapter on the main thread. Row buttons edit listtemp, save it back and
 * recompute totals with tatolCalculator, which pairs listtemp and dataList by index. The bottom
 * bar, menu and back key open other screens through one shared Intent, and some targets require a
 * logged-in TempUser.
 */
package com.sy.lovehome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bm.B_Adapter;
import com.bm.B_ListData;
import com.bm.B_ListViewOnClickButtonListener;
import com.bm.B_UpdataImageViewBitmapListeren;
import com.sy.lovehome.download.AddShouCangDownLoad;
import com.sy.lovehome.download.ShoppingCarDownLoad;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.BMapApiApp;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;
import com.sy.lovehome.list.Read_ShoppingLayout;
import com.sy.lovehome.list.Read_ShoppingManageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import two.sy.lovehome.activity.ZhuangXiuBaoActivity;

public class ShoppingCarActivity extends Activity implements View.OnClickListener {

	/**
	 * Cart entries read from local storage; reread in onCreate, onResume and on every row click so
	 * quantities match what was last saved.
	 */
	List<TempShoppingCar> listtemp;
	ListView lvShoppingCar;
	/**
	 * Server rows for the cart, filled by ShoppingCarDownLoad on a worker thread; each row's
	 * dataMap holds the fields named in key.
	 */
	private ArrayList<B_ListData> dataList = null;
	private ArrayList<RelativeLayout> layoutList = null;
	/**
	 * Field names the download copies into each row's dataMap; "nums" and "sendgoodscost" are
	 * later parsed as numbers, so they must hold numeric text.
	 */
	private String[] key = new String[] { "imgURL", "nums", "productPrice",
			"id", "name", "code", "sendgoodscost"};
	/**
	 * Field used as the row's image address; updataImageListeren looks up the bitmap by the first
	 * entry.
	 */
	private String[] urlKey = new String[] { "imgURL" };
	private Read_ShoppingManageAdapter manageAdapter = null;
	private B_Adapter adapter = null;
	/**
	 * Quantity read from a row's count text when minus is pressed; kept at 1 or more.
	 */
	int num = 1;
	SharedPreferences sp;
	SharedPreferences city;
	TextView tvShopingNum;
	ImageView ivGoBuy;
	private ProgressDialog dialog = null;
	/**
	 * Chooses where message 10 navigates: 0 opens MyCenterActivity, 1 opens ZhuangXiuBaoActivity;
	 * set by the bottom-bar clicks.
	 */
	private int temp = 0;
	Button ButJieSuan;// 点击结算
	TextView tvTel;
	ImageView ivCallPhone;
	ImageView imageViewShouYe;
	ImageView imageViewClassify;
	ImageView imageViewShoppingCar;
	ImageView imageViewMyCenter;
	ImageView imageViewMore;
	ImageView imageViewZhuangXiuBa;
	TextView tvTotal;
	Button btnBuyProduct;
	TextView tvYunFei;
	LinearLayout linearLayout4;

	/**
	 * One Intent and Bundle shared by every navigation in this activity, so extras put on them
	 * earlier, such as "user" or "productCode", remain on later launches.
	 */
	Intent intent = new Intent();
	Bundle extrasBundle = new Bundle();
	Users user = new Users();
	/**
	 * Runs on the main thread and handles message 1 (cart rows loaded), 3 (collect result) and 10
	 * (user received); the progress dialog is dismissed after any of them.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String totalPrice = null;
			switch (msg.what) {
			case 1:
				totalPrice = bundle.getString("totalPrice");
				if (totalPrice != null) {
					tvTotal.setText("￥ "+Helper.getDoulbeValue(totalPrice, 2));
				}
				// An empty dataList after a download counts as failure and only shows a toast,
				// leaving the list unchanged.
				if(dataList.size()>0) {
				// Freight adds sendgoodscost times nums for each row; for rows 5 × 2 and 3 × 1 the
				// total is 13.
				float total=0.0f;
				for(int i=0;i<dataList.size();i++) {
					float fee= Float.parseFloat(dataList.get(i).dataMap.get("sendgoodscost"));
					total+=fee*Float.parseFloat(dataList.get(i).dataMap.get("nums"));
					
				}
				// The freight is shown to two decimal places. Example: 12.5 shows as "运 费:￥12.50".
				tvYunFei.setText("运 费:￥"+Helper.getDoulbeValue(String.valueOf(total), 2));
				// Clearing bool lets the next onScroll call start image loading for the rows now
				// visible.
				bool=false;
				manageAdapter.updataAdapter(dataList, layoutList, listviewListener);
				adapter.notifyDataSetChanged();
				}else {
					Toast.makeText(ShoppingCarActivity.this, "获取数据失败,请重试!", 2).show();
				}
				break;
			case 3:
				String state = bundle.getString("state");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ShoppingCarActivity.this);
				// A state of "0" means the item was collected; any other state shows the server
				// message if one was sent.
				if (state != null && state.equals("0"))

				{
					builder.setTitle("操作提示").setMessage("收藏成功!")
							.setPositiveButton("确定", null).create().show();
				} else {
					String message = bundle.getString("message");
					if (message != null) {
						builder.setTitle("操作提示").setMessage(message)
								.setPositiveButton("确定", null).create().show();
					}
				}
				break;
			case 10:
				// A non-null user is stored in TempUser and forwarded to the screen chosen by
				// temp; a null user leaves this activity open.
				user = (Users) bundle.getSerializable("user");
				if (user != null) {
					TempUser.setUser(user);
					extrasBundle.putSerializable("user", user);
					intent.putExtras(extrasBundle);
					if (temp == 0)
						intent.setClass(ShoppingCarActivity.this,
								MyCenterActivity.class);
					else if (temp == 1)
						intent.setClass(ShoppingCarActivity.this,
								ZhuangXiuBaoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				}
				break;
			}
			// Dismissed for every message, including codes not handled above.
			if (dialog != null)
				dialog.dismiss();
			super.handleMessage(msg);

		};
	};

	SharedPreferences user_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_car);
		// "city_info" supplies the city name sent with requests and the phone number shown and
		// dialed.
		city = getSharedPreferences("city_info", MODE_PRIVATE);
		user_info = getSharedPreferences("user_info", MODE_PRIVATE);
		/*********************************** 加载购物车 ******************************************************************************************/
		// 数据
		dataList = new ArrayList<B_ListData>();
		layoutList = new ArrayList<RelativeLayout>();
		// 适配器
		manageAdapter = new Read_ShoppingManageAdapter(
				ShoppingCarActivity.this);
		// The adapter keeps references to dataList and layoutList, so later changes to those lists
		// appear after notifyDataSetChanged.
		adapter = manageAdapter.getAdapter(dataList, layoutList, "temp/");
		adapter.setB_UpdataImageViewBitmapListeren(updataImageListeren);
		linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
		// 各个按钮
		imageViewShouYe = (ImageView) findViewById(R.id.imageViewShouYe);// 返回首页
		imageViewZhuangXiuBa = (ImageView) findViewById(R.id.imageViewZhuangXiuBao);// 装修宝
		imageViewClassify = (ImageView) findViewById(R.id.imageViewClassify);// 分类
		imageViewShoppingCar = (ImageView) findViewById(R.id.imageViewShoppingCar);// 购物车
		imageViewMore = (ImageView) findViewById(R.id.imageViewMore);
		imageViewMyCenter = (ImageView) findViewById(R.id.imageViewMyCenter);
		
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		tvYunFei=(TextView) findViewById(R.id.tvYunFei);
		tvTel = (TextView) findViewById(R.id.tvTel);
		ivCallPhone = (ImageView) findViewById(R.id.ivCallPhone);
		
		imageViewShouYe.setOnClickListener(this);
		imageViewClassify.setOnClickListener(this);
		imageViewZhuangXiuBa.setOnClickListener(this);
		imageViewMore.setOnClickListener(this);
		imageViewMyCenter.setOnClickListener(this);
		ivCallPhone.setOnClickListener(this);
		// 窗口
		dialog = new ProgressDialog(ShoppingCarActivity.this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		// 准备数据

		listtemp = Helper.getShoppingCarEntity(this, "shoppingCar");
		// With a non-empty cart but no saved city name, no request is sent and the list stays
		// empty.
		if (listtemp != null && listtemp.size() > 0) {
			String str1 = "product";
			String str2 = "productCode";
			String str3 = "productNums";
			String str4 = "cityid";
			String str5 = "providerId";
			String str6 = "prodcutPrice";
			// Serializes each cart entry into JSON under these six field names, which form the
			// "product" part of the request.
			String product = Helper.AyyayList2Json(listtemp, str1, str2, str3,
					str4, str5, str6);
			System.out.println(product);
			if (city != null && city.getString("cityname", null) != null) {
				dialog.show();
				tvTel.setTextColor(Color.RED);
				tvTel.setText(city.getString("citytel", null));
				// The request parameter combines the cart JSON and the city name, in that order.
				String parms1 = Helper.getString(new String[] {
				// 参数
						product, city.getString("cityname", null) });
				// Names and values pair by position: type is "ProductFactory", strFunction is
				// "GetShopCar" and parmList is parms1.
				Object[] methodparms = new Object[] { "type", "strFunction",
						"parmList" };
				Object[] parms = new Object[] { "ProductFactory",
						"GetShopCar", parms1 };
				// The thread writes into dataList off the main thread and reports through
				// myHandler, which is where the list is refreshed.
				new Thread(new ShoppingCarDownLoad(myHandler, methodparms,
						parms, dataList, key, urlKey)).start();
			}
		}else {
			linearLayout4.setVisibility(View.GONE);
			Toast.makeText(ShoppingCarActivity.this, "购物车为空!", Toast.LENGTH_LONG).show();
		}
		lvShoppingCar = (ListView) findViewById(R.id.lvShoppingCar);
		lvShoppingCar.setCacheColorHint(0);
		lvShoppingCar.setDivider(null);
		lvShoppingCar.setAdapter(adapter);
		lvShoppingCar.setOnScrollListener(scrollListeren);
		lvShoppingCar.setOnItemClickListener(itemListener);

		// Checkout needs a non-empty cart; a logged-in user goes to SureOrderActivity, otherwise
		// login is opened with login number 3.
		ButJieSuan = (Button) findViewById(R.id.ButJieSuan);
		ButJieSuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listtemp != null && listtemp.size() != 0) {
					// Hands this activity to BMapApiApp before either screen is opened.
					BMapApiApp.setActivityShopping(ShoppingCarActivity.this);
					if (TempUser.getUser() != null) {
						// 结算
						intent.setClass(ShoppingCarActivity.this,
								SureOrderActivity.class);

						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
					} else {
						// 如果未登录跳转到登录页面
						DifferentLogin.setLoginNum(3);
						intent.setClass(ShoppingCarActivity.this,
								LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
				} else {
					// Shown when the cart is empty at the moment of the click.
					AlertDialog.Builder b = new AlertDialog.Builder(
							ShoppingCarActivity.this);
					b.setTitle("操作提示").setMessage("您的购物车是空的!")
							.setPositiveButton("确定", null).create().show();
				}
			}
		});
	}

	/** 按钮事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 动作栏
		case R.id.imageViewShouYe:// 返回首页
			intent.setClass(ShoppingCarActivity.this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewZhuangXiuBao:
			// temp is set before the login check so that a later message 10 opens
			// ZhuangXiuBaoActivity.
			temp = 1;
			if (TempUser.getUser() != null) {
				extrasBundle.putSerializable("user", TempUser.getUser());
				intent.putExtras(extrasBundle);
				intent.setClass(ShoppingCarActivity.this,
						ZhuangXiuBaoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			} else {
				DifferentLogin.setLoginNum(13);
				intent.setClass(ShoppingCarActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
		case R.id.imageViewClassify:
			intent.setClass(ShoppingCarActivity.this,
					ProductClassifyOne.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewMyCenter:
			// temp 0 makes a later message 10 open MyCenterActivity; without a user, login opens
			// without setting a login number.
			temp = 0;
			if (TempUser.getUser() != null) {
				dialog.show();
				extrasBundle.putSerializable("user", TempUser.getUser());
				intent.putExtras(extrasBundle);
				intent.setClass(ShoppingCarActivity.this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				dialog.dismiss();
			} else {
				// 请先登录
				intent.setClass(ShoppingCarActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
		case R.id.imageViewMore:
			intent.setClass(ShoppingCarActivity.this, MoreActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.ivCallPhone:
			// Opens the dialer with the city number filled in and does nothing when no number is
			// saved.
			if (city != null && city.getString("citytel", null) != null) {
				Intent intent1 = new Intent("android.intent.action.DIAL", Uri
						.parse("tel:" + city.getString("citytel", null)));
				startActivity(intent1);
			}
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Each item sets the title and opens its screen; only the login item with a known user
		// also finishes this activity.
		switch (item.getItemId()) {
		case R.id.loginItem:
			setTitle("登录");
			if (TempUser.getUser() != null) {
				dialog.show();
				extrasBundle.putSerializable("user", TempUser.getUser());
				intent.putExtras(extrasBundle);
				intent.setClass(ShoppingCarActivity.this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				dialog.dismiss();
				this.finish();
			} else {
				// 跳转至登录界面
				intent.setClass(ShoppingCarActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;

		case R.id.zhucheItem:
			setTitle("注册");
			// 跳转至注册界面
			intent.setClass(ShoppingCarActivity.this, RegisterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.fanlieItem:
			setTitle("我要返利");
			intent.setClass(ShoppingCarActivity.this, FanLieActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.couponItem:
			setTitle("优惠券下载");
			intent.setClass(ShoppingCarActivity.this, CouponsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.naerbyItem:
			setTitle("周边商家");
			intent.setClass(ShoppingCarActivity.this, NearByBusiness.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;

		case R.id.yijianItem:
			setTitle("意见反馈");
			intent.setClass(ShoppingCarActivity.this, YiJianActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	// 返回键功能
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Opens the home screen, then the default back handling runs as well.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.setClass(ShoppingCarActivity.this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The badge shows how many cart entries exist, not the sum of their quantities; with none,
		// the background and text are cleared.
		tvShopingNum = (TextView) findViewById(R.id.tvShopingNum);
		listtemp = Helper.getShoppingCarEntity(this, "shoppingCar");
		if (listtemp.size() > 0) {
			tvShopingNum.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_shopiing));
			tvShopingNum.setText(new StringBuilder(String.valueOf(listtemp
					.size())).toString());
		} else {
			tvShopingNum.setBackgroundDrawable(null);
			tvShopingNum.setText("");
		}
	}

	/** 监听滑动 */
	private boolean bool = false;
	private int firstVisibleItem = 0;
	private int visibleItemCount = 0;
	private AbsListView.OnScrollListener scrollListeren = new AbsListView.OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem
						+ visibleItemCount);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				bool = true;
				break;
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			ShoppingCarActivity.this.firstVisibleItem = firstVisibleItem;
			ShoppingCarActivity.this.visibleItemCount = visibleItemCount;
			if (!bool)
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem
						+ visibleItemCount);
			// The field was just set from the parameter, so this sets bool as soon as any row is
			// visible.
			if (ShoppingCarActivity.this.visibleItemCount != 0
					&& ShoppingCarActivity.this.visibleItemCount == visibleItemCount)
				bool = true;
		}
	};

	/** 监听item点击事件 */
	private int remberemShowItem = -1;
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			bool = true;
			listtemp = Helper.getShoppingCarEntity(ShoppingCarActivity.this,
					"shoppingCar");

			// Reset after a reload or delete shrinks the list, so the stale index is never used to
			// fetch a layout.
			if (remberemShowItem >= dataList.size()) {
				remberemShowItem = -1;
			}
			if (remberemShowItem == -1) {
				remberemShowItem = position;
			} else {
				Read_ShoppingLayout other = (Read_ShoppingLayout) layoutList
						.get(remberemShowItem);
				other.RelativeLayoutDetail.setVisibility(View.GONE);
				remberemShowItem = position;
			}
			Read_ShoppingLayout shoppingManageLayout = (Read_ShoppingLayout) layoutList
					.get(position);
			shoppingManageLayout.RelativeLayoutDetail
					.setVisibility(View.VISIBLE);
			// 将tempShoppingCar里面的商品数量放到EditText
			if (listtemp != null && listtemp.size() > 0)
				shoppingManageLayout.edNum.setText(listtemp.get(position)
						.getProductNums() + "");
			adapter.notifyDataSetChanged();
		}
	};

	/** 刷新imageView的位图 */
	private B_UpdataImageViewBitmapListeren updataImageListeren = new B_UpdataImageViewBitmapListeren() {

		@Override
		public void updataBitmap(int position, HashMap<String, Bitmap> map,
				RelativeLayout layout, B_ListData listData) {
			// The row's bitmap is looked up in the loaded map by its first image address.
			Read_ShoppingLayout shoppingManageLayout = (Read_ShoppingLayout) layout;
			shoppingManageLayout.ivshopping.setImageBitmap(map
					.get(listData.imageUrl.get(0)));
		}
	};

	/** 监听layout的点击事件 */
	private B_ListViewOnClickButtonListener listviewListener = new B_ListViewOnClickButtonListener() {

		@Override
		public void onListViewClick(View view, int index, boolean isOpen) {

			Read_ShoppingLayout shoppingManageLayout = (Read_ShoppingLayout) layoutList
					.get(index);
			// Handles buttons inside a row; index is the row position in dataList and layoutList.
			switch (view.getId()) {
			case R.id.ivJian:// -

					// The current count comes from the row's text; for "3" it becomes 2, while "1"
					// stays at 1.
					num = Integer.parseInt(shoppingManageLayout.tvNums
							.getText().toString().trim());
					
					if (num > 1) {
						--num;
						if (listtemp != null && listtemp.size() > 0) {
							for (int i = 0; i < listtemp.size(); i++) {
								// The cart entry is matched by comparing its product code with the
								// row's "id".
								if (listtemp
										.get(i)
										.getProductCode()
										.equals(dataList.get(index).dataMap
												.get("id"))) {
									listtemp.get(i).setProductNums(
											listtemp.get(i).getProductNums() - 1);
									Helper.saveShoppingCarEntity(
											ShoppingCarActivity.this, listtemp,
											"shoppingCar");
									break;
								}
								
							}
							// Saves the cart again after the loop, including when no entry
							// matched.
							Helper.saveShoppingCarEntity(
									ShoppingCarActivity.this, listtemp,
									"shoppingCar");
						}
							// The row's "nums" is taken from the cart entry at the same index, so
							// both lists are expected in the same order.
							dataList.get(index).dataMap.put("nums", new StringBuilder(
									String.valueOf(listtemp.get(index).getProductNums()))
									.toString());
							adapter.notifyDataSetChanged();
							// The shown total includes freight, because tatolCalculator adds both.
							double aa = tatolCalculator();
							tvTotal.setText("总 价:￥ "
									+ Helper.getDoulbeValue(String.valueOf(aa), 2));
						
					} else {
						num = 1;
					}
					break;
				case R.id.ivJia:// +
					
				// Plus has no upper limit; each press adds 1 to the matched entry and saves the
				// cart.
				if (listtemp != null && listtemp.size() > 0) {
					for (int i = 0; i < listtemp.size(); i++) {
						if (listtemp
								.get(i)
								.getProductCode()
								.equals(dataList.get(index).dataMap
										.get("id"))) {
							listtemp.get(i).setProductNums(
									listtemp.get(i).getProductNums() + 1);
							Helper.saveShoppingCarEntity(ShoppingCarActivity.this,
									listtemp, "shoppingCar");
							break;
						}
					}
					Helper.saveShoppingCarEntity(ShoppingCarActivity.this,
							listtemp, "shoppingCar");
					
					dataList.get(index).dataMap.put("nums", new StringBuilder(
							String.valueOf(listtemp.get(index).getProductNums()))
							.toString());
					adapter.notifyDataSetChanged();
					double aa = tatolCalculator();
					 tvTotal.setText("总 价:￥ "+Helper.getDoulbeValue(String.valueOf(aa), 2));
				}
				break;
			case R.id.ivShare:// 详细
				// The row's "id" is passed as the product code for the detail screen.
				String productCode = dataList.get(index).dataMap.get("id");
				extrasBundle.putString("productCode", productCode);
				intent.putExtras(extrasBundle);
				intent.setClass(ShoppingCarActivity.this,
						ProductDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				break;
			case R.id.ivShouCang:// 收藏
				String code = dataList.get(index).dataMap.get("id");
				System.out.println("code--------------------->" + code);
				user_info = getSharedPreferences("user_info", MODE_PRIVATE);
				// Collecting needs a saved customerId; without it login opens with login number 3.
				if (user_info != null
						&& user_info.getString("customerId", null) != null) {
					dialog.setMessage("正在提交数据,请稍候...");
					dialog.show();
					// Parameters are customer id, product id and city name, in that order; the
					// result comes back as message 3.
					String[] str = new String[] {
							user_info.getString("customerId", null), code,
							city.getString("cityname", null) };
					String parms1 = Helper
							.getString(str);

					Object[] methodparms = new Object[] { "type",
							"strFunction", "parmList" };
					Object[] parms = new Object[] { "ProductFactory",
							"SetCollect", parms1 };
					new Thread(new AddShouCangDownLoad(myHandler, methodparms,
							parms)).start();
				} else {
					DifferentLogin.setLoginNum(3);
					intent.setClass(ShoppingCarActivity.this, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
				}

				break;
			case R.id.ivDeleteShopping:
				new AlertDialog.Builder(ShoppingCarActivity.this)
						.setTitle("操作提示").setMessage("确定要删除商品吗?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog1, int which) {
								if (listtemp != null && listtemp.size() > 0) {
									// Removes the cart entry at the row's index and saves the
									// shortened cart.
									listtemp.remove(index);
									Helper.saveShoppingCarEntity(
											ShoppingCarActivity.this, listtemp,
											"shoppingCar");
								}
								// A non-empty cart is cleared from the screen and fetched again,
								// so rows and totals are rebuilt from the server.
								if (listtemp.size() > 0) {
									dialog.show();
									dataList.clear();
									layoutList.clear();
									adapter.notifyDataSetChanged();
									String str1 = "product";
									String str2 = "productCode";
									String str3 = "productNums";
									String str4 = "cityid";
									String str5 = "providerId";
									String str6 = "prodcutPrice";
									String product = Helper.AyyayList2Json(
											listtemp, str1, str2, str3, str4,
											str5, str6);
									System.out.println(product);
									if (city != null
											&& city.getString("cityname", null) != null) {
										tvTel.setTextColor(Color.RED);
										tvTel.setText(city.getString("citytel", null));
										String parms1 = Helper.getString(new String[] {
										// 参数
												product,
												city.getString("cityname", null) });
										Object[] methodparms = new Object[] {
												"type", "strFunction", "parmList" };
										Object[] parms = new Object[] {
												"ProductFactory", "GetShopCar",
												parms1 };
										new Thread(new ShoppingCarDownLoad(myHandler,
												methodparms, parms, dataList, key,
												urlKey)).start();
									}
								} else {
									// An empty cart clears both lists and hides the bottom bar
									// holding totals and checkout.
									dataList.clear();
									layoutList.clear();
									linearLayout4.setVisibility(View.GONE);
									Toast.makeText(ShoppingCarActivity.this,
											"购物车为空!", Toast.LENGTH_LONG).show();
								}
								
								if (listtemp.size() > 0) {
									tvShopingNum
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.icon_shopiing));
									tvShopingNum.setText(new StringBuilder(
											String.valueOf(listtemp.size()))
											.toString());
								} else {
									tvShopingNum.setBackgroundDrawable(null);
									tvShopingNum.setText(" ");
								}
								
							}
						}).setNegativeButton("取消", null).create().show();

				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the dialog here keeps it from outliving the activity window.
		if (dialog != null)
			dialog.dismiss();
		// Stops the adapter's image loading once the list is gone.
		adapter.quitLoadingImage();
	}

	// 计算购物车里面所有商品的总价格

	public double tatolCalculator() {
		// Goods cost adds quantity times price for every cart entry; for 2 × 10.0 that gives 20.0.
		double tatoltemp = 0;
		double totalscost=0;
		for (int i = 0; i < listtemp.size(); i++) {
			tatoltemp += Double.valueOf(listtemp.get(i).getProductNums())
					* Double.valueOf(listtemp.get(i).getProductPrice());
		}
		// Freight pairs dataList row i with cart entry i; a sendgoodscost of 1.5 at quantity 2
		// adds 3.0, so the example returns 23.0.
		for(int i=0;i<dataList.size();i++) {
			double temp= Double.valueOf(dataList.get(i).dataMap.get("sendgoodscost"));
			totalscost+=temp*Double.valueOf(listtemp.get(i).getProductNums());
		}
		// Freight is shown to two decimal places, matching the amount added to the total.
		tvYunFei.setText("运 费:￥"+Helper.getDoulbeValue(String.valueOf(totalscost), 2));
		return tatoltemp+totalscost;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with StatService.onResume so the statistics service sees the end of each visit.
		StatService.onPause(this);
	}
}
