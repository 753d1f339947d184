/*
 * Runs the decoration-project screens against the replacement server, logged in as customer c-13
 * with a remembered password. Then it calls the server's CiyFactory functions directly to pin down
 * the rules the screens depend on: one project per customer, stages timed from the begin date by
 * their lengths, and fields read back as sent. project() makes each project with a begin date
 * relative to today, and every expected date comes from day() at run time. Screens are chained by
 * building each one from the intent the previous one started. Helpers idle the main looper until
 * text appears, because requests answer on other threads. CalendarJobsTest reuses these helpers by
 * sharing its rule.
 */
package two.sy.lovehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.text;
import static support.WithServer.type;
import static support.WithServer.until;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.lovehome.LoveHomeActivity;
import com.sy.lovehome.R;
import com.sy.lovehome.TuanGouDetailActivity;
import com.sy.lovehome.hepler.TempUser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.service.NetworkService;
import wapservice.Store;

/**
 * The jobs of the decoration-project manager (装修宝), each run from its screen against the replacement, then the
 * rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {
	/**
	 * Customer id used by every project made here and by store lookups.
	 */
	static final String CUSTOMER = "c-13";
	@Rule
	public WithServer app = new WithServer();

	/** Logged in as LoginActivity leaves it, the password remembered. */
	@Before
	public void login() throws Exception {
		// The stored record's password is then changed to the remembered one, so a later
		// CheckLogin sent with the saved password matches.
		app.logIn(CUSTOMER, "lisi").put("password", "abc123");
		prefs("user_info").edit().putString("pass", "abc123").commit();
	}

	@Test
	public void dashboardWithoutProjectWelcomes() throws Exception {
		LoveHomeActivity home = Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
		home.findViewById(R.id.imageViewZhuangXiuBao).performClick();
		ZhuangXiuBaoActivity zxb = Robolectric
				.buildActivity(ZhuangXiuBaoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// With no project the dashboard shows its welcome layout.
		until("welcome", () -> zxb.findViewById(R.id.welcome_layout).getVisibility() == View.VISIBLE);
		zxb.findViewById(R.id.welcome_btn).performClick();
		assertEquals(Activity_LiXiang.class.getName(), next(zxb));
		zxb.findViewById(R.id.iv_school).performClick();
		assertEquals(Activity_LiXiang.class.getName(), next(zxb));
		zxb.findViewById(R.id.iv_project).performClick();
		// The overview started with no project shows its toast during setup.
		Robolectric.buildActivity(Activity_ProjectDetial_Show.class, started(zxb)).setup();
		assertEquals("还未立项", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dashboardShowsTheProject() throws Exception {
		// Stage pu3 (水电, 10 days long) begins today, so the dashboard shows 水电 and 10 days left.
		String id = project("pu3", 0);
		app.server.store.list("reminders").add(Store.obj("id", "r1", "projectId", id, "type", "1", "content", "约水电师傅",
				"begintime", day(0), "waptopicid", "", "deviceId", ""));
		comment(id, "水管用什么牌子？", "建议用PPR管");
		// Waits until every given text appears in the dashboard's sections.
		ZhuangXiuBaoActivity zxb = dashboard("水电阶段开始了", "约水电师傅", "水电开槽的规范", "水管打压试验", "地板团购会",
				"瓷砖卫浴团购", "水管用什么牌子？", "建议用PPR管");
		assertEquals("水电", text(zxb, R.id.textView5));
		assertEquals("10", text(zxb, R.id.dis_time));
		// The dashboard keeps the project id in preferences; dailyReminderNotification depends on
		// this.
		assertEquals(id, prefs("lixiang").getString("projectid", null));
	}

	@Test
	public void createProject() throws Exception {
		ZhuangXiuBaoActivity zxb = Robolectric.buildActivity(ZhuangXiuBaoActivity.class).setup().get();
		until("welcome", () -> zxb.findViewById(R.id.welcome_layout).getVisibility() == View.VISIBLE);
		zxb.findViewById(R.id.welcome_btn).performClick();
		Activity_LiXiang choice = Robolectric.buildActivity(Activity_LiXiang.class, started(zxb)).setup().get();
		row((ViewGroup) ((ViewGroup) choice.findViewById(R.id.body_layout)).getChildAt(1), 0).performClick();
		Activity_LiXiang_Detial form = Robolectric.buildActivity(Activity_LiXiang_Detial.class, started(choice)).setup().get();
		View done = form.findViewById(R.id.btn_head_right);
		done.performClick();
		// The missing choices are reported one at a time, in the order room type, style, contract
		// type, city.
		assertEquals("请选择户型", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.btn_choosehouse, 1);
		done.performClick();
		assertEquals("请选择装修风格", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.btn_projectpro, 2);
		pick(form, R.id.btn_fitmentstyle, 1);
		done.performClick();
		assertEquals("请选择承包方式", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.btn_jobway, 0);
		done.performClick();
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		// The city button opens a second list after the first, and choose waits for that second
		// list.
		pick(form, R.id.btn_city, 2);
		choose(ShadowAlertDialog.getLatestAlertDialog(), 1);
		type(form, R.id.et_projectname, "宁波新家");
		done.performClick();
		// The finish screen is started only once the create request has answered.
		until("finish", () -> shadowOf(form).peekNextStartedActivity() != null);
		Activity_LiXiang_Finish finish = Robolectric.buildActivity(Activity_LiXiang_Finish.class, started(form)).setup().get();
		JSONObject pr = app.server.store.find("projects", "customerId", CUSTOMER);
		assertTrue(text(finish, R.id.tv_projectnumber).endsWith(pr.getString("projectid")));
		assertEquals("宁波新家|rt2|pt1|ps2|330200|pu3", pr.getString("name") + "|" + pr.getString("roomTypeId") + "|"
				+ pr.getString("projectTypeId") + "|" + pr.getString("projectStyleId") + "|" + pr.getString("cityId")
				+ "|" + pr.getString("purchaseId"));
		// A fresh dashboard now finds the project.
		assertEquals("水电", text(dashboard(), R.id.textView5));

		// the server out of reach: the wait still ends
		app.server.stop();
		done.performClick();
		until("the wait ends", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void projectAccountPassword() throws Exception {
		project("", 0);
		Activity_ProjectDetial_Show overview = overview();
		overview.findViewById(R.id.pro_account_layout).performClick();
		Activity_LiXiang_Account account = Robolectric.buildActivity(Activity_LiXiang_Account.class, started(overview))
				.setup().get();
		assertEquals("100001", text(account, R.id.et_projectnumber));
		password(account, "123", "123");
		assertEquals("请输入4-20位密码", ShadowToast.getTextOfLatestToast());
		password(account, "1234", "1235");
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
		password(account, "1234", "1234");
		until("created", () -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
		Activity_LiXiang_Account_Finish done = Robolectric
				.buildActivity(Activity_LiXiang_Account_Finish.class, started(account)).setup().get();
		assertEquals("1234", text(done, R.id.et_password));
		assertEquals("1234", app.server.store.find("projects", "customerId", CUSTOMER).getString("password"));

		// K3b: 密码重置
		done.onclick(null);
		Activity_LiXiang_Account reset = Robolectric.buildActivity(Activity_LiXiang_Account.class, started(done))
				.setup().get();
		assertEquals("密码重置", text(reset, R.id.tv_head_title));
		password(reset, "abcd5678", "abcd5678");
		// The reset screen starting its next screen marks the answer.
		until("reset", () -> shadowOf(reset).peekNextStartedActivity() != null);
		assertEquals("abcd5678", app.server.store.find("projects", "customerId", CUSTOMER).getString("password"));

		// the server out of reach: the wait still ends
		app.server.stop();
		password(reset, "efgh5678", "efgh5678");
		until("the wait ends", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void viewOverview() throws Exception {
		// Stage pu2 (拆改) began yesterday, so the begin date shown is yesterday's.
		project("pu2", -1);
		Activity_ProjectDetial_Show overview = overview();
		assertEquals("两室一厅|新家|现代简约|全包|上海市|" + day(-1), text(overview, R.id.tv_roomtype) + "|"
				+ text(overview, R.id.tv_proname) + "|" + text(overview, R.id.tv_style) + "|" + text(overview, R.id.tv_type)
				+ "|" + text(overview, R.id.tv_city) + "|" + text(overview, R.id.tv_protime));
		until("stage", () -> "拆改".equals(text(overview, R.id.tv_propro)));
	}

	@Test
	public void editDetails() throws Exception {
		project("", 0);
		Activity_ProjectDetial edit = details(overview());
		edit.findViewById(R.id.rb_prodetial_xiangq).performClick();
		// The first press switches to editing; after saving, the button reads 编辑 again.
		edit.findViewById(R.id.btn_head_right).performClick();
		edit.findViewById(R.id.roomtype_layout).performClick();
		// The room type is locked and only a toast appears.
		assertEquals("户型不可以修改", ShadowToast.getTextOfLatestToast());
		pick(edit, R.id.standard_layout, 2);
		type(edit, R.id.et_phone, "13900001111");
		type(edit, R.id.et_premoney, "150000");
		type(edit, R.id.et_owner, "李四");
		edit.findViewById(R.id.btn_head_right).performClick();
		until("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject pr = app.server.store.find("projects", "customerId", CUSTOMER);
		assertEquals("st3|13900001111|150000|李四|rt2", pr.getString("standardId") + "|" + pr.getString("phone") + "|"
				+ pr.getString("budget") + "|" + pr.getString("realname") + "|" + pr.getString("roomTypeId"));
		assertEquals("编辑", text(edit, R.id.btn_head_right));
	}

	@Test
	public void changeStageDate() throws Exception {
		project("", 0);
		Activity_ProjectDetial edit = details(overview());
		ViewGroup table = (ViewGroup) edit.findViewById(R.id.jd_layout);
		// Waits for the stage table to be filled.
		until("stages", () -> table.getChildCount() == 13);
		// Child 4 is 拆改, which begins seven days from today because 设计 takes seven days from
		// today.
		assertEquals("拆改 " + day(7), shown(table.getChildAt(4)).replace("\n", " ").trim());
		table.getChildAt(4).findViewById(R.id.tv_jd_time).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		LocalDate moved = LocalDate.parse(day(10));
		((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(moved.getYear(), moved.getMonthValue() - 1,
				moved.getDayOfMonth());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Moving 拆改 to day 10 moves 水电 to day 15, five days later because 拆改 lasts five, while 设计
		// stays at today.
		until("moved", () -> shown(table).contains("拆改\n" + moved + "\n") && shown(table).contains("水电\n" + moved.plusDays(5)));
		assertTrue(shown(table).contains("设计\n" + day(0) + "\n"));
	}

	@Test
	public void deleteProject() throws Exception {
		project("", 0);
		Activity_ProjectDetial_Show overview = overview();
		// already deleted on another phone: the server's message, and the wait ends
		JSONObject pr = app.server.store.find("projects", "customerId", CUSTOMER);
		// The record is removed behind the screen, and the server answers 项目不存在; it is added back
		// for the real delete.
		app.server.store.list("projects").remove(pr);
		overview.findViewById(R.id.btn_clearpro).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until("refused", () -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		app.server.store.list("projects").add(pr);

		overview.findViewById(R.id.btn_clearpro).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除立项?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until("deleted", overview::isFinishing);
		// Deleting also clears the process-wide project id.
		assertEquals("", Const.ProjectId);
		assertNull(app.server.store.find("projects", "customerId", CUSTOMER));
		ZhuangXiuBaoActivity zxb = Robolectric.buildActivity(ZhuangXiuBaoActivity.class).setup().get();
		until("welcome", () -> zxb.findViewById(R.id.welcome_layout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void systemMessage() throws Exception {
		project("pu4", 0);
		ZhuangXiuBaoActivity zxb = dashboard("泥瓦阶段开始了");
		// The first system-message row opens lesson nw41 of the 泥瓦 stage.
		row(section(zxb, 0), 0).performClick();
		Intent intent = started(zxb);
		assertEquals("nw41", intent.getStringExtra("id"));
		UniversityStudy_Act study = Robolectric.buildActivity(UniversityStudy_Act.class, intent).setup().get();
		until("news", () -> "卫生间防水怎么做".equals(text(study, R.id.tv_unTitle)));
		assertEquals("系统信息", text(study, R.id.tv_head_title));
		until("the body", () -> text(study, R.id.tv_unbody).contains("防水涂刷两遍"));
	}

	@Test
	public void announcement() throws Exception {
		project("", 0);
		ZhuangXiuBaoActivity zxb = dashboard("瓷砖卫浴团购");
		// Section 3 is 活动公告, and its row 1 carries the stored group-buy's id.
		row(section(zxb, 3), 1).performClick();
		Intent intent = started(zxb);
		assertEquals(TuanGouDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(app.server.store.find("groupbuys", "name", "瓷砖卫浴团购").getString("id"),
				intent.getExtras().getString("id"));
	}

	@Test
	public void readMessagesByPage() throws Exception {
		String id = project("", 0);
		for (int i = 1; i <= 12; i++) {
			// Only the last message gets an answer, and the dashboard must show it.
			comment(id, "问题" + i, i == 12 ? "已安排" : "");
		}
		ZhuangXiuBaoActivity zxb = dashboard("问题12", "已安排");
		row(section(zxb, 4), 0).performClick();
		ActivityController<TwoAllQAActivity> screen = Robolectric.buildActivity(TwoAllQAActivity.class, started(zxb)).setup();
		TwoAllQAActivity qa = screen.get();
		until("page 1", () -> "第1页，总共2页".equals(ShadowToast.getTextOfLatestToast()));
		qa.findViewById(R.id.bt_load).performClick();
		until("page 2", () -> "第2页，总共2页".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = (ListView) qa.findViewById(R.id.two_q_a_list);
		// After page 2, all twelve messages are listed and the load-more footer is gone.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals(0, list.getFooterViewsCount());
		// back on the screen, page 1 again, with the footer to load page 2
		screen.pause().resume();
		until("page 1 again", () -> "第1页，总共2页".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list.getFooterViewsCount());
	}

	@Test
	public void postMessage() throws Exception {
		String id = project("", 0);
		ZhuangXiuBaoActivity zxb = dashboard();
		section(zxb, 4).findViewById(R.id.iv_online).performClick();
		TwoOnlineComment form = Robolectric.buildActivity(TwoOnlineComment.class, started(zxb)).setup().get();
		form.findViewById(R.id.btn_head_right).performClick();
		// Empty text is refused before anything is sent.
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.new_online_text, "什么时候验收水电？");
		form.findViewById(R.id.btn_head_right).performClick();
		until("posted", () -> "留言成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(TwoAllQAActivity.class.getName(), next(form));
		JSONObject c = app.server.store.find("comments", "projectId", id);
		assertEquals("什么时候验收水电？|" + CUSTOMER, c.getString("content") + "|" + c.getString("customerId"));
	}

	@Test
	public void dailyReminderNotification() throws Exception {
		// The zone is swapped to move the local clock, and the finally block puts the real zone
		// back.
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(at1030());
			String id = project("", 0);
			// as the dashboard left it; then the connection comes back
			prefs("lixiang").edit().putString("projectid", id).commit();
			Application a = RuntimeEnvironment.getApplication();
			// The connectivity broadcast starts NetworkService, which is then taken as the next
			// started service.
			a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			ServiceController<NetworkService> service = Robolectric
					.buildService(NetworkService.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
			NotificationManager manager = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
			// the clock stays at 10:30:00 until the service's check posts the notification
			until("notification", () -> {
				// The zone is rebuilt on each poll, so local time reads 10:30:00.050 however long
				// the wait takes.
				TimeZone.setDefault(at1030());
				return shadowOf(manager).size() == 1;
			});
			// Destroyed so the service does not keep running into later tests.
			service.destroy();
			// The daily check asks for today's reminders of the stored project.
			assertTrue(app.server.calls.contains("CiyFactory.GetPurchaseRemind|" + id + "|" + day(0) + "||"));
			Notification n = shadowOf(manager).getAllNotifications().get(0);
			assertEquals("亲,您有新的消息了,请点击查看!", n.tickerText.toString());
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			// the app is no longer running: the dashboard logs in with the saved account
			TempUser.setUser(null);
			ZhuangXiuBaoActivity zxb = Robolectric.buildActivity(ZhuangXiuBaoActivity.class, open).setup().get();
			until("dashboard", () -> "设计".equals(text(zxb, R.id.textView5)));
			// The saved name and password from login() are sent.
			assertTrue(app.server.calls.stream().anyMatch(c -> c.startsWith("UserFactory.CheckLogin|lisi|abc123|")));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** A zone in which the clock now reads 10:30:00 (and 50 ms). */
	static TimeZone at1030() {
		// 86,400,000 ms; the time of day in UTC is the current time modulo this value.
		long day = 24 * 3600 * 1000L;
		// Offset = 37,800,050 minus the UTC time of day. For example, at 02:00 UTC (7,200,000) the
		// offset is 30,600,050 ms, and local time reads 10:30:00.050.
		return new SimpleTimeZone((int) ((10 * 60 + 30) * 60000L + 50 - new Date().getTime() % day), "daily check");
	}

	@Test
	public void editChecksLengths() throws Exception {
		project("", 0);
		Activity_ProjectDetial edit = details(overview());
		View save = edit.findViewById(R.id.btn_head_right);
		save.performClick(); // 编辑
		int[] fields = { R.id.et_owner, R.id.et_address, R.id.et_companyname, R.id.et_phone, R.id.et_area,
				R.id.et_premoney, R.id.et_promoney, R.id.et_prodays };
		String[] errors = { "业主名称不能超过20个字", "项目地址不能超过20个字", "装修公司名称不能超过20个字", "手机号格式不正确", "面积超过8位",
				"预算超过8位", "总价超过8位", "天数超过8位" };
		// Twenty-one digits overflow every field at once.
		String digits = "123456789012345678901";
		for (int field : fields) {
			type(edit, field, digits);
		}
		// Each press reports only the first field still too long, which is then cut to its limit:
		// 20 characters for the three names, 11 for the phone, 8 for the numbers. For i = 3 the
		// phone becomes 12345678901.
		for (int i = 0; i < fields.length; i++) {
			save.performClick();
			assertEquals(errors[i], ShadowToast.getTextOfLatestToast());
			type(edit, fields[i], digits.substring(0, i < 3 ? 20 : i == 3 ? 11 : 8));
		}
		// No update was sent while any field failed.
		assertEquals(0, app.server.calls.stream().filter(c -> c.contains("UpdateProjectBaseInfo")).count());
		save.performClick();
		until("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject pr = app.server.store.find("projects", "customerId", CUSTOMER);
		assertEquals("12345678901234567890|12345678901|12345678", pr.getString("corpname") + "|" + pr.getString("phone")
				+ "|" + pr.getString("daysum"));
	}

	@Test
	public void oneProjectACustomerFoundUntilDeleted() throws Exception {
		assertEquals("0", ciy("IsHaveProject", CUSTOMER).getString("ishaveproject"));
		String id = project("", 0);
		JSONObject has = ciy("IsHaveProject", CUSTOMER);
		assertEquals("1|" + id, has.getString("ishaveproject") + "|" + has.getString("id"));
		// A second create for the same customer is refused with an error message.
		assertEquals("您已经立项", ciy("CreateProject", CUSTOMER + "||rt1||pt1|ps1|310100||" + day(0)).getString("errorMsg"));
		// State 0 is the answer to a successful delete.
		assertEquals("0", ciy("DeleteProject", id).getString("state"));
		assertEquals("0", ciy("IsHaveProject", CUSTOMER).getString("ishaveproject"));
	}

	@Test
	public void stageFromDates() throws Exception {
		// the six stages take 7, 5, 10, 15, 12 and 10 days
		String[] cases = { "|1", "pu2|-2", "|-58", "|-59" };
		// Elapsed days place each case. Beginning tomorrow gives state 0 and no stage. 拆改 begun
		// two days ago leaves 5 - 2 = 3. After 58 days, 7+5+10+15+12 = 49 days lead into 油漆 (pu6),
		// whose last of ten days is day 58, so 1 is left. After 59 days every stage is done,
		// giving state 2.
		String[] seen = { "0|||", "1|pu2|拆改|3", "1|pu6|油漆|1", "2|||" };
		for (int i = 0; i < cases.length; i++) {
			String id = project(cases[i].split("\\|")[0], Integer.parseInt(cases[i].split("\\|")[1]));
			JSONObject info = ciy("GetProjectPurchaseInfo", id);
			assertEquals(seen[i], info.getString("projectstate") + "|" + info.getString("purchaseid") + "|"
					+ info.getString("purchasename") + "|" + info.getString("nextpurchaseday"));
			// Deleted because a customer may hold only one project.
			ciy("DeleteProject", id);
		}
	}

	@Test
	public void projectFieldsReadBackAsSent() throws Exception {
		String sent = CUSTOMER + "|老房翻新|rt3|st2|pt2|ps3|440300|89|2013-05-01|60|100000|95000|王五|13700000000|深圳市南山区|好家装饰"
				+ "|2013-04-20|2013-07-01";
		JSONObject made = ciy("CreateProject", sent + "|pu2|dev-1");
		String[] keys = { "customerid", "name", "roomtypeid", "standardid", "projecttype", "projectstyle", "cityid", "area",
				"projectbegintime", "projectdaysum", "budget", "totalprice", "realname", "phone", "address", "corpname",
				"contractbegin", "contractend", "roomtypename", "standardname", "projecttypename", "projectstylename",
				"cityname", "statename", "customerlogonname", "projectid" };
		// The stored fields come back as sent, followed by names derived from the ids, the login
		// name and the project number.
		assertEquals(sent + "|三室两厅|舒适型|半包|欧式|深圳市|广东|lisi|" + made.getString("projectid"), read(made, keys));
		// pu2 begins on the given begin date, and pu1 seven days earlier, because 设计 lasts seven
		// days.
		assertEquals("pu1 2013-04-24|pu2 2013-05-01", stage(made, 0) + "|" + stage(made, 1));
		// Room type and begin date are not part of the update; the trailing separator joins the
		// updated fields to those two unchanged values in the expected string.
		String update = "|新名字|st3|pt3|ps4|330100|120|90|200000|180000|赵六|13600000000|杭州市西湖区|美家装修|2013-05-01|2013-08-01|";
		ciy("UpdateProjectBaseInfo", made.getString("id") + update);
		String[] updated = { "name", "standardid", "projecttype", "projectstyle", "cityid", "area", "projectdaysum", "budget",
				"totalprice", "realname", "phone", "address", "corpname", "contractbegin", "contractend", "roomtypeid",
				"projectbegintime" };
		assertEquals(update.substring(1) + "rt3|2013-05-01", read(made, updated));
	}

	@Test
	public void failedRequestShowsMessage100() throws Exception {
		app.server.stop();
		Robolectric.buildActivity(ZhuangXiuBaoActivity.class).setup();
		until("message 100", () -> "网速不给力，请重试加载".equals(ShadowToast.getTextOfLatestToast()));
	}

	JSONObject ciy(String function, String parms) throws Exception {
		// Every answer is parsed as one JSON object.
		return new JSONObject(app.server.call("CiyFactory", function, parms));
	}

	/** The keys of the project's base information, joined with "|". */
	String read(JSONObject made, String[] keys) throws Exception {
		JSONObject pr = ciy("GetProjectBaseInfo", made.getString("id"));
		StringBuilder s = new StringBuilder();
		for (String key : keys) {
			s.append(s.length() == 0 ? "" : "|").append(pr.getString(key));
		}
		return s.toString();
	}

	/** The project's stage i and its begin date. */
	String stage(JSONObject made, int i) throws Exception {
		JSONObject st = ciy("GetProjectPurchaseList", made.getString("id")).getJSONArray("purchase").getJSONObject(i);
		return st.getString("purchaseid") + " " + st.getString("purchasebegin");
	}

	/** A project of the customer whose stage purchaseId ("" the first) began days from today; its id. */
	String project(String purchaseId, int days) throws Exception {
		// Twenty fields, empty except customer, name, room type, project type, style, city, begin
		// date (index 8) and stage (index 18).
		String[] f = new String[20];
		Arrays.fill(f, "");
		f[0] = CUSTOMER;
		f[1] = "新家";
		f[2] = "rt2";
		f[4] = "pt1";
		f[5] = "ps1";
		f[6] = "310100";
		f[8] = day(days);
		f[18] = purchaseId;
		// The record id is returned, not the project number.
		return ciy("CreateProject", String.join("|", f)).getString("id");
	}

	/** A message to the project, with the staff's answer. */
	void comment(String projectId, String content, String answer) throws Exception {
		app.server.call("CiyFactory", "SubmitComment", "|" + content + "|" + CUSTOMER + "|" + projectId);
		// The answer is set directly in the store, found by content, so contents must be unique.
		app.server.store.find("comments", "content", content).put("answer", answer);
	}

	/** The dashboard, once it shows its stage and the texts given. */
	ZhuangXiuBaoActivity dashboard(String... seen) throws Exception {
		ZhuangXiuBaoActivity zxb = Robolectric.buildActivity(ZhuangXiuBaoActivity.class).setup().get();
		// The stage label must be filled and every given text present; the texts are read again on
		// each poll.
		until("dashboard", () -> !text(zxb, R.id.textView5).isEmpty()
				&& Arrays.stream(seen).allMatch(shown(zxb.findViewById(R.id.scrollView1))::contains));
		return zxb;
	}

	/** The overview, opened from the dashboard's 项目概况 icon. */
	Activity_ProjectDetial_Show overview() throws Exception {
		ZhuangXiuBaoActivity zxb = dashboard();
		zxb.findViewById(R.id.iv_project).performClick();
		Activity_ProjectDetial_Show overview = Robolectric.buildActivity(Activity_ProjectDetial_Show.class, started(zxb))
				.setup().get();
		until("overview", () -> !text(overview, R.id.tv_roomtype).isEmpty());
		return overview;
	}

	/** The details screen, opened from the overview. */
	Activity_ProjectDetial details(Activity_ProjectDetial_Show overview) {
		overview.findViewById(R.id.edit_detial_layout).performClick();
		return Robolectric.buildActivity(Activity_ProjectDetial.class, started(overview)).setup().get();
	}

	/** Opens a picker and chooses its entry. */
	static void pick(Activity a, int button, int entry) throws Exception {
		// The dialog shown before the click is kept so choose waits for a newer one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(button).performClick();
		choose(before, entry);
	}

	/** Chooses an entry of the list dialog shown after the one given. */
	static void choose(AlertDialog before, int entry) throws Exception {
		until("list", () -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
	}

	static void password(Activity a, String pass, String again) {
		type(a, R.id.et_password, pass);
		type(a, R.id.et_repassword, again);
		a.findViewById(R.id.btn_submit).performClick();
	}

	/** A section of the dashboard: 系统信息, 记事本, 大学堂, 活动公告, 在线留言. */
	static ViewGroup section(ZhuangXiuBaoActivity zxb, int i) {
		return (ViewGroup) ((ViewGroup) zxb.findViewById(R.id.sv_layout2)).getChildAt(i);
	}

	/** Row i of a LayoutMode. */
	static View row(ViewGroup mode, int i) {
		// Rows are found by a view id equal to their index.
		return ((ViewGroup) mode.findViewById(R.id.item_layout)).findViewById(i);
	}

	/** The day days from today, as the app writes it. */
	static String day(int days) {
		// Uses the default time zone, so the zone swapped in dailyReminderNotification also moves
		// this date.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static android.content.SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The texts a view shows, one a line. */
	static String shown(View v) {
		// Hidden or gone views add nothing, and neither do their children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			// TextView subclasses such as buttons count too; children are read in order, depth
			// first.
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s.append(shown(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}
}
