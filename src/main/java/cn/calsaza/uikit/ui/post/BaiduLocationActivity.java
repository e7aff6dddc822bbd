/*
 * Lets the user pick a place for a post and hands it back to the calling activity as a Location
 * extra, using Baidu search services and the app's own location client. onCreate registers with
 * EventBus, puts a "no location" placeholder at index 0 of the nearby list, creates the geocoder
 * and suggestion search, and builds the layout. onStart starts LocationClient2. Each
 * EventOnLocateSuccess, delivered on the main thread, stores position and city, and a reverse
 * geocode of that point fills the nearby list with its places. Typing asks for suggestions limited
 * to the city, which replace searchResults, and an empty box shows the nearby list again. onStop
 * stops location updates, and onDestroy unregisters from EventBus and destroys both search
 * objects.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnLocateSuccess;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.post.adapter.SearchLocationAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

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

import res.ColorRes2;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.res2.ViewIds;

import app.keyboard.KeyboardUtils;
import app.location.LocationReceiver;
import app.common.LocationClient2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

/**
 * 帖子发布-位置
 */
public class BaiduLocationActivity extends BaseActivity {

    private final String TAG = BaiduLocationActivity.class.getSimpleName();
    /**
     * Recreated in every onStart; onStop uses the instance from the latest start.
     */
    private  LocationClient2 locationHelper;
    private LocationReceiver locationListener;
    /**
     * Stays 0 until the first located event; reverse geocoding and suggestions use these values as
     * they stand.
     */
    private double latitude;
    private double longitude;
    private String city;
    private TextView selectAddressText;
    private SearchLocationAdapter searchAdapter;
    /**
     * Index 0 holds the placeholder added in onCreate; the reverse-geocode callback replaces only
     * the entries after it.
     */
    private final List<Location> nearbyLocations = new ArrayList<>();
    private final List<Location> searchResults = new ArrayList<>();
    // 标记 目前显示附近的位置信息（还是搜索信息）
    private boolean nearbyShown = false;
    /**
     * Set to this activity in onCreate before any view or adapter setup uses it.
     */
    private Context context;

    // 进度布局
    private ProgressBar progressBar;
    // 搜索框
    private EditText searchInput;
    // 建议搜索
    private SuggestionSearch suggestionSearch;
    // 地理编码搜索
    private GeoCoder geoCoder;

    /**
     * 关闭（返回）
     */
    private void closeOnBack(View view) {
        // Finishes without calling setResult, so the caller receives Activity.RESULT_CANCELED and
        // no Location extra.
        KeyboardUtils.hideViewKeyboard(searchInput);
        finish();
    }

    private void onItemClicked(View view, int position) {
        // The position indexes the list currently given to the adapter, so nearbyShown must match
        // the last setLocations call.
        Location location = nearbyShown ? nearbyLocations.get(position) : searchResults.get(position);
        Intent intent = new Intent();
        // The caller reads the chosen Location back under this key from the result Intent.
        intent.putExtra("cn.calsaza.nativeui.post.location.location", location);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 建议搜索结果
     */
    private void onSuggestionResult(SuggestionResult res) {
        // 清空 搜索结果数据
        searchResults.clear();
        // Showing the emptied list first means an error or empty answer leaves an empty list on
        // screen instead of older suggestions.
        showSearchResults();

        // 查询返回值为空
        if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
            // 提示
            Logger.i(TAG + ", onGetSuggestionResult，查询无结果");
            return;
        }

        // 获取在线建议检索结果
        List<SuggestionResult.SuggestionInfo> allSuggestions = res.getAllSuggestions();
        // Returns with the empty list already shown.
        if (allSuggestions == null || allSuggestions.isEmpty()) {
            return;
        }

        for (SuggestionResult.SuggestionInfo info : allSuggestions) {
            Location location = new Location();
            location.setLocationName(info.key);
            // Suggestions without a point keep the default latitude and longitude of Location.
            if (info.pt != null) {
                // Unlike nearby entries, a suggestion carries its own coordinates when the service
                // supplies them.
                location.setLatitude(info.pt.latitude);
                location.setLongitude(info.pt.longitude);
            }
            // City and district are joined with no separator; e.g. city "X" and district "Y" give
            // the address "XY".
            location.setAddress(info.city + info.district);
            searchResults.add(location);
        }

        // 显示搜索结果信息
        showSearchResults();
    }

