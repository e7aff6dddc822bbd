/*
 * Renders one card of a custom home-page business group: a title (text or image), an optional
 * "more" link, rotating subtitles and a vertical list of items, with a background chosen by the
 * style's bgStyle value. bindStyle must run first, because it stores the style, corner radius and
 * item cap in fields, sets margins and backgrounds, and creates a new adapter. setItems then trims
 * the list to that cap and, after the next layout pass, sizes the card and its background image
 * from the measured list frame. Item and "more" clicks go through the activity given by
 * setPossessActivity and are ignored without one; in preview mode they only show a hint. Subtitles
 * sit in a ViewFlipper that setSubtitles rebuilds and that startSubtitleFlipping and
 * stopSubtitleFlipping toggle from outside.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeBusinessGroupStyle3ItemBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeBusinessStyle3Adapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.ColorRes2;

import app.customhome.card.CaptionView;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.PaintFactory;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

import transform.CenterCropTransform;

public class CHomeBusinessGroupStyle3ItemView extends BaseBindingView<ViewCustomHomeBusinessGroupStyle3ItemBinding> {
    /**
     * Recreated on every bindStyle call and null before the first one, so setItems only fills
     * items once bindStyle has run.
     */
    private CHomeBusinessStyle3Adapter adapter;
    /**
     * Host used for navigation and preview hints; while it is null, both item clicks and "more"
     * clicks return without doing anything.
     */
    private BaseActivity possessActivity;
    /**
     * Last bound style; the deferred layout listener in setItems reads its background settings, so
     * bindStyle must have set it before that listener fires.
     */
    private CustomHomeBusinessStyleResp style;
    /**
     * Card corner radius in dp, converted to pixels wherever it is drawn.
     */
    private float radius;
    /**
     * Upper bound on the items handed to the adapter, taken from the style in bindStyle.
     */
    private int maxShowCount;

    public CHomeBusinessGroupStyle3ItemView(@NonNull Context context) {
        super(context);
    }

    public CHomeBusinessGroupStyle3ItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeBusinessGroupStyle3ItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected ViewCustomHomeBusinessGroupStyle3ItemBinding createBinding() {
        // Passing true attaches the inflated layout to this widget, so the binding's views become
        // its children.
        return ViewCustomHomeBusinessGroupStyle3ItemBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void onShown() {

    }

    /**
     * Drops the existing dividers before bindStyle adds a new one, so repeated binds do not stack
     * decorations.
     */
    private void clearItemDecorations() {
        if (getBinding() == null) return;
        int itemDecorationCount = getBinding().recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) return;
        for (int i = 0; i < itemDecorationCount; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * Auto-advance is stopped before the children are removed, so the flipper is not left cycling
     * through captions that are being cleared; a null flipper is ignored.
     */
    private void resetFlipper(final ViewFlipper flipper) {
        if (flipper == null) return;
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    public void setItems(List<CustomHomeBusinessGroupItemResp> itemList) {
        if (getBinding() == null) return;
        // A null or empty list hides the whole card and returns before any adapter update or
        // sizing happens.
        if (itemList == null || itemList.isEmpty()) {
            getBinding().itemRoot.setVisibility(View.GONE);
            return;
        }
        getBinding().itemRoot.setVisibility(View.VISIBLE);
        if (adapter != null) {
            // Caps the list at maxShowCount, e.g. five items with a cap of 3 pass the first three,
            // while a cap of 8 passes all five.
            adapter.setItems(itemList.subList(0, Math.min(maxShowCount, itemList.size())));
        }

        // Sizing waits for the next global layout so frameOne's height reflects the new items; the
        // listener removes itself on its first call, so it runs once per setItems.
        getBinding().frameOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getBinding().frameOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Card height is frameOne's measured height plus 43dp plus frameOne's top and
                // bottom margins, e.g. a 300px frame, 43dp = 129px at density 3 and bgStyle 2's
                // 6dp (18px) bottom margin give 447px.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().frameOne.getLayoutParams();
                // 动态计算并应用到视图
                int newHeight = getBinding().frameOne.getHeight() +
                        DensityUtil.dp2px(context, 43.0F) + lp.topMargin + lp.bottomMargin;
                ViewGroup.LayoutParams layoutParams = getBinding().itemRoot.getLayoutParams();
                layoutParams.height = newHeight; // 直接修改视图的高度
                getBinding().itemRoot.setLayoutParams(layoutParams);

                int bgStyle = style.getBgStyle();

                ViewGroup.LayoutParams imageParams = getBinding().badgeImage.getLayoutParams();
                // bgStyle 4 stretches the background image over the full card height; any other
                // value covers 44% of it, e.g. (int) (447 * 0.44) = 196px.
                imageParams.height = bgStyle == 4 ? newHeight : (int) (newHeight * 0.44F);
                getBinding().badgeImage.setLayoutParams(imageParams);
                // The URL is used only when the style flags an image background and supplies a
                // non-empty URL; it is center-cropped, rounded to the card radius, and the
                // background drawable is cleared so only the image is drawn.
                if (style.isBgImage() && !TextUtils.isEmpty(style.getBgImage())) {
                    RequestOptions options = new RequestOptions()
                            .transform(new CenterCropTransform(), new RoundedCornersTransformation(DensityUtil.dp2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL));
                    Glide.with(context)
                            .load(style.getBgImage())
                            .apply(options)
                            .into(getBinding().badgeImage);
                    getBinding().badgeImage.setBackground(null);
                } else {
                    // Otherwise a solid rounded colour fills the view, white when none is given,
                    // and any earlier image is removed so a switch from image to colour leaves no
                    // old picture.
                    String bgColor = TextUtils.isEmpty(style.getBgColor()) ? "#ffffff" : style.getBgColor();
                    getBinding().badgeImage.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", radius));
                    getBinding().badgeImage.setImageDrawable(null);
                }
            }
        });
    }

    public void setSubtitles(List<String> subtitles, String subtitleTextColor) {
        if (getBinding() == null) return;
        // No subtitles hides the flipper and also empties it, so captions from an earlier bind
        // cannot flip in later.
        if (subtitles == null || subtitles.isEmpty()) {
            getBinding().flipper.setVisibility(View.GONE);
            resetFlipper(getBinding().flipper);
            return;
        }

        getBinding().flipper.setVisibility(View.VISIBLE);
        getBinding().flipper.setOnClickListener(CHomeBusinessGroupStyle3ItemView.this::onSubtitleClick);
        // Cleared before adding, so rebinding replaces the captions rather than appending to them.
        resetFlipper(getBinding().flipper);

        for (int i = 0; i < subtitles.size(); i++) {
            // Each subtitle becomes its own child view, and the flipper shows one child at a time.
            View view = new CaptionView(context, subtitles.get(i), subtitleTextColor).createView();
            getBinding().flipper.addView(view);
        }

        // Flipping starts unconditionally and is stopped again for a single caption, so one
        // subtitle stays still while two or more rotate.
        getBinding().flipper.startFlipping();
        if (getBinding().flipper.getChildCount() <= 1) {
            getBinding().flipper.stopFlipping();
        }
    }

    // Consumes clicks on the subtitle flipper without further action
    private void onSubtitleClick(View view) {
    }

    private void onMoreClick(CustomHomeBusinessStyleResp style, View view) {
        // A rapid second tap on the "more" container is dropped by the double-click check; in
        // preview mode only a hint is shown instead of following the link.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().linearContainer)) return;
        if (possessActivity == null) return;
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            possessActivity.showPreviewHint();
            return;
        }
        // Both the style's link info and its link string are passed to LinkHandler, which
        // navigates from the host activity.
        LinkHandler.handleHomeLink(possessActivity, style.getMoreLinkInfo(), style.getMoreLink());
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    public void bindStyle(int index, boolean isLast, float cardRadius, float cardMarginStart, float cardMarginEnd, CustomHomeBusinessStyleResp style) {
        if (getBinding() == null) return;
        // A null style hides the card and returns early, leaving the fields from the previous bind
        // unchanged.
        if (style == null) {
            getBinding().itemRoot.setVisibility(View.GONE);
            return;
        } else {
            getBinding().itemRoot.setVisibility(View.VISIBLE);
        }

        // Kept in fields for setItems: the radius and style for its deferred background sizing,
        // the count for its item cap.
        this.radius = cardRadius;
        this.style = style;
        this.maxShowCount = style.getTotalShowCountValue();

        // The start margin is reset to 0 and only the first card (index 0) gets cardMarginStart;
        // its end margin is cardMarginEnd, a later card marked last takes its end margin from
        // cardMarginStart, and every other card uses cardMarginEnd.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().itemRoot.getLayoutParams();
        lp.setMarginStart(0);
        if (index == 0) {
            lp.setMarginStart(DensityUtil.dp2px(context, cardMarginStart));
            lp.setMarginEnd(DensityUtil.dp2px(context, cardMarginEnd));
        } else {
            if (isLast) lp.setMarginEnd(DensityUtil.dp2px(context, cardMarginStart));
            else lp.setMarginEnd(DensityUtil.dp2px(context, cardMarginEnd));
        }
        getBinding().itemRoot.setLayoutParams(lp);

        if (style.isShowMore()) {
            getBinding().linearContainer.setVisibility(View.VISIBLE);
            // The listener captures this call's style, so each bind installs a new listener bound
            // to the new style.
            getBinding().linearContainer.setOnClickListener(v -> onMoreClick(style, v));
            // 设置文字
            getBinding().subtitleText.setText(style.getMoreText());
            // Text colour changes only when one is supplied; a malformed colour string makes
            // Color.parseColor throw.
            if (!TextUtils.isEmpty(style.getMoreTextColor())) {
                getBinding().subtitleText.setTextColor(Color.parseColor(style.getMoreTextColor()));
            }

            // 设置箭头
            if (style.isShowMoreArrow()) {
                getBinding().imageTop.setVisibility(View.VISIBLE);
                DrawableUtils.setImageTintHex(getBinding().imageTop, style.getMoreArrowColor());
                // The arrow is tinted with the full arrow colour and sits on a rounded background
                // of the same colour at 15% opacity.
                int bgColor = DrawableUtils.colorWithAlpha(0.15F, style.getMoreArrowColor());
                getBinding().imageTop.setBackground(DrawableUtils.createSolidDrawable(context, bgColor, 0.0F, 0, 9.5F));
            } else {
                getBinding().imageTop.setVisibility(View.GONE);
            }
        } else {
            getBinding().linearContainer.setVisibility(View.GONE);
        }

        // 标题
        if (style.isTitleImage()) {
            // A title image replaces the text entirely, so exactly one of the two title views is
            // visible.
            getBinding().titleText.setVisibility(View.GONE);
            getBinding().imageBottom.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrl(
                    context,
                    style.getTitleImage(),
                    0,
                    RoundedCornersTransformation.CornerType.ALL,
                    20, -1, getBinding().imageBottom
            );
        } else {
            getBinding().titleText.setVisibility(View.VISIBLE);
            getBinding().imageBottom.setVisibility(View.GONE);
            // Falls back to the literal "标题" when the style has no title text; the colour is only
            // changed when one is supplied.
            getBinding().titleText.setText(TextUtils.isEmpty(style.getTitleText()) ? "标题" : style.getTitleText());
            String textColor = style.getTitleTextColor();
            if (!TextUtils.isEmpty(textColor)) getBinding().titleText.setTextColor(Color.parseColor(textColor));
        }

        // 副标题
        setSubtitles(style.getSubtitleInfoList(), style.getSubtitleTextColor());

        // 背景
        int bgStyle = style.getBgStyle();
        // Only bgStyle 1, 2 and 3 show the gradient mask, whose top margin is set to the card
        // radius in pixels.
        if (bgStyle == 1 || bgStyle == 2 || bgStyle == 3) {
            getBinding().gradientView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams gradientViewParams = (ViewGroup.MarginLayoutParams) getBinding().gradientView.getLayoutParams();
            gradientViewParams.topMargin = DensityUtil.dp2px(context, cardRadius);
            getBinding().gradientView.setLayoutParams(gradientViewParams);
            // The mask colour defaults to white when empty, and the card radius is passed to
            // setGradient in pixels.
            String maskColor = TextUtils.isEmpty(style.getBgMaskColor()) ? "#ffffff" : style.getBgMaskColor();
            getBinding().gradientView.setGradient(
                    0, Color.parseColor(maskColor), 0.4F, 0, 0.0F, 0.0F,
                    DensityUtil.dp2px(context, cardRadius), DensityUtil.dp2px(context, cardRadius)
            );
        } else {
            getBinding().gradientView.setVisibility(View.GONE);
        }

        // A fresh vertical layout manager and divider are installed on each bind; clearing first
        // keeps a single divider decoration, and showLastDivider(false) draws no line under the
        // last item.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        clearItemDecorations();
        getBinding().recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 8F))
                .showLastDivider(false)
                .build()
        );
        ViewGroup.MarginLayoutParams recyclerViewParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        ViewGroup.MarginLayoutParams frameOneParams = (ViewGroup.MarginLayoutParams) getBinding().frameOne.getLayoutParams();
        // The inner frame's radius is 2dp smaller when the card radius exceeds 2dp, e.g. 12
        // becomes 10, while a radius of 2 or less is kept as is.
        float frameOneRadius = cardRadius > 2.0f ? (cardRadius - 2.0f) : cardRadius;
        switch (bgStyle) {
            // bgStyle 2 puts the list 7dp in from every side of a white rounded frame that is
            // itself 6dp in from the card's sides and bottom.
            case 2:
                recyclerViewParams.leftMargin = DensityUtil.dp2px(context, 7.0F);
                recyclerViewParams.rightMargin = DensityUtil.dp2px(context, 7.0F);
                recyclerViewParams.topMargin = DensityUtil.dp2px(context, 7.0F);
                recyclerViewParams.bottomMargin = DensityUtil.dp2px(context, 7.0F);
                getBinding().recyclerView.setLayoutParams(recyclerViewParams);

                frameOneParams.leftMargin = DensityUtil.dp2px(context, 6.0F);
                frameOneParams.rightMargin = DensityUtil.dp2px(context, 6.0F);
                frameOneParams.topMargin = 0;
                frameOneParams.bottomMargin = DensityUtil.dp2px(context, 6.0F);
                getBinding().frameOne.setLayoutParams(frameOneParams);
                getBinding().frameOne.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, frameOneRadius));
                break;
            // bgStyle 3 lets the white frame fill the card without margins; the list gets 8dp
            // insets, except 12dp on the right.
            case 3:
                recyclerViewParams.leftMargin = DensityUtil.dp2px(context, 8.0F);
                recyclerViewParams.rightMargin = DensityUtil.dp2px(context, 12.0F);
                recyclerViewParams.topMargin = DensityUtil.dp2px(context, 8.0F);
                recyclerViewParams.bottomMargin = DensityUtil.dp2px(context, 8.0F);
                getBinding().recyclerView.setLayoutParams(recyclerViewParams);

                frameOneParams.leftMargin = 0;
                frameOneParams.rightMargin = 0;
                frameOneParams.topMargin = 0;
                frameOneParams.bottomMargin = 0;
                getBinding().frameOne.setLayoutParams(frameOneParams);
                getBinding().frameOne.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, frameOneRadius));
                break;
            // Any other bgStyle, including 1 and 4, gives a transparent frame without margins and
            // a list with no top inset.
            default:
                recyclerViewParams.leftMargin = DensityUtil.dp2px(context, 7.0F);
                recyclerViewParams.rightMargin = DensityUtil.dp2px(context, 7.0F);
                recyclerViewParams.topMargin = DensityUtil.dp2px(context, 0.0F);
                recyclerViewParams.bottomMargin = DensityUtil.dp2px(context, 7.0F);
                getBinding().recyclerView.setLayoutParams(recyclerViewParams);

                frameOneParams.leftMargin = 0;
                frameOneParams.rightMargin = 0;
                frameOneParams.topMargin = 0;
                frameOneParams.bottomMargin = 0;
                getBinding().frameOne.setLayoutParams(frameOneParams);
                getBinding().frameOne.setBackgroundColor(Color.TRANSPARENT);
                break;
        }


        // Replaces any previous adapter with one built from this bind's radius, margins and style;
        // item taps are routed to onItemClick.
        adapter = new CHomeBusinessStyle3Adapter(context, cardRadius, cardMarginStart, cardMarginEnd, style);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((groupIndex, itemIndex, link) -> onItemClick(groupIndex, itemIndex, link));
    }

    private void onItemClick(int groupIndex, int itemIndex, String link) {
        // Item clicks are dropped without a host activity, and preview mode shows a hint instead
        // of opening the link.
        if (possessActivity == null) return;
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            possessActivity.showPreviewHint();
            return;
        }
        possessActivity.openLoadPage(link);
    }

    /**
     * 开始副标题滚动
     */
    public void startSubtitleFlipping() {
        if (getBinding() == null) return;
        // Rotation resumes only with more than one caption; otherwise it stays stopped, matching
        // the rule in setSubtitles.
        if (getBinding().flipper.getChildCount() > 1) {
            getBinding().flipper.startFlipping();
        } else {
            stopSubtitleFlipping();
        }
    }

    /**
     * 停止副标题滚动
     */
    public void stopSubtitleFlipping() {
        if (getBinding() == null) return;
        // Only pauses rotation; the captions stay in the flipper so startSubtitleFlipping can
        // resume them.
        getBinding().flipper.stopFlipping();
    }
}
