/*
 * A loading view for image search. It overrides BaseView's initView and initData hooks and uses
 * BaseView's context field and findView helper. initView inflates the layout into this view and
 * keeps its text view, and bindText relies on that to set the loading message from the server text
 * config.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class SearchImageLoadingView extends BaseView {
    private TextView loadingText;

    public SearchImageLoadingView(@NonNull Context context) {
        super(context);
    }

    public SearchImageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchImageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Inflating with this as root attaches the layout's views as children of this view.
        View loadingView = View.inflate(context, LayoutIds.searchImageLoadingView, this);
        loadingText = findView(loadingView, ViewIds.searchImageLoadingText);
    }

    public void bindText(TextSiteConfigResp textSiteConfig) {
        // A null config leaves whatever text the layout already shows.
        if (textSiteConfig == null) {
            return;
        }

        loadingText.setText(textSiteConfig.getTextInSearchImage());
    }
}
