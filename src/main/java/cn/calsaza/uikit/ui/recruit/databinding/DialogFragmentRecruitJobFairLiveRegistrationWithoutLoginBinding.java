/*
 * Binds the live job-fair registration dialog used without login to typed fields. inflate builds
 * the view tree and passes it to bind, and bind also accepts an existing tree. bind requires
 * eighteen views in a fixed order: a plain View, three EditTexts, an ImageView, five layouts and
 * eight labels. It throws on the first one missing. Only then does the private constructor store
 * them, and it fills two more fields with direct findViewById calls on the root.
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

public final class DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding implements ViewBinding {
    /**
     * The tree's top view, returned by getRoot; bind's cast requires the layout root to be a
     * CommentLayout.
     */
    @NonNull
    private final CommentLayout rootView;

    /**
     * Typed only as View, so any view class under ViewIds.i satisfies bind; only its presence is
     * checked.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final EditText input1;

    @NonNull
    public final EditText input2;

    @NonNull
    public final EditText input3;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    /**
     * Declared as RelativeLayout, as is fifthLayout, while the other three layout fields are
     * LinearLayout. Changing the element class in the layout without changing these types makes
     * bind fail with ClassCastException.
     */
    @NonNull
    public final RelativeLayout thirdLayout;

    @NonNull
    public final LinearLayout fourthLayout;

    @NonNull
    public final RelativeLayout fifthLayout;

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
   * This field and resendText are set in the constructor by direct lookup, not passed from bind,
   * so bind's presence checks do not cover them.
   */
  @NonNull
  public final TextView registerButton;

  @NonNull
  public final TextView resendText;

    /**
     * Private; bind is the only caller and supplies all eighteen views already found, and the
     * parameter order here fixes the argument order bind must use.
     */
    private DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding(
            @NonNull CommentLayout rootView, @NonNull View divider, @NonNull EditText input1,
            @NonNull EditText input2, @NonNull EditText input3, @NonNull ImageView image,
            @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
            @NonNull RelativeLayout thirdLayout, @NonNull LinearLayout fourthLayout,
            @NonNull RelativeLayout fifthLayout, @NonNull TextView label1,
            @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
            @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7,
            @NonNull TextView label8) {
        this.rootView = rootView;
        this.divider = divider;
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.image = image;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.registerButton = rootView.findViewById(R.id.registerButton);
    this.resendText = rootView.findViewById(R.id.resendText);
    }

    @Override
    @NonNull
    public CommentLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so that parent supplies layout parameters only, then adds the
     * root when asked; attachToParent true therefore requires a non-null parent.
     */
    @NonNull
    public static DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IdResIds.dialogFragmentRecruitJobFairLiveRegistrationWithoutLogin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The eighteen lookups run in the order shown, each beneath rootView. For example, with the
     * divider and ViewIds.o present but ViewIds.p absent, id holds ViewIds.p when the block is
     * left. That is the name reported, and none of the sixteen later lookups run.
     */
    @NonNull
    public static DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        // The labeled block lets each failed lookup jump straight to the shared throw, carrying
        // its id; falling out any other way is impossible because the block ends in a return.
        missingId: {
            id = ViewIds.i;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.o;
            EditText input1 = ViewBindings.findChildViewById(rootView, id);
            if (input1 == null) {
                break missingId;
            }

            id = ViewIds.p;
            EditText input2 = ViewBindings.findChildViewById(rootView, id);
            if (input2 == null) {
                break missingId;
            }

            id = ViewIds.s;
            EditText input3 = ViewBindings.findChildViewById(rootView, id);
            if (input3 == null) {
                break missingId;
            }

            id = ViewIds.M;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.B1;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = ViewIds.C1;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = ViewIds.a2;
            RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = ViewIds.h2;
            LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = ViewIds.K3;
            RelativeLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fifthLayout == null) {
                break missingId;
            }

            id = ViewIds.d4;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = ViewIds.A4;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = ViewIds.G4;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = ViewIds.Z4;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = ViewIds.r7;
            TextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = ViewIds.L7;
            TextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = ViewIds.d8;
            TextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            id = ViewIds.o8;
            TextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            // input1 to input3 share a type, as do label1 to label8. An argument out of place
            // would still compile but store the wrong view in a field.
            return new DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding(
                    (CommentLayout) rootView, divider, input1, input2, input3, image,
                    firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, label1,
                    label2, label3, label4, label5, label6, label7, label8);
        }
        // Reached only through a break; getResourceName makes the message name the missing view
        // instead of showing its numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
