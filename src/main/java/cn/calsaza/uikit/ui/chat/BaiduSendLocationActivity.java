/*
 * Lets the user pick a place near their current position, or one found by text search, and send it
 * as a chat location message. Starting the activity starts Baidu location updates. Each fix stores
 * the coordinates and city, starts a reverse geocode that fills the nearby-places list and
 * preselects its first entry, and then centres the map. Typing in the search box asks for
 * suggestions limited to the last known city and position, and shows them in a second list.
 * Tapping an entry in either list changes `selectedLocation`, which the send button turns into a
 * message together with a static map image URL.
 */
package cn.calsaza.uikit.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.chat.adapter.SendLocationAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.common.LocationClient2;
import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

public class BaiduSendLocationActivity extends BaseActivity {

    /**
     * Prefix for the log lines written when a search or geocode returns nothing.
     */
    private final String tag = BaiduSendLocationActivity.class.getSimpleName();

    private Context appContext;

    /**
     * A new client is built in every `onStart` and is stopped in `onStop`, so updates arrive only
     * while the activity is visible.
     */
    private LocationClient2 locationClient;

    private BDAbstractLocationListener locationListener;

    private SuggestionSearch suggestionSearch;

    private GeoCoder geoCoder;

    private BaiduMap baiduMap;

    private TextureMapView mapView;

    /**
     * Most recent fix, or null until the first one arrives; until then the locate button does
     * nothing.
     */
    private BDLocation lastLocation;

    /**
     * Coordinates of the latest fix, 0,0 before the first one; both the suggestion query and the
     * reverse geocode use them as their centre.
     */
    private double latitude, longitude;

    /**
     * City of the latest fix, null before the first one; suggestion queries are restricted to it.
     */
    private String city;

    private TextView cancelButton, titleView, sendButton;

    private EditText searchInput;

    /**
     * Visible only while the search box holds text.
     */
    private FrameLayout suggestionContainer;

    /**
     * The results list is filled only by reverse geocoding, and each location fix that finds
     * places replaces those of earlier fixes.
     */
    private final List<Location> suggestions = new ArrayList<>(), results = new ArrayList<>();

    private SendLocationAdapter suggestionAdapter, resultAdapter;

    /**
     * The place that send will use; list taps and each successful reverse geocode set it, and
     * while it is null send does nothing.
     */
    private Location selectedLocation;

