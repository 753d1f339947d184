/*
 * Shows a given bitmap in ivBig and closes the dialog when the image is tapped.
 */
package com.sy.lovehome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sy.lovehome.R;

/**
 * 商品大图，点图关闭
 */
public class BigImageDilaog extends Dialog {

	/**
	 * The bitmap is kept until onCreate, because ivBig exists only after the layout is set.
	 */
	private Bitmap bitmap;
	/**
	 * This stays null until the dialog is first created, for example by show().
	 */
	public ImageView ivBig;

	public BigImageDilaog(Context context, int theme, Bitmap bitmap) {
		super(context, theme);
		this.bitmap = bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_image_dialog);
		ivBig = (ImageView) findViewById(R.id.ivBig);
		ivBig.setImageBitmap(bitmap);
		ivBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
