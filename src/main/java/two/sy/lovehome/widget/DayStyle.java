package two.sy.lovehome.widget;

import java.util.Calendar;

/**
 * 日历的星期样式
 */
public class DayStyle {
	/**
	 * @param iDay 表头的列（0-6）
	 * @param iFirstDayOfWeek 一周的第一天（Calendar.SUNDAY 或 Calendar.MONDAY ...）
	 * @return 该列的 Calendar.DAY_OF_WEEK 值
	 */
	public static int getWeekDay(int iDay, int iFirstDayOfWeek) {
		return (iFirstDayOfWeek - 1 + iDay) % 7 + 1;
	}
}
