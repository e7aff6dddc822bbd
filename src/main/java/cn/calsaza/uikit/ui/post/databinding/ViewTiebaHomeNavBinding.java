/*
 * Binds the nav layout, whose root is a LinearLayout, to its AutoMaxHeightViewPager and TabLayout.
 * inflate creates the tree and passes it to bind. bind finds the pager first and the tab layout
 * second, and throws with the name of the first one missing.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

/**
 * ViewBinding class for {@code R.layout.view_tieba_home_nav}
 */
public final class ViewTiebaHomeNavBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AutoMaxHeightViewPager viewPager;

    @NonNull
    public final TabLayout tabLayout;

    private ViewTiebaHomeNavBinding(@NonNull LinearLayout root, @NonNull AutoMaxHeightViewPager viewPager,
            @NonNull TabLayout tabLayout) {
        this.root = root;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTiebaHomeNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the new root and not the parent;
        // attachment, if asked for, follows explicitly.
        View root = inflater.inflate(LayoutRes2.viewTiebaHomeNav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTiebaHomeNavBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Set before each lookup so that, after a break, id identifies the missing view. If
            // the pager is absent, the tab layout is never searched.
            id = ViewIds.viewPager;
            AutoMaxHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = ViewIds.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            return new ViewTiebaHomeNavBinding((LinearLayout) rootView, viewPager, tabLayout);
        }
        // Turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
