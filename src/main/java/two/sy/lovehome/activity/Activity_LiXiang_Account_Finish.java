/*
 * Shows the project name and number from Const, together with the password passed in the "pass"
 * extra. Its click handler reopens the account form in reset mode and closes this screen.
 */
package two.sy.lovehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sy.lovehome.R;

import two.sy.lovehome.helper.Const;

/**
 * 创建项目账号成功
 * 
 * 
 */
public class Activity_LiXiang_Account_Finish extends Two_BaseActivity
{
    private EditText	et_projectname;
    private EditText	et_projectnumber;
    private EditText	et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayoutResource(R.layout.activity_lixiang_account_finish, BottomType.bao);
        initHead("项目账号", "", null, false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Because the fields are filled in onResume, they are refreshed from Const each time the
        // screen comes back to the foreground.
        initial();
    }

    private void initial()
    {
        et_projectname = (EditText) findViewById(R.id.et_projectname);
        et_projectnumber = (EditText) findViewById(R.id.et_projectnumber);
        et_password = (EditText) findViewById(R.id.et_password);
        et_projectname.setText(Const.ProjectName);
        et_projectnumber.setText(Const.ProjectNumber);
        et_password.setText(getIntent().getStringExtra("pass"));
    }

    public void onclick(View view)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // With isXiu set to true, the account form titles itself "密码重置".
        bundle.putBoolean("isXiu", true);
        intent.putExtras(bundle);
        intent.setClass(Activity_LiXiang_Account_Finish.this, Activity_LiXiang_Account.class);
        startActivity(intent);
        // Closing here means Back from the reset form does not return to this screen.
        finish();
    }
}
