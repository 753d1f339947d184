/*
 * Binds Remind objects to rows from a caller-chosen layout, showing a start date, the content and
 * a delete icon. Rows are recycled through a ViewHandler tag. Each bind reformats the begin time
 * from yyyy-MM-dd into a year-month-day pattern with Chinese unit characters, and shows a fixed
 * message when parsing fails. The one click listener passed in is attached to every delete icon,
 * and each icon carries its row position as a tag.
 */
package two.sy.lovehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.lovehome.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import two.sy.lovehome.entity.Remind;

public class TwoMyRemindCurrentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Remind>   reminds;
	/**
	 * Must name a layout holding the three view ids looked up in getView, or those lookups return
	 * null.
	 */
	private int layoutId;
	private View.OnClickListener click;
	public TwoMyRemindCurrentAdapter(Context context, List<Remind> reminds, int layoutId, View.OnClickListener click){
		this.inflater = LayoutInflater.from(context);
		this.reminds = reminds;
		this.layoutId = layoutId;
		this.click = click;
	}
	@Override
	public int getCount() {
		return reminds.size();
	}

	@Override
	public Object getItem(int position) {
		return reminds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup root) {
		ViewHandler v = null;
		if(convertView == null){
			convertView = inflater.inflate(layoutId, root, false);
			v = new ViewHandler();
			v.time = (TextView) convertView.findViewById(R.id.two_remind_current_time);
			v.content = (TextView) convertView.findViewById(R.id.two_my_remind_current_content);
			v.delete = (ImageView) convertView.findViewById(R.id.two_my_remind_delete);
			convertView.setTag(v);
		}else{
			v = (ViewHandler) convertView.getTag();
		}
		
		Remind bean = reminds.get(position);
		v.time.setText("");
		Date date = null;
		SimpleDateFormat format = null;
		try {
			format  = new SimpleDateFormat("yyyy-MM-dd");
			// DateFormat.parse reads from the start of the text and ignores anything after a
			// complete date, so a begin time with a trailing time part still parses; text that
			// does not start with a valid date throws, leaving date null.
			date = format.parse(bean.getBegintime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(date != null){
			format = new SimpleDateFormat("yyyy年MM月dd日");
			v.time.setText(format.format(date));
		}else{
			v.time.setText("日期格式有误");
		}
		v.content.setText("");
		v.content.setText(bean.getContent());
		// The position tag is set again on every bind because a recycled icon keeps the tag of its
		// previous row; it lets the shared listener tell rows apart.
		v.delete.setTag(position);
		v.delete.setOnClickListener(click);
		return convertView;
	}
	
	private class ViewHandler{
		private TextView time;
		private TextView content;
		private ImageView delete;
	}
}
