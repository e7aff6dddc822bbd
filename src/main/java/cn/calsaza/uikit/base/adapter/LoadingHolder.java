/*
 * Holds the loading row; the adapter resizes loadingView to a fixed height when it binds view type
 * -2.
 */
package cn.calsaza.uikit.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.widget.LoadingView;

import app.resource.ViewIds;

public class LoadingHolder extends RecyclerView.ViewHolder {

    public final LoadingView loadingView;

    public LoadingHolder(@NonNull View itemView) {
        super(itemView);
        loadingView = itemView.findViewById(ViewIds.loadingView);
    }
}
