/*
 * Binds a LinearLayout list item to five required children: a LinearLayout, a NoTouchRecyclerView
 * and three TextViews, all exposed as final fields. inflate builds the root detached, adds it to
 * the parent only on request, and hands it to bind. bind resolves each child by id and builds the
 * object only if every child is found; otherwise it throws with the resource name of the id it
 * failed on. No state is kept beyond these view references.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final NoTouchRecyclerView recyclerView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    private RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout linearLayout, @NonNull NoTouchRecyclerView recyclerView,
            @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int typeId = IdResIds.recyclerItemRecruitJobFairLiveJoinedEnterprise;
        // Passing false keeps the returned view as the item root; with true, inflate would return
        // the parent and bind would search the wrong view.
        View root = inflater.inflate(typeId, parent, false);
        // parent must be non-null whenever attachToParent is true, even though it is marked
        // nullable.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup can report its resource name.
        int id;
        // Lookups run in field order, so the error names only the first absent child: if both the
        // recycler view and the third text view are missing, the message names
        // jobFairLiveEnterpriseRecyclerView.
        missingId: {
            id = ViewIds.jobFairLiveEnterpriseLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ViewIds.jobFairLiveEnterpriseRecyclerView;
            // findChildViewById is generic, so the result is cast to the variable's type; a view
            // of another class under this id fails with ClassCastException rather than returning
            // null.
            NoTouchRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.jobFairLiveEnterpriseTextView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = ViewIds.jobFairLiveEnterpriseTextView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = ViewIds.jobFairLiveEnterpriseTextView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the root itself must be a LinearLayout
            // for this cast to hold.
            return new RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding((LinearLayout) rootView,
                    linearLayout, recyclerView, textView1, textView2, textView3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException carrying the package-qualified resource
        // name, e.g. "Missing required view with ID: " followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
