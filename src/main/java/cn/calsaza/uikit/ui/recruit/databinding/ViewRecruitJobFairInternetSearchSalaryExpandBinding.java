/*
 * Binds the salary-expand layout, rooted in a FrameLayout, to typed fields. inflate builds the
 * tree and passes it to bind, which requires five children in a fixed order and throws on the
 * first absent one. The private constructor stores those five and separately looks up four more
 * views by R.id, none of them required. Callers reach the tree through getRoot and the children
 * through the public fields.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitSelectionItemView;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class ViewRecruitJobFairInternetSearchSalaryExpandBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final View divider;

    @NonNull
    public final RecruitSelectionItemView selectionItem;

  @NonNull
  public final TextView layoutContent;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final View viewMask;

    /**
     * Private so that only bind, after its null checks, can build a binding.
     */
    private ViewRecruitJobFairInternetSearchSalaryExpandBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout linearContainer, @NonNull TextView titleText, @NonNull TextView valueText, @NonNull View divider, @NonNull RecruitSelectionItemView selectionItem) {
        this.rootView = rootView;
        this.linearContainer = linearContainer;
        this.titleText = titleText;
        this.valueText = valueText;
        this.divider = divider;
        this.selectionItem = selectionItem;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.layoutContent = rootView.findViewById(R.id.layoutContent);
    // findViewById returns null when no view in the tree has the id, so these four lookups, unlike
    // bind's, do not stop construction.
    this.tvConfirm = rootView.findViewById(R.id.tvConfirm);
    this.tvReset = rootView.findViewById(R.id.tvReset);
    this.viewMask = rootView.findViewById(R.id.viewMask);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRecruitJobFairInternetSearchSalaryExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that parent only supplies layout parameters;
        // attaching happens below and needs a non-null parent.
        View root = inflater.inflate(IdResIds.viewRecruitJobFairInternetSearchSalaryExpand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRecruitJobFairInternetSearchSalaryExpandBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so breaking out leaves id on the first absent view
        // in this order; e.g. with container present but titleText absent, id is ViewIds.titleText
        // and the later checks are skipped.
        missingId: {
            id = ViewIds.container;
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.selectionItem;
            RecruitSelectionItemView selectionItem = ViewBindings.findChildViewById(rootView, id);
            if (selectionItem == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a FrameLayout.
            return new ViewRecruitJobFairInternetSearchSalaryExpandBinding((FrameLayout) rootView, linearContainer, titleText,
                    valueText, divider, selectionItem);
        }
        // getResourceName expands the failing id to its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
