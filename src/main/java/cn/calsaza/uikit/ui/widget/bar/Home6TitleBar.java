/*
 * Builds the home title bar from a city label, a hot-search label, a search box, a menu button and
 * a hot-search flipper: initView inflates the layout and wires the clicks, and initData reads the
 * default city name. The city, hot-search and search-box clicks are first debounced with
 * CommonUtil.isFastDoubleClick and then go through the owner fragment set by setPossessFragment;
 * they do nothing while no fragment is set. The menu click goes straight to the MoreFuncListener.
 * Hot-search data comes in through setHotSearchList and is handed to the flipper, and the start
 * and stop calls only forward to it.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.SiteCityUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.Home6Fragment;
import cn.calsaza.uikit.ui.home.HotSearchItemView;
import cn.calsaza.uikit.ui.home.SearchActivity;
import cn.calsaza.uikit.ui.widget.HotSearchFlipper;

import java.util.ArrayList;
import java.util.List;

public class Home6TitleBar extends BaseView {


    private TextView cityView;

    private TextView hotSearchView;

    private HotSearchFlipper hotSearchFlipper;

    /**
     * Stays null until setPossessFragment is called, and the city, hot-search and search-box
     * handlers return early while it is null.
     */
    private Home6Fragment ownerFragment ;

    private MoreFuncListener moreFuncListener;

    /**
     * The fallback text setCityText uses for a null or empty name; it stays null until initData
     * has run.
     */
    private String defaultCityName;

    public interface MoreFuncListener{
        void onMoreFuncClick();
    }
    public Home6TitleBar(@NonNull Context context) {
        super(context);
    }

    public Home6TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home6TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 城市点击事件处理
     *
     * @param view 视图
     */
    private void onCityClick(View view) {
        // The debounce is keyed on the city label itself rather than on the view argument; the
        // view argument is the same label.
        if (CommonUtil.isFastDoubleClick(this.cityView)) {
            return;
        }

        if (this.ownerFragment != null) {
            CitySelectActivity.launchFromFragment(ownerFragment, false);
        }
    }

    /**
     * 热搜点击事件处理
     *
     * @param view 视图
     */
    private void onHotSearchClick(View view) {
        if (CommonUtil.isFastDoubleClick(this.hotSearchView)) {
            return;
        }

        if (this.ownerFragment == null) {
            return;
        }

        // 获取翻页器当前显示的热搜数据并打开
        HotSearchResp currentHotSearch = this.hotSearchFlipper.getCurrentHotSearch();
        // Uses whichever entry the flipper reports at click time, so the URL opened matches the
        // entry being shown; a null entry or an empty URL makes the click a no-op.
        if (currentHotSearch != null && !TextUtils.isEmpty(currentHotSearch.getUrl())) {
            this.ownerFragment.openUrl(currentHotSearch.getUrl());
        }
    }

    /**
     * 搜索框点击事件处理
     *
     * @param root 搜索框容器
     * @param view 视图
     */
    private void onSearchBoxClick(ViewGroup root, View view) {
        // The container is passed in through the lambda so that the debounce uses the same view
        // object on every click.
        if (CommonUtil.isFastDoubleClick(root)) {
            return;
        }

        Fragment fragment = this.ownerFragment;
        if (fragment == null) {
            return;
        }
        SearchActivity.open(fragment.getActivity());
    }

    /**
     * 更多功能点击事件处理
     *
     * @param view 视图
     */
    private void onMoreClick(View view) {
        // Unlike the other handlers, this one has no fast-double-click check, and it does nothing
        // when no listener is set.
        if (this.moreFuncListener != null){
            this.moreFuncListener.onMoreFuncClick();
        }
    }
    @Override
    public void initData() {
        this.defaultCityName = this.context.getString(StringRes2.home6_default_city);
    }

    @Override
    public void initView() {
        View rootView = View.inflate(this.context, LayoutIds.home6_title_bar, this);

        this.cityView = findView(rootView, ViewIds.home6_city);
        // When SiteCityUtils reports a single-site city the label is hidden, so the city picker
        // cannot be reached from this bar.
        this.cityView.setVisibility(SiteCityUtils.isSingleSiteCity(this.context) ? View.GONE : View.VISIBLE);
        this.cityView.setOnClickListener(this::onCityClick);

        this.hotSearchView = findView(rootView, ViewIds.home6_hot_search);
        this.hotSearchView.setOnClickListener(this::onHotSearchClick);

        ViewGroup searchBoxContainer = findView(rootView, ViewIds.home6_search_box);
        searchBoxContainer.setOnClickListener(view -> this.onSearchBoxClick(searchBoxContainer, view));

        ImageView menuView = findView(rootView, ViewIds.home6_more);
        menuView.setOnClickListener(this::onMoreClick);

        // The public flipper methods below check this field for null, so they are safe to call
        // before initView has run.
        this.hotSearchFlipper = findView(rootView, ViewIds.home6_hot_search_flipper);
    }

    public void setCityText(String cityName) {
        if (this.cityView != null) {
            // Null and empty names both fall back to defaultCityName; the call is ignored until
            // the label has been inflated.
            this.cityView.setText(TextUtils.isEmpty(cityName) ? this.defaultCityName : cityName);
        }
    }

    public void setHotSearchList(Activity activity, List<HotSearchResp> hotSearches) {
        List<View> hotSearchViews = new ArrayList<>();
        // Null entries are skipped, so hotSearchViews can be shorter than hotSearches. For
        // example, [a, null, b] gives two views, while the flipper below still receives the
        // unfiltered three-item list.
        if (hotSearches != null && !hotSearches.isEmpty()) {
            for (HotSearchResp hotSearch : hotSearches) {
                if (hotSearch == null) {
                    continue;
                }
                hotSearchViews.add(new HotSearchItemView(activity, hotSearch).createView());
            }
        }

        if (this.hotSearchFlipper != null) {
            // If the flipper has not been inflated yet, the item views built above are simply
            // dropped.
            this.hotSearchFlipper.setHotSearches(activity, hotSearches, hotSearchViews);
        }
    }

    public void startHotSearchFlipper() {
        if (this.hotSearchFlipper != null) {
            this.hotSearchFlipper.startFlipping();
        }
    }

    public void stopHotSearchFlipper() {
        if (this.hotSearchFlipper != null) {
            this.hotSearchFlipper.stopFlipping();
        }
    }

    public void setOnClickMoreFuncListener(MoreFuncListener listener) {
        this.moreFuncListener = listener;
    }

    public void setPossessFragment(Home6Fragment fragment) {
        this.ownerFragment = fragment;
    }

}
