/*
 * Binds a RelativeLayout that holds three AdvTagLayout children, found by id, into final fields.
 * inflate builds the layout and passes its root to bind. bind looks the children up in the order
 * first, second, third and throws a NullPointerException naming the first id it cannot find.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import app.resource2.IdRes;
import app.resource2.LayoutRes2;

public final class LayoutResoldCellAdsBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdvTagLayout firstTagLayout;

  @NonNull
  public final AdvTagLayout secondTagLayout;

  @NonNull
  public final AdvTagLayout thirdTagLayout;

  private LayoutResoldCellAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull AdvTagLayout firstTagLayout, @NonNull AdvTagLayout secondTagLayout,
      @NonNull AdvTagLayout thirdTagLayout) {
    this.rootView = rootView;
    this.firstTagLayout = firstTagLayout;
    this.secondTagLayout = secondTagLayout;
    this.thirdTagLayout = thirdTagLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResoldCellAdsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id holding the
    // view that failed and the message below can name it.
    missingId: {
      id = IdRes.advTagFirst;
      AdvTagLayout firstTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstTagLayout == null) {
        break missingId;
      }

      id = IdRes.advTagSecond;
      AdvTagLayout secondTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondTagLayout == null) {
        break missingId;
      }

      id = IdRes.advTagThird;
      AdvTagLayout thirdTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdTagLayout == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root must be a RelativeLayout or this
      // cast throws a ClassCastException.
      return new LayoutResoldCellAdsBinding((RelativeLayout) rootView, firstTagLayout,
          secondTagLayout, thirdTagLayout);
    }
    // This turns the numeric id into its resource name so the exception names the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutResoldCellAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the inflated root itself; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutRes2.layoutResoldCellAds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
