/*
 * Builds a home-services screen: a search bar that shrinks and moves as the page scrolls, a city
 * picker, banners, navigation icons, ads, recommended businesses, hot services, and two tabbed
 * lists inside a pull-to-refresh layout. Creation runs in the order onCreate (city state and
 * repositories), onCreateView/initViews (views and listeners), onReloadView (site texts), then
 * refreshAll (network loads). Loads return asynchronously, so the loaders must not depend on each
 * other's order: when module info arrives it sets baseUrl, and navigation is loaded again. Shared
 * fields such as siteCity, baseUrl, selectedTab and tabItems link the listeners, the event-bus
 * handlers and the two tab fragments.
 */
package cn.calsaza.uikit.ui.homemaking;

import api.ApiError;

import android.Manifest;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.recruit.res.DrawableIds;
import res.IdRes;
import app.res3.LayoutIds;
import app.res3.StringIds;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.HomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.homemaking.widget.HomeMakingAutoBannerLayout;
import cn.calsaza.uikit.ui.homemaking.widget.HomeMakingCellAdsLayout;
import cn.calsaza.uikit.ui.homemaking.widget.HomeMakingHotServiceLayout;
import cn.calsaza.uikit.ui.homemaking.widget.HomeMakingNavLayout;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.AutoFitHeightViewPager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.data.remote.AppDataRepository;
import app.data.remote.HomeMakingRepository;

import handler.WeakHandler;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.keyboard.KeyboardUtils;
import app.keyboard.TabLayoutUtils;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

/**
 * A Bundle built by createWithViewType supplies viewType, which picks the title-bar back button
 * and the smallest start margin of the search bar. City state is kept in memory in siteCity and
 * also in SiteCityUtils storage.
 */
public class HomeMakingHomeFragment extends BaseHomeFragment {

	/**
	 * Set from getActivity() in onCreate, so nothing that uses it may run before onCreate.
	 */
	private Context context;

	private String shareTitle;
	private String shareDesc;
	private String shareImage;
	private String moduleTitle;
	private String baseUrl;
	private SiteCity siteCity;
	/**
	 * Read in onCreate from the "BaseHomeFragment.viewType" argument, with 3 as the default.
	 * Values 1 and 3 hide the back button, and value 2 widens the minimum search start margin to
	 * 45dp.
	 */
	private int viewType;
	/**
	 * True when SiteCityUtils reports a single site city. The city label is then hidden, every
	 * city check and city event is skipped, and the search bar gets a fixed 21dp start margin.
	 */
	private boolean cityFixed;
	/**
	 * Prevents the city picker from opening twice, whether opened from onCreate or from the domain
	 * check in initListeners. Only onSelectCity clears it, when a city result arrives.
	 */
	private boolean citySelectLaunched = false;
	/**
	 * Posts message 99, which resets the search bar after focus is lost. onDestroy drops pending
	 * messages and clears this field, so onSearchFocusChange's null check stops later posts.
	 */
	private ReloadHandler handler;

	private ModuleTitleBar titleBar;
	private MenuPanelView menuPanel;
	private TextView cityView;

	private TextView searchButton;
	private ImageView clearButton;
	private RelativeLayout searchContainer;
	private RelativeLayout searchBar;
	private EditText searchInput; // 搜索框输入框
	/**
	 * The layout params are captured once in onCreateView, changed in place by updateHeaderAlpha,
	 * and set back on the views so that each change takes effect.
	 */
	private RelativeLayout.LayoutParams searchBarParams;
	private RelativeLayout.LayoutParams containerParams;

	// 刷新布局
	private SmartRefreshLayout refreshLayout;
	// 加载更多组件
	private LoadingFooter loadingFooter;
	// 可以上下滚动的布局
	private ConsecutiveScrollView scrollView;
	// Banner布局
	private HomeMakingAutoBannerLayout bannerLayout;
	// 栏目配置布局
	private HomeMakingNavLayout navLayout;
	// 热门服务组件
	private HomeMakingHotServiceLayout hotServiceLayout;
	// 单图广告组件
	private HomeMakingCellAdsLayout cellAdsLayout;
	// 切换的两个tab
	private TabLayout tabLayout;
	// 标签内容页
	private AutoFitHeightViewPager viewPager;

	// 数据接口
	private AppDataRepository moduleRepository;
	// 广告数据接口
	private HomeMakingRepository adRepository;

	// 搜索栏# 点击时是否需要先模拟滚动的标志
	private boolean searchPrimed = true;
	// 监听滚动
	private int scrollY;
	// 搜索#顶部样式改变
	private int searchTopMarginMax, searchTopMarginMin;
	// 搜索#左侧样式改变
	private int searchStartMarginMax, searchStartMarginMin;
	// 搜索#右侧样式改变
	private int searchEndMarginMax, searchEndMarginMin;
	// 软键盘的监听
	private int lastVisibleHeight;

	// 当前选择的tab
	private int selectedTab = 0;
	/**
	 * Holds one entry per tab type in HomeMakingTabFragment.homemakingTypes, with the index
	 * matching the pager position. The enabled flag marks a tab whose view still needs setupView
	 * when the pager settles on it. It starts false only for the newest-service tab.
	 */
	private List<FragmentHolder> tabItems = new ArrayList<>();

