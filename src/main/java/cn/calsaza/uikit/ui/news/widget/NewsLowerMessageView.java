/*
 * Shows up to three replies under a comment, plus a "more" label with the total count once there
 * are at least three. initData picks the count format from the site config or falls back to a
 * string resource, and initView wires the list and the label. Taps on a reply or on the label go
 * to the OnLowerMessageListener, if one is set.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LanguageStorage;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsLowerMessageAdapter;

import java.util.List;

public class NewsLowerMessageView extends BaseView {

    /**
     * Host callback: a reply tap passes that reply, and a tap on the more label passes nothing.
     */
    public interface OnLowerMessageListener{
        void onReplyClick(ResoldCommentResp reply);
        void onMoreClick();
    }

    private TextView moreText;
    private String moreFormat;

    private NewsLowerMessageAdapter adapter;

    private OnLowerMessageListener listener;

    public NewsLowerMessageView(@NonNull Context context) {
        super(context);
    }

    public NewsLowerMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsLowerMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        // The format must take one integer, the reply total, because bindComments formats it with
        // list.size().
        moreFormat = siteConfig == null ? context.getString(NewsStrings.all_count_of_reply) : siteConfig.getTextAllCountOfReply();
    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutIds.layout_news_lower_message, this);
        moreText = rootView.findViewById(ViewIds.tv_more_reply);
        moreText.setOnClickListener(v -> onMoreClicked(v));
        RecyclerView recycler = rootView.findViewById(ViewIds.rv_lower_message);
        recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new NewsLowerMessageAdapter(context);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((position, type, data) -> {
            onReplyItemClicked(position,type,data);
        });
    }

    /**
     * Position and type are dropped; only the reply itself reaches the listener.
     */
    private void onReplyItemClicked(int position, int type, ResoldCommentResp data){
        if(this.listener != null){
            this.listener.onReplyClick(data);
        }
    }

    private void onMoreClicked(View v){
        if(this.listener != null){
            this.listener.onMoreClick();
        }
    }

    public void setOnClickLowerMessageListener(OnLowerMessageListener l){
        this.listener = l;
    }

    public void bindComments(@Nullable List<ResoldCommentResp> list) {
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int showNumberLimit = 3;
        // The label appears at three or more replies: five replies show it with 5 and only the
        // first three rows; exactly three also show it, and two hide it.
        if (list.size() >= showNumberLimit) {
            String text = String.format(moreFormat, list.size());
            moreText.setText(text);
            moreText.setVisibility(VISIBLE);
        } else {
            moreText.setVisibility(GONE);
        }
        adapter.setComments(list.subList(0, Math.min(showNumberLimit, list.size())));
    }
}
