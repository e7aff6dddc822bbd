/*
 * Lets the user share a friend card. On open it loads a friend list for the current user into a
 * recommend list, and the search button queries contacts by keyword into a second list that
 * replaces the first on screen. Only one of the two RecyclerViews is visible at a time, and
 * clearing the search box switches back to the recommend list. Tapping a friend in either list
 * opens SendFriendDialogFragment with that friend, the current user's name and the relative
 * position. A handler registered with KumanMsgKit for the activity's lifetime closes the screen
 * when MSG_SEND_REC_FRIEND arrives.
 */
package cn.calsaza.uikit.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;

import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.server.resp.ChatFriendInfoResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.ChatFriendInfo;
import cn.calsaza.uikit.ui.chat.adapter.FriendAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.Gson;

import api.ApiError;

import handler.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import app.data.remote.ChatService;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.LanguageStorage;

public class RecommendFriendActivity extends BaseActivity {

    /**
     * Each instance holds its own handler, so onDestroy detaches only the handler of that instance.
     */
    private FriendMessageHandler messageHandler;

    /**
     * Serves both the initial friend list and keyword searches; it is created with this activity
     * in onCreate.
     */
    private ChatService presenter;
    private Context appContext;
    private TextView titleView;
    private RecyclerView recommendView;
    private RecyclerView searchView;
    private FriendAdapter recommendAdapter;
    private FriendAdapter searchAdapter;
    private EditText searchInput;
    private TextView searchButton;
    /**
     * Passed to getFriendList so that friends are loaded for this user.
     */
    private String currentId;
    /**
     * Forwarded to the send dialog along with the tapped friend.
     */
    private String currentName;
    /**
     * Read from the start intent with a default of 0 and only forwarded to
     * SendFriendDialogFragment.
     */
    private int relativePosition;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_recommend_friend);
        appContext = getApplicationContext();
        presenter = new ChatService(this);
        // The handler is bound to the main looper and registered before any network request
        // starts.
        messageHandler = new FriendMessageHandler(Looper.getMainLooper(), this);
        KumanMsgKit.addEventHandler(messageHandler);

        Intent intent = this.getIntent();
        // A missing extra gives null rather than ""; the empty default applies only when there is
        // no intent at all.
        currentId = intent == null ? "" : intent.getStringExtra("RecommendFriendActivity.currentId");
        currentName = intent != null ? intent.getStringExtra("RecommendFriendActivity.currentName") : "";
        relativePosition = intent != null ? intent.getIntExtra("RecommendFriendActivity.relativePosition", 0) : 0;
        // Order matters: onPrepareLayout finds the views and creates the adapters that the
        // onPrepare callback and applyLocalizedTexts use.
        onPrepareLayout();
        onPrepare();
        applyLocalizedTexts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages and unregisters from KumanMsgKit, so no event reaches the handler
        // after destroy.
        messageHandler.removeCallbacksAndMessages(null);
        KumanMsgKit.removeEventHandler(messageHandler);
    }

    /**
     * Loads friends for currentId into the recommend list and hides the search list. A null or
     * empty reply, or a failure, shows the recommend list cleared with setFriends(null).
     */
    @Override
    protected void onPrepare() {
        presenter.getFriendList(currentId, new ResultCallback<List<ChatFriendInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<ChatFriendInfoResp> friendInfoRespList) {
                if (friendInfoRespList == null || friendInfoRespList.isEmpty()) {

                    recommendView.setVisibility(View.VISIBLE);
                    // 无可用好友数据
                    recommendAdapter.setFriends(null);
                    searchView.setVisibility(View.GONE);
                    return;
                }

                recommendView.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);

                List<ChatFriendInfo> chatFriendInfoList = new ArrayList<>();
                // Each response item is copied into a ChatFriendInfo that holds only the user id,
                // name and avatar.
                for (ChatFriendInfoResp resp : friendInfoRespList) {
                    chatFriendInfoList.add(new ChatFriendInfo(resp.getUserId(), resp.getName(), resp.getAvatar()));
                }
                recommendAdapter.setFriends(chatFriendInfoList);
            }

            @Override
            public void onFail(ApiError error) {
                recommendView.setVisibility(View.VISIBLE);
                // 无可用好友数据
                recommendAdapter.setFriends(null);
                searchView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPrepareLayout() {

        // Moves the top bar below the status bar by adding the status bar height to its existing
        // top margin. The cast requires the bar's layout params to be FrameLayout params.
        LinearLayout group = findViewTyped(ViewIds.top_bar_layout);
        int paddingTop = super.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) group.getLayoutParams();
        layoutParams.topMargin += paddingTop;
        group.setLayoutParams(layoutParams);

        ImageView backView = findViewById(ViewIds.back_image);
        backView.setOnClickListener(this::onBackClick);
        titleView = findViewById(ViewIds.title_text);
        searchInput = findViewById(ViewIds.search_edit);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Non-empty text starts no search; searching waits for the search button.
                if (TextUtils.isEmpty(editable.toString())) {

                    // 输入框内容被清空，显示所有好友内容
                    recommendView.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.GONE);
                }
            }
        });

        searchButton = findViewById(ViewIds.search_text);
        searchButton.setOnClickListener(this::onSearchClick);

        recommendView = findViewById(ViewIds.recommend_list);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(appContext, FixLinearLayoutManager.VERTICAL, false);
        recommendView.setLayoutManager(layoutManager);
        recommendAdapter = new FriendAdapter(appContext);
        recommendView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(this::onRecommendFriendSelected);

        searchView = findViewById(ViewIds.search_friend_list);
        layoutManager = new FixLinearLayoutManager(appContext, FixLinearLayoutManager.VERTICAL, false);
        searchView.setLayoutManager(layoutManager);
        searchAdapter = new FriendAdapter(appContext);
        searchView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this::onSearchFriendSelected);
    }

    private void onBackClick(View view) {

        finish();
    }

    // 搜索好友列表
    private void onSearchClick(View view) {

        String keywords = searchInput.getText().toString();
        // Empty input is ignored, so whichever list is shown stays on screen.
        if (TextUtils.isEmpty(keywords)) {

            return;
        }
        searchFriends(keywords);
    }

    private void onRecommendFriendSelected(int section, int position, ChatFriendInfo friendInfo) {

        // The commit uses commitAllowingStateLoss, so a tap that arrives after the state has been
        // saved still shows the dialog instead of throwing.
        SendFriendDialogFragment dialogFragment = SendFriendDialogFragment.newInstance(friendInfo, currentName, relativePosition);
        getSupportFragmentManager().beginTransaction()
                .add(dialogFragment, "")
                .commitAllowingStateLoss();
    }

    // 点击搜索到的用户进行分享
    private void onSearchFriendSelected(int section, int position, ChatFriendInfo friendInfo) {

        // Opens the same dialog, with the same arguments, as a tap on a recommended friend.
        SendFriendDialogFragment dialogFragment = SendFriendDialogFragment.newInstance(friendInfo, currentName, relativePosition);
        getSupportFragmentManager().beginTransaction()
                .add(dialogFragment, "")
                .commitAllowingStateLoss();

    }

    /**
     * Queries contacts by keyword and swaps the recommend list for the search list whatever the
     * outcome. A null or empty reply, or a failure, shows the search list cleared.
     */
    private void searchFriends(String keywords) {
        presenter.getContacts(keywords, new ResultCallback<List<ChatFriendInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<ChatFriendInfoResp> friendInfoRespList) {
                if (friendInfoRespList == null || friendInfoRespList.isEmpty()) {

                    recommendView.setVisibility(View.GONE);

                    searchView.setVisibility(View.VISIBLE);
                    // 无可用好友数据
                    searchAdapter.setFriends(null);
                    return;
                }

                recommendView.setVisibility(View.GONE);

                searchView.setVisibility(View.VISIBLE);

                List<ChatFriendInfo> chatFriendInfoList = new ArrayList<>();
                for (ChatFriendInfoResp resp : friendInfoRespList) {
                    chatFriendInfoList.add(new ChatFriendInfo(resp.getUserId(), resp.getName(), resp.getAvatar()));
                }
                searchAdapter.setFriends(chatFriendInfoList);
            }

            @Override
            public void onFail(ApiError error) {
                recommendView.setVisibility(View.GONE);

                searchView.setVisibility(View.VISIBLE);
                // 无可用好友数据
                searchAdapter.setFriends(null);
            }
        });
    }

    public static void start(Activity activity, String myId, String myName, int relativePosition) {
        // Ignores a null or destroyed caller. The three extra keys must match those read in
        // onCreate.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        final Intent mIntent = new Intent(activity, RecommendFriendActivity.class);
        mIntent.putExtra("RecommendFriendActivity.currentId", myId);
        mIntent.putExtra("RecommendFriendActivity.currentName", myName);
        mIntent.putExtra("RecommendFriendActivity.relativePosition", relativePosition);
        activity.startActivity(mIntent);
    }

    // 加载多语言文字
    private void applyLocalizedTexts() {
        String text = LanguageStorage.getMultiLanguageJson(getApplicationContext());
        Gson gson = new Gson();
        MultiLanguageTextResp resp = gson.fromJson(text, MultiLanguageTextResp.class);
        TextSiteConfigResp config = resp == null ? null : resp.getSiteConfig();
        if (config == null) {
            return;
        }
        titleView.setText(config.getTextRecommendFriend());
        searchButton.setText(config.getTextSearch());
        searchInput.setHint(config.getTextSearchFriend());
        recommendAdapter.applySiteConfig(config);
        searchAdapter.applySiteConfig(config);
    }

    /**
     * Receives KumanMsgKit events on the main looper and acts only on MSG_SEND_REC_FRIEND; other
     * message codes are ignored.
     */
    private static class FriendMessageHandler extends WeakHandler<RecommendFriendActivity> {

        FriendMessageHandler(Looper looper, RecommendFriendActivity activity) {
            super(looper, activity);
        }

        @Override
        protected void handleMessage(RecommendFriendActivity activity, Message msg) {

            // 收到事件17时关闭页面
            if(msg.what == KumanMsgKit.MSG_SEND_REC_FRIEND) {
                activity.finish();
            }
        }
    }
}
