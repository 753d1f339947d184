/*
 * Shows one coupon's details and lets the user ask for the coupon to be sent to a phone number.
 * onCreate shows a progress dialog and starts a CouponsDetailDwonLoad thread; its reply comes back
 * to myHandler as what 1 and fills the text views. butLoad opens the CouponsLoad input dialog.
 * Confirming that dialog with a phone number starts a CouponsLoadDwon thread, whose what 2 reply
 * becomes an alert. One ProgressDialog is shared by both requests, and the handler closes it after
 * any reply.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.dialog.CouponsLoad;
import com.sy.lovehome.dialog.OnDialogListeren;
import com.sy.lovehome.download.CouponsDetailDwonLoad;
import com.sy.lovehome.download.CouponsLoadDwon;
import com.sy.lovehome.entity.CouponsDetail;
import com.sy.lovehome.hepler.Helper;

/**
 * Description :优惠券详情<br/>
 */
public class CouponsDetailActivity extends BaseActivity {
	Button butLoad;

	TextView tvTitle, tvCotent, tvStartTime, tvEndTime, tv_Address;

	SharedPreferences city, user_info;

	private ProgressDialog dialog = null;

	/**
	 * The handler replaces this with the object from a what 1 message, and that object may be
	 * null.
	 */
	CouponsDetail couponsDetail = new CouponsDetail();

	/**
	 * This handler is created on the main thread while the activity is built, so replies posted
	 * from the download threads run here, where views can be changed. A what 1 message carries the
	 * coupon detail and a what 2 message carries the send result.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				couponsDetail = (CouponsDetail) bundle
						.getSerializable("couponsDetail");
				if (couponsDetail != null) {
					tvTitle.setText(couponsDetail.getTitle());
					tvCotent.setText(couponsDetail.getMessage());
					tvStartTime.setText(couponsDetail.getBeginTime());
					tvEndTime.setText(couponsDetail.getEndTime());
				}
				break;
			case 2:
				String state = bundle.getString("state");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CouponsDetailActivity.this);
				// State "0" means the coupon was sent, and its OK button closes this screen. Any
				// other state shows the server's message and keeps the screen open.
				if (state.equals("0")) {
					builder.setTitle("操作提示").setMessage("恭喜您下载成功!")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).create().show();
				} else {
					String message = bundle.getString("message");
					builder.setTitle("操作提示").setMessage(message)
							.setPositiveButton("确定", null).create().show();
				}

			default:
				break;
			}
			// This runs for every message whatever its what value, so the shared progress dialog
			// closes as soon as any reply arrives.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.butLoad:
				CouponsLoadDialog.show();
				// A stored customerId counts as logged in. Only then is the stored tel value put
				// into the dialog's phone field.
				if (user_info != null
						&& user_info.getString("customerId", null) != null) {
					CouponsLoadDialog.edTel.setText(user_info.getString("tel",
							null));
				}

				break;

			default:
				break;
			}
		}
	};

	CouponsLoad CouponsLoadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.coupons_detail);
		super.onCreate(savedInstanceState);

		city = this.getSharedPreferences("city_info", 0);
		user_info = this.getSharedPreferences("user_info", 0);

		butLoad = (Button) findViewById(R.id.butLoad);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvCotent = (TextView) findViewById(R.id.tvCotent);
		tvStartTime = (TextView) findViewById(R.id.tvStartTime);
		tvEndTime = (TextView) findViewById(R.id.tvEndTime);
		tv_Address = (TextView) findViewById(R.id.tv_Address);

		if (b.getString("address") != null) {
			tv_Address.setText(b.getString("address") + "");
		}

		// This one dialog is reused for the send request, with a new message, so the handler's
		// single dismiss covers both requests.
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();

		butLoad.setOnClickListener(myOnClickListener);

		// Without a stored city name or an id no request starts, and the progress dialog stays
		// until the user cancels it, which setCancelable(true) allows.
		if (city != null && city.getString("cityname", null) != null
				&& b.getString("id") != null) {
			String[] parmList = { b.getString("id"),
					city.getString("cityname", null) };
			String parms1 = Helper.getString(parmList);

			// methodparms and parms pair by position: type is RebateFactory, strFunction is
			// GetCouponDetail, and parmList is the id and city name joined by Helper.
			Object[] methodparms = { "type", "strFunction", "parmList" };
			Object[] parms = { "RebateFactory", "GetCouponDetail", parms1 };

			new Thread(new CouponsDetailDwonLoad(myHandler, methodparms, parms))
					.start();
		}

		CouponsLoadDialog = new CouponsLoad(this, R.style.CustomDialogStyle);
		CouponsLoadDialog.setCanceledOnTouchOutside(true);

		OnDialogListeren onDialogListeren = new OnDialogListeren() {
			@Override
			public void setTextViewContent(Dialog dialog, View textView) {

			}

			@Override
			public void OnClick(Dialog dialog, View button, int position,
					boolean which, Object params) {
				if (dialog instanceof CouponsLoad) {
					// Every button closes the input dialog first. For butSure the phone number is
					// still read from its field after that.
					CouponsLoadDialog.dismiss();
					switch (button.getId()) {
					case R.id.butSure:
						if (CouponsLoadDialog.edTel.getText().toString().trim()
								.length() == 0) {
							Toast.makeText(CouponsDetailActivity.this,
									"请输入您的手机号码", Toast.LENGTH_LONG).show();
						} else {
							CouponsDetailActivity.this.dialog.setMessage("正在請求数据,请稍候...");
							CouponsDetailActivity.this.dialog.show();

							if (city != null
									&& city.getString("cityname", null) != null
									&& b.getString("id") != null) {
								// A logged-in user sends their customerId first. Otherwise an
								// empty string fills that slot, so the order stays customer,
								// coupon id, phone, city.
								if (user_info != null
										&& user_info.getString("customerId",
												null) != null) {
									String[] parmList = {
											user_info.getString("customerId",
													null),
											b.getString("id"),
											CouponsLoadDialog.edTel.getText()
													.toString().trim(),
											city.getString("cityname", null) };
									String parms1 = Helper
											.getString(parmList);

									Object[] methodparms = { "type",
											"strFunction", "parmList" };
									Object[] parms = {
											"RebateFactory",
											"SendCoupon",
											parms1 };

									new Thread(new CouponsLoadDwon(myHandler,
											methodparms, parms)).start();
								} else {
									String[] parmList = {
											"",
											b.getString("id"),
											CouponsLoadDialog.edTel.getText()
													.toString().trim(),
											city.getString("cityname", null) };
									String parms1 = Helper
											.getString(parmList);

									Object[] methodparms = { "type",
											"strFunction", "parmList" };
									Object[] parms = {
											"RebateFactory",
											"SendCoupon",
											parms1 };

									new Thread(new CouponsLoadDwon(myHandler,
											methodparms, parms)).start();
								}

							}
						}
						break;
					case R.id.butCacle:
						CouponsLoadDialog.dismiss();
						break;

					default:
						break;
					}
				}
			}

		};

		CouponsLoadDialog.setOnDialogListeren(onDialogListeren);

	}
}
