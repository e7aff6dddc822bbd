/*
 * Paged list fragment for one marriage category, chosen by an integer type passed in through
 * newInstance. loadData picks a repository call from that type, and every call lands in
 * onLoadSucceeded or onLoadFailed. Those two update the shared page and hasMore fields, the
 * adapter and the refresh layout. Views must exist before data arrives: setupView runs initViews,
 * then onReloadView, then onReloadData. That happens automatically only for type 0; other types
 * rely on an outside setupView call. setParentFragment and setRefreshLayout must also be called
 * before loading, since clicks and load results go through them.
 */
package cn.calsaza.uikit.ui.marriage;

import api.ApiError;

import android.content.Context;
import android.graphics.Paint;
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

import cn.calsaza.nativeui.server.resp.MarriageSetResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMarriageSetResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.marriage.adapter.MarriageSetAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.HomeDataSource2;

import java.util.List;

import app.banner.res.ColorIds;
import app.banner.res.HomeViewIds;
import app.res3.LayoutIds;

import app.util.LanguageStorage;
import app.util.PaintFactory;

import app.callback.ResultCallback;

public class MarriageSetTabFragment extends BaseTabFragment {

    public static final int[] DISPLAY_ORDER = new int[] { 0,7,4,8,1,2,9,3,5,6 };

    private Context context;

    private HomeDataSource2 repository;

    private MarriageSetAdapter adapter;

    private TextView emptyText;

    private ImageView emptyImage;

    private RecyclerView recyclerView;

    private BaseFragment parentFragment;

    private SmartRefreshLayout refreshLayout;

    private int marriageType = 0;

    /**
     * One-based number of the next page to request; onLoadSucceeded advances it past the page just
     * received.
     */
    private int page = 1;

    private boolean hasMore = false;

    /**
     * Only msg, the clicked item's data string, reaches the parent; what and action are accepted
     * for the listener signature but not used.
     */
    private void forwardToParent(int what, int action, String msg) {
        if(this.parentFragment != null) {
            this.parentFragment.openUrl(msg);
        }
    }

    /**
     * A true flag means a first page: the placeholder is swapped for the list and the adapter's
     * contents are replaced; otherwise the items are appended after the current ones.
     */
    private void updateList(boolean refreshMore, List<MarriageSetResp> items) {
        if(refreshMore) {
            showList();
            this.adapter.replaceItems(items);
        } else {
            this.adapter.appendItems(items);
        }
    }

    /**
     * Types 7, 8 and 9 each have their own repository call that takes only the page; every other
     * type goes through getMarriageSet with the type itself. repository must already be created by
     * onReloadData.
     */
    protected void loadData() {
        switch (marriageType) {
            case 7:
                repository.getMarriageSetByIndex(page, new ResultCallback<PageMarriageSetResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMarriageSetResp resp) {
                        onLoadSucceeded(resp);
                    }

                    @Override
                    public void onFail(ApiError err) {
                        onLoadFailed();
                    }
                });
                break;
            case 8:
                repository.getMarriageSetById(page,new ResultCallback<PageMarriageSetResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMarriageSetResp resp) {
                        onLoadSucceeded(resp);
                    }

