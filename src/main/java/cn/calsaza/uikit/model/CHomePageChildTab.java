/*
 * Holds one child tab of a home page: the label shown, the index of the page it opens and whether
 * it is currently selected. The selected flag is only stored here, so callers must clear it on the
 * other tabs themselves.
 */
package cn.calsaza.uikit.model;

public class CHomePageChildTab {

    /**
     * Tab名称
     */
    private String tabName;
    /**
     * 对应的子页面索引
     */
    private int pageIndex;
    /**
     * 是否已经选中
     */
    private boolean isSelected;

    public int getPageIndex() {
        return pageIndex;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
