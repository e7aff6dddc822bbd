/*
 * Presents a vertical list of newest resumes with a placeholder for no data, and reports a tapped
 * item to a listener as a plain title string rather than the resume object. buildView creates the
 * views and adapter that setData and bindConfig later use, so it must be called first. bindConfig
 * takes the placeholder wording and adapter texts from a site text config, and setData decides
 * whether the list or the placeholder is visible.
 */
package app.home.section;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseAdItem;
import app.util.DrawableUtils;

import cn.calsaza.nativeui.server.resp.NewestResumeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.home.adapter.NewestResumeAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

public class NewestResumeSection extends BaseAdItem {
    public interface OnTextSelectListener{
        void onTextSelected(String title);
    }

    private final Activity activity;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private NewestResumeAdapter adapter;
    private OnTextSelectListener listener;

    public NewestResumeSection(Activity activity) {
        this.activity = activity;
    }

    /**
     * The adapter's resume click hands over a String, and only that string reaches the listener;
     * position and view type are dropped.
     */
    private void onItemSelected(int position, int viewType, String title){
        if (listener != null) {
            listener.onTextSelected(title);
        }
    }

    public View buildView() {
        View view = View.inflate(activity, app.resource.LayoutIds.listLayout, null);
        emptyText = (TextView) view.findViewById(app.resource.ViewIds.emptyText);
        recyclerView = (RecyclerView) view.findViewById(app.resource.ViewIds.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        HorizontalDividerItemDecoration decoration =
                new HorizontalDividerItemDecoration.Builder(activity)
                        .setDivider(1, DrawableUtils.getColor(activity,app.resource.ColorRes2.dividerColor),
                                new float[]{10f, 8f, 10f, 8f})
                        .build();
        recyclerView.addItemDecoration(decoration);

        adapter = new NewestResumeAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnResumeClickListener((position, viewType, title)->onItemSelected(position,viewType,title));

        return view;
    }

    public void setData(List<NewestResumeResp> list) {
        // Empty or null input hides the list but leaves the adapter's previous resumes untouched.
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        adapter.setResumes(list);
    }

    public void bindConfig(TextSiteConfigResp config){
        // With a null config the placeholder gets empty text, and the null config is still passed
        // on to updateTexts.
        emptyText.setText(config == null ? "" : config.getTextNoData());
        adapter.updateTexts(config);
    }


    public void setOnTextSelectListener(OnTextSelectListener listener) {
        this.listener = listener;
    }
}
