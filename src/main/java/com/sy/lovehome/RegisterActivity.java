/*
 * Registers a new user. onCreate asks the region service for the provinces on a background thread,
 * and each province selection then loads that province's cities into the second spinner. Both
 * region replies arrive as message 1 and are read from the static
 * AddressJiLianDwonLoad.getlistLocationInfo(), so the single field must be set before each request
 * to tell the handler which spinner to fill. The save button checks the form and sends a
 * UserFactory Register request. Its reply, message 2, opens either a success dialog that leads
 * home or a dialog with the server's message.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.sy.lovehome.download.AddressJiLianDwonLoad;
import com.sy.lovehome.download.RegisterDwonLoad;
import com.sy.lovehome.entity.Location;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册
 *
 */
public class RegisterActivity extends BaseActivity{
	EditText name;          //注册用户名称
	EditText pass;          //密码
	EditText aginpass;      //再次验证密码
	EditText maoil;         //邮箱
	EditText tel;           //手机号
	Spinner spinnerProvide; //省
	Spinner spinnerAear;    //市
	Button butSave;         //注册按钮
	CheckBox checkBoxAgrin; //同意服务条款
	
	SharedPreferences city; //存放省市
	
	private ProgressDialog dialog=null;//(正在读取数据...)动画

	/**
	 * A reply is read according to whatever value single holds when it arrives, not when its
	 * request was sent.
	 */
	int single=0;                                    //单一的判断,区分是读取省还是读取市
	List<Location> listLocation=new ArrayList<Location>();         //省的list集合
	List<Location> listLocationprovince=new ArrayList<Location>(); //市的list集合
	 
