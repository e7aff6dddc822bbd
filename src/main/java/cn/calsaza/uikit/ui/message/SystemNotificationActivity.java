/*
 * Shows a paged list of system notifications with pull-to-refresh, a clear-all action and
 * per-notice deletion through MessageRepository. onCreate binds the views, applies the cached site
 * config and then loads from a rewound paging state. loadPage requests the page number held by
 * SystemNotificationLayout, and onPageLoaded writes the server's page back, decides whether more
 * pages remain, and advances the stored page so the next request fetches the following one. On
 * destroy it posts whether the list ended empty.
 */
package cn.calsaza.uikit.ui.message;

import api.ApiError;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.LanguageStorage;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.PageSystemNotificationResp;
import cn.calsaza.nativeui.server.resp.SystemNoticePageInfoResp;
import cn.calsaza.nativeui.server.resp.SystemNotificationResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnCloseSystemNotice;
import cn.calsaza.uikit.ui.widget.SystemNotificationLayout;
import cn.calsaza.uikit.ui.widget.bar.SystemNotificationTitleBar;

import app.data.remote.MessageRepository;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.ResultCallback;

public class SystemNotificationActivity extends BaseActivity {

  private final String tag = SystemNotificationActivity.class.getSimpleName();
  private Context context;
  private MessageRepository presenter;
  private SystemNotificationTitleBar titleBar;
  private SystemNotificationLayout notificationLayout;
  private SmartRefreshLayout refreshLayout;
  private String emptyClearHint;

