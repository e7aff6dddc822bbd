/*
 * Lists strategy response items in a RecyclerView as cards with a cover, author avatar, title and
 * author name. It has only one view type, so an empty list is shown as a single blank card rather
 * than a separate placeholder layout. setItems and appendItems fill the shared list and choose
 * between a full refresh and a range insert. Debounced taps send the item's URL to the listener.
 */
package cn.calsaza.uikit.ui.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.res3.LayoutIds;
import app.resourceids.TravelDrawableIds;
import app.resourceids.ViewIds2;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TravelStrategyItemAdapter extends RecyclerView.Adapter<TravelStrategyItemAdapter .StrategyViewHolder>{
    private Context context;
    /**
     * Backing list for the count and bind methods; it is cleared and refilled in place.
     */
    private final List<TravelStrategyInfoResp> items = new ArrayList<>();
    private DataCallback<String> clickListener;

    public TravelStrategyItemAdapter(Context context){
        this.context = context;
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    public void setItems(List<TravelStrategyInfoResp> strategies) {
        // Clearing reports the change at once, so a null or empty replacement leaves the single
        // blank row.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(strategies);
    }

    public void appendItems(List<TravelStrategyInfoResp> strategies) {
        // Null or empty input is ignored.
        if (strategies == null || strategies.isEmpty()) {
            return;
        }
        // The first fill replaces the blank row, changing the count from 1 to strategies.size(),
        // so the whole set is refreshed.
        if (items.isEmpty()) {
            items.addAll(strategies);
            notifyDataSetChanged();
        } else {
            items.addAll(strategies);
            // Existing rows keep their positions. For example, 8 rows plus 2 new items report
            // positions 8 and 9 as inserted.
            notifyItemRangeInserted(items.size() - strategies.size(), strategies.size());
        }
    }

    @NonNull
    @Override
    public StrategyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The blank row for an empty list uses this same layout, because no other view type
        // exists.
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.strategyLayout, parent,false);
        return new StrategyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StrategyViewHolder holder, int position) {
        // When empty, getItemCount still reports one row; this branch clears that single row
        // and leaves it blank.
        if (items.isEmpty()) {
            holder.titleView.setText("");
            holder.userNameView.setText("");
            holder.coverImage.setImageDrawable(null);
            holder.avatarImage.setImageDrawable(null);
            holder.rootView.setOnClickListener(null);
            return;
        }

        TravelStrategyInfoResp information = items.get(position);
        if (information == null) {
            return;
        }

        // The cover uses the sized loader with all corners rounded, and the avatar below uses the
        // cropped loader; each shows its placeholder drawable until loaded.
        GlideImageLoader.loadUrlSized(context, information.getCover(), 59, 40, 4.0F,
                RoundedCornersTransformation.CornerType.ALL ,22, TravelDrawableIds.coverPlaceholder, holder.coverImage );
        GlideImageLoader.loadUrlCropped(context, information.getUserAvatar(), 15.0F,
                15.0F, 22, TravelDrawableIds.avatarPlaceholder, holder.avatarImage);

        holder.titleView.setText(information.getTitle());
        holder.userNameView.setText(information.getUserName());

        // The lambda keeps the bound position and item; the blank row clears this listener
        // instead.
        holder.rootView.setOnClickListener(view -> onItemClick(holder, position, information, view));
    }

    private void onItemClick(StrategyViewHolder holder, int position, TravelStrategyInfoResp item, View view) {
        // A tap counted as a fast repeat on this view is ignored.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (clickListener != null) {
            // Passes the bound position, 0 and the item's URL when a listener is set.
            clickListener.onData(position, 0, item.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still counts as one row, which onBindViewHolder blanks out.
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * Caches the card's views, looked up once per inflated item.
     */
    static class StrategyViewHolder extends RecyclerView.ViewHolder{

        private final View rootView;
        private final ImageView coverImage;
        private final ImageView avatarImage;

        private final TextView titleView;
        private final TextView userNameView;

        StrategyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.coverImage = itemView.findViewById(ViewIds2.coverImageId);
            this.avatarImage = itemView.findViewById(ViewIds2.avatarId);

            this.titleView = itemView.findViewById(ViewIds2.titleId);
            this.userNameView = itemView.findViewById(ViewIds2.userNameId);
        }
    }
}
