/*
 * Wraps a page layout whose root is a RelativeLayout and exposes its child views as typed final
 * fields, so callers reach them without repeated lookups. inflate builds the view tree from the
 * layout resource and hands it to bind. bind resolves each required child by id in a fixed order
 * and constructs the binding only when all of them are found. The root itself fills both the
 * private root field and contentLayout, so those two references are the same object.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.BusinessMineStickyTopBar;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomBusinessMinePageBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final HomeNestedScrollView scrollView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Not found by id: bind assigns the root view here, so any change made through it applies to
     * the whole page.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    @NonNull
    public final BusinessMineStickyTopBar topBar;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ViewCustomBusinessMinePageBinding(@NonNull RelativeLayout root,
            @NonNull ImageView imageView, @NonNull LinearLayout topLayout,
            @NonNull LinearLayout bottomLayout,
            @NonNull HomeNestedScrollView scrollView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RelativeLayout contentLayout, @NonNull View firstView,
            @NonNull View secondView, @NonNull View thirdView,
            @NonNull BusinessMineStickyTopBar topBar) {
        this.root = root;
        this.imageView = imageView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.contentLayout = contentLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewCustomBusinessMinePageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, while a non-null parent still
        // supplies layout parameters; attaching is done below by addView instead.
        View root = inflater.inflate(LayoutIds.custom_business_mine_page, parent, false);
        // With attachToParent true the parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomBusinessMinePageBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the absent view;
        // of several missing views, the first in this order is the one reported.
        missingId: {
            id = ViewIds.imageView;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself, and returns null when nothing matches.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.topLayout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = ViewIds.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            HomeNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root is cast rather than looked up because the child search does not match
            // rootView; a root that is not a RelativeLayout throws ClassCastException here.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = ViewIds.firstView;
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = ViewIds.secondView;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            id = ViewIds.thirdView;
            View thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) {
                break missingId;
            }

            id = ViewIds.topBar;
            BusinessMineStickyTopBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            return new ViewCustomBusinessMinePageBinding((RelativeLayout) rootView, imageView,
                    topLayout, bottomLayout, scrollView, refreshLayout, contentLayout, firstView,
                    secondView, thirdView, topBar);
        }
        // Reached only after a break. Example: if imageView and topLayout resolve but bottomLayout
        // does not, id still holds ViewIds.bottomLayout, and its resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
