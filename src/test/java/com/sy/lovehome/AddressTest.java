/*
 * Robolectric tests for the delivery address screens, working directly on the store's addresses
 * list. setUp logs c-1 in, and addAddresses seeds two of his addresses and one of c-2. Each test
 * opens AddressActivity or EditAddressActivity and acts through list taps, long-press menus or the
 * edit form. It then checks the rows, the device's address_info preferences or the store's list.
 * The listed and longPress helpers wait for the list to load before acting.
 */
package com.sy.lovehome;

import static com.sy.lovehome.AccountTest.dialogAfter;
import static com.sy.lovehome.AccountTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.WithServer.next;
import static support.WithServer.ok;
import static support.WithServer.text;
import static support.WithServer.type;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.sy.lovehome.hepler.TempUser;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;
import wapservice.Store;

/** Delivery addresses listed, chosen for an order, added, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	@Rule
	public WithServer app = new WithServer();
	/**
	 * The store's own addresses list: the tests add to it and read it, and the screens see the
	 * same records.
	 */
	List<JSONObject> addresses;

	@Before
	public void logIn() {
		WithServer.city("上海");
		// Logs c-1 in so the screens list and save his addresses, and so TempUser has a user for
		// the My Centre intent.
		app.logIn("c-1", "zhangsan");
		addresses = app.server.store.list("addresses");
	}

	void addAddresses() {
		addresses.add(Store.obj("addressId", "a-1", "customerId", "c-1", "name", "张三", "mobile", "13800000001",
				"province", "浙江", "city", "宁波市", "address", "中山路1号", "zip", "315000"));
		addresses.add(Store.obj("addressId", "a-2", "customerId", "c-1", "name", "张三", "mobile", "13800000001",
				"province", "上海", "city", "上海市", "address", "南京路2号", "zip", "200001"));
		// a-3 belongs to c-2, so the list for c-1 shows two rows, with a-1 first.
		addresses.add(Store.obj("addressId", "a-3", "customerId", "c-2", "name", "李四", "mobile", "13900000002",
				"province", "北京", "city", "北京市", "address", "长安街3号", "zip", "100000"));
	}

	static ListView listed(AddressActivity a, int rows) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.lvAddress);
		// The rows arrive from a request, so the helper waits for the adapter count instead of
		// reading it at once.
		WithServer.until(rows + " addresses", () -> lv.getAdapter().getCount() == rows);
		return lv;
	}

	/** Long-presses a row and taps an entry of the dialog it opens. */
	static void longPress(AddressActivity a, int position, int entry) throws Exception {
		// It always waits for two rows, so it fits only lists seeded by addAddresses.
		ListView lv = listed(a, 2);
		// Calls the long-click listener directly with no row view; the position alone picks the
		// address, and the dialog it opens holds the entries tapped by id.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(entry).performClick();
	}

	@Test
	public void listAddresses() throws Exception {
		addAddresses();
		Intent intent = new Intent().putExtra("user", TempUser.getUser());
		// My Centre gets the logged-in user as its extra.
		MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class, intent).setup().get();
		center.findViewById(R.id.RelativeLayoutAddress).performClick();
		AddressActivity a = next(center, AddressActivity.class);
		ListView lv = listed(a, 2);
		// A row the adapter builds for position 0, the a-1 record; each label includes its prefix.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("姓名: 张三|地址: 中山路1号|区域: 浙江 宁波市|邮编： 315000|电话： 13800000001",
				text(row, R.id.TextView04) + "|" + text(row, R.id.TextView03) + "|" + text(row, R.id.TextView02) + "|"
						+ text(row, R.id.TextView01) + "|" + text(row, R.id.textmoblie));
	}

	@Test
	public void chooseAnAddressForTheOrder() throws Exception {
		addAddresses();
		// SureOrderActivity opens the list in "setting" mode; a tap chooses
		AddressActivity a = Robolectric.buildActivity(AddressActivity.class, new Intent().putExtra("setting", "setting"))
				.setup().get();
		ListView lv = listed(a, 2);
		// In setting mode a tap stores the chosen address in address_info and returns to the order
		// screen.
		lv.performItemClick(null, 0, 0);
		SharedPreferences chosen = a.getSharedPreferences("address_info", 0);
		assertEquals("a-1 张三 宁波市 中山路1号 315000", chosen.getString("addressId", "") + " " + chosen.getString("name", "")
				+ " " + chosen.getString("city", "") + " " + chosen.getString("address", "") + " " + chosen.getString("zip", ""));
		assertEquals(SureOrderActivity.class.getName(), next(a));
		// or a long press, then 设为默认地址
		a = Robolectric.buildActivity(AddressActivity.class).setup().get();
		// Position 1 is a-2, and choosing it overwrites the earlier choice in address_info.
		longPress(a, 1, R.id.linearSheZhi);
		assertEquals("a-2 南京路2号", chosen.getString("addressId", "") + " " + chosen.getString("address", ""));
		assertEquals(SureOrderActivity.class.getName(), next(a));
	}

	@Test
	public void addAnAddress() throws Exception {
		ActivityController<AddressActivity> list = Robolectric.buildActivity(AddressActivity.class).setup();
		// With no stored addresses the list screen only shows a toast.
		WithServer.until("the empty list", () -> "您还没有添加地址！".equals(ShadowToast.getTextOfLatestToast()));
		list.get().findViewById(R.id.relativeLayoutAddress).performClick();
		EditAddressActivity edit = next(list.get(), EditAddressActivity.class);
		Spinner province = (Spinner) edit.findViewById(R.id.spinnerProvide);
		Spinner city = (Spinner) edit.findViewById(R.id.spinnerCity);
		WithServer.until("the cities", () -> city.getCount() > 0);
		// Saving a blank form is refused on the device.
		assertEquals("编辑地址信息不能为空！", toastAfter(edit, R.id.butSave));
		// Position 3 is 广东; the wait ends when its cities have loaded, with 深圳市 at position 1.
		province.setSelection(3);
		WithServer.until("the cities of 广东", () -> "深圳市".equals(city.getItemAtPosition(1)));
		city.setSelection(1);
		type(edit, R.id.editName, "王五");
		type(edit, R.id.EditTel, "13700000003");
		type(edit, R.id.EditAddress, "深南大道4号");
		// The zip code is typed into editMaiol.
		type(edit, R.id.editMaiol, "518000");
		assertEquals("地址添加成功！", dialogAfter(edit, R.id.butSave));
		// The list was empty, so the new record is the first one; it carries the logged-in
		// customer.
		JSONObject added = addresses.get(0);
		assertEquals("c-1 王五 13700000003 广东 深圳市 深南大道4号 518000", added.getString("customerId") + " "
				+ added.getString("name") + " " + added.getString("mobile") + " " + added.getString("province") + " "
				+ added.getString("city") + " " + added.getString("address") + " " + added.getString("zip"));
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(edit.isFinishing());
		// Pausing and resuming the list screen makes it load again and show the new address.
		list.pause().resume();
		listed(list.get(), 1);
	}

	@Test
	public void editAnAddress() throws Exception {
		addAddresses();
		AddressActivity a = Robolectric.buildActivity(AddressActivity.class).setup().get();
		// Position 0 is a-1; its edit entry opens the form filled from that record.
		longPress(a, 0, R.id.linearUpdate);
		EditAddressActivity edit = next(a, EditAddressActivity.class);
		Spinner city = (Spinner) edit.findViewById(R.id.spinnerCity);
		// The saved province and city are selected only after the city list loads, so the test
		// waits on the city.
		WithServer.until("the saved city", () -> "宁波市".equals(city.getSelectedItem()));
		assertEquals("浙江", ((Spinner) edit.findViewById(R.id.spinnerProvide)).getSelectedItem());
		assertEquals("中山路1号", text(edit, R.id.EditAddress));
		type(edit, R.id.EditAddress, "中山路10号");
		assertEquals("地址修改成功！", dialogAfter(edit, R.id.butSave));
		// There are still three records: editing replaced a-1 in place rather than adding one.
		assertEquals(3, addresses.size());
		assertEquals("中山路10号 宁波市", addresses.get(0).getString("address") + " " + addresses.get(0).getString("city"));
	}

	@Test
	public void deleteAnAddress() throws Exception {
		addAddresses();
		AddressActivity a = Robolectric.buildActivity(AddressActivity.class).setup().get();
		// Deleting position 0 removes a-1 from the store and from the shown list, while the other
		// customer's a-3 stays.
		longPress(a, 0, R.id.linearDelete);
		WithServer.until("the reply", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ((ListView) a.findViewById(R.id.lvAddress)).getAdapter().getCount());
		assertEquals("a-2 a-3", addresses.get(0).getString("addressId") + " " + addresses.get(1).getString("addressId"));
	}
}
