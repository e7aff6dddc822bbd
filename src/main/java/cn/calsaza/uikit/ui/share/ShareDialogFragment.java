/*
 * Shows a bottom-anchored share dialog with two horizontal rows: share platforms, and extra
 * actions chosen by a ShareFuncConfig. newInstance stores the share data and config as arguments.
 * onCreate reads them back, resolves localized labels and builds the UMeng share callback.
 * onCreateDialog sets up the window, then calls attachRootView and populateLists in that order,
 * because filling the rows needs the adapters that attachRootView creates. Row clicks either share
 * through a UMeng ShareAction, copy a link, or call the host's ActionListener, and most of them
 * then dismiss the dialog; setStarred lets the host push back a new star state.
 */
package cn.calsaza.uikit.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.common.event.EventOnShareSuccess;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.resource.ViewIds;

import org.greenrobot.eventbus.EventBus;

import app.bridge3.NoopHelper;

import app.util.AppInfoUtils;
import app.util.LanguageStorage;
import app.util.PaintFactory;

public class ShareDialogFragment extends BaseDialogFragment {
    /**
     * Set in onCreate and used later by the adapters, toasts, clipboard and UMImage, so it is null
     * until onCreate has run.
     */
    private Context context;
    private RecyclerView primaryList;
    private SharePlatformAdapter primaryAdapter;
    private RecyclerView secondaryList;
    private SharePlatformAdapter secondaryAdapter;
    /**
     * Both are read from the arguments in onCreate and are null when the arguments are missing; a
     * null funcConfig leaves the action row empty.
     */
    private ShareInfoModel shareInfo;
    private ShareFuncConfig funcConfig;
    /**
     * One listener instance is shared by every instance-level share call, so success and error
     * handling behave the same for each platform.
     */
    private UMShareListener shareListener;
    private String copyLinkText;
    private String copySuccessText;
    private String cancelText;
    private String scanCodeText;
    private String collectText;
    private String reportText;
    private String browseHistoryText;
    /**
     * Optional; every call site checks for null, so without a listener the poster, report, history
     * and scan items only dismiss the dialog.
     */
    private ActionListener listener;

    /**
     * Host callbacks for actions this dialog does not perform itself; onStarToggled passes the
     * dialog so the host can answer with setStarred.
     */
    public interface ActionListener {
        void onBrowseHistory();

        void onScanCode();

        void onGeneratePoster();

        void onReport();

        void onStarToggled(ShareDialogFragment shareDialogFragment);
    }

