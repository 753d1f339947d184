/*
 * Estimates how much coating a room needs. The click listener takes the wall area plus the
 * ceiling, less windows and doors, divides it by the coverage per unit in editTextFuGai, and
 * stores the result in area. A logged-in user then gets the progress dialog and a CommitDwonload
 * thread that reports usage for the stored customerId; anyone else is sent to LoginActivity. When
 * a message with what 1 arrives, myHandler shows the result, truncated to a whole number, in
 * tvJuan, and it always dismisses the dialog.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.download.CommitDwonload;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

public class Calculator_TuLiaoActivity extends Activity {

	EditText editTextHomeChang;
	EditText editTextHomeKuan;
	EditText EditTextHomeGao;
	EditText editTextMenGao;
	EditText EditTextMenKuan;
	EditText editTextChuangHuGao;
	EditText EditTextChuangHuKuan;
	EditText editTextMenNum;
	EditText EditTextChuangHuNum;
	EditText editTextFuGai;
	Button butCalculator;
	Button butCancel;
	/**
	 * Last computed coating amount; set by the click listener and displayed only by myHandler.
	 */
	double area;
	TextView tvJuan;
	SharedPreferences user_info;

	private ProgressDialog dialog = null;
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Truncates rather than rounds, so 1.36 is shown as "1".
					tvJuan.setText(""+ String.valueOf(area).substring(0, String.valueOf(area).indexOf(".")));
					break;
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	OnClickListener myOnClickListener = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.butCalculator:
					if (isCheck()) {
						try {
						// Walls (L + W) * H * 2 plus the ceiling L * W, minus windows and doors,
						// all divided by coverage. A 4 x 3 x 2.8 room with one 1.5 x 1.2 window,
						// one 2 x 0.9 door and coverage 35 gives (39.2 + 12 - 1.8 - 1.8) / 35 =
						// 1.36.
						area = (((Double.valueOf(editTextHomeChang.getText().toString().trim())
								+ Double.valueOf(editTextHomeKuan.getText().toString().trim()))
								* Double.valueOf(EditTextHomeGao.getText().toString().trim())
								* 2
								+ Double.valueOf(editTextHomeChang.getText().toString().trim())
								* Double.valueOf(editTextHomeKuan.getText().toString().trim()) -
								Double.valueOf(editTextChuangHuGao.getText().toString().trim())
										* Double.valueOf(EditTextChuangHuKuan.getText().toString().trim())
										* Double.valueOf(EditTextChuangHuNum.getText().toString().trim()) -
								Double.valueOf(editTextMenGao.getText().toString().trim())
										* Double.valueOf(EditTextMenKuan.getText().toString().trim())
										* Double.valueOf(editTextMenNum.getText().toString().trim())) / Double
								.valueOf(editTextFuGai.getText().toString().trim()));
						} catch (NumberFormatException e) {
							Toast.makeText(Calculator_TuLiaoActivity.this, "请您填写参数数据!", 1).show();
							// break leaves the switch, so no login screen or upload follows a
							// parse failure.
							break;
						}
						// A zero coverage gives Infinity, or NaN when the numerator is also zero,
						// instead of an exception, so such input is rejected here.
						if (Double.isInfinite(area) || Double.isNaN(area)) {
							Toast.makeText(Calculator_TuLiaoActivity.this, "请您填写参数数据!", 1).show();
							break;
						}
						// The login screen is tagged with 12 so it knows which calculator sent the
						// user; on this path the result stays unshown.
						if (TempUser.getUser() == null) {
							DifferentLogin.setLoginNum(12);//区分从不同的界面跳转到登陆界面
							Intent intent = new Intent(Calculator_TuLiaoActivity.this, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							overridePendingTransition(0, 0);
						} else {
							dialog.show();//显示转盘
							//提交使用信息到服务器
							String[] str = {user_info.getString("customerId", null)};
							String parms1 = Helper.getString(str);//customerid
							Object[] methodparms = new Object[]{"type", "strFunction", "parmList"};
							Object[] parms = new Object[]{"ShareFactory", "SendUseManagerInfo", parms1};
							// The result reaches tvJuan only through myHandler, after this thread
							// posts back.
							new Thread(new CommitDwonload(myHandler, methodparms, parms)).start();
						}
					} else {
						Toast.makeText(Calculator_TuLiaoActivity.this, "请您填写参数数据!", 1).show();
					}
					break;
				// Clears the room, door and window fields but leaves the coverage field
				// editTextFuGai as it is.
				case R.id.butCancel:
					editTextHomeChang.setText("");
					editTextHomeKuan.setText("");
					EditTextHomeGao.setText("");
					editTextMenGao.setText("");
					EditTextMenKuan.setText("");
					editTextChuangHuGao.setText("");
					EditTextChuangHuKuan.setText("");
					editTextMenNum.setText("");
					EditTextChuangHuNum.setText("");
					break;
				default:
					break;
			}
		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_tuliao);
		user_info = this.getSharedPreferences("user_info", 0);//读取SharedPreferences里面的值
		editTextHomeChang = (EditText) findViewById(R.id.editTextHomeChang);
		editTextHomeKuan = (EditText) findViewById(R.id.editTextHomeKuan);
		EditTextHomeGao = (EditText) findViewById(R.id.EditTextHomeGao);
		editTextMenGao = (EditText) findViewById(R.id.editTextMenGao);
		EditTextMenKuan = (EditText) findViewById(R.id.EditTextMenKuan);
		editTextChuangHuGao = (EditText) findViewById(R.id.editTextChuangHuGao);
		EditTextChuangHuKuan = (EditText) findViewById(R.id.EditTextChuangHuKuan);
		editTextMenNum = (EditText) findViewById(R.id.editTextMenNum);
		EditTextChuangHuNum = (EditText) findViewById(R.id.EditTextChuangHuNum);
		editTextFuGai = (EditText) findViewById(R.id.editTextFuGai);
		butCalculator = (Button) findViewById(R.id.butCalculator);
		butCancel = (Button) findViewById(R.id.butCancel);
		tvJuan = (TextView) findViewById(R.id.tvJuan);
		tvJuan.setTextColor(Color.RED);

		butCalculator.setOnClickListener(myOnClickListener);
		butCancel.setOnClickListener(myOnClickListener);

		//计算等待提示框
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在计算数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
	}

	/**
	 * Returns false when any of the ten inputs is blank after trimming; whether the text is a
	 * valid number is left to the parse in onClick.
	 */
	private boolean isCheck() {
		boolean check = true;
		if (editTextHomeChang.getText().toString().trim().length() == 0 ||
				editTextHomeKuan.getText().toString().trim().length() == 0 ||
				EditTextHomeGao.getText().toString().trim().length() == 0 ||
				editTextMenGao.getText().toString().trim().length() == 0 ||
				EditTextMenKuan.getText().toString().trim().length() == 0 ||
				editTextChuangHuGao.getText().toString().trim().length() == 0 ||
				EditTextChuangHuKuan.getText().toString().trim().length() == 0 ||
				editTextMenNum.getText().toString().trim().length() == 0 ||
				EditTextChuangHuNum.getText().toString().trim().length() == 0 ||
				editTextFuGai.getText().toString().trim().length() == 0
				) {
			check = false;
		}
		return check;
	}

}
