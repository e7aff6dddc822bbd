/*
 * Shows the first news items of the home page in a vertical list with dividers, using a generated
 * view binding. initView sets up the adapter, bindNews feeds it at most two items, and item clicks
 * are routed through onItemAction to the host fragment set with setPossessFragment. Without a
 * host, clicks do nothing.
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

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.NewsDetailActivity;
import cn.calsaza.uikit.ui.news.adapter.NewsInfoAdapter;
import cn.calsaza.uikit.ui.news.databinding.LayoutNewsHomeTopBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

public class NewsHomeTopLayout extends BaseScrollBindingView<LayoutNewsHomeTopBinding> {

    @Nullable
    private BaseFragment hostFragment;

    private NewsInfoAdapter adapter;

    public NewsHomeTopLayout(@NonNull Context context) {
        super(context);
    }

    public NewsHomeTopLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsHomeTopLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The binding is read only after super.initView, so the base setup runs first.
        super.initView();
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.divider_news_list)
                .build();
        getBinding().recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new NewsInfoAdapter(context);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setListener((position, type, data) -> {
            onItemAction(position,type,data);
        });
    }

    // type 101: open the news detail, type 102: open the given url
    private void onItemAction(int position, int type, Object data){
        // data is cast to NewsInfo for 101 and to String for 102, so the adapter must send those
        // types for these actions; any other type is ignored.
        switch (type){
            case 101:
                NewsInfo newsInfo = (NewsInfo) data;
                if (hostFragment != null && newsInfo != null) {
                    NewsDetailActivity.open(hostFragment.getActivity(), newsInfo.getId());
                }
                break;
            case 102:
                if (hostFragment != null) {
                    hostFragment.openUrl((String) data);
                }
                break;
        }
    }

    @Override
    protected LayoutNewsHomeTopBinding createBinding() {
        // attachToParent is true, so the binding's root is added to this view directly.
        return LayoutNewsHomeTopBinding.inflate(LayoutInflater.from(context),this,true);
    }

    /**
     * Only the adapter uses the text config, so initView must have created it before this call; a
     * null config is ignored.
     */
    public void applyTextConfig(TextSiteConfigResp textSiteConfig) {
        if(textSiteConfig == null) return;
        adapter.setTextConfig(textSiteConfig);
    }

    public void setPossessFragment(@Nullable BaseFragment fragment) {
        hostFragment = fragment;
    }

    public void bindNews(@Nullable List<NewsInfo> newsInfoList) {
        if (getBinding() == null) return;
        if (newsInfoList == null || newsInfoList.isEmpty()) {
            getBinding().recyclerView.setVisibility(View.GONE);
        }else {
            // At most two items are shown: five items give subList(0, 2), and one item gives
            // subList(0, 1). A null or empty list only hides the recycler and leaves the adapter's
            // earlier items in place.
            int lastIndex = 2;
            int size = Math.min(lastIndex, newsInfoList.size());
            adapter.replaceNews(newsInfoList.subList(0,size));
            getBinding().recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
