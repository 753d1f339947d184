/*
 * Builds a titled block of text rows by inflating layout_mode, showing an optional icon and
 * colored title, and adding one layout_item row per string with a divider image between rows. When
 * online is "1", a message icon that calls MessageListenerClick is shown. If there are also
 * exactly two items, the rows get question and answer icons and a ": " prefix. Row taps go to
 * ItemListener, and updateView rebuilds the whole content from a new list.
 */
package two.sy.lovehome.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.lovehome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 回话信息等封装 用来显示题目，解析,答案
 */
public class LayoutMode extends LinearLayout {
	private int titleRes;
	private String titleText;
	private int titleColor;
	private List<String> items;
	private String online = "";
	private MessageListenerClick ll;
	private ItemListener itemListener;

	public LayoutMode(Context context, int titleRes, String titleText,
			int titleColor, List<String> items) {
		super(context);
		this.titleRes = titleRes;
		this.titleText = titleText;
		this.titleColor = titleColor;
		this.items = items;
		// The fields must be assigned before initial() runs, because it reads all of them.
		View view = initial();
		addView(view);
	}

	public LayoutMode(Context context, int titleRes, String titleText,
			List<String> items) {
		super(context);
		this.titleRes = titleRes;
		this.titleText = titleText;
		this.titleColor = Color.BLACK;
		this.items = items;
		View view = initial();
		addView(view);
	}

	public LayoutMode(Context context, int titleRes, String titleText,
			List<String> items, String online) {
		super(context);
		this.titleRes = titleRes;
		this.titleText = titleText;
		this.titleColor = Color.BLACK;
		this.items = items;
		this.online = online;
		View view = initial();
		addView(view);
	}

	/**
	 * Builds no content; updateView must be called to fill this view.
	 */
	public LayoutMode(Context context) {
		super(context);
	}

	public MessageListenerClick getLl() {
		return ll;
	}

	public void setLl(MessageListenerClick ll) {
		this.ll = ll;
	}

	public ItemListener getItemListener() {
		return itemListener;
	}

	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	/**
	 * Listeners are read when a click happens, not when the view is built, so setLl and
	 * setItemListener can be called after construction.
	 */
	private View initial() {
		View view = inflate(getContext(), R.layout.layout_mode, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		ImageView title_icon = (ImageView) view.findViewById(R.id.title_icon);
		TextView title_text = (TextView) view.findViewById(R.id.title_text);
		ImageView iv_online = (ImageView) view.findViewById(R.id.iv_online);
		if ("1".equals(online)) {
			iv_online.setVisibility(View.VISIBLE);
			iv_online.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ll != null) {
						ll.OnMsgClick();
					}
				}
			});
		}
		LinearLayout item_layout = (LinearLayout) view
				.findViewById(R.id.item_layout);
		if (titleRes != 0) {
			title_icon.setImageResource(titleRes);
		} else {
			title_icon.setVisibility(View.GONE);
		}
		if (!titleText.equals("")) {
			title_text.setText(titleText);
			System.out.println("titleColor--->" + titleColor);
			title_text.setTextColor(titleColor);
		} else {
			title_text.setVisibility(View.GONE);
		}
		// A null or empty list is replaced by a single placeholder row saying that there is no
		// related information; this also replaces the items field.
		if (items == null || items.size() == 0) {
			items = new ArrayList<String>();
			items.add("没有相关信息");
		}
		for (int i = 0; i < items.size(); i++) {
			String ss = items.get(i);
			final RelativeLayout item = (RelativeLayout) inflate(getContext(),
					R.layout.layout_item, null);
			String text = "";

			if ("1".equals(online)) {
				if (items.size() == 2) {
					ImageView iv_icon = (ImageView) item
							.findViewById(R.id.iv_icon);
					ImageView iv_jian = (ImageView) item
							.findViewById(R.id.iv_jian);
					iv_icon.setVisibility(View.VISIBLE);
					iv_jian.setVisibility(View.GONE);
					text = ": ";
					if (i == 0) {

						iv_icon.setBackgroundResource(R.drawable.two_item_question);
					} else if (i == 1) {

						iv_icon.setBackgroundResource(R.drawable.two_item_answer);
					}
				}
			}
			TextView it = (TextView) item.findViewById(R.id.item);
			it.setSingleLine(true);
			it.setTextColor(0xff000000);
			it.setGravity(Gravity.CENTER_VERTICAL);
			// The row's index becomes its view id, so an ItemListener can get the position from
			// item.getId().
			item.setId(i);
			it.setText(text + ss);
			// 点击条目的方法使用
			OnClickListener listener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (itemListener != null) {
						itemListener.OnItemClick(LayoutMode.this, item);
					}
				}
			};
			item.setOnClickListener(listener);

			// A divider goes before every row except the first, so three items add five children
			// to item_layout.
			if (i != 0) {
				ImageView iv = new ImageView(this.getContext());
				iv.setImageResource(R.drawable.two_line_1);
				item_layout.addView(iv);
			}
			item_layout.addView(item);
		}
		return view;
	}

	public void updateView(List<String> list) {
		// Removes the previous content first, so repeated calls never stack copies.
		this.removeAllViews();
		items = list;

		View view = initial();
		addView(view);

	}

	/**
	 * 消息点击回掉
	 */
	public interface MessageListenerClick {
		void OnMsgClick();
	}

	/**
	 * 条目点击回掉
	 */
	public interface ItemListener {
		void OnItemClick(View parent, View item);
	}

	/**
	 * 条目点击回掉
	 */
	public interface ItemListenerClick {
		public void OnItemClick(View item);
	}
}
