/*
 * Runs a slide-up panel over a dimming mask where the user picks up to three industry categories
 * from a two-level tree. The tree is fetched through RecruitRepository into allCategories, whose
 * objects carry select flags and selected counts that markSelected, removeSelected and
 * clearSelection change in place. setSelectedIndustryCategoryList hands in a preselection;
 * applySelectionMarks writes it onto the tree, and restoreSelection opens the first category that
 * holds a choice. Taps on the first-level, lower-level and chip lists all route through
 * addSelected and removeSelected, which keep the chip adapter, both level adapters and the count
 * label in step. Confirm and clear report to the listener, then hidePanel fades the panel out and
 * resets the state.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import api.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.FirstIndustryCategoryAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.LowerIndustryCategoryAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSelectedIndustryCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.data.remote.RecruitRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.PaintFactory;

import app.callback.ResultCallback;

public class RecruitHome2IndustryCategoryExpandView extends BaseView {

    private View maskView;
    private ViewGroup panelView;

    private TextView titleText;
    private TextView subtitleText;

    private RecyclerView firstLevelList;
    private FirstIndustryCategoryAdapter firstLevelAdapter;

    private RecyclerView lowerLevelList;
    private LowerIndustryCategoryAdapter lowerLevelAdapter;

    private TextView confirmButton;
    private TextView clearButton;
    private TextView selectedCountText;
    private TextView maxCountText;
    private RecyclerView selectedList;
    private RecruitSelectedIndustryCategoryAdapter selectedAdapter;

    /**
     * Toast text shown when a selection is attempted while three chips are already present.
     */
    private String maxLimitMessage;

    private RecruitRepository loader;

    private OnConfirmSelectedIndustryCategoryListener confirmListener;

    /**
     * Preselection handed in by the caller. It is written onto the tree once allCategories exists,
     * and resetState sets it back to null.
     */
    private List<RecruitIndustryCategoryResp> selectedCategories;
    /**
     * Null until the load succeeds. It is a new list, but its elements are the same objects the
     * repository returned, so flag and count changes land on those objects.
     */
    private List<RecruitIndustryCategoryResp> allCategories;

    public RecruitHome2IndustryCategoryExpandView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so every construction path
        // sends the category request.
        this(context, null);
    }

    public RecruitHome2IndustryCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitHome2IndustryCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The request is sent from the constructor, so loader has to exist before this point; it
        // is only assigned in initData.
        loadCategories();
    }

    @Override
    public void initData() {
        loader = new RecruitRepository(context);

        maxLimitMessage = context.getString(StringResIds.industry_category_max_limit_tip);
    }

    @Override
    public void initView() {
        View view = inflate(context, IdResIds.view_recruit_home2_industry_category_expand, this);

        maskView = findView(view, ViewIds.view_industry_category_mask);
        // Tapping the dimmed area outside the panel closes it, without reporting to the listener.
        maskView.setOnClickListener(v -> onMaskClick(v));

        panelView = findView(view, ViewIds.layout_industry_category_panel);
        // The empty listener makes the panel clickable, so taps on its blank areas are consumed by
        // the panel instead of reaching views behind it.
        panelView.setOnClickListener(v -> swallowClick(v));

        titleText = findView(view, ViewIds.tv_industry_category_title);
        subtitleText = findView(view, ViewIds.tv_industry_category_subtitle);

        firstLevelList = findView(view, ViewIds.rv_first_industry_category);
        firstLevelList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The divider colour comes from colorDivider. The edge paint is built with a different
        // stroke value from the inner paint, and showLastDivider adds a divider after the final
        // row.
        FlexibleDividerDecoration firstLevelDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 0.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 20.0F))
                .showLastDivider(true)
                .build();
        firstLevelList.addItemDecoration(firstLevelDecoration);
        firstLevelAdapter = new FirstIndustryCategoryAdapter(context);
        firstLevelList.setAdapter(firstLevelAdapter);
        // Only the position is used; code is ignored.
        firstLevelAdapter.setOnItemClickListener((position, code, category) -> onFirstLevelClick(position, code, category));

        lowerLevelList = findView(view, ViewIds.rv_lower_industry_category);
        lowerLevelList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        FlexibleDividerDecoration lowerDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 0.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 20.0F))
                .showLastDivider(true)
                .build();
        lowerLevelList.addItemDecoration(lowerDecoration);
        lowerLevelAdapter = new LowerIndustryCategoryAdapter(context);
        lowerLevelList.setAdapter(lowerLevelAdapter);
        // Lower-level taps skip onCategoryClick and go straight to the toggle logic in
        // onLowerLevelClick.
        lowerLevelAdapter.setListener((position, code, category) -> onLowerLevelClick(position, code, category));

        confirmButton = findView(view, ViewIds.tv_industry_category_confirm);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        clearButton = findView(view, ViewIds.tv_industry_category_clear);
        clearButton.setOnClickListener(v -> onClearClick(v));

        selectedCountText = findView(view, ViewIds.tv_selected_industry_category_count);

        maxCountText = findView(view, ViewIds.tv_selected_industry_category_max_count);
        // The label shows the same cap of 3 that onCategoryClick and onLowerLevelClick test
        // against, so the label and both checks have to be changed together.
        maxCountText.setText(String.valueOf(3));

        selectedList = findView(view, ViewIds.rv_selected_industry_category);
        selectedList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        FlexibleDividerDecoration selectedDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 10.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 10.0F))
                .showLastDivider(true)
                .build();
        selectedList.addItemDecoration(selectedDecoration);
        selectedAdapter = new RecruitSelectedIndustryCategoryAdapter(context);
        selectedList.setAdapter(selectedAdapter);
        // Tapping a chip removes that category from the selection.
        selectedAdapter.setOnItemClickListener((position, code, category) -> onSelectedItemRemoved(position, code, category));
    }

    private void onSelectedItemRemoved(int position, int code, RecruitIndustryCategoryResp category) {
        removeSelected(category);
    }

    /**
     * 点击分类蒙层
     */
    private void onMaskClick(View view) {
        // Taps that CommonUtil reports as too close together on the same view are dropped, so a
        // double tap cannot start two hide animations.
        if (CommonUtil.isFastDoubleClick(maskView)) {
            return;
        }
        hidePanel();
    }

    /**
     * 点击一级分类
     */
    private void onFirstLevelClick(int position, int code, RecruitIndustryCategoryResp category) {
        onCategoryClick(position, category);
    }

    /**
     * A category with children only opens its lower list and selects nothing. A category without
     * children toggles itself. With three chips present, tapping an unselected leaf gives
     * select=true and 3>=3, so the toast shows and nothing changes. Tapping a selected leaf gives
     * select=false, so removal goes through even at the cap.
     */
    private void onCategoryClick(int position, RecruitIndustryCategoryResp category) {
        if (category.hasLower()) {

            firstLevelAdapter.setSelectedPosition(position);
            lowerLevelList.setVisibility(VISIBLE);
            // Highlights left from the previously opened parent are cleared before the new
            // children are loaded.
            lowerLevelAdapter.clearSelection();
            lowerLevelAdapter.setParentResp(category);
            lowerLevelAdapter.setItems(category.getLowerIndustryCategoryList());

        } else {
            // The lower list is hidden before the cap check, so it stays hidden even when the
            // toast blocks the selection.
            lowerLevelList.setVisibility(GONE);
            boolean select = !category.isSelect();
            if (select && selectedAdapter.getItemCount() >= 3) {
                CommonUtil.showCenterToast(context, maxLimitMessage);
                return;
            }

            firstLevelAdapter.setItemSelected(position, select);

            if (select) {
                addSelected(category);
            } else {
                removeSelected(category);
            }
        }
    }

    private void onLowerLevelClick(int position, int code, RecruitIndustryCategoryResp category) {
        // The toggle direction comes from the category's own select flag, which addSelected and
        // removeSelected update through lowerLevelAdapter.setSelectById.
        if (!category.isSelect()) {

            if (selectedAdapter.getItemCount() >= 3) {
                CommonUtil.showCenterToast(context, maxLimitMessage);
            } else {
                addSelected(category);
            }
        } else {
            removeSelected(category);
        }
    }

    private void onConfirmClick(View view) {
        if (CommonUtil.isFastDoubleClick(confirmButton)) {
            return;
        }
        if (confirmListener != null) {
            // The chip adapter's list is the result, not selectedCategories, so chips added or
            // removed in this session are included.
            confirmListener.onConfirm(selectedAdapter.getCategories());
        }
        hidePanel();
    }

    private void onClearClick(View view) {
        if (CommonUtil.isFastDoubleClick(clearButton)) {
            return;
        }
        if (confirmListener != null) {
            // Null tells the listener the selection was cleared; the chip list is not passed.
            confirmListener.onConfirm(null);
        }
        hidePanel();
    }

    public void hidePanel() {
        // The panel slides down by its own height over 200 ms, and the mask fades out over 150 ms.
        // The end of the mask fade, not the slide, hides the view and resets the state.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(200);
        panelView.startAnimation(animation);

        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(150);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                resetState();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        maskView.startAnimation(alpha);
    }

    /**
     * allCategories is kept, but the first-level adapter is emptied. The list only reappears when
     * applySelectionMarks runs again, for example through setSelectedIndustryCategoryList. The
     * count label is not touched here.
     */
    private void resetState() {
        firstLevelAdapter.clearSelection();
        firstLevelAdapter.setItems(null);
        lowerLevelAdapter.clearSelection();
        lowerLevelAdapter.setItems(null);
        selectedAdapter.setCategories(null);
        selectedCategories = null;
        clearSelection();
    }

    public void showPanel() {
        setVisibility(VISIBLE);
        // The panel slides up from one panel-height below its place while the mask fades in. The
        // lists are not refilled here.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        panelView.startAnimation(animation);

        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(150);
        maskView.startAnimation(alpha);
    }

    public void setOnConfirmSelectedIndustryCategoryListener(OnConfirmSelectedIndustryCategoryListener listener) {
        this.confirmListener = listener;
    }

    public interface OnConfirmSelectedIndustryCategoryListener {
        /**
         * categories is null when the clear button was used.
         */
        void onConfirm(List<RecruitIndustryCategoryResp> categories);
    }

    /**
     * With no preselection, only the first category is considered. Otherwise the loop opens the
     * first category that is selected or has selected children, and break stops it after one
     * match.
     */
    private void restoreSelection() {
        if (allCategories == null || allCategories.isEmpty()) {
            return;
        }
        if (selectedCategories == null || selectedCategories.isEmpty()) {
            // Only a first category with children is opened; one without children would be
            // toggled into the selection by onCategoryClick.
            if (allCategories.get(0).hasLower()) {
                onCategoryClick(0, allCategories.get(0));
            }
            return;
        }
        for (RecruitIndustryCategoryResp resp : allCategories) {
            if (resp != null && (resp.isSelect() || resp.getSelectedCount() > 0)) {
                int pos = allCategories.indexOf(resp);
                onCategoryClick(pos, resp);
                break;
            }
        }
    }

    /**
     * Adds a chip and marks the category in both level adapters. The count label is taken from the
     * chip adapter's size, not from a separate counter.
     */
    private void addSelected(RecruitIndustryCategoryResp category) {
        if (category == null) {
            return;
        }

        selectedAdapter.appendCategories(Collections.singletonList(category));
        firstLevelAdapter.updateSelectedCount(category, true);
        lowerLevelAdapter.setSelectById(category, true);

        int selectedCount = selectedAdapter.getItemCount();
        selectedCountText.setText(String.valueOf(selectedCount));
    }

    private void removeSelected(RecruitIndustryCategoryResp category) {
        if (category == null) {
            return;
        }
        selectedAdapter.removeCategory(category);
        // The category's own count is lowered before the adapters are told; a lower category with
        // count 1 drops to 0.
        category.setSelectedCount(category.getSelectedCount() - 1);

        firstLevelAdapter.updateSelectedCount(category, false);
        lowerLevelAdapter.setSelectById(category, false);
        int selectedCount = selectedAdapter.getItemCount();
        selectedCountText.setText(String.valueOf(selectedCount));
    }

    /**
     * The count label is set from the list size straight away. Marks are applied before
     * restoreSelection, so it can see the select flags and counts. If loading has not finished,
     * both calls do little, and onSuccess repeats them later with the stored selectedCategories.
     */
    public void setSelectedIndustryCategoryList(List<RecruitIndustryCategoryResp> categories) {

        this.selectedCategories = categories;
        selectedCountText.setText(categories == null ? "0" : String.valueOf(categories.size()));
        selectedAdapter.setCategories(categories);
        applySelectionMarks();
        restoreSelection();
    }

    /**
     * Only the top level and its direct children are reset. Each child list is copied into a new
     * ArrayList holding the same objects and set back with setLowerElement.
     */
    public void clearSelection() {
        if (allCategories == null || allCategories.isEmpty()) {
            return;
        }
        for (RecruitIndustryCategoryResp resp : allCategories) {
            if (resp == null) {
                continue;
            }
            resp.setSelectedCount(0);
            resp.setSelect(false);

            if (resp.hasLower()) {

                List<RecruitIndustryCategoryResp> lowerCategories = new ArrayList<>();
                for (RecruitIndustryCategoryResp lower : resp.getLowerIndustryCategoryList()) {

                    lower.setSelectedCount(0);
                    lower.setSelect(false);
                    lowerCategories.add(lower);
                }
                resp.setLowerElement(lowerCategories);
            }
        }
    }

    private static void swallowClick(View view) {
    }

    /**
     * setItems runs even when no marks were applied, and even with a null allCategories.
     */
    private void applySelectionMarks() {
        // allCategories can still be null here; applySelectionMarks can run from
        // setSelectedIndustryCategoryList before loading finishes.
        if (selectedCategories != null && !selectedCategories.isEmpty() && allCategories != null && !allCategories.isEmpty()) {
            // Each preselected category adds one to the count of every node on its matched path.
            for (RecruitIndustryCategoryResp category : selectedCategories) {
                if (category == null) {
                    continue;
                }
                markLowerSelection(category, allCategories);
            }
        }
        firstLevelAdapter.setItems(allCategories);
    }


    /**
     * Walks the list until the first node that matches target, bumps that node, then recurses into
     * its children only. For a target with id b1 and parent b, top-level b matches by parent id
     * and gets count+1 and select=false; its child b1 then matches by id and gets count+1 and
     * select=true. Because the top level only matches a target's own id or its direct parent's id,
     * a target deeper than the second level marks nothing. The same list object is returned.
     */
    private List<RecruitIndustryCategoryResp> markLowerSelection(RecruitIndustryCategoryResp target, List<RecruitIndustryCategoryResp> list) {
        for (RecruitIndustryCategoryResp resp : list) {
            if (resp == null) {
                continue;
            }
            if (markSelected(target, resp)) {
                if (resp.hasLower()) {
                    resp.setLowerElement(markLowerSelection(target, resp.getLowerIndustryCategoryList()));
                }
                return list;
            }
        }
        return list;
    }

    /**
     * 分类为已选分类本身或其直接父级时, 累加选中数量并标记
     */
    private boolean markSelected(RecruitIndustryCategoryResp target, RecruitIndustryCategoryResp resp) {
        if (resp == null || target == null) {
            return false;
        }

        // Both the target's direct parent id and its own id must be non-null, or the equals calls
        // throw.
        String targetId = resp.getId();
        if (!target.getDirectParentId().equals(targetId) && !target.getId().equals(targetId)) {
            return false;
        }

        resp.setSelectedCount(resp.getSelectedCount() + 1);
        // On a parent match the flag is overwritten to false, even if it was true before.
        resp.setSelect(target.getId().equals(targetId));
        return true;
    }

    private void loadCategories() {

        // A failed request is ignored, so allCategories stays null and the first-level list stays
        // empty.
        loader.getIndustryCategories(new ResultCallback<List<RecruitIndustryCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitIndustryCategoryResp> result) {
                // result must be non-null, because the ArrayList copy constructor throws on null.
                allCategories = new ArrayList<>(result);
                applySelectionMarks();
                restoreSelection();
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }
}
