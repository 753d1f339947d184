/*
 * Creates a new reminder, or edits an existing one, depending on the "from" extra: the default of
 * -1 creates, while 1 edits a serialized Remind. The date starts as today in yyyy-MM-dd format, or
 * as the reminder's begin time, and the date picker replaces it. Saving checks the text and the
 * date, shows a progress dialog, and sends AddRemindThread with what 1 or ModifyRemindThread with
 * what 2. The handler dismisses the dialog for every message. On state "0" it sets Const.isRefresh
 * and finishes.
 */
package two.sy.lovehome.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.entity.Remind;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.helper.TwoAndroidID;
import two.sy.lovehome.thread.AddRemindThread;
import two.sy.lovehome.thread.ModifyRemindThread;

public class TwoAddRemindActivity extends Two_BaseActivity implements View.OnClickListener{
	public static final int ADD_REMIND_RESULT = 1;
	public static final int EDIT_REMIND_RESULT = 2;
	private Remind remind;
	private DatePickerDialog dateDialog;
	private EditText remindText;
	private TextView remindTime;
	private ProgressDialog progress;
	/**
	 * Both start empty so the save checks can tell when a value was never set.
	 */
	private String remindStr = "",dateStr="";
	/**
	 * A single Toast is reused so a new message replaces the one on screen.
	 */
	private Toast toast = null;
	private int from = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_addremind, BottomType.bao);
		from = getIntent().getIntExtra("from", -1);
		initView();
		// A from value other than -1 or 1 leaves the header and fields unset.
		if (from == -1) {
			initHead("新建事项", "保存", this, false);
			// On a fresh create dateStr is still empty, so today's date is always filled in here.
			if (dateStr.equals("")) {
				SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd");
				dateStr = sdf.format(new Date());
				System.out.println("asdasdsad"+dateStr);
			}
			
			remindTime.setText("提醒时间: "+dateStr);
		}else if (from == 1) {
			initHead("修改事项", "保存", this, false);
			remind = (Remind) getIntent().getSerializableExtra("remind");
			// In edit mode the stored begin time is shown and sent back without reformatting.
			dateStr = remind.getBegintime();
			remindStr = remind.getContent();
			remindText.setText(remindStr);
			remindTime.setText("提醒时间: "+dateStr);
		}

		
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		remindText  = (EditText) findViewById(R.id.new_remind_text);
		remindTime = (TextView) findViewById(R.id.new_remind_time);
		progress = new ProgressDialog(this);
		progress.setMessage("请稍后...");
	}
	
	/**
	 * 日期选择控件
	 * @param view
	 */
	public void newRemindTime(View view){
		
		// The picker opens on today's date, not on the date currently chosen.
		Calendar calendar = Calendar.getInstance();
		dateDialog = new DatePickerDialog(
				this,new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd");
						// The deprecated java.sql.Date constructor takes the year minus 1900 and a
						// zero-based month, matching DatePicker's monthOfYear, so month 0 formats
						// as 01.
						dateStr = sdf.format(new java.sql.Date(year-1900, monthOfYear, dayOfMonth));		  
						remindTime.setText("提醒时间: "+dateStr);
					}
				}, calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dateDialog.show();
	}
	
	/**
	 * 显示toast提示
	 * @param msg
	 */
	private void showMsg(String msg){
		if(toast == null){
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		}else{
			// Cancelling before setText hides the current toast, so repeated taps do not queue old
			// messages.
			toast.cancel();
			toast.setText(msg);
		}
	
		toast.show();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_right://保存
			// Trimming makes whitespace-only text count as empty.
			remindStr = remindText.getText().toString().trim();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			boolean isOpen=imm.isActive();
			if(isOpen)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  //取消软键盘显示
			// The text is checked before the date, and only the first problem is shown.
			if (remindStr.equals("")) {
				showMsg("不能为空");
			}else if (dateStr.equals("")) {
				showMsg("提醒日期未填写");
			}else{
				progress.show();
				if (from ==-1) {//新建
					// New reminders carry the current Const.ProjectId and the device's Android id;
					// the reply comes back as what 1.
					new AddRemindThread(handler, 1, remindStr, dateStr, Const.ProjectId, TwoAndroidID.getAndroidId(this));
				}else if (from == 1) {//修改
					// Edits send the existing reminder's id, and the reply comes back as what 2.
					new ModifyRemindThread(handler, 2, remind.getId(), remindStr, dateStr);
				}
			}
			break;

		default:
			break;
		}
		
	}
	

	private Handler handler = new Handler(){  
	    @Override
	    public void handleMessage(Message msg) {  
	        super.handleMessage(msg);  
	        // The dialog closes for every message, including those with a null obj or an unknown
	        // what.
	        progress.dismiss();
	        // A null obj, or a what other than 1 or 2, is dropped without any message to the user.
	        if(msg.what == 1 && msg.obj != null){
	        	BaseEntity obj = (BaseEntity) msg.obj;
	        	if(obj.getState().equals("0")){
	        		// Raises the shared flag so the calling list reloads after the reminder is
	        		// added.
	        		Const.isRefresh = true;
	        		showMsg("提交成功!");
	        		finish();
	        	}
	        	else if (obj.getState().equals("1")) {
					showMsg(obj.getErrorMsg());
				}
	        }else if(msg.what == 2 && msg.obj != null){
	        	BaseEntity obj = (BaseEntity) msg.obj;
	        	if(obj.getState().equals("0")){
	        		Const.isRefresh = true;
	        		showMsg("更新成功!");
	        		finish();
	        	}
	        	else if (obj.getState().equals("1")) {
					showMsg(obj.getErrorMsg());
				}
	        }
	    }  
	};  
}
