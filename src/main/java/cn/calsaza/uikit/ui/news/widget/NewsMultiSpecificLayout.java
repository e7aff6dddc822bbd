/*
 * Displays one "specific" topic block: a bold title with a label icon, a horizontal row of its
 * articles and a "go" link. The constructor builds the views, and bindSpecifics converts each
 * server entry to a NewsSpecificInfo, but only the first entry drives the title, the article row
 * and every click handler. A tap on the block opens its URL. The go link and type-12 item events
 * open the topic detail screen, and type-11 item events open an article. All of these go through
 * the host fragment from setPossessFragment and do nothing without it.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DrawableUtils;
import app.util.PaintFactory;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsSpecificResp;
import cn.calsaza.nativeui.server.resp.PageNewsSpecificResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.model.NewsSpecificInfo;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.news.NewsDetailActivity;
import cn.calsaza.uikit.ui.news.NewsSpecificDetailActivity;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsMultiSpecificAdapter;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewsMultiSpecificLayout extends LinearLayout {

    private final Context context;

    private MixedContentTextView titleView;
    private RecyclerView itemsRecycler;
    private NewsMultiSpecificAdapter itemsAdapter;

    private TextView goSpecificText;

    private BaseFragment hostFragment;

    public NewsMultiSpecificLayout(Context context) {
        this(context, null);
    }

    public NewsMultiSpecificLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initViews runs once per instance whichever
     * constructor is used.
     */
    public NewsMultiSpecificLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews(){
        View view = View.inflate(context, LayoutIds.layout_news_multi_specific,this);
        titleView = view.findViewById(ViewIds.tv_specific_title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        itemsRecycler = view.findViewById(ViewIds.rv_multi_specific);
        itemsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The inner paint and the edgePaint use the same divider color at stroke widths 6 and 12;
        // showLastDivider(false) leaves no divider after the final item.
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, NewsColorIds.news_divider, 6.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, NewsColorIds.news_divider, 12.0F))
                .showLastDivider(false)
                .build();
        itemsRecycler.addItemDecoration(decoration);
        itemsAdapter = new NewsMultiSpecificAdapter(context);
        itemsRecycler.setAdapter(itemsAdapter);

        goSpecificText = view.findViewById(ViewIds.tv_go_specific);
    }

    /**
     * A null config is ignored, and the go link keeps its current text.
     */
    public void applyTextConfig(TextSiteConfigResp textSiteConfig) {
        if(textSiteConfig == null) return;
        goSpecificText.setText(textSiteConfig.getTextGoSpecific());
    }

    public void setPossessFragment(@Nullable BaseFragment fragment) {
        hostFragment = fragment;
    }

    /**
     * A null page, null list or empty list clears the article row by passing null to the adapter;
     * in that case no click listeners are set, and any from an earlier bind stay attached.
     */
    public void bindSpecifics(PageNewsSpecificResp pageNewsSpecificResp) {
        if (pageNewsSpecificResp == null || pageNewsSpecificResp.getSpecificRespList() == null
                || pageNewsSpecificResp.getSpecificRespList().isEmpty()) {
            itemsAdapter.setArticles(null);
        } else {
            List<NewsSpecificInfo> specificInfoList = new ArrayList<>();
            for (NewsSpecificResp newsSpecificResp : pageNewsSpecificResp.getSpecificRespList()) {
                NewsSpecificInfo newsSpecificInfo = new NewsSpecificInfo();
                newsSpecificInfo.setId(newsSpecificResp.getId());
                newsSpecificInfo.setTypename(newsSpecificResp.getTypename());
                newsSpecificInfo.setDescription(newsSpecificResp.getDescription());
                newsSpecificInfo.setViewNum(newsSpecificResp.getViewNum());
                newsSpecificInfo.setPublishDate(newsSpecificResp.getPublishDate());
                newsSpecificInfo.setImage(newsSpecificResp.getImage());
                newsSpecificInfo.setUrl(newsSpecificResp.getUrl());
                // A topic without an article page gets an empty list instead of null.
                if (newsSpecificResp.getPageNewsSpecificArticleResp() == null) {
                    newsSpecificInfo.setMulSpecificItemList(new ArrayList<>());
                } else {
                    newsSpecificInfo.setMulSpecificItemList(newsSpecificResp.getPageNewsSpecificArticleResp().getSpecificArticleRespList());
                }
                specificInfoList.add(newsSpecificInfo);
            }
            // Only index 0 is read here and in the click handlers; the list is non-empty at this
            // point because the empty case was handled above.
            itemsRecycler.setVisibility(View.VISIBLE);
            itemsAdapter.setArticles(specificInfoList.get(0).getMulSpecificItemList());
            titleView.setTextWithIcon(specificInfoList.get(0).getTypename(), DrawableUtils.getDrawable(context, DrawableIds.ic_specific_label));
            // The lambdas capture this bind's list, so each rebind replaces them with handlers for
            // the new first topic.
            itemsAdapter.setOnItemClickListener((position, type, data) -> onItemEvent(specificInfoList, position, type, data));
            goSpecificText.setOnClickListener(v -> onGoSpecificClick(specificInfoList, v));
            setOnClickListener(v -> onLayoutClick(specificInfoList, v));
        }
    }

    private void onLayoutClick(List<NewsSpecificInfo> newsSpecificInfoList, View view) {
        if (CommonUtil.isFastDoubleClick(view)) return;
        if (hostFragment != null) {
            hostFragment.openUrl(newsSpecificInfoList.get(0).getUrl());
        }
    }

    /**
     * The go link opens the first topic's detail screen, the same destination as an item event of
     * type 12.
     */
    private void onGoSpecificClick(List<NewsSpecificInfo> newsSpecificInfoList, View view) {
        if (CommonUtil.isFastDoubleClick(goSpecificText)) return;
        if (hostFragment != null) {
            NewsSpecificInfo newsSpecificInfo = newsSpecificInfoList.get(0);
            if (newsSpecificInfo != null) {
                NewsSpecificDetailActivity.open(hostFragment.getActivity(), newsSpecificInfo.getId());
            }
        }
    }

    // type 11: open the article, type 12: open the specific detail page
    private void onItemEvent(List<NewsSpecificInfo> newsSpecificInfoList, int position, int type, String data) {
        // For type 11 the data string is passed on as the article id; type 12 ignores data and
        // position and uses the first topic's id.
        if (hostFragment == null) return;
        switch (type) {
            case 11:
                NewsDetailActivity.open(hostFragment.getActivity(), data);
                break;
            case 12:
                NewsSpecificInfo newsSpecificInfo = newsSpecificInfoList.get(0);
                if (newsSpecificInfo != null) {
                    NewsSpecificDetailActivity.open(hostFragment.getActivity(), newsSpecificInfo.getId());
                }
                break;
            default:
                break;
        }
    }
}
