/*
 * Builds a group-buying home page: a collapsing header with title, city label and search bar sits
 * over a scroll view holding a banner, navigation and category cells, a flash-sale section,
 * recommended shops, hot group deals and a paged recommendation list. onCreate resolves the
 * current city from stored values, from location or from the city picker. onCreateView binds the
 * views, starts every section request and captures the margin ranges that applyScrollOffset
 * interpolates as the content scrolls. Each section loader writes its callback result straight
 * into its own widget and passes null on failure. Recommendations page through requestRecommend,
 * which an in-flight flag and a request id guard so stale responses are dropped.
 */
package cn.calsaza.uikit.ui.tuan;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallCategoryResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecTuanInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanBusinessResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.tuan.widget.TuanAutoBannerLayout;
import cn.calsaza.uikit.ui.tuan.widget.TuanFlashSecKillAdsLayout;
import cn.calsaza.uikit.ui.tuan.widget.TuanHotGroupTuanLayout;
import cn.calsaza.uikit.ui.tuan.widget.TuanNavCellAdsLayout;
import cn.calsaza.uikit.ui.tuan.widget.TuanRecBusinessLayout;
import cn.calsaza.uikit.ui.tuan.widget.TuanRecommendView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.remote.HomeRepository;
import app.data.remote.AppDataRepository;
import app.callback.ResultCallback;
import api.ApiError;
import handler.WeakHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.resource.DrawableRes2;
import app.resids.AdvTagLayoutId;
import app.resids.BannerLayoutId;

import app.keyboard.KeyboardUtils;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.DrawableUtils;
import app.util.UserSessionManager;
import app.util.SiteCityUtils;
import app.util.LocationStorage;

/**
 * 团购首页
 */
public class TuanHomeFragment extends BaseHomeFragment
{
    /**
     * Message code posted 3 seconds after the search input loses focus; SearchFocusHandler matches
     * it to collapse the search bar again.
     */
    private static final int MESSAGE_WHAT_RESET_SEARCH_BAR = 99;
    private final String TAG = TuanHomeFragment.class.getSimpleName();
    /**
     * Tab type read from arguments in onCreate, defaulting to 3; initViews shows the title bar for
     * 1, 2 and 3 and keeps the back button only for 2, and onCreateView gives type 2 a wider
     * minimum search start margin.
     */
    private int viewType;

    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;

    private TextView cityView;
    private TextView searchButton;
    private EditText searchInput;
    private ImageView clearButton;
    private RelativeLayout searchContainer;
    private RelativeLayout.LayoutParams searchLayoutParams;
    private RelativeLayout headerLayout; // 顶部表头容器
    private RelativeLayout.LayoutParams headerLayoutParams;
    private ConsecutiveScrollView scrollView;

    private TuanAutoBannerLayout bannerLayout; // 焦点图
    private TuanNavCellAdsLayout navCellAdsLayout; // 引导位
    private TuanFlashSecKillAdsLayout flashSecKillAdsLayout; // 秒杀
    private TuanRecBusinessLayout recBusinessLayout; // 推荐的商店
    private TuanHotGroupTuanLayout hotGroupTuanLayout;
    private TuanRecommendView recommendView;

    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private AppDataRepository moduleRepository;
    private HomeRepository tuanRepository;

    /**
     * moduleUrl is the base of every page opened from here; these fields and the share fields
     * below are filled only by a successful loadModuleInfo, and the share fields feed the share
     * dialog opened from the menu panel.
     */
    private String moduleTitle, moduleUrl;
    private String shareTitle, shareDesc, shareImage;

    private SiteCity siteCity;
    /**
     * True when SiteCityUtils reports a single-site city; the city label then stays hidden, its
     * alpha is never animated, and domain validation and city change events are ignored.
     */
    private boolean cityLocked;
    /**
     * Header top margin range in pixels: it starts at status bar height plus 50dp and shrinks at
     * half the scroll speed, stopping at status bar height plus 8dp.
     */
    private int scrollStartTop, scrollEndTop;
    /**
     * Search bar margin endpoints: Max is the resting value and Min the value reached when
     * scrolled. Either one may be the larger, which is why applyScrollOffset checks the direction
     * before interpolating.
     */
    private int searchStartMarginMax, searchStartMarginMin;
    private int searchEndMarginMax, searchEndMarginMin;
    /**
     * Last scrollY that was applied, so repeated callbacks at an unchanged position skip the
     * layout work.
     */
    private int lastScrollY;
    /**
     * Cleared after onSearchTouch collapses the header by scripted scrolling. applyScrollOffset
     * sets it again whenever the header is still partly visible, so the collapse repeats only
     * after the header has reappeared.
     */
    private boolean initialScrollPending = true;
    /**
     * Ensures the city picker is launched at most once from onCreate or initListeners until
     * onSelectCity clears it.
     */
    private boolean cityPromptShown = false;
    private boolean recommendLoadingFlag = false;
    /**
     * True while a recommendation page request is in flight; requestRecommend returns early while
     * it is set.
     */
    private boolean recommendRequesting = false;
    /**
     * Incremented for each recommendation request; callbacks whose captured id no longer matches
     * are discarded.
     */
    private int recommendRequestId;
    private SearchFocusHandler uiHandler;
    private Context context;

