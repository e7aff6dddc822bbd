/*
 * Builds the takeout home in code: a title bar showing the current place, a search entry, and a
 * pull-to-refresh scroll column holding nav, ads, special offers, selected brands and a paged shop
 * list. onCreateView wires the listeners, applies the site texts and starts every section's
 * request. The latitude and longitude fields are shared by all the location-based loads. They
 * start from LocationStorage, otherwise come from the site city (or "0" when none is known), and
 * are replaced by an address pick or cleared by a city change. reloadBusinesses resets paging and
 * loads brands and the first shop page at those coordinates. businessLayout holds the paging
 * state: onBusinessLoaded moves it forward and the load-more listener reads it.
 */
package cn.calsaza.uikit.ui.takeout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.data.remote.AppDataRepository;
import app.data.remote.TakeoutRepository;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageTakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TakeoutCouponResp;
import cn.calsaza.nativeui.server.resp.TakeoutSelectionBrandInfoResp;
import cn.calsaza.nativeui.server.resp.TakeoutSpecialOfferInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.common.event.EventOnSelectTakeoutAddress;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.takeout.dialog.TakeoutCouponsDialogFragment;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutBusinessLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutSelectionBrandsLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutSpecialAdsLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutSpecialOfferLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutNavLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutTitleBar;

import com.ditie.portal.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api.ApiError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外卖首页：标题栏（定位地址）、搜索入口、分类导航、广告位、特价优惠、精选品牌和附近商家列表。
 * 商家按当前地址的坐标分页加载；选择新地址后保存并按新坐标重新加载。
 */
public class TakeOutHomeFragment extends BaseHomeFragment {

    /**
     * Same key for writing the argument in createWithViewType and reading it in onCreate.
     */
    private static final String KEY_VIEW_TYPE = "BaseHomeFragment.viewType";
    /**
     * Request code that SelectTakeoutAddressActivity answers with.
     */
    private static final int REQUEST_SELECT_ADDRESS = 9;

    private Context context;
    /**
     * Defaults to 3 when the fragment has no arguments or no such key.
     */
    private int viewType = 3;
    private AppDataRepository appDataRepository;
    /**
     * Built for the city id current at creation; onSelectCity builds it again for a new city.
     */
    private TakeoutRepository takeoutRepository;
    /**
     * Coordinates kept as text; if either is null or empty, onReloadData first looks up the site
     * city.
     */
    private String latitude;
    private String longitude;
    private String moduleUrl;
    /**
     * Set once the coupon dialog has been shown; loadCoupons checks it both before requesting and
     * in the callback.
     */
    private boolean couponsShown;

    private TakeoutTitleBar titleBar;
    private TextView searchEntry;
    private SmartRefreshLayout refreshLayout;
    private TakeoutNavLayout navLayout;
    private TakeOutSpecialAdsLayout adsLayout;
    private TakeOutSpecialOfferLayout offerLayout;
    private TakeOutSelectionBrandsLayout brandsLayout;
    private TakeOutBusinessLayout businessLayout;

    /**
     * Makes a new fragment that carries the view type as an argument; the fragment this is called
     * on is not changed.
     */
    @Override
    public BaseHomeFragment createWithViewType(int viewType) {
        TakeOutHomeFragment fragment = new TakeOutHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VIEW_TYPE, viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        viewType = getArguments() == null ? 3 : getArguments().getInt(KEY_VIEW_TYPE, 3);
        // Needs context, so it runs after context is set.
        createRepositories();
        // A location stored by an earlier address pick is used until a new one is chosen.
        latitude = LocationStorage.getLatitudeText(context);
        longitude = LocationStorage.getLongitudeText(context);
    }