    /**
     * The argument keys used here must match the ones onCreate reads, or shareInfo and funcConfig
     * come back null.
     */
    public static ShareDialogFragment newInstance(ShareInfoModel shareInfo, ShareFuncConfig funcConfig) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("ShareDialogFragment.shareInfo", shareInfo);
        args.putParcelable("ShareDialogFragment.shareFuncConfig", funcConfig);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        // Both rows get the same setup: a horizontal LinearLayoutManager, a divider decoration and
        // their own adapter, but clicks go to different handlers.
        this.primaryList = findView(rootView, ViewIds.rv_share_platform);
        this.primaryList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        // Dividers use a 20-pixel stroke in the share_divider colour on items and edges, and a
        // divider is drawn after the last item too.
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(this.context).paint(PaintFactory.createStrokePaintFromRes(this.context, ColorRes2.share_divider, 20.0f)).edgePaint(PaintFactory.createStrokePaintFromRes(this.context, ColorRes2.share_divider, 20.0f)).showLastDivider(true).build();
        this.primaryList.addItemDecoration(itemDecoration);
        this.primaryAdapter = new SharePlatformAdapter(this.context);
        this.primaryList.setAdapter(this.primaryAdapter);
        this.primaryAdapter.setItemClickListener((pos, itemType, item) -> onPrimaryItemClick(pos, itemType, item));
        this.secondaryList = findView(rootView, ViewIds.rv_share_func);
        this.secondaryList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        VerticalDividerItemDecoration itemDecoration2 = new VerticalDividerItemDecoration.Builder(this.context).paint(PaintFactory.createStrokePaintFromRes(this.context, ColorRes2.share_divider, 20.0f)).edgePaint(PaintFactory.createStrokePaintFromRes(this.context, ColorRes2.share_divider, 20.0f)).showLastDivider(true).build();
        this.secondaryList.addItemDecoration(itemDecoration2);
        this.secondaryAdapter = new SharePlatformAdapter(this.context);
        this.secondaryList.setAdapter(this.secondaryAdapter);
        this.secondaryAdapter.setItemClickListener((pos, itemType, item) -> onSecondaryItemClick(pos, itemType, item));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Captured here because attachRootView, which runs later from onCreateDialog, builds
        // adapters and paints from this context.
        this.context = getContext();
        // Copy, success, collect and report texts come from the site config when one is stored and
        // fall back to bundled strings when it is null; cancel, scan and history texts always come
        // from resources.
        TextSiteConfigResp siteText = LanguageStorage.getSiteConfig(this.context);
        this.copyLinkText = siteText == null ? getString(StringRes2.copy_link) : siteText.getTextCopyLink();
        this.copySuccessText = siteText == null ? getString(StringRes2.copy_success) : siteText.getTextCopySuccess();
        this.cancelText = this.context.getString(StringRes2.cancel);
        this.scanCodeText = this.context.getString(StringRes2.scan_code_in_person);
        this.browseHistoryText = this.context.getString(StringRes2.browse_history);
        this.collectText = siteText == null ? this.context.getString(StringRes2.collect) : siteText.getTextCollect();
        this.reportText = siteText == null ? this.context.getString(StringRes2.reportTitleDefault) : siteText.getTextReport();
        Bundle args = getArguments();
        // With no arguments both values stay null, and the share and copy paths then do nothing or
        // copy an empty link.
        this.shareInfo = args == null ? null : (ShareInfoModel) args.getParcelable("ShareDialogFragment.shareInfo");
        this.funcConfig = args != null ? (ShareFuncConfig) args.getParcelable("ShareDialogFragment.shareFuncConfig") : null;
        this.shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Only a successful share posts EventOnShareSuccess on the default EventBus; start
                // and cancel are ignored.
                EventBus.getDefault().post(new EventOnShareSuccess());
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                // A toast is shown only when the error carries a non-empty message, so silent
                // failures show nothing.
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    CommonUtil.showToast(ShareDialogFragment.this.context, throwable.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Falls back to the base dialog when the fragment has no activity; otherwise uses the
        // share_dialog theme.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.share_dialog);
        }
        dialog.requestWindowFeature(1);
        ViewGroup container = null;
        Window window = dialog.getWindow();
        // Window attributes are only set when the dialog has a window, so layout, animation and
        // dim stay at their defaults otherwise.
        if (window != null) {
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            // A MATCH_PARENT width and a WRAP_CONTENT height at the bottom give a full-width sheet
            // along the bottom edge.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = StyleIds.share_dialog_animation;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }
        // The decor view is passed only so the root's layout params resolve; attachToRoot is false
        // because setContentView attaches it afterwards.
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_share, container, false);
        attachRootView(view);
        populateLists();
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void populateLists() {
        populatePrimaryItems();
        populateSecondaryItems();
    }

