/*
 * Shows a two-tab screen for the city saved in preferences: one tab pages through products fetched
 * from a "SearchProduct" request, the other lists coupon providers from a "GetCouponProviderList"
 * request. onCreate starts both requests on background threads, and each reports back through
 * myHandler, which fills the matching ListView and dismisses the progress dialog. Product rows
 * share dataList with the download runnables, and their images load lazily through the B_Adapter
 * and its bitmap listener. The page and nums fields drive the "load more" footer on the product
 * list.
 */
package com.sy.lovehome;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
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
import com.sy.lovehome.download.CouponsBuyDwnload;
import com.sy.lovehome.download.CouponsListDownLoad;
import com.sy.lovehome.download.FanlieListDwonLoad;
import com.sy.lovehome.entity.CouponsList;
import com.sy.lovehome.entity.SearchProductNum;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.list.Read_CouponsBuyLayout;
import com.sy.lovehome.list.Read_CouponsBuyManageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsActivity extends BaseActivity {
	SharedPreferences city;
	Button but_Buy , but_Down;
	LinearLayout linearLayoutQiDai;
	ListView lvCoupons,lvDown;
	/**
	 * Replaced wholesale by the handler when the coupon download finishes; MyBaseAdapter and the
	 * coupon click listener both index into it by row position.
	 */
	List<CouponsList> listCouponsList = new ArrayList<CouponsList>();
	/**
	 * Per-position row cache used by MyBaseAdapter, so each coupon row is inflated and filled once
	 * and then reused.
	 */
	public Map<Integer,View> rowViews=new HashMap<Integer,View>();
	public Button but;
	MyBaseAdapter myBaseAdapter;
	AutoCompleteTextView autoSearch;
	ImageView ivSearch;
	View loading;
	SearchProductNum searchProductNum;
	private ProgressDialog dialog = null;
	private ArrayList<B_ListData> dataList = null;
	private ArrayList<RelativeLayout> layoutList = null;
	/**
	 * Keys of each product's data map; the item listener reads "id" from it to open the product
	 * detail.
	 */
	private String[] key = { "id", "name", "price", "imgURL" , "code"};
	private String[] urlKey = { "imgURL" };
	private Read_CouponsBuyManageAdapter manageAdapter = null;
	private B_Adapter adapter = null;
	/**
	 * nums is the total page count reported by the server; page starts at 1 and grows by one per
	 * "load more" tap.
	 */
	int nums = 0; // 搜索结果的页数
	int page = 1; // 当前页码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so the layout is already in place when
		// the base class's onCreate runs.
		setContentView(R.layout.coupons);
		super.onCreate(savedInstanceState);
		
		city = CouponsActivity.this.getSharedPreferences("city_info",  Context.MODE_PRIVATE);
		but_Buy = (Button)findViewById(R.id.but_Buy);
		but_Down = (Button)findViewById(R.id.but_Down);
		
		// Footer shown while another product page is loading; it is swapped with the "load more"
		// button.
		loading = LayoutInflater.from(this).inflate(R.layout.loading, null);//加载中的底部布局；
		
		
		lvDown = (ListView)findViewById(R.id.lvDown);
		linearLayoutQiDai = (LinearLayout)findViewById(R.id.linearLayoutQiDai);
		autoSearch = (AutoCompleteTextView)findViewById(R.id.autoSearch);
		ivSearch = (ImageView)findViewById(R.id.ivSearch);
		lvCoupons =  (ListView)findViewById(R.id.lvCoupons);
		lvCoupons.setDivider(null);
		lvCoupons.setCacheColorHint(0);
		lvCoupons.setVisibility(View.GONE);
		
		dataList = new ArrayList<B_ListData>();
		layoutList = new ArrayList<RelativeLayout>();
		manageAdapter = new Read_CouponsBuyManageAdapter(this);
		adapter = manageAdapter.getAdapter(dataList, layoutList,"/temp");
		adapter.setB_UpdataImageViewBitmapListeren(updataImageListeren);
		
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		// Dismissed only inside myHandler, so with no stored city name it stays up until the user
		// cancels it.
		dialog.show();
		
		imageViewShouYe.setOnClickListener(this);
		imageViewClassify.setOnClickListener(this);
		imageViewShoppingCar.setOnClickListener(this);
		imageViewMore.setOnClickListener(this);
		imageViewMyCenter.setOnClickListener(this);
		ivSearch.setOnClickListener(myOnClickListener);
		but_Buy.setOnClickListener(myOnClickListener);
		but_Down.setOnClickListener(myOnClickListener);
		lvCoupons.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// Passes the tapped coupon's id and address to the detail screen; arg2 is the row
				// index into listCouponsList.
				b.putString("id", listCouponsList.get(arg2).getId());
				b.putString("address", listCouponsList.get(arg2).getAddress());
				intent.putExtras(b);
				intent.setClass(CouponsActivity.this, CouponsDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		});
		if(city != null){
			if(city.getString("cityname", null) != null){
				
				String[]strBuy = { "", "", String.valueOf(page), "49C3C72A-071F-4378-841C-F062E33E664B",city.getString("cityname", null)};
				String parmss = Helper.getString(strBuy);
				Object[] methodparmsBuy = new Object[] { "type", "strFunction",
						"parmList" };
				Object[] parmsBuy = new Object[] { "ProductFactory", "SearchProduct",
						parmss };
				
				// The runnable receives dataList itself, so later pages are appended to the same
				// list the adapter shows.
				new Thread(new CouponsBuyDwnload(myHandler, methodparmsBuy, parmsBuy,
						dataList, key, urlKey)).start();

				
				//获取优惠券，解析优惠券；
				String[]str = { city.getString("cityname", null)};
				String parms1 = Helper.getString(str);
				Object[] methodparms = new Object[] { "type", "strFunction",
						"parmList" };
				Object[] parms = new Object[] { "RebateFactory", "GetCouponProviderList",
						parms1 };
				new Thread(new CouponsListDownLoad(myHandler, methodparms, parms)).start();
			}
		}
		lvDown.setOnScrollListener(scrollListeren);
		lvDown.setOnItemClickListener(itemListener);
	}
	
	
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		// Every message dismisses the progress dialog, whatever its what value, including values
		// with no case here.
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();

			switch (msg.what) {
			case 1:
				// The coupon list is read from a static getter on the download class, not from the
				// message bundle.
				listCouponsList = CouponsListDownLoad.getCouponsListInfo();
				if(listCouponsList != null && listCouponsList.size() > 0){
					myBaseAdapter = new MyBaseAdapter();
					lvCoupons.setAdapter(myBaseAdapter);
				}else{
					linearLayoutQiDai.setVisibility(View.VISIBLE);
				}
				break;
			case 10:
				searchProductNum = new SearchProductNum();
				searchProductNum = (SearchProductNum) bundle.getSerializable("searchProductNum");
				// A missing result or page count shows the "no products found" toast instead of
				// touching the list.
				if(searchProductNum != null && searchProductNum.getNums() != null){
						nums = Integer.valueOf(searchProductNum.getNums());
						
						// Example: nums 3 and page 1 shows the button; after two taps page is 3, 3
						// > 3 fails and both footers are removed.
						if(nums > page){
							lvDown.removeFooterView(loading);
							but = new Button(CouponsActivity.this);
							but.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhui_bg)); 
							but.setText("加载更多....");
							lvDown.addFooterView(but);
							
							but.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									// Swaps the button for the loading footer before the next
									// request, so it can't be tapped twice for the same page.
									lvDown.removeFooterView(but);
									lvDown.addFooterView(loading);
									page++;
									if(city != null){
										if(city.getString("cityname", null) != null){
									String[]strBuy = { "", "", String.valueOf(page), "49C3C72A-071F-4378-841C-F062E33E664B",city.getString("cityname", null)};
									String parmss = Helper.getString(strBuy);
									Object[] methodparmsBuy = new Object[] { "type", "strFunction","parmList" };
									Object[] parmsBuy = new Object[] { "ProductFactory", "SearchProduct",parmss };
									new Thread(new CouponsBuyDwnload(myHandler, methodparmsBuy, parmsBuy,dataList, key, urlKey)).start();
										}
									}
								}
							});
						}else{
							lvDown.removeFooterView(but);
							lvDown.removeFooterView(loading);
						}
						if (dataList.size() > 0) {
							// The adapter is set again after each page, then refreshed with the
							// grown dataList.
							lvDown.setAdapter(adapter);
							manageAdapter.updataAdapter(dataList, layoutList, null);
							adapter.notifyDataSetChanged();
							// Selects the row fifteen before the end, e.g. with 30 rows it jumps
							// to row 15 so the newly added page comes into view.
							lvDown.setSelection(dataList.size() - 15);
						}
				}else{
					Toast.makeText(CouponsActivity.this, "没有搜索到商品!", Toast.LENGTH_LONG).show();
				}
				break;
			}
			if (CouponsActivity.this.dialog != null)
				CouponsActivity.this.dialog.dismiss();
			super.handleMessage(msg);
		}
	};

	/**
	 * While true, onScroll no longer starts image loads, and images load only when scrolling
	 * stops.
	 */
	private boolean bool = false; // 为true时滚动中不再即时加载图片
	private int firstVisibleItem = 0; // 当界面首次进入时，传的第一个可显示的参数为0
	private int visibleItemCount = 0; // 界面可见项总数
	
	private AbsListView.OnScrollListener scrollListeren = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 当不滚动时
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// When scrolling stops, images load for the rows last reported by onScroll, from
				// firstVisibleItem up to firstVisibleItem + visibleItemCount.
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem
						+ visibleItemCount);
			}
			// 正在滚动时
			else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				bool = true;
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The fields are assigned first, so the comparison below sees the same value on both
			// sides.
			CouponsActivity.this.firstVisibleItem = firstVisibleItem;
			CouponsActivity.this.visibleItemCount = visibleItemCount;
			if (!bool) {
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem
						+ visibleItemCount);
			}
			// Because the field was just copied from the parameter, the check holds whenever any
			// row is visible, so the first onScroll with visible rows sets bool and later loads
			// wait for the idle state.
			if (CouponsActivity.this.visibleItemCount != 0) {
				if (CouponsActivity.this.visibleItemCount == visibleItemCount) {
					bool = true;
				}
			}
		}
	};
	
	private OnItemClickListener itemListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1,
				int position, long arg3) {
			// 点击底部的加载视图时没有对应的商品
			if (position >= dataList.size()) {
				return;
			}
			String productCode = dataList.get(position).dataMap.get("id");
			b.putString("productCode", productCode);
			intent.putExtras(b);
			intent.setClass(CouponsActivity.this, ProductDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
	};

	// 更新图片的接口主要用实现更新图片显示
	private B_UpdataImageViewBitmapListeren updataImageListeren = new B_UpdataImageViewBitmapListeren() {
		@Override
		public void updataBitmap(int position,
				HashMap<String, Bitmap> bitmaps,
				RelativeLayout layoutView, B_ListData data) {
			// The layout handed in is assumed to be a Read_CouponsBuyLayout; the bitmap shown is
			// the one keyed by the row's first image URL.
			Read_CouponsBuyLayout layout = null;
			layout = (Read_CouponsBuyLayout)layoutView;
 			layout.product_pic.setBackgroundResource(R.drawable.iv_bg);
			layout.product_pic.setPadding(2, 2, 2, 2);
			layout.product_pic.setImageBitmap(bitmaps.get(data.imageUrl.get(0)));
		}
	};
	  
	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivSearch:
				// A blank or whitespace-only keyword only shows a toast and sends no request.
				if(autoSearch.getText().toString().trim().length() == 0){
					Toast.makeText(CouponsActivity.this, "请输入搜索关键字!", Toast.LENGTH_LONG).show();
				}else{
					if (city != null) {
						if (city.getString("cityname", null) != null) {
							dialog.setMessage("正在筛选,请稍候...");
							dialog.show();
							// Sends the trimmed keyword and the stored city name as the two
							// request parameters; the result comes back through myHandler.
							String[] str = { autoSearch.getText().toString()
									.trim(), city.getString("cityname", null) };
							String parms1 = Helper.getString(str);
							Object[] methodparms = new Object[] { "type",
									"strFunction", "parmList" };
							Object[] parms = new Object[] { "RebateFactory",
									"GetProviderList", parms1 };
							new Thread(new FanlieListDwonLoad(myHandler,
									methodparms, parms)).start();
						}
					}
				}
				break;
			// The two buttons switch tabs by showing one ListView and hiding the other, and by
			// swapping the button backgrounds.
			case R.id.but_Buy:
				lvDown.setVisibility(View.VISIBLE);
				lvCoupons.setVisibility(View.GONE);
				but_Buy.setBackgroundResource(R.drawable.two_buy_true);
				but_Down.setBackgroundResource(R.drawable.two_down_false);
				break;
			case R.id.but_Down:
				lvDown.setVisibility(View.GONE);
				lvCoupons.setVisibility(View.VISIBLE);
				but_Buy.setBackgroundResource(R.drawable.two_buy_false);
				but_Down.setBackgroundResource(R.drawable.two_down_true);
				break;
			}
		}
	};
	
	
	class MyBaseAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			
			return listCouponsList.size();
		}

		@Override
		public Object getItem(int position) {
			
			return listCouponsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are told apart only by their position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
				// convertView is ignored in favour of rowViews, so a row built for a position
				// keeps its first text even if listCouponsList is replaced later.
				View rowView=rowViews.get(position);
	            if(rowView==null){
			
					rowView = LayoutInflater.from(CouponsActivity.this).inflate(R.layout.coupons_item, null);
					
					TextView tvTitle = (TextView)rowView.findViewById(R.id.tvTitle);
					tvTitle.setText(listCouponsList.get(position).getTitle());
					
					TextView tvName = (TextView)rowView.findViewById(R.id.tvName);
					tvName.setText(listCouponsList.get(position).getName());
					
					TextView tvAddress = (TextView)rowView.findViewById(R.id.tvAddress);
					tvAddress.setText(listCouponsList.get(position).getAddress());
					
					rowViews.put(position, rowView);
	           }
			return rowView;
		}	
	}

	@Override
	protected void onDestroy() {
		// Stops the adapter's image loading before the activity is torn down.
		adapter.quitLoadingImage();
		super.onDestroy();
	}
}
