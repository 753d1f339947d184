/*
 * Shows a paged list of project photos and lets the user filter them by purchase stage, by
 * uploader type or by project number. Every load goes through getList, which starts
 * GetProjectPicListThread with the current filters and nowPage; the result comes back to mHandler,
 * which appends it to picList and shows or hides the "more" footer. Each filter change, successful
 * delete and flagged resume clears picList and resets nowPage to 1 before calling getList.
 * listtype, read from the launching intent, decides whether deletes are offered and whether the
 * second filter lists uploader types or the customer's projects. The header button opens the whole
 * list in the big photo screen.
 */
package two.sy.lovehome.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.bluemobi.imageload.ImageDownloader;
import com.sy.lovehome.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import two.sy.lovehome.adapter.PhotoAdapter;
import two.sy.lovehome.entity.AllPuchaseInfo;
import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.entity.CreateProject;
import two.sy.lovehome.entity.CreateProjectInfo;
import two.sy.lovehome.entity.Pic;
import two.sy.lovehome.entity.PicInfo;
import two.sy.lovehome.entity.Purchase;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.DeletePicThread;
import two.sy.lovehome.thread.GetProjectByCustomerThread;
import two.sy.lovehome.thread.GetProjectPicListThread;
import two.sy.lovehome.thread.GetProjectPurchaseThread;

/**
 * 项目照片
 */
public class Activity_ProjectDetial_Photo extends Two_BaseActivity implements View.OnClickListener {

	private Button btn_purchase,btn_photo,btn_more;
	/**
	 * Message codes for mHandler; the filter requests use R.id values as their codes instead.
	 */
	private final int WHAT_LIST = 0;
	private final int WHAT_DEL = 1;
	private ListView lv;
	private View footView;

	/**
	 * Filters sent with every page request; an empty string is the "全部" choice.
	 */
	private String type="",purchaseID="";
	List<Pic> picList;
	private List<Purchase> purchaseList;
	private List<CreateProject> createProjectList;
	private PhotoAdapter adapter;
	/**
	 * 1-based; the "more" button increments it before requesting, and code 100 rolls it back.
	 */
	private int nowPage = 1;
	private int visibleLastIndex = 0; // 最后的一个条目index
	private int visibleItemCount; // 当前窗口加载项数
	/**
	 * Holds the server's total page count, not an item count.
	 */
	private int datasize = 0;
	private int listtype = 0;//0 自己项目，1-最近项目
	private String projectId = "";
	