	/**
	 * initViews must run before onReloadView, because onReloadView writes to searchInput,
	 * searchButton and the layout widgets. The search-bar layout params are read after initViews,
	 * once the views exist.
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// 加载根布局
		View root = inflater.inflate(LayoutIds.fragment_home_making_home, container, false);

		initViews(root);

		// 初始化/刷新 整体数据
		onReloadView();
		// Starts every network load through refreshAll. It relies on the repositories that
		// onCreate created.
		onReloadData();

		// 对于搜索框位置大小的动画效果
		searchBarParams = (RelativeLayout.LayoutParams) searchBar.getLayoutParams();
		containerParams = (RelativeLayout.LayoutParams) searchContainer.getLayoutParams();

		// 设置搜索栏状态变化过度
		searchTopMarginMax = getStatusBarHeight() + DensityUtil.dp(context, 50.0F);
		// Top margin runs from the status bar height plus 50dp (fully expanded) down to the status
		// bar height plus 8dp (collapsed).
		searchTopMarginMin = getStatusBarHeight() + DensityUtil.dp(context, 8.0F);
		searchBarParams.topMargin = searchTopMarginMax;
		searchBar.setLayoutParams(searchBarParams);

		// For a single city the start margin is forced to 21dp, because the hidden city label
		// leaves space. Otherwise the margin set in the layout is the expanded value.
		if (cityFixed) {
			// 单城市时修改数值
			searchStartMarginMax = DensityUtil.dp(context, 21.0F);
			containerParams.setMarginStart(searchStartMarginMax);
			searchContainer.setLayoutParams(containerParams);
		} else {
			searchStartMarginMax = containerParams.getMarginStart();
		}
		// For viewType 2 the collapsed start margin is 45dp, which leaves room for the back
		// button; every other type uses 15dp. The collapsed end margin is always 45dp.
		searchStartMarginMin = viewType != 2 ? DensityUtil.dp(context, 15.0F) : DensityUtil.dp(context, 45.0F);
		searchEndMarginMax = containerParams.getMarginEnd();
		searchEndMarginMin = DensityUtil.dp(context, 45.0F);

		// 软键盘弹起/收缩的监听
		root.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout(root));

		return root;
	}

	/**
	 * Finds every view and wires its listeners, builds the menu panel, and creates one tab
	 * fragment per type. The refresh, pager and tab listeners share selectedTab and tabItems.
	 */
	private void initViews(View parent) {

		// 加载更多底部组件
		loadingFooter = parent.findViewById(IdRes.loading_footer);

		titleBar = parent.findViewById(IdRes.title_bar);
		// The title bar is pushed below the status bar by a top margin equal to its height.
		titleBar.setWhiteStyle(true);
		// 设置顶部状态栏高度
		((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();

		// 是否隐藏后退按钮
		switch (viewType) {
		// Only viewType 1, 2 and 3 are handled here. For any other value the title bar keeps the
		// visibility set in its layout, and the back button stays.
		case 1:
			titleBar.setVisibility(View.VISIBLE);
			titleBar.hideBackButton();
			break;
		case 2:
			titleBar.setVisibility(View.VISIBLE);
			break;
		case 3:
			titleBar.setVisibility(View.VISIBLE);
			titleBar.hideBackButton();
			break;
		}

		// 顶部菜单响应事件
		titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
			@Override
			public void onBackClick() {

				if (HomeMakingHomeFragment.this.getActivity() != null) {
					HomeMakingHomeFragment.this.getActivity().onBackPressed();
				}
			}

			@Override
			public void onMoreCheckedChange(boolean isChecked) {

				if (HomeMakingHomeFragment.this.menuPanel != null) {
					HomeMakingHomeFragment.this.menuPanel.toggle();
				}
			}

			@Override
			public void onCirclePostClick() {

			}
		});

		// 顶部功能面板
		if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
			((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
		}
		// A panel from an earlier view is removed first, so that re-creating the view does not
		// stack several panels on the activity content. onDestroyView removes it too.
		menuPanel = new MenuPanelView(context);
		menuPanel.setVisibility(View.GONE);
		RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The panel is added to the activity content view instead of the fragment root, so it
		// covers the whole screen. It starts as GONE, and the title bar's more toggle shows it.
		getActivity().addContentView(menuPanel, menuParams);

		menuPanel.setStatusBarHeight(getStatusBarHeight());
		menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
		menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
			@Override
			public void onFuncClick(@NonNull FuncResp func) {

				HomeMakingHomeFragment.this.routeFunc(context, func, "homemaking");
			}

			// The onClose callback opens the share dialog from the share fields and baseUrl that
			// loadModules filled in. It does nothing if the activity is gone or destroyed. Before
			// module info arrives, those values are still null.
			@Override
			public void onClose() {

				// 分享功能
				BaseActivity activity = (BaseActivity) HomeMakingHomeFragment.this.getActivity();
				if (activity == null || activity.isDestroyed()) {
					return;
				}
				activity.showShareDialog(new ShareInfoModel(shareTitle, shareDesc, baseUrl, shareImage),
						new ShareFuncConfig(baseUrl));
			}

			@Override
			public void onReport() {

			}
		});

		cityView = parent.findViewById(IdRes.tv_city);
		// The label stays empty when the stored city name is empty. The click listener is attached
		// only when there can be more than one city.
		cityView.setVisibility(cityFixed ? View.GONE : View.VISIBLE);
		if (!cityFixed) {
			String name = siteCity == null ? "" : siteCity.getChineseName();
			if (!TextUtils.isEmpty(name)) {
				cityView.setText(name);
			}
			cityView.setOnClickListener(this::onCityClick);
		}

		// 搜索部分
		searchButton = parent.findViewById(IdRes.tv_search);
		searchButton.setOnClickListener(this::onSearchClick);
		clearButton = parent.findViewById(IdRes.iv_clear);
		clearButton.setOnClickListener(this::onClearClick);

