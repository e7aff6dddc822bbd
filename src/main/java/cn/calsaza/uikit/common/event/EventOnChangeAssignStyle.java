/*
 * Carries one boolean, given at construction and changeable afterwards through the setter; the
 * class holds no other state.
 */
package cn.calsaza.uikit.common.event;

/**
 * 首页切换样式
 */
public class EventOnChangeAssignStyle {
    /**
     * 是否为瀑布流
     */
    private boolean isStaggeredGridAssign;

    public EventOnChangeAssignStyle(boolean isStaggeredGridAssign) {
        this.isStaggeredGridAssign = isStaggeredGridAssign;
    }

    public boolean isStaggeredGridAssign() {
        return isStaggeredGridAssign;
    }

    /**
     * Lets a receiver change the flag after the object has been built.
     */
    public void setStaggeredGridAssign(boolean staggeredGridAssign) {
        isStaggeredGridAssign = staggeredGridAssign;
    }
}
