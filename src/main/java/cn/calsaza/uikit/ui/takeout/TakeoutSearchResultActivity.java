/*
 * Shows takeout shop search results for a keyword, paged by location, sort order and filter tags.
 * onCreate reads the keyword from the launching intent and builds the tag lists, onPrepareLayout
 * wires the search box, sort bar, overlay panels and refresh layout, and onPrepare loads menu
 * modules and filter options, then works out coordinates. Those come from device location, routed
 * through the permissions dispatcher and LocationHandler, or from the server's site city, or from
 * a picked address. latitude, longitude, filterParams and searchKeyword are shared state read by
 * every fetch, so each new search, sort or filter only updates them and reloads from the first
 * page, while onBusinessLoaded advances the page counter for load-more.
 */
package cn.calsaza.uikit.ui.takeout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageTakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnSelectTakeoutAddress;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TakeoutFilterParams;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutSpecialTagsAdapter;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutBusinessLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutSortCategoryExpandView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutLocFailedHintView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutParamSelectionExpandView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutSortSelectionView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutTurnOnLocatePermissionHintView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.callback.ResultCallback;
import app.common.ConfigStore;
import app.common.LocationHelper2;
import app.common.PermissionHintHelper;
import api.ApiError;
import handler.WeakHandler;
import app.keyboard.KeyboardUtils;
import app.callback.ConfirmCallback;
import app.data.remote.AppDataRepository;
import app.data.remote.TakeoutRepository;
import res.AnimRes;
import res.ColorRes2;
import res.IdRes;
import app.resource2.LayoutRes2;
import res.ResString;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.PaintFactory;
import app.util.UserSessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * Permission-gated methods are reached through the generated TakeoutSearchResultActivityPermissionsDispatcher
 * helper, which calls requestLocation, onLocationDenied or onLocationNeverAskAgain once the user
 * has answered the runtime dialog.
 */
@RuntimePermissions
public class TakeoutSearchResultActivity extends BaseActivity {
    /**
     * The full set of eight special tags, filled in onCreate before onPrepare hands it to the
     * filter panel in loadInitialData.
     */
    private final List<SelectionParam> allSelectionParams = new ArrayList<>();
    private MenuPanelView menuPanel;
    private Context context;
    private TakeOutBusinessLayout businessLayout;
    private TakeoutLocFailedHintView locFailedHint;
    /**
     * The four quick tags shown in the grid: entries 0, 1, 2 and 4 of allSelectionParams, added as
     * the same instances, not copies.
     */
    private final List<SelectionParam> defaultSelectionParams = new ArrayList<>();
    /**
     * The sort-bar checkbox currently checked; checkSortBox unchecks it before checking another,
     * so at most one stays checked. It starts as the bar's category checkbox and is set to null on
     * pull-to-refresh.
     */
    private CheckBox checkedSortBox = null;
    /**
     * Replaced in requestLocation's callbacks, so a reference held before locating finishes may be
     * a stale instance.
     */
    private AppDataRepository appDataRepository;
    /**
     * Rebuilt in requestLocation with the located city id, or with null when locating fails or
     * yields no city.
     */
    private TakeoutRepository takeoutRepository;
    /**
     * Carries location results back to the looper captured in onCreate; see LocationHandler for
     * the message codes.
     */
    private LocationHandler locationHandler;
    /**
     * The sort value is 0 by default, 2 for the bar's first option, 1 for its second and whatever
     * the category panel reports otherwise; tag and delivery lists come from the filter panel.
     */
    private TakeoutFilterParams filterParams;
    private ModuleTitleBar titleBar;
    private ViewGroup searchContainer;
    private EditText searchEdit;
    private ImageView clearImage;
    private FuncResp module;
    private View searchMask;
    private TakeoutSortSelectionView sortSelectionView;
    private ConsecutiveScrollView scrollView;
    /**
     * Refreshed from the system on each check; while false, the bar's second sort option is
     * refused and the locate hint plays an attention animation.
     */
    private boolean hasLocationPermission = false;
    private boolean locationFailed = false;
    private LoadingFooter loadingFooter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView specialTagsRecycler;
    private TakeoutSpecialTagsAdapter specialTagsAdapter;
    private TakeOutSortCategoryExpandView sortCategoryView;
    private CheckBox categoryCheckBox;
    /**
     * Sent with every page request; an empty string when the intent carries none, and replaced
     * only when a search is submitted.
     */
    private String searchKeyword;
    private TakeoutParamSelectionExpandView paramSelectionView;
    private TakeoutTurnOnLocatePermissionHintView locatePermissionHint;
    /**
     * Both coordinates are strings: "0" when the site city lookup fails or returns null, the
     * values read from LocationStorage after locating, or String.valueOf of a picked location's
     * doubles.
     */
    private String latitude;
    private String longitude;
    private String permissionHint;
    /**
     * Text passed to the delayed hint in onLocationNeverAskAgain.
     */
    private String permissionSettingsHint;
    private PermissionRequestHintView permissionHintView;