		searchInput = parent.findViewById(IdRes.et_search);
		clearSearchFocus();
		// Sets the IME action to search, so that onEditorAction gets IME_ACTION_SEARCH. The flags
		// keep the keyboard from taking over the screen in landscape.
		searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
		searchInput.setOnEditorActionListener(this::onEditorAction);
		// Each of these listeners returns false or nothing, so the EditText still handles its own
		// touches and editor actions.
		searchInput.setOnTouchListener(this::onSearchTouch);
		searchInput.setOnFocusChangeListener(this::onSearchFocusChange);
		// 添加文字监听
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// 空实现
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 空实现
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 文字修改
				clearButton.setAlpha(TextUtils.isEmpty(searchInput.getText().toString()) ? 0 : 1.0F);
			}
		});

		//父级布局容器
		searchContainer = parent.findViewById(IdRes.layout_search_container);
		// Tapping the container around the input sends a fake touch to the input, so the same
		// expand path runs as for a direct tap.
		searchContainer.setOnClickListener(this::onSearchBarClick);
		searchBar = parent.findViewById(IdRes.layout_search_bar);

		// 提供banner布局轮播图
		bannerLayout = parent.findViewById(IdRes.banner_layout);
		bannerLayout.setOnClickBannerListener(this::onBannerClick);

		// 获取刷新控件SmartRefreshLayout
		refreshLayout = parent.findViewById(IdRes.refresh_layout);
		// 刷新组件
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

				// Load-more is handed to whichever tab is selected. The other tab is not asked.
				FragmentHolder item = tabItems.get(selectedTab);
				if (item != null && item.getFragment() != null) {
					HomeMakingTabFragment fragment = (HomeMakingTabFragment) item.getFragment();
					fragment.loadMore();
				}
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {

				// On pull-to-refresh the selected tab reloads right away. Every other tab shows
				// its loading state and is marked enabled, so its view is set up the next time the
				// pager settles on it.
				for (int i = 0; i < tabItems.size(); i++) {
					FragmentHolder item = tabItems.get(i);
					if (item != null && item.getFragment() != null) {
						item.setEnabled(i != selectedTab);

						HomeMakingTabFragment fragment = (HomeMakingTabFragment) item.getFragment();
						if (i == selectedTab) {
							fragment.reload();
						} else {
							fragment.showLoading();
						}
					}
				}

				refreshAll();
				// The no-more-data state and the refresh spinner are reset right after the
				// requests start. The spinner does not wait for any response.
				refreshLayout.setNoMoreData(false);
				// 刷新完毕
				refreshLayout.finishRefresh();
			}
		});

		// The footer's drag offset becomes the scroll view's sticky offset while the footer is
		// being pulled.
		refreshLayout.setOnMultiListener(new SimpleMultiListener() {
			@Override
			public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

				HomeMakingHomeFragment.this.scrollView.setStickyOffset(offset);
			}
		});

		scrollView = parent.findViewById(IdRes.scroll_view);
		scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);

		cellAdsLayout = parent.findViewById(IdRes.cell_ads_layout);
		cellAdsLayout.setPossessFragment(this);

		navLayout = parent.findViewById(IdRes.nav_layout);
		navLayout.setPossessFragment(this);

		hotServiceLayout = parent.findViewById(IdRes.hot_service_layout);
		hotServiceLayout.setPossessFragment(this);

		// 滚动两个标签的viewpager
		viewPager = parent.findViewById(IdRes.view_pager);
		// Swiping is turned off, so only the tabs change pages. An offscreen limit of 2 keeps both
		// tab fragments alive.
		viewPager.setScrollEnabled(false);
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				// The pager is told which fragment is at the current position, both while
				// scrolling and on selection.
				viewPager.setContentFragment(position, tabItems.get(position).getFragment());
			}

			@Override
			public void onPageSelected(int position) {

				selectedTab = position;
				viewPager.setContentFragment(position, tabItems.get(position).getFragment());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

				// When scrolling stops there are three cases. An enabled tab clears its flag and
				// sets up its view once. Otherwise the footer's no-more-data state follows
				// canLoadMore, so switching to a tab with more pages lets load-more work again.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					FragmentHolder currTabItem = tabItems.get(selectedTab);
					if (currTabItem != null && currTabItem.getFragment() != null) {
						HomeMakingTabFragment fragment = (HomeMakingTabFragment) currTabItem.getFragment();
						if (currTabItem.getEnabled()) {
							tabItems.get(selectedTab).setEnabled(false);
							fragment.setupView(fragment.getView());
						} else if (fragment.canLoadMore()) {
							loadingFooter.setNoMoreData(false);
							refreshLayout.setNoMoreData(false);
						} else {
							refreshLayout.finishLoadMoreWithNoMoreData();
						}
					}
				}
			}
		});

		NoTitleFragmentPagerAdapter fragmentAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(fragmentAdapter);

		// Each fragment gets references back to this fragment and to the shared refresh layout
		// before any tab is built.
		for (int tabType : HomeMakingTabFragment.homemakingTypes) {
			HomeMakingTabFragment fragment = HomeMakingTabFragment.newInstance(tabType);
			fragment.setHomeFragment(this);
			fragment.setRefreshLayout(refreshLayout);
			tabItems.add(new FragmentHolder(fragment, tabType != HomeMakingTabFragment.HOMEMAKING_NEWEST_SERVICE));
		}
		fragmentAdapter.setItems(tabItems);

		tabLayout = parent.findViewById(IdRes.tab_layout);
		// setupWithViewPager creates one tab per adapter item, so setupTabs can reach the tabs by
		// index.
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				View customView = tab.getCustomView();
				if (customView == null) {
					return;
				}

				setTabState(customView, true);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

				View customView = tab.getCustomView();
				if (customView == null) {
					return;
				}

				setTabState(customView, false);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// 空实现了对应接口
			}
		});

		// Custom tab views are set after the selected-tab listener is added. setupTabs also sets
		// the starting look directly, because select() may not call the listener.
		setupTabs(tabLayout);

		TabLayoutUtils.setTabGaps(context, tabLayout, DensityUtil.dp(context, 4F));
	}

	/**
	 * Puts a custom view on each of the first two tabs, with titles from string resources in index
	 * order. The tab at selectedTab is selected and styled, and the other is styled as unselected.
	 * onReloadView later replaces these titles with texts from the site config.
	 */
	private void setupTabs(TabLayout tabLayout) {

		List<String> tabTitles = Arrays.asList(context.getString(StringIds.home_making_newest_post),
				context.getString(StringIds.home_making_recommend_business));
		for (int i = 0, n = tabTitles.size(); i < n; i++) {
			View tabView = View.inflate(context, LayoutIds.item_home_making_tab, null);

			TabLayout.Tab tabAt = tabLayout.getTabAt(i);
			if (tabAt == null) {
				continue;
			}
			tabAt.setCustomView(tabView);

			TabHolder tabHolder = new TabHolder(tabView);
			tabHolder.setTitle(tabTitles.get(i));

			if (i == selectedTab) {
				tabAt.select();
				setTabState(tabView, true);
			} else {
				setTabState(tabView, false);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The menu panel belongs to the activity's content view, so it has to be removed here when
		// the fragment view goes away.
		if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
			((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pending reset messages are dropped, and the field is cleared so that later focus changes
		// post nothing.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		if (bannerLayout != null) {
			bannerLayout.stopAutoPlay();
		}
	}

	/**
	 * Called from onPause, this pauses the banner while the page is not visible. initData, called
	 * from onResume, starts it again.
	 */
	@Override
	public void initView() {

		if (bannerLayout != null) {
			bannerLayout.stopAutoPlay();
		}
	}

	@Override
	public void initData() {

		if (bannerLayout != null) {
			bannerLayout.startAutoPlay();
		}
	}

	@Override
	public void initListeners() {

		// Asks the server whether the stored city's domain is still valid. Any state other than
		// 100 clears the city from memory and storage, blanks the label, and opens the picker
		// once. It is skipped for a single city or an empty domain, and failures are ignored.
		if (cityFixed) return;

		final String domain = siteCity == null ? "" : siteCity.getDomain();
		if (TextUtils.isEmpty(domain)) {
			return;
		}

		moduleRepository.fetchJsonData(domain, new ResultCallback<JsonObject, ApiError>() {
			@Override
			public void onSuccess(JsonObject jsonObject) {

				int state = jsonObject.get("state").getAsInt();
				if (state == 100) {
					return;
				}

				// 没有该城市
				saveCity("0", "", "");
				// 清除城市
				SiteCityUtils.setCityName(context, "");
				SiteCityUtils.setCityId(context, "");
				SiteCityUtils.setDomain(context, "");

				// 修改显示
				if (cityView != null) {
					cityView.setText(" ");
				}

				// 城市选择
				if (!citySelectLaunched) {
					// The flag is set before the activity check, so if the activity is gone the
					// picker will not be tried again until onSelectCity clears the flag.
					citySelectLaunched = true;
					if (HomeMakingHomeFragment.this.getActivity() != null) {
						CitySelectActivity.launchFromFragment(HomeMakingHomeFragment.this, false);
					}
				}
			}

			@Override
			public void onFail(ApiError error) {
				// 空实现
			}
		});
	}

	/**
	 * A reload asks for every section again through refreshAll.
	 */
	@Override
	protected void onReloadData() {

		refreshAll();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();

		// 城市确认
		cityFixed = SiteCityUtils.isSingleSiteCity(context);
		// 消息处理
		handler = new ReloadHandler(Looper.getMainLooper(), this);

		// The repositories are built here from the activity context. onSelectCity replaces them
		// after a city is chosen.
		this.moduleRepository = new AppDataRepository(context);
		this.adRepository = new HomeMakingRepository(context);

		Bundle args = getArguments();
		viewType = args != null ? args.getInt("BaseHomeFragment.viewType", 3) : 3;

		// With no stored city name, a placeholder city with id "0" is saved. If the location
		// permissions are granted, the activity locates the city and onLocationResult fills it in.
		// Otherwise the picker opens. A stored city is restored with id "0" in place of an empty
		// id.
		if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
			saveCity("0", "", "");

			if (!citySelectLaunched) {
				// 权限判断和处理
				if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
						&& this.getActivity() != null) {
					BaseActivity activity = (BaseActivity) getActivity();
					activity.loadSiteCity(this::onLocationResult);
				} else {
					citySelectLaunched = true;
					CitySelectActivity.launchFromFragment(this, false);
				}
			}
		} else {
			final String cityId = !TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? SiteCityUtils.getCityId(context) : "0";
			saveCity(cityId, SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
		}
	}

	/**
	 * Handles message 99 on the main looper. It receives the fragment as reference, and other
	 * message codes are ignored.
	 */
	static class ReloadHandler extends WeakHandler<HomeMakingHomeFragment> {
		ReloadHandler(Looper looper, HomeMakingHomeFragment target) {
			super(looper, target);
		}

		@Override
		protected void handleMessage(HomeMakingHomeFragment reference, Message msg) {

			switch (msg.what) {
			case 99:

				if (reference.searchInput == null) {
					return;
				}

				// The reset happens only if the input is still unfocused 3 seconds after it lost
				// focus. Tapping back into the search box inside that time keeps the typed text.
				if (!reference.searchInput.hasFocus()) {
					reference.resetSearchBar();
				}
				break;
			}
		}
	}

	// 监听滚动，改变搜索栏的样式
	private void onScrollChanged(View view, int y, int oldY, int scrollState) {
		// Dragging the page clears focus and hides the keyboard. The header is restyled only when
		// the offset actually changed.
		if (ConsecutiveScrollView.SCROLL_STATE_DRAGGING == scrollState) {
			clearSearchFocus();
		}

		if (y == scrollY) {
			return;
		}

		updateHeaderAlpha(y);
		scrollY = y;
	}

	// 城市选择
	private void onCityClick(View view) {
		// The picker can be reopened by hand at any time. This does not check or set
		// citySelectLaunched.
		CitySelectActivity.launchFromFragment(HomeMakingHomeFragment.this, false);
	}

	// 搜索按钮# 点击执行搜索功能
	private void onSearchClick(View view) {

		String searchKeyword = searchInput.getText().toString();
		KeyboardUtils.hideViewKeyboard(searchInput);
		searchInput.setText("");
		// The keyword is read before the input is cleared and is encoded before it is added to
		// the URL.
		openUrl(baseUrl + "/list.html?keywords=" + Uri.encode(searchKeyword));
	}

	// 清除按钮# 点击清除搜索框内的文字
	private void onClearClick(View view) {

		// Clears the editable in place when there is one, which also fires afterTextChanged and
		// hides the clear button.
		if (searchInput.getEditableText() != null) {
			searchInput.getEditableText().clear();
		} else {
			searchInput.setText("");
		}
	}

	// 软键盘搜索# 点击执行搜索功能
	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Does the same as the search button. It returns false in every case, so the action is not
		// reported as handled.
		if (EditorInfo.IME_ACTION_SEARCH == actionId) {
			String searchKeyword = searchInput.getText().toString();
			KeyboardUtils.hideViewKeyboard(searchInput);
			searchInput.setText("");
			openUrl(baseUrl + "/list.html?keywords=" + Uri.encode(searchKeyword));
		}
		return false;
	}

	// 点击搜索栏时检测当前状态
	private boolean onSearchTouch(View v, MotionEvent event) {

		// On the first touch after the header was visible, the page is scrolled 100 times by 1dp
		// while the header is restyled for offsets 0 to 99dp. This collapses the bar before it
		// expands. searchPrimed is set to true again whenever updateHeaderAlpha finds the header
		// visible.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (searchPrimed) {
				// 模拟滚动
				for (int i = 0; i < 100; i++) {
					updateHeaderAlpha(DensityUtil.dp(context, i));
					scrollView.scrollBy(0, DensityUtil.dp(context, 1F));
				}
				searchPrimed = false;
			}

			// 展开搜索栏
			expandSearchBar();
		}

		return false;
	}

	// 监听搜索栏焦点#在切换时改变状态
	private void onSearchFocusChange(View v, boolean hasFocus) {

		// Losing focus schedules message 99 three seconds later. Gaining focus cancels nothing, so
		// ReloadHandler checks focus again when the message arrives.
		if (!hasFocus) {
			if (handler != null) {
				handler.sendEmptyMessageDelayed(99, 3000L);
			}
		}
	}

	// 搜索栏点击#点击布局时执行事件
	private void onSearchBarClick(View v) {
		// The fake ACTION_DOWN at (0,0) runs onSearchTouch, which primes the scroll and expands
		// the bar. The event is recycled after dispatch, and then the input is focused.
		MotionEvent downEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
		searchInput.dispatchTouchEvent(downEvent);
		downEvent.recycle();
		focusSearchInput();
	}

	// 轮播图的点击事件
	private void onBannerClick(String link) {

		// A quick second tap on the banner is ignored before any URL opens.
		if (CommonUtil.isFastDoubleClick(bannerLayout)) {
			return;
		}

		openUrl(link);
	}

	// 城市定位
	private void onLocationResult(SiteCity result) {

		// 保存一份数据在内存中
		saveCity(TextUtils.isEmpty(result.getCityId()) ? "0" : result.getCityId(), result.getDomain(), result.getChineseName());
		// An empty city id becomes "0". The located city is kept only in memory here and is not
		// written to SiteCityUtils.
		if (!cityFixed && cityView != null) {
			cityView.setText(result.getChineseName());
		}
	}

	// 监听软键盘的弹起收缩
	private void onGlobalLayout(View root) {

		Rect rect = new Rect();
		root.getWindowVisibleDisplayFrame(rect);
		// The keyboard counts as hidden when less than a quarter of the root height is covered.
		// For example, a root of 2000px with 1700px visible gives 300 < 500, which means hidden.
		// Layout passes whose visible height did not change are ignored.
		int visibleH = rect.bottom - rect.top;
		int height = root.getHeight();
		if (lastVisibleHeight == visibleH) return;

		if (height - visibleH < height / 4) {
			// 键盘已收起
			searchInput.setFocusableInTouchMode(true);
			searchInput.setFocusable(false);
			searchInput.clearFocus();
		}

		lastVisibleHeight = visibleH;
	}

	// 收到强制刷新页面事件时调用
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPageReload(EventOnForcePageReload pageReload) {

		// A forced page reload only reapplies the site texts. It does not fetch data again.
		onReloadView();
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
	protected void onReloadView() {

		TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
		// Nothing is changed until site config texts are stored. The input hint, the search label,
		// the ad and service widgets, and the tab titles are then updated by index.
		if (siteConfig == null) {
			return;
		}

		searchInput.setHint(siteConfig.getTextInputServiceKeyword());
		searchButton.setText(siteConfig.getTextSearch());

		cellAdsLayout.setSiteConfig(siteConfig);
		hotServiceLayout.setSiteConfig(siteConfig);

		List<String> tabTitles = Arrays.asList(siteConfig.getTextNewestPost(), siteConfig.getTextRecommendBusiness());
		if (tabLayout != null && tabLayout.getTabCount() > 0) {
			for (int i = 0; i < tabLayout.getTabCount(); i++) {
				TabLayout.Tab tabAt = tabLayout.getTabAt(i);
				if (tabAt == null || tabAt.getCustomView() == null) {
					continue;
				}

				TabHolder tabHolder = new TabHolder(tabAt.getCustomView());
				tabHolder.setTitle(tabTitles.get(i));
			}
		}

		for (FragmentHolder item : tabItems) {
			if (item != null && item.getFragment() != null) {
				// Only tabs whose view has already been set up (enabled false) reload their texts.
				// The others pick them up in setupView.
				if (!item.getEnabled()) {
					HomeMakingTabFragment fragment = (HomeMakingTabFragment) item.getFragment();
					fragment.onReloadView();
				}
			}
		}
	}

	// 城市选择结果
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSelectCity(EventOnSelectCity selectCity) {

		// City results are ignored for a single city and for selections marked as separate. The
		// picker guard is cleared before anything else.
		if (cityFixed) return;
		if (selectCity.isSeparateCitySelect()) return;

		citySelectLaunched = false;

		SiteCityResp selectedCity = selectCity.getSiteCity();

		String currCityId = siteCity == null ? "" : siteCity.getCityId();
		String selectedCityId = selectedCity == null ? "" : selectedCity.getCityId();
		final boolean hasSelectedCity = selectedCity != null;

		// The city is saved in memory, in storage and in the label only when the picked id differs
		// from the current one. The data reload below runs even when the id is the same.
		if (!currCityId.equals(selectedCityId) & hasSelectedCity) {
			saveCity(selectedCity.getCityId(), selectedCity.getDomain(), selectedCity.getChineseName());

			SiteCityUtils.setCityName(context, selectedCity.getChineseName());
			SiteCityUtils.setCityId(context, selectedCity.getCityId());
			SiteCityUtils.setDomain(context, selectedCity.getDomain());

			if (cityView != null) {
				cityView.setText(selectedCity.getChineseName());
			}
		}

		// 重新创建数据接口
		moduleRepository = new AppDataRepository(context);
		// New repositories are built after a city change. The page is then reloaded and the tabs
		// are reset the same way as in pull-to-refresh.
		adRepository = new HomeMakingRepository(context);

		if (refreshLayout != null) {
			refreshLayout.setNoMoreData(false);
		}

		refreshAll();

		for (int i = 0; i < tabItems.size(); i++) {
			FragmentHolder item = tabItems.get(i);
			if (item != null && item.getFragment() != null) {
				item.setEnabled(i != selectedTab);

				HomeMakingTabFragment fragment = (HomeMakingTabFragment) item.getFragment();
				if (i == selectedTab) {
					fragment.reload();
				} else {
					fragment.showLoading();
				}
			}
		}
	}

	/**
	 * Turns a scroll offset into search-bar margins and header alpha. Each margin moves by half
	 * the offset and stops at its limit. For example, with a top max of 100px, a min of 40px and
	 * offset 60, the top margin is 70, absoluteY is 40 and alpha is about 0.57. At offset 100
	 * alpha is 0, so the header is hidden.
	 */
	private void updateHeaderAlpha(int offsetY) {

		float topOffsetMove = searchTopMarginMax - offsetY * 0.5F;
		float startOffsetMove;
		float endOffsetMove = searchEndMarginMax - offsetY * 0.5F;

		if (topOffsetMove < searchTopMarginMin) {
			topOffsetMove = searchTopMarginMin;
		}

		// 单城市修改数值
		if (searchStartMarginMax > searchStartMarginMin) {
			// The start margin moves toward its minimum from either side. For a single city with a
			// max of 21dp and a min of 15dp it shrinks, and with viewType 2 (min 45dp) it grows
			// instead.
			startOffsetMove = searchStartMarginMax - offsetY * 0.5F;
			if (startOffsetMove < searchStartMarginMin) {
				startOffsetMove = searchStartMarginMin;
			}
		} else {
			startOffsetMove = searchStartMarginMax + offsetY * 0.5F;
			if (startOffsetMove > searchStartMarginMin) {
				startOffsetMove = searchStartMarginMin;
			}
		}

		if (endOffsetMove < searchEndMarginMin) {
			endOffsetMove = searchEndMarginMin;
		}
		// 设置顶部搜索栏alpha
		float absoluteY = searchTopMarginMax - offsetY;
		// Alpha goes below zero once the offset passes the top max. Every value at or below zero
		// hides the title, the search button and the city label.
		float alpha = absoluteY / topOffsetMove;

		titleBar.getTitleView().setAlpha(alpha);
		searchButton.setAlpha(alpha);
		if (!cityFixed) {
			cityView.setAlpha(alpha);
		}

		// The search icon is set on the input again each time the header is visible.
		if (alpha <= 0) {
			// 搜索控件逐渐消失
			searchButton.setVisibility(View.GONE);
			titleBar.getTitleView().setVisibility(View.GONE);
			if (!cityFixed) {
				cityView.setVisibility(View.GONE);
			}
		} else {
			// 重置展开标志
			searchPrimed = true;

			searchButton.setVisibility(View.VISIBLE);
			titleBar.getTitleView().setVisibility(View.VISIBLE);
			if (!cityFixed) {
				cityView.setVisibility(View.VISIBLE);
			}
			// 搜索图标
			Drawable leftIcon = DrawableUtils.getDrawable(context, DrawableIds.ic_search);
			searchInput.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, null, null, null);
			searchInput.setCompoundDrawablePadding(DensityUtil.dp(context, 2F));
		}

		// 变形动画
		searchBarParams.topMargin = (int) topOffsetMove;
		// The params objects are the same ones captured in onCreateView, so they must be set again
		// for the new margins to take effect.
		searchBar.setLayoutParams(searchBarParams);
		containerParams.setMarginStart((int) startOffsetMove);
		containerParams.setMarginEnd((int) endOffsetMove);
		searchContainer.setLayoutParams(containerParams);
	}

	// 加载/刷新所有数据
	private void refreshAll() {

		// Starts six independent async loads. Each callback updates only its own widget, so they
		// may finish in any order.
		loadModules();
		loadBanners();
		loadNavs();
		loadAds();
		loadBusinesses();
		loadServices();
	}

	// 需要时重置搜索框
	private void resetSearchBar() {

		// Clears the text and shrinks the input back to its centred wrap-content size. The rules
		// set by expandSearchBar are undone before the focus is dropped.
		searchInput.setText("");
		final RelativeLayout.LayoutParams inputParams = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
		inputParams.alignWithParent = true;
		inputParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		inputParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
		inputParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		searchInput.setLayoutParams(inputParams);

		clearSearchFocus();
	}

	// 展开搜索栏
	private void expandSearchBar() {

		// Widens the input to fill the bar from the start edge, then focuses it and shows the
		// keyboard.
		final RelativeLayout.LayoutParams inputParams = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
		inputParams.alignWithParent = true;
		inputParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		inputParams.addRule(RelativeLayout.ALIGN_PARENT_START);
		searchInput.setLayoutParams(inputParams);

		focusSearchInput();
	}

	// 清除焦点并收起键盘
	private void clearSearchFocus() {

		// The input is made unfocusable, so a plain tap does not focus it until focusSearchInput
		// makes it focusable again.
		searchInput.clearFocus();
		searchInput.setFocusable(false);
		searchInput.setFocusableInTouchMode(false);
		// 键盘收起
		KeyboardUtils.hideViewKeyboard(searchInput);
	}

	/**
	 * Focus is made possible again before requestFocus, because clearSearchFocus turned off both
	 * focus flags.
	 */
	private void focusSearchInput() {

		// 打开键盘
		searchInput.setFocusableInTouchMode(true);
		searchInput.setFocusable(true);
		searchInput.requestFocus();
		searchInput.findFocus();
		KeyboardUtils.showKeyboard(searchInput);
	}

	// 切换tab选中样式
	private void setTabState(View tabView, boolean tabState) {

		// A new holder is built for every call, and it finds the tab's child views again each
		// time.
		TabHolder tabHolder = new TabHolder(tabView);
		if (tabState) {
			tabHolder.select();
		} else {
			tabHolder.deselect();
		}
	}

	/**
	 * Creates siteCity on first use and then overwrites all three fields, including with empty
	 * values.
	 */
	private void saveCity(String cityId, String domain, String chineseName) {

		if (siteCity == null) {
			siteCity = new SiteCity();
		}
		siteCity.setCityId(cityId);
		siteCity.setDomain(domain);
		siteCity.setChineseName(chineseName);
	}

	/**
	 * A null event counts as zero messages. It clears the panel count and hides the title-bar tag.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showMsgCount(EventOnRefreshMsgCount eventMsgCount) {

		if (menuPanel != null) {
			menuPanel.setMessageCount(eventMsgCount == null ? 0 : eventMsgCount.getMsgCount());
		}

		if (titleBar != null) {
			boolean showTag = eventMsgCount != null && eventMsgCount.getMsgCount() > 0;
			titleBar.setMsgTagVisible(showTag);
		}
	}

	@Override
	public BaseHomeFragment createWithViewType(int type) {
		// A new instance is returned and this fragment is left unchanged; the type is stored
		// as viewType, with 3 as the default.
		HomeMakingHomeFragment homeFragment = new HomeMakingHomeFragment();
		Bundle args = new Bundle();
		args.putInt("BaseHomeFragment.viewType", type);
		homeFragment.setArguments(args);
		return homeFragment;
	}

	// 自定义的tab
	static class TabHolder {

		// 文字形式一的tab
		private TextView textPrimary;
		// 文字形式二的tab
		private TextView textSecondary;
		// 下方的指示条
		private View indicator;

		/**
		 * Expects the tab view to contain both title views and the indicator. Both titles always
		 * show the same text, and only their visibility differs.
		 */
		TabHolder(View tabView) {

			textPrimary = tabView.findViewById(IdRes.tv_tab_title_selected);
			textSecondary = tabView.findViewById(IdRes.tv_tab_title_normal);
			indicator = tabView.findViewById(IdRes.view_tab_indicator);
		}

		void setTitle(String title) {

			textPrimary.setText(title);
			textSecondary.setText(title);
		}

		/**
		 * INVISIBLE is used instead of GONE, so switching tabs does not change the tab's size.
		 */
		void select() {

			textPrimary.setVisibility(View.VISIBLE);
			textSecondary.setVisibility(View.INVISIBLE);
			indicator.setVisibility(View.VISIBLE);
		}

		void deselect() {

			textPrimary.setVisibility(View.INVISIBLE);
			textSecondary.setVisibility(View.VISIBLE);
			indicator.setVisibility(View.INVISIBLE);
		}
	}

	// 顶部轮播图# 加载图片并设置
	private void loadBanners() {

		// Turns image ads into Banner models, keeping the link and ad-tag data. The banner is
		// hidden on failure or when no ads come back.
		adRepository.loadBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
			@Override
			public void onFail(ApiError error) {

				bannerLayout.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(List<ImageAdResp> imageAds) {

				if (imageAds == null || imageAds.isEmpty()) {
					bannerLayout.setVisibility(View.GONE);
					return;
				}

				List<Banner> banners = new ArrayList<>();
				for (ImageAdResp imageAd : imageAds) {
					banners.add(new Banner(imageAd.getImgUrl(), imageAd.getLink(), imageAd.isShowAdvTag(),
							imageAd.getAdvMarkPosition()));
				}

				bannerLayout.setVisibility(View.VISIBLE);
				bannerLayout.setBanners(banners);
			}
		});
	}

	// 子导航布局# 加载图片并设置
	private void loadNavs() {

		// On failure navLayout gets null. On success up to 8 server items are kept, and the fixed
		// nanny and more items are added only when baseUrl is known. For example, 12 server items
		// give 8 + 2 = 10 entries.
		adRepository.loadNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
			@Override
			public void onFail(ApiError error) {

				navLayout.setNavItems(null);
			}

			@Override
			public void onSuccess(List<NavFuncResp> funcs) {
				List<NavFuncResp> navItems = new ArrayList<>();

				NavFuncResp nanny = new NavFuncResp();
				// baseUrl comes from the module info request, which may not have returned yet; in
				// that case the fixed items are left out and the navs load again when it returns.
				nanny.setLink(baseUrl + "/nanny.html");
				nanny.setName(context.getString(StringIds.home_making_nanny));
				nanny.setIconDrawableId(DrawableIds.ic_home_making_nanny);
				if (!TextUtils.isEmpty(baseUrl)) {
					navItems.add(nanny);
				}

				// subList views the response list and is copied into navItems right away.
				navItems.addAll(funcs.subList(0, Math.min(funcs.size(), 8)));

				NavFuncResp more = new NavFuncResp();
				more.setLink(baseUrl + "/list.html");
				more.setName(context.getString(StringIds.home_making_more));
				more.setIconDrawableId(DrawableIds.ic_home_making_more);
				if (!TextUtils.isEmpty(baseUrl)) {
					navItems.add(more);
				}

				navLayout.setNavItems(navItems);
			}
		});
	}

	// 双图广告布局# 加载图片并设置
	private void loadAds() {

		// The two ad requests fill separate slots of cellAdsLayout. A failure passes null only to
		// its own slot.
		adRepository.loadImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
			@Override
			public void onFail(ApiError error) {

				cellAdsLayout.setSecondAds(null);
			}

			@Override
			public void onSuccess(List<ImageAdResp> adItems) {
				cellAdsLayout.setSecondAds(adItems);
			}
		});

		adRepository.loadPopupAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
			@Override
			public void onFail(ApiError error) {

				cellAdsLayout.setFirstAds(null);
			}

			@Override
			public void onSuccess(List<ImageAdResp> adItems) {

				cellAdsLayout.setFirstAds(adItems);
			}
		});
	}

	// 加载推荐商家
	private void loadBusinesses() {
		// The activity is passed along with each result, and a failure passes a null list.
		adRepository.loadBusinessList(new ResultCallback<List<HomeMakingBusinessResp>, ApiError>() {
			@Override
			public void onFail(ApiError error) {

				cellAdsLayout.setTopNews(getActivity(), null);
			}

			@Override
			public void onSuccess(List<HomeMakingBusinessResp> businesses) {

				cellAdsLayout.setTopNews(getActivity(), businesses);
			}
		});
	}

	// 加载热门服务
	private void loadServices() {

		// A failed request passes null to the hot-service widget.
		adRepository.loadServiceList(new ResultCallback<List<HomeMakingServiceResp>, ApiError>() {
			@Override
			public void onFail(ApiError error) {

				hotServiceLayout.setServices(null);
			}

			@Override
			public void onSuccess(List<HomeMakingServiceResp> result) {
				hotServiceLayout.setServices(result);
			}
		});
	}

	// 顶部标题 & 右侧更多 加载并设置
	private void loadModules() {
		// Loads the menu panel items and the module info. The more button is turned off on failure
		// and back on once functions arrive.
		moduleRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
			@Override
			public void onFail(ApiError error) {

				titleBar.setMoreEnabled(false);
			}

			@Override
			public void onSuccess(List<MoreModuleResp> moreModules) {

				// Each module is copied field by field into a FuncResp, which the panel's
				// onFuncClick later routes.
				titleBar.setMoreEnabled(true);
				List<FuncResp> funcs = new ArrayList<>();
				for (MoreModuleResp module : moreModules) {
					FuncResp func = new FuncResp();
					func.setName(module.getName());
					func.setCode(module.getCode());
					func.setIconUrl(module.getIconUrl());
					func.setUrl(module.getUrl());
					func.setTitle(module.getTitle());
					func.setDescription(module.getDescription());
					func.setLogo(module.getLogo());
					func.setShowH5(module.isShowH5());
					funcs.add(func);
				}
				menuPanel.setFuncList(funcs);
			}
		});

		moduleRepository.getModuleInfo("homemaking", new ResultCallback<ModuleInfoResp, ApiError>() {
			@Override
			public void onSuccess(ModuleInfoResp moduleInfo) {
				if (moduleInfo == null) {
					return;
				}

				shareTitle = moduleInfo.getShareTitle();
				shareDesc = moduleInfo.getShareDesc();
				shareImage = moduleInfo.getShareImage();
				moduleTitle = moduleInfo.getModuleTitle();
				baseUrl = moduleInfo.getModuleUrl();
				titleBar.setTitle(moduleTitle);
				// Navigation loads again here because its fixed items need the baseUrl that was
				// just set. A failed or null module info leaves the share fields and baseUrl
				// unchanged.
				loadNavs();
			}

			@Override
			public void onFail(ApiError error) {
				// 空实现
			}
		});
	}
}
