/*
 * Shows the project's renovation reminders in one list that switches between today's reminders and
 * all reminders. Both tabs send MY_REMIND_CURRENT; they differ only in whether the current date is
 * passed to GetProjectRemindInfoThread. Each reply replaces currentR and installs a new adapter.
 * Deleting a reminder stores its row index in del_position, sends DELETE_REMIND, and removes that
 * row when the reply reports success. The first load is started through the radio listener. Later
 * resumes reload the tab that is currently active.
 */
package two.sy.lovehome.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.sy.lovehome.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import two.sy.lovehome.adapter.TwoMyRemindCurrentAdapter;
import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.entity.Remind;
import two.sy.lovehome.entity.RemindInfo;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.DeleteRemindThread;
import two.sy.lovehome.thread.GetProjectRemindInfoThread;

/**
 * 我的提醒(本页)Activity
 */
public class TwoMyRemindActivity extends Two_BaseActivity implements
		OnClickListener {
	/**
	 * MY_REMIND_ALL is never sent; the "all" tab also uses MY_REMIND_CURRENT, so one handler
	 * branch serves both tabs.
	 */
	public static final int MY_REMIND_CURRENT = 2;
	public static final int MY_REMIND_ALL = 3;
	public static final int DELETE_REMIND = 4;

	private ListView myRemindList;// 装修提醒列表
	private RadioGroup radioGroup;// 切换标签
	private RadioButton myremind_current;// 当前提醒
	private RadioButton myremind_all;// 全部提醒
	private ProgressDialog progress;

	private TwoMyRemindCurrentAdapter currentAdapter;

	/**
	 * 1 selects today's reminders and 2 selects all reminders; the value can be preset through the
	 * "currentTab" intent extra.
	 */
	private int currentTab = 1;
	private String currentDate = "";
	private Toast toast = null;

	/**
	 * Stays null until the first reply and is then replaced on every reload; currentAdapter is
	 * null over the same period.
	 */
	private List<Remind> currentR = null;
	/**
	 * Row index of a pending deletion, shared between the request and the handler. It must still
	 * point at the same row when the DELETE_REMIND reply arrives.
	 */
	private int del_position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_myremind, BottomType.bao);
		initHead("装修记事本", "添加", this, false);
		currentTab = getIntent().getIntExtra("currentTab", 1);
		initView();
		// A day-precision string in the form yyyy-MM-dd, sent as the date filter for the current
		// tab.
		currentDate = (new SimpleDateFormat("yyyy-MM-dd"))
				.format(new Date(System.currentTimeMillis()));
		System.out.println("当前日期是:" + currentDate);
		// The listener is registered before setChecked below, so checking the button can trigger
		// the initial load through it.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.two_myremind_current) {
					currentTab = 1;
					// The null check covers a tab switch before any reply; clearing first empties
					// the visible list while the new request runs.
					if (currentR != null && currentR.size() != 0) {
						currentR.clear();
						currentAdapter.notifyDataSetChanged();
					}
					progress.show();
					new GetProjectRemindInfoThread(handler, MY_REMIND_CURRENT,
							Const.ProjectId, currentDate, "", "1");
				} else if (checkedId == R.id.two_myremind_all) {
					currentTab = 2;
					if (currentR != null && currentR.size() != 0) {
						currentR.clear();
						currentAdapter.notifyDataSetChanged();
					}
					progress.show();
					new GetProjectRemindInfoThread(handler, MY_REMIND_CURRENT,
							Const.ProjectId, "", "", "1");
				}
			}
		});

		if (currentTab == 1) {
			myremind_current.setChecked(true);
		} else if (currentTab == 2) {
			myremind_all.setChecked(true);
		}

		myRemindList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes currentR directly, so rows and list entries are assumed to line
				// up one to one.
				Remind bean = currentR.get(position);
				Intent intent = new Intent(TwoMyRemindActivity.this,
						TwoAddRemindActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("from", 1);
				intent.putExtra("remind", bean);
				startActivity(intent);
			}
		});
		myRemindList.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, final View arg1,
					int arg2, long arg3) {
				AlertDialog.Builder adb = new AlertDialog.Builder(
						TwoMyRemindActivity.this);
				adb.setIcon(android.R.drawable.ic_dialog_alert);
				adb.setTitle("提示");
				adb.setMessage("是否删除?");
				adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ImageView iv = (ImageView) arg1
								.findViewById(R.id.two_my_remind_delete);
						// The row index comes from the delete icon's tag rather than from the
						// long-click position.
						del_position = (Integer) (iv.getTag());
						progress.show();
						new DeleteRemindThread(handler, DELETE_REMIND,
								currentR.get(del_position).getId());
						showMsg("position:" + del_position);

					}
				});
				adb.setNegativeButton("取消", null);
				adb.create().show();
				return true;
			}
		});

	}

	/**
	 * Skips the reload on the first onResume, because the tab listener already starts it; onPause
	 * clears the flag so every later resume reloads.
	 */
	private boolean isFirst = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFirst) {
			if (currentTab == 1) {
				progress.show();
				new GetProjectRemindInfoThread(handler, MY_REMIND_CURRENT,
						Const.ProjectId, currentDate, "", "1");
			} else if (currentTab == 2) {
				progress.show();
				new GetProjectRemindInfoThread(handler, MY_REMIND_CURRENT,
						Const.ProjectId, "", "", "1");
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		isFirst = false;
	}

	private void initView() {
		myRemindList = (ListView) findViewById(R.id.two_myremind_list);
		radioGroup = (RadioGroup) findViewById(R.id.two_myremind_radiogroup);
		myremind_current = (RadioButton) findViewById(R.id.two_myremind_current);
		myremind_all = (RadioButton) findViewById(R.id.two_myremind_all);

		progress = new ProgressDialog(this);
		progress.setMessage("请稍后...");
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress.dismiss();
			// Each successful reply builds a fresh adapter around the new list. The click listener
			// is passed in so each row's delete icon can trigger removal.
			if (msg.what == MY_REMIND_CURRENT) {
				RemindInfo obj = (RemindInfo) msg.obj;
				if (obj.getState().equals("0")) {
					currentR = obj.getList();
					currentAdapter = new TwoMyRemindCurrentAdapter(
							TwoMyRemindActivity.this, currentR,
							R.layout.item_myremind_current, click);
					myRemindList.setAdapter(currentAdapter);
				}

			} else if (msg.what == DELETE_REMIND && msg.obj != null) {
				BaseEntity obj = (BaseEntity) msg.obj;
				if (obj.getState().equals("0")) {
					// Removes by the stored index. For example, deleting row 2 of 5 leaves 4 rows,
					// and the rows after it shift down by one.
					currentR.remove(del_position);
					currentAdapter.notifyDataSetChanged();
					showMsg("删除成功");
				} else if (obj.getState().equals("1")) {
					showMsg(obj.getErrorMsg());
				}
			}

		};

	};

	// 提醒列表中的删除按钮的监听器
	private OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			del_position = (Integer) (v.getTag());
			progress.show();
			new DeleteRemindThread(handler, DELETE_REMIND,
					currentR.get(del_position).getId());
			showMsg("position:" + del_position);
		}
	};

	/**
	 * Reuses one Toast, cancelling the visible one before changing its text, so rapid messages
	 * replace each other instead of queuing.
	 */
	private void showMsg(String msg) {
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.cancel();
			toast.setText(msg);
		}
		toast.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_right: // "添加"按钮跳转到“添加装修提醒”界面
			Intent intent1 = new Intent(TwoMyRemindActivity.this,
					TwoAddRemindActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// from -1 marks a new reminder; the item click passes 1 together with the Remind being
			// edited.
			intent1.putExtra("from", -1);
			startActivity(intent1);
			break;
		}
	}

}
