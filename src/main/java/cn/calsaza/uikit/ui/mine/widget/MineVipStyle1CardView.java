/*
 * Renders a membership card from a MineMemberCenterCardResp. renderCard builds the card surface:
 * background, icon, title, a round or square call-to-action button and, for themes 3 to 5, a
 * button list. bindMemberInfo then adds the member's state on top. It fills the hint view, swaps
 * the button label to the opened-membership text and, for theme 4, replaces the title row with a
 * level badge. Both methods write the same button text views, and renderCard can hide the title
 * and hint rows, so whichever runs last decides those. setPossessActivity stores the activity used
 * by the hints, the button list and both click handlers, so it should run before binding and
 * before any tap.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineVipStyle1CardBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.StringRes2;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * 样式1
 */
public class MineVipStyle1CardView extends BaseBindingView<ViewMineVipStyle1CardBinding> {

    /**
     * Host used to open button links and passed to the hint view. It stays null until
     * setPossessActivity is called, and while it is null, button taps do nothing.
     */
    private BaseActivity activity;

    /**
     * Set after the superclass constructor returns, so it reads the inherited context once per
     * instance. It replaces the button text when the member already holds a membership.
     */
    private String vipLabel = context.getString(StringRes2.vip_opened_btn_text);

    public MineVipStyle1CardView(@NonNull Context context) {
        super(context);
    }

