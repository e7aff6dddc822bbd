/*
 * A scrolling container that holds the business list, a loading image and a no-more-data footer.
 * It also stores the caller's paging state (current page and whether more can load), which the
 * caller reads and updates. setBusinessData with reset replaces the rows and swaps the loading
 * image for the list, while showEmpty swaps them back. Its measured height can be reduced by
 * adjustHeight, and URL clicks from the adapter are forwarded to the registered listener.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.takeout.adapter.TakeOutBusinessAdapter;

import res.IdRes;
import app.resource2.LayoutRes2;

import java.util.List;

/**
 * 商家列表
 */
public class TakeOutBusinessLayout extends NestedScrollView {

    private final Context context;

    /**
     * Pixels taken off the height given to this view in onMeasure; zero or less means no change.
     */
    private int adjustHeight;
    /**
     * Starts at 1 and is managed only by callers through reset and setCurrentPage.
     */
    private int currentPage = 1;
    private boolean loadMore = true;
    private ImageView loadingView;
    private TextView noMoreText;
    private RecyclerView recyclerView;

    private TakeOutBusinessAdapter adapter;

    private OnClickTakeOutBusinessListener listener;

    public TakeOutBusinessLayout(@NonNull Context context) {
        this(context, null);
    }

    public TakeOutBusinessLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeOutBusinessLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = View.inflate(context, LayoutRes2.layout_takeout_business, this);
        loadingView = rootView.findViewById(IdRes.iv_loading);
        noMoreText = rootView.findViewById(IdRes.tv_no_more);
        noMoreText.setVisibility(GONE);
        recyclerView = rootView.findViewById(IdRes.rv_business);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new TakeOutBusinessAdapter(context);
        recyclerView.setAdapter(adapter);

        adapter.setOnUrlClickListener(url -> onBusinessClick(url));
    }

    /**
     * Returns early when the loading image is already hidden, so the list is revealed only on the
     * first reset load after showEmpty.
     */
    private void hideLoading() {
        if (loadingView == null) return;
        if (GONE == loadingView.getVisibility()) return;
        loadingView.setVisibility(GONE);
        if (recyclerView != null) recyclerView.setVisibility(VISIBLE);
    }

    private void onBusinessClick(String url) {
        if (listener != null) listener.onClick(url);
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * With reset, the rows are replaced and the loading state is cleared. Otherwise the data is
     * appended and the visibility is left unchanged.
     */
    public void setBusinessData(boolean reset, List<TakeOutBusinessResp> data) {
        if (reset) {
            adapter.setItems(data);
            hideLoading();
        } else {
            adapter.appendItems(data);
        }
    }

    public int getAdjustHeight() {
        return adjustHeight;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * configResp must not be null; its no-more text also becomes the footer label.
     */
    public void setTextSiteConfig(TextSiteConfigResp configResp) {
        adapter.setTextConfig(configResp);
        noMoreText.setText(configResp.getTextNoMore());
    }

    /**
     * Goes back to page 1 but turns loadMore off, unlike its initial true, so the caller has to
     * turn it back on.
     */
    public void reset() {
        currentPage = 1;
        loadMore = false;
    }

    /**
     * Shows the loading image in place of the list and hides the footer.
     */
    public void showEmpty() {
        loadingView.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
        noMoreText.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gives the children a shorter height while keeping the original mode. For example, an
        // EXACTLY spec of 1000px with adjustHeight 200 measures against EXACTLY 800px.
        if (adjustHeight > 0) {
            int newMeasureSpec = getDefaultSize(0, heightMeasureSpec);
            newMeasureSpec -= adjustHeight;
            newMeasureSpec = MeasureSpec.makeMeasureSpec(newMeasureSpec, MeasureSpec.getMode(heightMeasureSpec));
            // 测量child的整体尺寸
            super.onMeasure(widthMeasureSpec, newMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    /**
     * A relayout is requested only when the value actually changes.
     */
    public void setAdjustHeight(int adjustHeight) {
        if (this.adjustHeight != adjustHeight) {
            this.adjustHeight = adjustHeight;
            requestLayout();
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; calls made before the footer
     * exists are ignored.
     */
    public void setNoMoreDataVisible(int visibility) {
        if (noMoreText != null) {
            noMoreText.setVisibility(visibility);
        }
    }

    public void setOnClickTakeOutBusinessListener(OnClickTakeOutBusinessListener listener) {
        this.listener = listener;
    }


    public interface OnClickTakeOutBusinessListener {
        void onClick(String url);
    }

}
