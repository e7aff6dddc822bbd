/*
 * Renders a public-account card in one of two forms: a single custom image, or an icon with a
 * title, a hint and a colored button. bindBusinessCard and bindCard apply the same fields from two
 * response types. They differ only in the click handler they install, and both handlers add
 * MinePublicAccountCodeDialogFragment through the activity given to setPossessActivity after a
 * fast double-tap check. setHidden toggles the whole card without changing its content.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMinePublicAccountCardResp;
import cn.calsaza.nativeui.server.resp.MinePublicAccountCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewPublicAccountCardBinding;
import cn.calsaza.uikit.ui.mine.dialog.MinePublicAccountCodeDialogFragment;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;

public class MinePublicAccountCardView extends BaseBindingView<ViewPublicAccountCardBinding> {

    /**
     * Host whose fragment manager shows the dialog. While it is null, taps on the card are
     * ignored.
     */
    private BaseActivity activity;

    public MinePublicAccountCardView(@NonNull Context context) {
        super(context);
    }

    public MinePublicAccountCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MinePublicAccountCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewPublicAccountCardBinding createBinding() {
        return ViewPublicAccountCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initData() {

    }

    /**
     * Only the root visibility changes. A later bind with non-null data makes the card visible
     * again, whatever this flag was.
     */
    public void setHidden(boolean hidden) {
        if(getBinding() == null) {
            return;
        }
        getBinding().getRoot().setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * 绑定商户端的公众号卡片
     * @param data 卡片配置数据
     */
    public void bindBusinessCard(BusinessMinePublicAccountCardResp data) {
        if(getBinding() == null) {
            return;
        }
        // Null data hides the whole card. The root is made visible again here when later data
        // is non-null.
        if(data == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        // The margins and the rounded white background go on the inner frame layout, not on the
        // root. The horizontal margin is used for both sides.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().frameLayout.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(context, data.getLayoutMarginTop());
        layoutParams.leftMargin = DensityUtil.dp2px(context, data.getLayoutHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dp2px(context, data.getLayoutHorizontalMargin());
        GradientDrawable backgroundDrawable = DrawableUtils.createColorDrawable(context, "#ffffff", 0.0f, null, data.getLayoutCornerRadius());
        getBinding().frameLayout.setBackground(backgroundDrawable);

        // Customized mode shows only firstImage, rounded with the card's corner radius. The
        // standard mode hides that image and shows the icon, title, hint and button container.
        if(data.isCustomized()) {
            // 自定义的图片
            getBinding().layoutContainer.setVisibility(View.GONE);
            getBinding().firstImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrl(context, data.getCustomizedImage(), data.getLayoutCornerRadius(), RoundedCornersTransformation.CornerType.ALL, 22, Color.parseColor("#FFFFFFFF"), getBinding().firstImage);
            // 自定义图片的高度
            float layoutCustomizedHeight = data.getLayoutCustomizedHeight();
            // A height of 0 or less keeps the image's current height, whether it comes from the
            // layout or an earlier bind.
            if(layoutCustomizedHeight > 0) {
                getBinding().firstImage.getLayoutParams().height = DensityUtil.dp2px(context, layoutCustomizedHeight);
            }
        } else {
            getBinding().firstImage.setVisibility(View.GONE);
            getBinding().layoutContainer.setVisibility(View.VISIBLE);
            // isShowIcon controls only visibility; the icon URL is loaded into the view either
            // way.
            getBinding().secondImage.setVisibility(data.isShowIcon() ? View.VISIBLE : View.GONE);
            GlideImageLoader.loadUrlSized(context, data.getIcon(), 40, 40, 5.0f, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().secondImage);
            getBinding().thirdText.setText(data.getTitle());
            String titleColor = data.getTitleColor();
            // The title, hint and button colors are applied only when non-empty, so an empty value
            // keeps the previous color. A malformed color string makes Color.parseColor throw.
            if(!TextUtils.isEmpty(titleColor)) {
                getBinding().thirdText.setTextColor(Color.parseColor(titleColor));
            }
            getBinding().secondText.setText(data.getHint());
            String hintColor = data.getHintColor();
            if(!TextUtils.isEmpty(hintColor)) {
                getBinding().secondText.setTextColor(Color.parseColor(hintColor));
            }
            String btnColor = data.getBtnColor();
            if(!TextUtils.isEmpty(btnColor)) {
                // A non-empty button color sets both a background built from that color, with
                // corner value 4, and the button's text color.
                GradientDrawable btnBackgroundDrawable = DrawableUtils.createColorDrawable(context, "", 0.5f, btnColor, 4f);
                getBinding().firstText.setBackground(btnBackgroundDrawable);
                getBinding().firstText.setTextColor(Color.parseColor(btnColor));
            }
        }

        // The business card's frame opens the code dialog through onCodeClick. The listener is
        // replaced on each bind.
        getBinding().frameLayout.setOnClickListener(this::onCodeClick);
    }

    /**
     * 绑定公众号卡片
     * @param data 卡片配置数据
     */
    public void bindCard(MinePublicAccountCardResp data) {
        // Same steps as bindBusinessCard, but reading a MinePublicAccountCardResp.
        if(getBinding() == null) {
            return;
        }
        if(data == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // The steps below match bindBusinessCard field for field. A change to the layout rules
        // must be made in both methods for the two cards to stay alike.
        getBinding().getRoot().setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().frameLayout.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(context, data.getLayoutMarginTop());
        layoutParams.leftMargin = DensityUtil.dp2px(context, data.getLayoutHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dp2px(context, data.getLayoutHorizontalMargin());
        GradientDrawable backgroundDrawable = DrawableUtils.createColorDrawable(context, "#ffffff", 0.0f, null, data.getLayoutCornerRadius());
        getBinding().frameLayout.setBackground(backgroundDrawable);

        if(data.isCustomized()) {
            // 自定义的图片
            getBinding().layoutContainer.setVisibility(View.GONE);
            getBinding().firstImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrl(context, data.getCustomizedImage(), data.getLayoutCornerRadius(), RoundedCornersTransformation.CornerType.ALL, 22, Color.parseColor("#FFFFFFFF"), getBinding().firstImage);
            // 自定义图片的高度
            float layoutCustomizedHeight = data.getLayoutCustomizedHeight();
            if(layoutCustomizedHeight > 0) {
                getBinding().firstImage.getLayoutParams().height = DensityUtil.dp2px(context, layoutCustomizedHeight);
            }
        } else {
            getBinding().firstImage.setVisibility(View.GONE);
            getBinding().layoutContainer.setVisibility(View.VISIBLE);
            getBinding().secondImage.setVisibility(data.isShowIcon() ? View.VISIBLE : View.GONE);
            GlideImageLoader.loadUrlSized(context, data.getIcon(), 40, 40, 5.0f, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().secondImage);
            getBinding().thirdText.setText(data.getTitle());
            String titleColor = data.getTitleColor();
            if(!TextUtils.isEmpty(titleColor)) {
                getBinding().thirdText.setTextColor(Color.parseColor(titleColor));
            }
            getBinding().secondText.setText(data.getHint());
            String hintColor = data.getHintColor();
            if(!TextUtils.isEmpty(hintColor)) {
                getBinding().secondText.setTextColor(Color.parseColor(hintColor));
            }
            String btnColor = data.getBtnColor();
            if(!TextUtils.isEmpty(btnColor)) {
                GradientDrawable btnBackgroundDrawable = DrawableUtils.createColorDrawable(context, "", 0.5f, btnColor, 4f);
                getBinding().firstText.setBackground(btnBackgroundDrawable);
                getBinding().firstText.setTextColor(Color.parseColor(btnColor));
            }
        }

        // Unlike the business card, this card installs onFollowClick, which adds the same dialog.
        getBinding().frameLayout.setOnClickListener(this::onFollowClick);
    }

    /**
     * 占据的activity
     * @param activity activity
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 关注
     */
    private void onFollowClick(View v) {
        if(getBinding() == null) {
            return;
        }
        // Quick repeat taps on the frame are dropped, so a double tap does not stack two dialogs.
        if (CommonUtil.isFastDoubleClick(getBinding().frameLayout)) {
            return;
        }

        if(activity != null) {
            // The dialog is added with an empty tag. commitAllowingStateLoss lets the add go
            // through even after the activity has saved its state, but the dialog may then not be
            // restored with the activity.
            activity.getSupportFragmentManager().beginTransaction().add(MinePublicAccountCodeDialogFragment.newInstance(), "")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 二维码
     */
    private void onCodeClick(View v) {
        if(getBinding() == null) {
            return;
        }
        // Same double-tap guard as onFollowClick, keyed on the same frame view.
        if (CommonUtil.isFastDoubleClick(getBinding().frameLayout)) {
            return;
        }

        // Shows the same dialog as onFollowClick. Nothing appears until setPossessActivity has
        // supplied an activity.
        if(activity != null) {
            activity.getSupportFragmentManager().beginTransaction().add(MinePublicAccountCodeDialogFragment.newInstance(), "")
                    .commitAllowingStateLoss();
        }
    }
}
