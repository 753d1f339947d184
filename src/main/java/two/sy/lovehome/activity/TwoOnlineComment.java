/*
 * Submits a single online message typed by the user. The header button trims the text and rejects
 * it if empty; otherwise it sends SubmitCommentThread with the customer and project ids. On a
 * reply with state "0" the handler opens the message list and finishes this screen, so going back
 * does not return to the submitted form. Any other reply only dismisses the dialog, or also shows
 * the server's error for state "1".
 */
package two.sy.lovehome.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.sy.lovehome.R;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.SubmitCommentThread;

/**
 * 在线留言提交页面Activity
 */
public class TwoOnlineComment extends Two_BaseActivity implements OnClickListener {
	public static final int ADD_ONLINE_TEXT = 1;//在线留言提交

	private EditText onlineText;//在线留言文本
	private ProgressDialog progress;

	private Toast toast = null;
	private String onlineStr = "";//在线留言内容
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed for any reply, including one with a null obj, so it cannot
			// stay on screen.
			progress.dismiss();
			if (msg.what == ADD_ONLINE_TEXT && msg.obj != null) {//提交在线留言文本
				BaseEntity obj = (BaseEntity) msg.obj;
				if (obj.getState().equals("0")) {
					showMsg("留言成功!");
					startActivity(new Intent(TwoOnlineComment.this, TwoAllQAActivity.class));
					finish();
				} else if (obj.getState().equals("1")) {
					showMsg(obj.getErrorMsg());
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setLayoutResource(R.layout.activity_online_comment, BottomType.bao);
		initHead("在线留言", "提交", this, false);

		initView();
	}

	private void initView() {
		onlineText = (EditText) findViewById(R.id.new_online_text);
		progress = new ProgressDialog(this);
		progress.setMessage("请稍后...");
	}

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
		case R.id.btn_head_right:
			onlineStr = onlineText.getText().toString()
					.trim();// 文本框的内容
			// The check runs on the trimmed text, so input made only of spaces counts as empty and
			// sends no request.
			if (onlineStr.equals("")) {
				showMsg("不能为空");
			} else {
				progress.show();
				new SubmitCommentThread(handler, ADD_ONLINE_TEXT, "",
						onlineStr, Const.CustomerId,
						Const.ProjectId);
			}
			break;
		}
	}
}
