/*
 * Builds a plain vertical home section for nearby restaurants. Both the list and the "more" entry
 * start hidden, and setRestaurants fills the adapter without showing the list, so the host calls
 * showRecyclerView once data has arrived. The site config sets the title and hands its texts to
 * the adapter, and a restaurant tap reaches the listener with only its url.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.home.adapter.HomeDNearbyRestaurantAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

/**
 * Home D block of nearby restaurants; the list stays hidden until the first answer arrives.
 */
public class HomeDNearbyRestaurantLayout extends HomeModuleLayout {

    private final HomeDNearbyRestaurantAdapter adapter;

    public HomeDNearbyRestaurantLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeDNearbyRestaurantLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDNearbyRestaurantLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildSection(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new HomeDNearbyRestaurantAdapter(context);
        listView.setAdapter(adapter);
        // Stays hidden until showRecyclerView, which no other method here calls.
        listView.setVisibility(GONE);
        // This block never shows the "more" entry.
        moreView.setVisibility(GONE);
    }

    public void setSiteConfig(TextSiteConfigResp config) {
        if (config == null) return;
        titleView.setText(config.getTextNearbyFood());
        adapter.applyTextConfig(config);
    }

    public void setOnClickRestaurantListener(OnClickRestaurantListener listener) {
        // The listener is wrapped once per call, and id and position are dropped; only the url
        // reaches it.
        adapter.setClickListener((id, position, url) -> listener.onRestaurantClick(url));
    }

    public void setRestaurants(@Nullable List<TakeOutBusinessResp> restaurants) {
        adapter.setItems(restaurants);
    }

    public void showRecyclerView() {
        listView.setVisibility(VISIBLE);
    }

    public interface OnClickRestaurantListener {
        void onRestaurantClick(String url);
    }
}
