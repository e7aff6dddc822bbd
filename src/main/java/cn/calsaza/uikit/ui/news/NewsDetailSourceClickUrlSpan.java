/*
 * Link span for a news detail source that draws in a fixed color with no underline and, on click,
 * hands its URL to a listener instead of opening it.
 */
package cn.calsaza.uikit.ui.news;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 新闻详情来源链接点击样式
 */
public class NewsDetailSourceClickUrlSpan extends URLSpan {

    public interface OnUrlClickListener {
        void onUrlClick(String url);
    }

    private final String url;
    private OnUrlClickListener listener;
    public NewsDetailSourceClickUrlSpan(@NonNull String url) {
        super(url);
        this.url = url;
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With no listener set, a click does nothing.
        if (listener != null) {
            listener.onUrlClick(url);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(Color.parseColor("#7A8299"));
        ds.setUnderlineText(false);
    }

}
