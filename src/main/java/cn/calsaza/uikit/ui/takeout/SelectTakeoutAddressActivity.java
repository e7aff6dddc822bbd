/*
 * Lets the user pick a takeout delivery point and returns it through setResult as a SiteCity plus
 * a Location under the two EXTRA keys. A caller puts the starting city and location into
 * ValueCache before launch, and onCreate reads them back. restoreLocation either shows those
 * values and searches nearby places, or falls back to placeholders, the privacy dialog and the
 * permission flow that ends in locateCurrentPosition. The user can return the current location, a
 * saved address, a nearby place or a search suggestion. selectedCityName and selectedCityId,
 * updated by city events, saved-address picks and locating, go with each nearby or search pick.
 */
package cn.calsaza.uikit.ui.takeout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.CitySelectParams;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutSearchPoiView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutUserLocationView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.NearbyLocationView;

import res.IdRes;
import app.resource2.LayoutRes2;
import res.ResString;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.common.LocationHelper2;
import app.common.PermissionHintHelper;
import app.common.ValueCache;

import app.keyboard.KeyboardUtils;

import app.callback.ConfirmCallback;

import app.data.remote.TakeoutRepository;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.UserSessionManager;

import config.AppEnvironment;

import api.ApiError;

import app.callback.ResultCallback;

/**
 * 外卖选址页面
 *
 */
@RuntimePermissions
public class SelectTakeoutAddressActivity extends BaseActivity {

    /**
     * 选址页面的城市对象
     */
    public static final String EXTRA_TAKEOUT_SELECT_CITY = "SelectTakeoutAddressActivity.selectCity";
    /**
     * 选址页面的地址对象
     */
    public static final String EXTRA_TAKEOUT_SELECT_LOCATION = "SelectTakeoutAddressActivity.selectLocation";

    /**
     * Set to the activity itself in onCreate and used as the Context for helpers and storage
     * lookups.
     */
    private Context appContext;
    /**
     * City name and id that nearby and search picks carry. The name starts as an empty string so
     * onSelectCity can call equals on it before any city is known, and it is reset to empty when
     * locating fails.
     */
    private String selectedCityName = "";
    private String selectedCityId;
    /**
     * Built only once a current location is known, either from the initial data or from a
     * successful locate. Back and the current-location row return it, and the row does nothing
     * while it is still null.
     */
    private Intent resultIntent;
    /**
     * Set by the locate button. When true, a successful locate closes the page with its result
     * instead of loading nearby places.
     */
    private boolean locatePending = false;
    /**
     * These texts are read from resources once in onCreate; loadLocateText may later replace
     * locatingText with the site-config value.
     */
    private String rationaleText;
    private String noCityText;
    private String deniedText;
    private String locatingText;
    private String cityFailText;
    private String locationFailText;
    /**
     * Handles locating, nearby-place search and keyword suggestions; it is destroyed in onDestroy.
     */
    private LocationHelper2 poiSearcher;
    private TakeoutRepository addressRepo;

    /**
     * Radius passed to every searchPlaces call for nearby places.
     */
    private final int searchRadius = 5000;
    /**
     * Both are filled from ValueCache in onCreate; restoreLocation uses them only when both are
     * non-null.
     */
    private Location initialLocation;
    private SiteCity initialCity;

    /**
     * Created in onPrepareLayout. It is attached when the user confirms the pre-permission hint,
     * hidden once permission is granted or denied, and shown again after a delay on
     * never-ask-again.
     */
    private PermissionRequestHintView permissionHintView;

    private ImageView backButton;
    private TextView titleView;
    private TextView addressHintView;
    private ViewGroup cityContainer;
    private TextView cityNameView;
    private EditText searchInput;
    private ImageView clearButton;
    private TextView locationTitleView;
    private TextView currentLocationView;
    private TextView locateButton;
    private TakeoutUserLocationView savedAddressView;
    private HomeNestedScrollView scrollView;
    private ViewGroup bottomContainer;
    private NearbyLocationView nearbyView;
    private TakeoutSearchPoiView searchResultView;

