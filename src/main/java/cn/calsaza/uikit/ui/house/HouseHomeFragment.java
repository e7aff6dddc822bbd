/*
 * Builds the house home screen in code, with a search bar above a scrolling column of sections;
 * each section is a custom layout filled from its own server request for the stored city. onCreate
 * reads the city id and creates the repositories. onCreateView then builds the views, wires the
 * clicks, applies the site texts and sends all requests at once. Each callback checks isAdded
 * before it touches a section, then turns the response list into UI models. Search paths need the
 * module URL that loadModuleInfo fetches, while other links open directly. A city-selection event
 * stores the new city, rebuilds the repositories and reloads every section.
 */
package cn.calsaza.uikit.ui.house;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import api.ApiError;

import app.callback.ResultCallback;
import app.data.remote.AppDataRepository;
import app.data.remote.HomeListRepository;
import app.data.remote.HouseRepository;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;

import cn.calsaza.nativeui.server.resp.EstateIntermediaryResp;
import cn.calsaza.nativeui.server.resp.EstateManagerResp;
import cn.calsaza.nativeui.server.resp.EstateNewsResp;
import cn.calsaza.nativeui.server.resp.EstateRecommendResp;
import cn.calsaza.nativeui.server.resp.EstateRentResp;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.HouseActivityResp;
import cn.calsaza.nativeui.server.resp.HouseCategoryResp;
import cn.calsaza.nativeui.server.resp.HouseMenuResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.EstateIntermediary;
import cn.calsaza.uikit.model.EstateManager;
import cn.calsaza.uikit.model.EstateMarketNews;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.model.EstateResoldInfo;
import cn.calsaza.uikit.model.HouseActivity;
import cn.calsaza.uikit.model.HouseCategory;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.ui.house.widget.EstateIntermediaryLayout;
import cn.calsaza.uikit.ui.house.widget.EstateManagerLayout;
import cn.calsaza.uikit.ui.house.widget.EstateMarketNewsLayout;
import cn.calsaza.uikit.ui.house.widget.HouseActivityLayout;
import cn.calsaza.uikit.ui.house.widget.HouseCellAdsLayout;
import cn.calsaza.uikit.ui.house.widget.HouseSearchView;
import cn.calsaza.uikit.ui.house.widget.HouseTopNewsLayout;
import cn.calsaza.uikit.ui.house.widget.SpecialEstateLayout;

import com.ditie.portal.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房产首页：搜索、头条、广告与区域/价格/户型分类、楼盘推荐（新房/二手房/租房）、楼市资讯、
 * 看房活动、中介门店和经纪人。各区块的数据按当前城市向服务端请求。
 */
public class HouseHomeFragment extends BaseHomeFragment {

    /**
     * Arguments key under which createWithViewType stores the requested view type.
     */
    private static final String KEY_VIEW_TYPE = "BaseHomeFragment.viewType";

    private Context context;
    private HouseRepository repository;
    private HomeListRepository estateRepository;
    private AppDataRepository appDataRepository;
    /**
     * Read from SiteCityUtils in createRepositories and passed to every load request except the
     * module and menu requests; it only changes when a city-selection event arrives.
     */
    private String cityId;
    /**
     * Null until loadModuleInfo succeeds; openModulePage needs it to form search links.
     */
    private String moduleUrl;

    private HouseSearchView searchView;
    private HouseTopNewsLayout topNewsLayout;
    private HouseCellAdsLayout cellAdsLayout;
    private SpecialEstateLayout specialEstateLayout;
    private EstateMarketNewsLayout marketNewsLayout;
    private HouseActivityLayout activityLayout;
    private EstateIntermediaryLayout intermediaryLayout;
    private EstateManagerLayout managerLayout;

    /**
     * Factory called on an existing instance; it returns a fresh fragment carrying the view type
     * in its arguments and leaves this instance unchanged.
     */
    @Override
    public BaseHomeFragment createWithViewType(int viewType) {
        HouseHomeFragment fragment = new HouseHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VIEW_TYPE, viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        createRepositories();
    }

