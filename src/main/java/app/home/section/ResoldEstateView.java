package app.home.section;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseAdItem;

import cn.calsaza.uikit.model.EstateResoldInfo;
import cn.calsaza.uikit.ui.home.adapter.EstateResoldAdapter;

import java.util.List;

/**
 * Second-hand houses page of the special estate pager: the list of houses, or a no-data text
 * in its place when there are none. A tap hands the house's page address to the listener.
 */
public class ResoldEstateView extends BaseAdItem {

    private final Activity activity;
    private final int itemStyle;
    private RecyclerView recyclerView;
    private TextView noDataText;
    private EstateResoldAdapter adapter;
    private OnEstateClickListener listener;

    /**
     * @param itemStyle row style of the list, as EstateResoldAdapter takes it (1 small, else
     *                  regular)
     */
    public ResoldEstateView(Activity activity, int itemStyle) {
        this.activity = activity;
        this.itemStyle = itemStyle;
    }

    @Override
    public View createView() {
        FrameLayout root = new FrameLayout(activity);
        recyclerView = new RecyclerView(activity);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new EstateResoldAdapter(activity, itemStyle);
        adapter.setOnItemClickListener((id, position, url) -> {
            if (listener != null) listener.onEstateClick(url);
        });
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        noDataText = new TextView(activity);
        noDataText.setGravity(Gravity.CENTER);
        int padding = (int) (30 * activity.getResources().getDisplayMetrics().density);
        noDataText.setPadding(0, padding, 0, padding);
        root.addView(noDataText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setData(null);
        return root;
    }

    /**
     * Null or empty shows the no-data text instead of the list.
     */
    public void setData(List<EstateResoldInfo> data) {
        if (recyclerView == null) return;
        if (data == null || data.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            return;
        }
        noDataText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(data);
    }

    /**
     * Texts from the site config: the no-data text and the row formats.
     */
    public void setLabels(String noData, String fullView, String sizeFormat, String totalPriceFormat,
                          String averagePriceFormat) {
        if (noDataText == null) return;
        noDataText.setText(noData);
        adapter.setFormats(fullView, sizeFormat, totalPriceFormat, averagePriceFormat);
    }

    public void setOnEstateClickListener(OnEstateClickListener listener) {
        this.listener = listener;
    }

    public interface OnEstateClickListener {
        void onEstateClick(String url);
    }
}