	/**
	 * Created on the main thread, so every result is handled there and may touch views.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 100 is a load failure; if the footer shows the loading text, the page increment
			// is undone so the next tap retries the same page.
			case 100:
				Toast.makeText(Activity_ProjectDetial_Photo.this, "网速不给力，请重试加载",Toast.LENGTH_SHORT).show();
				dismissProgressDialog();
				if (btn_more.getText().toString().equals("正在加载中...")) {
					nowPage -= 1;
					btn_more.setText("查看更多...");
				}
				break;
			case WHAT_LIST: {
				dismissProgressDialog();
				PicInfo picInfo = (PicInfo) msg.obj;
				// Footer shown only while pages remain: totalPage 3 with nowPage 1 adds it,
				// nowPage 3 removes it; the count checks stop it being added twice.
				datasize = picInfo.getTotalPage();
				System.out.println(datasize + " " + nowPage);
				if (nowPage < datasize) {
					if (lv.getFooterViewsCount() == 0) {
						System.out.println("add");
						lv.addFooterView(footView);
					}
				} else {
					if (lv.getFooterViewsCount() != 0) {
						System.out.println("remove");
						lv.removeFooterView(footView);
					}
				}
				// Pages accumulate in picList, and the adapter is handed the same list each time.
				List<Pic> tempPicList = picInfo.getList();
				for (int i = 0; i < tempPicList.size(); i++) {
					picList.add(tempPicList.get(i));
				}
				adapter.setList(picList);
				adapter.notifyDataSetChanged();
				btn_more.setText("查看更多...");
				break;
			}
			case WHAT_DEL:
				dismissProgressDialog();
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				if(baseEntity != null){
					// State "0" resets to an empty page 1 and reloads.
					// State "1" shows the server message, and any other state does nothing.
					if(baseEntity.getState().equals("0")){
						nowPage = 1; //刷新则置1
						// A fresh list replaces the old one, so the adapter keeps the old rows
						// until setList in the WHAT_LIST branch.
						picList = new ArrayList<Pic>();
						getList();
					}else if(baseEntity.getState().equals("1")){
						Toast.makeText(Activity_ProjectDetial_Photo.this, baseEntity.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(Activity_ProjectDetial_Photo.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;
			// Purchase stages from clickview; state "0" stores them and opens the stage dialog.
			case R.id.btn_projectpro:
				dismissProgressDialog();
				AllPuchaseInfo allPuchaseInfo = (AllPuchaseInfo) msg.obj;
				if(allPuchaseInfo != null){
					if(allPuchaseInfo.getState().equals("0")){
						purchaseList = allPuchaseInfo.getList();
						showListDialog(R.id.btn_projectpro);
					}else if(allPuchaseInfo.getState().equals("1")){
						Toast.makeText(Activity_ProjectDetial_Photo.this, allPuchaseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(Activity_ProjectDetial_Photo.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;
			// Customer projects for listtype 1; unlike the other branches, no state check is made
			// before using the list.
			case R.id.btn_photo:
				dismissProgressDialog();
				CreateProjectInfo createProjectInfo = (CreateProjectInfo) msg.obj;
				if(createProjectInfo != null){
					createProjectList = createProjectInfo.getList();
					System.out.println("--------------<"+createProjectList.toString());
					showListDialog(R.id.btn_photo);
				}else{
					Toast.makeText(Activity_ProjectDetial_Photo.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_project_detial_photo, BottomType.bao);
		initHead("项目图片", "查看大图", this, false);
		Intent intent = getIntent();
		// Requires the launching intent to carry extras; 0 means own project, 1 recent projects.
		listtype = intent.getExtras().getInt("listtype");
		// Set so the first onResume loads page 1.
		Const.isRefreshList = true;
		btn_purchase = (Button) findViewById(R.id.btn_purchase);
		btn_photo = (Button) findViewById(R.id.btn_photo);
		// One footer view is reused; the handler adds or removes it as pages run out.
		footView = LayoutInflater.from(this).inflate(R.layout.two_add_foot_view, null);
		btn_more = (Button) footView.findViewById(R.id.btn_more);
		btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_more.setText("正在加载中...");
				nowPage+=1;
				getList();
			}
		});
		lv = (ListView) findViewById(R.id.lv);
		adapter = new PhotoAdapter(this,listtype);
		// On older platform versions ListView accepts footers only before setAdapter.
		lv.addFooterView(footView);
		lv.setAdapter(adapter);
		picList = new ArrayList<Pic>();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				 // The row position indexes picList directly, since the adapter is fed that list.
				 Pic pic = picList.get(arg2);
				 Intent intent = new Intent();
				 Bundle bundle = new Bundle();
				 bundle.putInt("listtype", listtype);
				 bundle.putSerializable("pic", pic);
				 intent.setClass(Activity_ProjectDetial_Photo.this, Activity_ProjectDetial_Photo_Edit.class);
				 intent.putExtras(bundle);
				 startActivity(intent);
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				// Only listtype 0 offers delete; returning true consumes the long press, and
				// returning false lets a normal click follow.
				if(listtype == 0){ //自己有权限删除
					AlertDialog.Builder adb = new AlertDialog.Builder(Activity_ProjectDetial_Photo.this);
					adb.setIcon(android.R.drawable.ic_dialog_alert);
					adb.setTitle("提示");
					adb.setMessage("是否删除?");
					adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							 Pic pic = picList.get(arg2);
							 showProgressDialog();
							 // The result returns to mHandler as WHAT_DEL, which reloads from page
							 // 1 on state "0".
							 new DeletePicThread(mHandler, WHAT_DEL, pic.getProjectid(), pic.getId());
						}
					});
					adb.setNegativeButton("取消", null);
					adb.create().show();
				}
				return listtype == 0;
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag makes the reload happen once per set, not on every resume.
		if(Const.isRefreshList){
			Const.isRefreshList = false;
			picList.clear();
			nowPage = 1;
			getList();
		}
	}
	
	public void clickview(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_purchase:
			showProgressDialog();
			// The stage list is requested fresh on each tap, and the dialog opens from the
			// handler.
			new GetProjectPurchaseThread(mHandler, R.id.btn_projectpro);
			break;
		case R.id.btn_photo:
			// Uploader types are fixed and need no request; project numbers are fetched first.
			if(listtype == 0){
				showListDialog(R.id.btn_photo);
			}else if(listtype == 1){//最近项目
				showProgressDialog();
				new GetProjectByCustomerThread(mHandler, R.id.btn_photo, Const.CustomerId);
			}
			break;
		default:
			break;
		}
	}

	public void showListDialog(int reId) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		switch (reId) {
		case R.id.btn_projectpro: {
			int pos1 = 0;
			// Two extra entries surround the stages: "全部" at index 0 with an empty id and "其他" at
			// the end with id "-1". With 3 stages the arrays hold 5, indices 1 to 3 map to
			// purchaseList 0 to 2, and pos1 preselects the entry matching the button text, else 0.
			final String[] idStr = new String[purchaseList.size()+2];
			final String[] nameStr = new String[purchaseList.size()+2];
			String sqTime = btn_purchase.getText().toString();
			for (int i = 0; i < purchaseList.size()+2; i++) {
				if(i == 0){
					nameStr[i] = "全部";
					idStr[i] = "";
					if (sqTime.equals("全部")) {
						pos1 = i;
					}
				}else if(i == (purchaseList.size()+1)){
					nameStr[i] = "其他";
					idStr[i] = "-1";
					if (sqTime.equals("其他")) {
						pos1 = i;
					}
				}else{
					Purchase purchase = purchaseList.get(i-1);
					if (sqTime.equals(purchase.getName())) {
						pos1 = i;
					}
					nameStr[i] = purchase.getName();
					idStr[i] = purchase.getId();
				}
			}
			adb.setTitle("项目进程: ");
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setSingleChoiceItems(nameStr, pos1,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Picking a stage clears the list, resets the page and stores its id for
					// getList.
					picList.clear();
					nowPage = 1;
					btn_purchase.setText(nameStr[which]);
					purchaseID = idStr[which];
					getList();
					dialog.dismiss();
				}
			}).setNegativeButton("取消", null).show();
			break;
		}
		case R.id.btn_photo:
			if(listtype == 0){
				// Parallel arrays: the label goes on the button, the matching code into type.
				final String[] nameStr1 = { "全部", "自己上传", "他人上传" };
				final String[] idStr1 = { "", "0", "1" };
				adb.setTitle("类型: ");
				int pos = 0;
				String photoType = btn_photo.getText().toString();
				for (int i = 0; i < nameStr1.length; i++) {
					if (photoType.equals(nameStr1[i])) {
						pos = i;
					}
				}
				adb.setIcon(android.R.drawable.ic_dialog_info);
				adb.setSingleChoiceItems(nameStr1, pos,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						picList.clear();
						nowPage = 1;
						btn_photo.setText(nameStr1[which]);
						type = idStr1[which];
						getList();
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
			}else if(listtype == 1){ //按项目编号查找
				int pos = 0;
				// Index 0 is "全部" with an empty id; the other rows show project numbers but store
				// project ids.
				final String[] idStr = new String[createProjectList.size()+1];
				final String[] nameStr = new String[createProjectList.size()+1];
				String pnumber = btn_photo.getText().toString();
				for (int i = 0; i < createProjectList.size()+1; i++) {
					if(i == 0){
						if (pnumber.equals("全部")) {
							pos = i;
						}
						idStr[i] = "";
						nameStr[i] = "全部";
					}else{
						CreateProject createProject = createProjectList.get(i-1);
						if (pnumber.equals(createProject.getProjectid())) {
							pos = i;
						}
						idStr[i] = createProject.getId();
						nameStr[i] = createProject.getProjectid();
						System.out.println(createProject.getId() + " s "+  createProject.getProjectid());
					}
				}
				adb.setTitle("类型: ");
				adb.setIcon(android.R.drawable.ic_dialog_info);
				adb.setSingleChoiceItems(nameStr, pos,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						picList.clear();
						nowPage = 1;
						btn_photo.setText(nameStr[which]);
						projectId = idStr[which];
						getList();
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
			}
			break;
		default:
			break;
		}
	}

	private void getList() {
		showProgressDialog();
		if(listtype == 0){ //自己项目
			// For own projects projectId is always reset to Const.ProjectId, so the project dialog
			// choice only applies to listtype 1.
			projectId = Const.ProjectId;
			new GetProjectPicListThread(mHandler,WHAT_LIST,listtype+"", Const.CustomerId, projectId, type, purchaseID, "", nowPage);
		}else if(listtype == 1){ //最近项目
			new GetProjectPicListThread(mHandler,WHAT_LIST,listtype+"", Const.CustomerId, projectId, type, purchaseID, "", nowPage);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs clear on an ImageDownloader built from this context when the screen is destroyed.
		new ImageDownloader(this).clear();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_head_right:
			// The big photo screen gets the whole loaded list and starts at index 0; the cast
			// holds because picList is only ever assigned an ArrayList.
			if(picList.size() != 0){
				Intent intent = new Intent();
				intent.setClass(this, Activity_ProjectDetial_BigPhoto.class);
				Bundle bundle = new Bundle();
				bundle.putInt("id", 0);
				bundle.putSerializable("picList", (Serializable)picList);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				Toast.makeText(Activity_ProjectDetial_Photo.this, "暂无图片查看", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
		
	}
}
