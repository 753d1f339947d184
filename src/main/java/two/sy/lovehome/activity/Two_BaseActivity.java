/*
 * Hosts each screen inside a shared frame that has a header and a bottom navigation bar.
 * Subclasses call setLayoutResource after super.onCreate; it inflates their layout into the
 * container and highlights the tab for the given BottomType. initHead then sets the title and
 * wires the header buttons. One shared click listener sends bottom-bar taps to the other top-level
 * screens without a transition animation, and can make the header's left button finish. Every
 * resume refreshes the cart badge from the stored cart entries, and resume and pause both report
 * to StatService.
 */
package two.sy.lovehome.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sy.lovehome.LoveHomeActivity;
import com.sy.lovehome.MoreActivity;
import com.sy.lovehome.MyCenterActivity;
import com.sy.lovehome.ProductClassifyOne;
import com.sy.lovehome.R;
import com.sy.lovehome.ShoppingCarActivity;
import com.sy.lovehome.entity.TempShoppingCar;
import com.sy.lovehome.hepler.Helper;
import com.sy.lovehome.hepler.TempUser;

import java.util.List;

public class Two_BaseActivity extends Activity {
	/**
	 * These hold the same values as View.VISIBLE, View.INVISIBLE and View.GONE, so subclasses can
	 * pass them to setRightText.
	 */
	protected final int VISIBLE = 0x00000000;
	protected final int INVISIBLE = 0x00000004;
	protected final int GONE = 0x00000008;

