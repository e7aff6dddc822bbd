/*
 * Binds a LinearLayout list item to its two required TextViews. inflate creates the root without
 * attaching it, optionally adds it to the parent, and delegates to bind. bind looks up each
 * TextView by id in turn and either returns a binding holding both or throws naming the missing
 * one.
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

public final class RecyclerItemRecruitJobFairLiveJoinedPositionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    private RecyclerItemRecruitJobFairLiveJoinedPositionBinding(@NonNull LinearLayout rootView,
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
    public static RecyclerItemRecruitJobFairLiveJoinedPositionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int typeId = IdResIds.recyclerItemRecruitJobFairLiveJoinedPosition;
        // attachToRoot is false so the item root, not the parent, is returned and bound.
        View root = inflater.inflate(typeId, parent, false);
        // A true flag with a null parent makes addView fail, so callers that attach must pass a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemRecruitJobFairLiveJoinedPositionBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup can report its resource name.
        int id;
        // Each lookup sets id before searching, so after a break id is the view that was not
        // found.
        missingId: {
            id = ViewIds.jobFairLivePositionTextView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = ViewIds.jobFairLivePositionTextView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new RecyclerItemRecruitJobFairLiveJoinedPositionBinding((LinearLayout) rootView, textView1,
                    textView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
