/*
 * Shows search or category results in three MallListTabFragment pages inside a ViewPager. onCreate
 * builds one MallCommodityParams and one MallStoreParams from the Intent extras, and the same two
 * objects are shared by every tab. The search box and the filter bar's city-buy and open-now
 * switches change these objects, and refreshAll pushes them to the tabs and reloads the tabs
 * already set up. Tabs are set up lazily: setUpTab runs once per position, for the first page from
 * a post and for later pages on selection, with the setUp array recording which are done. One
 * SmartRefreshLayout is shared by all tabs, with pull-to-refresh off and load-more sent to the
 * current tab.
 */
package cn.calsaza.uikit.ui.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ditie.portal.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.KeyboardUtils;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.MallCommodityParams;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.ui.mall.widget.MallListParamFilterView;

/**
 * 商城搜索列表: results for a keyword and/or a category in three tabs, in-store offers (1), home
 * delivery (2) and businesses (3). The page type chosen in the mall settings picks the first tab
 * shown. The filter bar's switches (city-wide buying, open now) apply to every tab.
 */
public class MallSearchListActivity extends BaseActivity {

    /**
     * Extra keys are prefixed with the class's simple name to keep them apart from other extras in
     * the Intent.
     */
    private static final String EXTRA_CATEGORY_ID = MallSearchListActivity.class.getSimpleName() + ".categoryId";
    private static final String EXTRA_CATEGORY_NAME = MallSearchListActivity.class.getSimpleName() + ".categoryName";
    private static final String EXTRA_KEYWORD = MallSearchListActivity.class.getSimpleName() + ".keyword";
    private static final String EXTRA_PAGE_TYPE = MallSearchListActivity.class.getSimpleName() + ".pageType";
    /**
     * Type codes handed to the tabs, indexed by pager position; type 3 also switches the filter
     * bar to its business style.
     */
    private static final int[] TAB_TYPES = {1, 2, 3};

    /**
     * Index equals pager position. instantiateItem may swap an entry for the fragment the
     * FragmentManager restored, so always look tabs up by position.
     */
    private final List<MallListTabFragment> tabs = new ArrayList<>();
    /** Tabs whose view is set up (bound and loaded); a tab is set up when it is first shown. */
    private final boolean[] setUp = new boolean[TAB_TYPES.length];
    /**
     * Shared by reference with every tab, so a change made here reaches all tabs, but a tab
     * reloads only through refreshAll.
     */
    private MallCommodityParams commodityParams;
    private MallStoreParams storeParams;

    private EditText searchInput;
    private MallListParamFilterView filterView;
    private ViewPager pager;
    private SmartRefreshLayout refreshLayout;

