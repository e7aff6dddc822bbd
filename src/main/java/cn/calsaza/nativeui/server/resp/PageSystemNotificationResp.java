/*
 * Holds one page of system notifications and exposes two null-tolerant helpers. Gson fills the
 * list from "list" and the paging block from "pageInfo". getDefaultSystemNotification picks the
 * first entry, and getUnreadCount reads the unread figure from the paging block.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页系统通知列表返回
 */
public class PageSystemNotificationResp {

    /**
     * Typed as SystemNoticePageInfoResp rather than PageInfoResp, because getUnreadCount depends
     * on its getUnread method.
     */
    @SerializedName("pageInfo")
    private SystemNoticePageInfoResp pageInfo;

    @SerializedName("list")
    private List<SystemNotificationResp> systemNotificationList;

    public PageSystemNotificationResp() {}

    /**
     * Returns element 0 when the list is present and non-empty, and null for a missing or empty
     * list, so callers must check for null.
     */
    public SystemNotificationResp getDefaultSystemNotification() {
        if (getSystemNotificationList() != null && !getSystemNotificationList().isEmpty()) {
            return getSystemNotificationList().get(0);
        }
        return null;
    }

    public SystemNoticePageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<SystemNotificationResp> getSystemNotificationList() {
        return systemNotificationList;
    }

    public void setPageInfo(SystemNoticePageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setSystemNotificationList(List<SystemNotificationResp> systemNotificationList) {
        this.systemNotificationList = systemNotificationList;
    }

    /**
     * Gives 0 when pageInfo is null; otherwise it returns getUnread from the paging block
     * unchanged.
     */
    public int getUnreadCount() {
        if (getPageInfo() == null) {
            return 0;
        }
        return getPageInfo().getUnread();
    }
}
