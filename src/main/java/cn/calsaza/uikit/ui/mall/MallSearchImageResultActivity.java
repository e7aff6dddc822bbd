/*
 * Shows a mall's image-search results: a title bar with a slide-over menu panel, a horizontal
 * category strip, a two-column result list and three sort controls. onCreate builds the views
 * first, then applies stored site text, then starts loading. Loading fetches the menu modules in
 * the background and immediately asks for page 1 of results. The paging state (pageNo, hasMore) is
 * shared by refresh, onPageLoaded and onPageLoadFailed. The menu modules fill the menu panel and
 * also supply the share fields that the panel's close action uses.
 */
package cn.calsaza.uikit.ui.mall;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.data.remote.AppDataRepository;
import app.res3.ColorIds;
import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.ViewIds;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MarriageSetResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMarriageSetResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.mall.adapter.MallListHomeDeliveryAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallSearchImageResultCategoryAdapter;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.DrawableUtils;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

public class MallSearchImageResultActivity extends BaseActivity {
    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private RecyclerView categoryRecycler;
    private MallSearchImageResultCategoryAdapter categoryAdapter;
    private RecyclerView deliveryRecycler;
    private MallListHomeDeliveryAdapter deliveryAdapter;
    private CheckedTextView salesTab;
    private CheckedTextView priceTab;
    private CheckBox sortCheckBox;

    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager gridLayoutManager;
    private LoadingView loadingView;
    /**
     * The 1-based page to show next. resetPaging sets it back to 1, and a loaded page that reports
     * more data moves it one page ahead.
     */
    private int pageNo = 1;
    /**
     * True only when the last page info said the current page is below the total page count.
     */
    private boolean hasMore = false;
    /**
     * These are read by the menu panel's onClose listener to build the share dialog.
     */
    private String shareTitle;
    private String shareDescription;
    private String shareLogo;
    private String shareUrl;
    private String moduleName;
    private AppDataRepository moduleRepository;
    private Context context;

    /**
     * refresh calls this before each request, so the next result is treated as the first page.
     */
    private void resetPaging() {
        pageNo = 1;
        hasMore = false;
    }

    /**
     * loadModules only starts an asynchronous call, so refresh runs without waiting for the menu
     * modules.
     */
    private void initData() {
        loadModules();
        refresh();
    }

