/*
 * Controls the animation of a ShimmerFrameLayout inflated from the skeleton layout.
 * startAllShimmers installs an alpha shimmer and starts it, stopAllShimmers stops it, and
 * hideShimmer stops it and takes the view out of layout. The null checks make start and stop do
 * nothing if initView has not found the layout.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ditie.portal.R;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

import cn.calsaza.uikit.base.BaseView;

/**
 * Skeleton shown over a detail page (position, job fair) while its data loads.
 */
public class RecruitPositionDetailShimmerView extends BaseView {

    private ShimmerFrameLayout shimmerLayout;

    public RecruitPositionDetailShimmerView(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View layout = View.inflate(context, R.layout.view_recruit_position_detail_shimmer, this);
        shimmerLayout = findView(layout, R.id.shimmer_layout);
    }

    /**
     * Sweeps left to right once a second over the skeleton.
     */
    public void startAllShimmers() {
        if (shimmerLayout == null) {
            return;
        }
        // A base alpha of 0.8 dims the skeleton slightly, and a highlight alpha of 1 brightens a
        // band to full opacity as it passes. A tilt of 0 keeps the band upright.
        Shimmer shimmer = new Shimmer.AlphaHighlightBuilder()
                .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .setTilt(0)
                .setDuration(1000)
                .setBaseAlpha(0.8f)
                .setHighlightAlpha(1f)
                .build();
        shimmerLayout.setShimmer(shimmer);
        shimmerLayout.startShimmer();
    }

    public void stopAllShimmers() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
    }

    /**
     * Stops the sweep and hides the skeleton once the real content is bound.
     */
    public void hideShimmer() {
        stopAllShimmers();
        // GONE rather than INVISIBLE, so the skeleton also gives up its layout space.
        setVisibility(GONE);
    }
}
