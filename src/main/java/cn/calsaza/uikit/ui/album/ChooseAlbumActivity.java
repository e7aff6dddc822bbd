/*
 * Lets the user pick images or videos from the device, or shoot a new one, and returns the chosen
 * files to the caller. launch and start open it with a type extra. onCreate builds a title bar and
 * a four-column grid in code, then loads the media asynchronously into albums. Tapping a media
 * cell toggles it in selected, which drives the order numbers on the grid and the confirm button.
 * Confirming, or finishing a capture, goes through finishWith, which returns file Uris and paths
 * under fixed keys; capturePath is kept in the saved state so a camera result still finds its file
 * after the activity is recreated.
 */
package cn.calsaza.uikit.ui.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;
import app.common.AlbumLoader;
import app.common.CaptureHelper;
import api.ApiError;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Album;

import com.bumptech.glide.Glide;
import com.ditie.portal.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片或视频（网页的文件选择）：第一格拍摄，其余为本机的图片或视频，可多选，确定后把所选文件的
 * Uri 和路径交回调用页（请求码 995）。
 */
public class ChooseAlbumActivity extends BaseActivity {

    /**
     * Request code the web pages read the chosen files under.
     */
    public static final int REQUEST_CHOOSE_ALBUM = 995;
    /**
     * Only a result under this code is treated as a finished capture in onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 998;
    /**
     * The intent extra key that carries the type from intent() to onCreate.
     */
    private static final String EXTRA_TYPE = "ChooseAlbumActivity.type";
    /**
     * Type 1 lists images, type 2 lists videos.
     */
    private static final int TYPE_VIDEO = 2;
    /**
     * Album.getType() of a video entry, as AlbumLoader sets it.
     */
    private static final int ALBUM_TYPE_VIDEO = 1;

    /**
     * Defaults to 1 for images; only TYPE_VIDEO switches the title, the loader, the filter and the
     * camera mode, so any other value behaves as images.
     */
    private int type = 1;
    /**
     * Set by the path callback given to CaptureHelper, saved in onSaveInstanceState and checked
     * when the capture result arrives.
     */
    private String capturePath;
    /**
     * Grid data: entry i is shown at grid position i + 1, after the camera cell.
     */
    private final List<Album> albums = new ArrayList<>();
    /**
     * Kept in the order the user picked. Album does not override equals, so contains and indexOf
     * match only the same objects that are held in albums.
     */
    private final List<Album> selected = new ArrayList<>();
    private AlbumGridAdapter adapter;
    private TextView confirmText;

    /**
     * Returns without doing anything when the activity is missing or already destroyed.
     */
    public static void launch(Activity activity, int type) {
        if (activity == null || activity.isDestroyed()) return;
        activity.startActivityForResult(intent(activity, type), REQUEST_CHOOSE_ALBUM);
    }

    /**
     * The result is delivered to the fragment.
     */
    public static void start(Fragment fragment, int type) {
        // A fragment that is not attached to an activity is ignored, since the intent needs a
        // context.
        if (fragment == null || fragment.getActivity() == null) return;
        fragment.startActivityForResult(intent(fragment.getActivity(), type), REQUEST_CHOOSE_ALBUM);
    }

