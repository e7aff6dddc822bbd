/*
 * Shows three filter toggles (area, category, business) above a store map and lets at most one
 * stay checked at a time. Each click first unchecks the other boxes through uncheckOthers, then
 * reports the clicked box's new state to a ParamFilterListener. Area and category text is replaced
 * by setArea and setCategory and restored by resetFilters or resetAreaLabel. The business box also
 * reflects a separately supplied selection count in its color, arrow and label. initData must have
 * loaded the labels and initView must have found the boxes before any public setter is called.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.uikit.base.BaseView;

import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.util.DrawableUtils;

/**
 * 地图找店 - 筛选条件 view
 */
public class MallMapToStoreParamFilterView extends BaseView {
    private CheckBox areaCheckBox, categoryCheckBox, businessCheckBox;//包含区域,分类,商圈筛选条件视图

    /**
     * Kept in a field so the checked-change handler can keep the business box highlighted while
     * any business filters are active, even after the box is unchecked.
     */
    private int businessSelectCount;//营业时间, 服务优惠选中的参数个数

    //默认显示文本
    private String businessLabel;//商圈文本
    private String areaLabel;//区域文本
    private String categoryLabel;//分类文本

    /**
     * 筛选条件监听器
     */
    private ParamFilterListener clickListener;

    /**
     * 区域点击事件
     * @param view
     */
    private void onAreaClicked(View view) {
        // Runs before the listener so the callback sees at most one box checked; a CheckBox
        // toggles itself before its click listener fires, so isChecked() is already the new state.
        uncheckOthers(areaCheckBox);
        if (clickListener != null) {
            clickListener.onAreaChecked(areaCheckBox.isChecked());
        }
    }

    /**
     * 分类点击事件
     * @param view
     */
    private void onCategoryClicked(View view) {
        uncheckOthers(categoryCheckBox);
        if (clickListener != null) {
            clickListener.onCategoryChecked(categoryCheckBox.isChecked());
        }
    }

    /**
     * 商圈切换
     * @param buttonView
     * @param isChecked
     */
    private void onBusinessCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Highlighted when the box is checked or any business filter is counted; e.g. count 2 and
        // unchecked still shows the selected color and arrow, while count 0 and unchecked reverts
        // to the normal style.
        businessCheckBox.setTextColor(Color.parseColor(businessSelectCount > 0 || isChecked ? "#FFF72A34" : "#ff333333"));
        businessCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, businessSelectCount > 0 || isChecked ? DrawableIds.ARROW_SELECTED : DrawableIds.ARROW_NORMAL), null);
    }

    /**
     * 商圈点击事件
     * @param view
     */
    private void onBusinessClicked(View view) {
        uncheckOthers(businessCheckBox);
        if (clickListener != null) {
            clickListener.onBusinessChecked(businessCheckBox.isChecked());
        }
    }

    /**
     * Styles from the count alone, ignoring the checked state, and appends the count to the label;
     * e.g. 3 gives label(3), while 0 or a negative value shows the bare label.
     */
    private void updateBusinessStyle(int filterCount) {
        businessCheckBox.setTextColor(Color.parseColor(filterCount > 0 ? "#FFF72A34" : "#ff333333"));
        businessCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, filterCount > 0 ? DrawableIds.ARROW_SELECTED : DrawableIds.ARROW_NORMAL), null);
        if (filterCount <= 0) {
            businessCheckBox.setText(businessLabel);
        } else {
            businessCheckBox.setText(businessLabel + "(" + filterCount + ")");
        }
    }


    public MallMapToStoreParamFilterView(@NonNull Context context) {
        super(context);
    }

    public MallMapToStoreParamFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallMapToStoreParamFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // Labels are loaded here and views are built in initView, so resetFilters and
        // updateBusinessStyle need both hooks to have run first.
        businessLabel = context.getString(StringIds.BUSINESS_LABEL);
        areaLabel = context.getString(StringIds.AREA_LABEL);
        categoryLabel = context.getString(StringIds.CATEGORY_LABEL);
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutIds.MALL_MAP_TO_STORE_FILTER, this);
        areaCheckBox = (CheckBox) findView(view, ViewIds.AREA_CHECK_BOX);
        categoryCheckBox = (CheckBox) findView(view, ViewIds.CATEGORY_CHECK_BOX);
        businessCheckBox = (CheckBox) findView(view, ViewIds.BUSINESS_CHECK_BOX);

        areaCheckBox.setOnClickListener(v -> onAreaClicked(v));
        categoryCheckBox.setOnClickListener(v -> onCategoryClicked(v));
        // The business box gets both listeners: the checked-change one restyles on every state
        // change, including when uncheckOthers clears it, and the click one notifies the listener.
        businessCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onBusinessCheckedChanged(buttonView, isChecked));
        businessCheckBox.setOnClickListener(v -> onBusinessClicked(v));
    }

    /**
     * 重置筛选按钮状态与文字
     */
    public void resetFilters() {
        areaCheckBox.setText(areaLabel);
        categoryCheckBox.setText(categoryLabel);
        // Goes through setBusinessSelectCount so both the stored count and the business box text
        // and style return to zero.
        setBusinessSelectCount(0);
    }

    /**
     * 区域筛选重置标题
     */
    public void resetAreaLabel() {
        areaCheckBox.setText(areaLabel);
    }

    /**
     * 选中某状态后, 其他状态应复位
     * @param checked 选中的按钮
     */
    public void uncheckOthers(CheckBox checked) {
        // Only boxes that are checked and are not the given one are cleared, so passing null
        // clears all three.
        if (areaCheckBox.isChecked() && areaCheckBox != checked) {
            areaCheckBox.setChecked(false);
        }
        if (categoryCheckBox.isChecked() && categoryCheckBox != checked) {
            categoryCheckBox.setChecked(false);
        }
        if (businessCheckBox.isChecked() && businessCheckBox != checked) {
            businessCheckBox.setChecked(false);
        }
    }

    /**
     * 设置区域选中文本
     * @param areaParam 选中的区域参数
     */
    public void setArea(AreaParamResp areaParam) {
        // A null param or a blank name leaves the current text untouched.
        if (areaParam == null || TextUtils.isEmpty(areaParam.getName())) {
            return;
        }
        areaCheckBox.setText(areaParam.getName());
    }

    /**
     * 记录营业时间以及服务优惠中的选择参数个数
     * @param selectCount
     */
    public void setBusinessSelectCount(int selectCount) {
        // Stored before restyling because onBusinessCheckedChanged reads this field on later
        // checked changes.
        businessSelectCount = selectCount;
        updateBusinessStyle(selectCount);
    }

    /**
     * 设置商品分类选中文本
     * @param mallLowerCategoryResp 选中的分类参数
     */
    public void setCategory(MallLowerCategoryResp mallLowerCategoryResp) {
        if (mallLowerCategoryResp == null || TextUtils.isEmpty(mallLowerCategoryResp.getName())) {
            return;
        }
        categoryCheckBox.setText(mallLowerCategoryResp.getName());
    }

    /**
     * 参数设置监听
     * @param listener
     */
    public void setOnClickParamFunctionListener(ParamFilterListener listener) {
        this.clickListener = listener;
    }

    /**
     * 公开回调
     */
    public interface ParamFilterListener {
        void onAreaChecked(boolean isChecked);

        void onCategoryChecked(boolean isChecked);

        void onBusinessChecked(boolean isChecked);
    }
}
