/*
 * Builds a city-portal home screen whose sections are switched on by a module list fetched from
 * the server. On creation it reads the stored city and, when none is set, either resolves one
 * through the hosting activity or opens the city picker. Once the view exists it wires listeners,
 * starts the banner, module-list and single-ad loads, and applies the stored site text config. The
 * module list then fans out into one loader per recognised module code, and each loader shows its
 * section and fills it from a repository callback that checks getBinding() before touching views.
 * A city change arriving on the event bus stores the new city, rebuilds the repositories and runs
 * the loads again.
 */
package cn.calsaza.uikit.ui.home;

import api.ApiError;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.ReflectRouter;
import app.data.remote.AppDataRepository;
import app.data.remote.HomeDataRepository2;
import app.data.remote.HomeRepository2;
import app.resource.DrawableRes2;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.SiteCityUtils;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.BusinessChannelResp;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.DatingMatcherResp;
import cn.calsaza.nativeui.server.resp.DatingResp;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.nativeui.server.resp.FlashSaleCommodityResp;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HomeCInfoCountResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;
import cn.calsaza.nativeui.server.resp.TopicResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeBindingFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.databinding.FragmentHomeCBinding;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.HomeCFlashSaleView;
import cn.calsaza.uikit.ui.widget.bar.HomeTitleBar;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppEnvironment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.callback.ResultCallback;

public class HomeCFragment extends BaseHomeBindingFragment<FragmentHomeCBinding> {

    /**
     * Log prefix, used only by the failure message of the city-domain check.
     */
    private final String tag = HomeCFragment.class.getSimpleName();

    private Context context;
    private AppDataRepository appRepo;
    private HomeRepository2 homeRepo;
    private HomeDataRepository2 homeDataRepo;
    /**
     * Read once in onCreate. When true, the title never shows a city name, the domain check in
     * initListeners is skipped and city-selection events are ignored.
     */
    private boolean singleSiteCity;
    /**
     * Keeps the city picker from opening automatically more than once. It is set whenever onCreate
     * or the domain check launches the picker, and only onSelectCity clears it; the title bar's
     * manual city click neither reads nor sets it.
     */
    private boolean cityPromptShown = false;
    /**
     * In-memory copy of the stored city name. cityDomain is its domain counterpart. The domain
     * check and onSelectCity update both fields and SiteCityUtils storage together, while
     * onCitySelected updates the fields only.
     */
    private String cityName;
    private String cityDomain;
    /**
     * Comes from the app config, and a null config counts as business switched on. When true, the
     * business section is hidden in setupViews and both business loaders return at once.
     */
    private boolean businessTurnedOff;

    /**
     * Cached from getBinding() in onViewCreated. The async callbacks test getBinding() for null
     * but then write through this cached field.
     */
    private FragmentHomeCBinding binding;
    /**
     * Target for the flash-sale "more" link. It starts from the base URL and is replaced by the
     * shop module URL when loadShop's lookup succeeds, so a click before that reply uses this
     * default.
     */
    private String shopUrl = AppEnvironment.getInstance().getBaseUrl() + "/shop";
    /**
     * Last offset handled by onScrollChanged, used to drop repeat events. It starts at 0, so a
     * first event at offset 0 is also dropped.
     */
    private int lastScrollY;

