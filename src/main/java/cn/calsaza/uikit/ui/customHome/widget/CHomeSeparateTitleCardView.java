/*
 * Binds one custom-home title-bar card from a CustomHomeSeparateTitleCardResp: it sizes the outer
 * frame, styles the title by its title type, and shows an optional "more" entry. bindData may be
 * called repeatedly on the same view, so each branch sets visibility explicitly rather than
 * relying on layout defaults. The "more" click is routed to onMoreClicked, which only navigates
 * once setPossessActivity has supplied an activity, and shows a preview hint instead while the
 * home is in DIY preview mode.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeSeparateTitleCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewSeparateTitleCardBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.common.LinkHandler;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * The activity is optional and set from outside; without it, taps on the "more" entry do nothing.
 */
public class CHomeSeparateTitleCardView extends BaseBindingView<ViewSeparateTitleCardBinding> {
    private BaseActivity activity;

    public CHomeSeparateTitleCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeSeparateTitleCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeSeparateTitleCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewSeparateTitleCardBinding createBinding() {
        return ViewSeparateTitleCardBinding.inflate(LayoutInflater.from(context), this, true);
    }


    /**
     * A null or missing binding leaves the view untouched, while null data or an empty title hides
     * the whole frame.
     */
    public void bindData(CustomHomeSeparateTitleCardResp data) {
        if (getBinding() == null) {
            return;
        }
        if (data == null) {
            getBinding().frameLayout.setVisibility(GONE);
            return;
        }
        getBinding().frameLayout.setVisibility(VISIBLE);
        MarginLayoutParams currentLayoutParams = (MarginLayoutParams) getBinding().frameLayout.getLayoutParams();
        // Horizontal margin and height come from the response in dp and are converted to pixels,
        // with the same margin applied to both sides.
        currentLayoutParams.leftMargin = DensityUtil.dp2px(context, data.getLayoutHorizontalMargin());
        currentLayoutParams.rightMargin = DensityUtil.dp2px(context, data.getLayoutHorizontalMargin());
        currentLayoutParams.height = DensityUtil.dp2px(context, data.getLayoutHeight());
        String titleText = data.getTitleText();
        if (!TextUtils.isEmpty(titleText)) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getBinding().layoutContainer.getLayoutParams();
            // The title gravity is taken as a raw gravity value from the response and decides
            // where the title row sits inside the frame.
            layoutParams.gravity = data.getTitleGravity();

            // The text size must be set before the type-1 branch measures the title, because
            // measureText uses this paint's current size; done in the other order, the underline
            // would match the previous bind's size.
            getBinding().firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.getTitleTextSize());
            getBinding().firstText.setText(titleText);

            String titleTextColor = data.getTitleTextColor();
            if (!TextUtils.isEmpty(titleTextColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // and the empty check only skips absent colors.
                getBinding().firstText.setTextColor(Color.parseColor(titleTextColor));
            }

            // Type 0 is plain text, type 1 adds an underline, and type 2 adds a leading icon; any
            // other value leaves the icon and divider as the last bind set them.
            switch (data.getTitleType()) {
                case 0: {
                    getBinding().firstImage.setVisibility(GONE);
                    getBinding().viewDivider.setVisibility(GONE);
                    break;
                }
                case 1: {
                    getBinding().firstImage.setVisibility(GONE);
                    getBinding().viewDivider.setVisibility(VISIBLE);

                    String titleUnderlineColor = data.getTitleUnderlineColor();
                    if (!TextUtils.isEmpty(titleUnderlineColor)) {
                        getBinding().viewDivider.setBackgroundColor(Color.parseColor(titleUnderlineColor));
                    }

                    float titleWidth = getBinding().firstText.getPaint().measureText(titleText);
                    ViewGroup.LayoutParams dividerParams = getBinding().viewDivider.getLayoutParams();
                    // The underline is sized to the measured pixel width of the title text,
                    // truncated to int, so it spans exactly the text and not the whole row.
                    dividerParams.width = (int) titleWidth;
                    break;
                }
                case 2: {
                    getBinding().viewDivider.setVisibility(GONE);
                    getBinding().firstImage.setVisibility(VISIBLE);
                    String titleIcon = data.getTitleIcon();
                    if (!TextUtils.isEmpty(titleIcon)) {
                        GlideImageLoader.loadUrlSized(context, titleIcon, 18, 18, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().firstImage);
                    }
                    // This overrides the VISIBLE set above: with no icon URL the image slot
                    // collapses rather than showing an empty view.
                    getBinding().firstImage.setVisibility(TextUtils.isEmpty(titleIcon) ? GONE : VISIBLE);
                    break;
                }
            }

            // showMore hides or shows the whole "more" row, while the arrow's visibility is driven
            // by its own flag.
            boolean showMore = data.isShowMore();
            getBinding().secondImage.setVisibility(data.isShowMoreArrow() ? VISIBLE : GONE);
            getBinding().linearLayout.setVisibility(showMore ? VISIBLE : GONE);
            getBinding().secondText.setText(data.getMoreText());
            String moreTextColor = data.getMoreTextColor();
            if (!TextUtils.isEmpty(moreTextColor)) {
                getBinding().secondText.setTextColor(Color.parseColor(moreTextColor));
                // The arrow is tinted with the same hex string as the "more" text so both match.
                DrawableUtils.setImageTintHex(getBinding().secondImage, moreTextColor);
            } else {
                //恢复
                DrawableUtils.setImageTintHex(getBinding().secondImage, null);
            }

            // The listener is replaced on every bind so the lambda captures the latest data and
            // clicks use the current link.
            getBinding().linearLayout.setOnClickListener(v -> onMoreClicked(data, v));

        } else {
            getBinding().frameLayout.setVisibility(GONE);
        }
    }

    private void onMoreClicked(CustomHomeSeparateTitleCardResp data, View view) {
        if (getBinding() == null) {
            return;
        }
        // Repeated taps in quick succession on the "more" row are ignored, so one tap opens one
        // page.
        if (CommonUtil.isFastDoubleClick(getBinding().linearLayout)) {
            return;
        }
        //点击跳转
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                activity.showPreviewHint();
                return;
            }
            LinkHandler.handleHomeLink(activity, data.getMoreLinkInfo(), data.getMoreLink());
        }

    }


    /**
     * Must be called before the user taps "more"; until then clicks are silently dropped.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initData() {

    }
}
