/*
 * Shows the first level of a resold module: a collapsing search header, navigation functions, hot
 * searches, hot tags, a filter entry and one paged tab fragment per ResoldTabFragment.resoldTypes
 * entry. onCreate reads the module from the intent and wires every view in onPrepareLayout, then
 * onPrepare starts up to four independent network loads whose callbacks fill or hide their own
 * views. Vertical scroll changes drive adjustHeaderScroll, which slides the search box between its
 * lower start position and the title bar. The pull-to-refresh layout, the loading footer and the
 * filter parameters are shared by all tab fragments. Filter, tag and refresh changes reload the
 * current tab at once and only reset the others, which finish their setup when the pager next
 * settles on them.
 */
package cn.calsaza.uikit.ui.resold;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.ResoldLevelTagResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnChangeAssignStyle;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.ResoldFilterParams;
import cn.calsaza.uikit.ui.resold.adapter.ResoldLevel1HotSearchAdapter;
import cn.calsaza.uikit.ui.resold.dialog.ResoldFilterParamsDialogFragment;
import cn.calsaza.uikit.ui.resold.widget.ResoldLevel1NavLayout;
import cn.calsaza.uikit.ui.resold.widget.ResoldLevelHotTagView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.data.remote.AppDataRepository;
import app.data.remote.ResoldInfoApi;

import java.util.ArrayList;
import java.util.List;

import app.core.FragmentHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.ConfigStore;

import app.keyboard.KeyboardUtils;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import app.resource2.ColorRes2;
import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

import app.callback.ResultCallback;

public class ResoldLevel1Activity extends BaseActivity {


    public static final int initialValue = 0;
    /**
     * When true, the next tap on the search field first collapses the header in onSearchClick;
     * adjustHeaderScroll sets it back to true whenever the title is visible again.
     */
    private boolean firstScroll = true;
    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    /**
     * Measured in onCreate before onPrepareLayout, because the title bar padding, the menu panel
     * and both top-margin bounds use it.
     */
    private int statusBarHeight = 0;


    private EditText searchEdit;
    private ImageView clearButton;
    private RelativeLayout searchLayout;
    /**
     * The search box's own layout params, kept so adjustHeaderScroll can change the margins in
     * place and apply them again with setLayoutParams.
     */
    private RelativeLayout.LayoutParams searchLayoutParams;
    /**
     * Top-margin bounds in pixels: the maximum is the status bar plus 50 dp (header expanded) and
     * the minimum is the status bar plus 6 dp (search box inside the title bar).
     */
    private int maxTopMargin;
    private int minTopMargin;
    /**
     * The start and end bounds are the opposite way round: the minimums come from the layout's
     * initial margins and the maximums are 44 dp, reached when the header is collapsed.
     */
    private int maxMarginStart;
    private int minMarginStart;
    private int maxMarginEnd;
    private int minMarginEnd;

    private ResoldLevel1NavLayout navLayout;

    private TabLayout tabLayout;
    /**
     * Index of the selected pager page, kept in step by onPageSelected; load-more, filter, tag and
     * layout-mode changes all act on the fragment at this index.
     */
    private int currentTabIndex = 0;
    /**
     * Built in onPrepareLayout in the same order as ResoldTabFragment.resoldTypes and handed to
     * the pager adapter, so list index, page index and tab index all match. A holder's enabled
     * flag marks a fragment that still needs setupView the next time its page becomes idle.
     */
    private List<FragmentHolder> tabFragments = new ArrayList<>();

    private ConsecutiveViewPager viewPager;

    private FuncResp funcResp;


    private TextView filterText;

    private AppDataRepository dataService;
    private ResoldInfoApi resoldService;
    private Context context;

    private ConsecutiveScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    private ViewGroup stickyView;
    /**
     * The last scrollY handled by onScrollChanged, so callbacks that change only the scroll state
     * do not lay out the header again.
     */
    private int lastScrollY;

    private RecyclerView hotSearchRecycler;
    private ResoldLevel1HotSearchAdapter hotSearchAdapter;

    private View placeholderView;
    private View shadowView;
    private View tabBackground;


    private ResoldLevelHotTagView hotTagView;

