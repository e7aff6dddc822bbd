/*
 * Builds a one-line announcement row from an optional announcement response.
 */
package app.home.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.MallAnnounceInfoResp;

import app.core.BaseAdItem;
import app.res3.LayoutIds;
import app.res3.ViewIds;

public class AnnounceItemView extends BaseAdItem {

    private final Context context;
    private final MallAnnounceInfoResp announceInfo;

    public AnnounceItemView(@NonNull Context context, MallAnnounceInfoResp announceInfo) {
        this.context = context;
        this.announceInfo = announceInfo;
    }

    public View createView() {
        View view = View.inflate(context, LayoutIds.announceItem, null);
        TextView announceText = view.findViewById(ViewIds.announceText);
        // Long titles stay on one line and end with an ellipsis.
        announceText.setMaxLines(1);
        announceText.setEllipsize(TextUtils.TruncateAt.END);
        if (announceInfo != null) {
            announceText.setVisibility(View.VISIBLE);
            announceText.setText(announceInfo.getTitle());
        } else {
            // INVISIBLE rather than GONE keeps the text's space, so the row keeps its height with
            // no announcement.
            announceText.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
