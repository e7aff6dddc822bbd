/*
 * Shows a loading placeholder for the recruit detail screen by inflating a shimmer layout into
 * this view and keeping a reference to its shimmer container.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public class RecruitDetailShimmerView extends BaseView {

    private ShimmerFrameLayout shimmerView;

    public RecruitDetailShimmerView(@NonNull Context context) {
        super(context);
    }

    public RecruitDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated children directly to this view, so no
        // separate child has to be added.
        View.inflate(context, IdResIds.view_recruit_detail_shimmer,this);
        // The lookup runs on this because the layout was attached to it, and the inflate call
        // above must come first or the lookup finds nothing.
        shimmerView = findView(this,ViewIds.shimmer_recruit_detail);
    }

}
