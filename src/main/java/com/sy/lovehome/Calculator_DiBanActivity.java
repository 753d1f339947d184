/*
 * Computes floor area and board count for a room from its length and width, with a waste factor
 * set by the floor type. The type spinner is filled here with two entries. Picking from the board
 * spinner prefills the board length and width fields in millimetres, which onClick turns into
 * metres so the room sizes can be divided by them. A Calculate tap stores area and num in fields.
 * Then it either starts a CommitDwonload thread whose reply to myHandler puts them on screen, or
 * opens LoginActivity with login number 9 when no user is set.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.download.CommitDwonload;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 地板计算
 * 
 */
public class Calculator_DiBanActivity extends Activity {

	EditText editTextHomeChang, editTextHomeKuan, editTextDiBanChang;
	EditText editTextDiBanKuan;
	/**
	 * leixing_spinner picks the waste factor; diban_spinner only prefills the board size fields.
	 */
	Spinner leixing_spinner, diban_spinner;
	Button butCalculator, butCancel;
	TextView tvArea, tvNum;
	SharedPreferences user_info;

	private ProgressDialog dialog = null;
	/**
	 * Results of the last Calculate tap; myHandler reads both when what is 1.
	 */
	double area, num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_diban);
		
		// Cancelable; dismissing it does not stop the worker thread, and myHandler still writes
		// the results when its message comes.
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在计算数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		
		user_info = getSharedPreferences("user_info", MODE_PRIVATE);

		editTextHomeChang = (EditText) findViewById(R.id.editTextHomeChang);
		editTextHomeKuan = (EditText) findViewById(R.id.editTextHomeKuan);
		editTextDiBanChang = (EditText) findViewById(R.id.editTextDiBanChang);
		editTextDiBanKuan = (EditText) findViewById(R.id.editTextDiBanKuan);
		leixing_spinner = (Spinner) findViewById(R.id.leixing_spinner);
		diban_spinner = (Spinner) findViewById(R.id.diban_spinner);
		tvArea = (TextView) findViewById(R.id.tvArea);
		tvArea.setTextColor(Color.RED);
		tvNum = (TextView) findViewById(R.id.tvNum);
		tvNum.setTextColor(Color.RED);
		butCalculator = (Button) findViewById(R.id.butCalculator);
		butCancel = (Button) findViewById(R.id.butCancel);

		butCalculator.setOnClickListener(myOnClickListener);
		butCancel.setOnClickListener(myOnClickListener);

		List<CharSequence> list = new ArrayList<CharSequence>();
		// Trailing spaces are removed by trim before the comparison in onClick, so only this first
		// entry matches "实木地板" and takes the 1.08 factor; the second entry takes 1.05.
		list.add("实木地板   ");
		list.add("复合地板   ");
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		leixing_spinner.setAdapter(adapter);

		// 选中地板规格时填入对应的长、宽(毫米)
		diban_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 4 fill both board fields; any other position leaves them as they
				// are, so values the user typed stay.
				switch (position) {
				case 0:
					editTextDiBanChang.setText("600");
					editTextDiBanKuan.setText("90");
					break;
				case 1:
					editTextDiBanChang.setText("750");
					editTextDiBanKuan.setText("90");
					break;
				case 2:
					editTextDiBanChang.setText("900");
					editTextDiBanKuan.setText("90");
					break;
				case 3:
					editTextDiBanChang.setText("910");
					editTextDiBanKuan.setText("90");
					break;
				case 4:
					editTextDiBanChang.setText("1285");
					editTextDiBanKuan.setText("192");
					break;
				default:
					break;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Shows only the characters of String.valueOf(area) before the first dot, so 12.96
				// appears as 12; num goes through Helper.cutDecimal instead.
				tvArea.setText(String.valueOf(area).subSequence(0,
						String.valueOf(area).indexOf("."))
						+ "");
				tvNum.setText(Helper.cutDecimal(num));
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
					double homeC, homeK, dibanC, dibanK;
					try {
					homeC = Double.valueOf(editTextHomeChang.getText()
							.toString().trim());
					homeK = Double.valueOf(editTextHomeKuan.getText()
							.toString().trim());
					// Board sizes are converted from millimetres to metres here, so 900 and 90
					// become 0.9 and 0.09.
					dibanC = Double.valueOf(
							editTextDiBanChang.getText().toString().trim())
							/ 1000;
					dibanK = Double.valueOf(
							editTextDiBanKuan.getText().toString().trim())
							/ 1000;
					} catch (NumberFormatException e) {
						Toast.makeText(Calculator_DiBanActivity.this, "请您填写参数数据!",
								Toast.LENGTH_LONG).show();
						// Exits the switch, so a parse failure leaves area and num at their
						// previous values and sends nothing.
						break;
					}

					// Solid wood example: a 4 × 3 room with 900 × 90 boards gives area 12 × 1.08 =
					// 12.96, and num = 4 ÷ 0.9 × (3 ÷ 0.09) × 1.08 ≈ 4.444 × 33.333 × 1.08 = 160.
					if (leixing_spinner.getSelectedItem().toString().trim().equals("实木地板")) {
						area = homeC * homeK * 1.08;
						num = homeC / dibanC * (homeK / dibanK) * 1.08;

					} else {
						// The ÷1000, ÷1000 and ×1E06 steps cancel, leaving length × width × 1.05;
						// the same 4 × 3 room gives 12.6 and about 155.6 boards.
						area = homeC / 1000 * homeK / 1000 * 1.05 * 1E06;
						num = homeC / dibanC * (homeK / dibanK) * 1.05;
					}

					if (TempUser.getUser() != null) {
						dialog.show();
						// Null if customerId was never saved in user_info.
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
						// Login number 9 is stored before LoginActivity starts; the results stay
						// in the fields but are not displayed.
						DifferentLogin.setLoginNum(9);
						Intent intent = new Intent(Calculator_DiBanActivity.this,
								LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
				} else {
					Toast.makeText(Calculator_DiBanActivity.this, "请您填写参数数据!",
							Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.butCancel:
				// Clears the room sizes only; the board fields keep the values last set by the
				// spinner or the user.
				editTextHomeChang.setText("");
				editTextHomeKuan.setText("");
				break;

			}

		}
	};

	/**
	 * Requires all four fields to be non-blank; the type spinner always has a selection, so it is
	 * not checked.
	 */
	private boolean isCheck() {
		if (editTextHomeChang.getText().toString().trim().length() == 0
				|| editTextHomeKuan.getText().toString().trim().length() == 0
				|| editTextDiBanChang.getText().toString().trim().length() == 0
				|| editTextDiBanKuan.getText().toString().trim().length() == 0
		)
			return false;
		else
			return true;
	}

}
