/*
 * Renovation dashboard screen that first asks the server whether the signed-in customer has a
 * project. If there is none it shows a welcome layout that leads to project creation; otherwise it
 * fills a scrolling page with five LayoutMode sections and a purchase header. Every background
 * request is built with mHandler and a message code, and mHandler routes each reply by that code
 * to a process method that updates one part of the page. When the screen is opened from a push
 * notification, initial starts an automatic login whose result case 10 handles, and only after
 * that does the project check run; otherwise onStart runs it. Customer, project and purchase ids
 * are shared through static Const fields, and the project id is also saved in the "lixiang"
 * preferences.
 */
package two.sy.lovehome.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.LoveHomeActivity;
import com.sy.lovehome.R;
import com.sy.lovehome.TuanGouDetailActivity;
import com.sy.lovehome.download.LoginDownLoad;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import two.sy.lovehome.entity.Comment;
import two.sy.lovehome.entity.CommentInfo;
import two.sy.lovehome.entity.IsHaveProject;
import two.sy.lovehome.entity.News;
import two.sy.lovehome.entity.NewsInfo;
import two.sy.lovehome.entity.Promotional;
import two.sy.lovehome.entity.PromotionalInfo;
import two.sy.lovehome.entity.PurchaseInfo;
import two.sy.lovehome.entity.Remind;
import two.sy.lovehome.entity.RemindInfo;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.GetCommentInfoThread;
import two.sy.lovehome.thread.GetGroupBuyListThread;
import two.sy.lovehome.thread.GetProjectNewsInfoThread;
import two.sy.lovehome.thread.GetProjectPurchaseInfoThread;
import two.sy.lovehome.thread.GetProjectRemindInfoThread;
import two.sy.lovehome.thread.IsHaveProcThread;
import two.sy.lovehome.widget.LayoutMode;

/**
 * 装修宝页面
 */
