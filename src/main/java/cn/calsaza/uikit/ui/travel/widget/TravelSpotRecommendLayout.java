/*
 * Shows recommended sights in a two-column grid below a title and a view-more link, falling back
 * to a single-column manager when the list is empty. The constructors build the views, dividers,
 * adapter and click routing once. setRecommendList picks the layout manager from the list
 * contents, loads the adapter and swaps the placeholder for the list. bindTextConfig sets the link
 * and title texts, re-sizes the title container and passes the config to the adapter. Item taps
 * open their URL through the host fragment, and view-more taps call the registered listener; both
 * are dropped while unset.
 */
package cn.calsaza.uikit.ui.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelHotRecommendInfoResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.travel.adapter.TravelSpotRecommendAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.resourceids.DividerColorIds;
import app.res3.LayoutIds;
import app.resourceids.ViewIds2;

import app.util.DensityUtil;
import app.util.PaintFactory;

public class TravelSpotRecommendLayout extends FrameLayout {

    private Context context;
    private TextView titleView;
    private TextView viewMoreView;
    private RecyclerView recyclerView;
    private TravelSpotRecommendAdapter adapter;
    /**
     * The linear and grid managers are created once and reused whenever setRecommendList switches
     * between them.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private ImageView emptyView;
    /**
     * Set through setPossessFragment; while it is null, item taps do nothing.
     */
    private BaseFragment possessFragment;
    private OnClickViewMoreListener viewMoreListener;

    public TravelSpotRecommendLayout(@NonNull Context context) {
        this(context, null);
    }

    public TravelSpotRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelSpotRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Only the first call while the placeholder is visible has an effect: it hides the placeholder
     * and shows the list. Later calls return early.
     */
    private void showContent() {

        if (emptyView == null) {
            return;
        }

        if (emptyView.GONE == emptyView.getVisibility()) {
            return;
        }

        emptyView.setVisibility(GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    private void initView() {

        final View rootView = View.inflate(context, LayoutIds.spotRecommendLayout, this);

        View titleContainer = rootView.findViewById(ViewIds2.titleContainer);
        titleView = rootView.findViewById(ViewIds2.spotTitleView);
        // Runs after titleView is found, because the queued one-shot listener measures that view
        // on the next layout pass.
        sizeTitleContainer(titleContainer);
        emptyView = rootView.findViewById(ViewIds2.emptyView);

        viewMoreView = rootView.findViewById(ViewIds2.viewMoreView);
        viewMoreView.setOnClickListener(this::onViewMoreClick);

        linearLayoutManager = new LinearLayoutManager(context);
        // A span count of 2 puts two sights side by side in each row.
        gridLayoutManager = new GridLayoutManager(context, 2);

        recyclerView = rootView.findViewById(ViewIds2.spotRecyclerView);
        //布局管理
        recyclerView.setLayoutManager(gridLayoutManager);

        //设置间距的时候必须要先完成垂直布局的分割线，然后水平布局的分割线
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 8))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 12))
                .showLastDivider(true)
                .build();
        // Linking the vertical decoration into the horizontal builder ties their spacing together.
        // The stroke arguments differ per divider: 8 between items, 12 at the edges and 25 between
        // rows.
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .verticalDivider(verticalDividerItemDecoration)
                .paint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 25))
                .build();
        // The decorations are added in the same order they were built.
        recyclerView.addItemDecoration(verticalDividerItemDecoration);
        recyclerView.addItemDecoration(horizontalDividerItemDecoration);

        adapter = new TravelSpotRecommendAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((index, type, url) -> onItemClick(index, type, url));
    }

    private void sizeTitleContainer(final View titleContainer) {
        titleView.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the container is sized only on the next layout pass.
                titleView.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = titleView.getMeasuredWidth();
                ViewGroup.LayoutParams params = titleContainer.getLayoutParams();
                // The width is the title's measured width plus the 2 dp offset from
                // DensityUtil.dpToPxOffset, e.g. 160 px of text gives 160 px plus that offset.
                params.width = width + DensityUtil.dpToPxOffset(context, 2);
                titleContainer.setLayoutParams(params);
            }
        });
    }

    private void onViewMoreClick(View view) {
        // A tap that CommonUtil.isFastDoubleClick flags as a rapid repeat is ignored.
        if (CommonUtil.isFastDoubleClick(viewMoreView)) {
            return;
        }
        if (viewMoreListener != null) {
            viewMoreListener.onClick();
        }
    }

    /**
     * Only the URL is used; the index and type are dropped.
     */
    private void onItemClick(int index, int type, String url) {
        if (possessFragment != null) {
            possessFragment.openUrl(url);
        }
    }

    public void setRecommendList(List<TravelHotRecommendInfoResp> list) {

        // Null or empty lists use the linear manager, and any non-empty list uses the grid, e.g. 3
        // sights give two rows with one item in the second. The list is passed to the adapter
        // unchanged, null included.
        if (list == null || list.isEmpty()) {
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        adapter.setItems(list);

        // Called for every list, so even an empty result hides the placeholder.
        showContent();
    }

    public void bindTextConfig(TextSiteConfigResp textConfig) {
        if (textConfig == null) {
            return;
        }

        viewMoreView.setText(textConfig.getTextViewMore());
        titleView.setText(textConfig.getTextSpotRecommend());
        // Queues another width fix because the new title text may measure wider or narrower than
        // before.
        sizeTitleContainer(findViewById(ViewIds2.titleContainer));
        adapter.applyTextConfig(textConfig);
    }

    public void setOnClickViewMoreListener(OnClickViewMoreListener viewMoreListener) {
        this.viewMoreListener = viewMoreListener;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    public interface OnClickViewMoreListener {
        void onClick();
    }
}
