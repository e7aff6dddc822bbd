/*
 * Shows one picture block with a delete button and scales a wide bitmap down to the screen width;
 * the post URL is only stored for callers to read back.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

public class PostPictureLayout extends RelativeLayout {

    private ImageView pictureView;
    private String postUrl;
    private PictureDeleteListener deleteListener;

    public PostPictureLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.postPicture, this);
        pictureView = view.findViewById(ViewIds.picture);
        // Setting even an empty listener makes the image clickable, so taps on it are consumed and
        // do nothing.
        pictureView.setOnClickListener(v -> ignoreClick(v));

        ImageView deletePicture = view.findViewById(ViewIds.pictureDelete);
        deletePicture.setOnClickListener(this::onDeleteClick);
    }

    private void onDeleteClick(View v) {
        // The delete listener must be set before the button is tapped; it receives the button
        // view.
        deleteListener.onClick(v);
    }

    private static void ignoreClick(View view) {
        // empty logic
    }

    /**
     * Bitmaps no wider than the screen are shown unchanged. Wider ones are scaled to the screen
     * width with the aspect ratio kept, using integer division: a 2160×1440 bitmap on a 1080-pixel
     * screen becomes 1080×720. A null bitmap or a missing window service leaves the image as it
     * was.
     */
    public void showPicture(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE));
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getMetrics(dm);
        int dmWidth = dm.widthPixels;
        if (bitmap.getWidth() <= dmWidth) {
            pictureView.setImageBitmap(bitmap);
            return;
        }
        int height = (dmWidth * bitmap.getHeight()) / bitmap.getWidth();
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, dmWidth, height, true);
        pictureView.setImageBitmap(resizeBitmap);
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setDeletePictureClickListener(PictureDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    interface PictureDeleteListener {
        void onClick(View view);
    }
}
