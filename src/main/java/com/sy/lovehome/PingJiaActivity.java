/*
 * Takes a written comment and a star rating and sends them to ProductFactory.SendProductComment on
 * an AddShouCangDownLoad thread. myHandler then shows the result, and on success closes the
 * screen.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.sy.lovehome.download.AddShouCangDownLoad;
import com.sy.lovehome.hepler.Helper;

public class PingJiaActivity extends BaseActivity {
	EditText edXinDe;
	Button btnXiaoZhuanPingLun;
	RatingBar mratebarScore;
	SharedPreferences user_info;
	SharedPreferences city;
	private ProgressDialog dialog = null;
	/**
	 * Holds the rating cut to an int. It stays 0 if the rating bar is never changed.
	 */
	int int_score = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pingjia);
		super.onCreate(savedInstanceState);
		city = getSharedPreferences("city_info", MODE_PRIVATE);
		user_info = getSharedPreferences("user_info", MODE_PRIVATE);
		edXinDe = (EditText) this.findViewById(R.id.edXinDe);
		btnXiaoZhuanPingLun = (Button) this
				.findViewById(R.id.btnXiaoZhuanPingLun);
		mratebarScore = (RatingBar) this.findViewById(R.id.mratebarScore);
		mratebarScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				float Score = rating;
				// The cast truncates toward zero: a rating of 3.5 is sent as 3.
				int_score = (int) Score;
			}
		});
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在提交数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		btnXiaoZhuanPingLun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text that is empty after trimming gets a toast, and nothing is sent.
				if (edXinDe.getText().toString().trim().length() == 0) {
					Toast.makeText(PingJiaActivity.this, "评价内容不能为空!",
							Toast.LENGTH_LONG).show();
				} else {
					// A cityname and a categoryCode are also required. If either is missing, the
					// click does nothing, with no message.
					if (city != null
							&& city.getString("cityname", null) != null
							&& b.getString("categoryCode") != null) {
						dialog.show();
						// The fields are sent in this order: customerId, categoryCode, trimmed
						// text, the fixed "1", the score and the city name.
						String[] str = {
								user_info.getString("customerId", null),
								b.getString("categoryCode"),
								edXinDe.getText().toString().trim(), "1",
								String.valueOf(int_score),
								city.getString("cityname", null) };
						String parms1 = Helper.getString(str);
						Object[] methodparms = { "type", "strFunction",
								"parmList" };
						Object[] parms = { "ProductFactory",
								"SendProductComment", parms1 };
						new Thread(new AddShouCangDownLoad(myHandler,
								methodparms, parms)).start();
					}
				}
			}
		});
	}

	Handler myHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			Bundle bundle;
			bundle = msg.getData();
			switch (msg.what) {
			// 发表评论
			case 3:
				String state = bundle.getString("state");
				AlertDialog.Builder builder = new AlertDialog.Builder(PingJiaActivity.this);
				// Only a state of "0" counts as success. Its OK button finishes the activity.
				if (state != null && state.equals("0")) {
					builder.setTitle("操作提示").setMessage("发表成功!")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PingJiaActivity.this.finish();
							}
						})
					.create().show();
				} else {
					// On any other state, a dialog appears only if the bundle carries a message.
					// Otherwise the user sees nothing beyond the progress dialog closing.
					String message = bundle.getString("message");
					if (message != null) {
						builder.setTitle("操作提示").setMessage(message)
								.setPositiveButton("确定", null).create().show();
					}
				}
				break;
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
}
