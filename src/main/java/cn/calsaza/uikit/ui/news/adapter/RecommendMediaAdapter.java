/*
 * Shows recommended media accounts with avatar, name, profile and a follow checkbox, or one
 * no-data row when the list is empty. The follow, followed and no-data labels start from string
 * resources, and applyTextConfig can replace them and rebind every row. A tap on a row reports the
 * media URL with code 101. A tap on the follow box reports the media id with code 102 and
 * registers a listener on the given RecommendMediasLayout. That listener later flips the item's
 * follow type and restyles its button through MediaViewHolder's two state methods.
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

import app.callback.DataCallback;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsMediaResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.widget.RecommendMediasLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned list: addMedias copies callers' items into it instead of keeping their list.
     */
    private final List<NewsMediaResp> medias = new ArrayList<>();
    private final Context context;
    private DataCallback<String> clickListener;
    private String concernText;
    private String hasConcernText;
    private String noDataText;
    /**
     * Shared follow-result hook whose listener onFollowClick replaces on every tap.
     */
    private RecommendMediasLayout mediasLayout;

    private void toggleFollow(NewsMediaResp item, MediaViewHolder holder, Integer pos) {
        // 0 becomes 1, and any other value, 2 included, becomes 0. The model is updated as well,
        // so a later full bind shows the same state.
        int followType = (0 == item.getFollowType() ? 1 : 0);
        item.setFollowType(followType);
        if (followType == 0) {
            holder.showUnfollowedState(context, concernText);
        } else {
            holder.showFollowedState(context, hasConcernText);
        }
    }

    private void onFollowClick(MediaViewHolder holder, NewsMediaResp item, int position, View view) {
        // A CheckBox toggles itself before its click listener runs, so this undoes that toggle;
        // the box keeps its old look until toggleFollow restyles it.
        holder.followButton.setChecked(false == holder.followButton.isChecked());
        // The layout keeps a single follow listener, so each click replaces it with one bound to
        // this row; the layout hands it to the follow request when that is sent, so a pending
        // result toggles the row it was sent for.
        mediasLayout.setFollowListener(pos->toggleFollow(item, holder, pos));
        if (null != clickListener) {
            // Reports (position, 102, media id).
            clickListener.onData(position, 102, item.getId());
        }
    }

    private void onMediaClick(MediaViewHolder holder, int position, NewsMediaResp item, View view) {
        // Fast repeat taps on the row are dropped; the follow box has its own handler.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onData(position, 101, item.getUrl());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            ((NoDataHolder)holder).messageView.setText(noDataText);
            return;
        }
        NewsMediaResp item = medias.get(position);
        if (null == item) {
            return;
        }
        MediaViewHolder h = (MediaViewHolder) holder;
        // The avatar is loaded cropped to the given size, with a placeholder drawable.
        GlideImageLoader.loadUrlCropped(context, item.getAvatar(), 58.0F, 58.0F, 22, DrawableIds.avatarPlaceholder, h.avatarView);
        h.nameView.setText(item.getName());
        h.profileView.setText(item.getProfile());
        // 0: not followed, 1: followed, 2: follow button hidden
        switch (item.getFollowType()) {
            case 0:
                h.showUnfollowedState(context, concernText);
                break;
            case 1:
                h.showFollowedState(context, hasConcernText);
                break;
            case 2:
                // INVISIBLE keeps the button's space, and disabling it stops it from toggling.
                h.followButton.setVisibility(View.INVISIBLE);
                h.followButton.setEnabled(false);
                break;

        }
        // Both listeners are set on every bind and capture that bind's item and position.
        h.followButton.setOnClickListener(view->onFollowClick(h, item, position, view));
        h.rootView.setOnClickListener(view->onMediaClick(h, position, item, view));
    }

    @Override
    public int getItemViewType(int position) {
        // A data row returns its position as its view type, so each row gets its own holder pool.
        return medias.isEmpty() ? -1 : position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.mediaNoDataLayout, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.mediaItemLayout, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one row, the no-data placeholder.
        return medias.isEmpty() ? 1 : medias.size();
    }

    public RecommendMediaAdapter(Context context, RecommendMediasLayout mediasLayout) {
        this.context = context;
        // These are the default labels; applyTextConfig can replace them.
        concernText = context.getString(NewsStrings.concernText);
        hasConcernText = context.getString(NewsStrings.hasConcernText);
        noDataText = context.getString(NewsStrings.noDataText);
        this.mediasLayout = mediasLayout;
    }

    public void addMedias(List<NewsMediaResp> medias) {
        // Null or empty input changes nothing. An empty list gets a full refresh; otherwise the
        // batch is an insertion at the old end, so 6 plus 4 gives notifyItemRangeInserted(6, 4).
        if (null == medias || medias.isEmpty()) {
            return;
        }
        if (this.medias.isEmpty()) {
            this.medias.addAll(medias);
            notifyDataSetChanged();
        } else {
            this.medias.addAll(medias);
            notifyItemRangeInserted(this.medias.size() - medias.size(), medias.size());
        }
    }

    public void setMedias(List<NewsMediaResp> data) {
        // Clears and refreshes first so addMedias takes its full-refresh path; null or empty data
        // leaves the no-data row.
        if (!medias.isEmpty()) {
            medias.clear();
            notifyDataSetChanged();
        }
        addMedias(data);
    }

    /**
     * The config must be non-null. Its three texts replace the current labels, and every row is
     * rebound so they show at once.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp configResp) {
        this.concernText = configResp.getTextConcern();
        this.hasConcernText = configResp.getTextHasConcern();
        this.noDataText = configResp.getTextNoData();
        notifyDataSetChanged();
    }

    public void setClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView profileView;
        private final CheckBox followButton;

        MediaViewHolder(View v) {
            super(v);
            rootView = v;
            avatarView = v.findViewById(ViewIds.avatar);
            nameView = v.findViewById(ViewIds.name);
            profileView = v.findViewById(ViewIds.profile);
            followButton = v.findViewById(ViewIds.follow);
        }

        void showFollowedState(Context context, String text) {
            // Both state methods re-enable and show the button, which restores a holder last bound
            // with follow type 2, and set checked to match. The followed style drops the start
            // icon and uses 11dp side padding.
            followButton.setEnabled(true);
            followButton.setVisibility(View.VISIBLE);
            followButton.setChecked(true);
            followButton.setGravity(Gravity.CENTER);
            followButton.setBackground(DrawableUtils.getDrawable(context, DrawableIds.followedBackground));
            followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            followButton.setCompoundDrawablePadding(0);
            int padding = DensityUtil.dpToPx(context, 11.0F);
            followButton.setPaddingRelative(padding, 0, padding, 0);
            followButton.setText(text);
        }

        void showUnfollowedState(Context context, String text) {
            // The unfollowed style puts the follow icon at the start with a 4dp gap and uses 9dp
            // side padding.
            followButton.setEnabled(true);
            followButton.setVisibility(View.VISIBLE);
            followButton.setChecked(false);
            followButton.setGravity(Gravity.CENTER);
            followButton.setBackground(DrawableUtils.getDrawable(context, DrawableIds.unfollowedBackground));
            followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.followIcon), null, null, null);
            followButton.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 4.0F));
            int padding = DensityUtil.dpToPx(context, 9.0F);
            followButton.setPaddingRelative(padding, 0, padding, 0);
            followButton.setText(text);
        }
    }
}
