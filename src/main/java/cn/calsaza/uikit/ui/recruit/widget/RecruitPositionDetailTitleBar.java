/*
 * Drives the job detail header: initView inflates the bar and wires the back and more taps,
 * updateFavorite sets the favorite icon and its tap handler, and setPositionName fills in name and
 * salary and decides whether the name should shrink. Each tap first passes a fast double-click
 * check, then goes to the single TitleBarListener if one is set. The favorited flag, set by
 * showFavorited, switches the icons to an alternate set and is read again by updateFavorite.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.uikit.base.BaseView;

import span.FontFallbackSpan;

import app.recruit.res.DrawableIds;
import app.recruit.res.LayoutResIds;
import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.util.DensityUtil;
import app.util.AppInfoUtils;

/**
 * 招聘 --> 职位详情头部
 */
public class RecruitPositionDetailTitleBar extends BaseView {
    private TextView enterpriseNameView;
    private TextView positionNameView;
    private TextView salaryView;

    private ViewGroup titleContainer;

    private ImageView backButton;
    private ImageView moreButton;

    /**
     * Null is allowed; each tap is then dropped after the double-click check.
     */
    private TitleBarListener clickListener;

    private ImageView favoriteButton;

    /**
     * Only ever set to true, by showFavorited; updateFavorite reads it to choose between the
     * alternate and normal unchecked icon.
     */
    private boolean favorited = false;

    public RecruitPositionDetailTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // All child views and click handlers are bound here, not in the constructors, so every
        // setter below needs initView to have run first or it hits a null field.
        View rootView = inflate(context, IdResIds.recruitPositionDetailTitleBar, this);
        backButton = findView(rootView, ViewIds.back);
        backButton.setOnClickListener(this::onBackClick);

        favoriteButton = findView(rootView, ViewIds.favorite);
        moreButton = findView(rootView, ViewIds.more);
        moreButton.setOnClickListener(this::onMoreClick);

        enterpriseNameView = findView(rootView, ViewIds.enterpriseName);
        positionNameView = findView(rootView, ViewIds.positionName);
        salaryView = findView(rootView, ViewIds.salary);

        titleContainer = findView(rootView, ViewIds.titleContainer);
    }

    /**
     * Returns early when CommonUtil reports a quick repeat tap on backButton.
     */
    private void onBackClick(View view){
        if(CommonUtil.isFastDoubleClick(backButton)){
            return;
        }
        if(null != clickListener){
            clickListener.onBackClick();
        }
    }

    private void onMoreClick(View view){
        if(CommonUtil.isFastDoubleClick(moreButton)){
            return;
        }
        if(null != clickListener){
            clickListener.onMoreClick();
        }
    }

    /**
     * wasFavorited is the value captured when updateFavorite last bound the handler; the listener
     * receives its negation, the state being requested.
     */
    private void onFavoriteClick(boolean wasFavorited, View view){
        // The double-click guard skips a quick repeated tap, with or without a stored user id.
        if(CommonUtil.isFastDoubleClick(favoriteButton)){
            return;
        }
        if(null != clickListener){
            clickListener.onFavoriteClick(!wasFavorited);
        }
    }

    /**
     * The favorite button has no click handler until this method first runs, since initView sets
     * none.
     */
    public void updateFavorite(boolean favorited, boolean executeAnim){
        if(executeAnim) {
            // Scales to 1.3x around the button's pivot over 160ms; one repeat in REVERSE mode
            // plays it back to 1.0, giving a 320ms pulse.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, favoriteButton.getPivotX(), favoriteButton.getPivotY());
            scaleAnimation.setDuration(160);
            scaleAnimation.setRepeatCount(1);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            favoriteButton.startAnimation(scaleAnimation);
        }

        // Checked icon when favorited; otherwise the alternate icon if showFavorited has run, else
        // the normal one.
        favoriteButton.setImageResource(favorited ? DrawableIds.favoriteChecked : this.favorited ? DrawableIds.favoriteAlt : DrawableIds.favoriteNormal);
        // The lambda captures this call's favorited value, so each call rebinds the handler;
        // tapping while checked asks the listener for false.
        favoriteButton.setOnClickListener(view -> onFavoriteClick(favorited, view));
    }

    public void showFavorited(){
        this.favorited = true;
        // this.favorited is true at this point, so the ternaries below pick the alternate icons.
        backButton.setImageResource(DrawableIds.backAlt);
        favoriteButton.setImageResource(this.favorited ? DrawableIds.favoriteAlt : DrawableIds.favoriteNormal);
        moreButton.setImageResource(this.favorited ? DrawableIds.moreAlt : DrawableIds.moreNormal);
    }

    public void setEnterpriseName(String enterpriseName){
        enterpriseNameView.setText(enterpriseName);
    }

    public void setEnterpriseNameAlpha(float alpha){
        // Negative alpha is ignored and the current alpha is kept; values above 1 are passed
        // through.
        if(alpha < 0) return;
        enterpriseNameView.setAlpha(alpha);
    }

    public void setOnClickTitleBarListener(TitleBarListener listener){
        this.clickListener = listener;
    }

    public void setPositionName(RecruitPositionDetailResp detailResp){
        if(null == detailResp) return;

        // Loads a font resource and derives a NORMAL-style typeface from it for the salary digits.
        Typeface generalMinFont = ResourcesCompat.getFont(context, LayoutResIds.layoutId);
        Typeface generalSemiBoldFont = Typeface.create(generalMinFont, Typeface.NORMAL);
        FontFallbackSpan tabularNumFontSpan = new FontFallbackSpan(DensityUtil.dp2px(context, 13.0F), -3.0F);

        String nameStr =  detailResp.getPositionName();
        // A negotiable salary shows a fixed string; otherwise the response builds a styled range
        // from the typeface and the 13dp span.
        SpannableString salaryStr = detailResp.isNegotiateSalary() ?
                new SpannableString(context.getString(StringResIds.negotiableSalary)) : detailResp.getSalaryRange(generalSemiBoldFont, tabularNumFontSpan);

        positionNameView.setText(nameStr);
        salaryView.setText(salaryStr);

        // Estimated one-line width: name text, an 8dp gap, salary text, and 5dp more unless the
        // salary is negotiable.
        float totalWidth =  (positionNameView.getPaint().measureText(nameStr))
                + DensityUtil.dp2px(context, 8.0F)
                + salaryView.getPaint().measureText(salaryStr.toString())
                + (detailResp.isNegotiateSalary() ? 0 : DensityUtil.dp2px(context, 5.0F));
        // Available width is the screen width minus the current widths of the three icon buttons.
        float layoutWidth = AppInfoUtils.getScreenWidth(context) - moreButton.getWidth() - backButton.getWidth() - favoriteButton.getWidth();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positionNameView.getLayoutParams();
        // Example: screen 1080 with three 120px buttons leaves 720; a 600px name plus 24px gap
        // plus 150px salary plus 15px comes to 789 > 720, so weight 1 lets the LinearLayout give
        // the name only the leftover space.
        params.weight = totalWidth > layoutWidth ? 1 : 0;
        positionNameView.setLayoutParams(params);
    }

    /**
     * Fades the whole title container, not only the name view.
     */
    public void setPositionNameAlpha(float alpha){
        if(alpha < 0) return;
        titleContainer.setAlpha(alpha);
    }

    /**
     * Callbacks for the bar's three buttons; onFavoriteClick receives the requested state, not the
     * current one.
     */
    public interface TitleBarListener{
        void onBackClick();
        void onMoreClick();
        void onFavoriteClick(boolean current);
    }
}
