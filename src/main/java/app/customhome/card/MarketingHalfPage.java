/*
 * Shows marketing items in a two-column grid whose divider widths, cell width and adapter flag
 * depend on the response's background style. The constructor copies the items and keeps the
 * response. createView inflates the binding and calls setupHalfGrid, which handles style 1 and
 * styles 2 and 3, and sets no layout manager or adapter for any other style. Taps go to handlers
 * that need setActivity to have been called, and that show a hint instead of navigating in preview
 * mode.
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
import cn.calsaza.uikit.databinding.FlipperItemCustomHomeMarketingCommodityHalf2Binding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeMarketingHalfAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MarketingHalfPage extends BaseAdItem {
    private Context context;
    private BaseActivity activity;
    private FlipperItemCustomHomeMarketingCommodityHalf2Binding binding;
    private CHomeMarketingHalfAdapter adapter;

    /**
     * Filled once in the constructor with addAll, so this page's contents do not follow later
     * changes to the caller's list.
     */
    private final List<Object> items=new ArrayList<>();
    private CustomHomeMarketingResp marketingResp;

    private int listType,moduleIndex;

    public MarketingHalfPage(@NonNull Context context, int listType,int moduleIndex,
                             List<Object> items, CustomHomeMarketingResp marketingResp) {
        this.context = context;
        this.listType = listType;
        this.moduleIndex=moduleIndex;
        this.items.addAll(items);
        this.marketingResp = marketingResp;
    }

    private void setupHalfGrid() {
        if (binding == null) return;

        // Needs a non-null marketingResp; unlike the full-width page there is no default style
        // here.
        int param=marketingResp.getBgStyleValue();
        if(param==1){
            int decorationCount = binding.recyclerView.getItemDecorationCount();
            if (decorationCount>0){
                for (int i = 0; i < decorationCount; i++) {
                    binding.recyclerView.removeItemDecorationAt(i);
                }
            }

            // Style 1 uses 5dp strokes between cells, 8dp at the edges, and passes false to the
            // adapter.
            binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            binding.recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context,ColorRes2.dividerColor,5))
                    .edgePaint(PaintFactory.createStrokePaintFromRes(context,ColorRes2.dividerColor,8))
                    .showLastDivider(true)
                    .build());

            // Takes both margins and 9dp from the screen width, halves it, subtracts 21dp, then
            // halves again. For example, with a 1080px screen, a 10dp margin and density 3:
            // 1080-60-27 = 993, then 496.5, then 433.5, then 216.75px.
            float viewWidth = BaseActivity.screenWidth-DensityUtil.dpToPx(context,marketingResp.getHorizontalMargin())*2-DensityUtil.dpToPx(context,9);
            viewWidth = (viewWidth / 2)-DensityUtil.dpToPx(context,21);
            viewWidth=viewWidth/2;

            adapter = new CHomeMarketingHalfAdapter(context, 2,listType,moduleIndex, false, marketingResp,viewWidth);
            binding.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((row, column, h5Url) -> onHalfItemClick(row, column, h5Url));
            adapter.setData(true,items);
        }else if(param==2 || param==3){
            int decorationCount = binding.recyclerView.getItemDecorationCount();
            if (decorationCount>0){
                for (int i = 0; i < decorationCount; i++) {
                    binding.recyclerView.removeItemDecorationAt(i);
                }
            }

            binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            binding.recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context,ColorRes2.dividerColor,5))
                    .edgePaint(PaintFactory.createStrokePaintFromRes(context,ColorRes2.dividerColor,5))
                    .showLastDivider(true)
                    .build());

            // With the same example numbers, 496.5 minus 75px gives 421.5, which halves to
            // 210.75px.
            float viewWidth = BaseActivity.screenWidth-DensityUtil.dpToPx(context,marketingResp.getHorizontalMargin())*2-DensityUtil.dpToPx(context,9);
            viewWidth = (viewWidth / 2)-DensityUtil.dpToPx(context,25);
            viewWidth=viewWidth/2;

            // Apart from the width, the true flag is the only argument that differs from the style
            // 1 adapter.
            adapter = new CHomeMarketingHalfAdapter(context, 2,listType,moduleIndex, true, marketingResp,viewWidth);
            binding.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((row, column, h5Url) -> onHalfItemTap(row, column, h5Url));
            adapter.setData(true,items);
        }
    }

    /**
     * This is the tap handler for styles 2 and 3, and it works like onHalfItemClick. Preview mode
     * shows a hint instead of opening the link, and row and column are not used.
     */
    private void onHalfItemTap(int row, int column, String h5Url) {
        if (activity != null) {
            if(AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }
            activity.openLoadPage(h5Url);
        }
    }

    /**
     * This is the tap handler for style 1. Without an activity the tap does nothing.
     */
    private void onHalfItemClick(int row, int column, String h5Url) {
        if(activity!=null) {
            if(AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
                return;
            }

            activity.openLoadPage(h5Url);
        }
    }

    public View createView() {
        binding = FlipperItemCustomHomeMarketingCommodityHalf2Binding.inflate(LayoutInflater.from(context), null, false);
        setupHalfGrid();
        return binding.getRoot();
    }

    /**
     * The activity is read only at tap time, so the order relative to createView does not matter.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
