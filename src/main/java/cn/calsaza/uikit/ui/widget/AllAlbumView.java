package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.AlbumCategory;
import cn.calsaza.uikit.model.SelectAlbum;
import cn.calsaza.uikit.ui.friendcircle.adapter.AlbumAdapter;

/**
 * Grid of the media of one album, behind a header with the album's name (a tap goes back to the
 * album list) and cancel. The first cell opens the camera. Picks, previews and the selection mode
 * (0 none, 1 video, 2 images) come from the grid adapter.
 */
public class AllAlbumView extends LinearLayout {

    private static final int COLUMNS = 4;

    private final TextView titleView;
    private final TextView cancelView;
    private final RecyclerView grid;
    private AlbumAdapter adapter;
    private AllAlbumCallback callback;

    public AllAlbumView(@NonNull Context context) {
        this(context, null);
    }

    public AllAlbumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(16), dp(12), dp(16), dp(12));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF212121);
        titleView.setText(AlbumCategory.CATEGORY_ALL);
        titleView.setOnClickListener(v -> {
            if (callback != null) callback.onTitleUpdated(titleView);
        });
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        cancelView = new TextView(context);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancelView.setTextColor(0xFF666666);
        cancelView.setOnClickListener(v -> {
            if (callback != null) callback.onCancel();
        });
        header.addView(cancelView);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Which media the grid offers (1 videos, 2 images, 3 both), how many may still be picked, and
     * the media to show.
     */
    public void setAlbumMode(int albumType, int maxCount, List<SelectAlbum> albums) {
        adapter = new AlbumAdapter(getContext(), albumType, maxCount);
        adapter.setPlaceholderListener(type -> {
            if (callback != null) callback.onAlbumsChanged();
        });
        adapter.setSelectListener(new AlbumAdapter.OnAlbumSelectListener() {
            @Override
            public void onAlbumPreview(int index, SelectAlbum album) {
                if (callback != null) {
                    callback.onPreviewAlbum(index, album, adapter.getMaxCount(), adapter.getMode(), shownAlbums());
                }
            }

            @Override
            public void onAlbumSelected(Album album) {
                if (callback != null) callback.onAlbumPreviewChanged(album, true);
            }

            @Override
            public void onAlbumDeselected(Album album) {
                if (callback != null) callback.onAlbumPreviewChanged(album, false);
            }

            @Override
            public void onVideoTooLong(Album album) {
            }

            @Override
            public void onVideoSelected(Album album) {
                if (callback != null) callback.onAlbumSelectChanged(album, true);
            }

            @Override
            public void onVideoDeselected(Album album) {
                if (callback != null) callback.onAlbumSelectChanged(album, false);
            }
        });
        adapter.setAlbums(albums == null ? new ArrayList<>() : albums);
        grid.setAdapter(adapter);
    }

    private List<SelectAlbum> shownAlbums() {
        List<SelectAlbum> albums = new ArrayList<>(adapter.getAlbums());
        if (!albums.isEmpty()) albums.remove(0);
        return albums;
    }

    public void setOnClickAlbumCategoryListener(AllAlbumCallback callback) {
        this.callback = callback;
    }

    public void setTextConfig(TextSiteConfigResp config) {
        if (config == null) return;
        cancelView.setText(config.getTextCancel());
    }

    public void setAllAlbumTitle(String title) {
        titleView.setText(title);
    }

    public TextView getConfirmButton() {
        return cancelView;
    }

    /**
     * How many media may be picked in all.
     */
    public int getImageMaxCount() {
        return adapter == null ? 0 : adapter.getMaxCount();
    }

    /**
     * 0 nothing picked, 1 a video picked, 2 images picked.
     */
    public int getCurrentAlbumType() {
        return adapter == null ? 0 : adapter.getMode();
    }

    public void clearSelection() {
        if (adapter != null) adapter.resetSelection();
    }

    /**
     * Shows the media with their picked states.
     */
    public void updateSelection(List<SelectAlbum> albums) {
        if (adapter != null) adapter.setAlbums(albums == null ? new ArrayList<>() : albums);
    }

    /**
     * Restores the pick count and mode, which shade the media that can no longer be picked.
     */
    public void updateItemRange(int selectedCount, int mode) {
        if (adapter != null) adapter.setSelectedState(selectedCount, mode);
    }

    public interface AllAlbumCallback {
        /** The title was tapped: go back to the album list. */
        void onTitleUpdated(TextView titleView);

        /** The camera cell was tapped. */
        void onAlbumsChanged();

        void onPreviewAlbum(int index, SelectAlbum mediaItem, int imageNum, int currentAlbumType, List<SelectAlbum> selectedList);

        /** A video was picked or dropped. */
        void onAlbumSelectChanged(Album media, boolean selected);

        /** An image was picked or dropped. */
        void onAlbumPreviewChanged(Album media, boolean selected);

        void onCancel();
    }
}
