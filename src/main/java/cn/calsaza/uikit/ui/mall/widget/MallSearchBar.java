/*
 * Runs the top search bar of the mall home page: a city picker, a search button, a search box with
 * a hint and rotating hot-search keywords, and a scan icon. The city, scan and search actions need
 * the MallHomeFragment from setPossessFragment; without it, those taps do nothing. Tapping the
 * search text opens the search list right away with the keyword the flipper is currently showing.
 * Tapping the search box opens SearchDialogFragment with that keyword, and the keyword picked
 * there comes back through openSearchList. hint starts as a string resource, can be replaced by
 * setSiteConfig, and fills hintText only when there are no hot searches.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.mall.MallCaptureChooseActivity;
import cn.calsaza.uikit.ui.mall.MallHomeFragment;
import cn.calsaza.uikit.ui.mall.MallSearchListActivity;
import cn.calsaza.uikit.ui.widget.HotSearchFlipper;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.home.items.HotSearchItemView;

import app.util.AppInfoUtils;
import app.util.SiteCityUtils;

/**
 * 商城首页顶部搜索栏
 */
public class MallSearchBar extends BaseView {
    private TextView cityText;
    private TextView searchText;
    private TextView hintText;
    private ImageView captureIcon;
    private HotSearchFlipper hotSearchFlipper;

    private RelativeLayout searchContentLayout;
    /**
     * Owning fragment; it is used to launch the city, scan and search screens and to host the
     * search dialog.
     */
    private MallHomeFragment fragment;

    //模块url
    private String moduleUrl;

    /**
     * Used both as the hint on hintText when there are no hot searches and as the dialog's keyword
     * hint.
     */
    private String hint;

    public MallSearchBar(@NonNull Context context) {
        super(context);
    }

