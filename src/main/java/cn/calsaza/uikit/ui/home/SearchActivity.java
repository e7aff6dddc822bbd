/*
 * Search screen with a search bar, a live one-line suggestion row, locally kept search history and
 * a two-column hot-search list. History lives in the page localStorage of a WebView, which is
 * created here only to run scripts: each time its blank page finishes loading, the stored JSON
 * array is read back and drawn as tags. A search saves the keyword, rewrites the stored array and
 * opens a site search URL. Hot-search words come from a repository callback and are capped at ten.
 * A global layout listener watches the visible window height to hide the keyboard when it has been
 * dismissed.
 */
package cn.calsaza.uikit.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.SearchKeywords;
import cn.calsaza.uikit.ui.home.adapter.CommonHotSearchAdapter;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.bar.SearchTitleBar;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.SearchFlowLayout;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import app.data.remote.HomeListRepository;

import java.util.ArrayList;
import java.util.List;

import config.AppEnvironment;

import app.resource.ColorRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;

import app.callback.ResultCallback;

import api.ApiError;

/**
 * onCreate must run onPrepareLayout before loadSiteConfigText and onPrepare, because both use
 * views and the adapter that onPrepareLayout looks up and creates.
 */
public class SearchActivity extends BaseActivity {
    private Context context;

    private SearchTitleBar searchTitleBar;
    private TextView historyTitleView;
    private ImageView clearHistoryButton;
    private SearchFlowLayout historyFlowLayout;
    private ViewGroup historyContainer;
    private TextView hotSearchTitleView;
    private RecyclerView hotSearchRecycler;
    private CommonHotSearchAdapter hotSearchAdapter;
    private ViewGroup hotSearchContainer;
    private LoadingView loadingView;
    private BridgeWebView webView;
    private ViewGroup suggestionContainer;
    private TextView suggestionTextView;
    private ViewGroup searchButtonContainer;

    private ViewGroup rootLayout;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private TextPaint measurePaint;
    private TextPaint boldPaint;

    /**
     * Ordered oldest first; saveSearchHistory appends to the end and refreshHistoryTags shows it
     * in reverse.
     */
    private final List<String> historyKeywords = new ArrayList<>();
    private String defaultKeyword;
    /**
     * Set when a history tag starts a search, so onResume can put that keyword back into the
     * search bar when the user returns; emptied after each resume.
     */
    private String pendingKeyword = "";
    private HomeListRepository hotSearchLoader;

    private final String blankImageUrl =
            AppEnvironment.getInstance().getBaseUrl() + "/static/images/blank.gif";
    private String suggestFormat;
    /**
     * Intent extra key built from the class name; open(Activity) leaves it unset, so
     * getStringExtra gives null and the bar starts with that.
     */
    private static final String DEFAULT_KEYWORD_EXTRA = SearchActivity.class.getSimpleName() + ".defaultKeyword";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        hotSearchLoader = new HomeListRepository(this.context);
        suggestFormat = getString(StringRes2.searchSuggestionFormat);
        Intent intent = getIntent();
        defaultKeyword = intent == null ? "" : intent.getStringExtra(DEFAULT_KEYWORD_EXTRA);

        setContentView(LayoutIds.activitySearch);

