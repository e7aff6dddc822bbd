/*
 * A drop-down list of sort options shown over a dimming mask. expand makes the view visible and,
 * over 200ms, grows the list from 0 to 235dp while the mask fades from clear to 0.3 alpha;
 * collapse runs the reverse and hides the view when it finishes. expand cancels any running
 * collapse so that its late end does not hide the view again. Choosing an option reports its sort
 * code and name to the listener, and tapping outside the list reports a dismissal.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.TakeoutSortCategory;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutSortCategoryAdapter;

import res.IdRes;
import app.resource2.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

public class TakeOutSortCategoryExpandView extends BaseView {

    private View maskView;
    private RecyclerView recyclerView;
    private TakeoutSortCategoryAdapter adapter;

    private OnClickSortCategoryListener listener;

    /**
     * Latest collapse animation, kept only so that expand can cancel it.
     */
    private AnimatorSet collapseAnimator;

    public TakeOutSortCategoryExpandView(@NonNull Context context) {
        super(context);
    }

    public TakeOutSortCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeOutSortCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutRes2.layout_takeout_sort_category, this);
        recyclerView = findView(rootView, IdRes.rv_sort_category);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter = new TakeoutSortCategoryAdapter(context));
        adapter.setOnItemClickListener((pos, type, data) -> onSortSelected(pos, type, data));

        maskView = findView(rootView, IdRes.view_mask);
        // The click listener is on the root view rather than the mask, so a tap on any part of the
        // view that does not consume the click reports a dismissal.
        rootView.setOnClickListener(v -> onMaskClick(v));
    }

    /**
     * Writes the animated height into the list's layout params each frame; setLayoutParams
     * triggers the relayout.
     */
    private void collapseHeight(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = animatedValue;
        recyclerView.setLayoutParams(params);
    }

    private void collapseAlpha(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        maskView.setAlpha(animatedValue);
    }


    public void collapse() {
        // Always starts from the full 235dp and 0.3 alpha, whatever the current height or alpha.
        ValueAnimator animatorHeight = ValueAnimator.ofInt(DensityUtil.dp2px(context, 235f), 0);
        animatorHeight.addUpdateListener(animation -> collapseHeight(animation));
        animatorHeight.setTarget(recyclerView);
        animatorHeight.setDuration(200);
        ValueAnimator animatorAlpha = ValueAnimator.ofFloat(0.3f, 0);
        animatorAlpha.addUpdateListener(animation -> collapseAlpha(animation));
        animatorAlpha.setTarget(maskView);
        animatorAlpha.setDuration(200);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(animatorHeight, animatorAlpha);
        collapseAnimator = animationSet;
        animationSet.start();
        // Added after start(), so the empty start callback may be missed, but end and cancel are
        // still delivered.
        animationSet.addListener(new Animator.AnimatorListener() {
            // Android calls onAnimationEnd after onAnimationCancel, so this flag stops a collapse
            // cancelled by expand from hiding the view.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void expandHeight(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = animatedValue;
        recyclerView.setLayoutParams(params);
    }

    private void expandAlpha(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        maskView.setAlpha(animatedValue);
    }

    public void expand() {
        // Cancelling first matters: otherwise the collapse would end during or after this expand
        // and set the view to GONE.
        if (collapseAnimator != null) collapseAnimator.cancel();
        setVisibility(VISIBLE);
        // 设置List从不可见变为可见
        ValueAnimator animatorHeight = ValueAnimator.ofInt(0, DensityUtil.dp2px(context, 235f));
        animatorHeight.addUpdateListener(animation -> expandHeight(animation));
        animatorHeight.setTarget(recyclerView);
        animatorHeight.setDuration(200);
        // 设置Mask从透明变为半透明
        ValueAnimator animatorAlpha = ValueAnimator.ofFloat(0, 0.3f);
        animatorAlpha.addUpdateListener(animation -> expandAlpha(animation));
        animatorAlpha.setTarget(maskView);
        animatorAlpha.setDuration(200);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(animatorHeight, animatorAlpha);
        animationSet.start();
    }

    /**
     * Five fixed options. The list order differs from the numeric sort codes, which are passed
     * unchanged to the listener through getSort.
     */
    public void loadSortCategories() {
        List<TakeoutSortCategory> items = new ArrayList<>();
        items.add(new TakeoutSortCategory(0, "综合排序"));
        items.add(new TakeoutSortCategory(5, "评分最高"));
        items.add(new TakeoutSortCategory(3, "起送价最低"));
        items.add(new TakeoutSortCategory(6, "配送最快"));
        items.add(new TakeoutSortCategory(4, "评价最多"));
        adapter.setCategories(items);
    }

    private void onMaskClick(View v) {
        if (listener != null) listener.onDismiss();
    }

    /**
     * A null item is ignored; only the sort code and name are passed on.
     */
    private void onSortSelected(int pos, int type, TakeoutSortCategory data) {
        if (listener != null && data != null) listener.onSortChanged(data.getSort(), data.getCategoryName());
    }

    public void setOnClickSortCategoryListener(OnClickSortCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void initData() {

    }

    public interface OnClickSortCategoryListener {
        void onSortChanged(int sort, String sortName);
        void onDismiss();
    }

    /**
     * The null check covers calls made before initView has created the adapter.
     */
    public void clearSort() {
        if (adapter!=null) adapter.clearSelection();
    }

}
