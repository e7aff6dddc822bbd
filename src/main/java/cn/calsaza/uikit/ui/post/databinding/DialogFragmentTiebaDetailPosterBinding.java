/*
 * Binds the poster layout. inflate inflates it and passes the root to bind, which checks eight
 * views by ViewIds constants in order and throws on the first absent one. The private constructor
 * stores those eight views with the root, then fetches eight more by R.id without checks. Several
 * fields share a type, for example four TiebaDetailPosterView fields, but the checked and
 * unchecked ones come from different ids.
 */
package cn.calsaza.uikit.ui.post.databinding;

import com.ditie.portal.R;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaDetailPosterView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;

import app.res2.ViewIds;
import app.resource2.LayoutRes2;

public final class DialogFragmentTiebaDetailPosterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final TextView textView;

  /**
   * Bound as a plain View, so whatever view type carries ViewIds.posterDivider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TiebaDetailPosterView firstPosterView;

  @NonNull
  public final TiebaDetailPosterView secondPosterView;

  /**
   * This and every later field are set by findViewById in the constructor, so each holds null when
   * the layout has no view with its R.id.
   */
  @NonNull
  public final View bottomShade;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TiebaDetailPosterView fullPosterView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ImageView posterContainer;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TiebaDetailPosterView smallPosterView;

  /**
   * Private and reached only from bind once all eight required views are found; the argument order
   * matches the lookup order in bind.
   */
  private DialogFragmentTiebaDetailPosterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ProgressBar progressBar, @NonNull ConsecutiveScrollView scrollView,
      @NonNull TextView textView, @NonNull View divider,
      @NonNull TiebaDetailPosterView firstPosterView,
      @NonNull TiebaDetailPosterView secondPosterView) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.textView = textView;
    this.divider = divider;
    this.firstPosterView = firstPosterView;
    this.secondPosterView = secondPosterView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.bottomShade = rootView.findViewById(R.id.bottomShade);
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.fullPosterView = rootView.findViewById(R.id.fullPosterView);
    this.loadingView = rootView.findViewById(R.id.loadingView);
    this.posterContainer = rootView.findViewById(R.id.posterContainer);
    this.posterImage = rootView.findViewById(R.id.posterImage);
    this.saveButton = rootView.findViewById(R.id.saveButton);
    this.smallPosterView = rootView.findViewById(R.id.smallPosterView);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTiebaDetailPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not parent, reaches bind. Attaching
    // happens afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.dialogFragmentTiebaDetailPoster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTiebaDetailPosterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Uses ViewIds.dialogImage, the same constant the all-category binding uses for its image.
      // id is set before each search, so a break leaves it naming the failing view.
      id = ViewIds.dialogImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.posterSecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.posterProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.posterScrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.posterText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.posterDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.firstPosterView;
      TiebaDetailPosterView firstPosterView = ViewBindings.findChildViewById(rootView, id);
      if (firstPosterView == null) {
        break missingId;
      }

      id = ViewIds.secondPosterView;
      TiebaDetailPosterView secondPosterView = ViewBindings.findChildViewById(rootView, id);
      if (secondPosterView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new DialogFragmentTiebaDetailPosterBinding((RelativeLayout) rootView, firstImage,
          secondImage, progressBar, scrollView, textView, divider, firstPosterView,
          secondPosterView);
    }
    // For example, with every view present except the one at ViewIds.posterDivider, id holds that
    // constant here and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
