/*
 * Shows a notification card whose rows cycle automatically in a ViewFlipper. bindCard styles the
 * card from a BusinessMineMsgNotificationCardResp (background, margins, title image or text,
 * divider), then gets rows either from the card's manual list or from
 * MineRepository.fetchRollNotifications. Both paths end in showNotifications, which rebuilds the
 * flipper children and a parallel notifications list. getCurrentNotification pairs the displayed
 * child with that list by index, and onCardClick uses it to open the row's link through
 * LinkHandler. The remote path needs setMineRepository first, clicks need setPossessFragment, and
 * startRolling and stopRolling let the host pause rotation.
 */
package cn.calsaza.uikit.ui.mine.widget;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.card.RollNotificationView;

import app.common.LinkHandler;

import app.data.remote.MineRepository;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineMsgNotificationCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineRollNotificationCardBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 滚动通知卡片
 */
public class BusinessMineRollNotificationCardView extends BaseBindingView<ViewBusinessMineRollNotificationCardBinding> {
    /**
     * Stays null until setMineRepository is called; bindCard then skips the remote fetch when
     * the card is not manually filled.
     */
    private MineRepository mineRepository;
    /**
     * Used for the preview-mode check and as the host fragment passed to LinkHandler when a row is
     * tapped.
     */
    private BaseFragment possessFragment;
    /**
     * Milliseconds each row stays on screen before the flipper advances; applied once in initView.
     */
    private final int flipInterval = 3000;
    /**
     * Kept in the same order as the flipper's children, so a child's index is also its row's index
     * here; only showNotifications rebuilds it.
     */
    private final List<BusinessMineMsgNotificationCardResp.RollNotification> notifications = new ArrayList<>();

    public BusinessMineRollNotificationCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineRollNotificationCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineRollNotificationCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stops rotation first, then removes every child, leaving an empty, idle flipper for
     * showNotifications to refill. A null flipper is ignored.
     */
    private void resetFlipper(ViewFlipper flipper) {
        if (flipper == null) {
            return;
        }

        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    private void onCardClick(View view) {
        // Returns early when CommonUtil reports a fast double click on the flipper, so a rapid
        // second tap does nothing.
        if (CommonUtil.isFastDoubleClick(getBinding().flipper)) {
            return;
        }

        // The row is looked up at tap time, so the link used is that of the row visible when
        // tapped.
        BusinessMineMsgNotificationCardResp.RollNotification notification = getCurrentNotification();

        // In DIY home preview mode with an attached fragment, a tap only shows the host activity's
        // preview hint and no link is followed; the cast assumes that activity is a BaseActivity.
        if (possessFragment != null && possessFragment.getActivity() != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                BaseActivity activity = (BaseActivity) possessFragment.getActivity();
                activity.showPreviewHint();
                return;
            }
        }

        // Hands the row's structured link info and its plain URL to LinkHandler together with the
        // owning fragment.
        LinkHandler.handleFragmentHomeLink(possessFragment, notification.getLinkInfoResp(), notification.getUrl());
    }

    @Override
    public void initView() {
        super.initView();

        // Auto-start is off so rotation begins only when showNotifications or startRolling finds
        // more than one child.
        getBinding().flipper.setAutoStart(false);
        getBinding().flipper.setFlipInterval(flipInterval);
    }

    public void initListeners() {

    }

    /**
     * Maps the displayed child back to its row by child index: when the third child is showing,
     * index 2 returns notifications.get(2). Returns null when nothing is displayed or the index is
     * outside the list.
     */
    public BusinessMineMsgNotificationCardResp.RollNotification getCurrentNotification() {
        View currentView = getBinding().flipper.getCurrentView();

        if (currentView == null) {
            return null;
        }

        int childIndex = getBinding().flipper.indexOfChild(currentView);

        if (childIndex >= 0 && notifications.size() > childIndex) {
            return notifications.get(childIndex);
        }

        return null;
    }