    public MallSearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallSearchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        hint = context.getString(StringIds.search_hint);
    }

    @Override
    public void initView() {
        // Inflating with this as the root attaches the bar's views to this view.
        View view = View.inflate(context, LayoutIds.view_mall_search_bar, this);

        //切换城市
        cityText = (TextView) findView(view, ViewIds.tv_site_city);
        // Each clickable part gets its own handler, and each handler filters fast repeat taps on
        // its own view.
        cityText.setOnClickListener(this::onCityClick);

        //搜索文字
        searchText = (TextView) findView(view, ViewIds.tv_search);
        searchText.setOnClickListener(this::onSearchClick);

        //搜索提示
        hintText = (TextView) findView(view, ViewIds.tv_search_hint);

        //搜索内容
        searchContentLayout = (RelativeLayout) findView(view, ViewIds.layout_search_content);
        searchContentLayout.setOnClickListener(this::onSearchContentClick);

        //扫码
        captureIcon = (ImageView) findView(view, ViewIds.iv_capture);
        captureIcon.setOnClickListener(this::onCaptureClick);

        //热搜
        hotSearchFlipper = (HotSearchFlipper) findView(view, ViewIds.hot_search_flipper);
    }

    /**
     * 获取搜索栏布局
     */
    public RelativeLayout getSearchContentLayout() {
        return searchContentLayout;
    }

    /**
     * 获取城市
     */
    public TextView getSiteCityTV() {
        return cityText;
    }

    /**
     * 点击切换城市
     */
    private void onCityClick(View v) {
        if (CommonUtil.isFastDoubleClick(cityText)) {
            return;
        }
        if (fragment != null) {
            // The city screen is launched from the fragment; without one, nothing opens.
            CitySelectActivity.launchFromFragment(fragment, false);
        }
    }

    /**
     * 点击搜索文字
     */
    private void onSearchClick(View v) {
        if (CommonUtil.isFastDoubleClick(searchText)) {
            return;
        }
        openSearchListActivity();
    }

    /**
     * 点击搜索内容的点击
     */
    private void onSearchContentClick(View v) {
        if (CommonUtil.isFastDoubleClick(searchContentLayout)) {
            return;
        }
        showSearchDialog();
    }

    /**
     * 点击扫描
     */
    private void onCaptureClick(View v) {
        if (CommonUtil.isFastDoubleClick(captureIcon)) {
            return;
        }
        if (fragment != null) {
            // moduleUrl is whatever setModuleUrl last stored, and it is null if that was never
            // called.
            MallCaptureChooseActivity.open(fragment, moduleUrl);
        }
    }

    /**
     * 打开搜索列表
     */
    private void openSearchList(String keyword) {
        //打开搜索列表页
        if (fragment != null) {
            // Receives the keyword chosen in the search dialog; the page type comes from
            // AppInfoUtils.
            MallSearchListActivity.open(
                    fragment.getActivity(),
                    null,
                    keyword,
                    AppInfoUtils.getMallRedirectToPageType(context));
        }
    }

    /**
     * 显示搜索
     */
    private void showSearchDialog() {
        if (fragment != null) {
            // Uses the keyword the flipper is showing at the moment of the tap; with no current
            // hot search, the dialog opens with an empty keyword.
            HotSearchResp searchResp = hotSearchFlipper.getCurrentHotSearch();
            String keyword = searchResp == null ? "" : searchResp.getKeyword();
            SearchDialogFragment searchDialogFragment = SearchDialogFragment.newInstance("shop", keyword);
            // The configured search hint is what gets passed as the keyword hint here.
            searchDialogFragment.setKeywordHint(hint);
            // When the dialog reports a keyword, openSearchList opens the search list page with
            // it.
            searchDialogFragment.setKeywordListener(this::openSearchList);
            // The dialog is added without a container and with an empty tag.
            // commitAllowingStateLoss lets the commit run even after the fragment's state has been
            // saved, but the add may then be lost when that state is restored.
            fragment.getChildFragmentManager()
                    .beginTransaction()
                    .add(searchDialogFragment, "")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 点击搜索文字的点击
     */
    private void openSearchListActivity() {
        if (fragment != null) {
            HotSearchResp searchResp = hotSearchFlipper.getCurrentHotSearch();
            // Same keyword rule as the dialog path, but the search list page opens directly
            // without the dialog.
            String keyword = searchResp == null ? "" : searchResp.getKeyword();
            //打开搜索列表页
            if (fragment != null) {
                MallSearchListActivity.open(
                        fragment.getActivity(),
                        null,
                        keyword,
                        AppInfoUtils.getMallRedirectToPageType(context));
            }
        }

    }

    /**
     * Receives the city label's measured width in pixels after layout.
     */
    public interface OnCityWidthListener {
        void onWidthReady(int width);
    }

    /**
     * 设置城市宽度监听
     */
    public void setCityWidthListener(OnCityWidthListener listener) {

        //利用布局监听事件来判断当前城市的全称布局的宽度
        if (SiteCityUtils.isSingleSiteCity(context)) {
            // With a single site city, no layout listener is registered, so the callback never
            // fires.
            return;
        }
        //监听布局的渲染
        cityText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Removing itself first means the listener fires once, with the width from the first
            // layout pass after registration.
            @Override
            public void onGlobalLayout() {
                //避免重复调用
                cityText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A null listener still consumes the one-time layout callback.
                if (listener != null) {
                    //告知
                    listener.onWidthReady(cityText.getWidth());
                }

            }
        });

    }

    /**
     * 设置热搜词
     */
    public void setHotSearches(Activity activity, List<HotSearchResp> list) {
        //热搜view
        List<View> views = new ArrayList<>();
        // Null entries are skipped, so views can be shorter than list: [a, null, b] gives two
        // views while all three entries are passed to the flipper.
        if (list != null && !list.isEmpty()) {
            for (HotSearchResp search : list) {
                if (search == null) {
                    continue;
                }
                views.add(new HotSearchItemView(activity, search).createView());
            }
        }

        //每项显示
        hotSearchFlipper.setHotSearches(activity, list, views);
        //有热搜词就空，否则使用配置文件的搜索提示语
        if (hotSearchFlipper == null || list == null || list.isEmpty()) {
            // With no hot searches, the configured hint is shown; otherwise it is cleared because
            // the flipper shows keywords in that space.
            hintText.setHint(hint);
        } else {
            hintText.setHint("");
        }
    }

    /**
     * 设置文本配置
     */
    public void setSiteConfig(TextSiteConfigResp config) {
        // A null config leaves the texts and the hint unchanged.
        if (config == null) {
            return;
        }
        searchText.setText(config.getTextSearch());
        // The new hint does not refresh hintText; it appears on the next setHotSearches call and
        // in the next dialog opened.
        hint = config.getTextSearchHint();
    }

    /**
     * 启动热搜词滚动
     */
    public void startFlipping() {
        // Null-guarded, so a call before initView has no effect.
        if (hotSearchFlipper != null) {
            hotSearchFlipper.startFlipping();
        }
    }

    /**
     * 设置城市
     */
    public void setCity(String cityName) {
        // With a single site city, the city label is never updated.
        if (SiteCityUtils.isSingleSiteCity(context)) {
            return;
        }
        //设置显示当前城市
        if (!TextUtils.isEmpty(cityName)) {
            // A null or empty name keeps the previous city text.
            cityText.setText(cityName);
        }
    }

    /**
     * 设置左侧城市和右侧搜索的透明度
     */
    public void setCityAndSearchAlpha(float rate) {
        // rate 0 or below gives alpha 0 and GONE; 0.4 gives alpha 0.4 and VISIBLE. The city label
        // is touched only when there is more than one site city.
        if (!SiteCityUtils.isSingleSiteCity(context)) {
            cityText.setAlpha(rate <= 0 ? 0 : rate);
            cityText.setVisibility(rate <= 0 ? GONE : VISIBLE);
        }
        searchText.setAlpha(rate <= 0 ? 0 : rate);
        searchText.setVisibility(rate <= 0 ? GONE : VISIBLE);
    }

    /**
     * 设置模板url
     */
    public void setModuleUrl(String moduleUrl) {
        // Stored for the scan screen, which receives it in onCaptureClick.
        this.moduleUrl = moduleUrl;
    }

    /**
     * 设置归属Fragment
     */
    public void setPossessFragment(MallHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 停止热搜词滚动
     */
    public void stopFlipping() {
        // Null-guarded like startFlipping; the two calls pause and resume the keyword rotation.
        if (hotSearchFlipper != null) {
            hotSearchFlipper.stopFlipping();
        }
    }
}
