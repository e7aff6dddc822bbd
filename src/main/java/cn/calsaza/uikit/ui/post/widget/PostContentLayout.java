/*
 * Holds a post editor as a vertical column of text fields and media blocks: pictures, voice
 * records, videos and link videos. viewMap maps an integer key to each block, registerView writes
 * the same key into the view's tag, and the removal code treats that key as the child's position
 * in this layout. Inserting media splits the focused field at its cursor, shifts later keys up by
 * two, adds the block after the given index and then a new field holding the cut-off text. A
 * block's delete button reads its current tag and removes it, along with the following field when
 * that field is empty.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.calsaza.function.util.Logger;
import cn.calsaza.uikit.ui.widget.FaceEditText;
import cn.calsaza.uikit.ui.widget.face.FaceView;

import res.ColorRes2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.util.DensityUtil;

public class PostContentLayout extends LinearLayout {

    private static final String TAG = PostContentLayout.class.getSimpleName();
    /**
     * Top margin for each new text field: 10 dp, converted to pixels once in initContext.
     */
    private int paddingPx;
    private Context context;
    /**
     * Text after the cursor, cut from the focused field by splitTextAtFocus and held until
     * addTextAt puts it in the next new field.
     */
    private String pendingText;
    /**
     * Keys, tags and child positions must move together, since removal reads a tag and removes the
     * child at that position.
     */
    private TreeMap<Integer, View> viewMap;

    /**
     * Closes a gap of two after the block at index and the one after it are removed; keys index
     * through size must all be present. With keys 1..5 and index 3, the view at 5 gets tag 3, keys
     * 3..5 are dropped and it is put back at 3, leaving keys 1..3.
     */
    private void shiftAfterRemovePair(int index) {
        int size = viewMap.size();
        List<View> views = new ArrayList<>();
        for (int i = index + 2; i <= size; i++) {
            View view = viewMap.get(i);
            view.setTag(i - 2);
            views.add(view);
        }
        for (int i = index; i <= size; i++) {
            viewMap.remove(i);
        }
        for (int i = 0; i < views.size(); i++) {
            viewMap.put(index + i, views.get(i));
        }
    }

    /**
     * Closes a gap of one. With keys 1..4 and index 2, the views at 3 and 4 become keys and tags 2
     * and 3.
     */
    private void shiftAfterRemove(int index) {
        int size = viewMap.size();
        List<View> views = new ArrayList<>();
        for (int i = index + 1; i <= size; i++) {
            View view = viewMap.get(i);
            view.setTag(i - 1);
            views.add(view);
        }
        for (int i = index; i <= size; i++) {
            viewMap.remove(i);
        }
        for (int i = 0; i < views.size(); i++) {
            viewMap.put(index + i, views.get(i));
        }
    }

    /**
     * Opens a gap of two at index for a media block and its following field. With keys 1..4 and
     * index 3, views 3 and 4 move to keys and tags 5 and 6. Every key from index to size must be
     * present, since each looked-up view is tagged.
     */
    private void shiftForInsert(int index) {
        int size = viewMap.size();
        List<View> views = new ArrayList<>();
        for (int i = index; i <= size; i++) {
            View view = viewMap.get(i);
            view.setTag(i + 2);
            views.add(view);
        }
        for (int i = index; i <= size; i++) {
            viewMap.remove(i);
        }
        for (int i = 0; i < views.size(); i++) {
            viewMap.put((index + 2) + i, views.get(i));
        }
    }

    public PostContentLayout(Context context) {
        super(context);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
        viewMap = new TreeMap<>();
        paddingPx = DensityUtil.dpToPx(this.context, 10);
    }

    public PostContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public PostContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    /**
     * Adds a focused text field at child position and key index+1; callers must first have freed
     * that key or be appending past the last one.
     */
    private void addTextField(FaceView faceView, String text, int index) {
        resetHeight(index);

        FaceEditText editText = new FaceEditText(this.context);
        // The field is added before its params are read, because addView gives it LinearLayout
        // params that the margin line then edits.
        addView(editText, index + 1);

        faceView.setHideToggle(editText);

        editText.setTextColor(ContextCompat.getColor(this.context, ColorRes2.postText));
        editText.setCursorVisible(true);
        editText.setMinLines(1);
        // These paddings are raw pixels, not dp.
        editText.setPadding(0, 8, 0, 8);
        editText.setBackgroundResource(0);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editText.getLayoutParams();
        params.topMargin = paddingPx;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final int focusIndex = index + 1;
        registerView(editText, focusIndex);

        editText.setMixedText(text);

        // Logs each key from 1 up to the map size with its tag and view type, which assumes every
        // key in that range is present.
        for (int i = 1; i <= viewMap.size(); i++) {
            View v = viewMap.get(i);
            Logger.i(TAG + ", key=" + i + ", tag=" + v.getTag() + ", name=" + v.getClass().getSimpleName());
        }

    }

    public TreeMap<Integer, View> getViewMap() {
        return viewMap;
    }

    /**
     * Steps run in order: widen the field at index, cut the focused field at its cursor, shift
     * later keys, place the block at index+1, then add the cut-off text at index+2. With keys 1..4
     * and index 2, views 3 and 4 move to 5 and 6, the video takes 3 and the new field takes 4.
     */
    public void addLinkVideo(FaceView faceView, String iframe, int index) {
        resetHeight(index);

        splitTextAtFocus();

        final PostLinkVideoLayout linkVideoLayout = new PostLinkVideoLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linkVideoLayout.setVideoLink(iframe);
        // The block's tag is read when the button is tapped, so shifts made after insertion are
        // honoured.
        linkVideoLayout.setOnDeleteVideoListener(v -> {
            onLinkVideoDelete(linkVideoLayout, v);
        });
        final int newIndex = index + 1;
        // When index equals the map size, the block goes after the last key and nothing needs to
        // move.
        if (index < viewMap.size()) {
            shiftForInsert(newIndex);
        }
        addView(linkVideoLayout, newIndex, params);
        registerView(linkVideoLayout, newIndex);

        addTextAt(faceView, newIndex);
    }

    private void onLinkVideoDelete(PostLinkVideoLayout view, View v) {
        Object tag = view.getTag();
        int idx = (Integer) tag;
        removeItem(idx);
    }

    /**
     * Follows the same insertion steps as addLinkVideo for a picture block.
     */
    public void addPicture(FaceView faceView, Bitmap bitmap, int index, String url) {
        resetHeight(index);

        splitTextAtFocus();

        final PostPictureLayout pictureLayout = new PostPictureLayout(this.context);
        pictureLayout.setPostUrl(url);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pictureLayout.showPicture(context, bitmap);
        pictureLayout.setDeletePictureClickListener(v -> {
            onPictureDelete(pictureLayout, v);
        });

        final int newIndex = index + 1;
        if (index < viewMap.size()) {
            shiftForInsert(newIndex);
        }
        addView(pictureLayout, newIndex, layoutParams);
        registerView(pictureLayout, newIndex);

        addTextAt(faceView, newIndex);
    }

    private void onPictureDelete(PostPictureLayout pictureLayout, View v) {
        Object tag = pictureLayout.getTag();
        int idx = (Integer) tag;
        removeItem(idx);
    }

    public void addRecord(FaceView faceView, int recordSeconds, String recordPath, int index, String url) {
        resetHeight(index);

        splitTextAtFocus();

        final PostRecordLayout recordLayout = new PostRecordLayout(this.context);
        recordLayout.setPostUrl(url);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recordLayout.setRecordTime(recordSeconds);
        recordLayout.setRecordPath(recordPath);
        recordLayout.setDeletePictureClickListener(v -> {
            onRecordDelete(recordLayout, v);
        });

        final int newIndex = index + 1;
        if (index < viewMap.size()) {
            shiftForInsert(newIndex);
        }
        addView(recordLayout, newIndex, layoutParams);
        registerView(recordLayout, newIndex);

        addTextAt(faceView, newIndex);
    }

    /**
     * The block leaves the map before its player is released and its timer stopped.
     */
    private void onRecordDelete(PostRecordLayout recordLayout, View v) {
        Object tag = recordLayout.getTag();
        int idx = (Integer) tag;
        removeItem(idx);

        recordLayout.release();
        recordLayout.cancelTimer();
    }


    /**
     * Follows the same insertion steps for a video block, which is built with the activity rather
     * than this layout's context.
     */
    public void addVideo(Activity activity, FaceView faceView, String path, Bitmap bitmap, int index, String url) {
        resetHeight(index);

        // split text if focused
        splitTextAtFocus();

        final PostVideoLayout videoLayout = new PostVideoLayout(activity);
        videoLayout.setPostUrl(url);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoLayout.setVideoPath(path);
        videoLayout.setVideoImage(bitmap);
        videoLayout.setOnDeleteVideoListener(v -> {
            onVideoDelete(videoLayout, v);
        });

        final int newIndex = index + 1;
        if (index < viewMap.size()) {
            shiftForInsert(newIndex);
        }
        addView(videoLayout, newIndex, layoutParams);
        registerView(videoLayout, newIndex);

        addTextAt(faceView, newIndex);
    }

    private void onVideoDelete(PostVideoLayout videoLayout, View v) {
        Object tag = videoLayout.getTag();
        int idx = (Integer) tag;
        removeItem(idx);

        videoLayout.release();
    }

    /**
     * Cancels the pending timer of each record block in the map and leaves other blocks alone.
     */
    public void stopRecords() {
        Set<Map.Entry<Integer, View>> entries = viewMap.entrySet();
        for (Map.Entry<Integer, View> entry : entries) {
            View view = entry.getValue();
            if (view instanceof PostRecordLayout) {
                ((PostRecordLayout) view).cancelTimer();
            }
        }
    }

    /**
     * Only a FaceEditText at index is changed, and only when its height is not already
     * WRAP_CONTENT; a missing key or another view type is left as it is.
     */
    private void resetHeight(int index) {
        View view = viewMap.get(index);
        if (view == null) {
            return;
        }

        LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (view instanceof FaceEditText) {
            if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * With "hello world" and the cursor at 5, the field keeps "hello", pendingText becomes "
     * world" and the cursor moves to the end. With no focused child, or one without a tag,
     * pendingText is left unchanged. A focused child's tag must be the key of an EditText.
     */
    private void splitTextAtFocus() {
        View v = findFocus();
        if (v == null) {
            return;
        }
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }

        int t = (Integer) tag;
        EditText et = (EditText) viewMap.get(t);
        int index = et.getSelectionStart();
        pendingText = et.getText().toString().substring(index);

        et.setText(et.getText().subSequence(0, index));
        et.setSelection(et.getText().toString().length());
    }

    public void removeAt(int tag) {
        shiftAfterRemove(tag);
        removeViewsInLayout(tag, 1);
        requestLayout();
    }

    /**
     * If the field after the block holds text, only the block goes and the field moves into its
     * key. If that field is empty, both are removed, so no blank field is left behind. The entry
     * at tag+1 must be an EditText.
     */
    private void removeItem(int tag) {
        EditText et = (EditText) viewMap.get(tag + 1);
        if (!TextUtils.isEmpty(et.getText().toString())) {
            shiftAfterRemove(tag);
            // removeViewsInLayout does not request a layout pass by itself, hence the explicit
            // requestLayout.
            removeViewsInLayout(tag, 1);
            requestLayout();
        } else {
            shiftAfterRemovePair(tag);
            removeViewsInLayout(tag, 2);
            requestLayout();
        }
    }

    private void addTextAt(FaceView faceView, int newIndex) {
        addTextField(faceView, pendingText, newIndex);
        // Cleared so the next insert without a focused field does not reuse this tail.
        pendingText = null;
    }

    public void registerView(View view, int index) {
        view.setTag(index);
        viewMap.put(index, view);
    }
}
