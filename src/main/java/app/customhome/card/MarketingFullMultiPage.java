/*
 * Shows a page of marketing items in a grid. The constructor copies the item list and reads the
 * background style and column count from the response, falling back to style 1 and two columns
 * when the response is null. createView inflates the binding and then runs setupGrid, which picks
 * divider widths from the column count and style, works out each cell's width and gives the items
 * to a new adapter. Item taps go to onItemClicked, which does nothing until setActivity has
 * supplied an activity.
 */
package app.customhome.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.core.BaseAdItem;
import app.resource.ColorRes2;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.databinding.FlipperItemCustomHomeMarketingCommodityFullMultiBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeMarketingFullMultiAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MarketingFullMultiPage extends BaseAdItem {
    private Context context;
    private BaseActivity activity;
    private FlipperItemCustomHomeMarketingCommodityFullMultiBinding binding;
    private CHomeMarketingFullMultiAdapter adapter;

    /**
     * The page keeps its own list, filled by addAll, so later changes to the caller's list do not
     * change what this page shows.
     */
    private List<Object> items=new ArrayList<>();
    private CustomHomeMarketingResp marketingResp;

    private int bizType,moduleIndex;
    private int bgStyle;
    private int spanCount=2;
    private int sectionType;

    public MarketingFullMultiPage(@NonNull Context context, int sectionType,int bizType,int moduleIndex,
                                  List<Object> items, CustomHomeMarketingResp marketingResp) {
        this.context = context;
        this.sectionType=sectionType;
        this.bizType=bizType;
        this.moduleIndex=moduleIndex;
        this.items.clear();
        this.items.addAll(items);
        this.marketingResp=marketingResp;
        this.bgStyle=marketingResp==null?1: marketingResp.getBgStyleValue();
        this.spanCount=marketingResp==null?2:marketingResp.getSingleLineCountValue();
    }

    private void setupGrid() {
        // Runs only after createView has inflated the binding; without a binding there are no
        // views to configure.
        if (binding == null) return;

        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        int decorationCount = binding.recyclerView.getItemDecorationCount();
        if (decorationCount>0){
            for (int i = 0; i < decorationCount; i++) {
                binding.recyclerView.removeItemDecorationAt(i);
            }
        }

        int bgLeftRightDp;
        int horizontalDp;
        int verticalDp;
        // The margin goes through dpToPx below together with the dp gap values, and it is counted
        // once for each side.
        float marginPX= marketingResp==null?0: marketingResp.getHorizontalMargin();

        // Two columns always use 6dp gaps with no background padding. Three or four columns depend
        // on bgStyle: styles 1 and 3 give 6dp between cells and 10dp at the edges, and style 2
        // gives 5dp edges plus 5dp background padding. Any other column count or style gets no
        // gaps at all.
        if (spanCount == 2) {
            horizontalDp=verticalDp=6;
            bgLeftRightDp=0;
        } else if (spanCount == 3|| spanCount == 4) {
            if (bgStyle == 1) {
                horizontalDp=6;
                verticalDp=10;
                bgLeftRightDp=0;
            }else if(bgStyle == 2){
                horizontalDp=6;
                verticalDp=bgLeftRightDp=5;
            } else if (bgStyle == 3) {
                horizontalDp=6;
                verticalDp=10;
                bgLeftRightDp=0;
            } else {
                horizontalDp=verticalDp=bgLeftRightDp=0;
            }
        }else {
            horizontalDp=verticalDp=bgLeftRightDp=0;
        }

        // horizontalDp sets the stroke width between cells and verticalDp sets the edge stroke.
        // showLastDivider also draws the trailing edge divider, which the width formula below
        // counts twice.
        binding.recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context,ColorRes2.dividerColor,horizontalDp))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context,ColorRes2.dividerColor,verticalDp))
                .showLastDivider(true)
                .build());

        // Takes from the screen width both margins, both edges, both background paddings and the
        // spanCount-1 inner gaps, then splits the rest evenly. For example, with 3 columns, style
        // 2 and a 10dp margin, 20+10+10+12 = 52dp is removed before dividing by 3.
        float viewWidth = BaseActivity.screenWidth-DensityUtil.dpToPx(context,marginPX * 2 + verticalDp * 2 + bgLeftRightDp * 2 + horizontalDp * (spanCount - 1));
        viewWidth = (viewWidth / spanCount);

        // A new adapter is built on every setup so that it gets the cell width just computed.
        adapter = new CHomeMarketingFullMultiAdapter(context, spanCount,bizType, moduleIndex,marketingResp,viewWidth);
        adapter.setItemClickListener((row, column, h5Url) -> onItemClicked(row, column, h5Url));
        binding.recyclerView.setAdapter(adapter);
        adapter.updateList(true,items);
    }

    /**
     * In preview mode a hint is shown instead of opening the link. The row and column arguments
     * are not used.
     */
    private void onItemClicked(int row, int column, String h5Url) {
        if (activity != null) {
            if(AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            activity.openLoadPage(h5Url);
        }
    }

    public View createView() {
        binding = FlipperItemCustomHomeMarketingCommodityFullMultiBinding.inflate(LayoutInflater.from(context), null, false);
        setupGrid();
        return binding.getRoot();
    }

    /**
     * The activity is read when an item is tapped, so this may be called before or after
     * createView.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
