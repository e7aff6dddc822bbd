/*
 * A one-to-one chat screen between the signed-in user and a target user, both passed in as
 * parcelable extras by start. onCreate registers for EventBus events, publishes a MessageHandler
 * to KumanMsgKit and binds the views. onPostCreate starts the token chain (connectIm,
 * TokenCallback, HistoryInitCallback, requestInitialHistory) and the friend check. Every send goes
 * through KumanMsgKit with a relative offset from getMessageOffset. The kit's events come back
 * through MessageHandler, which maps that offset back to an adapter position. Pull-to-refresh
 * prepends older pages through loadMoreHistory, and runtime permissions pass through the generated
 * KumanChatActivityPermissionsDispatcher.
 */
package cn.calsaza.uikit.ui.chat;

import api.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import emoji.FaceEmoji;
import handler.WeakHandler;

import app.callback.ResultCallback;
import app.chat.message.ChatMessageFactory;
import app.common.CaptureHelper;
import app.common.MediaSaver;
import app.common.PermissionHintHelper;
import app.data.remote.AppDataRepository;
import app.data.remote.ChatService;
import app.keyboard.KeyboardUtils;
import app.callback.ConfirmCallback;
import app.callback.PageCallbacks;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.FileSizeChecker;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnIsPageCanSlide;
import cn.calsaza.nativeui.common.event.EventOnRecordFinish;
import cn.calsaza.nativeui.common.kumanIM.FileContent;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.common.kumanIM.KumanIMClient;
import cn.calsaza.nativeui.common.kumanIM.KumanMessage;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.common.kumanIM.LinkContent;
import cn.calsaza.nativeui.common.kumanIM.LocationContent;
import cn.calsaza.nativeui.common.kumanIM.PrivateApplyMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateAudioMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateImageMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateLinkMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateLocationMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateRecFriendMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateTextMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateVideoMsg;
import cn.calsaza.nativeui.common.kumanIM.RecFriendContent;
import cn.calsaza.nativeui.server.resp.HNUserInfoResp;
import cn.calsaza.nativeui.server.resp.PageKMHistoryPrivateMsgResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.chat.adapter.ChatAdapter;
import cn.calsaza.uikit.ui.chat.model.ApplyContent;
import cn.calsaza.uikit.ui.chat.model.ChatContent;
import cn.calsaza.uikit.ui.chat.model.ChatMessage;
import cn.calsaza.uikit.ui.chat.model.ImageContent;
import cn.calsaza.uikit.ui.chat.model.LinkContent2;
import cn.calsaza.uikit.ui.chat.model.LocationContent2;
import cn.calsaza.uikit.ui.chat.model.RecommendFriendContent;
import cn.calsaza.uikit.ui.chat.model.TextContent;
import cn.calsaza.uikit.ui.chat.model.VideoContent;
import cn.calsaza.uikit.ui.chat.model.VoiceContent;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.FaceEditText;
import cn.calsaza.uikit.ui.widget.face.FaceView;
import cn.calsaza.uikit.ui.widget.record.RecordHintView;
import cn.calsaza.uikit.ui.widget.record.RecordView;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import config.AppEnvironment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.util.FileUtils;
import task.ChatImageTask;

@RuntimePermissions
public class KumanChatActivity extends BaseActivity {

    /**
     * Static, so only one chat screen's handler is held here at a time; a second instance
     * replaces it, and each instance's onDestroy removes only its own handler.
     */
    private static MessageHandler messageHandler;
    /**
     * The handler this instance created. onDestroy uses it, not the static field, so it clears and
     * unregisters exactly what this screen added, even after another screen has replaced the
     * static one.
     */
    private MessageHandler ownMessageHandler;
    /**
     * Stays false until the first history request finishes, successfully or not, or the target
     * token request fails. Until then MessageHandler drops every IM event, so nothing is added
     * ahead of the history page.
     */
    boolean historyLoaded = false;
    /**
     * Set by checkFriendStatus and read by convertMessages when deciding whether a recent apply
     * message shows the apply bar. It starts false, so a history page that arrives before the
     * friend check returns is treated as coming from a non-friend.
     */
    private boolean alreadyFriend = false;
    /**
     * Adapter position of the voice item last started by onVoicePlay. When a later tap interrupts
     * that item, this position is refreshed.
     */
    private int playingPosition = 0;
    /**
     * Location returned by the last image upload in sendImageFromIntent, written just before that
     * image is sent.
     */
    private String imageUrl;
    /**
     * Page count taken from the first non-empty history response. loadMoreHistory turns refresh
     * off once currentPage reaches it.
     */
    private int totalPages;
    /**
     * Highest history page loaded so far, starting at 1. The offset math in getMessageOffset,
     * toAbsolutePosition and onResendClick subtracts or adds (currentPage - 1) * 20 items. It
     * therefore has to match the pages really prepended.
     */
    int currentPage = 1;
    /**
     * Reusable buffer for the page being prepended. It is cleared before each fill so items from
     * an earlier page are not handed to the adapter again.
     */
    private final List<ChatMessage> pageMessages = new ArrayList<>();
    /**
     * Visible window height at the last global layout pass. It starts at 0, so the first pass
     * always counts as a change.
     */
    private int lastVisibleHeight;
    /**
     * Set by onRefresh so that the next onItemsAdded from the layout manager keeps the list where
     * it is instead of scrolling to the bottom. That callback resets it after one insert.
     */
    private boolean isRefreshing = false;
    /**
     * Path chosen in the save dialog, kept by saveImageToPath until saveImage runs in a later
     * permission callback.
     */
    private String savePath;
    private boolean notifyOnSave;
    /**
     * Texts shown by the never-ask-again handlers. onCreate loads both storage hints from the same
     * string resource.
     */
    private String recordDeniedHint;
    private String storageDeniedHint;
    private String locationDeniedHint;
    private String writeStorageDeniedHint;
    /**
     * Gallery result kept from onActivityResult. The image is sent only later, from
     * pickImageFromGallery or sendImageFromAlbum, once the read permission check has passed.
     */
    private Intent imageResultIntent;
    /**
     * Set to this in onCreate and used where listener code needs the Activity or a context.
     */
    private Activity activity;
    private FaceEditText inputEditText;
    private CheckBox recordCheckBox;
    private CheckBox moreCheckBox;
    private CheckBox emojiCheckBox;
    private RecordHintView recordHintView;
    private FaceView faceView;
    private RecordView recordView;
    private RecyclerView chatRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private ChatAdapter chatAdapter;
    /**
     * Profile photos filled in by loadUserInfo's callbacks. Every message built later reads them,
     * so each message carries whatever value they held at the moment it was built.
     */
    private String myAvatar, targetAvatar;
    private String imageFolder;
    /**
     * Hint views created in onPrepareLayout. Each one is attached while its permission is being
     * asked for. The matching result method then hides it, or shows it again with a delayed
     * never-ask-again text.
     */
    private PermissionRequestHintView recordPermissionView;
    private PermissionRequestHintView locationPermissionView;
    private PermissionRequestHintView readStoragePermissionView;
    private PermissionRequestHintView writeStoragePermissionView;
    private TableLayout moreMenuTable;
    private TextView imageLabel;
    private TextView captureLabel;
    private TextView locationLabel;
    private TextView recommendLabel;
    /**
     * Read from the launch intent in onPrepare. Most handlers and callbacks dereference both
     * without a check, so they must be present in the extras that start puts in.
     */
    private KMUserInfo myUser;
    private KMUserInfo targetUser;
    private FrameLayout addFriendContainer;
    private TextView addFriendLabel;
    private TextView applyLabel;
    private RelativeLayout applyContainer;
    private TextView agreeLabel;
    /**
     * Package-visible so that TokenCallback can request the target token through the same service.
     */
    ChatService chatService;
    /**
     * Written by TokenCallback and by HistoryInitCallback. Both stay null until the token chain
     * gets that far, and onRefresh passes them to loadMoreHistory as they are.
     */
    String sendToken, targetToken;
    /**
     * Created on the first voice tap and shared by all voice items. onDestroy releases it and sets
     * it back to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Defaults come from string resources in onCreate. loadChatConfig overwrites them with
     * site-config texts when a config is stored.
     */
    private String addFriendSuccessText;
    private String addFriendFailedText;
    private String uploadingVideoText;
    private String videoTooLargeText;
    private TextView nicknameView;
    /**
     * Log prefix for this screen, also used by ConnectListener.
     */
    static final String TAG;
    static {
        TAG = "KumanChatActivity";
    }

