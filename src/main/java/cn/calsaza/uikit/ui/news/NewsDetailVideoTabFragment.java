/*
 * Shows the video tab of a news detail page: the video header with its praise users and reward
 * box, an empty-comment prompt, and a paged, ad-filled list of other news by the same author. The
 * detail object is handed over through ValueCache by newInstance and read back in onCreate, and
 * onViewCreated then runs initViews, applySiteConfig and initData in that order. initData calls
 * reloadContent, which starts the ad, module-info, praise-user and first recommend-page requests
 * together. Their callbacks share newsDetail, moduleInfo, the adapter's page counter and the
 * isLoading flag. Pull-to-refresh and the forced-reload event fetch the detail again, and that
 * repeats the same chain.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import app.common.ValueCache;
import app.data.remote.AppDataRepository;
import app.data.remote.NewsRepository;
import app.data.remote.ResoldInfoApi;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.NewsModuleInfoResp;
import cn.calsaza.nativeui.server.resp.NewsPraiseUserResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailVideoRecommendAdapter;
import cn.calsaza.uikit.ui.news.widget.NewsDetailVideoView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.ResultCallback;

/**
 * Tab fragment whose user actions (share, star, reply, comment entry) are passed on to the host
 * through ActionListener, while reward dialogs and opening recommended news are handled here.
 */
public class NewsDetailVideoTabFragment extends BaseTabFragment {
    private ConsecutiveScrollView scrollView;
    private NewsDetailVideoView videoView;


    private ViewGroup commentContainer;
    private TextView commentHintView;
    private ImageView avatarView;
    private TextView commentEntryView;

    private TextView praiseCountView;

    private RecyclerView recommendList;
    private NewsDetailVideoRecommendAdapter recommendAdapter;

    private LinearLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;

    /**
     * Adapter index at which the scroll listener last started a preload, so further scroll events
     * at the same index do not request the same page again; resetRecommend puts it back to 0.
     */
    private int lastTriggerPosition = 0;
    /**
     * True only while a recommend-page request is in flight; loadMore checks it to avoid
     * overlapping requests, and it is separate from the adapter's own isLoading, which means more
     * pages remain.
     */
    private boolean isLoading = false;
    /**
     * Created once by the first successful loadGdtAd; later reloads keep using the same instance
     * and only call loadAD on it.
     */
    private NativeExpressAD nativeExpressAD;


    /**
     * Comes from ValueCache in onCreate and is replaced by each successful loadNewsDetail; null
     * makes loadRecommend report a failure and the reward dialog do nothing.
     */
    private NewsDetailResp newsDetail;

    private Context context;

    private AppDataRepository gdtAdInfoModel;
    private NewsRepository newsHomeClientFactory;
    private ResoldInfoApi resoldClientFactory;
    /**
     * Last module info received; the reward dialog uses its maximum and preset amounts, or an
     * empty string and null before it arrives.
     */
    private NewsModuleInfoResp moduleInfo;

    /**
     * Empty string when no detail was handed over, which makes pull-to-refresh end at once instead
     * of requesting the detail.
     */
    private String newsId;

    private ActionListener actionListener;


