/*
 * Shows a home-page block of posts in a horizontal list that snaps one item at a time, with a
 * title and an optional more button. initView inflates the layout and creates the adapter, and the
 * adapter's item clicks come back through onLinkClick. setPosts, bindMore and applyConfig then
 * write into the views and adapter that initView created, so they rely on it having run first.
 * Both click paths go to the host BaseActivity given to setPossessActivity, and they do nothing
 * while that activity is null.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.HomeCPostAdapter;

import java.util.List;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

public class HomeCPostView extends BaseView {

    private TextView titleView;
    private TextView moreView;
    private HomeCPostAdapter adapter;
    private BaseActivity activity;

    private String tiebaText;
    private String moreText;

    public HomeCPostView(@NonNull Context context) {
        super(context);
    }

    /**
     * Opens the clicked post's url in the host activity. The adapter's position and type are not
     * used, and the click is dropped if no activity is bound.
     */
    private void onLinkClick(int position, int type, String url){
        if (activity!= null){
            activity.openLoadPage(url);
        }
    }

    private void onMoreClick(FuncResp funcResp, View view){
        // Repeated taps on the more button within the double-click window return here without
        // navigating.
        if (CommonUtil.isFastDoubleClick(moreView)) return;
        if (activity!=null){
            activity.navigate(funcResp.getCode(), funcResp.getUrl());
        }
    }

    @Override
    public void initData() {
        tiebaText = context.getString(StringRes2.text_tieba_community);
        moreText = context.getString(StringRes2.text_more);
    }

    @Override
    public void initView() {
        View mView = inflate(context, LayoutIds.view_home_c_post, this);
        titleView = mView.findViewById(ViewIds.tv_post_title); // 标题
        moreView = mView.findViewById(ViewIds.tv_more); // 更多按钮

        RecyclerView topicMainView = mView.findViewById(ViewIds.rv_post); // 帖子列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        topicMainView.setLayoutManager(linearLayoutManager);
        adapter = new HomeCPostAdapter(context);
        topicMainView.setAdapter(adapter);
        // Item clicks from the adapter are forwarded to onLinkClick, which needs the activity that
        // setPossessActivity binds later.
        adapter.setClickListener((position, type, url) -> onLinkClick(position, type, url));

        // 水平滚动一个
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // PagerSnapHelper makes a fling or drag settle on a single item instead of stopping
        // between items.
        pagerSnapHelper.attachToRecyclerView(topicMainView);

    }

    /** --------------------------------- setter / getter ------------------------------------------------------------
     */
    /**
     * 绑定更多按钮的信息
     */
    public void bindMore(@Nullable FuncResp more){
        // A null entry hides the button. A listener set by an earlier call stays attached, but it
        // cannot be tapped while the button is hidden.
        if (more == null){
            moreView.setVisibility(View.GONE);
            return;
        }
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(v -> onMoreClick(more, v));
    }

    /**
     * 设置社区中心的数据
     */
    public void setPosts(List<PostResp> posts){
        adapter.setPosts(posts);
    }

    /**
     * A null config keeps the texts already shown; otherwise the title, the more label and the
     * adapter's texts are all replaced.
     */
    public void applyConfig(@Nullable TextSiteConfigResp textSiteConfig) {
        if (textSiteConfig == null) return;
        tiebaText = textSiteConfig.getTextTiebaCommunity();
        titleView.setText(tiebaText);
        moreText = textSiteConfig.getTextMore();
        moreView.setText(moreText);

        adapter.applyTextConfig(textSiteConfig);
    }

    /**
     * 绑定宿主的activity
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public HomeCPostView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCPostView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
