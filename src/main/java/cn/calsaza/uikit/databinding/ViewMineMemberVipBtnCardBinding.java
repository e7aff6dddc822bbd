/*
 * Binds the VIP button card layout, whose FrameLayout root holds a RecyclerView with id
 * ViewIds.button_list. bind checks for that single list and builds the binding; inflate inflates
 * LayoutIds.view_mine_member_vip_btn_card, optionally attaches it, then calls bind.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 用途：绑定会员按钮卡片布局
 * 类型：ViewBinding
 */
public final class ViewMineMemberVipBtnCardBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final RecyclerView buttonList;

    /**
     * Refers to the same object as rootLayout, because bind passes the root for both.
     */
    @NonNull
    public final FrameLayout contentFrame;

    private ViewMineMemberVipBtnCardBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull RecyclerView buttonList,
            @NonNull FrameLayout contentFrame
    ) {
        this.rootLayout = rootLayout;
        this.buttonList = buttonList;
        this.contentFrame = contentFrame;
    }

    @NonNull
    public static ViewMineMemberVipBtnCardBinding bind(@NonNull View rootView) {
        int index = ViewIds.button_list;
        RecyclerView buttonList = ViewBindings.findChildViewById(rootView, index);
        // A missing list is the only lookup failure possible here, so the message always names
        // ViewIds.button_list.
        if (buttonList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(index));
        }
        // The root is cast to FrameLayout for both arguments, so a root of any other type throws
        // ClassCastException here.
        return new ViewMineMemberVipBtnCardBinding((FrameLayout) rootView, buttonList, (FrameLayout) rootView);
    }

    @NonNull
    public static ViewMineMemberVipBtnCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToParent
    ) {
        // The container only supplies layout parameters; attaching separately keeps the returned
        // view as this layout's root.
        View rootView = inflater.inflate(LayoutIds.view_mine_member_vip_btn_card, container, false);
        if (attachToParent) {
            container.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