	 //接受handler
	 Handler myHandler=new Handler(){
			public void handleMessage(Message msg){
				Bundle bundle=msg.getData();				
				 switch(msg.what){	
				    case 1:
				    	//得到省市
				    	if(single==1){
				    		listLocation=AddressJiLianDwonLoad.getlistLocationInfo();
							// A null or empty list leaves the spinner as it was.
							if(listLocation!=null && listLocation.size()>0){ 
								int i=0;
								int j=0;
								List<CharSequence>listAear=new ArrayList<CharSequence>();
								for(i=0;i<listLocation.size();i++){
									listAear.add(listLocation.get(i).getName());
									if(city.getString("cityname", null)!=null){
										if(listLocation.get(i).getName().toString().trim().equals(city.getString("cityname", null).trim().toString())){
											j=i;
										}
									}
									
								}
								ArrayAdapter<CharSequence> adapter = new ArrayAdapter(RegisterActivity.this, 
									      android.R.layout.simple_spinner_item, 
									     listAear);
							    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);							   
							    spinnerProvide.setAdapter(adapter);							    
							    spinnerProvide.setSelection(j);
							}
				    	}else{ 
				    		// City reply: replaces spinnerAear's items with the names in the order
				    		// the server sent them. Nothing is preselected, so the first city is
				    		// shown.
				    		if(single==2){
					    		listLocationprovince=AddressJiLianDwonLoad.getlistLocationInfo();
								if(listLocationprovince!=null && listLocationprovince.size()>0){ 
									 
									List<CharSequence>listAear=new ArrayList<CharSequence>();
									for(int i=0;i<listLocationprovince.size();i++){
										listAear.add(listLocationprovince.get(i).getName());
									}
									ArrayAdapter<CharSequence> adapter = new ArrayAdapter(RegisterActivity.this, 
										      android.R.layout.simple_spinner_item, 
										     listAear);
								    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
								    spinnerAear.setAdapter(adapter);
								     
								}
					    	}
				        }	
					  if(dialog!=null){
				    		dialog.dismiss();
				    	}  
			          break;
		              case 2:
		            	   // State "0" means success. Any other state shows the server's message,
		            	   // and no dialog appears when there is no message.
		            	   String state=bundle.getString("state");
 			               AlertDialog.Builder buidler=new AlertDialog.Builder(RegisterActivity.this);
 			 		       if(state!=null && state.equals("0")){     
 			 			     buidler.setTitle("操作提示").setMessage("恭喜您注册成功！")
 			 			     .setPositiveButton("首页", new DialogInterface.OnClickListener(){
 			 			        @Override
 			 			        public void onClick(DialogInterface dialog, int which) {	
 			 			          Intent intent=new Intent(RegisterActivity.this,LoveHomeActivity.class);
								  // CLEAR_TOP returns to an existing LoveHomeActivity in the task
								  // and drops the activities above it. finish() also removes this
								  // screen.
								  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								  RegisterActivity.this.startActivity(intent);
								  RegisterActivity.this.overridePendingTransition(0, 0);
								  RegisterActivity.this.finish();
 			 			                        									
 			 			       }
 			 			    }).create().show();	 			      						
 			             }else{
 			            	String message=bundle.getString("message");
 					        if(message!=null){
 			                   buidler.setTitle("操作提示").setMessage(message)
 			                   .setPositiveButton("确定",null).create().show();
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
		 
		 //监听
		 Button.OnClickListener myOnClickListener=new View.OnClickListener(){
		   @Override
		   public void onClick(View v) {			
			switch(v.getId()){
				case R.id.butSave:
					//注册判断
					 if( !( (name.getText().toString().trim().length()==0) || (pass.getText().toString().trim().length()==0) || (maoil.getText().toString().trim().length()==0) || (tel.getText().toString().trim().length()==0) ) ){
						     if(!pass.getText().toString().trim().equals(aginpass.getText().toString().trim())){
						    	 Toast.makeText(RegisterActivity.this, "两次密码输入不一致,请重新输入!", Toast.LENGTH_LONG).show();
						    	 // Only the repeat field is cleared, so the user types just that
						    	 // field again.
						    	 aginpass.setText("");
						     }else{
						    	 if(checkBoxAgrin.isChecked()){
						    		 // Either spinner can be empty if its region request failed or
						    		 // returned no items.
						    		 if(spinnerProvide.getSelectedItem()==null || spinnerAear.getSelectedItem()==null){
						    			 Toast.makeText(RegisterActivity.this, "请选择省市!", Toast.LENGTH_LONG).show();
						    			 return;
						    		 }
						    		 // 打开注册进度
						    		  dialog.setMessage("正在提交数据,请稍候...");
						    		  dialog.show();								    	
								    	// The six values are sent in this order: name, password,
								    	// email, phone, province, city. Each is trimmed, so spaces
								    	// at either end of a password are not sent.
								    	String[]items={name.getText().toString().trim(),pass.getText().toString().trim(),maoil.getText().toString().trim(),tel.getText().toString().trim(),spinnerProvide.getSelectedItem().toString().trim(),spinnerAear.getSelectedItem().toString().trim()};
								    	String parmsText=Helper.getString(items);
								    	Object[]methodparms={"type","strFunction","parmList"};//方法的参数名 
								    	Object[]parms={"UserFactory","Register",parmsText};//方法参数
								   	    Thread threads=new Thread(new RegisterDwonLoad(myHandler,methodparms,parms));		   
								      	threads.start();
						    	 }else{
						    		Toast.makeText(RegisterActivity.this, "请选中同意服务条款!", Toast.LENGTH_LONG).show();
						    	 }		    		
						     }				
					 }else{
						   Toast.makeText(RegisterActivity.this, "注册信息不能为空!", Toast.LENGTH_LONG).show();
					 }
							  					
					break;
			    }				
		   }   		
		 };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 this.setContentView(R.layout.register);
	 super.onCreate(savedInstanceState);
	 city=this.getSharedPreferences("city_info",Context.MODE_PRIVATE);
		 
	 name=(EditText)this.findViewById(R.id.name);
	 pass=(EditText)this.findViewById(R.id.pass);
	 aginpass=(EditText)this.findViewById(R.id.aginpass);
	 maoil=(EditText)this.findViewById(R.id.maoil);
	 tel=(EditText)this.findViewById(R.id.tel);
	 spinnerProvide=(Spinner)this.findViewById(R.id.spinnerProvide);
	 spinnerAear=(Spinner)this.findViewById(R.id.spinnerAear);
	 butSave=(Button)this.findViewById(R.id.butSave);
	 checkBoxAgrin=(CheckBox)this.findViewById(R.id.checkBoxAgrin);
	 
	 dialog=new ProgressDialog(this);
	 dialog.setTitle("操作提示");
	 dialog.setMessage("正在读取省市,请稍候...");
	 dialog.setIndeterminate(false); 
     dialog.setCancelable(true); 	
     dialog.show();
     // Set before the thread starts, so the reply is read as provinces.
     single=1;
     // The province request uses the parent code "0". City requests use a province's code instead.
     String[]items={"0"};
	 String parmsText=Helper.getString(items);
	 Object[]methodparms={"type","strFunction","parmList"};//方法的参数名 
	 Object[]parms={"BaseFactory","GetRegion",parmsText};//方法参数
	 Thread threads=new Thread(new AddressJiLianDwonLoad(myHandler,methodparms,parms));		   
	 threads.start();
	 
	 
	// Every selection, including the automatic one after the provinces are loaded, asks for the
	// cities under that province's code.
	spinnerProvide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		 
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        	dialog.setMessage("正在获取市,请稍候...");
            dialog.show();        	
			single=2;
			// position indexes listLocation directly. This works because the province adapter was
			// built from that list in the same order.
			String code=listLocation.get(position).getCode();
			String[]items={code};
			String parmsText=Helper.getString(items);
			Object[]methodparms={"type","strFunction","parmList"};//方法的参数名 
			Object[]parms={"BaseFactory","GetRegion",parmsText};//方法参数
			Thread threads=new Thread(new AddressJiLianDwonLoad(myHandler,methodparms,parms));		   
			threads.start();
        }		 
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
	     
        }
     });  
	 
	 //监听
	butSave.setOnClickListener(myOnClickListener);
	  
	}
	
	

}
