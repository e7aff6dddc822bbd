/*
 * Lists job-search entries vertically with an empty-state text and tells a listener which entry
 * was tapped. Its fields are filled by buildView, so that call must come before setData or
 * setEmptyText. setData swaps visibility between the list and the empty text, and only non-empty
 * data reaches the adapter. onJobSelected forwards the tapped entry, ignoring position and view
 * type, and does nothing while no listener is set.
 */
package app.home.section;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseAdItem;
import app.util.DrawableUtils;

import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.uikit.ui.home.adapter.ShortJobSearchAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

public class JobSearchSection extends BaseAdItem {
    public interface OnJobSearchSelectListener{
        void onJobSearchSelected(RecruitGeneralLaborJobSearchResp jobSearchResp);
    }

    private final Activity activity;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ShortJobSearchAdapter adapter;
    private OnJobSearchSelectListener listener;

    public JobSearchSection(Activity activity) {
        this.activity = activity;
    }

    private void onJobSelected(int position, int viewType, RecruitGeneralLaborJobSearchResp jobSearchResp){
        if (listener != null) {
            listener.onJobSearchSelected(jobSearchResp);
        }
    }

    public View buildView() {
        View view = View.inflate(activity, app.resource.LayoutIds.listLayout, null);
        emptyText = (TextView) view.findViewById(app.resource.ViewIds.emptyText);
        recyclerView = (RecyclerView) view.findViewById(app.resource.ViewIds.recyclerView);
        // Same layout manager, scrolling and divider setup as the recruitment and resume sections,
        // so the three lists look alike.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        HorizontalDividerItemDecoration decoration =
                new HorizontalDividerItemDecoration.Builder(activity)
                        .setDivider(1, DrawableUtils.getColor(activity,app.resource.ColorRes2.dividerColor),
                                new float[]{10f, 8f, 10f, 8f})
                        .build();
        recyclerView.addItemDecoration(decoration);

        adapter = new ShortJobSearchAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Bridges adapter clicks into onJobSelected; the resp object is passed through unchanged.
        adapter.setOnItemClickListener((position,viewType,resp)->onJobSelected(position,viewType,resp));

        return view;
    }

    public void setData(List<RecruitGeneralLaborJobSearchResp> list) {
        // A null list is treated like an empty one: the list is hidden and the empty text shown,
        // while the adapter's earlier data stays in place.
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        adapter.setData(list);
    }

    public void setEmptyText(String title) {
        // Sets the placeholder wording without touching its visibility.
        emptyText.setText(title);
    }

    public void setOnJobSearchSelectListener(OnJobSearchSelectListener listener) {
        this.listener = listener;
    }
}