    public static Fragment newInstance() {
        return new HomeCFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hosting activity serves as the context for storage reads, repositories and the
        // screen-width lookup for the rest of the fragment's life.
        this.context = getActivity();
        singleSiteCity = SiteCityUtils.isSingleSiteCity(context);
        AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
        // Example: a config whose isTurnOffBusiness() is true hides the business section; a
        // missing config leaves business on.
        businessTurnedOff = configModel != null && configModel.isTurnOffBusiness();
        appRepo = new AppDataRepository(context);
        homeRepo = new HomeRepository2(context);
        homeDataRepo = new HomeDataRepository2(context);

        cityName = SiteCityUtils.getCityName(context);
        cityDomain = SiteCityUtils.getDomain(context);
        boolean noSelectedCity = TextUtils.isEmpty(cityName);
        // Runs only when no city name is stored and no automatic prompt has been shown yet.
        if (noSelectedCity && !cityPromptShown) {
            // When hasSelfPermissions reports the location permissions as granted, the activity,
            // cast to BaseActivity, resolves a city and reports it to onCitySelected. Otherwise
            // the picker opens and the flag blocks a second automatic launch.
            boolean hasLocationPermission = PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasLocationPermission && getActivity() != null) {
                ((BaseActivity) getActivity()).loadSiteCity(this::onCitySelected);
            } else {
                cityPromptShown = true;
                CitySelectActivity.launchFromFragment(HomeCFragment.this, false);
            }
        }
    }

    /**
     * Callback from the activity's loadSiteCity. It writes through binding, so the title is set
     * only when the view has been created. Single-city apps and empty names leave the title
     * unchanged.
     */
    private void onCitySelected(SiteCity siteCity) {
        cityName = siteCity.getChineseName();
        cityDomain = siteCity.getDomain();
        if (!singleSiteCity && !TextUtils.isEmpty(cityName)) {
            binding.titleBar.setTitle(cityName);
        }
    }

    @Override
    protected FragmentHomeCBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentHomeCBinding.inflate(inflater, container, false);
    }

    /**
     * Runs the base reload and then the three first-level loads. onViewCreated calls it directly
     * for the initial load.
     */
    @Override
    protected void onReloadData() {
        super.onReloadData();
        loadData();
    }

    /**
     * Checks whether the stored city domain is still accepted by the server. No request is made
     * for single-city apps or when no domain is stored.
     */
    @Override
    public void initListeners() {
        if (singleSiteCity) {
            return;
        }
        if (cityDomain == null || TextUtils.isEmpty(cityDomain)) {
            return;
        }
        appRepo.fetchJsonData(cityDomain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject result) {
                // The response's "state" field is read as an int. A value of 100 keeps the current
                // city; any other value clears it.
                int state = result.get("state").getAsInt();
                if (state == 100) {
                    return;
                }

                // Clears the name, id and domain both in memory and in SiteCityUtils. The picker
                // then opens only if no automatic prompt is pending and the fragment still has an
                // activity.
                cityName = "";
                cityDomain = "";
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");
                if (!cityPromptShown) {
                    cityPromptShown = true;
                    if (getActivity() != null) {
                        CitySelectActivity.launchFromFragment(HomeCFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failed check only logs, and the stored city is kept.
                Logger.i(tag + ", verify current city domain failed, errCode:" + error.getErrorCode() + "  errMsg:" + error.getErrorMsg());
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding must be cached before setupViews and the loaders run, because all of them
        // write through the field. onReloadView then applies the text config to the wired views.
        binding = getBinding();

        setupViews();
        onReloadData();
        onReloadView();
    }

    private void setupViews() {
        // Left opens search, the city label opens the picker, and right opens the capture screen
        // from this fragment.
        binding.titleBar.setOnClickHomeTitleBarListener(new HomeTitleBar.NavigationListener() {
            @Override
            public void onLeftClick() {
                SearchActivity.open(getActivity());
            }

            @Override
            public void onCityClick() {
                CitySelectActivity.launchFromFragment(HomeCFragment.this, false);
            }

            @Override
            public void onRightClick() {
                CaptureActivity.openFromFragment(HomeCFragment.this);
            }
        });
        binding.titleBar.setPaddingTop(getStatusBarHeight());
        // The city name appears in the title only for multi-city apps that already have a stored
        // name.
        if (!singleSiteCity && !TextUtils.isEmpty(cityName)) binding.titleBar.setTitle(cityName);
        binding.bannerView.setOnClickBannerListener(this::openUrl);
        binding.funcNavView.setOnClickModuleListener(this::onModuleClick);
        // With a non-positive width, the single-ad and renovation heights keep whatever the layout
        // sets.
        int screenWidth = AppInfoUtils.getScreenWidth(context);
        if (screenWidth > 0) {
            ViewGroup.LayoutParams singleAdLayoutParams = binding.singleAdView.getLayoutParams();
            // Height is proportional to width plus an 8dp margin. Worked example: a width of 1080
            // gives (int)(1080 * 0.213) = 230 px, plus 8dp converted to pixels.
            singleAdLayoutParams.height = (int) (screenWidth * 0.213) + DensityUtil.dp2px(context, 8.0F);
            binding.singleAdView.setLayoutParams(singleAdLayoutParams);
        }
        // Item links open directly and "more" opens the flash-sale page under shopUrl. When the
        // countdown finishes, loadFlashSaleTime fetches the time, schedule and commodities again,
        // so the section keeps renewing itself.
        binding.flashSaleView.setOnClickFlashSaleListener(new HomeCFlashSaleView.FlashSaleListener() {
            @Override
            public void onLinkClick(String url) {
                openUrl(url);
            }

            @Override
            public void onMoreClick() {
                openUrl(shopUrl + "/qianggou.html");
            }

            @Override
            public void onCountdownFinished() {
                loadFlashSaleTime();
            }
        });
        // Section views receive the hosting activity cast to BaseActivity.
        binding.countInfoView.setPossessActivity((BaseActivity) getActivity());
        binding.topicView.setPossessActivity((BaseActivity) getActivity());
        binding.datingView.setPossessActivity((BaseActivity) getActivity());
        binding.liveView.setPossessActivity((BaseActivity) getActivity());
        binding.cityActivityView.setPossessActivity((BaseActivity) getActivity());
        // Visibility of the business section is decided here once. loadBusinessChannels shows it
        // again only when business is on, because it returns early otherwise.
        if (businessTurnedOff) {
            binding.businessView.setVisibility(View.GONE);
        } else {
            binding.businessView.setVisibility(View.VISIBLE);
            binding.businessView.setPossessActivity((BaseActivity) getActivity());
            // Each channel selection reloads the business list for that channel id. The first list
            // loaded by loadBusinessChannels uses channel "0".
            binding.businessView.setOnBusinessChannelSelectListener(channelId -> {
                loadBusinesses(channelId);
            });
        }
        binding.postView.setPossessActivity((BaseActivity) getActivity());
        binding.recruitView.setPossessActivity((BaseActivity) getActivity());
        binding.houseView.setPossessActivity((BaseActivity) getActivity());

        // The renovation banner comes from a local drawable with rounded corners. dispatchFuncs
        // makes it visible and clickable only when the module list has a "renovation" entry.
        GlideImageLoader.loadDrawableResource(context, DrawableRes2.renovation_banner, 4.0f, RoundedCornersTransformation.CornerType.ALL, 23, Color.WHITE, binding.renovationImage);
        if (screenWidth > 0) {
            ViewGroup.LayoutParams renovationLayoutParams = binding.renovationImage.getLayoutParams();
            // Worked example: a width of 1080 gives (int)(1080 * 0.253) = 273 px, with no extra
            // margin.
            renovationLayoutParams.height = (int) (screenWidth * 0.253);
            binding.renovationImage.setLayoutParams(renovationLayoutParams);
        }
        binding.resoldView.setPossessActivity((BaseActivity) getActivity());
        binding.scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> {

            onScrollChanged(v, scrollY, oldScrollY, scrollState);
        });
    }

    /**
     * Module-grid clicks go through openFunc, the same path as the renovation banner.
     */
    private void onModuleClick(FuncResp func) {
        openFunc(func, "");
    }

    // Fades the title bar in over the first 300px of scrolling
    private void onScrollChanged(View v, int scrollY, int oldScrollY, int scrollState) {
        // Scroll events can arrive after the view is gone; they are ignored then.
        if (getBinding() == null) {
            return;
        }
        if (scrollY == lastScrollY) {
            return;
        }
        // Beyond 300 the title bar switches to the solid white style. At 300 or below the alpha is
        // scaled linearly.
        if (scrollY > 300) {
            binding.titleBar.showWhiteStyle();
        } else {
            // The multiplication runs before the integer division. Worked example: scrollY 150
            // gives 38250 / 300 = 127, and scrollY 300 gives 255.
            int alpha = (scrollY < 300 ? scrollY : 300) * 255 / 300;
            binding.titleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            binding.titleBar.showTransparentStyle(alpha);
        }
        // Updated only after a style change, so the early returns leave the previous value in
        // place.
        lastScrollY = scrollY;
    }

    @Override
    public void initView() {
        if (binding == null) {
            return;
        }
        binding.bannerView.stopAutoPlay();
        binding.topNewsLayout.stopFlipping();
    }

    @Override
    public void initData() {
        if (binding == null) {
            return;
        }
        binding.bannerView.startAutoPlay();
        binding.topNewsLayout.startFlipping();
    }

    @Override
    public void onPause() {
        super.onPause();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 997 with a returned intent, non-null extras and a non-empty "result"
        // string gets past these checks.
        if (requestCode == 997 && data != null) {
            if (data.getExtras() == null) {
                return;
            }
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // Barcode results are appended as the code parameter of a server-side redirect search.
            // Other results open only if the text contains "http", and anything else is dropped.
            if (data.getBooleanExtra("isBarCode", false)) {
                // 条码查询条码信息
                openUrl(AppEnvironment.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + result);
            } else {
                if (result.contains("http")) {
                    openUrl(result);
                }
            }
        }
    }

    /**
     * These three loads are independent and asynchronous. Section loads start only after
     * loadFuncNavigation's reply reaches dispatchFuncs.
     */
    private void loadData() {
        loadBanners();

        loadFuncNavigation();

        loadSingleBanner();
    }

    /**
     * Maps module codes to home sections. A null or empty list returns before loadInfoCount, so
     * the counts are not fetched in that case.
     */
    private void dispatchFuncs(List<FuncResp> funcs) {
        if (funcs == null || funcs.isEmpty()) {
            return;
        }

        // One flag per code means only the first entry with a given code starts a load, even if
        // the server lists it twice. Entries with unknown codes are ignored, and sections whose
        // code is absent are not shown by this method.
        boolean dispatchedTopNews = false;
        boolean dispatchedShop = false;
        boolean dispatchedTopics = false;
        boolean dispatchedDatings = false;
        boolean dispatchedLive = false;
        boolean dispatchedActivities = false;
        boolean dispatchedBusiness = false;
        boolean dispatchedPosts = false;
        boolean dispatchedRecruit = false;
        boolean dispatchedHouse = false;
        boolean dispatchedRenovation = false;
        boolean dispatchedResold = false;
        for (FuncResp func : funcs) {
            if (!dispatchedTopNews && "article".equals(func.getCode())) {
                dispatchedTopNews = true;
                loadTopNews();
            } else if (!dispatchedShop && "shop".equals(func.getCode())) {
                dispatchedShop = true;
                loadShop();
            } else if (!dispatchedTopics && "circle".equals(func.getCode())) {
                dispatchedTopics = true;
                loadTopics(func);
            } else if (!dispatchedDatings && "dating".equals(func.getCode())) {
                dispatchedDatings = true;
                loadDatings(func);
            } else if (!dispatchedLive && "live".equals(func.getCode())) {
                dispatchedLive = true;
                loadLive(func);
            } else if (!dispatchedActivities && "huodong".equals(func.getCode())) {
                dispatchedActivities = true;
                loadActivities(func);
            } else if (!dispatchedBusiness && "business".equals(func.getCode())) {
                dispatchedBusiness = true;
                // The business, tieba and info modules also bind the count-info view's first,
                // third and second click targets respectively, so each count opens its own module.
                binding.countInfoView.bindFirstClick(func);
                loadBusinessChannels(func);
            } else if (!dispatchedPosts && "tieba".equals(func.getCode())) {
                dispatchedPosts = true;
                binding.countInfoView.bindThirdClick(func);
                loadPosts(func);
            } else if (!dispatchedRecruit && "job".equals(func.getCode())) {
                dispatchedRecruit = true;
                loadRecruit(func);
            } else if (!dispatchedHouse && "house".equals(func.getCode())) {
                dispatchedHouse = true;
                loadHouse(func);
            } else if (!dispatchedRenovation && "renovation".equals(func.getCode())) {
                dispatchedRenovation = true;
                // Renovation makes no request; the preloaded image is shown and opens its module
                // on click.
                binding.renovationImage.setVisibility(View.VISIBLE);
                binding.renovationImage.setOnClickListener(v -> onRenovationClick(func, v));
            } else if (!dispatchedResold && "info".equals(func.getCode())) {
                dispatchedResold = true;
                binding.countInfoView.bindSecondClick(func);
                loadResold(func);
            }
        }

        // Runs after the loop for any non-empty list, whether or not any code matched.
        loadInfoCount();
    }

    private void onRenovationClick(FuncResp func, View view) {
        // The double-click guard is keyed on the renovation image view.
        if (CommonUtil.isFastDoubleClick(binding.renovationImage)) return;

        openFunc(func, "");
    }

    /**
     * Receives the schedule id from loadFlashSaleTime, or "-1" when there is none. Whether any
     * commodities came back is passed on to loadFlashSaleAds; a failure binds null and passes
     * false.
     */
    private void loadFlashSaleCommodities(String currentChangCiId) {
        homeDataRepo.loadFlashSaleCommodities(currentChangCiId, new ResultCallback<List<FlashSaleCommodityResp>, ApiError>() {
            @Override
            public void onSuccess(List<FlashSaleCommodityResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.flashSaleView.bindFlashSale(result);
                boolean hasFlashSale = !(result == null || result.isEmpty());
                loadFlashSaleAds(hasFlashSale);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.flashSaleView.bindFlashSale(null);
                loadFlashSaleAds(false);
            }
        });
    }

    /**
     * Ads are always requested after the commodity reply. hasFlashSale tells the view whether
     * commodities exist alongside the ads, and a failure binds null ads with the same flag.
     */
    private void loadFlashSaleAds(boolean hasFlashSale) {
        homeRepo.getImageAdList(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.flashSaleView.bindAds(result, hasFlashSale);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.flashSaleView.bindAds(null, hasFlashSale);
            }
        });
    }

    private void loadShop() {
        // The section is shown before any reply arrives. The shop URL lookup and the time and
        // schedule requests run in parallel, and a failed lookup leaves shopUrl unchanged.
        binding.flashSaleView.setVisibility(View.VISIBLE);
        appRepo.getModuleUrl("shop", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String url) {
                shopUrl = url;
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
        loadFlashSaleTime();
    }

    private void loadFlashSaleTime() {
        // The time reply and the schedule reply are independent: the first drives the countdown
        // and the second picks which commodities load.
        homeRepo.getFlashSaleTime(new ResultCallback<FlashSaleTimeResp, ApiError>() {
            @Override
            public void onSuccess(FlashSaleTimeResp result) {
                if (getBinding() == null) {
                    return;
                }
                // Times are in seconds, as the multiplication by 1000 for Date shows. Worked
                // example: current 1000 and next 1600 give a countdown of 600.
                long diff = result.getNextFlashTime() - result.getCurrentTime();
                Calendar current = Calendar.getInstance(Locale.CHINA);
                current.setTime(new Date(result.getCurrentTime() * 1000L));
                binding.flashSaleView.startCountdown(diff);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                // On failure the countdown starts at 0.
                binding.flashSaleView.startCountdown(0L);
            }
        });
        homeDataRepo.loadFlashSaleSchedule(new ResultCallback<FlashSaleChangCiResp, ApiError>() {
            @Override
            public void onSuccess(FlashSaleChangCiResp result) {
                // A null schedule or a failed request both fall back to schedule id "-1".
                loadFlashSaleCommodities(result == null ? "-1" : result.getChangci());
            }

            @Override
            public void onFail(ApiError error) {
                loadFlashSaleCommodities("-1");
            }
        });
    }

    private void loadBanners() {
        homeRepo.getHomeBanners(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (getBinding() == null) {
                    return;
                }
                // Null, empty and failed replies all end in setBannersWithCache(null, false).
                if (result == null || result.isEmpty()) {
                    binding.bannerView.setBannersWithCache(null, false);
                    return;
                }
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp resp : result) {
                    // Each ad becomes a Banner carrying its image, link, ad-tag flag and mark
                    // position, in the server's order.
                    Banner banner = new Banner(resp.getImgUrl(), resp.getLink(), resp.isShowAdvTag(), resp.getAdvMarkPosition());
                    banners.add(banner);
                }
                binding.bannerView.setBannersWithCache(banners, false);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.bannerView.setBannersWithCache(null, false);
            }
        });
    }

    private void loadSingleBanner() {
        homeRepo.getSingleBanner(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp result) {
                if (getBinding() == null) {
                    return;
                }
                // A null result or a failure hides the ad. A result sets the image and tag and
                // attaches a click that opens the ad's link.
                if (result == null) {
                    binding.singleAdView.setVisibility(View.GONE);
                    return;
                }

                binding.singleAdView.setImage(result.getImgUrl(), result.isShowAdvTag(), result.getAdvMarkPosition());
                binding.singleAdView.setOnClickListener(v -> onBannerClick(result, v));
            }

            private void onBannerClick(ImageAdResp resp, View v) {
                // The helper lives inside the anonymous callback. Its double-click guard is keyed
                // on the single-ad view.
                if (CommonUtil.isFastDoubleClick(binding.singleAdView)) return;
                openUrl(resp.getLink());
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.singleAdView.setVisibility(View.GONE);
            }
        });
    }

    private void loadFuncNavigation() {
        appRepo.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> result) {
                if (getBinding() == null) {
                    return;
                }
                // An empty or failed list hides both the module grid and the count view.
                // dispatchFuncs(null) then returns at once, so no section loads.
                if (result == null || result.isEmpty()) {
                    binding.funcNavView.setVisibility(View.GONE);
                    binding.countInfoView.setVisibility(View.GONE);
                    dispatchFuncs(null);
                    return;
                }

                // A non-empty list feeds both the grid and dispatchFuncs, and the count view is
                // shown before its counts arrive.
                binding.funcNavView.setFuncsPersisted(result, false);
                binding.countInfoView.setVisibility(View.VISIBLE);
                dispatchFuncs(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.funcNavView.setVisibility(View.GONE);
                binding.countInfoView.setVisibility(View.GONE);
                dispatchFuncs(null);
            }
        });
    }

    private void loadTopNews() {
        // The news strip is shown before the request. On success each reply item is converted to
        // TopNewsInfo, and the click listener is attached again on every success.
        binding.topNewsLayout.setVisibility(View.VISIBLE);

        homeRepo.getTopNews(new ResultCallback<List<TopNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<TopNewsResp> result) {
                if (getBinding() == null) {
                    return;
                }
                List<TopNewsInfo> topNews = new ArrayList<>();
                for (TopNewsResp resp : result) {
                    topNews.add(new TopNewsInfo(resp.getId(), resp.getTitle(), resp.getType(), resp.getTopShowUrl(), resp.getUrl()));
                }
                binding.topNewsLayout.setNews(getActivity(), topNews);

                binding.topNewsLayout.setOnClickCityTopListener(info -> {
                    openTopNews(info);
                });
            }

            private void openTopNews(TopNewsInfo info) {
                // When the article module is native, articles open through ReflectRouter by id and
                // URL; otherwise the URL opens directly.
                if (AppInfoUtils.isModuleNative(context, "article")) {
                    ReflectRouter.openNewsDetail(getActivity(), info.getId(), info.getUrl());
                } else {
                    openUrl(info.getUrl());
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                // A failure passes null, leaving the empty-state handling to the news layout.
                binding.topNewsLayout.setNews(getActivity(), null);
            }
        });
    }

    private void loadTopics(FuncResp func) {
        if (getBinding() == null) {
            return;
        }
        // Topics and image ads are two independent requests. Either one failing passes null to its
        // own setter only.
        binding.topicView.setVisibility(View.VISIBLE);
        binding.topicView.bindMore(func);
        homeRepo.getTopics(new ResultCallback<List<TopicResp>, ApiError>() {
            @Override
            public void onSuccess(List<TopicResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.topicView.setTopics(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.topicView.setTopics(null);
            }
        });

        homeRepo.getImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.topicView.setAds(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.topicView.setAds(null);
            }
        });
    }

    private void loadDatings(FuncResp func) {
        // Both dating requests ignore failures, so the avatars and matcher keep whatever they
        // showed before.
        binding.datingView.setVisibility(View.VISIBLE);
        binding.datingView.bindClicks(func);

        homeRepo.getDatings(new ResultCallback<List<DatingResp>, ApiError>() {
            @Override
            public void onSuccess(List<DatingResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.datingView.showAvatars(result);
            }

            @Override
            public void onFail(ApiError error) {
            }
        });

        homeRepo.getDatingMatchers(new ResultCallback<List<DatingMatcherResp>, ApiError>() {
            @Override
            public void onSuccess(List<DatingMatcherResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.datingView.showMatcher(result);
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    public void loadLive(FuncResp func) {
        // The live section shows a count from getPageTotalCount, with 0 on failure. Unlike the
        // other section loaders, this one is public.
        binding.liveView.setVisibility(View.VISIBLE);
        binding.liveView.bindLive(func);

        homeRepo.getPageTotalCount(new ResultCallback<Integer, ApiError>() {
            @Override
            public void onSuccess(Integer broadcastingCount) {
                if (getBinding() == null) {
                    return;
                }
                binding.liveView.setLiveCount(broadcastingCount);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }

                binding.liveView.setLiveCount(0);
            }
        });
    }

    private void loadActivities(FuncResp func) {
        if (getBinding() == null) {
            return;
        }

        // The activity list falls back to null on failure, after the section and its "more" button
        // are already shown.
        binding.cityActivityView.setVisibility(View.VISIBLE);
        binding.cityActivityView.bindMoreButton(func);
        homeRepo.getCityActivities(new ResultCallback<List<CityActivityResp>, ApiError>() {
            @Override
            public void onSuccess(List<CityActivityResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.cityActivityView.setActivityList(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.cityActivityView.setActivityList(null);
            }
        });
    }

    private void loadBusinessChannels(FuncResp func) {
        // This is the second business check; setupViews has already hidden the section when
        // business is off.
        if (businessTurnedOff) {
            return;
        }
        if (getBinding() == null) {
            return;
        }
        binding.businessView.setVisibility(View.VISIBLE);
        binding.businessView.bindMoreButton(func);
        homeRepo.getBusinessChannels(new ResultCallback<List<BusinessChannelResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessChannelResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.businessView.setChannelList(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.businessView.setChannelList(null);
            }
        });

        // Channel tabs and the first business list, for channel "0", load in parallel.
        loadBusinesses("0");
    }

    private void loadBusinesses(String channelId) {
        if (businessTurnedOff) {
            return;
        }
        // Passes the stored longitude and latitude text, in that order, with the channel id.
        homeRepo.getBusinesses(channelId, LocationStorage.getLongitudeText(context), LocationStorage.getLatitudeText(context), new ResultCallback<List<BusinessResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.businessView.setBusinessList(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.businessView.setBusinessList(null);
            }
        });
    }

    private void loadPosts(FuncResp func) {
        if (getBinding() == null) {
            return;
        }
        // Posts, recruitment, house and resold sections follow one pattern: show the section, bind
        // its module to "more", request the list, and pass null on failure.
        binding.postView.setVisibility(View.VISIBLE);
        binding.postView.bindMore(func);
        homeRepo.getPosts(new ResultCallback<List<PostResp>, ApiError>() {
            @Override
            public void onSuccess(List<PostResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.postView.setPosts(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.postView.setPosts(null);
            }
        });
    }

    private void loadRecruit(FuncResp func) {
        if (getBinding() == null) {
            return;
        }
        binding.recruitView.setVisibility(View.VISIBLE);
        binding.recruitView.bindMore(func);
        homeRepo.getRecruitPositions(new ResultCallback<List<RecruitPositionResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitPositionResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.recruitView.setPositions(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.recruitView.setPositions(null);
            }
        });
    }

    private void loadHouse(FuncResp func) {
        if (getBinding() == null) {
            return;
        }
        binding.houseView.setVisibility(View.VISIBLE);
        // The house section binds its module through setMoreFunc and fills from estate resold
        // listings.
        binding.houseView.setMoreFunc(func);
        homeRepo.getEstateResolds(new ResultCallback<List<EstateResoldResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateResoldResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.houseView.setResoldHouses(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.houseView.setResoldHouses(null);
            }
        });
    }

    private void loadResold(FuncResp func) {
        if (getBinding() == null) {
            return;
        }
        binding.resoldView.setVisibility(View.VISIBLE);
        binding.resoldView.bindMore(func);
        homeRepo.getResoldInfos(new ResultCallback<List<ResoldInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<ResoldInfoResp> result) {
                if (getBinding() == null) {
                    return;
                }
                binding.resoldView.setItems(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.resoldView.setItems(null);
            }
        });
    }

    private void loadInfoCount() {
        // Fills the count view after dispatchFuncs has bound its click targets; a failure passes
        // null.
        homeRepo.getHomeCInfoCount(new ResultCallback<HomeCInfoCountResp, ApiError>() {
            @Override
            public void onSuccess(HomeCInfoCountResp result) {
                if (getBinding() == null) {
                    return;
                }
                binding.countInfoView.setCountInfoParamsAndShow(result);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                binding.countInfoView.setCountInfoParamsAndShow(null);
            }
        });
    }

    @Override
    protected void onReloadView() {
        // Called from onViewCreated and on forced page reloads. It changes only texts, not data.
        if (getBinding() == null) {
            return;
        }

        // Without a stored site config the sections keep their current texts.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }

        binding.topNewsLayout.setEmptyText(siteConfig);
        binding.flashSaleView.applySiteConfig(siteConfig);
        binding.countInfoView.setTextConfig(siteConfig);
        binding.topicView.applyConfig(siteConfig);
        binding.datingView.setTextConfig(siteConfig);
        binding.liveView.applyTextConfig(siteConfig);
        binding.cityActivityView.applyTextConfig(siteConfig);
        binding.businessView.applyTextConfig(siteConfig);
        binding.postView.applyConfig(siteConfig);
        binding.recruitView.applyConfig(siteConfig);
        binding.houseView.applyTextConfig(siteConfig);
        binding.resoldView.applyConfig(siteConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        if (getBinding() == null) {
            return;
        }
        onReloadView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (getBinding() == null) {
            return;
        }
        if (singleSiteCity) {
            return;
        }

        if (event.isSeparateCitySelect()) {
            return;
        }
        cityPromptShown = false;

        SiteCityResp siteCity = event.getSiteCity();
        if (siteCity == null) {
            return;
        }
        // Only a first city or a different name triggers an update. Reselecting the current city
        // changes nothing beyond the cleared prompt flag.
        if (TextUtils.isEmpty(cityName) || !cityName.equals(siteCity.getChineseName())) {
            cityName = siteCity.getChineseName();
            cityDomain = siteCity.getDomain();

            // Persists the new city's name, id and domain, so later launches read it in onCreate.
            SiteCityUtils.setCityName(context, siteCity.getChineseName());
            SiteCityUtils.setCityId(context, siteCity.getCityId());
            SiteCityUtils.setDomain(context, siteCity.getDomain());

            binding.titleBar.setTitle(siteCity.getChineseName());

            // The repositories are rebuilt with the same context before loadData, so the reload
            // goes through new instances created after the city was stored.
            appRepo = new AppDataRepository(context);
            homeRepo = new HomeRepository2(context);
            homeDataRepo = new HomeDataRepository2(context);
            loadData();
        }
    }

}
