/*
 * Renders the membership card on the "mine" page from a BusinessMineVIPCardResp, in one of two
 * layouts chosen by isBaseStyle. The non-base layout shows a single tappable image whose height is
 * scaled from a 375-wide design. The base layout builds a card with a background, an optional
 * "more" entry, a title image or title text, a rotating subtitle flipper, up to four module views
 * and a gradient overlay. The fragment stored by setPossessFragment is passed to each module view
 * and used for link navigation, so it must be set before bindCard for the modules to receive it. A
 * global layout listener, kept in cornerLayoutListener, sizes and fills the corner image once the
 * container has been measured.
 */
package cn.calsaza.uikit.ui.mine.widget;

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

import app.card.ColorTextItem;
import app.common.LinkHandler;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineVIPCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMerchantVipCardBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppEnvironment;

import transform.CenterCropTransform;

/**
 * 我的 vip会员卡
 */
public class BusinessMineMerchantVIPCardView extends BaseBindingView<ViewBusinessMineMerchantVipCardBinding> {

    /**
     * Listener registered by the most recent base-style bind. It is kept so the next bindCard,
     * including one with a null card, can detach it before it fires with stale style data.
     */
    private ViewTreeObserver.OnGlobalLayoutListener cornerLayoutListener;

    /**
     * All three constructors only delegate to BaseBindingView; the view content comes from
     * createBinding.
     */
    public BusinessMineMerchantVIPCardView(@NonNull Context context) {
        super(context);

    }

    public BusinessMineMerchantVIPCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public BusinessMineMerchantVIPCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewBusinessMineMerchantVipCardBinding createBinding() {
        // attachToRoot is true, so the inflated layout is added as a child of this view.
        return ViewBusinessMineMerchantVipCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 绑定 会员卡 数据
     *
     * @param cardInfo
     */
    public void bindCard(BusinessMineVIPCardResp cardInfo) {
        // Without a binding nothing changes, and any pending corner listener stays registered.
        if (getBinding() == null) {
            return;
        }
        // Detaching first stops a layout pass after a rebind from applying the previous style's
        // corner image. This runs even when the new card is null.
        if (cornerLayoutListener != null) {
            getBinding().container.getViewTreeObserver().removeOnGlobalLayoutListener(cornerLayoutListener);
            cornerLayoutListener = null;
        }
        // A null card hides the whole card instead of leaving the previous content visible.
        if (cardInfo == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);

        // Image-only layout: the framed card content is hidden and only the icon image is shown.
        if (!cardInfo.isBaseStyle()) {
            getBinding().frameA.setVisibility(GONE);
            getBinding().icon.setVisibility(VISIBLE);

            //读取样式配置
            BusinessMineVIPCardResp.Style2Info styleInfo = (BusinessMineVIPCardResp.Style2Info) cardInfo.getSetInfo();
            // The cast above requires getSetInfo to return a Style2Info whenever isBaseStyle is
            // false; any other type throws ClassCastException. Margins from the style are in dp
            // and are converted to px below.
            float horzMargin = styleInfo.getHorizontalMargin();
            float urlWHPercentage = styleInfo.getVipImageHeight(false);
            String imageUrl = styleInfo.getVipImage(false);
            CustomHomeLinkInfoResp linkInfo = styleInfo.getVipLinkInfo(false);
            String link = styleInfo.getVipLink(false);
            ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) getBinding().container.getLayoutParams();
            containerParams.topMargin = DensityUtil.dp2px(context, styleInfo.getMarginTop());
            containerParams.leftMargin = DensityUtil.dp2px(context, horzMargin);
            containerParams.rightMargin = DensityUtil.dp2px(context, horzMargin);
            //按设计稿宽度375等比计算高度

            float viewWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(context, horzMargin) * 2.0F);
            // urlWHPercentage is treated as the image height in design units, so whRatio is design
            // width over that height. For example, with horzMargin 12 and a value of 100, whRatio
            // is 351 / 100 = 3.51, and the height below is 1008 / 3.51, about 287 px. A value of 0
            // makes whRatio infinite and the height 0.
            float whRatio = (375.0F - horzMargin * 2.0F) / urlWHPercentage;
            float viewHeight = viewWidth / whRatio;

            ViewGroup.LayoutParams layoutParams = getBinding().icon.getLayoutParams();
            layoutParams.height = (int) viewHeight;


            getBinding().icon.setLayoutParams(layoutParams);


            // The image is rounded on every corner using the style's border radius.
            GlideImageLoader.loadUrl(context, imageUrl, styleInfo.getBorderRadius(), RoundedCornersTransformation.CornerType.ALL, 22, -1, getBinding().icon);
            // linkInfo and link are captured at bind time, so a click uses this bind's values even
            // after the style object changes.
            getBinding().icon.setOnClickListener(v -> onVipLinkClick(linkInfo, link, v));


        } else {
            getBinding().frameA.setVisibility(VISIBLE);
            getBinding().icon.setVisibility(GONE);
            // Base layout: the cast requires a Style1Info here, otherwise it throws
            // ClassCastException.
            BusinessMineVIPCardResp.Style1Info styleInfo = (BusinessMineVIPCardResp.Style1Info) cardInfo.getSetInfo();

            ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) getBinding().container.getLayoutParams();
            containerParams.topMargin = DensityUtil.dp2px(context, styleInfo.getMarginTop());
            containerParams.leftMargin = DensityUtil.dp2px(context, styleInfo.getHorizontalMargin());
            containerParams.rightMargin = DensityUtil.dp2px(context, styleInfo.getHorizontalMargin());

