/*
 * Shows one second-hand listing's details inside a scroll view. initData resolves every label from
 * the site text config or from string resources, initView inflates the layout and caches its
 * views, and bindDetail fills those views from a ResoldDetailInfoResp and decides which sections
 * show. Taps open pages, dialogs or the image listener through the host activity set with
 * setPossessActivity. Following goes through a login check, an optional confirm dialog and the API
 * object given to setResoldClientFactory. The reply updates the checkbox only while its listing is
 * still the bound one.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.resold.ResoldBusinessActivity;
import cn.calsaza.uikit.ui.resold.adapter.ResoldCollectAvatarAdapter;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoItemAdapter;
import cn.calsaza.uikit.ui.widget.DetailExpressAdView;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.qq.e.ads.nativ.NativeExpressADView;

import app.data.remote.ResoldInfoApi;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.UserSessionManager;

import app.resource2.ColorRes2;
import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

import config.AppEnvironment;
import api.ApiError;
import app.callback.ResultCallback;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * initView must run before bindDetail, setTags or setBackgroundStyle, because those use the cached
 * views without null checks.
 */
public class ResoldInfoDetailView extends BaseScrollView {

    /**
     * Receives image taps with the tapped position and the bound listing's whole image list.
     */
    public interface OnClickDetailInfoListener {
        void onImageClick(int position, List<String> imageList);
    }

    private TextView ipCityView;
    private ViewGroup memberAvatarContainer;
    private ViewGroup memberNameContainer;
    private ViewGroup footerContainer;
    private ImageView memberAvatarImage;
    private ImageView memberAvatarLargeImage;
    private TextView nicknameView;
    private TextView nicknameShortView;
    private CheckBox followCheckBox;
    private TextView dateView;
    private TextView validTimeView;
    private TextView extensionButton;

    private TextView htmlTitleView;
    private RecyclerView infoItemRecycler;
    private ResoldInfoItemAdapter infoItemAdapter;

    private DetailExpressAdView expressAdView;
    private TextView reportButton;
    private TextView disclaimerView;
    private RecyclerView collectAvatarView;
    private ResoldCollectAvatarAdapter collectAvatarAdapter;
    private TextView browseCountView;
    private TextView shareCountView;
    private TextView publishDateView;
    private TextView infoCountView;
    private TextView fansLabelView;
    private TextView fansCountView;
    private TextView certificateView;
    private TextView addressView;
    private TextView distanceView;
    private ViewGroup validContainer;
    private TextView invalidView;

    private MultiLineFlowLayout tagLayout;
    private ResoldInfoImageContainer imageContainer;
    private ViewGroup addressContainer;

    /**
     * API used for follow requests; while it is null, updateFollowStatus returns at once and
     * follow taps send nothing.
     */
    private ResoldInfoApi resoldClientFactory;
    /**
     * Host activity used for the login redirect, page loading and adding dialog fragments.
     */
    private BaseActivity possessActivity;

    private OnClickDetailInfoListener detailInfoListener;

    /**
     * Listing from the last bindDetail call with a non-null resp. Follow replies compare their own
     * resp against it by reference to learn whether the view still shows that listing.
     */
    private ResoldDetailInfoResp boundResp;

    /**
     * Labels filled once by initData. infoCountFormat is a format pattern that bindDetail fills
     * with the listing's total info count.
     */
    private String reportText;
    private String disclaimerText;
    private String browseText;
    private String shareText;
    private String infoCountFormat;
    private String fansText;
    private String businessCertText;
    private String realCertText;
    private String notCertText;
    private String extensionText;
    private String invalidText;
    private String hasConcernText;
    private String concernText;
    private String cameHereText;
    private String userCancelText;

    public ResoldInfoDetailView(@NonNull Context context) {
        super(context);
    }

