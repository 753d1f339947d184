/*
 * Dialog offering two buttons, take a photo or pick from the album. Both buttons forward their
 * clicks to one listener, passing the dialog and the clicked view with -1, false and null as
 * extras. The listener tells the buttons apart by the view id and must dismiss the dialog itself.
 */
package com.sy.lovehome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sy.lovehome.R;

/**
 * 拍照或相册选择
 * 
 * @file : CamreaDialog.java
 */
public class CamreaDialog extends Dialog {

	/**
	 * Null until onCreate inflates the layout.
	 */
	Button photo_make, photo_album;
	private OnDialogListeren onListeren = null;

	public CamreaDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cameraload_dilag);

		photo_make = (Button) findViewById(R.id.photo_make);
		photo_album = (Button) findViewById(R.id.photo_album);

		photo_make.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onListeren != null) {
					onListeren.OnClick(CamreaDialog.this, v, -1, false, null);
				}
			}
		});
		photo_album.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onListeren != null) {
					onListeren.OnClick(CamreaDialog.this, v, -1, false, null);
				}
			}
		});
	}

	/**
	 * Can be set at any time, since the click handlers read the field when a click happens.
	 */
	public void setOnDialogListeren(OnDialogListeren onListeren) {
		this.onListeren = onListeren;
	}

}
