/*
 * List adapter for project pictures. Each row shows a Pic's title, memo and image, with its child
 * views cached in a ViewHolder stored on the row. Images load through an ImageDownloader created
 * in the constructor. The list starts empty and is replaced whole by setList.
 */
package two.sy.lovehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluemobi.imageload.ImageDownloadUtil;
import com.bluemobi.imageload.ImageDownloader;
import com.sy.lovehome.R;

import java.util.ArrayList;
import java.util.List;

import two.sy.lovehome.entity.Pic;

/**
 * 项目图片列表：缩略图、标题和描述
 */
public class PhotoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts as an empty list, so getCount returns 0 before setList is called.
	 */
	private List<Pic> pics = new ArrayList<Pic>();
	private ImageDownloader imageDownloader;

	/**
	 * listtype 0 自己项目，1 最近项目；两种列表的行一样
	 */
	public PhotoAdapter(Context context, int listtype){
		this.inflater = LayoutInflater.from(context);
		// Sets this drawable on ImageDownloadUtil before the downloader is created.
		ImageDownloadUtil.setDrawable(context.getResources().getDrawable(R.drawable.pic_dengdai));
		imageDownloader = new ImageDownloader(context);
	}

	/**
	 * Keeps the caller's list itself, not a copy. Call notifyDataSetChanged afterwards so the list
	 * view redraws with the new rows.
	 */
	public void setList(List<Pic> pics) {
		this.pics = pics;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v = null;
		if(convertView == null){
			// Passing the parent with false applies the parent's layout params without attaching
			// the row yet.
			convertView = inflater.inflate(R.layout.two_lv_photo_item, parent, false);
			v = new ViewHolder();
			v.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			v.title = (TextView) convertView.findViewById(R.id.item_tvtitle);
			v.content = (TextView) convertView.findViewById(R.id.item_tv_content);
			// The holder is stored in the tag so that recycled rows skip findViewById.
			convertView.setTag(v);
		}else{
			v = (ViewHolder) convertView.getTag();
		}
		Pic bean = pics.get(position);
		v.title.setText(bean.getTitle());
		v.content.setText(bean.getMemo());
		// Every bind starts a download for this row's URL, so a recycled ImageView is given the
		// current row's picture.
		imageDownloader.download(bean.getPicurl(), v.photo);
		return convertView;
	}

	private class ViewHolder{
		private ImageView photo;
		private TextView title;
		private TextView content;
	}
}
