/*
 * Shows search keywords as rows of checkable text and highlights the one row whose index equals
 * the position given at construction. The RecyclerView gets inflated rows from onCreateViewHolder,
 * and onBindViewHolder fills each row with its keyword, text color and indicator. A tap only
 * passes the row's index and item to the listener. Nothing in the adapter changes the highlighted
 * position, and the list it shows is the caller's own object, not a copy.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.SearchKeywords;

import java.util.List;

import app.resource.ColorRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.util.DrawableUtils;

public class SearchKeywordsAdapter extends RecyclerView.Adapter<SearchKeywordsAdapter.KeywordViewHolder> {

    private Context context;
    private OnKeywordClickListener clickListener;
    private List<SearchKeywords> keywordList;
    /**
     * Index of the highlighted row, set only by the constructor. A negative or out-of-range value
     * leaves every row in the normal style.
     */
    private int selectedPosition;

    public SearchKeywordsAdapter(Context context, List<SearchKeywords> keywordList, int selectedPosition,
                                 OnKeywordClickListener clickListener) {
        this.context = context;
        this.keywordList = keywordList;
        this.selectedPosition = selectedPosition;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchKeywordsAdapter.KeywordViewHolder holder, int i) {
        // A null entry binds nothing, so a recycled holder keeps the text, color and indicator of
        // whatever item it showed before.
        final SearchKeywords keywords = keywordList.get(i);
        if (keywords == null) {
            return;
        }
        holder.keywordText.setText(keywords.getKeyword());
        // The click listener is set again on every bind so that it captures this row's index and
        // item.
        holder.itemView.setOnClickListener(v -> {
            onKeywordClick(i, keywords, v);
        });
        // Both branches set the color and the indicator because holders are recycled. For example,
        // with selectedPosition 2, row 2 gets the selected color and a visible icon, while rows 0,
        // 1 and 3 get the normal color and the icon removed from layout.
        if (i == selectedPosition) {
            holder.keywordText.setTextColor(DrawableUtils.getColor(context, ColorRes2.selectedText));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.keywordText.setTextColor(DrawableUtils.getColor(context, ColorRes2.normalText));
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    private void onKeywordClick(int i, SearchKeywords keywords, View v) {
        // With no listener, taps are ignored.
        if (clickListener != null) {
            clickListener.onKeywordSelected(i, keywords);
        }
    }

    @NonNull
    @Override
    public SearchKeywordsAdapter.KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemSearchKeywords, viewGroup, false);

        return new KeywordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes from the caller's list, so changes made to it elsewhere show only after
        // the caller triggers a notify.
        return keywordList.size();
    }

    public interface OnKeywordClickListener {
        void onKeywordSelected(int position, SearchKeywords keywords);
    }

    /**
     * Looks up the text and the selection indicator once for each inflated row.
     */
    static class KeywordViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final CheckedTextView keywordText;
        private final View selectedIcon;

        KeywordViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            keywordText = itemView.findViewById(ViewIds.keywordText);
            selectedIcon = itemView.findViewById(ViewIds.keywordSelectedIndicator);
        }
    }
}
