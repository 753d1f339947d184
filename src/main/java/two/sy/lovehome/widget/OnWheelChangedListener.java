package two.sy.lovehome.widget;

/**
 * 滚轮变化监听
 */
public interface OnWheelChangedListener {
    /**
     * 滚轮变化回调
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