                    @Override
                    public void onFail(ApiError err) {
                        onLoadFailed();
                    }
                });
                break;
            case 9:
                repository.getMarriageSetDetail(page, new ResultCallback<PageMarriageSetResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMarriageSetResp resp) {
                        onLoadSucceeded(resp);
                    }

                    @Override
                    public void onFail(ApiError err) {
                        onLoadFailed();
                    }
                });
                break;
            default:
                repository.getMarriageSet(marriageType, page, new ResultCallback<PageMarriageSetResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMarriageSetResp resp) {
                        onLoadSucceeded(resp);
                    }

                    @Override
                    public void onFail(ApiError err) {
                        onLoadFailed();
                    }
                });
                break;
        }
    }

    /**
     * The argument key must match the one read back in onCreate, or the fragment falls back to
     * type 0.
     */
    public static MarriageSetTabFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("MarriageSetTabFragment.marriageType", type);
        MarriageSetTabFragment fragment = new MarriageSetTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshData() {
        // emptyText is only touched when a refresh layout is set, so this also assumes initViews
        // has run by then.
        if(this.refreshLayout != null) {
            this.refreshLayout.setNoMoreData(false);
            this.emptyText.setVisibility(View.GONE);
        }
        resetPaging();
        loadData();
    }

    private void resetPaging() {
        page = 1;
        hasMore = false;
    }

    /**
     * Requires setRefreshLayout to have been called. On page 1 the list is replaced with null; on
     * later pages null is appended.
     */
    private void onLoadFailed() {
        this.refreshLayout.finishLoadMore(false);
        updateList(page == 1, null);
    }

    private void onLoadSucceeded(PageMarriageSetResp resp) {
        if(resp == null) return;
        // This local PageInfoResp shadows the page field, hence the explicit this.page below.
        PageInfoResp page = resp.getPageInfo();
        // Without page info the request page is kept and hasMore becomes false. Example:
        // currentPage 2 of totalPage 5 sets page to 2, hasMore true, appends the items, then page
        // becomes 3.
        this.page = page == null ? this.page : page.getCurrentPage();
        this.hasMore = page != null && this.page < page.getTotalPage();
        updateList(this.page == 1, resp.getMarriageSetList());

        // When no more pages remain, the refresh layout is told so and emptyText, which holds the
        // site's "no more" text, is shown beneath the list.
        if(hasMore) {
            this.page++;
            this.refreshLayout.finishLoadMore(true);
            this.emptyText.setVisibility(View.GONE);
        } else {
            this.refreshLayout.finishLoadMoreWithNoMoreData();
            this.emptyText.setVisibility(View.VISIBLE);
        }

    }

    private void showList() {
        // Returns early once the placeholder is already hidden, so the list is made visible only
        // on the first switch away from the placeholder.
        if(null == emptyImage || View.GONE == emptyImage.getVisibility()) return;
        emptyImage.setVisibility(View.GONE);
        if(recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化视图相关
     */
    private void initViews(View containerView) {
        // Starting state: placeholder image visible, no-more text and list hidden, until the first
        // page arrives.
        emptyImage = containerView.findViewById(HomeViewIds.emptyImage);
        emptyImage.setVisibility(View.VISIBLE);

        emptyText = containerView.findViewById(HomeViewIds.emptyText);
        emptyText.setVisibility(View.GONE);

        recyclerView = containerView.findViewById(HomeViewIds.recyclerView);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Divider paint from a colour resource with 8.5f as its third argument, applied to every
        // row by the item decoration.
        Paint paint = PaintFactory.createStrokePaintFromRes(
                context,
                ColorIds.dividerColor,
                8.5f);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(paint)
                .build();
        recyclerView.addItemDecoration(decoration);

        // The adapter receives the same type so it can render rows for this category.
        adapter = new MarriageSetAdapter(context, marriageType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((what, code, data) -> forwardToParent(what, code, data));
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Page was already advanced in onLoadSucceeded, so loadData here fetches the next page.
        if(hasMore) {
            if (emptyText != null) emptyText.setVisibility(View.GONE);
            loadData();
        } else {
            this.refreshLayout.finishLoadMoreWithNoMoreData();
            if (emptyText != null) emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据重新加载
     */
    public void reload() {
        // onReloadData goes through refreshData, which resets paging again and requests page 1
        // with a new repository.
        resetPaging();
        onReloadData();
    }

    /**
     * Returns to the placeholder-only state; a later successful first page brings the list back
     * through showList.
     */
    public void showLoadingState() {
        if(emptyImage != null) emptyImage.setVisibility(View.VISIBLE);
        if(emptyText != null) emptyText.setVisibility(View.GONE);
        if(recyclerView != null) recyclerView.setVisibility(View.GONE);
    }

    public void setParentFragment(BaseFragment fragment) {
        this.parentFragment = fragment;
    }

    public void setRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.refreshLayout = smartRefreshLayout;
    }

    /**
     * 是否能加载更多
     */
    public boolean canLoadMore() {
        return this.hasMore;
    }

    @Override
    protected void onReloadData() {
        // A new data source is built on every reload, so each full reload starts from a fresh
        // repository.
        this.repository = new HomeDataSource2(this.context);
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's reconnect refresh is turned off for this fragment.
        super.setRefreshOnReconnect(false);
        // context is captured here and used later by onCreateView, initViews and onReloadData.
        this.context = getContext();
        Bundle bundle = getArguments();
        if(bundle != null) {
            this.marriageType = bundle.getInt("MarriageSetTabFragment.marriageType", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutIds.fragmentMarriageSetTab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only type 0 builds its views and starts loading as soon as its view exists; any other
        // type stays unbuilt until setupView is called.
        if(this.marriageType == 0) {
            setupView(view);
        }
    }

    @Override
    protected void onReloadView() {
        // Returns quietly when detached or when no site config is stored; otherwise adapter and
        // emptyText must already exist from initViews.
        if(getActivity() == null) return;
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) return;
        adapter.updateTexts(siteConfig);
        emptyText.setText(siteConfig.getTextNoMore());
    }

    @Override
    public void setupView(View containerView) {
        // Order matters: initViews creates the adapter and emptyText that onReloadView writes to,
        // before onReloadData starts the first request.
        initViews(containerView);
        onReloadView();
        onReloadData();
    }
}
