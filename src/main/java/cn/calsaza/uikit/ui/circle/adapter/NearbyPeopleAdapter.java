/*
 * Lists nearby people with avatar, name, publish date, content, fan count with optional distance,
 * and a follow check box. An empty list gives one no-data row with view type -1. Tapping a row
 * sends a profile URL with code 1001. Tapping the box registers a follow listener on the
 * CircleNearbyPeopleLayout and sends the person with code 1002. When the layout later reports a
 * position, onFollowChanged flips that item's follow flag and rebinds it. Display texts come from
 * resources at construction and can be replaced by applyTextConfig.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleNearbyPeopleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.circle.widget.CircleNearbyPeopleLayout;

import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import res.ResString;
import app.res.ids.ViewIds;

import app.callback.DataCallback;
import app.util.AppInfoUtils;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import config.AppEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NearbyPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    // layout with follow view
    private CircleNearbyPeopleLayout layout;
    /**
     * This list is shared by binding, the follow result lookup in onFollowClick and the append and
     * set methods. Positions reported by the layout index into it.
     */
    private List<CircleNearbyPeopleResp> items = new ArrayList<>();
    private DataCallback listener;
    private String noDataText;
    private String concernText;
    private String hasConcernText;
    private String fansFormat;
    /**
     * This is the time zone passed to getPublishDate. It is an empty string when the app config is
     * missing.
     */
    private String timeZoneName;

    public NearbyPeopleAdapter(Context context, CircleNearbyPeopleLayout layout) {
        this.context = context;
        AppConfigModel model = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = model == null ? "" : model.getTimeZoneName();
        this.noDataText = DrawableUtils.getString(context, ResString.no_data);
        this.concernText = context.getString(ResString.concern);
        this.hasConcernText = context.getString(ResString.has_concern);
        this.fansFormat = context.getString(ResString.fans_count);
        this.layout = layout;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View view = LayoutInflater.from(this.context).inflate(LayoutIds.item_nearby_people_no_data, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(this.context).inflate(LayoutIds.item_nearby_people, parent, false);
        return new PeopleHolder(view);
    }

    private void onFollowChanged (CircleNearbyPeopleResp resp, Integer position) {
        // Each callback flips the follow flag of the row whose follow succeeded (the result is
        // its position), and that row is bound again with it.
        boolean isfollow = !resp.isFollow();
        resp.setFollow(isfollow);
        // Rebinding makes onBindViewHolder call showFollowed or showUnfollowed with the new flag.
        // That resets the box's checked state, background and text together.
        notifyItemChanged(position);
    }

    private void onFollowClick (PeopleHolder holder, CircleNearbyPeopleResp resp, int position, View view) {
        // A CompoundButton toggles itself before its click listener runs, so this puts the box
        // back to its previous state. The box then changes only when a follow result rebinds the
        // row.
        holder.followBox.setChecked(!holder.followBox.isChecked());
        // listener Check box status changed: the layout reports the position of the row whose
        // follow succeeded, which may be an earlier tap's row
        this.layout.setFollowListener(integer -> onFollowChanged(this.items.get(integer), integer));
        if (null != this.listener) {
            this.listener.onData(position, 1002, resp);
        }
    }

    private void onItemClick (PeopleHolder holder, int position, CircleNearbyPeopleResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (null != this.listener) {
            // The profile URL is the base URL plus "/u/user-", the user id and ".html". For user
            // id 42 that gives "<base>/u/user-42.html".
            this.listener.onData(position, 1001, AppEnvironment.getInstance().getBaseUrl() + "/u/user-" + resp.getUserId() + ".html");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == this.getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(this.noDataText);
            return;
        }
        CircleNearbyPeopleResp data = this.items.get(position);
        if (data == null) {
            return;
        }
        PeopleHolder h = (PeopleHolder) holder;
        h.nameView.setText(data.getUsername());
        // people logo
        GlideImageLoader.loadUrlCropped(context, data.getAvatar(), 54f, 54f, 22, DrawableIds.default_avatar, h.avatarView);
        // The distance view's visibility follows the date: with no publish date, both views are
        // hidden together.
        if (TextUtils.isEmpty(data.getPublishDate(this.timeZoneName))) {
            h.dateView.setVisibility(View.GONE);
            h.distanceView.setVisibility(View.GONE);
        } else {
            h.dateView.setText(data.getPublishDate(this.timeZoneName));
            h.dateView.setVisibility(View.VISIBLE);
            h.distanceView.setVisibility(View.VISIBLE);
        }
        h.contentView.setText(data.getContent());
        // The fan line is the formatted count alone. When a distance is present, " · " and the
        // distance are appended to it.
        if (TextUtils.isEmpty(data.getDistance())) {
            h.fansView.setText(String.format(this.fansFormat, data.getFansCount()));
        } else {
            h.fansView.setText(String.format(this.fansFormat, data.getFansCount()) + " \u00b7 " + data.getDistance());
        }

        if (data.isFollow()) {
            h.showFollowed(context, hasConcernText);
        } else {
            h.showUnfollowed(context, this.concernText);
        }
        // The box and the row get separate handlers. Both capture the position and item of this
        // bind.
        h.followBox.setOnClickListener(view -> onFollowClick(h, data, position, view));
        h.itemView.setOnClickListener(view -> onItemClick(h, position, data, view));
    }

    @Override
    public int getItemCount() {
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While items exist, each position is its own view type, so a holder is only reused for
        // the same position. Type -1 is kept for the placeholder, and positions start at 0, so the
        // two never clash.
        return this.items.isEmpty() ? -1 : position;
    }

    /**
     * Adding to an empty list uses a full refresh, because the placeholder row is being replaced.
     * Otherwise the insert starts at the old size: 4 existing and 3 new gives an insert at 4 with
     * a count of 3.
     */
    public void appendItems(List<CircleNearbyPeopleResp> items) {
        if (null == items || items.isEmpty()) {
            return;
        }
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setItems(List<CircleNearbyPeopleResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.appendItems(items);
    }

    /**
     * Replaces the no-data and follow labels with server-configured text, then rebinds every
     * visible row so they take effect. The fan-count format stays as loaded from resources.
     */
    public void applyTextConfig(TextSiteConfigResp result) {
        this.noDataText = result.getTextNoData();
        this.hasConcernText = result.getTextHasConcern();
        this.concernText = result.getTextConcern();
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback listener) {
        this.listener = listener;
    }

    static class PeopleHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView avatarView;
        private TextView nameView;
        private TextView fansView;
        private TextView dateView;
        private TextView contentView;
        private TextView distanceView;
        private CheckBox followBox;

        PeopleHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.avatarView = itemView.findViewById(ViewIds.iv_avatar);
            this.nameView = itemView.findViewById(ViewIds.tv_name);
            this.fansView = itemView.findViewById(ViewIds.tv_fans);
            this.dateView = itemView.findViewById(ViewIds.tv_date);
            this.contentView = itemView.findViewById(ViewIds.tv_content);
            this.distanceView = itemView.findViewById(ViewIds.tv_distance);
            this.followBox = itemView.findViewById(ViewIds.cb_follow);
        }

        /**
         * Does nothing if the layout has no follow box. A box that is GONE is made visible. Any
         * other visibility is left as it is before the box is checked and given the followed
         * background and label.
         */
        void showFollowed(Context context, String hasConcern) {
            if (this.followBox == null) {
                return;
            }
            if (View.GONE == this.followBox.getVisibility()) {
                this.followBox.setVisibility(View.VISIBLE);
            }
            this.followBox.setChecked(true);
            this.followBox.setBackground(DrawableUtils.getDrawable(context, DrawableIds.bg_followed));
            this.followBox.setText(hasConcern);
        }

        /**
         * This mirrors showFollowed for the unfollowed state: the box is unchecked, given the
         * follow background, and shows the text passed in.
         */
        void showUnfollowed(Context context, String text) {
            if (this.followBox == null) {
                return;
            }
            if (View.GONE == this.followBox.getVisibility()) {
                this.followBox.setVisibility(View.VISIBLE);
            }
            this.followBox.setChecked(false);
            this.followBox.setBackground(DrawableUtils.getDrawable(context, DrawableIds.bg_follow));
            this.followBox.setText(text);
        }
    }
}
