/*
 * Lets the user attach up to three pictures from the gallery or camera, pick a project stage and
 * submit them with a title and description. Picked images are decoded as scaled thumbnails by
 * getThumbnail, shown in linearLayoutShowPic by addviewLay and kept in picMap under the view id of
 * their thumbnail. Submitting runs LoadingThread, which turns every bitmap into a string with
 * QE_Post.uppic and builds three comma-joined lists, then posts message 5 to nHandler on the UI
 * thread; that starts UploadPicThread, whose reply arrives as message 2 and clears the form on
 * success. The stage list is requested with GetProjectPurchaseThread and handled as message 1.
 */
package two.sy.lovehome.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import two.sy.lovehome.entity.AllPuchaseInfo;
import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.entity.Purchase;
import two.sy.lovehome.helper.Const;
import com.sy.lovehome.hepler.QE_Post;
import two.sy.lovehome.thread.GetProjectPurchaseThread;
import two.sy.lovehome.thread.UploadPicThread;

@SuppressLint("UseSparseArrays")
public class UploadAuthorActivity extends Two_BaseActivity implements
		View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; only
	 * RESULT_SELECT_LOCALE and RESULT_TAKE_PICTURE are handled there.
	 */
	public static final int RESULT_SELECT_LOCALE = 1;
	public static final int RESULT_CAMERA_TAKEPIC = 2;
	public static final int RESULT_TAKE_PICTURE = 3;
	public static final int RESULT_SCALE_PICTURE = 4;
	private LinearLayout linearLayoutShowPic; //存放缩略的图片显示
	private TextView uploadpicjieduan;
	private Button uploadpicimage;
	private EditText uploadpictitle;
	private EditText uploadpiccontent;

	/**
	 * Holds the comma-joined picture strings built by LoadingThread; the three buffers sb,
	 * sb_title and sb_content always get one entry per picture so the server can pair them by
	 * position.
	 */
	private File take_pic ;
	private List<Purchase> purchaseList;
	/**
	 * Stage id chosen in the stage dialog; stays empty for the extra "其他" entry or when no stage
	 * is picked, and is sent as is to UploadPicThread.
	 */
	private String purchaseid = "";
	private String title;
	private String userID = Const.CustomerId;
	private String content;
	private String pic_base64 ;
	private String projectid;
	private StringBuffer sb_title = new StringBuffer();
	private StringBuffer sb_content = new StringBuffer();
	private File imagepath1;
	private File imagepath2;
	private File file = null;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_uploadauthor,BottomType.bao);
		initHead("上传图片","提交",this,false);
		
		init_Layout();
		
	}
	
	/**
	 * The back key press is consumed here and routed to back(), so the default finish never runs;
	 * every other key goes to the normal dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean temp = false;
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			//判断是否跳进来的
			back();
			temp = true;
		}
		else
			temp = super.dispatchKeyEvent(event);
		return temp;
	}

	/**
	 * When Const.ProjectId is set the screen just closes; otherwise it reopens the project login
	 * screen before closing, so the user lands back where the project number was entered.
	 */
	private void back() {
		if(!"".equals(Const.ProjectId))
		{
			UploadAuthorActivity.this.finish();
		}
		else
		{
			startActivity(new Intent().setClass(UploadAuthorActivity.this, UploadPictureActivity.class));
			overridePendingTransition(0, 0);
			UploadAuthorActivity.this.finish();
		}
		
	}

	private void init_Layout() {
		linearLayoutShowPic= (LinearLayout)findViewById(R.id.linearLayoutShowPic);
		uploadpicimage = (Button) findViewById(R.id.uploadpicimage);
		uploadpicimage.setOnClickListener(this);
		uploadpicjieduan = (TextView) findViewById(R.id.uploadpicjieduan);
		uploadpicjieduan.setOnClickListener(this);
		uploadpictitle = (EditText) findViewById(R.id.uploadpictitle);
		uploadpiccontent = (EditText) findViewById(R.id.uploadpiccontent);
		
		// The camera writes its picture to this one fixed file, and the result handlers read the
		// thumbnail back from the same path, so every capture overwrites the previous one.
		imagepath1 = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/"
						+ 	"image1"
						+ ".png");
		creatFile(imagepath1);
		// Project id handed over by the login screen; it is sent unchanged with the upload.
		projectid = getIntent().getStringExtra("projectid");
		
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId()) {

		// 上传图片
		case R.id.uploadpicimage:
			// Caps the batch at three pictures; a fourth tap shows a toast and never opens the
			// picker.
			if(picMap.size()==3){
				Toast.makeText(this, "最多上传3张图片", 0).show();
				uploadpicimage.setFocusable(false);
				break;
			}
			takePicture(imagepath1);
			
			break;
		// 项目进程
		case R.id.uploadpicjieduan:
			// The stage list reply comes back as message 1 in nHandler, which dismisses this
			// progress dialog.
			showProgressDialog();
			new GetProjectPurchaseThread(nHandler, 1);
			break;
		case R.id.btn_head_right:
			// 提交
			commit();
			break;
		default:
			break;
		}
	}
	/**
	 * 提交
	 */
	private void commit() {
		
		
		// An upload only starts with at least one picture, which guarantees each buffer gets a
		// trailing comma that message 5 later strips.
		if(picMap.size()==0){
			showToask("请选择需要上传的图片");
			
			return;
			
		}else{
			title = uploadpictitle.getText().toString().trim();
			content = uploadpiccontent.getText().toString().trim();
			// Titles longer than 25 characters after trimming are rejected before any encoding
			// work starts.
			if(title.length()<=25){
				showProgressDialog("上传图片中...");
				new LoadingThread().start();
				
			}else{
				Toast.makeText(UploadAuthorActivity.this, "标题文字不超过25个字", 0).show();
				return;
			}
		}
		
		
	}
	public class LoadingThread extends Thread {
		@Override
		public void run() {
			// ASCII commas in the user text are swapped for full-width ones because commas
			// separate the entries; for example two pictures with title "a,b" give sb_title
			// "a，b,a，b,".
			String sbtitle = title.replaceAll(",", "，");
			String sbcontet = content.replaceAll(",", "，");
			// The buffers are recreated on every run so a second submit never appends to the lists
			// of a previous one.
			sb = new StringBuffer();
			sb_title = new StringBuffer();
			sb_content = new StringBuffer();
			for(Object key:	picMap.keySet()){   //遍历key,以为key是不能重复的
				Log.e("---------------", "1111111111111");
				pic_base64 = QE_Post.uppic(picMap.get(key)) +",";
				sb.append(pic_base64);
				sb_title.append(sbtitle+",");
				sb_content.append(sbcontet+",");
			}
			// Message 5 moves the finished lists back to the UI thread, where the actual upload
			// thread is started.
			nHandler.sendEmptyMessage(5);
			
			super.run();
		}
	}
	
	private StringBuffer sb = new StringBuffer();
	private void showToask(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
	private void creatFile(File file) {
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String[] command = { "chmod", "num", file.getPath() };
			ProcessBuilder builder = new ProcessBuilder(command);
			try {
				builder.start();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 弹出上传图片对话框,提供选择相片和拍照选项
	 */
	private void takePicture(final File imageFile) {
		/**
		 * dialog的监听器,根据点击不同的区域做不同的响应
		 */
		CharSequence[] items = { "相册", "拍照" }; // 创建数组
		/**
		 * 建立alert对话框
		 */
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					// Index 0 is "相册" and opens the gallery picker; any other index opens the
					// camera, which is told to save into imageFile so RESULT_TAKE_PICTURE can read
					// it from that path.
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {

							Intent intent = new Intent(
									Intent.ACTION_PICK, null);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
									.fromFile(imageFile));
							// 拉起系统图库显示所有图片
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent,
									RESULT_SELECT_LOCALE);
						} else {
							// 拉起摄像头拍照
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
									.fromFile(imageFile));
							startActivityForResult(intent,
									RESULT_TAKE_PICTURE);
						}
					}
				})
				.create();
		dlg.show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			// A cancelled gallery pick returns null data and adds nothing; note resultCode is not
			// checked in this branch.
			case RESULT_SELECT_LOCALE:// 从相册取图片
				Bitmap bitmap_pic = null;
				ContentResolver resolver = getContentResolver();
				System.out.println("data   " + data);
				if (data != null)
				{
					Uri originalUri = data.getData(); // 获得图片的uri
					System.out.println("uri   " + originalUri);
					// With a content URI the real file path is looked up and scaled to fit roughly
					// 400 by 250; a null bitmap, for example from an unreadable path, is not
					// added.
					if (originalUri != null)
					{
						linearLayoutShowPic.setVisibility(View.VISIBLE);
						String filepath = getRealPathFromURI(originalUri,
								resolver);
						bitmap_pic = getThumbnail(filepath, 400,
								250);
						if (bitmap_pic != null)
						{
							addviewLay(bitmap_pic);
						}
					} else
					{
						// Without a URI the picture is taken from the fixed file at imagepath1
						// instead.
						linearLayoutShowPic.setVisibility(View.VISIBLE);
						System.out.println("111111111111");
						bitmap_pic = getThumbnail(imagepath1
								.getAbsolutePath(), 400, 250);
						System.out.println("map--->"+bitmap_pic);
						addviewLay(bitmap_pic);
					}
				}
				break;
			// Only a successful capture adds a thumbnail; the camera has already written the photo
			// to imagepath1.
			case RESULT_TAKE_PICTURE:
				if (resultCode == RESULT_OK)
				{
					linearLayoutShowPic.setVisibility(View.VISIBLE);
					bitmap_pic = getThumbnail(imagepath1.getAbsolutePath(),
							400, 250);
					addviewLay(bitmap_pic);
				}
				break;
		}
	}

	/**
	 * Reads the file path from the media DATA column of the first row; the cursor is closed before
	 * returning. Returns null when the column or row is missing.
	 */
	private String getRealPathFromURI(Uri uri, ContentResolver resolver) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = resolver.query(uri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		String imagePath = null;
		try {
			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);// 获取真实路径
			}
		} finally {
			cursor.close(); // 关闭游标
		}
		return imagePath;
	}
	

	private Bitmap comp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		if (baos.toByteArray().length / 1024 > 512) { // 判断如果图片大于0.5M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos即清空baos

			Log.e("ddd", new StringBuilder().append(baos.toByteArray().length)
					.toString());
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 250f;// 这里设置高度为250f
		float ww = 400f;
		// 这里设置宽度为400f
		// 缩放比
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// 取宽、高比例中较大的一个作为缩放比
		int now_w = w / (int) ww;
		int now_h = h / (int) hh;
		be = now_w > now_h ? now_w : now_h;
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, newOpts);

		return compressImage(bitmap1);// 压缩好比例大小后再进行质量压缩
	}

	private Bitmap compressImage(Bitmap image) {
		Log.e("222222222", new StringBuilder().append(image.getWidth())
				.append("  ").append(image.getHeight()).toString());

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 90;
		while (baos.toByteArray().length / 1024 > 512) { // 循环判断如果压缩后图片是否大于512kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10

			Log.e("图片的大小",
					new StringBuilder()
							.append(baos.toByteArray().length / 1024).toString());
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		BitmapFactory.Options opti = new BitmapFactory.Options();
		opti.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, opti);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * Builds the stage chooser from purchaseList with one extra last entry "其他" that has an empty
	 * id; for two stages the arrays have length three and index 2 is "其他".
	 */
	@SuppressWarnings("deprecation")
	public void showListDialog(int id)
	{
		AlertDialog.Builder adb = null;
		adb = new AlertDialog.Builder(UploadAuthorActivity.this);
		switch (id)
		{
		case R.id.btn_projectpro:
			String[] idStr = new String[purchaseList.size() + 1];
			String[] nameStr = new String[purchaseList.size() + 1];
			int pos=0;
			String text = uploadpicjieduan.getText().toString();
			for (int i = 0; i < purchaseList.size()+1; i++)
			{
				if(i!=purchaseList.size()){
				 Purchase purchase = purchaseList.get(i);
				 nameStr[i] = purchase.getName();
				 idStr[i]=purchase.getId();
				 // Preselects the entry whose name equals the label currently shown, so reopening
				 // the dialog highlights the last choice; with no match index 0 is selected.
				 if(text.equals(purchase.getName())){
					 pos=i;
				 }
				}else{			
					if(text.equals("其他")){
						 pos=i;
					 }
					nameStr[i] = "其他";
					idStr[i]="";
					
				}
			}
			adb.setTitle("项目进程: ");

			adb.setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(
					nameStr, pos, // 默认选中当前显示的进程
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The chosen id is kept for the upload and the label shows its name.
							purchaseid = idStr[which];
							uploadpicjieduan.setText(nameStr[which]);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", null).show();
			break;
				}
	}
	/**
	 * picCounter only grows while pictures are added, so each thumbnail view gets a distinct id
	 * that doubles as its picMap key; it is reset to 0 after a successful upload.
	 */
	private ImageView ivShowPic,ivDel; //缩略图和删除
	int picCounter=0;
	int currentPicId=0;
	private Map<Integer, Bitmap> picMap=new HashMap<Integer, Bitmap>();
	@SuppressLint("UseSparseArrays") private void addviewLay(Bitmap photo) {
		//思路就是向一个布局里边添加图片
		LayoutInflater inflater=LayoutInflater.from(UploadAuthorActivity.this);
		//上传图片的布局文件
	    final View showViewPic = inflater.inflate(R.layout.add_pic, null);
		ivShowPic=(ImageView)showViewPic.findViewById(R.id.iv_Pic);
		ivDel=(ImageView)showViewPic.findViewById(R.id.iv_Del);
		
		RelativeLayout.LayoutParams LayParams= new RelativeLayout.LayoutParams(120,120);
		
		ivShowPic.setLayoutParams(LayParams);  //插入的图片宽高
		ivShowPic.setImageBitmap(photo);
		ivShowPic.setPadding(5, 0, 5, 0);
		//linearlayout里没有元素时先清空
		if(linearLayoutShowPic.getChildCount()==0){
			linearLayoutShowPic.removeAllViews();
		}
		// Post-increment: the first picture gets id 0, the next 1, and so on.
		currentPicId=picCounter++;
		showViewPic.setId(currentPicId);
		//将动态加载的布局加到内部元素里去
		linearLayoutShowPic.addView(showViewPic);
		picMap.put(currentPicId, photo);
		// Deleting removes both the thumbnail view and the bitmap stored under that view's id,
		// keeping picMap and the strip in step.
		ivDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				linearLayoutShowPic.removeView(showViewPic);
				picMap.remove(showViewPic.getId());
				if(picMap.size()<=3){
					linearLayoutShowPic.setVisibility(View.VISIBLE);
				}
			}
		});
		// The add button stays focusable below three pictures and loses focus at three, matching
		// the limit checked in onClick.
		if(picMap.size()<3){
			uploadpicimage.setFocusable(true);
		}else{
			uploadpicimage.setFocusable(false);
		}
		
	}


	private Handler nHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// 项目阶段
				case 1:
					dismissProgressDialog();
					AllPuchaseInfo allPuchaseInfo = (AllPuchaseInfo) msg.obj;
					if (allPuchaseInfo != null)
					{
						// State "0" means success and opens the stage dialog with the returned
						// list; state "1" carries an error message to show.
						if (allPuchaseInfo.getState().equals("0"))
						{
							purchaseList = allPuchaseInfo.getList();
							showListDialog(R.id.btn_projectpro);
						} else if (allPuchaseInfo.getState().equals("1"))
						{
							
							showToask(allPuchaseInfo.getErrorMsg());
						}
					} else
					{
						Toast.makeText(UploadAuthorActivity.this, "msg.obj为空",
								0).show();
					}
					break;
					//上传图片
				case 2:
					dismissProgressDialog();
					BaseEntity uploadpic = (BaseEntity) msg.obj;
					if (uploadpic != null)
					{
						// On success the form, stage, buffers, thumbnails and counters all go back
						// to their start values so the next batch starts clean.
						if (uploadpic.getState().equals("0"))
						{
							showToask("上传图片成功");
							uploadpictitle.setText("");
							uploadpiccontent.setText("");
							uploadpicjieduan.setText("其他");
							purchaseid = "";
							sb = new StringBuffer("");
							sb_title = new StringBuffer("");
							sb_content = new StringBuffer("");
							
							//清空界面显示
							linearLayoutShowPic.removeAllViews();
							linearLayoutShowPic.setVisibility(View.GONE);
							//清空掉缓冲区
							for(Integer key : picMap.keySet()){   
								// keyset获得键的set
								Bitmap bit = picMap.get(key);
								// Each stored bitmap is recycled to free its pixel memory before
								// the map is replaced.
								bit.recycle();
							}
							picMap = new LinkedHashMap<Integer, Bitmap>();
							currentPicId=0;
							picCounter = 0;
							Log.e("------1111111111111--------",   picMap.size()+"");
							
						} else if (uploadpic.getState().equals("1"))
						{
							showToask(uploadpic.getErrorMsg());
						}
					} else
					{
						Toast.makeText(UploadAuthorActivity.this, "msg.obj为空",
								0).show();
					}
					break;
					//图片编码完成后开始上传
				case 5:
					
					// Each buffer ends with a comma, so the last character is cut off before
					// sending; the reply to this upload arrives as message 2.
					new UploadPicThread(nHandler, 2, userID, projectid, purchaseid, sb.toString().substring(0, sb.toString().length()-1), sb_title.toString().substring(0,sb_title.toString().length()-1), sb_content.toString().substring(0, sb_content.toString().length()-1));
					Log.e("==========", sb_title.toString().substring(0,sb_title.toString().length()-1)+"{ }"+sb_content.toString().substring(0, sb_content.toString().length()-1));
					break;
			}
		}
	};
	//根据路径进行图片的缩略显示
	public Bitmap getThumbnail(String fileName, int width, int height){
		// The first decode with inJustDecodeBounds only fills outWidth and outHeight without
		// allocating pixels, which the sample size is computed from.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds= true;
		Bitmap thumb = BitmapFactory.decodeFile(fileName,options);
		options.inJustDecodeBounds = false;

		//计算出实际宽高和目标宽高的比率
		float widthCount = (float)(options.outWidth);
		float heightCount = (float)(options.outHeight);
		// Integer ratios of real to target size; for a 4000 by 3000 image and 400 by 250 this
		// gives 10 and 12, and the larger, 12, is used.
		int widthScale = (int) (widthCount/(float)(width));
		int heightScale = (int)(heightCount/(float)(height));
		//选择width或height中比例较大的一个作为sampleSize 进行缩放
		int inSampleSize = widthScale>heightScale?widthScale:heightScale;
		// Images smaller than the target give a ratio of 0, which is raised to 1 so they decode at
		// full size.
		if(inSampleSize<=0)
			inSampleSize = 1;
		options.inSampleSize = inSampleSize;
		thumb = BitmapFactory.decodeFile(fileName,options);
		return thumb;
	}
}
