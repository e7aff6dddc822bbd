/*
 * Shows hot circle topics: the first topic as a large cover card with its title and browse count,
 * and any remaining topics in a two-column grid below it. A null or empty list hides the whole
 * layout. Cover taps report the topic URL and grid taps report a topic id, both through one
 * StringCallback, so the listener receives plain strings with no way to tell which kind arrived.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.StringCallback;
import app.res3.LayoutIds;
import app.res.ids.PairIds;
import res.ResString;
import app.res.ids.ViewIds;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.circle.adapter.CircleHomeHotTopicAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CircleHotTopicLayout extends NestedScrollView {

    private Context context;

    private RecyclerView recyclerView;
    private ImageView coverImage;
    private TextView titleView;
    private TextView browseCountView;
    private View moreView;
    private ImageView placeholderView;
    private CircleHomeHotTopicAdapter adapter;
    private StringCallback clickListener;
    private ViewGroup contentContainer;

    /**
     * Format string read once in the constructor and filled with each topic's browse count in
     * setTopics.
     */
    private String hotTopicFormat;

    public CircleHotTopicLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleHotTopicLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleHotTopicLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        hotTopicFormat = this.context.getString(ResString.browseCountFormat);
        init();
    }

    private void init() {
        // The layout inflates into this scroll view, so every child lookup below uses the returned
        // root.
        View view = View.inflate(context, LayoutIds.circleHotTopic, this);
        contentContainer = view.findViewById(ViewIds.hotTopicContainer);
        placeholderView = view.findViewById(ViewIds.placeholderImage);
        coverImage = view.findViewById(ViewIds.hotTopicCover);
        titleView = view.findViewById(ViewIds.hotTopicTitle);
        browseCountView = view.findViewById(ViewIds.hotTopicBrowseCount);
        recyclerView = view.findViewById(ViewIds.hotTopicRecycler);

        // Body dividers use a 20f stroke and edge dividers an 18f stroke of the same resource
        // colour pair, with a divider after the last item too.
        FlexibleDividerDecoration stickyDivider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, PairIds.topicDivider, 20f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, PairIds.topicDivider, 18f))
                .showLastDivider(true)
                .build();

        recyclerView.addItemDecoration(stickyDivider);
        adapter = new CircleHomeHotTopicAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setListener((position, event, param) -> onTopicClick(position, event, param));
        moreView = view.findViewById(ViewIds.hotTopicMore);
    }

    /**
     * With n topics, item 0 fills the cover card and items 1 to n-1 go to the grid. For example, 5
     * topics give one cover and a grid of 4 in two rows of 2.
     */
    public void setTopics(List<CircleTopicResp> data) {
        if (data != null && !data.isEmpty()) {
            setVisibility(View.VISIBLE);

            CircleTopicResp resp = data.get(0);
            // If the first element is null, the cover keeps what it showed before, but the grid
            // and more button are still updated below.
            if (resp != null) {
                // The image is sized to the screen width minus 23dp by 90dp, with a 10f radius on
                // the top corners only.
                GlideImageLoader.loadUrlSizedPx(context, resp.getCover(), (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 23f)),
                        DensityUtil.dpToPx(context, 90f), 10f, RoundedCornersTransformation.CornerType.TOP,
                        22, -1,
                        coverImage);
                titleView.setText(DrawableUtils.getStringWithArg(context, ResString.topicTitleFormat, resp.getTitle()));
                browseCountView.setText(String.format(hotTopicFormat, resp.getBrowseCount()));
                // The listener captures this topic, so each call to setTopics replaces the cover's
                // click target.
                coverImage.setOnClickListener(v -> onCoverClick(resp, v));
            }
            // With just one topic, the more button is hidden and the adapter is cleared with null,
            // so no grid rows are left over from an earlier call.
            if (data.size() > 1) {
                moreView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                adapter.setTopics(data.subList(1, data.size()));
                showContent();
            }else {
                moreView.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                adapter.setTopics(null);
                showContent();
            }

        } else {
            setVisibility(View.GONE);
        }
    }


    public void setOnClickHotTopicListener(StringCallback clickListener) {
        this.clickListener = clickListener;
    }

    private void onCoverClick(CircleTopicResp resp, View view) {
        // Rapid repeated taps on the cover are dropped before any URL is reported.
        if (CommonUtil.isFastDoubleClick(coverImage)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onString(resp.getUrl());
        }
    }

    /**
     * Only the topic id reaches the listener; the position and event code from the adapter are
     * ignored.
     */
    private void onTopicClick(int pos, int event, String topicId) {
        if (clickListener != null) {
            clickListener.onString(topicId);
        }
    }

    /**
     * Only the first call does anything. Once the placeholder is GONE, later calls return early
     * and do not touch the container or the list again.
     */
    private void showContent() {
        if (placeholderView == null) {
            return;
        }
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }
        placeholderView.setVisibility(View.GONE);

        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
