/*
 * Lets the signed-in user change the password. The submit button checks that the old and new
 * fields are filled and that the new password was typed identically twice. It then sends
 * customerId, new and old password as a "ModifyPassword" call on a RegisterDwonLoad thread. The
 * reply comes back to myHandler as message 2: state "0" shows a success dialog whose button stores
 * the new password in "user_info" and closes the screen; otherwise the server message, if any, is
 * shown.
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

import com.sy.lovehome.download.RegisterDwonLoad;
import com.sy.lovehome.hepler.Helper;

public class UpdateModifActivity extends BaseActivity {
	Button ivSubmit;
	EditText YuanShiPass;
	EditText NewPass;
	EditText NewAgainPass;
	private ProgressDialog dialog = null;
	SharedPreferences user_info;

	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 2:
				String state = bundle.getString("state");
				AlertDialog.Builder buidler = new AlertDialog.Builder(UpdateModifActivity.this);
				// Only the exact string "0" counts as success; a missing state falls through to
				// the error branch.
				if (state != null && state.equals("0")) {
					buidler.setTitle("操作提示").setMessage("修改密码成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The editor writes customerId, tel and loginName back with their
							// current values and changes only "pass", taken from the confirmation
							// field at the moment the button is pressed.
							user_info = getSharedPreferences("user_info", MODE_PRIVATE);
							SharedPreferences.Editor editor = user_info.edit();
							editor.putString("customerId", user_info.getString("customerId", null));
							editor.putString("tel", user_info.getString("tel", null));
							editor.putString("loginName", user_info.getString("loginName", null));
							editor.putString("pass", NewAgainPass.getText().toString().trim());
							editor.commit();
							finish();
						}
					}).create().show();
				} else {
					String message = bundle.getString("message");
					// If the reply carries no message, no dialog appears, but the progress dialog
					// below is still dismissed.
					if (message != null)
						buidler.setTitle("操作提示").setMessage(message)
								.setPositiveButton("确定", null).create()
								.show();
				}
				break;
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.modify);
		super.onCreate(savedInstanceState);
		user_info = getSharedPreferences("user_info", MODE_PRIVATE);
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在提交数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		
		YuanShiPass = (EditText) findViewById(R.id.editText1);
		NewPass = (EditText) findViewById(R.id.EditText01);
		NewAgainPass = (EditText) findViewById(R.id.EditText02);
		ivSubmit = (Button) findViewById(R.id.btnSubmit);
		ivSubmit.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder buidle = new AlertDialog.Builder(UpdateModifActivity.this);
				// Only the old and first new fields are checked for emptiness; a blank
				// confirmation is caught by the equality test next, as a mismatch.
				if (YuanShiPass.getText().toString().trim().length() != 0
						&& NewPass.getText().toString().trim().length() != 0) {
					if(!NewAgainPass.getText().toString().trim().equals(NewPass.getText().toString().trim())){
						buidle.setTitle("操作提示").setMessage("两次新密码不一致,请重新输入!").setPositiveButton("确定", null).create()
						.show();
						// Clears only the confirmation field so the user retypes just that one.
						NewAgainPass.setText("");
					}else{
					// Without a stored customerId nothing is sent and the progress dialog is not
					// shown.
					if (user_info != null
							&& user_info.getString("customerId", null) != null) {
							dialog.show();
							// Order matters: customerId, new password, then old password, encoded
							// into one string by Helper.getString.
							String str[] = {
									user_info.getString("customerId", null),
									NewPass.getText().toString().trim(),
									YuanShiPass.getText().toString().trim() };
							String parms1 = Helper.getString(str);
							Object[] methodparms = { "type", "strFunction",
									"parmList" };
							Object[] parms = { "UserFactory",
									"ModifyPassword", parms1 };
							new Thread(new RegisterDwonLoad(myHandler,
									methodparms, parms)).start();
						 }
					}     
				} else
					buidle.setTitle("操作提示").setMessage("提交信息不能为空!").setPositiveButton("确定", null).create()
							.show();
			}
		});
	}
}
