// Stand-in for the ChinaPnR payment plug-in's screen (a billing service, not rebuilt): it always answers
// unpaid (RESULT_CANCELED); the app counts only result 10 as paid.
package com.chinapnr.payment2;

import android.app.Activity;
import android.os.Bundle;

public class Payment extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
