/*
 * Closes the project-creation flow by finishing each activity collected in Const.actList, then
 * shows the new project number and three single-row LayoutMode entries. The rows lead to the
 * calendar, project account creation and project detail screens. Each row's view id is one of the
 * CLICK_ constants, and OnItemClick switches on that id to pick the next screen, then finishes
 * this one.
 */
package two.sy.lovehome.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sy.lovehome.R;

import java.util.ArrayList;
import java.util.List;

import two.sy.lovehome.helper.Const;
import two.sy.lovehome.widget.LayoutMode;

public class Activity_LiXiang_Finish extends Two_BaseActivity implements LayoutMode.ItemListener {

	private LinearLayout body_layout;
	private TextView tv_projectnumber;
	private LayoutMode layoutMode;
	
	/**
	 * These values are set as the view ids of the LayoutMode rows, and OnItemClick reads them back
	 * with getId().
	 */
	private final int CLICK_CALENDAR = 0;
	private final int CLICK_ACCOUNT = 1;
	private final int CLICK_DETIAL = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_lixiang_finish, BottomType.bao);
		initHead("完成项目创建", "", null, false);
		initial();
	}
	
	private void initial(){
		// Every earlier screen of the flow is finished here, and the list is cleared so it holds
		// no finished activities afterwards.
		for (int i = 0; i < Const.actList.size(); i++) {
			Activity act = Const.actList.get(i);
			act.finish();
		}
		Const.actList.clear();
		
		body_layout = (LinearLayout)findViewById(R.id.body_layout);
		tv_projectnumber = (TextView)findViewById(R.id.tv_projectnumber);
		List<String> calendarlist = new ArrayList<String>();
		calendarlist.add("进入项目日程表");
		// Each entry is its own LayoutMode with a one-item list, so each gets a distinct id and
		// click.
		layoutMode = new LayoutMode(this, 0, "", calendarlist);
		layoutMode.setId(CLICK_CALENDAR);
		layoutMode.setItemListener(this);
		body_layout.addView(layoutMode);
		List<String> accountlist = new ArrayList<String>();
		accountlist.add("创建项目账号");
		layoutMode = new LayoutMode(this, 0, "", accountlist);
		layoutMode.setId(CLICK_ACCOUNT);
		layoutMode.setItemListener(this);
		body_layout.addView(layoutMode);
		TextView text = new TextView(this);
		text.setPadding(10, 0, 10, 0);
		text.setText("项目账号：项目账号可给施工队使用，方便施工队上传施工照片及进程使用。");
		text.setTextColor(Color.BLACK);
		body_layout.addView(text);
		List<String> detiallist = new ArrayList<String>();
		detiallist.add("完善项目信息");
		layoutMode = new LayoutMode(this, 0, "", detiallist);
		layoutMode.setId(CLICK_DETIAL);
		layoutMode.setItemListener(this);
		body_layout.addView(layoutMode);
		// Html.fromHtml renders the font tag, so only the number appears in the accent color.
		tv_projectnumber.setText(Html.fromHtml("请记住您的项目编号："+"<font color=\"#c9624a\">"+Const.ProjectNumber+"</font>"));
		
	}
	
	/**
	 * 完成创建
	 */
	public void onfinish(View view){
		finish();
	}
	
	@Override
	public void OnItemClick(View view, View cview) {
		// Only the account branch passes an extra, isXiu set to false; every branch finishes this
		// screen after starting the next.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case CLICK_CALENDAR:
			intent = new Intent(Activity_LiXiang_Finish.this, CalendarActivity.class);
			startActivity(intent);
			finish();
			break;
		case CLICK_ACCOUNT:
			bundle.putBoolean("isXiu", false);
			intent.putExtras(bundle);
			intent.setClass(Activity_LiXiang_Finish.this, Activity_LiXiang_Account.class);
			startActivity(intent);
			finish();
			break;
		case CLICK_DETIAL:
			intent = new Intent(Activity_LiXiang_Finish.this, Activity_ProjectDetial_Show.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

}
