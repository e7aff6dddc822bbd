/*
 * Builds a grid of navigation buttons from FuncResp items and overlays a red text badge on each
 * item that has a tag. createView inflates the layout, and setupRecyclerView wires a
 * GridLayoutManager, vertical dividers and the adapter. It then waits for the first global layout
 * in which the grid is taller than 10px. In that pass, each attached child's icon position is read
 * in window coordinates and turned into start and top offsets for addTag, which adds a badge
 * TextView to the tag container. Item clicks go to the optional NavItemClickListener.
 */
package app.customhome.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseAdItem;
import app.resource.ColorRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.CustomHomeNavCardResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageGroupNavAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

public class GroupNavCardPresenter extends BaseAdItem {

    private final Context context;
    /**
     * Multiplied by the content width (screen width minus both horizontal margins), and the
     * product is subtracted from each icon's x position; 0 leaves the icon x unchanged.
     */
    private int widthRatio;
    private int spanCount;
    private final List<FuncResp> funcs;
    private final CustomHomeNavCardResp cardResp;
    private CHomePageGroupNavAdapter adapter;
    private RecyclerView recyclerView;
    // 存储首个item顶部位置，用于定位右上标签
    private int anchorTop = 0;
    /**
     * Assigned at the end of setupRecyclerView; addTag runs only from the later layout callback,
     * so the container is set by then.
     */
    private FrameLayout container;

    private NavItemClickListener listener;

    public GroupNavCardPresenter(Context context, int widthRatio, int spanCount, List<FuncResp> funcs, CustomHomeNavCardResp cardResp) {
        this.context = context;
        this.widthRatio = widthRatio;
        this.spanCount = spanCount;
        this.funcs = funcs;
        this.cardResp = cardResp;
    }

