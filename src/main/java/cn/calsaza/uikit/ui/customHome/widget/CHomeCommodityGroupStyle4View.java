/*
 * Renders a home-page card with a header, rotating subtitles, a horizontal commodity list and a
 * background layer. The header shows a title text or title image and an optional "more" link with
 * a tinted arrow. The background layer is an image or a solid color, optionally under a gradient
 * mask. bindCard must run before bindItems: bindCard stores the card and style, sets margins and
 * the header, and creates the adapter. bindItems then fills that adapter and, after the next
 * layout pass, sizes and fills the background from the stored card and style. Clicks on "more" and
 * on items go through the activity set by setPossessActivity, which shows a preview hint instead
 * of navigating when the home preview mode is on.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle4Binding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeCommodityGroupStyle4Adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.customhome.card.CaptionView;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

import transform.CenterCropTransform;

public class CHomeCommodityGroupStyle4View extends BaseBindingView<ViewCustomHomeCommodityGroupStyle4Binding> {

    /**
     * Target for navigation and preview hints; stays null until setPossessActivity is called, and
     * while it is null both click handlers return without doing anything.
     */
    private BaseActivity activity;

    /**
     * Replaced by a new instance on every successful bindCard; bindItems forwards items to
     * whichever adapter is current.
     */
    private CHomeCommodityGroupStyle4Adapter adapter;

    /**
     * Set together with cardResp by the latest valid bindCard and read later by the layout
     * listener in bindItems and by onMoreClick.
     */
    private CustomHomeCommodityStyle2Resp commodityStyle;
    private CustomHomeCommodityGroupCardResp cardResp;

    public CHomeCommodityGroupStyle4View(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityGroupStyle4View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupStyle4View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomeCommodityGroupStyle4Binding createBinding() {
        // The layout is inflated with attachToRoot set to true, so its views become children of
        // this view.
        return ViewCustomHomeCommodityGroupStyle4Binding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Applies the card-level style; a null card or a card without style hides the root and returns
     * before the stored fields are touched, so they keep their values from the previous bind.
     */
    public void bindCard(CustomHomeCommodityGroupCardResp resp) {
        if (getBinding() == null) {
            return;
        }
        if (resp == null || resp.getCommodityStyle2() == null) {
            getBinding().rootFrame.setVisibility(GONE);
            return;
        }
        getBinding().rootFrame.setVisibility(VISIBLE);
        this.cardResp = resp;
        this.commodityStyle = resp.getCommodityStyle2();

        // Margins arrive in dp and are converted to pixels; the single horizontal margin value is
        // applied to both left and right.
        MarginLayoutParams lp = (MarginLayoutParams) getBinding().rootFrame.getLayoutParams();
        lp.topMargin = DensityUtil.dp2px(context, resp.getMarginTop());
        lp.leftMargin = DensityUtil.dp2px(context, resp.getHorizontalMargin());
        lp.rightMargin = DensityUtil.dp2px(context, resp.getHorizontalMargin());
        getBinding().rootFrame.setLayoutParams(lp);

        if (commodityStyle.isShowMore()) {
            getBinding().linearContainer.setVisibility(VISIBLE);
            getBinding().linearContainer.setOnClickListener(this::onMoreClick);
            getBinding().subtitleText.setText(commodityStyle.getMoreText());
            // A colour is only applied when the string is non-empty, so an empty value leaves the
            // text at its current colour; a non-empty value must be in a form Color.parseColor
            // accepts, such as "#RRGGBB".
            if (!TextUtils.isEmpty(commodityStyle.getMoreTextColor())) {
                getBinding().subtitleText.setTextColor(Color.parseColor(commodityStyle.getMoreTextColor()));
            }
            if (commodityStyle.isShowMoreArrow()) {
                getBinding().firstImage.setVisibility(VISIBLE);
                DrawableUtils.setImageTintHex(getBinding().firstImage, commodityStyle.getMoreArrowColor());
                // The arrow's rounded background reuses the arrow colour at 0.15 alpha, so it
                // always matches the tint set just above.
                Drawable arrowBg = DrawableUtils.createSolidDrawable(
                        context,
                        DrawableUtils.colorWithAlpha(0.15F, commodityStyle.getMoreArrowColor()),
                        0F,
                        0,
                        9.5F
                );
                getBinding().firstImage.setBackground(arrowBg);
            } else {
                getBinding().firstImage.setVisibility(GONE);
            }
        } else {
            getBinding().linearContainer.setVisibility(GONE);
        }

        // Title image and title text are mutually exclusive; each branch hides the other view so a
        // rebind with a different mode does not show both.
        if (commodityStyle.isTitleImage()) {
            getBinding().titleText.setVisibility(GONE);
            getBinding().secondImage.setVisibility(VISIBLE);
            GlideImageLoader.loadUrl(
                    context,
                    commodityStyle.getTitleImage(),
                    0f,
                    RoundedCornersTransformation.CornerType.ALL,
                    20,
                    -1,
                    getBinding().secondImage
            );
        } else {
            getBinding().titleText.setVisibility(VISIBLE);
            getBinding().secondImage.setVisibility(GONE);
            // An empty title falls back to a fixed placeholder string instead of leaving the
            // header blank.
            getBinding().titleText.setText(TextUtils.isEmpty(commodityStyle.getTitleText()) ? "标题" : commodityStyle.getTitleText());
            String titleTextColor = commodityStyle.getTitleTextColor();
            if (!TextUtils.isEmpty(titleTextColor)) {
                getBinding().titleText.setTextColor(Color.parseColor(titleTextColor));
            }
        }

        bindSubtitles(commodityStyle.getSubtitleInfoList(), commodityStyle.getSubtitleTextColor());

        float borderRadius = resp.getBorderRadius();

        // Only bgStyle 1 shows the gradient mask; it is pushed down by the border radius and uses
        // white when no mask colour is given.
        if (commodityStyle.getBgStyle() == 1) {
            getBinding().gradientView.setVisibility(VISIBLE);
            MarginLayoutParams gradientLp = (MarginLayoutParams) getBinding().gradientView.getLayoutParams();
            gradientLp.topMargin = DensityUtil.dp2px(context, borderRadius);
            getBinding().gradientView.setLayoutParams(gradientLp);

            String bgMaskColor = TextUtils.isEmpty(commodityStyle.getBgMaskColor()) ? "#ffffff" : commodityStyle.getBgMaskColor();
            getBinding().gradientView.setGradient(
                    0,
                    Color.parseColor(bgMaskColor),
                    0.4F,
                    0,
                    0,
                    0,
                    DensityUtil.dp2px(context, borderRadius),
                    DensityUtil.dp2px(context, borderRadius)
            );
        } else {
            getBinding().gradientView.setVisibility(GONE);
        }

        // A fresh layout manager and adapter are created on each bind; the adapter receives card
        // and style here but gets its items only from bindItems.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new CHomeCommodityGroupStyle4Adapter(context, resp, commodityStyle);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setClickListener(this::onItemClicked);
    }

    public void bindItems(List<CustomHomeCommodityGroupItemResp> items) {
        if (getBinding() == null) {
            return;
        }
        // An empty list hides the whole card, not just the list. A later bindCard with valid
        // style data makes it visible again.
        if (items == null || items.isEmpty()) {
            getBinding().rootFrame.setVisibility(GONE);
            return;
        }

        // Items are dropped when no adapter exists, which is the case until bindCard has succeeded
        // at least once.
        if (adapter != null) {
            adapter.replaceItems(items);
        }

        // Size and fill the background image once the card has been laid out.
        getBinding().recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so it runs once per bindItems
                // call.
                getBinding().recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int bgStyle = commodityStyle.getBgStyle();
                ViewGroup.LayoutParams imgLp = getBinding().thirdImage.getLayoutParams();
                // With bgStyle 1 the background image covers the top 44% of the card, e.g. a 500
                // px root gives (int)(500 * 0.44) = 220 px; any other style fills the full 500 px.
                imgLp.height = (bgStyle == 1) ? (int) (getBinding().rootFrame.getHeight() * 0.44F) : getBinding().rootFrame.getHeight();
                getBinding().thirdImage.setLayoutParams(imgLp);

                float borderRadius = cardResp.getBorderRadius();
                // An image is used only when the style enables it and the URL is non-empty; in
                // that case the background is cleared, otherwise the image drawable is cleared, so
                // nothing from an earlier bind shows beneath.
                if (commodityStyle.isBgImage() && !TextUtils.isEmpty(commodityStyle.getBgImage())) {
                    getBinding().thirdImage.setVisibility(VISIBLE);
                    RequestOptions glideOptions = new RequestOptions().transform(
                            new CenterCropTransform(),
                            new RoundedCornersTransformation(DensityUtil.dp2px(context, borderRadius), 0, RoundedCornersTransformation.CornerType.ALL)
                    );
                    Glide.with(context).load(commodityStyle.getBgImage()).apply(glideOptions).into(getBinding().thirdImage);
                    getBinding().thirdImage.setBackground(null);
                } else {
                    // Missing background colours default to white, matching the gradient mask
                    // default.
                    String bgColor = TextUtils.isEmpty(commodityStyle.getBgColor()) ? "#ffffff" : commodityStyle.getBgColor();
                    getBinding().thirdImage.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0F, "", borderRadius));
                    getBinding().thirdImage.setImageDrawable(null);
                }
            }
        });
    }

    /**
     * Rebuilds the rotating captions; a null or empty list hides the flipper and removes old
     * captions so they cannot reappear later.
     */
    public void bindSubtitles(List<String> subtitles, String textColor) {
        if (getBinding() == null) {
            return;
        }
        if (subtitles == null || subtitles.isEmpty()) {
            getBinding().flipper.setVisibility(GONE);
            clearFlipper(getBinding().flipper);
        } else {
            getBinding().flipper.setVisibility(VISIBLE);
            getBinding().flipper.setOnClickListener(CHomeCommodityGroupStyle4View::onSubtitleClick);

            // Old captions are cleared first so repeated binds replace rather than append.
            clearFlipper(getBinding().flipper);
            for (int index = 0; index < subtitles.size(); index++) {
                CaptionView captionView = new CaptionView(context, subtitles.get(index), textColor);
                View item = captionView.createView();
                getBinding().flipper.addView(item);
            }
            // Flipping starts and is stopped again at once when only one caption exists, so a
            // single subtitle stays static.
            getBinding().flipper.startFlipping();
            if (getBinding().flipper.getChildCount() <= 1) {
                getBinding().flipper.stopFlipping();
            }
        }
    }

    private static void onSubtitleClick(View view) {
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.activity = possessActivity;
    }

    private void onMoreClick(View v) {
        // Returns early on rapid repeat taps, which CommonUtil.isFastDoubleClick checks on the
        // "more" container, and when no activity has been set.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().linearContainer) || activity == null) {
            return;
        }
        // In preview mode only a hint is shown and the link is not followed.
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
            return;
        }
        // Both the link info object and the raw link string are passed on together.
        LinkHandler.handleHomeLink(activity, commodityStyle.getMoreLinkInfo(), commodityStyle.getMoreLink());
    }

    /**
     * Stops the flipper before removing its children so it does not try to advance to a view that
     * is being removed.
     */
    private void clearFlipper(ViewFlipper flipper) {
        if (flipper == null) {
            return;
        }
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    /**
     * Resumes only when more than one caption exists; otherwise it makes sure flipping is stopped,
     * which suits being called when the card becomes visible again.
     */
    public void startSubtitleFlipping() {
        if (getBinding() != null && getBinding().flipper.getChildCount() > 1) {
            getBinding().flipper.startFlipping();
        } else {
            stopSubtitleFlipping();
        }
    }

    public void stopSubtitleFlipping() {
        if (getBinding() != null) {
            getBinding().flipper.stopFlipping();
        }
    }

    /**
     * Items open their link through the activity, except in preview mode, where the same hint as
     * for "more" is shown.
     */
    private void onItemClicked(int index, int itemId, String link) {
        if (activity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
        } else {
            activity.openLoadPage(link);
        }
    }
}
