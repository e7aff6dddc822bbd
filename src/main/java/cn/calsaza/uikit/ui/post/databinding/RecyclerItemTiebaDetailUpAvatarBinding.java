/*
 * Binds the avatar item layout, whose FrameLayout root holds an avatar ImageView and a nickname
 * TextView. inflate creates the tree and hands it to bind, which checks both children in that
 * order before building the binding. container is not looked up; it is the root view itself.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.resource2.LayoutRes2;

public final class RecyclerItemTiebaDetailUpAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView nickname;

  private RecyclerItemTiebaDetailUpAvatarBinding(@NonNull FrameLayout root,
      @NonNull ImageView avatar, @NonNull FrameLayout container, @NonNull TextView nickname) {
    this.root = root;
    this.avatar = avatar;
    this.container = container;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerItemTiebaDetailUpAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; with attachToParent true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(LayoutRes2.layoutRecyclerItemTiebaDetailUpAvatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaDetailUpAvatarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the view not found: if avatar is
    // present but nickname is not, the exception names the nickname resource.
    missingId: {
      id = ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout, before
      // nickname is searched.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      return new RecyclerItemTiebaDetailUpAvatarBinding((FrameLayout) rootView, avatar, container,
          nickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
