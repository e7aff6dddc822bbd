/*
 * Builds a career-news screen from four separate server requests: hot search words for the title
 * bar, rotating banners, middle ads, and the list of news types that becomes the pager tabs.
 * onCreate creates the repository, sets up the views and listeners, then fires all four loads.
 * Their replies may arrive in any order, and each reply touches only its own view. The tab
 * fragments live in two parallel lists that the pager adapter reads by position; showTabs rebuilds
 * both and then tells the adapter. Pull-to-refresh reruns every load, while pull-up hands paging
 * to whichever tab is showing.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ditie.portal.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import api.ApiError;

import app.callback.ResultCallback;
import app.data.remote.RecruitRepository;

import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsTypeResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitNewsBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsTitleBarView;

/**
 * 就业资讯: career news home with a hot-word search box, the banner, two ad slots and the news in
 * tabs, one for all news and one per news type. Pulling down reloads everything; pulling up pages
 * the tab showing.
 */
public class RecruitNewsActivity extends BaseBindingActivity<ActivityRecruitNewsBinding> {

    private Context context;
    private RecruitRepository repository;
    /**
     * Parallel to tabs: entry i is the title of tab i. The adapter reads both lists by the same
     * position, so they are only cleared and filled together, in showTabs.
     */
    private final List<String> tabTitles = new ArrayList<>();
    private final List<RecruitNewsTabFragment> tabs = new ArrayList<>();
    /**
     * Created in onPrepareLayout. showTabs calls notifyDataSetChanged on it, so layout must be
     * prepared before the news-type request can reply.
     */
    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * Starts this screen from the given activity, or does nothing when that activity is null or
     * already destroyed.
     */
    public static void open(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        activity.startActivity(new Intent(activity, RecruitNewsActivity.class));
    }

    @Override
    protected ActivityRecruitNewsBinding createBinding(Context context) {
        return ActivityRecruitNewsBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        repository = new RecruitRepository(context);
        // Layout runs before the loads so the adapter and listeners exist when the first reply
        // comes back. The repository must be set before this because every load goes through it.
        onPrepareLayout();
        onPrepare();
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();
        ((ViewGroup.MarginLayoutParams) getBinding().titleBarView.getLayoutParams()).topMargin = getStatusBarHeight();
        getBinding().titleBarView.setTitle(getString(R.string.recruit_news_title));
        getBinding().titleBarView.setTitleBarListener(new RecruitNewsTitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                // Goes straight to the base class's back handling.
                RecruitNewsActivity.super.onBackPressed();
            }

            @Override
            public void onSearchClick(String keyword) {
                // Hands the typed keyword to the search screen unchanged.
                RecruitNewsSearchActivity.open(RecruitNewsActivity.this, keyword);
            }
        });
        getBinding().autoBannerView.setPossessActivity(this);
        getBinding().adsView.setPossessActivity(this);

        // With this behaviour only the tab on screen reaches the resumed state; off-screen tab
        // fragments stop at started.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the fragment built in showTabs instead of making a new one, so the tabs
                // list is the single source of pages.
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Reporting every page as gone makes notifyDataSetChanged discard the old tab
                // fragments and call getItem again. A rebuilt tab list therefore replaces the old
                // one instead of leaving stale pages.
                return POSITION_NONE;
            }
        };
        getBinding().viewPager.setAdapter(pagerAdapter);
        // The tab strip takes its labels from getPageTitle and follows adapter changes.
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh reruns all four loads. The no-more-data flag is cleared so paging works
                // again after a tab ran out, and the refresh ends at once rather than waiting for
                // the replies.
                onPrepare();
                layout.setNoMoreData(false);
                layout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Before the first news-type reply, tabs is empty. With current 0, the check 0 < 0
                // fails, so load-more ends with no more data instead of indexing an empty list.
                int current = getBinding().viewPager.getCurrentItem();
                if (current < tabs.size() && tabs.get(current).canLoadMore()) {
                    // The tab pages itself, using the refresh layout it was handed in showTabs.
                    tabs.get(current).loadMore();
                } else {
                    layout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        loadHotSearches();
        loadBanners();
        loadAds();
        loadNewsTypes();
    }

    private void loadHotSearches() {
        repository.getHotSearchWords(new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<HotSearchResp> list) {
                // Views are touched only while a binding exists; the same check guards every reply
                // below.
                if (getBinding() != null) {
                    getBinding().titleBarView.setHotSearches(RecruitNewsActivity.this, list);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    // On failure the title bar gets null instead of a list.
                    getBinding().titleBarView.setHotSearches(RecruitNewsActivity.this, null);
                }
            }
        });
    }

    private void loadBanners() {
        repository.getBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> list) {
                if (getBinding() != null) {
                    getBinding().autoBannerView.setBanners(list);
                    // Autoplay starts only after banners are set; a failed load leaves it off.
                    getBinding().autoBannerView.startAutoPlay();
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().autoBannerView.setBanners(null);
                }
            }
        });
    }

    private void loadAds() {
        repository.getMiddleBanners(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> list) {
                if (getBinding() != null) {
                    getBinding().adsView.setAds(list);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().adsView.setAds(null);
                }
            }
        });
    }

    /**
     * The "all" tab always exists; a tab is added for each news type the server has.
     */
    private void loadNewsTypes() {
        repository.getNewsTypes(new ResultCallback<List<RecruitNewsTypeResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitNewsTypeResp> types) {
                showTabs(types);
            }

            @Override
            public void onFail(ApiError error) {
                // A failed request still builds the tab list, giving only the all tab.
                showTabs(null);
            }
        });
    }

    private void showTabs(List<RecruitNewsTypeResp> types) {
        if (getBinding() == null) {
            return;
        }
        // Both lists are cleared together so title i and fragment i stay paired.
        tabTitles.clear();
        tabs.clear();
        tabTitles.add(getString(R.string.recruit_news_all_tab));
        // An empty type id marks the all tab.
        tabs.add(RecruitNewsTabFragment.newInstance(""));
        if (types != null) {
            for (RecruitNewsTypeResp type : types) {
                // Null entries are skipped in both lists, so types [A, null, B] give three tabs:
                // all, A, B.
                if (type == null) {
                    continue;
                }
                tabTitles.add(type.getTypeName());
                tabs.add(RecruitNewsTabFragment.newInstance(type.getId()));
            }
        }
        for (RecruitNewsTabFragment tab : tabs) {
            // Every tab shares this screen's one refresh layout.
            tab.setRefreshLayout(getBinding().refreshLayout);
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the new
        // lists.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getBinding() != null) {
            // Autoplay restarts with the screen and is stopped again in onPause.
            getBinding().autoBannerView.startAutoPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getBinding() != null) {
            getBinding().autoBannerView.stopAutoPlay();
        }
    }
}
