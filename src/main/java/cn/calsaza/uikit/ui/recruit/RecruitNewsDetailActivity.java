/*
 * Shows one recruit news item's detail under a title bar whose title fades in as the page scrolls,
 * followed by a paged list of more news that loads further pages near its end. onCreate reads the
 * item id, then onPrepareLayout wires the title bar, refresh layout, scroll listeners and list
 * adapter, and onPrepare requests the detail. The list stays hidden until detailInfoView reports a
 * load, which reveals it after a short delay and requests the adapter's current page. loadPage
 * uses pageLoading to keep requests from overlapping, and appendPage or finishLoadMoreEmpty then
 * set the refresh layout's load-more state and the titleText footer. The detail response is kept
 * in a field for the share action, and open hands the id to a new instance through ValueCache.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ValueCache;
import app.data.remote.RecruitRepository;
import app.util.DensityUtil;
import app.util.LanguageStorage;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitNewsResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitNewsAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitNewsDetailBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsDetailTitleBar;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.callback.ResultCallback;

/**
 * @description : 招聘资讯详情页
 */
public class RecruitNewsDetailActivity extends BaseBindingActivity<ActivityRecruitNewsDetailBinding> {

    public static final int INITIAL_PAGE = 0;
    /**
     * Built from the class's simple name, this key is used as the ValueCache key written by open
     * and as the saved-state Bundle key, so both lookups in onCreate read the same name.
     */
    private static final String EXTRA_RECRUIT_NEWS_ID = RecruitNewsDetailActivity.class.getSimpleName() + ".recruitNewsId";

    private Context context;
    private RecruitNewsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /** 最近一次触发预加载时的末尾位置 */
    private int lastPrefetchPosition = 0;
    /**
     * Last oldScrollY handled by onScrollChanged, used to skip repeated callbacks at the same
     * offset.
     */
    private int lastScrollY;
    /**
     * Scroll distance in pixels over which the title fades in, set in onCreate from 44dp.
     */
    private float titleFadeDistance;
    private String recruitNewsId;
    private RecruitRepository repository;
    /**
     * Latest detail response; it stays null until a detail request succeeds, and shareDetail falls
     * back to empty strings while it is null.
     */
    private RecruitNewsDetailResp detail;
    /**
     * True while a list page request is in flight; loadPage sets it, and its two callbacks and
     * pull-to-refresh clear it.
     */
    private boolean pageLoading;

    /**
     * Requests the detail for recruitNewsId and, on success, stores it and pushes its title and
     * content into the title bar and detailInfoView. A failure leaves the views unchanged.
     */
    private void fetchDetail() {
        repository.getNewsDetail(recruitNewsId, new ResultCallback<RecruitNewsDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitNewsDetailResp response) {
                // Returns early when there is no binding, so a late response neither touches views
                // nor updates detail.
                if (getBinding() == null) {
                    return;
                }
                detail = response;
                getBinding().titleBar.setTitle(response.getTitle());
                getBinding().detailInfoView.setDetail(response);
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        titleFadeDistance = DensityUtil.dp2px(this, 44.0F);
        repository = new RecruitRepository(context);
        // The id comes through ValueCache rather than Intent extras, and takeOrDefault consumes
        // it. A recreated activity therefore restores it from the saved instance state.
        recruitNewsId = savedInstanceState != null
            ? savedInstanceState.getString(EXTRA_RECRUIT_NEWS_ID, "")
            : (String) ValueCache.getInstance().takeOrDefault(EXTRA_RECRUIT_NEWS_ID, "");
        // recruitNewsId must already be assigned above, because onPrepare starts the detail
        // request that reads it.
        onPrepareLayout();
        applyWindowStyle();
        onPrepare();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_RECRUIT_NEWS_ID, recruitNewsId);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        requestDetail();
    }

