/*
 * Backs a RecyclerView of friends where a tap makes that row the single selected one and
 * highlights it. setFriends fills an ArrayMap of selected flags and a parallel list that keeps
 * first-seen order. Binding reads each row's friend from the list and its flag from the map. A tap
 * clears every flag, sets the tapped one, rebinds all rows and then passes the position and friend
 * to the click listener. An empty map switches the adapter to one placeholder row of view type -1
 * that shows the no-data text.
 */
package cn.calsaza.uikit.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.model.ChatFriendInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback.DataCallback;

import resource.ColorRes;
import resource.DrawableRes;
import app.resource.LayoutIds;
import res.StringRes;
import app.resource.ViewIds;

import app.util.GlideImageLoader;

/**
 * Shows a list of friends with at most one selected row; each friend's selected state is kept in
 * an ArrayMap, and a separate list keeps the display order.
 */
public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keys are the friends and values their selected flags. Its size is the row count, so it has
     * to hold exactly the same friends as orderedFriends.
     */
    private final ArrayMap<ChatFriendInfo, Boolean> checkedMap = new ArrayMap<>();
    private final List<ChatFriendInfo> orderedFriends = new ArrayList<>();
    private DataCallback listener;
    private final Context context;
    private String noDataText;

    public FriendAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(StringRes.noData);
    }

    /**
     * Selection is updated and rows are rebound before the listener runs, so the new state is
     * already in place when the callback fires.
     */
    private void onItemClick(int position, ChatFriendInfo locationInfo, View v) {
        setSelectedPosition(position);
        notifyDataSetChanged();
        if (null != listener) {
            listener.onData(position, 0, locationInfo);
        }
    }

    /**
     * Clears whichever flag is set, then sets the flag for the friend at checkedPosition. For
     * example, with row 0 selected, tapping row 2 leaves friend 0 false and friend 2 true.
     */
    private void setSelectedPosition(int checkedPosition) {
        for (Map.Entry<ChatFriendInfo, Boolean> entry : checkedMap.entrySet()) {
            if (entry.getValue()) {
                entry.setValue(false);
            }
        }
        checkedMap.put(orderedFriends.get(checkedPosition), true);
    }

    public void setFriends(List<ChatFriendInfo> friendList) {
        checkedMap.clear();
        orderedFriends.clear();
        // Notifies right away so that an early return on null or empty input still redraws the
        // list as the single placeholder row.
        notifyDataSetChanged();
        if (null == friendList || friendList.isEmpty()) {
            return;
        }
        for (ChatFriendInfo friend : friendList) {
            // put returns null only for a friend not yet in the map, so a repeated friend keeps
            // its first position. For input [A, B, A] the list is [A, B] and getItemCount is 2.
            if (null == checkedMap.put(friend, false)) {
                orderedFriends.add(friend);
            }
        }
        notifyDataSetChanged();
    }

    public void applySiteConfig(TextSiteConfigResp siteConfigResp) {
        noDataText = siteConfigResp.getTextNoData();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<ChatFriendInfo> listener) {
        this.listener = listener;
    }

    // An empty list still shows one "no data" row
    @Override
    public int getItemCount() {
        return checkedMap.isEmpty() ? 1 : checkedMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder row for onCreateViewHolder and onBindViewHolder; real rows get
        // the superclass default type.
        return checkedMap.isEmpty() ? -1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
        // The position is an index into the ordered list, which matches the row order returned by
        // getItemCount.
        ChatFriendInfo locationInfo = orderedFriends.get(position);
        if (null == locationInfo) {
            return;
        }
        // Hands the avatar URL, fixed sizing values and the default avatar drawable to the shared
        // image loader, which targets the row's avatar view.
        GlideImageLoader.loadUrlCropped(context,
                locationInfo.getAvatar(),
                46.0F,
                46.0F,
                22,
                DrawableRes.defaultAvatar,
                friendViewHolder.avatarView
        );
        friendViewHolder.nameView.setText(locationInfo.getName());
        // The lambda captures the bound position. Every selection change calls
        // notifyDataSetChanged, so rows are rebound and the captured position stays in step with
        // orderedFriends.
        friendViewHolder.rootView.setOnClickListener(v -> onItemClick(position, locationInfo, v));
        // Both branches set a color because recycled holders keep the last background they were
        // given.
        if (checkedMap.get(locationInfo)) {
            friendViewHolder.contentLayout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.itemSelectedBackground));
        } else {
            friendViewHolder.contentLayout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.itemNormalBackground));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View noDataView = LayoutInflater.from(context).inflate(LayoutIds.noDataLayout, parent, false);
            return new NoDataHolder(noDataView);
        }
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.friendItem, parent, false);
        return new FriendViewHolder(itemView);
    }

    static class FriendViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final LinearLayout contentLayout;
        private final ImageView avatarView;
        private final TextView nameView;

        FriendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = itemView.findViewById(ViewIds.friendContentLayout);
            avatarView = itemView.findViewById(ViewIds.friendAvatar);
            nameView = itemView.findViewById(ViewIds.friendName);
        }
    }
}
