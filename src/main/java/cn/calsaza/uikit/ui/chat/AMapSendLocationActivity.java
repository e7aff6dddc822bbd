/*
 * Lets the user pick a place on an AMap map and send it as a chat location message. onStart begins
 * a single location request. A successful fix centres the map, stores the coordinates and city,
 * and runs a POI search within 2000 m; its results fill the nearby list and the first one is
 * preselected. Typing runs a keyword POI search in the same city, shown in a separate result list.
 * Choosing an item in either list sets selectedLocation. Send builds a static-map image URL and
 * passes it, with the coordinates, name, address and relativePosition, to
 * KumanMsgKit.sendLocation, then closes the page.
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

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.chat.adapter.SendLocationAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

public class AMapSendLocationActivity extends BaseActivity {
    /**
     * Prefix for the Logger lines written by onLocationResult.
     */
    private final String tag = AMapSendLocationActivity.class.getSimpleName();
    /**
     * Application context, used for adapters, layout manager, dividers and the location client, so
     * none of them hold this activity.
     */
    private Context context;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 取消
     */
    private TextView cancelButton;
    /**
     * 发送
     */
    private TextView sendButton;
    /**
     * 搜索地点
     */
    private EditText addressSearchInput;
    /*地图*/
    private TextureMapView mapView;
    /**
     * Taken from mapView in initViews; moveCameraTo uses it to move the camera.
     */
    private AMap aMap;

    /*发送到位置*/
    private int relativePosition;
    /*纬度*/
    private double latitude;
    /*经度*/
    private double longitude;
    /*城市*/
    private String city;

    /**附近位置*/
    private SendLocationAdapter nearbyAdapter;
    /**
     * Reused list, cleared and refilled on each successful nearby search before being handed to
     * nearbyAdapter.
     */
    private final List<Location> nearbyLocations = new ArrayList<>();

    /*搜索结果*/
    private SendLocationAdapter searchAdapter;
    /**
     * Reused list for keyword results, cleared and refilled on each accepted keyword search.
     */
    private final List<Location> searchResults = new ArrayList<>();
    /**
     * Visible only while the search input holds text.
     */
    private FrameLayout searchResultContainer;

    /*上一次定位信息*/
    private AMapLocation lastLocation;
    /**
     * 当前选中位置
     */
    private Location selectedLocation;

    /* 定位监听*/
    private AMapLocationClient locationClient;
    /**
     * Kept so that onStop unregisters the same listener instance that startLocating registered.
     */
    private AMapLocationListener locationListener;

    /* poi搜索*/
    private PoiSearch poiSearch;
    /**
     * Latest query; each nearby or keyword search replaces it together with poiSearch.
     */
    private PoiSearch.Query poiQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_amap_send_location);
        context = getApplicationContext();
        // Falls back to 0 when there is no intent or no RELATIVE_POSITION extra.
        relativePosition = getIntent() != null ? getIntent().getIntExtra(RELATIVE_POSITION, 0) : 0;
        // Views must exist before loadTexts, which writes text into them.
        initViews(savedInstanceState);
        loadTexts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mapView) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
    }

    //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop destroys the client, so every return to the foreground creates a new client and
        // requests a fresh fix.
        startLocating();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            // The listener is unregistered, location is stopped and the client is destroyed; the
            // next onStart builds a new one.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void initViews(Bundle savedInstanceState) {
        LinearLayout titleBar = findViewById(ViewIds.title_bar);
        // Top padding equal to the status bar height keeps the title row below the status bar.
        titleBar.setPadding(0, super.getStatusBarHeight(), 0, 0);

        cancelButton = findViewById(ViewIds.cancel);
        cancelButton.setOnClickListener(this::onCancelClick);

        titleView = findViewById(ViewIds.title);

        sendButton = findViewById(ViewIds.send);
        sendButton.setOnClickListener(this::onSendClick);

        /*搜索输入框*/
        addressSearchInput = findViewById(ViewIds.search_input);
        addressSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty edit fires a new keyword search; results for a keyword that no
                // longer matches the input are ignored.
                if(TextUtils.isEmpty(s.toString())){
                    searchResultContainer.setVisibility(View.GONE);
                } else {
                    searchResultContainer.setVisibility(View.VISIBLE);
                    // Each edit sends a new request, limited to the stored city and, once a fix
                    // exists, to the 2000 m circle.
                    searchPlaces(s.toString());
                }
            }
        });

        /*高德地图*/
        mapView = findViewById(ViewIds.map_view);
        // The map view needs its onCreate call, with the saved state, before getMap is used below.
        mapView.onCreate(savedInstanceState);
        // 获取 AMap
        aMap = mapView.getMap();
        // 设置定位图层可见
        aMap.setMyLocationEnabled(true);
        // 设置地图控件
        aMap.getUiSettings().setZoomControlsEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // 设置自定义定位图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(DrawableRes2.ic_my_location));
        // 设置定位蓝点的Style
        myLocationStyle.strokeColor(0x3b548aff);
        // Stroke and fill of the accuracy circle use the same colour value.
        myLocationStyle.radiusFillColor(0x3b548aff);
        aMap.setMyLocationStyle(myLocationStyle);

        /*定位*/
        ImageView location = findViewById(ViewIds.locate);
        location.setOnClickListener(v -> onLocateClick(v));

        /*附近位置*/
        RecyclerView nearby = findViewById(ViewIds.nearby_list);
        nearby.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        Paint dividerPaint = new Paint();
        dividerPaint.setColor(DrawableUtils.getColor(context, ColorRes2.divider));
        dividerPaint.setStrokeWidth(DensityUtil.dp2px(context, 0.5f));
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(dividerPaint)
                .build();
        // One decoration instance draws the dividers for both lists.
        nearby.addItemDecoration(itemDecoration);
        nearbyAdapter = new SendLocationAdapter(context);
        nearby.setAdapter(nearbyAdapter);
        // Tapping a nearby item only records the selection; the map camera is not moved.
        nearbyAdapter.setOnItemClickListener((itemView, viewType, data) -> {
            onNearbySelected(itemView, viewType, data);
        });

        /*搜索结果*/
        RecyclerView search = findViewById(ViewIds.search_list);
        search.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        search.addItemDecoration(itemDecoration);
        searchAdapter = new SendLocationAdapter(context);
        search.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((itemView, viewType, data) -> {
            onSearchResultSelected(itemView, viewType, data);
        });
        /*搜索结果容器*/
        searchResultContainer = findViewById(ViewIds.search_result_container);
    }

    /**
     * 点击取消，关闭当前页面
     *
     * @param view
     */
    private void onCancelClick(View view) {
        finish();
    }

    /**
     * 发送位置，返回
     *
     * @param view
     */
    private void onSendClick(View view) {
        // Nothing is sent until a location is selected, either by the first nearby result or by a
        // tap.
        if (null == selectedLocation) {
            return;
        }
        // The key is read from manifest meta-data under com.amap.api.v2.apikey. If the package
        // lookup throws, it stays the empty string.
        String apikey = "";
        try {
            ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            apikey = bundle.getString("com.amap.api.v2.apikey");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Longitude comes before latitude. For example, longitude 116.4 and latitude 39.9 give
        // location=116.4,39.9 and a marker labelled A at the same point, at zoom 16 and size
        // 750*300.
        String imageUrl = "http://restapi.amap.com/v3/staticmap?location=" + selectedLocation.getLongitude() + "," + selectedLocation.getLatitude() + "&zoom=16&size=750*300&markers=mid,,A:"
                + selectedLocation.getLongitude() + "," + selectedLocation.getLatitude() + "&key=" + apikey;
        // Coordinates are passed as strings built with String.valueOf, together with the place
        // name, address and the position taken from the launch intent.
        KumanMsgKit.sendLocation(String.valueOf(selectedLocation.getLongitude()), String.valueOf(selectedLocation.getLatitude()), imageUrl,
                selectedLocation.getLocationName(), selectedLocation.getAddress(), relativePosition, false);
        finish();
    }

    /**
     * 点击定位，移动地图
     *
     * @param v
     */
    private void onLocateClick(View v) {
        // Does nothing until a successful fix has set lastLocation, because moveCameraTo returns
        // on null.
        moveCameraTo(lastLocation);
    }

    /**
     * 附近位置选择
     *
     * @param itemView
     * @param viewType
     * @param data
     */
    private void onNearbySelected(int itemView, int viewType, Location data) {
        selectedLocation = data;
    }

    /**
     * 搜索结果选中
     *
     * @param itemView
     * @param viewType
     * @param data
     */
    private void onSearchResultSelected(int itemView, int viewType, Location data) {
        selectedLocation = data;
    }

    /**
     * 高德地图定位监听处理
     *
     * @param location
     */
    private void onLocationResult(AMapLocation location) {
        if (null == location) {
            return;
        }
        // A non-zero error code is only logged. Camera, coordinates, city and nearby list keep the
        // values from any earlier fix.
        if (location.getErrorCode() == 0) {
            moveCameraTo(location);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            city = location.getCity();
            lastLocation = location;
            Logger.i(tag + ", amap latitude=" + latitude + "  longitude=" + longitude + "  city=" + city);
            //搜索附近
            searchNearby();
        } else {
            //显示错误信息
            Logger.e(tag + ", gaode location Error  ErrCode:"
                    + location.getErrorCode() + ", errInfo:"
                    + location.getErrorInfo());
        }
    }

    /**
     * 移动地图视角到目标经纬度
     *
     * @param location
     */
    private void moveCameraTo(AMapLocation location) {
        if (null == location) {
            return;
        }
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        // The camera moves immediately, without animation, to the fix at a fixed zoom of 18.5.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 18.5f));
    }

    /**
     * 打开发送位置页面
     *
     * @param context
     * @param relativePosition
     */
    public static void start(Activity context, int relativePosition) {
        // Launching from a null or destroyed activity is silently skipped.
        if (null != context && !context.isDestroyed()) {
            Intent intent = new Intent(context, AMapSendLocationActivity.class);
            intent.putExtra(RELATIVE_POSITION, relativePosition);
            context.startActivity(intent);
        }
    }

    private void loadTexts(){
        // Texts come from the multi-language JSON in LanguageStorage. If it parses to null or has
        // no site config, the layout's own texts remain.
        MultiLanguageTextResp resp = new Gson().fromJson(LanguageStorage.getMultiLanguageJson(getApplicationContext()), MultiLanguageTextResp.class);
        TextSiteConfigResp textSiteConfigResp = resp == null ? null : resp.getSiteConfig();
        if(null == textSiteConfigResp){
            return ;
        }
        titleView.setText(textSiteConfigResp.getTextSendLocation());
        cancelButton.setText(textSiteConfigResp.getTextCancel());
        sendButton.setText(textSiteConfigResp.getTextSend());
        addressSearchInput.setHint(textSiteConfigResp.getTextSearchLocation());
    }

    /**
     * 根据经纬度搜索附近位置
     */
    private void searchNearby() {
        // An empty keyword and type, limited to the fix's city; the area is narrowed to a 2000 m
        // circle before the request is sent.
        poiQuery = new PoiSearch.Query("","", city);
        //keyword表示搜索字符串，
        //第二个参数表示POI搜索类型，
        //cityCode表示POI搜索区域
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiItem
        poiQuery.setPageNum(1);//设置查询页码
        try {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // A failed or empty response leaves the previous list and selection unchanged.
                    if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
                        return;
                    }
                    nearbyLocations.clear();
                    ArrayList<PoiItem> data = poiResult.getPois();
                    for (PoiItem item : data){
                        Location location = new Location();
                        location.setLocationName(item.getTitle());
                        location.setAddress(item.getSnippet());
                        LatLonPoint point = item.getLatLonPoint();
                        // A POI without a point is stored at latitude 0 and longitude 0.
                        location.setLatitude(point == null ? 0D : point.getLatitude());
                        location.setLongitude(point == null ? 0D : point.getLongitude());
                        nearbyLocations.add(location);
                    }
                    // The adapter is told to mark the first item, and selectedLocation is set to
                    // match it. An empty result keeps any earlier selection.
                    nearbyAdapter.setLocationsSelectFirst(nearbyLocations);
                    if (!nearbyLocations.isEmpty()) {
                        selectedLocation = nearbyLocations.get(0);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            // The circle centres on the coordinates stored by onLocationResult, with a 2000 m
            // radius.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude),  2000, true));
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据关键字搜索位置
     * @param text
     */
    private void searchPlaces(String text){
        // Same query shape as searchNearby, but with the typed text as keyword.
        poiQuery = new PoiSearch.Query(text,"", city);
        //keyword表示搜索字符串，
        //第二个参数表示POI搜索类型，
        //cityCode表示POI搜索区域
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiItem
        poiQuery.setPageNum(1);//设置查询页码
        try {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // Stale responses are dropped. If "cafe" is typed and then "cafes", a "cafe"
                    // response that arrives later no longer equals the input and is ignored.
                    if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null
                            || !text.equals(addressSearchInput.getText().toString())) {
                        return;
                    }
                    searchResults.clear();
                    ArrayList<PoiItem> data = poiResult.getPois();
                    for (PoiItem item : data){
                        Location location = new Location();
                        location.setLocationName(item.getTitle());
                        location.setAddress(item.getSnippet());
                        LatLonPoint point = item.getLatLonPoint();
                        location.setLatitude(point == null ? 0D : point.getLatitude());
                        location.setLongitude(point == null ? 0D : point.getLongitude());
                        searchResults.add(location);
                    }
                    // Keyword results change the selection only when one of them is tapped.
                    searchAdapter.setLocations(searchResults);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            // The radius is applied only after a fix. Before that, city is still null and no bound
            // is set.
            if (lastLocation != null) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude),  2000, true));
            }
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    private void startLocating(){
        try {
            // Uses the application context, so the client does not reference this activity.
            locationClient = new AMapLocationClient(getApplicationContext());
            locationListener = location -> {
                onLocationResult(location);
            };
            //设置定位回调监听
            locationClient.setLocationListener(locationListener);
            //初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            // A single fix per start; later fixes need another onStart.
            mLocationOption.setOnceLocation(true);
            // The HTTP timeout for the location request is 20000 ms.
            mLocationOption.setHttpTimeOut(20000);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(mLocationOption);
            //启动定位
            locationClient.startLocation();
        } catch (Exception e){
            // Any failure while building or starting the client is only printed; no location
            // result follows.
            e.printStackTrace();
        }
    }

    /**
     * 启动参数：相对位置
     */
    public static final String RELATIVE_POSITION = "AMapSendLocationActivity.relativePosition";
}
