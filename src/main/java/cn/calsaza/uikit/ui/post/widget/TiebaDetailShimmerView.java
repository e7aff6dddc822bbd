/*
 * Shows a shimmering placeholder while a post detail loads. initView inflates the layout and keeps
 * its ShimmerFrameLayout. showLoading installs an alpha-highlight shimmer and starts it,
 * stopLoading clears and stops it, and hide sets the whole view to GONE. Both loading methods use
 * shimmerLayout, so initView must have run first.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

public class TiebaDetailShimmerView extends BaseView {
    private ShimmerFrameLayout shimmerLayout;

    public TiebaDetailShimmerView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        shimmerLayout = findView(View.inflate(context, LayoutRes2.view_tieba_detail_shimmer, this), ViewIds.shimmer_layout);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void stopLoading() {
        shimmerLayout.setShimmer(null);
        shimmerLayout.stopShimmer();
    }

    public void showLoading() {
        // Each sweep takes 1000 ms from left to right with no tilt, moving between 60% and full
        // opacity.
        Shimmer shimmer = new Shimmer.AlphaHighlightBuilder()
                .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .setTilt(0)
                .setDuration(1000)
                .setBaseAlpha(0.6f)
                .setHighlightAlpha(1.0f)
                .build();
        shimmerLayout.setShimmer(shimmer);
        shimmerLayout.startShimmer();
    }
}