        onPrepareLayout();
        loadSiteConfigText();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootLayout != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (searchTitleBar != null) {
            searchTitleBar.hideKeyboard();
        }
    }

    /**
     * Reloading the blank page fires onPageFinished again, so history is read back from storage on
     * every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.loadUrl(blankImageUrl);
        }
        if (searchTitleBar != null) {
            // The keyboard is shown after a 200 ms delay rather than at once, while the window is
            // still resuming.
            searchTitleBar.postDelayed(this::resetSearchBar, 200);
            if (!TextUtils.isEmpty(pendingKeyword)) {
                searchTitleBar.setSearchContent(pendingKeyword);
            }
        }
        pendingKeyword = "";
    }

    @Override
    protected void onPrepare() {
        loadHotSearch();
    }

    /**
     * Last visible window height handled by the layout listener; it starts at 0, so the first
     * layout pass is always processed.
     */
    int lastVisibleHeight4;

    /**
     * One Rect is reused so that no new object is allocated on each layout pass.
     */
    Rect visibleRect = new Rect();

    @Override
    protected void onPrepareLayout() {
        // Treats a shrink of at most a quarter of the root height as keyboard hidden. Example:
        // root 2000 px, visible 1800 px gives 200 ≤ 500, so the keyboard is hidden; visible 1100
        // px gives 900 > 500, so it is left open. The work runs only when the visible height has
        // changed since the last pass.
        layoutListener = () -> {
            rootLayout.getWindowVisibleDisplayFrame(visibleRect);
            int visibleHeight = visibleRect.bottom - visibleRect.top;
            int rootHeight = rootLayout.getHeight();
            if (visibleHeight != lastVisibleHeight4) {
                if (rootHeight - visibleHeight <= rootHeight / 4) {
                    Logger.i(" 键盘隐藏，恢复原高度");
                    if (searchTitleBar != null) {
                        searchTitleBar.hideKeyboard();
                    }
                }
                rootLayout.requestLayout(); // 重新布局
                lastVisibleHeight4 = visibleHeight;
            }

        };
        // Top padding equal to the status bar height keeps the content below it.
        rootLayout = findViewTyped(ViewIds.searchRootLayout);
        rootLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        suggestionContainer = findViewTyped(ViewIds.suggestionLayout);
        suggestionContainer.setOnClickListener(SearchActivity::onSuggestionClick);

        suggestionTextView = findViewTyped(ViewIds.suggestionText);
        measurePaint = suggestionTextView.getPaint();
        boldPaint = suggestionTextView.getPaint();
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);

        searchButtonContainer = findViewTyped(ViewIds.searchButtonLayout);
        searchButtonContainer.setOnClickListener(this::onSearchButtonClick);

        ConsecutiveScrollView scrollView = findViewTyped(ViewIds.consecutiveScrollView);
        scrollView.setOnTouchListener(this::onScrollViewTouch);

        searchTitleBar = findViewTyped(ViewIds.searchTitleBar);
        searchTitleBar.setSearchContent(defaultKeyword);
        // onCancel calls BaseActivity's onBackPressed directly. Each keyword change redraws the
        // suggestion row, and an empty keyword hides it.
        searchTitleBar.setOnClickSearchTitleBarListener(new SearchTitleBar.SearchListener() {
            @Override
            public void onClear() {
                suggestionContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSearch(String keyword) {
                if (!TextUtils.isEmpty(keyword)) {
                    SearchActivity.this.search(keyword);
                }
            }

            @Override
            public void onCancel() {
                SearchActivity.super.onBackPressed();
            }

            @Override
            public void onKeywordChanged(String keyword) {
                if (TextUtils.isEmpty(keyword)) {
                    suggestionContainer.setVisibility(View.GONE);
                } else {
                    suggestionContainer.setVisibility(View.VISIBLE);
                    showSuggestion(keyword);
                }
            }
        });

        historyTitleView = findViewTyped(ViewIds.historyTitleText);
        clearHistoryButton = findViewTyped(ViewIds.clearHistoryImage);
        clearHistoryButton.setOnClickListener(this::onClearHistoryClick);

        historyFlowLayout = findViewTyped(ViewIds.historyFlowLayout);
        // Tags beyond five lines are not shown by the flow layout.
        historyFlowLayout.setMaxLineCount(5);
        historyFlowLayout.setOnClickSearchTagListener(this::onHistoryTagClick);
        historyContainer = findViewTyped(ViewIds.historyLayout);


        hotSearchTitleView = findViewTyped(ViewIds.titleText);
        hotSearchRecycler = findViewTyped(ViewIds.hotSearchRecyclerView);
        // Two hot-search words per row; the decoration draws separate stroke paints between items
        // and at the edges.
        hotSearchRecycler.setLayoutManager(new GridLayoutManager(this.context, 2));
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, ColorRes2.dividerColor, 15.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(this.context, ColorRes2.dividerColor, 7.0F))
                .showLastDivider(true)
                .build();
        hotSearchRecycler.addItemDecoration(decoration);
        hotSearchAdapter = new CommonHotSearchAdapter(this.context);
        hotSearchRecycler.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(this::onHotSearchItemClick);

        hotSearchContainer = findViewTyped(ViewIds.hotSearchLayout);
        loadingView = findViewTyped(ViewIds.loadingView);

        // The page load is started before the client is set; onPageFinished is the point after
        // which localStorage scripts are run.
        webView = new BridgeWebView(this.context);
        webView.loadUrl(blankImageUrl);
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadSearchHistory();
            }
        });
    }

    private static void onSuggestionClick(View v) {

    }


    /**
     * Returning false lets the scroll view still handle the touch after the keyboard is hidden.
     */
    private boolean onScrollViewTouch(View v, MotionEvent ev) {
        searchTitleBar.hideKeyboard();
        return false;

    }

    private void onClearHistoryClick(View v) {
        // A second tap within the double-click window is ignored.
        if (CommonUtil.isFastDoubleClick(clearHistoryButton)) {
            return;
        }
        clearSearchHistory();
    }

    private void onHistoryTagClick(SearchKeywords searchKeywords) {
        String keyword = searchKeywords == null ? "" : searchKeywords.getKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            // Stored so onResume shows the tapped keyword in the bar when the user comes back from
            // the results page.
            pendingKeyword = keyword;
            search(keyword);
        }
    }

    /**
     * The keyword itself goes to openLoadPage: no site search URL is built and nothing is added to
     * history, unlike search().
     */
    private void onHotSearchItemClick(int adapterPosition, int viewType, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            openLoadPage(keyword);
        }
    }

    private void resetSearchBar() {
        if (searchTitleBar != null) {
            searchTitleBar.showKeyboard();
        }
    }

    /**
     * A missing item comes back as JSON null, which is not a primitive, so json is empty and the
     * history block is hidden. A parsed value that is neither null nor an array leaves the list
     * and the view unchanged.
     */
    private void parseSearchHistory(String value) {
        // evaluateJavascript returns the stored item as a JSON string literal, decoded here.
        JsonElement stored = JsonParser.parseString(value);
        String json = stored.isJsonPrimitive() ? stored.getAsString() : "";
        if (TextUtils.isEmpty(json) || "null".equals(json)) {
            historyContainer.setVisibility(View.GONE);
            return;
        }
        // Parses the stored array text.
        JsonElement element;
        try {
            element = JsonParser.parseString(json);
        } catch (JsonParseException e) {
            // A stored value that is not valid JSON is treated as no history.
            historyContainer.setVisibility(View.GONE);
            return;
        }
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonArray()) {
            JsonArray jsonArray = element.getAsJsonArray();
            if (jsonArray.size() == 0) {
                historyContainer.setVisibility(View.GONE);
                return;
            }
            // The list is replaced, not merged, so repeated page loads do not duplicate keywords.
            historyKeywords.clear();

            for (JsonElement item : jsonArray) {
                // Null entries in the stored array are skipped.
                if (item == null || item.isJsonNull()) {
                    continue;
                }
                String historyKeyword = item.getAsString();
                historyKeywords.add(historyKeyword);
            }
            historyContainer.setVisibility(View.VISIBLE);
            refreshHistoryTags();
        }
    }


    private void loadSearchHistory() {
        webView.evaluateJavascript("window.localStorage.getItem('index_history_search')",
                this::parseSearchHistory);
    }

    private void loadHotSearch() {
        hotSearchLoader.loadHotSearch(new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<HotSearchResp> data) {
                // Keeps at most ten: 25 results show the first 10, and 4 results show all 4.
                int length = Math.min(10, data.size());
                showHotSearch(data.subList(0, length));
            }

            @Override
            public void onFail(ApiError error) {
                // A failed load goes through the same path as an empty result and hides the
                // hot-search block.
                showHotSearch(null);
            }
        });
    }


    private static void onHistorySaved(String value) {
    }

    private static void onHistoryCleared(String value) {
    }


    /**
     * Without a stored site config, the titles keep the text from the layout.
     */
    private void loadSiteConfigText() {
        TextSiteConfigResp resp = LanguageStorage.getSiteConfig(context);
        if (resp == null) {
            return;
        }
        historyTitleView.setText(resp.getTextHistorySearch());
        hotSearchTitleView.setText(resp.getTextResou());
    }

    private void refreshHistoryTags() {
        List<SearchKeywords> keywords = new ArrayList<>();
        // Walks from the end, so the newest keyword comes first: stored ["a","b","c"] become tags
        // c, b, a.
        for (int i = historyKeywords.size() - 1; i >= 0; i--) {
            String keyword = historyKeywords.get(i);
            keywords.add(new SearchKeywords(keyword, ""));
        }
        historyFlowLayout.addKeywordTags(keywords, false);
    }

    /**
     * 设置搜索建议文本
     *
     * @param keyword 关键字
     */
    private void setSuggestionText(String keyword) {
        String text = String.format(suggestFormat, keyword);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFF73619"));
        // indexOf finds the first occurrence of the keyword in the formatted text; from there,
        // color and bold cover exactly keyword.length() characters.
        int position = text.indexOf(keyword);
        spannableStringBuilder.setSpan(span, position, position + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan span1 = new StyleSpan(Typeface.BOLD);
        spannableStringBuilder.setSpan(span1, position, position + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        suggestionTextView.setText(spannableStringBuilder);
    }

    /**
     * 设置搜索建议, 需要对关键字进行截断处理
     *
     * @param keyword 关键字
     */
    private void showSuggestion(@NonNull String keyword) {
        // Width left for the keyword is the screen width minus 52 dp and 5 dp, minus the width of
        // the format text with an empty keyword.
        float totalWidth = BaseActivity.screenWidth
                - DensityUtil.dp2px(context, 52.0F)
                - DensityUtil.dp2px(context, 5.0F);
        float prefixWidth = measurePaint.measureText(String.format(suggestFormat, ""));
        float ellipsesWidth = boldPaint.measureText("...");
        float restWidth = totalWidth - prefixWidth;
        float keywordMeasureWidth = boldPaint.measureText(keyword);
        // Finds the first prefix length i whose width overflows the space, then walks back from i
        // to find the shortest tail keyword[j, i) that is wider than "...". That tail is replaced
        // by "...". Example: 12 px characters, 100 px of space, 20 px ellipsis: i = 9 (108 px), j
        // = 8 gives 12 px (not wider), j = 7 gives 24 px, so the result is the first 7 characters
        // plus "...".
        if (keywordMeasureWidth > restWidth) {//剩余一行宽度不能容纳当前关键字，需要截断
            int maxLength = keyword.length();
            for (int i = 1; i <= maxLength; i++) {
                float measuredWidth = boldPaint.measureText(keyword, 0, i);
                if (measuredWidth > restWidth) {
                    //已经超出一行的宽度
                    for (int j = i - 1; j > 0; j--) {
                        float singleWidth = boldPaint.measureText(keyword.substring(j, i));
                        if (singleWidth > ellipsesWidth) {
                            keyword = keyword.substring(0, j) + "...";
                            break;
                        }
                    }
                    break;
                }
            }
            setSuggestionText(keyword);
        } else {
            setSuggestionText(keyword);
        }
    }

    private void onSearchButtonClick(View view) {
        if (CommonUtil.isFastDoubleClick(searchButtonContainer)) {
            return;
        }
        String keyword = searchTitleBar.getSearchKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
    }

    /**
     * Saving comes before opening the page, so the keyword is already in the in-memory list when
     * onResume runs.
     */
    private void search(String keyword) {
        saveSearchHistory(keyword);
        // Characters that would break the query string (space, &, #, ...) are percent-encoded;
        // other characters, such as Chinese text, are kept as typed.
        String url = AppEnvironment.getInstance().getBaseUrl() + "/siteSearch.html?appFullScreen&currentPageOpen=1&keywords="
                + Uri.encode(keyword, keyword.replaceAll("\\p{ASCII}", ""));
        openLoadPage(url);
    }

    /**
     * Does nothing for a null or destroyed activity, because it cannot start a new screen.
     */
    public static void open(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    @SuppressWarnings("SameParameterValue")
    public static void open(Activity activity, String defaultKeyword) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(DEFAULT_KEYWORD_EXTRA, defaultKeyword);
        activity.startActivity(intent);
    }

    /**
     * Any earlier copy of the keyword is removed before it is appended, so a repeated search moves
     * the keyword to the end (newest).
     */
    private void saveSearchHistory(@NonNull String keyword) {
        for (int i = 0; i < historyKeywords.size(); i++) {
            String oldKeyword = historyKeywords.get(i);
            if (keyword.equals(oldKeyword)) {
                historyKeywords.remove(i);
            }
        }

        historyKeywords.add(keyword);

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < historyKeywords.size(); i++) {
            String key = historyKeywords.get(i);
            // Each keyword is written as an escaped JSON string literal.
            builder.append(new JsonPrimitive(key).toString());
            if (i < historyKeywords.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");
        // The new value is written only in the callback of removeItem, so the write happens after
        // the old item has been removed.
        webView.evaluateJavascript("window.localStorage.removeItem('index_history_search')",
                value -> {
                    saveHistoryToStorage(builder, value);
                });
    }

    private void saveHistoryToStorage(StringBuilder builder, String value) {
        // 转义反斜杠和单引号，避免破坏 JS 字符串
        String escaped = builder.toString().replace("\\", "\\\\").replace("'", "\\'");
        webView.evaluateJavascript("window.localStorage.setItem('index_history_search','" + escaped + "');",
                value1 -> {
                    onHistorySaved(value1);
                });
    }

    private void clearSearchHistory() {
        // Emptied so that onResume does not write a cleared keyword back into the bar.
        pendingKeyword = "";
        historyContainer.setVisibility(View.GONE);
        historyKeywords.clear();
        historyFlowLayout.clearTags();
        webView.evaluateJavascript("window.localStorage.removeItem('index_history_search')",
                value -> {
                    onHistoryCleared(value);
                });

    }

    /**
     * Null or empty input hides the whole hot-search block; in both branches the loading view is
     * dismissed.
     */
    public void showHotSearch(List<HotSearchResp> warmWord) {
        if (warmWord == null || warmWord.isEmpty()) {

            hideLoading();
            hotSearchContainer.setVisibility(View.GONE);
        } else {
            hotSearchContainer.setVisibility(View.VISIBLE);
            hotSearchAdapter.setItems(warmWord);
            hideLoading();
        }
    }

    private void hideLoading() {
        if (loadingView == null) {
            return;
        }
        // Returns early once loading is already hidden, so the recycler is made visible only on
        // the first call.
        if (View.GONE == loadingView.getVisibility()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (hotSearchRecycler != null) {
            hotSearchRecycler.setVisibility(View.VISIBLE);
        }
    }


}
