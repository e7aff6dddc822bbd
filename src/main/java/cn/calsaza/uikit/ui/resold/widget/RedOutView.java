/*
 * Shows the card for a red packet that has already run out. initView inflates the layout and binds
 * the title and three labels. setTitle fills the header and setTexts fills the labels from the
 * server text config. Both setters use views bound in initView, and initData does nothing.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import resources.IdRes2;
import app.resource2.LayoutRes2;

/**
 * 红包已抢完
 */
public class RedOutView extends BaseView {
    private TextView titleText;    // 恭喜您获得 or 恭喜

    private TextView tooLateText;   // 来晚啦
    private TextView hasOutText;  // 红包已被抢完
    private TextView fromText;   // 来自于 xx 的红包

    public RedOutView(@NonNull Context context) {
        super(context);
    }

    public RedOutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedOutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View v = View.inflate(context, LayoutRes2.view_red_out, this);
        titleText = v.findViewById(IdRes2.tv_red_title);

        tooLateText = findView(v, IdRes2.tv_too_late);
        hasOutText = findView(v, IdRes2.tv_red_has_out);
        fromText = findView(v, IdRes2.tv_red_from);
    }

    /**
     * 设置头部可变文案
     *
     * @param title 标题（恭喜您获得、恭喜）
     */
    public void setTitle(String title) {
        // The title changes per result, so it is set apart from the fixed labels.
        titleText.setText(title);
    }

    /**
     * 设置文字
     */
    public void setTexts(TextSiteConfigResp config) {
        // config must be non-null; there is no fallback to bundled strings.
        tooLateText.setText(config.getTextATooLate());
        hasOutText.setText(config.getTextRedHasOut());
        fromText.setText(config.getTextRedFrom());
    }

}
