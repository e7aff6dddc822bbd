/*
 * Gives the app one entry point to three map providers, picked by the strings "baidu", "amap" or
 * "google". It handles a single device location, nearby place lists and keyword suggestions, and
 * turns each provider's reply into the app's Location or LocationInfo models. A located position
 * flows from provider to LocationInfo, then to locationCallback, then to
 * LocationStorage.saveLocation, then to verifyCity, which asks the app server to match the
 * administrative names to its city list and updates the stored site city and cookies. Callbacks
 * live in fields set by the public start and search methods, so each new request replaces the
 * target of any reply still pending.
 */
package app.common;

import api.ApiError;
import error.ApiException;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.callback.ResultCallback;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.GeocodeLocationInfo;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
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
import com.baidu.mapapi.utils.DistanceUtil;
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

import app.data.remote.AppDataRepository;
import app.data.remote.MapSearchClient;

import app.util.CoordinateTransform;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppInfoUtils;
import app.util.CookieRealmHelper;
import app.util.LocationStorage;
import app.util.SiteCityUtils;
import app.util.WebCookieManager;

/**
 * Request state lives in fields rather than travelling with each call, so the asynchronous
 * listeners read whichever callbacks and verifyCity flag are current when a reply arrives, not
 * those present when the request began.
 */
public class LocationHelper2 {

    private final String tag = LocationHelper2.class.getSimpleName();
    private final Context context;
    /**
     * Receives the finished LocationInfo from all three location paths; only startLocating sets
     * it, so startLocatingVerified and startLocatingUnverified leave whatever an earlier
     * startLocating call stored.
     */
    private ResultCallback<LocationInfo, ApiError> locationCallback = null;
    /**
     * Set only by startLocating; after a server city check it gets the site city then held in
     * SiteCityUtils, and it gets onFail when that request fails.
     */
    private ResultCallback<SiteCity, ApiError> cityCallback = null;
    /**
     * Set by startLocatingVerified and startLocatingUnverified; verifyCity sends onSuccess(null)
     * here when verification is off, a SiteCity when the server accepts the city, or onFail
     * carrying the server state.
     */
    private ResultCallback<SiteCity, ApiError> verifyCallback = null;
    private AppDataRepository apiClient;
    /**
     * True sends the located administrative names to the server for city matching; false makes
     * verifyCity report at once, and also keeps verifyCallback out of the Baidu failure branch.
     */
    private boolean verifyCity;
    private MapSearchClient placeApi;
    /**
     * Replaced on each searchPlaces call and shared by the Google, AMap and Baidu place searches,
     * so a slow reply to an earlier search is delivered to the newest callback.
     */
    private app.callback2.ResultCallback<List<Location>> poiCallback = null;
    /**
     * Replaced on each searchSuggestions call and read by all three suggestion listeners, with the
     * same newest-callback rule as poiCallback.
     */
    private app.callback2.ResultCallback<List<Location>> suggestionCallback = null;
    private PoiSearch.Query poiQuery;//Poi查询条件类
    private PoiSearch poiSearch;//POI搜索
    /**
     * Made once in the constructor and reused; each reverseGeocodeBaidu call installs a new
     * listener on it, replacing the previous one, and destroy releases it.
     */
    private GeoCoder baiduGeoCoder;
    /**
     * Like baiduGeoCoder, made once, given a fresh listener on each suggestBaidu call and released
     * by destroy.
     */
    private SuggestionSearch baiduSuggestion;
    private int locateState = 0;
    /**
     * new Handler() binds to the Looper of the thread that builds this helper, so that thread must
     * have one; locateNative hands it to LocationHelper.requestLocation.
     */
    private Handler handler = new Handler();
    /**
     * Collects Google nearby results across the first and second page of one search; searchPlaces
     * clears it before a Google search, and it is also the list sent when a Google reply fails or
     * has a non-OK status.
     */
    private List<Location> pageResults = new ArrayList<>();

    /**
     * Keeps the application context rather than the one passed in, so the long-lived listeners
     * hold no shorter-lived context; the Baidu searchers made here stay in use until destroy.
     */
    public LocationHelper2(Context context) {
        this.context = context.getApplicationContext();
        apiClient = new AppDataRepository(context);
        placeApi = new MapSearchClient();
        baiduGeoCoder = GeoCoder.newInstance();
        baiduSuggestion = SuggestionSearch.newInstance();
    }

    /**
     * Used by locateNative when no device position is available: asks Google Places for the
     * current place and passes the completed task to onGooglePlaceResult.
     */
    private void fetchGooglePlace(PlacesClient placesClient, FindCurrentPlaceRequest request) {
        Task<FindCurrentPlaceResponse> placeResponse = placesClient.findCurrentPlace(request);
        placeResponse.addOnCompleteListener(task -> onGooglePlaceResult(task));//获取当前定位失败 需要主动获取一次
    }

