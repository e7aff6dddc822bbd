/*
 * Lets the user pick a place for a post and hands it back to the calling activity as a Location
 * extra. onCreate puts a "no location" placeholder at index 0 of the nearby list, builds the list
 * and search box, and applies localized text. onStart asks the AMap client for a single fix. Its
 * callback stores latitude, longitude and city and runs a POI search around that point to fill the
 * nearby list. Text in the search box switches the list between nearby entries and keyword
 * results, and nearbyShown records which list is on screen so a tap reads from it. onStop releases
 * the location client.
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
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.post.adapter.SearchLocationAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;

import res.ColorRes2;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.res2.ViewIds;

import app.keyboard.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

/**
 * 帖子发布-位置
 */
public class AmapLocationActivity extends BaseActivity {

    private final String TAG = AmapLocationActivity.class.getSimpleName();
    private AMapLocationClient locationClient;
    private AMapLocationListener locationListener;
    private TextView selectAddressText;
    /**
     * Stays 0 until a fix succeeds; searchByKeyword treats latitude and longitude both being 0 as
     * "no fix yet".
     */
    private double latitude;
    private double longitude;
    private String city;
    /**
     * Replaced by every nearby or keyword search, so only the most recent search object is
     * referenced.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private SearchLocationAdapter searchAdapter;
    /**
     * Index 0 holds the placeholder added in onCreate; the nearby-search callback only replaces
     * entries from index 1 on.
     */
    private final List<Location> nearbyLocations = new ArrayList<>();
    /**
     * Holds the answer to the latest keyword search whose keyword still matched the search box
     * when it arrived.
     */
    private final List<Location> searchResults = new ArrayList<>();
    /**
     * True while the adapter shows nearbyLocations and false while it shows searchResults;
     * onItemClicked uses it to choose the list a tapped position indexes.
     */
    private boolean nearbyShown = false;
    private Context context;

    // 进度布局
    private ProgressBar progressBar;
    // 搜索框
    private EditText searchInput;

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
        // The position indexes whichever list was last passed to setLocations; e.g. position 0
        // while nearby entries show returns the placeholder with coordinates 0,0.
        Location location = nearbyShown ? nearbyLocations.get(position) : searchResults.get(position);
        Intent intent = new Intent();
        // The caller reads the chosen Location back under this key from the result Intent.
        intent.putExtra("cn.calsaza.nativeui.post.location.location", location);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 根据定位结果更新位置数据
     */
    private void onLocationResult(AMapLocation location) {
        // A null callback value is ignored, leaving the stored coordinates and the list unchanged.
        if(location == null  ) {
            return;
        }

        // Error code 0 means the fix succeeded; any other code is only logged, no search starts,
        // and the progress bar stays visible.
        if(location.getErrorCode() == 0) {
            latitude = location.getLatitude();//获取纬度
            longitude = location.getLongitude();//获取经度
            city = location.getCity();

            Logger.i(TAG + ", amap latitude=" + latitude + "  longitude=" + longitude + "  city=" + city);

            // Each successful fix searches nearby again; its results replace those of an earlier
            // fix after the first entry.
            searchNearby();
        } else {
            //定位失败
            Logger.e(TAG + ", gaode location Error" + "  ErrCode:" + location.getErrorCode()
                    + ", errInfo:" + location.getErrorInfo() );
        }
    }

    /**
     * 打开位置选择页面
     */
    public static void open(@NonNull Activity activity) {
        // The caller's onActivityResult receives request code 112 together with the chosen
        // Location.
        Intent intent = new Intent(activity, AmapLocationActivity.class);
        activity.startActivityForResult(intent, 112);
    }

    /**
     * 更新国际化功能的文字显示
     */
    private void applyLocalizedText() {
        // Localized strings come from stored JSON; if it parses to null or has no site config, the
        // layout texts and the placeholder name from onCreate stay.
        String multiLanguageJson = LanguageStorage.getMultiLanguageJson(getApplicationContext());
        MultiLanguageTextResp multiLanguageResp = new Gson().fromJson(multiLanguageJson, MultiLanguageTextResp.class);
        // The code after this relies on onCreate having already added the placeholder at index 0.
        TextSiteConfigResp resource = multiLanguageResp == null ? null : multiLanguageResp.getSiteConfig();
        if (resource == null) {
            return;
        }

        //  更新顶部文字
        selectAddressText.setText(resource.getTextSelectAddress());

        //  更新搜索框内容
        searchInput.setHint(resource.getTextSearchAround());

        //  更新位置信息
        nearbyLocations.get(0).setLocationName(resource.getTextNoLocation());
    }

