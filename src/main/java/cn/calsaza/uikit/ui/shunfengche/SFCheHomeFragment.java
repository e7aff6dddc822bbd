/*
 * Runs a two-mode listing screen for shared rides, with one list for passengers and one for
 * drivers, and keeps exactly one of the two visible, chosen by passengerMode. Each list has its
 * own car-type adapter, sort adapter, paging bookmark and refresh flag. The shared fields carType,
 * sort and selectedSortName copy the active mode's choice for the floating params view and the
 * search page. Every list load runs refreshList or loadMore, then requestPage, and ends in
 * appendPage or finishEmptyLoad, which set the adapter's page and more-pages flag. onCreate works
 * out the city before any view exists, and onCreateView then binds the views, applies site texts
 * and starts the first load of modules, ads, banners and the list.
 */
package cn.calsaza.uikit.ui.shunfengche;

import api.ApiError;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.remote.AppDataRepository;
import app.keyboard.KeyboardUtils;
import res.ColorRes2;
import app.res.ShunfengcheDrawableIds;
import app.resource2.LayoutRes2;
import app.res.ResId;
import app.res2.StringRes2;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageSFCInfoResp;
import cn.calsaza.nativeui.server.resp.SFCInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.shunfengche.adapter.CarTypeAdapter;
import cn.calsaza.uikit.ui.shunfengche.adapter.SFCInfoAdapter;
import cn.calsaza.uikit.ui.shunfengche.adapter.SortAdapter;
import cn.calsaza.uikit.ui.shunfengche.widget.SFCAutoBannerLayout;
import cn.calsaza.uikit.ui.shunfengche.widget.SFCParamsView;
import cn.calsaza.uikit.ui.shunfengche.widget.SFCSearchView;
import cn.calsaza.uikit.ui.shunfengche.widget.SFCStickySearchView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.JsonObject;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.callback.ResultCallback;

/**
 * Home fragment for the ride listings. It must be built through createWithViewType so that
 * onCreate can read viewType from the arguments before bindViews uses it.
 */
public class SFCheHomeFragment extends BaseHomeFragment {

    /**
     * Corner overlays that bindViews shows only when viewType is 1; updateTitleAlpha hides them
     * once the title bar is fully opaque.
     */
    private View topLeftContainer, topRightContainer;
    private ModuleTitleBar titleBar;
    private ConsecutiveScrollView scrollView;
    /**
     * Full-screen menu that is added to the activity's content rather than to this fragment's
     * view, so onDestroyView has to detach it by hand.
     */
    private MenuPanelView menuPanelView;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private TextView cityText;
    private SFCAutoBannerLayout bannerLayout;
    private SFCSearchView searchView;
    private SFCStickySearchView stickySearchView;
    private SFCParamsView paramsView;
    private RecyclerView passengerListView;
    private SFCInfoAdapter passengerAdapter;
    private SFCInfoAdapter driverAdapter;
    /**
     * Kept as fields so the scroll listeners can ask for the last visible position without casting
     * the RecyclerView's manager.
     */
    private FixLinearLayoutManager passengerLayoutManager, driverLayoutManager;
    /**
     * Trigger position that already caused loadMore, one per list. It stops the same position
     * from requesting the same page again on every scroll event.
     */
    private int driverLastPosition = 0, passengerLastPosition = 0;
    private TextView passengerCarText, cargoTabText, passengerItemText, driverTabText;
    private RecyclerView driverListView, passengerCarTypeView, passengerSortView, driverCarTypeView, driverSortView;
    private TextView countText;

    /**
     * Current city. setCity is its only writer, and it creates the object on first use and keeps
     * it in step with cityId.
     */
    private SiteCity siteCity;
    /**
     * Serves module data, the feed ad placement id and the city check; onSelectCity replaces it,
     * and loadAdConfig creates one if it is null.
     */
    private AppDataRepository adLoader;
    private SFCHomeClientFactory clientFactory;
    /**
     * Latest site text config; onReloadView reloads it and skips all text updates when it is null.
     */
    private TextSiteConfigResp siteConfig;
    private CarTypeAdapter passengerCarTypeAdapter, driverCarTypeAdapter;
    private SortAdapter passengerSortAdapter, driverSortAdapter;
    /**
     * Created once by loadNativeAd after the placement id is known; until then appendPage skips ad
     * requests.
     */
    private NativeExpressAD nativeAdLoader;
    /**
     * The hosting activity, taken in onCreate; every later method that builds views or reads
     * preferences uses it.
     */
    private Context context;

    /**
     * The share fields, moduleTitle and moduleUrl are filled by the module-info response in
     * loadModules, and moduleUrl is the base of the search page URL built by openListPage.
     */
    private String cityId, shareTitle, shareDesc, shareImage, moduleTitle, moduleUrl, newestPostText;
    /**
     * Mirrors the active mode's car type and sort; mode switches and every selection handler
     * overwrite them, and the params view and search read them.
     */
    private SFCHomeClientFactory.CarType carType = SFCHomeClientFactory.CarType.ALL;
    private SFCHomeClientFactory.SFCSort sort = SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST;
    /**
     * minTopMargin and maxTopMargin bound the params view's top margin in updateParamsPosition,
     * and stickyScrollOffset is the scroll position that scrollToStickyOffset jumps to; onCreate
     * sets all three in pixels.
     */
    private int viewType, minTopMargin = 0, maxTopMargin = 0, stickyScrollOffset = 0;
    /**
     * The refreshing flags stop refreshList from clearing the list they belong to, and the
     * response callbacks clear them again. cityRequested keeps the city picker from being launched
     * more than once while no city is set.
     */
    private boolean passengerMode = true, passengerRefreshing = false, driverRefreshing = false, cityRequested = false, cityLocked;

    /**
     * Last known total, kept so onReloadView can format it again when the count text template
     * changes.
     */
    private int totalCount = 0;
    private String countFormat;

    /**
     * adPlacementId is cached after the first successful fetch so loadAdConfig asks for it only
     * once. selectedSortName is the label handed to the params view.
     */
    private String adPlacementId, selectedSortName, selectedCarTypeName;