    /**
     * Turns off pull-to-refresh and both overscroll effects together, so the list stops offering
     * older pages. enableRefresh turns on exactly the same three settings.
     */
    private void disableRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
    }

    /**
     * Asks the server whether the two users are already friends and stores the answer in
     * alreadyFriend. A failed request is treated as "not friends" and shows the add-friend bar.
     * Each callback skips the view work if the bar has not been bound.
     */
    private void checkFriendStatus(String userId, String targetId) {
        chatService.checkFriend(userId, targetId, new ResultCallback<Boolean, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                alreadyFriend = Boolean.FALSE;
                if (addFriendContainer != null) {
                    addFriendContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Boolean isFriend) {
                alreadyFriend = isFriend;
                if (addFriendContainer == null) {
                    return;
                }
                // For friends, both the apply bar and the add-friend bar are hidden. For
                // non-friends, only the add-friend bar is shown, and the apply bar is left as it
                // is.
                if (isFriend) {
                    applyContainer.setVisibility(View.GONE);
                    addFriendContainer.setVisibility(View.GONE);
                } else {
                    addFriendContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void enableRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }
    /**
     * Relative position handed to KumanMsgKit with every new send: the item count minus 20 items
     * for each page loaded beyond the first. For example, currentPage 3 with 47 items gives 47 -
     * 40 = 7. This keeps pointing at the same item after more pages are prepended, as long as each
     * prepended page added 20 items.
     */
    private int getMessageOffset() {
        return chatAdapter.getItemCount() - (currentPage - 1) * 20;
    }
    /**
     * Inverse of getMessageOffset, applied to each kit event. Relative 7 on currentPage 3 gives 7
     * + 40 = 47. After another page loads, the same 7 gives 67, which follows the item down the
     * list.
     */
    private int toAbsolutePosition(int relativePosition) {
        return relativePosition + (currentPage - 1) * 20;
    }
    /**
     * The field is made unfocusable as well as cleared, so a stray touch cannot bring focus and
     * the keyboard back. Only focusInput turns focus on again.
     */
    private void hideInputFocus() {
        inputEditText.clearFocus();
        inputEditText.setFocusable(false);
        inputEditText.setFocusableInTouchMode(false);
        KeyboardUtils.hideViewKeyboard(inputEditText);
    }
    /**
     * Runs on every global layout pass of the root view, but acts only when the visible height
     * changes. If the visible frame is shorter than the root layout, the list scrolls to the
     * bottom. For example, with a 1800 px root and a visible height dropping to 1100 px it
     * scrolls, and a later pass still at 1100 returns early.
     */
    private void onKeyboardVisibilityChanged(LinearLayout linearLayout) {
        Rect rect = new Rect();
        linearLayout.getWindowVisibleDisplayFrame(rect);
        int rectHeight = rect.bottom - rect.top;
        int linearLayoutHeight = linearLayout.getHeight();
        if (lastVisibleHeight == rectHeight) {
            return;
        }
        if (rectHeight < linearLayoutHeight) {
            scrollToBottom();
        }
        lastVisibleHeight = rectHeight;
    }
    /**
     * Arguments follow View.OnLayoutChangeListener.
     * When the bottom edge moves up (old bottom greater than new), the list scrolls to the bottom.
     * An old bottom of -1 is skipped.
     */
    private void onInputLayoutChanged(View ignoredView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom == -1) {
            return;
        }
        if (oldBottom > bottom) {
            scrollToBottom();
        }
    }
    /**
     * Opens the gallery with request code 111. onActivityResult picks up the chosen image under
     * that same code.
     */
    private void onCaptureImageClicked(View ignoredView) {
        CaptureHelper.pickFromGallery(activity, 111);
    }
    /**
     * The capture result returns through onActivityResult. Code 998 goes to handleCaptureResult,
     * which reads the ChooseCaptureActivity extras.
     */
    private void onCaptureVideoClicked(View ignoredView) {
        ChooseCaptureActivity.open(this);
    }
    /**
     * PermissionHintHelper chooses between the two callbacks. Both end in the generated check for
     * openLocationPicker, and onConfirm first attaches the location hint view.
     */
    private void onLocationClicked(View ignoredView) {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new ConfirmCallback() {
            @Override
            public void onCancel() {
                KumanChatActivityPermissionsDispatcher.openLocationPickerWithPermissionCheck(KumanChatActivity.this);
            }

            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(KumanChatActivity.this, locationPermissionView);
                KumanChatActivityPermissionsDispatcher.openLocationPickerWithPermissionCheck(KumanChatActivity.this);
            }
        });
    }
    /**
     * Hands the sender's id and name, plus the current getMessageOffset, to the recommend screen.
     * This is the same offset every other send in this class uses.
     */
    private void onRecommendClicked(View view) {
        RecommendFriendActivity.start(this, myUser.getUserId(), myUser.getName(), getMessageOffset());
    }
    /**
     * Bound to the add-friend bar. It ignores a fast repeated tap and does nothing without an app
     * config. Otherwise it opens <user index>/im/f_test-<target id>.html for the target user.
     */
    private void onTestPageClicked(View ignoredView) {
        if (CommonUtil.isFastDoubleClick(addFriendContainer)) {
            return;
        }
        AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
        if (config == null) {
            return;
        }
        openLoadPage(config.getUserIndex() + "/im/f_test-" + targetUser.getUserId() + ".html");
    }
    /**
     * Bound to the agree button. It calls chatService.applyFriend, and success hides the apply
     * bar and shows the add-friend success text.
     */
    private void onAddFriendClicked(View ignoredView) {
        chatService.applyFriend(myUser.getUserId(), targetUser.getUserId(), new ResultCallback<Boolean, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Toast.makeText(activity.getApplicationContext(), addFriendFailedText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Boolean isFriend) {
                applyContainer.setVisibility(View.GONE);
                Toast.makeText(activity.getApplicationContext(), addFriendSuccessText, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Bound to the close button of the apply bar. It hides only that bar and leaves the add-friend
     * bar and alreadyFriend as they are.
     */
    private void hideApplyBar(View ignoredView) {
        applyContainer.setVisibility(View.GONE);
    }
    private void onBackClicked(View ignoredView) {
        finish();
    }
    /**
     * The double-tap guard is given the button itself. After the guard and an app-config check, it
     * opens <user index>/im/acc_info-<target id>.html, the same page the other user's avatar
     * opens.
     */
    private void onAccountInfoClicked(ImageView view, View ignoredView) {
        if (CommonUtil.isFastDoubleClick(view)) {
            return;
        }
        AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
        if (config == null) {
            return;
        }
        openLoadPage(config.getUserIndex() + "/im/acc_info-" + targetUser.getUserId() + ".html");
    }
    /**
     * Tapping the text field closes the more menu, the recorder and the emoji panel and unchecks
     * their toggles. It then makes the field focusable again and raises the keyboard.
     */
    private void onInputClicked(View ignoredView) {
        moreCheckBox.setChecked(false);
        moreMenuTable.setVisibility(View.GONE);
        recordCheckBox.setChecked(false);
        recordView.setVisibility(View.GONE);
        emojiCheckBox.setChecked(false);
        faceView.setVisibility(View.GONE);
        focusInput();
    }
    /**
     * Sends only on the IME send action and only non-empty text, at the current offset with retry
     * false. The field is then cleared and refocused so the keyboard stays up. Empty text is only
     * logged. Returning false in every case leaves the action unconsumed.
     */
    private boolean onEditorAction(TextView ignoredView, int actionId, KeyEvent ignoredKeyEvent) {
        if (EditorInfo.IME_ACTION_SEND == actionId) {
            if (inputEditText.getText() != null && !TextUtils.isEmpty(inputEditText.getText().toString())) {
                KumanMsgKit.sendText(inputEditText.getText().toString(), getMessageOffset(), false);
                inputEditText.setText("");
                focusInput();
            } else {
                Logger.i(TAG + ", \u53d1\u9001\u5185\u5bb9\u4e3a\u7a7a");
            }
        }
        return false;
    }
    /**
     * onCancel shows or hides the recorder according to the box's current checked state, closing
     * the other panels first. onConfirm inverts the state the click just set, attaches the hint
     * and runs the generated check. startRecord then opens the recorder if access is granted, and
     * the denied handlers uncheck the box.
     */
    private void onRecordClicked(View ignoredView) {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.RECORD_AUDIO}, new ConfirmCallback() {
            @Override
            public void onCancel() {
                moreCheckBox.setChecked(false);
                moreMenuTable.setVisibility(View.GONE);
                emojiCheckBox.setChecked(false);
                faceView.setVisibility(View.GONE);
                if (recordCheckBox.isChecked()) {
                    hideInputFocus();
                    recordView.setVisibility(View.VISIBLE);
                } else {
                    focusInput();
                    recordView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onConfirm() {
                recordCheckBox.setChecked(!recordCheckBox.isChecked());
                PermissionHintHelper.attachHint(KumanChatActivity.this, recordPermissionView);
                KumanChatActivityPermissionsDispatcher.startRecordWithPermissionCheck(KumanChatActivity.this);
            }
        });
    }
    /**
     * Closes the more menu and the recorder. The emoji panel follows its box: the keyboard is
     * hidden while the panel is open and restored when it closes.
     */
    private void onFaceClicked(View ignoredView) {
        moreCheckBox.setChecked(false);
        moreMenuTable.setVisibility(View.GONE);
        recordCheckBox.setChecked(false);
        recordView.setVisibility(View.GONE);
        if (emojiCheckBox.isChecked()) {
            hideInputFocus();
            faceView.setVisibility(View.VISIBLE);
        } else {
            focusInput();
            faceView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 111) {
            // Kept here because the image is actually sent later, from the granted-permission
            // method, not in this call.
            imageResultIntent = data;
            PermissionHintHelper.dispatchPermissionResult(
                    this,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                            new String[]{Manifest.permission.READ_MEDIA_IMAGES} :
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            PermissionHintHelper.attachHint(KumanChatActivity.this, readStoragePermissionView);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                KumanChatActivityPermissionsDispatcher.sendImageFromAlbumWithPermissionCheck(KumanChatActivity.this);
                            } else {
                                KumanChatActivityPermissionsDispatcher.pickImageFromGalleryWithPermissionCheck(KumanChatActivity.this);
                            }
                        }
                        @Override
                        public void onCancel() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                KumanChatActivityPermissionsDispatcher.sendImageFromAlbumWithPermissionCheck(KumanChatActivity.this);
                            } else {
                                KumanChatActivityPermissionsDispatcher.pickImageFromGalleryWithPermissionCheck(KumanChatActivity.this);
                            }
                        }
                    }
            );
        }
        else if (requestCode == 998) {
            // handleCaptureResult calls getExtras on data directly, so a 998 result must carry an
            // intent.
            handleCaptureResult(data);
        }
    }
    /**
     * Always hides the keyboard, the emoji panel and the recorder. The more menu then follows its
     * box's checked state, so a second tap closes it without bringing the keyboard back.
     */
    private void onMoreClicked(View ignoredView) {
        hideInputFocus();
        emojiCheckBox.setChecked(false);
        faceView.setVisibility(View.GONE);
        recordCheckBox.setChecked(false);
        recordView.setVisibility(View.GONE);
        if (moreCheckBox.isChecked()) {
            moreMenuTable.setVisibility(View.VISIBLE);
        } else {
            moreMenuTable.setVisibility(View.GONE);
        }
    }
    /**
     * Any touch on the list collapses every panel and the keyboard. Returning false lets the list
     * still handle the same touch for scrolling and clicks.
     */
    private boolean onListTouch(View ignoredView, MotionEvent ignoredMotionEvent) {
        moreCheckBox.setChecked(false);
        moreMenuTable.setVisibility(View.GONE);
        recordCheckBox.setChecked(false);
        recordView.setVisibility(View.GONE);
        emojiCheckBox.setChecked(false);
        faceView.setVisibility(View.GONE);
        hideInputFocus();
        return false;
    }
    /**
     * Callback of the save dialog. The path is stashed for saveImage. The storage request runs
     * right away if the privacy text was already shown, otherwise only after showPrivacy's
     * callback.
     */
    private void saveImageToPath(String path) {
        notifyOnSave = false;
        savePath = path;
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            requestStoragePermissionForSave();
        } else {
            showPrivacy(this::requestStoragePermissionForSave);
        }
    }
    /**
     * Static entry point. A null caller is ignored, and a caller with no current user id is sent
     * to login instead. Otherwise both users go into the intent under the keys that onPrepare
     * reads back.
     */
    public static void start(Activity caller, KMUserInfo sendUser, KMUserInfo replyUser) {
        if (caller == null) {
            return;
        }
        String userId = UserSessionManager.getCurrentUserId(caller);
        if (TextUtils.isEmpty(userId)) {
            BaseActivity.startLogin(caller);
            return;
        }
        Intent intent = new Intent(caller, KumanChatActivity.class);
        intent.putExtra("cn.calsaza.uikit.ui.chat.sendUser", sendUser);
        intent.putExtra("cn.calsaza.uikit.ui.chat.replyUser", replyUser);
        caller.startActivity(intent);
    }
    /**
     * Loads an older page for pull-to-refresh. currentPage moves forward only on success. An empty
     * page turns refresh off and stops the spinner.
     */
    private void loadMoreHistory(int targetPage, String sendUserId, String sendToken, String targetToken) {
        chatService.getPrivateHistory(sendUserId, sendToken, targetToken, targetPage, new ResultCallback<PageKMHistoryPrivateMsgResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(TAG + ", pullMoreHistoryPrivateMsgList faile errMsg=" + error.getErrMsg());
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(PageKMHistoryPrivateMsgResp respData) {
                // Set before the emptiness check, so an empty response still advances currentPage
                // to the requested page.
                currentPage = targetPage;
                List<KumanMessage> rawList = respData.getPageMsgList();
                boolean empty = rawList == null || rawList.isEmpty();
                if (!empty) {
                    enableRefresh();
                    // The converted page is handed to the adapter's prependMessages. The shared
                    // buffer is cleared first so only this page's items are in it.
                    pageMessages.clear();
                    pageMessages.addAll(convertMessages(rawList));
                    chatAdapter.prependMessages(pageMessages);
                    refreshLayout.finishRefresh();
                    // For example, with totalPages 3, loading page 3 adds it and then turns
                    // refresh off, so page 4 is never asked for.
                    if (currentPage >= totalPages) {
                        disableRefresh();
                    }
                } else {
                    refreshLayout.finishRefresh();
                    disableRefresh();
                }
            }
        });
    }
    /**
     * Uploads the picked image on a pool thread through ChatImageTask. On success the returned
     * location is sent with the offset taken at that moment, not at pick time. A null intent does
     * nothing, and a failure is only logged.
     */
    private void sendImageFromIntent(Intent dataIntent) {
        if (dataIntent == null) {
            return;
        }
        Uri pickedUri = dataIntent.getData();
        ChatImageTask uriTask = new ChatImageTask(getApplicationContext(), pickedUri, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(TAG + "RequestChatImageTask failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }

            @Override
            public void onSuccess(String location) {
                imageUrl = location;
                int messageOffset = getMessageOffset();
                KumanMsgKit.sendImage(imageUrl, messageOffset, false);
            }
        });
        // THREAD_POOL_EXECUTOR runs this task alongside other AsyncTasks instead of queuing it
        // behind them on the default serial executor.
        uriTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Kind 1 sends the file path as an image. Kind 2 sends it as a video with duration 0, but only
     * if FileSizeChecker accepts its size; a too-large video just shows the size toast. Any other
     * kind, including the default 0 when the extra is absent, sends nothing.
     */
    private void handleCaptureResult(Intent dataIntent) {
        Bundle extras = dataIntent.getExtras();
        if (extras == null) {
            return;
        }
        String capturedFilePath = dataIntent.getStringExtra("cn.calsaza.uikit.ui.chat.ChooseCaptureActivity.filePath");
        int capturedFileKind = dataIntent.getIntExtra("cn.calsaza.uikit.ui.chat.ChooseCaptureActivity.fileType", 0);
        if (capturedFileKind == 1) {
            KumanMsgKit.sendImage(capturedFilePath, getMessageOffset(), false);
        }
        else if (capturedFileKind == 2) {
            if (!FileSizeChecker.isWithinSizeLimit(capturedFilePath)) {
                Toast.makeText(getApplicationContext(), videoTooLargeText, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getApplicationContext(), uploadingVideoText, Toast.LENGTH_SHORT).show();
            KumanMsgKit.sendVideo(capturedFilePath, 0, getMessageOffset(), false);
        }
    }
    /**
     * Copies the stored site-config texts onto the labels, the adapter and the toast strings,
     * replacing the resource defaults set in onCreate. Without a stored config every label keeps
     * its layout text. It writes to views bound in onPrepareLayout, so it has to run after that
     * method.
     */
    private void loadChatConfig() {
        TextSiteConfigResp configRespData = LanguageStorage.getSiteConfig(getApplicationContext());
        if (configRespData == null) {
            return;
        }
        imageLabel.setText(configRespData.getTextImage());
        uploadingVideoText = configRespData.getTextInUploadVideo();
        videoTooLargeText = configRespData.getTextVideoTooLarge();
        agreeLabel.setText(configRespData.getTextAgree());
        applyLabel.setText(configRespData.getTextApplyAddFriend());
        addFriendLabel.setText(configRespData.getTextAddFriend());
        chatAdapter.applyTextConfig(configRespData);
        locationLabel.setText(configRespData.getTextLocation());
        captureLabel.setText(configRespData.getTextCapture());
        recommendLabel.setText(configRespData.getTextRecommendFriend());
        addFriendSuccessText = configRespData.getTextAddFriendSuccess();
        addFriendFailedText = configRespData.getTextAddFriendFailed();
    }
    /**
     * Converts one history page into adapter messages through ChatMessageFactory, then reverses
     * the whole list, so the result is in the opposite order from the server's. Apply messages get
     * a second pass to decide on the apply bar. Null or empty input gives an empty list.
     */
    private List<ChatMessage> convertMessages(List<KumanMessage> kumanIMHistories) {
        List<ChatMessage> chatMessages = new ArrayList<>();
        if (kumanIMHistories == null || kumanIMHistories.isEmpty()) {
            return chatMessages;
        }
        for (KumanMessage curMessage : kumanIMHistories) {
            ChatMessage targetMessage =
                    ChatMessageFactory.parse(curMessage.getMsgType(), curMessage.getContent(),myUser.getUserId(), myAvatar, targetAvatar);
            chatMessages.add(targetMessage);
            if (!"apply".equals(curMessage.getMsgType())) {
                continue;
            }
            PrivateApplyMsg applyMsg = JSON.parseObject(curMessage.getContent(), PrivateApplyMsg.class);
            if (applyMsg == null) {
                continue;
            }
            // The user's own apply messages never change the bars.
            boolean sendFromMe = applyMsg.getSendId().equals(myUser.getUserId());
            if (sendFromMe) {
                continue;
            }
            // The apply time is parsed as whole seconds and written back as milliseconds, so "90"
            // becomes "90000". An empty time stays empty and counts as 0 below. A time that is not
            // a number makes Long.parseLong throw NumberFormatException.
            String sendTime = applyMsg.getTime();
            if (TextUtils.isEmpty(sendTime)) {
                sendTime = "";
            } else {
                sendTime = String.valueOf(Long.parseLong(applyMsg.getTime()) * 1000);
            }
            applyMsg.setTime(sendTime);
            sendTime = applyMsg.getTime();
            // An apply from the other user less than five minutes (5 * 60 * 1000 = 300000 ms) old
            // swaps the add-friend bar for the apply bar, as long as alreadyFriend is false. An
            // empty time gives sendTimestamp 0, so it is never recent.
            long curTimestamp = System.currentTimeMillis();
            long sendTimestamp = TextUtils.isEmpty(sendTime) ? 0 : Long.parseLong(sendTime);
            long apartTime = curTimestamp - sendTimestamp;
            long recentWindowMillis = 5 * 60 * 1000;
            if (!alreadyFriend && apartTime < recentWindowMillis) {
                addFriendContainer.setVisibility(View.GONE);
                applyContainer.setVisibility(View.VISIBLE);
            }
        }
        // Reversed once, after the loop, so the apply checks above run in the server's order.
        Collections.reverse(chatMessages);
        Logger.i(TAG + ", reorganizeHistoryMsgList size=" + chatMessages.size());
        return chatMessages;
    }
    /**
     * Fetches both profiles independently. Each success stores the photo as the avatar and uses
     * the nickname as the display name, or the username when the nickname is empty. Only the
     * target's name reaches the title view. Both calls are skipped if either id is empty, and
     * failures and null replies change nothing.
     */
    private void loadUserInfo() {
        String sendUserId = myUser.getUserId();
        String replyUserId = targetUser.getUserId();
        if (TextUtils.isEmpty(sendUserId) || TextUtils.isEmpty(replyUserId)) {
            return;
        }
        AppDataRepository userRepo = new AppDataRepository(this);
        userRepo.getUserInfo(sendUserId, new ResultCallback<HNUserInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {

            }

            @Override
            public void onSuccess(HNUserInfoResp userInfo) {
                if (userInfo == null) {
                    return;
                }
                myAvatar = userInfo.getPhoto();
                String name = !TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getNickname() : userInfo.getUsername();
                myUser.setName(name);
                myUser.setAvatar(userInfo.getPhoto());
            }
        });
        userRepo.getUserInfo(replyUserId, new ResultCallback<HNUserInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {

            }

            @Override
            public void onSuccess(HNUserInfoResp userInfo) {
                if (userInfo == null) {
                    return;
                }
                Logger.i(TAG + "requestChatInfo, targetUser=" + JSON.toJSONString(userInfo));
                targetAvatar = userInfo.getPhoto();
                String name = !TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getNickname() : userInfo.getUsername();
                if (nicknameView != null) {
                    nicknameView.setText(name);
                }
                targetUser.setName(name);
                targetUser.setAvatar(userInfo.getPhoto());
            }
        });
    }
    /**
     * Loads the first history page once both tokens are known; HistoryInitCallback calls it with
     * currentPage. historyLoaded is set on success and on failure, so MessageHandler starts
     * accepting events either way. Refresh is enabled only when more than one page exists, and the
     * first page is added and scrolled to the bottom.
     */
    final void requestInitialHistory(int targetPage, String sendUserId, String sendToken, String targetToken) {
        chatService.getPrivateHistory(sendUserId, sendToken, targetToken, targetPage, new ResultCallback<PageKMHistoryPrivateMsgResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(TAG + ", requestInitPrivateMsg faile errMsg=" + error.getErrMsg());
                refreshLayout.finishRefresh();
                historyLoaded = Boolean.TRUE;
            }

            @Override
            public void onSuccess(PageKMHistoryPrivateMsgResp respData) {
                historyLoaded = Boolean.TRUE;
                List<KumanMessage> rawList = respData.getPageMsgList();
                boolean empty = rawList == null || rawList.isEmpty();
                if (!empty) {
                    // totalPages is read only from a non-empty page. An empty first page keeps its
                    // old value and turns refresh off.
                    totalPages = respData.getPageInfo().getTotalPage();
                    if (totalPages > 1) {
                        enableRefresh();
                    } else {
                        disableRefresh();
                    }
                    pageMessages.clear();
                    pageMessages.addAll(convertMessages(rawList));
                    chatAdapter.prependMessages(pageMessages);
                    scrollToBottom();
                } else {
                    disableRefresh();
                }
            }
        });
    }
    /**
     * Uses the same two-callback pattern as the other permission requests. Both paths end in the
     * generated check for saveImage, and onConfirm first attaches the write-storage hint.
     */
    private void requestStoragePermissionForSave() {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(KumanChatActivity.this, writeStoragePermissionView);
                KumanChatActivityPermissionsDispatcher.saveImageWithPermissionCheck(KumanChatActivity.this);
            }

            @Override
            public void onCancel() {
                KumanChatActivityPermissionsDispatcher.saveImageWithPermissionCheck(KumanChatActivity.this);
            }
        });
    }
    /**
     * Starts the token chain. TokenCallback stores the sender token and connects, then
     * HistoryInitCallback fetches the target token and requests the first history page. The only
     * caller is onPostCreate.
     */
    private void connectIm(String sendId, String targetId) {
        chatService.getToken(sendId, new TokenCallback(this, sendId, targetId));
    }
    /**
     * Called after a new item is added, after the first history page, and after keyboard or
     * input-bar layout changes.
     */
    private void scrollToBottom() {
        scrollToPosition(chatAdapter.getItemCount());
    }
    private void scrollToPosition(int position) {
        chatRecyclerView.smoothScrollToPosition(position);
    }
    /**
     * Undoes hideInputFocus. Focusability has to be turned back on before requestFocus, which an
     * unfocusable view ignores, and only then is the keyboard shown.
     */
    private void focusInput() {
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        KeyboardUtils.showKeyboard(inputEditText);
    }
    /**
     * Shows the save dialog for one image, with saveImageToPath as its callback.
     * commitAllowingStateLoss lets the dialog be added even after the activity state has been
     * saved.
     */
    private void showSaveAlbumDialog(String targetPath) {
        SaveAlbumDialogFragment dialog =
                SaveAlbumDialogFragment.newInstance(getApplicationContext(), 1, targetPath);
        dialog.setCallback((this::saveImageToPath));
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .add(dialog, "")
                .commitAllowingStateLoss();
    }
    /**
     * Runs once location access is granted. The configured map type picks the send-location
     * screen: baidu, amap or google. There is a baidu fallback when the config or the type is
     * missing, and any other type opens nothing. Each screen receives the current offset.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void openLocationPicker() {
        PermissionHintHelper.hideHint(locationPermissionView);
        AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
        String useMapType;
        if (config == null || TextUtils.isEmpty(config.getCurrentMapType())) {
            useMapType = "baidu";
        } else {
            useMapType = config.getCurrentMapType();
        }
        if ("baidu".equals(useMapType)) {
            BaiduSendLocationActivity.start(this, getMessageOffset());
        } else if ("amap".equals(useMapType)) {
            AMapSendLocationActivity.start(this, getMessageOffset());
        } else if ("google".equals(useMapType)) {
            GoogleSendLocationActivity.start(this, getMessageOffset());
        }
    }
    /**
     * Granted path before Android 13. It hides the hint and sends the gallery result kept by
     * onActivityResult.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void pickImageFromGallery() {
        PermissionHintHelper.hideHint(readStoragePermissionView);
        sendImageFromIntent(imageResultIntent);
    }
    /**
     * Granted path from Android 13 onwards. It does the same as pickImageFromGallery, under
     * READ_MEDIA_IMAGES.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    void sendImageFromAlbum() {
        PermissionHintHelper.hideHint(readStoragePermissionView);
        sendImageFromIntent(imageResultIntent);
    }
    /**
     * Granted path for recording. It closes the more menu, the emoji panel and the keyboard, then
     * shows the recorder; onRecordClicked has already set the record box.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void startRecord() {
        PermissionHintHelper.hideHint(recordPermissionView);
        moreCheckBox.setChecked(false);
        moreMenuTable.setVisibility(View.GONE);
        emojiCheckBox.setChecked(false);
        faceView.setVisibility(View.GONE);
        hideInputFocus();
        recordView.setVisibility(View.VISIBLE);
    }
    /**
     * Hides the hint and saves the image at savePath through MediaSaver with a null callback.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveImage() {
        PermissionHintHelper.hideHint(writeStoragePermissionView);
        if (notifyOnSave) {
            MediaSaver.saveImageFromUrl(this, savePath, null);
        } else {
            MediaSaver.saveImageFromUrl(this, savePath, null);
        }
    }
    /**
     * Each denied handler only hides the hint attached for its request. Each never-ask-again
     * handler shows a delayed hint with the matching denied text instead.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        PermissionHintHelper.hideHint(locationPermissionView);
    }
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, locationDeniedHint, locationPermissionView);
    }
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageDenied() {
        PermissionHintHelper.hideHint(readStoragePermissionView);
    }
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onReadStorageNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, storageDeniedHint, readStoragePermissionView);
    }
    /**
     * Also unchecks the record box and hides the recorder, so the toggle is not left on without
     * permission.
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onRecordDenied() {
        PermissionHintHelper.hideHint(recordPermissionView);
        recordCheckBox.setChecked(false);
        recordView.setVisibility(View.GONE);
    }
    /**
     * The READ_MEDIA_IMAGES handlers mirror the READ_EXTERNAL_STORAGE ones and share their hint
     * view and text.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnPermissionDenied(Manifest.permission.READ_MEDIA_IMAGES)
    void onReadMediaDenied() {
        PermissionHintHelper.hideHint(readStoragePermissionView);
    }
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnNeverAskAgain(Manifest.permission.READ_MEDIA_IMAGES)
    void onReadMediaNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, storageDeniedHint, readStoragePermissionView);
    }
    /**
     * Resets the panel the same way as onRecordDenied, then shows the delayed hint.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordNeverAskAgain() {
        recordCheckBox.setChecked(false);
        recordView.setVisibility(View.GONE);
        PermissionHintHelper.showHintDelayed(this, recordDeniedHint, recordPermissionView);
    }
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageDenied() {
        PermissionHintHelper.hideHint(writeStoragePermissionView);
    }
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, writeStorageDeniedHint, writeStoragePermissionView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        recordDeniedHint = getString(StringRes2.recordNeverAskHint);
        storageDeniedHint = getString(StringRes2.storageNeverAskHint);
        locationDeniedHint = getString(StringRes2.locationNeverAskHint);
        writeStorageDeniedHint = getString(StringRes2.storageNeverAskHint);
        imageFolder = getString(StringRes2.albumFolderName);
        addFriendSuccessText = getString(StringRes2.addFriendSuccess);
        addFriendFailedText = getString(StringRes2.addFriendFailed);
        uploadingVideoText = getString(StringRes2.uploadingVideo);
        videoTooLargeText = getString(StringRes2.videoTooLarge);
        this.activity = this;
        chatService = new ChatService(this);
        setContentView(LayoutIds.activityKumanChat);
        ownMessageHandler = new MessageHandler(Looper.getMainLooper(), this);
        KumanChatActivity.messageHandler = ownMessageHandler;
        KumanMsgKit.addEventHandler(ownMessageHandler);
        onPrepare();
        onPrepareLayout();
        loadChatConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        recordView.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ownMessageHandler.removeCallbacksAndMessages(null);
        KumanMsgKit.removeEventHandler(ownMessageHandler);
        KumanMsgKit.disconnect(new KumanIMClient.StatusListener() {
            @Override
            public void onFail(int code, String errorMsg) {
                UserSessionManager.setPushEnabled(getApplicationContext(), false);
            }

            @Override
            public void onSuccess(Object data) {
                UserSessionManager.setPushEnabled(getApplicationContext(), true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoSlide(EventOnIsPageCanSlide slide) {
        recordView.setPagerSlide(slide.isPageCanSlide());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        connectIm(myUser.getUserId(), targetUser.getUserId());
        checkFriendStatus(myUser.getUserId(), targetUser.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordFinish(EventOnRecordFinish finish) {
        recordCheckBox.setChecked(false);
        recordView.setVisibility(View.GONE);
        String path = finish.getRecordPath();
        if (FileUtils.getFileByPath(path) == null) {
            return;
        }
        KumanMsgKit.sendVoice(path, finish.getRecordTime(), getMessageOffset(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordStop(EventOnRecordFinish finish ) {
        recordCheckBox.setChecked(false);
        recordView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KumanChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onPrepare() {
        Intent curIntent = getIntent();
        if (curIntent == null) {
            return;
        }
        myUser = curIntent.getParcelableExtra("cn.calsaza.uikit.ui.chat.sendUser");
        targetUser = curIntent.getParcelableExtra("cn.calsaza.uikit.ui.chat.replyUser");
        loadUserInfo();
    }

    @Override
    protected void onPrepareLayout() {
        recordPermissionView = PermissionHintHelper.showHint(this, getString(StringRes2.recordPermissionTitle),
                getString(StringRes2.recordPermissionContent));
        locationPermissionView = PermissionHintHelper.showHint(this, getString(StringRes2.locationPermissionTitle),
                getString(StringRes2.locationPermissionContent));
        readStoragePermissionView = PermissionHintHelper.showHint(this, getString(StringRes2.storagePermissionTitle),
                getString(StringRes2.storagePermissionContent));
        writeStoragePermissionView = PermissionHintHelper.showHint(this, getString(StringRes2.storagePermissionTitle),
                getString(StringRes2.storagePermissionContent));

        LinearLayout rootView = findViewTyped(ViewIds.rootLayout);
        rootView.setPadding(0, super.getStatusBarHeight(), 0, 0);
        // A global layout listener fires on every layout pass, which is why
        // onKeyboardVisibilityChanged compares heights before acting.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardVisibilityChanged(rootView));
        findViewTyped(ViewIds.inputBar)
                .addOnLayoutChangeListener(
                        (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                                onInputLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        ImageView backButton = findViewTyped(ViewIds.backButton);
        backButton.setOnClickListener(this::onBackClicked);
        nicknameView = findViewTyped(ViewIds.nicknameText);
        ImageView accountInfoButton = findViewTyped(ViewIds.accountInfoButton);
        accountInfoButton.setOnClickListener(view -> onAccountInfoClicked(accountInfoButton, view));
        inputEditText = findViewTyped(ViewIds.inputEdit);
        inputEditText.setOnClickListener(this::onInputClicked);
        // These flags keep the field in place instead of using a full-screen extract editor, and
        // they make the keyboard's action key a send key, which onEditorAction handles.
        inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEND);
        inputEditText.setOnEditorActionListener(this::onEditorAction);

        recordCheckBox = findViewTyped(ViewIds.recordToggle);
        recordCheckBox.setOnClickListener(this::onRecordClicked);
        emojiCheckBox = findViewTyped(ViewIds.emojiToggle);
        emojiCheckBox.setOnClickListener(this::onFaceClicked);
        moreCheckBox = findViewTyped(ViewIds.moreToggle);
        moreCheckBox.setOnClickListener(this::onMoreClicked);
        recordHintView = findViewTyped(ViewIds.recordHint);
        recordHintView.hide();
        faceView = findViewTyped(ViewIds.faceView);
        faceView.setFaceViewListener(new FaceView.FaceViewListener() {
            @Override
            public void onEmojiSelected(FaceEmoji key) {
                // An emoji pick is inserted into the field. A null field or key is ignored.
                if (inputEditText == null || key == null) {
                    return;
                }
                inputEditText.insertEmoji(key);
            }

            @Override
            public void onDeleteClick() {
                // Delete is sent as a KEYCODE_DEL key-down, so the field removes a character the
                // same way a keyboard backspace does.
                inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onSend() {
                // Sends the same way as the IME send action, but does not refocus the field, so
                // the emoji panel stays in use.
                if (inputEditText.getText() == null || TextUtils.isEmpty(inputEditText.getText().toString())) {
                    Logger.i(TAG + ", \u53d1\u9001\u5185\u5bb9\u4e3a\u7a7a");
                    return;
                }
                KumanMsgKit.sendText(inputEditText.getText().toString(),getMessageOffset(), false);
                inputEditText.setText("");
            }
        });
        recordView = findViewTyped(ViewIds.recordView);
        // The recorder reports through PageCallbacks. Start shows the start hint, success shows
        // the too-short hint, finish flashes a hint and then hides it, and failure hides it.
        recordView.setShowRecordHintListener(new PageCallbacks() {
            @Override
            public void onLoadFinish() {
                recordHintView.flashHintThenHide();
            }

            @Override
            public void onLoadFailed() {
                recordHintView.hide();
            }

            @Override
            public void onLoadStart() {
                recordHintView.showStartHint();
            }

            @Override
            public void onLoadSuccess() {
                recordHintView.showTooShortHint();
            }
        });
        recordView.init(this);
        recordView.setRecordDating(false);

        chatRecyclerView = findViewTyped(ViewIds.chatList);
        ChatLayoutManager chatLayoutManager = new ChatLayoutManager(activity, RecyclerView.VERTICAL, false);
        // Called for inserted items. A normal insert scrolls to the bottom, but the one right
        // after a pull-to-refresh keeps the position. The flag is reset after any single insert.
        chatLayoutManager.setListener(new ChatLayoutManager.ItemsListener() {
            @Override
            public void onItemsAdded(int position) {
                if (!isRefreshing) {
                    scrollToBottom();
                }
                isRefreshing = false;
            }

            @Override
            public void onItemsUpdated(int positionStart, int positionEnd) {

            }
        });
        chatRecyclerView.setLayoutManager(chatLayoutManager);
        chatAdapter = new ChatAdapter(getApplicationContext());
        chatRecyclerView.setAdapter(chatAdapter);
        chatRecyclerView.setOnTouchListener((this::onListTouch));
        chatAdapter.setActionListener(new ChatAdapter.ChatActionListener() {
            // Runs on completion. Stop and reset return the shared player to a state where the
            // next setDataSource can succeed, and the adapter clears that item's playing state.
            private void onPlaybackFinished(int position, VoiceContent content, MediaPlayer ignored) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                chatAdapter.stopVoicePlaying(position, content);
            }

            private void showSaveDialog(String targetPath) {
                showSaveAlbumDialog(targetPath);
            }

            @Override
            public void onImageClick(String targetPath) {
                // Opens the large-image viewer on this single image. Picking it in the viewer
                // leads to the save dialog.
                List<String> images = Collections.singletonList(targetPath);
                ViewLargeImagesDialogFragment dialog = ViewLargeImagesDialogFragment.newInstance(0, images);
                dialog.setImageSelectListener(this::showSaveDialog);
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction()
                        .add(dialog, "")
                        .commitAllowingStateLoss();
            }

            // A single player is shared across voice items. A new tap stops the one playing and
            // refreshes that item. An empty URL becomes "", so setDataSource fails, the error
            // is printed and the player is reset.
            @Override
            public void onVoicePlay(int position, VoiceContent content, String url) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    chatAdapter.refreshItem(playingPosition);
                }
                try {
                    playingPosition = position;
                    String localUrl = url;
                    if (TextUtils.isEmpty(url)) {
                        localUrl = "";
                    }
                    mediaPlayer.setDataSource(localUrl);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    mediaPlayer.reset();
                }
                // Set after start and replaced on every tap, so completion always reports the most
                // recently tapped position and content.
                mediaPlayer.setOnCompletionListener(mediaPlayer -> onPlaybackFinished(position, content, mediaPlayer));
            }

            @Override
            public void onOtherAvatarClick() {
                AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
                if (config == null) {
                    return;
                }
                openLoadPage(config.getUserIndex() + "/im/acc_info-" + targetUser.getUserId() + ".html");
            }

            @Override
            public void onSelfAvatarClick() {
                // The user's own avatar opens the public user page on the environment's base URL,
                // not a page under the configured user index.
                String url = AppEnvironment.getInstance().getBaseUrl() + "/user-" + myUser.getUserId() + ".html";
                openLoadPage(url);
            }

            @Override
            public void onResendClick(int position, ChatContent.ContentType mediaType, ChatMessage curMsg) {
                SendMsgRetryDialogFragment retryFrag = SendMsgRetryDialogFragment.newInstance();
                retryFrag.setCallback(new SendMsgRetryDialogFragment.RetryCallback() {
                    @Override
                    public void onCancel() {
                        retryFrag.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onRetry() {
                        int retryLocation = position - (currentPage - 1) * 20;
                        // Each case casts the content to the class that matches mediaType. Any
                        // other type only closes the dialog.
                        switch (mediaType) {
                            case TEXT: {
                                String text = ((TextContent) curMsg.getContent()).getExtra();
                                KumanMsgKit.sendText(text, retryLocation, true);
                                break;
                            }
                            case IMAGE: {
                                String path = ((ImageContent) curMsg.getContent()).getPath();
                                KumanMsgKit.sendImage(path, retryLocation, true);
                                break;
                            }
                            case VOICE: {
                                VoiceContent voice = (VoiceContent) curMsg.getContent();
                                String path = voice.getFilePath();
                                int duration = voice.getDuration();
                                KumanMsgKit.sendVoice(path, duration, retryLocation, true);
                                break;
                            }
                            case LOCATION: {
                                LocationContent2 loc = (LocationContent2) curMsg.getContent();
                                String address = loc.getLocationAddress();
                                String name = loc.getLocationName();
                                String longitude = loc.getLongitude();
                                String latitude = loc.getLatitude();
                                String image = loc.getMapImage();
                                KumanMsgKit.sendLocation(longitude, latitude, address, name, image, retryLocation, true);
                                break;
                            }
                            case VIDEO: {
                                VideoContent vidContent = (VideoContent) curMsg.getContent();
                                String path = vidContent.getPath();
                                int duration = vidContent.getDuration();
                                KumanMsgKit.sendVideo(path, duration, retryLocation, true);
                                break;
                            }
                            case REC_FRIEND: {
                                RecommendFriendContent recFriend = (RecommendFriendContent) curMsg.getContent();
                                String friendId = recFriend.getFriendId();
                                String friendName = recFriend.getFriendName();
                                String phoneNumber = recFriend.getFriendPhone();
                                KumanMsgKit.sendFriendCard(friendId, friendName, phoneNumber, retryLocation, true);
                                break;
                            }
                            default:
                                break;
                        }
                        retryFrag.dismissAllowingStateLoss();
                    }
                });
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction()
                        .add(retryFrag, "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onRecFriendClick(RecommendFriendContent recFriendContent) {
                // Opens <user index>/im/add_friend-<friend id>.html for the recommended friend.
                // Without an app config, nothing happens.
                AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
                if (config == null) {
                    return;
                }
                String friendId = recFriendContent.getFriendId();
                String friendAddUrl = config.getUserIndex() + "/im/add_friend-" + friendId + ".html";
                openLoadPage(friendAddUrl);
            }

            @Override
            public void onTextClick(String phoneNumber) {
                // Reduces the tapped text to a phone number. If none is found nothing happens;
                // otherwise the call goes through CommonUtil.callPhone.
                String targetNum = CommonUtil.extractPhoneNumber(phoneNumber);
                if (TextUtils.isEmpty(targetNum)) {
                    return;
                }
                CommonUtil.callPhone(KumanChatActivity.this, targetNum);
            }

            @Override
            public void onLinkClick(String url) {
                openLoadPage(url);
            }

            @Override
            public void onVideoClick(String videoUrl, String posterUrl, Bitmap posterImg) {
                ViewChatVideoActivity.start(KumanChatActivity.this, videoUrl, posterUrl,
                        posterImg);
            }

            @Override
            public void onLocationClick(LocationContent2 locationContent) {
                AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
                String useMapType;
                if (config == null || TextUtils.isEmpty(config.getCurrentMapType())) {
                    useMapType = "baidu";
                } else {
                    useMapType = config.getCurrentMapType();
                }
                String fmtName = locationContent == null ? "" : locationContent.getLocationName();
                double fmtLatitude = 0;
                if (locationContent != null) {
                    fmtLatitude = Double.parseDouble(
                            (TextUtils.isEmpty(locationContent.getLatitude())) ? "0" : locationContent.getLatitude()
                    );
                }
                double fmtLongitude = 0;
                if (locationContent != null) {
                    fmtLongitude = Double.parseDouble(
                            (TextUtils.isEmpty(locationContent.getLongitude())) ? "0" : locationContent.getLongitude()
                    );
                }
                // These package names are checked so the dialog knows which navigation apps it can
                // offer.
                boolean isBaiDuInstalled = CommonUtil.isAppInstalled(getApplicationContext(), "com.baidu.BaiduMap");
                boolean isGaoDeInstalled = CommonUtil.isAppInstalled(getApplicationContext(), "com.autonavi.minimap");
                boolean isGoogleInstalled = CommonUtil.isAppInstalled(getApplicationContext(), "com.google.android.apps.maps");
                boolean isYandexInstalled = CommonUtil.isAppInstalled(getApplicationContext(), "ru.yandex.yandexmaps");
                NavMapInfo mapInfo = new NavMapInfo(fmtName, fmtLatitude, fmtLongitude, isBaiDuInstalled,
                        isGaoDeInstalled, isGoogleInstalled, isYandexInstalled);
                MapDialogFragment mapDialog = MapDialogFragment.newInstance(mapInfo, null);
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction()
                        .add(mapDialog, "")
                        .commitAllowingStateLoss();
            }
        });
        refreshLayout = findViewTyped(ViewIds.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                isRefreshing = true;
                String sendUserId = myUser.getUserId();
                String replyUserId = targetUser.getUserId();
                if (TextUtils.isEmpty(sendUserId) || TextUtils.isEmpty(replyUserId)) {
                    return;
                }
                int targetPage = currentPage + 1;
                loadMoreHistory(targetPage, sendUserId, sendToken, targetToken);
            }
        });

        // Entries of the more menu. loadChatConfig may replace their texts later.
        moreMenuTable = findViewTyped(ViewIds.moreMenu);
        imageLabel = findViewTyped(ViewIds.imageButton);
        imageLabel.setOnClickListener(this::onCaptureImageClicked);
        captureLabel = findViewTyped(ViewIds.captureButton);
        captureLabel.setOnClickListener(this::onCaptureVideoClicked);
        locationLabel = findViewTyped(ViewIds.locationButton);
        locationLabel.setOnClickListener(this::onLocationClicked);
        recommendLabel = findViewTyped(ViewIds.recommendFriendButton);
        recommendLabel.setOnClickListener(this::onRecommendClicked);
        // The add-friend bar opens the page in onTestPageClicked. The agree button on the apply
        // bar sends the friend request through onAddFriendClicked.
        addFriendContainer = findViewTyped(ViewIds.addFriendBar);
        addFriendContainer.setOnClickListener(this::onTestPageClicked);
        addFriendLabel = findViewTyped(ViewIds.addFriendText);
        applyContainer = findViewTyped(ViewIds.applyBar);
        applyLabel = findViewTyped(ViewIds.applyText);
        agreeLabel = findViewTyped(ViewIds.agreeButton);
        agreeLabel.setOnClickListener(this::onAddFriendClicked);
        ImageView hintClose = findViewTyped(ViewIds.closeApplyButton);
        hintClose.setOnClickListener(this::hideApplyBar);
    }

    /**
     * Receives KumanMsgKit events on the main looper. It is a static nested class, so it holds no
     * implicit reference to the activity; WeakHandler passes the activity into handleMessage.
     */
    private static class MessageHandler extends WeakHandler<KumanChatActivity> {
        MessageHandler(Looper looper, KumanChatActivity container) {
            super(looper, container);
        }

        @Override
        protected void handleMessage(KumanChatActivity chatActivity, Message msg) {
            if (!chatActivity.historyLoaded) {
                return;
            }
            Bundle data = msg.getData();
            boolean isResend = data.getBoolean("retry");
            int relativePosition = data.getInt("relativePosition");
            int absolutePosition = chatActivity.toAbsolutePosition(relativePosition);
            switch (msg.what) {
                // A confirmed send marks the item at that position as successful. MSG_SEND_ERROR
                // below marks it as failed instead.
                case KumanMsgKit.MSG_SEND_SUCCESS: {
                    chatActivity.chatAdapter.updateMessageStatus(absolutePosition, ChatContent.MsgStatus.SUCCESS);
                    break;
                }
                case KumanMsgKit.MSG_SEND_TEXT: {
                    // A first send appends a new bubble. A resend adds nothing: it marks the
                    // existing item as loading and scrolls to it.
                    if (!isResend) {
                        PrivateTextMsg txtMsg = (PrivateTextMsg) msg.obj;
                        TextContent txtContent =
                                new TextContent(ChatContent.ContentType.TEXT, txtMsg.getContent(), chatActivity.myAvatar);
                        ChatMessage txtChatMsg =
                                new ChatMessage(32, txtContent);
                        chatActivity.chatAdapter.addMessage(txtChatMsg);
                    } else {
                        chatActivity.chatAdapter.updateMessageStatus(absolutePosition, ChatContent.MsgStatus.LOADING);
                        chatActivity.scrollToPosition(absolutePosition);
                    }
                    break;
                }
                case KumanMsgKit.MSG_SEND_IMAGE: {
                    // On a first send, an event with a message object appends the bubble. An event
                    // without one is an upload-progress report for the item at the position.
                    // Either way the list scrolls to the bottom. A resend only updates progress
                    // and scrolls to its item.
                    if (!isResend) {
                        PrivateImageMsg imageMsg = (PrivateImageMsg) msg.obj;
                        if (imageMsg != null) {
                            FileContent fileContent = imageMsg.getContent();
                            String imageTurl = fileContent != null ? fileContent.getTurl() : "";
                            ImageContent imageContent =
                                    new ImageContent(imageTurl, chatActivity.myAvatar);
                            ChatMessage imageChatMsg =
                                    new ChatMessage(32, imageContent);
                            chatActivity.chatAdapter.addMessage(imageChatMsg);
                        } else {
                            int progress = data.getInt("uploadProgress");
                            Logger.i(TAG + ", upload image progress=" + progress);
                            boolean isDone = data.getBoolean("uploadIsDone");
                            chatActivity.chatAdapter.updateMediaProgress(absolutePosition, progress, isDone, ChatContent.ContentType.IMAGE);
                        }
                        chatActivity.scrollToBottom();
                    } else {
                        int progress = data.getInt("uploadProgress");
                        boolean isDone = data.getBoolean("uploadIsDone");
                        chatActivity.chatAdapter.updateMediaProgress(absolutePosition, progress, isDone, ChatContent.ContentType.IMAGE);
                        chatActivity.scrollToPosition(absolutePosition);
                    }
                    break;
                }
                case KumanMsgKit.MSG_SEND_VOICE: {
                    if (!isResend) {
                        PrivateAudioMsg audioMsg = (PrivateAudioMsg) msg.obj;
                        // The URL and length come from the file content, with an empty string and
                        // 0 when it is null.
                        FileContent fileContent = audioMsg.getContent();
                        String audioUrl = fileContent != null ? fileContent.getAudioUrl() : "";
                        int audioTime = fileContent == null ? 0 : fileContent.getAudioTime();
                        VoiceContent sendAudioMessageContent =
                                new VoiceContent(audioUrl, audioTime, chatActivity.myAvatar, false);
                        ChatMessage voiceMessageContent =
                                new ChatMessage(32, sendAudioMessageContent);
                        chatActivity.chatAdapter.addMessage(voiceMessageContent);
                    } else {
                        chatActivity.chatAdapter.updateMessageStatus(absolutePosition, ChatContent.MsgStatus.LOADING);
                        chatActivity.scrollToPosition(absolutePosition);
                    }
                    break;
                }
                case KumanMsgKit.MSG_SEND_VIDEO: {
                    if (!isResend) {
                        PrivateVideoMsg videoMsg = (PrivateVideoMsg) msg.obj;
                        if (videoMsg != null) {
                            FileContent fileContent = videoMsg.getContent();
                            // The video's source URL and length are read through getAudioUrl and
                            // getAudioTime, and the cover bitmap becomes the thumbnail. A null
                            // file content gives empty fields and no thumbnail.
                            String videoSrcUrl = fileContent == null ? "" : fileContent.getAudioUrl();
                            String posterUrl = fileContent != null ? fileContent.getPoster() : "";
                            int duration = fileContent == null ? 0 : fileContent.getAudioTime();
                            VideoContent videoContentMsg =
                                    new VideoContent(videoSrcUrl, posterUrl, duration, chatActivity.myAvatar, false);
                            videoContentMsg.setThumbnail(fileContent == null ? null : fileContent.getVideoCoverBitmap());
                            ChatMessage videoChatMsg =
                                    new ChatMessage(32, videoContentMsg);
                            chatActivity.chatAdapter.addMessage(videoChatMsg);
                        } else {
                            int progress = data.getInt("uploadProgress");
                            Logger.i(TAG + ", upload video progress=" + progress);
                            boolean isDone = data.getBoolean("uploadIsDone");
                            chatActivity.chatAdapter.updateMediaProgress(absolutePosition, progress, isDone, ChatContent.ContentType.VIDEO);
                        }
                        chatActivity.scrollToBottom();
                    } else {
                        int progress = data.getInt("uploadProgress");
                        boolean isDone = data.getBoolean("uploadIsDone");
                        chatActivity.chatAdapter.updateMediaProgress(absolutePosition, progress, isDone, ChatContent.ContentType.VIDEO);
                        chatActivity.scrollToPosition(absolutePosition);
                    }
                    break;
                }
                case KumanMsgKit.MSG_SEND_REC_FRIEND: {
                    if (!isResend) {
                        PrivateRecFriendMsg recFriendMsg = (PrivateRecFriendMsg) msg.obj;
                        RecFriendContent recFriend = recFriendMsg.getContent();
                        String recFriendId = recFriend == null ? "" : recFriend.getFriendId();
                        String recFriendName = recFriend == null ? "" : recFriend.getFriendName();
                        String recFriendAvatar = recFriend != null ? recFriend.getFriendAvatar() : "";

                        RecommendFriendContent recFriendContent =
                                new RecommendFriendContent(chatActivity.myAvatar, recFriendId, recFriendName, recFriendAvatar);
                        ChatMessage recFriendMessageContent =
                                new ChatMessage(32, recFriendContent);
                        chatActivity.chatAdapter.addMessage(recFriendMessageContent);
                    } else {
                        chatActivity.chatAdapter.updateMessageStatus(absolutePosition, ChatContent.MsgStatus.LOADING);
                        chatActivity.scrollToPosition(absolutePosition);
                    }
                    break;
                }
                case KumanMsgKit.MSG_SEND_LOCATION: {
                    if (!isResend) {
                        PrivateLocationMsg locationMsg = (PrivateLocationMsg) msg.obj;
                        LocationContent msgLocation = locationMsg.getContent();
                        String latitude = msgLocation == null ? "" : msgLocation.getLatitude();
                        String longitude = msgLocation == null ? "" : msgLocation.getLongitude();
                        String locationName = msgLocation == null ? "" : msgLocation.getLocationName();
                        String locationAddress =
                                msgLocation == null ? "" : msgLocation.getLocationAddress();
                        String mapImage = msgLocation != null ? msgLocation.getMapImage() : "";

                        LocationContent2 locationContent =
                                new LocationContent2(chatActivity.myAvatar, latitude, longitude, locationName, locationAddress, mapImage);
                        ChatMessage sendLocationMsgContent =
                                new ChatMessage(32, locationContent);
                        chatActivity.chatAdapter.addMessage(sendLocationMsgContent);
                    } else {
                        chatActivity.chatAdapter.updateMessageStatus(absolutePosition, ChatContent.MsgStatus.LOADING);
                        chatActivity.scrollToPosition(absolutePosition);
                    }
                    break;
                }
                case KumanMsgKit.MSG_SEND_APPLY: {
                    // The apply message is appended whether or not the retry flag is set.
                    PrivateApplyMsg applyMsg = (PrivateApplyMsg) msg.obj;
                    ApplyContent applyContent =
                            new ApplyContent(applyMsg.getContent(), chatActivity.myAvatar);
                    ChatMessage applyMsgContent =
                            new ChatMessage(32, applyContent);
                    chatActivity.chatAdapter.addMessage(applyMsgContent);

                    // Apply messages are told apart by text: a leading "我是" from the other user
                    // shows the apply bar, and the friends-added text hides both bars. Any other
                    // text leaves the bars as they are.
                    if (applyMsg.getContent().startsWith("我是")
                            && !chatActivity.myUser.getUserId().equals(applyMsg.getSendId())) {
                        chatActivity.applyContainer.setVisibility(View.VISIBLE);
                        chatActivity.addFriendContainer.setVisibility(View.GONE);
                    } else if (applyMsg.getContent().contains("你们已成功添加为好友")) {
                        chatActivity.addFriendContainer.setVisibility(View.GONE);
                        chatActivity.applyContainer.setVisibility(View.GONE);
                    }
                    break;
                }
                case KumanMsgKit.MSG_REPLY_TEXT: {
                    // Incoming messages are appended with the target's avatar. The retry flag and
                    // the position are not used for them.
                    PrivateTextMsg txtMsg = (PrivateTextMsg) msg.obj;
                    TextContent txtContent =
                            new TextContent(ChatContent.ContentType.TEXT, txtMsg.getContent(), chatActivity.targetAvatar);
                    ChatMessage txtChatMsg =
                            new ChatMessage(31, txtContent);
                    chatActivity.chatAdapter.addMessage(txtChatMsg);
                    break;
                }
                case KumanMsgKit.MSG_REPLY_LINK: {
                    // Links arrive only as replies and use type 30. A null link content gives
                    // empty fields.
                    PrivateLinkMsg linkMsg = (PrivateLinkMsg) msg.obj;
                    LinkContent linkContent = linkMsg.getContent();
                    String linkImage = linkContent == null ? "" : linkContent.getLinkImage();
                    String title = linkContent == null ? "" : linkContent.getTitle();
                    String price = linkContent == null ? "" : linkContent.getPrice();
                    String infoUrl = linkContent != null ? linkContent.getLink() : "";
                    LinkContent2 chatLinkContent =
                            new LinkContent2(linkImage, title, price, infoUrl, chatActivity.targetAvatar);
                    ChatMessage linkChatMsg =
                            new ChatMessage(30, chatLinkContent);
                    chatActivity.chatAdapter.addMessage(linkChatMsg);
                    break;
                }
                case KumanMsgKit.MSG_REPLY_IMAGE: {
                    PrivateImageMsg imageMsg = (PrivateImageMsg) msg.obj;
                    FileContent fileContent = imageMsg.getContent();
                    String imageTurl = fileContent != null ? fileContent.getTurl() : "";
                    ImageContent imageContent =
                            new ImageContent(imageTurl, chatActivity.targetAvatar);
                    ChatMessage imageChatMsg =
                            new ChatMessage(31, imageContent);
                    chatActivity.chatAdapter.addMessage(imageChatMsg);
                    break;
                }
                case KumanMsgKit.MSG_REPLY_VOICE: {
                    PrivateAudioMsg audioMsg = (PrivateAudioMsg) msg.obj;
                    FileContent fileContent = audioMsg.getContent();
                    String audioUrl = fileContent != null ? fileContent.getAudioUrl() : "";
                    int audioTime = fileContent == null ? 0 : fileContent.getAudioTime();
                    VoiceContent receivingAudioMessageContent =
                            new VoiceContent(audioUrl, audioTime, chatActivity.targetAvatar, false);
                    ChatMessage voiceMessageContent =
                            new ChatMessage(31, receivingAudioMessageContent);
                    chatActivity.chatAdapter.addMessage(voiceMessageContent);
                    break;
                }
                case KumanMsgKit.MSG_REPLY_VIDEO: {
                    PrivateVideoMsg videoMsg = (PrivateVideoMsg) msg.obj;
                    FileContent fileContent = videoMsg.getContent();
                    // Unlike the send case, no thumbnail is set for an incoming video.
                    String videoSrcUrl = fileContent == null ? "" : fileContent.getAudioUrl();
                    String posterUrl = fileContent != null ? fileContent.getPoster() : "";
                    int duration = fileContent == null ? 0 : fileContent.getAudioTime();
                    VideoContent videoContentMsg =
                            new VideoContent(videoSrcUrl, posterUrl, duration, chatActivity.targetAvatar, false);
                    ChatMessage videoChatMsg =
                            new ChatMessage(31, videoContentMsg);
                    chatActivity.chatAdapter.addMessage(videoChatMsg);
                    break;
                }
                case KumanMsgKit.MSG_REPLY_REC_FRIEND: {
                    PrivateRecFriendMsg recFriendMsg = (PrivateRecFriendMsg) msg.obj;
                    RecFriendContent recFriend = recFriendMsg.getContent();
                    String recFriendId = recFriend == null ? "" : recFriend.getFriendId();
                    String recFriendName = recFriend == null ? "" : recFriend.getFriendName();
                    String recFriendAvatar = recFriend != null ? recFriend.getFriendAvatar() : "";

                    RecommendFriendContent recFriendContent =
                            new RecommendFriendContent(chatActivity.targetAvatar, recFriendId, recFriendName, recFriendAvatar);
                    ChatMessage recFriendMessageContent =
                            new ChatMessage(31, recFriendContent);
                    chatActivity.chatAdapter.addMessage(recFriendMessageContent);
                    break;
                }
                case KumanMsgKit.MSG_REPLY_LOCATION: {
                    PrivateLocationMsg locationMsg = (PrivateLocationMsg) msg.obj;
                    LocationContent msgLocation = locationMsg.getContent();
                    String latitude = msgLocation == null ? "" : msgLocation.getLatitude();
                    String longitude = msgLocation == null ? "" : msgLocation.getLongitude();
                    String locationName = msgLocation == null ? "" : msgLocation.getLocationName();
                    String locationAddress =
                            msgLocation == null ? "" : msgLocation.getLocationAddress();
                    String mapImage = msgLocation != null ? msgLocation.getMapImage() : "";

                    LocationContent2 locationContent =
                            new LocationContent2(chatActivity.targetAvatar, // userAvatarImage
                                    latitude,
                                    longitude,
                                    locationName,
                                    locationAddress,
                                    mapImage);
                    ChatMessage sendLocationMsgContent =
                            new ChatMessage(31, locationContent);
                    chatActivity.chatAdapter.addMessage(sendLocationMsgContent);
                    break;
                }
                case KumanMsgKit.MSG_REPLY_APPLY: {
                    // Uses the same bar rules as MSG_SEND_APPLY, except that the sender is not
                    // checked, so a leading apply text always shows the apply bar.
                    PrivateApplyMsg applyMsg = (PrivateApplyMsg) msg.obj;
                    ApplyContent applyContent =
                            new ApplyContent(applyMsg.getContent(), chatActivity.targetAvatar);
                    ChatMessage applyMsgContent =
                            new ChatMessage(31, applyContent);
                    chatActivity.chatAdapter.addMessage(applyMsgContent);

                    if (applyMsg.getContent().startsWith("我是")) {
                        chatActivity.applyContainer.setVisibility(View.VISIBLE);
                        chatActivity.addFriendContainer.setVisibility(View.GONE);
                    } else if (applyMsg.getContent().contains("你们已成功添加为好友")) {
                        chatActivity.addFriendContainer.setVisibility(View.GONE);
                        chatActivity.applyContainer.setVisibility(View.GONE);
                    }
                    break;
                }
                case KumanMsgKit.MSG_SEND_ERROR: {
                    // Marks the item at the position as failed. A resend of it goes through
                    // onResendClick.
                    chatActivity.chatAdapter.updateMessageStatus(absolutePosition, ChatContent.MsgStatus.FAILED);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
