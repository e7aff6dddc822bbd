/*
 * Shows a list of Location rows in a RecyclerView and reports a tapped row to one listener.
 * setLocations copies the given entries into the adapter's own list and redraws every row.
 * onBindViewHolder fills the name, the address and the optional distance. It then sets a click
 * handler that drops quick repeat taps and calls the listener with the row position, the clicked
 * view's id and the Location.
 */
package cn.calsaza.uikit.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Location;

import com.ditie.portal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近地址列表：每行显示地点名、地址和距离，点击把该地点交给监听者
 */
public class NearbyAddressAdapter extends RecyclerView.Adapter<NearbyAddressAdapter.NearbyAddressViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter: setLocations copies entries in, so later changes to the caller's list
     * do not reach the rows until setLocations is called again.
     */
    private final List<Location> locations = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private DataCallback<Location> listener;

    public NearbyAddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; a null list clears them.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setLocations(List<Location> list) {
        locations.clear();
        if (list != null) {
            locations.addAll(list);
        }
        // The whole list is replaced, so every row is redrawn instead of notifying single changes.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<Location> clickListener) {
        this.listener = clickListener;
    }

    @NonNull
    @Override
    public NearbyAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row gets RecyclerView layout
        // params and RecyclerView adds it itself.
        return new NearbyAddressViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.recycler_item_nearby_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NearbyAddressViewHolder holder, int position) {
        Location location = locations.get(position);
        if (location == null) return;
        holder.nameText.setText(location.getLocationName());
        holder.addressText.setText(location.getAddress());
        // The distance is shown only when the search gave one.
        if (TextUtils.isEmpty(location.getDistance())) {
            // GONE collapses the space the distance takes. Both branches set visibility because
            // holders are reused, and a row without a distance would otherwise keep one that an
            // earlier row made visible.
            holder.distanceText.setVisibility(View.GONE);
        } else {
            holder.distanceText.setText(location.getDistance());
            holder.distanceText.setVisibility(View.VISIBLE);
        }
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(holder.itemView)) return;
            // getAdapterPosition is the row's position at tap time, which can differ from the
            // bound position after the list changes; it is -1 when the row is no longer in the
            // adapter.
            if (listener != null) listener.onData(holder.getAdapterPosition(), v.getId(), location);
        });
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Finds the three text views once per holder, so binding does not search the row again.
     */
    static class NearbyAddressViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;
        private final TextView addressText;
        private final TextView distanceText;

        NearbyAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_location_name);
            addressText = itemView.findViewById(R.id.tv_address);
            distanceText = itemView.findViewById(R.id.tv_distance);
        }
    }
}
