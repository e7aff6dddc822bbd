/*
 * Shows location search results in a scrollable panel with a loading indicator in front. The
 * loading view's alpha serves as the state: showLoading sets it to 1 and hides the list, and
 * setResults passes the locations to the adapter and then sets the alpha to 0 and shows the list.
 * Both methods return early when the alpha already has their target value. Tapping a row passes
 * that row's Location to the selection listener.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitRelatedAddressAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import app.recruit.res.ViewIds;

public class RecruitSearchPoiView extends BaseScrollView {

    private BaseActivity activity;
    private OnSelectSearchPoiLocationListener listener;

    private LoadingView loadingView;
    private RecyclerView resultList;
    private RecruitRelatedAddressAdapter addressAdapter;

    public RecruitSearchPoiView(@NonNull Context context) {
        super(context);
    }

    public RecruitSearchPoiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSearchPoiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onShown() {

    }

    @Override
    public void initView() {
        View root = inflate(context, LayoutIds.recruitSearchPoiView, this);

        // 结果列表
        resultList = findView(root, ViewIds.poiResultList);
        // The list does not take part in nested scrolling with its scrolling parent.
        resultList.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        // Draws the divider between rows and at the list edges as well, through edgeDrawable.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.poiListDivider)
                .edgeDrawable(DrawableIds.poiListDivider)
                .positionInsideItem(false)
                .build();
        resultList.addItemDecoration(divider);
        addressAdapter = new RecruitRelatedAddressAdapter(context);
        resultList.setAdapter(addressAdapter);
        // Only the Location is passed on, and position and viewType are dropped in onPoiSelected.
        addressAdapter.setOnItemClickListener((position, viewType, location) -> onPoiSelected(position, viewType, location));

        // 加载动画
        loadingView = findView(root, ViewIds.poiLoadingView);
    }

    /**
     * If the alpha is already 0, the list's visibility is left alone, so it is shown only on a
     * switch away from loading.
     */
    private void showList()
    {
        if (loadingView == null) return;
        if (0f == loadingView.getAlpha()) return;
        loadingView.setAlpha(0f);
        if (resultList != null) {
            resultList.setVisibility(VISIBLE);
        }
    }

    /**
     * The adapter exists only after initView, so results cannot be set before it runs.
     */
    public void setResults(List<Location> list) {
        addressAdapter.setLocations(list);
        showList();
    }

    public void showLoading()
    {
        if (loadingView == null) return;
        // The alpha check also means the list is hidden only on a switch into loading.
        if (1f == loadingView.getAlpha()) return; // 正在显示，就不重设了
        loadingView.setAlpha(1f);
        if (resultList != null) {
            resultList.setVisibility(GONE);
        }
    }

    /**
     * Does nothing when no listener is set, and the tap is then lost.
     */
    private void onPoiSelected(int position, int viewType, Location location)
    {
        // 选择某个poi坐标点
        if (listener != null) {
            listener.onLocationSelected(location);
        }
    }

    public void setOnSelectSearchPoiLocationListener(OnSelectSearchPoiLocationListener l)
    {
        this.listener = l;
    }

    public void setPossessActivity(BaseActivity activity)
    {
        this.activity = activity;
    }

    // == Inner Interface ======================================================

    public interface OnSelectSearchPoiLocationListener
    {
        void onLocationSelected(Location l);
    }
}
