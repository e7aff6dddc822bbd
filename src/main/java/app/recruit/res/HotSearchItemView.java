/*
 * Builds one hot-search row by inflating a layout and showing the keyword from a HotSearchResp.
 */
package app.recruit.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.BaseAdItem;
import cn.calsaza.nativeui.server.resp.HotSearchResp;

public class HotSearchItemView extends BaseAdItem {
    private final Context context;
    private HotSearchResp hotSearch;

    public HotSearchItemView(@NonNull Context context, HotSearchResp hotSearch) {
        this.context = context;
        this.hotSearch = hotSearch;
    }

    /*
    InflateParams: 不传根节点
     */
    @SuppressLint("InflateParams")
    public View createView() {
        final View result = View.inflate(context, IdResIds.item_hot_search, null);

        TextView content = result.findViewById(ViewIds.hot_search_keyword);

        if (hotSearch != null) {
            content.setVisibility(View.VISIBLE);
            content.setText(hotSearch.getKeyword());
        } else {
            // INVISIBLE rather than GONE keeps the keyword view's space when hotSearch is null, so
            // an empty row keeps its layout size.
            content.setVisibility(View.INVISIBLE);
        }

        return result;
    }
}
