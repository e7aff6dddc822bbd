/*
 * A vertical RecyclerView whose inner adapter reads from the location list held by the view.
 * setNearbyLocations copies the given list and rebinds every row; each row is built in code with a
 * name line and an address line, and a tap passes that row's Location to whichever listener is set
 * at the moment of the tap.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.uikit.model.Location;

/**
 * List of places near the chosen point (name and address); tapping one selects it.
 */
public class NearbyLocationView extends RecyclerView {

    /**
     * A copy of the caller's list, so later changes to that list do not reach the view until
     * setNearbyLocations is called again.
     */
    private final List<Location> locations = new ArrayList<>();
    private OnSelectNearbyLocationListener listener;

    public NearbyLocationView(@NonNull Context context) {
        this(context, null);
    }

    public NearbyLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new LocationAdapter());
    }

    public void setOnSelectNearbyLocationListener(OnSelectNearbyLocationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("NotifyDataSetChanged")
    public void setNearbyLocations(@Nullable List<Location> list) {
        locations.clear();
        if (list != null) locations.addAll(list);
        // Every row is rebound, since old and new entries are not compared.
        getAdapter().notifyDataSetChanged();
    }

    public interface OnSelectNearbyLocationListener {
        void onSelectNearbyLocation(Location location);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class LocationAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row keeps the name at child 0 and the address at child 1, and onBindViewHolder
            // finds them by these positions.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(16), dp(12), dp(16), dp(12));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(parent.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setTextColor(0xFF212121);
            row.addView(name);
            TextView address = new TextView(parent.getContext());
            address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            address.setTextColor(0xFF999999);
            row.addView(address);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Location location = locations.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            ((TextView) row.getChildAt(0)).setText(location.getLocationName());
            TextView address = (TextView) row.getChildAt(1);
            address.setText(location.getAddress());
            // A missing or empty address hides its line, so such a row is only as tall as the
            // name.
            address.setVisibility(TextUtils.isEmpty(location.getAddress()) ? GONE : VISIBLE);
            // A new click listener is set on each bind and captures the Location at this position,
            // so reused rows report their current entry.
            row.setOnClickListener(v -> {
                // The listener field is read at tap time, so a listener set after binding still
                // receives the tap.
                if (listener != null) listener.onSelectNearbyLocation(location);
            });
        }

        @Override
        public int getItemCount() {
            return locations.size();
        }
    }
}
