/*
 * Renders one card of a multi-column commodity group: a title or title image, an optional "more"
 * link, rotating subtitles, a background image or colour, and a vertical list of goods. bindData
 * must run first, because it stores the corner radius, the group config and the display cap, and
 * it builds a fresh adapter. setGroupItems then fills that adapter and, after the next layout
 * pass, sizes the card and its background from the measured list frame. Taps on goods and on the
 * more link go through the activity given to setPossessActivity, and in DIY preview mode they only
 * show a hint.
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

import app.customhome.card.CaptionView;
import app.common.LinkHandler;
import app.resource.ColorRes2;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle5ItemBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeCommodityStyle5Adapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import transform.CenterCropTransform;

/**
 * Description:多列商品组件（风格5）item页面
 */
public class CHomeCommodityGroupStyle5ItemView extends BaseBindingView<ViewCustomHomeCommodityGroupStyle5ItemBinding> {

    /**
     * Stays null until the first bindData, which replaces it on every call. While it is null,
     * setGroupItems still shows the card but puts no goods in it.
     */
    private CHomeCommodityStyle5Adapter adapter;

    //商品最多显示条数
    private int totalShowCount;
    //圆角整体半径
    private float cornerRadius;
    //组件配置
    private CustomHomeCommodityStyle2Resp groupConfig;
    //主界面对象
    private BaseActivity activity;

    public CHomeCommodityGroupStyle5ItemView(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityGroupStyle5ItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupStyle5ItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 清除RecyclerView的item分割线
     */
    private void clearItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        // The count is read once before the loop starts.
        int count = getBinding().recyclerView.getItemDecorationCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * 清除ViewFlipper内部子布局
     *
     * @param viewFlipper viewFlipper对象
     */
    private void clearFlipper(ViewFlipper viewFlipper) {
        if (viewFlipper == null) {
            return;
        }
        // The flipper is stopped before its children are removed, so it is not left flipping over
        // an empty set.
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        viewFlipper.removeAllViewsInLayout();
    }

    /**
     * 打开更多商品
     */
    private void openMoreLink(CustomHomeCommodityStyle2Resp moduleInfo, View v) {
        if (getBinding() == null) {
            return;
        }
        // 防止多次点击
        if (CommonUtil.isFastDoubleClick(getBinding().linearContainer)) return;
        if (activity == null) {
            return;
        }
        // In DIY preview mode the link is never followed, and the activity shows a hint instead.
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
            return;
        }
        LinkHandler.handleHomeLink(activity, moduleInfo.getMoreLinkInfo(), moduleInfo.getMoreLink());
    }

    private static void onSubtitleClick(View v) {
        //空置处理防止点击事件穿透
    }

    @Override
    protected ViewCustomHomeCommodityGroupStyle5ItemBinding createBinding() {
        // Passing true attaches the inflated layout to this view as its child.
        return ViewCustomHomeCommodityGroupStyle5ItemBinding.inflate(LayoutInflater.from(context), this, true);
    }



