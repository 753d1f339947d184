/*
 * Shows the help layout, calling setContentView before the base onCreate.
 */
package com.sy.lovehome;

import android.os.Bundle;

public class HelpActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.help);
		super.onCreate(savedInstanceState);
	}
}
