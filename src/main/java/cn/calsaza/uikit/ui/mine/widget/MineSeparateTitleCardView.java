/*
 * Renders one server-described section title row: a title with an optional underline or icon, plus
 * an optional "more" link on the right. bindCard and bindBusinessCard run the same steps on two
 * response types. Each one sets margins and height, then the title style, then the title
 * decoration, then the more link. The click on the more link goes through onMoreClick or
 * onBusinessMoreClick, which open the card's link through the fragment supplied by
 * setPossessFragment. All styling is written into the shared binding views, so a value not re-set
 * on a later bind, such as a colour left empty, keeps what the previous bind set.
 */
package cn.calsaza.uikit.ui.mine.widget;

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
import cn.calsaza.nativeui.server.resp.BusinessMineSeparateTitleCardResp;
import cn.calsaza.nativeui.server.resp.MineSeparateTitleCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewSeparateTitleCardBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import resource.DrawableRes;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class MineSeparateTitleCardView extends BaseBindingView<ViewSeparateTitleCardBinding> {

    /**
     * Owner that opens more links; it stays null until setPossessFragment is called, and while
     * null the more-link clicks do nothing.
     */
    private BaseFragment fragment;

    public MineSeparateTitleCardView(@NonNull Context context) {
        super(context);
    }

    public MineSeparateTitleCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineSeparateTitleCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Click handler for the more link of a MineSeparateTitleCardResp. The item is the one captured
     * when bindCard set the listener, so the click always follows the most recent bind.
     */
    private void onMoreClick(MineSeparateTitleCardResp item, View view) {
        if (getBinding() == null) {
            return;
        }
        // The double-click guard is keyed on linearLayout, the clickable more container, so two
        // taps in quick succession open the link at most once.
        if (CommonUtil.isFastDoubleClick(getBinding().linearLayout)) {
            return;
        }
        // An empty or null more link is ignored, so a card whose more section is visible but has
        // no link does nothing on click.
        if (fragment != null && !TextUtils.isEmpty(item.getMoreLink())) {
            fragment.openUrl(item.getMoreLink());
        }
    }

    /**
     * Same guard-then-open flow as onMoreClick, but for the business response type used by
     * bindBusinessCard.
     */
    private void onBusinessMoreClick(BusinessMineSeparateTitleCardResp item, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().linearLayout)) {
            return;
        }
        if (fragment != null && !TextUtils.isEmpty(item.getMoreLink())) {
            fragment.openUrl(item.getMoreLink());
        }
    }

    @Override
    protected ViewSeparateTitleCardBinding createBinding() {
        return ViewSeparateTitleCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Applies one server card to the row. A null item hides the whole row, and a non-null item
     * sets it back to VISIBLE.
     */
    public void bindCard(MineSeparateTitleCardResp item) {
        // If the binding is not yet available, nothing is applied and the row keeps its previous
        // state.
        if (getBinding() == null) {
            return;
        }
        if (item == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        // The margins and height are written into the existing layout params object in place,
        // using values from the server that DensityUtil.dpToPx converts first.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().frameLayout.getLayoutParams();
        marginLayoutParams.leftMargin = DensityUtil.dpToPx(context, item.getLayoutHorizontalMargin());
        marginLayoutParams.rightMargin = DensityUtil.dpToPx(context, item.getLayoutHorizontalMargin());
        marginLayoutParams.height = DensityUtil.dpToPx(context, item.getLayoutHeight());

        String title = item.getTitleText();

        FrameLayout.LayoutParams titleContainerParams = (FrameLayout.LayoutParams) getBinding().layoutContainer.getLayoutParams();
        // The server's gravity value is assigned as is to the title container's FrameLayout
        // gravity, so it must be a valid Gravity flag combination.
        titleContainerParams.gravity = item.getTitleGravity();

        // The text size is set before the title is measured for the underline further down, so the
        // measured width uses this size.
        getBinding().firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleTextSize());
        getBinding().firstText.setText(title);
        String textColor = item.getTitleTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. An
            // empty colour leaves the previous text colour in place.
            getBinding().firstText.setTextColor(Color.parseColor(textColor));
        }

        // title type: 0 plain, 1 underline, 2 icon; other values leave the title decoration untouched
        switch (item.getTitleType()) {
            case 0: {
                getBinding().firstImage.setVisibility(GONE);
                getBinding().viewDivider.setVisibility(GONE);
                break;
            }
            case 1: {
                getBinding().firstImage.setVisibility(GONE);
                getBinding().viewDivider.setVisibility(VISIBLE);
                String underLineColor = item.getTitleUnderlineColor();
                if (!TextUtils.isEmpty(underLineColor)) {
                    getBinding().viewDivider.setBackgroundColor(Color.parseColor(underLineColor));
                }
                // The underline width is the pixel width of the title text drawn with the current
                // paint. For example, a title measuring 96.7 px gives a 96 px divider, because the
                // cast truncates.
                float fontWidth = getBinding().firstText.getPaint().measureText(title);
                getBinding().viewDivider.getLayoutParams().width = (int) fontWidth;
                break;
            }
            case 2: {
                getBinding().viewDivider.setVisibility(GONE);
                // The icon is first made visible and then decided again below, so the final
                // visibility depends only on whether the icon URL is empty.
                getBinding().firstImage.setVisibility(VISIBLE);
                String icon = item.getTitleIcon();
                if (!TextUtils.isEmpty(icon)) {
                    GlideImageLoader.loadUrlSized(
                            context,
                            icon,
                            18,
                            18,
                            0f, RoundedCornersTransformation.CornerType.ALL,
                            20,
                            Color.WHITE,
                            getBinding().firstImage
                    );
                }
                // With an empty icon URL no image is loaded and the icon slot is hidden, leaving
                // only the text.
                getBinding().firstImage.setVisibility(TextUtils.isEmpty(icon) ? GONE : VISIBLE);
                break;
            }
        }

        boolean showMore = item.isShowMore();
        // The arrow's visibility comes from its own flag and is independent of showMore.
        getBinding().secondImage.setVisibility(item.isShowMoreArrow() ? VISIBLE : GONE);
        getBinding().linearLayout.setVisibility(showMore ? VISIBLE : GONE);
        getBinding().secondText.setText(item.getMoreText());
        String moreTextColor = item.getMoreTextColor();
        if (!TextUtils.isEmpty(moreTextColor)) {
            getBinding().secondText.setTextColor(Color.parseColor(moreTextColor));
            // The arrow drawable is tinted with the more-text colour so that the text and the
            // arrow match; with no colour, getTintedDrawable is given null instead.
            getBinding().secondImage.setImageDrawable(DrawableUtils.getTintedDrawable(context, DrawableRes.ic_more_arrow, moreTextColor));
        } else {
            getBinding().secondImage.setImageDrawable(DrawableUtils.getTintedDrawable(context, DrawableRes.ic_more_arrow, null));
        }
        // The listener is replaced on every bind, so only the latest item's link is used.
        getBinding().linearLayout.setOnClickListener(v -> onMoreClick(item, v));
    }

    /**
     * Mirror of bindCard for BusinessMineSeparateTitleCardResp. It runs the same steps in the same
     * order, and its click is routed to onBusinessMoreClick.
     */
    public void bindBusinessCard(BusinessMineSeparateTitleCardResp item) {
        if (getBinding() == null) {
            return;
        }
        if (item == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().frameLayout.getLayoutParams();
        marginLayoutParams.leftMargin = DensityUtil.dpToPx(context, item.getLayoutHorizontalMargin());
        marginLayoutParams.rightMargin = DensityUtil.dpToPx(context, item.getLayoutHorizontalMargin());
        marginLayoutParams.height = DensityUtil.dpToPx(context, item.getLayoutHeight());

        String title = item.getTitleText();

        FrameLayout.LayoutParams titleContainerParams = (FrameLayout.LayoutParams) getBinding().layoutContainer.getLayoutParams();
        titleContainerParams.gravity = item.getTitleGravity();

        getBinding().firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleTextSize());
        getBinding().firstText.setText(title);
        String textColor = item.getTitleTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            getBinding().firstText.setTextColor(Color.parseColor(textColor));
        }

        // title type: 0 plain, 1 underline, 2 icon; other values leave the title decoration untouched
        switch (item.getTitleType()) {
            case 0: {
                getBinding().firstImage.setVisibility(GONE);
                getBinding().viewDivider.setVisibility(GONE);
                break;
            }
            case 1: {
                getBinding().firstImage.setVisibility(GONE);
                getBinding().viewDivider.setVisibility(VISIBLE);
                String underLineColor = item.getTitleUnderlineColor();
                if (!TextUtils.isEmpty(underLineColor)) {
                    getBinding().viewDivider.setBackgroundColor(Color.parseColor(underLineColor));
                }
                // As in bindCard, the title is measured after its size is set, so the underline
                // matches the rendered width.
                float fontWidth = getBinding().firstText.getPaint().measureText(title);
                getBinding().viewDivider.getLayoutParams().width = (int) fontWidth;
                break;
            }
            case 2: {
                getBinding().viewDivider.setVisibility(GONE);
                getBinding().firstImage.setVisibility(VISIBLE);
                String icon = item.getTitleIcon();
                if (!TextUtils.isEmpty(icon)) {
                    GlideImageLoader.loadUrlSized(
                            context,
                            icon,
                            18,
                            18,
                            0f, RoundedCornersTransformation.CornerType.ALL,
                            20,
                            Color.WHITE,
                            getBinding().firstImage
                    );
                }
                // Hides the icon slot when no icon URL is given, overriding the VISIBLE set at the
                // start of this case.
                getBinding().firstImage.setVisibility(TextUtils.isEmpty(icon) ? GONE : VISIBLE);
                break;
            }
        }

        boolean showMore = item.isShowMore();
        getBinding().secondImage.setVisibility(item.isShowMoreArrow() ? VISIBLE : GONE);
        getBinding().linearLayout.setVisibility(showMore ? VISIBLE : GONE);
        getBinding().secondText.setText(item.getMoreText());
        String moreTextColor = item.getMoreTextColor();
        if (!TextUtils.isEmpty(moreTextColor)) {
            getBinding().secondText.setTextColor(Color.parseColor(moreTextColor));
            getBinding().secondImage.setImageDrawable(DrawableUtils.getTintedDrawable(context, DrawableRes.ic_more_arrow, moreTextColor));
        } else {
            getBinding().secondImage.setImageDrawable(DrawableUtils.getTintedDrawable(context, DrawableRes.ic_more_arrow, null));
        }
        // Each bind replaces the previous listener, so a click uses the most recently bound
        // business item.
        getBinding().linearLayout.setOnClickListener(v -> onBusinessMoreClick(item, v));
    }

    @Override
    public void onShown() {

    }

    /**
     * Must be called for more-link clicks to open anything. It can be called before or after
     * binding, because the handlers read the field at click time.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

}