	/**
	 * Marks which bottom tab the current screen belongs to. setLayoutResource stores it,
	 * changeBottom highlights it, and the home-tap check reads it.
	 */
	enum BottomType {
		main, bao, mall, shop, more
	};
	private ImageView iv_main, iv_bao, iv_mall, iv_shop, iv_more, iv_center;
	private TextView tv_num, tv_head_title;
	private LinearLayout layout_container;
	private BottomType type;
	private Button btn_head_left, btn_head_right;
	/**
	 * Handles every bottom-bar icon. It also handles the header's left button when initHead is
	 * called with isBack false.
	 */
	View.OnClickListener on = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.imageViewShouYe) {
				// Home navigates only from a screen that is not home. The classify, cart and more
				// taps always start a new activity, even from their own screen.
				if (type != BottomType.main) {
					Intent intent = new Intent(Two_BaseActivity.this,
							LoveHomeActivity.class);
					startActivity(intent);
					// Zero enter and exit animations make the switch between tabs instant.
					overridePendingTransition(0, 0);
				}
			}else if(id ==R.id.imageViewZhuangXiuBao){
				// 装修宝按钮点击后不跳转
			} 
			else if (id == R.id.imageViewClassify) {
				Intent intent = new Intent(Two_BaseActivity.this,
						ProductClassifyOne.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			} else if (id == R.id.imageViewShoppingCar) {
				Intent intent = new Intent(Two_BaseActivity.this,
						ShoppingCarActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			} else if (id == R.id.imageViewMore) {
				Intent intent = new Intent(Two_BaseActivity.this,
						MoreActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			} else if (id == R.id.btn_head_left) {
				finish();
			} else if (id == R.id.imageViewMyCenter) {
				// My Center opens only while TempUser holds a user, and that user is passed as the
				// "user" extra. Otherwise the tap does nothing.
				if (TempUser.getUser() != null) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", TempUser.getUser());
					intent.putExtras(bundle);
					intent.setClass(Two_BaseActivity.this,
							MyCenterActivity.class);
					// If MyCenterActivity is already in the task, the activities above it are
					// removed and it is reused instead of stacking another copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0, 0);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views looked up below exist only in this frame layout, so setLayoutResource and
		// initHead work only after this onCreate has run.
		setContentView(R.layout.activity_twobase);
		iv_main = (ImageView) findViewById(R.id.imageViewShouYe);
		iv_bao = (ImageView) findViewById(R.id.imageViewZhuangXiuBao);
		iv_mall = (ImageView) findViewById(R.id.imageViewClassify);
		iv_shop = (ImageView) findViewById(R.id.imageViewShoppingCar);
		iv_more = (ImageView) findViewById(R.id.imageViewMore);
		iv_center = (ImageView) findViewById(R.id.imageViewMyCenter);
		tv_num = (TextView) findViewById(R.id.tvShopingNum);
		tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		btn_head_left = (Button) findViewById(R.id.btn_head_left);
		btn_head_right = (Button) findViewById(R.id.btn_head_right);

		iv_main.setOnClickListener(on);
		iv_bao.setOnClickListener(on);
		iv_mall.setOnClickListener(on);
		iv_shop.setOnClickListener(on);
		iv_more.setOnClickListener(on);
		iv_center.setOnClickListener(on);
		// The dialog is built here, so the show and dismiss helpers depend on onCreate having run
		// first.
		initDialog();
	}

	// 进度条
	private ProgressDialog dialog;

	private void initDialog() {
		dialog = new ProgressDialog(this);
		dialog.setTitle("操作提示");
		dialog.setMessage("正在读取数据,请稍候...");
		dialog.setIndeterminate(false);
		// Being cancellable lets the user close the dialog with the back key even while a request
		// is still pending.
		dialog.setCancelable(true);
	}

	protected void showProgressDialog() {
		try {
			// An already-visible dialog is not shown again. Any exception, such as a window that
			// is gone, is printed and swallowed.
			if (!dialog.isShowing())
				dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showProgressDialog(String msg) {
		try {
			// The new message applies only when the dialog is hidden. It also stays in place for
			// later no-argument calls, because nothing resets it.
			if (!dialog.isShowing()) {
				dialog.setMessage(msg);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void dismissProgressDialog() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The view is inflated with no parent and added to fill the container. A second call would
	 * append another child instead of replacing the first.
	 */
	protected void setLayoutResource(int res, BottomType type) {
		View v = getLayoutInflater().inflate(res, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layout_container = (LinearLayout) findViewById(R.id.layout_container);
		layout_container.addView(v, lp);
		this.type = type;
		changeBottom();
	}

	/**
	 * Only the selected tab's background is changed, and the other tabs keep their layout
	 * drawables. A null type changes nothing.
	 */
	private void changeBottom() {
		if (type == BottomType.main) {
			iv_main.setBackgroundResource(R.drawable.youye_1);
		} else if (type == BottomType.bao) {
			iv_bao.setBackgroundResource(R.drawable.icon_zxb_l);
		} else if (type == BottomType.mall) {
			iv_mall.setBackgroundResource(R.drawable.classify_1);
		} else if (type == BottomType.shop) {
			iv_shop.setBackgroundResource(R.drawable.shoppingcar_1);
		} else if (type == BottomType.more) {
			iv_more.setBackgroundResource(R.drawable.more_1);
		}
	}

	/**
	 * 设置头部 如果传一个值 则显示Text
	 * 
	 * @param title
	 *            标题
	 * @param right
	 *            右侧Button的文字
	 */
	protected void initHead(String title, String right,
			View.OnClickListener onclick, boolean isBack) {
		tv_head_title.setText(title);
		// An empty right label leaves the right button as the layout defines it. Any other label
		// shows the button and gives it the caller's listener.
		if (!"".equals(right)) {
			btn_head_right.setText(right);
			btn_head_right.setVisibility(VISIBLE);

			btn_head_right.setOnClickListener(onclick);
		}

		// With isBack true the left button uses the caller's listener, so passing null leaves it
		// without one. With isBack false it uses the shared listener, which finishes the activity.
		if (isBack) {
			btn_head_left.setOnClickListener(onclick);
		} else {
			btn_head_left.setOnClickListener(on);
		}

	}

	/**
	 * 设置右侧Button上的显示文字 如果不传文字 设置为""
	 * 
	 * @param text
	 *            文字
	 * @param visible
	 *            Visible
	 */
	protected void setRightText(String text, int visible) {
		// An empty string keeps the current label, and only the visibility changes.
		if (!"".equals(text)) {
			btn_head_right.setText(text);
		}
		btn_head_right.setVisibility(visible);
	}

	protected String getRightText() {
		return btn_head_right.getText().toString().trim();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);

		tv_num = (TextView) findViewById(R.id.tvShopingNum);
		// The badge count is the number of entries this call returns for the "shoppingCar" key.
		List<TempShoppingCar> listtemp = Helper.getShoppingCarEntity(
				Two_BaseActivity.this, "shoppingCar");
		// The badge is refreshed on every resume, so a cart of 3 items shows "3" after returning
		// from the cart. An empty cart clears the badge.
		if (listtemp.size() > 0) {
			tv_num.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_shopiing));
			tv_num.setText(listtemp.size() + "");
		} else {
			tv_num.setBackgroundDrawable(null);
			tv_num.setText("");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with StatService.onResume so the statistics service sees when the page stops being
		// shown.
		StatService.onPause(this);
	}

}
