/*
 * Wraps a layout whose root view is itself a BridgeWebView, so root and webView are the same
 * object. There are no child lookups and no missing-id path.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uiplatform.webview.BridgeWebView;

import app.resource.LayoutIds;

public final class ViewBwvInfoBinding implements ViewBinding {
  @NonNull
  private final BridgeWebView root;

  @NonNull
  public final BridgeWebView webView;

  private ViewBwvInfoBinding(@NonNull BridgeWebView root, @NonNull BridgeWebView webView) {
    this.root = root;
    this.webView = webView;
  }

  @Override
  @NonNull
  public BridgeWebView getRoot() {
    return root;
  }

  @NonNull
  public static ViewBwvInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below attaches the view and needs a
    // non-null parent when asked to.
    View root = inflater.inflate(LayoutIds.view_bwv_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBwvInfoBinding bind(@NonNull View rootView) {
    // Fails at once with the parameter name as the message. A non-null root of another class
    // instead throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BridgeWebView webView = (BridgeWebView) rootView;

    return new ViewBwvInfoBinding((BridgeWebView) rootView, webView);
  }
}
