package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Slot for the express advertisement at the end of a detail page: it shows the loaded ad view and
 * hides itself while it holds none.
 */
public class DetailExpressAdView extends FrameLayout {

    public DetailExpressAdView(@NonNull Context context) {
        this(context, null);
    }

    public DetailExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void showAd(NativeExpressADView adView) {
        if (adView == null) return;
        removeAllViews();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(VISIBLE);
    }

    public void removeAd(NativeExpressADView adView) {
        if (adView != null && adView.getParent() == this) {
            removeView(adView);
        }
        if (getChildCount() == 0) setVisibility(GONE);
    }

    /**
     * Drops every ad view, when the page goes away.
     */
    public void destroyAds() {
        removeAllViews();
        setVisibility(GONE);
    }
}