            // The container background is the style's bgColor, rounded by its border radius.
            getBinding().container.setBackground(DrawableUtils.createColorDrawable(context, styleInfo.getBgColor(), 0, null, styleInfo.getBorderRadius()));

            // The "more" entry is optional; its text color is changed only when a color string is
            // present.
            if (styleInfo.isShowMore()) {
                getBinding().linearD.setVisibility(VISIBLE);
                getBinding().linearD.setOnClickListener(v -> onMoreClick(v));
                getBinding().titleText.setText(styleInfo.getMoreText());
                if(! TextUtils.isEmpty(styleInfo.getMoreColor())){
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, such as a missing '#'.
                    getBinding().titleText.setTextColor(Color.parseColor(styleInfo.getMoreColor()));
                }
            } else {
                getBinding().linearD.setVisibility(GONE);
            }


            // Either the title image or the title text is shown, never both. Text falls back to
            // "标题" when the title is empty.
            if (styleInfo.isShowTitleImage()) {
                getBinding().subtitleText.setVisibility(GONE);
                getBinding().badge.setVisibility(VISIBLE);
                GlideImageLoader.loadUrl(context, styleInfo.getTitleImage(), 0f, RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().badge);
            } else {
                getBinding().subtitleText.setVisibility(VISIBLE);
                getBinding().badge.setVisibility(GONE);

                getBinding().subtitleText.setText(TextUtils.isEmpty(styleInfo.getTitleText()) ? "标题" : styleInfo.getTitleText());
                String titleColor = styleInfo.getTitleColor();

                if (!TextUtils.isEmpty(titleColor)) {
                    getBinding().subtitleText.setTextColor(Color.parseColor(titleColor));
                }
            }
            //副标题
            bindSubtitles(styleInfo.getSubtitleList(), styleInfo.getSubTitleColor());


            float iconSize = styleInfo.getIconSize();

            List<BusinessMineVIPCardResp.ShowModInfo> modInfos = styleInfo.getShowModInfoList();

