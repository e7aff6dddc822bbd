package cn.calsaza.uikit.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.CaptureHelper;
import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * File chooser of the web pages: picks an image (type 1) or a video (type 2) from the album or
 * takes one with the camera, and answers request 995 with the file's uri and path.
 */
public class ChooseAlbumActivity extends BaseActivity {

    private static final int REQUEST_CHOOSER = 995;
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAPTURE = 2;
    private static final String KEY_TYPE = "ChooseAlbumActivity.type";

    private int type = 1;
    private String capturePath;

    public static void launch(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, ChooseAlbumActivity.class).putExtra(KEY_TYPE, type), REQUEST_CHOOSER);
    }

    public static void start2(Fragment fragment, int type) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.getContext(), ChooseAlbumActivity.class).putExtra(KEY_TYPE, type), REQUEST_CHOOSER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(KEY_TYPE, 1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.addView(createOption("从相册选择", this::pickFromAlbum));
        root.addView(createOption(type == 2 ? "拍摄视频" : "拍照", () -> ChooseAlbumPermissions.requestCameraPermission(this)));
        root.addView(createOption("取消", this::cancel));
        setContentView(root);
    }

    private TextView createOption(String text, Runnable onClick) {
        TextView option = new TextView(this);
        option.setText(text);
        option.setTextSize(16);
        option.setTextColor(Color.parseColor("#333333"));
        option.setBackgroundColor(Color.WHITE);
        option.setGravity(Gravity.CENTER);
        option.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(this, 50)));
        option.setOnClickListener(v -> onClick.run());
        return option;
    }

    private void pickFromAlbum() {
        if (type == 2) {
            CaptureHelper.pickVideo(this, REQUEST_PICK);
        } else {
            CaptureHelper.pickImage(this, REQUEST_PICK);
        }
    }

    void openCamera() {
        if (type == 2) {
            CaptureHelper.captureVideo(this, REQUEST_CAPTURE, path -> capturePath = path);
        } else {
            CaptureHelper.captureImage(this, REQUEST_CAPTURE, path -> capturePath = path);
        }
    }

    void onCameraPermissionDenied() {
        CommonUtil.showToast(this, "未获得相机权限");
    }

    void onCameraPermissionNeverAskAgain() {
        CommonUtil.showToast(this, "请在设置中允许使用相机");
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChooseAlbumPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAPTURE) {
            path = capturePath;
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            path = copyToCache(data.getData());
        }
        if (path == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(new File(path)));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        setResult(RESULT_OK, new Intent()
                .putParcelableArrayListExtra("SelectMultiImageActivity.multiImageUri", uris)
                .putStringArrayListExtra("SelectMultiImageActivity.multiImagePath", paths));
        finish();
    }

    /**
     * A picked item is a content uri; it is copied into the cache so that it has a file path.
     */
    private String copyToCache(Uri uri) {
        File dir = new File(getCacheDir(), "choose");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, System.currentTimeMillis() + (type == 2 ? ".mp4" : ".jpg"));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
