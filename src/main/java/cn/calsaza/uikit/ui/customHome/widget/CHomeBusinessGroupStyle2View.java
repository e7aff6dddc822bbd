/*
 * Renders a business group card from the group's default style. bindGroup sets margins, an
 * optional gradient mask, a "more" link, a title shown as image or text, a looping subtitle
 * flipper, and a fresh horizontal RecyclerView adapter. bindItems then supplies the items and,
 * after the next layout pass, sizes and paints the background image from the content height.
 * bindGroup must run first: before it, adapter and groupStyle are null, so bindItems neither shows
 * nor lists items and its layout listener returns early. Taps on "more" and on sub-items go to
 * possessActivity, which shows a preview hint instead in preview mode.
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
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeBusinessGroupStyle2Binding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeBusinessGroupStyle2Adapter;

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

public class CHomeBusinessGroupStyle2View extends BaseBindingView<ViewCustomHomeBusinessGroupStyle2Binding> {

    /**
     * Set together in bindGroup and read later by the layout listener in bindItems, which returns
     * early while either is null.
     */
    private CustomHomeBusinessGroupResp businessGroup;
    private CustomHomeBusinessStyleResp groupStyle;

    /**
     * Rebuilt on every bindGroup, so items bound earlier are replaced until the next bindItems.
     */
    private CHomeBusinessGroupStyle2Adapter adapter;

    private BaseActivity possessActivity;

    public CHomeBusinessGroupStyle2View(@NonNull Context context) {
        super(context);
    }

    public CHomeBusinessGroupStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeBusinessGroupStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomeBusinessGroupStyle2Binding createBinding() {
        return ViewCustomHomeBusinessGroupStyle2Binding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initData() {
    }

    /**
     * Null-safe; stops flipping, then removes every caption, so a rebind replaces captions instead
     * of appending to them.
     */
    private void resetFlipper(ViewFlipper flipper) {
        if (flipper == null) {
            return;
        }
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    private static void onSubtitleClick(View v) {
    }

    /**
     * Ignored without a binding, on a fast second tap or without an activity. groupStyle is
     * non-null here because bindGroup attaches this listener only after assigning it.
     */
    private void onMoreClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().linearContainer)) {
            return;
        }
        if (possessActivity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            possessActivity.showPreviewHint();
            return;
        }
        LinkHandler.handleHomeLink(possessActivity,
                groupStyle.getMoreLinkInfo(),
                groupStyle.getMoreLink());
    }

    /**
     * Uses the same preview-mode rule as the "more" link; outside preview the url opens in the
     * activity's loading page.
     */
    private void onSubItemClick(int groupIndex, int index, String url) {
        if (possessActivity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            possessActivity.showPreviewHint();
            return;
        }
        possessActivity.openLoadPage(url);
    }

    public void bindItems(List<CustomHomeBusinessGroupItemResp> data) {
        if (getBinding() == null) {
            return;
        }
        // Null or empty data hides the content; it is shown again only when bindGroup has already
        // set groupStyle.
        if (data == null || data.isEmpty()) {
            getBinding().frameContent.setVisibility(GONE);
            return;
        }
        if (groupStyle != null) {
            getBinding().frameContent.setVisibility(VISIBLE);
        }

        if (adapter != null) {
            adapter.setItems(data);
        }

        //布局完成后，按内容区高度设置背景图尺寸
        getBinding().recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so it runs once per bindItems call; each call adds a fresh
                        // listener.
                        getBinding().recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (CHomeBusinessGroupStyle2View.this.groupStyle == null || businessGroup == null) {
                            return;
                        }
                        int groupStyle = CHomeBusinessGroupStyle2View.this.
                                groupStyle.getBgStyle();
                        ViewGroup.LayoutParams layoutParams = getBinding().badgeImage.getLayoutParams();
                        // bgStyle 1 covers only the top part: a 500 px tall frameContent gives
                        // (int)(500 * 0.44) = 220 px, and any other style uses the full 500 px.
                        int height = groupStyle == 1 ?
                                (int) (getBinding().frameContent.getHeight() * 0.44f) :
                                getBinding().frameContent.getHeight();
                        layoutParams.height = height;
                        getBinding().badgeImage.setLayoutParams(layoutParams);
                        float pxRadius = businessGroup.getBorderRadius();
                        // The image needs both the flag and a non-empty URL; otherwise the color
                        // path runs.
                        if (CHomeBusinessGroupStyle2View.this.groupStyle.isBgImage() &&
                                !TextUtils.isEmpty(CHomeBusinessGroupStyle2View.this.groupStyle.getBgImage())) {
                            getBinding().badgeImage.setVisibility(VISIBLE);
                            // Center-crops first, then rounds all corners by the border radius
                            // converted from dp to px.
                            RequestOptions requestOptions = new RequestOptions()
                                    .transform(new CenterCropTransform(),
                                            new RoundedCornersTransformation(
                                                    DensityUtil.dpToPx(context, pxRadius), 0,
                                                    RoundedCornersTransformation.CornerType.ALL));
                            Glide.with(context)
                                    .load(CHomeBusinessGroupStyle2View.this.groupStyle.getBgImage())
                                    .apply(requestOptions)
                                    .into(getBinding().badgeImage);

                            // Clears any color background from an earlier bind so it cannot show
                            // behind the image.
                            getBinding().badgeImage.setBackground(null);
                        } else {
                            // Falls back to white when no color is given; the radius goes to
                            // createColorDrawable unconverted.
                            String backgroundColor = TextUtils.isEmpty(CHomeBusinessGroupStyle2View.this.groupStyle.getBgColor()) ?
                                    "#ffffff" :
                                    CHomeBusinessGroupStyle2View.this.groupStyle.getBgColor();
                            getBinding().badgeImage.setBackground(DrawableUtils.createColorDrawable(context, backgroundColor,
                                    0.0f, "", pxRadius));
                            // Clears any earlier image so it cannot cover the color background.
                            getBinding().badgeImage.setImageDrawable(null);
                        }
                    }
                });
    }

    public void bindSubtitles(List<String> subtitles, String textColor) {
        if (getBinding() == null) {
            return;
        }
        // Null or empty hides the flipper and still clears old captions.
        if (subtitles == null || subtitles.isEmpty()) {
            getBinding().flipper.setVisibility(GONE);
            //释放资源
            resetFlipper(getBinding().flipper);
            return;
        }
        getBinding().flipper.setVisibility(VISIBLE);
        getBinding().flipper.setOnClickListener(CHomeBusinessGroupStyle2View::onSubtitleClick);
        //释放资源
        resetFlipper(getBinding().flipper);
        for (int i = 0; i < subtitles.size(); i++) {
            View subItem = new CaptionView(context, subtitles.get(i), textColor).createView();
            getBinding().flipper.addView(subItem);
        }
        //启动循环
        getBinding().flipper.startFlipping();
        //如果不足两个，停止循环
        if (getBinding().flipper.getChildCount() <= 1) {
            getBinding().flipper.stopFlipping();
        }
    }

    public void bindGroup(CustomHomeBusinessGroupResp group) {
        if (getBinding() == null) {
            return;
        }
        // A group without a default style hides the content without changing businessGroup or
        // groupStyle.
        if (group == null || group.getDefaultBusinessGroupInfo() == null) {
            getBinding().frameContent.setVisibility(GONE);
            return;
        }
        this.businessGroup = group;
        this.groupStyle = group.getDefaultBusinessGroupInfo();
        getBinding().frameContent.setVisibility(VISIBLE);
        // Margins come in dp and are converted to px; the horizontal margin is applied to both
        // sides.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().frameContent.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dpToPx(context, group.getMarginTop());
        layoutParams.leftMargin = DensityUtil.dpToPx(context, group.getHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dpToPx(context, group.getHorizontalMargin());
        getBinding().frameContent.setLayoutParams(layoutParams);
        float pxRadius = group.getBorderRadius();
        // bgStyle 1 shows a gradient mask moved down by the corner radius; the same value later
        // picks the 44% background height in bindItems.
        if (groupStyle.getBgStyle() == 1) {
            getBinding().gradientView.setVisibility(VISIBLE);
            ViewGroup.MarginLayoutParams gradientParams = (ViewGroup.MarginLayoutParams) getBinding().gradientView.getLayoutParams();
            gradientParams.topMargin = DensityUtil.dpToPx(context, pxRadius);
            getBinding().gradientView.setLayoutParams(gradientParams);
            String gradientColor = TextUtils.isEmpty(groupStyle.getBgMaskColor()) ?
                    "#ffffff" :
                    groupStyle.getBgMaskColor();
            getBinding().gradientView.setGradient(0, Color.parseColor(gradientColor), 0.4f, 0,
                    0.0f, 0.0f, DensityUtil.dpToPx(context, pxRadius),
                    DensityUtil.dpToPx(context, pxRadius));
        } else {
            getBinding().gradientView.setVisibility(GONE);
        }
        // Text and arrow colors apply only when given, otherwise the layout's colors stay; the
        // arrow's rounded background uses the arrow color at 0.15 alpha.
        if (groupStyle.isShowMore()) {
            getBinding().linearContainer.setVisibility(VISIBLE);
            getBinding().linearContainer.setOnClickListener(this::onMoreClick);
            getBinding().subtitleText.setText(groupStyle.getMoreText());
            if (!TextUtils.isEmpty(groupStyle.getMoreTextColor())) {
                getBinding().subtitleText.setTextColor(Color.parseColor(groupStyle.getMoreTextColor()));
            }
            if (groupStyle.isShowMoreArrow()) {
                getBinding().imageTop.setVisibility(VISIBLE);
                DrawableUtils.setImageTintHex(getBinding().imageTop, groupStyle.getMoreArrowColor());
                //圆角图片背景
                int drawableColor = DrawableUtils.colorWithAlpha(0.15f,
                        groupStyle.getMoreArrowColor());
                getBinding().imageTop.setBackground(DrawableUtils.createSolidDrawable(context,
                        drawableColor, 0.0f, 0, 9.5f));
            } else {
                getBinding().imageTop.setVisibility(GONE);
            }
        } else {
            getBinding().linearContainer.setVisibility(GONE);
        }
        // Either the title image or the title text is shown, never both; text falls back to a
        // fixed placeholder when empty.
        if (groupStyle.isTitleImage()) {
            getBinding().titleText.setVisibility(GONE);
            getBinding().imageBottom.setVisibility(VISIBLE);
            GlideImageLoader.loadUrl(context,
                    groupStyle.getTitleImage(),
                    0.0f,
                    RoundedCornersTransformation.CornerType.ALL,
                    20,
                    -1,
                    getBinding().imageBottom);
        } else {
            getBinding().titleText.setVisibility(VISIBLE);
            getBinding().imageBottom.setVisibility(GONE);
            String text = TextUtils.isEmpty(groupStyle.getTitleText()) ?
                    "标题" :
                    groupStyle.getTitleText();
            getBinding().titleText.setText(text);
            String textColor = groupStyle.getTitleTextColor();
            if (!TextUtils.isEmpty(textColor)) {
                getBinding().titleText.setTextColor(Color.parseColor(textColor));
            }
        }
        bindSubtitles(groupStyle.getSubtitleInfoList(), groupStyle.getSubtitleTextColor());
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the group and its style; its items arrive later through bindItems.
        adapter = new CHomeBusinessGroupStyle2Adapter(context, businessGroup, groupStyle);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((groupIndex, index, url) ->
                CHomeBusinessGroupStyle2View.this.onSubItemClick(groupIndex, index, url));
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    /**
     * Follows bindSubtitles' rule: restart only with 2 or more captions, otherwise make sure
     * flipping is stopped.
     */
    public void resumeFlipping() {
        if (getBinding() != null && getBinding().flipper.getChildCount() > 1) {
            getBinding().flipper.startFlipping();
        } else {
            pauseFlipping();
        }
    }

    public void pauseFlipping() {
        if (getBinding() != null) {
            getBinding().flipper.stopFlipping();
        }
    }
}