    /**
     * 设置商品界面数据
     *
     * @param goodsList 商品列表
     */
    public void setGroupItems(List<CustomHomeCommodityGroupItemResp> goodsList) {
        if (getBinding() == null) {
            return;
        }
        // A null or empty list hides the whole card. The adapter and the layout listener are then
        // left untouched.
        if (goodsList == null || goodsList.isEmpty()) {
            getBinding().rootLayout.setVisibility(View.GONE);
            return;
        }
        getBinding().rootLayout.setVisibility(View.VISIBLE);
        //按最大条目过滤列表
        if (adapter != null) {
            // The list is trimmed to the cap. For example, a cap of 3 with 5 goods shows items 0
            // to 2, and a cap of 3 with 2 goods shows both.
            adapter.replaceItems(goodsList.subList(0, Math.min(totalShowCount, goodsList.size())));
        }
        //布局完成后，根据内容高度调整整体高度和背景高度
        getBinding().frameOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs only once per call. The
                // setLayoutParams calls below trigger further layout passes, and without this it
                // would fire again for each of them.
                getBinding().frameOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.MarginLayoutParams frameParams = (ViewGroup.MarginLayoutParams) getBinding().frameOne.getLayoutParams();
                // Example at density 3: a frame 300px high with margins 0 and 18 gives 300 + 129
                // (43dp) + 0 + 18 = 447px. The 43dp is the fixed space added on top of the list
                // frame.
                int height = getBinding().frameOne.getHeight() + DensityUtil.dp2px(context, 43) + frameParams.topMargin + frameParams.bottomMargin;
                ViewGroup.LayoutParams rootParams = getBinding().rootLayout.getLayoutParams();
                rootParams.height = height;
                getBinding().rootLayout.setLayoutParams(rootParams);


                int bgStyle = groupConfig.getBgStyle();
                ViewGroup.LayoutParams thirdParams = getBinding().thirdImage.getLayoutParams();
                // Background style 4 makes the background cover the whole card. Every other style
                // covers only the top 44%, so 447px gives (int) 196.68 = 196px.
                thirdParams.height = bgStyle != 4 ? (int) (height * 0.44f) : height;
                getBinding().thirdImage.setLayoutParams(thirdParams);

                //根据样式配置，设置背景图或纯色背景
                if (groupConfig.isBgImage() && !TextUtils.isEmpty(groupConfig.getBgImage())) {
                    RequestOptions options = new RequestOptions().transform(new CenterCropTransform(), new RoundedCornersTransformation(DensityUtil.dp2px(context, cornerRadius), 0, RoundedCornersTransformation.CornerType.ALL));
                    Glide.with(context).load(groupConfig.getBgImage()).apply(options).into(getBinding().thirdImage);
                    // Each branch clears what the other one sets, so switching between image and
                    // colour on a reused view leaves no stale layer behind.
                    getBinding().thirdImage.setBackground(null);
                } else {
                    String bgColor = TextUtils.isEmpty(groupConfig.getBgColor()) ? "#ffffff" : groupConfig.getBgColor();
                    getBinding().thirdImage.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", cornerRadius));
                    getBinding().thirdImage.setImageDrawable(null);
                }
            }
        });
    }

    /**
     * 设置副标题配置
     *
     * @param subtitles     文案列表
     * @param textColorResp 文案颜色
     */
    public void setSubtitles(List<String> subtitles, String textColorResp) {
        if (getBinding() == null) {
            return;
        }
        // With no subtitles the flipper is hidden and emptied, so a reused view does not keep
        // showing old captions.
        if (subtitles == null || subtitles.isEmpty()) {
            getBinding().flipper.setVisibility(View.GONE);
            clearFlipper(getBinding().flipper);
            return;
        }
        getBinding().flipper.setVisibility(View.VISIBLE);
        // The no-op listener makes the flipper take its own taps.
        getBinding().flipper.setOnClickListener(v -> onSubtitleClick(v));
        // Old captions are removed before new ones are added, so binding again does not pile up
        // duplicates.
        clearFlipper(getBinding().flipper);
        for (int i = 0; i < subtitles.size(); i++) {
            CaptionView logoCaptionViewFactory = new CaptionView(context, subtitles.get(i), textColorResp);
            View view = logoCaptionViewFactory.createView();
            getBinding().flipper.addView(view);
        }
        getBinding().flipper.startFlipping();
        // With a single caption there is nothing to rotate, so flipping is stopped right after it
        // starts.
        if (getBinding().flipper.getChildCount() <= 1) {
            getBinding().flipper.stopFlipping();
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The margin and itemGap values are in dp. It sets up the visible parts of the card from
     * groupConfig and builds a new adapter, which setGroupItems later fills.
     */
    public void bindData(int position, boolean isLastItem, float cornerRadius, float margin, float itemGap, CustomHomeCommodityStyle2Resp groupConfig) {
        if (getBinding() == null) {
            return;
        }
        // A null config hides the whole item. A later bind with a valid config shows it again.
        if (groupConfig == null) {
            getBinding().rootLayout.setVisibility(View.GONE);
            return;
        }
        getBinding().rootLayout.setVisibility(View.VISIBLE);
        this.cornerRadius = cornerRadius;
        this.groupConfig = groupConfig;
        this.totalShowCount = groupConfig.getTotalShowCountValue();
        //处理四周边距
        ViewGroup.MarginLayoutParams rootMargin = (ViewGroup.MarginLayoutParams) getBinding().rootLayout.getLayoutParams();
        // The start margin is reset on every bind, because this view can be reused at a different
        // position.
        rootMargin.setMarginStart(0);
        // With margin 12 and gap 8, the first card gets start 12 and end 8, a middle card gets 0
        // and 8, and the last card gets 0 and 12. A single card is both first and last, and it
        // takes the first branch, so its end margin is 8.
        if (position == 0) {
            rootMargin.setMarginStart(DensityUtil.dp2px(context, margin));
            rootMargin.setMarginEnd(DensityUtil.dp2px(context, itemGap));
        } else if (isLastItem) {
            rootMargin.setMarginEnd(DensityUtil.dp2px(context, margin));
        } else {
            rootMargin.setMarginEnd(DensityUtil.dp2px(context, itemGap));
        }
        getBinding().rootLayout.setLayoutParams(rootMargin);
        if (groupConfig.isShowMore()) {
            getBinding().linearContainer.setVisibility(View.VISIBLE);
            getBinding().linearContainer.setOnClickListener((v) -> openMoreLink(groupConfig, v));
            getBinding().subtitleText.setText(groupConfig.getMoreText());
            // Color.parseColor throws on strings it cannot read. An empty colour keeps whatever
            // text colour the view already has.
            if (!TextUtils.isEmpty(groupConfig.getMoreTextColor())) {
                getBinding().subtitleText.setTextColor(Color.parseColor(groupConfig.getMoreTextColor()));
            }
            if (groupConfig.isShowMoreArrow()) {
                getBinding().firstImage.setVisibility(View.VISIBLE);
                DrawableUtils.setImageTintHex(getBinding().firstImage, groupConfig.getMoreArrowColor());
                // The arrow sits on a round chip of its own colour at 15% alpha.
                getBinding().firstImage.setBackground(DrawableUtils.createSolidDrawable(context, DrawableUtils.colorWithAlpha(0.15f, groupConfig.getMoreArrowColor()), 0, 0, 9.5f));
            } else {
                getBinding().firstImage.setVisibility(View.GONE);
            }
        } else {
            getBinding().linearContainer.setVisibility(View.GONE);

        }

        if (groupConfig.isTitleImage()) {
            getBinding().titleText.setVisibility(View.GONE);
            getBinding().secondImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrl(context, groupConfig.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().secondImage);
        } else {
            getBinding().titleText.setVisibility(View.VISIBLE);
            getBinding().secondImage.setVisibility(View.GONE);
            // An empty title falls back to a fixed placeholder text.
            getBinding().titleText.setText(TextUtils.isEmpty(groupConfig.getTitleText()) ? "标题" : groupConfig.getTitleText());
            String titleTextColor = groupConfig.getTitleTextColor();
            if (!TextUtils.isEmpty(titleTextColor)) {
                getBinding().titleText.setTextColor(Color.parseColor(titleTextColor));
            }
        }
        //副标题
        setSubtitles(groupConfig.getSubtitleInfoList(), groupConfig.getSubtitleTextColor());
        //蒙层处理
        int bgStyle = groupConfig.getBgStyle();
        // Only background styles 1 to 3 get the gradient mask. Its top margin equals the corner
        // radius, so it begins below the rounded top edge.
        if (bgStyle == 1 || bgStyle == 2 || bgStyle == 3) {
            getBinding().gradientView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getBinding().gradientView.getLayoutParams();
            float maskViewTop = cornerRadius;
            mlp.topMargin = DensityUtil.dp2px(context, maskViewTop);
            getBinding().gradientView.setLayoutParams(mlp);
            // White is the fallback when no mask colour is set.
            String maskColor = TextUtils.isEmpty(groupConfig.getBgMaskColor()) ? "#ffffff" : groupConfig.getBgMaskColor();
            getBinding().gradientView.setGradient(0, Color.parseColor(maskColor), 0.4f, 0, 0, 0, DensityUtil.dp2px(context, cornerRadius), DensityUtil.dp2px(context, cornerRadius));
        } else {
            getBinding().gradientView.setVisibility(View.GONE);
        }
        //左侧RecyclerView
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Old decorations are removed before the divider is added, so binding again does not stack
        // extra dividers.
        clearItemDecorations();
        //创建HorizontalDividerItemDecoration分隔线
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 8))
                .showLastDivider(false)
                .build();
        getBinding().recyclerView.addItemDecoration(horizontalDividerItemDecoration);

        ViewGroup.MarginLayoutParams recyclerViewParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        ViewGroup.MarginLayoutParams frameParams = (ViewGroup.MarginLayoutParams) getBinding().frameOne.getLayoutParams();
        // The inner white card is 2dp less round than the outer card, so it sits inside the outer
        // corners. For example, 10 becomes 8, while 2 and anything smaller stays as it is.
        float itemRadius = cornerRadius > 2 ? cornerRadius - 2 : cornerRadius;
        switch (bgStyle) {
            // This branch covers every style except 2 and 3. Every branch writes all four margins
            // and the background, which undoes whatever the style from an earlier bind left on a
            // reused view.
            default: {
                recyclerViewParams.leftMargin = DensityUtil.dp2px(context, 7);
                recyclerViewParams.rightMargin = DensityUtil.dp2px(context, 7);
                recyclerViewParams.topMargin = DensityUtil.dp2px(context, 0);
                recyclerViewParams.bottomMargin = DensityUtil.dp2px(context, 7);
                getBinding().recyclerView.setLayoutParams(recyclerViewParams);
                //复原右侧
                frameParams.leftMargin = 0;
                frameParams.rightMargin = 0;
                frameParams.topMargin = 0;
                frameParams.bottomMargin = 0;
                getBinding().frameOne.setLayoutParams(frameParams);
                getBinding().frameOne.setBackgroundColor(Color.TRANSPARENT);
                break;
            }
            // Style 2 insets the goods frame by 6dp on the left, right and bottom and gives it a
            // white rounded card.
            case 2: {
                recyclerViewParams.leftMargin = DensityUtil.dp2px(context, 7);
                recyclerViewParams.rightMargin = DensityUtil.dp2px(context, 7);
                recyclerViewParams.topMargin = DensityUtil.dp2px(context, 7);
                recyclerViewParams.bottomMargin = DensityUtil.dp2px(context, 7);
                getBinding().recyclerView.setLayoutParams(recyclerViewParams);
                //重新设置右侧边距
                frameParams.leftMargin = DensityUtil.dp2px(context, 6);
                frameParams.rightMargin = DensityUtil.dp2px(context, 6);
                frameParams.topMargin = 0;
                frameParams.bottomMargin = DensityUtil.dp2px(context, 6);
                getBinding().frameOne.setLayoutParams(frameParams);
                getBinding().frameOne.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, itemRadius));
                break;
            }
            // Style 3 keeps the frame flush but gives it a white rounded card. It pads the list
            // with a wider right margin (12dp against 8dp).
            case 3: {
                recyclerViewParams.leftMargin = DensityUtil.dp2px(context, 8);
                recyclerViewParams.rightMargin = DensityUtil.dp2px(context, 12);
                recyclerViewParams.topMargin = DensityUtil.dp2px(context, 8);
                recyclerViewParams.bottomMargin = DensityUtil.dp2px(context, 8);
                getBinding().recyclerView.setLayoutParams(recyclerViewParams);
                //重新设置右侧边距和白色背景
                frameParams.leftMargin = 0;
                frameParams.rightMargin = 0;
                frameParams.topMargin = 0;
                frameParams.bottomMargin = 0;
                getBinding().frameOne.setLayoutParams(frameParams);
                getBinding().frameOne.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, itemRadius));
                break;
            }
        }
        // A fresh adapter is built from the current config on every bind. Any items from an
        // earlier setGroupItems are dropped until that method runs again.
        adapter = new CHomeCommodityStyle5Adapter(context, cornerRadius, margin, itemGap, groupConfig);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setClickListener((groupPosition, position1, link) -> openCommodityLink(groupPosition, position1, link));
    }

    /**
     * 打开商品
     */
    private void openCommodityLink(int groupPosition, int position, String link) {
        // Without an activity the tap is ignored. In preview mode it only shows a hint and never
        // opens the link.
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                activity.showPreviewHint();
                return;
            }
            activity.openLoadPage(link);
        }
    }

    /**
     * 开始翻转副标题
     */
    public void startSubtitleFlipping() {
        if (getBinding() != null) {
            // Flipping only starts when there are at least two captions. Otherwise it makes sure
            // the flipper is stopped.
            if (getBinding().flipper.getChildCount() > 1) {
                getBinding().flipper.startFlipping();
            } else {
                stopSubtitleFlipping();
            }
        }
    }

    /**
     * 停止翻转副标题
     */
    public void stopSubtitleFlipping() {
        if (getBinding() != null) {
            getBinding().flipper.stopFlipping();
        }
    }

    @Override
    public void onShown() {

    }
}