    /**
     * Applies the site text config to every label and adapter. It reads views, so it only works
     * after bindViews; onCreateView calls it right after binding, and the page-reload event calls
     * it again. Without a config the texts from onCreate's string resources stay in place.
     */
    @Override
    protected void onReloadView() {
        siteConfig = LanguageStorage.getSiteConfig(context);
        if(siteConfig == null){
            return;
        }

        passengerCarText.setText(siteConfig.getTextPassengerYongChe());
        passengerItemText.setText(siteConfig.getTextPassengerWithItem());
        driverTabText.setText(siteConfig.getTextIamDriver());
        cargoTabText.setText(siteConfig.getTextDriverLookForCargo());

        // The template is replaced and the stored total is formatted again, so the count line
        // changes language without a new request.
        countFormat = siteConfig.getTextCountOfYongCheInfo();
        countText.setText(String.format(countFormat, totalCount));
        // The sort label falls back to the newest-post text here, whatever sort was selected
        // before.
        selectedSortName = newestPostText = siteConfig.getTextNewestPost();

        driverSortAdapter.applyTextConfig(siteConfig);
        passengerSortAdapter.applyTextConfig(siteConfig);
        driverCarTypeAdapter.updateTexts(siteConfig);
        passengerCarTypeAdapter.updateTexts(siteConfig);

        searchView.setSiteConfig(siteConfig);
        stickySearchView.setSiteConfig(siteConfig);
        paramsView.setSiteConfig(siteConfig);

        driverAdapter.applyTextConfig(siteConfig);
        passengerAdapter.applyTextConfig(siteConfig);
    }

    /**
     * Starts a full reload: modules, ad config, banners, then page one of the visible list with
     * car type ALL and newest-first sort, whatever the adapters have selected.
     */
    private void reloadData() {
        loadModules();
        loadAdConfig();
        loadBannerAds();
        refreshList(passengerMode ? passengerAdapter : driverAdapter, SFCHomeClientFactory.CarType.ALL, SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST);
    }

    /**
     * Puts viewType into the arguments under the same key that onCreate reads back, where 3 is the
     * default.
     */
    @Override
    public BaseHomeFragment createWithViewType(int viewType) {
        SFCheHomeFragment fragment = new SFCheHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragment_sfc_home, container, false);

