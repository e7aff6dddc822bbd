/*
 * Dim full-screen overlay holding a white panel at the top with a four-column grid. Every setter
 * stores its input and calls rebuild, which clears the grid and adds one item per function, then
 * the report and share entries according to their flags, so setters may be called in any order.
 * Each item hides the overlay before calling the listener. A tap on the dim area hides the
 * overlay.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.resp.FuncResp;

import app.res2.StringRes2;

/**
 * The "more" menu that drops from a module's title bar over the whole screen: a grid of the
 * module's functions (the message entry shows the unread count), then report and share entries
 * when the page allows them. A tap outside the panel closes it.
 */
public class MenuPanelView extends FrameLayout {

    private static final int COLUMNS = 4;
    /**
     * Only the function with this code gets the unread count as a badge.
     */
    private static final String MESSAGE_CODE = "message";

    private final LinearLayout panel;
    private final GridLayout grid;
    private final List<FuncResp> funcs = new ArrayList<>();
    private OnModuleClickListener listener;
    /**
     * Shown on the message entry only when above zero.
     */
    private int messageCount;
    private boolean reportVisible;
    /**
     * True by default, so the share entry is shown until it is turned off.
     */
    private boolean closeVisible = true;

    public MenuPanelView(@NonNull Context context) {
        this(context, null);
    }

    public MenuPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x66000000);
        // Taps that reach the overlay itself, outside the panel, close it.
        setOnClickListener(v -> setVisibility(GONE));
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // A clickable panel consumes taps in the gaps between items, so those taps don't close the
        // overlay.
        panel.setClickable(true);
        // 44 dp of top padding keeps the grid below the title bar, and setStatusBarHeight adds the
        // status bar on top of it.
        panel.setPadding(0, dp(44), 0, dp(12));
        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        panel.addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnClickModuleListener(OnModuleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the panel below the status bar, under the title bar.
     */
    public void setStatusBarHeight(int statusBarHeight) {
        // With a 72 px status bar at density 3, the top padding becomes 72 + 132 = 204 px. The
        // bottom stays at 12 dp.
        panel.setPadding(0, statusBarHeight + dp(44), 0, dp(12));
    }

    public void setFuncList(List<FuncResp> funcList) {
        funcs.clear();
        // A null list leaves no function entries.
        if (funcList != null) funcs.addAll(funcList);
        rebuild();
    }

    public void setMessageCount(int count) {
        messageCount = count;
        rebuild();
    }

    /**
     * Adds the report entry.
     */
    public void showReport() {
        // The flag is never cleared here, so every rebuild after this adds the entry.
        reportVisible = true;
        rebuild();
    }

    /**
     * Shows or hides the share entry.
     */
    public void setCloseVisible(boolean visible) {
        closeVisible = visible;
        rebuild();
    }

    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    private void rebuild() {
        grid.removeAllViews();
        for (FuncResp func : funcs) {
            // Every other function gets 0, which draws no badge.
            int badge = MESSAGE_CODE.equals(func.getCode()) ? messageCount : 0;
            addItem(func.getName(), func.getIconUrl(), badge, v -> {
                // Hides the overlay first, then calls the listener, whose absence makes the tap
                // only close the menu.
                setVisibility(GONE);
                if (listener != null) listener.onFuncClick(func);
            });
        }
        if (reportVisible) {
            addItem(getContext().getString(StringRes2.textReport), null, 0, v -> {
                setVisibility(GONE);
                if (listener != null) listener.onReport();
            });
        }
        if (closeVisible) {
            addItem(getContext().getString(StringRes2.textShare), null, 0, v -> {
                setVisibility(GONE);
                if (listener != null) listener.onClose();
            });
        }
    }

    private void addItem(String title, String iconUrl, int badge, OnClickListener onClick) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(0, dp(12), 0, dp(4));
        item.setOnClickListener(onClick);
        FrameLayout iconBox = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconBox.addView(icon, new LayoutParams(dp(28), dp(28)));
        // A null or empty URL shows a grey oval instead of a loaded icon.
        if (iconUrl != null && !iconUrl.isEmpty()) {
            Glide.with(this).load(iconUrl).into(icon);
        } else {
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setShape(GradientDrawable.OVAL);
            placeholder.setColor(0xFFDDDDDD);
            icon.setImageDrawable(placeholder);
        }
        if (badge > 0) {
            TextView badgeView = new TextView(context);
            // Counts above 99 are capped in the text, so 150 shows "99+" and 7 shows "7".
            badgeView.setText(badge > 99 ? "99+" : String.valueOf(badge));
            badgeView.setTextColor(Color.WHITE);
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badgeView.setGravity(Gravity.CENTER);
            GradientDrawable dot = new GradientDrawable();
            dot.setCornerRadius(dp(8));
            dot.setColor(0xFFFF3B30);
            badgeView.setBackground(dot);
            badgeView.setMinWidth(dp(16));
            badgeView.setPadding(dp(3), 0, dp(3), 0);
            // The badge sits in the top-end corner of the 40 × 32 dp icon box, over the 28 dp
            // icon.
            iconBox.addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.END | Gravity.TOP));
        }
        item.addView(iconBox, new LinearLayout.LayoutParams(dp(40), dp(32)));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        item.addView(titleView);
        // Width 0 with column weight 1 splits each row evenly into four. Undefined positions fill
        // the grid in order, so 6 functions plus report and share give two full rows.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        grid.addView(item, params);
    }

    public interface OnModuleClickListener {
        void onFuncClick(@NonNull FuncResp funcResp);

        void onReport();

        /** The share entry was tapped. */
        void onClose();
    }
}
