/*
 * Binds the order card layout, which has a LinearLayout root. bind looks up six required
 * descendants in a fixed order (icon, header, status row, list, title and action text) and reuses
 * the root as footerLayout. The first missing one raises a NullPointerException naming its id.
 * inflate builds the tree from LayoutIds.view_mine_order_card, optionally adds it to the container
 * and passes it to bind; the resulting binding keeps the references unchanged.
 */
package cn.calsaza.uikit.databinding;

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

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 用途：绑定订单卡片布局
 * 类型：ViewBinding
 */
public final class ViewMineOrderCardBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView orderIcon;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final RecyclerView orderList;

    /**
     * Same object as rootLayout, because bind passes the root for both, so changing this view's
     * layout or visibility changes the whole card.
     */
    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView actionText;

    private ViewMineOrderCardBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView orderIcon,
            @NonNull RelativeLayout headerLayout,
            @NonNull LinearLayout statusLayout,
            @NonNull RecyclerView orderList,
            @NonNull LinearLayout footerLayout,
            @NonNull TextView titleText,
            @NonNull TextView actionText
    ) {
        this.rootLayout = rootLayout;
        this.orderIcon = orderIcon;
        this.headerLayout = headerLayout;
        this.statusLayout = statusLayout;
        this.orderList = orderList;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.actionText = actionText;
    }

    /**
     * Precondition: rootView is the LinearLayout root of this layout, and each id below resolves
     * to a descendant of the declared type. Otherwise the method throws NullPointerException for a
     * missing id or ClassCastException for a wrong type.
     */
    @NonNull
    public static ViewMineOrderCardBinding bind(@NonNull View rootView) {
        int index = ViewIds.order_icon;
        ImageView orderIcon = ViewBindings.findChildViewById(rootView, index);
        if (orderIcon != null) {
            index = ViewIds.header_layout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, index);
            if (headerLayout != null) {
                index = ViewIds.status_layout;
                LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, index);
                if (statusLayout != null) {
                    index = ViewIds.order_list;
                    RecyclerView orderList = ViewBindings.findChildViewById(rootView, index);
                    if (orderList != null) {
                        // The root is cast at this point in the chain, so a root of the wrong type
                        // shows up as ClassCastException only after the first four lookups have
                        // passed.
                        LinearLayout footerLayout = (LinearLayout) rootView;
                        index = ViewIds.title_text;
                        TextView titleText = ViewBindings.findChildViewById(rootView, index);
                        if (titleText != null) {
                            index = ViewIds.action_text;
                            TextView actionText = ViewBindings.findChildViewById(rootView, index);
                            if (actionText != null) {
                                return new ViewMineOrderCardBinding((LinearLayout) rootView, orderIcon, headerLayout,
                                        statusLayout, orderList, footerLayout, titleText, actionText);
                            }
                        }
                    }
                }
            }
        }
        // index holds the last id tried; for example, it is order_list when icon, header and
        // status were found but the list was not.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(index));
    }

    @NonNull
    public static ViewMineOrderCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToParent
    ) {
        // The container gives layout parameters only; the view returned here is this layout's
        // root, which bind requires.
        View rootView = inflater.inflate(LayoutIds.view_mine_order_card, container, false);
        if (attachToParent) {
            container.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
