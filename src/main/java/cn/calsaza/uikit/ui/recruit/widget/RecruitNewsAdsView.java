/*
 * Binds at most the first two entries of an ad list to the top and bottom AdvTagLayout slots; any
 * entries after the second are ignored. Each filled slot shows its ad's image with the ad's tag
 * settings and, on tap, opens the ad's link through the owning activity. setPossessActivity must
 * therefore be called for taps to do anything.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitNewsAdsBinding;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

/**
 * The two ad slots of the career news page; a slot without an ad is hidden, and so is the whole
 * view when there is none.
 */
public class RecruitNewsAdsView extends BaseBindingView<ViewRecruitNewsAdsBinding> {

    private BaseActivity activity;

    public RecruitNewsAdsView(@NonNull Context context) {
        super(context);
    }

    public RecruitNewsAdsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitNewsAdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitNewsAdsBinding createBinding() {
        return ViewRecruitNewsAdsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setAds(List<ImageAdResp> ads) {
        ImageAdResp first = ads == null || ads.isEmpty() ? null : ads.get(0);
        // The second slot needs at least two entries; a list of size 1 fills only the top slot.
        ImageAdResp second = ads == null || ads.size() < 2 ? null : ads.get(1);
        bindAd(getBinding().topAdsLayout, first);
        bindAd(getBinding().bottomAdsLayout, second);
        // The whole view hides only when both slots are empty; a null entry in the list counts as
        // empty.
        setVisibility(first == null && second == null ? GONE : VISIBLE);
    }

    private void bindAd(AdvTagLayout layout, ImageAdResp ad) {
        if (ad == null) {
            layout.setVisibility(GONE);
            return;
        }
        layout.setVisibility(VISIBLE);
        layout.setImage(ad.getImgUrl(), ad.isShowAdvTag(), ad.getAdvMarkPosition());
        // The listener is replaced on every bind and captures this ad, so a tap opens the most
        // recently bound ad's link.
        layout.setOnClickListener(v -> {
            // Fast repeat taps and taps made before an activity is set are dropped.
            if (!CommonUtil.isFastDoubleClick(layout) && activity != null) {
                activity.openLoadPage(ad.getLink());
            }
        });
    }
}
