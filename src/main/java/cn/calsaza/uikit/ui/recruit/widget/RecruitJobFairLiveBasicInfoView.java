/*
 * Fills the header block of a live job fair's detail page from one RecruitJobFairDetailResp.
 * bindData turns the non-null banner entries into Banner items and picks either the banner
 * carousel or the cover image. It then writes the title, hosts, dates, address, company count and
 * a status badge. The hosting page forwards setPossessActivity to the banner layout and calls
 * onResume and onPause so the carousel's auto-play follows the page.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.DrawableIds;
import app.recruit.res.StringResIds;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairLiveBasicInfoBinding;

/**
 * Basic info block of a live (on-site) job fair detail: cover, banner, title, date, time and
 * address rows, filled by bindData; the banner plays while the page is resumed.
 */
public class RecruitJobFairLiveBasicInfoView extends BaseBindingView<ViewRecruitJobFairLiveBasicInfoBinding> {

    public RecruitJobFairLiveBasicInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairLiveBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairLiveBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitJobFairLiveBasicInfoBinding createBinding() {
        return ViewRecruitJobFairLiveBasicInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setPossessActivity(BaseActivity activity) {
        // Every public method checks the binding first, so calls made before it exists are ignored
        // instead of throwing.
        if (getBinding() == null) {
            return;
        }
        getBinding().bannerLayout.setPossessActivity(activity);
    }

    public void onResume() {
        if (getBinding() != null) {
            getBinding().bannerLayout.startAutoPlay();
        }
    }

    public void onPause() {
        if (getBinding() != null) {
            getBinding().bannerLayout.stopAutoPlay();
        }
    }

    /**
     * Fills the rows from the detail; a null detail leaves the previous content.
     */
    public void bindData(RecruitJobFairDetailResp data) {
        if (getBinding() == null || data == null) {
            return;
        }
        List<Banner> banners = new ArrayList<>();
        // Null entries are skipped, so a list that holds only nulls counts as empty and shows the
        // cover.
        if (data.getBannerImageList() != null) {
            for (ImageAdResp banner : data.getBannerImageList()) {
                if (banner != null) {
                    banners.add(new Banner(banner));
                }
            }
        }
        // Without banners the cover image stands in for the carousel.
        getBinding().bannerLayout.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        getBinding().coverImage.setVisibility(banners.isEmpty() ? View.VISIBLE : View.GONE);
        getBinding().bannerLayout.setBanners(banners);
        getBinding().titleText.setText(data.getHostVenueTitle());
        getBinding().organizerText.setText(data.getHostUnitNames());
        // Start and end are joined with " - ", e.g. start A and end B give "A - B". The time row
        // that follows shows the publish date, not a time range.
        getBinding().dateText.setText(data.getStartDate(context) + " - " + data.getEndDate(context));
        getBinding().timeText.setText(data.getPublishDate(context));
        getBinding().addressText.setText(data.getFairAddress());
        getBinding().countText.setText(data.getCompanyCount());
        // 0 not started, 1 ongoing, 2 ended, as on the internet fair's header.
        switch (data.getStatus()) {
            case 0:
                getBinding().statusText.setText(context.getString(StringResIds.jobFairStatusNotStarted));
                // Not started has its own background; ongoing and ended share one and differ only
                // in text.
                getBinding().statusText.setBackgroundResource(DrawableIds.jobFairStatusNotStartedBg);
                break;
            case 1:
                getBinding().statusText.setText(context.getString(StringResIds.jobFairStatusOngoing));
                getBinding().statusText.setBackgroundResource(DrawableIds.jobFairStatusBg);
                break;
            case 2:
                getBinding().statusText.setText(context.getString(StringResIds.jobFairStatusEnded));
                getBinding().statusText.setBackgroundResource(DrawableIds.jobFairStatusBg);
                break;
            // Any other status leaves the badge's text and background as the previous bind or the
            // layout left them.
            default:
                break;
        }
    }
}
