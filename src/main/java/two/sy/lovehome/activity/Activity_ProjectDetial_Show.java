/*
 * Summary screen for the project identified by Const.ProjectId, acting as the hub for its
 * sub-screens. onCreate starts two background fetches, base info and purchase info, whose replies
 * reach mHandler as WHAT_DETIAL and WHAT_JD. A base-info reply with state "0" sets isLiX and
 * copies the project name and number into Const. clickview branches on isLiX: with a loaded
 * project each tile opens its screen, and the delete button asks for confirmation before sending
 * DeleteProjectThread. Without a loaded project, only the purchase and uploaded-photo tiles open
 * anything. A successful delete clears the project fields in Const and closes the screen, and
 * onResume refetches base info whenever Const.actList has entries.
 */
package two.sy.lovehome.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.OrderManagerActivity;
import com.sy.lovehome.R;
import com.sy.lovehome.ShoppingCarActivity;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.entity.CreateProject;
import two.sy.lovehome.entity.PurchaseInfo;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.DeleteProjectThread;
import two.sy.lovehome.thread.GetProjectBaseInfoThread;
import two.sy.lovehome.thread.GetProjectPurchaseInfoThread;

public class Activity_ProjectDetial_Show extends Two_BaseActivity implements
		View.OnClickListener {
	/**
	 * The fetch threads are created with the literals 0 and 1, which must stay equal to
	 * WHAT_DETIAL and WHAT_JD for their replies to be routed.
	 */
	private final int WHAT_DETIAL = 0, WHAT_JD = 1,WHAT_DEL = 2;

	private TextView tv_roomtype, tv_proname, tv_style, tv_type, tv_city,
			tv_protime, tv_propro;
	private LinearLayout propro_layout;
	private ImageView propro_iv;
	/**
	 * Holds the latest base-info reply, error replies included; it is passed on to
	 * Activity_ProjectDetial.
	 */
	private CreateProject createProject;
	/**
	 * Set to true only by a base-info reply with state "0"; nothing in this class sets it back to
	 * false.
	 */
	private boolean isLiX = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_project_detial_show, BottomType.bao);
		initHead("项目详情", "上传图片", this, false);

		tv_roomtype = (TextView) findViewById(R.id.tv_roomtype);
		tv_proname = (TextView) findViewById(R.id.tv_proname);
		tv_style = (TextView) findViewById(R.id.tv_style);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_protime = (TextView) findViewById(R.id.tv_protime);
		tv_propro = (TextView) findViewById(R.id.tv_propro);
		propro_layout = (LinearLayout) findViewById(R.id.propro_layout);
		propro_iv = (ImageView) findViewById(R.id.propro_iv);
		
		
		// 查看项目基础信息
		if (!Const.ProjectId.equals("")) {
			// One progress dialog covers both fetches. Only the WHAT_DETIAL reply (or code 100)
			// dismisses it; WHAT_JD does not.
			showProgressDialog();
			new GetProjectBaseInfoThread(mHandler, 0, Const.ProjectId);
			new GetProjectPurchaseInfoThread(mHandler, 1, Const.ProjectId);
		} else {
			Toast.makeText(this, "还未立项", Toast.LENGTH_SHORT).show();
		}



	}

	@Override
	protected void onResume() {
		super.onResume();
		// actList is cleared before refetching, so one batch of entries triggers one reload, and
		// this reload shows no progress dialog.
		if (Const.actList.size() > 0) {
			Const.actList.clear();
			new GetProjectBaseInfoThread(mHandler, 0, Const.ProjectId);
		}
	}

	/**
	 * 初始化程序 页面上的控件事件方法
	 * 
	 * @param v
	 */
	public void clickview(View v) {
		// Before a project is loaded, only the limited set of actions in the else branch is
		// available.
		if (isLiX) {
			switch (v.getId()) {
			case R.id.edit_detial_layout:// 查看项目详情
				to_Activity_ProjectDetial_Show();
				break;
			case R.id.my_prophoto_layout:// 查看项目图片
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(this, Activity_ProjectDetial_Photo.class);
				// listtype 0 lists project photos and 1 lists uploaded photos; the photo screen
				// reads this key.
				bundle.putInt("listtype", 0);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.my_uploadphoto_layout:// 查看上传图片
				Intent intent2 = new Intent();
				Bundle bundle2 = new Bundle();
				intent2.setClass(this, Activity_ProjectDetial_Photo.class);
				bundle2.putInt("listtype", 1);
				intent2.putExtras(bundle2);
				startActivity(intent2);
				break;
			case R.id.buy_layout:// 采购清单
				Intent intent3 = new Intent();
				intent3.setClass(this, OrderManagerActivity.class);
				startActivity(intent3);
				break;
			case R.id.pro_account_layout:// 项目账户
				Intent intent5 = new Intent();
				Bundle bundle2s = new Bundle();
				// Opens the account screen with isXiu false.
				bundle2s.putBoolean("isXiu", false);
				intent5.putExtras(bundle2s);
				intent5.setClass(this, Activity_LiXiang_Account.class);
				startActivity(intent5);
				break;
			case R.id.btn_clearpro:// 删除立项
				AlertDialog.Builder adb = new AlertDialog.Builder(this);
				adb.setIcon(android.R.drawable.ic_dialog_alert);
				adb.setTitle("提示");
				adb.setMessage("是否删除立项?");
				adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showProgressDialog();
						// The delete reply is routed back to mHandler as WHAT_DEL, where the
						// dialog shown just before is dismissed.
						new DeleteProjectThread(mHandler,WHAT_DEL,Const.ProjectId);
					}
				});
				// A null listener means cancel only closes the dialog.
				adb.setNegativeButton("取消", null);
				adb.create().show();
				break;

			default:
				break;
			}
		} else {
			// Without a project, the purchase tile opens the shopping cart instead of order
			// management.
			if (v.getId() == R.id.buy_layout) {
				Intent intent3 = new Intent();
				intent3.setClass(this, ShoppingCarActivity.class);
				startActivity(intent3);
			} else if (v.getId() == R.id.my_uploadphoto_layout) {
				// 查看上传图片
				Intent intent2 = new Intent();
				Bundle bundle2 = new Bundle();
				intent2.setClass(this, Activity_ProjectDetial_Photo.class);
				bundle2.putInt("listtype", 1);
				intent2.putExtras(bundle2);
				startActivity(intent2);

			} else {
				// Every other tile only shows the not-yet-created toast.
				Toast.makeText(this, "还未立项!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 跳转到项目详细界面
	 */
	private void to_Activity_ProjectDetial_Show() {
		// Passes createProject as last stored by the base-info handler. It stays null until the
		// first reply arrives.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(this, Activity_ProjectDetial.class);
		bundle.putSerializable("createProject", createProject);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// 处理来自于子线程的Message
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// The dialog is closed before the reply is checked, so it also closes on failure.
			case WHAT_DETIAL:// 获取项目基本详情
				dismissProgressDialog();
				createProject = (CreateProject) msg.obj;
				if (createProject != null) {
					if (createProject.getState().equals("0")) {
						isLiX = true;
						tv_roomtype.setText(createProject.getRoomtypename());
						tv_proname.setText(createProject.getStrName());
						tv_style.setText(createProject.getProjectstylename());
						tv_type.setText(createProject.getProjecttypename());
						tv_city.setText(createProject.getCityname());
						tv_protime.setText(createProject
								.getStrProjectbegintime());
						Const.ProjectName = createProject.getStrName();
						// ProjectNumber takes getProjectid from the reply, separately from
						// Const.ProjectId, which keys the requests.
						Const.ProjectNumber = createProject.getProjectid();
					} else if (createProject.getState().equals("1")) {// 后台返回错误信息
						Toast
								.makeText(Activity_ProjectDetial_Show.this,
										createProject.getErrorMsg(),
										Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Activity_ProjectDetial_Show.this,
							"msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;
			case WHAT_JD:// 获取项目交底信息
				// Projectstate "0" hides the disclosure row and "1" shows it with the purchase
				// name; any other value leaves its visibility unchanged.
				PurchaseInfo purchaseInfo = (PurchaseInfo) msg.obj;
				System.out.println("PurchaseInfo00..."+purchaseInfo);
				if (purchaseInfo != null) {
					if (purchaseInfo.getState().equals("0")) {
						if (purchaseInfo.getProjectstate().equals("0")) {// 未交底
							propro_layout.setVisibility(View.GONE);
							propro_iv.setVisibility(View.GONE);
						} else if (purchaseInfo.getProjectstate().equals("1")) {// 已交底
							propro_layout.setVisibility(View.VISIBLE);
							propro_iv.setVisibility(View.VISIBLE);
							tv_propro.setText(purchaseInfo.getPurchaseName());
						}
					} else if (purchaseInfo.getState().equals("1")) {// 后台返回错误信息
						Toast.makeText(Activity_ProjectDetial_Show.this,
								purchaseInfo.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(Activity_ProjectDetial_Show.this,
							"msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;
			case WHAT_DEL://删除项目
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				dismissProgressDialog();
				if (baseEntity != null) {
					if (baseEntity.getState().equals("0")) {// 查到json数据
						// Clearing ProjectId, ProjectName and ProjectNumber puts every screen back
						// into the "no project" state, and isRefresh asks the next screen to reload.
						Const.ProjectId = "";
						Const.ProjectName = "";
						Const.ProjectNumber = "";
						Const.isRefresh = true;
						// Closes the screen because the project it showed no longer exists.
						finish();
					} else if (baseEntity.getState().equals("1")) {// 后台返回错误信息
						Toast.makeText(Activity_ProjectDetial_Show.this,
								baseEntity.getErrorMsg(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Activity_ProjectDetial_Show.this,
							"msg.obj为空",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Message code 100 gets a retry toast and closes the progress dialog.
			case 100:
				Toast.makeText(Activity_ProjectDetial_Show.this,
						"网速不给力，请重试加载", Toast.LENGTH_SHORT)
						.show();
				dismissProgressDialog();
				break;

			}

		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_right:
			// 上传图片界面
			startActivity(new Intent().setClass(this,
					UploadPictureActivity.class));
			break;
		}

	}
}
