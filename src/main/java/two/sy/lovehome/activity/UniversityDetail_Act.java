/*
 * Lists study articles and exam questions for the id passed in the "selectId" extra, under the bao
 * tab. onCreate starts two background requests that both reply to mHandler: questions arrive as
 * what 200, news as what 1, and a network failure as what 100. A successful reply replaces the
 * matching list field and rebuilds that section's rows. Tapping a row opens either the study
 * reader at that article or the exam for that question.
 */
package two.sy.lovehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class UniversityDetail_Act extends Two_BaseActivity{
	
	private LinearLayout lay_study,lay_exam ;
	
	private Handler mHandler = new Handler(){
		
		// Runs on the main thread. Every message dismisses the dialog, so the first of the two
		// replies closes it while the other may still be loading. A state of "0" takes the success
		// path, and any other state shows the reply's error message.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();
			switch (msg.what) {
			case 1:
				NewsInfo news=(NewsInfo) msg.obj;
				if(news.getState().equals("0")){
					newsList=news.getList();
					setNewsList();
				}else{
					Toast.makeText(UniversityDetail_Act.this, news.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 200:
				QuestionInfo ques=(QuestionInfo) msg.obj;
				if(ques.getState().equals("0")){
					list=ques.getList();
					setQusetionList();
				}else{
					Toast.makeText(UniversityDetail_Act.this, ques.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 100:
				Toast.makeText(UniversityDetail_Act.this, "网速不给力，请重试加载", Toast.LENGTH_SHORT).show();
				dismissProgressDialog();
				break;
			default:
				break;
			}
		}
	};
	private List<Question>   list;
	private List<News>newsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.act_universitydetail, BottomType.bao);
		initHead("装修大学堂", "", null, false);
		String  purchaseid=getIntent().getStringExtra("selectId");
		Log.v("purchaseid", "purchaseid="+purchaseid);
		findViews();
		showProgressDialog();
		// The two replies can arrive in either order, because each one carries its own what code.
		new GetPurchaseQuestThread(mHandler, 200, purchaseid,"15");
		
		new GetNewsByPurchaseThread(mHandler, 1, purchaseid,"15");
	}
	protected void setNewsList() {
		// removeAllViews runs first so a repeated reply replaces the rows instead of adding more.
		// The last row hides its divider; with 3 articles, row i=2 loses its line. An empty list
		// leaves the section empty but visible.
		int count=newsList.size();
		lay_study.removeAllViews();
		lay_study.setVisibility(View.VISIBLE);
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
			// The code 1 makes a tap on this row open the study screen, and the code 2 below opens
			// the exam.
			onListener(view,i,1);
		}
		lay_study.setVisibility(View.VISIBLE);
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
		lay_exam.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The index is captured per row, but the list field is read at click time, so a newer reply
	 * would change what the index points at.
	 */
	public void onListener(View view, final int i, final int what) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (what == 1) {
					newsList.get(i).getId();
					Intent intent = new Intent(UniversityDetail_Act.this,
							UniversityStudy_Act.class);
					// The whole article list goes with the tapped index. The cast needs the
					// runtime list to be Serializable, or it throws ClassCastException.
					intent.putExtra("list",(Serializable)newsList);
					intent.putExtra("position",i);
					startActivity(intent);
				} else if (what == 2) {
					// The question's own id and title are sent as the "id" and "title" extras that
					// the exam screen reads.
					String purchaseId = list.get(i).getId();
					Intent intent = new Intent(UniversityDetail_Act.this,
							UniversityExam_Act.class);
					intent.putExtra("id", purchaseId);
					intent.putExtra("title", list.get(i).getTitle());
					startActivity(intent);
				}
			}
		});
	}
	
	private void findViews() {
		lay_exam = (LinearLayout) findViewById(R.id.two_layExam);
		lay_study = (LinearLayout) findViewById(R.id.two_layStudy);
	}

}
