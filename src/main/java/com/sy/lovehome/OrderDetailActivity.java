/*
 * Shows one order's details and lets the user pay for it. onCreate opens a progress dialog and
 * starts an OrderDetailDwonLoad thread that reports back to myHandler. On message 1 the handler
 * fills the summary fields and adds one inflated row per product line. It then starts
 * TuanGouThread, which loads each product image and posts message 2 with that row's index so the
 * bitmap is set on the handler's thread. The pay button opens the payment screen with request code
 * 100, and onActivityResult reports success only for result code 10.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinapnr.payment2.Payment;
import com.chinapnr.payment2.PluginSetting;
import com.sy.lovehome.download.AsyncImageLoader;
import com.sy.lovehome.download.OrderDetailDwonLoad;
import com.sy.lovehome.entity.OrderDetail;
import com.sy.lovehome.entity.OrderDetail_url;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>Description: 订单详情</p>
 */
public class OrderDetailActivity extends BaseActivity {
	
	TextView  tvState,tvCode,tvdiscountDeduction,tvdeliverFee,tvfactPayNumber,tvaccountBalance,
	          tvNums,tvMoney,tvName,tvAddress,tvLianXin,tvSongHuo,tvZhifu;
	
	
	LinearLayout linearOrderProudtc;
	Button butPingJia,butPay;
	
