/*
 * Binds a RelativeLayout list item to six required children: an ImageView, a LinearLayout and four
 * TextViews, each exposed as a public final field. inflate builds the root without attaching it,
 * adds it to the parent only when asked, and passes it to bind. bind resolves the children by id
 * in field order. It constructs the binding only if every lookup succeeds. Otherwise it throws
 * with the resource name of the first id that came back empty.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class RecyclerItemRecruitNewsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    private RecyclerItemRecruitNewsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
            @NonNull LinearLayout linearLayout, @NonNull TextView textView1, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemRecruitNewsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int typeId = IdResIds.recyclerItemRecruitNews;
        // attachToRoot is false so inflate returns the item's own RelativeLayout root for bind,
        // not the parent.
        View root = inflater.inflate(typeId, parent, false);
        // parent must be non-null when attachToParent is true, despite the nullable annotation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemRecruitNewsBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup can report its resource name.
        int id;
        // Every failed lookup breaks out of this block, skipping the constructor and reaching the
        // throw with id still set to the missing view.
        missingId: {
            id = ViewIds.recruitNewsImageView;
            // The generic lookup casts to ImageView, so another widget class under this id throws
            // ClassCastException instead of reporting it missing.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.recruitNewsLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ViewIds.recruitNewsTextView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = ViewIds.recruitNewsTextView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = ViewIds.recruitNewsTextView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            // The last lookup; when, for example, only recruitNewsTextView4 is absent, the five
            // earlier views are found and the message names this id.
            id = ViewIds.recruitNewsTextView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new RecyclerItemRecruitNewsBinding((RelativeLayout) rootView, imageView, linearLayout, textView1,
                    textView2, textView3, textView4);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported as a NullPointerException whose message ends with the
        // package-qualified resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