    /**
     * 按滚动位移同步更新标题栏透明度、回弹位置和搜索栏间距。
     */
    private void applyScrollOffset(int scrollY) {
        // Worked example at density 1 with a 24px status bar: scrollStartTop is 74 and
        // scrollEndTop is 32. scrollY 20 gives a topMargin of 64, and scrollY 100 gives 24, which
        // is clamped to 32.
        float topMargin = scrollStartTop - (scrollY * 0.5f);
        topMargin = topMargin < scrollEndTop ? scrollEndTop : topMargin;
        float searchMarginStart;
        // If the measured city label makes the resting start margin wider than the minimum, the
        // margin shrinks as the page scrolls. For example, with Max 65 and Min 15, scrollY 60
        // gives 35 and scrollY 120 clamps to 15. Otherwise the margin grows toward Min and is
        // capped there, so equal values stay fixed.
        if (searchStartMarginMax > searchStartMarginMin) {
            searchMarginStart = searchStartMarginMax - (scrollY * 0.5f);
            searchMarginStart = searchMarginStart < searchStartMarginMin ? searchStartMarginMin : searchMarginStart;
        } else {
            searchMarginStart = searchStartMarginMax + (scrollY * 0.5f);
            searchMarginStart = searchMarginStart > searchStartMarginMin ? searchStartMarginMin : searchMarginStart;
        }
        float searchMarginEnd;
        // Same two-direction interpolation for the end margin, whose scrolled value is always
        // 45dp.
        if (searchEndMarginMax > searchEndMarginMin) {
            searchMarginEnd = searchEndMarginMax - (scrollY * 0.5f);
            searchMarginEnd = searchMarginEnd <= searchEndMarginMin ? searchEndMarginMin : searchMarginEnd;
        } else {
            searchMarginEnd = searchEndMarginMax + (scrollY * 0.5f);
            searchMarginEnd = searchMarginEnd >= searchEndMarginMin ? searchEndMarginMin : searchMarginEnd;
        }
        // Alpha reaches 0 when scrollY equals scrollStartTop and is negative beyond that point.
        // With the numbers above, scrollY 20 gives 54 / 64, about 0.84.
        float alpha = (scrollStartTop - scrollY) / topMargin;
        titleBar.getTitleView().setAlpha(alpha);
        searchButton.setAlpha(alpha);
        if (!cityLocked) {
            cityView.setAlpha(alpha);
        }
        // Once fully transparent, the title, the search button and the unlocked city label leave
        // the layout. Any visible state restores them, re-arms initialScrollPending and reapplies
        // the search icon with 2dp padding.
        if (alpha <= 0) {
            searchButton.setVisibility(View.GONE);
            titleBar.getTitleView().setVisibility(View.GONE);
            if (!cityLocked) {
                cityView.setVisibility(View.GONE);
            }
        } else {
            initialScrollPending = true;
            searchButton.setVisibility(View.VISIBLE);
            titleBar.getTitleView().setVisibility(View.VISIBLE);
            if (!cityLocked) {
                cityView.setVisibility(View.VISIBLE);
            }
            searchInput.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableRes2.searchIcon), null, null, null);
            searchInput.setCompoundDrawablePadding(DensityUtil.dp(context, 2.0F));
        }
        // Margins are written back through the LayoutParams objects captured in onCreateView,
        // which updateCityLabel also mutates.
        headerLayoutParams.topMargin = (int) topMargin;
        headerLayout.setLayoutParams(headerLayoutParams);
        searchLayoutParams.setMarginStart((int) searchMarginStart);
        searchLayoutParams.setMarginEnd((int) searchMarginEnd);
        searchContainer.setLayoutParams(searchLayoutParams);
    }

    /**
     * 按顺序加载页面全部区块数据。
     */
    private void loadAllSections() {
        // Each loader starts its own asynchronous request, so this order sets only when requests
        // are issued, not when results arrive; no loader here reads another's result.
        loadMoreModules();
        loadModuleInfo();
        loadBannerAds();
        loadNavAds();
        loadMallCategories();
        loadFlashSale();
        loadTopAds();
        loadBusiness();
        loadHotGroups();
        // refreshRecommend resets the recommendation view and forces a new first request even if
        // an older one is still pending.
        refreshRecommend();
    }

    /**
     * 初始化页面顶部、搜索、刷新等控件的事件绑定。
     */
    private void initViews(View view)
    {
        // 标题栏
        titleBar = view.findViewById(AdvTagLayoutId.titleBar);
        // White style is applied and the bar is pushed below the status bar. viewType then selects
        // the buttons: 1 and 3 hide back, 2 keeps it, and other values leave the layout's
        // visibility.
        titleBar.setWhiteStyle(true);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        switch (viewType) {
            case 1:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton(); // 隐藏返回键
                break;
            case 2:
                titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton(); // 隐藏返回键
                break;
        }

        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onCirclePostClick() {
            }

            @Override
            public void onMoreCheckedChange(boolean isChecked) {
                // The more toggle only opens or closes the menu panel created below.
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });
        loadingFooter = view.findViewById(AdvTagLayoutId.loadingFooter);
        // 菜单面板
        menuPanel = new MenuPanelView(context);
        // The panel is added to the activity's content view, not to this fragment's view; it
        // covers the whole screen and starts hidden, so onDestroyView must detach it.
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (getActivity() != null) {
            getActivity().addContentView(menuPanel, layoutParams);
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());

        // 菜单面板，配置
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                // Menu function clicks are routed with the source tag "tuan".
                routeFunc(context, funcResp, "tuan");
            }

            @Override
            public void onReport() {
            }

            @Override
            public void onClose() {
                // onClose opens the share dialog from the share fields and moduleUrl filled by
                // loadModuleInfo, and only when the activity is present and not destroyed.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    activity.showShareDialog(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage),
                            new ShareFuncConfig(moduleUrl));
                }
            }
        });

        //地区选择按钮
        cityView = view.findViewById(AdvTagLayoutId.cityText);
        // updateCityLabel registers a one-shot layout callback. It touches searchLayoutParams only
        // after layout, by which time onCreateView has assigned it.
        updateCityLabel();
        cityView.setVisibility(cityLocked ? View.GONE : View.VISIBLE);
        if (!cityLocked) {
            // The label text is replaced only when a city name is known; otherwise the layout's
            // own text stays.
            String cityName = siteCity == null ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                cityView.setText(cityName);
            }
            cityView.setOnClickListener(this::openCitySelect);
        }

        //搜索
        searchButton = view.findViewById(AdvTagLayoutId.searchButton);
        searchButton.setOnClickListener(this::onSearchClick);
        clearButton = view.findViewById(AdvTagLayoutId.clearButton);
        clearButton.setOnClickListener(this::clearSearchInput);
        searchInput = view.findViewById(AdvTagLayoutId.searchInput);
        // The input starts unfocusable so no keyboard appears on entry; a touch or a bar click
        // re-enables focus through focusSearchInput.
        hideSearchKeyboard();
        // The IME shows a search action key and avoids the extracted full-screen editor in
        // landscape.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH |
                EditorInfo.IME_FLAG_NO_EXTRACT_UI |
                EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchInput.setOnEditorActionListener(this::onSearchAction);
        searchInput.setOnTouchListener(this::onSearchTouch);
        searchInput.setOnFocusChangeListener(this::onSearchFocusChanged);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is hidden by alpha, not visibility, so it keeps its layout
                // space while the input is empty.
                clearButton.setAlpha(TextUtils.isEmpty(searchInput.getText().toString()) ? 0 : 1);
            }
        });
        searchContainer = view.findViewById(AdvTagLayoutId.searchBar); // searchBar容器
        searchContainer.setOnClickListener(this::onSearchBarClick);
        headerLayout = view.findViewById(AdvTagLayoutId.headerLayout); // 滚动表头容器
        scrollView = view.findViewById(AdvTagLayoutId.scrollView);
        scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged); // 监听主内容区块的滚动事件

        //banner
        bannerLayout = view.findViewById(AdvTagLayoutId.bannerLayout);
        bannerLayout.setPossessFragment(this);
        navCellAdsLayout = view.findViewById(AdvTagLayoutId.navCellAds);
        navCellAdsLayout.setPossessFragment(this);
        flashSecKillAdsLayout = view.findViewById(AdvTagLayoutId.flashSecKillAds);
        flashSecKillAdsLayout.setPossessFragment(this);
        // When the flash-sale countdown ends, loadFlashSale runs again to fetch the next round,
        // which restarts the countdown.
        flashSecKillAdsLayout.setOnClickMoreListener(this::openSecKill);
        flashSecKillAdsLayout.setOnCountDownListener(this::loadFlashSale);
        recBusinessLayout = view.findViewById(AdvTagLayoutId.recBusinessLayout);
        recBusinessLayout.setPossessFragment(this);
        recBusinessLayout.setOnClickMoreListener(this::openShop);
        hotGroupTuanLayout = view.findViewById(AdvTagLayoutId.hotGroupLayout);
        hotGroupTuanLayout.setPossessFragment(this);
        hotGroupTuanLayout.setOnClickMoreListener(this::openGroupBuy);

        //为你推荐
        recommendView = view.findViewById(AdvTagLayoutId.recommendView);
        recommendView.setPossessFragment(this);
        recommendView.setOnClickMoreListener(this::openModuleList);

        // 刷新分页控制
        refreshLayout = view.findViewById(AdvTagLayoutId.refreshLayout);
        // Pull-to-refresh reloads every section, re-enables load-more and ends the refresh
        // animation at once without waiting for responses; requestRecommend also finishes it when
        // its response arrives.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                TuanHomeFragment.this.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadAllSections();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 打开秒杀专区页面。
     */
    private void openSecKill() {
        // These page URLs are built on moduleUrl, which a successful loadModuleInfo sets.
        openUrl(this.moduleUrl + "/secKill.html");
    }

    /**
     * 打开团购好店列表页面。
     */
    private void openShop() {
        openUrl(this.moduleUrl + "/haodian.html");
    }

    /**
     * 打开拼团商品列表页面。
     */
    private void openGroupBuy() {
        openUrl(this.moduleUrl + "/pintuan.html");
    }

    /**
     * 打开团购商品全量列表页面。
     */
    private void openModuleList() {
        openUrl(this.moduleUrl + "/list.html");
    }

    /**
     * 打开城市选择页面。
     */
    private void openCitySelect(View view) {
        // Launches the city picker from this fragment; the same call is used by initListeners and
        // onCreate.
        CitySelectActivity.launchFromFragment(TuanHomeFragment.this, false);
    }

    /**
     * 响应搜索按钮点击事件。
     */
    private void onSearchClick(View view) {
        // The keyword is read before the input is cleared; an empty keyword makes searchKeyword
        // open nothing.
        String keyword = searchInput.getText().toString();
        KeyboardUtils.hideViewKeyboard(searchInput);
        searchInput.setText("");
        searchKeyword(keyword);
    }
    private void clearSearchInput(View view) {
        searchInput.getEditableText().clear();
    }
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Same flow as the search button. Returning false lets the default editor action handling
        // run as well.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String keyword = searchInput.getText().toString();
            KeyboardUtils.hideViewKeyboard(searchInput);
            searchInput.setText("");
            searchKeyword(keyword);
        }
        return false;
    }
    private boolean onSearchTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            // The first touch collapses the header in 100 steps, each scrolling 1dp and applying
            // the offset for i dp, so the header moves over 100dp gradually instead of jumping.
            if (this.initialScrollPending) {
                // 逐步滚动，使表头收起到顶部
                for (int i = 0; i < 100; i++) {
                    applyScrollOffset(DensityUtil.dp(context, i));
                    scrollView.scrollBy(0, DensityUtil.dp(context, 1.0F));
                }

                this.initialScrollPending = false;
            }
            expandSearchBar();
        }
        // Returns false so the EditText still processes the touch itself, for example to place the
        // cursor.
        return false;
    }
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        // Losing focus schedules a reset 3 seconds later. The handler resets only if focus has not
        // returned, so a quick refocus keeps the expanded bar.
        if (!hasFocus) {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_RESET_SEARCH_BAR, 3000);
            }
        }
    }
    private void onSearchBarClick(View view) {
        // 模拟一次按下事件，让搜索框获得焦点
        MotionEvent eventDown = MotionEvent.obtain(System.currentTimeMillis(),
            System.currentTimeMillis(),
            MotionEvent.ACTION_DOWN, 0, 0, 0);
        // The synthetic ACTION_DOWN at 0,0 runs onSearchTouch, which collapses the header and
        // expands the input before focus is requested again.
        searchInput.dispatchTouchEvent(eventDown);
        focusSearchInput();
    }

    /**
     * 响应主内容区块滚动事件。
     */
    private void onScrollChanged(View v, int scrollY, int oldScrollY, int scrollState) {
        // Any scroll state other than 0 (idle) dismisses the keyboard.
        if (scrollState != ConsecutiveScrollView.SCROLL_STATE_IDLE) {
            hideSearchKeyboard();
        }
        // Duplicate callbacks at the same position are skipped so the layout params are not
        // re-applied.
        if (scrollY == lastScrollY) {
            return;
        }
        applyScrollOffset(scrollY);
        lastScrollY = scrollY;
    }

    /**
     * 处理定位成功后的城市回填。
     */
    private void onLocationCity(SiteCity city) {
        // An empty city id is stored as "0", the value this class uses for an unknown city. Only
        // the in-memory siteCity is updated here, and the label changes only when the city is not
        // locked.
        saveCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!cityLocked && cityView != null) {
            cityView.setText(city.getChineseName());
        }
    }
    private void setSearchFocusable(boolean focusable) {
        if (focusable) {
            searchInput.setFocusableInTouchMode(true);
            searchInput.setFocusable(false);
            searchInput.clearFocus();
        }
    }

    private void searchKeyword(String keyword) {
        // A null or empty keyword opens nothing; otherwise the list page is opened with the
        // encoded keyword as its search_keyword query.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The keyword is URL-encoded before it is appended.
        openUrl(this.moduleUrl + "/list.html?search_keyword=" + Uri.encode(keyword));
    }

    /**
     * Runs after showRecommendPage has passed hasMore to the view. If the view reports more pages,
     * the next page number is stored, for example page 2 becomes 3, and loading is re-enabled;
     * otherwise the footer and refresh layout switch to no-more-data.
     */
    private void updateLoadMoreState(boolean success, int currentPage, int itemSize) {
        boolean hasMore = recommendView != null && recommendView.hasMore();
        if (hasMore) {
            if (recommendView != null) {
                recommendView.setCurrentPage(currentPage + 1);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(true);
        }
        if (recommendView != null) {
            recommendView.hideLoadMore();
        }
    }

    /**
     * 加载顶部广告和悬浮位广告数据。
     */
    private void loadTopAds() {
        // The single banner and the floating ads are two independent requests into the flash-sale
        // layout; each clears its own slot with null on failure.
        tuanRepository.loadSingleBanner(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                flashSecKillAdsLayout.setSingleAd(null);
            }

            @Override
            public void onSuccess(ImageAdResp data) {
                flashSecKillAdsLayout.setSingleAd(data);
            }
        });
        tuanRepository.loadFloatingImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                flashSecKillAdsLayout.setAds(null);
            }

            @Override
            public void onSuccess(List<ImageAdResp> data) {
                flashSecKillAdsLayout.setAds(data);
            }
        });
    }

    /**
     * 加载秒杀专区商品列表。
     */
    private void loadFlashCommodities(long flashSaleTime) {
        // flashSaleTime is the next flash time from loadFlashSale, in seconds, and selects which
        // round's commodities are shown.
        tuanRepository.loadTuanCommodities(flashSaleTime, new ResultCallback<List<TuanCommodityItemResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                flashSecKillAdsLayout.setCommodities(null);
            }

            @Override
            public void onSuccess(List<TuanCommodityItemResp> data) {
                flashSecKillAdsLayout.setCommodities(data);
            }
        });
    }

    /**
     * 加载秒杀专区时间信息和商品列表。
     */
    private void loadFlashSale()
    {
        tuanRepository.loadFlashSaleTime(new ResultCallback<FlashSaleTimeResp, ApiError>()
        {
            @Override
            public void onSuccess(FlashSaleTimeResp data)
            {
                // Times are epoch seconds, so Date needs them multiplied by 1000. For example,
                // current 1,000,000 and next 1,003,600 give a 3600-second countdown.
                if (data == null) return;
                long secondsToNextFlash = data.getNextFlashTime() - data.getCurrentTime();
                // Calendar.getInstance with a locale still uses the default time zone, so the hour
                // passed to the countdown is the device's local hour.
                Calendar cal = Calendar.getInstance(Locale.CHINA);
                cal.setTime(new Date(data.getCurrentTime() * 1000L));
                int currentHour = cal.get(Calendar.HOUR_OF_DAY);
                flashSecKillAdsLayout.startCountDown(currentHour, secondsToNextFlash);
                // 加载秒杀商品列表
                loadFlashCommodities(data.getNextFlashTime());
            }

            @Override
            public void onFail(ApiError error)
            {
                // On failure the countdown starts with hour 0 and 0 seconds.
                flashSecKillAdsLayout.startCountDown(0, 0);
            }
        });
    }

    /**
     * 加载引导位广告数据。
     */
    private void loadNavAds() {
        // Popup image ads fill the navigation cell layout, which loadMallCategories also fills
        // with categories.
        tuanRepository.loadPopupImageAds(new ResultCallback<List<ImageAdResp>, ApiError>()
        {
            @Override
            public void onSuccess(List<ImageAdResp> data)
            {
                navCellAdsLayout.setAds(data);
            }

            @Override
            public void onFail(ApiError error)
            {
                navCellAdsLayout.setAds(null);
            }
        });
    }

    /**
     * 加载拼团推荐商品数据。
     */
    private void loadHotGroups() {
        // Recommended commodities go to the hot group layout, which receives null on failure.
        tuanRepository.loadRecommendCommodities(new ResultCallback<List<TuanCommodityItemResp>, ApiError>()
        {
            @Override
            public void onSuccess(List<TuanCommodityItemResp> data)
            {
                hotGroupTuanLayout.setCommodities(data);
            }

            @Override
            public void onFail(ApiError error)
            {
                hotGroupTuanLayout.setCommodities(null);
            }
        });
    }

    /**
     * 加载团购功能模块信息。
     */
    private void loadModuleInfo()
    {
        // Module info for "tuan" supplies the title and the base URL used by every open method and
        // by searchKeyword. A null result or a failure leaves the previous values in place.
        moduleRepository.getModuleInfo("tuan", new ResultCallback<ModuleInfoResp, ApiError>()
        {
            @Override
            public void onSuccess(ModuleInfoResp data)
            {
                if (data == null) return;

                shareTitle = data.getShareTitle();
                shareDesc = data.getShareDesc();
                shareImage = data.getShareImage();
                moduleTitle = data.getModuleTitle();
                moduleUrl = data.getModuleUrl();
                titleBar.setTitle(moduleTitle);
            }

            @Override
            public void onFail(ApiError error)
            {

            }
        });
    }

    /**
     * 加载更多模块并同步到菜单面板。
     */
    private void loadMoreModules()
    {
        moduleRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>()
        {
            @Override
            public void onSuccess(List<MoreModuleResp> data)
            {
                // Any success enables the more button. Each MoreModuleResp is then copied field by
                // field into a FuncResp for the menu panel, whose clicks go through routeFunc; a
                // failure disables the button.
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcList = new ArrayList<>();
                for(MoreModuleResp moreModuleBean : data)
                {
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(moreModuleBean.getName());
                    funcResp.setCode(moreModuleBean.getCode());
                    funcResp.setIconUrl(moreModuleBean.getIconUrl());
                    funcResp.setUrl(moreModuleBean.getUrl());
                    funcResp.setTitle(moreModuleBean.getTitle());
                    funcResp.setDescription(moreModuleBean.getDescription());
                    funcResp.setLogo(moreModuleBean.getLogo());
                    funcResp.setShowH5(moreModuleBean.isShowH5());

                    funcList.add(funcResp);
                }
                menuPanel.setFuncList(funcList);

            }

            @Override
            public void onFail(ApiError error)
            {
                titleBar.setMoreEnabled(false);
            }
        });
    }

    /**
     * 加载团购商家列表。
     */
    private void loadBusiness() {
        // Coordinates are read as stored text; no new location fix is requested here.
        String longitude = LocationStorage.getLongitudeText(context);
        String latitude = LocationStorage.getLatitudeText(context);

        tuanRepository.loadTuanBusinesses(longitude, latitude, new ResultCallback<List<TuanBusinessResp>, ApiError>() {
            @Override
            public void onSuccess(List<TuanBusinessResp> data) {
                recBusinessLayout.setBusinesses(data);
            }

            @Override
            public void onFail(ApiError error) {
                recBusinessLayout.setBusinesses(null);
            }
        });
    }

    /**
     * 加载焦点图数据。
     */
    private void loadBannerAds()
    {
        // 读取轮播段的数据
        tuanRepository.loadHomeImageAds(new ResultCallback<List<ImageAdResp>, ApiError>()
        {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                // A null or empty result clears the banner just as a failure does.
                if (data == null || data.isEmpty()) {
                    bannerLayout.setBanners(null);
                    return;
                }
                List<Banner> banners = new ArrayList<>();
                for(ImageAdResp imageAd : data) {
                    // Each banner keeps the image, the link, and the advertisement tag flag and
                    // position.
                    Banner banner = new Banner(imageAd.getImgUrl(), imageAd.getLink(),
                            imageAd.isShowAdvTag(), imageAd.getAdvMarkPosition());
                    banners.add(banner);
                }
                bannerLayout.setBanners(banners);
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setBanners(null);
            }
        });
    }

    /**
     * 加载商城分类导航数据。
     */
    private void loadMallCategories()
    {
        //NavCellAdsLayout
        tuanRepository.loadMallCategories(new ResultCallback<List<MallCategoryResp>, ApiError>()
        {
            @Override
            public void onSuccess(List<MallCategoryResp> data)
            {
                navCellAdsLayout.setCategories(data);
            }

            @Override
            public void onFail(ApiError error)
            {
                navCellAdsLayout.setCategories(null);
            }
        });
    }

    /**
     * 重置搜索栏宽度与输入文本状态。
     */
    private void resetSearchBar() {
        // Undoes expandSearchBar: the text is cleared, the input goes back to wrap-content width
        // centred in the bar, and the keyboard is hidden with focus disabled.
        searchInput.setText("");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
        params.alignWithParent = true;
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchInput.setLayoutParams(params);
        hideSearchKeyboard();
    }

    /**
     * 展开搜索输入框并请求键盘焦点。
     */
    private void expandSearchBar() {
        // The input stretches to the bar's width from its start edge, then takes focus and the
        // keyboard.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
        params.alignWithParent = true;
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        searchInput.setLayoutParams(params);
        focusSearchInput();
    }
    private void focusSearchInput() {
        // Focusability is enabled before requestFocus because hideSearchKeyboard turns it off.
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        searchInput.findFocus();
        KeyboardUtils.showKeyboard(searchInput);
    }

    private void showRecommendPage(boolean hasMore, int currentPage, List<TuanCommodityItemResp> commodityList) {
        if (recommendView != null) {
            recommendView.setLoadMore(hasMore);
            // On page 1 the first item is shown on its own and the rest go in the list, so five
            // items give one featured item plus four list items. The list is non-empty here
            // because requestRecommend checks it before handleRecommendPage runs.
            if (recommendView.getCurrentPage() == 1) {
                recommendView.setFirstItem(commodityList.get(0));
                recommendView.setItems(true, commodityList.subList(1, commodityList.size()));
            } else {
                recommendView.setItems(false, commodityList);
            }
        }
        updateLoadMoreState(true, currentPage, commodityList.size());
    }

    private void hideSearchKeyboard() {
        // Clearing focus and making the input unfocusable keeps a later touch from reopening the
        // keyboard until focusSearchInput re-enables it.
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(searchInput);
    }
    private void saveCity(String cityId, String domain, String name) {
        // Creates siteCity on first use and overwrites all three fields; the values persisted in
        // SiteCityUtils are not written here.
        if (siteCity == null) {
            siteCity = new SiteCity();
        }
        siteCity.setCityId(cityId);
        siteCity.setDomain(domain);
        siteCity.setChineseName(name);
    }

    /**
     * 暂停轮播和秒杀倒计时。
     */
    @Override
    public void initView()
    {
        // initView pauses the banner autoplay and the flash-sale countdown, and initData resumes
        // them; onPause and onResume call them, and the null checks cover calls made before the
        // views exist.
        if(bannerLayout!=null)
        {
            bannerLayout.stopAutoPlay();
        }
        if(flashSecKillAdsLayout!=null)
        {
            flashSecKillAdsLayout.setPagePause(true);
        }
    }

    /**
     * 恢复轮播和秒杀倒计时。
     */
    @Override
    public void initData()
    {
        if(bannerLayout!=null)
        {
            bannerLayout.startAutoPlay();
        }
        if(flashSecKillAdsLayout!=null)
        {
            flashSecKillAdsLayout.setPagePause(false);
        }
    }

    /**
     * 校验当前城市域名，失效时清空城市并引导重新选择。
     */
    @Override
    public void initListeners()
    {
        // Validation is skipped when the city is locked or no domain is known.
        if (cityLocked) {
            return;
        }
        String domain = siteCity == null ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        moduleRepository.fetchJsonData(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject data) {
                // A state of 100 leaves the city as it is. Any other state clears the city in
                // memory and in SiteCityUtils, blanks the label, and opens the picker once.
                if (data.get("state").getAsInt() == 100) {
                    return;
                }
                saveCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");
                if (cityView != null) {
                    updateCityLabel();
                    cityView.setText(" ");
                }
                if (!cityPromptShown) {
                    cityPromptShown = true;
                    if (getActivity() != null) {
                        CitySelectActivity.launchFromFragment(TuanHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failed check only logs the error code and message; the city is kept.
                Logger.i(TAG + ", verify current city domain failed, errCode:" + error.getErrorCode() + "  errMsg:" + error.getErrorMessage());
            }
        });
    }

    public void requestRecommend() {
        // The page is read before the in-flight guard, so concurrent calls simply drop. The flag
        // is cleared in both callbacks, or by a refresh, whose newer request makes older results ignored.
        int pageNum = recommendView == null ? 1 : recommendView.getCurrentPage();
        if (recommendRequesting) {
            return;
        }
        recommendRequesting = true;
        // The request uses the page number the view held when this method was entered.
        final int requestId = ++recommendRequestId;
        tuanRepository.loadPageRecTuanInfo(pageNum, new ResultCallback<PageRecTuanInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageRecTuanInfoResp data) {
                if (requestId != recommendRequestId) {
                    return;
                }
                recommendLoadingFlag = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // Null data, a zero total count or an empty commodity list all lead to the empty
                // state, so only a non-empty page reaches handleRecommendPage.
                if(data == null) {
                    showRecommendEmpty();
                } else {
                    PageInfoResp pageInfo = data.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        showRecommendEmpty();
                    } else if(data.getCommodityList() == null || data.getCommodityList().isEmpty()) {
                        showRecommendEmpty();
                    } else {
                        handleRecommendPage(data);
                    }
                }
                recommendRequesting = false;
            }

            @Override
            public void onFail(ApiError error) {
                if (requestId != recommendRequestId) {
                    return;
                }
                recommendLoadingFlag = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                showRecommendEmpty();
                recommendRequesting = false;
            }
        });
    }

    private void showRecommendEmpty() {
        // finishLoadMore(false) ends the load as unsuccessful without marking no-more-data. On
        // page 1 the empty state also clears the featured item and hides the loading footer; on
        // later pages only the list gets null.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (recommendView == null) {
            return;
        }
        if (recommendView.getCurrentPage() == 1) {
            recommendView.setFirstItem(null);
            recommendView.setItems(true, null);
            if (loadingFooter != null) {
                loadingFooter.setVisibility(View.GONE);
            }
            return;
        }
        recommendView.setItems(false, null);
    }

    private void handleRecommendPage(PageRecTuanInfoResp pageRecTuanInfoResp) {
        if (pageRecTuanInfoResp == null) {
            return;
        }
        PageInfoResp pageInfo = pageRecTuanInfoResp.getPageInfo();
        // The server's current page overrides the view's page when page info exists. For example,
        // page 2 of 3 gives hasMore true and page 3 of 3 gives false; with no page info it is
        // always false.
        int currentPage = recommendView == null ? 1 : recommendView.getCurrentPage();
        boolean hasMore = false;

        if(pageInfo != null) {
            currentPage = pageInfo.getCurrentPage();
        }

        hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();

        List<TuanCommodityItemResp> commodityList = pageRecTuanInfoResp.getCommodityList();

        showRecommendPage(hasMore, currentPage, commodityList);
    }

    /**
     * 加载下一页商品数据。
     */
    public void onLoadMore() {
        // The view's hasMore, last set by showRecommendPage, decides whether to request the page
        // stored by updateLoadMoreState or to show the no-more-data footer.
        boolean canLoadMore = recommendView != null && recommendView.hasMore();
        if (canLoadMore) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            requestRecommend();
        } else {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 重新拉取全部分区数据。
     */
    @Override
    protected void onReloadData()
    {
        // Reruns every section loader; pull-to-refresh and a city change take the same path.
        loadAllSections();
    }

    /**
     * 为城市文案绑定测量回调，用于动态修正搜索框的起始位置。
     */
    public void updateCityLabel()
    {
        // A locked city has a hidden label, so its search start margin comes from the fixed 15dp
        // set in onCreateView.
        if(SiteCityUtils.isSingleSiteCity(context)) {
            return;
        }

        // 监听控件的view回调，测量完后取出当前控件的宽度来布局搜索框的起始位置
        cityView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 取完后就不需要监听了
                cityView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 设置起始位置，同时作为最大起始距离
                searchStartMarginMax = cityView.getWidth() + DensityUtil.dp(context, 25.0F);
                // The listener removes itself after the first layout pass. The start margin is the
                // label width plus 25dp, so a 40px label at density 1 gives 65px, the Max that
                // applyScrollOffset shrinks from.
                searchLayoutParams.setMarginStart(searchStartMarginMax);
                searchContainer.setLayoutParams(searchLayoutParams);
            }
        });
    }

    /**
     * 刷新推荐区块并重置加载更多状态。
     */
    public void refreshRecommend()
    {
        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.VISIBLE);
            loadingFooter.setNoMoreData(false);
        }
        if(refreshLayout!=null)
        {
            refreshLayout.setNoMoreData(false);
        }

        if(recommendView!=null)
        {
            // 重置并显示加载状态
            recommendView.reset();
            if(!recommendLoadingFlag)
            {
                recommendView.showLoading();
            }
        }

        // Clearing the flag lets this first-page request through even if an older one is still
        // pending; the older one's response is then ignored because its id is stale.
        recommendRequesting = false;
        requestRecommend();
    }

    /**
     * 初始化基础依赖和页面状态。
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the context for every repository and storage call in this
        // class.
        context = getActivity();
        cityLocked = SiteCityUtils.isSingleSiteCity(context);
        uiHandler = new SearchFocusHandler(Looper.getMainLooper(), this);
        moduleRepository = new AppDataRepository(context);
        tuanRepository = new HomeRepository(context);
        // The argument key must match the one createWithViewType writes.
        viewType = getArguments() != null ? getArguments().getInt("BaseHomeFragment.viewType", 3) : 3;
        // With no stored city name, the city is set to unknown and then resolved from location if
        // both location permissions are granted. Otherwise the picker opens once.
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            saveCity("0", "", "");
            if (!cityPromptShown) {
                if (PermissionUtils.hasSelfPermissions(context,
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION") && getActivity() != null) {
                    ((BaseActivity) getActivity()).loadSiteCity(this::onLocationCity);
                } else {
                    cityPromptShown = true;
                    CitySelectActivity.launchFromFragment(TuanHomeFragment.this, false);
                }
            }
        } else {
            // A stored name without an id keeps the name and domain and uses id "0".
            if (!TextUtils.isEmpty(SiteCityUtils.getCityId(context))) {
                saveCity(SiteCityUtils.getCityId(context), SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
            } else {
                saveCity("0", SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
            }
        }
    }

    /**
     * 创建视图，加载数据并初始化表头滚动相关的布局参数。
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(BannerLayoutId.tuanHome, container, false);
        // initViews must run first because onReloadData and onReloadView write into the views it
        // binds.
        initViews(view);
        onReloadData();
        onReloadView();

        // These LayoutParams instances are kept and mutated later by applyScrollOffset and
        // updateCityLabel.
        headerLayoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        searchLayoutParams = (RelativeLayout.LayoutParams) searchContainer.getLayoutParams();

        // 设置表头和搜索栏的滚动距离范围
        scrollStartTop = getStatusBarHeight() + DensityUtil.dp(context, 50.0F);
        // With a 24px status bar at density 1, the header runs from 74px down to 32px.
        scrollEndTop = getStatusBarHeight() + DensityUtil.dp(context, 8.0F);
        headerLayoutParams.topMargin = scrollStartTop;
        headerLayout.setLayoutParams(headerLayoutParams);
        // A locked city has no label beside the search bar, so its start margin is fixed at 15dp.
        // Otherwise the layout's margin is the first value, replaced once the label has been
        // measured.
        if (cityLocked) {
            searchStartMarginMax = DensityUtil.dp(context, 15.0F);
            searchLayoutParams.setMarginStart(searchStartMarginMax);
            searchContainer.setLayoutParams(searchLayoutParams);
        } else {
            searchStartMarginMax = searchLayoutParams.getMarginStart();
        }

        // Type 2 ends scrolling with a 45dp start margin and the other types with 15dp; the end
        // margin always ends at 45dp.
        searchStartMarginMin = (viewType != 2 ? DensityUtil.dp(context, 15.0F) : DensityUtil.dp(context, 45.0F));
        searchEndMarginMax = searchLayoutParams.getMarginEnd();
        searchEndMarginMin = DensityUtil.dp(context, 45.0F);

        // Keyboard changes reported through the base class's listener are passed to
        // setSearchFocusable.
        setupKeyboardListener(view, this::setSearchFocusable);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // The menu panel lives in the activity's content view, so it must be removed here;
        // otherwise each recreated view would add another panel.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (uiHandler != null) {
            // Pending reset messages are dropped so resetSearchBar never runs after destruction,
            // and the flash-sale countdown is stopped.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if(flashSecKillAdsLayout!=null)
        {
            flashSecKillAdsLayout.stopCountDown();
        }
    }

    /**
     * 页面可见时恢复轮播并注册布局监听。
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Autoplay and the countdown resume through initData before the layout listener is
        // registered.
        initData();
        registerLayoutListener();
    }

    /**
     * 页面不可见时暂停轮播并注销布局监听。
     */
    @Override
    public void onPause()
    {
        super.onPause();
        initView();
        unregisterLayoutListener();
    }

    /**
     * 页面强制重载时刷新文案。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload eventOnForcePageReload) {
        // Only the static texts are refreshed; no section data is reloaded.
        onReloadView();
    }

    /**
     * 监听城市切换，重建模块依赖数据并重载当前城市内容。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity eventOnSelectCity)
    {
        // Locked cities and separate city selections are ignored. cityPromptShown is reset so a
        // later invalid domain can open the picker again.
        if (cityLocked) return;
        if (eventOnSelectCity.isSeparateCitySelect()) return;
        cityPromptShown = false;
        SiteCityResp siteCityResp = eventOnSelectCity.getSiteCity();
        String currentCityId = siteCity == null ? "" : siteCity.getCityId();
        String targetCityId = siteCityResp == null ? "" : siteCityResp.getCityId();
        // Picking the current city again does nothing. A new city is stored in memory and in
        // SiteCityUtils, the label is measured again, both repositories are recreated and all
        // sections reload.
        if(!currentCityId.equals(targetCityId) & siteCityResp != null)
        {
            // 保存并切换城市信息
            saveCity(siteCityResp.getCityId(), siteCityResp.getDomain(), siteCityResp.getChineseName());
            SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
            SiteCityUtils.setCityId(context, siteCityResp.getCityId());
            SiteCityUtils.setDomain(context, siteCityResp.getDomain());
            updateCityLabel();
            if(cityView!=null)
            {
                cityView.setText(siteCityResp.getChineseName());
            }

            // 重建数据并页面刷新数据
            moduleRepository = new AppDataRepository(context);
            tuanRepository = new HomeRepository(context);
            if(refreshLayout!=null)
            {
                refreshLayout.setNoMoreData(false);
            }

            if(recommendView!=null)
            {
                recommendView.reset();
            }
            loadMoreModules();
            loadAllSections();
        }
    }

    /**
     * 根据文案配置刷新页面上的静态文本。
     */
    @Override
    protected void onReloadView()
    {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        // Without a stored text config, the layout's default texts stay.
        if (siteConfig == null) {
            return;
        }
        searchButton.setText(siteConfig.getTextSearch());
        searchInput.setHint(siteConfig.getTextTypeCommodityKeywords());
        flashSecKillAdsLayout.setTextConfig(siteConfig);
        recBusinessLayout.setTextConfig(siteConfig);
        hotGroupTuanLayout.setTextConfig(siteConfig);
        recommendView.setTextConfig(siteConfig);
    }

    /**
     * 同步未读数量到标题栏和菜单面板。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount eventOnRefreshMsgCount)
    {
        if (menuPanel != null) {
            // A null event counts as zero messages and hides the title bar's message tag.
            menuPanel.setMessageCount(eventOnRefreshMsgCount == null ? 0 : eventOnRefreshMsgCount.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(eventOnRefreshMsgCount != null && eventOnRefreshMsgCount.getMsgCount() > 0);
        }
    }

    /**
     * 按主页签类型创建新的团购页实例。
     */
    @Override
    public BaseHomeFragment createWithViewType(int type) {
        // The type is stored in arguments under the key that onCreate reads, so it survives when
        // the fragment is recreated.
        TuanHomeFragment fragment = new TuanHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", type);
        fragment.setArguments(args);
        return fragment;
    }

    static class SearchFocusHandler extends WeakHandler<TuanHomeFragment> {
        SearchFocusHandler(Looper looper, TuanHomeFragment owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(TuanHomeFragment owner, Message msg) {
            // Only the reset message is handled. It resets the bar only if the fragment's input
            // exists and is still unfocused, so returning focus within 3 seconds keeps the bar
            // expanded.
            if (msg.what == MESSAGE_WHAT_RESET_SEARCH_BAR) {
                if (owner.searchInput == null) {
                    return;
                }
                if (!owner.searchInput.hasFocus()) {
                    owner.resetSearchBar();
                }
            }
        }
    }
}
