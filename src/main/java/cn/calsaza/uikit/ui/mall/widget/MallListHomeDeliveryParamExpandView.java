/*
 * Drop-down panel for a mall product list. It offers a sort list and a filter area with service
 * tags, a price range and brand tags, and opens and closes by animating the content height and a
 * dimmed backdrop. Tag taps only stage changes: they update the pending lists and the cacheEnd
 * count shown on the confirm button. Confirm or picking a sort writes the prices and selected tag
 * ids into the shared MallCommodityParams and snapshots them; cancel rolls tags and prices back to
 * the last snapshot, and reset empties everything. setCommodityParams must be called before the
 * service or brand filters load and before any sort, confirm or reset tap, since those paths read
 * params without a null check.
 */
package cn.calsaza.uikit.ui.mall.widget;

import api.ApiError;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MallListBrandResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.MallCommodityParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.mall.adapter.MallListSortAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import app.data.remote.MallApiRepository;

import app.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

import app.res3.ColorIds;
import app.res3.ViewIds;
import app.res3.LayoutIds;
import app.res3.StringIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;

import app.callback.ResultCallback;

public class MallListHomeDeliveryParamExpandView extends BaseView {
    /**
     * Called after a sort row is picked, with that row and with params already holding its id and
     * the current filter snapshot.
     */
    public interface OnSelectSortListener {
        void onSortChanged(SelectionParam selectionParam, MallCommodityParams mallCommodityParams);
    }

    /**
     * onParamsChanged receives the committed params and the staged selection count after confirm
     * or reset (the count is 0 after reset); onDismiss fires when the panel is closed through the
     * dismiss area.
     */
    public interface OnConfigParamListener {
        void onParamsChanged(MallCommodityParams mallCommodityParams, int i);

        void onDismiss();
    }

    private MallListSortAdapter adapter;
    private EditText etHighPrice;
    private EditText etLowPrice;
    /**
     * A quarter of the screen width after subtracting 50dp, passed to each tag as
     * minScreenItemLeftPadding; e.g. a 1080px screen at density 3 gives (1080 - 150) / 4 = 232 by
     * integer division.
     */
    private int itemWidth;
    private ViewGroup filterLayout;
    private TextView resetText;
    private RecyclerView recyclerView;
    private ViewGroup contentLayout;
    private View transparentView;
    private TextView tvConfirm;
    private CheckBox brandCheckBox;
    private TextView tvPrice;
    private TextView tvService;
    private MultiLineFlowLayout brandFlowLayout;
    private MultiLineFlowLayout serviceFlowLayout;
    /**
     * Brand params staged as selected, including unconfirmed taps; cache holds the brand params
     * committed by the last saveCache.
     */
    private List<SelectionParam> selects = new ArrayList<>();
    private List<SelectionParam> cache = new ArrayList<>();
    /**
     * cacheStart is the selection count at the last commit and cacheEnd the live count including
     * unconfirmed taps; cancel copies cacheStart into cacheEnd, commit does the reverse.
     */
    private int cacheStart = 0;
    private int cacheEnd = 0;
    /**
     * Price text committed by saveCache, which restoreSelection puts back into the fields.
     */
    private String minPrice;
    private String maxPrice;
    /**
     * Service counterparts of selects and cache: staged service params and the committed snapshot.
     */
    private List<SelectionParam> serviceSelects = new ArrayList<>();
    private List<SelectionParam> serviceSelectsCache = new ArrayList<>();
    private MallApiRepository mallData;
    private MallCommodityParams params;
    private OnConfigParamListener configParamListener;
    private OnSelectSortListener selectSortListener;
    private String finish;
    private String generalSortText;
    private String salesText;
    private String priceAscendingText;
    private String priceDescendingText;
    private String payOnDeliveryText;
    private String specialPriceText;
    private String newShop;

    public MallListHomeDeliveryParamExpandView(@NonNull Context context) {
        super(context);
    }

    public MallListHomeDeliveryParamExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListHomeDeliveryParamExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        // Each label comes from the stored site config when there is one, otherwise from the
        // bundled string resource.
        finish = (siteConfig == null) ? context.getString(StringIds.textFinish) : siteConfig.getTextFinish();
        generalSortText = (siteConfig == null) ? context.getString(StringIds.textGeneralSort) : siteConfig.getTextGeneralSort();
        salesText = (siteConfig == null) ? context.getString(StringIds.textBySales) : siteConfig.getTextBySales();
        priceAscendingText = (siteConfig == null) ? context.getString(StringIds.textPriceAscending) : siteConfig.getTextPriceAscending();
        priceDescendingText = (siteConfig == null) ? context.getString(StringIds.textPriceDescending) : siteConfig.getTextPriceDescending();
        payOnDeliveryText = (siteConfig == null) ? context.getString(StringIds.textPayOnDelivery) : siteConfig.getTextPayOnDelivery();
        specialPriceText = (siteConfig == null) ? context.getString(StringIds.textSpecialPrice) : siteConfig.getTextSpecialPrice();
        newShop = (siteConfig == null) ? context.getString(StringIds.textNewShop) : siteConfig.getTextNewShop();

        mallData = new MallApiRepository(context);
        itemWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 50.0F)) / 4;
    }

    @Override
    public void initView() {
        View inflate = View.inflate(context, LayoutIds.viewMallListHomeDeliveryParamExpand, this);
        // Tapping the dismiss area behaves as cancel, so unconfirmed choices are rolled back.
        findView(inflate, ViewIds.viewDismiss).setOnClickListener(this::onCancelClick);
        transparentView = findView(inflate, ViewIds.viewTransparent);
        contentLayout = (ViewGroup) findView(inflate, ViewIds.layoutContent);
        recyclerView = (RecyclerView) findView(inflate, ViewIds.rvSort);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Rows use a stroke width of 10 and the edge paint a width of 7; showLastDivider also
        // draws a divider under the final row.
        FlexibleDividerDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 10.0f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 7.0f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new MallListSortAdapter(context);
        recyclerView.setAdapter(adapter);
        // Picking a sort row closes the panel and commits at once; see onSortSelected.
        adapter.setOnSelectListener(this::onSortSelected);
        filterLayout = (ViewGroup) findView(inflate, ViewIds.layoutFilter);
        tvService = (TextView) findView(inflate, ViewIds.tvServiceTitle);
        serviceFlowLayout = (MultiLineFlowLayout) findView(inflate, ViewIds.flowService);
        tvPrice = (TextView) findView(inflate, ViewIds.tvPriceTitle);
        etLowPrice = (EditText) findView(inflate, ViewIds.etLowPrice);
        etHighPrice = (EditText) findView(inflate, ViewIds.etHighPrice);
        brandCheckBox = (CheckBox) findView(inflate, ViewIds.cbBrand);
        // The click listener runs after the box has toggled, so it reads the new checked state.
        brandCheckBox.setOnClickListener(this::onBrandCheckedChanged);
        brandFlowLayout = (MultiLineFlowLayout) findView(inflate, ViewIds.flowBrand);
        resetText = (TextView) findView(inflate, ViewIds.tvReset);
        ViewGroup resetParent = (ViewGroup) findView(inflate, ViewIds.layoutResetButton);
        resetParent.setOnClickListener(this::onResetClick);
        tvConfirm = (TextView) findView(inflate, ViewIds.tvConfirm);
        ViewGroup confirmParent = (ViewGroup) findView(inflate, ViewIds.layoutConfirmButton);
        confirmParent.setOnClickListener(this::onConfirmClick);
    }

    public void setCommodityParams(MallCommodityParams commodityParams) {
        this.params = commodityParams;
    }

    public void setOnConfigParamListener(OnConfigParamListener listener) {
        this.configParamListener = listener;
    }

    public void setOnSelectSortListener(OnSelectSortListener listener) {
        this.selectSortListener = listener;
    }

    /**
     * Rolls staged tag and price edits back to the last snapshot while the panel collapses, then
     * notifies onDismiss; params are left as they are.
     */
    private void onCancelClick(View v) {
        hideWithAnimation();
        // 恢复
        restoreSelection();
        if (configParamListener != null) {
            configParamListener.onDismiss();
        }
    }

    public void hideWithAnimation() {
        // Content height shrinks from 350dp to 0 while the backdrop fades from alpha 0.5 to 0,
        // both over 200ms.
        ValueAnimator animator1 = ValueAnimator.ofInt(DensityUtil.dp2px(context, 350.0F), 0);
        animator1.addUpdateListener(this::onCollapseHeightUpdate);
        animator1.setTarget(contentLayout);
        animator1.setDuration(200);

        ValueAnimator animator2 = ValueAnimator.ofFloat(0.5F, 0.0f);
        animator2.addUpdateListener(this::onCollapseAlphaUpdate);
        animator2.setTarget(transparentView);
        animator2.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        set.start();
        // Only onAnimationEnd acts: the panel leaves the layout once the collapse has played, so
        // the shrinking content stays visible while it runs.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Writes each animated height into the content's layout params; setLayoutParams is what
     * triggers the re-layout.
     */
    private void onCollapseHeightUpdate(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.height = value;
        contentLayout.setLayoutParams(params);
    }

    private void onCollapseAlphaUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        transparentView.setAlpha(value);
    }

    public void showWithAnimation() {
        // Made visible before the animators start so the expansion is seen; it opens to a fixed
        // 350dp and a backdrop alpha of 0.5, mirroring hideWithAnimation.
        setVisibility(View.VISIBLE);
        ValueAnimator animator1 = ValueAnimator.ofInt(0, DensityUtil.dp2px(context, 350.0F));
        animator1.addUpdateListener(this::onExpandHeightUpdate);
        animator1.setTarget(contentLayout);
        animator1.setDuration(200);

        ValueAnimator animator2 = ValueAnimator.ofFloat(0.0f, 0.5F);
        animator2.addUpdateListener(this::onExpandAlphaUpdate);
        animator2.setTarget(transparentView);
        animator2.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        set.start();
    }

    private void onExpandHeightUpdate(ValueAnimator animator) {
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.height = (int) animator.getAnimatedValue();
        contentLayout.setLayoutParams(params);
    }

    private void onExpandAlphaUpdate(ValueAnimator animator) {
        transparentView.setAlpha((float) animator.getAnimatedValue());
    }

    /**
     * The sort ids come from loadSortOptions: "" general, "1" sales, "3" price ascending, "4"
     * price descending. saveCache also runs here, so staged price and tag edits are committed
     * along with the new sort.
     */
    private void onSortSelected(int pos, int id, SelectionParam param) {
        hideWithAnimation();
        params.setOrderby(param.getId());
        saveCache();
        if (selectSortListener != null) {
            selectSortListener.onSortChanged(param, params);
        }
    }


    private void onBrandCheckedChanged(View v) {
        // Checked lets the brand flow wrap all its rows; unchecked clamps it to 46dp, showing only
        // what fits.
        if (brandCheckBox.isChecked()) {
            brandFlowLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            brandFlowLayout.requestLayout();
        } else {
            brandFlowLayout.getLayoutParams().height = DensityUtil.dp2px(context, 46.0F);
            brandFlowLayout.requestLayout();
        }
    }

    /**
     * clearSelection zeroes cacheEnd and clears params first, so the listener receives emptied
     * params and a count of 0.
     */
    private void onResetClick(View v) {
        hideWithAnimation();
        clearSelection();
        if (configParamListener != null) {
            configParamListener.onParamsChanged(params, cacheEnd);
        }
    }

    private void onConfirmClick(View v) {
        hideWithAnimation();
        // Prices are put in order before saveCache so the swapped text is what gets stored in
        // params.
        alignPrice();
        saveCache();
        if (configParamListener != null) {
            configParamListener.onParamsChanged(params, cacheEnd);
        }
    }

    private void onServiceFilterSelected(int pos, int i1, SelectionParam param) {
        MallListFilterParamTag tag = (MallListFilterParamTag) serviceFlowLayout.getChildAt(pos);
        // The tag's state is read before setFlowSelectStatus flips it: a selected tag is being
        // turned off, an unselected one turned on. The count only drops when the param is in
        // serviceSelects, so a selected tag whose param is absent toggles off without changing
        // cacheEnd.
        if (tag.getSelectStatus()) {
            if (serviceSelects.contains(param)) {
                serviceSelects.remove(param);
                cacheEnd--;
            }
        } else {
            serviceSelects.add(param);
            cacheEnd++;
        }
        changeConfirmText();
        setFlowSelectStatus(tag);
    }

    /**
     * Adds one tag per non-null param. A null or empty list returns before the clear, so the old
     * tags stay. A skipped null entry still uses up an index, so the i given to createTag can run
     * ahead of the child position.
     */
    public void populateFlow(MultiLineFlowLayout flow, boolean clear, List<SelectionParam> leftList, int minScreenItemLeftPadding, List<String> orderBy, DataCallback<SelectionParam> cb) {
        if (flow == null) return;
        if (leftList == null || leftList.isEmpty()) return;
        if (clear) {
            flow.removeAllViews();
        }
        for (int i = 0; i < leftList.size(); i++) {
            SelectionParam param = leftList.get(i);
            if (param == null) {
                continue;
            }
            flow.addView(MallListFilterParamTag.createTag(context, param, i, minScreenItemLeftPadding, orderBy, cb));
        }
    }

    public void loadBrandFilter() {
        // Asynchronous, so brand tags appear only when the list arrives. The brand ids in params
        // at that moment are passed to each tag as orderBy.
        mallData.getBrandList(new ResultCallback<List<MallListBrandResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallListBrandResp> data) {
                // An empty result or a failure hides the brand flow.
                if (data == null || data.isEmpty()) {
                    if (brandFlowLayout != null) {
                        brandFlowLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                brandFlowLayout.setVisibility(View.VISIBLE);
                List<SelectionParam> brandParams = new ArrayList<>();
                for (MallListBrandResp resp : data) {
                    if (resp == null) continue;
                    // Each brand becomes a SelectionParam made from its id and title.
                    brandParams.add(new SelectionParam(resp.getId(), resp.getTitle()));
                }
                // this::onBrandSelected refers to the anonymous callback's own method below.
                populateFlow(brandFlowLayout, true, brandParams, itemWidth, params.getBrandList(), this::onBrandSelected);
            }

            @Override
            public void onFail(ApiError error) {
                if (brandFlowLayout != null) {
                    brandFlowLayout.setVisibility(View.GONE);
                }
            }

            // Same staging logic as onServiceFilterSelected, applied to the brand flow and the
            // selects list.
            private void onBrandSelected(int pos, int i1, SelectionParam param) {
                MallListFilterParamTag tag = (MallListFilterParamTag) brandFlowLayout.getChildAt(pos);
                if (tag.getSelectStatus()) {
                    if (selects.contains(param)) {
                        selects.remove(param);
                        cacheEnd--;
                    }
                } else {
                    selects.add(param);
                    cacheEnd++;
                }
                changeConfirmText();
                setFlowSelectStatus(tag);
            }
        });
    }

    public void loadServiceFilter() {
        // This local list shadows the params field, hence this.params below. The service ids are
        // fixed: "4", "5" and "3" for the three labels in order.
        List<SelectionParam> params = new ArrayList<>();
        params.add(new SelectionParam("4", payOnDeliveryText));
        params.add(new SelectionParam("5", specialPriceText));
        params.add(new SelectionParam("3", newShop));
        populateFlow(serviceFlowLayout, true, params, itemWidth, this.params.getServiceDiscountList(), this::onServiceFilterSelected);
    }

    /**
     * Sort and service options fill synchronously; brands arrive later from the repository.
     */
    public void loadFilters() {
        loadSortOptions();
        loadServiceFilter();
        loadBrandFilter();
    }

    public void loadSortOptions() {
        List<SelectionParam> sorts = new ArrayList<>();
        // General sort has an empty id, so setOrderby receives "" when it is picked.
        sorts.add(new SelectionParam("", generalSortText));
        sorts.add(new SelectionParam("1", salesText));
        sorts.add(new SelectionParam("3", priceAscendingText));
        sorts.add(new SelectionParam("4", priceDescendingText));
        adapter.setData(sorts);
    }

    /**
     * Relabels the panel from a site config; a null config leaves the current texts.
     */
    public void applyTexts(TextSiteConfigResp resp) {
        if (resp == null) return;
        adapter.updateTexts(resp);
        tvService.setText(resp.getTextServiceDiscount());
        tvPrice.setText(resp.getTextPriceRange());
        etLowPrice.setHint(resp.getTextLowestPrice());
        etHighPrice.setHint(resp.getTextHighestPrice());
        brandCheckBox.setText(resp.getTextBrand());
        resetText.setText(resp.getTextReset());
        tvConfirm.setText(resp.getTextConfirm());
    }

    /**
     * Clears both snapshots and staged lists, unticks every tag, empties the price fields and
     * params, and sets the confirm label back to the bare finish text.
     */
    public void clearSelection() {
        cacheEnd = 0;
        cacheStart = 0;
        minPrice = "";
        maxPrice = "";
        cache.clear();
        selects.clear();
        serviceSelects.clear();
        serviceSelectsCache.clear();
        clearFlowSelection(serviceFlowLayout);
        clearFlowSelection(brandFlowLayout);
        etLowPrice.getEditableText().clear();
        etHighPrice.getEditableText().clear();
        params.clear();
        tvConfirm.setText(finish);  // "finish"
    }


    /**
     * Undoes unconfirmed taps. Pending tags are unticked, the pending list is replaced by the
     * snapshot, and snapshot entries whose isSelected() is false are ticked again. Prices and the
     * confirm count return to their saved values.
     */
    public void restoreSelection() {
        etLowPrice.setText(minPrice);
        etHighPrice.setText(maxPrice);
        // 取消未确认的服务选择
        if (!serviceSelects.isEmpty()) {
            for (SelectionParam param : serviceSelects) {
                setTagSelected(serviceFlowLayout, param, false);
            }
            serviceSelects.clear();
        }
        // 恢复已确认的服务选择
        serviceSelects.addAll(serviceSelectsCache);
        if (!serviceSelectsCache.isEmpty()) {
            for (SelectionParam item : serviceSelectsCache) {
                if (!item.isSelected()) {
                    setTagSelected(serviceFlowLayout, item, true);
                }
            }
        }
        // 取消未确认的品牌选择
        if (!selects.isEmpty()) {
            for (SelectionParam param : selects) {
                setTagSelected(brandFlowLayout, param, false);
            }
            selects.clear();
        }
        selects.addAll(cache);
        // 恢复已确认的品牌选择
        if (!cache.isEmpty()) {
            for (SelectionParam param : cache) {
                if (!param.isSelected()) {
                    setTagSelected(brandFlowLayout, param, true);
                }
            }
        }
        // Count returns to the last committed value: e.g. 2 committed, then three selecting taps,
        // gives cacheEnd 5 before this line and 2 after.
        cacheEnd = cacheStart;
        changeConfirmText();
    }

    /**
     * 选中tag
     *
     * @param selected 是否选中
     */
    public void setTagSelected(MultiLineFlowLayout layout, SelectionParam select, boolean selected) {
        // Finds the tag by the param's position in the layout's list, using equals-based indexOf.
        // A param that is not present gives -1, for which getChildAt returns null, so nothing
        // changes.
        if (layout == null || select == null) return;
        int index = getSelectedParams(layout).indexOf(select);
        MallListFilterParamTag tag = (MallListFilterParamTag) layout.getChildAt(index);
        if (tag != null) {
            tag.setSelectStatus(selected);
        }
    }

    /**
     * 保存当前选择
     */
    private void saveCache() {
        // Price text is stored as typed, both in params and in minPrice/maxPrice for a later
        // restore.
        minPrice = etLowPrice.getText().toString();
        maxPrice = etHighPrice.getText().toString();
        params.setHighPrice(maxPrice);
        params.setLowPrice(minPrice);
        // 判断服务
        serviceSelectsCache.clear();
        List<String> serviceIds = new ArrayList<>();
        // Scans every service tag and keeps those whose param reports isSelected(), so the
        // snapshot comes from each param's flag, not from serviceSelects.
        List<SelectionParam> selectedParams = getSelectedParams(serviceFlowLayout);
        if ((selectedParams != null && !selectedParams.isEmpty())) {
            for (SelectionParam item : selectedParams) {
                if (item != null && item.isSelected()) {
                    serviceIds.add(item.getId());
                    serviceSelectsCache.add(item);
                }
            }
        }
        params.setServiceDiscountList(serviceIds);
        serviceSelects.clear();
        serviceSelects.addAll(serviceSelectsCache);
        // 判断品牌
        cache.clear();
        // Collects the selected brand ids, which go to setBrandList.
        List<String> servicePromotionTypes = new ArrayList<>();
        List<SelectionParam> flowSelectedParams = getSelectedParams(brandFlowLayout);
        if ((flowSelectedParams != null && !flowSelectedParams.isEmpty())) {
            for (SelectionParam item : flowSelectedParams) {
                if (item != null && item.isSelected()) {
                    servicePromotionTypes.add(item.getId());
                    cache.add(item);
                }
            }
        }
        params.setBrandList(servicePromotionTypes);
        selects.clear();
        selects.addAll(cache);
        // Commits the live count so a later cancel returns to it.
        cacheStart = cacheEnd;
    }

    /**
     * Swaps the two fields when low > high. An empty field counts as 0, so a max left empty with a
     * min of 50 moves 50 into the high field. Text that is not a number leaves both fields as
     * they are.
     */
    private void alignPrice() {
        String min = etLowPrice.getText().toString();
        String max = etHighPrice.getText().toString();
        float minPrice;
        float maxPrice;
        try {
            minPrice = TextUtils.isEmpty(min) ? 0.0F : Float.parseFloat(min);
            maxPrice = TextUtils.isEmpty(max) ? 0.0F : Float.parseFloat(max);
        } catch (NumberFormatException e) {
            return;
        }
        // The strings are swapped as typed, not rewritten from the parsed floats; e.g. "200" and
        // "80" become "80" and "200".
        if (minPrice > maxPrice) {
            etLowPrice.setText(max);
            etHighPrice.setText(min);
        }
    }

    private void changeConfirmText() {
        // E.g. cacheEnd 3 shows the finish label followed by "(3)"; zero or below shows the bare
        // label.
        if (cacheEnd <= 0) {
            tvConfirm.setText(finish);
        } else {
            tvConfirm.setText(finish + "(" + cacheEnd + ")");
        }
    }

    /**
     * Unticks every tag; each child is cast to MallListFilterParamTag.
     */
    private void clearFlowSelection(MultiLineFlowLayout layout) {
        if (layout == null) {
            return;
        }
        for (int index = 0; index < layout.getChildCount(); index++) {
            MallListFilterParamTag child = (MallListFilterParamTag) layout.getChildAt(index);
            if (child != null) {
                child.setSelectStatus(false);
            }
        }
    }

    /**
     * 切换单个标签的选中状态
     */
    private void setFlowSelectStatus(MallListFilterParamTag tag) {
        if (tag == null) {
            return;
        }
        tag.setSelectStatus(!tag.getSelectStatus());
    }

    /**
     * 获取流布局内所有标签的数据
     */
    public List<SelectionParam> getSelectedParams(MultiLineFlowLayout flow) {
        // Returns the param of every tag in child order, selected or not. It returns null rather
        // than an empty list when the flow has no children.
        if (flow == null) return null;
        int count = flow.getChildCount();
        if (count <= 0) {
            return null;
        }
        List<SelectionParam> selected = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            MallListFilterParamTag tag = (MallListFilterParamTag) flow.getChildAt(index);
            SelectionParam selectionParam = tag.getSelectionParam();
            selected.add(selectionParam);
        }
        return selected;
    }

    /**
     * Shows the filter area and hides the sort list; showContent does the reverse.
     */
    public void showLoading() {
        filterLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.GONE);
    }
}
