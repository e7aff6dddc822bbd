/*
 * Builds the circle home screen: a title bar, a tab strip bound to a ViewPager of five tab
 * fragments, three horizontal filter lists, a nearby-sex panel, a back-to-top button and a publish
 * button. onCreate reads the arguments, the stored location, a config service and a main-looper
 * handler; onCreateView wires the views and fetches the remote config that sets the title and the
 * charts base URL. The tab fragments get a back reference to this fragment, and the
 * package-private visibility setters show or hide the shared filter rows. Tabs 1 to 4 are set up
 * lazily the first time the pager settles on them. Five seconds after the view exists, the publish
 * button shrinks step by step into a 42dp square.
 */
package cn.calsaza.uikit.ui.circle;

import api.ApiError;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.model.NearbySexType;
import cn.calsaza.uikit.ui.circle.adapter.DynamicTypeAdapter;
import cn.calsaza.uikit.ui.circle.adapter.NearbySexAdapter;
import cn.calsaza.uikit.ui.circle.widget.CircleTitleBar;
import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import res.ArrayIds;
import app.res3.LayoutIds;
import app.res.ids.PairIds;
import app.res.ids.ViewIds;

import app.data.remote.CircleService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import config.AppEnvironment;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.keyboard.TabLayoutUtils;
import app.callback.ToggleCallback;

import app.util.DensityUtil;
import app.util.LocationStorage;
import app.util.PaintFactory;
import app.util.UserSessionManager;

import app.callback.ResultCallback;
import executor.TaskExecutor;
import handler.WeakHandler;

public class CircleHomeFragment extends BaseHomeFragment {

    /**
     * Message codes for CircleHandler: START begins the publish-button animation and UPDATE
     * applies one step of it.
     */
    private static final int STATE_START_HINT = 1001;
    private static final int STATE_UPDATE_HINT = 1002;

    private CircleTitleBar titleBar;
    private ShadowLayout titleShadow;
    private ViewGroup topContainer;
    private ViewGroup chartsEntry;
    private ShadowLayout tabShadow;

    private TabLayout tabLayout;

    private RecyclerView typeFilterList;
    private DynamicTypeAdapter typeAdapter;
    private RecyclerView secondFilterList;
    private RecyclerView thirdFilterList;
    private ViewGroup nearbySexPanel;

    private ViewPager circlePager;
    private NoTitleFragmentPagerAdapter pagerAdapter;
    private ImageView backToTopView;
    private TextView publishButton;

    private CircleService configLoader;

    /**
     * Read once in onCreate from stored location as text; nothing in this class refreshes them.
     */
    String longitude;
    String latitude;

    /**
     * Loaded from a string array in onCreate; the last entry labels the extra tab-entry text, so
     * the array must not be empty.
     */
    private String[] tabTitles;
    /**
     * 1, 2 or 3 from the arguments (default 3), deciding whether the title bar shows its left
     * button.
     */
    private int viewType;
    /**
     * Index of the selected pager page, set in onPageSelected and read by the lazy tab setup and
     * the back-to-top click.
     */
    private int currentPage = 0;
    /**
     * Publish-animation step, from 1 up to 5; once it passes 5, hintStepRunnable stops sending
     * messages.
     */
    private int hintStep = 1;

    private Context context;
    /**
     * Base URL from the circle config; stays null until loadConfig succeeds, and openCharts does
     * nothing while it is empty.
     */
    String moduleUrl;

    private CircleHomeTabFragment recommendTab;
    private CircleFollowTabFragment followTab;
    private CircleShortVideoTabFragment shortVideoTab;
    private CircleNearbyTabFragment nearbyTab;
    private CircleTopicTabFragment topicTab;
    /**
     * Static, so every instance shares it; onPageSelected passes true only when the topic page at
     * index 4 is selected.
     */
    private static ToggleCallback onSwitchCirclePageListener;
    /**
     * Cleared in onDestroy; the two runnables check it for null, so a destroyed fragment sends no
     * further messages.
     */
    private CircleHandler handler;
    /**
     * One holder per pager page in tab order; the boolean marks a page whose setupView has not run
     * yet (true for pages 1 to 4, false for page 0).
     */
    private List<FragmentHolder> fragmentHolders = new ArrayList<>();

