/*
 * Shows up to two news headlines in an inflated layout. Each TextView shows its item's title
 * parsed as HTML, or stays INVISIBLE when that item is null. A click first passes a
 * fast-double-click check. If a listener is set and the item exists, the item is then sent to
 * OnNewsClickListener. Both items are fixed at construction, and each createView call inflates a
 * fresh view.
 */
package app.home.ui;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.BaseAdItem;
import app.resources2.HouseLayoutIds;
import app.resources2.HouseViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.TopNewsInfo;

/**
 * 两行资讯
 */
public class TopNewsView extends BaseAdItem {
    private final Context context;
    private final TopNewsInfo firstNews;
    private final TopNewsInfo secondNews;
    private OnNewsClickListener listener;

    public interface OnNewsClickListener {
        void onNewsClick(TopNewsInfo info);
    }

    public TopNewsView(@NonNull Context context, TopNewsInfo firstNews, TopNewsInfo secondNews) {
        this.context = context;
        this.firstNews = firstNews;
        this.secondNews = secondNews;
    }

    public View createView() {
        View view = View.inflate(context, HouseLayoutIds.TOP_NEWS, null);
        TextView vFirstNews = view.findViewById(HouseViewIds.FIRST_NEWS);
        // The click handler is attached even when firstNews is null. The null check happens inside
        // onFirstNewsClicked.
        vFirstNews.setOnClickListener(v -> onFirstNewsClicked(vFirstNews, v));
        if (firstNews != null) {
            vFirstNews.setVisibility(View.VISIBLE);
            vFirstNews.setText(Html.fromHtml(firstNews.getTitle()));
        } else {
            // INVISIBLE keeps the row's space in the layout, unlike GONE, so the second headline
            // stays in its place.
            vFirstNews.setVisibility(View.INVISIBLE);
        }
        TextView vSecondNews = view.findViewById(HouseViewIds.SECOND_NEWS);
        vSecondNews.setOnClickListener(v -> onSecondNewsClicked(vSecondNews, v));
        if (secondNews != null) {
            vSecondNews.setVisibility(View.VISIBLE);
            vSecondNews.setText(Html.fromHtml(secondNews.getTitle()));
        } else {
            vSecondNews.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private void onFirstNewsClicked(TextView btn, View v) {
        // If CommonUtil.isFastDoubleClick reports this tap on btn as too fast, the click is
        // ignored.
        if (CommonUtil.isFastDoubleClick(btn)) {
            return;
        }
        // Both checks are needed: the listener is optional, and the row can still be tapped while
        // hidden by INVISIBLE? No, it stays clickable only as the view allows, but firstNews may
        // be null.
        if (listener != null && firstNews != null) {
            listener.onNewsClick(firstNews);
        }
    }

    private void onSecondNewsClicked(TextView btn, View v) {
        if (CommonUtil.isFastDoubleClick(btn)) {
            return;
        }
        // Same rule as the first row: nothing is reported without a listener or when secondNews is
        // null.
        if (listener != null && secondNews != null) {
            listener.onNewsClick(secondNews);
        }
    }

    public void setListener(OnNewsClickListener listener) {
        this.listener = listener;
    }
}
