/*
 * Renders an advertising card whose column count chooses the layout. With one column a swiping
 * banner is shown; with two or more, a grid RecyclerView with dividers is shown. With fewer than
 * one column, or a null response, the card is hidden. Margins and height arrive in dp and are
 * converted to px. Grid item taps go through LinkHandler with the activity stored by
 * setPossessActivity, which also hands that activity to the banner. startBanner and stopBanner let
 * the host control banner autoplay.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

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

public class MineAdvCardView extends BaseBindingView<ViewMineAdvCardBinding> {

    private BaseActivity activity;

    private MineAdvAdapter adapter;

    private VerticalDividerItemDecoration dividerDecoration;

    public MineAdvCardView(@NonNull Context context) {
        super(context);
    }

    public MineAdvCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineAdvCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onShown() {

    }

    @Override
    protected ViewMineAdvCardBinding createBinding() {
        return ViewMineAdvCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setData(MineAdvCardResp advCardResp) {
        if (getBinding() == null) return;
        if (advCardResp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        // The layout params are edited in place, so the new top margin and height apply on the
        // next layout pass.
        ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().container.getLayoutParams();
        containerLayoutParams.topMargin = DensityUtil.dp2px(context, advCardResp.getLayoutMarginTop());
        containerLayoutParams.height = DensityUtil.dp2px(context, advCardResp.getAdvHeight());

        // The top margin and height above are already written when a column count below one hides
        // the card.
        int column = advCardResp.getColumn();
        if (column < 1) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        // The grid layout manager is installed even in banner mode, where the RecyclerView is
        // hidden.
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(context, column));
        // A column count of exactly one selects the banner. The banner's page style receives the
        // card's corner radius, and its horizontal margin on both sides, converted to px.
        if (column == 1) {
            getBinding().recyclerView.setVisibility(GONE);
            getBinding().bannerLayout.setVisibility(VISIBLE);
            getBinding().bannerLayout.setPageStyle(DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, advCardResp.getLayoutCornerRadius()), DensityUtil.dp2px(context, advCardResp.getLayoutHorizontalMargin()), DensityUtil.dp2px(context, advCardResp.getLayoutHorizontalMargin()), 1, true);
            List<MineAdvCardResp.AdvResp> advList = advCardResp.getAdvList();
            // A null or empty list reaches the banner as null.
            if (advList == null || advList.isEmpty()) {
                getBinding().bannerLayout.setAdvList(null);
            } else {
                getBinding().bannerLayout.setAdvList(advList);
            }
        } else {
            getBinding().bannerLayout.setVisibility(GONE);
            getBinding().recyclerView.setVisibility(VISIBLE);
            containerLayoutParams.leftMargin = DensityUtil.dp2px(context, advCardResp.getLayoutHorizontalMargin());
            containerLayoutParams.rightMargin = DensityUtil.dp2px(context, advCardResp.getLayoutHorizontalMargin());

            // The divider decoration is created and added only once per view. Later setData calls
            // do not stack extra dividers on the RecyclerView.
            if (dividerDecoration == null) {
                dividerDecoration = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 9.0F)).positionInsideItem(true).build();
                getBinding().recyclerView.addItemDecoration(dividerDecoration);
            }
        }

        // A new adapter is built on every call, including banner mode. The hidden grid still holds
        // the latest list.
        adapter = new MineAdvAdapter(context, advCardResp.getLayoutCornerRadius());
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((row, index, advResp) -> onAdvClick(row, index, advResp));
        adapter.replaceItems(advCardResp.getAdvList());
    }

    /**
     * Uses the activity from setPossessActivity, which may still be null if that was never called.
     */
    private void onAdvClick(int row, int index, MineAdvCardResp.AdvResp advResp) {
        LinkHandler.handleHomeLink(activity, advResp.getLinkInfo(), advResp.getLink());
    }

    /**
     * Does nothing until the binding exists. The same holds for stopBanner.
     */
    public void startBanner() {
        if (getBinding() != null) {
            getBinding().bannerLayout.startAutoPlay();
        }
    }

    public void stopBanner() {
        if (getBinding() != null) {
            getBinding().bannerLayout.stopAutoPlay();
        }
    }

    public void setPossessActivity(BaseActivity  activity) {
        this.activity = activity;
        if (getBinding() != null) {
            getBinding().bannerLayout.setPossessActivity(activity);
        }
    }
}