    /**
     * Creates one badge for the item at position, or nothing when its tag text is empty.
     * startMargin and topBase are pixel offsets inside the tag container, and the badge is 17dp
     * tall and as wide as its text.
     */
    private void addTag(int position, int startMargin, int topBase) {
        // Caps badge text at 5 ems for four columns and 4 ems otherwise.
        int maxEms = spanCount == 4 ? 5 : 4;
        String tagText = adapter.getItemTag(position);
        if (TextUtils.isEmpty(tagText)) {
            return;
        }
        TextView badge = new TextView(context);
        badge.setMaxLines(1);
        badge.setMaxEms(maxEms);
        badge.setEllipsize(TextUtils.TruncateAt.END);
        badge.setText(tagText);
        badge.setGravity(Gravity.CENTER);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(Dimension.SP, 10);

        badge.setPadding(DensityUtil.dp2px(context, 6), 0, DensityUtil.dp2px(context, 5), 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 17));
        // Negative offsets are clamped to 0 before the 3dp gap is added.
        layoutParams.topMargin = Math.max(0, topBase) + DensityUtil.dp2px(context, 3);
        // True for the last column, e.g. positions 3 and 7 with spanCount 4.
        if ((position + 1) % spanCount == 0) {
            //当前为该行最后一个，根据前一个是否显示决定标签是否偏移
            if (TextUtils.isEmpty(adapter.getItemTag(position - 1))) {
                // The badge width is known only after measurement, so the shift is worked out in a
                // one-shot layout callback that removes itself first.
                badge.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        badge.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float margin = cardResp == null ? 0 : cardResp.getHorizontalMargin();
                        // 右侧可用空间
                        float availableSpace = BaseActivity.screenWidth - DensityUtil.dp2px(context, margin) - startMargin;
                        // 需要的空间
                        float requiredSpace = badge.getMeasuredWidth() + DensityUtil.dp2px(context, 11);

                        // 若可用空间小于最小空间，会出现紧凑问题
                        if (availableSpace < requiredSpace) {
                            // Example at density 3: a 1080px screen, a margin of 16dp = 48px and a
                            // startMargin of 950 leave 82px. A 90px badge needs 90 + 33 = 123px,
                            // so marginStart becomes 950 - 41 = 909.
                            int newMarginStart = (int) (startMargin - (requiredSpace - availableSpace));
                            layoutParams.setMarginStart(newMarginStart);
                        } else {
                            layoutParams.setMarginStart(startMargin);
                        }
                        badge.setLayoutParams(layoutParams);
                    }
                });
                // Attached with only the top margin set, so it can be laid out and measured;
                // marginStart is applied later, in the callback.
                badge.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMarginStart(startMargin);
                badge.setLayoutParams(layoutParams);
            }
        } else {
            layoutParams.setMarginStart(startMargin);
            badge.setLayoutParams(layoutParams);
        }
        Drawable skeletonDrawable = DrawableUtils.createSolidDrawable(
                context,
                Color.parseColor("#FFFB3823"),
                0,
                0,
                8.5f
        );
        badge.setBackground(skeletonDrawable);
        container.addView(badge);
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(ViewIds.rvNav);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

        // Defaults to 0 when there is no card response; it is used both as the divider edge stroke
        // and in the badge position maths.
        float margin = cardResp == null ? 0 : cardResp.getHorizontalMargin();
        // 设置自带分割线
        FlexibleDividerDecoration dividerDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 0))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, margin))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(dividerDecoration);

        adapter = new CHomePageGroupNavAdapter(context, cardResp);
        recyclerView.setAdapter(adapter);
        adapter.setItems(funcs);
        // Clicks go to dispatchClick, which drops the inner position.
        adapter.setOnItemClickListener(this::dispatchClick);

        // Stays registered through layouts until the grid is taller than 10px, then removes
        // itself, so badges are added only once.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recyclerView.getMeasuredHeight() > 10) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        // getChildAt indexes attached children; an item with no attached child is
                        // skipped and gets no badge.
                        View view = recyclerView.getChildAt(i);
                        if (view == null) {
                            continue;
                        }
                        int[] loc = new int[2];
                        view.getLocationInWindow(loc);
                        ImageView ivIcon = view.findViewById(ViewIds.ivIcon);
                        // 获取图片位置
                        int[] location = new int[2];
                        // The icon x minus widthRatio times the content width is used as the item
                        // content start.
                        ivIcon.getLocationInWindow(location);
                        // Uses the null-guarded margin from above, like the divider paint.
                        int itemContentStart = location[0] - (int) (widthRatio * (BaseActivity.screenWidth - DensityUtil.dp2px(context, margin * 2)));
                        // Child 0's top becomes the anchor for topBase; if child 0 is not
                        // attached, anchorTop keeps its previous value, which starts at 0.
                        if (i == 0) {
                            anchorTop = loc[1];
                        }
                        // Example at density 3: an item content start of 200, a margin of 16dp =
                        // 48px and a btnSize of 40dp = 120px give 200 - 48 + 60 = 212. That is the
                        // content start shifted by half the button width.
                        float btnSize = cardResp == null ? 0 : cardResp.getBtnSize();
                        // 计算与锚点的大致起终点位置
                        int startPosition = (int) (itemContentStart - DensityUtil.dp2px(context, margin) + DensityUtil.dp2px(context, btnSize) / 2.0F);
                        // topBase is the icon top relative to the first child's top, so badges in
                        // later rows move down by their row offset.
                        addTag(i, startPosition, location[1] - anchorTop);
                    }
                }
            }
        });
        container = view.findViewById(ViewIds.flTagContainer);
    }

    /**
     * Only position and item reach the listener; clicks are dropped while no listener is set.
     */
    private void dispatchClick(int position, int innerPosition, FuncResp data) {
        if (listener != null) {
            listener.onItemClick(position, data);
        }
    }

    public View createView() {
        View root = View.inflate(context, LayoutIds.viewCustomHomeGroupNav, null);
        setupRecyclerView(root);
        return root;
    }

    public interface NavItemClickListener {
        void onItemClick(int position, FuncResp item);
    }

    public void setListener(NavItemClickListener listener) {
        this.listener = listener;
    }
}