    /**
     * 高德搜索 地址列表
     *
     * @param searchKey 关键字
     * @param lat       纬度
     * @param lon       经度
     * @param radius    检索范围
     */
    private void searchAmap(String searchKey, double lat, double lon, int radius) {

        // Empty type and city strings leave the AMap query bounded only by the circle set below; a
        // single page of up to 30 POIs is requested.
        poiQuery = new PoiSearch.Query("", "", searchKey);
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(1);
        try {
            poiSearch = new PoiSearch(context, poiQuery);
            // Runs on the AMap reply; a null result returns without calling poiCallback. Any
            // missing field in a POI becomes "" or 0.0 in the Location built from it.
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    if (poiResult == null) {
                        return;
                    }
                    List<PoiItem> pois = poiResult.getPois();
                    List<Location> locations = new ArrayList<>();
                    for (PoiItem poiItem : pois) {
                        Location location = new Location();
                        location.setLocationName(poiItem == null ? "" : poiItem.getTitle());
                        location.setAddress(poiItem == null ? "" : poiItem.getSnippet());
                        LatLonPoint latLonPoint = poiItem == null ? null : poiItem.getLatLonPoint();
                        location.setLatitude(latLonPoint == null ? 0.00000 : latLonPoint.getLatitude());
                        location.setLongitude(latLonPoint == null ? 0.00000 : latLonPoint.getLongitude());
                        int distance = poiItem == null ? 0 : poiItem.getDistance();
                        // AMap gives distance in whole metres: 1500 becomes 1500 / 1000.00 = 1.5,
                        // so "1.5km", while 800 stays "800m"; 1234 keeps every digit, "1.234km".
                        String distanceStr = distance >= 1000 ? distance / 1000.00 + "km" : distance + "m";
                        location.setDistance(distanceStr);
                        locations.add(location);
                    }
                    if (poiCallback != null) {
                        poiCallback.onResult(locations);
                    }

                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            // The circle is centred on (lat, lon) with the given radius, and the true flag asks
            // AMap to sort by distance; the bound has to be set before searchPOIAsyn sends the
            // query.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), radius, true));//设置搜索区域,点坐标
            //异步搜索
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            // An AMapException from building the search is only printed; poiCallback is not called
            // for this search.
            e.printStackTrace();
        }
    }

    /**
     * 高德搜索提示信息
     */

