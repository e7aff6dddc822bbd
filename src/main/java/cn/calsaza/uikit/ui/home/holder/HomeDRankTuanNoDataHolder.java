/*
 * Holds one no-data row: it keeps the NoDataHolder setup and also looks up the row's message
 * TextView once, at construction, so binders can set its text.
 */
package cn.calsaza.uikit.ui.home.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.resource.ViewIds;

public class HomeDRankTuanNoDataHolder extends NoDataHolder {

    public final TextView emptyText;

    public HomeDRankTuanNoDataHolder(@NonNull View itemView) {
        super(itemView);
        emptyText = itemView.findViewById(ViewIds.noDataText);
    }

}
