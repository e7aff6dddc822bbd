/*
 * Builds and runs a configurable home screen. It fetches a page structure from HomeDataRepository,
 * turns each component entry into a card view stacked in a ConsecutiveScrollerLayout, and keeps
 * the header, the sticky search bar and the floating buttons in step with scrolling. resetState is
 * the one entry point for a rebuild: it clears the per-build card lists and row state, then calls
 * loadStructure, whose callbacks call rebuildContent and loadHotKeywords. Tab components load
 * their list fragments one at a time through a callback chain (loadTabs, loadTabItem,
 * loadTabFragment, the add*Tab methods and the on*Loaded continuations) before setupPageTab wires
 * up the pager. Lifecycle calls pause and restart every card's flipping and auto-scroll. A preview
 * mode, read from the fragment arguments and stored in AppInfoUtils, skips the city checks and
 * popup counters and shows an exit button.
 */
package cn.calsaza.uikit.ui.customHome;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.callback2.ResultCallback;
import app.core.FragmentHolder;
import app.common.LinkHandler;
import app.data.remote.AppDataRepository;
import app.data.remote.HomeDataRepository;
import app.data.remote.UploadManager;
import app.loadmore.LoadMoreCallback;
import app.resource.AnimIds;
import res.ColorIds;
import app.resource.ViewIds;
import app.ui.dropdown.DropdownMenuPopup;
import app.util.AppInfoUtils;
import app.util.CompressUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainResp;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFloatingBtnInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFloatingBtnsResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.CustomHomeNotificationCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomePageInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomePageTabResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanResp;
import cn.calsaza.nativeui.server.resp.CustomHomePopupWindowResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchBarResp;
import cn.calsaza.nativeui.server.resp.CustomHomeStructureResp;
import cn.calsaza.nativeui.server.resp.CustomHomeTabInfoResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HNUserInfoResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.NewsTypeResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeBindingFragment;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.databinding.FragmentCustomHomeBinding;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.customHome.dialog.CustomHomePopupWindowDialogFragment;
import cn.calsaza.uikit.ui.customHome.widget.CHomeAdvCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeBannerView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeBusinessGroupCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeCommodityGroupCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeCouponCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeFloatingBtnView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeGroupNavView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeMarketingFullCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeMarketingHalfCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeNormalGroupBtnView;
import cn.calsaza.uikit.ui.customHome.widget.CHomePageTabView;
import cn.calsaza.uikit.ui.customHome.widget.CHomePublicAccountCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeRollNotificationCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeSearchBar;
import cn.calsaza.uikit.ui.customHome.widget.CHomeSeparateTitleCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeShowLinkCardView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeTopGroupIconsView;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.widget.pager.NoSlideAutoFitHeightConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.util.FileUtils;

import config.AppEnvironment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import handler.WeakHandler;

