/*
 * Shows hot tags in a horizontal RecyclerView, with vertical dividers between the items and at the
 * edges. The adapter is created only by setIsResoldLevel1, so that call must come before setTags.
 * Any tap reports the adapter's current list of selected ids to the OnTagSelectListener, not the
 * tapped item.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldLevelTagResp;
import cn.calsaza.uikit.ui.resold.adapter.ResoldLevelHotTagAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.util.PaintFactory;

import res.ColorRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

public class ResoldLevelHotTagView extends FrameLayout {

    private Context context;
    private RecyclerView recyclerView;
    private ResoldLevelHotTagAdapter adapter;
    private OnTagSelectListener listener;

    public ResoldLevelHotTagView(@NonNull Context context) {
        this(context, null);
    }

    public ResoldLevelHotTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldLevelHotTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }


    private void initView() {
        View parent = inflate(context, LayoutRes2.viewResoldLevelHotTag, this);
        recyclerView = parent.findViewById(IdRes.rvHotTags);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // Inner dividers use a 9f stroke and edge dividers a 15f stroke, both in the divider
        // color; showLastDivider adds one after the last tag.
        FlexibleDividerDecoration decor = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.colorDivider, 9f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.colorDivider, 15f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(decor);
    }

    /**
     * The click arguments are ignored, so after each tap the listener gets every selected id and
     * sees the combined selection.
     */
    private void onTagClick(int positionStart, int itemCount, ResoldLevelTagResp item) {
        if (listener != null) {
            listener.onSelected(adapter.getSelectedIds());
        }
    }

    /**
     * Null or empty input hides the view and leaves the adapter's previous tags in place. The
     * click listener is registered again on each non-empty call.
     */
    public void setTags(List<ResoldLevelTagResp> hotTags) {
        if (hotTags == null || hotTags.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        adapter.setListener((positionStart, itemCount, item) -> onTagClick(positionStart, itemCount, item));
        setVisibility(VISIBLE);
        if (adapter != null) {
            adapter.setTags(hotTags);
        }
    }

    /**
     * Each call replaces the adapter, dropping the earlier tags and any listener set on the old
     * one, so setTags has to be called again afterwards.
     */
    public void setIsResoldLevel1(boolean isResoldLevel1) {
        adapter = new ResoldLevelHotTagAdapter(context, isResoldLevel1);
        recyclerView.setAdapter(adapter);
    }

    public void setOnSelectTagListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTagSelectListener {
        void onSelected(List<String> selectedIds);
    }
}
