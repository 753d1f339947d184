/*
 * Collects the settings for a new project and submits them. The user picks a room type, an
 * optional process stage, a decoration style, a contracting method, a city and a start date. Each
 * picker button shows a progress dialog and builds a loader thread with mHandler and its own view
 * id. The reply comes back in mHandler under that same id, which stores the returned list and
 * calls showListDialog. Each choice writes an id into the shared createProject and a name onto the
 * button. Submitting checks createProject and sends it under btn_finish; on success the project is
 * recorded in Const and in preferences before the finish screen opens.
 */
package two.sy.lovehome.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.sy.lovehome.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import two.sy.lovehome.entity.AllPuchaseInfo;
import two.sy.lovehome.entity.CreateProject;
import two.sy.lovehome.entity.CreateProjectRes;
import two.sy.lovehome.entity.ProjectStyle;
import two.sy.lovehome.entity.ProjectStyleInfo;
import two.sy.lovehome.entity.ProjectType;
import two.sy.lovehome.entity.ProjectTypeInfo;
import two.sy.lovehome.entity.Purchase;
import two.sy.lovehome.entity.Region;
import two.sy.lovehome.entity.RegionInfo;
import two.sy.lovehome.entity.RoomType;
import two.sy.lovehome.entity.RoomTypeInfo;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.CreateProcThread;
import two.sy.lovehome.thread.GetProjectPurchaseThread;
import two.sy.lovehome.thread.GetProjectStyleThread;
import two.sy.lovehome.thread.GetProjectTypeThread;
import two.sy.lovehome.thread.GetRegionThread;
import two.sy.lovehome.thread.GetRoomTypeThread;
import two.sy.lovehome.widget.DatePickWheelDialog;

/**
 * Each picker button and the header submit action are routed through the single onClick below;
 * mHandler answers each request using the same view ids as message codes.
 */
