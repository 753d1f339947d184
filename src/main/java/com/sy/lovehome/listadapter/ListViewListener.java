package com.sy.lovehome.listadapter;

import android.view.View;

/**
 * Callback for a click on a control inside a list item; flag's meaning is left to the caller.
 */
public interface ListViewListener {

    /**
     *
     * @param view 内部控件
     * @param position item位置
     * @param flag 标识（外面可以根据情况定义）
     */
    void onClick(View view, int position, boolean flag);
}
