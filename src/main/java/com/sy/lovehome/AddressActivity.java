/*
 * Shows the signed-in customer's saved delivery addresses in a list and lets them pick, edit,
 * delete or add one. onResume starts a background fetch, and myHandler receives the result on the
 * main thread, fills listAddress and attaches MyBaseAdapter. A long press stores the row in
 * location and opens AddressDialog. The dialog's listener then either sets that address for the
 * order, opens it for editing, or starts a delete whose result also comes back through myHandler.
 * Choosing an address copies its fields into the address_info preferences and hands it to
 * SureOrderActivity through the intent and bundle b inherited from BaseActivity.
 */
package com.sy.lovehome;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.dialog.AddressDialog;
import com.sy.lovehome.dialog.OnDialogListeren;
import com.sy.lovehome.download.AddressCheckDownLoad;
import com.sy.lovehome.download.EditAddressDwonLoad;
import com.sy.lovehome.entity.Address;
import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.Helper;

import java.util.ArrayList;
import java.util.List;

// 收货地址
public class AddressActivity extends BaseActivity {
	
	ListView lvAddress;
	MyBaseAdapter myBaseAdapter;
	AddressDialog addressDialog;
	SharedPreferences user_info;
	SharedPreferences address_info;
	private ProgressDialog dialog = null;
	LinearLayout linearLayout4;
	RelativeLayout relativeLayoutAddress;
	/**
	 * Replaced wholesale by the fetch result in myHandler. The adapter reads this field on every
	 * call, so a new adapter is attached after each non-empty reload.
	 */
	List<Address> listAddress = new ArrayList<Address>();
	Address address = new Address();
	Users user = new Users();
	/**
	 * Row index of the last long press. The dialog actions and the delete result all read it, so
	 * it must still point at the same row when message 3 arrives.
	 */
	int location;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, because BaseActivity.onCreate looks up the bottom bar
		// views inside the content view.
		setContentView(R.layout.address);
		super.onCreate(savedInstanceState);
		// This class declares its own user_info field, which hides the one BaseActivity sets, so
		// it is assigned again here.
		user_info = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
		this.linearLayout4= (LinearLayout) this.findViewById(R.id.linearLayout4);
		this.relativeLayoutAddress= (RelativeLayout) this.findViewById(R.id.relativeLayoutAddress);
		dialog = new ProgressDialog(this);   
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);   
		dialog.setCancelable(true);   
		lvAddress = (ListView) this.findViewById(R.id.lvAddress);
		lvAddress.setCacheColorHint(0);		
		lvAddress.setDivider(null);
		addressDialog = new AddressDialog(AddressActivity.this, R.style.CustomDialogStyle);
		addressDialog.setCanceledOnTouchOutside(true);  
		OnDialogListeren onDialogListeren = new OnDialogListeren() {
			
			@Override
			public void setTextViewContent(Dialog d, View v) {
				
			}
			
			@Override
			public void OnClick(Dialog d, View v, int location1,
					boolean isSelect, Object simple) {
				if (d instanceof AddressDialog) {
					switch (v.getId()) {
					case R.id.linearSheZhi:
						addressDialog.dismiss();
						// The row is picked by location, set by the long press that opened the
						// dialog, not by the listener's location1 argument.
						Address address1 = listAddress.get(location);
						System.out.println("邮编========》" + address1.getZip());
						// Writes the same seven keys as the tap-to-select path below, so keep both
						// in step if the fields change.
						address_info = getSharedPreferences("address_info", Activity.MODE_PRIVATE);
						Editor ed = address_info.edit(); 
						ed.putString("zip", address1.getZip()); 
						ed.putString("mobile", address1.getMobile());
						ed.putString("address", address1.getAddress());
						ed.putString("name", address1.getName());
						ed.putString("province", address1.getProvince());
						ed.putString("addressId", address1.getAddressId());
						ed.putString("city", address1.getCity());
						ed.commit();
						intent.setClass(AddressActivity.this, SureOrderActivity.class);
						b.putSerializable("address", listAddress.get(location));
						// Empties the select flag carried in b, so it no longer reads "setting" on
						// the screen opened next.
						b.putString("setting", "");
						intent.putExtras(b);
						startActivity(intent);
						overridePendingTransition(0, 0);
						// Finishing removes the address list, so going back from the order screen
						// does not return here.
						finish();
						break;
					case R.id.linearUpdate:
						addressDialog.dismiss();
						// Edit does not finish this activity, and onResume reloads the list when
						// the user comes back, so the change shows.
						b.putSerializable("address", listAddress.get(location));
						intent.putExtras(b);
						intent.setClass(AddressActivity.this, EditAddressActivity.class);
						startActivity(intent);
						overridePendingTransition(0, 0);
						break;
					case R.id.linearDelete:
						addressDialog.dismiss();
						// Without a stored customerId nothing is sent and the progress dialog is
						// never shown.
						if (user_info != null) {
							String customerId = user_info.getString("customerId", null);
							if (customerId != null) {
							dialog.setMessage("正在删除地址,请稍候...");
							dialog.show();
							String cityid = listAddress.get(location).getAddressId();
							// Ten parameters for SetCommonAddress: customer, address id, the
							// action word, then seven empty slots that a delete leaves blank.
							String[] parm = { customerId, cityid,"delete","","","","","","","" };
							String strParmList = Helper.getString(parm);
							Object[] wsNames = { "type", "strFunction",
									"parmList" };
							Object[] wsValues = { "UserFactory",
									"SetCommonAddress", strParmList };
							Thread threadAddressCheckDownLoad = new Thread(
									new EditAddressDwonLoad(myHandler, wsNames,
											wsValues));
							// The outcome arrives in myHandler as message 3.
							threadAddressCheckDownLoad.start();
						}
						}
				break;
			}
			}
			}
		};
		addressDialog.setOnDialogListeren(onDialogListeren);
		
		lvAddress.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				location = position;
				address = listAddress.get(position);
				addressDialog.show();
				return true;
			}
		});
		lvAddress.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap picks an address only when the extras hold "setting". Otherwise taps do
				// nothing and only the long-press menu acts.
				String setting = b.getString("setting");
				
				if (setting != null && setting.equals("setting")) {
					Address address = listAddress.get(position);
					address_info = getSharedPreferences("address_info", Activity.MODE_PRIVATE);
					Editor ed = address_info.edit(); 
					ed.putString("zip", address.getZip()); 
					ed.putString("mobile", address.getMobile());
					ed.putString("address", address.getAddress());
					ed.putString("name", address.getName());
					ed.putString("province", address.getProvince());
					ed.putString("addressId", address.getAddressId());
					ed.putString("city", address.getCity());
					ed.commit();
					intent.setClass(AddressActivity.this, SureOrderActivity.class);
					b.putSerializable("address", listAddress.get(position));
					b.putString("setting", "");
					intent.putExtras(b);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				}
				
				
			}
		});
		// The add row opens EditAddressActivity with a null address, unlike the edit path, which
		// passes the chosen one.
		relativeLayoutAddress.setOnClickListener(myOnClickListener);
		
	}
	/**
	 * Passes straight through to Activity. Every call here uses 0, 0, which means no transition
	 * animation.
	 */
	public void overridePendingTransition(int enterAnim, int exitAnim)
	{
		super.overridePendingTransition(enterAnim, exitAnim);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-fetches on every resume, so additions and edits made in EditAddressActivity appear
		// when the user returns.
		if (user_info != null) {
			String customerId = user_info.getString("customerId", null);
			if (customerId != null) {
			dialog.show();
			String[] parm = { customerId };
			String strParmList = Helper.getString(parm);
			Object[] wsNames = { "type", "strFunction",
					"parmList" };
			Object[] wsValues = { "UserFactory",
					"GetCommonAddress", strParmList };
			Thread threadAddressCheckDownLoad = new Thread(
					new AddressCheckDownLoad(myHandler, wsNames,
							wsValues));
			threadAddressCheckDownLoad.start();
		}
		}
		// Sets the cart badge again here, only when the cart has items.
		tvShopingNum = (TextView) this.findViewById(R.id.tvShopingNum);
		listtemp = Helper.getShoppingCarEntity(this, "shoppingCar");
		if (listtemp.size()>0) {
			tvShopingNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shopiing));
			tvShopingNum.setText(listtemp.size()+"");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// After any pause the select flag is null, so coming back from, for example, the edit
		// screen turns tap-to-select off.
		b.putString("setting", null);
		intent.putExtras(b);
	}
	

	
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (msg.what) {
			case 1:
				// Message 1 carries no data; the list is read from a static getter on the
				// downloader class.
				listAddress = AddressCheckDownLoad.getlistAddressInfo();
					if (listAddress!=null&&listAddress.size()>0) {
						linearLayout4.setVisibility(View.VISIBLE);
						myBaseAdapter = new MyBaseAdapter();
						lvAddress.setAdapter(myBaseAdapter);
					}else {
						// On a null or empty result the list area is hidden and any earlier
						// adapter stays attached.
						linearLayout4.setVisibility(View.GONE);
						Toast.makeText(AddressActivity.this, "您还没有添加地址！", 2).show();
					}
				
				break;

			case 3:
				String state = data.getString("state");
				// State "0" means the delete was accepted. The row at location is then removed
				// locally and the list redrawn, without a reload.
				if (state!=null&&state.equals("0")) {
					Toast.makeText(AddressActivity.this, "删除成功！", 2).show();
					listAddress.remove(location);
					myBaseAdapter.notifyDataSetChanged();
				}else {
					Toast.makeText(AddressActivity.this, "删除失败！", 2).show();
				}
				break;

			}
			// Dismissed after every message, whichever case ran.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeLayoutAddress:
				b.putSerializable("address", null);
				intent.putExtras(b);
				intent.setClass(AddressActivity.this, EditAddressActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			break;
			default:
				break;
			}
		}
	};
	
	class MyBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listAddress.size();
		}

		@Override
		public Object getItem(int position) {
			// The click listeners index listAddress by position directly instead of going through
			// getItem or getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			v = LayoutInflater.from(AddressActivity.this).inflate(
					R.layout.address_item, null);
			TextView tvName=(TextView) v.findViewById(R.id.TextView04);
			tvName.setText("姓名: "+listAddress.get(position).getName());
			TextView tvAddress=(TextView) v.findViewById(R.id.TextView03);
			tvAddress.setText("地址: "+listAddress.get(position).getAddress());
			TextView tvProvince=(TextView) v.findViewById(R.id.TextView02);
			String trim = listAddress.get(position).getArea();
			// Example: area "Haidian" gives "province city Haidian" with no label. An area that is
			// null, blank or the text "null" gives "区域: province city".
			if (trim!=null&&trim.trim().toString().length()>0&&!trim.trim().toString().equals("null")) {
				tvProvince.setText(listAddress.get(position).getProvince()+" "+listAddress.get(position).getCity()+" "+listAddress.get(position).getArea());	
			}else {
				tvProvince.setText("区域: "+listAddress.get(position).getProvince()+" "+listAddress.get(position).getCity());
			}
			
			TextView tvZip=(TextView) v.findViewById(R.id.TextView01);
			tvZip.setText("邮编： "+listAddress.get(position).getZip());
			TextView textmoblie =(TextView) v.findViewById(R.id.textmoblie);
			// A mobile that is null or the text "null" hides the phone line. Any other value is
			// shown with its label.
			if (listAddress.get(position).getMobile()==null||listAddress.get(position).getMobile().equals("null")) {
				textmoblie.setVisibility(View.GONE);
				textmoblie.setText("");
			}else {
				textmoblie.setText("电话： "+listAddress.get(position).getMobile());
			}
			return v;
		}
	}

}
