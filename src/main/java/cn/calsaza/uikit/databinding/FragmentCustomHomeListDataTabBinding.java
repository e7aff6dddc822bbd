/*
 * Wraps a layout whose root is a ConsecutiveScrollView and gives typed access to its views.
 * inflate builds the tree without attaching it, adds it to the parent only when asked, and then
 * passes it to bind. bind checks the one required child and only then calls the private
 * constructor, which fills four more fields by plain ID lookup. The same root object is exposed
 * both through getRoot and as scrollView, so callers reach one view by two names.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;

import resource.IdResources;
import resource.LayoutResources;

public final class FragmentCustomHomeListDataTabBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollView rootView;

  @NonNull
  public final GlideRecyclerView recyclerView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final LinearLayout viewContainer;

  private FragmentCustomHomeListDataTabBinding(@NonNull ConsecutiveScrollView rootView,
      @NonNull GlideRecyclerView recyclerView, @NonNull ConsecutiveScrollView scrollView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.layoutContainer = rootView.findViewById(R.id.layoutContainer);
    this.listContainer = rootView.findViewById(R.id.listContainer);
    this.rvContent = rootView.findViewById(R.id.rvContent);
    this.viewContainer = rootView.findViewById(R.id.viewContainer);
  }

  @Override
  @NonNull
  public ConsecutiveScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomHomeListDataTabBinding bind(@NonNull View rootView) {
    // id is set before the lookup, so after a break it still names the view that was not found,
    // and the exception reports that ID.
    int id;
    missingId: {
      id = IdResources.recycler_view;
      GlideRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself serves as scrollView. findChildViewById searches only below the root, so a
      // cast replaces a lookup here, and a root of another type throws ClassCastException.
      ConsecutiveScrollView scrollView = (ConsecutiveScrollView) rootView;

      return new FragmentCustomHomeListDataTabBinding((ConsecutiveScrollView) rootView, recyclerView,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCustomHomeListDataTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent while leaving
    // attachment to the next step. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutResources.fragment_custom_home_list_data_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
