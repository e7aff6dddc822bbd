/*
 * Renders the second card style from a MineMemberCenterCardResp, using the same two-step flow as
 * the style-1 card. renderCard draws the surface, button list and call-to-action, and
 * bindMemberInfo adds hints, the opened-membership label and the theme-4 level badge. Unlike style
 * 1, the presence of hints moves the title block: it sits at the top with a 10 dp margin when
 * hints exist and is centred vertically otherwise. The background has only its top corners
 * rounded, with a default radius of 15. Both binding methods write the same button text views, so
 * the later call wins. setPossessActivity supplies the activity used by the hint view, the button
 * list and the tap handlers.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineVipStyle2CardBinding;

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
 * 样式2
 */
public class MineVipStyle2CardView extends BaseBindingView<ViewMineVipStyle2CardBinding> {
    /**
     * Host for opening button links. It is null until setPossessActivity is called, and taps do
     * nothing while it is null.
     */
    private BaseActivity activity;
    /**
     * Read from the inherited context once the superclass constructor has returned. It is used as
     * the button text for members whose membership is open.
     */
    private String vipLabel = context.getString(StringRes2.vip_opened_btn_text);

    public MineVipStyle2CardView(@NonNull Context context) {
        super(context);
    }

    public MineVipStyle2CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineVipStyle2CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineVipStyle2CardBinding createBinding() {
        // Inflated straight into this view, which serves as the attached parent.
        return ViewMineVipStyle2CardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Fills the hints and sets the button text and the title or level row from the member state,
     * on top of what renderCard drew.
     */
    public void bindMemberInfo(MineMemberCenterCardResp centerCardResp, MemberBasicInfoResp memberBasicInfoResp) {
        if (getBinding() == null) {
            return;
        }
        if (centerCardResp == null) {
            // Unlike style 1, a null response leaves every view untouched.
            return;
        }
        MineMemberCenterCardResp.VipCardInfo cardInfo = centerCardResp.getVipCardInfo();

        getBinding().hintView.bindHints(activity, centerCardResp, memberBasicInfoResp);
        if (getBinding().hintView.getHintList() != null && !getBinding().hintView.getHintList().isEmpty()) {
            // Both casts read the same LayoutParams object, so this only works while the title
            // container sits in a RelativeLayout; otherwise the second cast throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams mllp = (ViewGroup.MarginLayoutParams) getBinding().layoutTitleContainer.getLayoutParams();
            mllp.topMargin = DensityUtil.dpToPx(context, 10);
            getBinding().layoutTitleContainer.setLayoutParams(mllp);

            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) getBinding().layoutTitleContainer.getLayoutParams();
            rllp.removeRule(RelativeLayout.CENTER_VERTICAL);
            getBinding().layoutTitleContainer.setLayoutParams(rllp);


        } else {
            ViewGroup.MarginLayoutParams mllp = (ViewGroup.MarginLayoutParams) getBinding().layoutTitleContainer.getLayoutParams();
            // With no hints, the margin is cleared and the container is centred vertically. This
            // reverses the other branch, so repeated binds switch cleanly between the two layouts.
            mllp.topMargin = 0;
            getBinding().layoutTitleContainer.setLayoutParams(mllp);

            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) getBinding().layoutTitleContainer.getLayoutParams();
            rllp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            getBinding().layoutTitleContainer.setLayoutParams(rllp);
        }

