/*
 * Binds one coupon-card response to an inflated layout: margins, a title as text or image, an
 * optional subtitle, the card background, a "more" button and a horizontal coupon list. The
 * background takes one of two paths: a plain color drawn directly, or an image preloaded with
 * Glide whose BgImageListener and BgLayoutListener finish the divider and image sizing after the
 * load and after layout. Clicks go through the activity passed to setPossessActivity. In DIY-home
 * preview mode they show a hint instead of navigating. initView must create handler before a
 * background image finishes loading, since BgLayoutListener posts through it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCouponCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCouponCardBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeCouponAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import resource.ColorRes;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.PaintFactory;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

/**
 * 优惠券卡片
 **/
public class CHomeCouponCardView extends BaseBindingView<ViewCustomHomeCouponCardBinding> {
    private BaseActivity activity;
    /**
     * Package-private so BgLayoutListener can post its delayed background load on it. It is
     * created on the main looper in initView.
     */
    MainHandler handler;

    /**
     * Replaced by a new adapter on every bind.
     */
    private CHomeCouponAdapter adapter;

    public CHomeCouponCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeCouponCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
           }

    public CHomeCouponCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
       }

    @Override
    public void initView() {
        super.initView();
        handler = new MainHandler(Looper.getMainLooper(),this);

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected ViewCustomHomeCouponCardBinding createBinding() {
        return ViewCustomHomeCouponCardBinding.inflate(LayoutInflater.from(context),this,true);
    }

    /**
     * Bound to the main looper and wraps the card through WeakHandler. BgLayoutListener posts
     * runnables through it, and handleMessage does nothing.
     */
    static class MainHandler extends WeakHandler<CHomeCouponCardView> {

        public MainHandler(Looper mainLooper, CHomeCouponCardView target) {
            super(mainLooper, target);
        }

        @Override
        protected void handleMessage(CHomeCouponCardView target, Message msg) {

        }
    }

    public void bind(CustomHomeCouponCardResp resp){
        // Without a binding nothing is done. A null response hides the whole card frame.
        if(getBinding() == null) return;
        if(resp == null) {
            getBinding().frameTwo.setVisibility(GONE);
            return;
        }
        getBinding().frameTwo.setVisibility(VISIBLE);

        float horizontal_margin = resp.getHorizontalMargin();
        float marginTop = resp.getMarginTop();

        // The cast requires frameTwo's parent to give it margin-capable layout params. The margins
        // arrive in dp and are converted to pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().frameTwo.getLayoutParams();
        params.leftMargin = DensityUtil.dp2px(context,horizontal_margin);
        params.rightMargin = DensityUtil.dp2px(context,horizontal_margin);
        params.topMargin = DensityUtil.dp2px(context,marginTop);
        getBinding().frameTwo.setLayoutParams(params);

        // Missing background or border colors fall back to white, so the Color.parseColor calls
        // below receive a non-empty value.
        String bg_color = TextUtils.isEmpty(resp.getBgColor()) ? "#ffffff" : resp.getBgColor();
        String border_color = TextUtils.isEmpty(resp.getBorderColor()) ? "#ffffff" : resp.getBorderColor();
        float border_radius = resp.getBorderRadius();

        // A null coupon list counts as zero coupons, which keeps the divider hidden.
        int couponSize = resp.getCouponList() == null ? 0 : resp.getCouponList().size();

        if(resp.isTitleImage()){
            getBinding().titleText.setVisibility(GONE);
            getBinding().titleImage.setVisibility(VISIBLE);
            GlideImageLoader.loadUrl(context,resp.getTitleImage(),0, RoundedCornersTransformation.CornerType.ALL,20,Color.WHITE,getBinding().titleImage);
        }else{
            getBinding().titleText.setVisibility(VISIBLE);
            getBinding().titleImage.setVisibility(GONE);

            // Empty title text falls back to the placeholder title. The title color keeps the
            // layout default unless one is given.
            getBinding().titleText.setText(TextUtils.isEmpty(resp.getTitleText()) ? "标题" : resp.getTitleText());
            if(!TextUtils.isEmpty(resp.getTitleColor())){
                getBinding().titleText.setTextColor(Color.parseColor(resp.getTitleColor()));
            }
        }

        if(TextUtils.isEmpty(resp.getSubTitleText())){
            getBinding().subTitleText.setVisibility(GONE);
        }else{
            getBinding().subTitleText.setVisibility(VISIBLE);
            getBinding().subTitleText.setText(resp.getSubTitleText());
            if(!TextUtils.isEmpty(resp.getSubTitleColor())){
                getBinding().subTitleText.setTextColor(Color.parseColor(resp.getSubTitleColor()));
            }
        }

        // With a background image, the frame draws only the border color over a transparent fill.
        // The image is preloaded as a bitmap rather than shown here: BgImageListener tints the
        // divider from it, and BgLayoutListener then sizes bgImageView and loads the image into
        // it.
        if(resp.isBgImage()){
            getBinding().divider.setVisibility(couponSize > 2 ? VISIBLE : GONE);
            getBinding().frameTwo.setBackground(DrawableUtils.createSolidDrawable(context,Color.TRANSPARENT,1,Color.parseColor(border_color),border_radius));

            Glide.with(context).asBitmap().load(resp.getBgImage()).listener(new BgImageListener(this,resp,border_radius, couponSize)).preload();

        }else{
            getBinding().divider.setVisibility(couponSize > 2 ? VISIBLE : GONE);
            if(couponSize > 2){
                getBinding().divider.setVisibility(View.VISIBLE);
                // The divider fades from transparent to the card color, left to right. It appears
                // with three or more coupons: 3 coupons show it, 2 hide it.
                getBinding().divider.setBackground(DrawableUtils.createGradientDrawable(context,
                        new int[]{Color.TRANSPARENT, Color.parseColor(bg_color)},
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0, Color.TRANSPARENT, 0,0,0,0));
            }else{
                getBinding().divider.setVisibility(View.GONE);
            }
            getBinding().frameTwo.setBackground(DrawableUtils.createColorDrawable(context,bg_color,1,border_color,border_radius));
            getBinding().bgImageView.setBackground(DrawableUtils.createSolidDrawable(context,Color.TRANSPARENT,0,0,border_radius));
        }

        if(resp.isShowMore()){
            getBinding().linearTwo.setVisibility(VISIBLE);
            getBinding().linearTwo.setOnClickListener(v -> onMoreClick(resp, v));
            getBinding().moreText.setText(resp.getMoreText());

            String moreTxtColor = resp.getMoreTextColor();
            if(!TextUtils.isEmpty(moreTxtColor)){
                getBinding().moreText.setTextColor(Color.parseColor(moreTxtColor));
            }

            String moreBgColor = resp.getMoreBtnBgColor();
            if(!TextUtils.isEmpty(moreBgColor)){
                // The button gradient runs from colorWithAlpha(0.8f, color) to the color itself,
                // with a radius of 12.5 on all four corners.
                getBinding().linearTwo.setBackground(DrawableUtils.createGradientDrawable(context,
                        new int[]{DrawableUtils.colorWithAlpha(0.8f,resp.getMoreBtnBgColor()),Color.parseColor(moreBgColor)},
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0, Color.TRANSPARENT, 12.5f, 12.5f, 12.5f,12.5f));
            }

            if(resp.isShowMoreArrow()){
                getBinding().moreArrow.setVisibility(VISIBLE);
                DrawableUtils.setImageTintHex(getBinding().moreArrow, resp.getMoreArrColor());
                // The end padding is 5.5dp with the arrow and 13.5dp without it. The start padding
                // is 13.5dp either way.
                getBinding().linearTwo.setPaddingRelative(DensityUtil.dp2px(context,13.5f),0,DensityUtil.dp2px(context,5.5f),0);
            }else{
                getBinding().moreArrow.setVisibility(GONE);
                getBinding().linearTwo.setPaddingRelative(DensityUtil.dp2px(context,13.5f),0,DensityUtil.dp2px(context,13.5f),0);
            }

        }else{
            getBinding().linearTwo.setVisibility(GONE);
        }

        // A fresh horizontal layout manager and a new adapter are set on each bind.
        getBinding().couponRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));

        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, 7))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, 10))
                .showLastDivider(true)
                .build();
        // Earlier decorations are removed first, so binding the same view again keeps a single
        // divider.
        while (getBinding().couponRecycler.getItemDecorationCount() > 0) {
            getBinding().couponRecycler.removeItemDecorationAt(0);
        }
        getBinding().couponRecycler.addItemDecoration(divider);

        adapter = new CHomeCouponAdapter(context,resp);
        getBinding().couponRecycler.setAdapter(adapter);
        // Coupon taps reach onCouponClick with the group index, the item index and the coupon.
        adapter.setCouponClickListener(this::onCouponClick);
        adapter.setCouponData(true,resp.getCouponList());
    }

    /**
     * Clicks on the more button and on coupons do nothing until an activity is set here.
     */
    public void setPossessActivity(BaseActivity activity){
        this.activity = activity;
    }


    private void onMoreClick(CustomHomeCouponCardResp resp, View v) {
        // The fast double-click guard on linearTwo runs first; after that, a missing activity ends
        // the click.
        if(getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().linearTwo))return;
        if(activity == null) return;
        //预览模式
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
            return;
        }

        // Outside preview mode, the link opens through LinkHandler with both the link info and the
        // raw link.
        LinkHandler.handleHomeLink(activity,resp.getMoreLinkInfo(),resp.getMoreLink());
    }

    private void onCouponClick(int groupIndex, int itemIndex, CustomHomeCouponCardResp.CouponInfo coupon) {
        // Preview mode is checked only when an activity exists. Without an activity, the tap does
        // nothing.
        if(activity != null && AppInfoUtils.isDiyHomePreviewMode(context)){
            activity.showPreviewHint();
            return;
        }

        if(activity != null){
            activity.openLoadPage(coupon.getLink());
        }
    }

}
