/*
 * Shows a paged list of articles for one group, with a title, an optional background and a "load
 * more" footer. The host calls bindContent, then updateData for each page it fetches, and calls
 * updateData again for later pages. Page state lives in the adapter: bindPageData moves its page
 * number forward and sets its loading flag. onLoadMoreClick later reads both to ask the listener
 * for the next page. initView must run before any binding call, because clearList and bindPageData
 * use the adapter without a null check.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsSpecificGroupNewsResp;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.news.adapter.NewsSpecificDetailGroupNewsAdapter;
import cn.calsaza.uikit.ui.news.databinding.ViewNewsSpecificGroupArticleBinding;

public class NewsSpecificGroupArticleView extends BaseScrollBindingView<ViewNewsSpecificGroupArticleBinding> {

    /**
     * Created in initView; holds the page number and the loading flag that this view uses to mean
     * "more pages remain".
     */
    private NewsSpecificDetailGroupNewsAdapter adapter;
    private OnClickSpecificGroupArticleListener listener;

    public NewsSpecificGroupArticleView(@NonNull Context context) {
        super(context);
    }

    public NewsSpecificGroupArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsSpecificGroupArticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewNewsSpecificGroupArticleBinding createBinding() {
        return ViewNewsSpecificGroupArticleBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new NewsSpecificDetailGroupNewsAdapter(context);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setClickListener(this::onAdapterItemClick);
    }

    /**
     * Returns without touching the adapter when no binding exists. Otherwise it sets the header
     * and footer and then routes the response through updateData's checks.
     */
    public void bindContent(boolean hideBackground, String whichPlate, PageNewsSpecificGroupNewsResp pageNewsSpecificGroupNewsResp) {
        if (getBinding() == null) {
            return;
        }
        getBinding().backgroundView.setVisibility(hideBackground ? View.GONE : View.VISIBLE);
        getBinding().titleView.setText(whichPlate);
        getBinding().frameContainer.setOnClickListener(this::onLoadMoreClick);
        updateData(pageNewsSpecificGroupNewsResp);
    }

    /**
     * hasMore is true only when pageInfo exists and currentPage is below totalPage. For example,
     * page 2 of 3 gives true, so the adapter page becomes 3 and the footer shows. Page 3 of 3
     * gives false and hides the footer.
     */
    private void bindPageData(PageNewsSpecificGroupNewsResp pageNewsSpecificGroupNewsResp) {
        if (pageNewsSpecificGroupNewsResp == null) {
            return;
        }
        int currentPage;
        boolean hasMore;
        PageInfoResp pageInfo = pageNewsSpecificGroupNewsResp.getPageInfo();
        if (pageInfo == null) {
            currentPage = adapter.getPage();
        } else {
            currentPage = pageInfo.getCurrentPage();
        }
        if (pageInfo == null || currentPage >= pageInfo.getTotalPage()) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        adapter.setLoading(hasMore);
        // The replace-or-append flag is read from the adapter page before it is advanced below, so
        // only a response bound while the page is 1 counts as the first page.
        adapter.updateNews(adapter.getPage() == 1, pageNewsSpecificGroupNewsResp.getSpecificGroupNewsRespList());
        if (adapter.isLoading()) {
            adapter.setPage(currentPage + 1);
            if (getBinding() != null) {
                getBinding().frameContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (getBinding() != null) {
                getBinding().frameContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null response, a missing pageInfo, a negative totalCount, or a null or empty list all go
     * to clearList. A totalCount of zero with a non-empty list is still bound.
     */
    public void updateData(PageNewsSpecificGroupNewsResp pageNewsSpecificGroupNewsResp) {
        if (pageNewsSpecificGroupNewsResp == null) {
            clearList();
            return;
        }
        PageInfoResp pageInfo = pageNewsSpecificGroupNewsResp.getPageInfo();
        if (pageInfo == null || pageInfo.getTotalCount() < 0) {
            clearList();
            return;
        }
        if (pageNewsSpecificGroupNewsResp.getSpecificGroupNewsRespList() == null
                || pageNewsSpecificGroupNewsResp.getSpecificGroupNewsRespList().isEmpty()) {
            clearList();
            return;
        }
        bindPageData(pageNewsSpecificGroupNewsResp);
    }

    /**
     * Mirrors the first-page rule of bindPageData: page 1 replaces the list with null, and later
     * pages append null. Either way the footer is hidden so no further load is offered.
     */
    private void clearList() {
        if (adapter.getPage() == 1) {
            adapter.replaceNews(null);
        } else {
            adapter.appendNews(null);
        }
        if (getBinding() != null) {
            getBinding().frameContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter page was already advanced past the last bound page, so a click after page 2 of 3
     * requests page 3. Nothing is sent once the loading flag is false.
     */
    private void onLoadMoreClick(View view) {
        if (CommonUtil.isFastDoubleClick(getBinding().frameContainer)) {
            return;
        }
        if (adapter.isLoading()) {
            if (listener != null) {
                listener.onLoadMore(adapter.getPage());
            }
        }
    }

    /**
     * The position and action from the adapter are ignored; only the url reaches the listener.
     */
    private void onAdapterItemClick(int position, int action, String url) {
        if (listener != null) {
            listener.onArticleClick(url);
        }
    }

    public void setOnClickSpecificGroupArticleListener(OnClickSpecificGroupArticleListener listener) {
        this.listener = listener;
    }

    public interface OnClickSpecificGroupArticleListener {

        void onArticleClick(String url);

        void onLoadMore(int page);

    }

}
