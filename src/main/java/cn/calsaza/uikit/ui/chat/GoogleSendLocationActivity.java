/*
 * Lets the user pick a place and send it as a chat location message, using a Google map, a list of
 * nearby places and a keyword search list. When the map is ready, and again on every start, the
 * Places client looks up the current place. The result is converted with wgs84ToGcj02 into the
 * latitude and longitude fields. The camera then moves there, and a nearby search fills the nearby
 * adapter. Typing in the search box queries places in the stored current city and fills the search
 * adapter. Tapping an item in either list sets selectedLocation, which the send button turns into
 * a location message with a static map image link before closing the screen.
 */
package cn.calsaza.uikit.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.chat.adapter.SendLocationAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import config.AppConfig;

import api.ApiError;

import app.util.CoordinateTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.remote.MapSearchClient;

import res.ColorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.LocationStorage;

/**
 * Implements OnMapReadyCallback so that mapView.getMapAsync(this) in initViews delivers the map to
 * onMapReady. Until then googleMap stays null and updateMapCamera returns without doing anything.
 */
public class GoogleSendLocationActivity extends BaseActivity implements OnMapReadyCallback {

    private final String logTag = GoogleSendLocationActivity.class.getSimpleName();
    private Context appContext;
    /**
     * Shared client for keyword searches only; loadNearbyPlaces builds its own MapSearchClient on
     * each call instead.
     */
    private final MapSearchClient placeSearcher = new MapSearchClient();
    /**
     * Reused buffer for keyword results, cleared and refilled only when a reply is accepted, then
     * handed to searchAdapter.
     */
    private final List<Location> searchResults = new ArrayList<>();
    /**
     * Reused buffer for nearby results, cleared and refilled only on an OK reply, then handed to
     * nearbyAdapter.
     */
    private final List<Location> nearbyResults = new ArrayList<>();
    private SendLocationAdapter nearbyAdapter;
    private SendLocationAdapter searchAdapter;
    private FrameLayout searchResultContainer;
    private TextView titleView;
    private TextView cancelButton;
    private TextView sendButton;
    private EditText searchInput;
    private MapView mapView;
    private GoogleMap googleMap;
    /**
     * Read from the start intent with a default of 0 and passed unchanged to
     * KumanMsgKit.sendLocation; this activity does not otherwise use it.
     */
    private int relativePosition;
    /**
     * Current position after the wgs84ToGcj02 conversion, or the stored fallback; it stays 0 until
     * the first current-place result arrives. Both updateMapCamera and loadNearbyPlaces read this
     * pair.
     */
    private double latitude;
    private double longitude;
    /**
     * Last item tapped in either list. It is null until a tap, and while null the send button does
     * nothing.
     */
    private Location selectedLocation;

