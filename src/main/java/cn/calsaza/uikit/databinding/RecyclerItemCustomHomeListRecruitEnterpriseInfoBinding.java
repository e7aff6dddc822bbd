/*
 * Holds typed references to the child views of the
 * recycler_item_custom_home_list_recruit_enterprise_info layout. inflate creates the row and
 * passes it to bind. bind requires the label_text and desc_text children, in that order, and
 * throws a NullPointerException naming the first one not found. The constructor stores them and
 * fills infoText and nameText through findViewById without checking them.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

/**
 * Created only through bind, since the constructor is private.
 */
public final class RecyclerItemCustomHomeListRecruitEnterpriseInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView descText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView nameText;

    /**
     * Receives the two views bind found, in bind's order.
     */
    private RecyclerItemCustomHomeListRecruitEnterpriseInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView labelText,
            @NonNull TextView descText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.descText = descText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.infoText = rootView.findViewById(R.id.infoText);
    // Null if findViewById finds no view with this R.id; nothing here checks it.
    this.nameText = rootView.findViewById(R.id.nameText);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes parent for layout params without attaching, then adds the root itself when
     * attachToParent is true, so parent must be non-null in that case.
     */
    @NonNull
    public static RecyclerItemCustomHomeListRecruitEnterpriseInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_recruit_enterprise_info, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the sibling bindings, bind here keeps no itemLayout and makes no early cast of the
     * root.
     */
    @NonNull
    public static RecyclerItemCustomHomeListRecruitEnterpriseInfoBinding bind(
            @NonNull View rootView) {
        // Each lookup leaves the block on a missing view so that its ID can be reported.
        int id;
        // If label_text and desc_text are both absent, only label_text is named, because the block
        // is left at the first failure.
        missingId: {
            id = ViewIds.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.desc_text;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            // The root is cast only here, after both lookups succeed, so a root that is not a
            // LinearLayout fails with ClassCastException rather than the NullPointerException
            // below.
            return new RecyclerItemCustomHomeListRecruitEnterpriseInfoBinding((LinearLayout) rootView,
                    labelText, descText);
        }
        // id holds the constant of the failed lookup, which getResourceName turns into its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