    private CheckBox assignCheckBox;
    /**
     * One instance is given to every tab fragment; applyFilter replaces it, while onTagSelected
     * changes it in place.
     */
    private ResoldFilterParams filterParams = new ResoldFilterParams();

    private LoadingFooter loadingFooter;

    // Moves the search bar up into the title bar and fades the title as the content scrolls.
    private void adjustHeaderScroll(int scrollY) {

        // The top margin shrinks at half the scroll speed and is clamped at minTopMargin. For
        // example, with maxTopMargin 210 px, minTopMargin 78 px and scrollY 100, the margin is 160
        // px; it reaches the 78 px floor at scrollY 264.
        float headerTopMargin = maxTopMargin - scrollY * 0.5f;
        headerTopMargin = headerTopMargin < minTopMargin ? minTopMargin : headerTopMargin;

        // The start and end margins grow at half the scroll speed up to their 44 dp maximums. For
        // example, a 30 px start margin with scrollY 100 becomes 80 px, and a 132 px cap is
        // reached at scrollY 204.
        float marginStart = minMarginStart + scrollY * 0.5f;
        marginStart = marginStart > maxMarginStart ? maxMarginStart : marginStart;

        float marginEnd = minMarginEnd + scrollY * 0.5f;
        marginEnd = marginEnd > maxMarginEnd ? maxMarginEnd : marginEnd;

        // With the numbers above, scrollY 100 gives (210 - 100) / 160 = 0.6875, so the title is
        // partly faded and the shadow alpha is min(1 - 0.6875 + 0.2, 1) = 0.5125. Once scrollY
        // passes maxTopMargin the alpha is zero or negative and the title is hidden.
        float alpha = ((float) maxTopMargin - scrollY) / headerTopMargin;
        titleBar.getTitleView().setAlpha(alpha);
        shadowView.setAlpha(Math.min(1 - alpha + 0.2f, 1));
        if (alpha <= 0) {
            this.titleBar.getTitleView().setVisibility(View.GONE);
        } else {
            firstScroll = true;
            this.titleBar.getTitleView().setVisibility(View.VISIBLE);
        }
        searchLayoutParams.setMarginStart((int) marginStart);
        searchLayoutParams.setMarginEnd((int) marginEnd);
        searchLayoutParams.topMargin = (int) headerTopMargin;
        // The params are changed in place, so this call is what makes the view lay out again with
        // the new margins.
        searchLayout.setLayoutParams(searchLayoutParams);
    }

    /**
     * Reloads only the header data (menu modules, hot searches, tags and nav functions); tab
     * fragment contents are refreshed separately by their callers.
     */
    private void refreshAll() {
        loadMoreModules();
        loadHotSearch();
        loadTags();
        loadNavFuncs();
    }

    /**
     * Makes the field non-focusable again, so a later tap reaches onSearchClick instead of
     * focusing the field directly, then hides the keyboard and resets the search layout.
     */
    private void clearSearchFocus() {
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(searchEdit);
        resetSearchLayout();
    }

    /**
     * Must run after setupWithViewPager so the tabs exist. Each tab gets the custom title view
     * with the adapter's title, and only the first tab starts with the selected style.
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {

        int tabCount = adapter.getCount();

        for (int i = 0; i < tabCount; i++) {
            View customTitleView = View.inflate(context, LayoutRes2.tabTitle, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(customTitleView);
                ResoldTitleIconHolder holder = new ResoldTitleIconHolder(customTitleView);
                holder.setTitle(tab.getText());
                holder.setSelectedStyle(i == 0);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    // The holder is only a wrapper over the tab's custom view, so a new one is
                    // created on each call rather than stored.
                    ResoldTitleIconHolder holder = new ResoldTitleIconHolder(tab.getCustomView());
                    holder.setSelectedStyle(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    ResoldTitleIconHolder holder = new ResoldTitleIconHolder(tab.getCustomView());
                    holder.setSelectedStyle(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Only the hidden case is handled. The requestLayout call applies the end margin that
     * resetSearchLayout changed in place, and the message badge that focusSearch hid becomes
     * visible again.
     */
    private void onKeyboardVisibilityChanged(boolean keyboardHidden) {
        // The keyboard listener can fire before onPrepareLayout has found the search layout.
        if (searchLayout == null) return;
        if (keyboardHidden) {
            clearSearchFocus();
            searchLayout.requestLayout();
            titleBar.setMsgTagAlpha(1f);
        }
    }

