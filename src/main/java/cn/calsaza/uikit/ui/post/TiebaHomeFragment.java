/*
 * Builds a post-module home screen with a collapsing header (search box, city label, sign-in
 * entry), a banner, navigation functions, post counts and a ViewPager with one TiebaTabFragment
 * page per entry of TiebaTabFragment.tabTypes. Every page shares this fragment's refresh layout
 * and loading footer. onCreate resolves the current city (from SiteCityUtils, a location lookup or
 * the city picker) and creates both repositories. onViewCreated builds the views, fires
 * refreshData's independent async loads and captures the header layout params and margin bounds
 * that updateHeaderAlpha interpolates on scroll. Pull-to-refresh and city changes recreate the
 * repositories, refresh the current tab and flag the other tabs so the pager rebuilds each one
 * when it next settles on it.
 */
package cn.calsaza.uikit.ui.post;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PostCountResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeBindingFragment;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.post.databinding.FragmentTiebaHomeBinding;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.data.remote.AppDataRepository;
import app.data.remote.TiebaRepository;

import app.resource.DrawableRes2;
import app.res2.ViewIds;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

import java.util.ArrayList;
import java.util.List;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.keyboard.TabLayoutUtils;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.UserSessionManager;
import app.util.SiteCityUtils;
import app.util.AppInfoUtils;

import app.callback.ResultCallback;
import api.ApiError;
import config.AppEnvironment;

/**
 * Every async callback and deferred listener checks getBinding() before touching views, because
 * results can arrive when no binding is available.
 */
public class TiebaHomeFragment extends BaseHomeBindingFragment<FragmentTiebaHomeBinding> {
    /**
     * Used only to prefix the log line written when city-domain verification fails.
     */
    private final String tag = TiebaHomeFragment.class.getSimpleName();
    /**
     * The five module fields stay null until loadModuleInfo succeeds; the share fields and
     * moduleUrl feed the share dialog opened from the menu panel's onClose.
     */
    private String moduleTitle;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private String moduleUrl;

    /**
     * Set to the host activity in onCreate and used by every helper that needs a Context,
     * including TabViewHolder's dp conversion.
     */
    private Context context;
    /**
     * Replaced with a fresh instance on pull-to-refresh, a forced page reload and a city change,
     * before data is reloaded.
     */
    private AppDataRepository moduleRepository;
    /**
     * Attached to the activity's content view rather than to this fragment's layout, so
     * onDestroyView has to detach it explicitly.
     */
    private MenuPanelView menuPanel;

    /**
     * baseTopMargin is the search bar's resting top margin and minTopMargin its floor once
     * collapsed; both include the status bar height and are set in onViewCreated.
     */
    private int baseTopMargin;
    private int minTopMargin;
    /**
     * startMargin is the search box's resting start margin, moved toward maxStartMargin while
     * scrolling; it is recomputed as 34dp plus the city label width whenever that label is
     * re-measured.
     */
    private int startMargin;
    private int maxStartMargin;
    /**
     * endMargin is 20dp plus the sign-in view width and shrinks toward minEndMargin (45dp) while
     * scrolling.
     */
    private int endMargin;
    private int minEndMargin;

    /**
     * These are the live LayoutParams objects of layoutLeft and layoutTop, mutated in place and
     * reassigned with setLayoutParams so the change triggers a relayout; they are captured in
     * onViewCreated after initViews has run.
     */
    private RelativeLayout.LayoutParams searchLayoutParams;
    private RelativeLayout.LayoutParams cityLayoutParams;

    private final StringBuilder keywordBuilder = new StringBuilder();
    private String searchUrl;

    private TitleFragmentPagerAdapter pagerAdapter;
    /**
     * One holder per pager page, indexed like the pager positions and currentTab; a holder's
     * enabled flag means its page still needs setupView the next time the pager settles on it.
     */
    private final List<FragmentHolder> tabs = new ArrayList<>();

    private TiebaRepository postRepository;
    /**
     * Read from the "BaseHomeFragment.viewType" argument, default 3: 1 hides the title bar and
     * freezes the header layout, 2 shows the title bar, and 3 also shows a back button and uses a
     * smaller maxStartMargin.
     */
    private int viewType;
    /**
     * When true the city label is hidden, and both domain verification and city-selection events
     * are ignored.
     */
    private boolean singleCity;
    /**
     * Stops the city picker from being launched more than once; onSelectCity clears it so a later
     * failed verification can show the picker again.
     */
    private boolean cityPickerShown = false;
    /**
     * Last scroll offset handled by onContentScrolled, so repeated callbacks for the same offset
     * skip the header update.
     */
    private int lastScrollY;
    /**
     * Pager position last reported by onPageSelected; it routes load-more requests and decides
     * which tab refreshes immediately.
     */
    private int currentTab = 0;

