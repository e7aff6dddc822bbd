/*
 * Builds a grid variant of a commodity group card whose column count and divider look come from
 * the card response. The constructor derives the style number, which is 2 when the style block is
 * missing (unlike the horizontal presenters), and the divider width, which is 0 when the card is
 * null. setupRecycler clears existing decorations, sets a grid layout, adds a vertical divider
 * decoration and a top margin for the style, and then wires the adapter. Taps go through the
 * activity given to setActivity.
 */
package app.customhome.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.core.BaseAdItem;
import res.ColorIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import util.DividerUtil;

import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3PresenterBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageCommodityGroupStyle3Adapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

/**
 * 自定义首页商品组 模板三 presenter
 */
public class CommodityGroupStyle3Presenter extends BaseAdItem {
    private final Context              context;
    //自定义首页商品组
    private final CustomHomeCommodityGroupCardResp uiCommodityRespond;
    private       List<CustomHomeCommodityGroupItemResp> items;
    private       CHomePageCommodityGroupStyle3Adapter mRecAdapter;
    private       CustomHomeCommodityStyle2Resp          commodityStyle2;
    private       BaseActivity                                                   mBaseActivity;
    private final int                                                            styleType;
    private final float                                                          dividerWidth;

    public CommodityGroupStyle3Presenter(Context context, CustomHomeCommodityGroupCardResp uiCommodityRespond, List<CustomHomeCommodityGroupItemResp> items) {
        this.context = context;
        this.uiCommodityRespond = uiCommodityRespond;
        this.commodityStyle2 = uiCommodityRespond == null ? null : uiCommodityRespond.getCommodityStyle2();
        // With no style block the default here is 2, which selects the 5f edge divider and the
        // dp2px(5) top margin.
        this.styleType = commodityStyle2 == null ? 2 : commodityStyle2.getBgStyle();
        // Width of the inner dividers between grid cells; 0f when the card response is null.
        this.dividerWidth = uiCommodityRespond == null ? 0f : uiCommodityRespond.getDividerWidth();
        this.items = items;
    }

    /**
     * 清空所有分割线
     */
    private void removeDecorations(@NonNull ViewCustomHomeCommodityGroupStyle3PresenterBinding binding) {
        // The count is read once before removing, and the method returns at once when no
        // decoration is attached.
        int itemDecorationCount = binding.recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }
        for (int x = 0; x < itemDecorationCount; x++) {
            binding.recyclerView.removeItemDecorationAt(x);
        }
    }

    private void setupRecycler(@NonNull ViewCustomHomeCommodityGroupStyle3PresenterBinding binding) {
        // Runs before the divider decoration is added below, so existing decorations are cleared
        // before the new one goes in.
        removeDecorations(binding);
        // The column count comes from the style's single-line count; with no style block the grid
        // has 2 columns.
        int spanCount = commodityStyle2 == null ? 2 : commodityStyle2.getSingleLineCountValue();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.recyclerView.getLayoutParams();
        // Style 2 gets a 5f edge divider and a dp2px(5) top margin. Every other value, including 1
        // and 3, takes the default branch with a 10f edge divider, and its top margin is 0 for
        // style 1 and dp2px(10) otherwise; for example, style 3 gives a 10f edge and a dp2px(10)
        // top margin. Both branches use dividerWidth for the inner dividers and keep the last
        // divider.
        switch (styleType) {
            case 2:
                binding.recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).paint(DividerUtil.createDivider(context, ColorIds.dividerColor, dividerWidth)).edgePaint(DividerUtil.createDivider(context, ColorIds.dividerColor, 5f)).showLastDivider(true).build());
                layoutParams.topMargin = DensityUtil.dp2px(context, 5f);
                break;
            case 3:
            case 1:
            default:
                binding.recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).paint(DividerUtil.createDivider(context, ColorIds.dividerColor, dividerWidth)).edgePaint(DividerUtil.createDivider(context, ColorIds.dividerColor, 10f)).showLastDivider(true).build());
                layoutParams.topMargin = DensityUtil.dp2px(context, styleType == 1 ? 0f : 10f);
                break;
        }
        // The edited params are set back so the new top margin applies.
        binding.recyclerView.setLayoutParams(layoutParams);

        mRecAdapter = new CHomePageCommodityGroupStyle3Adapter(context, uiCommodityRespond, commodityStyle2);
        binding.recyclerView.setAdapter(mRecAdapter);
        // Only the url is used: a missing activity drops the tap, preview mode shows a hint
        // instead of navigating, and otherwise the activity opens the url.
        mRecAdapter.setOnItemClickListener((index, position, url) -> {
                   if (mBaseActivity == null) {
                       return;
                   }
                   if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                       mBaseActivity.showPreviewHint();
                       return;
                   }
                   mBaseActivity.openLoadPage(url);
               }
        );
        // The data is set last, after the adapter and its listener are in place.
        mRecAdapter.setData(items);
    }

    public View createView() {
        ViewCustomHomeCommodityGroupStyle3PresenterBinding binding = ViewCustomHomeCommodityGroupStyle3PresenterBinding.inflate(LayoutInflater.from(context), null, false);
        setupRecycler(binding);
        return binding.getRoot();
    }

    public void setActivity(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }
}
