/*
 * Shows a notification card: a title made from plain text, a slanted tag or an image, next to a
 * ViewFlipper that cycles through pages of notifications. applyCardStyle sets the layout and
 * stores styleType. bindNotifications reads styleType to decide whether each page holds one or two
 * notifications, so styling has to come first. bindNotifications copies the list and rebuilds
 * every flipper page through NotificationCardPresenter, and it flips only when there is more than
 * one page. A tap resolves the notification on the visible page and opens its link, or in preview
 * mode shows a hint instead. startFlipping and stopFlipping let the owner pause and resume the
 * cycle.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeNotificationCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeNotificationCardResp.RollNotification;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeRollNotificationCardBinding;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.customhome.card.NotificationCardPresenter;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

// 滚动通告卡片
public class CHomeRollNotificationCardView extends BaseBindingView<ViewCustomHomeRollNotificationCardBinding> {

    /**
     * Host fragment, used for the preview check and passed to LinkHandler; if it is null, the
     * preview check is skipped.
     */
    private CustomHomeFragment possessFragment;
    /**
     * Milliseconds per page; it is applied to the flipper only in onHidden.
     */
    private final int flipInterval = 3000;
    /**
     * Taken from the response in applyCardStyle; 2 means two notifications per page, and any other
     * value, including the default 0, means one.
     */
    private int styleType;

    /**
     * Copy of the last bound list, read by getCurrentNotification; it is cleared and refilled on
     * each non-empty bind, so page indexes line up with it.
     */
    private final List<RollNotification> notifications = new ArrayList<>();

    public CHomeRollNotificationCardView(@NonNull Context context) {
        super(context);
    }

    /**
     * Flipping stops before the children are removed, so the flipper does not advance over views
     * that are being taken out; a null flipper is ignored.
     */
    private void resetFlipper(ViewFlipper flipper) {
        if (flipper == null) {
            return;
        }
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    private void onCardClick(View v) {
        // Rapid repeat taps on the flipper are dropped before any link is opened.
        if (CommonUtil.isFastDoubleClick(getBinding().flipper)) {
            return;
        }
        openNotification(getCurrentNotification());
    }

    private void openNotification(RollNotification notification) {
        // Preview mode counts only when the fragment and its activity both exist; the activity is
        // then cast to BaseActivity to show the hint.
        if (possessFragment != null && possessFragment.getActivity() != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            ((BaseActivity) possessFragment.getActivity()).showPreviewHint();
        } else {
            // A card tap passes the notification under the current flipper page, which
            // getCurrentNotification gives as null when no page maps to the list.
            LinkHandler.handleFragmentHomeLink(possessFragment, notification.getLinkInfoResp(), notification.getUrl());
        }
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {
        // Turning off auto-start keeps the flipper from starting on its own after it is hidden; an
        // explicit startFlipping call still starts it.
        super.onHidden();
        getBinding().flipper.setAutoStart(false);
        getBinding().flipper.setFlipInterval(flipInterval);
    }

    /**
     * Maps the visible page to the notifications list by child index. With style 2 each page
     * holds two notifications, so page 1 shows items 2 and 3 and returns item 2, the first on it.
     */
    public RollNotification getCurrentNotification() {
        View child = getBinding().flipper.getCurrentView();
        if (child != null) {
            // indexOfChild returns -1 for a view it does not hold, which gives -1 or -2 here, and
            // the range check then returns null.
            int index = getBinding().flipper.indexOfChild(child) * (styleType == 2 ? 2 : 1);
            if (index >= 0 && notifications.size() > index) {
                return notifications.get(index);
            }
        }
        return null;
    }

    @Override
    protected ViewCustomHomeRollNotificationCardBinding createBinding() {
        // Passing true attaches the inflated layout directly under this view.
        return ViewCustomHomeRollNotificationCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bindNotifications(@NonNull CustomHomeNotificationCardResp cardResp,List<RollNotification> notifyList){
        if(getBinding() == null) {
            return;
        }
        //数据为空时隐藏卡片
        if (notifyList == null || notifyList.isEmpty()) {
            getBinding().linearOne.setVisibility(GONE);
            return;
        }
        getBinding().linearOne.setVisibility(VISIBLE);
        notifications.clear();
        notifications.addAll(notifyList);
        getBinding().flipper.setVisibility(VISIBLE);
        //首先清除卡片缓存
        resetFlipper(getBinding().flipper);
        // Steps through the list by page size. With 5 items and style 2, i takes 0, 2 and 4, which
        // gives pages [0,1], [2,3] and [4] plus a blank, so 3 pages.
        for (int i = 0; i < notifyList.size(); i +=  styleType == 2 ? 2 : 1) {
            // Math.min caps the end of the last page at the list size.
            List<RollNotification> rollNotifications = notifyList.subList(i, Math.min(notifyList.size(), (styleType == 2 ? i + 2 : i + 1)));
            // A short last page in style 2 is filled with an empty RollNotification, so every page
            // renders two rows.
            if (styleType == 2 && rollNotifications.size() < 2) {
                rollNotifications.add(new RollNotification());
            }
            NotificationCardPresenter presenter = new NotificationCardPresenter(context, cardResp, rollNotifications);
            // This is the flipper's current width, which is 0 if it has not been laid out yet.
            presenter.setPosition(getBinding().flipper.getWidth());
            // A row of the list style takes its own tap, which opens its notification.
            presenter.setClickListener((position, unused, notification) -> openNotification(notification));
            View cardView = presenter.createView();
            getBinding().flipper.addView(cardView);
        }
        // A tap on the flipper resolves the visible page through getCurrentNotification, unlike
        // the per-row taps set above.
        getBinding().flipper.setOnClickListener(this::onCardClick);
        // A single page stays still.
        if (getBinding().flipper.getChildCount() > 1) {
            getBinding().flipper.startFlipping();
        }
    }

    public void applyCardStyle(CustomHomeNotificationCardResp cardResp) {
        if(getBinding() == null){
            return;
        }
        // A null response hides the card without changing its style or stored data.
        if (cardResp == null) {
            //则直接隐藏当前卡片View
            getBinding().linearOne.setVisibility(GONE);
            return;
        }
        // Without a colour, the previous background stays.
        if (!TextUtils.isEmpty(cardResp.getBgColor())) {
            getBinding().linearOne.setBackground(DrawableUtils.createColorDrawable(context, cardResp.getBgColor(), 0, "", cardResp.getBorderRadius()));
        }
        // These casts require the parent layouts to hand out MarginLayoutParams.
        ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().linearOne.getLayoutParams();
        ViewGroup.MarginLayoutParams frameLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().frameOne.getLayoutParams();
        ViewGroup.LayoutParams textLayoutParams = getBinding().textOne.getLayoutParams();
        // Stored here because bindNotifications reads it for page size.
        styleType = cardResp.getStyleType();
        // Styles 1, 2 and 4 set up textOne and style 3 sets up the tag view. Any other value
        // leaves the sizes from an earlier call, but the margins and title below are still
        // applied. Style 1 is 35dp high with wrap-content text; styles 2 and 4 are 55dp high with
        // 32dp-wide text, and they differ only in right margin (11.5dp against 16dp).
        switch (styleType) {
            case 1:
                getBinding().textOne.setPaddingRelative(0, 0, 0, 0);
                getBinding().textOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                getBinding().textOne.setTypeface(Typeface.DEFAULT_BOLD);
                textLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                frameLayoutParams.leftMargin = DensityUtil.dip2px(context, 11);
                frameLayoutParams.rightMargin = DensityUtil.dip2px(context, 8.5f);
                linearLayoutParams.height = DensityUtil.dip2px(context, 35);
                break;
            case 2:
                getBinding().textOne.setPaddingRelative(0, 0, 0, 0);
                getBinding().textOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                getBinding().textOne.setTypeface(Typeface.DEFAULT_BOLD);
                textLayoutParams.width = DensityUtil.dip2px(context, 32);
                frameLayoutParams.leftMargin = DensityUtil.dip2px(context, 11);
                frameLayoutParams.rightMargin = DensityUtil.dip2px(context, 11.5f);
                linearLayoutParams.height = DensityUtil.dip2px(context, 55);
                break;
            case 3:
                // Style 3 leaves the width of textOne alone, because the title goes into the tag
                // view.
                getBinding().tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                getBinding().tagView.setTypeface(Typeface.DEFAULT);
                frameLayoutParams.leftMargin = DensityUtil.dip2px(context, 10.5f);
                frameLayoutParams.rightMargin = DensityUtil.dip2px(context, 4);
                linearLayoutParams.height = DensityUtil.dip2px(context, 36);
                break;
            case 4:
                getBinding().textOne.setPaddingRelative(0, 0, 0, 0);
                getBinding().textOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                getBinding().textOne.setTypeface(Typeface.DEFAULT_BOLD);
                textLayoutParams.width = DensityUtil.dip2px(context, 32);
                frameLayoutParams.leftMargin = DensityUtil.dip2px(context, 11);
                frameLayoutParams.rightMargin = DensityUtil.dip2px(context, 16);
                linearLayoutParams.height = DensityUtil.dip2px(context, 55);
                break;
        }
        getBinding().frameOne.setLayoutParams(frameLayoutParams);

        // Outer margins come from the response in dp; the horizontal margin is used for both
        // sides.
        linearLayoutParams.topMargin = DensityUtil.dip2px(context, cardResp.getMarginTop());
        linearLayoutParams.leftMargin = DensityUtil.dip2px(context, cardResp.getHorizontalMargin());
        linearLayoutParams.rightMargin = DensityUtil.dip2px(context, cardResp.getHorizontalMargin());
        getBinding().linearOne.setLayoutParams(linearLayoutParams);
        getBinding().textOne.setLayoutParams(textLayoutParams);
        // An image title hides both text forms.
        if (cardResp.isTitleShowImage()) {
            getBinding().imageOne.setVisibility(VISIBLE);
            getBinding().textOne.setVisibility(GONE);
            getBinding().tagView.setVisibility(GONE);
            Glide.with(context).load(cardResp.getTitleImage()).addListener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves Glide's normal failure handling in place.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The width follows the image's aspect ratio at the view's current height. For
                    // example, a 200×50 image has a ratio of 4, so a height of 20px gives a width
                    // of 80px.
                    float ratio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                    float w = getBinding().imageOne.getHeight() * ratio;
                    ViewGroup.LayoutParams layoutParams = getBinding().imageOne.getLayoutParams();
                    layoutParams.width = (int) w;
                    getBinding().imageOne.setLayoutParams(layoutParams);
                    // Posted so the second, rounded load runs after the new width has been
                    // applied; returning false lets Glide still set this first drawable.
                    getBinding().imageOne.post(() -> loadTitleImage(cardResp));
                    return false;
                }
            }).into(getBinding().imageOne);
        } else {
            getBinding().imageOne.setVisibility(GONE);
            getBinding().textOne.setVisibility(VISIBLE);
            String title;
            // An empty title text falls back to a fixed default string.
            if (TextUtils.isEmpty(cardResp.getTitleText())) {
                title = "通告标题";
            } else {
                title = cardResp.getTitleText();
            }
            // Style 3 puts the title in the slanted tag and hides textOne; the other styles do the
            // opposite.
            if (styleType == 3) {
                getBinding().tagView.setVisibility(VISIBLE);
                getBinding().textOne.setVisibility(GONE);
                getBinding().tagView.setContent(title);
                if (!TextUtils.isEmpty(cardResp.getTitleTextColor())) {
                    getBinding().tagView.setTextColor(Color.parseColor(cardResp.getTitleTextColor()));
                }
            } else {
                getBinding().textOne.setVisibility(VISIBLE);
                getBinding().tagView.setVisibility(GONE);
                getBinding().textOne.setText(title);
                if (!TextUtils.isEmpty(cardResp.getTitleTextColor())) {
                    getBinding().textOne.setTextColor(Color.parseColor(cardResp.getTitleTextColor()));
                }
            }
        }
    }

    private void loadTitleImage(CustomHomeNotificationCardResp cardResp) {
        // CENTER_INSIDE keeps the whole image inside the width that was just set.
        getBinding().imageOne.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        GlideImageLoader.loadUrl(context, cardResp.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 21, -1, getBinding().imageOne);
    }

    public void startFlipping() {
        //只有两个或两个以上需要轮询
        if (getBinding() != null && getBinding().flipper.getChildCount() > 1) {
            getBinding().flipper.startFlipping();
        }
    }

    public void stopFlipping() {
        if (getBinding() != null) {
            getBinding().flipper.stopFlipping();
        }
    }

    /**
     * Should be set before taps happen, since both preview handling and link handling read it.
     */
    public void setPossessFragment(CustomHomeFragment possessFragment) {
        this.possessFragment = possessFragment;
    }



    public CHomeRollNotificationCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeRollNotificationCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
