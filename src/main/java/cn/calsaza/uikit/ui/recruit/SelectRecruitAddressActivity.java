/*
 * Lets the user pick a city and address and returns them to the caller as KEY_CITY and
 * KEY_LOCATION extras with RESULT_OK. The start methods put the caller's city and location into
 * ValueCache, and onCreate reads them back; views are bound in onPrepareLayout before onPrepare
 * loads history and applies the selection. A preset location fills the result at once and lists
 * nearby places. Without one, the screen may show the privacy notice, then asks for location
 * permission through the PermissionsDispatcher companion class and locates the device in
 * startLocate. cityName and cityId are shared by every path: they scope place and suggestion
 * searches and fill the city in each returned result.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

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

import app.callback.ConfirmCallback;
import app.common.LocationHelper2;
import app.common.PermissionHintHelper;
import app.common.AddressCache;
import app.common.ValueCache;
import app.keyboard.KeyboardUtils;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;
import app.util.AppInfoUtils;
import app.util.LanguageStorage;
import app.util.LocationStorage;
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
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2HistoryLocationView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitSearchPoiView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.NearbyLocationView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.callback.ResultCallback;

/**
 * PermissionsDispatcher pairs this annotation with
 * SelectRecruitAddressActivityPermissionsDispatcher, which runs startLocate only once permission
 * is held and otherwise routes to onLocationDenied or onLocationNeverAskAgain.
 */
@RuntimePermissions
public class SelectRecruitAddressActivity extends BaseActivity {
    /**
     * Each key is used twice: as the ValueCache key when the screen starts and as the Intent extra
     * name in the result.
     */
    public static final String KEY_LOCATION = SelectRecruitAddressActivity.class.getSimpleName() + ".selectLocation";
    public static final String KEY_CITY = SelectRecruitAddressActivity.class.getSimpleName() + ".selectCity";

    private Context context;
    /**
     * Set once in onCreate from ValueCache; null when the caller passed no city or location.
     */
    private SiteCity selectedCity;
    private Location selectedLocation;
    /**
     * Non-null only after a preset location was applied or a locate succeeded; until then a tap on
     * the confirm text does nothing.
     */
    private Intent resultIntent;
    private LocationHelper2 mapHelper;
    private String settingsHint;
    private String defaultCityName;
    private String noLocationText;
    private String locateHintText;
    private String unknownCityText;
    private String failText;
    /**
     * Starts as an empty string, never null, because onSelectCity calls cityName.equals without a
     * null check.
     */
    private String cityName = "";
    private String cityId;
    /**
     * Set only by a tap on the locate button; a later successful locate then closes the screen
     * instead of searching nearby places.
     */
    private boolean finishOnSelect = false;
    /**
     * Radius passed to every nearby-place search, for the preset location and after a successful
     * locate.
     */
    private final int searchRadius = 5000;
    private PermissionRequestHintView permissionHintView;

    private void loadData(){
        observeHistory();
        refreshSelection();
    }

    private ImageView backButton;
    private HomeNestedScrollView scrollView;

    private ViewGroup container;

    private TextView titleText;
    private TextView cityText;
    private EditText searchEdit;
    private ImageView clearButton;
    private TextView confirmText;
    private TextView emptyText;
    private TextView locateText;

    private RecruitHome2HistoryLocationView historyView;
    private NearbyLocationView nearbyView;
    private RecruitSearchPoiView poiView;

