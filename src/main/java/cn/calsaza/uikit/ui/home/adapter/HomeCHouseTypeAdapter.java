/*
 * Shows house-type labels as text tags. A tap on a label that passes the double-click check sends
 * the position and that type's url to the listener. setHouseTypes replaces the list and rebinds
 * every row, and there is no empty-state row, so an empty list shows nothing.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.HouseType;

import java.util.ArrayList;
import java.util.List;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

/**
 * 首页 - 房型类别标签
 */
public class HomeCHouseTypeAdapter extends RecyclerView.Adapter<HomeCHouseTypeAdapter.HouseTypeViewHolder> {
    private List<HouseType> houseTypes = new ArrayList<>();
    private Context context;
    private DataCallback clickListener;

    public HomeCHouseTypeAdapter(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public HouseTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_home_c_house_type, parent, false);
        return new HouseTypeViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseTypeViewHolder holder, int position) {
        HouseType houseType = houseTypes.get(position);
        if(houseType == null) {
            return;
        }
        holder.name.setText(houseType.getName());
        // The label TextView is the only view the holder keeps, so it takes the click.
        holder.name.setOnClickListener(view -> {
            onItemClick(holder,position,houseType,view);
        });
    }

    /**
     * The debounce is checked on the same label view that took the tap, and the listener gets the
     * position, 0 and the house type's url.
     */
    private void onItemClick(@NonNull HouseTypeViewHolder holder, int position, HouseType houseType, View view) {
        if (CommonUtil.isFastDoubleClick(holder.name)){
            return;
        }
        if(clickListener != null) {
            clickListener.onData(position,0,houseType.getUrl());
        }

    }

    @Override
    public int getItemCount() {
        return houseTypes.size();
    }

    /**
     * The types are copied into the adapter's own list; passing null makes addAll throw a
     * NullPointerException after the old types are cleared.
     */
    public void setHouseTypes(List<HouseType> houseTypes) {
        this.houseTypes.clear();
        this.houseTypes.addAll(houseTypes);
        notifyDataSetChanged();
    }

    public void setClickListener(DataCallback<String> lisitener) {
        this.clickListener = lisitener;
    }

    /**
     * Keeps only the house-type label found in the item layout.
     */
    static class HouseTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        HouseTypeViewHolder(@NonNull View view) {
            super(view);
            name = view.findViewById(ViewIds.tv_house_type);
        }
    }
}
