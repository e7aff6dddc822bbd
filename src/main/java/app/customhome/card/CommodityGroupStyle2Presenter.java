/*
 * Builds the horizontally scrolling variant of a commodity group card. The constructor takes the
 * card response, extracts its second-style block and derives a style number from it, using 1 when
 * the block is missing. setupRecycler uses that number for the list margins, creates the adapter
 * with the count and both response objects, loads the items and installs the click routing.
 * Navigation needs the activity passed to setActivity, which the handler reads on every tap.
 */
package app.customhome.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseAdItem;
import app.util.AppInfoUtils;
import app.util.DensityUtil;

import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle2PresenterBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageCommodityGroupStyle2Adapter;

import java.util.List;

/**
 * 自定义首页商品组 模板二 presenter
 */
public class CommodityGroupStyle2Presenter extends BaseAdItem {
    private final Context                             context;
    private       CHomePageCommodityGroupStyle2Adapter mRecAdapter;
    private       CustomHomeCommodityStyle2Resp          commodityStyle2;
    private final int                                 count;
    //自定义首页商品组
    private final CustomHomeCommodityGroupCardResp       uiCommodityRespond;
    private       BaseActivity                        mBaseActivity;
    private       List<CustomHomeCommodityGroupItemResp> items;
    private final int                                 styleType;

    public CommodityGroupStyle2Presenter(Context context, int count, CustomHomeCommodityGroupCardResp uiCommodityRespond, List<CustomHomeCommodityGroupItemResp> items) {
        this.context = context;
        this.count = count;
        this.uiCommodityRespond = uiCommodityRespond;
        // A null card response leaves the style block null, which then makes styleType fall back
        // to 1.
        this.commodityStyle2 = uiCommodityRespond == null ? null : uiCommodityRespond.getCommodityStyle2();
        this.styleType = commodityStyle2 == null ? 1 : commodityStyle2.getBgStyle();
        this.items = items;
    }

    private void setupRecycler(@NonNull ViewCustomHomeCommodityGroupStyle2PresenterBinding binding) {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Assumes margin-capable layout params from the parent; the edited object is set back
        // after the switch so the margins apply.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.recyclerView.getLayoutParams();
        // Style 2 applies dp2px(-5) on start, end and top, while styles 1 and 3 zero all three;
        // any other value leaves the margins from the layout file untouched.
        switch (styleType) {
            case 2:
                layoutParams.setMarginStart(DensityUtil.dp2px(context, -5));
                layoutParams.setMarginEnd(DensityUtil.dp2px(context, -5));
                layoutParams.topMargin = DensityUtil.dp2px(context, -5);
                break;
            case 3:
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                layoutParams.topMargin = 0;
                break;
            case 1:
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                layoutParams.topMargin = 0;
                break;
        }
        binding.recyclerView.setLayoutParams(layoutParams);
        mRecAdapter = new CHomePageCommodityGroupStyle2Adapter(context, count, uiCommodityRespond, commodityStyle2);
        binding.recyclerView.setAdapter(mRecAdapter);
        // Items are loaded only once the adapter is attached to the recycler.
        mRecAdapter.setData(items);

        // Only the url is used: no activity drops the tap, preview mode shows a hint instead of
        // opening anything, and otherwise the activity opens the url.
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
    }

    public View createView() {
        ViewCustomHomeCommodityGroupStyle2PresenterBinding binding = ViewCustomHomeCommodityGroupStyle2PresenterBinding.inflate(LayoutInflater.from(context), null, false);
        setupRecycler(binding);
        return binding.getRoot();
    }


    public void setActivity(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

}
