/*
 * Shows a pager of banner ads with a tab indicator and an optional timed advance. initView creates
 * the pager adapter and links the tab strip to the pager. setBanners turns each non-null ad into a
 * BannerItemView page, hands the pages to that adapter and records their count. startAutoPlay
 * posts the turn runnable on a main-thread handler; turn moves the pager on one page, wrapping to
 * the first, and reposts itself every INTERVAL_MILLIS until stopAutoPlay removes it. A tap on a
 * page goes to the activity set through setPossessActivity.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitNewsAutoBannerBinding;
import cn.calsaza.uikit.ui.widget.autoBanner.BannerItemView;

/**
 * Banner of the career news page: the banner ads turn every three seconds, with a dot per banner
 * in the tab strip under them. A tapped banner opens its link.
 */
public class RecruitNewsAutoBannerView extends BaseBindingView<ViewRecruitNewsAutoBannerBinding> {

    private static final long INTERVAL_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerPagerAdapter adapter;
    private BaseActivity activity;
    private int bannerCount;
    /**
     * Guards startAutoPlay so that repeated calls keep a single posted chain of turn. Two chains
     * would each advance the pager once per interval.
     */
    private boolean playing;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (bannerCount > 1) {
                ViewPager pager = getBinding().viewPager;
                // Wraps past the last page. With 3 banners and page 2 showing, (2 + 1) % 3 = 0
                // smooth-scrolls back to the first page.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % bannerCount, true);
            }
            // turn reposts itself even with one banner or none, so the timer keeps running until
            // stopAutoPlay. A later setBanners with more pages then starts turning without a new
            // startAutoPlay.
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public RecruitNewsAutoBannerView(@NonNull Context context) {
        super(context);
    }

    public RecruitNewsAutoBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitNewsAutoBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitNewsAutoBannerBinding createBinding() {
        return ViewRecruitNewsAutoBannerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        adapter = new BannerPagerAdapter();
        getBinding().viewPager.setAdapter(adapter);
        // The tab strip takes one tab per adapter page, so the number of dots follows the pages
        // that setBanners supplies.
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * No banner hides the view.
     */
    public void setBanners(List<ImageAdResp> ads) {
        List<View> pages = new ArrayList<>();
        if (ads != null) {
            for (ImageAdResp ad : ads) {
                if (ad == null) {
                    continue;
                }
                BannerItemView item = new BannerItemView(context,
                        new Banner(ad.getImgUrl(), ad.getLink(), ad.isShowAdvTag(), ad.getAdvMarkPosition()), 8f);
                item.setListener(link -> {
                    // A tap made before setPossessActivity, or after it was given null, is
                    // dropped.
                    if (activity != null) {
                        activity.openLoadPage(link);
                    }
                });
                pages.add(item.createView());
            }
        }
        // bannerCount counts only the pages that were built, so null ads are left out of the
        // wrap-around in turn as well.
        bannerCount = pages.size();
        adapter.setItems(pages);
        // A single banner gets no indicator, and no banners hide the whole view.
        getBinding().tabLayout.setVisibility(bannerCount > 1 ? VISIBLE : GONE);
        setVisibility(bannerCount == 0 ? GONE : VISIBLE);
    }

    public void startAutoPlay() {
        if (!playing) {
            playing = true;
            handler.postDelayed(turn, INTERVAL_MILLIS);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(turn);
    }
}
