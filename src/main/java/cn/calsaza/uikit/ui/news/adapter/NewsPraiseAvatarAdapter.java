/*
 * Shows the avatars of users who liked an item as a row of overlapping images: every avatar except
 * the last gets a negative end margin so the next one covers part of it. Data enters through
 * replaceItems or appendItems, which copy entries into the adapter's own list and choose between a
 * full refresh and a range-insert notification. onBindViewHolder then reads that list by position
 * and loads each avatar through GlideImageLoader. A tap on an avatar, after a fast-double-click
 * check, sends the position, the code 0 and the entry's URL to the listener given to
 * setClickListener.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsPraiseUserResp;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

/**
 * 点赞头像显示列表的适配器
 */
public class NewsPraiseAvatarAdapter extends RecyclerView.Adapter<NewsPraiseAvatarAdapter.PraiseAvatarHolder> {
    /**
     * Owned by the adapter: addAll copies callers' entries in, so later changes to a passed list
     * are not seen here.
     */
    private final List<NewsPraiseUserResp> items = new ArrayList<>();
    private final Context context;
    private DataCallback<String> clickListener;// 条目（在这里是头像）被点击的事件监听

    public NewsPraiseAvatarAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置列表条目点击监听
     *
     * @param listener 头像被点击的监听
     */
    public void setClickListener(DataCallback<String> listener) {
        // Null is allowed, and onAvatarClick then ignores taps.
        clickListener = listener;
    }

    @NonNull
    @Override
    public PraiseAvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 视图（条目）被创建（第一次显示时）
        View view = LayoutInflater.from(context).inflate(LayoutIds.praiseAvatarItem, parent, false);
        return new PraiseAvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PraiseAvatarHolder holder, int position) {
        // 条目被绑定（数据显示在条目上，比如说赋值给文本条目）

        // 更新结尾外间距
        ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) holder.rootView.getLayoutParams());
        // 如果是最后一项，将右边距设为0，否则，右边距设为负的间距（与左边的条目重叠，视觉上形成多个头像重合的效果）
        lp.setMarginEnd(DensityUtil.dpToPx(context, position == getItemCount() - 1 ? 0.0F : -12.0F));
        // Writing the params back matters because holders are recycled, and a view that was last
        // keeps margin 0 until rebound. With three items, position 2 gets 0 dp and positions 0 and
        // 1 get -12 dp converted to pixels.
        holder.rootView.setLayoutParams(lp);

        // 获取当前条目要显示的数据
        NewsPraiseUserResp info = items.get(position);
        // The margin is set before this check, so even a null entry gets the right spacing; a null
        // entry skips the image load and listener setup.
        if (info == null) return;

        // 加载头像图片URL
        GlideImageLoader.loadUrlCropped(
                context,
                info.getAvatar(),
                30.0F,
                30.0F,
                22,
                DrawableIds.avatarPlaceholder,
                holder.avatarView
        );
        // 为头像图片设置点击监听
        holder.avatarView.setOnClickListener(v -> onAvatarClick(holder, position, info, v));
    }

    /**
     * 处理头像被点击
     * @param holder 显示数据的视图持有者
     * @param position 条目所在的索引
     * @param info 包含条目的数据实例
     * @param v 被点击的视图
     */
    private void onAvatarClick(PraiseAvatarHolder holder, int position, NewsPraiseUserResp info, View v) {
        // The debounce is keyed on the avatar view, so a quick second tap on the same avatar is
        // dropped.
        if (CommonUtil.isFastDoubleClick(holder.avatarView)) return;
        // Reports the position captured when the row was bound, with a fixed code of 0 and the
        // user's URL as the data.
        if (clickListener != null) clickListener.onData(position, 0, info.getUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 替换列表
     */
    public void replaceItems(List<NewsPraiseUserResp> itemList) {
        // 直接清空并添加，就实现了替换功能
        if (!items.isEmpty()) {
            items.clear();
            // The clear is announced before appendItems runs, so RecyclerView sees an empty list
            // first; a null or empty new list leaves the adapter empty.
            notifyDataSetChanged();
        }
        appendItems(itemList);
    }

    /**
     * 添加列表
     *
     * @param itemList 增加的条目数据集合
     */
    public void appendItems(List<NewsPraiseUserResp> itemList) {
        // Null or empty input changes nothing and sends no notification.
        if (itemList == null || itemList.isEmpty()) return;
        if (items.isEmpty()) {
            items.addAll(itemList);
            notifyDataSetChanged();// 列表已为空，直接通知全部更新即可
        } else {
            items.addAll(itemList);
            // The insert starts at the old size: with 5 items and 3 appended, the range (5, 3) is
            // announced.
            notifyItemRangeInserted(items.size() - itemList.size(), itemList.size());
        }
    }

    static class PraiseAvatarHolder extends RecyclerView.ViewHolder {
        private final View rootView;// 根节点视图
        private final ImageView avatarView;// 头像图片视图

        PraiseAvatarHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(ViewIds.avatar);
        }
    }

}
