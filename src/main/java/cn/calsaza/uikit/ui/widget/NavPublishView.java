/*
 * Builds in code a white, clickable panel: a title, a scrolling column with one
 * PublishModuleNavView per module of the server configuration, and a close mark at the bottom.
 * show() attaches it to the activity given to setPossessActivity the first time and then makes it
 * visible. The close mark and each entry tap only set it to GONE, so it stays attached for the
 * next show. Tapping an entry passes that entry's URL to LoadActivity with the same activity.
 */
package cn.calsaza.uikit.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.GroupPublishNavInfoResp;
import cn.calsaza.nativeui.server.resp.QuickPublishInfoResp;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.widget.flow.PublishModuleNavView;

/**
 * Full-screen quick publish panel opened from the bottom bar's publish button: the server's
 * publish title and one block of publish entries per module. An entry opens its page; the close
 * mark at the bottom hides the panel.
 */
public class NavPublishView extends FrameLayout {

    private final LinearLayout content;
    private final TextView titleView;
    private final LinearLayout modules;
    private Activity activity;

    public NavPublishView(@NonNull Context context) {
        this(context, null);
    }

    public NavPublishView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Clickable so touches on empty parts of the panel are consumed and do not reach the
        // screen underneath.
        setClickable(true);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        content.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTextColor(0xFF212121);
        content.addView(titleView);
        ScrollView scrollView = new ScrollView(context);
        modules = new LinearLayout(context);
        modules.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(modules);
        // Height 0 with weight 1 gives the scroll area all space between the title and the close
        // mark.
        content.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        TextView closeView = new TextView(context);
        closeView.setText("\u2715");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        closeView.setTextColor(0xFF666666);
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, dp(12), 0, dp(12));
        // Hiding keeps the panel attached, so show() only has to make it visible again.
        closeView.setOnClickListener(v -> setVisibility(GONE));
        content.addView(closeView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The activity whose content the panel covers; it is added there on first show.
     */
    public void setPossessActivity(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        int padding = dp(16);
        // Adds the status bar height to the top padding so the title clears the bar; the other
        // sides keep 16dp.
        content.setPadding(padding, statusBarHeight + padding, padding, padding);
    }

    /**
     * Fills the panel from the server's quick publish configuration; null empties it.
     */
    public void setPublishInfo(@Nullable QuickPublishInfoResp info) {
        // Old module views are dropped first, so calling this again replaces the modules instead
        // of adding to them.
        modules.removeAllViews();
        titleView.setText(info == null ? "" : info.getTitle());
        // The title is shown only when the info asks for it and the title is not empty.
        titleView.setVisibility(info != null && info.isShowTitle() && !TextUtils.isEmpty(info.getTitle()) ? VISIBLE : GONE);
        if (info == null || info.getGroupPublishNavList() == null) return;
        for (GroupPublishNavInfoResp navInfo : info.getGroupPublishNavList()) {
            // Only the URL of the tapped entry is used; id and position are ignored.
            modules.addView(PublishModuleNavView.create(getContext(), navInfo, (id, position, url) -> openPublish(url)));
        }
    }

    public void show() {
        // Attached on the first call only, while getParent() is null; without an activity set, the
        // panel is only made visible.
        if (getParent() == null && activity != null) {
            activity.addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
    }

    private void openPublish(String url) {
        // The panel hides even when the URL is empty or no activity is set, in which case nothing
        // opens.
        setVisibility(GONE);
        if (activity != null && !TextUtils.isEmpty(url)) {
            LoadActivity.open(activity, url);
        }
    }
}
