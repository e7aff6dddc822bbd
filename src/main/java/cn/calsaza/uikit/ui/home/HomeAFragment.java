/*
 * Builds a home screen of stacked modules inside a nested scroll view: a banner carousel, a
 * function grid, and blocks for top news, life news, convenience tools, second-hand listings,
 * yellow pages, estates, jobs and recommended businesses. onCreate resolves the current city from
 * stored values, from location, or from the city picker. onCreateView binds the views and starts
 * loading the function list and banners from both the Realm cache and the network. The first
 * non-empty network function list decides which modules are shown, then waits for window focus
 * before refreshVisibleModules loads data for on-screen modules, tracked per module in
 * visibilityMap. A city change resets that map, recreates the repositories and reloads; a
 * main-looper handler carries work from background Realm transactions and delayed polls back to
 * the UI.
 */
package cn.calsaza.uikit.ui.home;

import api.ApiError;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.CareerNewsResp;
import cn.calsaza.nativeui.server.resp.CityResoldItemResp;
import cn.calsaza.nativeui.server.resp.EstateHotResp;
import cn.calsaza.nativeui.server.resp.EstateRecommendResp;
import cn.calsaza.nativeui.server.resp.EstateRentResp;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.LifeNewsResp;
import cn.calsaza.nativeui.server.resp.LifeNewsTypeResp;
import cn.calsaza.nativeui.server.resp.NewestResumeResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;
import cn.calsaza.nativeui.server.resp.YellowBookResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.BusinessInfo;
import cn.calsaza.uikit.model.CareerNews;
import cn.calsaza.uikit.model.CityResold;
import cn.calsaza.uikit.model.EstateHotInfo;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.model.EstateResoldInfo;
import cn.calsaza.uikit.model.LifeNews;
import cn.calsaza.uikit.model.LifeNewsType;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.model.YellowBook;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.CityResoldLayout;
import cn.calsaza.uikit.ui.widget.ConvenienceToolsLayout;
import cn.calsaza.uikit.ui.widget.EstateRecommendLayout;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.HomeARecommendBusinessLayout;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.JobApplyLayout;
import cn.calsaza.uikit.ui.widget.LifeNewsLayout;
import cn.calsaza.uikit.ui.widget.TopNewsLayout;
import cn.calsaza.uikit.ui.widget.YellowBookLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;

import com.google.gson.JsonObject;

import config.AppEnvironment;

import app.realm.BannerEntity;
import app.realm.FuncEntity;
import app.realm.RealmHolder;

import io.realm.Realm;
import io.realm.RealmResults;

import app.data.remote.AppDataRepository;
import app.data.remote.HomeListRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.ReflectRouter;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.util.AppInfoUtils;
import app.util.LocationStorage;
import app.util.SiteCityUtils;
import app.util.LanguageStorage;

import app.callback.ResultCallback;

import handler.WeakHandler;

/**
 * 首页-模板A
 */
public class HomeAFragment extends BaseHomeFragment {
    /**
     * Prefix for the Logger lines written by the failure callbacks of the banner, function-list
     * and domain-check requests.
     */
    private final String logTag = HomeAFragment.class.getSimpleName();

    /**
     * Its scroll callback drives refreshVisibleModules, and its window-focus callback feeds
     * windowFocused.
     */
    private HomeNestedScrollView scrollView;                                    // 滚动视图
    /**
     * Set to the host activity in onCreate. Every storage utility and repository in this class is
     * given this value.
     */
    private Context context;
    private TextView cityNameView;                  // 城市名称view
    private AutoBannerLayout bannerLayout;           // 横幅（轮播图）view
    private FuncModuleLayout funcModuleLayout;      // 功能模块view
    private TopNewsLayout topNewsLayout;            // 热点新闻view
    private LifeNewsLayout lifeNewsLayout;
    private ConvenienceToolsLayout convenienceToolsLayout;
    private CityResoldLayout cityResoldLayout;
    private YellowBookLayout yellowBookLayout;     // 商家黄页module view
    private EstateRecommendLayout estateRecommendLayout;       // 房产module
    private JobApplyLayout jobApplyLayout;                                  // 招聘module
    private HomeARecommendBusinessLayout recommendBusinessLayout;               // 店铺推荐module view

    /**
     * Read once in onCreate. When true, the city name view is hidden, and both initListeners and
     * onSelectCity return at once, so the city never changes from here.
     */
    private boolean isSeparateCity;                                 // 是否为单城市模式
    /**
     * Taken from the app config in onCreate and false when no config exists. When true, the
     * business layout is hidden and never added to visibilityMap, so every map lookup for it must
     * come after a check of this flag.
     */
    private boolean businessTurnedOff;                              // 店铺推荐模块是否关闭
    /**
     * Both repositories are built in onCreate and replaced with new instances on each city change,
     * before the modules reload for the new city.
     */
    private AppDataRepository homeApi;              // 首页api
    private HomeListRepository homeListApi;          // 数据接口
    /**
     * Kept in step with cityId by setCity. An unknown city is held as id "0" with an empty domain
     * and name.
     */
    private SiteCity siteCity;                                      // 当前城市信息
    private String cityId;                                          // 当前城市
    /**
     * Each module layout is entered as false in bindViews and flipped to true once
     * refreshVisibleModules has started its load. Every entry is reset to false on a city change,
     * so each module fetches again the next time it is on screen. A missing key would unbox null
     * and throw, so every layout looked up must first be registered.
     */
    private final Map<View, Boolean> visibilityMap = new HashMap<>();   // 模块是否已显示在界面并加载过数据
    /**
     * Limits the automatic city-picker launch to once. onSelectCity clears it, so a later failed
     * domain check can prompt again.
     */
    private boolean cityPromptShown = false;                                  // 是否展示过提示切换城市

    // 是否已完成功能模块初始化
    private boolean funcLoaded = false;
    /**
     * Written only by the scroll view's window-focus callback. The poll posted from loadFuncList
     * waits for this to be true before loading any module data.
     */
    private boolean windowFocused = false;

