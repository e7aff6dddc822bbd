/*
 * Drives the filter bar above a mall list, which has three pages: in-store offers, home delivery
 * and business, numbered by pagePosition. The area, general-sort, category and selection check
 * boxes act as mutually exclusive dropdown triggers, kept that way by resetOtherChecks. The
 * city-buy, in-opening and group-buy boxes toggle on their own. Every tap forwards the box's new
 * checked state to the registered ParamFunctionListener. The sort choice and filter count are
 * stored per page, and the show/style methods write the current page's values back into the labels
 * that all pages share. initData must run before initView, because initView ends by showing page
 * 0, which reads the sort fields initData creates.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.SelectionParam;

import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;

public class MallListParamFilterView extends BaseView {

    /**
     * May be null: every click handler checks for it and otherwise only updates the box's own
     * look.
     */
    private ParamFunctionListener clickListener;

    private CheckBox cityBuyBox;
    private ViewGroup areaContainer;
    private CheckBox areaBox;
    private ViewGroup generalSortContainer;
    private CheckBox generalSortBox;
    private ViewGroup categoryContainer;
    private CheckBox categoryBox;
    private CheckBox inOpeningBox;
    private CheckBox tuanGouBox;
    private CheckBox selectionBox;

    private ImageView arrowIcon;
    private View dropdownPanel;

    private int pagePosition = 0; // 当前页面：0 - 门店优惠， 1 - 送货上门， 2 - 商家，

    /**
     * Kept per page so that switching pages restores that page's count on the shared selection
     * label. A value above 0 highlights the label and appends "(n)".
     */
    private int inStoreOffersSelectCount = 0; // 筛选数
    private int homeDeliverySelectCount = 0;
    private int businessSelectCount = 0;

    /**
     * Set only by setArea with a non-empty name. Once it is set, setBusinessStyle always shows the
     * area container.
     */
    private AreaParamResp area;
    /**
     * One sort choice per page. Each starts with an empty id and the general-sort text, and is
     * replaced only when a setter gets a non-empty name.
     */
    private SelectionParam inStoreOffersSort;
    private SelectionParam homeDeliverySort;
    private SelectionParam businessSort;
    /**
     * Base text of the selection label, to which updateSelectionLabel appends the count.
     * applyTextConfig does not change this field.
     */
    private String selectionText;
    private String generalSortText;

    public MallListParamFilterView(@NonNull Context context) {
        super(context);
    }

    public MallListParamFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListParamFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        // With no site config, both labels fall back to the string resources.
        selectionText = (config == null ? context.getString(StringIds.title_selection) : config.getTextSelection());
        generalSortText = (config == null ? context.getString(StringIds.mall_list_general_sort) : config.getTextGeneralSort());
        // Each page gets its own instance, so a sort chosen on one page does not show on another.
        inStoreOffersSort = new SelectionParam("", generalSortText);
        homeDeliverySort = new SelectionParam("", generalSortText);
        businessSort = new SelectionParam("", generalSortText);
    }

    @Override
    public void initView() {

        View view = inflate(context, LayoutIds.mall_list_param_filter_layout, this);

        cityBuyBox = (CheckBox) findView(view, ViewIds.mall_list_param_filter_city_buy);
        // The checked-change listener also fires on programmatic setChecked and only recolours the
        // box. The click listener fires only on taps or performClick, after the box has toggled,
        // so the listener gets the new state.
        cityBuyBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCityBuyCheckedChanged(buttonView, isChecked));
        cityBuyBox.setOnClickListener(v -> onCityBuyClicked(v));

        areaContainer = (ViewGroup) findView(view, ViewIds.mall_list_param_filter_area_container);
        // Each container forwards taps to its box's performClick. Tapping around the box therefore
        // toggles it and runs the same handler as tapping the box itself.
        areaContainer.setOnClickListener(v -> onAreaContainerClicked(v));
        areaBox = (CheckBox) findView(view, ViewIds.mall_list_param_filter_area);
        String name = SiteCityUtils.getCityName(context);
        if (!TextUtils.isEmpty(name)) {
            // When no city name is available, the text from the layout is kept.
            areaBox.setText("全" + name);
        }
        areaBox.setOnClickListener(v -> onAreaClicked(v));

        generalSortContainer = (ViewGroup) findView(view, ViewIds.mall_list_param_filter_general_sort_container);
        generalSortContainer.setOnClickListener(v -> onGeneralSortContainerClicked(v));
        generalSortBox = (CheckBox) findView(view, ViewIds.mall_list_param_filter_general_sort);
        generalSortBox.setOnClickListener(v -> onGeneralSortClicked(v));

        categoryContainer = (ViewGroup) findView(view, ViewIds.mall_list_param_filter_category_container);
        categoryContainer.setOnClickListener(v -> onCategoryContainerClicked(v));
        categoryBox = (CheckBox) findView(view, ViewIds.mall_list_param_filter_category);
        categoryBox.setOnClickListener(v -> onCategoryClicked(v));

        inOpeningBox = (CheckBox) findView(view, ViewIds.mall_list_param_filter_in_opening);
        inOpeningBox.setOnCheckedChangeListener((buttonView, isChecked) -> onInOpeningCheckedChanged(buttonView, isChecked));
        inOpeningBox.setOnClickListener(v -> onInOpeningClicked(v));

        tuanGouBox = (CheckBox) findView(view, ViewIds.mall_list_param_filter_tuan_gou);
        tuanGouBox.setOnCheckedChangeListener((buttonView, isChecked) -> onTuanGouCheckedChanged(buttonView, isChecked));
        tuanGouBox.setOnClickListener(v -> onTuanGouClicked(v));

        selectionBox = (CheckBox) findView(view, ViewIds.mall_list_param_filter_selection);
        // Starts with the normal sort icon; updateSelectionLabel and onSelectionCheckedChanged
        // swap it for the hover icon.
        selectionBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableIds.mall_list_param_filter_sort_normal), null);
        selectionBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectionCheckedChanged(buttonView, isChecked));
        selectionBox.setOnClickListener(v -> onSelectionClicked(v));

        dropdownPanel = findView(view, ViewIds.mall_list_param_filter_dropdown_panel);
        ViewGroup linContainer = (ViewGroup) findView(view, ViewIds.mall_list_param_filter_lin_container);
        // Runs after every layout pass, so the arrow and panel width follow the bar's current
        // measured width; the panel's width is set only when it changes (setting it requests
        // another layout, which would run this again without end).
        linContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustPanelWidth(linContainer));
        arrowIcon = (ImageView) findView(view, ViewIds.mall_list_param_filter_arrow_icon);

        // Leaves the bar on page 0 with page 0's stored sort and count applied.
        showInStoreOffersPage();
    }

    /**
     * Only pages 0 and 1 show or hide the arrow. Page 2 always gets a 109dp minimum width and
     * keeps the arrow setBusinessStyle made visible. On pages 0 and 1 the arrow appears once the
     * bar is wider than the screen minus 95dp. For example, with a 1080px screen at density 3 the
     * threshold is 1080 - 285 = 795px, so a 900px bar shows the arrow and gets a 327px minimum
     * width.
     */
    private void adjustPanelWidth(ViewGroup linContainer) {
        if (pagePosition != 0 && pagePosition != 1) {
            setPanelMinimumWidth(DensityUtil.dp2px(context, 109));
            return;
        }

        if (linContainer.getMeasuredWidth() > BaseActivity.screenWidth - DensityUtil.dp2px(context, 95)) {
            arrowIcon.setVisibility(VISIBLE);
            setPanelMinimumWidth(DensityUtil.dp2px(context, 109));
        } else {
            arrowIcon.setVisibility(GONE);
            setPanelMinimumWidth(DensityUtil.dp2px(context, 0));
        }
    }

    private void setPanelMinimumWidth(int width) {
        if (dropdownPanel.getMinimumWidth() != width) {
            dropdownPanel.setMinimumWidth(width);
        }
    }

    private void onAreaContainerClicked(View v) {
        areaBox.performClick();
    }

    private void onAreaClicked(View v) {
        // Unchecks the other dropdown boxes before reporting. The listener hears only about this
        // box, not about the ones that were closed.
        resetOtherChecks(areaBox);
        if (clickListener != null) {
            clickListener.onAreaChecked(areaBox.isChecked());
        }
    }

    private void onGeneralSortContainerClicked(View v) {
        generalSortBox.performClick();
    }

    private void onGeneralSortClicked(View v) {
        resetOtherChecks(generalSortBox);
        if (clickListener != null) {
            clickListener.onGeneralSortChecked(generalSortBox.isChecked());
        }
    }

    private void onCategoryContainerClicked(View v) {
        categoryBox.performClick();
    }

    private void onCategoryClicked(View v) {
        resetOtherChecks(categoryBox);
        if (clickListener != null) {
            clickListener.onCategoryChecked(categoryBox.isChecked());
        }
    }

    private void onInOpeningCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Highlight colour while checked, normal text colour otherwise. City buy uses a darker
        // normal colour.
        inOpeningBox.setTextColor(Color.parseColor(isChecked ? "#FFF72A34" : "#ff333333"));
    }

    private void onInOpeningClicked(View v) {
        if (clickListener != null) {
            clickListener.onInOpeningChecked(inOpeningBox.isChecked());
        }
    }

    /**
     * Reads neither pagePosition nor the checked state, so whichever count setter runs last owns
     * the shared label until a page is shown again. For example, selectionText "Filter" with count
     * 3 gives "Filter(3)", highlighted and with the hover icon; 0 or a negative count gives plain
     * "Filter".
     */
    private void updateSelectionLabel(int count) {
        selectionBox.setTextColor(Color.parseColor(count > 0 ? "#FFF72A34" : "#ff333333"));
        selectionBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, (count > 0 ? DrawableIds.mall_list_param_filter_sort_hover : DrawableIds.mall_list_param_filter_sort_normal)), null);
        if (count <= 0) {
            this.selectionBox.setText(selectionText);
        } else {
            this.selectionBox.setText(selectionText + "(" + count + ")");
        }
    }

    private void onCityBuyCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        cityBuyBox.setTextColor(Color.parseColor(isChecked ? "#FFF72A34" : "#FF222222"));
    }

    private void onCityBuyClicked(View v) {
        if (clickListener != null) {
            clickListener.onCityBuyChecked(cityBuyBox.isChecked());
        }
    }

    private void onTuanGouCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        tuanGouBox.setTextColor(Color.parseColor(isChecked ? "#FFF72A34" : "#ff333333"));
    }

    private void onTuanGouClicked(View v) {
        if (clickListener != null) {
            clickListener.onTuanGouChecked(tuanGouBox.isChecked());
        }
    }

    /**
     * The label stays highlighted while the current page has any filters, even after the dropdown
     * closes. For example, page 1 with homeDeliverySelectCount 2 keeps the hover icon when the box
     * is unchecked. The text is not changed here. Positions other than 0 to 2 change nothing.
     */
    private void onSelectionCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (pagePosition) {

            case 0: // 门店优惠界面
                selectionBox.setTextColor(Color.parseColor(inStoreOffersSelectCount > 0 || isChecked ? "#FFF72A34" : "#ff333333"));
                selectionBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, (inStoreOffersSelectCount > 0 || isChecked ? DrawableIds.mall_list_param_filter_sort_hover : DrawableIds.mall_list_param_filter_sort_normal)), null);
                break;

            case 1: // 送货上门界面
                selectionBox.setTextColor(Color.parseColor(homeDeliverySelectCount > 0 || isChecked ? "#FFF72A34" : "#ff333333"));
                selectionBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, (homeDeliverySelectCount > 0 || isChecked ? DrawableIds.mall_list_param_filter_sort_hover : DrawableIds.mall_list_param_filter_sort_normal)), null);
                break;

            case 2: // 商家
                selectionBox.setTextColor(Color.parseColor(businessSelectCount > 0 || isChecked ? "#FFF72A34" : "#ff333333"));
                selectionBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, (businessSelectCount > 0 || isChecked ? DrawableIds.mall_list_param_filter_sort_hover : DrawableIds.mall_list_param_filter_sort_normal)), null);
                break;

            default:
                break;
        }
    }

    private void onSelectionClicked(View v) {
        // Closing the other dropdowns first keeps at most one of the four dropdown boxes checked.
        resetOtherChecks(selectionBox);
        if (clickListener != null) {
            clickListener.onSelectionChecked(selectionBox.isChecked());
        }
    }

    public int getPagePosition() {
        return pagePosition;
    }

    /**
     * A null area or an empty name is ignored, leaving the previous area and its label in place.
     */
    public void setArea(AreaParamResp area) {
        if (area != null && !TextUtils.isEmpty(area.getName())) {
            this.area = area;
            areaBox.setText(area.getName());
        }
    }

    // 设置区域是否可见
    public void setAreaVisible(boolean isVisible) {
        areaContainer.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setBusinessSelectCount(int count) {
        this.businessSelectCount = count;
        updateSelectionLabel(count);
    }

    /**
     * Stores the choice for page 2 but writes the shared sort label whatever page is showing. The
     * other pages' labels are restored when their show methods run.
     */
    public void setBusinessSort(SelectionParam businessSort) {
        if (businessSort != null && !TextUtils.isEmpty(businessSort.getName())) {
            this.businessSort = businessSort;
            generalSortBox.setText(businessSort.getName());
        }
    }

    // 商家
    public void setBusinessStyle(boolean isAreaVis) {
        // Also hides city buy. Category visibility is not changed by any page switch.
        pagePosition = 2;

        inOpeningBox.setVisibility(VISIBLE);
        tuanGouBox.setVisibility(VISIBLE);
        arrowIcon.setVisibility(VISIBLE);

        // Once an area has been chosen, the area container stays visible even when isAreaVis is
        // false.
        if (area == null) {
            areaContainer.setVisibility(isAreaVis ? VISIBLE : GONE);
        } else {
            areaContainer.setVisibility(VISIBLE);
        }

        cityBuyBox.setVisibility(GONE);

        // Writes page 2's stored sort and count back into the shared labels.
        setBusinessSort(businessSort);
        setBusinessSelectCount(businessSelectCount);
    }

    public void setCategory(MallLowerCategoryResp category) {
        if (category != null && !TextUtils.isEmpty(category.getName())) {
            // Only the label changes; the category is not stored, so page switches leave it
            // untouched.
            categoryBox.setText(category.getName());
        }
    }

    public void setHomeDeliverySelectCount(int count) {
        this.homeDeliverySelectCount = count;
        updateSelectionLabel(count);
    }

    public void setHomeDeliverySort(SelectionParam homeDeliverySort) {
        if (homeDeliverySort != null && !TextUtils.isEmpty(homeDeliverySort.getName())) {
            this.homeDeliverySort = homeDeliverySort;
            generalSortBox.setText(homeDeliverySort.getName());
        }
    }

    public void setInOpeningSelectStatus(boolean isChecked) {
        // Triggers the recolouring through the checked-change listener but not the click listener,
        // so ParamFunctionListener is not notified.
        inOpeningBox.setChecked(isChecked);
    }

    public void setInStoreOffersSelectCount(int selectCount) {
        this.inStoreOffersSelectCount = selectCount;
        updateSelectionLabel(selectCount);
    }

    public void setInStoreOffersSort(SelectionParam inStoreOffersSort) {
        if (inStoreOffersSort != null && !TextUtils.isEmpty(inStoreOffersSort.getName())) {
            this.inStoreOffersSort = inStoreOffersSort;
            generalSortBox.setText(inStoreOffersSort.getName());
        }
    }

    public void setOnClickParamFunctionListener(ParamFunctionListener functionListener) {
        this.clickListener = functionListener;
    }

    // 设置拼团的选择状态
    public void setTuanSelectStatus(boolean isChecked) {
        tuanGouBox.setChecked(isChecked);
    }

    public void showHomeDeliveryPage() {
        // Hides the arrow, although the layout listener may show it again if the bar is too wide.
        pagePosition = 1;
        cityBuyBox.setVisibility(VISIBLE);
        areaContainer.setVisibility(GONE);
        inOpeningBox.setVisibility(GONE);
        tuanGouBox.setVisibility(GONE);
        arrowIcon.setVisibility(GONE);

        setHomeDeliverySort(homeDeliverySort);
        setHomeDeliverySelectCount(homeDeliverySelectCount);
    }

    public void showInStoreOffersPage() {
        pagePosition = 0;
        areaContainer.setVisibility(VISIBLE);
        cityBuyBox.setVisibility(GONE);
        inOpeningBox.setVisibility(GONE);
        tuanGouBox.setVisibility(GONE);
        arrowIcon.setVisibility(GONE);

        // 更新数据
        setInStoreOffersSort(inStoreOffersSort);
        setInStoreOffersSelectCount(inStoreOffersSelectCount);
    }

    /**
     * Only the four dropdown boxes are affected; city buy, in-opening and group buy keep their
     * state. Passing null unchecks all four, since none equals null.
     */
    public void resetOtherChecks(CheckBox clickCheckBox) {
        if (areaBox.isChecked() && areaBox != clickCheckBox) {
            areaBox.setChecked(false);
        }
        if (generalSortBox.isChecked() && generalSortBox != clickCheckBox) {
            generalSortBox.setChecked(false);
        }
        if (categoryBox.isChecked() && categoryBox != clickCheckBox) {
            categoryBox.setChecked(false);
        }
        if (selectionBox.isChecked() && selectionBox != clickCheckBox) {
            selectionBox.setChecked(false);
        }
    }

    /**
     * Overwrites the current labels, including a chosen area name and any "(n)" suffix. The next
     * count update rebuilds the selection label from the text read in initData.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }

        cityBuyBox.setText(config.getTextCityBuy());
        areaBox.setText(config.getTextArea());
        generalSortBox.setText(config.getTextGeneralSort());
        categoryBox.setText(config.getTextCategory());
        inOpeningBox.setText(config.getTextInOpening());
        tuanGouBox.setText(config.getTextTuanGou());
        selectionBox.setText(config.getTextSelection());
    }

    // 点击监听接口
    public interface ParamFunctionListener {

        /**
         * Each callback receives the box's checked state right after the tap toggled it.
         */
        void onAreaChecked(boolean isChecked);

        void onCategoryChecked(boolean isChecked);

        void onCityBuyChecked(boolean isChecked);

        void onGeneralSortChecked(boolean isChecked);

        void onInOpeningChecked(boolean isChecked);

        void onSelectionChecked(boolean isChecked);

        void onTuanGouChecked(boolean isChecked);

    }
}
