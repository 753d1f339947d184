/*
 * Shows two paged lists of shared cases, one for every case in the saved city and one for the
 * logged-in user's own cases, with two buttons switching which list is visible. AllCase and myCase
 * start a CaseShareDwnload thread that fills dataList or MydataList and reports to myHandler or
 * myCaseHandler. myHandler then picks the list from the reporting handler, adds or removes the
 * load-more footer, refreshes the adapter and dismisses the progress dialog. Clicking the footer
 * raises page or mypage and requests again. Scroll listeners load row images for the visible
 * range, item clicks open the detail screen with the row's id, and onDestroy stops image loading
 * for both adapters.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.bm.B_Adapter;
import com.bm.B_ListData;
import com.bm.B_UpdataImageViewBitmapListeren;
import com.sy.lovehome.download.CaseShareDwnload;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;
import com.sy.lovehome.list.Read_CaseShareLayout;
import com.sy.lovehome.list.Read_CaseShareManageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class CaseShareActivity extends BaseActivity {

	public Button but, Mybut;
	View loading;
	ListView lvCaseshare, lvMyCaseshare;
	SharedPreferences user_info, city;
	private ProgressDialog dialog = null;

	/**
	 * 通用类Adapter所使用参数
	 */
	private ArrayList<B_ListData> dataList = null;
	private ArrayList<RelativeLayout> layoutList = null;
	/**
	 * Field names read for each row, and the one field that holds the image URL, passed to the
	 * all-cases downloader.
	 */
	private String[] key = { "id", "imgURL", "title" };
	private String[] urlKey = { "imgURL" };

	/**
	 * The own-cases list has the same setup as the all-cases fields above, kept separate so the
	 * two lists page and refresh independently.
	 */
	private ArrayList<B_ListData> MydataList = null;
	private ArrayList<RelativeLayout> mylayoutList = null;
	private String[] mykey = { "id", "imgURL", "title" };
	private String[] myurlKey = { "imgURL" };

	private Read_CaseShareManageAdapter manageAdapter = null;
	private Read_CaseShareManageAdapter mymanageAdapter = null;
	private B_Adapter adapter = null;
	private B_Adapter Myadapter = null;
	private boolean isMyCase = false;
	Button butShare, but_All, but_My;
	/**
	 * Current page numbers, starting at 1 and raised by one on each load-more click.
	 */
	public int page = 1;
	public int mypage = 1;

	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:// 操作码数据处理
				String nums = bundle.getString("nums");
				// The list is chosen by the handler the request reported to, so a result lands on
				// the list it was requested for.
				boolean forMy = msg.getTarget() == myCaseHandler;
				if (forMy) {
					// The footer stays only while nums exceeds the current page: nums "3" with
					// mypage 1 keeps a load-more button, while nums "1", or no nums, removes both
					// footers.
					if (nums == null || Integer.valueOf(nums).intValue() <= mypage) {
						lvMyCaseshare.removeFooterView(Mybut);
						lvMyCaseshare.removeFooterView(loading);
					} else {
						lvMyCaseshare.removeFooterView(loading);
						// A new button replaces the loading view; clicking it swaps back to the
						// loading view before requesting the next page.
						Mybut = new Button(CaseShareActivity.this);
						Mybut.setText("加载更多....");
						lvMyCaseshare.addFooterView(Mybut);
						Mybut.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								lvMyCaseshare.removeFooterView(Mybut);
								lvMyCaseshare.addFooterView(loading);
								mypage++;
								myCase();

							}
						});

					}
				} else {
					if (nums == null || Integer.valueOf(nums).intValue() <= page) {
						lvCaseshare.removeFooterView(but);
						lvCaseshare.removeFooterView(loading);
					} else {
						lvCaseshare.removeFooterView(loading);
						but = new Button(CaseShareActivity.this);
						but.setText("加载更多....");
						lvCaseshare.addFooterView(but);
						but.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								lvCaseshare.removeFooterView(but);
								lvCaseshare.addFooterView(loading);
								page++;
								AllCase();
							}
						});

					}
				}
				if (forMy) {
					if (MydataList.size() > 0) {
						lvMyCaseshare.setAdapter(Myadapter);
						mymanageAdapter.updataAdapter(MydataList, mylayoutList, null);
						Myadapter.notifyDataSetChanged();
						// Scrolls to just before where the newest page starts: with 30 rows ss
						// becomes 15, the pre-decrement gives 14, and row 14 is selected; with 15
						// rows ss becomes 0, then -1, which maps to row 0.
						int ss = MydataList.size() - 15;
						lvMyCaseshare.setSelection(--ss == -1 ? 0 : ss);
					} else {
						// An empty list leaves the adapter unset and only shows a notice.
						Toast.makeText(CaseShareActivity.this, "暂时您没有案例分享！",
								2).show();
					}

				} else {
					if (dataList.size() > 0) {
						lvCaseshare.setAdapter(adapter);
						manageAdapter.updataAdapter(dataList, layoutList, null);
						adapter.notifyDataSetChanged();
						int ss = dataList.size() - 15;
						lvCaseshare.setSelection(--ss == -1 ? 0 : ss);
					} else {
						Toast.makeText(CaseShareActivity.this, "暂时没有案例分享！",
								2).show();
					}
				}
				break;
			}
			// The dialog is dismissed after every message, whatever its code.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	// Requests for the own cases report through this handler, so their results reach the "My" list.
	Handler myCaseHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The message is passed on unchanged, so its target is still this handler and
			// myHandler's getTarget test recognises it as a result for the own-cases list.
			myHandler.handleMessage(msg);
		}
	};

	View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.but_My:

				// Switching tabs swaps the two button backgrounds and fetches the own cases only
				// while that list is still empty; switching back later keeps the rows already
				// loaded.
				isMyCase = true;
				but_All.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_ordercurren));
				but_My.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_orderhistory));
				if (MydataList != null && MydataList.size() == 0) {
					myCase();
				}
				lvMyCaseshare.setVisibility(View.VISIBLE);
				lvCaseshare.setVisibility(View.GONE);
				break;

			case R.id.but_All:

				isMyCase = false;
				but_My.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_ordercurren));
				but_All.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_orderhistory));
				if (dataList != null && dataList.size() == 0) {
					AllCase();
				}
				lvMyCaseshare.setVisibility(View.GONE);
				lvCaseshare.setVisibility(View.VISIBLE);
				break;
			case R.id.butShare:
				// Sharing a case needs a logged-in user; otherwise the login screen opens with
				// login number 4.
				if (TempUser.getUser() != null) {
					intent.setClass(CaseShareActivity.this, CameraActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
				} else {
					DifferentLogin.setLoginNum(4);
					intent.setClass(CaseShareActivity.this, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and all lists and adapters are built before any
		// request starts, since the handler uses them when results arrive.
		setContentView(R.layout.caseshare);
		super.onCreate(savedInstanceState);
		dataList = new ArrayList<B_ListData>();
		MydataList = new ArrayList<B_ListData>();
		layoutList = new ArrayList<RelativeLayout>();
		mylayoutList = new ArrayList<RelativeLayout>();
		manageAdapter = new Read_CaseShareManageAdapter(this);
		mymanageAdapter = new Read_CaseShareManageAdapter(this);
		adapter = manageAdapter.getAdapter(dataList, layoutList, "temp/");
		// Both adapters use the "temp/" argument, and each gets its own bitmap listener below.
		Myadapter = mymanageAdapter.getAdapter(MydataList, mylayoutList, "temp/");
		adapter.setB_UpdataImageViewBitmapListeren(updataImageListeren);
		Myadapter.setB_UpdataImageViewBitmapListeren(MyupdataImageListeren);
		but_All = (Button) findViewById(R.id.but_All);
		but_My = (Button) findViewById(R.id.but_My);
		loading = LayoutInflater.from(this).inflate(R.layout.loading, null);
		lvCaseshare = (ListView) findViewById(R.id.lvCaseshare);
		lvMyCaseshare = (ListView) findViewById(R.id.lvMyCaseshare);
		lvCaseshare.setCacheColorHint(0);
		lvMyCaseshare.setCacheColorHint(0);
		lvMyCaseshare.setDivider(null);
		lvCaseshare.setDivider(null);
		butShare = (Button) findViewById(R.id.butShare);
		butShare.setOnClickListener(myOnClickListener);
		/**
		 * 操作提示
		 */
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();

		user_info = getSharedPreferences("user_info", MODE_PRIVATE);
		city = getSharedPreferences("city_info", MODE_PRIVATE);
		lvCaseshare = (ListView) findViewById(R.id.lvCaseshare);
		// When the string stored under "myCaseShare" equals "myCaseShare", the screen opens on the
		// own-cases tab and fetches that list first; otherwise it opens on all cases.
		if (b.getString("myCaseShare") != null && b.getString("myCaseShare").equals("myCaseShare")) {
			myCase();
			isMyCase = true;
			but_All.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_ordercurren));
			but_My.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_orderhistory));
			lvMyCaseshare.setVisibility(View.VISIBLE);
			lvCaseshare.setVisibility(View.GONE);
		} else {
			AllCase();
			isMyCase = false;
			but_My.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_ordercurren));
			but_All.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_orderhistory));
			lvMyCaseshare.setVisibility(View.GONE);
			lvCaseshare.setVisibility(View.VISIBLE);
		}
		lvCaseshare.setOnScrollListener(scrollListeren);
		lvCaseshare.setOnItemClickListener(itemListener);
		lvMyCaseshare.setOnScrollListener(myscrollListeren);
		lvMyCaseshare.setOnItemClickListener(myitemListener);
		but_My.setOnClickListener(myOnClickListener);
		but_All.setOnClickListener(myOnClickListener);
	}

	private void AllCase() {
		// Nothing is requested without a saved city name, so no result message follows and the
		// dialog is not dismissed here.
		if (city != null && city.getString("cityname", null) != null) {
			// The request parameters are an empty customer id, the page and the city name, joined
			// by Helper.getString; myCase sends the same function with the user's customerId in
			// the first slot.
			String str[] = { "", String.valueOf(page), city.getString("cityname", null).toString() };
			String parms1 = Helper.getString(str);
			Object[] methodparms = { "type", "strFunction", "parmList" };
			Object[] parms = { "ShareFactory", "GeExampleList", parms1 };
			new Thread(new CaseShareDwnload(myHandler, methodparms, parms, dataList, key, urlKey)).start();
		}
	}

	private void myCase() {
		// Without a logged-in user no request is made and the login screen opens with login number
		// 4, as for the share button.
		if (TempUser.getUser() != null) {
			if (city != null && city.getString("cityname", null) != null) {
				String str[] = { user_info.getString("customerId", null), String.valueOf(mypage),
						city.getString("cityname", null).toString() };
				String parms1 = Helper.getString(str);
				Object[] methodparms = { "type", "strFunction", "parmList" };
				Object[] parms = { "ShareFactory", "GeExampleList", parms1 };
				// Reporting to myCaseHandler rather than myHandler is what routes this result to
				// the own-cases list.
				new Thread(new CaseShareDwnload(myCaseHandler, methodparms, parms, MydataList, mykey, myurlKey)).start();
			}
		} else {
			DifferentLogin.setLoginNum(4);
			intent.setClass(CaseShareActivity.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
	}

	/**
	 * Set once images have been requested for the first visible rows or once a touch scroll
	 * starts; after that, images load only when scrolling stops.
	 */
	private boolean bool = false;
	private int firstVisibleItem = 0;
	private int visibleItemCount = 0;
	private AbsListView.OnScrollListener scrollListeren = new AbsListView.OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				// On idle, images load for the last range recorded by onScroll: first row 3 with 5
				// visible asks for rows 3 up to 8.
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem + visibleItemCount);
			} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				bool = true;
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			CaseShareActivity.this.firstVisibleItem = firstVisibleItem;
			CaseShareActivity.this.visibleItemCount = visibleItemCount;
			if (!bool) {
				adapter.initLoadingImage(firstVisibleItem, firstVisibleItem + visibleItemCount);
			}
			// The field was just assigned from the parameter, so this test reduces to a non-zero
			// visible count; the first callback with visible rows loads their images and sets the
			// flag.
			if (CaseShareActivity.this.visibleItemCount != 0 && CaseShareActivity.this.visibleItemCount == visibleItemCount) {
				bool = true;
			}
		}

	};
	/**
	 * State for the own-cases list, working exactly like bool and the two counters above.
	 */
	private boolean mybool = false;
	private int myfirstVisibleItem = 0;
	private int myvisibleItemCount = 0;
	private AbsListView.OnScrollListener myscrollListeren = new AbsListView.OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				Myadapter.initLoadingImage(myfirstVisibleItem, myfirstVisibleItem + myvisibleItemCount);
			} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				mybool = true;
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			CaseShareActivity.this.myfirstVisibleItem = firstVisibleItem;
			CaseShareActivity.this.myvisibleItemCount = visibleItemCount;
			if (!mybool) {
				Myadapter.initLoadingImage(firstVisibleItem, firstVisibleItem + visibleItemCount);
			}
			if (CaseShareActivity.this.myvisibleItemCount != 0 && CaseShareActivity.this.myvisibleItemCount == visibleItemCount) {
				mybool = true;
			}
		}

	};

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions at or past the data size belong to the load-more or loading footer, which
			// opens nothing.
			if (position >= dataList.size()) {
				return;
			}
			String productCode = dataList.get(position).dataMap.get("id");
			b.putString("productCode", productCode);
			intent.putExtras(b);
			intent.setClass(CaseShareActivity.this, CaseShareDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}

	};

	private AdapterView.OnItemClickListener myitemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens the detail screen with the clicked row's id stored as productCode.
			String productCode = MydataList.get(position).dataMap.get("id");
			b.putString("productCode", productCode);
			intent.putExtras(b);
			intent.setClass(CaseShareActivity.this, CaseShareDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}

	};
	private B_UpdataImageViewBitmapListeren updataImageListeren = new B_UpdataImageViewBitmapListeren() {

		@Override
		public void updataBitmap(int position, HashMap<String, Bitmap> bitmaps, RelativeLayout rowLayout, B_ListData data) {
			Read_CaseShareLayout layout = (Read_CaseShareLayout) rowLayout;
			layout.product_pic.setImageBitmap(bitmaps.get(data.imageUrl.get(0)));
		}
	};

	private B_UpdataImageViewBitmapListeren MyupdataImageListeren = new B_UpdataImageViewBitmapListeren() {

		@Override
		public void updataBitmap(int position, HashMap<String, Bitmap> bitmaps, RelativeLayout rowLayout, B_ListData data) {
			Read_CaseShareLayout layout = (Read_CaseShareLayout) rowLayout;
			layout.product_pic.setImageBitmap(bitmaps.get(data.imageUrl.get(0)));
		}
	};

	@Override
	protected void onDestroy() {
		// Image loading stops on both adapters before the activity is torn down.
		adapter.quitLoadingImage();
		Myadapter.quitLoadingImage();
		super.onDestroy();
	}
}
