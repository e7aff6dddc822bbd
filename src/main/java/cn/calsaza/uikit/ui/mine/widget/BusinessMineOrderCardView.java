/*
 * Renders an order-shortcut card: a container with configurable margins and corners, an optional
 * title row, an optional "more" link, and a grid of order entries. bindData lays out the chrome,
 * builds a new adapter and grid, then calls bindOrderList. bindOrderList fills the adapter and
 * asks mineClient for a JSON object of badge counts. On success, each entry's badge is updated,
 * and layoutOrderTags waits for the grid to be measured before overlaying count tags, placed by
 * each item icon's screen position, into layoutContent. Badges, links and "more" need
 * setMineRepository and setPossessFragment to be called before bindData.
 */
package cn.calsaza.uikit.ui.mine.widget;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineOrderManageCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineOrderCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineOrderInfoAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollGridLayoutManager;

import com.google.gson.JsonObject;

import app.data.remote.MineRepository;

import java.util.ArrayList;
import java.util.List;

import app.resource.DrawableRes2;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.UserSessionManager;

import app.common.LinkHandler;

import app.callback.ResultCallback;

public class BusinessMineOrderCardView extends BaseBindingView<ViewBusinessMineOrderCardBinding> {

    /**
     * Recreated by each bindData that has a non-empty list and null before the first such bind;
     * both tag methods read it without a null check.
     */
    private BusinessMineOrderInfoAdapter adapter;
    /**
     * Last response passed to bindData, stored even when the binding is missing; the asynchronous
     * tag layout reads style, margins and icon size from it.
     */
    private BusinessMineOrderManageCardResp cardResp;

    private BaseFragment possessFragment;

    /**
     * When this is null, requestOrderParams does nothing, so no badges or tags appear.
     */
    private MineRepository mineClient;

    /**
     * Tracks the tag views added to layoutContent, so clearOrderTags removes only those views and
     * leaves the layout's own children in place.
     */
    private final List<View> orderTagViews = new ArrayList<>();

    public BusinessMineOrderCardView(@NonNull Context context) {
        super(context);
    }

