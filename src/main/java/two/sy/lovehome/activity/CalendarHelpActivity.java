/*
 * Shows a static help layout under a header titled help, with an empty right label and no click
 * listener.
 */
package two.sy.lovehome.activity;

import android.os.Bundle;

import com.sy.lovehome.R;

public class CalendarHelpActivity extends Two_BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_calendar_help,BottomType.bao);
		initHead("帮助", "", null, false);
	}
	
}
