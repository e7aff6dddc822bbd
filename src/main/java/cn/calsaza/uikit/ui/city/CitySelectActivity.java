/*
 * Shows a city picker: it loads site cities from SiteCityApi, fills a hot or nearby city tag area,
 * builds sticky letter-headed city grids inside a ConsecutiveScrollerLayout that an alphabet bar
 * can jump through, and filters the loaded list as the user types in the search box. A separate
 * flow finds the user's own city, either through a server default-city call or through the
 * location permission and LocationHelper2, and falls back to the list's default city. Picks from
 * the grids, the search results, the hot city tag events, the location text and the lower-city
 * view all go through selectCity. selectCity either opens the lower-city view or finishes with the
 * city, saving it to cookies and storage unless the params ask for a separate selection. A static
 * launching flag and a static handler link the static launch helpers and the indicator timer to
 * the live instance.
 */
package cn.calsaza.uikit.ui.city;

import api.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handler.WeakHandler;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.common.event.EventOnSelectHotCity;
import cn.calsaza.uikit.model.AlphaCity;
import cn.calsaza.uikit.model.CitySelectParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.adapter.CitySearchResultAdapter;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.ChooseLowerCityExpandView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.GroupCityAlphaView;
import cn.calsaza.uikit.ui.widget.GroupCityView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.HotCityTag;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.gson.Gson;

import app.data.remote.SiteCityApi;

import java.util.ArrayList;
import java.util.List;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.common.AppRouteHelper;
import app.common.LocationHelper2;
import app.common.PermissionHintHelper;

import app.keyboard.KeyboardUtils;

import app.callback.ConfirmCallback;

import app.util.DensityUtil;
import app.util.AppInfoUtils;
import app.util.CookieRealmHelper;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.SiteCityUtils;
import app.util.WebCookieManager;

import app.callback.ResultCallback;

@RuntimePermissions
public class CitySelectActivity extends BaseActivity {

    /**
     * Bundle key under which launch and launchFromFragment store the CitySelectParams and
     * resolveParams reads them back.
     */
    private static final String CITY_SELECT_PARAMS_KEY = "CitySelectActivity.citySelectParams";
    /**
     * Request code passed to startActivityForResult by both launch paths; onBackClick replies to
     * it with RESULT_CANCELED.
     */
    private static final int REQUEST_CODE_CITY_SELECT = 993;
    /**
     * The only message CitySelectHandler acts on; it is sent by hideIndicatorTask one second after
     * the last alphabet bar touch.
     */
    private static final int MSG_HIDE_INDICATOR = 101;
    /**
     * Upper bound on nearby city tags; loadAroundCities cuts longer server lists to their first 18
     * entries.
     */
    private static final int HOT_CITY_MAX_COUNT = 18;

    private final String tag = CitySelectActivity.class.getSimpleName();

    private Context context;
    private ConsecutiveScrollerLayout scrollerLayout;

    private TextView titleView;
    private TextView currentLocText;
    private EditText searchEdit;
    private ImageView clearButton;

    private TextView locationText;
    private TextView locRetryText;

    private TextView indicatorView;
    private TextView hotCityTitle;
    private MultiLineFlowLayout hotCityLayout;
    /**
     * Sticky letter headers keyed by alphabet bar position, filled by addAlphaGroups starting at
     * key 1, so a bar position of 0 never finds a group here.
     */
    private SparseArray<GroupCityAlphaView> groupViews = new SparseArray<>();

    private CityAlphaBar alphaBar;

    private RecyclerView searchResultList;
    private ViewGroup emptyContainer;
    private CitySearchResultAdapter searchResultAdapter;

    private PermissionRequestHintView locationPermissionHintView;
    private String permissionDeniedHint;

    private SiteCityApi cityService;
    /**
     * Full city list used by searchCities as the filter source; it stays empty until a
     * getCitiesByParent call succeeds, so earlier searches find nothing.
     */
    private final List<SiteCityResp> allCities = new ArrayList<>();
    private final List<SiteCityResp> searchResults = new ArrayList<>();
    /**
     * Index entries shown on the alphabet bar, replaced as a whole by setLetters on every
     * successful list load.
     */
    private final List<String> letters = new ArrayList<>();

