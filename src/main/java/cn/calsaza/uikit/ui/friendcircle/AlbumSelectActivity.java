/*
 * Presents a full-screen, bottom-anchored media picker. It loads device photos and videos after a
 * storage or media permission check, lists them by category, and hands the picked items back in a
 * form chosen by the page type. Static starters put the album type, limit and page type into the
 * intent, and readIntentExtras turns them into fields that onPrepareLayout and loadAlbums rely on.
 * Taps in AllAlbumView update selectedAlbums, selectedCount and selectedIndex through callbacks,
 * while AlbumPreviewActivity sends its edited selection back as a sticky EventBus event that
 * replaces that state. finishWithSelection then opens PublishAlbumActivity for page type 2, or
 * sets a result of paths, URIs or video data for types 3 and 994, and camera or child-screen
 * results are passed straight up through onActivityResult.
 */
package cn.calsaza.uikit.ui.friendcircle;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.callback.ResultCallback;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnPageIntent;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.AlbumCategory;
import cn.calsaza.uikit.model.PreviewAlbumInfo;
import cn.calsaza.uikit.model.PublishAlbum;
import cn.calsaza.uikit.model.SelectAlbum;
import cn.calsaza.uikit.ui.dynamic.PublishAlbumActivity;
import cn.calsaza.uikit.ui.dynamic.ShortVideoRecordActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.AlbumCategoryView;
import cn.calsaza.uikit.ui.widget.AllAlbumView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callback.ConfirmCallback;

import res.R;
import app.resource.ViewIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.common.AlbumLoader;
import app.common.CaptureHelper;
import app.common.PermissionHintHelper;

import api.ApiError;

import app.util.LanguageStorage;

@RuntimePermissions
public class AlbumSelectActivity extends BaseActivity {

    /**
     * Used only as a prefix in the failure log lines of loadAlbums.
     */
    private final String TAG = AlbumSelectActivity.class.getSimpleName();

    // 页面用途，比如发帖用？拍摄短视频用？
    private static final String PAGE_TYPE_KEY = AlbumSelectActivity.class.getSimpleName() + ".pageType";

    /**
     * Each extra key is prefixed with the simple class name. readIntentExtras reads them back with
     * its own defaults, so a starter that leaves one out gets 1, 0 or 2.
     */
    private static final String MAX_PHOTO_KEY = AlbumSelectActivity.class.getSimpleName() + ".maxPhoto";

    private static final String SHOW_ALBUM_TYPE_KEY = AlbumSelectActivity.class.getSimpleName() + ".showAlbumType";

    /**
     * Holds this activity, and AlbumLoader is given it as its context.
     */
    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;
    private AlbumCategoryView albumCategoryView;
    private AllAlbumView allAlbumView;

    /**
     * Both hint views are rebuilt each time onPrepareLayout runs. The storage hint serves both the
     * Android 13 media-permission path and the older READ_EXTERNAL_STORAGE path.
     */
    private PermissionRequestHintView storagePermissionHint;
    private PermissionRequestHintView cameraPermissionHint;
    private String storageRationaleText;
    private String cameraRationaleText;

    /**
     * Stays null until the first load succeeds or a category is tapped. The category click handler
     * compares names against it, so it can skip rebuilding the list when the same category is
     * chosen again.
     */
    private AlbumCategory currentCategory;

    /**
     * Each entry wraps one Album with its selected and shadow flags. updateAlbumList rebuilds it,
     * and onPageReturn replaces it wholesale with the preview's list.
     */
    private final List<SelectAlbum> selectAlbums = new ArrayList<>(); // 展示的相册条目
    /**
     * Kept in the order items were added. The first element's type decides the publish path, and
     * the first element's duration is the one returned for video.
     */
    private final List<Album> selectedAlbums = new ArrayList<>(); // 已选照片
    /**
     * Every select or deselect callback moves selectedCount and selectedIndex by one together.
     * Only selectedIndex starts from an offset, which is set in updateAlbumList.
     */
    private int selectedCount; // 总选择数量
    private int selectedIndex; // 总选择的角标

