/*
 * Reloads both the newest notice and the conversation list on each resume, on becoming unhidden
 * and on reload. Both requests go through one MessageRepository, which is rebuilt whenever the
 * signed-in user id changes. The two requests run independently and each callback writes only its
 * own view, so either may finish first. Opening a conversation clears its unread mark locally
 * before the chat starts. Mark-all-read needs a user and posts a count event for other listeners.
 * An EventBus handler blanks the notice row when the notices screen reports none left.
 */
package cn.calsaza.uikit.ui.message;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.remote.MessageRepository;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.server.resp.MessageInfoResp;
import cn.calsaza.nativeui.server.resp.PageSystemNotificationResp;
import cn.calsaza.nativeui.server.resp.SystemNotificationResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.common.event.EventOnCloseSystemNotice;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.message.adapter.MessageAdapter;
import cn.calsaza.uikit.ui.widget.bar.MessageTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message tab: the title bar (search, friends, mark all read) above the signed-in user's
 * system notices' row (the newest notice; a tap opens SystemNotificationActivity) and the
 * conversations. A tap opens the chat, a delete removes the conversation on the server.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Action codes that MessageAdapter reports.
     */
    private static final int ACTION_OPEN = 1111;
    /**
     * Must match the codes MessageAdapter passes to onItemActionListener.
     */
    private static final int ACTION_DELETE = 1112;

    /**
     * Set in onCreateView; loadMessages and markAllRead depend on it having run.
     */
    private Context context;
    private MessageRepository repository;
    /**
     * User id the current repository was built for; null before the first load.
     */
    private String repositoryUser;
    private MessageTitleBar titleBar;
    private MessageAdapter adapter;
    private TextView noticeTitle;
    private TextView noticeContent;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = new MessageTitleBar(context);
        titleBar.setPossessFragment(this);
        titleBar.setOnCleanMessageListener(this::markAllRead);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout noticeRow = new LinearLayout(context);
        noticeRow.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels; at density 3 this is 36 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        noticeRow.setPadding(padding, padding, padding, padding);
        noticeTitle = new TextView(context);
        noticeTitle.setTextSize(16);
        noticeContent = new TextView(context);
        noticeRow.addView(noticeTitle);
        noticeRow.addView(noticeContent);
        noticeRow.setOnClickListener(view -> SystemNotificationActivity.start13(this));
        root.addView(noticeRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter = new MessageAdapter(context);
        adapter.setOnItemActionListener(this::onItemAction);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Zero height with weight 1 lets the list take whatever the bar and the notice row leave.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Without a site config, the notice title stays empty and the bar and adapter keep their
        // own texts.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig != null) {
            titleBar.setTexts(siteConfig);
            noticeTitle.setText(siteConfig.getTextSystemNotification());
            adapter.applySiteConfig(siteConfig);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    /**
     * A fragment switched by hide and show gets no new onResume, so becoming visible also reloads.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMessages();
        }
    }

    @Override
    protected void onReloadData() {
        loadMessages();
    }

    /**
     * TextUtils.equals treats two nulls as equal, so repeated signed-out loads reuse the
     * repository, while a switch from user A to B builds a new one. The repository is built before
     * the empty-user check, so markAllRead always has one after the first load.
     */
    private void loadMessages() {
        String userId = UserSessionManager.getCurrentUserId(context);
        // the repository's client sends the token of the user it was built for
        if (repository == null || !TextUtils.equals(userId, repositoryUser)) {
            repository = new MessageRepository(context);
            repositoryUser = userId;
        }
        // Signed out: the list and the notice row are emptied and no request is made.
        if (TextUtils.isEmpty(userId)) {
            adapter.setMessages(new ArrayList<>());
            noticeContent.setText("");
            return;
        }
        loadNewestNotice();
        repository.getFriendList(userId, new ResultCallback<List<MessageInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<MessageInfoResp> messages) {
                // The null checks guard callbacks that arrive after the views are gone.
                if (adapter != null) {
                    adapter.setMessages(messages == null ? new ArrayList<>() : messages);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failed load shows an empty list rather than the previous user's conversations.
                if (adapter != null) {
                    adapter.setMessages(new ArrayList<>());
                }
            }
        });
    }

    /** The newest system notice (first of page 1) shows in the notices' row. */
    private void loadNewestNotice() {
        repository.getMessagePage(1, new ResultCallback<PageSystemNotificationResp, ApiError>() {
            @Override
            public void onSuccess(PageSystemNotificationResp page) {
                // A missing page or notice leaves the row blank.
                SystemNotificationResp newest = page == null ? null : page.getDefaultSystemNotification();
                if (noticeContent != null) {
                    noticeContent.setText(newest == null ? "" : newest.getTitle());
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (noticeContent != null) {
                    noticeContent.setText("");
                }
            }
        });
    }

    /** Back from the notices: with none left, the row shows none. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseSystemNotice(EventOnCloseSystemNotice event) {
        // Only an event reporting no data clears the row; otherwise it keeps its text until the
        // next load.
        if (event.isNoData() && noticeContent != null) {
            noticeContent.setText("");
        }
    }

    private void onItemAction(int position, int action, MessageInfoResp info) {
        if (info == null || getActivity() == null) {
            return;
        }
        if (action == ACTION_OPEN) {
            // The badge is cleared locally before the chat opens. The sender is passed without a
            // name or avatar, and the target with both.
            adapter.clearUnreadCount(position);
            KumanChatActivity.start(getActivity(), new KMUserInfo(info.getSendUserId(), "", ""),
                    new KMUserInfo(info.getTargetUserId(), info.getUserName(), info.getUserAvatar()));
        } else if (action == ACTION_DELETE) {
            // A successful delete changes nothing here. A failure reloads the list from the
            // server, so the list matches what the server still holds.
            repository.deleteFriend(info.getTargetUserId(), new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFail(ApiError error) {
                    loadMessages();
                }
            });
        }
    }

    private void markAllRead() {
        // Signed out, the button asks for login instead of calling the server.
        if (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context))) {
            login();
            return;
        }
        repository.markAllRead(new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                if (adapter != null) {
                    adapter.markAllRead();
                }
                // Other subscribers get a count event carrying 0. A failure changes nothing
                // locally.
                EventBus.getDefault().post(new EventOnRefreshMsgCount(0));
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }
}
