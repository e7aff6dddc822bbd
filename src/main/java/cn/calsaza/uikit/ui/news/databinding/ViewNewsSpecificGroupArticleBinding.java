/*
 * Binds the specific-group article layout: a LinearLayout root that holds a background view, a
 * frame container, a RecyclerView and a title TextView. inflate creates the layout unattached,
 * adds it to the parent if asked, and then hands the root to bind. bind looks up the four children
 * in a fixed order and builds the immutable binding only when all of them are found.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;

public final class ViewNewsSpecificGroupArticleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    private ViewNewsSpecificGroupArticleBinding(
            @NonNull LinearLayout rootView, @NonNull View backgroundView, @NonNull FrameLayout frameContainer,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleView
    ) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.frameContainer = frameContainer;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewsSpecificGroupArticleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        View root = inflater.inflate(LayoutIds.view_news_specific_group_article, parent, false);
        if (attachToParent) {
            // The view is added only after unattached inflation, so the root that bind receives is
            // the layout's own view. Passing attachToParent true with a null parent fails at this
            // call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNewsSpecificGroupArticleBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to one shared error path. id is
        // reassigned before each lookup, so after a break it holds the ID of the first child that
        // was not found. For example, if backgroundView and frameContainer resolve but
        // recyclerView does not, the message names ViewIds.recyclerView.
        missingId:
        {
            id = ViewIds.backgroundView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = ViewIds.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the root must be a LinearLayout or this
            // cast throws.
            return new ViewNewsSpecificGroupArticleBinding ((LinearLayout) rootView, backgroundView, frameContainer, recyclerView, titleView);
        }
        String msg = "Missing required view with ID: " + rootView.getResources().getResourceName(id);
        throw new NullPointerException(msg);
    }
}