    private void createRepositories() {
        appDataRepository = new AppDataRepository(context);
        String cityId = SiteCityUtils.getCityId(context);
        // An empty stored city id is passed on as null.
        takeoutRepository = new TakeoutRepository(context, TextUtils.isEmpty(cityId) ? null : cityId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_takeout_home, container, false);
        root.addView(buildContent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Listeners come first because they attach to views buildContent just made, and the data
        // loads come last so their callbacks find every section built.
        initListeners();
        onReloadView();
        onReloadData();
        return root;
    }

    /**
     * The title bar on top, then one pull-to-refresh column holding the sections.
     */
    private View buildContent() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        titleBar = new TakeoutTitleBar(context);
        titleBar.setMoreVisible(false);
        // View type 3 is a module home shown as a tab, which has nothing to go back to.
        if (viewType == 3) {
            titleBar.hideBackButton();
        }
        column.addView(titleBar, matchWrap());

        searchEntry = new TextView(context);
        searchEntry.setText(R.string.takeout_search_hint);
        searchEntry.setGravity(Gravity.CENTER_VERTICAL);
        searchEntry.setBackgroundColor(0xFFF2F2F2);
        int padding = DensityUtil.dp2px(context, 12);
        searchEntry.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 36));
        // The search entry gets half the padding above and below; at density 3, 12dp is 36px, so
        // each vertical margin is 18px.
        searchParams.setMargins(padding, padding / 2, padding, padding / 2);
        column.addView(searchEntry, searchParams);

        // The refresh layout wraps one NestedScrollView, and the five sections stack inside it in
        // the order they are added.
        refreshLayout = new SmartRefreshLayout(context);
        NestedScrollView scrollView = new NestedScrollView(context);
        LinearLayout sections = new LinearLayout(context);
        sections.setOrientation(LinearLayout.VERTICAL);
        navLayout = new TakeoutNavLayout(context);
        adsLayout = new TakeOutSpecialAdsLayout(context);
        offerLayout = new TakeOutSpecialOfferLayout(context);
        brandsLayout = new TakeOutSelectionBrandsLayout(context);
        businessLayout = new TakeOutBusinessLayout(context);
        sections.addView(navLayout, matchWrap());
        sections.addView(adsLayout, matchWrap());
        sections.addView(offerLayout, matchWrap());
        sections.addView(brandsLayout, matchWrap());
        sections.addView(businessLayout, matchWrap());
        scrollView.addView(sections, matchWrap());
        refreshLayout.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        column.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return column;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        titleBar.setOnClickTitleBarListener(new TakeoutTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClicked() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onMoreToggled(boolean selected) {
            }

            @Override
            public void onLocationClicked() {
                SelectTakeoutAddressActivity.startFromFragment(TakeOutHomeFragment.this, null, null);
            }
        });
        searchEntry.setOnClickListener(v -> {
            if (getActivity() != null) {
                // Opens the search page with an empty keyword.
                TakeoutSearchResultActivity.open(getActivity(), "");
            }
        });
        // The url here is the nav item's link, copied into FuncResp by loadNavFuncs.
        navLayout.setOnClickNavListener((position, func) -> openUrl(func.getUrl()));
        adsLayout.setOnClickSpecialAdsListener(this::openUrl);
        offerLayout.setOnClickLinkListener(this::openUrl);
        brandsLayout.setOnClickLinkListener(this::openUrl);
        businessLayout.setOnClickTakeOutBusinessListener(this::openUrl);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The flag is set by onBusinessLoaded; while it is false, no request is made and
                // the footer and the shop list's no-more text are switched to the end state.
                if (businessLayout.isLoadMore()) {
                    businessLayout.setNoMoreDataVisible(View.GONE);
                    loadBusinessPage();
                } else {
                    layout.finishLoadMoreWithNoMoreData();
                    businessLayout.setNoMoreDataVisible(View.VISIBLE);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Reloads every section, lets load-more work again, and closes the refresh
                // indicator at once instead of waiting for the requests.
                onReloadData();
                layout.setNoMoreData(false);
                layout.finishRefresh();
            }
        });
    }

    /**
     * Applies the site texts: title, offer section titles and the business list's texts.
     */
    @Override
    protected void onReloadView() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        // Without site config the built-in texts stay as they are.
        if (config == null) {
            return;
        }
        businessLayout.setTextSiteConfig(config);
        if (!TextUtils.isEmpty(config.getTextSearchHint())) {
            searchEntry.setText(config.getTextSearchHint());
        }
    }

    /**
     * Reloads every section; the shops wait for coordinates, taken from the stored address or
     * else from the site city.
     */
    @Override
    protected void onReloadData() {
        loadModuleInfo();
        loadNavFuncs();
        loadImageAds();
        loadSpecialOffers();
        loadCoupons();
        // Both coordinates must be present to skip the site-city lookup.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            loadSiteCityLocation();
        } else {
            titleBar.setLocAddress(addressTitle());
            reloadBusinesses();
        }
    }

    private String addressTitle() {
        String name = LocationStorage.getCurrentName(context);
        // Prefers the stored place name, falls back to the stored address, and gives an empty
        // string when both are null.
        return TextUtils.isEmpty(name) ? nonNull(LocationStorage.getCurrentAddress(context)) : name;
    }

    private void loadModuleInfo() {
        appDataRepository.getModuleInfo("waimai", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp data) {
                // Ignores a null body and a fragment that is no longer added, since it touches
                // views and resources.
                if (data == null || !isAdded()) return;
                moduleUrl = data.getModuleUrl();
                titleBar.setTitle(nonNull(data.getModuleTitle()));
                TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
                // Uses the site's special-price text when there is one, and otherwise the built-in
                // offer title.
                String offerTitle = config == null || TextUtils.isEmpty(config.getTextSpecialPrice())
                        ? getString(R.string.takeout_special_offer_title) : config.getTextSpecialPrice();
                offerLayout.setOfferInfo(moduleUrl, offerTitle, getString(R.string.takeout_special_offer_detail));
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Without a stored address the shops are listed around the site city, or around 0,0 when
     * the city gives no coordinates.
     */
    private void loadSiteCityLocation() {
        appDataRepository.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onSuccess(SiteCityResp city) {
                // Each coordinate falls back to "0" on its own; a city with lat "31.2" and no lng
                // gives latitude "31.2" and longitude "0".
                latitude = city == null || TextUtils.isEmpty(city.getLat()) ? "0" : city.getLat();
                longitude = city == null || TextUtils.isEmpty(city.getLng()) ? "0" : city.getLng();
                // The title is changed only when a city came back and the fragment is still added;
                // reloadBusinesses does its own attached check.
                if (city != null && isAdded()) {
                    titleBar.setLocAddress(nonNull(city.getChineseName()));
                }
                reloadBusinesses();
            }

            @Override
            public void onFail(ApiError error) {
                // A failed lookup still lists shops, around 0,0.
                latitude = "0";
                longitude = "0";
                reloadBusinesses();
            }
        });
    }

    private void loadNavFuncs() {
        takeoutRepository.loadNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> funcs) {
                // Each nav entry is copied into a FuncResp, with its link stored as the url the
                // click listener opens; a null list gives an empty one.
                List<FuncResp> items = new ArrayList<>();
                if (funcs != null) {
                    for (NavFuncResp nav : funcs) {
                        FuncResp func = new FuncResp();
                        func.setId(nav.getId());
                        func.setName(nav.getName());
                        func.setTitle(nav.getTitle());
                        func.setIconUrl(nav.getIconUrl());
                        func.setUrl(nav.getLink());
                        items.add(func);
                    }
                }
                if (isAdded()) navLayout.setNavItems(items);
            }

            @Override
            public void onFail(ApiError error) {
                // On failure the nav gets null, not an empty list.
                if (isAdded()) navLayout.setNavItems(null);
            }
        });
    }

    private void loadImageAds() {
        takeoutRepository.loadImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                List<Banner> banners = new ArrayList<>();
                if (ads != null) {
                    for (ImageAdResp ad : ads) {
                        banners.add(new Banner(ad.getImgUrl(), ad.getLink(), ad.isShowAdvTag(), ad.getAdvMarkPosition()));
                    }
                }
                if (isAdded()) adsLayout.setBanners(banners);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) adsLayout.setBanners(null);
            }
        });
    }

    private void loadSpecialOffers() {
        takeoutRepository.loadSpecialOffers(new ResultCallback<List<TakeoutSpecialOfferInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<TakeoutSpecialOfferInfoResp> offers) {
                if (isAdded()) offerLayout.setOfferList(offers);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) offerLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadSelectionBrands() {
        // This call takes longitude before latitude, while loadShopList takes latitude first.
        takeoutRepository.loadSelectionBrands(longitude, latitude,
                new ResultCallback<List<TakeoutSelectionBrandInfoResp>, ApiError>() {
                    @Override
                    public void onSuccess(List<TakeoutSelectionBrandInfoResp> brands) {
                        if (isAdded()) brandsLayout.setBrands(brands);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (isAdded()) brandsLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Receivable coupons pop up once per visit of the page.
     */
    private void loadCoupons() {
        // After the dialog has shown once, no further coupon request is made.
        if (couponsShown) return;
        takeoutRepository.loadCoupons(new ResultCallback<List<TakeoutCouponResp>, ApiError>() {
            @Override
            public void onSuccess(List<TakeoutCouponResp> coupons) {
                // Checked again here, because another refresh may have started a request before
                // the first response showed the dialog.
                if (coupons == null || coupons.isEmpty() || !isAdded() || couponsShown) return;
                couponsShown = true;
                // The city id is read when the dialog is shown, not when the request was made.
                TakeoutCouponsDialogFragment.newInstance(SiteCityUtils.getCityId(context), coupons)
                        .show(getChildFragmentManager(), "takeoutCoupons");
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Starts the shop list again from page 1 at the current coordinates.
     */
    private void reloadBusinesses() {
        // Returns before touching any view when the fragment is not added.
        if (!isAdded()) return;
        refreshLayout.setNoMoreData(false);
        // Paging is reset before loadBusinessPage, which reads its page number from
        // businessLayout.
        businessLayout.reset();
        businessLayout.showEmpty();
        loadSelectionBrands();
        loadBusinessPage();
    }

    private void loadBusinessPage() {
        // Sends businessLayout's current page together with the shared coordinates.
        takeoutRepository.loadShopList(businessLayout.getCurrentPage(), latitude, longitude, 0,
                null, null, null, null, new ResultCallback<PageTakeOutBusinessResp, ApiError>() {
                    @Override
                    public void onSuccess(PageTakeOutBusinessResp page) {
                        if (isAdded()) onBusinessLoaded(page);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (!isAdded()) return;
                        // On failure the list gets no rows and is told whether the failed page was
                        // page 1, load-more is stopped, and the no-more text is hidden.
                        businessLayout.setBusinessData(businessLayout.getCurrentPage() == 1, null);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        businessLayout.setNoMoreDataVisible(View.GONE);
                    }
                });
    }

    /**
     * Paging goes on while the current page is below the total; the counter moves on after the
     * page's rows are set.
     */
    private void onBusinessLoaded(PageTakeOutBusinessResp page) {
        // A null page changes nothing.
        if (page == null) return;
        PageInfoResp pageInfo = page.getPageInfo();
        if (pageInfo != null) {
            // The server's page number replaces the local counter before it is compared with the
            // total.
            businessLayout.setCurrentPage(pageInfo.getCurrentPage());
        }
        // On page 1 of 3, loadMore is true, the rows go in as the first page and the counter
        // becomes 2 for the next load; on page 3 of 3, or with no page info, loading stops.
        businessLayout.setLoadMore(pageInfo != null && businessLayout.getCurrentPage() < pageInfo.getTotalPage());
        businessLayout.setBusinessData(businessLayout.getCurrentPage() == 1, page.getTakeOutBusinessList());
        if (businessLayout.isLoadMore()) {
            businessLayout.setCurrentPage(businessLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
            businessLayout.setNoMoreDataVisible(View.GONE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            // An empty last page hides the no-more text, since there is nothing above it.
            boolean empty = page.getTakeOutBusinessList() == null || page.getTakeOutBusinessList().isEmpty();
            businessLayout.setNoMoreDataVisible(empty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A picked address is stored, shown in the title bar, and the shops are listed around it.
     */
    private void onAddressSelected(Location location) {
        if (location == null) return;
        // The picked coordinates replace the shared fields as text before they are stored and
        // used.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        LocationStorage.saveLocation(context, latitude, longitude, location.getAddress(),
                location.getLocationName(), "", "", "", "");
        // Prefers the place name and falls back to the address, as addressTitle does.
        titleBar.setLocAddress(TextUtils.isEmpty(location.getLocationName())
                ? nonNull(location.getAddress()) : location.getLocationName());
        reloadBusinesses();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the presence of data are checked; the result code is not.
        if (requestCode == REQUEST_SELECT_ADDRESS && data != null) {
            // A missing location arrives as null, which onAddressSelected ignores.
            onAddressSelected((Location) data.getParcelableExtra(SelectTakeoutAddressActivity.EXTRA_TAKEOUT_SELECT_LOCATION));
        }
    }

    /**
     * An address picked from the search result page applies here too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTakeoutAddress(EventOnSelectTakeoutAddress event) {
        // Delivered on the main thread; ignored while the fragment is not added.
        if (event != null && isAdded()) {
            onAddressSelected(event.getLocation());
        }
    }

    /**
     * A new city rebuilds the repositories for it and lists its shops around the city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // City picks flagged as separate are ignored here.
        if (event == null || event.isSeparateCitySelect() || !isAdded()) return;
        SiteCityResp city = event.getSiteCity();
        // The city is stored only when the event carries one, but the repositories are still
        // rebuilt and the page reloaded either way.
        if (city != null) {
            SiteCityUtils.setCityName(context, city.getChineseName());
            SiteCityUtils.setCityId(context, city.getCityId());
            SiteCityUtils.setDomain(context, city.getDomain());
        }
        // The repositories are rebuilt with the new city id before any load, and the coordinates
        // are cleared so onReloadData takes the site-city path.
        createRepositories();
        latitude = null;
        longitude = null;
        onReloadData();
    }

    /**
     * Turns null into an empty string for titles and addresses.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
