/*
 * Shows the top-level product categories in a list, using a locally saved copy under
 * "Classfy_info" when one exists and otherwise fetching it on a background thread that reports
 * back through myHandler. Tapping a category opens the detail screen with its code and name. The
 * bottom-bar icons, the options menu and the back key all reuse one shared Intent and Bundle to
 * move to other screens, adding the TempUser user where there is one. onResume refreshes the cart
 * badge and wires the search box, whose keyword history is kept under "keywords_info".
 */
package com.sy.lovehome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sy.lovehome.download.ProductClassifyOneDownLoad;
import com.sy.lovehome.entity.Keywords;
import com.sy.lovehome.entity.ProductClassfy;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

import java.util.ArrayList;
import java.util.List;

import two.sy.lovehome.activity.ZhuangXiuBaoActivity;

public class ProductClassifyOne extends Activity implements OnClickListener{
	ImageView imageViewShouYe;
	ImageView imageViewZhuangXiuBa;
	ImageView imageViewClassify;
	ImageView imageViewShoppingCar;
	ImageView imageViewMore;
	ImageView imageViewMyCenter;
	
	AutoCompleteTextView editSearch = null;
	Button ivSearch = null;
	ImageView ivDelete = null;
	List<Keywords> listKeywords = null;
	Keywords keywords = null;
	/**
	 * Target for a message with what 10 in myHandler: 0 opens My Center, 1 opens ZhuangXiuBao; set
	 * by the bottom-bar taps.
	 */
	private int temp = 0;
	
	ListView lvProductClassifyOne;
    /**
     * Backs both the adapter and the item-click lookup by position, so any replacement must be
     * followed by a new adapter.
     */
    List<ProductClassfy> listproductClassfy = new ArrayList<ProductClassfy>();
    MyBaseAdapter myBaseAdapter;
    private ProgressDialog dialog=null;
    TextView tvShopingNum;
    List<TempShoppingCar> listtemp;
    
