/*
 * Lets the user pick a place and returns it to the caller as an activity result. On each start it
 * asks the Places SDK for the device's most likely current place, converts that position with
 * CoordinateTransform.wgs84ToGcj02, stores it and uses it to fetch nearby places through
 * MapSearchClient. Typing in the search box runs a keyword search around the same stored position
 * instead. One adapter shows either nearbyLocations, whose index 0 is a fixed "current location"
 * entry, or searchLocations, and showingNearby records which one so a tapped position is read from
 * the matching list. The chosen Location goes back with RESULT_OK under the extra key
 * "cn.calsaza.nativeui.post.location.location".
 */
package cn.calsaza.uikit.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.post.adapter.SearchLocationAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.android.gms.maps.model.LatLng;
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

import app.data.remote.MapSearchClient;

import resource.ColorRes;
import app.res2.ViewIds;
import res.LayoutRes;
import res.StringRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.DrawableUtils;
import app.keyboard.KeyboardUtils;
import app.callback.ResultCallback;
import api.ApiError;
import app.util.CoordinateTransform;
import config.AppConfig;

public class GoogleLocationActivity extends BaseActivity {

    private final String TAG = GoogleLocationActivity.class.getSimpleName();

    private Context context;

    private TextView selectAddressView;
    private EditText searchInput;
    private ProgressBar progressBar;

    private SearchLocationAdapter locationAdapter;
    /**
     * Index 0 is the placeholder row created in onCreate with coordinates 0,0; nearby refreshes
     * only replace the entries after it, so that row is kept across searches.
     */
    private final List<Location> nearbyLocations = new ArrayList<>();
    /**
     * Holds the results of the latest keyword search whose query still matched the input; each
     * such response clears and refills it.
     */
    private final List<Location> searchLocations = new ArrayList<>();

    /**
     * Shared client for keyword searches only; searchNearbyPlaces creates a new client for each
     * call.
     */
    private final MapSearchClient placeSearcher = new MapSearchClient();

    /**
     * True while the adapter shows nearbyLocations. onLocationItemClick reads it to choose the
     * list a tapped position indexes.
     */
    private boolean showingNearby = false;
    /**
     * Last current-place position after GCJ-02 conversion. It stays 0,0 until the first place
     * lookup succeeds, so a keyword search typed before then is centred on 0,0.
     */
    private double latitude;
    private double longitude;

