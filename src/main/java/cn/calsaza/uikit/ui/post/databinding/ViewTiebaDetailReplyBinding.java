/*
 * Wraps one inflated reply layout whose outer view is a RelativeLayout and gives callers typed
 * references to its child views. inflate builds the view tree and hands it to bind. bind searches
 * the tree for nineteen required children in a fixed order and, only when all are found, passes
 * them to the private constructor. The constructor also fills thirteen further fields by searching
 * the root with R.id values, which bind does not check. Every field is final, so the binding keeps
 * the same views for its whole life.
 */
package cn.calsaza.uikit.ui.post.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.BwvInfoView;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

/**
 * ViewBinding class for {@code R.layout.view_tieba_detail_reply}
 */
public final class ViewTiebaDetailReplyBinding implements ViewBinding {
    
    /**
     * Outermost view of the layout. bind obtains it by casting the view it was given, so it is the
     * same object that was passed to bind or that inflate created.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final BwvInfoView infoView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final ImageView favoriteIcon;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final LinearLayout actionBar;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView floorText;

    @NonNull
    public final TextView likeCountText;

    @NonNull
    public final TextView replyCountText;

    @NonNull
    public final TextView contentText;

  /**
   * This field and the twelve after it are not constructor parameters. The constructor assigns
   * them from root.findViewById, which searches root and its descendants and returns null when no
   * view carries the id.
   */
  @NonNull
  public final BwvInfoView bwvContent;

  @NonNull
  public final CheckBox cbLike;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivMyAvatar;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final TextView tvCommentHint;

  @NonNull
  public final TextView tvIpCity;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvContent;

    /**
     * Private, so instances come only from bind, which has already checked that each parameter
     * after root is non-null. Several parameters share a type, such as the seven TextViews, so
     * passing them in a different order in bind would still compile but would bind fields to the
     * wrong views.
     */
    private ViewTiebaDetailReplyBinding(@NonNull RelativeLayout root, @NonNull BwvInfoView infoView,
            @NonNull CheckBox checkBox, @NonNull View divider, @NonNull ImageView moreIcon,
            @NonNull ImageView favoriteIcon, @NonNull ImageView shareIcon,
            @NonNull RelativeLayout topLayout, @NonNull RelativeLayout contentLayout,
            @NonNull FrameLayout mediaContainer, @NonNull RelativeLayout footerLayout,
            @NonNull LinearLayout actionBar, @NonNull FrameLayout imageContainer,
            @NonNull TextView titleText, @NonNull TextView timeText, @NonNull TextView nameText,
            @NonNull TextView floorText, @NonNull TextView likeCountText,
            @NonNull TextView replyCountText, @NonNull TextView contentText) {
        this.root = root;
        this.infoView = infoView;
        this.checkBox = checkBox;
        this.divider = divider;
        this.moreIcon = moreIcon;
        this.favoriteIcon = favoriteIcon;
        this.shareIcon = shareIcon;
        this.topLayout = topLayout;
        this.contentLayout = contentLayout;
        this.mediaContainer = mediaContainer;
        this.footerLayout = footerLayout;
        this.actionBar = actionBar;
        this.imageContainer = imageContainer;
        this.titleText = titleText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.floorText = floorText;
        this.likeCountText = likeCountText;
        this.replyCountText = replyCountText;
        this.contentText = contentText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.bwvContent = root.findViewById(R.id.bwvContent);
    this.cbLike = root.findViewById(R.id.cbLike);
    this.ivAvatar = root.findViewById(R.id.ivAvatar);
    this.ivLevel = root.findViewById(R.id.ivLevel);
    this.ivMyAvatar = root.findViewById(R.id.ivMyAvatar);
    this.layoutBottom = root.findViewById(R.id.layoutBottom);
    this.layoutComment = root.findViewById(R.id.layoutComment);
    this.layoutDetail = root.findViewById(R.id.layoutDetail);
    this.layoutInput = root.findViewById(R.id.layoutInput);
    this.tvCommentHint = root.findViewById(R.id.tvCommentHint);
    this.tvIpCity = root.findViewById(R.id.tvIpCity);
    this.tvUsername = root.findViewById(R.id.tvUsername);
    this.tvContent = root.findViewById(R.id.tvContent);
    }

    /**
     * Returns the RelativeLayout passed to the constructor; the narrower return type lets callers
     * use it as a RelativeLayout without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTiebaDetailReplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching is wanted. The parent, if any,
        // still supplies layout parameters, and inflate returns the new layout root rather than
        // the parent, which is what bind needs as its argument.
        View root = inflater.inflate(LayoutRes2.viewTiebaDetailReply, parent, false);
        if (attachToParent) {
            // Attaching after inflation adds the root as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTiebaDetailReplyBinding bind(@NonNull View rootView) {
        // Holds the id being searched for. Each step sets it before its lookup, so when a lookup
        // fails and the block is left, it names the view that was missing.
        int id;
        // Labeled block used as an early exit: any break jumps past the return to the error path
        // below, while completing every lookup returns from inside the block. Views are checked in
        // the order written, so only the first missing one is reported; for example, if infoView
        // is found but checkBox is not, id still equals ViewIds.checkBox when the block ends.
        missingId: {
            id = ViewIds.infoView;
            // findChildViewById searches the children of rootView for the id, not rootView itself.
            BwvInfoView infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = ViewIds.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.moreIcon;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }

            id = ViewIds.favoriteIcon;
            ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (favoriteIcon == null) {
                break missingId;
            }

            id = ViewIds.shareIcon;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = ViewIds.topLayout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.mediaContainer;
            FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
            if (mediaContainer == null) {
                break missingId;
            }

            id = ViewIds.footerLayout;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.actionBar;
            LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = ViewIds.imageContainer;
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ViewIds.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.floorText;
            TextView floorText = ViewBindings.findChildViewById(rootView, id);
            if (floorText == null) {
                break missingId;
            }

            id = ViewIds.likeCountText;
            TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
            if (likeCountText == null) {
                break missingId;
            }

            id = ViewIds.replyCountText;
            TextView replyCountText = ViewBindings.findChildViewById(rootView, id);
            if (replyCountText == null) {
                break missingId;
            }

            id = ViewIds.contentText;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            // The cast requires the root view to be a RelativeLayout; any other type throws
            // ClassCastException here, after all children were found.
            return new ViewTiebaDetailReplyBinding((RelativeLayout) rootView, infoView, checkBox,
                    divider, moreIcon, favoriteIcon, shareIcon, topLayout, contentLayout,
                    mediaContainer, footerLayout, actionBar, imageContainer, titleText, timeText,
                    nameText, floorText, likeCountText, replyCountText, contentText);
        }
        // getResourceName turns the numeric id into its full resource name for the message; it
        // throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as a NullPointerException, matching the non-null
        // contract the fields declare.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