    /**
     * Its handleMessage is empty, so the handler is used only through post and postDelayed
     * runnables on the main looper it is given in onCreate.
     */
    static class MainHandler extends WeakHandler<HomeAFragment> {
        MainHandler(Looper looper, HomeAFragment fragment) {
            super(looper, fragment);
        }

        @Override
        protected void handleMessage(HomeAFragment fragment, Message msg) {
        }
    }

    /**
     * Null before onCreate and again after onDestroy. Background Realm callbacks and loadFuncList
     * read it first and do nothing when it is null, so no UI work is posted after destruction.
     */
    private MainHandler handler = null;


    /**
     * Runs the cache read inside Realm's asynchronous transaction, off the main thread. The result
     * reaches the UI only through the handler.
     */
    private void loadFuncsAsync() {
        RealmHolder.getRealm().executeTransactionAsync(
                realm -> {
                    loadFuncsFromDb(realm);
                }
        );
    }

    /**
     * Copies the field into a local first, so that an onDestroy clearing the field between the
     * null check and the post cannot cause a null dereference. Entity fields are copied into plain
     * FuncResp objects before posting, because Realm objects may not be used on another thread.
     */
    private void loadFuncsFromDb(Realm realm) {
        MainHandler mainHandler = handler;
        if (mainHandler == null) {
            return;
        }
        RealmResults<FuncEntity> entities = realm.where(FuncEntity.class).findAll();
        // A null or empty table falls back to the network request, which is also posted to the
        // main thread because it touches views.
        if (entities != null && entities.isEmpty() == false) {
            List<FuncResp> funcs = new ArrayList<>();
            for (FuncEntity e : entities) {
                funcs.add(new FuncResp(e.getFuncName(), e.getFuncIconUrl(), e.getFuncUrl()));
            }
            // The cached list only replaces the grid items. Module visibility and the modules'
            // "more" links are applied only from the network result in loadFuncList.
            mainHandler.post(() -> setFuncList(funcs));
        } else {
            // 从网络获取
            mainHandler.post(() -> loadFuncList());
        }
    }

    /**
     * Same pattern as loadFuncsAsync. cityId is passed through so that the network fallback asks
     * for the right city.
     */
    private void loadBannersAsync(String cityId) {
        RealmHolder.getRealm().executeTransactionAsync(
                realm -> {
                    loadBannersFromDb(cityId, realm);
                }
        );
    }

    /**
     * Reads every stored BannerEntity; cityId does not filter the query and is used only when the
     * table is empty and the request goes to the network.
     */
    private void loadBannersFromDb(String cityId, Realm realm) {
        MainHandler mainHandler = handler;
        if (mainHandler == null) {
            return;
        }
        RealmResults<BannerEntity> entities = realm.where(BannerEntity.class).findAll();
        if (entities != null && entities.isEmpty() == false) {
            List<Banner> banners = new ArrayList<>();
            for (BannerEntity e : entities) {
                banners.add(new Banner(e.getAdvUrl(), e.getLink(), e.isShowAdvTag(), e.getAdvTagPosition()));
            }
            mainHandler.post(() -> setBanners(banners));
        } else {
            // 从网络获取
            mainHandler.post(() -> loadBannerFallback(cityId));
        }
    }

    /**
     * 首页功能模块布局
     *
     * @return 首页功能模块
     */
    public static Fragment newInstance() {
        return new HomeAFragment();
    }

    /**
     * 根据功能列表设置各模块的显隐（包括便民工具）
     *
     * @param funcResps 功能列表
     */
    private void updateModuleVisibility(List<FuncResp> funcResps) {
        // Counts, not flags, are kept, so duplicate codes just add up. Convenience tools need at
        // least two coded functions: codes ["article", "", "info"] give hasType 2, so the tools
        // show; ["article", ""] give 1, so they are hidden. The recommend-business layout is left
        // untouched here.
        int hasType = 0;    // 有编码的功能数量（用于判断是否展示便民工具）
        int hasNews = 0;
        int hasLifeInfo = 0;
        int hasInfo = 0;
        int hasBusiness = 0;
        int hasHouse = 0;
        int hasJob = 0;
        for (FuncResp funcResp : funcResps) {
            hasType += (TextUtils.isEmpty(funcResp.getCode()) == false) ? 1 : 0;
            // getModuleType() is the receiver of equals, so a function with a null code simply
            // counts as no match. Each module becomes VISIBLE when one or more function codes
            // equal its module type, and GONE otherwise.
            hasNews += (topNewsLayout.getModuleType().equals(funcResp.getCode())) ? 1 : 0;
            hasLifeInfo += (lifeNewsLayout.getModuleType().equals(funcResp.getCode())) ? 1 : 0;
            hasInfo += (cityResoldLayout.getModuleType().equals(funcResp.getCode())) ? 1 : 0;
            hasBusiness += (yellowBookLayout.getModuleType().equals(funcResp.getCode())) ? 1 : 0;
            hasHouse += (estateRecommendLayout.getModuleType().equals(funcResp.getCode())) ? 1 : 0;
            hasJob += (jobApplyLayout.getModuleType().equals(funcResp.getCode())) ? 1 : 0;
        }
        if (hasType <= 1) {
            convenienceToolsLayout.setVisibility(View.GONE);
        } else {
            convenienceToolsLayout.setVisibility(View.VISIBLE);
        }
        if (hasNews < 1) {
            topNewsLayout.setVisibility(View.GONE);
        } else {
            topNewsLayout.setVisibility(View.VISIBLE);
        }
        if (hasLifeInfo < 1) {
            lifeNewsLayout.setVisibility(View.GONE);
        } else {
            lifeNewsLayout.setVisibility(View.VISIBLE);
        }
        if (hasInfo < 1) {
            cityResoldLayout.setVisibility(View.GONE);
        } else {
            cityResoldLayout.setVisibility(View.VISIBLE);
        }
        if (hasBusiness < 1) {
            yellowBookLayout.setVisibility(View.GONE);
        } else {
            yellowBookLayout.setVisibility(View.VISIBLE);
        }
        if (hasHouse < 1) {
            estateRecommendLayout.setVisibility(View.GONE);
        } else {
            estateRecommendLayout.setVisibility(View.VISIBLE);
        }
        if (hasJob < 1) {
            jobApplyLayout.setVisibility(View.GONE);
        } else {
            jobApplyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取首部轮播图，并设置显隐
     *
     * @param cityId 当前城市ID
     */
    private void loadTopBanners(String cityId) {
        // A null or empty success hides the carousel. Any non-empty list is mapped field by field
        // into Banner objects and shown. A failure only logs, so the current banners and their
        // visibility stay as they were.
        homeApi.getImageAds(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (result == null || result.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }

                List<Banner> bannerList = new ArrayList<>();
                for (ImageAdResp imageAdResp : result) {
                    bannerList.add(new Banner(imageAdResp.getImgUrl(), imageAdResp.getLink(),
                            imageAdResp.isShowAdvTag(), imageAdResp.getAdvMarkPosition()));
                }
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setBannersWithCache(bannerList, true);
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(logTag + ", getHomeTopBannerList failed, errCode:" + error.getCode() + "  errMsg:" + error.getMessage());
            }
        });
    }

