/*
 * Builds a tappable banner image card whose look comes from a CustomHomeBannerCardResp: image
 * height, corner rounding, a translucent gradient strip with an optional title, and an optional
 * shadow. The constructor copies each styling value out of the card response, falling back to
 * empty, zero or false when it is null. createView applies these values to a freshly inflated view
 * binding. Type 4 is handled apart: its image and gradient get square corners and extra height
 * derived from the corner radius. Taps pass the banner link string to a StringCallback.
 */
package app.customhome.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback.StringCallback;
import app.core.BaseAdItem;
import app.resource.DrawableRes2;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerResp;
import cn.calsaza.uikit.databinding.ViewCustomHomeBannerPresenterBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerCardPresenter extends BaseAdItem {

    private final Context context;
    private final float width;
    private final float height;
    private final CustomHomeBannerResp bannerResp;
    private final String maskColor;
    private final float cornerRadius;
    private final float bannerHeight;
    private final boolean showShadow;
    private final boolean showText;
    private final int type;

    private StringCallback clickListener;

    public BannerCardPresenter(Context context, CustomHomeBannerResp bannerResp, CustomHomeBannerCardResp cardResp, float width, float height) {
        this.context = context;
        this.bannerResp = bannerResp;
        this.width = width;
        this.height = height;
        this.maskColor = cardResp == null ? "" : cardResp.getMaskColor();
        this.cornerRadius = cardResp == null ? 0 : cardResp.getCornerRadius();
        this.bannerHeight = cardResp == null ? 0 : cardResp.getBannerHeight();
        this.showShadow = cardResp != null && cardResp.isShowShadow();
        this.showText = cardResp != null && cardResp.isShowText();
        this.type = cardResp != null ? cardResp.getType() : 0;
    }

    private void onBannerClick(ViewCustomHomeBannerPresenterBinding container, View v) {
        if (CommonUtil.isFastDoubleClick(container.imageView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onString(bannerResp == null ? "" : bannerResp.getLink());
        }
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        ViewCustomHomeBannerPresenterBinding container = ViewCustomHomeBannerPresenterBinding.inflate(LayoutInflater.from(context));
        // 设置height
        ViewGroup.LayoutParams params = container.imageView.getLayoutParams();
        // bannerHeight is only compared with 0 here. Example with width 300, height 150 and
        // cornerRadius 12 at density 2: type 4 gives 300 + 150 + 24 = 474px, while any other type
        // gives 300px, a square image.
        if (bannerHeight > 0) {
            params.height = (int) (type == 4 ? width + height + DensityUtil.dp2px(context, cornerRadius) : width);
        } else {
            // Without bannerHeight, type 4 uses height plus (cornerRadius + 130)dp, e.g. 150 + 142
            // × 2 = 434px at density 2; other types again use width.
            params.height = (int) (type == 4 ? height + DensityUtil.dp2px(context, cornerRadius + 130) : width);
        }
        container.imageView.setLayoutParams(params);
        String image = bannerResp == null ? "" : bannerResp.getImage();
        // Type 4 images load with a zero corner radius; every other type uses cornerRadius.
        GlideImageLoader.loadUrl(context, image, type == 4 ? 0 : cornerRadius, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.bannerPlaceholder, container.imageView);
        container.imageView.setOnClickListener(v -> onBannerClick(container, v));
        // An empty maskColor falls back to a fixed translucent color; otherwise the given color is
        // applied at 50% alpha.
        container.gradientLayout.setColor(TextUtils.isEmpty(maskColor) ? Color.parseColor("#80000000") : DrawableUtils.colorWithAlpha(0.5f, maskColor));
        container.gradientLayout.setBottomLeftRadius(DensityUtil.dp2px(context, type == 4 ? 0 : cornerRadius));
        container.gradientLayout.setBottomRightRadius(DensityUtil.dp2px(context, type == 4 ? 0 : cornerRadius));
        // Only the bottom corners of the gradient strip are ever rounded.
        container.gradientLayout.setTopLeftRadius(0);
        container.gradientLayout.setTopRightRadius(0);
        ViewGroup.LayoutParams params2 = container.gradientLayout.getLayoutParams();
        // 65dp tall, plus half the radius for type 4, e.g. 65 + 6 = 71dp for a 12dp radius.
        params2.height = DensityUtil.dp2px(context, 65 + (type == 4 ? cornerRadius / 2 : 0));
        container.gradientLayout.setLayoutParams(params2);
        if (showShadow) {
            container.shadowLayout.setShadow(
                    1,
                    Color.parseColor("#0A001133"), 0,
                    0, DensityUtil.dp2px(context, 4),
                    DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, type == 4 ? 0 : cornerRadius)
            );
        } else {
            // Zero values clear the shadow when showShadow is false.
            container.shadowLayout.setShadow(0, 0, 0, 0, 0, 0, 0);
        }

        TextView tv = container.titleView;
        String content = bannerResp == null ? "" : bannerResp.getText();
        // The gradient strip is shown only when text display is enabled and the banner has
        // non-empty text; otherwise it is set to GONE.
        if (showText && !TextUtils.isEmpty(content)) {
            tv.setText(content);
            container.gradientLayout.setVisibility(View.VISIBLE);
        } else {
            container.gradientLayout.setVisibility(View.GONE);
        }
        ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) container.titleView.getLayoutParams();
        // 14dp, plus the full corner radius for type 4, e.g. 26dp for a 12dp radius.
        params3.bottomMargin = DensityUtil.dp2px(context, 14 + (type == 4 ? cornerRadius : 0));
        container.titleView.setLayoutParams(params3);

        return container.getRoot();
    }

    public void setClickListener(StringCallback listener) {
        this.clickListener = listener;
    }
}
