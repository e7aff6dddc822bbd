/*
 * Holds typed references to the views of the merchant VIP card layout, so callers can reach them
 * without repeated lookups. Callers either call inflate, which builds the layout and passes its
 * root to bind, or call bind directly on a view tree that already holds this layout. bind resolves
 * each required id in a fixed order and stops at the first one that is absent, reporting its
 * resource name through throwMissingId. Only when every id resolves does bind call the private
 * constructor, and the resulting object just stores the references and exposes the root through
 * getRoot.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.BusinessMineMerchantVIPModuleStyle1View;
import cn.calsaza.uikit.ui.mine.widget.BusinessMineMerchantVIPModuleStyle2View;
import cn.calsaza.uikit.ui.widget.gradient.LinearGradientPercentView;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchViewFlipper;

import resource.IdResources;
import resource.LayoutResources;

/**
 * Immutable once built: every field is final and set once by the private constructor, and bind is
 * the only caller of that constructor. A binding therefore either has all of its views or is never
 * created.
 */
public final class ViewBusinessMineMerchantVipCardBinding implements ViewBinding {
    /**
     * The card's outer FrameLayout, kept private and read through getRoot; the public container
     * field holds this same object.
     */
    @NonNull
    private final FrameLayout root;
    /**
     * Resolved first in bind, so a layout that lacks it fails before any other view is checked.
     */
    @NonNull
    public final NoTouchViewFlipper flipper;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final FrameLayout frameA;
    @NonNull
    public final LinearLayout linearA;
    @NonNull
    public final FrameLayout frameB;
    @NonNull
    public final FrameLayout frameC;
    @NonNull
    public final LinearLayout linearB;
    @NonNull
    public final LinearLayout linearC;
    @NonNull
    public final FrameLayout frameD;
    @NonNull
    public final LinearLayout linearD;
    /**
     * Not looked up by id: bind passes the root view here too, so container and getRoot() return
     * the same object for every binding.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView cornerImage;
    /**
     * vipModuleA to vipModuleD are bound, in order, to top_left_module, top_mid_left_module,
     * top_mid_right_module and top_right_module. vipModuleF to vipModuleI follow the same pattern
     * with the four bottom_* ids, and vipModuleE takes extra_module.
     */
    @NonNull
    public final BusinessMineMerchantVIPModuleStyle2View vipModuleA;
    @NonNull
    public final BusinessMineMerchantVIPModuleStyle2View vipModuleB;
    @NonNull
    public final BusinessMineMerchantVIPModuleStyle2View vipModuleC;
    @NonNull
    public final BusinessMineMerchantVIPModuleStyle2View vipModuleD;
    @NonNull
    public final LinearGradientPercentView gradientView;
    @NonNull
    public final BusinessMineMerchantVIPModuleStyle2View vipModuleE;
    /**
     * The only Style1 module view on the card, bound to featured_module; every other vipModule
     * field holds a Style2 view.
     */
    @NonNull
    public final BusinessMineMerchantVIPModuleStyle1View vipModuleStyle1;
    @NonNull
    public final BusinessMineMerchantVIPModuleStyle2View vipModuleF;
    @NonNull
    public final BusinessMineMerchantVIPModuleStyle2View vipModuleG;
    @NonNull
    public final BusinessMineMerchantVIPModuleStyle2View vipModuleH;
    @NonNull
    public final BusinessMineMerchantVIPModuleStyle2View vipModuleI;

