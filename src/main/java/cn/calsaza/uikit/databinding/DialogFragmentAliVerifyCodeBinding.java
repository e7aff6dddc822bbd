/*
 * Binds a layout whose root is a FrameLayout to typed references: a BridgeWebView, a LoadingView,
 * and the root itself as container. Callers get an instance from inflate, which inflates the
 * layout and passes it to bind, or from bind on a view that is already inflated. bind looks up
 * each required child by ID and throws a NullPointerException naming the first ID it cannot find.
 * The constructor is private and called only from bind, so every instance has passed those checks.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uiplatform.webview.BridgeWebView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class DialogFragmentAliVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BridgeWebView webView;

  @NonNull
  public final LoadingView loadingView;

  /**
   * The same object as rootView: bind casts the root instead of looking up a child by ID.
   */
  @NonNull
  public final FrameLayout container;

  private DialogFragmentAliVerifyCodeBinding(@NonNull FrameLayout rootView,
      @NonNull BridgeWebView webView, @NonNull LoadingView loadingView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.webView = webView;
    this.loadingView = loadingView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the parent only supplies layout params, then adds the view
   * itself when attachToParent is true; in that case parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static DialogFragmentAliVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_fragment_ali_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAliVerifyCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.ali_verify_web_view;
      BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ViewIds.ali_verify_loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here rather than the
      // missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      return new DialogFragmentAliVerifyCodeBinding((FrameLayout) rootView, webView, loadingView,
          container);
    }
    // id still holds the ID of the lookup that failed; for example, if the loading view is absent,
    // id is ali_verify_loading_view, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
