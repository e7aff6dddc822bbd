/*
 * Backs a RecyclerView of locations in which at most one row shows a check icon. setLocations and
 * setLocationsSelectFirst rebuild an ArrayMap of checked flags and a list that keeps first-seen
 * order, dropping repeats. Binding reads the location from the list and its flag from the map. A
 * tap clears all flags, sets the tapped one, rebinds every row and then hands the position and
 * location to the click listener. There is no placeholder row, so an empty list shows nothing.
 */
package cn.calsaza.uikit.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback.DataCallback;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * Lists locations to send with at most one checked; like FriendAdapter, the checked flags are kept
 * in an ArrayMap and a separate list keeps the row order.
 */
public class SendLocationAdapter extends RecyclerView.Adapter<SendLocationAdapter.LocationViewHolder> {
    private final ArrayMap<Location, Boolean> checkedMap = new ArrayMap<>();
    private final List<Location> orderedLocations = new ArrayList<>();
    private DataCallback listener;
    private final Context context;

    public SendLocationAdapter(Context context) {
        // Keeps the application context instead of the one passed in; it is used only to get a
        // LayoutInflater for rows.
        this.context = context.getApplicationContext();
    }

    private void onItemClick(int position, Location locationInfo, View v) {
        setSelectedPosition(position);
        notifyDataSetChanged();
        if (null != listener) {
            listener.onData(position, 0, locationInfo);
        }
    }

    /**
     * Uses the same reset-then-set as FriendAdapter: afterwards only the entry for the location at
     * checkedPosition is true.
     */
    private void setSelectedPosition(int checkedPosition) {
        for (Map.Entry<Location, Boolean> entry : checkedMap.entrySet()) {
            if (entry.getValue()) {
                entry.setValue(false);
            }
        }
        checkedMap.put(orderedLocations.get(checkedPosition), true);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        Location locationInfo = orderedLocations.get(position);
        if (null == locationInfo) {
            return;
        }
        holder.locationNameView.setText(locationInfo.getLocationName());
        holder.addressView.setText(locationInfo.getAddress());
        // INVISIBLE rather than GONE keeps the icon's space, so checked and unchecked rows share
        // one layout. Both branches are needed because holders are recycled.
        if (checkedMap.get(locationInfo)) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.INVISIBLE);
        }
        holder.rootView.setOnClickListener(v -> onItemClick(position, locationInfo, v));
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.sendLocationItem, parent, false);
        return new LocationViewHolder(itemView);
    }

    /**
     * Same as setLocations but checks the list's first entry (the one the activity sends without a tap), unless the list is empty.
     */
    public void setLocationsSelectFirst(List<Location> locationList) {
        checkedMap.clear();
        orderedLocations.clear();
        for (Location location : locationList) {
            // A repeated location is skipped in the list, so the map and the list stay the same
            // size.
            if (null == checkedMap.put(location, false)) {
                orderedLocations.add(location);
            }
        }
        // The first input entry is always the first key added, so it becomes row 0. For example,
        // [X, Y] gives X checked and Y unchecked. The click listener is not called for this
        // selection.
        if (!checkedMap.isEmpty()) {
            checkedMap.put(locationList.get(0), true);
        }
        notifyDataSetChanged();
    }

    public void setLocations(List<Location> locationList) {
        checkedMap.clear();
        orderedLocations.clear();
        for (Location location : locationList) {
            if (null == checkedMap.put(location, false)) {
                orderedLocations.add(location);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the map, which holds the same locations as orderedLocations; an empty list gives
        // zero rows.
        return checkedMap.size();
    }

    public void setOnItemClickListener(DataCallback<Location> listener) {
        this.listener = listener;
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView locationNameView;
        private final TextView addressView;
        private final ImageView checkedIcon;

        LocationViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            locationNameView = itemView.findViewById(ViewIds.locationName);
            addressView = itemView.findViewById(ViewIds.locationAddress);
            checkedIcon = itemView.findViewById(ViewIds.locationChecked);
        }
    }
}