    /**
     * 更新国际化功能的文字显示
     */
    private void applyLocalizedText() {
        // Localized strings come from stored JSON; if it parses to null or has no site config, the
        // layout texts and the placeholder name from onCreate stay.
        String multiLanguageJson = LanguageStorage.getMultiLanguageJson(getApplicationContext());
        MultiLanguageTextResp multiLanguageResp = new Gson().fromJson(multiLanguageJson, MultiLanguageTextResp.class);
        // Missing title and hint strings become empty text below, and the placeholder name is
        // replaced with whatever value is given.
        TextSiteConfigResp resource = multiLanguageResp == null ? null : multiLanguageResp.getSiteConfig();
        if (resource == null) {
            return;
        }

        //  更新顶部文字
        selectAddressText.setText(resource.getTextSelectAddress() == null ? "" : resource.getTextSelectAddress());

        //  更新搜索框内容
        searchInput.setHint(resource.getTextSearchAround() != null ? resource.getTextSearchAround() : "");

        //  更新位置信息
        nearbyLocations.get(0).setLocationName(resource.getTextNoLocation());
    }

    /**
     * 打开位置选择页面
     */
    public static void open(@NonNull Activity activity) {
        Intent intent = new Intent(activity, BaiduLocationActivity.class);
        // The caller's onActivityResult receives request code 112 together with the chosen
        // Location.
        activity.startActivityForResult(intent, 112);
    }

    /**
     * 逆地理搜索，获取附近的地址
     */
    private void searchReverseGeo() {
        // 根据坐标逆地理获取地址信息
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            // Only reverse geocoding is requested, so the forward-geocode callback is left empty.
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {}
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
                // Every path hides the progress bar.
                if (res==null || res.error != SearchResult.ERRORNO.NO_ERROR )
                {
                    // Failure keeps the earlier nearby entries.
                    Logger.i(TAG + ", onGetReverseGeoCodeResult 查询无结果");
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                // 获取附近的位置信息
                List<PoiInfo> poiList = res.getPoiList();
                // No places near the point: the earlier nearby entries stay.
                if (poiList == null || poiList.isEmpty()) {
                    // 隐藏进度条
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                // Each place gets the device coordinates rather than its own; a repeated fix
                // replaces the places after the first entry.
                nearbyLocations.subList(1, nearbyLocations.size()).clear();
                for (PoiInfo info : poiList) {
                    Location location = new Location();
                    location.setLocationName(info.name);
                    location.setAddress(info.address);
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                    nearbyLocations.add(location);
                }
                // Switches to the nearby list even while the search box holds text, replacing any
                // suggestions on screen.
                showNearbyResults();

                // 隐藏进度条
                progressBar.setVisibility(View.GONE);
            }
        });

