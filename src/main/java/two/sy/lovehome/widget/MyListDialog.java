/*
 * A Dialog that adds nothing beyond the base constructor.
 */
package two.sy.lovehome.widget;

import android.app.Dialog;
import android.content.Context;

public class MyListDialog extends Dialog {
	
	public MyListDialog(Context context) {
		super(context);
	}
}
