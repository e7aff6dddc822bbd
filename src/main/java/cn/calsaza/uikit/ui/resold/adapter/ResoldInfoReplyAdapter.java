/*
 * Shows the replies to a resold comment in a RecyclerView, with one no-data row when there are
 * none. It keeps the same list-filling, placeholder and partial-refresh pattern as the comment
 * adapter. Here the like count is the checkbox's own text, and a like change sends both the new
 * state and the new count in one Bundle. ReplyHolder.bindContent builds the reply text, and when a
 * reply is aimed at another user it puts a colored label and that user's name in front. Taps are
 * reported through one DataCallback with int codes.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 跳蚤信息回复适配器
 *
 */

public class ResoldInfoReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows. An empty list is shown as one placeholder row.
     */
    private final List<ResoldCommentResp> replies = new ArrayList<>();
    private Context context;
    private DataCallback listener;
    private String noDataText;
    private String replyLabel;

    public ResoldInfoReplyAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(StringRes2.noData);
        // Label that goes in front of the replied-to user's name in bindContent. Its length sets
        // where the two color spans begin and end.
        replyLabel = context.getString(StringRes2.replyPrefix);
    }

    @Override
    public int getItemCount() {
        if (replies.isEmpty()) {
            return 1;
        }
        return replies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder row. Otherwise each position is its own view type, so holders
        // are only reused for the same position.
        if (replies.isEmpty()) {
            return -1;
        }
        return position;
    }

    public void appendReplies(List<ResoldCommentResp> replies) {
        if (replies == null || replies.isEmpty()) {
            return;
        }
        // Going from empty to filled replaces the placeholder row, so the whole set is refreshed
        // instead of a range insert.
        if (this.replies.isEmpty()) {
            this.replies.addAll(replies);
            notifyDataSetChanged();
        } else {
            this.replies.addAll(replies);
            notifyItemRangeInserted(this.replies.size() - replies.size(), replies.size());
        }
    }

    public void setReplies(List<ResoldCommentResp> replies) {
        if (!this.replies.isEmpty()) {
            this.replies.clear();
            notifyDataSetChanged();
        }
        appendReplies(replies);
    }

    /**
     * Changes the model and then sends both values in one payload. For example, a count of 7 with
     * isUp true stores 8, and the Bundle carries up=true and upCount=8.
     */
    public void updateUpState(int position, boolean isUp) {
        ResoldCommentResp reply = replies.get(position);
        reply.setUp(isUp);
        int upCount = reply.getUpCount();
        if (isUp) {
            reply.setUpCount(++upCount);
        } else {
            reply.setUpCount(--upCount);
        }

        Bundle upCountBundle = new Bundle();
        upCountBundle.putBoolean("up", isUp);
        upCountBundle.putInt("upCount", upCount);
        notifyItemChanged(position, upCountBundle);
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        ResoldCommentResp comment = replies.get(position);
        if (null == comment) {
            return;
        }
        ReplyHolder replyHolder = (ReplyHolder) holder;
        if (position == 0) {
            // 隐藏第一行分割线
            replyHolder.divider.setVisibility(View.GONE);
        }
        // 设置用户头像
        GlideImageLoader.loadUrlCropped(context, comment.getUserAvatar(), 32.0F, 32.0F, 22, DrawableRes2.avatarPlaceholder, replyHolder.avatar);
        replyHolder.avatar.setOnClickListener(v -> onContentClick(position, comment, v));
        // 设置点赞数量
        replyHolder.upCheckBox.setText(String.valueOf(comment.getUpCount()));
        replyHolder.upCheckBox.setChecked(comment.isUp());
        replyHolder.upCheckBox.setOnClickListener(v -> onUpClick(replyHolder, position, comment, v));
        // 设置用户名
        replyHolder.userNameText.setText(comment.getUsername());
        replyHolder.userNameText.setOnClickListener(v -> onUserNameClick(position, comment, v));
        // 整行点击
        replyHolder.replyContainer.setOnClickListener(v -> onRowClick(replyHolder, position, comment, v));
        // 设置回复内容
        replyHolder.bindContent(comment, replyLabel);
        replyHolder.contentText.setOnClickListener(v -> onTextClick(replyHolder, position, comment, v));
        // 设置发布时间
        replyHolder.timeText.setText(comment.getCommentTime());
        // 设置属地IP
        String ipCiytText = comment.getIpCity();
        replyHolder.ipCityText.setText(ipCiytText);
        replyHolder.ipCityText.setVisibility(TextUtils.isEmpty(ipCiytText) ? View.GONE : View.VISIBLE);
        // 设置等级icon
        if (TextUtils.isEmpty(comment.getUserLevelIcon())) {
            replyHolder.levelIcon.setVisibility(View.GONE);
        } else {
            GlideImageLoader.loadUrlSized(context, comment.getUserLevelIcon(), 20, 20, 0.0F,
                    RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.levelIconPlaceholder, replyHolder.levelIcon);
            replyHolder.levelIcon.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View inflate = LayoutInflater.from(context).inflate(LayoutRes2.itemNoData, parent, false);
            return new NoDataHolder(inflate);
        }
        View inflate = LayoutInflater.from(context).inflate(LayoutRes2.itemResoldInfoReply, parent, false);
        return new ReplyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this does a full bind. Otherwise each key in each Bundle updates only
        // its own part of the checkbox.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (null == payload) {
                    continue;
                }
                Bundle bundle = (Bundle) payload;
                ReplyHolder replyHolder = (ReplyHolder) holder;
                for (String key : bundle.keySet()) {
                    // The "up" key sets the checked state and the "upCount" key sets the text.
                    // Keys that are not known are ignored.
                    switch (key) {
                        case "up":
                            replyHolder.upCheckBox.setChecked(bundle.getBoolean("up"));
                            break;
                        case "upCount":
                            replyHolder.upCheckBox.setText(String.valueOf(bundle.getInt("upCount")));
                            break;
                    }
                }
            }
        }
    }

    /**
     * 头像点击事件
     */
    private void onContentClick(int position, ResoldCommentResp comment, View v) {
        // Used for avatar taps. It reports code 4 here, while the comment adapter uses 5 for the
        // same tap.
        if (null != listener) {
            listener.onData(position, 4, comment);
        }
    }

    /**
     * 点赞点击事件
     */
    private void onUpClick(ReplyHolder replyHolder, int position, ResoldCommentResp comment, View v) {
        // CompoundButton toggles before the click listener runs, so this toggle restores the
        // earlier state. The new state comes later through updateUpState.
        replyHolder.upCheckBox.setChecked(!replyHolder.upCheckBox.isChecked());
        if (null != listener) {
            // Reports code 2 if the reply is already liked and code 1 if it is not.
            listener.onData(position, comment.isUp() ? 2 : 1, comment);
        }
    }

    /**
     * 用户名称点击事件
     */
    private void onUserNameClick(int position, ResoldCommentResp comment, View v) {
        if (null != listener) {
            listener.onData(position, 4, comment);
        }
    }

    /**
     * 整行回复点击事件
     */
    private void onRowClick(ReplyHolder replyHolder, int position, ResoldCommentResp comment, View v) {
        // Drops the tap when CommonUtil.isFastDoubleClick flags a repeated click on the container.
        if (CommonUtil.isFastDoubleClick(replyHolder.replyContainer)) {
            return;
        }
        if (null != listener) {
            listener.onData(position, 3, comment);
        }
    }

    /**
     * 评论内容点击事件
     */
    private void onTextClick(ReplyHolder replyHolder, int position, ResoldCommentResp comment, View v) {
        // Same filter as the row tap, but keyed to the content text view.
        if (CommonUtil.isFastDoubleClick(replyHolder.contentText)) {
            return;
        }
        if (null != listener) {
            listener.onData(position, 3, comment);
        }
    }

    /**
     * Looks up the reply row's child views once per holder. It also owns the building of the reply
     * text.
     */
    static class ReplyHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView avatar;
        private final ImageView levelIcon;
        private final CheckBox upCheckBox;
        private final TextView userNameText;
        private final TextView contentText;
        private final TextView timeText;
        private final ViewGroup replyContainer;
        private final View divider;
        private final TextView ipCityText;

        ReplyHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = itemView.findViewById(IdRes.avatarImage);
            levelIcon = itemView.findViewById(IdRes.levelIconImage);
            upCheckBox = itemView.findViewById(IdRes.replyUpCheck);
            userNameText = itemView.findViewById(IdRes.userNameText);
            replyContainer = itemView.findViewById(IdRes.contentLayout);
            contentText = itemView.findViewById(IdRes.contentText);
            timeText = itemView.findViewById(IdRes.timeText);
            divider = itemView.findViewById(IdRes.dividerLine);
            ipCityText = itemView.findViewById(IdRes.ipCityText);
        }

        void bindContent(@NonNull ResoldCommentResp comment, String replyLabel) {
            // Plain content is used when getSid equals getPid or when there is no replied-to user.
            // Otherwise the label and name prefix is added.
            if (comment.getSid().equals(comment.getPid()) || comment.getRepliedUser() == null) {
                contentText.setText(comment.getContent());
            } else {
                String repliedUserName = comment.getRepliedUserName();
                // With a label of 2 characters and the name "Ann", the prefix is the label, then
                // "Ann", then ": ", and the content follows after that.
                String prefix = replyLabel + repliedUserName + ": ";
                String content = prefix + comment.getContent();
                SpannableString spannableString = new SpannableString(content);
                // The first span colors the label, covering [0, label length). The second colors
                // the name, covering [label length, label length + name length). Continuing the
                // example, that gives [0,2) and [2,5), and ": " plus the content keep the default
                // color.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4A4B4D")), 0, replyLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF131626")), replyLabel.length(), replyLabel.length() + repliedUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contentText.setText(spannableString);
            }
        }
    }
}
