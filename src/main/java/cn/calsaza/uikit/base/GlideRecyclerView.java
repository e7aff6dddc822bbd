/*
 * Pauses Glide image requests while the list is being dragged or is settling after a fling, and
 * resumes them once scrolling goes idle, so images load only for rows that come to rest on screen.
 */
package cn.calsaza.uikit.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class GlideRecyclerView extends RecyclerView {

    /**
     * Set only when this listener paused requests, so an idle state resumes them only after a
     * pause of its own.
     */
    private boolean requestsPaused = false;

    public GlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_DRAGGING
                        || newState == SCROLL_STATE_SETTLING) {
                    requestsPaused = true;
                    // Acts on the request manager Glide returns for the constructor's context, so
                    // it also holds back other loads tied to that context, not only this list's.
                    Glide.with(context).pauseRequests();
                } else if (newState == SCROLL_STATE_IDLE) {
                    if (requestsPaused)
                        Glide.with(context).resumeRequests();
                    requestsPaused = false;
                }
            }
        });
    }

}
