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

import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.ui.home.adapter.EstateRentAdapter;

import java.util.List;

/**
 * Rental houses page of the special estate pager: the list of rentals, or a no-data text in
 * its place when there are none. A tap hands the rental's page address to the listener.
 */
public class RentEstateView extends BaseAdItem {

    private final Activity activity;
    private final int itemStyle;
    private RecyclerView recyclerView;
    private TextView noDataText;
    private EstateRentAdapter adapter;
    private OnEstateClickListener listener;

    /**
     * @param itemStyle row style of the list, as EstateRentAdapter takes it (1 small, else
     *                  regular)
     */
    public RentEstateView(Activity activity, int itemStyle) {
        this.activity = activity;
        this.itemStyle = itemStyle;
    }

    @Override
    public View createView() {
        FrameLayout root = new FrameLayout(activity);
        recyclerView = new RecyclerView(activity);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new EstateRentAdapter(activity, itemStyle);
        adapter.setListener((id, position, url) -> {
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
    public void setData(List<EstateRentInfo> data) {
        if (recyclerView == null) return;
        if (data == null || data.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            return;
        }
        noDataText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setRentals(data);
    }

    /**
     * Texts from the site config: the no-data text and the row formats.
     */
    public void setLabels(String noData, String sizeFormat, String monthRentalFormat) {
        if (noDataText == null) return;
        noDataText.setText(noData);
        adapter.setFormats(sizeFormat, monthRentalFormat);
    }

    public void setOnEstateClickListener(OnEstateClickListener listener) {
        this.listener = listener;
    }

    public interface OnEstateClickListener {
        void onEstateClick(String url);
    }
}
