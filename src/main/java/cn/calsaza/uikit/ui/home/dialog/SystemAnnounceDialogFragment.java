/*
 * Shows a non-cancelable system announcement dialog: a header image, a title, the announcement's
 * HTML in a bridge WebView, and close and confirm buttons. The announcement is parked in
 * ValueCache by newInstance and taken back in onCreate. onCreateDialog then builds the window,
 * inflates the layout, wires the views through attachRootView and lets loadTextConfig replace the
 * title. A gesture detector on the WebView sets the page client's setCanLoadNewPage flag: a
 * touch-down allows loading, while a scroll, fling or long press blocks it. Confirm opens the
 * announcement's link, records the last-seen time and dismisses after 500 ms.
 */
package cn.calsaza.uikit.ui.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SystemAnnounceInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uiplatform.webview.BaseWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.resource.ViewIds;

import app.common.ValueCache;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;

public class SystemAnnounceDialogFragment extends BaseDialogFragment {

    /**
     * Set from getActivity() in onCreate, which runs before onCreateDialog, so it is available to
     * the image loader, gesture detector and site config lookup.
     */
    private Context context;
    private ImageView closeButton;
    private ImageView headerImage;
    private BridgeWebView webView;
    private TextView confirmButton;
    private TextView announceTextView;
    private BridgeWebViewClient pageClient;
    /**
     * Starts as the string resource read in onCreate and is replaced by the site config text when
     * one is stored.
     */
    private String announceText;
    private SystemAnnounceInfoResp announceInfo;

    private GestureDetector gestureDetector;

    /**
     * Only changes pageClient's load flag and returns false from its boolean callbacks.
     * onShowPress and onSingleTapUp leave the flag as it was.
     */
    public class SystemAnnounceGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Every new gesture starts by allowing loads, so a plain tap that ends without
            // scrolling can still follow a link.
            if (pageClient != null) {
                pageClient.setCanLoadNewPage(true);
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float diffX, float diffY) {
            // Scrolling means the gesture is not a tap, so a link under the finger must not open.
            if (pageClient != null) {
                pageClient.setCanLoadNewPage(false);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            if (pageClient != null) {
                pageClient.setCanLoadNewPage(false);
            }
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            if (pageClient != null) {
                pageClient.setCanLoadNewPage(false);
            }
            return false;
        }
    }

    /**
     * The announcement goes through ValueCache instead of the arguments bundle. onCreate takes it
     * out again, so each instance must be created here right before it is shown. Without that step
     * announceInfo stays null and the dialog is dismissed right away.
     */
    public static SystemAnnounceDialogFragment newInstance(@NonNull SystemAnnounceInfoResp systemAnnounce) {
        SystemAnnounceDialogFragment dialogFragment = new SystemAnnounceDialogFragment();
        dialogFragment.setCancelable(false);
        ValueCache.getInstance().put("SystemAnnounceDialogFragment.systemAnnounce", systemAnnounce);
        return dialogFragment;
    }

    /**
     * With no stored site config the title keeps the string resource text. It must run after
     * attachRootView because announceTextView is bound there.
     */
    private void loadTextConfig() {
        TextSiteConfigResp result = LanguageStorage.getSiteConfig(context);
        if(result == null) {
            return;
        }
        announceText = result.getTextSystemAnnounce();
        announceTextView.setText(announceText);
    }

    @Override
    public void attachRootView(View root) {
        super.attachRootView(root);
        headerImage = root.findViewById(ViewIds.iv_header);
        // Loads the header drawable through Glide with only the top corners rounded.
        GlideImageLoader.loadDrawableResource(context, DrawableRes2.img_announce_header, 20.0F, RoundedCornersTransformation.CornerType.TOP, 20, -1, headerImage);
        closeButton = root.findViewById(ViewIds.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);
        announceTextView = root.findViewById(ViewIds.tv_title);
        announceTextView.setText(announceText);
        // Wraps the announcement content in a minimal page that removes default margins and sets a
        // 1.5em line height. The body is empty when announceInfo is null.
        String text = "<!DOCTYPE html><html lang=\"en\"><head>" +
                "    <meta charset=\"UTF-8\">" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                "    <title>Document</title>" +
                "    <style type=\"text/css\">" +
                "        *{margin:0;padding:0}" +
                "        body {line-height: 1.5em;}" +
                "    </style>" +
                "</head>" +
                "<body>" +
                (announceInfo == null ? "" : announceInfo.getContent()) +
                "</body></html>";
        webView = root.findViewById(ViewIds.web_view);
        WeakReference<Context> weakReference = new WeakReference<>(context);
        gestureDetector = new GestureDetector(weakReference.get(), new SystemAnnounceGestureListener());
        webView.setOnTouchListener(this::onTouchWebView);
        // Most bridge callbacks here are left empty, so those page requests have no effect inside
        // this dialog.
        pageClient = new BridgeWebViewClient(webView) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true, which stops the WebView's own load, only when the base client
                // wants to intercept and the client is limited to the current page. Otherwise the
                // WebView loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url) && pageClient.isLimitLoadInCurrentPage();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onCallPhone(String phone, String url) {
                // The check and the call both use url, not phone.
                if (!TextUtils.isEmpty(url)) {
                    CommonUtil.callPhone(getActivity(), url);
                }
            }

