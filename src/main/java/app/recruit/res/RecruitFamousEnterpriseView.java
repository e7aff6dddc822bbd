/*
 * Builds a horizontal strip of enterprise logos as an ad item. The constructor copies the given
 * response list. createView inflates the layout and gives its non-touch RecyclerView a fixed
 * height and divider decorations. It then hands the logos to an adapter, and with no logos it
 * hides the strip.
 */
package app.recruit.res;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.BaseAdItem;
import app.util.DensityUtil;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitHome2FamousEnterpriseLogoAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecruitFamousEnterpriseView extends BaseAdItem {

    private final Context context;
    private List<RecruitFamousEnterpriseResp> recruits = new ArrayList<>();

    public RecruitFamousEnterpriseView(@NonNull Context context, List<RecruitFamousEnterpriseResp> recruits) {
        this.context = context;
        // addAll copies the entries, so later changes to the caller's list do not affect this
        // view; passing a null list throws a NullPointerException here.
        this.recruits.addAll(recruits);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, LayoutResIds.recruitFamousEnterpriseLayout, null);

        NoTouchRecyclerView recyclerView = view.findViewById(IdResIds.recyclerView);

        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        int dTopTmp = DensityUtil.dp2px(context, 5F);
        // The height is the padding above and below plus a 33dp row, so 5dp + 5dp + 33dp gives
        // about 43dp, converted to pixels.
        params.height = dTopTmp * 2 + DensityUtil.dp2px(context, 33F);
        recyclerView.setLayoutParams(params);
        recyclerView.setPaddingRelative(0, dTopTmp, 0, dTopTmp);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Inner dividers and edge dividers both use the divider color, with stroke widths 3 and
        // 10; showLastDivider also draws a divider after the final logo.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 3F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 10F))
                .showLastDivider(true)
                .build());

        RecruitHome2FamousEnterpriseLogoAdapter adapter = new RecruitHome2FamousEnterpriseLogoAdapter(context);
        recyclerView.setAdapter(adapter);

        // The adapter is attached before this check, so the RecyclerView has one even when it is
        // hidden.
        if (recruits == null || recruits.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            adapter.setLogos(recruits);
            recyclerView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
