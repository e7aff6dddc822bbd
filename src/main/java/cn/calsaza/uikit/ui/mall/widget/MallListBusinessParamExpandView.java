/*
 * Keeps a store-list filter panel in step with a shared MallStoreParams object. confirmedTags
 * holds the agreed tag ids. buildServiceTags redraws the chips from confirmedTags, and pendingTags
 * reads the current chip states back. applyTags is the only place that copies tag ids into the
 * params. Finish, reset and the outside chips each end by calling one of the listener's callbacks.
 * A sort pick writes orderby straight away and goes to its own listener. setBusinessParams should
 * run before the panel is shown, since it seeds confirmedTags and builds the chips.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.mall.adapter.MallListSortAdapter;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down panel of the store lists (recommended stores, map to store): a sort list, or the
 * service tags "in opening" (open time "1") and group buy (service discount "2"). Tag taps are
 * pending until confirmed; closing rolls them back to the last confirmed state.
 */
public class MallListBusinessParamExpandView extends BaseView {
    /** Tag id that stands for the open-time filter rather than a service discount. */
    private static final String OPEN_TIME_TAG = "openTime";
    /**
     * Group-buy tag id; applyTags stores it as a service discount id, unlike OPEN_TIME_TAG.
     */
    private static final String TUAN_TAG = "2";

    private View blankView;
    private View sortContainer;
    private RecyclerView sortRecyclerView;
    private MultiLineFlowLayout serviceFlowLayout;
    private TextView finishText;
    private String finishStr;
    private MallListSortAdapter adapter;
    private MallStoreParams storeParams;
    private OnConfigParamListener configListener;
    private OnSelectSortListener sortListener;
    /** Tag ids confirmed last; a cancel returns the tags to these. */
    private final List<String> confirmedTags = new ArrayList<>();

    public MallListBusinessParamExpandView(@NonNull Context context) {
        super(context);
    }

    public MallListBusinessParamExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Inflates the layout into this view, so the ids below are looked up inside it.
        View rootView = View.inflate(context, LayoutIds.mallListInStoreParamExpand, this);
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        // Each label falls back to a string resource when no site config is stored; the same
        // pattern repeats for every text below.
        finishStr = config == null ? context.getString(StringIds.finish) : config.getTextFinish();

        blankView = findView(rootView, ViewIds.blankView);
        // Tapping the dim area outside the content closes the panel like the close button.
        blankView.setOnClickListener(v -> dismiss());
        findView(rootView, ViewIds.close).setOnClickListener(v -> dismiss());
        sortContainer = findView(rootView, ViewIds.sortContainer);
        serviceFlowLayout = (MultiLineFlowLayout) findView(rootView, ViewIds.serviceFlow);
        // Only service tags apply to stores: the feature tags and the price range stay hidden.
        findView(rootView, ViewIds.featureFlow).setVisibility(GONE);
        findView(rootView, ViewIds.environmentSpecialText).setVisibility(GONE);
        findView(rootView, ViewIds.priceRangeText).setVisibility(GONE);
        findView(rootView, ViewIds.lowPriceEdit).setVisibility(GONE);
        findView(rootView, ViewIds.highPriceEdit).setVisibility(GONE);
        ((TextView) findView(rootView, ViewIds.serviceDiscountText)).setText(config == null
                ? context.getString(StringIds.serviceDiscount) : config.getTextServiceDiscount());
        finishText = (TextView) findView(rootView, ViewIds.finishText);
        finishText.setText(finishStr);
        findView(rootView, ViewIds.resetLayout).setOnClickListener(v -> onResetClick());
        findView(rootView, ViewIds.finishLayout).setOnClickListener(v -> onConfirmClick());

