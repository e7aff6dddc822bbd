/*
 * Builds a two-column card for a left and a right travel strategy entry. createView inflates the
 * layout and shows each side's title parsed as HTML. A side whose entry is null is made invisible.
 * Tapping a side sends that entry's url to the StringCallback from setListener, and fast double
 * clicks are ignored.
 */
package app.ui.card;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;

import app.core.BaseAdItem;

import app.callback.StringCallback;

import app.res3.LayoutIds;
import app.resourceids.ViewIds2;

public class TravelStrategyPair extends BaseAdItem {
    private final Context context;
    private final TravelStrategyInfoResp leftInfo;
    private final TravelStrategyInfoResp rightInfo;
    private StringCallback listener;

    public TravelStrategyPair(@NonNull Context context, TravelStrategyInfoResp leftInfo , TravelStrategyInfoResp rightInfo  ){
        this.context = context;
        this.leftInfo = leftInfo;
        this.rightInfo = rightInfo;
    }

    private void onLeftClick(TextView tvLeft) {
        if(CommonUtil.isFastDoubleClick(tvLeft)){
            return;
        }

        // Nothing is sent while no listener is set or the left entry is null.
        if(listener!=null&&leftInfo!=null){
            listener.onString(leftInfo.getUrl());
        }
    }

    private void onRightClick(TextView tvRight) {
        if (CommonUtil.isFastDoubleClick(tvRight)){
            return;
        }

        if(listener!=null&&rightInfo!=null){
            listener.onString(rightInfo.getUrl());
        }
    }

    public View createView() {
        View view = View.inflate(context, LayoutIds.travelStrategyPair, null);

        TextView tvLeft = view.findViewById(ViewIds2.leftTitle);
        // The click listener is attached before the null check, so both sides always have one, and
        // onLeftClick handles the null entry itself.
        tvLeft.setOnClickListener(v -> onLeftClick(tvLeft));
        if(leftInfo!=null){
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(Html.fromHtml(leftInfo.getTitle()));
        }else {
            // INVISIBLE, unlike GONE, keeps the empty side's space in the layout.
            tvLeft.setVisibility(View.INVISIBLE);
        }

        TextView tvRight = view.findViewById(ViewIds2.rightTitle);
        tvRight.setOnClickListener(v -> onRightClick(tvRight));
        if(rightInfo!=null){
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(Html.fromHtml(rightInfo.getTitle()));
        }else {
            tvRight.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }
}
