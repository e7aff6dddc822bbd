/*
 * Shows stores on a map with a keyword search box, three filter panels (area, category, business
 * options) and a bottom sheet listing the stores found. Each text change in the box sends a store
 * request and fills a suggestion list; choosing a suggestion or pressing the search key copies
 * those stores into storeList, the bottom sheet and the map. When the map is moved, storeList is
 * filtered locally to the visible bounds, or stores are requested if none are loaded. Filter
 * choices are written into the shared storeParams and stores are requested again for the current
 * bounds. onCreate builds the views, asks for location and loads the menu, and the map view is
 * driven by the activity lifecycle callbacks.
 */
package cn.calsaza.uikit.ui.mall;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.ui.mall.adapter.MallMapStoreSearchResultAdapter;
import cn.calsaza.uikit.ui.mall.widget.MallListAreaExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListBusinessParamExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallMapStoresView;
import cn.calsaza.uikit.ui.mall.widget.MallMapToStoreMapView;
import cn.calsaza.uikit.ui.mall.widget.MallMapToStoreParamFilterView;
import cn.calsaza.uikit.ui.mall.widget.MallSearchListCategoryExpandView;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.amap.api.maps.model.LatLngBounds;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.UserSessionManager;

import app.common.LocationHelper2;
import app.common.PermissionHintHelper;

import app.callback.ConfirmCallback;

import app.data.remote.AppDataRepository;
import app.data.remote.MallApiRepository;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.keyboard.KeyboardUtils;

@RuntimePermissions
public class MallMapToStoreActivity extends BaseActivity {

    /**
     * Zero serves two purposes here: the store count when nothing is listed, and the cancel
     * container's end margin once the search bar collapses.
     */
    public static final int DEFAULT_VALUE = 0;

    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;

    private ImageView clearButton;
    private RecyclerView resultRecycler;
    private EditText searchInput;
    private MallMapStoreSearchResultAdapter searchResultAdapter;
    private ViewGroup cancelContainer;
    /**
     * Read once in initViews and then changed in place by collapseSearchBar and expandSearchBar,
     * which reapply the same object with setLayoutParams.
     */
    private ViewGroup.MarginLayoutParams cancelContainerParams;
    private TextView cancelText;
    private ViewGroup searchContainer;
    /**
     * Shared by shiftSearchBar, collapseSearchBar and expandSearchBar; its topMargin plus height
     * is also where the three filter panels are anchored.
     */
    private ViewGroup.MarginLayoutParams searchContainerParams;
    /**
     * Suggestion panel; while it is visible the screen is in search mode and the title bar back
     * button does nothing.
     */
    private ViewGroup resultPanel;

    /**
     * Controls the store sheet; the states 3 and 4 used throughout are BottomSheetBehavior's
     * expanded and collapsed states.
     */
    private BottomSheetBehavior bottomSheet;
    private MallMapStoresView storesView;
    private ViewGroup storesPanel;
    private TextView resultCountText;
    private MallMapToStoreMapView mapView;

    private MallListAreaExpandView areaExpandView;
    private MallSearchListCategoryExpandView categoryExpandView;
    private MallListBusinessParamExpandView businessParamExpandView;
    private MallMapToStoreParamFilterView paramFilterView;

    /**
     * Count last shown by updateResultCount; zero means an empty or null list.
     */
    private int resultCount = DEFAULT_VALUE;

    /**
     * Origin margins are the search bar's laid-out start and end margins, read at the end of
     * onCreate; targets are 45 converted by DensityUtil.dpToPx on both sides, used by
     * shiftSearchBar and collapseSearchBar.
     */
    private int originStartMargin;
    private int targetStartMargin;
    private int originEndMargin;
    private int targetEndMargin;

    /**
     * Set from the "shop" module url reply in loadMenuConfig and passed to the share dialog; null
     * until that reply arrives.
     */
    private String mallName;
    /**
     * These three are copied from the "shop" entry of the menu list and stay null if it is absent.
     */
    private String shareTitle;
    private String shareDescription;
    private String shareLogo;
    private String titleText;
    private String permissionHintText;
    private String permissionRationale;
    private String emptyKeywordHint;
    private String resultCountFormat;
    private String noResultText;
    private String noMatchHint;
    /**
     * currentKeyword is the text put back into the box when the bar resets; lastKeyword is the
     * keyword last committed by a suggestion click or the search key, and the clear button copies
     * it back into currentKeyword.
     */
    private String currentKeyword;
    private String lastKeyword;

    /**
     * Set by the first shiftSearchBar call and not cleared anywhere in this class, so every later
     * call returns at once.
     */
    private boolean animating = false;
    /**
     * Gate for the TextWatcher: set by focusSearchInput and cleared by clearSearchFocus, so text
     * set by code outside search mode starts no request.
     */
    private boolean textWatchEnabled = false;

    private MallStoreParams storeParams;
    private LocationInfo currentLocation;
    /**
     * storeList holds the stores committed to the sheet and map; boundedStores is the subset
     * inside the last map bounds, rebuilt by each filter call.
     */
    private List<MallMapStoreResp> storeList;
    private List<MallMapStoreResp> boundedStores;
    private AppDataRepository moduleRepository;
    private MallApiRepository mallApi;
    private PermissionRequestHintView permissionHintView;
    private Context context;