    @Override
    public void onBackPressed() {
        // Cancels with no data, which also replaces any OK result set earlier, for example by a
        // successful locate.
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    /**
     * The city and location travel through ValueCache, not Intent extras. A detached fragment
     * caches nothing and launches nothing. The result arrives in the fragment's onActivityResult
     * with request code 9.
     */
    public static void startForFragment(Fragment fragment, SiteCity siteCity, Location location) {
        if (fragment == null || fragment.isDetached()) {
            return;
        }
        ValueCache.getInstance().put(KEY_LOCATION, location);
        ValueCache.getInstance().put(KEY_CITY, siteCity);
        Intent intent = new Intent(fragment.getActivity(), SelectRecruitAddressActivity.class);
        fragment.startActivityForResult(intent, 9);
    }

    public static void startForActivity(Activity activity, SiteCity siteCity, Location location) {
        // A null or destroyed activity returns before anything is cached, so no stale values are
        // left for a later launch.
        if (activity == null || activity.isDestroyed()){
            return;
        }
        ValueCache.getInstance().put(KEY_LOCATION, location);
        ValueCache.getInstance().put(KEY_CITY, siteCity);
        Intent intent = new Intent(activity, SelectRecruitAddressActivity.class);
        activity.startActivityForResult(intent, 9);
    }

    /**
     * Picks one of three paths: preset location (build the result and search nearby), privacy
     * accepted (locate if permission is held, otherwise show no location), or privacy not yet
     * accepted (show the notice, then request).
     */
    private void refreshSelection(){
        if (selectedCity != null) {
            cityName = selectedCity.getChineseName();
            cityId = selectedCity.getCityId();
            cityText.setText(selectedCity.getChineseName());
        }
        if (selectedLocation != null) {
            confirmText.setText(selectedLocation.getLocationName());
            double latitude = selectedLocation.getLatitude();
            double longitude = selectedLocation.getLongitude();
            // The result carries a fresh Location holding only coordinates, name and address, not
            // the caller's object.
            Location selectedAddress = new Location();
            selectedAddress.setLatitude(latitude);
            selectedAddress.setLongitude(longitude);
            selectedAddress.setLocationName(selectedLocation.getLocationName());
            selectedAddress.setAddress(selectedLocation.getAddress());
            resultIntent = new Intent();
            resultIntent.putExtra(KEY_CITY, selectedCity);
            resultIntent.putExtra(KEY_LOCATION, selectedAddress);
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            // Falls back to the default map type when the app config is missing or has an empty
            // map type; startLocate and searchPoi use the same rule.
            String mapType = appConfig == null || TextUtils.isEmpty(appConfig.getCurrentMapType()) ? "baidu" : appConfig.getCurrentMapType();
            mapHelper.searchPlaces(mapType, cityName, latitude, longitude, searchRadius, this::showNearby);
            // Returning here means a preset location never triggers a permission prompt or a
            // device locate.
            return;
        }
        String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        if (AppInfoUtils.isPrivacyShown(context)) {
            if (PermissionUtils.hasSelfPermissions(context, locationPermissions)) {
                // With permission already granted, the dispatcher calls startLocate directly
                // without prompting.
                SelectRecruitAddressActivityPermissionsDispatcher.startLocateWithPermissionCheck(SelectRecruitAddressActivity.this);
                nearbyView.setVisibility(View.VISIBLE);
            } else {
                // Without a passed-in city, clearing cityName stops place searches from being
                // scoped to a city that was never located.
                if (selectedCity == null) {
                    cityName = "";
                    cityText.setText(unknownCityText);
                }
                confirmText.setText(noLocationText);
                nearbyView.setVisibility(View.GONE);
            }
        } else {
            if (selectedCity == null) {
                cityName = "";
                cityText.setText(unknownCityText);
            }
            confirmText.setText(noLocationText);
            nearbyView.setVisibility(View.GONE);
            // The location request waits until the privacy notice has been handled.
            showPrivacy(SelectRecruitAddressActivity.this::requestLocationOnStart);
        }
    }

    /**
     * Replaces the locating text set in onCreate with the site config's text. When no site config
     * is stored, the resource string stays.
     */
    private void loadLocateText(){
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null){
            return;
        }
        locateHintText = siteConfig.getTextInLocate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        settingsHint = getString(StringResIds.locationSettingsHint);
        defaultCityName = getString(StringResIds.defaultCity);
        noLocationText = getString(StringResIds.noLocation);
        locateHintText = getString(StringResIds.locating);
        unknownCityText = getString(StringResIds.unknownCity);
        failText = getString(StringResIds.locateFailed);
        mapHelper = new LocationHelper2(context);
        // Reads what the start methods cached; either value is null when it was absent.
        selectedCity = (SiteCity) ValueCache.getInstance().takeOrDefault(KEY_CITY, null);
        selectedLocation = (Location) ValueCache.getInstance().takeOrDefault(KEY_LOCATION, null);
        // The subscription starts before views are bound, so onSelectCity checks cityText for
        // null.
        EventBus.getDefault().register(this);
        setContentView(IdResIds.selectRecruitAddress);
        // Views must be bound here before onPrepare, because loadData reaches refreshSelection,
        // which writes to cityText, confirmText and nearbyView.
        onPrepareLayout();
        loadLocateText();
        onPrepare();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        loadData();
    }

