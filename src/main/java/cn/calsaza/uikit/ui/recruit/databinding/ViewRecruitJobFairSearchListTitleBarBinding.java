/*
 * Binds the search-list title bar layout, rooted in a LinearLayout, to four typed children: an
 * EditText, two ImageViews and a nested LinearLayout. inflate builds the tree and passes it to
 * bind. bind checks each child in turn, throws naming the first absent one, and otherwise builds
 * the binding through the private constructor.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class ViewRecruitJobFairSearchListTitleBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView searchButton;

    @NonNull
    public final LinearLayout searchBar;

    private ViewRecruitJobFairSearchListTitleBarBinding(@NonNull LinearLayout rootView,
            @NonNull EditText searchInput, @NonNull ImageView backButton,
            @NonNull ImageView searchButton, @NonNull LinearLayout searchBar) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRecruitJobFairSearchListTitleBarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that parent only gives layout parameters; with attachToParent
        // true the root is then added, which requires a non-null parent.
        View root = inflater.inflate(IdResIds.viewRecruitJobFairSearchListTitleBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRecruitJobFairSearchListTitleBarBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the first absent view; e.g. with
        // searchInput and backButton present but searchButton absent, id is left as
        // ViewIds.searchButton and searchBar is never checked.
        missingId: {
            id = ViewIds.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ViewIds.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ViewIds.searchButton;
            ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = ViewIds.searchBar;
            LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ViewRecruitJobFairSearchListTitleBarBinding((LinearLayout) rootView,
                    searchInput, backButton, searchButton, searchBar);
        }
        // getResourceName turns the failing id into the full resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
