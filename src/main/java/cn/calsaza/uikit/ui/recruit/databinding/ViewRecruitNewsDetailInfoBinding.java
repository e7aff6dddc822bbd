/*
 * Binds a detail layout rooted in a LinearLayout that holds four text views and one BwvInfoView.
 * inflate builds the tree without attaching it, optionally adds it to the parent, then hands it to
 * bind. bind finds each child by id in a fixed order. It either returns the filled binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.BwvInfoView;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class ViewRecruitNewsDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final BwvInfoView infoView;

  private ViewRecruitNewsDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull BwvInfoView infoView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.infoView = infoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitNewsDetailInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Order matters for error reporting: when several children are absent, only the first in
      // this sequence is named.
      id = ViewIds.firstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ViewIds.secondTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // thirdTextView is found through the titleView id, so the layout must give that text view
      // the id titleView.
      id = ViewIds.titleView;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ViewIds.fourthTextView;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = ViewIds.infoView;
      BwvInfoView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a root of the wrong
      // type shows up as ClassCastException, not as the missing-view message.
      return new ViewRecruitNewsDetailInfoBinding((LinearLayout) rootView, firstTextView,
          secondTextView, thirdTextView, fourthTextView, infoView);
    }
    // Reached only through a break, so id still holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewRecruitNewsDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, but attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(IdResIds.view_recruit_news_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
