/*
 * Shows the about layout, setting it before handing on to BaseActivity's onCreate.
 */
package com.sy.lovehome;

import android.os.Bundle;

/**
 * 关于
 */
public class AboatActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.aboat);
		super.onCreate(savedInstanceState);
	}
}
