/*
 * Shows the products that match a search, one page at a time. onCreate sets up the adapter pair
 * over dataList and layoutList and, when a cityname is stored, starts SearchDwonLoad for page 1
 * with the search key from b, passing it dataList and the column keys. myHandler handles message
 * 1: it shows the total count, adds a load-more button while pages remain and refreshes the list
 * from dataList. The button increments page and repeats the same request. Scroll events decide
 * when images are loaded for the visible rows, and tapping a row opens ProductDetailActivity with
 * that row's id.
 */
package com.sy.lovehome;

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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.B_Adapter;
import com.bm.B_ListData;
import com.bm.B_UpdataImageViewBitmapListeren;
import com.sy.lovehome.download.SearchDwonLoad;
import com.sy.lovehome.entity.SearchProductNum;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.list.Read_SearchLayout;
import com.sy.lovehome.list.Read_SearchManageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索结果的商品列表
 * 
 */
public class SearchActivity extends BaseActivity {
	public Button but;
	TextView tvSearchAllNum; // 搜索总共多少商品
	ListView lvSearch;   //展示列表
	View loading;        //加载更多动画
	SearchProductNum searchProductNum; //搜索商品总共数量
	SharedPreferences city;            //存取省市或者当前登陆名字
	private ProgressDialog dialog = null;// (正在读取数据...)动画
	private ArrayList<B_ListData> dataList = null; // ListView展示数据
	private ArrayList<RelativeLayout> layoutList = null; // 自定制的布局(一个view)
	/**
	 * Column names in each row's dataMap. onItemClick reads "id" from it as the product code.
	 */
	private String[] key = { "id", "imgURL", "model", "price", "martPrice",
			"name", "code", "standard" }; // 字符串数组
	private String[] urlKey = { "imgURL" };                         // 图片路径列
	private Read_SearchManageAdapter manageAdapter = null;
	private B_Adapter adapter = null;
	/**
	 * nums arrives as a string and is parsed with Integer.valueOf. page starts at 1 and grows by
	 * one on each load-more click.
	 */
	int nums = 0;    // 总共页数
	int page = 1;    // 当前页数
	
