/*
 * Shows a vertical list of local news and inserts a horizontal row of news types into the same
 * section. News taps and "more" open pages through the fragment, but only when it is added and the
 * URL is non-empty. Type taps pass the type's URL to a separate listener. The list falls back to
 * its empty state for null or empty news, and the type row hides when there are no types.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.uikit.model.LifeNews;
import cn.calsaza.uikit.model.LifeNewsType;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.home.adapter.LifeNewsAdapter;
import cn.calsaza.uikit.ui.home.adapter.LifeNewsTypeAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

/**
 * Home A block of local news: a row of news types, then the latest news; "more" and each news
 * open their pages.
 */
public class LifeNewsLayout extends HomeModuleLayout {

    private final LifeNewsAdapter newsAdapter;
    private final LifeNewsTypeAdapter typeAdapter;
    private final RecyclerView typeList;
    /**
     * Null until setPossessFragment is called, and until then news and "more" taps are ignored.
     */
    private Fragment fragment;
    private String moreUrl;
    private OnClickNewsTypeListener typeListener;

    public LifeNewsLayout(@NonNull Context context) {
        this(context, null);
    }

    public LifeNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildSection(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        newsAdapter = new LifeNewsAdapter(context);
        newsAdapter.setOnItemClickListener((id, position, news) -> {
            if (news != null) openPage(news.getUrl());
        });
        listView.setAdapter(newsAdapter);

        typeList = new RecyclerView(context);
        typeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        typeAdapter = new LifeNewsTypeAdapter(context);
        typeAdapter.setOnTypeClickListener((id, position, url) -> {
            if (typeListener != null) typeListener.onTypeClick(url);
        });
        typeList.setAdapter(typeAdapter);
        // Expects the list's parent to be a LinearLayout. Index 1 makes the type row the section's
        // second child.
        LinearLayout section = (LinearLayout) listView.getParent();
        section.addView(typeList, 1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // moreUrl is read at tap time, so setMoreUrl can change the target later.
        moreView.setOnClickListener(v -> openPage(moreUrl));
    }

    @Override
    public String getModuleType() {
        return "article";
    }

    /**
     * The fragment that opens the news pages.
     */
    public void setPossessFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnClickNewsTypeListener(OnClickNewsTypeListener listener) {
        this.typeListener = listener;
    }

    /**
     * A null or empty URL hides "more".
     */
    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
        moreView.setVisibility(TextUtils.isEmpty(moreUrl) ? GONE : VISIBLE);
    }

    public void showMoreText(String title, String empty, String more, String commentFormat) {
        titleView.setText(title);
        emptyView.setText(empty);
        moreView.setText(more);
        newsAdapter.setCommentFormat(commentFormat);
    }

    public void showNews(@Nullable List<LifeNews> news) {
        newsAdapter.setNews(news == null ? new ArrayList<>() : news);
        // Passes false for null or for an empty list.
        showListOrEmpty(news != null && !news.isEmpty());
    }

    public void showNewsTypes(@Nullable List<LifeNewsType> types) {
        typeAdapter.setTypes(types == null ? new ArrayList<>() : types);
        // The row is hidden for null or empty types, and the adapter still gets an empty list.
        typeList.setVisibility(types == null || types.isEmpty() ? GONE : VISIBLE);
    }

    private void openPage(String url) {
        // The fragment must still be added, so a tap arriving after it is detached opens nothing.
        if (fragment != null && fragment.isAdded() && !TextUtils.isEmpty(url)) {
            LoadActivity.openFromFragment(fragment, url);
        }
    }

    public interface OnClickNewsTypeListener {
        void onTypeClick(String url);
    }
}
