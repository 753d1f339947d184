/*
 * Shows the subcategories of the category code passed in the launching intent's extras, then opens
 * the detail screen for the row the user taps. onCreate shows a progress dialog and starts a
 * ProductClassifyOneDownLoad thread with the category code, the saved city name and myHandler. The
 * handler reads the result from that class's static getter, binds it through MyBaseAdapter and
 * dismisses the dialog. onResume refreshes the cart badge and sets up the search box, which saves
 * new keywords under "keywords_info" before opening SearchActivity. Every navigation retargets the
 * same launching intent.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.download.ProductClassifyOneDownLoad;
import com.sy.lovehome.entity.Keywords;
import com.sy.lovehome.entity.ProductClassfy;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类
 */
public class ProductClassifyTwo extends Activity implements View.OnClickListener {
	/**
	 * Launching intent, reused and retargeted for every navigation below, so extras put into it
	 * (the breadcrumb bundle, searchKey) go on to whichever screen opens next.
	 */
	Intent intent;
	/**
	 * Extras of the launching intent; onCreate reads "name" and "categoryCode" from it without a
	 * null check, so the activity must be started with extras.
	 */
	Bundle bundle;
	/** 记录用户当前选择的城市 */
	SharedPreferences city;
	/** 控件定义 */
	ImageView imageViewShouYe, imageViewClassify, imageViewShoppingCar,
			imageViewMore, imageViewMyCenter;
	/** 购物车商品数量 */
	TextView tvShopingNum;
	/** 关键字列表 */
	List<Keywords> listKeywords;
	/** 搜索输入框 */
	AutoCompleteTextView editSearch = null;
	/** 搜索按钮 */
	Button ivSearch = null;
	/** 清除所有联想词 */
	ImageView ivDelete = null;
	/** 放置关键字实体 */
	Keywords keywords = null;
	/** 临时存放商品信息列表 */
	List<TempShoppingCar> listtemp;
	/** 控制当前位置的显示与隐藏 */
	LinearLayout linearLayout5 = null;
	/** 当前位置名称 */
	TextView tvLocation = null;
	/** 通过进度框显示当前数据加载 */
	private ProgressDialog dialog = null;
	/** 绑定商品分类的listview */
	ListView lvProductClassifyOne;
	/** 定义商品分类对象 */
	List<ProductClassfy> listproductClassfy = new ArrayList<ProductClassfy>();

	/**
	 * Created only after a successful download; it reads listproductClassfy directly, so rows
	 * always reflect whatever list that field holds.
	 */
	MyBaseAdapter myBaseAdapter;

