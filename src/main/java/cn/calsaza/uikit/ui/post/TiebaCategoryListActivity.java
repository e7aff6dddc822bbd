/*
 * Shows one forum section as a header (name, icon, post statistics) above a pager of per-category
 * post lists. The section comes from open through a shared value cache. onCreate reads the section
 * and builds all views and listeners in onPrepareLayout, then onPrepare starts three requests:
 * menu modules, post counts and the sub-category list. When the categories arrive,
 * setupCategoryTabs puts a synthetic "all" entry first, then the server categories, and makes one
 * TiebaTabFragment per entry; the tab strip, the all-categories dialog and the pager all index
 * into these lists. Refresh, load-more and sort are forwarded to the fragments through tabs, where
 * each holder's enabled flag marks a page that must run setupView when next shown.
 */
package cn.calsaza.uikit.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.common.ValueCache;
import app.core.FragmentHolder;
import app.data.remote.AppDataRepository;
import app.data.remote.TiebaRepository;
import res.ResColors;
import app.res2.StringRes2;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.UserSessionManager;

import api.ApiError;
import app.callback.ResultCallback;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PostCountResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.post.adapter.TiebaCategoryListTabAdapter;
import cn.calsaza.uikit.ui.post.databinding.ActivityTiebaCategoryListBinding;
import cn.calsaza.uikit.ui.post.dialog.TiebaAllCategoryDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 贴吧分类列表
 */
public class TiebaCategoryListActivity extends BaseBindingActivity<ActivityTiebaCategoryListBinding> {
    /**
     * Set to this activity in onCreate; repositories, views and loaders created here use it as
     * their context.
     */
    private Context context;

    /**
     * Read from the cache in onCreate and may be null; then the title, name and icon get empty
     * strings and neither the post counts nor the category list are requested.
     */
    private FuncResp currentFunc;
    /**
     * Replaced with a new instance on every pull-to-refresh.
     */
    private TiebaRepository repository;
    /**
     * Gets its pages from tabs in setupCategoryTabs; until the category request finishes the pager
     * has no pages.
     */
    private TitleFragmentPagerAdapter pagerAdapter;
    /**
     * One holder per pager page, in page order. An enabled holder is a page whose fragment still
     * has to run setupView when its page is next selected.
     */
    private final List<FragmentHolder> tabs = new ArrayList<>();
    /**
     * Page the pager last reported as selected; refresh, load-more, sort and the all-categories
     * dialog act on it. Starts at 0, the "all" tab.
     */
    private int selectedIndex = 0;

    /**
     * Entry 0 is always the "all" category built from currentFunc, followed by the server
     * categories; the tab strip and the all-categories dialog both read this list.
     */
    private List<CategoryResp> categories = new ArrayList<>();

    private TiebaCategoryListTabAdapter tabAdapter;
    /**
     * Kept so scrollTabIntoView can ask which tabs are fully visible.
     */
    private LinearLayoutManager layoutManager;

    /**
     * The three labels default to string resources in onCreate and are replaced by the site config
     * in loadTextConfig when one is stored. The two count texts serve as String.format patterns
     * with one string argument.
     */
    private String allTypeLabel;
    private String todayPostText;
    private String browseCountText;
    /**
     * Evaluates to "TiebaCategoryListActivity.firstTiebaCategory", the key that carries the
     * section from open to onCreate.
     */
    private static final String FIRST_CATEGORY_KEY = TiebaCategoryListActivity.class.getSimpleName() + ".firstTiebaCategory";

    /**
     * Does nothing for a null or destroyed caller. The section goes into the ValueCache singleton
     * rather than an Intent extra, and onCreate reads it back under the same key.
     */
    public static void open(Activity activity, FuncResp funcResp) {
        if (activity == null || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, TiebaCategoryListActivity.class);
        ValueCache.getInstance().put(FIRST_CATEGORY_KEY, funcResp);
        activity.startActivity(intent);
    }

