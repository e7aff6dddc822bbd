package cn.calsaza;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's media store for tests: the pictures (.png) and videos (.mp4) that a test puts in
 * the camera folder, answered to MediaStore queries as Android's media provider answers them; a
 * saved picture is written to the external folder's relative path (Pictures/), as the gallery keeps it.
 */
public class DeviceMedia extends ContentProvider {

    static File folder;

    /** Registers the media provider over the camera folder, grants the media and camera permissions; returns the folder. */
    static File serve() {
        folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        folder.mkdirs();
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return folder;
    }

    /** Puts a picture of one colour in the camera folder. */
    static void picture(String name, int color) throws IOException {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Ticks every picture in the album page's grid; returns how many. */
    static int pickPictures(Activity album) {
        RecyclerView grid = (RecyclerView) ((ViewGroup) album.findViewById(R.id.all_album_view)).getChildAt(1);
        int picked = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildViewHolder(grid.getChildAt(i)).getItemViewType() == 2) {
                grid.getChildAt(i).findViewById(R.id.A7).performClick();
                picked++;
            }
        }
        return picked;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        boolean video = uri.getPath().contains("/video/");
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DURATION});
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            if (video == name.endsWith(".mp4")) {
                cursor.addRow(new Object[]{i + 1, files[i].getPath(), files[i].length(), files[i].lastModified(), video ? 8000 : 0});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A new gallery entry: its file under the external folder's RELATIVE_PATH, named DISPLAY_NAME. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        dir.mkdirs();
        return Uri.fromFile(new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
