/*
 * Collects a group-buy signup (email, phone and name), prefilling the phone from the "user_info"
 * preferences. On save, it checks that all three fields are non-blank and that a city name is
 * stored in "city_info". It then builds a parameter array, flattens it through Helper.getString,
 * and runs TuanGouBaoMingDwonLoad on a new thread with myHandler. The handler shows the result on
 * the main thread and dismisses the progress dialog opened before the thread started.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sy.lovehome.download.TuanGouBaoMingDwonLoad;
import com.sy.lovehome.hepler.Helper;

public class TuanGouBaoMingActivity extends BaseActivity {

	SharedPreferences user_info;// 存放用户信息
	SharedPreferences city;
	private ProgressDialog dialog = null;// 对话框
	EditText Editname;// 用户名
	EditText editmaiol;// 邮箱
	EditText Edittel;// 手机号
	Button butSave; // 按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tuangou_baoming);
		super.onCreate(savedInstanceState);
		user_info = this.getSharedPreferences("user_info", MODE_PRIVATE);
		city = this.getSharedPreferences("city_info", MODE_PRIVATE);
		editmaiol = (EditText) this.findViewById(R.id.editmaiol);
		Edittel = (EditText) this.findViewById(R.id.Edittel);
		Editname = (EditText) this.findViewById(R.id.Editname);
		butSave = (Button) this.findViewById(R.id.butSave);
		// Only a stored, non-null phone replaces the field; otherwise it keeps its layout value.
		if (user_info != null && user_info.getString("tel", null) != null) {
			Edittel.setText(user_info.getString("tel", null));
		}

		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在提交数据,请稍候...");
		dialog.setIndeterminate(false);
		// Cancelable, so the user can hide the dialog; cancelling it does nothing to the request
		// thread.
		dialog.setCancelable(true);
		butSave.setOnClickListener(myOnClickListener);
	}

	View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.butSave:
				// Whitespace-only input counts as empty because each value is trimmed before its
				// length is checked.
				if (editmaiol.getText().toString().trim().length() == 0
						|| Edittel.getText().toString().trim().length() == 0
						|| Editname.getText().toString().trim().length() == 0) {
					Toast.makeText(TuanGouBaoMingActivity.this, "报名信息不能为空!", Toast.LENGTH_LONG).show();
				} else {
					if (city != null && city.getString("cityname", null) != null) {
						dialog.show();
						// Six values in fixed order: the "name" entry of b, phone, email, name,
						// the "Type" entry of b, and the stored city name.
						String[] parms2 = {
								b.getString("name"),
								Edittel.getText()
										.toString().trim(),
								editmaiol.getText()
										.toString().trim(),
								Editname.getText()
										.toString().trim(),
								b.getString("Type"),
								city.getString("cityname",
										null) };
						String parms1 = Helper
								.getString(parms2);
						// Paired by index with parms: "type" gets "ProductFactory", "strFunction"
						// gets "AttendGroup", and "parmList" gets the joined string.
						Object[] methodparms = new Object[] {
								"type", "strFunction",
								"parmList" };// 名称
						Object[] parms = new Object[] {
								"ProductFactory",
								"AttendGroup", parms1 };// 内容
						new Thread(
								new TuanGouBaoMingDwonLoad(
										myHandler,
										methodparms,
										parms)).start();
					} else {
						Toast.makeText(TuanGouBaoMingActivity.this, "请先选择城市!", Toast.LENGTH_LONG).show();
					}
				}
				break;
			}
		}
	};

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// 取得消息,并得到副消息码判断该怎么处理
			switch (msg.what) {
			// Only message code 1 is handled. A "state" of "0" means success, and its OK button
			// closes the activity; any other state shows the "message" text and leaves the form
			// open.
			case 1:
				String state = bundle.getString("state");// 状态值
				AlertDialog.Builder builder = new AlertDialog.Builder(
						TuanGouBaoMingActivity.this);
				if (state.equals("0")) {
					builder.setTitle("操作提示")
							.setMessage("恭喜您报名成功!")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).create().show();
				} else {
					String message = bundle.getString("message");
					builder.setTitle("操作提示").setMessage(message)
							.setPositiveButton("确定", null).create().show();
				}
				break;
			}
			// Runs for every message, whatever its code, so the progress dialog closes even when
			// no alert is shown.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
}
