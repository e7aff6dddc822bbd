/*
 * Builds one grid page of emoji cells. createView inflates the page layout, sets a
 * GridLayoutManager with the given column count and a FaceAdapter holding this page's emojis, and
 * sends cell clicks through dispatchClick to the FaceListener. The listener is read at click time,
 * so setListener may be called before or after createView.
 */
package cn.calsaza.uikit.ui.widget.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import emoji.FaceEmoji;
import app.resource.LayoutIds;
import app.resource.ViewIds;

class FacePage {

    private final Context context;
    private final ViewGroup parent;
    private final int columns;
    private final List<FaceEmoji> emojis;
    private FaceListener listener;

    FacePage(Context ctx, ViewGroup parent, int columns, List<FaceEmoji> emojis) {
        // Keeps the application context rather than the caller's, so a page does not hold on to an
        // Activity.
        this.context = ctx.getApplicationContext();
        this.parent = parent;
        this.columns = columns;
        // Copied so later changes to the caller's list do not alter this page.
        this.emojis = new ArrayList<>(emojis);
    }

    private void setupRecycler(View root) {
        RecyclerView rv = root.findViewById(ViewIds.faceRecycler);
        rv.setLayoutManager(new GridLayoutManager(context, columns));
        FaceAdapter adapter = new FaceAdapter(context);
        rv.setAdapter(adapter);
        adapter.setItems(emojis);
        adapter.setOnItemClickListener(this::dispatchClick);
    }

    private void dispatchClick(FaceEmoji e) {
        if (listener != null) {
            // A cell with text "delete" calls onDelete, a "blank" cell is ignored, and any other
            // text is reported as a selection; with no listener set, every click is dropped.
            if ("delete".equals(e.getText())) {
                listener.onDelete();
            } else if (!"blank".equals(e.getText())) {
                listener.onEmojiSelected(e);
            }
        }
    }

    public View createView() {
        // attachToRoot is false, so the returned view is not yet inside parent and the caller must
        // add it, as FacePagerAdapter.instantiateItem does; each call builds a new view and
        // adapter.
        View pageView = LayoutInflater.from(context).inflate(LayoutIds.facePage, parent, false);
        setupRecycler(pageView);
        return pageView;
    }

    void setListener(FaceListener listener) {
        this.listener = listener;
    }

    interface FaceListener {

        void onDelete();
        void onEmojiSelected(FaceEmoji e);
    }
}
