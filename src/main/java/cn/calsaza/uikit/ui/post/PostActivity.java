/*
 * Lets a user compose a post from a title, a city, an address, a category and an ordered body of
 * text, picture, voice, video and linked-video blocks, then publish it. Each media block is
 * uploaded or resolved first, from toolbar clicks, activity results or EventBus events, and only
 * then inserted into PostContentLayout at the key of the focused block. Submitting walks the
 * layout's key-ordered view map into a JSON array and checks the chosen fields before calling
 * TiebaRepository. onCreate must load strings and build the service objects before onPrepareLayout
 * binds views, and applyTextConfig runs last so site-configured text can replace the resource
 * defaults.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnChooseNativeVideoOK;
import cn.calsaza.nativeui.common.event.EventOnFinishVideo;
import cn.calsaza.nativeui.common.event.EventOnPostEditIsEmpty;
import cn.calsaza.nativeui.common.event.EventOnPostSuccess;
import cn.calsaza.nativeui.common.event.EventOnRecordFinish;
import cn.calsaza.nativeui.common.event.EventOnUploadLinkVideo;
import cn.calsaza.nativeui.server.resp.PostResultResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.post.dialog.LinkDialogFragment;
import cn.calsaza.uikit.ui.post.dialog.RewardDialogFragment;
import cn.calsaza.uikit.ui.post.widget.PostContentLayout;
import cn.calsaza.uikit.ui.post.widget.PostLinkVideoLayout;
import cn.calsaza.uikit.ui.post.widget.PostPictureLayout;
import cn.calsaza.uikit.ui.post.widget.PostRecordLayout;
import cn.calsaza.uikit.ui.post.widget.PostVideoLayout;
import cn.calsaza.uikit.ui.record.RecordDialogFragment;
import cn.calsaza.uikit.ui.widget.FaceEditText;
import cn.calsaza.uikit.ui.widget.face.FaceView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import api.ApiError;
import emoji.FaceEmoji;
import app.callback.ResultCallback;

import app.album.AlbumListHolder;
import app.callback.ConfirmCallback;
import app.common.CaptureHelper;
import app.common.PermissionHintHelper;
import app.data.remote.TiebaRepository;
import app.data.remote.UploadManager;
import app.keyboard.KeyboardUtils;
import app.model.TreeNode;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.res2.ViewIds;
import app.util.AppInfoUtils;
import app.util.CompressUtils;
import app.util.FileSizeChecker;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import app.util.FileUtils;

import java.io.FileNotFoundException;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PostActivity extends BaseActivity {
    private static final String TAG = "PostActivity";
    private FaceView faceView;
    private TextView cityText;
    private TextView categoryText;
    private TextView addressText;
    private TextView titleText;
    private TextView postButton;
    private LinearLayout toolLayout;
    private EditText titleEdit;
    private FaceEditText contentEdit;
    private PostContentLayout contentLayout;
    private TiebaRepository tiebaRepository;
    /**
     * City, address and category stay null until the user picks them through events or activity
     * results; doPost refuses to publish while any of the three is null.
     */
    private SiteCityResp siteCity;
    private Location location;
    private TreeNode category;
    private UploadManager uploadManager;
    /**
     * Holds this activity once onCreate runs; anonymous callbacks use it as the Context for
     * toasts.
     */
    private Activity activity;
    private PermissionRequestHintView locationHintView;
    private PermissionRequestHintView recordHintView;
    private PermissionRequestHintView storageHintView;
    /**
     * Base key for the body blocks; every fallback in getFocusIndex returns NO_INDEX + 1, which is
     * 1, the key contentEdit is registered with in onPrepareLayout.
     */
    public static final int NO_INDEX = 0;
    /**
     * Message strings are loaded from resources in onCreate, and applyTextConfig may then
     * overwrite some of them with site-configured text.
     */
    private String locationPermissionMessage;
    private String audioPermissionMessage;
    private String loginFirstHint;
    private String chooseCategoryHint;
    private String chooseAddressHint;
    private String chooseCityHint;
    private String fillInTitleHint;
    private String fillInContentHint;
    private String uploadingVideoHint;
    private String uploadFailedHint;
    private String parsingHint;
    private String parseFailedHint;
    private String uploadingPicHint;
    private String uploadingVoiceHint;
    private String postSuccessHint;
    private String videoTooLargeHint;
    private String emptyLinkHint;

    /**
     * Returns the map key of the block that holds focus inside contentLayout, read from that
     * view's tag, which must be an Integer or the cast throws. When nothing in the layout has
     * focus or the focused view has no tag, focus moves to contentEdit and 1 is returned, so media
     * is inserted relative to the first text block. Callers run this when an upload finishes, so
     * the key reflects focus at that moment, not when the upload started.
     */
    private int getFocusIndex() {
        if (contentLayout != null && contentLayout.findFocus() != null) {
            Object tag = contentLayout.findFocus().getTag();

            if (tag == null) {
                contentEdit.requestFocus();
                return NO_INDEX + 1;
            }

            return (int) tag;
        }

        contentEdit.requestFocus();
        return NO_INDEX + 1;
    }

    /**
     * Walks the view map in ascending key order, so the JSON array keeps the on-screen block
     * order; each block becomes a one-property object keyed "text", "image", "audio", "video" or
     * "iframe". A view of any other type adds nothing.
     */
    private void submitPost() {
        TreeMap<Integer, View> viewMap = contentLayout.getViewMap();

        JsonArray ja = new JsonArray();
        for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
            View view = entry.getValue();

            if (view instanceof EditText) {
                if (view instanceof FaceEditText) {
                    String text = ((FaceEditText) view).getPostText();

                    // An empty text block is dropped only when its key equals the map size minus
                    // one; empty blocks at other keys are still sent with empty text.
                    if (TextUtils.isEmpty(text) && entry.getKey() == viewMap.size() - 1) {
                        continue;
                    }

                    JsonObject jo = new JsonObject();
                    jo.addProperty("text", text);
                    ja.add(jo);
                } else {
                    String text = ((EditText) view).getText().toString();

                    if (TextUtils.isEmpty(text) && entry.getKey() == viewMap.size() - 1) {
                        continue;
                    }

                    JsonObject jo = new JsonObject();
                    jo.addProperty("text", text);
                    ja.add(jo);
                }
            } else if (view instanceof PostPictureLayout) {
                String url = ((PostPictureLayout) view).getPostUrl();
                JsonObject jo = new JsonObject();
                jo.addProperty("image", url);
                ja.add(jo);
            } else if (view instanceof PostRecordLayout) {
                String url = ((PostRecordLayout) view).getPostUrl();
                JsonObject jo = new JsonObject();
                jo.addProperty("audio", url);
                ja.add(jo);
            } else if (view instanceof PostVideoLayout) {
                String url = ((PostVideoLayout) view).getPostUrl();
                JsonObject jo = new JsonObject();
                jo.addProperty("video", url);
                ja.add(jo);
            } else if (view instanceof PostLinkVideoLayout) {
                String url = ((PostLinkVideoLayout) view).getVideoLink();
                JsonObject jo = new JsonObject();
                jo.addProperty("iframe", url);
                ja.add(jo);
            }
        }

        // The user id arrives through a callback, so validation and publishing happen in doPost
        // once it is delivered.
        UserSessionManager.getInstance().fetchUserId(
                (String userId) -> doPost(ja, userId)
        );
    }

    /**
     * Checks run in a fixed order: login, city, address, category, title, then content. The first
     * one that fails shows its hint and stops, so the user fixes one missing field per attempt.
     */
    private void doPost(JsonArray ja, String userId) {

        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(activity, loginFirstHint, Toast.LENGTH_SHORT).show();
            return;
        }

        if (siteCity == null) {
            Toast.makeText(activity, chooseCityHint, Toast.LENGTH_SHORT).show();
            return;
        }

        if (location == null) {
            Toast.makeText(activity, chooseAddressHint, Toast.LENGTH_SHORT).show();
            return;
        }

        if (category == null) {
            Toast.makeText(activity, chooseCategoryHint, Toast.LENGTH_SHORT).show();
            return;
        }

        String title = titleEdit.getText().toString();

        if (TextUtils.isEmpty(title)) {
            Toast.makeText(activity, fillInTitleHint, Toast.LENGTH_SHORT).show();
            return;
        }

        String content = contentEdit.getText() == null ? "" : contentEdit.getText().toString();

        // Body counts as empty only when the map holds a single view and contentEdit has no text.
        // For example, an empty contentEdit plus one picture gives a map size of 2, so the post
        // goes through.
        if (contentLayout.getViewMap().size() == 1 && TextUtils.isEmpty(content)) {
            Toast.makeText(activity, fillInContentHint, Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends the address text, longitude and latitude from the chosen location, the category's
        // url as the category value, the site city's id, and the block array built in submitPost.
        tiebaRepository.publishPost(userId, title, location == null ? "" : location.getAddress(), location == null ? 0.0 : location.getLongitude(),
                location == null ? 0.0 : location.getLatitude(), category == null ? "0" : category.getUrl(),
                siteCity.getCityId(), ja, new ResultCallback<PostResultResp, ApiError>() {
                    @Override
                    public void onSuccess(PostResultResp posted) {
                        Toast.makeText(activity, postSuccessHint, Toast.LENGTH_SHORT).show();

                        PostResultResp.PostInfo postInfo = posted.getPostInfo();

                        String is_pay = postInfo.getStatus();
                        String id = postInfo.getUrl();

                        // The activity finishes before the payment event is posted, so the event
                        // is not handled by this screen.
                        finish();

                        if (is_pay.equals("pay")) {
                            //发布信息需要支付
                            EventBus.getDefault().post(new EventOnPostSuccess(id));
                        }
                    }

                    @Override
                    public void onFail(ApiError errorInfo) {
                        Logger.i(TAG + " postTieBa failed, errCode:" + errorInfo.getErrorCode() + "  errMsg:" + errorInfo.getErrorMsg());
                        Toast.makeText(activity, errorInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Closes the screen and then asks KeyboardUtils to hide the soft keyboard.
     */
    private void onBackClick(View view) {
        finish();
        KeyboardUtils.hideKeyboard(this);
    }

    private void onPictureClick(View view) {
        // Request code 111 is matched in onActivityResult, where the picked image is decoded,
        // compressed and uploaded.
        CaptureHelper.pickFromGallery(this, 111);
    }

    /**
     * While the title has focus the media toolbar is hidden, since media blocks are inserted only
     * into the body.
     */
    private void onTitleFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            toolLayout.setVisibility(View.GONE);
        } else {
            toolLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the body area focuses the view whose key equals the map size and opens the keyboard
     * on it. If no view is stored under that key, focus is left unchanged. An open emoji panel is
     * closed either way.
     */
    private void onContentClick(View view) {
        int childCount = contentLayout.getViewMap().size();
        if (contentLayout.getViewMap().get(childCount) != null) {
            View lastView = contentLayout.getViewMap().get(childCount);

            if (lastView != null) {
                lastView.requestFocus();
                KeyboardUtils.showKeyboard(lastView);
            }
        }

        if (faceView.getVisibility() == View.VISIBLE) {
            faceView.setVisibility(View.GONE);
        }
    }

    /**
     * Both outcomes of the hint dialog go on to the audio permission check; only confirming also
     * attaches recordHintView so the rationale is shown while the system prompt is up.
     */
    private void onRecordClick(View view) {
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{Manifest.permission.RECORD_AUDIO}, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(PostActivity.this, recordHintView);
                PostPermissionHelper.withAudioPermissionCheck(PostActivity.this);
            }

            @Override
            public void onCancel() {
                PostPermissionHelper.withAudioPermissionCheck(PostActivity.this);
            }
        });

    }

    private void onVideoClick(View view) {
        VideoActivity.open(this);
    }

    private void onLinkClick(View view) {
        // Opens the link dialog, whose result comes back as an EventOnUploadLinkVideo handled in
        // onUploadLinkVideo. commitAllowingStateLoss lets the transaction go through even after
        // state has been saved.
        getSupportFragmentManager().beginTransaction().add(LinkDialogFragment.newInstance(), "").commitAllowingStateLoss();
    }

    private void onRewardClick(View view) {
        getSupportFragmentManager().beginTransaction().add(RewardDialogFragment.newInstance(), "").commitAllowingStateLoss();
    }

    private void onPostClick(View view) {
        submitPost();
    }

    /**
     * Requests fine and coarse location together; the flow mirrors onRecordClick, with
     * locationHintView as the hint.
     */
    private void onLocationClick(View view) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        PermissionHintHelper.dispatchPermissionResult(this, permissions, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(PostActivity.this, locationHintView);
                PostPermissionHelper.withLocationPermissionCheck(PostActivity.this);
            }

            @Override
            public void onCancel() {
                PostPermissionHelper.withLocationPermissionCheck(PostActivity.this);
            }
        });
    }

    private void onCategoryClick(View view) {
        PostCategoryActivity.open(this);
    }

    private void onCityClick(View view) {
        // The chosen city comes back as an EventOnSelectCity, which onSelectCity accepts only when
        // it is flagged as a separate city selection.
        CitySelectActivity.open(this, true);
    }

    /**
     * Converts the compressed bitmap to bytes and uploads it. On success the bitmap is shown
     * locally, and the returned turl is stored as the block's post URL at the current focus key. A
     * null byte array fails fast with the upload-failed toast and no network call.
     */
    private void uploadPicture(Bitmap bitmap) {
        byte[] pic = FileUtils.bitmapToBytes(bitmap);

        if (pic == null) {
            Toast.makeText(activity, uploadFailedHint, Toast.LENGTH_SHORT).show();
            return;
        }

        uploadManager.uploadTiebaAtlas(pic, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp uploadResp) {
                contentLayout.addPicture(faceView, bitmap, getFocusIndex(), uploadResp.getTurl());
            }

            @Override
            public void onFail(ApiError errorInfo) {
                Toast.makeText(activity, uploadFailedHint, Toast.LENGTH_SHORT).show();
                Logger.i(TAG + ", errCode:" + errorInfo.getErrorCode() + "  errMsg:" + errorInfo.getErrorMsg());
            }
        });

    }

    /**
     * Uploads the compressed file but gives the block the original path and cover for local
     * playback, with the server turl as its post URL.
     */
    private void uploadChosenVideo(String videoPath, Bitmap videoCover, String compressVideoPath) {
        uploadManager.uploadTiebaVideo(compressVideoPath, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp uploadResp) {
                contentLayout.addVideo(PostActivity.this, faceView, videoPath, videoCover,
                        getFocusIndex(), uploadResp.getTurl());
            }

            @Override
            public void onFail(ApiError errorInfo) {
                Logger.i(TAG + ", post video failed, errCode:" + errorInfo.getErrorCode() + "  errMsg:" + errorInfo.getErrorMsg());
                Toast.makeText(activity, uploadFailedHint, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same upload and insert as uploadChosenVideo, for videos that arrive through
     * EventOnFinishVideo.
     */
    private void uploadFinishedVideo(String videoPath, Bitmap videoCover, String compressVideoPath) {
        uploadManager.uploadTiebaVideo(compressVideoPath, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp uploadResp) {
                contentLayout.addVideo(PostActivity.this, faceView, videoPath, videoCover,
                        getFocusIndex(), uploadResp.getTurl());
            }

            @Override
            public void onFail(ApiError errorInfo) {
                Logger.i(TAG + ", post video failed, errCode:" + errorInfo.getErrorCode() + "  errMsg:" + errorInfo.getErrorMsg());
                Toast.makeText(activity, uploadFailedHint, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the screen labels and most hint strings with the site's configured text. It returns
     * early when no site config is stored, which leaves the resource strings from onCreate in
     * place. postSuccessHint, videoTooLargeHint and emptyLinkHint are not touched here and always
     * keep their resource values.
     */
    private void applyTextConfig() {
        TextSiteConfigResp configResp = LanguageStorage.getSiteConfig(getApplicationContext());
        if (configResp == null) {
            return;
        }

        this.titleText.setText(configResp.getTextPublishPost());

        this.postButton.setText(configResp.getTextPost());

        this.titleEdit.setHint(configResp.getTextPostTitleHint());
        this.contentEdit.setHint(configResp.getTextPostContentHint());

        this.cityText.setText(configResp.getTextSelectCity());
        this.addressText.setText(configResp.getTextSelectAddress());
        this.categoryText.setText(configResp.getTextPostCategory());

        this.loginFirstHint = configResp.getTextLoginFirstHint();
        this.chooseCategoryHint = configResp.getTextChooseCategoryHint();
        this.chooseAddressHint = configResp.getTextChooseAddressHint();
        this.chooseCityHint = configResp.getTextChooseCityHint();
        this.fillInTitleHint = configResp.getTextFillInTitle();
        this.fillInContentHint = configResp.getTextFillInPostContent();
        this.uploadingVideoHint = configResp.getTextInUploadVideo();
        this.uploadFailedHint = configResp.getTextUploadFailed();
        this.parsingHint = configResp.getTextInParse();
        this.parseFailedHint = configResp.getTextParseFailed();
        this.uploadingPicHint = configResp.getTextInUploadPic();
        this.uploadingVoiceHint = configResp.getTextInUploadVoice();
    }

    /**
     * A null caller is ignored, so no intent is built.
     */
    public static void open(Activity activity) {
        if (activity == null)
            return;

        Intent intent = new Intent(activity, PostActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Runs once location permission is available; hides the rationale hint, then opens the picker
     * matching the configured map type.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showLocationPicker() {
        PermissionHintHelper.hideHint(this.locationHintView);

        AppConfigModel configModel = AppInfoUtils.getAppConfig(getApplicationContext());

        // Falls back to "baidu" when there is no app config or its map type is empty. A value
        // other than "baidu", "google" or "amap", such as "osm", opens no picker at all.
        String mapType = "baidu";

        if (configModel != null && !TextUtils.isEmpty(configModel.getCurrentMapType())) {
            mapType = configModel.getCurrentMapType();
        }

        if ("baidu".equals(mapType)) {
            BaiduLocationActivity.open(this);
        } else if ("google".equals(mapType)) {
            GoogleLocationActivity.open(this);
        } else if ("amap".equals(mapType)) {
            AmapLocationActivity.open(this);
        }
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void showRecordDialog() {
        PermissionHintHelper.hideHint(this.recordHintView);

        // Passes false to RecordDialogFragment.newInstance; the finished recording returns as
        // EventOnRecordFinish and is handled in onRecordFinish.
        getSupportFragmentManager().beginTransaction().add(RecordDialogFragment.newInstance(false), "").commitAllowingStateLoss();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        PermissionHintHelper.hideHint(this.locationHintView);
    }

    /**
     * After a permanent denial the rationale is shown with a delay through the same hint view,
     * instead of being hidden as on a plain denial.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, this.locationPermissionMessage, this.locationHintView);
    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO})
    void onRecordPermissionDenied() {
        PermissionHintHelper.hideHint(this.recordHintView);
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO})
    void onRecordPermissionNeverAskAgain() {
        PermissionHintHelper.showHintDelayed(this, this.audioPermissionMessage, this.recordHintView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, such as a cancelled picker, are ignored for every
        // request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 111:
                if (data == null) {
                    return;
                }

                Uri imageUri = data.getData();

                try {

                    // openInputStream throws FileNotFoundException for a URI that cannot be
                    // opened; the catch below shows the message and closes the whole screen.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));

                    String filePath = FileUtils.getFileName(imageUri.getPath());

                    // The compressed bitmap is handed to uploadPicture, so upload starts only
                    // after compression calls back.
                    CompressUtils.compressImageToBitmap(activity, bitmap, filePath, PostActivity.this::uploadPicture);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                    CommonUtil.showToast(getApplicationContext(), e.getMessage());

                    finish();
                }

                break;
            // Request code 112 carries the chosen Location as a parcelable extra; a null extra
            // clears any earlier choice, so doPost will ask for an address again.
            case 112:
                if (data == null) {
                    return;
                }

                location = data.getParcelableExtra("cn.calsaza.nativeui.post.location.location");
                if (location != null) {
                    location.setLatitude(location.getLatitude());
                    location.setLongitude(location.getLongitude());
                    addressText.setText(location.getLocationName());
                }
                break;
        }

    }

    /**
     * Videos picked from the device are checked against FileSizeChecker's limit before any
     * compression or upload work starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseNativeVideoOK(EventOnChooseNativeVideoOK event) {
        String videoPath = event.getVideoPath();
        Bitmap videoCover = event.getVideoImage();

        if (!FileSizeChecker.isWithinSizeLimit(videoPath)) {
            Toast.makeText(activity, videoTooLargeHint, Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity, uploadingVideoHint, Toast.LENGTH_SHORT).show();
        // Compression is asynchronous; the original path and cover are captured in the lambda so
        // the inserted block can play the local file.
        CompressUtils.compressVideo(activity, videoPath, (compressVideoPath) -> uploadChosenVideo(videoPath, videoCover, compressVideoPath));
    }

    /**
     * Order matters here: strings and the repository and upload manager are set up before
     * setContentView, onPrepareLayout needs the inflated views, and applyTextConfig needs both the
     * views and the hint fields to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // Registered before any UI work so that events from dialogs and child activities reach
        // this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        locationPermissionMessage = getString(StringRes2.location_permission_rationale);
        audioPermissionMessage = getString(StringRes2.record_permission_rationale);

        this.loginFirstHint = getString(StringRes2.login_first_hint);
        this.chooseCategoryHint = getString(StringRes2.choose_category_hint);
        this.chooseAddressHint = getString(StringRes2.choose_address_hint);
        this.chooseCityHint = getString(StringRes2.choose_city_hint);
        this.fillInTitleHint = getString(StringRes2.fill_in_title);
        this.fillInContentHint = getString(StringRes2.fill_in_post_content);
        this.uploadingVideoHint = getString(StringRes2.in_upload_video);
        this.uploadFailedHint = getString(StringRes2.upload_failed);
        this.parsingHint = getString(StringRes2.in_parse);
        this.parseFailedHint = getString(StringRes2.parse_failed);
        this.uploadingPicHint = getString(StringRes2.in_upload_pic);
        this.uploadingVoiceHint = getString(StringRes2.in_upload_voice);
        this.postSuccessHint = getString(StringRes2.post_success);
        this.videoTooLargeHint = getString(StringRes2.video_size_too_large);
        this.emptyLinkHint = getString(StringRes2.video_link_empty);

        this.tiebaRepository = new TiebaRepository(activity);

        this.uploadManager = new UploadManager(activity);

        setContentView(LayoutRes2.activity_post);

        this.onPrepareLayout();

        applyTextConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops event delivery to this destroyed activity; stopRecords is then
        // called on the content layout.
        EventBus.getDefault().unregister(this);

        contentLayout.stopRecords();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Calls PostVideoLayout.releaseAllVideos whenever the screen leaves the foreground.
        PostVideoLayout.releaseAllVideos();
    }


    /**
     * Fired for an empty text block; when both the focused block and the block one key before it
     * are FaceEditText views, focus moves back and the focused block is removed. For example,
     * focus at key 3 with a FaceEditText at key 2 removes key 3. Focus is moved before removal so
     * it is not left on a detached view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditIsEmpty(EventOnPostEditIsEmpty event) {
        int index = getFocusIndex();

        View child = contentLayout.getViewMap().get(index);

        View preChild = contentLayout.getViewMap().get(index - 1);

        if (child instanceof FaceEditText && preChild instanceof FaceEditText) {
            preChild.requestFocus();

            contentLayout.removeAt(index);
        }
    }

    /**
     * Reads the recording into memory and uploads it; a null read result shows the failure toast
     * without any network call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordFinish(EventOnRecordFinish event) {
        Toast.makeText(activity, uploadingVoiceHint, Toast.LENGTH_SHORT).show();

        String recordPath = event.getRecordPath();

        byte[] record = FileUtils.readBytes(recordPath);

        if (record == null) {
            Toast.makeText(activity, uploadFailedHint, Toast.LENGTH_SHORT).show();
            return;
        }

        uploadManager.uploadTiebaAudio(record, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp uploadResp) {
                Logger.i(TAG + "recordPath:" + recordPath);

                // The returned turl is passed as the block's source, or the local recording path
                // when turl is empty; the returned url is passed as the last argument.
                contentLayout.addRecord(faceView, event.getRecordTime(),
                        TextUtils.isEmpty(uploadResp.getTurl()) ? recordPath : uploadResp.getTurl(),
                        getFocusIndex(), uploadResp.getUrl());
            }

            @Override
            public void onFail(ApiError errorInfo) {
                Logger.i(TAG + ", post audio failed, errCode:" + errorInfo.getErrorCode() + "  errMsg:" + errorInfo.getErrorMsg());
                Toast.makeText(activity, uploadFailedHint, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and grant results to PostPermissionHelper, which decides which
        // annotated method to run.
        PostPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Only events flagged as a separate city selection are used; other EventOnSelectCity events
     * are ignored and siteCity keeps its value. A null city in a flagged event clears siteCity but
     * leaves the label text as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (!event.isSeparateCitySelect()) {
            return;
        }

        siteCity = event.getSiteCity();

        if (siteCity != null) {
            cityText.setText(siteCity.getChineseName());
        }
    }

    /**
     * Any AlbumListHolder posted on the bus sets the category; its album-list node is stored
     * whole, and doPost sends that node's url.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPostCategory(AlbumListHolder holder) {
        categoryText.setText(holder.getAlbumList().getTitle());

        category = holder.getAlbumList();
    }

    /**
     * An empty link only shows a hint. Otherwise the repository resolves the link, and the string
     * it returns is inserted as a linked-video block at the focus key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadLinkVideo(EventOnUploadLinkVideo event) {
        String url = event.getUrl();

        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, emptyLinkHint, Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity, parsingHint, Toast.LENGTH_SHORT).show();

        tiebaRepository.getPostVideoUrl(url, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String data) {
                contentLayout.addLinkVideo(faceView, data, getFocusIndex());
            }

            @Override
            public void onFail(ApiError errorInfo) {
                Logger.i(TAG + ", post videoLink failed, errCode:" + errorInfo.getErrorCode() + "  errMsg:" + errorInfo.getErrorMsg());

                Toast.makeText(activity, parseFailedHint, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Videos finished in VideoActivity go straight to compression; there is no size check here,
     * unlike onChooseNativeVideoOK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFinish(EventOnFinishVideo event) {
        String videoPath = event.getVideoPath();
        Bitmap videoCover = event.getVideoImage();

        Toast.makeText(activity, uploadingVideoHint, Toast.LENGTH_SHORT).show();

        CompressUtils.compressVideo(activity, videoPath, (compressVideoPath) -> uploadFinishedVideo(videoPath, videoCover, compressVideoPath));
    }

    /**
     * Builds the three permission hint views first, since the permission callbacks later attach,
     * show or hide them. It then pads the root by the status-bar height and wires each toolbar
     * button and picker row to its handler.
     */
    @Override
    protected void onPrepareLayout() {
        String recordPermissionMessage = getString(StringRes2.record_permission_message);
        String recordPermissionRequirement = getString(StringRes2.record_permission_requirement);
        recordHintView = PermissionHintHelper.showHint(this, recordPermissionMessage, recordPermissionRequirement);

        String locationMessage = getString(StringRes2.location_permission_message);
        String locationRequirement = getString(StringRes2.location_permission_requirement);
        locationHintView = PermissionHintHelper.showHint(this, locationMessage, locationRequirement);

        String storageMessage = getString(StringRes2.storage_permission_message);
        String storageRequirement = getString(StringRes2.storage_permission_requirement);
        storageHintView = PermissionHintHelper.showHint(this, storageMessage, storageRequirement);

        LinearLayout mainLayout = findViewById(ViewIds.layout_root);
        mainLayout.setPadding(0, super.getStatusBarHeight(), 0, 0);

        titleText = findViewById(ViewIds.tv_title);//发布引贴

        ImageView iv = findViewById(ViewIds.iv_back);
        iv.setOnClickListener(this::onBackClick);//back click

        ImageView faceButton = findViewById(ViewIds.iv_face);//表情按钮

        iv = findViewById(ViewIds.iv_picture);
        iv.setOnClickListener(this::onPictureClick);//picture click

        iv = findViewById(ViewIds.iv_record);
        iv.setOnClickListener(this::onRecordClick);//audio click

        iv = findViewById(ViewIds.iv_video);
        iv.setOnClickListener(this::onVideoClick);//video click

        iv = findViewById(ViewIds.iv_link_video);
        iv.setOnClickListener(this::onLinkClick);//link video click

        iv = findViewById(ViewIds.iv_reward);
        iv.setOnClickListener(this::onRewardClick);//reward click

        this.postButton = findViewById(ViewIds.tv_post);
        postButton.setOnClickListener(this::onPostClick);//submit click

        faceView = findViewById(ViewIds.face_view);//表情容器
        // The emoji panel is linked to its toggle button here; setHideToggle is called with the
        // title and the content fields below.
        faceView.setFaceView(faceButton);
        faceView.setFaceViewListener(new FaceView.FaceViewListener() {
            @Override
            public void onSend() {
            }

            // Delete from the emoji panel sends a DEL key-down event to the focused body field, so
            // emoji are removed through the field's own key handling.
            @Override
            public void onDeleteClick() {
                EditText editText = (EditText) contentLayout.findFocus();

                if (editText instanceof FaceEditText) {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }

            @Override
            public void onEmojiSelected(FaceEmoji emoji) {
                // Emoji are inserted only when the focused body view is a FaceEditText; other
                // focused views get nothing.
                EditText editText = (EditText) contentLayout.findFocus();

                if (editText instanceof FaceEditText) {
                    ((FaceEditText) editText).insertEmoji(emoji);
                }
            }
        });

        this.addressText = findViewById(ViewIds.tv_address);
        LinearLayout linearLayout = findViewById(ViewIds.layout_address);
        linearLayout.setOnClickListener(this::onLocationClick);//location click

        this.categoryText = findViewById(ViewIds.tv_category);
        linearLayout = findViewById(ViewIds.layout_category);
        linearLayout.setOnClickListener(this::onCategoryClick);//category click

        linearLayout = findViewById(ViewIds.layout_city);
        linearLayout.setOnClickListener(this::onCityClick);//city click
        this.cityText = findViewById(ViewIds.tv_city);

        titleEdit = findViewById(ViewIds.et_title);

        faceView.setHideToggle(titleEdit);

        // Focus changes on the title show or hide the media toolbar through onTitleFocusChange.
        titleEdit.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            onTitleFocusChange(v, hasFocus);
        });

        this.toolLayout = findViewById(ViewIds.layout_tools);

        contentEdit = findViewById(ViewIds.et_content);

        faceView.setHideToggle(contentEdit);

        contentLayout = findViewById(ViewIds.layout_post_content);
        // Key 1 here is the value getFocusIndex falls back to and the key submitPost reads first,
        // so the key and contentEdit must stay in step.
        contentLayout.registerView(contentEdit, 1);//设置第一个view为第一个index
        contentLayout.setOnClickListener(this::onContentClick);
    }

}