    private void observeHistory(){
        // History arrives through showHistory, which shows or hides the history section.
        AddressCache.getInstance().loadAddresses(this::showHistory);
    }

    // Shows a notice first, then asks for the location permission
    private void requestLocationOnStart(){
        PermissionHintHelper.dispatchPermissionResult(this,
                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirming attaches the hint view before the permission check.
                        // Cancelling still runs the same check, so either choice leads to the
                        // system request.
                        PermissionHintHelper.attachHint(SelectRecruitAddressActivity.this, permissionHintView);
                        SelectRecruitAddressActivityPermissionsDispatcher.startLocateWithPermissionCheck(SelectRecruitAddressActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        SelectRecruitAddressActivityPermissionsDispatcher.startLocateWithPermissionCheck(SelectRecruitAddressActivity.this);
                    }
                });
    }

    // Shows a notice first, then asks for the location permission
    private void requestLocationPermission(){
        PermissionHintHelper.dispatchPermissionResult(this,
                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        PermissionHintHelper.attachHint(SelectRecruitAddressActivity.this, permissionHintView);
                        SelectRecruitAddressActivityPermissionsDispatcher.startLocateWithPermissionCheck(SelectRecruitAddressActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        SelectRecruitAddressActivityPermissionsDispatcher.startLocateWithPermissionCheck(SelectRecruitAddressActivity.this);
                    }
                });
    }

    private void onBackClick(View view) {
        // Repeated fast taps on back are dropped, so the screen is not finished twice.
        if (CommonUtil.isFastDoubleClick(backButton)){
            return;
        }
        onBackPressed();
    }

    private void onCityClick(View view) {
        if (CommonUtil.isFastDoubleClick(cityText)){
            return;
        }
        CitySelectParams params = new CitySelectParams(true, "native");
        CitySelectActivity.launch(this, params);
    }

    /**
     * The field is kept non-focusable by clearSearchFocus, so focusability must be restored before
     * requestFocus, or the request has no effect and the keyboard has nothing to attach to.
     */
    private void focusSearch(){
        if (searchEdit != null) {
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.setFocusable(true);
            searchEdit.requestFocus();
            searchEdit.findFocus();
            KeyboardUtils.showKeyboard(searchEdit);
        }
    }

    /**
     * Removes focusability as well as focus, so the keyboard cannot reopen until the field is
     * tapped again.
     */
    private void clearSearchFocus(){
        if (searchEdit != null){
            searchEdit.clearFocus();
            searchEdit.setFocusable(false);
            searchEdit.setFocusableInTouchMode(false);
            KeyboardUtils.hideViewKeyboard(searchEdit);
        }
    }

    private void onSearchClick(View view) {
        focusSearch();
    }

    private boolean onSearchTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            clearSearchFocus();
        }
        // Returning false leaves the touch unconsumed, so the results list still scrolls and
        // handles item taps.
        return false;
    }

    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // afterTextChanged already searches on each edit; the search key repeats the query and
            // drops the keyboard. Returning false keeps the default editor action.
            searchPoi(searchEdit.getText().toString());
            clearSearchFocus();
        }
        return false;
    }

    private void onClearClick(View view) {
        if (CommonUtil.isFastDoubleClick(clearButton)){
            return;
        }
        if (searchEdit.getEditableText() != null) {
            // Clearing fires afterTextChanged, which hides the clear button and returns the screen
            // to its no-keyword state.
            searchEdit.getEditableText().clear();
        }else {
            searchEdit.setText("");
        }
    }

    private void onConfirmClick(View view) {
        // Without a result (no preset location and no successful locate) the tap is ignored.
        if (resultIntent == null){
            return;
        }
        if (CommonUtil.isFastDoubleClick(confirmText)){
            return;
        }
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void onLocateClick(View view) {
        if (CommonUtil.isFastDoubleClick(locateText)){
            return;
        }
        // Set before requesting, so the success callback in startLocate finishes the screen. It is
        // never reset, so later locates also finish.
        finishOnSelect = true;
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestLocationPermission();
        } else {
            showPrivacy(SelectRecruitAddressActivity.this::requestLocationPermission);
        }
    }

    private void onHistorySelected(UserTakeoutAddressResp selected) {
        Location location = new Location();
        // A blank latitude or longitude becomes 0; for example lat "" and lng "121.5" give (0.0,
        // 121.5). Double.parseDouble throws NumberFormatException on any other non-numeric text.
        double latitude = TextUtils.isEmpty(selected.getLat()) ? 0 : Double.parseDouble(selected.getLat());
        double longitude = TextUtils.isEmpty(selected.getLng()) ? 0 : Double.parseDouble(selected.getLng());
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setLocationName(selected.getLocationName());
        location.setAddress(selected.getAddress());
        // Overwrites the shared city with the history entry's own city, so the returned city
        // matches the chosen address, not the city shown on screen.
        cityName = selected.getCityName();
        cityId = selected.getCityId();
        Intent intent = new Intent();
        intent.putExtra(KEY_CITY, new SiteCity(cityId, "", cityName));
        intent.putExtra(KEY_LOCATION, location);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onNearbySelected(Location selected){
        Intent intent = new Intent();
        // The city comes from cityName and cityId, so it is empty when locating failed and no city
        // was chosen.
        intent.putExtra(KEY_CITY, new SiteCity(cityId, "", cityName));
        intent.putExtra(KEY_LOCATION, selected);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onPoiSelected(Location location){
        Intent intent = new Intent();
        // As with nearby places, the city is the current cityName and cityId, not one taken from
        // the suggestion.
        intent.putExtra(KEY_CITY, new SiteCity(cityId, "", cityName));
        intent.putExtra(KEY_LOCATION, location);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showNearby(List<Location> locations){
        nearbyView.setNearbyLocations(locations);
    }

    private void showPoi(List<Location> locations) {
        poiView.setResults(locations);
    }

    private void showHistory(List<UserTakeoutAddressResp> result) {
        // A null or empty history hides the whole section.
        if (result != null && !result.isEmpty()) {
            historyView.setVisibility(View.VISIBLE);
            historyView.setHistoryAddresses(result);
            return;
        }
        historyView.setVisibility(View.GONE);
    }

    @NeedsPermission(value = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void startLocate() {
        // The hint is hidden first, since this runs only once permission is held.
        PermissionHintHelper.hideHint(permissionHintView);
        if (context == null){
            return;
        }
        String mapType = "baidu";
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType())) {
            mapType = appConfig.getCurrentMapType();
        }
        // Shows the locating text and the nearby section while the locate runs; both callbacks
        // replace the text.
        confirmText.setText(locateHintText);
        nearbyView.setVisibility(View.VISIBLE);
        // A separate local is needed because mapType is reassigned above, so it cannot be captured
        // by the anonymous callback.
        String selectedMapType = mapType;
        mapHelper.startLocatingVerified(mapType, new ResultCallback<SiteCity, ApiError>() {
            private void showNearby(List<Location> locations) {
                nearbyView.setNearbyLocations(locations);
            }

            @Override
            public void onFail(ApiError apiError) {
                // Clearing the city leaves later suggestion searches and returned results without
                // a city until one is chosen.
                cityName = "";
                cityId = "";
                // Error code 101 shows the unknown-city text. Any other error puts its message, or
                // an empty string for a null error, in the city field. Both only touch the city
                // field when no city was passed in.
                if (apiError != null && apiError.getCode() == 101) {
                    if (selectedCity == null) {
                        cityText.setText(unknownCityText);
                    }
                    confirmText.setText(failText);
                } else {
                    if (selectedCity == null) {
                        cityText.setText(apiError != null ? apiError.getMessage() : "");
                    }
                    confirmText.setText(failText);
                }
                nearbyView.setVisibility(View.GONE);
                nearbyView.setNearbyLocations(null);
            }

            @Override
            public void onSuccess(SiteCity siteCity) {
                // A null city is handled as a failure, but the city field shows the default city
                // name instead of the unknown-city text.
                if (siteCity == null) {
                    cityName = "";
                    cityId = "";
                    if (selectedCity == null) {
                        cityText.setText(defaultCityName);
                    }
                    confirmText.setText(failText);
                    nearbyView.setNearbyLocations(null);
                } else {
                    cityName = siteCity.getChineseName();
                    cityId = siteCity.getCityId();
                    cityText.setText(siteCity.getChineseName());
                    confirmText.setText(LocationStorage.getCurrentName(context));
                    Location currentAddress = new Location();
                    // The position is read from LocationStorage, with blank values becoming 0.
                    currentAddress.setLatitude(TextUtils.isEmpty(LocationStorage.getLatitudeText(context)) ? 0 : Double.parseDouble(LocationStorage.getLatitudeText(context)));
                    currentAddress.setLongitude(TextUtils.isEmpty(LocationStorage.getLongitudeText(context)) ? 0 : Double.parseDouble(LocationStorage.getLongitudeText(context)));
                    currentAddress.setLocationName(LocationStorage.getCurrentName(context));
                    currentAddress.setAddress(LocationStorage.getCurrentAddress(context));
                    resultIntent = new Intent();
                    resultIntent.putExtra(KEY_CITY, siteCity);
                    resultIntent.putExtra(KEY_LOCATION, currentAddress);
                    // The result is set before deciding whether to finish, so it is returned if
                    // the screen closes here. A later back press still replaces it with a cancel.
                    setResult(Activity.RESULT_OK, resultIntent);
                    if (finishOnSelect){
                        finish();
                    }else {
                        double latitude = TextUtils.isEmpty(LocationStorage.getLatitudeText(context)) ? 0 : Double.parseDouble(LocationStorage.getLatitudeText(context));
                        double longitude = TextUtils.isEmpty(LocationStorage.getLongitudeText(context)) ? 0 : Double.parseDouble(LocationStorage.getLongitudeText(context));
                        // Nearby places are searched around the stored position using the same map
                        // type as the locate.
                        mapHelper.searchPlaces(selectedMapType, cityName, latitude, longitude, searchRadius, this::showNearby);
                    }
                }
            }
        });
    }

    @OnPermissionDenied(value = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationDenied() {
        // Shows the no-location text and removes the hint; resultIntent is left as it was.
        confirmText.setText(noLocationText);
        PermissionHintHelper.hideHint(permissionHintView);
    }

    @OnNeverAskAgain(value = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onLocationNeverAskAgain() {
        confirmText.setText(noLocationText);
        // Unlike a plain denial, this shows the settings hint after a delay, since the system will
        // no longer prompt.
        PermissionHintHelper.showHintDelayed(this, settingsHint, permissionHintView);
    }

    private void searchPoi(String keyword){
        // An empty keyword shows the main content again and resets the suggestion list to empty
        // and loading, ready for the next query.
        if (TextUtils.isEmpty(keyword)){
            scrollView.setVisibility(View.VISIBLE);
            poiView.setVisibility(View.GONE);
            poiView.setResults(null);
            poiView.showLoading();
            return;
        }
        scrollView.setVisibility(View.GONE);
        poiView.setVisibility(View.VISIBLE);
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // Suggestions are scoped to cityName, which may be empty, and to the stored position, with
        // 0 for missing coordinates.
        String mapType = config == null || TextUtils.isEmpty(config.getCurrentMapType()) ? "baidu" : config.getCurrentMapType();
        double latitude = TextUtils.isEmpty(LocationStorage.getLatitudeText(context)) ? 0 : Double.parseDouble(LocationStorage.getLatitudeText(context));
        double longitude = TextUtils.isEmpty(LocationStorage.getLongitudeText(context)) ? 0 : Double.parseDouble(LocationStorage.getLongitudeText(context));
        mapHelper.searchSuggestions(mapType, cityName, latitude, longitude, keyword, this::showPoi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 90, non-null data is passed straight back as this screen's OK result;
        // null data keeps the screen open.
        if (requestCode == 90) {
            if (data == null) {
                return;
            }
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map helper and ends the EventBus subscription started in onCreate.
        if (mapHelper != null){
            mapHelper.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPrepareLayout() {
        // The hint view is created once here and kept for the later attach, hide and show calls.
        permissionHintView = PermissionHintHelper.showHint(this,
                getString(StringResIds.locationPermissionTitle), getString(StringResIds.locationPermissionContent));
        SelectRecruitAddressActivity activity = this;
        ViewGroup title = findViewTyped(ViewIds.titleBar);
        ((ViewGroup.MarginLayoutParams)title.getLayoutParams()).topMargin = getStatusBarHeight();
        titleText = findViewTyped(ViewIds.title);
        backButton = findViewTyped(ViewIds.back);
        backButton.setOnClickListener(v->activity.onBackClick(v));
        scrollView = findViewTyped(ViewIds.contentScroll);
        cityText = findViewTyped(ViewIds.city);
        cityText.setOnClickListener(v->activity.onCityClick(v));
        searchEdit = findViewTyped(ViewIds.searchInput);
        // Starts non-focusable so the keyboard does not open when the screen appears; a tap on the
        // field restores focus.
        clearSearchFocus();
        searchEdit.setOnClickListener(v->activity.onSearchClick(v));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit toggles the clear button and runs searchPoi, so an empty field
                // restores the main content.
                String keyword = searchEdit.getText().toString();
                clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                searchPoi(keyword);
            }
        });
        // Keeps the keyboard from taking the full screen in landscape and shows a search action
        // key.
        searchEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN|EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener((v,id,event)->activity.onSearchAction(v,id,event));
        clearButton = findViewTyped(ViewIds.clearSearch);
        clearButton.setOnClickListener(v->activity.onClearClick(v));
        emptyText = findViewTyped(ViewIds.emptyText);
        confirmText = findViewTyped(ViewIds.currentLocation);
        confirmText.setOnClickListener(v->activity.onConfirmClick(v));
        locateText = findViewTyped(ViewIds.relocate);
        locateText.setOnClickListener(v->activity.onLocateClick(v));
        historyView = findViewTyped(ViewIds.historyLocation);
        historyView.setOnSelectHistoryLocationListener(selected->activity.onHistorySelected(selected));
        nearbyView = findViewTyped(ViewIds.nearbyLocation);
        nearbyView.setOnSelectNearbyLocationListener(selected->activity.onNearbySelected(selected));
        poiView = findViewTyped(ViewIds.searchPoi);
        poiView.setPossessActivity(this);
        poiView.setOnSelectSearchPoiLocationListener(selected->activity.onPoiSelected(selected));
        poiView.setOnTouchListener((v,event)->activity.onSearchTouch(v,event));
        poiView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
            }

            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Any scroll of the results drops focus and the keyboard.
                clearSearchFocus();
            }
        });
        container = findViewTyped(ViewIds.container);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event){
        SiteCityResp selected = event.getSiteCity();
        if (selected != null && !cityName.equals(selected.getChineseName())){
            cityName = selected.getChineseName();
            cityId = selected.getCityId();
            if (cityText != null) {
                cityText.setText(selected.getChineseName());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher reads the grant results and calls startLocate, onLocationDenied or
        // onLocationNeverAskAgain.
        SelectRecruitAddressActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }
}