        //已开通
        if (memberBasicInfoResp != null && memberBasicInfoResp.getLevel() != 0 && memberBasicInfoResp.isOpenMembership()) {
            getBinding().tvSquareBtn.setText(vipLabel);
            getBinding().tvRoundBtn.setText(vipLabel);
            if (centerCardResp.getTheme() == 4) {
                getBinding().layoutLevel.setVisibility(VISIBLE);
                getBinding().layoutTitle.setVisibility(GONE);
                // The level is non-zero on this path, so the badge always loads levelIcon rather
                // than the bundled icon.
                setLevelBadge(memberBasicInfoResp.getLevel(),
                        memberBasicInfoResp.getLevelName(), memberBasicInfoResp.getLevelIcon());
            } else {
                getBinding().layoutTitle.setVisibility(View.VISIBLE);
                getBinding().layoutLevel.setVisibility(View.GONE);
            }
        } else {
            // Members without an open membership see the card's own button text, or a fixed
            // fallback label when the card info is missing.
            String btnDesc = cardInfo == null ? "开通会员" : cardInfo.getBtnText();
            getBinding().tvSquareBtn.setText(btnDesc);
            getBinding().tvRoundBtn.setText(btnDesc);
            getBinding().layoutTitle.setVisibility(VISIBLE);
            getBinding().layoutLevel.setVisibility(GONE);
        }

    }
    
    /**
     * Draws the card surface and shows or hides this whole view itself, rather than the binding
     * root as style 1 does.
     */
    public void renderCard(MineMemberCenterCardResp mineMemberCenterCardResp) {
        if (getBinding() == null) {
            return;
        }
        if (mineMemberCenterCardResp == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int theme = mineMemberCenterCardResp.getTheme();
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
            getBinding().vipButtonCard.setVisibility(GONE);
            // Stops before the icon, title and button setup, which keep their previous content
            // inside the hidden card.
            return;
        }
        getBinding().vipButtonCard.setVisibility(VISIBLE);
        MineMemberCenterCardResp.CardStyle cardStyle = mineMemberCenterCardResp.getCardStyle();
        // The default radius here is 15 rather than 0 as in style 1, and it rounds only the top
        // corners.
        float radius = cardStyle == null ? 15 : cardStyle.getCornerRadius();
        //top
        if (vipCardInfo.isBgImage()) {
            GlideImageLoader.loadUrl(context, vipCardInfo.getBgImage(), radius,
                    RoundedCornersTransformation.CornerType.TOP,
                    22, -1, getBinding().ivCardBg);
        } else if (!vipCardInfo.isBgGradientColor()) {
            // Solid color rounded at the two top corners only (radius, radius, 0, 0). The gradient
            // case has no branch here, so the background image is left as it was.
            getBinding().ivCardBg.setImageDrawable(DrawableUtils.createColorCornerDrawable(context, vipCardInfo.getBgColor(), 0, null, radius, radius, 0, 0));
        }

        //icon
        String iconUrl = vipCardInfo.getIcon();
        getBinding().ivIcon.setVisibility(TextUtils.isEmpty(iconUrl) ? GONE : VISIBLE);
        String titleColor = vipCardInfo.getTitleColor();
        Glide.with(context).load(iconUrl)
                .fitCenter()
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        if (!TextUtils.isEmpty(titleColor)) {
                            // The tint is applied before Glide sets the image, and returning false
                            // keeps Glide's normal delivery to the ImageView.
                            DrawableUtils.setTintColor(resource, Color.parseColor(titleColor));
                        }
                        return false;
                    }
                })
                .into(getBinding().ivIcon);
        //title
        String titleDesc = vipCardInfo.getTitle();
        getBinding().tvTitle.setVisibility(TextUtils.isEmpty(titleDesc) ? GONE : VISIBLE);
        // The view is hidden when the title is empty, but the text is set regardless.
        getBinding().tvTitle.setText(titleDesc + " ");
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
            getBinding().tvLevelName.setTextColor(Color.parseColor(titleColor));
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
                // Solid fill with a 12.5 corner radius; unlike style 1, no cover drawable is
                // layered on top.
                getBinding().viewRoundBtnBg.setBackground(DrawableUtils.createColorDrawable(context, btnBgColor, 0, null, 12.5f));
            }
            getBinding().layoutRoundBtn.setOnClickListener(v -> onRoundButtonClick(vipCardInfo, v));
        } else {
            getBinding().layoutSquareBtn.setVisibility(VISIBLE);
            getBinding().layoutRoundBtn.setVisibility(GONE);
            getBinding().tvSquareBtn.setText(vipCardInfo.getBtnText());

            // The text color and the arrow tint both come from the button background color.
            String btnTextColor = vipCardInfo.getBtnBgColor();
            if (!TextUtils.isEmpty(btnTextColor)) {
                getBinding().tvSquareBtn.setTextColor(Color.parseColor(btnTextColor));
                Drawable tintedDrawable = DrawableUtils.getTintedDrawable(context, DrawableRes2.icon_full_right_arrow, btnTextColor);
                getBinding().ivBtnArrow.setImageDrawable(tintedDrawable);
            } else {
                // Without a color, the arrow resets to the untinted resource and the text color
                // stays whatever it was before.
                getBinding().ivBtnArrow.setImageResource(DrawableRes2.icon_full_right_arrow);
            }
            getBinding().layoutSquareBtn.setOnClickListener(v -> onSquareButtonClick(vipCardInfo, v));
        }
    }

    private void onRoundButtonClick(MineMemberCenterCardResp.VipCardInfo vipCardInfo, View v) {
        // Ignores the tap if CommonUtil.isFastDoubleClick flags it, then opens the link, resolved
        // at tap time, through the host activity.
        if (CommonUtil.isFastDoubleClick(getBinding().layoutRoundBtn)) {
            return;
        }
        if (activity != null) {
            activity.openLoadPage(vipCardInfo.getBtnLink(context));
        }
    }

    private void onSquareButtonClick(MineMemberCenterCardResp.VipCardInfo vipCardInfo, View v) {
        if (CommonUtil.isFastDoubleClick(getBinding().layoutSquareBtn)) {
            return;
        }
        if (activity != null) {
            activity.openLoadPage(vipCardInfo.getBtnLink(context));
        }
    }


    /**
     * Level 0 shows the bundled level icon, and other levels load levelIcon at 13 by 13 through
     * GlideImageLoader.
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

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        if (getBinding() != null) {
            // Forwarded only if the binding exists at this point.
            getBinding().vipBtnListView.setPossessActivity(activity);
        }
    }

    /**
     * Empty. This style has no hint refresh method and keeps the inherited onHidden.
     */
    @Override
    public void onShown() {

    }

}
