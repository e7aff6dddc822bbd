/*
 * Builds a horizontal list row in code: a 52dp box holding the 46dp avatar with an unread badge
 * pinned to its top-right corner, then a column with the bold name and the date on one line and
 * the message text below. bindMessage copies one MessageInfoResp into the views through the public
 * setters, which can also be called one at a time. Every size goes through dp(), so the layout
 * scales with screen density.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.TimeZone;

import cn.calsaza.nativeui.server.resp.MessageInfoResp;

/**
 * One conversation in the message list: the other user's avatar with the unread count, name,
 * time of the last message and its text.
 */
public class MessageView extends LinearLayout {

    private final ImageView avatarView;
    private final TextView unreadView;
    private final TextView nameView;
    private final TextView dateView;
    private final TextView contentView;

    public MessageView(@NonNull Context context) {
        this(context, null);
    }

    public MessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(16), dp(12), dp(16), dp(12));
        FrameLayout avatarBox = new FrameLayout(context);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The avatar is centred in a larger box, leaving space at the corner for the badge to
        // overlap.
        avatarBox.addView(avatarView, new FrameLayout.LayoutParams(dp(46), dp(46), Gravity.CENTER));
        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        unreadView.setGravity(Gravity.CENTER);
        // The minimum width matches the 16dp height and the 8dp corner radius, so one digit shows
        // as a circle and longer counts stretch into a pill.
        unreadView.setMinWidth(dp(16));
        unreadView.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setCornerRadius(dp(8));
        badge.setColor(0xFFF04134);
        unreadView.setBackground(badge);
        avatarBox.addView(unreadView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.END | Gravity.TOP));
        addView(avatarBox, new LayoutParams(dp(52), dp(52)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(10), 0, 0, 0);
        LinearLayout firstRow = new LinearLayout(context);
        nameView = text(context, 15, 0xFF212121);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        // Width 0 with weight 1 lets the name take whatever room the date leaves, so a long name
        // is ellipsized instead of pushing the date out.
        firstRow.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        dateView = text(context, 12, 0xFF999999);
        firstRow.addView(dateView);
        texts.addView(firstRow);
        contentView = text(context, 13, 0xFF666666);
        contentView.setPadding(0, dp(4), 0, 0);
        texts.addView(contentView);
        // The same weight rule gives the text column all width beside the fixed avatar box.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The badge starts hidden until a count above 0 is bound.
        setUnreadCount(0);
    }

    /**
     * Converts dp to pixels with this view's display metrics; the cast drops the fraction, so 46dp
     * at density 2.625 becomes 120, not 120.75.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static TextView text(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        // Each text line stays single and ends in an ellipsis when cut.
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    public void bindMessage(MessageInfoResp info) {
        // A null entry leaves whatever the row showed before, which matters when rows are reused.
        if (info == null) return;
        setAvatar(info.getUserAvatar());
        setUserName(info.getUserName());
        // The date text is requested for the device's current default time zone ID.
        setDate(info.getTimeMillis(TimeZone.getDefault().getID()));
        setContent(info.getMessageContent());
        setUnreadCount(info.getUnreadCount());
    }

    public void setAvatar(String url) {
        // Glide loads the URL into the avatar with a circle crop.
        Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(avatarView);
    }

    public void setUnreadCount(int count) {
        // Counts above 99 show as 99+, so 150 gives 99+ and 7 gives 7; zero and negative counts
        // hide the badge.
        unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
        unreadView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setUserName(String name) {
        nameView.setText(name);
    }

    public void setDate(String date) {
        dateView.setText(date);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