    private void requestDetail() {
        fetchDetail();
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();
        // Moves the title bar below the status bar by using the status bar height as its top
        // margin; the cast expects the parent to give it margin layout params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams();
        lp.topMargin = getStatusBarHeight();
        getBinding().titleBar.setLayoutParams(lp);
        getBinding().titleBar.setOnClickTitleBarListener(new RecruitNewsDetailTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBack() {
                RecruitNewsDetailActivity.super.onBackPressed();
            }

            @Override
            public void onAction() {
                shareDetail();
            }
        });
        getBinding().scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) ->
            onScrollChanged(v, scrollY, oldScrollY, scrollState));
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getBinding() == null) {
                    return;
                }
                // Pull-to-refresh resets prefetch tracking, the in-flight flag and the adapter's
                // paging and items, then reloads only the detail. The refresh indicator closes at
                // once, without waiting for the response.
                lastPrefetchPosition = 0;
                pageLoading = false;
                getBinding().titleText.setVisibility(View.GONE);
                adapter.resetPaging();
                adapter.reset();
                requestDetail();
                // Re-enables load-more, which an earlier last page may have switched off.
                getBinding().refreshLayout.setNoMoreData(false);
                getBinding().refreshLayout.finishRefresh();
            }
        });
        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        adapter = new RecruitNewsAdapter(context);
        getBinding().recyclerView.setAdapter(adapter);
        // A tapped item opens its own detail page through open, on top of this one.
        adapter.setItemClickListener((position, subPosition, data) -> onItemClick(position, subPosition, data));
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getBinding() == null) {
                    return;
                }
                final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem < 0) {
                    return;
                }
                // Scroll events fire many times at the same position, so this keeps it to one
                // trigger per end position.
                if (lastPrefetchPosition == lastVisibleItem) {
                    return;
                }
                // 接近末尾时提前预加载
                if (lastVisibleItem == adapter.getItemCount() - 5) {
                    // Only the exact position itemCount - 5 triggers a load. With 20 items,
                    // reaching position 15 calls loadMore and records 15, so later events at 15
                    // are ignored.
                    lastPrefetchPosition = lastVisibleItem;
                    loadMore();
                }
            }
        });
        // This load callback first reveals and fills the list, through retryLoad.
        getBinding().detailInfoView.setOnLoadListener(() -> retryLoad());

    }

    private void onItemClick(int bindingAdapterPosition, int imageIndex, RecruitNewsResp data) {
        open(this, data.getId());
    }

    private void onScrollChanged(View v, int scrollY, int oldScrollY, int scrollState) {
        if (getBinding() == null) {
            return;
        }
        // Skips when the previous offset equals the one last handled. The alpha follows
        // oldScrollY, which is one event behind scrollY.
        if (oldScrollY == lastScrollY) {
            return;
        }

        if (oldScrollY > titleFadeDistance) {
            getBinding().titleBar.setTitleAlpha(1.0f);
        } else {
            // The title fades in linearly over titleFadeDistance (44dp). For example, with 44dp
            // equal to 132px, oldScrollY 66 gives alpha 0.5. Past that distance the alpha is held at
            // 1.
            final float alpha = Math.min(oldScrollY, titleFadeDistance) / titleFadeDistance;
            getBinding().titleBar.setTitleAlpha(alpha);
        }
        lastScrollY = oldScrollY;
    }

    private void retryLoad() {
        if (getBinding() == null) {
            return;
        }
        // Hides the placeholder, then shows the list 500 ms later through a runnable posted on
        // subtitleText.
        getBinding().shimmerView.setVisibility(View.GONE);
        getBinding().subtitleText.postDelayed(() -> showContent(), 500);
    }

    private void showContent() {
        if (getBinding() == null) {
            return;
        }
        getBinding().subtitleText.setVisibility(View.VISIBLE);
        getBinding().recyclerView.setVisibility(View.VISIBLE);
        // loadPage ignores this call if a page request is already running.
        loadPage();
    }

    private void applyWindowStyle() {
        LanguageStorage.getSiteConfig(context);
    }

    @Override
    protected ActivityRecruitNewsDetailBinding createBinding(Context context) {
        return ActivityRecruitNewsDetailBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * Called by the refresh layout's load-more and by the scroll prefetch. appendPage passes true
     * to setNoMore while pages remain; when isNoMore() is true this hides titleText and requests
     * adapter.getPage(), otherwise it ends load-more and shows titleText.
     */
    public void loadMore() {
        if (getBinding() == null) {
            return;
        }
        if (adapter.isNoMore()) {
            getBinding().titleText.setVisibility(View.GONE);
            loadPage();
            return;
        }
        getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        getBinding().titleText.setVisibility(View.VISIBLE);
    }

    private void appendPage(@NonNull PageRecruitNewsResp response) {
        if (getBinding() == null) {
            return;
        }
        final PageInfoResp pageInfo = response.getPageInfo();
        // Uses the adapter's page when the response has no page info, and in that case more is
        // false.
        final int currentPage = pageInfo == null ? adapter.getPage() : pageInfo.getCurrentPage();
        // Page 2 of 3 gives true, so the adapter page becomes 3 and load-more stays on. Page 3 of
        // 3 gives false, which ends load-more and shows titleText.
        final boolean more = pageInfo != null && currentPage < pageInfo.getTotalPage();
        adapter.setNoMore(more);
        adapter.setItems(currentPage == 1, response.getRecruitNewsList());
        if (adapter.isNoMore()) {
            adapter.setPage(currentPage + 1);
            if (getBinding() != null) {
                getBinding().refreshLayout.setNoMoreData(false);
                getBinding().refreshLayout.finishLoadMore(true);
            }
            getBinding().titleText.setVisibility(View.GONE);
        } else {
            if (getBinding() != null) {
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            }
            getBinding().titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a failed, malformed or empty page. On adapter page 1 it ends load-more, hides
     * titleText and calls replaceItems with null. On later pages it closes the load-more as failed
     * but leaves it enabled and calls appendItems with null. The page number is not advanced here,
     * so the next loadPage asks for the same page again.
     */
    private void finishLoadMoreEmpty() {
        if (getBinding() == null) {
            return;
        }
        if (adapter.getPage() == 1) {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().titleText.setVisibility(View.GONE);
            adapter.replaceItems(null);
        } else {
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);
            adapter.appendItems(null);
        }
    }

    private void loadPage() {
        // Drops overlapping calls coming from scroll prefetch, load-more and showContent.
        if (pageLoading) {
            return;
        }
        pageLoading = true;
        repository.getNewsPage(adapter.getPage(), new ResultCallback<PageRecruitNewsResp, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                // The flag is cleared before anything else, so a later load-more can start a new
                // request.
                pageLoading = false;
                finishLoadMoreEmpty();
            }

            @Override
            public void onSuccess(PageRecruitNewsResp response) {
                pageLoading = false;
                if (response == null) {
                    finishLoadMoreEmpty();
                    return;
                }
                final PageInfoResp pageInfo = response.getPageInfo();
                // A missing page info or a negative total count is handled the same way as an
                // empty page.
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    finishLoadMoreEmpty();
                    return;
                }
                if (response.getRecruitNewsList() == null || response.getRecruitNewsList().isEmpty()) {
                    finishLoadMoreEmpty();
                    return;
                }
                appendPage(response);
            }
        });
    }

    private void shareDetail() {
        // Before the detail arrives, the share dialog gets an empty title, description and URL.
        final String shareUrl = detail == null ? "" : detail.getUrl();
        showShareDialog(new ShareInfoModel(detail == null ? "" : detail.getTitle(), detail == null ? "" : detail.getDescription(), shareUrl, ""), new ShareFuncConfig(shareUrl));
    }

    public static void open(Activity activity, String recruitNewsId) {
        // Returns without starting anything when there is no live activity to start from.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        final Intent intent = new Intent(activity, RecruitNewsDetailActivity.class);
        // The id must be put before startActivity so the entry is there when the new activity's
        // onCreate takes it.
        ValueCache.getInstance().put(EXTRA_RECRUIT_NEWS_ID, recruitNewsId);
        activity.startActivity(intent);
    }
}
