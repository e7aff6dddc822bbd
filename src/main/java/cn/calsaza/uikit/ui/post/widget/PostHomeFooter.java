/*
 * Provides a load-more footer for a SmartRefreshLayout by extending its SimpleComponent; the
 * footer moves with the content, and most of its callbacks do nothing. Its only state is the
 * no-more-data flag, which shows a footer icon while more data may come and hides it once there is
 * none.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

public class PostHomeFooter extends SimpleComponent {

    /**
     * Inflating with this as root returns this same view, so getView hands back the footer itself.
     */
    private final View view;
    private final ImageView noMoreIcon;
    private boolean noMoreData = false;

    public PostHomeFooter(@NonNull Context context) {
        this(context, null);
    }

    public PostHomeFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostHomeFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(LayoutRes2.postHomeFooter, this);
        noMoreIcon = view.findViewById(ViewIds.footerIcon);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer slide along with the content while it is dragged.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns a delay of 0, so the finish runs without waiting.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, which is why onHorizontalDrag stays empty.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The icon changes only when the flag changes; setting the same value again does nothing.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;

            if (noMoreData) {
                noMoreIcon.setVisibility(View.GONE);
            } else {
                noMoreIcon.setVisibility(View.VISIBLE);
            }
        }
        // Returning true tells the refresh layout that this footer handles the no-more-data state.
        return true;
    }
}
