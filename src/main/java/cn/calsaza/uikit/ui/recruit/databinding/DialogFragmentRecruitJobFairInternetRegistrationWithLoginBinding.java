/*
 * Binds one inflated dialog layout to typed fields so callers can reach its views without
 * searching for them. The entry points are inflate, which builds the view tree and hands it to
 * bind, and bind, which accepts a tree that already exists. bind looks up fourteen views in a
 * fixed order and stops at the first one it cannot find. Only after all fourteen are found does it
 * call the private constructor. The constructor then looks up seven more views with requireView,
 * which also throws if one is missing.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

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

import cn.calsaza.uikit.ui.widget.CommentLayout;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding implements ViewBinding {
    /**
     * The top of the inflated tree, returned by getRoot; bind casts the view it receives to
     * CommentLayout, so the layout's top element must be that class.
     */
    @NonNull
    private final CommentLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final TextView label9;

  /**
   * This and the six fields after it are not constructor parameters: the constructor fills them
   * after bind has already matched every checked view, so their lookups come last.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final TextView customerServiceText;

  @NonNull
  public final TextView enterpriseInfoButton;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView positionCountText;

  @NonNull
  public final TextView submitButton;

    /**
     * Private, so instances come only from bind and every instance has passed bind's fourteen
     * checks; the requireView calls below then run top to bottom, and the first missing id aborts
     * construction.
     */
    private DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding(@NonNull CommentLayout rootView,
            @NonNull ImageView image, @NonNull LinearLayout firstLayout,
            @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
            @NonNull RelativeLayout relativeLayout, @NonNull TextView label1,
            @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
            @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7,
            @NonNull TextView label8, @NonNull TextView label9) {
        this.rootView = rootView;
        this.image = image;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.relativeLayout = relativeLayout;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.closeButton = requireView(rootView, R.id.closeButton);
    this.contactText = requireView(rootView, R.id.contactText);
    this.customerServiceText = requireView(rootView, R.id.customerServiceText);
    this.enterpriseInfoButton = requireView(rootView, R.id.enterpriseInfoButton);
    this.phoneText = requireView(rootView, R.id.phoneText);
    this.positionCountText = requireView(rootView, R.id.positionCountText);
    this.submitButton = requireView(rootView, R.id.submitButton);
    }

    /**
     * T is inferred from the assignment target, for example TextView for closeButton, so a view of
     * another class under that id fails with ClassCastException at the assignment, not inside this
     * method; an absent id throws NullPointerException carrying the full resource name in
     * package:type/entry form.
     */
    @NonNull
    private static <T extends View> T requireView(@NonNull View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to CommentLayout and hands back the same
     * object on every call.
     */
    @Override
    @NonNull
    public CommentLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated with attachToParent false, so parent only supplies layout
     * parameters; the tree is then added by hand when asked, which means parent must be non-null
     * whenever attachToParent is true.
     */
    @NonNull
    public static DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IdResIds.dialogFragmentRecruitJobFairInternetRegistrationWithLogin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every id is checked beneath rootView in a fixed order. The lookup for the next id starts
     * only after the previous view is found. For example, if image is found but ViewIds.H0 is not,
     * id still holds ViewIds.H0 at the break. The error then names that resource, and no later id
     * is tried.
     */
    @NonNull
    public static DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        // Leaving this labeled block by break skips the return, so control falls through to the
        // throw with id set; the return is the only exit that does not throw.
        missingId: {
            id = ViewIds.M;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.H0;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = ViewIds.L0;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = ViewIds.B1;
            LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = ViewIds.a2;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = ViewIds.y4;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = ViewIds.z4;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = ViewIds.A4;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = ViewIds.E4;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = ViewIds.H4;
            TextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = ViewIds.Z4;
            TextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = ViewIds.k6;
            TextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            id = ViewIds.r7;
            TextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            id = ViewIds.d8;
            TextView label9 = ViewBindings.findChildViewById(rootView, id);
            if (label9 == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order; label1 to label9 share
            // one type, so the compiler would not catch two of them being swapped.
            return new DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding((CommentLayout) rootView, image,
                    firstLayout, secondLayout, thirdLayout, relativeLayout, label1, label2, label3, label4, label5, label6, label7, label8, label9);
        }
        // getResourceName turns the int id into a readable name; Resources throws
        // NotFoundException instead if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
