/*
 * Draws one weekday cell of the calendar header. Each draw fills a box inset one pixel from the
 * edges; once setData has given a weekday, it also draws that day's one-character name, centred
 * and coloured with CalendarActivity's week colours.
 */
package two.sy.lovehome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

import two.sy.lovehome.activity.CalendarActivity;

/**
 * 日历的星期表头
 */
public class DateWidgetDayHeader extends View {
	private static final String[] WEEK_NAMES = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int fTextSize = 22;
	private Paint pt = new Paint();
	private RectF rect = new RectF();
	private int iWeekDay = -1;

	public DateWidgetDayHeader(Context context, int iWidth, int iHeight) {
		super(context);
		// The size is fixed through LinearLayout params, so the cell is laid out for a
		// LinearLayout parent.
		this.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
	}

	/**
	 * @param iWeekDay Calendar.SUNDAY ... Calendar.SATURDAY
	 */
	public void setData(int iWeekDay) {
		// Until this is called the field stays -1, and onDraw paints only the background.
		this.iWeekDay = iWeekDay;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by one pixel on every side leaves a one-pixel gap between neighbouring cells.
		rect.set(0, 0, getWidth(), getHeight());
		rect.inset(1, 1);
		// The colour is set again on every draw because the text step leaves the font colour on
		// the shared paint.
		pt.setColor(CalendarActivity.Calendar_WeekBgColor);
		canvas.drawRect(rect, pt);
		if (iWeekDay != -1) {
			// Calendar.SUNDAY is 1, so SUNDAY maps to index 0 and SATURDAY (7) to index 6; a value
			// outside 1 to 7 falls outside WEEK_NAMES.
			String sDay = WEEK_NAMES[iWeekDay - Calendar.SUNDAY];
			pt.setAntiAlias(true);
			pt.setTextSize(fTextSize);
			// Horizontal centring: a width of 60 gives a rect with left 1 and width 58, so a label
			// 22 pixels wide starts at 1 + 29 - 11 = 19.
			pt.setColor(CalendarActivity.Calendar_WeekFontColor);
			// 与 DateWidgetDayCell 一样居中
			int iPosX = (int) rect.left + ((int) rect.width() >> 1)
					- ((int) pt.measureText(sDay) >> 1);
			// Baseline: half the room left after the text height (minus ascent plus descent) is
			// taken from the height, then the bottom metric is taken off. With height 40, ascent
			// -20, descent 5 and bottom 6, that is 40 - 7.5 - 6 = 26.5, cast to 26.
			int iPosY = (int) (getHeight() - ((getHeight() - (-pt.ascent() + pt.descent())) / 2) - pt
					.getFontMetrics().bottom);
			canvas.drawText(sDay, iPosX, iPosY, pt);
		}
	}
}
