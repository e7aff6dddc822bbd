/*
 * Shows a vertical list of short-term jobs with an apply button, or an empty hint when there are
 * none, and reports the id of a tapped job to a listener. Jobs are copied into a list the fragment
 * keeps, so onCreateView can show them again after the view is rebuilt. Strings are read in
 * onCreate before onCreateView uses them.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import cn.calsaza.uikit.model.ShortJobInfo;
import cn.calsaza.uikit.ui.recruit.adapter.ShortRecruitApplyAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShortRecruitApplyFragment extends Fragment {
    public interface OnJobSelectListener{
        void onSelect(String jobId);
    }

    private String headerTitle;
    private String emptyHint;
    private Activity activity;
    private View rootView;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ShortRecruitApplyAdapter adapter;
    private final List<ShortJobInfo> jobList = new ArrayList<>();
    private OnJobSelectListener listener;

    private void onAdapterItemClick(int position, int type, String jobId){
        // With no listener set, taps are ignored; the position and type from the adapter are not
        // used.
        if (listener != null){
            listener.onSelect(jobId);
        }
    }

    /**
     * Touches views, so it must be called only after onCreateView. For null or empty input it
     * shows the empty hint and returns before clearing, so the kept list still holds the previous
     * jobs.
     */
    public void showJobs(List<ShortJobInfo> jobs){
        if (jobs == null || jobs.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // The jobs are copied into the fragment's own list, so later changes to the caller's list
        // do not reach the adapter.
        jobList.clear();
        jobList.addAll(jobs);
        adapter.setItems(jobList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        headerTitle = activity.getString(StringResIds.applyButton);
        emptyHint = activity.getString(StringResIds.noApplyJobs);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(activity)
                .inflate(IdResIds.shortRecruitApply, container, false);
        emptyView = rootView.findViewById(ViewIds.applyEmpty);
        emptyView.setText(emptyHint);
        recyclerView = rootView.findViewById(ViewIds.applyList);
        // Turned off so the list does not take nested scroll events from an outer scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                RecyclerView.VERTICAL, false));
        //分隔线
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(activity)
                .drawable(DrawableIds.divider).showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(divider);
        adapter = new ShortRecruitApplyAdapter(activity);
        adapter.setButtonText(headerTitle);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((pos,type,jobId)->onAdapterItemClick(pos,type,jobId));
        // Re-applies the kept jobs to the new view; on the first creation the list is empty, so
        // the empty hint shows.
        showJobs(jobList);
        return rootView;
    }
}
