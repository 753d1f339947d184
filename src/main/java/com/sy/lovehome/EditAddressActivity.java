/*
 * Edits a saved address, or adds a new one when no address is passed in, using linked province and
 * city spinners. onCreate requests the first region list through AddressJiLianDwonLoad. Selecting
 * a province requests that province's cities through the same class. The field single records
 * which list the next what 1 reply holds, because both replies arrive the same way. Saving checks
 * the fields and then sends SetCommonAddress through EditAddressDwonLoad. Its what 3 reply shows
 * an alert, and success closes the screen.
 */
package com.sy.lovehome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.sy.lovehome.download.AddressJiLianDwonLoad;
import com.sy.lovehome.download.EditAddressDwonLoad;
import com.sy.lovehome.entity.Address;
import com.sy.lovehome.entity.Location;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 地址编辑<br/>
 */
public class EditAddressActivity extends BaseActivity {

	EditText editName, EditTel, EditAddress, editMaiol;

	Button butSave;
	Spinner spinnerProvide, spinnerCity;

	SharedPreferences user_info;

	private ProgressDialog dialog = null;

	Address address = new Address();

	/**
	 * 1 means the pending region reply is the province list and 2 means it is a city list. It is
	 * set before each thread starts and read on the main thread in the handler.
	 */
	int single = 0;

	/**
	 * This holds the province list. Its order matches spinnerProvide's items, so a spinner
	 * position indexes it directly.
	 */
	List<Location> listLocation = new ArrayList<Location>();

	/**
	 * This holds the list shown in spinnerCity, filled from the second-level reply.
	 */
	List<Location> listLocationprovince = new ArrayList<Location>();

	/**
	 * The saved city and province names, set only in edit mode, choose the first selection in each
	 * spinner.
	 */
	String city = null;

	String province = null;

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();

