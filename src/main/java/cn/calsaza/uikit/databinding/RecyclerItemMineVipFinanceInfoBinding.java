/*
 * Binds a RecyclerView item layout with a LinearLayout root and two text views. inflate builds the
 * view tree and calls bind. bind resolves the two children by id and throws a NullPointerException
 * naming the first id not found.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemMineVipFinanceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private RecyclerItemMineVipFinanceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMineVipFinanceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to parent after inflation, so parent must then
    // be non-null.
    View root = inflater.inflate(LayoutIds.recycler_item_mine_vip_finance_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMineVipFinanceInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // titleText is the view with the value_text id, and valueText below is the view with the
      // label id. Code writing to these fields reaches those views.
      id = ViewIds.value_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new RecyclerItemMineVipFinanceInfoBinding((LinearLayout) rootView, titleText,
          valueText);
    }
    // id is left on whichever lookup failed, value_text or label, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
