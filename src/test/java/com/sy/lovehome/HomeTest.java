/*
 * Tests drive the home screen, the city chooser, the bottom tab bars of several screens and the
 * More screen's version check against the WithServer test server. They check started activities
 * and services, saved preferences and the calls the server recorded. home() is the common start:
 * it builds LoveHomeActivity and waits until the banner gallery has an adapter. Some results
 * depend on static state: TempUser decides whether gated tabs open their screen or LoginActivity.
 * The security manager replaced in the exit test is restored in a finally block, so later tests
 * run with the previous one.
 */
package com.sy.lovehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.text;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.MessageService;
import com.sy.lovehome.hepler.TempUser;

import support.WithServer;
import two.sy.lovehome.activity.ZhuangXiuBaoActivity;
import two.sy.lovehome.activity.TwoAllQAActivity;

/** The home screen's jobs, the tab bars, and the version check from More. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * server.calls holds the requests received as Factory.Method|arguments strings, so tests can
	 * check what was sent and with which city.
	 */
	@Rule
	public WithServer app = new WithServer();

	private LoveHomeActivity home() throws InterruptedException {
		final LoveHomeActivity home = Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
		// Returned once the banners have an adapter; other galleries may still be loading.
		WithServer.until("the banners", () -> home.galleryShopping.getAdapter() != null);
		return home;
	}

	@Test
	public void launchFillsTheHomeScreenForTheCity() throws Exception {
		final LoveHomeActivity home = home();
		// The offers gallery loads apart from the banners, so it is waited for as well.
		WithServer.until("the offers", () -> home.galleryYouHui.getAdapter() != null);
		assertEquals("上海", text(home, R.id.btnChooseCity));
		assertEquals(2, home.galleryShopping.getAdapter().getCount());
		// Launch must send the version check, the city's promotions and an account call carrying
		// the phone's id, and must start MessageService.
		assertTrue(app.server.calls.contains("BaseFactory.GetVersion|1|android"));
		assertTrue(app.server.calls.contains("ProductFactory.GetIndexMerchandisePromotional|上海"));
		assertTrue(app.server.calls.contains("BaseFactory.Account|" + home.getPhoneID()));
		assertEquals(MessageService.class.getName(),
				shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void bannerOpensItsGroupBuyAndOfferItsProduct() throws Exception {
		final LoveHomeActivity home = home();
		WithServer.until("the offers", () -> home.galleryYouHui.getAdapter() != null);
		// Item 1 is waited for because the click below reads that position.
		WithServer.until("the banner image", () -> home.galleryShopping.getAdapter().getItem(1) != null);
		// Banner position 1 must open the group buy detail with its id.
		home.galleryShopping.performItemClick(null, 1, 1);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(TuanGouDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("8f1c2a10-0002-4c1e-9a51-000000000002", next.getStringExtra("id"));

		// A click in the offers gallery must open the product detail screen with that offer's
		// product code.
		home.galleryYouHui.performItemClick(null, 901, 0);
		next = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("a0000000-0000-4000-8000-000000000002", next.getStringExtra("productCode"));
	}

	@Test
	public void chosenCityIsKeptShownAndSent() throws Exception {
		LoveHomeActivity home = home();
		home.findViewById(R.id.linearLayoutChooseCity).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// The chooser screen is built from the very intent that home started, so it sees the same
		// extras.
		final ChooseCittyActivity choose = Robolectric.buildActivity(ChooseCittyActivity.class, chooser).setup().get();
		final ListView cities = (ListView) choose.findViewById(R.id.lvCity);
		WithServer.until("the city list", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
		// Choosing the second city saves its name and hotline in city_info, finishes the old home
		// screen and starts a new one.
		cities.performItemClick(null, 1, 1);
		assertTrue(home.isFinishing());
		SharedPreferences city = choose.getSharedPreferences("city_info", 0);
		assertEquals("北京", city.getString("cityname", null));
		assertEquals("010-52529600", city.getString("citytel", null));
		assertEquals(LoveHomeActivity.class.getName(), next(choose));

		// A fresh home screen reads the saved city, shows it, and asks for that city's banners, of
		// which one comes back.
		LoveHomeActivity beijing = home();
		assertEquals("北京", text(beijing, R.id.btnChooseCity));
		assertEquals(1, beijing.galleryShopping.getAdapter().getCount());
		assertTrue(app.server.calls.contains("ProductFactory.GetIndexImagePromotional|北京"));
	}

	@Test
	public void exitClearsWhatIsNotRemembered() throws Exception {
		LoveHomeActivity home = home();
		home.getSharedPreferences("user_info", 0).edit().putString("loginName", "zhang").commit();
		home.getSharedPreferences("address_info", 0).edit().putString("name", "张三").commit();
		// Back is sent as a down and an up event; it must only ask for confirmation, not finish
		// the screen.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = WithServer.dialog("确定要退出程序吗？");
		assertFalse(home.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// Confirming is expected to call System.exit; this manager turns the exit into a
		// SecurityException carrying the status, and lets every other permission check pass.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			// The exception is caught and its message checked for status 0.
			WithServer.press(confirm, AlertDialog.BUTTON_POSITIVE);
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The saved login name and address are cleared on exit.
		assertNull(home.getSharedPreferences("user_info", 0).getString("loginName", null));
		assertNull(home.getSharedPreferences("address_info", 0).getString("name", null));
	}

	@Test
	public void recognisedPhraseOpensTheSearch() throws Exception {
		LoveHomeActivity home = home();
		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("地板", "地毯")));
		// A recognition result with two phrases opens the search for the first one.
		home.onActivityResult(1234, Activity.RESULT_OK, result);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("地板", next.getStringExtra("searchKey"));
	}

	@Test
	public void withoutNetworkTheHomeScreenOnlyAsksForOne() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the home screen shows only the network dialog; pressing its
		// button finishes the screen, and the server gets no calls.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoveHomeActivity home = Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
		WithServer.press(WithServer.dialog("检查到没有可用的网络连接,请打开网络连接"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
		assertTrue(app.server.calls.isEmpty());
	}

	@Test
	public void failedRequestsLeaveTheServicesUsable() throws Exception {
		// With the server stopped every request fails; the sleep and the main looper idle let the
		// failures be handled before the assertions.
		app.server.stop();
		LoveHomeActivity home = Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(home.galleryShopping.getAdapter());
		// After the failed requests the screen still answers clicks by opening the group buy list.
		home.findViewById(0).performClick();
		assertEquals(TuanGouListActivity.class.getName(), next(home));
	}

	@Test
	public void tabsOpenTheirScreensAndGateLogin() throws Exception {
		// One saved cart entry makes the tab bars show 1 on the cart badge.
		Helper.saveSingleShoppingCarEntity(RuntimeEnvironment.getApplication(), new TempShoppingCar(), "shoppingCar");
		ActivityController<HelpActivity> helpScreen = Robolectric.buildActivity(HelpActivity.class).setup();
		HelpActivity help = helpScreen.get();
		assertEquals("1", text(help, R.id.tvShopingNum));
		// tabs[i] must open screens[i]; with no TempUser the personal centre and ZhuangXiuBao tabs
		// open LoginActivity.
		int[] tabs = { R.id.imageViewShouYe, R.id.imageViewClassify, R.id.imageViewShoppingCar,
				R.id.imageViewMore, R.id.imageViewMyCenter, R.id.imageViewZhuangXiuBao };
		Class<?>[] screens = { LoveHomeActivity.class, ProductClassifyOne.class, ShoppingCarActivity.class,
				MoreActivity.class, LoginActivity.class, LoginActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			help.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), next(help));
		}
		LoveHomeActivity home = home();
		home.findViewById(R.id.imageViewZhuangXiuBao).performClick();
		assertEquals(LoginActivity.class.getName(), next(home));
		assertEquals(13, DifferentLogin.getLoginNum());

		// With a user set, the same gated tabs open their screens directly.
		TempUser.setUser(new Users());
		help.findViewById(R.id.imageViewMyCenter).performClick();
		assertEquals(MyCenterActivity.class.getName(), next(help));
		home.findViewById(R.id.imageViewZhuangXiuBao).performClick();
		assertEquals(ZhuangXiuBaoActivity.class.getName(), next(home));

		ActivityController<TwoAllQAActivity> twoScreen = Robolectric.buildActivity(TwoAllQAActivity.class).setup();
		TwoAllQAActivity two = twoScreen.get();
		assertEquals("1", text(two, R.id.tvShopingNum));
		two.findViewById(R.id.imageViewMyCenter).performClick();
		assertEquals(MyCenterActivity.class.getName(), next(two));
		two.findViewById(R.id.imageViewShoppingCar).performClick();
		assertEquals(ShoppingCarActivity.class.getName(), next(two));
		// With the user cleared again, this screen's personal centre tab starts nothing.
		TempUser.setUser(null);
		two.findViewById(R.id.imageViewMyCenter).performClick();
		assertNull(shadowOf(two).getNextStartedActivity());

		// the cart emptied elsewhere: back on these screens the badge is cleared
		Helper.saveShoppingCarEntity(help, new ArrayList<TempShoppingCar>(), "shoppingCar");
		// Pausing and resuming makes each screen read the saved cart again, now empty, so the
		// badge is blanked.
		helpScreen.pause().resume();
		twoScreen.pause().resume();
		assertEquals("", text(help, R.id.tvShopingNum));
		assertEquals("", text(two, R.id.tvShopingNum));
	}

	@Test
	public void aLoginAskedForByTheZhuangXiuBaoTabOpensIt() throws Exception {
		// After the ZhuangXiuBao tab sent the user to login, logging in as wangwu must continue to
		// ZhuangXiuBaoActivity.
		app.user("c9", "wangwu");
		WithServer.city("上海");
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		help.findViewById(R.id.imageViewZhuangXiuBao).performClick();
		assertEquals(LoginActivity.class.getName(), next(help));
		assertEquals(ZhuangXiuBaoActivity.class.getName(), next(AccountTest.logIn("wangwu", "123456")));
	}

	@Test
	public void versionCheckOffersANewerVersionOnly() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.LinearLayoutUpdate).performClick();
		// The stored version starts as current, so the first check reports it; raising versionCode
		// to 2 makes the next check offer the download, whose positive button opens the package
		// link in a browser without closing More.
		WithServer.dialog("您当前已是最新版本!");

		app.server.store.list("version").get(0).put("versionCode", 2);
		more.findViewById(R.id.LinearLayoutUpdate).performClick();
		WithServer.press(WithServer.dialog("我爱我家有最新版本！"), AlertDialog.BUTTON_POSITIVE);
		Intent browser = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1/lovehome.apk", browser.getDataString());
		assertFalse(more.isFinishing());

		// left for the home screen before the answer: it is not shown
		more.findViewById(R.id.LinearLayoutUpdate).performClick();
		// The dialog shown while the check runs is kept to compare with the latest one at the end.
		AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
		more.findViewById(R.id.imageViewShouYe).performClick();
		// Waits up to 1500 × 20 ms, 30 s, for message 5 to reach myHandler; idling the main looper
		// then handles it, and since More was left, no newer dialog may appear.
		for (int i = 0; i < 1500 && !more.myHandler.hasMessages(5); i++) {
			Thread.sleep(20);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertSame(waiting, ShadowAlertDialog.getLatestAlertDialog());
	}
}
