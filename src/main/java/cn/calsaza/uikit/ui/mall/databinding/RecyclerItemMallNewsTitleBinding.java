/*
 * Binds a recycler item whose whole layout is one MixedContentTextView, so the root and titleView
 * fields refer to the same view object. bind performs no id lookup; it checks for null and casts
 * the root. inflate inflates the layout unattached, adds it to the parent when asked, and then
 * calls bind.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import app.res3.LayoutIds;

public final class RecyclerItemMallNewsTitleBinding implements ViewBinding {

    @NonNull
    private final MixedContentTextView rootView;

    @NonNull
    public final MixedContentTextView titleView;

    private RecyclerItemMallNewsTitleBinding(@NonNull MixedContentTextView rootView,
            @NonNull MixedContentTextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public MixedContentTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemMallNewsTitleBinding bind(@NonNull View rootView) {
        // Explicit null check, since there is no child lookup to fail first. A null argument
        // throws a NullPointerException whose message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root must itself be a MixedContentTextView, or this cast throws a
        // ClassCastException.
        MixedContentTextView titleView = (MixedContentTextView) rootView;
        return new RecyclerItemMallNewsTitleBinding(titleView, titleView);
    }

    @NonNull
    public static RecyclerItemMallNewsTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately so bind receives the text view itself, not the parent.
        View root = inflater.inflate(LayoutIds.recycler_item_mall_news_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