import transform.CenterCropTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CustomHomeFragment
        extends BaseHomeBindingFragment<FragmentCustomHomeBinding>
{
    /**
     * Argument key under which newInstance stores the preview flag and onCreate reads it back; it
     * is prefixed with the class's simple name.
     */
    private static final String PREVIEW_MODE_KEY = CustomHomeFragment.class
            .getSimpleName() + ".isDiyHomePreviewMode";
    /**
     * Main-looper handler used only for posted and delayed runnables: the bottom tip, the popup
     * dismissal and the page image binding. Its handleMessage ignores messages.
     */
    private FragmentHandler handler;
    /**
     * Last structure response. It is null after a failed load, and rebuildContent then stops after
     * building the search bar.
     */
    private CustomHomeStructureResp structureResp;
    /**
     * Page-wide settings taken from structureResp and read for background colours, both search
     * bars and the page tabs; null when the structure or its page info is missing.
     */
    private CustomHomePageInfoResp pageInfoResp;
    /**
     * Search-bar settings from structureResp. buildSearchBar falls back to defaults when this is
     * null, and loadHotKeywords skips its request.
     */
    private CustomHomeSearchBarResp searchBarResp;
    /**
     * Inline search bar, rebuilt on every rebuildContent inside contentLayout. The sticky bar in
     * the binding is a separate view that is shown only past scrollThreshold.
     */
    private CHomeSearchBar searchBar;
    /**
     * One popup shared by both search bars. Each dropdown click rebinds it with that bar's menu
     * data and anchors it at the clicked bar.
     */
    private DropdownMenuPopup dropDownHelper;
    /**
     * Banner from the latest swiper component. It lives in the scroller, or in headerContainer
     * when bannerType is 4, and always carries the fixed id bannerViewId.
     */
    private CHomeBannerView bannerView;
    /**
     * Set by the sNav component; loadFuncNav fills it, or hides it, once the navigation list
     * arrives.
     */
    private CHomeGroupNavView navView;
    private CHomePublicAccountCardView publicAccountView;
    /**
     * Tab view of a label component, held only when that label is the last component. Load-more
     * and pagerCurrentIndex work through it; it is null otherwise.
     */
    private CHomePageTabView pageTabView;
    private CHomePageTabView lastPageTabView;
    /**
     * Strip or image placed in headerContainer under a bannerType 4 banner. loadStructure removes
     * it before the next rebuild, because rebuildContent clears only the scroller.
     */
    private ImageView pageBgImage;
    private CHomeTopGroupIconsView topIconsView;
    /**
     * First child of the scroller; it holds the inline search bar and the top icons. For
     * bannerType 4 its height is forced to the banner's height, so later cards start below the
     * banner.
     */
    private LinearLayout contentLayout;
    /**
     * Row currently being filled by addHalfCardToRow; null when no row is open to take a second
     * half card.
     */
    private RelativeLayout rowLayout;
    /**
     * 9 dp spacer centred in the open row. The first half card sits to its start side and the
     * second to its end side.
     */
    private View rowAnchor;
    /**
     * Largest horizontal and top margins, in dp, among the half cards of the open row. They are
     * applied as the row's padding and go back to zero when the row closes.
     */
    private float rowHorizontalMargin;
    private float rowMarginTop;
    /**
     * Scroll offset past which the sticky search bar shows: 44 dp plus the status bar, e.g. 132 +
     * 72 = 204 px at density 3 with a 72 px status bar.
     */
    private int scrollThreshold;
    /**
     * Scroll offset, 100 dp (300 px at density 3), past which the scroll-to-top button may appear.
     * onHiddenChanged uses it too.
     */
    private int floatingBtnThreshold;
    /**
     * Per-build card lists. initView stops their flipping and auto-scroll and initData restarts
     * it; resetState clears the lists before each rebuild.
     */
    private final List<CHomeAdvCardView> advCards = new ArrayList<>();
    private final List<CHomeMarketingFullCardView> fullMarketingCards = new ArrayList<>();
    private final List<CHomeMarketingHalfCardView> halfMarketingCards = new ArrayList<>();
    private final List<CHomeCommodityGroupCardView> commodityGroupCards = new ArrayList<>();
    private final List<CHomeBusinessGroupCardView> businessGroupCards = new ArrayList<>();
    private final List<CHomeRollNotificationCardView> rollNotificationCards = new ArrayList<>();
    // 当前行index,只允许相邻的card加入到同一行
    private int rowIndex = 0;
    //当前行数
    private int rowCount = 0;
    /**
     * Selected page of pageTabView's pager; onLoadMore forwards the load-more request to the
     * fragment at this index.
     */
    private int pagerCurrentIndex = 0;

    /**
     * Shop module URL filled by loadShopUrl. Image search is skipped while it is empty.
     */
    private String shopUrl;
    private HomeDataRepository homeRepo;
    private UploadManager uploadRepo;
    /**
     * Captured in onCreate and used for every view, repository and drawable created later.
     */
    private Context context;
    private AppDataRepository userRepo;
    /**
     * City name shown in the search bars and the domain checked in initListeners. Both are loaded
     * from SiteCityUtils in onCreate.
     */
    private String cityName;
    private String cityDomain;
    /**
     * True when SiteCityUtils reports a single site city. City text is then never set and city
     * events are ignored.
     */
    private boolean cityLocked;
    // 城市选择弹窗
    private boolean cityPickerShown = false;
    // 提示view是否正在执行动画
    private boolean bottomTipAnimating = false;
    // 是否已安排延迟显示提示view
    private boolean bottomTipShown = false;
    /**
     * Read from the arguments in onCreate. In preview mode the city check is skipped, popup limits
     * are ignored, and floating-button clicks show a hint instead of opening links.
     */
    private boolean isPreviewMode = false;
    /**
     * Fixed view id given to every banner view this fragment creates.
     */
    private final int bannerViewId = 999;
    /**
     * Type of the latest swiper banner. It keeps its value across rebuilds, so when loadStructure
     * clears headerContainer it is checking the previous build's type.
     */
    private int bannerType = 1;
    /**
     * Last floating button whose response enables scroll-to-top. It stays hidden until scrolling
     * passes floatingBtnThreshold.
     */
    private CHomeFloatingBtnView scrollTopBtn;
    /**
     * Set when that button's response also enables scroll-to-top on a nav-item click; onHomeShown
     * then scrolls the page to its top.
     */
    private boolean scrollTopClickToTop;
    /**
     * Non-scroll-top floating buttons flagged to hide while scrolling and to reappear 300 ms after
     * scrolling stops.
     */
    private final List<CHomeFloatingBtnView> toggleFloatingBtns = new ArrayList<>();
    /**
     * Running offsets, in px, of the buttons already stacked in each corner. addFloatingBtns
     * zeroes them, and addFloatingBtn adds each placed button's margin and size.
     */
    private int leftTopY = 0;
    private int leftBottomY = 0;
    private int rightTopY = 0;
    private int rightBottomY = 0;

    // 首页弹窗是否弹出
    private boolean popupShown = false;

    /**
     * The arguments carry only the preview flag, under PREVIEW_MODE_KEY.
     */
    public static CustomHomeFragment newInstance(boolean isPreviewMode)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean(PREVIEW_MODE_KEY, isPreviewMode);
        CustomHomeFragment fragment = new CustomHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates with attachToParent false, so the returned root is not yet added to parent.
     */
    @Override
    protected FragmentCustomHomeBinding createBinding(
            @NonNull LayoutInflater container,
            @Nullable ViewGroup parent)
    {
        return FragmentCustomHomeBinding.inflate(container, parent, false);
    }

    /**
     * Pauses every card's flipping, the banners and the group cards through initView, which in
     * this class stops animations rather than building views.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        initView();
    }

    /**
     * Restarts the same animations through initData. Cards exist only after a rebuild has run, so
     * the first resume may find empty lists.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        initData();
    }

    /**
     * Stops the sticky and inline search-bar flippers, the banner and each tracked card; null list
     * entries are skipped. It runs from onPause, so every reference is checked because views may
     * not be built yet.
     */
    @Override
    public void initView()
    {
        if (getBinding() != null) {
            getBinding().stickySearchBar.stopFlipping();
        }
        if (searchBar != null) {
            searchBar.stopFlipping();
        }
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }

        // Roll-notification cards only flip their lines; stopping them keeps timers from running
        // while the page is paused.
        if (!rollNotificationCards.isEmpty()) {
            for (CHomeRollNotificationCardView card : rollNotificationCards) {
                if (card == null) {
                    continue;
                }
                card.stopFlipping();
            }
        }

        if (!advCards.isEmpty()) {
            for (CHomeAdvCardView card : advCards) {
                if (card == null) {
                    continue;
                }
                card.stopBannerAutoScroll();
            }
        }

        // Full marketing cards run both a flipper and an auto-scroll, so both are stopped. Half
        // cards have a main flipper and a subtitle flipper.
        if (!fullMarketingCards.isEmpty()) {
            for (CHomeMarketingFullCardView card : fullMarketingCards) {
                if (card == null) {
                    continue;
                }
                card.stopFlipping();
                card.stopAutoScroll();
            }
        }
        if (!halfMarketingCards.isEmpty()) {
            for (CHomeMarketingHalfCardView card : halfMarketingCards) {
                if (card == null) {
                    continue;
                }
                card.stopMainFlipper();
                card.stopSubtitleFlipper();
            }
        }

        // Commodity and business group cards expose pause methods of their own; what these halt is
        // decided inside each card.
        if (!commodityGroupCards.isEmpty()) {
            for (CHomeCommodityGroupCardView card : commodityGroupCards) {
                if (card == null) {
                    continue;
                }
                card.pauseAll();
            }
        }
        if (!businessGroupCards.isEmpty()) {
            for (CHomeBusinessGroupCardView card : businessGroupCards) {
                if (card == null) {
                    continue;
                }
                card.pause();
            }
        }
    }

    /**
     * Mirror of initView: each start call here matches a stop call there. Adding a new animated
     * card type means updating both methods and the lists cleared in resetState.
     */
    @Override
    public void initData()
    {
        if (getBinding() != null) {
            getBinding().stickySearchBar.startFlipping();
        }
        if (searchBar != null) {
            searchBar.startFlipping();
        }
        if (bannerView != null) {
            bannerView.startAutoScroll();
        }

        if (!rollNotificationCards.isEmpty()) {
            for (CHomeRollNotificationCardView card : rollNotificationCards) {
                if (card == null) {
                    continue;
                }
                card.startFlipping();
            }
        }

        if (!advCards.isEmpty()) {
            for (CHomeAdvCardView card : advCards) {
                if (card == null) {
                    continue;
                }
                card.startBannerAutoScroll();
            }
        }

        if (!fullMarketingCards.isEmpty()) {
            for (CHomeMarketingFullCardView card : fullMarketingCards) {
                if (card == null) {
                    continue;
                }
                card.startFlipping();
                card.startAutoScroll();
            }
        }
        if (!halfMarketingCards.isEmpty()) {
            for (CHomeMarketingHalfCardView card : halfMarketingCards) {
                if (card == null) {
                    continue;
                }
                card.startMainFlipper();
                card.startSubtitleFlipper();
            }
        }

        if (!commodityGroupCards.isEmpty()) {
            for (CHomeCommodityGroupCardView card : commodityGroupCards) {
                if (card == null) {
                    continue;
                }
                card.resumeAll();
            }
        }
        if (!businessGroupCards.isEmpty()) {
            for (CHomeBusinessGroupCardView card : businessGroupCards) {
                if (card == null) {
                    continue;
                }
                card.resume();
            }
        }
    }

    /**
     * Outside preview mode, checks the stored city domain with the server when one is known. If
     * the reply's state is anything but the accepted value, the stored city is wiped and the city
     * picker opens.
     */
    @Override
    public void initListeners()
    {
        if (isPreviewMode) {
            return;
        }
        if (cityDomain != null && !TextUtils.isEmpty(cityDomain)) {
            userRepo.fetchJsonData(
                    cityDomain,
                    new app.callback.ResultCallback<JsonObject, ApiError>()
                    {
                        @Override
                        public void onSuccess(JsonObject response)
                        {
                            // Reads the integer field state of the reply; only the value 100 keeps
                            // the stored city.
                            if (response.get("state").getAsInt() == 100) {
                                //验证通过
                                return;
                            }
                            // 验证不通过,清空城市数据
                            cityName = "";
                            cityDomain = "";
                            SiteCityUtils.setCityName(context, cityName);
                            SiteCityUtils.setCityId(context, "");
                            SiteCityUtils.setDomain(context, cityDomain);
                            // cityPickerShown stops a second failed check, or onCreate, from
                            // opening the picker again until onSelectCity clears it.
                            if (!cityPickerShown) {
                                cityPickerShown = true;
                                if (getActivity() != null) {
                                    CitySelectActivity.launchFromFragment(
                                            CustomHomeFragment.this,
                                            false
                                    );
                                }
                            }
                        }

                        @Override
                        public void onFail(ApiError info)
                        {
                            // A failed check only logs, and the stored city stays in use.
                            Logger.i(String.format(Locale.CHINA,
                                    "verify current city domain failed, " +
                                            "errCode:%s  errMsg:%s",
                                    info.getCode(),
                                    info.getMessage()
                            ));
                        }
                    }
            );
        }
    }

    /**
     * One-time setup after the view exists: the preview exit button, the scroll listener, the
     * sticky bar (hidden and transparent until scrollThreshold), the shared dropdown and the
     * refresh and load-more listener.
     */
    private void initViews()
    {
        if (isPreviewMode) {
            getBinding().previewExitView.setVisibility(View.VISIBLE);
            // The preview exit button gets a half-transparent black rounded background. Its click
            // clears preview mode and finishes the activity.
            getBinding().previewExitView.setBackground(DrawableUtils.createColorDrawable(
                    context,
                    "#80000000",
                         0.0f,
                         "",
                         15.0f
            ));
            getBinding().previewExitView.setOnClickListener(this::onCloseClicked);
        } else {
            getBinding().previewExitView.setVisibility(View.GONE);
        }

        // Every scroll change goes through onScrollChanged, which moves the header, toggles the
        // sticky bar and drives the floating buttons and the preview tip.
        getBinding().scrollerLayout.setOnVerticalScrollChangeListener(this::onScrollChanged);

        getBinding().stickySearchBar.setAlpha(0f);
        getBinding().stickySearchBar.setVisibility(View.GONE);
        getBinding().stickySearchBar.setPossessFragment(this);
        getBinding().stickySearchBar.setOnClickDropDownMenuListener(this::onDropDownMenuClick);
        // City text is shown only when the site is not locked to one city and a name is known.
        if (!cityLocked && !TextUtils.isEmpty(cityName)) {
            getBinding().stickySearchBar.setCityText(cityName);
        }
        dropDownHelper = new DropdownMenuPopup(context);
        dropDownHelper.setFragment(this);

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(
                new OnRefreshLoadMoreListener()
                {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
                    {
                        // Load-more works only for the last label component's pager. With no such
                        // tab view, or no pages, the request is dropped.
                        if (pageTabView == null) {
                            return;
                        }
                        List<FragmentHolder> holders = pageTabView.getPagerFragmentList();
                        if (holders == null || holders.isEmpty()) {
                            return;
                        }
                        // pagerCurrentIndex is kept up to date by onPageSelected. Each page
                        // fragment is cast to LoadMoreCallback, so every fragment placed in a
                        // holder must implement it.
                        FragmentHolder holder = holders.get(pagerCurrentIndex);
                        if (holder == null || holder.getFragment() == null) {
                            return;
                        }
                        LoadMoreCallback callback = (LoadMoreCallback) holder.getFragment();
                        callback.requestMore();
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout)
                    {
                        // Pull-to-refresh rebuilds the whole page through resetState and clears
                        // the no-more-data flag. The refresh indicator closes at once, not when
                        // loading ends.
                        resetState();
                        refreshLayout.setNoMoreData(false);
                        refreshLayout.finishRefresh();
                    }
                }
        );
    }

    @Override
    protected void onReloadView()
    {
        super.onReloadView();
    }

    /**
     * Fetches the shop module URL and rebuilds the page; onViewCreated runs this after initViews.
     */
    @Override
    protected void onReloadData()
    {
        super.onReloadData();
        loadShopUrl();
        resetState();
    }

    /**
     * Handles two request codes: 997 returns a scan result string, and 995 returns a captured
     * image path to search with.
     */
    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
                                )
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码回调
        if (requestCode == 997) {
            if (data == null || data.getExtras() == null) {
                return;
            }

            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // A barcode is appended, as is, as the code parameter of the shop barcode-search
            // request under the environment's base URL. Any other result opens only when it
            // contains http.
            if (data.getBooleanExtra("isBarCode", false)) {
                openUrl(
                        AppEnvironment.getInstance().getBaseUrl() +
                                "/include/ajax.php?service=shop" +
                                "&action=barcodeSearch&type=redirect&code=" +
                                result
                );
            } else {
                if (result.contains("http")) {
                    openUrl(result);
                }
            }
        } else if (requestCode == 995) {
            // Only a successful result with data continues. The loading view then stays visible
            // until the upload, the search or a failure hides it.
            if (Activity.RESULT_OK != resultCode || data == null) {
                return;
            }

            if (getBinding() != null) {
                getBinding().loadingView.setVisibility(View.VISIBLE);//显示加载动画
            }
            // 处理返回数据
            String imageFile = data.getStringExtra(CustomHomeCaptureChooseActivity.EXTRA_MALL_IMAGE_PATH);
            handleCapturedImage(imageFile);
        }
    }

    /**
     * Sets up state before any view exists: the preview flag (also stored in AppInfoUtils until
     * onDestroy), the repositories, the handler, the scroll thresholds and the stored city.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle bundle = getArguments();
        isPreviewMode = bundle != null &&
                bundle.getBoolean(PREVIEW_MODE_KEY, false);
        AppInfoUtils.setDiyHomePreviewMode(context, isPreviewMode);
        homeRepo = new HomeDataRepository(context);
        userRepo = new AppDataRepository(context);
        uploadRepo = new UploadManager(context);
        handler = new FragmentHandler(Looper.getMainLooper(), this);
        scrollThreshold = DensityUtil.dpToPx(
                context,
                44f
        ) + getStatusBarHeight();
        floatingBtnThreshold = DensityUtil.dpToPx(
                context,
                100f
        );
        // City fields come from SiteCityUtils. With no stored name, a city is fetched or picked
        // before the page can show one.
        cityLocked = SiteCityUtils.isSingleSiteCity(context);
        cityName = SiteCityUtils.getCityName(context);
        cityDomain = SiteCityUtils.getDomain(context);
        if (TextUtils.isEmpty(cityName) && !cityPickerShown) {
            // With both location permissions, the activity resolves the city and reports back
            // through onCitySelected. Without them, the picker opens and cityPickerShown blocks a
            // second launch.
            if (PermissionUtils.hasSelfPermissions(
                    context,
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
            ) && getActivity() != null) {
                ((BaseActivity) getActivity()).loadSiteCity(this::onCitySelected);
            } else {
                cityPickerShown = true;
                CitySelectActivity.launchFromFragment(this, false);
            }
        }
    }

    /**
     * Clears the preview flag set in onCreate, so AppInfoUtils no longer reports preview mode once
     * this fragment is gone.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AppInfoUtils.setDiyHomePreviewMode(context, false);
    }

    /**
     * Stops any fling when the fragment is hidden, then walks the floating buttons in the
     * HomeActivity container. Hiding clears each button's waiting flag and animates it out.
     * Showing brings back normal buttons, and brings back a scroll-top button only if the page is
     * scrolled past floatingBtnThreshold.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (getBinding() != null && hidden) {
            getBinding().scrollerLayout.stopScroll();
        }

        if (!(getActivity() instanceof HomeActivity)) {
            return;
        }
        ViewGroup container =
                ((HomeActivity) getActivity()).getFragmentContainer();
        if (container == null) {
            return;
        }
        // Walks the children from last to first; only CHomeFloatingBtnView children are touched.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View view = container.getChildAt(i);
            if (view == null || !(view instanceof CHomeFloatingBtnView)) {
                continue;
            }

            CHomeFloatingBtnView childView = (CHomeFloatingBtnView) view;
            if (hidden) {
                childView.setWaitingShow(false);
                hideFloatingBtn(childView);
                continue;
            }

            if (childView.isScrollTopEnabled()) {
                if (getBinding().scrollerLayout.getScrollY() > floatingBtnThreshold) {
                    childView.setWaitingShow(false);
                    showFloatingBtn(childView);
                } else {
                    childView.setWaitingShow(false);
                    hideFloatingBtn(childView);
                }
            } else {
                childView.setWaitingShow(false);
                showFloatingBtn(childView);
            }
        }
    }

    /**
     * Jumps, without animation, back to the first child when the page is not at its top, leaving
     * the page at its top. onSelectCity calls this before rebuilding.
     */
    @Override
    public void onHomeHidden()
    {
        super.onHomeHidden();

        //滚动到置顶状态
        if (getBinding() != null &&
                !getBinding().scrollerLayout.isScrollTop() &&
                getBinding().scrollerLayout.getChildCount() > 0) {
            getBinding().scrollerLayout.scrollToChild(
                    getBinding().scrollerLayout.getChildAt(0)
                                            );
        }
    }

    /**
     * Smoothly scrolls to the top, and only when a scroll-top floating button has set
     * scrollTopClickToTop.
     */
    @Override
    public void onHomeShown()
    {
        super.onHomeShown();
        if (!scrollTopClickToTop) {
            return;
        }
        if (getBinding() != null && getBinding().scrollerLayout.getChildCount() > 0) {
            if (!getBinding().scrollerLayout.isScrollTop()) {
                getBinding().scrollerLayout.smoothScrollToChild(getBinding().scrollerLayout.getChildAt(0));
            }
        }
    }

    /**
     * Forced reload: resets the scroll position and the sticky bar, creates new repositories,
     * rebuilds through resetState and then calls onReloadView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event)
    {
        if (getBinding() != null) {
            getBinding().scrollerLayout.scrollTo(0, 0);
            getBinding().stickySearchBar.setAlpha(0.0f);
            getBinding().stickySearchBar.setVisibility(View.GONE);
        }
        userRepo = new AppDataRepository(context);
        homeRepo = new HomeDataRepository(context);
        resetState();
        onReloadView();
    }

    /**
     * Applies a city chosen elsewhere. Events are ignored when there is no view, when the city is
     * locked, or when the event is flagged as a separate selection. Otherwise the page first jumps
     * to its top and cityPickerShown is cleared. A null city or the current name stops there. Any
     * other city is stored, both bars are relabelled, the repositories are recreated and the page
     * is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event)
    {
        if (getBinding() == null) {
            return;
        }

        if (cityLocked) {
            return;
        }

        if (event.isSeparateCitySelect()) {
            return;
        }

        onHomeHidden();

        cityPickerShown = false;
        SiteCityResp siteCity = event.getSiteCity();
        if (siteCity == null) {
            return;
        }
        if (!TextUtils.isEmpty(cityName) &&
                cityName.equals(siteCity.getChineseName())) {
            return;
        }

        cityName = siteCity.getChineseName();
        cityDomain = siteCity.getDomain();
        SiteCityUtils.setCityName(context, siteCity.getChineseName());
        SiteCityUtils.setCityId(context, siteCity.getCityId());
        SiteCityUtils.setDomain(context, siteCity.getDomain());
        if (getBinding() != null) {
            getBinding().stickySearchBar.setCityText(siteCity.getChineseName());
        }
        if (searchBar != null) {
            searchBar.setCityText(siteCity.getChineseName());
        }

        userRepo = new AppDataRepository(context);
        homeRepo = new HomeDataRepository(context);
        resetState();
    }

    /**
     * Order matters: initViews sets the listeners and the dropdown before onReloadData starts the
     * structure load, whose callback builds content into the binding.
     */
    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
                             )
    {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        onReloadView();
        onReloadData();
    }

    /**
     * Called by a half card's data listener. A card with data makes its row visible at once. An
     * empty card leaves the decision to updateRowVisibility, which hides the row only when every
     * card in it is empty. The QiangGou, MiaoSha and PinTuan handlers below follow the same rule.
     */
    private void onKanjiaCardChanged(
            CHomeMarketingHalfCardView card,
            boolean isEmpty,
            int parentIndex
                                    )
    {
        if (isEmpty) {
            updateRowVisibility(parentIndex, card);
            return;
        }

        RelativeLayout relativeLayout = (RelativeLayout) card.getParent();
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as onKanjiaCardChanged, for QiangGou half cards.
     */
    private void onQiangGouCardChanged(
            CHomeMarketingHalfCardView card,
            boolean isEmpty,
            int parentIndex
                                      )
    {
        if (isEmpty) {
            updateRowVisibility(parentIndex, card);
            return;
        }

        RelativeLayout relativeLayout = (RelativeLayout) card.getParent();
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as onKanjiaCardChanged, for MiaoSha half cards.
     */
    private void onMiaoShaCardChanged(
            CHomeMarketingHalfCardView card,
            boolean isEmpty,
            int parentIndex
                                     )
    {
        if (isEmpty) {
            updateRowVisibility(parentIndex, card);
            return;
        }

        RelativeLayout relativeLayout = (RelativeLayout) card.getParent();
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as onKanjiaCardChanged, for PinTuan half cards.
     */
    private void onPinTuanCardChanged(
            CHomeMarketingHalfCardView card,
            boolean isEmpty,
            int parentIndex
                                     )
    {
        if (isEmpty) {
            updateRowVisibility(parentIndex, card);
            return;
        }

        RelativeLayout relativeLayout = (RelativeLayout) card.getParent();
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the holders once the whole tab chain has finished. With no holders, both the tab
     * view and the pager are hidden. Otherwise the pager gets an id, a page listener, an adapter
     * that keeps all pages alive, and its default page. The tab strip is then filled, or only a
     * titled header when tab items are hidden.
     */
    private void setupPageTab(
            final CHomePageTabView tabView,
            final NoSlideAutoFitHeightConsecutivePager pager,
            int id,
            final CustomHomePageTabResp tabItem,
            final List<CustomHomeTabInfoResp> childTabTypes,
            final List<FragmentHolder> holders
                             )
    {
        if (holders == null || holders.isEmpty()) {
            tabView.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            return;
        }

        // id is the scroller's child count at the moment this label was added, so each label's
        // pager in one build gets a different id.
        pager.setId(id);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(
                    int position,
                    float positionOffset,
                    int positionOffsetPixels
                                      )
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Only the last label's pager updates pagerCurrentIndex, which onLoadMore reads.
                if (tabView == pageTabView) {
                    pagerCurrentIndex = position;
                }
                List<FragmentHolder> holders = tabView.getPagerFragmentList();
                if (holders == null || holders.isEmpty()) {
                    return;
                }
                FragmentHolder holder = holders.get(position);
                if (holder == null || holder.getFragment() == null) {
                    return;
                }
                LoadMoreCallback callback =
                        (LoadMoreCallback) holder.getFragment();
                // A page whose holder is still enabled has not been set up yet, so it is disabled
                // and set up now, on its first selection. A page already set up instead makes the
                // footer's no-more-data state match its own canLoadMore.
                if (holder.getEnabled()) {
                    holder.setEnabled(false);
                    BaseTabBindingFragment f = (BaseTabBindingFragment) holder.getFragment();
                    f.setupView(f.getView());
                } else {
                    if (getBinding() == null) {
                        return;
                    }
                    if (callback.canLoadMore()) {
                        getBinding().loadingFooter.setNoMoreData(false);
                        getBinding().refreshLayout.setNoMoreData(false);
                    } else {
                        getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        NoTitleFragmentPagerAdapter adapter =
                new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        adapter.setItems(holders);
        // The offscreen limit equals the page count, e.g. 4 pages keep all 4 fragments retained
        // while switching.
        if (!holders.isEmpty()) {
            pager.setOffscreenPageLimit(holders.size());
        }
        // A non-negative default index, set by onTabLoaded for the selected holder, is shown
        // without animation.
        if (tabView.getDefaultPageIndex() >= 0) {
            pager.setCurrentItem(tabView.getDefaultPageIndex(), false);
        }


        tabView.setPagerFragmentList(holders);
        // With visible tab items and no default page, the first entry is marked selected before
        // the strip is drawn. Tab clicks move the pager through setPagerItem.
        if (tabItem.isShowTabItem()) {
            if (tabView.getDefaultPageIndex() < 0) {
                childTabTypes.get(0).setSelected(true);
            }
            tabView.updatePageTabs(tabItem, childTabTypes, pageInfoResp);

            tabView.setOnPageTabSelectListener(index -> setPagerItem(pager, index));
        } else {
            tabView.updateTitleMore(tabItem);
        }

        // 没有默认页时选中第一页
        if (tabView.getDefaultPageIndex() < 0) {
            // Page 0 becomes the default and, if still enabled, is set up here, because no
            // selection event fires for the page a pager starts on.
            FragmentHolder holder = holders.get(0);
            if (holder == null || holder.getFragment() == null) {
                return;
            }
            tabView.setDefaultPageIndex(0);
            if (holder.getEnabled()) {
                holder.setEnabled(false);
                BaseTabBindingFragment f =
                        (BaseTabBindingFragment) holder.getFragment();
                f.setupView(f.getView());
            }
        }
    }

    /**
     * Third step of the popup check. A false count result stops here. Otherwise login is required
     * only when needLogin is set, and the user-type check follows. Example: needLogin false, type
     * 0 and no logged-in user gives true.
     */
    private void checkLoginCondition(
            boolean needLogin,
            ResultCallback<Boolean> callback,
            int type,
            Boolean allowed
                                    )
    {
        if (!allowed) {
            callback.onResult(false);
            return;
        }

        String userId = UserSessionManager.getCurrentUserId(context);
        if (!needLogin) {
            checkUserType(
                    type,
                    userId,
                    callback
            );
        } else {
            // 需要登录但未登录时直接判定失败
            if (TextUtils.isEmpty(userId)) {
                callback.onResult(false);
            } else {
                checkUserType(
                        type,
                        userId,
                        callback
                );
            }
        }
    }

    /**
     * Types 1 to 3 need a logged-in user whose fetched info matches that type; any other type
     * passes without a request. A failed or null fetch gives false.
     */
    private void checkUserType(
            int type,
            String userId,
            ResultCallback<Boolean> callback)
    {
        // 0不限
        if (type != 1 && type != 2 && type != 3) {
            callback.onResult(true);
        } else {
            if (TextUtils.isEmpty(userId)) {
                callback.onResult(false);
            } else {
                userRepo.getUserInfo(
                        userId,
                        new app.callback.ResultCallback<HNUserInfoResp, ApiError>()
                        {
                            @Override
                            public void onSuccess(HNUserInfoResp resp)
                            {
                                if (resp == null) {
                                    callback.onResult(false);
                                    return;
                                }
                                switch (type) {
                                    case 1:
                                        // 个人用户
                                        callback.onResult(resp.isPersonalUser());
                                        break;
                                    case 2:
                                        // 企业用户
                                        callback.onResult(resp.isEnterpriseUser());
                                        break;
                                    case 3:
                                        // 会员用户
                                        callback.onResult(resp.isVipUser());
                                        break;
                                }
                            }

                            @Override
                            public void onFail(ApiError resp)
                            {
                                callback.onResult(false);
                            }
                        }
                                    );
            }
        }
    }

    /**
     * Hides the row holding view only when every tracked half card with the same parentIndex shows
     * its empty state. Example: row 2 holds cards A and B. If A is empty but B shows data, the row
     * stays visible; if both are empty, it is hidden.
     */
    private void updateRowVisibility(
            int parentIndex,
            CHomeMarketingHalfCardView view
                                    )
    {
        if (view == null) {
            return;
        }

        if (halfMarketingCards == null || halfMarketingCards.isEmpty()) {
            return;
        }

        RelativeLayout relativeLayout = (RelativeLayout) view.getParent();

        boolean shouldGone = true;
        for (CHomeMarketingHalfCardView card : halfMarketingCards) {
            if (card == null || card.getParentIndex() != parentIndex) {
                continue;
            }

            shouldGone = shouldGone && card.isShowingEmpty();
        }

        if (shouldGone) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the image-search flow for the path from request 995. The compress callback receives
     * both paths, so the original can be used if compression returns none.
     */
    private void handleCapturedImage(String imageFile)
    {
        // 先压缩图片,再上传
        CompressUtils.compressImageFile(
                context,
                imageFile,
                compressedFile -> uploadSearchImage(imageFile, compressedFile)
                                   );
    }

    private void uploadSearchImage(String imageFile, String compressedFile)
    {
        // Reads the compressed file when a path came back, or the original otherwise. Unreadable
        // bytes end the flow and hide the loading view.
        byte[] smallImageByte = FileUtils.readBytes(
                !TextUtils.isEmpty(compressedFile) ? compressedFile : imageFile);

        if (smallImageByte == null) {
            if (getBinding() != null) {
                getBinding().loadingView.setVisibility(View.GONE);
            }
            Logger.i("upload search image path is null");
            return;
        }

        uploadRepo.uploadShopAtlas(
                smallImageByte,
                new app.callback.ResultCallback<UploadResp, ApiError>()
                {
                    @Override
                    public void onSuccess(UploadResp resp)
                    {
                        // The uploaded image's URL feeds the shop image-search page;
                        // openImageSearch hides the loading view on every path.
                        openImageSearch(resp.getUrl());
                    }

                    @Override
                    public void onFail(ApiError resp)
                    {
                        if (getBinding() != null) {
                            getBinding().loadingView.setVisibility(View.GONE);
                        }
                        Toast.makeText(context,
                                resp.getMessage(),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
                                  );
    }

    /**
     * Needs both the uploaded URL and shopUrl, which loadShopUrl fills asynchronously. If either
     * is empty, the search is dropped without a message. The URL is appended as the image
     * parameter of the search page.
     */
    private void openImageSearch(@Nullable String url)
    {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(shopUrl)) {
            if (getBinding() != null) {
                getBinding().loadingView.setVisibility(View.GONE);
            }
            return;
        }

        openUrl(shopUrl + "/search_image.html?image=" + url);
        if (getBinding() != null) {
            getBinding().loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the page structure, in its preview version when in preview mode. Success and failure
     * take the same steps with different data: store the result (null on failure), reset rowCount,
     * recolour the root, rebind the sticky bar, clear any header banner, then call rebuildContent
     * and loadHotKeywords.
     */
    private void loadStructure()
    {
        homeRepo.loadSitePageStructure(
                isPreviewMode,
                new app.callback.ResultCallback<CustomHomeStructureResp, ApiError>()
                {
                    @Override
                    public void onSuccess(CustomHomeStructureResp response)
                    {
                        structureResp = response;
                        searchBarResp = structureResp == null ? null :
                                structureResp.getSearchBarInfo();
                        pageInfoResp = structureResp == null ? null :
                                structureResp.getPageInfo();
                        // rowCount restarts so the rows of the new build are numbered from 1.
                        rowCount = 0;

                        if (getBinding() == null) {
                            return;
                        }
                        // The page colour falls back to #f5f5f7 when the page info or its colour
                        // is missing.
                        String pageBgColor = pageInfoResp != null && !TextUtils.isEmpty(
                                pageInfoResp.getPageBgColor()) ?
                                pageInfoResp.getPageBgColor() : "#f5f5f7";
                        getBinding().rootLayout.setBackgroundColor(Color.parseColor(pageBgColor));

                        getBinding().stickySearchBar.bind(
                                searchBarResp,
                                pageInfoResp,
                                getStatusBarHeight()
                                        );
                        getBinding().stickySearchBar.setAlpha(0.0f);
                        getBinding().stickySearchBar.setVisibility(View.GONE);
                        // A type-4 banner and its background piece live in headerContainer, which
                        // rebuildContent does not clear, so they are removed here. bannerType
                        // still holds the previous build's value at this point.
                        if (bannerType == 4) {
                            if (bannerView != null) {
                                getBinding().headerContainer.removeView(bannerView);
                                getBinding().headerContainer.removeViewInLayout(bannerView);
                            }
                            if (pageBgImage != null) {
                                getBinding().headerContainer.removeView(pageBgImage);
                                getBinding().headerContainer.removeViewInLayout(pageBgImage);
                            }
                        }
                        // Runs after the sticky bar is bound. loadHotKeywords comes next because
                        // it reads searchBarResp and fills the new inline searchBar.
                        rebuildContent();
                        loadHotKeywords();
                    }

                    @Override
                    public void onFail(ApiError resp)
                    {
                        structureResp = null;
                        searchBarResp = null;
                        pageInfoResp = null;
                        rowCount = 0;
                        if (getBinding() == null) {
                            return;
                        }
                        // On failure the root falls back to the theme's page background colour,
                        // and the sticky bar is bound with no settings.
                        getBinding().rootLayout
                                .setBackgroundColor(DrawableUtils.getColor(context,
                                                                    ColorIds.pageBackground
                                                                        )
                                                   );
                        getBinding().stickySearchBar.bind(
                                null,
                                null,
                                getStatusBarHeight()
                                        );
                        getBinding().stickySearchBar.setAlpha(0.0f);
                        getBinding().stickySearchBar.setVisibility(View.GONE);
                        if (bannerType == 4) {
                            if (bannerView != null) {
                                getBinding().headerContainer.removeView(bannerView);
                                getBinding().headerContainer.removeViewInLayout(bannerView);
                            }
                            if (pageBgImage != null) {
                                getBinding().headerContainer.removeView(pageBgImage);
                                getBinding().headerContainer.removeViewInLayout(pageBgImage);
                            }
                        }
                        rebuildContent();
                        loadHotKeywords();
                    }
                }
                             );
    }

    /**
     * Fills the nav view created by the sNav component; an empty or failed reply hides it. The
     * binding check drops replies that arrive after the view is gone.
     */
    private void loadFuncNav()
    {
        userRepo.getFuncNavigation(
                new app.callback.ResultCallback<List<FuncResp>, ApiError>()
                {
                    @Override
                    public void onSuccess(List<FuncResp> response)
                    {
                        if (getBinding() == null) {
                            return;
                        }

                        if (response == null || response.isEmpty()) {
                            if (navView != null) {
                                navView.setVisibility(View.GONE);
                            }
                            return;
                        }

                        if (navView != null) {
                            navView.setData(response);
                            navView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(ApiError resp)
                    {
                        if (getBinding() == null) {
                            return;
                        }

                        if (navView != null) {
                            navView.setVisibility(View.GONE);
                        }
                    }
                }
                                          );
    }

    /**
     * Requests hot searches only when the search bar's shown widget ids include 3 and hot keywords
     * are switched on. A failure passes null to the bar.
     */
    private void loadHotKeywords()
    {
        String widgetIds = searchBarResp == null ? "" :
                searchBarResp.getShowWidgetIds();
        if (TextUtils.isEmpty(widgetIds) ||
                !widgetIds.contains(
                        String.valueOf(3))
        ) {
            return;
        }
        if (searchBarResp == null || !searchBarResp.isShowHotKeywords()) {
            return;
        }

        homeRepo.loadHotSearches(
                new app.callback.ResultCallback<List<HotSearchResp>, ApiError>()
                {
                    @Override
                    public void onSuccess(List<HotSearchResp> response)
                    {
                        if (searchBar == null) {
                            return;
                        }
                        searchBar.setHotSearchData(response);
                    }

                    @Override
                    public void onFail(ApiError resp)
                    {
                        if (searchBar == null) {
                            return;
                        }
                        searchBar.setHotSearchData(null);
                    }
                }
                               );
    }

    /**
     * Stores the shop module URL used by image search; a failure leaves shopUrl as it was.
     */
    private void loadShopUrl()
    {
        userRepo.getModuleUrl(
                "shop",
                new app.callback.ResultCallback<String, ApiError>()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                        shopUrl = response;
                    }

                    @Override
                    public void onFail(ApiError resp)
                    {

                    }
                }
                             );
    }

    /**
     * Entry point of the tab chain. An empty list reports an empty holder list at once. Otherwise
     * index, shared by every continuation, walks tabList one entry at a time, and each step starts
     * only after the previous fragment check has called back.
     */
    private void loadTabs(
            final CHomePageTabView tabView,
            final int depth,
            final boolean isAssociate,
            final List<CustomHomeTabInfoResp> tabList,
            final List<CustomHomeTabInfoResp> childTabTypes,
            final ResultCallback<List<FragmentHolder>> callback
                         )
    {
        final List<FragmentHolder> holders = new ArrayList<>();
        if (tabList == null || tabList.isEmpty()) {
            callback.onResult(holders);
            return;
        }
        AtomicInteger index = new AtomicInteger();
        loadTabItem(
                tabView,
                depth,
                isAssociate,
                index,
                tabList,
                childTabTypes,
                holders,
                callback
                   );
    }

    /**
     * Handles the tab at index.get(). Type 1 loads one fragment; type 2 loads its child tabs
     * through loadChildTabs; type 3 is only recorded in childTabTypes before the chain moves on.
     * After the last tab, the chain passes holders to callback.
     */
    private void loadTabItem(
            final CHomePageTabView tabView,
            final int depth,
            final boolean isAssociate,
            final AtomicInteger index,
            final List<CustomHomeTabInfoResp> tabList,
            final List<CustomHomeTabInfoResp> childTabTypes,
            final List<FragmentHolder> holders,
            final ResultCallback<List<FragmentHolder>> callback
                            )
    {

        // canLoadMore is true only for the first visibleNum holders: the first three for the last
        // label, only the first for any other label. Example: with 2 holders already loaded, the
        // last label's next tab gets true and the one after it gets false.
        int visibleNum = isAssociate ? 3 : 1;
        boolean canLoadMore = holders.size() < visibleNum;

        CustomHomeTabInfoResp tab = tabList.get(index.get());
        if (tab == null) {
            return;
        }

        CustomHomeListResp listDataConfig = tab.getListDataConfig();
        CustomHomeListDataConfigResp dataConfig = listDataConfig == null ?
                null : listDataConfig.getDataObj();
        int type = tab.getTypeValue();

        switch (type) {
            case 1: {
                // The fragment index encodes position as depth * 100 + tab index * 10, e.g. depth
                // 3 and tab 1 give 310. Group -1 marks a top-level tab.
                loadTabFragment(tab,
                                listDataConfig,
                                dataConfig,
                                -1,
                                depth * 100 + index.get() * 10,
                                isAssociate,
                                canLoadMore,
                                holder -> this.onTabLoaded(
                                        tabView,
                                        holders,
                                        childTabTypes,
                                        tab,
                                        index,
                                        tabList,
                                        depth,
                                        isAssociate,
                                        callback,
                                        holder
                                                          )
                               );
                break;
            }
            case 2: {
                // childTabList collects only the child entries whose fragments loaded;
                // onChildTabListLoaded swaps it in as the tab's child list.
                final List<CustomHomeTabInfoResp.ChildListResp> childTabList = new ArrayList<>();
                List<CustomHomeTabInfoResp.ChildListResp> list =
                        tab.getChildTabList();
                if (list == null || list.isEmpty()) {
                    break;
                }
                AtomicInteger childTabIndex = new AtomicInteger();
                loadChildTabs(
                        tabView,
                        depth,
                        isAssociate,
                        index,
                        childTabIndex,
                        tab,
                        list,
                        childTabList,
                        holders,
                        childHolders -> this.onChildTabListLoaded(
                                childTabList,
                                tab,
                                childTabTypes,
                                index,
                                tabList,
                                tabView,
                                depth,
                                isAssociate,
                                holders,
                                callback,
                                childHolders
                                                            )
                             );
                break;
            }
            case 3: {
                // Type 3 adds an entry to childTabTypes without a holder, so the two lists can
                // differ in length.
                childTabTypes.add(tab);
                index.getAndAdd(1);
                if (index.get() < tabList.size()) {
                    loadTabItem(
                            tabView,
                            depth,
                            isAssociate,
                            index,
                            tabList,
                            childTabTypes,
                            holders,
                            callback
                               );
                } else {
                    callback.onResult(holders);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Loads child childIndex of a type-2 tab the same way loadTabItem loads a top-level tab. Its
     * fragment goes into the shared holders list, so child pages sit flat in the same pager. The
     * childTabTypes parameter here is the tab's childTabList, not the top-level list.
     */
    private void loadChildTabs(
            final CHomePageTabView tabView,
            final int depth,
            final boolean isAssociate,
            final AtomicInteger index,
            final AtomicInteger childIndex,
            final CustomHomeTabInfoResp tab,
            final List<CustomHomeTabInfoResp.ChildListResp> list,
            final List<CustomHomeTabInfoResp.ChildListResp> childTabTypes,
            final List<FragmentHolder> holders,
            final ResultCallback<List<FragmentHolder>> callback
                              )
    {

        CustomHomeTabInfoResp.ChildListResp child =
                list.get(childIndex.get());
        if (child == null) {
            return;
        }
        CustomHomeListResp listDataConfig = child.getListResp();
        if (listDataConfig == null) {
            return;
        }
        CustomHomeListDataConfigResp dataConfig = listDataConfig.getDataObj();
        // The child index is added to the fragment index: depth 3, tab 1, child 2 gives 312.
        // childIndex is passed as group, so only child 0 can still count as selected.
        int visibleNum = isAssociate ? 3 : 1;
        boolean canLoadMore = holders.size() < visibleNum;
        loadTabFragment(
                tab,
                listDataConfig,
                dataConfig,
                childIndex.get(),
                depth * 100 +
                        index.get() * 10 +
                        childIndex.get(),
                isAssociate,
                canLoadMore,
                holder -> this.onChildTabLoaded(
                        tabView,
                        holders,
                        childTabTypes,
                        child,
                        childIndex,
                        list,
                        depth,
                        isAssociate,
                        index,
                        tab,
                        callback,
                        holder
                                               )
               );
    }

    /**
     * Rebuilds the scroller from structureResp. It clears the scroller and the top background
     * views, adds a new contentLayout with the inline search bar, then adds one view per component
     * in list order. Floating buttons from all hover-type components are added together after the
     * loop, and a 30 dp Space ends the list. Without a structure or components, only the search
     * bar is built.
     */
    private void rebuildContent()
    {
        if (getBinding() == null) {
            return;
        }
        getBinding().scrollerLayout.removeAllViews();

        getBinding().topBgImage.setImageDrawable(null);
        getBinding().topBgImage.setBackground(null);
        getBinding().flatBgImage.setImageDrawable(null);
        getBinding().flatBgImage.setBackground(null);
        getBinding().gradientMaskView.setBackground(null);

        // contentLayout is always the first scroller child, so scrolling to child 0 means
        // scrolling to the top.
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        getBinding().scrollerLayout.addView(
                contentLayout,
                new ConsecutiveScrollerLayout.LayoutParams(
                        ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                        ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                )
                              );

        // buildSearchBar runs before the structure check, so a failed load still gets an inline
        // bar sized from defaults.
        buildSearchBar();

        if (structureResp == null) {
            return;
        }

        List<CustomHomeStructureResp.HomeComponentInfo> infoList =
                structureResp.getComponentList();
        if (infoList == null || infoList.isEmpty()) {
            return;
        }

        // the floating buttons of every hoverBtns/hotzone/newgift/invite component, added together after the loop
        List<CustomHomeFloatingBtnInfoResp> floatingBtns = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            CustomHomeStructureResp.HomeComponentInfo info = infoList.get(i);
            if (info == null) {
                continue;
            }
            // Unknown type names fall to default and add nothing. Each case either adds a view,
            // feeds a shared list, or starts a load.
            switch (info.getTypename()) {
                case "btns": {
                    CHomeNormalGroupBtnView groupView =
                            new CHomeNormalGroupBtnView(context);
                    groupView.setPossessFragment(this);
                    getBinding().scrollerLayout.addView(
                            groupView,
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                            )
                                          );
                    groupView.bind(info.getCustomHomeNormalBtnNavCardResp());
                    break;
                }
                case "topBtns": {
                    // Top icons go into contentLayout beside the search bar rather than into the
                    // scroller.
                    topIconsView = new CHomeTopGroupIconsView(context);
                    topIconsView.setPossessFragment(this);
                    contentLayout.addView(
                            topIconsView,
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                            )
                                         );
                    topIconsView.setGroupData(info.getCustomHomeTopBtnGroupResp());
                    break;
                }
                case "swiper": {
                    CustomHomeBannerCardResp resp =
                            info.getCustomHomeBannerCardResp();
                    if (resp == null) {
                        break;
                    }
                    // A later swiper component replaces bannerView, and only the latest banner is
                    // paused and resumed.
                    bannerView = new CHomeBannerView(context);
                    bannerView.setId(bannerViewId);
                    bannerView.setPossessActivity((BaseActivity) getActivity());
                    // cardHeight holds the banner's corner radius in px, not a height. It sizes
                    // the rounded strip or the image corners under a type-4 banner.
                    boolean shadowEnabled = resp.isShowShadow();
                    int cardHeight = DensityUtil.dpToPx(
                            context,
                            resp.getCornerRadius()
                                                  );
                    int cardType = resp.getType();
                    bannerType = cardType;
                    // Side margin per banner type, in dp: 22.5 for type 2, 0 for type 4, 15
                    // otherwise. The design width is then 750 - 4 * margin (e.g. 690 for 15 dp),
                    // and the design height is twice the banner height.
                    float widthDp = cardType == 2 ?
                            22.5f : cardType == 4 ?
                            0 : 15f;
                    // 750同比屏幕像素
                    float cardWidth = 750.0f - 2 * widthDp * 2;
                    float cardItemHeight = resp.getBannerHeight() * 2;
                    // Aspect ratio of the banner, e.g. 690 / (150 * 2) = 2.3.
                    float ratio = cardWidth / cardItemHeight;
                    // Top padding is the configured top margin, less 4 dp when a shadow is shown
                    // but never below 0; type 4 gets none.
                    int addPadding = bannerType == 4 ?
                            0 :
                            DensityUtil.dpToPx(
                                    context,
                                    shadowEnabled ?
                                            Math.max(
                                                    0,
                                                    resp.getMarginTop() - 4.0f
                                                    ) :
                                            resp.getMarginTop()
                                         );
                    // 总高度 = (屏幕宽度 - 左右边距) / 宽高比 + 上边距与阴影
                    float realHeight = (
                            BaseActivity.screenWidth -
                                    DensityUtil.dpToPx(
                                            context,
                                            widthDp
                                                 ) * 2
                    ) / ratio +
                            (bannerType == 4 ?
                                    0 : (addPadding + DensityUtil.dpToPx(
                                    context,
                                    (shadowEnabled ? 16 : 0)
                                                           ))
                            );
                    // Example of the height above: a 1080 px screen at density 3, 15 dp margins,
                    // ratio 2.3, and a 10 dp top margin with shadow give (1080 - 90) / 2.3 ≈ 430
                    // px, plus 18 px padding and 48 px of shadow space, about 496 px. Type 4
                    // instead places the banner in headerContainer, taller by the status bar and
                    // the corner radius, and hides the search-bar backgrounds.
                    if (bannerType == 4) {
                        // 图片轮播，背景的渲染由图片处理
                        getBinding().topBgImage.setVisibility(View.GONE);
                        getBinding().flatBgImage.setVisibility(View.GONE);
                        getBinding().gradientMaskView.setVisibility(View.GONE);
                        // 依附于主布局
                        getBinding().headerContainer.addView(
                                bannerView,
                                new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        (int) (realHeight + getStatusBarHeight() + cardHeight)
                                )
                                              );
                        String bgImage =
                                pageInfoResp == null ? null :
                                        pageInfoResp.getPageBgImage();
                        float radius = resp.getCornerRadius();

                        // The banner is realHeight + status bar + radius tall, and the strip
                        // starts at realHeight + status bar. The strip, in the page colour with
                        // rounded top corners, therefore covers exactly the banner's last
                        // cardHeight pixels.
                        if (TextUtils.isEmpty(bgImage)) {
                            pageBgImage = new ImageView(context);
                            // 透明根布局的内容,底部高度为圆角高度,铺底
                            FrameLayout.LayoutParams layoutParams =
                                    new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                            cardHeight
                            );
                            layoutParams.topMargin =
                                    (int) (realHeight + getStatusBarHeight());

                            // 依附于主布局
                            getBinding().headerContainer.addView(
                                    pageBgImage,
                                    layoutParams
                                                  );
                            // The strip colour follows the page colour and defaults to #f5f5f7.
                            String bgColor = "#f5f5f7";
                            if (pageInfoResp != null &&
                                    !TextUtils.isEmpty(pageInfoResp.getPageBgColor())) {
                                bgColor = pageInfoResp.getPageBgColor();
                            }
                            pageBgImage.setBackground(
                                    DrawableUtils.createRoundedDrawable(
                                            context,
                                            Color.parseColor(bgColor),
                                            0.0f,
                                            0,
                                            radius,
                                            radius,
                                            0.0f,
                                            0.0f
                                                   )
                                                     );
                            pageBgImage.setImageDrawable(null);
                        } else {
                            // 图片的高度由原图等比例缩放到屏幕宽度而来
                            final String url = bgImage;
                            // The image is only preloaded here. The listener sizes a holder view
                            // from the decoded image and then loads the image again for display.
                            Glide.with(context)
                                    .load(bgImage)
                                    .addListener(new RequestListener<Drawable>()
                                    {
                                        @Override
                                        public boolean onLoadFailed(
                                                @Nullable GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource
                                                                   )
                                        {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(
                                                Drawable resource,
                                                Object model,
                                                Target<Drawable> target,
                                                DataSource dataSource,
                                                boolean isFirstResource
                                                                      )
                                        {
                                            // 测量原始图片宽高比例进行适配
                                            int h = resource.getIntrinsicHeight();
                                            float r = (float) resource.getIntrinsicWidth() / h;
                                            // 按屏幕宽度等比计算图片高度
                                            float actualHeight = BaseActivity.screenWidth / r;

                                            // Example: a 750 x 400 image gives r = 1.875, so on a
                                            // 1080 px screen the image view is 576 px tall, placed
                                            // just under the banner area.
                                            pageBgImage = new ImageView(context);
                                            FrameLayout.LayoutParams layoutParams =
                                                    new FrameLayout.LayoutParams(
                                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                                            (int) actualHeight
                                            );
                                            layoutParams.topMargin = (int) (realHeight + getStatusBarHeight());

                                            // 依附于主布局
                                            getBinding().headerContainer.addView(
                                                    pageBgImage,
                                                    layoutParams
                                                                  );
                                            pageBgImage.setBackground(null);
                                            // The display load is posted to the main handler so
                                            // that it starts after this listener returns. It
                                            // center-crops the image and rounds only its top
                                            // corners by the corner radius.
                                            handler.post(
                                                    () -> bindPageImage(
                                                            cardHeight,
                                                            url
                                                                       )
                                                        );
                                            // Returning false lets Glide complete the preload
                                            // normally.
                                            return false;
                                        }

                                        private void bindPageImage(
                                                int r,
                                                String url
                                                                  )
                                        {
                                            RequestOptions options =
                                                    new RequestOptions()
                                                            .transform(
                                                                    new CenterCropTransform(),
                                                                    new RoundedCornersTransformation(
                                                                            r,
                                                                            0,
                                                                            RoundedCornersTransformation.CornerType.TOP
                                                                    )
                                                                      );

                                            Glide.with(context).load(url).apply(options)
                                                    .into(pageBgImage);
                                        }
                                    }).preload();
                        }
                        // contentLayout becomes a spacer as tall as the header banner, so cards
                        // added after it start below the banner. onScrollChanged moves
                        // headerContainer by -scrollY to keep the banner in step.
                        if (contentLayout != null) {
                            ViewGroup.MarginLayoutParams lp =
                                    (ConsecutiveScrollerLayout.LayoutParams) contentLayout.getLayoutParams();
                            lp.height = (int) (realHeight + getStatusBarHeight());
                            contentLayout.setLayoutParams(lp);
                        }
                    } else {
                        // Other banner types scroll with the page as an ordinary scroller child of
                        // the computed height.
                        getBinding().scrollerLayout.addView(
                                bannerView,
                                new ConsecutiveScrollerLayout.LayoutParams(
                                        ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                        (int) realHeight
                                )
                                              );
                    }
                    bannerView.bindCard(
                            info.getCustomHomeBannerCardResp(),
                            pageInfoResp
                                       );
                    break;
                }
                case "sNav": {
                    navView = new CHomeGroupNavView(context);
                    navView.setPossessFragment(this);
                    getBinding().scrollerLayout.addView(
                            navView,
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                            )
                                          );
                    navView.bindCard(
                            info.getCustomHomeNavCardResp()
                                    );

                    // navView is bound with the card style now, and its entries arrive later from
                    // loadFuncNav.
                    loadFuncNav();
                    break;
                }
                case "adv": {
                    CHomeAdvCardView advView = new CHomeAdvCardView(context);
                    advView.setPossessActivity((BaseActivity) getActivity());
                    getBinding().scrollerLayout.addView(
                            advView,
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                            )
                                          );
                    advView.bindData(info.getCustomHomeAdvCardResp());
                    // Tracked so that initView and initData can pause and resume its banner.
                    advCards.add(advView);
                    break;
                }
                case "quan": {
                    CHomeCouponCardView couponView =
                            new CHomeCouponCardView(context);
                    couponView.setPossessActivity((BaseActivity) getActivity());
                    getBinding().scrollerLayout.addView(
                            couponView,
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                            )
                                          );
                    couponView.bind(info.getCustomHomeCouponResp());
                    break;
                }
                case "pros": {
                    CHomeCommodityGroupCardView groupCardView =
                            new CHomeCommodityGroupCardView(context);
                    groupCardView.setPossessActivity((BaseActivity) getActivity());
                    getBinding().scrollerLayout.addView(
                            groupCardView,
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                            )
                                          );
                    groupCardView.showCard(info.getCustomHomeCommodityGroupResp());
                    // Tracked so that lifecycle calls can pause and resume the whole group.
                    commodityGroupCards.add(groupCardView);
                    break;
                }
                case "advLinks": {
                    CHomeShowLinkCardView linkCardView =
                            new CHomeShowLinkCardView(context);
                    linkCardView.setPossessFragment(this);
                    getBinding().scrollerLayout.addView(
                            linkCardView,
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                            )
                                          );
                    linkCardView.bindData(info.getCustomHomeShowLinkCardResp());
                    break;
                }
                case "hotzone":
                case "newgift":
                case "invite":
                case "hoverBtns": {
                    CustomHomeFloatingBtnsResp floatingBtnsResp =
                            info.getCustomHomeFloatingActionBtnResp();
                    // Buttons are collected rather than added now, so addFloatingBtns can stack
                    // them in one pass after the loop.
                    if (floatingBtnsResp != null && floatingBtnsResp.getFloatingBtnList() != null) floatingBtns.addAll(floatingBtnsResp.getFloatingBtnList());
                    break;
                }
                case "msg": {
                    CHomeRollNotificationCardView notificationCardView =
                            new CHomeRollNotificationCardView(context);
                    notificationCardView.setPossessFragment(this);
                    getBinding().scrollerLayout.addView(
                            notificationCardView,
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                            )
                                          );

                    CustomHomeNotificationCardResp notificationCardResp
                            = info.getCustomHomeNotificationResp();
                    // The style is applied first; bindNotificationCard then loads the lines
                    // asynchronously from the source the card selects.
                    notificationCardView.applyCardStyle(notificationCardResp);
                    bindNotificationCard(
                            notificationCardView,
                            notificationCardResp
                                        );

                    // Tracked so that its flipper is stopped and restarted with the fragment's
                    // lifecycle.
                    rollNotificationCards.add(notificationCardView);
                    break;
                }
                case "nav":
                case "pop":
                case "ordertip":
                case "totop":
                case "data": {
                    CustomHomePopupWindowResp popupResp =
                            info.getCustomHomePopupWindowResp();
                    // All five of these component types are read as popup configuration, and
                    // showPopupIfNeeded shows at most one popup per fragment instance.
                    showPopupIfNeeded(popupResp);
                    break;
                }
                case "qianggou": {
                    CustomHomeQiangGouResp qiangGouResp =
                            info.getCustomHomeQiangGouResp();
                    // Half-width cards join a shared row through addHalfCardToRow, and their
                    // listener controls the row's visibility. Full-width cards go into the
                    // scroller directly and are tracked for lifecycle pausing.
                    if (qiangGouResp.isHalfWidget()) {
                        CHomeMarketingHalfCardView cardView =
                                new CHomeMarketingHalfCardView(context);
                        cardView.setPossessActivity((BaseActivity) getActivity());
                        cardView.setDataChangeListener(
                                (isEmpty, parentIndex) -> this.onQiangGouCardChanged(
                                        cardView,
                                        isEmpty,
                                        parentIndex
                                                                                    )
                                                      );
                        // The listener is set before the card joins a row, and the card joins
                        // before binding, so a data report from binding finds both the listener
                        // and its parent row.
                        addHalfCardToRow(
                                i,
                                qiangGouResp,
                                cardView
                                        );
                        cardView.bindQiangGou(qiangGouResp, homeRepo);
                    } else {
                        CHomeMarketingFullCardView cardView =
                                new CHomeMarketingFullCardView(context);
                        cardView.setPossessActivity((BaseActivity) getActivity());

                        fullMarketingCards.add(cardView);
                        getBinding().scrollerLayout.addView(
                                cardView,
                                new ConsecutiveScrollerLayout.LayoutParams(
                                        ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                        ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                                )
                                              );
                        cardView.bindQiangGou(qiangGouResp, homeRepo);
                    }
                    break;
                }
                case "label": {
                    CustomHomePageTabResp tabItem = info.getCustomHomePageTabResp();
                    CHomePageTabView pageTabView = new CHomePageTabView(context);
                    pageTabView.setPossessFragment(this);
                    ConsecutiveScrollerLayout.LayoutParams lp =
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                    );
                    // Only a label that is the final component becomes pageTabView and loads in
                    // associate mode. An earlier label clears pageTabView, so load-more then has
                    // no target.
                    boolean isLastLabel = i == infoList.size() - 1;
                    if (isLastLabel) {
                        this.pageTabView = pageTabView;
                        lastPageTabView = pageTabView;
                    } else {
                        this.pageTabView = null;
                        lastPageTabView = null;
                    }
                    getBinding().scrollerLayout.addView(pageTabView, lp);
                    List<CustomHomeTabInfoResp> tabList = tabItem.getTabList();
                    // The child count after adding the tab view becomes the pager's id in
                    // setupPageTab.
                    int id = getBinding().scrollerLayout.getChildCount();

                    NoSlideAutoFitHeightConsecutivePager pager =
                            new NoSlideAutoFitHeightConsecutivePager(context);
                    // Swiping is disabled, so only tab clicks change pages.
                    pager.setTouchEnabled(false);
                    pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    ConsecutiveScrollerLayout.LayoutParams layoutParams =
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                    );
                    pager.setLayoutParams(layoutParams);
                    getBinding().scrollerLayout.addView(pager, layoutParams);
                    List<CustomHomeTabInfoResp> childTabTypes = new ArrayList<>();
                    // Depth is the component position plus one, e.g. the third component gives
                    // depth 3. It feeds the fragment index.
                    final int depth = i + 1;
                    final boolean isAssociate = isLastLabel;
                    final int finalId = id;
                    // The pager is already in the scroller; setupPageTab fills it once every tab
                    // has been checked.
                    loadTabs(
                            pageTabView,
                            depth,
                            isAssociate,
                            tabList,
                            childTabTypes,
                            list -> this.setupPageTab(
                                    pageTabView,
                                    pager,
                                    finalId,
                                    tabItem,
                                    childTabTypes,
                                    list
                                                     )
                            ); break;
                }
                case "title": {
                    CHomeSeparateTitleCardView titleCardView = new CHomeSeparateTitleCardView(context);
                    titleCardView.setPossessActivity((BaseActivity) getActivity());
                    getBinding().scrollerLayout.addView(
                            titleCardView,
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                            )
                                          );
                    titleCardView.bindData(info.getCustomHomeSeparateTitleCardResp());
                    break;
                }
                case "miaosha": {
                    CustomHomeFlashResp flashResp = info.getCustomHomeFlashResp();
                    // Same half or full split as the QiangGou case, bound with the flash response.
                    if (flashResp.isHalfWidget()) {
                        CHomeMarketingHalfCardView cardView =
                                new CHomeMarketingHalfCardView(context);
                        cardView.setPossessActivity((BaseActivity) getActivity());
                        cardView.setDataChangeListener(
                                (isEmpty, parentIndex) -> this.onMiaoShaCardChanged(
                                        cardView,
                                        isEmpty,
                                        parentIndex
                                                                                   )
                                                      );
                        addHalfCardToRow(
                                i,
                                flashResp,
                                cardView
                                        );
                        cardView.bindFlash(flashResp, homeRepo);
                    } else {
                        CHomeMarketingFullCardView cardView =
                                new CHomeMarketingFullCardView(context);
                        cardView.setPossessActivity((BaseActivity) getActivity());

                        fullMarketingCards.add(cardView);
                        getBinding().scrollerLayout.addView(
                                cardView,
                                new ConsecutiveScrollerLayout.LayoutParams(
                                        ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                        ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                                )
                                              );
                        cardView.bindFlash(flashResp, homeRepo);
                    }
                    break;
                }
                case "pintuan": {
                    CustomHomePinTuanResp pinTuanResp =
                            info.getCustomHomePinTuanResp();
                    // Same half or full split as the QiangGou case, bound with the PinTuan
                    // response.
                    if (pinTuanResp.isHalfWidget()) {
                        CHomeMarketingHalfCardView cardView =
                                new CHomeMarketingHalfCardView(context);
                        cardView.setPossessActivity((BaseActivity) getActivity());
                        cardView.setDataChangeListener(
                                (isEmpty, parentIndex) -> this.onPinTuanCardChanged(
                                        cardView,
                                        isEmpty,
                                        parentIndex
                                                                                   )
                                                      );
                        addHalfCardToRow(
                                i,
                                pinTuanResp,
                                cardView
                                        );
                        cardView.bindPinTuan(pinTuanResp, homeRepo);
                    } else {
                        CHomeMarketingFullCardView cardView =
                                new CHomeMarketingFullCardView(context);
                        cardView.setPossessActivity((BaseActivity) getActivity());

                        fullMarketingCards.add(cardView);
                        getBinding().scrollerLayout.addView(
                                cardView,
                                new ConsecutiveScrollerLayout.LayoutParams(
                                        ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                        ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                                )
                                              );
                        cardView.bindPinTuan(pinTuanResp, homeRepo);
                    }
                    break;
                }
                case "busis": {
                    CHomeBusinessGroupCardView groupCardView = new CHomeBusinessGroupCardView(context);
                    groupCardView.setPossessActivity((BaseActivity) getActivity());
                    getBinding().scrollerLayout.addView(
                            groupCardView,
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                            )
                                          );
                    groupCardView.bindGroup(info.getCustomHomeBusinessGroupResp());

                    // Tracked so that lifecycle calls pause and resume the group.
                    businessGroupCards.add(groupCardView);
                    break;
                }
                case "kanjia": {
                    CustomHomeBargainResp bargainResp = info.getCustomHomeBargainResp();
                    // Same half or full split as the QiangGou case, bound with the bargain
                    // response.
                    if (bargainResp.isHalfWidget()) {
                        CHomeMarketingHalfCardView cardView =
                                new CHomeMarketingHalfCardView(context);
                        cardView.setPossessActivity((BaseActivity) getActivity());
                        cardView.setDataChangeListener(
                                (isEmpty, parentIndex) -> this.onKanjiaCardChanged(
                                        cardView,
                                        isEmpty,
                                        parentIndex
                                                                                  )
                                                      );
                        addHalfCardToRow(
                                i,
                                bargainResp,
                                cardView
                                        );
                        cardView.bindBargain(bargainResp, homeRepo);
                    } else {
                        CHomeMarketingFullCardView cardView =
                                new CHomeMarketingFullCardView(context);
                        cardView.setPossessActivity((BaseActivity) getActivity());

                        fullMarketingCards.add(cardView);
                        getBinding().scrollerLayout.addView(
                                cardView,
                                new ConsecutiveScrollerLayout.LayoutParams(
                                        ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                        ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                                )
                                              );
                        cardView.bindBargain(bargainResp, homeRepo);
                    }
                    break;
                }
                case "wechat": {
                    // Kept in publicAccountView; a later component of the same type replaces the
                    // reference.
                    publicAccountView =
                            new CHomePublicAccountCardView(context);
                    publicAccountView.setPossessActivity((BaseActivity) getActivity());
                    getBinding().scrollerLayout.addView(
                            publicAccountView,
                            new ConsecutiveScrollerLayout.LayoutParams(
                                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                            )
                                          );
                    publicAccountView.updateCard(info.getCustomHomePublicAccountResp());
                    break;
                }
                default:
                    break;
            }
        }
        // Replaces any floating buttons from the previous build in the host container.
        addFloatingBtns(floatingBtns);

        // Trailing 30 dp space after the last card.
        getBinding().scrollerLayout.addView(
                new Space(context),
                new ConsecutiveScrollerLayout.LayoutParams(
                        ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(
                                context,
                                30.0f
                                        )
                )
                              );
    }

    /**
     * Adds the inline search bar to contentLayout and sizes the three top background views from
     * the configured background height. The mask type then picks how they are drawn: default is
     * plain, 3 has rounded bottom corners, 2 uses a flat image view, and 1 is plain with a
     * gradient that fades the page colour upward.
     */
    private void buildSearchBar()
    {
        searchBar = new CHomeSearchBar(context);
        searchBar.setPossessFragment(this);
        searchBar.setOnClickDropDownMenuListener(
                (resp, x, y) ->
                        this.onSearchDropDownClicked(resp, x, y)
                                         );
        contentLayout.addView(
                searchBar,
                new ConsecutiveScrollerLayout.LayoutParams(
                        ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                        ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                )
                             );
        searchBar.bind(
                searchBarResp,
                pageInfoResp,
                getStatusBarHeight()
                   );
        if (!cityLocked && !TextUtils.isEmpty(cityName)) {
            searchBar.setCityText(cityName);
        }
        int maskType = searchBarResp == null ? 0 : searchBarResp.getBgMaskTypeValue();
        // The height scales the 375-unit design height to the screen as screenWidth * bgHeight /
        // 375 + status bar, e.g. 1080 * 150 / 375 = 432 px plus the status bar. With no settings
        // the ratio is infinite, so only the status bar height remains.
        final float scaleRatio = 375f / (searchBarResp == null ? 0.0f :
                searchBarResp.getBgHeight());
        final float realHeight =
                (BaseActivity.screenWidth / scaleRatio) + getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams2 =
                getBinding().topBgImage.getLayoutParams();
        layoutParams2.height = (int) realHeight;
        getBinding().topBgImage.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams1 =
                getBinding().flatBgImage.getLayoutParams();
        layoutParams1.height = (int) realHeight;
        getBinding().flatBgImage.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams3 =
                getBinding().gradientMaskView.getLayoutParams();
        // The gradient mask is 35% of that height.
        layoutParams3.height = (int) (realHeight * 0.35f);
        getBinding().gradientMaskView.setLayoutParams(layoutParams3);
        switch (maskType) {
            default: {
                getBinding().topBgImage.setVisibility(View.VISIBLE);
                getBinding().flatBgImage.setVisibility(View.GONE);
                getBinding().gradientMaskView.setVisibility(View.GONE);
                // An image is center-cropped with no rounding. Otherwise a non-empty colour
                // becomes a plain background, and an empty one leaves the view blank.
                if (searchBarResp != null && searchBarResp.isBgImage()) {
                    RequestOptions options =
                            new RequestOptions()
                                    .transform(
                                            new CenterCropTransform(),
                                            new RoundedCornersTransformation(
                                                    0,
                                                    0,
                                                    RoundedCornersTransformation.CornerType.ALL
                                            )
                                              );
                    Glide.with(context).load(
                            searchBarResp.getBgImage()
                                            ).apply(options)
                            .into(
                                    getBinding().topBgImage
                                 );
                } else {
                    String bgColor = searchBarResp != null ?
                            searchBarResp.getBgColor() : null;
                    if (!TextUtils.isEmpty(bgColor)) {
                        getBinding().topBgImage.setBackground(
                                DrawableUtils.createColorCornerDrawable(
                                        context,
                                        bgColor,
                                        0.0f,
                                        "",
                                         0f,
                                         0f,
                                         0f,
                                         0f
                                              )
                                                    );
                    }
                }
                break;
            }
            case 3: {
                getBinding().topBgImage.setVisibility(View.VISIBLE);
                getBinding().flatBgImage.setVisibility(View.GONE);
                getBinding().gradientMaskView.setVisibility(View.GONE);
                // The image rounds only its bottom corners by the radius converted to px. The
                // colour drawable gets the raw radius for its last two corners.
                float radius = searchBarResp == null ?
                        0 : searchBarResp.getBgBorderRadius();
                if (searchBarResp != null && searchBarResp.isBgImage()) {
                    RequestOptions options =
                            new RequestOptions()
                                    .transform(
                                            new CenterCropTransform(),
                                            new RoundedCornersTransformation(
                                                    DensityUtil.dpToPx(
                                                            context,
                                                            radius
                                                                 ),
                                                    0,
                                                    RoundedCornersTransformation.CornerType.BOTTOM
                                            )
                                              );
                    Glide.with(context).load(
                            searchBarResp.getBgImage()
                                            ).apply(options)
                            .into(
                                    getBinding().topBgImage
                                 );
                } else {
                    String bgColor = searchBarResp != null ?
                            searchBarResp.getBgColor() : null;
                    if (!TextUtils.isEmpty(bgColor)) {
                        getBinding().topBgImage.setBackground(
                                DrawableUtils.createColorCornerDrawable(
                                        context,
                                        bgColor,
                                        0.0f,
                                        "",
                                         0f,
                                         0f,
                                        radius,
                                        radius
                                              )
                                                    );
                    }
                }
                break;
            }
            case 2: {
                // Type 2 draws into flatBgImage instead, and sets a colour as an image drawable
                // rather than a background.
                getBinding().topBgImage.setVisibility(View.GONE);
                getBinding().flatBgImage.setVisibility(View.VISIBLE);
                getBinding().gradientMaskView.setVisibility(View.GONE);

                if (searchBarResp != null && searchBarResp.isBgImage()) {
                    RequestOptions options =
                            new RequestOptions()
                                    .transform(
                                            new CenterCropTransform(),
                                            new RoundedCornersTransformation(
                                                    DensityUtil.dpToPx(
                                                            context,
                                                            0
                                                                  ),
                                                    0,
                                                    RoundedCornersTransformation.CornerType.ALL
                                            )
                                              );
                    Glide.with(context)
                            .load(
                                    searchBarResp.getBgImage()
                                 ).apply(options)
                            .into(
                                    getBinding().flatBgImage
                                 );
                } else {
                    String bgColor = searchBarResp != null ?
                            searchBarResp.getBgColor() : null;
                    if (!TextUtils.isEmpty(bgColor)) {
                        getBinding().flatBgImage.setImageDrawable(
                                DrawableUtils.createColorDrawable(
                                        context,
                                        bgColor,
                                        0.0f,
                                        "",
                                        0
                                               )
                                                       );
                    }
                }
                break;
            }
            case 1: {
                getBinding().topBgImage.setVisibility(View.VISIBLE);
                getBinding().flatBgImage.setVisibility(View.GONE);
                getBinding().gradientMaskView.setVisibility(View.VISIBLE);
                String pageBgColor = pageInfoResp == null ? null :
                        pageInfoResp.getPageBgColor();
                // The gradient runs from the page colour (white when unset) at the bottom to
                // transparent at the top, so the header fades into the page.
                getBinding().gradientMaskView.setBackground(
                        DrawableUtils.createGradientDrawable(
                                context,
                                new int[]{
                                        TextUtils.isEmpty(pageBgColor) ?
                                                Color.WHITE :
                                                Color.parseColor(pageBgColor),
                                        Color.TRANSPARENT
                                },
                                GradientDrawable.Orientation.BOTTOM_TOP,
                                0.0f,
                                0,
                                0.0f,
                                0.0f,
                                0.0f,
                                0.0f
                                             )
                                                 );
                if (searchBarResp != null && searchBarResp.isBgImage()) {
                    RequestOptions options =
                            new RequestOptions()
                                    .transform(
                                            new CenterCropTransform(),
                                            new RoundedCornersTransformation(
                                                    0,
                                                    0,
                                                    RoundedCornersTransformation.CornerType.ALL
                                            )
                                              );
                    Glide.with(context).load(
                            searchBarResp.getBgImage()
                                            ).apply(options)
                            .into(
                                    getBinding().topBgImage
                                 );
                } else {
                    String bgColor = searchBarResp != null ?
                            searchBarResp.getBgColor() : null;
                    if (!TextUtils.isEmpty(bgColor)) {
                        getBinding().topBgImage
                                .setBackground(
                                        DrawableUtils.createColorDrawable(
                                                context,
                                                bgColor,
                                                0.0f,
                                                "",
                                                0
                                                       )
                                              );
                        getBinding().topBgImage.setBackgroundColor(
                                Color.parseColor(bgColor));
                    }
                }
                break;
            }
        }
    }

    /**
     * Loads a message card's lines according to msgType. Types 1, 2 and 3 fetch from three
     * different repository calls, and type 4 uses the card's manually added list. Failures bind
     * null; any other type binds nothing.
     */
    private void bindNotificationCard(
            CHomeRollNotificationCardView view,
            CustomHomeNotificationCardResp card
                                     )
    {
        if (card == null) {
            return;
        }

        int type = card.getMsgType();
        switch (type) {
            case 1:
                homeRepo.loadRollNotifications(
                        card,
                        new app.callback.ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError>()
                        {
                            @Override
                            public void onSuccess(List<CustomHomeNotificationCardResp.RollNotification> resp)
                            {
                                if (view != null) {
                                    view.bindNotifications(card, resp);
                                }
                            }

                            @Override
                            public void onFail(ApiError resp)
                            {
                                if (view != null) {
                                    view.bindNotifications(card, null);
                                }
                            }
                        }
                                              );
                break;
            case 2:
                homeRepo.loadMallNotifications(
                        card,
                        new app.callback.ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError>()
                        {
                            @Override
                            public void onSuccess(List<CustomHomeNotificationCardResp.RollNotification> resp)
                            {
                                if (view != null) {
                                    view.bindNotifications(card, resp);
                                }
                            }

                            @Override
                            public void onFail(ApiError resp)
                            {
                                if (view != null) {
                                    view.bindNotifications(card, null);
                                }
                            }
                        }
                                              );
                break;
            case 3:
                homeRepo.loadNewsNotifications(card,
                        new app.callback.ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError>()
                        {
                            @Override
                            public void onSuccess(List<CustomHomeNotificationCardResp.RollNotification> resp)
                            {
                                // When showTag is set, the resolved article type's name is written
                                // onto every line before binding. An unresolved type binds the
                                // lines without a tag.
                                if (card.isShowTag()) {
                                    resolveNewsType(
                                            card,
                                            new ResultCallback<NewsTypeResp>()
                                            {
                                                @Override
                                                public void onResult(NewsTypeResp result)
                                                {
                                                    if (result == null) {
                                                        if (view != null) {
                                                            view.bindNotifications(card, resp);
                                                        }
                                                    } else {
                                                        if (resp != null && !resp.isEmpty()) {
                                                            for (CustomHomeNotificationCardResp.RollNotification notification : resp) {
                                                                notification.setTag(result.getTypename());
                                                            }
                                                        }
                                                        if (view != null) {
                                                            view.bindNotifications(card, resp);
                                                        }
                                                    }
                                                }
                                            }
                                                   );
                                } else {
                                    if (view != null) {
                                        view.bindNotifications(card, resp);
                                    }
                                }
                            }

                            @Override
                            public void onFail(ApiError resp)
                            {
                                if (view != null) {
                                    view.bindNotifications(card, null);
                                }
                            }
                        }
                                             );
                break;
            case 4:
                if (view != null) {
                    view.bindNotifications(
                            card,
                            card.getManualAddNotificationList()
                                          );
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pairs half-width marketing cards from adjacent components into one RelativeLayout row. A
     * card whose component index is not next to rowIndex starts fresh. The first card opens a
     * hidden row at the start side of a centred anchor. A second card, arriving while the row
     * holds only the anchor and the first card, goes to the end side and closes the row. Example:
     * half cards at components 3, 4 and 5 give rows {3, 4} and {5}.
     */
    private void addHalfCardToRow(
            final int index,
            CustomHomeMarketingResp resp,
            CHomeMarketingHalfCardView view
                                 )
    {
        if (Math.abs(index - rowIndex) != 1) {
            rowLayout = null;
            rowAnchor = null;
            rowHorizontalMargin = 0.0f;
            rowMarginTop = 0.0f;
            rowIndex = -1;
        }
        // Row padding uses the larger margin of the row's cards, e.g. top margins of 8 and 12 dp
        // give 12 dp once the second card joins.
        rowHorizontalMargin = Math.max(
                rowHorizontalMargin,
                resp == null ? 0.0f : resp.getHorizontalMargin()
                                      );
        rowMarginTop = Math.max(
                rowMarginTop,
                resp == null ? 0.0f : resp.getMarginTop()
                               );
        if (rowLayout == null) {
            rowLayout = new RelativeLayout(context);
            // The row starts hidden; a card's data listener shows it, or updateRowVisibility keeps
            // it hidden.
            rowLayout.setVisibility(View.GONE);
            // rowCount numbers rows from 1 within a build and becomes each card's parentIndex.
            rowCount = rowCount + 1;
            rowLayout.setPaddingRelative(
                    DensityUtil.dpToPx(
                            context,
                            rowHorizontalMargin
                                 ),
                    DensityUtil.dpToPx(
                            context,
                            rowMarginTop
                                 ),
                    DensityUtil.dpToPx(
                            context,
                            rowHorizontalMargin
                                 ),
                    0
                                        );
            getBinding().scrollerLayout.addView(
                    rowLayout,
                    new ConsecutiveScrollerLayout.LayoutParams(
                            ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                            ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                    )
                                  );
            rowAnchor = new View(context);

            // 占位
            rowAnchor.setId(ViewIds.halfCardAnchor);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            DensityUtil.dpToPx(
                                    context,
                                    9.0f
                                         ),
                            DensityUtil.dpToPx(
                                    context,
                                    9.0f
                                         )
                    );
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rowAnchor.setLayoutParams(layoutParams);
            rowLayout.addView(rowAnchor);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            // 靠左边定位
            lp.addRule(RelativeLayout.START_OF, rowAnchor.getId());
            view.setLayoutParams(lp);
            view.setParentIndex(rowCount);
            halfMarketingCards.add(view);
            rowLayout.addView(view);
            rowIndex = index;

            // After the row's first layout, every child present (the anchor included) is stretched
            // to the row height minus its top padding, so both cards share a height. The listener
            // removes itself after one run.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            if (parent != null) {
                                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                return;
                            }

                            for (int i = 0; i < parent.getChildCount(); i++) {
                                ViewGroup.LayoutParams layoutParams = parent.getChildAt(i).getLayoutParams();
                                layoutParams.height = parent.getHeight() - parent.getPaddingTop();
                                parent.getChildAt(i).setLayoutParams(layoutParams);
                            }
                        }
                    });
        } else if (rowLayout.getChildCount() == 2) {
            // Padding is applied again because the second card may raise the margins.
            rowLayout.setPaddingRelative(
                    DensityUtil.dpToPx(
                            context,
                            rowHorizontalMargin
                                 ),
                    DensityUtil.dpToPx(
                            context,
                            rowMarginTop
                                 ),
                    DensityUtil.dpToPx(
                            context,
                            rowHorizontalMargin
                                 ),
                    0
                                        );
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            // 靠右边定位
            lp.addRule(RelativeLayout.END_OF, rowAnchor.getId());
            view.setLayoutParams(lp);
            view.setParentIndex(rowCount);
            rowLayout.addView(view);
            halfMarketingCards.add(view);
            rowLayout.requestLayout();

            // 添加完毕,恢复null
            rowLayout = null;
            rowAnchor = null;
            rowHorizontalMargin = 0.0f;
            rowMarginTop = 0.0f;
            rowIndex = -1;
        }
    }

    /**
     * Animated page change on a tab click; a null pager is ignored.
     */
    private static void setPagerItem(
            NoSlideAutoFitHeightConsecutivePager pager,
            int itemIndex
                             )
    {
        if (pager == null) {
            return;
        }

        pager.setCurrentItem(itemIndex);
    }

    /**
     * Shows the home popup at most once per fragment instance: the first popup component with an
     * image sets popupShown, and resetState never clears it. Outside preview, the show counters
     * and last date are copied from the stored config when isSameShowWithDayCount matches it, and
     * reset to zero otherwise. The count, login and user-type checks then run.
     */
    private void showPopupIfNeeded(CustomHomePopupWindowResp resp)
    {
        String popupBg = resp == null ? "" : resp.getPopupWindowImage();
        if (getActivity() == null || TextUtils.isEmpty(popupBg)) {
            return;
        }

        if (popupShown) {
            return;
        }

        popupShown = true;

        if (!isPreviewMode) {
            CustomHomePopupWindowResp local = AppInfoUtils
                    .getCustomHomePopupWindowResp(context);
            boolean sameConfig = AppInfoUtils.isSameShowWithDayCount(
                    local,
                    resp
                                                                      );
            if (resp == null) {
                resp = local;
            }

            if (resp == null) {
                return;
            }

            if (sameConfig) {
                resp.setHasShowTotalCount(
                        local == null ? 0 : local.getHasShowTotalCount()
                                         );
                resp.setHasShowCountPerDay(
                        local == null ? 0 : local.getHasShowCountPerDay()
                                          );
                resp.setLastDate(local == null ? null : local.getLastDate());
            } else {
                resp.setHasShowTotalCount(0);
                resp.setHasShowCountPerDay(0);
                resp.setLastDate(null);
            }
        }
        // Effectively final copy for use inside the callback.
        CustomHomePopupWindowResp finalResp = resp;

        checkPopupAllowed(
                resp,
                new ResultCallback<Boolean>()
                {
                    @Override
                    public void onResult(Boolean allowed)
                    {
                        showPopupWindow(
                                finalResp,
                                allowed
                                       );
                    }
                }
                         );
    }

    /**
     * Adds the dialog without a back-stack entry; commitAllowingStateLoss lets it be added even
     * after the activity state was saved. Outside preview, it then records now as the last date,
     * increments the per-day or the total counter, and saves the config so the next check sees the
     * new count.
     */
    private void showPopupWindow(
            CustomHomePopupWindowResp resp,
            Boolean allowed
                                )
    {
        if (!allowed) {
            return;
        }

        CustomHomePopupWindowDialogFragment dialogFragment = CustomHomePopupWindowDialogFragment.newInstance(
                resp);
        dialogFragment.setCloseListener(
                () -> this.onPopupClicked(resp, dialogFragment)
                                       );
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(dialogFragment, "")
                .commitAllowingStateLoss();
        if (!isPreviewMode) {
            resp.setLastDate(new Date());
            if (resp.isShowWithDayCount()) {
                resp.setHasShowCountPerDay(
                        resp.getHasShowCountPerDay() + 1
                                          );
            } else {
                resp.setHasShowTotalCount(
                        resp.getHasShowTotalCount() + 1
                                         );
            }
            AppInfoUtils.saveCustomHomePopupWindowResp(
                    context,
                    resp
                                                      );
        }
    }

    /**
     * Chains the checks: show count first, then login and user type through checkLoginCondition,
     * which gives the final answer to callback.
     */
    private void checkPopupAllowed(
            CustomHomePopupWindowResp resp,
            ResultCallback<Boolean> callback
                                  )
    {
        boolean needLogin = resp.isNeedLogin();
        int type = resp.getUserOrientedType();
        checkPopupShowCount(
                resp,
                new ResultCallback<Boolean>()
                {
                    @Override
                    public void onResult(Boolean allowed)
                    {
                        checkLoginCondition(
                                needLogin,
                                callback,
                                type,
                                allowed
                                           );
                    }
                }
                           );
    }

    /**
     * Preview mode always passes, so every preview shows the popup.
     */
    private void checkPopupShowCount(
            @NonNull CustomHomePopupWindowResp resp,
            @NonNull ResultCallback<Boolean> callback
                                    )
    {
        if (isPreviewMode) {
            callback.onResult(true);
            return;
        }

        boolean isShowWithDayCount = resp.isShowWithDayCount();
        int totalCount = resp.getShowTotalCount();
        int dayCount = resp.getShowCountPerDay();

        boolean allowed;

        if (isShowWithDayCount) {
            // In per-day mode the count restarts when the last show was on an earlier day, and the
            // popup is allowed while today's count is below the limit. A first show with no date
            // counts as today.
            Calendar preDate = Calendar.getInstance(Locale.CHINA);
            Date date = resp.getLastDate() == null ? new Date() :
                    resp.getLastDate();
            preDate.setTime(date);

            Calendar nowDate = Calendar.getInstance(Locale.CHINA);
            nowDate.setTimeInMillis(System.currentTimeMillis());
            if (preDate.get(Calendar.YEAR) != nowDate.get(Calendar.YEAR) ||
                    preDate.get(Calendar.DAY_OF_YEAR) != nowDate.get(Calendar.DAY_OF_YEAR)) {
                resp.setHasShowCountPerDay(0);
            }
            // Example: limit 1 and last shown yesterday, so the count resets to 0 and the popup
            // passes; once shown again today, the saved count of 1 fails. The reset changes resp
            // itself, which showPopupWindow later saves.
            allowed = resp.getHasShowCountPerDay() < dayCount;
        } else {
            // Total mode example: limit 3 with 2 shown passes; after the show is saved with 3, the
            // next check fails.
            allowed = resp.getHasShowTotalCount() < totalCount;
        }

        callback.onResult(allowed);
    }

    /**
     * Rebinds the shared popup with this menu and anchors it at the sticky bar, at the clicked
     * position.
     */
    private void onDropDownMenuClick(
            CustomHomeDropdownMenuResp resp,
            int x,
            int y
                                    )
    {
        dropDownHelper.bindData(resp);
        dropDownHelper.showAt(getBinding().stickySearchBar, x, y);
    }

    /**
     * Same as onDropDownMenuClick, anchored at the inline search bar.
     */
    private void onSearchDropDownClicked(
            CustomHomeDropdownMenuResp resp,
            int x,
            int y
                                        )
    {
        dropDownHelper.bindData(resp);
        dropDownHelper.showAt(searchBar, x, y);
    }

    /**
     * Callback from the activity's city lookup. Name and domain always go into the fields, but the
     * bar texts change only when the city is unlocked and the name is non-empty. Nothing is
     * persisted here.
     */
    private void onCitySelected(SiteCity city)
    {
        cityName = city.getChineseName();
        cityDomain = city.getDomain();
        if (cityLocked || TextUtils.isEmpty(cityName)) {
            return;
        }
        if (getBinding() != null) {
            getBinding().stickySearchBar.setCityText(cityName);
        }
        if (searchBar != null) {
            searchBar.setCityText(cityName);
        }
    }

    /**
     * Runs on every scroll change. It moves headerContainer up with the content, shows the sticky
     * bar past scrollThreshold, restarts the flippers on drag, drives the scroll-top and toggle
     * buttons, and in preview mode manages the exit tip.
     */
    private void onScrollChanged(
            View v,
            int scrollY,
            int oldScrollY,
            int scrollState
                                )
    {
        if (getBinding() == null) {
            return;
        }
        // The header follows the content, e.g. at scrollY 200 the header sits 200 px higher.
        getBinding().headerContainer.setTranslationY(-scrollY);

        // The sticky bar switches fully on or off at the threshold, with no fade.
        if (scrollY > scrollThreshold) {
            getBinding().stickySearchBar.setVisibility(View.VISIBLE);
            getBinding().stickySearchBar.setAlpha(1.0f);
        } else {
            getBinding().stickySearchBar.setAlpha(0.0f);
            getBinding().stickySearchBar.setVisibility(View.GONE);
        }

        if (ConsecutiveScrollerLayout.SCROLL_STATE_DRAGGING == scrollState) {
            getBinding().stickySearchBar.startFlipping();
            if (searchBar != null) {
                searchBar.startFlipping();
            }
        }

        if (scrollTopBtn != null) {
            if (scrollY > floatingBtnThreshold) {
                // Past the threshold, a toggle-style scroll-top button behaves like the other
                // toggle buttons. A plain one is scheduled to show 300 ms after scrolling goes
                // idle, once while its waiting flag is set.
                if (scrollTopBtn.isWithScrollToggle()) {
                    updateFloatingBtn(
                            scrollState,
                            scrollTopBtn
                                     );
                } else {
                    if (scrollState == ConsecutiveScrollerLayout.SCROLL_STATE_IDLE && !scrollTopBtn.isWaitingShow()) {
                        scrollTopBtn.setWaitingShow(true);
                        scrollTopBtn.getWeakHandler()
                                .removeCallbacksAndMessages(null);
                        scrollTopBtn.getWeakHandler().postDelayed(
                                this::showCurrentFloatingBtn,
                                300
                                                                 );
                    }
                }
            } else {
                // Back above the threshold, a button still animating in is only marked hidden,
                // while a settled visible one plays its exit animation.
                if (scrollTopBtn.isVisible()) {
                    if (scrollTopBtn.isInAnim()) {
                        scrollTopBtn.setVisible(false);
                        scrollTopBtn.setInAnim(false);
                        scrollTopBtn.setWaitingShow(false);
                    } else {
                        hideFloatingBtn(scrollTopBtn);
                    }
                }
            }
        }

        if (!toggleFloatingBtns.isEmpty()) {
            for (CHomeFloatingBtnView view : toggleFloatingBtns) {
                if (view == null) {
                    continue;
                }
                updateFloatingBtn(
                        scrollState,
                        view
                                 );
            }
        }

        if (!isPreviewMode) {
            return;
        }

        // Preview tip: the first idle state schedules showBottomTip in 2 s. Any other call, while
        // scrolling or with a show already scheduled, hides a visible exit button: at once if an
        // animation is running, otherwise with the exit animation.
        if (scrollState == ConsecutiveScrollerLayout.SCROLL_STATE_IDLE && !bottomTipShown) {
            bottomTipShown = true;
            handler.postDelayed(this::showBottomTip, 2000);
        } else {
            if (getBinding().previewExitView.getVisibility() == View.VISIBLE) {
                if (bottomTipAnimating) {
                    getBinding().previewExitView.setVisibility(View.GONE);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(
                            context,
                            AnimIds.exitLeft
                                                                      );
                    animation.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                            bottomTipAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            bottomTipAnimating = false;
                            if (getBinding() != null) {
                                getBinding().previewExitView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {

                        }
                    });
                    getBinding().previewExitView.startAnimation(animation);
                }
            }
        }
    }

    /**
     * Ignores fast repeated taps, clears the preview flag and closes the hosting activity.
     */
    private void onCloseClicked(View v)
    {
        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastDoubleClick(getBinding().previewExitView)) {
            return;
        }

        AppInfoUtils.setDiyHomePreviewMode(context, false);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Continuation after one top-level tab's fragment check. A null holder (empty or unsupported
     * list) is skipped, so that tab gets neither a page nor an entry. A disabled holder, meaning a
     * selected tab, sets the default page to its position in holders before it is added. Then the
     * next tab is loaded or holders are reported.
     */
    private void onTabLoaded(
            CHomePageTabView tabView,
            List<FragmentHolder> holders,
            List<CustomHomeTabInfoResp> childTabTypes,
            CustomHomeTabInfoResp child,
            AtomicInteger index,
            List<CustomHomeTabInfoResp> list,
            int depth,
            boolean isAssociate,
            ResultCallback<List<FragmentHolder>> callback,
            FragmentHolder holder
                            )
    {
        if (holder != null) {
            if (!holder.getEnabled() && tabView != null) {
                tabView.setDefaultPageIndex(holders.size());
            }
            holders.add(holder);
            childTabTypes.add(child);
        }
        index.getAndAdd(1);
        if (index.get() < list.size()) {
            loadTabItem(
                    tabView,
                    depth,
                    isAssociate,
                    index,
                    list,
                    childTabTypes,
                    holders,
                    callback
                       );
        } else {
            callback.onResult(holders);
        }
    }

    /**
     * Same as onTabLoaded for the children of a type-2 tab. Loaded children are added to holders
     * and to the tab's new child list, and the selected one sets the default page. When the last
     * child finishes, the shared holders go to onChildTabListLoaded.
     */
    private void onChildTabLoaded(
            CHomePageTabView tabView,
            List<FragmentHolder> holders,
            List<CustomHomeTabInfoResp.ChildListResp> childTabTypes,
            CustomHomeTabInfoResp.ChildListResp child,
            AtomicInteger childIndex,
            List<CustomHomeTabInfoResp.ChildListResp> list,
            int depth,
            boolean isAssociate,
            AtomicInteger index,
            CustomHomeTabInfoResp tab,
            ResultCallback<List<FragmentHolder>> callback,
            FragmentHolder holder
                                 )
    {
        if (holder != null) {
            if (!holder.getEnabled() && tabView != null) {
                tabView.setDefaultPageIndex(holders.size());
            }
            holders.add(holder);
            childTabTypes.add(child);
        }
        childIndex.getAndAdd(1);
        if (childIndex.get() < list.size()) {
            loadChildTabs(
                    tabView,
                    depth,
                    isAssociate,
                    index,
                    childIndex,
                    tab,
                    list,
                    childTabTypes,
                    holders,
                    callback
                         );
        } else {
            callback.onResult(holders);
        }
    }

    /**
     * Closes a type-2 tab. If any child loaded, the tab's child list is replaced by the loaded
     * ones and the tab joins childTabTypes; a tab with no loaded child is left out. The top-level
     * chain then resumes. list is the same holders list handed back by the child chain.
     */
    private void onChildTabListLoaded(
            List<CustomHomeTabInfoResp.ChildListResp> childTabList,
            CustomHomeTabInfoResp tab,
            List<CustomHomeTabInfoResp> childTabTypes,
            AtomicInteger index,
            List<CustomHomeTabInfoResp> tabList,
            CHomePageTabView tabView,
            int depth,
            boolean isAssociate,
            List<FragmentHolder> holders,
            ResultCallback<List<FragmentHolder>> callback,
            List<FragmentHolder> list
                                     )
    {
        if (!childTabList.isEmpty()) {
            tab.setChildTabList(childTabList);
            childTabTypes.add(tab);
        }
        index.getAndAdd(1);
        if (index.get() < tabList.size()) {
            loadTabItem(
                    tabView,
                    depth,
                    isAssociate,
                    index,
                    tabList,
                    childTabTypes,
                    holders,
                    callback
                       );
        } else {
            callback.onResult(list);
        }
    }

    /**
     * Single rebuild entry, used by onReloadData, pull-to-refresh, the forced reload and a city
     * change. It clears the per-build lists and the row state, then loadStructure fetches the
     * structure and rebuilds. Views still attached are removed later by rebuildContent.
     */
    private void resetState()
    {
        // The old banners' loops stop before their views are let go.
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
        for (CHomeAdvCardView card : advCards) {
            if (card != null) {
                card.stopBannerAutoScroll();
            }
        }
        advCards.clear();
        halfMarketingCards.clear();
        fullMarketingCards.clear();
        commodityGroupCards.clear();
        businessGroupCards.clear();
        rollNotificationCards.clear();
        rowIndex = 0;
        rowLayout = null;
        rowCount = 0;
        rowHorizontalMargin = 0.0f;
        rowMarginTop = 0.0f;
        // The pager index returns to 0 to match a new pager's first page, and the preview tip
        // flags are cleared so scheduling starts over.
        pagerCurrentIndex = 0;
        bottomTipShown = false;
        bottomTipAnimating = false;

        loadStructure();
    }

    /**
     * Delayed from onScrollChanged. It clears bottomTipShown so the next idle state can schedule
     * again, then slides the exit button in only if it is hidden, nothing is animating and
     * scrolling has stopped.
     */
    private void showBottomTip()
    {
        bottomTipShown = false;
        if (!isPreviewMode) {
            return;
        }

        if (bottomTipAnimating) {
            return;
        }
        if (getBinding() == null) {
            return;
        }
        if (getBinding().previewExitView.getVisibility() == View.GONE &&
                getBinding().scrollerLayout.getScrollState() == ConsecutiveScrollerLayout.SCROLL_STATE_IDLE) {
            getBinding().previewExitView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(
                    context,
                    AnimIds.enterLeft
                                                              );
            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    bottomTipAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    bottomTipAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });
            getBinding().previewExitView.startAnimation(animation);
        }
    }

    /**
     * Resets the corner stacks and the scroll-top state, removes every floating button left in the
     * host container, then adds one button per non-null response in list order. The container is
     * HomeActivity's fragment container or the preview activity's container; other hosts get no
     * buttons.
     */
    private void addFloatingBtns(List<CustomHomeFloatingBtnInfoResp> respList)
    {
        if (getActivity() == null) {
            return;
        }
        leftTopY = 0;
        leftBottomY = 0;
        rightTopY = 0;
        rightBottomY = 0;
        scrollTopClickToTop = false;
        scrollTopBtn = null;
        toggleFloatingBtns.clear();
        ViewGroup container = null;
        if (getActivity() instanceof HomeActivity) {
            container = ((HomeActivity) getActivity()).getFragmentContainer();
        } else if (getActivity() instanceof CustomHomePreviewActivity) {
            container = ((CustomHomePreviewActivity) getActivity()).
                    getContainer();
        }

        if (container != null) {
            // Walks backwards so that removing a child does not skip the next one.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                View view = container.getChildAt(i);
                if (view == null || !(view instanceof CHomeFloatingBtnView)) {
                    continue;
                }
                container.removeView(view);
            }
        }

        if (respList == null || respList.isEmpty()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        for (int index = 0; index < respList.size(); index++) {
            CustomHomeFloatingBtnInfoResp resp = respList.get(index);
            if (resp == null) {
                continue;
            }

            if (getActivity() instanceof HomeActivity) {
                addFloatingBtn(
                        ((HomeActivity) getActivity()).getFragmentContainer(),
                        resp
                              );
            } else if (getActivity() instanceof CustomHomePreviewActivity) {
                addFloatingBtn(
                        ((CustomHomePreviewActivity) getActivity()).getContainer(),
                        resp
                              );
            }
        }
    }

    /**
     * Places one button in a RelativeLayout corner: 1 top-start, 3 top-end, 2 bottom-start, 4
     * bottom-end; any other value keeps the default top-start with no margin. Buttons in the same
     * corner stack: each margin is the button's own vertical margin plus what is already stacked
     * there.
     */
    private void addFloatingBtn(
            ViewGroup container,
            CustomHomeFloatingBtnInfoResp resp
                               )
    {
        if (container == null || resp == null) {
            return;
        }

        CHomeFloatingBtnView btnView = new CHomeFloatingBtnView(context);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        boolean isScrollTopBtn = resp.canScrollTop();
        boolean isShowSelectedBg = resp.getScrollTopBtnStyle() == 3 ||
                resp.getScrollTopBtnStyle() == 4;
        // Scroll-top buttons of style 3 or 4 sit 30 dp further toward the edge but reserve the
        // same space in the stack.
        boolean shouldAdjust = isScrollTopBtn && isShowSelectedBg;
        int position = resp.getPosition();
        switch (position) {
            case 1: {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

                int margin = DensityUtil.dpToPx(
                        context,
                        resp.getVerticalMargin() - (
                                shouldAdjust ?
                                        30 : 0
                        )
                                          ) + leftTopY;
                // Worked example at density 3, top-start: a 40 dp button with a 20 dp margin gets
                // topMargin 60 px and leaves leftTopY at 60 + 120 = 180. A second button with a 10
                // dp margin then gets 30 + 180 = 210 px.
                leftTopY = margin +
                        (shouldAdjust ? DensityUtil.dpToPx(context, 30f) : 0) +
                        DensityUtil.dpToPx(context, resp.getBtnSize());
                layoutParams.topMargin = margin;
                break;
            }
            case 3: {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                int margin = DensityUtil.dpToPx(
                        context,
                        resp.getVerticalMargin() - (
                                shouldAdjust ?
                                        30 : 0
                        )
                                          ) + rightTopY;
                rightTopY = margin +
                        (shouldAdjust ? DensityUtil.dpToPx(context, 30f) : 0) +
                        DensityUtil.dpToPx(context, resp.getBtnSize());
                layoutParams.topMargin = margin;
                break;
            }
            case 2: {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                int margin = DensityUtil.dpToPx(
                        context,
                        resp.getVerticalMargin() - (
                                shouldAdjust ?
                                        30 : 0
                        )
                                          ) + leftBottomY;
                leftBottomY = margin +
                        (shouldAdjust ? DensityUtil.dpToPx(context, 30f) : 0) +
                        DensityUtil.dpToPx(context, resp.getBtnSize());
                layoutParams.bottomMargin = margin;
                break;
            }
            case 4: {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                int margin = DensityUtil.dpToPx(
                        context,
                        resp.getVerticalMargin() - (
                                shouldAdjust ?
                                        30 : 0
                        )
                                          ) + rightBottomY;
                rightBottomY = margin +
                        (shouldAdjust ? DensityUtil.dpToPx(context, 30f) : 0) +
                        DensityUtil.dpToPx(context, resp.getBtnSize());
                layoutParams.bottomMargin = margin;
                break;
            }
            default:
                break;
        }

        btnView.setLayoutParams(layoutParams);
        container.addView(btnView);
        btnView.bindInfo(resp);
        // A scroll-top button starts hidden and waits for scrolling. If several responses enable
        // it, the last one becomes scrollTopBtn.
        if (resp.canScrollTop()) {
            hideFloatingBtn(btnView);
            btnView.setOnClickListener(v -> scrollToTop(btnView, v));
            scrollTopBtn = btnView;
            if (resp.canScrollTopClickNavItemToTop()) {
                scrollTopClickToTop = true;
            }
        } else {
            // Normal buttons start hidden if the fragment is hidden, and visible otherwise. Clicks
            // go through onFloatingBtnClicked.
            if (isHidden()) {
                btnView.setWaitingShow(false);
                hideFloatingBtn(btnView);
            } else {
                btnView.setVisibility(View.VISIBLE);
            }
            btnView.setOnClickListener(v -> this.onFloatingBtnClicked(
                    resp,
                    v
                                                                     ));

            if (resp.isWithScrollToggle()) {
                toggleFloatingBtns.add(btnView);
            }
        }
    }

    /**
     * Smoothly scrolls to the first child. Fast repeated taps on this button, an empty scroller
     * and a page already at its top are ignored.
     */
    private void scrollToTop(final CHomeFloatingBtnView view, View v)
    {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(view)) {
            return;
        }
        if (getBinding().scrollerLayout.getChildCount() <= 0) {
            return;
        }
        if (!getBinding().scrollerLayout.isScrollTop()) {
            getBinding().scrollerLayout.smoothScrollToChild(
                    getBinding().scrollerLayout.getChildAt(0)
                                              );
        }
    }

    /**
     * Fast repeated taps are judged against rootLayout, so taps on different buttons share one
     * debounce. In preview mode the activity shows a hint instead of following the link.
     */
    private void onFloatingBtnClicked(
            CustomHomeFloatingBtnInfoResp resp,
            View v
                                     )
    {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().rootLayout)) {
            return;
        }

        if (isPreviewMode && getActivity() != null) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        LinkHandler.handleFragmentHomeLink(
                CustomHomeFragment.this,
                resp.getLinkInfo(),
                resp.getLink()
                                          );
    }

    /**
     * Called by the dialog's close listener. In preview mode, read from AppInfoUtils, it only
     * shows a hint and leaves the dialog open. Otherwise it handles the link and dismisses the
     * dialog later on the main handler.
     */
    private void onPopupClicked(
            CustomHomePopupWindowResp resp,
            CustomHomePopupWindowDialogFragment f
                               )
    {
        if (AppInfoUtils.isDiyHomePreviewMode(context) && getActivity() != null) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        LinkHandler.handleFragmentHomeLink(
                CustomHomeFragment.this,
                resp.getLinkInfo(),
                resp.getLink()
                                          );

        handler.postDelayed(
                () -> f.dismissAllowingStateLoss(),
                500
                           );//间隔500毫秒
    }

    /**
     * Finds the article type to tag news lines with by walking the card's article type ids down
     * the type tree, at most three levels deep, falling back one level when a deeper id is
     * missing. Example: ids [5, 12, 40] give type 40; if 40 is missing they give 12, and if 12 is
     * missing they give 5. Ids past the third are ignored, and errors or missing data give null.
     */
    private void resolveNewsType(
            CustomHomeNotificationCardResp card,
            final ResultCallback<NewsTypeResp> callback
                                )
    {
        homeRepo.loadNewsTypes(
                new app.callback.ResultCallback<List<NewsTypeResp>, ApiError>()
                {
                    @Override
                    public void onSuccess(List<NewsTypeResp> resp)
                    {
                        // An empty type list or path calls back with null, so the notifications for
                        // this card are bound without a tag.
                        if (resp == null || resp.isEmpty()) {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                            return;
                        }
                        List<String> channelList = card == null ? null :
                                card.getArticleTypeList();
                        if (channelList == null || channelList.isEmpty()) {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                            return;
                        }
                        final int size = channelList.size();

                        final String firstChannelId = channelList.get(0);
                        NewsTypeResp tempType =
                                findNewsType(firstChannelId, resp);
                        // 1级目录不存在
                        if (tempType == null) {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                            return;
                        }
                        // Children of the first-level type, searched for the second id.
                        List<NewsTypeResp> newsList = tempType.getLowerNewsTypeList();
                        if (size > 1) {
                            final String secondChannelId = channelList.get(1);
                            tempType = findNewsType(secondChannelId, newsList);
                            if (tempType != null) {
                                if (size > 2) {
                                    final String thirdChannelId = channelList.get(2);
                                    tempType = findNewsType(thirdChannelId, tempType.getLowerNewsTypeList());
                                    if (tempType != null) {
                                        if (callback != null) {
                                            callback.onResult(tempType);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onResult(
                                                    findNewsType(
                                                            secondChannelId,
                                                            newsList));
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onResult(tempType);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(
                                            findNewsType(
                                                    firstChannelId,
                                                    resp));
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(tempType);
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError resp)
                    {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                }
                               );
    }

    /**
     * Linear search that returns the first non-null type whose id equals id; null for a null or
     * empty list, or when nothing matches.
     */
    private NewsTypeResp findNewsType(
            String id,
            List<NewsTypeResp> newsTypeList
                                     )
    {
        if (newsTypeList == null || newsTypeList.isEmpty()) {
            return null;
        }
        for (NewsTypeResp tempType : newsTypeList) {
            if (tempType == null) {
                continue;
            }
            if (tempType.getId().equals(id)) {
                return tempType;
            }
        }
        return null;
    }

    /**
     * Toggle rule: when idle and not already waiting, it clears the button's pending posts and
     * schedules one show 300 ms later. Any other state hides the button unless an animation is
     * running.
     */
    private void updateFloatingBtn(
            int scrollState,
            CHomeFloatingBtnView btnView
                                  )
    {
        if (btnView == null) {
            return;
        }
        if (scrollState == ConsecutiveScrollerLayout.SCROLL_STATE_IDLE && !btnView.isWaitingShow()) {
            btnView.setWaitingShow(true);
            btnView.getWeakHandler().removeCallbacksAndMessages(null);
            btnView.getWeakHandler().postDelayed(
                    () -> showFloatingBtnDelayed(
                            btnView
                    ),
                    300
                                                );
        } else {
            if (!btnView.isInAnim()) {
                hideFloatingBtn(btnView);
            }
        }
    }

    /**
     * Plays the exit animation toward the button's aligned side. inAnim is true while it runs, and
     * the button is marked not visible when it ends.
     */
    private void hideFloatingBtn(final CHomeFloatingBtnView btnView)
    {
        if (btnView == null) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(
                context,
                btnView.isAlignLeft() ? AnimIds.exitLeft : AnimIds.exitRight
                                                          );
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                btnView.setInAnim(true);
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                btnView.setInAnim(false);
                btnView.setVisible(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        btnView.startAnimation(animation);
    }

    /**
     * Does nothing while the fragment is hidden. The button is marked visible before the enter
     * animation starts, so a second show request already sees it as visible.
     */
    private void showFloatingBtn(final CHomeFloatingBtnView btnView)
    {
        if (btnView == null) {
            return;
        }

        if (isHidden()) {
            return;
        }
        btnView.setVisible(true);
        Animation animation = AnimationUtils.loadAnimation(
                context,
                btnView.isAlignLeft() ? AnimIds.enterLeft : AnimIds.enterRight
                                                          );
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                btnView.setInAnim(true);
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                btnView.setInAnim(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        btnView.startAnimation(animation);
    }

    /**
     * Delayed show for scrollTopBtn: clears the waiting flag, then shows the button only if it is
     * neither animating nor visible and scrolling is still idle.
     */
    private void showCurrentFloatingBtn()
    {
        if (scrollTopBtn == null) {
            return;
        }
        scrollTopBtn.setWaitingShow(false);
        if (scrollTopBtn.isInAnim() || scrollTopBtn.isVisible()) {
            return;
        }
        if (getBinding() == null) {
            return;
        }
        if (getBinding().scrollerLayout.getScrollState() == ConsecutiveScrollerLayout.SCROLL_STATE_IDLE) {
            showFloatingBtn(scrollTopBtn);
        }
    }

    /**
     * The same delayed-show check for a toggle button.
     */
    private void showFloatingBtnDelayed(final CHomeFloatingBtnView btnView)
    {
        btnView.setWaitingShow(false);
        if (btnView.isInAnim() || btnView.isVisible()) {
            return;
        }
        if (getBinding() == null) {
            return;
        }

        if (getBinding().scrollerLayout.getScrollState() == ConsecutiveScrollerLayout.SCROLL_STATE_IDLE) {
            showFloatingBtn(btnView);
        }
    }

    /**
     * Routes one list config to the fragment type for its service, after that fragment class
     * checks asynchronously whether the list has data. house and job need a non-empty action. shop
     * uses categoryType 0 or 1 when propertyType is empty, and propertyType 3 or 4 otherwise. Each
     * check's empty flag goes to an add method that builds the holder.
     */
    private void loadTabFragment(
            CustomHomeTabInfoResp tab,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int group,
            int index,
            boolean isAssociate,
            boolean canLoadMore,
            @NonNull final ResultCallback<FragmentHolder> callback
                                )
    {
        String service = dataConfig == null ? "" :
                dataConfig.getInterfaceService();
        String action = dataConfig == null ? "" :
                dataConfig.getInterfaceAction();
        String categoryType = dataConfig == null ? "" :
                dataConfig.getInterfacePageType();
        String propertyType = dataConfig == null ? "" :
                dataConfig.getInterfaceModuleType();
        int type = tab == null ? 1 :
                tab.getTypeValue();
        // Only top-level tabs (group -1) and the first child (group 0) can be selected, and only
        // when the tab itself is marked selected.
        boolean isSelected = tab != null && tab.isSelected() && group <= 0;
        // A service without a known handler, a job action outside the three listed, or a shop
        // page or property type outside those listed, resolves to null so the chain keeps going.
        if (TextUtils.isEmpty(service)) {
            callback.onResult(null);
            return;
        }
        if (service.equals("tieba")) {
            CustomHomeListPostTabFragment.checkHasPosts(
                    homeRepo,
                    dataConfig,
                    canLoadMore,
                    empty -> CustomHomeFragment.this.addPostTab(
                            callback,
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate,
                            empty
                                                               )
                                                       );
        } else if (service.equals("house") && !TextUtils.isEmpty(action)) {
            CustomHomeListHouseTabFragment.checkHasHouseData(
                    homeRepo,
                    dataConfig,
                    canLoadMore,
                    empty -> CustomHomeFragment.this.addHouseTab(
                            callback,
                            action,
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate,
                            empty
                                                                )
                                                            );
        } else if (service.equals("article")) {
            CustomHomeListNewsTabFragment.checkNewsEmpty(
                    homeRepo,
                    dataConfig,
                    canLoadMore,
                    empty -> CustomHomeFragment.this.addNewsTab(
                            callback,
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate,
                            empty
                                                               )
                                                      );
        } else if (service.equals("sfcar")) {
            CustomHomeListSFCarTabFragment.checkHasContent(
                    homeRepo,
                    dataConfig,
                    canLoadMore,
                    empty -> CustomHomeFragment.this.addSFCarTab(
                            callback,
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate,
                            empty
                                                                )
                                                           );
        } else if (service.equals("business")) {
            CustomHomeListBusinessTabFragment.checkEmptyList(
                    context,
                    homeRepo,
                    dataConfig,
                    canLoadMore,
                    empty -> CustomHomeFragment.this.addBusinessTab(
                            callback,
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate,
                            empty
                                                                    )
                                               );
        } else if (service.equals("job") && !TextUtils.isEmpty(action)) {
            // qzList and pgList share one fragment class, told apart by the boolean flag; postList
            // uses the recruit fragment instead.
            if (action.equals("qzList")) {
                CustomHomeListGeneralLaborTabFragment.checkHasData(
                        homeRepo,
                        dataConfig,
                        false,
                        canLoadMore,
                        empty -> CustomHomeFragment.this.addLaborTab(
                                callback,
                                resp,
                                dataConfig,
                                type,
                                isSelected,
                                group,
                                index,
                                isAssociate,
                                empty
                                                                    )
                                                       );
            } else if (action.equals("pgList")) {
                CustomHomeListGeneralLaborTabFragment.checkHasData(
                        homeRepo,
                        dataConfig,
                        true,
                        canLoadMore,
                        empty -> CustomHomeFragment.this.addPgLaborTab(
                                callback,
                                resp,
                                dataConfig,
                                type,
                                isSelected,
                                group,
                                index,
                                isAssociate,
                                empty
                                                                      )
                                                       );
            } else if (action.equals("postList")) {
                CustomHomeListRecruitTabFragment.checkHasPositions(
                        homeRepo,
                        dataConfig,
                        canLoadMore,
                        empty -> CustomHomeFragment.this.addRecruitTab(
                                callback,
                                resp,
                                dataConfig,
                                type,
                                isSelected,
                                group,
                                index,
                                isAssociate,
                                empty
                                                                      )
                                                       );
            } else {
                callback.onResult(null);
            }
        } else if (service.equals("circle")) {
            CustomHomeListCircleTabFragment.checkHasMoreData(
                    homeRepo,
                    dataConfig,
                    canLoadMore,
                    empty -> CustomHomeFragment.this.addCircleTab(
                            callback,
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate,
                            empty
                                                                 )
                                                      );
        } else if (service.equals("info")) {
            CustomHomeListInfoTabFragment.checkListEmpty(
                    context,
                    homeRepo,
                    dataConfig,
                    canLoadMore,
                    empty -> CustomHomeFragment.this.addInfoTab(
                            callback,
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate,
                            empty
                                                               )
                                                    );
        } else if (service.equals("shop")) {
            if (TextUtils.isEmpty(propertyType)) {
                // The tuan fragment serves category 1 and property 3; the shop commodity fragment
                // serves category 0 and property 4.
                if (categoryType.equals("0")) {
                    CustomHomeListShopCommodityTabFragment.checkEmptyCommodities(
                            homeRepo,
                            dataConfig,
                            canLoadMore,
                            empty -> CustomHomeFragment.this.addShopTab(
                                    callback,
                                    resp,
                                    dataConfig,
                                    type,
                                    isSelected,
                                    group,
                                    index,
                                    isAssociate,
                                    empty
                                                                       )
                                                            );
                } else if (categoryType.equals("1")) {
                    CustomHomeListTuanCommodityTabFragment.checkCommodityEmpty(
                            homeRepo,
                            dataConfig,
                            canLoadMore,
                            empty -> CustomHomeFragment.this.addTuanTab(
                                    callback,
                                    resp,
                                    dataConfig,
                                    type,
                                    isSelected,
                                    group,
                                    index,
                                    isAssociate,
                                    empty
                                                                       )
                                                            );
                } else {
                    callback.onResult(null);
                }
            } else {
                if (propertyType.equals("3")) {
                    CustomHomeListTuanCommodityTabFragment.checkCommodityEmpty(
                            homeRepo,
                            dataConfig,
                            canLoadMore,
                            empty -> CustomHomeFragment.this.addTuanTabAlt(
                                    callback,
                                    resp,
                                    dataConfig,
                                    type,
                                    isSelected,
                                    group,
                                    index,
                                    isAssociate,
                                    empty
                                                                          )
                                                            );
                } else if (propertyType.equals("4")) {
                    CustomHomeListShopCommodityTabFragment.checkEmptyCommodities(
                            homeRepo,
                            dataConfig,
                            canLoadMore,
                            empty -> CustomHomeFragment.this.addShopCommodityTab(
                                    callback,
                                    resp,
                                    dataConfig,
                                    type,
                                    isSelected,
                                    group,
                                    index,
                                    isAssociate,
                                    empty
                                                                                )
                                                            );
                } else {
                    callback.onResult(null);
                }
            }
        } else {
            callback.onResult(null);
        }
    }

    /**
     * Common shape of every add*Tab method: an empty list reports null, so the chain skips it.
     * Otherwise the fragment is built from the config and index values, given the parent's refresh
     * layout and footer for load-more, and wrapped in a holder.
     */
    private void addPostTab(
            ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                           )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListPostTabFragment f =
                    CustomHomeListPostTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate
                                                             );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setLoadingFooter(getBinding().loadingFooter);
            }
            // enabled = !isSelected. The default tab sets itself up in onViewCreated; the others
            // stay enabled and are lazily loaded on first selection, then disabled.
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Maps the list action to a fixed house type number, e.g. zuList to 4 and cwList to 7.
     * loupanList and any unknown action give 1.
     */
    private void addHouseTab(
            ResultCallback<FragmentHolder> callback,
            String action,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                            )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            int houseType;
            switch (action) {
                case "saleList":
                    houseType = 2;
                    break;
                case "zuList":
                    houseType = 4;
                    break;
                case "spList":
                    houseType = 6;
                    break;
                case "cfList":
                    houseType = 8;
                    break;
                case "cwList":
                    houseType = 7;
                    break;
                case "xzlList":
                    houseType = 5;
                    break;
                case "communityList":
                    houseType = 3;
                    break;
                case "loupanList":
                default:
                    houseType = 1;
                    break;
            }
            CustomHomeListHouseTabFragment f =
                    CustomHomeListHouseTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            houseType,
                            isAssociate
                                                              );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setLoadingFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Same pattern as addPostTab, for the news list fragment.
     */
    private void addNewsTab(
            ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                           )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListNewsTabFragment f =
                    CustomHomeListNewsTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate
                                                             );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setLoadingFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Same pattern as addPostTab, for the sfcar list fragment.
     */
    private void addSFCarTab(
            ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                            )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListSFCarTabFragment f =
                    CustomHomeListSFCarTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate
                                                              );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setLoadingFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Same pattern as addPostTab, for the business list fragment.
     */
    private void addBusinessTab(
            ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                               )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListBusinessTabFragment f =
                    CustomHomeListBusinessTabFragment.newInstance(resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate
                                                       );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setLoadingFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Labor fragment built with flag false, matching the qzList check.
     */
    private void addLaborTab(
            ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                            )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListGeneralLaborTabFragment f =
                    CustomHomeListGeneralLaborTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            false,
                            isAssociate
                                                           );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Labor fragment built with flag true, matching the pgList check.
     */
    private void addPgLaborTab(
            ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                              )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListGeneralLaborTabFragment f =
                    CustomHomeListGeneralLaborTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            true,
                            isAssociate
                                                           );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Same pattern as addPostTab, for the recruit list fragment.
     */
    private void addRecruitTab(
            ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                              )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListRecruitTabFragment f =
                    CustomHomeListRecruitTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate
                                                                );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setLoadingFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Same pattern as addPostTab, for the circle list fragment.
     */
    private void addCircleTab(
            ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                             )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListCircleTabFragment f =
                    CustomHomeListCircleTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate
                                                               );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Same pattern as addPostTab, for the info list fragment.
     */
    private void addInfoTab(
            ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                           )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListInfoTabFragment f =
                    CustomHomeListInfoTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate
                                                             );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Shop commodity fragment for the category 0 route.
     */
    private void addShopTab(
            ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                           )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListShopCommodityTabFragment f =
                    CustomHomeListShopCommodityTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate
                                                            );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setLoadingFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Tuan fragment for the category 1 route.
     */
    private void addTuanTab(
            final ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                           )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListTuanCommodityTabFragment f =
                    CustomHomeListTuanCommodityTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate
                                                            );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setLoadingFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Builds the same tuan fragment as addTuanTab, for the property 3 route.
     */
    private void addTuanTabAlt(
            final ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                              )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListTuanCommodityTabFragment f =
                    CustomHomeListTuanCommodityTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate
                                                            );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setLoadingFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Builds the same shop commodity fragment as addShopTab, for the property 4 route.
     */
    private void addShopCommodityTab(
            final ResultCallback<FragmentHolder> callback,
            CustomHomeListResp resp,
            CustomHomeListDataConfigResp dataConfig,
            int type,
            boolean isSelected,
            int group,
            int index,
            boolean isAssociate,
            Boolean empty
                                    )
    {
        if (empty) {
            callback.onResult(null);
        } else {
            CustomHomeListShopCommodityTabFragment f =
                    CustomHomeListShopCommodityTabFragment.newInstance(
                            resp,
                            dataConfig,
                            type,
                            isSelected,
                            group,
                            index,
                            isAssociate
                                                            );
            if (getBinding() != null) {
                f.setRefreshLayout(getBinding().refreshLayout);
                f.setLoadingFooter(getBinding().loadingFooter);
            }
            callback.onResult(
                    new FragmentHolder(
                            f,
                            !isSelected,
                            ""
                    )
                             );
        }
    }

    /**
     * Handler on the main looper, built with the fragment as owner. handleMessage ignores
     * messages, so it serves only post and postDelayed.
     */
    static class FragmentHandler
            extends WeakHandler<CustomHomeFragment>
    {
        public FragmentHandler(Looper looper, CustomHomeFragment owner)
        {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(
                CustomHomeFragment owner,
                Message msg
                        )
        {
        }
    }
}
