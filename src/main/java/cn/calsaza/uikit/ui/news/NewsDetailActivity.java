/*
 * Shows one news item by choosing a detail fragment from a numeric news type, and also handles
 * fullscreen video, the share-poster dialog and saving the poster to the gallery. open fetches the
 * detail first, passes the id and type as extras, and hands the fetched object over through the
 * process-wide ValueCache; onCreate reads it back, and onPrepare reports a view and shows the
 * fragment. Saving a poster goes through the privacy check, then the hint helper, then the
 * generated permissions dispatcher, which calls saveImage or one of the two denial callbacks.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.common.MediaSaver;
import app.common.PermissionHintHelper;
import app.common.ValueCache;
import app.callback.ConfirmCallback;
import app.data.remote.NewsRepository;
import app.util.AppInfoUtils;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.news.dialog.NewsDetailPosterDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.jzvd.Jzvd;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.callback.ResultCallback;

/**
 * RuntimePermissions makes the annotation processor generate
 * NewsDetailActivityPermissionsDispatcher; the annotated permission methods below must stay
 * non-private so that generated class can call them.
 */
@RuntimePermissions
public class NewsDetailActivity extends BaseActivity {

    public static final int DEFAULT_NEWS_TYPE = 0;

    private Context context;
    private ViewGroup contentContainer;
    private ViewGroup rootView;

    private NewsRepository presenter;

    /**
     * Stays null when nothing was cached, in which case the fragments are created with a null
     * detail until a refetch succeeds.
     */
    private NewsDetailResp newsDetail;
    private String infoId;
    private int newsType;

    private PermissionRequestHintView permissionHintView;
    private String permissionHint;

    /**
     * Set by onSharePoster and read by saveImage, so it must be assigned before the permission
     * flow starts.
     */
    private Bitmap posterBitmap;
    private String posterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        presenter = new NewsRepository(context);
        permissionHint = getString(NewsStrings.PERMISSION_HINT_TEXT);
        posterName = getString(NewsStrings.POSTER_FILE_NAME);
        permissionHintView = PermissionHintHelper.showHint(this, getString(NewsStrings.PERMISSION_TITLE), getString(NewsStrings.PERMISSION_MESSAGE));
        // Without extras the id falls back to empty and the type to 0, which selects the normal
        // fragment.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        infoId = bundle != null ? bundle.getString("NewsInfoActivity.infoId", "") : "";
        newsType = bundle != null ? bundle.getInt("NewsInfoActivity.newsType", 0) : 0;
        // The key must match the one open uses when it stores the result; null is returned when
        // nothing was stored.
        newsDetail = (NewsDetailResp) ValueCache.getInstance().takeOrDefault("NewsInfoActivity.newsDetail", null);

        setContentView(LayoutIds.LAYOUT_NEWS_DETAIL);
        contentContainer = findViewTyped(ViewIds.FRAGMENT_CONTAINER);
        // Fullscreen video is added to the root of the view hierarchy rather than to the fragment
        // container, so it can cover the whole screen.
        rootView = ((ViewGroup)contentContainer.getRootView());