    /**
     * Starts this screen with an empty extras bundle, and does nothing when the caller is null or
     * already destroyed.
     */
    public static void open(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, MallMapToStoreActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Order matters: the strings are read first because initViews sets the title from titleText,
     * initViews runs before onPrepare because onPrepare resets categoryExpandView and the
     * permission flow uses permissionHintView, and the margins are read last, after initViews has
     * added the status bar height to the bar's top margin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mall_map_to_store);
        context = this;
        moduleRepository = new AppDataRepository(context);
        mallApi = new MallApiRepository(context);
        // Filter state sent with every store request; created before initViews because
        // businessParamExpandView is handed this same object there.
        storeParams = new MallStoreParams(null);

        titleText = getString(StringIds.mall_map_to_store_title);
        permissionHintText = getString(StringIds.location_permission_hint);
        permissionRationale = getString(StringIds.location_permission_never_ask);
        emptyKeywordHint = getString(StringIds.search_keyword_empty);
        resultCountFormat = context.getString(StringIds.store_count_format);
        noResultText = context.getString(StringIds.store_count_none);
        noMatchHint = context.getString(StringIds.search_store_none);

        initViews(savedInstanceState);
        initMapSdk();
        onPrepare();
        // The origin margins are taken from the live layout params so shiftSearchBar starts moving
        // from where the bar was laid out.
        searchContainerParams = (ViewGroup.MarginLayoutParams) searchContainer.getLayoutParams();
        originStartMargin = searchContainerParams.getMarginStart();
        originEndMargin = searchContainerParams.getMarginEnd();
        targetStartMargin = DensityUtil.dpToPx(context, 45f);
        targetEndMargin = DensityUtil.dpToPx(context, 45f);
    }

    /**
     * Finds and wires every view. The menu and the three filter panels are created in code and
     * added over the content; the filter panels sit just below the search bar, and each
     * paramFilterView tab closes the other panels before opening its own.
     */
    private void initViews(Bundle savedInstanceState) {
        permissionHintView = PermissionHintHelper.showHint(this, getString(StringIds.location_permission_title),
                getString(StringIds.location_permission_content));

        titleBar = (ModuleTitleBar) findViewTyped(ViewIds.title_bar);
        // Offsets the title bar by the status bar height so it starts below the status bar.
        ViewGroup.MarginLayoutParams titleBarLayoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        titleBarLayoutParams.topMargin = getStatusBarHeight();
        titleBar.setLayoutParams(titleBarLayoutParams);
        titleBar.setTitle(titleText);
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                // Back from the title bar is ignored while suggestions are showing; the Cancel
                // button leaves search mode instead.
                if (resultPanel.getVisibility() == View.VISIBLE) {
                    return;
                }
                MallMapToStoreActivity.this.onBackPressed();
            }

            @Override
            public void onCirclePostClick() {
            }