    /**
     * @param category the category to list, or null for a keyword search
     * @param pageType 0 opens on in-store offers, 1 on home delivery, 2 on businesses
     */
    public static void open(Activity activity, FuncResp category, String keyword, int pageType) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, MallSearchListActivity.class);
        // A null category becomes an empty id and name; an empty name makes the search box fall
        // back to the generic hint.
        intent.putExtra(EXTRA_CATEGORY_ID, category == null ? "" : category.getId());
        intent.putExtra(EXTRA_CATEGORY_NAME, category == null ? "" : category.getName());
        intent.putExtra(EXTRA_KEYWORD, keyword == null ? "" : keyword);
        // Not checked here; onCreate clamps it to a valid tab.
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String categoryId = intent.getStringExtra(EXTRA_CATEGORY_ID);
        String keyword = intent.getStringExtra(EXTRA_KEYWORD);
        // Missing extras, for example when started without open(), become empty strings rather
        // than null.
        commodityParams = new MallCommodityParams(categoryId == null ? "" : categoryId);
        commodityParams.setKeyword(keyword == null ? "" : keyword);
        storeParams = new MallStoreParams(categoryId == null ? "" : categoryId);
        storeParams.setKeyword(keyword == null ? "" : keyword);
        setContentView(R.layout.activity_mall_search_list);
        // Must run after the params exist and after setContentView: it reads the keyword, hands
        // the params to the tabs and assigns pager, which the next lines use.
        onPrepareLayout();
        int pageType = intent.getIntExtra(EXTRA_PAGE_TYPE, 0);
        // Clamped to a valid tab: 5 becomes 2 and −1 becomes 0. false jumps to the page without
        // animation.
        pager.setCurrentItem(Math.max(0, Math.min(pageType, TAB_TYPES.length - 1)), false);
        // setUpTab does nothing for a tab without a view, so the first page is set up again from a
        // post that runs after the current pass.
        pager.post(() -> setUpTab(pager.getCurrentItem()));
    }

    /** A tab's view is set up once, when it is first shown (the pager has created its view by then). */
    private void setUpTab(int position) {
        MallListTabFragment tab = tabs.get(position);
        // The flag makes repeated selections a no-op; a missing view leaves the flag false, so a
        // later call can still set the tab up.
        if (!setUp[position] && tab.getView() != null) {
            setUp[position] = true;
            tab.setupView(tab.getView());
        }
    }

    @Override
    protected void onPrepareLayout() {
        View topBar = findViewTyped(R.id.layout_search_bar);
        ((ViewGroup.MarginLayoutParams) topBar.getLayoutParams()).topMargin = getStatusBarHeight();
        findViewTyped(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        searchInput = findViewTyped(R.id.et_search);
        String keyword = commodityParams.getKeyword();
        String categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        searchInput.setText(keyword);
        // When a category is listed, its name is the hint; otherwise the generic search hint is
        // used.
        searchInput.setHint(TextUtils.isEmpty(categoryName) ? getString(R.string.mall_search_hint) : categoryName);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(this::onEditorAction);
        TextView searchButton = findViewTyped(R.id.tv_search);
        searchButton.setOnClickListener(v -> search());

        filterView = findViewTyped(R.id.view_param_filter);
        filterView.setOnClickParamFunctionListener(new MallListParamFilterView.ParamFunctionListener() {
            @Override
            public void onAreaChecked(boolean isChecked) {
            }

            @Override
            public void onCategoryChecked(boolean isChecked) {
            }

            @Override
            public void onCityBuyChecked(boolean isChecked) {
                // One switch sets both params: city buying for goods and city businesses for
                // stores.
                commodityParams.setCityBuy(isChecked);
                storeParams.setCityBusiness(isChecked);
                refreshAll();
            }

            @Override
            public void onGeneralSortChecked(boolean isChecked) {
            }

            @Override
            public void onInOpeningChecked(boolean isChecked) {
                // "1" turns the open-now filter on; an empty string turns it off.
                storeParams.setOpenTime(isChecked ? "1" : "");
                refreshAll();
            }

            @Override
            public void onSelectionChecked(boolean isChecked) {
            }

            @Override
            public void onTuanGouChecked(boolean isChecked) {
            }
        });

        refreshLayout = findViewTyped(R.id.refresh_layout);
        // Pull-to-refresh is off; only load-more is used.
        refreshLayout.setEnableRefresh(false);
        // Load-more reaches only the tab on screen.
        refreshLayout.setOnLoadMoreListener(layout -> tabs.get(pager.getCurrentItem()).loadMore());

        String[] titles = {getString(R.string.mall_tab_in_store), getString(R.string.mall_tab_home_delivery), getString(R.string.mall_tab_business)};
        for (int i = 0; i < TAB_TYPES.length; i++) {
            // Only the first tab gets true for the second argument; each tab gets the commodity
            // params' type id.
            MallListTabFragment tab = MallListTabFragment.newInstance(TAB_TYPES[i], i == 0, commodityParams.getTypeId());
            tab.setCommodityParams(commodityParams);
            tab.setStoreParams(storeParams);
            tab.setRefreshLayout(refreshLayout);
            tabs.add(tab);
        }
        pager = findViewTyped(R.id.view_pager);
        // A limit of three keeps every page alive, so switching tabs never destroys a view that
        // was already set up.
        pager.setOffscreenPageLimit(TAB_TYPES.length);
        // With this behaviour only the page on screen is resumed; the other tabs stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MallListTabFragment tab = (MallListTabFragment) super.instantiateItem(container, position);
                // After recreation the FragmentManager can return a restored fragment instead of
                // the one in tabs. It is given the shared params and refresh layout and put into
                // tabs, so later lookups reach the fragment actually shown.
                if (tab != tabs.get(position)) {
                    tab.setCommodityParams(commodityParams);
                    tab.setStoreParams(storeParams);
                    tab.setRefreshLayout(refreshLayout);
                    tabs.set(position, tab);
                }
                return tab;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewTyped(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The filter style is set before the tab loads.
                applyFilterStyle(position);
                setUpTab(position);
            }
        });
        // Starts on the goods style. When onCreate moves to another page, onPageSelected applies
        // that page's style.
        applyFilterStyle(0);
    }

    /**
     * The business tab shows the business switches of the filter bar, the others the goods ones.
     */
    private void applyFilterStyle(int position) {
        // Only the business type uses the business style; both other tabs use the home-delivery
        // layout.
        if (TAB_TYPES[position] == 3) {
            filterView.setBusinessStyle(true);
        } else {
            filterView.showHomeDeliveryPage();
        }
    }

    /**
     * Called by the business tab: the filter bar is hidden while only recommendations are shown.
     */
    public void setFilterVisible(boolean visible) {
        // GONE, not INVISIBLE, so the list below takes the freed space.
        filterView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            // Returning true consumes the search action; any other action is left to the default
            // handling.
            return true;
        }
        return false;
    }

    private void search() {
        KeyboardUtils.hideViewKeyboard(searchInput);
        // Trimmed, so a blank entry clears the keyword in both params.
        String keyword = searchInput.getText().toString().trim();
        commodityParams.setKeyword(keyword);
        storeParams.setKeyword(keyword);
        refreshAll();
    }

    private void refreshAll() {
        for (MallListTabFragment tab : tabs) {
            tab.setCommodityParams(commodityParams);
            tab.setStoreParams(storeParams);
            // Only tabs that are added, have a view and are set up reload now; the others already
            // hold the new params and load them when first set up.
            if (tab.isAdded() && tab.getView() != null && setUp[tabs.indexOf(tab)]) {
                tab.resetAndRefresh();
            }
        }
    }
}
