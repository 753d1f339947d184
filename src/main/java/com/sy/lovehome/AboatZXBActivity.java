/*
 * Shows the aboatzxb layout, setting it before handing on to BaseActivity's onCreate.
 */
package com.sy.lovehome;

import android.os.Bundle;

/**
 * 关于装修宝
 */
public class AboatZXBActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.aboatzxb);
		super.onCreate(savedInstanceState);
	}
}
