/*
 * Shows one renovation project in two tabs: a list of stage start times loaded from the server,
 * and a base-info form that switches between read-only and editable with the header's right
 * button. Each server call runs in a thread object given mHandler and a code; the single handler
 * picks the reply by that code (WHAT_JD, WHAT_DETIAL, WHAT_SUBMIT, a row's view id for option
 * lists, or 100). The CreateProject from the intent extras is the shared model: pickers and the
 * save path write into it, and saving sends the whole object. Option lists are fetched on tap in
 * edit mode, cached in fields, then shown by showListDialog.
 */
package two.sy.lovehome.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.R;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import two.sy.lovehome.entity.AllPuchaseInfo;
import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.entity.CreateProject;
import two.sy.lovehome.entity.ProjectStyle;
import two.sy.lovehome.entity.ProjectStyleInfo;
import two.sy.lovehome.entity.ProjectType;
import two.sy.lovehome.entity.ProjectTypeInfo;
import two.sy.lovehome.entity.Purchase;
import two.sy.lovehome.entity.Region;
import two.sy.lovehome.entity.RegionInfo;
import two.sy.lovehome.entity.RoomType;
import two.sy.lovehome.entity.RoomTypeInfo;
import two.sy.lovehome.entity.Standard;
import two.sy.lovehome.entity.StandardInfo;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.ChangePurchaseTimeThread;
import two.sy.lovehome.thread.GetProjectPurchaseListThread;
import two.sy.lovehome.thread.GetProjectStyleThread;
import two.sy.lovehome.thread.GetProjectTypeThread;
import two.sy.lovehome.thread.GetRegionThread;
import two.sy.lovehome.thread.GetStandardThread;
import two.sy.lovehome.thread.UpdateProjectBaseInfoThread;

public class Activity_ProjectDetial extends Two_BaseActivity implements View.OnClickListener {
	/**
	 * Reply codes for mHandler. The option-list fetches use the tapped row's view id as their code
	 * instead, so these three small values have their own cases.
	 */
	private final int WHAT_JD = 0;
	private final int WHAT_DETIAL = 1;
	private final int WHAT_SUBMIT = 2;
	
	private TextView tv_roomtype;
	private EditText et_proname;
	private TextView tv_style;
	private TextView tv_type;
	private TextView tv_city;
	private EditText et_phone;
	private EditText et_area;
	private EditText et_premoney;
	
	private EditText et_name;
	private EditText et_owner;	// 业主姓名
	private EditText et_address;
	
	private EditText et_promoney;
	private EditText et_companyname;
	private EditText et_prodays;
	private TextView tv_standard;
	
	private TextView tv_starttime;
	private TextView tv_endtime;
	
	private LinearLayout jd_layout;
	private LinearLayout detial_layout;
	private RadioGroup radioGroup;
	
	
	private CreateProject createProject;
	
	private List<Standard> standardList;
	private List<Purchase> purchaseList;
	private List<Region> regionList;
	/**
	 * Parent region code for the city picker. "0" means the next region list is the top level;
	 * after a top-level pick it holds that pick's code, so the following pick sets the city.
	 */
	private String codeID = "0";
	private List<RoomType> roomTypeList;
	private List<ProjectStyle> projectStyleList;
	private List<ProjectType> projectTypeList;
	
