/*
 * Offline notice whose three labels start with the layout's own text and can be replaced by
 * server-supplied strings. The constructors chain to the three-argument one, which inflates the
 * layout into this view and keeps the labels; bindConfig then overwrites all three from a
 * TextSiteConfigResp.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 自定义离线View
 */
public class OfflineView extends RelativeLayout {
    private Context context;
    private TextView networkOfflineText;    // 网络离线的文字
    private TextView refreshHintText;   // 刷新提示的文字
    private TextView refreshText;   // 刷新的文字

    public OfflineView(Context context) {
        this(context, null);
    }

    public OfflineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children here, so the labels are
        // found through the returned root.
        View root = inflate(context, LayoutIds.layout_offline, this);
        networkOfflineText = root.findViewById(ViewIds.tv_network_offline);
        refreshHintText = root.findViewById(ViewIds.tv_refresh_hint);
        refreshText = root.findViewById(ViewIds.tv_refresh) ;
    }

    /**
     * 绑定配置信息
     *
     * @param resp 配置信息
     */
    public void bindConfig(TextSiteConfigResp resp) {
        // A null config leaves the inflated default text in place.
        if (resp == null) {
            return;
        }
        networkOfflineText.setText(resp.getTextNetworkOffline());
        refreshHintText.setText(resp.getTextNetworkRefreshHint());
        refreshText.setText(resp.getTextRefresh());
    }
}
