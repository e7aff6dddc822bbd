/*
 * Shows menu entries, each an image with an optional ad marker above a title. Each row is sized to
 * one fifth of the screen width after 18dp is taken off. The adapter keeps its own list of
 * entries. setItems clears that list and then hands the new entries to appendItems, which adds
 * them and picks the lightest refresh it can. A tap goes through a double-click guard before the
 * entry's link reaches the registered callback.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;
import app.util.DensityUtil;

public class RecruitHome2CustomMenuAdapter extends RecyclerView.Adapter<RecruitHome2CustomMenuAdapter.MenuViewHolder> {

    /**
     * Incoming lists are copied in with addAll, so later changes to a caller's list do not reach
     * this adapter.
     */
    private final List<ImageAdResp> items = new ArrayList<>();
    private Context context;
    private int itemWidth;
    private DataCallback<String> clickListener;

    public RecruitHome2CustomMenuAdapter(Context context) {
        this.context = context;

        // Integer division drops the remainder. For example, if the screen is 1080 px wide and
        // dpToPx returns 54 px, each row is (1080 - 54) / 5 = 205 px.
        itemWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 18)) / 5;
    }

    public void appendItems(List<ImageAdResp> items) {
        if (items != null && !items.isEmpty()) {
            // When the list was empty there is nothing to animate, so a full refresh is used.
            // Later batches notify only the range they inserted.
            if (this.items.isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();
                return;
            }

            this.items.addAll(items);
            // The first new index is the size after adding minus the batch size. With 10 entries
            // already present and 5 added, the range starts at 10 and covers 5 rows.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setItems(List<ImageAdResp> items) {
        // A null or empty argument clears the list and adds nothing, because appendItems ignores
        // such input.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {

        ImageAdResp item = items.get(position);

        // A null entry returns before any view is touched, so a recycled holder keeps showing
        // whatever it bound last.
        if (item == null) {
            return;
        }

        holder.setWidth(itemWidth);

        holder.advTag.setImageRadius(item.getImgUrl(), 0, item.isShowAdvTag(), item.getAdvMarkPosition());

        holder.title.setText(item.getTitle());

        // The lambda captures the position and entry as they were when this row was bound.
        holder.root.setOnClickListener(view -> handleClick(holder, position, item, view));
    }

    private void handleClick(MenuViewHolder holder, int position, ImageAdResp item, View view) {

        // If CommonUtil.isFastDoubleClick returns true for the root view, the tap is dropped
        // before it reaches the callback.
        if (CommonUtil.isFastDoubleClick(holder.root)) {
            return;
        }

        if (null != clickListener) {
            // The callback receives the bound position, a fixed 0, and the entry's link string.
            clickListener.onData(position, 0, item.getLink());
        }
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(IdResIds.customMenuItem, parent, false);

        return new MenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {

        private final View root;

        private AdvTagLayout advTag;
        private TextView title;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView;

            advTag = itemView.findViewById(ViewIds.advTagLayout);

            title = itemView.findViewById(ViewIds.menuTitle);
        }

        /**
         * This changes the LayoutParams the view already has. They exist because
         * onCreateViewHolder inflates with the parent and attachToRoot set to false.
         */
        void setWidth(int itemWidth) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.width = itemWidth;

            root.setLayoutParams(params);
        }

    }
}