    private void populatePrimaryItems() {
        List<ShareItem> primaryItems = new ArrayList<>();
        // The poster item, when enabled, comes first, then the five fixed platforms; with the
        // poster on and a non-Chinese locale the row has 7 items.
        if (this.funcConfig != null && this.funcConfig.isShowGeneratePoster()) {
            primaryItems.add(new ShareItem(DrawableRes2.icon_generate_poster, this.cancelText));
        }
        primaryItems.add(new ShareItem(SHARE_MEDIA.WEIXIN, DrawableRes2.icon_wechat, "微信"));
        primaryItems.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE, DrawableRes2.icon_wechat_moments, "朋友圈"));
        primaryItems.add(new ShareItem(SHARE_MEDIA.SINA, DrawableRes2.icon_weibo, "微博"));
        primaryItems.add(new ShareItem(SHARE_MEDIA.QQ, DrawableRes2.icon_qq, "QQ好友"));
        primaryItems.add(new ShareItem(SHARE_MEDIA.QZONE, DrawableRes2.icon_qzone, "QQ空间"));
        if (!isChineseLocale(this.context)) {
            primaryItems.add(new ShareItem(DrawableRes2.icon_facebook, "Facebook"));
        }
        this.primaryAdapter.replaceItems(primaryItems);
    }

    private void populateSecondaryItems() {
        // Without a config the action row is never filled and stays empty.
        if (this.funcConfig == null) {
            return;
        }
        List<ShareItem> secondaryItems = new ArrayList<>();
        // Copy link is always first; the star entry uses the boolean constructor, so its icon id
        // stays -1, which updateStarStatus relies on to find it.
        secondaryItems.add(new ShareItem(DrawableRes2.icon_copy_link, this.copyLinkText));
        if (this.funcConfig.isShowScanCodeInPerson()) {
            secondaryItems.add(new ShareItem(DrawableRes2.icon_scan_code, this.scanCodeText));
        }
        if (this.funcConfig.isShowStar()) {
            secondaryItems.add(new ShareItem(true, this.funcConfig.isStar()));
        }
        if (this.funcConfig.isShowBrowseHistory()) {
            secondaryItems.add(new ShareItem(DrawableRes2.icon_browse_history, this.browseHistoryText));
        }
        if (this.funcConfig.isShowReport()) {
            secondaryItems.add(new ShareItem(DrawableRes2.icon_report, this.reportText));
        }
        this.secondaryAdapter.replaceItems(secondaryItems);
    }

    /**
     * Stores the state in funcConfig so a later full rebind matches, and updates the row only when
     * the star item is shown and the adapter exists.
     */
    public void setStarred(boolean starred) {
        this.funcConfig.setStar(starred);
        if (this.funcConfig.isShowStar() && this.secondaryAdapter != null) {
            this.secondaryAdapter.updateStarStatus(starred);
        }
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null context or an empty language counts as Chinese; otherwise only an exact "zh-CN" does,
     * so "zh-TW" or "en" adds the Facebook item.
     */
    private boolean isChineseLocale(Context context) {
        if (context == null) {
            return true;
        }
        String lang = AppInfoUtils.getLanguage(context);
        return TextUtils.isEmpty(lang) || "zh-CN".equals(lang);
    }

    /**
     * Items are told apart by icon resource id, since labels are localized; with no shareInfo a
     * platform click does nothing and the dialog stays open.
     */
    private void onPrimaryItemClick(int pos, int type, ShareItem item) {
        if (item == null) {
            return;
        }
        if (item.getIconResId() == DrawableRes2.icon_generate_poster) {
            if (this.listener != null) {
                this.listener.onGeneratePoster();
            }
            dismissAllowingStateLoss();
        } else if (this.shareInfo != null) {
            // Image mode shares only the image from shareInfo's image URL; otherwise a web page
            // card is sent.
            if (this.shareInfo.isShareImage()) {
                shareImage(item.getPlatform());
                dismissAllowingStateLoss();
                return;
            }
            shareWebPage(item.getPlatform());
            dismissAllowingStateLoss();
        }
    }

    /**
     * The type codes come from SharePlatformAdapter; regular items are matched by icon id, and a
     * star toggle leaves the dialog open for the host's answer.
     */
    private void onSecondaryItemClick(int pos, int type, ShareItem item) {
        String url;
        if (item == null) {
            return;
        }
        // 11: star checkbox toggled, 10: regular item clicked
        if (type == 11) {
            if (this.listener != null) {
                this.listener.onStarToggled(this);
            }
        } else if (type == 10) {
            int iconId = item.getIconResId();
            if (DrawableRes2.icon_copy_link == iconId) {
                // A null config gives an empty string, which copyToClipboard still writes because
                // it only stops on null.
                if (this.funcConfig == null) {
                    url = "";
                } else {
                    url = this.funcConfig.getCopyLink();
                }
                copyToClipboard(url);
                dismissAllowingStateLoss();
            } else if (DrawableRes2.icon_report == iconId) {
                if (this.listener != null) {
                    this.listener.onReport();
                }
                dismissAllowingStateLoss();
            } else if (DrawableRes2.icon_browse_history == iconId) {
                if (this.listener != null) {
                    this.listener.onBrowseHistory();
                }
                dismissAllowingStateLoss();
            } else if (DrawableRes2.icon_scan_code == iconId) {
                if (this.listener != null) {
                    this.listener.onScanCode();
                }
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Builds a link card from shareInfo: for WeChat Moments the title is title plus space plus
     * summary, e.g. "News Today"; other platforms get the title alone.
     */
    private void shareWebPage(SHARE_MEDIA platform) {
        if (this.shareInfo == null) {
            return;
        }
        ShareAction publisher = new ShareAction(getActivity()).setPlatform(platform);
        UMWeb web = new UMWeb(this.shareInfo.getUrl());
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            web.setTitle(this.shareInfo.getTitle() + " " + this.shareInfo.getSummary());
        } else {
            // An empty title, description or text is replaced by a single space rather than left
            // empty.
            web.setTitle(TextUtils.isEmpty(this.shareInfo.getTitle()) ? " " : this.shareInfo.getTitle());
        }
        web.setDescription(TextUtils.isEmpty(this.shareInfo.getSummary()) ? " " : this.shareInfo.getSummary());
        // The thumbnail is added only when an image URL is present, and is scaled down by UMeng's
        // SCALE compression.
        if (!TextUtils.isEmpty(this.shareInfo.getImageUrl())) {
            UMImage thumb = new UMImage(this.context, this.shareInfo.getImageUrl());
            thumb.compressStyle = UMImage.CompressStyle.SCALE;
            web.setThumb(thumb);
        }
        publisher.withMedia(web);
        publisher.withText(TextUtils.isEmpty(this.shareInfo.getSummary()) ? " " : this.shareInfo.getSummary());
        publisher.setCallback(this.shareListener).share();
    }

    /**
     * Static form for callers without this dialog: the same card rules apply, but the thumbnail
     * uses the application context and the callback ignores every event, so no success event is
     * posted and no error toast is shown.
     */
    public static void shareWebPageWithActivity(SHARE_MEDIA platform, ShareInfoModel shareInfo, Activity activity) {
        if (shareInfo == null || activity == null) {
            return;
        }
        ShareAction publisher = new ShareAction(activity).setPlatform(platform);
        UMWeb web = new UMWeb(shareInfo.getUrl());
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            web.setTitle(shareInfo.getTitle() + " " + shareInfo.getSummary());
        } else {
            web.setTitle(TextUtils.isEmpty(shareInfo.getTitle()) ? " " : shareInfo.getTitle());
        }
        web.setDescription(TextUtils.isEmpty(shareInfo.getSummary()) ? " " : shareInfo.getSummary());
        if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
            UMImage thumb = new UMImage(activity.getApplicationContext(), shareInfo.getImageUrl());
            thumb.compressStyle = UMImage.CompressStyle.SCALE;
            web.setThumb(thumb);
        }
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform2) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform2) {
            }

            @Override
            public void onError(SHARE_MEDIA platform2, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform2) {
            }
        };
        publisher.withMedia(web);
        publisher.withText(TextUtils.isEmpty(shareInfo.getSummary()) ? " " : shareInfo.getSummary());
        publisher.setCallback(shareListener).share();
    }

    /**
     * A valid URL is shared as a remote image; any other non-empty value is split at commas as
     * "header,payload", and only the second part is Base64-decoded with default flags, so "x,y,z"
     * decodes "y".
     */
    private void shareImage(SHARE_MEDIA platform) {
        byte[] imageBytes;
        if (this.shareInfo == null) {
            return;
        }
        String imageUrl = this.shareInfo.getImageUrl();
        if (URLUtil.isValidUrl(imageUrl)) {
            shareImageUrl(platform, imageUrl);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            String[] arr = imageUrl.split(",");
            // With fewer than two parts nothing is shared, although the caller still dismisses the
            // dialog.
            if (arr.length >= 2) {
                String base64 = arr[1];
                Logger.i(NoopHelper.class.getSimpleName() + ", shareImage base64=" + base64);
                imageBytes = Base64.decode(base64, 0);
                shareImageBytes(platform, imageBytes);
            }
        }
    }

    private void shareImageBytes(SHARE_MEDIA platform, byte[] imageBytes) {
        if (imageBytes == null) {
            return;
        }
        // Byte images go out with a single-space text, while shareImageUrl sets no text at all.
        ShareAction publisher = new ShareAction(getActivity()).setPlatform(platform);
        UMImage image = new UMImage(this.context, imageBytes);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        publisher.withText(" ").withMedia(image);
        publisher.setCallback(this.shareListener).share();
    }

    private void shareImageUrl(SHARE_MEDIA platform, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ShareAction publisher = new ShareAction(getActivity()).setPlatform(platform);
        UMImage image = new UMImage(this.context, imageUrl);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        publisher.withMedia(image);
        publisher.setCallback(this.shareListener).share();
    }

    /**
     * The link is stored as a raw URI clip labelled "link"; the success toast appears only if the
     * clipboard reports a primary clip afterwards.
     */
    private void copyToClipboard(String url) {
        if (url == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse(url)));
        if (clipboard.hasPrimaryClip()) {
            Toast.makeText(this.context, this.copySuccessText, Toast.LENGTH_SHORT).show();
        }
    }
}
