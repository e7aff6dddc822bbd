/*
 * updateTools turns labels into ConvenienceTool entries whose urls open the site search page with
 * the label as keywords, and hands them to a five-column grid adapter. A tap's id is used as an
 * index into tools, and that tool's url goes out through a DataCallback that
 * setOnClickConvenienceToolListener builds around the public listener. Tools must be set through
 * updateTools before taps can find anything.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import config.AppEnvironment;
import cn.calsaza.uikit.model.ConvenienceTool;
import cn.calsaza.uikit.ui.home.adapter.ConvenienceToolsAdapter;

/**
 * Home A block of convenience tools (market, hospital, bus station ...): each tool opens the
 * site search for its place type, as the home search does.
 */
public class ConvenienceToolsLayout extends HomeModuleLayout {

    private static final int COLUMNS = 5;
    private final ConvenienceToolsAdapter adapter;
    private final List<ConvenienceTool> tools = new ArrayList<>();
    private DataCallback<String> listener;

    public ConvenienceToolsLayout(@NonNull Context context) {
        this(context, null);
    }

    public ConvenienceToolsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenienceToolsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildSection(new GridLayoutManager(context, COLUMNS));
        adapter = new ConvenienceToolsAdapter(context);
        adapter.setListener((id, position, data) -> {
            // The bounds check drops ids that fall outside tools, such as a negative id or one
            // from an older, longer list.
            if (listener != null && id >= 0 && id < tools.size()) {
                listener.onData(0, id, tools.get(id).getUrl());
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Shows the tools named by labels, in order; each opens the site search for its label.
     */
    public void updateTools(String title, String[] labels) {
        titleView.setText(title);
        // Rebuilt on each call; null labels are skipped, so indexes follow the kept labels, e.g.
        // labels {a, null, b} give a at index 0 and b at index 1.
        tools.clear();
        if (labels != null) {
            for (String label : labels) {
                if (label == null) continue;
                // The label is appended to the url exactly as given, after the environment's base
                // url and the fixed page path.
                tools.add(new ConvenienceTool(label, 0, AppEnvironment.getInstance().getBaseUrl() + "/siteSearch.html?appFullScreen&currentPageOpen=1&keywords=" + label));
            }
        }
        adapter.setTools(tools);
    }

    public void setOnClickConvenienceToolListener(OnClickConvenienceToolListener listener) {
        // Wraps the public listener so only the url reaches it; the 0 and id passed to onData are
        // dropped.
        this.listener = (id, position, url) -> listener.onToolClick(url);
    }

    public interface OnClickConvenienceToolListener {
        void onToolClick(String url);
    }
}
