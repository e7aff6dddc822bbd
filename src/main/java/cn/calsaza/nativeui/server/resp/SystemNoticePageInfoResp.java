/*
 * Holds the paging and count figures for a notice list as Gson fills them, all as ints. Any key
 * missing from the JSON leaves its field at 0. The getters and setters pass values through without
 * checks.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class SystemNoticePageInfoResp {
    private int im;
    private int read;
    private int totalCount;
    private int totalPage;
    /**
     * The server's "page" key fills currentPage; no check ties it to totalPage, so a page beyond
     * the total is stored as sent.
     */
    @SerializedName("page")
    private int currentPage;
    private int unread;

    /**
     * Gson uses this no-argument constructor, so all counters start at 0 until the JSON sets them.
     */
    public SystemNoticePageInfoResp() {
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getIm() {
        return im;
    }

    public int getRead() {
        return read;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getUnread() {
        return unread;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setIm(int im) {
        this.im = im;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
