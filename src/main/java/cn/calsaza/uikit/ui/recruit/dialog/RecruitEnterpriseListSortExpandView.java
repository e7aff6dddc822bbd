/*
 * A drop-down sort menu for the enterprise list: a RecyclerView of sort categories shown over a
 * tappable mask. The list slides in from above while the mask fades in. selectSortOrder fills the
 * adapter with two fixed options and highlights the one that matches the requested value. Tapping
 * a row hides the menu and reports its sort value and label to the OnSortPositionListener. The
 * show, hide and select methods dereference views set in initView, so initView must have run
 * first.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.TakeoutSortCategory;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitListSortAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

/**
 * 招聘列表排序
 */
public class RecruitEnterpriseListSortExpandView extends BaseView {

    private View maskView;
    private RecyclerView recyclerView;
    private RecruitListSortAdapter adapter;
    private OnSortPositionListener sortListener;
    private int minHeight;

    public RecruitEnterpriseListSortExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitEnterpriseListSortExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitEnterpriseListSortExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The menu hides even when item is null; only the callback is skipped.
     */
    private void onSortCategoryClicked(int viewType, int position, TakeoutSortCategory item) {
        // 隐藏界面
        hideWithAnimation();
        // 排序
        if (sortListener != null && item != null)
            sortListener.onSortSelected(item.getSort(), item.getCategoryName());
    }

    /**
     * 隐藏
     */
    public void hideWithAnimation() {
        // 面板退出动画
        Animation panelAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1
        );
        // Slides the list up by its own height over 200 ms, while the mask fades over 150 ms and
        // hides the view when it ends.
        panelAnim.setDuration(200);
        recyclerView.startAnimation(panelAnim);

        // 遮罩层渐隐
        Animation maskAnim = new AlphaAnimation(1f, 0f);
        maskAnim.setDuration(150);
        maskAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        maskView.startAnimation(maskAnim);
    }

    /**
     * 显示
     */
    public void showWithAnimation() {
        // The view is made visible first so that the animations can draw.
        setVisibility(VISIBLE);
        // 面板进入动画
        Animation panelAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0
        );
        panelAnim.setDuration(200);
        recyclerView.startAnimation(panelAnim);
        // 遮罩层渐显
        Animation maskAnim = new AlphaAnimation(0f, 1f);
        maskAnim.setDuration(150);
        maskView.startAnimation(maskAnim);
    }

    /**
     * Rebuilds the two-option list on every call. Values below 1 are clamped to 1, so 0 selects
     * index 0. A value of 2 selects index 1 and notifies with (2, its label). A value such as 5
     * matches no option, so no position is set and no callback fires.
     */
    public void selectSortOrder(int newSort) {
        List<TakeoutSortCategory> orderList = new ArrayList<>();
        orderList.add(new TakeoutSortCategory(1, "智能排序"));
        orderList.add(new TakeoutSortCategory(2, "近期热招"));

        adapter.setItems(orderList);

        int targetSort = newSort;
        if (targetSort < 1) targetSort = 1;
        for (int i = 0; i < orderList.size(); i++) {
            TakeoutSortCategory order = orderList.get(i);

            if (order == null || targetSort != order.getSort()) continue;

            adapter.setSelectedPosition(i);

            // 排序
            if (sortListener != null && targetSort != 1)
                sortListener.onSortSelected(order.getSort(), order.getCategoryName());
            break;
        }
    }

    public void clearSelection() {
        // The null check allows this to be called before initView has created the adapter.
        if (adapter != null) adapter.clearSelection();
    }

    public void toggleVisibility() {
        // Any state other than GONE, including a hide that is still fading out, leads to hide.
        if (getVisibility() == GONE) {
            showWithAnimation();
        } else {
            hideWithAnimation();
        }
    }

    private void onMaskClicked(View view) {
        hideWithAnimation();
    }

    @Override
    public void initData() {
        minHeight = DensityUtil.dpToPx(context, 98.0F);
    }

    @Override
    public void initView() {
        // Inflates the layout with this view as its parent, so the mask and the list become
        // children of this view.
        View view = inflate(context, IdResIds.view_recruit_enterprise_sort, this);

        recyclerView = findView(view, ViewIds.rv_sort);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        adapter = new RecruitListSortAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::onSortCategoryClicked);

        maskView = findView(view, ViewIds.view_mask);
        maskView.setOnClickListener(this::onMaskClicked);
    }

    public void setOnClickPositionSortListener(OnSortPositionListener listener) {
        this.sortListener = listener;
    }

    public interface OnSortPositionListener {
        void onSortSelected(int newSort, String categoryName);
    }
}
