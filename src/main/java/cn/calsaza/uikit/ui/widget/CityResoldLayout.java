/*
 * Same shape as the other home list blocks: a vertical FullyLinearLayoutManager is passed to
 * buildSection, a CityResoldAdapter fills listView, and taps leave through
 * OnClickCityResoldListener. An item tap hands on the whole CityResold rather than a url, and the
 * more view acts on the FuncResp held in moreFunc. setResolds decides between the list and the
 * empty text.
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
import cn.calsaza.uikit.model.CityResold;
import cn.calsaza.uikit.ui.home.adapter.CityResoldAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

/**
 * Home A block of the city's classified posts, with "more" opening the classified module.
 */
public class CityResoldLayout extends HomeModuleLayout {

    private final CityResoldAdapter adapter;
    private OnClickCityResoldListener listener;
    private FuncResp moreFunc;

    public CityResoldLayout(@NonNull Context context) {
        this(context, null);
    }

    public CityResoldLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityResoldLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildSection(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CityResoldAdapter(context);
        adapter.setOnItemClickListener((id, position, resold) -> {
            // Taps that come with a null item are dropped, so onResoldClick always gets a non-null
            // post.
            if (listener != null && resold != null) listener.onResoldClick(resold);
        });
        listView.setAdapter(adapter);
        // Starts with a null func, so until setMoreAction is given one, the more click is a no-op.
        setMoreAction(null);
    }

    @Override
    public String getModuleType() {
        return "info";
    }

    public void setTitles(String title, String empty, String more, String negotiableText) {
        titleView.setText(title);
        emptyView.setText(empty);
        moreView.setText(more);
        // The negotiableText argument goes to the adapter's setSoldOutText as it is.
        adapter.setSoldOutText(negotiableText);
    }

    public void setMoreAction(@Nullable FuncResp func) {
        moreFunc = func;
        // The handler checks moreFunc when clicked, so a tap with no func or no listener does
        // nothing.
        showMoreFor(moreView, func, v -> {
            if (listener != null && moreFunc != null) listener.onMoreClick(moreFunc);
        });
    }

    public void setResolds(@Nullable List<CityResold> resolds) {
        // A null list reaches the adapter as an empty one; only a non-empty list counts as content
        // for showListOrEmpty, so null and empty both show the empty text.
        adapter.setItems(resolds == null ? new ArrayList<>() : resolds);
        showListOrEmpty(resolds != null && !resolds.isEmpty());
    }

    public void setOnClickCityResoldListener(OnClickCityResoldListener listener) {
        this.listener = listener;
    }

    public interface OnClickCityResoldListener {
        void onResoldClick(@NonNull CityResold resold);

        void onMoreClick(@NonNull FuncResp func);
    }
}
