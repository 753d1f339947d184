/*
 * A Dialog subclass whose only code passes the context to Dialog's constructor.
 */
package two.sy.lovehome.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 滚轮选择日期的对话框
 */
public class DatePickWheelDialog extends Dialog {
	public DatePickWheelDialog(Context context) {
		super(context);
	}
}
