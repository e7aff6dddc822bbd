/*
 * Binds the VIP module style-two layout. bind checks four child ids in order (icon, name, label
 * and divider) and throws for the first one that is missing, while root and container both take
 * the root view itself. After storing those, the constructor fills three more fields by plain
 * findViewById on the root, using ids from a separate R class. inflate simply builds the layout
 * and delegates to bind.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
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

public final class ViewBusinessMineMerchantVipModuleStyle2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView icon;
    /**
     * Not a child lookup: bind passes the root view here, so container is the same object that
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Typed as a plain View, so any view class under style2_divider passes the check.
     */
    @NonNull
    public final View divider;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final View viewMask;

    private ViewBusinessMineMerchantVipModuleStyle2Binding(
        @NonNull RelativeLayout root,
        @NonNull ImageView icon,
        @NonNull RelativeLayout container,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull View divider
    ) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.ivIcon = root.findViewById(R.id.ivIcon);
    this.tvSubTitle = root.findViewById(R.id.tvSubTitle);
    this.viewMask = root.findViewById(R.id.viewMask);
    }

    /**
     * Uses the parent only for layout params during inflation, then attaches with addView, which
     * needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ViewBusinessMineMerchantVipModuleStyle2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.view_business_mine_merchant_vip_module_style2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBusinessMineMerchantVipModuleStyle2Binding bind(@NonNull View rootView) {
        int i = IdResources.style2_icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, i);
        if (icon == null) {
            return throwMissingId(rootView, i);
        }
        // The cast happens as soon as the icon lookup passes, and a root that is not a
        // RelativeLayout throws ClassCastException. The same cast result is reused for container.
        RelativeLayout root = (RelativeLayout) rootView;
        RelativeLayout container = (RelativeLayout) rootView;
        i = IdResources.name_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, i);
        if (titleText == null) {
            return throwMissingId(rootView, i);
        }
        // subtitleText is bound to the label_text id, while titleText comes from name_text.
        i = IdResources.label_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, i);
        if (subtitleText == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.style2_divider;
        View divider = ViewBindings.findChildViewById(rootView, i);
        if (divider == null) {
            return throwMissingId(rootView, i);
        }
        // The constructor's extra lookups run only after all four checks above succeed.
        return new ViewBusinessMineMerchantVipModuleStyle2Binding(
            root,
            icon,
            container,
            titleText,
            subtitleText,
            divider
        );
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Always throws, with the id's resource name in the form package:id/entry; the return type
     * only lets bind end a failed branch with return.
     */
    @NonNull
    private static ViewBusinessMineMerchantVipModuleStyle2Binding throwMissingId(@NonNull View rootView, int missingId) {
        String missingIdName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