    /**
     * Asks the Places SDK for the likely current places, requesting only the LAT_LNG field. The
     * answer arrives asynchronously in handleCurrentPlaceResult. Each call creates a new
     * PlacesClient.
     */
    private void locateCurrentPlace() {

        PlacesClient client = Places.createClient(appContext);
        Task<FindCurrentPlaceResponse> currentPlaceTask = client.findCurrentPlace(
                FindCurrentPlaceRequest.newInstance(Collections.singletonList(Place.Field.LAT_LNG)));
        currentPlaceTask.addOnCompleteListener(this::handleCurrentPlaceResult);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_google_send_location);
        appContext = getApplicationContext();
        Intent intent = this.getIntent();
        // The relative position is read here so that the send handler can forward it later.
        relativePosition = intent != null ? intent.getIntExtra("GoogleSendLocationActivity.relativePosition", 0) : 0;
        initViews(bundle);
        // Must run after initViews, because it sets text on titleView, cancelButton, sendButton
        // and searchInput, which are null until initViews looks them up.
        applyLocalizedTexts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView has to receive each activity lifecycle event; the null check guards against
        // mapView not having been assigned.
        if (mapView != null) {

            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Requests the current place once a map exists, so the camera move in updateMapCamera is
        // not skipped because googleMap is null.
        locateCurrentPlace();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // MapView state is kept in its own nested bundle under a fixed key, which initViews reads
        // back on recreation. The nested bundle is attached to the outgoing state before the map
        // writes into it.
        Bundle mapViewBundle = bundle.getBundle("GoogleSendLocationActivity.googleMapview");
        if (mapViewBundle == null) {

            mapViewBundle = new Bundle();
            bundle.putBundle("GoogleSendLocationActivity.googleMapview", mapViewBundle);
        }
        if (mapView != null) {
            mapView.onSaveInstanceState(mapViewBundle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
        // Runs on every start. If the map is not ready yet, the result still updates latitude and
        // longitude and loads nearby places, but the camera move is skipped.
        locateCurrentPlace();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    /**
     * Looks up and wires all views. It takes the saved state so that the MapView can restore
     * itself.
     */
    private void initViews(Bundle bundle) {

        LinearLayout layout = findViewById(ViewIds.top_bar_layout);
        layout.setPadding(0, super.getStatusBarHeight(), 0, 0); // 设置状态条占位的高度

        cancelButton = findViewById(ViewIds.cancel_text);
        cancelButton.setOnClickListener(this::onCancelClick);

        titleView = findViewById(ViewIds.title_text);

        sendButton = findViewById(ViewIds.send_text);
        sendButton.setOnClickListener(this::onSendClick);

        searchInput = findViewById(ViewIds.search_edit);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (TextUtils.isEmpty(editable.toString())) {
                    // 没有关键字，不显示搜索结果内容
                    searchResultContainer.setVisibility(View.GONE);
                } else {
                    // 有关键字，显示搜索结果内容
                    searchResultContainer.setVisibility(View.VISIBLE);
                    // A search is sent on every edit that leaves non-empty text, with no delay and
                    // no minimum length.
                    searchPlaces(editable.toString());
                }
            }
        });

        mapView = findViewById(ViewIds.map_view);
        // On a fresh start there is no saved bundle, so the MapView is created with null state.
        Bundle mapViewBundle = (bundle != null) ? bundle.getBundle("GoogleSendLocationActivity.googleMapview") : null;
        mapView.onCreate(mapViewBundle);
        // The map loads asynchronously and is delivered to onMapReady.
        mapView.getMapAsync(this);

        ImageView locateView = findViewById(ViewIds.locate_image);
        locateView.setOnClickListener(this::onLocateClick);

        RecyclerView recyclerView = findViewById(ViewIds.nearby_list);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(appContext, FixLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        Paint paint = new Paint();
        paint.setColor(DrawableUtils.getColor(appContext, ColorIds.divider_line));
        paint.setStrokeWidth(DensityUtil.dp2px(appContext, 0.5f));
        // One divider decoration, a 0.5dp line in the divider_line colour, is built here and added
        // to both lists.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(appContext).paint(paint).build();
        recyclerView.addItemDecoration(dividerItemDecoration);
        nearbyAdapter = new SendLocationAdapter(appContext);
        recyclerView.setAdapter(nearbyAdapter);
        // Tapping an item in either list only records that Location as the one to send.
        nearbyAdapter.setOnItemClickListener(this::onNearbySelected);

        recyclerView = findViewById(ViewIds.search_result_list);
        layoutManager = new FixLinearLayoutManager(appContext, FixLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        searchAdapter = new SendLocationAdapter(appContext);
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this::onSearchResultSelected);

        // Assigned after the text watcher that reads it was registered. The watcher only reads
        // this field when it runs, on later edits to the text.
        searchResultContainer = findViewById(ViewIds.search_result_container);
    }

    /**
     * Uses only the most likely place, at index 0. A failed task, a null response or an empty
     * likelihood list leave the position, camera and nearby list unchanged.
     */
    private void handleCurrentPlaceResult(@NonNull Task<FindCurrentPlaceResponse> task) {
        if (task.isSuccessful()) {
            Logger.i(logTag + ", find current place task success");
            FindCurrentPlaceResponse response = task.getResult();
            if (response == null) {
                return;
            }
            List<PlaceLikelihood> likelihoodList = response.getPlaceLikelihoods();
            if (!likelihoodList.isEmpty()) {
                // 有数据才继续

                // 对取到的经纬度做偏移纠正
                Place place = likelihoodList.get(0).getPlace();
                LatLng latLng = place.getLatLng();
                // A null LatLng is passed to the transform as 0, 0.
                double[] rectifyLatLng = CoordinateTransform.wgs84ToGcj02(latLng != null ? latLng.latitude : 0, latLng != null ? latLng.longitude : 0);
                Logger.i(logTag + ", rectifyLatLng=" + rectifyLatLng[0] + "," + rectifyLatLng[1]);
                this.latitude = rectifyLatLng[0];
                this.longitude = rectifyLatLng[1];
                // A result of exactly 0, 0 after the transform counts as no fix, so the stored
                // latitude and longitude text is parsed instead; an empty stored value gives 0.
                if (this.longitude == 0 && this.latitude == 0) {
                    // 没有有效经纬度时使用已保存的经纬度
                    this.latitude = TextUtils.isEmpty(LocationStorage.getLatitudeText(appContext)) ? 0 : Double.parseDouble(LocationStorage.getLatitudeText(appContext));
                    this.longitude = TextUtils.isEmpty(LocationStorage.getLongitudeText(appContext)) ? 0 : Double.parseDouble(LocationStorage.getLongitudeText(appContext));
                }
                updateMapCamera(); // 更新地图显示位置
                loadNearbyPlaces(); // 加载周边POI信息
            }
        }
    }

    // 取消发送位置
    private void onCancelClick(View view) {

        finish();
    }

    /**
     * Does nothing until a list item has been tapped. Otherwise it reads the Maps API key from the
     * app's manifest meta-data, builds a static map image URL for the selected point, sends the
     * location message and closes the screen.
     */
    private void onSendClick(View view) {
        if (selectedLocation == null) {
            return;
        }

        // If the package lookup throws NameNotFoundException, the key stays empty and the URL is
        // still built and sent with it.
        String googleMapKey = "";
        String staticMapUrl = "";
        try {
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            googleMapKey = info.metaData.getString("com.google.android.geo.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The static map shows the selected point as a marker at zoom 16 in a 300x100 image. The
        // coordinates are appended latitude first.
        staticMapUrl = "https://maps.googleapis.com/maps/api/staticmap?zoom=16&size=300x100&maptype=roadmap&markers=" + selectedLocation.getLatitude() + "," + selectedLocation.getLongitude() + "&key=" + googleMapKey;

        // The argument order here is longitude before latitude, the opposite of the order in the
        // URL.
        KumanMsgKit.sendLocation(String.valueOf(selectedLocation.getLongitude()), String.valueOf(selectedLocation.getLatitude()), staticMapUrl, selectedLocation.getLocationName(), selectedLocation.getAddress(), relativePosition, false);
        finish();
    }

    private void onLocateClick(View view) {

        // Recenters on the position last stored in latitude and longitude; no new location request
        // is made.
        updateMapCamera();
    }

    /**
     * Moves the camera without animation to the current position at zoom 15 and adds a marker
     * there. A new marker is added on every call.
     */
    private void updateMapCamera() {

        if (googleMap == null) {
            return;
        }
        Logger.i(logTag + ", locCurrentLocation=" + this.latitude + "," + this.longitude);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.latitude, this.longitude), 15));

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(this.latitude, this.longitude));
        googleMap.addMarker(markerOptions);
    }

    private void onNearbySelected(int section, int position, Location location) {

        // 选择在周边的地点位置后

        this.selectedLocation = location;
    }

    // 对搜索结果的Item进行选中回调
    private void onSearchResultSelected(int section, int position, Location location) {

        this.selectedLocation = location;
    }

    public static void start(Activity activity, int relativePosition) {
        // Does nothing for a null or destroyed caller. The extra key must match the one onCreate
        // reads.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        final Intent mIntent = new Intent(activity, GoogleSendLocationActivity.class);
        mIntent.putExtra("GoogleSendLocationActivity.relativePosition", relativePosition);
        activity.startActivity(mIntent);
    }

    // 加载多语言文字
    private void applyLocalizedTexts() {
        // When the stored JSON parses to null or has no site config, the layout's default texts
        // stay.
        String text = LanguageStorage.getMultiLanguageJson(getApplicationContext());
        Gson gson = new Gson();
        MultiLanguageTextResp resp = gson.fromJson(text, MultiLanguageTextResp.class);
        TextSiteConfigResp config = resp == null ? null : resp.getSiteConfig();
        if (config == null) {
            return;
        }
        titleView.setText(config.getTextSendLocation());
        cancelButton.setText(config.getTextCancel());
        sendButton.setText(config.getTextSend());
        searchInput.setHint(config.getTextSearchLocation());
    }

    // 加载周边附近的POI信息
    private void loadNearbyPlaces() {
        MapSearchClient mapSearchClient = new MapSearchClient();
        // Searches around the current latitude and longitude, passing the radius as the string
        // "2000" and an empty second string argument.
        mapSearchClient.searchNearby(latitude, longitude, "2000", "", AppConfig.getInstance().getMapSearchParam(), new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject result) {
                String status = result.get("status").getAsString();
                // Any status other than OK leaves the previously shown nearby list in place.
                if (!"OK".equals(status)) {
                    return;
                }
                // Cleared only after the status check, so a rejected reply does not blank the
                // list.
                nearbyResults.clear();
                JsonArray results = result.getAsJsonArray("results");
                // This starts at index 1, so the first result is left out. Items take their
                // coordinates from geometry.location when it is present.
                for (int i = 1; i < results.size(); i++) {
                    JsonObject resultObj = results.get(i).getAsJsonObject();
                    String address = resultObj.get("vicinity").getAsString();
                    String title = resultObj.get("name").getAsString();
                    Location location = new Location();
                    location.setLocationName(title);
                    location.setAddress(address);
                    // An item without geometry.location is still added, keeping the Location's
                    // default coordinates.
                    if (resultObj.has("geometry")) {
                        JsonObject geometry = resultObj.get("geometry").getAsJsonObject();
                        if (geometry.has("location")) {
                            JsonObject loc = geometry.get("location").getAsJsonObject();
                            location.setLatitude(loc.get("lat").getAsDouble());
                            location.setLongitude(loc.get("lng").getAsDouble());
                        }
                    }
                    nearbyResults.add(location);
                }
                // Unlike the search list, the nearby list is shown with its first entry selected.
                nearbyAdapter.setLocationsSelectFirst(nearbyResults);
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    // 搜索用户关键字查询POI信息
    private void searchPlaces(String keywords) {
        // Searches within the stored current city. Replies can arrive out of order, so a reply
        // whose query no longer matches the input is ignored.
        placeSearcher.searchPlaceInCity(keywords, LocationStorage.getCurrentCity(appContext), AppConfig.getInstance().getMapSearchParam(), new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Example: typing "ca" and then "caf" sends two requests. If the reply for "ca"
                // arrives while the input reads "caf", it is dropped here.
                if (!keywords.equals(searchInput.getText().toString())) {
                    return;
                }

                String status = result.get("status").getAsString();
                if (!"OK".equals(status)) {
                    return;
                }
                // Cleared only after the reply has passed both the text check and the status
                // check.
                searchResults.clear();
                JsonArray datas = result.getAsJsonArray("results");
                for (JsonElement data : datas) {

                    JsonObject locData = data.getAsJsonObject();
                    if (locData == null || locData.isJsonNull()) {
                        continue;
                    }
                    // Null entries and entries without geometry are skipped. A kept entry whose
                    // geometry has no location keeps the default coordinates.
                    if (!locData.has("geometry")) {
                        // 没有地理信息
                        continue;
                    }
                    // Keyword results take the address from formatted_address, whereas nearby
                    // results use vicinity.
                    String address = locData.get("formatted_address").getAsString();
                    String title = locData.get("name").getAsString();
                    Location location = new Location();
                    location.setLocationName(title);
                    location.setAddress(address);
                    JsonObject geometry = locData.get("geometry").getAsJsonObject();
                    if (geometry.has("location")) {
                        JsonObject msgLoc = geometry.get("location").getAsJsonObject();
                        if (msgLoc != null && !msgLoc.isJsonNull()) {

                            location.setLatitude(msgLoc.get("lat").getAsDouble());
                            location.setLongitude(msgLoc.get("lng").getAsDouble());
                        }
                    }
                    searchResults.add(location);
                }
                // Shown without preselecting any entry.
                searchAdapter.setLocations(searchResults);
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }
}
