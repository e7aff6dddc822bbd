/*
 * Shows one paged list of homemaking entries, either newest services or recommended businesses,
 * chosen once from the fragment arguments. Setup inflates the layout, builds only the adapter for
 * that type, applies site text, then requests page 1 through a fresh repository. Each response
 * updates currentPage and hasMore from the server's page info and either replaces or appends rows.
 * The parent must hand in the SmartRefreshLayout and the home fragment: the layout drives
 * load-more completion, and row clicks are forwarded as URLs to the home fragment. A placeholder
 * image covers the list until the first page-one result arrives.
 */
package cn.calsaza.uikit.ui.homemaking;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;
import app.resources.HomeMakingLayoutIds;

import cn.calsaza.nativeui.server.resp.HomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.HomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.PageHomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.PageHomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.homemaking.adapter.HomeMakingNewestServiceAdapter;
import cn.calsaza.uikit.ui.homemaking.adapter.HomeMakingRecBusinessAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.HomeMakingRepository;

import java.util.List;

import app.util.LanguageStorage;
import app.util.PaintFactory;

import app.callback.ResultCallback;

public class HomeMakingTabFragment extends BaseTabFragment {

    /**
     * Arguments key under which newInstance stores the list type for onCreate to read back.
     */
    private static final String KEY_HOMEMAKING_TYPE = "HomeMakingTabFragment.homemakingType";

    public static final int HOMEMAKING_NEWEST_SERVICE = 1;
    public static final int HOMEMAKING_RECOMMEND_BUSINESS = 2;


    /**
     * Both supported type codes, in order: 1, then 2.
     */
    public static final int[] homemakingTypes = {HOMEMAKING_NEWEST_SERVICE, HOMEMAKING_RECOMMEND_BUSINESS};

    /**
     * Chosen list type. Only 1 and 2 create an adapter and send requests; any other value creates
     * no adapter and sends no request.
     */
    private int homemakingType = HOMEMAKING_NEWEST_SERVICE;


    private Context context;

    /**
     * Repository that serves both page requests. It is recreated on each onReloadData, so it is
     * null until setupView has run.
     */
    private HomeMakingRepository presenter;


    private ImageView emptyImage;
    private TextView emptyText;
    private RecyclerView recyclerView;

    private HomeMakingNewestServiceAdapter newestServiceAdapter;

    private HomeMakingRecBusinessAdapter recBusinessAdapter;

    private SmartRefreshLayout refreshLayout;

    /**
     * One-based number of the next page to request. After a response it holds the server's current
     * page, plus one when more pages remain.
     */
    private int currentPage = 1;
    /**
     * True only while the last parsed page info reported a page below the total. It is false after
     * a reset, and a failed request leaves it unchanged.
     */
    private boolean hasMore = false;


    private HomeMakingHomeFragment homeFragment;

