/*
 * Holds typed references to the child views of the recycler_item_custom_home_list_post layout, so
 * a caller can fill one row without searching its view tree again. inflate builds the row,
 * optionally adds it to a parent, and hands it to bind. bind finds each required child by its
 * ViewIds constant and stops with a NullPointerException naming the first one that is absent. It
 * then passes the views to the private constructor, which stores them and runs a second, unchecked
 * set of findViewById lookups by R.id for the remaining public fields. getRoot and itemLayout both
 * give back the same root LinearLayout.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.customHome.widget.CHomeTiebaImageContainer;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import app.resource.ViewIds;
import app.resource.LayoutIds;

/**
 * Instances come only from bind, because the constructor is private, and inflate also ends in
 * bind.
 */
public final class RecyclerItemCustomHomeListPostBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout, so a layout whose root is another type cannot
     * be bound.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Refers to the very object held in rootView rather than to a child found by ID.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView userNameText;

    @NonNull
    public final TextView publishTimeText;

    @NonNull
    public final TextView typeText;

    @NonNull
    public final TextView likeCountText;

    @NonNull
    public final TextView commentCountText;

    @NonNull
    public final TextView addressText;

    /**
     * Declared as MixedContentTextView, so bind's generic lookup throws ClassCastException at
     * assignment if the view under title_text is a plain TextView.
     */
    @NonNull
    public final MixedContentTextView titleText;

    @NonNull
    public final TextView topicText;

    @NonNull
    public final TextView readCountText;

    /**
     * The last required view bind checks, so it is reported only when every earlier lookup
     * succeeded.
     */
    @NonNull
    public final CHomeTiebaImageContainer imageContainer;

  /**
   * The first of the fields filled in the constructor rather than in bind. From here down, each
   * field holds whatever findViewById returns, which is null when the row has no view with that
   * R.id.
   */
  @NonNull
  public final TextView authorText;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final LinearLayout separatorView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView viewCountText;

  @NonNull
  public final MixedContentTextView contentText;

    /**
     * Takes the views bind has already found, in bind's lookup order; rootView and itemLayout
     * receive the same object.
     */
    private RecyclerItemCustomHomeListPostBinding(@NonNull LinearLayout rootView,
            @NonNull View divider,
            @NonNull ImageView avatarImage,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout itemLayout,
            @NonNull TextView userNameText,
            @NonNull TextView publishTimeText,
            @NonNull TextView typeText,
            @NonNull TextView likeCountText,
            @NonNull TextView commentCountText,
            @NonNull TextView addressText,
            @NonNull MixedContentTextView titleText,
            @NonNull TextView topicText,
            @NonNull TextView readCountText,
            @NonNull CHomeTiebaImageContainer imageContainer) {
        this.rootView = rootView;
        this.divider = divider;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.itemLayout = itemLayout;
        this.userNameText = userNameText;
        this.publishTimeText = publishTimeText;
        this.typeText = typeText;
        this.likeCountText = likeCountText;
        this.commentCountText = commentCountText;
        this.addressText = addressText;
        this.titleText = titleText;
        this.topicText = topicText;
        this.readCountText = readCountText;
        this.imageContainer = imageContainer;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.authorText = rootView.findViewById(R.id.authorText);
    // View.findViewById matches the root itself as well as any descendant, while bind's lookups
    // search only below the root.
    this.bodyLayout = rootView.findViewById(R.id.bodyLayout);
    this.headerLayout = rootView.findViewById(R.id.headerLayout);
    this.imageView = rootView.findViewById(R.id.imageView);
    this.likeText = rootView.findViewById(R.id.likeText);
    this.replyText = rootView.findViewById(R.id.replyText);
    this.separatorView = rootView.findViewById(R.id.separatorView);
    this.subtitleText = rootView.findViewById(R.id.subtitleText);
    this.timeText = rootView.findViewById(R.id.timeText);
    this.viewCountText = rootView.findViewById(R.id.viewCountText);
    this.contentText = rootView.findViewById(R.id.contentText);
    }

    /**
     * Satisfies ViewBinding; the returned view is the same one exposed as itemLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes parent to the inflater with attachToRoot false, so the root gets layout params from
     * parent but is not attached there. When attachToParent is true, the view is attached with
     * addView, so parent must then be non-null.
     */
    @NonNull
    public static RecyclerItemCustomHomeListPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already in parent by this point, so a missing required view makes bind throw
        // after the attachment has happened.
        return bind(root);
    }

    /**
     * Also binds a row inflated elsewhere. ViewBindings.findChildViewById searches the children of
     * rootView, so a root that is not a ViewGroup fails at the first lookup, on divider.
     */
    @NonNull
    public static RecyclerItemCustomHomeListPostBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so that its ID can be reported.
        int id;
        // Lookup order decides which ID is reported: if divider and avatar_image are both absent,
        // the break happens at divider and only that name reaches the message.
        missingId: {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // No lookup is made here, so id still holds content_layout; a root that is not a
            // LinearLayout throws ClassCastException at this cast, not the NullPointerException
            // below.
            LinearLayout itemLayout = (LinearLayout) rootView;

            id = ViewIds.user_name_text;
            TextView userNameText = ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) {
                break missingId;
            }

            id = ViewIds.publish_time_text;
            TextView publishTimeText = ViewBindings.findChildViewById(rootView, id);
            if (publishTimeText == null) {
                break missingId;
            }

            id = ViewIds.type_text;
            TextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }

            id = ViewIds.like_count_text;
            TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
            if (likeCountText == null) {
                break missingId;
            }

            id = ViewIds.comment_count_text;
            TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
            if (commentCountText == null) {
                break missingId;
            }

            id = ViewIds.address_text;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = ViewIds.title_text;
            MixedContentTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.topic_text;
            TextView topicText = ViewBindings.findChildViewById(rootView, id);
            if (topicText == null) {
                break missingId;
            }

            id = ViewIds.read_count_text;
            TextView readCountText = ViewBindings.findChildViewById(rootView, id);
            if (readCountText == null) {
                break missingId;
            }

            id = ViewIds.image_container;
            CHomeTiebaImageContainer imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view.
            return new RecyclerItemCustomHomeListPostBinding((LinearLayout) rootView, divider, avatarImage,
                    contentLayout, itemLayout, userNameText, publishTimeText, typeText, likeCountText,
                    commentCountText, addressText, titleText, topicText, readCountText, imageContainer);
        }
        // id still holds the constant of the failed lookup, and getResourceName turns it into that
        // view's full name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no caller ever receives a binding with one of the checked fields
        // left empty.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
