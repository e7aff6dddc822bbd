/*
 * Drives the top-level comment list of a news page, where the inherited items list holds comment
 * models and possibly one NoMore marker. When items is empty a single placeholder row is shown, a
 * loading row while hasMore is true and a no-data row otherwise. updateComments, replaceComments,
 * appendComments, addFirstComment and addLowerComment change items and send the matching
 * notifications. User taps leave as DataCallback codes or UpDownListener calls, and updateUpState
 * applies a like change to the model and sends a Bundle payload that the payload bind turns into a
 * checkbox update, an animation and a new count without a full rebind.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.news.AnimatorIds;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.widget.NewsLowerMessageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

public class NewsMessageAdapter extends NoMoreRecyclerAdapter {


    /**
     * Read both when the no-data holder is created, to pick its layout, and when it is bound, to
     * decide whether emptyText is written.
     */
    private boolean hideEmptyText = false;

    /**
     * Starts as the noData string and can be replaced by setEmptyTextConfig; also passed to
     * bindItem for the loading and NoMore rows.
     */
    private String emptyText;

    /**
     * Holds the content of the row bound most recently; it is only read inside onBindViewHolder.
     */
    private String currentContent;

    private DataCallback itemActionListener;

    private UpDownListener upDownListener;


    private Context context;

    public NewsMessageAdapter(Context context) {
        this.context = context;
        this.emptyText = context.getString(NewsStrings.noData);
    }

    /**
     * Avatar and username taps both report action code 5 with the bound position.
     */
    private void onAvatarClick(int position, ResoldCommentResp resp, View view) {
        if (itemActionListener != null) {
            itemActionListener.onData(position, 5, resp);
        }
    }


    private void onUsernameClick(int position, ResoldCommentResp resp, View view) {
        if (itemActionListener != null) {
            itemActionListener.onData(position, 5, resp);
        }
    }

    /**
     * Repeated taps that CommonUtil.isFastDoubleClick flags on the row are dropped before code 3
     * is sent.
     */
    private void onContentClick(CommentViewHolder holder, int position, ResoldCommentResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (itemActionListener != null) {
            itemActionListener.onData(position, 3, resp);
        }
    }


    /**
     * The animator comes from a resource, but its duration is forced to 130 ms and its target to
     * the like checkbox; the listener is optional.
     */
    private void playUpAnimation(CommentViewHolder holder, Animator.AnimatorListener listener) {
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.upAnimation);
        animator.setDuration(130);
        animator.setTarget(holder.upCheckBox);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Tapping the count text is forwarded as a click on the checkbox, so both go through
     * onUpCheckClick.
     */
    private static void clickUpCount(CommentViewHolder holder, View view) {
        holder.upCheckBox.performClick();
    }


    /**
     * The checkbox is flipped at once, but which callback runs depends on the model's current isUp
     * value, not on the new checkbox state; the model itself is left for updateUpState to change.
     */
    private void onUpCheckClick(CommentViewHolder holder, ResoldCommentResp resp, int position, View view) {
        holder.upCheckBox.setChecked(!holder.upCheckBox.isChecked());
        if (resp.isUp()) {
            if (upDownListener != null) {
                upDownListener.onUpClicked(holder.upCheckBox, position, resp);
            }
        } else {
            if (upDownListener != null) {
                upDownListener.onDownClicked(holder.upCheckBox, position, resp);
            }
        }
    }

    public void updateComments(boolean isReplaceData, List<ResoldCommentResp> datas) {
        if (isReplaceData) {
            replaceComments(datas);
        } else {
            appendComments(datas);
        }
    }

    /**
     * 添加评论信息
     *
     * @param newComments List
     */
    public void appendComments(List<ResoldCommentResp> newComments) {
        // Clearing hasMore first means that if items ends up empty, getItemViewType gives the
        // no-data row (-1) rather than the loading row (-2).
        hasMore = false;

        if (newComments == null || newComments.isEmpty()) {
            // Even an empty batch rebinds everything so the placeholder row reflects the cleared
            // hasMore.
            notifyDataSetChanged();
            return;
        }
        if (items.isEmpty()) {
            // 此方法在追加评论时会调用，如果原评论为空，需要通知全部重新绑定
            items.addAll(newComments);
            // The empty list already shows one placeholder row, so a range insert would report the
            // wrong count; e.g. 1 placeholder becoming 3 comments needs a full refresh.
            notifyDataSetChanged();
        } else {
            items.addAll(newComments);
            // Example: 10 comments plus 5 new ones give an insert of 5 items at index 10.
            notifyItemRangeInserted(items.size() - newComments.size(), newComments.size());
        }
        // The NoMore row is re-added when one is shown, at index 0 too.
        if (noMorePosition >= 0) {
            addNoMore();
        }
    }

    /**
     * 替换评论信息
     *
     * @param newComments {@link List<ResoldCommentResp>}
     */
    public void replaceComments(List<ResoldCommentResp> newComments) {
        hasMore = false;

        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        // 尝试追加评论
        appendComments(newComments);
    }

    /**
     * 空文案设置
     *
     * @param emptyConfig {@link TextSiteConfigResp}
     */
    public void setEmptyTextConfig(@NonNull TextSiteConfigResp emptyConfig) {
        emptyText = emptyConfig.getTextNoData();
        notifyDataSetChanged();
    }

    public void updateUpState(int position, boolean isUp) {
        // Throws if position is out of range or the row at it is not a comment, such as the NoMore
        // marker.
        ResoldCommentResp comment = (ResoldCommentResp) items.get(position);
        comment.setUp(isUp);
        int upCount = comment.getUpCount();
        // Example: count 4 and isUp true gives 5; count 4 and isUp false gives 3. The count is
        // adjusted by one whatever the previous isUp value was.
        if (isUp) {
            upCount++;
        } else {
            upCount--;
        }
        comment.setUpCount(upCount);

        Bundle bundle = new Bundle();
        bundle.putBoolean("up", isUp);
        // Passing a Bundle as payload routes the rebind to the payload overload, which only
        // updates the like widgets.
        notifyItemChanged(position, bundle);
    }

    public void setLowerUnCommitContent(int position, ResoldCommentResp originalLowerComment, String content) {
        if (position < 0 || originalLowerComment == null) {
            return;
        }
        // Only the draft text on the matching model changes; no notification is sent, so nothing
        // on screen is redrawn.
        ResoldCommentResp modifyComment = (ResoldCommentResp) items.get(position);
        if (modifyComment == null) {
            return;
        }
        List<ResoldCommentResp> lowerCommentList = modifyComment.getLowerCommentReplyList();
        for (ResoldCommentResp lowerComment : lowerCommentList) {
            if (lowerComment == null) {
                continue;
            }
            // Lower comments match by id; null entries are skipped and only the first match is
            // updated.
            if (lowerComment.getId().equals(originalLowerComment.getId())) {
                lowerComment.setUnCommitContent(content);
                break;
            }
        }
    }

    public void setUnCommitContent(int position, String content) {
        if (position < 0) {
            return;
        }
        ResoldCommentResp item = (ResoldCommentResp) items.get(position);
        if (item == null) {
            return;
        }
        item.setUnCommitContent(content);
    }

    public void setHideEmptyText(boolean hideEmptyText) {
        this.hideEmptyText = hideEmptyText;
    }

    public void setOnItemActionListener(DataCallback itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setOnUpDownListener(UpDownListener upDownListener) {
        this.upDownListener = upDownListener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder chosen in getItemViewType.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Comment rows use their own position as view type, so -1, -2 and -4 are kept apart from
        // real rows; e.g. row 3 has type 3 while a NoMore marker at row 3 has type -4.
        return items.isEmpty() ? (hasMore ? -2 : -1) : (items.get(position) instanceof NoMore ? -4 : position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder itemHolder, @SuppressLint("RecyclerView") int position) {
        int viewType = getItemViewType(position);
        // Loading (-2) and NoMore (-4) rows are bound by the inherited bindItem; the rest are the
        // no-data row or a comment row.
        if (-2 != viewType && -4 != viewType) {
            if (-1 == getItemViewType(position)) {
                NoDataHolder holder = (NoDataHolder) itemHolder;
                // With hideEmptyText set the no-data holder was inflated from the layout without
                // text, so no text is written.
                if (!hideEmptyText) {
                    holder.messageView.setText(emptyText);
                }
            } else {
                ResoldCommentResp resp = (ResoldCommentResp) items.get(position);
                if (resp == null) {
                    return;
                }
                CommentViewHolder holder = (CommentViewHolder) itemHolder;
                // Only the first row hides its divider.
                if (position == 0) {
                    holder.divider.setVisibility(View.GONE);
                }

                // 用户头像
                GlideImageLoader.loadUrlCropped(context, resp.getUserAvatar(), 32f, 32f, 22, DrawableIds.avatarPlaceholder, holder.avatarView);
                holder.avatarView.setOnClickListener(view -> onAvatarClick(position, resp, view));

                // A count of zero or less hides the count text instead of showing 0.
                if (resp.getUpCount() > 0) {
                    holder.upCountView.setText(String.valueOf(resp.getUpCount()));
                    holder.upCountView.setVisibility(View.VISIBLE);
                } else {
                    holder.upCountView.setVisibility(View.GONE);
                }
                holder.upCheckBox.setChecked(resp.isUp());
                holder.upCountView.setOnClickListener(v -> NewsMessageAdapter.clickUpCount(holder, v));
                // Unlike the avatar and username taps, this reads the holder's adapter position at
                // tap time.
                holder.upCheckBox.setOnClickListener(v -> NewsMessageAdapter.this.onUpCheckClick(holder, resp, holder.getAdapterPosition(), v));

                // 用户昵称
                holder.usernameView.setText(resp.getUsername());
                holder.usernameView.setOnClickListener(view -> NewsMessageAdapter.this.onUsernameClick(position, resp, view));

                // 评论内容
                currentContent = resp.getContent();
                // Content longer than 200 characters is cut to 200 plus "...", so a 250-character
                // comment shows as 203 characters; null or empty content is set as is.
                holder.contentView.setText(TextUtils.isEmpty(currentContent) || currentContent.length() <= 200 ? currentContent
                        : currentContent.substring(0, 200) + "...");


                // 发表时间
                holder.timeView.setText(resp.getCommentTime());

                // ip属地
                String ipCity = resp.getIpCity();
                holder.ipCityView.setText(ipCity);
                // The IP location is hidden when empty, so no blank gap is left.
                holder.ipCityView.setVisibility(TextUtils.isEmpty(ipCity) ? View.GONE : View.VISIBLE);

                //用户等级
                if (TextUtils.isEmpty(resp.getUserLevelIcon())) {
                    holder.levelIconView.setVisibility(View.GONE);
                } else {
                    GlideImageLoader.loadUrlSized(context,
                            resp.getUserLevelIcon(),
                            20,
                            20,
                            0,
                            RoundedCornersTransformation.CornerType.ALL,
                            20,
                            DrawableIds.levelIconPlaceholder,
                            holder.levelIconView);
                    holder.levelIconView.setVisibility(View.VISIBLE);
                }

                // 回复信息
                holder.lowerCommentView.bindComments(resp.getLowerCommentReplyList());
                // Replaces any listener from an earlier bind of this holder: "more" reports code 4
                // with the parent comment, a reply tap reports code 6 with the tapped lower
                // comment.
                holder.lowerCommentView.setOnClickLowerMessageListener(new NewsLowerMessageView.OnLowerMessageListener() {
                    @Override
                    public void onMoreClick() {
                        if (itemActionListener != null) {
                            itemActionListener.onData(holder.getAdapterPosition(), 4, resp);
                        }
                    }

                    @Override
                    public void onReplyClick(ResoldCommentResp lowerMessage) {
                        if (itemActionListener != null) {
                            itemActionListener.onData(holder.getAdapterPosition(), 6, lowerMessage);
                        }
                    }
                });

                holder.rootView.setOnClickListener(view -> NewsMessageAdapter.this.onContentClick(holder, holder.getAdapterPosition(), resp, view));
            }
        } else {
            bindItem(context, itemHolder, position, viewType, emptyText);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads this is a full bind; each payload is expected to be a Bundle and the
        // holder a CommentViewHolder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object partRefresh : payloads) {
                if (partRefresh == null) {
                    continue;
                }
                Bundle bundle = (Bundle) partRefresh;
                CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                for (String key : bundle.keySet()) {
                    ResoldCommentResp resp = (ResoldCommentResp) items.get(position);
                    switch (key) {
                        // Sets the checkbox from the bundle value and redraws the count from the
                        // model without animation.
                        case "upInNormalNews": {
                            commentViewHolder.upCheckBox.setChecked(bundle.getBoolean("upInNormalNews"));
                            commentViewHolder.setUpCount(resp.getUpCount());
                            break;
                        }

                        case "up": {
                            // 更新点赞数
                            boolean up = bundle.getBoolean("up");
                            int upCount = resp.getUpCount();
                            commentViewHolder.upCheckBox.setChecked(up);
                            // On a like, the count text is updated only when the animation ends,
                            // so the new number appears after the checkbox animation; on an unlike
                            // it is updated at once.
                            if (up) {
                                // 启动 up 动画，再更新点赞数
                                playUpAnimation(commentViewHolder, new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        commentViewHolder.setUpCount(upCount);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                            } else {
                                commentViewHolder.setUpCount(upCount);
                            }
                            break;
                        }
                        default:
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type selects the holder: -4 NoMore, -2 loading, -1 no-data, and every other type,
        // being a row position, a comment row.
        if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.loading, parent, false);
            return new LoadingHolder(view);
        }
        if (viewType != -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.itemNewsMessage, parent, false);
            return new CommentViewHolder(view);
        }
        // The layout is fixed when the holder is created, so a later change to hideEmptyText does
        // not switch the layout of an existing holder.
        View view = LayoutInflater.from(context).inflate(hideEmptyText ? LayoutIds.noDataWithoutText : LayoutIds.noData,
                parent, false);
        return new NoDataHolder(view);

    }


    public void addFirstComment(ResoldCommentResp resp) {
        if (resp == null) {
            return;
        }
        // As in appendComments, the placeholder row means a single insert would report the wrong
        // count, so an empty list gets a full refresh.
        if (items.isEmpty()) {
            items.add(resp);
            notifyDataSetChanged();
        } else {
            items.add(0, resp);
            notifyItemInserted(0);
        }
    }

    public void addLowerComment(int position, ResoldCommentResp lowerComment) {
        if (lowerComment == null) {
            return;
        }
        // Throws if position has no comment; the reply count is stored as a string, so a count of
        // "2" becomes "3".
        ResoldCommentResp currentComment = (ResoldCommentResp) items.get(position);
        ResoldCommentResp.LowerComment currentLower = currentComment.getLowerComment();
        if (currentLower == null) {
            currentLower = new ResoldCommentResp.LowerComment();
        }
        int currentLowerCount = currentLower.getCountValue();
        currentLower.setCount(String.valueOf(currentLowerCount + 1));
        List<ResoldCommentResp> currentLowerCommentList = currentLower.getLowerCommentList();
        // A missing list is created, and the updated list and LowerComment are stored back on the
        // comment before the row is rebound in full.
        if (currentLowerCommentList == null) {
            currentLowerCommentList = new ArrayList<>();
        }
        currentLowerCommentList.add(lowerComment);
        currentLower.setCommentReplyList(currentLowerCommentList);
        currentComment.setLowerComment(currentLower);
        notifyItemChanged(position);
    }

    /**
     * Gets the like checkbox, the adapter position at tap time and the comment, split by the
     * model's isUp value.
     */
    public interface UpDownListener {
        void onUpClicked(View button, int position, ResoldCommentResp modifyComment);

        void onDownClicked(View button, int position, ResoldCommentResp modifyComment);
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final ImageView avatarView;

        private final TextView usernameView;

        private final ViewGroup contentContainer;

        private final TextView contentView;

        private final TextView timeView;

        private final TextView ipCityView;

        private final NewsLowerMessageView lowerCommentView;

        private final CheckBox upCheckBox;

        private final TextView upCountView;

        private final View divider;

        private final ImageView levelIconView;


        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(ViewIds.avatar);
            levelIconView = itemView.findViewById(ViewIds.levelIcon);
            upCheckBox = itemView.findViewById(ViewIds.upCheck);
            upCountView = itemView.findViewById(ViewIds.upCount);
            usernameView = itemView.findViewById(ViewIds.username);
            contentContainer = itemView.findViewById(ViewIds.contentContainer);
            contentView = itemView.findViewById(ViewIds.content);
            lowerCommentView = itemView.findViewById(ViewIds.lowerMessageView);
            timeView = itemView.findViewById(ViewIds.commentTime);
            divider = itemView.findViewById(ViewIds.divider);
            ipCityView = itemView.findViewById(ViewIds.ipCity);
        }

        /**
         * Same rule as the full bind: a positive count is shown, zero or below hides the text.
         */
        void setUpCount(int upCount) {
            if (upCount > 0) {
                upCountView.setText(String.valueOf(upCount));
                upCountView.setVisibility(View.VISIBLE);
            } else {
                upCountView.setVisibility(View.GONE);
            }
        }

    }

}
