/*
 * Binds the poster QR code layout, whose root is a RelativeLayout, to a container, a QR code image
 * and a tip label. inflate creates the tree and passes it to bind. bind takes the root itself as
 * container, then looks up the image and the label in that order, throwing with the name of the
 * first missing id if either is absent.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

/**
 * ViewBinding class for {@code R.layout.view_tieba_poster_qrcode}
 */
public final class ViewTiebaPosterQrcodeBinding implements ViewBinding {
    
    @NonNull
    private final RelativeLayout root;

    /**
     * Same object as root, because bind casts the root view instead of searching for a child.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView qrcodeImage;

    @NonNull
    public final TextView tipText;

    private ViewTiebaPosterQrcodeBinding(@NonNull RelativeLayout root,
            @NonNull RelativeLayout container, @NonNull ImageView qrcodeImage,
            @NonNull TextView tipText) {
        this.root = root;
        this.container = container;
        this.qrcodeImage = qrcodeImage;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTiebaPosterQrcodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes2.viewTiebaPosterQrcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTiebaPosterQrcodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any id is set. A root of another type fails here with
            // ClassCastException, not through the missing-id path.
            RelativeLayout container = (RelativeLayout) rootView;

            id = ViewIds.qrcodeImage;
            ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeImage == null) {
                break missingId;
            }

            id = ViewIds.tipText;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            return new ViewTiebaPosterQrcodeBinding((RelativeLayout) rootView, container,
                    qrcodeImage, tipText);
        }
        // Reached only after a break, so id holds the id of the image or label that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
