package cn.calsaza.nativeui.server.resp;

/**
 * Paging data of the chat history.
 */
public class HistoryPageInfoResp {

    private int page;
    private int totalPage;

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
