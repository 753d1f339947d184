/*
 * Collects and submits a rebate claim for the provider chosen in FanLieActivity, whose name, id
 * and address come from b. Each of the three image views sets chooseID and opens CamreaDialog, and
 * the user's pick launches either the camera or the gallery. Both results are sent through
 * startPhotoZoom's crop request, and onActivityResult stores the cropped bitmap in the slot
 * chooseID names. On save, ischeck validates the form. The images are then Base64-encoded and sent
 * with the text fields to RebateFactory SendRebate on a CameraDwonload thread. myHandler then
 * shows either a success dialog or the server's message.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.dialog.CamreaDialog;
import com.sy.lovehome.dialog.OnDialogListeren;
import com.sy.lovehome.download.CameraDwonload;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.QE_Post;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Map;

import org.kobjects.base64.Base64;

public class FanLieDetailActivity extends BaseActivity{
	/**
	 * Shown when a valid submission starts; myHandler dismisses it once a reply arrives.
	 */
	private ProgressDialog dialog = null;
	EditText editTextTel,EditTextName,EditTextCode,EditTextMoney;
	TextView tvName,EditTextTime;
	ImageView ivShangPin,ivFuKuan,ivTiHuo;
	Button butSave;
	/**
	 * These are request codes: 1 for the camera, 2 for the gallery and 3 for the crop. NONE (0) is
	 * compared with resultCode, and 0 equals Activity.RESULT_CANCELED.
	 */
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/*** 照相 */
	public static final int PHOTOHRAPH = 1;
	CamreaDialog camreaDialog;
	/*** 空 */
	public static final int NONE = 0;
	
	/**
	 * These hold the three cropped images. ischeck requires the first two; the third is sent only
	 * when present.
	 */
	Bitmap photoShangPin=null;
	Bitmap phoneFuKuan=null;
	Bitmap phoneTiHuo=null;
	/**
	 * Each crop result overwrites this map, so only the most recently saved image's map is kept.
	 */
	Map<String, File> mapFiles;
	/**
	 * Set to 1, 2 or 3 by the image-view clicks before the picker opens. The crop result arrives
	 * later and is routed by this value; 0 leaves a result unused.
	 */
	public int chooseID=0;
	SharedPreferences user_info;
	SharedPreferences city;
	TextView tv_address;
	/**
	 * Created in findViewId with its time fields zeroed, then updated to the date chosen in the
	 * date picker.
	 */
	Calendar c;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fanlie_detail);	
		super.onCreate(savedInstanceState);		
		user_info = getSharedPreferences("user_info", MODE_PRIVATE);
		city = getSharedPreferences("city_info", MODE_PRIVATE);
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在提交数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		findViewId();
		ivShangPin.setOnClickListener(myOnClickListener);
		ivFuKuan.setOnClickListener(myOnClickListener);
		ivTiHuo.setOnClickListener(myOnClickListener);
		EditTextTime.setOnClickListener(myOnClickListener);
		butSave.setOnClickListener(myOnClickListener);
		camreaDialog = new CamreaDialog(this,R.style.CustomDialogStyle);
		camreaDialog.setCanceledOnTouchOutside(true);
		OnDialogListeren onDialogListeren=new OnDialogListeren() {				
			@Override
			public void setTextViewContent(Dialog dialog,View convertView) {}
			@Override
			public void OnClick(Dialog dialog, View view, int background_Id,
					boolean checkbox_Status, Object data) {
				// Both choices dismiss the picker dialog first. The camera writes its full image
				// to temp.jpg in external storage, and onActivityResult reads that file back for
				// cropping.
				if(dialog instanceof CamreaDialog){
					camreaDialog.dismiss();
					switch (view.getId()) {
					case R.id.photo_make:
						// 照相获取图片
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
						startActivityForResult(intent, PHOTOHRAPH);
						break;
					case R.id.photo_album:
						// 选择图片库
						Intent intent2 = new Intent(
						"android.intent.action.PICK", null);
						intent2.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
						startActivityForResult(intent2, PHOTOZOOM);
						break;

					default:
						break;
					}	
				}
			}
		};
		
		camreaDialog.setOnDialogListeren(onDialogListeren);
		
	}
	/**
	 * init views
	 */
	void findViewId(){
		// Starts from today's date with the time fields zeroed; the date dialog later replaces the
		// date.
		c = Calendar.getInstance();
	    c.set(Calendar.HOUR,0);
	    c.set(Calendar.MINUTE,0);
	    c.set(Calendar.SECOND, 0);
	    c.set(Calendar.MILLISECOND, 0);
  
		tvName = (TextView)findViewById(R.id.tvName);
		// A missing value leaves the layout's own text in place.
		if(b.getString("name")!=null){
		tvName.setText(b.getString("name")+"");
		}
		
		
		tv_address = (TextView)findViewById(R.id.tv_address);
		if(b.getString("fanlieAdd")!=null){
			tv_address.setText(b.getString("fanlieAdd")+"");
		}
		
		ivShangPin = (ImageView)findViewById(R.id.ivShangPin);
		ivFuKuan= (ImageView)findViewById(R.id.ivFuKuan);
		ivTiHuo= (ImageView)findViewById(R.id.ivTiHuo);
		editTextTel = (EditText)findViewById(R.id.editTextTel);
		EditTextName = (EditText)findViewById(R.id.EditTextName);
		EditTextCode = (EditText)findViewById(R.id.EditTextCode);
		EditTextTime = (TextView)findViewById(R.id.EditTextTime);		
		EditTextMoney = (EditText)findViewById(R.id.EditTextMoney);
		butSave = (Button)findViewById(R.id.butSave);
		
	}
	/**
	 * 校验返利提交数据
	 */
	public boolean ischeck(){
		boolean istrue= true;
		
		
		if(photoShangPin==null|phoneFuKuan==null){
			Toast.makeText(this, "必选图片不能为空!", Toast.LENGTH_LONG).show();
			return false;
		}
		
		// All five text fields must be non-blank after trimming. The phone check is only an upper
		// bound, so 12 digits are rejected but 5 digits pass.
		if(editTextTel.getText().toString().trim().length()==0||EditTextName.getText().toString().trim().length()==0
				||EditTextCode.getText().toString().trim().length()==0||EditTextTime.getText().toString().trim().length()==0
				||EditTextMoney.getText().toString().trim().length()==0){
			
			Toast.makeText(this, "提交信息不能为空!", Toast.LENGTH_LONG).show();
			return false;
		}else {
			if(editTextTel.getText().toString().trim().length()>11){
				Toast.makeText(this, "手机号码长度不正确!", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		
		
		return istrue;
	}
	Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// The reply's state and message keys are read from the bundle the CameraDwonload
			// thread sends.
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				String state = bundle.getString("state");
				AlertDialog.Builder builder = new AlertDialog.Builder(FanLieDetailActivity.this);		
				// State "0" means success. Confirming deletes the images under /sdcard/525j and
				// closes the screen; a failed delete is only printed, and finish still runs.
				if(state!=null&&state.equals("0")){
				builder.setTitle("操作提示").setMessage("您的返利已提交成功!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						try {
							Helper.delSDCardListBitmap("/sdcard/525j");
						} catch (Exception e) {
							
							e.printStackTrace();
						}
						finish();
					}
				}).create().show();
				}else{
					// Any other state keeps the form open and shows the server message when there
					// is one.
					String message = bundle.getString("message");
					if(message!=null){
						Toast.makeText(FanLieDetailActivity.this, message, Toast.LENGTH_LONG).show();
					}					
					
				}
				break;
			

			default:
				break;
			}
			
			if(dialog != null){
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
		
	};
	
	
	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			// Launches the camera or gallery the same way as the dialog listener set in onCreate.
			case R.id.photo_make:
				camreaDialog.dismiss();
				// 照相获取图片
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
				startActivityForResult(intent, PHOTOHRAPH);	
				break;
			case R.id.photo_album:
				camreaDialog.dismiss();
				// 选择图片库
				Intent intent2 = new Intent(
				"android.intent.action.PICK", null);
				intent2.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
				startActivityForResult(intent2, PHOTOZOOM);
				break;
			case R.id.butSave:
				if(ischeck()){
					dialog.show();
					// Images are encoded only when saving, so the latest crop for each slot is the
					// one sent.
					byte[] shangpData =QE_Post.bitmapToByteArray(photoShangPin);
					byte[] fukuanData=QE_Post.bitmapToByteArray(phoneFuKuan);
					Base64 b64 =new Base64();
					String shangpin_IV = b64.encode(shangpData);//将图片编码为字符串
			
					
				String fukuan_IV = b64.encode(fukuanData);//将图片编码为字符串
				
				// Without a stored customerId, no request starts, and the dialog shown above stays
				// up until it is cancelled.
				if(user_info != null&&user_info.getString("customerId", null)!=null){
					
					if(phoneTiHuo!=null){
						
						byte[] tihData=QE_Post.bitmapToByteArray(phoneTiHuo);
						String tihuo_IV = b64.encode(tihData);//将图片编码
						// The field order is customerId, phone, name, money, code, date, two empty
						// slots, the three images, the provider id and the city name.
						String[] fields = {user_info.getString("customerId", null),
								editTextTel.getText().toString().trim(),
								EditTextName.getText().toString().trim(),
								EditTextMoney.getText().toString().trim(),
								EditTextCode.getText().toString().trim(),
								EditTextTime.getText().toString().trim(),""
								,"",shangpin_IV,fukuan_IV,tihuo_IV,b.getString("fanlieid"),city.getString("cityname", null)};
						
						String parms1 = Helper.getString(fields);
						Object[] methodparms = {"type","strFunction","parmList"};
						Object[] parms = {"RebateFactory","SendRebate", parms1};	
						
						new Thread(new CameraDwonload(myHandler,methodparms,parms)).start();
					}else{
						
						// This is the same order as above, but with an empty string in the third
						// image slot.
						String[] fields = {user_info.getString("customerId", null),
								editTextTel.getText().toString().trim(),
								EditTextName.getText().toString().trim(),
								EditTextMoney.getText().toString().trim(),
								EditTextCode.getText().toString().trim(),
								EditTextTime.getText().toString().trim(),""
								,"",shangpin_IV,fukuan_IV,"",b.getString("fanlieid"),city.getString("cityname", null)};
						
						
						String parms1 = Helper.getString(fields);
						
						Object[] methodparms = {"type","strFunction","parmList"};
						Object[] parms = {"RebateFactory","SendRebate", parms1};	
						
						new Thread(new CameraDwonload(myHandler,methodparms,parms)).start();
					}
				}
				}
				break;
			case R.id.ivShangPin:			
				// Records which slot the coming photo fills before the picker dialog opens.
				chooseID=1;
				camreaDialog.show();
				break;
			case R.id.ivFuKuan:
				chooseID=2;	
				camreaDialog.show();
				break;
			case R.id.ivTiHuo:
				chooseID=3;
				camreaDialog.show();
				break;
			case R.id.EditTextTime:
				
				// Confirming sets c and shows the date as year-month-day. The month is shown plus
				// one because DatePicker months start at 0, so month index 2 shows as 3.
				final View vv = getLayoutInflater().inflate(R.layout.datapicker, null);			
				new AlertDialog.Builder(FanLieDetailActivity.this).setTitle("请选择时间").setView(vv)	
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						DatePicker dp = (DatePicker)vv.findViewById(R.id.datePicker1);
						c.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
						EditTextTime.setText(dp.getYear()+"-"+(dp.getMonth()+1)+"-"+dp.getDayOfMonth());
					}
				})
				.setNegativeButton("取消", null)
				.show();

				break;
			default:
				break;
			}
		}
		
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled result (code 0) is ignored for every request.
		if (resultCode == NONE)
		return;
		// 照相获取图片
		if (requestCode == PHOTOHRAPH) {
			// 拍照文件路径
			File picture = new File(Environment.getExternalStorageDirectory()
			+ "/temp.jpg");
			// This camera branch comes before the null check on data, because with EXTRA_OUTPUT
			// set the image is read from temp.jpg rather than from the returned intent.
			startPhotoZoom(Uri.fromFile(picture));
		
		}

		// The camera branch has already run by now; gallery and crop results both need the
		// returned intent.
		if (data == null)
			return;

		// 读取相册缩放图片
		if (requestCode == PHOTOZOOM) {
			startPhotoZoom(data.getData());
			
		}
		// 处理结果
		if (requestCode == PHOTORESOULT) {

			// The crop request sets return-data, so the cropped bitmap arrives in the extras under
			// "data".
			Bundle extras = data.getExtras();
			if (extras != null) {
				
				switch (chooseID) {
				case 1:			
					photoShangPin = extras.getParcelable("data");
					mapFiles =Helper.saveSDCard(photoShangPin);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					photoShangPin.compress(Bitmap.CompressFormat.JPEG, 75, stream);  
					// Each slot's view is set to a fixed 120 by 120 layout once it holds an image.
					ivShangPin.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
					ivShangPin.setImageBitmap(photoShangPin);		
					break;
				case 2:
					phoneFuKuan= extras.getParcelable("data");
					mapFiles =Helper.saveSDCard(phoneFuKuan);
					ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
					phoneFuKuan.compress(Bitmap.CompressFormat.JPEG, 75, stream2);  
					ivFuKuan.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
					ivFuKuan.setImageBitmap(phoneFuKuan);
					break;
				case 3:
					phoneTiHuo= extras.getParcelable("data");
					mapFiles =Helper.saveSDCard(phoneTiHuo);
					ByteArrayOutputStream stream3= new ByteArrayOutputStream();
					phoneTiHuo.compress(Bitmap.CompressFormat.JPEG, 75, stream3);  
					ivTiHuo.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
					ivTiHuo.setImageBitmap(phoneTiHuo);
					break;
				default:
					break;
				}
		
			}

		}
		
		

		// Passed on for every non-cancelled result, after this screen's own handling.
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// Requests a crop with a 1:1 aspect ratio and a 300 by 320 output. The result returns
		// under PHOTORESOULT, where chooseID picks the slot.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪切的图片长宽
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 320);
		// This makes the cropped bitmap come back in the result extras, which onActivityResult
		// reads under "data".
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);

	}
	
}
