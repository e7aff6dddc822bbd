/*
 * Applies the site's no-more text to the footer, keeping the resource default when the config is
 * null or its text is empty.
 */
package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

/**
 * Load-more footer whose no-more text comes from the site's text configuration.
 */
public class LoadingBottomFooter extends LoadingFooter {

    public LoadingBottomFooter(@NonNull Context context) {
        this(context, null);
    }

    public LoadingBottomFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setSiteConfig(TextSiteConfigResp config) {
        if (config == null) return;
        if (!TextUtils.isEmpty(config.getTextNoMore())) {
            noMoreText = config.getTextNoMore();
        }
        // Re-applies the current state so the new text shows at once if the no-more text is
        // already up.
        setNoMoreData(noMoreData);
    }
}