    /**
     * Values 1, 2 and 3 decide how updateAlbumList builds entries, and any other value leaves the
     * grid empty. Together with maxPhotoCount it sets singleSelect.
     */
    private int albumType = 1; // 显示的资源类型
    /**
     * Passed to AllAlbumView.setAlbumMode and used in the selectedIndex offset.
     * startWithCameraMode forces it to 1.
     */
    private int maxPhotoCount = 0; // 最大数量
    private boolean singleSelect = false; // 是否单选模式
    /**
     * Beyond the existing values 2 and 3, 994 is the mode that returns URIs and paths to the
     * caller. The caller's request code is the page type itself whenever a result is expected.
     */
    private int pageType = 2; // 页面用途

    /**
     * The capture callback fills this in, and onActivityResult case 998 reads it. It is saved in
     * onSaveInstanceState so the path survives if the activity is recreated while the camera app
     * is in front.
     */
    private String photoPath; // 照片调用系统相机时的缓存照片路径

    /**
     * 展示该页面前，设置页面用途
     *
     * @param activity         触发该页面跳转的Activity
     * @param showAlbumType    页面展示的资源类型
     * @param maxPhotoCount    最多选择资源数量
     * @param pageType         展示该页面用于什么：2 发帖用、3 拍摄短视频用
     */
    private static void startAlbumSelect(Activity activity, int showAlbumType, int maxPhotoCount, int pageType) {
        Intent intent = new Intent(activity, AlbumSelectActivity.class);
        intent.putExtra(SHOW_ALBUM_TYPE_KEY, showAlbumType);
        intent.putExtra(MAX_PHOTO_KEY, maxPhotoCount);
        intent.putExtra(PAGE_TYPE_KEY, pageType);
        // With REORDER_TO_FRONT, an existing instance in the task is brought forward and receives
        // these extras through onNewIntent instead of onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Only page types 3 and 994 expect an answer, so only they use startActivityForResult,
        // with the page type as the request code. Type 2 ends by starting PublishAlbumActivity
        // itself.
        if (pageType == 3 || pageType == 994) {
            activity.startActivityForResult(intent, pageType);
        } else {
            activity.startActivity(intent);
        }
        // Slide-up entry pairs with the slide-down exit applied in finish and onBackPressed.
        activity.overridePendingTransition(R.anim.activity_slide_bottom_up, 0);
    }

    /**
     * 拍摄短视频时选择相册
     */
    public static void startForShortVideo(final Activity activity, final int showAlbumType, final int maxPhotoCount) {
        startAlbumSelect(activity, showAlbumType, maxPhotoCount, 3);
    }

    /**
     * 拍摄短视频时选择相册 - Fragment下使用
     */
    public static void startFromFragment(final Fragment fragment, final int albumType, final int maxPhotoCount) {
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, AlbumSelectActivity.class);
        intent.putExtra(SHOW_ALBUM_TYPE_KEY, albumType);
        intent.putExtra(MAX_PHOTO_KEY, maxPhotoCount);
        intent.putExtra(PAGE_TYPE_KEY, 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Starting through the fragment sends the result, under request code 3, to the fragment's
        // onActivityResult rather than to the host activity's.
        fragment.startActivityForResult(intent, 3);
        if (fragment.getActivity() != null) {
            fragment.getActivity().overridePendingTransition(R.anim.activity_slide_bottom_up, 0);
        }
    }

    /**
     * 发布帖子时选择相册
     */
    public static void startForPublish(Activity activity, int albumType, int maxPhotoCount) {
        startAlbumSelect(activity, albumType, maxPhotoCount, 2);
    }

    /**
     * 不跳转发帖页，直接返回选中的图片。
     */
    public static void startForMultiImage(Activity activity, int albumType, int maxPhotoCount) {
        // Page type 994 makes finishWithSelection return a URI list and a path list instead of
        // opening the publish screen.
        startAlbumSelect(activity, albumType, maxPhotoCount, 994);
    }