	// 接受handler
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				searchProductNum = new SearchProductNum();
				searchProductNum = (SearchProductNum) bundle.getSerializable("searchProductNum");
				if (searchProductNum != null && searchProductNum.getNums() != null) {
					nums = Integer.valueOf(searchProductNum.getNums());
					tvSearchAllNum.setText(searchProductNum.getAllNums()+ "");
				   // For example, with nums 3 and page 1 the button is shown. After two clicks
				   // page is 3, and that reply removes both footers.
				   if(nums>page){
						// The loading footer added by the last click is swapped here for a new
						// load-more button.
						lvSearch.removeFooterView(loading);
						// 加载更多
						but = new Button(SearchActivity.this);
						but.setText("加载更多....");
						lvSearch.addFooterView(but);
						// 监听加载更多事件
						but.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The button is replaced by the loading view until the next reply
								// arrives.
								lvSearch.removeFooterView(but);
								lvSearch.addFooterView(loading);
								page++;
								if (city != null&& city.getString("cityname", null)!= null) {
									String[] items = {b.getString("searchKey"),
													"time", page + "", "",
													city.getString("cityname",null).toString() };
									String parmsText = Helper.getString(items);
									Object[] methodparms = { "type","strFunction", "parmList" };// 方法的参数名
									Object[] parms = { "ProductFactory","SearchProduct", parmsText };// 方法参数
									Thread threads = new Thread(new SearchDwonLoad(myHandler, methodparms, parms, dataList, key, urlKey));
									threads.start();
								}
							}
						});

					} else {
						lvSearch.removeFooterView(but);
						lvSearch.removeFooterView(loading);
					}
					// The adapter is set on the list again on every reply and then refreshed
					// through manageAdapter.updataAdapter. An empty list leaves the view
					// unchanged.
					if (dataList.size() > 0) {
						lvSearch.setAdapter(adapter);
						manageAdapter.updataAdapter(dataList, layoutList,null);// 刷新adapter数据
						adapter.notifyDataSetChanged(); // 标识数据已经有所改变
						// Selects the row 15 places before the end, so a list of 30 rows lands on
						// position 15.
						lvSearch.setSelection(dataList.size() - 15); // 列表默认选中位置
					}
				} else {
					// Reached when there is no count object or it has no nums.
					tvSearchAllNum.setText("0");
					Toast.makeText(SearchActivity.this, "没有搜索到商品!",Toast.LENGTH_LONG).show();
				}
				break;
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Until bool is set, every onScroll loads images for the visible rows. It becomes true at the
	 * first onScroll that reports any visible rows, or when the user starts a touch scroll. After
	 * that, images load only when scrolling stops.
	 */
	private boolean bool = false;
	private int firstVisibleItem = 0;
	private int visibleItemCount = 0;

	/**
	 * 滚动监听器
	 */
	private AbsListView.OnScrollListener scrollListeren = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// When scrolling stops, images load for the visible range. For example, a first row of
			// 4 with 6 rows visible gives the range 4 to 10.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem+ visibleItemCount);
			} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				bool = true;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			SearchActivity.this.firstVisibleItem = firstVisibleItem;
			SearchActivity.this.visibleItemCount = visibleItemCount;
			if (!bool) {
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem + visibleItemCount);
			}
			if (SearchActivity.this.visibleItemCount != 0 && SearchActivity.this.visibleItemCount == visibleItemCount) {
				bool = true;
			}
		}

	};
	/**
	 * ListView Item点击事件
	 */
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			// Positions at or beyond dataList.size() are the footer views (the load-more button or
			// the loading view), so clicks on them are ignored.
			if (arg2 >= dataList.size()) {
				return;
			}
			String productCode = dataList.get(arg2).dataMap.get("id");
			b.putString("productCode", productCode);
			intent.putExtras(b);
			intent.setClass(SearchActivity.this, ProductDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}

	};
	// 主界面填充图片数据，监听
	private B_UpdataImageViewBitmapListeren updataImageListeren = new B_UpdataImageViewBitmapListeren() {

		@Override
		public void updataBitmap(int position,
				HashMap<String, Bitmap> bitmaps,
				RelativeLayout rowLayout, B_ListData listData) {
			Read_SearchLayout layout = (Read_SearchLayout) rowLayout;
			layout.product_pic.setBackgroundResource(R.drawable.iv_bg);
			layout.product_pic.setPadding(2, 2, 2, 2);
			// The row's first image URL is the key into the bitmaps map.
			layout.product_pic.setImageBitmap(bitmaps.get(listData.imageUrl.get(0)));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.search);
		super.onCreate(savedInstanceState);
		city = this.getSharedPreferences("city_info", Context.MODE_PRIVATE);
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在提交数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
		dataList = new ArrayList<B_ListData>();
		layoutList = new ArrayList<RelativeLayout>();
		manageAdapter = new Read_SearchManageAdapter(this);
		adapter = manageAdapter.getAdapter(dataList, layoutList, "temp/");
		// 填充图片的调用方法
		adapter.setB_UpdataImageViewBitmapListeren(updataImageListeren);
		loading = (LayoutInflater.from(this)).inflate(R.layout.loading, null);
		tvSearchAllNum = (TextView) this.findViewById(R.id.tvSearchAllNum);
		lvSearch = (ListView) this.findViewById(R.id.lvSearch);
		// A cache colour hint of 0 is transparent, so the list does not paint a solid background
		// while it scrolls.
		lvSearch.setCacheColorHint(0);
		
		if (city != null && city.getString("cityname", null) != null) {
			String[] items = { b.getString("searchKey"), "time",page + "", "",city.getString("cityname", null).toString() };
			String parmsText = Helper.getString(items);
			Object[] methodparms = { "type", "strFunction", "parmList" };// 方法的参数名
			Object[] parms = { "ProductFactory", "SearchProduct", parmsText };// 方法参数
			Thread threads = new Thread(new SearchDwonLoad(myHandler, methodparms,parms, dataList, key, urlKey));
			threads.start();
		}
		// 滚动监听器
		lvSearch.setOnScrollListener(scrollListeren);
		// Item 点击事件
		lvSearch.setOnItemClickListener(itemListener);
	}

	@Override
	protected void onDestroy() {
		// Stops the adapter's image loading before the base activity is torn down.
		adapter.quitLoadingImage();
		super.onDestroy();
	}
}
