/*
 * Binds a LinearLayout list item to its two required TextView children, so callers read them as
 * fields instead of searching the view tree. inflate builds a detached root from the layout
 * resource, adds it to the parent only if asked, and passes it to bind. bind looks up both
 * children by id and builds the object only when both exist. Otherwise it throws, naming the id
 * that was not found.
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

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    private RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding(@NonNull LinearLayout rootView,
                                                                                    @NonNull TextView textView1, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int typeId = IdResIds.recyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfo;
        // Inflating with attachToRoot false returns the item's own root rather than the parent,
        // which is what bind needs; attaching is done separately below.
        View root = inflater.inflate(typeId, parent, false);
        // When attachToParent is true, parent must be non-null despite its annotation, or addView
        // is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup can report its resource name.
        int id;
        // A failed lookup leaves this block early and falls through to the throw; only a complete
        // set of children reaches the return.
        missingId: {
            id = ViewIds.jobFairPositionDetailInfoTextView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = ViewIds.jobFairPositionDetailInfoTextView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type fails
            // with ClassCastException.
            return new RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding((LinearLayout) rootView,
                    textView1, textView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
