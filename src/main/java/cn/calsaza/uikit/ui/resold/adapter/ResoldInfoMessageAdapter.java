/*
 * Shows the comments of one resold listing in a RecyclerView, with a single no-data row whenever
 * the list is empty. Callers fill the list through setComments or appendComments and report taps
 * through one DataCallback, where an int code tells the actions apart. Like changes go through
 * updateUpState, which changes the model first and then sends a Bundle payload. The three-argument
 * onBindViewHolder uses that payload to refresh only the like checkbox and count, and plays an
 * animation when a like is added. Each row also binds its nested replies through
 * ResoldLowerMessageView.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource2.AnimatorRes;
import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.resold.widget.ResoldLowerMessageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 跳蚤信息留言适配器
 *
 */

public class ResoldInfoMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows for the adapter. When this list is empty, getItemCount still returns 1 so that
     * the no-data row can be shown.
     */
    private final List<ResoldCommentResp> comments = new ArrayList<>();
    private Context context;
    private DataCallback listener;
    private String noDataText;
    private String content;

    public ResoldInfoMessageAdapter(Context context) {
        this.context = context;
        // Default text for the no-data row. setNoDataText can replace it later with
        // server-configured text.
        noDataText = context.getString(StringRes2.noData);
    }

    @Override
    public int getItemCount() {
        // An empty list counts as one item, which is the placeholder row, so the count is never 0.
        if (comments.isEmpty()) {
            return 1;
        }
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for the placeholder row. Otherwise the position itself is the view type, so
        // every row has its own type and RecyclerView only reuses a holder for the same position.
        if (comments.isEmpty()) {
            return -1;
        }
        return position;
    }

    public void appendComments(List<ResoldCommentResp> comments) {
        if (comments == null || comments.isEmpty()) {
            return;
        }
        // Going from empty to filled replaces the single placeholder row, so the item count
        // changes from 1 to n rather than growing by n. A range insert would not match that, which
        // is why the whole set is refreshed.
        if (this.comments.isEmpty()) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        } else {
            this.comments.addAll(comments);
            // The new items start where the old list ended. For example, 10 existing comments plus
            // 5 new ones notify an insert at index 10 with a count of 5.
            notifyItemRangeInserted(this.comments.size() - comments.size(), comments.size());
        }
    }

    public void setComments(List<ResoldCommentResp> comments) {
        // Clears the rows and notifies first, so that appendComments sees an empty list and does a
        // full refresh. If the new list is null or empty, only the no-data row remains.
        if (!this.comments.isEmpty()) {
            this.comments.clear();
            notifyDataSetChanged();
        }
        appendComments(comments);
    }

    public void setNoDataText(@NonNull TextSiteConfigResp textSiteConfig) {
        // A full refresh is used because the placeholder is the only row that shows this text.
        noDataText = textSiteConfig.getTextNoData();
        notifyDataSetChanged();
    }

    /**
     * Changes the model before notifying, so the partial bind reads the count that has already
     * been adjusted. For example, a count of 3 with isUp true becomes 4, and with isUp false
     * becomes 2. No bounds check is done, so position must index an existing comment.
     */
    public void updateUpState(int position, boolean isUp) {
        ResoldCommentResp comment = comments.get(position);
        comment.setUp(isUp);
        int upCount = comment.getUpCount();
        if (isUp) {
            comment.setUpCount(++upCount);
        } else {
            comment.setUpCount(--upCount);
        }

        Bundle upBundle = new Bundle();
        upBundle.putBoolean("up", isUp);
        // Passing a Bundle payload sends RecyclerView to the three-argument onBindViewHolder
        // instead of a full rebind, so the rest of the row is not reloaded.
        notifyItemChanged(position, upBundle);
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row is a NoDataHolder and only gets its text, so it must return before
        // the comment list is indexed.
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        ResoldCommentResp comment = comments.get(position);
        if (null == comment) {
            return;
        }
        MessageHolder messageHolder = (MessageHolder) holder;
        // Only the first row hides its divider, so no line appears above the first comment.
        if (position == 0) {
            // 隐藏第一行分割线
            messageHolder.divider.setVisibility(View.GONE);
        }
        // 设置用户头像
        GlideImageLoader.loadUrlCropped(context, comment.getUserAvatar(), 32.0F, 32.0F, 22, DrawableRes2.avatarPlaceholder, messageHolder.avatar);
        // The avatar tap is sent to onContentClick, which reports code 5 with this comment.
        messageHolder.avatar.setOnClickListener(v -> onContentClick(position, comment, v));
        // 设置点赞数量
        if (comment.getUpCount() > 0) {
            messageHolder.upCountText.setText(String.valueOf(comment.getUpCount()));
            messageHolder.upCountText.setVisibility(View.VISIBLE);
        } else {
            messageHolder.upCountText.setVisibility(View.GONE);
        }
        // 设置点赞状态
        messageHolder.upCheckBox.setChecked(comment.isUp());
        // The like tap does not keep the checkbox change itself. onUpClick reports the wanted
        // change, and the visible state is expected to come from updateUpState.
        messageHolder.upCheckBox.setOnClickListener(v -> onUpClick(messageHolder, position, comment, v));
        // 设置用户名
        messageHolder.userNameText.setText(comment.getUsername());
        messageHolder.userNameText.setOnClickListener(v -> onUserNameClick(position, comment, v));
        // 设置留言内容
        content = comment.getContent();
        // Text of up to 200 characters is shown in full. Longer text is cut to its first 200
        // characters plus "...", so 201 characters becomes 203.
        messageHolder.contentText.setText(TextUtils.isEmpty(content) || content.length() <= 200
                ? content : content.substring(0, 200) + "...");
        // 设置发布时间
        messageHolder.timeText.setText(comment.getCommentTime());
        // 设置属地IP
        String ipCityText = comment.getIpCity();
        messageHolder.ipCityText.setText(ipCityText);
        messageHolder.ipCityText.setVisibility(TextUtils.isEmpty(ipCityText) ? View.GONE : View.VISIBLE);
        // 设置等级icon
        if (TextUtils.isEmpty(comment.getUserLevelIcon())) {
            messageHolder.levelIcon.setVisibility(View.GONE);
        } else {
            GlideImageLoader.loadUrlSized(context, comment.getUserLevelIcon(), 20, 20, 0.0F,
                    RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.levelIconPlaceholder, messageHolder.levelIcon);
            messageHolder.levelIcon.setVisibility(View.VISIBLE);
        }
        // 设置跟帖留言
        messageHolder.lowerMessageView.bind(comment.getLowerCommentReplyList());
        // Nested reply taps use getAdapterPosition at tap time instead of the captured position.
        // "More" reports code 4 with the parent comment, and a reply tap reports code 3 with the
        // tapped nested reply.
        messageHolder.lowerMessageView.setOnClickLowerMessageListener(new ResoldLowerMessageView.OnClickLowerMessageListener() {
            @Override
            public void onMoreClick() {
                // 点击查看更多跟帖留言
                if (null != listener) {
                    listener.onData(messageHolder.getAdapterPosition(), 4, comment);
                }
            }

            @Override
            public void onReplyClick(ResoldCommentResp resoldCommentResp) {
                // 点击回复跟帖留言
                if (null != listener) {
                    listener.onData(messageHolder.getAdapterPosition(), 3, resoldCommentResp);
                }
            }
        });
        // 点击整行回复评论
        messageHolder.rootView.setOnClickListener(v -> onAvatarClick(messageHolder, position, comment, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type -1 from getItemViewType chooses the no-data layout. Every other type
        // inflates the comment row layout.
        if (-1 == viewType) {
            View inflate = LayoutInflater.from(context).inflate(LayoutRes2.itemNoData, parent, false);
            return new NoDataHolder(inflate);
        }
        View inflate = LayoutInflater.from(context).inflate(LayoutRes2.itemResoldInfoMessage, parent, false);
        return new MessageHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this does a full bind. Otherwise each Bundle is handled on its own, and
        // only the "up" key is acted on.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (null == payload) {
                    continue;
                }
                // Payloads are cast to Bundle and the holder to MessageHolder. This matches the
                // Bundle that updateUpState posts for a comment row.
                Bundle bundle = (Bundle) payload;
                MessageHolder messageHolder = (MessageHolder) holder;
                for (String key : bundle.keySet()) {
                    if ("up".equals(key)) {
                        boolean isUp = bundle.getBoolean("up");
                        // Reads the count that updateUpState has already stored. It is captured
                        // before the animation so the listener can show it once the animation
                        // ends.
                        ResoldCommentResp comment = comments.get(position);
                        int upCount = comment.getUpCount();
                        messageHolder.upCheckBox.setChecked(isUp);
                        if (isUp) {
                            // When a like is added, the animator is played on the checkbox and the
                            // count text is only updated in onAnimationEnd. With a count of 4, "4"
                            // appears after the animation.
                            Animator upAnimator = AnimatorInflater.loadAnimator(context, AnimatorRes.upAnim);
                            upAnimator.setTarget(messageHolder.upCheckBox);
                            upAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (upCount > 0) {
                                        messageHolder.upCountText.setText(String.valueOf(upCount));
                                        messageHolder.upCountText.setVisibility(View.VISIBLE);
                                    } else {
                                        messageHolder.upCountText.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            upAnimator.start();
                        } else {
                            // When a like is removed there is no animation, and the count is
                            // refreshed at once. A count of 0 hides the text view.
                            if (upCount > 0) {
                                messageHolder.upCountText.setText(String.valueOf(upCount));
                                messageHolder.upCountText.setVisibility(View.VISIBLE);
                            } else {
                                messageHolder.upCountText.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 头像点击事件
     */
    private void onContentClick(int position, ResoldCommentResp comment, View v) {
        // Used for avatar taps. It reports code 5 with the bound position and comment.
        if (null != listener) {
            listener.onData(position, 5, comment);
        }
    }

    /**
     * 点赞点击事件
     */
    private void onUpClick(MessageHolder messageHolder, int position, ResoldCommentResp comment, View v) {
        // CompoundButton toggles itself before the click listener runs, so toggling again here
        // restores the state from before the tap.
        messageHolder.upCheckBox.setChecked(!messageHolder.upCheckBox.isChecked());
        if (null != listener) {
            // Reports code 2 when the comment is already liked and code 1 when it is not, so the
            // callback can tell which change was asked for.
            listener.onData(position, comment.isUp() ? 2 : 1, comment);
        }
    }

    /**
     * 用户名称点击事件
     */
    private void onUserNameClick(int position, ResoldCommentResp comment, View v) {
        if (null != listener) {
            listener.onData(position, 5, comment);
        }
    }

    /**
     * 整行回复点击事件
     */
    private void onAvatarClick(MessageHolder messageHolder, int position, ResoldCommentResp comment, View v) {
        // The tap is dropped when CommonUtil.isFastDoubleClick reports a repeated click on the row
        // view.
        if (CommonUtil.isFastDoubleClick(messageHolder.rootView)) {
            return;
        }
        if (null != listener) {
            // A tap on the whole row reports code 3 with the comment, which is the same code the
            // nested reply tap uses.
            listener.onData(position, 3, comment);
        }
    }

    /**
     * Looks up the comment row's child views once per holder, so binds do not search the view tree
     * again.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView avatar;
        private final ImageView levelIcon;
        private final CheckBox upCheckBox;
        private final TextView upCountText;
        private final TextView userNameText;
        private final TextView contentText;
        private final TextView timeText;
        private final ViewGroup contentContainer;
        private final View divider;
        private final TextView ipCityText;
        private final ResoldLowerMessageView lowerMessageView;

        MessageHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = itemView.findViewById(IdRes.avatarImage);
            levelIcon = itemView.findViewById(IdRes.levelIconImage);
            upCheckBox = itemView.findViewById(IdRes.messageUpCheck);
            upCountText = itemView.findViewById(IdRes.upCountText);
            userNameText = itemView.findViewById(IdRes.userNameText);
            contentContainer = itemView.findViewById(IdRes.contentLayout);
            contentText = itemView.findViewById(IdRes.contentText);
            lowerMessageView = itemView.findViewById(IdRes.lowerMessageView);
            timeText = itemView.findViewById(IdRes.timeText);
            divider = itemView.findViewById(IdRes.dividerLine);
            ipCityText = itemView.findViewById(IdRes.ipCityText);
        }
    }
}