	/**
	 * Gates every picker in clickview and decides whether the header button means "edit" or "save"
	 * in onClick.
	 */
	private boolean isEdit = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_project_detial, Two_BaseActivity.BottomType.bao);
		initHead("项目详情", "编辑", this, false);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		// Falls back to an empty CreateProject when the extra is absent or holds null, so the
		// getters below always have an object to read.
		if(bundle.containsKey("createProject")) {
			createProject = (CreateProject) bundle.getSerializable("createProject");
		} else {
			createProject = new CreateProject();
		}
		if(createProject == null)
			createProject = new CreateProject();
		
		// The stage tab shows first, so this uses the same setting as the stage branch of the
		// listener below; the details branch passes 0 instead.
		setRightText("", 4);
		
		tv_roomtype = (TextView) findViewById(R.id.tv_roomtype);
		et_proname = (EditText) findViewById(R.id.et_proname);
		tv_style = (TextView) findViewById(R.id.tv_style);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_city = (TextView) findViewById(R.id.tv_city);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_area = (EditText) findViewById(R.id.et_area);
		et_premoney = (EditText) findViewById(R.id.et_premoney);
		
		et_name = (EditText) findViewById(R.id.et_name);
		et_owner = (EditText) findViewById(R.id.et_owner);
		et_address = (EditText) findViewById(R.id.et_address);
		
		et_promoney = (EditText) findViewById(R.id.et_promoney);
		et_companyname = (EditText) findViewById(R.id.et_companyname);
		et_prodays = (EditText) findViewById(R.id.et_prodays);
		tv_standard = (TextView) findViewById(R.id.tv_standard);
		
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		
		jd_layout = (LinearLayout) findViewById(R.id.jd_layout);
		detial_layout = (LinearLayout) findViewById(R.id.detial_layout);
		radioGroup = (RadioGroup) findViewById(R.id.rg_prodetial);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.rb_prodetial_jied) {
					setRightText("", 4);
					jd_layout.setVisibility(View.VISIBLE);
					detial_layout.setVisibility(View.GONE);
				} else if(checkedId == R.id.rb_prodetial_xiangq) {
					setRightText("", 0);
					jd_layout.setVisibility(View.GONE);
					detial_layout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		tv_roomtype.setText(createProject.getRoomtypename());
		et_proname.setText(createProject.getStrName());
		tv_style.setText(createProject.getProjectstylename());
		tv_type.setText(createProject.getProjecttypename());
		tv_city.setText(createProject.getCityname());
		et_phone.setText(createProject.getStrPhone());
		
		// "0" is treated as "not set" for the numeric fields and shown as an empty box. This and
		// the checks below call equals on the getter's result, so those getters must not return
		// null.
		if(createProject.getStrArea().equals("0")) {
			et_area.setText("");
		} else {
			et_area.setText(createProject.getStrArea());
		}
		
		if(createProject.getStrBudget().equals("0")) {
			et_premoney.setText("");
		} else {
			et_premoney.setText(createProject.getStrBudget());
		}
		
		et_name.setText(createProject.getCustomerlogonname());
		et_owner = (EditText) findViewById(R.id.et_owner);
		et_address.setText(createProject.getStrAddress());
		
		if(createProject.getStrTotalPrice().equals("0")) {
			et_promoney.setText("");
		} else {
			et_promoney.setText(createProject.getStrTotalPrice());
		}
		
		et_companyname.setText(createProject.getStrCorpName());
		
		if(createProject.getStrProjectdaysum().equals("0")) {
			et_prodays.setText("");
		} else {
			et_prodays.setText(createProject.getStrProjectdaysum());
		}
		
		// An empty standard name shows the "please choose" prompt. That prompt matches no standard
		// name, so showListDialog then preselects index 0.
		if(createProject.getStandardname().equals("")) {
			tv_standard.setText("请选择");
		} else {
			tv_standard.setText(createProject.getStandardname());
		}
		
		tv_starttime.setText(createProject.getStrContractBegin());
		tv_endtime.setText(createProject.getStrContractEnd());
		
		et_owner.setText(createProject.getStrRealName());
		
		// The progress dialog stays up until the WHAT_JD reply or the code 100 reply dismisses it.
		showProgressDialog();
		new GetProjectPurchaseListThread(mHandler, WHAT_JD, Const.ProjectId);
	}
	
	/**
	 * Does nothing unless in edit mode. Option rows start a fetch whose reply arrives in mHandler
	 * under the same view id, and that case opens showListDialog; the two date rows open the date
	 * dialog directly.
	 */
	public void clickview(View v) {
		if(isEdit) {
			switch (v.getId()) {
			case R.id.roomtype_layout:
				Toast.makeText(this, "户型不可以修改", Toast.LENGTH_SHORT).show();
				break;
			case R.id.style_layout: {
					showProgressDialog();
					new GetProjectStyleThread(mHandler, R.id.style_layout);
				}
				break;
			case R.id.type_layout: {
					showProgressDialog();
					new GetProjectTypeThread(mHandler, R.id.type_layout);
				}
				break;
			case R.id.city_layout: {
					showProgressDialog();
					// Reset on every tap so each city pick starts again from the top-level
					// regions.
					codeID = "0";
					new GetRegionThread(mHandler, R.id.city_layout, codeID);
				}
				break;
			case R.id.standard_layout: {
					showProgressDialog();
					new GetStandardThread(mHandler, R.id.standard_layout);
				}
				break;
			case R.id.tv_starttime: // 开始时间
					showTimeDialog(R.id.tv_starttime);
				break;
			case R.id.tv_endtime: // 结束时间
					showTimeDialog(R.id.tv_endtime);
				break;
			}
			
		}
		
	}
	
	
	/**
	 * Created on the activity's thread, so every reply is handled there and may touch views. Each
	 * case closes the progress dialog except a successful WHAT_DETIAL, which chains another load.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 100 only shows a retry toast and closes the progress dialog; no field or view
			// is changed.
			case 100:
				Toast.makeText(Activity_ProjectDetial.this, "网速不给力，请重试加载", Toast.LENGTH_SHORT).show();
				dismissProgressDialog();
				break;
				
			case WHAT_JD:
				dismissProgressDialog();
				AllPuchaseInfo allPuchaseInfo = (AllPuchaseInfo) msg.obj;
				if(allPuchaseInfo != null) {
					// State "0" means success and "1" carries a server message for a toast; any
					// other state is ignored apart from the dialog already being closed.
					if(allPuchaseInfo.getState().equals("0")) {
						purchaseList = allPuchaseInfo.getList();
						
						// The layout is rebuilt from scratch on each reply, so reloading after a
						// stage time change does not duplicate rows.
						jd_layout.removeAllViews();
						// i == -1 为表头行
						for(int i = -1; i < purchaseList.size(); i ++) {
							View view = LinearLayout.inflate(Activity_ProjectDetial.this, R.layout.activity_project_detial_jd_item, null);
							final TextView tv_name = (TextView) view.findViewById(R.id.tv_jd_name);
							final TextView tv_time = (TextView) view.findViewById(R.id.tv_jd_time);
							if(i == -1) {
								tv_name.setTextColor(Color.BLACK);
								tv_name.setGravity(Gravity.CENTER);
								tv_time.setTextColor(Color.BLACK);
								tv_name.setText("阶\t段");
								tv_time.setText("开始时间");
							} else {
								tv_name.setGravity(Gravity.LEFT);
								
								ImageView imageView = new ImageView(Activity_ProjectDetial.this);
								imageView.setImageResource(R.drawable.two_line_1);
								jd_layout.addView(imageView);
								final Purchase purchase = purchaseList.get(i);
								tv_name.setText(purchase.getName());
								tv_time.setText(purchase.getBegin());
								
								
								// Each time cell opens the String-id date dialog for its own
								// stage. That dialog sends the change at once, and its reply comes
								// back as WHAT_DETIAL.
								tv_time.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										showTimeDialog(purchase.getId());
									}
								});
							}
							jd_layout.addView(view);
						}
						
					} else if(allPuchaseInfo.getState().equals("1")) {
						Toast.makeText(Activity_ProjectDetial.this, allPuchaseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Activity_ProjectDetial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				
				break;
			// On success the progress dialog is left open and the stage list is reloaded; the
			// WHAT_JD reply that follows closes it and redraws the rows with the new time.
			case WHAT_DETIAL: {
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				if(baseEntity != null) {
					if(baseEntity.getState().equals("0")) {
						new GetProjectPurchaseListThread(mHandler, WHAT_JD, Const.ProjectId);
					} else if(baseEntity.getState().equals("1")) {
						dismissProgressDialog();
						Toast.makeText(Activity_ProjectDetial.this, baseEntity.getErrorMsg(), Toast.LENGTH_SHORT).show();
					} else {
						dismissProgressDialog();
					}
				} else {
					dismissProgressDialog();
					Toast.makeText(Activity_ProjectDetial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				}
				break;
				
			// Same pattern as the option cases below: cache the list in its field, then open the
			// choice dialog that reads it.
			case R.id.roomtype_layout:
				dismissProgressDialog();
				RoomTypeInfo roomTypeInfo = (RoomTypeInfo) msg.obj;
				if(roomTypeInfo != null) {
					if(roomTypeInfo.getState().equals("0")) {
						roomTypeList = roomTypeInfo.getList();
						showListDialog(R.id.roomtype_layout);
					} else if(roomTypeInfo.getState().equals("1")) {
						Toast.makeText(Activity_ProjectDetial.this, roomTypeInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Activity_ProjectDetial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.style_layout:
				dismissProgressDialog();
				ProjectStyleInfo projectStyleInfo = (ProjectStyleInfo) msg.obj;
				if(projectStyleInfo != null) {
					if(projectStyleInfo.getState().equals("0")) {
						projectStyleList = projectStyleInfo.getList();
						showListDialog(R.id.style_layout);
					} else if(projectStyleInfo.getState().equals("1")) {
						Toast.makeText(Activity_ProjectDetial.this, projectStyleInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Activity_ProjectDetial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.type_layout:
				dismissProgressDialog();
				ProjectTypeInfo projectTypeInfo = (ProjectTypeInfo) msg.obj;
				if(projectTypeInfo != null) {
					if(projectTypeInfo.getState().equals("0")) {
						projectTypeList = projectTypeInfo.getList();
						showListDialog(R.id.type_layout);
					} else if(projectTypeInfo.getState().equals("1")) {
						Toast.makeText(Activity_ProjectDetial.this, projectTypeInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Activity_ProjectDetial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				
				break;
			// Region replies have no state check: any non-null reply's list is shown. Whether this
			// is the first or second level is decided later by codeID inside the dialog.
			case R.id.city_layout:
				dismissProgressDialog();
				RegionInfo regionInfo = (RegionInfo) msg.obj;
				
				if(regionInfo != null) {
					regionList = regionInfo.getList();
					showListDialog(R.id.city_layout);
				} else {
					Toast.makeText(Activity_ProjectDetial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.standard_layout:
				dismissProgressDialog();
				
				StandardInfo standardInfo = (StandardInfo) msg.obj;
				if(standardInfo != null) {
					if(standardInfo.getState().equals("0")) {
						standardList = standardInfo.getList();
						
						showListDialog(R.id.standard_layout);
						
					} else if(standardInfo.getState().equals("1")) {
						Toast.makeText(Activity_ProjectDetial.this, standardInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Activity_ProjectDetial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;
				
			// A successful save leaves edit mode: the button reads "edit" again and the fields are
			// disabled.
			case WHAT_SUBMIT:
				dismissProgressDialog();
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				if(baseEntity != null) {
					if(baseEntity.getState().equals("0")) {
						isEdit = false;
						setRightText("编辑", 0);
						setEnable(isEdit);
						
						// The contains check keeps this activity in Const.actList once, however
						// many times it is saved.
						if(!Const.actList.contains(Activity_ProjectDetial.this)) {
							Const.actList.add(Activity_ProjectDetial.this);
						}
						Toast.makeText(Activity_ProjectDetial.this, "保存成功", Toast.LENGTH_SHORT).show();
					}else if(baseEntity.getState().equals("1")) {
						Toast.makeText(Activity_ProjectDetial.this, baseEntity.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Activity_ProjectDetial.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				
				break;
			}
		};
	};

	/**
	 * 检查联系方式是否正确
	 */
	public boolean checkPhone(String str) {
		Pattern pattern = Pattern.compile("^13" + "/" + "d{9}||15[8,9]" + "/" +"d{8}$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
	
	/**
	 * 设置是否可以编辑
	 */
	private void setEnable(boolean b) {
		if(b) {
			et_proname.setEnabled(b);
			et_phone.setEnabled(b);
			et_area.setEnabled(b);
			et_premoney.setEnabled(b);
			et_owner.setEnabled(b);
			et_address.setEnabled(b);
			et_promoney.setEnabled(b);
			et_companyname.setEnabled(b);
			et_prodays.setEnabled(b);
			et_owner.setEnabled(b);
			
			tv_starttime.setBackgroundResource(R.drawable.upload_kuang2);
			tv_endtime.setBackgroundResource(R.drawable.upload_kuang2);
			
			et_proname.setBackgroundResource(R.drawable.upload_kuang2);
			et_phone.setBackgroundResource(R.drawable.upload_kuang2);
			et_area.setBackgroundResource(R.drawable.upload_kuang2);
			et_premoney.setBackgroundResource(R.drawable.upload_kuang2);
			et_owner.setBackgroundResource(R.drawable.upload_kuang2);
			et_address.setBackgroundResource(R.drawable.upload_kuang2);
			et_promoney.setBackgroundResource(R.drawable.upload_kuang2);
			et_companyname.setBackgroundResource(R.drawable.upload_kuang2);
			et_prodays.setBackgroundResource(R.drawable.upload_kuang2);
			et_owner.setBackgroundResource(R.drawable.upload_kuang2);
		} else {
			et_proname.setEnabled(b);
			et_phone.setEnabled(b);
			et_area.setEnabled(b);
			et_premoney.setEnabled(b);
			et_owner.setEnabled(b);
			et_address.setEnabled(b);
			et_promoney.setEnabled(b);
			et_companyname.setEnabled(b);
			et_prodays.setEnabled(b);
			et_owner.setEnabled(b);
			
			tv_starttime.setBackgroundResource(0);
			tv_endtime.setBackgroundResource(0);
			
			et_proname.setBackgroundResource(0);
			et_phone.setBackgroundResource(0);
			et_area.setBackgroundResource(0);
			et_premoney.setBackgroundResource(0);
			et_owner.setBackgroundResource(0);
			et_address.setBackgroundResource(0);
			et_promoney.setBackgroundResource(0);
			et_companyname.setBackgroundResource(0);
			et_prodays.setBackgroundResource(0);
			et_owner.setBackgroundResource(0);
			
		}
	}
	
	/**
	 * 弹出日历对话框，选择开始时间，结束时间
	 */
	private void showTimeDialog(final int id) {
		final View vv = getLayoutInflater().inflate(R.layout.datapicker, null);
		new AlertDialog.Builder(this)
		.setTitle("请选择时间")
		.setView(vv)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				DatePicker dp = (DatePicker) vv.findViewById(R.id.datePicker1);
				// Only the date fields are overwritten; the current time of day is left in place,
				// and getFormatTime ignores it anyway.
				Calendar c = Calendar.getInstance();
				c.set(Calendar.YEAR, dp.getYear());
				c.set(Calendar.MONTH, dp.getMonth());
				c.set(Calendar.DAY_OF_MONTH, dp.getDayOfMonth());
				
				if(id == R.id.tv_starttime) { // 开始时间
					tv_starttime.setText(getFormatTime(c));
					createProject.setStrContractBegin(getFormatTime(c));
				} else if(id == R.id.tv_endtime) {
					tv_endtime.setText(getFormatTime(c));
					createProject.setStrContractEnd(getFormatTime(c));
				}
			}
		}).setNegativeButton("取消", null).show();
	}
	
	
	/**
	 * 弹出日历对话框，修改阶段开始时间
	 */
	private void showTimeDialog(final String id) {
		final View vv = getLayoutInflater().inflate(R.layout.datapicker, null);
		new AlertDialog.Builder(this)
		.setTitle("请选择时间")
		.setView(vv)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				DatePicker dp = (DatePicker) vv.findViewById(R.id.datePicker1);
				Calendar c = Calendar.getInstance();
				c.set(Calendar.YEAR, dp.getYear());
				c.set(Calendar.MONTH, dp.getMonth());
				c.set(Calendar.DAY_OF_MONTH, dp.getDayOfMonth());
				
				showProgressDialog();
				new ChangePurchaseTimeThread(mHandler, WHAT_DETIAL, Const.ProjectId, id, getFormatTime(c)); 
			}
		}).setNegativeButton("取消", null).show();
	}
	
	
	/**
	 * Builds year-month-day text. Calendar.MONTH counts from 0, hence the +1, and the "00" pattern
	 * pads to two digits: MONTH 0 and DATE 7 give "-01-07" after the year.
	 */
	public static String getFormatTime(Calendar c) {
		String parten = "00";
		DecimalFormat decimal = new DecimalFormat(parten);
		
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		
		return String.valueOf(year) + "-" + decimal.format(month + 1) + "-" + decimal.format(day);
	}
	
	/**
	 * The list field for the given id must already have been filled by mHandler. The name and id
	 * arrays are built in parallel so a chosen index maps to its id. The preselected index is the
	 * item whose name equals the current label, or 0 if none does; with duplicate names the last
	 * match wins.
	 */
	public void showListDialog(int id) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		switch (id) {
		case R.id.roomtype_layout: {
				Toast.makeText(Activity_ProjectDetial.this, "户型不可以修改", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.style_layout: {
				int pos = 0;
				String text = tv_style.getText().toString();
				
				final String[] idStr = new String[projectStyleList.size()];
				final String[] nameStr = new String[projectStyleList.size()];
				for(int i = 0; i < projectStyleList.size(); i ++) {
					ProjectStyle projectStyle = projectStyleList.get(i);
					if(text.equals(projectStyle.getName()))
						pos = i;
					nameStr[i] = projectStyle.getName();
					idStr[i] = projectStyle.getId();
				}

				adb.setTitle("装修风格: ");
				adb.setIcon(android.R.drawable.ic_dialog_info);
				// A pick shows the name in the label and stores the id in the model; the server
				// only receives it on save.
				adb.setSingleChoiceItems(nameStr, pos, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						tv_style.setText(nameStr[which]);
						createProject.setStrProjectStyle(idStr[which]);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
				
			}
			break;
		case R.id.type_layout: {
				int pos = 0;
				String text = tv_type.getText().toString();
				
				final String[] idStr = new String[projectTypeList.size()];
				final String[] nameStr = new String[projectTypeList.size()];
				for(int i = 0; i < projectTypeList.size(); i ++) {
					ProjectType projectType = projectTypeList.get(i);
					if(text.equals(projectType.getName()))
						pos = i;
					nameStr[i] = projectType.getName();
					idStr[i] = projectType.getId();
				}

				adb.setTitle("承包方式: ");
				adb.setIcon(android.R.drawable.ic_dialog_info);
				adb.setSingleChoiceItems(nameStr, pos, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						tv_type.setText(nameStr[which]);
						createProject.setStrProjectType(idStr[which]);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
				
			}
			break;
		case R.id.city_layout: {
				int pos = 0;
				String text = tv_city.getText().toString();
				final String[] idStr = new String[regionList.size()];
				final String[] nameStr = new String[regionList.size()];
				for(int i = 0; i < regionList.size(); i ++) {
					Region region = regionList.get(i);
					if(text.equals(region.getName()))
						pos = i;
					nameStr[i] = region.getName();
					idStr[i] = region.getCode();
				}
				
				adb.setTitle("所在城市: ");
				adb.setIcon(android.R.drawable.ic_dialog_info);
				adb.setSingleChoiceItems(nameStr, pos, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 第一级选择后再加载下一级城市
						if(codeID.equals("0")) {
							showProgressDialog();
							codeID = idStr[which];
							new GetRegionThread(mHandler, R.id.city_layout, codeID);
							dialog.dismiss();
						} else {
							tv_city.setText(nameStr[which]);
							createProject.setStrCityId(idStr[which]);
							dialog.dismiss();
						}
					}
				}).setNegativeButton("取消", null).show();
			}
			break;
		case R.id.standard_layout: {
				int pos = 0;
				String text = tv_standard.getText().toString();
				final String[] idStr = new String[standardList.size()];
				final String[] nameStr = new String[standardList.size()];
				for(int i = 0; i < standardList.size(); i ++) {
					Standard standard = standardList.get(i);
					if(text.equals(standard.getName()))
						pos = i;
					nameStr[i] = standard.getName();
					idStr[i] = standard.getId();
				}
				
				adb.setTitle("装修标准: ");
				adb.setIcon(android.R.drawable.ic_dialog_info);
				adb.setSingleChoiceItems(nameStr, pos, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						tv_standard.setText(nameStr[which]);
						createProject.setStrStandard(idStr[which]);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_right:
			if(isEdit) { // 保存
				String phone = et_phone.getText().toString().trim();
				
				// All form fields are copied into the model before validation, so a save that
				// fails a check still leaves the model holding the typed values.
				createProject.setStrName(et_proname.getText().toString().trim());
				createProject.setStrPhone(et_phone.getText().toString().trim());
				createProject.setStrArea(et_area.getText().toString().trim());
				createProject.setStrBudget(et_premoney.getText().toString().trim());
				createProject.setStrRealName(et_owner.getText().toString().trim());
				createProject.setStrAddress(et_address.getText().toString().trim());
				createProject.setStrTotalPrice(et_promoney.getText().toString().trim());
				createProject.setStrCorpName(et_companyname.getText().toString().trim());
				createProject.setStrProjectdaysum(et_prodays.getText().toString().trim());
				createProject.setCustomerlogonname(et_name.getText().toString().trim());
				
				System.out.println("--->" + checkPhone(et_phone.getText().toString().trim()));
				// The first failing check shows its toast and stops the save. Only lengths are
				// checked after trimming: 20 characters for owner, address and company, 11 for the
				// phone, 8 for area, budget, total price and days. A 9-character area such as
				// "123456789" is rejected, and empty fields pass.
				if(et_owner.getText().toString().trim().length() > 20) {
					Toast.makeText(Activity_ProjectDetial.this, "业主名称不能超过20个字", Toast.LENGTH_SHORT).show();
				} else if(et_address.getText().toString().trim().length() > 20) {
					Toast.makeText(Activity_ProjectDetial.this, "项目地址不能超过20个字", Toast.LENGTH_SHORT).show();
				} else if(et_companyname.getText().toString().trim().length() > 20) {
					Toast.makeText(Activity_ProjectDetial.this, "装修公司名称不能超过20个字", Toast.LENGTH_SHORT).show();
				} else if(phone.length() > 11) {
 					// 手机号格式不正确
					Toast.makeText(Activity_ProjectDetial.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
				} else if(et_area.getText().toString().trim().length() > 8) {
					Toast.makeText(Activity_ProjectDetial.this, "面积超过8位", Toast.LENGTH_SHORT).show();
				} else if(et_premoney.getText().toString().trim().length() > 8) {
					Toast.makeText(Activity_ProjectDetial.this, "预算超过8位", Toast.LENGTH_SHORT).show();
				} else if(et_promoney.getText().toString().trim().length() > 8) {
					Toast.makeText(Activity_ProjectDetial.this, "总价超过8位", Toast.LENGTH_SHORT).show();
				} else if(et_prodays.getText().toString().trim().length() > 8) {
					Toast.makeText(Activity_ProjectDetial.this, "天数超过8位", Toast.LENGTH_SHORT).show();
				} else {
					// This dialog is closed by the WHAT_SUBMIT case, or by code 100.
					showProgressDialog("提交数据中...");
					new UpdateProjectBaseInfoThread(mHandler, WHAT_SUBMIT, createProject);
				}
			} else { // 编辑
				// Entering edit mode turns the button into "save", enables the inputs and lets
				// clickview open its pickers.
				isEdit = true;
				setRightText("保存", 0);
				setEnable(isEdit);
				
			}
			break;
		}
	}
}
