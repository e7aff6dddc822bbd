/*
 * Renders the header of the "mine" page: avatar, nickname or login prompt, a row of
 * follow/fans/likes counts, a row of setting buttons, a check-in pill or arrow, a business or
 * sub-store button, and one VIP card child chosen by theme. initView runs onHidden once to set up
 * the two horizontal lists, and onShown then builds the three count entries from the current login
 * state. bindCard stores the response, styles the header, attaches fresh adapters and creates the
 * VIP card child. bindUserInfo reads that stored response and those child fields, so it depends on
 * bindCard having run first. Every click ends in the host activity's goToLogin or openLoadPage,
 * except the non-staff button, which goes to businessBranchListener.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import app.menu.OnLinkClickListener;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.MineNumberOption;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineMemberCardStyle4Binding;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberNumberInfoStyle4Adapter;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberTopSetBtnInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppEnvironment;

import app.resource.ColorRes2;
import app.resource.DrawableRes2;

import app.util.DensityUtil;
import util.DividerUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;
import app.util.UserSessionManager;

public class MineMemberCardStyle4View extends BaseBindingView<ViewMineMemberCardStyle4Binding> {
    /**
     * Host activity used for all navigation; each click handler does nothing while it is null.
     * bindCard hands it to the VIP card child it creates, so set it before bindCard.
     */
    private BaseActivity possessActivity;
    /**
     * Each VIP card field is assigned by bindCard when it shows that theme. bindUserInfo forwards
     * member info to every one that is non-null.
     */
    private MineVipStyle1CardView vipStyle1CardView;
    private MineVipStyle3CardView vipStyle3CardView;
    private MineVipStyle2CardView vipStyle2CardView;
    /**
     * Last response accepted by bindCard, null until then. bindUserInfo and openUserPage read it
     * for theme, buttons and the avatar link.
     */
    private MineMemberCenterCardResp cardResp;
    /**
     * Filled by onShown. bindCard passes it to the count adapter, so onShown must run first for
     * that list to get its three entries.
     */
    private List<MineNumberOption> numberOptions;
    private MineMemberNumberInfoStyle4Adapter numberInfoAdapter;
    private MineMemberTopSetBtnInfoAdapter topSetBtnAdapter;
    private OnLinkClickListener businessBranchListener;
    /**
     * Read from the app config in onShown. When true, bindUserInfo hides the business/sub-store
     * panel whatever the response holds.
     */
    private boolean turnOffBusiness;

    public MineMemberCardStyle4View(@NonNull Context context) {
        super(context);
    }

    public MineMemberCardStyle4View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMemberCardStyle4View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineMemberCardStyle4Binding createBinding() {
        // Inflates with attachToParent set to true, so the layout root becomes a child of this
        // view.
        return ViewMineMemberCardStyle4Binding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        // nothing else calls onHidden, whose login tap and list setup the card needs
        onHidden();
    }

    /**
     * One-time view setup, run from initView: the default avatar, the layout managers and the
     * dividers. Calling it again would add a second divider decoration to each list.
     */
    @Override
    public void onHidden() {
        super.onHidden();

        // 加载默认头像
        GlideImageLoader.loadDrawableCropped(context, DrawableUtils.getDrawable(context, DrawableRes2.default_avatar)
                , 64, 64, 22, -1, getBinding().firstIcon);

        // 顶部设置按钮
        getBinding().secondList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        var decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(DividerUtil.createDivider(context, ColorRes2.divider, 22))
                .positionInsideItem(false)
                .build();
        getBinding().secondList.addItemDecoration(decoration);

        // thirdText is the login prompt that bindUserInfo shows only while no user is signed in.
        getBinding().thirdText.setOnClickListener(this::onLoginClick);

        // 用户信息列表
        getBinding().firstList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        var decoration1 = new VerticalDividerItemDecoration.Builder(context)
                .paint(DividerUtil.createDivider(context, ColorRes2.divider, 12))
                .positionInsideItem(false)
                .build();
        getBinding().firstList.addItemDecoration(decoration1);
    }

    @Override
    public void onShown() {
        // The user id is re-read on every call, so the count links follow the current login state
        // rather than the state at construction.
        String mobileDomain = AppEnvironment.getInstance().getBaseUrl();
        String userId = UserSessionManager.getCurrentUserId(context);
        var config = AppInfoUtils.getAppConfig(context);
        // A missing config leaves the business button enabled.
        turnOffBusiness = config != null && config.isTurnOffBusiness();

        numberOptions = new ArrayList<>();
        // Each entry starts with a count of "0". The link is the login page when signed out,
        // otherwise a per-user page; for base URL B and user 42 this gives B/user/42/follow.html.
        numberOptions.add(new MineNumberOption(8, "关注"
                , "0", "follow"
                , TextUtils.isEmpty(userId)
                ? mobileDomain + "/login.html"
                : (mobileDomain + "/user/" + userId + "/follow.html")));
        numberOptions.add(new MineNumberOption(6, "粉丝"
                , "0", "fans"
                , TextUtils.isEmpty(userId)
                ? mobileDomain + "/login.html"
                : (mobileDomain + "/user/" + userId + "/fans.html")));
        // The likes entry has an empty link whether or not a user is signed in.
        numberOptions.add(new MineNumberOption(9, "获赞"
                , "0", "zan"
                , ""));
    }

    /**
     * Fills and shows firstPanel from btnInfo, or hides it when btnInfo is null. The light theme
     * loads the icon with Glide and tints it white. The other theme goes through the shared loader
     * with rounded corners and a white fill. Callers may change the panel's visibility again
     * afterwards.
     */
    private void bindButtonInfo(boolean isStaff, MineMemberCenterCardResp.BtnInfo btnInfo, boolean isThemeLight) {
        if (btnInfo == null) {
            getBinding().firstPanel.setVisibility(GONE);
            return;
        }
        getBinding().firstPanel.setVisibility(VISIBLE);

        if (isThemeLight) {
            Glide.with(context)
                    .load(btnInfo.getIcon())
                    .override(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20))
                    .fitCenter()
                    .addListener(new RequestListener<>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide run its default failure handling on the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The tint is applied in place before Glide sets the drawable, because
                            // returning false still lets Glide put the resource into secondIcon.
                            DrawableUtils.setTintColor(resource, Color.WHITE);
                            return false;
                        }
                    })
                    .into(getBinding().secondIcon);
        } else {
            GlideImageLoader.loadUrlSized(context, btnInfo.getIcon()
                    , 20, 20
                    , 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE
                    , getBinding().secondIcon);
        }
        getBinding().firstText.setText(btnInfo.getText());

        // isStaff is captured here, so the click route matches the kind of button that was bound.
        getBinding().firstPanel.setOnClickListener(v -> onBtnInfoClick(isStaff, btnInfo, v));
    }

    public void setOnClickBusinessBranchListener(OnLinkClickListener clickBusinessBranch) {
        this.businessBranchListener = clickBusinessBranch;
    }

    /**
     * The top margin of thirdPanel becomes four thirds of the status bar height; for example, 72
     * px gives 96 px. The activity must be non-null here, and the margin is only set if the
     * binding already exists.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;

        var binding = getBinding();
        if (binding != null) {
            var layoutParams = (MarginLayoutParams) binding.thirdPanel.getLayoutParams();
            layoutParams.topMargin = (int) (possessActivity.getStatusBarHeight() * 4F / 3);
        }
    }

    public void bindCard(MineMemberCenterCardResp resp, List<MineFinanceOption> financeOptions) {
        // A call before inflation, or with a null response, changes nothing and keeps any earlier
        // cardResp.
        if (getBinding() == null) return;
        if (resp == null) return;
        cardResp = resp;

        var config = AppInfoUtils.getAppConfig(context);
        boolean review = config != null && config.isReview();
        // The VIP frame is hidden in review mode or when the response asks for it, but a card is
        // still built into it further down.
        if (review || resp.isHideVipCard()) {
            getBinding().secondFrame.setVisibility(GONE);
        } else {
            getBinding().secondFrame.setVisibility(VISIBLE);
        }

        MarginLayoutParams layoutParams = (MarginLayoutParams) getBinding().thirdPanel.getLayoutParams();
        var cardStyle = resp.getCardStyle();
        // Margins come from cardStyle in dp and fall back to 0 when the style is absent.
        layoutParams.leftMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        MarginLayoutParams layoutParams2 = (MarginLayoutParams) getBinding().secondFrame.getLayoutParams();
        layoutParams2.topMargin = DensityUtil.dp2px(context, cardStyle == null ? 0 : cardStyle.getMarginTop());

        boolean isThemeLight = resp.isThemeLight();
        if (isThemeLight) {
            getBinding().firstText.setTextColor(DrawableUtils.getColor(context, ColorRes2.theme_light_text));
            getBinding().fourthText.setTextColor(DrawableUtils.getColor(context, ColorRes2.theme_light_text));
            getBinding().thirdText.setTextColor(Color.WHITE);
        } else {
            // Fixed dark colours for the non-light theme, reapplied on every bind so a theme
            // switch fully overrides the light colours.
            getBinding().firstText.setTextColor(Color.parseColor("#FF192233"));
            getBinding().fourthText.setTextColor(Color.parseColor("#FF000000"));
            getBinding().thirdText.setTextColor(Color.parseColor("#FF000000"));
        }
        getBinding().secondOverlay.setVisibility(resp.isHideTopHeader() ? GONE : VISIBLE);

        // Fresh adapters are created on each bind, so the theme flag and the click listeners
        // always match the current response.
        numberInfoAdapter = new MineMemberNumberInfoStyle4Adapter(context, isThemeLight);
        getBinding().firstList.setAdapter(numberInfoAdapter);
        numberInfoAdapter.setOnItemClickListener(this::onNumberItemClick);
        numberInfoAdapter.setOptions(numberOptions);

        topSetBtnAdapter = new MineMemberTopSetBtnInfoAdapter(context, resp.isShowLargeSetBtn(), isThemeLight);
        getBinding().secondList.setAdapter(topSetBtnAdapter);
        topSetBtnAdapter.setOnItemClickListener(this::onSettingItemClick);
        // Both branches pass the same list, which may be null or empty, to the adapter; only the
        // list's visibility differs.
        if (resp.getSettingBtnList() == null || resp.getSettingBtnList().isEmpty()) {
            topSetBtnAdapter.setButtons(resp.getSettingBtnList());
            getBinding().secondList.setVisibility(GONE);
        } else {
            topSetBtnAdapter.setButtons(resp.getSettingBtnList());
            getBinding().secondList.setVisibility(VISIBLE);
        }

        var checkInBtnInfo = resp.getCheckInBtnInfo();
        // The check-in area appears only with a signed-in user and a check-in entry in the
        // response.
        if (checkInBtnInfo == null || TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            getBinding().firstFrame.setVisibility(GONE);
        } else {
            getBinding().firstFrame.setVisibility(VISIBLE);
            // isShow chooses between the check-in pill and the arrow icon, and the two are shown
            // exclusively.
            if (checkInBtnInfo.isShow()) {
                getBinding().secondPanel.setVisibility(VISIBLE);
                getBinding().fourthIcon.setVisibility(GONE);

                getBinding().secondPanel.setOnClickListener(v -> onCheckInClick(checkInBtnInfo, v));
                getBinding().secondText.setText(checkInBtnInfo.getText());
                var textColor = checkInBtnInfo.getTextColor();
                // Without a colour string the text keeps whatever colour it had before.
                if (!TextUtils.isEmpty(textColor)) {
                    getBinding().secondText.setTextColor(Color.parseColor(textColor));
                }

                var icon = checkInBtnInfo.getIcon();
                if (!TextUtils.isEmpty(icon)) {
                    GlideImageLoader.loadUrl(context, checkInBtnInfo.getIcon()
                            , 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().thirdIcon);
                }
                // The icon view is hidden when there is no icon URL, so no earlier image stays
                // visible.
                getBinding().thirdIcon.setVisibility(TextUtils.isEmpty(icon) ? GONE : VISIBLE);

                var bgColor = checkInBtnInfo.getBgColor();
                var alpha = checkInBtnInfo.getBgAlpha();
                // The background is replaced only when bgColor is given; bgAlpha is combined into
                // the colour with a corner value of 15.
                if (!(TextUtils.isEmpty(bgColor))) {
                    getBinding().secondPanel.setBackground(DrawableUtils.createSolidDrawable(context,
                            DrawableUtils.colorWithAlpha(alpha, bgColor), 0, 0, 15));
                }
            } else {
                getBinding().fourthIcon.setVisibility(VISIBLE);
                getBinding().secondPanel.setVisibility(GONE);

                getBinding().fourthIcon.setOnClickListener(this::onArrowClick);

                var arrowColor = checkInBtnInfo.getArrowColor();
                var alpha = checkInBtnInfo.getArrowAlpha();
                if (!TextUtils.isEmpty(arrowColor)) {
                    // The alpha is scaled by 255 and truncated; for example, 0.5 becomes 127.
                    getBinding().fourthIcon.setImageDrawable(DrawableUtils.setTintAndAlpha(DrawableUtils.getDrawable(context, DrawableRes2.ic_arrow), (int) (alpha * 255), Color.parseColor(arrowColor)));
                } else {
                    // Without an arrow colour the plain arrow is loaded with a null tint.
                    getBinding().fourthIcon.setImageDrawable(DrawableUtils.getTintedDrawable(context, DrawableRes2.ic_arrow, null));
                }
            }
        }

        // 显示会员卡
        getBinding().secondFrame.removeAllViews();
        // Together with the call above, this empties secondFrame so a repeated bindCard shows only
        // the new card instead of stacking another one.
        getBinding().secondFrame.removeAllViewsInLayout();
        MineMemberCenterCardResp.VipCardInfo info = resp.getVipCardInfo();
        // A missing card info counts as theme 1. The values 3 and 2 pick their own views, and any
        // other value falls back to style 1. Only style 3 receives the finance options.
        int theme = info == null ? 1 : info.getTheme();
        var params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (theme == 3) {
            vipStyle3CardView = new MineVipStyle3CardView(context);
            vipStyle3CardView.setPossessActivity(possessActivity);
            getBinding().secondFrame.addView(vipStyle3CardView, params);

            vipStyle3CardView.bindCardData(resp, financeOptions);
        } else if (theme == 2) {
            vipStyle2CardView = new MineVipStyle2CardView(context);
            vipStyle2CardView.setPossessActivity(possessActivity);
            getBinding().secondFrame.addView(vipStyle2CardView, params);

            vipStyle2CardView.renderCard(resp);
        } else {
            vipStyle1CardView = new MineVipStyle1CardView(context);
            vipStyle1CardView.setPossessActivity(possessActivity);
            getBinding().secondFrame.addView(vipStyle1CardView, params);

            vipStyle1CardView.renderCard(resp);
        }
    }

    /**
     * Updates the count adapter, the avatar, the nickname and the business button, then passes
     * memberInfo on to the VIP card. It has nothing to do until bindCard has created the adapter
     * and the card child.
     */
    public void bindUserInfo(MemberBasicInfoResp memberInfo) {
        if (getBinding() == null) return;
        if (numberInfoAdapter != null) {
            numberInfoAdapter.setMemberInfo(memberInfo);
        }
        // A null member or an empty user id is treated as signed out: the login prompt shows, the
        // check-in pill hides and the avatar falls back to the default.
        if (memberInfo == null || TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            getBinding().firstOverlay.setVisibility(GONE);
            getBinding().thirdText.setVisibility(VISIBLE);
            getBinding().secondPanel.setVisibility(GONE);

            GlideImageLoader.loadUrlCropped(context, ""
                    , 64, 64, 22, DrawableRes2.default_avatar, getBinding().firstIcon);
            getBinding().fourthText.setText("");
        } else {
            getBinding().thirdText.setVisibility(GONE);
            getBinding().firstOverlay.setVisibility(VISIBLE);

            GlideImageLoader.loadUrlCropped(context, memberInfo.getAvatar()
                    , 64, 64, 22, DrawableRes2.default_avatar, getBinding().firstIcon);
            getBinding().fourthText.setText(memberInfo.getNickname());
        }

        // Both listeners lead to openUserPage, which itself sends a signed-out user to login.
        getBinding().firstIcon.setOnClickListener(this::onCardClick);
        getBinding().thirdOverlay.setOnClickListener(this::onProfileAreaClick);

        // Before bindCard both flags default to false and both button infos to null.
        boolean isThemeLight = cardResp != null && cardResp.isThemeLight();
        boolean isMemberStaff = memberInfo != null && memberInfo.isStaff();

        MineMemberCenterCardResp.BtnInfo businessInfo = cardResp == null ? null : cardResp.getBusinessBtn();
        MineMemberCenterCardResp.BtnInfo storeInfo = cardResp == null ? null : cardResp.getSubStoreBtn();

        if (turnOffBusiness) {
            getBinding().firstPanel.setVisibility(GONE);
        } else {
            // Staff get the sub-store button and everyone else gets the business button. The
            // visibility set inside bindButtonInfo is then overridden: for staff by isShowBrand,
            // for others by whether businessInfo exists.
            bindButtonInfo(isMemberStaff, isMemberStaff ? storeInfo : businessInfo, isThemeLight);
            if (isMemberStaff) {
                getBinding().firstPanel.setVisibility(cardResp != null && cardResp.isShowBrand() ? VISIBLE : GONE);
            } else {
                getBinding().firstPanel.setVisibility(businessInfo != null ? VISIBLE : GONE);
            }
        }

        // Every VIP card created so far gets the member info, not only the one currently attached.
        if (vipStyle1CardView != null) {
            vipStyle1CardView.bindMemberInfo(cardResp, memberInfo);
        }

        if (vipStyle2CardView != null) {
            vipStyle2CardView.bindMemberInfo(cardResp, memberInfo);
        }

        if (vipStyle3CardView != null) {
            vipStyle3CardView.bindMemberInfo(cardResp, memberInfo);
        }
    }

    /**
     * Only the style 1 card has hints to refresh. Nothing happens for other themes or before
     * bindCard.
     */
    public void refreshVipCard() {
        if (vipStyle1CardView != null) {
            vipStyle1CardView.refreshHints();
        }
    }

    /**
     * Does the same as refreshVipCard and only touches the style 1 card.
     */
    public void resetVipCard() {
        if (vipStyle1CardView != null) {
            vipStyle1CardView.refreshHints();
        }
    }

    private void onLoginClick(View v) {
        if (getBinding() == null) return;
        // The fast-click check is keyed on the tapped view, so rapid repeat taps on the prompt are
        // ignored.
        if (CommonUtil.isFastDoubleClick(getBinding().thirdText)) return;

        if (possessActivity != null) {
            possessActivity.goToLogin();
        }
    }

    private void onCardClick(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().firstIcon)) return;
        openUserPage();
    }

    private void onProfileAreaClick(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().thirdOverlay)) return;
        openUserPage();
    }

    /**
     * The adapter's third argument is passed as-is to openLoadPage; the index and id are ignored.
     */
    private void onNumberItemClick(int index, int sectionId, String sectionType) {
        if (possessActivity != null) {
            possessActivity.openLoadPage(sectionType);
        }
    }

    private void onSettingItemClick(int index, int sectionId, String sectionType) {
        if (possessActivity != null) {
            possessActivity.openLoadPage(sectionType);
        }
    }

    /**
     * Opens the link carried by the check-in entry captured in bindCard.
     */
    private void onCheckInClick(MineMemberCenterCardResp.CheckInBtnInfo btnInfo, View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().secondPanel)) return;

        if (possessActivity != null) {
            possessActivity.openLoadPage(btnInfo.getLink());
        }
    }

    private void onArrowClick(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().fourthIcon)) return;
        openUserPage();
    }

    /**
     * Staff open the button link in the host activity. Everyone else sends the link info and link
     * to businessBranchListener, and nothing happens when that target is unset.
     */
    private void onBtnInfoClick(boolean isMemberStaff, MineMemberCenterCardResp.BtnInfo info, View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().firstPanel)) return;

        if (isMemberStaff) {
            if (possessActivity != null) {
                possessActivity.openLoadPage(info.getLink());
            }
        } else {
            if (businessBranchListener != null) {
                businessBranchListener.onLinkClick(info.getLinkInfo(), info.getLink());
            }
        }
    }

    /**
     * Without a user this goes to login. Otherwise it opens the avatar link, falling back to the
     * profile page under the user index. Without cardResp it uses the profile page.
     */
    private void openUserPage() {
        String userId = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            if (possessActivity != null) {
                possessActivity.goToLogin();
            }
        } else {
            // Without a config the user index is the base URL plus "/u"; so with base URL B and no
            // avatar link the page is B/u/profile.html.
            var config = AppInfoUtils.getAppConfig(context);
            String index = config == null
                    ? AppEnvironment.getInstance().getBaseUrl() + "/u"
                    : config.getUserIndex();
            String loadUrl = cardResp == null || TextUtils.isEmpty(cardResp.getAvatarLink())
                    ? index + "/profile.html"
                    : cardResp.getAvatarLink();
            if (possessActivity != null) {
                possessActivity.openLoadPage(loadUrl);
            }
        }
    }
}
