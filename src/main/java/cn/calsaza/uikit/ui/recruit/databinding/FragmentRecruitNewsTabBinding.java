/*
 * Binds the news tab layout: inflate builds the view tree, and bind looks up each required child
 * by ID, failing fast with the missing view's resource name if one is absent. The root
 * ConsecutiveScrollView is exposed twice, through getRoot and as scrollView, next to a
 * RecyclerView and a TextView.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class FragmentRecruitNewsTabBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollView root;

  /**
   * This is the same object as root, because bind passes the one cast root view for both
   * parameters.
   */
  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  private FragmentRecruitNewsTabBinding(@NonNull ConsecutiveScrollView root,
      @NonNull ConsecutiveScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView) {
    this.root = root;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConsecutiveScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRecruitNewsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // then done by addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(IdResIds.fragment_recruit_news_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecruitNewsTabBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the inflated layout's root is not a ConsecutiveScrollView,
    // before any child lookup runs.
    ConsecutiveScrollView scrollView = (ConsecutiveScrollView) rootView;

    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view, checked in the order recycler_view, then text_view.
    missingId: {
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentRecruitNewsTabBinding((ConsecutiveScrollView) rootView, scrollView,
          recyclerView, textView);
    }
    // Reached only through a break; the ID's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
