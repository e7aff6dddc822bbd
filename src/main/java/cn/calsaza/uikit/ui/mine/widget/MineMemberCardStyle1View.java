/*
 * Renders the header card of a member page: avatar and nickname or a login prompt, quick setting
 * buttons, a check-in entry, a business or sub-store button, a VIP card whose layout depends on a
 * theme number, and a grid of numeric stats. The host is expected to call setPossessActivity,
 * onShown and bindCardStyle before bindMemberInfo and updateNumberCard. The config stored by
 * bindCardStyle in cardResp is read by the other bind methods and by openUserCenter, so calling
 * them earlier leaves rows hidden or uses defaults. Taps pass through a fast double-click guard
 * and then go to the host activity's openLoadPage or goToLogin, or to the business branch
 * listener. Login state is judged by whether UserSessionManager has a non-empty current user id.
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
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.menu.OnLinkClickListener;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.MineNumberOption;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineMemberCardStyle1Binding;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberNumberInfoStyle1Adapter;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberTopSetBtnInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppEnvironment;

import app.resource.ColorRes2;
import app.resource.DrawableRes2;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import util.DividerUtil;
import app.util.DrawableUtils;
import app.util.UserSessionManager;
import app.util.AppInfoUtils;

public class MineMemberCardStyle1View extends BaseBindingView<ViewMineMemberCardStyle1Binding> {
    public MineMemberCardStyle1View(@NonNull Context context) {
        super(context);
    }

    public MineMemberCardStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMemberCardStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Host used for every navigation and passed to each VIP card view when it is created; while
     * null, navigating taps do nothing and card views made meanwhile get no host.
     */
    private BaseActivity activity;

    private MineMemberTopSetBtnInfoAdapter topSetAdapter;
    /**
     * Created anew by updateNumberCard; bindMemberInfo can push member info into it only once it
     * exists.
     */
    private MineMemberNumberInfoStyle1Adapter numberAdapter;
    /**
     * Stays false until onShown reads the app config, so bindMemberInfo ignores the switch if it
     * runs first.
     */
    private boolean businessTurnedOff;


    /**
     * Receives only non-staff business button taps; without it those taps do nothing.
     */
    private OnLinkClickListener businessBranchListener;

    /**
     * bindCardStyle assigns only the field matching the card theme on each call, so each is
     * null-checked before use.
     */
    private MineVipStyle1CardView vipStyle1CardView;
    private MineVipStyle2CardView vipStyle2CardView;
    private MineVipStyle3CardView vipStyle3CardView;
    /**
     * Last non-null config passed to bindCardStyle; null until then.
     */
    private MineMemberCenterCardResp cardResp;

    @Override
    protected ViewMineMemberCardStyle1Binding createBinding() {
        // Inflated with attach set to true, so the layout is added under this view right away.
        return ViewMineMemberCardStyle1Binding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        // Shows the local placeholder at 64x64 before any member data arrives; bindMemberInfo
        // later replaces it.
        GlideImageLoader.loadDrawableCropped(context, DrawableUtils.getDrawable(context, DrawableRes2.avatarPlaceholder), 64f, 64f, 22, Color.WHITE, getBinding().avatarIcon);
        //设置按钮
        getBinding().rvSettingBtn.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // showLastDivider(false) puts dividers only between buttons, none after the last one.
        VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.Builder(context).drawable(DividerUtil.createDividerDrawable(context, ColorRes2.divider, 22f)).showLastDivider(false).build();
        getBinding().rvSettingBtn.addItemDecoration(dividerItemDecoration);


        // The login prompt leads straight to the login flow, with no user-center step.
        getBinding().tvLogin.setOnClickListener(this::onAvatarClick);


    }

    @Override
    public void onShown() {
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // A missing config counts as business not turned off.
        businessTurnedOff = appConfigModel != null && appConfigModel.isTurnOffBusiness();
    }

    public void setOnClickBusinessBranchListener(OnLinkClickListener linkListener) {
        this.businessBranchListener = linkListener;
    }


    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        if (getBinding() != null) {
            // Example: a status bar of 72 px gives a top margin of 96; 73 px gives 97 because the
            // cast drops the 0.33. Call this before bindCardStyle so newly created VIP card views
            // receive the activity.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
            //顶部留出状态栏高度的4/3
            layoutParams.topMargin = (int) ((activity.getStatusBarHeight() * 4f) / 3f);
        }
    }

    /**
     * 绑定账户信息
     */
    public void bindMemberInfo(MemberBasicInfoResp memberInfo) {
        if (getBinding() == null) {
            return;
        }
        if (numberAdapter != null) {
            // A null memberInfo is passed through too, so the adapter sees the logged-out state.
            numberAdapter.setMemberInfo(memberInfo);
        }
        // Either no member data or no current user id shows the login prompt and hides the
        // check-in pill.
        if (memberInfo == null || TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            getBinding().layoutUserInfo.setVisibility(GONE);
            getBinding().tvLogin.setVisibility(VISIBLE);
            getBinding().layoutCheckIn.setVisibility(GONE);
            GlideImageLoader.loadUrlCropped(context, "", 64f, 64f, 22, DrawableRes2.avatarPlaceholder, getBinding().avatarIcon);
            getBinding().tvNickname.setText("");
        } else {
            getBinding().tvLogin.setVisibility(GONE);
            getBinding().layoutUserInfo.setVisibility(VISIBLE);
            getBinding().levelView.bindTag(memberInfo.getLevel(), memberInfo.getLevelName(), memberInfo.getLevelIcon());
            GlideImageLoader.loadUrlCropped(context, memberInfo.getAvatar(), 64f, 64f, 22, DrawableRes2.avatarPlaceholder, getBinding().avatarIcon);
            getBinding().tvNickname.setText(memberInfo.getNickname());
        }

        // Listeners are attached whatever the login state; openUserCenter itself sends logged-out
        // users to login.
        getBinding().avatarIcon.setOnClickListener(this::onProfileClick);
        getBinding().layoutProfile.setOnClickListener(this::onMemberCardClick);

        // Before bindCardStyle, themeLight is false and both buttons are null, which ends with the
        // business row hidden.
        boolean themeLight = cardResp != null && cardResp.isThemeLight();
        boolean isStaff = memberInfo != null && memberInfo.isStaff();
        MineMemberCenterCardResp.BtnInfo businessBtn = cardResp == null ? null : cardResp.getBusinessBtn();
        MineMemberCenterCardResp.BtnInfo subStoreBtn = cardResp == null ? null : cardResp.getSubStoreBtn();
        if (businessTurnedOff) {
            getBinding().layoutBusinessBtn.setVisibility(View.GONE);
        } else {
            // Staff get the sub-store button and others the business button; bindBtnInfo sets
            // visibility and binds content, then the branches below decide visibility again.
            bindBtnInfo(isStaff, isStaff ? subStoreBtn : businessBtn, themeLight);
            if (isStaff) {
                // A non-null sub-store button implies cardResp is set, so a staff member bound
                // before bindCardStyle keeps the row hidden.
                getBinding().layoutBusinessBtn.setVisibility(subStoreBtn != null && cardResp.isShowBrand() ? View.VISIBLE : View.GONE);
            } else {
                getBinding().layoutBusinessBtn.setVisibility(businessBtn != null ? View.VISIBLE : View.GONE);
            }
        }
        // Each VIP card view that exists gets the same config and member data; the login state is
        // judged by each view.
        if (vipStyle1CardView != null)
            vipStyle1CardView.bindMemberInfo(cardResp, memberInfo);
        if (vipStyle2CardView != null)
            vipStyle2CardView.bindMemberInfo(cardResp, memberInfo);
        if (vipStyle3CardView != null)
            vipStyle3CardView.bindMemberInfo(cardResp, memberInfo);
    }

    private void bindBtnInfo(final boolean isStaff, final MineMemberCenterCardResp.BtnInfo btnInfo, boolean themeLight) {
        if (getBinding() == null) {
            return;
        }
        // With no button the row is hidden and nothing else is bound.
        if (btnInfo == null) {
            getBinding().layoutBusinessBtn.setVisibility(View.GONE);
            return;
        }
        getBinding().layoutBusinessBtn.setVisibility(View.VISIBLE);
        if (themeLight) {
            // In the light theme the icon is loaded at 20 dp square and tinted white as soon as it
            // is ready. Returning false from both callbacks leaves Glide's default handling in
            // place, so the tinted drawable is still set into ivBusinessIcon.
            Glide.with(context).load(btnInfo.getIcon()).override(DensityUtil.dp2px(context, 20f), DensityUtil.dp2px(context, 20f)).fitCenter().addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    DrawableUtils.setTintColor(resource, Color.WHITE);
                    return false;
                }
            }).into(getBinding().ivBusinessIcon);
        } else
            GlideImageLoader.loadUrlSized(context, btnInfo.getIcon(), 20, 20, 0f, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivBusinessIcon);
        // Text and click listener are replaced on each bind, so the row always reflects the latest
        // button.
        getBinding().tvBusinessText.setText(btnInfo.getText());
        // The lambda captures isStaff and this btnInfo, so a tap uses the values from the most
        // recent bind.
        getBinding().layoutBusinessBtn.setOnClickListener(v -> onBtnClick(isStaff, btnInfo, v));
    }

    /**
     * 绑定设置按钮入口
     */
    public void bindCardStyle(MineMemberCenterCardResp cardResp, List<MineFinanceOption> options) {
        if (getBinding() == null) {
            return;
        }
        // A null config returns early and leaves the previous cardResp and views as they were.
        if (cardResp == null) {
            return;
        }
        this.cardResp = cardResp;

        // Review mode from the app config hides the VIP card whatever cardResp says; with no
        // config the app is treated as not in review. The card view below is still rebuilt while
        // hidden.
        boolean isReview = false;
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        if (appConfigModel != null) {
            isReview = appConfigModel.isReview();
        }
        if (isReview || cardResp.isHideVipCard()) {
            getBinding().layoutVipCard.setVisibility(GONE);
        } else {
            getBinding().layoutVipCard.setVisibility(VISIBLE);
        }
        // A null card style gives zero side margins and zero top spacing for both the VIP and the
        // number card; set values are dp, converted to px by dp2px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
        MineMemberCenterCardResp.CardStyle style = cardResp.getCardStyle();
        layoutParams.leftMargin = DensityUtil.dp2px(context, style == null ? 0f : style.getHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dp2px(context, style == null ? 0f : style.getHorizontalMargin());
        ((ViewGroup.MarginLayoutParams) getBinding().layoutVipCard.getLayoutParams()).topMargin = DensityUtil.dp2px(context, style == null ? 0f : style.getMarginTop());
        ((ViewGroup.MarginLayoutParams) getBinding().layoutNumberCard.getLayoutParams()).topMargin = DensityUtil.dp2px(context, style == null ? 0f : style.getMarginTop());

        boolean themeLight = cardResp.isThemeLight();

        // Light theme uses white for the button, nickname and login texts; otherwise fixed dark
        // colors are used.
        if (themeLight) {
            getBinding().tvBusinessText.setTextColor(Color.WHITE);
            getBinding().tvNickname.setTextColor(Color.WHITE);
            getBinding().tvLogin.setTextColor(Color.WHITE);
        } else {
            getBinding().tvBusinessText.setTextColor(Color.parseColor("#ff192233"));
            getBinding().tvNickname.setTextColor(Color.parseColor("#ff000000"));
            getBinding().tvLogin.setTextColor(Color.parseColor("#ff000000"));
        }
        getBinding().layoutTopHeader.setVisibility(cardResp.isHideTopHeader() ? GONE : VISIBLE);


        //快捷设置按钮入口
        topSetAdapter = new MineMemberTopSetBtnInfoAdapter(context, cardResp.isShowLargeSetBtn(), themeLight);
        // A new adapter and listener replace the previous ones on each call.
        getBinding().rvSettingBtn.setAdapter(topSetAdapter);
        // Type and id are passed along, but openSettingLink uses only the link.
        topSetAdapter.setOnItemClickListener((type, id, ltnk) -> openSettingLink(type, id, ltnk));
        // Both branches hand the list to the adapter, so a null or empty list still replaces the
        // old buttons before the row is hidden.
        if (cardResp.getSettingBtnList() != null && !cardResp.getSettingBtnList().isEmpty()) {
            topSetAdapter.setButtons(cardResp.getSettingBtnList());
            getBinding().rvSettingBtn.setVisibility(VISIBLE);
        } else {
            topSetAdapter.setButtons(cardResp.getSettingBtnList());
            getBinding().rvSettingBtn.setVisibility(View.GONE);
        }

        final MineMemberCenterCardResp.CheckInBtnInfo checkInBtnInfo = cardResp.getCheckInBtnInfo();
        // The area is hidden for logged-out users; bindMemberInfo does not re-check this, so it
        // reflects the login state at the time bindCardStyle ran.
        if (checkInBtnInfo == null || TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            getBinding().layoutCheckInArea.setVisibility(GONE);
        } else {
            getBinding().layoutCheckInArea.setVisibility(VISIBLE);
            // isShow chooses between the check-in pill and a plain arrow; exactly one of the two
            // is made visible.
            if (checkInBtnInfo.isShow()) {
                getBinding().layoutCheckIn.setVisibility(VISIBLE);
                getBinding().ivArrow.setVisibility(GONE);
                getBinding().layoutCheckIn.setOnClickListener(v -> onCheckInClick(checkInBtnInfo, v));
                getBinding().tvCheckInText.setText(checkInBtnInfo.getText());
                String textColor = checkInBtnInfo.getTextColor();
                // An empty color keeps the current text color; a non-empty one must be in a form
                // Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or it throws
                // IllegalArgumentException.
                if (!TextUtils.isEmpty(textColor)) {
                    getBinding().tvCheckInText.setTextColor(Color.parseColor(textColor));
                }
                String icon = checkInBtnInfo.getIcon();
                if (!TextUtils.isEmpty(icon)) {
                    GlideImageLoader.loadUrl(context, checkInBtnInfo.getIcon(), 0f, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivCheckInIcon);
                }
                // The icon is hidden when no url is given, so no stale image from an earlier bind
                // stays visible.
                getBinding().ivCheckInIcon.setVisibility(TextUtils.isEmpty(icon) ? GONE : VISIBLE);

                String bgColor = checkInBtnInfo.getBgColor();
                float bgAlpha = checkInBtnInfo.getBgAlpha();
                if (!TextUtils.isEmpty(bgColor)) {
                    // The background alpha is merged into the color by colorWithAlpha and drawn
                    // with no border and a 15 corner radius; an empty color keeps the existing
                    // background.
                    getBinding().layoutCheckIn.setBackground(DrawableUtils.createSolidDrawable(context, DrawableUtils.colorWithAlpha(bgAlpha, bgColor), 0f, Color.TRANSPARENT, 15f));
                }

            } else {
                getBinding().ivArrow.setVisibility(VISIBLE);
                getBinding().layoutCheckIn.setVisibility(GONE);
                getBinding().ivArrow.setOnClickListener(this::onArrowClick);

                String arrowColor = checkInBtnInfo.getArrowColor();
                float arrowAlpha = checkInBtnInfo.getArrowAlpha();
                if (!TextUtils.isEmpty(arrowColor)) {
                    // arrowAlpha is a 0 to 1 fraction scaled to 0 to 255 and truncated: 0.5 gives
                    // 127 and 1.0 gives 255. Without a color the default arrow is used, with no
                    // tint.
                    getBinding().ivArrow.setImageDrawable(DrawableUtils.setTintAndAlpha(DrawableUtils.getDrawable(context, DrawableRes2.arrow), (int) (arrowAlpha * 255f), Color.parseColor(arrowColor)));
                } else {
                    getBinding().ivArrow.setImageDrawable(DrawableUtils.getTintedDrawable(context, DrawableRes2.arrow, null));
                }
            }

        }
        // Clearing the container first keeps repeated calls from stacking several cards.
        getBinding().layoutVipCard.removeAllViews();
        getBinding().layoutVipCard.removeAllViewsInLayout();
        MineMemberCenterCardResp.VipCardInfo vipCardInfo = cardResp.getVipCardInfo();
        // A missing vipCardInfo selects style 1, and any theme other than 2 or 3 also reaches
        // style 1 through the default case.
        int cardStyleId = vipCardInfo == null ? 1 : vipCardInfo.getTheme();
        // Each card fills the container's width and takes the height its content needs.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //根据主题选择会员卡样式
        switch (cardStyleId) {
            case 2:
                vipStyle2CardView = new MineVipStyle2CardView(context);
                // The host is set before rendering, so the card has it while rendering; it is null
                // if setPossessActivity has not run yet.
                vipStyle2CardView.setPossessActivity(activity);
                getBinding().layoutVipCard.addView(vipStyle2CardView, layoutParams1);
                vipStyle2CardView.renderCard(cardResp);
                break;
            case 3:
                vipStyle3CardView = new MineVipStyle3CardView(context);
                vipStyle3CardView.setPossessActivity(activity);
                getBinding().layoutVipCard.addView(vipStyle3CardView, layoutParams1);
                // Only style 3 receives the finance options; styles 1 and 2 render from the config
                // alone.
                vipStyle3CardView.bindCardData(cardResp, options);
                break;
            case 1:
            default:
                vipStyle1CardView = new MineVipStyle1CardView(context);
                vipStyle1CardView.setPossessActivity(activity);
                getBinding().layoutVipCard.addView(vipStyle1CardView, layoutParams1);
                vipStyle1CardView.renderCard(cardResp);
                break;
        }
    }

    public void refreshVipCard() {
        // Only the style 1 card is refreshed; with a style 2 or 3 card this does nothing.
        if (vipStyle1CardView != null) vipStyle1CardView.refreshHints();
    }

    public void reloadVipCard() {
        // Does the same as refreshVipCard.
        if (vipStyle1CardView != null) vipStyle1CardView.refreshHints();
    }

    /**
     * 更新会员数字卡片
     */
    public void updateNumberCard(List<MineNumberOption> options) {
        if (getBinding() == null) {
            return;
        }
        // Needs bindCardStyle to have stored a config first; without one the number card stays
        // hidden.
        if (cardResp == null || cardResp.getNumberCardInfo() == null) {
            getBinding().layoutNumberCard.setVisibility(View.GONE);
            return;
        }
        MineMemberCenterCardResp.NumberCardInfo numberCardInfo = cardResp.getNumberCardInfo();
        // A show count of zero or less hides the card even when options exist.
        if (numberCardInfo == null || numberCardInfo.getShowCount() <= 0) {
            getBinding().layoutNumberCard.setVisibility(View.GONE);
            return;
        }

        if (options == null || options.isEmpty()) {
            getBinding().layoutNumberCard.setVisibility(View.GONE);
            return;
        }
        getBinding().layoutNumberCard.setVisibility(View.VISIBLE);

        String color = numberCardInfo.getBgColor();
        float alpha = numberCardInfo.getBgAlpha();
        // Negative border widths clamp to 0; an empty border color becomes transparent below.
        float borderWidth = numberCardInfo.getBorderWidth() <= 0 ? 0 : numberCardInfo.getBorderWidth();
        String borderColor = TextUtils.isEmpty(numberCardInfo.getBorderColor()) ? "" : numberCardInfo.getBorderColor();
        MineMemberCenterCardResp.CardStyle style = cardResp == null ? null : cardResp.getCardStyle();

        // An empty background color gives a transparent fill; the corner radius comes from the
        // card style, or 0 when there is none.
        getBinding().layoutNumberCard.setBackground(DrawableUtils.createSolidDrawable(context, TextUtils.isEmpty(color) ? Color.TRANSPARENT : DrawableUtils.colorWithAlpha(alpha, color), borderWidth,
                TextUtils.isEmpty(borderColor) ? Color.TRANSPARENT : Color.parseColor(borderColor), style == null ? 0f : style.getCornerRadius()));
        // Columns are capped at 4: a show count of 2 gives 2 columns and 6 gives 4, with extra
        // items wrapping to a new row.
        int size = Math.min(numberCardInfo.getShowCount(), 4);

        getBinding().rvNumberInfo.setLayoutManager(new GridLayoutManager(context, size));

        // This replaces the adapter bindMemberInfo wrote to, so member data reaches it only if
        // bindMemberInfo runs after this call.
        numberAdapter = new MineMemberNumberInfoStyle1Adapter(context, numberCardInfo, cardResp != null && cardResp.isThemeLight());
        getBinding().rvNumberInfo.setAdapter(numberAdapter);
        numberAdapter.setOnItemClickListener((type, id, link) -> openNumberLink(type, id, link));
        //数字名片的选项
        String showItemIdStr = numberCardInfo.getShowItemIds();
        List<String> showItemIds = new ArrayList<>();
        if (showItemIdStr != null) {
            // Splitting on runs of non-digits turns "3,12;7" into 3, 12 and 7, so any separator
            // between ids works.
            showItemIds.addAll(Arrays.asList(showItemIdStr.split("\\D+")));
        }

        List<MineNumberOption> floaters = new ArrayList<>();
        // Kept options follow the order of the options list, not the order of ids in the string.
        for (MineNumberOption option : options) {
            // Matching compares whole ids taken from the id string; a null getShowItemIds()
            // shows no options.
            if (option != null && showItemIds.contains(String.valueOf(option.getId()))) {
                floaters.add(option);
            }
        }
        numberAdapter.setOptions(floaters);
    }

    /**
     * 打开设置按钮链接
     *
     * @param type 按钮类型
     * @param id   按钮id
     * @param link 链接
     */
    private void openSettingLink(int type, int id, String link) {
        // Type and id are ignored; without a host the tap does nothing.
        if (activity != null) {
            activity.openLoadPage(link);
        }
    }

    /**
     * 打开数字栏的链接
     *
     * @param type 按钮类型
     * @param id   按钮id
     * @param link 链接
     */
    private void openNumberLink(int type, int id, String link) {
        // Works like openSettingLink: only the link is used, and without a host nothing opens.
        if (activity != null) {
            activity.openLoadPage(link);
        }
    }

    private void onAvatarClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // The guard is keyed on the login text view, so quick repeated taps return early.
        if (CommonUtil.isFastDoubleClick(getBinding().tvLogin)) {
            return;
        }
        if (activity != null) {
            activity.goToLogin();
        }
    }

    private void onProfileClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // The avatar, the profile area and the arrow all lead to openUserCenter, each guarded on
        // its own view.
        if (CommonUtil.isFastDoubleClick(getBinding().avatarIcon)) {
            return;
        }
        openUserCenter();
    }

    private void onMemberCardClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().layoutProfile)) {
            return;
        }
        openUserCenter();
    }

    private void onCheckInClick(final MineMemberCenterCardResp.CheckInBtnInfo checkInBtnInfo, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().layoutCheckIn)) {
            return;
        }
        if (activity != null) {
            // The link comes from the check-in data captured when bindCardStyle last ran.
            activity.openLoadPage(checkInBtnInfo.getLink());
        }
    }

    private void onArrowClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().ivArrow)) {
            return;
        }
        openUserCenter();
    }

    private void onBtnClick(final boolean isStaff, MineMemberCenterCardResp.BtnInfo btnInfo, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().layoutBusinessBtn)) {
            return;
        }
        // Staff links open directly in the host; other users' taps go to the listener with both
        // the link info and the link.
        if (isStaff) {
            if (activity != null) {
                activity.openLoadPage(btnInfo.getLink());
            }
        } else {
            if (businessBranchListener != null) {
                businessBranchListener.onLinkClick(btnInfo.getLinkInfo(), btnInfo.getLink());
            }
        }
    }

    /**
     * 打开用户中心
     */
    private void openUserCenter() {
        // A logged-out user is sent to login, and no page opens.
        if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            if (activity != null) {
                activity.goToLogin();
            }
            return;
        }
        String userCenterUrl;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (null != appConfig) {
            userCenterUrl = appConfig.getUserIndex();
        } else {
            // Without an app config the base url plus "/u" is used; either way "/profile.html" is
            // appended, so a user index U gives U/profile.html.
            userCenterUrl = AppEnvironment.getInstance().getBaseUrl() + "/u";
        }
        String profileUrl = userCenterUrl + "/profile.html";
        // A non-empty avatar link from the card config replaces the default profile page; before
        // bindCardStyle sets cardResp the default page is used.
        if (cardResp != null && !TextUtils.isEmpty(cardResp.getAvatarLink())) {
            profileUrl = cardResp.getAvatarLink();
        }
        if (activity != null) {
            activity.openLoadPage(profileUrl);
        }
    }

}
