/*
 * Shows one grid row of image ads, five cells per row, and hands a tapped ad's URL to the owning
 * car home fragment. All three constructors lead into initView, which inflates the layout and
 * wires the RecyclerView, its divider decoration and a CarCellAdsAdapter. showAds then supplies
 * the data. Taps do nothing until setPossessFragment has been called.
 */
package cn.calsaza.uikit.ui.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.CarLayoutIds;
import res.CarSearchIds;
import res.StringRes3;

import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.ui.car.CarHomeFragment;
import cn.calsaza.uikit.ui.car.adapter.CarCellAdsAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

/**
 * 只带一行图片的广告位
 */

public class CarLineCellAdsLayout extends FrameLayout {

    private Context context;

    private RecyclerView recyclerView;
    private CarCellAdsAdapter adapter;

    /**
     * Receives the URL of every ad tap. It stays null until setPossessFragment is called, and taps
     * made before then are dropped.
     */
    private CarHomeFragment possessFragment;

    public CarLineCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public CarLineCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attrs and 0 defStyleAttr to this one, so initView runs
     * once per instance. context is stored first because initView reads the field rather than the
     * parameter.
     */
    public CarLineCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this FrameLayout, so the
        // returned view is this and findViewById searches the new children.
        View rootView = View.inflate(context, CarLayoutIds.car_line_cell_ads, this);
        recyclerView = rootView.findViewById(CarSearchIds.rv_line_cell_ads);

        //为recyclerView配置布局器，五列均分
        RecyclerView.LayoutManager lm = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(lm);

        //配置recyclerView的分割线
        RecyclerView.ItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 12.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, StringRes3.divider, 10.0F))
                .showLastDivider(true)
                .build();
        // Inner dividers are built from StringRes3.divider with 12.0F and edge dividers with
        // 10.0F, and showLastDivider adds one after the last cell.
        recyclerView.addItemDecoration(decoration);

        //为recyclerView配置Adapter
        adapter = new CarCellAdsAdapter(context, true);
        // This single-row layout passes true to CarCellAdsAdapter, while the two-column ad grid in
        // CarNumberCellAdsLayout passes false.
        recyclerView.setAdapter(adapter);

        //设置点击监听
        adapter.setClickListener((data, type, url)->{
            // The adapter reports data, type and url, but openUrl only uses url.
            openUrl(data, type, url);
        });
    }

    /**
     * 跳转广告链接
     * */
    private void openUrl(int data, int type, String url) {
        if(possessFragment!=null){
            possessFragment.openUrl(url);
        }
    }

    public void showAds(List<ImageAdResp> adsList) {
        // A null or empty list hides only the RecyclerView and leaves the adapter's earlier items
        // in place. A later non-empty list makes it visible again before replacing the ads.
        if (null == adsList || adsList.isEmpty()) {
            recyclerView.setVisibility(GONE);
            return;
        }
        recyclerView.setVisibility(VISIBLE);
        adapter.setAds(adsList);
    }

    public void setPossessFragment(CarHomeFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
