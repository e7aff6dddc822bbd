/*
 * Binds a FrameLayout-rooted layout holding one required TextView. inflate builds the view tree
 * detached from parent and adds it if asked. It then calls bind, which looks up the text view and
 * fails fast when it is absent.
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

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewHtmlInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  private ViewHtmlInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHtmlInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root its layout params from
    // parent.
    View root = inflater.inflate(LayoutIds.view_html_info, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHtmlInfoBinding bind(@NonNull View rootView) {
    // Searches the views under rootView and returns null when none of them has this ID.
    TextView textView = ViewBindings.findChildViewById(rootView, ViewIds.html_info_text);
    if (textView == null) {
      // The resource name makes the exception message readable instead of showing a raw integer
      // ID.
      String missingId =
          rootView.getResources().getResourceName(ViewIds.html_info_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewHtmlInfoBinding((FrameLayout) rootView, textView);
  }
}