    private String locatingText;
    /**
     * Marker for the index entry that scrolls to the current-location section rather than to a
     * letter group.
     */
    private String hotSymbol;

    /**
     * Static so the static hideIndicatorTask can reach it; onCreate replaces it and onDestroy
     * clears it, so a task running after destroy sends nothing.
     */
    private static CitySelectHandler handler;
    /**
     * Shared delayed task that hides the letter indicator through the handler's message queue, not
     * by touching views directly.
     */
    private static final Runnable hideIndicatorTask = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_HIDE_INDICATOR);
            }
        }
    };

    /**
     * Tracks whether the search box is currently focusable, so clearSearchFocus does its work only
     * once per focus and repeated scroll events do not keep hiding the keyboard.
     */
    private boolean focusable = true;
    /**
     * Guards showIndicator and hideIndicator so each only changes visibility on a real state
     * change.
     */
    private boolean indicatorShown = false;
    private CitySelectParams params;

    private ChooseLowerCityExpandView lowerCityView;
    /**
     * Static guard that makes the launch helpers ignore further calls while a picker is open;
     * onDestroy resets it.
     */
    private static boolean launching;

    /**
     * City used when the location text is tapped; set by loadLocatedCity, fallbackToDefaultCity or
     * locateCity, and set to null after a failed locate.
     */
    private SiteCityResp currentCity = new SiteCityResp();

    /**
     * First city flagged as default in the last loaded list; fallbackToDefaultCity can only use it
     * once that list has arrived.
     */
    private SiteCityResp defaultCity = null;

    private String noModuleTitle;

    private boolean showAroundCity = false;
    private boolean locateEnabled = false;
    private String nearbyTitle;

    private final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Launches the picker from an Activity with the module set to "native", which onPrepare treats
     * the same as no module when loading cities.
     */
    public static void open(Activity activity, boolean separateSelection) {
        launch(activity, new CitySelectParams(separateSelection, "native"));
    }

    /**
     * Does nothing for a finishing or destroyed activity, for a single-site-city app unless a
     * separate selection is asked for, or while another picker is already launching.
     */
    public static void launch(Activity activity, @NonNull CitySelectParams params) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (SiteCityUtils.isSingleSiteCity(activity) && !params.isSeparateCitySelect()) return;
        if (launching) return;

        Intent intent = new Intent(activity, CitySelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CITY_SELECT_PARAMS_KEY, params);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, REQUEST_CODE_CITY_SELECT);
        // Set after the start call so that a second tap before onDestroy cannot open a duplicate
        // picker.
        launching = true;
    }

    /**
     * Same guards and intent as launch, but the result goes back to the fragment; a detached
     * fragment is ignored.
     */
    public static void launchFromFragment(Fragment fragment, @NonNull CitySelectParams params) {
        if (fragment == null || fragment.isDetached()) return;
        if (SiteCityUtils.isSingleSiteCity(fragment.getActivity()) && !params.isSeparateCitySelect()) return;
        if (launching) return;

        Intent intent = new Intent(fragment.getActivity(), CitySelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CITY_SELECT_PARAMS_KEY, params);
        intent.putExtras(bundle);

        fragment.startActivityForResult(intent, REQUEST_CODE_CITY_SELECT);
        launching = true;
    }

    /**
     * Fragment version of open, passing "native" as the module.
     */
    public static void launchFromFragment(Fragment fragment, boolean separateSelection) {
        launchFromFragment(fragment, new CitySelectParams(separateSelection, "native"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the handler and cityService must exist before onPrepare starts
        // requests, and the params and module config must be read before onPrepareLayout and
        // onPrepare read locateEnabled, showAroundCity and params.
        super.onCreate(savedInstanceState);
        context = this;
        EventBus.getDefault().register(this);
        setContentView(LayoutIds.activity_city_select);

        handler = new CitySelectHandler(Looper.getMainLooper(), this);
        cityService = new SiteCityApi(context);

        loadStringResources();
        resolveParams();
        resolveModuleConfig();

        // Keeps the soft keyboard closed on entry; the search box also starts unfocusable through
        // clearSearchFocus in onPrepareLayout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        onPrepareLayout();
        // Runs after onPrepareLayout because it writes into the views found there, and it may
        // replace locatingText loaded by loadStringResources.
        applyTextConfig();
        onPrepare();
    }

    private void loadStringResources() {
        locatingText = getString(StringRes2.in_locating);
        hotSymbol = "#";
        permissionDeniedHint = getString(StringRes2.location_permission_denied_hint);
        noModuleTitle = getString(StringRes2.hot_city_title);
        nearbyTitle = getString(StringRes2.nearby_city_title);
    }

    private void resolveParams() {
        // Params may be null when the intent has no extras; every later reader of params checks
        // for null.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        params = (bundle != null) ? bundle.getParcelable(CITY_SELECT_PARAMS_KEY) : null;
    }

    private void resolveModuleConfig() {
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // Both flags default to false when no app config is available, which hides the location
        // row and uses the plain hot-city flow.
        showAroundCity = config != null && config.isShowAroundCity();
        locateEnabled = config != null && config.isOpenSiteCityLocate();
    }

    @Override
    protected void onDestroy() {
        // Removing all queued callbacks and clearing the static handler stops a pending indicator
        // hide from reaching this destroyed instance; resetting launching lets the next launch
        // through.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        launching = false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Location work only starts when the module config enables it and the privacy prompt has
        // already been shown; otherwise the location text stays disabled.
        if (locateEnabled && AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            if (PermissionUtils.hasSelfPermissions(getApplicationContext(), locationPermissions)) {
                LocationPermissionHelper.requestLocationPermission(this);
            } else {
                loadLocatedCity();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to LocationPermissionHelper, which routes it to the annotated
        // locateCity, onLocationDenied or onLocationNeverAskAgain methods.
        LocationPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onPrepare() {
        // The module is sent to getCitiesByParent as an empty string when the params are missing,
        // empty or "native"; any other value is passed through unchanged.
        String module = "";
        String raw = params == null ? "" : params.getModule();
        if (!TextUtils.isEmpty(raw) && !raw.equals("native")) {
            module = raw;
        }

        // Nearby mode keeps the tag area hidden until loadAroundCities gets a non-empty list,
        // fills the search source through loadAllCities, and builds the index and groups from
        // loadHotCities; the plain mode does all of that from one list request.
        if (showAroundCity) {
            hotCityTitle.setText(nearbyTitle);
            hotCityTitle.setVisibility(View.GONE);
            hotCityLayout.setVisibility(View.GONE);
            loadAllCities(module);
            loadHotCities();
        } else {
            hotCityTitle.setText(noModuleTitle);
            loadCitiesAndShow(module);
        }
    }

    @Override
    protected void onPrepareLayout() {
        // The permission hint view is created up front so the permission callbacks can later
        // attach, hide or delay-show it.
        locationPermissionHintView = PermissionHintHelper.showHint(this,
                getString(StringRes2.location_permission_hint_title),
                getString(StringRes2.location_permission_hint_content));

        ViewGroup root = findViewTyped(ViewIds.layout_root);
        // Top padding equal to the status bar height keeps the content below it.
        root.setPadding(0, getStatusBarHeight(), 0, 0);
        // When the keyboard listener reports true, the search box loses focus and the keyboard is
        // hidden.
        setKeyboardListener(root, this::onEditFocusChange);

        findViewTyped(ViewIds.iv_back).setOnClickListener(this::onBackClick);

        titleView = findViewTyped(ViewIds.tv_title);
        scrollerLayout = findViewTyped(ViewIds.scroller_layout);

        currentLocText = findViewTyped(ViewIds.tv_current_loc);
        searchEdit = findViewTyped(ViewIds.et_search);
        // Starts with focusable true, so this first call really makes the search box unfocusable;
        // a tap then goes through onSearchEditClick to regain focus.
        clearSearchFocus();
        searchEdit.setOnClickListener(this::onSearchEditClick);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is faded to invisible when the text is empty; the button is
                // looked up later in this method, which runs before any text can change.
                clearButton.setAlpha(TextUtils.isEmpty(searchEdit.getText()) ? 0 : 1);
                // Every edit re-runs the search, and an empty keyword switches back to the
                // empty-state container.
                searchCities(s.toString());
            }
        });

        clearButton = findViewTyped(ViewIds.iv_clear);
        clearButton.setOnClickListener(this::onClearClick);
        findViewTyped(ViewIds.iv_search).setOnClickListener(this::onSearchClick);

        // Both the location row and its label are hidden when locating is turned off in the app
        // config.
        findViewTyped(ViewIds.layout_location).setVisibility(locateEnabled ? View.VISIBLE : View.GONE);
        currentLocText.setVisibility(locateEnabled ? View.VISIBLE : View.GONE);

        locationText = findViewTyped(ViewIds.tv_location_city);
        // Disabled until a city has been resolved, so taps cannot select the placeholder
        // currentCity.
        locationText.setEnabled(false);
        locationText.setOnClickListener(this::onLocationClick);

        locRetryText = findViewTyped(ViewIds.tv_loc_retry);
        locRetryText.setOnClickListener(this::onRetryLocationClick);

        // The same view as scrollerLayout, looked up again as ConsecutiveScrollView to reach its
        // scroll and touch listeners.
        ConsecutiveScrollView scrollView = findViewTyped(ViewIds.scroller_layout);
        scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);
        scrollView.setOnTouchListener(this::onScrollTouch);

        emptyContainer = findViewTyped(ViewIds.layout_content);
        indicatorView = findViewTyped(ViewIds.tv_alpha_indicator);
        hotCityTitle = findViewTyped(ViewIds.tv_hot_city_title);
        hotCityLayout = findViewTyped(ViewIds.flow_hot_city);

        alphaBar = findViewTyped(ViewIds.city_alpha_bar);
        alphaBar.setCityAlphaBarTouchListener(this::onLetterSelected);

        searchResultList = findViewTyped(ViewIds.rv_search_result);
        searchResultList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableRes2.city_list_divider)
                .build();
        searchResultList.addItemDecoration(divider);

        searchResultAdapter = new CitySearchResultAdapter(context);
        searchResultAdapter.setOnResultClickListener(this::onSearchItemClick);
        searchResultList.setAdapter(searchResultAdapter);

        // The lower-city overlay is added over the whole content; its selections feed back into
        // selectCity, which may open it again for a city that has lower cities in nearby mode.
        lowerCityView = new ChooseLowerCityExpandView(context);
        lowerCityView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(lowerCityView, lp);
        lowerCityView.setPossessActivity(this);
        lowerCityView.setOnSelectLowerCityListener(this::selectCity);
    }

    private void onBackClick(View v) {
        // Reports a cancel to the caller before finishing; the keyboard is hidden afterwards in
        // case the search box was focused.
        setResult(RESULT_CANCELED);
        finish();
        if (searchEdit != null) {
            KeyboardUtils.hideViewKeyboard(searchEdit);
        }
    }

    private void onEditFocusChange(boolean visible) {
        if (visible) {
            clearSearchFocus();
        }
    }

    private void onSearchEditClick(View v) {
        focusSearchEdit();
    }

    private void onClearClick(View v) {
        // Fast repeated taps are ignored; clearing the text fires afterTextChanged, which fades
        // the button and shows the empty state before focus returns to the search box.
        if (CommonUtil.isFastDoubleClick(clearButton)) return;
        if (searchEdit.getEditableText() == null) {
            searchEdit.setText("");
        } else {
            searchEdit.getEditableText().clear();
        }
        focusSearchEdit();
    }

    private void onSearchClick(View v) {
        String keyword = searchEdit.getText().toString();
        searchCities(keyword);
    }

    private void onLocationClick(View v) {
        selectCity(currentCity);
    }

    private void onRetryLocationClick(View v) {
        if (!AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            showPrivacy(this::requestLocationPermission);
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Any vertical scroll drops search focus and hides the keyboard.
     */
    private void onScrollChanged(View v, int l, int t, int oldt) {
        clearSearchFocus();
    }

    /**
     * Returns false so the scroll view still handles the touch after the indicator is hidden.
     */
    private boolean onScrollTouch(View v, MotionEvent event) {
        if (indicatorShown) {
            hideIndicator();
        }
        return false;
    }

    private void onLetterSelected(int pos, String letter) {
        // Dropping every pending callback cancels the previous hide timer, so rapid letter taps
        // keep the indicator visible until one second after the last one.
        handler.removeCallbacksAndMessages(null);
        showIndicator(letter);

        // Example: the hot marker "#" scrolls to the current-location label; a letter at bar
        // position 3 scrolls to the header stored by addAlphaGroups for its third group (index 2,
        // key 3).
        if (hotSymbol.equals(letter)) {
            scrollerLayout.scrollToChild(currentLocText);
        } else {
            GroupCityAlphaView groupView = groupViews.get(pos);
            if (groupView != null) {
                scrollerLayout.scrollToChild(groupView);
            }
        }
        handler.postDelayed(hideIndicatorTask, 1000);
    }

    private void onSearchItemClick(int type, int position, SiteCityResp city) {
        selectCity(city);
    }

    private void showIndicator(String letter) {
        // When already visible only the letter text changes.
        if (indicatorShown) {
            indicatorView.setText(letter);
            return;
        }
        indicatorShown = true;
        indicatorView.setVisibility(View.VISIBLE);
        indicatorView.setText(letter);
    }

    private void hideIndicator() {
        if (!indicatorShown) return;
        indicatorShown = false;
        if (indicatorView != null) {
            indicatorView.setVisibility(View.GONE);
            // Also drops any queued hide message, since the indicator is already hidden.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void focusSearchEdit() {
        // Always marks the box focusable again so the next clearSearchFocus call takes effect.
        focusable = true;
        if (searchEdit != null) {
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            KeyboardUtils.showKeyboard(searchEdit);
        }
    }

    private void clearSearchFocus() {
        if (!focusable) return;
        focusable = false;
        if (searchEdit != null) {
            searchEdit.clearFocus();
            searchEdit.setFocusable(false);
            searchEdit.setFocusableInTouchMode(false);
            KeyboardUtils.hideViewKeyboard(searchEdit);
        }
    }

    private void showEmptyState() {
        searchResultList.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    private void showSearchResults() {
        emptyContainer.setVisibility(View.GONE);
        searchResultList.setVisibility(View.VISIBLE);
    }

    private void loadHotCities() {
        // The city list is fetched with getAllCities rather than by module; on success it records
        // the default city and builds the index and the grouped views, and a failure leaves the
        // screen without groups.
        cityService.getAllCities(new ResultCallback<List<SiteCityResp>, ApiError>() {
            @Override
            public void onSuccess(List<SiteCityResp> cities) {
                // Only the first city flagged as default is kept.
                for (SiteCityResp city : cities) {
                    if (city != null && city.isDefault()) {
                        defaultCity = city;
                        break;
                    }
                }
                CitySelectActivity.this.setLetters(CityListUtil.buildIndexLetters(cities, hotSymbol));
                CitySelectActivity.this.addAlphaGroups(cities);
            }

            @Override
            public void onFail(ApiError error) { }
        });
    }

    private void loadLocatedCity() {
        cityService.getDefaultCity(new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onSuccess(SiteCityResp city) {
                // A null server answer is handled like a failure and falls back to the list's
                // default city.
                if (city == null) {
                    fallbackToDefaultCity();
                    return;
                }
                currentCity = city;
                locationText.setText(city.getChineseName());
                locationText.setEnabled(true);
                if (showAroundCity) {
                    // Nearby cities are requested with the resolved city's own coordinates and id.
                    loadAroundCities(city.getLat(), city.getLng(), city.getCityId());
                }
            }

            @Override
            public void onFail(ApiError error) {
                fallbackToDefaultCity();
            }
        });
    }

    private void loadAllCities(String module) {
        cityService.getCitiesByParent(module, new ResultCallback<List<SiteCityResp>, ApiError>() {
            @Override
            public void onSuccess(List<SiteCityResp> cities) {
                // Only refreshes the search source; the index and groups in this mode come from
                // loadHotCities.
                CitySelectActivity.this.allCities.clear();
                CitySelectActivity.this.allCities.addAll(cities);
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ",  get all siteCity failed, errCode:" + error.getErrCode()
                        + "  errMsg:" + error.getErrMsg());
            }
        });
    }

    private void loadCitiesAndShow(String module) {
        cityService.getCitiesByParent(module, new ResultCallback<List<SiteCityResp>, ApiError>() {
            @Override
            public void onSuccess(List<SiteCityResp> cities) {
                // Same default-city scan as loadHotCities, after which one response fills the
                // search source, the hot tags, the index letters and the grouped grids.
                for (SiteCityResp city : cities) {
                    if (city != null && city.isDefault()) {
                        defaultCity = city;
                        break;
                    }
                }
                allCities.clear();
                allCities.addAll(cities);
                // Hot tags here come from CityListUtil.getHotCities on the full list, while nearby
                // mode takes them from loadAroundCities.
                showHotCities(CityListUtil.getHotCities(cities));
                CitySelectActivity.this.setLetters(CityListUtil.buildIndexLetters(cities, hotSymbol));
                CitySelectActivity.this.addAlphaGroups(cities);
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ",  get all siteCity failed, errCode:" + error.getErrCode()
                        + "  errMsg:" + error.getErrMsg());
            }
        });
    }

    private void loadAroundCities(String lat, String lng, String currentCityId) {
        cityService.getCitiesByCodes(lat, lng, currentCityId, new ResultCallback<List<SiteCityResp>, ApiError>() {
            @Override
            public void onSuccess(List<SiteCityResp> cities) {
                // An empty or null answer leaves the title and tag area hidden, as onPrepare set
                // them.
                if (cities == null || cities.isEmpty()) return;
                hotCityTitle.setVisibility(View.VISIBLE);
                hotCityLayout.setVisibility(View.VISIBLE);
                // Example: 25 nearby cities give a sublist view of the first 18, and 10 are passed
                // through unchanged.
                List<SiteCityResp> limited = cities.size() > HOT_CITY_MAX_COUNT
                        ? cities.subList(0, HOT_CITY_MAX_COUNT)
                        : cities;
                showHotCities(limited);
            }

            @Override
            public void onFail(ApiError error) { }
        });
    }

    /**
     * Copies into the field list before handing it to the alpha bar, so the bar sees the field
     * list rather than the caller's list.
     */
    private void setLetters(List<String> indexLetters) {
        letters.clear();
        letters.addAll(indexLetters);
        alphaBar.setAlphabets(letters);
    }

    private void addAlphaGroups(List<SiteCityResp> cities) {
        // An empty grouping adds no views and leaves groupViews unchanged.
        List<AlphaCity> groups = CityListUtil.groupCitiesByInitial(cities, null);
        if (groups.isEmpty()) return;

        // Each group adds three children in order: a sticky letter header, the city grid and a 15
        // dp spacer, appended after the children already in the scroller.
        for (int i = 0; i < groups.size(); i++) {
            AlphaCity group = groups.get(i);

            GroupCityAlphaView alphaView = new GroupCityAlphaView(context);
            alphaView.setAlpha(group.getAlpha());
            ConsecutiveScrollerLayout.LayoutParams alphaLp = new ConsecutiveScrollerLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sticky headers stay pinned at the top while their group scrolls under them.
            alphaLp.isSticky = true;
            alphaView.setLayoutParams(alphaLp);
            scrollerLayout.addView(alphaView, alphaLp);

            // Stored at i + 1 to match alphabet bar positions starting at 1; position 0 has no
            // group here.
            groupViews.put(i + 1, alphaView);

            GroupCityView cityGrid = new GroupCityView(context);
            cityGrid.setGroupCityList(group.getAlphaCityList());
            // Taps in a grid go straight into selectCity.
            cityGrid.setOnClickCityListener(this::selectCity);
            ConsecutiveScrollerLayout.LayoutParams gridLp = new ConsecutiveScrollerLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            scrollerLayout.addView(cityGrid, gridLp);

            Space space = new Space(context);
            ConsecutiveScrollerLayout.LayoutParams spaceLp = new ConsecutiveScrollerLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(context, 15));
            scrollerLayout.addView(space, spaceLp);
        }
    }

    private void searchCities(String keyword) {
        // An empty keyword shows the empty-state container and leaves the last results in the
        // adapter.
        if (TextUtils.isEmpty(keyword)) {
            showEmptyState();
            return;
        }
        searchResults.clear();
        // Filters the in-memory allCities, so results depend on whichever list load finished last.
        searchResults.addAll(CityListUtil.filterCities(allCities, keyword));
        searchResultAdapter.setResults(searchResults);
        showSearchResults();
    }

    private void fallbackToDefaultCity() {
        // With no default city known yet the location text shows the failure string and stays
        // disabled.
        if (defaultCity == null) {
            locationText.setText(getString(StringRes2.locate_city_failed));
            locationText.setEnabled(false);
            return;
        }
        currentCity = defaultCity;
        locationText.setText(defaultCity.getChineseName());
        locationText.setEnabled(true);
        // In nearby mode the default city also drives the nearby tag request.
        if (showAroundCity) {
            loadAroundCities(defaultCity.getLat(), defaultCity.getLng(), defaultCity.getCityId());
        }
    }

    private void requestLocationPermission() {
        // Both confirm and cancel go on to the system request; only confirm first attaches the
        // hint view that explains the permission.
        PermissionHintHelper.dispatchPermissionResult(this, locationPermissions, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(CitySelectActivity.this, locationPermissionHintView);
                LocationPermissionHelper.requestLocationPermission(CitySelectActivity.this);
            }

            @Override
            public void onCancel() {
                LocationPermissionHelper.requestLocationPermission(CitySelectActivity.this);
            }
        });
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateCity() {
        // Hides the permission hint and shows the locating text, disabled, while the request runs.
        PermissionHintHelper.hideHint(locationPermissionHintView);
        locationText.setText(locatingText);
        locationText.setEnabled(false);

        AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
        // The map type comes from the app config and defaults to "baidu" when the config or its
        // value is missing or empty.
        String mapType = (config != null && !TextUtils.isEmpty(config.getCurrentMapType()))
                ? config.getCurrentMapType()
                : "baidu";

        new LocationHelper2(context).startLocatingVerified(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onSuccess(SiteCity city) {
                // A null city clears currentCity and shows a failure text with the location text
                // disabled.
                if (city == null) {
                    currentCity = null;
                    locationText.setText("定位失败");
                    locationText.setEnabled(false);
                    return;
                }
                // A new response object is built from the located city's name, id and domain only,
                // without coordinates.
                currentCity = new SiteCityResp();
                currentCity.setChineseName(city.getChineseName());
                currentCity.setCityId(city.getCityId());
                currentCity.setDomain(city.getDomain());

                locationText.setText(currentCity.getChineseName());
                locationText.setEnabled(true);

                // Because the built city has no coordinates, the nearby request uses the latitude
                // and longitude held in LocationStorage.
                if (showAroundCity) {
                    loadAroundCities(LocationStorage.getLatitudeText(context),
                            LocationStorage.getLongitudeText(context),
                            city.getCityId());
                }
            }

            @Override
            public void onFail(ApiError error) {
                // The error message from the location helper is shown as the location text, which
                // stays disabled.
                currentCity = null;
                locationText.setText(error.getErrMsg());
                locationText.setEnabled(false);
            }
        });
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        // A plain denial only removes the hint; the location text keeps its previous state.
        PermissionHintHelper.hideHint(locationPermissionHintView);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        // After "never ask again" the denial hint is shown with a delay through the same hint
        // view.
        PermissionHintHelper.showHintDelayed(this, permissionDeniedHint, locationPermissionHintView);
    }

    /**
     * Hot city tags report taps through EventBus rather than a listener; delivery runs on the main
     * thread, and the subscription lasts from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickHotCityEvent(EventOnSelectHotCity event) {
        SiteCityResp city = event.getHotCityResp();
        selectCity(city);
    }

    private void selectCity(SiteCityResp city) {
        // Null picks, such as tapping the location text after a failed locate, are ignored.
        if (city == null) return;
        clearSearchFocus();

        // Lower cities are only offered in nearby mode; otherwise any city, with or without lower
        // ones, finishes the picker.
        if (showAroundCity && city.hasLower()) {
            showLowerCities(city);
        } else {
            finishWithCity(city);
        }
    }

    private void finishWithCity(SiteCityResp city) {
        // Without params the pick is treated as a site-wide change and is saved.
        boolean separate = params != null && params.isSeparateCitySelect();
        if (!separate) {
            // The city is serialized once and the same JSON goes to the web cookie, the stored
            // cookie copy and the saved current city, after which cookies are synced.
            String cityJson = new Gson().toJson(city);
            WebCookieManager.updateSiteCityCookie(getApplicationContext(), cityJson);
            CookieRealmHelper.setCityJson(getApplicationContext(), cityJson);
            CookieRealmHelper.saveCookieWithCity(getApplicationContext(), WebCookieManager.getWebCookie(), cityJson);
            WebCookieManager.syncCookiesToDomain(getApplicationContext(), null);
            SiteCityUtils.saveCurrentCity(context, city);
        }

        // The event is posted for every pick, saved or separate, and carries the params so
        // receivers can tell which picker asked.
        EventBus.getDefault().post(new EventOnSelectCity(city, params));
        KeyboardUtils.hideViewKeyboard(searchEdit);

        // Example: a null or empty module opens the home screen with the current skin; "native" or
        // any other value just finishes the picker.
        String module = params == null ? "" : params.getModule();
        if (TextUtils.isEmpty(module)) {
            HomeActivity.openHome(this, "", AppRouteHelper.getSkin(getApplicationContext()));
        } else {
            finish();
        }
    }

    private void showLowerCities(SiteCityResp city) {
        if (city == null) return;
        lowerCityView.setSelectedCity(city);
        lowerCityView.show();
    }

    public void showHotCities(List<SiteCityResp> cities) {
        // Null or empty lists keep the tags already shown, while a non-empty list replaces them;
        // null entries are skipped.
        if (context == null || cities == null || cities.isEmpty()) return;
        hotCityLayout.removeAllViews();
        for (SiteCityResp city : cities) {
            if (city == null) continue;
            HotCityTag tag = HotCityTag.create(context, city);
            hotCityLayout.addView(tag);
        }
    }

    private void applyTextConfig() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(this);
        // Without a site config the texts from the layout and loadStringResources stay in place.
        if (config == null) return;

        titleView.setText(config.getTextSelectCity());
        searchEdit.setHint(config.getTextTypeSearchCity());
        currentLocText.setText(config.getTextCurrentLocCity());
        locRetryText.setText(config.getTextLocRetry());
        // A missing locating text becomes an empty string rather than null.
        locatingText = config.getTextInLocate() == null ? "" : config.getTextInLocate();
    }

    /**
     * Runs on the main looper and turns MSG_HIDE_INDICATOR into hideIndicator on the activity it
     * was built with.
     */
    private static class CitySelectHandler extends WeakHandler<CitySelectActivity> {
        CitySelectHandler(Looper looper, CitySelectActivity activity) {
            super(looper, activity);
        }

        @Override
        protected void handleMessage(CitySelectActivity activity, Message msg) {
            // Every other message is ignored.
            if (msg.what == MSG_HIDE_INDICATOR) {
                activity.hideIndicator();
            }
        }
    }
}
