/*
 * Dialog asking for a phone number, with confirm and cancel buttons. Both buttons send the dialog
 * and the clicked view to one listener, with -1, false and null as extras. The listener reads the
 * number from edTel and closes the dialog itself. Without a listener, clicks have no effect.
 */
package com.sy.lovehome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sy.lovehome.R;

/**
 * 输入手机号的对话框
 * 
 * @file : CouponsLoad.java
 */
public class CouponsLoad extends Dialog {

	public Button butSure, butCacle;
	/**
	 * Public so the listener can read the typed number when butSure reports a click. It is null
	 * until onCreate runs.
	 */
	public EditText edTel;
	private OnDialogListeren onListeren = null;

	public CouponsLoad(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couponsload_dialog);

		edTel = (EditText) findViewById(R.id.edTel);
		butSure = (Button) findViewById(R.id.butSure);
		butCacle = (Button) findViewById(R.id.butCacle);

		butSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onListeren != null) {
					onListeren.OnClick(CouponsLoad.this, v, -1, false, null);
				}
			}
		});
		butCacle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onListeren != null) {
					onListeren.OnClick(CouponsLoad.this, v, -1, false, null);
				}
			}
		});
	}

	/**
	 * Clicks read this field when they happen, so it may be set after the dialog is shown.
	 */
	public void setOnDialogListeren(OnDialogListeren onListeren) {
		this.onListeren = onListeren;
	}

}
