/*
 * Shows a merchant card: avatar, company, certification badge, publish and fan counts, and a
 * bottom bar with two check boxes for calling and following. setBusinessInfo fills the views and
 * wires the clicks to the given info. Follow clicks pass a login check through UserSessionManager
 * before ResoldInfoApi changes the follow state, and unfollowing first asks for confirmation in a
 * dialog. The host supplies the activity and the API through setPossessActivity and
 * setResoldClientFactory; if either is unset, login redirects, dialogs, calls or follow requests
 * are skipped. The checked state of followBox also restyles the bar through onFollowCheckChanged,
 * using texts loaded in initData.
 */
package cn.calsaza.uikit.ui.resold.widget;

import api.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;

import app.data.remote.ResoldInfoApi;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import app.resource.DrawableRes2;
import resources.IdRes2;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

import app.callback.ResultCallback;

/**
 * 商家信息卡片
 */
public class ResoldBusinessDetailView extends BaseView {
    private ImageView avatarImage;          // 头像
    private TextView companyText;           // 公司信息
    private TextView certLabel;             // 认证标签
    private ImageView certIcon;             // 认证图标
    private View certView;                  // 已认证时显示

    private TextView publishLabel;          // 发布标签
    private TextView totalCountText;        // 发布总数
    private TextView fansLabel;             // 粉丝标签
    private TextView fansCountText;           // 粉丝总数
    private CheckBox followBox;             //关注复选
    private CheckBox followBoxAlt;
    private ViewGroup bottomBar;
    /**
     * This host activity opens login, the confirm dialog and the privacy call; while it is null
     * those steps are skipped.
     */
    private BaseActivity activity;
    /**
     * This API sends follow requests; while it is null, updateFollow does nothing.
     */
    private ResoldInfoApi clientFactory;

    public ResoldBusinessDetailView(@NonNull Context context) {
        super(context);
    }