    /**
     * 本地没有缓存时从网络加载横幅（轮播图）
     *
     * @param cityId 当前城市ID
     */
    private void loadBannerFallback(String cityId) {
        // Called only from the cache-miss branch of loadBannersFromDb. It issues the same request
        // as loadTopBanners.
        loadTopBanners(cityId);
    }

    /**
     * 加载城市二手信息module的数据
     */
    private void loadCityResold() {
        // Reads the cityId field at call time, so after a city change the request is for the new
        // city.
        homeListApi.loadCityResoldItems(cityId, new ResultCallback<List<CityResoldItemResp>, ApiError>() {
            @Override
            public void onSuccess(List<CityResoldItemResp> result) {
                // Returns without touching the view if the layout field is unset. The failure path
                // hands the layout null instead of a list.
                if (cityResoldLayout == null) {
                    return;
                }
                List<CityResold> cityResolds = new ArrayList<>();
                for (CityResoldItemResp resp : result) {
                    CityResold cityResold = new CityResold(resp.getTitle(),
                            resp.getResoldItemShowUrl(),
                            resp.getPrice(),
                            resp.getPriceType(),
                            resp.getPublishDate(),
                            resp.getUrl(),
                            resp.getColor());
                    cityResold.setId(resp.getId());
                    cityResolds.add(cityResold);
                }
                cityResoldLayout.setResolds(cityResolds);
            }

            @Override
            public void onFail(ApiError error) {
                if (cityResoldLayout == null) {
                    return;
                }
                cityResoldLayout.setResolds(null);
            }
        });
    }

