/*
 * Binds a layout whose root is a FrameLayout with no required children; the field fl refers to
 * that same root view. inflate builds the tree detached, attaches it to the parent only when
 * asked, and passes it to bind for wrapping.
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
public final class ViewDetailExpressAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fl;

  private ViewDetailExpressAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fl) {
    this.rootView = rootView;
    this.fl = fl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailExpressAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachToRoot false keeps the tree unattached.
    View root = inflater.inflate(LayoutResources.view_detail_express_ad, parent, false);
    // attachToParent true requires a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailExpressAdBinding bind(@NonNull View rootView) {
    // A null root is rejected with NullPointerException before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fl is the root itself; the cast throws ClassCastException when the root is not a
    // FrameLayout.
    FrameLayout fl = (FrameLayout) rootView;

    return new ViewDetailExpressAdBinding((FrameLayout) rootView, fl);
  }
}
