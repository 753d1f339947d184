/*
 * Tests cover group buys: the list for a city, a buy's detail screen, the sign-up form, sharing,
 * and the map link for the venue, all against the WithServer test server. detail(id) opens the
 * detail screen for an id and waits until it holds either no tuanGouDetail or one with a name, so
 * it returns for both a found and a missing group buy. Sign-up checks read the stored attendees
 * back from the server store. The map test clears the static TuanGouDetailActivity.publat first,
 * since a static field keeps its value across screens and tests.
 */
package com.sy.lovehome;

import static com.sy.lovehome.AccountTest.dialogAfter;
import static com.sy.lovehome.AccountTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.ok;
import static support.WithServer.text;
import static support.WithServer.type;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

/** The group buys listed, one's detail, signing up, sharing it, its venue on a map. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
	/**
	 * Id of the group buy expected first in the city's list; the detail, sign-up, share and map
	 * tests all open it.
	 */
	static final String FLOOR = "8f1c2a10-0001-4c1e-9a51-000000000001";
	@Rule
	public WithServer app = new WithServer();

	@Before
	public void city() {
		// Every test starts in this city; the list test later switches to another city that has no
		// group buys.
		WithServer.city("上海");
	}

	static TuanGouDetailActivity detail(String id) throws Exception {
		TuanGouDetailActivity d = Robolectric.buildActivity(TuanGouDetailActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		// The wait ends in both cases: a null detail for an unknown id, or a detail whose name has
		// been filled.
		WithServer.until("the group buy", () -> d.tuanGouDetail == null || d.tuanGouDetail.getName() != null);
		return d;
	}

	@Test
	public void listGroupBuysOfTheCity() throws Exception {
		TuanGouListActivity list = Robolectric.buildActivity(TuanGouListActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lvTuanGou);
		// The city has two group buys; the first row's name is checked and clicking it must pass
		// FLOOR as the id extra.
		WithServer.until("the city's group buys", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertEquals("地板团购会", text(lv.getAdapter().getView(0, null, lv), R.id.tvTuanGouName));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertEquals(FLOOR, next(list, TuanGouDetailActivity.class).getIntent().getStringExtra("id"));

		// a city with none shows the placeholder
		WithServer.city("杭州");
		TuanGouListActivity none = Robolectric.buildActivity(TuanGouListActivity.class).setup().get();
		WithServer.until("the placeholder", () -> none.linearLayoutQiDai.getVisibility() == View.VISIBLE);
	}

	@Test
	public void detailShowsTheGroupBuyOrSaysItIsMissing() throws Exception {
		TuanGouDetailActivity d = detail(FLOOR);
		assertEquals("地板团购会 2013-05-18 09:30 上海市徐汇区漕溪北路88号", text(d, R.id.tvname) + " "
				+ text(d, R.id.tvtime) + " " + text(d, R.id.tvaddress));
		assertTrue(text(d, R.id.tvdetail).startsWith("实木地板"));
		// The picture arrives after the text fields, so it has its own wait.
		WithServer.until("its picture", () -> ((ImageView) d.findViewById(R.id.ivpicurl)).getDrawable() != null);

		// An unknown id leaves the screen without a group buy and shows a toast.
		detail("no-such-id");
		assertEquals("该团购不存在！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signUpIsStored() throws Exception {
		// The saved phone is what the form prefills in its phone field.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("tel", "13800000001").commit();
		TuanGouDetailActivity d = detail(FLOOR);
		d.findViewById(R.id.butBaoMing).performClick();
		TuanGouBaoMingActivity form = next(d, TuanGouBaoMingActivity.class);
		assertEquals("13800000001", text(form, R.id.Edittel));
		type(form, R.id.Editname, "张三");
		type(form, R.id.editmaiol, "zs@example.com");
		// Saving with a name, an email and the prefilled phone stores one attendee tied to FLOOR;
		// confirming the success dialog then closes the form.
		assertEquals("恭喜您报名成功!", dialogAfter(form, R.id.butSave));
		JSONObject a = app.server.store.find("attendees", "tel", "13800000001");
		assertEquals(FLOOR + " 张三 zs@example.com", a.getString("groupbuyId") + " " + a.getString("name") + " " + a.getString("email"));
		ok(WithServer.dialog("恭喜您报名成功!"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void signUpNeedsEveryFieldAndOnePhoneOnce() throws Exception {
		// The form is built directly with the name and Type extras instead of being opened from a
		// detail screen.
		Intent extras = new Intent().putExtra("name", "地板团购会").putExtra("Type", "1");
		TuanGouBaoMingActivity form = Robolectric.buildActivity(TuanGouBaoMingActivity.class, extras).setup().get();
		type(form, R.id.Editname, "张三");
		type(form, R.id.Edittel, "13800000001");
		// With the email still empty, saving is refused with a toast.
		assertEquals("报名信息不能为空!", toastAfter(form, R.id.butSave));
		type(form, R.id.editmaiol, "zs@example.com");
		assertEquals("恭喜您报名成功!", dialogAfter(form, R.id.butSave));
		// A second save with the same phone is refused with a dialog, and the store still holds a
		// single attendee.
		assertEquals("该手机号已报名", dialogAfter(form, R.id.butSave));
		assertEquals(1, app.server.store.list("attendees").size());
	}

	@Test
	public void shareOffersTheGroupBuysAddress() throws Exception {
		TuanGouDetailActivity d = detail(FLOOR);
		d.findViewById(R.id.butshare).performClick();
		// The share button starts a chooser; the text to share sits in the send intent wrapped
		// inside it.
		Intent chooser = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("乐居示例网 地板团购会  \n连接地址: http://127.0.0.1/groupbuy/1", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void venueIsOfferedOnAMap() throws Exception {
		// publat is static, so it is cleared to keep a value from an earlier test out of this one.
		TuanGouDetailActivity.publat = "";
		TuanGouDetailActivity d = detail(FLOOR);
		d.findViewById(R.id.relativeLayoutRoad).performClick();
		// The map intent is not there right after the click, so the test waits until a started
		// activity is queued.
		WithServer.until("the map", () -> shadowOf(d).peekNextStartedActivity() != null);
		Intent map = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The stored latitude and longitude of the venue appear in the map query of the view
		// intent.
		assertEquals("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=31.188,121.437(活动地址)", map.getDataString());

		// a venue not yet located
		TuanGouDetailActivity.publat = "";
		// With the latitude removed from the stored group buy, tapping the road row gives a toast
		// instead of an intent.
		app.server.store.find("groupbuys", "id", FLOOR).remove("latitude");
		assertEquals("定位失败", toastAfter(detail(FLOOR), R.id.relativeLayoutRoad));
	}
}
