/*
 * Binds a custom-home card that shows a horizontally scrolling row of links from a
 * CustomHomeShowLinkCardResp. bindData first sets the container margins, then applies style 1
 * (flat, full width, no header) or style 2 (a header with a title or title image, a background and
 * a "more" entry), and finally hands the link list to a new CHomeShowLinkAdapter through
 * bindLinks. Both link taps and "more" taps go through LinkHandler using the activity taken from
 * the fragment passed to setPossessFragment. In DIY preview mode a hint is shown instead of
 * navigating.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeShowLinkCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeShowLinkCardBinding;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeShowLinkAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.ColorRes2;

import app.common.LinkHandler;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

public class CHomeShowLinkCardView extends BaseBindingView<ViewCustomHomeShowLinkCardBinding> {
    private CHomeShowLinkAdapter adapter;
    private CustomHomeFragment fragment;
    private BaseActivity activity;

    public CHomeShowLinkCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeShowLinkCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeShowLinkCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        // The list scrolls horizontally; the layout manager is set once here, and later binds only
        // replace the adapter and item decorations.
        getBinding().linkList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected ViewCustomHomeShowLinkCardBinding createBinding() {
        return ViewCustomHomeShowLinkCardBinding.inflate(LayoutInflater.from(context), this, true);
    }


    /**
     * Null data hides the container. For any other value, visibility is finally decided by
     * bindLinks, so a card with no links stays hidden whatever its style.
     */
    public void bindData(CustomHomeShowLinkCardResp data) {
        if (getBinding() == null) {
            return;
        }
        if (data == null) {
            getBinding().container.setVisibility(GONE);
            return;
        }
        getBinding().container.setVisibility(VISIBLE);
        int styleType = data.getStyleType();
        float layoutHorizontalMargin = data.getHorizontalMargin();
        float layoutTopMargin = data.getMarginTop();
        MarginLayoutParams currentLayoutParams = (MarginLayoutParams) getBinding().container.getLayoutParams();
        currentLayoutParams.topMargin = DensityUtil.dp2px(this.context, layoutTopMargin);
        // Style 1 drops the side margins so the card spans the full width; for example, styleType
        // 1 with a horizontal margin of 12 still yields 0 on both sides, while any other style
        // converts the 12 dp to pixels.
        currentLayoutParams.leftMargin = styleType == 1 ? 0 : DensityUtil.dp2px(this.context, layoutHorizontalMargin);
        currentLayoutParams.rightMargin = styleType == 1 ? 0 : DensityUtil.dp2px(this.context, layoutHorizontalMargin);
        getBinding().container.setLayoutParams(currentLayoutParams);

        if (styleType == 1) {
            // Existing decorations are removed before adding a new divider, so the same
            // RecyclerView does not accumulate dividers across binds.
            clearDecorations();
            VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider_color, 5))
                    .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider_color, layoutHorizontalMargin))
                    .showLastDivider(true)
                    .build();
            getBinding().linkList.addItemDecoration(dividerItemDecoration);
            getBinding().headerContainer.setVisibility(GONE);
            // Style 1 has no header and a transparent background, and the list margins are zeroed
            // so the links sit flush with the container.
            getBinding().container.setBackgroundColor(Color.TRANSPARENT);
            MarginLayoutParams params = (MarginLayoutParams) getBinding().linkList.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;
            getBinding().linkList.setLayoutParams(params);

        } else if (styleType == 2) {
            clearDecorations();
            VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider_color, 6))
                    .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.divider_color, 7))
                    .showLastDivider(true)
                    .build();
            getBinding().linkList.addItemDecoration(dividerItemDecoration);
            getBinding().headerContainer.setVisibility(VISIBLE);
            // A background image is used only when it is both flagged and has a URL, and it is
            // drawn into iconImage; otherwise a non-empty color becomes a rounded drawable on the
            // container; with neither, the background is left as it was.
            if (data.isBgImage() && !TextUtils.isEmpty(data.getBgImage())) {
                GlideImageLoader.loadUrl(context, data.getBgImage(), data.getBorderRadius(), RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, getBinding().iconImage);
            } else if (!TextUtils.isEmpty(data.getBgColor())) {
                getBinding().container.setBackground(DrawableUtils.createColorDrawable(context, data.getBgColor(), 0, "", data.getBorderRadius()));
            }
            MarginLayoutParams params = (MarginLayoutParams) getBinding().linkList.getLayoutParams();
            // Style 2 leaves a fixed 7 dp gap under the list inside the colored or image
            // background.
            params.bottomMargin = DensityUtil.dp2px(context, 7f);
            getBinding().linkList.setLayoutParams(params);

            // The header shows either a loaded title image or a text title; when the title is
            // empty, the text falls back to a fixed placeholder string.
            if (data.isShowTitleImage()) {
                getBinding().titleText.setVisibility(GONE);
                getBinding().arrowImage.setVisibility(VISIBLE);
                GlideImageLoader.loadUrl(context, data.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().arrowImage);
            } else {
                getBinding().titleText.setVisibility(VISIBLE);
                getBinding().arrowImage.setVisibility(GONE);
                getBinding().titleText.setText(TextUtils.isEmpty(data.getTitle()) ? "标题" : data.getTitle());
                String titleColor = data.getTitleColor();
                if (!TextUtils.isEmpty(titleColor)) {
                    getBinding().titleText.setTextColor(Color.parseColor(titleColor));
                }
            }

            getBinding().descriptionText.setText(data.getMoreText());

            String moreTextColor = data.getMoreTextColor();
            if (!TextUtils.isEmpty(moreTextColor)) {
                getBinding().descriptionText.setTextColor(Color.parseColor(moreTextColor));
            }

            // The arrow's tint and its rounded background at 15% alpha are both derived from the
            // "more" text color, so the arrow stays visually tied to that text.
            DrawableUtils.setImageTintHex(getBinding().coverImage, moreTextColor);
            Drawable arrowBackgroundDrawable = DrawableUtils.createSolidDrawable(context, DrawableUtils.colorWithAlpha(0.15f, moreTextColor), 0, 0, 9.5f);
            getBinding().coverImage.setBackground(arrowBackgroundDrawable);

            getBinding().coverImage.setVisibility(data.isShowMoreArrow() ? VISIBLE : GONE);
            getBinding().bodyContainer.setVisibility(data.isShowMore() ? VISIBLE : GONE);
            // Only style 2 attaches the "more" listener, and the lambda captures this bind's data.
            getBinding().bodyContainer.setOnClickListener(v -> onMoreClicked(data, v));
        }
        // Runs for every style, including values other than 1 and 2, for which only the margins
        // above have been applied.
        bindLinks(data);
    }

    private void clearDecorations() {
        if (getBinding() == null) {
            return;
        }
        int count = getBinding().linkList.getItemDecorationCount();
        // With no decorations present, there is nothing to remove.
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            getBinding().linkList.removeItemDecorationAt(i);
        }
    }

    private void bindLinks(CustomHomeShowLinkCardResp data) {
        if (getBinding() == null) {
            return;
        }
        if (data == null || data.getShowLinkList() == null || data.getShowLinkList().isEmpty()) {
            // An absent or empty link list hides the whole card, overriding the VISIBLE set
            // earlier in bindData.
            getBinding().container.setVisibility(GONE);
            return;
        }
        getBinding().container.setVisibility(VISIBLE);
        List<CustomHomeShowLinkCardResp.ShowLinkInfo> linkList = data.getShowLinkList();

        // A fresh adapter is created on each bind and also receives the full response, so per-bind
        // settings reach the items. The click listener is attached before the items are supplied.
        adapter = new CHomeShowLinkAdapter(context, data);
        getBinding().linkList.setAdapter(adapter);
        adapter.setOnItemClickListener((position, view, item) -> onLinkClicked(position, view, item));
        adapter.setItems(linkList);
    }

    private void onLinkClicked(int viewId, int position, CustomHomeShowLinkCardResp.ShowLinkInfo info) {
        // The preview check only runs when an activity is known; in preview mode the tap shows a
        // hint instead of opening the item's link.
        if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
            return;
        }
        LinkHandler.handleHomeLink(activity, info.getLinkInfo(), info.getLink());
    }

    private void onMoreClicked(CustomHomeShowLinkCardResp data, View view) {
        if (getBinding() == null) {
            return;
        }
        // Quick repeated taps on the "more" area are ignored, and without an activity the tap does
        // nothing.
        if (CommonUtil.isFastDoubleClick(getBinding().bodyContainer)) {
            return;
        }
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                activity.showPreviewHint();
                return;
            }
            LinkHandler.handleHomeLink(activity, data.getMoreLinkInfo(), data.getMoreLink());
        }
    }


    /**
     * The activity is taken from the fragment's host and cast to BaseActivity, so the host must be
     * one or the cast throws; a null fragment keeps any previously set activity.
     */
    public void setPossessFragment(CustomHomeFragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            this.activity = (BaseActivity) fragment.getActivity();
        }

    }

    @Override
    public void initData() {

    }
}
