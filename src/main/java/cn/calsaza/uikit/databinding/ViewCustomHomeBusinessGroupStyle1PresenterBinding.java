/*
 * Binds a presenter layout made of a FrameLayout root holding one RecyclerView. inflate creates
 * the tree and passes it to bind. bind looks up the RecyclerView by id and throws with its
 * resource name if it is absent; the root is used for both root and container.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeBusinessGroupStyle1PresenterBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout container;

    private ViewCustomHomeBusinessGroupStyle1PresenterBinding(@NonNull FrameLayout root,
            @NonNull RecyclerView recyclerView, @NonNull FrameLayout container) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewCustomHomeBusinessGroupStyle1PresenterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached; with attachToParent true the parent must be non-null for
        // addView.
        View root = inflater.inflate(LayoutIds.custom_home_business_group_style1_presenter, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomHomeBusinessGroupStyle1PresenterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only lookup, so any missing-view error here names ViewIds.recyclerView.
            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Cast from the root rather than searched, because the child search skips rootView;
            // another root type throws ClassCastException.
            FrameLayout container = (FrameLayout) rootView;

            return new ViewCustomHomeBusinessGroupStyle1PresenterBinding((FrameLayout) rootView,
                    recyclerView, container);
        }
        // Reached only when the RecyclerView is absent from the root's descendants.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
