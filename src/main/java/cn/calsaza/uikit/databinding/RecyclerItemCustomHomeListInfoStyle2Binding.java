/*
 * Collects the views of one list item whose root is a LinearLayout into final fields, so an
 * adapter can read them without repeated lookups. inflate builds the view tree from the item
 * layout and passes its root to bind. bind looks up each required child by id in a fixed order and
 * hands them to the private constructor, which adds one lookup of its own. A binding holds only
 * view references, and the only way to get one is through bind, directly or via inflate.
 */
package cn.calsaza.uikit.databinding;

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

import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import resource.IdResources;
import resource.LayoutResources;

public final class RecyclerItemCustomHomeListInfoStyle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final SingleLineFlowLayout flowLayout;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  /**
   * Not a child: bind fills this with the root view itself, so anything set through it applies to
   * the whole item.
   */
  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  /**
   * bind does not check this one, so it holds whatever findViewById returns for the id, which is
   * null when the tree has no such view.
   */
  @NonNull
  public final LinearLayout leftLayout;

  /**
   * Private so that instances come only from bind, after every required child was found.
   */
  private RecyclerItemCustomHomeListInfoStyle2Binding(@NonNull LinearLayout rootView,
      @NonNull View separatorView, @NonNull SingleLineFlowLayout flowLayout,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
      @NonNull TextView textSeven, @NonNull TextView textEight, @NonNull TextView textNine) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.flowLayout = flowLayout;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.leftLayout = rootView.findViewById(R.id.leftLayout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while the returned view stays the item root rather than parent.
    View root = inflater.inflate(LayoutResources.recycler_item_custom_home_list_info_style2, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a NullPointerException naming the first missing id rather than returning a partial
   * binding. The root must be a LinearLayout for the casts below.
   */
  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The checks run in this order, so when several children are missing only the first one
      // reached is reported. For example, with both imageTwo and textFive absent, the message
      // names imageTwo.
      id = IdResources.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = IdResources.flowLayout;
      SingleLineFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = IdResources.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = IdResources.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = IdResources.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = IdResources.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = IdResources.layoutOne;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = IdResources.layoutTwo;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      // The root stands in for this field with no lookup, so no null check applies. The cast
      // throws ClassCastException only after every earlier lookup succeeded and the root is not a
      // LinearLayout.
      LinearLayout layoutThree = (LinearLayout) rootView;

      id = IdResources.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = IdResources.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = IdResources.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = IdResources.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = IdResources.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = IdResources.textSix;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = IdResources.textSeven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = IdResources.textEight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = IdResources.textNine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root goes in both as rootView and as
      // layoutThree.
      return new RecyclerItemCustomHomeListInfoStyle2Binding((LinearLayout) rootView, separatorView,
          flowLayout, imageOne, imageTwo, imageThree, imageFour, layoutOne, layoutTwo,
          layoutThree, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven,
          textEight, textNine);
    }
    // Each break leaves the block right after its failed check, so id still holds that lookup's
    // value. getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
