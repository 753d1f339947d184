/*
 * Full-screen picture browser. onCreate takes the picture list and the start index from the intent
 * and binds them to a Gallery through an inner adapter. Each visible cell loads its picture URL
 * through the one ImageDownloader the activity creates.
 */
package two.sy.lovehome.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bluemobi.imageload.ImageDownloader;
import com.sy.lovehome.R;

import java.util.List;

import two.sy.lovehome.entity.Pic;

/**
 * 查看大图：左右滑动浏览传入的图片，从 "id" 指定的那张开始
 */
public class Activity_ProjectDetial_BigPhoto extends Activity {
	private Gallery gallery_flow;
	private List<Pic> picList;
	private ImageDownloader imageDownloader;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gallery);
		// The caller must put a serializable List<Pic> under "picList", and the cast is unchecked.
		// If the extra is missing, the list is null and getCount throws.
		picList = (List<Pic>) getIntent().getSerializableExtra("picList");
		imageDownloader = new ImageDownloader(this);
		gallery_flow = (Gallery) findViewById(R.id.gallery_flow);
		gallery_flow.setAdapter(new BigPhotoAdapter());
		// "id" is a position in the list, not a Pic id; the default 0 shows the first picture.
		gallery_flow.setSelection(getIntent().getIntExtra("id", 0));
	}

	/**
	 * Reads picList and imageDownloader from the enclosing activity.
	 */
	private class BigPhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return picList.size();
		}

		@Override
		public Object getItem(int position) {
			return picList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled ImageView when one is given; a new one fills the cell and is
			// scaled to fit without cropping.
			ImageView iv = (ImageView) convertView;
			if (iv == null) {
				iv = new ImageView(Activity_ProjectDetial_BigPhoto.this);
				iv.setLayoutParams(new Gallery.LayoutParams(
						Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			// Runs on every bind, so a recycled view is given this position's URL, not the one it
			// showed before.
			imageDownloader.download(picList.get(position).getPicurl(), iv);
			return iv;
		}
	}
}
