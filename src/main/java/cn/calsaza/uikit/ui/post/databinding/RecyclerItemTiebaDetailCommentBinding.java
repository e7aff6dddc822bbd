/*
 * Binds one comment row of the tieba detail list to typed view references. inflate creates the row
 * and calls bind. bind looks up fifteen children in order and stops at the first missing one,
 * reporting it by resource name. Otherwise it builds the binding through the private constructor.
 * The root plays two parts: it is the binding root and also the layoutBottom view.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaDetailLowerCommentView;
import cn.calsaza.uikit.ui.widget.BwvInfoView;

import app.res3.LayoutIds;
import app.res2.ViewIds;

public final class RecyclerItemTiebaDetailCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Typed as a plain View, so a view of any class under the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  /**
   * Bound from ViewIds.commentImageFirst, not from an id matching the field name. imageViewSecond
   * and layoutTop likewise come from commentImageSecond and commentLayoutTop, so edit those ids
   * when changing the layout.
   */
  @NonNull
  public final ImageView imageViewFirst;

  @NonNull
  public final ImageView imageViewSecond;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutThird;

  /**
   * Not looked up: bind assigns the root here, so layoutBottom and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final BwvInfoView infoView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TiebaDetailLowerCommentView lowerCommentView;

  /**
   * Called only from bind, once every lookup has succeeded, so none of the arguments is null.
   */
  private RecyclerItemTiebaDetailCommentBinding(@NonNull RelativeLayout root,
      @NonNull CheckBox checkBox, @NonNull View divider, @NonNull ImageView imageViewFirst,
      @NonNull ImageView imageViewSecond, @NonNull RelativeLayout layoutTop,
      @NonNull LinearLayout layoutFirst, @NonNull LinearLayout layoutSecond,
      @NonNull LinearLayout layoutThird, @NonNull RelativeLayout layoutBottom,
      @NonNull BwvInfoView infoView, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull TiebaDetailLowerCommentView lowerCommentView) {
    this.root = root;
    this.checkBox = checkBox;
    this.divider = divider;
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.layoutTop = layoutTop;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutBottom = layoutBottom;
    this.infoView = infoView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.lowerCommentView = lowerCommentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Passes parent to the inflater only for layout params and adds the row itself when
   * attachToParent is true. That case needs a non-null parent.
   */
  @NonNull
  public static RecyclerItemTiebaDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutTiebaDetailComment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so on a null result the break carries the missing view's id to
   * the message below. Lookups run in a fixed order, so the earliest absent view is the one
   * reported.
   */
  @NonNull
  public static RecyclerItemTiebaDetailCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.checkBox;
      // findChildViewById searches only the descendants of rootView, and the assignment fixes the
      // expected class. A view of the wrong class under this id throws a ClassCastException
      // instead of reaching the missing-id path.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.commentImageFirst;
      ImageView imageViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFirst == null) {
        break missingId;
      }

      id = ViewIds.commentImageSecond;
      ImageView imageViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSecond == null) {
        break missingId;
      }

      id = ViewIds.commentLayoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ViewIds.layoutFirst;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = ViewIds.layoutSecond;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ViewIds.layoutThird;
      LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      // This cast runs between lookups. A root that is not a RelativeLayout fails here with a
      // ClassCastException, after the first eight children are found but before infoView is
      // checked.
      RelativeLayout layoutBottom = (RelativeLayout) rootView;

      id = ViewIds.infoView;
      BwvInfoView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = ViewIds.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.fourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.fifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ViewIds.lowerCommentView;
      TiebaDetailLowerCommentView lowerCommentView = ViewBindings.findChildViewById(rootView, id);
      if (lowerCommentView == null) {
        break missingId;
      }

      // rootView is cast again for root, giving the same object already passed as layoutBottom.
      return new RecyclerItemTiebaDetailCommentBinding((RelativeLayout) rootView, checkBox, divider,
          imageViewFirst, imageViewSecond, layoutTop, layoutFirst, layoutSecond, layoutThird,
          layoutBottom, infoView, firstText, secondText, thirdText, fourthText, fifthText,
          lowerCommentView);
    }
    // Example: if checkBox and divider exist but commentImageFirst does not, id is
    // ViewIds.commentImageFirst at the break. The message then names that resource, not
    // imageViewFirst.
    String missingId = rootView.getResources().getResourceName(id);
    // bind leaves without a binding here. When reached through inflate with attachToParent true,
    // the row has already been added to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
