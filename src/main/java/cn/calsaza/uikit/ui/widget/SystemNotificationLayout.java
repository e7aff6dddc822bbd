/*
 * Hosts a vertical notice list whose items stack from the bottom, so the newest page sits at the
 * end and older pages are prepended above it. The caller drives paging through currentPage and
 * loadMore and feeds results in through setNotices. It also registers the owning
 * SystemNotificationActivity, which receives open and delete requests from adapter item actions.
 * The placeholder image is hidden when a first page arrives, and any scroll clears the adapter's
 * selection.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.SystemNotificationResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.message.SystemNotificationActivity;
import cn.calsaza.uikit.ui.message.adapter.SystemNoticeAdapter;

import java.util.List;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public class SystemNotificationLayout extends FrameLayout {
    private SystemNoticeAdapter noticeAdapter;
    /**
     * Paging state held for the caller; this class changes it only through resetPaging and the
     * setters.
     */
    private int currentPage = 1;
    private boolean loadMore = false;
    private RecyclerView recyclerView;
    private ImageView placeholderView;
    private Context context;
    private SystemNotificationActivity activity;

    public SystemNotificationLayout(@NonNull Context context) {
        this(context, null);
    }

    public SystemNotificationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemNotificationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    private void hidePlaceholder() {
        if (placeholderView == null) {
            return;
        }

        // If the placeholder is already hidden, this returns before touching the list, so the
        // list's visibility is set only on the first hide.
        if (GONE == placeholderView.getVisibility()) {
            return;
        }

        placeholderView.setVisibility(GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    private void initViews() {
        View rootView = inflate(context, LayoutIds.layoutSystemNotification, this);
        recyclerView = rootView.findViewById(ViewIds.systemNotificationList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // Stacking from the end keeps the list anchored to its last item while older pages are
        // prepended at the top.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        noticeAdapter = new SystemNoticeAdapter(context);
        recyclerView.setAdapter(noticeAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Called for every scroll step, so the adapter's selection is cleared as soon as
                // the list moves.
                refreshAdapter();
            }
        });
        noticeAdapter.setListener(this::onNoticeAction);
        placeholderView = rootView.findViewById(ViewIds.systemNotificationPlaceholder);
    }

    private void onNoticeAction(int position, int action, SystemNotificationResp notice) {
        // Action 1 opens the notice URL and action 2 deletes the notice, both through the
        // activity. Other codes, and any action before setPossessActivity, do nothing.
        switch (action) {
            case 1:
                if (activity != null) {
                    activity.openLoadPage(notice.getUrl());
                }
                break;

            case 2:
                if (activity != null) {
                    activity.deleteNotice(notice);
                }
                break;
        }
    }

    private void scrollToLatest() {
        if (recyclerView == null || noticeAdapter == null) {
            return;
        }

        scrollToLastItem();
    }

    private void scrollToLastItem() {
        int itemCount = noticeAdapter.getItemCount();
        smoothScrollTo(itemCount);
    }

    private void smoothScrollTo(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public boolean isEmptyState() {
        // Reports empty when the adapter returns view type -1 for the first position.
        return noticeAdapter.getItemViewType(0) == -1;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setNotices(boolean firstPage, List<SystemNotificationResp> notices) {
        // true replaces the whole list and jumps to the end, false prepends older items at the
        // top.
        if (firstPage) {
            noticeAdapter.replaceItems(notices);
            // Posted with a 100 ms delay rather than run at once, giving the list time to lay out
            // the new items; scrollToLatest rechecks its views for null because it runs later.
            recyclerView.postDelayed(this::scrollToLatest, 100);
            hidePlaceholder();
        } else {
            // Later pages leave the scroll position and the placeholder as they are.
            noticeAdapter.prependItems(notices);
        }
    }

    public void setSiteConfig(TextSiteConfigResp siteConfigResp) {
        if (siteConfigResp == null) {
            return;
        }

        noticeAdapter.applySiteConfig(siteConfigResp);
    }

    public void refreshAdapter() {
        if (noticeAdapter != null) {
            noticeAdapter.clearSelection();
        }
    }

    public void resetPaging() {
        // Back to page 1, with loadMore cleared.
        currentPage = 1;
        loadMore = false;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setPossessActivity(SystemNotificationActivity activity) {
        this.activity = activity;
    }
}
