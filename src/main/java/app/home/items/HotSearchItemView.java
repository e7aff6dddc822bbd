/*
 * Builds a hot-search keyword row, hiding the text when no keyword is given.
 */
package app.home.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.HotSearchResp;

import app.core.BaseAdItem;
import app.res3.LayoutIds;
import app.res3.ViewIds;

public class HotSearchItemView extends BaseAdItem {

    private final Context context;
    private HotSearchResp keyword;

    public HotSearchItemView(@NonNull Context context, HotSearchResp keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    public View createView() {
        View view = View.inflate(context, LayoutIds.hotSearchItem, null);
        TextView keywordText = view.findViewById(ViewIds.keywordText);
        if (keyword != null) {
            keywordText.setVisibility(View.VISIBLE);
            keywordText.setText(keyword.getKeyword());
        } else {
            // INVISIBLE keeps the text's space, so an empty row keeps the same height as a filled
            // one.
            keywordText.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
