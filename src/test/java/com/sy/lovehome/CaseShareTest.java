/*
 * Robolectric tests for the decoration-case screens. They cover the paged list, the user's own
 * list, the detail screen with likes and comments, and the publish screen with its pictures,
 * choices and tags. Each test builds real activities, taps their views and waits with
 * WithServer.until for answers that arrive asynchronously. It then checks both the widgets and the
 * rule's server, through its store and its log of calls. The later helpers chain together: camera
 * opens the publish screen, addPicture feeds it results through answer, and choose and tag fill in
 * its fields.
 */
package com.sy.lovehome;

import static com.sy.lovehome.AccountTest.toastAfter;
import static com.sy.lovehome.SearchJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.text;
import static support.WithServer.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.lovehome.download.CaseShareDetailDwonLoad;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.TempUser;
import com.sy.lovehome.list.Read_CaseShareLayout;

import java.io.InputStream;
import java.net.URL;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import support.WithServer;
import two.sy.lovehome.activity.Activity_ProjectDetial_BigPhoto;
import two.sy.lovehome.entity.Pic;

/** Decoration cases listed, shown, liked, commented on and published. */
@RunWith(RobolectricTestRunner.class)
public class CaseShareTest {
	/**
	 * The rule gives every test its own server, with a store of records and a list of the calls
	 * made to it as pipe-separated strings.
	 */
	@Rule
	public WithServer app = new WithServer();

	@Before
	public void city() {
		// The city chosen here becomes the last field of calls such as
		// "ShareFactory.GeExampleList|u-share-1|1|上海" and of the GetExampleDetail argument.
		WithServer.city("上海");
	}

	/** The pictures the downloader keeps would show on a screen whose request then fails. */
	@After
	public void forgetPictures() {
		// The field is found by name, so renaming it in the downloader makes this step throw
		// rather than silently skip.
		ReflectionHelpers.setStaticField(CaseShareDetailDwonLoad.class, "listshareDetailItem", null);
	}

	private static String title(ListView lv, int row) {
		// Each row is built afresh through the adapter with no view to reuse, so the cast to
		// Read_CaseShareLayout only holds for case rows.
		return ((Read_CaseShareLayout) lv.getAdapter().getView(row, null, lv)).name_tv.getText().toString();
	}

	private static CaseShareDetailActivity detail(String id) throws Exception {
		CaseShareDetailActivity d = Robolectric.buildActivity(CaseShareDetailActivity.class,
				new Intent().putExtra("productCode", id)).setup().get();
		// An empty share name means the detail request has not answered yet, so the returned
		// activity always has its case loaded.
		WithServer.until("the case", () -> text(d, R.id.tv_sharename).length() > 0);
		return d;
	}