public class Activity_LiXiang_Detial extends Two_BaseActivity implements View.OnClickListener {
	private Button btn_choosehouse;
	private Button btn_projectpro;
	private Button btn_fitmentstyle;
	private Button btn_jobway;
	private Button btn_city;
	private EditText et_projectname;
	private Button btn_starttime;
	private DatePickWheelDialog datePickWheelDialog;
	/**
	 * The five lists are filled by mHandler just before showListDialog reads them, so each is null
	 * until its first successful load.
	 */
	private List<RoomType> roomTypeList;
	private List<Purchase> purchaseList;
	private List<ProjectStyle> projectStyleList;
	private List<ProjectType> projectTypeList;
	private List<Region> regionList;
	/**
	 * Region level being browsed: "0" means the top-level list is shown, and any other value is
	 * the code of the province whose cities were loaded next.
	 */
	private String codeID = "0";
	/**
	 * Mode read from the launching intent: 0 hides the process-stage button, 1 shows it and labels
	 * the date as the current stage's start.
	 */
	private int type = 0;
	/**
	 * Accumulates every selection and is the object sent on submit; the customer id is filled in
	 * once, at setup.
	 */
	private CreateProject createProject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_lixiang_detial, BottomType.bao);
		initial();
	}

	private void initial() {
		// Guarded so that re-running setup does not register this activity in the shared list
		// twice.
		if (!Const.actList.contains(this)) {
			Const.actList.add(this);
		}
		// createProject must exist before showView runs, because showView writes the default begin
		// time into it.
		createProject = new CreateProject();
		createProject.setStrCustomerId(Const.CustomerId);
		btn_choosehouse = (Button) findViewById(R.id.btn_choosehouse);
		btn_projectpro = (Button) findViewById(R.id.btn_projectpro);
		btn_fitmentstyle = (Button) findViewById(R.id.btn_fitmentstyle);
		btn_jobway = (Button) findViewById(R.id.btn_jobway);
		btn_city = (Button) findViewById(R.id.btn_city);
		et_projectname = (EditText) findViewById(R.id.et_projectname);
		btn_starttime = (Button) findViewById(R.id.btn_starttime);
		btn_choosehouse.setOnClickListener(this);
		btn_projectpro.setOnClickListener(this);
		btn_fitmentstyle.setOnClickListener(this);
		btn_jobway.setOnClickListener(this);
		btn_city.setOnClickListener(this);
		btn_starttime.setOnClickListener(this);
		showView();
	}

	private void showView() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Both extras must be present; otherwise type stays 0, no header is set, and the layout's
		// default visibility is kept.
		if (bundle.containsKey("type") && bundle.containsKey("name")) {
			this.type = bundle.getInt("type");
			String name = bundle.getString("name");
			// The begin time defaults to today, so submitting without opening the date dialog
			// still sends a date.
			String date = fomatDate(new Date());
			createProject.setStrProjectbegintime(date);
			// A type other than 0 or 1 matches neither branch, leaving both buttons as the layout
			// defines them.
			if (type == 0) {
				btn_projectpro.setVisibility(View.GONE);
				btn_starttime.setVisibility(View.VISIBLE);
				btn_starttime.setText("开始时间 " + date);
			} else if (type == 1) {
				btn_projectpro.setVisibility(View.VISIBLE);
				btn_starttime.setVisibility(View.VISIBLE);
				btn_starttime.setText("当前阶段开始时间 " + date);
			}
			initHead(name, "完成", this, false);
		}

	}

	private String fomatDate(Date date) {
		// Produces the same year-month-day shape as getFormatTime, so createProject gets the same
		// format whether the date is the default or user-picked.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String str = format.format(date);
		return str;
	}

	public void onfinish(View view) {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_choosehouse:
			showProgressDialog();
			// The reply is expected in mHandler with msg.what equal to the id passed here, which
			// selects both the handling case and the list dialog to show.
			new GetRoomTypeThread(mHandler, R.id.btn_choosehouse);
			break;

		case R.id.btn_projectpro:
			showProgressDialog();
			new GetProjectPurchaseThread(mHandler, R.id.btn_projectpro);
			break;
		case R.id.btn_fitmentstyle:
			showProgressDialog();
			new GetProjectStyleThread(mHandler, R.id.btn_fitmentstyle);
			break;
		case R.id.btn_jobway:
			showProgressDialog();
			new GetProjectTypeThread(mHandler, R.id.btn_jobway);
			break;
		case R.id.btn_city:
			showProgressDialog();
			// Reset before each load so the first list shown is the top level, even if an earlier
			// pick had drilled into a province.
			codeID = "0";
			new GetRegionThread(mHandler, R.id.btn_city, codeID);
			break;
		case R.id.btn_starttime:
			showTimeDialog();

			break;
		// Submit action: the checks run in order and only the first missing field is reported.
		case R.id.btn_head_right:
			createProject.setStrName(et_projectname.getText().toString().trim());
			if (createProject.getStrRoomTypeId().equals("")) {
				Toast.makeText(this, "请选择户型", Toast.LENGTH_SHORT).show();
			} else if (createProject.getStrPurchaseId().equals("")
					&& btn_starttime.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
			} else if (createProject.getStrProjectStyle().equals("")) {
				Toast.makeText(this, "请选择装修风格", Toast.LENGTH_SHORT).show();
			} else if (createProject.getStrProjectType().equals("")) {
				Toast.makeText(this, "请选择承包方式", Toast.LENGTH_SHORT).show();
			} else if (createProject.getStrCityId().equals("")) {
				Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
			} else {
				showProgressDialog();
				// btn_finish is used as the message code for the creation reply, which is handled
				// by its own case in mHandler.
				new CreateProcThread(mHandler, R.id.btn_finish, createProject);
			}
			break;
		}

	}

	private void showTimeDialog() {
		final View vv = getLayoutInflater().inflate(R.layout.datapicker, null);
		new AlertDialog.Builder(this).setTitle("请选择时间").setView(vv)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// DatePicker months are zero-based like Calendar.MONTH, so they can be
						// copied directly; getFormatTime adds one when printing.
						DatePicker dp = (DatePicker) vv.findViewById(R.id.datePicker1);
						Calendar c = Calendar.getInstance();
						c.set(Calendar.YEAR, dp.getYear());
						c.set(Calendar.MONTH, dp.getMonth());
						c.set(Calendar.DAY_OF_MONTH, dp.getDayOfMonth());

						// Repeats the label logic of showView so the prefix still matches the mode
						// after the date changes.
						if (type == 0) {
							btn_projectpro.setVisibility(View.GONE);
							btn_starttime.setVisibility(View.VISIBLE);
							btn_starttime.setText("开始时间 " + getFormatTime(c));
						} else if (type == 1) {
							btn_projectpro.setVisibility(View.VISIBLE);
							btn_starttime.setVisibility(View.VISIBLE);
							btn_starttime.setText("当前阶段开始时间 " + getFormatTime(c));
						}
						// Only the positive button updates createProject; cancelling leaves the
						// previous date in place.
						createProject.setStrProjectbegintime(getFormatTime(c));
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Must be called only after mHandler has filled the list matching id, since each branch reads
	 * that list's size directly.
	 */
	public void showListDialog(final int id) {
		// A reply can arrive after the activity has begun closing; showing a dialog then is
		// avoided by returning early.
		if (isFinishing())
			return;
		// 创建弹出列表对话框
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		// Index pre-checked in the dialog; it stays 0 when the button's text matches no item, such
		// as before the first pick.
		int pos = 0;
		switch (id) {
		case R.id.btn_choosehouse:
			String text1 = btn_choosehouse.getText().toString();
			final String idStr1[] = new String[roomTypeList.size()];
			final String nameStr1[] = new String[roomTypeList.size()];
			for (int i = 0; i < roomTypeList.size(); i++) {
				RoomType roomType = roomTypeList.get(i);
				System.out.println("text..." + text1 + " dssd " + roomType.getName());
				// The loop does not stop at a match, so if two items share a name the later index
				// is pre-checked.
				if (text1.equals(roomType.getName())) {
					pos = i;
				}
				nameStr1[i] = roomType.getName();
				// The two arrays are parallel: the row the user taps gives the display name for
				// the button and, at the same index, the id stored in createProject.
				idStr1[i] = roomType.getId();
			}
			adb.setTitle("选择户型: ");
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setSingleChoiceItems(nameStr1, pos, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					btn_choosehouse.setText(nameStr1[which]);
					createProject.setStrRoomTypeId(idStr1[which]);
					dialog.dismiss();
				}
			}).setNegativeButton("取消", null).show();
			break;
		case R.id.btn_projectpro:
			String text2 = btn_projectpro.getText().toString();
			final String idStr2[] = new String[purchaseList.size()];
			final String nameStr2[] = new String[purchaseList.size()];
			for (int i = 0; i < purchaseList.size(); i++) {
				Purchase purchase = purchaseList.get(i);
				if (text2.equals(purchase.getName())) {
					pos = i;
				}
				nameStr2[i] = purchase.getName();
				idStr2[i] = purchase.getId();
			}
			adb.setTitle("项目进程: ");
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setSingleChoiceItems(nameStr2, pos, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					btn_projectpro.setText(nameStr2[which]);
					createProject.setStrPurchaseId(idStr2[which]);
					dialog.dismiss();
				}
			}).setNegativeButton("取消", null).show();
			break;
		case R.id.btn_fitmentstyle:
			String text3 = btn_fitmentstyle.getText().toString();
			final String idStr3[] = new String[projectStyleList.size()];
			final String nameStr3[] = new String[projectStyleList.size()];
			for (int i = 0; i < projectStyleList.size(); i++) {
				ProjectStyle projectStyle = projectStyleList.get(i);
				if (text3.equals(projectStyle.getName())) {
					pos = i;
				}
				nameStr3[i] = projectStyle.getName();
				idStr3[i] = projectStyle.getId();
			}
			adb.setTitle("装修风格: ");
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setSingleChoiceItems(nameStr3, pos, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					btn_fitmentstyle.setText(nameStr3[which]);
					createProject.setStrProjectStyle(idStr3[which]);
					dialog.dismiss();
				}
			});
			adb.setNegativeButton("取消", null);
			adb.show();
			break;
		case R.id.btn_jobway:
			String text4 = btn_jobway.getText().toString();
			final String idStr4[] = new String[projectTypeList.size()];
			final String nameStr4[] = new String[projectTypeList.size()];
			for (int i = 0; i < projectTypeList.size(); i++) {
				ProjectType projectType = projectTypeList.get(i);
				if (text4.equals(projectType.getName())) {
					pos = i;
				}
				nameStr4[i] = projectType.getName();
				idStr4[i] = projectType.getId();
			}
			adb.setTitle("承包方式: ");
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setSingleChoiceItems(nameStr4, pos, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					btn_jobway.setText(nameStr4[which]);
					createProject.setStrProjectType(idStr4[which]);
					dialog.dismiss();
				}
			}).setNegativeButton("取消", null).show();
			break;
		case R.id.btn_city:
			String text5 = btn_city.getText().toString();
			final String idStr5[] = new String[regionList.size()];
			final String nameStr5[] = new String[regionList.size()];
			for (int i = 0; i < regionList.size(); i++) {
				Region region = regionList.get(i);
				if (text5.equals(region.getName())) {
					pos = i;
				}
				nameStr5[i] = region.getName();
				// Regions are identified by their code, which also serves as the parent code when
				// loading the next level.
				idStr5[i] = region.getCode();
			}
			adb.setTitle("所在城市: ");
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setSingleChoiceItems(nameStr5, pos, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 首次选择的是省份，再按所选编码加载其下的城市
					if (!codeID.equals("0")) {
						btn_city.setText(nameStr5[which]);
						createProject.setStrCityId(idStr5[which]);
						dialog.dismiss();
					} else {
						showProgressDialog();
						codeID = idStr5[which];
						new GetRegionThread(mHandler, R.id.btn_city, codeID);
						dialog.dismiss();
					}

				}
			}).setNegativeButton("取消", null).show();
			break;
		}
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.btn_choosehouse:
				// The progress dialog is dismissed before the state is checked, so it also closes
				// on errors and on states other than "0" or "1", which show nothing.
				dismissProgressDialog();
				RoomTypeInfo roomTypeInfo = (RoomTypeInfo) msg.obj;
				if (roomTypeInfo != null) {
					// State "0" means success and carries the list; state "1" carries a message
					// that is shown as a toast.
					if (roomTypeInfo.getState().equals("0")) {
						roomTypeList = roomTypeInfo.getList();
						showListDialog(R.id.btn_choosehouse);
					} else if (roomTypeInfo.getState().equals("1")) {
						Toast.makeText(Activity_LiXiang_Detial.this, roomTypeInfo.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(Activity_LiXiang_Detial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.btn_projectpro:
				dismissProgressDialog();
				AllPuchaseInfo allPuchaseInfo = (AllPuchaseInfo) msg.obj;
				if (allPuchaseInfo != null) {
					if (allPuchaseInfo.getState().equals("0")) {
						purchaseList = allPuchaseInfo.getList();
						showListDialog(R.id.btn_projectpro);
					} else if (allPuchaseInfo.getState().equals("1")) {
						Toast.makeText(Activity_LiXiang_Detial.this, allPuchaseInfo.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(Activity_LiXiang_Detial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_fitmentstyle:
				dismissProgressDialog();
				ProjectStyleInfo projectStyleInfo = (ProjectStyleInfo) msg.obj;
				if (projectStyleInfo != null) {
					if (projectStyleInfo.getState().equals("0")) {
						projectStyleList = projectStyleInfo.getList();
						showListDialog(R.id.btn_fitmentstyle);
					} else if (projectStyleInfo.getState().equals("1")) {
						Toast.makeText(Activity_LiXiang_Detial.this, projectStyleInfo.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(Activity_LiXiang_Detial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_jobway:
				dismissProgressDialog();
				ProjectTypeInfo projectTypeInfo = (ProjectTypeInfo) msg.obj;
				if (projectTypeInfo != null) {
					if (projectTypeInfo.getState().equals("0")) {
						projectTypeList = projectTypeInfo.getList();
						showListDialog(R.id.btn_jobway);
					} else if (projectTypeInfo.getState().equals("1")) {
						Toast.makeText(Activity_LiXiang_Detial.this, projectTypeInfo.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(Activity_LiXiang_Detial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_city:
				dismissProgressDialog();
				RegionInfo regionInfo = (RegionInfo) msg.obj;
				if (regionInfo != null) {
					// Unlike the other cases, no state is checked here; the list is used as
					// returned.
					regionList = regionInfo.getList();
					showListDialog(R.id.btn_city);
				} else {
					Toast.makeText(Activity_LiXiang_Detial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_finish:
				dismissProgressDialog();
				CreateProjectRes createProjectRes = (CreateProjectRes) msg.obj;
				if (createProjectRes != null) {
					// On success the new project's id, number and title become the current project
					// in Const.
					if (createProjectRes.getState().equals("0")) {
						Const.ProjectId = createProjectRes.getId();
						Const.ProjectNumber = createProjectRes.getProjectid();
						Const.ProjectName = createProjectRes.getTitle();
						// Only the project id is persisted, under key "projectid" in the "lixiang"
						// preferences; commit writes it synchronously before the next screen
						// opens.
						SharedPreferences.Editor spe = getSharedPreferences("lixiang", MODE_PRIVATE).edit();
						spe.putString("projectid", Const.ProjectId);
						spe.commit();
						Intent intent = new Intent(Activity_LiXiang_Detial.this, Activity_LiXiang_Finish.class);
						startActivity(intent);
					} else if (createProjectRes.getState().equals("1")) {
						Toast.makeText(Activity_LiXiang_Detial.this, createProjectRes.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(Activity_LiXiang_Detial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	public static String getFormatTime(Calendar cal) {
		String parten = "00";
		DecimalFormat decimal = new DecimalFormat(parten);
		int year = cal.get(Calendar.YEAR);
		// 这里注意，月份加一的原因是，Java中月份从0开始的
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		cal.get(Calendar.HOUR_OF_DAY);
		cal.get(Calendar.MINUTE);

		// The "00" pattern pads to two digits; for example a month field of 2 and day 5 print as
		// "03" and "05", giving year-03-05.
		return year + "-" + decimal.format(month + 1) + "-" + decimal.format(day);
	}

}
