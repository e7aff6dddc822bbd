/*
 * A title bar for the notification screen, with a back button, a title and a clear-all text button
 * inflated from its layout in the constructor. The two buttons report to one
 * NoticeTitleBarListener. The labels come either from a server text configuration through bindData
 * or from setTitle.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import app.resource.ViewIds;
import app.resource.LayoutIds;

/**
 * 系统通知标题栏
 */

public class SystemNotificationTitleBar extends FrameLayout {

    private ImageView backButton;
    private TextView titleText;
    private TextView clearAllText;
    private Context context;
    private NoticeTitleBarListener listener;

    public SystemNotificationTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public SystemNotificationTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemNotificationTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /** 初始化 */
    private void initViews() {
        View view = inflate(context, LayoutIds.systemNotificationTitleBar, this);
        backButton = view.findViewById(ViewIds.backButton);
        backButton.setOnClickListener(this::onBackClick);
        titleText = view.findViewById(ViewIds.titleText);
        clearAllText = view.findViewById(ViewIds.clearAllText);
        clearAllText.setOnClickListener(this::onClearAllClick);
    }

    /** 返回按钮点击 */
    private void onBackClick(View v) {
        // A tap that isFastDoubleClick flags for this button is dropped, and with no listener set
        // the tap does nothing.
        if (CommonUtil.isFastDoubleClick(backButton)) {
            return;
        }
        if (listener != null) {
            listener.onBackClick();
        }
    }

    /** 清除按钮点击 */
    private void onClearAllClick(View v) {
        // Passes clearAllText, not the back button, to the same check before onClearAllClick is
        // notified.
        if (CommonUtil.isFastDoubleClick(clearAllText)) {
            return;
        }
        if (listener != null) {
            listener.onClearAllClick();
        }
    }

    /**
     * 设置文本数据
     *
     * @param config 配置数据
     */
    public void bindData(TextSiteConfigResp config) {
        // A null config keeps the current texts. Otherwise both labels are replaced, and a later
        // setTitle overrides the title set here.
        if (config == null) {
            return;
        }
        clearAllText.setText(config.getTextClearAll());
        titleText.setText(config.getTextSystemNotification());
    }

    /**
     * 设置TitleBar点击
     *
     * @param listener NoticeTitleBarListener
     */
    public void setOnClickNoticeTitleBarListener(NoticeTitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Implemented by the screen hosting this bar. Both callbacks run from the click handlers,
     * after the fast-double-click check.
     */
    public interface NoticeTitleBarListener {
        void onBackClick();

        void onClearAllClick();
    }
}
