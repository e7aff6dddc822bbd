/*
 * Holds the footer row shown while the next page loads; it keeps the item view and binds nothing.
 */
package cn.calsaza.uikit.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ListLoadMoreHolder extends RecyclerView.ViewHolder {

    private final View rootView;

    public ListLoadMoreHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
    }
}
