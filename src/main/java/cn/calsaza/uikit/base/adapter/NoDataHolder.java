/*
 * Holds the empty-list row; the adapter writes its message into messageView for view type -1, and
 * rootView exposes the whole row.
 */
package cn.calsaza.uikit.base.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ViewIds;

public class NoDataHolder extends RecyclerView.ViewHolder {

    public final TextView messageView;
    public final View rootView;

    public NoDataHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
        messageView = itemView.findViewById(ViewIds.noDataText);
    }
}
