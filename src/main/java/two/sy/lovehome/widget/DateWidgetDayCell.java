/*
 * Draws one day of a month calendar as a view and passes taps and centre/enter key presses to an
 * OnItemClick callback. setData loads the date, background color, reminder flag and active-month
 * state, and onDraw then paints the background or selection bitmap, an optional corner triangle,
 * optional today and reminder bitmaps, and the centred day number. One Paint and one RectF are
 * shared by all the drawing steps. The rectangle is reset at the start of every onDraw, so drawing
 * helpers must only run from inside onDraw.
 */
package two.sy.lovehome.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.sy.lovehome.R;

import java.util.Calendar;

import two.sy.lovehome.activity.CalendarActivity;
import two.sy.lovehome.entity.Purchase;

/**
 * 日期部分
 */
public class DateWidgetDayCell extends View {
	private static final String TAG = "DateWidgetDayCell";
	private static final String DEFAULT_BG_COLOR = "#ebeaea";// 默认背景颜色
	private static final int fTextSize = 28;
	/**
	 * Duration in milliseconds for startAlphaAnimIn; it is static, so changing it affects every
	 * cell.
	 */
	public static int ANIM_ALPHA_DURATION = 100;
	private OnItemClick itemClick = null;
	private Paint pt = new Paint();
	private RectF rect = new RectF();
	private String sDate = "";
	private int iDateYear = 0;
	private int iDateMonth = 0;
	private int iDateDay = 0;
	private boolean bSelected = false;
	private boolean bIsActiveMonth = false;
	private boolean bToday = false;
	private boolean bTouchedDown = false;
	private boolean bHoliday = false;
	private boolean hasRecord = false;
	private boolean hasRemind = false;// 是否有提醒
	/**
	 * Background color string in a form Color.parseColor accepts; it comes from the constructor,
	 * then from the Purchase in setData, with #ebeaea as the fallback.
	 */
	private String mColor;

	/**
	 * Sizes the cell through LinearLayout params, so the parent is expected to be a LinearLayout;
	 * the last argument is never read.
	 */
	public DateWidgetDayCell(Context context, int iWidth, int iHeight,
			String color,String isHaveRemind) {
		super(context);
		if (color != null) {
			mColor = color;
		} else {
			mColor = DEFAULT_BG_COLOR;
		}
		setFocusable(true);
		this.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
	}

	public boolean isActiveMonth() {
		return bIsActiveMonth;
	}

	// 获取颜色
	public int getColorBkg(boolean bHoliday, boolean bToday) {
		// The color depends only on mColor; neither argument changes the result.
		return Color.parseColor(mColor);
	}

	static public void startAlphaAnimIn(View v) {
		AlphaAnimation a = new AlphaAnimation(0.5f, 1.0f);
		a.setDuration(ANIM_ALPHA_DURATION);
		a.startNow();
		v.startAnimation(a);
	}

	public interface OnItemClick {
		public void OnClick(DateWidgetDayCell v);
	}

	public Calendar getDate() {
		Calendar calDate = Calendar.getInstance();
		// clear() zeroes the time fields, so the result is midnight of the stored day, and the
		// month uses Calendar's zero-based numbering as stored.
		calDate.clear();
		calDate.set(Calendar.YEAR, iDateYear);
		calDate.set(Calendar.MONTH, iDateMonth);
		calDate.set(Calendar.DAY_OF_MONTH, iDateDay);
		return calDate;
	}

	/**
	 * Must run before the cell is drawn. With a Purchase, the color comes from it and hasRemind is
	 * true only when its flag equals "1"; without one, the default color is used and the reminder
	 * is off.
	 */
	public void setData(int iYear, int iMonth, int iDay, Boolean bToday,
			Boolean bHoliday, int iActiveMonth, boolean hasRecord, Purchase purchase) {
		iDateYear = iYear;
		iDateMonth = iMonth;
		iDateDay = iDay;
		if(purchase != null){
			mColor = purchase.getColor();
			if(purchase.getIshaveremind().equals("1")){
				this.hasRemind = true;
			}else{
				this.hasRemind = false;
			}
		}else{
			this.mColor = DEFAULT_BG_COLOR;
			this.hasRemind = false;
		}
		sDate = Integer.toString(iDateDay);
		// The cell counts as part of the shown month only when its month equals iActiveMonth;
		// leading and trailing days of other months get the inactive font color and no highlight,
		// today or reminder bitmaps.
		if (iDateMonth == iActiveMonth)
			bIsActiveMonth = true;
		else
			bIsActiveMonth = false;
		
		this.bToday = bToday;
		this.bHoliday = bHoliday;
		
		this.hasRecord = hasRecord;
	}

	public void setSelected(boolean bEnable) {
		// Redraws only when the state actually changes.
		if (bSelected != bEnable) {
			bSelected = bEnable;
			invalidate();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Calls super first and returns its result, so handling the key does not mark it as
		// consumed.
		boolean bResult = super.onKeyDown(keyCode, event);

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			doItemClick();
			break;
		}

		return bResult;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Inset by one pixel so neighbouring cells keep a one-pixel gap.
		rect.set(0, 0, getWidth(), getHeight());
		rect.inset(1, 1);

		boolean bFocused = IsViewFocused();
		drawDayView(canvas, bFocused);
		drawDayNumber(canvas);
	}
	// 判断当前的View是否有焦点
	public boolean IsViewFocused() {
		// Holding a finger down counts as focus, so a touched cell is highlighted before it is
		// released.
		return isFocused() || bTouchedDown;
	}

