/*
 * Binds the personal-login registration dialog's layout to typed fields. inflate builds the tree
 * and passes it to bind, while bind also accepts a tree that already exists. bind requires ten
 * views in a set order and throws for the first one it cannot find. When all ten are present, the
 * private constructor stores them and fills two more fields by plain findViewById on the root.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.CommentLayout;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding implements ViewBinding {
    /**
     * The inflated root returned by getRoot; bind's cast means the layout's top element must be a
     * CommentLayout.
     */
    @NonNull
    private final CommentLayout rootView;

    @NonNull
    public final RelativeLayout topPanel;

    @NonNull
    public final RelativeLayout bottomPanel;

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
   * This field and enterpriseInfoButton are filled in the constructor, not passed in by bind, and
   * bind's checks do not cover them.
   */
  @NonNull
  public final TextView addPostButton;

  @NonNull
  public final TextView enterpriseInfoButton;

    /**
     * Private, so bind is the only way to create an instance; the ten parameters arrive already
     * looked up and type-checked by bind's assignments.
     */
    private DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding(
            @NonNull CommentLayout rootView, @NonNull RelativeLayout topPanel,
            @NonNull RelativeLayout bottomPanel, @NonNull TextView label1,
            @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
            @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7,
            @NonNull TextView label8) {
        this.rootView = rootView;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.addPostButton = rootView.findViewById(R.id.addPostButton);
    this.enterpriseInfoButton = rootView.findViewById(R.id.enterpriseInfoButton);
    }

    @Override
    @NonNull
    public CommentLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated detached so parent gives only layout parameters; with attachToParent
     * true it is added afterwards, so parent must then be non-null.
     */
    @NonNull
    public static DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IdResIds.dialogFragmentRecruitJobFairInternetRegistrationWithPersonalLogin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ten ids are checked in order beneath rootView. If ViewIds.V0 and ViewIds.K1 are found but
     * ViewIds.u4 is not, the break leaves id equal to ViewIds.u4, and that id alone is reported.
     */
    @NonNull
    public static DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding bind(
            @NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        // A break from this labeled block jumps past the return to the throw, with id still naming
        // the lookup that failed.
        missingId: {
            id = ViewIds.V0;
            RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = ViewIds.K1;
            RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = ViewIds.u4;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = ViewIds.L4;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = ViewIds.r5;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = ViewIds.s5;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = ViewIds.H6;
            TextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = ViewIds.b7;
            TextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = ViewIds.c7;
            TextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            id = ViewIds.d8;
            TextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            // The argument order must match the constructor; the eight labels share a type, so a
            // swap would compile and bind the wrong views.
            return new DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding(
                    (CommentLayout) rootView, topPanel, bottomPanel, label1, label2, label3,
                    label4, label5, label6, label7, label8);
        }
        // Reached only by a break; the numeric id is turned into its resource name so the error
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