    public ResoldBusinessDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldBusinessDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updateFollow(ResoldBusinessInfoResp info, boolean follow) {
        // Nothing is sent unless both the API and info are present.
        if (clientFactory != null && info != null) {
            // The request carries only the user id. The wanted state stays in the closure and is
            // applied when the request succeeds.
            clientFactory.followMember(info.getUserId(), new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String msg) {
                    // The model and both boxes are updated only here on success; on failure only
                    // the error message is shown.
                    info.setFollow(follow);
                    followBox.setChecked(follow);
                    followBoxAlt.setChecked(follow);
                }

                @Override
                public void onFail(ApiError e) {
                    // A null error is ignored with no message.
                    if (e != null) {
                        CommonUtil.showCenterToast(context, e.getErrorMessage());
                    }
                }
            });
        }
    }

    private String phoneText;       // 电话联系
    private String concernText;     // 关注

    private void onFollowCheckChanged(CompoundButton button, boolean checked) {
        // Checked gives the phone-contact look: dark text, phoneText, no icon and zero padding.
        // Unchecked gives the follow look: white text, concernText, the follow icon and 3.5 dp
        // padding.
        if (checked) {
            bottomBar.setBackgroundResource(DrawableRes2.bg_bottom_bar_checked);
            followBox.setTextColor(Color.parseColor("#FF131626"));
            followBox.setText(phoneText);
            followBox.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 0.0F));
            followBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            bottomBar.setBackgroundResource(DrawableRes2.bg_bottom_bar_unchecked);
            followBox.setTextColor(Color.parseColor("#FFFFFFFF"));
            followBox.setText(concernText);
            followBox.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils
                    .getDrawable(context, DrawableRes2.ic_follow), null, null, null);
            followBox.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 3.5F));
        }
    }

    private void onLoginChecked(ResoldBusinessInfoResp info, Boolean isLogin) {
        // If the user is not logged in, they are sent to login when an activity is known, and
        // nothing else happens.
        if (!isLogin) {
            if (activity != null) activity.goToLogin();
            return;
        }
        // When already following, the unfollow only runs after the user confirms; cancel just
        // closes the dialog.
        if (info.isFollow()) {
            ConfirmCancelFollowDialogFragment dialog = ConfirmCancelFollowDialogFragment.newInstance();
            dialog.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelFollowCallback() {
                @Override
                public void onConfirm() {
                    updateFollow(info, false);
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    dialog.dismissAllowingStateLoss();
                }
            });
            if (activity != null) {
                // The dialog is added with an empty tag through commitAllowingStateLoss, so
                // showing it does not throw after the activity has saved its state.
                activity.getSupportFragmentManager().beginTransaction().add(dialog, "")
                        .commitAllowingStateLoss();
            }
        } else {
            // isFollow() is false in this branch, so this always asks for follow = true.
            updateFollow(info, !info.isFollow());
        }
    }


    private void onBarClick(View v) {
        // A tap anywhere on the bar is passed to followBox, reaching onFollowBoxClick.
        followBox.performClick();
    }

    /**
     * 点击电话联系
     */
    private void onFollowBoxClick(ResoldBusinessInfoResp info, View v) {
        // The state after this toggle picks the action: checked opens the virtual-number call,
        // unchecked runs the login and follow flow.
        followBox.setChecked(!followBox.isChecked());
        if (followBox.isChecked()) {
            openPrivacyPhone(info);
        } else {
            checkLoginThen(info);
        }
    }

    /**
     * 点击关注
     */
    private void onFollowLabelClick(ResoldBusinessInfoResp info, View v) {
        // The alt box is flipped locally before the outcome of the request is known.
        followBoxAlt.setChecked(!followBoxAlt.isChecked());
        // The follow label only follows or unfollows; onLoginChecked picks which by info.isFollow().
        checkLoginThen(info);
    }

    /**
     * 获取虚拟号拨打电话
     */
    private void openPrivacyPhone(ResoldBusinessInfoResp info) {
        if (info == null || activity == null) return;
        // The call dialog gets the merchant's id, phone and nickname, along with the literal
        // source strings "info" and "store".
        PrivacyPhoneDialogFragment.startPrivacyCall(activity, info.getUserId(), "info", "store",
                info.getPhone(), info.getMemberNickName());
    }

    /**
     * 检查是否已登录
     */
    private void checkLoginThen(ResoldBusinessInfoResp info) {
        // The login state comes back through a callback, and the follow decision is made there.
        UserSessionManager.getInstance().isLoggedIn(isLogin -> onLoginChecked(info, isLogin));
    }

    @Override
    public void initData() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);        // 查询文字标签
        // These are the followBox texts for the checked and unchecked looks; onFollowCheckChanged
        // reads them, so they are null until this has run.
        phoneText = config == null ? context.getString(StringRes2.text_phone_contact) : config.getTextPhoneContact();
        concernText = config == null ? context.getString(StringRes2.text_concern) : config.getTextConcern();
    }

    @Override
    public void initView() {
        View v = View.inflate(context, LayoutRes2.view_resold_business_detail, this);

        avatarImage = findView(v, IdRes2.iv_avatar);
        companyText = findView(v, IdRes2.tv_company);
        certLabel = findView(v, IdRes2.tv_certificate_business);
        certIcon = findView(v, IdRes2.iv_certificate_business);
        certView = findView(v, IdRes2.v_certificate_business);

        publishLabel = findView(v, IdRes2.tv_publish_label);
        totalCountText = findView(v, IdRes2.tv_publish_count);
        fansLabel = findView(v, IdRes2.tv_fans_label);
        fansCountText = findView(v, IdRes2.tv_fans_count);
        followBox = findView(v, IdRes2.cb_follow);
        // From here on, any setChecked that changes the state also restyles the bar and the box.
        followBox.setOnCheckedChangeListener(this::onFollowCheckChanged);
        followBoxAlt = findView(v, IdRes2.cb_follow_alt);

        bottomBar = findView(v, IdRes2.layout_bottom_bar);
    }

    /**
     * 从外部赋值activity
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 从外部赋值
     */
    public void setResoldClientFactory(ResoldInfoApi clientFactory) {
        this.clientFactory = clientFactory;
    }

    public void setBusinessInfo(ResoldBusinessInfoResp info) {
        // A null info leaves the card as it is and wires no clicks.
        if (info == null) return;
        // The avatar is loaded cropped to 90 by 90, with ic_default_avatar as the fallback
        // drawable.
        GlideImageLoader.loadUrlCropped(context, info.getAvatar(), 90.0F, 90.0F,
                22, DrawableRes2.ic_default_avatar, avatarImage);
        companyText.setText(info.getMemberCompany());
        // The icon, label and marker share one flag, so they are all shown or all gone together.
        certIcon.setVisibility(info.isMemberCertificateBusiness() ? View.VISIBLE : View.GONE);
        certLabel.setVisibility(info.isMemberCertificateBusiness() ? View.VISIBLE : View.GONE);
        certView.setVisibility(info.isMemberCertificateBusiness() ? View.VISIBLE : View.GONE);
        totalCountText.setText(info.getTotalCount());
        fansCountText.setText(info.getFansCount());
        // Both boxes start from the same follow flag in info.
        followBox.setChecked(info.isFollow());
        followBoxAlt.setChecked(info.isFollow());
        bottomBar.setOnClickListener(this::onBarClick);
        // The click lambdas capture this info object; a later call replaces them with lambdas for
        // the new info.
        followBox.setOnClickListener(v -> onFollowBoxClick(info, v));
        followBoxAlt.setOnClickListener(v -> onFollowLabelClick(info, v));
    }

    public void setTexts(TextSiteConfigResp config) {
        // config must be non-null; the follow-box texts come from initData, not from here.
        certLabel.setText(config.getTextCertificateBusiness());
        publishLabel.setText(config.getTextPublish());
        fansLabel.setText(config.getTextFans());
    }

}
