/*
 * Holds typed references to the child views of the recycler_item_custom_home_list_recruit layout
 * for filling one list row. inflate creates the row from that layout and passes it to bind. bind
 * looks up each required child by its ViewIds constant, in a fixed order, and throws a
 * NullPointerException naming the first one not found. The private constructor stores those views
 * and then fills a further group of public fields through findViewById with R.id constants,
 * without checking them. The root LinearLayout is exposed both through getRoot and through
 * itemLayout.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import app.resource.ViewIds;
import app.resource.LayoutIds;

/**
 * Built only by bind; the private constructor keeps every instance tied to a root whose required
 * children were found.
 */
public final class RecyclerItemCustomHomeListRecruitBinding implements ViewBinding {
    /**
     * The same object bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    /**
     * Typed as SingleLineFlowLayout, so a view of any other class under tag_flow_layout fails with
     * ClassCastException in bind instead of returning null.
     */
    @NonNull
    public final SingleLineFlowLayout tagFlowLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout jobInfoLayout;

    @NonNull
    public final LinearLayout enterpriseLayout;

    /**
     * The only RelativeLayout among the checked layout fields; changing that view's class in the
     * layout means changing this field's type as well.
     */
    @NonNull
    public final RelativeLayout topLayout;

    /**
     * Not a separate child: bind assigns the root view itself here, so it equals rootView.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView areaText;

    @NonNull
    public final TextView educationText;

    @NonNull
    public final TextView experienceText;

    @NonNull
    public final TextView jobNameText;

    @NonNull
    public final TextView enterpriseNameText;

    @NonNull
    public final TextView salaryText;

    @NonNull
    public final TextView updateTimeText;

  /**
   * Fields from here down are set in the constructor, not checked in bind. Each one is null if
   * findViewById finds no matching R.id in the row.
   */
  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView famousLabel;

  @NonNull
  public final LinearLayout flowLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout separatorView;

  @NonNull
  public final TextView timeText;

    /**
     * Parameters arrive in the order bind found them, with rootView and itemLayout being the same
     * view.
     */
    private RecyclerItemCustomHomeListRecruitBinding(@NonNull LinearLayout rootView,
            @NonNull View divider,
            @NonNull SingleLineFlowLayout tagFlowLayout,
            @NonNull ImageView logoImage,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout jobInfoLayout,
            @NonNull LinearLayout enterpriseLayout,
            @NonNull RelativeLayout topLayout,
            @NonNull LinearLayout itemLayout,
            @NonNull TextView areaText,
            @NonNull TextView educationText,
            @NonNull TextView experienceText,
            @NonNull TextView jobNameText,
            @NonNull TextView enterpriseNameText,
            @NonNull TextView salaryText,
            @NonNull TextView updateTimeText) {
        this.rootView = rootView;
        this.divider = divider;
        this.tagFlowLayout = tagFlowLayout;
        this.logoImage = logoImage;
        this.contentLayout = contentLayout;
        this.jobInfoLayout = jobInfoLayout;
        this.enterpriseLayout = enterpriseLayout;
        this.topLayout = topLayout;
        this.itemLayout = itemLayout;
        this.areaText = areaText;
        this.educationText = educationText;
        this.experienceText = experienceText;
        this.jobNameText = jobNameText;
        this.enterpriseNameText = enterpriseNameText;
        this.salaryText = salaryText;
        this.updateTimeText = updateTimeText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.addressText = rootView.findViewById(R.id.addressText);
    // findViewById returns the first match, checking the root and then its descendants, so a
    // duplicated R.id in the layout binds only one of the views.
    this.companyText = rootView.findViewById(R.id.companyText);
    this.countText = rootView.findViewById(R.id.countText);
    this.famousLabel = rootView.findViewById(R.id.famousLabel);
    this.flowLayout = rootView.findViewById(R.id.flowLayout);
    this.imageView = rootView.findViewById(R.id.imageView);
    this.layoutFour = rootView.findViewById(R.id.layoutFour);
    this.layoutOne = rootView.findViewById(R.id.layoutOne);
    this.layoutThree = rootView.findViewById(R.id.layoutThree);
    this.separatorView = rootView.findViewById(R.id.separatorView);
    this.timeText = rootView.findViewById(R.id.timeText);
    }

    /**
     * Returns the LinearLayout that bind cast and stored, the same instance as itemLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against parent without attaching, so the root gets layout params from parent;
     * attaching is then left to the explicit addView below. parent may be null only when
     * attachToParent is false.
     */
    @NonNull
    public static RecyclerItemCustomHomeListRecruitBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_recruit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so an exception from bind leaves the root already added
        // to parent.
        return bind(root);
    }

    /**
     * Each check uses ViewBindings.findChildViewById, which looks only below rootView. A root that
     * is not a ViewGroup therefore breaks at divider, the first ID checked.
     */
    @NonNull
    public static RecyclerItemCustomHomeListRecruitBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so that its ID can be reported.
        int id;
        // Only the first absent view is reported: with logo_image and salary_text both missing,
        // the message names logo_image, since the block is left there.
        missingId: {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.tag_flow_layout;
            SingleLineFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagFlowLayout == null) {
                break missingId;
            }

            id = ViewIds.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.job_info_layout;
            LinearLayout jobInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (jobInfoLayout == null) {
                break missingId;
            }

            id = ViewIds.enterprise_layout;
            LinearLayout enterpriseLayout = ViewBindings.findChildViewById(rootView, id);
            if (enterpriseLayout == null) {
                break missingId;
            }

            id = ViewIds.top_layout;
            // A view under top_layout that is not a RelativeLayout throws ClassCastException at
            // this assignment rather than breaking out of the block.
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // The root cast happens after seven lookups; a root of the wrong type with those
            // children present fails here with ClassCastException while id still holds top_layout.
            LinearLayout itemLayout = (LinearLayout) rootView;

            id = ViewIds.area_text;
            TextView areaText = ViewBindings.findChildViewById(rootView, id);
            if (areaText == null) {
                break missingId;
            }

            id = ViewIds.education_text;
            TextView educationText = ViewBindings.findChildViewById(rootView, id);
            if (educationText == null) {
                break missingId;
            }

            id = ViewIds.experience_text;
            TextView experienceText = ViewBindings.findChildViewById(rootView, id);
            if (experienceText == null) {
                break missingId;
            }

            id = ViewIds.job_name_text;
            TextView jobNameText = ViewBindings.findChildViewById(rootView, id);
            if (jobNameText == null) {
                break missingId;
            }

            id = ViewIds.enterprise_name_text;
            TextView enterpriseNameText = ViewBindings.findChildViewById(rootView, id);
            if (enterpriseNameText == null) {
                break missingId;
            }

            id = ViewIds.salary_text;
            TextView salaryText = ViewBindings.findChildViewById(rootView, id);
            if (salaryText == null) {
                break missingId;
            }

            id = ViewIds.update_time_text;
            TextView updateTimeText = ViewBindings.findChildViewById(rootView, id);
            if (updateTimeText == null) {
                break missingId;
            }

            // Reached only after the last lookup, update_time_text, has returned a view.
            return new RecyclerItemCustomHomeListRecruitBinding((LinearLayout) rootView, divider, tagFlowLayout,
                    logoImage, contentLayout, jobInfoLayout, enterpriseLayout, topLayout, itemLayout, areaText,
                    educationText, experienceText, jobNameText, enterpriseNameText, salaryText, updateTimeText);
        }
        // id names the view that failed, and getResourceName expands it to the full
        // package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is the only way out of the block besides the return above, so bind never
        // returns a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