        // 逆地理编码
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }



    /**
     * Registers the listener again on each call, then asks for suggestions near the stored
     * position and restricted to the stored city; before the first fix the city is null and the
     * position is 0,0.
     */
    private void requestSuggestions(String key) {
        // 设置建议搜索的结果监听
        suggestionSearch.setOnGetSuggestionResultListener(res -> onSuggestionResult(res));

        // 执行请求
        SuggestionSearchOption option = new SuggestionSearchOption();
        option.keyword(key);
        option.city(city); // 城市
        option.citylimit(true); // 是否在指定城市搜索
        // Passes the current position along with the city restriction.
        option.location(new LatLng(latitude, longitude));
        suggestionSearch.requestSuggestion(option);
    }

    /**
     * 显示 附近的位置信息
     */
    private void showNearbyResults() {
        searchAdapter.setLocations(nearbyLocations);
        nearbyShown = true;
    }

    /**
     * 展示 搜索结果
     */
    private void showSearchResults() {
        searchAdapter.setLocations(searchResults);
        nearbyShown = false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /************************* 注册GPS定位事件 ********************************/
        EventBus.getDefault().register(this);
        /***********************************************************************/

        adjustSoftInput();
        // Uses the same layout and view ids that onPrepareLayout looks up.
        setContentView(LayoutRes2.activity_amap_location);

        context = this;

        // 添加默认的数据
        Location noLocationInfo = new Location();
        // This placeholder represents choosing no location: its coordinates are 0,0 and
        // applyLocalizedText may replace its name.
        noLocationInfo.setLatitude(0);
        noLocationInfo.setLongitude(0);
        noLocationInfo.setLocationName(DrawableUtils.getString(context, StringRes2.locate_hint_not_display));
        nearbyLocations.add(noLocationInfo);

        // 创建 地理编码搜索对象
        geoCoder = GeoCoder.newInstance();

        // 建议搜索
        suggestionSearch = SuggestionSearch.newInstance();

        // 准备页面布局
        onPrepareLayout();

        // 更新国际化显示
        applyLocalizedText();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering located events to this activity once it is
        // destroyed.
        super.onDestroy();
        /************************* 注销GPS定位事件 ********************************/
        EventBus.getDefault().unregister(this);
        /***********************************************************************/

        // 释放 建议搜索对象
        suggestionSearch.destroy();
        // 释放 地理编码搜索对象
        geoCoder.destroy();
    }

    /************************* 监听GPS功能 ********************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateSuccess(EventOnLocateSuccess event) {
        // ThreadMode.MAIN delivers this on the UI thread, so the reverse-geocode callback chain
        // can update views.
        Logger.i(TAG + ", 成功定位 location：" + event.getLocation());
        // Each fix overwrites the stored position and triggers another reverse lookup that refreshes
        // the nearby list.
        latitude = event.getLatitude();
        longitude = event.getLongitude();
        city = event.getCity();

        // 搜索周边
        searchReverseGeo();
    }
    /*******************************************************************/

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver and client are made on every start; onStop removes this receiver and
        // stops this client.
        locationListener = new LocationReceiver();
        locationHelper = new LocationClient2(this);

        // 注册 位置获取 的监听器
        locationHelper.addLocationListener(locationListener);

        // 设置 监听器选项
        locationHelper.setLocationOption(locationHelper.getDefaultOption());

        // 开启 定位
        locationHelper.startLocation();
    }

    @Override
    protected void onStop() {
        // Only stops updates; the next onStart replaces both the client and the receiver.
        super.onStop();
        // 注销 位置获取 的监听
        locationHelper.removeLocationListener(locationListener);

        // 停止 定位
        locationHelper.stopLocation();
    }


    @Override
    protected void onPrepareLayout() {

        // 获取通知栏高度
        int statusBarHeight = super.getStatusBarHeight();

        // 设置MSG域的paddingTop
        LinearLayout linearLayout = findViewById(ViewIds.f_location_to_fill);
        // Top padding equal to the status bar height keeps the content clear of it.
        linearLayout.setPadding(0, statusBarHeight, 0, 0);

        // 顶部提示文案
        selectAddressText = findViewById(ViewIds.f_location_info_tip);

        // 关闭（返回）
        findViewById(ViewIds.f_location_close_back).setOnClickListener(view -> closeOnBack(view));

        // 搜索框添加文本支撑
        searchInput = findViewById(ViewIds.f_location_search);
        // Every edit sends a new suggestion request with no delay; clearing the box shows the
        // nearby list without a request.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // 显示 附近的位置信息
                if (TextUtils.isEmpty(editable.toString())) {
                    showNearbyResults();
                }
                // 显示 搜索的位置信息
                else {
                    // 请求 建议搜索
                    requestSuggestions(editable.toString());
                }
            }
        });

        // 列表
        RecyclerView recyclerView = findViewById(ViewIds.f_location_list);

        // 分割线
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A 1 dp divider converted to pixels for the screen's density.
        paint.setStrokeWidth(DensityUtil.dp2px(context, 1.0f));
        paint.setColor(context.getResources().getColor(ColorRes2.devider_color));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(paint)
                .build();
        recyclerView.addItemDecoration(divider);

        // 布局管理器
        recyclerView.setLayoutManager(new FixLinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // 适配器
        searchAdapter = new SearchLocationAdapter(context);
        // The adapter starts with no list; nearby entries or suggestions are handed to it later
        // through setLocations.
        recyclerView.setAdapter(searchAdapter);

        // 适配器的点击事件
        searchAdapter.setOnItemClickListener((view, position) -> onItemClicked(view, position));

        // 进度布局
        progressBar = findViewById(ViewIds.f_location_progress);
        // 显示
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 设置 始终隐藏软键盘
     */
    private void adjustSoftInput() {
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN hides the keyboard whenever this window gains focus,
        // until the user taps the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
