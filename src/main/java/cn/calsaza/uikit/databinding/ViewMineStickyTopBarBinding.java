/*
 * Binds the sticky top bar layout, whose RelativeLayout root contains a back icon, a search area,
 * a tab list, and title and subtitle texts. bind finds these five by id in order, reuses the root
 * as barLayout, and stops with a NullPointerException naming the first id it cannot find. inflate
 * builds the view from LayoutIds.view_mine_sticky_top_bar and then calls bind.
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
 * 用途：绑定 Mine 页面吸顶栏布局。
 * 类型：ViewBinding。
 */
public final class ViewMineStickyTopBarBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final RecyclerView tabList;

    /**
     * Alias of rootLayout, because bind passes the root for both arguments.
     */
    @NonNull
    public final RelativeLayout barLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ViewMineStickyTopBarBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull ImageView backIcon,
            @NonNull LinearLayout searchLayout,
            @NonNull RecyclerView tabList,
            @NonNull RelativeLayout barLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.searchLayout = searchLayout;
        this.tabList = tabList;
        this.barLayout = barLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ViewMineStickyTopBarBinding bind(@NonNull View rootView) {
        int index = ViewIds.back_icon;
        ImageView backIcon = ViewBindings.findChildViewById(rootView, index);
        if (backIcon != null) {
            index = ViewIds.search_layout;
            // Typed as LinearLayout here, while ViewMineMemberCardStyle4Binding reads the same id
            // as a RelativeLayout. The assignment throws ClassCastException if this layout's view
            // with that id is not a LinearLayout.
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, index);
            if (searchLayout != null) {
                index = ViewIds.tab_list;
                RecyclerView tabList = ViewBindings.findChildViewById(rootView, index);
                if (tabList != null) {
                    // Taken from the root by cast because findChildViewById never returns the root
                    // itself. The cast comes after the tab list check, so a wrong root type
                    // surfaces only once three lookups have passed.
                    RelativeLayout barLayout = (RelativeLayout) rootView;
                    index = ViewIds.title_text;
                    TextView titleText = ViewBindings.findChildViewById(rootView, index);
                    if (titleText != null) {
                        index = ViewIds.subtitle_text;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, index);
                        if (subtitleText != null) {
                            return new ViewMineStickyTopBarBinding((RelativeLayout) rootView, backIcon, searchLayout,
                                    tabList, barLayout, titleText, subtitleText);
                        }
                    }
                }
            }
        }
        // For example, with the back icon and search area present but no tab list, index is
        // tab_list and the message names that resource.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(index));
    }

    @NonNull
    public static ViewMineStickyTopBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToParent
    ) {
        // Inflating against the container with attachToRoot false keeps the bar's own
        // RelativeLayout root as the returned view, which bind then casts.
        View rootView = inflater.inflate(LayoutIds.view_mine_sticky_top_bar, container, false);
        if (attachToParent) {
            container.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
