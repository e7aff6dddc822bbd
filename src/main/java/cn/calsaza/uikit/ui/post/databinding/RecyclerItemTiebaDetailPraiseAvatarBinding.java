/*
 * Binds a praise avatar row whose layout is just an ImageView. inflate creates it, and bind
 * exposes that single view as both root and avatarView.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res3.LayoutIds;

public final class RecyclerItemTiebaDetailPraiseAvatarBinding implements ViewBinding {
  @NonNull
  private final ImageView root;

  @NonNull
  public final ImageView avatarView;

  private RecyclerItemTiebaDetailPraiseAvatarBinding(@NonNull ImageView root,
      @NonNull ImageView avatarView) {
    this.root = root;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerItemTiebaDetailPraiseAvatarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attaching happens through addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutTiebaDetailPraiseAvatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaDetailPraiseAvatarBinding bind(@NonNull View rootView) {
    // Rejects null up front, because casting null would succeed and give a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose root is not an ImageView fails here with a ClassCastException, not with a
    // missing-id message.
    ImageView avatarView = (ImageView) rootView;

    return new RecyclerItemTiebaDetailPraiseAvatarBinding((ImageView) rootView, avatarView);
  }
}
