/*
 * Estimates wall tiles for a rectangular room. The click listener reads room, door, window, tile
 * and optional bathtub sizes, then computes the wall area and tile count into the area and num
 * fields. It then either sends a user who is not logged in to LoginActivity, or shows the progress
 * dialog and starts a CommitDwonload thread that reports usage for the stored customerId. That
 * thread answers through myHandler, which on a message with what 1 writes the truncated results
 * into tvArea and tvNum and always dismisses the dialog. onCreate runs fingViewById first, since
 * the listener and both spinner listeners use the views it looks up.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class Calculator_MianZhuanActivity extends Activity{
	Spinner mianzhuan_leixing;
	Spinner yugang_spinner;
	EditText editTextHomeChang;
	EditText editTextHomeKuan;
	EditText editTextHomeGao;
	EditText editTextMenGao;
	EditText EditTextMenKuan;
	EditText editTextChuangGao;
	EditText EditTextChuangKuan;
	EditText editTextFangMenNum;
	EditText EditTextChuangHuNum;
	EditText editTextMianZhuanChang;
	EditText editTextMianZhuanKuan;
	EditText editTextYuGangChang;
	EditText editTextYuGangKuan;
	TextView tvArea;
	TextView tvNum;
	Button butCalculator;
	Button butCancel;
	/**
	 * Holds the last computed wall area. The click listener writes it, but only myHandler displays
	 * it, so a value computed on the login path is never shown.
	 */
	double area;
	/**
	 * Tile count from the same calculation, displayed next to area by myHandler.
	 */
	double num;
	SharedPreferences user_info;
	
	
	/**
	 * Built in onCreate; shown only on the logged-in path and dismissed by myHandler whatever
	 * message arrives.
	 */
	private ProgressDialog dialog = null;
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
		   switch (msg.what) {
		   	case 1:
		   		// Cuts everything from the decimal point on rather than rounding, so an area of
		   		// 37.736 is shown as "37".
		   		tvArea.setText("" + String.valueOf(area).subSequence(0, String.valueOf(area).indexOf(".")));
		   		tvNum.setText("" + String.valueOf(num).subSequence(0, String.valueOf(num).indexOf(".")));
		   		break;
		   }
		   // Dismissal sits outside the switch so the dialog closes even when the message is not
		   // what 1.
		   if (dialog != null) {
			   dialog.dismiss();
		   }
		   super.handleMessage(msg);  
		}
	};
	OnClickListener myOnClickListener = new OnClickListener() {
		
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.butCalculator :
					// isCheck only tests that the eleven required fields are non-blank; text that
					// is not a number is caught below as NumberFormatException.
					if(isCheck()) {
						try {
						double HomeChang = Double.valueOf(editTextHomeChang.getText().toString().trim());
						double HomeKuan = Double.valueOf(editTextHomeKuan.getText().toString().trim());
						double HomeGao = Double.valueOf(editTextHomeGao.getText().toString().trim());
						double MenGao = Double.valueOf(editTextMenGao.getText().toString().trim());
						double MenKuan = Double.valueOf(EditTextMenKuan.getText().toString().trim());
						double ChuangHuGao = Double.valueOf(editTextChuangGao.getText().toString().trim());
						double ChuangHuKuan = Double.valueOf(EditTextChuangKuan.getText().toString().trim());
						double MenNum = Double.valueOf(editTextFangMenNum.getText().toString().trim());
						double ChuangHuNum = Double.valueOf(EditTextChuangHuNum.getText().toString().trim());
						// Tile sizes are divided by 1000, so an entry of 600 becomes 0.6 and one
						// 600x600 tile counts as 0.36 in the divisions below.
						double MianZhuanChang = Double.valueOf(editTextMianZhuanChang.getText().toString().trim())/1000;
						double MianZhuanKuan = Double.valueOf(editTextMianZhuanKuan.getText().toString().trim())/1000;
						// Guards the divisions below; a zero tile side would otherwise give an
						// infinite tile count.
						if(MianZhuanChang == 0 || MianZhuanKuan == 0) {
							Toast.makeText(Calculator_MianZhuanActivity.this, "请您填写参数数据!",1).show();
							return ;
						}
						// The bathtub spinner entries carry trailing spaces, so the value is
						// trimmed before it is matched against the first entry.
						if(yugang_spinner.getSelectedItem().toString().trim().equals("没有")) {
							// Both pairs of walls, minus windows and doors, plus 6 percent. A 4 x
							// 3 room 2.8 high with one 2 x 0.9 door and one 1.5 x 1.2 window gives
							// 1.06 * (39.2 - 1.8 - 1.8) = 37.736.
							area = 1.06 * ((HomeChang * HomeGao * 2) + HomeKuan * HomeGao * 2 -  ChuangHuGao * ChuangHuKuan * ChuangHuNum -  MenGao * MenKuan *  MenNum);
							// Each term divides an area by one tile's area. With 600x600 tiles the
							// same room needs 1.06 * 35.6 / 0.36 ≈ 104.8 tiles, shown as 104.
							num = 1.06 * ((HomeChang / MianZhuanChang * (HomeGao / MianZhuanKuan) * 2) + HomeKuan / MianZhuanChang * (HomeGao / MianZhuanKuan) * 2 - ChuangHuGao / MianZhuanChang * (ChuangHuKuan / MianZhuanKuan) * ChuangHuNum - MenGao / MianZhuanChang * (MenKuan /MianZhuanKuan)  * MenNum);
						} else {
							// The tub fields are not covered by isCheck, so an empty tub field is
							// rejected here before parsing.
							if(editTextYuGangChang.getText().toString().trim().length() == 0 ||
									editTextYuGangKuan.getText().toString().trim().length() == 0) {
								Toast.makeText(Calculator_MianZhuanActivity.this, "请您填写参数数据!",1).show();
								return ;
							}
							double YuGangChang = Double.valueOf(editTextYuGangChang.getText().toString().trim())/1000;
							double YuGangKuan = Double.valueOf(editTextYuGangKuan.getText().toString().trim())/1000;
							
							// Removes the tub footprint from the covered area; the default 1500 x
							// 750 tub takes 1.125 off before the 6 percent is added.
							area = 1.06 * ((HomeChang * HomeGao * 2) + HomeKuan * HomeGao * 2 -  ChuangHuGao * ChuangHuKuan * ChuangHuNum -  MenGao * MenKuan *  MenNum - YuGangChang * YuGangKuan);
							// Subtracts the tub's tile count with its own 1.06 factor, which
							// equals removing it inside the bracket as the area line does.
							num = 1.06 * ((HomeChang / MianZhuanChang * (HomeGao / MianZhuanKuan) * 2) + HomeKuan / MianZhuanChang * (HomeGao / MianZhuanKuan) * 2 - ChuangHuGao / MianZhuanChang * (ChuangHuKuan / MianZhuanKuan) * ChuangHuNum - MenGao / MianZhuanChang * (MenKuan /MianZhuanKuan)  * MenNum) - 1.06 * YuGangChang /  MianZhuanChang * (YuGangKuan / MianZhuanKuan);
						}
						// Without a logged-in user the results are computed but not shown. The
						// login screen opens instead, tagged with 11 so it knows which screen sent
						// the user.
						if(TempUser.getUser() == null) {
							DifferentLogin.setLoginNum(11);//区分从不同的界面跳转到登陆界面
							Intent intent = new Intent(Calculator_MianZhuanActivity.this, LoginActivity.class);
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
							// The network call runs off the main thread and reports back through
							// myHandler, which is the only place the result fields are filled.
							new Thread(new CommitDwonload(myHandler, methodparms, parms)).start();
						}
						} catch (NumberFormatException e) {
							Toast.makeText(Calculator_MianZhuanActivity.this, "请您填写参数数据!",1).show();
						}
					} else {
						Toast.makeText(Calculator_MianZhuanActivity.this, "请您填写参数数据!",1).show();
					}
					break;
				// Clears only the room, door and window fields; tile and tub sizes keep their
				// values.
				case R.id.butCancel :
					editTextHomeChang.setText("");
					editTextHomeKuan.setText("");
					editTextHomeGao.setText("");
					editTextMenGao.setText("");
					EditTextMenKuan.setText("");
					editTextChuangGao.setText("");
					EditTextChuangKuan.setText("");
					editTextFangMenNum.setText("");
					EditTextChuangHuNum.setText("");
					break;
				default:
					break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_mianzhuan);
		// Must come before any use of the views, since it wires both buttons and both spinners.
		fingViewById();
		user_info = this.getSharedPreferences("user_info", 0);//读取SharedPreferences里面的值
		
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在计算数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
	}

	private void fingViewById() {
		editTextHomeChang = (EditText) findViewById(R.id.editTextHomeChang);
		editTextHomeKuan = (EditText) findViewById(R.id.editTextHomeKuan);
		editTextHomeGao = (EditText) findViewById(R.id.editTextHomeGao);
		editTextMenGao = (EditText) findViewById(R.id.editTextMenGao);
		EditTextMenKuan = (EditText) findViewById(R.id.EditTextMenKuan);
		editTextChuangGao = (EditText) findViewById(R.id.editTextChuangGao);
		EditTextChuangKuan = (EditText) findViewById(R.id.EditTextChuangKuan);
		editTextFangMenNum = (EditText) findViewById(R.id.editTextFangMenNum);
		EditTextChuangHuNum = (EditText) findViewById(R.id.EditTextChuangHuNum);
		editTextMianZhuanChang = (EditText) findViewById(R.id.editTextMianZhuanChang);
		editTextMianZhuanKuan = (EditText) findViewById(R.id.editTextMianZhuanKuan);
		editTextYuGangChang = (EditText) findViewById(R.id.editTextYuGangChang);
		editTextYuGangKuan = (EditText) findViewById(R.id.editTextYuGangKuan);
		tvArea = (TextView) findViewById(R.id.tvArea);
		tvArea.setTextColor(Color.RED);
		tvNum = (TextView) findViewById(R.id.tvNum);
		tvNum.setTextColor(Color.RED);
		butCalculator = (Button) findViewById(R.id.butCalculator);
		butCancel = (Button)findViewById(R.id.butCancel);
		
		butCalculator.setOnClickListener(myOnClickListener);
		butCancel.setOnClickListener(myOnClickListener);
		
		mianzhuan_leixing = (Spinner) findViewById(R.id.mianzhuan_leixing_spinner);
		yugang_spinner = (Spinner) findViewById(R.id.yugang_spinner);
		//浴缸选项实现Spinner。
		List<CharSequence> list = new ArrayList<CharSequence>();
		list.add("没有  ");
		list.add("有  ");
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yugang_spinner.setAdapter(adapter);
		yugang_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Position 1 is the second bathtub entry; choosing it fills a default 1500 x 750
				// tub, and any other choice empties both tub fields.
				if(arg2 == 1) {
					editTextYuGangChang.setText("1500");
					editTextYuGangKuan.setText("750");
				} else {
					editTextYuGangChang.setText("");
					editTextYuGangKuan.setText("");
				}

			}
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		mianzhuan_leixing.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Each tile-type entry must read like "600x600": the text before the first "x"
				// becomes the length and the rest the width. An entry without "x" makes indexOf
				// return -1, and substring then throws.
				editTextMianZhuanChang.setText(mianzhuan_leixing.getSelectedItem().toString().trim().substring(0,mianzhuan_leixing.getSelectedItem().toString().trim().indexOf("x")));
				editTextMianZhuanKuan.setText(mianzhuan_leixing.getSelectedItem().toString().trim().substring(mianzhuan_leixing.getSelectedItem().toString().trim().indexOf("x")+1, mianzhuan_leixing.getSelectedItem().toString().trim().length()));
			}
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
	}
	
	/**
	 * Returns false if any required field is blank after trimming. The tub fields are checked in
	 * the click listener instead, because they matter only when a tub is selected.
	 */
	private boolean isCheck() {
		boolean check = true;
		if(editTextHomeChang.getText().toString().trim().length() == 0 ||
				editTextHomeKuan.getText().toString().trim().length() == 0 ||
				editTextHomeGao.getText().toString().trim().length() == 0 ||
				editTextMenGao.getText().toString().trim().length() == 0 ||
				EditTextMenKuan.getText().toString().trim().length() == 0 ||
				editTextChuangGao.getText().toString().trim().length() == 0 ||
				EditTextChuangKuan.getText().toString().trim().length() == 0 ||
				editTextFangMenNum.getText().toString().trim().length() == 0 ||
				EditTextChuangHuNum.getText().toString().trim().length() == 0 ||
				editTextMianZhuanKuan.getText().toString().trim().length() == 0 ||
				editTextMianZhuanChang.getText().toString().trim().length() == 0) {
			check = false;
		}
		return check;
	}

}
