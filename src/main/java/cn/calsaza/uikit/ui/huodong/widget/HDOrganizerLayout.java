/*
 * A titled, horizontal list of organizers with a placeholder image until data arrives. Item events
 * route two ways: type 101 opens a url through the fragment, and type 103 checks login through
 * UserSessionManager, then calls the repository's loadDetail with the organizer id. On success the
 * item position goes to followListener, on failure the error message is shown as a toast, and a
 * user who is not logged in is sent to fragment.login. The fragment, repository and listener all
 * come in through setters; a missing one makes its step silently do nothing.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import api.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HuoDongOrganizerResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.huodong.adapter.HDOrganizerAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.data.remote.HuoDongRepository;

import app.banner.DividerColorIds;
import app.res3.ViewIds;
import app.banner.LayoutIds;
import app.res3.StringIds;

import java.util.List;

import app.callback2.ResultCallback;


import app.util.PaintFactory;
import app.util.UserSessionManager;

/**
 * 优秀组织者布局
 */
public class HDOrganizerLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private Context context;
    private HDOrganizerAdapter adapter;
    private ImageView emptyView;
    private TextView titleView;
    private HuoDongRepository clientFactory;
    private BaseFragment fragment;
    /**
     * Package-private callback that receives the position of an item whose follow request
     * succeeded; null means success goes unreported.
     */
    ResultCallback<Integer> followListener;

    private String title;

    public HDOrganizerLayout(@NonNull Context context) {
        this(context, null);
    }

    public HDOrganizerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDOrganizerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The title comes from a string resource before initViews because initViews writes it into
        // titleView; setSiteConfig can later replace it.
        title = context.getString(StringIds.text_excellent_organizer);
        initViews();
    }

    /**
     * Hides the placeholder and shows the list only the first time; once the placeholder is GONE
     * this returns at once.
     */
    private void showList() {
        if (emptyView == null) {
            return;
        }
        if (View.GONE == emptyView.getVisibility()) {
            return;
        }
        emptyView.setVisibility(GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    private void initViews() {
        View view = View.inflate(context, LayoutIds.layout_hd_organizer, this);

        emptyView = view.findViewById(ViewIds.iv_placeholder);
        titleView = view.findViewById(ViewIds.tv_organizer_title);
        titleView.setText(title);

        recyclerView = view.findViewById(ViewIds.rv_organizer);
        // Organizers scroll sideways; the decoration below uses stroke width 15 between items and
        // 16.5f at the edges.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 15))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 16.5f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(decoration);
        // The adapter is given this layout as well as the context.
        adapter = new HDOrganizerAdapter(context, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemEvent);
    }

    // 101：打开链接，103：关注组织者
    private void onItemEvent(int position, int type, Object item) {
        // The item's type follows the event type: a String url for 101 and an organizer object for
        // 103; any other type is ignored.
        if (type == 101) {
            if (fragment != null) {
                fragment.openUrl((String) item);
            }
        } else if (type == 103 && item != null) {
            // Only non-null items reach requestFollow, so the cast below always has an object to
            // work on.
            requestFollow(position, (HuoDongOrganizerResp) item);
        }
    }

    /**
     * Runs from the login check's callback with loggedIn as its result; the logged-in path and the
     * login prompt are exclusive.
     */
    private void onFollowClick(HuoDongOrganizerResp item, int position, Boolean loggedIn) {
        if (loggedIn) {
            // Without a repository set, a logged-in tap does nothing at all.
            if (clientFactory == null) {
                return;
            }
            // The response data is ignored; only success or failure matters, and success reports
            // the position captured when the tap happened.
            clientFactory.loadDetail(item.getId(), new app.callback.ResultCallback<String, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // Failure shows the error's message as a toast and does not notify
                    // followListener.
                    CommonUtil.showToast(context, error.getMessage());
                }

                @Override
                public void onSuccess(String data) {
                    if (followListener != null) {
                        followListener.onResult(position);
                    }
                }
            });
            // Returning here keeps a logged-in user from also being sent to login below.
            return;
        }
        // A user who is not logged in is only sent to login; the follow is not retried here after
        // logging in.
        if (fragment != null) {
            fragment.login();
        }
    }

    private void requestFollow(int position, HuoDongOrganizerResp item) {
        // The parameter order changes on purpose here: requestFollow takes position first,
        // onFollowClick takes the item first.
        UserSessionManager.getInstance().isLoggedIn(aBoolean -> onFollowClick(item, position, aBoolean));
    }

    /**
     * showList runs for any list, including an empty one, so the placeholder is hidden as soon as
     * data is set.
     */
    public void setOrganizers(List<HuoDongOrganizerResp> items) {
        adapter.setOrganizers(items);
        showList();
    }

    /**
     * A null config keeps the resource title and the adapter's current text.
     */
    public void setSiteConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        titleView.setText(config.getTextExcellentOrganizer());
        adapter.setTextConfig(config);
    }

    public void setFollowListener(ResultCallback<Integer> followListener) {
        this.followListener = followListener;
    }

    public void setHdClientFactory(HuoDongRepository clientFactory) {
        this.clientFactory = clientFactory;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
