/*
 * Tests reach the favourites list through the personal centre as a logged-in user, and check how
 * it shows, opens and deletes favourites held by the test server. open(rows) is the shared path:
 * it builds the centre with the current TempUser, clicks the favourites entry and waits until the
 * list holds the given number of rows. Favourites are added beforehand by calling the server's
 * SetCollect directly, with customer id, product id and city joined by bars.
 */
package com.sy.lovehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.ok;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.lovehome.hepler.TempUser;
import com.sy.lovehome.list.Read_ShouCangLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

/** The favourites listed, one removed. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	/**
	 * Product ids that the tests add as favourites; the names and prices asserted below are those
	 * of the products with these ids.
	 */
	static final String FLOOR = "a0000000-0000-4000-8000-000000000001", TILE = "a0000000-0000-4000-8000-000000000002";
	@Rule
	public WithServer app = new WithServer();

	/**
	 * Each test runs as customer c-1 in this city, the same customer id passed in every SetCollect
	 * call.
	 */
	@Before
	public void logIn() {
		WithServer.city("上海");
		app.logIn("c-1", "zhangsan");
	}

	/**
	 * The list screen is returned only after it shows the given number of rows, so callers can
	 * read rows straight away.
	 */
	MoreShouCangActivity open(int rows) throws Exception {
		MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class,
				new Intent().putExtra("user", TempUser.getUser())).setup().get();
		center.findViewById(R.id.RelativeShouCang).performClick();
		MoreShouCangActivity a = next(center, MoreShouCangActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lvMoreShouCang);
		WithServer.until(rows + " favourites", () -> lv.getAdapter().getCount() == rows);
		return a;
	}

	@Test
	public void listFavourites() throws Exception {
		// With no favourites stored, the list stays empty and a toast says so.
		open(0);
		WithServer.until("the empty list", () -> "您还没有收藏商品!".equals(ShadowToast.getTextOfLatestToast()));
		app.server.call("ProductFactory", "SetCollect", "c-1|" + FLOOR + "|上海");
		// The screen is opened a second time so the newly stored favourite is loaded.
		MoreShouCangActivity a = open(1);
		ListView lv = (ListView) a.findViewById(R.id.lvMoreShouCang);
		Read_ShouCangLayout row = (Read_ShouCangLayout) lv.getAdapter().getView(0, null, lv);
		assertEquals("橡木实木地板 ￥ 268.00", row.tvShouCangName.getText() + " " + row.tvShouCangPrice.getText());
		// Clicking the row must start the product detail screen for FLOOR.
		lv.performItemClick(row, 0, 0);
		Intent product = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(FLOOR, product.getStringExtra("productCode"));
	}

	@Test
	public void removeAFavourite() throws Exception {
		app.server.call("ProductFactory", "SetCollect", "c-1|" + FLOOR + "|上海");
		app.server.call("ProductFactory", "SetCollect", "c-1|" + TILE + "|上海");
		MoreShouCangActivity a = open(2);
		ListView lv = (ListView) a.findViewById(R.id.lvMoreShouCang);
		// The delete control of the first row, FLOOR, is tapped through CartOrderTest.tap rather
		// than performClick.
		View delete = ((Read_ShouCangLayout) lv.getAdapter().getView(0, null, lv)).linearLayoutDelete;
		CartOrderTest.tap(delete);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除改商品吗?", shadowOf(ask).getMessage());
		// Confirming the prompt deletes on the server; the list then keeps only the tile, and the
		// store holds one favourite for c-1, TILE.
		ok(ask);
		WithServer.until("the reply", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("抛光瓷砖", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvShouCangName)).getText());
		assertEquals(1, app.server.store.where("favorites", "customerId", "c-1").size());
		assertEquals(TILE, app.server.store.find("favorites", "customerId", "c-1").getString("productId"));
	}
}
