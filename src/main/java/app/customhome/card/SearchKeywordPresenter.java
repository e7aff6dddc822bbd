/*
 * Builds the keyword label shown in the title bar search box, or an empty slot when there is no
 * keyword. The constructor settles the text color, and createView inflates the layout and styles
 * its single text view.
 */
package app.customhome.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.BaseAdItem;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import cn.calsaza.nativeui.server.resp.CustomHomeTitleBarSearchKeywordResp;

/**
 * 搜索框关键词-Presenter
 */
public class SearchKeywordPresenter extends BaseAdItem {
    private String                                     color;
    private CustomHomeTitleBarSearchKeywordResp            resp;
    private final Context                              context;

    public SearchKeywordPresenter(@NonNull Context context, CustomHomeTitleBarSearchKeywordResp keywordRsp, String color) {
        this.context = context;
        this.resp = keywordRsp;
        // A null or empty color falls back to a fixed default; any other string must parse with
        // Color.parseColor, or createView throws.
        this.color = TextUtils.isEmpty(color) ? "#FFADAFBA" : color;
    }

    public View createView() {
        View rootView = View.inflate(context, LayoutIds.searchKeyword, null);
        TextView tv = rootView.findViewById(ViewIds.keywordText);
        tv.setTextColor(Color.parseColor(color));
        // The text is 13sp on a single line, cut off with an ellipsis at the end when it is too
        // long.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if (resp != null) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(resp.getKeyword());
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout when there is no
            // keyword.
            tv.setVisibility(View.INVISIBLE);
        }
        return rootView;
    }

}
