/*
 * Binds a banner layout rooted at a FrameLayout, pairing a ScrollViewPager with a TabLayout.
 * inflate creates the view tree and passes it to bind. bind looks up the pager and then the tabs,
 * and fails with the missing view's resource name if either is absent. The root is stored twice,
 * as root and as container.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeBannerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ScrollViewPager viewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FrameLayout container;

    private ViewCustomHomeBannerBinding(@NonNull FrameLayout root,
            @NonNull ScrollViewPager viewPager, @NonNull TabLayout tabLayout,
            @NonNull FrameLayout container) {
        this.root = root;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewCustomHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; a true attachToParent is honored by addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.custom_home_banner, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomHomeBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups use the bannerViewPager and bannerTabLayout ids, which differ from the field
            // names they fill.
            id = ViewIds.bannerViewPager;
            ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = ViewIds.bannerTabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // container is the root cast, not a child lookup; a root of another type throws
            // ClassCastException.
            FrameLayout container = (FrameLayout) rootView;

            return new ViewCustomHomeBannerBinding((FrameLayout) rootView, viewPager, tabLayout,
                    container);
        }
        // id holds whichever lookup came back null, for example ViewIds.bannerTabLayout when only
        // the tab strip is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
