/*
 * Renders the comment list under a post: comment rows built from ResoldCommentResp, a load-more
 * row, and the inherited placeholder rows for empty, loading and no-more states, all held in the
 * items list of NoMoreRecyclerAdapter. Every user action on a row goes to one DataCallback as a
 * position, an integer code and an object. The public mutators (updateUpState, addLowerComment,
 * prependComment and the draft setters) change stored items and notify the affected rows. Like
 * changes travel as a doCommentUp Bundle payload, so the payload bind can animate the check box
 * without rebinding the row. currentUserId, activity and useSecondaryHint trigger no refresh, so
 * they only affect rows bound after they are set.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.ListLoadMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListLoadMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaDetailCommentBinding;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailLoadMoreCommentBinding;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailLowerCommentView;
import cn.calsaza.uikit.ui.widget.BwvInfoView;

import app.res2.AnimatorIds;
import resource.DrawableRes;
import res.StringRes;
import res.LayoutRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.GlideImageLoader;
import app.util.DrawableUtils;

public class TiebaDetailCommentAdapter extends NoMoreRecyclerAdapter {

    /**
     * Receives row actions as onData(position, code, value): 1 like and 2 unlike with the comment,
     * 3 with the comment for taps on its body, reply area or non-image content, 4 for more replies
     * with the parent comment, 5 with the page for load more, 6 with the tapped reply, 7 with an
     * image URL.
     */
    private DataCallback<Object> commentActionListener;
    private String currentUserId;

    private BaseActivity activity;
    private String emptyHint;
    private String emptyHintAlt;
    private final Context context;

    public TiebaDetailCommentAdapter(Context context) {
        this.context = context;
        // Both empty-state hints are read once here. setUseSecondaryHint picks which one the
        // placeholder rows show.
        emptyHint = context.getString(StringRes.commentEmptyHint);
        emptyHintAlt = context.getString(StringRes.commentEmptyHintAlt);
    }

    /**
     * Holds the content of the most recently bound comment. It is only read within that same bind.
     */
    private String currentContent;
    private boolean useSecondaryHint = false;

    /**
     * The backgrounds of the reply container and the badge are built once when the holder is
     * created, not on each bind, since they use no comment data.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemTiebaDetailCommentBinding binding;

        CommentViewHolder(Context context, @NonNull RecyclerItemTiebaDetailCommentBinding itemRootBinding) {
            super(itemRootBinding.getRoot());
            this.binding = itemRootBinding;

            // 评论总容器样式
            itemRootBinding.lowerCommentView.setBackground(DrawableUtils.createColorDrawable(context, "#FFF8F9FB", 0.0F, null, 5.0F));

            // 我的按钮样式
            itemRootBinding.fourthText.setBackground(DrawableUtils.createColorDrawable(context, "#ffffff",
                 0.5F, "#FFFF6501", 3.0F));
        }
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // While the list is empty, hasMore chooses the loading row (-2) over the no-data row
            // (-1). Every append or replace clears hasMore, so an empty result shows no-data.
            return hasMore ? -2 : -1;
        } else if (items.get(position) instanceof NoMore) {
            return -4;

        } else if (items.get(position) instanceof ListLoadMore) {
            return -7;
        } else {
            // Comment rows use their position as view type, so onCreateViewHolder's default branch
            // builds a CommentViewHolder for any non-negative type. A holder is only reused at the
            // same position.
            return position;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // 空数据, 没有更多, 加载更多
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, useSecondaryHint ? emptyHintAlt : emptyHint);
            return;
        } else if (-7 == viewType) {
            final LoadMoreCommentViewHolder loadMore = (LoadMoreCommentViewHolder) holder;
            loadMore.binding.getRoot().setOnClickListener(v -> onLoadMoreClicked(loadMore, position, v));
            return;
        }
        final ResoldCommentResp data = (ResoldCommentResp) items.get(position);
        if (null == data) return;
        final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        // The divider is hidden only on the first row.
        commentViewHolder.binding.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);

        //加载
        GlideImageLoader.loadUrlCropped(context, data.getUserAvatar(), 32.0F, 32.0F, 22, DrawableRes.avatarPlaceholder, commentViewHolder.binding.imageViewFirst);
        //登录用户ID和评论关联用户ID相同，显示"我的"
        commentViewHolder.binding.fifthText.setText(data.getUsername());
        if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(data.getUserId())) {
            commentViewHolder.binding.fourthText.setVisibility(View.VISIBLE);
        } else {
            commentViewHolder.binding.fourthText.setVisibility(View.GONE);
        }

        //点赞数量
        if (data.getUpCount() > 0) {
            // The count is shown only when above zero; otherwise it is hidden rather than showing
            // 0.
            commentViewHolder.binding.thirdText.setVisibility(View.VISIBLE);
            commentViewHolder.binding.thirdText.setText(String.valueOf(data.getUpCount()));
        } else {
            commentViewHolder.binding.thirdText.setVisibility(View.GONE);
        }

        // The box mirrors the stored like flag. onUpToggled undoes the box's own toggle on tap, so
        // the box only changes when updateUpState sends its payload.
        commentViewHolder.binding.checkBox.setChecked(data.isUp());
        commentViewHolder.binding.checkBox.setOnClickListener(v ->onUpToggled(commentViewHolder, position, data, v));
        currentContent = data.getContent();
        if (null != currentContent && !TextUtils.isEmpty(currentContent)) {
            // Content with HTML tags is loaded whole. Plain text over 200 characters is cut to its
            // first 200 plus an ellipsis, so a 250-character comment shows 203 characters.
            if (CommonUtil.containsHtmlTag(currentContent)) {
                commentViewHolder.binding.infoView.loadHtml(currentContent);
            } else {
                commentViewHolder.binding.infoView.loadHtml(currentContent.length() > 200 ? currentContent.substring(0, 200) + "..." : currentContent);
            }
        } else {
            commentViewHolder.binding.infoView.loadHtml("");
        }
        // activity stays null until setActivity is called, so rows bound earlier receive null
        // here.
        commentViewHolder.binding.infoView.setPossessActivity(activity);
        commentViewHolder.binding.infoView.setonBwvClickListener(new BwvInfoView.OnBwvClickListener() {
            @Override
            public void onImageClick(String imageUrl) {
                if (null != commentActionListener) {
                    // Image taps use getAdapterPosition(), the row's current position. The other
                    // callbacks bound here pass the position captured at bind time, which can
                    // differ after items are inserted above this row.
                    commentActionListener.onData(commentViewHolder.getAdapterPosition(), 7, imageUrl);
                }
            }

            @Override
            public void onNonImageClick() {
                if (null != commentActionListener) {
                    commentActionListener.onData(position, 3, data);
                }
            }
        });

        //设置评论时间
        commentViewHolder.binding.secondText.setText(data.getCommentTime());
        //判断是否ip
        String ip = data.getIpCity();
        // firstText is hidden when getIpCity() is empty or null.
        commentViewHolder.binding.firstText.setText(ip);
        commentViewHolder.binding.firstText.setVisibility(TextUtils.isEmpty(ip) ? View.GONE : View.VISIBLE);

        //加载用户等级
        if (TextUtils.isEmpty(data.getUserLevelIcon())) {
            // The level icon is shown only when its URL is non-empty, and it is loaded at 20 by
            // 20.
            commentViewHolder.binding.imageViewSecond.setVisibility(View.GONE);
        } else {
            commentViewHolder.binding.imageViewSecond.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrlSized(context, data.getUserLevelIcon(), 20, 20, 0.0F, RoundedCornersTransformation.CornerType.ALL, 20,
                    DrawableRes.levelIconPlaceholder, commentViewHolder.binding.imageViewSecond);
        }
        // Replies are drawn from the comment's getLowerCommentReplyList. A more-replies tap sends
        // code 4 with the parent comment, and a reply tap sends code 6 with that reply.
        commentViewHolder.binding.lowerCommentView.showComments(data.getUser(), data.getLowerCommentReplyList());
        commentViewHolder.binding.lowerCommentView.setOnClickLowerCommentListener(new TiebaDetailLowerCommentView.LowerCommentListener() {
            @Override
            public void onMoreClick() {
                if (null != commentActionListener) {
                    commentActionListener.onData(commentViewHolder.getAdapterPosition(), 4, data);
                }
            }

            @Override
            public void onItemClick(ResoldCommentResp reply) {
                if (null != commentActionListener) {
                    commentActionListener.onData(commentViewHolder.getAdapterPosition(), 6, reply);
                }
            }
        });
        // layoutTop and layoutThird both report code 3 with this comment, and all their handlers
        // check for fast double clicks against layoutTop.
        commentViewHolder.binding.layoutTop.setOnClickListener(v -> onCommentBodyClicked(commentViewHolder, position, data, v));
        //点击回复listener
        commentViewHolder.binding.layoutThird.setOnClickListener(v -> onCommentReplyClicked(commentViewHolder, position, data, v));

        commentViewHolder.binding.layoutTop.setOnClickListener(v -> onCommentTextClicked(commentViewHolder, position, data, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row types: -7 is load-more, -1 no data, -2 loading and -4 no more. Any other type is a
        // comment.
        if (viewType == -7) {
            return new LoadMoreCommentViewHolder(ViewTiebaDetailLoadMoreCommentBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutRes.noDataLayout, parent, false);
            return new NoDataHolder(view);
        } else if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutRes.loadingLayout, parent, false);
            return new LoadingHolder(view);
        } else if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else {
            return new CommentViewHolder(context, RecyclerItemTiebaDetailCommentBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    static class LoadMoreCommentViewHolder extends ListLoadMoreHolder {
        private final ViewTiebaDetailLoadMoreCommentBinding binding;

        public LoadMoreCommentViewHolder(@NonNull ViewTiebaDetailLoadMoreCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * When replace is true, existing comments are cleared before adding; otherwise the list is
     * appended to.
     */
    public void updateComments(boolean replace, List<ResoldCommentResp> cms) {
        if (replace) {
            replaceComments(cms);
        } else {
            appendComments(cms);
        }
    }

    public void appendComments(List<ResoldCommentResp> list) {
        // hasMore is cleared on every call, which switches an empty list from the loading row to
        // the no-data row.
        hasMore = false;
        if (null == list || list.isEmpty()) {
            // Nothing is added. The refresh redraws the placeholder row with the new hasMore
            // value.
            notifyDataSetChanged();
            return;
        }
        // 有数据
        if (items.isEmpty()) {
            items.addAll(list);
            // Going from no items to n replaces the single placeholder row, so a full refresh is
            // used. An insert notice would assume the count grows from 0.
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            // The new block starts right after the old items: 10 existing plus 5 new gives a range
            // of 5 rows starting at 10.
            notifyItemRangeInserted(
                    items.size() - list.size(),
                    list.size()
            );
        }
    }

    public void replaceComments(List<ResoldCommentResp> list) {
        hasMore = false;
        // Clearing first sends appendComments down its empty-list path, so the new data arrives
        // with one full refresh.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendComments(list);
    }

    private void onLoadMoreClicked(LoadMoreCommentViewHolder holder, final int position, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;
        if (null != commentActionListener) {
            // The load-more row reports the inherited page value with code 5.
            commentActionListener.onData(position, 5, page);
        }
    }

    /**
     * 点赞
     */
    private void onUpToggled(CommentViewHolder holder, final int position, ResoldCommentResp data, View v) {
        // A CheckBox toggles itself before its click listener runs, so this flips it back. The box
        // keeps its old state until updateUpState is called.
        holder.binding.checkBox.setChecked(!holder.binding.checkBox.isChecked());
        if (null != commentActionListener) {
            // The code reflects the state before the tap: 1 when not yet liked, 2 when already
            // liked.
            commentActionListener.onData(position, data.isUp() ? 2 : 1, data);
        }
    }

    public void updateUpState(int position, boolean isAddUp) {
        // Throws if the position is out of range, and a ClassCastException if the item there is
        // not a comment.
        final ResoldCommentResp data = (ResoldCommentResp) items.get(position);
        data.setUp(isAddUp);
        // The count moves by one each way: 4 becomes 5 on a like and 3 on an unlike. The payload
        // bind hides any result of 0 or less.
        int nowCount = data.getUpCount();
        if (isAddUp) {
            nowCount += 1;
        } else {
            nowCount -= 1;
        }
        data.setUpCount(nowCount);
        Bundle payload = new Bundle();
        payload.putBoolean("doCommentUp", isAddUp);
        // The doCommentUp payload routes this change to the payload bind, which updates only the
        // box and the count.
        notifyItemChanged(position, payload);
    }

    public void setLowerReplyDraft(int position, ResoldCommentResp data, String unCommitContent) {
        if (position < 0) return;
        if (null == data) return;
        final ResoldCommentResp resoldCommentResp = (ResoldCommentResp) items.get(position);
        if (null == resoldCommentResp) return;
        // Only the first reply whose id equals data's id gets the draft. Nothing is notified, so
        // no row is redrawn.
        for (ResoldCommentResp reply : resoldCommentResp.getLowerCommentReplyList()) {
            if (null == reply) continue;
            if (reply.getId().equals(data.getId())) {
                reply.setUnCommitContent(unCommitContent);
                break;
            }
        }
    }

    public void setCommentDraft(int i, String unCommitContent) {
        if (i < 0) return;
        final ResoldCommentResp data = (ResoldCommentResp) items.get(i);
        if (null == data) return;
        // The draft text is stored on the comment only; no row is notified.
        data.setUnCommitContent(unCommitContent);
    }

    public void prependComment(ResoldCommentResp data) {
        if (null == data) return;
        if (items.isEmpty()) {
            items.add(data);
            // An empty list was showing one placeholder row, so a full refresh replaces it rather
            // than an insert notice.
            notifyDataSetChanged();
        } else {
            items.add(0, data);
            notifyItemInserted(0);
        }
    }

    private void onCommentReplyClicked(CommentViewHolder holder, final int position, ResoldCommentResp data, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.layoutTop)) return;
        if (null != commentActionListener) {
            commentActionListener.onData(position, 3, data);
        }
    }

    private void onCommentTextClicked(CommentViewHolder holder, final int position, ResoldCommentResp data, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.layoutTop)) return;
        if (null != commentActionListener) {
            commentActionListener.onData(position, 3, data);
        }
    }

    private void onCommentBodyClicked(CommentViewHolder holder, final int position, ResoldCommentResp data, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.layoutTop)) return;
        if (null != commentActionListener) {
            commentActionListener.onData(position, 3, data);
        }
    }

    public void setOnCommentActionListener(DataCallback<Object> listener) {
        this.commentActionListener = listener;
    }

    public void setUseSecondaryHint(boolean flag) {
        // Takes effect the next time placeholder rows are bound; no refresh is triggered here.
        this.useSecondaryHint = flag;
    }

    public void setActivity(BaseActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Each queued payload is applied in order, and a null entry is skipped.
            for (Object payloadItem : payloads) {
                if (payloadItem == null) continue;
                Bundle payload = (Bundle) payloadItem;
                CommentViewHolder viewHolder = (CommentViewHolder) holder;
                final ResoldCommentResp data = (ResoldCommentResp) items.get(position);
                if (null == data) return;
                Set<String> keys = payload.keySet();
                for (String key : keys) {
                    if ("doCommentUp".equals(key)) {
                        boolean isAddUp = payload.getBoolean(key);
                        // The count comes from the item, which updateUpState has already changed,
                        // so it is the new total.
                        int nowCount = data.getUpCount();
                        viewHolder.binding.checkBox.setChecked(isAddUp);
                        // 更新赞动画
                        if (isAddUp) {
                            // On a like, the like animator runs on the check box and the count
                            // text is updated only when it ends. On an unlike, the count is
                            // updated at once.
                            Animator animator = AnimatorInflater.loadAnimator(context,
                                    AnimatorIds.likeAnimator);
                            animator.setTarget(viewHolder.binding.checkBox);
                            animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // A total of zero or less hides the count, matching the full
                                    // bind.
                                    if (nowCount > 0) {
                                        viewHolder.binding.thirdText.setText(String.valueOf(nowCount));
                                        viewHolder.binding.thirdText.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.binding.thirdText.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            animator.start();
                        } else {
                            if (nowCount > 0) {
                                viewHolder.binding.thirdText.setText(String.valueOf(nowCount));
                                viewHolder.binding.thirdText.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.binding.thirdText.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Read only during bind, so rows already shown keep their badge until rebound.
     */
    public void setCurrentUserId(String id) {
        this.currentUserId = id;
    }

    public void addLowerComment(int position,ResoldCommentResp data) {
        if (null==data) {
            return;
        }
        // Throws for an out-of-range position or a non-comment item; only a null reply is checked.
        final ResoldCommentResp resoldCommentResp = (ResoldCommentResp) items.get(position);
        ResoldCommentResp.LowerComment lowerComment= resoldCommentResp.getLowerComment();
        if (null==lowerComment) {
            // A comment without reply data gets a new LowerComment, which is stored back on it
            // below.
            lowerComment= new ResoldCommentResp.LowerComment();
        }
        // The count is kept as a string: a getCountValue() of 2 is stored back as the string 3.
        int count=lowerComment.getCountValue();
        count++;
        lowerComment.setCount(String.valueOf(count));

        List<ResoldCommentResp> lowerCommentList= lowerComment.getLowerCommentList();
        if (null==lowerCommentList) {
            lowerCommentList= new ArrayList<>();
        }
        // The reply is appended to the end of the list, and the list is set back with
        // setCommentReplyList.
        lowerCommentList.add(data);
        lowerComment.setCommentReplyList(lowerCommentList);
        resoldCommentResp.setLowerComment(lowerComment);
        // No payload is sent, so the whole row is rebound from the updated comment.
        notifyItemChanged(position);
    }
}