    private void suggestAmap(String cityName, double lat, double lon, String keyword) {

        // The ".0" pattern keeps one decimal for the kilometre form, so 1.234 prints as "1.2" and
        // 12.34 as "12.3".
        DecimalFormat fnum = new DecimalFormat(".0");//设置格式,主要针对保留小数点后几位，比如.00表示保留小数点后两位
        /**
         * InputtipsQuery的cityLimit是设置当前搜索的结果是否被限制在指定的城市。
         */
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, cityName);
        // Results stay within cityName only when one is given; an empty or null city lets AMap
        // search without that limit.
        inputtipsQuery.setCityLimit(!TextUtils.isEmpty(cityName));
        Inputtips inputTips = new Inputtips(context, inputtipsQuery);
        // rCode 1000 is AMap's success code; any other code delivers null to suggestionCallback,
        // so callers must treat null as a failure and an empty list as a search with no hits.
        inputTips.setInputtipsListener((tipList, rCode) -> {
            if (rCode == 1000) {//正确返回
                List<Location> result = new ArrayList<>();
                for (Tip tip : tipList) {
                    /**
                     * 坐标和poi不能为空值
                     */
                    if (tip == null || tip.getPoint() == null || TextUtils.isEmpty(tip.getPoiID())) continue;
                    Location site = new Location();
                    site.setLocationName(tip.getName());
                    // The district and the address are joined with no separator between them.
                    site.setAddress(tip.getDistrict() + tip.getAddress());
                    LatLonPoint latLonPoint = tip.getPoint();
                    double tipLat = latLonPoint == null ? 0.00000 : latLonPoint.getLatitude();
                    double tipLng = latLonPoint == null ? 0.00000 : latLonPoint.getLongitude();

                    site.setLatitude(tipLat);
                    site.setLongitude(tipLng);
                    //计算高德距离
                    com.amap.api.maps.model.LatLng gdLLatLng = new com.amap.api.maps.model.LatLng(lat, lon);
                    com.amap.api.maps.model.LatLng tipAmap = new com.amap.api.maps.model.LatLng(tipLat, tipLng);
                    // Straight-line distance in metres, as a float, from the caller's (lat, lon)
                    // to the tip's point.
                    float disBaidu = AMapUtils.calculateLineDistance(gdLLatLng, tipAmap);

                    // A float under 1000 prints unrounded, so 523.7 gives "523.7m"; 1234.5 gives
                    // 1.2345, formatted to "1.2km".
                    String distance = disBaidu >= 1000 ? fnum.format(disBaidu / 1000) + "km" : disBaidu + "m";
                    site.setDistance(distance);
                    result.add(site);
                }
                if (suggestionCallback != null) {
                    suggestionCallback.onResult(result);
                }
            } else {
                if (suggestionCallback != null) {
                    suggestionCallback.onResult(null);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 百度地图搜索列表 逆向地址搜索
     *
     * @param searchKey 搜索关键字
     * @param lat       纬度
     * @param lon       经度
     * @param radius    检索范围
     */
    private void reverseGeocodeBaidu(String searchKey, double lat, double lon, int radius) {
        // The Baidu place list comes from a reverse geocode of the point, whose reply carries the
        // POIs around it. The listener is replaced on the shared geocoder on every call.
        baiduGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result or any error only logs; poiCallback is not called here, whereas
                // the suggestion paths report failure as null.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> pois = reverseGeoCodeResult.getPoiList();
                    List<Location> siteInfos = new ArrayList<>();
                    for (PoiInfo poiInfo : pois) {
                        Location location = new Location();
                        location.setLocationName(poiInfo == null ? "" : poiInfo.name);
                        location.setAddress(poiInfo == null ? "" : poiInfo.address);
                        LatLng latLng = poiInfo == null ? null : poiInfo.location;
                        location.setLatitude(latLng == null ? 0.00000 : latLng.latitude);
                        location.setLongitude(latLng == null ? 0.00000 : latLng.longitude);
                        int distance = poiInfo == null ? 0 : poiInfo.getDistance();
                        // Same formatting as the AMap list: 2500 m gives "2.5km", 640 gives
                        // "640m".
                        String distanceStr = distance >= 1000 ? distance / 1000.00 + "km" : distance + "m";
                        location.setDistance(distanceStr);
                        siteInfos.add(location);
                    }
                    if (poiCallback != null) {
                        poiCallback.onResult(siteInfos);
                    }
                } else {
                    Logger.i(tag + ", onGetReverseGeoCodeResult 查询无结果");
                }
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        // The radius and a page size of 30 go in the option; the request is asynchronous and the
        // listener set above receives the reply.
        reverseGeoCodeOption.radius(radius).location(new LatLng(lat, lon)).pageSize(30);
        baiduGeoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 百度获取地址搜索提示
     */

    private void suggestBaidu(String city, double lat, double lon, String keyword) {
        DecimalFormat fnum = new DecimalFormat(".0");//设置格式,主要针对保留小数点后几位，比如.00表示保留小数点后两位
        // The listener on the shared baiduSuggestion is replaced on each call; entries with no
        // point are skipped.
        baiduSuggestion.setOnGetSuggestionResultListener(suggestionResult -> {
            if (suggestionResult != null && suggestionResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<SuggestionResult.SuggestionInfo> suggestionInfoList = suggestionResult.getAllSuggestions();
                List<Location> result = new ArrayList<>();
                for (SuggestionResult.SuggestionInfo suggestion : suggestionInfoList) {
                    if (suggestion == null || suggestion.getPt() == null) continue;
                    Location suggestions = new Location();
                    suggestions.setLocationName(suggestion.key);
                    // Hyphens are removed from the address, so "A-B" becomes "AB".
                    suggestions.setAddress(suggestion.getAddress().replaceAll("-", ""));
                    LatLng latLng = suggestion.pt;
                    double suggestLat = latLng == null ? 0.00000 : latLng.latitude;
                    double suggestLng = latLng == null ? 0.00000 : latLng.longitude;
                    suggestions.setLatitude(suggestLat);
                    suggestions.setLongitude(suggestLng);
                    //计算百度距离
                    LatLng gLatLng = new LatLng(lat, lon);
                    LatLng suggestBaidu = new LatLng(suggestLat, suggestLng);
                    // DistanceUtil returns metres as a double; under 1000 it prints unrounded,
                    // such as "850.123m", while 2340.0 becomes "2.3km".
                    double disBaidu = DistanceUtil.getDistance(gLatLng, suggestBaidu);
                    String distance = disBaidu >= 1000 ? fnum.format(disBaidu / 1000) + "km" : disBaidu + "m";
                    suggestions.setDistance(distance);
                    result.add(suggestions);
                }
                if (suggestionCallback != null) {
                    suggestionCallback.onResult(result);
                }
            } else {
                // A null result or error delivers null, the same failure signal suggestAmap uses.
                Logger.i(tag + ", onGetSuggestionResult，查询无结果");
                if (suggestionCallback != null) {
                    suggestionCallback.onResult(null);
                }
            }
        });
        SuggestionSearchOption suggestionSearchOption = new SuggestionSearchOption();

        suggestionSearchOption.keyword(keyword);
        suggestionSearchOption.city(city);
        // The city limit applies only when a city name is given.
        suggestionSearchOption.citylimit(!TextUtils.isEmpty(city));
        baiduSuggestion.requestSuggestion(suggestionSearchOption);
    }

    /**
     * 谷歌查询地址列表
     *
     * @param searchKey 搜索关键字
     * @param lat       纬度
     * @param lon       经度
     * @param radius    检索范围
     * @param pt        下一页token
     */
    private void searchGoogleNearby(String searchKey, double lat, double lon, int radius, String pt) {
        // Goes through the app's MapSearchClient with the map key from AppConfig; pt is "" for the
        // first page and the reply's next_page_token for the second.
        placeApi.searchNearby(lat, lon, String.valueOf(radius), pt, AppConfig.getInstance().getMapKey(), new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // On a request failure the list sent is pageResults: empty when the first page
                // fails, or holding the first page when the second request fails.
                if (poiCallback != null) {
                    poiCallback.onResult(pageResults);
                }
            }

            @Override
            public void onSuccess(JsonObject body) {
                // The status field must be present; any value other than "OK" sends pageResults as
                // it stands.
                String status = body.get("status").getAsString();
                if (!"OK".equals(status)) {
                    if (poiCallback != null) {
                        poiCallback.onResult(pageResults);
                    }
                    return;
                }
                JsonArray results = body.getAsJsonArray("results");
                List<Location> locations = new ArrayList<>();
                for (int i = 1; i < results.size(); i++) {
                    JsonObject result = results.get(i).getAsJsonObject();
                    Location location = new Location();
                    // Entries with no geometry location keep the coordinates a new Location starts
                    // with, and distance is left empty because this reply carries none.
                    String vicinity = result.get("vicinity").getAsString();
                    String name = result.get("name").getAsString();
                    if (result.has("geometry")) {
                        JsonObject geometry = result.get("geometry").getAsJsonObject();
                        if (geometry.has("location")) {
                            JsonObject geometryLocation = geometry.get("location").getAsJsonObject();
                            if (geometryLocation != null && !geometryLocation.isJsonNull()) {
                                double lat = geometryLocation.get("lat").getAsDouble();
                                double lon = geometryLocation.get("lng").getAsDouble();
                                location.setLatitude(lat);
                                location.setLongitude(lon);
                            }
                        }

                    }
                    location.setLocationName(name);
                    location.setAddress(vicinity);
                    location.setDistance("");
                    locations.add(location);
                }

                // At most two pages are fetched. When the first reply has a token, its entries go
                // into pageResults and the next page is requested. On the second reply pageResults
                // is no longer empty, so its entries are appended and the combined list is sent:
                // 19 plus 19 gives 38. A reply without a token sends only its own entries.
                if (body.has("next_page_token")) {
                    if (pageResults.isEmpty()) {
                        pageResults.addAll(locations);
                        String nextPageToken = body.get("next_page_token").getAsString();
                        searchGoogleNearby(searchKey, lat, lon, radius, nextPageToken);
                    } else {
                        pageResults.addAll(locations);
                        if (poiCallback != null) {
                            poiCallback.onResult(pageResults);
                        }
                    }
                } else {
                    if (poiCallback != null) {
                        poiCallback.onResult(locations);
                    }
                }
            }
        });
    }

    /**
     * 查询谷歌地址地址列表
     */
    private void searchGoogleGeocode(String cityName, String keyword) {
        // Google text search for the keyword inside the city; results go to suggestionCallback,
        // while a request failure or a non-OK status returns without calling it.
        placeApi.searchPlaceInCity(keyword, cityName, AppConfig.getInstance().getMapKey(), new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onFail(ApiError error) {

            }

            @Override
            public void onSuccess(JsonObject resp) {
                String status = resp.get("status").getAsString();
                if (!"OK".equals(status)) return;
                JsonArray results = resp.getAsJsonArray("results");
                List<Location> locations = new ArrayList<>();
                for (JsonElement e : results) {
                    JsonObject result = e.getAsJsonObject();
                    // Entries with no geometry are skipped; on the entries kept, formatted_address
                    // and name must be present.
                    if (result == null || result.isJsonNull()) continue;
                    if (!result.has("geometry")) continue;
                    String address = result.get("formatted_address").getAsString();
                    String name = result.get("name").getAsString();
                    Location location = new Location();
                    location.setLocationName(name);
                    location.setAddress(address);
                    JsonObject geometry = result.get("geometry").getAsJsonObject();
                    if (geometry.has("location")) {
                        JsonObject geometryLocation = geometry.get("location").getAsJsonObject();
                        if (geometryLocation != null && !geometryLocation.isJsonNull()) {
                            double lat = geometryLocation.get("lat").getAsDouble();
                            double lon = geometryLocation.get("lng").getAsDouble();
                            location.setLatitude(lat);
                            location.setLongitude(lon);
                        }
                    }

                    locations.add(location);
                }
                if (suggestionCallback != null) {
                    suggestionCallback.onResult(locations);
                }
            }
        });
    }

    /**
     * Shared by the native device position and the Places fallback. A null reply or a failed
     * request returns with no callback, so neither locationCallback nor verifyCity runs.
     */
    private void resolveLocation(double lat, double lng) {
        LocationInfo locationInfo = new LocationInfo();
        // Coordinates are passed through CoordinateTransform.wgs84ToGcj02 before the server reverse
        // geocode. The logged and stored values come from the server reply, not from the raw fix.
        double[] rectifyLatLng = CoordinateTransform.wgs84ToGcj02(lat, lng);
        // Index 0 of the converted pair is latitude and index 1 is longitude, which is the
        // argument order reverseGeocode takes.
        Logger.i(tag + ", 谷歌 rectifyLatLng=" + rectifyLatLng[0] + "," + rectifyLatLng[1]);
        apiClient.reverseGeocode(rectifyLatLng[0], rectifyLatLng[1], new ResultCallback<GeocodeLocationInfo, ApiError>() {
            @Override
            public void onSuccess(GeocodeLocationInfo lInfo) {
                if (lInfo == null) return;
                locationInfo.setLatitude(lInfo.getLatitude());
                locationInfo.setLongitude(lInfo.getLongitude());
                locationInfo.setAddress(lInfo.getAddress());
                locationInfo.setLocationName(lInfo.getName());
                locationInfo.setProvince(lInfo.getProvince());
                locationInfo.setCity(lInfo.getCity());
                locationInfo.setDistrict(lInfo.getDistrict());
                locationInfo.setTown(lInfo.getTown());
                Logger.i(tag + ", 谷歌 name="
                        + locationInfo.getLocationName() + ", address="
                        + locationInfo.getAddress() + ", latitude="
                        + locationInfo.getLatitude() + ", longitude="
                        + locationInfo.getLongitude() + ", province="
                        + locationInfo.getProvince() + ", city="
                        + locationInfo.getCity() + ", district="
                        + locationInfo.getDistrict());

                // The callback runs first, then the result is saved, then the city is checked; the
                // town goes into storage straight from the server reply.
                if (locationCallback != null) {
                    locationCallback.onSuccess(locationInfo);
                }

                LocationStorage.saveLocation(context,
                        locationInfo.getLatitude(),
                        locationInfo.getLongitude(),
                        locationInfo.getAddress(),
                        locationInfo.getLocationName(),
                        locationInfo.getProvince(),
                        locationInfo.getCity(),
                        locationInfo.getDistrict(),
                        lInfo.getTown()
                );
                verifyCity(locationInfo.getProvince(), locationInfo.getCity(), locationInfo.getDistrict(), lInfo.getTown());
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * With verifyCity off it only sends onSuccess(null) to verifyCallback and leaves cityCallback
     * alone; with it on it posts the four names to the server and acts on the state in the reply.
     */
    private void verifyCity(String province, String city, String district, String town) {
        if (!verifyCity) {
            if (verifyCallback != null) {
                verifyCallback.onSuccess(null);
            }
            return;
        }
        apiClient.submitFormData(province, city, district, town, "", new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject body) {
                Logger.i(tag + ", verifyLocationCity body=" + body.toString());
                int state = body.get("state").getAsInt();
                // State 100 means the server matched a city, and info then holds name, cityid and
                // domain.
                if (state == 100) {
                    JsonObject cityInfo = body.getAsJsonObject("info");
                    String cityName = cityInfo.get("name").getAsString();
                    String cityId = cityInfo.get("cityid").getAsString();
                    String domain = cityInfo.get("domain").getAsString();
                    if (verifyCallback != null) {
                        verifyCallback.onSuccess(new SiteCity(cityId, domain, cityName));
                    }
                    // A city already stored is kept; the located city is stored only when none is
                    // saved yet, but the cookies below are refreshed in both cases.
                    if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
                        SiteCityUtils.setCityName(context, cityName);
                        SiteCityUtils.setCityId(context, cityId);
                        SiteCityUtils.setDomain(context, domain);
                    }

                    // The whole info object is written as JSON into the web cookie and the cookie
                    // store, so web pages get the located city even when SiteCityUtils keeps an
                    // earlier city.
                    String csc = cityInfo.toString();
                    WebCookieManager.updateSiteCityCookie(context, csc);
                    CookieRealmHelper.setCityJson(context, csc);
                    CookieRealmHelper.saveCookieWithCity(context, WebCookieManager.getWebCookie(), csc);
                } else {
                    // On rejection the stored city is cleared before cityCallback runs, so
                    // cityCallback then gets a SiteCity built from empty strings.
                    SiteCityUtils.setCityName(context, "");
                    SiteCityUtils.setCityId(context, "");
                    SiteCityUtils.setDomain(context, "");
                    if (verifyCallback != null) {
                        // In this branch info is read as a string, not an object, and becomes the
                        // error message, with the server state as the code.
                        String info = body.get("info").getAsString();
                        verifyCallback.onFail(new ApiException(state, info));
                    }
                }
                // Runs after both branches and reports the stored city, which can differ from the
                // located one when a city was already saved.
                if (cityCallback != null) {
                    cityCallback.onSuccess(new SiteCity(SiteCityUtils.getCityId(context), SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context)));
                }
                Logger.i(tag + ", verifyLocationCity currentCityId=" + SiteCityUtils.getCityId(context) + "  cityName=" + SiteCityUtils.getCityName(context));
            }

            @Override
            public void onFail(ApiError error) {
                // Only cityCallback learns of the failure; verifyCallback gets nothing.
                Logger.i(tag + ", verifyLocationCity failed, errCode:" + error.getErrorCode() + "  errMsg:" + error.getErrorMsg());
                if (cityCallback != null) {
                    cityCallback.onFail(error);
                }
            }
        });
    }

    /**
     * Releases the Baidu searchers and drops the AMap query references; the Baidu search paths
     * reuse these same instances, so searches should not start after this call.
     */
    public void destroy() {
        if (baiduGeoCoder != null) {
            baiduGeoCoder.destroy();
        }
        if (baiduSuggestion != null) {
            baiduSuggestion.destroy();
        }
        poiQuery = null;
        poiSearch = null;
    }

    /**
     * A provider string matching none of the cases sends nothing, though poiCallback is still
     * replaced; a null provider throws, because a switch on a String calls its hashCode.
     */
    public void searchPlaces(String mapProvider, String searchKey, double lat, double lon, int radius, app.callback2.ResultCallback<List<Location>> poiCallback) {
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        this.poiCallback = poiCallback;
        switch (mapProvider) {
            case "google":
                // Clearing here starts the two-page collection in searchGoogleNearby from empty.
                pageResults.clear();
                searchGoogleNearby(searchKey, lat, lon, radius, "");
                break;
            case "amap"://高德
                searchAmap(searchKey, lat, lon, radius);
                break;
            case "baidu"://百度
                reverseGeocodeBaidu(searchKey, lat, lon, radius);
                break;
        }
    }

    /**
     * Dispatches the same way as searchPlaces; the Google path searches by keyword inside the city
     * and does not use lat or lon.
     */
    public void searchSuggestions(String mapProvider, String city, double lat, double lon, String keyword, app.callback2.ResultCallback<List<Location>> suggestionCallback) {
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        this.suggestionCallback = suggestionCallback;
        switch (mapProvider) {
            case "google":
                searchGoogleGeocode(city, keyword);
                break;
            case "amap"://高德
                suggestAmap(city, lat, lon, keyword);
                break;
            case "baidu"://百度
                suggestBaidu(city, lat, lon, keyword);
                break;
        }
    }

    /**
     * 百度定位回调监听
     */
    private void locateBaidu() {

        // A new client is built on every call and stops itself on its first reply, so each call
        // yields one position.
        LocationClient2 mLocClient = new LocationClient2(context);

        mLocClient.setLocationOption(mLocClient.getDefaultOption());
        //注册定位监听器
        mLocClient.addLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopping and unregistering first makes the first reply the only one handled,
                // whatever its outcome.
                mLocClient.stopLocation();
                mLocClient.removeLocationListener(this);
                // Only GPS and network results count; every other location type is reported as a
                // failure.
                if (bdLocation == null || (bdLocation.getLocType() != BDLocation.TypeGpsLocation && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation)) {
                    if (locationCallback != null) {
                        locationCallback.onFail(new ApiException(-1, "location is null"));
                    }
                    // verifyCallback hears of this failure only when verification is on; when it
                    // is off, verifyCallback gets nothing for a failed location.
                    if (verifyCity && verifyCallback != null) {
                        verifyCallback.onFail(new ApiException(-1, "定位失败"));
                    }
                    return;
                }
                Logger.i(tag + ", onReceiveLocation locType=" + bdLocation.getLocType() + " msg=" + bdLocation.getLocTypeDescription());
                String bdLocLatitude = String.valueOf(bdLocation.getLatitude());
                String bdLocLongitude = String.valueOf(bdLocation.getLongitude());
                String bdLocAddress = bdLocation.getAddrStr();

                // 获取周边POI信息
                List<Poi> poiList = bdLocation.getPoiList();
                // The name is that of the first nearby POI, or "" when Baidu returned none.
                String bdLocLocation = (poiList != null && !poiList.isEmpty()) ? poiList.get(0).getName() : "";

                String province = bdLocation.getProvince();
                String city = bdLocation.getCity();
                String district = bdLocation.getDistrict();
                String town = bdLocation.getTown();
                // Coordinates are passed as strings, longitude before latitude, in the same order
                // locateAmap uses.
                LocationInfo locationInfo = new LocationInfo(province, city, district, bdLocAddress, bdLocLocation, bdLocLongitude, bdLocLatitude);
                locationInfo.setTown(town);

                if (locationCallback != null) {
                    locationCallback.onSuccess(locationInfo);
                }
                Logger.i(tag + ",百度 latitude=" + bdLocLatitude + "   longitude=" + bdLocLongitude + "  address=" + bdLocAddress + "  name=" + bdLocLocation);
                LocationStorage.saveLocation(context, bdLocLatitude, bdLocLongitude,
                        bdLocAddress, bdLocLocation, province, city, district, town
                );

                verifyCity(province, city, district, town);
            }
        });
        //开启定位
        mLocClient.startLocation();
    }

    /**
     * 高德定位回调监听
     */
    private void locateAmap() {
        // Asks AMap for one high-accuracy position with an address and a 20 s network timeout. On
        // success the server reverse geocode only fills in the town, and the position is delivered
        // whether or not that lookup succeeds.
        try {
            //初始化定位
            AMapLocationClient mlocationClient = new AMapLocationClient(context);
            //设置定位回调监听
            mlocationClient.setLocationListener(amapLocation -> {
                // A null reply fails locationCallback only; verifyCallback is not told.
                if (amapLocation == null) {
                    if (locationCallback != null) {
                        locationCallback.onFail(new ApiException(-1, "location is null"));
                    }
                    return;
                }
                //可在其中解析amapLocation获取相应内容。
                if (amapLocation.getErrorCode() == 0) {
                    try {
                        final String latitude = String.valueOf(amapLocation.getLatitude());
                        final String longitude = String.valueOf(amapLocation.getLongitude());
                        final String address = amapLocation.getAddress();
                        final String name = amapLocation.getAoiName();
                        final String province = amapLocation.getProvince();
                        final String city = amapLocation.getCity();
                        final String district = amapLocation.getDistrict();
                        LocationInfo locationInfo = new LocationInfo(province, city, district, address, name, longitude, latitude);
                        // Sends the AMap coordinates to the server as they are, without the
                        // wgs84ToGcj02 step that resolveLocation applies.
                        apiClient.reverseGeocode(amapLocation.getLatitude(), amapLocation.getLongitude(), new ResultCallback<GeocodeLocationInfo, ApiError>() {
                            @Override
                            public void onSuccess(GeocodeLocationInfo info) {
                                // A null reply here and a failed request below both leave town as
                                // "" and still deliver, save and verify.
                                locationInfo.setTown(info == null ? "" : info.getTown());
                                if (locationCallback != null) {
                                    locationCallback.onSuccess(locationInfo);
                                }
                                LocationStorage.saveLocation(context,
                                        latitude, longitude, address, name, province, city, district, info == null ? "" : info.getTown()
                                );
                                verifyCity(province, city, district, info == null ? "" : info.getTown());
                            }

                            @Override
                            public void onFail(ApiError error) {
                                locationInfo.setTown("");
                                if (locationCallback != null) {
                                    locationCallback.onSuccess(locationInfo);
                                }
                                LocationStorage.saveLocation(context,
                                        latitude, longitude, address, name, province, city, district, ""
                                );
                                verifyCity(province, city, district, "");
                            }
                        });
                        Logger.i(tag + ", 高德 name:" + name + "  address=" + address);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。

                    if (locationCallback != null) {
                        // The AMap error code and text become the ApiException; verifyCallback is
                        // not told.
                        locationCallback.onFail(new ApiException(amapLocation.getErrorCode(), amapLocation.getErrorInfo()));
                    }
                    Logger.e(tag + ", 高德 location Error  ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            });
            //初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //返回地址信息
            mLocationOption.setNeedAddress(true);
            //单次定位
            mLocationOption.setOnceLocation(true);
            //设置网络请求超时时间
            mLocationOption.setHttpTimeOut(20000);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过Google service获取GPS定位
     */
    private void locateGoogle() {
        // Google mode runs the same steps as locateNative: the device position first, with the
        // Places current place as the fallback.
        locateNative();
    }

    private void locateNative() {
        // The Places client and request are built before the position request, so the fallback in
        // the lambda can use them.
        PlacesClient placesClient = Places.createClient(context);
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.NAME, Place.Field.LAT_LNG);
        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.newInstance(placeFields);

        // A non-null position goes straight to resolveLocation; a null one starts the Places
        // query.
        LocationHelper.requestLocation(context, handler, location -> {
            if (location != null) {
                Logger.i(tag + ", 原生定位 " + "find best location, lat：" + location.getLatitude() + " lon:" + location.getLongitude());
                resolveLocation(location.getLatitude(), location.getLongitude());
            } else {
                fetchGooglePlace(placesClient, request);
            }
        });
    }


    /**
     * 处理谷歌当前地点查询的结果
     *
     * @param task 谷歌定位获取的任务
     */
    private void onGooglePlaceResult(Task<FindCurrentPlaceResponse> task) {
        // Only the most likely place is used; a failed task, a null response, an empty list or
        // missing coordinates all end the flow with nothing sent to any callback.
        if (task.isSuccessful()) {
            Logger.i(tag + ", find current place task success with google API");
            FindCurrentPlaceResponse response = task.getResult();
            if (response == null) return;
            if (!response.getPlaceLikelihoods().isEmpty()) {
                PlaceLikelihood mPlaceLikelihood = response.getPlaceLikelihoods().get(0);
                if (mPlaceLikelihood == null) return;
                com.google.android.gms.maps.model.LatLng latLng = mPlaceLikelihood.getPlace().getLatLng();
                if (latLng == null) return;
                double gLatitude = latLng.latitude;
                double gLongitude = latLng.longitude;
                resolveLocation(gLatitude, gLongitude);
            }
        } else {
            Logger.i(tag + ", find current place task failed with google API");
        }
    }


    /**
     * Sets all three request fields before dispatching; an unrecognised provider leaves them set
     * but starts nothing, and verifyCallback keeps whatever an earlier verified call stored.
     */
    public void startLocating(boolean verify, String provider, ResultCallback<LocationInfo, ApiError> locationCallback, ResultCallback<SiteCity, ApiError> cityCallback) {
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        this.locationCallback = locationCallback;
        this.cityCallback = cityCallback;
        this.verifyCity = verify;
        this.locateState = 1;

        if ("baidu".equals(provider)) {//百度
            locateBaidu();
        } else if ("google".equals(provider)) {//谷歌
            locateGoogle();
        } else if ("amap".equals(provider)) {//高德
            locateAmap();
        }
    }


    /**
     * 发起开启定位的请求
     * 需要注意一点，要根据城市字典表中的信息验证用户的定位城市
     *
     * @param verifyCityCallback 校验定位城市的信息，包含：cityId、domain、cityName
     */
    public void startLocatingVerified(String mapProvider, ResultCallback<SiteCity, ApiError> verifyCityCallback) {
        // Turns verification on and reports through verifyCallback; locationCallback and
        // cityCallback keep any values an earlier startLocating set, so those can fire as well.
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        this.verifyCity = true;
        this.locateState = 1;
        this.verifyCallback = verifyCityCallback;
        if ("baidu".equals(mapProvider)) {//百度
            locateBaidu();
        } else if ("google".equals(mapProvider)) {//谷歌
            locateGoogle();
        } else if ("amap".equals(mapProvider)) {//高德
            locateAmap();
        }
    }

    /**
     * With verifyCity false, a successful location ends in verifyCallback.onSuccess(null) and no
     * server request.
     */
    public void startLocatingUnverified(String mapProvider, ResultCallback<SiteCity, ApiError> verifyCityCallback) {
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        this.verifyCity = false;
        this.locateState = 1;
        this.verifyCallback = verifyCityCallback;
        if ("baidu".equals(mapProvider)) {//百度
            locateBaidu();
        } else if ("google".equals(mapProvider)) {//谷歌
            locateGoogle();
        } else if ("amap".equals(mapProvider)) {//高德
            locateAmap();
        }
    }

    /**
     * Tells whether the located city differs from the stored one; unlike the other entry points it
     * skips the privacy check and sets no callback fields.
     */
    public void checkToggleCity(String province, String city, String district, String town, ResultCallback<SiteCityResp, ApiError> callback) {
        // Read before the request, so a time written while the request is in flight is not used in
        // this comparison.
        long tsLast = SiteCityUtils.getLastCheckTime(context);
        apiClient.submitFormData(province, city, district, town, "", new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject body) {
                int state = body.get("state").getAsInt();
                if (state == 100) {
                    JsonElement currentLocCity = body.getAsJsonObject("info");
                    Logger.i(tag + ", checkToggleCity currentLocCity=" + currentLocCity.toString() + ", selectCityId=" + SiteCityUtils.getCityId(context));
                    // The info object is parsed into SiteCityResp, whose city id must be non-null
                    // for the equals call below.
                    SiteCityResp siteCityResp = new Gson().fromJson(currentLocCity.toString(), SiteCityResp.class);
                    String currentLocCityId = siteCityResp.getCityId();
                    long disLast = System.currentTimeMillis() - tsLast;
                    // disLast is negative only when the clock reads earlier than the stored check
                    // time: with a stored 1000 and a current 5000 it is 4000, so a differing city
                    // id passes.
                    if (!currentLocCityId.equals(SiteCityUtils.getCityId(context)) && disLast >= 0) {
                        // The check time is updated only when a different city is reported.
                        SiteCityUtils.setLastCheckTime(context, System.currentTimeMillis());
                        callback.onSuccess(siteCityResp);
                        return;
                    }
                    // Reached when the ids match or the time test fails; both give the same-city
                    // message, with state 100 as the code.
                    callback.onFail(new ApiException(state, "与当前定位城市一致"));
                } else {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", checkToggleCity failed, errCode:" + error.getErrorCode() + "  errMsg:" + error.getErrorMsg());
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }
}
