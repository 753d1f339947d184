/*
 * Dialog for writing a follow-up post. Its single commit button sends the dialog and the button to
 * the listener, with -1, false and null as extras. The listener reads editContent and dismisses
 * the dialog.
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
 * 添加跟帖
 * 
 * @file : GenTieDialog.java
 */
public class GenTieDialog extends Dialog {

	public Button butCommit;
	/**
	 * Public so the listener can read the typed text. It is null before onCreate.
	 */
	public EditText editContent;
	private OnDialogListeren onListeren = null;

	public GenTieDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gentie_dailog);

		editContent = (EditText) findViewById(R.id.editContent);
		butCommit = (Button) findViewById(R.id.butCommit);

		butCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onListeren != null) {
					onListeren.OnClick(GenTieDialog.this, v, -1, false, null);
				}
			}
		});
	}

	/**
	 * Read at click time, so the order relative to show() does not matter.
	 */
	public void setOnDialogListeren(OnDialogListeren onListeren) {
		this.onListeren = onListeren;
	}

}
