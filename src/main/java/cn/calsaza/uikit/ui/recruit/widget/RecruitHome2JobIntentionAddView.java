/*
 * Shows a horizontal strip of job-intention categories that always begins with a default entry,
 * plus an add button and a hint. setCategories rebuilds the strip as that default entry followed
 * by the caller's list, and shows the hint only when the list is null or empty. A tap on a
 * category scrolls the strip around it and reports the category. The add button and the hint both
 * end in onAddRequested on the OnJobIntentionAddListener.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitHome2JobIntentionCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.Collections;
import java.util.List;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.PaintFactory;

public class RecruitHome2JobIntentionAddView extends BaseView {


    private RecyclerView categoryList;
    private ImageView addButton;
    private View backgroundView;
    private TextView emptyHintText;

    private RecruitHome2JobIntentionCategoryAdapter categoryAdapter;

    private OnJobIntentionAddListener listener;

    /**
     * Name and title of the leading default entry, read from
     * StringResIds.job_intention_default_category.
     */
    private String defaultName;

    public RecruitHome2JobIntentionAddView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initData() {
        // defaultName is only set here, so initData has to run before initView and setCategories,
        // or the default entry gets a null name.
        defaultName = context.getString(StringResIds.job_intention_default_category);
    }

    @Override
    public void initView() {
        View view = inflate(context, IdResIds.view_recruit_home2_job_intention_add, this);

        backgroundView = findView(view, ViewIds.view_job_intention_bg);

        categoryList = findView(view, ViewIds.rv_job_intention_category);
        categoryList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The edge paint uses a different stroke value from the paint between items, and
        // showLastDivider adds one after the last item.
        FlexibleDividerDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 26.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 16.0F))
                .showLastDivider(true)
                .build();
        categoryList.addItemDecoration(decoration);
        categoryAdapter = new RecruitHome2JobIntentionCategoryAdapter(context);
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setClickListener((position, subPos, resp) -> {
            onCategoryClick(position, subPos, resp);
        });
        // The strip holds the default entry from initView onward, before any call to
        // setCategories.
        PositionCategoryResp positionCategoryResp = new PositionCategoryResp();
        positionCategoryResp.setName(defaultName);
        positionCategoryResp.setTitle(defaultName);
        categoryAdapter.setCategories(Collections.singletonList(positionCategoryResp));

        addButton = findView(view, ViewIds.iv_job_intention_add);
        addButton.setOnClickListener(v -> onAddClick(v));
        emptyHintText = findView(view, ViewIds.tv_job_intention_add_hint);
        // The hint calls performClick on the add button, so it goes through the same
        // fast-double-click check and listener call as the button itself.
        emptyHintText.setOnClickListener(v -> triggerAddClick(v));
    }

    private void triggerAddClick(View view) {
        addButton.performClick();
    }

    private void onAddClick(View view) {
        if (CommonUtil.isFastDoubleClick(addButton)) {
            return;
        }
        if (listener != null) {
            listener.onAddRequested();
        }
    }

    private void onCategoryClick(int position, int subPos, PositionCategoryResp resp) {
        scrollToCategory(position);
        if (listener != null) {
            listener.onItemSelected(resp);
        }
    }

    /**
     * The strip is first replaced with a fresh default entry, so earlier categories never pile up.
     * Passing two categories gives three items, with the default at position 0.
     */
    public void setCategories(List<PositionCategoryResp> categories) {

        PositionCategoryResp positionCategoryResp = new PositionCategoryResp();
        positionCategoryResp.setName(defaultName);
        positionCategoryResp.setTitle(defaultName);
        categoryAdapter.setCategories(Collections.singletonList(positionCategoryResp));

        if (categories != null && !categories.isEmpty()) {
            emptyHintText.setVisibility(GONE);
            showCategories(categories);
        } else {
            emptyHintText.setVisibility(VISIBLE);
        }
    }

    private void showCategories(List<PositionCategoryResp> categories) {
        if (categories != null && !categories.isEmpty()) {
            categoryAdapter.appendCategories(categories);
        }
    }

    /**
     * Does nothing until initView has found backgroundView.
     */
    public void setBgAlpha(float alpha) {
        if (backgroundView == null) {
            return;
        }
        backgroundView.setAlpha(alpha);
    }

    /**
     * The first and last items scroll only to themselves. For other items, scrollToPosition only
     * brings the given item into view. With first=2 and last=5, tapping 5 scrolls to 6 and tapping
     * 2 scrolls to 1, revealing the neighbour. A tap on 3 or 4 lies strictly inside the range and
     * scrolls to itself. If there is no layout manager, both bounds are 0, so any middle position
     * scrolls to position+1.
     */
    private void scrollToCategory(int position) {
        if (position == 0 || position == categoryAdapter.getItemCount() - 1) {
            categoryList.scrollToPosition(position);
        } else {
            LinearLayoutManager manager = (LinearLayoutManager) categoryList.getLayoutManager();
            int firstVisiblePos = manager == null ? 0 :manager.findFirstVisibleItemPosition();
            int lastVisiblePos = manager == null ? 0 : manager.findLastVisibleItemPosition();
            // position在屏幕内, 则直接滑动到对应位置
            if (position < lastVisiblePos && position > firstVisiblePos) {
                categoryList.scrollToPosition(position);
                return;
            }

            if (position >= lastVisiblePos) {
                categoryList.scrollToPosition(position + 1);
            } else {
                categoryList.scrollToPosition(position - 1);
            }
        }
    }

    public void setOnClickJobIntentionAddListener(OnJobIntentionAddListener listener) {
        this.listener = listener;
    }

    /**
     * onAddRequested is fired by both the add button and the hint; onItemSelected passes the
     * tapped category, including the default entry at position 0.
     */
    public interface OnJobIntentionAddListener {
        void onAddRequested();
        void onItemSelected(PositionCategoryResp resp);
    }

    public RecruitHome2JobIntentionAddView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitHome2JobIntentionAddView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
