/*
 * Shows media accounts, each row with an avatar, name, profile text and a follow toggle, plus one
 * placeholder row for loading, no data or no more. Pages of NewsMediaResp arrive through setMedia,
 * which replaces or appends to the inherited items list and clears the inherited hasMore flag.
 * getItemViewType then picks the row type that onCreateViewHolder and onBindViewHolder switch on.
 * A follow click is reported to the DataCallback with code 100 and the media id, and the stored
 * follow state flips only when the ClassifiedMediaFragment calls the result callback registered on
 * it. A row click reports code 101 with the media URL.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsMediaResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.news.ClassifiedMediaFragment;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;

import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class MediaAdapter extends NoMoreRecyclerAdapter {

    private final Context context;

    /**
     * Button and no-data texts, read from string resources in the constructor and replaceable
     * later through applyTextConfig.
     */
    private String concernText,hasConcernText,noDataText;

    private DataCallback<Object> listener;

    /**
     * Receives a result callback on every follow click, and onFollowClick calls it without a null
     * check, so it must be set.
     */
    private ClassifiedMediaFragment fragment;

    public MediaAdapter(Context context, ClassifiedMediaFragment fragment) {
        this.context = context;
        this.concernText =  context.getString(NewsStrings.concern);
        this.hasConcernText =  context.getString(NewsStrings.hasConcern);
        this.noDataText =  context.getString(NewsStrings.noData);
        this.fragment = fragment;
    }

    /**
     * With an empty list the single row is -2 (loading) while hasMore is set and -1 (no data)
     * otherwise. A NewsMediaResp gets the inherited type, and any other element gets -4, the
     * no-more row.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }
        if (items.get(position)instanceof NewsMediaResp) {
            return super.getItemViewType(position);
        }
        return -4;
    }

    /**
     * An empty list still reports one row so the loading or no-data placeholder has a slot; with 3
     * items the count is 3.
     */
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Placeholder and no-more rows are bound by the inherited bindItem, which is given the
        // current no-data text.
        if (-1 == viewType
                || -2 == viewType
                || -4 == viewType) {
            bindItem(context, holder, position, viewType, noDataText);
            return;
        }
        NewsMediaResp  data = (NewsMediaResp)items.get(position);
        if (data == null) {
            return;
        }
        MediaHolder mediaHolder = (MediaHolder) holder;

        GlideImageLoader.loadUrlCropped(context, data.getAvatar(), 42f, 42f,
                22, DrawableIds.defaultAvatar, mediaHolder.avatar);

        mediaHolder.nameText.setText(data.getName());

        mediaHolder.profileText.setText(data.getProfile());
        // Both bind methods rewrite the whole button, so a recycled holder keeps nothing from its
        // previous row, and they make the button visible again after a type 2 row hid it.
        switch (data.getFollowType()) {
            case 0:
                mediaHolder.bindUnfollowed(context, concernText);
                break;
            case 1:
                mediaHolder.bindFollowed(context, hasConcernText);
                break;
            case 2:
                mediaHolder.followButton.setVisibility(View.GONE);
                break;
        }
        // Both listeners capture the bind-time position and data object and are replaced on every
        // bind.
        mediaHolder.followButton.setOnClickListener(v -> onFollowClick(mediaHolder, data, position, v));

        mediaHolder.rootView.setOnClickListener(v -> onItemClick(mediaHolder, position, data, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than -2, -1 and -4 builds a media row.
        switch (viewType) {
            case -2:
                return new LoadingHolder(LayoutInflater.from(context)
                        .inflate(LayoutIds.loading, parent, false));
            case -1:
                return new NoDataHolder(LayoutInflater.from(context)
                        .inflate(LayoutIds.noDataMedia, parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            default:
                View rootView = LayoutInflater.from(context).inflate(LayoutIds.itemMedia, parent, false);
                return new MediaHolder(rootView);
        }
    }

    public void setMedia(boolean reset, List<NewsMediaResp> medias) {
        if (reset) {
            resetMedia(medias);
        } else {
            appendMedia(medias);
        }
    }

    /**
     * Appending always ends loading by clearing hasMore. A null or empty page only refreshes, so a
     * loading placeholder turns into the no-data row. When the list was empty the placeholder row
     * is being replaced, so a full refresh is used instead of an insert. Otherwise the new rows
     * are inserted after the old ones: with 10 existing and 5 new, an insert of 5 at position 10
     * is notified.
     */
    public void appendMedia(List<NewsMediaResp> medias) {
        this.hasMore = false;
        if (medias == null || medias.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (items.isEmpty()) {
            items.addAll(medias);
            notifyDataSetChanged();
            return;
        }
        items.addAll(medias);
        notifyItemRangeInserted(items.size() - medias.size(), medias.size());
    }

    /**
     * Clears the old rows with their own refresh, then reuses appendMedia, so a reset with an
     * empty or null page ends on the no-data row.
     */
    public void resetMedia(List<NewsMediaResp> medias) {
        this.hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendMedia(medias);
    }

    /**
     * Swaps in the texts from the config and redraws every row, so buttons and the no-data row
     * pick them up at once.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        this.concernText =  config.getTextConcern();
        this.hasConcernText =  config.getTextHasConcern();
        this.noDataText =  config.getTextNoData();
        notifyDataSetChanged();
    }

    public void setListener(DataCallback<Object> listener) {
        this.listener = listener;
    }

    private void onFollowClick(MediaHolder holder, NewsMediaResp data, int pos, View v) {
        // undo the click's own toggle; the state is set once the fragment reports back
        holder.followButton.setChecked(!holder.followButton.isChecked());

        // The row's stored follow state changes only when the fragment calls this callback.
        fragment.setResultCallback(result -> toggleFollow(data, holder, result));

        // Reports the click as code 100 with the media id.
        if (listener != null) {
            listener.onData(pos,  100, data.getId());
        }
    }

    /**
     * Flips followType on the shared data object, so later rebinds show the new state. 0 becomes 1
     * and any other value becomes 0, and the button is redrawn to match.
     */
    private void toggleFollow(NewsMediaResp data, MediaHolder holder, Integer result) {
        data.setFollowType(data.getFollowType() == 0 ?
                1 : 0);
        if (data.getFollowType() == 0) {
            holder.bindUnfollowed(context, concernText);
        } else {
            holder.bindFollowed(context, hasConcernText);
        }
    }

    /**
     * Fast repeat taps on the same row are dropped by CommonUtil.isFastDoubleClick before anything
     * is reported.
     */
    private void onItemClick(MediaHolder holder, int pos, NewsMediaResp data, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        if (listener != null) {
            listener.onData(pos,  101, data.getUrl());
        }
    }

    /**
     * Holds the views of one media row. bindFollowed and bindUnfollowed each set visibility,
     * checked state, background, icon, padding and text, so either can be applied to a recycled
     * row.
     */
    static class MediaHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView avatar;
        private final TextView nameText;
        private final TextView profileText;
        private final CheckBox followButton;

        MediaHolder(View view) {
            super(view);

            this.rootView = view;

            this.avatar = view.findViewById(ViewIds.avatarImage);
            this.nameText = view.findViewById(ViewIds.nameText);
            this.profileText = view.findViewById(ViewIds.profileText);
            this.followButton = view.findViewById(ViewIds.followCheck);
        }

        void bindFollowed(Context context, String text) {
            followButton.setVisibility(View.VISIBLE);

            followButton.setChecked(true);
            followButton.setGravity(Gravity.CENTER);
            followButton.setBackground(DrawableUtils.getDrawable(context, DrawableIds.followedBackground));
            followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            followButton.setCompoundDrawablePadding(0);
            // The followed state has no icon and uses 11dp side padding; the unfollowed state uses
            // 9dp plus a 4dp gap for its leading icon.
            int paddingHorizontal = DensityUtil.dp2px(context, 11f);
            followButton.setPaddingRelative(paddingHorizontal, 0, paddingHorizontal, 0);
            followButton.setText(text);
        }

        void bindUnfollowed(Context context, String text) {
            followButton.setVisibility(View.VISIBLE);

            followButton.setChecked(false);
            followButton.setGravity(Gravity.CENTER);
            followButton.setBackground(DrawableUtils.getDrawable(context, DrawableIds.unfollowedBackground));
            followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableUtils.getDrawable(context, DrawableIds.followIcon),
                    null, null, null
            );
            followButton.setCompoundDrawablePadding(DensityUtil.dp2px(context, 4f));
            int paddingHorizontal = DensityUtil.dp2px(context, 9f);
            followButton.setPaddingRelative(paddingHorizontal, 0, paddingHorizontal, 0);
            followButton.setText(text);

        }
    }
}
