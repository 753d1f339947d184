/*
 * Account-management screen that only sets its layout and bottom bar; the setup method and click
 * handler perform no actions.
 */
package two.sy.lovehome.activity;

import android.os.Bundle;
import android.view.View;

import com.sy.lovehome.R;

/**
 * 账号管理
 * 
 * 
 */
public class Activity_LiXiang_Account_Manager extends Two_BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayoutResource(R.layout.activity_lixiang_account_manager, BottomType.bao);
        initial();
    }

    private void initial()
    {

    }

    public void onclick(View view)
    {
        // Every view id reaches default, so clicks have no effect.
        switch (view.getId())
        {
        default:
            break;
        }
    }
}
