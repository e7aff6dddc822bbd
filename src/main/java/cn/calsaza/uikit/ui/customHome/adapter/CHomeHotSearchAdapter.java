/*
 * Shows hot-search keywords as tappable chips in a RecyclerView, backed by the adapter's own
 * hotSearches list. setHotSearches replaces the list and appendHotSearches extends it, each
 * notifying the RecyclerView of the change. setSearchBarConfig supplies the chip text and
 * background colors and rebinds every row. A tap is debounced on the text view and passes the
 * entry's URL, with its bound position, to the listener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchBarResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeHotSearchBinding;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DrawableUtils;

/**
 * 自定义首页的热门搜索列表
 */
public class CHomeHotSearchAdapter extends RecyclerView.Adapter<CHomeHotSearchAdapter.HotSearchViewHolder> {

    private final Context context;
    private final List<HotSearchResp> hotSearches = new ArrayList<>();
    private DataCallback<String> clickListener;
    /**
     * Stays null until setSearchBarConfig is called. Until then, rows keep their layout text color
     * and get the default translucent white background.
     */
    private CustomHomeSearchBarResp searchBarConfig;

    public CHomeHotSearchAdapter(Context context) {
        this.context = context;
    }

    private void onItemClick(HotSearchViewHolder holder, int position, HotSearchResp hotSearchInfo, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.textView)) {
            return;
        }
        // position is the one captured when the row was bound. The callback receives the entry's
        // URL, not its keyword.
        if (clickListener != null) clickListener.onData(position, 0, hotSearchInfo.getUrl());
    }

    public void appendHotSearches(List<HotSearchResp> list) {
        // A null or empty list changes nothing and sends no notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        // When the list starts empty, the whole set is refreshed. Otherwise the insert starts at
        // the old size; for example, 3 existing plus 2 new notifies start 3 with count 2.
        if (hotSearches.isEmpty()) {
            hotSearches.addAll(list);
            notifyDataSetChanged();
        } else {
            hotSearches.addAll(list);
            notifyItemRangeInserted(hotSearches.size() - list.size(), list.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchViewHolder holder, int position) {
        HotSearchResp hotSearchInfo = hotSearches.get(position);
        // Entries that are null or have no keyword are cleared, so a recycled view keeps none of
        // its previous content.
        if (hotSearchInfo == null || TextUtils.isEmpty(hotSearchInfo.getKeyword())) {
            holder.binding.textView.setText("");
            holder.binding.textView.setBackground(null);
            holder.binding.textView.setOnClickListener(null);
            return;
        }
        holder.binding.textView.setText(hotSearchInfo.getKeyword());
        if (searchBarConfig != null && !TextUtils.isEmpty(searchBarConfig.getHotKeywordsTextColor())) {
            holder.binding.textView.setTextColor(Color.parseColor(searchBarConfig.getHotKeywordsTextColor()));
        }
        if (searchBarConfig != null && !TextUtils.isEmpty(searchBarConfig.getHotKeywordsBgColor())) {
            // The configured alpha is merged into the background color before a solid drawable
            // with 9.5 corners is built.
            int color = DrawableUtils.colorWithAlpha(searchBarConfig.getHotKeywordsBgAlpha(), searchBarConfig.getHotKeywordsBgColor());
            holder.binding.textView.setBackground(DrawableUtils.createSolidDrawable(context, color, 0, 0, 9.5f));
        } else {
            // Used when there is no config or no background color. The text color is not reset
            // here, so a recycled row keeps any color set earlier.
            holder.binding.textView.setBackground(DrawableUtils.createColorDrawable(
                    context,
                    "#99FFFFFF",
                    0,
                    "",
                    9.5f
            ));
        }
        // The lambda captures this bind's position and entry, and a later rebind replaces it.
        holder.binding.textView.setOnClickListener(v -> CHomeHotSearchAdapter.this.onItemClick(holder, position, hotSearchInfo, v));
    }

    @NonNull
    @Override
    public HotSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotSearchViewHolder(RecyclerItemCustomHomeHotSearchBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public void setHotSearches(List<HotSearchResp> hotSearchList) {
        // Clearing first lets appendHotSearches take its full-refresh path. With a null or empty
        // new list, the chips are simply removed.
        if (!hotSearches.isEmpty()) {
            hotSearches.clear();
            notifyDataSetChanged();
        }
        appendHotSearches(hotSearchList);
    }

    @Override
    public int getItemCount() {
        return hotSearches.size();
    }

    public void setOnItemClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Every row is refreshed so the existing chips pick up the new colors.
     */
    public void setSearchBarConfig(@NonNull CustomHomeSearchBarResp searchBarConfig) {
        this.searchBarConfig = searchBarConfig;
        notifyDataSetChanged();
    }

    static class HotSearchViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeHotSearchBinding binding;

        public HotSearchViewHolder(@NonNull RecyclerItemCustomHomeHotSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
