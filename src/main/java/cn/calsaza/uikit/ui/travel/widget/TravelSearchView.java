/*
 * Inflates a search-bar layout into this FrameLayout and forwards taps on the city label and the
 * search area to a single OnSearchViewClickListener. With no listener set, taps do nothing. The
 * city text and hint go through the two TextViews found at construction.
 */
package cn.calsaza.uikit.ui.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import app.res3.LayoutIds;
import app.resourceids.ViewIds2;

/**
 * 搜索简单组合控件 --- 用于travel模块
 */
public class TravelSearchView extends FrameLayout {

    private TextView cityView;
    private TextView hintView;

    private OnSearchViewClickListener clickListener;

    private Context context;

    public TravelSearchView(@NonNull Context context) {
        this(context, null);
    }

    public TravelSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, LayoutIds.travelSearch, this);
        cityView = view.findViewById(ViewIds2.cityText);
        cityView.setOnClickListener(this::onCityViewClick);

        ViewGroup searchContent = view.findViewById(ViewIds2.searchContent);
        searchContent.setOnClickListener(v -> onContentClick(searchContent, v));

        hintView = view.findViewById(ViewIds2.searchHint);
    }

    /**
     * 城市选择
     *
     * @param v v
     */
    private void onCityViewClick(View v) {
        if (clickListener != null) clickListener.onCityClick();
    }

    /**
     * 搜索点击
     *
     * @param searchContent searchContent
     * @param v             v
     */
    private void onContentClick(ViewGroup searchContent, View v) {
        // When CommonUtil.isFastDoubleClick returns true for the search area, the tap is dropped
        // before the listener sees it.
        if (CommonUtil.isFastDoubleClick(searchContent)) return;

        if (clickListener != null) clickListener.onSearchClick();
    }

    /**
     * 设置当前城市
     *
     * @param name name
     */
    public void setCity(String name) {
        if (cityView != null) {
            cityView.setText(name);
        }
    }

    /**
     * 设置搜索提示
     *
     * @param hint hint
     */
    public void setHint(String hint) {
        if (hintView != null)
            hintView.setText(hint);
    }

    /**
     * @return 返回城市
     */
    public String getCity() {
        // Returns an empty string when there is no city view, otherwise whatever text it currently
        // shows.
        if (cityView == null) return "";
        return cityView.getText().toString();
    }

    /**
     * Hands out the TextView itself, so text a caller sets on it directly is what getCity later
     * returns.
     */
    public TextView getCityTV() {
        return cityView;
    }


    /**
     * 点击事件监听器
     */
    public interface OnSearchViewClickListener {
        void onCityClick();

        void onSearchClick();
    }

    /**
     * 设置点击事件监听器
     *
     * @param listener listener
     */
    public void setOnSearchViewClickListener(OnSearchViewClickListener listener) {
        // Only one listener is kept; a new call replaces the old one, and null makes both taps do
        // nothing.
        this.clickListener = listener;
    }
}