    /**
     * 加载热点新闻module的数据
     */
    private void loadTopNews() {
        homeListApi.loadTopNews(cityId, new ResultCallback<List<TopNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<TopNewsResp> result) {
                // Also returns when the fragment has no activity, because setNews is given the
                // activity.
                if (getActivity() == null || topNewsLayout == null) {
                    return;
                }

                List<TopNewsInfo> topNews = new ArrayList<>();
                for (TopNewsResp topNewsResp : result) {
                    topNews.add(new TopNewsInfo(topNewsResp.getId(),
                            topNewsResp.getTitle(),
                            topNewsResp.getType(),
                            topNewsResp.getTopShowUrl(),
                            topNewsResp.getUrl()));
                }
                topNewsLayout.setNews(getActivity(), topNews);

            }

            @Override
            public void onFail(ApiError error) {
                if (getActivity() == null || topNewsLayout == null) {
                    return;
                }
                topNewsLayout.setNews(getActivity(), null);
            }
        });
    }

    /**
     * 加载楼盘数据（最热、推荐、二手、租房）
     */
    private void loadEstates() {
        // 加载最热楼盘
        homeListApi.loadEstateHot(cityId, new ResultCallback<List<EstateHotResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateHotResp> result) {
                // loadEstates fires four independent requests (hot, recommended, resold, rent),
                // each filling its own part of estateRecommendLayout. They may complete in any
                // order, and a failure of one passes null for that part only.
                if (estateRecommendLayout == null) {
                    return;
                }
                List<EstateHotInfo> estateHotInfoList = new ArrayList<>();
                for (EstateHotResp resp : result) {
                    // Video, full view and sand table arrive as ints; any nonzero value becomes
                    // true, and only 0 becomes false.
                    EstateHotInfo e = new EstateHotInfo(resp.getTitle(),
                            resp.getHotShowUrl(),
                            resp.getArea(),
                            resp.getPrice(),
                            resp.getPhone(),
                            resp.getSaleState(),
                            resp.getVideo() != 0,
                            resp.getFullView() != 0,
                            resp.getSandTable() != 0,
                            resp.getUrl());
                    estateHotInfoList.add(e);
                }
                estateRecommendLayout.bindHotEstates(estateHotInfoList);
            }

            @Override
            public void onFail(ApiError error) {
                if (estateRecommendLayout == null) {
                    return;
                }
                estateRecommendLayout.bindHotEstates(null);
            }
        });
        // 加载推荐楼盘
        homeListApi.loadEstateRecommend(cityId, new ResultCallback<List<EstateRecommendResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateRecommendResp> result) {
                if (estateRecommendLayout == null) {
                    return;
                }
                List<EstateRecommendBuildingInfo> estateRecommendList = new ArrayList<>();
                for (EstateRecommendResp resp : result) {
                    EstateRecommendBuildingInfo e = new EstateRecommendBuildingInfo(resp.getTitle(),
                            resp.getRecommendShowUrl(),
                            resp.getArea(),
                            resp.getUnitPrice(),
                            resp.getSaleState(),
                            resp.getVideo() != 0,
                            resp.getFullView() != 0,
                            resp.getSandTable() != 0,
                            resp.getAddress(),
                            resp.getDistance(),
                            resp.getPhone(),
                            resp.getUrl());
                    estateRecommendList.add(e);
                }
                estateRecommendLayout.bindBuildings(estateRecommendList);
            }

            @Override
            public void onFail(ApiError error) {
                if (estateRecommendLayout == null) {
                    return;
                }
                estateRecommendLayout.bindBuildings(null);
            }
        });
        // 加载二手房
        homeListApi.loadEstateResold(cityId, new ResultCallback<List<EstateResoldResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateResoldResp> result) {
                if (estateRecommendLayout == null) {
                    return;
                }
                List<EstateResoldInfo> estateResoldList = new ArrayList<>();
                for (EstateResoldResp resp : result) {
                    // Resold listings map full view and video from ints in the same
                    // nonzero-is-true way, while the top flag already arrives as a boolean.
                    EstateResoldInfo e = new EstateResoldInfo(resp.getTitle(),
                            resp.getResoldShowUrl(),
                            resp.getArea(),
                            resp.getRoom(),
                            resp.getTotalPrice(),
                            resp.getAveragePrice(),
                            resp.getCommunity(),
                            resp.getFullView() != 0,
                            resp.getVideo() != 0,
                            resp.isTop(),
                            resp.getUrl());
                    estateResoldList.add(e);
                }
                estateRecommendLayout.bindResold(estateResoldList);
            }

            @Override
            public void onFail(ApiError error) {
                if (estateRecommendLayout == null) {
                    return;
                }
                estateRecommendLayout.bindResold(null);
            }
        });
        // 加载租房
        homeListApi.loadEstateRent(cityId, new ResultCallback<List<EstateRentResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateRentResp> result) {
                if (estateRecommendLayout == null) {
                    return;
                }
                List<EstateRentInfo> estateRentList = new ArrayList<>();
                for (EstateRentResp resp : result) {
                    EstateRentInfo e = new EstateRentInfo(resp.getTitle(),
                            resp.getEstateShowUrl(),
                            resp.getUnitPrice(),
                            resp.getArea(),
                            resp.getRentType(),
                            resp.getRoom(),
                            resp.getDistance(),
                            resp.getCommunity(),
                            resp.isTop(),
                            resp.getUrl());
                    estateRentList.add(e);
                }
                estateRecommendLayout.bindRent(estateRentList);
            }

            @Override
            public void onFail(ApiError error) {
                if (estateRecommendLayout == null) {
                    return;
                }
                estateRecommendLayout.bindRent(null);
            }
        });
    }

    /**
     * 获取并设置招聘专区模块数据
     */
    private void loadJobs() {
        // Unlike the other modules, the six job requests carry no cityId. All but career news pass
        // the raw response lists straight to the layout. Each request has its own success and
        // failure callback, so one failing section does not affect the others.
        homeListApi.loadRecruitPositions(new ResultCallback<List<RecruitPositionResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitPositionResp> result) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showPositions(result);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showPositions(null);
                }
            }
        });
        homeListApi.loadGeneralLaborRecruitment(new ResultCallback<List<RecruitGeneralLaborRecruitmentResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitGeneralLaborRecruitmentResp> result) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showRecruitments(result);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showRecruitments(null);
                }
            }
        });
        homeListApi.loadGeneralLaborJobSearch(new ResultCallback<List<RecruitGeneralLaborJobSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitGeneralLaborJobSearchResp> result) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showJobSearches(result);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showJobSearches(null);
                }
            }
        });
        homeListApi.loadNewestResumes(new ResultCallback<List<NewestResumeResp>, ApiError>() {
            @Override
            public void onSuccess(List<NewestResumeResp> result) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showResumes(result);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showResumes(null);
                }
            }
        });
        homeListApi.loadCareerNews(new ResultCallback<List<CareerNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<CareerNewsResp> result) {
                if (jobApplyLayout == null) {
                    return;
                }
                List<CareerNews> news = new ArrayList<>();
                // Career news is the only job section mapped into view objects before being shown.
                for (CareerNewsResp resp : result) {
                    news.add(new CareerNews(resp.getTitle(), resp.getNewsShowUrl(), resp.getType(), resp.getPublishDate(), resp.getViewNum(), resp.getUrl()));
                }
                jobApplyLayout.showCareerNews(news);
            }

            @Override
            public void onFail(ApiError error) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showCareerNews(null);
                }
            }
        });
        homeListApi.loadRecruitEnterprises(new ResultCallback<List<RecruitEnterpriseResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitEnterpriseResp> result) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showEnterprises(result);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showEnterprises(null);
                }
            }
        });
    }

    /**
     * 加载生活资讯数据
     */
    private void loadLifeNews() {
        // Articles and article types are fetched in two independent requests for the same city.
        homeListApi.loadLifeNews(cityId, new ResultCallback<List<LifeNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<LifeNewsResp> result) {
                if (lifeNewsLayout == null) {
                    return;
                }
                List<LifeNews> news = new ArrayList<>();
                for (LifeNewsResp resp : result) {
                    // Null entries in the response are skipped rather than mapped, so the list
                    // shown can be shorter than the response.
                    if (resp == null) {
                        continue;
                    }
                    news.add(new LifeNews(resp));
                }
                lifeNewsLayout.showNews(news);
            }

            @Override
            public void onFail(ApiError error) {
                if (lifeNewsLayout == null) {
                    return;
                }
                lifeNewsLayout.showNews(null);
            }
        });
        homeListApi.loadLifeNewsTypes(cityId, new ResultCallback<List<LifeNewsTypeResp>, ApiError>() {
            @Override
            public void onSuccess(List<LifeNewsTypeResp> result) {
                if (lifeNewsLayout == null) {
                    return;
                }
                List<LifeNewsType> newsTypes = new ArrayList<>();
                for (LifeNewsTypeResp resp : result) {
                    newsTypes.add(new LifeNewsType(resp.getType(), resp.getUrl()));
                }
                lifeNewsLayout.showNewsTypes(newsTypes);
            }

            @Override
            public void onFail(ApiError error) {
                if (lifeNewsLayout == null) {
                    return;
                }
                lifeNewsLayout.showNewsTypes(null);
            }
        });
    }

    /**
     * On a non-empty result the grid is shown, filled and the modules' "more" targets are set.
     * Only the first non-empty result per city runs updateModuleVisibility and schedules the focus
     * poll; funcLoaded is reset in onSelectCity. A null or empty result hides the grid and leaves
     * funcLoaded false, so module loading waits for a later non-empty list. A failure only logs.
     */
    private void loadFuncList() {
        homeApi.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> result) {
                if (result == null || result.isEmpty()) {
                    funcModuleLayout.setVisibility(View.GONE);
                } else {
                    funcModuleLayout.setVisibility(View.VISIBLE);
                    funcModuleLayout.setFuncsPersisted(result, true);
                    dispatchFuncs(result);
                    // 更新首页模块显隐
                    if (!funcLoaded) {
                        updateModuleVisibility(result);
                        funcLoaded = true;
                        // The handler is set to null in onDestroy, so nothing is posted after
                        // that.
                        if (handler == null) {
                            return;
                        }
                        // 等窗口获得焦点后再加载可见模块的数据
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable re-posts itself every 100 ms until the window has
                                // focus, then loads data for the modules on screen.
                                // removeCallbacksAndMessages in onPause and onDestroy cancels the
                                // pending poll.
                                if (windowFocused) {
                                    refreshVisibleModules();
                                } else {
                                    handler.postDelayed(this, 100);
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(logTag + ", getAllFunInfoList failed, errCode:" + error.getCode() + "  errMsg:" + error.getMessage());
            }
        });
    }

    /**
     * Used only for the cached list from Realm; replaceFuncs does not change visibility or
     * dispatch the "more" targets.
     */
    private void setFuncList(List<FuncResp> result) {
        funcModuleLayout.replaceFuncs(result);
    }

    /**
     * Each module gets the result of findFunc or findFuncUrl for its code ("article", "info",
     * "huangye", "house", "job", "business"). Every call is guarded, so unbound layouts are
     * skipped.
     */
    private void dispatchFuncs(List<FuncResp> funcItems) {

        if (lifeNewsLayout != null) lifeNewsLayout.setMoreUrl(findFuncUrl(funcItems, "article"));
        if (cityResoldLayout != null) cityResoldLayout.setMoreAction(findFunc(funcItems, "info"));
        if (yellowBookLayout != null) yellowBookLayout.bindAction(findFunc(funcItems, "huangye"));
        if (estateRecommendLayout != null)
            estateRecommendLayout.bindViewMore(findFunc(funcItems, "house"));
        if (jobApplyLayout != null) jobApplyLayout.setBaseUrl(findFuncUrl(funcItems, "job"));
        if (recommendBusinessLayout != null)
            recommendBusinessLayout.bindMoreButton(findFunc(funcItems, "business"));
    }

    private void loadBusiness() {
        // A turned-off module never issues the request. Otherwise cityId and the stored longitude
        // and latitude text are sent with it.
        if (businessTurnedOff) {
            return;
        }
        homeListApi.loadBusinesses(cityId,
                LocationStorage.getLongitudeText(context),
                LocationStorage.getLatitudeText(context),
                new ResultCallback<List<BusinessResp>, ApiError>() {
                    @Override
                    public void onSuccess(List<BusinessResp> result) {
                        // Returns without touching the view when the layout field is unset. A
                        // failure passes null to setBusinessList instead of a list.
                        if (recommendBusinessLayout == null) {
                            return;
                        }
                        List<BusinessInfo> businessList = new ArrayList<>();
                        for (BusinessResp resp : result) {
                            BusinessInfo business = new BusinessInfo(
                                    resp.getBusinessName(),
                                    resp.getShowLogoUrl(),
                                    resp.getAddress(),
                                    resp.getDistance(),
                                    resp.getUrl(),
                                    resp.getPhone(),
                                    resp.isShowFullView(),
                                    resp.isShowVideo(),
                                    resp.isTop(),
                                    resp.isEnterprise(),
                                    resp.getSpecials()
                            );
                            businessList.add(business);
                        }
                        recommendBusinessLayout.setBusinessList(businessList);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (recommendBusinessLayout == null) {
                            return;
                        }
                        recommendBusinessLayout.setBusinessList(null);
                    }
                });
    }

    private void loadYellowBook() {
        homeListApi.loadYellowBooks(cityId, new ResultCallback<List<YellowBookResp>, ApiError>() {
            @Override
            public void onSuccess(List<YellowBookResp> result) {
                // Each response is reduced to title, image URL, type, address, phone and link. A
                // failure passes null to showBooks.
                if (yellowBookLayout == null) {
                    return;
                }
                List<YellowBook> yellowBooks = new ArrayList<>();
                for (YellowBookResp resp : result) {
                    yellowBooks.add(new YellowBook(resp.getTitle(), resp.getYellowBookShowUrl(), resp.getType(), resp.getAddress(), resp.getPhone(), resp.getUrl()));
                }
                yellowBookLayout.showBooks(yellowBooks);
            }

            @Override
            public void onFail(ApiError error) {
                if (yellowBookLayout == null) {
                    return;
                }
                yellowBookLayout.showBooks(null);
            }
        });
    }

    /**
     * Only updates memory: siteCity is created on first use, and the cityId field always matches
     * its id. Saving to SiteCityUtils, updating the name view and reloading are left to each
     * caller.
     */
    private void setCity(String cityId, String domain, String chineseName) {
        if (siteCity == null) {
            siteCity = new SiteCity();
        }
        this.cityId = cityId;
        siteCity.setCityId(cityId);
        siteCity.setDomain(domain);
        siteCity.setChineseName(chineseName);
    }

    /**
     * getLocalVisibleRect returns whether any part of a layout is currently on screen, and it
     * overwrites rect each time, so only the boolean is used. Each module loads at most once until
     * visibilityMap is reset. For example, a scroll that first brings jobApplyLayout into view
     * calls loadJobs and marks it true, so later scrolls skip it. An empty cityId stops
     * everything, though an unknown city is held as "0".
     */
    private void refreshVisibleModules() {
        Rect rect = new Rect();
        scrollView.getHitRect(rect);
        if (TextUtils.isEmpty(cityId)) {
            return;
        }
        if (!visibilityMap.get(topNewsLayout) && topNewsLayout.getLocalVisibleRect(rect)) {
            loadTopNews();
            visibilityMap.put(topNewsLayout, true);
        }
        if (!visibilityMap.get(lifeNewsLayout) && lifeNewsLayout.getLocalVisibleRect(rect)) {
            loadLifeNews();
            visibilityMap.put(lifeNewsLayout, true);
        }
        // Convenience tools are only marked as seen; no request is made for them here.
        if (!visibilityMap.get(convenienceToolsLayout) && convenienceToolsLayout.getLocalVisibleRect(rect)) {
            visibilityMap.put(convenienceToolsLayout, true);
        }
        if (!visibilityMap.get(cityResoldLayout) && cityResoldLayout.getLocalVisibleRect(rect)) {
            loadCityResold();
            visibilityMap.put(cityResoldLayout, true);
        }
        if (!visibilityMap.get(yellowBookLayout) && yellowBookLayout.getLocalVisibleRect(rect)) {
            loadYellowBook();
            visibilityMap.put(yellowBookLayout, true);
        }
        if (!visibilityMap.get(estateRecommendLayout) && estateRecommendLayout.getLocalVisibleRect(rect)) {
            loadEstates();
            visibilityMap.put(estateRecommendLayout, true);
        }
        if (!visibilityMap.get(jobApplyLayout) && jobApplyLayout.getLocalVisibleRect(rect)) {
            loadJobs();
            visibilityMap.put(jobApplyLayout, true);
        }
        // The flag is tested first because the business layout has no visibilityMap entry when
        // turned off, and looking it up would unbox null.
        if (!businessTurnedOff && !visibilityMap.get(recommendBusinessLayout) && recommendBusinessLayout.getLocalVisibleRect(rect)) {
            loadBusiness();
            visibilityMap.put(recommendBusinessLayout, true);
        }
    }

    /**
     * Looks up every layout, registers it in visibilityMap as false and wires its click listeners.
     * This must run before onReloadView, onReloadData and any refreshVisibleModules call, which
     * use these fields without null checks.
     */
    private void bindViews(View view) {
        scrollView = view.findViewById(ViewIds.home_scroll_view);
        scrollView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                refreshVisibleModules();
            }

            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
            }
        });
        scrollView.setOnWindowFocusChangeListener(this::setWindowFocused);
        cityNameView = view.findViewById(ViewIds.tv_city_name);
        // In single-city mode the name view is hidden and gets no click listener. Otherwise it
        // shows the stored name if one exists, and a tap opens the city picker.
        cityNameView.setVisibility(isSeparateCity ? View.GONE : View.VISIBLE);
        if (!isSeparateCity) {
            String cityName = (siteCity == null) ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                cityNameView.setText(cityName);
            }
            cityNameView.setOnClickListener(this::onCityClick);
        }
        view.findViewById(ViewIds.iv_search).setOnClickListener(this::onSearchClick);
        view.findViewById(ViewIds.iv_scan).setOnClickListener(this::onScanClick);
        bannerLayout = view.findViewById(ViewIds.layout_banner);
        bannerLayout.setOnClickBannerListener(this::openUrl);
        funcModuleLayout = view.findViewById(ViewIds.layout_func_module);
        funcModuleLayout.setOnClickModuleListener(this::onFuncClick);
        topNewsLayout = view.findViewById(ViewIds.layout_top_news);
        visibilityMap.put(topNewsLayout, false);
        topNewsLayout.setOnClickCityTopListener(this::onTopNewsClick);
        lifeNewsLayout = view.findViewById(ViewIds.layout_life_news);
        visibilityMap.put(lifeNewsLayout, false);
        lifeNewsLayout.setPossessFragment(this);
        lifeNewsLayout.setOnClickNewsTypeListener(url -> openUrl(url));
        convenienceToolsLayout = view.findViewById(ViewIds.layout_convenience_tools);
        visibilityMap.put(convenienceToolsLayout, false);
        convenienceToolsLayout.setOnClickConvenienceToolListener(this::openUrl);
        cityResoldLayout = view.findViewById(ViewIds.layout_city_resold);
        visibilityMap.put(cityResoldLayout, false);
        cityResoldLayout.setOnClickCityResoldListener(new CityResoldLayout.OnClickCityResoldListener() {

            @Override
            public void onResoldClick(@NonNull CityResold resold) {
                // When the "info" module is native, the item opens through ReflectRouter with its
                // id and URL; otherwise its URL is opened.
                if (AppInfoUtils.isModuleNative(context, "info")) {
                    ReflectRouter.openResoldInfo(getActivity(), resold.getId(), false, resold.getUrl());
                } else {
                    openUrl(resold.getUrl());
                }
            }

            @Override
            public void onMoreClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });
        yellowBookLayout = view.findViewById(ViewIds.layout_yellow_book);
        visibilityMap.put(yellowBookLayout, false);
        yellowBookLayout.setOnClickYellowBookListener(new YellowBookLayout.YellowBookClickListener() {
            @Override
            public void onItemClick(String url) {
                openUrl(url);
            }

            @Override
            public void onContactClick(String phone) {
                CommonUtil.callPhone(getActivity(), phone);
            }

            @Override
            public void onActionClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });
        estateRecommendLayout = view.findViewById(ViewIds.layout_estate_recommend);
        visibilityMap.put(estateRecommendLayout, false);
        // The activity is available here because onCreateView runs after onCreate has attached the
        // fragment.
        estateRecommendLayout.attachActivity(getActivity());
        estateRecommendLayout.setOnClickEstateRecommendListener(new EstateRecommendLayout.RecommendClickListener() {
            @Override
            public void onLinkClick(String url) {
                openUrl(url);
            }

            @Override
            public void onCallClick(String phone) {
                CommonUtil.callPhone(getActivity(), phone);
            }

            @Override
            public void onViewMoreClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });
        estateRecommendLayout.setOnClickEstateModuleListener(url -> openUrl(url));
        jobApplyLayout = view.findViewById(ViewIds.layout_job_apply);
        visibilityMap.put(jobApplyLayout, false);
        jobApplyLayout.setPossessActivity((BaseActivity) getActivity());
        jobApplyLayout.setPossessActivity((BaseActivity) getActivity());
        recommendBusinessLayout = view.findViewById(ViewIds.layout_recommend_business);
        // When business is turned off, the layout is hidden and neither registered in
        // visibilityMap nor given a listener.
        if (businessTurnedOff) {
            recommendBusinessLayout.setVisibility(View.GONE);
        } else {
            visibilityMap.put(recommendBusinessLayout, false);
            recommendBusinessLayout.setOnClickRecommendBusinessListener(new HomeARecommendBusinessLayout.BusinessClickListener() {
                @Override
                public void onItemClick(String url) {
                    openUrl(url);
                }

                @Override
                public void onItemAction(String phone) {
                    CommonUtil.callPhone(getActivity(), phone);
                }

                @Override
                public void onMoreClick(@NonNull FuncResp func) {
                    openFunc(func, "");
                }
            });
        }
    }

    private void setWindowFocused(boolean focused) {
        windowFocused = focused;
    }

    private void onCityClick(View view) {
        CitySelectActivity.launchFromFragment(this, false);
    }

    private void onSearchClick(View view) {
        SearchActivity.open(getActivity());
    }

    private void onScanClick(View view) {
        CaptureActivity.openFromFragment(this);
    }

    private void onFuncClick(FuncResp func) {
        openFunc(func, "");
    }

    private void onTopNewsClick(TopNewsInfo topNewsInfo) {
        // Same native-or-web choice as second-hand items, keyed on the "article" module, opening
        // by news id when native.
        if (AppInfoUtils.isModuleNative(context, "article")) {
            ReflectRouter.openNewsDetail(getActivity(), topNewsInfo.getId(), topNewsInfo.getUrl());
        } else {
            openUrl(topNewsInfo.getUrl());
        }
    }

    /**
     * 用户通过定位获取当前城市后，切换城市
     *
     * @param siteCity 当前城市
     */
    private void onLocationCity(SiteCity siteCity) {
        // An empty located id becomes "0" in memory, but the raw id, possibly empty, is what gets
        // saved through SiteCityUtils.
        String id = TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId();
        setCity(id, siteCity.getDomain(), siteCity.getChineseName());
        SiteCityUtils.setCityName(context, siteCity.getChineseName());
        SiteCityUtils.setCityId(context, siteCity.getCityId());
        SiteCityUtils.setDomain(context, siteCity.getDomain());
        if (!isSeparateCity && cityNameView != null) {
            cityNameView.setText(siteCity.getChineseName());
        }
        // The modules loaded so far were for the placeholder city; they load again for this one.
        for (Map.Entry<View, Boolean> entry : visibilityMap.entrySet()) {
            entry.setValue(false);
        }
        // scrollView is null until bindViews runs, and handler is null after onDestroy. If either
        // is missing, the located city is only stored, and the later onCreateView reads it when
        // binding the name view and loading banners.
        if (scrollView != null && handler != null) {
            // The repositories are recreated for the located city before any reload runs, as for
            // a chosen one.
            homeApi = new AppDataRepository(context);
            homeListApi = new HomeListRepository(context);
            loadTopBanners(id);
            refreshVisibleModules();
        }
    }

    /**
     * 设置轮播图
     *
     * @param banners 轮播图
     */
    private void setBanners(List<Banner> banners) {
        // Receives cached banners; unlike loadTopBanners, it does not change the carousel's
        // visibility.
        bannerLayout.setBanners(banners);
    }

    /**
     * 停止轮播图等，减少首页资源占用
     */
    @Override
    public void initView() {
        // Despite its name, it stops banner auto-play and news flipping. onPause calls it to pause
        // both while the page is hidden.
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.stopFlipping();
        }
    }

    /**
     * 启动轮播图和热点新闻滚动
     */
    @Override
    public void initData() {
        // Restarts banner auto-play and news flipping. It is called from onResume, so it runs on
        // every return to the page.
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.startFlipping();
        }
    }

    @Override
    public void initListeners() {
        // 校验当前城市域名是否正常，如不正常则执行切换城市操作
        if (isSeparateCity) {
            return;
        }
        // Skipped in single-city mode and when no domain is known, such as the "0" city with an
        // empty domain.
        String domain = siteCity == null ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        homeApi.fetchJsonData(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Any state other than 100 resets the city to "0" in memory, clears the stored
                // name, id and domain, and empties the label. The picker launches only if it has
                // not been shown yet. A network failure only logs and keeps the current city.
                if (result.get("state").getAsInt() != 100) {
                    setCity("0", "", "");
                    // 清除首页本地城市信息
                    SiteCityUtils.setCityName(context, "");
                    SiteCityUtils.setCityId(context, "");
                    SiteCityUtils.setDomain(context, "");
                    if (cityNameView != null) {
                        cityNameView.setText("");
                    }
                    if (!cityPromptShown) {
                        cityPromptShown = true;
                        if (getActivity() == null) {
                            return;
                        }
                        CitySelectActivity.launchFromFragment(HomeAFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(logTag + ", verify current city domain failed, errCode:" + error.getCode() + "  errMsg:" + error.getMessage());
            }
        });
    }

    @Override
    protected void onReloadData() {
        // Cache and network loads start together for both functions and banners. Both results
        // reach the same layouts in whatever order they arrive, and only the network function list
        // drives module visibility and data loading.
        loadFuncsAsync();
        loadFuncList();
        // The local name shadows the field; it takes siteCity's id, which setCity keeps equal to
        // the field, or "" if no city object exists yet.
        String cityId = siteCity == null ? "" : siteCity.getCityId();
        loadBannersAsync(cityId);
        loadTopBanners(cityId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 997 is handled, and only when the result carries extras and a
        // non-empty "result" string.
        if (requestCode == 997) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String url = data.getStringExtra("result");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (data.getBooleanExtra("isBarCode", false)) {
                openUrl(AppEnvironment.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + Uri.encode(url));
            } else if (url.contains("http")) {
                openUrl(url);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below depends on context, so it is set first. handler is created here, before
        // any async load that posts through it can start.
        context = getActivity();
        isSeparateCity = SiteCityUtils.isSingleSiteCity(context);
        handler = new MainHandler(Looper.getMainLooper(), this);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        businessTurnedOff = appConfig != null && appConfig.isTurnOffBusiness();
        homeApi = new AppDataRepository(context);
        homeListApi = new HomeListRepository(context);
        // A city counts as known when a non-empty name is stored; an empty stored id then becomes
        // "0".
        boolean hasCity = !TextUtils.isEmpty(SiteCityUtils.getCityName(context));
        if (hasCity) {
            setCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context),
                    SiteCityUtils.getDomain(context),
                    SiteCityUtils.getCityName(context));
        } else {
            setCity("0", "", "");
            // With no stored city, both location permissions are needed to resolve one through
            // loadSiteCity, which calls back into onLocationCity. Otherwise the picker opens and
            // the prompt is marked shown.
            if (!cityPromptShown) {
                if (PermissionUtils.hasSelfPermissions(context,
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION") && getActivity() != null) {
                    ((BaseActivity) getActivity()).loadSiteCity(this::onLocationCity);
                } else {
                    cityPromptShown = true;
                    CitySelectActivity.launchFromFragment(this, false);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: bindViews fills the layout fields, then onReloadView applies texts to
        // them, then onReloadData starts the loads whose callbacks write to those views.
        View view = inflater.inflate(LayoutIds.fragment_home_a, container, false);
        bindViews(view);
        onReloadView();
        onReloadData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops the carousel, drops every pending post and clears handler, so background Realm
        // callbacks and loadFuncList stop posting work to the UI.
        super.onDestroy();
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing every pending message cancels the focus poll and any queued Realm results
        // before auto-play and flipping stop.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 切换城市后保存新城市并重新加载首页数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // Ignored in single-city mode and for separate-city selections. It acts only when the
        // event carries a city whose id differs from the current one. For example, old "12" and
        // new "12" do nothing, and an event without a city does nothing. Both sides of & are
        // evaluated, which is harmless because newCityId is already null-safe.
        if (isSeparateCity) {
            return;
        }
        if (event.isSeparateCitySelect()) {
            return;
        }
        // Cleared for every handled event, even one that changes nothing, so a later failed domain
        // check may open the picker again.
        cityPromptShown = false;
        SiteCityResp siteCityResp = event.getSiteCity();
        String oldCityId = (siteCity == null ? "" : siteCity.getCityId());
        String newCityId = (siteCityResp == null ? "" : siteCityResp.getCityId());
        boolean citySelected = siteCityResp != null;
        if (!oldCityId.equals(newCityId) & citySelected) {
            setCity(siteCityResp.getCityId(), siteCityResp.getDomain(), siteCityResp.getChineseName());
            SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
            SiteCityUtils.setCityId(context, siteCityResp.getCityId());
            SiteCityUtils.setDomain(context, siteCityResp.getDomain());
            if (cityNameView != null) {
                cityNameView.setText(siteCityResp.getChineseName());
            }
            loadTopBanners(siteCityResp.getCityId());
            for (Map.Entry<View, Boolean> entry : visibilityMap.entrySet()) {
                entry.setValue(false);
            }
            homeApi = new AppDataRepository(context);
            homeListApi = new HomeListRepository(context);
            // Resetting funcLoaded makes the new function list re-run updateModuleVisibility and
            // schedule the focus poll. The immediate refreshVisibleModules call also loads the new
            // city's on-screen modules, since the map was just reset.
            funcLoaded = false;
            loadFuncList();
            loadTopBanners(siteCity != null ? siteCity.getCityId() : "");
            refreshVisibleModules();
        }
    }

    /**
     * 重新加载模块标题、文字等等
     */
    @Override
    protected void onReloadView() {
        // Returns with the texts unchanged when no site config is stored. The business layout gets
        // its texts even when it is turned off and hidden.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        topNewsLayout.setEmptyText(siteConfig);
        lifeNewsLayout.showMoreText(siteConfig.getTextLifeInfo(), siteConfig.getTextNoData(), siteConfig.getTextViewMore(), siteConfig.getTextInfoCommentNum());
        convenienceToolsLayout.updateTools(siteConfig.getTextConTool(), new String[]{
                siteConfig.getConToolMarket(),
                siteConfig.getConToolHospital(),
                siteConfig.getConToolBusStation(),
                siteConfig.getConToolBookStore(),
                siteConfig.getConToolGym(),
                siteConfig.getConToolServiceHall(),
                siteConfig.getConToolGasStation(),
                siteConfig.getConToolPoliceStation(),
                siteConfig.getConToolPark(),
                siteConfig.getTextAll()});
        cityResoldLayout.setTitles(siteConfig.getTextCityResold(), siteConfig.getTextNoData(), siteConfig.getTextViewMore(), siteConfig.getTextPriceNegotiate());
        yellowBookLayout.setTitles(siteConfig.getTextYellowBook(), siteConfig.getTextNoData(), siteConfig.getTextViewMore());
        estateRecommendLayout.bindSiteConfig(siteConfig);
        jobApplyLayout.applyTextConfig(siteConfig);
        recommendBusinessLayout.setTexts(
                siteConfig.getTextRecommendBusiness(),
                siteConfig.getTextViewMore(),
                siteConfig.getTextNoData(),
                siteConfig.getTextFullView(),
                siteConfig.getTextVideo());
    }
}
