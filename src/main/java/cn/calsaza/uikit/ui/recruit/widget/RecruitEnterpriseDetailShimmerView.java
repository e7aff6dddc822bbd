/*
 * Shows a loading skeleton for the enterprise detail screen using two shimmer layers. startShimmer
 * builds a fresh left-to-right alpha highlight for each layer, stopShimmer clears and stops both,
 * and hide only changes visibility. The null checks on both layers let start and stop be called
 * before initView without failing.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public class RecruitEnterpriseDetailShimmerView extends BaseView {

    /**
     * Both layers use the same direction, tilt and duration and differ only in base alpha: 0.8 for
     * this one, 0.6 for the secondary one.
     */
    private ShimmerFrameLayout primaryShimmer;
    private ShimmerFrameLayout secondaryShimmer;

    public RecruitEnterpriseDetailShimmerView(@NonNull Context context) {
        super(context);
    }

    public RecruitEnterpriseDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitEnterpriseDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View layout = View.inflate(context, IdResIds.view_recruit_enterprise_detail_shimmer,this);
        primaryShimmer = findView(layout,ViewIds.shimmer_primary);
        secondaryShimmer = findView(layout,ViewIds.shimmer_secondary);
    }

    /**
     * Only visibility changes here; stopShimmer must be called separately if the animation should
     * end too.
     */
    public void hide(){
        setVisibility(GONE);
    }

    public void stopShimmer(){
        if (primaryShimmer != null){
            // The shimmer config is cleared before stopping, and startShimmer always builds a new
            // one, so a stop/start cycle does not depend on the old settings.
            primaryShimmer.setShimmer(null);
            primaryShimmer.stopShimmer();
        }
        if (secondaryShimmer != null){
            secondaryShimmer.setShimmer(null);
            secondaryShimmer.stopShimmer();
        }
    }

    public void startShimmer(){
        if (primaryShimmer != null){
            Shimmer.AlphaHighlightBuilder builder = new Shimmer.AlphaHighlightBuilder();
            builder.setDirection(Shimmer.Direction.LEFT_TO_RIGHT);
            // A tilt of 0 makes the highlight band straight rather than slanted, and 1000 ms is
            // one sweep.
            builder.setTilt(0);
            builder.setDuration(1000);
            builder.setBaseAlpha(0.8f);
            builder.setHighlightAlpha(1f);
            Shimmer mShimmer = builder.build();
            primaryShimmer.setShimmer(mShimmer);
            primaryShimmer.startShimmer();
        }
        if (secondaryShimmer != null){
            Shimmer.AlphaHighlightBuilder builder = new Shimmer.AlphaHighlightBuilder();
            builder.setDirection(Shimmer.Direction.LEFT_TO_RIGHT);
            builder.setTilt(0);
            builder.setDuration(1000);
            builder.setBaseAlpha(0.6f);
            builder.setHighlightAlpha(1f);
            Shimmer mShimmer = builder.build();
            secondaryShimmer.setShimmer(mShimmer);
            secondaryShimmer.startShimmer();
        }
    }
}
