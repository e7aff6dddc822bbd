/*
 * Binds the VIP module style-one layout. inflate builds the layout and passes its root to bind,
 * which looks up six child ids in order and throws for the first one that is missing, then stores
 * the typed views in a new instance. Unlike the card bindings, no public field reuses the root
 * view, which is reached only through getRoot.
 */
package cn.calsaza.uikit.databinding;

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

import resource.IdResources;
import resource.LayoutResources;

public final class ViewBusinessMineMerchantVipModuleStyle1Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView icon;
    /**
     * Unlike the card bindings, container is a real child looked up by style1_container, not the
     * root itself.
     */
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    /**
     * Typed as a plain View, so a view of any class under style1_divider satisfies the lookup.
     */
    @NonNull
    public final View divider;

    private ViewBusinessMineMerchantVipModuleStyle1Binding(
        @NonNull RelativeLayout root,
        @NonNull ImageView icon,
        @NonNull RelativeLayout container,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView valueText,
        @NonNull View divider
    ) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.divider = divider;
    }

    /**
     * The parent only supplies layout params during inflation, and attaching is done by addView.
     * That call needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ViewBusinessMineMerchantVipModuleStyle1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.view_business_mine_merchant_vip_module_style1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fields map to ids in this order: icon to style1_icon, container to style1_container,
     * titleText to name_text, subtitleText to desc_text, valueText to label_text and divider to
     * style1_divider. A lookup whose view is of another class throws ClassCastException at its
     * assignment.
     */
    @NonNull
    public static ViewBusinessMineMerchantVipModuleStyle1Binding bind(@NonNull View rootView) {
        int i = IdResources.style1_icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, i);
        if (icon == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.style1_container;
        RelativeLayout container = ViewBindings.findChildViewById(rootView, i);
        if (container == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.name_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, i);
        if (titleText == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.desc_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, i);
        if (subtitleText == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.label_text;
        TextView valueText = ViewBindings.findChildViewById(rootView, i);
        if (valueText == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.style1_divider;
        View divider = ViewBindings.findChildViewById(rootView, i);
        if (divider == null) {
            return throwMissingId(rootView, i);
        }
        // The RelativeLayout cast runs only after all six lookups succeed, so a root of the wrong
        // type shows up as ClassCastException, not as a missing-id error.
        return new ViewBusinessMineMerchantVipModuleStyle1Binding(
            (RelativeLayout) rootView,
            icon,
            container,
            titleText,
            subtitleText,
            valueText,
            divider
        );
    }

    /**
     * Returns the view that was handed to bind, typed as RelativeLayout so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Always throws, naming the missing id in the form package:id/entry; the return type only lets
     * bind end a failed branch with return.
     */
    @NonNull
    private static ViewBusinessMineMerchantVipModuleStyle1Binding throwMissingId(@NonNull View rootView, int missingId) {
        String missingIdName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
