/*
 * Shows the after-sales notes for one product category. onCreate binds three text views, shows a
 * progress dialog and, when b has a categoryCode, starts ProductShouHouDwonLoad on a background
 * thread with that code and the saved city name. The reply comes back through myHandler, which
 * fills in each note that is present and then closes the dialog. When there is no categoryCode, no
 * request is sent and the dialog is closed at once.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.sy.lovehome.download.ProductShouHouDwonLoad;
import com.sy.lovehome.hepler.Helper;

/**
 * 产品售后
 *
 */
public class ProductShouHouActivity extends BaseActivity{
     SharedPreferences city; //存放省市以及其他信息
	 TextView  tvorderGoodsNote;
	 TextView  tvsendbackGoodsNote;
	 TextView  tvsendGoodsNote;
	 private ProgressDialog dialog=null;//(正在读取数据...)动画
	 
	  /**
	   * Built when the activity is created, so it runs on the UI thread and may touch views. Only
	   * message 1 with state "0" changes any text. A note that is null or empty leaves its view
	   * showing the layout's own text.
	   */
	  Handler myHandler=new Handler(){
		public void handleMessage(Message msg){
			Bundle bundle=msg.getData();
			switch(msg.what){				
				case 1:
					String state=bundle.getString("state");
					if(state!=null && state.equals("0")){     
						String orderGoodsNote=bundle.getString("orderGoodsNote");
						String sendbackGoodsNote=bundle.getString("sendbackGoodsNote");
						String sendGoodsNote=bundle.getString("sendGoodsNote");
						if(orderGoodsNote!=null && !orderGoodsNote.equals("")){
							tvorderGoodsNote.setText(orderGoodsNote+""); 
						}
						if(sendbackGoodsNote!=null && !sendbackGoodsNote.equals("")){
							tvsendbackGoodsNote.setText(sendbackGoodsNote+""); 
						}
						if(sendGoodsNote!=null && !sendGoodsNote.equals("")){
							tvsendGoodsNote.setText(sendGoodsNote+""); 	
						}																
					}
			      }
				
				// Runs for any message and any state, so a failed reply still closes the dialog.
				if(dialog!=null){
					dialog.dismiss();
				 }
			 super.handleMessage(msg);
		  }		
	    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.product_shouhou);
		super.onCreate(savedInstanceState);
		 city=this.getSharedPreferences("city_info",Context.MODE_PRIVATE);
		 tvorderGoodsNote=(TextView) this.findViewById(R.id.tvorderGoodsNote);
		 tvsendbackGoodsNote=(TextView) this.findViewById(R.id.tvsendbackGoodsNote);
		 tvsendGoodsNote=(TextView) this.findViewById(R.id.tvsendGoodsNote);
		 dialog=new ProgressDialog(this);
		  dialog.setTitle("操作提示");
		  dialog.setMessage("正在读取数据,请稍候...");
		  dialog.setIndeterminate(false); 
	      dialog.setCancelable(true);		
	      dialog.show();
	      if(this.b.getString("categoryCode")!=null){
	    	  // cityname is null until something has stored it in city_info, and it is sent as it
	    	  // is.
	    	  String[]items={this.b.getString("categoryCode"),city.getString("cityname", null)};
	   		  String parmsText=Helper.getString(items);
	   		  Object[]methodparms={"type","strFunction","parmList"};//方法的参数名 
	   		  Object[]parms={"ProductFactory","GetOrderGoodsNotes",parmsText};//方法参数
	   		  Thread threads=new Thread(new ProductShouHouDwonLoad(myHandler,methodparms,parms));		   
	   		  threads.start();	
	   	  }else{
	   		  dialog.dismiss();
	   	  }
		 
	}
	 

}
