/*
 * Binds the job fair detail content-info layout. inflate builds the tree from
 * IdResIds.viewRecruitJobFairDetailContentInfo and hands the root to bind. bind looks up four
 * required children in a fixed order and returns a binding holding them, or throws a
 * NullPointerException naming the first id not found. The root must be a LinearLayout and is cast
 * only after every lookup has succeeded.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.BwvInfoView;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class ViewRecruitJobFairDetailContentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout infoContainer;

  @NonNull
  public final BwvInfoView infoView;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from ViewIds.bottomLine. It is typed as a plain View, so any view class with that id is
   * accepted.
   */
  @NonNull
  public final View divider;

  private ViewRecruitJobFairDetailContentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout infoContainer, @NonNull BwvInfoView infoView,
      @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.infoView = infoView;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairDetailContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root, while parent still supplies its layout
    // params. Attaching is done separately below so that bind gets the root rather than the
    // parent.
    View root = inflater.inflate(IdResIds.viewRecruitJobFairDetailContentInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairDetailContentInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: if infoView is absent, infoContainer is found, then the break fires with id set to
    // ViewIds.infoView. titleText and bottomLine are never searched.
    missingId: {
      id = ViewIds.infoContainer;
      FrameLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.infoView;
      BwvInfoView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.bottomLine;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast comes last, so a ViewGroup root of another class fails here with
      // ClassCastException after all four children were found.
      return new ViewRecruitJobFairDetailContentInfoBinding((LinearLayout) rootView, infoContainer,
          infoView, titleText, divider);
    }
    // The id left in place at the break becomes a full resource name such as package:type/entry
    // inside the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
