/*
 * Binds a layout whose root is a FrameLayout with four required children: two page views, an inner
 * FrameLayout and a TextView. inflate creates the tree detached, attaches it only when asked, and
 * passes it to bind. bind checks the four IDs in order and throws on the first one missing, while
 * the private constructor only stores what bind found.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.CustomBusinessMinePageView;
import cn.calsaza.uikit.ui.mine.widget.CustomMinePageView;

import resource.IdResources;
import resource.LayoutResources;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomBusinessMinePageView businessMinePageView;

  /**
   * This child is found by ID and is a different view from the root FrameLayout that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CustomMinePageView minePageView;

  @NonNull
  public final TextView textView;

  private FragmentMineBinding(@NonNull FrameLayout rootView,
      @NonNull CustomBusinessMinePageView businessMinePageView,
      @NonNull FrameLayout frameLayout, @NonNull CustomMinePageView minePageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.businessMinePageView = businessMinePageView;
    this.frameLayout = frameLayout;
    this.minePageView = minePageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If business_mine_page_view and frame_layout are found but
    // mine_page_view is absent, the exception names mine_page_view, and text_view is never
    // searched.
    int id;
    missingId: {
      id = IdResources.business_mine_page_view;
      // The generic lookup casts on assignment, so a view with this ID but another class throws
      // ClassCastException instead of breaking out.
      CustomBusinessMinePageView businessMinePageView = ViewBindings.findChildViewById(rootView, id);
      if (businessMinePageView == null) {
        break missingId;
      }

      id = IdResources.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = IdResources.mine_page_view;
      CustomMinePageView minePageView = ViewBindings.findChildViewById(rootView, id);
      if (minePageView == null) {
        break missingId;
      }

      id = IdResources.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Another root type throws ClassCastException here even
      // though all four children were found.
      return new FragmentMineBinding((FrameLayout) rootView, businessMinePageView, frameLayout,
          minePageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. A true attachToParent needs a non-null parent
    // for the addView call.
    View root = inflater.inflate(LayoutResources.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