    /**
     * Called from onCreate and again after a city change; it re-reads the city id, so onSelectCity
     * must store the new id before calling it.
     */
    private void createRepositories() {
        cityId = SiteCityUtils.getCityId(context);
        repository = new HouseRepository(context);
        estateRepository = new HomeListRepository(context);
        appDataRepository = new AppDataRepository(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The section widgets are created inside buildContent, so it must run before the three
        // calls below, which all dereference those fields.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_house_home, container, false);
        root.addView(buildContent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initListeners();
        // Texts are applied before data is requested, so each section has its labels before any
        // callback fills it.
        onReloadView();
        onReloadData();
        return root;
    }

    /**
     * The search bar on top, then one scrolling column of sections.
     */
    private View buildContent() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        searchView = new HouseSearchView(context);
        column.addView(searchView, matchWrap());
        NestedScrollView scrollView = new NestedScrollView(context);
        LinearLayout sections = new LinearLayout(context);
        sections.setOrientation(LinearLayout.VERTICAL);
        topNewsLayout = new HouseTopNewsLayout(context);
        cellAdsLayout = new HouseCellAdsLayout(context);
        specialEstateLayout = new SpecialEstateLayout(context);
        // initSubViews needs an activity; if the fragment is not attached yet, the block is built
        // without that step.
        if (getActivity() != null) {
            specialEstateLayout.initSubViews(getActivity());
        }
        marketNewsLayout = new EstateMarketNewsLayout(context);
        activityLayout = new HouseActivityLayout(context);
        intermediaryLayout = new EstateIntermediaryLayout(context);
        managerLayout = new EstateManagerLayout(context);
        sections.addView(topNewsLayout, matchWrap());
        sections.addView(cellAdsLayout, matchWrap());
        sections.addView(specialEstateLayout, matchWrap());
        sections.addView(marketNewsLayout, matchWrap());
        sections.addView(activityLayout, matchWrap());
        sections.addView(intermediaryLayout, matchWrap());
        sections.addView(managerLayout, matchWrap());
        scrollView.addView(sections, matchWrap());
        // A height of 0 with weight 1 gives the scroll view all the height left below the search
        // bar.
        column.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return column;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs from onPause and stops the top-news flipping while the screen is not in front.
     */
    @Override
    public void initView() {
        topNewsLayout.stopFlipping();
    }

    /**
     * Runs from onResume and restarts the flipping stopped in onPause.
     */
    @Override
    public void initData() {
        topNewsLayout.startFlipping();
    }

    @Override
    public void initListeners() {
        searchView.setOnHouseSearchViewClickListener(new HouseSearchView.OnHouseSearchViewClickListener() {
            @Override
            public void onSearchSubmit(String keyword) {
                // A null keyword becomes an empty string before encoding, and Uri.encode escapes
                // characters such as spaces, so "two rooms" is sent as two%20rooms.
                openModulePage("/search.html?keywords=" + Uri.encode(keyword == null ? "" : keyword));
            }

            // Tapping the input field itself triggers no action here.
            @Override
            public void onInputClick(android.widget.EditText input) {
            }

            @Override
            public void onEntryClick(android.widget.TextView textView) {
                openModulePage("/search.html");
            }
        });
        topNewsLayout.setOnClickCityTopListener(news -> openUrl(news.getUrl()));
        cellAdsLayout.setOnClickHouseCellAdsListener(new HouseCellAdsLayout.OnHouseCellAdsListener() {
            @Override
            public void onUrlClick(String url) {
                openUrl(url);
            }

            @Override
            public void onTelClick(String tel) {
                // An empty number is ignored; otherwise ACTION_DIAL opens the dialer with the
                // number filled in, and the call is not placed.
                if (TextUtils.isEmpty(tel)) return;
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
            }
        });
        specialEstateLayout.setOnClickEstateListener(new SpecialEstateLayout.OnClickEstateListener() {
            @Override
            public void onEstateClick(String url) {
                openUrl(url);
            }

            @Override
            public void onEstateMoreClick(String url) {
                openUrl(url);
            }
        });
        marketNewsLayout.setOnClickEstateNewsListener(this::openUrl);
        activityLayout.setOnClickActivityListener(this::openUrl);
        intermediaryLayout.setOnClickEstateIntrmediaryListener(this::openUrl);
        managerLayout.setOnClickManagerListener(this::openUrl);
    }

    /**
     * Without a module URL, the tap is dropped and a new module-info request is sent; the user
     * must tap again after it succeeds. With module URL M, the path /search.html opens
     * M/search.html.
     */
    private void openModulePage(String path) {
        if (TextUtils.isEmpty(moduleUrl)) {
            loadModuleInfo();
            return;
        }
        openUrl(moduleUrl + path);
    }

    /**
     * Site texts for the sections that take them; the rest keep their built-in texts.
     */
    @Override
    protected void onReloadView() {
        // With no stored site config, the five menu labels fall back to built-in strings and the
        // method returns early. The other sections then keep whatever texts they already had.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        cellAdsLayout.setMenuTexts(
                config == null ? getString(R.string.house_menu_new) : config.getTextNewHouse(),
                config == null ? getString(R.string.house_menu_resold) : config.getTextResoldHouse(),
                config == null ? getString(R.string.house_menu_rent) : config.getTextRentHouse(),
                config == null ? getString(R.string.house_menu_manager) : config.getTextFindManager(),
                config == null ? getString(R.string.house_menu_call) : config.getTextCallPhone());
        if (config == null) {
            return;
        }
        searchView.setSearchHint(config.getTextSearchHint());
        specialEstateLayout.setTexts(config);
        marketNewsLayout.bindData(config.getTextEstateMarketNews(), config.getTextViewAll(), config.getTextBrowse(),
                config.getTextNoData(), config.getTextViewAll());
        // The activity block mixes config texts with local strings for its title and online label.
        activityLayout.bindData(getString(R.string.house_activity_title), config.getTextMore(), config.getTextNoData(),
                getString(R.string.house_activity_online), config.getTextSignNum());
        intermediaryLayout.bindData(config.getTextIntermediaryStore(), config.getTextViewAll(), config.getTextNoData(),
                getString(R.string.house_has_vr), config.getTextVideo(), getString(R.string.house_suggest),
                config.getTextCallPhone(), config.getTextViewAll());
        managerLayout.bindData(config.getTextManager(), config.getTextFindManager(), config.getTextViewAllManager(),
                config.getTextRent(), config.getTextSell(), config.getTextDeal(), getString(R.string.house_manager_desc),
                config.getTextViewAll(), config.getTextNoData());
    }

    @Override
    protected void onReloadData() {
        // All requests are sent together with no ordering between them, and each callback fills
        // only its own section, so replies can arrive in any order.
        loadModuleInfo();
        loadTopNews();
        loadCellAds();
        loadEstates();
        loadMarketNews();
        loadActivities();
        loadIntermediaries();
        loadManagers();
    }

    private void loadModuleInfo() {
        appDataRepository.getModuleInfo("house", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp data) {
                // Callbacks can arrive after the fragment is detached, when views and resources
                // must not be touched; on failure or a null reply, moduleUrl keeps its earlier
                // value.
                if (data == null || !isAdded()) return;
                moduleUrl = data.getModuleUrl();
                // The same module URL is used for all four links of the special estate block.
                specialEstateLayout.setLinks(moduleUrl, moduleUrl, moduleUrl, moduleUrl);
                marketNewsLayout.setupClicks(moduleUrl);
                activityLayout.setupMore(moduleUrl);
                intermediaryLayout.setupClicks(moduleUrl);
                managerLayout.setupViewAll(moduleUrl);
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void loadTopNews() {
        repository.loadTopNews(cityId, new ResultCallback<List<TopNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<TopNewsResp> list) {
                // The same pattern is used in every list loader below: a null list on success
                // becomes an empty list, while a failure passes null to the section.
                if (!isAdded()) return;
                List<TopNewsInfo> news = new ArrayList<>();
                if (list != null) {
                    for (TopNewsResp resp : list) {
                        news.add(new TopNewsInfo(resp.getId(), resp.getTitle(), resp.getType(), resp.getTopShowUrl(), resp.getUrl()));
                    }
                }
                // Callers of openModulePage depend on moduleUrl, but this and the other list
                // callbacks do not.
                topNewsLayout.updateNews(getActivity(), news);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) topNewsLayout.updateNews(getActivity(), null);
            }
        });
    }

