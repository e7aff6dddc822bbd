/*
 * Shows a non-focusable tip popup as a dropdown below an anchor view, aligned to its END edge, and
 * hides it automatically. showAtEnd displays the popup and posts a delayed dismiss on an
 * EndDismissHandler. cancel hides it at once and clears that handler's queue. The handler runs on
 * the Looper of the thread that constructed the popup.
 */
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
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;

/**
 * 锚定视图下方靠END对齐的弹窗
 * <p>
 * 显示简短提示消息，3秒后自动消失。
 * 继承自PopupWindow，使用自定义动画，不获取焦点。
 * </p>
 */
public class EndAnchorPopup extends PopupWindow {
    private int showCount = 0;
    private TextView textView;
    private EndDismissHandler handler;

    public EndAnchorPopup(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = View.inflate(context, IdResIds.LAYOUT_END_ANCHOR_POPUP, null);
        setContentView(contentView);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
        setAnimationStyle(StyleIds.POPUP_ANIM);
        // Bound to the constructing thread's Looper, so the delayed dismiss runs on that thread.
        handler = new EndDismissHandler(Looper.myLooper(), this);
        textView = contentView.findViewById(ViewIds.TV_TIP);
    }

    public void cancel() {
        dismiss();
        // Clearing the queue after dismiss drops the pending delayed dismiss, so it cannot fire
        // later.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 在指定视图下方以END对齐显示弹窗，3秒后自动消失
     * @param anchor 锚定视图
     * @param x 水平偏移
     * @param y 垂直偏移
     */
    public void showAtEnd(View anchor, int x, int y) {
        showCount++;
        showAsDropDown(anchor, x, y, Gravity.END);
        // Every show replaces any pending dismiss with a new 3000 ms one. The popup hides
        // when that one runs.
        handler.removeCallbacksAndMessages(null);
        // For shows at 0 ms and 2000 ms, the first dismiss is removed and the popup hides at 5000
        // ms.
        handler.postDelayed(EndAnchorPopup.this::dismiss, 3000L);
    }

    static class EndDismissHandler extends WeakHandler<EndAnchorPopup> {
        public EndDismissHandler(Looper looper, EndAnchorPopup popup) {
            super(looper, popup);
        }

        @Override
        protected void handleMessage(EndAnchorPopup mPopup, Message msg) {
        }
    }

}
