/*
 * Scrolling course section that inflates a title, a view-all button, a placeholder image and a
 * vertical RecyclerView backed by EduHotCourseAdapter. The host supplies site texts through
 * bindConfig, the module URL through setEduModuleUrl and the owning fragment through
 * setPossessFragment. Course data arrives through updateList, which either replaces the list and
 * swaps the placeholder for it, or appends. Item clicks and view-all clicks both end in the
 * fragment's openUrl and are dropped while no fragment is set. The page number and load-more flag
 * are only stored here, for callers to read and reset.
 */
package cn.calsaza.uikit.ui.education.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.EduHotCourseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.education.adapter.EduHotCourseAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import res.IdRes;
import app.resource2.LayoutRes2;
import app.res.ids2.DividerColorIds;

import app.util.PaintFactory;

/**
 * 精品课程列表
 *
 * 整体列表，包括标题、查看全部按钮和数据列表
 * @see EduHotCourseAdapter
 * @see androidx.recyclerview.widget.RecyclerView.Adapter
 */
public class EduHotCourseLayout extends NestedScrollView {

    private Context context;

    /**
     * Paging state kept for callers. It starts at page 1 with no load in progress, and resetPaging
     * restores exactly these values.
     */
    private int currentPage = 1;
    private boolean loadMore = false;

    private TextView titleView;
    private TextView viewAllView;

    private ImageView placeholderView;
    private RecyclerView recyclerView;

    private BaseFragment fragment;

    private EduHotCourseAdapter adapter;

    public EduHotCourseLayout(@NonNull Context context) {
        this(context, null);
    }

    public EduHotCourseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduHotCourseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views to this widget, so the lookups
        // below search the inflated children.
        View view = LayoutInflater.from(this.context).inflate(LayoutRes2.layout_edu_hot_course, this);

        placeholderView = view.findViewById(IdRes.iv_placeholder);
        titleView = view.findViewById(IdRes.tv_hot_course_title);
        viewAllView = view.findViewById(IdRes.tv_view_all_courses);

        recyclerView = view.findViewById(IdRes.rv_hot_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));

        // The divider paints use stroke width 30 between items and 20 at the edges, both in the
        // shared divider color.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, DividerColorIds.colorDivider, 30.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(this.context, DividerColorIds.colorDivider, 20.0F))
                .positionInsideItem(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new EduHotCourseAdapter(this.context);
        recyclerView.setAdapter(adapter);
        // Only forwards the click; onItemClick ignores the position and id and uses just the URL.
        this.adapter.setClickListener((position, id, url) -> {
            onItemClick(position, id, url);
        });

    }

    private void showList() {
        if (placeholderView == null) {
            return;
        }

        // The placeholder's visibility serves as a flag: once it is GONE the swap has happened, so
        // later calls return without touching the RecyclerView.
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }

        placeholderView.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick(int position, int id, String url) {
        if (fragment == null) {
            return;
        }

        fragment.openUrl(url);
    }

    private void onMoreClick(String url, View view) {
        // Debounces on the view-all view, so a quick second tap is ignored before any URL is
        // opened.
        if (CommonUtil.isFastDoubleClick(viewAllView)) {
            return;
        }

        if (fragment == null) {
            return;
        }

        // Appends a fixed page to the module URL, so a module URL of X opens X/list.html.
        fragment.openUrl(url + "/list.html");
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void updateList(boolean isSearch, List<EduHotCourseResp> eduHotCourses) {
        // A search result replaces the adapter contents and reveals the list. The append path
        // leaves the placeholder as it is, so the list becomes visible only after a replacing
        // call.
        if (isSearch) {
            adapter.setCourses(eduHotCourses);
            showList();
        } else {
            adapter.appendCourses(eduHotCourses);
        }
    }

    public void bindConfig(TextSiteConfigResp config) {
        // A null config is ignored, and any texts shown before are kept.
        if (config == null) {
            return;
        }

        titleView.setText(config.getTextHotCourse());
        viewAllView.setText(config.getTextViewAllCourses());

        adapter.applySiteConfig(config);
    }

    public void resetPaging() {
        currentPage = 1;
        loadMore = false;
    }

    public void setCurrentPage(int curPage) {
        this.currentPage = curPage;
    }

    public void setEduModuleUrl(String eduModuleUrl) {
        // A null or empty URL registers nothing, so the view-all button keeps its previous
        // listener or has none. A later non-empty call replaces the listener.
        if (TextUtils.isEmpty(eduModuleUrl)) {
            return;
        }

        viewAllView.setOnClickListener((view) -> {
            onMoreClick(eduModuleUrl, view);
        });
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Until this is set, item clicks and view-all clicks are silently dropped.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

}
