/*
 * Lists rebate providers for the city name saved in the "city_info" preferences and lets the user
 * narrow that list by keyword. onCreate and the search button each start a FanlieListDwonLoad
 * thread that reports back to myHandler. On message 1, myHandler reads the static result list and
 * rebuilds listFanlieList, rowViews and the adapter. listFanlieList is shared by the adapter and
 * the item-click listener. Tapping a row opens FanLieDetailActivity with the row's name, id and
 * address when TempUser holds a user, and otherwise opens LoginActivity.
 */
package com.sy.lovehome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.download.FanlieListDwonLoad;
import com.sy.lovehome.entity.FanlieList;
import com.sy.lovehome.hepler.DifferentLogin;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FanLieActivity  extends BaseActivity{

	/**
	 * Shown when a load or search starts; myHandler dismisses it whenever any message arrives.
	 */
	private ProgressDialog dialog = null;
	AutoCompleteTextView autoSearch;
	Button ivSearch;
	ListView lvFanlie;
	LinearLayout linearLayoutQiDai;
	/**
	 * The adapter and the click listener both index this list by position. The handler therefore
	 * replaces it whole and rebuilds its views, so a tapped position always matches the row shown.
	 */
	List<FanlieList> listFanlieList =new ArrayList<FanlieList>();
	//按位置缓存的列表行视图
	public Map<Integer, View> rowViews = new HashMap<Integer, View>();
	MyBaseAdapter myBaseAdapter;
	SharedPreferences city;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fanlie);
		super.onCreate(savedInstanceState);	
		city=getSharedPreferences("city_info", MODE_PRIVATE);
		linearLayoutQiDai=(LinearLayout)findViewById(R.id.linearLayoutQiDai);
		autoSearch = (AutoCompleteTextView)findViewById(R.id.autoSearch);
		ivSearch = (Button)findViewById(R.id.ivSearch);
		lvFanlie = (ListView)findViewById(R.id.lvFanlie);
		// A cache color hint of 0 (transparent) and a null divider give the list no scroll tint
		// and no separators.
		lvFanlie.setCacheColorHint(0);
		lvFanlie.setDivider(null);
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);		
		// The dialog is shown even when no city name is saved. In that case no request starts, and
		// the dialog stays up until the user cancels it.
		dialog.show();
		ivSearch.setOnClickListener(myOnClickListener);
		lvFanlie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				
			// Only a logged-in user reaches the detail screen; everyone else is sent to the login
			// screen.
			if(TempUser.getUser()!=null){			
				// The row's data comes from listFanlieList at the tapped position, so this list
				// must be the one the adapter is showing.
				b.putString("name", listFanlieList.get(position).getName());	
				b.putString("fanlieid", listFanlieList.get(position).getId());
				b.putString("fanlieAdd", listFanlieList.get(position).getAddress());
				
				intent.putExtras(b);	
				intent.setClass(FanLieActivity.this, FanLieDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(intent);
				//去掉跳转动画
				
				overridePendingTransition(0, 0);
			}else{	
			//需要登陆
				DifferentLogin.setLoginNum(6);
				intent.setClass(FanLieActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(intent);
				//去掉跳转动画
				overridePendingTransition(0, 0);
			}
			}
		});
		// Loads only when a city name is saved. This is the same two-field request the search
		// button sends, but with an empty keyword slot.
		if(city!=null&&city.getString("cityname", null)!=null){
			String[] fields ={"",city.getString("cityname", null)};
			String parms1 = Helper.getString(fields);
			// The names and values are paired by index: type is RebateFactory, strFunction is
			// GetProviderList, and parmList is the joined fields.
			Object[] methodparms ={"type","strFunction","parmList"};
			Object[] parms = {"RebateFactory","GetProviderList",parms1};
			new Thread(new FanlieListDwonLoad(myHandler,methodparms,parms)).start();
			
			
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The badge is refreshed on every resume, so changes made on other screens show up. For
		// example, 3 cart entries show "3" over the cart icon, while a null or empty list clears
		// the icon and shows a blank.
		listtemp=Helper.getShoppingCarEntity(this, "shoppingCar");
		tvShopingNum=(TextView)findViewById(R.id.tvShopingNum);
		 if(listtemp!=null&&listtemp.size()>0){
			 tvShopingNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shopiing));
			 tvShopingNum.setText(listtemp.size()+"");
			 }else{
				 tvShopingNum.setBackgroundDrawable(null);
				 tvShopingNum.setText(" ");
			 }
	}

	
	Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				// The result is read from a static accessor on the download class, not from the
				// message.
				List<FanlieList> result = FanlieListDwonLoad.getlistFanlieListInfo();	
				
				// A non-empty result replaces the list, drops the cached rows and sets a new
				// adapter. An empty or null result empties the list and shows the
				// linearLayoutQiDai placeholder instead.
				if(result!=null&&result.size()>0){
					listFanlieList = result;
					
					// Cached rows are keyed by position, so they must be dropped; otherwise old
					// rows would reappear at the same positions.
					rowViews.clear();
					myBaseAdapter = new MyBaseAdapter();
					lvFanlie.setAdapter(myBaseAdapter);
					
				}else{
					listFanlieList = new ArrayList<FanlieList>();
					rowViews.clear();
					if(myBaseAdapter != null){
						myBaseAdapter.notifyDataSetChanged();
					}
					linearLayoutQiDai.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
			// Runs for every message, including unknown what codes, so the progress dialog never
			// outlives a reply.
			if(dialog != null){
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
		
	};
	
	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.ivSearch:
			
				// A keyword that is blank after trimming is rejected with a toast, and no request
				// is sent.
				if(autoSearch.getText().toString().trim().length()==0){
				Toast.makeText(FanLieActivity.this, "请输入搜索关键字!",Toast.LENGTH_LONG).show();
				return;
				}
				// Without a saved city name, the click does nothing beyond the keyword check.
				if(city!=null&&city.getString("cityname", null)!=null){
					dialog.setMessage("正在筛选,请稍候...");
					dialog.show();
				String[] fields =
					{autoSearch.getText().toString().trim(),city.getString("cityname", null)};			
				
				String parms1 = Helper.getString(fields);
				Object[] methodparms = {"type","strFunction","parmList"};
				Object[] parms = {"RebateFactory","GetProviderList",parms1};				
				new Thread(new FanlieListDwonLoad(myHandler,methodparms,parms)).start();
				}
				break;

			default:
				break;
			}
		}
		
	};
	
	
	class MyBaseAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			
			return listFanlieList.size();
		}

		@Override
		public Object getItem(int position) {
			
			return listFanlieList.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			// Every item reports id 0; the click listener relies on position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored. Each position is inflated and filled once, then served from
			// rowViews until the handler clears the cache.
			View rowView = rowViews.get(position);
			if (rowView == null) {
				rowView = LayoutInflater.from(FanLieActivity.this).inflate(
						R.layout.fanlie_item, null);
				TextView tvName = (TextView)rowView.findViewById(R.id.tvName);
				tvName.setText(listFanlieList.get(position).getName());
				TextView tvAddress = (TextView)rowView.findViewById(R.id.tvAddress);
				tvAddress.setText(listFanlieList.get(position).getAddress());
				rowViews.put(position, rowView);
			}

			return rowView;
		}

	}
}
