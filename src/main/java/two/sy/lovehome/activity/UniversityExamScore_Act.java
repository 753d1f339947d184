/*
 * Shows a test result. It reads the score, title, question id and purchase id from the intent
 * extras, then shows the percentage with a message chosen by score band. Next it loads questions
 * and articles for the same purchase id to offer as follow-ups; replies reach mHandler as what 200
 * for questions and what 100 for news or a failure. Any follow-up tap, and the retest or
 * more-tests button, opens the next screen and finishes this one, so result screens do not pile up
 * on the back stack.
 */
package two.sy.lovehome.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.R;

import java.io.Serializable;
import java.util.List;

import two.sy.lovehome.entity.News;
import two.sy.lovehome.entity.NewsInfo;
import two.sy.lovehome.entity.Question;
import two.sy.lovehome.entity.QuestionInfo;
import two.sy.lovehome.thread.GetNewsByPurchaseThread;
import two.sy.lovehome.thread.GetPurchaseQuestThread;

public class UniversityExamScore_Act extends Two_BaseActivity{
	private LinearLayout lay_study,lay_exam ;
	private String title;
	private String questionId;
	String purchaseid;
	TextView tv_title,tv_scroe,tv_body;
	
	private List<Question>   list;
	private List<News>newsList;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();
			switch (msg.what) {
			// On this screen news and request failures arrive on what 100 and questions on 200. Any
			// other what only closes the dialog.
			case 100:
				// On this screen, code 100 carries both the news reply and a network failure, so
				// any object that is not a NewsInfo is treated as a failure. The dialog has
				// already been dismissed above.
				if(!(msg.obj instanceof NewsInfo)){
					Toast.makeText(UniversityExamScore_Act.this, "网络连接失败", Toast.LENGTH_SHORT).show();
					break;
				}
				NewsInfo news=(NewsInfo) msg.obj;
				if(news.getState().equals("0")){
					newsList=news.getList();
					setNewsList();
				}else{
					Toast.makeText(UniversityExamScore_Act.this, news.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 200:
				// The cast expects every what 200 message to carry a QuestionInfo.
				QuestionInfo ques=(QuestionInfo) msg.obj;
				if(ques.getState().equals("0")){
					list=ques.getList();
					setQusetionList();
				}else{
					Toast.makeText(UniversityExamScore_Act.this, ques.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.act_universityscore, BottomType.bao);
		
		initHead("测试结果", "", null, false);
		findViews();
		
		// The score must be an integer string. Integer.parseInt throws NumberFormatException for
		// null or non-numeric text, and that would abort onCreate.
		String score =getIntent().getStringExtra("score");
		 title=getIntent().getStringExtra("title");
		 questionId=getIntent().getStringExtra("id");
		 // questionId and purchaseid are kept in fields because the button handler in onClick
		 // reuses them later.
		 purchaseid=getIntent().getStringExtra("purchaseid");
		setActionData(score,title);
	}

	private void setActionData(String score,String title) {
		tv_title.setText("题目:"+title);
       int scoreInt=Integer.parseInt(score);
		// The bands are below 60, 60 to 79, 80 to 89, and 90 and above. For example, a score of 75
		// fails the first test and passes score < 80, so it gets the second message. A score of 90
		// falls through to the last branch.
		if(scoreInt<60){
			tv_scroe.setText("亲的正确率为"+score+"%,需多努力哦!");
			tv_body.setText("根据您的测试情况，我们觉得你在家装方面的知识还比较匮乏，建议您可以去学知识频道学习更多的装修知识，早学早知道，避免家装留遗憾！");
		}else if(scoreInt<80){
			tv_scroe.setText("亲的正确率为"+score+"%,刚过及格线哦!");
			tv_body.setText("根据您的测试情况，我们觉得你在家装方面的知识了解一般，建议您可以去学知识频道学习更多的装修知识，早学早知道，避免家装留遗憾！");
		}else if(scoreInt<90){
			tv_scroe.setText("亲的正确率为"+score+"%,很不错呦!");
			tv_body.setText("根据您的测试情况，我们觉得你在家装方面的知识已有一定的了解，建议您可以去学知识频道学习更完善的装修知识，早学早知道，避免家装留遗憾！");
		}else{
			tv_scroe.setText("亲的正确率为"+score+"%,超棒的!");
			tv_body.setText("根据您的测试情况，我们觉得你在家装方面的知识已经相当了解，建议您可以去家装案例频道欣赏纷繁的样板房推荐，相信你也能打造出一套专属于你的！");
		}
		// The follow-up requests start only after the result text is filled in, and the dialog
		// covers the wait for them.
		showProgressDialog();
		new GetPurchaseQuestThread(mHandler, 200, purchaseid,"6");
		new GetNewsByPurchaseThread(mHandler, 100, purchaseid,"6");
	}

	private void findViews() {
		tv_title=(TextView) findViewById(R.id.tv_scroe_title);
		tv_scroe=(TextView) findViewById(R.id.tv_score_result);
		tv_body=(TextView) findViewById(R.id.tv_score_body);
		lay_exam = (LinearLayout) findViewById(R.id.two_layExam);
		lay_study = (LinearLayout) findViewById(R.id.two_layStudy);
	}
	protected void setNewsList() {
		// This rebuilds the article rows the same way the detail screen does, but it does not
		// change the container's visibility, so the layout's setting applies.
		int count=newsList.size();
		lay_study.removeAllViews();
		for (int i = 0; i < count; i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.item_universitydetail, null);
			TextView tv_examItem = (TextView) view
					.findViewById(R.id.two_itemtext);
			View line=view.findViewById(R.id.two_line);
			tv_examItem.setText(newsList.get(i).getTitle());
			lay_study.addView(view, i);
			if(i==count-1){
				line.setVisibility(View.GONE);
			}
			onListener(view,i,1);
		}
	}

	protected void setQusetionList() {
		int count=list.size();
		lay_exam.removeAllViews();
		for (int i = 0; i < count; i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.item_universitydetail, null);
			TextView tv_examItem = (TextView) view
					.findViewById(R.id.two_itemtext);
			View line=view.findViewById(R.id.two_line);
			tv_examItem.setText(list.get(i).getTitle());
			lay_exam.addView(view, i);
			if(i==count-1){
				line.setVisibility(View.GONE);
			}
			onListener(view, i, 2);
		}
	}
	
	public void onListener(View view, final int i, final int what) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (what == 1) {
					newsList.get(i).getId();
					Intent intent = new Intent(UniversityExamScore_Act.this,
							UniversityStudy_Act.class);
					intent.putExtra("list",(Serializable)newsList);
					intent.putExtra("position",i);
					startActivity(intent);
					// Finishing after the start means that pressing back from the next screen
					// skips this result screen.
					finish();
				} else if (what == 2) {
					String purchaseId = list.get(i).getId();
					Intent intent = new Intent(UniversityExamScore_Act.this,
							UniversityExam_Act.class);
					intent.putExtra("id", purchaseId);
					intent.putExtra("title", list.get(i).getTitle());
					startActivity(intent);
					finish();
				}
			}
		});
	}

	/**
	 * This is matched by view id. Retest reopens the same exam with the original question id and
	 * title. More tests opens the detail screen with purchaseid under "selectId", the extra that
	 * the detail screen reads.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_reTest:
			Intent intent_re=new Intent(this,UniversityExam_Act.class);
			intent_re.putExtra("id", questionId);
			intent_re.putExtra("title", title);
			startActivity(intent_re);
			finish();
			break;
		case R.id.btn_moreTest:
			Intent intent=new Intent(this,UniversityDetail_Act.class);
			intent.putExtra("selectId", purchaseid);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		
	}
}
