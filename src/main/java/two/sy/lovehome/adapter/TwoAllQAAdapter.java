/*
 * Binds a list of Comment objects to list rows, each showing question text, answer text and
 * creation time. getView inflates item_q_a only for a new row, caches its child views in a
 * ViewHolder stored as the view tag, then rebinds every field, hiding the answer area and its
 * divider line when the answer is empty.
 */
package two.sy.lovehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sy.lovehome.R;

import java.util.List;

import two.sy.lovehome.entity.Comment;

public class TwoAllQAAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so later changes to the caller's list show only after the
	 * list view is told the data changed.
	 */
	private List<Comment>  comments;
	public TwoAllQAAdapter(Context context,List<Comment> comments){
		this.inflater = LayoutInflater.from(context);
		this.comments = comments;
	}
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay with an item when the list is
		// reordered or shortened.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_q_a, parent,false);
			v = new ViewHolder();
			v.quetion = (TextView) convertView.findViewById(R.id.two_item_qustion_content);
			v.answer = (TextView) convertView.findViewById(R.id.two_item_qustion_answer);
			v.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
			v.answer_layout = (LinearLayout) convertView.findViewById(R.id.answer_layout);
			v.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(v);
		}else{
			v = (ViewHolder) convertView.getTag();
		}
		
		Comment bean = comments.get(position);
		
		v.quetion.setText("");
		v.answer.setText("");
		v.quetion.setText(bean.getContent());
		v.answer.setText(bean.getAnswer());
		v.tv_time.setText(bean.getCreateTime());
		// Both branches set visibility because a recycled row keeps the state of the item it
		// showed before; setting only GONE would leave later answered items hidden.
		if(bean.getAnswer().equals("")){
			v.answer_layout.setVisibility(View.GONE);
			v.iv_line.setVisibility(View.GONE);
		}else{
			v.answer_layout.setVisibility(View.VISIBLE);
			v.iv_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	

	/**
	 * Caches the view lookups so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder{
		private TextView quetion;
		private TextView answer;
		private ImageView iv_line;
		private LinearLayout answer_layout;
		private TextView tv_time;
	}
}
