/*
 * Binds the home list info item layout, a LinearLayout root with avatar, icon, texts, counters,
 * rich text and an image container. bind looks up twelve children in a fixed order and stops at
 * the first one missing; the private constructor stores them and then fetches six more views
 * through findViewById on the root. footer is not a looked-up child but the root view cast to
 * LinearLayout, and title is found under the nickname ID.
 */
package cn.calsaza.uikit.ui.post.databinding;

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

import cn.calsaza.uikit.ui.post.widget.TiebaListImageContainer;
import cn.calsaza.uikit.ui.widget.ExpandableTextView;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import app.res2.ViewIds;
import app.resource2.LayoutRes2;

public final class RecyclerItemTiebaHomeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView time;

  @NonNull
  public final ExpandableTextView content;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView replyCount;

  @NonNull
  public final MixedContentTextView richText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView category;

  @NonNull
  public final TiebaListImageContainer imageContainer;

  @NonNull
  public final TextView clickCount;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView upCount;

  @NonNull
  public final ImageView upIcon;

  @NonNull
  public final LinearLayout upLayout;

  /**
   * Private, so instances come only from bind; it receives the root and the twelve views that bind
   * verified.
   */
  private RecyclerItemTiebaHomeInfoBinding(@NonNull LinearLayout root, @NonNull ImageView avatar,
      @NonNull ImageView icon, @NonNull LinearLayout contentLayout, @NonNull LinearLayout footer,
      @NonNull TextView userName, @NonNull TextView time, @NonNull ExpandableTextView content,
      @NonNull TextView likeCount, @NonNull TextView replyCount,
      @NonNull MixedContentTextView richText, @NonNull TextView title, @NonNull TextView category,
      @NonNull TiebaListImageContainer imageContainer) {
    this.root = root;
    this.avatar = avatar;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.footer = footer;
    this.userName = userName;
    this.time = time;
    this.content = content;
    this.likeCount = likeCount;
    this.replyCount = replyCount;
    this.richText = richText;
    this.title = title;
    this.category = category;
    this.imageContainer = imageContainer;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.clickCount = root.findViewById(R.id.clickCount);
    // findViewById checks root itself and its whole subtree, whereas
    // ViewBindings.findChildViewById in bind only searches below the root.
    this.publishTime = root.findViewById(R.id.publishTime);
    this.type = root.findViewById(R.id.type);
    this.upCount = root.findViewById(R.id.upCount);
    this.upIcon = root.findViewById(R.id.upIcon);
    this.upLayout = root.findViewById(R.id.upLayout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerItemTiebaHomeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutRes2.layoutRecyclerItemTiebaHomeInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaHomeInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the view that was not found;
    // with avatar and icon present but contentLayout absent, the exception names the contentLayout
    // resource and the later lookups never run.
    missingId: {
      id = ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // footer is the root itself; a root of another type throws ClassCastException here, before
      // the remaining lookups.
      LinearLayout footer = (LinearLayout) rootView;

      id = ViewIds.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ViewIds.content;
      ExpandableTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = ViewIds.replyCount;
      TextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      id = ViewIds.richText;
      MixedContentTextView richText = ViewBindings.findChildViewById(rootView, id);
      if (richText == null) {
        break missingId;
      }

      // The title field is filled from the view carrying the nickname ID.
      id = ViewIds.nickname;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = ViewIds.imageContainer;
      TiebaListImageContainer imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // Reaching this return means all twelve lookups succeeded; the root is cast again for the
      // binding's own root.
      return new RecyclerItemTiebaHomeInfoBinding((LinearLayout) rootView, avatar, icon,
          contentLayout, footer, userName, time, content, likeCount, replyCount, richText, title,
          category, imageContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
