/*
 * Wraps the home title bar layout in a view binding. inflate builds the tree from
 * IdResIds.viewRecruitHome2TitleBar and passes the root to bind. bind looks up five required
 * children in a fixed order, then either returns a binding holding them or throws a
 * NullPointerException naming the first id it could not find. The root must be a RelativeLayout,
 * and it is stored both as the root and as titleBar. Every field is final and set once in the
 * constructor.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class ViewRecruitHome2TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the child with id ViewIds.backIcon.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Filled from ViewIds.headerText. The child with ViewIds.titleText goes to hintText instead.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView hintText;

  private ViewRecruitHome2TitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull RelativeLayout titleBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView actionText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitHome2TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params resolve against it. Passing false makes inflate
    // return the inflated root rather than the parent, so bind always receives the layout's own
    // root. The root is attached below only on request.
    View root = inflater.inflate(IdResIds.viewRecruitHome2TitleBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitHome2TitleBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: if the headerText child is absent, the backIcon lookup succeeds and the break fires
    // with id still set to ViewIds.headerText. The later lookups are skipped, and the code after
    // the block reports that id.
    missingId: {
      id = ViewIds.backIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup happens here. If the root is a ViewGroup but not a RelativeLayout, this cast
      // throws ClassCastException instead of the missing-view exception.
      RelativeLayout titleBar = (RelativeLayout) rootView;

      id = ViewIds.headerText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new ViewRecruitHome2TitleBarBinding((RelativeLayout) rootView, icon, titleBar,
          titleText, subtitleText, actionText, hintText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // An id unknown to the resources throws Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
