/*
 * Binds the count-info layout, whose outermost view is a FrameLayout, to typed fields. inflate
 * creates the view tree and passes it to bind. bind looks up seven required children in order,
 * treats the root itself as container, and calls the private constructor only if every lookup
 * succeeds. The constructor then fills three more TextView fields by searching the root with R.id
 * values. All fields are final.
 */
package cn.calsaza.uikit.ui.post.databinding;

import com.ditie.portal.R;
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

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

/**
 * ViewBinding class for {@code R.layout.view_tieba_home_count_info}
 */
public final class ViewTiebaHomeCountInfoBinding implements ViewBinding {
    
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LinearLayout countLayout;

    /**
     * Same object as root: bind casts the root view rather than looking up a child, so changes
     * made through container apply to the whole layout.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView fansText;

    @NonNull
    public final TextView followText;

    @NonNull
    public final TextView postText;

    @NonNull
    public final TextView threadText;

    @NonNull
    public final TextView likeText;

    @NonNull
    public final TextView shareText;

  /**
   * Not a constructor parameter. This field and the two below it are set from root.findViewById,
   * which bind's missing-id check does not cover.
   */
  @NonNull
  public final TextView tvPostCount;

  @NonNull
  public final TextView tvTodayCount;

  @NonNull
  public final TextView tvUserCount;

    private ViewTiebaHomeCountInfoBinding(@NonNull FrameLayout root, @NonNull LinearLayout countLayout,
            @NonNull FrameLayout container, @NonNull TextView fansText, @NonNull TextView followText,
            @NonNull TextView postText, @NonNull TextView threadText, @NonNull TextView likeText,
            @NonNull TextView shareText) {
        this.root = root;
        this.countLayout = countLayout;
        this.container = container;
        this.fansText = fansText;
        this.followText = followText;
        this.postText = postText;
        this.threadText = threadText;
        this.likeText = likeText;
        this.shareText = shareText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.tvPostCount = root.findViewById(R.id.tvPostCount);
    this.tvTodayCount = root.findViewById(R.id.tvTodayCount);
    this.tvUserCount = root.findViewById(R.id.tvUserCount);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTiebaHomeCountInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout parameters and the call returns
        // the new root, which bind needs. Attaching happens explicitly below.
        View root = inflater.inflate(LayoutRes2.viewTiebaHomeCountInfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTiebaHomeCountInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so a break leaves id naming the first missing
        // view, which the code after the block reports. For example, if countLayout is found but
        // followText is not, the message names followText.
        missingId: {
            id = ViewIds.countLayout;
            LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
            if (countLayout == null) {
                break missingId;
            }

            // The root needs no lookup, so no id is set and this step cannot reach the error path;
            // a root that is not a FrameLayout throws ClassCastException instead.
            FrameLayout container = (FrameLayout) rootView;

            id = ViewIds.fansText;
            TextView fansText = ViewBindings.findChildViewById(rootView, id);
            if (fansText == null) {
                break missingId;
            }

            id = ViewIds.followText;
            TextView followText = ViewBindings.findChildViewById(rootView, id);
            if (followText == null) {
                break missingId;
            }

            id = ViewIds.postText;
            TextView postText = ViewBindings.findChildViewById(rootView, id);
            if (postText == null) {
                break missingId;
            }

            id = ViewIds.threadText;
            TextView threadText = ViewBindings.findChildViewById(rootView, id);
            if (threadText == null) {
                break missingId;
            }

            id = ViewIds.likeText;
            TextView likeText = ViewBindings.findChildViewById(rootView, id);
            if (likeText == null) {
                break missingId;
            }

            id = ViewIds.shareText;
            TextView shareText = ViewBindings.findChildViewById(rootView, id);
            if (shareText == null) {
                break missingId;
            }

            return new ViewTiebaHomeCountInfoBinding((FrameLayout) rootView, countLayout, container,
                    fansText, followText, postText, threadText, likeText, shareText);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
