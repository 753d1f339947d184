/*
 * Drives a product's screens under Robolectric against the local service run by the WithServer
 * rule. Most tests open the detail screen through CartOrderTest.product and go from there to the
 * description, reviews, after-sales notes, share chooser and favourites; the last test reaches the
 * detail screen through the barcode scanner instead. Before each test the city is set to 上海, and
 * after each test the reviews held statically by the downloader are cleared. Asynchronous results
 * are awaited with WithServer.until, whose first argument labels the condition. next checks which
 * activity a screen started, and rows, borrowed from SearchJobsTest, counts list rows without
 * footers.
 */
package com.sy.lovehome;

import static com.sy.lovehome.CartOrderTest.product;
import static com.sy.lovehome.SearchJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.ok;
import static support.WithServer.text;
import static support.WithServer.type;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.sy.lovehome.download.ProductPingJianDwonLoad;
import com.sy.lovehome.hepler.DifferentLogin;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import support.WithServer;

/** A product's detail, description, reviews, notes, sharing, favourites and the scanner. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
	/**
	 * Product codes the service knows. OAK has more reviews than one page holds (10 on page 1, one
	 * more on page 2), while TILE starts with none, as the review tests below rely on.
	 */
	static final String OAK = "a0000000-0000-4000-8000-000000000001", TILE = "a0000000-0000-4000-8000-000000000002";

	@Rule
	public WithServer app = new WithServer();

	@Before
	public void city() {
		WithServer.city("上海");
	}

	/** The reviews the downloader keeps would show (and break) on a screen whose request then fails. */
	@After
	public void forgetReviews() {
		ReflectionHelpers.setStaticField(ProductPingJianDwonLoad.class, "listProductPingjia", null);
	}

	@Test
	public void detailShowsTheProductItsImagesAndDeliveryCities() throws Exception {
		// The name, price, model and size are asserted straight away, so product(OAK) must return
		// with them already shown; freight and images arrive later and are awaited.
		final ProductDetailActivity d = product(OAK);
		assertEquals("橡木实木地板", text(d, R.id.tvName));
		assertEquals("￥268.00", text(d, R.id.tvprice));
		assertEquals("XM-18", text(d, R.id.tvXingHao));
		assertEquals("910x125x18", text(d, R.id.tvGuiGe));
		final Spinner provinces = (Spinner) d.findViewById(R.id.spinnerProvide);
		final Spinner cities = (Spinner) d.findViewById(R.id.spinnerCity);
		// The province spinner starts on the city set in @Before, and the freight for that city is
		// fetched afterwards, so it is awaited rather than asserted.
		assertEquals("上海", provinces.getSelectedItem());
		WithServer.until("freight to 上海市", () -> "10.00元".equals(text(d, R.id.tvtransportcosts)));
		// The province is chosen by its index in the activity's own listprovide list. That reloads
		// the city spinner, which should then hold two cities; picking the second gives 25.00元
		// freight and sets cityID to 330200.
		provinces.setSelection(d.listprovide.indexOf("浙江"));
		WithServer.until("浙江's cities", () -> cities.getCount() == 2);
		cities.setSelection(1);
		WithServer.until("freight to 宁波市", () -> "25.00元".equals(text(d, R.id.tvtransportcosts)));
		assertEquals("330200", d.cityID);
		final Gallery images = (Gallery) d.findViewById(R.id.galleryImage);
		// A count of two is not enough on its own: item 1 must also be non-null, which shows the
		// second image has arrived.
		WithServer.until("two images", () -> images.getCount() == 2 && images.getAdapter().getItem(1) != null);
	}

	@Test
	public void quantityStaysBetweenOneAndTenThousand() throws Exception {
		// Built with no intent and so no product code, because only the local quantity controls
		// are checked here and they need no server data.
		Activity d = Robolectric.buildActivity(ProductDetailActivity.class).setup().get();
		EditText num = (EditText) d.findViewById(R.id.editTextNum);
		num.setText("1");
		// Minus at 1 leaves the quantity at 1, and plus then raises it to 2.
		d.findViewById(R.id.ivJian).performClick();
		assertEquals("1", num.getText().toString());
		d.findViewById(R.id.ivAdd).performClick();
		assertEquals("2", num.getText().toString());
		// Setting 20000 already reads back as 10000, so the cap is applied when the text changes
		// and not only by the buttons; plus at 10000 then stays at 10000.
		num.setText("20000");
		assertEquals("10000", num.getText().toString());
		d.findViewById(R.id.ivAdd).performClick();
		assertEquals("10000", num.getText().toString());
	}

	@Test
	public void descriptionShowsTheProductsHtml() throws Exception {
		Activity d = product(OAK);
		d.findViewById(R.id.linearLayoutDesc).performClick();
		// next both checks that DescribeActivity was started and returns it, so its WebView can be
		// read. The description is HTML loaded with loadDataWithBaseURL, and it must contain a
		// phrase from OAK's text.
		final WebView web = (WebView) next(d, DescribeActivity.class).findViewById(R.id.webProductDetail);
		WithServer.until("the description",
				() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("北美红橡木"));
	}

	@Test
	public void reviewsPageAndNoneSaysSo() throws Exception {
		Activity d = product(OAK);
		d.findViewById(R.id.RelativeDetail).performClick();
		final ProductPingJiaActivity p = next(d, ProductPingJiaActivity.class);
		final ListView lv = (ListView) p.findViewById(R.id.lvPingJia);
		// Page 1 holds 10 of OAK's reviews, and the load-more button `but` brings the total to 11.
		WithServer.until("page 1", () -> rows(lv) == 10);
		p.but.performClick();
		WithServer.until("page 2", () -> rows(lv) == 11);
		// A second reviews screen, for TILE, which has no reviews, should show the empty-list
		// toast instead of rows.
		Robolectric.buildActivity(ProductPingJiaActivity.class, new Intent().putExtra("categoryCode", TILE)).setup();
		WithServer.until("none", () -> "此商品暂无评价！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aReviewWrittenShowsInTheReviews() throws Exception {
		ActivityController<ProductPingJiaActivity> reviews = Robolectric.buildActivity(ProductPingJiaActivity.class,
				new Intent().putExtra("categoryCode", TILE)).setup();
		// Posting with no text shows the empty-content toast and sends nothing. Text plus a 4-star
		// rating then posts, the success dialog is confirmed and the writer closes.
		reviews.get().findViewById(R.id.butPingJia).performClick();
		PingJiaActivity w = next(reviews.get(), PingJiaActivity.class);
		w.findViewById(R.id.btnXiaoZhuanPingLun).performClick();
		assertEquals("评价内容不能为空!", ShadowToast.getTextOfLatestToast());
		type(w, R.id.edXinDe, "砖面平整");
		((RatingBar) w.findViewById(R.id.mratebarScore)).setRating(4f);
		w.findViewById(R.id.btnXiaoZhuanPingLun).performClick();
		ok(WithServer.dialog("发表成功!"));
		WithServer.until("closed", w::isFinishing);
		// Pausing and resuming the reviews screen makes it reload. TILE then has exactly one
		// review, and the adapter's row view shows its text and a rating of 4.
		reviews.pause().resume();
		final ListView lv = (ListView) reviews.get().findViewById(R.id.lvPingJia);
		WithServer.until("the review", () -> rows(lv) == 1);
		ViewGroup row = (ViewGroup) lv.getAdapter().getView(0, null, lv);
		assertEquals("砖面平整", text(row, R.id.tvContent));
		assertEquals(4, (int) ((RatingBar) row.findViewById(R.id.ratingBarpoint)).getRating());
	}

	@Test
	public void aReviewWrittenAfterLoadingMoreShowsOnPageOne() throws Exception {
		// OAK already spans two pages. After a new review, the reload on resume starts again from
		// page 1 with 10 rows and the new review first, instead of adding to the 11 rows already
		// shown. No rating is set here.
		ActivityController<ProductPingJiaActivity> reviews = Robolectric.buildActivity(ProductPingJiaActivity.class,
				new Intent().putExtra("categoryCode", OAK)).setup();
		final ListView lv = (ListView) reviews.get().findViewById(R.id.lvPingJia);
		WithServer.until("page 1", () -> rows(lv) == 10);
		reviews.get().but.performClick();
		WithServer.until("page 2", () -> rows(lv) == 11);
		reviews.get().findViewById(R.id.butPingJia).performClick();
		PingJiaActivity w = next(reviews.get(), PingJiaActivity.class);
		type(w, R.id.edXinDe, "铺好后很平");
		w.findViewById(R.id.btnXiaoZhuanPingLun).performClick();
		ok(WithServer.dialog("发表成功!"));
		reviews.pause().resume();
		WithServer.until("page 1 again", () -> rows(lv) == 10);
		assertEquals("铺好后很平", text((ViewGroup) lv.getAdapter().getView(0, null, lv), R.id.tvContent));
	}

	@Test
	public void afterSalesNotesShow() throws Exception {
		final Activity d = product(OAK);
		d.findViewById(R.id.RelativeShouHou).performClick();
		final Activity n = next(d, ProductShouHouActivity.class);
		// The after-sales notes load asynchronously, so the exact text is awaited.
		WithServer.until("notes", () -> text(n, R.id.tvsendbackGoodsNote).equals("未拆包装的地板7天内可退换，已铺装的不退。"));
	}

	@Test
	public void shareSendsTheNameAndLink() throws Exception {
		Activity d = product(OAK);
		d.findViewById(R.id.ivShare).performClick();
		// Share starts a chooser. The actual send intent is the chooser's EXTRA_INTENT, and its
		// text must hold the product name and a /product/<code> link.
		Intent chooser = shadowOf(d).getNextStartedActivity();
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("橡木实木地板") && text.contains("/product/" + OAK));
	}

	@Test
	public void favouriteNeedsALoginThenIsKept() throws Exception {
		Activity d = product(OAK);
		d.findViewById(R.id.ivShouCang).performClick();
		// When logged out, the favourite tap opens LoginActivity (next without a class returns the
		// started activity's name), and DifferentLogin.getLoginNum() is 1 afterwards.
		assertEquals(LoginActivity.class.getName(), next(d));
		assertEquals(1, DifferentLogin.getLoginNum());
		// Once logged in as u-1, the same tap saves the favourite, and the store's favorites
		// record for u-1 holds OAK.
		app.logIn("u-1", "lisi");
		d.findViewById(R.id.ivShouCang).performClick();
		WithServer.dialog("收藏成功!");
		assertEquals(OAK, app.server.store.find("favorites", "customerId", "u-1").getString("productId"));
	}

	@Test
	public void aScannedCodeOpensItsProductAndAnUnknownOneOffersToScanAgain() throws Exception {
		Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.LinearShiBie).performClick();
		// The More screen's recognition entry opens CaptureActivity. A known code typed into it
		// leads to the detail screen for that code's product, 抛光瓷砖.
		final ProductDetailActivity d = next(scan(next(more, CaptureActivity.class), "6901234567002"),
				ProductDetailActivity.class);
		WithServer.until("the product", () -> "抛光瓷砖".equals(text(d, R.id.tvName)));
		// An unknown code still opens the detail screen, which shows the not-found dialog.
		// Confirming it finishes the screen and starts the scanner again.
		Activity unknown = next(scan(Robolectric.buildActivity(CaptureActivity.class).setup().get(), "123"),
				ProductDetailActivity.class);
		ok(WithServer.dialog("没有该商品信息!"));
		WithServer.until("scan again", () -> unknown.isFinishing());
		next(unknown, CaptureActivity.class);
	}

	/**
	 * Relies on the scanner's layout order: the first child of the content root is a form whose
	 * child 0 is the code field and whose child 1 submits it. The scanner is returned so next can
	 * check what it started.
	 */
	private static Activity scan(Activity scanner, String code) {
		ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText(code);
		form.getChildAt(1).performClick();
		return scanner;
	}
}
