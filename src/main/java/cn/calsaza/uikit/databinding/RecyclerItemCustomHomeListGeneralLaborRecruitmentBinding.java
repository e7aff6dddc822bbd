/*
 * Gives typed access to the views of one recruitment list item. inflate creates the item without
 * attaching it, adds it to the parent only on request, and passes its root to bind. bind demands
 * ten child views in a fixed order and throws, naming the resource, at the first one absent. If
 * all are found, the constructor stores them with the root, which is also itemLayout, and then
 * looks up nine more views by id. The fields are final and set once.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

public final class RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View spacer;

  @NonNull
  public final View divider;

  @NonNull
  public final SingleLineFlowLayout labelFlow;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView salaryText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout bottomDividerView;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final TextView educationText;

  @NonNull
  public final TextView experienceText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final LinearLayout tagFlowLayout;

  @NonNull
  public final LinearLayout topDividerView;

  @NonNull
  public final TextView welfareText;

  private RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding(@NonNull LinearLayout rootView,
      @NonNull View spacer, @NonNull View divider, @NonNull SingleLineFlowLayout labelFlow,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout itemLayout, @NonNull TextView addressText,
      @NonNull TextView subtitleText, @NonNull TextView salaryText, @NonNull TextView statusText,
      @NonNull TextView titleText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.divider = divider;
    this.labelFlow = labelFlow;
    this.contentLayout = contentLayout;
    this.itemLayout = itemLayout;
    this.addressText = addressText;
    this.subtitleText = subtitleText;
    this.salaryText = salaryText;
    this.statusText = statusText;
    this.titleText = titleText;
    this.dateText = dateText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.bottomDividerView = rootView.findViewById(R.id.bottomDividerView);
    this.contactText = rootView.findViewById(R.id.contactText);
    this.educationText = rootView.findViewById(R.id.educationText);
    this.experienceText = rootView.findViewById(R.id.experienceText);
    this.infoLayout = rootView.findViewById(R.id.infoLayout);
    this.locationText = rootView.findViewById(R.id.locationText);
    this.tagFlowLayout = rootView.findViewById(R.id.tagFlowLayout);
    this.topDividerView = rootView.findViewById(R.id.topDividerView);
    this.welfareText = rootView.findViewById(R.id.welfareText);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the item root, so bind never sees the parent.
    // When the flag is true, parent must be non-null for the addView below.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_general_labor_recruitment,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding bind(
      @NonNull View rootView) {
    // The id is set before each lookup so a missing view can be reported by its resource name.
    int id;
    // The block either returns a binding or breaks with id set to the failing lookup. For example,
    // if the status view is absent, spacer through salaryText pass, id stays at
    // ViewIds.status_text, and the message below names it.
    missingId: {
      id = ViewIds.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.label_flow;
      // The result is cast to SingleLineFlowLayout, so the view found under this id must be that
      // class or a subclass, or ClassCastException is thrown.
      SingleLineFlowLayout labelFlow = ViewBindings.findChildViewById(rootView, id);
      if (labelFlow == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root doubles as itemLayout. This cast runs after the first four lookups succeed and
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = ViewIds.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.salary_text;
      TextView salaryText = ViewBindings.findChildViewById(rootView, id);
      if (salaryText == null) {
        break missingId;
      }

      id = ViewIds.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Several parameters share the type TextView, so the argument order must follow the
      // constructor's parameter list exactly: swapping two would still compile but attach fields
      // to the wrong views.
      return new RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding(itemLayout,
          spacer, divider, labelFlow, contentLayout, itemLayout, addressText, subtitleText,
          salaryText, statusText, titleText, dateText);
    }
    // getResourceName gives the full resource name of the id left by the failed lookup, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
