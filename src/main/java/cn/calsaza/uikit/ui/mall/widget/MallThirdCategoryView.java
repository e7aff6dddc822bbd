/*
 * A panel that lists third-level categories over a dimmed mask. On show, the list slides in from
 * the right while the mask fades up to 0.6 alpha. On hide, it slides back out while the mask fades
 * to 0, then the whole view becomes GONE. initView wires the mask tap, the vertical list with
 * dividers, and the adapter. setCategories, clearCategories and selectItem drive the adapter's
 * items and selection. Tapping an item reports it to OnCategorySelectListener and hides the panel,
 * as does tapping the mask.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.mall.adapter.MallListCategoryAdapter;
import cn.calsaza.uikit.ui.mall.databinding.ViewMallThirdCategoryBinding;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.res3.ColorIds;

import app.util.DensityUtil;
import app.util.PaintFactory;

public class MallThirdCategoryView extends BaseBindingView<ViewMallThirdCategoryBinding> {


    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    private MallListCategoryAdapter adapter;
    private OnCategorySelectListener listener;

    public MallThirdCategoryView(@NonNull Context context) {
        super(context);
    }

    public MallThirdCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallThirdCategoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Runs before everything below, all of which reads getBinding().
        super.initView();

        getBinding().shadowView.setOnClickListener(MallThirdCategoryView.this::onMaskClick);

        getBinding().categoryList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        FlexibleDividerDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.divider, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.divider, 7f))
                .showLastDivider(true)
                .build();
        getBinding().categoryList.addItemDecoration(decoration);
        adapter = new MallListCategoryAdapter(context, true);
        getBinding().categoryList.setAdapter(adapter);
        adapter.setItemClickListener(MallThirdCategoryView.this::onItemClick);
    }

    @Override
    protected ViewMallThirdCategoryBinding createBinding() {
        // Inflates into this view and attaches it at once, so no further addView is needed.
        return ViewMallThirdCategoryBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void onMaskClick(View view) {
        if (null == getBinding()) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().shadowView)) {
            return;
        }
        hide();
    }

    public void hide() {
        if (null == getBinding()) {
            return;
        }
        // An already hidden panel is not animated again, so further mask taps or item clicks after
        // hiding do nothing here.
        if (GONE == getVisibility()) {
            return;
        }
        hideAnimator = new AnimatorSet();
        // The list slides from rest to half of (screen width minus 45dp). For example, with a 1080
        // px width and 45dp at 135 px, show starts it 945 px to the right and hide ends it near
        // 472 px.
        ObjectAnimator translate = ObjectAnimator.ofFloat(null, "translationX", 0,
                (BaseActivity.screenWidth - DensityUtil.dp2px(context, 45f)) / 2);
        translate.setDuration(150L);
        translate.setTarget(getBinding().categoryList);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(null, "alpha", 0.6F, 0F);
        alpha.setDuration(100L);
        alpha.setTarget(getBinding().shadowView);

        hideAnimator.playTogether(translate, alpha);
        // AnimatorSet.setDuration applies to every child, so the mask fade also runs 150 ms rather
        // than the 100 ms set above.
        hideAnimator.setDuration(150L);
        hideAnimator.start();
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // nothing to do
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The panel becomes GONE only when the slide ends; until then it stays visible.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // nothing to do
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // nothing to do
            }
        });
    }

    public void show() {
        if (null == getBinding()) {
            return;
        }
        // The view is made visible before the animations start so they can be seen. There is no
        // guard, so calling show while shown restarts the slide from its start offset.
        setVisibility(VISIBLE);
        showAnimator = new AnimatorSet();
        ObjectAnimator translate = ObjectAnimator.ofFloat(null, "translationX",
                BaseActivity.screenWidth - DensityUtil.dp2px(context, 45f), 0);
        translate.setDuration(300L);
        translate.setTarget(getBinding().categoryList);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(null, "alpha", 0F, 0.6F);
        alpha.setDuration(200L);
        alpha.setTarget(getBinding().shadowView);

        showAnimator.playTogether(translate, alpha);
        // As in hide, this overrides the 200 ms set on the mask fade, so both animations last 300
        // ms.
        showAnimator.setDuration(300L);
        showAnimator.start();
    }

    public void setCategories(List<MallLowerCategoryResp> categories) {
        // A null or empty list hides the panel and leaves the adapter's previous items and
        // selection in place.
        if (null == categories || categories.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        if (null != adapter) {
            // The selection is reset before the new items are set, so no old position carries over
            // to the new list.
            adapter.resetSelection();
            adapter.setItems(categories);
        }
    }

    public void clearCategories() {
        if (null != adapter) {
            adapter.resetSelection();
        }
    }

    public void selectItem(int position) {
        if (null == getBinding()) {
            return;
        }
        if (position < 0) {
            return;
        }
        if (null == adapter) {
            return;
        }
        adapter.selectPosition(position);
        // The selection is applied at once, but the scroll is posted to the list 100 ms later, so
        // it runs on the UI thread after this call returns.
        getBinding().categoryList.postDelayed(() -> scrollToItem(position), 100L);
    }

    private void onItemClick(int parentCategoryPos, int categoryCommodityIndex, MallLowerCategoryResp resp) {
        if (null != listener && null != resp) {
            listener.onCategorySelected(resp);
        }
        // hide runs after every item click, even with no listener or a null item.
        hide();
    }

    private void scrollToItem(int position) {
        getBinding().categoryList.scrollToPosition(position);
    }

    public void setOnSelectMallThirdCategoryListener(OnCategorySelectListener l) {
        listener = l;
    }

    public interface OnCategorySelectListener {

        void onCategorySelected(MallLowerCategoryResp category);
    }

}
