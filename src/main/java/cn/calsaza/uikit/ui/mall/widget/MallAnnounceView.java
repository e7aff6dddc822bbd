/*
 * Shows mall announcements in a ViewFlipper that moves on every three seconds, but only while it
 * holds more than one item. setAnnounces keeps a copy of the announcement data and swaps in item
 * views built by the caller; startFlipping and stopFlipping let the host pause and resume. A tap
 * on the flipper or the right icon opens the module URL's notice page in the owning fragment. That
 * happens only when a fragment, a non-empty module URL and at least one announcement are present.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallAnnounceInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.mall.MallHomeFragment;
import cn.calsaza.uikit.ui.mall.databinding.ViewMallAnnounceBinding;

/**
 * Announcement bar of the mall home: the announcements flip one after another, and a tap opens the
 * mall's announcement page.
 */
public class MallAnnounceView extends BaseBindingView<ViewMallAnnounceBinding> {

    private static final int FLIP_INTERVAL_MILLIS = 3000;

    private MallHomeFragment fragment;
    /**
     * Kept non-null by setModuleUrl; while it is empty, a tap opens nothing.
     */
    private String moduleUrl = "";
    /**
     * Read only for its emptiness on tap; the flipper shows the caller's views, not this data.
     */
    private final List<MallAnnounceInfoResp> announces = new ArrayList<>();

    public MallAnnounceView(@NonNull Context context) {
        super(context);
    }

    public MallAnnounceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallAnnounceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMallAnnounceBinding createBinding() {
        return ViewMallAnnounceBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().announceFlipper.setFlipInterval(FLIP_INTERVAL_MILLIS);
        // Both taps go through the same handler, which passes the flipper to the double-tap check
        // for either target.
        getBinding().announceFlipper.setOnClickListener(this::onAnnounceClick);
        getBinding().rightIcon.setOnClickListener(this::onAnnounceClick);
    }

    public void setPossessFragment(MallHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl == null ? "" : moduleUrl;
    }

    /**
     * Replaces the flipping items with the given views, one per announcement; a single item does
     * not flip.
     */
    public void setAnnounces(Activity activity, List<MallAnnounceInfoResp> list, List<View> views) {
        // With the host activity destroyed nothing is touched, and the previous items stay as they
        // were.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        announces.clear();
        if (list != null) {
            announces.addAll(list);
        }
        // Flipping is stopped before the children are removed; startFlipping below restarts it
        // only if two or more views were added.
        getBinding().announceFlipper.stopFlipping();
        getBinding().announceFlipper.removeAllViews();
        if (views != null) {
            for (View view : views) {
                getBinding().announceFlipper.addView(view);
            }
        }
        startFlipping();
    }

    public void startFlipping() {
        // With zero or one item the flipper stays still.
        if (getBinding().announceFlipper.getChildCount() > 1) {
            getBinding().announceFlipper.startFlipping();
        }
    }

    public void stopFlipping() {
        getBinding().announceFlipper.stopFlipping();
    }

    public void onSiteConfigLoaded(TextSiteConfigResp config) {
        // The announcement texts come from the server as they are; nothing here is translated.
    }

    private void onAnnounceClick(View v) {
        if (CommonUtil.isFastDoubleClick(getBinding().announceFlipper)) {
            return;
        }
        if (fragment != null && !TextUtils.isEmpty(moduleUrl) && !announces.isEmpty()) {
            // For a module URL u this opens u + "/notice.html".
            fragment.openUrl(moduleUrl + "/notice.html");
        }
    }
}
