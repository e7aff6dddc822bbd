/*
 * Lists search results as Location rows showing a name and an address, and reports a tap with the
 * row view and its position through OnItemClickListener. setLocations copies the given list into
 * the adapter's own list and redraws every row.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

import cn.calsaza.uikit.model.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地点adapter
 */
public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.LocationViewHolder> {

    private final List<Location> locations = new ArrayList<>();
    private final Context context;
    private OnItemClickListener listener;

    public SearchLocationAdapter(Context context) {
        // Only the application context is kept; it is used to inflate every row.
        this.context = context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        final Location location = locations.get(position);
        holder.nameText.setText(location.getLocationName());
        holder.addressText.setText(location.getAddress());
        // The position captured at bind time is handed on with the tapped view.
        holder.rootView.setOnClickListener((v) -> {
            onItemClicked(position, v);
        });
    }

    private void onItemClicked(int position, View v) {
        // No null check: setOnItemClickListener must have been called before any row is tapped.
        listener.onItemClick(v, position);
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.itemSearchLocation, parent, false);
        return new LocationViewHolder(view);
    }

    /**
     * Copies the caller's list, so later changes to it show only after this is called again.
     */
    public void setLocations(List<Location> locations) {
        this.locations.clear();
        this.locations.addAll(locations);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView nameText;
        private final TextView addressText;

        LocationViewHolder(View view) {
            super(view);
            rootView = view;
            nameText = view.findViewById(ViewIds.locationName);
            addressText = view.findViewById(ViewIds.address);
        }
    }

    /**
     * Receives the tapped row view and the position that row was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
