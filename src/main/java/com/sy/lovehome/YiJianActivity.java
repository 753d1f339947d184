/*
 * Lets a user type feedback and send it, or dial a phone number stored under citytel in the
 * city_info preferences. onCreate reads the preferences, binds the views and builds a progress
 * dialog. One click listener handles the dial text, the phone text and the submit button. A
 * submission needs a logged-in user: it shows the progress dialog and starts a YiJianDwonLoad
 * thread with the customer id and the trimmed text. myHandler acts only on what 1, showing success
 * or the returned message, and it dismisses the progress dialog for every message.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sy.lovehome.download.YiJianDwonLoad;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

/**
 * 我的建议界面
 * 
 */
public class YiJianActivity extends BaseActivity {

	TextView tvClickMe;
	Button btnYiJian;
	EditText edYiJian;
	TextView TextVPhone;

	SharedPreferences sp, city, user_info;

	private ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.yijian);
		super.onCreate(savedInstanceState);
		user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		city = getSharedPreferences("city_info", Context.MODE_PRIVATE);
		tvClickMe = (TextView) findViewById(R.id.tvClickMe);
		btnYiJian = (Button) findViewById(R.id.btnYiJian);
		edYiJian = (EditText) findViewById(R.id.edYiJian);
		TextVPhone = (TextView) findViewById(R.id.TextVPhone);
		// Without a stored citytel, the phone view keeps its layout text and colour, and the dial
		// action uses that text instead.
		if (city != null && city.getString("citytel", null) != null) {
			TextVPhone.setTextColor(Color.RED);
			TextVPhone.setText(city.getString("citytel", null));
		}
		// Built once and reused for every submission. It is cancelable, so Back hides it, but the
		// worker thread keeps running.
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在提交意见,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);

		tvClickMe.setOnClickListener(myOnClickListener);
		btnYiJian.setOnClickListener(myOnClickListener);
		TextVPhone.setOnClickListener(myOnClickListener);
	}

	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bundle resb = msg.getData();
			switch (msg.what) {
			case 1:
				String scuss = resb.getString("state");
				// 提交成功的操作
				if (scuss != null && scuss.equals("0")) {
					new AlertDialog.Builder(YiJianActivity.this)
							.setTitle("操作提示").setMessage("意见提交成功!")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									overridePendingTransition(0, 0);
									finish();
								}
							}).create().show();
				} else {
					String message = resb.getString("message");
					new AlertDialog.Builder(YiJianActivity.this)
							.setTitle("操作提示").setMessage(message)
							.setPositiveButton("确定", null).create().show();
				}
				break;
			}

			// Runs after the switch, so the dialog closes even for what values the switch ignores.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 设置监听事件
	 */
	View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvClickMe:
			case R.id.TextVPhone:
				// 点击拨打电话
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel://"
									+ TextVPhone.getText().toString().trim()));
					startActivity(intent);
				} catch (Exception e) {

				}
				break;

			case R.id.btnYiJian:
				// 点击提交意见按钮

				// 输入框为空的提示
				if (edYiJian.getText().toString().trim().length() == 0) {
					new AlertDialog.Builder(YiJianActivity.this)
							.setTitle("操作提示").setMessage("请输入您的宝贵意见!")
							.setPositiveButton("确定", null).create().show();
				} else {
					// A null user means nobody is logged in, and the click goes to the login
					// screen instead of sending.
					if (TempUser.getUser() != null) {
						dialog.show();
						// The customer id falls back to null if user_info never stored one.
						String[] values = {
								user_info.getString("customerId", null),
								edYiJian.getText().toString().trim(), };
						String parmList = Helper.getString(values);
						// Paired by position with parms: type is BaseFactory, strFunction is
						// SetRecommand, and parmList is the packed string.
						Object[] methodparms = { "type", "strFunction",
								"parmList" };
						Object[] parms = { "BaseFactory", "SetRecommand",
								parmList };
						new Thread(new YiJianDwonLoad(myHandler, methodparms,
								parms)).start();
					} else {
						intent.setClass(YiJianActivity.this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
				}
				break;
			}
		}
	};
}