    /**
     * Runs once from onPrepare; it needs the overlay views created in onPrepareLayout and
     * allSelectionParams filled in onCreate, or the calls below would hit null views or an empty
     * tag list.
     */
    private void loadInitialData() {
        loadMoreModules();
        sortCategoryView.loadSortCategories();
        paramSelectionView.loadDeliveryOptions();
        paramSelectionView.setSpecialTags(allSelectionParams);
    }

    private void requestLocationPermission() {
        // PermissionHintHelper.dispatchPermissionResult chooses the branch: confirm only loads the
        // site city, while cancel hides the locate hint and asks the generated dispatcher, which
        // ends in requestLocation, onLocationDenied or onLocationNeverAskAgain.
        String[] perms = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        hasLocationPermission = PermissionUtils.hasSelfPermissions(context, perms);
        PermissionHintHelper.dispatchPermissionResult(this, perms, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                TakeoutSearchResultActivity.this.loadSiteCity();
            }

            @Override
            public void onCancel() {
                locatePermissionHint.setVisibility(View.GONE);
                TakeoutSearchResultActivityPermissionsDispatcher.requestLocationWithPermissionCheck(TakeoutSearchResultActivity.this);
            }
        });
    }

    private void onLoadFailed() {
        // The first argument is true only on page 1, as in onBusinessLoaded, so a failure on page
        // 1 passes null as the new list while a later failure passes null for that page. Paging is
        // then closed with no-more-data and the footer hidden, until a reload calls
        // setNoMoreData(false).
        if (businessLayout.getCurrentPage() == 1) {
            businessLayout.setBusinessData(true, null);
        } else {
            businessLayout.setBusinessData(false, null);
        }
        refreshLayout.finishLoadMoreWithNoMoreData();
        businessLayout.setNoMoreDataVisible(View.GONE);
    }

    private void onBusinessLoaded(PageTakeOutBusinessResp pageTakeOutBusinessResp) {
        // A null response leaves the list, page counter and load-more state untouched, so the
        // refresh layout is never told the load finished.
        if (pageTakeOutBusinessResp == null) {
            return;
        }
        PageInfoResp pageInfo = pageTakeOutBusinessResp.getPageInfo();
        // Without page info the local counter is kept and load-more is turned off on the next
        // line.
        businessLayout.setCurrentPage(pageInfo == null ? businessLayout.getCurrentPage() : pageInfo.getCurrentPage());
        // Example: currentPage 1 of totalPage 3 gives loadMore true; the list is replaced and the
        // counter moves to 2 below. At page 3 of 3 loadMore is false and the non-empty list shows
        // the no-more footer; an empty final page hides it instead.
        businessLayout.setLoadMore(pageInfo != null && businessLayout.getCurrentPage() < pageInfo.getTotalPage());
        if (businessLayout.getCurrentPage() == 1) {
            businessLayout.setBusinessData(true, pageTakeOutBusinessResp.getTakeOutBusinessList());
        } else {
            businessLayout.setBusinessData(false, pageTakeOutBusinessResp.getTakeOutBusinessList());
        }
        if (businessLayout.isLoadMore()) {
            // The counter advances only here, after a successful page, so loadBusinessPage always
            // asks for the next page not yet fetched and a failed page is not skipped.
            businessLayout.setCurrentPage(businessLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
            businessLayout.setNoMoreDataVisible(View.GONE);
        } else if (pageTakeOutBusinessResp.getTakeOutBusinessList() == null || pageTakeOutBusinessResp.getTakeOutBusinessList().isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            businessLayout.setNoMoreDataVisible(View.GONE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            businessLayout.setNoMoreDataVisible(View.VISIBLE);
        }
    }

    private void clearSearchFocus() {
        // Turning focusability off, not just clearing focus, keeps a tap from placing the cursor;
        // the tap reaches onSearchClick, which turns focus back on through focusSearchInput.
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);

        KeyboardUtils.hideViewKeyboard(searchEdit);
    }

    private void onClearClick(final View view) {
        // The clear icon is faded rather than hidden, and the TextWatcher sets its alpha to 0 when
        // the field is empty, so taps on the invisible icon are ignored here, as are fast repeat
        // taps.
        if (clearImage.getAlpha() != 0.0f && !CommonUtil.isFastDoubleClick(clearImage)) {
            // Mask alpha 1 marks search-editing mode; onBackClick checks this value to leave that
            // mode instead of finishing the activity.
            searchMask.setAlpha(1.0f);
            if (searchEdit.getEditableText() == null) {
                searchEdit.setText("");
            } else {
                searchEdit.getEditableText().clear();
            }
            focusSearchInput();
        }
    }

    private void onSearchClick(final View view) {
        // Entering edit mode shows the mask, widens the box and hides the message tag through
        // focusSearchInput.
        searchMask.setAlpha(1.0f);
        focusSearchInput();
    }

    /**
     * The search action is the same option set on the field with setImeOptions.
     */
    private boolean onSearchAction(final TextView textView, int actionId, final KeyEvent keyEvent) {
        // The submitted text becomes the keyword for all later page requests. Edit mode is then
        // left (mask 0, narrow box, message tag 1) and results reload from page 1 with the current
        // coordinates and sort. Returning false leaves the event unconsumed by this listener.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String keyword = searchEdit.getText().toString();
            searchKeyword = keyword;
            // Saved under the same code that loadMoreModules matches to pick this page's module.
            ConfigStore.getInstance().saveKeyword("waimai", keyword);
            clearSearchFocus();
            narrowSearchBar();
            titleBar.setMsgTagAlpha(1.0f);
            searchMask.setAlpha(0.0f);
            reloadBusinesses(latitude, longitude, filterParams.getSort());
        }
        return false;
    }

    private void onSpecialTagSelected(int id, int position, final SelectionParam selectionParam) {
        // A tap in the quick-tag grid is only mirrored into the filter panel's selection; no
        // reload starts here.
        paramSelectionView.setOutSpecialTagSelectStatus(selectionParam);
    }

    private void onTurnOnLocateClick() {
        // Locating starts only once the privacy notice has been shown; otherwise showPrivacy is
        // given locateAndLoad as its callback.
        if (AppInfoUtils.isPrivacyShown(context)) {
            locateAndLoad();
        } else {
            showPrivacy(() -> locateAndLoad());
        }
    }

    private void openAddressSelection() {
        // onActivityResult handles request code 9 and reads the pick using this activity's extra
        // keys.
        SelectTakeoutAddressActivity.start(this, null, null);
    }

    private void loadBusinessPage(String lat, String lng) {
        // Asks for whatever page businessLayout holds, so callers set or reset the page first. A
        // null filterParams falls back to sort 0 and empty tag and delivery strings; the result
        // goes to onBusinessLoaded or onLoadFailed.
        int currentPage = businessLayout.getCurrentPage();
        int sort = filterParams == null ? 0 : filterParams.getSort();
        String specialTagIds = filterParams == null ? "" : filterParams.getSpecialTagIds();
        String deliveryStyle = filterParams == null ? "" : filterParams.getDeliveryStyle();
        takeoutRepository.loadShopList(currentPage, lat, lng, sort, specialTagIds, deliveryStyle, searchKeyword, null, new ResultCallback<PageTakeOutBusinessResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                TakeoutSearchResultActivity.this.onLoadFailed();
            }

            @Override
            public void onSuccess(PageTakeOutBusinessResp pageTakeOutBusinessResp) {
                TakeoutSearchResultActivity.this.onBusinessLoaded(pageTakeOutBusinessResp);
            }

        });
    }

    private void narrowSearchBar() {
        // Result mode uses a 44dp end margin and edit mode 10dp (widenSearchBar); callers pair
        // these with message-tag alpha 1 and 0. The margin is changed in place, so it takes effect
        // on the next layout pass, which onBackClick forces with requestLayout.
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);

        ((ViewGroup.MarginLayoutParams) searchContainer.getLayoutParams()).setMarginEnd(DensityUtil.dpToPx(context, 44.0f));
    }

    private void widenSearchBar() {
        ((ViewGroup.MarginLayoutParams) searchContainer.getLayoutParams()).setMarginEnd(DensityUtil.dpToPx(context, 10.0f));
    }

    private void loadMoreModules() {
        // On success, each module is copied field by field into a FuncResp for the menu panel; the
        // one whose code is "waimai" becomes module, which supplies the share data in the menu's
        // onClose. If none matches, module keeps the value read from the intent.
        appDataRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // A failed fetch disables the title bar's more button, so the empty menu panel is
                // not opened.
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> list) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcs = new ArrayList<>();
                for (MoreModuleResp moreModuleResp : list) {
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(moreModuleResp.getName());
                    funcResp.setCode(moreModuleResp.getCode());
                    funcResp.setIconUrl(moreModuleResp.getIconUrl());
                    funcResp.setUrl(moreModuleResp.getUrl());
                    funcResp.setTitle(moreModuleResp.getTitle());
                    funcResp.setDescription(moreModuleResp.getDescription());
                    funcResp.setLogo(moreModuleResp.getLogo());
                    funcResp.setShowH5(moreModuleResp.isShowH5());
                    funcs.add(funcResp);
                    if (moreModuleResp.getCode().equals("waimai")) {
                        module = funcResp;
                    }
                }
                menuPanel.setFuncList(funcs);
            }

        });
    }

    private void reloadBusinesses(String lat, String lng, int sort) {
        // Always starts over: the no-more flag is cleared, the list is reset and emptied, and the
        // sort is stored in filterParams before fetching, so later load-more pages keep that sort.
        // filterParams must be non-null, which onCreate ensures.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (businessLayout != null) {
            businessLayout.reset();
            businessLayout.showEmpty();
        }
        filterParams.setSort(sort);
        loadBusinessPage(lat, lng);
    }

    private void initSystemUi() {
        // Called once from onCreate, after onPrepareLayout and before onPrepare.
        LanguageStorage.getSiteConfig(context);
    }

    private void locateAndLoad() {
        // Both branches end in the generated dispatcher; the confirm branch first attaches the
        // permission explanation hint created in onPrepareLayout.
        String[] perms = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        hasLocationPermission = PermissionUtils.hasSelfPermissions(context, perms);
        PermissionHintHelper.dispatchPermissionResult(this, perms, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(TakeoutSearchResultActivity.this, permissionHintView);
                TakeoutSearchResultActivityPermissionsDispatcher.requestLocationWithPermissionCheck(TakeoutSearchResultActivity.this);
            }

            @Override
            public void onCancel() {
                TakeoutSearchResultActivityPermissionsDispatcher.requestLocationWithPermissionCheck(TakeoutSearchResultActivity.this);
            }
        });
    }

    public static void open(final Activity activity, final String keyword) {
        // Does nothing for a null or destroyed activity. The keyword goes under the key onCreate
        // reads; no module extra is set here, so module stays null until loadMoreModules finds
        // one.
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, TakeoutSearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TakeoutSearchResultActivity.searchKeyword", keyword);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    private void checkSortBox(final CheckBox checkBox) {
        // Keeps the sort bar single-select: the previous box is unchecked first, then the new one
        // is checked and remembered.
        if (checkedSortBox != null) {
            checkedSortBox.setChecked(false);
        }
        checkBox.setChecked(true);
        checkedSortBox = checkBox;
    }

    private void loadSiteCity() {
        // Fallback coordinates come from the server's site city while the locate hint invites
        // turning location on. A failure or null response uses "0" for both before reloading page
        // 1.
        locatePermissionHint.setVisibility(View.VISIBLE);
        appDataRepository.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                latitude = "0";
                longitude = "0";
                reloadFirstPage();
            }

            @Override
            public void onSuccess(SiteCityResp siteCityResp) {
                if (siteCityResp == null) {
                    latitude = "0";
                } else {
                    latitude = siteCityResp.getLat();
                }
                if (siteCityResp == null) {
                    longitude = "0";
                } else {
                    longitude = siteCityResp.getLng();
                }
                reloadFirstPage();
            }

        });
    }

    private void focusSearchInput() {
        // Focusability must be restored before requestFocus, because an unfocusable view refuses
        // focus; this undoes clearSearchFocus and switches the bar to edit mode.
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        searchEdit.findFocus();
        KeyboardUtils.showKeyboard(searchEdit);
        widenSearchBar();
        titleBar.setMsgTagAlpha(0.0f);
    }

    void reloadFirstPage() {
        // Hides the no-more footer as well, then reloads with the current coordinates and the sort
        // already stored in filterParams.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (businessLayout != null) {
            businessLayout.reset();
            businessLayout.setNoMoreDataVisible(View.GONE);
        }
        reloadBusinesses(latitude, longitude, filterParams.getSort());
    }

    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void requestLocation() {
        // Runs through the dispatcher once both location permissions are granted. The map type
        // comes from the app config with a fixed default, and the result goes to LocationHandler:
        // message 1 after coordinates are read from LocationStorage, message 2 on failure or a
        // null city. Both repositories are recreated so takeout requests carry the located city
        // id.
        PermissionHintHelper.hideHint(permissionHintView);
        hasLocationPermission = true;
        locatePermissionHint.setVisibility(View.GONE);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        String mapType = "baidu";
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType())) {
            mapType = appConfig.getCurrentMapType();
        }
        new LocationHelper2(context).startLocatingVerified(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                appDataRepository = new AppDataRepository(context);
                takeoutRepository = new TakeoutRepository(context, null);
                // The result is posted to locationHandler rather than handled here, so it runs on
                // the looper captured in onCreate.
                Message m = Message.obtain(locationHandler, 2);
                locationHandler.sendMessage(m);
            }

            @Override
            public void onSuccess(SiteCity siteCity) {
                appDataRepository = new AppDataRepository(context);
                takeoutRepository = new TakeoutRepository(context, siteCity == null ? null : siteCity.getCityId());
                if (siteCity == null) {
                    Message m = Message.obtain(locationHandler, 2);
                    locationHandler.sendMessage(m);
                }
                else {
                    // Coordinates are read from LocationStorage, not from siteCity.
                    latitude = LocationStorage.getLatitudeText(context);
                    longitude = LocationStorage.getLongitudeText(context);
                    Message m = Message.obtain(locationHandler, 1, null);
                    locationHandler.sendMessage(m);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 9 carries an address pick. With a location, its coordinates replace the current
        // ones and page 1 reloads. Without one, the site city is fetched only if no coordinates
        // exist yet; otherwise the list stays as it is. A null intent counts as no location.
        if (9 == requestCode) {
            SiteCity siteCity = null;
            Location location = intent == null ? null : intent.getParcelableExtra("SelectTakeoutAddressActivity.selectLocation");
            if (intent != null) {
                siteCity = intent.getParcelableExtra("SelectTakeoutAddressActivity.selectCity");
            }
            if (location == null) {
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    appDataRepository.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
                        @Override
                        public void onFail(ApiError apiError) {
                            latitude = "0";
                            longitude = "0";
                            reloadFirstPage();
                        }

                        @Override
                        public void onSuccess(SiteCityResp siteCityResp) {
                            if (siteCityResp == null) {
                                latitude = "0";
                            } else {
                                latitude = siteCityResp.getLat();
                            }
                            if (siteCityResp == null) {
                                longitude = "0";
                            } else {
                                longitude = siteCityResp.getLng();
                            }
                            reloadFirstPage();
                        }

                    });
                }
            } else {
                locFailedHint.setVisibility(View.GONE);
                locationFailed = false;
                // Example: a pick at 31.2, 121.5 stores "31.2" and "121.5", the same
                // String.valueOf form onSelectTakeoutAddress compares against.
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                reloadFirstPage();
            }
            // Posted in both branches; this activity's own subscriber then returns early, on a
            // null location or on coordinates it has just set, so the pick does not cause a second
            // reload here.
            EventBus.getDefault().post(new EventOnSelectTakeoutAddress(siteCity, location));
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // The order is needed: repositories, handler, filterParams, tag lists and searchKeyword
        // must exist before onPrepareLayout and onPrepare use them. onPrepareLayout reads
        // searchKeyword to prefill the box, and onPrepare starts the loads. The EventBus
        // registration here is undone in onDestroy.
        super.onCreate(bundle);
        context = this;
        appDataRepository = new AppDataRepository(context);
        takeoutRepository = new TakeoutRepository(context, null);
        // Looper.myLooper() in onCreate is the main looper, so handler messages run on the UI
        // thread.
        locationHandler = new LocationHandler(Looper.myLooper(), this);
        filterParams = new TakeoutFilterParams();
        filterParams.setSort(0);
        permissionHint = getString(ResString.location_permission_hint);
        permissionSettingsHint = getString(ResString.location_permission_settings_hint);

        allSelectionParams.add(new SelectionParam("sdlj", "首单立减", false));
        allSelectionParams.add(new SelectionParam("mpsf", "免配送费", false));
        allSelectionParams.add(new SelectionParam("zkyh", "折扣优惠", false));
        allSelectionParams.add(new SelectionParam("zsd", "准时达", false));
        allSelectionParams.add(new SelectionParam("ppsj", "品牌商家", false));
        allSelectionParams.add(new SelectionParam("hdfk", "货到付款", false));
        allSelectionParams.add(new SelectionParam("lyqs", "0元起送", false));
        allSelectionParams.add(new SelectionParam("xdfq", "下单返券", false));
        // Entries 0, 1, 2 and 4 become the quick tags shown in the grid.
        defaultSelectionParams.addAll(Arrays.asList(allSelectionParams.get(0), allSelectionParams.get(1), allSelectionParams.get(2), allSelectionParams.get(4)));
        EventBus.getDefault().register(this);
        setContentView(LayoutRes2.activity_takeout_search_result);
        final Intent intent = getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        module = extras == null ? null : extras.getParcelable("TakeoutSearchResultActivity.module");
        // A missing extra yields an empty keyword, sent as such with every page request.
        searchKeyword = extras == null ? "" : extras.getString("TakeoutSearchResultActivity.searchKeyword", "");
        onPrepareLayout();
        initSystemUi();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An address picked on another takeout page applies here too; this page's own pick, which it
     * posts itself, is already in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTakeoutAddress(EventOnSelectTakeoutAddress event) {
        // Reloads only for a non-null location whose String.valueOf coordinates differ from the
        // current strings. Example: site-city coordinates "31.20" against an event value of 31.2
        // compare unequal, so the page reloads.
        Location location = event == null ? null : event.getLocation();
        if (location == null || (String.valueOf(location.getLatitude()).equals(latitude)
                && String.valueOf(location.getLongitude()).equals(longitude))) {
            return;
        }
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        reloadFirstPage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which calls the annotated permission
        // methods below.
        TakeoutSearchResultActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume, for example after a return from system settings; a grant only
        // hides the locate hint here and does not start locating.
        hasLocationPermission = PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        if (locatePermissionHint != null && hasLocationPermission) {
            locatePermissionHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPrepare() {
        // Called from onCreate after the layout is built. Once the privacy notice has been shown,
        // the permission flow runs; otherwise only the site city is loaded and no location is
        // requested.
        super.onPrepare();
        loadInitialData();
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestLocationPermission();
        } else {
            loadSiteCity();
        }
    }

    @Override
    protected void onPrepareLayout() {
        // The permission explanation hint is created first, so later calls to attach, hide or
        // delay it all act on this view.
        permissionHintView = PermissionHintHelper.showHint(this, getString(ResString.location_permission_title), getString(ResString.location_permission_content));
        titleBar = findViewTyped(IdRes.title_bar);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // Pushes the title bar below the status bar.
        marginLayoutParams.topMargin = getStatusBarHeight();
        titleBar.setTitle("");
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                // The first back press while editing leaves edit mode and clears the text but
                // keeps searchKeyword, so results still match the last submitted search; otherwise
                // back finishes the activity.
                if (searchMask.getAlpha() == 1.0f) {
                    searchMask.setAlpha(0.0f);
                    clearSearchFocus();
                    narrowSearchBar();
                    searchContainer.requestLayout();
                    titleBar.setMsgTagAlpha(1.0f);
                    searchEdit.setText("");
                } else {
                    onBackPressed();
                }
            }

            @Override
            public void onMoreCheckedChange(boolean checked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {
            }
        });
        searchMask = findViewTyped(IdRes.search_mask);
        searchContainer = findViewTyped(IdRes.layout_search);
        clearImage = findViewTyped(IdRes.iv_clear);
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view){
                onClearClick(view);
            }
        });
        searchEdit = findViewTyped(IdRes.et_search);
        // The box starts unfocused, so the keyboard does not open on entry and the first tap goes
        // to onSearchClick.
        clearSearchFocus();
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchEdit.setText(searchKeyword);
        }
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view){
                onSearchClick(view);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The clear icon's alpha tracks whether the field has text; onClearClick reads it
                // to ignore taps while the icon is invisible.
                float alpha = 0.0f;
                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    alpha = 1.0f;
                }
                clearImage.setAlpha(alpha);
            }
        });
        // The keyboard's action key submits the search through onSearchAction.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent){
                return onSearchAction(textView, actionId, keyEvent);
            }
        });
        // A full-size overlay added over the content and hidden until the title bar's more toggle
        // calls toggle.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, layoutParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                navigate(funcResp.getCode(), funcResp.getUrl());
            }

            @Override
            public void onClose() {
                // Share data comes from the module found by loadMoreModules or passed in the
                // intent; each field falls back to an empty string when there is none.
                ShareInfoModel infoModel = new ShareInfoModel(module == null ? "" : module.getName(), module == null ? "" : module.getDescription(), module == null ? "" : module.getUrl(), module == null ? "" : module.getIconUrl());
                ShareFuncConfig tempConfigModel = new ShareFuncConfig(module == null ? "" : module.getUrl());
                showShareDialog(infoModel, tempConfigModel);
            }

            @Override
            public void onReport() {
            }
        });
        loadingFooter = findViewTyped(IdRes.loading_footer);
        refreshLayout = findViewTyped(IdRes.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The loadMore flag set by onBusinessLoaded decides whether another page is
                // fetched or the no-more footer shows.
                if (businessLayout.isLoadMore()) {
                    businessLayout.setNoMoreDataVisible(View.GONE);
                    loadBusinessPage(latitude, longitude);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    businessLayout.setNoMoreDataVisible(View.VISIBLE);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh drops every filter and sort choice, returns to sort 0 and
                // reloads page 1. The refresh indicator is closed at once, not when the response
                // arrives.
                paramSelectionView.clickClearButton();
                sortCategoryView.collapse();
                sortCategoryView.clearSort();
                sortSelectionView.resetSortSelection();
                checkedSortBox = null;
                filterParams.setSort(0);
                reloadBusinesses(latitude, longitude, 0);
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }

        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(final RefreshHeader header, final boolean isDragging, final float percent, final int offset, final int headerHeight, final int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onFooterMoving(final RefreshFooter footer, final boolean isDragging, final float percent, final int offset, final int footerHeight, final int maxDragHeight) {
                // The footer's drag offset is passed to the scroll view's sticky offset.
                // scrollView is looked up after this registration, but the listener only reads it
                // once the footer moves.
                scrollView.setStickyOffset(offset);
            }
        });

        scrollView = findViewTyped(IdRes.scroll_view);
        businessLayout = findViewTyped(IdRes.business_layout);
        businessLayout.setOnClickTakeOutBusinessListener(this::openLoadPage);
        sortSelectionView = findViewTyped(IdRes.sort_selection_view);
        // Before any choice the bar's category checkbox counts as checked, so the first
        // checkSortBox call unchecks it.
        checkedSortBox = sortSelectionView.getSortCategoryCB();
        sortSelectionView.setOnClickSortSelectionBarListener(new TakeoutSortSelectionView.SortSelectionListener() {
            @Override
            public void onFirstOptionSelected(final CheckBox checkBox) {
                // The first option is sort 2; tapping it while active only closes an open category
                // panel.
                if (2 == filterParams.getSort()) {
                    if (sortCategoryView.getVisibility() == View.VISIBLE) {
                        sortSelectionView.resetCategoryStyle();
                        sortCategoryView.collapse();
                        return;
                    }
                    return;
                }
                // checkSortBox checks the box whatever the toggle left. The filter panel is
                // restored and hidden and the category panel closed before reloading with sort 2.
                checkBox.setChecked(!checkBox.isChecked());
                checkSortBox(checkBox);
                sortSelectionView.resetCategoryStyle();
                sortCategoryView.collapse();
                paramSelectionView.restoreSelection();
                paramSelectionView.hidePanel();
                reloadBusinesses(latitude, longitude, 2);
            }

            @Override
            public void onSecondOptionSelected(final CheckBox checkBox) {
                // The second option is sort 1 and needs location permission; without it the hint
                // plays an attention animation and the sort is unchanged.
                if (1 == filterParams.getSort()) {
                    if (sortCategoryView.getVisibility() == View.VISIBLE) {
                        sortSelectionView.resetCategoryStyle();
                        sortCategoryView.collapse();
                        return;
                    }
                    return;
                }
                if (!hasLocationPermission) {
                    locatePermissionHint.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.hint_attention));
                    return;
                }
                checkBox.setChecked(!checkBox.isChecked());
                checkSortBox(checkBox);
                sortSelectionView.resetCategoryStyle();
                sortCategoryView.collapse();
                paramSelectionView.restoreSelection();
                paramSelectionView.hidePanel();
                reloadBusinesses(latitude, longitude, 1);
            }

            @Override
            public void onCategorySelected(final CheckBox checkBox) {
                // Toggles the category panel. Tapping while it is open closes it, resetting the
                // category style only when sort 1 or 2 is active, because then the category label
                // is not the current choice.
                final int sort = filterParams.getSort();
                if (sortCategoryView.getVisibility() == View.VISIBLE) {
                    if (1 == sort || 2 == sort) {
                        sortSelectionView.resetCategoryStyle();
                    }
                    sortCategoryView.collapse();
                    return;
                }
                // Remembered so onSortChanged can mark this box checked once a category is picked.
                categoryCheckBox = checkBox;
                paramSelectionView.restoreSelection();
                paramSelectionView.hidePanel();
                if (1 == sort || 2 == sort) {
                    sortCategoryView.clearSort();
                }
                sortCategoryView.expand();
            }

            @Override
            public void onThirdOptionSelected(final CheckBox checkBox) {
                // Toggles the filter panel, first closing the category panel; closing the filter
                // panel also calls restoreSelection.
                final int sort = filterParams.getSort();
                if (1 == sort || 2 == sort) {
                    sortSelectionView.resetCategoryStyle();
                }
                sortCategoryView.collapse();
                if (paramSelectionView.getVisibility() == View.VISIBLE) {
                    paramSelectionView.restoreSelection();
                    paramSelectionView.hidePanel();
                    return;
                }
                paramSelectionView.showPanel();
            }

        });
        sortCategoryView = new TakeOutSortCategoryExpandView(context);
        sortCategoryView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both overlays start below the status bar plus a fixed 85dp and fill the rest of the
        // screen.
        layoutParams2.topMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 85.0f);
        addContentView(sortCategoryView, layoutParams2);
        sortCategoryView.setOnClickSortCategoryListener(new TakeOutSortCategoryExpandView.OnClickSortCategoryListener() {
            @Override
            public void onSortChanged(int sort, String sortName) {
                // Picking a category marks the category box and updates its label; picking the
                // sort that is already active closes the panel without reloading.
                if (categoryCheckBox != null) {
                    checkSortBox(categoryCheckBox);
                }
                sortSelectionView.setCategoryText(sortName);
                sortCategoryView.collapse();
                if (filterParams.getSort() == sort) {
                    return;
                }
                reloadBusinesses(latitude, longitude, sort);
            }

            @Override
            public void onDismiss() {
                // Dismissing the panel resets the category style only when sort 1 or 2 is active.
                int sort = filterParams.getSort();
                if (1 == sort || 2 == sort) {
                    sortSelectionView.resetCategoryStyle();
                }
                sortCategoryView.collapse();
            }

        });
        paramSelectionView = new TakeoutParamSelectionExpandView(context);
        paramSelectionView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams3.topMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 85.0f);
        addContentView(paramSelectionView, layoutParams3);
        paramSelectionView.setOnConfigParamListener(new TakeoutParamSelectionExpandView.ConfigParamListener() {
            @Override
            public void onSortParamsChanged(final List<SelectionParam> list) {
                // Syncs the quick grid by position: entry i of the panel's list sets adapter item
                // i. Nothing happens before the adapter is created later in onPrepareLayout.
                if (specialTagsAdapter == null) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    SelectionParam selectionParam = list.get(i);
                    if (selectionParam != null) {
                        specialTagsAdapter.setItemSelected(i, selectionParam.isSelected());
                    }
                }
            }

            @Override
            public void onFilterParamsChanged(final TakeoutFilterParams takeoutFilterParams, final int count) {
                // Only the tag and delivery lists are copied, so the current sort survives; a
                // count above 0 marks the sort bar's filter status.
                filterParams.setSpecialTagList(takeoutFilterParams.getSpecialTagList());
                filterParams.setDeliveryStyleList(takeoutFilterParams.getDeliveryStyleList());
                sortSelectionView.setSelectionStatus(count > 0);
                paramSelectionView.hidePanel();
                reloadBusinesses(latitude, longitude, filterParams.getSort());
            }

            @Override
            public void onFilterReset() {
                // Null lists clear both filters before reloading with the current sort.
                filterParams.setSpecialTagList(null);
                filterParams.setDeliveryStyleList(null);
                sortSelectionView.setSelectionStatus(false);
                paramSelectionView.hidePanel();
                reloadBusinesses(latitude, longitude, filterParams.getSort());
            }

        });
        specialTagsRecycler = findViewTyped(IdRes.rv_special_tags);
        // Four columns fit the four quick tags on one row; the divider paints use widths 6 and 3
        // from the same color resource.
        specialTagsRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        FlexibleDividerDecoration.Builder<VerticalDividerItemDecoration.Builder> builder = new VerticalDividerItemDecoration.Builder(context);
        int dividerColor = ColorRes2.special_tag_divider;
        VerticalDividerItemDecoration decoration = builder.paint(PaintFactory.createStrokePaintFromRes(context, dividerColor, 6.0f)).edgePaint(PaintFactory.createStrokePaintFromRes(context, dividerColor, 3.0f)).showLastDivider(true).build();
        specialTagsRecycler.addItemDecoration(decoration);
        specialTagsAdapter = new TakeoutSpecialTagsAdapter(context);
        specialTagsRecycler.setAdapter(specialTagsAdapter);
        specialTagsAdapter.setOnItemClickListener((id, position, selectionParam) -> onSpecialTagSelected(id, position, selectionParam));
        // The grid shows only the four default tags.
        specialTagsAdapter.replaceParams(defaultSelectionParams);
        locatePermissionHint = findViewTyped(IdRes.locate_permission_hint);
        locatePermissionHint.setTriangleVisible(false);
        // Tapping the locate hint goes through onTurnOnLocateClick, which checks the privacy
        // notice first.
        locatePermissionHint.setOnClickTurnOnLocateListener(() -> onTurnOnLocateClick());
        locFailedHint = findViewTyped(IdRes.loc_failed_hint);
        locFailedHint.setTriangleVisible(false);
        locFailedHint.setGoSelectVisible(true);
        // After a failed locate, the hint's select button opens the address picker, whose result
        // returns to onActivityResult.
        locFailedHint.setOnClickGoSelectLocListener(() -> openAddressSelection());
    }

    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationDenied() {
        // Denial keeps whatever coordinates the site city gave; the locate hint stays visible so
        // the user can try again.
        PermissionHintHelper.hideHint(permissionHintView);
        hasLocationPermission = false;
        locatePermissionHint.setVisibility(View.VISIBLE);
    }

    @OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationNeverAskAgain() {
        // After a permanent denial, the delayed hint shows the settings text; onResume later
        // notices a grant made there.
        PermissionHintHelper.showHintDelayed(this, permissionSettingsHint, permissionHintView);
        hasLocationPermission = false;
        locatePermissionHint.setVisibility(View.VISIBLE);
    }

    // Message 1: location succeeded, load the first page; message 2: location failed, fall back to the site city.
    static class LocationHandler extends WeakHandler<TakeoutSearchResultActivity> {

        LocationHandler(final Looper looper, final TakeoutSearchResultActivity activity) {
            // Hands the looper and activity to WeakHandler, which passes the activity to
            // handleMessage.
            super(looper, activity);
        }

        @Override
        protected void handleMessage(final TakeoutSearchResultActivity activity, final Message message) {
            int what = message.what;
            // Message 1 sets the page to 1 and fetches directly; onBusinessLoaded sees page 1 and
            // replaces the whole list, so no reset is needed first.
            if (what == 1) {
                activity.locationFailed = false;
                activity.locFailedHint.setVisibility(View.GONE);
                if (activity.refreshLayout != null) {
                    activity.refreshLayout.setNoMoreData(false);
                }
                if (activity.businessLayout != null) {
                    activity.businessLayout.setCurrentPage(1);
                }
                activity.loadBusinessPage(activity.latitude, activity.longitude);
            } else if (what == 2) {
                activity.locationFailed = true;
                activity.locFailedHint.setVisibility(View.VISIBLE);
                activity.appDataRepository.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
                    @Override
                    public void onFail(ApiError apiError) {
                        activity.latitude = "0";
                        activity.longitude = "0";
                        activity.reloadFirstPage();
                    }

                    @Override
                    public void onSuccess(SiteCityResp siteCityResp) {
                        if (siteCityResp == null) {
                            activity.latitude = "0";
                        } else {
                            activity.latitude = siteCityResp.getLat();
                        }
                        if (siteCityResp == null) {
                            activity.longitude = "0";
                        } else {
                            activity.longitude = siteCityResp.getLng();
                        }
                        activity.reloadFirstPage();
                    }

                });
            }
        }
    }
}
