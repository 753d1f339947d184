/*
 * Sends a password recovery request for the name the user types. The click listener checks that
 * the field is not blank, shows the progress dialog and starts an AddShouCangDownLoad thread that
 * calls UserFactory.GetPassword. The reply comes back to myHandler as a Message. The handler shows
 * an alert with either the success text or the server's message, then dismisses the dialog.
 * onCreate must run before any click because it builds the dialog that the listener shows.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sy.lovehome.download.AddShouCangDownLoad;
import com.sy.lovehome.hepler.Helper;

public class ForgetPassActivity extends BaseActivity{
	EditText edName;
	Button btnSure;
	private ProgressDialog  dialog =null;
	
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.forget_modify);
		super.onCreate(savedInstanceState);
		
		edName=(EditText)this.findViewById(R.id.edName);
		btnSure=(Button)this.findViewById(R.id.btnSure);
		//进度
    	dialog =new ProgressDialog(this);
        dialog.setTitle("操作提示");
        dialog.setMessage("正在提交数据,请稍候...");
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
		
		btnSure.setOnClickListener(myOnClickListener);
	} 
	
	/**
	 * Only what == 3 is handled. In that case, a state of "0" shows a confirmation whose button
	 * finishes this screen, and any other state shows the bundle's message text.
	 */
	Handler myHandler =new Handler()
	{
		public void handleMessage(Message msg)
		{
			Bundle bundle =msg.getData();
            switch(msg.what){
            case 3:
            	String state=bundle.getString("state");
                AlertDialog.Builder buidler=new AlertDialog.Builder(ForgetPassActivity.this);
                if(state.equals("0")){
                	buidler.setTitle("操作提示").setMessage("密码已发送至注册时的手机.").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialog, int which) {
                			ForgetPassActivity.this.finish();
                		}
                	}).create().show();
                }else{
                	String message=bundle.getString("message");
                	buidler.setTitle("操作提示").setMessage(message).setPositiveButton("确定", null).create().show();
                }
                break;
            }
            // This runs for every message, including unhandled what values, so the progress dialog
            // never stays up after a reply.
            if(dialog!=null){
            	dialog.dismiss();
            }
            super.handleMessage(msg);
		}
	};
	
	View.OnClickListener myOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btnSure:
				if(edName.getText().toString().trim().length()==0){
					Toast.makeText(ForgetPassActivity.this, "提交信息不能为空！", 1).show();
					break;
				}
				dialog.show();
				// Helper.getString packs the trimmed name into the single parmList value. The two
				// arrays pair by index, so type maps to UserFactory, strFunction to GetPassword
				// and parmList to the packed name.
				String[] values={edName.getText().toString().trim()}; 
				String parms1= Helper.getString(values);	
				 
				Object[] methodparms={"type","strFunction","parmList"};
				Object[] parms={"UserFactory","GetPassword",parms1};
				
				// The request runs off the UI thread, and its result only reaches the screen
				// through myHandler.
				new Thread(new AddShouCangDownLoad(myHandler, methodparms, parms)).start();
				break;
			}
		}
	};
}
