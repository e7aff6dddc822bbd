/*
 * Binds a payment dialog layout whose root is a FrameLayout to typed view fields. bind checks
 * eight children by ID in a fixed order: divider, icon, first option, second option, option
 * container, title, subtitle, then price. It throws a NullPointerException naming the first
 * missing one, and calls the private constructor only when all eight are found. The constructor
 * then finds six more views through findViewById on the root, so those are resolved after bind's
 * checks and are not covered by them. inflate inflates the layout and passes it to bind.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class DialogFragmentPayToGetPhoneStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout firstOption;

  @NonNull
  public final LinearLayout secondOption;

  @NonNull
  public final RelativeLayout optionContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  /**
   * This field and the five below it are set by the constructor's findViewById calls on rootView,
   * not passed in from bind.
   */
  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView btnWatchVideo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView payPriceLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPayAmount;

  /**
   * Receives only the eight views that bind verified; the remaining six fields are filled in by
   * searching the root's view hierarchy.
   */
  private DialogFragmentPayToGetPhoneStyleBinding(@NonNull FrameLayout rootView,
      @NonNull View divider, @NonNull ImageView iconImage, @NonNull LinearLayout firstOption,
      @NonNull LinearLayout secondOption, @NonNull RelativeLayout optionContainer,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconImage = iconImage;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.optionContainer = optionContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.btnPay = rootView.findViewById(R.id.btnPay);
    this.btnWatchVideo = rootView.findViewById(R.id.btnWatchVideo);
    this.ivClose = rootView.findViewById(R.id.ivClose);
    this.payPriceLayout = rootView.findViewById(R.id.payPriceLayout);
    this.tvDesc = rootView.findViewById(R.id.tvDesc);
    this.tvPayAmount = rootView.findViewById(R.id.tvPayAmount);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the parent only supplies layout params, then calls addView when
   * attachToParent is true; parent must be non-null in that case, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static DialogFragmentPayToGetPhoneStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_fragment_pay_to_get_phone_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPayToGetPhoneStyleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // When all eight lookups succeed, the block ends in the return. The first null leaves id at
    // that view's ID and jumps to the throw; for example, if both options are found but the option
    // container is missing, the error names pay_phone_option_container.
    missingId: {
      id = ViewIds.pay_phone_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.pay_phone_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.pay_phone_first_option;
      LinearLayout firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = ViewIds.pay_phone_second_option;
      LinearLayout secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = ViewIds.pay_phone_option_container;
      RelativeLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = ViewIds.pay_phone_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.pay_phone_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.pay_phone_price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup has succeeded; a root of another type
      // throws ClassCastException here.
      return new DialogFragmentPayToGetPhoneStyleBinding((FrameLayout) rootView, divider, iconImage,
          firstOption, secondOption, optionContainer, titleText, subtitleText, priceText);
    }
    // getResourceName converts the int held in id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
