/*
 * Shows a horizontal strip of recommended media, with a title and a "more" link whose texts come
 * from the site config. The views and adapter are built in the constructor, so setters can be used
 * as soon as the layout exists. Item events go through the owning TopNewsTabFragment. Action 101
 * opens the id as a url. Action 102 looks up the current user id through UserSessionManager, then
 * either asks the fragment to log in or passes the follow request on with followListener. The
 * "more" click goes only to OnMediaMoreListener.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsMediaResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.news.TopNewsTabFragment;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.RecommendMediaAdapter;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.callback2.ResultCallback;
import app.util.PaintFactory;
import app.util.UserSessionManager;

public class RecommendMediasLayout extends LinearLayout {

    /**
     * Kept separately from getContext() because initViews and the divider paints need it during
     * construction.
     */
    private final Context context;
    private RecyclerView recyclerView;
    private RecommendMediaAdapter adapter;
    private OnMediaMoreListener mediaListener;
    private TopNewsTabFragment fragment;
    private TextView titleView;
    private TextView moreView;
    private ResultCallback<Integer> followListener;

    public RecommendMediasLayout(Context context) {
        this(context, null);
    }

    public RecommendMediasLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendMediasLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(LayoutIds.layout_recommend_medias, this);
        titleView = root.findViewById(ViewIds.tv_recommend_title);
        recyclerView = root.findViewById(ViewIds.rv_recommend_media);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Inner dividers and edges use separate stroke paints from the same divider colour, and
        // showLastDivider adds one after the final item.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, NewsColorIds.color_divider, 6.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, NewsColorIds.color_divider, 12))
                .showLastDivider(true)
                .build());
        // The adapter receives this layout as well as the context.
        adapter = new RecommendMediaAdapter(context, this);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this::onItemEvent);
        moreView = root.findViewById(ViewIds.tv_recommend_more);
        moreView.setOnClickListener(this::onMoreClick);
    }

    /**
     * An empty userId means nobody is logged in, so the fragment is asked to log in and no follow
     * is sent. followListener is passed on as it stands and stays null if never set.
     */
    private void handleFollow(int position, String id, String userId) {
        if (TextUtils.isEmpty(userId)) {
            if (fragment != null) {
                fragment.login();
            }
            return;
        }
        if (fragment != null) {
            fragment.fetchExtra(position, userId, id, followListener);
        }
    }

    /**
     * Every item event is dropped while no fragment is set, since opening and following go through
     * the fragment.
     */
    private void onItemEvent(int position, int action, String id) {
        if (fragment == null) {
            return;
        }
        // 101: open the media's profile, 102: follow the media
        if (101 == action) {
            if (fragment != null) {
                fragment.openUrl(id);
            }
            return;
        }
        // The user id arrives through a callback, so handleFollow reads the fragment field again
        // at that point rather than relying on the check above. Actions other than 101 and 102 are
        // ignored.
        if (102 == action) {
            UserSessionManager.getInstance().fetchUserId(userId -> {
                handleFollow(position, id, userId);
            });
        }
    }

    /**
     * Repeated fast taps are dropped, and with no mediaListener set a tap does nothing.
     */
    private void onMoreClick(View view) {
        if (CommonUtil.isFastDoubleClick(moreView)) {
            return;
        }
        if (mediaListener != null) {
            mediaListener.onMoreRequested();
        }
    }

    public void setMediaList(List<NewsMediaResp> m) {
        adapter.setMedias(m);
    }

    /**
     * config must be non-null, since its getters are called directly. The same config also goes to
     * the adapter so the items can use its texts.
     */
    public void bindSiteConfig(TextSiteConfigResp config) {
        moreView.setText(config.getTextMore());
        titleView.setText(config.getTextEveryonesConcern());
        adapter.applyTextConfig(config);
    }

    public void setFollowListener(ResultCallback<Integer> followListener) {
        this.followListener = followListener;
    }

    public void setMediaListener(OnMediaMoreListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setPossessFragment(TopNewsTabFragment fragment) {
        this.fragment = fragment;
    }

    public interface OnMediaMoreListener {

        void onMoreRequested();

    }

}
