/*
 * Lists house types taken from FuncResp entries as RecyclerView rows that show each entry's name.
 * setItems copies the caller's list and redraws every row. A row click is debounced and then
 * passes the whole FuncResp, not just a link, to the DataCallback.
 */
package cn.calsaza.uikit.ui.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resources2.HouseLayoutIds;
import app.resources2.HouseViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeAdapter extends RecyclerView.Adapter<HouseTypeAdapter.HouseTypeViewHolder> {

    private final List<FuncResp> items;

    private final Context context;

    private DataCallback itemClickListener;


    public HouseTypeAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public HouseTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.item_house_type, parent, false);
        return new HouseTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseTypeViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final FuncResp data = items.get(position);
        // A null entry leaves the recycled row unchanged.
        if (data == null) return;

        holder.nameView.setText(data.getName());

        holder.rootView.setOnClickListener(view ->
                onItemClicked(holder, position, data, view));
    }

    private void onItemClicked(HouseTypeViewHolder holder, int position, FuncResp data, View view) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        // The callback receives the position, a fixed 0 and the full FuncResp, so the receiver
        // reads any field it needs.
        if (itemClickListener != null) itemClickListener.onData(position, 0, data);
    }

    public void setItems(List<FuncResp> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The callback's type parameter matches the FuncResp payload sent from onItemClicked.
     */
    public void setItemClickListener(DataCallback<FuncResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HouseTypeViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView nameView;

        HouseTypeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.nameView = itemView.findViewById(HouseViewIds.tv_type_name);
        }
    }

}