    /**
     * Adds one count tag for an item. Nothing is added when no user id is stored, when numShow is
     * empty, or when the style type is not 3. Items other than the last start at startMargin and
     * are capped at maxWidth. The last item may be shifted left after measurement so that it stays
     * on screen.
     */
    private void addOrderTag(int position, int startMargin, int topMargin, int maxWidth) {
        BusinessMineOrderManageCardResp.OrderDataInfo info = adapter.getItem(position);
        if (info == null) {
            return;
        }

        String tag = info.getNumShow();
        boolean isNewStyles = cardResp.getStyletypeValue() == 3;


        if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))
                || TextUtils.isEmpty(tag) || !isNewStyles) {
            return;
        }

        // An empty colour falls back to white; a non-empty string that Color.parseColor cannot
        // read throws IllegalArgumentException.
        int bgColor = TextUtils.isEmpty(cardResp.getTagBgColor()) ? Color.WHITE :
                Color.parseColor(cardResp.getTagBgColor());

        TextView item = new TextView(context);
        item.setBackground(DrawableUtils.createSolidDrawable(context, bgColor, 1.5f, Color.WHITE, 9f));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        item.setMaxLines(1);
        item.setEllipsize(TextUtils.TruncateAt.END);
        int padding = DensityUtil.dpToPx(context, 5);
        item.setPaddingRelative(padding, 0, padding, 0);
        item.setGravity(Gravity.CENTER);
        item.setText(tag);
        item.setTextColor(Color.WHITE);
        // The minimum width equals the 18dp height, so a one-character tag is at least square.
        item.setMinWidth(DensityUtil.dpToPx(context, 18));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(context, 18));
        params.topMargin = topMargin;
        // The last item has no next icon to bound its width, so its maxWidth is ignored and only
        // the overflow check below can move it.
        if (position == adapter.getItemCount() - 1) {
            if (position - 1 >= 0) {
                // The left shift is applied only when the previous item has no badge; otherwise
                // the last tag keeps startMargin even if it runs past the edge.
                if (TextUtils.isEmpty(adapter.getBadgeNum(position - 1))) {
                    // shift the last tag left when it would overflow the screen edge
                    item.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The listener is removed first so it runs only once; the
                                    // setLayoutParams call below triggers another layout pass.
                                    item.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    float margin = cardResp == null ? 0 : cardResp.getHorizontalMargin();
                                    // Example at density 3: screenWidth 1080, margin 12dp = 36px,
                                    // startMargin 1000 gives w = 44; a measured width of 60 plus
                                    // 11dp (33px) gives tagW = 93, so marginStart becomes 1000 −
                                    // 49 = 951.
                                    float w = BaseActivity.screenWidth - DensityUtil.dpToPx(context, margin) - startMargin;
                                    float tagW = item.getMeasuredWidth() + DensityUtil.dpToPx(context, 11);
                                    if (w < tagW) {
                                        params.setMarginStart((int) (startMargin - (tagW - w)));
                                    } else {
                                        params.setMarginStart(startMargin);
                                    }

                                    item.setLayoutParams(params);
                                }
                            });

                    // Layout params are set now so the view can be added and measured; the
                    // listener corrects the start margin afterwards.
                    item.setLayoutParams(params);
                } else {
                    params.setMarginStart(startMargin);
                    item.setLayoutParams(params);
                }

            } else {
                params.setMarginStart(startMargin);
                item.setLayoutParams(params);
            }
        } else {
            params.setMarginStart(startMargin);
            item.setMaxWidth(maxWidth);
            item.setLayoutParams(params);
        }

        getBinding().layoutContent.addView(item);
        orderTagViews.add(item);
    }

    private void clearOrderTags() {
        for (View tagView : orderTagViews) {
            getBinding().layoutContent.removeView(tagView);
        }
        orderTagViews.clear();
    }

    /**
     * Uses getChildAt(position), so a RecyclerView child index equals the adapter position only
     * while every item is attached from index 0, which holds for a non-scrolling single grid.
     * Returns the icon's top-left corner in screen pixels, or null when no child exists at that
     * index.
     */
    private int[] getItemScreenLocation(int position) {
        View child = getBinding().rvOrder.getChildAt(position);
        if (child == null) {
            return null;
        }

        ImageView right = child.findViewById(ViewIds.ORDER_ICON);
        int[] childLocation = new int[2];
        right.getLocationOnScreen(childLocation);

        return childLocation;
    }

    /**
     * The guards run in order: binding present, not a fast double click on layoutMore, fragment
     * set, non-empty link. Only then is the URL opened through the fragment.
     */
    private void onMoreClick(BusinessMineOrderManageCardResp resp, View v) {

        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastDoubleClick(getBinding().layoutMore)) {
            return;
        }

        if (possessFragment == null) {
            return;
        }
        if (TextUtils.isEmpty(resp.getMoreLink())) {
            return;
        }

        possessFragment.openUrl(resp.getMoreLink());

    }

    /**
     * Only dataInfo is used; its link is resolved through LinkHandler with the fragment set
     * earlier.
     */
    private void onOrderItemClick(int parentPos, int subPos,
                                  BusinessMineOrderManageCardResp.OrderDataInfo dataInfo) {
        if (dataInfo == null) {
            return;
        }

        LinkHandler.handleFragmentHomeLink(possessFragment,
                dataInfo.getLinkInfo(), dataInfo.getLink());
    }

    /**
     * Fetches one JSON object in which each entry's param names a key holding its badge text. For
     * example, an entry whose param is "a" and a response {"a":3} call updateBadge(id, "3").
     * Entries with an empty param, a missing key or a JSON null are skipped. onFail does nothing,
     * so the card keeps the tags that bindData already cleared.
     */
    private void requestOrderParams(String paramsUrl,
                                    @NonNull List<BusinessMineOrderManageCardResp.OrderDataInfo> orderDataInfoList) {

        if (mineClient == null) {
            return;
        }

        mineClient.fetchPageInfo(paramsUrl, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                for (BusinessMineOrderManageCardResp.OrderDataInfo info : orderDataInfoList) {
                    if (info == null) {
                        continue;
                    }
                    String param = info.getParam();
                    if (TextUtils.isEmpty(param) || !jsonObject.has(param)
                            || jsonObject.get(param).isJsonNull()) {
                        continue;
                    }

                    if (adapter != null) {
                        adapter.updateBadge(info.getId(), jsonObject.get(param).getAsString());
                    }
                }

                // Tags are laid out again only after every badge update, because addOrderTag and
                // the overflow check read the adapter's badge text.
                layoutOrderTags();
            }

            @Override
            public void onFail(ApiError apiError) {

            }
        });
    }

    /**
     * Fills the adapter that bindData has just created, so it must run after the adapter is
     * assigned; badge values come later from the asynchronous request.
     */
    private void bindOrderList(BusinessMineOrderManageCardResp resp) {
        if (getBinding() == null || resp == null) {
            return;
        }

        List<BusinessMineOrderManageCardResp.OrderDataInfo> orderDataInfoList = resp.getOrderDataInfoList();
        if (orderDataInfoList == null || orderDataInfoList.isEmpty()) {
            getBinding().rvOrder.setVisibility(GONE);
            return;
        }

        getBinding().rvOrder.setVisibility(VISIBLE);
        adapter.setItems(orderDataInfoList);

        requestOrderParams(resp.getOrderRequestUrl(), orderDataInfoList);
    }

    /**
     * Only style type 3 gets tags. Positions are read from the laid-out grid, so the work runs in
     * a global layout listener rather than straight away.
     */
    private void layoutOrderTags() {
        if (cardResp == null) {
            return;
        }
        float margin = cardResp.getHorizontalMargin();
        float iconSize = cardResp.getIconSize();
        if (3 == cardResp.getStyletypeValue()) {
            getBinding().rvOrder.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (getBinding() == null) {
                                return;
                            }
                            // A height of 10px or less means the grid has not been laid out with
                            // its items yet; the listener stays registered until a later pass.
                            // Clearing the old tags happens here, so a second request does not
                            // leave duplicates.
                            if (getBinding().rvOrder.getMeasuredHeight() > 10) {
                                getBinding().rvOrder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                clearOrderTags();

                                int[] parentLocation = new int[2];
                                getBinding().layoutContent.getLocationOnScreen(parentLocation);
                                for (int i = 0; i < adapter.getItemCount(); i++) {
                                    if (getBinding().rvOrder.getChildAt(i) == null) {
                                        continue;
                                    }

                                    int[] childLocation = getItemScreenLocation(i);
                                    if (childLocation == null) {
                                        continue;
                                    }

                                    // tag starts at 70% of the icon width, relative to the card container
                                    float startS = childLocation[0]
                                            + DensityUtil.dpToPx(context, iconSize) * 0.7f
                                            - DensityUtil.dpToPx(context, margin);
                                    // Stays 0 for the last item, where addOrderTag does not apply
                                    // a max width.
                                    float maxWidth = 0;
                                    if (i != adapter.getItemCount() - 1
                                            && i + 1 < adapter.getItemCount()) {
                                        // When the next item's child or location is missing, this
                                        // item gets no tag at all instead of an unbounded one.
                                        if (getBinding().rvOrder.getChildAt(i + 1) == null) {
                                            continue;
                                        }

                                        int[] nextChildLocation = getItemScreenLocation(i + 1);
                                        if (nextChildLocation == null) {
                                            continue;
                                        }

                                        // The next tag's start minus this tag's start, which
                                        // equals the distance between the two icons, e.g. icons at
                                        // x 100 and 370 give a maxWidth of 270.
                                        maxWidth = nextChildLocation[0]
                                                + DensityUtil.dpToPx(context, iconSize) * 0.7f
                                                - DensityUtil.dpToPx(context, margin) - startS;
                                    }

                                    // The top margin puts the tag 3dp above the icon's top edge,
                                    // measured from the container's top on screen.
                                    addOrderTag(i, (int) startS,
                                            childLocation[1] - parentLocation[1]
                                                    - DensityUtil.dpToPx(context, 3),
                                            (int) maxWidth);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewBusinessMineOrderCardBinding createBinding() {
        return ViewBusinessMineOrderCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setMineRepository(MineRepository client) {
        this.mineClient = client;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    /**
     * Stores resp first so tag layout can read it, then clears old tags before anything else so a
     * null or empty response leaves none behind. A null resp hides the whole card.
     */
    public void bindData(BusinessMineOrderManageCardResp resp) {
        this.cardResp = resp;

        if (getBinding() == null) {
            return;
        }

        clearOrderTags();

        if (resp == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);


        float margin = resp.getHorizontalMargin();

        ViewGroup.MarginLayoutParams conLayoutParams =
                (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
        conLayoutParams.topMargin = DensityUtil.dpToPx(context, resp.getMarginTop());
        conLayoutParams.leftMargin = DensityUtil.dpToPx(context, margin);
        conLayoutParams.rightMargin = DensityUtil.dpToPx(context, margin);

        // Padding is set only when margin is 0 or less; with a positive margin, padding from an
        // earlier bind stays in place.
        if (margin <= 0) {
            float padding = resp.getHorizontalPadding();

            int p = DensityUtil.dpToPx(context, padding);
            getBinding().layoutContent.setPaddingRelative(p, 0, p, 0);
        }

        GradientDrawable conBg = DrawableUtils.createColorCornerDrawable(
                context, "#ffffff",
                0f, "", resp.getTopRadius(),
                resp.getTopRadius(), resp.getBottomRadius(),
                resp.getBottomRadius());
        getBinding().layoutContent.setBackground(conBg);

        boolean isShowTitle = resp.isShowTitle();
        getBinding().titleText.setText(resp.getTitle());
        String color = resp.getTitleColor();
        if (!TextUtils.isEmpty(color)) {
            getBinding().titleText.setTextColor(Color.parseColor(color));
        }
        getBinding().layoutTitle.setVisibility(isShowTitle ? VISIBLE : GONE);

        ViewGroup.MarginLayoutParams recyclerLayoutParams =
                (ViewGroup.MarginLayoutParams) getBinding().rvOrder.getLayoutParams();
        // With the title hidden, the grid gets a 22dp top margin so it does not sit against the
        // container's top edge.
        recyclerLayoutParams.topMargin = isShowTitle ? 0 : DensityUtil.dpToPx(context, 22);
        getBinding().rvOrder.setLayoutParams(recyclerLayoutParams);

        boolean isShowMore = resp.isShowMore();
        if (isShowMore) {
            getBinding().layoutMore.setVisibility(VISIBLE);
            getBinding().tvMore.setText(resp.getMoreText());

            String mColor = resp.getMoreColor();
            if (!TextUtils.isEmpty(mColor)) {
                getBinding().tvMore.setTextColor(Color.parseColor(mColor));
                // A non-empty colour tints both the "more" text and the arrow; otherwise the arrow
                // is fetched with a null tint.
                getBinding().ivMoreArrow.setImageDrawable(
                        DrawableUtils.getTintedDrawable(context, DrawableRes2.MORE_ARROW, mColor));
            } else {
                getBinding().ivMoreArrow.setImageDrawable(
                        DrawableUtils.getTintedDrawable(context, DrawableRes2.MORE_ARROW, null));
            }

            getBinding().ivMoreArrow.setVisibility(resp.isShowMoreArr() ? VISIBLE : GONE);

        } else {
            getBinding().layoutMore.setVisibility(GONE);
        }

        // The listener is attached even when layoutMore is GONE; onMoreClick still returns when
        // the link is empty.
        getBinding().layoutMore.setOnClickListener(v -> onMoreClick(resp, v));
        List<BusinessMineOrderManageCardResp.OrderDataInfo> orderDataInfoList = resp.getOrderDataInfoList();
        if (orderDataInfoList == null || orderDataInfoList.isEmpty()) {
            getBinding().rvOrder.setVisibility(GONE);
            return;
        }

        getBinding().rvOrder.setVisibility(VISIBLE);
        // At least four columns: three entries give four columns with one empty slot, and six
        // entries give six columns in one row.
        int column = Math.max(orderDataInfoList.size(), 4);
        ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, column);
        getBinding().rvOrder.setLayoutManager(layoutManager);

        // A new adapter on each bind drops badges from the previous response until the new request
        // returns.
        adapter = new BusinessMineOrderInfoAdapter(context, resp);
        getBinding().rvOrder.setAdapter(adapter);

        adapter.setItemClickCallback((parentPos, subPos, info) -> onOrderItemClick(parentPos, subPos, info));

        bindOrderList(resp);
    }

    public BusinessMineOrderCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineOrderCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
