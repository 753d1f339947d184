/*
 * Shows one lesson: its title, date, lead, source and an HTML body with remote images. With an
 * "id" extra, the next button is hidden and the handler never shows the exam button. Otherwise the
 * lesson id comes from the "list" extra at "position". Every fetch goes through
 * GetNewsDetailThread, which replies to mHandler as message 100. The handler stores the reply in
 * news, which setNewsData, onClick and the body thread all read. The next button loads the
 * following lesson into this same screen, and the exam button opens UniversityExam_Act with the
 * question id and title.
 */
package two.sy.lovehome.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.R;

import java.net.URL;
import java.util.List;

import two.sy.lovehome.entity.News;
import two.sy.lovehome.thread.GetNewsDetailThread;

/**
 * 装修大学堂 装修知识详情界面
 */
public class UniversityStudy_Act extends Two_BaseActivity {
	/**
	 * True only when the screen was opened from a list; it decides whether the exam button may be
	 * shown.
	 */
	private boolean temp = true;
	private TextView tv_title;
	private TextView tv_body;
	private TextView tv_lead;
	private TextView tv_time;
	private TextView tv_from;
	private Button btn_next;
	private Button btn_test;

	private News news;
	private List<News> newsList;
	private int position;
	private String qusetionID;
	private ScrollView scrollView_stady;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.act_universitystudy, Two_BaseActivity.BottomType.bao);
		initHead("学习了解", "", null, false);

		findViews();
		showProgressDialog();
		// Whether the "id" extra is present picks which of the two modes the screen runs in.
		if (null != getIntent().getStringExtra("id")) {
			temp = false;
			qusetionID = getIntent().getStringExtra("id");
			btn_next.setVisibility(View.GONE);
			initHead("系统信息", "", null, false);
			new GetNewsDetailThread(mHandler, 100, qusetionID);
		} else {
			initHead("学习了解", "", null, false);
			// A missing list or an out-of-range position lands in the catch, which only prints the
			// trace; no request is sent, and the progress dialog stays open.
			try {
				// The position defaults to 0, the first entry of the list.
				position = getIntent().getIntExtra("position", 0);
				newsList = (List<News>) getIntent().getSerializableExtra("list");
				Log.v("list.size", newsList.size() + "..." + position + ".."
						+ newsList.get(position).getId());
				new GetNewsDetailThread(mHandler, 100, newsList.get(position)
						.getId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void findViews() {
		tv_title = (TextView) findViewById(R.id.tv_unTitle);
		tv_time = (TextView) findViewById(R.id.tv_two_untime);
		tv_lead = (TextView) findViewById(R.id.tv_two_unLead);
		tv_from = (TextView) findViewById(R.id.tv_two_unFrom);
		tv_body = (TextView) findViewById(R.id.tv_unbody);
		btn_next = (Button) findViewById(R.id.btn_tonext);
		btn_test = (Button) findViewById(R.id.btn_toexam);

		scrollView_stady = (ScrollView) findViewById(R.id.scrollView_stady);
	}

	protected void setNewsData() {
		tv_title.setText(news.getTitle());
		// A y of 0 scrolls the view back to the top when a new lesson is shown.
		scrollView_stady.scrollTo(-100, 0);
		// The body's images are fetched on a thread of its own; the text is set back on the main
		// thread, unless another lesson has been loaded by then.
		final News shown = news;
		new Thread() {
			public void run() {
				final Spanned body = Html.fromHtml(shown.getContent(), imgGetter, null);
				mHandler.post(new Runnable() {
					public void run() {
						if (news == shown) {
							tv_body.setText(body);
						}
					}
				});
			}
		}.start();
		// These fields are filled at once, before the body text comes back from its thread.
		tv_time.setText("时间：" + news.getDate());
		tv_lead.setText(news.getGuide());
		tv_from.setText("来源：" + news.getSource());
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();
			// A failed request sends an empty message 100, the same code as a reply; the lesson
			// shown stays, as on the score screen.
			if (msg.obj == null) {
				Toast.makeText(UniversityStudy_Act.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				return;
			}
			news = (News) msg.obj;
			// State "0" means success; any other state shows the server's error message but still
			// replaces news.
			if (news.getState().equals("0")) {
				setNewsData();
				// An empty question id, or the literal text "null", hides the exam button.
				if (news.getQuestid().equals("")
						|| news.getQuestid().equals("null")) {
					btn_test.setVisibility(View.GONE);
				} else {
					// When the screen was opened with an "id", the exam button is never made
					// visible here.
					if (temp)
						btn_test.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(UniversityStudy_Act.this,
						news.getErrorMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void onClick(View view) {
		final Intent intent;
		switch (view.getId()) {
		case R.id.btn_tonext:
			// An empty next id marks the last lesson, so the toast is shown and no request is
			// made.
			if (!"".equals(news.getNext())) {
				showProgressDialog();
				new GetNewsDetailThread(mHandler, 100, news.getNext());
			} else {
				Toast.makeText(UniversityStudy_Act.this, "当前已是最后一课",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_toexam:
			Log.v("questionId", news.getQuestid());
			// Only an empty id is checked here; "null" ids are kept out by the button staying
			// hidden.
			if (news.getQuestid().equals("")) {
				Toast.makeText(UniversityStudy_Act.this, "本课没有题目哦~",
						Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent(UniversityStudy_Act.this,
						UniversityExam_Act.class);
				intent.putExtra("id", news.getQuestid());
				intent.putExtra("title", news.getTitle());
				startActivity(intent);
				// This screen closes, so the exam replaces it in the back stack.
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Html.fromHtml calls this for each image in the body. It opens and reads the URL on the
	 * calling thread, the one that setNewsData starts. Any failure returns null for that image.
	 */
	Html.ImageGetter imgGetter = new Html.ImageGetter() {

		public Drawable getDrawable(String source) {

			Drawable drawable = null;

			URL url;

			try {

				url = new URL(source);

				drawable = Drawable.createFromStream(url.openStream(), ""); // 获取网上图片

				// Bounds are set to the image's own size; a drawable without bounds has zero size
				// and would not show.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),

				drawable.getIntrinsicHeight());

			} catch (Exception e) {

				return null;

			}

			return drawable;

		}

	};

}
