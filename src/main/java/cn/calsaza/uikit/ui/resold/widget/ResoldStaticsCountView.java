/*
 * Shows six site statistics in a horizontally scrolling row through a view binding. setCounts
 * fills three of the numbers and setSiteStats fills the other three. After the first layout, the
 * row's content gets a minimum width of the root view's width minus 40dp.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.resold.databinding.ViewResoldStaticsCountBinding;

import app.util.DensityUtil;

public class ResoldStaticsCountView extends BaseBindingView<ViewResoldStaticsCountBinding> {

    public ResoldStaticsCountView(@NonNull Context context) {
        super(context);
    }

    public ResoldStaticsCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldStaticsCountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewResoldStaticsCountBinding createBinding() {
        return ViewResoldStaticsCountBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        super.initView();
        // The listener removes itself on its first call, so the minimum width is set once. It is
        // based on the top of the view hierarchy, not this view. For example, a 1080 px root at a
        // density of 3 gives a content width of at least 960 px.
        getBinding().getRoot().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getBinding().getRoot().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                getBinding().scrollView.getChildAt(0).setMinimumWidth(getBinding().getRoot().getRootView().getWidth()
                        - DensityUtil.dp2px(context, 40));
            }
        });
    }

    /**
     * The arguments go to the fourth, sixth and second counters in that order, and a null or empty
     * value shows "0".
     */
    public void setCounts(String todayCount, String totalCount, String infoTotalCount) {
        if (getBinding() == null) {
            return;
        }
        getBinding().fourthCountText.setText(TextUtils.isEmpty(todayCount) ? "0" : todayCount);
        getBinding().sixthCountText.setText(TextUtils.isEmpty(totalCount) ? "0" : totalCount);
        getBinding().secondCountText.setText(TextUtils.isEmpty(infoTotalCount) ? "0" : infoTotalCount);
    }

    /**
     * Unlike setCounts, the texts are set as given with no fallback, and resp is dereferenced
     * without a null check.
     */
    public void setSiteStats(TextSiteConfigResp resp) {
        if (getBinding() == null) {
            return;
        }
        getBinding().thirdCountText.setText(resp.getTextTotalBrowseCount());
        getBinding().fifthCountText.setText(resp.getTextInfoTotalCount());
        getBinding().firstCountText.setText(resp.getTextSettleBusiness());
    }
}
