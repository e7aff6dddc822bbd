/*
 * Binds a CustomHomeAdvCardResp to one of two displays: one column shows the ads in
 * CHomeAdvBannerLayout, and more columns show them in a grid RecyclerView with dividers. bindData
 * sets the margins and height, picks the mode and records it in bannerMode, which
 * startBannerAutoScroll and stopBannerAutoScroll check before acting. setPossessActivity passes
 * the activity on to the banner so both displays can follow ad links.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.nativeui.server.resp.CustomHomeAdvCardResp;
import cn.calsaza.nativeui.server.resp.MineAdvCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineAdvCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineAdvAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.resource.ColorRes2;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.PaintFactory;
import app.util.AppInfoUtils;

public class CHomeAdvCardView extends BaseBindingView<ViewMineAdvCardBinding> {

    private BaseActivity activity;

    private MineAdvAdapter adapter;

    /**
     * Set by bindData; autoplay calls are ignored while it is false, including before the first
     * bind.
     */
    private boolean bannerMode = false;

    public CHomeAdvCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeAdvCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeAdvCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineAdvCardBinding createBinding() {
        return ViewMineAdvCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Only the item is used. With no activity nothing happens, and in preview mode a hint is shown
     * instead of following the link.
     */
    private void onAdvItemClick(int position, int dPosition, MineAdvCardResp.AdvResp item) {
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                activity.showPreviewHint();
            } else {
                LinkHandler.handleHomeLink(activity, item.getLinkInfo(), item.getLink());
            }
        }
    }

    public void bindData(CustomHomeAdvCardResp data) {
        // Without a binding there is nothing to fill, so the call is dropped.
        if (getBinding() == null) {
            return;
        }
        if (data != null && data.getAdvList() != null && !data.getAdvList().isEmpty()) {
            ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().container.getLayoutParams();
            containerLayoutParams.topMargin = DensityUtil.dpToPx(context, data.getLayoutMarginTop());
            containerLayoutParams.height = DensityUtil.dpToPx(context, data.getAdvHeight());
            int column = data.getColumn();
            // Hides the whole card, not just the container, and returns before any mode or adapter
            // is set.
            if (column < 1) {
                getBinding().getRoot().setVisibility(GONE);
                return;
            }
            getBinding().getRoot().setVisibility(VISIBLE);
            getBinding().container.setVisibility(VISIBLE);
            // 列数须至少为1才能创建网格布局
            getBinding().recyclerView.setLayoutManager(new GridLayoutManager(context, column));
            if (column == 1) {
                // banner模式
                bannerMode = true;
                getBinding().recyclerView.setVisibility(GONE);
                getBinding().bannerLayout.setVisibility(VISIBLE);
                // The 4 dp tab gap and scale 1 are fixed, the page margin reuses the horizontal
                // margin, and the container's own side margins are left unchanged.
                getBinding().bannerLayout.setPageStyle(
                        DensityUtil.dpToPx(context, 4),
                        DensityUtil.dpToPx(context, data.getLayoutCornerRadius()),
                        DensityUtil.dpToPx(context, data.getLayoutHorizontalMargin()),
                        DensityUtil.dpToPx(context, data.getLayoutHorizontalMargin()),
                        1f,
                        true
                );

                List<MineAdvCardResp.AdvResp> advs = data.getAdvList();
                if (advs != null && !advs.isEmpty()) {
                    getBinding().bannerLayout.setAdvList(advs);
                    // Autoplay is requested on every bind; startAutoPlay ignores the call when it
                    // is already running.
                    startBannerAutoScroll();
                } else {
                    getBinding().bannerLayout.setAdvList(null);
                }
            } else {
                // 列表模式
                bannerMode = false;
                getBinding().bannerLayout.setVisibility(GONE);
                getBinding().recyclerView.setVisibility(VISIBLE);
                // Only grid mode applies the horizontal margin to the container itself.
                containerLayoutParams.leftMargin = DensityUtil.dpToPx(context, data.getLayoutHorizontalMargin());
                containerLayoutParams.rightMargin = DensityUtil.dpToPx(context, data.getLayoutHorizontalMargin());
                VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 9))
                        .showLastDivider(true)
                        .build();
                // Dividers from an earlier bind are removed before the new one is added.
                while (getBinding().recyclerView.getItemDecorationCount() > 0) {
                    getBinding().recyclerView.removeItemDecorationAt(0);
                }
                getBinding().recyclerView.addItemDecoration(itemDecoration);
            }

            // Runs in both modes, so the grid adapter is filled even when only the banner is
            // shown; grid clicks go to onAdvItemClick.
            adapter = new MineAdvAdapter(context, data.getLayoutCornerRadius());
            getBinding().recyclerView.setAdapter(adapter);

            adapter.setItemClickListener(this::onAdvItemClick);
            adapter.replaceItems(data.getAdvList());

        } else {
            // Missing data hides only the container, leaving the root and the earlier mode in
            // place.
            getBinding().container.setVisibility(GONE);
        }
    }

    public void startBannerAutoScroll() {
        if (!bannerMode) {
            return;
        }
        if (getBinding() != null) {
            getBinding().bannerLayout.startAutoPlay();
        }
    }

    public void stopBannerAutoScroll() {
        if (!bannerMode) {
            return;
        }
        if (getBinding() != null) {
            getBinding().bannerLayout.stopAutoPlay();
        }
    }

    /**
     * Without a binding the banner does not receive the activity, and its clicks stay inactive
     * until this is called again.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        if (getBinding() != null) {
            getBinding().bannerLayout.setPossessActivity(activity);
        }
    }
}