        setupStatusBar();
        onPrepare();
        // Refetches only when the activity is recreated from saved state and no cached detail
        // exists; the fragment onPrepare already showed is then replaced with one built from the
        // fetched result.
        if (newsDetail == null && savedInstanceState != null) {
            presenter.getNewsDetail(infoId, new ResultCallback<NewsDetailResp, ApiError>() {
                @Override
                public void onSuccess(NewsDetailResp result) {
                    // The callback can arrive after the activity is gone, and committing a
                    // fragment transaction then would act on a destroyed activity.
                    if (isDestroyed()) return;
                    newsDetail = result;
                    showContentFragment();
                }

                @Override
                public void onFail(ApiError error) {
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the generated dispatcher route it to saveImage or one of the
        // denial callbacks.
        NewsDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        loadDetailData();
        showContentFragment();
    }

    private void loadDetailData() {
        presenter.reportView(infoId);
    }

    // News types: 0 normal, 1 atlas, 2 video, 3 short video
    private void showContentFragment() {
        // For example, type 1 gives the atlas fragment on the alternate background; any value
        // outside 0 to 3 matches no branch and leaves the container without a fragment.
        if (newsType == 0) {
            // Only the normal type is padded by the status bar height, so its content starts below
            // the status bar.
            contentContainer.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
            contentContainer.setBackgroundColor(DrawableUtils.getColor(context, NewsColorIds.BACKGROUND_DEFAULT));
            // commitAllowingStateLoss lets the replacement go through even after state was saved,
            // since a network callback can trigger it at that point.
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.FRAGMENT_CONTAINER, NewsDetailNormalFragment.newInstance(newsDetail))
                    .commitAllowingStateLoss();
        } else if (newsType == 1) {
            contentContainer.setBackgroundColor(DrawableUtils.getColor(context, NewsColorIds.BACKGROUND_ALT));
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.FRAGMENT_CONTAINER, NewsDetailAtlasFragment.newInstance(newsDetail))
                    .commitAllowingStateLoss();
        } else if (newsType == 2) {
            contentContainer.setBackgroundColor(DrawableUtils.getColor(context, NewsColorIds.BACKGROUND_DEFAULT));
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.FRAGMENT_CONTAINER, NewsDetailVideoFragment.newInstance(newsDetail))
                    .commitAllowingStateLoss();
        } else if (newsType == 3) {
            contentContainer.setBackgroundColor(DrawableUtils.getColor(context, NewsColorIds.BACKGROUND_ALT));
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.FRAGMENT_CONTAINER, NewsDetailShortVideoFragment.newInstance(newsDetail))
                    .commitAllowingStateLoss();
        }
    }

    protected void setupStatusBar() {
        LanguageStorage.getSiteConfig(context);
    }

    public static void open(final Activity activity, final String infoId) {
        // Returns without doing anything when the activity is null or already destroyed.
        if (activity == null || activity.isDestroyed()) return;
        NewsRepository newsRepository = new NewsRepository(activity);
        // The activity is only started after the fetch succeeds, so a failed fetch opens nothing.
        newsRepository.getNewsDetail(infoId, new ResultCallback<NewsDetailResp, ApiError>() {
            @Override
            public void onSuccess(NewsDetailResp result) {
                Intent intent = new Intent(activity, NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("NewsInfoActivity.infoId", infoId);
                // The type comes from the response, so callers need only the id.
                bundle.putInt("NewsInfoActivity.newsType", result.getNewsTypeValue());
                intent.putExtras(bundle);
                // Stored before startActivity so the new activity's onCreate can read the object
                // from the cache instead of from the Intent.
                ValueCache.getInstance().put("NewsInfoActivity.newsDetail", result);
                activity.startActivity(intent);
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the video player consumed the press, for example by
        // leaving fullscreen, and the activity then stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    public void addFullscreenVideo(View videoView) {
        // Brought to the front so it draws over the rest of the content; removeFullscreenVideo
        // undoes this and sets portrait rather than restoring the earlier orientation.
        rootView.addView(videoView);
        rootView.bringToFront();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void removeFullscreenVideo(View videoView) {
        rootView.removeView(videoView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void requestStoragePermission() {
        // Whether the user confirms or cancels, the permission check still runs; only on confirm
        // is the hint view attached first.
        PermissionHintHelper.dispatchPermissionResult(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionHintHelper.attachHint(NewsDetailActivity.this, permissionHintView);
                NewsDetailActivityPermissionsDispatcher.saveImageWithPermissionCheck(NewsDetailActivity.this);
            }

            @Override
            public void onCancel() {
                NewsDetailActivityPermissionsDispatcher.saveImageWithPermissionCheck(NewsDetailActivity.this);
            }
        });
    }

    public void showPosterDialog(NewsDetailResp detailResp, Bitmap posterBitmap, Bitmap coverBitmap) {
        if (detailResp == null) return;
        NewsDetailPosterDialogFragment dialog = NewsDetailPosterDialogFragment.newInstance(detailResp, posterBitmap, coverBitmap);
        dialog.setPosterListener(new NewsDetailPosterDialogFragment.PosterListener() {
            // Wraps the outer method so the lambda handed to showPrivacy can call it.
            private void requestStorage() {
                requestStoragePermission();
            }

            @Override
            public void onSharePoster(Bitmap posterBitmap) {
                // Stored before any prompt so saveImage finds it once permission is granted.
                NewsDetailActivity.this.posterBitmap = posterBitmap;
                // Ask for storage only once the privacy notice has been accepted
                if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
                    requestStoragePermission();
                    return;
                }
                // Requesting storage is deferred until the privacy notice has been shown and
                // accepted.
                NewsDetailActivity.this.showPrivacy(() -> requestStorage());
            }

            @Override
            public void onClose() {
                dialog.dismissAllowingStateLoss();
            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void saveImage() {
        PermissionHintHelper.hideHint(permissionHintView);
        // Saves under the file name that onCreate read from resources.
        MediaSaver.saveBitmapToGallery(context, posterBitmap, posterName, null);
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        // On a plain denial the hint is removed and nothing is saved.
        PermissionHintHelper.hideHint(permissionHintView);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        // After a never-ask-again answer the system no longer prompts, so a hint text is shown
        // after a delay instead.
        PermissionHintHelper.showHintDelayed(this, permissionHint, permissionHintView);
    }
}
