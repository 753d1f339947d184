/*
 * Loads one question set for the "id" passed in the intent, shows it in a list, and sends the
 * answers when the header's right button is pressed. onCreate starts GetPurchaseQuestDetailThread,
 * whose reply reaches mHandler as message 1 and fills list and purchaseid. submitAnswer reads the
 * answers held in list and starts SubmitAnswerThread, whose reply comes back as message 200. On
 * success, the id, purchaseid and title kept here are passed on to UniversityExamScore_Act.
 */
package two.sy.lovehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.sy.lovehome.R;

import java.util.List;

import two.sy.lovehome.adapter.UniversityExamAdapter;
import two.sy.lovehome.entity.Question;
import two.sy.lovehome.entity.QuestionInfo;
import two.sy.lovehome.entity.SubmitAnswer;
import two.sy.lovehome.thread.GetPurchaseQuestDetailThread;
import two.sy.lovehome.thread.SubmitAnswerThread;

/**
 * 装修大学堂 试题界面
 */
public class UniversityExam_Act extends Two_BaseActivity implements View.OnClickListener{
	private UniversityExam_Act mAct;
	private String id;
	private String purchaseid;

	private ListView lv_question;
	private UniversityExamAdapter adapter;
	private List<Question> list;
	private SubmitAnswer subResult;
	private String titString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.act_universityexam, Two_BaseActivity.BottomType.bao);
		// This activity is passed as the header's listener, so presses of the "提交" button reach
		// onClick as btn_head_right.
		initHead("装修问答", "提交", UniversityExam_Act.this, false);
		mAct = UniversityExam_Act.this;
		
		findViews();
		
		id = (String) getIntent().getStringExtra("id");
		titString=(String) getIntent().getStringExtra("title");
		showProgressDialog();
		// The request reports to mHandler with code 1, and the progress dialog stays up until some
		// message arrives.
		new GetPurchaseQuestDetailThread(mHandler, 1, id);
	}

	private void findViews() {
		lv_question = (ListView) findViewById(R.id.lv_two_exam);
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed for every message code, whether the request succeeded or
			// failed.
			dismissProgressDialog();
			switch (msg.what) {
			case 100:
				Toast.makeText(UniversityExam_Act.this, "网速不给力，请重试加载",
						Toast.LENGTH_SHORT).show();
				dismissProgressDialog();
				break;
			case 1:
				QuestionInfo sinfo = (QuestionInfo) msg.obj;
				// State "0" means success; any other state shows the server's message and leaves
				// list and purchaseid as they were.
				if (sinfo.getState().equals("0")) {
					list = sinfo.getList();
					purchaseid = sinfo.getPurchaseid();
					adapter = new UniversityExamAdapter(UniversityExam_Act.this,
							list,titString);
					lv_question.setAdapter(adapter);
				} else {
					Toast.makeText(mAct, sinfo.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 200:
				subResult = (SubmitAnswer) msg.obj;
				// A null reply is dropped with no toast, after the dialog has already been closed.
				if (subResult == null) {
					break;
				}
				if (subResult.getState().equals("0")) {
					Log.v("subResult====", subResult.getScore());
					final Intent intent = new Intent(UniversityExam_Act.this,
							UniversityExamScore_Act.class);
					intent.putExtra("id", id);
					intent.putExtra("purchaseid",
							purchaseid);
					intent.putExtra("score", subResult.getScore());
					intent.putExtra("title", titString);
					UniversityExam_Act.this.startActivity(intent);
					// Finishing here means Back from the score screen does not return to the
					// answered exam.
					UniversityExam_Act.this.finish();
				} else {
					Toast.makeText(mAct, subResult.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Joins "id_answer" pairs with commas in list order; for example, question 7 answered "A" and
	 * question 9 answered "C" give "7_A,9_C". If any answer is empty, result is cleared and the
	 * loop stops, so nothing is sent.
	 */
	private void submitAnswer() {
		String result = "";
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Only the first pair goes without a leading comma; an empty first answer falls
				// through to the third branch.
				if(i==0 &&!list.get(i).getAnswer().equals("")){
					result += list.get(i).getId()+"_"+list.get(i).getAnswer();
				}else if(!list.get(i).getAnswer().equals("")){
					result += ","+list.get(i).getId()+"_"+list.get(i).getAnswer();
				}else{
					result="";
					Toast.makeText(mAct, "请填写完整答案!", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			Log.d("result===",result);
			if(!result.equals("")){				
				showProgressDialog();
				// The reply arrives at mHandler as message 200.
				new SubmitAnswerThread(mHandler, 200, id,
						result, "02d9df45-978b-4948-ad2f-9fbb0019cbc0");
			}
		}else{
			Toast.makeText(mAct, "没有需要提交的数据", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_right:
			this.submitAnswer();
			break;

		default:
			break;
		}
	}
}
