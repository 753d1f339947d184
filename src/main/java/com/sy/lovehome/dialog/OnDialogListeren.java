/*
 * Callback that the dialogs use to report a click, with the dialog, the view and extra values.
 */
package com.sy.lovehome.dialog;

import android.app.Dialog;
import android.view.View;

public interface OnDialogListeren {

	public void OnClick(Dialog dialog, View v, int id, boolean isCheck,
			Object value);

	public void setTextViewContent(Dialog dialog, View anchor);
}
