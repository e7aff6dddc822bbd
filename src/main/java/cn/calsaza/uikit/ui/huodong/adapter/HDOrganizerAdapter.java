/*
 * Lists activity organizers in a RecyclerView, with a single placeholder row when the list is
 * empty. Each card shows an avatar, a business badge, the name, a follow toggle and an activity
 * count, using strings that setTextConfig can replace. Row clicks and follow clicks go to one
 * DataCallback with different codes: 101 with the organizer URL and 103 with the organizer object.
 * Follow results come back through the HDOrganizerLayout given to the constructor, where each
 * follow click installs a listener that flips the follow flag of the reported row and rebinds that
 * row.
 */
package cn.calsaza.uikit.ui.huodong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import cn.calsaza.nativeui.server.resp.HuoDongOrganizerResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.huodong.widget.HDOrganizerLayout;

import app.banner.ImageIds;
import app.res3.ViewIds;
import app.banner.LayoutIds;
import app.res3.StringIds;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;

/**
 * 活动 - 组织者 - 适配器
 */
public class HDOrganizerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Organizer data, changed in place when a follow result arrives; appendOrganizers and
     * setOrganizers are the only other writers.
     */
    private final List<HuoDongOrganizerResp> organizers = new ArrayList<>();
    private final Context context;
    /**
     * Shared by every row; onFollowClick calls setFollowListener on it each time a follow toggle
     * is tapped.
     */
    private HDOrganizerLayout organizerLayout;
    /**
     * Raw DataCallback: the data argument is a String URL for code 101 and a HuoDongOrganizerResp
     * for code 103.
     */
    private DataCallback clickListener;

    private String noDataText;// 无数据文案
    private String concernText;// 关注
    private String hasConcernText;// 已关注
    private String huodongText;// 活动

    public HDOrganizerAdapter(Context context, HDOrganizerLayout organizerLayout) {
        this.context = context;
        this.organizerLayout = organizerLayout;
        this.noDataText = context.getString(StringIds.uikit_no_data);
        this.concernText = context.getString(StringIds.uikit_mine_concern);
        this.hasConcernText = context.getString(StringIds.uikit_has_concern);
        this.huodongText = context.getString(StringIds.uikit_huodong_text);
    }

    /**
     * The follow state of the row whose follow succeeded (the result is its position) is flipped
     * locally; the row is then bound again to match.
     */
    private void onFollowChanged(HuoDongOrganizerResp item, Integer position) {
        // 取反 [是否关注]
        item.setFollow(!item.isFollow());
        // Rebinding the row makes onBindViewHolder pick showFollowed or showUnfollowed from the
        // flipped flag; position must still index organizers at this point.
        notifyItemChanged(position);
    }

    private void onFollowClick(HuoDongOrganizerResp item, OrganizerViewHolder holder, int position, View v) {
        // Registers the follow callback on the shared layout just before the click is reported; the
        // layout reports the position of the row whose follow succeeded, which may be an earlier tap's row.
        organizerLayout.setFollowListener(result -> onFollowChanged(organizers.get(result), result));
        // Code 103 with the whole organizer tells the callback that this is a follow tap rather
        // than a row tap.
        if (null != clickListener) {
            clickListener.onData(position, 103, item);
        }
    }

    private void onItemClick(OrganizerViewHolder holder, int position, HuoDongOrganizerResp item, View v) {
        // Repeat taps that CommonUtil.isFastDoubleClick flags are dropped; otherwise code 101 and
        // the organizer URL go to the callback.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onData(position, 101, item.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        // With no organizers one placeholder row is still counted. getItemViewType marks that row
        // -1, and every real row uses its position as its type, so a holder is reused only for the
        // same position.
        return organizers.isEmpty() ? 1 : organizers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return organizers.isEmpty() ? -1 : position;
    }

    public void appendOrganizers(List<HuoDongOrganizerResp> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        // The first batch replaces the placeholder and needs a full refresh. Later batches
        // announce just the inserted range: 10 existing plus 5 new gives
        // notifyItemRangeInserted(10, 5).
        if (organizers.isEmpty()) {
            organizers.addAll(list);
            notifyDataSetChanged();
        } else {
            int positionStart = organizers.size();
            organizers.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    public void setOrganizers(List<HuoDongOrganizerResp> list) {
        // Clearing first sends appendOrganizers into its full-refresh branch; a null or empty list
        // leaves only the placeholder.
        if (!organizers.isEmpty()) {
            organizers.clear();
            notifyDataSetChanged();
        }
        appendOrganizers(list);
    }

    /**
     * textConfig must not be null. The four strings are replaced and every row is rebound so the
     * labels update at once.
     */
    public void setTextConfig(TextSiteConfigResp textConfig) {
        this.noDataText = textConfig.getTextNoData();
        this.concernText = textConfig.getTextConcern();
        this.hasConcernText = textConfig.getTextHasConcern();
        this.huodongText = textConfig.getTextHuoDong();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback dataCallback) {
        this.clickListener = dataCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 无数据
        if (-1 == getItemViewType(position)) {
            // View type -1 always comes from a NoDataHolder built in onCreateViewHolder, so this
            // cast holds; only its message is set.
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        HuoDongOrganizerResp item = organizers.get(position);
        if (null == item) {
            return;
        }
        OrganizerViewHolder organizerViewHolder = (OrganizerViewHolder) holder;

        // 头像背景
        if (item.isBusiness()) {
            // Business organizers get their own avatar background and a visible badge. The else
            // branch resets both, so a rebound holder does not keep the other type's look.
            organizerViewHolder.avatar.setBackgroundResource(ImageIds.bg_avatar_business);
            // 商家类型
            organizerViewHolder.businessBadge.setVisibility(View.VISIBLE);
        } else {
            organizerViewHolder.avatar.setBackgroundResource(ImageIds.bg_avatar_normal);
            // 自由人类型
            organizerViewHolder.businessBadge.setVisibility(View.GONE);
        }

        // 头像
        GlideImageLoader.loadUrlCropped(context, item.getAvatar(), 84, 84,
                22, ImageIds.ic_image_placeholder, organizerViewHolder.avatar);

        // 名称
        organizerViewHolder.name.setText(item.getName());
        // 是否关注
        if (item.isFollow()) {
            // The follow toggle is redrawn from item.isFollow() on every bind, which
            // onFollowChanged relies on after flipping the flag.
            organizerViewHolder.showFollowed(hasConcernText);
        } else {
            organizerViewHolder.showUnfollowed(context, concernText);
        }
        // 关注、取消关注点击事件
        organizerViewHolder.followCheckBox.setOnClickListener(v ->
                onFollowClick(item, organizerViewHolder, position, v));

        // 组织的活动
        String countText = huodongText + item.getHuodongCount();
        // Only the count after huodongText is coloured. For huodongText "Events " and a count of
        // 12, countText is "Events 12" and the span covers characters 7 to 9.
        SpannableString spannableString = new SpannableString(countText);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF111321")),
                huodongText.length(), countText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        organizerViewHolder.countText.setText(spannableString);
        // 点击事件
        organizerViewHolder.itemView.setOnClickListener(v ->
                onItemClick(organizerViewHolder, position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 无数据
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            // Uses the shared item_no_data layout and a plain NoDataHolder; every other view type
            // uses the card layout.
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_hd_organizer, parent, false);
        return new OrganizerViewHolder(view);
    }

    static class OrganizerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view that is given to super.
         */
        private final View itemView;
        private final ImageView avatar;// 头像
        private final ImageView businessBadge;// 商家标识
        private final TextView name;// 名称
        private final TextView countText;// 活动文字
        private final CheckBox followCheckBox;// 关注

        OrganizerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.avatar = itemView.findViewById(ViewIds.iv_avatar);
            this.businessBadge = itemView.findViewById(ViewIds.iv_business_badge);
            this.name = itemView.findViewById(ViewIds.tv_name);
            this.countText = itemView.findViewById(ViewIds.tv_huodong_count);
            this.followCheckBox = itemView.findViewById(ViewIds.cb_follow);
        }

        /**
         * In the followed state the label is centred and the icon removed; setChecked(true) keeps
         * the CheckBox's own state in line with item.isFollow().
         */
        void showFollowed(String label) {
            followCheckBox.setEnabled(true);
            followCheckBox.setVisibility(View.VISIBLE);
            followCheckBox.setChecked(true);
            followCheckBox.setGravity(Gravity.CENTER);
            followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            followCheckBox.setCompoundDrawablePadding(0);
            followCheckBox.setText(label);
        }

        /**
         * In the unfollowed state the text is centred vertically after a start-side add icon, with
         * 9dp start and end padding and no top or bottom padding.
         */
        void showUnfollowed(Context context, String label) {
            followCheckBox.setEnabled(true);
            followCheckBox.setVisibility(View.VISIBLE);
            followCheckBox.setChecked(false);
            followCheckBox.setGravity(Gravity.CENTER_VERTICAL);
            followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableUtils.getDrawable(context, ImageIds.ic_follow_add), null, null, null
            );
            followCheckBox.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 0.5f));
            int px = DensityUtil.dpToPx(context, 9);
            followCheckBox.setPaddingRelative(px, 0, px, 0);
            followCheckBox.setText(label);
        }
    }
}
