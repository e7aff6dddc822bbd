/*
 * Shows a user's saved delivery addresses in a RecyclerView and reports taps to an optional
 * callback. Addresses arrive only through appendAddresses or replaceAddresses, which refresh
 * everything when the list was empty and otherwise announce just the inserted range. Each bound
 * row shows the combined location and address text plus name and phone. Its whole item view
 * forwards clicks after a fast-double-click check.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;

import res.IdRes;
import app.resource2.LayoutRes2;

import app.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class UserDeliveryAddressAdapter extends RecyclerView.Adapter<UserDeliveryAddressAdapter.DeliveryAddressViewHolder> {

    private final Context context;
    /**
     * Starts empty, so the first appendAddresses always takes the full-refresh branch.
     */
    private final List<UserTakeoutAddressResp> addresses = new ArrayList<>();
    private DataCallback<UserTakeoutAddressResp> listener;

    public UserDeliveryAddressAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(DataCallback<UserTakeoutAddressResp> clickListener) {
        this.listener = clickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void appendAddresses(List<UserTakeoutAddressResp> addressList) {
        // Null or empty input is ignored without any notification.
        if (addressList == null || addressList.isEmpty()) return;
        if (addresses.isEmpty()) {
            addresses.addAll(addressList);
            notifyDataSetChanged();
        } else {
            addresses.addAll(addressList);
            // Announces only the new tail: 4 existing plus 2 appended gives size 6 and an insert
            // of 2 starting at 6 - 2 = 4.
            notifyItemRangeInserted(addresses.size() - addressList.size(), addressList.size());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceAddresses(List<UserTakeoutAddressResp> addressList) {
        // Removal is announced first, so passing null or an empty list empties the adapter, and
        // new items then arrive through the empty-list full refresh.
        if (!addresses.isEmpty()) {
            addresses.clear();
            notifyDataSetChanged();
        }
        appendAddresses(addressList);
    }

    @SuppressWarnings("MagicConstant")
    private void onItemClick(DeliveryAddressViewHolder holder, int position, UserTakeoutAddressResp addressResp, View view) {
        // Drops the tap when CommonUtil.isFastDoubleClick reports a rapid repeat on this row's
        // view.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) return;
        // The second callback argument is always 0 here; the first is the position captured at
        // bind time.
        if (listener != null) listener.onData(position, 0, addressResp);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull DeliveryAddressViewHolder holder, int position) {
        UserTakeoutAddressResp address = addresses.get(position);
        // A null entry leaves the recycled holder's previous text and click listener in place.
        if (address == null) return;
        // Location name and address are joined with one space in a single text view.
        holder.addressText.setText(address.getLocationName() + " " + address.getAddress());
        holder.nameText.setText(address.getName());
        holder.phoneText.setText(address.getPhone());
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, address, v));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @NonNull
    @Override
    public DeliveryAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeliveryAddressViewHolder(LayoutInflater.from(context).inflate(LayoutRes2.recycler_item_takeout_user_delivery_address,
                parent, false));
    }

    static class DeliveryAddressViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows the public itemView inherited from ViewHolder; both refer to the same view
         * passed to the constructor.
         */
        private final View itemView;
        private final TextView addressText, nameText, phoneText;

        DeliveryAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            addressText = itemView.findViewById(IdRes.address_text);
            nameText = itemView.findViewById(IdRes.name_text);
            phoneText = itemView.findViewById(IdRes.phone_text);
        }
    }
}
