package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import cn.calsaza.uikit.model.SearchKeywords;

/**
 * Flow of search keyword tags; tapping a tag reports its keyword.
 */
public class SearchFlowLayout extends MultiLineFlowLayout {

    private OnClickSearchTagListener listener;

    public SearchFlowLayout(Context context) {
        super(context);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickSearchTagListener(OnClickSearchTagListener listener) {
        this.listener = listener;
    }

    /**
     * Shows one tag per keyword, after the tags already shown when append is true.
     */
    public void addKeywordTags(List<SearchKeywords> keywords, boolean append) {
        if (!append) removeAllViews();
        if (keywords == null) return;
        for (SearchKeywords keyword : keywords) {
            addView(HistorySearchTag.create(getContext(), keyword.getKeyword(), (id, position, text) -> {
                if (listener != null) listener.onClickSearchTag(keyword);
            }));
        }
    }

    public void clearTags() {
        removeAllViews();
    }

    public interface OnClickSearchTagListener {
        void onClickSearchTag(SearchKeywords keywords);
    }
}