	public void setItemClick(OnItemClick i) {
		itemClick = i;
	}
	// 执行item执行的方法
	public void doItemClick() {
		if (itemClick != null)
			itemClick.OnClick(this);
	}
	// 触屏执行改变背景的方法
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bHandled = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			bHandled = true;
			bTouchedDown = true;
			invalidate();
			startAlphaAnimIn(this);
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			bHandled = true;
			bTouchedDown = false;
			invalidate();
		}
		// Up always fires the click, wherever the finger is lifted.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			bHandled = true;
			bTouchedDown = false;
			invalidate();
			doItemClick();
		}
		
		return bHandled;
	}
	/**
	 * Fills a right triangle in the top-right corner whose two legs are a quarter of the
	 * rectangle's width; with a 96-pixel-wide rect each leg is 24 pixels. It leaves the shared
	 * paint in fill-and-stroke style.
	 */
	private void CreateReminder(Canvas canvas,int Color) {
		pt.setStyle(Paint.Style.FILL_AND_STROKE);
		pt.setColor(Color);
		Path path = new Path();
		path.moveTo(rect.right - (rect.width()/4), rect.top);// 此点为多边形的起点
		path.lineTo(rect.right, rect.top);
		path.lineTo(rect.right, rect.top + (rect.width()/4));
		path.lineTo(rect.right - (rect.width()/4), rect.top);
		path.close(); // 使这些点构成封闭的多边形
		canvas.drawPath(path, pt);
	}
	// 绘制界面
	private void drawDayView(Canvas canvas, boolean bFocused) {
		// The selection bitmap replaces the plain background only for days of the active month;
		// other cells keep the flat color even when selected.
		if ((bSelected || bFocused) && bIsActiveMonth) {//当前项是否被选中
			drawSeclected(canvas, rect);
		} else {
			pt.setColor(getColorBkg(bHoliday, bToday));
			canvas.drawRect(rect, pt);
		}
		//日复选有预约信息
		if(hasRecord){
			CreateReminder(canvas,CalendarActivity.special_Reminder);
		}
	}
	//绘制日期文本
	private void drawDayNumber(Canvas canvas) {
		// Resets paint properties that earlier steps may have changed, because the same Paint is
		// reused for shapes and text.
		pt.setTypeface(null);
		pt.setAntiAlias(true);
		pt.setShader(null);
		pt.setFakeBoldText(true);
		pt.setTextSize(28);
		//判断是否是当前月
		pt.setColor(CalendarActivity.isPresentMonth_FontColor);
		pt.setUnderlineText(false);
		if (!bIsActiveMonth)
		   pt.setColor(CalendarActivity.unPresentMonth_FontColor);
		//判断是否是今天
		if (bToday) {
			// The bitmaps are drawn with a null paint, so the text color set above still holds for
			// the day number.
			drawToday(canvas);
		}
		
		if(hasRemind) {
			drawRemind(canvas);
		}
		
		// Centres the text horizontally. With rect.left 1, a width of 98 and a text width of 30, x
		// = 1 + 49 - 15 = 35.
		int iPosX = (int) rect.left + ((int) rect.width() >> 1)
				- ((int) pt.measureText(sDate) >> 1);
		// Centres the text vertically, then lifts it by the font's bottom so descenders stay
		// inside. With height 100, text height 33 and bottom 7, y = 100 - 33 - 7 = 60.
		int iPosY = (int) (getHeight() - ((getHeight() - getTextHeight()) / 2) - pt
				.getFontMetrics().bottom);
		canvas.drawText(sDate, iPosX, iPosY, pt);
		pt.setUnderlineText(false);
	}

	private int getTextHeight() {
		return (int) (-pt.ascent() + pt.descent());
	}

	private void drawCheckedImg(Canvas pCanvas, int imgnum) {

		if (bIsActiveMonth) {
			BitmapFactory bps = new BitmapFactory();
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), imgnum);
			Matrix matrix = new Matrix();
			matrix.postScale(0.5f, 0.5f);
			Bitmap dstbmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
					bmp.getHeight(), matrix, true);
			pCanvas.drawBitmap(dstbmp, getWidth()
					- (dstbmp.getWidth())-2, getHeight()
					- (dstbmp.getHeight())-2, null);
			bmp.recycle();
			dstbmp.recycle();
		}
	}
	//绘制当前选择的日期
	private void drawSeclected(Canvas pCanvas, RectF rect) {
		BitmapFactory bps = new BitmapFactory();
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_cal_seclected);
		Matrix matrix = new Matrix();
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// Scales the bitmap to exactly fill the inset rect; a 60x60 bitmap in a 98x98 rect gives a
		// factor of about 1.63 on both axes.
		float scaleWidth = rect.width() / width;
		float scaleHeight = rect.height() / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Log.i(TAG, "width = " + width + ", height = " + height + ", scaleWidth = " + scaleWidth + ", scaleHeight = " + scaleHeight);
		Bitmap dstbmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
		// Drawn at (1,1) to line up with the one-pixel inset of rect.
		pCanvas.drawBitmap(dstbmp, 1, 1, null);
		bmp.recycle();
		dstbmp.recycle();
	}
	//绘制表示今天的图片
	private void drawToday(Canvas pCanvas) {
		if (bIsActiveMonth) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_cal_today);
			// Drawn at its natural size from the top-left corner, without scaling.
			pCanvas.drawBitmap(bmp, 0, 0, null);
			bmp.recycle();
		}
	}
	
	//绘制表示有提醒的图片
	private void drawRemind(Canvas pCanvas) {
		if (bIsActiveMonth) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_cal_has_remind);
			// Anchored to the bottom-right corner of the view at its natural size.
			pCanvas.drawBitmap(bmp, getWidth() - bmp.getWidth(),
					getHeight() - bmp.getHeight(), null);
			bmp.recycle();
		}
	}
}