    public ResoldInfoDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldInfoDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // cfg is read once. Each field takes the config getter whenever cfg exists, even if that
        // getter returns null or empty, and falls back to the resource only when cfg itself is
        // null.
        TextSiteConfigResp cfg = LanguageStorage.getSiteConfig(context);
        reportText = cfg != null ? cfg.getTextReport() : context.getString(StringRes2.textReport);
        disclaimerText = cfg != null ? cfg.getTextDisclaimer() : context.getString(StringRes2.textDisclaimer);
        browseText = cfg != null ? cfg.getTextBrowse() : context.getString(StringRes2.textBrowse);
        shareText = cfg != null ? cfg.getTextShare() : context.getString(StringRes2.textShare);
        infoCountFormat = cfg != null ? cfg.getTextPublishCountOfInfo() : context.getString(StringRes2.textPublishCount);
        fansText = cfg != null ? cfg.getTextFans() : context.getString(StringRes2.textFans);
        businessCertText = cfg != null ? cfg.getTextCertificateBusiness() : context.getString(StringRes2.textCertBusiness);
        realCertText = cfg != null ? cfg.getTextRealCertificate() : context.getString(StringRes2.textRealCert);
        notCertText = cfg != null ? cfg.getTextNotCertificate() : context.getString(StringRes2.textNotCert);
        extensionText = cfg != null ? cfg.getTextExtensionAtOnce() : context.getString(StringRes2.textExtension);
        invalidText = cfg != null ? cfg.getTextHasInvalid() : context.getString(StringRes2.textHasInvalid);
        hasConcernText = cfg != null ? cfg.getTextHasConcern() : context.getString(StringRes2.textHasConcern);
        concernText = cfg != null ? cfg.getTextConcern() : context.getString(StringRes2.textConcern);
        cameHereText = cfg != null ? cfg.getTextCameHere() : context.getString(StringRes2.textCameHere);
        userCancelText = cfg != null ? cfg.getTextUserHasCancel() : context.getString(StringRes2.textUserHasCancel);
    }

    public void applySiteConfig(TextSiteConfigResp config) {
    }

    @Override
    public void initView() {
        // Inflating with this view as parent attaches the layout to it, so rootView is this view
        // and findView searches the inflated tree.
        View rootView = View.inflate(context, LayoutRes2.resoldInfoDetail, this);

        ipCityView = findView(rootView, IdRes.ipCity);
        memberAvatarContainer = findView(rootView, IdRes.memberAvatarLayout);
        memberNameContainer = findView(rootView, IdRes.memberNameLayout);
        footerContainer = findView(rootView, IdRes.footerLayout);
        memberAvatarImage = findView(rootView, IdRes.memberAvatar);
        memberAvatarLargeImage = findView(rootView, IdRes.memberAvatarLarge);
        nicknameView = findView(rootView, IdRes.nickname);
        nicknameShortView = findView(rootView, IdRes.nicknameShort);
        followCheckBox = findView(rootView, IdRes.followCheck);
        // Fires on every checked change: the toggle from a tap, the revert in onFollowClick and
        // the setChecked after a successful request. The label and icon therefore track the box.
        followCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            updateFollowButton(compoundButton, isChecked);
        });
        dateView = findView(rootView, IdRes.dateText);
        validTimeView = findView(rootView, IdRes.validTime);
        extensionButton = findView(rootView, IdRes.extensionButton);

        tagLayout = findView(rootView, IdRes.tagLayout);

        htmlTitleView = findView(rootView, IdRes.htmlTitle);
        infoItemRecycler = findView(rootView, IdRes.infoItemList);
        // Vertical and not reversed, so info rows appear in the order kept by bindDetail's filter.
        infoItemRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        infoItemAdapter = new ResoldInfoItemAdapter(context);
        infoItemRecycler.setAdapter(infoItemAdapter);
        imageContainer = findView(rootView, IdRes.imageContainer);

        expressAdView = findView(rootView, IdRes.expressAd);
        reportButton = findView(rootView, IdRes.reportButton);
        disclaimerView = findView(rootView, IdRes.disclaimer);
        collectAvatarView = findView(rootView, IdRes.collectAvatarList);
        // Horizontal with reverseLayout true, so the first avatar sits at the end edge and later
        // ones extend toward the start.
        collectAvatarView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        collectAvatarAdapter = new ResoldCollectAvatarAdapter(context);
        collectAvatarView.setAdapter(collectAvatarAdapter);
        browseCountView = findView(rootView, IdRes.browseCount);
        shareCountView = findView(rootView, IdRes.shareCount);
        publishDateView = findView(rootView, IdRes.publishDateText);
        infoCountView = findView(rootView, IdRes.infoCount);
        fansLabelView = findView(rootView, IdRes.fansLabel);
        fansCountView = findView(rootView, IdRes.fansCount);
        certificateView = findView(rootView, IdRes.certificate);
        addressContainer = findView(rootView, IdRes.addressLayout);
        addressView = findView(rootView, IdRes.address);
        distanceView = findView(rootView, IdRes.distance);
        validContainer = findView(rootView, IdRes.validLayout);
        invalidView = findView(rootView, IdRes.invalidText);
        // Set here because initData has already filled invalidText when the views are built. This
        // label is not set again in bindDetail.
        invalidView.setText(invalidText);
    }

    public void bindDetail(ResoldDetailInfoResp resp, ResoldInfoItemResp itemResp) {
        // A null listing hides the whole view and leaves boundResp and every child view as the
        // previous bind left them.
        if (resp == null) {
            setVisibility(GONE);
            return;
        }

        // Set before listeners are attached, so pending follow replies for an earlier listing stop
        // matching.
        boundResp = resp;
        setVisibility(VISIBLE);

        // A missing member or empty nickname is treated as a cancelled account. The default avatar
        // is loaded from an empty URL, and follow, extension and validity time are hidden. The
        // avatar container's visibility is left as set by any earlier bind; its click listener is cleared.
        if (resp.getMember() == null || TextUtils.isEmpty(resp.getMemberNickname())) {
            nicknameView.setText(userCancelText);
            memberAvatarContainer.setOnClickListener(null);
            GlideImageLoader.loadUrlCropped(context, "", 49.0F, 49.0F, 22, DrawableRes2.defaultAvatar, memberAvatarImage);
            followCheckBox.setVisibility(GONE);
            extensionButton.setVisibility(GONE);
            validTimeView.setVisibility(GONE);
            memberNameContainer.setVisibility(GONE);
            validContainer.setVisibility(VISIBLE);
        } else {
            // Needed because the cancelled-member branch of an earlier bind may have hidden the
            // name container.
            memberAvatarContainer.setVisibility(VISIBLE);
            memberNameContainer.setVisibility(VISIBLE);

            memberAvatarContainer.setOnClickListener(v -> onMemberAvatarClick(resp, v));
            memberNameContainer.setOnClickListener(v -> onMemberNameClick(resp, v));

            // Both avatar images load the same URL at two sizes, with the default avatar as the
            // fallback drawable.
            GlideImageLoader.loadUrlCropped(context, resp.getMemberAvatar(), 49.0F, 49.0F, 22, DrawableRes2.defaultAvatar, memberAvatarImage);
            GlideImageLoader.loadUrlCropped(context, resp.getMemberAvatar(), 59.0F, 59.0F, 22, DrawableRes2.defaultAvatar, memberAvatarLargeImage);
            nicknameView.setText(resp.getMemberNickname());
            nicknameShortView.setText(resp.getMemberNickname());

            // The invalid label shows once the validity time has passed. For example, a validity
            // of 0 or any past millisecond value keeps it visible; a future value hides it.
            validContainer.setVisibility(resp.getValidTimeMillis() > System.currentTimeMillis() ? GONE : VISIBLE);

            // An empty current user id always counts as a visitor. A non-empty id equal to the
            // listing's userid marks the owner, who gets no follow box but sees the validity time
            // and the extension button.
            String uid = UserSessionManager.getCurrentUserId(context);
            if (!TextUtils.isEmpty(uid) && uid.equals(resp.getUserid())) {
                followCheckBox.setVisibility(GONE);
            } else {
                followCheckBox.setVisibility(VISIBLE);
                // The checked-change listener only fires when the value differs, so the button is
                // also styled directly and the label matches resp before the user touches it.
                followCheckBox.setChecked(resp.isFollow());
                updateFollowButton(followCheckBox, resp.isFollow());
                // Each bind replaces the previous click lambda, so a tap always acts on the resp
                // of the latest bind.
                followCheckBox.setOnClickListener(v -> {
                    onFollowClick(resp, v);
                });
            }

            if (!TextUtils.isEmpty(uid) && uid.equals(resp.getUserid())) {
                validTimeView.setText(resp.getValidFormat());
                extensionButton.setText(extensionText);
                extensionButton.setOnClickListener(v -> {
                    onManageInfoClick(resp, v);
                });
                validTimeView.setVisibility(VISIBLE);
                extensionButton.setVisibility(VISIBLE);
            } else {
                validTimeView.setVisibility(GONE);
                extensionButton.setVisibility(GONE);
            }
        }

        reportButton.setText(reportText);
        reportButton.setOnClickListener(v -> {
            onReportClick(resp, v);
        });
        // Header date always comes from the detail response; the footer line below may use the
        // item response instead.
        dateView.setText(resp.getPublishDate());

        // The item response's date wins when itemResp is given. With itemResp null it falls back
        // to the detail's own publish date; in both cases cameHereText is appended directly.
        publishDateView.setText(itemResp == null ? (resp.getPublishDate() + cameHereText) : (itemResp.getPublishDate() + cameHereText));

        if (TextUtils.isEmpty(resp.getHtmlTitle())) {
            htmlTitleView.setVisibility(GONE);
        } else {
            htmlTitleView.setVisibility(VISIBLE);
            htmlTitleView.setText(CommonUtil.getHtmlText(resp.getHtmlTitle()));
        }

        // Rows with a null entry or an empty type or value are dropped. If every row is dropped,
        // the list stays visible with no rows.
        if (resp.getInfoItemList() == null || resp.getInfoItemList().isEmpty()) {
            infoItemRecycler.setVisibility(GONE);
        } else {
            infoItemRecycler.setVisibility(VISIBLE);
            List<ResoldDetailInfoResp.InfoItem> dataList = new ArrayList<>();
            for (ResoldDetailInfoResp.InfoItem item : resp.getInfoItemList()) {
                if (item == null || TextUtils.isEmpty(item.getType()) || TextUtils.isEmpty(item.getValue())) {
                    continue;
                }
                dataList.add(item);
            }
            infoItemAdapter.setItems(dataList);
        }

        // setTags clears and rebuilds the tag views, so tags from earlier binds do not pile up. An
        // empty or null list only hides the layout and leaves the old children in place.
        if (resp.getTags() == null || resp.getTags().isEmpty()) {
            tagLayout.setVisibility(GONE);
        } else {
            tagLayout.setVisibility(VISIBLE);
            setTags(resp.getTags());
        }

        // The media block shows when there is a video URL or at least one image. Both setters
        // receive the raw values, null included.
        if (TextUtils.isEmpty(resp.getVideoUrl()) && (resp.getImageList() == null || resp.getImageList().isEmpty())) {
            imageContainer.setVisibility(GONE);
        } else {
            imageContainer.setVisibility(VISIBLE);
            imageContainer.setVideoUrl(resp.getVideoUrl());
            imageContainer.setImageList(resp.getImageList());
            imageContainer.setOnClickImageContainerListener(position -> {
                onImageClick(resp, position);
            });
        }

        if (TextUtils.isEmpty(resp.getAddress())) {
            addressContainer.setVisibility(GONE);
        } else {
            addressContainer.setVisibility(VISIBLE);
            addressView.setText(resp.getAddress());
            // The listing's position is the start point and the stored device position is the end
            // point.
            LatLng startLatLng = new LatLng(resp.getLat(), resp.getLng());
            // The device position comes from stored text; without a stored position the distance
            // is hidden. Non-numeric text would make parseDouble throw.
            boolean hasLocation = !TextUtils.isEmpty(LocationStorage.getLatitudeText(context)) && !TextUtils.isEmpty(LocationStorage.getLongitudeText(context));
            distanceView.setVisibility(hasLocation ? VISIBLE : GONE);
            LatLng endLatLng = new LatLng(
                    TextUtils.isEmpty(LocationStorage.getLatitudeText(context)) ? 0.0 : Double.parseDouble(LocationStorage.getLatitudeText(context)),
                    TextUtils.isEmpty(LocationStorage.getLongitudeText(context)) ? 0.0 : Double.parseDouble(LocationStorage.getLongitudeText(context))
            );
            // The distance is in metres. Example: 1534.2 is over 1000, so it is divided to 1.5342
            // and formatted with one decimal as 1.5km. 850 becomes 850.0m, exactly 1000 stays in
            // metres as 1000.0m, and zero or below prints 0m.
            double distanceNum = DistanceUtil.getDistance(startLatLng, endLatLng);
            NumberFormat nf = new DecimalFormat(".0");
            if (distanceNum > 1000) {
                distanceView.setText(nf.format(distanceNum / 1000) + "km");
            } else if (distanceNum <= 0) {
                distanceView.setText("0m");
            } else {
                distanceView.setText(nf.format(distanceNum) + "m");
            }

            addressContainer.setOnClickListener(v -> {
                onAddressClick(resp, v);
            });
        }

        // These labels are set again on every bind, although their text is fixed once initData has
        // run.
        disclaimerView.setText(disclaimerText);
        fansLabelView.setText(fansText);

        // Avatars show only when the list has entries. The adapter receives the total collect
        // count together with the list.
        if (resp.getCollectAvatarList() == null || resp.getCollectAvatarList().isEmpty()) {
            collectAvatarView.setVisibility(GONE);
        } else {
            collectAvatarAdapter.setTotalCount(resp.getCollectCount());
            collectAvatarAdapter.setAvatars(resp.getCollectAvatarList());

            collectAvatarView.setVisibility(VISIBLE);
        }

        // Counts are joined straight onto their labels with nothing in between.
        browseCountView.setText(resp.getBrowseCount() + browseText);
        shareCountView.setText(resp.getShareCount() + shareText);

        // The text is set either way; the view is hidden when the city is empty or null.
        String ipCity = resp.getIpCity();
        ipCityView.setText(ipCity);
        ipCityView.setVisibility(TextUtils.isEmpty(ipCity) ? GONE : VISIBLE);

        // infoCountFormat, whether from config or resources, needs a specifier that matches the
        // type of getInfoTotalCount; otherwise String.format throws.
        infoCountView.setText(String.format(infoCountFormat, resp.getInfoTotalCount()));
        fansCountView.setText(resp.getFansCount());

        // The business badge shows when businessId parses to a positive integer or the
        // business-certificate flag is set. For example, businessId "0" with the flag false falls
        // through to the real-name check and then to the not-certified badge. Each branch sets
        // background, icon, text and colour, so a rebind fully replaces the previous badge.
        if ((!TextUtils.isEmpty(resp.getBusinessId()) && Integer.parseInt(resp.getBusinessId()) > 0) || resp.isBusinessCertificate()) {
            certificateView.setBackgroundResource(DrawableRes2.businessCertBackground);
            certificateView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableRes2.businessCertIcon), null, null, null);
            certificateView.setText(businessCertText);
            certificateView.setTextColor(Color.parseColor("#FFA1671E"));
        } else if (resp.isRealCertificate()) {
            certificateView.setBackgroundResource(DrawableRes2.certBackground);
            certificateView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableRes2.certIcon), null, null, null);
            certificateView.setText(realCertText);
            certificateView.setTextColor(Color.parseColor("#FF4D6F80"));
        } else {
            certificateView.setBackgroundResource(DrawableRes2.certBackground);
            certificateView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableRes2.certIcon), null, null, null);
            certificateView.setText(notCertText);
            certificateView.setTextColor(Color.parseColor("#FF4D6F80"));
        }
    }

    private void scrollToTop() {
        this.scrollTo(0, 0);
    }

    /**
     * A zero-delay post still runs on a later turn of the UI thread's message queue, after work
     * already queued there, such as layout requested by a bind.
     */
    public void scrollToTopDelayed() {
        this.postDelayed(() -> {
            scrollToTop();
        }, 0);
    }

    public void setOnClickDetailInfoListener(OnClickDetailInfoListener listener) {
        this.detailInfoListener = listener;
    }

    public void setPossessActivity(BaseActivity activity) {
        this.possessActivity = activity;
    }

    /**
     * Returns before clearing anything when context is null or the list is null or empty. Empty
     * tag names are skipped, not added as blank tags.
     */
    public void setTags(List<String> tags) {
        if (context == null || tags == null || tags.isEmpty()) {
            return;
        }

        tagLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String tagName = tags.get(i);
            if (TextUtils.isEmpty(tagName)) {
                continue;
            }

            ResoldDetailTag detailTag = ResoldDetailTag.create(context, tagName);
            tagLayout.addView(detailTag);
        }
    }

    public void setResoldClientFactory(ResoldInfoApi resoldClientFactory) {
        this.resoldClientFactory = resoldClientFactory;
    }

    public void setExpressAd(NativeExpressADView expressADView) {
        // The ad view is null until initView has run, so these calls do nothing before inflation.
        if (expressAdView != null) {
            expressAdView.showAd(expressADView);
        }
    }

    /**
     * Uses the same guard as setExpressAd and hands the given ad view to the container for
     * removal.
     */
    public void removeExpressAd(NativeExpressADView expressADView) {
        if (expressAdView != null) {
            expressAdView.removeAd(expressADView);
        }
    }

    /**
     * true gives a drawable background and hides the footer; false gives a white background and
     * shows the footer again.
     */
    public void setBackgroundStyle(boolean isBackground) {
        if (isBackground) {
            setBackgroundResource(DrawableRes2.flatBackground);
            footerContainer.setVisibility(GONE);
        } else {
            setBackgroundColor(Color.WHITE);
            footerContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Destroys the ads held by the embedded ad view, if it has been inflated.
     */
    public void releaseExpressAd() {
        if (expressAdView != null) {
            expressAdView.destroyAds();
        }
    }

    /**
     * Avatar taps and name taps both go to openUserPage with the resp captured at bind time.
     */
    private void onMemberAvatarClick(ResoldDetailInfoResp resp, View v) {
        openUserPage(resp);
    }

    private void onMemberNameClick(ResoldDetailInfoResp resp, View v) {
        openUserPage(resp);
    }

    private void onFollowClick(ResoldDetailInfoResp resp, View v) {
        // Undo the click's own toggle; the state is set once the follow request succeeds
        followCheckBox.setChecked(!followCheckBox.isChecked());
        // The login state arrives through a callback, and the follow flow continues only inside
        // it.
        UserSessionManager.getInstance().isLoggedIn(isLogin -> {
            onFollowResult(resp, isLogin);
        });
    }

    /**
     * Logged out: redirect to login and stop, leaving the box as reverted. Already following: ask
     * for confirmation and unfollow only on confirm. Not following: follow directly, since
     * !resp.isFollow() is true in that branch.
     */
    private void onFollowResult(ResoldDetailInfoResp resp, Boolean isLogin) {
        if (!isLogin) {
            if (possessActivity != null) {
                possessActivity.goToLogin();
            }
            return;
        }

        if (resp.isFollow()) {
            ConfirmCancelFollowDialogFragment confirmCancelFollowDialogFragment = ConfirmCancelFollowDialogFragment.newInstance();
            confirmCancelFollowDialogFragment.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelFollowCallback() {
                @Override
                public void onConfirm() {
                    updateFollowStatus(resp, false);

                    confirmCancelFollowDialogFragment.dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    confirmCancelFollowDialogFragment.dismissAllowingStateLoss();
                }
            });
            // Without a host activity, the dialog is never shown and nothing is unfollowed.
            if (possessActivity != null) {
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, at the cost of losing it on restore.
                possessActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(confirmCancelFollowDialogFragment, "")
                        .commitAllowingStateLoss();
            }
        } else {
            updateFollowStatus(resp, !resp.isFollow());
        }
    }

    private void onManageInfoClick(ResoldDetailInfoResp resp, View v) {
        // Ignores a tap that isFastDoubleClick judges too close to the previous one on this
        // button.
        if (CommonUtil.isFastDoubleClick(extensionButton)) {
            return;
        }

        if (possessActivity != null) {
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            // When an app config exists, its user index is the base; otherwise the environment
            // base URL plus a fixed path is used. The listing id is appended as the id query
            // parameter in both cases.
            possessActivity.openLoadPage(appConfig == null ? (AppEnvironment.getInstance().getBaseUrl() + "/u/manage-info.html?id=" + resp.getId()) : (appConfig.getUserIndex() + "/manage-info.html?id=" + resp.getId()));
        }
    }

    private void onReportClick(ResoldDetailInfoResp resp, View v) {
        // The report dialog gets the listing id, the member nickname as stored on resp and the
        // listing's title.
        ReportInfo reportInfo = new ReportInfo(resp.getId(), resp.getMemberNickname(), resp.getTitleNew());
        possessActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(ReportDialogFragment.newInstance("info", reportInfo, true), "")
                .commitAllowingStateLoss();
    }

    /**
     * Passes the captured resp's whole image list, not just the tapped image. With no listener
     * set, the tap is ignored.
     */
    private void onImageClick(ResoldDetailInfoResp resp, int position) {
        if (detailInfoListener != null) {
            detailInfoListener.onImageClick(position, resp.getImageList());
        }
    }

    private void onAddressClick(ResoldDetailInfoResp resp, View v) {
        openMap(resp);
    }

    /**
     * With a null resp, the address is empty and both coordinates are 0. The four isAppInstalled
     * results travel with the address and coordinates into the map dialog.
     */
    private void openMap(ResoldDetailInfoResp resp) {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        String mapType = null;
        if (appConfig != null) {
            if (!TextUtils.isEmpty(appConfig.getCurrentMapType())) {
                mapType = appConfig.getCurrentMapType();
            }
        }

        // No dialog is added without a host activity.
        if (possessActivity == null) {
            return;
        }

        NavMapInfo navigateInfo = new NavMapInfo(
                resp == null ? "" : resp.getAddress(),
                resp == null ? 0 : resp.getLat(),
                resp == null ? 0 : resp.getLng(),
                CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap"),
                CommonUtil.isAppInstalled(context, "com.autonavi.minimap"),
                CommonUtil.isAppInstalled(context, "com.google.android.apps.maps"),
                CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps")
        );
        MapDialogFragment dialogFragment = MapDialogFragment.newInstance(navigateInfo, null);
        possessActivity.getSupportFragmentManager().beginTransaction()
                .add(dialogFragment, "")
                .commitAllowingStateLoss();
    }

    /**
     * Business listings open the business page by businessId; other listings open a web user page
     * built from the base URL and userid. Both paths need a host activity.
     */
    private void openUserPage(ResoldDetailInfoResp resp) {
        if (resp == null) {
            return;
        }

        if (resp.isBusiness()) {
            if (possessActivity != null) {
                ResoldBusinessActivity.open(possessActivity, resp.getBusinessId());
            }
        } else {
            if (possessActivity != null) {
                possessActivity.openLoadPage(AppEnvironment.getInstance().getBaseUrl() + "/u/user-" + resp.getUserid() + ".html");
            }
        }
    }

    /**
     * The same followMember request is sent for both follow and unfollow; isFollow only decides
     * the state stored on resp and on the box after success. A failure leaves both unchanged and
     * shows the error's message when an error object is given.
     */
    private void updateFollowStatus(ResoldDetailInfoResp resp, boolean isFollow) {
        if (resoldClientFactory == null || resp == null) {
            return;
        }

        resoldClientFactory.followMember(resp.getUserid(), new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String data) {
                // resp is updated even when it is stale, so the captured listing object keeps the
                // state the request set.
                resp.setFollow(isFollow);
                // Runs after the request returns, so the view may have been re-bound to another
                // listing in the meantime. The box is only set while resp is still the bound one.
                // setChecked fires the checked-change listener, so the label and icon follow.
                if (resp == boundResp) {
                    followCheckBox.setChecked(isFollow);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (error != null) {
                    CommonUtil.showCenterToast(context, error.getMessage());
                }
            }
        });
    }

    /**
     * Always styles followCheckBox, whatever buttonView is. Checked: centred text in a fixed
     * colour, no icon, no padding and the followed label. Unchecked: vertically centred text, a
     * start icon with 9dp start padding and the follow label.
     */
    private void updateFollowButton(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            followCheckBox.setGravity(Gravity.CENTER);
            followCheckBox.setTextColor(Color.parseColor("#FFADAEB3"));
            followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            followCheckBox.setPaddingRelative(0, 0, 0, 0);
            followCheckBox.setText(hasConcernText);
        } else {
            followCheckBox.setGravity(Gravity.CENTER_VERTICAL);
            followCheckBox.setTextColor(DrawableUtils.getColor(context, ColorRes2.colorSecondary));
            followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableRes2.followIcon), null, null, null);
            followCheckBox.setPaddingRelative(DensityUtil.dpToPx(context, 9.0F), 0, 0, 0);
            followCheckBox.setText(concernText);
        }
    }
}