    /**
     * Banners, the area / price / room category strips and the menu row.
     */
    private void loadCellAds() {
        repository.loadBanners(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                if (!isAdded()) return;
                List<Banner> banners = new ArrayList<>();
                if (ads != null) {
                    for (ImageAdResp ad : ads) banners.add(new Banner(ad));
                }
                cellAdsLayout.setBannerData(banners);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) cellAdsLayout.setBannerData(null);
            }
        });
        // The one callback factory serves all three category strips, and the strip number routes
        // each reply to its own list.
        repository.loadCategories(cityId, categories(1));
        repository.loadCategoryTree(cityId, categories(2));
        repository.loadSubCategories(cityId, categories(3));
        repository.loadMenus(new ResultCallback<List<HouseMenuResp>, ApiError>() {
            @Override
            public void onSuccess(List<HouseMenuResp> menus) {
                if (isAdded()) cellAdsLayout.setMenuClicks(menus);
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * The isAdded check lives in showCategories, so the success and failure paths share it; the
     * conversion in onSuccess runs before that check.
     */
    private ResultCallback<List<HouseCategoryResp>, ApiError> categories(int strip) {
        return new ResultCallback<List<HouseCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<HouseCategoryResp> list) {
                List<HouseCategory> categories = new ArrayList<>();
                if (list != null) {
                    for (HouseCategoryResp resp : list) categories.add(new HouseCategory(resp.getTypeName(), resp.getUrl()));
                }
                showCategories(strip, categories);
            }

            @Override
            public void onFail(ApiError error) {
                showCategories(strip, null);
            }
        };
    }

    private void showCategories(int strip, List<HouseCategory> categories) {
        if (!isAdded()) return;
        // Strips 1 and 2 map to their own lists; any other number, 3 included, goes to the third
        // list.
        if (strip == 1) {
            cellAdsLayout.setCategoryList1(categories);
        } else if (strip == 2) {
            cellAdsLayout.setCategoryList2(categories);
        } else {
            cellAdsLayout.setCategoryList3(categories);
        }
    }

    /**
     * Recommended buildings, second-hand houses and rentals of the special estate block.
     */
    private void loadEstates() {
        repository.loadRecommendations(cityId, new ResultCallback<List<EstateRecommendResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateRecommendResp> list) {
                if (!isAdded()) return;
                List<EstateRecommendBuildingInfo> buildings = new ArrayList<>();
                if (list != null) {
                    for (EstateRecommendResp r : list) {
                        // The integer flags become booleans by comparing with zero, so 2 gives
                        // true and 0 gives false.
                        buildings.add(new EstateRecommendBuildingInfo(r.getTitle(), r.getRecommendShowUrl(), r.getArea(),
                                r.getUnitPrice(), r.getSaleState(), r.getVideo() != 0, r.getFullView() != 0,
                                r.getSandTable() != 0, r.getAddress(), r.getDistance(), r.getPhone(), r.getUrl()));
                    }
                }
                // The same building list feeds both the recommendation rows and the presenter, and
                // both are cleared with null on failure.
                specialEstateLayout.setRecommendBuildings(buildings);
                specialEstateLayout.setRecommendPresenterData(buildings);
            }

            @Override
            public void onFail(ApiError error) {
                if (!isAdded()) return;
                specialEstateLayout.setRecommendBuildings(null);
                specialEstateLayout.setRecommendPresenterData(null);
            }
        });
        estateRepository.loadEstateResold(cityId, new ResultCallback<List<EstateResoldResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateResoldResp> list) {
                if (!isAdded()) return;
                List<EstateResoldInfo> houses = new ArrayList<>();
                if (list != null) {
                    for (EstateResoldResp r : list) {
                        // Here the full-view flag comes before the video flag, while the
                        // recommendation constructor above takes them the other way round.
                        houses.add(new EstateResoldInfo(r.getTitle(), r.getResoldShowUrl(), r.getArea(), r.getRoom(),
                                r.getTotalPrice(), r.getAveragePrice(), r.getCommunity(), r.getFullView() != 0,
                                r.getVideo() != 0, r.isTop(), r.getUrl()));
                    }
                }
                specialEstateLayout.setResoldData(houses);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) specialEstateLayout.setResoldData(null);
            }
        });
        estateRepository.loadEstateRent(cityId, new ResultCallback<List<EstateRentResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateRentResp> list) {
                if (!isAdded()) return;
                List<EstateRentInfo> rentals = new ArrayList<>();
                if (list != null) {
                    for (EstateRentResp r : list) {
                        rentals.add(new EstateRentInfo(r.getTitle(), r.getEstateShowUrl(), r.getUnitPrice(), r.getArea(),
                                r.getRentType(), r.getRoom(), r.getDistance(), r.getCommunity(), r.isTop(), r.getUrl()));
                    }
                }
                specialEstateLayout.setRentData(rentals);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) specialEstateLayout.setRentData(null);
            }
        });
    }

    private void loadMarketNews() {
        repository.loadEstateNews(cityId, new ResultCallback<List<EstateNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateNewsResp> list) {
                if (!isAdded()) return;
                List<EstateMarketNews> news = new ArrayList<>();
                if (list != null) {
                    for (EstateNewsResp r : list) {
                        news.add(new EstateMarketNews(r.getTitle(), r.getType(), r.getViewNum(), "", r.getNewsShowUrl(), r.getLink()));
                    }
                }
                marketNewsLayout.setData(news);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) marketNewsLayout.setData(null);
            }
        });
    }

    private void loadActivities() {
        repository.loadActivities(cityId, new ResultCallback<List<HouseActivityResp>, ApiError>() {
            @Override
            public void onSuccess(List<HouseActivityResp> list) {
                if (!isAdded()) return;
                List<HouseActivity> activities = new ArrayList<>();
                if (list != null) {
                    for (HouseActivityResp r : list) {
                        // The begin date is read with the fragment's context, while the end date
                        // is read without one.
                        activities.add(new HouseActivity(r.getActivityImgUrl(), r.getTitle(), r.getSignNum(), r.getBeginDate(getContext()), r.getEndDate(), r.getLink()));
                    }
                }
                activityLayout.setData(activities);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) activityLayout.setData(null);
            }
        });
    }

    private void loadIntermediaries() {
        repository.loadIntermediaries(cityId, new ResultCallback<List<EstateIntermediaryResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateIntermediaryResp> list) {
                if (!isAdded()) return;
                List<EstateIntermediary> stores = new ArrayList<>();
                if (list != null) {
                    for (EstateIntermediaryResp r : list) {
                        stores.add(new EstateIntermediary(r.getLogo(), r.getTitle(), r.isTop(), r.getRentNum(), r.getSellNum(),
                                r.getTeamNum(), r.getDetailAddress(), r.getLink()));
                    }
                }
                intermediaryLayout.setData(stores);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) intermediaryLayout.setData(null);
            }
        });
    }

    private void loadManagers() {
        repository.loadEstateManagers(cityId, new ResultCallback<List<EstateManagerResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateManagerResp> list) {
                if (!isAdded()) return;
                List<EstateManager> managers = new ArrayList<>();
                if (list != null) {
                    for (EstateManagerResp r : list) {
                        managers.add(new EstateManager(r.getAvatarUrl(), r.getName(), r.getRentNum(), r.getSellNum(),
                                r.getDealNum(), r.getJobTitle(), r.getLink()));
                    }
                }
                managerLayout.setData(managers);
            }

            @Override
            public void onFail(ApiError error) {
                if (isAdded()) managerLayout.setData(null);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the flipping through initView.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the flipping through initData.
        initData();
    }

    /**
     * A new city is stored and every section reloads for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // Events flagged as a separate city selection are ignored, as are null events and events
        // that arrive while the fragment is detached.
        if (event == null || event.isSeparateCitySelect() || !isAdded()) return;
        SiteCityResp city = event.getSiteCity();
        // The name, id and domain are saved only when the event carries a city; without one, the
        // repositories are still rebuilt from the city already stored.
        if (city != null) {
            SiteCityUtils.setCityName(context, city.getChineseName());
            SiteCityUtils.setCityId(context, city.getCityId());
            SiteCityUtils.setDomain(context, city.getDomain());
        }
        // Rebuilding reads the id stored just above, so the reload below requests data for the new
        // city; site texts are not reapplied here.
        createRepositories();
        onReloadData();
    }
}
