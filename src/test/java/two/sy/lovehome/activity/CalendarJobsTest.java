/*
 * Runs the calendar and reminder screens against the replacement server. Each test starts logged
 * in, with a project made by ProjectJobsTest's helpers, which share this test's rule through zxb.
 * Reminders are put straight into the server's store. Each screen is built from the intent its
 * caller started. shows compares the month grid cell by cell with the server's own GetDailyInfo
 * answer, settled waits for request threads to finish, and drawn and rows read what views draw or
 * list. Two tests check rules directly: the server's day entries and the Monday-first week.
 */
package two.sy.lovehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.text;
import static support.WithServer.type;
import static support.WithServer.until;
import static two.sy.lovehome.activity.ProjectJobsTest.day;
import static two.sy.lovehome.activity.ProjectJobsTest.shown;
import static two.sy.lovehome.activity.ProjectJobsTest.started;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sy.lovehome.R;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;
import two.sy.lovehome.entity.Remind;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.BaseThread;
import two.sy.lovehome.widget.DateWidgetDayCell;
import two.sy.lovehome.widget.DayStyle;
import wapservice.Store;

/** The calendar and reminder jobs, each run from its screen against the replacement, then their rules. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {
	@Rule
	public WithServer app = new WithServer();
	/** The project jobs' helpers (login, project, dashboard), on this test's server. */
	final ProjectJobsTest zxb = new ProjectJobsTest();
	/**
	 * Store id of the project made before each test; remind and shows send it to the server.
	 */
	String id;

	/** Logged in, with a project whose first stage (设计, 7 days) begins today. */
	@Before
	public void project() throws Exception {
		// JUnit never runs the helper instance's own rule, so its server would stay unstarted; it
		// must share this rule before login or project reach the server.
		zxb.app = app;
		zxb.login();
		id = zxb.project("", 0);
	}

	@Test
	public void projectCalendar() throws Exception {
		YearMonth now = YearMonth.now();
		// No reminder falls in the current month: one lies in the previous month and two in the
		// next, and the next month's day 1 is the selected day when that month is shown.
		remind("r0", "交物业押金", now.minusMonths(1).atDay(10).toString());
		remind("r1", "约水电师傅", now.plusMonths(1).atDay(10).toString());
		remind("r2", "买瓷砖", now.plusMonths(1).atDay(1).toString());
		ZhuangXiuBaoActivity dashboard = zxb.dashboard();
		dashboard.findViewById(R.id.project_info_layout).performClick();
		// The calendar is built from the intent the dashboard's project panel started.
		CalendarActivity cal = Robolectric.buildActivity(CalendarActivity.class, started(dashboard)).setup().get();
		shows(cal, now);
		// Today is the first day of the 设计 stage, so its cell takes that stage's colour, the same
		// one the server gives 设计 in oneCalendarEntryADayOfTheMonth.
		assertEquals(Color.parseColor("#8FB8E8"), cell(cal, LocalDate.now()).getColorBkg(false, false));
		// Read from the calendar's parent, so the stage panel shows: the stage, 7 days to the next
		// one, lessons and the system message.
		until("today", () -> shown((View) cal.findViewById(R.id.calendar).getParent()).contains("设计\n距下阶段：\n7天\n"
				+ "项目动态\n量房前要准备什么\n看懂设计图纸\n系统信息\n设计阶段开始了，请查看本阶段的装修知识\n"));
		((ViewGroup) cal.findViewById(R.id.system_info_layout)).getChildAt(0).performClick();
		assertEquals("nw11", started(cal).getStringExtra("id"));
		((ViewGroup) cal.findViewById(R.id.news_info_layout)).getChildAt(2).performClick();
		assertEquals(1, started(cal).getIntExtra("position", -1));

		// Every month change is confirmed with shows, which also waits out that month's request
		// before the next click.
		cal.findViewById(R.id.btn_pre_month).performClick();
		shows(cal, now.minusMonths(1));
		cal.findViewById(R.id.btn_next_month).performClick();
		shows(cal, now);
		cal.findViewById(R.id.btn_next_month).performClick();
		shows(cal, now.plusMonths(1));
		until("the reminder of day 1, which is selected", () -> shown(cal.findViewById(R.id.remind_info_main))
				.equals("我的提醒\n买瓷砖\n"));
		// The cell is touched rather than clicked (see tap), and this picks day 10 of next month.
		tap(cell(cal, now.plusMonths(1).atDay(10)));
		until("the day's reminder and lessons", () -> shown(cal.findViewById(R.id.remind_info_main))
				.equals("我的提醒\n约水电师傅\n") && shown(cal.findViewById(R.id.news_info_main)).startsWith("项目动态\n"));

		// The same control hides the grid and then shows it again.
		cal.findViewById(R.id.show_calendar).performClick();
		assertEquals(View.GONE, cal.findViewById(R.id.calendar).getVisibility());
		cal.findViewById(R.id.show_calendar).performClick();
		assertEquals(View.VISIBLE, cal.findViewById(R.id.calendar).getVisibility());
		cal.findViewById(R.id.cal_project_detail_layout).performClick();
		assertEquals(Activity_ProjectDetial_Show.class.getName(), next(cal));
		cal.findViewById(R.id.cal_leave_message_layout).performClick();
		assertEquals(TwoAllQAActivity.class.getName(), next(cal));
	}

	@Test
	public void calendarHelp() throws Exception {
		// Built with no intent and no project, since only the help button is exercised.
		CalendarActivity cal = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		cal.findViewById(R.id.btn_head_right).performClick();
		CalendarHelpActivity help = Robolectric.buildActivity(CalendarHelpActivity.class, started(cal)).setup().get();
		assertEquals("帮助", text(help, R.id.tv_head_title));
	}

	@Test
	public void remindersCurrentAndAll() throws Exception {
		remind("r1", "约水电师傅", day(0));
		remind("r2", "买瓷砖", day(5));
		TwoMyRemindActivity list = reminders().get();
		// With reminders today and in five days, the first list shows only today's; the all button
		// lists both, in date order.
		until("current", () -> rows(list).equals(date(0) + "约水电师傅\n"));
		list.findViewById(R.id.two_myremind_all).performClick();
		until("all", () -> rows(list).equals(date(0) + "约水电师傅\n" + date(5) + "买瓷砖\n"));
	}

	@Test
	public void addReminder() throws Exception {
		// The controller is kept so the list can be paused and resumed later to reload it.
		ActivityController<TwoMyRemindActivity> controller = reminders();
		TwoMyRemindActivity list = controller.get();
		list.findViewById(R.id.btn_head_right).performClick();
		Intent intent = started(list);
		// A new reminder is opened with from -1; reminderWithoutDateCaught opens the editor with
		// from 1 and a Remind to edit one.
		assertEquals(-1, intent.getIntExtra("from", 0));
		TwoAddRemindActivity add = Robolectric.buildActivity(TwoAddRemindActivity.class, intent).setup().get();
		assertEquals("提醒时间: " + day(0), text(add, R.id.new_remind_time));
		add.findViewById(R.id.btn_head_right).performClick();
		// Empty text is refused with a toast before anything is sent.
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		// Day 15, or 16 when today is the 15th, stays in the current month for the calendar check
		// below yet differs from today's default date.
		LocalDate on = LocalDate.now().withDayOfMonth(LocalDate.now().getDayOfMonth() == 15 ? 16 : 15);
		type(add, R.id.new_remind_text, "约水电师傅");
		pickDate(add, on);
		add.findViewById(R.id.btn_head_right).performClick();
		until("saved", () -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(add.isFinishing());
		JSONObject r = app.server.store.find("reminders", "projectId", id);
		// Type 1 is what the remind helper stores too.
		assertEquals("约水电师傅|" + on + "|1",
				r.getString("content") + "|" + r.getString("begintime") + "|" + r.getString("type"));

		// Pausing and resuming reloads the list; settled lets that reload finish before the all
		// button sends its own request.
		controller.pause().resume();
		settled();
		list.findViewById(R.id.two_myremind_all).performClick();
		until("listed", () -> rows(list).contains("约水电师傅"));
		CalendarActivity cal = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		shows(cal, YearMonth.now());
		// The calendar opens on the current month, which holds the picked day.
		tap(cell(cal, on));
		until("under its date", () -> shown(cal.findViewById(R.id.remind_info_main)).equals("我的提醒\n约水电师傅\n"));
	}

	@Test
	public void editReminder() throws Exception {
		remind("r1", "约水电师傅", day(0));
		TwoMyRemindActivity list = reminders().get();
		// Both conditions are needed: the list view must be visible and its adapter must have rows
		// before one is clicked.
		until("listed", () -> list.findViewById(R.id.two_myremind_list).isShown() && rows(list).length() > 0);
		ListView rows = (ListView) list.findViewById(R.id.two_myremind_list);
		// Position 0 is clicked with a row view built by the adapter, since rows may not be laid
		// out yet.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		TwoAddRemindActivity edit = Robolectric.buildActivity(TwoAddRemindActivity.class, started(list)).setup().get();
		assertEquals("修改事项|约水电师傅|提醒时间: " + day(0), text(edit, R.id.tv_head_title) + "|"
				+ text(edit, R.id.new_remind_text) + "|" + text(edit, R.id.new_remind_time));
		type(edit, R.id.new_remind_text, "约木工师傅");
		pickDate(edit, LocalDate.now().plusDays(3));
		edit.findViewById(R.id.btn_head_right).performClick();
		until("updated", () -> "更新成功!".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject r = app.server.store.find("reminders", "id", "r1");
		// The edited record keeps its id r1 and takes the new text and a date three days ahead.
		assertEquals("约木工师傅|" + day(3), r.getString("content") + "|" + r.getString("begintime"));
	}

	/** The editor's own check: a reminder without a date is not sent. */
	@Test
	public void reminderWithoutDateCaught() throws Exception {
		Remind r = new Remind();
		r.setId("r1");
		r.setContent("约水电师傅");
		// An empty begin time is what the editor must catch itself.
		r.setBegintime("");
		TwoAddRemindActivity edit = Robolectric.buildActivity(TwoAddRemindActivity.class,
				new Intent().putExtra("from", 1).putExtra("remind", r)).setup().get();
		edit.findViewById(R.id.btn_head_right).performClick();
		assertEquals("提醒日期未填写", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteReminder() throws Exception {
		remind("r1", "约水电师傅", day(0));
		remind("r2", "买瓷砖", day(0));
		TwoMyRemindActivity list = reminders().get();
		ListView rows = (ListView) list.findViewById(R.id.two_myremind_list);
		// getChildCount counts laid-out rows, so the wait guarantees a row view exists to
		// long-press.
		until("listed", () -> rows.getChildCount() == 2);
		rows.getChildAt(0).performLongClick();
		AlertDialog ask = WithServer.dialog("是否删除?");
		WithServer.press(ask, AlertDialog.BUTTON_POSITIVE);
		// Both the toast and the adapter shrinking to one row are awaited.
		until("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows.getCount() == 1);
		// The long-pressed first row was r1, so only r2 is left in the store.
		assertEquals("[r2]", ids());
		// The laid-out rows lag behind the adapter, so the view count is awaited before
		// getChildAt(0) is used again.
		until("one row", () -> rows.getChildCount() == 1);
		// The row's own delete button removes the last reminder; no dialog is pressed on this
		// path.
		rows.getChildAt(0).findViewById(R.id.two_my_remind_delete).performClick();
		until("deleted", () -> rows.getCount() == 0);
		assertEquals("[]", ids());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneCalendarEntryADayOfTheMonth() throws Exception {
		// Made directly for another customer. Field 8 is the begin date, so 设计 starts on
		// 2024-02-20.
		String pr = zxb.ciy("CreateProject", "c-2||rt1||pt1|ps1|310100||2024-02-20").getString("id");
		// A reminder ten days before the project begins.
		app.server.store.list("reminders").add(Store.obj("id", "r9", "projectId", pr, "type", "1", "content", "看样板间",
				"begintime", "2024-02-10", "waptopicid", "", "deviceId", ""));
		// A 28-day February without stages, a leap February, a month in which stages continue, and
		// a month after all stages end.
		String[] months = { "2023-02", "2024-02", "2024-04", "2024-12" };
		// the days whose stage differs from the day before's, or with a reminder
		String[] seen = { "28 days", "29 days; 10 remind; 20 设计 #8FB8E8 remind; 27 拆改 #C9A0DC remind",
				"30 days; 1 木工 #D9C27A; 9 油漆 #E89494 remind; 19", "31 days" };
		// Trace for the stage lengths 7, 5, 10, 15, 12 and 10 days. 设计 runs from 02-20 to 02-26
		// and 拆改 from 02-27 to 03-02 (leap year). 水电 then ends on 03-12, 泥瓦 on 03-27, 木工 on 04-08
		// and 油漆 on 04-18. So April shows 木工 on day 1, 油漆 on day 9 and nothing from day 19.
		for (int m = 0; m < months.length; m++) {
			YearMonth month = YearMonth.parse(months[m]);
			JSONArray days = zxb.ciy("GetDailyInfo", pr + "|" + month.atDay(1) + "|" + month.atEndOfMonth())
					.getJSONArray("purchase");
			StringBuilder s = new StringBuilder(days.length() + " days");
			// Starting empty, day 1 is listed only when it has a stage or a reminder; this is why
			// April's day 1 shows 木工.
			String before = "";
			for (int d = 0; d < days.length(); d++) {
				JSONObject day = days.getJSONObject(d);
				assertEquals(month.atDay(d + 1).toString(), day.getString("date"));
				String name = day.getString("purchasename");
				String stage = name.isEmpty() ? "" : " " + name + " " + day.getString("color");
				// Grey #EBEAEA marks exactly the days without a stage.
				assertEquals(stage.isEmpty(), day.getString("color").equals("#EBEAEA"));
				boolean remind = day.getString("ishaveremind").equals("1");
				if (!stage.equals(before) || remind) {
					s.append("; ").append(d + 1).append(stage).append(remind ? " remind" : "");
				}
				before = stage;
			}
			assertEquals(seen[m], s.toString());
		}
	}

	@Test
	public void weekBeginsOnMonday() throws Exception {
		int[] monday = new int[7], sunday = new int[7];
		for (int i = 0; i < 7; i++) {
			// With Monday first, column 0 maps to Calendar.MONDAY (2) and column 6 to SUNDAY (1);
			// with Sunday first, columns map straight to 1 to 7.
			monday[i] = DayStyle.getWeekDay(i, Calendar.MONDAY);
			sunday[i] = DayStyle.getWeekDay(i, Calendar.SUNDAY);
		}
		assertEquals("[2, 3, 4, 5, 6, 7, 1]|[1, 2, 3, 4, 5, 6, 7]",
				Arrays.toString(monday) + "|" + Arrays.toString(sunday));
		// The project id is set directly, so the calendar opens on this project without the
		// dashboard.
		Const.ProjectId = id;
		CalendarActivity cal = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		// The grid's first row holds the weekday names.
		ViewGroup header = (ViewGroup) grid(cal).getChildAt(0);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < header.getChildCount(); i++) {
			// The greedy regex drops everything up to the last text drawn, leaving only the day's
			// name.
			names.append(drawn(header.getChildAt(i)).replaceAll("(?s).*\nText ", ""));
		}
		assertEquals("一二三四五六日", names.toString());
		// For three months from now, the first cell must be a Monday and the month's 1st must fall
		// in the first seven cells.
		for (YearMonth m = YearMonth.now(); m.isBefore(YearMonth.now().plusMonths(3)); m = m.plusMonths(1)) {
			shows(cal, m);
			DateWidgetDayCell first = cells(cal).get(0);
			assertEquals(Calendar.MONDAY, first.getDate().get(Calendar.DAY_OF_WEEK));
			assertTrue(cells(cal).subList(0, 7).contains(cell(cal, m.atDay(1))));
			cal.findViewById(R.id.btn_next_month).performClick();
		}
	}

	/** The reminder list, opened from the dashboard's 记事本 icon. */
	ActivityController<TwoMyRemindActivity> reminders() throws Exception {
		ZhuangXiuBaoActivity dashboard = zxb.dashboard();
		dashboard.findViewById(R.id.iv_note).performClick();
		return Robolectric.buildActivity(TwoMyRemindActivity.class, started(dashboard)).setup();
	}

	void remind(String rid, String content, String date) {
		app.server.store.list("reminders").add(Store.obj("id", rid, "projectId", id, "type", "1", "content", content,
				"begintime", date, "waptopicid", "", "deviceId", ""));
	}

	String ids() {
		List<String> ids = new ArrayList<String>();
		for (JSONObject r : app.server.store.list("reminders")) {
			// optString gives "" for a record without an id, so such a record still shows in the
			// list.
			ids.add(r.optString("id"));
		}
		return ids.toString();
	}

	/** Waits until the grid shows the month as the server computes it: each day's colour and reminder mark. */
	void shows(CalendarActivity cal, YearMonth m) throws Exception {
		// The expected marks are asked from the server before the wait, so the grid is compared
		// with the same rule the server applies.
		JSONArray marks = zxb.ciy("GetDailyInfo", id + "|" + m.atDay(1) + "|" + m.atEndOfMonth())
				.getJSONArray("purchase");
		until(m + " marked", () -> {
			// the progress dialog closes with the month's answer
			boolean same = !ShadowDialog.getLatestDialog().isShowing()
					&& text(cal, R.id.Top_Date).equals(m.getYear() + "年" + m.getMonthValue() + "月");
			for (int d = 0; d < m.lengthOfMonth(); d++) {
				JSONObject mark = marks.getJSONObject(d);
				DateWidgetDayCell c = cell(cal, m.atDay(d + 1));
				// Every day of the month must match both its colour and whether the remind image
				// is drawn.
				same &= c.getColorBkg(false, false) == Color.parseColor(mark.getString("color"))
						&& drawn(c).contains("bg_cal_has_remind") == mark.getString("ishaveremind").equals("1");
			}
			return same;
		});
		// Lets the month's remaining requests finish so later clicks do not race them.
		settled();
	}

	/** Waits until the app's requests are answered and the answers handled. */
	static void settled() throws Exception {
		// getAllStackTraces lists only live threads, so this ends once no BaseThread is running.
		until("answers", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof BaseThread));
		// Then runs what those threads posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ViewGroup grid(CalendarActivity cal) {
		return (ViewGroup) ((ViewGroup) cal.findViewById(R.id.calendar_layout)).getChildAt(0);
	}

	static List<DateWidgetDayCell> cells(CalendarActivity cal) {
		List<DateWidgetDayCell> cells = new ArrayList<DateWidgetDayCell>();
		for (int r = 0; r < grid(cal).getChildCount(); r++) {
			ViewGroup row = (ViewGroup) grid(cal).getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) {
				// Rows may hold views that are not day cells, such as the weekday header, so only
				// day cells are kept.
				if (row.getChildAt(i) instanceof DateWidgetDayCell) {
					cells.add((DateWidgetDayCell) row.getChildAt(i));
				}
			}
		}
		return cells;
	}

	/** The cell of the displayed month showing the day. */
	static DateWidgetDayCell cell(CalendarActivity cal, LocalDate day) {
		for (DateWidgetDayCell c : cells(cal)) {
			// Formatted as yyyy-MM-dd, the same form LocalDate.toString gives.
			String on = new SimpleDateFormat("yyyy-MM-dd").format(c.getDate().getTime());
			// Only cells of the displayed month count, so a neighbouring month's day shown in the
			// first or last row is not returned.
			if (c.isActiveMonth() && on.equals(day.toString())) {
				return c;
			}
		}
		throw new AssertionError("no cell for " + day);
	}

	/** What the view draws. */
	static String drawn(View v) {
		// Robolectric's shadow canvas records draw calls; its description lists what was drawn,
		// such as bitmaps, and the text history gives each string.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		v.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		StringBuilder s = new StringBuilder(drawn.getDescription());
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			s.append("\nText ").append(drawn.getDrawnTextEvent(i).text);
		}
		return s.toString();
	}

	/** A finger's touch. */
	static void tap(View v) {
		// A down and an up at (1,1) inside the cell go through its touch handling instead of
		// performClick.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static void pickDate(android.app.Activity a, LocalDate day) {
		a.findViewById(R.id.new_remind_time).performClick();
		// The time field opens a date picker; its month is zero-based, hence getMonthValue() - 1.
		DatePickerDialog d = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		WithServer.press(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("提醒时间: " + day, text(a, R.id.new_remind_time));
	}

	/** The rows of the reminder list as shown. */
	static String rows(TwoMyRemindActivity list) {
		ListView rows = (ListView) list.findViewById(R.id.two_myremind_list);
		StringBuilder s = new StringBuilder();
		// The adapter is null until the first answer, and then the result is "".
		for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
			// Removing the line break after 日 puts a row's date and text on one line, as in
			// yyyy年MM月dd日约水电师傅.
			s.append(shown(rows.getAdapter().getView(i, null, rows)).replace("日\n", "日"));
		}
		return s.toString();
	}

	/** The day days from today as the list shows it. */
	static String date(int days) {
		// Same day as day(), with zero-padded month and day, the way the list writes dates.
		return LocalDate.parse(day(days)).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
	}
}
