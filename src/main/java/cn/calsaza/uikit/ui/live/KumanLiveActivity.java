/*
 * Runs a host's live room. open() parks the LiveInfoModel in ValueCache, and onCreate reads it
 * back; if none is found, the screen finishes at once. A main-thread Handler runs a one-second
 * tick that redraws the time on air and asks for the online count every tenth tick. The tick stops
 * for good when the room's time limit is reached and the limit dialog is added. Alongside this,
 * joinRoomChat fetches a chat token, connects KumanMsgKit and joins the room keyed by the live id,
 * and room texts that arrive in roomMessages are appended to the comment adapter. onDestroy stops
 * the tick, unregisters roomMessages and logs out of the chat kit.
 */
package cn.calsaza.uikit.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiError;

import app.callback.ResultCallback;
import app.common.ValueCache;
import app.data.remote.AppDataRepository;
import app.data.remote.ChatService;
import app.util.UserSessionManager;
import app.util.GlideImageLoader;

import cn.calsaza.business.model.LiveInfoModel;
import cn.calsaza.nativeui.common.kumanIM.KumanIMClient;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.common.kumanIM.LiveTextMsg;
import cn.calsaza.nativeui.server.resp.HNTokenResp;
import cn.calsaza.nativeui.server.resp.LiveOnlineResp;
import cn.calsaza.uikit.ui.live.model.LiveComment;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.live.adapter.LiveCommentAdapter;
import cn.calsaza.uikit.ui.live.dialog.ExitLiveDialogFragment;
import cn.calsaza.uikit.ui.live.dialog.LiveTimeLimitDialogFragment;

import com.ditie.portal.R;

import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 主播直播间：标题与封面、已直播时长、在线人数（定时向服务端查询）和评论列表；到达时长上限时
 * 提示并结束，返回时先确认退出。横竖屏按直播间设置。The room's chat (room id: the live id) comes
 * over the chat socket into the comments.
 */
public class KumanLiveActivity extends BaseActivity {

    /**
     * Key under which open() hands the room model to onCreate through ValueCache instead of an
     * Intent extra.
     */
    private static final String CACHE_LIVE = "KumanLiveActivity.live";
    /**
     * Each tick recomputes the on-air time from elapsedRealtime against startedAt, so a late tick
     * shows the right time rather than adding up drift.
     */
    private static final long TICK_MS = 1000L;
    /**
     * The online count is asked for every this many ticks.
     */
    private static final int ONLINE_EVERY_TICKS = 10;

    /**
     * Set in onCreate before anything else runs; every later method reads it without a null check.
     */
    private LiveInfoModel live;
    private AppDataRepository repository;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Baseline in elapsedRealtime milliseconds, moved back by the room's earlier duration so the
     * shown time includes it.
     */
    private long startedAt;
    /**
     * Number of ticks run so far; ticks 0, 10, 20 and so on trigger loadOnline.
     */
    private int ticks;
    /**
     * Once true, the tick stops posting itself again and the limit dialog is not added a second
     * time.
     */
    private boolean limitShown;

    private TextView durationText;
    private TextView onlineText;
    private LiveCommentAdapter commentAdapter;

