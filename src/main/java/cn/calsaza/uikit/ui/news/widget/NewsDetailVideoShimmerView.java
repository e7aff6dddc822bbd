/*
 * Wraps a shimmer placeholder layout for the video detail screen. show builds and starts a
 * left-to-right alpha highlight, clearShimmer drops and stops it, and hide takes the whole view
 * out of layout.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class NewsDetailVideoShimmerView extends BaseView {

    private ShimmerFrameLayout shimmerLayout;

    public NewsDetailVideoShimmerView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailVideoShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailVideoShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = inflate(context,LayoutIds.layout_news_detail_video_shimmer,this);
        // show and clearShimmer both use this layout, so it must be found here before either is
        // called.
        shimmerLayout = findView(view,ViewIds.shimmer_layout);
    }

    @Override
    public void initData() {}

    public void hide() {
        // Only this view's visibility changes here; the shimmer settings are left as they are.
        setVisibility(GONE);
    }

    public void clearShimmer() {
        // Removing the settings as well as stopping them means the next show starts from a newly
        // built shimmer.
        shimmerLayout.setShimmer(null);
        shimmerLayout.stopShimmer();
    }

    public void show() {
        // A new shimmer on each call: a straight band with no tilt sweeps once every 1000 ms,
        // raising alpha from a 0.6 base to a full 1.
        Shimmer shimmer = new Shimmer.AlphaHighlightBuilder()
                .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .setTilt(0)
                .setDuration(1000L)
                .setBaseAlpha(0.6f)
                .setHighlightAlpha(1f).build();
        shimmerLayout.setShimmer(shimmer);
        shimmerLayout.startShimmer();
    }
}
