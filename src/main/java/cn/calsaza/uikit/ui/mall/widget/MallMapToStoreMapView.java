/*
 * Shows the mall's stores on one of three map SDKs (Baidu, AMap or Google Maps) and reports the
 * user's map movement to a host listener. The value of mapType is read once from the app config in
 * initData. It decides which SDK initMapByType builds and which one showStores and setLocation
 * drive. The host forwards lifecycle calls through pauseMaps, resumeMaps, saveMapState and
 * destroyMaps, and for Google also through startGoogleMap and lowMemoryMaps. A touch-down sets the
 * shared userGesturing flag and a camera-finish callback clears it, so onMapMoveEnd reaches the
 * listener only for moves a user began. Tapping a store marker opens that store's URL in the
 * owning activity.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.LocationInfo;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import resource.DrawableRes;
import app.res3.LayoutIds;
import app.res3.ViewIds;

import app.util.AppInfoUtils;
import app.util.LocationStorage;

/**
 * Description: 商城地图到店视图
 */
public class MallMapToStoreMapView extends BaseView {
    /**
     * Activity that opens store pages when a marker is tapped; while it is null, marker taps do
     * nothing.
     */
    public BaseActivity possessActivity;
    /**
     * Inflated layout under which findView looks up the three map views and the click container.
     */
    private View rootView;
    
    // google map
    private MapView googleMapview;
    /**
     * Stays null until getMapAsync delivers the map to onGoogleMapReady, so Google camera and
     * marker calls made earlier return without effect.
     */
    private GoogleMap googleMap;
    // baidu map
    private TextureMapView baiduMapView;
    /**
     * Set only when initMapByType chose Baidu; every Baidu method checks it or the view before
     * use.
     */
    private BaiduMap baiduMap;
    
    // amap
    private com.amap.api.maps.TextureMapView amapTextureMapView;
    /**
     * Set only when initMapByType chose AMap; AMap methods return early while it is null.
     */
    private AMap amap;
    /**
     * Overlays from the last showBaiduStores call, kept so the next call can remove them before
     * drawing a new set.
     */
    private List<Overlay> baiduOverlays = new ArrayList<>();
    /**
     * Markers from the last showAMapStores call, destroyed and cleared at the start of the next
     * call.
     */
    private List<Marker> amapMarkers = new ArrayList<>();
    
    // 地图类型
    private String mapType;
    
    // 内容容器
    private ViewGroup clickContainer;
    
    // 地图监听器
    private MallMapListener mapListener;
    
    /**
     * Zoom level that setLocation uses to center any of the three maps on a point.
     */
    private final int zoomLevel = 18;
    /**
     * True from a user's touch-down until the next camera-finish callback, so moves started by
     * code (setLocation, fitting stores) do not trigger onMapMoveEnd. Nothing on the Google path
     * sets it.
     */
    private boolean userGesturing = false;
    
    public MallMapToStoreMapView(@NonNull Context context) {
        super(context);
    }
    
    public MallMapToStoreMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MallMapToStoreMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Key under which each Baidu marker's extra info Bundle holds the store URL;
     * onBaiduMarkerClick reads it back with the same key.
     */
    private final String storeUrlKey = "MallMapToStoreMapView.bundleStoreUrl";
    
    /**
     * 移动google地图中心
     */
    private void moveGoogleCamera(double latitude, double longitude) {
        // Before the async Google map arrives there is nothing to move.
        if (googleMap == null) return;
        com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
        // Centers and zooms in a single jump with no animation, unlike moveBaiduTo, which
        // animates.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
        googleMap.moveCamera(cameraUpdate);
    }
    
    /**
     * 获取高德地图视图范围
     */
    private void getVisibleAreaInAMap() {
        if (amap == null) return;
        // Bounds are read at the moment the finger lifts, so a fling that is still moving the map
        // is not reflected in them.
        LatLngBounds bounds = amap.getProjection().getVisibleRegion().latLngBounds;
        if (null != mapListener) mapListener.onAMapBoundsChanged(bounds);
    }
    