    /**
     * Wraps a tab's custom view; every new holder resets that view to the unselected style with
     * its divider hidden.
     */
    static class TabViewHolder {

        private final TextView titleView;
        private final View underlineView;
        private final View dividerView;

        TabViewHolder(@NonNull View tabView) {
            titleView = tabView.findViewById(ViewIds.tabTitle);
            underlineView = tabView.findViewById(ViewIds.tabUnderline);
            dividerView = tabView.findViewById(ViewIds.tabDivider);
            setSelectedStyle(false);
            setDividerVisible(false);
        }

        /**
         * Bold 18sp with underline when selected, regular 14sp without it otherwise; comparing the
         * current typeface by identity skips work when the style is already applied. A holder made
         * in the tab listener first resets to regular, so the selected style is always applied in
         * full afterwards.
         */
        void setSelectedStyle(boolean selected) {
            Typeface currentTypeface = titleView.getTypeface();
            if (selected) {
                if (currentTypeface == Typeface.DEFAULT_BOLD) {
                    return;
                }
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                underlineView.setVisibility(View.VISIBLE);
            } else {
                if (currentTypeface == Typeface.DEFAULT) {
                    return;
                }
                titleView.setTypeface(Typeface.DEFAULT);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                underlineView.setVisibility(View.GONE);
            }
        }

