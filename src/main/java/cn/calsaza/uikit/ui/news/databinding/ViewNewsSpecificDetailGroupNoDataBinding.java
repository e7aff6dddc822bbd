/*
 * Wraps the no-data layout of a specific detail group as a view binding rooted at a LinearLayout.
 * inflate builds the layout and passes its root to bind. bind requires the emptyText child and
 * throws a NullPointerException naming the resource if that child is absent. The private
 * constructor then stores the views and looks up tvPublish with a plain findViewById, so tvPublish
 * gets none of the presence check that emptyTextView gets.
 */
package cn.calsaza.uikit.ui.news.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;

public final class ViewNewsSpecificDetailGroupNoDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyTextView;

  @NonNull
  public final TextView tvPublish;

    private ViewNewsSpecificDetailGroupNoDataBinding(@NonNull LinearLayout rootView,
            @NonNull TextView emptyTextView) {
        this.rootView = rootView;
        this.emptyTextView = emptyTextView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.tvPublish = rootView.findViewById(R.id.tvPublish);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewsSpecificDetailGroupNoDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNewsSpecificDetailGroupNoDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so that bind receives the inflated root itself.
        // Attaching is done afterwards with addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.view_news_specific_detail_group_no_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNewsSpecificDetailGroupNoDataBinding bind(@NonNull View rootView) {
        int id = ViewIds.emptyText;
        TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
        if (emptyTextView == null) {
            String msg = "Missing required view with ID: " + rootView.getResources().getResourceName(id);
            throw new NullPointerException(msg);
        }

        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ViewNewsSpecificDetailGroupNoDataBinding((LinearLayout) rootView, emptyTextView);
    }

}
