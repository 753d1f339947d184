/*
 * Shows a six-week month grid of day cells with news, reminder and purchase panels for the current
 * project, filled by fetch objects that are given mHandler and a message code. onCreate builds the
 * grid (initLayout, generateCalendarMain, updateCalendar). sendHttp then asks for the month's
 * daily purchase list and for news and reminders on one date. handleMessage renders the INFO,
 * NEWS_INFO, REMIND_INFO and PURCHASE_INFO replies on the UI thread. The previous and next
 * listeners change iMonthViewCurrentMonth and iMonthViewCurrentYear, fetch the new month, move
 * calStartDate back to the week start and redraw. isClick is cleared while a month fetch is
 * pending and set again by the INFO or 100 message, so month taps in between are ignored.
 */
package two.sy.lovehome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.lovehome.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import two.sy.lovehome.entity.DailyPurchaseInfo;
import two.sy.lovehome.entity.News;
import two.sy.lovehome.entity.NewsInfo;
import two.sy.lovehome.entity.Purchase;
import two.sy.lovehome.entity.PurchaseInfo;
import two.sy.lovehome.entity.Remind;
import two.sy.lovehome.entity.RemindInfo;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.GetDailyInfoThread;
import two.sy.lovehome.thread.GetProjectNewsInfoThread;
import two.sy.lovehome.thread.GetProjectPurchaseInfoThread;
import two.sy.lovehome.thread.GetProjectRemindInfoThread;
import two.sy.lovehome.widget.DateWidgetDayCell;
import two.sy.lovehome.widget.DateWidgetDayHeader;
import two.sy.lovehome.widget.DayStyle;

