/*
 * Drives the order-confirmation screen. It reads the saved shopping cart, city, user and default
 * address from SharedPreferences. Background threads fetch the priced cart, the coupons and the
 * self-pickup points, and each result is rendered when its thread reports back through myHandler.
 * Delivery mode, payment type, coupon and expected date are gathered from radio groups, a spinner
 * and a date dialog into fields. Submitting takes two round trips: the commit button first asks
 * for the city ID of the address's city (message 10), and only that reply builds and sends the
 * order, whose outcome arrives as message 4.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.dialog.ChooseSongHuoCityDialog;
import com.sy.lovehome.download.GetCityIDDownLoad;
import com.sy.lovehome.download.OrderCityDwonLoad;
import com.sy.lovehome.download.OrderCommitDwonLoad;
import com.sy.lovehome.download.OrderCouponsdDownLoad;
import com.sy.lovehome.download.SureOrderDwonLoad;
import com.sy.lovehome.entity.OrderCity;
import com.sy.lovehome.entity.OrderCouponsd;
import com.sy.lovehome.entity.ShoppingOrder;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.hepler.BMapApiApp;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//确认订单
public class SureOrderActivity extends BaseActivity{
	
	
	/**
	 * Reusable alert, used only to show the error message of a failed city lookup in handler case
	 * 10.
	 */
	AlertDialog ad;
	Button butCommit;
	EditText editCode,editPass;
	ImageView ivDelete;
	Spinner spinnerCoupone;
	LinearLayout linearLayoutOrder_Product;//包装商品的线性布局
	TextView tvTotalMoney,tvShowName,tvShowChooseAddress;//总金额
	RelativeLayout relatChooseAddress;//选择送货地址的相对布局布局
	TextView tvShowAddres;//显示默认送货地址
	TextView tvShowAddressLeft;
	/**
	 * Cart entries from the "shoppingCar" store, reloaded in onCreate, in onResume and when pickup
	 * points are requested; its first entry supplies the product city and provider ID sent to the
	 * server.
	 */
	List<TempShoppingCar> listtemp;
	/**
	 * Assigned in onResume, which always runs before any click, so the submit path can read it
	 * without a null check.
	 */
	SharedPreferences address_info;
	RadioButton radziti,radhome;
	RadioGroup groupQuHuo;
	TextView tvstrPreSendGoodsTime;//期望送货时间
	
	RadioGroup groupPay;
	RadioButton RadLine,RadBank;
	CheckBox RadZhangHu;
	
	/**
	 * c holds today with the clock fields cleared; c1 is the following day and only seeds the date
	 * picker.
	 */
	Calendar c,c1;
	private ProgressDialog dialog = null,dialogOrder=null;
	
	int strAccountFlag=0;//1动用 0不动用
	
	/**
	 * These three lists are replaced wholesale by handler results; coupon indices line up with
	 * spinner positions and city indices with pickup dialog rows.
	 */
	List<ShoppingOrder> listShoppingOrdert=new ArrayList<ShoppingOrder>();
	List<OrderCouponsd> listOrderCouponsd=new ArrayList<OrderCouponsd>();
	List<OrderCity> listOrderCity=new ArrayList<OrderCity>();
	
	/**
	 * JSON form of the cart, built once in onCreate; it stays null when the cart is empty, which
	 * makes submit validation fail.
	 */
	String product = null;
	String strPayTypeName="网上支付";//支付类型：网上支付或展厅付款
	/**
	 * Starts as home delivery to match radhome; the commit handler recomputes it from the radio
	 * buttons anyway.
	 */
	String strSendGoodsType="送货到家";
	/**
	 * Empty for home delivery; for pickup it holds the chosen pickup address in parentheses and is
	 * appended to the address sent with the order.
	 */
	String tempAddress="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sure_order);
		super.onCreate(savedInstanceState);
		ad = new AlertDialog.Builder(SureOrderActivity.this).create();
		// city and user_info are inherited fields; later requests read "cityname", "customerId"
		// and "loginName" from them.
		city = getSharedPreferences("city_info", Context.MODE_PRIVATE);
		user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		//初始化日期选择窗
		c=Calendar.getInstance();
		c.set(Calendar.HOUR, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);				
		c1=Calendar.getInstance();
		// The Calendar is lenient by default, so adding one to the last day of a month rolls over,
		// e.g. day 31 + 1 becomes the 1st of the next month.
		c1.set(Calendar.DATE, c.get(Calendar.DATE)+1);
		c1.set(Calendar.HOUR, 0);
		c1.set(Calendar.MINUTE, 0);
		c1.set(Calendar.SECOND, 0);
		c1.set(Calendar.MILLISECOND, 0);
		
		// Shared loading dialog; its message is rewritten before the pickup-point and city
		// lookups, and the handler dismisses it after every message.
		dialog = new ProgressDialog(SureOrderActivity.this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		
		// Shown only while an order submission is in flight and closed in handler case 4.
		dialogOrder = new ProgressDialog(SureOrderActivity.this);
		dialogOrder.setTitle("操作提示");
		dialogOrder.setMessage("正在提交订单数据,请稍候...");
		dialogOrder.setIndeterminate(false);
		dialogOrder.setCancelable(true);
		
		tvTotalMoney=(TextView) findViewById(R.id.tvTotalMoney);
		
		relatChooseAddress=(RelativeLayout) findViewById(R.id.relatChooseAddress);
		tvShowAddres=(TextView) findViewById(R.id.tvShowAddress);
		tvShowName=(TextView) findViewById(R.id.tvShowName);
		spinnerCoupone=(Spinner) findViewById(R.id.spinnerCoupone);
		linearLayoutOrder_Product=(LinearLayout) findViewById(R.id.linearLayoutOrder_Product);
		editCode=(EditText) findViewById(R.id.editCode);
		editPass=(EditText) findViewById(R.id.editPass);
		tvShowChooseAddress=(TextView) findViewById(R.id.tvShowChooseAddress);
		groupQuHuo=(RadioGroup) findViewById(R.id.groupQuHuo);
		radziti=(RadioButton) findViewById(R.id.radziti);
		radhome=(RadioButton) findViewById(R.id.radhome);
		butCommit=(Button) findViewById(R.id.butCommit);
		tvstrPreSendGoodsTime=(TextView) findViewById(R.id.tvstrPreSendGoodsTime);
		groupPay=(RadioGroup) findViewById(R.id.groupPay);
		RadLine=(RadioButton) findViewById(R.id.RadLine);
		RadBank=(RadioButton) findViewById(R.id.RadBank);
		RadZhangHu=(CheckBox) findViewById(R.id.RadZhangHu);
		ivDelete=(ImageView) findViewById(R.id.ivDelete);
		groupQuHuo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id= group.getCheckedRadioButtonId();

	                switch(id){
	                case R.id.radziti:
	                	// Pickup points already downloaded are reused, so the server is queried
	                	// only the first time.
	                	if(listOrderCity!=null&&listOrderCity.size()>0)
	                	{
		                	// The dialog is built further down in onCreate, but this listener only
		                	// fires on a user tap, by which time it exists.
		                	chooseSongHuoCityDialog.show();
		        			chooseSongHuoCityAdapter = new ChooseSongHuoCityAdapter();
		        			chooseSongHuoCityDialog.lv_prompt_Dialog.setAdapter(chooseSongHuoCityAdapter);
		        			// Unlike the handler's copy, this click does not set strSendGoodsType;
		        			// butCommit derives it from radziti before submitting, so the value
		        			// sent is still correct.
		        			chooseSongHuoCityDialog.lv_prompt_Dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    					@Override
		    					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
		    						chooseSongHuoCityDialog.dismiss();
		    						tvShowChooseAddress.setVisibility(View.VISIBLE);
		    						tvShowChooseAddress.setText(listOrderCity.get(arg2).getAddress());
		    					}
		    				});
	                	}else
	                	{
	                		dialog.setMessage("正在读取自提点数据,请稍候...");
	            			dialog.show();
	                		// Pickup points are looked up for the product city of the first cart
	                		// entry; the reply arrives as message 3.
	                		listtemp=Helper.getShoppingCarEntity(SureOrderActivity.this, "shoppingCar");
	                		String[] str = {listtemp.get(0).getProductCityId()};
	                		String parms1 = Helper.getString(str);
	                		Object[] methodparms = { "type", "strFunction", "parmList" };
	                		Object[] parms = { "ProductFactory", "GetLogisticsDeliveryAddressList", parms1 };
	                		new Thread(new OrderCityDwonLoad(myHandler, methodparms, parms)).start();
	                	}
	                	break;
	                case R.id.radhome:
	                	strSendGoodsType="送货到家";
	                	// Clearing and hiding the pickup text matters because butCommit wraps that
	                	// text into tempAddress only when radziti is checked.
	                	tvShowChooseAddress.setText("");
	                	tvShowChooseAddress.setVisibility(View.GONE);
	                	break;
	                }
			}
		});
		//初始化自提点选择对话框
				chooseSongHuoCityDialog = new ChooseSongHuoCityDialog(SureOrderActivity.this, R.style.CustomDialogStyle);
				chooseSongHuoCityDialog.setCanceledOnTouchOutside(true);
		
		groupPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id= group.getCheckedRadioButtonId();

	                switch(id){
	                case R.id.RadLine:
	                	strPayTypeName="网上支付";
	                	break;
	                case R.id.RadBank:
	                	strPayTypeName="展厅付款";
	                	break;
	                }
			}
		});
		//选择优惠卷条码显示在edittext
		spinnerCoupone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 indexes listOrderCouponsd directly because the spinner adapter is built
				// from that list in the same order.
				editCode.setText(listOrderCouponsd.get(arg2).getCode());
				editPass.setText(listOrderCouponsd.get(arg2).getPassword());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		//加载购物车内的数据信息
		listtemp = Helper.getShoppingCarEntity(SureOrderActivity.this,
				"shoppingCar");// 购物车数据
		// Pricing is requested only for a non-empty cart and only when a city name is saved; the
		// reply arrives as message 1.
		if (listtemp != null && listtemp.size() > 0) {
			dialog.show();
			// 将数据转化为json字符串
			String str1 = "product";
			String str2 = "productCode";
			String str3 = "productNums";
			String str4 = "cityid";
			String str5 = "providerId";
			String str6 = "prodcutPrice";
			// The six strings are the JSON key names handed to Helper.AyyayList2Json along with
			// the cart entries.
			product = Helper.AyyayList2Json(listtemp, str1, str2, str3, str4,str5,str6);
			if(city!=null&&city.getString("cityname", null)!=null)
			{
				String[] str = { product,city.getString("cityname",null)};
				String parms1 = Helper.getString(str);
				Object[] methodparms = { "type", "strFunction", "parmList" };
				Object[] parms = { "ProductFactory", "GetShopCar", parms1 };
				new Thread(new SureOrderDwonLoad(myHandler, methodparms, parms))
						.start();
			}
		}
		//加载优惠卷数据
		String[] str = { user_info.getString("customerId", null),city.getString("cityname", null)};
		String parms1 = Helper.getString(str);
		Object[] methodparms = { "type", "strFunction", "parmList" };
		Object[] parms = { "ProductFactory", "GetCoupons", parms1 };
		new Thread(new OrderCouponsdDownLoad(myHandler, methodparms, parms))
		.start();
		//设置监听
		relatChooseAddress.setOnClickListener(myOnClickListener);
		tvstrPreSendGoodsTime.setOnClickListener(myOnClickListener);
		butCommit.setOnClickListener(myOnClickListener);
		ivDelete.setOnClickListener(myOnClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//导航
		tvShopingNum=(TextView) findViewById(R.id.tvShopingNum);
    	listtemp=Helper.getShoppingCarEntity(this, "shoppingCar");
    	if(listtemp.size()>0)
    	{
    		tvShopingNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shopiing));
    		tvShopingNum.setText(listtemp.size()+"");
    	}
    	//加载默认的地址信息
		address_info = getSharedPreferences("address_info",Context.MODE_PRIVATE);
    	if(address_info!=null&&address_info.getString("address", null)!=null)
    	{
    		tvShowAddres.setText(address_info.getString("address", null));
    		tvShowName.setText(address_info.getString("name", null));
    	}
	}

	/**
	 * Created on the main thread, so every branch below may touch views; the download threads only
	 * deliver messages to it.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				String totalPrice=bundle.getString("totalPrice");
				listShoppingOrdert=SureOrderDwonLoad.getlistShoppingOrdertInfo();
				if(totalPrice!=null)
				{
					// 0xffff0000 is opaque red in ARGB.
					tvTotalMoney.setTextColor(0xffff0000);
					tvTotalMoney.setText("￥ "+Helper.getDoulbeValue(totalPrice, 2));
				}
				//动态填充商品
                if(listShoppingOrdert!=null&&listShoppingOrdert.size()>0)
                {
                	// One order_product row is inflated and appended per product; existing rows in
                	// the layout are not cleared first.
                	for(int i=0;i<listShoppingOrdert.size();i++)
                	{
                		//获取订单商品的视图
                		View v=LayoutInflater.from(SureOrderActivity.this).inflate(R.layout.order_product, null);
                		//填充数据
                		TextView tvName=(TextView) v.findViewById(R.id.tvName);
                		tvName.setText(listShoppingOrdert.get(i).getName());
                		TextView tvNums=(TextView) v.findViewById(R.id.tvNums);
                		tvNums.setText("数量:"+listShoppingOrdert.get(i).getNums());
                		TextView tvPrice=(TextView) v.findViewById(R.id.tvPrice);
                		tvPrice.setText("￥ "+Helper.getDoulbeValue(listShoppingOrdert.get(i).getProductPrice(), 2));
                		linearLayoutOrder_Product.addView(v);
                	}
                }
				break;
			case 2:
				listOrderCouponsd=OrderCouponsdDownLoad.getlistOrderCouponsdInfo();
                if(listOrderCouponsd!=null&&listOrderCouponsd.size()>0)
                {
                	List<CharSequence> list =new ArrayList<CharSequence>();
                	for(int i=0;i<listOrderCouponsd.size();i++)
                	{
                		list.add(listOrderCouponsd.get(i).getCode());
                	}
                	// Codes are added in list order, which keeps spinner positions equal to
                	// listOrderCouponsd indices.
                	ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(SureOrderActivity.this, android.R.layout.simple_spinner_item, list);
        			// 设置下拉列表的风格
        			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        			spinnerCoupone.setAdapter(adapter);
                }else
                {
                	Toast.makeText(SureOrderActivity.this, "暂时没有可用优惠券,可自行输入优惠券号和密码!", 2).show();
                }
                break;
			case 3:
				listOrderCity=OrderCityDwonLoad.getlistOrderCityInfo();
				if(listOrderCity!=null&&listOrderCity.size()>0)
				{
	                	chooseSongHuoCityDialog.show();
	        			chooseSongHuoCityAdapter = new ChooseSongHuoCityAdapter();
	        			chooseSongHuoCityDialog.lv_prompt_Dialog.setAdapter(chooseSongHuoCityAdapter);
	        			chooseSongHuoCityDialog.lv_prompt_Dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    					@Override
	    					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
	    						chooseSongHuoCityDialog.dismiss();
	    						tvShowChooseAddress.setVisibility(View.VISIBLE);
	    						tvShowChooseAddress.setText(listOrderCity.get(arg2).getAddress());
		                	    // Only a choice made here marks the order as pickup; closing the
		                	    // dialog without a choice leaves the field as it was.
		                	    strSendGoodsType="展厅自提";
	    					}
	    				});
				}else
				{
					// Checking radhome fires groupQuHuo's listener, whose radhome branch clears
					// and hides the pickup address.
					radziti.setChecked(false);
					radhome.setChecked(true);
					Toast.makeText(SureOrderActivity.this, "没有自提点!", Toast.LENGTH_LONG).show();
				}
				break;
			case 4:
				String state=bundle.getString("state");
				AlertDialog.Builder buidler = new AlertDialog.Builder(
						SureOrderActivity.this);
				// A state of "0" is treated as success; anything else, including a missing state,
				// shows the server's message.
				if (state!=null&&state.equals("0")) {
					//清空购物车
					listtemp.removeAll(listtemp);
					Helper.saveShoppingCarEntity(SureOrderActivity.this, listtemp, "shoppingCar");
			        final String id=bundle.getString("id");
			        String code=bundle.getString("code");
					buidler.setTitle("操作提示")
					.setMessage("恭喜您下单成功！您的订单号:"+code)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									//关闭购物车页面
                                    if(BMapApiApp.getActivityShopping()!=null){
                                    	BMapApiApp.getActivityShopping().finish();
                                    }
									// intent and b are inherited fields reused across navigations;
									// the order ID comes from the reply's "id".
									b.putString("orderID", id);
								    intent.putExtras(b);
								    intent.setClass(SureOrderActivity.this, OrderDetailActivity.class);							
								    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								    startActivity(intent);	
								    overridePendingTransition(0, 0);
								    finish();
								}
							}).create()
					// 创建对话框
					.show();
				} else {
					String message=bundle.getString("message");
					buidler.setTitle("操作提示").setMessage("下单失败:"+message)
							.setPositiveButton("确定", null).create().show();
				}
				// Closed on both success and failure so the submission spinner never stays up.
				dialogOrder.dismiss();//关闭下单窗口
				break;
			case 10:
				// A city ID means the lookup succeeded and the order can be sent; otherwise any
				// message is shown and nothing is submitted.
				if(bundle.getString("cityid")!=null)
				{	
					dialogOrder.show();
			    	// Seventeen values in a fixed order, passed to Helper.getString as an unnamed
			    	// array: the address gets tempAddress appended, slot twelve is always empty
			    	// and the account flag is sent as "0" or "1".
			    	String[] str = { user_info.getString("customerId", ""),user_info.getString("loginName", ""),listtemp.get(0).getProviderId(),bundle.getString("cityid"),strPayTypeName,
						strSendGoodsType,tvstrPreSendGoodsTime.getText().toString().trim(),address_info.getString("name", ""),address_info.getString("address", "")+tempAddress,address_info.getString("zip", ""),
						address_info.getString("mobile", ""),"",editCode.getText().toString().trim(),editPass.getText().toString().trim(),
						strAccountFlag+"",product,city.getString("cityname", "")};
					System.out.println("str---?" + str.toString());
					String parms1 = Helper.getString(str);
					Object[] methodparms = { "type", "strFunction", "parmList" };
				    Object[] parms = { "OrderFactory", "SubmitOrder", parms1 };
                    new Thread(new OrderCommitDwonLoad(myHandler, methodparms, parms)).start();
				}else if(bundle.getString("message")!=null)
				{
					ad.setTitle("操作提示");
					ad.setMessage(bundle.getString("message"));
					ad.setButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ad.dismiss();
						}
					});
					ad.show();
				}
				break;
			}
			// Runs after every message, including those whose request never showed this dialog.
			if(dialog!=null)
			{
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//选择送货地址
			case R.id.relatChooseAddress:
				// The "setting" extra is passed to AddressActivity; onResume re-reads address_info
				// when this screen comes back.
				intent.setClass(SureOrderActivity.this, AddressActivity.class);
				b.putString("setting", "setting");
				intent.putExtras(b);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				break;
			case R.id.tvstrPreSendGoodsTime:
				//定义一个日期选择对话框
				View vv=getLayoutInflater().inflate(R.layout.datapicker, null);
				final DatePicker dp=(DatePicker) vv.findViewById(R.id.datePicker1);
				// The picker opens on tomorrow, taken from c1.
				dp.init(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DATE), null);
				new AlertDialog.Builder(SureOrderActivity.this).setTitle("请选择时间").setView(vv)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// DatePicker months start at zero, so a picked month index of 2 is
								// written as 3.
								tvstrPreSendGoodsTime.setText(dp.getYear()+"-"+(dp.getMonth()+1)+"-"+dp.getDayOfMonth());
							}
						}).setNegativeButton("取消", null).show();
				break;
			case R.id.ivDelete:
				// Clearing both fields leaves the coupon empty, though the spinner keeps its
				// selection.
				editCode.setText("");
				editPass.setText("");
				break;	
			//提交按钮
			case R.id.butCommit:
				//判断事送货到家还是到店自提
				if(radhome.isChecked())
				{
					strSendGoodsType="送货到家";
					tempAddress="";
				}
				else if(radziti.isChecked())
				{ 	
					strSendGoodsType="展厅自提";
					// For example, a pickup address of B shop makes tempAddress "(B shop)", which
					// is added after the user's own address.
					tempAddress="("+tvShowChooseAddress.getText().toString().trim()+")";
				}
				// tvShowName is filled only once a default address has been loaded in onResume, so
				// this check also requires an address; product is null when the cart was empty at
				// onCreate.
				if (tvstrPreSendGoodsTime.getText().toString().trim().length() != 0&& strPayTypeName.length() != 0
						&& strSendGoodsType.length() != 0 && tvShowName.getText().toString().trim().length() != 0
						&& product != null && product.length() != 0) {
					//判断账户是否动用
					if(RadZhangHu.isChecked())
					{
						strAccountFlag=1;
					}else
					{
						strAccountFlag=0;
					}
					//根据城市名获取城市id
					dialog.setMessage("正在匹配城市,请稍候...");
					dialog.show();
					// The order's city ID is resolved from the address's "city" entry; the reply
					// arrives as message 10, which performs the actual submission.
					String[] str = { address_info.getString("city", null)};
					String parms1 = Helper.getString(str);
					Object[] methodparms = { "type", "strFunction", "parmList" };
					Object[] parms = { "BaseFactory", "GetCityIdByName", parms1 };
					new Thread(new GetCityIDDownLoad(myHandler, methodparms, parms)).start();
				}else
				{
					Toast.makeText(SureOrderActivity.this, "请填写订单信息!", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};
		
		/**
		 * Built in onCreate and shown both from the radio listener and from handler case 3.
		 */
		ChooseSongHuoCityDialog chooseSongHuoCityDialog;
		ChooseSongHuoCityAdapter chooseSongHuoCityAdapter;

		// 自适应自提点适配器
		class ChooseSongHuoCityAdapter extends BaseAdapter {

			/**
			 * The adapter is created only after listOrderCity is known to be non-empty, and its
			 * count follows that list.
			 */
			@Override
			public int getCount() {
				return listOrderCity.size();
			}

			@Override
			public Object getItem(int position) {
				// getItem and getItemId return placeholders because the item click listeners use
				// the position directly.
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
			        // A fresh prompt_item view is inflated on every call; convertView is not
			        // reused.
			        View v=LayoutInflater.from(SureOrderActivity.this).inflate(R.layout.prompt_item, null);
			        TextView tvCityName=(TextView) v.findViewById(R.id.tvCityName);
			        tvCityName.setText(listOrderCity.get(position).getName());
			        TextView tvAddress=(TextView) v.findViewById(R.id.tvAddress);
			        tvAddress.setText(listOrderCity.get(position).getAddress());
				return v;
			}

		}

};
