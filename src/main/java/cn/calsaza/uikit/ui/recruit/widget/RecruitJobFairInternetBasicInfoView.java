/*
 * Builds the header of an online job fair detail page from a detail response: a banner carousel or
 * a fallback image, a status tag, host names, a date range and a grid of four counts. initData
 * loads the status labels, and initView sets up the banner page listener and the count grid, and
 * records tvStatus's layout margins. bindDetail needs both to have run, since it uses those
 * labels, the adapter and the saved margins. Each bindDetail call switches between a banner and a
 * no-banner layout and undoes the other layout's anchors and margins, so the same view can be
 * bound again. startBanner, stopBanner and setPossessActivity pass through to the banner layout.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.recruit.res.DrawableIds;
import app.recruit.res.StringResIds;
import app.util.DensityUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairInternetBasicInfoCountAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairInternetBasicInfoBinding;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairInternetBasicInfoView extends BaseBindingView<ViewRecruitJobFairInternetBasicInfoBinding> {

    /**
     * Loaded once in initData; bindDetail picks one of the three by the numeric status code.
     */
    private String statusNotStartedText;
    private String statusEndedText;
    private String statusOngoingText;

    /**
     * Created in initView and reused; bindDetail calls replaceItems on it, so bindDetail must come
     * after initView.
     */
    private RecruitJobFairInternetBasicInfoCountAdapter countAdapter;

    /**
     * tvStatus margins as inflated from the layout, saved in initView before any bind changes
     * them, so the banner branch can restore them after the no-banner branch set 8 dp and 13 dp.
     */
    private int statusDefaultTopMargin;
    private int statusDefaultBottomMargin;

    public RecruitJobFairInternetBasicInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairInternetBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairInternetBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        statusNotStartedText = context.getString(StringResIds.jobFairStatusNotStarted);
        statusEndedText = context.getString(StringResIds.jobFairStatusEnded);
        statusOngoingText = context.getString(StringResIds.jobFairStatusOngoing);

    }

    @Override
    public void initView() {
        super.initView();
        // This is the first page listener; the banner branch of bindDetail installs a new one on
        // each bind that has banners.
        getBinding().bannerLayout.setOnBannerChangeListener((currentIndex, totalCount) -> {
            updateBannerIndicator(currentIndex, totalCount);
        });

        // Four columns match the four count items bindDetail builds, so they fill a single row.
        getBinding().rvCount.setLayoutManager(new GridLayoutManager(context, 4));
        countAdapter = new RecruitJobFairInternetBasicInfoCountAdapter(context);
        getBinding().rvCount.setAdapter(countAdapter);

        // Read right after inflation, so the values are the layout's own defaults; the cast needs
        // the parent to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams statusLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().tvStatus.getLayoutParams();
        statusDefaultTopMargin = statusLayoutParams.topMargin;
        statusDefaultBottomMargin = statusLayoutParams.bottomMargin;
    }

    /**
     * 更新Banner指示器
     *
     * @param currentIndex 当前页码
     * @param totalCount   总轮播项数量
     */
    private void updateBannerIndicator(int currentIndex, int totalCount) {
        if (getBinding() == null) {
            return;
        }
        // The numbers are shown exactly as the banner layout passes them, e.g. currentIndex 2 and
        // totalCount 5 give "2/5".
        String indicatorText = currentIndex + "/" + totalCount;
        getBinding().tvBannerIndicator.setText(indicatorText);
    }

    @Override
    protected ViewRecruitJobFairInternetBasicInfoBinding createBinding() {
        // Passing this view with attachToParent true makes the inflated layout a child of this
        // view.
        return ViewRecruitJobFairInternetBasicInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void stopBanner() {
        if (getBinding() == null) {
            return;
        }
        getBinding().bannerLayout.stopAutoPlay();
    }

    public void bindDetail(RecruitJobFairDetailResp data) {
        if (getBinding() == null) {
            return;
        }

        // A null response returns before anything changes, so the view keeps showing the previous
        // bind.
        if (data == null) {
            return;
        }

        List<ImageAdResp> bannerImageList = data.getBannerImageList();
        // A null or empty list switches to the fallback image and the no-banner header, and hides
        // the carousel, venue title and page indicator.
        if (bannerImageList == null || bannerImageList.isEmpty()) {
            getBinding().ivDefaultBanner.setVisibility(View.VISIBLE);
            getBinding().bannerLayout.setVisibility(View.GONE);
            getBinding().tvHostVenueTitle.setVisibility(View.GONE);
            getBinding().tvBannerIndicator.setVisibility(View.GONE);

            getBinding().layoutNoBannerHeader.setVisibility(View.VISIBLE);

            // tvStatus must sit in a RelativeLayout, or this cast throws. A later bind with banners
            // puts it back below tvHostVenueTitle and restores the original margins.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().tvStatus.getLayoutParams();
            // In a RelativeLayout, addRule with BELOW replaces any earlier BELOW anchor, so this
            // undoes the banner branch's anchor under tvHostVenueTitle.
            layoutParams.addRule(RelativeLayout.BELOW, getBinding().layoutNoBannerHeader.getId());
            layoutParams.topMargin = DensityUtil.dpToPx(context, 8.0F);
            layoutParams.bottomMargin = DensityUtil.dpToPx(context, 13.0F);
            getBinding().tvStatus.setLayoutParams(layoutParams);

            // The date group and date text margins are changed in place, without setLayoutParams.
            // The no-banner layout uses 49 dp and 20 dp, and the banner branch sets 10 dp and 45
            // dp.
            ViewGroup.MarginLayoutParams sessionDateGroupLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutDate.getLayoutParams();
            sessionDateGroupLayoutParams.topMargin = DensityUtil.dpToPx(context, 49.0F);
            sessionDateGroupLayoutParams.bottomMargin = DensityUtil.dpToPx(context, 16.0F);

            ViewGroup.MarginLayoutParams sessionDateLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().tvDate.getLayoutParams();
            sessionDateLayoutParams.topMargin = DensityUtil.dpToPx(context, 20.0F);
        } else {
            // tvBannerIndicator is made visible again here, since an earlier bind without banners
            // may have hidden it.
            getBinding().ivDefaultBanner.setVisibility(View.GONE);
            getBinding().tvBannerIndicator.setVisibility(View.VISIBLE);
            getBinding().bannerLayout.setVisibility(View.VISIBLE);
            getBinding().tvHostVenueTitle.setVisibility(View.VISIBLE);
            getBinding().layoutNoBannerHeader.setVisibility(View.GONE);

            RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) getBinding().tvStatus.getLayoutParams();
            // Re-anchors tvStatus under the venue title and restores the margins saved in
            // initView, undoing what the no-banner branch changed.
            statusLayoutParams.addRule(RelativeLayout.BELOW, getBinding().tvHostVenueTitle.getId());
            statusLayoutParams.topMargin = statusDefaultTopMargin;
            statusLayoutParams.bottomMargin = statusDefaultBottomMargin;
            getBinding().tvStatus.setLayoutParams(statusLayoutParams);

            // Replaced on every bind with banners; the new handler writes the same "current/total"
            // text.
            getBinding().bannerLayout.setOnBannerChangeListener((currentIndex, totalCount) -> {
                updateBannerIndicatorOnChange(currentIndex, totalCount);
            });

            ViewGroup.MarginLayoutParams sessionDateGroupLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutDate.getLayoutParams();
            sessionDateGroupLayoutParams.topMargin = DensityUtil.dpToPx(context, 10.0F);

            ViewGroup.MarginLayoutParams sessionDateLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().tvDate.getLayoutParams();
            sessionDateLayoutParams.topMargin = DensityUtil.dpToPx(context, 45.0F);

            // Null entries are skipped, so the carousel can hold fewer items than the response
            // list. A list of only nulls still takes this banner branch and passes an empty list.
            List<Banner> bannerList = new ArrayList<>();
            for (ImageAdResp banner : bannerImageList) {
                if (banner == null) {
                    continue;
                }
                bannerList.add(new Banner(banner));
            }
            getBinding().bannerLayout.setBanners(bannerList);
        }

        // Set on every bind, even when the no-banner branch has hidden the title.
        getBinding().tvHostVenueTitle.setText(data.getHostVenueTitle());

        int status = data.getStatus();
        // 0 is not started, with its own background; 1 is ongoing and 2 is ended, and these two
        // share a background. Any other code falls through and keeps the text and background from
        // the previous bind.
        switch (status) {
            case 0:
                getBinding().tvStatus.setText(statusNotStartedText);
                getBinding().tvStatus.setBackgroundResource(DrawableIds.jobFairStatusNotStartedBg);
                break;

            case 1:
                getBinding().tvStatus.setText(statusOngoingText);
                getBinding().tvStatus.setBackgroundResource(DrawableIds.jobFairStatusBg);
                break;

            case 2:
                getBinding().tvStatus.setText(statusEndedText);
                getBinding().tvStatus.setBackgroundResource(DrawableIds.jobFairStatusBg);
                break;
        }

        getBinding().tvHostUnitNames.setText(data.getHostUnitNames());

        // Start and end dates, formatted by the response using the context, are joined with " - ".
        String sessionDate = data.getStartDate(context) + " - " + data.getEndDate(context);
        getBinding().tvDate.setText(sessionDate);

        // The order is fixed as company, position, resume and browse counts, so in the four-column
        // grid they fill one row from left to right.
        List<ItemInfo> countInfoList = new ArrayList<>();
        countInfoList.add(new ItemInfo(context.getString(StringResIds.jobFairCompanyCountLabel), data.getCompanyCount()));
        countInfoList.add(new ItemInfo(context.getString(StringResIds.jobFairPositionCountLabel), data.getPositionCount()));
        countInfoList.add(new ItemInfo(context.getString(StringResIds.jobFairResumeCountLabel), data.getResumeCount()));
        countInfoList.add(new ItemInfo(context.getString(StringResIds.jobFairBrowseCountLabel), data.getBrowseCount()));

        // Every bind replaces the whole list, so counts from a previous response never remain.
        countAdapter.replaceItems(countInfoList);
    }

    /**
     * 更新Banner指示器
     *
     * @param currentIndex 当前页码
     * @param totalCount   总轮播项数量
     */
    private void updateBannerIndicatorOnChange(int currentIndex, int totalCount) {
        // Same "current/total" text as updateBannerIndicator, but it reads getBinding() with no
        // null check.
        String indicatorText = currentIndex + "/" + totalCount;
        getBinding().tvBannerIndicator.setText(indicatorText);
    }

    public void startBanner() {
        if (getBinding() == null) {
            return;
        }
        // Returns silently if the binding is not available; stopBanner has the same guard.
        getBinding().bannerLayout.startAutoPlay();
    }

    public void setPossessActivity(BaseActivity activity) {
        if (getBinding() == null) {
            return;
        }
        // Passes the owning activity on to the banner layout.
        getBinding().bannerLayout.setPossessActivity(activity);
    }
}
