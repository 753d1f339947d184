/*
 * Shows a paged list of products for one category in the saved city, sorted by time or by price,
 * and links out to the app's other screens. Each search request is built as a string array, joined
 * by Helper.getString and run on a new thread through SearchDwonLoad, which is given myHandler and
 * the shared dataList; the handler's case 1 then reads dataList, sets up the paging footer and
 * refreshes the adapter. The page counter and the time/price flags are shared by onCreate, the two
 * sort buttons and the "load more" footer button, so each follow-up request repeats the current
 * sort for the next page. The scroll listener holds back image loading until the list stops, and
 * the bottom bar, options menu, search box and item clicks all reuse the one incoming intent and
 * its extras bundle b.
 */
package com.sy.lovehome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.B_Adapter;
import com.bm.B_ListData;
import com.bm.B_UpdataImageViewBitmapListeren;
import com.sy.lovehome.download.SearchDwonLoad;
import com.sy.lovehome.entity.Keywords;
import com.sy.lovehome.entity.SearchProductNum;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;
import com.sy.lovehome.list.Read_SearchLayout;
import com.sy.lovehome.list.Read_SearchManageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import two.sy.lovehome.activity.ZhuangXiuBaoActivity;

public class ProductClassifyDetail extends Activity implements OnClickListener{
	ImageView imageViewClassify,imageViewShouYe,imageViewZhuangXiuBa,imageViewShoppingCar,imageViewMore,imageViewMyCenter;
	ListView lvclassify_detail;
	Intent intent;
	Button butTime,butPrice;
	Bundle b;
	List<TempShoppingCar> listtemp;
	TextView tvShopingNum;
	SearchProductNum searchProductNum;
	private ProgressDialog dialog = null;
	SharedPreferences city,user_info;
	View loading;
	public Button but;
	/**
	 * Which screen handler case 10 opens: 0 for MyCenterActivity, 1 for ZhuangXiuBaoActivity; set
	 * by the bottom-bar clicks before any login check.
	 */
	private int temp=0;
	
	private ArrayList<B_ListData> dataList = null;
	private ArrayList<RelativeLayout> layoutList = null;
	/**
	 * Field names handed to SearchDwonLoad for each row; "id" is later read back from a row's
	 * dataMap as the product code on item click, and urlKey marks imgURL as the image field.
	 */
	private String[] key = { "id","imgURL","model","price","martPrice" ,"name","code","standard"};
	private String[] urlKey = { "imgURL" };
	private Read_SearchManageAdapter manageAdapter = null;
	private B_Adapter adapter = null;
	
	/******search***/
	AutoCompleteTextView editSearch = null;
	Button ivSearch = null;
	ImageView ivDelete = null;
	List<Keywords> listKeywords = null;
	Keywords keywords = null;
	
	/**
	 * At most one flag is true after a sort button; the load-more click reads them to repeat the
	 * same sort for the next page, and the defaults match the "time" request sent from onCreate.
	 */
	public boolean time = true,price = false;
	LinearLayout linearLayout5 =null; 
	TextView tvLocation =null;
	Users user=new Users();

