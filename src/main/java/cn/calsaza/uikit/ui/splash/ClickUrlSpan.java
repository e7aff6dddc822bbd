/*
 * A link span that, when tapped, passes its URL to an optional listener instead of opening it, and
 * draws its text in one fixed colour with no underline.
 */
package cn.calsaza.uikit.ui.splash;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class ClickUrlSpan extends URLSpan {

    private final String url;

    private UrlClickListener listener;

    public ClickUrlSpan(String url) {
        super(url);
        this.url = url;
    }

    /**
     * 设置点击监听
     */
    public void setListener(UrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener set a tap does nothing, because this override replaces the base URLSpan
        // click handling rather than calling it.
        if (this.listener != null) this.listener.onUrlClick(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#009FFF"));
        ds.setUnderlineText(false);
    }

    public interface UrlClickListener {
        /**
         * 点击URL链接回调
         */
        void onUrlClick(String url);
    }
}
