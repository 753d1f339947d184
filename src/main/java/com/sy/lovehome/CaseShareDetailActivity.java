/*
 * Shows one shared decoration case: a picture gallery with dot indicators, per-picture tags,
 * summary fields, a liked count and a paged comment list, plus forms for liking, commenting and
 * replying. onCreate wires the views and starts worker threads that call the ShareFactory service
 * functions with a type/strFunction/parmList argument set. Every worker result comes back as a
 * Message to myHandler, which switches on msg.what to update the UI on the main thread. Fields
 * shared between the handler and the click listeners carry state between calls: page, isComment,
 * strParentid, likenum and the picture and comment lists.
 */
package com.sy.lovehome;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.dialog.GenTieDialog;
import com.sy.lovehome.dialog.OnDialogListeren;
import com.sy.lovehome.download.CaseCommitDwonload;
import com.sy.lovehome.download.CaseShareDetailDwonLoad;
import com.sy.lovehome.download.CaseShareDetailPingLunDwonLoad;
import com.sy.lovehome.download.UpDateFavoriteDwonload;
import com.sy.lovehome.entity.CaseShareDetail;
import com.sy.lovehome.entity.CaseShareDetailItem;
import com.sy.lovehome.entity.CaseShareDetailPingLun;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.MyGridView;
import com.sy.lovehome.hepler.TempUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import two.sy.lovehome.activity.Activity_ProjectDetial_BigPhoto;
import two.sy.lovehome.entity.Pic;

/**
 * All service calls pass the productCode read from b, so that key is expected in b before any
 * request is built.
 */
