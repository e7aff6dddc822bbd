/*
 * Lists saved addresses, or a single add-address row when the list is empty. Each address row
 * shows a location name, a label and a selected or normal style. The label depends on whether a
 * selected address was given and the row is first, and the style follows selectedPosition. Taps go
 * to the AddressActionListener: an address row passes its item to onAddressSelected, and the add
 * row calls onAddClick. A tap does not move the highlight. The caller moves it with
 * setSelectedPosition or clearSelection, which post a Bundle payload so only the affected rows
 * restyle.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import app.recruit.res.ViewIds;
import app.recruit.res.StringResIds;

import app.util.DrawableUtils;

public class RecruitPositionListHistoryAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<UserTakeoutAddressResp> items = new ArrayList<>();

    private AddressActionListener listener;

    private Context context;

    /**
     * -1 means no row is highlighted; this is the start state and what clearSelection restores.
     */
    private int selectedPosition = -1;

    private int previousPosition = -1;

    /**
     * Only checked for null: when set, the first row shows the selected-address label instead of
     * the history label. Setting it sends no notification, so the label changes at the next full
     * bind.
     */
    private UserTakeoutAddressResp selectedAddress;

    private String defaultLabel;
    private String firstItemLabel;

    public RecruitPositionListHistoryAddressAdapter(Context context) {
        this.context = context;
        this.defaultLabel = context.getString(StringResIds.label_history_address);
        this.firstItemLabel = context.getString(StringResIds.label_selected_address);
    }

    private void onAddClicked(AddAddressHolder holder, View v) {
        // 防止快速点击
        if (CommonUtil.isFastDoubleClick(holder.itemView)) return;
        if (listener != null) {
            listener.onAddClick();
        }
    }

    private void onAddressClicked(AddressViewHolder holder, UserTakeoutAddressResp item, View v) {
        // 防止快速点击
        if (CommonUtil.isFastDoubleClick(holder.itemView)) return;
        // The highlight is not moved here; it changes only if the caller uses setSelectedPosition.
        if (listener != null) {
            listener.onAddressSelected(item);
        }
    }

    public void appendItems(List<UserTakeoutAddressResp> items) {
        // Null or empty input is ignored, and a list that stays empty still shows the add row
        // because getItemCount reports 1.
        if (null == items || items.isEmpty()) return;
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setItems(List<UserTakeoutAddressResp> items) {
        // A full refresh after clearing makes the append see an empty list, so it does a full
        // refresh as well.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the add row. An address row's type is its own index, so onCreateViewHolder
        // treats any other value as an address row.
        return items.isEmpty() ? -1 : position;
    }

    public void clearSelection() {
        // Only the formerly highlighted row is notified, and nothing is notified when no row was
        // highlighted.
        previousPosition = selectedPosition;
        selectedPosition = -1;
        if (previousPosition >= 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(REFRESH_SELECT_STATUS, true);
            notifyItemChanged(previousPosition, bundle);
        }
        previousPosition = -1;
    }

    private final static String REFRESH_SELECT_STATUS = "refreshSelectStatus";

    /**
     * Setting the same index does nothing. Example: moving from -1 to 2 leaves previous at -1, so
     * only row 2 is notified. Moving from 2 to 0 restyles both rows 0 and 2.
     */
    public void setSelectedPosition(int index) {
        if (selectedPosition == index) return;
        previousPosition = selectedPosition;
        selectedPosition = index;
        Bundle bundle = new Bundle();
        bundle.putBoolean(REFRESH_SELECT_STATUS, true);
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition, bundle);
        }
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition, bundle);
        }
    }

    public void setSelectedAddress(UserTakeoutAddressResp selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (-1 == getItemViewType(position)) {
            AddAddressHolder addAddressHolder = (AddAddressHolder) holder;
            addAddressHolder.itemView.setOnClickListener(v -> onAddClicked(addAddressHolder, v));
            return;
        }

        UserTakeoutAddressResp item = items.get(position);
        if (item == null) return;
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        // The first row gets the selected-address label only while a selected address is set;
        // every other row gets the history label.
        if (position == 0 && selectedAddress != null) {
            addressViewHolder.detailText.setText(firstItemLabel);
        } else {
            addressViewHolder.detailText.setText(defaultLabel);
        }
        addressViewHolder.locationText.setText(item.getLocationName());
        addressViewHolder.updateStyle(context, selectedPosition == position);
        // The listener captures the item, not the index, and passes it to onAddressSelected.
        addressViewHolder.itemView.setOnClickListener(v -> onAddressClicked(addressViewHolder, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (-1 == viewType) {
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.ihn_recruit_history_add_address, parent, false);
            return new AddAddressHolder(itemView);
        }

        View itemView = LayoutInflater.from(context).inflate(LayoutIds.ihn_item_takeout_address, parent, false);
        return new AddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Only the first payload Bundle is read, and the add row is skipped because it has no
        // selection style.
        for (String key : ((Bundle) payloads.get(0)).keySet()) {
            if (REFRESH_SELECT_STATUS.equals(key)) {
                if (-1 == getItemViewType(position)) continue;
                AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
                addressViewHolder.updateStyle(context, selectedPosition == position);
            }
        }
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {

        private final ImageView radioIcon;
        private final ImageView checkIcon;

        private final TextView locationText;
        private final TextView detailText;

        private final View itemView;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            radioIcon = itemView.findViewById(ViewIds.iv_icon);
            checkIcon = itemView.findViewById(ViewIds.iv_check);
            locationText = itemView.findViewById(ViewIds.tv_location);
            detailText = itemView.findViewById(ViewIds.tv_label);
        }

        /**
         * The selected branch swaps the radio icon for the check icon and uses the selected
         * location drawable and colors. The normal branch reverses each of these, so a recycled
         * holder keeps nothing from its earlier state.
         */
        void updateStyle(Context context, boolean selected) {
            if (selected) {
                radioIcon.setVisibility(View.GONE);
                checkIcon.setVisibility(View.VISIBLE);
                locationText.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.ic_location_selected), null, null, null);
                locationText.setTextColor(Color.parseColor("#FF256CFA"));
                detailText.setTextColor(Color.parseColor("#FF3377FF"));
            } else {
                checkIcon.setVisibility(View.GONE);
                radioIcon.setVisibility(View.VISIBLE);
                locationText.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.ic_location_normal), null, null, null);
                locationText.setTextColor(Color.parseColor("#ff333333"));
                detailText.setTextColor(Color.parseColor("#FF999999"));
            }
        }
    }

    static class AddAddressHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView titleText;
        private final TextView subText;

        private final View itemView;

        public AddAddressHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(ViewIds.iv_icon);
            titleText = itemView.findViewById(ViewIds.tv_title);
            subText = itemView.findViewById(ViewIds.tv_label);
        }
    }


    /**
     * Receives taps from the list: either the item of a tapped address row, or a tap on the add
     * row shown when there are no addresses.
     */
    public interface AddressActionListener {

        void onAddressSelected(UserTakeoutAddressResp address);


        void onAddClick();
    }
}
