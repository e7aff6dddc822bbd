/*
 * Binds the VIP tag layout, a LinearLayout root holding an icon and a text. bind looks up the two
 * children by id, reuses the root as tagContainer and throws a NullPointerException naming the
 * first missing id. inflate builds the tree from LayoutIds.view_mine_member_vip_tag and then calls
 * bind.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 用途：绑定会员标签布局
 * 类型：ViewBinding
 */
public final class ViewMineMemberVipTagBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView tagIcon;

    /**
     * This is the root itself, not a child; it and getRoot return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout tagContainer;

    @NonNull
    public final TextView tagText;

    private ViewMineMemberVipTagBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView tagIcon,
            @NonNull LinearLayout tagContainer,
            @NonNull TextView tagText
    ) {
        this.rootLayout = rootLayout;
        this.tagIcon = tagIcon;
        this.tagContainer = tagContainer;
        this.tagText = tagText;
    }

    @NonNull
    public static ViewMineMemberVipTagBinding bind(@NonNull View rootView) {
        int index = ViewIds.tag_icon;
        ImageView tagIcon = ViewBindings.findChildViewById(rootView, index);
        if (tagIcon != null) {
            // Taken by casting rather than by lookup because findChildViewById searches only below
            // the root. This cast throws ClassCastException before tag_text is checked if the root
            // is not a LinearLayout.
            LinearLayout tagContainer = (LinearLayout) rootView;
            index = ViewIds.tag_text;
            TextView tagText = ViewBindings.findChildViewById(rootView, index);
            if (tagText != null) {
                return new ViewMineMemberVipTagBinding((LinearLayout) rootView, tagIcon, tagContainer, tagText);
            }
        }
        // index is tag_icon if the first lookup failed, and tag_text if only the second one did.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(index));
    }

    @NonNull
    public static ViewMineMemberVipTagBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToParent
    ) {
        // Inflating against the container with attachToRoot false gives the root suitable layout
        // parameters while bind still receives the tag's own root.
        View rootView = inflater.inflate(LayoutIds.view_mine_member_vip_tag, container, false);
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