public class CalendarActivity extends Two_BaseActivity implements
		android.view.View.OnClickListener {

	private static final String TAG = "CalendarActivity";
	/**
	 * Message codes given to the fetch objects together with mHandler and matched in
	 * handleMessage.
	 */
	private static final int INFO = 1;
	private static final int NEWS_INFO = 2;
	private static final int REMIND_INFO = 3;
	private static final int PURCHASE_INFO = 4;
	/**
	 * Remind types: setRemindInfo puts type "0" in the system panel and every other type in the
	 * personal reminder panel.
	 */
	private static final String TYPE_0 = "0";
	private static final String TYPE_1 = "1"; 
	/**
	 * 日历的背景颜色
	 */
	public static int Calendar_WeekBgColor =0;
	/**
	 * All colour fields stay 0 until initColor reads them from colour resources at the end of
	 * onCreate.
	 */
	public static int Calendar_DayBgColor=0;		
	public static int isHoliday_BgColor=0;
	public static int unPresentMonth_FontColor=0;
	public static int isPresentMonth_FontColor=0;
	public static int isToday_BgColor=0;
	public static int special_Reminder=0;
	public static int common_Reminder=0;
	public static int Calendar_WeekFontColor=0;

	/**
	 * 日历显示的起始日期
	 */
	public static Calendar calStartDate = Calendar.getInstance();
	private ImageView mHeaderImg;

	private LayoutInflater mInflater;
	
	/**
	 * Month key built as the year followed by month+1 with no separator or padding, e.g. month
	 * index 10 adds "11". updateCalendar rebuilds the same format to look up the cached list.
	 */
	private String mKey;

	/**
	 * Created during activity construction, so it runs on the UI thread and the reply branches may
	 * touch views.
	 */
	protected Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case INFO:
				// Re-enables the month buttons that calSend or onCreate disabled. This runs even when info is
				// null, so a failed fetch does not leave them locked.
				isClick = true;
				DailyPurchaseInfo info = (DailyPurchaseInfo) msg.obj;
				if (info != null) {

					// The key uses the month on screen, not the month that was requested. These
					// match because isClick blocks month changes until this reply arrives.
					List<Purchase> list = info.getList();

					mKey = new StringBuilder(Integer
							.toString(iMonthViewCurrentYear)).append(
							Integer.toString(iMonthViewCurrentMonth + 1))
							.toString();

					// Replaces any earlier list for the same month; updateCalendar then hands the
					// entries to the day cells.
					mCalendarDataMap.put(mKey, list);

					updateCalendar();
				}

				// A failure while dismissing is printed and ignored, so the remaining branch work
				// and later messages still run.
				try {
					dismissProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case NEWS_INFO:
				setNewsLayout(msg);
				Log.i(TAG, "news_info");
				break;

			case REMIND_INFO:
				setRemindInfo(msg);
				Log.i(TAG, "remind_info");
				break;

			case PURCHASE_INFO:

				// A null reply leaves the process name and remaining-days text unchanged.
				// Otherwise the day count is shown with the 天 suffix.
				PurchaseInfo purchaseInfo = (PurchaseInfo) msg.obj;
				if (purchaseInfo != null) {
					mDecorationProcessTv.setText(purchaseInfo.getPurchaseName());
					String day = purchaseInfo.getNextpruchaseday()+ "天";
					mTimeToCompleteTv.setText(day);
				}
				Log.i(TAG, "purchase_info");

				break;
			// Code 100 only re-enables the month buttons.
			case 100:
				isClick = true;
				break;
			default:
				break;
			}
		};
	};
	private LinearLayout mainLayout;
	private TextView mDecorationProcessTv;
	private TextView mTimeToCompleteTv;
	private LinearLayout mProjectDetailsLayot;

	private DateWidgetDayCell.OnItemClick mOnDayCellClick = new DateWidgetDayCell.OnItemClick() {
		public void OnClick(DateWidgetDayCell item) {

			// 当选中当前月外的天时屏蔽掉
			 
			if (item.isActiveMonth()) {
				// Tells defaultFocus to stop pre-selecting today or the 1st, so only the tapped
				// day stays highlighted.
				itemOnclicked = true;

				// Panels stay hidden until the new date's replies arrive; setNewsLayout and
				// setRemindInfo show a panel again only when it has rows.
				showInfoLayout(View.GONE);

				// Copies the cell's time value, so later changes to calSelected leave the cell's
				// own date alone.
				calSelected.setTimeInMillis(item.getDate().getTimeInMillis());

				GetNumFromDate(calSelected, startDate);

				// Requests news and reminders for the tapped date, formatted as yyyy-MM-dd.
				getInfo(fomatDate(calSelected.getTime()));

				item.setSelected(true);

				// The redraw recomputes every cell's selection from calSelected, which clears the
				// previously selected cell.
				updateCalendar();

			}
		}
	};

	private LinearLayout layContent = null;
	/**
	 * All 42 cells in row-major order; index i shows the i-th day after calStartDate.
	 */
	private ArrayList<DateWidgetDayCell> days = new ArrayList<DateWidgetDayCell>();
	private Calendar calToday = Calendar.getInstance();
	private Calendar calCalendar = Calendar.getInstance();
	/**
	 * A time of 0 means no day is selected; both month buttons reset it to 0.
	 */
	private Calendar calSelected = Calendar.getInstance();

	/**
	 * Month (0–11) and year on screen. The buttons wrap 11 to 0 (year +1) and 0 to 11 (year −1).
	 */
	private int iMonthViewCurrentMonth = 0;
	private int iMonthViewCurrentYear = 0;
	private int iFirstDayOfWeek = Calendar.MONDAY;

	private int Calendar_Width = 0;// 日历宽度，用于日期每一个格子宽度
	private int Cell_Width = 0;

	private LinearLayout mCalendarLayout = null;
	private TextView Top_Date = null;

	private ImageView btn_pre_month = null;
	private ImageView btn_next_month = null;

	/**
	 * 上面的按钮，显示和隐藏日历
	 */
	private ImageView mShowCalImg;

	/**
	 * Cleared by onCreate and calSend before a month fetch. While it is false, both month
	 * listeners do nothing.
	 */
	private boolean isClick = true;// 当点击时屏蔽掉，不进入线程来减少系统开销

	private LinearLayout mNewsInfoMainLayout;
	private LinearLayout mNewsInfoLayout;

	private LinearLayout mRedimdInfoMainLayout;
	private LinearLayout mRedindInfoLayout;

	private LinearLayout mSystemInfoMainLayout;
	private LinearLayout mSystemInfoLayout;
	/**
	 * 留言
	 */
	private RelativeLayout mLeaveMessageLayout;

	private ArrayList<String> Calendar_Source = null;
	private Hashtable<Integer, Integer> calendar_Hashtable = new Hashtable<Integer, Integer>();
	/**
	 * Daily purchase lists cached per month key; months already visited keep their list until
	 * fetched again.
	 */
	private HashMap<String, List<Purchase>> mCalendarDataMap = new HashMap<String, List<Purchase>>();

	/**
	 * While this stays null, no cell gets a reminder dot.
	 */
	private Boolean[] flag = null;// 控制日历上是否有提示点的变量

	private Calendar startDate = null;
	private Calendar endDate = null;

	int dayvalue = -1;

	/**
	 * Index of the next purchase entry that updateCalendar hands out; reset to 0 after each pass.
	 */
	private int position = 0;
	private String UserName = "";
	/**
	 * True after a day tap, false after a month change; it decides whether defaultFocus highlights
	 * today or the 1st.
	 */
	private boolean itemOnclicked = false;
	private boolean bToday = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLayoutResource(R.layout.activity_calendar,BottomType.bao);

		initHead("日程表","帮助",this,false);

		mInflater = getLayoutInflater();

		// Must run before the fetches: it finds the views and builds the grid that the later calls
		// and replies fill.
		initLayout();

		// startDate is the Monday on or before the 1st of this month. endDate is the 42nd cell.
		startDate = GetStartDate();

		calToday = GetTodayDate();

		endDate = GetEndDate(startDate);

		// 子线程查询所选时间段所有提示
		new Thread() {
			public void run() {
				// Day index of today in the grid. Example: if the grid starts three days before
				// the 1st, today being the 10th gives index 12.
				int day = GetNumFromDate(calToday, startDate);
				if (calendar_Hashtable != null
						&& calendar_Hashtable.containsKey(day)) {
					dayvalue = calendar_Hashtable.get(day);
				}
			}
		}.start();

		Calendar cal = Calendar.getInstance();

		// 装饰进程数据
		new GetProjectPurchaseInfoThread(mHandler, PURCHASE_INFO,
				Const.ProjectId);

		// Blocks the month buttons until the INFO reply sets isClick again.
		isClick = false;
		// sendHttp moves cal to the 1st and then to the last day to build the fetch range, so cal
		// is not reused afterwards.
		sendHttp(cal, calToday);
		initColor();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_calendar:
			// The tag starts as false (set in initLayout), so the first tap hides the grid and
			// stores true. The next tap shows it again.
			if ((Boolean) v.getTag()) {
				calendarShow(View.VISIBLE);
				v.setTag(Boolean.valueOf(false));
			} else {
				calendarShow(View.GONE);
				v.setTag(Boolean.valueOf(true));
			}
			break;
		case R.id.cal_project_detail_layout:
			toActivity_ProjectDetial_Show();

			break;
		case R.id.cal_leave_message_layout:

			toTwoAllQAActivity();
			break;
		case R.id.btn_head_right:
			toCalendarHelpActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取year/month/day格式的时间
	 * 
	 * @return 年/月/日
	 */
	protected String GetDateShortString(Calendar date) {
		// MONTH is 0-based, hence the +1; there is no zero padding, e.g. day 9 of month index 2
		// ends in "/3/9".
		String returnString = "";
		returnString = String.valueOf(date.get(Calendar.YEAR)) + "/";
		returnString += date.get(Calendar.MONTH) + 1 + "/";
		returnString += date.get(Calendar.DATE);
		return returnString;
	}

	private void initLayout() {

		WindowManager windowManager = CalendarActivity.this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		Calendar_Width = screenWidth;
		// Rounded up so seven cells cover at least the screen width: a 720 px screen gives 720/7+1
		// = 103, and 7×103 = 721.
		Cell_Width = Calendar_Width / 7 + 1;

		mCalendarLayout = (LinearLayout) findViewById(R.id.calendar);

		
		mShowCalImg = (ImageView) findViewById(R.id.show_calendar);

		mainLayout = (LinearLayout) findViewById(R.id.calendar_layout);
		mDecorationProcessTv = (TextView) findViewById(R.id.cal_decoration_process);

		mTimeToCompleteTv = (TextView) findViewById(R.id.cal_time_to_complete);

		mProjectDetailsLayot = (LinearLayout) findViewById(R.id.cal_project_detail_layout);

		mNewsInfoMainLayout = (LinearLayout) findViewById(R.id.news_info_main);
		mNewsInfoLayout = (LinearLayout) findViewById(R.id.news_info_layout);

		mRedimdInfoMainLayout = (LinearLayout) findViewById(R.id.remind_info_main);
		mRedindInfoLayout = (LinearLayout) findViewById(R.id.remind_info_layout);

		mSystemInfoMainLayout = (LinearLayout) findViewById(R.id.system_info_main);
		mSystemInfoLayout = (LinearLayout) findViewById(R.id.system_info_layout);

		/**
		 * 留言
		 */
		mLeaveMessageLayout = (RelativeLayout) findViewById(R.id.cal_leave_message_layout);
		mHeaderImg = (ImageView) findViewById(R.id.cal_header2);
		Top_Date = (TextView) findViewById(R.id.Top_Date);

		btn_pre_month = (ImageView) findViewById(R.id.btn_pre_month);
		btn_next_month = (ImageView) findViewById(R.id.btn_next_month);

		mProjectDetailsLayot.setOnClickListener(this);
		btn_pre_month.setOnClickListener(new Pre_MonthOnClickListener());
		btn_next_month.setOnClickListener(new Next_MonthOnClickListener());

		mShowCalImg.setTag(false);
		mShowCalImg.setOnClickListener(this);

		mLeaveMessageLayout.setOnClickListener(this);

		// Positions the static calStartDate at the grid's first cell and records the month on
		// screen before updateCalendar reads them.
		calStartDate = getCalendarStartDate();

		mainLayout.addView(generateCalendarMain());

		// Returns the cell that matches calSelected, if there is one, so it can take focus.
		DateWidgetDayCell daySelected = updateCalendar();
		if (null != daySelected)
			daySelected.requestFocus();
	}

	private void initColor() {
		Calendar_WeekBgColor = getResources().getColor(
				R.color.Calendar_WeekBgColor);// 日期中显示头的背景颜色
		Calendar_DayBgColor = getResources().getColor(
				R.color.Calendar_DayBgColor);// 日期中每天的的背景颜色

		isHoliday_BgColor = getResources()
				.getColor(R.color.cal_isHoliday_BgColor);// 如果是周末或则节日的背景颜色
		unPresentMonth_FontColor = getResources().getColor(
				R.color.cal_unPresentMonth_FontColor);// 不是当前日期的字体颜色
		isPresentMonth_FontColor = getResources().getColor(
				R.color.cal_isPresentMonth_FontColor);// 是当前日期的字体颜色
		isToday_BgColor = getResources().getColor(R.color.cal_isToday_BgColor);// 当选中这天时此天的背景颜色
		special_Reminder = getResources().getColor(R.color.cal_specialReminder);
		common_Reminder = getResources().getColor(R.color.cal_commonReminder);

		Calendar_WeekFontColor = getResources().getColor(
				R.color.Calendar_WeekFontColor);
	}

	/**
	 * 获取所选时间到开始时间的天数
	 * 
	 * @param now
	 * @param returnDate
	 */
	private int GetNumFromDate(Calendar now, Calendar returnDate) {
		// Works on clones so the callers' calendars, such as calToday and startDate, are not reset
		// to midnight.
		Calendar cNow = (Calendar) now.clone();
		Calendar cReturnDate = (Calendar) returnDate.clone();
		setTimeToMidnight(cNow);
		setTimeToMidnight(cReturnDate);
		long todayMs = cNow.getTimeInMillis();
		long returnMs = cReturnDate.getTimeInMillis();
		long intervalMs = todayMs - returnMs;
		// Both ends are at midnight, so the difference is whole days unless a daylight-saving
		// change falls between them.
		int index = millisecondsToDays(intervalMs);
		return index;
	}

	/**
	 * 换算相差的天数
	 * 
	 * @param intervalMs
	 * @return
	 */
	private int millisecondsToDays(long intervalMs) {
		// The division is on longs and truncates toward zero before Math.round sees it, e.g. 3
		// days 5 hours gives 3.
		return Math.round(intervalMs / 86400000L);
	}

	private void setTimeToMidnight(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return;
	}

	private LinearLayout createLayout(int iOrientation) {
		LinearLayout lay = new LinearLayout(this);
		lay.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		lay.setOrientation(iOrientation);
		return lay;
	}

	private View generateCalendarHeader() {
		LinearLayout layRow = createLayout(LinearLayout.HORIZONTAL);
		// Seven headers, each 35 px tall, labelled by DayStyle.getWeekDay from the column index
		// and iFirstDayOfWeek.
		for (int iDay = 0; iDay < 7; iDay++) {
			DateWidgetDayHeader day = new DateWidgetDayHeader(this, Cell_Width,
					35);
			int iWeekDay = DayStyle.getWeekDay(iDay, iFirstDayOfWeek);
			day.setData(iWeekDay);
			layRow.addView(day);
		}
		return layRow;
	}

	private View generateCalendarMain() {
		layContent = createLayout(LinearLayout.VERTICAL);
		layContent.setBackgroundColor(Color.parseColor("#A4A8B3"));
		layContent.addView(generateCalendarHeader());
		// Clearing days first keeps a rebuild from holding cells of an earlier grid; six rows of
		// seven give 42 cells.
		days.clear();
		for (int iRow = 0; iRow < 6; iRow++) {
			layContent.addView(generateCalendarRow(iRow));
		}
		return layContent;
	}

	private View generateCalendarRow(int iRow) {
		LinearLayout layRow = createLayout(LinearLayout.HORIZONTAL);
		Log.i(TAG, "generateCalendarRow");
		for (int iDay = 0; iDay < 7; iDay++) {

			DateWidgetDayCell dayCell = new DateWidgetDayCell(this, Cell_Width,
					Cell_Width, null, null);
			// Every cell reports taps to mOnDayCellClick, which ignores days outside the month on
			// screen.
			dayCell.setItemClick(mOnDayCellClick);
			days.add(dayCell);
			layRow.addView(dayCell);
		}
		return layRow;
	}

	private Calendar getCalendarStartDate() {
		// Refreshes calToday to now; updateCalendar compares each cell against it.
		calToday.setTimeInMillis(System.currentTimeMillis());
		calToday.setFirstDayOfWeek(iFirstDayOfWeek);

		// calSelected starts at the current time, so at launch the else branch applies; either way
		// the start is a point inside the month to show.
		if (calSelected.getTimeInMillis() == 0) {
			calStartDate.setTimeInMillis(System.currentTimeMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);

		} else {
			calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		}

		UpdateStartDateForMonth();

		return calStartDate;
	}

	private void UpdateStartDateForMonth() {
		// Month and year are read before the date is moved back, because the first grid cell can
		// lie in the previous month.
		iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
		iMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);

		calStartDate.set(Calendar.DATE, 1);
		calStartDate.set(Calendar.HOUR_OF_DAY, 0);
		calStartDate.set(Calendar.MINUTE, 0);
		calStartDate.set(Calendar.SECOND, 0);

		// The title is set while calStartDate is still the 1st, so it names the month on screen.
		UpdateCurrentMonthDisplay();

		int iDay = 0;
		int iStartDay = iFirstDayOfWeek;
		// Example: if the 1st is a Sunday, DAY_OF_WEEK 1 − MONDAY 2 = −1 becomes 6, and the grid
		// starts six days earlier on a Monday.
		if (iStartDay == Calendar.MONDAY) {
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
			if (iDay < 0)
				iDay = 6;
		}

		// With a Sunday start the difference is always 0–6, so no correction applies.
		if (iStartDay == Calendar.SUNDAY) {
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			if (iDay < 0)
				iDay = 6;
		}
		// Adding a negative count crosses into the previous month when needed.
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
	}

	private DateWidgetDayCell updateCalendar() {
		DateWidgetDayCell daySelected = null;
		boolean bIsSelection = false;
		// When calSelected is 0, bIsSelection stays false and no cell is marked selected from it.
		if (calSelected.getTimeInMillis() != 0) {
			bIsSelection = true;
		}
		int iSelectedYear = calSelected.get(Calendar.YEAR);
		int iSelectedMonth = calSelected.get(Calendar.MONTH);
		int iSelectedDay = calSelected.get(Calendar.DATE);

		// calCalendar is stepped one day per cell, so calStartDate itself stays at the first cell.
		calCalendar.setTimeInMillis(calStartDate.getTimeInMillis());

		List<Purchase> list = null;

		if (mCalendarDataMap != null) {
			// 构造key
			String key = new StringBuilder(Integer.toString(iMonthViewCurrentYear))
					.append(Integer.toString(iMonthViewCurrentMonth + 1)).toString();
			list = mCalendarDataMap.get(key);

		}

		for (int i = 0; i < days.size(); i++) {
			int iYear = calCalendar.get(Calendar.YEAR);
			int iMonth = calCalendar.get(Calendar.MONTH);
			int iDay = calCalendar.get(Calendar.DAY_OF_MONTH);
			int iDayOfWeek = calCalendar.get(Calendar.DAY_OF_WEEK);

			DateWidgetDayCell dayCell = days.get(i);
			bToday = false;
			if (calToday.get(Calendar.YEAR) == iYear
					&& calToday.get(Calendar.MONTH) == iMonth
					&& calToday.get(Calendar.DAY_OF_MONTH) == iDay) {
				bToday = true;
				Log.i(TAG, "Today = " + bToday);
			}

			boolean bHoliday = false;
			// Weekends and the 1st of January are drawn as holidays.
			if ((iDayOfWeek == Calendar.SATURDAY)
					|| (iDayOfWeek == Calendar.SUNDAY)) {
				bHoliday = true;
			}

			if ((iMonth == Calendar.JANUARY) && (iDay == 1)) {
				bHoliday = true;
			}

			boolean bSelected = false;
			if (bIsSelection && iSelectedDay == iDay
					&& iSelectedMonth == iMonth && iSelectedYear == iYear) {
				bSelected = true;
			}

			dayCell.setSelected(bSelected);
			if (bSelected)
				daySelected = dayCell;

			/**
			 * 计算是否有用户的提示点，如果有则添加
			 */
			boolean isReminder = false;
			// A dot is shown only when flag marks cell i and calendar_Hashtable maps i to an entry
			// of Calendar_Source that contains UserName.
			if (flag != null && flag[i]) {
				if (calendar_Hashtable != null
						&& calendar_Hashtable.containsKey(i)) {
					isReminder = Calendar_Source.get(calendar_Hashtable.get(i)).contains(
							UserName);
				}
			}

			Purchase purchase = null;
			// Purchase entries go only to cells of the month on screen, in order, so entry n goes
			// to day n+1; neighbouring-month cells get null. The cached list must hold at least
			// one entry per day of that month.
			if (iMonth == iMonthViewCurrentMonth) {
				if (list != null) {
					purchase = list.get(position);

					position += 1;
				}

				// When the month on screen is not today's month, day 1 gets the default highlight
				// instead of today.
				if (calToday.get(Calendar.MONTH) != iMonth
						|| calToday.get(Calendar.YEAR) != iYear) {

					if (iDay == 1) {
						defaultFocus(bSelected, dayCell);

					}
				}
			}

			if (bToday) {
				defaultFocus(bSelected, dayCell);
			}

			dayCell.setData(iYear, iMonth, iDay, bToday, bHoliday,
					iMonthViewCurrentMonth, isReminder, purchase);

			calCalendar.add(Calendar.DATE, 1);
		}
		// Reset so the next redraw starts again from the first purchase entry.
		position = 0;
		layContent.invalidate();

		return daySelected;
	}

	private void UpdateCurrentMonthDisplay() {
		String date = String.valueOf(calStartDate.get(Calendar.YEAR)) + "年"
				+ (calStartDate.get(Calendar.MONTH) + 1) + "月";
		Top_Date.setText(date);
	}

	/**
	 * 获取今天的日期
	 * 
	 * @return 日期类
	 */
	public Calendar GetTodayDate() {
		// Today at midnight, with milliseconds left unchanged and weeks starting on Monday.
		Calendar cal_Today = Calendar.getInstance();
		cal_Today.set(Calendar.HOUR_OF_DAY, 0);
		cal_Today.set(Calendar.MINUTE, 0);
		cal_Today.set(Calendar.SECOND, 0);
		cal_Today.setFirstDayOfWeek(Calendar.MONDAY);
		return cal_Today;
	}

	public Calendar GetStartDate() {
		Calendar cal_Now = Calendar.getInstance();
		cal_Now.set(Calendar.DATE, 1);
		cal_Now.set(Calendar.HOUR_OF_DAY, 0);
		cal_Now.set(Calendar.MINUTE, 0);
		cal_Now.set(Calendar.SECOND, 0);
		cal_Now.setFirstDayOfWeek(Calendar.MONDAY);
		// Same week-start step as UpdateStartDateForMonth, fixed to Monday: the 1st on a Wednesday
		// gives 4 − 2 = 2 days back.
		int iDay = cal_Now.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (iDay < 0)
			iDay = 6;
		cal_Now.add(Calendar.DAY_OF_WEEK, -iDay);
		return cal_Now;
	}

	public Calendar GetEndDate(Calendar startDate) {
		Calendar cal_Now = Calendar.getInstance();
		Calendar endDate = (Calendar) startDate.clone();
		endDate.add(Calendar.DATE, 41);// 日历共6行7列，最后一格是开始日期后第41天
		return endDate;
	}

	/**
	 * Changes the given calendar itself to the 1st of its month and returns the same object.
	 */
	private Calendar getFirstDate(Calendar cal) {
		// 获取第一天
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal;
	}

	private Calendar getLastDate(Calendar cal) {
		// 获取最后一天
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Rolling day 1 back wraps within the month without changing it, e.g. in a 30-day month it
		// lands on day 30.
		cal.roll(Calendar.DATE, -1);
		int lastday = cal.get(Calendar.DATE);
		cal.set(Calendar.DAY_OF_MONTH, lastday);

		return cal;
	}

	/**
	 * 格式化日期
	 * 
	 * @param date
	 * @return
	 */
	private String fomatDate(Date date) {
		// A new formatter per call, giving a zero-padded yyyy-MM-dd string.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String str = format.format(date);
		return str;
	}

	/**
	 * 获取相应时间的消息
	 * 
	 * @param strdate
	 */
	private void getInfo(String strdate) {
		// Starts a news request and a reminder request for one yyyy-MM-dd date; handleMessage
		// takes their replies as NEWS_INFO and REMIND_INFO.
		Log.i(TAG, Const.ProjectId);
		 //新闻信息
		 new GetProjectNewsInfoThread(mHandler, NEWS_INFO, Const.ProjectId,
		 strdate, "4");
		 //提示信息
		 new GetProjectRemindInfoThread(mHandler, REMIND_INFO, Const.ProjectId,
		 strdate, "", "");

	}

	/**
	 * The grid and both month buttons are hidden or shown together.
	 */
	private void calendarShow(int id) {
		mCalendarLayout.setVisibility(id);
		btn_pre_month.setVisibility(id);
		btn_next_month.setVisibility(id);
	}

	/**
	 * Applies only to cells that are not already selected. Before any tap the default cell is
	 * highlighted; after a tap it is cleared.
	 */
	private void defaultFocus(boolean bSelected, DateWidgetDayCell dayCell) {
		if (!bSelected) {

			// 当没有点击时默认焦点在当月的1日期上
			if (!itemOnclicked) {
				dayCell.setSelected(true);
			} else {
				dayCell.setSelected(false);
			}
		}
	}

	private void sendHttp(Calendar cal, Calendar cal2) {
		Log.i(TAG, "cal = " + cal.getTime().toLocaleString());

		// Order matters: begin is formatted before getLastDate moves the same calendar to the
		// month's last day.
		String begin = fomatDate(getFirstDate(cal).getTime());
		String end = fomatDate(getLastDate(cal).getTime());

		Log.i(TAG, "First = " + begin + ", Last = " + end);

		// Dismissed in the INFO branch of mHandler once the month's purchase list arrives.
		showProgressDialog();

		// 提示信息
		getInfo(fomatDate(cal2.getTime()));

		// 施工日志时间段查询
		new GetDailyInfoThread(mHandler, INFO, Const.ProjectId, begin, end);

	}

	/**
	 * Linear摆设
	 * 
	 * @param id
	 */
	private void showInfoLayout(int id) {
		mNewsInfoMainLayout.setVisibility(id);
		mRedimdInfoMainLayout.setVisibility(id);
		mSystemInfoMainLayout.setVisibility(id);
	}

	class Next_MonthOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (isClick) {

				itemOnclicked = false;

				// Clearing the selection makes updateCalendar fall back to defaultFocus for the
				// new month.
				calSelected.setTimeInMillis(0);

				// Month 11 plus one wraps to 0 of the next year.
				iMonthViewCurrentMonth++;
				if (iMonthViewCurrentMonth == 12) {
					iMonthViewCurrentMonth = 0;
					iMonthViewCurrentYear++;
				}
				// Setting day 1 before the month keeps normalisation from spilling over, e.g. day
				// 31 with a 30-day month would become the 1st of the month after.
				calStartDate.set(Calendar.DATE, 1);
				calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
				calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);

				showInfoLayout(View.GONE);

				Log.i(TAG, "calStartDate = "
						+ calStartDate.getTime().toLocaleString());

				// Must run before UpdateStartDateForMonth, while calStartDate is still the 1st of
				// the new month; afterwards it may point into the previous month.
				calSend(calStartDate);

				// 让开始日期等于当前月的第一天
				UpdateStartDateForMonth();
				// 重新初始化开始日期
				startDate = (Calendar) calStartDate.clone();
				// 重新计算结束日期
				endDate = GetEndDate(startDate);

				// 子线程查询所选时间段所有提示
				new Thread() {
					public void run() {
						int day = 5;
						if (calendar_Hashtable != null
								&& calendar_Hashtable.containsKey(day)) {
							dayvalue = calendar_Hashtable.get(day);
						}
					}
				}.start();
				// Redraws from the new calStartDate, using the cached purchase list if this month
				// was fetched before.
				updateCalendar();
			}
		}
	}

	private void calSend(Calendar cal) {
		isClick = false;
		Calendar todayCalendar = Calendar.getInstance();
		Calendar tmpCalendar = (Calendar) cal.clone();

		// 当为当前月的时候
		String caltodayBegin = fomatDate(getFirstDate(todayCalendar).getTime());
		String calBegin = fomatDate(getFirstDate(tmpCalendar).getTime());
		// For the real current month, news and reminders are fetched for today. For any other
		// month they are fetched for its 1st.
		if (caltodayBegin.equals(calBegin)) {
			sendHttp(todayCalendar, calToday);
		} else {
			// The clone is taken after getFirstDate, so the second argument is the 1st of the
			// month even after sendHttp moves tmpCalendar to the last day.
			sendHttp(tmpCalendar, (Calendar) tmpCalendar.clone());
		}
	}
	
	/**
	 * 跳转项目动态
	 * 
	 * @param newsList
	 * @param position
	 */
	private void toUniversityStudy_Act(List<News> newsList, int position) {

		Intent intent = new Intent(this, UniversityStudy_Act.class);
		// Passes the whole news list plus the tapped index to the detail screen.
		intent.putExtra("list", (java.io.Serializable) newsList);
		intent.putExtra("position", position);
		startActivity(intent);

	}

	/**
	 * 跳转留言
	 */
	private void toTwoAllQAActivity() {
		Intent intent = new Intent(this, TwoAllQAActivity.class);
		startActivity(intent);
	}

	class Pre_MonthOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (isClick) {

				itemOnclicked = false;

				calSelected.setTimeInMillis(0);

				iMonthViewCurrentMonth--;
				if (iMonthViewCurrentMonth == -1) {
					iMonthViewCurrentMonth = 11;
					iMonthViewCurrentYear--;
				}

				// Unlike the next-month listener, this one also clears the time fields.
				calStartDate.set(Calendar.DATE, 1);
				calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
				calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
				calStartDate.set(Calendar.HOUR_OF_DAY, 0);
				calStartDate.set(Calendar.MINUTE, 0);
				calStartDate.set(Calendar.SECOND, 0);
				calStartDate.set(Calendar.MILLISECOND, 0);

				showInfoLayout(View.GONE);

				// Fetches while calStartDate is still the 1st of the new month, as in the
				// next-month listener.
				calSend(calStartDate);

				// 让开始日期等于当前月的第一天
				UpdateStartDateForMonth();
				// 重新初始化开始日期
				startDate = (Calendar) calStartDate.clone();
				// 重新计算结束日期
				endDate = GetEndDate(startDate);

				// 子线程查询所选时间段所有提示
				new Thread() {
					public void run() {
						int day = GetNumFromDate(calToday, startDate);
						if (calendar_Hashtable != null
								&& calendar_Hashtable.containsKey(day)) {
							dayvalue = calendar_Hashtable.get(day);
						}
					}
				}.start();
				updateCalendar();
			}

		}

	}

	/**
	 * 设置新闻的提示信息
	 * 
	 * @param msg
	 */
	private void setNewsLayout(Message msg) {
		final NewsInfo newsInfo = (NewsInfo) msg.obj;
		final List<News> news = newsInfo.getList();
		// A null list leaves the panel unchanged.
		if (news != null) {
			// Old rows are removed before refilling, so repeated replies do not stack rows.
			mNewsInfoLayout.removeAllViews();
			int size = news.size();
			if (size > 0) {
				for (int i = 0; i < news.size(); i++) {
					// Captured per row so each click opens its own item.
					final int position = i;
					RelativeLayout layout = (RelativeLayout) mInflater.inflate(
							R.layout.item_calendar_news_info, null);

					layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							toUniversityStudy_Act(news, position);
						}
					});

					TextView tv = (TextView) layout
							.findViewById(R.id.news_info_tv);

					tv.setText(news.get(i).getTitle());
					mNewsInfoLayout.addView(layout);
					addLineView(i,size,mNewsInfoLayout);
				}
				mNewsInfoMainLayout.setVisibility(View.VISIBLE);
				mNewsInfoMainLayout.invalidate();

			}
		}
	}

	/**
	 * 设置提示信息，提示信息有两种类型：
	 * 系统消息和用户自定义的提醒
	 * @param msg
	 */
	private void setRemindInfo(Message msg) {
		RemindInfo remindInfo = (RemindInfo) msg.obj;
		// A missing reply or list leaves both panels as they were.
		if(remindInfo==null){
			Log.i(TAG, "remindInfo == null");
			return;
		}
		final List<Remind> reminds = remindInfo.getList();
		if(reminds==null){
			Log.i(TAG, "remindInfo.getList() == null");
			return;
		}
		// Both panels are emptied before the split, so rows from the previous date go away even
		// when the new list is empty.
		mRedindInfoLayout.removeAllViews();
		mSystemInfoLayout.removeAllViews();
		
		int size = reminds.size();
		final List<Remind> systemInfo = new ArrayList<Remind>();
		List<Remind> localInfo = new ArrayList<Remind>();
		for(int i = 0; i < size; i++){
			Remind remind = reminds.get(i);
			if(remind.getType().equals(TYPE_0)){//系统信息		
				systemInfo.add(remind);
			}else{//个人信息
				localInfo.add(remind);
			}
		}
		
		int systemSize = systemInfo.size();
		int localSize = localInfo.size();
		if(systemSize>0){
			for(int i = 0; i< systemSize; i++){
				// Captured per row so each click opens its own topic id.
				final int itemIndex=i;
				RelativeLayout layout = (RelativeLayout) mInflater.inflate(
						R.layout.item_calendar_news_info, null);
				TextView tv = (TextView) layout
						.findViewById(R.id.news_info_tv);
				tv.setText(systemInfo.get(i).getContent());
				layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						//intent到云教育
						remindToUniversityStudy_Act(systemInfo.get(itemIndex).getWaptopicid());
						
					}
				
				});
				mSystemInfoLayout.addView(layout);
				addLineView(i, systemSize, mSystemInfoLayout);
			}
			mSystemInfoMainLayout.setVisibility(View.VISIBLE);
			mSystemInfoMainLayout.invalidate();
		}
		// Personal reminder rows get no click handler.
		if(localSize>0){
			for(int i = 0; i < localSize; i++){
				LinearLayout layout = (LinearLayout) mInflater.inflate(
						R.layout.item_calendar_remind_info, null);
				TextView tv = (TextView) layout
						.findViewById(R.id.cal_remind_text);
				tv.setText(localInfo.get(i).getContent());
				
				mRedindInfoLayout.addView(layout);
				addLineView(i,localSize,mRedindInfoLayout);
				
			}
			mRedimdInfoMainLayout.setVisibility(View.VISIBLE);
			mRedimdInfoMainLayout.invalidate();
		}
		
	}

	/**
	 * 添加线
	 * @param index
	 * @param size
	 * @param layout
	 */
	private void addLineView(int index,int size, LinearLayout layout) {
		View view = new View(this);
		view.setBackgroundResource(R.drawable.two_line_1);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 2);
		// A 2 px divider goes after every row except the last, e.g. size 3 gets dividers after
		// rows 0 and 1.
		if(index!=(size-1)){	
			layout.addView(view, lp);	
		}
		
	}

	private void remindToUniversityStudy_Act(String id) {
		Intent intent = new Intent(this, UniversityStudy_Act.class);
		// Opens the same detail screen by topic id instead of by list and index.
		intent.putExtra("id", id);
		startActivity(intent);
		
	}

	
	/**
	 * 跳转项目装饰清单
	 */
	private void toActivity_ProjectDetial_Show() {
		Intent intent = new Intent(this, Activity_ProjectDetial_Show.class);
		startActivity(intent);
	}
	/**
	 * 跳转帮助界面
	 */
	private void toCalendarHelpActivity() {
		Intent intent = new Intent(this, CalendarHelpActivity.class);
		startActivity(intent);
	}
}
