/*
 * Shows the "msg" string from the notify_message preferences in one text view, or empty text when
 * nothing is stored.
 */
package com.sy.lovehome;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 点通知栏打开：显示 MessageService 保存的最后一条推送消息
 */
public class NotifyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_message);
		// Mode 0 is MODE_PRIVATE, so only this app reads the file.
		SharedPreferences notify_message = getSharedPreferences("notify_message", 0);
		TextView tvNotify_message = (TextView) findViewById(R.id.tvNotify_message);
		tvNotify_message.setText(notify_message.getString("msg", ""));
	}
}