    /**
     * 打开选址页面，城市和位置经缓存传递
     */
    public static void start(Activity activity, SiteCity siteCity, Location location) {

        // A null or destroyed activity returns before anything is written to ValueCache.
        if (activity == null) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        // The values go through ValueCache instead of Intent extras, and onCreate reads them with
        // takeOrDefault, so they must be stored before the activity is created. The caller's
        // onActivityResult sees request code 9.
        ValueCache.getInstance().put(EXTRA_TAKEOUT_SELECT_LOCATION, location);
        ValueCache.getInstance().put(EXTRA_TAKEOUT_SELECT_CITY, siteCity);
        Intent intent = new Intent(activity, SelectTakeoutAddressActivity.class);
        activity.startActivityForResult(intent, 9);
    }

    public static void startFromFragment(Fragment fragment, SiteCity siteCity, Location location) {

        // Same guards as start, but for a fragment; the result goes back to the fragment because
        // the fragment's startActivityForResult is used.
        if (fragment == null) {
            return;
        }

        if (fragment.isDetached()) {
            return;
        }

        ValueCache.getInstance().put(EXTRA_TAKEOUT_SELECT_LOCATION, location);
        ValueCache.getInstance().put(EXTRA_TAKEOUT_SELECT_CITY, siteCity);
        Intent intent = new Intent(fragment.getActivity(), SelectTakeoutAddressActivity.class);
        fragment.startActivityForResult(intent, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 90 is handled. Non-null data is passed straight through as this page's
        // result and the page closes; null data leaves the page open.
        if (requestCode == 90) {
            if (data == null) {
                return;
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Texts are cached before the layout exists so that later callbacks can use them without
        // looking them up again.
        appContext = this;
        rationaleText = getString(ResString.location_permission_rationale);
        noCityText = getString(ResString.no_city);
        deniedText = getString(ResString.location_permission_denied);
        locatingText = getString(ResString.locating);
        cityFailText = getString(ResString.city_locate_failed);
        locationFailText = getString(ResString.location_failed);
        poiSearcher = new LocationHelper2(appContext);
        addressRepo = new TakeoutRepository(appContext, null);
        // Both values are read before onPrepareLayout and onPrepare run, because restoreLocation
        // (called from onPrepare) depends on them.
        initialCity = (SiteCity) ValueCache.getInstance().takeOrDefault(EXTRA_TAKEOUT_SELECT_CITY, null);
        initialLocation = (Location) ValueCache.getInstance().takeOrDefault(EXTRA_TAKEOUT_SELECT_LOCATION, null);

        // Registration comes before the layout is set; onSelectCity null-checks cityNameView for
        // that reason. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(LayoutRes2.activity_select_takeout_address);
        onPrepareLayout();

        // The locating-text override is loaded before onPrepare, which may start locating and show
        // that text at once.
        loadLocateText();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (poiSearcher != null) {
            poiSearcher.destroy();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher turns the result into a call to locateCurrentPosition,
        // onLocationPermissionDenied or onLocationPermissionNeverAskAgain.
        SelectTakeoutAddressActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs on the main thread. Example: selectedCityName is "" and the event carries name "A" with
     * id "1": both fields and the label update. A later event that also carries "A" is ignored, so
     * the stored id is kept. A null payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity siteCity) {

        SiteCityResp siteCityResp = siteCity.getSiteCity();
        if (siteCityResp == null) {
            return;
        }

        if (selectedCityName.equals(siteCityResp.getChineseName())) {
            return;
        }

        selectedCityName = siteCityResp.getChineseName();
        selectedCityId = siteCityResp.getCityId();
        if (cityNameView != null) {
            cityNameView.setText(siteCityResp.getChineseName());
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        loadInitialData();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onPrepareLayout() {

        // The hint view is created before the other views because the permission callbacks attach,
        // hide or show it.
        permissionHintView = PermissionHintHelper.showHint(this,
                getString(ResString.location_permission_hint_title),
                getString(ResString.location_permission_hint_desc));
        ViewGroup statusBarView = findViewTyped(IdRes.layout_title_bar);
        ((ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams()).topMargin = getStatusBarHeight();
        titleView = findViewTyped(IdRes.tv_title);
        backButton = findViewTyped(IdRes.iv_back);
        backButton.setOnClickListener(this::onBackClick);

        titleView = findViewTyped(IdRes.tv_title);
        addressHintView = findViewTyped(IdRes.tv_address_hint);
        cityContainer = findViewTyped(IdRes.layout_address_area);
        cityContainer.setOnClickListener(this::onAddressAreaClick);

        scrollView = findViewTyped(IdRes.scroll_view);
        cityNameView = findViewTyped(IdRes.tv_city_name);
        cityNameView.setOnClickListener(this::onCityNameClick);

        searchInput = findViewTyped(IdRes.et_search);
        // Makes the input non-focusable from the start so the keyboard stays hidden until the
        // input is tapped; focusSearchInput turns focus back on.
        clearSearchFocus();
        searchInput.setOnClickListener(this::onSearchInputClick);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change toggles the clear button and runs searchPoi. Empty text hides
                // the button and restores the main scroll view.
                String keyword = searchInput.getText().toString();
                clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                searchPoi(keyword);
            }
        });

        // Makes the keyboard show a search key and keeps editing inline instead of in a fullscreen
        // extract view.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchInput.setOnEditorActionListener(this::onEditorAction);

        clearButton = findViewTyped(IdRes.iv_clear);
        clearButton.setOnClickListener(this::onClearClick);
        locationTitleView = findViewTyped(IdRes.tv_location_title);
        currentLocationView = findViewTyped(IdRes.tv_current_location);
        currentLocationView.setOnClickListener(this::onCurrentLocationClick);
        locateButton = findViewTyped(IdRes.tv_locate);
        locateButton.setOnClickListener(this::onLocateClick);
        savedAddressView = findViewTyped(IdRes.view_user_location);
        savedAddressView.setOnSelectNearbyLocationListener(this::onSavedAddressSelected);
        savedAddressView.setOnClickExpandCollapseListener(this::onExpandCollapse);
        nearbyView = findViewTyped(IdRes.view_nearby_location);
        nearbyView.setOnSelectNearbyLocationListener(this::onNearbyLocationSelected);
        searchResultView = findViewTyped(IdRes.view_search_poi);
        searchResultView.setPossessActivity(this);
        searchResultView.setOnSelectSearchPoiLocationListener(this::onSearchLocationSelected);
        // Touching the results hides the keyboard, and scrolling them (onScrolled) does the same.
        searchResultView.setOnTouchListener(this::onSearchTouch);
        searchResultView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                clearSearchFocus();
            }

            @Override
            public void onScrollBottom() {
            }
        });
        bottomContainer = findViewTyped(IdRes.layout_bottom);
    }

    private boolean onSearchTouch(View view, MotionEvent event) {
        //按下时收起键盘，不拦截事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clearSearchFocus();
        }
        // Returning false leaves the touch unconsumed, so the result list still scrolls.
        return false;
    }