    /**
     * Called from the filter dialog's confirm listener. The new params replace the shared instance
     * and are passed to every fragment. The current tab reloads at once; the other tabs clear
     * their data and are flagged so they run setupView when the pager next settles on them.
     */
    private void applyFilter(ResoldFilterParamsDialogFragment dialog, ResoldFilterParams resoldFilterParams) {
        this.filterParams = resoldFilterParams;
        dialog.dismissAllowingStateLoss();
        for (int i = 0; i < tabFragments.size(); i++) {
            FragmentHolder holder = tabFragments.get(i);
            if (holder != null && holder.getFragment() != null) {
                holder.setEnabled(i != currentTabIndex);
                ResoldTabFragment fragment = (ResoldTabFragment) holder.getFragment();
                fragment.setFilterParams(resoldFilterParams);

                if (i == currentTabIndex) {
                    fragment.forceRefresh();
                } else {
                    fragment.resetData();
                }
            }
        }
    }

    /**
     * Persists the staggered-grid choice, then switches the pager, tab background and footer
     * colors to match. Only the fragment at currentTabIndex is given the new layout mode. The
     * empty check covers a call made before the tab list is filled.
     */
    private void onAssignChanged(CompoundButton buttonView, boolean isChecked) {
        AppInfoUtils.setResoldAssignStyleStaggeredGrid(context, isChecked);
        viewPager.setBackgroundResource(isChecked ? DrawableRes2.viewPagerBgStaggered : DrawableRes2.viewPagerBgDefault);
        tabBackground.setBackgroundResource(isChecked ? DrawableRes2.tabBgStaggered : DrawableRes2.tabBgDefault);
        if (isChecked) {
            loadingFooter.setBackgroundColor(DrawableUtils.getColor(context, ColorRes2.colorSecondary));
        } else {
            loadingFooter.setBackgroundColor(DrawableUtils.getColor(context, ColorRes2.colorPrimary));
        }
        if (tabFragments == null || tabFragments.isEmpty()) {
            return;
        }
        ResoldTabFragment fragment = (ResoldTabFragment) tabFragments.get(currentTabIndex).getFragment();
        if (fragment != null) {
            fragment.setLayoutMode(isChecked);
        }
    }

