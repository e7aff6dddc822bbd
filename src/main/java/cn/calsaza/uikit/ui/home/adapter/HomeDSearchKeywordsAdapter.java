/*
 * Shows hot search keywords as HTML-styled text rows, with no placeholder, so an empty list shows
 * nothing. setItems and appendItems choose between a full refresh and a range insert, and
 * onBindViewHolder renders each keyword from its HTML. A click on the keyword text passes a
 * double-click guard, clears the text when its buffer is editable, and then reports the position
 * and URL to the DataCallback.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜关键词
 */
public class HomeDSearchKeywordsAdapter extends RecyclerView.Adapter<HomeDSearchKeywordsAdapter.SearchKeywordViewHolder> {

    private final Context context;
    private final List<HotSearchResp> items = new ArrayList<>();
    private DataCallback<String> clickListener;

    public HomeDSearchKeywordsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears old rows with a full refresh, then appends; a null or empty list leaves the list
     * empty.
     */
    public void setItems(List<HotSearchResp> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    public void appendItems(List<HotSearchResp> list) {
        if (list != null && !list.isEmpty()) {
            // Empty-to-filled refreshes everything; later batches announce only their inserted
            // range.
            if (items.isEmpty()) {
                items.addAll(list);
                notifyDataSetChanged();
            } else {
                items.addAll(list);
                notifyItemRangeInserted(items.size() - list.size(), list.size());
            }
        }
    }

    public void setClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // There is no placeholder row, so an empty list gives zero rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchKeywordViewHolder holder, int position) {
        HotSearchResp item = items.get(position);
        if (item == null) {
            return;
        }
        // Html.fromHtml turns the keyword's markup into styled spans.
        holder.keywordText.setText(Html.fromHtml(item.getHtmlKeyword()));
        // The click target is the keyword text, not the whole row; position and item are captured
        // at bind time.
        holder.keywordText.setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    private void onItemClick(SearchKeywordViewHolder holder, int pos, HotSearchResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.keywordText)) {
            return;
        }
        // getEditableText returns null unless the TextView holds an editable buffer, so the text
        // is cleared only in that case.
        if (holder.keywordText.getEditableText() != null) {
            holder.keywordText.getEditableText().clear();
        }
        if (clickListener != null) {
            // The middle argument is always 0; the listener gets the row position and the keyword
            // URL.
            clickListener.onData(pos, 0, item.getUrl());
        }
    }

    @NonNull
    @Override
    public SearchKeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_home_d_search_keyword, parent, false);
        return new SearchKeywordViewHolder(view);
    }

    /**
     * Holds the single keyword text view of a row.
     */
    static class SearchKeywordViewHolder extends RecyclerView.ViewHolder {

        private final TextView keywordText;

        SearchKeywordViewHolder(@NonNull View view) {
            super(view);
            this.keywordText = view.findViewById(ViewIds.tv_keyword);
        }
    }
}
