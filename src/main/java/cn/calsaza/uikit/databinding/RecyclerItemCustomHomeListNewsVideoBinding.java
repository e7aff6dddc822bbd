/*
 * Gives typed access to a video list item that holds a BridgeWebView, a NewsVideoPlayer, a media
 * container and several text fields. inflate creates the item from its layout, optionally adds it
 * to a parent, and hands the root to bind. bind checks the required children in a fixed order and
 * throws with the resource name of the first one missing. The constructor also sets dateSeparator
 * itself through R.id. Several fields take views whose IDs carry other names, listed at each
 * lookup.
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

import cn.calsaza.uikit.ui.widget.NewsVideoPlayer;
import cn.calsaza.uiplatform.webview.BridgeWebView;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeListNewsVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the view under ViewIds.webView, which is the first lookup bind performs.
   */
  @NonNull
  public final BridgeWebView webView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout mediaContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView tag;

  @NonNull
  public final NewsVideoPlayer videoPlayer;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView dateSeparator;

  /**
   * dateSeparator is not a parameter; the constructor sets it after all other fields are assigned.
   */
  private RecyclerItemCustomHomeListNewsVideoBinding(@NonNull LinearLayout rootView,
      @NonNull BridgeWebView webView, @NonNull View divider, @NonNull LinearLayout mediaContainer,
      @NonNull LinearLayout contentLayout, @NonNull TextView title, @NonNull TextView summary,
      @NonNull TextView source, @NonNull TextView date, @NonNull TextView comment,
      @NonNull TextView tag, @NonNull NewsVideoPlayer videoPlayer, @NonNull TextView duration) {
    this.rootView = rootView;
    this.webView = webView;
    this.divider = divider;
    this.mediaContainer = mediaContainer;
    this.contentLayout = contentLayout;
    this.title = title;
    this.summary = summary;
    this.source = source;
    this.date = date;
    this.comment = comment;
    this.tag = tag;
    this.videoPlayer = videoPlayer;
    this.duration = duration;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.dateSeparator = rootView.findViewById(R.id.dateSeparator);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewsVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the call return the item root for bind, rather than the parent.
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomeListNewsVideo, parent, false);
    // parent is dereferenced here, so a null parent requires attachToParent to be false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewsVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id always holds the ID being tried, so a break passes the failing ID to the error path. For
    // example, if webView, divider and the container exist but the title does not, the message
    // names ViewIds.title.
    missingId: {
      id = ViewIds.webView;
      BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // The root object serves as contentLayout without a lookup, so id is not updated here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      // The date field takes the view with ViewIds.time.
      id = ViewIds.time;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The comment field takes the view with ViewIds.date.
      id = ViewIds.date;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      // The tag field takes the view with ViewIds.comment.
      id = ViewIds.comment;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The player is resolved with the same generic lookup, so its declared type must match the
      // view inflated under ViewIds.videoPlayer.
      id = ViewIds.videoPlayer;
      NewsVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The duration field takes the view with ViewIds.tag.
      id = ViewIds.tag;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListNewsVideoBinding((LinearLayout) rootView, webView,
          divider, mediaContainer, contentLayout, title, summary, source, date, comment, tag,
          videoPlayer, duration);
    }
    // Builds the message from the resource name of the last ID that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
