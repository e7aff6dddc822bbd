/*
 * Binds a layout whose root is a FrameLayout and has no required children, exposing the root both
 * as getRoot and as fl. inflate creates the tree detached, optionally attaches it, and hands it to
 * bind.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import resource.LayoutResources;

@SuppressWarnings("all")
public final class ViewExpressAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fl;

  private ViewExpressAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fl) {
    this.rootView = rootView;
    this.fl = fl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpressAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives layout params from the parent while
    // leaving placement to the next step.
    View root = inflater.inflate(LayoutResources.view_express_ad, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpressAdBinding bind(@NonNull View rootView) {
    // A null root stops here with NullPointerException rather than failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object becomes fl; a root that is not a FrameLayout throws ClassCastException.
    FrameLayout fl = (FrameLayout) rootView;

    return new ViewExpressAdBinding((FrameLayout) rootView, fl);
  }
}
