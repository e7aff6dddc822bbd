/*
 * Builds a news home screen in which a horizontal category strip and a ViewPager show the same tab
 * list, and selectPage keeps both on the same page. onCreate reads the city lock flag, the
 * repositories and the title bar type, and when no city name is stored it either locates the city
 * or opens city selection. onCreateView wires the views and calls onReloadData, which reads the
 * stored city id and calls loadData; loadData requests the menu modules and the module info side
 * by side. Either module info callback calls setupTabs, which rebuilds the fixed tabs and then
 * calls loadCategories to append one tab per server category. The lists tabs and tabTitles are
 * shared by the pager adapter, the category adapter and the channel dialog, and currentPageIndex
 * and mediaTabIndex index into them.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NewsCategoryResp;
import cn.calsaza.nativeui.server.resp.NewsModuleInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.news.adapter.NewsCategoryAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsChannelDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;
import cn.jzvd.Jzvd;

import app.data.remote.NewsRepository;
import app.data.remote.AppDataRepository;

import java.util.ArrayList;
import java.util.List;

import config.AppEnvironment;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.callback.CheckCallback;

import app.util.LanguageStorage;
import app.util.UserSessionManager;
import app.util.SiteCityUtils;
import app.util.DensityUtil;

import app.callback.ResultCallback;

/**
 * 资讯频道
 * cn.calsaza.uikit.ui.news
 */
public class NewsHomeFragment extends BaseHomeFragment {

    /**
     * 是否使用单一城市情景。
     * 如使用单一城市情景，则不允许选择其他城市。
     */
    private boolean isCityLocked;
    /** 当前城市ID */
    private String cityId;

    /** 模块主标题 */
    private String moduleTitle;
    /** 模块分享标题 */
    private String shareTitle;
    /** 模块分享描述 */
    private String shareDesc;
    /** 模块分享图片 */
    private String shareImage;
    /** 模块地址 */
    private String moduleUrl;

    /**
     * Host activity captured in onCreate; used for the repositories, stored city data, the window
     * service and the views created in code.
     */
    private Context context;

    /**
     * Created in onCreate and created again on every accepted city selection event.
     */
    private NewsRepository newsRepo;
    private AppDataRepository moreModuleRepo;

    /** 标题栏显示类型 */
    private int viewType;

    /**
     * Its visibility comes from viewType in initView, and its more button is enabled only after
     * the menu module request succeeds.
     */
    private ModuleTitleBar titleBar;
    /**
     * Added to the activity content view rather than to this fragment's view, so initView and
     * onDestroyView detach it from its parent themselves.
     */
    private MenuPanelView menuPanel;
    /** 当前城市名称 */
    private TextView cityTextView;
    /** 分类列表 */
    private RecyclerView categoryRecyclerView;
    /** 分类适配器 */
    private NewsCategoryAdapter categoryAdapter;
    /** 分页容器 */
    private ViewPager viewPager;
    /** 分页适配器 */
    private TitleFragmentPagerAdapter pagerAdapter;
    /** 模块信息 */
    private NewsModuleInfoResp moduleInfo;

    /** 当前页索引位置 */
    private int currentPageIndex = 0; // 当前页面位置
    /** 媒体号tab索引 */
    private int mediaTabIndex = -1;
    /** 最近一次分类请求序号 */
    private int categoryRequestId;

    /** tab页面 */
    private final List<FragmentHolder> tabs = new ArrayList<>();
    /** tab名称列表 */
    private final List<String> tabTitles = new ArrayList<>();

    /** 页面切换监听器 */
    private static CheckCallback onSwitchNewsPageListener;

