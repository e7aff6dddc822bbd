/*
 * Shows a ranked topic list with a placeholder and a "more" entry. setTopics only passes data to
 * the adapter, so the caller must call showContent to swap the placeholder for the list. Topic
 * taps report the topic id, and the more entry, once bindMore has wired it, reports a charts
 * address built from a base URL; both go through one StringCallback.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.StringCallback;
import app.res3.LayoutIds;
import app.res.ids.PairIds;
import app.res.ids.ViewIds;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.uikit.ui.circle.adapter.CircleHotTopicRankAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

public class CircleHotTopicRankLayout extends NestedScrollView {

    private Context context;

    private RecyclerView recyclerView;
    private TextView moreView;
    private ImageView placeholderView;
    private CircleHotTopicRankAdapter adapter;
    private StringCallback clickListener;

    public CircleHotTopicRankLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleHotTopicRankLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleHotTopicRankLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View view = View.inflate(context, LayoutIds.circleHotTopicRank, this);
        placeholderView = view.findViewById(ViewIds.placeholderImage);
        recyclerView = view.findViewById(ViewIds.topicRankRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Body dividers use a 12f stroke and edge dividers an 18f stroke from the same resource
        // pair, with a divider after the last row.
        FlexibleDividerDecoration stickyDivider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, PairIds.topicDivider, 12f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, PairIds.topicDivider, 18f))
                .showLastDivider(true)
                .build();

        recyclerView.addItemDecoration(stickyDivider);
        adapter = new CircleHotTopicRankAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setListener((position, event, param) -> onTopicClick(position, event, param));
        moreView = view.findViewById(ViewIds.topicRankMore);
    }

    private void onTopicClick(int pos, int event, String topicId) {
        if (clickListener != null) {
            clickListener.onString(topicId);
        }
    }

    /**
     * Works only while the placeholder is still visible; after it is GONE, calls return early and
     * leave the recycler's visibility unchanged.
     */
    public void showContent() {
        if (placeholderView == null) {
            return;
        }
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }
        placeholderView.setVisibility(View.GONE);

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the list straight to the adapter and leaves placeholder visibility unchanged.
     */
    public void setTopics(List<CircleTopicResp> data) {
        adapter.setTopics(data);
    }

    /**
     * Until this is called, the more view has no click handler. Calling it again replaces the
     * handler with one that uses the new base URL.
     */
    public void bindMore(String baseUrl) {
        if (moreView != null) {
            moreView.setOnClickListener(v -> onMoreClick(baseUrl, v));
        }
    }

    private void onMoreClick(String baseUrl, View view) {
        // Rapid repeated taps on the more view are ignored.
        if (CommonUtil.isFastDoubleClick(moreView)) {
            return;
        }
        if (clickListener != null) {
            // The listener is read when the tap happens, so it may be set before or after
            // bindMore. A base of "B" yields "B/circle/charts.html?type=topic", so the base should
            // not end with a slash.
            clickListener.onString(baseUrl + "/circle/charts.html?type=topic");
        }
    }

    public void setOnClickTopicListener(StringCallback clickListener) {
        this.clickListener = clickListener;
    }
}