    public MineVipStyle1CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineVipStyle1CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineVipStyle1CardBinding createBinding() {
        // Attaches the inflated layout directly to this view (attachToParent true), so no separate
        // addView is needed.
        return ViewMineVipStyle1CardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Applies the member's state to a card drawn by renderCard. Example: level 2 with an open
     * membership on theme 4 shows the level row and hides the title row. Any other case shows the
     * title row. A member without an open membership gets the card's own button text, or a fixed
     * fallback label when the card info is missing.
     */
    public void bindMemberInfo(MineMemberCenterCardResp centerCardResp, MemberBasicInfoResp memberBasicInfoResp) {
        if (getBinding() == null) {
            return;
        }
        if (centerCardResp == null) {
            // Without card data only the hint row is hidden, and the buttons and title keep their
            // earlier state.
            getBinding().layoutHint.setVisibility(GONE);
            return;
        }
        MineMemberCenterCardResp.VipCardInfo cardInfo = centerCardResp.getVipCardInfo();

        // The hint view builds its list in this call, so the list is read only afterwards for the
        // visibility check below.
        getBinding().hintView.bindHints(this.activity, centerCardResp, memberBasicInfoResp);
        List<String> hintList = getBinding().hintView.getHintList();
        getBinding().layoutHint.setVisibility(hintList != null && !hintList.isEmpty() ? VISIBLE : GONE);
        // A level of 0 counts as not opened even when the membership flag is set.
        if (memberBasicInfoResp != null && memberBasicInfoResp.getLevel() != 0 && memberBasicInfoResp.isOpenMembership()) {
            getBinding().tvSquareBtn.setText(vipLabel);
            getBinding().tvRoundBtn.setText(vipLabel);
            if (centerCardResp.getTheme() == 4) {
                getBinding().layoutLevel.setVisibility(VISIBLE);
                getBinding().layoutTitle.setVisibility(GONE);

                // The level is non-zero on this path, so setLevelBadge always takes its
                // image-loading branch from this call.
                setLevelBadge(memberBasicInfoResp.getLevel(),
                        memberBasicInfoResp.getLevelName(), memberBasicInfoResp.getLevelIcon());

            } else {
                getBinding().layoutTitle.setVisibility(VISIBLE);
                getBinding().layoutLevel.setVisibility(GONE);
            }
        } else {
            String btnDesc = cardInfo == null ? "开通会员" : cardInfo.getBtnText();
            getBinding().tvSquareBtn.setText(btnDesc);
            getBinding().tvRoundBtn.setText(btnDesc);
            getBinding().layoutTitle.setVisibility(VISIBLE);
            getBinding().layoutLevel.setVisibility(GONE);
        }

    }

    /**
     * Draws the card surface from the response without looking at the member's state. A later
     * bindMemberInfo is what switches the button text and the level row.
     */
    public void renderCard(MineMemberCenterCardResp mineMemberCenterCardResp) {
        if (getBinding() == null) {
            return;
        }
        if (mineMemberCenterCardResp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        int theme = mineMemberCenterCardResp.getTheme();
        // Theme values outside 1 to 5 leave the button list's visibility as it was.
        if (theme == 1 || theme == 2) {
            getBinding().vipBtnListView.setVisibility(GONE);
        } else if (theme == 3 || theme == 4 || theme == 5) {
            List<MineMemberCenterCardResp.BtnInfo> vipBtnList = mineMemberCenterCardResp.getVipBtnList();
            if (vipBtnList != null && !vipBtnList.isEmpty()) {
                getBinding().vipBtnListView.setVisibility(VISIBLE);
                getBinding().vipBtnListView.bindCard(mineMemberCenterCardResp);
            } else {
                getBinding().vipBtnListView.setVisibility(GONE);
            }
        }

        MineMemberCenterCardResp.VipCardInfo vipCardInfo = mineMemberCenterCardResp.getVipCardInfo();
        if (vipCardInfo == null) {
            getBinding().layoutVipCard.setVisibility(GONE);
            // Returning here also skips the icon, title and button setup, so those views keep any
            // earlier content inside the hidden card.
            return;
        }
        getBinding().layoutVipCard.setVisibility(VISIBLE);

        MineMemberCenterCardResp.CardStyle cardStyle = mineMemberCenterCardResp.getCardStyle();
        // The radius defaults to 0, giving square corners, when no card style is sent.
        float radius = cardStyle == null ? 0 : cardStyle.getCornerRadius();
        //top
        if (vipCardInfo.isBgImage()) {
            // Clears any solid or gradient background from an earlier render so it does not show
            // behind the loaded image.
            getBinding().ivCardBg.setBackground(null);
            GlideImageLoader.loadUrl(context, vipCardInfo.getBgImage(), radius,
                    RoundedCornersTransformation.CornerType.ALL,
                    22, -1, getBinding().ivCardBg);
        } else if (!vipCardInfo.isBgGradientColor()) {
            getBinding().ivCardBg.setImageDrawable(null);
            getBinding().ivCardBg.setBackground(DrawableUtils.createColorDrawable(context, vipCardInfo.getBgColor(), 0, null, radius));
        } else {
            getBinding().ivCardBg.setImageDrawable(null);
            // Gradient cards use a bundled drawable: theme 1 gets the theme-1 background and every
            // other theme gets the theme-2 one, both reshaped to the same corner radius.
            getBinding().ivCardBg.setBackground(DrawableUtils.updateDrawableStyle(context, theme == 1 ? DrawableRes2.package_theme_1_top_bg : DrawableRes2.package_theme_2_top_bg, null, 0, null, radius));
        }
        String iconUrl = vipCardInfo.getIcon();
        String titleColor = vipCardInfo.getTitleColor();
        getBinding().ivIcon.setVisibility(TextUtils.isEmpty(iconUrl) ? GONE : VISIBLE);
        Glide.with(context).load(iconUrl)
                .fitCenter()
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false lets Glide carry on and deliver the failure to the
                        // target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        if (!TextUtils.isEmpty(titleColor)) {
                            // Tints the loaded icon before Glide hands it to the ImageView, so the
                            // icon matches the title color. parseColor throws
                            // IllegalArgumentException on a malformed color string.
                            DrawableUtils.setTintColor(resource, Color.parseColor(titleColor));
                        }
                        return false;
                    }
                })
                .into(getBinding().ivIcon);
        //title
        String titleDesc = vipCardInfo.getTitle();
        getBinding().tvTitle.setVisibility(TextUtils.isEmpty(titleDesc) ? GONE : VISIBLE);
        getBinding().tvTitle.setText(titleDesc + " ");
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
            getBinding().tvLevelName.setTextColor(Color.parseColor(titleColor));
        }
        // The title and hint rows are hidden only when both title and icon are empty. This can
        // undo the hint visibility set by bindMemberInfo if that method ran first.
        if (TextUtils.isEmpty(titleDesc) && TextUtils.isEmpty(iconUrl)) {
            getBinding().layoutTitle.setVisibility(GONE);
            getBinding().layoutHint.setVisibility(GONE);
        }

        if (vipCardInfo.isBtnRoundStyle()) {
            getBinding().layoutRoundBtn.setVisibility(VISIBLE);
            getBinding().layoutSquareBtn.setVisibility(GONE);
            getBinding().tvRoundBtn.setText(vipCardInfo.getBtnText());
            String btnTextColor = vipCardInfo.getBtnTextColor();
            if (!TextUtils.isEmpty(btnTextColor)) {
                getBinding().tvRoundBtn.setTextColor(Color.parseColor(btnTextColor));
            }
            String btnBgColor = vipCardInfo.getBtnBgColor();
            if (!TextUtils.isEmpty(btnBgColor)) {
                // The solid fill uses the same 12.5 corner figure as the cover drawable below, so
                // the two layers share the same rounding.
                getBinding().viewRoundBtnBg.setBackground(DrawableUtils.createColorDrawable(context, btnBgColor, 0, null, 12.5f));
                // The cast requires this drawable resource to be a GradientDrawable. Its radius is
                // set in pixels converted from 12.5 dp.
                GradientDrawable drawable1 = (GradientDrawable) DrawableUtils.getDrawable(context, DrawableRes2.package_theme_3_btn_bg);
                drawable1.setCornerRadius(DensityUtil.dpToPx(context, 12.5f));
                getBinding().viewRoundBtnCover.setBackground(drawable1);
            }
            // The listener captures this render's card info, and each renderCard call replaces it.
            getBinding().layoutRoundBtn.setOnClickListener(v -> onRoundButtonClick(vipCardInfo, v));
        } else {
            getBinding().layoutSquareBtn.setVisibility(VISIBLE);
            getBinding().layoutRoundBtn.setVisibility(GONE);
            getBinding().tvSquareBtn.setText(vipCardInfo.getBtnText());
            // Both the square button's text and its arrow take the card's button background color.
            String btnTextColor = vipCardInfo.getBtnBgColor();
            if (!TextUtils.isEmpty(btnTextColor)) {
                getBinding().tvSquareBtn.setTextColor(Color.parseColor(btnTextColor));
                Drawable tintedDrawable = DrawableUtils.getTintedDrawable(context, DrawableRes2.icon_full_right_arrow, btnTextColor);
                getBinding().ivBtnArrow.setImageDrawable(tintedDrawable);
            } else {
                // Without a color, the text falls back to a fixed color and the arrow is fetched
                // with a null tint color.
                getBinding().tvSquareBtn.setTextColor(Color.parseColor("#fff0debd"));
                Drawable tintedDrawable = DrawableUtils.getTintedDrawable(context, DrawableRes2.icon_full_right_arrow, null);
                getBinding().ivBtnArrow.setImageDrawable(tintedDrawable);
            }
            getBinding().layoutSquareBtn.setOnClickListener(v -> onSquareButtonClick(vipCardInfo, v));
        }
    }

    private void onRoundButtonClick(MineMemberCenterCardResp.VipCardInfo vipCardInfo, View v) {
        // Drops the tap when CommonUtil.isFastDoubleClick flags it for this button. The link is
        // resolved at tap time with the current context.
        if (CommonUtil.isFastDoubleClick(getBinding().layoutRoundBtn)) {
            return;
        }
        if (activity != null) {
            activity.openLoadPage(vipCardInfo.getBtnLink(context));
        }
    }

    private void onSquareButtonClick(MineMemberCenterCardResp.VipCardInfo vipCardInfo, View v) {
        // Same flow as the round button, but the double-click check is keyed on the square button
        // layout.
        if (CommonUtil.isFastDoubleClick(getBinding().layoutSquareBtn)) {
            return;
        }
        if (activity != null) {
            activity.openLoadPage(vipCardInfo.getBtnLink(context));
        }
    }

    /**
     * Sets the level name and icon. Level 0 uses a bundled icon, and any other level loads
     * levelIcon at 13 by 13.
     */
    public void setLevelBadge(int level, String levelName, String levelIcon) {
        if (getBinding() == null) {
            return;
        }
        getBinding().tvLevelName.setText(levelName + " ");
        if (level == 0) {
            getBinding().ivLevelIcon.setImageResource(DrawableRes2.icon_member_level_d_bg);
        } else {
            GlideImageLoader.loadUrlSized(context, levelIcon, 13, 13, 0, RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().ivLevelIcon);
        }
    }

    public void refreshHints() {
        if (getBinding() != null) {
            // Delegates to the hint view, and is skipped when the binding is not available.
            getBinding().hintView.startHintFlip();
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        if (getBinding() != null) {
            // The button list receives the activity only if the binding exists at this point.
            getBinding().vipBtnListView.setPossessActivity(activity);
        }
    }

    /**
     * Nothing happens when the view is shown; hint flipping is started separately through
     * refreshHints.
     */
    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {
        super.onHidden();
    }
}