    private static Intent intent(Context context, int type) {
        Intent intent = new Intent(context, ChooseAlbumActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first so that a capture result delivered to a recreated activity can still find
        // the file.
        if (null != savedInstanceState) {
            capturePath = savedInstanceState.getString("capturePath");
        }
        // Read before buildTitleBar runs, because the title text depends on it.
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        // The inflated root must be a LinearLayout for this cast; the title bar and the grid are
        // then added to it in code.
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_choose_album, null, false);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buildTitleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(48)));
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new AlbumGridAdapter();
        grid.setAdapter(adapter);
        // A height of 0 with weight 1 gives the grid all the height left under the 48dp bar.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Needs confirmText, which buildTitleBar creates above; calling it before the bar exists
        // would throw a NullPointerException.
        updateConfirm();
        // Runs last, so the adapter already exists when the load callback calls
        // notifyDataSetChanged.
        loadAlbums();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", capturePath);
    }

    private View buildTitleBar() {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(12), 0, dp(12), 0);
        TextView back = new TextView(this);
        back.setText(R.string.choose_album_cancel);
        back.setOnClickListener(v -> cancel());
        TextView title = new TextView(this);
        title.setText(type == TYPE_VIDEO ? R.string.choose_album_video_title : R.string.choose_album_image_title);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        confirmText = new TextView(this);
        confirmText.setOnClickListener(v -> confirm());
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirmText);
        return bar;
    }

    /**
     * Images come from the image store; videos are the video entries of the whole media list.
     */
    private void loadAlbums() {
        // Entries that are null or have an empty path are dropped. In video mode, only entries
        // whose type is ALBUM_TYPE_VIDEO are kept; for example, a list of 3 images and 2 videos
        // shows 2 media cells after the camera cell.
        ResultCallback<List<Album>, ApiError> callback = new ResultCallback<List<Album>, ApiError>() {
            @Override
            public void onSuccess(List<Album> list) {
                albums.clear();
                if (list != null) {
                    for (Album album : list) {
                        if (album == null || TextUtils.isEmpty(album.getPath())) continue;
                        if (type == TYPE_VIDEO && album.getType() != ALBUM_TYPE_VIDEO) continue;
                        albums.add(album);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiError error) {
                // A failed load leaves only the camera cell in the grid.
                albums.clear();
                adapter.notifyDataSetChanged();
            }
        };
        if (type == TYPE_VIDEO) {
            AlbumLoader.loadMediaAlbums(this, callback);
        } else {
            AlbumLoader.loadImageAlbums(this, callback);
        }
    }

    /**
     * Adds or removes the album by identity. Removing an earlier pick renumbers the later ones:
     * with A, B and C picked as 1, 2 and 3, removing A shows B as 1 and C as 2.
     */
    private void toggle(Album album) {
        if (selected.contains(album)) {
            selected.remove(album);
        } else {
            selected.add(album);
        }
        // The whole grid is redrawn because one toggle can change the numbers shown on other
        // cells.
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        // The count is formatted into the confirm text, and the button stays disabled while
        // nothing is chosen.
        confirmText.setText(getString(R.string.choose_album_confirm, selected.size()));
        confirmText.setEnabled(!selected.isEmpty());
        confirmText.setTextColor(selected.isEmpty() ? Color.GRAY : Color.rgb(0x1e, 0x88, 0xe5));
    }

    private void confirm() {
        // Ignores the tap when nothing is chosen, and drops a quick second tap so the result is
        // not sent twice.
        if (selected.isEmpty() || CommonUtil.isFastDoubleClick(confirmText)) return;
        List<String> paths = new ArrayList<>();
        for (Album album : selected) {
            paths.add(album.getPath());
        }
        finishWith(paths);
    }

    /**
     * Hands the files back under the keys the web pages read.
     */
    private void finishWith(List<String> paths) {
        // Uri.fromFile builds file-scheme Uris. Both lists keep the selection order, so index i of
        // each refers to the same file.
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> pathList = new ArrayList<>();
        for (String path : paths) {
            uris.add(Uri.fromFile(new File(path)));
            pathList.add(path);
        }
        Intent data = new Intent();
        // The caller reads the result under these two exact keys, so they must not change.
        data.putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", uris);
        data.putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", pathList);
        setResult(RESULT_OK, data);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; cancel sets RESULT_CANCELED and finishes instead, so a back press
        // returns the same result as the cancel button.
        cancel();
    }

    /**
     * Called once the camera permission is granted: photographs or films, as the page type says.
     */
    void openCamera() {
        if (type == TYPE_VIDEO) {
            // CaptureHelper passes the target file path to the callback, and onActivityResult
            // later checks that this file exists.
            CaptureHelper.captureVideo(this, REQUEST_CAPTURE, path -> capturePath = path);
        } else {
            CaptureHelper.captureImage(this, REQUEST_CAPTURE, path -> capturePath = path);
        }
    }

    /**
     * Package-private, like openCamera, for the permission flow to call; it only shows a toast,
     * and the picker stays open.
     */
    void onCameraPermissionDenied() {
        CommonUtil.showToast(this, getString(R.string.choose_album_camera_denied));
    }

    void onCameraPermissionNeverAskAgain() {
        CommonUtil.showToast(this, getString(R.string.choose_album_camera_never_ask));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are passed on to ChooseAlbumPermissions, the same helper the camera cell
        // uses to ask for the permission.
        ChooseAlbumPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A shot that was taken goes back at once as the only chosen file.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && !TextUtils.isEmpty(capturePath)
                && new File(capturePath).exists()) {
            // A cancelled capture, or one whose file does not exist, leaves the picker open with
            // the current selection.
            List<String> paths = new ArrayList<>();
            paths.add(capturePath);
            finishWith(paths);
        }
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, dp(1) at density
        // 1.5 gives (int) 2.0 = 2.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Position 0 is the camera cell, the rest are the media files.
     */
    private class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            // A quarter of the grid width gives square cells, for example 1080 / 4 = 270 pixels.
            // Before the grid is measured, the width is 0, so 90dp is used instead.
            int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 4 : dp(90);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setPadding(dp(1), dp(1), dp(1), dp(1));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The label goes over the image as the second child; onBindViewHolder reads children 0
            // and 1 by index, so this order must stay.
            TextView label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            // The camera cell sets its drawable, background, label colors and text on every bind,
            // because it may reuse a holder that showed a media file.
            if (position == 0) {
                image.setImageDrawable(null);
                image.setBackgroundColor(Color.DKGRAY);
                label.setTextColor(Color.WHITE);
                label.setBackgroundColor(Color.TRANSPARENT);
                label.setText(type == TYPE_VIDEO ? R.string.choose_album_record : R.string.choose_album_take_photo);
                // A tap on the camera cell asks for the camera permission first; the camera opens
                // only through the permission flow.
                cell.setOnClickListener(v -> ChooseAlbumPermissions.requestCameraPermission(ChooseAlbumActivity.this));
                return;
            }
            // Subtracts 1 to step past the camera cell at position 0.
            Album album = albums.get(position - 1);
            Glide.with(ChooseAlbumActivity.this)
                    .load(TextUtils.isEmpty(album.getVideoThumbnailPath()) ? album.getPath() : album.getVideoThumbnailPath())
                    .into(image);
            // Gives -1 when the album is not chosen; otherwise 0 for the first pick, shown as "1".
            int index = selected.indexOf(album);
            // A chosen file shows its order and a dimmed cover.
            if (index >= 0) {
                label.setText(String.valueOf(index + 1));
                label.setTextColor(Color.WHITE);
                // Half-transparent black dims the picture under the number.
                label.setBackgroundColor(0x80000000);
            } else {
                // Cleared because holders are reused, and a cell could still show the number and
                // cover of a file it bound before.
                label.setText("");
                label.setBackgroundColor(Color.TRANSPARENT);
            }
            cell.setOnClickListener(v -> toggle(album));
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the camera cell, so the grid always shows at least one cell, even
            // with no media.
            return albums.size() + 1;
        }
    }
}