    @Override
    protected ActivityTiebaCategoryListBinding createBinding(Context context) {
        return ActivityTiebaCategoryListBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * Replaces the three labels with site-config texts; when no config is stored, the resource
     * strings set in onCreate stay.
     */
    protected void loadTextConfig(){
        TextSiteConfigResp configResp = LanguageStorage.getSiteConfig(context);
        if(null == configResp){
            return;
        }
        todayPostText = configResp.getTextTodayPostCount();
        browseCountText = configResp.getTextPostViewCount();
        allTypeLabel = configResp.getTextAll();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with the unregister in onDestroy, so showMsgCount receives message-count events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        repository = new TiebaRepository(context);

        todayPostText = getString(StringRes2.textTodayPostCount);
        browseCountText = getString(StringRes2.textPostViewCount);
        allTypeLabel = getString(StringRes2.textAll);

        // Must come before onPrepareLayout, which writes the section name and icon into the title
        // bar and header.
        currentFunc = (FuncResp) ValueCache.getInstance().takeOrDefault(FIRST_CATEGORY_KEY, null);

        onPrepareLayout();
        // Runs before onPrepare, so the count texts formatted in the request callbacks already use
        // the config values.
        loadTextConfig();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The module list does not depend on currentFunc; loadInitialData requests nothing when it
        // is null.
        loadMoreModules();
        loadInitialData();
    }

    /**
     * Overlay menu created in onPrepareLayout; it is null before that, hence the null checks in
     * the callbacks that use it.
     */
    private MenuPanelView menuPanel;

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();

        int statusBarHeight = getStatusBarHeight();
        // Pads the title bar by the status bar height so its content sits below the status bar.
        getBinding().titleBar.setPaddingRelative(0, statusBarHeight, 0, 0);

        getBinding().titleBar.setTitle(currentFunc == null ? "" : currentFunc.getName());
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onMoreCheckedChange(boolean checked) {
                // Checking or unchecking the "more" control shows or hides the overlay panel.
                if (null != menuPanel) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {

            }
        });
        // Laid over the whole content with addContentView and hidden until toggled; it also gets
        // the status bar height and the stored message count.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        addContentView(menuPanel, params);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                // Tapping a module navigates by its code and URL.
                navigate(funcResp.getCode(), funcResp.getUrl());
            }

            @Override
            public void onClose() {
                // The panel's close callback opens the share dialog for the current section: the
                // name is passed twice, then the URL and icon, each falling back to an empty
                // string when there is no section.
                ShareInfoModel shareInfoModel = new ShareInfoModel(currentFunc == null ? "" : currentFunc.getName(),
                        currentFunc == null ? "" : currentFunc.getName(),
                        currentFunc == null ? "" : currentFunc.getUrl(),
                        currentFunc == null ? "" : currentFunc.getIconUrl());

                ShareFuncConfig shareConfig = new ShareFuncConfig(currentFunc == null ? "" : currentFunc.getUrl());
                showShareDialog(shareInfoModel, shareConfig);
            }

            @Override
            public void onReport() {

            }
        });

        getBinding().nameView.setText(currentFunc == null ? "" : currentFunc.getName());
        // Loads the section icon into the header with rounded corners on all sides and a white
        // argument.
        GlideImageLoader.loadUrl(context, currentFunc == null ? "" : currentFunc.getIconUrl(), 25, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().iconView);

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more does nothing until the category tabs exist.
                if (selectedIndex < 0 || selectedIndex >= tabs.size()) {
                    return;
                }
                // Forwards load-more to the selected page's fragment, which reports through the
                // loadingFooter and refreshLayout handed to it in setupCategoryTabs.
                FragmentHolder fragmentHolder = tabs.get(selectedIndex);
                if (null == fragmentHolder || null == fragmentHolder.getFragment()) {
                    return;
                }
                TiebaTabFragment currentFragment = (TiebaTabFragment) fragmentHolder.getFragment();
                currentFragment.loadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both data sources are recreated before any page reloads.
                apiClient = new AppDataRepository(context);
                repository = new TiebaRepository(context);
                // The selected page refreshes at once; every other page reloads its list and is
                // marked enabled so setupView runs again when shown. With three tabs and
                // selectedIndex 1, tab 1 calls refresh() and stays disabled, while tabs 0 and 2
                // call reloadList() and become enabled.
                for (int i = 0; i < tabs.size(); i++) {
                    FragmentHolder holder = tabs.get(i);
                    if (null == holder || null == holder.getFragment()) {
                        continue;
                    }
                    holder.setEnabled(i != selectedIndex);
                    TiebaTabFragment fragment = (TiebaTabFragment) holder.getFragment();
                    if (i == selectedIndex) {
                        fragment.refresh();
                    } else {
                        fragment.reloadList();
                    }
                }
                // The refresh indicator closes right away instead of waiting for the fragments,
                // and the no-more-data state is cleared so load-more works again.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                if (getBinding() == null) return;
                // While the footer is dragged, the scroll view's sticky offset follows the footer
                // offset, keeping the stuck header in line with the moved content.
                getBinding().scrollView.setStickyOffset(offset);
            }
        });
        getBinding().scrollView.setOnVerticalScrollChangeListener((v, scrollX, scrollY, oldScrollY) -> onContentScrolled(v, scrollX, scrollY, oldScrollY));

        // Swiping is off; pages change only through setCurrentItem from the tab strip or the
        // all-categories dialog.
        getBinding().viewPager.setTouchEnabled(false);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Ignores positions outside tabs, such as before the categories are loaded.
                if (position < 0 || tabs.size() <= position) {
                    return;
                }
                selectedIndex = position;
                FragmentHolder holder = tabs.get(selectedIndex);
                if (null == holder || null == holder.getFragment()) {
                    return;
                }
                TiebaTabFragment tabFragment = (TiebaTabFragment) holder.getFragment();
                // On a page's first showing the flag is cleared and setupView runs on the
                // fragment's existing view. Otherwise the footer's load-more state is restored
                // from canLoadMore: reset when more can load, finished with no more data when not.
                if (holder.getEnabled()) {
                    holder.setEnabled(false);
                    tabFragment.setupView(tabFragment.getView());
                } else if (tabFragment.canLoadMore()) {
                    if (getBinding() == null) return;
                    getBinding().loadingFooter.setNoMoreData(false);
                    getBinding().refreshLayout.setNoMoreData(false);
                } else if (getBinding() == null) {
                    return;
                } else {
                    getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        // Built on the activity's fragment manager; setupCategoryTabs later supplies its pages.
        getBinding().viewPager.setAdapter(pagerAdapter);

        // Horizontal tab strip. Dividers between items use one stroke paint, the edges use
        // another, and a divider is drawn after the last item too.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        getBinding().tabRecyclerView.setLayoutManager(layoutManager);
        getBinding().tabRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ResColors.dividerColor, 21.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ResColors.dividerColor, 25.0F))
                .showLastDivider(true)
                .build()
        );
        tabAdapter = new TiebaCategoryListTabAdapter(context);
        getBinding().tabRecyclerView.setAdapter(tabAdapter);
        // Taps on the strip go to onTabSelected with the new and previous positions.
        tabAdapter.setOnTabSelectListener((position, previousPosition, categoryResp) -> onTabSelected(position, previousPosition, categoryResp));

        // Read on every layout of the header, so the pager gets the height left once the header
        // has settled (its first layout is taller than the one it keeps).
        getBinding().stickyHeader.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> updateStickyHeight());

        // Each sort label sends its own sort code to all pages: the first label 10, the second 12,
        // the third 11.
        getBinding().sortFirstText.setOnClickListener(this::onSortFirstClick);
        getBinding().sortSecondText.setOnClickListener(this::onSortSecondClick);
        getBinding().sortThirdText.setOnClickListener(this::onSortThirdClick);
        getBinding().publishButton.setOnClickListener(this::onPublishClick);
    }

    /**
     * Passes the header's current height to the pager; called from the layout listener above.
     */
    private void updateStickyHeight() {
        if (getBinding() == null) return;
        getBinding().viewPager.setAdjustHeight(getBinding().stickyHeader.getHeight());
    }


    private void onSortFirstClick(View view) {
        // Rapid repeat taps are ignored; the tapped label is highlighted, the other two are reset,
        // and the sort is applied.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().sortFirstText)) return;
        setTabTextStyle(getBinding().sortFirstText, true);
        setTabTextStyle(getBinding().sortSecondText, false);
        setTabTextStyle(getBinding().sortThirdText, false);
        applySortToTabs(10);
    }

    private void onSortSecondClick(View view) {
        // Same pattern as the first sort handler, with code 12.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().sortSecondText)) return;
        setTabTextStyle(getBinding().sortSecondText, true);
        setTabTextStyle(getBinding().sortFirstText, false);
        setTabTextStyle(getBinding().sortThirdText, false);
        applySortToTabs(12);
    }

    private void onSortThirdClick(View view) {
        // Same pattern as the first sort handler, with code 11.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().sortThirdText)) return;
        setTabTextStyle(getBinding().sortThirdText, true);
        setTabTextStyle(getBinding().sortFirstText, false);
        setTabTextStyle(getBinding().sortSecondText, false);
        applySortToTabs(11);
    }

    /**
     * Selected labels get 13 sp bold text in the opaque dark color, unselected ones 12 sp regular
     * grey; a null view is ignored.
     */
    public void setTabTextStyle(TextView view, boolean isSelected) {
        if (view == null) return;
        if (isSelected) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setTextColor(Color.parseColor("#FF131626"));
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTypeface(Typeface.DEFAULT);
            view.setTextColor(Color.parseColor("#FFA1A2A6"));
        }
    }


    private void onPublishClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().publishButton)) {
            return;
        }
        // The login state arrives through a callback, and onLoginChecked acts on it.
        UserSessionManager.getInstance().isLoggedIn(loggedIn -> onLoginChecked(loggedIn));
    }

    /**
     * Opens the post editor when logged in, otherwise sends the user to log in.
     */
    private void onLoginChecked(Boolean loggedIn) {
        if (loggedIn) {
            PostActivity.open(this);
            return;
        }
        goToLogin();
    }

    /**
     * Rebuilds both lists from scratch. With two server categories A and B, categories becomes
     * [all, A, B] and tabs gets three pages tagged ".list0" to ".list2". Only page 0 starts
     * disabled and sets itself up; pages 1 and 2 wait for their first selection. currentFunc must
     * be non-null, which loadCategoryList ensures by returning early.
     */
    private void setupCategoryTabs(List<CategoryResp> categories) {
        if (getBinding() == null) return;
        this.categories.clear();
        CategoryResp defaultCategoryResp = new CategoryResp();
        defaultCategoryResp.setCategoryId(currentFunc.getId());
        defaultCategoryResp.setTypeName(allTypeLabel);
        defaultCategoryResp.setUrl(currentFunc.getUrl());
        this.categories.add(defaultCategoryResp);
        if (null != categories && !categories.isEmpty()) {
            this.categories.addAll(categories);
        }
        tabAdapter.replaceCategories(this.categories);

        tabs.clear();
        for (int r = 0; r < this.categories.size(); r++) {
            CategoryResp category = this.categories.get(r);
            if (null == category) {
                continue;
            }
            // The boolean is true only for the first page. Every fragment shares the activity's
            // footer and refresh layout.
            TiebaTabFragment fragment = TiebaTabFragment.newInstanceWithCategory(".list" + r, 4, r == 0, category);
            fragment.setLoadingFooter(getBinding().loadingFooter);
            fragment.setRefreshLayout(getBinding().refreshLayout);
            FragmentHolder holder = new FragmentHolder(fragment, r != 0, category.getTypeName());
            tabs.add(holder);
        }
        // An offscreen limit equal to the page count keeps every page's fragment in place, so a
        // later setupView finds its view.
        getBinding().viewPager.setOffscreenPageLimit(tabs.size());
        pagerAdapter.setItems(tabs);

        // The all-categories button reacts only once the tabs exist.
        getBinding().allCategoryButton.setOnClickListener(this::showAllCategoryDialog);

    }

    private void showAllCategoryDialog(View view) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().allCategoryButton)) return;
        // The dialog gets the full category list, including the "all" entry, and the current
        // index.
        TiebaAllCategoryDialogFragment dialog = TiebaAllCategoryDialogFragment.newInstance(categories, selectedIndex);
        dialog.setCategorySelectListener((index, category) -> onCategorySelected(dialog, index, category));
        // Added with an empty tag; commitAllowingStateLoss avoids the exception a plain commit
        // throws after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().add(dialog, ""
        ).commitAllowingStateLoss();
    }

    private void onCategorySelected(TiebaAllCategoryDialogFragment dialog, int index, CategoryResp category) {
        dialog.dismissAllowingStateLoss();
        // selectedIndex is updated after the redirect check. If the chosen category has a
        // redirect URL, a page opens instead and the pager and tab strip do not move.
        String redirectUrl = category == null ? "" : category.getRedirectUrl();
        if (!TextUtils.isEmpty(redirectUrl)) {
            openLoadPage(redirectUrl);
            return;
        }
        selectedIndex = index;
        // Brings the tab into view, highlights it and moves the pager; selectedIndex is already
        // set before the pager reports the page.
        scrollTabIntoView(index);
        tabAdapter.selectTab(index);
        if (getBinding() == null) return;
        getBinding().viewPager.setCurrentItem(index);

    }

    private void loadMoreModules() {
        // Converts each module into a FuncResp by copying seven fields and hands the list to the
        // menu panel. The more button is enabled on success and disabled on failure.
        apiClient.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> values) {
                // Callbacks may arrive after the views are gone, so each one stops when there is
                // no binding.
                if (getBinding() == null) return;
                getBinding().titleBar.setMoreEnabled(true);
                List<FuncResp> moreFuncList = new ArrayList<>();
                for (MoreModuleResp value : values) {
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(value.getName());
                    funcResp.setCode(value.getCode());
                    funcResp.setIconUrl(value.getIconUrl());
                    funcResp.setUrl(value.getUrl());
                    funcResp.setTitle(value.getTitle());
                    funcResp.setDescription(value.getDescription());
                    funcResp.setLogo(value.getLogo());
                    moreFuncList.add(funcResp);
                }
                if (null != menuPanel) {
                    menuPanel.setFuncList(moreFuncList);
                }
            }

            @Override
            public void onFail(ApiError reason) {
                if (getBinding() == null) return;
                getBinding().titleBar.setMoreEnabled(false);
            }
        });

    }

    /**
     * Visibility changes only when the requested state differs from the current one.
     */
    private void setPublishButtonVisible(boolean visible) {
        if (getBinding() == null) return;
        if (visible && getBinding().publishButton.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!visible && View.GONE == getBinding().publishButton.getVisibility()) {
            return;
        }
        getBinding().publishButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onContentScrolled(View v, int scrollX, int scrollY, int oldScrollY) {
        if (getBinding() == null) return;
        // While the header is stuck, the background gets zeros for the two dp arguments; otherwise
        // it gets 25 dp for both along with the light grey color.
        if (getBinding().scrollView.theChildIsStick(getBinding().stickyHeader)) {
            getBinding().stickyBackground.setGradient(-1, -1, 1.0f, 0, 0f, 0f, 0.0f, 0.0f);
        } else {
            getBinding().stickyBackground.setGradient(-1, Color.parseColor("#f5f5f7"), 1.0f, 0, DensityUtil.dp2px(context, 25), DensityUtil.dp2px(context, 25), 0.0f, 0.0f);
        }

        // The publish button is shown when oldScrollY is 0 and hidden when it is 1; other values
        // leave it as it is.
        if (oldScrollY == 0) {
            setPublishButtonVisible(true);
        } else if (oldScrollY == 1) {
            setPublishButtonVisible(false);

        }
    }


    private void loadInitialData() {
        // Post counts and the category list are requested independently, and each result updates
        // its own views.
        loadPostStats();
        loadCategoryList();
    }

    private void loadCategoryList() {
        if (currentFunc == null) return;
        // An empty list and a failed request both lead to a single "all" tab with the
        // all-categories button and divider hidden. A non-empty list shows them; the strip and
        // category layout are shown in every case.
        repository.getSecondCategories(currentFunc.getId(), new ResultCallback<List<CategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<CategoryResp> values) {
                if (getBinding() == null) return;
                if (values == null || values.isEmpty()) {
                    getBinding().allCategoryButton.setVisibility(View.GONE);
                    getBinding().allCategoryDivider.setVisibility(View.GONE);
                    getBinding().tabRecyclerView.setVisibility(View.VISIBLE);
                    getBinding().categoryLayout.setVisibility(View.VISIBLE);
                    setupCategoryTabs(null);
                    return;
                }
                getBinding().allCategoryButton.setVisibility(View.VISIBLE);
                getBinding().allCategoryDivider.setVisibility(View.VISIBLE);
                getBinding().tabRecyclerView.setVisibility(View.VISIBLE);
                getBinding().categoryLayout.setVisibility(View.VISIBLE);
                setupCategoryTabs(values);
            }

            @Override
            public void onFail(ApiError apiError) {
                if (getBinding() == null) return;
                getBinding().allCategoryButton.setVisibility(View.GONE);
                getBinding().allCategoryDivider.setVisibility(View.GONE);
                getBinding().tabRecyclerView.setVisibility(View.VISIBLE);
                getBinding().categoryLayout.setVisibility(View.VISIBLE);
                setupCategoryTabs(null);
            }
        });
    }

    private void loadPostStats() {
        if (currentFunc == null) return;
        // Each count fills its text pattern. A null response or a failed request shows "0" for
        // both.
        repository.getPostCount(currentFunc.getId(), new ResultCallback<PostCountResp, ApiError>() {
            @Override
            public void onSuccess(PostCountResp resp) {
                if (getBinding() == null) return;
                getBinding().todayPostCountView.setText(String.format(todayPostText, resp == null ? "0" : resp.getTodayPostCount()));
                getBinding().browseCountView.setText(String.format(browseCountText, resp == null ? "0" : resp.getBrowseCount()));
            }

            @Override
            public void onFail(ApiError apiError) {
                if (getBinding() == null) return;
                getBinding().todayPostCountView.setText(String.format(todayPostText, "0"));
                getBinding().browseCountView.setText(String.format(browseCountText, "0"));
            }
        });
    }


    /**
     * Null categories are ignored. The tab scrolls into view even when it redirects; a redirect
     * URL opens a page and leaves the pager where it is. Otherwise the pager moves, and its
     * onPageSelected then updates selectedIndex.
     */
    private void onTabSelected(int index, int previousPosition, CategoryResp resp) {
        if(resp == null){
            return;
        }
        scrollTabIntoView(index);
        if(!TextUtils.isEmpty(resp.getRedirectUrl())){
            openLoadPage(resp.getRedirectUrl());
            return;
        }
        if (getBinding() == null) return;
        getBinding().viewPager.setCurrentItem(index);
    }

    /**
     * Scrolls only when the tab is not fully visible. With first 2 and last 5, index 3 stays put
     * and index 7 scrolls to 7. When no item is fully visible both positions are -1, so any index
     * scrolls.
     */
    private void scrollTabIntoView(int index) {
        if (layoutManager == null) return;
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        if ((index <= last && index >= first)) return;
        if (getBinding() == null) return;
        layoutManager.scrollToPosition(index);
    }

    /**
     * Does nothing before the tabs exist. The sort code is stored on every page, so later loads in
     * any tab use it.
     */
    private void applySortToTabs(int sortType) {
        if (tabs.isEmpty() || selectedIndex < 0 || selectedIndex >= tabs.size()) {
            return;
        }
        for (int index = 0; index < tabs.size(); index++) {
            FragmentHolder holder = tabs.get(index);
            if (null == holder || null == holder.getFragment()) {
                continue;
            }
            // tabs other than the selected one are set up again when they are next shown
            holder.setEnabled(index != selectedIndex);
            TiebaTabFragment fragment = (TiebaTabFragment) holder.getFragment();
            fragment.setSortType(sortType);
            if (index == selectedIndex) {
                fragment.refresh();
                continue;
            }
            fragment.reloadList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount count) {
        if (null != menuPanel) {
            menuPanel.setMessageCount(count == null ? 0 : count.getMsgCount());
        }
        if (getBinding() != null)
            getBinding().titleBar.setMsgTagVisible(count != null && count.getMsgCount() > 0);
    }



}
