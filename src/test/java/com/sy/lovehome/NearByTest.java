/*
 * Tests cover the nearby-shops screen and the route screen opened from it, using
 * MKLocationManager.setTestLocation to give a fixed position. The first test lists the city's
 * shops and shows the set position as longitude,latitude. It then opens a shop's route screen and
 * checks that each route button leaves one overlay of the expected type on the map. noFix() resets
 * the test location after every test.
 */
package com.sy.lovehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.text;

import android.location.Location;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;

/** The shops near the chosen city, and the routes to one by car, transit and on foot. */
@RunWith(RobolectricTestRunner.class)
public class NearByTest {
	@Rule
	public WithServer app = new WithServer();

	/**
	 * setTestLocation is static, so the position is cleared here to keep one test's fix out of the
	 * next.
	 */
	@After
	public void noFix() {
		MKLocationManager.setTestLocation(null);
	}

	@Test
	public void shopsNearTheCityAndTheRoutesToOne() throws Exception {
		WithServer.city("上海");
		// This position shows on screen as "121.47,31.23" and reaches the route screen as
		// 121470000, the longitude in degrees times 1,000,000.
		Location here = new Location("test");
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		MKLocationManager.setTestLocation(here);
		NearByBusiness near = Robolectric.buildActivity(NearByBusiness.class).setup().get();
		ListView lv = (ListView) near.findViewById(R.id.lvNearBy);
		WithServer.until("the city's shops", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertEquals("绿源地板徐汇店 上海市徐汇区宜山路407号", text(lv.getAdapter().getView(0, null, lv), R.id.tvName) + " "
				+ text(lv.getAdapter().getView(0, null, lv), R.id.tvAddress));
		assertEquals("121.47,31.23", text(near, R.id.tvMyLocation));

		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		WayLineActivity way = next(near, WayLineActivity.class);
		// proGeo is the chosen shop's position and myGeo the set one, both in millionths of a
		// degree.
		assertEquals(31177100, way.proGeo.getLatitudeE6());
		assertEquals(121470000, way.myGeo.getLongitudeE6());
		int[] buttons = { R.id.mBtnDrive, R.id.mBtnTransit, R.id.mBtnWalk };
		Class<?>[] overlays = { RouteOverlay.class, TransitOverlay.class, RouteOverlay.class };
		// Each button replaces the previous overlay, so after all three exactly one remains; the
		// last toast must not be the no-result message.
		for (int i = 0; i < 3; i++) {
			way.findViewById(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(overlays[i], way.mMapView.getOverlays().get(0).getClass());
		}
		assertEquals(1, way.mMapView.getOverlays().size());
		assertFalse("抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aCityWithoutShopsSaysSo() throws Exception {
		WithServer.city("杭州");
		// A city with no shops shows a toast instead of list rows.
		Robolectric.buildActivity(NearByBusiness.class).setup();
		WithServer.until("the empty list", () -> "附近没有商家!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
