/*
 * Shows a row of channel tabs, with the selected one drawn at 21sp in bold and with its indicator
 * visible, while the others use 15sp, the normal typeface and a hidden indicator. setChannels
 * replaces the list and marks index 0 as selected. A tap that passes the double-click check moves
 * the selection through selectItem, then reports the position and the channel's type id to the
 * listener. The selection is stored both per index in selectionStates and as selectedPosition, and
 * selectItem keeps the two in step.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessChannelResp;

import java.util.ArrayList;
import java.util.List;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

/**
 * 首页 - 频道列表适配器
 */
public class HomeCChannelAdapter extends RecyclerView.Adapter<HomeCChannelAdapter.ChannelViewHolder> {
    private final List<BusinessChannelResp> channels = new ArrayList<>();
    /**
     * Maps each position to whether it is selected; setChannels writes an entry for every index,
     * and onBindViewHolder reads the entry for each bound position.
     */
    private final ArrayMap<Integer, Boolean> selectionStates = new ArrayMap<>();
    private Context context;
    private DataCallback clickListener;
    /**
     * The one index whose flag in selectionStates is true; setChannels sets it to 0 only when the
     * new list has items.
     */
    private int selectedPosition;

    public HomeCChannelAdapter(Context context) {
        this.context = context;
    }

    /**
     * The loop resets every flag, so three channels give {0: true, 1: false, 2: false}. With an
     * empty list the loop does not run and selectedPosition keeps its earlier value.
     */
    public void setChannels(List<BusinessChannelResp> channels) {
        this.channels.clear();
        this.channels.addAll(channels);

        // 默认选中第一项
        for (int i = 0; i < channels.size(); i++) {
            if (i == 0) {
                selectionStates.put(i, true);
                this.selectedPosition = 0;
            } else {
                selectionStates.put(i, false);
            }
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_home_c_channel,parent, false);
        return new ChannelViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        BusinessChannelResp channel = channels.get(position);
        if(channel == null) {
            return;
        }
        holder.name.setText(channel.getTypeName());
        // The Boolean from the map is unboxed here, so each bound position needs an entry.
        boolean selected = selectionStates.get(position);
        // 选中标记
        holder.indicator.setVisibility(selected ? View.VISIBLE : View.GONE);
        // 文字尺寸
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP,selected ? 21 : 15);
        // 文字样式
        holder.name.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        holder.root.setOnClickListener(view -> {
            onItemClick(holder,position,channel,view);
        });
    }

    /**
     * The selection is redrawn before the listener runs, so the highlighted tab has already moved
     * when the caller reacts.
     */
    private void onItemClick(@NonNull ChannelViewHolder holder, int position,BusinessChannelResp channelModel, View view) {
        if (CommonUtil.isFastDoubleClick(holder.root)){
            return;
        }
        selectItem(position);
        if(clickListener != null) {
            clickListener.onData(position,0,channelModel.getTypeId());
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public void setClickListener(DataCallback<String> clickListener){
        this.clickListener = clickListener;
    }


    /**
     * 选中项
     */
    private void selectItem(int position) {
        // A tap on the tab that is already selected redraws nothing, although onItemClick still
        // notifies the listener.
        if(selectedPosition == position) {
            return;
        }
        // The old tab is cleared and rebound before the new one is set. For example, with 0
        // selected and a tap on 2, entry 0 becomes false, entry 2 becomes true, rows 0 and 2 are
        // rebound, and selectedPosition becomes 2.
        selectionStates.put(selectedPosition, false);
        notifyItemChanged(selectedPosition);

        selectionStates.put(position, true);
        notifyItemChanged(position);

        selectedPosition = position;
    }

    /**
     * Holds the root for clicks, the name text, and the indicator view whose visibility shows the
     * selection.
     */
    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final TextView name;
        private final View indicator;

        ChannelViewHolder(@NonNull View view) {
            super(view);
            this.root = view;
            this.name = view.findViewById(ViewIds.tv_name);
            this.indicator = view.findViewById(ViewIds.view_indicator);
        }
    }
}
