/*
 * Shows a product description as HTML in a WebView. onCreate shows a progress dialog and, when a
 * city name is stored, starts a ProductDescDownLoad thread with the categoryCode and the city. The
 * thread's what 1 reply is loaded into the WebView by myHandler, which closes the dialog after any
 * message.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sy.lovehome.download.ProductDescDownLoad;
import com.sy.lovehome.hepler.Helper;

/**
 * Description :商品属性特性<br/>
 */
public class DescribeActivity extends BaseActivity {

	WebView webProductdescribe;
	
	SharedPreferences city;

	private ProgressDialog dialog = null;

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// The description is read before the switch, so a what 1 message with no describe
			// entry leaves the page empty and still closes the dialog.
			String describe = bundle.getString("describe");

			switch (msg.what) {
			case 1:
				if (describe != null) {
					webProductdescribe.loadDataWithBaseURL(null, describe,
							"text/html", "utf-8", null);
				}
				break;
			default:
				break;
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.productdescribe);
		super.onCreate(savedInstanceState);

		city = this.getSharedPreferences("city_info", 0);

		webProductdescribe = (WebView) findViewById(R.id.webProductDetail);

		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();

		WebSettings ws = webProductdescribe.getSettings();
		ws.setUseWideViewPort(true);
		// The page starts at 70 percent scale, and the user can zoom with the built-in controls.
		webProductdescribe.setInitialScale(70);
		webProductdescribe.getSettings().setSupportZoom(true);
		webProductdescribe.getSettings().setBuiltInZoomControls(true);
		webProductdescribe.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		 
		// With no stored city name no thread starts, and only the user can cancel the progress
		// dialog.
		if (city!=null && city.getString("cityname", null)!=null) {
			String[] parmList = {b.getString("categoryCode"),city.getString("cityname", null) };
			String parms1 = Helper.getString(parmList);

			Object[] methodparms = { "type", "strFunction", "parmList" };
			Object[] parms = {
					"ProductFactory",
					"GetProductDetail",
					parms1 };

			new Thread(new ProductDescDownLoad(myHandler, methodparms,
					parms)).start();
		}

	}

	/**
	 * This closes a progress dialog that is still showing when the activity is destroyed, for
	 * example before any reply has arrived.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
