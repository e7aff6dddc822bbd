/*
 * Wraps the reply list item layout, a FrameLayout root holding one TiebaDetailReplyView, so
 * callers reach that view as a field. inflate builds the view tree and passes it to bind, which
 * finds the child and constructs the binding.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaDetailReplyView;

import app.res2.ViewIds;
import app.resource2.LayoutRes2;

public final class RecyclerItemTiebaDetailReplyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TiebaDetailReplyView reply;

  private RecyclerItemTiebaDetailReplyBinding(@NonNull FrameLayout root,
      @NonNull TiebaDetailReplyView reply) {
    this.root = root;
    this.reply = reply;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerItemTiebaDetailReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout parameters; attaching
    // is done by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layoutRecyclerItemTiebaDetailReply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaDetailReplyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block and skips construction, while id keeps the
    // ID tried last, so a layout without the reply child reports the reply resource name.
    missingId: {
      id = ViewIds.reply;
      TiebaDetailReplyView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      return new RecyclerItemTiebaDetailReplyBinding((FrameLayout) rootView, reply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