public class CaseShareDetailActivity extends BaseActivity{
	TextView tv_title,tv_content,tv_favorite,tv_sharecount,tv_commentscount,tv_style,tv_fangxing,tv_yusuan,tv_color,tv_loupan,tv_mianji,tv_sharename;
	LinearLayout iv_like,iv_PingLun,linearLayoutIndex,linearLayoutMore,linearLayoutAll;
	Button butMore;
	MyGridView gridViewDetailTage;
	/**
	 * Tags of the picture selected in the gallery; MyChooseAdapter reads this array, so it must be
	 * set before the adapter is attached.
	 */
	String[] tagItem ;
	GenTieDialog camreaDialog;
	SharedPreferences city;
	private LinearLayout gallery_layout;
	private List<Pic> picList;
	/**
	 * True when the comment dialog posts a top-level comment, false when it replies to the comment
	 * whose id is in strParentid.
	 */
	boolean isComment = true;
	private View moreView;
	String strParentid = null;
	MyChooseAdapter myChooseAdapter;
	PingLunAdapter pingLunAdapter;
	Gallery galleryCaseShare ;
	GalleryTimer galleryTimer;
	private ScrollView sv;
	private ProgressDialog dialog = null;//加载数据提示框
	CaseShareDetail caseShareDetail;
	List<CaseShareDetailItem> listCaseShareDetail = new ArrayList<CaseShareDetailItem>();
	/**
	 * One slot per gallery picture, in the same order as listCaseShareDetail; a slot holds null
	 * until the download thread fills it.
	 */
	List<Bitmap> listBit = new ArrayList<Bitmap>();
	List<ImageView> listIndex = new ArrayList<ImageView>();
	/**
	 * Every comment received so far across all loaded pages; listCaseShareDetailPingLunTemp holds
	 * only the latest page before it is appended here.
	 */
	List<CaseShareDetailPingLun> listCaseShareDetailPingLun = new ArrayList<CaseShareDetailPingLun>();
	List<CaseShareDetailPingLun> listCaseShareDetailPingLunTemp = new ArrayList<CaseShareDetailPingLun>();
	/**
	 * Last comment page requested, starting at 1 and raised by the load-more button.
	 */
	int page = 1;
	/**
	 * Local liked count, seeded from the detail response and raised by one on each successful
	 * like.
	 */
	private int likenum = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.caseshare_detai);
		super.onCreate(savedInstanceState);
		city = getSharedPreferences("city_info", 0);
		sv = (ScrollView) findViewById(R.id.scrollView1);
		gallery_layout = (LinearLayout) findViewById(R.id.gallery_layout);
		picList = new ArrayList<Pic>();
		linearLayoutAll =  (LinearLayout) findViewById(R.id.linearLayoutAll);
		moreView =  LayoutInflater.from(CaseShareDetailActivity.this).inflate(R.layout.addmore, null);
		linearLayoutMore =  (LinearLayout) moreView.findViewById(R.id.linearLayoutMore);
		butMore =  (Button) moreView.findViewById(R.id.butMore);
		iv_like =  (LinearLayout) findViewById(R.id.iv_like);
		iv_PingLun =  (LinearLayout) findViewById(R.id.iv_PingLun);
		tv_favorite =  (TextView) findViewById(R.id.tv_favorite);
		tv_sharecount =  (TextView) findViewById(R.id.tv_sharecount);
		tv_commentscount =  (TextView) findViewById(R.id.tv_commentscount);
		tv_style =  (TextView) findViewById(R.id.tv_style);
		tv_fangxing =  (TextView) findViewById(R.id.tv_fangxing);
		tv_yusuan =  (TextView) findViewById(R.id.tv_yusuan);
		tv_color =  (TextView) findViewById(R.id.tv_color);
		tv_loupan =  (TextView) findViewById(R.id.tv_loupan);
		tv_mianji =  (TextView) findViewById(R.id.tv_mianji);
		tv_sharename =  (TextView) findViewById(R.id.tv_sharename);
		tv_title =  (TextView) findViewById(R.id.tv_title);
		tv_content =  (TextView) findViewById(R.id.tv_content);
		gridViewDetailTage =  (MyGridView) findViewById(R.id.gridViewDetailTage);
		galleryCaseShare =  (Gallery)findViewById(R.id.galleryCaseShare);
		galleryCaseShare.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The picture list is filled only after the detail message arrives, so a click
				// before then opens nothing.
				if(picList!=null&&picList.size()>0){
					Intent intent = new Intent();
					intent.setClass(CaseShareDetailActivity.this, Activity_ProjectDetial_BigPhoto.class);
					Bundle bundle=new Bundle();
					bundle.putInt("id", position);
					// The whole list and the clicked position go to the large-photo screen so it
					// can open on the same picture.
					bundle.putSerializable("picList", (Serializable) picList);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		galleryCaseShare.setFadingEdgeLength(1);
		linearLayoutIndex =  (LinearLayout) findViewById(R.id.linearLayoutIndex_case);
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();
		iv_like.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.setMessage("正在提交数据,请稍候...");
				dialog.show();
				// Liking sends only the productCode; the reply is handled as message 15.
				String[] str={b.getString("productCode")};
				
				String parms1 = Helper.getString(str);
				Object[] methodparms = { "type", "strFunction", "parmList" };
				Object[] parms = { "ShareFactory", "UpDateFavorite", parms1};
				Thread thread = new Thread(new UpDateFavoriteDwonload(myHandler, methodparms, parms));
				thread.start();
			}
		});
		// Details and comments are requested only when a saved city name and a productCode both
		// exist; otherwise nothing is requested and the progress dialog shown above stays up until
		// the user cancels it.
		if(city!=null&&city.getString("cityname", null)!=null&&b.getString("productCode")!=null){
			String[] str={b.getString("productCode"),city.getString("cityname", null)};
			String parms1 = Helper.getString(str);
			Object[] methodparms = { "type", "strFunction", "parmList" };
			Object[] parms = { "ShareFactory", "GetExampleDetail", parms1};
			Thread thread = new Thread(new CaseShareDetailDwonLoad(myHandler, methodparms, parms));
			thread.start();
			
			//评论
			getLisComment(page);
		}
		galleryCaseShare.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Indicator dots carry their gallery index as view id, so the dot whose id equals
				// the selected position is highlighted and all others are reset.
				for(int i=0,length=listIndex.size();i<length;i++){
					if(position==listIndex.get(i).getId()){
						ImageView img =listIndex.get(i);
						img.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_1));
					}else{
						ImageView img =listIndex.get(i);
						img.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_2));
					}
				}
				// Tags arrive as one string joined by '|', for example "modern|bright" becomes two
				// tags; an empty string gives an empty array so the grid shows nothing.
				if(!"".equals(listCaseShareDetail.get(position).getTags())){
					tagItem = listCaseShareDetail.get(position).getTags().split("\\|");
				}else{
					tagItem = new String[]{};
				}
				// The adapter is created once and reattached on each selection so the grid
				// re-reads the new tagItem array.
				if(myChooseAdapter==null){
					myChooseAdapter = new MyChooseAdapter();
				}
				gridViewDetailTage.setAdapter(myChooseAdapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		camreaDialog = new GenTieDialog(this, R.style.CustomDialogStyle);
		camreaDialog.setCanceledOnTouchOutside(true);
		OnDialogListeren onDialogListeren = new OnDialogListeren() {
			@Override
			public void setTextViewContent(Dialog dialog, View v) {
			}

			@Override
			public void OnClick(Dialog currentDialog, View v, int dialogType, boolean isSettingNum, Object settingProductObj) {
				if (currentDialog instanceof GenTieDialog) {
					// The dialog is closed before its content is checked, so an empty entry shows
					// the toast with the dialog already gone.
					camreaDialog.dismiss();
					switch (v.getId()) {
					case R.id.butCommit:
						if(camreaDialog.editContent.getText().toString().trim().length()==0){
							Toast.makeText(CaseShareDetailActivity.this, "请输入回复内容!", 1).show();
						}else{
							dialog.setMessage("正在提交数据,请稍候...");
							dialog.show();
							String parms1 ="";
							// The five service fields are an empty first field, a parent comment
							// id (empty for a new comment), the text, the customerId and the
							// productCode; only the second field differs between comment and
							// reply.
							if(isComment){
								String[] str={"","",camreaDialog.editContent.getText().toString(),user_info.getString("customerId", null),b.getString("productCode")};
								parms1 = Helper.getString(str);
							}else{
								String[] str={"",strParentid,camreaDialog.editContent.getText().toString(),user_info.getString("customerId", null),b.getString("productCode")};
								parms1 = Helper.getString(str);
							}
							Object[] methodparms = { "type", "strFunction", "parmList" };
							Object[] parms = { "ShareFactory", "SubmitComment", parms1};
							Thread thread = new Thread(new CaseCommitDwonload(myHandler, methodparms, parms));
							thread.start();
						}
						break;
					default:
						break;
					}
				}
			}
		};
		camreaDialog.setOnDialogListeren(onDialogListeren);
		
		iv_PingLun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Commenting needs a logged-in user; without one the login screen is opened with
				// CLEAR_TOP instead.
				if (TempUser.getUser() != null) {
					isComment = true;
					camreaDialog.show();
					camreaDialog.editContent.setHint("请输入评论内容（最多140个中文字）");
					camreaDialog.editContent.setText("");
				} else {
					// The number stored in DifferentLogin is set before LoginActivity starts, so
					// that screen can tell which caller opened it.
					DifferentLogin.setLoginNum(13);
					intent.setClass(CaseShareDetailActivity.this, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
				}
			}
		});
	
	}
	/**
	 * Requests one comment page for the current product; the page number is sent as text, and the
	 * result arrives as message 10 and is appended to the ones already shown.
	 */
	private void getLisComment(int page){
		String[] pageParams={b.getString("productCode"),page+""};
		String pageParmList = Helper.getString(pageParams);
		Object[] methodparmsP = { "type", "strFunction", "parmList" };
		Object[] parmsP = { "ShareFactory", "GetComment", pageParmList};
		Thread threadP = new Thread(new CaseShareDetailPingLunDwonLoad(myHandler, methodparmsP, parmsP));
		threadP.start();
	}
	/**
	 * Runs on the main thread; the cases handled are 1 (case details), 2 (one gallery bitmap
	 * ready), 3 (comment submit result), 10 (one comment page) and 15 (like result).
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				caseShareDetail =(CaseShareDetail)bundle.getSerializable("caseShareDetail");
				if(caseShareDetail!=null){
					// The keyword string holds up to four '|'-separated parts, shown in order as
					// style, layout, budget and colour; the liked and comment counts are set only
					// when the keyword is not empty.
					if(caseShareDetail.getKeyword().toString().trim()!=null&&!caseShareDetail.getKeyword().toString().trim().equals("")){
						String[] style = caseShareDetail.getKeyword().toString().trim().split("\\|");
						tv_favorite.setText("("+caseShareDetail.getFavorite()+")");
						likenum = Integer.parseInt(caseShareDetail.getFavorite());
						tv_commentscount.setText("("+caseShareDetail.getCommentscount()+")");
						// Each field has its own try so a shorter keyword still fills what it can:
						// "A|B" sets style and layout, and the later two fields keep their
						// previous text.
						try {
							tv_style.setText(style[0]);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							tv_fangxing.setText(style[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							tv_yusuan.setText(style[2]);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							tv_color.setText(style[3]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					tv_sharecount.setText(caseShareDetail.getSharecount());
					tv_loupan.setText(caseShareDetail.getDepartmentname());
					tv_mianji.setText(caseShareDetail.getArea()+"平方米");
					tv_sharename.setText(caseShareDetail.getLogonname());
					tv_title.setText(caseShareDetail.getTitle());
					tv_content.setText(caseShareDetail.getMemo());
				}
				// The picture items are read from a static getter on the download class rather
				// than from the message bundle.
				listCaseShareDetail = CaseShareDetailDwonLoad.getlistCaseShareDetailInfo();
				if(listCaseShareDetail!=null&&listCaseShareDetail.size()>0){
					for(int i=0;i<listCaseShareDetail.size();i++){
						// A null slot is added per picture so the download thread can later use
						// set(i) and the gallery can show a waiting image until then.
						Bitmap bit = null ;
						listBit.add(bit);
						Pic pic = new Pic();
						pic.setPicurl(listCaseShareDetail.get(i).getPicurl());
						picList.add(pic);
						ImageView iv = new ImageView(CaseShareDetailActivity.this);
						// The dot's id equals its picture index, which the selection listener
						// matches against the gallery position; dot 0 starts highlighted.
						iv.setId(i);
						TextView tv = new TextView(CaseShareDetailActivity.this);
						tv.setText("  ");
						if(iv.getId()==0){
							iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_1));
						}else{
							iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_2));
						}
						listIndex.add(iv);
						linearLayoutIndex.addView(iv);
						linearLayoutIndex.addView(tv);
					}
					// A Thread can be started only once, so this path expects a single detail
					// message for each activity.
					myThread.start();
					galleryTimer = new GalleryTimer();
					galleryCaseShare.setAdapter(galleryTimer);
					galleryCaseShare.setSpacing(18);
				}
				System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
				// Adding dots and content can move the scroll position, so the view is returned to
				// the top.
				sv.scrollTo(0, 0);
				break;
			case 2:
				// Sent once per downloaded bitmap, so the gallery redraws and replaces the waiting
				// image at that index.
				galleryTimer.notifyDataSetChanged();
				break;
			case 3:
				String state = bundle.getString("state");
					// A state of "0" counts as success; any other value or a missing state shows
					// nothing beyond the progress dialog being dismissed below.
					if(state!=null&&state.equals("0")){
						Toast.makeText(CaseShareDetailActivity.this, "发表成功!", 1000).show();
						if(camreaDialog.isShowing()){
							camreaDialog.dismiss();
						}
					}
				break;
			case 10:
				String nums = bundle.getString("nums");
				listCaseShareDetailPingLunTemp =(List<CaseShareDetailPingLun>) bundle.getSerializable("lsit");
				if(listCaseShareDetailPingLunTemp!=null&&listCaseShareDetailPingLunTemp.size()>0){
					System.out.println("listCaseShareDetailPingLunTemp---"+listCaseShareDetailPingLunTemp.size());
					for(int i=0;i<listCaseShareDetailPingLunTemp.size();i++){
						listCaseShareDetailPingLun.add(listCaseShareDetailPingLunTemp.get(i));
					}
					// All rows are rebuilt from the accumulated list, so after page 2 arrives,
					// page 1 rows are inflated again followed by the new ones.
					linearLayoutAll.removeAllViews();
					for(int i=0;i<listCaseShareDetailPingLun.size();i++){
						View v = LayoutInflater.from(CaseShareDetailActivity.this).inflate(R.layout.case_detail_pinglun_item, null);
						// The row's id is its index in listCaseShareDetailPingLun, and the click
						// handler uses it to look up the comment.
						v.setTag(i);
						v.setId(i);
						TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
						TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
						TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
						tv_name.setText(listCaseShareDetailPingLun.get(i).getLoginname()+" ");
						tv_content.setText(listCaseShareDetailPingLun.get(i).getContent());
						tv_time.setText(listCaseShareDetailPingLun.get(i).getCreatetime());
						v.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Only a comment whose isresponse value is "0" can be replied to;
								// its id becomes the parent for the next submit and the dialog
								// switches to reply mode.
								if(listCaseShareDetailPingLun.get(v.getId()).getIsresponse()!=null&&listCaseShareDetailPingLun.get(v.getId()).getIsresponse().equals("0")){
									strParentid = listCaseShareDetailPingLun.get(v.getId()).getId();
									isComment = false;
									camreaDialog.show();
									camreaDialog.editContent.setHint("回复 "+listCaseShareDetailPingLun.get(v.getId()).getLoginname()+": ");
									camreaDialog.editContent.setText("");
								}else{
									Toast.makeText(CaseShareDetailActivity.this, "不能回复该评论!", 1000).show();
								}
							}
						});
						linearLayoutAll.addView(v);
					}
					// nums is compared with the current page to decide whether to offer more: with
					// nums "3" and page 1 the more button is appended; once page reaches 3 the
					// footer is removed.
					if(nums!=null&&Integer.valueOf(nums)>page){
						linearLayoutMore.setVisibility(View.GONE);
						butMore.setVisibility(View.VISIBLE);
						linearLayoutAll.addView(moreView);
						butMore.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The footer swaps the button for its loading layout and requests
								// the next page, which is appended to the existing list when
								// message 10 arrives.
								linearLayoutMore.setVisibility(View.VISIBLE);
								butMore.setVisibility(View.GONE);
								page = page+1;
								getLisComment(page);
							}
						});
					}else{
						linearLayoutAll.removeView(moreView);
					}
				}else{
					// An empty or missing page removes the footer so the user cannot keep
					// requesting.
					linearLayoutAll.removeView(moreView);
				}
				break;
			case 15:
				String stateup = bundle.getString("state");
					if(stateup!=null&&stateup.equals("0")){
						// The count shown is raised locally rather than read again from the
						// server.
						likenum+=1;
						tv_favorite.setText("("+likenum+")");
						Toast.makeText(CaseShareDetailActivity.this, "喜欢+1!", 1000).show();
						if(camreaDialog.isShowing()){
							camreaDialog.dismiss();
						}
					}
				break;
			default:
				break;
			}
			// The progress dialog is dismissed after every message, including each per-bitmap
			// message 2.
			if(dialog!=null){dialog.dismiss();}
			super.handleMessage(msg);
		}

	};
	/**
	 * Downloads each picture in list order on a background thread and stores it in the matching
	 * listBit slot; any exception ends the loop, so the remaining slots stay null.
	 */
	Thread myThread = new Thread() {
		@Override
		public void run() {
			try {
				for (int i = 0; i < listCaseShareDetail.size(); i++) {
					Pic pic = new Pic();
					pic.setPicurl(listCaseShareDetail.get(i).getPicurl());
					// The download runs on this worker thread; only the redraw is posted to the
					// handler.
					Bitmap bit = Helper.getUri(listCaseShareDetail.get(i).getPicurl().toString());
					listBit.set(i, bit);
					Message msg = new Message();
					msg.what = 2;
					myHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.getId();
		}
	};
	/**
	 * Supplies gallery views from listBit; getCount follows listBit, whose size equals the number
	 * of pictures once message 1 has been handled.
	 */
	class GalleryTimer extends BaseAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(CaseShareDetailActivity.this);
			i.setLayoutParams(new Gallery.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			i.setScaleType(ScaleType.CENTER_CROP);
			i.setId(position);
			// A null slot means the bitmap has not loaded yet, so a waiting drawable fills the
			// full cell.
			if(listBit.get(position)==null||listBit.size()<=0){
				i.setImageDrawable(getResources().getDrawable(R.drawable.pic_dengdai));
			}else{
				i.setImageBitmap(listBit.get(position));
				// A loaded picture is sized to the gallery width at a 400:250 ratio, for example a
				// width of 800 gives a height of 500.
				i.setLayoutParams(new Gallery.LayoutParams(parent.getWidth(), (int) (parent.getWidth() / 400.0 * 250.0)));
			}
			return i;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return listBit.get(position);
		}

		@Override
		public int getCount() {
			return listBit.size();
		}
	}
	
	
	
	/**
	 * Shows the selected picture's tags as read-only items in the tag grid.
	 */
	private class MyChooseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the current tagItem array, so a new selection needs the adapter reattached to
			// refresh the count.
			return tagItem.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(CaseShareDetailActivity.this).inflate(R.layout.cameraload_buttom_item, null);
			TextView tv_ChooseName = (TextView) v.findViewById(R.id.tv_ChooseName);
			tv_ChooseName.setTextSize(16);
			tv_ChooseName.setText(tagItem[position] + "");
			ImageView iv_Del = (ImageView) v.findViewById(R.id.iv_Del);
			// The shared item layout has a delete icon; it is hidden here because tags cannot be
			// removed on this screen.
			iv_Del.setVisibility(View.GONE);
			return v;
		}
	}
	/**
	 * Builds one comment row per accumulated comment with the same layout and fields as the rows
	 * built in message 10, without the reply click handling.
	 */
	class PingLunAdapter extends  BaseAdapter{
		@Override
		public int getCount() {
			return listCaseShareDetailPingLun.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(CaseShareDetailActivity.this).inflate(R.layout.case_detail_pinglun_item, null);
			TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
			TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
			TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_name.setText(listCaseShareDetailPingLun.get(position).getLoginname()+" ");
			tv_content.setText(listCaseShareDetailPingLun.get(position).getContent());
			tv_time.setText(listCaseShareDetailPingLun.get(position).getCreatetime());
			
			return v;
		}
	
	}
}
