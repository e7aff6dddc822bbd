/*
 * Shows the industry categories picked so far as a three-column grid, or a placeholder when there
 * are none. Callers fill the block with showIndustryList, empty it with clearIndustryList and read
 * it back with getSelectedIndustryCategoryList. Tapping either the view-more link or the
 * placeholder forwards to the listener's onClickViewMore. Tapping a category removes it from the
 * adapter and then reports onCategoriesChanged. The views and adapter are assigned only in
 * initView, so every public method except the getter depends on it having run.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSelectedIndustryCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.util.PaintFactory;

/**
 * desc: 用于显示`招聘`-行业控件
 */
public class RecruitSelectionIndustryView extends BaseView {

    private ViewGroup emptyLayout;
    private TextView moreTextView; // 查看更多
    private RecyclerView recyclerView;
    private RecruitSelectedIndustryCategoryAdapter categoryAdapter;
    /**
     * Receives both the open-more request and the change notice; it may stay null, and each call
     * site checks it first.
     */
    private OnClickViewMoreIndustryListener listener;
    private TextView titleView;

    public RecruitSelectionIndustryView(@NonNull Context context) {
        super(context);
    }

    public RecruitSelectionIndustryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSelectionIndustryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 查看行业
     */
    private void onViewMoreClick(View v) {
        // Drops a quick repeat tap, checked against the link view, so the listener is not asked
        // twice to open the full list.
        if (CommonUtil.isFastDoubleClick(moreTextView))
            return;
        if (null != listener) {
            listener.onClickViewMore();
        }
    }

    /**
     * 空值
     */
    private void onEmptyClick(View v) {
        // The placeholder triggers the same onClickViewMore callback as the link, so an empty
        // block also opens the full list.
        if (CommonUtil.isFastDoubleClick(emptyLayout))
            return;
        if (null != listener) {
            listener.onClickViewMore();
        }
    }

    /**
     * 行业变更了
     */
    private void onCategoryChanged(int adapterPosition, int viewId, RecruitIndustryCategoryResp category) {
        // Any tap on an item counts as a removal: the tapped category is dropped whatever its
        // position or view id.
        categoryAdapter.removeCategory(category);
        // When the last item goes, the block switches to the same empty state that
        // showIndustryList uses for an empty list; the listener is notified in both cases.
        if (categoryAdapter.getItemCount() == 0) {
            emptyLayout.setVisibility(VISIBLE);
            moreTextView.setVisibility(GONE);
            recyclerView.setVisibility(GONE);
        }
        if (null != listener) {
            listener.onCategoriesChanged();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void initView() {
        // Inflates into this view itself, and every view field below is bound only here.
        View view = View.inflate(context, IdResIds.recruitSelectionIndustry, this);

        this.titleView = findView(view, ViewIds.industryTitleView);
        this.moreTextView = findView(view, ViewIds.viewMoreIndustryView);
        moreTextView.setOnClickListener(this::onViewMoreClick);
        this.emptyLayout = findView(view, ViewIds.industryEmptyLayout);
        emptyLayout.setOnClickListener(this::onEmptyClick);
        this.recyclerView = findView(view, ViewIds.industryRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        VerticalDividerItemDecoration decor =
                new VerticalDividerItemDecoration
                        .Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9.0F))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 15.0F))
                        .showLastDivider(true).build();
        // The vertical decoration is passed into the horizontal builder, and both are then added
        // to the list.
        HorizontalDividerItemDecoration dividerItemDecoration = new
                HorizontalDividerItemDecoration
                .Builder(context)
                .verticalDivider(decor)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9.0F))
                .build();
        recyclerView.addItemDecoration(decor);
        recyclerView.addItemDecoration(dividerItemDecoration);
        this.categoryAdapter = new RecruitSelectedIndustryCategoryAdapter(context, true);
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener((adapterPosition, viewId, category) -> {
            onCategoryChanged(adapterPosition, viewId, category);
        });
    }

    /**
     * 获取所有选中的行业
     */
    public List<RecruitIndustryCategoryResp> getSelectedIndustryCategoryList() {
        // Returns null rather than an empty list until initView has created the adapter.
        return null == categoryAdapter ? null : categoryAdapter.getCategories();
    }

    /**
     * 显示行业列表
     */
    public void showIndustryList(List<RecruitIndustryCategoryResp> recentCategoryList) {
        // Null and empty input are treated alike: the placeholder shows, the link and grid hide,
        // and the adapter gets null. A non-empty list replaces the adapter's contents and shows
        // the grid together with the link.
        if (null == recentCategoryList || recentCategoryList.isEmpty()) {
            emptyLayout.setVisibility(VISIBLE);
            moreTextView.setVisibility(GONE);
            recyclerView.setVisibility(GONE);
            categoryAdapter.setCategories(null);
        } else {
            moreTextView.setVisibility(VISIBLE);
            emptyLayout.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            categoryAdapter.setCategories(recentCategoryList);
        }
    }

    /**
     * 清空行业数据
     */
    public void clearIndustryList() {
        // Empties the adapter through its own clear call instead of passing null, then shows the
        // same empty state as showIndustryList.
        categoryAdapter.clearCategories();
        recyclerView.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        moreTextView.setVisibility(GONE);
    }

    public void setOnClickViewMoreIndustryListener(OnClickViewMoreIndustryListener listener) {
        this.listener = listener;
    }

    /**
     * Callback pair for the host: onClickViewMore for link and placeholder taps, and
     * onCategoriesChanged after each removal.
     */
    public interface OnClickViewMoreIndustryListener {
        void onClickViewMore();

        void onCategoriesChanged();
    }
}
