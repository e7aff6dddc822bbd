/*
 * Binds the all-category list layout. inflate inflates it and hands the root to bind, which
 * requires three views found by ViewIds constants and treats the root LinearLayout itself as
 * contentLayout. The constructor then fetches three more views by R.id without checking them.
 */
package cn.calsaza.uikit.ui.post.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import app.res2.ViewIds;
import app.resource2.LayoutRes2;

public final class DialogFragmentTiebaAllCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiLineFlowLayout flowLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MultiLineFlowLayout categoryTagContainer;

  @NonNull
  public final TextView closeButton;

  /**
   * Typed as TextView here, unlike the ModuleTitleBar titleBar fields in the activity bindings. It
   * is filled by findViewById and holds null when the layout has no matching id.
   */
  @NonNull
  public final TextView titleBar;

  private DialogFragmentTiebaAllCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull MultiLineFlowLayout flowLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout contentLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.textView = textView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.categoryTagContainer = rootView.findViewById(R.id.categoryTagContainer);
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.titleBar = rootView.findViewById(R.id.titleBar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTiebaAllCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root. When attachToParent is true the
    // root is added manually, and parent must then be non-null.
    View root = inflater.inflate(LayoutRes2.dialogFragmentTiebaAllCategoryList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTiebaAllCategoryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.flowLayout;
      MultiLineFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = ViewIds.dialogImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No lookup here: the root is reused, so the cast throws ClassCastException for a root that
      // is not a LinearLayout once flowLayout and the image have been found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.allCategoryText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DialogFragmentTiebaAllCategoryListBinding((LinearLayout) rootView, flowLayout,
          imageView, contentLayout, textView);
    }
    // id still holds the constant of the first view that was not found, such as
    // ViewIds.allCategoryText when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
