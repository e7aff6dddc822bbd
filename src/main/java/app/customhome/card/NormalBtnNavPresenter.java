/*
 * Builds a grid of normal navigation buttons and overlays a text badge on each button whose data
 * enables a tag, with per-button text and background colors. createView inflates the shared
 * group-nav layout, and setupRecyclerView wires the grid, horizontal dividers and the adapter. On
 * the first global layout where the grid is taller than 10px, it measures each attached child's
 * icon in window coordinates. From those positions it computes each badge's start and its top
 * relative to the first child. For items that do not end a row, it also computes a width cap equal
 * to the distance to the next icon. These values are passed to addTag, and clicks go to the
 * optional OnNormalBtnClickListener.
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

import cn.calsaza.nativeui.server.resp.CustomHomeNormalBtnNavCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageNormalGroupBtnAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.Objects;

/**
 * <pre>
 *     desc   : 普通按钮导航卡样式
 * </pre>
 */
public class NormalBtnNavPresenter extends BaseAdItem {
    private final Context context;
    /**
     * Scales the content width (screen width minus both margins), and the result is subtracted
     * from each icon x; 0 leaves positions unchanged.
     */
    private final int widthRatio;
    private final int spanCount;
    private final List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btns;
    private final CustomHomeNormalBtnNavCardResp cardResp;
    private CHomePageNormalGroupBtnAdapter adapter;
    private RecyclerView recyclerView;
    // 存储首个item顶部位置，用于定位右上标签
    private int anchorTop = 0;
    private FrameLayout container;

    private OnNormalBtnClickListener listener;

    public NormalBtnNavPresenter(Context context, int widthRatio, int spanCount, List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btns, CustomHomeNormalBtnNavCardResp cardResp) {
        this.context = context;
        this.widthRatio = widthRatio;
        this.spanCount = spanCount;
        this.btns = btns;
        this.cardResp = cardResp;
    }