	@Test
	public void allCasesPageNewestFirst() throws Exception {
		LoveHomeActivity home = Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
		// Child 3 of the home menu is the one that opens the case list.
		home.linearList.getChildAt(3).performClick();
		CaseShareActivity a = next(home, CaseShareActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lvCaseshare);
		// The store's 16 cases come 15 to a page, so page 1 shows 15 rows, starting with the
		// newest, case 16.
		WithServer.until("page 1", () -> rows(lv) == 15);
		assertEquals("现代简约客厅案例16", title(lv, 0));
		a.but.performClick();
		// the loading row, tapped before page 2 is in, opens nothing
		lv.performItemClick(null, 15, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		WithServer.until("page 2", () -> rows(lv) == 16);
		assertEquals("中式卧室案例1", title(lv, 15));
		// Page 2 holds just the one remaining case, so once it arrives the footer is removed
		// rather than offered again.
		assertEquals(0, lv.getFooterViewsCount());
		lv.performItemClick(null, 15, 0);
		assertEquals("e-01", next(a, CaseShareDetailActivity.class).getIntent().getStringExtra("productCode"));
		// With the store emptied, a freshly built list gets no rows and reports that with a toast
		// instead of an empty screen.
		app.server.store.list("cases").clear();
		Robolectric.buildActivity(CaseShareActivity.class).setup();
		WithServer.until("none", () -> "暂时没有案例分享！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void myCasesNeedALogin() throws Exception {
		CaseShareActivity a = Robolectric.buildActivity(CaseShareActivity.class).setup().get();
		a.findViewById(R.id.but_My).performClick();
		assertEquals(LoginActivity.class.getName(), next(a));
		// The login screen is told which entry point sent it. The number recorded here is 4, while
		// the comment button records 13.
		assertEquals(4, DifferentLogin.getLoginNum());
		app.logIn("u-share-1", "王琳");
		MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class,
				new Intent().putExtra("user", TempUser.getUser())).setup().get();
		center.findViewById(R.id.relativeCase).performClick();
		ListView lv = (ListView) next(center, CaseShareActivity.class).findViewById(R.id.lvMyCaseshare);
		WithServer.until("my cases", () -> rows(lv) == 2);
		assertEquals("欧式厨房案例2", title(lv, 0));
		// The third field is the page number, so the user's own list asks for page 1.
		assertTrue(app.server.calls.contains("ShareFactory.GeExampleList|u-share-1|1|上海"));
	}

	@Test
	public void aCaseShowsItsPicturesTagsCountersAndComments() throws Exception {
		CaseShareDetailActivity d = detail("e-01");
		assertEquals("中式卧室案例1 中式风格的卧室，3-5万预算。 中式 卧室 3-5万 米色 (19) (6) 65平方米 绿地小区",
				String.join(" ", text(d, R.id.tv_title), text(d, R.id.tv_content), text(d, R.id.tv_style), text(d, R.id.tv_fangxing),
						text(d, R.id.tv_yusuan), text(d, R.id.tv_color), text(d, R.id.tv_favorite),
						text(d, R.id.tv_commentscount), text(d, R.id.tv_mianji), text(d, R.id.tv_loupan)));
		Gallery g = d.galleryCaseShare;
		// The gallery's count comes first and its pictures later, so the wait also needs the last
		// item to be filled.
		WithServer.until("three pictures", () -> g.getCount() == 3 && g.getAdapter().getItem(2) != null);
		GridView tags = d.gridViewDetailTage;
		WithServer.until("the first picture's tags", () -> tags.getAdapter().getCount() == 2);
		assertEquals("背景墙", ((TextView) tags.getAdapter().getView(1, null, tags).findViewById(R.id.tv_ChooseName)).getText());
		// Six children means five comments plus the "more" button; after the tap, child 5 becomes
		// the sixth comment.
		WithServer.until("5 comments and more", () -> d.linearLayoutAll.getChildCount() == 6);
		d.butMore.performClick();
		WithServer.until("6 comments", () -> d.linearLayoutAll.getChildAt(5).findViewById(R.id.tv_content) != null);
		assertEquals("客厅的吊顶很漂亮", text(d.linearLayoutAll.getChildAt(5), R.id.tv_content));
		g.performItemClick(null, 1, 1);
		Intent big = shadowOf(d).getNextStartedActivity();
		assertEquals(Activity_ProjectDetial_BigPhoto.class.getName(), big.getComponent().getClassName());
		// The full-size screen gets the tapped index and the whole picture list, so it can open at
		// the second picture.
		assertEquals(1, big.getIntExtra("id", 0));
		@SuppressWarnings("unchecked")
		List<Pic> pics = (List<Pic>) big.getSerializableExtra("picList");
		assertTrue(pics.get(1).getPicurl().endsWith("/img/case01-2.png"));
	}

	@Test
	public void likeAddsOne() throws Exception {
		CaseShareDetailActivity d = detail("e-02");
		d.findViewById(R.id.iv_like).performClick();
		WithServer.until("liked", () -> "喜欢+1!".equals(ShadowToast.getTextOfLatestToast()));
		// After one like, both the label and the stored favorite count read 19.
		assertEquals("(19)", text(d, R.id.tv_favorite));
		assertEquals("19", app.server.store.find("cases", "id", "e-02").getString("favorite"));
	}

	@Test
	public void commentAndReply() throws Exception {
		CaseShareDetailActivity d = detail("e-01");
		d.findViewById(R.id.iv_PingLun).performClick();
		assertEquals(LoginActivity.class.getName(), next(d));
		// An anonymous tap on the comment icon goes to login first; the comments reload once the
		// user is logged in.
		assertEquals(13, DifferentLogin.getLoginNum());
		app.logIn("u-7", "赵六");
		WithServer.until("5 comments", () -> d.linearLayoutAll.getChildCount() == 6);
		d.findViewById(R.id.iv_PingLun).performClick();
		d.camreaDialog.butCommit.performClick();
		// An empty comment is refused locally with a toast.
		assertEquals("请输入回复内容!", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.iv_PingLun).performClick();
		// The text holds a "|", the same separator the server's call strings use, and the reloaded
		// screen must show it intact.
		d.camreaDialog.editContent.setText("配色|很舒服");
		d.camreaDialog.butCommit.performClick();
		WithServer.until("sent", () -> "发表成功!".equals(ShadowToast.getTextOfLatestToast()));
		d.linearLayoutAll.getChildAt(4).performClick();
		assertEquals("不能回复该评论!", ShadowToast.getTextOfLatestToast());
		d.linearLayoutAll.getChildAt(3).performClick();
		assertEquals("回复 陈静: ", d.camreaDialog.editContent.getHint().toString());
		d.camreaDialog.editContent.setText("谢谢");
		d.camreaDialog.butCommit.performClick();
		// cc-02 already had one reply, so the new one makes two.
		WithServer.until("replied", () -> app.server.store.where("casecomments", "parentId", "cc-02").size() == 2);
		CaseShareDetailActivity again = detail("e-01");
		WithServer.until("the comments", () -> again.linearLayoutAll.getChildCount() == 6);
		assertEquals("赵六 配色|很舒服", text(again.linearLayoutAll.getChildAt(0), R.id.tv_name)
				+ text(again.linearLayoutAll.getChildAt(0), R.id.tv_content));
		// Six comments before, plus the new comment and the reply, gives eight. The new comment is
		// listed first.
		assertEquals("(8)", text(again, R.id.tv_commentscount));
	}

	/** Answers the screen the app started for a result. */
	private static Intent answer(Activity a, String action, Intent data) {
		// Each call consumes the next pending request for a result, so calls must come in the same
		// order the activity starts them.
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(action, asked.getAction());
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
		return asked;
	}

	/** A picture taken or picked, then cropped (the crop screen hands back the bitmap as "data"). */
	private static void addPicture(CameraActivity c, boolean camera) {
		c.findViewById(R.id.but_Add).performClick();
		if (camera) {
			c.camreaDialog.findViewById(R.id.photo_make).performClick();
			// The camera path hands back no data, while the album path hands back a content URI.
			// Both are then cropped.
			answer(c, MediaStore.ACTION_IMAGE_CAPTURE, null);
		} else {
			c.camreaDialog.findViewById(R.id.photo_album).performClick();
			answer(c, Intent.ACTION_PICK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		}
		answer(c, "com.android.camera.action.CROP",
				new Intent().putExtra("data", Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888)));
		// Idling the main looper lets the activity add the cropped picture's view before the
		// caller counts thumbnails.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static CameraActivity camera(Activity from) throws Exception {
		// A null source builds the publish screen directly; otherwise the screen is the one
		// started by that activity.
		CameraActivity c = from == null ? Robolectric.buildActivity(CameraActivity.class).setup().get()
				: next(from, CameraActivity.class);
		// The pager must hold a single child, the page shown, because tag() reads child 0 as the
		// current grid.
		WithServer.until("keywords and tags", () -> c.Styles != null && c.mViewPager.getChildCount() == 1);
		return c;
	}

	private static void choose(Activity c, int row, int item) {
		c.findViewById(row).performClick();
		// Each choice row opens a list dialog, and the item index picks the option; the indices
		// used in publishACase give "中式|客厅|5-10万|原木色".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Taps a tag on the page shown. */
	private static void tag(CameraActivity c, int position) {
		((GridView) c.mViewPager.getChildAt(0)).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void publishACase() throws Exception {
		app.logIn("u-7", "赵六");
		CaseShareActivity list = Robolectric.buildActivity(CaseShareActivity.class).setup().get();
		list.findViewById(R.id.but_My).performClick();
		WithServer.until("none of mine", () -> "暂时您没有案例分享！".equals(ShadowToast.getTextOfLatestToast()));
		list.findViewById(R.id.butShare).performClick();
		CameraActivity c = camera(list);
		addPicture(c, true);
		addPicture(c, false);
		assertEquals(2, ((ViewGroup) c.findViewById(R.id.linearLayoutShowPic)).getChildCount());
		choose(c, R.id.relativeLayoutStyle, 1);
		choose(c, R.id.relativeLayoutRoomtype, 0);
		choose(c, R.id.relativeLayoutBudgt, 2);
		choose(c, R.id.relativeLayoutColor, 3);
		tag(c, 0);
		c.mViewPager.setCurrentItem(1);
		tag(c, 0);
		type(c, R.id.editTitel, "小户型客厅");
		type(c, R.id.ed_Name, "阳光花园");
		type(c, R.id.textContent, "浅色,显得宽敞");
		c.findViewById(R.id.btnShare).performClick();
		WithServer.press(WithServer.dialog("您的案例已发布成功!"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(c.isFinishing());
		// The case's id is assigned by the server, so it is looked up by the publishing user.
		String id = app.server.store.find("cases", "customerId", "u-7").getString("id");
		JSONObject shown = new JSONObject(app.server.call("ShareFactory", "GetExampleDetail", id + "|上海"));
		// The area is 0 because no area was typed. The tags are the first tag of page 0 and the
		// first of page 1, joined by "|".
		assertEquals("小户型客厅 阳光花园 0 浅色,显得宽敞 中式|客厅|5-10万|原木色 吊顶|吧台 赵六",
				String.join(" ", shown.getString("title"), shown.getString("departmentname"), shown.getString("area"),
						shown.getString("memo"), shown.getString("keyword"), shown.getString("tags"),
						shown.getString("logonname")));
		assertEquals(2, shown.getJSONArray("imglist").length());
		String sent = app.server.calls.stream().filter(x -> x.startsWith("ShareFactory.SendExample")).findFirst().get()
				.split("\\|")[10].split(",")[0];
		try (InputStream in = new URL(shown.getJSONArray("imglist").getJSONObject(0).getString("picurl")).openStream()) {
			assertEquals(sent, Base64.getEncoder().encodeToString(in.readAllBytes()));
		}
		list.findViewById(R.id.but_My).performClick();
		ListView mine = (ListView) list.findViewById(R.id.lvMyCaseshare);
		WithServer.until("my case", () -> rows(mine) == 1);
		assertEquals("小户型客厅", title(mine, 0));
	}

	@Test
	public void publishChecksInOrder() throws Exception {
		app.logIn("u-7", "赵六");
		CameraActivity c = camera(null);
		// The checks run in a fixed order: pictures, style, room type, price, color, then title.
		// Each message appears only once the earlier fields are filled.
		assertEquals("请上传您的图片...", toastAfter(c, R.id.btnShare));
		addPicture(c, false);
		assertEquals("请选择风格!", toastAfter(c, R.id.btnShare));
		choose(c, R.id.relativeLayoutStyle, 0);
		assertEquals("请选择房型!", toastAfter(c, R.id.btnShare));
		choose(c, R.id.relativeLayoutRoomtype, 0);
		assertEquals("请选择价格!", toastAfter(c, R.id.btnShare));
		choose(c, R.id.relativeLayoutBudgt, 0);
		assertEquals("请选择色彩!", toastAfter(c, R.id.btnShare));
		choose(c, R.id.relativeLayoutColor, 0);
		assertEquals("请输入案例标题!", toastAfter(c, R.id.btnShare));
		// No failed check may reach the server.
		assertFalse(String.join("\n", app.server.calls).contains("SendExample"));
	}

	@Test
	public void tagsAreChosenOnceAndAtMost21() throws Exception {
		CameraActivity c = camera(null);
		tag(c, 0);
		tag(c, 0);
		// Choosing the same tag twice is refused with its own toast and does not add to the count.
		assertEquals("该标签已选择!", ShadowToast.getTextOfLatestToast());
		for (int page = 0; page < 3; page++) {
			c.mViewPager.setCurrentItem(page);
			// Tag 0 of page 0 is already chosen, so that page starts at 1. Picking every tag on
			// the three pages brings the count to 21.
			for (int i = page == 0 ? 1 : 0; i < ((GridView) c.mViewPager.getChildAt(0)).getCount(); i++) {
				tag(c, i);
			}
		}
		assertEquals("21", text(c, R.id.tvNum));
		c.mViewPager.setCurrentItem(0);
		tag(c, 0);
		// Tag 0 is already chosen, yet the limit message shows, so the limit is checked before
		// duplicates.
		assertEquals("选取标签已达上限!", ShadowToast.getTextOfLatestToast());
		// Tapping a chosen tag in the selection grid removes it, and the count drops to 20.
		c.myGridView.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20", text(c, R.id.tvNum));
	}
}
