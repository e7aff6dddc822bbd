/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows a fixed inflated layout and
 * does not react to drag progress or refresh states. Because inflate gets this as its root, the
 * layout's views become children of this FrameLayout, and contentView is this view itself, which
 * getView hands to the refresh layout. The library drives the callbacks. All of them are empty or
 * return fixed values, so the refresh layout moves the header and the header never animates
 * itself.
 */
package cn.calsaza.uikit.ui.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class NewsHeader extends FrameLayout implements RefreshHeader {
    private final View contentView;

    public NewsHeader(@NonNull Context context) {
        this(context, null);
    }

    public NewsHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a non-null root, inflate attaches the inflated views and returns the root, so
        // contentView is this.
        contentView = LayoutInflater.from(context).inflate(LayoutIds.news_header, this);

        TextView footer_text_view = contentView.findViewById(ViewIds.footer_text_view);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the refresh layout shift the header together with the content as it is
        // pulled.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The value is the delay in milliseconds before the layout closes the header; 0 closes it
        // at once.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // SmartRefreshLayout 2.x asks each header whether it opens itself; this one does not.
        return false;
    }
}
