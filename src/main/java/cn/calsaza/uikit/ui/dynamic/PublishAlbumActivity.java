/*
 * Lets the user write a post made of text plus photos or a video, shows the chosen media in a
 * four-column grid backed by PublishAlbumAdapter, and submits it. Media arrives through the
 * launching intent from startWithPhotos or startWithVideos. onCreate and onNewIntent read it into
 * photoList and videoList, and loadAlbumData hands it to the adapter, which starts the uploads and
 * holds the selection. The adapter's data-changed callback and the text watcher keep the publish
 * button enabled only while there is text or media. Publishing first fetches the user id, refuses
 * while any selected item has no online URL yet, then sends the text, a post type and the media
 * URL array in one request.
 */
package cn.calsaza.uikit.ui.dynamic;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.remote.AppDataRepository;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.PublishAlbum;
import cn.calsaza.uikit.ui.friendcircle.AlbumSelectActivity;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;

/**
 * 动态发表界面
 * 使用RecyclerView显示选择的图片和视频
 */
public class PublishAlbumActivity extends BaseActivity {

    private final String TAG = PublishAlbumActivity.class.getSimpleName();
    private TextView titleView;
    private EditText contentInput;
    private TextView publishButton;
    private PublishAlbumAdapter adapter;
    private Activity activity;
    /**
     * JSON keys for each media entry; every entry is an object with a single property, named by
     * whether the album type is 1 (video) or not (image).
     */
    private final String imageKey = "image";
    private final String videoKey = "video";
    /**
     * Overwritten from the intent on each readIntentData call; either list may be null when its
     * extra is absent.
     */
    private List<PublishAlbum> photoList;
    private List<PublishAlbum> videoList;


    /**
     * 提交动态第一步：构建图片和视频的json对象
     *
     * @return
     */
    private JsonArray buildMediaArray() {
        JsonArray mediaArray = new JsonArray();

        // An empty array, not null, is returned when nothing is selected, so pushMessage always
        // receives an array, even for a text-only post.
        if (adapter.getSelectedAlbums() == null || adapter.getSelectedAlbums().isEmpty()) {
            return mediaArray;
        }

        // Entries follow the grid order, with the add tile already left out by getSelectedAlbums;
        // e.g. two photos become [{"image":url1},{"image":url2}] and one video becomes
        // [{"video":url}].
        for (PublishAlbum item : adapter.getSelectedAlbums()) {

            JsonObject mediaObj = new JsonObject();
            // The online URL is set only when the upload callback has already succeeded;
            // postDynamic does not send while any selected item still lacks it.
            mediaObj.addProperty((1 == item.getAlbum().getType() ? videoKey : imageKey), item.getOnlineUrl());

            mediaArray.add(mediaObj);
        }

        return mediaArray;
    }

    /**
     * Maps the current draft to the post type code sent with the message: -1 when there is nothing
     * to post, 1 for text only, 2 when the first selected item has album type 2 (image), 3 when it
     * has type 1 (video). Only the first item is inspected, and any other type also yields -1.
     */
    private int getPostType() {
        if (TextUtils.isEmpty(contentInput.getText().toString()) && adapter.getSelectedCount() == 0) {
            return -1;
        }

        // 有选中的媒体
        if (adapter.getSelectedCount() != 0) {
            // Media wins over text: a caption typed with three photos still gives type 2, not 1.
            PublishAlbum item = adapter.getSelectedAlbums().get(0);
            if (1 == item.getAlbum().getType()) {
                return 3;
            } else if (2 == item.getAlbum().getType()) {
                return 2;
            }
        } else {
            // 用户输入了文字
            if (!TextUtils.isEmpty(contentInput.getText().toString())) {
                return 1;
            }
        }

        return -1;
    }

    /**
     * 读取意图传递过来的数据
     *
     * @param intent
     */
    private void readIntentData(Intent intent) {

        // Both lists are replaced on every call, so an intent carrying only photos sets videoList
        // to null, and the next loadAlbumData uses the photos.
        photoList = intent.getParcelableArrayListExtra(PHOTO);
        videoList = intent.getParcelableArrayListExtra(VIDEO);
    }

    /**
     * 返回事件处理
     */
    private void onBackClick(View view) {
        // Drops the adapter's media list before the screen closes.
        adapter.release();
        finish();
    }

    /**
     * Intent extra keys shared by the two start methods and readIntentData.
     */
    private static final String PHOTO = "PublishAlbumActivity.photo";
    private static final String VIDEO = "PublishAlbumActivity.video";

