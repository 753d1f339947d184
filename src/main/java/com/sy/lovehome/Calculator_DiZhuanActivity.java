/*
 * Works out how much floor tile a room needs from the room size in metres and a tile size in
 * millimetres, optionally subtracting a rectangular yugang area, and scales both the area and the
 * tile count by 1.05. The click listener validates and parses the inputs and stores the results in
 * the shared area and num fields. For a logged-in user it then shows a progress dialog and starts
 * a CommitDwonload thread with myHandler. The results reach the screen only when myHandler
 * receives a message whose what is 1. Without a TempUser, the user is sent to LoginActivity
 * instead.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.download.CommitDwonload;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

import java.util.ArrayList;
import java.util.List;

public class Calculator_DiZhuanActivity extends Activity {
	// 有没有遇刚
	RelativeLayout relativeLayoutYuGang;
	/**
	 * dizhuan_spinner entries are read as "length x width" text to prefill the tile fields, and
	 * yugang_spinner shows or hides the yugang inputs.
	 */
	Spinner dizhuan_spinner, yugang_spinner;
	EditText editTextHomeChang, editTextHomeKuan, editTextDiZhuanChang,
			editTextDiZhuanKuan, editTextYuGangChang, editTextYuGangKuan;
	CheckBox checkBoxArea, checkBoxNum;
	TextView tvArea, tvNum;
	Button butCalculator, butCancel;
	/**
	 * The click listener writes these on the UI thread and myHandler reads them later, so they
	 * hold the last computed values until the next calculation.
	 */
	double area, num;// 面积和数量
	SharedPreferences user_info;
	// --------对话框------------
	private ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_dizhuan);
		// 获得布局中的所有元素
		findView();
		user_info = getSharedPreferences("user_info", 0);
		// The dialog is created once and reused: it is shown before each background request and
		// dismissed by myHandler.
		dialog = new ProgressDialog(Calculator_DiZhuanActivity.this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在计算数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		// 初始化遇刚下拉列表框
		// 数据
		List<CharSequence> list = new ArrayList<CharSequence>();
		// Both listeners call trim() before comparing, which removes the trailing spaces, so "没有
		// " matches "没有".
		list.add("没有  ");
		list.add("有  ");
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yugang_spinner.setAdapter(adapter);
		yugang_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (yugang_spinner.getSelectedItem().toString().trim()
								.equals("没有")) {
							relativeLayoutYuGang.setVisibility(View.GONE);
						} else {
							relativeLayoutYuGang.setVisibility(View.VISIBLE);
						}
						// 选择"有"时填入默认尺寸
						switch (position) {
						case 1:
							editTextYuGangChang.setText("1500");
							editTextYuGangKuan.setText("750");
							break;
						default:
							editTextYuGangChang.setText("");
							editTextYuGangKuan.setText("");
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		dizhuan_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The selected text is split at the first "x": for "800x600" the length
						// field gets "800" and the width field gets "600", both in mm.
						editTextDiZhuanChang.setText(dizhuan_spinner
								.getSelectedItem().toString().trim()
								.substring(0, dizhuan_spinner.getSelectedItem().toString().trim().indexOf("x")));
						editTextDiZhuanKuan.setText(dizhuan_spinner
								.getSelectedItem().toString().trim()
								.substring(dizhuan_spinner.getSelectedItem().toString().trim().indexOf("x")+1, dizhuan_spinner.getSelectedItem().toString().trim().length()));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

	}

	// 获得布局中的所有元素
	private void findView() {
		relativeLayoutYuGang = (RelativeLayout) findViewById(R.id.relativeLayoutYuGang);
		dizhuan_spinner = (Spinner) findViewById(R.id.dizhuan_spinner);
		yugang_spinner = (Spinner) findViewById(R.id.yugang_spinner);
		// edit输入框
		editTextHomeChang = (EditText) findViewById(R.id.editTextHomeChang);
		editTextHomeKuan = (EditText) findViewById(R.id.editTextHomeKuan);
		editTextDiZhuanChang = (EditText) findViewById(R.id.editTextDiZhuanChang);
		editTextDiZhuanKuan = (EditText) findViewById(R.id.editTextDiZhuanKuan);
		editTextYuGangChang = (EditText) findViewById(R.id.editTextYuGangChang);
		editTextYuGangKuan = (EditText) findViewById(R.id.editTextYuGangKuan);
		// 结果文本框
		tvArea = (TextView) findViewById(R.id.tvArea);
		tvArea.setTextColor(Color.RED);
		tvNum = (TextView) findViewById(R.id.tvNum);
		tvNum.setTextColor(Color.RED);
		// 计算和取消按钮
		butCalculator = (Button) findViewById(R.id.butCalculator);
		butCancel = (Button) findViewById(R.id.butCancel);
		// 添加单击监听
		butCalculator.setOnClickListener(myOnClickListener);
		butCancel.setOnClickListener(myOnClickListener);
	}

	// 实例化Handler
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 publishes the results, but the dialog is dismissed for every message.
			switch (msg.what) {
			case 1:
				tvArea.setText(Helper.cutDecimal(area));
				tvNum.setText(Helper.cutDecimal(num));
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

	// 添加单击监听
	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.butCalculator:
				if (isCheck()) {
					try {
					// 得到尺寸,地砖和遇刚的单位是毫米,要转换为米,所以除以1000
					// 房间
					double homeChang = Double
							.valueOf(editTextHomeChang.getText().toString()
									.trim());
					double homeKuan = Double.valueOf(editTextHomeKuan
							.getText().toString().trim());
					// 地砖
					double diZhuanChang = Double.valueOf(editTextDiZhuanChang
							.getText().toString().trim()) / 1000;
					double diZhuanKuan = Double.valueOf(editTextDiZhuanKuan
							.getText().toString().trim()) / 1000;
					// 判断是否有遇刚
					if (yugang_spinner
							.getSelectedItem()
							.toString()
							.trim()
							.equals("有"))
					{
						if (editTextYuGangChang.getText().toString().trim()
								.length() == 0
								|| editTextYuGangKuan.getText().toString()
										.trim().length() == 0) {
							Toast.makeText(Calculator_DiZhuanActivity.this,
									"请您填写参数数据!", Toast.LENGTH_LONG).show();
							// This break leaves the switch, so nothing is computed or sent.
							break;
						}
						double yuGangChang = Double.valueOf((editTextYuGangChang
								.getText().toString().trim())) / 1000;
						double yuGangKuan = Double.valueOf((editTextYuGangKuan
								.getText().toString().trim())) / 1000;
						// Example: a 4 by 3 m room with a 1500 by 750 mm yugang gives (12 - 1.125)
						// * 1.05 = 11.41875 square metres.
						area = (homeChang * homeKuan - yuGangChang * yuGangKuan)
								* 1.05;
						// 数量
						num = homeChang
						/ diZhuanChang
								* (homeKuan / diZhuanKuan) * 1.05
								- yuGangChang
										/ diZhuanChang
								* (yuGangKuan / diZhuanKuan) * 1.05;
					} else
					{
						// 面积
						area = homeChang * homeKuan * 1.05;
						// 数量
						num = homeChang
						/ diZhuanChang
								* (homeKuan / diZhuanKuan)
								* 1.05;
					}

					// 验证是否是登录用户发送，如果是发送否则放回到登录界面登录
					if (TempUser.getUser() != null) {
						dialog.show();
						String[] value = new String[1];
						// customerId is read with a null default and wrapped in a one-element
						// array for Helper.getString.
						value[0] = user_info.getString("customerId", null);
						String parms1 = Helper.getString(value);
						Object[] parmList = { "type",
								"strFunction", "parmList" };
						Object[] values = { "ShareFactory",
								"SendUseManagerInfo", parms1 };
						// The request runs off the UI thread and reports back only through
						// myHandler.
						new Thread(new CommitDwonload(myHandler, parmList,
								values)).start();

					} else {
						// The login number 10 is set before LoginActivity starts with
						// FLAG_ACTIVITY_CLEAR_TOP and no transition animation.
						DifferentLogin.setLoginNum(10);
						Intent intent = new Intent(
								Calculator_DiZhuanActivity.this,
								LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Calculator_DiZhuanActivity.this.startActivity(intent);
						Calculator_DiZhuanActivity.this.overridePendingTransition(0,0);
					}
					} catch (NumberFormatException e) {
						// This catches non-numeric text such as "abc" in any field parsed by
						// Double.valueOf.
						Toast.makeText(Calculator_DiZhuanActivity.this,
								"请您填写参数数据!", Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(Calculator_DiZhuanActivity.this,
							"请您填写参数数据!", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.butCancel:
				// Cancel clears only the room size fields. The tile fields, yugang fields and
				// shown results keep their values.
				editTextHomeChang.setText("");
				editTextHomeKuan.setText("");
				break;
			default:
				break;
			}
		}
	};

	// 判断是否数据填完整,是则返回true,否则返回false
	private boolean isCheck() {
		// Returns false when any of the four room or tile fields is empty after trimming. Whether
		// the text is numeric is left to the NumberFormatException catch.
		boolean b = true;
		// 房间和地砖
		if (editTextHomeChang.getText().toString().trim().length() == 0
				|| editTextHomeKuan.getText().toString().trim().length() == 0
				|| editTextDiZhuanChang.getText().toString().trim().length() == 0
				|| editTextDiZhuanKuan.getText().toString().trim().length() == 0) {
			b = false;
		}
		return b;
	}

}
