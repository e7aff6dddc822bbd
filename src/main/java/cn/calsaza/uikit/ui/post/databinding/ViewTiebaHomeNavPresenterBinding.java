/*
 * Binds a layout whose root view is itself a RecyclerView, so root and recyclerView are the same
 * object. Both inflate overloads create the view and hand it to bind, which only checks it for
 * null and casts it.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.resource2.LayoutRes2;

/**
 * ViewBinding class for {@code R.layout.view_tieba_home_nav_presenter}
 */
public final class ViewTiebaHomeNavPresenterBinding implements ViewBinding {
    
    @NonNull
    private final RecyclerView root;

    @NonNull
    public final RecyclerView recyclerView;

    private ViewTiebaHomeNavPresenterBinding(@NonNull RecyclerView root,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static ViewTiebaHomeNavPresenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: with no parent and no attaching, no parent is available to
        // generate layout parameters for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTiebaHomeNavPresenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes2.viewTiebaHomeNavPresenter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTiebaHomeNavPresenterBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message "rootView". A root that is not
        // a RecyclerView throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RecyclerView recyclerView = (RecyclerView) rootView;

        // The same view is passed twice: once as root and once as the recyclerView field.
        return new ViewTiebaHomeNavPresenterBinding(recyclerView, recyclerView);
    }
}