        bindViews(view);
        onReloadView();
        onReloadData();
        return view;
    }

    /**
     * Looks up and wires every view. viewType sets the margins, the title bar state and the corner
     * overlays; each list gets its own adapter, layout manager and scroll-based paging; and the
     * tab, car-type, sort and params-view listeners are connected to the load methods.
     */
    private void bindViews(View view) {
        // For every viewType other than 1 the root is pushed below the status bar. With viewType 1
        // the title bar takes the status bar height as padding instead.
        if (1 != viewType) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin = getStatusBarHeight();
            view.setLayoutParams(lp);
        }

        topLeftContainer = view.findViewById(ResId.top_left_container);
        topLeftContainer.setVisibility(1 == viewType ? View.VISIBLE : View.GONE);
        topRightContainer = view.findViewById(ResId.top_right_container);
        topRightContainer.setVisibility(1 == viewType ? View.VISIBLE : View.GONE);

        titleBar = view.findViewById(ResId.title_bar);
        // Each value sets up the title bar differently. With viewType 1 it starts fully
        // transparent with no back button, and updateTitleAlpha fades it in as the page scrolls.
        // With 2 it is opaque from the start. With 3 it keeps its default alpha and hides the back
        // button. Any other value leaves it unchanged.
        switch (viewType) {
            case 1: {
                titleBar.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
                titleBar.setAlpha(0);
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton();
                break;
            }
            case 2:
                titleBar.setAlpha(1);
                titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton();
                break;
        }
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onMoreCheckedChange(boolean isChecked) {
                // Taps count only while the bar is fully opaque, so a bar that is still fading in
                // cannot open the menu.
                if (titleBar.getAlpha() >= 1) {
                    if (null != menuPanelView) {
                        menuPanelView.toggle();
                    }
                }
            }

            @Override
            public void onBackClick() {
                if (titleBar.getAlpha() >= 1) {
                    if (null != getActivity()) {
                        getActivity().onBackPressed();
                    }
                }
            }

            @Override
            public void onCirclePostClick() {

            }
        });

        // The panel is created hidden and attached to the activity, which lets it cover the whole
        // window above the fragment.
        menuPanelView = new MenuPanelView(context);
        menuPanelView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        getActivity().addContentView(menuPanelView, lp);
        menuPanelView.setStatusBarHeight(getStatusBarHeight());
        menuPanelView.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanelView.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                // Menu entries are routed with the same module code, "sfcar", that loadModules
                // uses to fetch the module info.
                routeFunc(context, funcResp, "sfcar");
            }

            @Override
            public void onReport() {
            }

            @Override
            public void onClose() {
                BaseActivity activity = (BaseActivity) getActivity();
                if (null == activity || activity.isDestroyed()) {
                    return;
                }
                // Opens the share dialog with the share fields and moduleUrl stored by the
                // module-info response.
                activity.showShareDialog(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage), new ShareFuncConfig(moduleUrl));
            }
        });

        loadingFooter = findView(view, ResId.loading_footer);
        refreshLayout = view.findViewById(ResId.refresh_layout);
        // Except with viewType 1, the refresh layout gets a fixed top margin of 44dp.
        if (1 != viewType) {
            ViewGroup.MarginLayoutParams refreshParams = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
            refreshParams.topMargin = DensityUtil.dpToPx(context, 44);
            refreshLayout.setLayoutParams(refreshParams);
        }

        // Pull-to-refresh and footer load-more handlers. Both act on the adapters of the visible
        // mode and pass that mode's own current car-type and sort selections.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                SFCInfoAdapter adapter = passengerMode ? passengerAdapter : driverAdapter;
                CarTypeAdapter carTypeAdapter = passengerMode ? passengerCarTypeAdapter : driverCarTypeAdapter;
                SortAdapter sortAdapter = passengerMode ? passengerSortAdapter : driverSortAdapter;

                // The adapter's loading flag is set by appendPage when more pages remain, so this
                // line either fetches the next page or marks the footer as finished.
                if (adapter.isLoading()) {
                    loadingFooter.setNoMoreData(false);
                    requestPage(adapter, carTypeAdapter.getSelectedType(), sortAdapter.getSelectedSort());
                } else {
                    loadingFooter.setNoMoreData(true);
                    SFCheHomeFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                SFCInfoAdapter adapter = passengerMode ? passengerAdapter : driverAdapter;
                CarTypeAdapter carTypeAdapter = passengerMode ? passengerCarTypeAdapter : driverCarTypeAdapter;
                SortAdapter sortAdapter = passengerMode ? passengerSortAdapter : driverSortAdapter;
                // Raising the refreshing flag makes refreshList keep the current items instead of
                // clearing them at once.
                if (passengerMode) {
                    passengerRefreshing = true;
                } else {
                    driverRefreshing = true;
                }

                loadingFooter.setNoMoreData(false);
                SFCheHomeFragment.this.refreshLayout.setNoMoreData(false);
                refreshList(adapter, carTypeAdapter.getSelectedType(), sortAdapter.getSelectedSort());
            }
        });

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Passes the footer's drag offset to the scroll view while the footer is pulled.
                scrollView.setStickyOffset(offset);
            }
        });

        // These scroll thresholds, 80dp for the title fade and 200dp for the sticky views, are
        // captured by the scroll lambda. They are separate from the minTopMargin and maxTopMargin
        // fields.
        int maxTop = DensityUtil.dpToPx(context, 200);
        int minTop = DensityUtil.dpToPx(context, 80);

        scrollView = view.findViewById(ResId.scroll_view);
        // With viewType 1 the content starts 29dp lower.
        scrollView.setPaddingRelative(0, viewType == 1 ? DensityUtil.dpToPx(context, 29) : 0, 0, 0);
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> onScrollChanged(minTop, maxTop, v, scrollY, oldScrollY, scrollState));

        cityText = view.findViewById(ResId.tv_city);
        // When the site is locked to one city, the city label is hidden and cannot be tapped.
        cityText.setVisibility(cityLocked ? View.GONE : View.VISIBLE);
        if (!cityLocked) {
            String city = siteCity == null ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(city)) {
                cityText.setText(city);
            }
            cityText.setOnClickListener(v -> openCityPicker(v));
        }

        bannerLayout = view.findViewById(ResId.banner_layout);
        bannerLayout.setOnClickBannerListener(link -> openUrl(link));

        searchView = view.findViewById(ResId.search_view);
        searchView.setOnClickSearchListener((start, end) -> onPassengerSearch(start, end));

        stickySearchView = view.findViewById(ResId.sticky_search_view);
        stickySearchView.setOnClickSearchListener((start, end) -> onCargoSearch(start, end));

        // The two search views hold references to each other so that updateSearchVisibility can
        // copy the entered places across when the sticky view appears or disappears.
        searchView.setStickySearchView(stickySearchView);
        stickySearchView.setSearchView(searchView);

        countText = view.findViewById(ResId.tv_count);

        passengerListView = view.findViewById(ResId.rv_passenger);
        passengerLayoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        passengerListView.setLayoutManager(passengerLayoutManager);
        passengerAdapter = new SFCInfoAdapter(context, true);
        passengerListView.setAdapter(passengerAdapter);
        passengerAdapter.setItemClickListener((position, action, data) -> onPassengerItemAction(position, action, data));

        passengerListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The check looks at the list's current manager, but the position comes from
                // passengerLayoutManager, which bindViews has just installed on this list.
                RecyclerView.LayoutManager manager = passengerListView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int lastVisibleItem = passengerLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem < 0) {
                        return;
                    }

                    // loadMore is triggered once per item count, as soon as the last visible
                    // position reaches 5 items before the end. For example, with 20 items the
                    // trigger is position 15, and that trigger position is kept as the bookmark.
                    int triggerPosition = passengerAdapter.getItemCount() - 5;
                    // refreshList sets the bookmark to -1, which cannot match a real trigger
                    // position, so the first crossing after a reset always loads. Once the
                    // bookmark matches, the fall-through does nothing.
                    if (passengerLastPosition != triggerPosition) {
                        if (lastVisibleItem >= triggerPosition) {
                            passengerLastPosition = triggerPosition;

                            loadMore();
                        }
                        return;
                    }
                }
            }
        });

        driverListView = view.findViewById(ResId.rv_driver);
        driverLayoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        driverListView.setLayoutManager(driverLayoutManager);
        driverAdapter = new SFCInfoAdapter(context, false);
        driverListView.setAdapter(driverAdapter);
        driverAdapter.setItemClickListener((position, action, data) -> onDriverItemAction(position, action, data));
        driverListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = driverListView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int lastVisibleItem = driverLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem < 0) {
                        return;
                    }

                    // Same trigger rule as the passenger list: the load fires once, when the last
                    // visible item reaches five before the end, and the trigger position is kept
                    // in driverLastPosition.
                    int triggerPosition = driverAdapter.getItemCount() - 5;
                    if (driverLastPosition != triggerPosition) {
                        if (lastVisibleItem >= triggerPosition) {
                            driverLastPosition = triggerPosition;

                            loadMore();
                        }
                        return;
                    }
                }
            }
        });

        passengerCarText = view.findViewById(ResId.tv_passenger_car);
        passengerItemText = view.findViewById(ResId.tv_passenger_item);
        driverTabText = view.findViewById(ResId.tv_driver);
        cargoTabText = view.findViewById(ResId.tv_driver_cargo);

        ImageView tabIconView = view.findViewById(ResId.iv_tab_bg);
        // Draws the tab background for the passenger tab, the mode the fragment starts in.
        GlideImageLoader.loadDrawableResource(context, ShunfengcheDrawableIds.bg_tab_passenger, 25, RoundedCornersTransformation.CornerType.TOP, 23, Color.WHITE, tabIconView);

        // Switching a tab changes passengerMode, the visible list and the visible selector rows,
        // then reloads that mode's list.
        view.<ViewGroup>findViewById(ResId.layout_passenger_tab).setOnClickListener(v -> switchToPassengerMode(tabIconView, v));
        view.<ViewGroup>findViewById(ResId.layout_driver_tab).setOnClickListener(v -> switchToDriverMode(tabIconView, v));

        passengerCarTypeView = view.findViewById(ResId.rv_passenger_car_type);
        passengerCarTypeView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        passengerCarTypeAdapter = new CarTypeAdapter(context, true);
        passengerCarTypeView.setAdapter(passengerCarTypeAdapter);
        // Each mode has its own car-type and sort adapters, and their selections survive mode
        // switches because the switch methods read them back.
        passengerCarTypeAdapter.setListener((carType, carTypeName) -> onPassengerCarTypeSelected(carType, carTypeName));

        passengerSortView = view.findViewById(ResId.rv_passenger_sort);
        passengerSortView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        passengerSortAdapter = new SortAdapter(context, true);
        passengerSortView.setAdapter(passengerSortAdapter);
        passengerSortAdapter.setOnSortSelectedListener((sort, sortString) -> onPassengerSortSelected(sort, sortString));

        driverCarTypeView = view.findViewById(ResId.rv_driver_car_type);
        driverCarTypeView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        driverCarTypeAdapter = new CarTypeAdapter(context, false);
        driverCarTypeView.setAdapter(driverCarTypeAdapter);
        driverCarTypeAdapter.setListener((carType, carTypeName) -> onDriverCarTypeSelected(carType, carTypeName));

        driverSortView = view.findViewById(ResId.rv_driver_sort);
        driverSortView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        driverSortAdapter = new SortAdapter(context, false);
        driverSortView.setAdapter(driverSortAdapter);
        driverSortAdapter.setOnSortSelectedListener((sort, sortString) -> onDriverSortSelected(sort, sortString));

        paramsView = view.findViewById(ResId.params_view);
        paramsView.setAttachFragment(this);
        // The params view changes the visible mode's selection. It updates the matching adapter so
        // the inline selector row shows the same choice, reloads the list, and after 300 ms
        // scrolls back to stickyScrollOffset so the list head stays in view.
        paramsView.setOnSelectTypeListener(new SFCParamsView.OnSelectTypeListener() {
            @Override
            public void onSelectCarType(SFCHomeClientFactory.CarType cartype) {
                hideKeyboard();

                carType = cartype;

                if (passengerMode) {
                    passengerCarTypeAdapter.selectType(cartype);
                } else {
                    driverCarTypeAdapter.selectType(cartype);
                }
                // This call uses the shared sort field, which holds the visible mode's sort after
                // a mode switch or a sort selection.
                refreshList(passengerMode ? passengerAdapter : driverAdapter, cartype, sort);
                scheduleScrollReset();
            }

            @Override
            public void onSelectSort(SFCHomeClientFactory.SFCSort sort) {
                hideKeyboard();

                SFCheHomeFragment.this.sort = sort;
                if (passengerMode) {
                    passengerSortAdapter.setSelectedSort(sort);
                } else {
                    driverSortAdapter.setSelectedSort(sort);
                }
                refreshList(passengerMode ? passengerAdapter : driverAdapter, carType, sort);
                scheduleScrollReset();
            }
        });
    }


    /**
     * Drives scroll-linked UI from the scroll view's position. Title alpha is based on the
     * distance past 80dp. The sticky search view and the params view appear once scrollY passes
     * 200dp, and the params view's margin is based on the distance past that point.
     */
    private void onScrollChanged(int minTopMargin, int maxTopMargin, View view, int scrollY, int oldScrollY, int scrollState) {
        // scroll state 1: the user is dragging the content
        if (ConsecutiveScrollView.SCROLL_STATE_DRAGGING == scrollState) {
            hideKeyboard();
        }

        if (viewType == 1) {
            updateTitleAlpha(scrollY - minTopMargin);
        }

        // Both calls use the same threshold, so the sticky search and the params view appear and
        // disappear together.
        updateSearchVisibility(scrollY > maxTopMargin);
        updateParamsPosition(scrollY > maxTopMargin, scrollY - maxTopMargin);
    }

    /**
     * Records the driver sort in the shared fields and reloads the driver list with the driver car
     * type the adapter currently holds.
     */
    private void onDriverSortSelected(SFCHomeClientFactory.SFCSort sort, String label) {
        hideKeyboard();
        SFCheHomeFragment.this.sort = sort;
        selectedSortName = label;
        refreshList(driverAdapter, driverCarTypeAdapter.getSelectedType(), sort);
    }

    /**
     * Unlike the passenger handler, this one does not update selectedCarTypeName.
     */
    private void onDriverCarTypeSelected(SFCHomeClientFactory.CarType cartype, String label) {
        hideKeyboard();
        carType = cartype;
        refreshList(driverAdapter, cartype, driverSortAdapter.getSelectedSort());
    }

    /**
     * Records the passenger sort and its label, then reloads page one of the passenger list.
     */
    private void onPassengerSortSelected(SFCHomeClientFactory.SFCSort sort, String label) {
        hideKeyboard();
        SFCheHomeFragment.this.sort = sort;
        selectedSortName = label;
        refreshList(passengerAdapter, passengerCarTypeAdapter.getSelectedType(), sort);
    }

    private void openCityPicker(View v) {
        CitySelectActivity.launchFromFragment(this, false);
    }

    /**
     * Opens the web list page with the visible mode and the shared car type.
     */
    private void onPassengerSearch(String startPlace, String endPlace) {
        openListPage(startPlace, endPlace, passengerMode, carType);
    }

    /**
     * Wired to the sticky search view, and builds the same request as the inline search.
     */
    private void onCargoSearch(String startPlace, String endPlace) {
        openListPage(startPlace, endPlace, passengerMode, carType);
    }

    /**
     * Handles item events from the passenger list. For action 101, data is the entry model, and a
     * privacy call starts with the route shown as start→end. For action 102, data is an id string
     * for the detail page. For action 103, data is a URL. Any other action is ignored.
     */
    private void onPassengerItemAction(int pos, int action, Object data) {
        switch (action) {
            case 101: {
                SFCInfoResp model = (SFCInfoResp) data;
                if (model == null) {
                    return;
                }
                String route = model.getStartPoint() + "→" + model.getEndPoint();

                PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) getActivity(), model.getId(), "sfcar", "detail", model.getPhone(), route);

                break;
            }
            case 102:
                SFCInfoActivity.open(getActivity(), (String) data);
                break;
            case 103:
                openUrl((String) data);
                break;
        }
    }

    /**
     * Handles the driver list's item events with the same action values and the same data types as
     * the passenger handler.
     */
    private void onDriverItemAction(int pos, int action, Object data) {
        switch (action) {
            case 101: {
                SFCInfoResp model = (SFCInfoResp) data;
                if (model == null) {
                    return;
                }

                String route = model.getStartPoint() + "→" + model.getEndPoint();

                PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) getActivity(), model.getId(), "sfcar", "detail", model.getPhone(), route);
                break;
            }
            case 102:
                SFCInfoActivity.open(getActivity(), (String) data);
                break;
            case 103:
                openUrl((String) data);
                break;
        }
    }

    /**
     * Does nothing when the passenger list is already shown. Otherwise it copies the passenger
     * adapters' selections into the shared fields, swaps which list and which selector rows are
     * visible, restyles the tabs and reloads the passenger list without clearing it first.
     */
    private void switchToPassengerMode(ImageView tabIconView, View v) {
        hideKeyboard();

        if (passengerMode) {
            return;
        }

        passengerMode = true;
        // The shared fields must match the now-visible mode, because the params view and the
        // search page read them instead of the adapters.
        sort = passengerSortAdapter.getSelectedSort();
        carType = passengerCarTypeAdapter.getSelectedType();
        selectedSortName = passengerSortAdapter.getSelectedLabel();

        passengerListView.setVisibility(View.VISIBLE);
        driverListView.setVisibility(View.GONE);

        passengerCarTypeView.setVisibility(View.VISIBLE);
        passengerSortView.setVisibility(View.VISIBLE);

        driverCarTypeView.setVisibility(View.GONE);
        driverSortView.setVisibility(View.GONE);

        GlideImageLoader.loadDrawableResource(context, ShunfengcheDrawableIds.bg_tab_passenger, 25, RoundedCornersTransformation.CornerType.TOP, 23, Color.WHITE, tabIconView);

        passengerCarText.setTextColor(DrawableUtils.getColor(context, ColorRes2.tab_text_selected));
        passengerItemText.setTextColor(Color.parseColor("#ffa1baff"));
        driverTabText.setTextColor(Color.parseColor("#ff7a8599"));
        cargoTabText.setTextColor(Color.parseColor("#ff5e6a82"));

        // With the flag raised, refreshList skips clearAll for this mode; requestPage's callbacks
        // lower the flag again.
        passengerRefreshing = true;
        loadingFooter.setNoMoreData(false);
        refreshLayout.setNoMoreData(false);
        refreshList(passengerAdapter, passengerCarTypeAdapter.getSelectedType(), passengerSortAdapter.getSelectedSort());
    }

    /**
     * Mirror of switchToPassengerMode for the driver list: it copies the driver selections, swaps
     * visibility and tab styles, and reloads the driver list without clearing it first.
     */
    private void switchToDriverMode(ImageView tabIconView, View v) {
        hideKeyboard();

        if (!passengerMode) {
            return;
        }

        passengerMode = false;
        sort = driverSortAdapter.getSelectedSort();
        carType = driverCarTypeAdapter.getSelectedType();
        selectedSortName = driverSortAdapter.getSelectedLabel();

        driverListView.setVisibility(View.VISIBLE);
        passengerListView.setVisibility(View.GONE);

        driverCarTypeView.setVisibility(View.VISIBLE);
        driverSortView.setVisibility(View.VISIBLE);

        passengerCarTypeView.setVisibility(View.GONE);
        passengerSortView.setVisibility(View.GONE);

        GlideImageLoader.loadDrawableResource(context, ShunfengcheDrawableIds.bg_tab_driver, 25, RoundedCornersTransformation.CornerType.TOP, 23, Color.WHITE, tabIconView);

        driverTabText.setTextColor(DrawableUtils.getColor(context, ColorRes2.tab_text_selected));
        cargoTabText.setTextColor(Color.parseColor("#ffa1baff"));
        passengerCarText.setTextColor(Color.parseColor("#ff7a8599"));
        passengerItemText.setTextColor(Color.parseColor("#ff5e6a82"));

        driverRefreshing = true;
        loadingFooter.setNoMoreData(false);
        refreshLayout.setNoMoreData(false);
        refreshList(driverAdapter, driverCarTypeAdapter.getSelectedType(), driverSortAdapter.getSelectedSort());
    }

    /**
     * Records the passenger car type and its label, then reloads the passenger list with the
     * current passenger sort.
     */
    private void onPassengerCarTypeSelected(SFCHomeClientFactory.CarType cartype, String name) {
        hideKeyboard();

        carType = cartype;
        selectedCarTypeName = name;
        refreshList(passengerAdapter, cartype, passengerSortAdapter.getSelectedSort());
    }

    /**
     * Applies a city picked elsewhere in the app. The event is ignored when the city is locked or
     * when the pick was flagged as separate. A different, non-null city is stored in the fields,
     * the preferences and the label. Either way, the clients are rebuilt and all data is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (cityLocked) {
            return;
        }

        if (event.isSeparateCitySelect()) {
            return;
        }

        // The pick ends any pending city request, so a later failed city check may open the picker
        // again.
        cityRequested = false;
        SiteCityResp siteCity = event.getSiteCity();
        // A null city is treated as an empty id, which lets a missing current or new city be
        // compared with equals.
        String curCityId = this.siteCity == null ? "" : this.siteCity.getCityId();
        String newCityId = siteCity == null ? "" : siteCity.getCityId();

        if (!curCityId.equals(newCityId) & siteCity != null) {
            setCity(siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());

            SiteCityUtils.setCityName(context, siteCity.getChineseName());
            SiteCityUtils.setCityId(context, siteCity.getCityId());
            SiteCityUtils.setDomain(context, siteCity.getDomain());

            if (null != cityText) {
                cityText.setText(siteCity.getChineseName());
            }
        }

        // New loader and client objects are created after the city may have changed, and they
        // replace the ones made in onCreate.
        adLoader = new AppDataRepository(context);
        clientFactory = new SFCHomeClientFactory(context);

        loadModules();
        reloadData();

        (passengerMode ? passengerAdapter : driverAdapter).addNoMore();
        // After the reload, the visible adapter is given its no-more row and the refresh layout is
        // allowed to load more again.
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
    }

    /**
     * Shows the unread count in the menu and the badge on the title bar; a null event counts as
     * zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (null != menuPanelView) {
            menuPanelView.setMessageCount(event == null ? 0 : event.getMsgCount());
        }

        if (null != this.titleBar) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    /**
     * The delay gives refreshList's request and the list layout time to start before the scroll
     * jumps to the sticky offset.
     */
    private void scheduleScrollReset() {
        scrollView.postDelayed(() -> scrollToStickyOffset(), 300);
    }

    /**
     * Callback from the location lookup in onCreate. An empty city id becomes "0", the same
     * default used for an unresolved city, and the label is updated only when the city can be
     * changed and the view exists.
     */
    private void onCitySelected(SiteCity siteCity) {
        setCity(TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
        if (!cityLocked && null != cityText) {
            cityText.setText(siteCity.getChineseName());
        }
    }

    /**
     * Closes the soft keyboard and clears focus from both search views. bindViews must have run
     * first, because both views are used without null checks.
     */
    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
        searchView.clearFocus();
        stickySearchView.clearFocus();
    }

    private void scrollToStickyOffset() {
        if (null != scrollView) {
            scrollView.scrollTo(0, stickyScrollOffset);
        }
    }

    /**
     * Fetches one page for the visible mode at the adapter's current page, or page 1 when the
     * adapter is null. The mode is read from passengerMode, not from the adapter passed in. Each
     * outcome ends the pull-refresh indicator and lowers that mode's refreshing flag. A failure, a
     * null response, a zero total or an empty list goes to finishEmptyLoad; any other response
     * goes to appendPage.
     */
    private void requestPage(SFCInfoAdapter adapter, SFCHomeClientFactory.CarType carType, SFCHomeClientFactory.SFCSort sort) {
        if (passengerMode) {
            clientFactory.getPassengerSfcList(adapter == null ? 1 : adapter.getPage(), cityId, carType, sort, new ResultCallback<PageSFCInfoResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    if (null != countText) {
                        // On failure the count line shows zero, whichever page was asked for.
                        totalCount = 0;
                        countText.setText(String.format(countFormat, 0));
                    }

                    passengerRefreshing = false;
                    refreshLayout.finishRefresh();
                    finishEmptyLoad(adapter);
                }

                @Override
                public void onSuccess(PageSFCInfoResp response) {
                    passengerRefreshing = false;

                    refreshLayout.finishRefresh();
                    if (response == null) {
                        finishEmptyLoad(adapter);
                        return;
                    }

                    PageInfoResp pageInfo = response.getPageInfo();
                    // A zero or negative total counts as empty even when entries came back.
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        finishEmptyLoad(adapter);
                        return;
                    }

                    if (response.getInfoList() == null || response.getInfoList().isEmpty()) {
                        finishEmptyLoad(adapter);
                        return;
                    }

                    appendPage(response, adapter);
                }
            });
        } else {
            clientFactory.getDriverSfcList(adapter == null ? 1 : adapter.getPage(), cityId, carType, sort, new ResultCallback<PageSFCInfoResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    if (null != countText) {
                        totalCount = 0;
                        countText.setText(String.format(countFormat, 0));
                    }
                    driverRefreshing = false;
                    refreshLayout.finishRefresh();
                    finishEmptyLoad(adapter);
                }

                @Override
                public void onSuccess(PageSFCInfoResp response) {
                    driverRefreshing = false;
                    refreshLayout.finishRefresh();
                    if (response == null) {
                        finishEmptyLoad(adapter);
                        return;
                    }

                    PageInfoResp pageInfo = response.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        finishEmptyLoad(adapter);
                        return;
                    }

                    if (response.getInfoList() == null || response.getInfoList().isEmpty()) {
                        finishEmptyLoad(adapter);
                        return;
                    }

                    appendPage(response, adapter);
                }
            });
        }
    }

    /**
     * Ends a load that brought nothing. On page one the count is reset to zero, the list is
     * replaced with an empty one and the footer is hidden. On a later page nothing is added, and
     * earlier items stay.
     */
    private void finishEmptyLoad(SFCInfoAdapter adapter) {
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
            // The load-more is ended as failed, and the no-more flag stays off so the user can
            // pull again.
            refreshLayout.finishLoadMore(false);
        }

        if (adapter.getPage() == 1) {
            if (null != countText) {
                totalCount = 0;
                countText.setText(String.format(countFormat, 0));
            }
            adapter.setItems(true, null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            adapter.setItems(false, null);
        }
    }

    /**
     * Shows a page with entries. The page number comes from the response and falls back to the
     * adapter's own. The more-pages flag is set when the adapter's page is below the total page
     * count, and the next page to request is the current page plus one. For example, on page 2 of
     * 3 more pages remain, so the next request asks for page 3; on page 3 of 3 the no-more row is
     * added.
     */
    private void appendPage(PageSFCInfoResp response, SFCInfoAdapter adapter) {
        if (response == null || adapter == null) {
            return;
        }

        PageInfoResp pageInfo = response.getPageInfo();
        int currentPage = pageInfo == null ? adapter.getPage() : pageInfo.getCurrentPage();

        adapter.setLoading(pageInfo != null && adapter.getPage() < pageInfo.getTotalPage());
        // Page one replaces the list and sets the count line from the total; later pages append.
        if (adapter.getPage() == 1) {
            if (null != countText) {
                totalCount = pageInfo == null ? 0 : pageInfo.getTotalCount();
                countText.setText(String.format(countFormat, pageInfo == null ? 0 : pageInfo.getTotalCount()));
            }

            adapter.setItems(true, response.getInfoList());
        } else {
            adapter.setItems(false, response.getInfoList());
        }

        // While more pages remain, each page asks for one native ad, which arrives later through
        // the callbacks in loadNativeAd.
        if (adapter.isLoading()) {
            if (null != nativeAdLoader) {
                adapter.loadAds();
                nativeAdLoader.loadAD(1);
            }

            adapter.setPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            // On the last page an ad is requested only if that page has at least five entries.
            if (response.getInfoList() != null && response.getInfoList().size() >= 5 && null != nativeAdLoader) {
                adapter.loadAds();
                nativeAdLoader.loadAD(1);
            }

            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            adapter.addNoMore();
        }
    }

    /**
     * Builds the web search URL from moduleUrl. type is 0 in passenger mode and 1 in driver mode.
     * cartype is "1" for the two cargo types, "0" for the two people types, and empty for any
     * other type, such as ALL. The place names are URI-encoded.
     */
    private void openListPage(String startPlace, String endPlace, boolean passengerMode, SFCHomeClientFactory.CarType carType) {
        String carTypeParam = "";
        switch (carType) {
            case TYPE_PASSENGER_WITH_CARGO:
            case TYPE_DRIVER_LOOK_FOR_CARGO:
                carTypeParam = "1";
                break;
            case TYPE_PASSENGER_WITH_PEOPLE:
            case TYPE_DRIVER_LOOK_FOR_PASSENGER:
                carTypeParam = "0";
                break;
        }

        openUrl(moduleUrl + "/list.html?startplace=" + Uri.encode(startPlace) + "&endplace=" + Uri.encode(endPlace) + "&type=" + (passengerMode ? 0 : 1) + "&cartype=" + carTypeParam);
    }

    /**
     * Makes sure a native ad loader exists. The placement id is fetched once and cached; after
     * that, only loadNativeAd runs. A failed fetch is logged and leaves ads off until the next
     * reload.
     */
    private void loadAdConfig() {
        if (TextUtils.isEmpty(adPlacementId)) {
            if (adLoader == null) {
                adLoader = new AppDataRepository(context);
            }
            adLoader.loadShunfengFeedAd(new ResultCallback<String, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    Logger.i("gdtAdInfoModel get failed, error:" + error.getMessage());
                }

                @Override
                public void onSuccess(String response) {
                    adPlacementId = response;
                    loadNativeAd();
                }
            });
        } else {
            loadNativeAd();
        }
    }

    /**
     * Starts two independent requests. The more-modules list enables the title bar's menu button
     * and fills the menu panel, and a failure disables the button. The module info for "sfcar"
     * fills the share fields, moduleUrl and the title. A failed module-info request changes
     * nothing.
     */
    private void loadModules() {
        adLoader.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> response) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> list = new ArrayList<>();
                // Each module is copied field by field into the FuncResp type that the menu panel
                // shows.
                for (MoreModuleResp item : response) {
                    FuncResp model = new FuncResp();
                    model.setName(item.getName());
                    model.setCode(item.getCode());
                    model.setIconUrl(item.getIconUrl());
                    model.setUrl(item.getUrl());
                    model.setTitle(item.getTitle());
                    model.setDescription(item.getDescription());
                    model.setLogo(item.getLogo());
                    model.setShowH5(item.isShowH5());
                    list.add(model);
                }

                menuPanelView.setFuncList(list);
            }
        });

        adLoader.getModuleInfo("sfcar", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp response) {
                if (response == null) {
                    return;
                }

                shareTitle = response.getShareTitle();
                shareDesc = response.getShareDesc();
                shareImage = response.getShareImage();
                moduleTitle = response.getModuleTitle();
                moduleUrl = response.getModuleUrl();
                titleBar.setTitle(moduleTitle);
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Reload hook from the base class, which runs the same full reload as the first load.
     */
    @Override
    protected void onReloadData() {
        reloadData();
    }

    /**
     * Restarts one list at page one. It clears the no-more flags, sets the list's scroll bookmark
     * to -1 so paging can trigger again, resets the adapter's paging and releases its ads, then
     * requests the page.
     */
    private void refreshList(SFCInfoAdapter adapter, SFCHomeClientFactory.CarType carType, SFCHomeClientFactory.SFCSort sort) {
        if (null != loadingFooter) {
            loadingFooter.setNoMoreData(false);
        }

        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }

        if (adapter == passengerAdapter) {
            passengerLastPosition = -1;
        } else if (adapter == driverAdapter) {
            driverLastPosition = -1;
        }

        if (adapter != null) {
            adapter.reset();
            adapter.releaseAds();

            // The flag checked belongs to the visible mode, not to the adapter passed in. Items
            // are cleared at once unless that mode is in a pull or tab refresh; a refresh keeps
            // its items until the response replaces them.
            if (passengerMode ? !passengerRefreshing : !driverRefreshing) {
                adapter.clearAll();
            }
        }

        requestPage(adapter, carType, sort);
    }

    /**
     * Creates the native ad loader once. Each loaded or closed ad goes to whichever list is
     * visible when the callback runs, which may differ from the list that asked for it.
     */
    private void loadNativeAd() {
        if (nativeAdLoader == null) {
            nativeAdLoader = NativeAdFactory.createAd(context, adPlacementId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView nativeExpressADView) {
                    SFCInfoAdapter adapter = passengerMode ? SFCheHomeFragment.this.passengerAdapter : driverAdapter;
                    if (adapter != null) {
                        adapter.addExpressAd(nativeExpressADView);
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView nativeExpressADView) {
                    SFCInfoAdapter adapter = passengerMode ? SFCheHomeFragment.this.passengerAdapter : driverAdapter;
                    if (adapter != null) {
                        adapter.updateExpressAd(nativeExpressADView);
                    }
                }
            });
        }
    }

    /**
     * Fetches the image banners and maps each one to a Banner with its image, link and ad-mark
     * settings. An empty result, a null result or a failure leaves the current banners in place.
     */
    private void loadBannerAds() {
        clientFactory.getImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> response) {
                if (response != null && !response.isEmpty()) {
                    List<Banner> list = new ArrayList<>();
                    for (ImageAdResp item : response) {
                        list.add(new Banner(item.getImgUrl(), item.getLink(), item.isShowAdvTag(), item.getAdvMarkPosition()));
                    }

                    bannerLayout.setBanners(list);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Scroll-triggered paging for the visible mode. When the adapter is missing or has no more
     * pages, the footer is marked finished; otherwise the next page is requested with that mode's
     * own selections.
     */
    public void loadMore() {
        SFCInfoAdapter adapter = passengerMode ? passengerAdapter : driverAdapter;
        CarTypeAdapter carTypeAdapter = passengerMode ? passengerCarTypeAdapter : driverCarTypeAdapter;
        SortAdapter sortAdapter = passengerMode ? passengerSortAdapter : driverSortAdapter;
        if (adapter == null || !adapter.isLoading()) {
            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(true);
            }
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if (null != loadingFooter) {
            loadingFooter.setNoMoreData(false);
        }
        requestPage(adapter, carTypeAdapter.getSelectedType(), sortAdapter.getSelectedSort());
    }

    /**
     * Places the floating params view. When shown, it first receives the current mode, car type,
     * sort and label. Its top margin grows at 1.5 times the scroll distance and is capped at
     * maxTopMargin. For example, at density 2 the cap is 72px, and 20px past the 200dp point gives
     * min(0 + 30, 72) = 30px.
     */
    private void updateParamsPosition(boolean show, int distanceY) {
        if (null == paramsView) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) paramsView.getLayoutParams();
        if (show) {
            paramsView.setSelection(passengerMode, carType, sort, selectedSortName);
        }
        paramsView.setVisibility(show ? View.VISIBLE : View.GONE);
        lp.topMargin = (int) Math.min(minTopMargin + distanceY * 1.5f, maxTopMargin);
        paramsView.setLayoutParams(lp);
    }

    /**
     * Acts only when visibility actually changes, so entered places are copied between the two
     * search views once per transition and not on every scroll event.
     */
    private void updateSearchVisibility(boolean show) {
        if (null == stickySearchView) {
            return;
        }

        if (show && stickySearchView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (!show && View.GONE == stickySearchView.getVisibility()) {
            return;
        }

        if (show) {
            stickySearchView.syncWithSearchView();
        } else {
            if (null != searchView) {
                searchView.syncFromStickyView();
            }
        }

        stickySearchView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fades the title bar in over 88dp of scroll past the 80dp point. For example, at density 2,
     * 88px past that point gives 88 / 176 = 0.5. The bar becomes enabled, and the corner overlays
     * disappear, only at full opacity.
     */
    private void updateTitleAlpha(int distanceY) {
        if (null == titleBar) {
            return;
        }

        float thresholdPx = DensityUtil.dpToPx(context, 88);
        float alpha = Math.min(distanceY / thresholdPx, 1f);

        titleBar.setEnabled(alpha >= 1.f);
        titleBar.setAlpha(alpha);
        topLeftContainer.setAlpha(alpha >= 1.f ? 0 : 1);
        topRightContainer.setAlpha(alpha >= 1.f ? 0 : 1);
    }

    /**
     * Keeps the cityId field and the siteCity object in step, and creates siteCity if none exists
     * yet.
     */
    private void setCity(String cityId, String domain, String cityName) {
        if (siteCity == null) {
            siteCity = new SiteCity();
        }
        this.cityId = cityId;
        siteCity.setCityId(cityId);
        siteCity.setDomain(domain);
        siteCity.setChineseName(cityName);
    }

    /**
     * Runs before any view exists. It sets up the context, the clients and the default texts,
     * reads viewType with 3 as the default, and computes the pixel margins and the sticky scroll
     * offset. Then it resolves the city: a stored city is used as is; otherwise the city is set to
     * "0" and found either by location lookup or by opening the city picker.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        cityLocked = SiteCityUtils.isSingleSiteCity(context);
        adLoader = new AppDataRepository(context);
        clientFactory = new SFCHomeClientFactory(context);
        countFormat = context.getString(StringRes2.sfc_info_count);
        selectedSortName = newestPostText = context.getString(StringRes2.sfc_newest_post);

        Bundle args = getArguments();
        viewType = args == null ? 3 : args.getInt("BaseHomeFragment.viewType", 3);

        minTopMargin = 0;
        maxTopMargin = DensityUtil.dpToPx(context, 36);
        // The scroll target is 235dp with viewType 1 and 280dp otherwise.
        stickyScrollOffset = DensityUtil.dpToPx(context, 1 == viewType ? 235 : 280);

        // A stored city name is enough to accept the stored city; a missing stored id becomes "0".
        if (!TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            setCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context), SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
            return;
        }

        setCity("0", "", "");
        if (cityRequested) {
            return;
        }

        // With both location permissions the activity looks up the city and reports back through
        // onCitySelected. Without them the picker opens once, and cityRequested stops a second
        // launch.
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) && getActivity() != null) {
            ((BaseActivity) getActivity()).loadSiteCity(siteCity -> onCitySelected(siteCity));
        } else {
            cityRequested = true;
            CitySelectActivity.launchFromFragment(this, false);
        }
    }

    /**
     * Base-class hook that stops the banner auto scroll; onPause calls it.
     */
    @Override
    public void initView() {
        if (null != bannerLayout) {
            bannerLayout.stopAutoScroll();
        }
    }

    /**
     * Base-class hook that starts the banner auto scroll; onResume calls it.
     */
    @Override
    public void initData() {
        if (null != bannerLayout) {
            bannerLayout.startAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        initView();
    }

    /**
     * Checks the current city's domain on the server. Nothing happens when the city is locked or
     * the domain is empty. A state of 100 keeps the city. Any other state clears the city in the
     * fields, the preferences and the label, then opens the picker, but only if it has not been
     * requested already.
     */
    @Override
    public void initListeners() {
        if (cityLocked) {
            return;
        }

        String domain = siteCity == null ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        adLoader.fetchJsonData(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject response) {
                // The response is expected to contain an integer "state" field.
                int state = response.get("state").getAsInt();
                if (state == 100) {
                    return;
                }

                setCity("0", "", "");

                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");

                if (null != cityText) {
                    cityText.setText(" ");
                }

                if (!cityRequested) {
                    cityRequested = true;
                    if (getActivity() != null) {
                        CitySelectActivity.launchFromFragment(SFCheHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The menu panel was added to the activity's content, not to this fragment's view, so it
        // stays attached until it is removed here.
        if (menuPanelView != null && menuPanelView.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanelView.getParent()).removeView(menuPanelView);
        }
        super.onDestroyView();
    }

    /**
     * Stops the banner scroll and releases the ads held by both list adapters.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != bannerLayout) {
            bannerLayout.stopAutoScroll();
        }

        if (null != driverAdapter) {
            driverAdapter.releaseAds();
        }

        if (null != passengerAdapter) {
            passengerAdapter.releaseAds();
        }
    }
}