  public static void start13(Fragment fragment) {
    if (fragment == null || fragment.isDetached()) {
      return;
    }
    Intent intent = new Intent(fragment.getActivity(), SystemNotificationActivity.class);
    fragment.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Assigned first because every later step, including the string lookup and the repository,
    // reads this field.
    context = this;
    // Registered before any loading so a forced reload posted during setup still reaches
    // onPageReload.
    EventBus.getDefault().register(this);
    setContentView(LayoutIds.h13_layout_system_notice_activity);
    emptyClearHint = context.getString(StringRes2.t13_hint_no_clear_system_notice_data);
    presenter = new MessageRepository(context);
    // Must run before loadSiteConfig and onPrepare, which dereference titleBar, notificationLayout
    // and refreshLayout without null checks.
    onPrepareLayout();
    loadSiteConfig();
    onPrepare();
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault()
        .post(new EventOnCloseSystemNotice(notificationLayout.isEmptyState()));
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPageReload(EventOnForcePageReload event) {
    loadSiteConfig();
    // A fresh repository is built after the config reload, and refresh then rewinds paging and
    // fetches again.
    presenter = new MessageRepository(context);
    refresh();
  }

  @Override
  protected void onPrepare() {
    refresh();
  }

  private void refresh() {
    resetList();
  }

  protected void loadSiteConfig() {
    TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
    if (siteConfig == null) {
      return;
    }
    titleBar.bindData(siteConfig);
    notificationLayout.setSiteConfig(siteConfig);
  }

  @Override
  protected void onPrepareLayout() {
    titleBar = findViewTyped(ViewIds.notification_activity_title_bar);
    ViewGroup.MarginLayoutParams titleBarParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
    // Pushes the title bar below the status bar by its measured height.
    titleBarParams.topMargin = getStatusBarHeight();
    titleBar.setLayoutParams(titleBarParams);
    titleBar.setOnClickNoticeTitleBarListener(new SystemNotificationTitleBar.NoticeTitleBarListener() {
      @Override
      public void onBackClick() {
        SystemNotificationActivity.super.onBackPressed();
      }

      @Override
      public void onClearAllClick() {
        // With nothing to clear, a hint toast replaces the confirmation dialog.
        if (notificationLayout.isEmptyState()) {
          CommonUtil.showCenterToast(context, emptyClearHint);
          return;
        }
        ConfirmClearNoticeDialogFragment dialog = ConfirmClearNoticeDialogFragment.newInstance();
        dialog.setOnConfirmClearListener(() -> clearConfirmed(dialog));
        // commitAllowingStateLoss lets the dialog be added even after state is saved, without
        // throwing.
        getSupportFragmentManager().beginTransaction()
            .add(dialog, "")
            .commitAllowingStateLoss();
      }

      private void clearConfirmed(ConfirmClearNoticeDialogFragment dialog) {
        // The server request is only started here; the list is emptied locally right away without
        // waiting for its result.
        clearNotices();
        notificationLayout.setNotices(true, null);
        notificationLayout.resetPaging();
        refreshLayout.finishLoadMoreWithNoMoreData();
        dialog.dismissAllowingStateLoss();
      }
    });
    notificationLayout = findViewTyped(ViewIds.notification_activity_layout);
    notificationLayout.setPossessActivity(this);
    refreshLayout = findViewTyped(ViewIds.notification_activity_refresh_layout);
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull does not rewind paging, so loadPage fetches the already advanced page; once
        // isLoadMore is false both indicators end as having no more data.
        notificationLayout.refreshAdapter();
        if (notificationLayout.isLoadMore()) {
          loadPage();
        } else {
          refreshLayout.finishRefreshWithNoMoreData();
          refreshLayout.finishLoadMoreWithNoMoreData();
        }
      }

      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
      }
    });
  }

  private void clearNotices() {
    presenter.clearMessages(new ResultCallback<String, ApiError>() {
      @Override
      public void onFail(ApiError data) {
        // A null error gives an empty toast text.
        CommonUtil.showCenterToast(context, data == null ? "" : data.getMessage());
      }

      @Override
      public void onSuccess(String resp) {
        CommonUtil.showCenterToast(context, resp);
      }
    });
  }

  /**
   * Clears the no-more-data flag and rewinds the layout's paging before fetching, so a refresh
   * starts over instead of appending.
   */
  private void resetList() {
    if (refreshLayout != null) {
      refreshLayout.setNoMoreData(false);
    }
    if (notificationLayout != null) {
      notificationLayout.resetPaging();
    }
    loadPage();
  }

  /**
   * Only the server's message is toasted; the displayed list is not changed here.
   */
  public void deleteNotice(SystemNotificationResp notice) {
    if (notice == null) {
      return;
    }
    presenter.deleteMessage(notice.getId(), new ResultCallback<String, ApiError>() {
      @Override
      public void onFail(ApiError data) {
        CommonUtil.showCenterToast(context, data == null ? "" : data.getMessage());
      }

      @Override
      public void onSuccess(String resp) {
        CommonUtil.showCenterToast(context, resp);
      }
    });
  }

  public void loadPage() {
    presenter.getMessagePage(notificationLayout.getCurrentPage(),
        new ResultCallback<PageSystemNotificationResp, ApiError>() {
          @Override
          public void onFail(ApiError data) {
            onLoadFailed();
          }

          @Override
          public void onSuccess(PageSystemNotificationResp page) {
            onPageLoaded(page);
          }
        });
  }

  private void onPageLoaded(PageSystemNotificationResp page) {
    if (page == null) {
      return;
    }
    SystemNoticePageInfoResp pageInfo = page.getPageInfo();
    // Without page info the current page is kept, and the next step then sets loadMore to false.
    notificationLayout.setCurrentPage(pageInfo == null
        ? notificationLayout.getCurrentPage() : pageInfo.getCurrentPage());
    // For example, currentPage 2 of totalPage 3 gives loadMore true; currentPage 3 of 3 gives
    // false.
    notificationLayout.setLoadMore(pageInfo != null
        && notificationLayout.getCurrentPage() < pageInfo.getTotalPage());
    // Page 1 replaces the list; any later page is appended.
    if (notificationLayout.getCurrentPage() == 1) {
      notificationLayout.setNotices(true, page.getSystemNotificationList());
    } else {
      notificationLayout.setNotices(false, page.getSystemNotificationList());
    }
    if (notificationLayout.isLoadMore()) {
      // Advancing here means the stored page always points at the next page to request; with 2 of
      // 3 it becomes 3.
      notificationLayout.setCurrentPage(notificationLayout.getCurrentPage() + 1);
      refreshLayout.finishLoadMore(true);
      refreshLayout.finishRefresh();
    } else {
      refreshLayout.finishRefreshWithNoMoreData();
      refreshLayout.finishLoadMoreWithNoMoreData();
    }
  }

  /**
   * The refresh indicators are finished as failed; page 1 empties the list, later pages
   * append nothing.
   */
  private void onLoadFailed() {
    if (notificationLayout.getCurrentPage() == 1) {
      notificationLayout.setNotices(true, null);
    } else {
      notificationLayout.setNotices(false, null);
    }
    // The stored page is not advanced on failure, so the next load retries the same page.
    refreshLayout.finishRefresh(false);
    refreshLayout.finishLoadMore(false);
  }
}
