/*
 * Project login screen that must succeed before pictures can be uploaded. It prefills the project
 * number and password from the "account" preferences, using Const.ProjectNumber as the number when
 * none was saved. Submitting sends the entered values with Const.ProjectId to
 * CheckProjectPasswordThread, whose reply arrives in the handler as message 1. On state "0" the
 * values are saved and UploadAuthorActivity is opened with the returned project id, closing this
 * screen; on state "1" the server's error text is shown.
 */
package two.sy.lovehome.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sy.lovehome.R;

import two.sy.lovehome.entity.CheckPassword;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.CheckProjectPasswordThread;

public class UploadPictureActivity extends Two_BaseActivity implements View.OnClickListener
{

	private EditText uploadbianhao,uploadapassw;
	
	private String str_bianma, str_passw;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_uploadpicture, BottomType.bao);
		
		initHead("上传图片","提交",this,false);
		
		init_Layout();
			String tempaccount="";
			if(!"".equals(Const.ProjectNumber))//如果编号传进来就显示
			{
				tempaccount = Const.ProjectNumber;
			}
			SharedPreferences sp = getSharedPreferences("account", Context.MODE_PRIVATE);
			// A saved number takes precedence; Const.ProjectNumber only fills the field when
			// nothing was stored under "ac".
			String account = sp.getString("ac",tempaccount);
			String pass = sp.getString("pa", "");
			uploadbianhao.setText(account);
			uploadapassw.setText(pass);
	}
	
	private void init_Layout()
	{
		uploadbianhao = (EditText)findViewById(R.id.uploadbianhao);
		
		uploadapassw = (EditText)findViewById(R.id.uploadapassw);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// 确定
			case R.id.btn_head_right:
				str_bianma = uploadbianhao.getText().toString();
				str_passw = uploadapassw.getText().toString();
				// Only the project number must be non-empty; an empty password is still sent for
				// checking.
				if("".equals(str_bianma)){
					showToas("项目编码不能为空");
					return;
				}
				showProgressDialog(); 
				new CheckProjectPasswordThread(handler, 1, str_bianma, str_passw,Const.ProjectId);
				break;
		}
	}
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				dismissProgressDialog();
				CheckPassword uploadpic = (CheckPassword)msg.obj;
				if(uploadpic!=null){
					if(uploadpic.getState().equals("0")){
						//保存账号
						SharedPreferences sp = getSharedPreferences("account", Context.MODE_PRIVATE);
						SharedPreferences.Editor spe = sp.edit();
						// The saved values are trimmed, while the check itself used the untrimmed
						// text.
						spe.putString("ac", uploadbianhao.getText().toString().trim());
						spe.putString("pa", uploadapassw.getText().toString().trim());
						spe.commit();
						//跳转
						Intent it = new Intent(UploadPictureActivity.this,	UploadAuthorActivity.class);
						// UploadAuthorActivity reads this extra in its setup and sends it with
						// every upload.
						it.putExtra("projectid", uploadpic.getProjectid());
						UploadPictureActivity.this.startActivity(it);
						overridePendingTransition(0, 0);
						UploadPictureActivity.this.finish();
					
					}else if(uploadpic.getState().equals("1")){
						Toast.makeText(UploadPictureActivity.this,uploadpic.getErrorMsg(), 0).show();
							
							
					}
				}else{
					Toast.makeText(UploadPictureActivity.this, "msg.obj为空", 0).show();
				}
				
					break;
			}
			
		}
	};
	
	private void showToas(String str) {
		Toast.makeText(this, str,Toast.LENGTH_LONG).show();
		
	}

	

}
