/*
 * Computes a fabric quantity from window width, window length and fabric width, then displays it
 * once a background CommitDwonload call posts back to myHandler. A Calculate tap checks the fields
 * are non-blank and computes area on the UI thread. For a logged-in user it then shows the
 * progress dialog and starts the upload thread. Otherwise it opens LoginActivity with login number
 * 8, and the result is never shown.
 */
package com.sy.lovehome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.download.CommitDwonload;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

/**
 * 布料计算
 * 
 */
public class Calculator_BuLiaoActivity extends Activity {

	EditText editTextChuangHuChang, EditTextChuangHuKuan, editTextBuLiaoKuan;
	Button butCalculator, butCancel;
	TextView tvJuan;
	SharedPreferences user_info;

	private ProgressDialog dialog = null;
	/**
	 * Set in onClick and displayed by handleMessage only when the message's what is 1.
	 */
	double area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_buliao);

		user_info = getSharedPreferences("user_info", MODE_PRIVATE);

		editTextChuangHuChang = (EditText) findViewById(R.id.editTextChuangHuChang);
		EditTextChuangHuKuan = (EditText) findViewById(R.id.EditTextChuangHuKuan);
		editTextBuLiaoKuan = (EditText) findViewById(R.id.editTextBuLiaoKuan);

		butCalculator = (Button) findViewById(R.id.butCalculator);
		butCancel = (Button) findViewById(R.id.butCancel);
		tvJuan = (TextView) findViewById(R.id.tvJuan);

		tvJuan.setTextColor(Color.RED);

		butCalculator.setOnClickListener(myOnClickListener);
		butCancel.setOnClickListener(myOnClickListener);

		// Cancelable, so a back press hides it while the upload thread keeps running and the
		// handler still fills tvJuan later.
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在计算数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);

	}

	/**
	 * Created during activity construction on the UI thread, so its messages are processed there
	 * even when sent from the worker thread; every message closes the dialog.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				tvJuan.setText(Helper.cutDecimal(area));
				break;
			}

			if (dialog != null)
				dialog.dismiss();

			super.handleMessage(msg);
		}
	};

	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.butCalculator:
				if (isCheck()) {
					try {
					// Evaluated left to right as ((window width + 0.3) × 2 ÷ fabric width) ×
					// (window length + 0.85), since 0.15 + 0.5 + 0.2 add to 0.85. Example: width
					// 1.5, fabric 2.8 and length 2.4 give 1.8 × 2 = 3.6, ÷ 2.8 ≈ 1.286, × 3.25 ≈
					// 4.18. A fabric width of 0 yields Infinity, not an exception.
					area = (Double.valueOf(EditTextChuangHuKuan.getText()
							.toString().trim()) + 0.3)
							* 2
							/ Double.valueOf(editTextBuLiaoKuan.getText()
									.toString().trim())
							* (0.15
									+ Double.valueOf(editTextChuangHuChang
											.getText().toString().trim())
									+ 0.5 + 0.2);
					} catch (NumberFormatException e) {
						Toast.makeText(Calculator_BuLiaoActivity.this, "请您填写参数数据!",
								Toast.LENGTH_LONG).show();
						// Exits the switch so no dialog, upload or login follows a parse failure.
						break;
					}

					if (TempUser.getUser() != null) {
						dialog.show();
						// Null if no customerId was ever saved in user_info.
						String[] customerIds = { user_info.getString(
								"customerId", null) };
						String parms1 = Helper.getString(customerIds);
						Object[] methodparms = { "type", "strFunction",
								"parmList" };
						Object[] parms = { "ShareFactory", "SendUseManagerInfo",
								parms1 };
						new Thread(new CommitDwonload(myHandler, methodparms,
								parms)).start();
					} else {
						// Login number 8 is stored before LoginActivity starts; the computed area
						// is not displayed on this path.
						DifferentLogin.setLoginNum(8);
						Intent intent = new Intent(Calculator_BuLiaoActivity.this,
								LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
				} else {
					Toast.makeText(Calculator_BuLiaoActivity.this, "请您填写参数数据!",
							Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.butCancel:
				// Clears window width and length only; the fabric width stays for the next
				// calculation.
				EditTextChuangHuKuan.setText("");
				editTextChuangHuChang.setText("");
				break;

			}

		}
	};

	/**
	 * Checks only that the three fields are non-blank; parsing errors are left to onClick.
	 */
	private boolean isCheck() {
		if (editTextChuangHuChang.getText().toString().trim().length() == 0
				|| EditTextChuangHuKuan.getText().toString().trim().length() == 0
				|| editTextBuLiaoKuan.getText().toString().trim().length() == 0
		) {
			return false;
		} else {
			return true;
		}
	}
}