    private void showFilterDialog(View view) {
        // With no module the dialog gets an empty id; it starts from the current filter params.
        ResoldFilterParamsDialogFragment dialog = ResoldFilterParamsDialogFragment.newInstance(funcResp == null ? "" : funcResp.getId(), filterParams);
        dialog.setConfirmListener(resoldFilterParams -> applyFilter(dialog, resoldFilterParams));
        // The dialog is added with an empty tag and a state-loss-tolerant commit, so a tap
        // arriving after the state has been saved does not throw.
        getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, "")
                .commitAllowingStateLoss();
    }

    /**
     * Works like applyFilter, except that it only changes the label ids inside the existing shared
     * params object instead of replacing it.
     */
    private void onTagSelected(List labelIdList) {
        filterParams.setLabelIdList(labelIdList);
        for (int i = 0; i < tabFragments.size(); i++) {
            FragmentHolder holder = tabFragments.get(i);
            if (holder != null && holder.getFragment() != null) {
                holder.setEnabled(i != currentTabIndex);
                ResoldTabFragment fragment = (ResoldTabFragment) holder.getFragment();
                fragment.setFilterParams(filterParams);

                if (i == currentTabIndex) {
                    fragment.forceRefresh();
                } else {
                    fragment.resetData();
                }
            }
        }
    }

    /**
     * Does nothing for a null or detached fragment. The extras key must match the one onCreate
     * reads, as in open.
     */
    public static void openFromFragment(Fragment fragment, FuncResp module) {
        if (fragment != null && !fragment.isDetached()) {
            Intent intent = new Intent(fragment.getActivity(), ResoldLevel1Activity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("ResoldModuleLevel1Activity.module", module);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }

    /**
     * Needs the module id, so nothing is loaded without a module. An empty result hides the nav
     * layout; otherwise each NavFuncResp becomes a FuncResp, and a null or empty redirect is
     * stored as "".
     */
    private void loadNavFuncs() {
        if (funcResp == null) return;
        resoldService.getNavFuncsByType(funcResp.getId(), new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> data) {
                // The callback can arrive after the view is gone.
                if (navLayout == null) return;
                if (data == null || data.isEmpty()) {
                    navLayout.setVisibility(View.GONE);
                } else {
                    List<FuncResp> funcs = new ArrayList<>();
                    for (NavFuncResp navFunc : data) {
                        FuncResp func = new FuncResp(navFunc.getId(), navFunc.getName(), navFunc.getIconUrl(), navFunc.getLink());
                        func.setRedirectUrl(TextUtils.isEmpty(navFunc.getRedirect()) ? "" : navFunc.getRedirect());
                        funcs.add(func);
                    }
                    navLayout.setVisibility(View.VISIBLE);
                    navLayout.setFuncs(funcs);
                    // The placeholder height depends on the nav layout's measured height, so it is
                    // set after the next layout pass. The listener removes itself so it runs once
                    // per load. For example, a nav layout 240 px high makes the placeholder 240 px
                    // plus 11.5 dp.
                    navLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            navLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
                            layoutParams.height = DensityUtil.dp2px(context, 11.5f) + navLayout.getHeight();
                            placeholderView.setLayoutParams(layoutParams);
                        }
                    });
                }
            }

            @Override
            public void onFail(ApiError error) {
                navLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Ignores repeated taps on the clear button. It clears the existing Editable when there is
     * one, otherwise sets empty text, and then focuses the field again. The TextWatcher then hides
     * the clear button.
     */
    private void onClearClick(View view) {
        if (CommonUtil.isFastDoubleClick(clearButton)) return;
        if (searchEdit.getEditableText() != null) {
            searchEdit.getEditableText().clear();
        } else {
            searchEdit.setText("");
        }
        focusSearch();
    }

    /**
     * Only the first tap after the title was last visible runs the collapse. Each of the 100 steps
     * lays out the header for i dp of scroll and scrolls the content 1 dp, so the header ends in
     * its collapsed state after about 100 dp of scroll.
     */
    private void onSearchClick(View view) {
        // Collapse the header step by step before the search field takes focus.
        if (firstScroll) {
            for (int i = 0; i < 100; i++) {
                adjustHeaderScroll(DensityUtil.dp2px(context, i));
                scrollView.scrollBy(0, DensityUtil.dp2px(context, 1f));
            }
            firstScroll = false;
        }
        focusSearch();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action is the one set on this field in onPrepareLayout.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // The keyword is passed on even when empty. The field is cleared after the level-2
            // screen opens, so it is empty when the user comes back.
            String keyword = searchEdit.getText().toString();
            ConfigStore.getInstance().saveKeyword("info", keyword);
            clearSearchFocus();
            ResoldLevel2Activity.open(this, funcResp, keyword);
            searchEdit.setText("");
        }
        // Returning false leaves the action unconsumed, so the field's default editor-action
        // handling still runs.
        return false;
    }

    private void onScrollChanged(View view, int scrollY, int oldScrollY, int scrollState) {
        // Dragging drops the search focus and hides the keyboard as soon as the content is
        // scrolled.
        if (ConsecutiveScrollerLayout.SCROLL_STATE_DRAGGING == scrollState) {
            clearSearchFocus();
        }

        // Later steps depend only on scrollY, so a state-only change does nothing more.
        if (scrollY == lastScrollY) return;

        // The sticky bar gets a fixed color while it is stuck to the top and the divider color
        // otherwise.
        boolean isSticky = scrollView.theChildIsStick(stickyView);
        if (isSticky) {
            stickyView.setBackgroundColor(Color.parseColor("#FF437DF6"));
        } else stickyView.setBackgroundColor(DrawableUtils.getColor(context, ColorRes2.colorDivider));

        adjustHeaderScroll(scrollY);

        lastScrollY = scrollY;
    }

    private void onHotSearchClick(int position, int type, String keyword) {
        ResoldLevel2Activity.open(this, funcResp, keyword);
    }

    private void adjustTabHeight() {
        // Posted from onPrepareLayout so the tab layout has been measured and getHeight is
        // non-zero.
        viewPager.setAdjustHeight(this.tabLayout.getHeight());
    }

    /**
     * When the header is collapsed (top margin under maxTopMargin), the end margin goes back to
     * the 44 dp collapsed value. The params are changed in place, so the caller must trigger a
     * layout for the change to show.
     */
    private void resetSearchLayout() {
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchLayout.getLayoutParams();
        if (layoutParams.topMargin < maxTopMargin) {
            layoutParams.setMarginEnd(DensityUtil.dp2px(context, 44f));
        }
    }

    /**
     * Narrows the end margin to 10 dp while the field is focused; resetSearchLayout restores 44 dp
     * when the header is collapsed.
     */
    private void restoreSearchMargin() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchLayout.getLayoutParams();
        layoutParams.setMarginEnd(DensityUtil.dp2px(context, 10f));
    }


    /**
     * Does nothing when the activity is null or already destroyed. The module is passed under the
     * same extras key that onCreate reads.
     */
    public static void open(Activity activity, FuncResp module) {
        if (activity == null || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, ResoldLevel1Activity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResoldModuleLevel1Activity.module", module);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Applies localized texts from the stored site config. With no stored config, the hint and the
     * filter label keep their layout values.
     */
    protected void loadSiteConfig() {

        TextSiteConfigResp data = LanguageStorage.getSiteConfig(this);
        if (data == null) return;
        searchEdit.setHint(data.getTextSearchHint());
        filterText.setText(data.getTextSelection());
    }

    /**
     * Setting the box calls onAssignChanged only when the checked state actually changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAssign(EventOnChangeAssignStyle event) {
        if (assignCheckBox != null) {
            assignCheckBox.setChecked(event.isStaggeredGridAssign());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: the status bar height and the module must be known before
        // onPrepareLayout, which uses them for padding and titles. The search margin bounds can
        // only be read after onPrepareLayout has found searchLayout.
        context = this;
        dataService = new AppDataRepository(context);
        resoldService = new ResoldInfoApi(context);
        this.statusBarHeight = getStatusBarHeight();
        // Registered here and unregistered in onDestroy, so the three @Subscribe methods only
        // receive events while the activity is alive.
        EventBus.getDefault().register(this);
        setContentView(LayoutRes2.resoldLevel1);
        Intent intent = getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        // Both open methods store the module under this key; a missing intent or extras leaves
        // funcResp null, and the loaders and titles then fall back to empty values.
        funcResp = extras == null ? null : extras.getParcelable("ResoldModuleLevel1Activity.module");
        onPrepareLayout();
        loadSiteConfig();
        onPrepare();
        maxTopMargin = statusBarHeight + DensityUtil.dp2px(context, 50f);
        minTopMargin = statusBarHeight + DensityUtil.dp2px(context, 6f);
        searchLayoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        // The search box starts in the expanded position. The start and end minimums are read from
        // the layout's margins before adjustHeaderScroll changes them.
        searchLayoutParams.topMargin = maxTopMargin;
        minMarginStart = searchLayoutParams.getMarginStart();
        maxMarginStart = DensityUtil.dp2px(context, 44f);
        minMarginEnd = searchLayoutParams.getMarginEnd();
        maxMarginEnd = DensityUtil.dp2px(context, 44f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        loadSiteConfig();
        refreshAll();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        refreshAll();
    }

    @Override
    protected void onPrepareLayout() {

        // The keyboard listener on the root layout feeds onKeyboardVisibilityChanged.
        setKeyboardListener(findViewTyped(IdRes.rootLayout), this::onKeyboardVisibilityChanged);


        titleBar = findViewTyped(IdRes.titleBar);
        titleBar.setPaddingRelative(0, statusBarHeight, 0, 0);
        titleBar.setTitle(funcResp == null ? "" : funcResp.getName());
        titleBar.setWhiteStyle(true);
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                // Calls the superclass onBackPressed directly, skipping any override in this
                // class.
                ResoldLevel1Activity.super.onBackPressed();
            }

            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onMoreCheckedChange(boolean isChecked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The menu panel is added over the whole content and starts hidden; the title bar's more
        // button toggles it.
        this.addContentView(menuPanel, menuLayoutParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                navigate(func.getCode(), func.getUrl());
            }

            @Override
            public void onClose() {
                // The share data comes from the module, with "" for each value when there is no
                // module.
                ShareInfoModel shareInfoModel = new ShareInfoModel(funcResp == null ? "" : funcResp.getName(), funcResp == null ? "" : funcResp.getName(), funcResp == null ? "" : funcResp.getUrl(), funcResp == null ? "" : funcResp.getIconUrl());
                ShareFuncConfig config = new ShareFuncConfig(funcResp == null ? "" : funcResp.getUrl());
                showShareDialog(shareInfoModel, config);
            }

            @Override
            public void onReport() {

            }
        });

        navLayout = findViewTyped(IdRes.navLayout);
        navLayout.setPossessActivity(this);

        filterText = findViewTyped(IdRes.filterText);
        filterText.setOnClickListener(this::showFilterDialog);
        stickyView = findViewTyped(IdRes.stickyLayout);
        placeholderView = findViewTyped(IdRes.navPlaceholder);
        shadowView = findViewTyped(IdRes.shadowView);
        tabBackground = findViewTyped(IdRes.tabBackground);

        hotTagView = findViewTyped(IdRes.hotTagView);
        hotTagView.setIsResoldLevel1(true);
        hotTagView.setOnSelectTagListener(this::onTagSelected);

        refreshLayout = findViewTyped(IdRes.refreshLayout);
        // Load-more is passed to the current tab fragment. Refresh reloads the current tab, resets
        // and flags the others, and reloads the header. The refresh indicator is closed at once,
        // without waiting for the asynchronous loads.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The shared footer always works on the selected tab.
                FragmentHolder holder = tabFragments.get(currentTabIndex);
                if (holder != null && holder.getFragment() != null) {
                    ((ResoldTabFragment) holder.getFragment()).loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                for (int i = 0; i < tabFragments.size(); i++) {
                    FragmentHolder holder = tabFragments.get(i);
                    if (holder != null && holder.getFragment() != null) {
                        holder.setEnabled(i != currentTabIndex);
                        ResoldTabFragment fragment = (ResoldTabFragment) holder.getFragment();
                        if (i == currentTabIndex) {
                            fragment.forceRefresh();
                        } else {
                            fragment.resetData();
                        }
                    }
                }
                refreshAll();
                // Clears a previous no-more-data state so load-more works again after the refresh.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // The footer offset is passed on so the sticky child stays in place while the
                // footer is dragged.
                scrollView.setStickyOffset(offset);
            }


        });
        loadingFooter = findViewTyped(IdRes.loadingFooter);
        clearButton = findViewTyped(IdRes.clearButton);
        clearButton.setOnClickListener(this::onClearClick);
        searchLayout = findViewTyped(IdRes.searchLayout);
        searchEdit = findViewTyped(IdRes.searchEdit);
        // The field starts non-focusable, so the first tap goes to onSearchClick.
        clearSearchFocus();
        searchEdit.setOnClickListener(this::onSearchClick);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is hidden through alpha 0 rather than visibility when the text
                // is empty.
                clearButton.setAlpha(TextUtils.isEmpty(searchEdit.getText()) ? 0f : 1f);
            }
        });
        // The search action makes the keyboard show a search key that onEditorAction handles. The
        // two flags keep the field from switching to a full-screen extracted editor.
        searchEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(this::onEditorAction);

        scrollView = findViewTyped(IdRes.scrollView);
        scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);
        hotSearchRecycler = findViewTyped(IdRes.hotSearchRecycler);
        // Hot searches scroll horizontally.
        hotSearchRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        hotSearchAdapter = new ResoldLevel1HotSearchAdapter(context);
        hotSearchRecycler.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setListener((position, type, keyword) -> onHotSearchClick(position, type, keyword));

        viewPager = findViewTyped(IdRes.viewPager);
        // This limit keeps up to three pages on each side of the current one alive, which covers
        // every tab when there are no more than four.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ResoldLevel1Activity.this.currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The loading footer and refresh layout are shared by all tabs, so once the pager
                // comes to rest their state is set to match the tab now shown. A tab still flagged
                // is set up first; otherwise the no-more-data state follows the fragment's
                // canLoadMore.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentHolder holder = tabFragments.get(currentTabIndex);
                    if (holder != null && holder.getFragment() != null) {
                        ResoldTabFragment fragment = (ResoldTabFragment) holder.getFragment();
                        if (holder.getEnabled()) {
                            holder.setEnabled(false);
                            fragment.setupView(fragment.getView());
                        } else {
                            if (fragment.canLoadMore()) {
                                loadingFooter.setNoMoreData(false);
                                refreshLayout.setNoMoreData(false);
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }
            }
        });

        TitleFragmentPagerAdapter viewPagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        TextSiteConfigResp data = LanguageStorage.getSiteConfig(context);
        // There are three titles, so ResoldTabFragment.resoldTypes must not have more than three
        // entries.
        String[] titles = new String[]{data == null ? context.getString(StringRes2.recommend) : data.getTextRecommend(), data == null ? context.getString(StringRes2.nearby) : data.getTextNearby(), data == null ? context.getString(StringRes2.newest) : data.getTextNewest()};
        for (int i = 0; i < ResoldTabFragment.resoldTypes.length; i++) {
            int tabType = ResoldTabFragment.resoldTypes[i];
            ResoldTabFragment fragment = ResoldTabFragment.newInstance(tabType, funcResp);
            fragment.setLoadingFooter(loadingFooter);
            fragment.setRefreshLayout(refreshLayout);
            fragment.setFilterParams(filterParams);
            // Fragments whose type is not 0 start flagged, so their setupView runs the first time
            // the pager comes to rest on them.
            FragmentHolder holder = new FragmentHolder(fragment, tabType != 0, titles[i]);
            tabFragments.add(holder);
        }
        viewPagerAdapter.setItems(tabFragments);


        tabLayout = findViewTyped(IdRes.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs(tabLayout, viewPagerAdapter);
        // Posted so the height is read after the tab layout has been laid out.
        tabLayout.post(this::adjustTabHeight);

        assignCheckBox = findViewTyped(IdRes.assignCheckBox);
        assignCheckBox.setOnCheckedChangeListener(this::onAssignChanged);
        // The listener is set first, so a stored staggered choice that differs from the default
        // state runs onAssignChanged and applies the matching backgrounds.
        assignCheckBox.setChecked(AppInfoUtils.isResoldAssignStyleStaggeredGrid(context));
    }

    private void loadHotSearch() {
        // An empty, null or failed result hides the horizontal hot-search list.
        dataService.getHotSearchKeywords("info", new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<HotSearchResp> data) {
                if (data == null || data.isEmpty()) {
                    hotSearchRecycler.setVisibility(View.GONE);
                } else {
                    hotSearchAdapter.setItems(data);
                    hotSearchRecycler.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                hotSearchRecycler.setVisibility(View.GONE);
            }
        });
    }

    private void loadTags() {
        // A missing module sends an empty id. An empty or failed result hides the tag view.
        resoldService.getLevelTags(funcResp == null ? "" : funcResp.getId(), new ResultCallback<List<ResoldLevelTagResp>, ApiError>() {
            @Override
            public void onSuccess(List<ResoldLevelTagResp> data) {
                if (data == null || data.isEmpty()) {
                    hotTagView.setVisibility(View.GONE);
                    return;
                }
                hotTagView.setTags(data);
                hotTagView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(ApiError error) {
                hotTagView.setVisibility(View.GONE);
            }
        });
    }

    private void loadMoreModules() {
        dataService.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                // The title bar's more button is enabled on success and disabled on failure. Each
                // module is copied field by field into a FuncResp for the menu panel.
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcs = new ArrayList<>();
                for (MoreModuleResp module : data) {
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

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });
    }

    /**
     * Focusability is turned back on before requesting focus, because clearSearchFocus turned it
     * off. The keyboard is then shown and the end margin narrowed to 10 dp.
     */
    private void focusSearch() {
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        searchEdit.findFocus();
        KeyboardUtils.showKeyboard(searchEdit);
        this.restoreSearchMargin();
        // The message badge is hidden while the search field is active. onKeyboardVisibilityChanged brings
        // it back.
        titleBar.setMsgTagAlpha(0f);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }
}
