/*
 * Runs as a test but checks nothing. It opens the home screen against the local service, waits
 * until both galleries have adapters, then prints the service URL, the chosen city, the banners
 * and offers held statically by the two download classes, and the names of the visible service
 * items.
 */
package com.sy.lovehome;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sy.lovehome.download.MainTuanGouDwonLoad;
import com.sy.lovehome.download.MainYouHuiDwonLoad;
import com.sy.lovehome.entity.MainTuanGou;
import com.sy.lovehome.entity.MainYouHui;

import support.WithServer;

/**
 * The start: runs the web-service replacement, points the app at it, opens the launcher screen under
 * Robolectric and prints what the home screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Rule
	public WithServer app = new WithServer();

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		final LoveHomeActivity home = Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
		// Both galleries are filled only after their downloads finish, so the static lists read
		// below are expected to be loaded once this wait passes.
		WithServer.until("the banners and offers", () -> home.galleryShopping.getAdapter() != null
				&& home.galleryYouHui.getAdapter() != null);
		System.out.println("replacement: " + app.server.url());
		System.out.println("city: " + ((Button) home.findViewById(R.id.btnChooseCity)).getText());
		for (MainTuanGou g : (List<MainTuanGou>) MainTuanGouDwonLoad.getlistMainTuanGouInfo()) {
			System.out.println("banner (group buy " + g.getCode() + "): " + g.getImgUrl());
		}
		for (MainYouHui y : (List<MainYouHui>) MainYouHuiDwonLoad.getlistMainYouHuiInfo()) {
			System.out.println("offer (product " + y.getCode() + "): " + y.getImgURL());
		}
		List<String> services = new ArrayList<String>();
		LinearLayout list = (LinearLayout) home.findViewById(R.id.linearList);
		// Hidden service items are skipped, so only the entries the home screen actually shows get
		// printed.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
				services.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
			}
		}
		System.out.println("services: " + services);
	}
}
