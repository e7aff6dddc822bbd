/*
 * Builds its section by handing a vertical FullyLinearLayoutManager to the inherited buildSection,
 * fills the inherited listView from a CityActivityAdapter, and reports taps through
 * OnClickActivityListener. Item taps carry only a url; the more view goes through showMoreFor with
 * whatever func setFunc last stored. setActivities picks between the list and the empty text.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.model.CityActivity;
import cn.calsaza.uikit.ui.home.adapter.CityActivityAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

/**
 * Home B block of city events: a list of events, with "more" opening the events module.
 */
public class CityActivityLayout extends HomeModuleLayout {

    private final CityActivityAdapter adapter;
    private OnClickActivityListener listener;
    private FuncResp func;

    public CityActivityLayout(@NonNull Context context) {
        this(context, null);
    }

    public CityActivityLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityActivityLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildSection(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CityActivityAdapter(context);
        // The adapter's id and position are dropped; only the url reaches the listener, and with
        // no listener set a tap does nothing.
        adapter.setOnItemClickListener((id, position, url) -> {
            if (listener != null) listener.onActivityClick(url);
        });
        listView.setAdapter(adapter);
        // Called with null so the more view is wired from the start; with no func its click
        // handler does nothing, whatever showMoreFor does with the view.
        setFunc(null);
    }

    @Override
    public String getModuleType() {
        // Module type key of this block; the two classified blocks both return "info" instead.
        return "huodong";
    }

    public void setTexts(String title, String more, String empty, String signFormat, String freeLabel) {
        titleView.setText(title);
        moreView.setText(more);
        emptyView.setText(empty);
        adapter.setLabels(signFormat, freeLabel);
    }

    public void setFunc(@Nullable FuncResp func) {
        this.func = func;
        // The handler reads this.func at click time and needs both a listener and a non-null func;
        // with either missing the tap is ignored.
        showMoreFor(moreView, func, v -> {
            if (listener != null && this.func != null) listener.onMoreClick(this.func);
        });
    }

    public void setActivities(@Nullable List<CityActivity> activities) {
        // Null becomes an empty list so the adapter never gets null; showListOrEmpty gets true
        // only for a list with at least one item, so null and empty both show the empty text.
        adapter.setItems(activities == null ? new ArrayList<>() : activities);
        showListOrEmpty(activities != null && !activities.isEmpty());
    }

    public void setOnClickActivityListener(OnClickActivityListener listener) {
        this.listener = listener;
    }

    public interface OnClickActivityListener {
        void onActivityClick(String url);

        void onMoreClick(@NonNull FuncResp func);
    }
}
