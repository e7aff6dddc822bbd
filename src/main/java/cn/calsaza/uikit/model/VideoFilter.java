/*
 * Describes one video filter icon: an alias, a display name, an int image value and whether the
 * filter is selected. It is a mutable holder whose selection flag is changed through
 * setFilterSelect.
 */
package cn.calsaza.uikit.model;

/**
 * @Description: 视频滤镜图标
 */
public class VideoFilter {

    //滤镜名称标识
    private String filterAlias;
    //滤镜名称
    private String filterName;
    //滤镜图片
    private int filterDrawableRes;
    //是否是选取状态
    private boolean isFilterSelect;

    /**
     * Leaves filterAlias null and isFilterSelect false; use the four-argument constructor below to
     * set them when the object is created.
     */
    public VideoFilter(String filterName, int filterDrawableRes) {
        this.filterName = filterName;
        this.filterDrawableRes = filterDrawableRes;
    }

    public String getFilterAlias() {
        return filterAlias;
    }

    public int getFilterDrawableRes() {
        return filterDrawableRes;
    }

    public String getFilterName() {
        return filterName;
    }

    public boolean isFilterSelect() {
        return isFilterSelect;
    }

    public void setFilterAlias(String filterAlias) {
        this.filterAlias = filterAlias;
    }

    public void setFilterDrawableRes(int filterDrawableRes) {
        this.filterDrawableRes = filterDrawableRes;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterSelect(boolean filterSelect) {
        isFilterSelect = filterSelect;
    }

    /**
     * Sets all four fields at once, in the order alias, name, image int, selected flag.
     */
    public VideoFilter(String filterAlias, String filterName, int filterDrawableRes, boolean isFilterSelect) {
        this.filterAlias = filterAlias;
        this.filterName = filterName;
        this.filterDrawableRes = filterDrawableRes;
        this.isFilterSelect = isFilterSelect;
    }
}
