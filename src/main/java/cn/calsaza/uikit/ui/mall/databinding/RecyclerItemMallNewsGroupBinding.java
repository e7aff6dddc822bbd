/*
 * Binds a recycler item whose FrameLayout root wraps a single required MallNewsGroupView. inflate
 * creates the layout unattached, adds it to the parent on request and hands it to bind. bind finds
 * the child by id, or throws a NullPointerException naming the missing id.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mall.widget.MallNewsGroupView;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class RecyclerItemMallNewsGroupBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MallNewsGroupView newsGroupView;

    private RecyclerItemMallNewsGroupBinding(@NonNull FrameLayout rootView,
            @NonNull MallNewsGroupView newsGroupView) {
        this.rootView = rootView;
        this.newsGroupView = newsGroupView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemMallNewsGroupBinding bind(@NonNull View rootView) {
        // A single lookup is needed, so failure is checked right away instead of through nested
        // checks. The cast of rootView to FrameLayout happens only after the child has been found.
        int id = ViewIds.news_group_view;
        MallNewsGroupView newsGroupView = ViewBindings.findChildViewById(rootView, id);
        if (newsGroupView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new RecyclerItemMallNewsGroupBinding((FrameLayout) rootView, newsGroupView);
    }

    @NonNull
    public static RecyclerItemMallNewsGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the item's own root, not the parent. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(LayoutIds.recycler_item_mall_news_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
