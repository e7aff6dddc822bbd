/*
 * Gives typed access to a horizontally scrolling layout that holds six count TextViews. inflate
 * builds the layout and hands its root to bind. bind casts the root, looks up each child by id,
 * and only builds the binding when all six are found. Every field is final and set once in the
 * private constructor, so a binding always refers to one complete view tree.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource2.IdRes;
import app.resource2.LayoutRes2;

public final class ViewResoldStaticsCountBinding implements ViewBinding {
    @NonNull
    private final HorizontalScrollView rootView;

    /**
     * The same object as rootView: bind passes the cast root for both arguments.
     */
    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final TextView firstCountText;

    @NonNull
    public final TextView secondCountText;

    @NonNull
    public final TextView thirdCountText;

    @NonNull
    public final TextView fourthCountText;

    @NonNull
    public final TextView fifthCountText;

    @NonNull
    public final TextView sixthCountText;

    private ViewResoldStaticsCountBinding(@NonNull HorizontalScrollView rootView,
                                          @NonNull HorizontalScrollView scrollView, @NonNull TextView firstCountText,
                                          @NonNull TextView secondCountText, @NonNull TextView thirdCountText,
                                          @NonNull TextView fourthCountText, @NonNull TextView fifthCountText,
                                          @NonNull TextView sixthCountText) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.firstCountText = firstCountText;
        this.secondCountText = secondCountText;
        this.thirdCountText = thirdCountText;
        this.fourthCountText = fourthCountText;
        this.fifthCountText = fifthCountText;
        this.sixthCountText = sixthCountText;
    }

    @Override
    @NonNull
    public HorizontalScrollView getRoot() {
        return rootView;
    }

    /**
     * The parent must be non-null when attachToParent is true, because addView is then called on
     * it.
     */
    @NonNull
    public static ViewResoldStaticsCountBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false so that the View returned is always the
        // layout's own root and not the parent. bind needs that root, and the optional attach is
        // done by hand below.
        View root = inflater.inflate(LayoutRes2.resoldStaticsCount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewResoldStaticsCountBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so that after any break the failure path can
        // name the exact view that was missing.
        int id;
        // Each failed lookup breaks out of this labelled block and skips the return. Control then
        // falls through to the exception below, so the method never returns a partly filled
        // binding.
        missingId: {
            // The root itself is the scroll view. A root of any other type makes this cast throw
            // ClassCastException before any id is checked.
            HorizontalScrollView scrollView = (HorizontalScrollView) rootView;

            id = IdRes.firstCountText;
            TextView firstCountText = ViewBindings.findChildViewById(rootView, id);
            if (firstCountText == null) {
                break missingId;
            }

            id = IdRes.secondCountText;
            TextView secondCountText = ViewBindings.findChildViewById(rootView, id);
            if (secondCountText == null) {
                break missingId;
            }

            id = IdRes.thirdCountText;
            TextView thirdCountText = ViewBindings.findChildViewById(rootView, id);
            if (thirdCountText == null) {
                break missingId;
            }

            id = IdRes.fourthCountText;
            TextView fourthCountText = ViewBindings.findChildViewById(rootView, id);
            if (fourthCountText == null) {
                break missingId;
            }

            id = IdRes.fifthCountText;
            TextView fifthCountText = ViewBindings.findChildViewById(rootView, id);
            if (fifthCountText == null) {
                break missingId;
            }

            id = IdRes.sixthCountText;
            TextView sixthCountText = ViewBindings.findChildViewById(rootView, id);
            if (sixthCountText == null) {
                break missingId;
            }

            return new ViewResoldStaticsCountBinding((HorizontalScrollView) rootView, scrollView,
                    firstCountText, secondCountText, thirdCountText, fourthCountText, fifthCountText,
                    sixthCountText);
        }
        // Turns the numeric id into its resource name for the message. For example, if the third
        // lookup fails, id still holds IdRes.thirdCountText, and that id's name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
