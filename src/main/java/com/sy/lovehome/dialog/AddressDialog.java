/*
 * Dialog with three address action rows that passes each click to one listener set from outside.
 * onCreate inflates the layout and wires the rows. Every click passes -1, false and null as the
 * fixed extra arguments. With no listener, clicks do nothing, and the dialog does not dismiss
 * itself.
 */
package com.sy.lovehome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sy.lovehome.R;

/**
 * This dialog offers address actions. Each row sends the clicked view, so the listener tells
 * them apart by v.getId().
 */
public class AddressDialog extends Dialog {

	/**
	 * Public so callers can reach the rows, but they stay null until onCreate has run.
	 */
	public LinearLayout linearSheZhi, linearUpdate, linearDelete;
	private OnDialogListeren onListeren = null;

	public AddressDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_dialog);

		linearSheZhi = (LinearLayout) findViewById(R.id.linearSheZhi);
		linearUpdate = (LinearLayout) findViewById(R.id.linearUpdate);
		linearDelete = (LinearLayout) findViewById(R.id.linearDelete);

		linearSheZhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onListeren != null) {
					onListeren.OnClick(AddressDialog.this, v, -1, false, null);
				}
			}
		});

		linearUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onListeren != null) {
					onListeren.OnClick(AddressDialog.this, v, -1, false, null);
				}
			}
		});

		linearDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onListeren != null) {
					onListeren.OnClick(AddressDialog.this, v, -1, false, null);
				}
			}
		});
	}

	/**
	 * Safe to call before or after the dialog is shown, because each click reads the field at the
	 * moment it happens.
	 */
	public void setOnDialogListeren(OnDialogListeren onListeren) {
		this.onListeren = onListeren;
	}

}
