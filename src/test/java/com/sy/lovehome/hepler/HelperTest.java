/*
 * Unit tests for the static Helper utilities. They cover joining values with bars or commas,
 * building cart JSON under caller-chosen keys, saving and reading the cart and keyword history
 * through a Context, rounding prices and the screen-width codes. car builds a cart entry in which
 * only the code and quantity vary.
 */
package com.sy.lovehome.hepler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Context;

import com.sy.lovehome.entity.TempShoppingCar;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

	private static TempShoppingCar car(String code, int nums) {
		TempShoppingCar car = new TempShoppingCar();
		car.setProductCode(code);
		car.setProductNums(nums);
		car.setProductCityId("21");
		car.setProviderId("7");
		car.setProductPrice("12.5");
		return car;
	}

	@Test
	public void parmListJoinsValuesInOrderWithBars() {
		// An empty value keeps its slot, giving two bars in a row. getStringTag joins with a bar,
		// getStringPic joins with a comma, and replace strips the brackets and spaces.
		assertEquals("21|{\"a\":1}||x", Helper.getString(new String[] { "21", "{\"a\":1}", "", "x" }));
		assertEquals("中式|卧室", Helper.getStringTag(Arrays.asList("中式", "卧室")));
		assertEquals("p1,p2", Helper.getStringPic(Arrays.asList("p1", "p2")));
		assertEquals("a,b", Helper.replace("[ a , b ]"));
	}

	@Test
	public void cartJsonUsesTheCallersKeys() throws Exception {
		// The five keys are given in the order code, quantity, city, provider, price, and each
		// entry's JSON uses exactly those keys under the "product" array.
		String json = Helper.AyyayList2Json(Arrays.asList(car("P1", 2), car("P2", 1)), "product",
				"productCode", "productNums", "cityid", "providerId", "prodcutPrice");
		JSONObject first = new JSONObject(json).getJSONArray("product").getJSONObject(0);
		assertEquals(2, new JSONObject(json).getJSONArray("product").length());
		assertEquals("P1", first.getString("productCode"));
		assertEquals(2, first.getInt("productNums"));
		assertEquals("21", first.getString("cityid"));
		assertEquals("7", first.getString("providerId"));
		assertEquals("12.5", first.getString("prodcutPrice"));
	}

	@Test
	public void cartIsKeptAndReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		// Before anything is saved, the cart reads back as an empty list while keywords_info reads
		// back as null.
		assertTrue(Helper.getShoppingCarEntity(context, "shoppingCar").isEmpty());
		assertNull(Helper.getEntity(context, "keywords_info"));
		Helper.saveSingleShoppingCarEntity(context, car("P1", 1), "shoppingCar");
		List<TempShoppingCar> cart = new ArrayList<TempShoppingCar>(Helper.getShoppingCarEntity(context, "shoppingCar"));
		cart.add(car("P2", 3));
		// Saving the list writes the whole cart, and reading it back keeps the order, so the
		// second entry is P2 with 3.
		Helper.saveShoppingCarEntity(context, cart, "shoppingCar");
		List<TempShoppingCar> read = Helper.getShoppingCarEntity(context, "shoppingCar");
		assertEquals(2, read.size());
		assertEquals("P2", read.get(1).getProductCode());
		assertEquals(3, read.get(1).getProductNums().intValue());
	}

	@Test
	public void pricesRoundToTwoPlaces() {
		// 12.345 rounds up to 12.35, and 3 is padded to 3.00.
		assertEquals("12.35", Helper.getDoulbeValue("12.345", 2));
		assertEquals("3.00", Helper.getDoulbeValue("3", 2));
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void screenCodeOf320Wide() {
		// At mdpi, widths of 320, 480 and 240 dp give the codes 1, 2 and 3 in the three tests.
		assertEquals(1, Helper.getWidth(Robolectric.setupActivity(Activity.class)));
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void screenCodeOf480Wide() {
		assertEquals(2, Helper.getWidth(Robolectric.setupActivity(Activity.class)));
	}

	@Test
	@Config(qualifiers = "w240dp-h320dp-mdpi")
	public void screenCodeOf240Wide() {
		assertEquals(3, Helper.getWidth(Robolectric.setupActivity(Activity.class)));
	}
}
