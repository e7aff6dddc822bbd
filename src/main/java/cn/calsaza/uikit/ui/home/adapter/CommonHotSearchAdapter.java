/*
 * Lists hot search keywords in a RecyclerView, with a rank icon chosen by position. setItems
 * clears and then loads a new list, while addItems appends. When rows already exist, addItems
 * reports only the inserted range, so earlier rows are not redrawn. A tap, after the quick-repeat
 * check, sends the row position and the keyword's URL to the listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;

import java.util.ArrayList;
import java.util.List;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

/**
 * 热门搜索列表适配器
 */
public class CommonHotSearchAdapter extends RecyclerView.Adapter<CommonHotSearchAdapter.HotSearchViewHolder> {
    /**
     * Not final, but assigned only in the constructor and used only to inflate rows.
     */
    private Context context;
    private final List<HotSearchResp> items = new ArrayList<>();
    private DataCallback<String> listener;

    public CommonHotSearchAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<HotSearchResp> items) {
        // Clears and refreshes only when something was shown. A null or empty argument then leaves
        // the list empty, because addItems ignores it.
        if (!this.items.isEmpty()) {
            this.items.clear();;
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void addItems(List<HotSearchResp> items) {
        if (items == null || items.isEmpty()) return;

        // An empty list gets a full refresh. Otherwise the new items are announced as a range. For
        // example, 5 existing rows plus 3 new ones give size 8, so the insert starts at 8 − 3 = 5
        // with count 3.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @NonNull
    @Override
    public HotSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_common_hot_search, parent, false);
        return new HotSearchViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchViewHolder holder, int position) {
        HotSearchResp entity = items.get(position);
        if (entity == null) return;

        // The icon depends on the adapter position, so it is set on every bind and does not carry
        // over from a recycled row.
        holder.bindRank(position);

        holder.keyword.setText(entity.getKeyword());

        holder.root.setOnClickListener(v -> onItemClick(holder, position, entity, v));
    }

    private void onItemClick(@NonNull HotSearchViewHolder holder, int position, HotSearchResp entity, View v) {
        if (CommonUtil.isFastDoubleClick(holder.root)) return;
        // Sends the row position, a fixed 0 and the keyword's URL.
        if (listener != null) listener.onData(position, 0, entity.getUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    static class HotSearchViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView rankIcon;
        private final TextView keyword;

        public HotSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            rankIcon = itemView.findViewById(ViewIds.rank_icon);
            keyword = itemView.findViewById(ViewIds.keyword);
        }

        /**
         * Positions 0, 1 and 2 get the first, second and third rank icons. Every later position
         * shares one generic icon.
         */
        public void bindRank(int position) {
            switch (position) {
                case 0: {
                    rankIcon.setImageResource(DrawableRes2.hot_search_rank_first);
                    break;
                }

                case 1: {
                    rankIcon.setImageResource(DrawableRes2.hot_search_rank_second);
                    break;
                }

                case 2: {
                    rankIcon.setImageResource(DrawableRes2.hot_search_rank_third);
                    break;
                }

                default: {
                    rankIcon.setImageResource(DrawableRes2.hot_search_rank_other);
                }
            }
        }
    }
}