            @Override
            public void onMoreCheckedChange(boolean isChecked) {
                // Before the menu is toggled, every filter tab is unchecked and all three filter
                // panels are closed, so the menu never opens over a filter panel.
                paramFilterView.uncheckOthers(null);
                businessParamExpandView.hidePanel();
                categoryExpandView.animateOut();
                areaExpandView.restoreSelection();
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });
        // Added hidden over the whole content and shown or hidden by toggle from the title bar's
        // more button.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        // MATCH_PARENT in both directions, so the panel covers the whole content area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, layoutParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                // Unchecks the more button after a 100 ms delay, then opens the chosen function by
                // its code and url.
                MallMapToStoreActivity.this.titleBar.setMoreCheckedDelayed(false, 100);
                navigate(func.getCode(), func.getUrl());
            }

            @Override
            public void onClose() {
                // onClose opens the share dialog from the "shop" fields; any of them can still be
                // null if loadMenuConfig has not answered yet.
                ShareInfoModel shareInfo = new ShareInfoModel(shareTitle, shareDescription, mallName, shareLogo);
                ShareFuncConfig shareConfig = new ShareFuncConfig(mallName);
                MallMapToStoreActivity.this.showShareDialog(shareInfo, shareConfig);
            }

            @Override
            public void onReport() {
            }

        });
        clearButton = (ImageView) findViewTyped(ViewIds.iv_search_clear);
        clearButton.setOnClickListener(this::onClearSearchClick);

        resultPanel = (ViewGroup) findViewTyped(ViewIds.layout_search_result);
        resultPanel.setOnClickListener(MallMapToStoreActivity::onResultPanelClick);

        resultRecycler = (RecyclerView) findViewTyped(ViewIds.rv_search_result);
        resultRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        searchResultAdapter = new MallMapStoreSearchResultAdapter(context);
        resultRecycler.setAdapter(searchResultAdapter);
        searchResultAdapter.setListener(new MallMapStoreSearchResultAdapter.SearchResultListener() {
            // A suggestion click commits the adapter's list as the result: filters reset, the box
            // shows the store's name (or the query when store is null), the sheet collapses and
            // the bar leaves search mode.
            @Override
            public void onStoreClicked(int position, String query, List<MallMapStoreResp> storeList, MallMapStoreResp store) {
                resetFilters();
                MallMapToStoreActivity.this.currentKeyword = store != null ? store.getStoreName() : query;
                MallMapToStoreActivity.this.lastKeyword = MallMapToStoreActivity.this.currentKeyword;
                resetSearchBar();
                MallMapToStoreActivity.this.bottomSheet.setState(4);
                // Move the clicked store to the head of the list
                if (position > 0 && !storeList.isEmpty()) {
                    // Swaps the clicked store with the first one, e.g. position 2 in [A, B, C]
                    // gives [C, B, A]; the list passed in is changed in place.
                    MallMapStoreResp first = storeList.get(0);
                    storeList.set(0, store);
                    storeList.set(position, first);
                }
                MallMapToStoreActivity.this.storeList = storeList;
                if (MallMapToStoreActivity.this.storesView != null) {
                    MallMapToStoreActivity.this.storesView.setStores(storeList);
                    // Passing null sets the no-result text, but hideStoresPanel right after hides
                    // the count row anyway.
                    MallMapToStoreActivity.this.updateResultCount(null);
                    MallMapToStoreActivity.this.hideStoresPanel();
                }
                if (MallMapToStoreActivity.this.mapView != null && !MallMapToStoreActivity.this.storeList.isEmpty()) {
                    // The clicked store is passed as the store to single out on the map.
                    MallMapToStoreActivity.this.mapView.showStores(storeList, store, true);
                }
            }

            // Same commit as onStoreClicked but without reordering; a store is singled out on the
            // map only when the list holds exactly one entry.
            @Override
            public void onMoreClicked(String query, List<MallMapStoreResp> storeList, MallMapStoreResp store) {
                resetFilters();
                MallMapToStoreActivity.this.currentKeyword = store != null ? store.getStoreName() : query;
                MallMapToStoreActivity.this.lastKeyword = MallMapToStoreActivity.this.currentKeyword;
                resetSearchBar();
                MallMapToStoreActivity.this.bottomSheet.setState(4);
                MallMapToStoreActivity.this.storeList = storeList;
                if (MallMapToStoreActivity.this.storesView != null) {
                    MallMapToStoreActivity.this.storesView.setStores(storeList);
                    MallMapToStoreActivity.this.updateResultCount(null);
                    MallMapToStoreActivity.this.hideStoresPanel();
                }
                if (MallMapToStoreActivity.this.mapView != null && !MallMapToStoreActivity.this.storeList.isEmpty()) {
                    MallMapToStoreActivity.this.mapView.showStores(storeList, storeList.size() == 1 ? store : null, true);
                }
            }
        });

        searchInput = (EditText) findViewTyped(ViewIds.et_search);
        // The box starts unfocused and not focusable, so a tap goes to the click listener, which
        // enters search mode.
        clearSearchFocus();
        searchInput.setOnClickListener(this::onSearchFocusClick);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches only in search mode; the clear button is shown only while the box has
                // text.
                if (textWatchEnabled) {
                    clearButton.setAlpha(TextUtils.isEmpty(searchInput.getText().toString()) ? 0.0f : 1.0f);
                    searchStores(searchInput.getText().toString());
                }
            }
        });
        // Shows a search action key and keeps the keyboard from switching to the fullscreen
        // extract editor.
        searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(this::onEditorAction);
        cancelText = (TextView) findViewTyped(ViewIds.tv_search_cancel);
        cancelText.setOnClickListener(this::onCancelClick);
        cancelContainer = (ViewGroup) findViewTyped(ViewIds.layout_search_cancel);
        cancelContainerParams = (ViewGroup.MarginLayoutParams) cancelContainer.getLayoutParams();
        searchContainer = (ViewGroup) findViewTyped(ViewIds.layout_search);
        searchContainerParams = (ViewGroup.MarginLayoutParams) searchContainer.getLayoutParams();
        // Adds the status bar height to the bar's own top margin; shiftSearchBar later subtracts
        // its offset from this value.
        searchContainerParams.topMargin += getStatusBarHeight();
        searchContainer.setLayoutParams(searchContainerParams);
        bottomSheet = BottomSheetBehavior.from(findViewTyped(ViewIds.view_map_stores));
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Any sheet drag triggers the one-time search bar shift, with 44 converted by
                // dpToPx as the offset.
                shiftSearchBar(DensityUtil.dpToPx(context, 44f));
            }
        });
        resultCountText = (TextView) findViewTyped(ViewIds.tv_store_count);
        resultCountText.setOnClickListener(MallMapToStoreActivity::onNavClick);
        storesPanel = (ViewGroup) findViewTyped(ViewIds.layout_store_count);
        storesView = (MallMapStoresView) findViewTyped(ViewIds.view_map_stores);
        storesView.setPossessActivity(this);
        storesView.setOnClickMapStoreListener(new MallMapStoresView.OnClickMapStoreListener() {
            // A click toggles between expanded (3) and collapsed (4); other states, such as
            // dragging or settling, are left alone.
            @Override
            public void onClick() {
                shiftSearchBar(DensityUtil.dpToPx(context, 44f));
                if (bottomSheet.getState() == 3) {
                    bottomSheet.setState(4);
                } else if (bottomSheet.getState() == 4) {
                    bottomSheet.setState(3);
                }
            }

            @Override
            public void onScrollStart() {
                shiftSearchBar(DensityUtil.dpToPx(context, 44f));
            }
        });
        mapView = (MallMapToStoreMapView) findViewTyped(ViewIds.view_map);
        mapView.setPossessActivity(this);
        mapView.initMapByType(savedInstanceState);
        mapView.setOnClickMallToStoreMapListener(new MallMapToStoreMapView.MallMapListener() {
            @Override
            public void onContainerClicked() {
                // Tapping the map container restarts the location permission flow, which locates
                // the user again once permission is granted.
                requestLocationPermission();
            }

            // With stores already loaded, only those inside the new Baidu bounds are listed;
            // otherwise stores are requested and drawn without bounds filtering.
            @Override
            public void onBaiduBoundsChanged(com.baidu.mapapi.model.LatLngBounds bounds) {
                shiftSearchBar(DensityUtil.dpToPx(context, 44f));
                bottomSheet.setState(4);
                if (storeList != null && !storeList.isEmpty()) {
                    filterBaiduStores(true, storeList, bounds);
                } else {
                    searchBaiduInBounds(bounds, false);
                }
            }

            @Override
            public void onAMapBoundsChanged(LatLngBounds bounds) {
                shiftSearchBar(DensityUtil.dpToPx(context, 44f));
                bottomSheet.setState(4);
                if (storeList != null && !storeList.isEmpty()) {
                    filterAmapStores(true, storeList, bounds);
                } else {
                    searchAmapInBounds(bounds, false);
                }
            }

            // Google bounds only shift the bar and collapse the sheet; nothing is filtered or
            // requested for that map type.
            @Override
            public void onGoogleBoundsChanged(com.google.android.gms.maps.model.LatLngBounds bounds) {
                shiftSearchBar(DensityUtil.dpToPx(context, 44f));
                bottomSheet.setState(4);
            }

            // The sheet is collapsed after a map move only when storesView exists.
            @Override
            public void onMapMoveEnd() {
                if (storesView != null) {
                    storesView.resetToggle();
                    bottomSheet.setState(4);
                }
            }
        });

        areaExpandView = new MallListAreaExpandView(context, false);
        areaExpandView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams areaLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Anchors the panel under the search bar: bar top margin plus bar height plus 94 converted
        // by dpToPx; updateExpandViewsPosition recomputes the same sum after the bar moves.
        areaLayoutParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dpToPx(context, 94f);
        addContentView(areaExpandView, areaLayoutParams);
        areaExpandView.setPossessActivity(this);
        areaExpandView.setOnDismissListener(this::onAreaDismissed);
        areaExpandView.setOnSelectAreaListener(this::onAreaSelected);

        categoryExpandView = new MallSearchListCategoryExpandView(context);
        categoryExpandView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams categoryLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        categoryLayoutParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dpToPx(context, 94f);
        addContentView(categoryExpandView, categoryLayoutParams);
        categoryExpandView.setOnDismissListener(this::onCategoryDismissed);
        categoryExpandView.setOnSelectMallCategoryListener(new MallSearchListCategoryExpandView.SelectCategoryListener() {
            // The type id is taken from the selected first-level category, not from the lower
            // category passed in; a null category leaves typeId unchanged but the tab label is
            // still updated before the new request.
            @Override
            public void onCategorySelected(MallLowerCategoryResp category) {
                paramFilterView.uncheckOthers(null);
                if (category != null) {
                    storeParams.setTypeId(categoryExpandView.getSelectedFirstMallCategory().getId());
                }
                paramFilterView.setCategory(categoryExpandView.getSelectedFirstMallCategory());
                searchInCurrentBounds(false);
            }
        });

        businessParamExpandView = new MallListBusinessParamExpandView(context);
        // The panel is given the same storeParams object; onParamsConfirmed later replaces the
        // field with the object the panel returns.
        businessParamExpandView.setBusinessParams(storeParams);
        businessParamExpandView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams businessLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        businessLayoutParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dpToPx(context, 94f);
        addContentView(businessParamExpandView, businessLayoutParams);
        businessParamExpandView.setOnConfigParamListener(new MallListBusinessParamExpandView.OnConfigParamListener() {
            @Override
            public void onParamsChanged(MallStoreParams params, int selectedCount) {
            }

            @Override
            public void onParamsConfirmed(MallStoreParams params, int selectedCount) {
                paramFilterView.uncheckOthers(null);
                paramFilterView.setBusinessSelectCount(selectedCount);
                // From here on requests use the confirmed params object; storeParams is not
                // copied.
                MallMapToStoreActivity.this.storeParams = params;
                searchInCurrentBounds(false);
            }

            @Override
            public void onDismiss() {
                paramFilterView.uncheckOthers(null);
            }
        });

        paramFilterView = (MallMapToStoreParamFilterView) findViewTyped(ViewIds.view_param_filter);
        // Each tab closes the other two panels before opening or closing its own, so at most one
        // filter panel is open.
        paramFilterView.setOnClickParamFunctionListener(new MallMapToStoreParamFilterView.ParamFilterListener() {
            @Override
            public void onAreaChecked(boolean checked) {
                businessParamExpandView.hidePanel();
                categoryExpandView.animateOut();
                if (checked) {
                    areaExpandView.expand();
                } else {
                    areaExpandView.restoreSelection();
                }
            }

            @Override
            public void onCategoryChecked(boolean checked) {
                businessParamExpandView.hidePanel();
                areaExpandView.restoreSelection();
                if (checked) {
                    categoryExpandView.show(true);
                } else {
                    categoryExpandView.animateOut();
                }
            }

            @Override
            public void onBusinessChecked(boolean checked) {
                areaExpandView.restoreSelection();
                categoryExpandView.animateOut();
                if (checked) {
                    businessParamExpandView.showDiscountPanel();
                    businessParamExpandView.showPanel();
                } else {
                    businessParamExpandView.hidePanel();
                }
            }
        });
    }

    /**
     * Both handlers are empty; registering a click listener still makes the view clickable, so it
     * takes the taps that land on it.
     */
    private static void onResultPanelClick(View view) {
    }

    private static void onNavClick(View view) {
    }

    /**
     * Tapping the box closes every filter panel and enters search mode, which at once searches
     * whatever text is in the box.
     */
    private void onSearchFocusClick(View view) {
        paramFilterView.uncheckOthers(null);
        businessParamExpandView.hidePanel();
        areaExpandView.restoreSelection();
        categoryExpandView.animateOut();
        enterSearchMode();
    }

    /**
     * Handles only the search action key. An empty box or an empty suggestion result shows a
     * toast; otherwise the adapter's full result list is committed the same way as a suggestion
     * click. Every path returns false, so the editor's default action handling still runs.
     */
    private boolean onEditorAction(TextView ignored, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String keyword = searchInput.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                CommonUtil.showCenterToast(context, emptyKeywordHint);
                return false;
            }
            if (searchResultAdapter.getResultStores() == null || searchResultAdapter.getResultStores().isEmpty()) {
                CommonUtil.showCenterToast(context, noMatchHint);
                return false;
            }
            resetFilters();
            currentKeyword = keyword;
            lastKeyword = keyword;
            // Collapses the sheet before the new list is shown.
            bottomSheet.setState(4);
            resetSearchBar();
            storeList = searchResultAdapter.getResultStores();
            if (storesView != null) {
                storesView.setStores(storeList);
                updateResultCount(null);
                hideStoresPanel();
            }
            if (mapView != null && !storeList.isEmpty()) {
                // A store is singled out only when exactly one matched.
                mapView.showStores(storeList, storeList.size() == 1 ? storeList.get(0) : null, true);
            }
        }
        return false;
    }

    private void onCancelClick(View view) {
        // Rapid repeat taps are ignored, the same as for the clear button.
        if (CommonUtil.isFastDoubleClick(cancelText)) {
            return;
        }
        resetSearchBar();
    }

    private void onClearSearchClick(View view) {
        if (CommonUtil.isFastDoubleClick(clearButton)) {
            return;
        }
        paramFilterView.uncheckOthers(null);
        businessParamExpandView.hidePanel();
        areaExpandView.restoreSelection();
        categoryExpandView.animateOut();
        // The box is emptied before enterSearchMode, so its searchStores call sees an empty
        // keyword, hides the list and clears the adapter instead of sending a request.
        if (searchInput.getEditableText() == null) {
            searchInput.setText("");
        } else {
            searchInput.getEditableText().clear();
        }
        enterSearchMode();
        // If Cancel is pressed after clearing, resetSearchBar puts the last committed keyword back
        // into the box.
        currentKeyword = lastKeyword;
    }

    private void onAreaDismissed() {
        paramFilterView.uncheckOthers(null);
    }

    /**
     * A null area leaves areaId unchanged, but the tab label is still set before stores are
     * requested for the current bounds.
     */
    private void onAreaSelected(AreaParamResp area) {
        paramFilterView.uncheckOthers(null);
        if (area != null) {
            storeParams.setAreaId(area.getId());
        }
        paramFilterView.setArea(area);
        searchInCurrentBounds(false);
    }

    private void onCategoryDismissed() {
        paramFilterView.uncheckOthers(null);
    }

    /**
     * Commits a fetched list: the sheet gets every store and its count row is hidden, and the map
     * draws them all. With filterByBounds, boundedStores is also rebuilt with updatePanel false,
     * so the sheet still lists every store.
     */
    private void showAmapStores(boolean filterByBounds, LatLngBounds bounds, List<MallMapStoreResp> stores) {
        storeList = stores;
        if (storesView != null) {
            storesView.setStores(storeList);
            hideStoresPanel();
        }
        if (mapView != null) {
            mapView.showAMapStores(storeList, null, true);
        }
        if (filterByBounds) {
            filterAmapStores(false, storeList, bounds);
        }
    }

    /**
     * Baidu counterpart of showAmapStores, with the same order of steps.
     */
    private void showBaiduStores(boolean filterByBounds, com.baidu.mapapi.model.LatLngBounds bounds, List<MallMapStoreResp> stores) {
        storeList = stores;
        if (storesView != null) {
            storesView.setStores(storeList);
            hideStoresPanel();
        }
        if (mapView != null) {
            mapView.showBaiduStores(storeList, null, true);
        }
        if (filterByBounds) {
            filterBaiduStores(false, storeList, bounds);
        }
    }

    /**
     * Leaves search mode. clearSearchFocus runs before setText, so textWatchEnabled is already
     * false and restoring currentKeyword does not start a request; the clear button is shown only
     * for a non-empty keyword.
     */
    private void resetSearchBar() {
        cancelContainer.setVisibility(View.GONE);
        resultPanel.setVisibility(View.GONE);
        clearSearchFocus();
        collapseSearchBar();
        titleBar.setMsgTagAlpha(1f);
        titleBar.setMoreEnabled(true);
        searchInput.requestLayout();
        searchInput.setText(currentKeyword);
        clearButton.setAlpha(TextUtils.isEmpty(currentKeyword) ? 0f : 1f);
    }

    /**
     * Shifts the bar, focuses the box and opens the suggestion panel; the more button is disabled
     * until resetSearchBar enables it again.
     */
    private void enterSearchMode() {
        shiftSearchBar(DensityUtil.dpToPx(context, 44f));
        focusSearchInput();
        resultPanel.setVisibility(View.VISIBLE);
        titleBar.setMoreEnabled(false);
        searchStores(searchInput.getText().toString());
    }

    /**
     * Puts the bar at the 45 target margins on both sides, sets the cancel container's end margin
     * to zero and hides the Cancel text.
     */
    private void collapseSearchBar() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        searchContainerParams.setMarginStart(targetStartMargin);
        searchContainerParams.setMarginEnd(targetEndMargin);
        searchContainer.setLayoutParams(searchContainerParams);
        cancelContainerParams.setMarginEnd(DEFAULT_VALUE);
        cancelContainer.setLayoutParams(cancelContainerParams);
        cancelText.setVisibility(View.GONE);
    }

    /**
     * Sets the bar margins to 15 at the start and 10 at the end (dpToPx), gives the cancel
     * container a 50 end margin and shows Cancel.
     */
    private void expandSearchBar() {
        searchContainerParams.setMarginStart(DensityUtil.dpToPx(context, 15f));
        searchContainerParams.setMarginEnd(DensityUtil.dpToPx(context, 10f));
        searchContainer.setLayoutParams(searchContainerParams);
        cancelContainerParams.setMarginEnd(DensityUtil.dpToPx(context, 50f));
        cancelContainer.setLayoutParams(cancelContainerParams);
        cancelText.setVisibility(View.VISIBLE);
    }

    /**
     * Focus must be turned back on first, because collapseSearchBar and clearSearchFocus switch it
     * off; once textWatchEnabled is set, every edit reaches searchStores.
     */
    private void focusSearchInput() {
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        searchInput.findFocus();
        KeyboardUtils.showKeyboard(searchInput);
        textWatchEnabled = true;
        expandSearchBar();
        titleBar.setMsgTagAlpha(0f);
    }

    /**
     * Sends the box text, the stored user location and the current filters. The bounds are not
     * sent; they are only passed on for optional local filtering of the reply.
     */
    private void searchAmapInBounds(LatLngBounds bounds, boolean filterByBounds) {
        LatLng location = new LatLng(LocationStorage.getLatitude(context), LocationStorage.getLongitude(context));
        requestStores(searchInput.getText().toString(), location, storeParams,
                stores -> showAmapStores(filterByBounds, bounds, stores));
    }

    private void searchBaiduInBounds(com.baidu.mapapi.model.LatLngBounds bounds, boolean filterByBounds) {
        LatLng location = new LatLng(LocationStorage.getLatitude(context), LocationStorage.getLongitude(context));
        requestStores(searchInput.getText().toString(), location, storeParams, stores ->
                MallMapToStoreActivity.this.showBaiduStores(filterByBounds, bounds, stores));
    }

    /**
     * Sends two independent requests whose replies may arrive in either order: the menu list, and
     * the "shop" url used as mallName.
     */
    private void loadMenuConfig() {
        moduleRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> result) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> menuModules = new ArrayList<>();
                // Each module is copied field by field into a FuncResp for the menu panel.
                for (MoreModuleResp module : result) {
                    FuncResp func = new FuncResp();
                    func.setName(module.getName());
                    func.setCode(module.getCode());
                    func.setIconUrl(module.getIconUrl());
                    func.setUrl(module.getUrl());
                    func.setTitle(module.getTitle());
                    func.setDescription(module.getDescription());
                    func.setLogo(module.getLogo());
                    func.setShowH5(module.isShowH5());
                    menuModules.add(func);
                }
                menuPanel.setFuncList(menuModules);
                // The "shop" entry supplies the share title, description and logo; without it the
                // fields keep their previous values.
                FuncResp shareFunc = findFuncByCode(menuModules, "shop");
                if (shareFunc != null) {
                    shareTitle = shareFunc.getTitle();
                    shareDescription = shareFunc.getDescription();
                    shareLogo = shareFunc.getLogo();
                }
            }

            @Override
            public void onFail(ApiError error) {
                // If the menu fails to load, the more button is disabled.
                titleBar.setMoreEnabled(false);
            }
        });
        moduleRepository.getModuleUrl("shop", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String url) {
                mallName = url;
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void initMapSdk() {
        LanguageStorage.getSiteConfig(context);
    }

    /**
     * Both answers to the hint dialog go on to the real permission check; only confirm attaches
     * the hint view first.
     */
    private void requestLocationPermission() {
        PermissionHintHelper.dispatchPermissionResult(this,
                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        PermissionHintHelper.attachHint(MallMapToStoreActivity.this, permissionHintView);
                        MallMapToStoreActivityPermissionsDispatcher.onLocationGrantedWithPermissionCheck(MallMapToStoreActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        MallMapToStoreActivityPermissionsDispatcher.onLocationGrantedWithPermissionCheck(MallMapToStoreActivity.this);
                    }
                });
    }

    // Runs only once: moves the search bar margins towards their targets and fades the title
    private void shiftSearchBar(int offset) {
        if (animating) {
            return;
        }
        animating = true;
        float currentStart;
        // Each side moves from origin toward target by offset and stops at target. Example with
        // origin 150, target 135, offset 132: 150 − 132 = 18 is below 135, so currentStart becomes
        // 135.
        if (originStartMargin > targetStartMargin) {
            currentStart = originStartMargin - offset * 1.0f;
            if (currentStart < targetStartMargin) {
                currentStart = targetStartMargin;
            }
        } else {
            currentStart = originStartMargin + offset * 1.0f;
            if (currentStart > targetStartMargin) {
                currentStart = targetStartMargin;
            }
        }

        float currentEnd;
        if (originEndMargin > targetEndMargin) {
            currentEnd = originEndMargin - offset * 1.0f;
            if (currentEnd < targetEndMargin) {
                currentEnd = targetEndMargin;
            }
        } else {
            currentEnd = originEndMargin + offset * 1.0f;
            if (currentEnd > targetEndMargin) {
                currentEnd = targetEndMargin;
            }
        }

        // Alpha uses the unclamped start over the clamped one; with the numbers above, (150 − 132)
        // / 135 ≈ 0.13. The result is not limited to 0..1 here.
        float alpha = ((float) originStartMargin - (float) offset) / currentStart;
        titleBar.getTitleView().setAlpha(alpha);

        // The bar also moves up by offset, so the filter panels are re-anchored right after.
        searchContainerParams.topMargin -= offset;
        searchContainerParams.setMarginStart((int) currentStart);
        searchContainerParams.setMarginEnd((int) currentEnd);
        searchContainer.setLayoutParams(searchContainerParams);
        updateExpandViewsPosition();
    }

    /**
     * Keeps all three filter panels at bar top margin plus bar height plus 94 (dpToPx), matching
     * the layout set in initViews.
     */
    private void updateExpandViewsPosition() {
        ViewGroup.MarginLayoutParams areaParams = (ViewGroup.MarginLayoutParams) areaExpandView.getLayoutParams();
        areaParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dpToPx(context, 94f);
        areaExpandView.setLayoutParams(areaParams);

        ViewGroup.MarginLayoutParams categoryParams = (ViewGroup.MarginLayoutParams) categoryExpandView.getLayoutParams();
        categoryParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dpToPx(context, 94f);
        categoryExpandView.setLayoutParams(categoryParams);

        ViewGroup.MarginLayoutParams businessParams = (ViewGroup.MarginLayoutParams) businessParamExpandView.getLayoutParams();
        businessParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dpToPx(context, 94f);
        businessParamExpandView.setLayoutParams(businessParams);
    }

    /**
     * Keeps stores with non-empty latitude and longitude strings whose point lies inside bounds.
     * updatePanel decides whether the sheet and count show the result. Null or empty input, or
     * null bounds, clear the sheet when updatePanel is true and leave boundedStores unchanged.
     */
    private void filterAmapStores(boolean updatePanel, List<MallMapStoreResp> stores, LatLngBounds bounds) {
        if (stores == null || stores.isEmpty() || bounds == null) {
            if (storesView != null && updatePanel) {
                storesView.setStores(null);
                updateResultCount(null);
            }
            return;
        }
        boundedStores = new ArrayList<>();
        for (MallMapStoreResp store : stores) {
            if (store == null || TextUtils.isEmpty(store.getLatitude()) || TextUtils.isEmpty(store.getLongitude())) {
                continue;
            }
            com.amap.api.maps.model.LatLng position = new com.amap.api.maps.model.LatLng(
                    store.getLatitudeValue(), store.getLongitudeValue());
            if (bounds.contains(position)) {
                boundedStores.add(store);
            }
        }
        if (storesView != null && updatePanel) {
            storesView.setStores(boundedStores);
            updateResultCount(boundedStores);
        }
        // If an area filter is set but no store is in view, the area filter is dropped and stores
        // are requested around the user.
        if (boundedStores.isEmpty() && !TextUtils.isEmpty(storeParams.getAreaId())) {
            clearAreaFilter();
        }
    }

    /**
     * Baidu counterpart of filterAmapStores, with the same skip, bounds and area rules.
     */
    private void filterBaiduStores(boolean updatePanel, List<MallMapStoreResp> stores, com.baidu.mapapi.model.LatLngBounds bounds) {
        if (stores == null || stores.isEmpty() || bounds == null) {
            if (storesView != null && updatePanel) {
                storesView.setStores(null);
                updateResultCount(null);
            }
            return;
        }
        boundedStores = new ArrayList<>();
        for (MallMapStoreResp store : stores) {
            if (store == null || TextUtils.isEmpty(store.getLatitude()) || TextUtils.isEmpty(store.getLongitude())) {
                continue;
            }
            LatLng position = new LatLng(store.getLatitudeValue(), store.getLongitudeValue());
            if (bounds.contains(position)) {
                boundedStores.add(store);
            }
        }
        if (storesView != null && updatePanel) {
            storesView.setStores(boundedStores);
            updateResultCount(boundedStores);
        }
        if (boundedStores.isEmpty() && !TextUtils.isEmpty(storeParams.getAreaId())) {
            clearAreaFilter();
        }
    }

    private void reloadMenu() {
        loadMenuConfig();
    }

    /**
     * Called on every text change while watching. Each call starts its own request; a reply is
     * only shown while its keyword is still the box text.
     */
    private void searchStores(String keyword) {
        // The adapter gets the keyword even when it is empty; an empty keyword hides the list,
        // clears the adapter's stores and sends no request.
        searchResultAdapter.setKeyword(keyword);
        if (TextUtils.isEmpty(keyword)) {
            resultRecycler.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(keyword)) {
            searchResultAdapter.setResultStores(null);
            searchResultAdapter.replaceStores(null);
            return;
        }
        // A new list is made for each call and filled later by mergeStoreResults, so replies to
        // different keywords never share a list.
        List<MallMapStoreResp> initialStores = new ArrayList<>();
        LatLng location = new LatLng(LocationStorage.getLatitude(context), LocationStorage.getLongitude(context));
        // Replies for text that has since changed are dropped: typing "a" then "ab" sends two
        // requests, and a late "a" reply is ignored.
        requestStores(keyword, location, storeParams, stores -> {
            if (isCurrentKeyword(keyword)) {
                mergeStoreResults(keyword, location, initialStores, stores);
            }
        });
    }

    /**
     * Exact, case-sensitive comparison with the current box text.
     */
    private boolean isCurrentKeyword(String keyword) {
        return keyword.equals(searchInput.getText().toString());
    }

    /**
     * Clears every filter: panels reset, tabs unchecked with their labels reset, areaId and typeId
     * set to empty strings, and services, discounts and open time cleared. Runs before each commit
     * of search results.
     */
    private void resetFilters() {
        if (areaExpandView != null) {
            areaExpandView.reloadAreas();
        }
        if (categoryExpandView != null) {
            categoryExpandView.reset();
        }
        if (businessParamExpandView != null) {
            businessParamExpandView.resetSelection();
        }
        paramFilterView.uncheckOthers(null);
        paramFilterView.resetFilters();
        storeParams.setAreaId("");
        storeParams.setTypeId("");
        storeParams.clearServiceDiscountsAndOpenTime();
    }

    /**
     * Clears only the area filter, then requests stores around the user and redraws the map with
     * them.
     */
    private void clearAreaFilter() {
        if (areaExpandView != null) {
            areaExpandView.reloadAreas();
        }
        paramFilterView.uncheckOthers(null);
        paramFilterView.resetAreaLabel();
        storeParams.setAreaId("");
        searchAroundUser();
    }

    /**
     * Wraps the mall API in a one-argument callback. Null params send empty strings for area,
     * type, open time and service discounts; a failed call reports null, so callers handle errors
     * the same way as an empty result.
     */
    private void requestStores(String keyword, LatLng location, MallStoreParams params, app.callback2.ResultCallback<List<MallMapStoreResp>> callback) {
        mallApi.getMapStores(keyword,
                params == null ? "" : params.getAreaId(),
                params == null ? "" : params.getTypeId(),
                params == null ? "" : params.getOpenTime(),
                params == null ? "" : params.getServiceDiscounts(),
                location, new ResultCallback<List<MallMapStoreResp>, ApiError>() {
                    @Override
                    public void onSuccess(List<MallMapStoreResp> stores) {
                        if (callback != null) {
                            callback.onResult(stores);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
    }

    private void clearSearchFocus() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(searchInput);
        textWatchEnabled = false;
    }

    /**
     * Picks the map SDK from the app config, using Baidu when there is no config; "google"
     * requests nothing, and any other value falls through to Baidu.
     */
    private void searchInCurrentBounds(boolean filterByBounds) {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        String mapType = appConfig == null ? "baidu" : appConfig.getCurrentMapType();
        switch (mapType) {
            case "amap":
                searchAmapInBounds(mapView.getAmapLatlngBounds(), filterByBounds);
                break;
            case "google":
                break;
            case "baidu":
            default:
                searchBaiduInBounds(mapView.getBaiduLatlngBounds(), filterByBounds);
                break;
        }
    }

    /**
     * Like searchInCurrentBounds but around the stored user location, and the reply is only drawn
     * on the map; the sheet is not changed.
     */
    private void searchAroundUser() {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        String mapType = appConfig == null ? "baidu" : appConfig.getCurrentMapType();
        LatLng location = new LatLng(LocationStorage.getLatitude(context), LocationStorage.getLongitude(context));
        switch (mapType) {
            case "amap":
                requestStores(searchInput.getText().toString(), location, storeParams,
                        MallMapToStoreActivity.this::showAmapStoresOnMap);
                break;
            case "google":
                break;
            case "baidu":
            default:
                requestStores(searchInput.getText().toString(), location, storeParams,
                        MallMapToStoreActivity.this::showBaiduStoresOnMap);
                break;
        }
    }

    /**
     * Used when filters are active and returned stores: initialStores already holds up to 5
     * filtered stores. An empty unfiltered reply shows only those; otherwise the unfiltered stores
     * are appended after them and become the list the search key commits.
     */
    private void showFilteredStores(List<MallMapStoreResp> initialStores, List<MallMapStoreResp> results) {
        if (results == null || results.isEmpty()) {
            searchResultAdapter.setResultStores(initialStores);
            searchResultAdapter.replaceStores(initialStores);
            resultRecycler.setVisibility(View.VISIBLE);
        } else {
            searchResultAdapter.replaceStores(initialStores);
            searchResultAdapter.setResultStores(results);
            searchResultAdapter.addStores(results);
            resultRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the suggestion list from a filtered reply, and may send a second request without
     * filters. Every path ends with the recycler visible.
     */
    private void mergeStoreResults(String keyword, LatLng location, List<MallMapStoreResp> initialStores, List<MallMapStoreResp> stores) {
        if (stores == null || stores.isEmpty()) {
            // No filtered result but filters are set: the request is repeated without filters, and
            // up to 10 of that reply are shown.
            if (!storeParams.checkMapToStoreParamsIsEmpty()) {
                requestStores(keyword, location, null,
                        results -> {
                            if (isCurrentKeyword(keyword)) {
                                showLimitedStores(initialStores, results);
                            }
                        });
            } else {
                searchResultAdapter.setResultStores(initialStores);
                searchResultAdapter.replaceStores(initialStores);
                resultRecycler.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (!storeParams.checkMapToStoreParamsIsEmpty()) {
            // Example: 8 filtered stores, so the first 5 go into initialStores, and the unfiltered
            // reply is then handled by showFilteredStores.
            initialStores.addAll(stores.subList(0, Math.min(5, stores.size())));
            requestStores(keyword, location, null,
                    results -> {
                        if (isCurrentKeyword(keyword)) {
                            showFilteredStores(initialStores, results);
                        }
                    });
            return;
        }
        // No filters: at most 10 suggestions are listed, e.g. 25 stores list 10, while
        // setResultStores keeps all 25 for the search key to commit.
        initialStores.addAll(stores.subList(0, Math.min(10, stores.size())));
        searchResultAdapter.setResultStores(stores);
        searchResultAdapter.replaceStores(initialStores);
        resultRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Shows up to 10 stores from the unfiltered reply after whatever initialStores holds; a null
     * or empty reply shows initialStores alone.
     */
    private void showLimitedStores(List<MallMapStoreResp> initialStores, List<MallMapStoreResp> stores) {
        if (stores != null && !stores.isEmpty()) {
            initialStores.addAll(stores.subList(0, Math.min(10, stores.size())));
            searchResultAdapter.setResultStores(stores);
            searchResultAdapter.replaceStores(initialStores);
            resultRecycler.setVisibility(View.VISIBLE);
        } else {
            searchResultAdapter.setResultStores(initialStores);
            searchResultAdapter.replaceStores(initialStores);
            resultRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the map only; storeList is replaced, so later bounds changes filter this new list.
     */
    private void showAmapStoresOnMap(List<MallMapStoreResp> stores) {
        storeList = stores;
        if (mapView != null) {
            mapView.showAMapStores(storeList, null, false);
        }
    }

    private void showBaiduStoresOnMap(List<MallMapStoreResp> stores) {
        storeList = stores;
        if (mapView != null) {
            mapView.showBaiduStores(storeList, null, false);
        }
    }

    /**
     * Shows the count row for any input. Example: 3 items set resultCount to 3 and format
     * resultCountFormat with 3; null or empty sets 0 and shows noResultText.
     */
    public void updateResultCount(List<MallMapStoreResp> items) {
        if (resultCountText == null) {
            return;
        }
        resultCount = items != null && !items.isEmpty() ? items.size() : DEFAULT_VALUE;
        if (resultCount > 0) {
            storesPanel.setVisibility(View.VISIBLE);
            resultCountText.setText(String.format(resultCountFormat, resultCount));
        } else {
            storesPanel.setVisibility(View.VISIBLE);
            resultCountText.setText(noResultText);
        }
    }

    public void hideStoresPanel() {
        if (storesPanel != null) {
            storesPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once location permission is granted: hides the hint and locates with the configured map
     * SDK (Baidu when the config or its type is missing or empty). On success the map is centred
     * and stores are requested only when none are loaded, so existing results are not replaced.
     */
    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationGranted() {
        PermissionHintHelper.hideHint(permissionHintView);
        if (context == null) {
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        String mapType = appConfig == null || TextUtils.isEmpty(appConfig.getCurrentMapType())
                ? "baidu"
                : appConfig.getCurrentMapType();
        LocationHelper2 locationHelper = new LocationHelper2(context);
        locationHelper.startLocating(false, mapType, new ResultCallback<LocationInfo, ApiError>() {
            @Override
            public void onSuccess(LocationInfo location) {
                currentLocation = location;
                if (mapView != null) {
                    mapView.setLocation(location);
                }
                if (storeList == null || storeList.isEmpty()) {
                    searchInCurrentBounds(false);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failure shows a toast only when it carries a non-empty message.
                if (context != null && error != null && !TextUtils.isEmpty(error.getMessage())) {
                    CommonUtil.showCenterToast(context, error.getMessage());
                }
            }
        }, null);
    }

    /**
     * On denial the hint is hidden and nothing else happens; the screen works without a location.
     */
    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
    }

    /**
     * When the user has chosen never to be asked again, the rationale hint is shown after a delay.
     */
    @OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, permissionRationale, permissionHintView);
    }

    /**
     * The dispatcher needs the result so it can call the annotated location methods after the
     * system dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MallMapToStoreActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called from onCreate after initViews: starts the location flow, resets the category panel
     * and loads the menu.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        requestLocationPermission();
        categoryExpandView.reset();
        reloadMenu();
    }

    /**
     * The map view needs the lifecycle calls passed through; each one is skipped when mapView is
     * null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.resumeMaps();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.pauseMaps();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.saveMapState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.lowMemoryMaps();
        }
    }

    /**
     * Only the Google map needs a start call here; the other lifecycle methods forward to every
     * map type through mapView.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.startGoogleMap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.destroyMaps();
        }
    }
}