            @Override
            public void onNewPage(String url) {
                // Links leave the dialog and open in a separate LoadActivity screen with an empty
                // referer.
                if (TextUtils.isEmpty(url)) return;
                LoadActivity.openWithReferer(getActivity(), url, "");
            }

            @Override
            public void onOpenNativeLogin() {
            }

            @Override
            public void onOneKeyLogin(String phone) {
            }

            @Override
            public void onCurrentPageOpen(String url) {
            }

            @Override
            public void onSelectCity() {
            }

            @Override
            public void hideTitleBarMenu() {
            }

            @Override
            public void onPageError(String url) {
            }

            @Override
            public void onClosePage() {
            }

            @Override
            public void onSendMsg(String userId, String url) {
            }
        };
        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(new BaseWebChromeClient() {

        });
        // There is no base URL, so the page has only the inline HTML built above, read as UTF-8.
        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        confirmButton = root.findViewById(ViewIds.tv_announce_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onCloseClick(View view) {
        // Repeated fast taps are ignored, so only one dismiss is issued.
        if (CommonUtil.isFastDoubleClick(closeButton)) {
            return;
        }
        dismissAllowingStateLoss();
    }

    private boolean onTouchWebView(View v, MotionEvent event) {
        // The listener returns false, so the detector normally leaves the event unconsumed and the
        // WebView still scrolls and handles taps itself.
        return gestureDetector.onTouchEvent(event);
    }

    private void onConfirmClick(View v) {
        if (CommonUtil.isFastDoubleClick(confirmButton)) {
            return;
        }
        // The link opens first, then the last-seen time is saved, so the announcement counts as
        // seen only after confirm.
        LoadActivity.open(getActivity(), announceInfo.getLink());
        AppInfoUtils.saveLastSeeSysAnnounceTime(context);
        // Posted on the button, so dismissal runs on the main thread half a second after the new
        // screen is requested.
        confirmButton.postDelayed(this::dismissAllowingStateLoss, 500L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        announceText = getString(StringRes2.system_announce);
        // The cache entry is consumed here, so a fragment the system recreates later finds nothing
        // and dismisses itself.
        announceInfo = (SystemAnnounceInfoResp) ValueCache.getInstance().takeOrDefault("SystemAnnounceDialogFragment.systemAnnounce", null);
        if (announceInfo == null) {
            dismissAllowingStateLoss();
        }
        // Assigned even when dismissing, since onCreateDialog and attachRootView still use it.
        context = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Uses the custom_dialog style while attached to an activity and falls back to the default
        // dialog otherwise.
        Dialog dialog = activity == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.custom_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup parent = null;
        Window window = dialog.getWindow();
        if (window != null) {
            // The decor view only provides layout parameters for inflation; the view is not
            // attached to it, because attachToRoot is false.
            parent = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // WRAP_CONTENT, so the window sizes itself to the inflated layout.
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.dimAmount = 0.5f;
            attributes.windowAnimations = StyleIds.announce_dialog_anim;
            window.setAttributes(attributes);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(LayoutIds.dialog_system_announce, parent, false);
        // attachRootView must run before loadTextConfig, which writes into the title view it
        // binds.
        attachRootView(rootView);
        loadTextConfig();
        dialog.setContentView(rootView);
        // With back-key and outside-touch cancelling both off, only the close and confirm buttons
        // end the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
