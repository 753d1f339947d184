/*
 * Robolectric tests drive the project-photo screens against the local server that the WithServer
 * rule holds: uploads behind the number-and-password check, the photo lists with their stage and
 * uploader filters and paging, editing, the big view and deletion. Each test starts from the
 * project id that loginWithProject obtains for customer c-15, and seeds pictures either through
 * the UI or straight through the server's UploadPic call. The helpers chain together: overview
 * opens the project overview from the dashboard, photos opens a list from one of its entries and
 * keeps that list's controller, and shown waits until the list holds the expected photos. The
 * assertions read the server's store and its log of calls.
 */
package two.sy.lovehome.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.text;
import static support.WithServer.type;
import static support.WithServer.until;
import static two.sy.lovehome.activity.ProjectJobsTest.pick;
import static two.sy.lovehome.activity.ProjectJobsTest.started;
import static two.sy.lovehome.activity.UniversityTest.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.sy.lovehome.R;
import com.sy.lovehome.hepler.QE_Post;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;
import two.sy.lovehome.entity.Pic;
import wapservice.WapServer;

/** Project photos: uploaded after the number and password check, listed with filters, edited, shown big, deleted. */
@RunWith(RobolectricTestRunner.class)
public class ProjectPhotoTest {
	/**
	 * Customer id that owns the project and that most seeded uploads carry; uploadPhotos checks it
	 * against each stored record's customerId.
	 */
	static final String CUSTOMER = "c-15";
	@Rule
	public WithServer app = new WithServer();
	/**
	 * Project id from the setup step; uploads, store queries and the logged delete call are all
	 * checked against it.
	 */
	String id;
	/**
	 * Controller of the list that photos opened last, kept so a test can pause and resume that
	 * screen.
	 */
	ActivityController<Activity_ProjectDetial_Photo> list;

	@Before
	public void loginWithProject() throws Exception {
		id = UniversityTest.project(app, CUSTOMER, "zhang", "1234");
	}