    /**
     * Keeps the soft keyboard hidden when the screen opens, even though the search field is
     * present.
     */
    private void configureSoftInput() {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Creates a Places client on each call and asks only for address, name and coordinates of the
     * current place. The answer arrives asynchronously in handleCurrentPlaceTask.
     */
    private void requestCurrentPlace() {
        PlacesClient placesClient = Places.createClient(this);
        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.newInstance(
                Arrays.asList(
                        Place.Field.ADDRESS,
                        Place.Field.NAME,
                        Place.Field.LAT_LNG
                )
        );
        placesClient.findCurrentPlace(request)
                .addOnCompleteListener(this::handleCurrentPlaceTask);
    }

    /**
     * On success the first place likelihood is converted from WGS-84 to GCJ-02, stored in the
     * fields and used for the nearby search. A null or empty response returns with the spinner
     * still visible; only a failed task hides it here.
     */
    private void handleCurrentPlaceTask(Task<FindCurrentPlaceResponse> task) {
        if (task.isSuccessful()) {
            Logger.i(TAG + ", find current place task success");
            FindCurrentPlaceResponse response = task.getResult();
            if (response == null) {
                return;
            }
            if (response.getPlaceLikelihoods().isEmpty()) {
                return;
            }
            // Index 0 of the list returned by the SDK is taken as the most likely place.
            PlaceLikelihood mostLikelihood = response.getPlaceLikelihoods().get(0);
            LatLng latLng = mostLikelihood.getPlace().getLatLng();
            // A place without a position is converted as if it were at 0,0.
            double[] rectifyLatLng = CoordinateTransform.wgs84ToGcj02(
                    latLng == null ? 0 : latLng.latitude,
                    latLng == null ? 0 : latLng.longitude
            );
            Logger.i(TAG + ", rectifyLatLng=" + rectifyLatLng[0] + "," + rectifyLatLng[1]);
            latitude = rectifyLatLng[0];
            longitude = rectifyLatLng[1];
            searchNearbyPlaces(latitude, longitude);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Uses request code 112; the caller receives the chosen Location in onActivityResult.
     */
    public static void open(@NonNull Activity context) {
        Intent intent = new Intent(context, GoogleLocationActivity.class);
        context.startActivityForResult(intent, 112);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureSoftInput();
        setContentView(LayoutRes.postLocationLayout);
        context = this;

        // Placeholder row named from a string resource; applySiteTexts may rename it when site
        // texts are stored.
        Location currentLocation = new Location();
        currentLocation.setLatitude(0);
        currentLocation.setLongitude(0);
        currentLocation.setLocationName(DrawableUtils.getString(context, StringRes.currentLocationName));
        nearbyLocations.add(currentLocation);

        // Views must exist before applySiteTexts, which writes into selectAddressView and
        // searchInput and renames the placeholder added just above.
        onPrepareLayout();
        applySiteTexts();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen searches again and replaces the nearby
        // entries in the list.
        loadCurrentPlace();
    }

    private void loadCurrentPlace() {
        requestCurrentPlace();
    }

    /**
     * Pads the root below the status bar, then wires the back button, the search field and the
     * result list.
     */
    @Override
    protected void onPrepareLayout() {
        LinearLayout root = findViewById(ViewIds.rootLayout);
        root.setPadding(0, super.getStatusBarHeight(), 0, 0);
        selectAddressView = findViewById(ViewIds.selectAddressTitle);
        findViewById(ViewIds.backImage).setOnClickListener(this::onCloseClick);
        searchInput = findViewById(ViewIds.searchInput);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field switches back to the cached nearby list without a new
                // request.
                if (TextUtils.isEmpty(s.toString())) {
                    locationAdapter.setLocations(nearbyLocations);
                    showingNearby = true;
                } else {
                    // Each non-empty edit sends one keyword search. Replies for text that has
                    // since changed are dropped in searchTextPlaces.
                    searchTextPlaces(s.toString(), latitude, longitude);
                }
            }
        });
        RecyclerView locationList = findViewById(ViewIds.locationList);

        // Draws a 1dp divider in dividerColor between rows.
        Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(DensityUtil.dpToPx(context, 1f));
        dividerPaint.setColor(context.getResources().getColor(ColorRes.dividerColor));
        locationList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .paint(dividerPaint)
                .build());

        locationList.setLayoutManager(new FixLinearLayoutManager(this, RecyclerView.VERTICAL,
                false));
        locationAdapter = new SearchLocationAdapter(context);
        locationList.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(this::onLocationItemClick);

        progressBar = findViewById(ViewIds.locationProgress);
        // The spinner is hidden once the nearby search succeeds or a request fails.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the keyboard and closes without calling setResult, so the caller gets RESULT_CANCELED.
     */
    private void onCloseClick(View view) {
        KeyboardUtils.hideViewKeyboard(searchInput);
        finish();
    }

