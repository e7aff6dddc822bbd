/*
 * Plays a chat video full screen and lets a long press save it to the device. start puts the path,
 * cover URL and cover bitmap into ValueCache and launches the activity; onCreate takes them back
 * out before building the player. A long press opens SaveAlbumDialogFragment. Its selection leads,
 * after privacy consent when needed, through PermissionHintHelper to
 * ViewChatVideoPermissions.requestWriteStorage, which ends in saveVideo or one of the refusal
 * handlers. Permission results come back through onRequestPermissionsResult, and any pending
 * playback is released in onPause.
 */
package cn.calsaza.uikit.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import h5.MovPlayer;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.common.PermissionHintHelper;
import app.common.MediaSaver;
import app.common.ValueCache;

import app.callback.ConfirmCallback;

import app.util.AppInfoUtils;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;

@RuntimePermissions
public class ViewChatVideoActivity extends BaseActivity {

    /************************************ vars *******************************************************/
    private PermissionRequestHintView ivPermissionHint;
    /**
     * Read from resources in onCreate and passed to MediaSaver as the saved file's name.
     */
    private String saveFileName;
    /**
     * Message shown through the hint when write permission is permanently refused.
     */
    private String settingsMessage;

    /**
     * Empty string when the cache held no path.
     */
    private String videoPath;
    private String coverUrl;
    private Bitmap coverBitmap;


    @Override
    protected void onPrepareLayout() {
        // Relies on onCreate having filled videoPath, coverUrl and coverBitmap from the cache
        // first.
        ivPermissionHint = PermissionHintHelper.showHint(this,  getString(StringRes2.save_to_album_hint_text), getString(StringRes2.save_to_album_permission_hint_text));
        JzvdStd jzStd = findViewTyped(ViewIds.jz_std);
        JZDataSource jzDataSource = new JZDataSource(videoPath, "");
        // The suffix check is case-sensitive: "clip.mov" uses MovPlayer, while "clip.MOV" falls
        // through to the player's default engine.
        if(videoPath.endsWith(".mov")){
            jzStd.setUp(jzDataSource, 0, MovPlayer.class);
        } else {
            jzStd.setUp(jzDataSource, 0);
        }

        // A cover URL wins over the bitmap. With neither, the poster is left as the layout set it.
        if(!TextUtils.isEmpty(coverUrl)){
            GlideImageLoader.loadUrl(this, coverUrl, 0, RoundedCornersTransformation.CornerType.ALL, 20, -1, jzStd.posterImageView);
        } else {
            if(coverBitmap != null)
                GlideImageLoader.loadBitmap(this, coverBitmap, 0, RoundedCornersTransformation.CornerType.ALL, 20, -1, jzStd.posterImageView);
        }

        ImageView ivBack = findViewTyped(ViewIds.ivBackKuManIm);
        // The back button's top margin equals the status bar height, so it sits just below the
        // status bar.
        int statusBarHeight = super.getStatusBarHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBack.getLayoutParams();
        params.topMargin = statusBarHeight;
        ivBack.setLayoutParams(params);

        ivBack.setOnClickListener(this::onBackClick);

        // Both the playing surface and the poster open the save dialog. Returning false leaves the
        // long press unconsumed.
        jzStd.textureViewContainer.setOnLongClickListener(this::onVideoLongClick);
        jzStd.posterImageView.setOnLongClickListener(this::onPosterLongClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private boolean onVideoLongClick(View view) {
        showSaveDialog();

        return false;
    }

    private boolean onPosterLongClick(View view) {
        showSaveDialog();

        return false;
    }

    /**
     * Skips the privacy prompt when it has already been shown; otherwise the permission request
     * runs only after the user gets through it.
     */
    private void onSaveOptionSelected(String option){
        if(AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            requestSaveVideoPermission();
        } else {
            showPrivacy(() -> ViewChatVideoActivity.this.requestSaveVideoPermission());
        }
    }

    /**
     * Does nothing when the caller is null or destroyed. The values travel through ValueCache
     * rather than intent extras, so onCreate must read them with the same keys.
     */
    public static void start(Activity activity, String videoPath, String coverUrl, Bitmap coverBitmap) {
        if(activity == null || activity.isDestroyed()) return;

        ValueCache.getInstance().put("ViewChatVideoActivity.videoPath", videoPath);
        ValueCache.getInstance().put("ViewChatVideoActivity.videoCoverUrl", coverUrl);
        ValueCache.getInstance().put("ViewChatVideoActivity.videoCoverBitmap", coverBitmap);
        Intent intent = new Intent(activity, ViewChatVideoActivity.class);
        activity.startActivity(intent);
    }

    private void setupWindow() {
        LanguageStorage.getSiteConfig(this.getApplicationContext());
    }

    /**
     * Both callback branches end in the same permission request; confirming also attaches the hint
     * view first, so it is visible while the system prompt is up.
     */
    private void requestSaveVideoPermission(){
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ConfirmCallback() {
            @Override
            public void onCancel() {
                ViewChatVideoPermissions.requestWriteStorage(ViewChatVideoActivity.this);
            }

            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(ViewChatVideoActivity.this, ivPermissionHint);
                ViewChatVideoPermissions.requestWriteStorage(ViewChatVideoActivity.this);
            }
        });
    }

    private void showSaveDialog(){
        SaveAlbumDialogFragment dialog = SaveAlbumDialogFragment.newInstance(getApplicationContext(), 2, videoPath);
        dialog.setCallback(option -> ViewChatVideoActivity.this.onSaveOptionSelected(option));
        // Committing with state loss allowed avoids the exception a plain commit throws after the
        // activity has saved its state.
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    /**
     * Reached either straight from requestWriteStorage when the permission is already held, or
     * from a granted result.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void saveVideo() {
        PermissionHintHelper.hideHint(ivPermissionHint);
        MediaSaver.saveVideoFromUrl(this.getApplicationContext(), videoPath, saveFileName);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press, the activity stays open.
        if(Jzvd.backPress()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        saveFileName = getString(StringRes2.land_video_media_save_file_name);
        settingsMessage = getString(StringRes2.permission_request_message);

        // The cache is read before setContentView and onPrepareLayout, because the layout setup
        // uses these values.
        videoPath = (String) ValueCache.getInstance().takeOrDefault("ViewChatVideoActivity.videoPath", "");
        coverUrl = (String) ValueCache.getInstance().takeOrDefault("ViewChatVideoActivity.videoCoverUrl", "");
        coverBitmap = (Bitmap) ValueCache.getInstance().takeOrDefault("ViewChatVideoActivity.videoCoverBitmap", null);

        setContentView(LayoutIds.activity_view_chat_video);
        onPrepareLayout();
        // Runs after the layout is in place.
        setupWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    /*********************************  Permissions callback ********************************************/


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results not matching the write-storage code are ignored by the handler below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ViewChatVideoPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onWriteStorageDenied(){
        // A plain refusal just removes the hint; the user can long-press again to retry.
        PermissionHintHelper.hideHint(ivPermissionHint);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onWriteStorageNeverAskAgain(){
        // A permanent refusal shows the settings message through the hint, after a delay.
        PermissionHintHelper.showHintDelayed(this, settingsMessage, ivPermissionHint);
    }
}
