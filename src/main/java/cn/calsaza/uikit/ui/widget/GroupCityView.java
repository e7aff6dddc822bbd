/*
 * A BaseScrollView that hosts a vertical RecyclerView of cities, backed by AlphaCityAdapter.
 * setGroupCityList passes the cities to the adapter. The adapter reports a tapped city, which is
 * forwarded to OnCityClickListener.onCitySelected. The adapter is created in initView, so
 * setGroupCityList must not be called before initView has run.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.city.adapter.AlphaCityAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import java.util.List;

public class GroupCityView extends BaseScrollView {
    private AlphaCityAdapter cityAdapter;

    /**
     * Public, and also assigned through setOnClickCityListener; a null value makes city taps do
     * nothing.
     */
    public OnCityClickListener onClickCityListener;

    public GroupCityView(@NonNull Context context) {
        super(context);
    }

    public GroupCityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupCityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // context and the call to initView come from BaseScrollView.
        View view = View.inflate(context, LayoutIds.layout_group_city, this);
        RecyclerView rvGroupCityContainer = view.findViewById(ViewIds.rv_group_city_container);
        rvGroupCityContainer.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        cityAdapter = new AlphaCityAdapter(context);
        rvGroupCityContainer.setAdapter(cityAdapter);
        // The adapter reports the group position, the child position and the city; only the city
        // is passed on.
        cityAdapter.setOnCityClickListener((position, childPosition, child) -> {
            onCityClicked(position, childPosition, child);
        });
    }

    private void onCityClicked(int position, int childPosition, SiteCityResp child) {
        if (onClickCityListener != null) {
            onClickCityListener.onCitySelected(child);
        }
    }

    /**
     * A null or empty list is ignored, so the cities already shown stay in place.
     */
    public void setGroupCityList(List<SiteCityResp> groupCity) {
        if (groupCity == null || groupCity.isEmpty()) {
            return;
        }
        cityAdapter.setCities(groupCity);
    }

    public void setOnClickCityListener(OnCityClickListener listener) {
        onClickCityListener = listener;
    }

    public interface OnCityClickListener {
        void onCitySelected(SiteCityResp site);
    }
}
