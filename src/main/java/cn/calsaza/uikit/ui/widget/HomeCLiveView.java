/*
 * Shows the home live-video entry: a label, a count of live streams formatted from a string, and a
 * tap that navigates with the bound function's code and URL through the owning BaseActivity. The
 * label and the count format come from resources in initData and can be replaced by
 * applyTextConfig.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

public class HomeCLiveView extends BaseView {

    private TextView liveText, countText;

    private String liveLabel;

    private String countFormat;

    private View root;

    private BaseActivity activity;

    public HomeCLiveView(@NonNull Context context) {
        super(context);
    }

    public HomeCLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCLiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Taps are rate-limited on the root view and ignored when no activity is set. A null funcResp
     * navigates with an empty code and URL.
     */
    private void onLiveClick(FuncResp funcResp, View v) {
        if (CommonUtil.isFastDoubleClick(root)) {
            return;
        }
        if (activity == null) {
            return;
        }
        final String code = funcResp == null
                ? ""
                : funcResp.getCode();
        final String url = funcResp == null
                ? ""
                : funcResp.getUrl();
        activity.navigate(code, url);
    }

    @Override
    public void initData() {
        liveLabel = context.getString(StringRes2.video_live);
        countFormat = context.getString(StringRes2.count_of_in_live);
    }

    @Override
    public void initView() {
        root = inflate(context, LayoutIds.view_home_c_live, this);
        liveText = root.findViewById(ViewIds.tv_video_live);
        countText = root.findViewById(ViewIds.tv_live_count);
    }

    public void setLiveCount(int count) {
        // The count is the only argument to the format, which comes from resources or from the
        // latest text config.
        countText.setText(String.format(countFormat, count));
    }

    public void bindLive(FuncResp funcResp) {
        // A null response hides the entry, but the click handler is still installed with that
        // null.
        root.setVisibility(funcResp == null ? GONE : VISIBLE);
        root.setOnClickListener(v -> onLiveClick(funcResp, v));
    }

    public void applyTextConfig(TextSiteConfigResp textSiteConfig) {
        if (textSiteConfig == null) {
            return;
        }
        liveLabel = textSiteConfig.getTextVideoLive();
        liveText.setText(liveLabel);
        // The new count format shows only at the next setLiveCount; the current count text is left
        // as it is.
        countFormat = textSiteConfig.getTextCountOfInLive();
    }

    public void setPossessActivity(BaseActivity possesser) {
        this.activity = possesser;
    }
}