            // A null module list is counted as 0 modules and falls through to default.
            int moduleCount = (modInfos == null) ? 0 : modInfos.size();
            // The module count picks which row group is shown. Four uses linearA with modules A–D,
            // three uses linearB, two uses linearC, and one uses vipModuleE alone. Each case hides
            // the other groups so a rebind with a different count leaves no stale row visible.
            switch (moduleCount) {
                case 4:
                    getBinding().frameB.setVisibility(VISIBLE);
                    getBinding().vipModuleE.setVisibility(GONE);
                    getBinding().linearC.setVisibility(GONE);
                    getBinding().linearB.setVisibility(GONE);
                    getBinding().linearA.setVisibility(VISIBLE);

                    // Each module receives the fragment before bindInfo, because its click handler
                    // and icon callback read it.
                    getBinding().vipModuleA.setPossessFragment(possessFragment);
                    getBinding().vipModuleA.bindInfo(modInfos.get(0), iconSize);
                    getBinding().vipModuleB.setPossessFragment(possessFragment);
                    getBinding().vipModuleB.bindInfo(modInfos.get(1), iconSize);
                    getBinding().vipModuleC.setPossessFragment(possessFragment);
                    getBinding().vipModuleC.bindInfo(modInfos.get(2), iconSize);
                    getBinding().vipModuleD.setPossessFragment(possessFragment);
                    getBinding().vipModuleD.bindInfo(modInfos.get(3), iconSize);
                    break;
                case 3:
                    getBinding().frameB.setVisibility(VISIBLE);
                    getBinding().vipModuleE.setVisibility(GONE);
                    getBinding().linearC.setVisibility(GONE);
                    getBinding().linearB.setVisibility(VISIBLE);
                    getBinding().linearA.setVisibility(GONE);

                    getBinding().vipModuleStyle1.setPossessFragment(possessFragment);
                    getBinding().vipModuleStyle1.bindInfo(modInfos.get(0), iconSize);
                    getBinding().vipModuleF.setPossessFragment(possessFragment);
                    getBinding().vipModuleF.bindInfo(modInfos.get(1), iconSize);
                    getBinding().vipModuleG.setPossessFragment(possessFragment);
                    getBinding().vipModuleG.bindInfo(modInfos.get(2), iconSize);
                    break;
                case 2:
                    getBinding().frameB.setVisibility(VISIBLE);
                    getBinding().vipModuleE.setVisibility(GONE);
                    getBinding().linearC.setVisibility(VISIBLE);
                    getBinding().linearB.setVisibility(GONE);
                    getBinding().linearA.setVisibility(GONE);

                    getBinding().vipModuleH.setPossessFragment(possessFragment);
                    getBinding().vipModuleH.bindInfo(modInfos.get(0), iconSize);
                    getBinding().vipModuleI.setPossessFragment(possessFragment);
                    getBinding().vipModuleI.bindInfo(modInfos.get(1), iconSize);
                    break;
                case 1:
                    getBinding().frameB.setVisibility(VISIBLE);
                    getBinding().vipModuleE.setVisibility(VISIBLE);
                    getBinding().linearC.setVisibility(GONE);
                    getBinding().linearB.setVisibility(GONE);
                    getBinding().linearA.setVisibility(GONE);

                    getBinding().vipModuleE.setPossessFragment(possessFragment);
                    getBinding().vipModuleE.bindInfo(modInfos.get(0), iconSize);
                    break;
                // 0 modules, or more than 4, hides the whole module frame.
                default:
                    getBinding().frameB.setVisibility(GONE);
                    break;
            }