	/**
	 * Runs on the main thread. what 1 means the download finished and the result is taken from the
	 * download class's static getter; what 10 shows a network error toast. Any message, including
	 * unknown codes, dismisses the progress dialog.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				listproductClassfy = ProductClassifyOneDownLoad
						.getListClassfyInfo();
				// A null or empty result leaves the list without an adapter and only shows a
				// failure toast.
				if (listproductClassfy != null && listproductClassfy.size() > 0) {
					myBaseAdapter = new MyBaseAdapter();
					lvProductClassifyOne.setAdapter(myBaseAdapter);
				} else {
					// 获取数据失败
					Toast.makeText(ProductClassifyTwo.this, "获取数据失败,请重试!",
							2).show();
				}
				break;
			case 10:
				Toast.makeText(ProductClassifyTwo.this, "网络异常,请重试!",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_classify);
		intent = this.getIntent();
		bundle = intent.getExtras();
		city = getSharedPreferences("city_info", 0);
		imageViewShouYe = (ImageView) this.findViewById(R.id.imageViewShouYe);
		imageViewClassify = (ImageView) this
				.findViewById(R.id.imageViewClassify);
		imageViewShoppingCar = (ImageView) this
				.findViewById(R.id.imageViewShoppingCar);
		imageViewMore = (ImageView) this.findViewById(R.id.imageViewMore);
		imageViewMyCenter = (ImageView) this
				.findViewById(R.id.imageViewMyCenter);
		linearLayout5 = (LinearLayout) this.findViewById(R.id.linearLayout5);
		tvLocation = (TextView) this.findViewById(R.id.tvLocation);
		// A non-null "name" is the breadcrumb of parent category names; having one reveals the
		// location bar.
		if (bundle.getString("name") != null) {
			linearLayout5.setVisibility(View.VISIBLE);
			tvLocation.setText(bundle.getString("name") + "");
		}
		lvProductClassifyOne = (ListView) this
				.findViewById(R.id.lvProductClassifyOne);
		// 绑定生活商品分类数据
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
		if (bundle.getString("categoryCode") != null) {
			// Request arguments are ordered categoryCode then saved city name; cityname is null if
			// none was saved.
			String[] args = new String[] { bundle.getString("categoryCode"),
					city.getString("cityname", null) };
			String parms1 = Helper.getString(args);
			// Parallel arrays: each name in methodparms pairs with the value at the same index in
			// parms, here type=ProductFactory, strFunction=GetProductSort, parmList=the joined
			// args.
			Object[] methodparms = { "type", "strFunction", "parmList" };
			Object[] parms = { "ProductFactory", "GetProductSort", parms1 };
			new Thread(new ProductClassifyOneDownLoad(myHandler, methodparms,
					parms)).start();
		}
		lvProductClassifyOne
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes listproductClassfy directly, which holds because the
						// list view has no header views.
						String categoryCode = listproductClassfy.get(position)
								.getCategoryCode();
						// Copies the incoming extras so keys other than categoryCode and name also
						// reach the detail screen.
						Bundle next = new Bundle(bundle);
						next.putString("categoryCode", categoryCode);
						String name = bundle.getString("name");
						// Builds the breadcrumb: incoming name "Food" and clicked row "Fruit" give
						// "Food|Fruit"; with no incoming name it is just "Fruit".
						next.putString("name", (name == null ? "" : name + "|")
								+ listproductClassfy.get(position).getName());
						intent.putExtras(next);
						intent.setClass(ProductClassifyTwo.this,
								ProductClassifyDetail.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						ProductClassifyTwo.this.overridePendingTransition(0, 0);
					}
				});

		imageViewShouYe.setOnClickListener(this);
		imageViewShoppingCar.setOnClickListener(this);
		imageViewMore.setOnClickListener(this);
		imageViewMyCenter.setOnClickListener(this);
	}

	/**
	 * Home, my-center and more finish this activity after starting the target; the shopping car
	 * keeps it on the back stack. The classify icon gets no listener, so tapping it does nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageViewShouYe:
			intent.setClass(ProductClassifyTwo.this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			ProductClassifyTwo.this.overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewMyCenter:
			intent.setClass(ProductClassifyTwo.this, MyCenterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			ProductClassifyTwo.this.overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.imageViewShoppingCar:
			intent.setClass(ProductClassifyTwo.this, ShoppingCarActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			ProductClassifyTwo.this.overridePendingTransition(0, 0);
			break;
		case R.id.imageViewMore:
			intent.setClass(ProductClassifyTwo.this, MoreActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			ProductClassifyTwo.this.overridePendingTransition(0, 0);
			finish();
			break;
		}
	}

	/**
	 * Runs on every return to the screen, so the cart badge and saved keywords reflect changes
	 * made elsewhere; all search listeners are reassigned each time.
	 */
	@Override
	protected void onResume() {
		city = getSharedPreferences("city_info", 0);
		/** 更改购物车中的商品数量 */
		tvShopingNum = (TextView) this.findViewById(R.id.tvShopingNum);
		listtemp = Helper.getShoppingCarEntity(ProductClassifyTwo.this,
				"shoppingCar");
		// With items the badge shows their count over the cart icon, e.g. 3 items gives "3"; an
		// empty cart clears both text and background.
		if (listtemp.size() > 0) {
			tvShopingNum.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_shopiing));
			tvShopingNum.setText(listtemp.size() + "");
		} else {
			tvShopingNum.setBackgroundDrawable(null);
			tvShopingNum.setText("");
		}
		/** 搜索框关键字显示 */
		listKeywords = Helper.getEntity(ProductClassifyTwo.this, "keywords_info");
		/** 输入框部分 */
		editSearch = (AutoCompleteTextView) this.findViewById(R.id.editSearch);
		ivDelete = (ImageView) this.findViewById(R.id.ivDelete);
		if (listKeywords != null && listKeywords.size() > 0) {
			ivDelete.setVisibility(View.VISIBLE);
		} else {
			ivDelete.setVisibility(View.GONE);
		}
		ivSearch = (Button) this.findViewById(R.id.ivSearch);
		// Tapping the field fills the dropdown with all saved keywords in saved order and opens it
		// with showDropDown; with a threshold of 100, typing alone needs 100 characters before
		// filtering suggests anything.
		editSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listKeywords != null && listKeywords.size() > 0) {
					String[] COUNTRIES = new String[listKeywords.size()];
					for (int i = 0; i < listKeywords.size(); i++) {
						COUNTRIES[i] = listKeywords.get(i).getKeyword()
								.toString();
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							ProductClassifyTwo.this,
							android.R.layout.simple_dropdown_item_1line,
							COUNTRIES);
					editSearch.setAdapter(adapter);
					editSearch.setThreshold(100);
					editSearch.showDropDown();
				} else {
					return;
				}
			}
		});
		// 清除商品搜索信息
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listKeywords != null && listKeywords.size() > 0) {
					// Confirming empties the in-memory list, saves the empty list over the stored
					// one and hides the clear icon; cancelling changes nothing.
					new AlertDialog.Builder(ProductClassifyTwo.this)
							.setTitle("操作提示")
							.setMessage("确定要删除已搜索过的关键字吗?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											ivDelete.setVisibility(View.GONE);
											listKeywords
													.removeAll(listKeywords);
											Helper.saveEntity(
													ProductClassifyTwo.this,
													listKeywords,
													"keywords_info");
										}
									}).setNegativeButton("取消", null).create()
							.show();
				} else {
					return;
				}
			}
		});

		ivSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so "  tea " and "tea" count as the same keyword; an all-space entry is
				// treated as empty.
				String search = editSearch.getText().toString().trim();
				if (search.length() == 0) {
					Toast.makeText(ProductClassifyTwo.this, "请输入关键字",
							2).show();
				} else {
					// isExist stays true only when no saved keyword equals the search, and only
					// then is it appended; e.g. saved ["tea"], search "rice" gives ["tea","rice"],
					// while searching "tea" again adds nothing.
					if (listKeywords != null && listKeywords.size() > 0) {
						boolean isExist = true;
						for (int i = 0; i < listKeywords.size(); i++) {
							if (listKeywords.get(i).getKeyword()
									.equals(search)) {
								isExist = false;
								break;
							}
						}
						if (isExist) {
							keywords = new Keywords();
							keywords.setKeyword(search);
							listKeywords.add(keywords);
							Helper.saveEntity(ProductClassifyTwo.this,
									listKeywords, "keywords_info");
						}
						Helper.saveEntity(ProductClassifyTwo.this,
								listKeywords, "keywords_info");
					} else {
						// With no saved list, the first keyword is stored alone through
						// saveSingleEntity, and a fresh list is started so later searches on this
						// screen append to it.
						listKeywords = new ArrayList<Keywords>();
						keywords = new Keywords();
						keywords.setKeyword(search);
						Helper.saveSingleEntity(ProductClassifyTwo.this,
								keywords, "keywords_info");
						listKeywords.add(keywords);
					}
					// searchKey is put on the shared intent, so it stays in the extras of later
					// navigations from this screen.
					intent.putExtra("searchKey", search);
					intent.setClass(ProductClassifyTwo.this,
							SearchActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					ProductClassifyTwo.this.overridePendingTransition(0, 0);
				}
			}
		});
		super.onResume();
	}

	/**
	 * Dismisses the progress dialog so it is not left showing for a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Row adapter over listproductClassfy; each row shows only the category name.
	 */
	class MyBaseAdapter extends BaseAdapter {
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
			// Inflates a new row on every call; convertView is not reused.
			View v = LayoutInflater.from(ProductClassifyTwo.this).inflate(
					R.layout.product_classify_item, null);
			TextView tvProductClassfyName = (TextView) v
					.findViewById(R.id.tvProductClassfyName);
			tvProductClassfyName.setText(listproductClassfy.get(position)
					.getName());
			return v;
		}
	}
}
