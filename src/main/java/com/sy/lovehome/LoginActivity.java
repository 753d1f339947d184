/*
 * Signs a user in. onCreate fills in the name and password saved in the user_info preferences. The
 * login click checks both fields and a stored city, then starts a LoginDownLoad thread that calls
 * UserFactory.CheckLogin. The reply reaches myHandler as message 10. A non-null Users is saved to
 * preferences and TempUser, and DifferentLogin's login number then decides whether to finish, open
 * ZhuangXiuBaoActivity or open MyCenterActivity. The other buttons open registration or password
 * recovery, and Back starts LoveHomeActivity.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.download.LoginDownLoad;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

import two.sy.lovehome.activity.ZhuangXiuBaoActivity;

public class LoginActivity extends BaseActivity{
	
	private EditText editTextUser=null;
	private EditText editTextPass=null;
	private Button btnLogin=null;
	private Button btnNewUser=null;
	private TextView btnForgetPass=null;
	private ProgressDialog  dialog =null;
	Users user =new Users();
	CheckBox checkBoxMe;
	 SharedPreferences user_info ;
	 SharedPreferences city;
	private TextView tv_newtext;
	@Override
		protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.login);
		super.onCreate(savedInstanceState);
		 // The city_info preferences must hold a "cityname" before a login request is sent.
		 city =getSharedPreferences("city_info", 0);
		  //进度
	    	dialog =new ProgressDialog(this);
	        dialog.setTitle("操作提示");
	        dialog.setMessage("正在登陆,请稍候...");
	        dialog.setIndeterminate(false);
	        dialog.setCancelable(true);
		tv_newtext=(TextView)this.findViewById(R.id.tv_newtext);
		checkBoxMe=(CheckBox)this.findViewById(R.id.checkBoxMe);
		btnForgetPass=(TextView)this.findViewById(R.id.btnForgetPass);
		btnForgetPass.setText(Html.fromHtml("<u>忘记密码</u>"));
		editTextUser=(EditText)this.findViewById(R.id.editTextUser);
		editTextPass=(EditText)this.findViewById(R.id.editTextPass);
		btnLogin=(Button)this.findViewById(R.id.btnLogin);
		btnNewUser=(Button)this.findViewById(R.id.btnNewUser);
		
		btnLogin.setOnClickListener(myOnClickListener);
		btnNewUser.setOnClickListener(myOnClickListener);
		btnForgetPass.setOnClickListener(myOnClickListener);
		// Html.fromHtml turns the font tags and br breaks into styled multi-line text.
		String str1="<font color=\"#000000\">特别提示 !</font><br>1、<font color=\"#000000\">优居帮您注册的用户</font>:输入手机号、优居卡号，初始密码六个１即可快速登录；为了您的账户安全，登录后请到网站用户中心进行密码修改。<br>2、<font color=\"#000000\">自己注册的用户</font>:输入您注册时的用户名，以及密码进行登陆。";
		tv_newtext.setText(Html.fromHtml(str1));
		user_info = getSharedPreferences("user_info", 0);
		String loginName=user_info.getString("loginName", "");
		editTextUser.setText(loginName);
		editTextPass.setText(user_info.getString("pass", ""));
		// An empty saved name, which is also the default when nothing was stored, leaves
		// remember-me unchecked, and any saved name checks it.
		if("".equals(loginName)){
			checkBoxMe.setChecked(false);
		}else {
			checkBoxMe.setChecked(true);
		}
		
	}

	//判断
	private boolean isCheck(){
		// Both fields must be non-empty after trimming. Otherwise a toast is shown and false is
		// returned, so the caller sends no request.
		boolean isFlag = false;
		if(editTextUser.getText().toString().trim().length()!=0 && editTextPass.getText().toString().trim().length()!=0){
			isFlag=true;
		}else{
			Toast.makeText(this, "用户名或密码不能为空!", 1).show();
		}
		return isFlag;
	}
	
	Handler myHandler =new Handler()
	{
		public void handleMessage(Message msg)
		{
			Bundle bundle =msg.getData();
            // Only what == 10 is processed, and the progress dialog is dismissed after every
            // message whatever its code.
            switch(msg.what){
            case 10:
				// A null user means the login failed, and in that case the bundle's message is
				// shown only if one is present.
				user=(Users)bundle.getSerializable("user");
            	if(user!=null){
            		Toast.makeText(LoginActivity.this, "登录成功"+user.getLoginName(), 1).show();
            		user_info = getSharedPreferences("user_info", 0);
            		SharedPreferences.Editor editor = user_info.edit();
            		// clear() wipes every old key first. When remember-me is off, the earlier tel,
            		// loginName and pass are therefore removed, while customerId is written in
            		// both branches.
            		editor.clear();
            		 if(checkBoxMe.isChecked()){
            			 editor.putBoolean("checkBoxMe", true);
     					 editor.putString("tel", user.getTel());
     					 editor.putString("loginName",user.getLoginName());
     					 editor.putString("pass",editTextPass.getText().toString().trim());
     				 }else{
     					editor.putBoolean("checkBoxMe", false);
     				}
     				 editor.putString("customerId",user.getCustomerId());
     				 editor.commit();
    				// TempUser is given the user only after the preferences are committed.
    				TempUser.setUser(user);
            		b.putSerializable("user", user);
            		intent.putExtras(b);
            		
            		// Login numbers 1 to 12 just finish, which returns to the screen that opened
            		// login. 13 opens ZhuangXiuBaoActivity. Any other value, such as 0, opens
            		// MyCenterActivity. Every branch resets the number to 0 first, so a later
            		// login starts from the default route unless a caller sets it again.
            		switch (DifferentLogin.getLoginNum()) {
					case 1:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 2:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 3:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 4:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 5:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 6:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 7:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 8:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 9:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 10:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 11:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 12:
						DifferentLogin.setLoginNum(0);
						finish();
						break;
					case 13:   //装修宝
						DifferentLogin.setLoginNum(0);
						intent.setClass(LoginActivity.this, ZhuangXiuBaoActivity.class);
						startActivity(intent);
						// Passing 0 for both animations makes the switch to the next screen happen
						// without a transition.
						overridePendingTransition(0, 0);
						finish();
						break;
					default:
						DifferentLogin.setLoginNum(0);
						intent.setClass(LoginActivity.this, MyCenterActivity.class);
						// With CLEAR_TOP, if MyCenterActivity is already in the task, the
						// activities above it are removed instead of a second copy being stacked.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(0, 0);
						finish();
						break;
            		}
            	}else{
            		String message=bundle.getString("message");
            		if(message!=null){
            			Toast.makeText(LoginActivity.this,message,1).show();
            		}
            	}
            	break;
            }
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
			case R.id.btnLogin:
				if(isCheck()){
					// getString with a null default returns null when no city was saved, so the
					// request is blocked with a toast.
					if(city!=null && city.getString("cityname", null)!=null){
						dialog.show();
						// The order name, password, city is the order in which Helper.getString
						// packs them into parmList for CheckLogin.
						String[] values={editTextUser.getText().toString().trim(),editTextPass.getText().toString().trim(),city.getString("cityname", null)}; 
						String parms1= Helper.getString(values);	
						
						Object[] methodparms={"type","strFunction","parmList"};
						Object[] parms={"UserFactory","CheckLogin",parms1};
						
						// The login runs on its own thread, and its outcome comes back only as a
						// message to myHandler.
						new Thread(new LoginDownLoad(myHandler, methodparms, parms)).start();
						user_info = getSharedPreferences("user_info", 0);
					
					}else{
						Toast.makeText(LoginActivity.this, "请先选择城市!", 1).show();
					}
				}
				break;
			case R.id.btnNewUser:
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				break;
			case R.id.btnForgetPass:
				intent.setClass(LoginActivity.this, ForgetPassActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(0, 0);
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		// Back starts LoveHomeActivity with CLEAR_TOP and still passes the key on to the base
		// class's onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			intent.setClass(this, LoveHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
	}
		return super.onKeyDown(keyCode, event);
	}
}