	/**
	 * Preferences file "city_info", which supplies "cityname" for the detail request and "citytel"
	 * for the payment setup.
	 */
	SharedPreferences city;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.orderdetail);
	
		super.onCreate(savedInstanceState);
		
		//读取数据时显示进度框
        dialog = new ProgressDialog(this);
        dialog.setTitle("操作提示");
        dialog.setMessage("正在读取数据,请稍候...");
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        // Dismissed at the end of handleMessage, so it closes after the first message of any kind
        // arrives.
        dialog.show();
		
        city = getSharedPreferences("city_info", Context.MODE_PRIVATE);
        
        tvdiscountDeduction=(TextView)findViewById(R.id.tvdiscountDeduction);
        tvdeliverFee=(TextView)findViewById(R.id.tvdeliverFee);
        tvfactPayNumber=(TextView)findViewById(R.id.tvfactPayNumber);
        tvaccountBalance=(TextView)findViewById(R.id.tvaccountBalance);
        
		tvCode=(TextView)findViewById(R.id.tvCode);
		tvState=(TextView)findViewById(R.id.tvState);
		tvNums=(TextView)findViewById(R.id.tvNums);
		tvMoney=(TextView)findViewById(R.id.tvMoney);
		tvName=(TextView)findViewById(R.id.tvName);
		tvAddress=(TextView)findViewById(R.id.tvAddress);
		tvLianXin=(TextView)findViewById(R.id.tvLianXin);
		tvSongHuo=(TextView)findViewById(R.id.tvSongHuo);
		tvZhifu=(TextView)findViewById(R.id.tvZhifu);
		butPingJia=(Button)findViewById(R.id.butPingJia);
		butPay=(Button)findViewById(R.id.butPay);
		
		linearOrderProudtc=(LinearLayout)findViewById(R.id.linearOrderProudtc);
		
		// Without an "orderID" entry no request is started, so no handler message arrives to close
		// the dialog.
		if (b.getString("orderID")!=null) {
			
			//参数
			String[] orderParams = {b.getString("orderID"),city.getString("cityname",null).toString()};
			String parms1 = Helper.getString(orderParams);
			
			
	        // Names and values pair up by position: type is "OrderFactory", strFunction is
	        // "GetOrderDetail" and parmList is parms1.
	        Object[] methodparms ={"type", "strFunction", "parmList"};
	        Object[] parms = { "OrderFactory", 
	        				   "GetOrderDetail", 
	        				   parms1};
	        // The download runs off the UI thread; results come back only through myHandler
	        // messages.
	        new Thread(new OrderDetailDwonLoad(myHandler, methodparms, parms))
					.start();
			
		}
		
		
		//事件绑定
		butPay.setOnClickListener(myOnClickListener);
		
	}
	/***********************************************************************************************/
	
	//加载图片类
	private AsyncImageLoader loader = new AsyncImageLoader();
	private ProgressDialog dialog = null;
	///////////////////////////listView////////////////////////////////////////////
	OrderDetail orderDetail =new OrderDetail();
	/**
	 * Product lines, image placeholders and image views are filled in step, so index i refers to
	 * the same product in all three lists.
	 */
	List<OrderDetail_url> listOrderDetail_ur =new ArrayList<OrderDetail_url >();
    List<Bitmap> listBitTuanGou =new ArrayList<Bitmap>();
	List<ImageView> listView=new ArrayList<ImageView>();
	
	/**
	 * Running total of item quantities across all product rows, shown in the summary tvNums.
	 */
	int nums=0;
	/**
	 * Created as a field during activity construction, so it handles messages on the thread that
	 * constructed the activity.
	 */
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			Bundle bundle = msg.getData();
			
			switch (msg.what) {
			
			case 1://如果即时等到数据 那么就加载数据

				orderDetail = (OrderDetail)bundle.getSerializable("orderDetail");
				// Product rows come from a static getter on OrderDetailDwonLoad, not from the
				// message bundle.
				listOrderDetail_ur=OrderDetailDwonLoad.getlistOrderDetail_urlInfo();
				
				if (orderDetail!=null) {
					
					tvCode.setText(orderDetail.getCode());
					tvState.setText(orderDetail.getOrderstate());
					
					// The pay button is shown only when the state text is exactly "等待付款".
					if (!orderDetail.getOrderstate().equals("等待付款")) {
						butPay.setVisibility(View.GONE);
					}else {
					    butPay.setVisibility(View.VISIBLE);
					}
					
					
					// indexOf(".")>0 requires a dot after at least one digit. For example, "12"
					// has no dot and becomes "￥12.00", while a value with a dot goes to
					// Helper.getDoulbeValue with 2 and gets a "￥ " prefix.
					if (orderDetail.getProductAmount().indexOf(".")>0) {
						tvMoney.setText("￥ "+Helper.getDoulbeValue(orderDetail.getProductAmount(), 2));
					}else {
						tvMoney.setText("￥"+orderDetail.getProductAmount()+".00");
					}
					tvMoney.setTextColor(Color.RED);
					
					tvName.setText(orderDetail.getReceiveName());
					tvAddress.setText(orderDetail.getReceiveAddress());
					tvLianXin.setText(orderDetail.getReceiveCon());
					tvSongHuo.setText(orderDetail.getReceiveDriver());
					tvZhifu.setText(orderDetail.getPayType());
					
				// Cuts the fee to two decimals instead of rounding it. For "8.456" the dot is at 1
				// and the length 5 is at least 4, so substring(0,4) gives "￥8.45". A shorter value
				// keeps only its integer part and gets ".00" appended.
				if (orderDetail.getDeliverFee().indexOf(".")>0) {
						
						if (orderDetail.getDeliverFee().length()>=orderDetail.getDeliverFee().indexOf(".")+3) {
							tvdeliverFee.setText("￥"+(orderDetail.getDeliverFee().substring(0, orderDetail.getDeliverFee().indexOf(".")+3)));
						}else {
							tvdeliverFee.setText("￥"+(orderDetail.getDeliverFee().substring(0, orderDetail.getDeliverFee().indexOf("."))+".00"));
						}
						
					} else {
						tvdeliverFee.setText("￥"+orderDetail.getDeliverFee()+".00");
					}
					tvdeliverFee.setTextColor(Color.RED);
					
					
					if (orderDetail.getFactPayNumber().indexOf(".")>0) {
						tvfactPayNumber.setText("￥ "+Helper.getDoulbeValue(orderDetail.getFactPayNumber(), 2));
					}else {
						tvfactPayNumber.setText("￥"+orderDetail.getFactPayNumber()+".00");
					}
					tvfactPayNumber.setTextColor(Color.RED);
					
					
					if (orderDetail.getDiscountDeduction().indexOf(".")>0) {
						tvdiscountDeduction.setText("￥ "+Helper.getDoulbeValue(orderDetail.getDiscountDeduction(), 2));
					}else {
						tvdiscountDeduction.setText("￥"+orderDetail.getDiscountDeduction()+".00");
					}
					tvdiscountDeduction.setTextColor(Color.RED);
					
					
					if (orderDetail.getAccountBalance().indexOf(".")>0) {
						tvaccountBalance.setText("￥ "+Helper.getDoulbeValue(orderDetail.getAccountBalance(), 2));
					}else {
						tvaccountBalance.setText("￥"+orderDetail.getAccountBalance()+".00");
					}
					tvaccountBalance.setTextColor(Color.RED);
					
					
				}
				
				//检测集合是否有数据//
				if (listOrderDetail_ur!=null&&listOrderDetail_ur.size()>0) {
					
					//逐个添加商品项
					for (int i = 0; i < listOrderDetail_ur.size(); i++) {
					
						
						//图片占位
						Bitmap bit = null;
					    // Adds a null placeholder so TuanGouThread can later call set(i) on an
					    // index that already exists.
					    listBitTuanGou.add(bit);
					
					    
						View v = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.orderdetai_item, null);
						
						
						//大图
						ImageView ivProduct = (ImageView) v.findViewById(R.id.ivProduct);
						ivProduct.setTag(i);
						
						//名称
						TextView tvName = (TextView) v.findViewById(R.id.tvName);
						tvName.setText(listOrderDetail_ur.get(i).getName());
						
						//现价
						TextView tvPrice = (TextView) v.findViewById(R.id.tvPrice);
						tvPrice.setTextColor(Color.RED);
						// Uses the same cut-to-two-decimals rule as the delivery fee.
						if (listOrderDetail_ur.get(i).getPrice().indexOf(".")>0) {
							
							if (listOrderDetail_ur.get(i).getPrice().length()>=listOrderDetail_ur.get(i).getPrice().indexOf(".")+3) {
								tvPrice.setText("￥"+(listOrderDetail_ur.get(i).getPrice().substring(0, listOrderDetail_ur.get(i).getPrice().indexOf(".")+3)));
							}else {
								tvPrice.setText("￥"+(listOrderDetail_ur.get(i).getPrice().substring(0, listOrderDetail_ur.get(i).getPrice().indexOf("."))+".00"));
							}
							
						}else {
							tvPrice.setText("￥"+listOrderDetail_ur.get(i).getPrice()+".00");
						}
						
						//数量
						TextView tvNums = (TextView) v.findViewById(R.id.tvNums);
						tvNums.setText("数量:"+listOrderDetail_ur.get(i).getNums());
						// Expects the quantity to contain a dot and keeps the part before it. For
						// example, "3.00" gives substring(0,1) "3", which adds 3 to nums.
						nums=nums+Integer.parseInt((listOrderDetail_ur.get(i).getNums().substring(0, listOrderDetail_ur.get(i).getNums().indexOf("."))));

						// 添加商品项
						linearOrderProudtc.addView(v);
						//加载图片组
						listView.add(ivProduct);
					}
					
					// Appending "" passes a String, since setText with an int would be read as a
					// resource id.
					tvNums.setText(nums+"");
					
					//加载图片
					TuanGouThread.start();
					
				}
				
				break;
				
			
			// arg2 holds the row index that the image thread has just filled.
			case 2:
				//加载
				int aa=msg.arg2;
				listView.get(aa).setImageBitmap(listBitTuanGou.get(aa));
				break;
				
			default:
				break;
			}
			
			// Runs after every message, including each image message.
			if (dialog != null) {
				dialog.dismiss();
			}
			
			super.handleMessage(msg);
			
		}
		
		
	};
	
	//加载图片
	 Thread TuanGouThread = new Thread() {
		// A Thread object can be started only once, so this loop runs at most once per activity.
		public void run() {
			try {
				
				for (int i = 0; i < listOrderDetail_ur.size(); i++) {
					//设置数据
					Bitmap bit=Helper.getUri(listOrderDetail_ur.get(i).getImgUrl().toString());
					// The bitmap is stored before the message is sent, so the handler reads the
					// loaded image and not the placeholder.
					listBitTuanGou.set(i, bit);
					System.out.println(bit);
					
					//发送消息
					Message msg = new Message();
					msg.what = 2;
					msg.arg2=i;
					myHandler.sendMessage(msg);
				}

			} catch (Exception e) {
				// Any exception ends the loop, and the remaining rows keep no image.
				e.printStackTrace();
			}
		};
	};
	
	//事件响应类
		View.OnClickListener myOnClickListener=new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.butPay:
						// Builds the payment plugin settings from a pay URL carrying this order's
						// id, plus the city phone number stored in preferences.
						PluginSetting pluginSetting = new PluginSetting("http://member.shop.example/chinapnr/Payorder.aspx?id="+b.getString("orderID"), city.getString("citytel", null));      
				        Intent intentpay =  new Intent(OrderDetailActivity.this , Payment.class);     
				        // The Payment activity receives the settings under the "chinapnr" extra
				        // key.
				        intentpay.putExtra("chinapnr", pluginSetting);   
				        // Request code 100 is the value onActivityResult checks for.
				        OrderDetailActivity.this.startActivityForResult(intentpay, 100);
						break;
				
				}
					
			
			}
			
		};
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		// Success needs both request code 100 and result code 10. Any other combination, including
		// other request codes, shows the failure dialog.
		if (requestCode==100&&resultCode==10) {
			builder.setTitle("操作提示").setMessage("交易成功!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					OrderDetailActivity.this.finish();
				}
			}).create().show();
		}else {
			builder.setTitle("操作提示").setMessage("交易失败!").setPositiveButton("确定", null).create().show();
		}
		
	super.onActivityResult(requestCode, resultCode, data);
	}
}
