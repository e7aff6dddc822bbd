/*
 * Lists channel names as plain text rows and reports a tapped row's position and name to the
 * listener with code 0. setChannels copies the given names into the adapter's own list and redraws
 * everything. Later changes to the caller's list do not show until setChannels is called again.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

public class NewsChannelAdapter extends RecyclerView.Adapter<NewsChannelAdapter.ChannelHolder> {

    private final List<String> channels = new ArrayList<>();

    private final Context context;

    private DataCallback listener;

    public NewsChannelAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {
        String channel = channels.get(position);
        if (channel == null) {
            return;
        }

        holder.titleText.setText(channel);

        // The click listener holds the bind-time position and name and is replaced on each bind.
        holder.rootView.setOnClickListener(v -> onChannelClick(position, channel, v));
    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(LayoutIds.itemNewsChannel, parent, false);
        return new ChannelHolder(rootView);
    }

    /**
     * The argument must not be null, since addAll throws on null; an empty list shows no rows.
     */
    public void setChannels(List<String> channels){
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    public void setListener(DataCallback listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount(){
        return channels.size();
    }

    private void onChannelClick(int position, String channel, View v) {
        if (listener != null) {
            listener.onData(position,  0, channel);
        }
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView titleText;

        ChannelHolder(View view) {
            super(view);

            this.rootView = view;

            this.titleText = view.findViewById(ViewIds.channelText);
        }
    }
}
