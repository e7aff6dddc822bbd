/*
 * Inflates a search bar into this layout and hides its address area when SiteCityUtils reports a
 * single site city, a check made once at construction. Taps on the address area, the search text
 * and the search icon each pass a fast-double-click check before going to an optional listener.
 * The text and the icon both report onSearchClick. The city text can be read and written, and
 * every text accessor checks for a missing view first.
 */
package cn.calsaza.uikit.ui.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import app.util.SiteCityUtils;

import res.BusinessIdRes;
import resource.BusinessLayoutRes;

// 商家首页搜索区域，包含城市区域和搜索入口
public class BusinessSearchView extends FrameLayout {

    private Context context;
    private TextView cityAddrText;
    private TextView searchHintText;
    private OnSearchViewClickListener listener;

    public BusinessSearchView(@NonNull Context context) {
        this(context, null);
    }

    public BusinessSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the children to this FrameLayout, so the
        // lookups below search this view's own tree.
        View view = View.inflate(context, BusinessLayoutRes.searchView, this);
        ViewGroup provinceLayout = view.findViewById(BusinessIdRes.addressLayout);
        if (SiteCityUtils.isSingleSiteCity(context)) {
            provinceLayout.setVisibility(GONE);
        } else {
            provinceLayout.setVisibility(VISIBLE);
        }
        cityAddrText = view.findViewById(BusinessIdRes.cityAddrText);
        // The listener field is read when the tap happens, so a listener set after construction
        // still gets the event.
        provinceLayout.setOnClickListener(v -> handleAddressClick(provinceLayout, v));
        searchHintText = view.findViewById(BusinessIdRes.searchText);
        searchHintText.setOnClickListener(this::handleSearchClick);
        ImageView iconView = view.findViewById(BusinessIdRes.searchIcon);
        iconView.setOnClickListener(v -> handleIconClick(iconView, v));
    }

    private void handleAddressClick(ViewGroup provinceLayout, View v) {
        // The check is keyed on the address area, so a repeated tap on it is dropped before it
        // reaches the listener.
        if (CommonUtil.isFastDoubleClick(provinceLayout)) return;
        if (listener != null) {
            listener.onAddressClick();
        }
    }

    private void handleSearchClick(View v) {
        if (CommonUtil.isFastDoubleClick(searchHintText)) return;
        if (listener != null) {
            listener.onSearchClick();
        }
    }

    /**
     * The icon is a second entry to the same search action as the hint text, but it has its own
     * double-click key, the icon view.
     */
    private void handleIconClick(ImageView iconView, View v) {
        if (CommonUtil.isFastDoubleClick(iconView)) return;
        if (listener != null) {
            listener.onSearchClick();
        }
    }

    public String getCityAddr() {
        // If the view is missing this returns an empty string, so callers never get null from
        // here.
        return cityAddrText == null ? "" : cityAddrText.getText().toString();
    }

    public void setCityAddr(String cityAddr) {
        if (cityAddrText != null) {
            cityAddrText.setText(cityAddr);
        }
    }

    public void setSearchHint(String hint) {
        if (searchHintText != null) {
            searchHintText.setText(hint);
        }
    }

    /**
     * Passing null turns every tap into a no-op, because each handler checks the field first.
     */
    public void setOnSearchViewClickListener(OnSearchViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnSearchViewClickListener {
        void onAddressClick();

        void onSearchClick();
    }
}
