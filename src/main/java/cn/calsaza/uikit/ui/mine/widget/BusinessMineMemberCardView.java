/*
 * Renders a member card at the top of a business "mine" screen and turns taps on it into
 * navigation. bindCardData stores the card configuration in cardResp and builds the layout:
 * margins, theme colours, personal button, settings button list and one of four right-area styles.
 * bindMemberInfo then fills in the login-dependent header and the bottom bar, and reads
 * cardResp.getRightBtnStyle(), so it must run after bindCardData has stored a card. Most click
 * handlers drop fast repeat taps. They then either hand off to the owning fragment (login,
 * openUrl, LinkHandler) or, for dropdown settings buttons and the personal button, call the
 * registered OnBusinessMineClickListener. Both the fragment and the listener are optional and are
 * checked for null before use.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMemberCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineMemberSetBtnInfoAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppEnvironment;

import app.resource.DrawableRes2;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;
import app.util.UserSessionManager;

/**
 * Card view whose child views come from the generated ViewBusinessMineMemberCardBinding. The
 * fragment and listener are injected through setters, and the last bound card response is kept so
 * later calls and clicks can read it.
 */
public class BusinessMineMemberCardView
        extends BaseBindingView<ViewBusinessMineMemberCardBinding> {

    /**
     * Rebuilt on every bindCardData call, because the text display type and the theme are passed
     * in through the adapter's constructor.
     */
    private BusinessMineMemberSetBtnInfoAdapter settingsAdapter;
    /**
     * Last non-null card passed to bindCardData. It is read by bindMemberInfo for the right button
     * style and by navigateToCardLink for the card-level link.
     */
    private BusinessMineMemberCenterCardResp cardResp;
    /**
     * Owning fragment, used for status bar height, login and URL opening. Every use checks it for
     * null first, except the LinkHandler calls, which receive it as is.
     */
    private BaseFragment possessFragment;
    private OnBusinessMineClickListener onBusinessMineClickListener;

    /**
     * Offsets and room flag from the last dropdown-type settings tap; onSettingBtnClick recomputes
     * them before each showDropdownMenu call.
     */
    private int dropdownOffsetX = 0;
    private int dropdownOffsetY = 0;
    private boolean hasRoomForDropdown = true;

    public BusinessMineMemberCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMemberCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMemberCardView(@NonNull Context context,
                                      @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    /**
     * Sets up the settings button list as a single horizontal row. This has to be in place before
     * bindCardData attaches the adapter.
     */
    @Override
    public void initView() {
        super.initView();
        // No reverse layout, so items are laid out left to right, in list order.
        getBinding().settingsBtnList.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        );
    }

    public void setOnClickBusinessMineListener(OnBusinessMineClickListener listener) {
        onBusinessMineClickListener = listener;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    @Override
    protected ViewBusinessMineMemberCardBinding createBinding() {
        // Inflates the layout and attaches it directly to this view (attachToRoot true), so the
        // card's children become children of this view.
        return ViewBusinessMineMemberCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Fills the header for one of three states: logged out, logged in but basicInfo null, or
     * logged in with member data. It also sets the bottom bar's text and styling from
     * merchantPrivilege and, for right style 2, the score text. Each branch sets the visibility of
     * badgeOne, textTwo and textFive explicitly, so re-binding in another state leaves no stale
     * views.
     */
    public void bindMemberInfo(
            BusinessMemberBasicInfoResp basicInfo,
            BusinessMineMerchantPrivilegeResp merchantPrivilege
    ) {
        if (getBinding() == null) {
            return;
        }

        // An empty current user id is the logged-out test. It is checked before basicInfo, so a
        // cached basicInfo is ignored once the user is logged out.
        if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            // 未登录
            getBinding().badgeOne.setVisibility(View.GONE);
            getBinding().textFive.setVisibility(View.GONE);
            getBinding().textTwo.setVisibility(View.VISIBLE);
            getBinding().textTwo.setOnClickListener(this::onLoginClick);
            // An empty URL is passed, so the avatar falls back to the default logo resource.
            GlideImageLoader.loadUrlCropped(context, "", 60f, 60f, 22,
                    DrawableRes2.defaultLogo, getBinding().iconOne);
        } else if (basicInfo == null) {
            // 会员信息未获取到
            getBinding().badgeOne.setVisibility(View.GONE);
            getBinding().textTwo.setVisibility(View.GONE);
            getBinding().textFive.setVisibility(View.VISIBLE);
            getBinding().textFive.setOnClickListener(this::onUserEnterClick);
            GlideImageLoader.loadUrlCropped(context, "", 60f, 60f, 22,
                    DrawableRes2.defaultLogo, getBinding().iconOne);
        } else {
            // 会员信息有值
            getBinding().textTwo.setVisibility(View.GONE);
            getBinding().textFive.setVisibility(View.GONE);
            getBinding().badgeOne.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrlCropped(context, basicInfo.getLogo(), 60f, 60f, 22,
                    DrawableRes2.defaultLogo, getBinding().iconOne);
            getBinding().textNine.setText(basicInfo.getTitle());

            // A null privilege response is handled like "not opened" and takes the else branch.
            if (merchantPrivilege != null && merchantPrivilege.isOpenMerchantPrivileges()) {
                // 开通商家特权
                getBinding().textTen.setText(context.getString(StringRes2.business_mine_merchant_privilege_5));
                getBinding().textEleven.setText(context.getString(StringRes2.business_my_profile));

                // 修改内部组件颜色
                getBinding().textTen.setTextColor(Color.parseColor("#FF623E34"));
                getBinding().textEleven.setTextColor(Color.parseColor("#FF623E34"));
                // The divider uses the same colour as the text at 40% alpha.
                getBinding().divider.setBackgroundColor(
                        DrawableUtils.colorWithAlpha(0.4f, "#FF623E34")
                );
                getBinding().bottomBar.setBackground(
                        DrawableUtils.createGradientDrawable(
                                context,
                                new int[]{
                                        Color.parseColor("#FFFED2AE"),
                                        Color.parseColor("#FFFEEDDF")
                                },
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                0f, 0,
                                8.5f, 8.5f, 8.5f, 8.5f
                        )
                );
            } else {
                // The first label is the same in both branches; only the second label and the
                // colours differ.
                getBinding().textTen.setText(context.getString(StringRes2.business_mine_merchant_privilege_5));
                getBinding().textEleven.setText(context.getString(StringRes2.comm_enters));

                getBinding().textTen.setTextColor(Color.WHITE);
                getBinding().textEleven.setTextColor(Color.WHITE);
                getBinding().divider.setBackgroundColor(
                        DrawableUtils.applyAlpha(0.4f, Color.WHITE)
                );
                getBinding().bottomBar.setBackground(
                        DrawableUtils.createGradientDrawable(
                                context,
                                new int[]{
                                        Color.parseColor("#FF637AA6"),
                                        Color.parseColor("#FFA1B8E6")
                                },
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                0f, 0,
                                8.5f, 8.5f, 8.5f, 8.5f
                        )
                );
            }
        }

        // These three listeners are attached in every login state. Each lambda captures the
        // basicInfo from this call, so a later bind replaces them with listeners that hold the
        // newer data.
        getBinding().bottomBar.setOnClickListener(this::onServiceMealClick);
        getBinding().iconOne.setOnClickListener(v -> onLogoClick(basicInfo, v));
        getBinding().itemThree.setOnClickListener(v -> onTitleClick(basicInfo, v));

        // cardResp is only set by bindCardData, so that method must have received a non-null
        // response before this line runs. Style 2 is the right-area score layout, whose colour is
        // set in bindCardData.
        if (cardResp.getRightBtnStyle() == 2) {
            // 服务分
            String serviceScore = basicInfo == null ? "0" : basicInfo.getRating();
            // With no member data the numeric value is 0, which falls into the placeholder branch
            // below.
            float serviceScoreValue = basicInfo == null ? 0.0f : basicInfo.getRatingValue();

            // A zero or negative score shows a fixed placeholder string at 13sp instead of a
            // number.
            if (serviceScoreValue <= 0.0f) {
                getBinding().textFour.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                getBinding().textFour.setText(context.getString(StringRes2.business_mine_service_score_1));
            } else {
                getBinding().textFour.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                // The unit character is appended after the rating text, and only that last
                // character is shrunk. For example, a rating "4.8" gives a 4-character string; the
                // span covers index 3 to 4, so the digits stay at 18sp and the unit shows at 13sp.
                String txt = serviceScore + "分";
                SpannableString spannableString = new SpannableString(txt);
                // 对"分"字设置13sp大小
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13, true);
                spannableString.setSpan(sizeSpan, txt.length() - 1, txt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                getBinding().textFour.setText(spannableString);
            }
        }
    }

    /**
     * Applies one card configuration. It returns early with no change when the binding is missing
     * or resp is null, in which case the previous cardResp is kept.
     */
    public void bindCardData(BusinessMineMemberCenterCardResp resp) {

        if (getBinding() == null) {
            return;
        }

        if (resp == null) {
            return;
        }

        cardResp = resp;

        // 背景区域
        ViewGroup.MarginLayoutParams backgroundLp = (ViewGroup.MarginLayoutParams) getBinding().frameBkg.getLayoutParams();
        float imgMarginLeftRight = resp.getBgHorizontalMargin();
        // The same horizontal margin, in dp, is applied to both sides and is also passed on to the
        // dropdown offset calculation for settings buttons.
        backgroundLp.leftMargin = DensityUtil.dp2px(this.context, imgMarginLeftRight);
        backgroundLp.rightMargin = DensityUtil.dp2px(this.context, imgMarginLeftRight);
        // Pushes the background down by four thirds of the fragment's status bar height. For
        // example, a 72px status bar gives a 96px top margin; with no fragment the margin is 0.
        backgroundLp.topMargin = possessFragment == null
                ? 0
                : (int)(possessFragment.getStatusBarHeight() * 4.0f / 3f);

        // "Light" here means light content: white text and tinted icons, meant to sit on a darker
        // background. Otherwise the text is dark.
        boolean themeLight = resp.isThemeLight();

        // 个人功能按钮文字
        if (themeLight) {
            getBinding().textThree.setTextColor(Color.WHITE);
        } else {
            getBinding().textThree.setTextColor(Color.parseColor("#ff192233"));
        }

        if (themeLight) {
            // 浅色主题时，标题与文本颜色为白色
            getBinding().textNine.setTextColor(Color.WHITE);
            getBinding().textTwo.setTextColor(Color.WHITE);
            getBinding().textFive.setTextColor(Color.WHITE);
        } else {
            // 否则标题与文本颜色为黑色
            getBinding().textNine.setTextColor(Color.parseColor("#ff000000"));
            getBinding().textTwo.setTextColor(Color.parseColor("#ff000000"));
            getBinding().textFive.setTextColor(Color.parseColor("#ff000000"));
        }

        // 个人功能按钮
        bindPersonalButton(resp.getPersonalBtn(), themeLight);


        // 头部布局可见性
        getBinding().itemTwo.setVisibility(
                resp.isHideTopHeader() ? View.GONE : View.VISIBLE
        );

        // 设置按钮
        settingsAdapter = new BusinessMineMemberSetBtnInfoAdapter(
                context,
                resp.getSettingsBtnTextShowType(),
                themeLight
        );
        settingsAdapter.setItemClickListener(
                (position, btnId, btnInfo) -> onSettingBtnClick(
                        imgMarginLeftRight,
                        position,
                        btnId,
                        btnInfo
                )
        );
        getBinding().settingsBtnList.setAdapter(settingsAdapter);
        // The list is handed to the adapter as is. A null or empty list hides the RecyclerView in
        // the next statement instead of showing an empty row.
        settingsAdapter.setItems(resp.getSettingBtnList());
        getBinding().settingsBtnList.setVisibility(
                resp.getSettingBtnList() == null
                        || resp.getSettingBtnList().isEmpty()
                        ? View.GONE
                        : View.VISIBLE
        );

        // 右侧区域按钮
        int rightBtnStyle = resp.getRightBtnStyle();
        BusinessMineMemberCenterCardResp.RightAreaBtnInfo rightAreaBtnInfo = resp.getRightAreaBtnInfo();
        if (rightAreaBtnInfo == null) {
            getBinding().frameCell.setVisibility(View.GONE);
        } else {
            getBinding().frameCell.setVisibility(View.VISIBLE);
            getBinding().frameCell.setOnClickListener(
                    v -> onRightAreaBtnClick(rightAreaBtnInfo, v)
            );
            // Icon alpha and colour are read once here. The icon colour is also captured by the
            // Glide listener in case 2, which runs after the load finishes.
            float iconAlpha = rightAreaBtnInfo.getIconAlpha();
            String iconColor = rightAreaBtnInfo.getIconColor();
            // Each case makes exactly one of rowThree, rowOne, rowFive and itemOne visible and
            // hides the other three.
            switch (rightBtnStyle) {
                case 1: {
                    getBinding().rowThree.setVisibility(View.VISIBLE);
                    getBinding().rowOne.setVisibility(View.GONE);
                    getBinding().rowFive.setVisibility(View.GONE);
                    getBinding().itemOne.setVisibility(View.GONE);
                    getBinding().textOne.setText(rightAreaBtnInfo.getText());
                    // 文字颜色
                    int alphaTextColor = DrawableUtils.colorWithAlpha(
                            rightAreaBtnInfo.getTextColorAlpha(),
                            rightAreaBtnInfo.getTextColor()
                    );
                    getBinding().textOne.setTextColor(alphaTextColor);
                    // 图标
                    if (!TextUtils.isEmpty(iconColor)) {
                        DrawableUtils.setImageTint(
                                getBinding().iconTwo,
                                DrawableUtils.colorWithAlpha(iconAlpha, iconColor)
                        );
                    }
                    break;
                }
                case 2: {
                    getBinding().rowThree.setVisibility(View.GONE);
                    getBinding().rowOne.setVisibility(View.VISIBLE);
                    getBinding().rowFive.setVisibility(View.GONE);
                    getBinding().itemOne.setVisibility(View.GONE);
                    // 图标
                    String iconUrl = AppEnvironment.getInstance().getHost() +
                            "/static/images/admin/siteConfigPage/score_icon.png";
                    // Returning false from both callbacks lets Glide go on and set the result into
                    // iconFour itself. The tint is applied to the drawable in onResourceReady,
                    // before the target receives it.
                    Glide.with(context)
                            .load(iconUrl)
                            .fitCenter()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e,
                                                            Object model,
                                                            Target<Drawable> target,
                                                            boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource,
                                                               Object model,
                                                               Target<Drawable> target,
                                                               DataSource dataSource,
                                                               boolean isFirstResource) {
                                    if (!TextUtils.isEmpty(iconColor)) {
                                        DrawableUtils.setTintColor(
                                                resource,
                                                Color.parseColor(iconColor)
                                        );
                                    }
                                    return false;
                                }
                            })
                            .into(getBinding().iconFour);
                    // 字体颜色
                    int textColor = DrawableUtils.colorWithAlpha(
                            rightAreaBtnInfo.getTextColorAlpha(),
                            rightAreaBtnInfo.getTextColor()
                    );
                    getBinding().textFour.setTextColor(textColor);
                    break;
                }
                case 3: {
                    getBinding().rowThree.setVisibility(View.GONE);
                    getBinding().rowOne.setVisibility(View.GONE);
                    getBinding().rowFive.setVisibility(View.VISIBLE);
                    getBinding().itemOne.setVisibility(View.GONE);

                    // 文本内容
                    getBinding().textSix.setText(rightAreaBtnInfo.getText());

                    // 文本颜色
                    int txtColor = DrawableUtils.colorWithAlpha(
                            rightAreaBtnInfo.getTextColorAlpha(),
                            rightAreaBtnInfo.getTextColor()
                    );
                    getBinding().textSix.setTextColor(txtColor);

                    // 图标
                    Glide.with(context)
                            .load(rightAreaBtnInfo.getIcon())
                            .fitCenter()
                            .override(
                                    DensityUtil.dp2px(context, 15f),
                                    DensityUtil.dp2px(context, 15f)
                            )
                            .into(getBinding().iconFive);

                    // 背景颜色
                    String bgColor = rightAreaBtnInfo.getBgColor();
                    // With no background colour, the button falls back to a fixed two-colour
                    // horizontal gradient; with a colour, it uses a solid fill. Both use a 15.5
                    // corner radius and the same border. An empty border colour is passed as 0,
                    // which is a fully transparent colour int.
                    if (TextUtils.isEmpty(bgColor)) {
                        getBinding().rowFive.setBackground(
                                DrawableUtils.createGradientDrawable(
                                        context,
                                        new int[]{
                                                Color.parseColor("#FFFF6A4D"),
                                                Color.parseColor("#FFFE751D")
                                        },
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        rightAreaBtnInfo.getBgBorderSize(),
                                        TextUtils.isEmpty(rightAreaBtnInfo.getBgBorderColor())
                                                ? 0
                                                : Color.parseColor(rightAreaBtnInfo.getBgBorderColor()),
                                        15.5f, 15.5f, 15.5f, 15.5f
                                )
                        );
                    } else {
                        getBinding().rowFive.setBackground(
                                DrawableUtils.createSolidDrawable(
                                        context,
                                        Color.parseColor(bgColor),
                                        rightAreaBtnInfo.getBgBorderSize(),
                                        TextUtils.isEmpty(rightAreaBtnInfo.getBgBorderColor())
                                                ? 0
                                                : Color.parseColor(rightAreaBtnInfo.getBgBorderColor()),
                                        15.5f
                                )
                        );
                    }
                    break;
                }
                case 4: {
                    getBinding().rowThree.setVisibility(View.GONE);
                    getBinding().rowOne.setVisibility(View.GONE);
                    getBinding().rowFive.setVisibility(View.GONE);
                    getBinding().itemOne.setVisibility(View.VISIBLE);

                    // 图标
                    GlideImageLoader.loadUrlSized(
                            context,
                            rightAreaBtnInfo.getIcon(),
                            15, 15, 0f,
                            RoundedCornersTransformation.CornerType.ALL,
                            20, DrawableRes2.defaultIcon, getBinding().privilegeCardIcon
                    );

                    // 文字内容
                    int iconTxtStyle = rightAreaBtnInfo.getTxtStyleValue();
                    switch (iconTxtStyle) {
                        case 1: {
                            getBinding().textSeven.setVisibility(View.VISIBLE);
                            getBinding().textEight.setVisibility(View.GONE);
                            getBinding().textSeven.setText(rightAreaBtnInfo.getText());

                            // The colour is only changed when one is given, so an empty colour
                            // keeps the view's previous text colour. Alpha is not applied in this
                            // style.
                            if (!TextUtils.isEmpty(rightAreaBtnInfo.getTextColor())) {
                                getBinding().textSeven.setTextColor(
                                        Color.parseColor(rightAreaBtnInfo.getTextColor())
                                );
                            }
                            break;
                        }
                        case 2: {
                            getBinding().textSeven.setVisibility(View.GONE);
                            getBinding().textEight.setVisibility(View.VISIBLE);
                            getBinding().textEight.setText(rightAreaBtnInfo.getText());

                            if (!TextUtils.isEmpty(rightAreaBtnInfo.getTextColor())) {
                                getBinding().textEight.setTextColor(
                                        Color.parseColor(rightAreaBtnInfo.getTextColor())
                                );
                            }
                            break;
                        }
                        default: {
                            getBinding().textSeven.setVisibility(View.GONE);
                            getBinding().textEight.setVisibility(View.GONE);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 绑定个人功能按钮
     */
    private void bindPersonalButton(
            BusinessMineMemberCenterCardResp.BtnInfo btnInfo,
            boolean themeLight
    ) {
        if (getBinding() == null) {
            return;
        }

        // A null button info hides the whole layout and leaves its old click listener in place,
        // but the hidden view cannot be tapped.
        if (btnInfo == null) {
            getBinding().personalBtnLayout.setVisibility(View.GONE);
        } else {
            getBinding().personalBtnLayout.setVisibility(View.VISIBLE);
            if (themeLight) {
                Glide.with(context)
                        .load(btnInfo.getIcon())
                        .override(
                                DensityUtil.dp2px(context, 20f),
                                DensityUtil.dp2px(context, 20f)
                        )
                        .fitCenter()
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e,
                                                        Object model,
                                                        Target<Drawable> target,
                                                        boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource,
                                                           Object model,
                                                           Target<Drawable> target,
                                                           DataSource dataSource,
                                                           boolean isFirstResource) {
                                // 白色
                                DrawableUtils.setTintColor(resource, Color.WHITE);
                                return false;
                            }
                        })
                        .into(getBinding().personalBtnIcon);
            } else {
                GlideImageLoader.loadUrlSized(
                        context,
                        btnInfo.getIcon(),
                        20, 20, 0f,
                        RoundedCornersTransformation.CornerType.ALL,
                        20, -1, getBinding().personalBtnIcon
                );
            }
            getBinding().textThree.setText(btnInfo.getText());
            getBinding().personalBtnLayout.setOnClickListener(this::onPersonalBtnClick);
        }
    }

    /**
     * 个人功能按钮点击
     */
    private void onPersonalBtnClick(View v) {

        if (getBinding() == null) {
            return;
        }

        // Taps that CommonUtil.isFastDoubleClick reports for personalBtnLayout are dropped before
        // the listener is told.
        if (CommonUtil.isFastDoubleClick(getBinding().personalBtnLayout)) {
            return;
        }

        if (onBusinessMineClickListener != null) {
            onBusinessMineClickListener.onPersonalButtonClick();
        }
    }

    /**
     * 设置按钮点击
     */
    private void onSettingBtnClick(
            float imgMarginLeftRight,
            int position,
            int btnId,
            BusinessMineMemberCenterCardResp.BtnInfo btnInfo
    ) {

        CustomHomeLinkInfoResp customHomeLinkInfoResp = btnInfo.getLinkInfo();
        if (customHomeLinkInfoResp == null) {
            return;
        }
        // 类型3：下拉菜单
        if (3 == customHomeLinkInfoResp.getTypeValue()) {
            // 获取RecyclerView中对应位置的子视图
            View itemView = getBinding().settingsBtnList.getLayoutManager().findViewByPosition(position);
            if (itemView == null) {
                return;
            }
            // 获取列表项中的图片视图以获取其高度
            ImageView iconView = itemView.findViewById(ViewIds.settingBtnIcon);
            int iconHeight = iconView.getHeight();

            // 计算列表项在窗口中的位置
            int[] location = new int[2];
            // Window coordinates are used, so the later comparison against
            // BaseActivity.screenWidth assumes the window spans the screen width.
            itemView.getLocationInWindow(location);
            // 计算列表项的中心点横坐标
            float iconCenterX = location[0] + (itemView.getWidth() / 2.0f);

            // 判断中心点右侧空间是否不小于30dp
            hasRoomForDropdown = (BaseActivity.screenWidth - iconCenterX) >= DensityUtil.dp2px(context, 30f);

            // 计算左侧偏移量
            dropdownOffsetX = -(int) (BaseActivity.screenWidth - iconCenterX) + DensityUtil.dp2px(context, 30f) +
                    DensityUtil.dp2px(context, imgMarginLeftRight);

            // 垂直偏移量：列表项与图标高度差的一半
            dropdownOffsetY = -(int) ((itemView.getHeight() - iconHeight) / 2.0f);

            // The offsets and flag are also kept in fields, but this call receives them directly.
            // Without a listener, dropdown buttons do nothing.
            if (onBusinessMineClickListener != null) {
                onBusinessMineClickListener.showDropdownMenu(
                        btnInfo.getDropdownMenu(),
                        itemView,
                        // 左侧偏移量
                        dropdownOffsetX,
                        // 垂直偏移量
                        dropdownOffsetY,
                        hasRoomForDropdown
                );
            }
        } else {
            // 其它跳转
            LinkHandler.handleFragmentHomeLink(
                    possessFragment,
                    btnInfo.getLinkInfo(),
                    btnInfo.getLink()
            );
        }
    }

    /**
     * 右侧区域按钮点击
     */
    private void onRightAreaBtnClick(
            BusinessMineMemberCenterCardResp.RightAreaBtnInfo btnInfo, View v
    ) {

        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastDoubleClick(getBinding().frameCell)) {
            return;
        }

        // Unlike the settings buttons, right-area taps always go through LinkHandler, whatever the
        // link type.
        LinkHandler.handleFragmentHomeLink(
                possessFragment,
                btnInfo.getLinkInfo(),
                btnInfo.getLink()
        );
    }

    /**
     * 标题区域点击
     */
    private void onTitleClick(BusinessMemberBasicInfoResp basicInfo, View v) {

        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastDoubleClick(getBinding().itemThree)) {
            return;
        }

        // The title and the logo both lead to the same navigation with the member's URL; an empty
        // string is used when no member data was bound.
        navigateToCardLink(basicInfo == null ? "" : basicInfo.getUrl());
    }

    /**
     * logo点击
     */
    private void onLogoClick(BusinessMemberBasicInfoResp basicInfo, View v) {

        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastDoubleClick(getBinding().iconOne)) {
            return;
        }

        navigateToCardLink(basicInfo == null ? "" : basicInfo.getUrl());
    }

    /**
     * 跳转
     */
    private void navigateToCardLink(String url) {
        String currentUserId = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(currentUserId)) {
            if (possessFragment != null) {
                possessFragment.login();
            }
        } else {
            // 优先按卡片链接跳转
            CustomHomeLinkInfoResp cardLinkInfo = cardResp == null
                    ? null
                    : cardResp.getLinkInfo();
            String cardLinkUrl = cardResp == null
                    ? null
                    : cardResp.getLink();
            // Missing link info is treated as type 1, so only a non-empty link string can then
            // select the card link.
            int linkType = cardLinkInfo == null ? 1 : cardLinkInfo.getTypeValue();

            if ((cardLinkInfo != null && linkType != 1)
                    || !TextUtils.isEmpty(cardLinkUrl)
            ) {
                LinkHandler.handleFragmentHomeLink(
                        possessFragment,
                        cardLinkInfo,
                        cardLinkUrl
                );
            } else if (!TextUtils.isEmpty(url)) {
                if (possessFragment != null) {
                    possessFragment.openUrl(url);
                }
            }
        }
    }

    /**
     * 点击登录
     */
    private void onLoginClick(View v) {

        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastDoubleClick(getBinding().textTwo)) {
            return;
        }

        if (possessFragment != null) {
            possessFragment.login();
        }
    }

    /**
     * 打开 enter 页面
     */
    private void onUserEnterClick(View v) {

        if (getBinding() == null) {
            return;
        }

        // The fast-tap check is keyed on textTwo, not on textFive, which carries this listener.
        if (CommonUtil.isFastDoubleClick(getBinding().textTwo)) {
            return;
        }

        if (possessFragment != null) {
            AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
            String openUrl = "";
            if (appConfigModel != null && !TextUtils.isEmpty(appConfigModel.getUserIndex())) {
                openUrl = appConfigModel.getUserIndex() + "/enter.html";
            } else {
                openUrl = AppEnvironment.getInstance().getHost() + "/u/enter.html";
            }

            possessFragment.openUrl(openUrl);
        }
    }

    /**
     * 打开 servicemeal 页面
     */
    private void onServiceMealClick(View v) {

        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastDoubleClick(getBinding().bottomBar)) {
            return;
        }

        if (possessFragment != null) {
            AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
            String openUrl = "";
            if (appConfigModel != null && !TextUtils.isEmpty(appConfigModel.getBusinessIndex())) {
                openUrl = appConfigModel.getBusinessIndex() + "/servicemeal.html";
            } else {
                openUrl = AppEnvironment.getInstance().getHost() + "/b/servicemeal.html";
            }

            possessFragment.openUrl(openUrl);
        }
    }

    /**
     * 点击回调
     */
    public interface OnBusinessMineClickListener {

        /**
         * Receives the dropdown menu of a type-3 settings button, the tapped item view as the
         * anchor, and the pixel offsets and room flag computed in onSettingBtnClick.
         */
        void showDropdownMenu(
                CustomHomeDropdownMenuResp dropdownMenu,
                View anchorView,
                int dropdownOffsetX,
                int dropdownOffsetY,
                boolean hasRoomForDropdown
        );

        /**
         * 个人功能按钮点击
         */
        void onPersonalButtonClick();
    }
}
