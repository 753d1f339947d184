/*
 * Shows the list of lessons fetched from the server. onCreate starts GetProjectPurchaseThread
 * behind a progress dialog, and its reply reaches myHandler. On state "0" the handler stores the
 * list and binds a new UniversityMainAdapter; otherwise it shows the server's error message.
 */
package two.sy.lovehome.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.sy.lovehome.R;

import java.util.List;

import two.sy.lovehome.adapter.UniversityMainAdapter;
import two.sy.lovehome.entity.AllPuchaseInfo;
import two.sy.lovehome.entity.Purchase;
import two.sy.lovehome.thread.GetProjectPurchaseThread;

/**
 * 装修大学堂 listview列表展示界面
 */
public class UniversityMain_Act extends Two_BaseActivity {
	private ListView lv_university; //每一项的listview
	private List<Purchase> list; //从服务端获取的数据
	private UniversityMainAdapter adapter;
	private UniversityMain_Act mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.act_universitymain, Two_BaseActivity.BottomType.bao);
		initHead("装修大学堂", "", null, false);
		mActivity = this;		
		findViews();
		getListData();
	}

	/**
	 * A new adapter is built on each call, so the list view always shows the latest list.
	 */
	protected void setListData() {
		adapter = new UniversityMainAdapter(mActivity, list);
		lv_university.setAdapter(adapter);
		
	}

	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();
			// The handler ignores msg.what and reads obj as an AllPuchaseInfo for every message.
			AllPuchaseInfo sinfo = (AllPuchaseInfo) msg.obj;
			if (sinfo.getState().equals("0")) {
				list = sinfo.getList();
				Log.d("list.size---", list.size()+"aa");
				setListData();
			} else {
				Toast.makeText(mActivity, sinfo.getErrorMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	private void getListData() {
		showProgressDialog();
		new GetProjectPurchaseThread(myHandler, 200);
	}
	private void findViews() {
		lv_university = (ListView) findViewById(R.id.listView_unMain);
	}
	

}
