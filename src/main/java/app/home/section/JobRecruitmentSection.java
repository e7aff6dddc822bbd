/*
 * Shows recruitment entries in a vertical list, or a placeholder text when there are none, and
 * passes the tapped entry to a listener. buildView has to run before setData or setEmptyText,
 * because it fills the recyclerView, emptyText and adapter fields those methods use, and calling
 * them first fails on a null field. Adapter clicks go through onJobSelected, which drops the
 * position and view type and forwards only the entry.
 */
package app.home.section;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseAdItem;
import app.util.DrawableUtils;

import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.uikit.ui.home.adapter.ShortJobRecruitmentAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

public class JobRecruitmentSection extends BaseAdItem {
    public interface OnJobRecruitmentSelectListener{
        void onJobRecruitmentSelected(RecruitGeneralLaborRecruitmentResp jobRecruitmentResp);
    }

    private final Activity activity;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ShortJobRecruitmentAdapter adapter;
    private OnJobRecruitmentSelectListener listener;

    public JobRecruitmentSection(Activity activity) {
        this.activity = activity;
    }

    private void onJobSelected(int position, int viewType, RecruitGeneralLaborRecruitmentResp jobRecruitmentResp){
        if (listener != null) {
            listener.onJobRecruitmentSelected(jobRecruitmentResp);
        }
    }

    public View buildView() {
        View view = View.inflate(activity, app.resource.LayoutIds.listLayout, null);
        emptyText = (TextView) view.findViewById(app.resource.ViewIds.emptyText);
        recyclerView = (RecyclerView) view.findViewById(app.resource.ViewIds.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        // One-unit divider in the shared divider colour, built the same way as in the other list
        // sections.
        HorizontalDividerItemDecoration decoration =
                new HorizontalDividerItemDecoration.Builder(activity)
                        .setDivider(1, DrawableUtils.getColor(activity,app.resource.ColorRes2.dividerColor),
                                new float[]{10f, 8f, 10f, 8f})
                        .build();
        recyclerView.addItemDecoration(decoration);

        adapter = new ShortJobRecruitmentAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The lambda calls onJobSelected, which reads the listener field at tap time, so a
        // listener set after buildView still gets the taps.
        adapter.setOnItemClickListener((position, viewType, jobRecruitmentResp)->onJobSelected(position,viewType,jobRecruitmentResp));

        return view;
    }

    public void setData(List<RecruitGeneralLaborRecruitmentResp> list) {
        // On null or empty input only visibility changes; the adapter keeps whatever list it held,
        // hidden behind the empty text.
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
        // Changes the wording only; whether the text is shown is decided by setData.
        emptyText.setText(title);
    }

    public void setOnJobRecruitmentSelectListener(OnJobRecruitmentSelectListener listener) {
        this.listener = listener;
    }
}
