/*
 * Shows hot recommendation items in a horizontally scrolling list under a title. The constructors
 * inflate the layout and wire up the list, divider, adapter and click routing once.
 * setRecommendList feeds the items to the adapter and swaps the empty placeholder for the list.
 * bindTextConfig sets the title text, passes the config to the adapter and re-sizes the title
 * container to fit the new text. Item taps are forwarded as URLs to the fragment given through
 * setPossessFragment, so taps that arrive before that call are dropped.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelHotRecommendInfoResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.travel.adapter.TravelSeasonalHotAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.resourceids.DividerColorIds;
import app.res3.LayoutIds;
import app.resourceids.ViewIds2;

import app.util.DensityUtil;
import app.util.PaintFactory;

public class TravelSeasonalHotLayout extends FrameLayout {

    private Context context;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    /**
     * Host fragment that opens tapped URLs; it stays null until setPossessFragment is called, and
     * item taps are ignored until then.
     */
    private BaseFragment possessFragment;
    private TravelSeasonalHotAdapter adapter;


    public TravelSeasonalHotLayout(@NonNull Context context) {
        this(context, null);
    }

    public TravelSeasonalHotLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both other constructors delegate here, so initView runs once per instance, before any public
     * setter can be reached.
     */
    public TravelSeasonalHotLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Acts only while the placeholder is not yet GONE: the first call hides it and shows the list,
     * and every later call returns at the visibility check without touching the list again. It is
     * called for any list, including an empty one.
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

        // Inflating with this as the parent makes the layout's children children of this
        // FrameLayout, so rootView.findViewById searches them.
        final View rootView = View.inflate(context, LayoutIds.seasonalHotLayout, this);

        View titleContainer = rootView.findViewById(ViewIds2.titleContainer);
        titleView = rootView.findViewById(ViewIds2.seasonalTitleView);
        // Queues a one-shot width fix for the title container; titleView must be assigned first
        // because the queued listener measures it.
        sizeTitleContainer(titleContainer);
        emptyView = rootView.findViewById(ViewIds2.emptyView);

        recyclerView = rootView.findViewById(ViewIds2.seasonalRecyclerView);
        //布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //间隔线
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 0.0f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 8))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new TravelSeasonalHotAdapter(context);
        recyclerView.setAdapter(adapter);
        // The adapter reports index, type and URL, but only the URL is used.
        adapter.setOnItemClickListener((index, type, url) -> onItemClick(index, type, url));
    }

    private void onItemClick(int index, int type, String url) {
        if (possessFragment != null) {
            possessFragment.openUrl(url);
        }
    }

    public void setRecommendList(List<TravelHotRecommendInfoResp> list) {
        // The list goes to the adapter as given; this method does no null or empty check of its
        // own.
        adapter.setItems(list);

        showContent();
    }

    private void sizeTitleContainer(final View titleContainer) {
        titleView.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the container is sized only on the next layout pass.
                titleView.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = titleView.getMeasuredWidth();
                ViewGroup.LayoutParams params = titleContainer.getLayoutParams();
                // The container gets the title's measured width plus the 2 dp offset from
                // DensityUtil, e.g. a title measured at 200 px yields 200 px plus that offset.
                params.width = width + DensityUtil.dpToPxOffset(context, 2);
                titleContainer.setLayoutParams(params);
            }
        });
    }

    public void bindTextConfig(TextSiteConfigResp textConfig) {
        if (textConfig == null) {
            return;
        }
        titleView.setText(textConfig.getTextSeasonalHot());
        // Queues another width fix, because new text can change the title's measured width; each
        // queued listener removes itself after one run.
        sizeTitleContainer(findViewById(ViewIds2.titleContainer));
        adapter.setTextConfig(textConfig);
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
