/*
 * Covers product search both through the app's screens and through the service's
 * ProductFactory.SearchProduct call. Screen tests put a keyword in editSearch, tap ivSearch,
 * follow the started SearchActivity or category screen and await the list. Results come 15 a page,
 * with the `but` load-more button and a footer row while more remain. The keyword history is kept
 * through Helper under keywords_info and shared between screens. The static helpers rows, name and
 * pictures read these ListViews and are reused by the other test classes.
 */
package com.sy.lovehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.HandlerThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.list.Read_SearchLayout;

import java.util.Set;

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
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

/** Keyword search, its history, categories, vouchers, sub-categories. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	@Rule
	public WithServer app = new WithServer();

	@Before
	public void city() {
		WithServer.city("上海");
	}

	/**
	 * Returns 0 while no adapter is set; otherwise the adapter count minus footers, so 15 hits
	 * plus a loading footer gives 15.
	 */
	static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
	}

	/**
	 * Builds a fresh row view from the adapter and casts it to Read_SearchLayout, so it only suits
	 * lists whose adapter makes those rows.
	 */
	static String name(ListView lv, int row) {
		return ((Read_SearchLayout) lv.getAdapter().getView(row, null, lv)).name_tv.getText().toString();
	}

	/** The visible rows show their pictures (the app's image loader is done with them). */
	static boolean pictures(ListView lv) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			if (row instanceof Read_SearchLayout && ((Read_SearchLayout) row).product_pic.getDrawable() == null) {
				return false;
			}
		}
		return lv.getChildCount() > 0;
	}

	private static void search(Activity a, String key) {
		((TextView) a.findViewById(R.id.editSearch)).setText(key);
		a.findViewById(R.id.ivSearch).performClick();
	}

	@Test
	public void searchFromHomePagesTheHitsAndOpensOne() throws Exception {
		Activity home = Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
		search(home, "地板");
		final SearchActivity s = next(home, SearchActivity.class);
		final ListView lv = (ListView) s.findViewById(R.id.lvSearch);
		// 16 hits for 地板 in 上海: 15 on page 1, while the total field shows 16.
		WithServer.until("page 1", () -> rows(lv) == 15);
		assertEquals("16", text(s, R.id.tvSearchAllNum));
		assertEquals("多层复合地板", name(lv, 0));
		s.but.performClick();
		// the loading row, tapped before page 2 is in, opens nothing
		lv.performItemClick(null, 15, 0);
		assertNull(shadowOf(s).getNextStartedActivity());
		// With all 16 shown, the footer is removed; row 15 then opens OAK's product.
		WithServer.until("page 2", () -> rows(lv) == 16);
		assertEquals(0, lv.getFooterViewsCount());
		assertEquals("橡木实木地板", name(lv, 15));
		lv.performItemClick(null, 15, 0);
		assertEquals("a0000000-0000-4000-8000-000000000001",
				shadowOf(s).getNextStartedActivity().getStringExtra("productCode"));
	}

	@Test
	public void leavingTheHitsEndsTheirImageLoader() throws Exception {
		// The threads alive before setup are recorded so the HandlerThread that setup adds can be
		// singled out as the image loader; destroying the screen must end it.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		ActivityController<SearchActivity> hits = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("searchKey", "地板")).setup();
		Thread loader = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof HandlerThread && !running.contains(t)).findFirst().get();
		hits.destroy();
		WithServer.until("the loader ends", () -> !loader.isAlive());
	}

	@Test
	public void everySearchBoxCatchesAnEmptyKeywordAndANoHitSaysSo() throws Exception {
		Intent category = new Intent().putExtra("categoryCode", "c-01").putExtra("name", "地板");
		// The same checks run on all four screens with a search box. A keyword of only spaces
		// counts as empty, and nothing is started. The toast is reset after each screen so the
		// next screen's no-hit wait cannot pass on an old toast.
		for (Activity a : new Activity[] { Robolectric.buildActivity(LoveHomeActivity.class).setup().get(),
				Robolectric.buildActivity(ProductClassifyOne.class).setup().get(),
				Robolectric.buildActivity(ProductClassifyDetail.class, category).setup().get(),
				Robolectric.buildActivity(ProductClassifyTwo.class, category).setup().get() }) {
			search(a, "  ");
			assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(a).getNextStartedActivity());
			search(a, "无此商品");
			next(a, SearchActivity.class);
			WithServer.until("no hit", () -> "没有搜索到商品!".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
		}
	}

	@Test
	public void historyIsKeptOnceOfferedAndCleared() throws Exception {
		Activity one = Robolectric.buildActivity(ProductClassifyOne.class).setup().get();
		View delete = one.findViewById(R.id.ivDelete);
		assertEquals(View.GONE, delete.getVisibility());
		search(one, "地板");
		search(one, "瓷砖");
		search(one, "地板");
		// Three searches with one repeated keyword keep two entries, so a repeat is not stored
		// twice.
		assertEquals(2, Helper.getEntity(one, "keywords_info").size());
		final Activity detail = Robolectric.buildActivity(ProductClassifyDetail.class,
				new Intent().putExtra("categoryCode", "c-01")).setup().get();
		AutoCompleteTextView box = (AutoCompleteTextView) detail.findViewById(R.id.editSearch);
		// The history is shared: tapping the detail screen's box opens its popup with the saved
		// keywords, and item 1 is 瓷砖.
		box.performClick();
		assertTrue(box.isPopupShowing());
		assertEquals("瓷砖", box.getAdapter().getItem(1));
		detail.findViewById(R.id.ivDelete).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除已搜索过的关键字吗?", shadowOf(ask).getMessage().toString());
		// Confirming the dialog clears the stored keywords, and ivDelete is hidden again, as it
		// was before any search.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		WithServer.until("history cleared", () -> Helper.getEntity(detail, "keywords_info").isEmpty());
		assertEquals(View.GONE, detail.findViewById(R.id.ivDelete).getVisibility());
	}

	@Test
	public void aCategorysProductsSortByTimeOrPriceAndPage() throws Exception {
		Activity one = Robolectric.buildActivity(ProductClassifyOne.class).setup().get();
		final ListView categories = (ListView) one.findViewById(R.id.lvProductClassifyOne);
		// Four top-level categories load. The first one opens its products with 地板 as the location
		// text.
		WithServer.until("categories", () -> rows(categories) == 4);
		categories.performItemClick(null, 0, 0);
		final ProductClassifyDetail d = next(one, ProductClassifyDetail.class);
		assertEquals("地板", text(d, R.id.tvLocation));
		final ListView lv = (ListView) d.findViewById(R.id.lvclassify_detail);
		// The default order is newest first, and the visible rows' pictures must have loaded. The
		// price button re-sorts cheapest first, and load-more adds page 2.
		WithServer.until("newest first", () -> rows(lv) == 15 && name(lv, 0).equals("多层复合地板") && pictures(lv));
		d.findViewById(R.id.butPrice).performClick();
		WithServer.until("cheapest first", () -> rows(lv) == 15 && name(lv, 0).equals("松木实木地板"));
		d.but.performClick();
		WithServer.until("page 2", () -> rows(lv) == 16);
		// The logged call shows the parameter order: keyword (empty here), sort, page, category,
		// city.
		assertTrue(app.server.calls.contains("ProductFactory.SearchProduct||price|2|c-01|上海"));
	}

	@Test
	public void theHomeVoucherItemSearchesVouchers() throws Exception {
		LoveHomeActivity home = Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
		// linearList child 6 is the voucher entry, and its search returns two hits.
		home.linearList.getChildAt(6).performClick();
		SearchActivity s = next(home, SearchActivity.class);
		final ListView lv = (ListView) s.findViewById(R.id.lvSearch);
		WithServer.until("vouchers", () -> rows(lv) == 2);
		assertEquals("装修抵用券500元", name(lv, 0));
	}

	@Test
	public void subCategoriesOpenTheirProducts() throws Exception {
		Activity two = Robolectric.buildActivity(ProductClassifyTwo.class,
				new Intent().putExtra("categoryCode", "c-01").putExtra("name", "地板")).setup().get();
		final ListView lv = (ListView) two.findViewById(R.id.lvProductClassifyOne);
		WithServer.until("sub-categories", () -> rows(lv) == 2);
		lv.performItemClick(null, 0, 0);
		ProductClassifyDetail d = next(two, ProductClassifyDetail.class);
		// The location shows the parent and sub-category joined with a bar.
		assertEquals("地板|实木地板", text(d, R.id.tvLocation));
		final ListView products = (ListView) d.findViewById(R.id.lvclassify_detail);
		WithServer.until("solid-wood floors", () -> rows(products) == 8);
		// back, and another sub-category: its path has only that one
		lv.performItemClick(null, 1, 0);
		assertEquals("地板|复合地板", shadowOf(two).getNextStartedActivity().getStringExtra("name"));
	}

	/** Search: the city's hits by name or model, in a category's subtree, sorted, 15 a page. */
	@Test
	public void searchFiltersSortsAndPages() throws Exception {
		// nums echoes the page (2), totalNums counts all hits (16), and page 2 holds the one hit
		// left after 15.
		JSONObject page2 = search("地板|time|2||上海");
		assertEquals("2", page2.getString("nums"));
		assertEquals("16", page2.getString("totalNums"));
		assertEquals(1, page2.getJSONArray("goods").length());
		// The city filters the hits: 橡木 in 北京 finds one product.
		assertEquals(1, search("橡木|time|1||北京").getJSONArray("goods").length());
		// Each price is checked against the one before it, so the price sort must be ascending
		// throughout.
		JSONArray cheapest = search("|price|1|c-01|上海").getJSONArray("goods");
		for (int i = 1; i < cheapest.length(); i++) {
			assertTrue(cheapest.getJSONObject(i - 1).getDouble("price") <= cheapest.getJSONObject(i).getDouble("price"));
		}
		// Category c-0101 finds 8 products, and the model XM-18 matches by model. A category with
		// no products gets a reply without nums.
		assertEquals("8", search("|time|1|c-0101|上海").getString("totalNums"));
		assertEquals("1", search("XM-18|time|1||上海").getString("totalNums"));
		assertFalse(search("|time|1|c-03|上海").has("nums"));
	}

	private JSONObject search(String parms) throws Exception {
		// Sends the raw bar-joined parameters to the service and parses its reply as JSON.
		return new JSONObject(app.server.call("ProductFactory", "SearchProduct", parms));
	}
}
