/*
 * Builds a vertical layout in code: a header row with a stretching title and a cancel text, and
 * under it a list that fills the remaining height. loadCategories turns a flat media list into
 * AlbumCategory entries for the adapter. Entry taps and cancel taps go to one listener, which each
 * tap reads at that moment, so it may be set after the view is built. The header texts stay empty
 * until setTextConfig supplies them.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.AlbumCategory;
import cn.calsaza.uikit.ui.friendcircle.adapter.AlbumCategoryAdapter;

/**
 * List of the phone's albums: all photos first, then one entry per folder, each with its count.
 * Picking one opens its media; cancel leaves the picker.
 */
public class AlbumCategoryView extends LinearLayout {

    private final TextView titleView;
    private final TextView cancelView;
    private final AlbumCategoryAdapter adapter;
    /**
     * Both tap handlers check this for null, so taps before it is set are dropped.
     */
    private OnAlbumCategoryClickListener listener;

    public AlbumCategoryView(@NonNull Context context) {
        this(context, null);
    }

    public AlbumCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // The same horizontal padding is used on both sides, and the vertical padding is 12dp.
        int padding = dp(16);
        header.setPadding(padding, dp(12), padding, dp(12));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF212121);
        // Width 0 with weight 1 lets the title take the space left over, which pushes cancel to
        // the right end.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        cancelView = new TextView(context);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancelView.setTextColor(0xFF666666);
        cancelView.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        header.addView(cancelView);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AlbumCategoryAdapter(context);
        // Only the category argument is used, and a null category is ignored.
        adapter.setCategoryListener((position, unused, category) -> {
            if (listener != null && category != null) listener.onCategoryClick(category);
        });
        list.setAdapter(adapter);
        // Height 0 with weight 1 makes the list fill everything below the header.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private int dp(float value) {
        // The cast truncates. For example, at density 2.625, 16dp gives 42 pixels and 12dp gives
        // 31.5, which becomes 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTextConfig(TextSiteConfigResp config) {
        if (config == null) return;
        // Both texts are set exactly as given, so an empty or null value clears them.
        titleView.setText(config.getTextAlbum());
        cancelView.setText(config.getTextCancel());
    }

    public void setOnClickAlbumCategoryListener(OnAlbumCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Groups the media by folder, after an "all photos" entry that holds them all.
     */
    public void loadCategories(List<Album> albums) {
        List<AlbumCategory> categories = new ArrayList<>();
        // A null list still produces the "all" entry, with a count of 0.
        List<Album> all = albums == null ? new ArrayList<>() : albums;
        // The "all" entry comes first and is given the caller's list itself.
        categories.add(new AlbumCategory(AlbumCategory.CATEGORY_ALL, all.size(), all));
        // LinkedHashMap keeps folders in the order they first appear. For example, directories A,
        // B, A give the entries all (3), A (2), B (1).
        Map<String, List<Album>> folders = new LinkedHashMap<>();
        for (Album album : all) {
            // Null items and items with no directory are left out of the folders but are still
            // counted in "all".
            if (album == null || TextUtils.isEmpty(album.getDirectory())) continue;
            List<Album> folder = folders.get(album.getDirectory());
            if (folder == null) {
                folder = new ArrayList<>();
                folders.put(album.getDirectory(), folder);
            }
            folder.add(album);
        }
        for (Map.Entry<String, List<Album>> folder : folders.entrySet()) {
            categories.add(new AlbumCategory(folder.getKey(), folder.getValue().size(), folder.getValue()));
        }
        // The adapter receives the full list of entries in a single call.
        adapter.setCategories(categories);
    }

    public interface OnAlbumCategoryClickListener {
        void onCategoryClick(AlbumCategory category);

        void onCancel();
    }
}