    /**
     * 获取百度地图视图范围
     */
    private void getVisibleAreaInBaiduMap() {
        // getBaiduLatlngBounds returns null when no Baidu map was built, so the listener can
        // receive null here.
        com.baidu.mapapi.model.LatLngBounds baiduLatlngBounds = getBaiduLatlngBounds();
        if (null != mapListener) mapListener.onBaiduBoundsChanged(baiduLatlngBounds);
    }
    
    /**
     * 获取google地图视图范围
     */
    private void getVisibleAreaInGoogleMap() {
        if (null == googleMap) return;
        com.google.android.gms.maps.model.LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        if (null != mapListener) mapListener.onGoogleBoundsChanged(bounds);
    }
    
    /**
     * 初始化高德地图
     */
    private void initAMap(Bundle savedInstanceState) {
        // Privacy display and consent flags are handed to AMap's initializer before the map view
        // below is created and used.
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        amapTextureMapView = (com.amap.api.maps.TextureMapView) findView(rootView, ViewIds.amapMapView);
        amapTextureMapView.setVisibility(VISIBLE);
        // The saved Bundle lets the view restore its state; saveMapState writes AMap state
        // straight into the same outState.
        amapTextureMapView.onCreate(savedInstanceState);
        amap = amapTextureMapView.getMap();
        // Turns on the my-location layer, which uses the style configured just below.
        amap.setMyLocationEnabled(true);
        amap.getUiSettings().setZoomControlsEnabled(false);
        // 初始化我的位置图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(DrawableRes.locationIcon));
        // A transparent stroke and fill make the accuracy circle around the location invisible,
        // leaving only the icon.
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        amap.setMyLocationStyle(myLocationStyle);
        
        // 监听地图手势
        amap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {
            
            }
            
            @Override
            public void onSingleTap(float v, float v1) {
            
            }
            
            @Override
            public void onFling(float v, float v1) {
            
            }
            
            @Override
            public void onScroll(float v, float v1) {
            
            }
            
            @Override
            public void onLongPress(float v, float v1) {
            
            }
            
            @Override
            public void onDown(float v, float v1) {
                // Marks a user gesture so that onCameraChangeFinish can tell it apart from moves
                // made by code.
                userGesturing = true;
            }
            
            @Override
            public void onUp(float v, float v1) {
                // Reports the visible bounds on every finger lift, taps included, whether or not
                // the map moved.
                getVisibleAreaInAMap();
                
            }
            
            @Override
            public void onMapStable() {
            
            }
        });
        
        // 监听地图状态
        amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            
            }
            
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The flag is reset even when no listener is set, so a later move made by code is
                // not mistaken for a user move.
                if (userGesturing && null != mapListener) mapListener.onMapMoveEnd();
                userGesturing = false;
            }
        });
    }
    
    /**
     * 初始化百度地图
     */
    private void initBaiduMap() {
        baiduMapView = (TextureMapView) findView(rootView, ViewIds.baiduMapView);
        baiduMapView.setVisibility(VISIBLE);
        baiduMapView.showZoomControls(false);
        baiduMap = baiduMapView.getMap();
        // Turns on the my-location dot that moveBaiduTo positions through setMyLocationData.
        baiduMap.setMyLocationEnabled(true);
        // 初始化我的位置图标
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(DrawableRes.locationIcon), 0, 0));
        // 监听地图手势
        baiduMap.setOnMapTouchListener(this::onBaiduTouch);
        // 监听地图状态
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(com.baidu.mapapi.map.MapStatus status, int reason) {}
            
            @Override
            public void onMapStatusChangeStart(com.baidu.mapapi.map.MapStatus status) {
                
            }
            
            @Override
            public void onMapStatusChange(com.baidu.mapapi.map.MapStatus status) {
                
            }
            
            @Override
            public void onMapStatusChangeFinish(com.baidu.mapapi.map.MapStatus status) {
                // Same rule as on AMap: onMapMoveEnd fires only when a user touch began the move,
                // and the flag is always cleared.
                if (userGesturing && null != mapListener) mapListener.onMapMoveEnd();
                userGesturing = false;
            }
        });
    }
    
    /**
     * 初始化Google地图
     */
    private void initGoogleMap(Bundle savedInstanceState) {
        googleMapview = (MapView) findView(rootView, ViewIds.googleMapView);
        googleMapview.setVisibility(VISIBLE);
        Bundle mapViewBundle = null;
        // Reads the nested Bundle that saveMapState stores under this same key string; with a
        // different key the saved state would be lost. It is null on the first creation.
        if (savedInstanceState != null) mapViewBundle = savedInstanceState.getBundle("MallToStoreMapView.googleMapview");
        googleMapview.onCreate(mapViewBundle);
        // The map arrives later on the callback, not on return, so googleMap is still null right
        // after this line.
        googleMapview.getMapAsync(this::onGoogleMapReady);
    }
    
    private void onBaiduTouch(MotionEvent motionEvent) {
        // Baidu is driven by raw MotionEvents rather than gesture callbacks. For a drag,
        // ACTION_DOWN sets the flag, ACTION_UP sends the bounds, then onMapStatusChangeFinish
        // sends onMapMoveEnd.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) userGesturing = true;
        // 地图触摸抬起时，获取当前visible area
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) getVisibleAreaInBaiduMap();
    }
    
    private void onGoogleMapReady(GoogleMap googleMap) {
        // From here on, showGoogleStores and moveGoogleCamera stop returning early.
        this.googleMap = googleMap;
    }
    
    private void onContainerClick(View view) {
        // Clicks that isFastDoubleClick flags for the container are dropped before reaching the
        // listener.
        if (CommonUtil.isFastDoubleClick(clickContainer)) return;
        if (null != mapListener) mapListener.onContainerClicked();
    }
    
    private boolean onAMarkerClick(Marker marker) {
        if (null != possessActivity && null != marker) {
            // showAMapStores stores the URL as the marker's object; String.valueOf turns it back
            // into text, and a missing object gives null, so no page opens.
            String storeUrl = null == marker.getObject() ? null : String.valueOf(marker.getObject());
            if (!TextUtils.isEmpty(storeUrl)) {
                possessActivity.openLoadPage(storeUrl);
            }
        }
        // Returning false leaves the click unconsumed, so AMap's default marker handling still
        // runs.
        return false;
    }
    
    private boolean onBaiduMarkerClick(com.baidu.mapapi.map.Marker marker) {
        if (null != possessActivity && null != marker) {
            Bundle extraInfo = marker.getExtraInfo();
            // Markers without extra info were not added by showBaiduStores and are ignored.
            if (null == extraInfo) return false;
            // The "" default makes a missing key act like an empty URL, so no page is opened.
            String storeUrl = extraInfo.getString(storeUrlKey, "");
            if (!TextUtils.isEmpty(storeUrl)) {
                possessActivity.openLoadPage(storeUrl);
            }
        }
        return false;
    }
    
    /**
     * google地图点击监听
     */
    private boolean onGoogleMarkerClick(@NonNull List<MallMapStoreResp> stores, com.google.android.gms.maps.model.Marker marker) {
        if (null != possessActivity && null != marker) {
            // zIndex 即店铺在列表中的下标
            float zIndex = marker.getZIndex();
            // A negative zIndex cannot be a list index, so the tap is ignored.
            if (zIndex < 0) return false;
            // stores is the list captured when the listener was registered, which is the one
            // passed to the latest showGoogleStores call.
            MallMapStoreResp storeResp = stores.get((int) zIndex);
            if (null != storeResp && !TextUtils.isEmpty(storeResp.getUrl())) {
                possessActivity.openLoadPage(storeResp.getUrl());
            }
        }
        // Returning false keeps Google's default marker behavior: the camera centers on the marker
        // and opens its info window if it has one.
        return false;
    }
    
    private void moveAMapTo(double latitude, double longitude) {
        // Nothing to move before the AMap map is built.
        if (amap == null) return;
        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
        com.amap.api.maps.CameraUpdate cameraUpdate = com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
        amap.moveCamera(cameraUpdate);
    }
    
    
    private void moveBaiduTo(double latitude, double longitude) {
        // Apart from moving the camera, this places the my-location dot at the given point with an
        // accuracy of 500. The map then animates to the point at zoomLevel rather than jumping.
        if (baiduMap == null) return;
        // 构造定位数据
        MyLocationData locationData = new MyLocationData.Builder().accuracy(500)
                .latitude(latitude)
                .longitude(longitude)
                .build();
        
        // 设置定位数据
        baiduMap.setMyLocationData(locationData);
        com.baidu.mapapi.model.LatLng latlng = new com.baidu.mapapi.model.LatLng(latitude, longitude);
        
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latlng).zoom(zoomLevel);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
    
    /**
     * 销毁地图
     */
    public void destroyMaps() {
        // Baidu's my-location layer is switched off before its view is destroyed. Nulling the view
        // makes later pauseMaps and resumeMaps calls skip Baidu.
        if (null != baiduMapView && null != baiduMap) {
            baiduMap.setMyLocationEnabled(false);
            baiduMapView.onDestroy();
            baiduMapView = null;
        }
        if (null != amapTextureMapView) amapTextureMapView.onDestroy();
        if (null != googleMapview) googleMapview.onDestroy();
        
    }
    
    /**
     * 地图低内存
     */
    public void lowMemoryMaps() {
        // Only the Google view receives low-memory notice here.
        if (null != googleMapview) googleMapview.onLowMemory();
    }
    
    /**
     * 暂停地图
     */
    public void pauseMaps() {
        if (null != baiduMapView) baiduMapView.onPause();
        if (null != amapTextureMapView) amapTextureMapView.onPause();
        if (null != googleMapview) googleMapview.onPause();
    }
    
    /**
     * 恢复地图
     */
    public void resumeMaps() {
        if (null != baiduMapView) baiduMapView.onResume();
        if (null != amapTextureMapView) amapTextureMapView.onResume();
        if (null != googleMapview) googleMapview.onResume();
    }
    
    /**
     * 保存地图状态
     */
    public void saveMapState(@NonNull Bundle outState) {
        // AMap writes into outState directly, while Google state goes into a nested Bundle below.
        if (null != amapTextureMapView) amapTextureMapView.onSaveInstanceState(outState);
        // 保存google地图状态
        Bundle mapViewBundle = outState.getBundle("MallToStoreMapView.googleMapview");
        // An existing nested Bundle is reused; otherwise a new one is attached under the key
        // initGoogleMap reads, before the map view fills it.
        if (null == mapViewBundle) {
            mapViewBundle = new Bundle();
            outState.putBundle("MallToStoreMapView.googleMapview", mapViewBundle);
        }
        if (null != googleMapview) googleMapview.onSaveInstanceState(mapViewBundle);
    }
    
    /**
     * 开始google地图
     */
    public void startGoogleMap() {
        // The Google MapView needs onStart forwarded; neither of the other SDK views gets it here.
        if (null != googleMapview) googleMapview.onStart();
    }
    
    /**
     * 展示高德地图商店列表
     */
    public void showAMapStores(List<MallMapStoreResp> stores,
                               MallMapStoreResp selectedStore,
                               boolean showStoreToCenter) {
        // The return comes before the clearing below, so a null or empty list leaves the previous
        // markers on screen.
        if (null == stores || stores.isEmpty() || amap == null) return;
        // 清除旧点位
        if (null != amapMarkers && !amapMarkers.isEmpty()) {
            // Old markers are destroyed and the list cleared, so each call replaces the set
            // instead of adding to it.
            for (Marker marker : amapMarkers) {
                if (null != marker) marker.destroy();
            }
            amapMarkers.clear();
        }
        // 构造可视范围
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // 包含自己的位置
        com.amap.api.maps.model.LatLng myLatlng = new com.amap.api.maps.model.LatLng(LocationStorage.getLatitude(context), LocationStorage.getLongitude(context));
        // The stored user position is always inside the bounds, so fitting the camera shows the
        // user together with the nearby stores.
        builder.include(myLatlng);
        for (MallMapStoreResp store : stores) {
            if (null == store) continue;
            double latitude = store.getLatitudeValue();
            double longitude = store.getLongitudeValue();
            com.amap.api.maps.model.LatLng latlng = new com.amap.api.maps.model.LatLng(latitude, longitude);
            // The selected store is matched by id. It gets zIndex 2 against 1 for the others, so
            // it draws on top, and bindStore receives the flag for its icon.
            boolean isSelected = (null != selectedStore && store.getId().equals(selectedStore.getId()));
            // 构造点位view
            Bundle extraInfo = new Bundle();
            extraInfo.putString(storeUrlKey, store.getUrl());
            MallMapStoreLocPointView storeLocPointView = new MallMapStoreLocPointView(context);
            storeLocPointView.bindStore(store, isSelected);
            // 点位视图转bitmap
            BitmapDescriptor markerBitmapDescriptor = BitmapDescriptorFactory.fromView(storeLocPointView);
            // 构造点位
            MarkerOptions markerOptions = new MarkerOptions().position(latlng)
                    .icon(markerBitmapDescriptor)
                    .zIndex(isSelected ? 2 : 1);
            Marker marker = amap.addMarker(markerOptions);
            // onAMarkerClick reads this URL back when the marker is tapped.
            marker.setObject(store.getUrl());
            amapMarkers.add(marker);
            // 距离在1000000以内的包含进视野
            if (store.getDistanceValue() <= 1000000) builder.include(latlng);
        }
        // Animates to fit the bounds with 200 pixels of padding, and only when the caller asks for
        // centering.
        if (showStoreToCenter) amap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        // Registered again on each call, replacing the earlier listener.
        amap.setOnMarkerClickListener(marker -> onAMarkerClick(marker));
    }
    
    /**
     * 展示百度地图商店列表
     */
    public void showBaiduStores(List<MallMapStoreResp> stores,
                                MallMapStoreResp selectedStore,
                                boolean showStoreToCenter) {
        if (null == stores || stores.isEmpty() || baiduMap == null) return;
        // 清除旧点位
        if (null != baiduOverlays && !baiduOverlays.isEmpty()) {
            for (Overlay overlay : baiduOverlays) {
                // Removing each overlay from the map before clearing the list stops markers piling
                // up across calls.
                if (null != overlay) overlay.remove();
            }
            baiduOverlays.clear();
        }
        // 构造可视范围
        com.baidu.mapapi.model.LatLngBounds.Builder builder = new com.baidu.mapapi.model.LatLngBounds.Builder();
        // 包含自己的位置
        com.baidu.mapapi.model.LatLng myLatlng = new com.baidu.mapapi.model.LatLng(LocationStorage.getLatitude(context), LocationStorage.getLongitude(context));
        builder.include(myLatlng);
        for (MallMapStoreResp store : stores) {
            if (null == store) continue;
            double latitude = store.getLatitudeValue();
            double longitude = store.getLongitudeValue();
            com.baidu.mapapi.model.LatLng latlng = new com.baidu.mapapi.model.LatLng(latitude, longitude);
            boolean isSelected = (null != selectedStore && store.getId().equals(selectedStore.getId()));
            // 构造点信息
            Bundle extraInfo = new Bundle();
            // onBaiduMarkerClick finds this URL under storeUrlKey when the marker is tapped.
            extraInfo.putString(storeUrlKey, store.getUrl());
            // 构造点位view
            MallMapStoreLocPointView storeLocPointView = new MallMapStoreLocPointView(context);
            storeLocPointView.bindStore(store, isSelected);
            // 点位视图转bitmap
            com.baidu.mapapi.map.BitmapDescriptor markerBitmapDescriptor = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(storeLocPointView);
            // 构造点位
            com.baidu.mapapi.map.MarkerOptions markerOptions = new com.baidu.mapapi.map.MarkerOptions().position(latlng).icon(markerBitmapDescriptor).zIndex(isSelected ? 2 : 1).extraInfo(extraInfo).clickable(true);
            Overlay overlay = baiduMap.addOverlay(markerOptions);
            baiduOverlays.add(overlay);
            // 距离在1000000以内的包含进视野
            if (store.getDistanceValue() <= 1000000) builder.include(latlng);
        }
        if (showStoreToCenter) {
            // Fits the bounds to the map view's current pixel width and height and applies the
            // result at once, without animation.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), baiduMapView.getWidth(), baiduMapView.getHeight());
            baiduMap.setMapStatus(mapStatusUpdate);
            // 再缩小一级
            MapStatusUpdate narrowUpdate = MapStatusUpdateFactory.zoomBy(-1);
            // Then animates out by one zoom level around the fitted result, adding margin around
            // the markers. For example, a fit at level 15 ends at level 14.
            baiduMap.animateMapStatus(narrowUpdate);
        }
        baiduMap.setOnMarkerClickListener(marker -> onBaiduMarkerClick(marker));
    }
    
    private Bitmap viewToBitmap(View view) {
        // UNSPECIFIED lets the detached point view take its natural size, since it has no parent
        // to limit it.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max(1, ...) stops a zero measured size from reaching createBitmap, which throws for
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // Google's BitmapDescriptorFactory takes a bitmap rather than a view, so the point view is
        // drawn into one first.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
    
    /**
     * @param stores        坐标点列表
     * @param selectedStore 选中的店铺
     */
    public void showGoogleStores(List<MallMapStoreResp> stores, MallMapStoreResp selectedStore) {
        if (null == stores || stores.isEmpty()) return;
        if (null == googleMap) return;
        // clear removes every marker and shape on the Google map, not only those added by an
        // earlier call.
        googleMap.clear();
        
        for (MallMapStoreResp store : stores) {
            if (null == store) continue;
            double latitude = store.getLatitudeValue();
            double longitude = store.getLongitudeValue();
            LatLng latlng = new LatLng(latitude, longitude);
            // On Google the flag only changes the icon: zIndex holds the list index, so later
            // stores draw over earlier ones whatever is selected.
            boolean isSelected = (null != selectedStore && store.getId().equals(selectedStore.getId()));
            // 构造点位view
            MallMapStoreLocPointView storeLocPointView = new MallMapStoreLocPointView(context);
            storeLocPointView.bindStore(store, isSelected);
            // 点位图标
            com.google.android.gms.maps.model.BitmapDescriptor markerBitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(viewToBitmap(storeLocPointView));
            // For stores [A, B, C] the zIndex values are 0, 1 and 2. indexOf returns the first
            // equal element, so a store listed twice gives both markers the first index.
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions().position(latlng).icon(markerBitmapDescriptor).zIndex(stores.indexOf(store));
            googleMap.addMarker(markerOptions);
        }
        // The lambda captures this call's list, which onGoogleMarkerClick indexes by zIndex.
        googleMap.setOnMarkerClickListener(marker -> onGoogleMarkerClick(stores, marker));
        
    }
    
    /**
     * 根据类型初始化地图
     */
    public void initMapByType(Bundle mapCreateBundle) {
        // mapType is set in initData; a switch on a null String throws, so initData must run before
        // this, showStores and setLocation. Any type other than "amap" or "google" uses Baidu.
        switch (mapType) {
            case "baidu":
            default:
                initBaiduMap();
                break;
            case "amap":
                initAMap(mapCreateBundle);
                break;
            case "google":
                initGoogleMap(mapCreateBundle);
                break;
        }
    }
    
    /**
     * 打开店铺列表
     */
    public void showStores(List<MallMapStoreResp> storeList, MallMapStoreResp currentStore, boolean isCenter) {
        // Routes to the same SDK that initMapByType built, since both switch on the same mapType.
        switch (mapType) {
            case "baidu":
            default:
                showBaiduStores(storeList, currentStore, isCenter);
                break;
            case "amap":
                showAMapStores(storeList, currentStore, isCenter);
                break;
            case "google":
                // The Google path ignores isCenter, so the camera is never fitted to the stores
                // there.
                showGoogleStores(storeList, currentStore);
                break;
        }
    }
    
    @Override
    public void initData() {
        // 获取当前地图类型
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Without a config, Baidu is chosen.
        mapType = appConfig == null ? "baidu" : appConfig.getCurrentMapType();
    }
    
    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout to this view.
        rootView = View.inflate(context, LayoutIds.mallMapToStore, this);
        clickContainer = (ViewGroup) findView(rootView, ViewIds.clickContainer);
        // Container clicks go through onContainerClick, which applies the double-click guard.
        clickContainer.setOnClickListener(this::onContainerClick);
    }
    
    /**
     * 获取amap地图可见区域的经纬度范围
     */
    @Nullable
    public LatLngBounds getAmapLatlngBounds() {
        if (amap == null) return null;
        VisibleRegion visibleRegion = amap.getProjection().getVisibleRegion();
        // A null visible region yields null bounds instead of failing.
        return null == visibleRegion ? null : visibleRegion.latLngBounds;
    }
    
    /**
     * 获取baidu地图可见区域的经纬度范围
     */
    @Nullable
    public com.baidu.mapapi.model.LatLngBounds getBaiduLatlngBounds() {
        if (baiduMap == null) return null;
        // The bounds come from the map's current status at the time of the call.
        return baiduMap.getMapStatus().bound;
    }
    
    /**
     * 获取google地图可见区域的经纬度范围
     */
    @Nullable
    public com.google.android.gms.maps.model.LatLngBounds getGoogleLatlngBounds() {
        // Returns null until the async Google map has arrived.
        if (googleMap == null) return null;
        com.google.android.gms.maps.model.VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
        return null == visibleRegion ? null : visibleRegion.latLngBounds;
    }
    
    /**
     * 供外部更新定位信息
     */
    public void setLocation(LocationInfo locationInfo) {
        // A missing object or blank string leaves that coordinate at 0. For example, a null
        // locationInfo moves the map to (0, 0). Non-numeric text makes parseDouble throw
        // NumberFormatException.
        double latitude = 0, longitude = 0;
        if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getLatitude()))
            latitude = Double.parseDouble(locationInfo.getLatitude());
        if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getLongitude()))
            longitude = Double.parseDouble(locationInfo.getLongitude());
        // Each SDK branch checks its own map and returns quietly if that map is not ready.
        switch (mapType) {
            case "baidu":
            default:
                moveBaiduTo(latitude, longitude);
                break;
            case "amap":
                moveAMapTo(latitude, longitude);
                break;
            case "google":
                moveGoogleCamera(latitude, longitude);
                break;
        }
    }
    
    /**
     * 地图监听事件
     */
    public interface MallMapListener {
        /**
         * 内容容器点击
         */
        void onContainerClicked();
        
        /**
         * 地图滑动结束
         */
        void onMapMoveEnd();
        
        /**
         * 高德地图位置改变
         */
        void onAMapBoundsChanged(LatLngBounds latLngBounds);
        
        /**
         * 百度地图位置改变
         */
        void onBaiduBoundsChanged(com.baidu.mapapi.model.LatLngBounds latLngBounds);
        
        /**
         * google地图位置改变
         */
        void onGoogleBoundsChanged(com.google.android.gms.maps.model.LatLngBounds latLngBounds);
    }
    
    /**
     * Only one listener is held and a new one replaces it; since every call is null-checked,
     * passing null silences all callbacks.
     */
    public void setOnClickMallToStoreMapListener(MallMapListener clickListener) {
        this.mapListener = clickListener;
    }
    
    /**
     * Marker taps open store pages only after this is set.
     */
    public void setPossessActivity(BaseActivity activity) {
        possessActivity = activity;
    }
}
