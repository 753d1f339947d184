/*
 * Computes a wallpaper quantity from room length, width and height plus a size figure, then shows
 * it only after a background CommitDwonload call reports back. A Calculate tap checks the four
 * fields are non-blank and computes area on the UI thread. For a logged-in user it then shows the
 * progress dialog and starts a thread with myHandler, which later writes area into tvJuan. Without
 * a user the result is dropped and LoginActivity opens instead.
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
 * 壁纸
 * 
 */
public class Calculator_BiZhiActivity extends Activity {

	EditText editTextHomeChang,EditTextHomeKuan,EditTextHomeGao,editTextGuiGe;
	Button butCalculator,butCancel;
	TextView tvJuan;
	SharedPreferences user_info;
	
	
	private ProgressDialog dialog = null;
	/**
	 * Written by the click listener and read later by myHandler; both run on the UI thread, so no
	 * locking is involved.
	 */
	double area;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_zhibi);
		
		user_info = getSharedPreferences("user_info", MODE_PRIVATE); 
		
		editTextHomeChang = (EditText) findViewById(R.id.editTextHomeChang);
		EditTextHomeKuan = (EditText) findViewById(R.id.EditTextHomeKuan);
		EditTextHomeGao = (EditText) findViewById(R.id.EditTextHomeGao);
		editTextGuiGe = (EditText) findViewById(R.id.editTextGuiGe);
		butCalculator = (Button) findViewById(R.id.butCalculator);
		butCancel = (Button) findViewById(R.id.butCancel);
		tvJuan = (TextView)findViewById(R.id.tvJuan);
		
		tvJuan.setTextColor(Color.RED);
		
		butCalculator.setOnClickListener(myOnClickListener);
		butCancel.setOnClickListener(myOnClickListener);
		
		// Cancelable, so the user can dismiss it early; myHandler still sets the result when its
		// message arrives.
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在计算数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		
	}
	
	/**
	 * Bound to the looper of the thread that constructs the activity, so messages posted from the
	 * CommitDwonload thread are handled on the UI thread. Only what == 1 updates tvJuan; every
	 * message dismisses the dialog.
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
						// Computes (length + width) × height × 2 × 1.1 ÷ size. Example: 4, 3, 2.8
						// and 5.3 give 7 × 2.8 = 19.6, × 2 = 39.2, × 1.1 = 43.12, ÷ 5.3 ≈ 8.14. A
						// size of 0 gives Infinity rather than an exception, since this is double
						// division.
						area=(Double.valueOf(editTextHomeChang.getText().toString().trim())+Double.valueOf(EditTextHomeKuan.getText().toString().trim()))*Double.valueOf(EditTextHomeGao.getText().toString().trim())*2*1.1/Double.valueOf(editTextGuiGe.getText().toString().trim());
					} catch (NumberFormatException e) {
						Toast.makeText(Calculator_BiZhiActivity.this, "请您填写参数数据!", Toast.LENGTH_LONG).show();
						// Leaves the switch, so after a parse failure nothing is sent and no login
						// screen opens.
						break;
					}
					if (TempUser.getUser()!= null) {
						dialog.show();
						// customerId is null when the preference has never been stored.
						String[] customerIds ={user_info.getString("customerId", null)};
						String parms1 = Helper.getString(customerIds);
						// Both arrays have three entries and line up by index, pairing each
						// parameter name with its value.
						Object[] methodparms = { "type", "strFunction","parmList" };
						Object[] parms = { "ShareFactory", "SendUseManagerInfo",parms1};
						new Thread(new CommitDwonload(myHandler, methodparms,parms)).start();
					} else {
						// Records 7 before opening login; the other calculators pass their own
						// numbers.
						DifferentLogin.setLoginNum(7);
						Intent intent = new Intent(Calculator_BiZhiActivity.this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
				} else {
					Toast.makeText(Calculator_BiZhiActivity.this, "请您填写参数数据!", Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.butCancel:
				// Clears the three room fields; the size field keeps its value.
				editTextHomeChang.setText("");
				EditTextHomeGao.setText("");
				EditTextHomeKuan.setText("");
				break;

			}

		}
	};
	/**
	 * Rejects only blank fields; non-numeric text passes here and is caught by the
	 * NumberFormatException handler in onClick.
	 */
	private boolean isCheck(){
		if(editTextHomeChang.getText().toString().trim().length()==0||
				EditTextHomeKuan.getText().toString().trim().length()==0
				||EditTextHomeGao.getText().toString().trim().length()==0
				||editTextGuiGe.getText().toString().trim().length()==0){
			return false;
		}else{
			return true;
		}
	}
}
