/*
 * Form for setting a project account password. The header is "密码重置" or "创建项目账号" depending on the
 * "isXiu" extra, and the project name and number are filled in from Const. On submit the password
 * is trimmed, checked to be 4 to 20 characters, and checked against the confirmation field. A
 * progress dialog is then shown and a SetProjectPasswordThread is created with mHandler and
 * WHAT_ACCOUNT. The result arrives back in mHandler as a BaseEntity. State "0" opens the finish
 * screen with the password and closes this one, and state "1" shows the server's error text.
 */
package two.sy.lovehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.lovehome.R;

import two.sy.lovehome.entity.BaseEntity;
import two.sy.lovehome.helper.Const;
import two.sy.lovehome.thread.SetProjectPasswordThread;

/**
 * 创建项目账号
 * 
 * 
 */
public class Activity_LiXiang_Account extends Two_BaseActivity implements View.OnClickListener
{
    private TextView		tv_title;
    private EditText		et_projectname;
    private EditText		et_projectnumber;
    private EditText		et_password;
    private EditText		et_repassword;
    private Button			btn_submit;

    /**
     * This value is passed to the thread and matched in handleMessage, so the two must agree.
     */
    private final int		WHAT_ACCOUNT	= 0;

    /**
     * Created with no Looper argument, so the handler is bound to the looper of the thread that
     * builds the activity. That lets handleMessage touch views and start activities.
     */
    private Handler			mHandler		= new Handler()
                                                    {
                                                        @Override
                                                        public void handleMessage(Message msg)
                                                        {
                                                            switch (msg.what)
                                                            {
                                                            case WHAT_ACCOUNT:
                                                                // The dialog is dismissed before the result is
                                                                // checked, so it closes for success, error and null
                                                                // results alike.
                                                                dismissProgressDialog();
                                                                BaseEntity baseEntity = (BaseEntity) msg.obj;
                                                                if (baseEntity != null)
                                                                {
                                                                    // Only "0" and "1" are handled; any other state
                                                                    // leaves the form open with no message.
                                                                    if (baseEntity.getState().equals("0"))
                                                                    {
                                                                        Toast.makeText(Activity_LiXiang_Account.this, "创建成功", Toast.LENGTH_SHORT).show();
                                                                        Intent intent = new Intent(Activity_LiXiang_Account.this, Activity_LiXiang_Account_Finish.class);
                                                                        // The password is read again from the field when the
                                                                        // reply arrives, not taken from the value that was
                                                                        // submitted.
                                                                        intent.putExtra("pass", et_password.getText().toString().trim());
                                                                        startActivity(intent);
                                                                        // Finishing removes the form, so Back from the
                                                                        // finish screen does not return to it.
                                                                        finish();
                                                                    } else if (baseEntity.getState().equals("1"))
                                                                    {
                                                                        Toast.makeText(Activity_LiXiang_Account.this, baseEntity.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                                                    }
                                                                } else
                                                                {
                                                                    Toast.makeText(Activity_LiXiang_Account.this, "msg.obj为空", Toast.LENGTH_SHORT).show();
                                                                }
                                                                break;
                                                            default:
                                                                break;
                                                            }
                                                        }
                                                    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayoutResource(R.layout.activity_lixiang_account, BottomType.bao);
        initial();
    }

    private void initial()
    {
        tv_title = (TextView) findViewById(R.id.tv_title);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // When the extra is missing, no header title is set by this method.
        if (bundle.containsKey("isXiu"))
        {
            boolean b = bundle.getBoolean("isXiu");
            if (b)
            {
                initHead("密码重置", "", null, false);
            } else
            {
                initHead("创建项目账号", "", null, false);
            }
        }
        et_projectname = (EditText) findViewById(R.id.et_projectname);
        et_projectnumber = (EditText) findViewById(R.id.et_projectnumber);
        et_password = (EditText) findViewById(R.id.et_password);
        et_repassword = (EditText) findViewById(R.id.et_repassword);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        // The name and number come from shared static state set elsewhere, not from this screen's
        // intent.
        et_projectname.setText(Const.ProjectName);
        et_projectnumber.setText(Const.ProjectNumber);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_submit:
            String pass = et_password.getText().toString().trim();
            // Length is checked after trimming. For example "  abc " becomes "abc", which is 3
            // characters and is rejected. A 20-character password passes, and a 21-character one
            // is rejected.
            if (!(pass.length() < 4) && !(pass.length() > 20))
            {
                if (pass.equals(et_repassword.getText().toString().trim()))
                {
                    showProgressDialog();
                    // The new object is not kept. The only way back is the message sent to
                    // mHandler with what set to WHAT_ACCOUNT.
                    new SetProjectPasswordThread(mHandler, WHAT_ACCOUNT, Const.ProjectId, pass);
                } else
                {
                    Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
                }
            } else
            {
                Toast.makeText(this, "请输入4-20位密码", Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }
}
