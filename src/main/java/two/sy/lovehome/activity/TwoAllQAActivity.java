/*
 * Shows the project's online messages as a paged list, fetching one page at a time with a "load
 * more" footer button. onResume resets paging to page 1, clears the list and requests the first
 * page. The handler appends each returned page to comments, which the adapter displays.
 * flushListView then advances pageNum and removes the footer once the last page has arrived.
 * footFlag records whether the footer is currently detached so that onResume can put it back. The
 * header button opens the message submission screen.
 */
package two.sy.lovehome.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sy.lovehome.R;

import java.util.ArrayList;
import java.util.List;

import two.sy.lovehome.adapter.TwoAllQAAdapter;
import two.sy.lovehome.entity.Comment;
import two.sy.lovehome.entity.CommentInfo;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.GetCommentInfoThread;

/**
 * 在线留言列表页面Activity
 */
public class TwoAllQAActivity extends Two_BaseActivity implements OnClickListener {
	/**
	 * Message code passed to GetCommentInfoThread and matched in the handler; it must match for a
	 * reply to be processed.
	 */
	public static final int ALL_Q_A = 2;

	private ListView QaList;
	private TwoAllQAAdapter adapter;
	private Button bt;
	private ProgressBar pg;
	private ProgressDialog progress;
	private View moreView;
	private Toast toast = null;
	private List<Comment> comments = null;
	private List<Comment> commentstemp = null;
	private int lastItem = 0;
	private int totalPage = 1;
	private int pageSize = 10;
	/**
	 * Number of the next page to request; flushListView increments it after each page is shown.
	 */
	private int pageNum = 1;
	/**
	 * True while moreView is detached from the list, which prevents removing it twice and tells
	 * onResume to re-add it.
	 */
	private boolean footFlag = false;

	private Handler handler = new Handler() {
		// Runs on the UI thread for every reply and always dismisses the dialog first. State "0"
		// appends the page and reveals the footer button. State "1" detaches the footer, which
		// ends paging.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress.dismiss();
			if (msg.what == ALL_Q_A) {
				CommentInfo obj = (CommentInfo) msg.obj;
				if (obj.getState().equals("0")) {
					totalPage = obj.getTotalPage();
					// totalPage is refreshed on every reply, so flushListView compares pageNum
					// with the server's latest count.
					commentstemp = obj.getList();
					for (Comment d : commentstemp) {
						System.out.println("++++++");
						comments.add(d);
					}
					flushListView(comments);
					moreView.setVisibility(View.VISIBLE);
					bt.setVisibility(View.VISIBLE);
					pg.setVisibility(View.GONE);

				} else if (obj.getState().equals("1")) {
					QaList.removeFooterView(moreView);
					footFlag = true;
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_all_q_a, BottomType.bao);
		initHead("在线留言", "留言", this, false);
		initView();
	}

	protected void onResume() {
		super.onResume();
		// Starting again from page 1 with an empty list means returning from the submission screen
		// reloads every message, including a new one.
		pageNum = 1;
		if (footFlag) {
			QaList.addFooterView(moreView);
			footFlag = false;
		}
		comments.clear();
		adapter.notifyDataSetChanged();
		progress.show();
		new GetCommentInfoThread(handler, ALL_Q_A, Const.ProjectId, pageSize + "",
				"0", pageNum + "");
	}

	private void initView() {
		// Footer containing the load button and spinner; the click handler swaps the two while a
		// page is loading.
		moreView = getLayoutInflater().inflate(R.layout.moredata, null);
		bt = (Button) moreView.findViewById(R.id.bt_load);
		pg = (ProgressBar) moreView.findViewById(R.id.pg);
		// totalPage is still its initial 1 here, so the footer starts hidden until the first
		// successful reply makes it visible.
		if (totalPage == 1) {
			moreView.setVisibility(View.GONE);
		}
		QaList = (ListView) findViewById(R.id.two_q_a_list);
		comments = new ArrayList<Comment>();
		commentstemp = new ArrayList<Comment>();
		adapter = new TwoAllQAAdapter(this, comments);
		// The footer is added before setAdapter because older ListView versions reject
		// addFooterView after an adapter is set.
		QaList.addFooterView(moreView);
		QaList.setAdapter(adapter);
		
		progress = new ProgressDialog(this);
		progress.setMessage("请稍后...");

		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pg.setVisibility(View.VISIBLE);
				bt.setVisibility(View.GONE);
				progress.show();
				new GetCommentInfoThread(handler, ALL_Q_A, Const.ProjectId, pageSize + "",
						"0", pageNum + "");
			}
		});
	}

	/**
	 * For example, with totalPage 3 the first reply shows "第1页，总共3页" and sets pageNum to 2. The
	 * third reply finds pageNum equal to 3, removes the footer and leaves pageNum at 4.
	 */
	private void flushListView(List<Comment> page) {
		if (!footFlag && pageNum == totalPage) {
			QaList.removeFooterView(moreView);
			footFlag = true;
		}
		if (pageNum <= totalPage) {
			adapter.notifyDataSetChanged();
			Toast.makeText(this, "第" + pageNum++ + "页，总共" + totalPage + "页",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void showMsg(String msg) {
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.cancel();
			toast.setText(msg);
		}
		toast.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_right:// 跳转到"在线留言"界面
			Intent intent = new Intent(TwoAllQAActivity.this,
					TwoOnlineComment.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}
}
