/*
 * Wires a CityResoldList into a ClassifiedInfoAdapter on a vertical FullyLinearLayoutManager set
 * up by buildSection, and passes item and more taps to OnClickInfoListener. Besides the title,
 * more and empty texts it also fills the inherited subtitleView, and hands two label strings to
 * the adapter. setFunc stores the func the more tap will report.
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
import cn.calsaza.uikit.ui.home.adapter.ClassifiedInfoAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

/**
 * Home B block of classified posts, with "more" opening the classified module.
 */
public class ClassifiedInfoLayout extends HomeModuleLayout {

    private final ClassifiedInfoAdapter adapter;
    private OnClickInfoListener listener;
    private FuncResp func;

    public ClassifiedInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    public ClassifiedInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassifiedInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildSection(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new ClassifiedInfoAdapter(context);
        adapter.setOnItemClickListener((id, position, info) -> {
            // A tap that delivers a null item is ignored, which keeps onInfoClick's argument
            // non-null.
            if (listener != null && info != null) listener.onInfoClick(info);
        });
        listView.setAdapter(adapter);
        // Initial null func leaves the more tap inert until setFunc supplies one.
        setFunc(null);
    }

    @Override
    public String getModuleType() {
        return "info";
    }

    public void setTexts(String title, String subtitle, String more, String empty, String imageCountFormat, String negotiableText) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        moreView.setText(more);
        emptyView.setText(empty);
        // imageCountFormat and negotiableText go to the adapter untouched, in that order.
        adapter.setLabels(imageCountFormat, negotiableText);
    }

    public void setFunc(@Nullable FuncResp func) {
        this.func = func;
        showMoreFor(moreView, func, v -> {
            // this.func is read when the tap happens, so the tap needs a listener and a non-null
            // func to reach onMoreClick.
            if (listener != null && this.func != null) listener.onMoreClick(this.func);
        });
    }

    public void setInfoList(@Nullable List<CityResold> infoList) {
        // Null is swapped for an empty list before the adapter sees it; showListOrEmpty gets true
        // only when the list has items.
        adapter.setItems(infoList == null ? new ArrayList<>() : infoList);
        showListOrEmpty(infoList != null && !infoList.isEmpty());
    }

    public void setOnClickInfoListener(OnClickInfoListener listener) {
        this.listener = listener;
    }

    public interface OnClickInfoListener {
        void onInfoClick(@NonNull CityResold info);

        void onMoreClick(@NonNull FuncResp func);
    }
}
