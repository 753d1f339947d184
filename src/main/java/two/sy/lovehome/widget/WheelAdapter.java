package two.sy.lovehome.widget;

/**
 * 滚轮适配器
 */
public interface WheelAdapter {
    /**
     * 数量
     */
    public int getItemsCount();
    
    /**
     * 项目
     */
    public String getItem(int index);
    
    /**
     * 最大长度
     */
    public int getMaximumLength();
}