    /**
     * Stores each argument as given and checks nothing, because bind has already rejected every
     * missing view before calling it.
     */
    private ViewBusinessMineMerchantVipCardBinding(
        @NonNull FrameLayout root,
        @NonNull NoTouchViewFlipper flipper,
        @NonNull ImageView icon,
        @NonNull ImageView badge,
        @NonNull FrameLayout frameA,
        @NonNull LinearLayout linearA,
        @NonNull FrameLayout frameB,
        @NonNull FrameLayout frameC,
        @NonNull LinearLayout linearB,
        @NonNull LinearLayout linearC,
        @NonNull FrameLayout frameD,
        @NonNull LinearLayout linearD,
        @NonNull FrameLayout container,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull ImageView cornerImage,
        @NonNull BusinessMineMerchantVIPModuleStyle2View vipModuleA,
        @NonNull BusinessMineMerchantVIPModuleStyle2View vipModuleB,
        @NonNull BusinessMineMerchantVIPModuleStyle2View vipModuleC,
        @NonNull BusinessMineMerchantVIPModuleStyle2View vipModuleD,
        @NonNull LinearGradientPercentView gradientView,
        @NonNull BusinessMineMerchantVIPModuleStyle2View vipModuleE,
        @NonNull BusinessMineMerchantVIPModuleStyle1View vipModuleStyle1,
        @NonNull BusinessMineMerchantVIPModuleStyle2View vipModuleF,
        @NonNull BusinessMineMerchantVIPModuleStyle2View vipModuleG,
        @NonNull BusinessMineMerchantVIPModuleStyle2View vipModuleH,
        @NonNull BusinessMineMerchantVIPModuleStyle2View vipModuleI
    ) {
        this.root = root;
        this.flipper = flipper;
        this.icon = icon;
        this.badge = badge;
        this.frameA = frameA;
        this.linearA = linearA;
        this.frameB = frameB;
        this.frameC = frameC;
        this.linearB = linearB;
        this.linearC = linearC;
        this.frameD = frameD;
        this.linearD = linearD;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cornerImage = cornerImage;
        this.vipModuleA = vipModuleA;
        this.vipModuleB = vipModuleB;
        this.vipModuleC = vipModuleC;
        this.vipModuleD = vipModuleD;
        this.gradientView = gradientView;
        this.vipModuleE = vipModuleE;
        this.vipModuleStyle1 = vipModuleStyle1;
        this.vipModuleF = vipModuleF;
        this.vipModuleG = vipModuleG;
        this.vipModuleH = vipModuleH;
        this.vipModuleI = vipModuleI;
    }