    private void onBackClick(View view) {

        // isFastDoubleClick is keyed by the view passed in, so each button throttles separately.
        if (CommonUtil.isFastDoubleClick(backButton)) {
            return;
        }

        // The result is RESULT_OK even while resultIntent is still null, in which case the caller
        // receives no data.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void onAddressAreaClick(View view) {

        if (CommonUtil.isFastDoubleClick(cityContainer)) {
            return;
        }

        // The login check is asynchronous; onLoginResult either sends the user to login or opens
        // the add-address page.
        UserSessionManager.getInstance().isLoggedIn(this::onLoginResult);
    }

    private void onCityNameClick(View view) {

        if (CommonUtil.isFastDoubleClick(cityNameView)) {
            return;
        }

        // Opens the city picker with the arguments shown.
        CitySelectActivity.launch(this, new CitySelectParams(true,
                "native"));
    }

    private void onSearchInputClick(View view) {
        focusSearchInput();
    }

    /**
     * Returning false leaves the editor's default action handling in place.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            //执行搜索
            String keyword = searchInput.getText().toString();
            searchPoi(keyword);
            clearSearchFocus();
        }

        return false;
    }

    private void onClearClick(View view) {

        if (CommonUtil.isFastDoubleClick(clearButton)) {
            return;
        }

        // Clears the text in place, falling back to setText when there is no Editable. Either path
        // fires the TextWatcher, which hides the clear button and restores the main list.
        if (searchInput.getEditableText() != null) {
            searchInput.getEditableText().clear();
        } else {
            searchInput.setText("");
        }
    }

    private void onCurrentLocationClick(View view) {

        // Tapping the current-location row is ignored until a location has produced resultIntent.
        if (resultIntent == null) {
            return;
        }

        if (CommonUtil.isFastDoubleClick(currentLocationView)) {
            return;
        }

        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void onLocateClick(View view) {

        // Marks that the next successful locate should close the page with its result.
        locatePending = true;

        if (CommonUtil.isFastDoubleClick(locateButton)) {
            return;
        }

        // If the privacy dialog has not been shown yet, it is shown first and requestLocation runs
        // from its callback.
        if (AppInfoUtils.isPrivacyShown(appContext)) {
            requestLocation();
        } else {
            showPrivacy(this::requestLocation);
        }
    }

    private void onSavedAddressSelected(UserTakeoutAddressResp userTakeoutAddressResp) {

        Location location = new Location();
        // Empty coordinates become 0; other text goes through Double.parseDouble, so "31.2" gives
        // 31.2 and non-numeric text throws NumberFormatException.
        double latResult = TextUtils.isEmpty(userTakeoutAddressResp.getLat()) ? 0 : Double.parseDouble(userTakeoutAddressResp.getLat());
        location.setLatitude(latResult);
        double lngResult = TextUtils.isEmpty(userTakeoutAddressResp.getLng()) ? 0 : Double.parseDouble(userTakeoutAddressResp.getLng());
        location.setLongitude(lngResult);
        location.setLocationName(userTakeoutAddressResp.getLocationName());
        location.setAddress(userTakeoutAddressResp.getAddress());
        // The saved address's city replaces the selected city before the result is built.
        selectedCityName = userTakeoutAddressResp.getCityName();
        selectedCityId = userTakeoutAddressResp.getCityId();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TAKEOUT_SELECT_CITY, new SiteCity(selectedCityId,
                "", selectedCityName));
        intent.putExtra(EXTRA_TAKEOUT_SELECT_LOCATION, location);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onLoginResult(Boolean isLogin) {

        // A logged-out user is sent to login and nothing else happens.
        if (!isLogin) {
            goToLogin();
            return;
        }

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(appContext);
        // Without app config the base URL plus "/u" is used as the prefix; otherwise the config's
        // user index is used. The fixed page path and query are appended in both cases.
        String url = (appConfigModel == null ? AppEnvironment.getInstance().getBaseUrl() + "/u"
                : appConfigModel.getUserIndex()) +
                "/new_address_waimai.html?from=index&hideAppMenu";
        openLoadPage(url);
    }

    private void onExpandCollapse(boolean expandColl) {

        // contentHeight is the saved-address content plus the bottom area; needScrollHeight is how
        // much of that lies below the current scroll offset.
        int contentHeight = savedAddressView.getChildAt(0).getHeight() + bottomContainer.getHeight();
        int needScrollHeight = contentHeight - scrollView.getScrollY();
        // true means collapse; false means expand, and when the content is tall the page first
        // scrolls so the expanded list is in view.
        if (expandColl) {
            savedAddressView.showCollapsed();
            //重新布局内容
            savedAddressView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Expanding counts as tall when the content exceeds screenHeight minus the bottom
            // area, the status bar and 151dp. Example: 2000 - (200 + 80) - 453 (151dp at density
            // 3) = 1267 px.
            if (savedAddressView.getChildAt(0).getHeight() > (screenHeight
                    - (bottomContainer.getHeight() + getStatusBarHeight()) - DensityUtil.dip2px(appContext, 151))) {
                // Example at density 3: with needScrollHeight 50 px, which is below 300 px, the
                // page scrolls to 1020 px plus the bottom area's height; at 300 px or more it
                // scrolls to the bottom area's height plus 666 px.
                if (needScrollHeight < DensityUtil.dip2px(appContext, 100)) {
                    scrollView.scrollTo(0, DensityUtil.dip2px(appContext, 340) + bottomContainer.getHeight());
                    savedAddressView.showExpanded();
                } else if (needScrollHeight >= DensityUtil.dip2px(appContext, 100)) {
                    scrollView.scrollTo(0, bottomContainer.getHeight() + DensityUtil.dip2px(appContext, 222));
                    savedAddressView.showExpanded();
                }
            } else {
                savedAddressView.showExpanded();
            }
        }
    }

    /**
     * The pick is returned with the currently selected city; the SiteCity's middle argument is an
     * empty string.
     */
    private void onNearbyLocationSelected(Location location) {

        Intent intent = new Intent();
        intent.putExtra(EXTRA_TAKEOUT_SELECT_CITY, new SiteCity(selectedCityId,
                "", selectedCityName));
        intent.putExtra(EXTRA_TAKEOUT_SELECT_LOCATION, location);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same result shape as a nearby pick.
     */
    private void onSearchLocationSelected(Location location) {

        Intent intent = new Intent();
        intent.putExtra(EXTRA_TAKEOUT_SELECT_CITY, new SiteCity(selectedCityId,
                "", selectedCityName));
        intent.putExtra(EXTRA_TAKEOUT_SELECT_LOCATION, location);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reverses clearSearchFocus: focus is turned back on before requestFocus, then the keyboard is
     * shown.
     */
    private void focusSearchInput() {

        if (searchInput != null) {
            searchInput.setFocusableInTouchMode(true);
            searchInput.setFocusable(true);
            searchInput.requestFocus();
            searchInput.findFocus();
            KeyboardUtils.showKeyboard(searchInput);
        }
    }

    /**
     * Drops focus and makes the input non-focusable, so a stray touch cannot reopen the keyboard;
     * only focusSearchInput enables focus again.
     */
    private void clearSearchFocus() {

        if (searchInput != null) {
            searchInput.clearFocus();
            searchInput.setFocusable(false);
            searchInput.setFocusableInTouchMode(false);
            KeyboardUtils.hideViewKeyboard(searchInput);
        }
    }

    private void loadInitialData() {
        // Saved addresses load independently of locating, so either part can finish first.
        loadSavedAddresses();
        restoreLocation();
    }

    private void loadLocateText() {

        TextSiteConfigResp textSiteConfigResp = LanguageStorage.getSiteConfig(appContext);
        // Without site config the resource string from onCreate is kept.
        if (textSiteConfigResp == null) {
            return;
        }

        locatingText = textSiteConfigResp.getTextInLocate();
    }

    private void loadSavedAddresses() {

        // The answer arrives asynchronously in onLoginChanged.
        UserSessionManager.getInstance().isLoggedIn(this::onLoginChanged);
    }

    private void onLoginChanged(Boolean isLogin) {

        // The saved-address section is hidden when the user is logged out, or when the list is
        // null, empty or fails to load.
        if (!isLogin) {
            savedAddressView.setVisibility(View.GONE);
            return;
        }

        addressRepo.loadMemberAddresses(new ResultCallback<List<UserTakeoutAddressResp>, ApiError>() {
            @Override
            public void onSuccess(List<UserTakeoutAddressResp> list) {

                if (list == null || list.isEmpty()) {
                    savedAddressView.setVisibility(View.GONE);
                    return;
                }

                savedAddressView.setVisibility(View.VISIBLE);
                savedAddressView.setAddresses(list);
            }

            @Override
            public void onFail(ApiError apiError) {
                savedAddressView.setVisibility(View.GONE);
            }
        });
    }

    private void restoreLocation() {

        // With no complete initial data there are three cases. If the privacy dialog was shown and
        // permission is held, it locates. If the dialog was shown but permission is missing, it
        // only shows placeholders. If the dialog was never shown, it shows placeholders and then
        // the dialog, which leads to the permission request.
        if (initialCity == null || initialLocation == null) {
            //判断是否展示过隐私弹窗
            String[] perms = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

            if (AppInfoUtils.isPrivacyShown(appContext)) {
                //判断是否有权限
                if (PermissionUtils.hasSelfPermissions(appContext, perms)) {
                    //定位权限申请
                    SelectTakeoutAddressActivityPermissionsDispatcher.locateCurrentPositionWithPermissionCheck(this);
                    //展示附近位置
                    nearbyView.setVisibility(View.VISIBLE);
                } else {
                    selectedCityName = "";
                    cityNameView.setText(cityFailText);
                    currentLocationView.setText(deniedText);
                    //隐藏附近位置列表
                    nearbyView.setVisibility(View.GONE);
                }
            } else {
                selectedCityName = "";
                cityNameView.setText(cityFailText);
                currentLocationView.setText(deniedText);
                //隐藏附近位置列表
                nearbyView.setVisibility(View.GONE);
                //展示隐私弹窗
                showPrivacy(this::requestLocationPermissionFromUser);
            }
        } else {
            // The initial city and location are shown as they are, and resultIntent is prepared so
            // back or the current-location row can return them without locating.
            selectedCityName = initialCity.getChineseName();
            selectedCityId = initialCity.getCityId();

            cityNameView.setText(initialCity.getChineseName());
            currentLocationView.setText(initialLocation.getLocationName());

            double latitude = initialLocation.getLatitude();
            double longitude = initialLocation.getLongitude();

            Location mapPoi = new Location();
            mapPoi.setLatitude(latitude);
            mapPoi.setLongitude(longitude);
            mapPoi.setLocationName(initialLocation.getLocationName());
            mapPoi.setAddress(initialLocation.getAddress());
            resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_TAKEOUT_SELECT_CITY, initialCity);
            resultIntent.putExtra(EXTRA_TAKEOUT_SELECT_LOCATION, mapPoi);
            AppConfigModel model = AppInfoUtils.getAppConfig(appContext);
            // The map type falls back to "baidu" when there is no config or its value is empty.
            String currentMapType = model == null || TextUtils.isEmpty(model.getCurrentMapType()) ?
                    "baidu" : model.getCurrentMapType();
            // Nearby places around the initial point go to nearbyView through showNearbyList.
            poiSearcher.searchPlaces(
                    currentMapType,
                    selectedCityName,
                    latitude,
                    longitude,
                    searchRadius,
                    this::showNearbyList);
        }
    }


    private void requestLocationPermissionFromUser() {

        String[] perms = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // Confirm and cancel both run the permission check; only confirm attaches the hint view
        // first.
        PermissionHintHelper.dispatchPermissionResult(this, perms, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(SelectTakeoutAddressActivity.this,
                        permissionHintView);
                SelectTakeoutAddressActivityPermissionsDispatcher.locateCurrentPositionWithPermissionCheck(SelectTakeoutAddressActivity.this);
            }

            @Override
            public void onCancel() {
                SelectTakeoutAddressActivityPermissionsDispatcher.locateCurrentPositionWithPermissionCheck(SelectTakeoutAddressActivity.this);
            }
        });
    }

    private void showSearchResults(List<Location> locations) {
        searchResultView.setLocations(locations);
    }

    private void searchPoi(String keyword) {

        // Empty text restores the main scroll view, hides and clears the results, and leaves them
        // in the loading state for the next search.
        if (TextUtils.isEmpty(keyword)) {
            scrollView.setVisibility(View.VISIBLE);
            searchResultView.setVisibility(View.GONE);
            searchResultView.setLocations(null);
            searchResultView.showLoading();
            return;
        }

        scrollView.setVisibility(View.GONE);
        searchResultView.setVisibility(View.VISIBLE);
        AppConfigModel model = AppInfoUtils.getAppConfig(appContext);
        String currentMapType = model == null || TextUtils.isEmpty(model.getCurrentMapType()) ?
                "baidu" : model.getCurrentMapType();
        // Suggestions are searched around the coordinates in LocationStorage, with 0 when none are
        // stored, within the selected city.
        double latResult = TextUtils.isEmpty(LocationStorage.getLatitudeText(appContext)) ?
                0 : Double.parseDouble(LocationStorage.getLatitudeText(appContext));
        double lngResult = TextUtils.isEmpty(LocationStorage.getLongitudeText(appContext)) ?
                0 : Double.parseDouble(LocationStorage.getLongitudeText(appContext));
        poiSearcher.searchSuggestions(
                currentMapType,
                selectedCityName,
                latResult,
                lngResult,
                keyword,
                this::showSearchResults);
    }

    private void showNearbyList(List<Location> locations) {
        nearbyView.setNearbyLocations(locations);
    }

    /**
     * Only the generated SelectTakeoutAddressActivityPermissionsDispatcher calls this, after both location
     * permissions are granted.
     */
    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void locateCurrentPosition() {
        //权限已获取
        PermissionHintHelper.hideHint(permissionHintView);
        // Runs only after permission is granted; the hint was already hidden above.
        Context context = appContext;
        if (context == null) {
            return;
        }
        AppConfigModel model = AppInfoUtils.getAppConfig(context);
        String currentMapType = "baidu";
        if (model != null && !TextUtils.isEmpty(model.getCurrentMapType())) {
            currentMapType = model.getCurrentMapType();
        }
        // The locating text stays visible until the callback replaces it.
        currentLocationView.setText(locatingText);
        nearbyView.setVisibility(View.VISIBLE);
        String finalCurrentMapType = currentMapType;
        poiSearcher.startLocatingVerified(currentMapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onSuccess(SiteCity siteCity) {

                // A null city clears the selection, shows the no-city text and empties the nearby
                // list; resultIntent is left unchanged.
                if (siteCity == null) {
                    selectedCityName = "";
                    selectedCityId = "";
                    cityNameView.setText(noCityText);
                    nearbyView.setNearbyLocations(null);
                } else {
                    selectedCityName = siteCity.getChineseName();
                    selectedCityId = siteCity.getCityId();
                    cityNameView.setText(siteCity.getChineseName());
                    currentLocationView.setText(LocationStorage.getCurrentName(appContext));

                    //设置resultIntent
                    Location mapPoi = new Location();
                    // Coordinates, name and address are read from LocationStorage, with 0 for
                    // empty coordinate text.
                    double latResult = TextUtils.isEmpty(LocationStorage.getLatitudeText(appContext)) ?
                            0 : Double.parseDouble(LocationStorage.getLatitudeText(appContext));
                    mapPoi.setLatitude(latResult);
                    double lngResult = TextUtils.isEmpty(LocationStorage.getLongitudeText(appContext)) ?
                            0 : Double.parseDouble(LocationStorage.getLongitudeText(appContext));
                    mapPoi.setLongitude(lngResult);
                    mapPoi.setLocationName(LocationStorage.getCurrentName(appContext));
                    mapPoi.setAddress(LocationStorage.getCurrentAddress(appContext));
                    resultIntent = new Intent();
                    resultIntent.putExtra(EXTRA_TAKEOUT_SELECT_CITY, siteCity);
                    resultIntent.putExtra(EXTRA_TAKEOUT_SELECT_LOCATION, mapPoi);
                    // The result is set immediately, so leaving by back also returns the new
                    // location.
                    setResult(RESULT_OK, resultIntent);

                    // After the locate button is used, the page closes with the result; otherwise
                    // nearby places are searched around the stored point.
                    if (locatePending) {
                        finish();
                    } else {
                        double latResult2 = TextUtils.isEmpty(LocationStorage.getLatitudeText(appContext)) ?
                                0 : Double.parseDouble(LocationStorage.getLatitudeText(appContext));
                        double lngResult2 = TextUtils.isEmpty(LocationStorage.getLongitudeText(appContext)) ?
                                0 : Double.parseDouble(LocationStorage.getLongitudeText(appContext));
                        poiSearcher.searchPlaces(
                                finalCurrentMapType,
                                selectedCityName,
                                latResult2,
                                lngResult2,
                                searchRadius,
                                SelectTakeoutAddressActivity.this::showNearbyList);
                    }
                }
            }

            @Override
            public void onFail(ApiError apiError) {

                selectedCityName = "";
                selectedCityId = "";
                // Error code 101 shows the fixed failure texts. Any other error shows its message
                // as the city label, or an empty label when the error is null, and leaves the
                // current-location label as it was.
                if (apiError != null && apiError.getCode() == 101) {
                    cityNameView.setText(cityFailText);
                    currentLocationView.setText(locationFailText);
                } else {
                    cityNameView.setText(apiError != null ? apiError.getMessage() : "");
                }
                nearbyView.setVisibility(View.GONE);
                nearbyView.setNearbyLocations(null);
            }
        });
    }

    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationPermissionDenied() {
        //定位权限被拒绝的处理
        currentLocationView.setText(deniedText);
        // Plain denial shows the denied text and hides the hint; never-ask-again shows the
        // rationale hint after a delay instead.
        PermissionHintHelper.hideHint(permissionHintView);
    }

    @OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationPermissionNeverAskAgain() {
        //定位权限永久拒绝的处理
        currentLocationView.setText(deniedText);
        PermissionHintHelper.showHintDelayed(this, rationaleText, permissionHintView);
    }

    /**
     * 请求定位权限
     */
    private void requestLocation() {
        // Same flow as requestLocationPermissionFromUser; the locate button uses it directly or
        // after the privacy dialog.
        String[] perms = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        //显示提前告知弹窗
        PermissionHintHelper.dispatchPermissionResult(this, perms, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(SelectTakeoutAddressActivity.this,
                        permissionHintView);
                SelectTakeoutAddressActivityPermissionsDispatcher.locateCurrentPositionWithPermissionCheck(SelectTakeoutAddressActivity.this);
            }

            @Override
            public void onCancel() {
                SelectTakeoutAddressActivityPermissionsDispatcher.locateCurrentPositionWithPermissionCheck(SelectTakeoutAddressActivity.this);
            }
        });
    }
}