        sortRecyclerView = (RecyclerView) findView(rootView, ViewIds.sortList);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MallListSortAdapter(context);
        sortRecyclerView.setAdapter(adapter);
        // Only the tapped item matters; the index arguments are ignored.
        adapter.setOnSelectListener((i, p, item) -> onSortClick(item));
        List<SelectionParam> sorts = new ArrayList<>();
        // The sort id goes to setOrderby in onSortClick, so general sort writes an empty orderby
        // rather than leaving the old one.
        sorts.add(new SelectionParam("", config == null ? context.getString(StringIds.generalSort) : config.getTextGeneralSort()));
        sorts.add(new SelectionParam("11", config == null ? context.getString(StringIds.distanceToNearest) : config.getTextDistanceToNearest()));
        sorts.add(new SelectionParam("12", config == null ? context.getString(StringIds.goodReviewsFirst) : config.getTextGoodReviewsFirst()));
        adapter.setData(sorts);
        // The adapter receives the config texts only when a config exists.
        if (config != null) {
            adapter.updateTexts(config);
        }
    }

    /**
     * Throws away the chips and recreates them, so any tap not yet confirmed is lost. Each chip
     * starts selected when its id is in confirmedTags.
     */
    private void buildServiceTags() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        List<SelectionParam> tags = new ArrayList<>();
        tags.add(new SelectionParam(OPEN_TIME_TAG, config == null ? context.getString(StringIds.newShop) : config.getTextInOpening()));
        tags.add(new SelectionParam(TUAN_TAG, config == null ? context.getString(StringIds.tuan) : config.getTextTuanGou()));
        // Without this, chips would pile up on each rebuild and pendingTags would count them
        // twice.
        serviceFlowLayout.removeAllViews();
        int width = DensityUtil.dpToPx(context, 91f);
        for (int i = 0; i < tags.size(); i++) {
            // The index passed is the chip's child position, because the flow was just emptied and
            // chips are added in order; onTagClick relies on this to find the chip with
            // getChildAt.
            serviceFlowLayout.addView(MallListFilterParamTag.createTag(context, tags.get(i), i, width, confirmedTags,
                    (index, pos, item) -> onTagClick(index)));
        }
    }

    /**
     * Flips only the chip's look and the count on the finish label. For example, with both chips
     * on the label reads finishStr + "(2)", and with none it is plain finishStr. Params change
     * only on confirm.
     */
    private void onTagClick(int index) {
        MallListFilterParamTag tag = (MallListFilterParamTag) serviceFlowLayout.getChildAt(index);
        tag.setSelectStatus(!tag.isSelectStatus());
        int count = pendingTags().size();
        finishText.setText(count <= 0 ? finishStr : finishStr + "(" + count + ")");
    }

    /**
     * Reads the selection from the chips, not from confirmedTags, in chip order.
     */
    private List<String> pendingTags() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < serviceFlowLayout.getChildCount(); i++) {
            MallListFilterParamTag tag = (MallListFilterParamTag) serviceFlowLayout.getChildAt(i);
            if (tag.isSelectStatus()) {
                ids.add(tag.getSelectionParam().getId());
            }
        }
        return ids;
    }

    /** Writes the given tag ids into the store params: open time and the service discounts. */
    private void applyTags(List<String> ids) {
        // confirmedTags is cleared before the copy, so callers must pass a separate list.
        // onConfirmClick and setOutTagSelectStatus both build a fresh one. confirmedTags changes
        // even when there are no params to write.
        confirmedTags.clear();
        confirmedTags.addAll(ids);
        if (storeParams == null) {
            return;
        }
        // Old values are cleared first so a deselected tag drops out of the params.
        storeParams.clearServiceDiscountsAndOpenTime();
        for (String id : ids) {
            // Every id except OPEN_TIME_TAG becomes a service discount; for example [openTime,
            // "2"] gives openTime "1" and discounts ["2"].
            if (OPEN_TIME_TAG.equals(id)) {
                storeParams.setOpenTime("1");
            } else {
                storeParams.addServiceDiscount(id);
            }
        }
    }

    /**
     * Rebuilding from confirmedTags makes the label count equal the confirmed count again. The
     * params are left untouched.
     */
    private void dismiss() {
        hidePanel();
        buildServiceTags();
        int count = pendingTags().size();
        finishText.setText(count <= 0 ? finishStr : finishStr + "(" + count + ")");
        if (configListener != null) {
            configListener.onDismiss();
        }
    }

    /**
     * Reports through onParamsChanged with a count of 0, not through onParamsConfirmed.
     */
    private void onResetClick() {
        hidePanel();
        resetSelection();
        if (configListener != null) {
            configListener.onParamsChanged(storeParams, 0);
        }
    }

    /**
     * applyTags does not rebuild the chips; they already show what was confirmed.
     */
    private void onConfirmClick() {
        hidePanel();
        applyTags(pendingTags());
        if (configListener != null) {
            configListener.onParamsConfirmed(storeParams, confirmedTags.size());
        }
    }

    /**
     * Any sort pick closes the panel. The listener may receive null params if setBusinessParams
     * was never called.
     */
    private void onSortClick(SelectionParam item) {
        hidePanel();
        if (storeParams != null) {
            storeParams.setOrderby(item.getId());
        }
        if (sortListener != null) {
            sortListener.onSortSelected(item, storeParams);
        }
    }

    /**
     * Open time "1" maps to the OPEN_TIME_TAG chip, and each discount id is kept as given. Only
     * ids that match a chip show as selected.
     */
    public void setBusinessParams(MallStoreParams params) {
        this.storeParams = params;
        confirmedTags.clear();
        if (params != null) {
            if ("1".equals(params.getOpenTime())) {
                confirmedTags.add(OPEN_TIME_TAG);
            }
            if (params.getServiceDiscountList() != null) {
                confirmedTags.addAll(params.getServiceDiscountList());
            }
        }
        buildServiceTags();
    }

    /**
     * Sort mode shows only the list; the visibility helpers do not open the panel, so showPanel is
     * still needed.
     */
    public void showSortPanel() {
        sortRecyclerView.setVisibility(VISIBLE);
        sortContainer.setVisibility(GONE);
        serviceFlowLayout.setVisibility(GONE);
    }

    public void showDiscountPanel() {
        sortRecyclerView.setVisibility(GONE);
        sortContainer.setVisibility(VISIBLE);
        serviceFlowLayout.setVisibility(VISIBLE);
    }

    /**
     * Half alpha on the blank view dims what lies behind the panel.
     */
    public void showPanel() {
        setVisibility(VISIBLE);
        blankView.setAlpha(0.5f);
    }

    public void hidePanel() {
        setVisibility(GONE);
    }

    /** The group-buy chip outside the panel was toggled: the tag and the params follow it. */
    public void setOutTuanTagSelectStatus(boolean selected) {
        setOutTagSelectStatus(TUAN_TAG, selected);
    }

    /** The in-opening chip outside the panel was toggled: the tag and the params follow it. */
    public void setOutInOpeningTagSelectStatus(boolean selected) {
        setOutTagSelectStatus(OPEN_TIME_TAG, selected);
    }

    /**
     * Works on a copy, then removes before adding, so the id is never listed twice. Example: with
     * [openTime, "2"] and group buy set off, the result is [openTime]; openTime stays "1" and the
     * listener gets a count of 1. Chips are rebuilt, so pending panel taps are lost.
     */
    private void setOutTagSelectStatus(String id, boolean selected) {
        List<String> ids = new ArrayList<>(confirmedTags);
        ids.remove(id);
        if (selected) {
            ids.add(id);
        }
        applyTags(ids);
        buildServiceTags();
        if (configListener != null) {
            configListener.onParamsChanged(storeParams, confirmedTags.size());
        }
    }

    /** Clears the tags and the open-time and service filters; sort, area and type stay. */
    public void resetSelection() {
        // The finish label goes back to plain text because nothing is selected.
        applyTags(new ArrayList<>());
        buildServiceTags();
        finishText.setText(finishStr);
    }

    public void setOnConfigParamListener(OnConfigParamListener listener) {
        this.configListener = listener;
    }

    public void setOnSelectSortListener(OnSelectSortListener listener) {
        this.sortListener = listener;
    }

    /**
     * onParamsChanged comes from reset and the outside chips, onParamsConfirmed from finish, and
     * onDismiss from close or the blank area.
     */
    public interface OnConfigParamListener {
        void onParamsChanged(MallStoreParams params, int selectedCount);

        void onParamsConfirmed(MallStoreParams params, int selectedCount);

        void onDismiss();
    }

    public interface OnSelectSortListener {
        void onSortSelected(SelectionParam sortParam, MallStoreParams storeParams);
    }
}
