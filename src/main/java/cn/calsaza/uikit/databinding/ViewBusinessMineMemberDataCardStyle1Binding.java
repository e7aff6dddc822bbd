/*
 * Holds final references to the root and seven required child views of the style-one member data
 * card layout. The static method c inflates that layout and passes the result to bind. bind looks
 * up every id in a fixed order, throws naming the first one absent, and otherwise calls the
 * private constructor with all of them.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ditie.portal.R;

/**
 * Binding for {@code R.layout.view_business_mine_member_data_card_style1}: the views its callers read, looked up once in bind.
 */
public final class ViewBusinessMineMemberDataCardStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final View f;

  @NonNull
  public final TextView g;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final TextView h;

  @NonNull
  public final ImageView b;

  @NonNull
  public final RecyclerView e;

  private ViewBusinessMineMemberDataCardStyle1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout d, @NonNull View f, @NonNull TextView g, @NonNull LinearLayout c, @NonNull TextView h, @NonNull ImageView b, @NonNull RecyclerView e) {
    this.rootView = rootView;
    this.d = d;
    this.f = f;
    this.g = g;
    this.c = c;
    this.h = h;
    this.b = b;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The static method c shares its name with the field c; Java keeps method and field names apart,
   * so the two do not clash. When attachToParent is true, parent must be non-null because addView
   * is called on it.
   */
  @NonNull
  public static ViewBusinessMineMemberDataCardStyle1Binding c(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the card's own root, which bind requires, while a
    // non-null parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.view_business_mine_member_data_card_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run d, f, g, c, h, b, e in that order; if two of them are missing, only the earlier
   * one is reported.
   */
  @NonNull
  public static ViewBusinessMineMemberDataCardStyle1Binding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    missingId: {
      id = R.id.d;
      LinearLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.f;
      View f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.c;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.e;
      RecyclerView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the cast requires the view given to bind
      // to be a LinearLayout.
      return new ViewBusinessMineMemberDataCardStyle1Binding((LinearLayout) rootView, d, f, g, c, h, b, e);
    }
    // id holds the value assigned just before the failed lookup, so the message names the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
