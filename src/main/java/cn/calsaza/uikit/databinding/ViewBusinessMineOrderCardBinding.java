/*
 * Binds the order card layout. bind checks six child ids in a fixed order (header icon, content
 * layout, list layout, order list, label text and count text) and throws for the first one absent.
 * It casts the root view to RelativeLayout and uses the same object for both root and
 * footerLayout. The constructor stores those references, then fills six more fields with
 * findViewById on root, using ids from a separate R class. recyclerView and rvOrder are therefore
 * looked up by different ids.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.IdResources;
import resource.LayoutResources;

public final class ViewBusinessMineOrderCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView icon;
    /**
     * Bound to the content_layout id, which must be a RelativeLayout in this layout; a different
     * class throws ClassCastException at the assignment in bind.
     */
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final LinearLayout listLayout;
    /**
     * Bound to order_list; this binding only holds the reference and sets no adapter or layout
     * manager.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Not a child lookup: bind passes the root view here, so footerLayout and getRoot() are the
     * same object.
     */
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView countText;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView layoutMore;

  @NonNull
  public final TextView layoutTitle;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final TextView tvMore;

    private ViewBusinessMineOrderCardBinding(
        @NonNull RelativeLayout root,
        @NonNull ImageView icon,
        @NonNull RelativeLayout container,
        @NonNull LinearLayout listLayout,
        @NonNull RecyclerView recyclerView,
        @NonNull RelativeLayout footerLayout,
        @NonNull TextView titleText,
        @NonNull TextView countText
    ) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.countText = countText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.ivMoreArrow = root.findViewById(R.id.ivMoreArrow);
    this.layoutContent = root.findViewById(R.id.layoutContent);
    this.layoutMore = root.findViewById(R.id.layoutMore);
    this.layoutTitle = root.findViewById(R.id.layoutTitle);
    this.rvOrder = root.findViewById(R.id.rvOrder);
    this.tvMore = root.findViewById(R.id.tvMore);
    }

    /**
     * Inflates without attaching so the parent only shapes the layout params, then adds the view
     * itself; a true attachToParent needs a non-null parent.
     */
    @NonNull
    public static ViewBusinessMineOrderCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.view_business_mine_order_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If a layout lacks both order_list and count_text, the error names order_list, since the
     * lookups stop at the first failure in this order.
     */
    @NonNull
    public static ViewBusinessMineOrderCardBinding bind(@NonNull View rootView) {
        int i = IdResources.header_icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, i);
        if (icon == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.content_layout;
        RelativeLayout container = ViewBindings.findChildViewById(rootView, i);
        if (container == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.list_layout;
        LinearLayout listLayout = ViewBindings.findChildViewById(rootView, i);
        if (listLayout == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.order_list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, i);
        if (recyclerView == null) {
            return throwMissingId(rootView, i);
        }
        // A root that is not a RelativeLayout throws ClassCastException here, after the first four
        // lookups have already passed.
        RelativeLayout root = (RelativeLayout) rootView;
        RelativeLayout footerLayout = (RelativeLayout) rootView;
        // titleText is bound to the label_text id.
        i = IdResources.label_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, i);
        if (titleText == null) {
            return throwMissingId(rootView, i);
        }
        i = IdResources.count_text;
        TextView countText = ViewBindings.findChildViewById(rootView, i);
        if (countText == null) {
            return throwMissingId(rootView, i);
        }
        return new ViewBusinessMineOrderCardBinding(
            root,
            icon,
            container,
            listLayout,
            recyclerView,
            footerLayout,
            titleText,
            countText
        );
    }

    /**
     * Returns the view given to bind, typed as RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Always throws, naming the missing id as package:id/entry; if the id itself is unknown to the
     * resources, getResourceName throws Resources.NotFoundException instead.
     */
    @NonNull
    private static ViewBusinessMineOrderCardBinding throwMissingId(@NonNull View rootView, int missingId) {
        String missingIdName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