    /**
     * 查询附近的位置信息
     */
    private void searchNearby() {
        // An empty keyword and type, combined with the bound set below, asks for any POI near the
        // fix, limited to the first page of 20 results.
        poiQuery = new PoiSearch.Query("", "", city);
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(1);

        try {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rcode) {
                    // A null result returns before the progress bar is hidden.
                    if (poiResult == null) {
                        return;
                    }
                    // Drops the entries of any earlier fix but keeps the placeholder; with only
                    // the placeholder present, subList(1, 1) clears nothing.
                    nearbyLocations.subList(1, nearbyLocations.size()).clear();
                    // Every POI entry gets the device's latitude and longitude, not the POI's own
                    // position.
                    List<PoiItem> poiItems = poiResult.getPois();
                    for (PoiItem poiItem : poiItems) {
                        Location location = new Location();
                        location.setLocationName(poiItem.getTitle());
                        location.setAddress(poiItem.getSnippet());
                        location.setLatitude(latitude);
                        location.setLongitude(longitude);
                        nearbyLocations.add(location);
                    }
                    // The progress bar is hidden only when results arrive; a failed search or an
                    // exception leaves it showing. Typed search results stay shown.
                    if (TextUtils.isEmpty(searchInput.getText())) {
                        showNearbyResults();
                    }
                    // 隐藏进度条
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rcode) {
                }
            });
            // Restricts the search to a 2000-metre circle around the fix, sorted by distance; the
            // bound has to be set before searchPOIAsyn sends the request.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 2000, true));
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据关键词搜索
     */
    private void searchByKeyword(String keyword) {
        // Uses the same page size and page as the nearby search, with the typed text as keyword.
        poiQuery = new PoiSearch.Query(keyword, "", city);
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(1);

        try {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rcode) {
                    // Answers can arrive late while the user types; e.g. typing "ca" then "caf"
                    // sends two searches, and an answer for "ca" that arrives afterwards is
                    // dropped because the box now reads "caf".
                    if (!keyword.equals(searchInput.getText().toString())) {
                        return;
                    }
                    if (poiResult == null) {
                        return;
                    }
                    // Clearing first means an answer replaces, rather than mixes with, the current
                    // list; an answer to a keyword that no longer matches the input is ignored.
                    searchResults.clear();
                    List<PoiItem> poiItems = poiResult.getPois();
                    for (PoiItem poiItem : poiItems) {
                        Location location = new Location();
                        location.setLocationName(poiItem.getTitle());
                        location.setAddress(poiItem.getSnippet());
                        location.setLatitude(latitude);
                        location.setLongitude(longitude);
                        searchResults.add(location);
                    }
                    // Switches the adapter to the keyword list even if it was showing nearby
                    // entries.
                    showSearchResults();

                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rcode) {
                }
            });
            // Before any fix both coordinates are 0, so the query is limited only by keyword and
            // city (still null at that point); after a fix it uses the same 2000-metre circle.
            if (latitude != 0 || longitude != 0) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 2000, true));
            }
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 附近的位置信息
     */
    private void showNearbyResults() {
        // Runs when the search box becomes empty, and when nearby results arrive while it is
        // empty.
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

    /**
     * 请求定位
     */
    private void startLocation() {
        // Any exception while creating or configuring the client is printed and swallowed; no fix
        // then arrives and the list keeps only the placeholder.
        try {
            //声明AMapLocationClient类对象
            locationClient = new AMapLocationClient(getApplicationContext());

            //创建定位回调监听
            locationListener = this::onLocationResult;

            //设置定位回调监听
            locationClient.setLocationListener(locationListener);

            AMapLocationClientOption locationClientOption = new AMapLocationClientOption();

            //高精度定位模式
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            locationClientOption.setNeedAddress(true);

            // Asks for one fix per start with a 20000 ms network timeout; onStart runs this again,
            // so every return to the screen requests a fresh fix.
            locationClientOption.setOnceLocation(true);
            locationClientOption.setHttpTimeOut(20000);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationClientOption);
//启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the soft keyboard stays hidden when the screen opens, even
        // though it has a search box.
        adjustSoftInput();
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

        // 准备页面布局
        onPrepareLayout();

        // 更新国际化显示
        applyLocalizedText();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start builds a new client; onStop destroys it and clears the field, so starts and
        // stops pair up.
        startLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // locationClient is null if its constructor threw in startLocation or if no client was
        // created since the last stop.
        if (locationClient != null) {
            // Removes the listener, stops and releases the client in that order, then clears the
            // field so the next onStart begins from scratch.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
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
        // Every edit starts a new keyword search with no delay; clearing the box switches back to
        // the nearby list without searching.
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
                    searchByKeyword(editable.toString());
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
        // The adapter starts with no list; nearby or search results are handed to it later through
        // setLocations.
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
