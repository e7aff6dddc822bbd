package app.loadmore;

/**
 * Two-method contract for paging: callers check canLoadMore before invoking requestMore.
 */
public interface LoadMoreCallback {
   /**
    * 申请加载下一页数据
    */
   void requestMore();

   /**
    * 判断是否可以加载下一页数据
    * @return 是否可以加载下一页数据
    */
   boolean canLoadMore();
}