	/**
	 * nums is the page count read from the server result and page is the last page requested; with
	 * nums=3, page=1 a load-more button appears, and after two clicks page=3, so 3>3 fails and
	 * both footers are removed.
	 */
	int nums=0,page = 1;
	/**
	 * Built with the no-argument constructor during field setup, so it is bound to the main
	 * thread's looper and its handleMessage can touch views safely.
	 */
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch(msg.what){
			case 1:
				searchProductNum=new SearchProductNum();
				 // The placeholder object is replaced at once by the bundle value; a null result
				 // or null count falls to the "no products found" toast.
				 searchProductNum= (SearchProductNum)bundle.getSerializable("searchProductNum");
				if(searchProductNum!=null && searchProductNum.getNums()!=null){
				nums =Integer.valueOf(searchProductNum.getNums());
				// The loading footer is swapped for a new "load more" button each time a page
				// arrives and more pages remain; the field but always points at the newest button.
				if(nums > page){
					lvclassify_detail.removeFooterView(loading);
					but = new Button(ProductClassifyDetail.this);
					but.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhui_bg));
					but.setText("加载更多....");
					lvclassify_detail.addFooterView(but);
					but.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Swaps the button for the loading view and bumps page before building
							// the request, so the request asks for the next page.
							lvclassify_detail.removeFooterView(but);
							lvclassify_detail.addFooterView(loading);
							page++;
							// Only the saved city name is checked here; categoryCode is read from
							// b unchecked.
							if(city!=null && city.getString("cityname", null)!=null){
								if(time){
									String strFunCode =  "SearchProduct"; 
									// Positional parameters: an empty first element, the sort
									// mode, the page number, the category code and the city name,
									// joined by Helper.getString into one parmList string.
									String[] str={"",
											 "time",
										    String.valueOf(page),
									    	        b.getString("categoryCode"),
									    	        city.getString("cityname", null).toString()}; 
									
									String parms1 = Helper.getString(str);
									// Names and values are paired by position:
									// type=ProductFactory, strFunction=SearchProduct, parmList=the
									// joined string.
									Object[] methodparms = { "type", "strFunction","parmList" };// 设置参数名称
									Object[] parms = { "ProductFactory", strFunCode,parms1 };// 设置参数的值
									new Thread(new SearchDwonLoad(myHandler, methodparms,
											parms, dataList, key, urlKey)).start();
								}
								if(price){
									String strFunCode =  "SearchProduct"; 
									String[] str={"",
											"price",
										    String.valueOf(page),
									    	        b.getString("categoryCode"),
									    	        city.getString("cityname", null).toString()}; 
									
									String parms1 = Helper.getString(str);
									Object[] methodparms = { "type", "strFunction","parmList" };// 设置参数名称
									Object[] parms = { "ProductFactory", strFunCode,parms1 };// 设置参数的值
									new Thread(new SearchDwonLoad(myHandler, methodparms,
											parms, dataList, key, urlKey)).start();
								}
							}
						}
					});
				}
				else{
					// Last page reached: neither the button nor the loading view stays under the
					// list.
					lvclassify_detail.removeFooterView(but);
					lvclassify_detail.removeFooterView(loading);
				}
					// The adapter is reattached and rebuilt from the same dataList and layoutList;
					// with 30 rows after a second page, selection goes to row 15, the first new
					// row when each page holds 15.
					if(dataList.size()>0){
					lvclassify_detail.setAdapter(adapter);
					manageAdapter.updataAdapter(dataList, layoutList, null);
					adapter.notifyDataSetChanged();

					lvclassify_detail.setSelection(dataList.size()-15);// 回到加载前的位置
					}	
				}else{
					Toast.makeText(ProductClassifyDetail.this, "没有搜索到商品!", Toast.LENGTH_LONG).show();
				}
				break;
			case 10:
				// The user from the message is stored in b so the next activity receives it, and
				// temp decides which activity that is.
				user=(Users)bundle.getSerializable("user");
				if(user!=null){
						b.putSerializable("user", user);
						intent.putExtras(b);
					if(temp==0){
						intent.setClass(ProductClassifyDetail.this, MyCenterActivity.class);
					}else if(temp ==1){
						intent.setClass(ProductClassifyDetail.this, ZhuangXiuBaoActivity.class);
					}
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
			
					}
				break;
			}
			// The progress dialog is closed after every message, whatever its what value.
			if(dialog!=null){
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_classify_detail);
		intent=getIntent();
		b=intent.getExtras();
		
		// The city name stored under "cityname" in city_info is required for every search; without
		// it no request is sent.
		city = getSharedPreferences("city_info", MODE_PRIVATE);
		user_info= getSharedPreferences("user_info", MODE_PRIVATE);
		loading = LayoutInflater.from(this).inflate(R.layout.loading, null);
		
		linearLayout5 = (LinearLayout) findViewById(R.id.linearLayout5);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		
		
		// An optional "name" extra turns on the location strip and shows that text.
		if(b.getString("name")!=null){
			linearLayout5.setVisibility(View.VISIBLE);
			tvLocation.setText(b.getString("name")+"");
		}
		
		dataList = new ArrayList<B_ListData>();
		layoutList = new ArrayList<RelativeLayout>();
		manageAdapter = new Read_SearchManageAdapter(this);
		// The adapter is created once over dataList and layoutList; the sort buttons clear these
		// same lists instead of making a new adapter.
		adapter = manageAdapter.getAdapter(dataList, layoutList, "/temp");
		adapter.setB_UpdataImageViewBitmapListeren(updataImageListeren);
		
		butTime = (Button) findViewById(R.id.butTime);
		butPrice = (Button) findViewById(R.id.butPrice);
		
		lvclassify_detail = (ListView) findViewById(R.id.lvclassify_detail);
		imageViewShouYe = (ImageView) findViewById(R.id.imageViewShouYe);
		imageViewZhuangXiuBa = (ImageView) findViewById(R.id.imageViewZhuangXiuBao);
		imageViewClassify = (ImageView) findViewById(R.id.imageViewClassify);
		imageViewShoppingCar = (ImageView) findViewById(R.id.imageViewShoppingCar);
		imageViewMore = (ImageView) findViewById(R.id.imageViewMore);
		imageViewMyCenter = (ImageView) findViewById(R.id.imageViewMyCenter);
		
		//提示信息
		dialog=new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
	
		// The first load is page 1 sorted by time, sent only when both city name and categoryCode
		// exist.
		if(city!=null && city.getString("cityname", null)!=null && b.getString("categoryCode")!=null){
			String strFunCode =  "SearchProduct"; 
			String[] str={"",
					 "time",
				    String.valueOf(page),
				    	        b.getString("categoryCode"),
				    	        city.getString("cityname", null).toString()};
			
			String parms1 = Helper.getString(str);
			Object[] methodparms = { "type", "strFunction","parmList" };// 设置参数名称
			Object[] parms = { "ProductFactory", strFunCode,parms1 };// 设置参数的值
			new Thread(new SearchDwonLoad(myHandler, methodparms,
					parms, dataList, key, urlKey)).start();
		}
		
		imageViewShouYe.setOnClickListener(this);
		imageViewZhuangXiuBa.setOnClickListener(this);
		imageViewClassify.setOnClickListener(this);
		imageViewShoppingCar.setOnClickListener(this);
		imageViewMore.setOnClickListener(this);
		imageViewMyCenter.setOnClickListener(this);
		
		butTime.setOnClickListener(this);
		butPrice.setOnClickListener(this);
		
		// Scroll events decide when row images load; item clicks open the product detail screen.
		lvclassify_detail.setOnScrollListener(scrollListeren);
		lvclassify_detail.setOnItemClickListener(itemListener);
	}

	@Override
	protected void onDestroy() {
		// Closing the dialog before the activity dies avoids a leaked dialog window, and
		// quitLoadingImage stops the adapter's image loading.
		if(dialog!=null){
			dialog.dismiss();
		}
		tvLocation.setText("");
		adapter.quitLoadingImage();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageViewShouYe:
			intent.setClass(ProductClassifyDetail.this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewZhuangXiuBao: 
			// Without a logged-in user, the ZhuangXiuBao branch records 13 through DifferentLogin
			// before opening LoginActivity; the MyCenter branch does not.
			temp=1;
			if(TempUser.getUser()!=null){
				
				b.putSerializable("user", TempUser.getUser());
				intent.putExtras(b);
				intent.setClass(ProductClassifyDetail.this, ZhuangXiuBaoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}else{
				DifferentLogin.setLoginNum(13);
				intent.setClass(ProductClassifyDetail.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
		case R.id.imageViewMyCenter:
			temp=0;
			if(TempUser.getUser()!=null){
				
				b.putSerializable("user", TempUser.getUser());
				intent.putExtras(b);
				intent.setClass(ProductClassifyDetail.this, MyCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}else{
				intent.setClass(ProductClassifyDetail.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			break;
		case R.id.imageViewShoppingCar:
			intent.setClass(ProductClassifyDetail.this, ShoppingCarActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.imageViewMore:
			intent.setClass(ProductClassifyDetail.this, MoreActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			break;
	
		// Re-sorting by time: swaps button backgrounds, then resets page to 1, empties both lists
		// and removes both footers before requesting page 1 again, so old rows never mix with new
		// ones.
		case R.id.butTime:
			butPrice.setBackgroundDrawable(getResources().getDrawable(R.drawable.but_sort_1));
			butTime.setBackgroundDrawable(getResources().getDrawable(R.drawable.but_sort));
			// If city or category is missing, only the button backgrounds change and no request is
			// sent.
			if(city!=null && city.getString("cityname", null)!=null && b.getString("categoryCode")!=null){
				time=true;
				price=false;
				dialog.show();
				page = 1;
				//重新加载只需要清empty,adater没有变
				dialog.show();

				dataList.clear();
				layoutList.clear();
				
				lvclassify_detail.removeFooterView(but);
				lvclassify_detail.removeFooterView(loading);
				String strFunCode =  "SearchProduct"; 
				String[] str={"",
						 "time",
					    String.valueOf(page),
					    	        b.getString("categoryCode"),
					    	        city.getString("cityname", null).toString()};
				
				String parms1 = Helper.getString(str);
				Object[] methodparms = { "type", "strFunction","parmList" };// 设置参数名称
				Object[] parms = { "ProductFactory", strFunCode,parms1 };// 设置参数的值
				new Thread(new SearchDwonLoad(myHandler, methodparms,
						parms, dataList, key, urlKey)).start();
			}
			break;
		// Same reset-and-reload steps as the time sort, but with "price" as the sort mode.
		case R.id.butPrice:
			butPrice.setBackgroundDrawable(getResources().getDrawable(R.drawable.but_sort));
			butTime.setBackgroundDrawable(getResources().getDrawable(R.drawable.but_sort_1));
			if(city!=null && city.getString("cityname", null)!=null && b.getString("categoryCode")!=null){
				time=false;
				price=true;
				dialog.show();
				page = 1;
				//重新加载只需要清empty,adater没有变
				dialog.show();

				dataList.clear();
				layoutList.clear();
				
				lvclassify_detail.removeFooterView(but);
				lvclassify_detail.removeFooterView(loading);
				String strFunCode =  "SearchProduct"; 
				String[] str={"",
						 "price",
					    String.valueOf(page),
					    	        b.getString("categoryCode"),
					    	        city.getString("cityname", null).toString()};
				
				String parms1 = Helper.getString(str);
				Object[] methodparms = { "type", "strFunction","parmList" };// 设置参数名称
				Object[] parms = { "ProductFactory", strFunCode,parms1 };// 设置参数的值
				new Thread(new SearchDwonLoad(myHandler, methodparms,
						parms, dataList, key, urlKey)).start();
			}
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume re-reads the saved shopping-cart list and keyword history through Helper and
		// rebinds the search widgets.
		tvShopingNum=(TextView)findViewById(R.id.tvShopingNum);
		listtemp=Helper.getShoppingCarEntity(this,"shoppingCar");
		// A non-empty cart shows its item count on the cart icon; an empty cart clears both icon
		// and text.
		if(listtemp.size() >0){
			tvShopingNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shopiing));
			tvShopingNum.setText(listtemp.size()+"");
		} else {
			tvShopingNum.setBackgroundDrawable(null);
			tvShopingNum.setText("");
		}
		/*************search********/
		listKeywords = Helper.getEntity(this, "keywords_info");
		
		editSearch = (AutoCompleteTextView) findViewById(R.id.editSearch);
		ivDelete = (ImageView) findViewById(R.id.ivDelete);
		
		// The delete icon is visible only when there is keyword history to delete.
		if(listKeywords!=null && listKeywords.size()>0){
			ivDelete.setVisibility(View.VISIBLE);
		}else
			ivDelete.setVisibility(View.GONE);
		ivSearch = (Button) findViewById(R.id.ivSearch);
		
		editSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listKeywords!=null && listKeywords.size()>0){
					// Suggestions come only from stored keywords; a threshold of 100 characters
					// keeps typing from filtering, so the list appears only through showDropDown
					// on a tap.
					String[] COUNTRIES = new String[listKeywords.size()];
					for(int i=0;i<listKeywords.size();i++){
						COUNTRIES[i]=listKeywords.get(i).getKeyword().toString();
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProductClassifyDetail.this,
				            android.R.layout.simple_dropdown_item_1line, COUNTRIES);
					editSearch.setAdapter(adapter);
					editSearch.setThreshold(100);
					
					editSearch.showDropDown();
				}
				
			}
		});
		 
		ivDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listKeywords!=null && listKeywords.size()>0){
					new AlertDialog.Builder(ProductClassifyDetail.this)
					.setTitle("操作提示")
					.setMessage("确定要删除已搜索过的关键字吗?")
					.setPositiveButton("确定", 
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
						ivDelete.setVisibility(View.GONE);
						// Removing the list from itself empties it, and saving the empty list
						// clears the stored history.
						listKeywords.removeAll(listKeywords);
						Helper.saveEntity(ProductClassifyDetail.this, listKeywords, "keywords_info");
						
						}
					}).setNegativeButton("取消", null).create().show();
				}
			}
		});

		ivSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String search = editSearch.getText().toString().trim();
				// Input is trimmed first, so a field of spaces counts as empty.
				if(search.length()==0){
					Toast.makeText(ProductClassifyDetail.this, "请输入关键字", 2).show();
				}else{
                 if (listKeywords!=null && listKeywords.size()>0) {  
                   // isExist stays true only when the keyword is not yet stored; with history
                   // ["sofa"], searching "sofa" sets it false and nothing is added.
                   boolean isExist = true;    
                   for (int i = 0; i < listKeywords.size(); i++) {  
                       if (listKeywords.get(i).getKeyword().equals(search)){ 
                           isExist = false;    
                           break;    
                       }  
                   }  
                   if (isExist) {  
                  
                       keywords = new Keywords();
                       keywords.setKeyword(search);
                       listKeywords.add(keywords);
                       Helper.saveEntity(ProductClassifyDetail.this, listKeywords, "keywords_info");
                   }
                   // The list is saved again whether or not a keyword was added.
                   Helper.saveEntity(ProductClassifyDetail.this, listKeywords, "keywords_info");
				}else{
					
					// With no history, a new list is started and the single keyword is saved
					// through saveSingleEntity.
					listKeywords = new ArrayList<Keywords>();
					keywords = new Keywords();
					keywords.setKeyword(search);
					Helper.saveSingleEntity(ProductClassifyDetail.this, keywords, "keywords_info");
					listKeywords.add(keywords);
				}
				
				// The search text rides in the shared bundle to SearchActivity, which takes over
				// the search.
				b.putString("searchKey", search);
				intent.putExtras(b);
	            intent.setClass(ProductClassifyDetail.this, SearchActivity.class);
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(intent);
	            overridePendingTransition(0, 0);
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		 switch (item.getItemId()) {  
		 case R.id.loginItem: 
			 this.setTitle("登录");  
			 if(TempUser.getUser()!=null){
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
		case R.id.zhucheItem: 
			this.setTitle("注册");  
			intent.setClass(this,RegisterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0,0);  
			break;  
	     case R.id.fanlieItem:  
	    	 this.setTitle("我要返利"); 
	    	 intent.setClass(this,FanLieActivity.class);
	    	 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	 startActivity(intent);
	    	 overridePendingTransition(0,0);  
		     break;  
		 case R.id.couponItem:  
			 this.setTitle("优惠券下载");  
			 intent.setClass(this,CouponsActivity.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 overridePendingTransition(0,0); 
			 break;  
	     case R.id.naerbyItem:   
	    	 this.setTitle("周边商家"); 
	    	 intent.setClass(this,NearByBusiness.class);
	    	 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	 startActivity(intent);
	    	 overridePendingTransition(0,0); 
	         break;  
	     case R.id.yijianItem:  
	    	 this.setTitle("意见反馈");  
	    	
	    	 intent.setClass(this,YiJianActivity.class);
	    	 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	 startActivity(intent);
	    	 overridePendingTransition(0,0); 
		     break; 
	     }  
		 return super.onMenuItemSelected(featureId, item);
	}
	
	/*************************************list操作*********************************************/
	/**
	 * 触摸滚动条时，不加载图片
	 */
	private boolean bool = false;
	/**
	 * 当前所显示的第一个index
	 */
	private int firstVisibleItem = 0;
	/**
	 * 页面上显示的条目
	 */
	private int visibleItemCount = 0;
	/**
	 * 只有在手指放开屏幕时才加载图片
	 */
	private AbsListView.OnScrollListener scrollListeren = new AbsListView.OnScrollListener() {
		/**
		 * 滚动状态改变时调用方法(停止时/开始滚动时)
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// When scrolling stops, images load for the rows last reported by onScroll; a finger
			// drag sets bool so onScroll stops loading images.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem
						+ visibleItemCount);
			} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				bool = true;
			}
		}
		/**
		 * 滚动时调用方法
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Kept so onScrollStateChanged can load the right range once the list goes idle.
			ProductClassifyDetail.this.firstVisibleItem = firstVisibleItem;
			ProductClassifyDetail.this.visibleItemCount = visibleItemCount;
			// Images load from onScroll only until bool is set.
			if (bool == false) {
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem+ visibleItemCount);
			}
			// The field was just set to the same value, so this is true on the first onScroll with
			// any visible rows; from then on images load only when scrolling stops.
			if(ProductClassifyDetail.this.visibleItemCount!=0 && ProductClassifyDetail.this.visibleItemCount == visibleItemCount){
				bool = true;
			}
		}
	};

	/**
	 * list中对应条目发生事件时的事件监听
	 */
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		// The click position is used as the index into dataList, and that row's "id" value becomes
		// the productCode extra.
		String productCode = dataList.get(arg2).dataMap.get("id");
		b.putString("productCode",productCode);
		intent.putExtras(b);
		intent.setClass(ProductClassifyDetail.this, ProductDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(0, 0);
		}
	};
	/**
	 * 实现动态加载图片接口
	 */
	private B_UpdataImageViewBitmapListeren updataImageListeren = new B_UpdataImageViewBitmapListeren() {

		@Override
		public void updataBitmap(int position, HashMap<String, Bitmap> bitmaps,
				RelativeLayout layoutView,B_ListData listData) {
			// Every row view is a Read_SearchLayout; the row's first image URL is the key into the
			// bitmaps map for its picture.
			Read_SearchLayout boardListLayout = (Read_SearchLayout) layoutView;
			boardListLayout.product_pic.setBackgroundResource(R.drawable.iv_bg);
			boardListLayout.product_pic.setPadding(2, 2,2, 2);
			boardListLayout.product_pic.setImageBitmap(bitmaps.get(listData.imageUrl.get(0)));
		}

	};
}
