/*
 * Builds one hot-search list row by inflating the item layout and putting the keyword into its
 * title text; a null keyword yields a row with the title hidden.
 */
package cn.calsaza.uikit.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.HotSearchResp;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.core.BaseAdItem;

public class HotSearchItemView extends BaseAdItem {
    private final Context context;
    private HotSearchResp keyword;

    public HotSearchItemView(@NonNull Context context, HotSearchResp keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public View createView() {
        View layout = View.inflate(context, LayoutIds.itemHotSearch, null);
        TextView textView = layout.findViewById(ViewIds.titleText);
        if (keyword != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(keyword.getKeyword());
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so a row without a keyword keeps
            // the same height as the others.
            textView.setVisibility(View.INVISIBLE);
        }
        return layout;
    }
}
