/*
 * Shows a current-location row above a list of cached history addresses, and reports the user's
 * choices through a NearbyAddressListener. The constructor loads addresses from AddressCache with
 * a callback that fills the adapter and hides the history block when the list is empty. Choosing
 * the current location builds an address from its coordinates and clears the list's selection.
 * setSelectedAddress does the reverse: it unselects the location row and reloads the history.
 * Every click path reads the shared clickListener field and checks it for null first.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitPositionListHistoryAddressAdapter;

import java.util.List;

import app.common.AddressCache;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.DrawableUtils;

public class RecruitPositionListNearbyAddressView extends BaseScrollView {
    private TextView locationText;
    private TextView subtitleText;
    private ImageView selectedIcon;
    private ImageView unselectedIcon;
    private ViewGroup locationContainer;
    private RecyclerView historyRecyclerView;
    private RecruitPositionListHistoryAddressAdapter historyAdapter;
    private ViewGroup historyContainer;
    /**
     * Text shown in place of a location name when none is available; set in initData.
     */
    private String defaultLocationText;
    /**
     * May be null until setOnClickNearbyAddressListener is called, and every caller checks it
     * before use.
     */
    private NearbyAddressListener clickListener;

    public RecruitPositionListNearbyAddressView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitPositionListNearbyAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitPositionListNearbyAddressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The load callback writes to historyAdapter and historyContainer, so initView must have
        // created them before that callback runs.
        loadHistory();
    }

    private void onClearClick(View view) {
        // ignore repeated clicks
        if (CommonUtil.isFastDoubleClick(historyContainer)) {
            return;
        }
        notifyAddressCleared();
    }

    private void loadHistory() {
        AddressCache.getInstance().loadAddresses(this::updateHistoryVisibility);
    }

    /**
     * Replaces the adapter's items and shows the block only when there is something to list, e.g.
     * zero cached addresses gives GONE. The callback must pass a non-null list.
     */
    private void updateHistoryVisibility(List<UserTakeoutAddressResp> items) {
        historyAdapter.setItems(items);
        if (items.isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        defaultLocationText = context.getString(StringResIds.default_location_text);
    }

    @Override
    public void initView() {
        View view = inflate(context, IdResIds.view_recruit_position_list_nearby_address, this);
        locationContainer = findView(view, ViewIds.layout_current_location);
        unselectedIcon = findView(view, ViewIds.iv_location_unselected);
        selectedIcon = findView(view, ViewIds.iv_location_selected);
        locationText = findView(view, ViewIds.tv_location_name);
        subtitleText = findView(view, ViewIds.tv_location_subtitle);
        historyRecyclerView = findView(view, ViewIds.rv_history_address);

        historyRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        historyAdapter = new RecruitPositionListHistoryAddressAdapter(context);
        historyRecyclerView.setAdapter(historyAdapter);
        // Both adapter actions go to the same listener; the add action is reported as
        // onAddressCleared, the same as a tap on the history container.
        historyAdapter.setListener(new RecruitPositionListHistoryAddressAdapter.AddressActionListener() {
            @Override
            public void onAddClick() {
                notifyAddressCleared();
            }

            @Override
            public void onAddressSelected(UserTakeoutAddressResp address) {
                if (clickListener != null) {
                    clickListener.onAddressSelected(address);
                }
            }
        });

        historyContainer = findView(view, ViewIds.layout_history_address);

        // A tap on the history container is treated as a clear request and passes through the
        // double-click guard in onClearClick.
        historyContainer.setOnClickListener(this::onClearClick);
    }

    public void setCurrentLocAddress(Location item) {
        // A null location and a location with an empty name are handled the same way: the default
        // text is shown and a click asks the listener to start locating.
        if (item == null || TextUtils.isEmpty(item.getLocationName())) {
            locationText.setText(defaultLocationText);
            // Each call replaces the container's click listener, so only the most recent location
            // state drives the next click.
            locationContainer.setOnClickListener(this::onLocateClick);
        } else {
            locationText.setText(item.getLocationName());
            // The lambda captures this item, so a later click reports the location as it was when
            // this call was made.
            locationContainer.setOnClickListener(view -> onNearbyLocationClick(item, view));
        }
    }

    private void onLocateClick(View view) {
        // ignore repeated clicks
        if (CommonUtil.isFastDoubleClick(locationContainer)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onRequestLocation();
        }
    }

    private void onNearbyLocationClick(Location item, View view) {
        setCurrentLocSelectStatus(true);
        // Converts the Location into the same response type the history list uses, so listeners
        // receive a single address type from both sources.
        UserTakeoutAddressResp addr = new UserTakeoutAddressResp();
        addr.setLocationName(item.getLocationName());
        // Coordinates become strings through String.valueOf, e.g. a latitude of 31.2 becomes
        // "31.2".
        addr.setLat(String.valueOf(item.getLatitude()));
        addr.setLng(String.valueOf(item.getLongitude()));
        setCurrentSelectAddress(addr);
        if (clickListener != null) {
            clickListener.onAddressSelected(addr);
        }
    }

    public void setOnClickNearbyAddressListener(NearbyAddressListener listener) {
        this.clickListener = listener;
    }

    private void notifyAddressCleared() {
        if (clickListener != null) {
            clickListener.onAddressCleared();
        }
    }

    public void setSelectedAddress(UserTakeoutAddressResp address) {
        if (address == null) {
            return;
        }
        // The location row is unselected before the list is marked, so only the list shows a
        // highlight.
        setCurrentLocSelectStatus(false);
        setCurrentSelectAddress(address);
        // The cache is reloaded so the list reflects the current stored addresses before the top
        // entry is marked.
        AddressCache.getInstance().loadAddresses(this::updateHistoryAndScrollTop);
    }

    private void updateHistoryAndScrollTop(List<UserTakeoutAddressResp> items) {
        historyAdapter.setItems(items);
        if (items.isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            // A non-empty result marks position 0 selected. An empty result hides the block and
            // leaves the selection untouched.
            historyAdapter.setSelectedPosition(0);
        }
    }

    public void resetSelection() {
        // The adapter is null-checked here, so this can be called without the adapter being
        // present.
        if (historyAdapter != null) historyAdapter.clearSelection();
        setCurrentLocSelectStatus(false);
    }

    /**
     * true shows the selected icon, drawable and highlight colours, and first clears the list
     * selection so that only one highlight is visible. false restores the unselected styling and
     * leaves the list alone.
     */
    private void setCurrentLocSelectStatus(boolean select) {
        if (select) {
            if (historyAdapter != null) historyAdapter.clearSelection();
            unselectedIcon.setVisibility(View.GONE);
            selectedIcon.setVisibility(View.VISIBLE);
            Drawable left = DrawableUtils.getDrawable(context, DrawableIds.ic_location_selected);
            locationText.setCompoundDrawablesRelativeWithIntrinsicBounds(left, null, null, null);
            locationText.setTextColor(Color.parseColor("#FF256CFA"));
            subtitleText.setTextColor(Color.parseColor("#FF3377FF"));
        } else {
            selectedIcon.setVisibility(View.GONE);
            unselectedIcon.setVisibility(View.VISIBLE);
            Drawable left = DrawableUtils.getDrawable(context, DrawableIds.ic_location_unselected);
            locationText.setCompoundDrawablesRelativeWithIntrinsicBounds(left, null, null, null);
            locationText.setTextColor(Color.parseColor("#ff333333"));
            subtitleText.setTextColor(Color.parseColor("#FF999999"));
        }
    }

    private void setCurrentSelectAddress(UserTakeoutAddressResp address) {
        // A null address is ignored, so the adapter's current selection stays as it is.
        if (address == null) {
            return;
        }
        historyAdapter.setSelectedAddress(address);
    }

    /**
     * Receives the three user actions: a request to locate, a chosen address from either the
     * current location or the history, and a clear or add request.
     */
    public interface NearbyAddressListener {
        void onRequestLocation();
        void onAddressSelected(UserTakeoutAddressResp address);
        void onAddressCleared();
    }

}