    /**
     * The position indexes whichever list showingNearby says is on screen; for example, position 0
     * while nearby results are shown returns the placeholder row.
     */
    private void onLocationItemClick(View view, int position) {
        Location location = showingNearby ? nearbyLocations.get(position) : searchLocations.get(position);
        Intent intent = new Intent();
        intent.putExtra("cn.calsaza.nativeui.post.location.location", location);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the cached multi-language JSON; if it or its site config is absent, the layout's
     * default texts and the placeholder name stay. Otherwise null title and hint texts become
     * empty strings, and the placeholder row takes textNoLocation.
     */
    private void applySiteTexts() {
        String json = LanguageStorage.getMultiLanguageJson(getApplicationContext());
        MultiLanguageTextResp resp = new Gson().fromJson(json, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = resp == null ? null : resp.getSiteConfig();
        if (siteConfig == null) {
            return;
        }
        selectAddressView.setText(siteConfig.getTextSelectAddress() == null ? "" : siteConfig.getTextSelectAddress());
        searchInput.setHint(siteConfig.getTextSearchAround() != null ? siteConfig.getTextSearchAround() : "");
        Location location = nearbyLocations.get(0);
        location.setLocationName(siteConfig.getTextNoLocation());
    }

    /**
     * Asks MapSearchClient.searchNearby for places around the given point, passing "2000", an
     * empty string and the map key from AppConfig.
     */
    private void searchNearbyPlaces(final double latitude, final double longitude) {
        MapSearchClient client = new MapSearchClient();
        client.searchNearby(latitude, longitude,
                "2000", "",
                AppConfig.getInstance().getMapKey(), new ResultCallback<JsonObject,
                        ApiError>() {
                    @Override
                    public void onSuccess(JsonObject object) {
                        // A non-"OK" status returns without touching the list or the spinner.
                        if (!"OK".equals(object.get("status").getAsString())) {
                            return;
                        }
                        // Drops every entry after the placeholder so repeated starts do not pile
                        // up duplicates; a list of 6 shrinks to 1 before refilling.
                        nearbyLocations.subList(1, nearbyLocations.size()).clear();
                        JsonArray results = object.getAsJsonArray("results");
                        // the first result is left out
                        for (int i = 1; i < results.size(); i++) {
                            JsonObject result = results.get(i).getAsJsonObject();
                            String address = result.get("vicinity").getAsString();
                            String name = result.get("name").getAsString();
                            Location nearbyLocation = new Location();
                            nearbyLocation.setLocationName(name);
                            nearbyLocation.setAddress(address);
                            // Every entry stores the place's own position from its geometry.
                            JsonObject position = result.getAsJsonObject("geometry").getAsJsonObject("location");
                            nearbyLocation.setLatitude(position.get("lat").getAsDouble());
                            nearbyLocation.setLongitude(position.get("lng").getAsDouble());
                            nearbyLocations.add(nearbyLocation);
                        }
                        // Typed search results stay shown.
                        if (TextUtils.isEmpty(searchInput.getText())) {
                            locationAdapter.setLocations(nearbyLocations);
                            showingNearby = true;
                        }
                        // The spinner is hidden only after an "OK" response or a failure.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Searches for the query around the given point, passing "10000" and the map key to
     * MapSearchClient.searchNearbyByKeyword.
     */
    private void searchTextPlaces(String query, final double latitude, final double longitude) {
        placeSearcher.searchNearbyByKeyword(query, latitude, longitude, "10000",
                AppConfig.getInstance().getMapKey(), new ResultCallback<JsonObject, ApiError>() {
                    @Override
                    public void onSuccess(JsonObject object) {
                        // Drops stale replies: if "ca" then "caf" is typed and the "ca" reply
                        // arrives later, it no longer equals the field text and is ignored.
                        if (!query.equals(searchInput.getText().toString())) {
                            return;
                        }
                        if (!"OK".equals(object.get("status").getAsString())) {
                            return;
                        }
                        // The previous results are replaced as a whole, not merged.
                        searchLocations.clear();
                        JsonArray results = object.getAsJsonArray("results");
                        for (JsonElement element : results) {
                            JsonObject result = element.getAsJsonObject();
                            // Keyword results read "formatted_address" where nearby results read
                            // "vicinity".
                            String address = result.get("formatted_address").getAsString();
                            String name = result.get("name").getAsString();
                            Location location = new Location();
                            location.setLocationName(name);
                            location.setAddress(address);
                            JsonObject position = result.getAsJsonObject("geometry").getAsJsonObject("location");
                            location.setLatitude(position.get("lat").getAsDouble());
                            location.setLongitude(position.get("lng").getAsDouble());
                            searchLocations.add(location);
                        }
                        // Shows the search results even when the nearby list was on screen.
                        locationAdapter.setLocations(searchLocations);
                        showingNearby = false;
                    }

                    // On failure the list currently shown stays as it is.
                    @Override
                    public void onFail(ApiError error) {

                    }
                });
    }
}