    /**
     * Marks the load-more as failed and still updates the list. While pageNo is 1 the result
     * counts as the first page, which also hides the loading view.
     */
    private void onPageLoadFailed() {
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore(false);
        }
        if(pageNo == 1){
            showResults(true, null);
        }else {
            showResults(false, null);
        }
    }

    /**
     * A null response returns before the load-more state is finished. For example, page info of
     * current 2 and total 3 gives pageNo 2 and hasMore true, so the page is appended and pageNo
     * becomes 3 for the next request. Current 3 and total 3 sets hasMore false and ends loading
     * with no more data.
     */
    private void onPageLoaded(PageMarriageSetResp resp) {
        if(resp == null){
            return;
        }
        final PageInfoResp pageInfo = resp.getPageInfo();
        // When there is no page info, pageNo stays as it was and hasMore becomes false.
        pageNo = pageInfo == null ? pageNo : pageInfo.getCurrentPage();
        hasMore = pageInfo != null && pageNo < pageInfo.getTotalPage();
        if(pageNo == 1){
            showResults(true, resp.getMarriageSetList());
        }else {
            showResults(false, resp.getMarriageSetList());
        }
        if (hasMore) {
            pageNo++;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Swaps the loading view for the result list. Later calls return early once the loading view
     * is GONE, so the swap happens only once.
     */
    private void hideLoading(){
        if(loadingView == null){
            return;
        }
        if(View.GONE == loadingView.getVisibility()){
            return;
        }
        loadingView.setVisibility(View.GONE);
        if(null != deliveryRecycler){
            deliveryRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the tab's checked state and sets the first color while checked and the second while
     * unchecked. The price tab below works the same way.
     */
    private void updateSalesTab(View view){

        salesTab.toggle();
        salesTab.setTextColor(Color.parseColor(salesTab.isChecked() ? "#FFF72A34":"#FF333333"));
    }

    private void updatePriceTab(View view){

        priceTab.toggle();
        priceTab.setTextColor(Color.parseColor(priceTab.isChecked() ? "#FFF72A34":"#FF333333"));
    }

    /**
     * CompoundButton toggles its checked state before calling the click listener, so this check
     * sees the new state. The icon is drawn at the end side of the text.
     */
    private void updateSortIcon(View view){
        if(sortCheckBox.isChecked()){
            sortCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableRes2.sortChecked), null);
        } else {
            sortCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableRes2.sortUnchecked), null);
        }
    }

    /**
     * The first page resets the adapter's checked map. Any later page goes through appendItems
     * instead.
     */
    private void showResults(boolean firstPage, List<MarriageSetResp> list) {
        if(firstPage){
            hideLoading();
            deliveryAdapter.setCheckedMap(null);
        }else {
            deliveryAdapter.appendItems(null);
        }
    }

    // randomly simulates a loaded or a failed page
    private void requestPage(){
        // Each call makes a new Random, and nextBoolean picks between the loaded path and the
        // failed path.
        if(new Random().nextBoolean()){
            onPageLoaded(null);
        } else {
            onPageLoadFailed();
        }
    }

    /**
     * Clears the no-more-data flag, resets paging and then requests page 1.
     */
    private void refresh() {
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false); //恢复上拉状态
        }
        resetPaging();
        requestPage();
    }

    /**
     * On failure the title bar's more button is disabled. On success the button is enabled and
     * each module is copied, in order, into a FuncResp for the menu panel.
     */
    private void loadModules() {
        moduleRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(@NonNull ApiError error) {
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(@NonNull List<MoreModuleResp> data) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> list = new ArrayList<>();
                for (MoreModuleResp item : data) {
                    FuncResp func = new FuncResp();
                    func.setName(item.getName());
                    func.setCode(item.getCode());
                    func.setIconUrl(item.getIconUrl());
                    func.setUrl(item.getUrl());
                    func.setTitle(item.getTitle());
                    func.setDescription(item.getDescription());
                    func.setLogo(item.getLogo());
                    func.setShowH5(item.isShowH5());
                    list.add(func);
                    // The "shop" module supplies the title, description, logo, url and name used by
                    // the share action. They stay null until this callback has run.
                    if (item.getCode().equals("shop")) {
                        // If more than one entry has the code "shop", the last one's values are
                        // the ones kept.
                        shareTitle = item.getTitle();
                        shareDescription = item.getDescription();
                        shareLogo = item.getLogo();
                        shareUrl = item.getUrl();
                        moduleName = item.getName();
                    }
                }
                // The panel gets the whole list, with entries of every code, only after the loop
                // has finished.
                menuPanel.setFuncList(list);
            }
        });
    }

    /**
     * If no site config is stored, the adapter and loading view keep their default texts. This
     * must run after onPrepareLayout, because that method creates deliveryAdapter and loadingView.
     */
    private void loadSiteConfig(){
        final TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        if(null == config){
            return;
        }
        deliveryAdapter.applyTextConfig(config);
        loadingView.applyTextConfig(config);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context has to be set first, because the repository and onPrepareLayout both use it.
        context = this;
        moduleRepository = new AppDataRepository(context);
        setContentView(LayoutIds.activityMallSearchImageResult);
        // The views must exist before loadSiteConfig and onPrepare use them.
        onPrepareLayout();
        loadSiteConfig();
        onPrepare();
    }

    @Override
    protected void onPrepare() {
        initData();
    }

    @Override
    protected void onPrepareLayout() {
        titleBar = findViewTyped(ViewIds.titleBar);
        titleBar.setWhiteStyle(true);
        titleBar.setTitle("搜图结果");
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // The top margin pushes the title bar below the status bar.
        params.topMargin = this.getStatusBarHeight();
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                // This calls BaseActivity's onBackPressed from inside the anonymous listener.
                MallSearchImageResultActivity.super.onBackPressed();
            }

            @Override
            public void onMoreCheckedChange(boolean isChecked) {
                if (null != menuPanel) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {}
        });

        // The menu panel is created in code, starts hidden and is added over the whole content
        // area.
        menuPanel = new MenuPanelView(this.context);
        menuPanel.setVisibility(View.GONE);
        ViewGroup.LayoutParams menuPanelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, menuPanelParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(this.context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                navigate(funcResp.getCode(), funcResp.getUrl());
            }

            @Override
            public void onReport() {
            }

            @Override
            public void onClose() {
                // If loadModules has not finished successfully, all the share fields here are
                // still null.
                final ShareInfoModel info = new ShareInfoModel(shareTitle, shareDescription, shareUrl, shareLogo);
                final ShareFuncConfig config = new ShareFuncConfig(shareUrl);
                showShareDialog(info, config);
            }
        });

        categoryRecycler = findViewTyped(ViewIds.categoryRecycler);
        // The category strip scrolls sideways. Dividers are 5f wide between items and 12f at the
        // edges, and showLastDivider adds one after the last item as well.
        final LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        final VerticalDividerItemDecoration categoryDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 5f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 12f))
                .showLastDivider(true).build();
        categoryRecycler.addItemDecoration(categoryDecoration);
        categoryAdapter = new MallSearchImageResultCategoryAdapter(this.context);
        categoryRecycler.setAdapter(categoryAdapter);

        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        gridLayoutManager = new StaggeredGridLayoutManager(2,RecyclerView.VERTICAL);
        deliveryRecycler = findViewTyped(ViewIds.deliveryRecycler);
        // The result list uses the two-column staggered grid.
        deliveryRecycler.setLayoutManager(gridLayoutManager);

        final VerticalDividerItemDecoration deliveryVerticalDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 9f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 3f))
                .showLastDivider(true).build();
        // Rows are spaced 10f apart with 10f edges. The column decoration (9f between columns, 3f
        // at the edges) is added to the list on its own and is also handed to this builder.
        final HorizontalDividerItemDecoration horizontalSpaceDecoration = new HorizontalDividerItemDecoration.Builder(context).verticalDivider(deliveryVerticalDecoration)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 10f))
                .showLastDivider(true).build();
        deliveryRecycler.addItemDecoration(deliveryVerticalDecoration);
        deliveryRecycler.addItemDecoration(horizontalSpaceDecoration);
        deliveryAdapter = new MallListHomeDeliveryAdapter(context);
        deliveryRecycler.setAdapter(deliveryAdapter);

        // Each tab toggles on its own when clicked, so sales and price can both be checked at
        // once.
        salesTab = findViewTyped(ViewIds.salesTab);
        salesTab.setOnClickListener(view -> updateSalesTab(view));
        priceTab = findViewTyped(ViewIds.priceTab);
        priceTab.setOnClickListener(view -> updatePriceTab(view));

        sortCheckBox = findViewTyped(ViewIds.sortCheckBox);
        sortCheckBox.setOnClickListener(view -> updateSortIcon(view));

        // hideLoading checks this view for null before using it.
        loadingView = findViewTyped(ViewIds.loadingView);
    }

}
