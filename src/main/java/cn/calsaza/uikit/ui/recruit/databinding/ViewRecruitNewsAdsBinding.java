/*
 * Binds the news ads layout, rooted in a LinearLayout, to two AdvTagLayout children, one top and
 * one bottom. inflate builds the tree and passes it to bind. bind requires both children, throws
 * naming the first absent one, and otherwise builds the binding through the private constructor.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class ViewRecruitNewsAdsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdvTagLayout topAdsLayout;

    @NonNull
    public final AdvTagLayout bottomAdsLayout;

    private ViewRecruitNewsAdsBinding(@NonNull LinearLayout rootView,
            @NonNull AdvTagLayout topAdsLayout, @NonNull AdvTagLayout bottomAdsLayout) {
        this.rootView = rootView;
        this.topAdsLayout = topAdsLayout;
        this.bottomAdsLayout = bottomAdsLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRecruitNewsAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that parent supplies only layout parameters; attaching below
        // needs a non-null parent.
        View root = inflater.inflate(IdResIds.viewRecruitNewsAds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRecruitNewsAdsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so if topAds is absent the bottom view is never checked
        // and the message names the topAds id.
        missingId: {
            id = ViewIds.topAds;
            AdvTagLayout topAdsLayout = ViewBindings.findChildViewById(rootView, id);
            if (topAdsLayout == null) {
                break missingId;
            }

            id = ViewIds.bottomAds;
            AdvTagLayout bottomAdsLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomAdsLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ViewRecruitNewsAdsBinding((LinearLayout) rootView, topAdsLayout, bottomAdsLayout);
        }
        // getResourceName expands id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
