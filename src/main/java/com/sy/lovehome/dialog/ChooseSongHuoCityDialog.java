/*
 * A dialog holding one list view from prompt_dialog, exposed so callers can fill it.
 */
package com.sy.lovehome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.sy.lovehome.R;

/**
 * 选择自提点的对话框；列表的适配器和点击由调用者在 show() 之后设置
 */
public class ChooseSongHuoCityDialog extends Dialog {

	/**
	 * This stays null until the dialog is first created, so callers must wait for show().
	 */
	public ListView lv_prompt_Dialog;

	public ChooseSongHuoCityDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prompt_dialog);
		lv_prompt_Dialog = (ListView) findViewById(R.id.lv_SongHuo_Dialog);
	}
}
