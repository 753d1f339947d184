/*
 * Lists the comments for the product's categoryCode a page at a time, taking the code from b. Each
 * onResume resets to page 1, shows a progress dialog and starts a ProductPingJianDwonLoad thread
 * with categoryCode, page and city name. myHandler appends the returned page to
 * listProductPingjia, rebinds the list and, while the "nums" value exceeds the current page, adds
 * a "load more" footer whose click increments page and requests the next one. A button opens
 * PingJiaActivity to write a comment, and the cart badge is refreshed from the saved cart.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.download.ProductPingJianDwonLoad;
import com.sy.lovehome.entity.ProductPingjia;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价
 */
public class ProductPingJiaActivity extends BaseActivity {
	/** 保存当前城市 */
	SharedPreferences city;
	ListView lvPingJia;
	Button butPingJia;
	private ProgressDialog dialog = null;
	/** 存放评价数据 */
	List<ProductPingjia> listProductPingjia = new ArrayList<ProductPingjia>();
	/** 存放评价临时数据 */
	List<ProductPingjia> listProductPingjiaTemp = new ArrayList<ProductPingjia>();
	MyBaseAdapter myBaseAdapter;
	/**
	 * Load-more footer; a new button is created for each loaded page that still has more after it.
	 */
	public Button but;
	/**
	 * 1-based page number sent with each request; set back to 1 when onResume clears the list.
	 */
	int page = 1;
	/**
	 * Footer built from the loading layout, shown while a further page is being fetched.
	 */
	View loading;

	/**
	 * what 1 carries the total page count as "nums" in the message data, while the page's rows
	 * come from the download class's static getter. The progress dialog is dismissed for any
	 * message.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				String num = bundle.getString("nums");
				listProductPingjiaTemp = ProductPingJianDwonLoad
						.getlistProductPingjiaInfo();
				if (listProductPingjiaTemp != null
						&& listProductPingjiaTemp.size() > 0) {
					// More pages remain when "nums" is above the page just loaded: nums "3" on
					// page 1 adds the load-more button; on page 3 both footers are removed.
					if (Integer.valueOf(num).intValue() > page) {
						lvPingJia.removeFooterView(loading);
						but = new Button(ProductPingJiaActivity.this);
						but.setText("加载更多....");
						lvPingJia.addFooterView(but);
						but.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lvPingJia.removeFooterView(but);
								lvPingJia.addFooterView(loading);
								// Incremented before building the request so the next page number
								// is sent; the loading footer replaces the button until the
								// handler runs.
								page++;
								if (city != null && city.getString("cityname", null) != null
										&& b.getString("categoryCode") != null) {
									String[] args = new String[] {
											b.getString("categoryCode"),
											String.valueOf(page),
											city.getString("cityname", null),
											 };
									String parms1 = Helper.getString(args);
									Object[] methodparms = { "type",
											"strFunction", "parmList" };
									Object[] parms = { "ProductFactory",
											"GetProductComments", parms1 };
									new Thread(new ProductPingJianDwonLoad(
											myHandler, methodparms, parms))
											.start();
								}
							}
						});
					} else {
						lvPingJia.removeFooterView(but);
						lvPingJia.removeFooterView(loading);
					}
					// Pages are appended, not replaced, so the list grows in request order.
					for (int i = 0; i < listProductPingjiaTemp.size(); i++) {
						listProductPingjia.add(listProductPingjiaTemp.get(i));
					}
					myBaseAdapter = new MyBaseAdapter();
					lvPingJia.setAdapter(myBaseAdapter);
					// Scrolls to the last row of the earlier pages: 10 old rows plus 10 new gives
					// 20 - 10 - 1, selecting index 9.
					lvPingJia.setSelection(listProductPingjia.size()
							- listProductPingjiaTemp.size() - 1);
				} else {
					// A null or empty page only shows a toast; rows from earlier pages stay shown.
					Toast.makeText(ProductPingJiaActivity.this,
							"此商品暂无评价！", Toast.LENGTH_LONG).show();
				}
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
		setContentView(R.layout.product_pingjia);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears earlier results so returning to the screen, e.g. after posting a comment, reloads
		// from page 1 instead of appending duplicates.
		if (listProductPingjia != null && listProductPingjia.size() > 0) {
			listProductPingjia.clear();
			page = 1;
			if (myBaseAdapter != null) {
				myBaseAdapter.notifyDataSetChanged();
			}
		}
		city = getSharedPreferences("city_info", 0);
		lvPingJia = (ListView) findViewById(R.id.lvPingJia);
		// Removes the load-more button left from a previous visit before a fresh load starts.
		if (but != null) {
			lvPingJia.removeFooterView(but);
		}
		lvPingJia.setCacheColorHint(0);
		butPingJia = (Button) this.findViewById(R.id.butPingJia);
		// 绑定数据
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
		/** 加载页面添加 */
		loading = LayoutInflater.from(ProductPingJiaActivity.this).inflate(
				R.layout.loading, null);
		// Without a saved city name or a categoryCode no request is sent and the dialog is
		// dismissed at once.
		if (city != null && city.getString("cityname", null) != null
				&& b.getString("categoryCode") != null) {
			// Argument order is categoryCode, page, city name, the same as the load-more request.
			String[] args = new String[] {
					b.getString("categoryCode"),
					String.valueOf(page),
					city.getString("cityname", null), };
			String parms1 = Helper.getString(args);
			Object[] methodparms = { "type", "strFunction", "parmList" };
			Object[] parms = { "ProductFactory", "GetProductComments", parms1 };
			new Thread(new ProductPingJianDwonLoad(myHandler, methodparms,
					parms)).start();
		} else {
			dialog.dismiss();
		}
		// 跳转到发表评价页面
		butPingJia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(ProductPingJiaActivity.this,
						PingJiaActivity.class);
				// Writes categoryCode back under the same key, so the value passed on to
				// PingJiaActivity is unchanged.
				b.putString("categoryCode", b
						.getString("categoryCode"));
				intent.putExtras(b);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				ProductPingJiaActivity.this.overridePendingTransition(0, 0);
			}
		});

		/** 更改购物车中的商品数量 */
		tvShopingNum = (TextView) this.findViewById(R.id.tvShopingNum);
		listtemp = Helper.getShoppingCarEntity(ProductPingJiaActivity.this,
				"shoppingCar");
		// The badge is set only when the cart has items; an empty cart leaves its current text and
		// background as they were.
		if (listtemp.size() > 0) {
			tvShopingNum.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_shopiing));
			tvShopingNum.setText(listtemp.size() + "");
		}
	}

	class MyBaseAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listProductPingjia.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * The rating string goes through Integer.parseInt, so a non-integer rating throws
		 * NumberFormatException while the row is drawn.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(ProductPingJiaActivity.this).inflate(
					R.layout.product_pingjia_item, null);
			TextView tvName = (TextView) v.findViewById(R.id.tvName);
			tvName.setText(listProductPingjia.get(position).getName());

			TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
			tvContent.setText(listProductPingjia.get(position)
					.getContent());

			TextView tvTime = (TextView) v.findViewById(R.id.tvTime);
			tvTime.setText(listProductPingjia.get(position)
					.getTime());

			RatingBar ratingBarpoint = (RatingBar) v
					.findViewById(R.id.ratingBarpoint);
			// 设置评分
			ratingBarpoint.setRating(Integer.parseInt(listProductPingjia
					.get(position).getRating()));
			return v;
		}
	}

}