    /**
     * 提交动态
     *
     * @param content
     * @param userId
     */
    private void postDynamic(String content, String userId) {
        // With no user id the user is sent to login and this publish attempt ends here.
        if (TextUtils.isEmpty(userId)) {
            goToLogin();
            return;
        }

        // Checked again here because postDynamic runs later, from the fetchUserId callback, after
        // onPublishClick's own quick check.
        int postType = getPostType();
        if (-1 == postType) {
            return;
        }

        // Every selected item needs the online URL set by the adapter's upload callback; one still
        // uploading, or one whose upload failed, blocks the whole post with a toast.
        if (adapter.getSelectedAlbums() != null) {
            for (PublishAlbum item : adapter.getSelectedAlbums()) {
                if (item.getOnlineUrl() == null) {
                    Toast.makeText(getApplicationContext(), "媒体尚未上传完成！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        AppDataRepository publishApi = new AppDataRepository(PublishAlbumActivity.this);

        // content is sent as it was captured in onPublishClick, which is an empty string for a
        // media-only post.
        publishApi.pushMessage(userId, content, postType, buildMediaArray(), new ResultCallback<Void, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // On failure the screen stays open with the draft intact, so the user can tap
                // publish again.
                Logger.i(TAG + ", postDynamic failed, errCode:" + apiError.getErrCode() + "  " + "errMsg:" + apiError.getErrMsg());
                Toast.makeText(getApplicationContext(), "发表失败！", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(Void data) {
                // On success the screen closes without calling adapter.release.
                Toast.makeText(getApplicationContext(), "发表成功！", Toast.LENGTH_SHORT).show();
                finish();
            }
        });


    }

    /**
     * 发表事件处理
     */
    private void onPublishClick(View view) {
        // The text is read at tap time, so the value posted is what the field held then, even
        // though postDynamic runs later in the fetchUserId callback.
        String content = contentInput.getText().toString();

        // 既没有媒体也没有文字，则返回
        if ((adapter.getSelectedAlbums() == null || adapter.getSelectedAlbums().isEmpty()) && TextUtils.isEmpty(content)) {
            return;
        }

        // 获取用户ID后提交
        UserSessionManager.getInstance().fetchUserId(userId -> postDynamic(content, userId));
    }

    /**
     * 更新发表按钮的状态
     */
    private void updatePublishButtonState() {
        // Same rule as the text watcher in onPrepareLayout: the button is enabled when there is
        // any text or at least one selected item. It runs through the adapter's data-changed
        // listener after each add or removal.
        if (TextUtils.isEmpty(contentInput.getText().toString()) && adapter.getSelectedCount() == 0) {
            publishButton.setEnabled(false);
        } else {
            publishButton.setEnabled(true);
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(String videoPath) {
        // Opens the JZVD player directly in fullscreen on the local file path, with an empty
        // title.
        Jzvd.startFullscreenDirectly(activity, JzvdStd.class, videoPath, "");
    }

    /**
     * Turns the add tile's request into AlbumSelectActivity's publish mode: 1 for images and
     * video, 2 for images only, 3 for video only, with selectSize as the limit. If neither flag is
     * set, no picker opens.
     */
    private void openAlbumSelect(boolean selectImage, boolean selectVideo, int selectSize) {
        if (selectImage && selectVideo) {
            // 同时选择图片和视频
            AlbumSelectActivity.startForPublish(this, 1, selectSize);
        } else if (selectImage) {
            // 只选择图片
            AlbumSelectActivity.startForPublish(this, 2, selectSize);
        } else if (selectVideo) {
            // 只选择视频
            AlbumSelectActivity.startForPublish(this, 3, selectSize);
        }
    }


    /**
     * 启动图片发表界面
     *
     * @param context
     */
    public static void startWithPhotos(Context context, List<PublishAlbum> photos) {
        // photos must be an ArrayList, because it is cast for the extra. REORDER_TO_FRONT brings
        // an existing instance to the front, so an open publish screen receives the list in
        // onNewIntent and appends it to the grid instead of starting again.
        Intent intent = new Intent(context, PublishAlbumActivity.class);
        intent.putParcelableArrayListExtra(PHOTO, (ArrayList<? extends Parcelable>) photos);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * 启动视频发表界面
     *
     * @param context
     */
    public static void startWithVideos(Context context, List<PublishAlbum> videos) {
        // Same as startWithPhotos, except that in an existing instance the videos replace the
        // whole grid.
        Intent intent = new Intent(context, PublishAlbumActivity.class);
        intent.putParcelableArrayListExtra(VIDEO, (ArrayList<? extends Parcelable>) videos);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * 加载数据并显示
     *
     */
    private void loadAlbumData() {

        // 加载图片
        if (photoList != null && !photoList.isEmpty()) {
            // Photos take priority: when both extras are present, the videos are ignored. Photos
            // are appended to what is already shown, so repeated picks add up.
            adapter.appendAlbums(photoList);
            return;
        }

        // 加载视频
        if (videoList != null && !videoList.isEmpty()) {
            // Videos replace the grid contents instead of adding to them.
            adapter.replaceAlbums(videoList);
        }
    }


    /**
     * 加载多语言文字配置
     */
    private void loadSiteConfig() {
        // Labels come from the stored multi-language JSON; when that JSON is missing or has no
        // site config, the layout's own texts stay.
        String jData = LanguageStorage.getMultiLanguageJson(getApplicationContext());
        MultiLanguageTextResp textResp = new Gson().fromJson(jData, MultiLanguageTextResp.class);
        TextSiteConfigResp siteCfg = textResp == null ? null : textResp.getSiteConfig();
        if (siteCfg == null) {
            return;
        }

        // The title and the button share the same publish text.
        titleView.setText(siteCfg.getTextPublish());
        contentInput.setHint(siteCfg.getTextTypeTitle());
        publishButton.setText(siteCfg.getTextPublish());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the adapter, the divider builders and the video player, which all take an
        // Activity or Context.
        activity = this;

        setContentView(LayoutIds.activity_publish_album);

        // The intent must be read before onPrepareLayout, because that method ends by loading
        // photoList and videoList into the new adapter. Site texts are applied last because they
        // need the views found there.
        readIntentData(getIntent());
        onPrepareLayout();
        loadSiteConfig();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when a start method targets an instance already in the task; the new lists are
        // merged into the existing grid and the layout is not rebuilt.
        super.onNewIntent(intent);

        //更新内部参数配置
        readIntentData(intent);
        //更新数据
        loadAlbumData();
    }


    /**
     * 准备布局
     */
    @Override
    protected void onPrepareLayout() {

        // 处理沉浸式布局
        LinearLayout topBarLayout = findViewById(ViewIds.ll_top_bar);
        // Pads the top bar by the status bar height so its content sits below the status bar in
        // the immersive layout.
        topBarLayout.setPadding(0, super.getStatusBarHeight(), 0, 0);

        titleView = findViewById(ViewIds.tv_title);
        ImageView backButton = findViewById(ViewIds.iv_back);
        backButton.setOnClickListener(v -> onBackClick(v));

        // 编辑框
        contentInput = findViewById(ViewIds.et_content);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as updatePublishButtonState, but it uses the edited text s directly.
                if (TextUtils.isEmpty(s.toString()) && adapter.getSelectedCount() == 0) {
                    publishButton.setEnabled(false);
                } else {
                    publishButton.setEnabled(true);
                }
            }
        });
        // 发表按钮
        publishButton = findViewById(ViewIds.tv_publish);
        publishButton.setOnClickListener(v -> onPublishClick(v));


        RecyclerView recyclerView = findViewById(ViewIds.rv_album);
        // 4个一行
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        // One 1dp white paint is shared by both decorations; showLastDivider draws lines after the
        // last cells as well as between cells.
        Paint paint = new Paint();
        paint.setStrokeWidth(DensityUtil.dpToPx(activity, 1.0F));
        paint.setColor(ContextCompat.getColor(this, android.R.color.white));
        VerticalDividerItemDecoration verticalDivider = new VerticalDividerItemDecoration.Builder(activity)
                .paint(paint)
                .showLastDivider(true)
                .build();
        HorizontalDividerItemDecoration horizontalDivider = new HorizontalDividerItemDecoration.Builder(activity)
                .paint(paint)
                .verticalDivider(verticalDivider)
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(horizontalDivider);

        recyclerView.addItemDecoration(verticalDivider);

        // Listeners are wired before setAdapter and loadAlbumData, so the first data load already
        // reaches updatePublishButtonState.
        adapter = new PublishAlbumAdapter(activity);
        adapter.setDataChangedListener(() -> updatePublishButtonState());
        adapter.setVideoClickListener(videoPath -> playVideo(videoPath));
        adapter.setAddClickListener((selectImage, selectVideo, selectSize) -> openAlbumSelect(selectImage, selectVideo, selectSize));
        recyclerView.setAdapter(adapter);

        //加载数据
        loadAlbumData();
    }


}