    /**
     * 加载数据
     */
    private void loadData() {
        // 加载更多界面数据
        moreModuleRepo.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            // Success enables the more button and fills the panel; failure disables the button, so
            // the panel can only be opened once a list has loaded.
            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleList) {
                titleBar.setMoreEnabled(true);

                // 需要转换
                List<FuncResp> funcList = new ArrayList<>();
                // Copies each module field by field into a FuncResp, the type the menu panel and
                // routeFunc use; the server order is kept.
                for (MoreModuleResp moreModuleResp : moreModuleList) {
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(moreModuleResp.getName());
                    funcResp.setCode(moreModuleResp.getCode());
                    funcResp.setIconUrl(moreModuleResp.getIconUrl());
                    funcResp.setUrl(moreModuleResp.getUrl());
                    funcResp.setTitle(moreModuleResp.getTitle());
                    funcResp.setDescription(moreModuleResp.getDescription());
                    funcResp.setLogo(moreModuleResp.getLogo());
                    funcResp.setShowH5(moreModuleResp.isShowH5());
                    funcList.add(funcResp);
                }

                menuPanel.setFuncList(funcList);
            }
            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });

        // 加载资讯配置数据
        newsRepo.getNewsModuleInfo(new ResultCallback<NewsModuleInfoResp, ApiError>() {

            @Override
            public void onSuccess(NewsModuleInfoResp moduleInfo) {
                // Kept so setupTabs can decide which optional tabs to add; a null response leaves
                // only the top news tab and the categories.
                NewsHomeFragment.this.moduleInfo = moduleInfo;

                // A null response turns every text field into an empty string; an empty moduleUrl
                // makes openMediaArticles fall back to the environment base URL.
                NewsHomeFragment.this.moduleUrl = moduleInfo == null ? "" : moduleInfo.getModuleUrl();
                NewsHomeFragment.this.shareTitle = moduleInfo == null ? "" : moduleInfo.getShareTitle();
                NewsHomeFragment.this.shareDesc = moduleInfo == null ? "" : moduleInfo.getShareDesc();
                NewsHomeFragment.this.shareImage = moduleInfo == null ? "" : moduleInfo.getShareImage();

                moduleTitle = moduleInfo == null ? "" : moduleInfo.getModuleTitle();
                // 页面设置
                titleBar.setTitle(moduleTitle);
                // The optional tabs depend on module info, so tab building waits for it; either
                // branch ends in setupTabs and so in loadCategories.
                setupTabs(false);
            }

            @Override
            public void onFail(ApiError error) {
                // Without module info the page is built as for a null one: the top news tab plus
                // the server categories.
                setupTabs(false);
            }
        });
    }

    /**
     * 页面切换逻辑
     * @param position  页面位置索引
     */
    private void selectPage(int position) {
        // Stored first so the idle handler in onPageScrollStateChanged sets up this tab.
        // onPageSelected also calls this method, so a swipe passes through here as well.
        currentPageIndex = position;
        // 选中分类
        scrollToCategory(position);
        // 切换页面
        viewPager.setCurrentItem(position, true);
        // Stops the video player so playback does not continue on a page that was left.
        Jzvd.releaseAllVideos();
    }

    private void scrollToCategory(int position){

        // The cast holds because initView installs a LinearLayoutManager; the null check covers a
        // call made before that.
        LinearLayoutManager layoutManager = (LinearLayoutManager) categoryRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only fully visible items count; when none is fully visible both are
        // RecyclerView.NO_POSITION (-1), so any position is treated as outside and the list
        // scrolls.
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        // Scrolls only when the item is not fully shown: with items 2 to 5 fully visible, position
        // 7 scrolls and position 3 does not.
        if (position > lastPosition || position < firstPosition) {
            layoutManager.scrollToPosition(position);
        }
        // The highlight moves whether or not the list scrolled.
        categoryAdapter.selectPosition(position);
    }

    /**
     * 加载分类数据
     */
    private void loadCategories(boolean isReload) {


        // 加载分类列表
        final int requestId = ++categoryRequestId;
        // Each call takes a new sequence number, and a response whose number is no longer the
        // latest is dropped, so after two quick city changes only the second list is appended.
        newsRepo.getNewsCategories(cityId, new ResultCallback<List<NewsCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<NewsCategoryResp> categories) {
                // A stale, null or empty list leaves the fixed tabs from setupTabs unchanged, and
                // no page is selected here.
                if (requestId != categoryRequestId || categories == null || categories.isEmpty()) {
                    return;
                }

                // Entries are appended behind the fixed tabs already in the lists; null entries
                // are skipped so titles and holders stay in step.
                for (NewsCategoryResp category : categories) {
                    if (category == null) {
                        continue;
                    }

                    tabTitles.add(category.getTypename());
                    // Category tabs are created enabled, so each is set up lazily the first time a
                    // page change settles on it.
                    OtherNewsTabFragment tabFragment = OtherNewsTabFragment.newInstance(category.getId());
                    tabs.add(new FragmentHolder(tabFragment, true, category.getTypename()));
                }
                // 刷新页面
                viewPager.setOffscreenPageLimit(tabTitles.size());
                // The offscreen limit was just set to the tab count, so no page is destroyed when
                // switching; both adapters get the same lists, so a strip index is also a pager
                // index.
                pagerAdapter.setItems(tabs);
                categoryAdapter.setCategories(tabTitles);

                // 切换到第一个tab页面
                selectPage(0);
            }

            // A failed category request leaves only the fixed tabs showing.
            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Rebuilds the fixed tabs from moduleInfo, publishes them to both adapters, then requests the
     * categories; isReload is passed on to loadCategories unchanged.
     */
    private void setupTabs(boolean isReload) {

        // Both lists are cleared and refilled in step, so tabTitles.get(i) names tabs.get(i).
        tabTitles.clear();
        // 添加头条tab
        tabTitles.add(getString(NewsStrings.topNews));

        tabs.clear();
        // 添加一个头条
        TopNewsTabFragment topNewsTab = TopNewsTabFragment.newInstance();
        topNewsTab.setMediaListener(this::checkoutMedia);
        topNewsTab.setMediaListener(this::openMediaArticles);
        // The top news holder is created disabled, so the idle handler never calls setupView on
        // it, unlike the other tabs.
        tabs.add(new FragmentHolder(topNewsTab, false, tabTitles.get(0)));

        // Without module info only the top news tab is added here; optional tabs follow in a fixed
        // order: video, media, column, atlas, short video.
        if (moduleInfo != null) {

            // 视频
            if (moduleInfo.canShowVideoArticle()) {
                String tabName = getString(NewsStrings.video);
                tabTitles.add(tabName);
                tabs.add(new FragmentHolder(VideoTabFragment.newInstance(), true, tabName));
            }

            // 号榜
            if (moduleInfo.canShowMediaArticle()) {
                String tabName;
                TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
                // The media tab title comes from the stored site config when one exists, otherwise
                // from the built-in string.
                if (siteConfig == null) {
                    tabName = getString(NewsStrings.mediaNum);
                } else {
                    tabName = siteConfig.getTextMediaNum();
                }
                // 媒体号
                tabTitles.add(tabName);
                tabs.add(new FragmentHolder(MediaTabFragment.newInstance(false), true, tabName));
                // Records where the media tab landed, e.g. 2 when the video tab is also shown;
                // checkoutMedia, checkoutTopNews, openMediaArticles and onPageSelected read it.
                mediaTabIndex = tabTitles.size() - 1;
            }

            // 专栏
            if (moduleInfo.canShowSpecificArticle()) {
                String tabName = getString(NewsStrings.specific);
                tabTitles.add(tabName);
                tabs.add(new FragmentHolder(SpecificTabFragment.newInstance(), true, tabName));
            }

            // 图集
            if (moduleInfo.canShowAtlasArticle()) {
                String tabName = getString(NewsStrings.atlas);
                tabTitles.add(tabName);
                tabs.add(new FragmentHolder(AtlasTabFragment.newInstance(), true, tabName));
            }

            // 短视频
            if (moduleInfo.canShowShortVideoArticle()) {
                String tabName = getString(NewsStrings.shortVideo);
                tabTitles.add(tabName);
                tabs.add(new FragmentHolder(ShortVideoTabFragment.newInstance(), true, tabName));
            }
        }

        // 刷新页面
        pagerAdapter.setItems(tabs);
        // Publishing now shows the fixed tabs at once; loadCategories publishes the lists again
        // after appending categories.
        categoryAdapter.setCategories(tabTitles);
        loadCategories(isReload);
    }

    /**
     * 切换号榜
     */
    private void openMediaArticles(){

        // With a media tab the pager switches to it; without one the media list opens as a web
        // page.
        if (mediaTabIndex >= 0) {
            checkoutMedia();
        } else {
            // An empty moduleUrl builds the page from the environment base URL plus
            // /article/index.html?type=media; otherwise /index.html?type=media is appended to
            // moduleUrl.
            String moduleUrl = TextUtils.isEmpty(this.moduleUrl) ? AppEnvironment.getInstance().getBaseUrl() + "/article" + "/index.html?type=media" : this.moduleUrl + "/index.html?type=media";
            openUrl(moduleUrl);
        }
    }

    /**
     * 分类点击切换
     * @param groupPosition tab index
     */
    private void onCategoryClick(int groupPosition, int index, Object tab) {
        // Only the first index is used; strip positions equal pager positions because both come
        // from tabTitles.
        selectPage(groupPosition);
    }

    /**
     * 频道弹窗选择切换
     * @param groupPosition tab index
     */
    private void onChannelSelected(int groupPosition, int childPosition, Object tab) {
        // The dialog lists tabTitles, so its group position is also a pager index.
        selectPage(groupPosition);
    }

    private void showChannelDialog(View view) {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Without the window service there are no screen metrics to size the dialog, so nothing is
        // shown.
        if (windowManager == null) {
            return;
        }
        windowManager.getDefaultDisplay().getMetrics(dm);

        // Dialog height is the screen height minus the status bar and 44 dp, e.g. 1920 - 72 - 132
        // = 1716 px at density 3. The cast holds because tabTitles is created as an ArrayList.
        NewsChannelDialogFragment dialog = NewsChannelDialogFragment.newInstance(dm.heightPixels - getStatusBarHeight() - DensityUtil.dp2px(context, 44.0F), (ArrayList<String>)tabTitles);
        dialog.setListener(this::onChannelSelected);
        // commitAllowingStateLoss lets the dialog be added even after the activity state was
        // saved.
        getChildFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    private void onCityClick(View view) {
        CitySelectActivity.launchFromFragment(this, false);
    }

    private void onCityLocated(SiteCity siteCity) {
        String cityName = siteCity.getChineseName();
        // Only the label changes, so the stored city id and the tabs stay as they were; nothing
        // happens when the city is locked or the name is empty.
        if (isCityLocked || TextUtils.isEmpty(cityName)) {
            return;
        }

        if (cityTextView != null) {
            cityTextView.setText(cityName);
        }
    }

    private void initView(View view) {
        // Pushes the content below the status bar; the cast needs margin layout params, which the
        // root gets from the container it is inflated against.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        view.setLayoutParams(layoutParams);

        // 城市
        cityTextView = view.findViewById(ViewIds.cityName);
        // A locked city hides the label and gets no click listener; otherwise the stored name is
        // shown when there is one.
        cityTextView.setVisibility(isCityLocked ? View.GONE : View.VISIBLE);
        if (!isCityLocked) {
            String cityName = SiteCityUtils.getCityName(context);
            if (!TextUtils.isEmpty(cityName)) {
                cityTextView.setText(cityName);
            }
            cityTextView.setOnClickListener(this::onCityClick);
        }

        // 标题
        titleBar = view.findViewById(ViewIds.titleBar);
        // Type 1 hides the title bar, 2 shows it, 3 shows it without the back button; any other
        // value keeps the layout's own state.
        switch (viewType) {
            case 1:
                titleBar.setVisibility(View.GONE);
                break;
            case 2:
                titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackButton();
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
                // The checked state is not read; each change toggles the panel.
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });

        // 弹出菜单
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        // Any panel from an earlier view was detached above before this new one is added, so
        // recreating the view does not stack panels over the activity.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (getActivity() != null) {
            getActivity().addContentView(menuPanel, menuLayoutParams);
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Starts from the stored message count; showMsgCount updates it later.
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {

            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                routeFunc(context, func, "article");
            }

            @Override
            public void onReport() {

            }

            @Override
            public void onClose() {
                // This close callback opens the share dialog with the module share fields; it
                // stops when the activity is gone or destroyed, and the cast needs a BaseActivity
                // host.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }

                ShareFuncConfig configFuncConfig = new ShareFuncConfig(moduleUrl);
                activity.showShareDialog(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage), configFuncConfig);
            }
        });

        // 页面切换容器
        viewPager = view.findViewById(ViewIds.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Routing swipes through selectPage keeps the strip highlight and currentPageIndex
                // in line with the pager.
                selectPage(position);

                if (onSwitchNewsPageListener != null) {
                    // Reports true only when a media tab exists and is the selected page.
                    onSwitchNewsPageListener.onCheck(mediaTabIndex >= 0 && position == mediaTabIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a page change settles, an enabled holder for the current tab is disabled
                // and setupView runs once on its view; the bounds check guards an index left from
                // a longer tab list.
                if (state == ViewPager.SCROLL_STATE_IDLE && !NewsHomeFragment.this.tabs.isEmpty() && currentPageIndex < NewsHomeFragment.this.tabs.size()) {
                    FragmentHolder tab = tabs.get(currentPageIndex);
                    if (tab != null && tab.getFragment() != null) {
                        // The cast needs every tab fragment to extend BaseTabFragment.
                        BaseTabFragment tabFragment = (BaseTabFragment)tab.getFragment();
                        if (tab.getEnabled()) {
                            tabs.get(currentPageIndex).setEnabled(false);
                            tabFragment.setupView(tabFragment.getView());
                        }
                    }
                }
            }
        });

        // Starts with an offscreen limit of 6; loadCategories raises it to the full tab count.
        pagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(6);

        // 分类列表
        categoryRecyclerView = view.findViewById(ViewIds.categoryList);
        // Horizontal, and a LinearLayoutManager, which scrollToCategory relies on through its
        // cast.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryAdapter = new NewsCategoryAdapter(context);
        categoryRecyclerView.setAdapter(categoryAdapter);
        // Bound to the shared title list that setupTabs and loadCategories refill.
        categoryAdapter.setCategories(tabTitles);
        categoryAdapter.setListener(this::onCategoryClick);

        // 添加分类按钮显示更多分类
        ImageView tag = view.findViewById(ViewIds.channelMore);
        // The more button opens the channel dialog listing every tab title.
        tag.setOnClickListener(this::showChannelDialog);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onReloadData() {
        // Reads the stored city id before loading, so the category request uses the current city.
        cityId = SiteCityUtils.getCityId(context);
        loadData();
    }

    @Override
    protected void onReloadView() {

    }

    public static NewsHomeFragment newInstance(int viewType) {
        NewsHomeFragment fragment = new NewsHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are wired before onReloadData, because its callbacks write to titleBar, menuPanel
        // and the adapters.
        View root = inflater.inflate(LayoutIds.fragmentNewsHome, container, false);
        initView(root);
        onReloadData();
        onReloadView();
        return root;
    }

    @Override
    public void onDestroyView() {
        // The panel lives in the activity content view, so without this it would outlast the
        // fragment's view.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is used as context from here on, before any view exists.
        context = getActivity();
        isCityLocked = SiteCityUtils.isSingleSiteCity(context);
        moreModuleRepo = new AppDataRepository(context);
        newsRepo = new NewsRepository(context);

        Bundle bundle = getArguments();
        // Missing arguments or a missing key give type 3, a title bar without back button.
        viewType = bundle != null ? bundle.getInt("BaseHomeFragment.viewType", 3) : 3;

        onReloadView();
        String currentCityName = SiteCityUtils.getCityName(context);
        if (!TextUtils.isEmpty(currentCityName)) {
            // A stored city name means a city is already chosen, so neither location nor selection
            // starts.
            return;
        }

        // With the location permissions granted, the activity locates the city and passes it to
        // onCityLocated; otherwise the city selection screen opens at once.
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                && getActivity() != null) {
            // 定位并获取当前分站
            ((BaseActivity)getActivity()).loadSiteCity(this::onCityLocated);
        } else {
            // 否则直接跳转选择城市页
            CitySelectActivity.launchFromFragment(this, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (isCityLocked) {
            return;
        }

        // Events flagged as a separate city selection are ignored here.
        if (event.isSeparateCitySelect()) {
            return;
        }

        SiteCityResp cityResp = event.getSiteCity();
        // String.valueOf turns a null cityId into "null", so the first selection counts as a
        // change; the same city skips storing but still rebuilds below.
        if (cityResp != null && !String.valueOf(cityId).equals(cityResp.getCityId())) {
            SiteCityUtils.setCityName(context, cityResp.getChineseName());
            SiteCityUtils.setCityId(context, cityResp.getCityId());
            SiteCityUtils.setDomain(context, cityResp.getDomain());

            cityId = cityResp.getCityId();
            if (cityTextView != null) {
                cityTextView.setText(cityResp.getChineseName());
            }
        }

        // Repositories, pager adapter and tabs are rebuilt on every accepted event, changed city
        // or not; setupTabs reuses the stored moduleInfo without requesting it again.
        moreModuleRepo = new AppDataRepository(context);
        newsRepo = new NewsRepository(context);

        pagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(6);

        setupTabs(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {

        if (menuPanel != null) {
            // A null event counts as zero messages, clearing the panel count and hiding the title
            // bar tag.
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public BaseHomeFragment createWithViewType(int viewType) {
        // Builds the fragment the same way as newInstance.
        NewsHomeFragment fragment = new NewsHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void checkoutMedia() {
        // Does nothing when no media tab was added.
        if (mediaTabIndex >= 0) {
            selectPage(mediaTabIndex);
        }
    }

    public void checkoutTopNews(){
        // Returns to the top news tab only while the media tab is showing; the inner check keeps a
        // missing media tab from matching.
        if (currentPageIndex == mediaTabIndex){
            if (mediaTabIndex >= 0){
                selectPage(0);
            }
        }
    }

}
