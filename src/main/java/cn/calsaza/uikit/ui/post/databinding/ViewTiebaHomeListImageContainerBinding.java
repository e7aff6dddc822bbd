/*
 * Binds the list image container layout, whose outermost view is a FrameLayout, to seven typed
 * child views: three images, two containers, a NoTouchRecyclerView and a count label. inflate
 * builds the tree and calls bind. bind looks up each child in a fixed order and constructs the
 * binding only once all seven are found; otherwise it throws with the name of the first missing
 * id. The fields are final and set once.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

/**
 * ViewBinding class for {@code R.layout.view_tieba_home_list_image_container}
 */
public final class ViewTiebaHomeListImageContainerBinding implements ViewBinding {
    
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final FrameLayout leftContainer;

    @NonNull
    public final FrameLayout rightContainer;

    @NonNull
    public final NoTouchRecyclerView imageList;

    @NonNull
    public final TextView countText;

    /**
     * Private: instances come only from bind, which has checked every argument after root. Three
     * parameters are ImageViews and two are FrameLayouts, so swapping arguments of the same type
     * in bind would compile but bind the wrong views.
     */
    private ViewTiebaHomeListImageContainerBinding(@NonNull FrameLayout root,
            @NonNull ImageView firstImage, @NonNull ImageView secondImage,
            @NonNull ImageView thirdImage, @NonNull FrameLayout leftContainer,
            @NonNull FrameLayout rightContainer, @NonNull NoTouchRecyclerView imageList,
            @NonNull TextView countText) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.imageList = imageList;
        this.countText = countText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTiebaHomeListImageContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters here; passing false makes
        // inflate return the new root instead of the parent.
        View root = inflater.inflate(LayoutRes2.viewTiebaHomeListImageContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTiebaHomeListImageContainerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is an early exit: a failed lookup breaks out with id still holding
        // that view's id, skipping the return. With firstImage and secondImage found but
        // thirdImage absent, id is ViewIds.thirdImage when the error is built.
        missingId: {
            id = ViewIds.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ViewIds.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = ViewIds.thirdImage;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = ViewIds.leftContainer;
            FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = ViewIds.rightContainer;
            FrameLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = ViewIds.imageList;
            NoTouchRecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
            if (imageList == null) {
                break missingId;
            }

            id = ViewIds.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after every child lookup has succeeded.
            return new ViewTiebaHomeListImageContainerBinding((FrameLayout) rootView, firstImage,
                    secondImage, thirdImage, leftContainer, rightContainer, imageList, countText);
        }
        // Looks up the name of the missing id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