    /**
     * 选择图片和打开相机拍摄一体。
     */
    public static void startWithCameraMode(final Activity activity, int albumType) {
        // Forces a limit of 1 and page type 994. This path does not set singleSelect, which is
        // derived from albumType and maxPhotoCount in readIntentExtras.
        Intent intent = new Intent(activity, AlbumSelectActivity.class);
        intent.putExtra(SHOW_ALBUM_TYPE_KEY, albumType);
        // A limit of 1 with album type 2 makes singleSelect true. The capture tile then goes
        // through the camera permission flow, and selecting from preview finishes at once.
        intent.putExtra(MAX_PHOTO_KEY, 1);
        intent.putExtra(PAGE_TYPE_KEY, 994);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, 994);
        activity.overridePendingTransition(R.anim.activity_slide_bottom_up, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path if the activity was killed while the camera was open, so
        // case 998 can still return the photo.
        if (null != savedInstanceState) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        // Registration here is matched by unregistration in onDestroy, and it lets sticky preview
        // events reach onPageReturn.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_album_select);
        setupWindow();

        context = this;
        storageRationaleText = this.getString(R.string.kRationaleToStorage);
        cameraRationaleText = this.getString(R.string.kRationaleToCamera);

        // Order matters here. The extras must be read before onPrepareLayout, because setAlbumMode
        // receives albumType and maxPhotoCount. applySiteConfig must run after the buttons and
        // views are found. Albums load later, from onPostCreate's permission flow.
        readIntentExtras(this.getIntent()); // 要展示的资源类型、是否有最大可选数，以及页面用途
        onPrepareLayout();
        applySiteConfig();

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera path is persisted. Selection state is rebuilt by the next album load.
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance repeats the onCreate setup with the new extras, then clears all
        // selection state and reloads albums through the permission check, because no onPostCreate
        // follows onNewIntent.
        readIntentExtras(intent);
        setupWindow();

        onPrepareLayout();
        applySiteConfig();

        selectedCount = 0;
        selectedIndex = 0;
        allAlbumView.clearSelection();
        selectedAlbums.clear();
        selectAlbums.clear();
        // From Android 13, READ_MEDIA_IMAGES and READ_MEDIA_VIDEO take the place of
        // READ_EXTERNAL_STORAGE, so each path goes through its own generated check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AlbumSelectActivityPermissionsDispatcher.onMediaPermissionGrantedWithPermissionCheck(this);
        } else {
            AlbumSelectActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(this);
        }
    }

    /**
     * The subscription is sticky on the main thread, and only request code 990, the preview
     * screen's event, is handled. A missing bundle or a missing preview info ends handling without
     * touching state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPageReturn(EventOnPageIntent event) {
        final int requestCode = event.getRequestCode();
        if (requestCode == 990) {
            Bundle bundle = (Bundle) event.getData();
            if (bundle == null) {
                return;
            }
            PreviewAlbumInfo previewAlbumInfo = bundle.getParcelable("AlbumPreviewActivity.previewAlbumInfo");
            if (previewAlbumInfo == null) {
                return;
            }
            boolean isPost = bundle.getBoolean("AlbumPreviewActivity.isPost", false);
            // isBack defaults to true, so a bundle without the flag only syncs the selection and
            // keeps this screen open.
            boolean isBack = bundle.getBoolean("AlbumPreviewActivity.isBack", true);

            // Rebuilds the picked list from the preview's flags in list order, not tap order. For
            // example, entries A, B, C with only C and A flagged give [A, C].
            selectedAlbums.clear();
            for (SelectAlbum selectAlbum : previewAlbumInfo.getSelectAlbumList()) {
                if (selectAlbum.isAlbumSelected()) {
                    selectedAlbums.add(selectAlbum.getAlbum());
                }
            }

            // Shows cancel when nothing is picked and confirm otherwise, the same rule the select
            // callbacks use.
            if (selectedAlbums.isEmpty()) {
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
            }

            selectAlbums.clear();
            selectAlbums.addAll(previewAlbumInfo.getSelectAlbumList());
            allAlbumView.updateSelection(selectAlbums);

            // Adopts the preview's counters instead of recounting, so selectedIndex keeps whatever
            // offset the preview carried.
            selectedCount = previewAlbumInfo.getSelectAlbumCount();
            selectedIndex = previewAlbumInfo.getSelectAlbumIndex();
            allAlbumView.updateItemRange(selectedIndex, previewAlbumInfo.getCurrentAlbumType());

            // A false isBack means the preview asked to finish with the selection. isPost picks
            // the short-video shape of paths, an isVideo flag and a duration in seconds. Otherwise
            // the result uses the multi-image URI and path lists, built the same way as
            // finishWithSelection's 994 case.
            if (!isBack) {
                if (isPost) {
                    Intent intent = new Intent();
                    ArrayList<String> pathList = new ArrayList<>();
                    for (Album album : selectedAlbums) {
                        pathList.add(album.getPath());
                    }
                    intent.putStringArrayListExtra("ShortVideoRecordActivity.circlePathList", pathList);
                    if (allAlbumView.getCurrentAlbumType() == 2) {
                        intent.putExtra("ShortVideoRecordActivity.circleIsVideo", false);
                        intent.putExtra("ShortVideoRecordActivity.circleVideoDuration", 0);
                    } else if (allAlbumView.getCurrentAlbumType() == 1) {
                        // The album duration is divided by 1000 and truncated. For example, 15500
                        // becomes 15.
                        int videoDuration = (int) (selectedAlbums.get(0).getVideoDuration() / 1000);
                        intent.putExtra("ShortVideoRecordActivity.circleIsVideo", true);
                        intent.putExtra("ShortVideoRecordActivity.circleVideoDuration", videoDuration);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ArrayList<Uri> uriList = new ArrayList<>();
                    ArrayList<String> pathList = new ArrayList<>();
                    File file;
                    for (Album album : selectedAlbums) {
                        pathList.add(album.getPath());
                        file = new File(album.getPath());
                        uriList.add(Uri.fromFile(file));
                    }
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", uriList);
                    intent.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", pathList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    private void onCancelClick(View view) {
        // A null data intent with RESULT_CANCELED lets callers tell an abandoned pick from an
        // empty one.
        setResult(RESULT_CANCELED, null);
        finish();
    }

    private void onConfirmClick(View view) {
        finishWithSelection();
    }

    private void finishWithSelection() {
        // Nothing happens with an empty selection, so confirm with no items leaves the page open.
        if (selectedAlbums.isEmpty()) {
            return;
        }
        // Only the first item's type is checked. Type 2 items are all wrapped as PUBLISH_PHOTO and
        // type 1 items as PUBLISH_VIDEO, and any other type starts nothing but still finishes.
        int type = selectedAlbums.get(0).getType();
        switch (pageType) {
            case 2:
                if (2 == type) {
                    List<PublishAlbum> publishAlbums = new ArrayList<>();
                    for (Album album : selectedAlbums) {
                        publishAlbums.add(new PublishAlbum(PublishAlbum.PUBLISH_PHOTO, album));
                    }
                    PublishAlbumActivity.startWithPhotos(this, publishAlbums);
                } else if (1 == type) {
                    List<PublishAlbum> publishAlbums = new ArrayList<>();
                    for (Album album : selectedAlbums) {
                        publishAlbums.add(new PublishAlbum(PublishAlbum.PUBLISH_VIDEO, album));
                    }
                    PublishAlbumActivity.startWithVideos(this, publishAlbums);
                }
                finish();
                break;
            case 3:
                Intent intent = new Intent();
                ArrayList<String> pathList = new ArrayList<>();
                for (Album album : selectedAlbums) {
                    pathList.add(album.getPath());
                }
                intent.putStringArrayListExtra("ShortVideoRecordActivity.circlePathList", pathList);
                // Uses the grid's current album type rather than the item type. If it is neither 1
                // nor 2, only the path list is returned, with no video flag.
                if (allAlbumView.getCurrentAlbumType() == 2) {
                    intent.putExtra("ShortVideoRecordActivity.circleIsVideo", false);
                    intent.putExtra("ShortVideoRecordActivity.circleVideoDuration", 0);
                } else if (allAlbumView.getCurrentAlbumType() == 1) {
                    int videoDuration = (int) (selectedAlbums.get(0).getVideoDuration() / 1000);
                    intent.putExtra("ShortVideoRecordActivity.circleIsVideo", true);
                    intent.putExtra("ShortVideoRecordActivity.circleVideoDuration", videoDuration);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 994:
                // Each path becomes a file: URI through Uri.fromFile, and the URI list and path
                // list are kept index-aligned.
                ArrayList<Uri> uriList = new ArrayList<>();
                ArrayList<String> imagePathList = new ArrayList<>();
                File file;
                for (Album album : selectedAlbums) {
                    imagePathList.add(album.getPath());
                    file = new File(album.getPath());
                    uriList.add(Uri.fromFile(file));
                }
                Intent resultIntent = new Intent();
                resultIntent.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", uriList);
                resultIntent.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", imagePathList);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    private void applySiteConfig() {
        // Without a stored site config, the texts from the layout and the views' own defaults stay
        // in place.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(getApplicationContext());
        if (siteConfig == null) {
            return;
        }
        cancelButton.setText(siteConfig.getTextCancel());
        confirmButton.setText(siteConfig.getTextConfirm());
        allAlbumView.setTextConfig(siteConfig);
        albumCategoryView.setTextConfig(siteConfig);
    }

    private void setPhotoPath(String path) {
        photoPath = path;
    }

    private void loadAlbums() {
        // Single-select mode loads only images and filters them. Two separate loads are made: the
        // first fills the grid as the all-items category, the second fills the category list.
        // Their failures are logged or ignored and never shown.
        if (singleSelect) {
            AlbumLoader.loadImageAlbums(this.context, new ResultCallback<List<Album>, ApiError>() {
                @Override
                public void onFail(ApiError failure) {
                    Logger.i(TAG + ", request photo error:" + failure.toString());
                }

                @Override
                public void onSuccess(List<Album> result) {
                    List<Album> filterResult = AlbumLoader.filterAlbums(result);
                    // The all-items category carries the filtered list and its size, so a later
                    // category tap can compare against its name.
                    currentCategory = new AlbumCategory("所有照片", filterResult.size(), filterResult);
                    updateAlbumList(filterResult);
                }
            });
            AlbumLoader.loadImageAlbums(this.context, new ResultCallback<List<Album>, ApiError>() {
                @Override
                public void onSuccess(List<Album> result) {
                    List<Album> filterResult = AlbumLoader.filterAlbums(result);
                    albumCategoryView.loadCategories(filterResult);
                }
                @Override
                public void onFail(ApiError failure) {
                }
            });
        } else {
            AlbumLoader.loadMediaAlbums(this.context, new ResultCallback<List<Album>, ApiError>() {
                @Override
                public void onFail(ApiError failure) {
                    Logger.i(TAG + ", request photo video error:" + failure.toString());
                }

                @Override
                public void onSuccess(List<Album> result) {
                    // The mixed photo and video path uses the loader's list unfiltered.
                    currentCategory = new AlbumCategory("所有照片", result.size(), result);
                    updateAlbumList(result);
                }
            });
            AlbumLoader.loadMediaAlbums(this.context, new ResultCallback<List<Album>, ApiError>() {
                @Override
                public void onSuccess(List<Album> result) {
                    albumCategoryView.loadCategories(result);
                }
                @Override
                public void onFail(ApiError failure) {
                }
            });
        }
    }

    private void updateAlbumList(List<Album> reorderedAlbums) {
        // Every rebuild drops the whole current selection, including the view's marks and both
        // lists, and puts cancel back in place of confirm.
        allAlbumView.clearSelection();
        selectAlbums.clear();
        selectedAlbums.clear();
        selectedCount = 0;
        // selectedIndex starts at the view's image limit minus this page's limit, because
        // selectedCount was just set to 0. For example, a view limit of 9 and maxPhotoCount 3 give
        // a start of 6, and each select or deselect then moves it by one.
        selectedIndex = allAlbumView.getImageMaxCount() - maxPhotoCount + selectedCount;
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);

        // Album type 1 keeps every item without shadow. Type 2 keeps every item but shadows type 1
        // items. Type 3 keeps only type 1 items, unshadowed.
        if (1 == this.albumType) {
            for (Album album : reorderedAlbums) {
                SelectAlbum selectAlbum = new SelectAlbum();
                selectAlbum.setAlbum(album);
                selectAlbum.setAlbumSelected(false);
                selectAlbum.setShowShadow(false);
                selectAlbums.add(selectAlbum);
            }
        } else if (2 == this.albumType) {
            for (Album album : reorderedAlbums) {
                SelectAlbum selectAlbum = new SelectAlbum();
                selectAlbum.setAlbum(album);
                selectAlbum.setAlbumSelected(false);
                selectAlbum.setShowShadow(1 == album.getType());
                selectAlbums.add(selectAlbum);
            }
        } else if (3 == this.albumType) {
            for (Album album : reorderedAlbums) {
                SelectAlbum selectAlbum = new SelectAlbum();
                selectAlbum.setAlbum(album);
                selectAlbum.setAlbumSelected(false);
                if (1 == album.getType()) {
                    selectAlbum.setShowShadow(false);
                    selectAlbums.add(selectAlbum);
                }
            }
        }

        // The view is given the newly built list only once, after all entries are added.
        allAlbumView.updateSelection(selectAlbums);
    }

    private void readIntentExtras(Intent intent) {
        // A null intent gives album type 1, no limit and page type 2, the same values as the field
        // initialisers.
        albumType = intent == null ? 1 : intent.getIntExtra(SHOW_ALBUM_TYPE_KEY, 1);
        maxPhotoCount = intent == null ? 0 : intent.getIntExtra(MAX_PHOTO_KEY, 0);
        pageType = intent == null ? 2 : intent.getIntExtra(PAGE_TYPE_KEY, 2);
        // Single-select applies to photo mode with a limit of one.
        singleSelect = 2 == albumType && maxPhotoCount == 1;
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims whatever lies behind at 0.7 and anchors the window to the bottom at full size.
        // onNewIntent reapplies this.
        layoutParams.dimAmount = 0.7f;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission({Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO})
    void onMediaPermissionGranted() {
        PermissionHintHelper.hideHint(storagePermissionHint);
        // Loading only after the grant, or after the dispatcher's own check passes, keeps the
        // album queries from running without read access.
        loadAlbums();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        PermissionHintHelper.hideHint(cameraPermissionHint);
        // Capture uses request code 998. The callback stores the output path before the camera
        // returns, and case 998 in onActivityResult turns it into the result.
        CaptureHelper.captureImage(this, 998, path -> setPhotoPath(path));
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStoragePermissionGranted() {
        PermissionHintHelper.hideHint(storagePermissionHint);
        loadAlbums();
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnPermissionDenied({Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO})
    void onMediaPermissionDenied() {
        // A plain denial only hides the storage hint. The grid stays empty until a later check
        // succeeds, such as one from onNewIntent.
        PermissionHintHelper.hideHint(storagePermissionHint);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnNeverAskAgain({Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO})
    void onMediaPermissionNeverAskAgain() {
        // Never-ask-again hands the storage rationale text and hint to showHintDelayed.
        PermissionHintHelper.showHintDelayed(this, storageRationaleText, storagePermissionHint);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        PermissionHintHelper.hideHint(storagePermissionHint);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, storageRationaleText, storagePermissionHint);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        // Camera denial hides only the camera hint, and the picker stays usable.
        PermissionHintHelper.hideHint(cameraPermissionHint);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void onCameraPermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, cameraRationaleText, cameraPermissionHint);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The permission set depends on the OS level and must match the dispatcher method chosen
        // in both callbacks below.
        String[] storagePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO} :
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both outcomes go on to the same generated permission check. Confirm attaches the storage
        // hint first, and cancel skips only that step.
        PermissionHintHelper.dispatchPermissionResult(this, storagePermissions, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(AlbumSelectActivity.this, storagePermissionHint);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    AlbumSelectActivityPermissionsDispatcher.onMediaPermissionGrantedWithPermissionCheck(AlbumSelectActivity.this);
                } else {
                    AlbumSelectActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(AlbumSelectActivity.this);
                }
            }

            @Override
            public void onCancel() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    AlbumSelectActivityPermissionsDispatcher.onMediaPermissionGrantedWithPermissionCheck(AlbumSelectActivity.this);
                } else {
                    AlbumSelectActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(AlbumSelectActivity.this);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher route the answer to the granted, denied or
        // never-ask-again methods. Without it those methods would never run after a system prompt.
        AlbumSelectActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onPrepareLayout() {
        // Both hints are built with their denied and explanation texts, and then the permission
        // flows show or hide them.
        storagePermissionHint = PermissionHintHelper.showHint(this, this.getString(R.string.kStoragePermissionDenied), this.getString(R.string.kStoragePermissionTrip));
        cameraPermissionHint = PermissionHintHelper.showHint(this, this.getString(R.string.kCameraPermissionDenied), this.getString(R.string.kCameraPermissionTrip));

        albumCategoryView = this.findViewTyped(ViewIds.album_category_view);
        albumCategoryView.setOnClickAlbumCategoryListener(new AlbumCategoryView.OnAlbumCategoryClickListener() {
            @Override
            public void onCategoryClick(AlbumCategory category) {
                // Opening a category slides the grid in from the right over 500 ms and moves the
                // category list half a screen left. It fades the category title out in 250 ms and
                // the grid's confirm button in.
                ObjectAnimator translationX = ObjectAnimator.ofFloat(allAlbumView, "translationX", BaseActivity.screenWidth, 0);
                translationX.setDuration(500);
                ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(albumCategoryView.getTitleView(), "alpha", 1f, 0f);
                titleAlpha.setDuration(250);
                ObjectAnimator buttonAlpha = ObjectAnimator.ofFloat(allAlbumView.getConfirmButton(), "alpha", 0f, 1f);
                buttonAlpha.setDuration(500);
                ObjectAnimator translationXCat = ObjectAnimator.ofFloat(albumCategoryView, "translationX", 0, -BaseActivity.screenWidth / 2);
                translationXCat.setDuration(500);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(translationXCat, translationX, titleAlpha, buttonAlpha);
                animatorSet.start();

                // The animation runs first, so even the early return here still shows the grid.
                // Tapping the all-items category before any load finishes changes nothing.
                if (currentCategory == null && category.getCategory().equals("所有照片")) {
                    return;
                }
                if (category != null) {
                    // The list is rebuilt only when the name differs from the current category, so
                    // re-tapping the same category keeps the selection.
                    if (currentCategory == null || !currentCategory.getCategory().equals(category.getCategory())) {
                        currentCategory = category;
                        allAlbumView.setAllAlbumTitle(currentCategory.getCategory());
                        updateAlbumList(currentCategory.getAlbumList());
                    }
                }
            }

            @Override
            public void onCancel() {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });

        allAlbumView = this.findViewTyped(ViewIds.all_album_view);
        allAlbumView.setAlbumMode(albumType, maxPhotoCount, selectAlbums);
        allAlbumView.setOnClickAlbumCategoryListener(new AllAlbumView.AllAlbumCallback() {
            @Override
            public void onTitleUpdated(TextView titleView) {
                titleView.setAlpha(0f);
                // Runs the opening animation in reverse: the grid slides back out to the right and
                // the category list and title return.
                ObjectAnimator translationX = ObjectAnimator.ofFloat(allAlbumView, "translationX", 0, BaseActivity.screenWidth);
                translationX.setDuration(500);
                ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(albumCategoryView.getTitleView(), "alpha", 0f, 1f);
                titleAlpha.setDuration(250);
                ObjectAnimator translationXCat = ObjectAnimator.ofFloat(albumCategoryView, "translationX", -BaseActivity.screenWidth / 2, 0);
                translationXCat.setDuration(500);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(translationX, translationXCat, titleAlpha);
                animatorSet.start();
            }

            @Override
            public void onAlbumsChanged() {
                // The capture tile goes to the recorder. Page type 3 is started for a result and
                // page type 2 without one, and the flag is true for album types 1 and 3. With page
                // type 994, single-select mode opens the camera and otherwise opens the recorder
                // with page type 994.
                if (pageType == 3) {
                    ShortVideoRecordActivity.launchForResult(AlbumSelectActivity.this, 1 == albumType || 3 == albumType, true);
                } else if (pageType == 2) {
                    ShortVideoRecordActivity.launchFromActivity(AlbumSelectActivity.this, 1 == albumType || 3 == albumType, true);
                } else if (pageType == 994) {
                    if (singleSelect) {
                        // Both outcomes reach the generated camera check. Only confirm attaches
                        // the camera hint first.
                        PermissionHintHelper.dispatchPermissionResult(AlbumSelectActivity.this, new String[]{Manifest.permission.CAMERA}, new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                PermissionHintHelper.attachHint(AlbumSelectActivity.this, cameraPermissionHint);
                                AlbumSelectActivityPermissionsDispatcher.openCameraWithPermissionCheck(AlbumSelectActivity.this);
                            }

                            @Override
                            public void onCancel() {
                                AlbumSelectActivityPermissionsDispatcher.openCameraWithPermissionCheck(AlbumSelectActivity.this);
                            }
                        });
                    } else {
                        // Album type 3 passes true and false. Other types pass whether the type is
                        // not 2, then true, so type 1 gives true, true and type 2 gives false,
                        // true.
                        if (3 == albumType) {
                            ShortVideoRecordActivity.launch(AlbumSelectActivity.this, true, false, pageType);
                        } else {
                            ShortVideoRecordActivity.launch(AlbumSelectActivity.this, 2 != albumType, true, pageType);
                        }
                    }
                }
            }

            @Override
            public void onPreviewAlbum(int index, SelectAlbum mediaItem, int imageNum, int currentAlbumType, List<SelectAlbum> selectedList) {
                PreviewAlbumInfo previewAlbumInfo = new PreviewAlbumInfo();
                previewAlbumInfo.setMaxAlbumCount(imageNum);
                previewAlbumInfo.setSelectAlbumCount(selectedCount);
                previewAlbumInfo.setSelectAlbumIndex(selectedIndex);
                // The preview starts one position before the tapped index. For example, index 5
                // gives start position 4.
                previewAlbumInfo.setPreviewStartPos(index - 1);
                previewAlbumInfo.setCurrentAlbumType(currentAlbumType);
                previewAlbumInfo.setSelectAlbumList(selectedList);
                // The preview gets the page type, and its answer comes back as the sticky 990
                // event handled in onPageReturn.
                AlbumPreviewActivity.start(AlbumSelectActivity.this, previewAlbumInfo, pageType);
            }

            @Override
            public void onAlbumSelectChanged(Album media, boolean selected) {
                // Confirm replaces cancel on the first pick. Deselect removes by equality, and
                // cancel comes back when the count reaches zero.
                if (selected) {
                    if (confirmButton.getVisibility() != View.VISIBLE) {
                        cancelButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.VISIBLE);
                    }
                    selectedCount++;
                    selectedIndex++;
                    selectedAlbums.add(media);
                } else {
                    selectedCount--;
                    selectedIndex--;
                    selectedAlbums.remove(media);
                    if (selectedCount == 0) {
                        cancelButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAlbumPreviewChanged(Album media, boolean selected) {
                if (selected) {
                    if (confirmButton.getVisibility() != View.VISIBLE) {
                        cancelButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.VISIBLE);
                    }
                    selectedCount++;
                    selectedIndex++;
                    selectedAlbums.add(media);
                    // This is the same bookkeeping as onAlbumSelectChanged, except that in
                    // single-select mode a pick from the preview finishes immediately with that
                    // one item.
                    if (singleSelect) {
                        finishWithSelection();
                    }
                } else {
                    selectedCount--;
                    selectedIndex--;
                    selectedAlbums.remove(media);
                    if (selectedCount == 0) {
                        cancelButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCancel() {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });

        // The buttons are found last, after both view callbacks are set. The callbacks only use
        // them after the user acts.
        cancelButton = this.findViewTyped(ViewIds.cancel_button);
        cancelButton.setOnClickListener(this::onCancelClick);

        confirmButton = this.findViewTyped(ViewIds.confirm_button);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void finish() {
        // Every exit through finish, including the result paths, gets the slide-down animation
        // that matches the slide-up entry.
        super.finish();
        this.overridePendingTransition(0, R.anim.activity_slide_top_down);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, recorder or child screen leaves this page open with its selection
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 998: // 从相机拍出照片展示到调用页
                // An empty path means the capture callback never ran, so nothing is returned.
                if (TextUtils.isEmpty(photoPath)) {
                    return;
                }
                Uri uri;
                // Before Android N a file: URI is used. From N on, FileProvider builds a content
                // URI under the package name plus ".fileprovider", which must match a provider
                // authority declared for the app.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(new File(photoPath));
                } else {
                    uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", new File(photoPath));
                }
                ArrayList<Uri> photoList = new ArrayList<Uri>();
                ArrayList<String> photoPathList = new ArrayList<String>();
                photoList.add(uri);
                photoPathList.add(photoPath);
                Intent cameraIntent = new Intent();
                cameraIntent.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", photoList);
                cameraIntent.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", photoPathList);
                setResult(RESULT_OK, cameraIntent);
                finish();
                break;
            case 3:
            // Results from screens started with request code 3 or 994 are handed to this
            // activity's caller unchanged. A null data intent keeps the page open.
            case 994: // 将结果直接返回上级页面
                if (data == null) {
                    return;
                }
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back press gets the same exit animation as finish.
        this.overridePendingTransition(0, R.anim.activity_slide_top_down);
    }
}