    /** Room texts that the chat kit hands on; others are not shown here. */
    private final Handler roomMessages = new Handler(Looper.getMainLooper(), msg -> {
        // Any other code or payload is still consumed (the callback returns true) but shows
        // nothing; commentAdapter is set in buildContent before joinRoomChat registers this
        // handler.
        if (msg.what == KumanMsgKit.MSG_ROOM_ARRIVED_TEXT && msg.obj instanceof LiveTextMsg) {
            LiveTextMsg text = (LiveTextMsg) msg.obj;
            LiveComment comment = new LiveComment();
            // The sender's user id, not a display name, goes into the username field.
            comment.setUsername(text.getUserId());
            comment.setComment(text.getContent());
            commentAdapter.addComment(comment);
        }
        return true;
    });

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
            // Posting only after onTick lets the tick that reaches the limit end the loop;
            // removeCallbacks inside onTick runs before this post, so this check is what stops it.
            if (!limitShown) handler.postDelayed(this, TICK_MS);
        }
    };

    public static void open(Activity activity, LiveInfoModel live) {
        // Returns without starting anything for a missing or destroyed activity or a null room, so
        // this path never leaves onCreate without a model.
        if (activity == null || activity.isDestroyed() || live == null) return;
        ValueCache.getInstance().put(CACHE_LIVE, live);
        activity.startActivity(new Intent(activity, KumanLiveActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If nothing is stored under the key, for example when started without open(), the screen
        // finishes immediately.
        live = (LiveInfoModel) ValueCache.getInstance().takeOrDefault(CACHE_LIVE, null);
        if (live == null) {
            finish();
            return;
        }
        repository = new AppDataRepository(this);
        // The layout is picked by the room's orientation; the content built in code is laid over
        // it as a full-size child.
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(
                live.isPortrait() ? R.layout.activity_live_portrait : R.layout.activity_live_land, null, false);
        root.addView(buildContent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // A room that was already on air goes on counting from its earlier duration.
        startedAt = SystemClock.elapsedRealtime() - live.getDuration() * 1000L;
        // post rather than postDelayed, so the time display and the first online query happen
        // right away.
        handler.post(tick);
        joinRoomChat();
    }

    /** Connects the signed-in user to the chat socket with the server's token, then joins the room. */
    private void joinRoomChat() {
        String userId = UserSessionManager.getCurrentUserId(this);
        // Without a signed-in user the room chat is skipped, and roomMessages is never registered.
        if (TextUtils.isEmpty(userId)) return;
        KumanMsgKit.addEventHandler(roomMessages);
        new ChatService(this).getToken(userId, new ResultCallback<HNTokenResp, ApiError>() {
            @Override
            public void onSuccess(HNTokenResp token) {
                // A token that arrives after the screen started finishing is dropped, so no
                // connection is opened for a closed room.
                if (isFinishing() || token == null) return;
                KumanMsgKit.setSendId(userId);
                KumanMsgKit.setSendToken(token.getToken());
                KumanMsgKit.connect(token.getServer(), token.getToken(), token.getAccessKeyId(), new KumanIMClient.OnConnectListener() {
                    @Override
                    public void onConnected() {
                        // The room id is the live id written as a decimal string.
                        KumanMsgKit.joinChatRoom(String.valueOf(live.getLiveId()), null);
                    }

                    @Override
                    public void onDisconnect() {
                    }
                });
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private View buildContent() {
        // The 12dp value pads the outer column and separates the header's parts.
        int padding = dp(12);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView cover = new ImageView(this);
        // 40x40dp cover with rounded corners, showing the placeholder until the image loads or if
        // it fails.
        GlideImageLoader.loadUrl(this, live.getCover(), 4f, RoundedCornersTransformation.CornerType.ALL, 0,
                R.drawable.image_placeholder, cover);
        header.addView(cover, new LinearLayout.LayoutParams(dp(40), dp(40)));
        LinearLayout info = new LinearLayout(this);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(padding, 0, padding, 0);
        TextView title = new TextView(this);
        title.setText(live.getTitle());
        title.setTextColor(0xFFFFFFFF);
        durationText = new TextView(this);
        durationText.setTextColor(0xFFEEEEEE);
        info.addView(title);
        info.addView(durationText);
        // Zero width with weight 1 makes the title block take the spare width, which pushes the
        // online count and the close text to the right edge.
        header.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        onlineText = new TextView(this);
        onlineText.setTextColor(0xFFFFFFFF);
        header.addView(onlineText);
        TextView close = new TextView(this);
        close.setText(R.string.live_close);
        close.setTextColor(0xFFFFFFFF);
        close.setPadding(padding, 0, 0, 0);
        close.setOnClickListener(v -> confirmExit());
        header.addView(close);
        column.addView(header);

        View spacer = new View(this);
        // A weighted spacer fills the middle, keeping the 200dp comment list at the bottom.
        column.addView(spacer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        RecyclerView comments = new RecyclerView(this);
        comments.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commentAdapter = new LiveCommentAdapter(this);
        comments.setAdapter(commentAdapter);
        column.addView(comments, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
        column.setBackgroundColor(0xFF222222);
        // Shows 0 until the first online response arrives.
        onlineText.setText(getString(R.string.live_online, 0));
        return column;
    }

    /**
     * Shows the time on air, asks for the online count now and then, and ends the live once the
     * room's limit (in minutes) is reached.
     */
    private void onTick() {
        // Example: 3725 seconds is formatted as 01:02:05.
        long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000L;
        durationText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds / 3600, (seconds / 60) % 60, seconds % 60));
        // Post-increment, so the first tick (ticks = 0) queries at once, then every ten ticks,
        // about every 10 seconds.
        if (ticks++ % ONLINE_EVERY_TICKS == 0) {
            loadOnline();
        }
        double limit = live.getLimitDuration();
        // The limit is in minutes and may be fractional: 1.5 ends the room at 90 seconds. A limit
        // of 0 or below turns the check off.
        if (limit > 0 && seconds >= limit * 60 && !limitShown) {
            limitShown = true;
            // Removes any tick still pending; the limitShown check in run() stops the current tick
            // from posting again.
            handler.removeCallbacks(tick);
            // commitAllowingStateLoss lets the dialog be added even when a tick fires after the
            // activity's state was saved.
            getSupportFragmentManager().beginTransaction()
                    .add(LiveTimeLimitDialogFragment.newInstance(limit), "liveTimeLimit")
                    .commitAllowingStateLoss();
        }
    }

    private void loadOnline() {
        // Without a stream name no query is made, and the count keeps its last value.
        if (TextUtils.isEmpty(live.getStreamName())) return;
        repository.getLiveOnline(live.getStreamName(), new ResultCallback<LiveOnlineResp, ApiError>() {
            @Override
            public void onSuccess(LiveOnlineResp resp) {
                // Responses after finishing or without info are ignored, and failures leave the
                // shown count as it was.
                if (isFinishing() || resp == null || resp.getInfo() == null) return;
                onlineText.setText(getString(R.string.live_online, resp.getInfo().getOnLineNum()));
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Both the close text and the back key come here; the screen is never finished from this
     * method.
     */
    private void confirmExit() {
        getSupportFragmentManager().beginTransaction()
                .add(ExitLiveDialogFragment.newInstance(), "exitLive")
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key alone never closes the room.
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        // Stopping the tick first keeps it from touching views or starting queries while the
        // activity is torn down.
        handler.removeCallbacks(tick);
        KumanMsgKit.removeEventHandler(roomMessages);
        KumanMsgKit.logout();
        super.onDestroy();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 12dp at density 2.75 gives 33 + 0.5, which truncates to 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