        /**
         * Returns early when the divider is already in the requested state.
         */
        void setDividerVisible(boolean visible) {
            int currentVisibility = dividerView.getVisibility();
            if (visible) {
                if (currentVisibility == View.VISIBLE) {
                    return;
                }
                dividerView.setVisibility(View.VISIBLE);
            } else {
                if (currentVisibility == View.GONE) {
                    return;
                }
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the fragment weakly and runs on the main looper, so view changes here happen on the UI
     * thread.
     */
    static class CircleHandler extends WeakHandler<CircleHomeFragment> {

        CircleHandler(Looper looper, CircleHomeFragment owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(CircleHomeFragment owner, Message msg) {
            switch (msg.what) {
                case STATE_START_HINT:
                    // Hands off to hintStepRunnable, which sends the first UPDATE if hintStep is
                    // still 5 or below.
                    TaskExecutor.getInstance().schedule(owner.hintStepRunnable, 0, TimeUnit.MILLISECONDS);
                    break;
                case STATE_UPDATE_HINT:
                    ViewGroup.LayoutParams layoutParams = owner.publishButton.getLayoutParams();
                    // Width goes down 12.6dp per step: step 1 gives 105 - 12.6 = 92.4dp, and step
                    // 5 gives 105 - 63 = 42dp, which matches the 42dp height and makes the button
                    // square.
                    layoutParams.width = DensityUtil.dp(owner.context, 105 - 12.6F * owner.hintStep);
                    layoutParams.height = DensityUtil.dp(owner.context, 42);
                    owner.publishButton.setLayoutParams(layoutParams);
                    // Side padding narrows by 1dp per step, from 15dp at step 1 to 11dp at step 5.
                    owner.publishButton.setPaddingRelative(
                            DensityUtil.dp(owner.context, 16 - owner.hintStep),
                            0,
                            DensityUtil.dp(owner.context, 16 - owner.hintStep),
                            0);
                    // Clears the label on the last step, when the button has reached its square
                    // size.
                    if (owner.hintStep == 5) {
                        owner.publishButton.setText("");
                    }
                    owner.hintStep += 1;
                    // Schedules the next step with zero delay; after step 5 hintStep is 6, so the
                    // runnable sends nothing and the animation ends.
                    TaskExecutor.getInstance().schedule(owner.hintStepRunnable, 0, TimeUnit.MILLISECONDS);
                    break;
            }
        }
    }

    /**
     * Runs on the executor 5000ms after onViewCreated and only posts a message, leaving view work
     * to the main-looper handler.
     */
    private Runnable startHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != handler) {
                handler.sendEmptyMessage(STATE_START_HINT);
            }
        }
    };
    private Runnable hintStepRunnable = new Runnable() {
        @Override
        public void run() {
            // Caps the animation at step 5 and stops once onDestroy has cleared the handler.
            if (null != handler && hintStep <= 5) {
                handler.sendEmptyMessage(STATE_UPDATE_HINT);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        tabTitles = getResources().getStringArray(ArrayIds.circleTabTitles);
        latitude = LocationStorage.getLatitudeText(context);
        longitude = LocationStorage.getLongitudeText(context);
        configLoader = new CircleService(context);
        // Created here, before any view exists, so the hint runnables can post to it as soon as
        // they are scheduled.
        handler = new CircleHandler(Looper.getMainLooper(), this);
        Bundle arguments = getArguments();
        // Uses the same argument key that newInstance and createWithViewType write; with no
        // arguments, or no value under that key, viewType is 3.
        viewType = null == arguments ? 3 : arguments.getInt("BaseHomeFragment.viewType", 3);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; initViews casts the root's layout params, so a container is
        // needed to supply them.
        View view = inflater.inflate(LayoutIds.fragmentCircleHome, container, false);
        // Views must be wired before loadConfig, because its success callback writes to titleBar.
        initViews(view);
        // 初始化数据
        onReloadView();
        onReloadData();
        return view;
    }

    @Override
    public void initView() {

    }

    /**
     * Dropping pending messages and nulling the handler stops the hint chain: the runnables see
     * null and send nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Runs on the main thread; it replaces the config service for the next loadConfig but does not
     * fetch again itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload eventOnPageReload) {
        onReloadView();
        configLoader = new CircleService(context);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onReloadData() {
        loadConfig();
    }

    @Override
    protected void onReloadView() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Begins the publish-button hint 5000ms after the view is created.
        TaskExecutor.getInstance().schedule(startHintRunnable, 5000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void initListeners() {
    }

    /**
     * Returns early when the state is unchanged, so the shadows flip only on a real change: with
     * the top container visible, the tab shadow shows and the title shadow hides, and the reverse
     * when it is hidden. All these setters return early while their views are null, before
     * initViews has run.
     */
    void setTopContainerVisible(boolean visible) {
        if (null == topContainer) return;
        int currentVisibility = topContainer.getVisibility();
        if (visible) {
            if (currentVisibility == View.VISIBLE) {
                return;
            }
        } else {
            if (View.GONE == currentVisibility) {
                return;
            }
        }
        topContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        tabShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        titleShadow.setVisibility((!visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * Same pattern as the other setters: null-safe, and a no-op when the list already has the
     * requested visibility.
     */
    void setFirstFilterVisible(boolean visible) {
        if (null == typeFilterList) return;
        int currentVisibility = typeFilterList.getVisibility();
        if (visible) {
            if (currentVisibility == View.VISIBLE) {
                return;
            }
        } else {
            if (View.GONE == currentVisibility) {
                return;
            }
        }
        typeFilterList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setThirdFilterVisible(boolean visible) {
        if (null == thirdFilterList) return;
        int currentVisibility = thirdFilterList.getVisibility();
        if (visible) {
            if (currentVisibility == View.VISIBLE) {
                return;
            }
        } else {
            if (View.GONE == currentVisibility) {
                return;
            }
        }
        thirdFilterList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setNearbyPanelVisible(boolean visible) {
        if (null == nearbySexPanel) return;
        int currentVisibility = nearbySexPanel.getVisibility();
        if (visible) {
            if (currentVisibility == View.VISIBLE) {
                return;
            }
        } else {
            if (View.GONE == currentVisibility) {
                return;
            }
        }
        nearbySexPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Null-safe like the other visibility setters; used to hide the second filter row on every
     * page change.
     */
    void setSecondFilterVisible(boolean visible) {
        if (null == secondFilterList) return;
        int currentVisibility = secondFilterList.getVisibility();
        if (visible) {
            if (currentVisibility == View.VISIBLE) {
                return;
            }
        } else {
            if (View.GONE == currentVisibility) {
                return;
            }
        }
        secondFilterList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * onPageSelected hides this button; onBackToTopClick scrolls the page stored in currentPage.
     */
    void setBackToTopVisible(boolean visible) {
        if (null == backToTopView) return;
        int currentVisibility = backToTopView.getVisibility();
        if (visible) {
            if (currentVisibility == View.VISIBLE) {
                return;
            }
        } else {
            if (View.GONE == currentVisibility) {
                return;
            }
        }
        backToTopView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Package-private and null-safe, so it is a no-op until the pager exists.
     */
    void setPagerItem(int position) {
        if (null != circlePager) {
            circlePager.setCurrentItem(position);
        }
    }

    void setTypeFilterIndex(int index) {
        if (null != typeAdapter) {
            typeAdapter.select(index);
        }
    }

    /**
     * The count check keeps it from running before the adapter has pages.
     */
    public void switchHomeRecommend() {
        if (pagerAdapter != null && circlePager != null && pagerAdapter.getCount() >= 1) {
            circlePager.setCurrentItem(0);
        }
    }

    /**
     * The topic page is index 4, so it needs at least five pages.
     */
    public void switchToTopic() {
        if (pagerAdapter != null && circlePager != null && pagerAdapter.getCount() >= 5) {
            circlePager.setCurrentItem(4);
        }
    }

    private void initViews(View view) {
        // Pushes the whole screen below the status bar; the cast needs the root's params to be
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        view.setLayoutParams(layoutParams);

        titleBar = view.findViewById(ViewIds.titleBar);
        // Only viewType 2 keeps the left button; 1 and 3 hide it, and other values leave the title
        // bar as the layout defines it.
        switch (viewType) {
            case 2:
                titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideLeftButton();
                break;
            case 1:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideLeftButton();
                break;
        }
        titleBar.setOnClickTitleBarListener(new CircleTitleBar.TitleBarListener() {

            @Override
            public void onLeftClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onRightClick() {
                UserSessionManager.getInstance()
                        .isLoggedIn(this::handlePublishPermission);
            }

            // Same login-gated publish flow as onPublishPermission: a logged-in user opens the
            // publish page on the configured host, anyone else is sent to login.
            private void handlePublishPermission(Boolean isLogin) {
                if (isLogin) {
                    openUrl(AppEnvironment.getConfig().getHost() + "/u/fabu_circle.html");
                } else {
                    login();
                }
            }
        });

        titleShadow = view.findViewById(ViewIds.titleShadow);

        topContainer = view.findViewById(ViewIds.topContainer);
        chartsEntry = view.findViewById(ViewIds.chartsEntry);
        chartsEntry.setOnClickListener(this::onChartsClick);

        TextView tabEntryText = view.findViewById(ViewIds.lastTabText);
        // Shows the last tab title; an empty title array would throw here.
        tabEntryText.setText(tabTitles[tabTitles.length - 1]);
        tabShadow = view.findViewById(ViewIds.tabShadow);

        tabLayout = view.findViewById(ViewIds.tabLayout);
        // Tab views are restyled through fresh holders because the custom views carry no holder of
        // their own.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) return;
                new TabViewHolder(customView).setSelectedStyle(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) return;
                new TabViewHolder(customView).setSelectedStyle(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        typeFilterList = view.findViewById(ViewIds.typeFilterList);
        typeFilterList.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // One divider instance, with a stroke paint from the divider color resource, is shared by
        // all three filter lists; showLastDivider(false) leaves the final item without a trailing
        // divider.
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, PairIds.dividerColor, 20))
                .showLastDivider(false)
                .build();
        typeFilterList.addItemDecoration(divider);
        typeAdapter = new DynamicTypeAdapter(context, 2, context.getResources().getStringArray(ArrayIds.homeFilterTypes));
        typeFilterList.setAdapter(typeAdapter);
        typeAdapter.setOnTypeSelectedListener(this::onHomeFilterSelected);

        secondFilterList = view.findViewById(ViewIds.secondFilterList);
        secondFilterList.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        secondFilterList.addItemDecoration(divider);
        DynamicTypeAdapter secondAdapter = new DynamicTypeAdapter(context, 2, getResources().getStringArray(ArrayIds.topicFilterTypes));
        secondFilterList.setAdapter(secondAdapter);
        secondAdapter.setOnTypeSelectedListener(this::onTopicFilterSelected);

        thirdFilterList = view.findViewById(ViewIds.thirdFilterList);
        thirdFilterList.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        thirdFilterList.addItemDecoration(divider);
        DynamicTypeAdapter thirdAdapter = new DynamicTypeAdapter(context, 3, getResources().getStringArray(ArrayIds.nearbyFilterTypes));
        thirdFilterList.setAdapter(thirdAdapter);
        thirdAdapter.setOnTypeSelectedListener(this::onNearbyFilterSelected);

        // Clicking the panel area outside a choice closes the panel.
        nearbySexPanel = view.findViewById(ViewIds.nearbySexPanel);
        nearbySexPanel.setOnClickListener(this::onNearbyPanelClick);

        // Three sex options laid out as a 3-column grid.
        RecyclerView nearbySexFilterList = view.findViewById(ViewIds.nearbySexList);
        nearbySexFilterList.setLayoutManager(new GridLayoutManager(context, 3));
        NearbySexAdapter nearbySexAdapter = new NearbySexAdapter(context, 2);
        nearbySexFilterList.setAdapter(nearbySexAdapter);
        nearbySexAdapter.setOnSexSelectedListener(this::onSexSelected);

        circlePager = view.findViewById(ViewIds.circlePager);
        // With five pages, a limit of 4 keeps every other page alive, so the views read in the
        // lazy setup below exist.
        circlePager.setOffscreenPageLimit(4);
        circlePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Each of pages 1 to 4 runs setupView once, the first time the pager comes to rest
                // on it; clearing the holder flag keeps it from running again. Page 0 is never
                // handled here because its flag starts false.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPage == 1) {
                        if (fragmentHolders.get(1).getEnabled()) {
                            fragmentHolders.get(1).setEnabled(false);
                            followTab.setupView(followTab.getView());
                        }
                    }
                    if (currentPage == 2) {
                        if (fragmentHolders.get(2).getEnabled()) {
                            fragmentHolders.get(2).setEnabled(false);
                            shortVideoTab.setupView(shortVideoTab.getView());
                        }
                    }
                    if (currentPage == 3) {
                        if (fragmentHolders.get(3).getEnabled()) {
                            fragmentHolders.get(3).setEnabled(false);
                            nearbyTab.setupView(nearbyTab.getView());
                        }
                    }
                    if (currentPage == 4) {
                        if (fragmentHolders.get(4).getEnabled()) {
                            fragmentHolders.get(4).setEnabled(false);
                            topicTab.setupView(topicTab.getView());
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Tells the shared listener whether the topic page (index 4) is now shown.
                if (onSwitchCirclePageListener != null) {
                    onSwitchCirclePageListener.onToggle(position == 4);
                }
                currentPage = position;
                // Pages other than 0 get a 39dp top inset, since they also show the top container.
                circlePager.setPaddingRelative(0, position == 0 ? 0 : DensityUtil.dp(context, 39), 0, 0);
                setPagerItem(position);
                // The top container appears on every page but the first; all filter rows, the sex
                // panel and back-to-top are hidden on every change, and the page they belong to
                // shows them again.
                setTopContainerVisible(position != 0);
                setFirstFilterVisible(false);
                setThirdFilterVisible(false);
                setNearbyPanelVisible(false);
                setSecondFilterVisible(false);
                setBackToTopVisible(false);
                // Each new page starts scrolled to its top: the short-video tab resets its scroll
                // and the recommend tab scrolls to its function area.
                switch (position) {
                    case 4:
                        if (topicTab != null) {
                            topicTab.scrollToTop();
                        }
                        break;
                    case 3:
                        if (nearbyTab != null) {
                            nearbyTab.scrollToTop();
                        }
                        break;
                    case 2:
                        if (shortVideoTab != null) {
                            shortVideoTab.resetScroll();
                        }
                        break;
                    case 1:
                        if (followTab != null) {
                            followTab.scrollToTop();
                        }
                        break;
                    case 0:
                        if (recommendTab != null) {
                            recommendTab.scrollToFuncArea();
                        }
                        break;
                }
            }
        });
        // Uses the child fragment manager, so the tab fragments belong to this fragment.
        pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        circlePager.setAdapter(pagerAdapter);

        // Must run after the pager has its adapter, because setupTabs binds the tab strip to the
        // pager.
        setupTabs();

        publishButton = view.findViewById(ViewIds.publishButton);
        publishButton.setOnClickListener(this::onPublishClick);

        backToTopView = view.findViewById(ViewIds.backToTop);
        backToTopView.setOnClickListener(this::onBackToTopClick);
    }

    private void setupTabs() {
        // Cleared first so a repeated call does not duplicate the holders; tab fragments already
        // held in fields are reused, not recreated.
        fragmentHolders.clear();
        recommendTab = null == recommendTab ? CircleHomeTabFragment.newInstance() : recommendTab;
        recommendTab.setHomeFragment(this);
        fragmentHolders.add(new FragmentHolder(recommendTab, false));

        followTab = null == followTab ? CircleFollowTabFragment.newInstance() : followTab;
        followTab.setHomeFragment(this);
        fragmentHolders.add(new FragmentHolder(followTab, true));

        shortVideoTab = null == shortVideoTab ? CircleShortVideoTabFragment.newInstance() : shortVideoTab;
        shortVideoTab.setHomeFragment(this);
        fragmentHolders.add(new FragmentHolder(shortVideoTab, true));

        nearbyTab = null == nearbyTab ? CircleNearbyTabFragment.newInstance() : nearbyTab;
        nearbyTab.setHomeFragment(this);
        fragmentHolders.add(new FragmentHolder(nearbyTab, true));

        topicTab = null == topicTab ? CircleTopicTabFragment.newInstance() : topicTab;
        topicTab.setHomeFragment(this);
        fragmentHolders.add(new FragmentHolder(topicTab, true));

        // The holder order sets page order: recommend 0, follow 1, short video 2, nearby 3, topic
        // 4.
        pagerAdapter.setItems(fragmentHolders);

        // Builds one tab per adapter page, so it must follow setItems; the custom views below
        // replace those default tabs.
        tabLayout.setupWithViewPager(circlePager);
        // The loop runs once per title; a title with no matching tab still inflates a view but
        // attaches it nowhere.
        setupTabViews(tabLayout, tabTitles.length);
        TabLayoutUtils.setTabGaps(context, tabLayout, 15);
    }

    private void setupTabViews(TabLayout tvTabs, int tabCount) {
        for (int i = 0; i < tabCount; i++) {
            View tabView = View.inflate(context, LayoutIds.circleTabItem, null);
            // Returns null when there are fewer tabs than titles.
            final TabLayout.Tab tab = tvTabs.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(tabView);
            }
            TabViewHolder tabViewHolder = new TabViewHolder(tabView);
            String tabTitle = tabTitles[i];
            tabViewHolder.titleView.setText(tabTitle);
            // Marks only the first tab as selected, matching the pager's initial page 0.
            tabViewHolder.setSelectedStyle(0 == i);
        }
    }

    /**
     * Ignores rapid repeated taps before opening the charts page.
     */
    private void onChartsClick(View view) {
        if (CommonUtil.isFastDoubleClick(chartsEntry)) return;
        openCharts();
    }

    /**
     * Updates the recommend tab's type and switches its tab to the chosen index, then closes the
     * filter row; it does nothing if the recommend tab is null.
     */
    private void onHomeFilterSelected(int position, int action, String type) {
        if (null != recommendTab) {
            recommendTab.updateDynamicType(position);
            recommendTab.switchTab(position);
            setFirstFilterVisible(false);
        }
    }

    private void onTopicFilterSelected(int position, int action, String type) {
        if (null != topicTab) {
            topicTab.showDialogForType(position);
        }
    }

    private void onNearbyFilterSelected(int position, int action, String type) {
        // action 1001 opens the sex selection panel instead of filtering
        if (1001 == action) {
            if (null != nearbyTab) {
                nearbySexPanel.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (null != nearbyTab) {
            nearbyTab.selectTab(position);
        }
    }

    /**
     * Hides only the panel; the nearby filter row stays as it was.
     */
    private void onNearbyPanelClick(View view) {
        nearbySexPanel.setVisibility(View.GONE);
    }

    /**
     * Passes the choice to the nearby tab, then closes both the panel and the nearby filter row.
     */
    private void onSexSelected(int position, int action, NearbySexType.NearbySex nearbySex) {
        nearbyTab.setNearbySex(nearbySex);
        nearbySexPanel.setVisibility(View.GONE);
        thirdFilterList.setVisibility(View.GONE);
    }

    /**
     * Guards against double taps, then asks the session manager for login state, which calls back
     * into onPublishPermission.
     */
    private void onPublishClick(View view) {
        if (CommonUtil.isFastDoubleClick(publishButton)) return;
        UserSessionManager.getInstance().isLoggedIn(this::onPublishPermission);
    }

    private void onPublishPermission(Boolean isLogin) {
        if (isLogin) {
            openUrl(AppEnvironment.getConfig().getHost() + "/u/fabu_circle.html");
        } else {
            login();
        }
    }

    /**
     * Uses the same per-page scroll actions as onPageSelected, chosen by currentPage.
     */
    private void onBackToTopClick(View view) {
        switch (currentPage) {
            case 2:
                if (null != shortVideoTab) {
                    shortVideoTab.resetScroll();
                }
                break;
            case 3:
                if (null != nearbyTab) {
                    nearbyTab.scrollToTop();
                }
                break;
            case 4:
                if (null != topicTab) {
                    topicTab.scrollToTop();
                }
                break;
            case 1:
                if (null != followTab) {
                    followTab.scrollToTop();
                }
                break;
            case 0:
                if (null != recommendTab) {
                    recommendTab.scrollToFuncArea();
                }
                break;
        }
    }

    /**
     * Builds a new instance with the given view type in its arguments, exactly as newInstance
     * does.
     */
    @Override
    public BaseHomeFragment createWithViewType(int type) {
        CircleHomeFragment fragment = new CircleHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static CircleHomeFragment newInstance(int type) {
        CircleHomeFragment fragment = new CircleHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", type);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * On success with data, stores the module URL and sets the title; null data or a failure
     * leaves both unchanged.
     */
    private void loadConfig() {
        configLoader.fetchCircleConfig(new ResultCallback<CircleConfigResp, ApiError>() {
            @Override
            public void onSuccess(CircleConfigResp data) {
                if (data != null) {
                    moduleUrl = data.getModuleUrl();
                    titleBar.setTitle(data.getTitle());
                }
            }

            @Override
            public void onFail(ApiError error) {
                // do nothing
            }
        });
    }

    void openCharts() {
        // Does nothing until a config has supplied a non-empty module URL; otherwise opens that
        // URL with "/charts.html" appended.
        if (!TextUtils.isEmpty(moduleUrl)) {
            openUrl(moduleUrl + "/charts.html");
        }
    }
}
