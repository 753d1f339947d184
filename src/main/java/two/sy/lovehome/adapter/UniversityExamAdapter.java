/*
 * Exam list adapter. Each row shows a Question's text and a yes/no RadioGroup, and row 0 uses a
 * layout that also shows the exam title. Answers are written onto the Question objects themselves,
 * so the caller reads them from the same list it passed in. Recycled rows are re-synced from those
 * objects on every bind.
 */
package two.sy.lovehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sy.lovehome.R;

import java.util.List;

import two.sy.lovehome.entity.Question;

/**
 * 装修问答的试题列表：第一行带试题标题，每题选"对"或"错"，所选答案写回 Question，
 * 提交时由 UniversityExam_Act 拼成 "id_答案"
 */
public class UniversityExamAdapter extends BaseAdapter {
	/** 对 = "A"，错 = "B"；"" 表示还没作答 */
	public static final String ANSWER_YES = "A";
	public static final String ANSWER_NO = "B";

	private LayoutInflater inflater;
	private List<Question> questions;
	private String title;
	public UniversityExamAdapter(Context context, List<Question> questions, String title){
		this.inflater = LayoutInflater.from(context);
		this.questions = questions;
		this.title = title;
	}
	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep the title row and the normal rows from being recycled into each
		// other; getItemViewType must pick the same layout that getView inflates.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v = null;
		if(convertView == null){
			// This choice matches getItemViewType, so a recycled convertView always has the layout
			// this position needs.
			convertView = inflater.inflate(position == 0 ? R.layout.item_universityexam_top
					: R.layout.item_universityexam, parent, false);
			v = new ViewHolder();
			v.title = (TextView) convertView.findViewById(R.id.tv_unTitle);
			v.question = (TextView) convertView.findViewById(R.id.unText_item);
			v.answer = (RadioGroup) convertView.findViewById(R.id.radioGroup_answer);
			convertView.setTag(v);
		}else{
			v = (ViewHolder) convertView.getTag();
		}
		if(position == 0){
			// Only row 0's layout is given the title text.
			v.title.setText(title);
		}
		final Question bean = questions.get(position);
		v.question.setText(bean.getTitle());
		// 复用的行先去掉旧监听，再按这一题已选的答案勾选
		v.answer.setOnCheckedChangeListener(null);
		// check() fires the listener, which is why the old one was removed first. Left in place,
		// that listener belongs to the question the row showed before, and it would receive this
		// question's answer.
		if(ANSWER_YES.equals(bean.getAnswer())){
			v.answer.check(R.id.radio_yes);
		}else if(ANSWER_NO.equals(bean.getAnswer())){
			v.answer.check(R.id.radio_no);
		}else{
			// clearCheck reports -1, which the listener ignores, so an unanswered question keeps
			// its empty answer.
			v.answer.clearCheck();
		}
		// The listener captures this row's Question, so a tap changes only that question.
		v.answer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.radio_yes){
					bean.setAnswer(ANSWER_YES);
				}else if(checkedId == R.id.radio_no){
					bean.setAnswer(ANSWER_NO);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder{
		private TextView title;
		private TextView question;
		private RadioGroup answer;
	}
}
