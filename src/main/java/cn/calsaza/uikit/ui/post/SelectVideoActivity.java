/*
 * Shows the device's videos in a three-column grid and returns the one tapped. On create it
 * registers on EventBus, shows a permission hint and lets PermissionHintHelper run a confirm step;
 * both the confirm and the cancel path go through PermissionsDispatcher checks for
 * READ_MEDIA_VIDEO on API 33 (TIRAMISU) and newer, or READ_EXTERNAL_STORAGE below that. Once
 * access is granted, RequestAlbumService scans videos and posts an AlbumList, which
 * onRequestVideoSuccess receives on the main thread and hands to the adapter. The pick goes back
 * as a Parcelable Album under "SelectVideoActivity.selectVideo" with RESULT_OK.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.post.adapter.VideoAdapter;

import com.google.gson.Gson;

import app.res2.ViewIds;
import res.LayoutRes;
import res.StringRes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.common.PermissionHintHelper;

import app.util.LanguageStorage;
import app.callback.ConfirmCallback;
import app.album.AlbumList;

/**
 * The annotation lets PermissionsDispatcher provide SelectVideoActivityPermissionsDispatcher,
 * which routes permission outcomes to the annotated methods below.
 */
@RuntimePermissions
public class SelectVideoActivity extends BaseActivity {

    private Context context;
    private TextView titleView;

    /**
     * Text shown after the user has chosen never to be asked again.
     */
    private String deniedMessage;

    private PermissionRequestHintView permissionHintView;

    private VideoAdapter videoAdapter;
    private RecyclerView videoList;

    /**
     * Uses request code 109; the caller reads the Album from the result extras.
     */
    public static void open(Activity context) {
        Intent intent = new Intent(context, SelectVideoActivity.class);
        context.startActivityForResult(intent, 109);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any scan can start, so the AlbumList posted by the service is received;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        context = this;
        setContentView(LayoutRes.selectVideoLayout);

        deniedMessage = getString(StringRes.permissionHint);

        onPrepareLayout();
        applySiteTexts();

        // The hint is shown before any request and hidden once the permission is granted or
        // denied.
        permissionHintView = PermissionHintHelper.showHint(this, getString(StringRes.permissionTitle),
                getString(StringRes.permissionMessage));
        // The same API-level split decides which dispatcher method runs in both callbacks below.
        String[] permissions = VERSION.SDK_INT >= VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_VIDEO} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionHintHelper.dispatchPermissionResult(this, permissions, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Only the confirm path attaches the hint again before checking.
                        PermissionHintHelper.attachHint(SelectVideoActivity.this, permissionHintView);
                        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
                            SelectVideoActivityPermissionsDispatcher.loadVideosWithMediaPermissionWithPermissionCheck(SelectVideoActivity.this);
                        } else {
                            SelectVideoActivityPermissionsDispatcher.loadVideosWithStoragePermissionWithPermissionCheck(SelectVideoActivity.this);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
                            SelectVideoActivityPermissionsDispatcher.loadVideosWithMediaPermissionWithPermissionCheck(SelectVideoActivity.this);
                        } else {
                            SelectVideoActivityPermissionsDispatcher.loadVideosWithStoragePermissionWithPermissionCheck(SelectVideoActivity.this);
                        }
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwarding the result lets the dispatcher call the annotated grant, deny or never-ask
     * method; without it none of them would run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        SelectVideoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Granted on API 33 and newer: hides the hint and starts the video scan.
     */
    @RequiresApi(api = 33)
    @NeedsPermission({Manifest.permission.READ_MEDIA_VIDEO})
    void loadVideosWithMediaPermission() {
        PermissionHintHelper.hideHint(permissionHintView);
        RequestAlbumService.startRequest(context);
    }

    /**
     * Granted below API 33: same steps as the media permission path.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    void loadVideosWithStoragePermission() {
        PermissionHintHelper.hideHint(permissionHintView);
        RequestAlbumService.startRequest(context);
    }

    @RequiresApi(api = 33)
    @OnPermissionDenied({Manifest.permission.READ_MEDIA_VIDEO})
    void onMediaVideoPermissionDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
    }

    /**
     * After never-ask-again the denied message is shown on the hint view after a delay, while a
     * plain denial only hides the hint.
     */
    @RequiresApi(api = 33)
    @OnNeverAskAgain({Manifest.permission.READ_MEDIA_VIDEO})
    void onMediaVideoPermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, deniedMessage, permissionHintView);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        PermissionHintHelper.hideHint(permissionHintView);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, deniedMessage, permissionHintView);
    }

    /**
     * Delivered on the main thread because the service posts from its worker thread. Each event
     * replaces the adapter's whole album list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestVideoSuccess(AlbumList albumList) {
        List<Album> albums = albumList.getAlbums();
        if (videoAdapter == null) {
            videoAdapter = new VideoAdapter(context);
            videoList.setAdapter(videoAdapter);
            videoAdapter.setAlbums(albums);
        } else {
            videoAdapter.setAlbums(albums);
        }
    }

    @Override
    protected void onPrepareLayout() {
        LinearLayout root = findViewById(ViewIds.rootLayout);
        root.setPadding(0, super.getStatusBarHeight(), 0, 0);
        titleView = findViewById(ViewIds.chooseVideoTitle);
        findViewById(ViewIds.backImage).setOnClickListener(this::onBackClick);
        videoList = findViewById(ViewIds.videoList);
        // Three videos per row.
        videoList.setLayoutManager(new GridLayoutManager(context, 3));
        videoAdapter = new VideoAdapter(context);
        videoList.setAdapter(videoAdapter);

        videoAdapter.setOnItemClickListener(this::onVideoSelected);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Returns the Album given by the adapter with RESULT_OK and closes the screen.
     */
    private void onVideoSelected(View view, int position, Album album) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SelectVideoActivity.selectVideo", album);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sets the title from the stored site texts, or an empty string if that text is null; without
     * stored texts the layout's title stays.
     */
    private void applySiteTexts() {
        String json = LanguageStorage.getMultiLanguageJson(getApplicationContext());
        MultiLanguageTextResp resp = new Gson().fromJson(json, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = resp == null ? null : resp.getSiteConfig();
        if (siteConfig == null) {
            return;
        }
        titleView.setText(siteConfig.getTextChooseVideo() == null ? "" : siteConfig.getTextChooseVideo());
    }
}
