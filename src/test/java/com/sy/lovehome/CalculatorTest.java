/*
 * Robolectric tests for the six calculators reached from CalculatorActivity's grid. Each test
 * opens a screen with open, fills its fields with type or select, and presses calculate. setUp
 * only creates the user and does not log in, so the first press on a screen sends the user to the
 * login screen with that screen's code. Every press that computes adds one calculatorlog record to
 * the store. The results shown are the integer parts of the worked figures in the comments. The
 * last two tests check that empty or lone-dot fields are refused before any login or request.
 */
package com.sy.lovehome;

import static com.sy.lovehome.AccountTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.WithServer.next;
import static support.WithServer.text;
import static support.WithServer.type;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.sy.lovehome.hepler.DifferentLogin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.WithServer;

/** The six material calculators from CalculatorActivity's grid; results worked out by hand. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
	@Rule
	public WithServer app = new WithServer();

	@Before
	public void setUp() {
		WithServer.city("上海");
		app.user("c-1", "zhangsan");
	}

	/** The calculators in the grid's order. */
	static final Class<?>[] SCREENS = { Calculator_DiZhuanActivity.class, Calculator_MianZhuanActivity.class,
			Calculator_DiBanActivity.class, Calculator_TuLiaoActivity.class, Calculator_BuLiaoActivity.class,
			Calculator_BiZhiActivity.class };

	/** The calculator at this grid position, opened from CalculatorActivity. */
	static <T extends Activity> T open(int position, Class<T> screen) {
		// It always starts from a fresh grid screen, and the position must match the screen class,
		// in the order SCREENS lists.
		CalculatorActivity grid = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
		GridView g = (GridView) grid.findViewById(R.id.gridViewCalculator);
		// The click is performed with no view; only the position selects the calculator.
		g.performItemClick(null, position, 0);
		return next(grid, screen);
	}

	/** Calculate: the first time the user is sent to log in (with the screen's code) and comes back. */
	void calculate(Activity a, int loginCode) throws Exception {
		// A loginCode of 0 means the user is already logged in, so the press calculates at once.
		if (loginCode > 0) {
			a.findViewById(R.id.butCalculator).performClick();
			LoginActivity login = next(a, LoginActivity.class);
			// The codes the tests pass are 10 for floor tiles, 11 wall tiles, 9 wood floor, 12
			// paint, 8 curtain fabric and 7 wallpaper.
			assertEquals(loginCode, DifferentLogin.getLoginNum());
			type(login, R.id.editTextUser, "zhangsan");
			type(login, R.id.editTextPass, "123456");
			toastAfter(login, R.id.btnLogin);
			// After the login the login screen finishes, and the calculator is back in front for
			// the second press.
			assertTrue(login.isFinishing());
		}
		// c-1's usage records are counted before the press, so exactly one new record is expected.
		int logged = app.server.store.where("calculatorlog", "customerId", "c-1").size();
		a.findViewById(R.id.butCalculator).performClick();
		// The latest dialog right after the press is the wait dialog of the usage request; the
		// result is read once it closes.
		Dialog wait = ShadowDialog.getLatestDialog();
		WithServer.until("the usage log's answer", () -> !wait.isShowing());
		assertEquals(logged + 1, app.server.store.where("calculatorlog", "customerId", "c-1").size());
	}

	static void select(Activity a, int spinner, int position) throws Exception {
		Spinner s = (Spinner) a.findViewById(spinner);
		s.setSelection(position);
		WithServer.until("the selection", () -> s.getSelectedItemPosition() == position);
	}

	@Test
	public void floorTiles() throws Exception {
		Calculator_DiZhuanActivity a = open(0, Calculator_DiZhuanActivity.class);
		// Tile size 3 fills 600 into the size fields, so the test waits for the width field to
		// show it.
		select(a, R.id.dizhuan_spinner, 3);
		WithServer.until("600x600", () -> "600".equals(text(a, R.id.editTextDiZhuanKuan)));
		type(a, R.id.editTextHomeChang, "4.2");
		type(a, R.id.editTextHomeKuan, "3.5");
		// Results show only integer parts: 15.435 reads 15, and 42.875 tiles read 42, not 43.
		calculate(a, 10);
		// 4.2 x 3.5 x 1.05 = 15.435; 4.2/0.6 x 3.5/0.6 x 1.05 = 7 x 5.833 x 1.05 = 42.875
		assertEquals("15 42", text(a, R.id.tvArea) + " " + text(a, R.id.tvNum));
		// Bathtub choice 1 fills 1500 by 750, which the second calculation takes out of the
		// figures.
		select(a, R.id.yugang_spinner, 1);
		assertEquals("1500 750", text(a, R.id.editTextYuGangChang) + " " + text(a, R.id.editTextYuGangKuan));
		// The user is logged in now, so with code 0 the press calculates straight away.
		calculate(a, 0);
		// (14.7 - 1.5 x 0.75) x 1.05 = 14.254; 42.875 - 2.5 x 1.25 x 1.05 = 39.594
		assertEquals("14 39", text(a, R.id.tvArea) + " " + text(a, R.id.tvNum));
	}

	@Test
	public void wallTiles() throws Exception {
		Calculator_MianZhuanActivity a = open(1, Calculator_MianZhuanActivity.class);
		select(a, R.id.mianzhuan_leixing_spinner, 3);
		WithServer.until("300x600", () -> "600".equals(text(a, R.id.editTextMianZhuanKuan)));
		// room[i] is typed into ids[i], so the two arrays must keep the same length and order.
		String[] room = { "4", "3", "2.5", "2", "0.9", "1.5", "1.2", "1", "1" };
		int[] ids = { R.id.editTextHomeChang, R.id.editTextHomeKuan, R.id.editTextHomeGao, R.id.editTextMenGao,
				R.id.EditTextMenKuan, R.id.editTextChuangGao, R.id.EditTextChuangKuan, R.id.editTextFangMenNum,
				R.id.EditTextChuangHuNum };
		for (int i = 0; i < ids.length; i++) {
			type(a, ids[i], room[i]);
		}
		// The first calculation needs the login with code 11; 33.28 reads 33, and 184.91 reads
		// 184.
		calculate(a, 11);
		// walls 2 x (4 + 3) x 2.5 = 35, less window 1.8 and door 1.8 = 31.4; x 1.06 = 33.28;
		// tiles 31.4 / (0.3 x 0.6) x 1.06 = 184.91
		assertEquals("33 184", text(a, R.id.tvArea) + " " + text(a, R.id.tvNum));
		select(a, R.id.yugang_spinner, 1);
		calculate(a, 0);
		// (31.4 - 1.5 x 0.75) x 1.06 = 32.09; 184.91 - 1.06 x 5 x 1.25 = 178.29
		assertEquals("32 178", text(a, R.id.tvArea) + " " + text(a, R.id.tvNum));
	}

	@Test
	public void woodFloorOfEitherKind() throws Exception {
		Calculator_DiBanActivity a = open(2, Calculator_DiBanActivity.class);
		// Board choice 4 is the 1285 by 192 size; the wait is for 192 in the width field.
		select(a, R.id.diban_spinner, 4);
		WithServer.until("1285x192", () -> "192".equals(text(a, R.id.editTextDiBanKuan)));
		type(a, R.id.editTextHomeChang, "6");
		type(a, R.id.editTextHomeKuan, "5");
		calculate(a, 9);
		// 实木: 6 x 5 x 1.08 = 32.4; 6/1.285 x 5/0.192 x 1.08 = 4.669 x 26.04 x 1.08 = 131.32
		assertEquals("32 131", text(a, R.id.tvArea) + " " + text(a, R.id.tvNum));
		// The type spinner at position 1 switches from 实木 to 复合, so the same room takes the factor
		// 1.05 instead of 1.08.
		select(a, R.id.leixing_spinner, 1);
		calculate(a, 0);
		// 复合: 30 x 1.05 = 31.5; 121.60 x 1.05 = 127.68
		assertEquals("31 127", text(a, R.id.tvArea) + " " + text(a, R.id.tvNum));
	}

	@Test
	public void paint() throws Exception {
		Calculator_TuLiaoActivity a = open(3, Calculator_TuLiaoActivity.class);
		// Ten values for ten fields; the last one, 4, is the divisor in the worked figure.
		String[] room = { "4", "3", "2.5", "2", "0.9", "1.5", "1.2", "1", "1", "4" };
		int[] ids = { R.id.editTextHomeChang, R.id.editTextHomeKuan, R.id.EditTextHomeGao, R.id.editTextMenGao,
				R.id.EditTextMenKuan, R.id.editTextChuangHuGao, R.id.EditTextChuangHuKuan, R.id.editTextMenNum,
				R.id.EditTextChuangHuNum, R.id.editTextFuGai };
		for (int i = 0; i < ids.length; i++) {
			type(a, ids[i], room[i]);
		}
		// Code 12 is the paint screen's; the result shows its integer part, so 10.85 reads 10.
		calculate(a, 12);
		// (7 x 2.5 x 2 + 4 x 3 - 1.8 - 1.8) / 4 = 43.4 / 4 = 10.85
		assertEquals("10", text(a, R.id.tvJuan));
	}

	@Test
	public void curtainFabric() throws Exception {
		Calculator_BuLiaoActivity a = open(4, Calculator_BuLiaoActivity.class);
		type(a, R.id.EditTextChuangHuKuan, "1.8");
		type(a, R.id.editTextChuangHuChang, "2.6");
		type(a, R.id.editTextBuLiaoKuan, "1.5");
		// Code 8 is the curtain screen's; 9.66 reads 9.
		calculate(a, 8);
		// (1.8 + 0.3) x 2 / 1.5 x (2.6 + 0.85) = 2.8 x 3.45 = 9.66
		assertEquals("9", text(a, R.id.tvJuan));
	}

	@Test
	public void wallpaper() throws Exception {
		Calculator_BiZhiActivity a = open(5, Calculator_BiZhiActivity.class);
		type(a, R.id.editTextHomeChang, "5");
		type(a, R.id.EditTextHomeKuan, "4");
		type(a, R.id.EditTextHomeGao, "2.7");
		type(a, R.id.editTextGuiGe, "5.2");
		// Code 7 is the wallpaper screen's; 10.28 reads 10.
		calculate(a, 7);
		// (5 + 4) x 2.7 x 2 x 1.1 / 5.2 = 53.46 / 5.2 = 10.28
		assertEquals("10", text(a, R.id.tvJuan));
	}

	@Test
	public void anEmptyFieldIsCaughtBeforeTheLogin() throws Exception {
		for (int i = 0; i < SCREENS.length; i++) {
			// Each screen gets a press with every field empty and must refuse it with the same
			// toast.
			Activity a = open(i, SCREENS[i].asSubclass(Activity.class));
			assertEquals("请您填写参数数据!", toastAfter(a, R.id.butCalculator));
		}
		// the bathtub's size, once a bathtub is chosen
		Calculator_DiZhuanActivity a = open(0, Calculator_DiZhuanActivity.class);
		type(a, R.id.editTextHomeChang, "4");
		type(a, R.id.editTextHomeKuan, "3");
		// Choosing a bathtub makes its size required, so clearing its width brings the refusal
		// back.
		select(a, R.id.yugang_spinner, 1);
		type(a, R.id.editTextYuGangKuan, "");
		assertEquals("请您填写参数数据!", toastAfter(a, R.id.butCalculator));
		// The refusals come before the login redirect and before any SendUseManagerInfo request.
		assertEquals(0, DifferentLogin.getLoginNum());
		assertFalse(app.server.calls.toString().contains("SendUseManagerInfo"));
	}

	@Test
	public void aLoneDecimalPointIsCaughtLikeAnEmptyField() throws Exception {
		for (int i = 0; i < SCREENS.length; i++) {
			Activity a = open(i, SCREENS[i].asSubclass(Activity.class));
			// Every touchable EditText gets a lone dot, which must be refused like an empty field
			// rather than parsed.
			for (View field : a.getWindow().getDecorView().getTouchables()) {
				if (field instanceof EditText) {
					((EditText) field).setText(".");
				}
			}
			// The assertion message is the screen's class name, so a failure names the calculator.
			assertEquals(SCREENS[i].getSimpleName(), "请您填写参数数据!", toastAfter(a, R.id.butCalculator));
		}
		assertEquals(0, DifferentLogin.getLoginNum());
	}
}
