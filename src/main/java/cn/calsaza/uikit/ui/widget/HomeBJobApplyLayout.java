/*
 * Shows a titled, subtitled vertical list of recruitment positions, with a more button and an
 * empty-state text, and reports "job" as its module type. initView inflates the layout, adds a
 * thick block divider and registers the position callback once. setJobList, bindMoreButton and
 * setTexts then fill the view in. Position taps and more taps both go to the one
 * JobInfoClickListener, which is read when the tap happens, so it can be set at any time.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.uikit.ui.home.adapter.JobApplyHuntingAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import res.ColorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;

public class HomeBJobApplyLayout extends HomeModuleLayout {
    private final Context context;
    private TextView moreButton, emptyView, titleView, subtitleView;
    private RecyclerView recyclerView;
    private JobApplyHuntingAdapter adapter;
    /**
     * Null until setOnClickJobInfoListener is called. While it is null, every tap is ignored.
     */
    private JobInfoClickListener jobInfoListener;

    public HomeBJobApplyLayout(Context context) {
        this(context, null);
    }

    public HomeBJobApplyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBJobApplyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Called last in the constructor chain, so recyclerView, adapter and the text views exist
        // before any setter runs.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.home_b_job_apply, this);
        moreButton = view.findViewById(ViewIds.tv_more);
        emptyView = view.findViewById(ViewIds.tv_empty);
        titleView = view.findViewById(ViewIds.tv_job_title);
        subtitleView = view.findViewById(ViewIds.tv_job_subtitle);

        recyclerView = view.findViewById(ViewIds.rv_job);
        // Nested scrolling is off, so the list does not join nested scrolling with an enclosing
        // scrollable parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The divider is drawn with a plain Paint. Its stroke width comes from DensityUtil.dp2px
        // for 8, and its color is divider_block.
        Paint paint = new Paint();
        paint.setStrokeWidth(DensityUtil.dp2px(context, 8));
        paint.setColor(DrawableUtils.getColor(context, ColorIds.divider_block));
        HorizontalDividerItemDecoration build = new HorizontalDividerItemDecoration.Builder(context)
                .paint(paint)
                .build();
        recyclerView.addItemDecoration(build);
        adapter = new JobApplyHuntingAdapter(context);
        recyclerView.setAdapter(adapter);
        // Registered once here, so later setJobList calls do not need to rebind item clicks.
        adapter.setOnPositionClickListener(this::onJobItemClick);
    }

    private void onJobItemClick(int type, int pos, RecruitPositionResp recruitPositionResp) {
        // Only the RecruitPositionResp reaches the listener; the adapter's type and pos stay here.
        if (jobInfoListener != null) {
            jobInfoListener.onJobClick(recruitPositionResp);
        }
    }

    private void onMoreClick(FuncResp funcResp, View view) {
        // If CommonUtil.isFastDoubleClick reports true for the button, the tap ends here.
        if (CommonUtil.isFastDoubleClick(moreButton)) {
            return;
        }
        if (jobInfoListener != null) {
            jobInfoListener.onMoreClick(funcResp);
        }
    }

    @Override
    public String getModuleType() {
        // A constant key, the same for every instance.
        return "job";
    }

    public void setJobList(List<RecruitPositionResp> positionList) {
        // Null and empty lists both hide the list and show the empty text. The adapter keeps its
        // earlier positions.
        if (positionList == null || positionList.isEmpty()) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            adapter.setPositions(positionList);
        }
    }

    public void bindMoreButton(FuncResp funcResp) {
        // A null entry hides the button. A non-null entry shows it and installs a handler bound to
        // that entry, replacing any earlier one.
        if (funcResp == null) {
            moreButton.setVisibility(GONE);
        } else {
            moreButton.setVisibility(VISIBLE);
            moreButton.setOnClickListener(view -> onMoreClick(funcResp, view));
        }
    }

    public void setTexts(String title, String subtitle, String noUser, String findJob, String hire, String secretive, String more, String empty) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        moreButton.setText(more);
        emptyView.setText(empty);
    }

    public void setOnClickJobInfoListener(JobInfoClickListener listener) {
        this.jobInfoListener = listener;
    }

    public interface JobInfoClickListener {
        void onMoreClick(@NonNull FuncResp funcResp);

        void onJobClick(RecruitPositionResp recruitPositionResp);
    }
}
