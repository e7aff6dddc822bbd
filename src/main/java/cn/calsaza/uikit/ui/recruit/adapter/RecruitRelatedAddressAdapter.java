/*
 * Feeds a RecyclerView with address rows built from Location entries, and shows a single
 * placeholder row while the list is empty. setLocations clears the list and then calls
 * addLocations, which chooses between a full refresh and a range insert so the placeholder row is
 * replaced correctly. getItemViewType and onCreateViewHolder share the -1 value for the
 * placeholder, and every other view type inflates an address row. Taps reach the DataCallback set
 * through setOnItemClickListener, together with the row position and the bound Location.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.model.Location;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

import app.callback.DataCallback;

/**
 * 招聘地址适配器
 */
public class RecruitRelatedAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. It is never reassigned, only cleared and appended, so it is never null.
     */
    @NonNull
    private final List<Location> locations;
    private Context context;
    private DataCallback<Location> listener;

    public RecruitRelatedAddressAdapter(Context context) {
        this.locations = new ArrayList<>();
        this.context = context;
    }

    public void addLocations(List<Location> locations) {
        if (locations == null || locations.isEmpty()) {
            return;
        }
        // While the list was empty the view showed the one placeholder row, so a full refresh
        // swaps it out rather than reporting an insert next to a row that no longer exists.
        if (this.locations.isEmpty()) {
            this.locations.addAll(locations);
            notifyDataSetChanged();
        } else {
            this.locations.addAll(locations);
            // The new block starts at the old size: with 5 rows and 3 added, the size becomes 8
            // and items 5 to 7 are reported as inserted.
            notifyItemRangeInserted(this.locations.size() - locations.size(), locations.size());
        }
    }

    /**
     * Null or empty input leaves the list empty, so the placeholder row is shown.
     */
    public void setLocations(List<Location> locations) {
        if (!this.locations.isEmpty()) {
            this.locations.clear();
            notifyDataSetChanged();
        }
        addLocations(locations);
    }

    public void setOnItemClickListener(DataCallback<Location> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Keeps one row for the placeholder when there is no data.
        return locations.isEmpty() ? 1 : locations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows use their position as the view type, and onCreateViewHolder only tests for -1.
        return locations.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            return;
        }
        Location location = locations.get(position);
        if (location == null) {
            return;
        }
        AddressViewHolder addressHolder = (AddressViewHolder) holder;
        addressHolder.nameView.setText(location.getLocationName());
        addressHolder.addressView.setText(location.getAddress());
        // Visibility is set in both branches because holders are recycled, so a view hidden for
        // one address must be shown again for the next.
        if (TextUtils.isEmpty(location.getDistance())) {
            addressHolder.distanceView.setVisibility(View.GONE);
        } else {
            addressHolder.distanceView.setText(location.getDistance());
            addressHolder.distanceView.setVisibility(View.VISIBLE);
        }
        // The lambda captures this bind's position and Location. Taps that
        // CommonUtil.isFastDoubleClick flags for the root are dropped, and onData always gets 0 as
        // its second argument.
        addressHolder.root.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(addressHolder.root)) {
                return;
            }
            if (listener != null) {
                listener.onData(position, 0, location);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            final View rootView = LayoutInflater.from(context).inflate(IdResIds.noDataAddressLayout, parent, false);
            return new NoDataHolder(rootView);
        }
        final View rootView = LayoutInflater.from(context).inflate(IdResIds.addressItemLayout, parent, false);
        return new AddressViewHolder(rootView);
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        /**
         * 名称
         */
        private final TextView nameView;
        /**
         * 地址名称
         */
        private final TextView addressView;
        /**
         * 距离
         */
        private final TextView distanceView;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            this.nameView = itemView.findViewById(ViewIds.addressName);
            this.addressView = itemView.findViewById(ViewIds.addressText);
            this.distanceView = itemView.findViewById(ViewIds.distanceText);
        }
    }
}