    /**
     * In-memory city, created lazily by saveCity; a city id of "0" with empty domain and name
     * marks that no city is chosen.
     */
    private SiteCity city;


    @Override
    protected FragmentTiebaHomeBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToParent is false so the binding's root is returned unattached for the base class
        // to use.
        return FragmentTiebaHomeBinding.inflate(inflater, container, false);
    }

    /**
     * Binds the total post count, or null on failure so countInfoView still gets an update for the
     * error case.
     */
    private void loadPostCount() {
        postRepository.getTotalPostCount(new ResultCallback<>() {
            @Override
            public void onSuccess(PostCountResp data) {
                if (getBinding() != null) {
                    getBinding().countInfoView.bindCount(data);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().countInfoView.bindCount(null);
                }
            }
        });
    }

    /**
     * Requests module info under the "tieba" key; a null result leaves the previous share data and
     * title untouched.
     */
    private void loadModuleInfo() {
        moduleRepository.getModuleInfo("tieba", new ResultCallback<>() {
            @Override
            public void onSuccess(ModuleInfoResp data) {
                if (data == null) {
                    return;
                }

                shareTitle = data.getShareTitle();
                shareDesc = data.getShareDesc();
                shareImage = data.getShareImage();
                moduleTitle = data.getModuleTitle();
                moduleUrl = data.getModuleUrl();

                if (getBinding() != null) {
                    getBinding().titleBar.setTitle(moduleTitle);
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Enables the title bar's "more" button on success and copies each MoreModuleResp field by
     * field into a FuncResp, because the menu panel only takes FuncResp items; failure disables
     * the button.
     */
    private void loadMoreModules() {
        moduleRepository.getMoreModules(new ResultCallback<>() {
            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(true);

                    List<FuncResp> list = new ArrayList<>();
                    FuncResp item;
                    for (MoreModuleResp module : data) {
                        item = new FuncResp();
                        item.setName(module.getName());
                        item.setCode(module.getCode());
                        item.setIconUrl(module.getIconUrl());
                        item.setUrl(module.getUrl());
                        item.setTitle(module.getTitle());
                        item.setDescription(module.getDescription());
                        item.setLogo(module.getLogo());
                        list.add(item);
                    }

                    if (menuPanel != null) {
                        menuPanel.setFuncList(list);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(false);
                }
            }
        });
    }

    /**
     * Hides the navigation view when the request fails or returns no items; otherwise each
     * NavFuncResp is wrapped in a FuncResp and handed to navView.
     */
    private void loadNavFuncs() {
        postRepository.getNavFunctions(new ResultCallback<>() {
            @Override
            public void onSuccess(List<NavFuncResp> data) {
                if (getBinding() == null) {
                    return;
                }

                if (data == null || data.isEmpty()) {
                    getBinding().navView.setVisibility(View.GONE);
                    return;
                }

                List<FuncResp> funcs = new ArrayList<>();
                for (NavFuncResp item : data) {
                    funcs.add(new FuncResp(item));
                }
                getBinding().navView.updateFuncs(funcs);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().navView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only updates the in-memory city; callers that need persistence write SiteCityUtils
     * themselves.
     */
    private void saveCity(String id, String domain, String name) {
        if (city == null) {
            city = new SiteCity();
        }
        city.setCityId(id);
        city.setDomain(domain);
        city.setChineseName(name);
    }

    // Collapses the header while scrolling: moves the search bar up and fades out the title, city and sign-in views
    private void updateHeaderAlpha(int scrollY) {
        if (getBinding() == null) {
            return;
        }

        // In view type 1 the title bar is hidden and the header does not move; only the search and
        // sign-in backgrounds switch to #f5f5f7 past 100dp of scroll and back to white otherwise.
        if (1 == viewType) {
            if (scrollY > DensityUtil.dp2px(context, 100)) {
                getBinding().layoutTop.setBackground(DrawableUtils.createColorDrawable(context, "#f5f5f7", 0, "", 16));
                getBinding().fansText.setBackground(DrawableUtils.createColorDrawable(context, "#f5f5f7", 0, "", 16));
            } else {
                getBinding().layoutTop.setBackground(DrawableUtils.createColorDrawable(context, "#ffffff", 0, "", 16));
                getBinding().fansText.setBackground(DrawableUtils.createColorDrawable(context, "#ffffff", 0, "", 16));
            }
            return;
        }

        // The search bar rises at half the scroll speed and stops at minTopMargin. Example with a
        // 24px status bar at density 2: base 124px and min 36px, so scrollY 100 gives 74px and
        // scrollY 200 gives 24px, which is clamped to 36px.
        float currentMargin = baseTopMargin - (scrollY * 0.5f);
        if (currentMargin < minTopMargin) {
            currentMargin = minTopMargin;
        }

        float currentMarginStart;
        // The start margin moves toward maxStartMargin from whichever side it begins on, at half
        // the scroll speed, and is clamped so it never overshoots. Example: start 120px and max
        // 90px give 100px at scrollY 40, and 80px at scrollY 80, which is clamped to 90px.
        if (startMargin > maxStartMargin) {
            currentMarginStart = startMargin - (scrollY * 0.5f);
            if (currentMarginStart < maxStartMargin) {
                currentMarginStart = maxStartMargin;
            }
        } else {
            currentMarginStart = startMargin + (scrollY * 0.5f);
            if (currentMarginStart > maxStartMargin) {
                currentMarginStart = maxStartMargin;
            }
        }

        // The end margin shrinks at half the scroll speed down to minEndMargin.
        float currentEndMargin = endMargin - (scrollY * 0.5f);
        if (currentEndMargin < minEndMargin) {
            currentEndMargin = minEndMargin;
        }

        // The fade ratio reaches 0 exactly when scrollY equals baseTopMargin and goes negative
        // beyond it. With base 124px: scrollY 0 gives 124/124 = 1, and scrollY 60 gives a margin
        // of 94 and alpha 64/94 ≈ 0.68.
        float alpha = (baseTopMargin - scrollY) / currentMargin;

        getBinding().titleBar.getTitleView().setAlpha(alpha);
        if (!singleCity) {
            getBinding().countText.setAlpha(alpha);
        }
        getBinding().fansText.setAlpha(alpha);
        getBinding().imageViewSecond.setAlpha(alpha);

        // Once fully faded, the title, city and sign-in views are removed from layout and the
        // title bar turns opaque white; otherwise they are shown again and the search icon and
        // padding are re-applied on every call.
        if (alpha <= 0) {
            getBinding().titleBar.getTitleView().setVisibility(View.GONE);
            if (!singleCity) {
                getBinding().countText.setVisibility(View.GONE);
            }
            getBinding().fansText.setVisibility(View.GONE);
            getBinding().layoutTop.setBackground(DrawableUtils.createColorDrawable(context, "#f5f5f7", 0, "", 16));
            getBinding().titleBar.setBackgroundColor(Color.WHITE);
        } else {
            getBinding().titleBar.getTitleView().setVisibility(View.VISIBLE);
            if (!singleCity) {
                getBinding().countText.setVisibility(View.VISIBLE);
            }
            getBinding().fansText.setVisibility(View.VISIBLE);
            getBinding().layoutTop.setBackground(DrawableUtils.createColorDrawable(context, "#ffffff", 0, "", 16));
            getBinding().titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableRes2.icon_search), null, null, null);
            getBinding().titleText.setCompoundDrawablePadding(DensityUtil.dp2px(context, 4));
            getBinding().titleBar.setBackgroundColor(Color.TRANSPARENT);
        }

        // The clamped float margins are truncated to int and pushed back through the shared params
        // objects.
        searchLayoutParams.topMargin = (int) currentMargin;
        getBinding().layoutLeft.setLayoutParams(searchLayoutParams);
        cityLayoutParams.setMarginStart((int) currentMarginStart);
        cityLayoutParams.setMarginEnd((int) currentEndMargin);
        getBinding().layoutTop.setLayoutParams(cityLayoutParams);
    }

    /**
     * Starts five independent async loads with no ordering between them; each callback updates
     * only its own view.
     */
    private void refreshData() {
        loadMoreModules();
        loadModuleInfo();
        loadBanners();
        loadNavFuncs();
        loadPostCount();
    }

    /**
     * Must run after tabLayout.setupWithViewPager, because it reads the tabs that call created;
     * tabs missing at an index are skipped. Each tab gets an item_tieba_tab view with its title,
     * and only index 0 starts selected.
     */
    private void setupTabs(PagerAdapter adapter) {
        if (getBinding() == null) {
            return;
        }

        int count = adapter.getCount();
        TabLayout.Tab tab;
        View view;
        TabViewHolder holder;
        for (int i = 0; i < count; i++) {
            view = View.inflate(context, LayoutRes2.item_tieba_tab, null);
            tab = getBinding().tabLayout.getTabAt(i);
            if (null == tab) {
                continue;
            }
            tab.setCustomView(view);

            holder = new TabViewHolder(view);
            holder.setTitle(tab.getText());
            holder.setSelectedState(i == 0);
        }

        // No holder is stored per tab, so each event wraps the tab's custom view in a new
        // TabViewHolder, which finds the views again before restyling them.
        getBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    new TabViewHolder(tab.getCustomView()).setSelectedState(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    new TabViewHolder(tab.getCustomView()).setSelectedState(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Wires the menu panel, title bar, refresh and scroll listeners, the header measurements and
     * the pager with its tab fragments; it is called from onViewCreated before the header layout
     * params are captured.
     */
    private void initViews() {
        // The panel fills the activity's content area and stays hidden until the title bar's
        // "more" control toggles it.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (getActivity() != null)
            getActivity().addContentView(menuPanel, layoutParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {

            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                routeFunc(context, funcResp, "tieba");
            }

            @Override
            public void onReport() {

            }

            @Override
            public void onClose() {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                activity.showShareDialog(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage), new ShareFuncConfig(moduleUrl));
            }
        });

        // Adds the status bar height to the title bar's top padding so its content sits below the
        // status bar; running this again would add the height twice.
        getBinding().titleBar.setPaddingRelative(
                getBinding().titleBar.getPaddingStart(),
                getBinding().titleBar.getPaddingTop() + getStatusBarHeight(),
                getBinding().titleBar.getPaddingEnd(),
                getBinding().titleBar.getPaddingBottom());

        // Title bar visibility and the back button depend on viewType; other values leave the
        // layout's defaults.
        switch (viewType) {
            case 2:
                getBinding().titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                getBinding().titleBar.setVisibility(View.VISIBLE);
                getBinding().titleBar.showBackButton();
                break;
            case 1:
                getBinding().titleBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onMoreCheckedChange(boolean isLight) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onBackClick() {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }

            @Override
            public void onCirclePostClick() {

            }
        });

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Fresh repositories are created before any reload is triggered.
                moduleRepository = new AppDataRepository(context);
                postRepository = new TiebaRepository(context);

                FragmentHolder holder;
                for (int i = 0; i < tabs.size(); i++) {
                    holder = tabs.get(i);
                    if (null == holder || null == holder.getFragment()) {
                        continue;
                    }
                    // tabs other than the current one are reloaded once they are shown again
                    holder.setEnabled(!(i == currentTab));

                    TiebaTabFragment fragment = (TiebaTabFragment) holder.getFragment();
                    if (i == currentTab) {
                        // Only the visible tab refreshes now; the other tabs reload their lists
                        // and are rebuilt by the pager's idle handler once shown.
                        fragment.refresh();
                    } else {
                        fragment.reloadList();
                    }
                }
                // The refresh indicator is finished immediately rather than when the async loads
                // complete, and no-more-data is cleared so load-more works again.
                refreshData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is forwarded to the visible tab's fragment, which was given this
                // refresh layout and footer when it was created.
                FragmentHolder holder = tabs.get(currentTab);
                if (holder != null && holder.getFragment() != null) {
                    TiebaTabFragment fragment = (TiebaTabFragment) holder.getFragment();
                    fragment.loadMoreData();
                }
            }
        });

        getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(final RefreshFooter footer, final boolean isDragging, final float percent, final int offset, final int footerHeight, final int extendHeight) {
                if (getBinding() != null) {
                    // The sticky offset follows the footer's drag offset so the pinned tab header
                    // moves with the footer.
                    getBinding().scrollView.setStickyOffset(offset);
                }
            }
        });

        getBinding().scrollView.setOnVerticalScrollChangeListener(this::onContentScrolled);
        getBinding().bannerLayout.setPossessActivity((BaseActivity) getActivity());
        getBinding().layoutTop.setOnClickListener(this::onSearchClick);

        getBinding().countText.setVisibility(singleCity ? View.GONE : View.VISIBLE);
        if (!singleCity) {
            // The start margin depends on the city label's measured width, which exists only after
            // layout; the listener removes itself so it runs for the first layout pass only.
            // Example: a 120px label at density 2 gives 68 + 120 = 188px.
            getBinding().countText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (getBinding() == null) {
                        return;
                    }

                    getBinding().countText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    startMargin = DensityUtil.dp2px(context, 34) + getBinding().countText.getWidth();
                    cityLayoutParams.setMarginStart(startMargin);
                    getBinding().layoutTop.setLayoutParams(cityLayoutParams);
                }
            });
            // An empty city name leaves the label's existing text in place.
            String name = city == null ? "" : city.getChineseName();
            if (!TextUtils.isEmpty(name)) {
                getBinding().countText.setText(name);
            }

            getBinding().countText.setOnClickListener(this::onCityClick);
        }

        getBinding().navView.setPossessActivity((BaseActivity) getActivity());

        // Same first-layout measurement for the sign-in view: endMargin becomes 20dp plus its
        // width.
        getBinding().fansText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                if (getBinding() == null) {
                    return;
                }

                getBinding().fansText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                endMargin = DensityUtil.dp2px(context, 20) + getBinding().fansText.getWidth();
                cityLayoutParams.setMarginEnd(endMargin);
                getBinding().layoutTop.setLayoutParams(cityLayoutParams);
            }
        });

        getBinding().fansText.setOnClickListener(this::onSignClick);

        // The container background fades from transparent to white from top to bottom.
        Drawable drawable = DrawableUtils.createGradientDrawable(context,
                new int[]{Color.TRANSPARENT, Color.WHITE},
                GradientDrawable.Orientation.TOP_BOTTOM,
                0, 0,
                0, 0,
                25, 25);
        getBinding().layoutContainer.setBackground(drawable);

        getBinding().viewPager.setHeightAdjustable(true);
        // Keeps up to four pages on each side of the current one alive, so tab fragments keep
        // their state while switching tabs.
        getBinding().viewPager.setOffscreenPageLimit(4);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only once a swipe settles. A flagged holder gets its flag cleared and its
                // fragment's setupView run; otherwise the footer and refresh layout are synced
                // with whether the tab can still load more.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentHolder holder = tabs.get(currentTab);
                    if (null == holder || null == holder.getFragment()) {
                        return;
                    }

                    TiebaTabFragment fragment = (TiebaTabFragment) holder.getFragment();
                    if (holder.getEnabled()) {
                        tabs.get(currentTab).setEnabled(false);
                        fragment.setupView(fragment.getView());
                    } else {
                        if (fragment.canLoadMore()) {
                            getBinding().loadingFooter.setNoMoreData(false);
                            getBinding().refreshLayout.setNoMoreData(false);
                        } else {
                            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires before the idle state, so the idle handler already sees the new position.
                currentTab = position;
            }
        });

        // Uses the child fragment manager because the tab fragments are nested in this fragment.
        pagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager());
        getBinding().viewPager.setAdapter(pagerAdapter);

        String[] titles = new String[]{context.getString(StringRes2.tieba_tab_first), context.getString(StringRes2.tieba_tab_second), context.getString(StringRes2.tieba_tab_third), context.getString(StringRes2.tieba_tab_fourth)};
        TiebaTabFragment fragment;
        int type;
        // This loop runs over tabTypes but indexes titles, so tabTypes may hold at most four
        // entries.
        for (int i = 0; i < TiebaTabFragment.tabTypes.length; i++) {
            type = TiebaTabFragment.tabTypes[i];
            // Example key for the first tab: ".home0"; only index 0 gets true as the last
            // argument.
            fragment = TiebaTabFragment.newInstance(".home" + i, type, i == 0);
            fragment.setLoadingFooter(getBinding().loadingFooter);
            fragment.setRefreshLayout(getBinding().refreshLayout);
            // Every tab except the first starts flagged, so it is set up the first time the pager
            // settles on it.
            FragmentHolder holder = new FragmentHolder(fragment, !(i == 0), titles[i]);
            tabs.add(holder);
        }
        pagerAdapter.setItems(tabs);
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
        setupTabs(pagerAdapter);

        TabLayoutUtils.setTabEdgeMargins(context, getBinding().tabLayout, 16.5f, 21f);

        // Posted so the sticky layout has been measured before its height is given to the pager.
        getBinding().stickyLayout.post(this::adjustPagerHeight);
    }

    /**
     * The second image always follows the scroll; the header update and gradient change are
     * skipped when the offset has not changed.
     */
    private void onContentScrolled(View scrollView, int scrollY, int oldScrollY, int offset) {
        getBinding().imageViewSecond.setTranslationY(-scrollY);

        if (scrollY == lastScrollY) {
            return;
        }

        updateHeaderAlpha(scrollY);
        lastScrollY = scrollY;

        // While the tab strip is pinned the gradient view is solid white with zero values;
        // otherwise it fades from white to transparent with two 25dp values.
        if (getBinding().scrollView.theChildIsStick(getBinding().stickyLayout)) {
            getBinding().gradientView.setGradient(Color.WHITE, Color.WHITE, 1, 0,
                    0, 0, 0, 0);
        } else {
            getBinding().gradientView.setGradient(Color.WHITE, Color.TRANSPARENT, 1, 0,
                    DensityUtil.dp2px(context, 25), DensityUtil.dp2px(context, 25), 0, 0);
        }
    }

    /**
     * Keywords are URL-encoded with Uri.encode, so "a b" is sent as "a%20b" and cannot break the
     * query string.
     */
    private void openSearch(String keywords) {
        String url = AppEnvironment.getInstance().getBaseUrl() + "/siteSearch.html?currentPageOpen=1&appFullScreen=1&action=tieba&keywords=" + Uri.encode(keywords);
        openUrl(url);
    }

    private void onSearchClick(View view) {
        SearchDialogFragment fragment = SearchDialogFragment.newInstance("tieba", "");
        fragment.setKeywordListener(this::openSearch);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state; the chosen keyword comes back through openSearch.
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    private void onCityClick(View view) {
        CitySelectActivity.launchFromFragment(this, false);
    }

    /**
     * Ignores rapid repeated taps. A user with no stored id is sent to login; otherwise the
     * check-in page is opened under the configured user index, or under the base URL's "/u" path
     * when no user index is configured.
     */
    private void onSignClick(View view) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().fansText)) {
            return;
        }

        if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            login();
        } else {
            AppConfigModel config = AppInfoUtils.getAppConfig(context);
            String url;
            if (config == null || TextUtils.isEmpty(config.getUserIndex())) {
                url = AppEnvironment.getInstance().getBaseUrl() + "/u/qiandao.html";
            } else {
                url = config.getUserIndex() + "/qiandao.html";
            }
            openUrl(url);
        }
    }

    /**
     * Gives the pager the sticky layout's measured height, which adjustPagerHeight reads after
     * layout.
     */
    private void adjustPagerHeight() {
        if (getBinding() != null) {
            getBinding().viewPager.setAdjustHeight(getBinding().stickyLayout.getHeight());
        }
    }

    /**
     * An empty located city id is stored as "0", matching the "no city" id; the result goes only
     * into memory and the label, not into SiteCityUtils.
     */
    private void onCityLocated(SiteCity city) {
        saveCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!singleCity && getBinding() != null) {
            getBinding().countText.setText(city.getChineseName());
        }
    }

    /**
     * Sizes the banner from the screen width minus 45dp of margins divided by the 2.1568627 ratio,
     * falling back to 153dp when the width is unknown. Example: 1080px at density 3 gives (1080 −
     * 135) / 2.1568627 ≈ 438px.
     */
    private void loadBanners() {
        float height;
        if (BaseActivity.screenWidth > 0) {
            float itemWidth = BaseActivity.screenWidth - DensityUtil.dp2px(context, 45);
            height = itemWidth / 2.1568627F;
        } else {
            height = DensityUtil.dp2px(context, 153);
        }
        if (getBinding() != null) {
            ViewGroup.LayoutParams params = getBinding().bannerLayout.getLayoutParams();
            params.height = (int) height;
            getBinding().bannerLayout.setLayoutParams(params);
        }

        // An empty or failed ad request hides the banner; a non-empty one maps each ad to a Banner
        // and shows it again.
        postRepository.getImageAds(new ResultCallback<>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                if (data == null || data.isEmpty()) {
                    if (getBinding() != null) {
                        getBinding().bannerLayout.setVisibility(View.GONE);
                    }
                    return;
                }

                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp item : data) {
                    banners.add(new Banner(item.getImgUrl(), item.getLink(), item.isShowAdvTag(), item.getAdvMarkPosition()));
                }
                if (getBinding() != null) {
                    getBinding().bannerLayout.setVisibility(View.VISIBLE);
                    getBinding().bannerLayout.setBanners(banners);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().bannerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Called from onPause, so the banner stops auto-playing while the fragment is paused.
     */
    @Override
    public void initView() {
        if (getBinding() != null) {
            getBinding().bannerLayout.stopAutoPlay();
        }
    }

    /**
     * Checks the stored city domain with the server; a "state" of 100 keeps it, and any other
     * value clears the city in memory and in SiteCityUtils, blanks the label, re-measures the
     * start margin and opens the picker once. It does nothing for single-city sites or when no
     * domain is stored.
     */
    @Override
    public void initListeners() {
        if (singleCity) {
            return;
        }

        String verifyDomain = city == null ? "" : city.getDomain();
        if (TextUtils.isEmpty(verifyDomain)) {
            return;
        }

        moduleRepository.fetchJsonData(verifyDomain, new ResultCallback<>() {
            @Override
            public void onSuccess(JsonObject data) {
                if (data.get("state").getAsInt() == 100) {
                    return;
                }
                saveCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setDomain(context, "");
                if (getBinding() != null) {
                    getBinding().countText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            if (getBinding() == null) {
                                return;
                            }
                            getBinding().countText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            startMargin = DensityUtil.dp2px(context, 34) + getBinding().countText.getWidth();
                            cityLayoutParams.setMarginStart(startMargin);
                            getBinding().layoutTop.setLayoutParams(cityLayoutParams);
                        }
                    });
                    getBinding().countText.setText(" ");
                }
                if (!cityPickerShown) {
                    cityPickerShown = true;
                    if (getActivity() != null) {
                        CitySelectActivity.launchFromFragment(TiebaHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", verify current city domain failed," + " errCode:" + error.getCode() + "  errMsg:" + error.getMessage());
            }
        });
    }

    /**
     * The base class's reload runs first, then all module data is requested again.
     */
    @Override
    protected void onReloadData() {
        super.onReloadData();
        refreshData();
    }

    /**
     * Called from onResume, so the banner auto-play restarts each time the fragment resumes.
     */
    @Override
    public void initData() {
        if (getBinding() != null) {
            getBinding().bannerLayout.startAutoPlay();
        }
    }

    /**
     * Delivered on the main thread; the repositories are replaced only after onReloadView returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();

        moduleRepository = new AppDataRepository(context);
        postRepository = new TiebaRepository(context);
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

    /**
     * Skipped for single-city sites and for separate city selections. Any other event re-arms the
     * picker flag, but only a non-null city with a different id is saved, persisted and shown,
     * followed by a data refresh and the same tab reload scheme as pull-to-refresh. Example: old
     * id "0", new id "12" reloads everything; the same id changes nothing else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (singleCity) {
            return;
        }

        if (event.isSeparateCitySelect()) {
            return;
        }

        cityPickerShown = false;
        SiteCityResp item = event.getSiteCity();
        String oldCityId = city == null ? "" : city.getCityId();
        String newCityId = item == null ? "" : item.getCityId();
        if (!oldCityId.equals(newCityId) & item != null) {
            saveCity(item.getCityId(), item.getDomain(), item.getChineseName());
            SiteCityUtils.setCityName(context, item.getChineseName());
            SiteCityUtils.setCityId(context, item.getCityId());
            SiteCityUtils.setDomain(context, item.getDomain());
            if (getBinding() != null) {
                if (!singleCity) {
                    getBinding().countText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            if (getBinding() == null) {
                                return;
                            }
                            getBinding().countText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The label text changes below, so its width is measured again on the
                            // next layout to reposition the search box.
                            startMargin = DensityUtil.dp2px(context, 34) + getBinding().countText.getWidth();
                            cityLayoutParams.setMarginStart(startMargin);
                            getBinding().layoutTop.setLayoutParams(cityLayoutParams);
                        }
                    });
                    getBinding().countText.setText(item.getChineseName());
                }
                getBinding().refreshLayout.setNoMoreData(false);
            }
            moduleRepository = new AppDataRepository(context);
            postRepository = new TiebaRepository(context);
            refreshData();

            FragmentHolder holder;
            for (int i = 0; i < tabs.size(); i++) {
                holder = tabs.get(i);
                if (null == holder || null == holder.getFragment()) {
                    continue;
                }
                holder.setEnabled(!(i == currentTab));

                TiebaTabFragment fragment = (TiebaTabFragment) holder.getFragment();
                if (i == currentTab) {
                    fragment.refresh();
                } else {
                    fragment.reloadList();
                }
            }
        }
    }

    /**
     * Runs before the view exists, so it only resolves state. A missing stored city name starts
     * with the "0" city, then either locates the city asynchronously when location permission is
     * held or opens the picker; otherwise the stored city is loaded, with an empty id stored as
     * "0".
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        singleCity = SiteCityUtils.isSingleSiteCity(context);
        moduleRepository = new AppDataRepository(context);
        postRepository = new TiebaRepository(context);
        searchUrl = AppEnvironment.getInstance().getBaseUrl() + "/search-list.html?action=tieba&keywords=";

        Bundle arguments = getArguments();
        viewType = arguments != null ? arguments.getInt("BaseHomeFragment.viewType", 3) : 3;

        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            saveCity("0", "", "");

            if (!cityPickerShown) {
                if (PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                        && getActivity() != null) {
                    ((BaseActivity) getActivity()).loadSiteCity(this::onCityLocated);
                } else {
                    cityPickerShown = true;
                    CitySelectActivity.launchFromFragment(this, false);
                }
            }
        } else {
            saveCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context), SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
        }
    }

    /**
     * The menu panel lives in the activity's content view, so it is detached here before the base
     * class tears the view down.
     */
    @Override
    public void onDestroyView() {
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    /**
     * initViews runs first so the header listeners are registered before the layout params are
     * captured; the global layout callbacks that use cityLayoutParams run only after this method
     * returns.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        onReloadData();
        onReloadView();

        searchLayoutParams = (RelativeLayout.LayoutParams) getBinding().layoutLeft.getLayoutParams();
        cityLayoutParams = (RelativeLayout.LayoutParams) getBinding().layoutTop.getLayoutParams();

        // Example with a 24px status bar at density 2: base = 24 + 100 = 124px (24 + 12 = 36px for
        // view type 1), and min = 24 + 12 = 36px.
        baseTopMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 6 + (1 == viewType ? 0 : 44));
        minTopMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 6);
        searchLayoutParams.topMargin = baseTopMargin;
        getBinding().layoutLeft.setLayoutParams(searchLayoutParams);

        // Without a city label the search box starts 17dp in; otherwise the layout's own start
        // margin is kept until the label is measured.
        if (singleCity) {
            startMargin = DensityUtil.dp2px(context, 17);
            cityLayoutParams.setMarginStart(startMargin);
            getBinding().layoutTop.setLayoutParams(cityLayoutParams);
        } else {
            startMargin = cityLayoutParams.getMarginStart();
        }
        maxStartMargin = 3 == viewType ? DensityUtil.dp2px(context, 15) : DensityUtil.dp2px(context, 45);
        // The sign-in view has usually not been laid out yet, so this starts at about 20dp until
        // the layout listener replaces it with the measured value.
        endMargin = DensityUtil.dp2px(context, 20) + getBinding().fansText.getWidth();
        minEndMargin = DensityUtil.dp2px(context, 45);
    }

    /**
     * A null event is treated as zero messages: the panel shows 0 and the title bar's message tag
     * is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        if (getBinding() != null) {
            getBinding().titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    /**
     * Stores viewType under the same argument key that onCreate reads, defaulting to 3 when it is
     * absent.
     */
    @Override
    public BaseHomeFragment createWithViewType(int viewType) {
        TiebaHomeFragment fragment = new TiebaHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An inner class so it can use the fragment's context for dp conversion; a new instance is
     * created each time a tab's style changes.
     */
    public class TabViewHolder {
        private ImageView iconView;
        private TextView titleView;

        TabViewHolder(View view) {
            titleView = view.findViewById(ViewIds.tv_tab_title);
            iconView = view.findViewById(ViewIds.iv_tab_indicator);
        }

        /**
         * A selected tab shows its indicator at 19sp with 16dp top padding; an unselected one
         * hides it and uses 16sp with 18dp, so the top padding changes along with the text size.
         */
        void setSelectedState(boolean isCurrent) {
            if (isCurrent) {
                iconView.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
            } else {
                iconView.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            titleView.setPaddingRelative(titleView.getPaddingStart(),
                    DensityUtil.dp2px(context, isCurrent ? 16f : 18f),
                    titleView.getPaddingEnd(),
                    titleView.getPaddingBottom());
        }

        /**
         * The title is set only when the tab layout actually contains the title view.
         */
        void setTitle(CharSequence title) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }
}
