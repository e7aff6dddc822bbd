/*
 * Linear layout manager that forwards RecyclerView add and update notifications to an optional
 * listener. It also keeps an `IndexOutOfBoundsException` thrown during layout from crashing the
 * list: it logs the exception and skips that layout pass.
 */
package cn.calsaza.uikit.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;

public class ChatLayoutManager extends LinearLayoutManager {

    private ItemsListener listener;

    public ChatLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ChatLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setListener(ItemsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemsAdded(@NonNull RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        if (listener != null) {
            // Reports the index of the last item, not where the insert happened; adding 3 items to
            // a list of 10 reports 12.
            listener.onItemsAdded(getItemCount() - 1);
        }
    }

    @Override
    public void onItemsUpdated(@NonNull RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
        if (listener != null) {
            // The range is inclusive; start 4 with count 3 reports 4 to 6.
            listener.onItemsUpdated(positionStart, positionStart + itemCount - 1);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.i("ChatLayoutManager meet an IndexOutOfBoundsException in RecyclerView");
        }
    }

    public interface ItemsListener {
        void onItemsAdded(int position);

        void onItemsUpdated(int positionStart, int positionEnd);
    }
}
