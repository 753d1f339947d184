/*
 * List adapter for study stages. Each row shows a Purchase's name, and a tap opens
 * UniversityDetail_Act with that Purchase's id under "selectId".
 */
package two.sy.lovehome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sy.lovehome.R;

import java.util.List;

import two.sy.lovehome.activity.UniversityDetail_Act;
import two.sy.lovehome.entity.Purchase;

/**
 * 装修大学堂的阶段列表，点击一行打开该阶段的课程和测试
 */
public class UniversityMainAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Purchase> purchases;
	public UniversityMainAdapter(Context context, List<Purchase> purchases){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.purchases = purchases;
	}
	@Override
	public int getCount() {
		return purchases.size();
	}

	@Override
	public Object getItem(int position) {
		return purchases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// The row layout's root must be a TextView, because the row itself is cast to TextView
			// below.
			convertView = inflater.inflate(R.layout.item_universitymain, parent, false);
		}
		// Declared final so the click listener captures this position's Purchase.
		final Purchase bean = purchases.get(position);
		((TextView) convertView).setText(bean.getName());
		// 行被复用，所以每次绑定都换成这一行的阶段
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is started from the Context given to the adapter.
				Intent intent = new Intent(context, UniversityDetail_Act.class);
				intent.putExtra("selectId", bean.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