			switch (msg.what) {
			case 1:
				if (single == 1) {
					listLocation = AddressJiLianDwonLoad
							.getlistLocationInfo();
					if (listLocation != null && listLocation.size() > 0) {
						ArrayAdapter<CharSequence> adapter;

						List<CharSequence> list = new ArrayList<CharSequence>();
						int j = 0;
						// The index of the last name matching the saved province is kept, and it
						// stays 0 when nothing matches. For names [A, B, C] and a province of " B
						// ", both sides are trimmed, so j is 1.
						for (int i = 0; i < listLocation.size(); i++) {
							list.add(listLocation.get(i).getName());
							// 选中已保存的省份
							if (province != null) {
								if (listLocation.get(i).getName().toString()
										.trim().equals(province.trim().toString())) {
									j = i;
								}
							}
						}
						adapter = new ArrayAdapter<CharSequence>(
								EditAddressActivity.this,
								android.R.layout.simple_spinner_item, list);

						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinnerProvide.setAdapter(adapter);
						// Setting the adapter and the selection triggers onItemSelected, which
						// then loads the cities for the chosen province.
						spinnerProvide.setSelection(j);
					}
				} else if (single == 2) {
					listLocationprovince = AddressJiLianDwonLoad
							.getlistLocationInfo();
					if (listLocationprovince != null
							&& listLocationprovince.size() > 0) {
						ArrayAdapter<CharSequence> adapter;

						List<CharSequence> list = new ArrayList<CharSequence>();
						int y = 0;
						for (int i = 0; i < listLocationprovince.size(); i++) {
							list.add(listLocationprovince.get(i).getName());
							// 读取城市
							if (city != null) {
								// The city is matched the same way as the province. When nothing
								// matches or there is no saved city, the first city is selected.
								if (listLocationprovince
										.get(i).getName().toString().trim()
										.equals(city.trim().toString())) {
									y = i;
								}
							}
						}
						adapter = new ArrayAdapter<CharSequence>(
								EditAddressActivity.this,
								android.R.layout.simple_spinner_item, list);

						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinnerCity.setAdapter(adapter);
						spinnerCity.setSelection(y);
					}
				}
				if (dialog != null) {
					dialog.dismiss();
				}
				break;

			case 3:
				String state = bundle.getString("state");
				AlertDialog.Builder buidler = new AlertDialog.Builder(
						EditAddressActivity.this);
				// State "0" is success. A non-null address means the screen was editing, so the
				// alert says modified instead of added, and both alerts close the screen on OK.
				if (state != null && state.equals("0")) {
					if (address != null) {
						buidler.setTitle("操作提示").setMessage("地址修改成功！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).create().show();
					} else {
						buidler.setTitle("操作提示").setMessage("地址添加成功！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).create().show();
					}
				} else {
					// On failure an alert appears only if the reply carries a message. Either way
					// the progress dialog is dismissed below.
					String message = bundle.getString("message");
					if (message != null) {
						buidler.setTitle("操作提示").setMessage(message)
								.setPositiveButton("确定", null).create()
								.show();
					}
				}
				break;
			default:
				break;
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.butSave:

				// Every text field must be non-blank and both spinners must have a selection
				// before anything is sent.
				if (editName.getText().toString().trim().length() == 0
						|| EditTel.getText().toString().trim().length() == 0
						|| EditAddress.getText().toString().trim()
								.length() == 0
						|| editMaiol.getText().toString().trim().length() == 0
						|| spinnerProvide.getSelectedItem() == null
						|| spinnerCity.getSelectedItem() == null) {
					Toast.makeText(EditAddressActivity.this, "编辑地址信息不能为空！",
							Toast.LENGTH_LONG).show();
				} else {

					// A passed-in address is sent as "modify" with its addressId. Otherwise it is
					// sent as "newAdd" with an empty id.
					if (address != null) {
						dialog.setMessage("正在修改数据,请稍候...");
						dialog.show();

						// The order is customerId, address id, action, province, city, street, an
						// empty slot, phone, the editMaiol text (filled from the zip when editing)
						// and name.
						String[] parmList = {
								user_info.getString("customerId", null),
								address.getAddressId(),
								"modify",
								spinnerProvide.getSelectedItem().toString()
										.trim(),
								spinnerCity.getSelectedItem().toString().trim(),
								EditAddress.getText().toString().trim(), "",
								EditTel.getText().toString().trim(),
								editMaiol.getText().toString().trim(),
								editName.getText().toString().trim()

						};
						String parms1 = Helper.getString(parmList);

						Object[] methodparms = { "type", "strFunction",
								"parmList" };
						Object[] parms = {
								"UserFactory",
								"SetCommonAddress",
								parms1 };

						new Thread(new EditAddressDwonLoad(myHandler,
								methodparms, parms)).start();

					} else {
						dialog.setMessage("正在添加数据,请稍候...");
						dialog.show();

						String[] parmList = {
								user_info.getString("customerId", null), "",
								"newAdd",
								spinnerProvide.getSelectedItem().toString()
										.trim(),
								spinnerCity.getSelectedItem().toString().trim(),
								EditAddress.getText().toString().trim(), "",
								EditTel.getText().toString().trim(),
								editMaiol.getText().toString().trim(),
								editName.getText().toString().trim()

						};
						String parms1 = Helper.getString(parmList);

						Object[] methodparms = { "type", "strFunction",
								"parmList" };
						Object[] parms = {
								"UserFactory",
								"SetCommonAddress",
								parms1 };

						new Thread(new EditAddressDwonLoad(myHandler,
								methodparms, parms)).start();

					}

				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.edit_address);
		super.onCreate(savedInstanceState);

		user_info = this.getSharedPreferences("user_info", 0);

		// When no address is passed in this is null, which puts the screen in add mode for saving
		// and for the success text.
		address = (Address) b.getSerializable("address");

		editName = (EditText) findViewById(R.id.editName);
		EditTel = (EditText) findViewById(R.id.EditTel);
		EditAddress = (EditText) findViewById(R.id.EditAddress);
		editMaiol = (EditText) findViewById(R.id.editMaiol);

		butSave = (Button) findViewById(R.id.butSave);

		spinnerProvide = (Spinner) findViewById(R.id.spinnerProvide);
		spinnerCity = (Spinner) findViewById(R.id.spinnerCity);

		if (address != null) {
			province = address.getProvince();
			city = address.getCity();
			editName.setText(address.getName());
			EditTel.setText(address.getMobile());
			EditAddress.setText(address.getAddress());
			editMaiol.setText(address.getZip());
		}

		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.show();

		// This is set before the thread starts, so the reply is read as the province list.
		single = 1;

		// The first request passes "0" as its region code, while later requests pass the selected
		// province's code.
		String[] parmList = { "0" };
		String parms1 = Helper.getString(parmList);

		Object[] methodparms = { "type", "strFunction", "parmList" };
		Object[] parms = { "BaseFactory", "GetRegion", parms1 };

		new Thread(new AddressJiLianDwonLoad(myHandler, methodparms, parms))
				.start();

		spinnerProvide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.setMessage("正在获取市,请稍候...");
				dialog.show();

				single = 2;
				// The position indexes listLocation because the province adapter was built from it
				// in the same order. single becomes 2, so the reply fills spinnerCity.
				String countryCode = listLocation.get(position).getCode();

				String[] parmList = { countryCode };
				String parms1 = Helper.getString(parmList);

				Object[] methodparms = { "type", "strFunction", "parmList" };
				Object[] parms = { "BaseFactory", "GetRegion", parms1 };

				new Thread(new AddressJiLianDwonLoad(myHandler, methodparms,
						parms)).start();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		butSave.setOnClickListener(myOnClickListener);
	}
}
