// Stand-in for the bar-code scanner screen (a camera device is not rebuilt): a text field takes the code
// in place of the camera; its button opens the product screen with the code as "saomiao", keeping the
// extras the scanner was started with.
package com.zijunlin.Zxing.Demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText code = new EditText(this);
		code.setHint("bar code");
		Button scan = new Button(this);
		scan.setText("OK");
		layout.addView(code);
		layout.addView(scan);
		setContentView(layout);
		scan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				if (getIntent().getExtras() != null) {
					intent.putExtras(getIntent().getExtras());
				}
				intent.setClassName(getPackageName(), "com.sy.lovehome.ProductDetailActivity");
				intent.putExtra("saomiao", code.getText().toString().trim());
				startActivity(intent);
				finish();
			}
		});
	}
}