    @Override
    protected ViewBusinessMineRollNotificationCardBinding createBinding() {
        return ViewBusinessMineRollNotificationCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Replaces every flipper child with one RollNotificationView per row, in list order, passing
     * the card response to each row view alongside its row. A null or empty list hides the whole
     * card instead; a failed fetch is shown this way.
     */
    public void showNotifications(@NonNull BusinessMineMsgNotificationCardResp card, List<BusinessMineMsgNotificationCardResp.RollNotification> notifications) {
        if (getBinding() == null) {
            return;
        }

        if (notifications == null || notifications.isEmpty()) {
            getBinding().rootFrame.setVisibility(View.GONE);
            return;
        }

        getBinding().rootFrame.setVisibility(View.VISIBLE);

        // This copy, not the caller's list, is what getCurrentNotification reads, so indices stay
        // aligned with the views added below.
        this.notifications.clear();
        this.notifications.addAll(notifications);

        getBinding().flipper.setVisibility(View.VISIBLE);
        resetFlipper(getBinding().flipper);

        for (BusinessMineMsgNotificationCardResp.RollNotification notification : notifications) {
            RollNotificationView rollNotification = new RollNotificationView(context, card, notification);

            View view = rollNotification.createView();

            getBinding().flipper.addView(view);
        }

        // The listener sits on the flipper itself, so a tap anywhere on it resolves the row
        // showing at that moment.
        getBinding().flipper.setOnClickListener(this::onCardClick);

        // A single row never starts flipping, so a one-item card stays still.
        if (getBinding().flipper.getChildCount() > 1) {
            getBinding().flipper.startFlipping();
        }
    }

    /**
     * Styles the card, then loads its rows; a null card hides it. Rows come from
     * getManualAddNotificationList when the card is marked manual, otherwise from the repository,
     * limited by getShowCountValue; without a repository the remote branch leaves the flipper as
     * it was.
     */
    public void bindCard(BusinessMineMsgNotificationCardResp card) {
        if (getBinding() == null) {
            return;
        }

        if (card == null) {
            getBinding().rootFrame.setVisibility(View.GONE);
            return;
        }

        // 背景
        if (!TextUtils.isEmpty(card.getBgColor())) {
            // Both top corners take the top radius and both bottom corners the bottom radius; with
            // an empty color the existing background stays.
            Drawable backgroundDrawable = DrawableUtils.createColorCornerDrawable(context, card.getBgColor(), 0.f, "", card.getBorderTopRadius(), card.getBorderTopRadius(), card.getBorderBottomRadius(), card.getBorderBottomRadius());

            getBinding().rootFrame.setBackground(backgroundDrawable);
        }

        // Margins and height are given in dp and converted to pixels; the cast assumes the parent
        // supplies MarginLayoutParams.
        float horizontalMargin = card.getHorizontalMargin();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().rootFrame.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dpToPx(context, card.getMarginTop());
        layoutParams.leftMargin = DensityUtil.dpToPx(context, horizontalMargin);
        layoutParams.rightMargin = DensityUtil.dpToPx(context, horizontalMargin);
        layoutParams.height = DensityUtil.dpToPx(context, card.getLayoutHeight());

        getBinding().rootFrame.setLayoutParams(layoutParams);

        // 外边距小于等于0时设置内边距
        if (horizontalMargin <= 0.f) {
            // Padding is set only when the card has no horizontal margin, so a full-width card
            // still insets its content; with a positive margin the padding stays as it was.
            int horizontalPadding = DensityUtil.dpToPx(context, card.getHorizontalPadding());

            getBinding().rootFrame.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
        }

        // With isTitleShowImage the title is an image and the text view is hidden; otherwise the
        // reverse, with the text defaulting to 通知 when empty.
        if (card.isTitleShowImage()) {
            // 图片
            getBinding().icon.setVisibility(View.VISIBLE);
            getBinding().titleText.setVisibility(View.GONE);

            Glide.with(context)
                    .load(card.getTitleImage())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure in its usual way.
                            return false;
                        }

                        // Second load of the same URL through GlideImageLoader, with rounded
                        // corners, made after the icon's width has been resized.
                        private void applyTitleImage(BusinessMineMsgNotificationCardResp card) {
                            getBinding().icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                            GlideImageLoader.loadUrl(context, card.getTitleImage(), 0.f,
                                    RoundedCornersTransformation.CornerType.ALL,
                                    21,
                                    -1,
                                    getBinding().icon);
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Sizes the icon to keep the image's aspect ratio at the icon's
                            // current height: a 200x100 image in a 48 px tall icon gives ratio 2.0
                            // and width 96 px.
                            float widthRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                            float targetWidth = getBinding().icon.getHeight() * widthRatio;
                            ViewGroup.LayoutParams lp = getBinding().icon.getLayoutParams();
                            lp.width = (int) targetWidth;

                            getBinding().icon.setLayoutParams(lp);

                            // Posted to the icon's message queue so the rounded reload runs after
                            // this callback returns, once the new width has been set.
                            getBinding().icon.post(() -> {
                                applyTitleImage(card);
                            });

                            // false lets Glide also deliver this first result into the icon.
                            return false;
                        }
                    })
                    .into(getBinding().icon);
        } else {
            getBinding().icon.setVisibility(View.GONE);
            getBinding().titleText.setVisibility(View.VISIBLE);

            // 标题
            String title = TextUtils.isEmpty(card.getTitleText()) ? "通知" : card.getTitleText();

            getBinding().titleText.setVisibility(View.VISIBLE);
            getBinding().titleText.setText(title);

            if (!TextUtils.isEmpty(card.getTitleTextColor())) {
                getBinding().titleText.setTextColor(Color.parseColor(card.getTitleTextColor()));
            }
        }

        // 0-不显示分隔线,1-底部显示分隔线,2-标题下方显示分隔线
        int dividerPosition = card.getDividerPosition();
        String dividerColor = card.getDividerColor();

        // An empty divider color becomes 0, a fully transparent color; values other than 0, 1 and
        // 2 leave both divider views as they were.
        switch (dividerPosition) {
            case 0:
                getBinding().footerView.setVisibility(View.GONE);
                getBinding().separatorView.setVisibility(View.GONE);

                break;
            case 1:
                getBinding().footerView.setVisibility(View.VISIBLE);
                getBinding().footerView.setBackgroundColor(!TextUtils.isEmpty(dividerColor) ? Color.parseColor(dividerColor) : 0);

                getBinding().separatorView.setVisibility(View.GONE);

                break;
            case 2:
                getBinding().footerView.setVisibility(View.GONE);

                getBinding().separatorView.setVisibility(View.VISIBLE);
                getBinding().separatorView.setBackgroundColor(!TextUtils.isEmpty(dividerColor) ? Color.parseColor(dividerColor) : 0);

                break;
        }

        if (card.isMsgManualAdd()) {
            // 手动添加
            showNotifications(card, card.getManualAddNotificationList());
        } else {
            final MineRepository mineClient = mineRepository;

            if (mineClient == null) {
                return;
            }

            // Both outcomes go through showNotifications with the card captured from this call, so
            // a failed request hides the card through the null-list branch.
            mineClient.fetchRollNotifications(card.getShowCountValue(), new ResultCallback<List<BusinessMineMsgNotificationCardResp.RollNotification>, ApiError>() {
                @Override
                public void onSuccess(List<BusinessMineMsgNotificationCardResp.RollNotification> rollNotifications) {
                    showNotifications(card, rollNotifications);
                }

                @Override
                public void onFail(ApiError apiError) {
                    showNotifications(card, null);
                }
            });
        }
    }

    /**
     * Restarts rotation; as in showNotifications, a single row is never rotated.
     */
    public void startRolling() {
        if (getBinding() == null) {
            return;
        }

        if (getBinding().flipper.getChildCount() > 1) {
            getBinding().flipper.startFlipping();
        }
    }

    /**
     * Pauses rotation; with one or no children flipping was never started, so nothing is stopped.
     */
    public void stopRolling() {
        if (getBinding() == null) {
            return;
        }

        if (getBinding().flipper.getChildCount() > 1) {
            getBinding().flipper.stopFlipping();
        }
    }

    /**
     * Must be called before bindCard for cards not filled manually, otherwise no rows are fetched.
     */
    public void setMineRepository(MineRepository mineRepository) {
        this.mineRepository = mineRepository;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.possessFragment = fragment;
    }


}
