/*
 * Builds a horizontally scrolling card of business entries for the custom home page. The
 * constructor pulls the default style info out of the group response and turns it into a style
 * number. createView inflates the layout, and setupRecycler uses that number to set the list
 * margins, attaches the adapter with the items and installs a click handler. Taps are routed
 * through the activity given to setActivity; the handler reads that field on each tap, so it may
 * be set before or after createView.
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

import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.databinding.ViewCustomHomeBusinessGroupStyle1PresenterBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageBusinessGroupStyle1Adapter;

import java.util.List;

/**
 * Presenter for one business group card; holds everything the adapter needs, captured at
 * construction, and builds its view on demand.
 */
public class BusinessGroupPresenter extends BaseAdItem {
    private final Context                                    context;
    private final int                                        count;
    private final CustomHomeBusinessGroupResp                uiBusinessGroupRespond;
    private final CustomHomeBusinessStyleResp                defaultBusinessGroupInfoBean;
    private       List<CustomHomeBusinessGroupItemResp>      items;
    private final int                                        styleType;
    private       CHomePageBusinessGroupStyle1Adapter        mRecAdapter;
    private       BaseActivity                               mBaseActivity;


    public BusinessGroupPresenter(Context context, int count, CustomHomeBusinessGroupResp uiBusinessGroupRespond, List<CustomHomeBusinessGroupItemResp> items) {
        this.context = context;
        this.count = count;
        this.uiBusinessGroupRespond = uiBusinessGroupRespond;
        // A null group response leaves the style info null, and a null style info in turn makes
        // styleType fall back to 1, the zero-margin style.
        this.defaultBusinessGroupInfoBean = uiBusinessGroupRespond == null ? null : uiBusinessGroupRespond.getDefaultBusinessGroupInfo();
        this.styleType = defaultBusinessGroupInfoBean == null ? 1 : defaultBusinessGroupInfoBean.getBgStyle();
        this.items = items;
    }

    private void setupRecycler(@NonNull ViewCustomHomeBusinessGroupStyle1PresenterBinding binding) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // the pager first lays its pages out 0 high; a cached measure would keep the shops at 0 when it measures them again with their content
        binding.recyclerView.getLayoutManager().setMeasurementCacheEnabled(false);
        // The cast assumes the recycler's parent gives it margin-capable layout params; this same
        // object is edited below and set back afterwards so the new margins take effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.recyclerView.getLayoutParams();
        // Style 2 applies dp2px(-5) to the start, end and top margins, while styles 1 and 3 reset
        // all three to 0; any other value matches no case, so the margins from the layout file
        // stay as they are.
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
        mRecAdapter = new CHomePageBusinessGroupStyle1Adapter(context, count, uiBusinessGroupRespond, defaultBusinessGroupInfoBean);
        binding.recyclerView.setAdapter(mRecAdapter);
        // The adapter receives the items only after it has been attached to the recycler.
        mRecAdapter.replaceItems(items);
        // Index and position are ignored and only the url is used; with no activity the tap is
        // dropped, in preview mode a hint is shown instead of navigating, and otherwise the
        // activity opens the url.
        mRecAdapter.setItemClickListener((index, position, url) -> {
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
        ViewCustomHomeBusinessGroupStyle1PresenterBinding binding = ViewCustomHomeBusinessGroupStyle1PresenterBinding.inflate(LayoutInflater.from(context), null, false);
        setupRecycler(binding);
        return binding.getRoot();
    }

    /**
     * Stored for the click handler, which reads it at tap time rather than at setup.
     */
    public void setActivity(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }
}