	@Test
	public void uploadPhotos() throws Exception {
		ZhuangXiuBaoActivity zxb = dashboard();
		zxb.findViewById(R.id.iv_upload).performClick();
		// The check must open the upload screen with the setup project's id in its projectid
		// extra.
		UploadAuthorActivity up = author(next(zxb, UploadPictureActivity.class), "100001", "1234");
		assertEquals(id, up.getIntent().getStringExtra("projectid"));
		picture(up, true);
		picture(up, false);
		// Index 2 of the stage picker is stored as purchaseId pu3.
		pick(up, R.id.uploadpicjieduan, 2); // 水电
		type(up, R.id.uploadpictitle, "水电改造完成");
		type(up, R.id.uploadpiccontent, "线管到位,待验收");
		up.findViewById(R.id.btn_head_right).performClick();
		until("uploaded", () -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
		List<JSONObject> pics = app.server.store.where("pics", "projectId", id);
		assertEquals(2, pics.size());
		for (JSONObject pic : pics) {
			// The typed memo has an ASCII comma and the expected one a full-width comma, so this
			// passes only if the comma is converted on the way to the store.
			assertEquals("pu3|水电改造完成|线管到位，待验收|" + CUSTOMER, pic.getString("purchaseId") + "|"
					+ pic.getString("title") + "|" + pic.getString("memo") + "|" + pic.getString("customerId"));
		}
		// Logged calls are pipe-separated; field 4 of the first UploadPic holds a data URL, and
		// the Base64 after its comma must decode to the bytes that the second stored record's
		// picurl serves.
		String sent = app.server.calls.stream().filter(c -> c.startsWith("CiyFactory.UploadPic|")).findFirst().get();
		assertArrayEquals(Base64.getDecoder().decode(sent.split("\\|")[4].split(",")[1]),
				new URL(pics.get(1).getString("picurl")).openStream().readAllBytes());
		// A successful upload resets the form: empty title, no thumbnails, stage back to 其他.
		assertEquals("|0|其他", text(up, R.id.uploadpictitle) + "|"
				+ ((ViewGroup) up.findViewById(R.id.linearLayoutShowPic)).getChildCount() + "|" + text(up, R.id.uploadpicjieduan));
		// the number and password are kept for next time
		UploadPictureActivity again = Robolectric.buildActivity(UploadPictureActivity.class).setup().get();
		// The fresh screen is filled from what the earlier check saved.
		assertEquals("100001 1234", text(again, R.id.uploadbianhao) + " " + text(again, R.id.uploadapassw));
	}

	@Test
	public void uploadChecks() throws Exception {
		Activity_ProjectDetial_Show overview = overview();
		overview.findViewById(R.id.btn_head_right).performClick();
		UploadPictureActivity check = next(overview, UploadPictureActivity.class);
		assertEquals("100001", text(check, R.id.uploadbianhao));
		// A blank number is refused on the screen itself, before any call.
		type(check, R.id.uploadbianhao, "");
		check.findViewById(R.id.btn_head_right).performClick();
		assertEquals("项目编码不能为空", ShadowToast.getTextOfLatestToast());
		type(check, R.id.uploadbianhao, "100001");
		type(check, R.id.uploadapassw, "4321");
		check.findViewById(R.id.btn_head_right).performClick();
		// A wrong password reaches the server; the refusal comes back as a toast and no next
		// screen is started.
		until("the refusal", () -> "项目编号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(check).peekNextStartedActivity());
		// a project whose account was never made takes no uploads
		UniversityTest.create(app, "c-2");
		assertEquals("1", new JSONObject(app.server.call("CiyFactory", "CheckProjectPassword", "100002||")).getString("state"));
		UploadAuthorActivity up = author(check, "100001", "1234");
		up.findViewById(R.id.btn_head_right).performClick();
		// Submitting with no picture chosen is refused.
		assertEquals("请选择需要上传的图片", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 3; i++) {
			picture(up, true);
		}
		// The fourth attempt must toast and open no new chooser, shown by the latest dialog
		// staying the same object.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		up.findViewById(R.id.uploadpicimage).performClick();
		assertEquals("最多上传3张图片", ShadowToast.getTextOfLatestToast());
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		// This title is 26 characters, one above the limit.
		type(up, R.id.uploadpictitle, "一二三四五六七八九十一二三四五六七八九十一二三四五六");
		up.findViewById(R.id.btn_head_right).performClick();
		assertEquals("标题文字不超过25个字", ShadowToast.getTextOfLatestToast());
		// None of the refusals above reached the upload call.
		assertEquals(0, app.server.calls.stream().filter(c -> c.startsWith("CiyFactory.UploadPic|")).count());

		// the server out of reach: the wait still ends
		app.server.stop();
		// With the server stopped, this check cannot get an answer; the loading dialog must still
		// close.
		UploadPictureActivity offline = Robolectric.buildActivity(UploadPictureActivity.class).setup().get();
		offline.findViewById(R.id.btn_head_right).performClick();
		until("the wait ends", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void myProjectPhotosFilteredAndPaged() throws Exception {
		// Twelve pictures in all: nine at stage pu3, two with no stage and one by another
		// customer.
		for (int i = 1; i <= 9; i++) {
			upload(CUSTOMER, id, "pu3", "水电" + i);
		}
		upload(CUSTOMER, id, "", "其他1");
		upload(CUSTOMER, id, "", "其他2");
		upload("c-2", id, "pu3", "师傅拍的");
		Activity_ProjectDetial_Photo photos = photos(R.id.my_prophoto_layout);
		// Newest first, ten to a page, with a footer for more.
		ListView lv = shown(photos, 10, "师傅拍的 其他2 其他1 水电9");
		assertEquals(1, lv.getFooterViewsCount());
		lv.findViewById(R.id.btn_more).performClick();
		shown(photos, 12, "师傅拍的 其他2 其他1 水电9 水电8 水电7 水电6 水电5 水电4 水电3 水电2 水电1");
		// Once the last page is in, the footer is removed.
		assertEquals(0, lv.getFooterViewsCount());
		// Index 7 is the last entry, 其他, which lists only the pictures with no stage.
		pick(photos, R.id.btn_purchase, 7); // 全部, the six stages, 其他
		shown(photos, 2, "其他2 其他1");
		pick(photos, R.id.btn_purchase, 3);
		// Nine own pu3 pictures plus the other customer's make ten, one page.
		shown(photos, 10, "师傅拍的 水电9");
		pick(photos, R.id.btn_photo, 2); // 他人上传
		shown(photos, 1, "师傅拍的");
		pick(photos, R.id.btn_photo, 1); // 自己上传
		shown(photos, 9, "水电9");
	}

	@Test
	public void recentProjectsPhotos() throws Exception {
		// A second project, owned by c-2, whose number is 100002.
		String other = UniversityTest.create(app, "c-2");
		upload("c-2", other, "pu1", "李家自己拍的");
		upload(CUSTOMER, other, "pu1", "帮李家拍的");
		upload(CUSTOMER, id, "pu3", "自己家");
		Activity_ProjectDetial_Photo photos = photos(R.id.my_uploadphoto_layout);
		// This entry lists what this customer uploaded across projects, so c-2's own picture is
		// left out.
		shown(photos, 2, "自己家 帮李家拍的");
		pick(photos, R.id.btn_photo, 2); // 全部, 100001, 100002
		assertEquals("100002", text(photos, R.id.btn_photo));
		shown(photos, 1, "帮李家拍的");
		// seen, not edited
		shadowOf((ListView) photos.findViewById(R.id.lv)).performItemClick(0);
		Activity_ProjectDetial_Photo_Edit view = next(photos, Activity_ProjectDetial_Photo_Edit.class);
		assertEquals(View.INVISIBLE, view.findViewById(R.id.btn_head_right).getVisibility());
	}

	@Test
	public void editAPhotoAndSeeItBig() throws Exception {
		upload(CUSTOMER, id, "pu3", "水管");
		upload(CUSTOMER, id, "pu3", "电线");
		Activity_ProjectDetial_Photo photos = photos(R.id.my_prophoto_layout);
		shown(photos, 2, "电线 水管");
		// Row 1 is the older picture, since the list runs newest first.
		shadowOf((ListView) photos.findViewById(R.id.lv)).performItemClick(1);
		Activity_ProjectDetial_Photo_Edit edit = next(photos, Activity_ProjectDetial_Photo_Edit.class);
		assertEquals("水管", text(edit, R.id.et_title));
		// The first click only switches to edit mode, relabelling the button; the second click
		// saves.
		edit.findViewById(R.id.btn_head_right).performClick();
		assertEquals("完成", text(edit, R.id.btn_head_right));
		type(edit, R.id.et_title, "水管走顶");
		type(edit, R.id.et_content, "冷热水管间距15厘米");
		edit.findViewById(R.id.btn_head_right).performClick();
		until("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject pic = app.server.store.find("pics", "title", "水管走顶");
		assertEquals("冷热水管间距15厘米", pic.getString("memo"));
		// After saving, the button goes back to its view-mode label.
		assertEquals("编辑", text(edit, R.id.btn_head_right));
		edit.findViewById(R.id.iv_pic).performClick();
		big(next(edit, Activity_ProjectDetial_BigPhoto.class), pic.getString("picurl"));
		// back on the list: reloaded; its header shows them all big
		list.pause().resume();
		shown(photos, 2, "电线 水管走顶");
		// The list's header button opens the big view at the first photo, the newest.
		photos.findViewById(R.id.btn_head_right).performClick();
		big(next(photos, Activity_ProjectDetial_BigPhoto.class), app.server.store.find("pics", "title", "电线").getString("picurl"));

		// the server out of reach: the wait still ends
		app.server.stop();
		// Two clicks, to enter edit mode and then to save, so the save meets the stopped server.
		edit.findViewById(R.id.btn_head_right).performClick();
		edit.findViewById(R.id.btn_head_right).performClick();
		until("the wait ends", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void deleteAPhoto() throws Exception {
		upload(CUSTOMER, id, "pu3", "水管");
		Activity_ProjectDetial_Photo photos = photos(R.id.my_prophoto_layout);
		ListView lv = shown(photos, 1, "水管");
		String pic = app.server.store.list("pics").get(0).getString("id");
		// The long-press listener is called directly on the first row; it asks for confirmation
		// before deleting.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		WithServer.press(WithServer.dialog("是否删除?"), AlertDialog.BUTTON_POSITIVE);
		until("deleted", () -> app.server.store.list("pics").isEmpty());
		shown(photos, 0, "");
		// The delete call carries the project id and the picture id.
		assertTrue(app.server.calls.contains("CiyFactory.DeletePic|" + id + "|" + pic));
		photos.findViewById(R.id.btn_head_right).performClick();
		// With nothing left, the header button toasts instead of opening the big view.
		assertEquals("暂无图片查看", ShadowToast.getTextOfLatestToast());
	}

	/** The upload screen after the number and password check. */
	static UploadAuthorActivity author(UploadPictureActivity check, String number, String password) throws Exception {
		type(check, R.id.uploadbianhao, number);
		type(check, R.id.uploadapassw, password);
		check.findViewById(R.id.btn_head_right).performClick();
		// The check answers asynchronously, so wait until it has started the next screen.
		until("the check", () -> shadowOf(check).peekNextStartedActivity() != null);
		return next(check, UploadAuthorActivity.class);
	}

	/** A picture taken with the camera (written where the app asked) or picked from the gallery, handed back. */
	static void picture(UploadAuthorActivity up, boolean camera) throws Exception {
		up.findViewById(R.id.uploadpicimage).performClick();
		// In the chooser, item 1 is the camera and item 0 the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 1 : 0);
		Intent asked = shadowOf(up).getNextStartedActivityForResult().intent;
		assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
		// The camera path is the file the app named in EXTRA_OUTPUT; a gallery pick gets a file in
		// the cache directory.
		File file = camera ? new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
				: new File(up.getCacheDir(), "picked.png");
		Files.write(file.toPath(), WapServer.class.getResourceAsStream("placeholder.png").readAllBytes());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Serves the picked Uri's query with one row holding the file path; addRow gives one
		// value, so the app's query must ask for exactly one column or MatrixCursor throws.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() { // the gallery's index
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				MatrixCursor c = new MatrixCursor(columns);
				c.addRow(new Object[] { file.getPath() });
				return c;
			}

			public boolean onCreate() {
				return true;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String where, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String where, String[] args) {
				return 0;
			}
		});
		// A camera result carries no data intent; a gallery result carries the content Uri.
		shadowOf(up).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(picked));
	}

	/** A picture (40 by 30) uploaded to the project with the replacement's own call. */
	void upload(String customer, String project, String stage, String title) throws Exception {
		// The 40-pixel width is what big later checks against the shown drawable.
		String jpeg = QE_Post.uppic(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		// Fields go in the order customer, project, stage, image, title, memo; an empty stage
		// leaves an empty field between the pipes.
		app.server.call("CiyFactory", "UploadPic", customer + "|" + project + "|" + stage + "|" + jpeg + "|" + title + "|备注");
	}

	/** The project overview, opened from the dashboard. */
	static Activity_ProjectDetial_Show overview() throws Exception {
		ZhuangXiuBaoActivity zxb = dashboard();
		zxb.findViewById(R.id.iv_project).performClick();
		Activity_ProjectDetial_Show overview = next(zxb, Activity_ProjectDetial_Show.class);
		// The room type is filled only once the project's data has loaded.
		until("the overview", () -> !text(overview, R.id.tv_roomtype).isEmpty());
		return overview;
	}

	/** The photo list opened from the overview's entry. */
	Activity_ProjectDetial_Photo photos(int entry) throws Exception {
		Activity_ProjectDetial_Show overview = overview();
		overview.findViewById(entry).performClick();
		// The list is built from the intent the overview started, as the real start would deliver
		// it.
		list = Robolectric.buildActivity(Activity_ProjectDetial_Photo.class, started(overview)).setup();
		return list.get();
	}

	/** The list once it holds count photos, the first titled as given. */
	static ListView shown(Activity_ProjectDetial_Photo photos, int count, String titles) throws Exception {
		// Count and title prefix must hold at the same time, and a prefix lets a test check only
		// the first page's leading titles.
		until(count + " photos", () -> photos.picList.size() == count && titles(photos).startsWith(titles));
		return (ListView) photos.findViewById(R.id.lv);
	}

	/**
	 * Titles joined by single spaces with the trailing space trimmed; an empty list gives an empty
	 * string.
	 */
	static String titles(Activity_ProjectDetial_Photo photos) {
		StringBuilder s = new StringBuilder();
		for (Pic p : photos.picList) {
			s.append(p.getTitle()).append(' ');
		}
		return s.toString().trim();
	}

	/** The big-photo screen, once it shows the picture served at the address. */
	static void big(Activity_ProjectDetial_BigPhoto big, String url) throws Exception {
		Gallery gallery = (Gallery) big.findViewById(R.id.gallery_flow);
		until("the picture", () -> {
			ImageView iv = (ImageView) gallery.getSelectedView();
			Drawable shown = iv.getDrawable();
			// The selected view must be tagged with the address and show a drawable 40 pixels
			// wide, the width of the seeded bitmaps.
			return url.equals(iv.getTag()) && shown != null && shown.getIntrinsicWidth() == 40;
		});
	}
}
