/*
 * Renders the member header card: an avatar, a nickname or login prompt, horizontal lists of
 * counts and setting buttons, a business button and one VIP card picked by theme. initData builds
 * the three count options, with links built from the current user id, and initView sets a
 * placeholder avatar and divided horizontal lists. bindCardInfo stores the card response, applies
 * margins and colors, builds fresh adapters and inserts a new VIP card subview. bindMemberInfo
 * then reads that stored response to fill the user area and the business button, and forwards to
 * whichever VIP card views exist. setPossessActivity should run before bindCardInfo, because each
 * new card takes the activity held at that moment, and bindCardInfo should run before
 * bindMemberInfo, which needs its adapter and response.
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
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import cn.calsaza.uikit.databinding.ViewMineMemberCardStyle3Binding;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberNumberInfoStyle3Adapter;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberTopSetBtnInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppEnvironment;

import app.resource.ColorRes2;
import app.resource.DrawableRes2;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.PaintFactory;
import app.util.UserSessionManager;

public class MineMemberCardStyle3View extends BaseBindingView<ViewMineMemberCardStyle3Binding> {


    public MineMemberCardStyle3View(@NonNull Context context) {
        super(context);
    }

    public MineMemberCardStyle3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMemberCardStyle3View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives business button clicks from non-staff users; while null, those clicks do nothing.
     */
    private OnLinkClickListener businessBranchListener;
    /**
     * Host used for every navigation; the click paths check it for null, but setPossessActivity
     * reads the status bar height from it whenever a binding exists.
     */
    private BaseActivity possessActivity;
    /**
     * Built once in initData and handed to each number adapter that bindCardInfo creates.
     */
    private List<MineNumberOption> numberOptions;
    /**
     * Last non-null response passed to bindCardInfo; openProfile and bindMemberInfo read it, and
     * it stays null until the first such call.
     */
    private MineMemberCenterCardResp centerCardResp;

    /**
     * Each card field is set only when bindCardInfo builds that theme, and stays null until then;
     * bindMemberInfo and the animation methods skip null fields.
     */
    private MineVipStyle1CardView vipStyle1CardView;
    private MineVipStyle2CardView vipStyle2CardView;
    private MineVipStyle3CardView vipStyle3CardView;

    /**
     * Both adapters are rebuilt on every bindCardInfo, so each picks up that response's theme and
     * button-size flags.
     */
    private MineMemberTopSetBtnInfoAdapter topSetBtnAdapter;
    private MineMemberNumberInfoStyle3Adapter numberInfoAdapter;

    /**
     * Read once in initData from the app config and false when no config exists; when true,
     * bindMemberInfo always hides the business button.
     */
    private boolean businessTurnedOff;

    private void onLoginClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // The double-click guard is keyed on the login text view, so each clickable view is
        // debounced on its own.
        if (CommonUtil.isFastDoubleClick(getBinding().tvLogin)) {
            return;
        }
        if (possessActivity != null) {
            possessActivity.goToLogin();
        }
    }

    /**
     * Avatar and nickname clicks share openProfile, and each is debounced on its own view.
     */
    private void onAvatarClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().avatarIcon)) {
            return;
        }
        openProfile();
    }

    private void onNicknameClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().layoutNickname)) {
            return;
        }
        openProfile();
    }

    /**
     * Position and type are ignored; the option's link goes straight to openLoadPage, including
     * the empty link that initData gives the third count option.
     */
    private void onNumberItemClick(int position, int type, String link) {
        if (possessActivity != null) {
            possessActivity.openLoadPage(link);
        }
    }

    private void onSettingItemClick(int position, int type, String link) {
        if (possessActivity != null) {
            possessActivity.openLoadPage(link);
        }
    }

    /**
     * Staff open the button link in the host activity; other users hand both the link info and the
     * link to the business listener instead.
     */
    private void onBtnInfoClick(boolean isStaff, MineMemberCenterCardResp.BtnInfo btnInfo, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().layoutBusinessBtn)) {
            return;
        }
        if (isStaff) {
            if (possessActivity != null) {
                possessActivity.openLoadPage(btnInfo.getLink());
            }
        } else if (businessBranchListener != null) {
            businessBranchListener.onLinkClick(btnInfo.getLinkInfo(), btnInfo.getLink());
        }
    }

    /**
     * Sends logged-out users to login. Otherwise it uses the card's avatar link when non-empty,
     * else userIndex plus "/profile.html". userIndex comes from the app config, or is the base URL
     * plus "/u" when no config exists, so with base B and no config and no avatar link the page is
     * B/u/profile.html.
     */
    private void openProfile() {
        String currentUserId = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(currentUserId)) {
            if (possessActivity != null) {
                possessActivity.goToLogin();
            }
        } else {
            AppConfigModel config = AppInfoUtils.getAppConfig(context);
            String userIndex;
            if (config == null) {
                userIndex = AppEnvironment.getInstance().getBaseUrl() + "/u";
            } else {
                userIndex = config.getUserIndex();
            }
            String url;
            if (centerCardResp == null) {
                url = userIndex + "/profile.html";
            } else {
                if (TextUtils.isEmpty(centerCardResp.getAvatarLink())) {
                    url = userIndex + "/profile.html";
                } else {
                    url = centerCardResp.getAvatarLink();
                }
            }
            if (possessActivity != null) {
                possessActivity.openLoadPage(url);
            }
        }
    }

    /**
     * A null button hides the layout. A non-null one does not make it visible here, because
     * bindMemberInfo sets visibility after this call.
     */
    private void bindBusinessBtn(boolean isStaff, MineMemberCenterCardResp.BtnInfo btnInfo, MineMemberCenterCardResp.CheckInBtnInfo checkInBtnInfo) {
        if (btnInfo == null) {
            getBinding().layoutBusinessBtn.setVisibility(View.GONE);
        } else {
            GlideImageLoader.loadUrlSized(context, btnInfo.getIcon(),
                    20, 20,
                    0, RoundedCornersTransformation.CornerType.ALL, 20,
                    Color.WHITE, getBinding().ivBusinessIcon);
            getBinding().tvBusinessBtn.setText(btnInfo.getText());
            String textColorString = "";
            String bgColorString = "";
            // Defaults to fully opaque when no check-in info exists; this value is the alpha that
            // colorWithAlpha applies to the background color.
            float arrowAlpha = 1;
            if (checkInBtnInfo != null) {
                textColorString = checkInBtnInfo.getTextColor();
            }
            if (!TextUtils.isEmpty(textColorString)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // the server color must be in a form it accepts.
                getBinding().tvBusinessBtn.setTextColor(Color.parseColor(textColorString));
            }

            if (checkInBtnInfo != null) {
                bgColorString = checkInBtnInfo.getBgColor();
            }
            if (checkInBtnInfo != null) {
                arrowAlpha = checkInBtnInfo.getArrowAlpha();
            }
            if (!TextUtils.isEmpty(bgColorString)) {
                int bgColorInt = DrawableUtils.colorWithAlpha(arrowAlpha, bgColorString);
                getBinding().layoutBusinessBtn.setGradient(bgColorInt, 0, GradientDrawable.Orientation.LEFT_RIGHT);
            } else {
                // Color 0 is fully transparent as an ARGB int, so an empty background color leaves
                // the button with no visible fill.
                getBinding().layoutBusinessBtn.setGradient(0, 0, GradientDrawable.Orientation.LEFT_RIGHT);
            }
            // The listener captures isStaff and btnInfo from this call, and the next bind replaces
            // it.
            getBinding().layoutBusinessBtn.setOnClickListener(v -> onBtnInfoClick(isStaff, btnInfo, v));
        }
    }

    /**
     * Follow and fans links point to the login page when no user id is stored. Otherwise they
     * embed the id: for id 42 the follow link is base/user/42/follow.html. The links are fixed
     * when initData runs; nothing in this class rebuilds them after a later login.
     */
    @Override
    public void initData() {
        String baseUrl = AppEnvironment.getInstance().getBaseUrl();
        String currentUserId = UserSessionManager.getCurrentUserId(context);
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        businessTurnedOff = config != null && config.isTurnOffBusiness();
        numberOptions = new ArrayList<>();
        String followUrl;
        if (TextUtils.isEmpty(currentUserId)) {
            followUrl = baseUrl + "/login.html";
        } else {
            followUrl = baseUrl + "/user/" + currentUserId + "/follow.html";
        }
        // All three options start with the count "0"; the third one, keyed "zan", carries an empty
        // link.
        numberOptions.add(new MineNumberOption(8, "关注", "0", "follow", followUrl));
        String fansUrl;
        if (TextUtils.isEmpty(currentUserId)) {
            fansUrl = baseUrl + "/login.html";
        } else {
            fansUrl = baseUrl + "/user/" + currentUserId + "/fans.html";
        }
        numberOptions.add(new MineNumberOption(6, "粉丝", "0", "fans", fansUrl));
        numberOptions.add(new MineNumberOption(9, "获赞", "0", "zan", ""));
    }

    /**
     * Both lists scroll horizontally, with no divider after the last item. The two decorations
     * differ only in the paint argument, 22f for settings and 18f for counts.
     */
    @Override
    public void initView() {
        super.initView();
        //默认头像
        GlideImageLoader.loadDrawableCropped(context, DrawableUtils.getDrawable(context, DrawableRes2.placeholder),
                64, 64, 22, Color.WHITE, getBinding().avatarIcon);
        getBinding().rvSettingBtn.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        VerticalDividerItemDecoration priceDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 22f))
                .showLastDivider(false)
                .build();
        getBinding().rvSettingBtn.addItemDecoration(priceDecoration);
        // The login listener is set once here; the avatar and nickname listeners are set again on
        // every bindMemberInfo.
        getBinding().tvLogin.setOnClickListener(v -> onLoginClick(v));

        getBinding().rvNumberInfo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        VerticalDividerItemDecoration benefitDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 18f))
                .showLastDivider(false)
                .build();
        getBinding().rvNumberInfo.addItemDecoration(benefitDecoration);
    }

    @Override
    protected ViewMineMemberCardStyle3Binding createBinding() {
        // Inflates with attachToParent true, so the layout is added as a child of this view.
        ViewMineMemberCardStyle3Binding binding = ViewMineMemberCardStyle3Binding.inflate(LayoutInflater.from(context), this, true);
        return binding;
    }

    public void setOnClickBusinessBranchListener(OnLinkClickListener businessBranchListener) {
        this.businessBranchListener = businessBranchListener;
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
        if (getBinding() != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutTop.getLayoutParams();
            // The top margin is four thirds of the status bar height, truncated: a 25 px bar gives
            // 33.33, stored as 33. It is skipped when no binding exists yet.
            layoutParams.topMargin = (int) (possessActivity.getStatusBarHeight() * 4f / 3f);
        }
    }

    public void bindMemberInfo(MemberBasicInfoResp memberInfo) {
        if (getBinding() == null) {
            return;
        }
        // The adapter exists only after bindCardInfo, and it receives memberInfo even when
        // memberInfo is null.
        if (numberInfoAdapter != null) {
            numberInfoAdapter.setMemberInfo(memberInfo);
        }
        // The logged-out layout is shown if either the info is missing or no user id is stored,
        // even when memberInfo itself is non-null.
        if (memberInfo == null || TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            getBinding().layoutUserInfo.setVisibility(View.GONE);
            getBinding().tvLogin.setVisibility(View.VISIBLE);
            //默认头像
            GlideImageLoader.loadUrlCropped(context, "",
                    64, 64, 22, DrawableRes2.placeholder, getBinding().avatarIcon);
            getBinding().tvNickname.setText("");
        } else {
            getBinding().layoutUserInfo.setVisibility(View.VISIBLE);
            getBinding().tvLogin.setVisibility(View.GONE);
            getBinding().levelView.bindTag(memberInfo.getLevel(), memberInfo.getLevelName(), memberInfo.getLevelIcon());
            GlideImageLoader.loadUrlCropped(context, memberInfo.getAvatar(),
                    64, 64, 22, DrawableRes2.placeholder, getBinding().avatarIcon);
            getBinding().tvNickname.setText(memberInfo.getNickname());
        }
        getBinding().avatarIcon.setOnClickListener(v -> onAvatarClick(v));
        getBinding().layoutNickname.setOnClickListener(v -> onNicknameClick(v));

        // A null memberInfo counts as non-staff.
        boolean isStaff = memberInfo != null && memberInfo.isStaff();
        // These read the centerCardResp stored by the last bindCardInfo. If bindMemberInfo runs
        // first, both buttons are null and the business layout is hidden for non-staff (staff
        // visibility follows the brand flag, see below).
        MineMemberCenterCardResp.BtnInfo businessBtn = centerCardResp == null ? null : centerCardResp.getBusinessBtn();
        MineMemberCenterCardResp.BtnInfo subStoreBtn = centerCardResp == null ? null : centerCardResp.getSubStoreBtn();
        // Stays null; it is the check-in value passed only when no card response is stored.
        MineMemberCenterCardResp.CheckInBtnInfo checkInBtnInfo = null;
        if (businessTurnedOff) {
            getBinding().layoutBusinessBtn.setVisibility(View.GONE);
        } else {
            // Staff get the sub-store button and other users the business button, both from the
            // stored response.
            bindBusinessBtn(isStaff, isStaff ? subStoreBtn : businessBtn, centerCardResp == null ? checkInBtnInfo :
                    centerCardResp.getCheckInBtnInfo());
            // This runs after bindBusinessBtn. For staff it can override the GONE that
            // bindBusinessBtn sets for a null button. A non-staff user with no business button
            // keeps the layout GONE.
            if (isStaff) {
                getBinding().layoutBusinessBtn.setVisibility(centerCardResp != null && centerCardResp.isShowBrand() ? View.VISIBLE : View.GONE);
            } else {
                getBinding().layoutBusinessBtn.setVisibility(businessBtn != null ? View.VISIBLE : View.GONE);
            }
        }
        // Every card view built so far receives the same response and member info.
        if (vipStyle1CardView != null) {
            vipStyle1CardView.bindMemberInfo(centerCardResp, memberInfo);
        }
        if (vipStyle2CardView != null) {
            vipStyle2CardView.bindMemberInfo(centerCardResp, memberInfo);
        }
        if (vipStyle3CardView != null) {
            vipStyle3CardView.bindMemberInfo(centerCardResp, memberInfo);
        }
    }

    public void bindCardInfo(MineMemberCenterCardResp centerCardResp, List<MineFinanceOption> financeOptions) {
        if (getBinding() == null) {
            return;
        }
        // A null response is ignored, so the previous card layout and stored response stay in
        // place.
        if (centerCardResp == null) {
            return;
        }
        this.centerCardResp = centerCardResp;
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        boolean appReviewing = config != null && config.isReview();
        // The VIP card is hidden while the app config reports review mode or the response asks to
        // hide it.
        if (!appReviewing && !centerCardResp.isHideVipCard()) {
            getBinding().layoutVipCard.setVisibility(View.VISIBLE);
        } else {
            getBinding().layoutVipCard.setVisibility(View.GONE);
        }
        MineMemberCenterCardResp.CardStyle cardStyle = centerCardResp.getCardStyle();

        // A null card style gives zero margins. The content and VIP card get the horizontal margin
        // on both sides, while the header gets it on the left only, plus the top margin it shares
        // with the VIP card.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());

        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) getBinding().layoutVipCard.getLayoutParams();
        layoutParams1.topMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getMarginTop());
        layoutParams1.leftMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());
        layoutParams1.rightMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());

        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) getBinding().layoutHeader.getLayoutParams();
        layoutParams2.topMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getMarginTop());
        layoutParams2.leftMargin = DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin());

        // A light theme gives the nickname the resource text color and the login text white;
        // otherwise both are opaque black.
        boolean themeLight = centerCardResp.isThemeLight();
        if (themeLight) {
            getBinding().tvNickname.setTextColor(DrawableUtils.getColor(context, ColorRes2.textColor));
            getBinding().tvLogin.setTextColor(Color.WHITE);
        } else {
            getBinding().tvNickname.setTextColor(Color.parseColor("#ff000000"));
            getBinding().tvLogin.setTextColor(Color.parseColor("#ff000000"));
        }

        // The adapter takes the theme flag at construction, which is why a new one is built for
        // each response.
        numberInfoAdapter = new MineMemberNumberInfoStyle3Adapter(context, themeLight);
        getBinding().rvNumberInfo.setAdapter(numberInfoAdapter);
        numberInfoAdapter.setOnItemClickListener((position, type, link) -> onNumberItemClick(position, type, link));
        numberInfoAdapter.setOptions(numberOptions);

        topSetBtnAdapter = new MineMemberTopSetBtnInfoAdapter(context, centerCardResp.isShowLargeSetBtn(), themeLight);
        getBinding().rvSettingBtn.setAdapter(topSetBtnAdapter);

        topSetBtnAdapter.setOnItemClickListener((position, type, link) -> onSettingItemClick(position, type, link));
        // Both branches pass the list on, possibly null; they differ only in hiding the list when
        // it is null or empty.
        if (centerCardResp.getSettingBtnList() == null || centerCardResp.getSettingBtnList().isEmpty()) {
            topSetBtnAdapter.setButtons(centerCardResp.getSettingBtnList());
            getBinding().rvSettingBtn.setVisibility(View.GONE);
        } else {
            topSetBtnAdapter.setButtons(centerCardResp.getSettingBtnList());
            getBinding().rvSettingBtn.setVisibility(View.VISIBLE);
        }

        // Clears the previous card so that only the newly built one remains in the container.
        getBinding().layoutVipCard.removeAllViews();
        getBinding().layoutVipCard.removeAllViewsInLayout();
        MineMemberCenterCardResp.VipCardInfo vipCardInfo = centerCardResp.getVipCardInfo();
        // A missing VIP info defaults to theme 1, and any theme other than 2 or 3 falls to the
        // style-1 card.
        int mineTheme = vipCardInfo == null ? 1 : vipCardInfo.getTheme();
        FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (mineTheme) {
            case 3:
                vipStyle3CardView = new MineVipStyle3CardView(context);
                // The card gets the activity held now, so a later setPossessActivity does not
                // reach it.
                vipStyle3CardView.setPossessActivity(possessActivity);
                getBinding().layoutVipCard.addView(vipStyle3CardView, cardLayoutParams);
                // Only the style-3 card receives the finance options, through bindCardData; the
                // other two render from the response alone.
                vipStyle3CardView.bindCardData(centerCardResp, financeOptions);
                break;
            case 2:
                vipStyle2CardView = new MineVipStyle2CardView(context);
                vipStyle2CardView.setPossessActivity(possessActivity);
                getBinding().layoutVipCard.addView(vipStyle2CardView, cardLayoutParams);
                vipStyle2CardView.renderCard(centerCardResp);
                break;
            default:
                vipStyle1CardView = new MineVipStyle1CardView(context);
                vipStyle1CardView.setPossessActivity(possessActivity);
                getBinding().layoutVipCard.addView(vipStyle1CardView, cardLayoutParams);
                vipStyle1CardView.renderCard(centerCardResp);
                break;
        }
    }

    /**
     * Pause and reset both call refreshHints on the style-1 card alone; views of the other styles
     * get no call.
     */
    public void pauseCardAnimation() {
        if (vipStyle1CardView != null) {
            vipStyle1CardView.refreshHints();
        }
    }

    public void resetCardAnimation() {
        if (vipStyle1CardView != null) {
            vipStyle1CardView.refreshHints();
        }
    }

}