    /**
     * One Intent and one Bundle serve every navigation here; the Bundle is never cleared, so keys
     * put earlier, such as categoryCode or user, are copied onto later intents too.
     */
    Intent intent = new Intent();
	Bundle extras = new Bundle();
	Users user = new Users();
	SharedPreferences user_info;
	SharedPreferences city;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_classify);
		
		// Mode 0 is private mode; city_info's "cityname" is the only value used, as the city sent
		// with the category request.
		city = getSharedPreferences("city_info", 0);
		user_info =getSharedPreferences("user_info", 0);
		
		imageViewShouYe=(ImageView)findViewById(R.id.imageViewShouYe);
		imageViewZhuangXiuBa=(ImageView)findViewById(R.id.imageViewZhuangXiuBao);
		imageViewClassify=(ImageView)findViewById(R.id.imageViewClassify);
		imageViewShoppingCar=(ImageView)findViewById(R.id.imageViewShoppingCar);
		imageViewMore=(ImageView)findViewById(R.id.imageViewMore);
		imageViewMyCenter=(ImageView)findViewById(R.id.imageViewMyCenter);
		
		lvProductClassifyOne=(ListView)findViewById(R.id.lvProductClassifyOne);
		// A cache colour hint of 0 keeps the list background transparent while scrolling.
		lvProductClassifyOne.setCacheColorHint(0);
        lvProductClassifyOne.setDivider(null);
        
        dialog = new ProgressDialog(ProductClassifyOne.this);    
        dialog.setTitle("操作提示");    
        dialog.setMessage("正在读取数据,请稍候...");    
        dialog.setIndeterminate(false);
        // Cancelable, so the user can close the dialog if no result ever arrives.
        dialog.setCancelable(true);

		// A non-empty saved list is shown at once with no network request.
		listproductClassfy = Helper.getClassifyEntity(this,"Classfy_info");
        if (listproductClassfy != null && listproductClassfy.size() > 0) {
        	myBaseAdapter = new MyBaseAdapter();
    		lvProductClassifyOne.setAdapter(myBaseAdapter);
		}else {
			// The dialog is dismissed in myHandler; when no city name is saved no thread starts,
			// so it stays up until the user cancels it.
			dialog.show();
			if (city!=null&&city.getString("cityname", null) != null){
				// Helper.getString packs "root" and the city name into one parameter string;
				// methodParams holds three names and params three values in the same order.
				String[] rootArgs={"root",city.getString("cityname", null)};
				String parmList=Helper.getString(rootArgs);
				Object[] methodParams={"type","strFunction","parmList"};
				Object[] params={"ProductFactory","GetProductSort",parmList};
				
				// The download runs off the UI thread and hands its result back through myHandler.
				new Thread(new ProductClassifyOneDownLoad(myHandler,methodParams,params)).start();
			}
			
		}
        
        lvProductClassifyOne.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes listproductClassfy directly, which matches the adapter because
				// getView reads the same list.
				String categoryCode = listproductClassfy.get(position).getCategoryCode();
				extras.putString("categoryCode", categoryCode);
				extras.putString("name", listproductClassfy.get(position).getName());
				intent.putExtras(extras);
				intent.setClass(ProductClassifyOne.this, ProductClassifyDetail.class);
				//强制界面为空
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  		startActivity(intent);
		  		//关闭activity切换时的过渡效果
		  		overridePendingTransition(0,0);
			}
		});
        
		// The classify icon gets no listener, so tapping it does nothing on this screen.
		imageViewShouYe.setOnClickListener(ProductClassifyOne.this);
		imageViewZhuangXiuBa.setOnClickListener(ProductClassifyOne.this);
		imageViewShoppingCar.setOnClickListener(ProductClassifyOne.this);
		imageViewMore.setOnClickListener(ProductClassifyOne.this);
		imageViewMyCenter.setOnClickListener(ProductClassifyOne.this);
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Each item sets the title and points the shared intent at its screen; only the login item
		// checks TempUser first.
		switch (item.getItemId()) {
		case R.id.loginItem:
			setTitle("登录");
			if (TempUser.getUser()!=null) {
				// The dialog is shown and dismissed within the same call, around startActivity,
				// before this screen finishes.
				dialog.show();
				extras.putSerializable("user", TempUser.getUser());
				intent.putExtras(extras);
				intent.setClass(this, MyCenterActivity.class);
				//强制界面为空
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  		startActivity(intent);
		  		overridePendingTransition(0,0);
		  		dialog.dismiss();
		  		finish();
			}else {
				intent.setClass(this, LoginActivity.class);
				//强制界面为空
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  		startActivity(intent);
		  		overridePendingTransition(0,0);
			}
			break;
		case R.id.zhucheItem:
			setTitle("注册");
			intent.setClass(this, RegisterActivity.class);
			//强制界面为空
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  		startActivity(intent);
	  		overridePendingTransition(0,0);
			break;
		case R.id.fanlieItem:
			setTitle("我要返利");
			intent.setClass(this, FanLieActivity.class);
			//强制界面为空
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  		startActivity(intent);
	  		overridePendingTransition(0,0);
			break;
		case R.id.couponItem:
			setTitle("优惠券下载");
			intent.setClass(this, CouponsActivity.class);
			//强制界面为空
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  		startActivity(intent);
	  		overridePendingTransition(0,0);
			break;
		case R.id.naerbyItem:
			setTitle("周边商家");
			intent.setClass(this, NearByBusiness.class);
			//强制界面为空
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  		startActivity(intent);
	  		overridePendingTransition(0,0);
			break;
		case R.id.yijianItem:
			setTitle("意见反馈");
			intent.setClass(this, YiJianActivity.class);
			//强制界面为空
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  		startActivity(intent);
	  		overridePendingTransition(0,0);
			break;
		}
				
		return super.onMenuItemSelected(featureId, item);
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// After starting home, the super call still runs, so the default back handling also closes
    	// this screen.
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			intent.setClass(this, LoveHomeActivity.class);
			//强制界面为空
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0,0);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
    	// Home and More finish this screen; the other icons leave it on the back stack.
    	switch (v.getId()) {
		case R.id.imageViewShouYe:
			intent.setClass(this, LoveHomeActivity.class);
			//强制界面为空
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0,0);
			finish();
			break;
		case R.id.imageViewZhuangXiuBao:
			// Set before the login check so a later what-10 message with a user routes to
			// ZhuangXiuBao.
			temp = 1;
			if (TempUser.getUser()!=null) {
				extras.putSerializable("user", TempUser.getUser());
				intent.putExtras(extras);
				intent.setClass(this, ZhuangXiuBaoActivity.class);
				//强制界面为空
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0,0);
			}else {
				DifferentLogin.setLoginNum(13);
				intent.setClass(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
			break;
		case R.id.imageViewMyCenter:
			// Reset to 0 so a later what-10 message routes to My Center.
			temp = 0;
			if (TempUser.getUser()!=null) {
				dialog.show();
				extras.putSerializable("user", TempUser.getUser());
				intent.putExtras(extras);
				intent.setClass(this, MyCenterActivity.class);
				//强制界面为空
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0,0);
				dialog.dismiss();
			}else {
				intent.setClass(this, LoginActivity.class);
				//强制界面为空
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
			break;
		case R.id.imageViewShoppingCar:
			intent.setClass(this, ShoppingCarActivity.class);
			//强制界面为空
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0,0);
			break;
		case R.id.imageViewMore:
			intent.setClass(this, MoreActivity.class);
			//强制界面为空
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0,0);
			finish();
			break;
		}
		
	}
    
    /**
     * Created during field set-up on the main thread, so handleMessage runs on the UI thread and
     * may update views.
     */
    Handler myHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				// Reads the list the download stored; a non-empty one is shown and also saved, so
				// the next onCreate skips the request.
				listproductClassfy = ProductClassifyOneDownLoad.getListClassfyInfo();
				if (listproductClassfy!=null && listproductClassfy.size()>0) {
					myBaseAdapter = new MyBaseAdapter();
					lvProductClassifyOne.setAdapter(myBaseAdapter);
					Helper.saveClassifyEntity(ProductClassifyOne.this, listproductClassfy, "Classfy_info");
				}else {
					Toast.makeText(ProductClassifyOne.this, "获取数据失败,请重试!", 2).show();
				}
				break;
			case 10:
				// A null user does nothing more than dismiss the dialog below.
				user = (Users) bundle.getSerializable("user");     
				if (user!=null) {
					TempUser.setUser(user);
					extras.putSerializable("user", user);
					intent.putExtras(extras);
					// A temp value other than 0 or 1 leaves the intent's class from its previous
					// use.
					if (temp == 0) {
						intent.setClass(ProductClassifyOne.this, MyCenterActivity.class);
					}else if (temp == 1) {
						intent.setClass(ProductClassifyOne.this, ZhuangXiuBaoActivity.class);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0,0);
					finish();
				}
				break;
			}
			// Runs for every message, including unknown what values, so the loading dialog always
			// closes once a reply comes.
			if(dialog!=null){
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
    	
    };
    
    /**
     * Adapter over listproductClassfy; getItem and getItemId return fixed placeholders, so callers
     * must index the list themselves.
     */
    class MyBaseAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			return listproductClassfy.size();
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
			// A new row is inflated on every call; convertView is not reused.
			View v=LayoutInflater.from(ProductClassifyOne.this).inflate(R.layout.product_classify_item, null);
			TextView tvProductClassfyName=(TextView)v.findViewById(R.id.tvProductClassfyName);
			
			tvProductClassfyName.setText(listproductClassfy.get(position).getName());
			
			return v;
		}
    	
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Views are looked up and listeners set again on every resume, so the search wiring always
		// sees the latest saved history.
		tvShopingNum=(TextView)findViewById(R.id.tvShopingNum);
		listtemp = Helper.getShoppingCarEntity(this, "shoppingCar");
		// With 3 cart entries the badge gets the icon background and text "3"; with 0 both are
		// cleared.
		if (listtemp.size()>0) {
			tvShopingNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shopiing));
			tvShopingNum.setText(new StringBuilder(String.valueOf(listtemp.size())).toString());
		} else {
			tvShopingNum.setBackgroundDrawable(null);
			tvShopingNum.setText("");
		}
		
		//搜索历史记录
		listKeywords = Helper.getEntity(this, "keywords_info");
		editSearch = (AutoCompleteTextView) findViewById(R.id.editSearch);
		ivDelete = (ImageView) findViewById(R.id.ivDelete);
		if (listKeywords!=null && listKeywords.size()>0) {
			ivDelete.setVisibility(View.VISIBLE);
		}else {
			ivDelete.setVisibility(View.GONE);
		}
		ivSearch = (Button) findViewById(R.id.ivSearch);
		editSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( listKeywords!=null && listKeywords.size()>0) {
					// The suggestion array is rebuilt from the history on each tap, so deletions
					// and new searches show at once.
					String[] COUNTRIES =new String[listKeywords.size()];
					for (int i = 0; i < listKeywords.size(); i++) {
						COUNTRIES[i] =  listKeywords.get(i).getKeyword().toString();
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProductClassifyOne.this, android.R.layout.simple_dropdown_item_1line, COUNTRIES);
					editSearch.setAdapter(adapter);
					// A threshold of 100 keeps typing from opening suggestions; the list appears
					// only through showDropDown on tap.
					editSearch.setThreshold(100);
					editSearch.showDropDown();
				}
				
			}
		});
		ivDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( listKeywords!=null && listKeywords.size()>0) {
					new AlertDialog.Builder(ProductClassifyOne.this).setTitle("操作提示")
					.setMessage("确定要删除已搜索过的关键字吗?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ivDelete.setVisibility(View.GONE);
							// Removing the list from itself empties it; the empty list is then
							// saved over the stored history.
							listKeywords.removeAll(listKeywords);
							Helper.saveEntity(ProductClassifyOne.this, listKeywords, "keywords_info");
						}
					}).setNegativeButton("取消", null).create().show();
				}
			}
		});
		ivSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String search;
				search = editSearch.getText().toString().trim();
				if (search.length()==0) {
					Toast.makeText(ProductClassifyOne.this, "请输入关键字",2).show();
				}else {
					//保存关键字
					if (listKeywords!=null && listKeywords.size()>0) {
						// isExist is true when the keyword is not yet in the history; for history
						// ["sofa"], searching "sofa" sets it false and nothing is added, while
						// "lamp" is appended and saved.
						boolean isExist = true;
						for (int i = 0; i < listKeywords.size(); i++) {
							if (listKeywords.get(i).getKeyword().equals(search)) {
								isExist = false;
								break;
							}
						}
						if (isExist) {
							keywords = new Keywords();
							keywords.setKeyword(search);
							listKeywords.add(keywords);
							Helper.saveEntity(ProductClassifyOne.this, listKeywords, "keywords_info");
						}
						// Saves the history again whether or not a keyword was added.
						Helper.saveEntity(ProductClassifyOne.this, listKeywords, "keywords_info");
					}else {
						// First keyword: saveSingleEntity stores just this entry, and the
						// in-memory list is started with it.
						listKeywords = new ArrayList<Keywords>();
						keywords = new Keywords();
						keywords.setKeyword(search);
						Helper.saveSingleEntity(ProductClassifyOne.this, keywords, "keywords_info");
						listKeywords.add(keywords);
					}
					// The trimmed keyword goes into the shared extras for SearchActivity.
					extras.putString("searchKey", search);
					intent.putExtras(extras);
					intent.setClass(ProductClassifyOne.this, SearchActivity.class);
					//强制界面为空
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  		startActivity(intent);
			  		overridePendingTransition(0,0);
				}
			}
		});
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		// Pairs with StatService.onResume in onResume so the page statistics get matching start
		// and end calls.
		StatService.onPause(this);
	}
	
}