            float borderRadius = styleInfo.getBorderRadius();
            ViewGroup.MarginLayoutParams gradientParams = (ViewGroup.MarginLayoutParams) getBinding().gradientView.getLayoutParams();
            // The gradient overlay starts one border radius below the container top, converted to
            // px.
            gradientParams.topMargin = DensityUtil.dp2px(context, borderRadius);
            getBinding().gradientView.setLayoutParams(gradientParams);
            // An empty bgMask falls back to white as the gradient's second color.
            String toColor = TextUtils.isEmpty(styleInfo.getBgMask()) ? "#ffffff" : styleInfo.getBgMask();
            getBinding().gradientView.setGradient(
                    0,
                    Color.parseColor(toColor),
                    0.4f,
                    0,
                    0.0f,
                    0.0f,
                    DensityUtil.dp2px(context, borderRadius),
                    DensityUtil.dp2px(context, borderRadius));
            // The corner image is sized from the measured container height, so this work waits for
            // layout. Each bind first removes the listener left by the previous bind, and each
            // one removes itself once the container is taller than 10px.
            cornerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (getBinding().container.getHeight() > 10) {
                        getBinding().container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                         ViewGroup.LayoutParams params = getBinding().cornerImage.getLayoutParams();
                        // The corner image is 44% of the measured container height. For example, a
                        // 500 px container gives a 220 px image.
                        params.height = (int) (getBinding().container.getHeight() * 0.44f);
                        getBinding().cornerImage.setLayoutParams(params);

                        float borderRadius = styleInfo.getBorderRadius();
                        // An image is used only when the style asks for one and bgImage is
                        // non-empty; otherwise a bgColor drawable is used, falling back to white.
                        if (styleInfo.isBgTypeShowImage() && !TextUtils.isEmpty(styleInfo.getBgImage())) {
                            getBinding().cornerImage.setVisibility(VISIBLE);
                            RequestOptions bokeh = new RequestOptions()
                                    .transform(
                                            new CenterCropTransform(),
                                            new RoundedCornersTransformation(DensityUtil.dp2px(context, borderRadius), 0, RoundedCornersTransformation.CornerType.ALL)
                                    );
                            // The image is center-cropped first, then rounded on all corners with
                            // the border radius in px.
                            Glide.with(context).load(styleInfo.getBgImage()).apply(bokeh).into(getBinding().cornerImage);
                            // The background is cleared here and the image drawable in the else
                            // branch, so a rebind that switches mode does not show both.
                            getBinding().cornerImage.setBackground(null);
                        } else {
                            String toColor = TextUtils.isEmpty(styleInfo.getBgColor()) ? "#ffffff" : styleInfo.getBgColor();
                            getBinding().cornerImage.setBackground(DrawableUtils.createColorDrawable(context, toColor, 0f, "", borderRadius));
                            getBinding().cornerImage.setImageDrawable(null);
                        }

                    }
                }
            };
            getBinding().container.getViewTreeObserver().addOnGlobalLayoutListener(cornerLayoutListener);

        }

    }

    // 会员卡图片点击
    private void onVipLinkClick(CustomHomeLinkInfoResp linkInfo, String link, View v) {
        // Early taps are dropped when the fast-double-click check on the icon view reports a
        // repeat.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().icon)) {
            return;
        }
        // Navigation is delegated to LinkHandler with the fragment and both link forms captured at
        // bind time.
        LinkHandler.handleFragmentHomeLink(possessFragment, linkInfo, link);

    }

    //  更多权益
    private void onMoreClick(View v) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().linearD)) {
            return;
        }
        // Without a fragment the tap does nothing.
        if (possessFragment != null) {
            AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
            // Without an app config, the base URL plus "/u" is used as the user index. Either way,
            // "/enter_contrast" is appended before the page is opened through the fragment.
            String userIndex = (null == appConfigModel) ? AppEnvironment.getInstance().getBaseUrl() + "/u" : appConfigModel.getUserIndex();
            possessFragment.openUrl(userIndex + "/enter_contrast");
        }


    }

    //set fragment
    private BaseFragment possessFragment;

    /**
     * Store the fragment used for navigation and passed to module views; call this before
     * bindCard.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    //副标题 (轮播)
    public void bindSubtitles(List<String> subTitleList, String tabColor) {

        if (getBinding() == null) {
            return;
        }
        // A null or empty list hides the flipper and drops old items so none stay in memory.
        if (subTitleList == null || subTitleList.isEmpty()) {
            getBinding().flipper.setVisibility(GONE);
            clearFlipper(getBinding().flipper);
            return;
        } else {
            getBinding().flipper.setVisibility(VISIBLE);
            getBinding().flipper.setOnClickListener(v -> onFlipperClick(v));
            // Clearing before adding keeps repeated binds from stacking subtitle items.
            clearFlipper(getBinding().flipper);
        }
        for (int i = 0; i < subTitleList.size(); i++) {
            String text = subTitleList.get(i);
            // Every subtitle item is created with the same color.
            ColorTextItem flipperItem = new ColorTextItem(context, text, tabColor);
            View flipperItemView = flipperItem.createView();
            getBinding().flipper.addView(flipperItemView);
        }
        // Flipping starts and then stops again when there is at most one item, so a single
        // subtitle stays still.
        getBinding().flipper.startFlipping();
        if (getBinding().flipper.getChildCount() <= 1) {
            getBinding().flipper.stopFlipping();
        }

    }

    // 停止轮播并清空子视图
    private void clearFlipper(ViewFlipper flipper) {
        if (null == flipper) {
            return;
        }
        // Flipping stops before the children are removed, so the flipper never advances over an
        // empty child list.
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    // 副标题点击(无操作)
    private static void onFlipperClick(View v) {

    }

}