    /**
     *
     * @param effectiveWidth 标签最大宽度，为当前item与下一个item之间的距离
     */
    private void addTag(int position, int startMargin, int topBase, int effectiveWidth) {
        // A missing item, empty tag text or a cleared show flag leaves the container untouched.
        CustomHomeNormalBtnNavCardResp.NormalNavBtn navBtn = adapter.getItem(position);
        if (Objects.isNull(navBtn)) {
            return;
        }
        String tagText = navBtn.getTagText();
        boolean showTag = navBtn.isShowTag();
        if (TextUtils.isEmpty(tagText) || !showTag) {
            return;
        }
        String tagTextColor = navBtn.getTagTextColor();
        String tagBgColor = navBtn.getTagBgColor();
        TextView badge = new TextView(context);
        badge.setMaxLines(1);
        badge.setEllipsize(TextUtils.TruncateAt.END);
        badge.setText(tagText);
        badge.setGravity(Gravity.CENTER);
        // An empty color string falls back to white; otherwise Color.parseColor is used, which
        // throws IllegalArgumentException for text it cannot parse.
        badge.setTextColor(TextUtils.isEmpty(tagTextColor) ? Color.WHITE : Color.parseColor(tagTextColor));
        badge.setTextSize(Dimension.SP, 10);

        badge.setPadding(DensityUtil.dp2px(context, 6), 0, DensityUtil.dp2px(context, 5), 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 17));
        layoutParams.topMargin = Math.max(0, topBase) + DensityUtil.dp2px(context, 3);
        // With spanCount 4 and 10 items, positions 0–2, 4–6 and 8 take this branch and are capped
        // at effectiveWidth; 3 and 7 end a row, and 9 is the last item.
        if ((position + 1) % spanCount != 0 && position != adapter.getItemCount() - 1) {
            // 非行尾：限制标签最大宽度
            layoutParams.setMarginStart(startMargin);
            badge.setMaxWidth(effectiveWidth);
            badge.setLayoutParams(layoutParams);
        } else {
            // Handles row ends and a trailing item outside the first column. A last item in the
            // first column, e.g. position 8 of 9 with spanCount 4, takes the plain branch below.
            if (position % spanCount != 0) {
                // contentStart is the previous position; when the adapter's tag text for it is
                // empty, the badge gets the deferred left shift.
                int contentStart = position - 1;
                if (contentStart < 0) {
                    layoutParams.setMarginStart(startMargin);
                    badge.setLayoutParams(layoutParams);
                } else if (TextUtils.isEmpty(adapter.getTagText(contentStart))) {
                    // 前一个角标为空时，显示会向左偏移动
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
                                // Example at density 2: a 720px screen, a margin of 12dp = 24px
                                // and a startMargin of 640 leave 56px. A 70px badge needs 70 + 22
                                // = 92px, so marginStart drops by 36 to 604.
                                int newMarginStart = (int) (startMargin - (requiredSpace - availableSpace));
                                layoutParams.setMarginStart(newMarginStart);
                            } else {
                                layoutParams.setMarginStart(startMargin);
                            }
                            badge.setLayoutParams(layoutParams);
                        }
                    });
                    // Attached with only the top margin so it gets measured; marginStart is
                    // applied in the callback.
                    badge.setLayoutParams(layoutParams);
                } else {
                    layoutParams.setMarginStart(startMargin);
                    badge.setLayoutParams(layoutParams);
                }
            } else {
                // 直接显示在startMargin便可
                layoutParams.setMarginStart(startMargin);
                badge.setLayoutParams(layoutParams);
            }
        }
        // An empty background color uses the default fill; otherwise parseColor may throw on
        // malformed text.
        Drawable skeletonDrawable = DrawableUtils.createSolidDrawable(
                context,
                Color.parseColor(TextUtils.isEmpty(tagBgColor) ? "#FFFB3823" : tagBgColor),
                0,
                0,
                8.5f
        );
        // 默认圆角
        badge.setBackground(skeletonDrawable);
        container.addView(badge);
    }

    /**
     * Returns the window position of the icon inside the attached child at this index, or null
     * when no child is attached there.
     */
    private int[] getChildLocation(int position) {
        View view = recyclerView.getChildAt(position);
        if (view == null) {
            return null;
        }
        ImageView ivIcon = view.findViewById(ViewIds.ivIcon);
        // 获取图片位置
        int[] location = new int[2];
        ivIcon.getLocationInWindow(location);
        return location;
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(ViewIds.rvNav);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

        // 设置自带分割线
        FlexibleDividerDecoration dividerDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 0))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 7))
                .showLastDivider(true)
                .build();
        // The edge stroke uses a fixed 7 rather than the card's horizontal margin.
        recyclerView.addItemDecoration(dividerDecoration);

        adapter = new CHomePageNormalGroupBtnAdapter(context, cardResp);
        recyclerView.setAdapter(adapter);
        adapter.setItems(btns);
        adapter.setOnItemClickListener(this::dispatchClick);

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int measuredHeight = recyclerView.getMeasuredHeight();
                float margin = cardResp.getHorizontalMargin();
                // Only the first layout with a grid taller than 10px places badges; the listener
                // then removes itself.
                if (measuredHeight > 10) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        View view = recyclerView.getChildAt(i);
                        if (view == null) {
                            continue;
                        }
                        // The start is the icon x minus widthRatio times the content width, minus
                        // the margin, plus half the button size. Example at density 3 with
                        // widthRatio 0: an icon x of 300, a margin of 16dp = 48px and a btnSize of
                        // 40dp = 120px give 300 - 48 + 60 = 312.
                        int[] location = getChildLocation(i);
                        if (location == null) {
                            continue;
                        }
                        // 偏差
                        int distance = (int) (location[0] - widthRatio * (BaseActivity.screenWidth - DensityUtil.dp2px(context, margin * 2)));
                        // 计算与锚点的大致起终点位置
                        float startPosition = distance - DensityUtil.dp2px(context, margin) + DensityUtil.dp2px(context, cardResp.getBtnSize()) / 2.0F;
                        // 有效宽度
                        float effectiveWidth = 0;
                        // effectiveWidth stays 0 for row ends and the last item, where addTag does
                        // not use it.
                        if ((i + 1) % spanCount != 0
                                && i != adapter.getItemCount() - 1
                                && i + 1 < adapter.getItemCount()
                        ) {
                            // 非行尾，根据下一个元素位置计算标签最大宽度
                            if (recyclerView.getChildAt(i + 1) == null) {
                                // A missing neighbour skips this item entirely, so it gets no
                                // badge.
                                continue;
                            }
                            int[] anchorLocation = getChildLocation(i + 1);
                            if (anchorLocation == null) {
                                continue;
                            }
                            int anchorPosition = (int) (anchorLocation[0] - widthRatio * (BaseActivity.screenWidth - DensityUtil.dp2px(context, margin * 2)));
                            // Both positions share the same offsets, so this reduces to the gap
                            // between this icon's x and the next one's, e.g. 420 - 150 = 270px.
                            effectiveWidth = anchorPosition - DensityUtil.dp2px(context, margin) + DensityUtil.dp2px(context, cardResp.getBtnSize()) / 2.0F - startPosition;
                        }
                        // The child's own top, not its icon's, becomes the anchor. If child 0 or
                        // its neighbour is missing, the loop skips this step and anchorTop keeps
                        // its previous value.
                        if (i == 0) {
                            int[] location1 = new int[2];
                            view.getLocationInWindow(location1);
                            anchorTop = location1[1];
                        }
                        addTag(i, (int) startPosition, location[1] - anchorTop, (int) effectiveWidth);
                    }
                }
            }
        });
        container = view.findViewById(ViewIds.flTagContainer);
    }

    /**
     * innerPosition is dropped; nothing happens while no listener is set.
     */
    private void dispatchClick(int position, int innerPosition, CustomHomeNormalBtnNavCardResp.NormalNavBtn data) {
        if (listener != null) {
            listener.onBtnClick(position, data);
        }
    }

    public View createView() {
        // Uses the same layout as GroupNavCardPresenter, which must provide rvNav and
        // flTagContainer, with ivIcon in each item.
        View root = View.inflate(context, LayoutIds.viewCustomHomeGroupNav, null);
        setupRecyclerView(root);
        return root;
    }

    public interface OnNormalBtnClickListener {
        void onBtnClick(int position, CustomHomeNormalBtnNavCardResp.NormalNavBtn data);
    }

    public void setListener(OnNormalBtnClickListener listener) {
        this.listener = listener;
    }
}