    /**
     * Only the pull-to-refresh and forced-reload paths fetch the detail again; on success the
     * whole page is rebuilt through reloadContent, and on failure the load-more footer is also
     * closed as having no more data.
     */
    private void loadNewsDetail() {
        newsHomeClientFactory.getNewsDetail(newsId, new ResultCallback<NewsDetailResp, ApiError>() {
            @Override public void onSuccess(NewsDetailResp t) {
                refreshLayout.finishRefresh();
                newsDetail = t;
                reloadContent();
            }

            @Override public void onFail(ApiError exception) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * Starts four independent requests; none waits for another, so callbacks such as
     * loadModuleInfo's read whatever newsDetail holds when they come back.
     */
    private void reloadContent() {
        loadGdtAd();
        loadModuleInfo();
        bindNewsDetail();
        resetRecommend();
    }


    /**
     * The comment box is shown only when the article has no comments (count zero or less), and
     * then acts as an entry point that loads the author avatar and forwards clicks.
     */
    private void bindNewsDetail() {
        if (newsDetail == null) {
            return;
        }
        if (newsDetail.getCommentCountValue() <= 0) {
            commentContainer.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrlCropped(context, newsDetail.getMemberAvatar(), 36f, 36f,
                    22, DrawableIds.avatar_placeholder, avatarView);
            commentEntryView.setOnClickListener(this::onCommentClick);
        } else {
            commentContainer.setVisibility(View.GONE);
        }
        videoView.bindDetail(newsDetail);

        // Praise users are requested separately by newsId; on failure the video view gets null
        // rather than keeping an older list.
        newsHomeClientFactory.getNewsPraiseUsers(newsId, new ResultCallback<List<NewsPraiseUserResp>,
                ApiError>() {
            @Override public void onSuccess(List<NewsPraiseUserResp> t) {
                videoView.setPraiseUsers(t);
            }

            @Override public void onFail(ApiError exception) {
                videoView.setPraiseUsers(null);
            }
        });
    }

    /**
     * Returns null until initViews has found the video view.
     */
    public CheckBox getStarCheckBox() {
        return videoView == null ? null : videoView.getStarCB();
    }

    public TextView getStarResultTextView() {
        return videoView == null ? null : videoView.getStarResultTV();
    }

    /**
     * The reward box is shown only when both the article and the module have rewards switched on;
     * a failed request leaves the box as it was.
     */
    private void loadModuleInfo() {
        newsHomeClientFactory.getNewsModuleInfo(new ResultCallback<NewsModuleInfoResp, ApiError>() {
            @Override public void onSuccess(NewsModuleInfoResp t) {
                moduleInfo = t;

                boolean moduleRewarded = t != null && t.isRewardOpen();

                if (newsDetail != null && newsDetail.isRewardOpen() && moduleRewarded) {
                    videoView.showContainer();
                } else {
                    videoView.hideContainer();
                }
            }

            @Override public void onFail(ApiError exception) {

            }
        });
    }


    /**
     * Puts the refresh layout back into a state where it can load again and reports the load as
     * unsuccessful; on page 1 the list is replaced and the footer hidden, on later pages the
     * adapter is told to append.
     */
    private void onRecommendLoadFailed() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (recommendAdapter.getPage() == 1) {
            recommendAdapter.replaceNewsList(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            recommendAdapter.appendNewsList(null);
        }
    }

    /**
     * Requests the adapter's current page of news by the article author's user id; without a
     * detail the failure path runs at once so the list does not stay stuck in loading.
     */
    public void loadRecommend() {
        if (newsDetail == null) {
            isLoading = false;
            refreshLayout.finishRefresh();
            //加载失败, 主动更新列表页面, 恢复可加载状态
            onRecommendLoadFailed();
            return;
        }
        // Set before the request so a scroll-triggered loadMore during the call returns early.
        isLoading = true;
        newsHomeClientFactory.getPageNewsInfoByIdPage(
                recommendAdapter.getPage(),
                newsDetail.getUserId()
                , new ResultCallback<PageNewsInfoResp, ApiError>() {
                    @Override public void onSuccess(PageNewsInfoResp t) {
                        isLoading = false;
                        refreshLayout.finishRefresh();
                        if (t == null) {
                            onRecommendLoadFailed();
                            return;
                        }
                        PageInfoResp pageInfo = t.getPageInfo();
                        // A missing page info or a negative total count is treated like a failed
                        // request, as is an empty list below.
                        if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                            onRecommendLoadFailed();
                            return;
                        }
                        List<NewsInfoResp> infoList = t.getInfoList();
                        if (infoList == null || infoList.isEmpty()) {
                            onRecommendLoadFailed();
                            return;
                        }
                        appendRecommendNews(t);
                    }

                    @Override public void onFail(ApiError exception) {
                        isLoading = false;
                        refreshLayout.finishRefresh();
                        onRecommendLoadFailed();
                    }
                });
    }

    /**
     * Decides from the server's page info whether more pages follow, converts the items, then
     * either advances the page counter or marks the list as finished; ads are requested in both
     * branches under different rules.
     */
    private void appendRecommendNews(PageNewsInfoResp t) {
        if (t == null) {
            return;
        }

        PageInfoResp pageInfo = t.getPageInfo();
        // The server's current page wins over the local counter; for example currentPage 2 with
        // totalPage 3 gives canLoadMore true and the next request uses page 3, while currentPage 3
        // gives false.
        int page = pageInfo == null ? recommendAdapter.getPage() : pageInfo.getCurrentPage();
        boolean canLoadMore = pageInfo != null && (page < pageInfo.getTotalPage());
        recommendAdapter.setLoading(canLoadMore);

        List<NewsInfo> infoList = new ArrayList<>();
        // Null entries are skipped, and every item is forced to not-top so recommended news never
        // shows a pinned state.
        for (NewsInfoResp item : t.getInfoList()) {
            if (item == null) {
                continue;
            }
            NewsInfo newsInfo = new NewsInfo(item);
            newsInfo.setTop(false);
            infoList.add(newsInfo);
        }

        // Page 1 replaces the list and later pages append, so resetRecommend must have reset the
        // page counter before the first call.
        recommendAdapter.updateNewsList(recommendAdapter.getPage() == 1, infoList);

        // The adapter's isLoading was just set to canLoadMore, so this branch means another page
        // exists.
        if (recommendAdapter.isLoading()) {  // 每次加载更多时, 填充一页广告数据
            if (nativeExpressAD != null) {
                recommendAdapter.bindAdsToItems();
                nativeExpressAD.loadAD(1);
            }
            recommendAdapter.setPage(page + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            // On the last page an ad is requested only if that page brought at least 5 items; a
            // 3-item final page gets no ad.
            if (infoList.size() >= 5 && nativeExpressAD != null) {
                recommendAdapter.bindAdsToItems();
                nativeExpressAD.loadAD(1);
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            recommendAdapter.addNoMore();
        }
    }


    /**
     * The string returned by the repository is passed to NativeAdFactory.createAd; an existing ad
     * object is never rebuilt, even after a forced reload.
     */
    private void loadGdtAd() {
        gdtAdInfoModel.loadNewsFeedAd(new ResultCallback<String, ApiError>() {
            @Override public void onSuccess(String t) {
                if (nativeExpressAD == null) {
                    nativeExpressAD = NativeAdFactory.createAd(context, t,
                            new NativeAdCallback() {
                                // When no further pages remain, addNoMore is called again after
                                // the ad is inserted, matching the end-of-list handling in
                                // appendRecommendNews.
                                @Override public void onAdLoaded(NativeExpressADView view) {
                                    if (recommendAdapter != null) {
                                        recommendAdapter.addAd(view);
                                        if (!recommendAdapter.isLoading()) {
                                            recommendAdapter.addNoMore();
                                        }
                                    }
                                }

                                @Override public void onAdClosed(NativeExpressADView view) {
                                    if (recommendAdapter != null) {
                                        recommendAdapter.removeAd(view);
                                    }
                                }
                            });
                }
            }

            @Override public void onFail(ApiError exception) {
                Logger.i("gdtAdInfoModel get failed, error:" + exception.getErrorMessage());
            }
        });
    }

    /**
     * Clears paging and ad state and then loads page 1 again; the adapter items are cleared only
     * when no request is in flight, and loadRecommend is called regardless of isLoading.
     */
    private void resetRecommend() {
        lastTriggerPosition = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
            loadingFooter.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (recommendAdapter != null) {
            recommendAdapter.reset();
            recommendAdapter.releaseAds();
            // While a request is in flight the old items stay, and that request's callback
            // replaces or appends them.
            if (!isLoading) {
                recommendAdapter.clearAll();
            }
        }
        loadRecommend();
    }
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }
    /**
     * Repositories are created only if missing, so a second call keeps the existing ones; they are
     * handed to the video view before reloadContent starts requests through them.
     */
    @Override
    protected void initData() {
        super.initData();
        if (gdtAdInfoModel == null) {
            gdtAdInfoModel = new AppDataRepository(context);
        }
        if (resoldClientFactory == null) {
            resoldClientFactory = new ResoldInfoApi(context);
        }
        if (newsHomeClientFactory == null) {
            newsHomeClientFactory = new NewsRepository(context);
        }

        if (videoView != null) {
            videoView.setResoldClientFactory(resoldClientFactory);
            videoView.setNewsHomeClientFactory(newsHomeClientFactory);
        }
        reloadContent();
    }

    /**
     * Does nothing before initViews has found the scroll view.
     */
    public void scrollToVideo() {
        if (scrollView != null) {
            scrollView.scrollToChild(videoView);
        }
    }

    private void onCommentClick(View view) {
        if (CommonUtil.isFastDoubleClick(commentEntryView)) {
            return;
        }
        if (actionListener != null) {
            actionListener.onCommentClick();
        }
    }

    /**
     * initViews must run first because applySiteConfig uses recommendAdapter and initData uses
     * videoView and refreshLayout.
     */
    @Override
    public void setupView(View view) {
        initViews(view);
        applySiteConfig();
        initData();
    }

    /**
     * The adapter's isLoading means more pages remain, and the local isLoading means a request is
     * running; only when more pages remain and nothing is running is the next page requested.
     */
    public void loadMore() {
        if (recommendAdapter.isLoading()) {
            if (isLoading) {
                return;
            }
            loadingFooter.setNoMoreData(false);
            loadRecommend();
        } else {
            loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Only the item's id is used to open a new detail screen; a null item is ignored.
     */
    private void openNewsItem(int section, int position, NewsInfo item) {
        if (item != null) {
            NewsDetailActivity.open(getActivity(), item.getId());
        }
    }


    /**
     * Returns without changes when no site config is stored, leaving the adapter's default no-data
     * text.
     */
    @Override
    protected void applySiteConfig() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) return;
        recommendAdapter.applyNoDataText(siteConfig);
    }


    private void initViews(View view) {
        scrollView = findView(view, ViewIds.scroll_view);
        loadingFooter = findView(view, ViewIds.loading_footer);
        refreshLayout = findView(view, ViewIds.refresh_layout);
        // Refresh needs a non-empty newsId; without one both the refresh and load-more indicators
        // are closed at once so the layout does not keep spinning.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(newsId)) {
                    loadNewsDetail();
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        videoView = findView(view, ViewIds.video_view);
        videoView.setPossessFragment(this);
        videoView.setOnclickNewsDetailListener(new NewsDetailVideoView.OnNewsDetailActionListener() {
            @Override
            public void onShareTapped() {
                if (actionListener != null) {
                    actionListener.onShareRequested();
                }
            }

            @Override
            public void onStarTapped(CheckBox starCB, TextView resultView, boolean isChecked) {
                if (actionListener != null) {
                    actionListener.onStarChanged(starCB, resultView, isChecked);
                }
            }

            @Override
            public void onCommentTapped() {
                if (actionListener != null) {
                    actionListener.onReplyRequested();
                }
            }

            // Builds a RewardInfo from the article and module info and shows the rewards dialog; a
            // successful reward makes the video view observe user praise again, while error and
            // cancel change nothing.
            @Override
            public void onReportTapped() {
                if (newsDetail == null) {
                    return;
                }
                RewardInfo rewardInfo =
                        new RewardInfo(newsId, newsDetail.getUserId(), newsDetail.getMemberName(),
                                moduleInfo == null ? "" : moduleInfo.getMaxRewardAmount(),
                                moduleInfo == null ? null : moduleInfo.getPresetRewardAmountList());

                RewardsDialogFragment rewardFragment = RewardsDialogFragment
                        .newInstance(rewardInfo, true, "article");

                rewardFragment.setRewardCallback(new RewardsDialogFragment.RewardCallback() {
                    @Override public void onSuccess(String rewardInfoId) {
                        if (videoView != null) {
                            videoView.observeUserPraise();
                        }
                    }

                    @Override public void onError(String error) {

                    }

                    @Override public void onCancel() {

                    }
                });
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, where a plain commit would throw.
                getChildFragmentManager().beginTransaction()
                        .add(rewardFragment, "")
                        .commitAllowingStateLoss();
            }
        });

        commentContainer = findView(view, ViewIds.comment_container);
        commentHintView = findView(view, ViewIds.comment_hint);
        avatarView = findView(view, ViewIds.avatar);
        commentEntryView = findView(view, ViewIds.comment_entry);

        praiseCountView = findView(view, ViewIds.praise_count);

        recommendList = findView(view, ViewIds.recommend_list);
        // The divider paint is built from the same color resource at a 17f stroke for both inner
        // and edge dividers, and showLastDivider draws one after the final item too.
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recommendList.setLayoutManager(layoutManager);
        recommendList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory
                        .createStrokePaintFromRes(context, NewsColorIds.divider,
                                17f))
                .edgePaint(PaintFactory
                        .createStrokePaintFromRes(context, NewsColorIds.divider,
                                17f))
                .showLastDivider(true)
                .build());
        recommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns -1 when no item is laid out, so nothing is
                // triggered then.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem < 0) {
                    return;
                }
                // preload the next page once the fifth-from-last item becomes visible
                if (lastTriggerPosition != lastVisibleItem) {
                    // The check is for exact equality: with 20 items only index 15 triggers a
                    // load, so a fast scroll that passes index 15 without it being last visible
                    // triggers nothing and load-more falls back to the refresh layout's own
                    // callback.
                    if (lastVisibleItem == recommendAdapter.getItemCount() - 5) {
                        lastTriggerPosition = lastVisibleItem;
                        loadMore();
                    }
                }

            }
        });
        recommendAdapter = new NewsDetailVideoRecommendAdapter(context);
        // Taps on recommended items are forwarded to openNewsItem.
        recommendAdapter.setListener((view1, position, item) -> {
            openNewsItem(view1, position, item);
        });
        recommendList.setAdapter(recommendAdapter);
    }


    /**
     * The detail is parked in the shared ValueCache under a fixed key instead of the fragment
     * arguments, so it is not in any Bundle; onCreate reads it back under the same key.
     */
    public static NewsDetailVideoTabFragment newInstance(NewsDetailResp detail) {
        NewsDetailVideoTabFragment fragment = new NewsDetailVideoTabFragment();
        ValueCache.getInstance().put("NewsDetailVideoTabFragment.newsDetailInfo", detail);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because the repositories, image loading and inflation all use this
        // context.
        context = getContext();
        newsDetail =
                (NewsDetailResp) ValueCache.getInstance().takeOrDefault("NewsDetailVideoTabFragment.newsDetailInfo", null);
        // newsId is derived once here; a later loadNewsDetail keeps requesting the same id even
        // though newsDetail is replaced.
        newsId = newsDetail == null ? "" : newsDetail.getId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates with the context saved in onCreate rather than with the inflater passed in.
        return LayoutInflater.from(context).inflate(LayoutIds.fragment_news_detail_video_tab, container, false);
    }

    /**
     * Ads held by the adapter are released when the fragment is destroyed, the same way
     * resetRecommend releases them before each reload.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recommendAdapter != null) {
            recommendAdapter.releaseAds();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    /**
     * Runs on the main thread; unlike initData it always replaces all three repositories, passes
     * them to the video view, and then fetches the detail again, which rebuilds the page through
     * reloadContent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        applySiteConfig();
        gdtAdInfoModel = new AppDataRepository(context);
        resoldClientFactory = new ResoldInfoApi(context);
        newsHomeClientFactory = new NewsRepository(context);

        if (videoView != null) {
            videoView.setResoldClientFactory(resoldClientFactory);
            videoView.setNewsHomeClientFactory(newsHomeClientFactory);
        }
        loadNewsDetail();
    }

    /**
     * Callbacks to the host screen; every call site checks for a null listener, so the fragment
     * works with none set.
     */
    public interface ActionListener {
        void onShareRequested();

        void onStarChanged(CheckBox starCB, TextView resultView, boolean isChecked);

        void onReplyRequested();

        void onCommentClick();
    }
}
