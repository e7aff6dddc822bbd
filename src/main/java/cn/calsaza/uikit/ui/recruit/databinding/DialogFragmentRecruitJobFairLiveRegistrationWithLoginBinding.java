/*
 * Binds the live job-fair registration dialog, for a logged-in user, to typed fields. inflate
 * creates the tree and forwards it to bind, and bind also works on a tree that already exists.
 * bind finds fourteen required views, an EditText, an ImageView, four layouts and eight labels, in
 * a fixed order, and fails on the first absent id. The private constructor then stores them and
 * fills seven more fields straight from the root with findViewById.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding implements ViewBinding {
    /**
     * The root returned by getRoot; bind casts to CommentLayout, so the layout must have that
     * class at its top.
     */
    @NonNull
    private final CommentLayout rootView;

    /**
     * Checked first by bind under ViewIds.o; bind's assignment to EditText means a view of an
     * unrelated class there raises ClassCastException.
     */
    @NonNull
    public final EditText input;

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

  /**
   * This field and the six after it come from the constructor's direct lookups, not from bind, so
   * bind's checks do not apply to them.
   */
  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCompanyInfo;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvCustomerServicePhone;

  @NonNull
  public final TextView tvSubmit;

    /**
     * Private; every instance comes from bind with all fourteen required views already resolved.
     */
    private DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding(@NonNull CommentLayout rootView,
            @NonNull EditText input, @NonNull ImageView image, @NonNull LinearLayout firstLayout,
            @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
            @NonNull RelativeLayout relativeLayout, @NonNull TextView label1,
            @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
            @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7,
            @NonNull TextView label8) {
        this.rootView = rootView;
        this.input = input;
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
    // Looked up here: views that the callers read besides the ones bind checks.
    this.etCompanyName = rootView.findViewById(R.id.etCompanyName);
    this.etPhone = rootView.findViewById(R.id.etPhone);
    this.ivClose = rootView.findViewById(R.id.ivClose);
    this.tvCompanyInfo = rootView.findViewById(R.id.tvCompanyInfo);
    this.tvContact = rootView.findViewById(R.id.tvContact);
    this.tvCustomerServicePhone = rootView.findViewById(R.id.tvCustomerServicePhone);
    this.tvSubmit = rootView.findViewById(R.id.tvSubmit);
    }

    @Override
    @NonNull
    public CommentLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation never attaches, so parent affects only layout parameters; when attachToParent is
     * true the root is added manually, which needs a non-null parent.
     */
    @NonNull
    public static DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IdResIds.dialogFragmentRecruitJobFairLiveRegistrationWithLogin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Several ids here match the internet-registration binding, but the fields do not line up.
     * Here label4 is ViewIds.H4, while that binding's label4 is ViewIds.E4. A field name is
     * therefore no guide to its id across bindings.
     */
    @NonNull
    public static DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        // Breaking from this labeled block skips the return and leaves id on the view that was not
        // found, which the throw below reports.
        missingId: {
            id = ViewIds.o;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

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

            id = ViewIds.H4;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = ViewIds.Z4;
            TextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = ViewIds.k6;
            TextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = ViewIds.r7;
            TextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            id = ViewIds.d8;
            TextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            // The argument order must mirror the constructor; input and the eight labels are easy
            // to misplace because labels share one type.
            return new DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding((CommentLayout) rootView, input,
                    image, firstLayout, secondLayout, thirdLayout, relativeLayout, label1,
                    label2, label3, label4, label5, label6, label7, label8);
        }
        // Converts the failing id to its resource name so the exception says which view is missing
        // rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