    /**
     * Inflates with attachToRoot false even when attaching, so the parent only supplies layout
     * params built from the root's layout_ attributes; the view is then added with addView and
     * bound. With attachToParent true, parent must not be null, since addView is called on it.
     */
    @NonNull
    public static ViewBusinessMineMerchantVipCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.view_business_mine_merchant_vip_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves 25 child ids one at a time with ViewBindings.findChildViewById, which searches the
     * views beneath rootView. The same variable i is reused so that a failed lookup hands its id
     * to throwMissingId. The order only matters for errors: if a layout lacks both vip_badge and
     * title_text, the message names vip_badge, because that id is checked first.
     */
    @NonNull
    public static ViewBusinessMineMerchantVipCardBinding bind(@NonNull View rootView) {
        // findChildViewById is generic and takes its type from the variable it is assigned to. A
        // view found under this id but of a different class therefore throws ClassCastException at
        // the assignment rather than yielding null.
        int i = IdResources.flipper;
        NoTouchViewFlipper flipper = ViewBindings.findChildViewById(rootView, i);
        if (flipper == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.vip_icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, i);
        if (icon == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.vip_badge;
        ImageView badge = ViewBindings.findChildViewById(rootView, i);
        if (badge == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.header_frame;
        FrameLayout frameA = ViewBindings.findChildViewById(rootView, i);
        if (frameA == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.header_layout;
        LinearLayout linearA = ViewBindings.findChildViewById(rootView, i);
        if (linearA == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.level_frame;
        FrameLayout frameB = ViewBindings.findChildViewById(rootView, i);
        if (frameB == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.progress_frame;
        FrameLayout frameC = ViewBindings.findChildViewById(rootView, i);
        if (frameC == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.module_layout;
        LinearLayout linearB = ViewBindings.findChildViewById(rootView, i);
        if (linearB == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.content_layout;
        LinearLayout linearC = ViewBindings.findChildViewById(rootView, i);
        if (linearC == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.notice_frame;
        FrameLayout frameD = ViewBindings.findChildViewById(rootView, i);
        if (frameD == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.benefit_layout;
        LinearLayout linearD = ViewBindings.findChildViewById(rootView, i);
        if (linearD == null) {
            return throwMissingId(rootView, i);
        }
        // The cast runs after the first eleven lookups and throws ClassCastException if the
        // layout's root is not a FrameLayout. Its result is reused for both the root and container
        // arguments.
        FrameLayout root = (FrameLayout) rootView;
        i = IdResources.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, i);
        if (titleText == null) {
            return throwMissingId(rootView, i);
        }
        // The field is named subtitleText but is bound to the label_text id.
        i = IdResources.label_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, i);
        if (subtitleText == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.corner_image;
        ImageView cornerImage = ViewBindings.findChildViewById(rootView, i);
        if (cornerImage == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.top_left_module;
        BusinessMineMerchantVIPModuleStyle2View vipModuleA = ViewBindings.findChildViewById(rootView, i);
        if (vipModuleA == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.top_mid_left_module;
        BusinessMineMerchantVIPModuleStyle2View vipModuleB = ViewBindings.findChildViewById(rootView, i);
        if (vipModuleB == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.top_mid_right_module;
        BusinessMineMerchantVIPModuleStyle2View vipModuleC = ViewBindings.findChildViewById(rootView, i);
        if (vipModuleC == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.top_right_module;
        BusinessMineMerchantVIPModuleStyle2View vipModuleD = ViewBindings.findChildViewById(rootView, i);
        if (vipModuleD == null) {
            return throwMissingId(rootView, i);
        }
        // The single LinearGradientPercentView on the card, bound to progress_view; nothing is set
        // on it here.
        i = IdResources.progress_view;
        LinearGradientPercentView gradientView = ViewBindings.findChildViewById(rootView, i);
        if (gradientView == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.extra_module;
        BusinessMineMerchantVIPModuleStyle2View vipModuleE = ViewBindings.findChildViewById(rootView, i);
        if (vipModuleE == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.featured_module;
        BusinessMineMerchantVIPModuleStyle1View vipModuleStyle1 = ViewBindings.findChildViewById(rootView, i);
        if (vipModuleStyle1 == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.bottom_left_module;
        BusinessMineMerchantVIPModuleStyle2View vipModuleF = ViewBindings.findChildViewById(rootView, i);
        if (vipModuleF == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.bottom_mid_left_module;
        BusinessMineMerchantVIPModuleStyle2View vipModuleG = ViewBindings.findChildViewById(rootView, i);
        if (vipModuleG == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.bottom_mid_right_module;
        BusinessMineMerchantVIPModuleStyle2View vipModuleH = ViewBindings.findChildViewById(rootView, i);
        if (vipModuleH == null) {
            return throwMissingId(rootView, i);
        }
        // This is the last lookup: reaching the constructor means all 25 ids were found, each with
        // a matching class.
        i = IdResources.bottom_right_module;
        BusinessMineMerchantVIPModuleStyle2View vipModuleI = ViewBindings.findChildViewById(rootView, i);
        if (vipModuleI == null) {
            return throwMissingId(rootView, i);
        }
        // The root view also fills the container slot
        return new ViewBusinessMineMerchantVipCardBinding(
            root,
            flipper,
            icon,
            badge,
            frameA,
            linearA,
            frameB,
            frameC,
            linearB,
            linearC,
            frameD,
            linearD,
            root,
            titleText,
            subtitleText,
            cornerImage,
            vipModuleA,
            vipModuleB,
            vipModuleC,
            vipModuleD,
            gradientView,
            vipModuleE,
            vipModuleStyle1,
            vipModuleF,
            vipModuleG,
            vipModuleH,
            vipModuleI
        );
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout, so callers get the outer frame
     * without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Never returns normally and always throws. Its binding return type lets bind write return
     * throwMissingId(...), which ends each failed branch. getResourceName turns the int id into a
     * name of the form package:id/entry, so a missing vip_icon produces a message ending in
     * id/vip_icon. If the id is not in the resources at all, getResourceName throws
     * Resources.NotFoundException instead.
     */
    @NonNull
    private static ViewBusinessMineMerchantVipCardBinding throwMissingId(@NonNull View rootView, int missingId) {
        String missingIdName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
