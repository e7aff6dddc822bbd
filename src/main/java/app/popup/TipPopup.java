package app.popup;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import handler.WeakHandler;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

/**
 * 锚定视图下方显示的提示弹窗
 * <p>
 * 用于显示简短提示消息，3秒后自动消失。
 * 继承自PopupWindow，不获取焦点，点击外部不消失。
 * </p>
 */
public class TipPopup extends PopupWindow {
    private int showCount = 0;
    private TextView textView;
    private DismissHandler handler;

    public TipPopup(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = View.inflate(context, IdResIds.LAYOUT_TIP_POPUP, null);
        setContentView(contentView);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
        // The handler is bound to the constructing thread's looper, so the popup must be built on
        // a thread that has one, normally the main thread.
        handler = new DismissHandler(Looper.myLooper(), this);
        textView = contentView.findViewById(ViewIds.TV_TIP);
    }

    /**
     * Dismisses now and drops every pending delayed dismiss. Without the removal, a queued dismiss
     * would still run later against this popup.
     */
    public void cancel() {
        dismiss();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 在指定视图下方显示提示，3秒后自动消失
     * @param text 提示文本
     * @param anchor 锚定视图
     * @param x 水平偏移
     * @param y 垂直偏移
     */
    public void showText(String text, View anchor, int x, int y) {
        showCount++;
        if (textView != null) {
            textView.setText(text);
        }
        showAsDropDown(anchor, x, y, Gravity.CENTER_HORIZONTAL);
        // Each call drops any pending dismiss and queues its own 3000 ms one, so the popup
        // closes three seconds after the latest show.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(TipPopup.this::dismiss, 3000L);
    }

    static class DismissHandler extends WeakHandler<TipPopup> {
        public DismissHandler(Looper looper, TipPopup popup) {
            super(looper, popup);
        }

        @Override
        protected void handleMessage(TipPopup mTipPopup, Message msg) {
        }
    }
}
