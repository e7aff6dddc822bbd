/*
 * Renders a home-page commodity group card with three sections, each with a header and one or more
 * auto-advancing ViewFlippers of item views. Each bind method paints the header's gradient
 * background, shows either a title image or title text plus a subtitle, wires click listeners,
 * then rebuilds its flippers from presenter views and starts them. The first section splits its
 * items across two flippers, and the second one starts 500 ms after the first so the two do not
 * advance together. Every click goes through the activity set by setPossessActivity: preview mode
 * shows a hint; otherwise the click opens an item link or the model's "more" link. applyCardStyle
 * sizes and rounds the shared layout, and startFlipping and stopFlipping run or pause all four
 * flippers together.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle1Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle1Binding;

import app.common.LinkHandler;
import app.customhome.card.CommodityGroupLeftPresenter;
import app.customhome.card.CommodityItemPresenter;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CHomeCommodityGroupStyle1View extends BaseBindingView<ViewCustomHomeCommodityGroupStyle1Binding> {
    /**
     * Used only to post the delayed start of flipperTwo and to clear it again. It is created
     * lazily in bindFirstGroup and startFlipping, and replaced with a new one in onShown.
     */
    private FlipHandler handler;
    /**
     * Stays null until setPossessActivity is called. Title and subtitle clicks do nothing while it
     * is null, but item clicks with detail viewing off still pass it to LinkHandler.
     */
    private BaseActivity activity;

    public CHomeCommodityGroupStyle1View(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityGroupStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomeCommodityGroupStyle1Binding createBinding() {
        // The layout is inflated straight into this view (attachToRoot is true), so the binding
        // root is a child of this view.
        return ViewCustomHomeCommodityGroupStyle1Binding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Binds the first section, which shows items in two staggered flippers. It returns without
     * doing anything if the binding is not ready. It can add to the caller's list (see the
     * single-item case below), so data must be a mutable list.
     */
    public void bindFirstGroup(@NonNull CustomHomeCommodityGroupCardResp card,
                               @NonNull CustomHomeCommodityStyle1Resp model,
                               List<CustomHomeCommodityGroupItemResp> data){
        if (getBinding() == null){
            return;
        }
        float borderRadius = card.getBorderRadius();
        // The group colour fades from the model's background at the top to fully transparent at
        // the bottom. Only the top two corners take the card radius. An empty or malformed
        // background colour is treated as transparent.
        getBinding().viewBottomTwo.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{parseBgColor(model.getBgColor()), Color.TRANSPARENT},
                GradientDrawable.Orientation.TOP_BOTTOM, 0f, 0, borderRadius, borderRadius, 0, 0));
        // The title image is loaded with all corners rounded by 20 and a white placeholder colour.
        // Otherwise the title text falls back to a fixed placeholder when empty.
        if (model.isTitleImage()) {

            GlideImageLoader.loadUrl(context, model.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().imageThree);
        } else {
            getBinding().textTwo.setText(TextUtils.isEmpty(model.getTitleText()) ? "标题" : model.getTitleText());
            if (!TextUtils.isEmpty(model.getTitleTextColor())) {
                // This colour goes straight to Color.parseColor, so it must be a format that call
                // accepts, such as "#RRGGBB".
                getBinding().textTwo.setTextColor(Color.parseColor(model.getTitleTextColor()));
            }
        }
        getBinding().textOne.setText(model.getSubtitleText());
        if (!TextUtils.isEmpty(model.getSubtitleTextColor())) {
            getBinding().textOne.setTextColor(Color.parseColor(model.getSubtitleTextColor()));
        }
        // Listeners are set again on every bind, replacing the earlier ones, so the lambdas always
        // use the latest model.
        getBinding().frameOne.setOnClickListener(v -> onTitleClick(model, v));
        getBinding().textOne.setOnClickListener(v -> onSubtitleClick(model, v));
        if (data != null && !data.isEmpty()) {
            getBinding().relativeTwo.setVisibility(VISIBLE);
            // Both flippers are cleared before new views are added, so binding again does not
            // stack a second set of items on the first.
            resetFlipper(getBinding().flipperOne);
            resetFlipper(getBinding().flipperTwo);
            // With one item each flipper would still need a child, so the item is duplicated: [A]
            // becomes [A, A], and A goes into both flippers. This changes the list that was passed
            // in.
            if (data.size() == 1) {
                data.add(data.get(0));
            }
            // even positions go to the first flipper, odd positions to the second
            for (int i = 0; i < data.size(); i = i + 2) {
                List<CustomHomeCommodityGroupItemResp> sub = data.subList(i, i + 1);
                // Each presenter gets its single item, and its callback passes back the link that
                // was tapped.
                CommodityGroupLeftPresenter presenter = new CommodityGroupLeftPresenter(context, model, sub, link -> onFirstFlipperItemClick(card, model, link));
                getBinding().flipperOne.addView(presenter.createView());
            }
            getBinding().flipperOne.startFlipping();
            for (int i = 1; i < data.size(); i = i + 2) {
                List<CustomHomeCommodityGroupItemResp> sub = data.subList(i, i + 1);
                CommodityGroupLeftPresenter presenter = new CommodityGroupLeftPresenter(context, model, sub, link -> onSecondFlipperItemClick(card, model, link));
                getBinding().flipperTwo.addView(presenter.createView());
            }
            // The handler may not exist yet if onShown and startFlipping have not run.
            if (handler == null) {
                handler = new FlipHandler(Looper.getMainLooper(), this);
            }
            // flipperOne has already started, so delaying flipperTwo by 500 ms keeps the two
            // columns out of step.
            handler.postDelayed(this::startSecondFlipper,500 );
        } else {
            // Without data the whole two-flipper area is hidden, and both flippers are emptied so
            // old items do not come back on a later bind.
            getBinding().relativeTwo.setVisibility(GONE);
            resetFlipper(getBinding().flipperOne);
            resetFlipper(getBinding().flipperTwo);
        }
    }

    /**
     * Preview mode is checked only when an activity is set. When the card allows commodity detail,
     * the item's own link opens. Otherwise every item goes to the model's "more" link.
     */
    private void onFirstFlipperItemClick(CustomHomeCommodityGroupCardResp card, CustomHomeCommodityStyle1Resp model, String link) {
        if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)){
            activity.showPreviewHint();
            return;
        }
        if (card.isStyle1CanViewCommodityDetail()){
            if (activity != null){
                activity.openLoadPage(link);
            }
        }else {
            LinkHandler.handleHomeLink(activity, model.getMoreLinkInfo(), model.getMoreLink());
        }
    }

    /**
     * Same routing as onFirstFlipperItemClick, used for the items in flipperTwo.
     */
    private void onSecondFlipperItemClick(CustomHomeCommodityGroupCardResp card, CustomHomeCommodityStyle1Resp model, String link) {
        if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)){
            activity.showPreviewHint();
            return;
        }
        if (card.isStyle1CanViewCommodityDetail()){
            if (activity != null){
                activity.openLoadPage(link);
            }
        }else {
            LinkHandler.handleHomeLink(activity, model.getMoreLinkInfo(), model.getMoreLink());
        }
    }

    /**
     * Runs on the main looper through the handler's delayed post from bindFirstGroup.
     * resumeSecondFlipper below does the same work for startFlipping.
     */
    private void startSecondFlipper() {
        getBinding().flipperTwo.startFlipping();
    }
    private void resumeSecondFlipper() {
        getBinding().flipperTwo.startFlipping();
    }

    /**
     * null or "" gives transparent, "#FF0000" gives opaque red, and a string Color.parseColor
     * rejects, such as "abc", also gives transparent instead of throwing.
     */
    private static int parseBgColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    /**
     * Does nothing for a null flipper. Otherwise it stops auto-advance first, then removes every
     * child, so the flipper is empty and idle before new children are added.
     */
    private void resetFlipper(ViewFlipper flipper){
        if (flipper == null){
            return;
        }
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    /**
     * A fast repeat tap on frameOne is ignored. Nothing happens without an activity. In preview
     * mode only the hint is shown; otherwise the model's "more" link is opened.
     */
    private void onTitleClick(CustomHomeCommodityStyle1Resp model,
                              View v) {
        if (CommonUtil.isFastDoubleClick(getBinding().frameOne))return;
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            LinkHandler.handleHomeLink(activity, model.getMoreLinkInfo(),model.getMoreLink());
        }
    }

    /**
     * Same as onTitleClick, but the repeat-tap check is keyed on the subtitle view textOne.
     */
    private void onSubtitleClick(CustomHomeCommodityStyle1Resp model,
                                 View v) {
        if (CommonUtil.isFastDoubleClick(getBinding().textOne))return;
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            LinkHandler.handleHomeLink(activity, model.getMoreLinkInfo(), model.getMoreLink());
        }
    }


    /**
     * Binds the second section using the same header steps as the first, but drawn on
     * viewBottomThree, imageOne, textFour and textThree. All items go into a single flipper in
     * list order.
     */
    public void bindSecondGroup(@NonNull CustomHomeCommodityGroupCardResp card,
                                @NonNull CustomHomeCommodityStyle1Resp model,
                                List<CustomHomeCommodityGroupItemResp> data){
        if (getBinding() == null){
            return;
        }
        float borderRadius = card.getBorderRadius();
        getBinding().viewBottomThree.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{parseBgColor(model.getBgColor()), Color.TRANSPARENT},
                GradientDrawable.Orientation.TOP_BOTTOM, 0f, 0, borderRadius, borderRadius, 0, 0));
        if (model.isTitleImage()){
            GlideImageLoader.loadUrl(context, model.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().imageOne);
        }else {
            getBinding().textFour.setText(TextUtils.isEmpty(model.getTitleText()) ? "标题" : model.getTitleText());
            if (!TextUtils.isEmpty(model.getTitleTextColor())) {
                getBinding().textFour.setTextColor(Color.parseColor(model.getTitleTextColor()));
            }
        }
        getBinding().textThree.setText(model.getSubtitleText());
        if (!TextUtils.isEmpty(model.getSubtitleTextColor())){
            getBinding().textThree.setTextColor(Color.parseColor(model.getSubtitleTextColor()));
        }
        getBinding().frameTwo.setOnClickListener(v -> onSecondGroupMoreClick(model, v));
        getBinding().textThree.setOnClickListener(v -> onSecondGroupSubtitleClick(model, v));
        // Only the flipper is shown or hidden here; the header stays visible in both cases.
        if (data != null && !data.isEmpty()){
            getBinding().flipperThree.setVisibility(VISIBLE);
            resetFlipper(getBinding().flipperThree);
            // A single item is duplicated so the flipper has two children to switch between. As in
            // the first group, this adds to the caller's list.
            if (data.size() == 1){
                data.add(data.get(0));
            }
            // Each item gets its own presenter and view, so flipperThree has one child per list
            // entry.
            for (CustomHomeCommodityGroupItemResp resp : data){
                CommodityItemPresenter presenter = new CommodityItemPresenter(context, resp,
                        link -> onSecondGroupItemClick(card, model, link));
                getBinding().flipperThree.addView(presenter.createView());
            }
            getBinding().flipperThree.startFlipping();
        }else {
            getBinding().flipperThree.setVisibility(GONE);
            resetFlipper(getBinding().flipperThree);
        }
    }

    /**
     * Uses the same preview, detail and "more" routing as the first group's item clicks.
     */
    private void onSecondGroupItemClick(CustomHomeCommodityGroupCardResp card, CustomHomeCommodityStyle1Resp model, String link) {
        if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)){
            activity.showPreviewHint();
            return;
        }
        if (card.isStyle1CanViewCommodityDetail()){
            if (activity != null){
                activity.openLoadPage(link);
            }
        }else {
            LinkHandler.handleHomeLink(activity, model.getMoreLinkInfo(), model.getMoreLink());
        }
    }

    /**
     * Repeat-tap check on frameTwo, then the same activity, preview and "more" link handling as
     * onTitleClick.
     */
    private void onSecondGroupMoreClick(CustomHomeCommodityStyle1Resp model,
                              View v) {
        if (CommonUtil.isFastDoubleClick(getBinding().frameTwo))return;
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            LinkHandler.handleHomeLink(activity, model.getMoreLinkInfo(), model.getMoreLink());
        }
    }

    /**
     * Repeat-tap check on textThree, then the same handling as the second group's header click.
     */
    private void onSecondGroupSubtitleClick(CustomHomeCommodityStyle1Resp model,
                                  View v) {
        if (CommonUtil.isFastDoubleClick(getBinding().textThree))return;
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            LinkHandler.handleHomeLink(activity, model.getMoreLinkInfo(), model.getMoreLink());
        }
    }


    /**
     * Binds the third section. It mirrors bindSecondGroup but uses viewBottomFour, imageTwo,
     * textSix, textFive and flipperFour.
     */
    public void bindThirdGroup(@NonNull CustomHomeCommodityGroupCardResp card,
                               @NonNull CustomHomeCommodityStyle1Resp model,
                               List<CustomHomeCommodityGroupItemResp> data){
        if (getBinding() == null){
            return;
        }
        float borderRadius = card.getBorderRadius();
        getBinding().viewBottomFour.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{parseBgColor(model.getBgColor()), Color.TRANSPARENT},
                GradientDrawable.Orientation.TOP_BOTTOM, 0f, 0, borderRadius, borderRadius, 0, 0));
        if (model.isTitleImage()){
            GlideImageLoader.loadUrl(context, model.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().imageTwo);
        }else {
            getBinding().textSix.setText(TextUtils.isEmpty(model.getTitleText()) ? "标题" : model.getTitleText());
            if (!TextUtils.isEmpty(model.getTitleTextColor())){
                getBinding().textSix.setTextColor(Color.parseColor(model.getTitleTextColor()));
            }
        }

        getBinding().textFive.setText(model.getSubtitleText());
        if (!TextUtils.isEmpty(model.getSubtitleTextColor())){
            getBinding().textFive.setTextColor(Color.parseColor(model.getSubtitleTextColor()));
        }
        getBinding().frameThree.setOnClickListener(v -> onThirdGroupMoreClick(model, v));
        getBinding().textFive.setOnClickListener(v -> onThirdGroupSubtitleClick(model, v));
        // An empty or null list hides flipperFour and clears any items left from an earlier bind.
        if (data != null && !data.isEmpty()){
            getBinding().flipperFour.setVisibility(VISIBLE);
            resetFlipper(getBinding().flipperFour);
            if (data.size() == 1){
                data.add(data.get(0));
            }
            for (CustomHomeCommodityGroupItemResp resp : data){
                CommodityItemPresenter presenter = new CommodityItemPresenter(context, resp,
                        link -> onThirdGroupItemClick(card, model, link));
                getBinding().flipperFour.addView(presenter.createView());
            }
            getBinding().flipperFour.startFlipping();
        }else {
            getBinding().flipperFour.setVisibility(GONE);
            resetFlipper(getBinding().flipperFour);
        }
    }

    /**
     * Same routing as the other item clicks, for items in flipperFour.
     */
    private void onThirdGroupItemClick(CustomHomeCommodityGroupCardResp card, CustomHomeCommodityStyle1Resp model, String link) {
        if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)){
            activity.showPreviewHint();
            return;
        }
        if (card.isStyle1CanViewCommodityDetail()){
            if (activity != null){
                activity.openLoadPage(link);
            }
        }else {
            LinkHandler.handleHomeLink(activity, model.getMoreLinkInfo(), model.getMoreLink());
        }
    }

    /**
     * Repeat-tap check on frameThree, then the "more" link unless in preview mode or no activity
     * is set.
     */
    private void onThirdGroupMoreClick(CustomHomeCommodityStyle1Resp model,
                              View v) {
        if (CommonUtil.isFastDoubleClick(getBinding().frameThree)) return;
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            LinkHandler.handleHomeLink(activity, model.getMoreLinkInfo(), model.getMoreLink());
        }
    }

    /**
     * Repeat-tap check on textFive, then the same handling as the third group's header click.
     */
    private void onThirdGroupSubtitleClick(CustomHomeCommodityStyle1Resp model,
                              View v) {
        if (CommonUtil.isFastDoubleClick(getBinding().textFive)) return;
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            LinkHandler.handleHomeLink(activity, model.getMoreLinkInfo(), model.getMoreLink());
        }
    }

    /**
     * Applies card-level layout. A null card hides the whole view, and a later non-null card shows
     * it again. Margins and divider widths are card values converted with DensityUtil.dpToPx.
     */
    public void applyCardStyle(CustomHomeCommodityGroupCardResp respResp) {
        if (getBinding() == null){
            return;
        }
        if (respResp == null){
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        // The cast assumes linearTwo's parent supplies MarginLayoutParams. The changed params are
        // set back so the layout is updated.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().linearTwo.getLayoutParams();
        params.topMargin = DensityUtil.dpToPx(context, respResp.getMarginTop());
        params.leftMargin = DensityUtil.dpToPx(context, respResp.getHorizontalMargin());
        params.rightMargin = DensityUtil.dpToPx(context, respResp.getHorizontalMargin());
        getBinding().linearTwo.setLayoutParams(params);
        // viewMiddle and viewBottomOne get the same divider width, so the two dividers stay equal.
        ViewGroup.LayoutParams params2 = getBinding().viewMiddle.getLayoutParams();
        params2.width = DensityUtil.dpToPx(context, respResp.getDividerWidth());
        getBinding().viewMiddle.setLayoutParams(params2);
        ViewGroup.LayoutParams params3 = getBinding().viewBottomOne.getLayoutParams();
        params3.width = DensityUtil.dpToPx(context, respResp.getDividerWidth());
        getBinding().viewBottomOne.setLayoutParams(params3);
        // The three section backgrounds are solid white with the card's corner radius, the same
        // radius the bind methods use for the gradient's top corners.
        getBinding().relativeOne.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, respResp.getBorderRadius()));
        getBinding().relativeThree.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, respResp.getBorderRadius()));
        getBinding().relativeFour.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, respResp.getBorderRadius()));

    }

    /**
     * Restarts every flipper, for example after stopFlipping. flipperTwo is again started 500 ms
     * after flipperOne to keep the stagger, while flipperThree and flipperFour start at once.
     */
    public void startFlipping() {
        if (handler == null){
            handler = new FlipHandler(Looper.getMainLooper(), this);
        }
        if (getBinding() != null) {
            getBinding().flipperOne.startFlipping();
            handler.postDelayed(this::resumeSecondFlipper, 500);
            getBinding().flipperThree.startFlipping();
            getBinding().flipperFour.startFlipping();
        }
    }

    /**
     * All four flippers are stopped together. Any delayed start that is already posted is
     * removed, so it cannot start the second flipper afterwards.
     */
    public void stopFlipping() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (getBinding() != null) {
            getBinding().flipperOne.stopFlipping();
            getBinding().flipperTwo.stopFlipping();
            getBinding().flipperThree.stopFlipping();
            getBinding().flipperFour.stopFlipping();
        }
    }

    @Override
    public void onShown() {
        // A new handler replaces the current one each time the view is shown. Later delayed starts
        // and stopFlipping use this new instance.
        handler = new FlipHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    /**
     * Must be called before any click can navigate or show the preview hint.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Bound to the main looper and this view. Its handleMessage does nothing, so it serves only to
     * run posted Runnables and to cancel them in stopFlipping.
     */
    static class FlipHandler extends WeakHandler<CHomeCommodityGroupStyle1View> {

        public FlipHandler(Looper looper, CHomeCommodityGroupStyle1View view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(CHomeCommodityGroupStyle1View view, Message msg) {

        }
    }
}
