/*
 * Shows a list of info items where each row only wires a click on its left area, with the same
 * empty-list placeholder rows and end-of-list row as the other info list adapter.
 * onCreateViewHolder takes the context from the parent and picks a holder by view type.
 * onBindViewHolder uses that context for the placeholder rows and forwards item clicks to the
 * listener with code 0. setTextSite sets the no-data text and rebinds every row.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.LayoutIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListInfoStyle2Binding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

/**
 * Item rows use their position as their view type, so each position gets its own Style2ItemHolder.
 */
public class CHomeListInfoStyle2Adapter extends NoMoreRecyclerAdapter {

    /**
     * context is taken from the parent view in onCreateViewHolder when rows are created.
     */
    private Context context;
    private DataCallback<Object> listener;
    /**
     * Stays null until setTextSite runs.
     */
    private String noDataText;

    public void setOnItemClickListener(DataCallback<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list reports one row so that the placeholder can be shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // For an empty list, -2 shows the loading row while hasMore is set, and -1 shows the
            // no-data row.
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) {
            return -4;
        }
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (-1 == type || -2 == type || -4 == type) {
            // context is already set here, because RecyclerView creates a holder through
            // onCreateViewHolder before binding it.
            bindItem(context, holder, position, type, noDataText);
        } else {
            final ResoldInfoItemResp item = (ResoldInfoItemResp) items.get(position);
            if (item == null) return;
            Style2ItemHolder itemHolder = (Style2ItemHolder) holder;
            // Only the left layout gets a listener, and it is set again on each bind so that it
            // captures the current item.
            itemHolder.binding.leftLayout.setOnClickListener(view1 -> onItemClicked(itemHolder,
                    item, view1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent,
                    false));
        } else if (viewType == -2) {
            return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutIds.loading_layout,
                    parent, false));
        } else if (viewType == -1) {
            // The empty row uses info_no_data_layout.
            return new NoDataHolder(
                    LayoutInflater.from(context).inflate(LayoutIds.info_no_data_layout, parent, false));
        } else {
            return new Style2ItemHolder(RecyclerItemCustomHomeListInfoStyle2Binding.inflate(
                    LayoutInflater.from(context), parent, false));
        }
    }

    private void onItemClicked(Style2ItemHolder holder1, ResoldInfoItemResp item, View view) {
        // Fast repeat taps on the left layout are dropped; the reported position is the holder's
        // current adapter position.
        if (CommonUtil.isFastDoubleClick(holder1.binding.leftLayout)) return;
        if (listener != null) {
            listener.onData(holder1.getAdapterPosition(), 0, item);
        }
    }

    public void setTextSite(@NonNull TextSiteConfigResp textSite) {
        // textSite must be non-null, since its no-data text is read before every row is rebound.
        this.noDataText = textSite.getTextNoData();
        notifyDataSetChanged();
    }

    static class Style2ItemHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListInfoStyle2Binding binding;

        public Style2ItemHolder(@NonNull RecyclerItemCustomHomeListInfoStyle2Binding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