public class ZhuangXiuBaoActivity extends Two_BaseActivity implements
		LayoutMode.ItemListener, View.OnClickListener {
	/**
	 * Toast text shown when a tapped section has no loaded data behind it.
	 */
	private static final String NO_MESSAGE = "没有相关信息";
	private LayoutMode actinMode;
	private LayoutMode noteMode;
	private LayoutMode sysMode;
	private LayoutMode bigschoolMode;
	private LayoutMode onlineMode;
	/**
	 * Ids set on the five sections; OnItemClick switches on the parent view's id to tell which
	 * section was tapped.
	 */
	private final int CLICK_SYSXX = 0;
	private final int CLICK_NOTE = 1;
	private final int CLICK_SCHOOL = 2;
	private final int CLICK_ACTION = 3;
	private final int CLICK_MESSAGE = 4;
	/**
	 * Message code for the project-existence reply; it must differ from every other case in
	 * mHandler.
	 */
	private final int WHAT_LIXIANG = 5;

	// -----------------必填数据-------------------//
	private static final int PURCHASE_INFO = 6;// 项目阶段信息与采购ID信息
	private static final int NOTEPAD = 7;// 记事本
	private static final int UNIVERSITY_HALL = 8;// 大学堂信息
	private static final int ANNOUNCEMENT = 9;// 活动公告
	private static final int LEAVE_MESSAGE = 11;// 装修宝 询问留言

	/**
	 * processNotepadInfo sends reminders of type "0" to the system section and every other type to
	 * the notepad section.
	 */
	private static final String TYPE_0 = "0";// 系统类的
	private static final String TYPE_1 = "1";// 个人类的

	/**
	 * Holds the sections; their order on screen follows the addView order in initial.
	 */
	private LinearLayout sv_layout2;

	// -----------------成员变量-------------------//

	private SharedPreferences user_info;

	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;
	private TextView tv_6;
	private TextView tv_8;

	private RelativeLayout mProjectInfoLayout;// 日历上更新的项目信息

	private RelativeLayout mWelcomeLayout;// 迎接页面（未立项用户）
	private ScrollView mScrollView;// rl 装修宝的主页内容

	private static final String FOMAT_1 = "yyyy年MM月dd日";// 日期格式用于显示
	private static final String FOMAT_2 = "yyyy-MM-dd";
	/**
	 * Today in yyyy-MM-dd form. getMyDate writes it during onCreate, so it is set before the
	 * reminder and news requests send it.
	 */
	private String mStrDate = "";// 用于传输

	private TextView mDisTimeTv;// 相差天数
	private String cityName = "";
	private String projectid = ""; // 项目编号

	/**
	 * Titles of at most the first two news items, for the university section; newsList keeps the
	 * full list for the detail screen.
	 */
	private List<String> tmpList;// 装修宝页面 大学堂的最新公告
	private List<String> tmpidList;// 装修宝页面 大学堂的最新公告

	/**
	 * Topic ids of system and personal reminders, in the same order as the texts given to sysMode
	 * and noteMode, so a row index in the system section picks its id here.
	 */
	private List<String> systemidList;
	private List<String> personalidList;
	private List<News> newsList;
	private List<Promotional> mPromotionalList;

	/**
	 * While true, onStart skips the project check because the automatic login has not yet set the
	 * user; case 10 clears it.
	 */
	private boolean isPush = false; // 是否是从推送消息中跳转过来的

	/**
	 * 处理自动登录及各后台线程返回的结果
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages whose what matches no case are ignored.
			switch (msg.what) {
			case 10: // 推送跳转后的自动登录结果
				Users user = (Users) msg.getData().getSerializable("user");
				// A null user skips the project check and leaves the screen as it is.
				if (user != null) {
					TempUser.setUser(user);

					// Clearing isPush lets later onStart calls run the project check themselves.
					ZhuangXiuBaoActivity.this.isPush = false;

					ZhuangXiuBaoActivity.this.showProgressDialog();
					new IsHaveProcThread(mHandler, WHAT_LIXIANG,
							Const.CustomerId);
				}
				break;
			case WHAT_LIXIANG: // 是否已立项
				IsHaveProject isHaveProject = (IsHaveProject) msg.obj;
				if (isHaveProject != null) {
					// State "0" means the request succeeded; IsHaveProc then says whether a
					// project exists ("0" none, "1" one).
					if (isHaveProject.getState().equals("0")) { // 请求成功
						if (isHaveProject.getIsHaveProc().equals("0")) { // 没有项目
							dismissProgressDialog();
							// An empty ProjectId makes on() send most taps to project creation; it
							// is persisted so the saved value matches.
							Const.ProjectId = "";
							initWelcomeLayout();// 显示迎接页面

							SharedPreferences.Editor spe = getSharedPreferences(
									"lixiang", MODE_PRIVATE).edit();
							spe.putString("projectid", Const.ProjectId);
							spe.commit();

						} else if (isHaveProject.getIsHaveProc().equals("1")) { // 已经立项，有项目

							hasProjected(); // 隐藏迎接页面
							// Must be set before the requests below, because all except the
							// announcement request (which uses cityName) read Const.ProjectId. The
							// progress dialog stays up until a later reply dismisses it.
							Const.ProjectId = isHaveProject.getProcID();

							SharedPreferences.Editor spe = getSharedPreferences(
									"lixiang", MODE_PRIVATE).edit();
							spe.putString("projectid", Const.ProjectId);
							spe.commit();

							// 获取项目的采购信息
							new GetProjectPurchaseInfoThread(mHandler,
									PURCHASE_INFO, Const.ProjectId);
							// 记事本
							new GetProjectRemindInfoThread(mHandler, NOTEPAD,
									Const.ProjectId, mStrDate, "", "");
							// 大学堂
							new GetProjectNewsInfoThread(mHandler,
									UNIVERSITY_HALL, Const.ProjectId, mStrDate,
									"2");
							// 活动公告
							new GetGroupBuyListThread(mHandler, ANNOUNCEMENT,
									cityName, "2");
							// 留言询问
							new GetCommentInfoThread(mHandler, LEAVE_MESSAGE,
									Const.ProjectId, "1", "1", "");
						}
						System.out.println("Const.CustomerId-->"
								+ Const.CustomerId);
						System.out.println("CConst.ProjectId-->"
								+ Const.ProjectId);
					} else if (isHaveProject.getState().equals("1")) { // 请求失败
						dismissProgressDialog();
						Toast.makeText(ZhuangXiuBaoActivity.this,
								isHaveProject.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					dismissProgressDialog();
					Toast.makeText(ZhuangXiuBaoActivity.this, "msg.obj为空",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case PURCHASE_INFO: // 采购信息
				processPurchaseInfo((PurchaseInfo) msg.obj);
				break;
			case NOTEPAD: // 记事本
				processNotepadInfo((RemindInfo) msg.obj);
				break;
			case UNIVERSITY_HALL: // 大学堂
				processUniversityHallInfo(msg);
				break;
			case ANNOUNCEMENT: // 活动公告
				processAnnouncementInfo(msg);
				break;
			case LEAVE_MESSAGE: // 询问留言
				// Of the five data replies, only this one dismisses the progress dialog; the other
				// four leave it as it is.
				dismissProgressDialog();
				processLeaveMessageInfo(msg);
				break;
			// Codes 100 and 123 carry no data; they only close the dialog, and 100 also shows a
			// retry toast.
			case 100: // 网络错误信息
				Toast.makeText(ZhuangXiuBaoActivity.this, "网速不给力，请重试加载",
						Toast.LENGTH_SHORT).show();
				dismissProgressDialog();
				break;
			case 123: // 请求完毕
				dismissProgressDialog();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.zhuangxiubao, Two_BaseActivity.BottomType.bao);
		initHead("装修宝", "", ZhuangXiuBaoActivity.this, true);
		Const.isRefresh = true;

		// Read before initial, which uses it to decide whether to start the automatic login.
		isPush = getIntent().getBooleanExtra("isPush", false);

		initial();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs each time the screen becomes visible, so the project check and the five
		// data requests repeat on every return to this screen.
		if (!isPush) {
			showProgressDialog();
			System.out.println("Const.CustomerId-->" + Const.CustomerId);
			new IsHaveProcThread(mHandler, WHAT_LIXIANG, Const.CustomerId);
		}

	}

	/**
	 * 初始化装修宝页面
	 */
	private void initial() {
		mWelcomeLayout = (RelativeLayout) findViewById(R.id.welcome_layout);
		mScrollView = (ScrollView) findViewById(R.id.scrollView1);

		// Runs before the sections are built and also fills mStrDate through getMyDate.
		initPurchaseInfoLayout();
		user_info = getSharedPreferences("user_info", MODE_PRIVATE);
		user_info.getString("customerId", null);
		user_info.getString("loginName", null);
		// Empty string when no customer id is stored.
		Const.CustomerId = user_info.getString("customerId", "");
		SharedPreferences city_info = getSharedPreferences("city_info",
				MODE_PRIVATE);
		// Null when no city was saved; it is passed as is to the login and the announcement
		// request.
		cityName = city_info.getString("cityname", null);

		if (isPush) {
			// 自动登录
			String[] str = new String[3];
			str[0] = user_info.getString("loginName", null);
			str[1] = user_info.getString("pass", null);
			str[2] = cityName;

			// Login name, password and city are joined by Helper.getString into one parameter for
			// the UserFactory CheckLogin call, whose result case 10 in mHandler handles.
			String parms1 = Helper.getString(str);
			Object[] methodparms = { "type", "strFunction", "parmList" };
			Object[] parms = { "UserFactory", "CheckLogin", parms1 };
			Thread thread = new Thread(new LoginDownLoad(mHandler,
					methodparms, parms));
			thread.start();
		}

		sv_layout2 = (LinearLayout) findViewById(R.id.sv_layout2);
		
		sysMode = new LayoutMode(this, R.drawable.two_zxb_sys, "系统信息", null);
		sysMode.setId(CLICK_SYSXX);
		sysMode.setItemListener(ZhuangXiuBaoActivity.this);

		noteMode = new LayoutMode(this, R.drawable.two_zxb_note, "记事本", null);
		noteMode.setId(CLICK_NOTE);
		noteMode.setItemListener(ZhuangXiuBaoActivity.this);

		bigschoolMode = new LayoutMode(this, R.drawable.two_zxb_bigschool,
				"大学堂", null);
		bigschoolMode.setId(CLICK_SCHOOL);
		bigschoolMode.setItemListener(ZhuangXiuBaoActivity.this);

		actinMode = new LayoutMode(this, R.drawable.two_zxb_action, "活动公告", null);
		actinMode.setId(CLICK_ACTION);
		actinMode.setItemListener(ZhuangXiuBaoActivity.this);

		// Only this section gets the extra "1" argument and a header click listener of its own.
		onlineMode = new LayoutMode(this, R.drawable.two_zxb_online, "在线留言",
				null, "1");
		onlineMode.setId(CLICK_MESSAGE);
		onlineMode.setItemListener(ZhuangXiuBaoActivity.this);
		
		onlineMode.setLl(new LayoutMode.MessageListenerClick() {
			@Override
			public void OnMsgClick() {
				Intent intent = new Intent(ZhuangXiuBaoActivity.this, TwoOnlineComment.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
				// TwoOnlineComment in the task instead of stacking a new copy on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});//留言头布局点击事件
		
		sv_layout2.addView(sysMode);
		sv_layout2.addView(noteMode);
		sv_layout2.addView(bigschoolMode);
		sv_layout2.addView(actinMode);
		sv_layout2.addView(onlineMode);
	}

	/**
	 * 显示无立项页面
	 */
	private void initWelcomeLayout() {
		// Hides the dashboard and shows the welcome layout, whose button leads to project
		// creation.
		mScrollView.setVisibility(View.GONE);
		mWelcomeLayout.setVisibility(View.VISIBLE);

		findViewById(R.id.welcome_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toActivity_LiXiang();
					}
				});
	}

	/**
	 * 显示已立项
	 */
	private void hasProjected() {
		mWelcomeLayout.setVisibility(View.GONE);
		mScrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * 主界面功能按钮监听
	 */
	public void on(View view) {
		// Without a project, every button except the project overview leads to project creation.
		if (Const.ProjectId.equals("")) {
			if (view.getId() == R.id.iv_project) {
				toActivity_ProjectDetial();
			} else {
				toActivity_LiXiang();
			}
		} else {
			switch (view.getId()) {
			case R.id.iv_school: // 大学堂
				toUniversityAct();
				break;
			case R.id.iv_upload: // 上传图片
				startActivity(new Intent().setClass(ZhuangXiuBaoActivity.this,
						UploadPictureActivity.class));
				break;
			case R.id.iv_calendar: // 日历相关信息
				toCalendarActivity();
				break;
			case R.id.iv_note: // 记事本
				startActivity(new Intent(ZhuangXiuBaoActivity.this,
						TwoMyRemindActivity.class));
				break;
			case R.id.iv_project: // 项目概况
				toActivity_ProjectDetial();
				break;
			}
		}
	}

	@Override
	public void OnItemClick(View pview, View cview) {
		// pview is the section, whose id is one of the CLICK_ constants; cview's id is used as the
		// row index into that section's data.
		switch (pview.getId()) {
		case CLICK_SYSXX: // 系统信息

			// Only emptiness is checked here; the row id then picks the topic id, for example row
			// id 1 opens the second system reminder.
			if (systemidList == null || systemidList.size() <= 0) {
				Toast.makeText(ZhuangXiuBaoActivity.this, NO_MESSAGE,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(ZhuangXiuBaoActivity.this,
						UniversityStudy_Act.class);
				intent.putExtra("id", systemidList.get(cview.getId()));
				startActivity(intent);
			}
			break;
		case CLICK_NOTE: // 记事本
			Intent intent = new Intent(ZhuangXiuBaoActivity.this,
					TwoMyRemindActivity.class);
			startActivity(intent);
			break;
		case CLICK_SCHOOL: // 大学堂

			if (newsList == null || newsList.size() <= 0) {
				Toast.makeText(ZhuangXiuBaoActivity.this, NO_MESSAGE,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent1 = new Intent(ZhuangXiuBaoActivity.this,
						UniversityStudy_Act.class);
				// The full newsList is sent along with the tapped position, not just the two
				// titles shown in the section.
				intent1.putExtra("list", (Serializable) newsList);
				intent1.putExtra("position", cview.getId());
				startActivity(intent1);
			}
			break;
		case CLICK_ACTION: // 活动公告
			// The row id is checked against the list size, so a row with no matching promotion
			// shows NO_MESSAGE.
			if (mPromotionalList == null
					|| cview.getId() >= mPromotionalList.size()) {
				Toast.makeText(ZhuangXiuBaoActivity.this, NO_MESSAGE,
						Toast.LENGTH_SHORT).show();
			} else {
				toTuanGouDetailActivity(mPromotionalList.get(cview.getId())
						.getCode());
			}
			break;
		case CLICK_MESSAGE: // 在线留言
			Intent intent2 = new Intent(ZhuangXiuBaoActivity.this,
					TwoAllQAActivity.class);
			startActivity(intent2);
			break;
		}
	}

	/**
	 * 初始化采购信息布局
	 */
	private void initPurchaseInfoLayout() {
		mProjectInfoLayout = (RelativeLayout) findViewById(R.id.project_info_layout);

		tv_2 = (TextView) findViewById(R.id.textView2); // 日期
		tv_3 = (TextView) findViewById(R.id.textView3); // 星期

		tv_4 = (TextView) findViewById(R.id.textView4); // 下阶段采购
		tv_5 = (TextView) findViewById(R.id.textView5);

		tv_6 = (TextView) findViewById(R.id.textView6); // 还差
		tv_8 = (TextView) findViewById(R.id.textView8); // 天

		mDisTimeTv = (TextView) findViewById(R.id.dis_time);

		// Calling getMyDate also stores today's yyyy-MM-dd string in mStrDate.
		MyDate date = getMyDate();
		tv_2.setText(date.getDate());// 设置日期
		tv_3.setText(date.getWeek());// 设置星期

		mProjectInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toCalendarActivity();
			}
		});
	}

	private void getTodayCalendar() {
	}

	/**
	 * 处理采购信息
	 * 
	 * @param purchaseInfo
	 */
	private void processPurchaseInfo(PurchaseInfo purchaseInfo) {
		if (purchaseInfo != null) {
			// Project state "0" means not started, "1" in progress and "2" finished; any other
			// value or a null input leaves the header unchanged. Only the in-progress state shows
			// the countdown and stores the current purchase id and name in Const.
			if (purchaseInfo.getProjectstate().equals("0")) { // 未开始
				tv_5.setText("您的项目还未开始");
				tv_4.setVisibility(View.GONE);
				tv_6.setVisibility(View.GONE);
				tv_8.setVisibility(View.GONE);
				mDisTimeTv.setVisibility(View.GONE);
			} else if (purchaseInfo.getProjectstate().equals("1")) { // 进行中
				tv_4.setVisibility(View.VISIBLE);
				tv_6.setVisibility(View.VISIBLE);
				tv_8.setVisibility(View.VISIBLE);
				mDisTimeTv.setVisibility(View.VISIBLE);
				Const.PurchaseID = purchaseInfo.getPurchaseId();
				Const.PurchaseName = purchaseInfo.getPurchaseName();
				tv_5.setText(purchaseInfo.getPurchaseName());
				mDisTimeTv.setText(purchaseInfo.getNextpruchaseday());
			} else if (purchaseInfo.getProjectstate().equals("2")) { // 已完成
				tv_5.setText("您的项目已经完成");
				tv_4.setVisibility(View.GONE);
				tv_6.setVisibility(View.GONE);
				tv_8.setVisibility(View.GONE);
				mDisTimeTv.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 获取当前的日期和星期
	 */
	private MyDate getMyDate() {
		MyDate myDate = new MyDate();

		long longtime = System.currentTimeMillis();

		Calendar todayCalendar = Calendar.getInstance();
		todayCalendar.setTimeInMillis(longtime);

		Date date = todayCalendar.getTime();
		// The same instant is formatted twice: with dashes for requests and with year, month and
		// day characters for display.
		mStrDate = fomatDate(date, FOMAT_2);
		myDate.setDate(fomatDate(date, FOMAT_1));
		myDate.setWeek(getTodayWeek(todayCalendar));
		return myDate;
	}

	/**
	 * 获取星期
	 * 
	 * @param todayCalendar
	 */
	private String getTodayWeek(Calendar todayCalendar) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays:
		// Sunday gives 0 and 星期日, Saturday gives 6 and 星期六.
		int week = todayCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (week < 0)
			week = 0;
		String week3 = weekDays[week];
		return week3;
	}

	private String fomatDate(Date date, String fomat) {
		// Formats with the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat(fomat);
		String str = format.format(date);
		return str;
	}

	/**
	 * 处理记事本系统信息
	 * 
	 * @param remindInfo
	 */
	private void processNotepadInfo(RemindInfo remindInfo) {
		if (remindInfo != null) {
			List<Remind> remindList = remindInfo.getList();
			if (remindList != null) {
				int size = remindList.size();
				Remind remind;
				List<String> systemList = new ArrayList<String>();
				List<String> personalList = new ArrayList<String>();

				// The id lists are replaced on every reply, so ids from an earlier load don't
				// remain after a refresh.
				systemidList = new ArrayList<String>();
				personalidList = new ArrayList<String>();

				// For example, types "0", "1", "0" give two system entries and one personal entry,
				// with each text at the same index as its id.
				for (int i = 0; i < size; i++) {
					remind = remindList.get(i);
					if (remind.getType().equals(TYPE_0)) {
						systemList.add(remind.getContent());
						systemidList.add(remind.getWaptopicid());
					} else {
						personalList.add(remind.getContent());
						personalidList.add(remind.getWaptopicid());
					}
				}
				System.out.println("1111111111111111");
				sysMode.updateView(systemList);
				noteMode.updateView(personalList);
			}
		}
	}

	/**
	 * 处理大学堂内容信息
	 * 
	 * @param msg
	 */
	private void processUniversityHallInfo(Message msg) {
		NewsInfo newsInfo = (NewsInfo) msg.obj;
		if (newsInfo != null) {
			// newsList is replaced even when the new list is null, which makes a tap on the
			// university section show NO_MESSAGE.
			newsList = newsInfo.getList();

			tmpList = new ArrayList<String>();
			tmpidList = new ArrayList<String>();

			if (newsList != null) {
				int size = newsList.size();
				News news;
				for (int i = 0; i < size; i++) {
					news = newsList.get(i);
					// Keeps only the first two titles: five news items give two titles, one item
					// gives one.
					if (tmpList.size() < 2) {
						tmpList.add(news.getTitle());
						tmpidList.add(news.getId());
					}
				}
				bigschoolMode.updateView(tmpList);
			}
		}
	}

	/**
	 * 处理活动公告信息
	 * 
	 * @param msg
	 */
	private void processAnnouncementInfo(Message msg) {
		PromotionalInfo promotionalInfo = (PromotionalInfo) msg.obj;
		if (promotionalInfo != null) {
			// The full list is kept for OnItemClick, while at most the first two promotion names
			// are shown.
			mPromotionalList = promotionalInfo.getList();
			// This local list hides the tmpList field of the same name.
			List<String> tmpList = new ArrayList<String>();
			if (mPromotionalList != null) {
				int size = mPromotionalList.size();
				for (int i = 0; i < size; i++) {
					if (tmpList.size() < 2) {
						tmpList.add(mPromotionalList.get(i).getName());
					}
				}
				actinMode.updateView(tmpList);
			}
		}
	}

	/**
	 * 处理在线留言
	 * 
	 * @param msg
	 */
	private void processLeaveMessageInfo(Message msg) {
		CommentInfo commnetInfo = (CommentInfo) msg.obj;
		if (commnetInfo != null) {
			List<Comment> commentList = commnetInfo.getList();

			List<String> tmpList;
			if (commentList != null) {
				tmpList = new ArrayList<String>();
				for (int i = 0; i < commentList.size(); i++) {
					// Only the first comment is used, shown as two lines: its content, then its
					// answer. An empty list gives an empty section.
					if (i == 0) {
						tmpList.add(commentList.get(i).getContent());
						tmpList.add(commentList.get(i).getAnswer());
					}
				}
				onlineMode.updateView(tmpList);
			}
		}
	}

	// -----------------主界面按钮点击后的跳转-------------------//

	/**
	 * 跳转到大学堂 activity
	 */
	private void toUniversityAct() {
		Intent intent = new Intent(ZhuangXiuBaoActivity.this,
				UniversityMain_Act.class);
		startActivity(intent);
	}

	/**
	 * 跳转到 项目立项activity
	 */
	private void toActivity_LiXiang() {
		Intent intent = new Intent(this, Activity_LiXiang.class);
		startActivity(intent);
	}

	/**
	 * 跳转到 项目概况 Activity
	 */
	private void toActivity_ProjectDetial() {
		Intent intent = new Intent(ZhuangXiuBaoActivity.this,
				Activity_ProjectDetial_Show.class);
		startActivity(intent);
	}

	/**
	 * 跳转到团购详情Activity
	 */
	private void toTuanGouDetailActivity(String id) {
		Intent intent = new Intent(ZhuangXiuBaoActivity.this,
				TuanGouDetailActivity.class);
		Bundle boudle = new Bundle();
		boudle.putString("id", id);
		intent.putExtras(boudle);
		// CLEAR_TOP reuses an existing detail screen in the task, and overridePendingTransition(0,
		// 0) turns off the transition animation.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	/**
	 * 跳转到项目概况 项目日历activity
	 */
	private void toCalendarActivity() {
		Intent intent = new Intent(ZhuangXiuBaoActivity.this,
				CalendarActivity.class);
		startActivity(intent);
	}

	/**
	 * 日期内部类， 专用于 显示日期和 星期
	 */
	private class MyDate {
		/**
		 * Both fields stay empty until getMyDate sets them.
		 */
		private String date = "";
		private String week = "";

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getWeek() {
			return week;
		}

		public void setWeek(String week) {
			this.week = week;
		}
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the home activity is started and this one is finished,
		// so back leads to LoveHomeActivity.
		super.onBackPressed();
		Intent intent = new Intent(ZhuangXiuBaoActivity.this,
				LoveHomeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header's left button does the same as back: it opens LoveHomeActivity and finishes
		// this screen.
		case R.id.btn_head_left:
			Intent intent = new Intent(ZhuangXiuBaoActivity.this,
					LoveHomeActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

}