    /**
     * The type goes into the arguments bundle rather than a field, so onCreate can read it back
     * even after the system recreates the fragment.
     */
    public static HomeMakingTabFragment newInstance(int homemakingType) {
        Bundle args = new Bundle();
        args.putInt(KEY_HOMEMAKING_TYPE, homemakingType);
        HomeMakingTabFragment fragment = new HomeMakingTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Home fragment that opens clicked URLs; while it is unset, clicks do nothing.
     */
    void setHomeFragment(HomeMakingHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Must be set before any response or load-more call, since both page handlers, both failure
     * handlers and loadMore's no-more branch call it without a null check.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    boolean canLoadMore() {
        return hasMore;
    }

    /**
     * Resets paging and restarts from page 1 with a new repository. refreshPage resets paging
     * again before it requests, so the result is the same first-page request.
     */
    public void reload() {
        resetPaging();
        onReloadData();
    }

    /**
     * With more pages, hides the no-more text and requests currentPage, which the last response
     * already advanced. Otherwise it marks load-more as finished for good and shows the no-more
     * text.
     */
    public void loadMore() {
        if (hasMore) {
            if (emptyText != null) {
                emptyText.setVisibility(View.GONE);
            }
            requestData();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            if (emptyText != null) {
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates with the context stored in onCreate, which the fragment lifecycle runs before this
     * method.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(HomeMakingLayoutIds.tabFragment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        context = getContext();

        Bundle bundle = getArguments();
        // A missing bundle gives the newest-service list, but a bundle without the key gives the
        // recommended-business list, because getInt falls back to HOMEMAKING_RECOMMEND_BUSINESS.
        // newInstance always sets the key.
        homemakingType = bundle == null ? HOMEMAKING_NEWEST_SERVICE : bundle.getInt(KEY_HOMEMAKING_TYPE, HOMEMAKING_RECOMMEND_BUSINESS);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    /**
     * Builds a fresh repository each time, then requests the first page; requestData relies on
     * presenter being set here.
     */
    @Override
    protected void onReloadData() {
        presenter = new HomeMakingRepository(context);
        refreshPage();
    }

    /**
     * Pushes the stored site text into whichever adapter exists and into the no-more label. It
     * returns silently when detached or when no site config is stored; emptyText must already
     * exist, so initViews has to run first.
     */
    @Override
    protected void onReloadView() {
        if (getActivity() == null) {
            return;
        }
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        if (newestServiceAdapter != null) {
            newestServiceAdapter.applySiteConfig(siteConfig);
        }

        if (recBusinessAdapter != null) {
            recBusinessAdapter.applySiteConfig(siteConfig);
        }

        emptyText.setText(siteConfig.getTextNoMore());
    }


    /**
     * Order matters: the views and the adapter for the type must exist before site text is
     * applied, and before data arrives, since the show methods use the adapter without a null
     * check.
     */
    @Override
    public void setupView(View view) {
        initViews(view);
        onReloadView();
        onReloadData();
    }


    /**
     * Starts in the loading look: placeholder image shown, list and no-more text hidden.
     */
    private void initViews(View v) {
        emptyImage = v.findViewById(IdRes.emptyImage);
        emptyImage.setVisibility(View.VISIBLE);
        emptyText = v.findViewById(IdRes.noMoreText);
        emptyText.setVisibility(View.GONE);

        recyclerView = v.findViewById(IdRes.recyclerView);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Stroke width handed to PaintFactory for the line drawn between rows.
        int dividerHeight = 1;
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaint(Color.parseColor("#FFF0F0F2"), dividerHeight))
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);


        // Only the adapter for the chosen type is created; the other field stays null, which
        // onReloadView checks for.
        if (HOMEMAKING_NEWEST_SERVICE == homemakingType) {

            newestServiceAdapter = new HomeMakingNewestServiceAdapter(context);
            recyclerView.setAdapter(newestServiceAdapter);
            newestServiceAdapter.setOnItemClickListener((position, type, url) -> {
                onNewestServiceClick(position, type, url);
            });

        } else if (HOMEMAKING_RECOMMEND_BUSINESS == homemakingType) {
            recBusinessAdapter = new HomeMakingRecBusinessAdapter(context);
            recyclerView.setAdapter(recBusinessAdapter);
            recBusinessAdapter.setOnItemClickListener((position, type, url) -> {
                onRecBusinessClick(position, type, url);
            });
        }

    }

    /**
     * Clears the refresh layout's no-more flag so load-more works again after the last page was
     * reached. This step is skipped while no layout is set.
     */
    private void refreshPage() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            emptyText.setVisibility(View.GONE);
        }
        resetPaging();
        requestData();
    }

    private void resetPaging() {
        currentPage = 1;
        hasMore = false;
    }


    /**
     * Position and type are ignored; only the row's URL is passed on.
     */
    private void onNewestServiceClick(int position, int type, String url) {
        if (homeFragment != null) {
            homeFragment.openUrl(url);
        }
    }

    private void onRecBusinessClick(int position, int type, String url) {
        if (homeFragment != null) {
            homeFragment.openUrl(url);
        }
    }

    /**
     * Sends one request for currentPage to the endpoint of the chosen type. The return keeps the
     * business branch from also running.
     */
    private void requestData() {
        if (HOMEMAKING_NEWEST_SERVICE == homemakingType) {
            presenter.loadServicePage(currentPage, new ResultCallback<PageHomeMakingServiceResp, ApiError>() {

                @Override
                public void onFail(ApiError apiError) {
                    onServiceRequestFail();
                }

                @Override
                public void onSuccess(PageHomeMakingServiceResp pageHomeMakingServiceResp) {
                    handleServicePage(pageHomeMakingServiceResp);
                }

            });
            return;
        }

        if (HOMEMAKING_RECOMMEND_BUSINESS == homemakingType) {
            presenter.loadBusinessPage(currentPage, new ResultCallback<PageHomeMakingBusinessResp, ApiError>() {

                @Override
                public void onFail(ApiError apiError) {
                    onBusinessRequestFail();
                }

                @Override
                public void onSuccess(PageHomeMakingBusinessResp pageHomeMakingBusinessResp) {
                    handleBusinessPage(pageHomeMakingBusinessResp);
                }

            });
        }
    }


    /**
     * A null response is ignored: paging, rows and the refresh layout are left as they were.
     */
    private void handleServicePage(PageHomeMakingServiceResp resp) {
        if (resp == null) {
            return;
        }

        PageInfoResp pageInfoResp = resp.getPageInfo();
        // Takes the page number from the server. Without page info the requested number is kept
        // and hasMore becomes false, which ends paging.
        currentPage = pageInfoResp == null ? currentPage : pageInfoResp.getCurrentPage();
        hasMore = pageInfoResp != null && currentPage < pageInfoResp.getTotalPage();

        //更新列表
        if (currentPage == 1) {
            showServiceList(true, resp.getHomeMakingServiceList());
        } else {
            showServiceList(false, resp.getHomeMakingServiceList());
        }


        // Example: page info "2 of 3" appends rows, sets hasMore and advances currentPage to 3 for
        // the next loadMore. Page info "3 of 3" shows the no-more text and blocks further loads.
        if (hasMore) {
            currentPage++;
            refreshLayout.finishLoadMore(true);
            emptyText.setVisibility(View.GONE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            emptyText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Ends load-more as failed without touching currentPage or hasMore, so a later loadMore asks
     * for the same page again. On page 1 the placeholder is also hidden.
     */
    private void onServiceRequestFail() {
        refreshLayout.finishLoadMore(false);

        //更新列表
        if (currentPage == 1) {
            showServiceList(true, null);
        } else {
            showServiceList(false, null);
        }
    }


    /**
     * Follows the same paging rules as handleServicePage, applied to business pages.
     */
    private void handleBusinessPage(PageHomeMakingBusinessResp resp) {

        if (resp == null) {
            return;
        }

        //更新分页
        PageInfoResp pageInfoResp = resp.getPageInfo();
        currentPage = pageInfoResp == null ? currentPage : pageInfoResp.getCurrentPage();
        hasMore = pageInfoResp != null && currentPage < pageInfoResp.getTotalPage();

        //更新列表
        if (currentPage == 1) {
            showBusinessList(true, resp.getHomeMakingBusinessList());
        } else {
            showBusinessList(false, resp.getHomeMakingBusinessList());
        }

        if (hasMore) {
            currentPage++;
            refreshLayout.finishLoadMore(true);
            emptyText.setVisibility(View.GONE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            emptyText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Business-list counterpart of onServiceRequestFail.
     */
    private void onBusinessRequestFail() {
        refreshLayout.finishLoadMore(false);

        //更新列表
        if (currentPage == 1) {
            showBusinessList(true, null);
        } else {
            showBusinessList(false, null);
        }

    }


    /**
     * Page 1 replaces the adapter's rows and hides the placeholder; later pages append. It needs
     * the newest-service adapter, which only exists for type 1.
     */
    private void showServiceList(boolean newData, List<HomeMakingServiceResp> appendItems) {
        if (newData) {
            hideEmptyView();
            newestServiceAdapter.replaceServices(appendItems);
        } else {
            newestServiceAdapter.appendServices(appendItems);
        }
    }

    /**
     * Same as showServiceList, using the business adapter, which only exists for type 2.
     */
    private void showBusinessList(boolean newData, List<HomeMakingBusinessResp> appendItems) {
        if (newData) {
            hideEmptyView();
            recBusinessAdapter.replaceBusinesses(appendItems);
        } else {
            recBusinessAdapter.appendBusinesses(appendItems);
        }
    }

    /**
     * Acts only on the first switch from placeholder to list. Once the image is gone it returns
     * early, so the list is made visible only during that switch.
     */
    private void hideEmptyView() {
        if (emptyImage == null) {
            return;
        }
        if (View.GONE == emptyImage.getVisibility()) {
            return;
        }
        emptyImage.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to the initial loading look; the next page-one result reveals the list again through
     * hideEmptyView.
     */
    public void showLoading() {
        if (emptyImage != null) {
            emptyImage.setVisibility(View.VISIBLE);
        }
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
