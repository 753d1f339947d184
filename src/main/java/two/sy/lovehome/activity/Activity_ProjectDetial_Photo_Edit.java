/*
 * Shows one project photo with its title and memo, and lets the user change those two texts when
 * opened with listtype 0. A serialized Pic from the intent extras fills the image and both text
 * fields. Without a "pic" extra, a new Pic is used and the picture list stays empty. The header's
 * right label works as a two-state toggle. The first tap calls setEnabled(true) on both fields and
 * switches the label to the done text. The second tap shows a progress dialog and passes the
 * picture id and both texts to UpdatePicThread, whose reply is handled by mHandler under
 * WHAT_EDIT.
 */
package two.sy.lovehome.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bluemobi.imageload.ImageDownloadUtil;
import com.bluemobi.imageload.ImageDownloader;
import com.sy.lovehome.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.entity.Pic;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.UpdatePicThread;

public class Activity_ProjectDetial_Photo_Edit extends Two_BaseActivity implements View.OnClickListener{
	private EditText et_title,et_content;
	private ImageView iv_pic;
	private Pic pic;
	/**
	 * Holds the received Pic, or nothing, so the big-photo screen can be given a list.
	 */
	private List<Pic> picList;
	private ImageDownloader imageDownloader;

	/**
	 * WHAT_EDIT is the Message.what that mHandler expects for the update reply.
	 */
	private final int WHAT_EDIT =0,WHAT_DEL =1;
	/**
	 * 0 opens in edit mode with the right button visible; 1 is view-only with the button
	 * invisible.
	 */
	private int listtype = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_project_detial_photo_edit, BottomType.bao);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle.containsKey("pic")) {
			pic = (Pic) bundle.getSerializable("pic");
			picList = new ArrayList<Pic>();
			picList.add(pic);
		}else{
			pic = new Pic();
			picList = new ArrayList<Pic>();
		}
		// Unboxing the Integer requires the bundle to contain a listtype extra.
		listtype = (Integer) bundle.get("listtype");
		//下载图片
		ImageDownloadUtil.setDrawable(getResources().getDrawable(R.drawable.pic_dengdai));
		ImageDownloadUtil.setCache_size(15);
		ImageDownloadUtil.setSave_time(10 * 1000);
		ImageDownloadUtil.setFileDirs("imageCaches");
		imageDownloader = new ImageDownloader(this);
		
		et_title = (EditText)findViewById(R.id.et_title);
		et_content = (EditText)findViewById(R.id.et_content);
		iv_pic = (ImageView)findViewById(R.id.iv_pic);
		
		imageDownloader.download(pic.getPicurl(), iv_pic);
		et_title.setText(pic.getTitle());
		et_content.setText(pic.getMemo());
		
		// Any listtype other than 0 or 1 leaves initHead uncalled.
		if (listtype == 0) {
			initHead("编辑图片", "编辑", this, false);
			setRightText("编辑",View.VISIBLE);
		}else if(listtype == 1){
			initHead("查看图片", "编辑", this, false);
			setRightText("编辑",View.INVISIBLE);
		}

	}
	
	/**
	 * 初始化程序 页面上的控件事件方法
	 * @param v
	 */
	public void clickview(View v){
		switch (v.getId()) {
		case R.id.iv_pic://查看大图
			// The list is empty only when no "pic" extra arrived, so there is nothing to enlarge.
			if (picList.size() == 0) {
				Toast.makeText(this, "暂无图片查看", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent();
				intent.setClass(this, Activity_ProjectDetial_BigPhoto.class);
				Bundle bundle = new Bundle();
				// The cast works because picList is always an ArrayList, which is Serializable.
				bundle.putSerializable("picList",(Serializable) picList);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_right:
			
			// The label text itself is the mode state, so the two branches depend on these exact
			// strings.
			if (getRightText().equals("编辑")) {
				setRightText("完成",View.VISIBLE);
				et_title.setEnabled(true);
				et_content.setEnabled(true);
			}else if(getRightText().equals("完成")){
				showProgressDialog();
				// The texts are sent exactly as typed, without trimming.
				new UpdatePicThread(mHandler, WHAT_EDIT, pic.getId(), et_title.getText().toString(), et_content.getText().toString());
			}
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Only WHAT_EDIT is handled. State "0" means success and "1" shows the server's message; any
	 * other state does nothing beyond closing the dialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// 处理来自于子线程的Message
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_EDIT://修改图片
				dismissProgressDialog();
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				if (baseEntity != null) {
					if (baseEntity.getState().equals("0")) {
						// Raises the shared flag so a list screen can reload after the edit.
						Const.isRefreshList = true;
						setRightText("编辑",View.VISIBLE);
						et_title.setEnabled(false);
						et_content.setEnabled(false);
						Toast.makeText(Activity_ProjectDetial_Photo_Edit.this, "修改成功", Toast.LENGTH_SHORT).show();
					}else if (baseEntity.getState().equals("1")) {// 后台返回错误信息
						Toast.makeText(Activity_ProjectDetial_Photo_Edit.this,
								baseEntity.getErrorMsg(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Activity_ProjectDetial_Photo_Edit.this, "msg.obj为空",
							Toast.LENGTH_SHORT).show();
				}
				break;
				
			}

		};
	};
}
