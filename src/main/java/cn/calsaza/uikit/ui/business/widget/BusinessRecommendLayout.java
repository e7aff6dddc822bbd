/*
 * Wraps a recommended-business list in a NestedScrollView with a title, a more icon and a
 * placeholder image. Items come in through updateList, which either replaces or appends; item
 * clicks open their url through the owning fragment and the more icon goes to a ClickCallback. The
 * paging fields are only stored here: callers read and write currentPage and loadMore between
 * requests and restore them with resetPaging.
 */
package cn.calsaza.uikit.ui.business.widget;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.business.BusinessHomeFragment;
import cn.calsaza.uikit.ui.business.adapter.BusinessRecommendAdapter;

import java.util.List;

import app.callback.ClickCallback;

import res.BusinessIdRes;
import resource.BusinessLayoutRes;

public class BusinessRecommendLayout extends NestedScrollView {

    private final Context context;
    private RecyclerView recyclerView;
    private ImageView placeholderView;
    private TextView titleView;
    private ImageView moreIcon;

    private BusinessRecommendAdapter recommendAdapter;

    private ClickCallback moreListener;
    private BusinessHomeFragment homeFragment;

    // 分页参数
    private int currentPage = 1;
    /**
     * currentPage starts at 1 and loadMore at false, the same values resetPaging restores.
     */
    private boolean loadMore = false;

    private void initViews() {
        View rootView = View.inflate(context, BusinessLayoutRes.layoutBusinessRecommend, this);

        titleView = rootView.findViewById(BusinessIdRes.title);
        moreIcon = rootView.findViewById(BusinessIdRes.moreIcon);
        moreIcon.setOnClickListener(this::onMoreClick);

        recyclerView = rootView.findViewById(BusinessIdRes.recommendList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recommendAdapter = new BusinessRecommendAdapter(context);
        recyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(this::onItemLinkClick);

        placeholderView = rootView.findViewById(BusinessIdRes.placeholder);
    }

    /**
     * Hides the placeholder and shows the list only the first time; later calls find the
     * placeholder GONE and return.
     */
    private void showList() {
        if (placeholderView == null)
            return;
        if (View.GONE == placeholderView.getVisibility())
            return;
        placeholderView.setVisibility(GONE);
        if (recyclerView != null)
            recyclerView.setVisibility(VISIBLE);
    }

    /**
     * Filtered against fast double taps on the icon; does nothing until setOnClickMoreListener has
     * been called.
     */
    private void onMoreClick(View view) {
        if (CommonUtil.isFastDoubleClick(moreIcon))
            return;

        if (moreListener != null)
            moreListener.onClick();
    }

    /**
     * Only the url is used, and clicks do nothing before setPossessFragment.
     */
    private void onItemLinkClick(int position, int code, String url) {
        if (homeFragment != null)
            homeFragment.openUrl(url);
    }

    public BusinessRecommendLayout(@NonNull Context context) {
        this(context, null);
    }

    public BusinessRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Only the replace path reveals the list, so if the first call appends, the placeholder stays
     * visible.
     */
    public void updateList(boolean replace, List<BusinessInfoResp> list) {
        if (replace) {
            recommendAdapter.replaceItems(list);
            showList();
        } else
            recommendAdapter.appendItems(list);
    }

    /**
     * 更新文本配置
     *
     * @param configResp 文本配置
     */
    public void setTextConfig(TextSiteConfigResp configResp) {
        if (configResp == null)
            return;
        titleView.setText(configResp.getTextRecommendBusiness());
        recommendAdapter.applyTextConfig(configResp);
    }

    /**
     * Restores page 1 and loadMore false without touching the list items.
     */
    public void resetPaging() {
        this.currentPage = 1;
        this.loadMore = false;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setOnClickMoreListener(ClickCallback clickMoreListener) {
        this.moreListener = clickMoreListener;
    }

    public void setPossessFragment(BusinessHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
