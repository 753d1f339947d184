/*
 * Home screen of the renovation section. It builds two LayoutMode rows, one for a renovation that
 * has not started and one for a renovation already under way, and gives each a numeric id. It
 * registers itself as their item listener. A click is mapped by that id to a type and a label,
 * which are passed to Activity_LiXiang_Detial.
 */
package two.sy.lovehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sy.lovehome.R;

import java.util.ArrayList;
import java.util.List;

import two.sy.lovehome.helper.Const;
import two.sy.lovehome.widget.LayoutMode;

/**
 * 装修宝主页
 * 
 */
public class Activity_LiXiang extends Two_BaseActivity implements LayoutMode.ItemListener
{
    public static final int		CLICK_FITMENT		= 0;														// 装修准备中
    public static final int		CLICK_FITMENTING	= 1;														// 装修中
    private LinearLayout		body_layout;
    private LayoutMode			layoutMode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayoutResource(R.layout.activity_lixiang, BottomType.bao);
        initHead("装修宝", "", null, false);
        initial();
    }

    private void initial()
    {
        // Clearing first leaves this activity as the only entry in the shared activity list.
        Const.actList.clear();
        if (!Const.actList.contains(this))
        {
            Const.actList.add(this);
        }
        body_layout = (LinearLayout) findViewById(R.id.body_layout);
        List<String> firstSecondItem = new ArrayList<String>();
        firstSecondItem.add("装修准备中");
        layoutMode = new LayoutMode(this, R.drawable.activity_lixiang_icon2, "如你还未开始装修，请选择: ", -3579318, firstSecondItem);
        // This id is what OnItemClick switches on, so it must stay equal to one of the CLICK_
        // constants.
        layoutMode.setId(CLICK_FITMENT);
        layoutMode.setItemListener(this);
        body_layout.addView(layoutMode);
        List<String> twoThreeForthItem = new ArrayList<String>();
        twoThreeForthItem.add("装修中");
        // The field is reassigned here, so after initial() it refers only to the second row.
        layoutMode = new LayoutMode(this, R.drawable.activity_lixiang_icon1, "如果你已经开始，请选择: ", -3579318, twoThreeForthItem);
        layoutMode.setId(CLICK_FITMENTING);
        layoutMode.setItemListener(this);
        body_layout.addView(layoutMode);
    }

    @Override
    public void OnItemClick(View view, View cview)
    {
        // Unknown ids fall through to default and do nothing.
        switch (view.getId())
        {
        case CLICK_FITMENT:
            startActivity(CLICK_FITMENT, "装修准备中");
            break;
        case CLICK_FITMENTING:
            startActivity(CLICK_FITMENTING, "装修中");
            break;
        default:
            break;
        }
    }

    private void startActivity(int type, String name)
    {
        // The detail screen gets "type" (0 or 1) and the matching label, for example
        // CLICK_FITMENTING gives type 1 and "装修中".
        Intent intent = new Intent(this, Activity_LiXiang_Detial.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        startActivity(intent);
        // Passing 0 for both animations turns off the transition animation.
        overridePendingTransition(0, 0);
    }
}