    /**
     * Passed from `start()` to `sendLocation` unchanged; 0 when the launch intent lacks the extra.
     */
    private int relativePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_send_location);
        appContext = getApplicationContext();
        // Both search objects are created before any listener can use them and are released in
        // `onDestroy`.
        geoCoder = GeoCoder.newInstance();
        suggestionSearch = SuggestionSearch.newInstance();

        // The extra key must match the one written in start().
        relativePosition = getIntent() == null ? 0 : getIntent().getIntExtra("BaiduSendLocationActivity.relativePosition", 0);
        // `bindTexts` writes into views that `onPrepareLayout` looks up, so it must run second.
        onPrepareLayout();
        bindTexts();
    }

    @Override
    protected void onDestroy() {
        // Turns off the my-location layer before the map view is destroyed; the search objects are
        // released after `super`.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
        suggestionSearch.destroy();
        geoCoder.destroy();
    }

    @Override
    protected void onPause() {
        // The texture map view must get the activity's pause and resume calls to stop and restart
        // its rendering.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startLocating();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener and stops the client built in `onStart`, so no fix reaches a
        // stopped activity.
        locationClient.removeLocationListener(locationListener);
        locationClient.stopLocation();
    }

    @Override
    protected void onPrepareLayout() {
        LinearLayout mainContainer = findViewById(ViewIds.layout_root);
        mainContainer.setPadding(0, getStatusBarHeight(), 0, 0);

        cancelButton = findViewById(ViewIds.tv_cancel);
        cancelButton.setOnClickListener(this::onCancelClicked);

        titleView = findViewById(ViewIds.tv_title);

        sendButton = findViewById(ViewIds.tv_send);
        sendButton.setOnClickListener(this::onSendClicked);

        searchInput = findViewById(ViewIds.et_search);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the suggestion panel without sending a query; any other text
                // sends one query per edit.
                if (TextUtils.isEmpty(s.toString())) {
                    suggestionContainer.setVisibility(View.GONE);
                } else {
                    suggestionContainer.setVisibility(View.VISIBLE);
                    requestSuggestions(s.toString());
                }
            }
        });


        mapView = findViewById(ViewIds.map_view);
        mapView.showZoomControls(false);
        //地图
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // NORMAL mode draws the marker without moving the map on each update, so `moveMapTo` does
        // the centring itself.
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(DrawableRes2.ic_location_marker), 0x3B548AFF, 0x3B548AFF));

        ImageView locateButton = findViewById(ViewIds.iv_locate);
        locateButton.setOnClickListener(this::onLocateClicked);

        //列表
        //搜索结果的列表
        RecyclerView resultList = findViewById(ViewIds.rv_result);
        FixLinearLayoutManager resultLayout = new FixLinearLayoutManager(appContext, RecyclerView.VERTICAL, false);
        resultList.setLayoutManager(resultLayout);
        Paint dividePainter = new Paint();
        dividePainter.setColor(DrawableUtils.getColor(appContext, ColorRes2.divider_color));
        dividePainter.setStrokeWidth(DensityUtil.dp2px(appContext, 0.5f));
        // A 0.5dp line in the divider colour; the same decoration instance is reused for the
        // suggestion list.
        HorizontalDividerItemDecoration divideItems = new HorizontalDividerItemDecoration.Builder(appContext).paint(dividePainter).build();
        resultList.addItemDecoration(divideItems);
        resultAdapter = new SendLocationAdapter(appContext);
        resultList.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(this::onResultSelected);

        //搜索建议的列表
        RecyclerView suggestionList = findViewById(ViewIds.rv_suggestion);
        FixLinearLayoutManager suggestionLayout = new FixLinearLayoutManager(appContext, RecyclerView.VERTICAL, false);
        suggestionList.setLayoutManager(suggestionLayout);
        suggestionList.addItemDecoration(divideItems);
        suggestionAdapter = new SendLocationAdapter(appContext);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionAdapter.setOnItemClickListener(this::onSuggestionSelected);

        suggestionContainer = findViewById(ViewIds.layout_suggestion);
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void onSendClicked(View view) {
        if (null == selectedLocation) {
            return;
        }

        // The marker is written as longitude then latitude, and zoom 16 matches the zoom that
        // `moveMapTo` uses on screen.
        String imgUrl = "http://api.map.baidu.com/staticimage?width=300&height=100&zoom=16&markers=" + selectedLocation.getLongitude() + "," + selectedLocation.getLatitude() + "&markerStyles=m,Y";
        // Longitude is passed before latitude, both as strings from `String.valueOf`; the final
        // argument is always false here.
        KumanMsgKit.sendLocation(String.valueOf(selectedLocation.getLongitude()), String.valueOf(selectedLocation.getLatitude()), imgUrl, selectedLocation.getLocationName(), selectedLocation.getAddress(), relativePosition, false);

        finish();
    }

    private void onLocateClicked(View view) {
        if (null != lastLocation) {
            moveMapTo(lastLocation);
        }
    }

    /**
     * Both list callbacks ignore the positions and only record the tapped place, so the most
     * recent tap in either list wins.
     */
    private void onResultSelected(int absPosInAdapter, int posInOneGroup, Location target) {
        selectedLocation = target;
    }

    private void onSuggestionSelected(int absPosInAdapter, int posInOneGroup, Location target) {
        selectedLocation = target;
    }

    private void startLocating() {
        //百度定位
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                city = bdLocation.getCity();
                lastLocation = bdLocation;

                reverseGeocodeCurrent();

                moveMapTo(bdLocation);
            }
        };
        locationClient = new LocationClient2(getApplicationContext());
        locationClient.addLocationListener(locationListener);
        locationClient.setLocationOption(locationClient.getDefaultOption());
        locationClient.startLocation();
    }

    private void requestSuggestions(String key) {
        // The listener is set again on every request; `citylimit(true)` keeps results inside
        // `city`, which is null until the first fix.
        suggestionSearch.setOnGetSuggestionResultListener(this::onSuggestionsReceived);

        SuggestionSearchOption suggestionConfig = new SuggestionSearchOption();
        suggestionConfig.keyword(key);
        suggestionConfig.city(city);
        suggestionConfig.citylimit(true);
        suggestionConfig.location(new LatLng(latitude, longitude));
        suggestionSearch.requestSuggestion(suggestionConfig);
    }

    //从搜索建议获取地理位置
    private void onSuggestionsReceived(SuggestionResult result) {
        // The old suggestions are dropped first, so a failed query leaves the list empty, but the
        // adapter is not updated in that case.
        suggestions.clear();
        if (result == null || SearchResult.ERRORNO.NO_ERROR != result.error) {
            Logger.i(tag + ", onGetSuggestionResult，查询无结果");
            return;
        }

        List<SuggestionResult.SuggestionInfo> allSuggestions = result.getAllSuggestions();

        for (SuggestionResult.SuggestionInfo suggestionInfo : allSuggestions) {
            // A suggestion without a point is not listed.
            if (suggestionInfo.pt == null) {
                continue;
            }
            Location l = new Location();
            l.setLocationName(suggestionInfo.key);
            // City and district are joined with no separator.
            l.setAddress(suggestionInfo.city + suggestionInfo.district);
            l.setLatitude(suggestionInfo.pt == null ? 0 : suggestionInfo.pt.latitude);
            l.setLongitude(suggestionInfo.pt == null ? 0 : suggestionInfo.pt.longitude);
            suggestions.add(l);
        }

        suggestionAdapter.setLocations(suggestions);
    }

    //从经纬度获取地理位置
    private void reverseGeocodeCurrent() {
        //地址反解析

        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || SearchResult.ERRORNO.NO_ERROR != result.error) {
                    Logger.i(tag + ", onGetReverseGeoCodeResult 查询无结果");
                    return;
                }

                List<PoiInfo> poiInfoList = result.getPoiList();
                if (poiInfoList == null || poiInfoList.isEmpty()) {
                    Logger.i(tag + ", onGetReverseGeoCodeResult 查询无结果");
                    return;
                }
                // The list is cleared only after a non-empty POI list arrives, so a failed or
                // empty lookup keeps the earlier places and selection.
                results.clear();
                for (PoiInfo poiInfo : poiInfoList) {
                    Location l = new Location();
                    // A null entry becomes an empty name and address at 0,0, and a POI without a
                    // location gets 0,0.
                    l.setLocationName(poiInfo == null ? "" : poiInfo.name);
                    l.setAddress(poiInfo == null ? "" : poiInfo.address);
                    l.setLatitude(poiInfo == null ? 0 : poiInfo.location == null ? 0 : poiInfo.location.latitude);
                    l.setLongitude(poiInfo == null ? 0 : poiInfo.location == null ? 0 : poiInfo.location.longitude);
                    results.add(l);
                }

                resultAdapter.setLocationsSelectFirst(results);
                // The first entry of the list is selected, which is the first place from the
                // latest fix. The list is not empty here.
                selectedLocation = results.get(0);
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);

        ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(new LatLng(latitude, longitude));

        geoCoder.reverseGeoCode(option);
    }

    /**
     * Marks the fix on the map and animates the camera to it at zoom 16.
     */
    private void moveMapTo(BDLocation bdLocation) {
        // The accuracy circle is fixed at 500 instead of using the radius reported by the fix.
        MyLocationData data = new MyLocationData.Builder().accuracy(500)
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        baiduMap.setMyLocationData(data);

        LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(16.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void bindTexts() {
        String languageJson = LanguageStorage.getMultiLanguageJson(getApplicationContext());
        // When parsing yields nothing, or there is no site config, the method returns and the
        // layout's own texts stay in place.
        MultiLanguageTextResp languageTextResp = new Gson().fromJson(languageJson, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = null == languageTextResp ? null : languageTextResp.getSiteConfig();
        if (null == siteConfig) {
            return;
        }

        titleView.setText(siteConfig.getTextSendLocation());
        cancelButton.setText(siteConfig.getTextCancel());
        sendButton.setText(siteConfig.getTextSend());
        searchInput.setHint(siteConfig.getTextSearchLocation());
    }

    /**
     * Does nothing for a null or destroyed caller; the extra key must match the one read in
     * `onCreate`.
     */
    public static void start(Activity from, int relativePosition) {
        if (null == from || from.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(from, BaiduSendLocationActivity.class);
        intent.putExtra("BaiduSendLocationActivity.relativePosition", relativePosition);
        from.startActivity(intent);
    }
}
